/*
 * Forwards big-file scan events to a ScanListener and into the ScanTask given at construction.
 * Every non-null item reaches onItemFound, but only items above zero bytes are stored; finishing
 * or a reportable error marks the big-file part done and hands off to JunkScanner.reportIfDone.
 */
package RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007

import cleaner.engine.junk.bigfile.BigFileItem
import cleaner.engine.junk.callback.BigFileCallback
import cleaner.model.task.ScanTask
import cleaner.sdk.core.util.log.CleanLog

class BigFileScanCallback(val scanListener: JunkScanner.ScanListener, val task: ScanTask?) :
    BigFileCallback {
    override fun onBigFileError(error: Int) {
        CleanLog.log("CleanSDK", "onBigFileError")
        // Codes 10 and 11 return with nothing reported. Any other code sends onError, and if the
        // task is still flagged as scanning, the following reportIfDone also delivers
        // onScanFinished with what was collected.
        if (error == 10 || error == 11) {
            return
        } else {
            scanListener.onError(error, "扫描异常")
            task?.setBigFileDone(true)
            JunkScanner.reportIfDone(JunkScanType.BIG_FILE_JUNK, scanListener)
        }
    }

    override fun onBigFileItem(result: BigFileItem?) {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onBigFileEmitOne:" + result?.getPath())
        if (result != null) {
            scanListener.onItemFound(path = result.getPath(), size = result.getSize())
            if (result.getSize() > 0 && task != null) {
                task.getBigFileList()?.add(result)
            }
        }
    }

    override fun onBigFileScanFinish() {
        CleanLog.log("CleanSDK", "hashCode:" + scanListener.hashCode() + "   onBigFileScanFinish")
        task?.setBigFileDone(true)
        JunkScanner.reportIfDone(JunkScanType.BIG_FILE_JUNK, scanListener)
    }
}
