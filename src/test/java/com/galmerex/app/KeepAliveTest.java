/*
 * Covers the app's keep-alive paths. Opening the home screen enqueues one tagged worker; once its
 * initial delay is met, the worker starts BackgroundService, which posts a foreground notification
 * that leads back to HomeActivity. Coming back from the clean screen with RESULT_OK requests a
 * home-screen widget pin only once. The widget's clean button opens JunkCleanActivity for
 * HOME_JUNK.
 */
package com.galmerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.galmerex.TestHost;
import com.galmerex.clean.HomeActivity;
import com.galmerex.clean.R;
import com.galmerex.junk.JunkCleanActivity;

import RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007.JunkScanType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Rule
    public final TestHost host = new TestHost();

    @Test
    public void homeEnqueuesWorkerThatStartsForegroundService() throws Exception {
        host.home();
        WorkManager workManager = WorkManager.getInstance(host.app);
        List<WorkInfo> work = workManager.getWorkInfosByTag("BACKUP_WORKER_TAG").get();
        // Exactly one piece of work carries the tag.
        assertEquals(1, work.size());
        // Marks the delay as met so the worker runs now. With TestHost's synchronous executor it
        // has finished by the next line.
        WorkManagerTestInitHelper.getTestDriver(host.app).setInitialDelayMet(work.get(0).getId());
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.get(0).getId()).get().getState());

        // Robolectric only records the service start, so the service is built below from that same
        // intent.
        Intent started = shadowOf(host.app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        BackgroundService service = Robolectric.buildService(BackgroundService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // Tapping the notification must lead to the home screen.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void returningScreenRequestsWidgetPinOnce() {
        HomeActivity home = host.home();
        AppWidgetManager widgets = home.getSystemService(AppWidgetManager.class);
        // Without this the shadow reports pinning as unsupported.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        ComponentName provider = new ComponentName(host.app, CleanWidgetProvider.class);
        // Two rounds: the widget count stays 1 after the second, so the pin is requested once.
        for (int i = 0; i < 2; i++) {
            home.btnOneKeyClean.performClick();
            Intent launched = shadowOf(home).getNextStartedActivity();
            // Hands RESULT_OK back to the home screen as if the clean screen had finished.
            shadowOf(home).receiveResult(launched, Activity.RESULT_OK, null);
            assertEquals(1, widgets.getAppWidgetIds(provider).length);
        }
    }

    @Test
    public void widgetCleanButtonOpensHomeJunkClean() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.app));
        // Creates a widget of this provider with its clean layout, so its button can be clicked.
        int id = widgets.createWidget(CleanWidgetProvider.class, R.layout.widget_clean);
        widgets.getViewFor(id).findViewById(R.id.btnWidgetClean).performClick();

        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check.
        assertEquals(JunkScanType.HOME_JUNK.getCode(), intent.getIntExtra("JunkType", -1));
    }
}
