// Replaces the clean SDK's junk scan callback.
package cleaner.engine.junk.callback;

import cleaner.engine.junk.ad.AdJunkItem;
import cleaner.engine.junk.file.ApkJunkItem;
import cleaner.engine.junk.file.LogJunkItem;
import cleaner.engine.junk.file.TmpJunkItem;
import cleaner.engine.junk.residual.ResidualJunkItem;
import cleaner.engine.junk.result.ScanResult;
import cleaner.image.thumbnail.item.ThumbnailJunkItem;
import cleaner.media.scanner.file.data.item.MediaFileItem;
import cleaner.media.scanner.file.data.type.MediaType;

public interface JunkCallback {
    void onStart();

    void onFinish();

    void onResultItem(ScanResult result);

    void onScanError(int error, Throwable throwable);

    void onTimeOut();

    void onAdItem(AdJunkItem result);

    void onAdScanSucceed();

    void onApkItem(ApkJunkItem result);

    void onApkScanSucceed();

    void onTmpItem(TmpJunkItem result);

    void onTmpScanSucceed();

    void onLogJunkItem(LogJunkItem result);

    void onLogScanSucceed();

    void onResidualItem(ResidualJunkItem result);

    void onResidualScanSucceed();

    void onMediaFileItem(MediaType mediaType, MediaFileItem result);

    void onMediaFileScanSucceed(MediaType mediaType);

    void onThumbnailItem(ThumbnailJunkItem result);

    void onThumbnailScanSucceed();
}
