// Replaces the clean SDK's scan categories (the keys of a scan's results).
package cleaner.model.task;

public enum ScanCategory {
    AD_JUNK, APK_JUNK, TMP_JUNK, LOG_JUNK, RESIDUAL_JUNK,
    PHOTO_JUNK, THUMBNAIL_JUNK, SCREENSHOT_JUNK, VIDEO_JUNK, BIG_JUNK
}
