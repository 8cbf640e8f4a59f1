/*
 * Keeps the app's flags and health score in one private preferences file, read through the
 * application context that App.onCreate stores in AppHolder, so these calls work only after that
 * point. The same file also holds the guide flag, the scanning flag and the time_ keys written by
 * other helpers.
 */
package com.cleaner.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmerex.app.AppHolder;

/**
 * The app's saved flags and health score, in the preferences the other helpers share.
 */
public class AppPrefs {

    /**
     * Looks the preferences up again on each call. Every setter uses apply(), so the value is
     * readable at once but written to disk later.
     */
    public static SharedPreferences prefs() {
        return AppHolder.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static int getHealthScore() {
        return prefs().getInt("health_score", 0);
    }

    public static void setHealthScore(int score) {
        prefs().edit().putInt("health_score", score).apply();
    }

    public static boolean isWidgetRequested() {
        return prefs().getBoolean("widget_requested", false);
    }

    public static void setWidgetRequested(boolean requested) {
        prefs().edit().putBoolean("widget_requested", requested).apply();
    }

    public static boolean isAutoCleanDone() {
        return prefs().getBoolean("auto_clean_done", false);
    }

    public static void setAutoCleanDone(boolean done) {
        prefs().edit().putBoolean("auto_clean_done", done).apply();
    }
}
