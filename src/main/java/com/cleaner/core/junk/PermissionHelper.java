/*
 * Checks a set of permissions for an activity and reports a single outcome through Callback.
 * Runtime permissions go through the system dialog, while MANAGE_EXTERNAL_STORAGE is handled by
 * opening its settings screen. Each outcome also sets "permission" on SignalBus.
 */
package com.cleaner.core.junk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.cleaner.core.common.bus.SignalBus;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public interface Callback {
        void onGranted();

        void onDenied();

        /**
         * Answers at once when every permission is held; otherwise asks for the runtime ones, then
         * (if only all-files access is left) opens its settings screen, and answers after that.
         * Registers result launchers, so call it before the activity is started (e.g. in onCreate).
         */
        static void request(ComponentActivity activity, Callback callback, String... permissions) {
            // When nothing is missing, no launchers are registered at all.
            if (missing(activity, permissions).isEmpty()) {
                answer(callback, true);
                return;
            }
            // On return from settings, every permission is checked again rather than reading the
            // result code.
            ActivityResultLauncher<Intent> settings = activity.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> answer(callback, missing(activity, permissions).isEmpty()));
            ActivityResultLauncher<String[]> runtime = activity.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        List<String> left = missing(activity, permissions);
                        // The settings screen opens only when all-files access is the sole
                        // permission left. If a runtime one was also refused, the answer is denied
                        // at once.
                        if (left.size() == 1 && left.get(0).equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                    Uri.parse("package:" + activity.getPackageName())));
                        } else {
                            answer(callback, left.isEmpty());
                        }
                    });
            List<String> ask = missing(activity, permissions);
            // All-files access is not asked through the runtime dialog. If it is the only one
            // missing, the array launched here is empty, and the runtime callback then opens the
            // settings screen.
            ask.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            runtime.launch(ask.toArray(new String[0]));
        }
    }

    /** MANAGE_EXTERNAL_STORAGE counts as held when the app is the external storage manager. */
    private static List<String> missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // All-files access is checked through Environment.isExternalStorageManager. Every
            // other permission is checked through checkSelfPermission.
            boolean held = permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    ? Environment.isExternalStorageManager()
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!held) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static void answer(Callback callback, boolean granted) {
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
        // Signals after the callback has run, so SignalBus observers see the callback's effects.
        SignalBus.get().setValue("permission");
    }
}
