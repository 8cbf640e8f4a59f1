/*
 * Shows a one-time guide dialog and records in shared preferences that it was shown. Callers check
 * isGuideShown first.
 */
package com.cleaner.core.guide;

import android.app.Activity;
import android.app.AlertDialog;

import com.cleaner.core.common.AppPrefs;
import com.galmerex.clean.R;

/**
 * A one-time guide pointing at the clean button.
 */
public class GuideManager {

    public static boolean isGuideShown() {
        return AppPrefs.prefs().getBoolean("guide_shown", false);
    }

    public static void showGuide(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.guide_clean_button)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // The flag is saved once the dialog is shown, not when it is dismissed, so closing it with
        // back still counts as seen.
        AppPrefs.prefs().edit().putBoolean("guide_shown", true).apply();
    }
}
