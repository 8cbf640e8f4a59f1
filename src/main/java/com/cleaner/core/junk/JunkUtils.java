package com.cleaner.core.junk;

import android.content.Context;

import java.util.Locale;

public class JunkUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Splits a byte count into number and unit in 1024 steps, e.g. 1.5 GiB with 1 decimal gives
     * {"1.5", "GB"}.
     */
    public static String[] formatSize(long bytes, int decimals) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%." + decimals + "f", size), UNITS[unit]};
    }

    public static void setScanning(boolean scanning, Context context) {
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("scanning", scanning).apply();
    }
}
