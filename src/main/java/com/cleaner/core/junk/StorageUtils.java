/*
 * Reads external storage size with StatFs. For example, 128 GB total with 40 GB available gives
 * {128 GB, 88 GB}.
 */
package com.cleaner.core.junk;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

    /** Returns {total, used} bytes of external storage. */
    public static long[] getStorageInfo(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getTotalBytes();
        return new long[]{total, total - statFs.getAvailableBytes()};
    }
}
