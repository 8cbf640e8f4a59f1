/*
 * Drives a junk scan from request to one final report. scan() obtains the engine ScanCallback, and
 * startScan() stores a fresh ScanTask for the listener and starts the engine calls for the chosen
 * JunkScanType. The engine's callbacks (ScanCallbackAdapter, BigFileScanCallback) fill that task
 * and call reportIfDone after each category ends. reportIfDone checks the type's done flags or the
 * timeout flag and sums item sizes. Only while the task is flagged as scanning does it call
 * onScanFinished with collectResults and remove the task. The callback field and the scanTasks map
 * are shared by all listeners.
 */
package RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007

import android.Manifest
import cleaner.engine.junk.callback.JunkCallback
import cleaner.engine.junk.callback.ScanCallback
import cleaner.model.task.ScanCategory
import cleaner.model.task.ScanTask
import cleaner.support.permission.PermissionUtil
import com.galmerex.app.AppHolder

/**
 * Starts junk scans and collects their results per listener, keyed by the listener's hash code.
 */
object JunkScanner {
    /**
     * Shared by every scan; each scan() call overwrites it, and startScan uses whichever value is
     * current.
     */
    private var callback: ScanCallback? = null
    /**
     * Keyed by scanListener.hashCode(), so listeners with equal hash codes share one entry. A new
     * scan with the same listener replaces the entry, while adapters made earlier keep writing
     * into the old task object.
     */
    val scanTasks = HashMap<Int, ScanTask>()

    interface ScanListener {
        fun onScanStart()

        fun onItemFound(path: String, size: Long)

        fun onCategoryFinished()

        fun onScanFinished(
            totalSize: Long,
            results: HashMap<ScanCategory, List<*>>
        )

        fun onError(code: Int, message: String)
    }

    /**
     * onScanStart is called first, before the engine is known to be available. When AppHolder has
     * no ScanCallback yet, startScan waits for the registered listener and runs only when that
     * listener receives a non-null callback.
     */
    fun scan(scanListener: ScanListener, junkScanType: JunkScanType) {
        scanListener.onScanStart()
        callback = AppHolder.getScanCallback()
        if (callback == null) {
            // The scanner is not ready yet; start once it has been handed over
            AppHolder.addScanCallbackListener {
                if (it != null) {
                    callback = it
                    startScan(junkScanType, scanListener)
                }
            }
        } else {
            startScan(junkScanType, scanListener)
        }

    }

    /**
     * All engine calls go through the nullable callback, so a null value at this point makes no
     * engine call.
     */
    private fun startScan(
        type: JunkScanType,
        scanListener: ScanListener
    ) {
        // Stored before any engine call because createCallback and the big-file branch read the
        // task back from the map; the adapters then keep this object for the whole scan.
        scanTasks[scanListener.hashCode()] = ScanTask()
        when (type) {
            JunkScanType.HOME_JUNK -> {
                callback?.scanJunk(
                    createCallback(
                        type,
                        scanListener
                    ), false
                )
            }
            JunkScanType.BIG_FILE_JUNK -> {
                val task = scanTasks[scanListener.hashCode()]
                // Big-file scans set the scanning flag here because BigFileScanCallback never sets
                // it, and reportIfDone reports only while it is true.
                task?.setScanning(true)
                // Without read-storage permission, the big-file part is reported at once with an
                // empty list and a total of 0, and the task leaves scanTasks. The
                // BigFileScanCallback passed on below then writes only into the detached task. Its
                // item events still reach onItemFound, and its reportIfDone calls find no entry.
                if (!PermissionUtil.hasPermission(
                        AppHolder.getContext()
                            .applicationContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    task?.setBigFileDone(true)
                    reportIfDone(JunkScanType.BIG_FILE_JUNK, scanListener)
                }
                callback?.scanBigFiles(
                    BigFileScanCallback(
                        scanListener,
                        task
                    )
                )
            }
            // All three engine scans share this listener's task; reportIfDone waits, through
            // isComplete, until the photo, screenshot and thumbnail flags are all set.
            JunkScanType.PHOTO_JUNK -> {
                callback?.scanThumbnailJunk(createCallback(type, scanListener))
                callback?.scanPhotoJunk(
                    createCallback(
                        type,
                        scanListener
                    )
                )
                callback?.scanScreenshotJunk(createCallback(type, scanListener))
            }
            JunkScanType.VIDEO_JUNK -> {
                callback?.scanVideoJunk(createCallback(type, scanListener))
            }
            // This is the same engine call as HOME_JUNK, and reportIfDone totals and collects the
            // same five lists for both types.
            JunkScanType.ALL_JUNK -> {
                callback?.scanJunk(
                    createCallback(
                        type,
                        scanListener
                    ), false
                )
            }
            else -> {

            }
        }
    }

    /**
     * Maps each ScanCategory of the type to the list the task returns for it. With no task for the
     * listener, or a type not listed, the map is empty. Audio and doc lists are never included,
     * even though the adapter fills them.
     */
    private fun collectResults(
        type: JunkScanType,
        scanListener: ScanListener
    ): HashMap<ScanCategory, List<*>> {
        val results = HashMap<ScanCategory, List<*>>()
        val task = scanTasks[scanListener.hashCode()]
        if (task != null) {
            when (type) {
                JunkScanType.HOME_JUNK -> {
                    results[ScanCategory.AD_JUNK] = task.getAdJunkList()
                    results[ScanCategory.APK_JUNK] = task.getApkJunkList()
                    results[ScanCategory.TMP_JUNK] = task.getTmpJunkList()
                    results[ScanCategory.LOG_JUNK] = task.getLogJunkList()
                    results[ScanCategory.RESIDUAL_JUNK] = task.getResidualJunkList()
                }
                JunkScanType.PHOTO_JUNK -> {
                    results[ScanCategory.PHOTO_JUNK] = task.getPhotoList()
                    results[ScanCategory.THUMBNAIL_JUNK] = task.getThumbnailList()
                    results[ScanCategory.SCREENSHOT_JUNK] = task.getScreenshotList()
                }
                JunkScanType.VIDEO_JUNK -> {
                    results[ScanCategory.VIDEO_JUNK] = task.getVideoList()
                }
                JunkScanType.BIG_FILE_JUNK -> {
                    results[ScanCategory.BIG_JUNK] = task.getBigFileList()
                }
                JunkScanType.ALL_JUNK -> {
                    results[ScanCategory.AD_JUNK] = task.getAdJunkList()
                    results[ScanCategory.APK_JUNK] = task.getApkJunkList()
                    results[ScanCategory.TMP_JUNK] = task.getTmpJunkList()
                    results[ScanCategory.LOG_JUNK] = task.getLogJunkList()
                    results[ScanCategory.RESIDUAL_JUNK] = task.getResidualJunkList()
                }
                else -> {

                }
            }
        }
        return results
    }

    /**
     * This runs after each category ends, on timeout and on error, so it is reached many times per
     * scan. The isScanning check and the removal that follows make onScanFinished fire at most
     * once per task. A listener with no stored task is ignored.
     */
    internal fun reportIfDone(
        type: JunkScanType,
        scanListener: ScanListener
    ) {
        val task = scanTasks[scanListener.hashCode()]
        if (task != null) {
            var totalSize = 0L
            when (type) {
                JunkScanType.HOME_JUNK -> {
                    // The non-short-circuit or/and evaluate every flag getter. The condition holds
                    // once all five file categories have succeeded, or once a timeout or error has
                    // set the timeout flag; in that case the partial lists are reported.
                    if (task.isTimeOut() or (task.isAdDone() and task.isApkDone() and task.isTmpDone() and task.isLogDone() and task.isResidualDone())) {
                        // The total is the plain sum of stored item sizes, and the adapter stores
                        // only items above zero bytes. For example, ad items of 100 and 250 plus
                        // one apk of 50 give a totalSize of 400.
                        if (task.getAdJunkList()
                                .size > 0
                        ) {
                            for (adItem in task.getAdJunkList()) {
                                totalSize += adItem.getSize()
                            }
                        }
                        if (task.getApkJunkList()
                                .size > 0
                        ) {
                            for (apkItem in task.getApkJunkList()) {
                                totalSize += apkItem.getSize()
                            }
                        }
                        if (task.getTmpJunkList()
                                .size > 0
                        ) {
                            for (tmpItem in task.getTmpJunkList()) {
                                totalSize += tmpItem.getSize()
                            }
                        }
                        if (task.getLogJunkList()
                                .size > 0
                        ) {
                            for (logItem in task.getLogJunkList()) {
                                totalSize += logItem.getSize()
                            }
                        }
                        if (task.getResidualJunkList()
                                .size > 0
                        ) {
                            for (residualItem in task.getResidualJunkList()) {
                                totalSize += residualItem.getSize()
                            }
                        }

                        // The scanning flag comes from the adapter's onStart, onTimeOut or
                        // onScanError; until one of them has run, done flags alone deliver
                        // nothing. Clearing the flag and removing the entry stops later callbacks
                        // from reporting again.
                        if (task.isScanning()) {
                            scanListener.onScanFinished(
                                totalSize,
                                collectResults(type, scanListener)
                            )
                            task.setScanning(false)
                            scanTasks.remove(scanListener.hashCode())
                        }
                    }
                }
                JunkScanType.BIG_FILE_JUNK -> {
                    // This flag is set by the big-file finish or error callback, or by the
                    // missing-permission path in startScan.
                    if (task.isTimeOut() or task.isBigFileDone()) {
                        if (task.getBigFileList()
                                .size > 0
                        ) {
                            for (bigFileItem in task.getBigFileList()) {
                                totalSize += bigFileItem.getSize()
                            }
                        }
                        if (task.isScanning()) {
                            scanListener.onScanFinished(
                                totalSize,
                                collectResults(type, scanListener)
                            )
                            task.setScanning(false)
                            scanTasks.remove(scanListener.hashCode())
                        }
                    }
                }
                JunkScanType.PHOTO_JUNK, JunkScanType.VIDEO_JUNK -> {
                    if (task.isTimeOut() or isComplete(type, task)) {
                        if (type == JunkScanType.PHOTO_JUNK) {
                            if (task.getThumbnailList()
                                    .size > 0
                            ) {
                                for (thumbnailJunkItem in task.getThumbnailList()) {
                                    totalSize += thumbnailJunkItem.getSize()
                                }
                            }
                            // The guard checks the shared media list, which holds every media
                            // type, while the loop sums only the photo and screenshot lists. For
                            // example, thumbnails of 30 and 20, one photo of 500 and one
                            // screenshot of 40 give 590.
                            if (task.getMediaFileList()
                                    .size > 0
                            ) {
                                for (mediaFileItem in task.getPhotoList() + task.getScreenshotList()) {
                                    totalSize += mediaFileItem.getSize()
                                }
                            }
                        } else if (type == JunkScanType.VIDEO_JUNK) {
                            if (task.getMediaFileList()
                                    .size > 0
                            ) {
                                for (mediaFileItem in task.getVideoList()) {
                                    totalSize += mediaFileItem.getSize()
                                }
                            }
                        }
                        if (task.isScanning()) {
                            scanListener.onScanFinished(
                                totalSize,
                                collectResults(type, scanListener)
                            )
                            task.setScanning(false)
                            scanTasks.remove(scanListener.hashCode())
                        }
                    }
                }
                JunkScanType.ALL_JUNK -> {
                    // `and` binds tighter than `||`, so this reads as timeout || (all five done),
                    // the same condition and total as HOME_JUNK.
                    if (task.isTimeOut() || task.isAdDone() and task.isApkDone() and task.isTmpDone() and task.isLogDone() and task.isResidualDone()) {
                        if (task.getAdJunkList()
                                .size > 0
                        ) {
                            for (adItem in task.getAdJunkList()) {
                                totalSize += adItem.getSize()
                            }
                        }
                        if (task.getApkJunkList()
                                .size > 0
                        ) {
                            for (apkItem in task.getApkJunkList()) {
                                totalSize += apkItem.getSize()
                            }
                        }
                        if (task.getTmpJunkList()
                                .size > 0
                        ) {
                            for (tmpItem in task.getTmpJunkList()) {
                                totalSize += tmpItem.getSize()
                            }
                        }
                        if (task.getLogJunkList()
                                .size > 0
                        ) {
                            for (logItem in task.getLogJunkList()) {
                                totalSize += logItem.getSize()
                            }
                        }
                        if (task.getResidualJunkList()
                                .size > 0
                        ) {
                            for (residualItem in task.getResidualJunkList()) {
                                totalSize += residualItem.getSize()
                            }
                        }
                        if (task.isScanning()) {
                            scanListener.onScanFinished(
                                totalSize,
                                collectResults(type, scanListener)
                            )
                            task.setScanning(false)
                            scanTasks.remove(scanListener.hashCode())
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Returns false for a null task and for any type other than the three listed. The ALL_JUNK
     * case reads media flags, not the file-category flags that reportIfDone uses for ALL_JUNK.
     * That case is reached only from onMediaFileScanSucceed when it sets the media-done flag.
     */
    internal fun isComplete(
        type: JunkScanType,
        task: ScanTask?
    ): Boolean {
        var complete = false
        if (task != null) {
            complete = when (type) {
                JunkScanType.PHOTO_JUNK -> {
                    task.isPhotoDone() and task.isScreenshotDone() and task.isThumbnailDone()
                }
                JunkScanType.VIDEO_JUNK -> {
                    task.isVideoDone()
                }
                JunkScanType.ALL_JUNK -> {
                    task.isPhotoDone() and task.isAudioDone() and task.isVideoDone() and task.isDocDone() and task.isScreenshotDone()
                }
                else -> {
                    false
                }
            }
        }
        return complete
    }

    /**
     * The task is looked up now, so the adapter holds the object stored by the preceding
     * startScan. With a null task every adapter write is skipped, while listener events still pass
     * through.
     */
    private fun createCallback(
        type: JunkScanType,
        scanListener: ScanListener
    ): JunkCallback {
        val task = scanTasks[scanListener.hashCode()]
        return ScanCallbackAdapter(
            scanListener,
            task,
            type
        )
    }
}
