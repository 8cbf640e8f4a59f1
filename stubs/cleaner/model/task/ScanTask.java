// Replaces the clean SDK's scan task: what one scan has found so far and which parts are done.
package cleaner.model.task;

import cleaner.engine.junk.ad.AdJunkItem;
import cleaner.engine.junk.bigfile.BigFileItem;
import cleaner.engine.junk.file.ApkJunkItem;
import cleaner.engine.junk.file.LogJunkItem;
import cleaner.engine.junk.file.TmpJunkItem;
import cleaner.engine.junk.residual.ResidualJunkItem;
import cleaner.image.thumbnail.item.ThumbnailJunkItem;
import cleaner.media.scanner.file.data.item.MediaFileItem;

import java.util.ArrayList;

public class ScanTask {
    private final ArrayList<AdJunkItem> adJunkList = new ArrayList<>();
    private final ArrayList<ApkJunkItem> apkJunkList = new ArrayList<>();
    private final ArrayList<TmpJunkItem> tmpJunkList = new ArrayList<>();
    private final ArrayList<LogJunkItem> logJunkList = new ArrayList<>();
    private final ArrayList<ResidualJunkItem> residualJunkList = new ArrayList<>();
    private final ArrayList<BigFileItem> bigFileList = new ArrayList<>();
    private final ArrayList<ThumbnailJunkItem> thumbnailList = new ArrayList<>();
    private final ArrayList<MediaFileItem> mediaFileList = new ArrayList<>();
    private final ArrayList<MediaFileItem> photoList = new ArrayList<>();
    private final ArrayList<MediaFileItem> screenshotList = new ArrayList<>();
    private final ArrayList<MediaFileItem> videoList = new ArrayList<>();
    private final ArrayList<MediaFileItem> audioList = new ArrayList<>();
    private final ArrayList<MediaFileItem> docList = new ArrayList<>();

    private boolean scanning;
    private boolean timeOut;
    private boolean adDone;
    private boolean apkDone;
    private boolean tmpDone;
    private boolean logDone;
    private boolean residualDone;
    private boolean bigFileDone;
    private boolean thumbnailDone;
    private boolean mediaDone;
    private boolean photoDone;
    private boolean screenshotDone;
    private boolean videoDone;
    private boolean audioDone;
    private boolean docDone;

    public ArrayList<AdJunkItem> getAdJunkList() { return adJunkList; }
    public ArrayList<ApkJunkItem> getApkJunkList() { return apkJunkList; }
    public ArrayList<TmpJunkItem> getTmpJunkList() { return tmpJunkList; }
    public ArrayList<LogJunkItem> getLogJunkList() { return logJunkList; }
    public ArrayList<ResidualJunkItem> getResidualJunkList() { return residualJunkList; }
    public ArrayList<BigFileItem> getBigFileList() { return bigFileList; }
    public ArrayList<ThumbnailJunkItem> getThumbnailList() { return thumbnailList; }
    public ArrayList<MediaFileItem> getMediaFileList() { return mediaFileList; }
    public ArrayList<MediaFileItem> getPhotoList() { return photoList; }
    public ArrayList<MediaFileItem> getScreenshotList() { return screenshotList; }
    public ArrayList<MediaFileItem> getVideoList() { return videoList; }
    public ArrayList<MediaFileItem> getAudioList() { return audioList; }
    public ArrayList<MediaFileItem> getDocList() { return docList; }

    public boolean isScanning() { return scanning; }
    public void setScanning(boolean scanning) { this.scanning = scanning; }
    public boolean isTimeOut() { return timeOut; }
    public void setTimeOut(boolean timeOut) { this.timeOut = timeOut; }
    public boolean isAdDone() { return adDone; }
    public void setAdDone(boolean adDone) { this.adDone = adDone; }
    public boolean isApkDone() { return apkDone; }
    public void setApkDone(boolean apkDone) { this.apkDone = apkDone; }
    public boolean isTmpDone() { return tmpDone; }
    public void setTmpDone(boolean tmpDone) { this.tmpDone = tmpDone; }
    public boolean isLogDone() { return logDone; }
    public void setLogDone(boolean logDone) { this.logDone = logDone; }
    public boolean isResidualDone() { return residualDone; }
    public void setResidualDone(boolean residualDone) { this.residualDone = residualDone; }
    public boolean isBigFileDone() { return bigFileDone; }
    public void setBigFileDone(boolean bigFileDone) { this.bigFileDone = bigFileDone; }
    public boolean isThumbnailDone() { return thumbnailDone; }
    public void setThumbnailDone(boolean thumbnailDone) { this.thumbnailDone = thumbnailDone; }
    public void setMediaDone(boolean mediaDone) { this.mediaDone = mediaDone; }
    public boolean isPhotoDone() { return photoDone; }
    public void setPhotoDone(boolean photoDone) { this.photoDone = photoDone; }
    public boolean isScreenshotDone() { return screenshotDone; }
    public void setScreenshotDone(boolean screenshotDone) { this.screenshotDone = screenshotDone; }
    public boolean isVideoDone() { return videoDone; }
    public void setVideoDone(boolean videoDone) { this.videoDone = videoDone; }
    public boolean isAudioDone() { return audioDone; }
    public void setAudioDone(boolean audioDone) { this.audioDone = audioDone; }
    public boolean isDocDone() { return docDone; }
    public void setDocDone(boolean docDone) { this.docDone = docDone; }
}
