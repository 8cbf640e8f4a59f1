/*
 * A started, unbound service that makes itself foreground with an ongoing low-importance
 * notification; tapping the notification opens HomeActivity.
 */
package com.galmerex.app;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galmerex.clean.HomeActivity;
import com.galmerex.clean.R;

/**
 * Keep-alive service: runs in the foreground with a notification that opens home.
 */
public class BackgroundService extends Service {
    private static final String CHANNEL_ID = "background_service";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Creating the channel on each start is allowed: an existing channel with this ID is kept,
        // and only its name is updated.
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName(getString(R.string.service_channel_name))
                        .build());
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12+.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Must run soon after startForegroundService, as BackupWorker calls it. NOTIFICATION_ID
        // must not be 0 for startForeground.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_phone_boost)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_notification_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build());
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }
}
