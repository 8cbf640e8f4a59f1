/*
 * Turns junk-engine callbacks into ScanListener events and ScanTask state for one scan request.
 * Item callbacks forward path and size to onItemFound and add items to the task's per-category
 * lists. Each success callback sets its category's done flag, signals onCategoryFinished and calls
 * JunkScanner.reportIfDone with this adapter's scan type. onStart, onTimeOut and onScanError set
 * the scanning flag that reportIfDone requires. The last two also set the timeout flag, so partial
 * results get delivered.
 */
package RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007

import cleaner.engine.junk.ad.AdJunkItem
import cleaner.engine.junk.callback.JunkCallback
import cleaner.engine.junk.file.ApkJunkItem
import cleaner.engine.junk.file.LogJunkItem
import cleaner.engine.junk.file.TmpJunkItem
import cleaner.engine.junk.residual.ResidualJunkItem
import cleaner.engine.junk.result.ScanResult
import cleaner.image.thumbnail.item.ThumbnailJunkItem
import cleaner.media.scanner.file.data.item.MediaFileItem
import cleaner.media.scanner.file.data.type.MediaType
import cleaner.model.task.ScanTask
import cleaner.sdk.core.util.log.CleanLog

/**
 * 接收Callback数据并进行转换
 *
 * Receives engine callbacks for one scan call. Items are written into the task captured at
 * construction, and completion is checked through JunkScanner.
 */
class ScanCallbackAdapter(
    val scanListener: JunkScanner.ScanListener,
    val task: ScanTask?,
    val junkScanType: JunkScanType
) : JunkCallback {
    override fun onResultItem(result: ScanResult?) {

    }

    /**
     * Every non-null item reaches onItemFound, zero-size ones included, but only items above zero
     * bytes are stored. The listener can therefore see items that appear in neither the final
     * results nor the total.
     */
    override fun onAdItem(result: AdJunkItem?) {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onAdJunkEmitOne:" + result?.getPath())
        if (result != null) {
            scanListener.onItemFound(path = result.getPath(), size = result.getSize())
            if (result.getSize() > 0 && task != null) {
                task.getAdJunkList()?.add(result)
            }
        }
    }

    /**
     * Each success callback sets its flag before calling reportIfDone, so the report fires after
     * the last of the five file categories, whatever order they arrive in.
     */
    override fun onAdScanSucceed() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onAdJunkSucceed")
        task?.setAdDone(true)
        scanListener.onCategoryFinished()
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    override fun onApkItem(result: ApkJunkItem?) {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onApkJunkEmitOne:" + result?.getPath())
        if (result != null) {
            scanListener.onItemFound(path = result.getPath(), size = result.getSize())
            if (result.getSize() > 0 && task != null) {
                task.getApkJunkList()?.add(result)
            }
        }
    }

    override fun onApkScanSucceed() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onApkJunkScanSucceed")
        task?.setApkDone(true)
        scanListener.onCategoryFinished()
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    override fun onLogJunkItem(result: LogJunkItem?) {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onLogJunkEmitOne:" + result?.getPath())
        if (result != null) {
            scanListener.onItemFound(path = result.getPath(), size = result.getSize())
            if (result.getSize() > 0 && task != null) {
                task.getLogJunkList()?.add(result)
            }
        }
    }

    override fun onLogScanSucceed() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onLogJunkScanSucceed")
        task?.setLogDone(true)
        scanListener.onCategoryFinished()
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    override fun onMediaFileItem(
        mediaType: MediaType?,
        result: MediaFileItem?
    ) {
        CleanLog.log(
            "CleanSDK",
            "hashCode:" + scanListener.hashCode() + "   onMediaFileJunkEmitOne:media_type:" + mediaType?.name + "   str:" + result + '}'
        )
        // The size check covers only the shared media list. Whenever a task exists, the per-type
        // lists below take every non-null item, zero-size ones included. A null MediaType or one
        // not handled below goes only into the shared list, and only if its size is above zero.
        if (result != null) {
            scanListener.onItemFound(path = result.path, size = result.getSize())
            if (result.getSize() > 0 && task != null) {
                task.getMediaFileList()?.add(result)
            }
            when (mediaType) {
                MediaType.AUDIO -> {
                    task?.getAudioList()?.add(result)
                }
                MediaType.PHOTO -> {
                    task?.getPhotoList()?.add(result)
                }
                MediaType.VIDEO -> {
                    task?.getVideoList()?.add(result)
                }
                MediaType.SCREENSHOT -> {
                    task?.getScreenshotList()?.add(result)
                }
                MediaType.DOC -> {
                    task?.getDocList()?.add(result)
                }
                else -> {

                }
            }
        }
    }

    override fun onMediaFileScanSucceed(mediaType: MediaType?) {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onMediaFileJunkScanSucceed:media_type:" + mediaType?.name)
        // The listener hears onCategoryFinished before the task records the flag. The media-done
        // flag is recomputed on every media success and turns true only when isComplete holds for
        // this adapter's scan type; for HOME_JUNK and BIG_FILE_JUNK it stays false.
        scanListener.onCategoryFinished()
        when (mediaType) {
            MediaType.PHOTO -> {
                task?.setPhotoDone(true)
            }
            MediaType.VIDEO -> {
                task?.setVideoDone(true)
            }
            MediaType.AUDIO -> {
                task?.setAudioDone(true)
            }
            MediaType.DOC -> {
                task?.setDocDone(true)
            }
            MediaType.SCREENSHOT -> {
                task?.setScreenshotDone(true)
            }
            else -> {

            }
        }
        task?.setMediaDone(JunkScanner.isComplete(junkScanType, task))
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    override fun onResidualItem(result: ResidualJunkItem?) {
        CleanLog.log(
            "CleanSDK",
            "hashCode:" + scanListener.hashCode() + "   onResidualEmitOne:" + result?.getPath()
        )
        if (result != null) {
            scanListener.onItemFound(path = result.getPath(), size = result.getSize())
            if (result.getSize() > 0 && task != null) {
                task.getResidualJunkList()?.add(result)
            }
        }
    }

    override fun onResidualScanSucceed() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onResidualJunkSucceed")
        task?.setResidualDone(true)
        scanListener.onCategoryFinished()
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    override fun onScanError(error: Int, throwable: Throwable?) {
        CleanLog.log("CleanSDK", "error:" + error + "   throwable:" + throwable?.message)
        // Codes 10 and 11 are dropped. Any other code is handled like a timeout: the flags set
        // here let reportIfDone deliver onScanFinished with the partial lists, and this adapter
        // never calls onError.
        if (error == 10 || error == 11) {
            return
        } else {
            if (task != null) {
                task.setScanning(true)
                task.setTimeOut(true)
            }
            JunkScanner.reportIfDone(junkScanType, scanListener)
        }
    }

    override fun onThumbnailItem(result: ThumbnailJunkItem?) {
        // Thumbnail items are logged file by file but, unlike the other categories, never reach
        // onItemFound; only those above zero bytes are stored.
        if (result != null) {
            result.getFiles()?.forEach {
                CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onThumbnailJunkEmitOne:file:" + it)
            }
            if (result.getSize() > 0 && task != null) {
                task.getThumbnailList()?.add(result)
            }
        }
    }

    override fun onThumbnailScanSucceed() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onThumbnailJunkScanSucceed")
        // reportIfDone reads this flag through isComplete directly. It can therefore complete a
        // PHOTO_JUNK scan once photo and screenshot are done, even though the media-done flag is
        // not updated here.
        task?.setThumbnailDone(true)
        scanListener.onCategoryFinished()
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    /**
     * Ends the scan with the partial results collected so far, even before onStart.
     */
    override fun onTimeOut() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onTimeOut")
        task?.setScanning(true)
        task?.setTimeOut(true)
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    override fun onTmpItem(result: TmpJunkItem?) {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onTmpJunkEmitOne:" + result?.getPath())
        if (result != null) {
            scanListener.onItemFound(path = result.getPath(), size = result.getSize())
            if (result.getSize() > 0 && task != null) {
                task.getTmpJunkList()?.add(result)
            }
        }
    }

    override fun onTmpScanSucceed() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onTmpJunkScanSucceed")
        task?.setTmpDone(true)
        scanListener.onCategoryFinished()
        JunkScanner.reportIfDone(junkScanType, scanListener)
    }

    /**
     * Sets the scanning flag that reportIfDone requires. Without this call, only a timeout or an
     * error delivers completion for these scan types.
     */
    override fun onStart() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onStart")
        task?.setScanning(true)
    }

    override fun onFinish() {

    }
}
