// Replaces the clean SDK's scan engine: walks external storage for real and reports what it finds.
package cleaner.engine.junk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cleaner.engine.junk.ad.AdJunkItem;
import cleaner.engine.junk.bigfile.BigFileItem;
import cleaner.engine.junk.callback.BigFileCallback;
import cleaner.engine.junk.callback.JunkCallback;
import cleaner.engine.junk.callback.ScanCallback;
import cleaner.engine.junk.file.ApkJunkItem;
import cleaner.engine.junk.file.LogJunkItem;
import cleaner.engine.junk.file.TmpJunkItem;
import cleaner.engine.junk.residual.ResidualJunkItem;
import cleaner.image.thumbnail.item.ThumbnailJunkItem;
import cleaner.media.scanner.file.data.item.MediaFileItem;
import cleaner.media.scanner.file.data.type.MediaType;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each scan lists the files under external storage on its own thread and calls back on the main
 * thread. Storage that can't be listed is error 1.
 */
public class JunkEngine implements ScanCallback {
    private static final long BIG_FILE_SIZE = 10L * 1024 * 1024;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public JunkEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Ad files (under an "ads" or ".adcache" folder), apk, tmp and log files, then one item per
     * Android/data or Android/obb folder of an app that isn't installed. The option is ignored.
     */
    @Override
    public void scanJunk(JunkCallback callback, boolean option) {
        scan(callback, files -> {
            for (File file : files) {
                String path = file.getPath();
                long size = file.length();
                if (ancestor(file, "ads", ".adcache") != null) {
                    main.post(() -> callback.onAdItem(new AdJunkItem(path, size)));
                } else if (hasExtension(file, "apk")) {
                    main.post(() -> callback.onApkItem(new ApkJunkItem(path, size)));
                } else if (hasExtension(file, "log")) {
                    main.post(() -> callback.onLogJunkItem(new LogJunkItem(path, size)));
                } else if (hasExtension(file, "tmp", "temp")) {
                    main.post(() -> callback.onTmpItem(new TmpJunkItem(path, size)));
                }
            }
            Set<String> installed = new HashSet<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                installed.add(info.packageName);
            }
            for (String area : new String[] {"Android/data", "Android/obb"}) {
                File[] folders = new File(Environment.getExternalStorageDirectory(), area).listFiles(File::isDirectory);
                for (File folder : folders == null ? new File[0] : folders) {
                    if (!installed.contains(folder.getName())) {
                        List<File> inside = new ArrayList<>();
                        collect(folder, inside);
                        long size = sizeOf(inside);
                        main.post(() -> callback.onResidualItem(new ResidualJunkItem(folder.getPath(), size)));
                    }
                }
            }
            main.post(callback::onAdScanSucceed);
            main.post(callback::onApkScanSucceed);
            main.post(callback::onTmpScanSucceed);
            main.post(callback::onLogScanSucceed);
            main.post(callback::onResidualScanSucceed);
        });
    }

    /**
     * Files of 10 MiB or more. No onStart/onFinish here; the finish call ends the scan.
     */
    @Override
    public void scanBigFiles(BigFileCallback callback) {
        walk(() -> callback.onBigFileError(1), files -> {
            for (File file : files) {
                if (file.length() >= BIG_FILE_SIZE) {
                    main.post(() -> callback.onBigFileItem(new BigFileItem(file.getPath(), file.length())));
                }
            }
            main.post(callback::onBigFileScanFinish);
        });
    }

    @Override
    public void scanPhotoJunk(JunkCallback callback) {
        scanMedia(callback, MediaType.PHOTO, file -> isImage(file) && ancestor(file, "Screenshots", ".thumbnails") == null);
    }

    @Override
    public void scanScreenshotJunk(JunkCallback callback) {
        scanMedia(callback, MediaType.SCREENSHOT, file -> isImage(file) && ancestor(file, "Screenshots") != null);
    }

    @Override
    public void scanVideoJunk(JunkCallback callback) {
        scanMedia(callback, MediaType.VIDEO, file -> hasExtension(file, "mp4", "mkv", "3gp", "webm"));
    }

    /**
     * One item per ".thumbnails" folder, sized by the files in it.
     */
    @Override
    public void scanThumbnailJunk(JunkCallback callback) {
        scan(callback, files -> {
            Map<File, List<File>> folders = new LinkedHashMap<>();
            for (File file : files) {
                File folder = ancestor(file, ".thumbnails");
                if (folder != null) {
                    if (!folders.containsKey(folder)) {
                        folders.put(folder, new ArrayList<>());
                    }
                    folders.get(folder).add(file);
                }
            }
            for (Map.Entry<File, List<File>> entry : folders.entrySet()) {
                ThumbnailJunkItem item = new ThumbnailJunkItem(entry.getKey().getPath(), sizeOf(entry.getValue()), entry.getValue());
                main.post(() -> callback.onThumbnailItem(item));
            }
            main.post(callback::onThumbnailScanSucceed);
        });
    }

    private void scanMedia(JunkCallback callback, MediaType type, FileFilter filter) {
        scan(callback, files -> {
            for (File file : files) {
                if (filter.accept(file)) {
                    main.post(() -> callback.onMediaFileItem(type, new MediaFileItem(file.getPath(), file.length())));
                }
            }
            main.post(() -> callback.onMediaFileScanSucceed(type));
        });
    }

    private interface Work {
        void run(List<File> files);
    }

    /**
     * A JunkCallback scan: onStart, then what work posts (or error 1), then onFinish.
     */
    private void scan(JunkCallback callback, Work work) {
        main.post(callback::onStart);
        walk(() -> {
            callback.onScanError(1, null);
            callback.onFinish();
        }, files -> {
            work.run(files);
            main.post(callback::onFinish);
        });
    }

    /**
     * Lists every file under external storage on a new thread and hands the list to work, or
     * posts error when the storage folder can't be listed.
     */
    private void walk(Runnable error, Work work) {
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            if (collect(Environment.getExternalStorageDirectory(), files)) {
                work.run(files);
            } else {
                main.post(error);
            }
        }).start();
    }

    /**
     * Adds every file under dir to out; false when dir itself can't be listed.
     */
    private static boolean collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
        return true;
    }

    private static long sizeOf(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    /**
     * The nearest folder above file with one of the names, or null.
     */
    private static File ancestor(File file, String... names) {
        for (File dir = file.getParentFile(); dir != null; dir = dir.getParentFile()) {
            if (Arrays.asList(names).contains(dir.getName())) {
                return dir;
            }
        }
        return null;
    }

    private static boolean isImage(File file) {
        return hasExtension(file, "jpg", "jpeg", "png");
    }

    private static boolean hasExtension(File file, String... extensions) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
