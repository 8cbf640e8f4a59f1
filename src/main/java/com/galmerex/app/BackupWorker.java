/*
 * A WorkManager task whose only job is to start BackgroundService as a foreground service.
 */
package com.galmerex.app;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Starts the keep-alive service (enqueued by home on Android 12+).
 */
public class BackupWorker extends Worker {
    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // If this call throws, the work fails and success is not reported.
        ContextCompat.startForegroundService(getApplicationContext(),
                new Intent(getApplicationContext(), BackgroundService.class));
        return Result.success();
    }
}
