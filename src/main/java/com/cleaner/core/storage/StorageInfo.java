package com.cleaner.core.storage;

/**
 * Total and used bytes of external storage, as last read.
 */
public class StorageInfo {
    private static long totalSize;
    private static long usedSize;

    public static long getTotalSize() {
        return totalSize;
    }

    public static void setTotalSize(long size) {
        totalSize = size;
    }

    public static long getUsedSize() {
        return usedSize;
    }

    public static void setUsedSize(long size) {
        usedSize = size;
    }
}
