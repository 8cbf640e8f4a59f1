// Replaces the clean SDK's scanner interface.
package cleaner.engine.junk.callback;

public interface ScanCallback {
    void scanJunk(JunkCallback callback, boolean option);

    void scanBigFiles(BigFileCallback callback);

    void scanPhotoJunk(JunkCallback callback);

    void scanScreenshotJunk(JunkCallback callback);

    void scanThumbnailJunk(JunkCallback callback);

    void scanVideoJunk(JunkCallback callback);
}
