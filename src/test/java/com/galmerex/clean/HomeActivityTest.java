/*
 * Tests HomeActivity: the health score and its colour, storage stats loaded in the background, the
 * home junk scan after a grant, auto clean opening the clean screen once, nothing scanned after a
 * denial, the guide dialog shown once, and JunkUtils.formatSize. Scores live in AppPrefs and
 * change when a CacheCleanFinishEvent arrives. Colour bands switch at 56 and at 86, as
 * colourBandEdges checks.
 */
package com.galmerex.clean;

import static com.galmerex.TestHost.file;
import static com.galmerex.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.cleaner.core.common.AppPrefs;
import com.cleaner.core.common.bus.SignalBus;
import com.cleaner.core.event.CacheCleanFinishEvent;
import com.cleaner.core.guide.GuideManager;
import com.cleaner.core.junk.JunkUtils;
import com.cleaner.core.state.AppState;
import com.cleaner.core.storage.StorageInfo;
import com.galmerex.TestHost;
import com.galmerex.junk.JunkCleanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public final TestHost host = new TestHost();

    /**
     * Permission must be granted before the screen is created, so that the screen starts the scan
     * on its own.
     */
    private HomeActivity startGranted() {
        host.grantStorage();
        return host.home();
    }

    private int color(int res) {
        return host.app.getColor(res);
    }

    @Test
    public void openShowsLowScoreAndStorageStats_cleanMovesScoreHigh() throws Exception {
        // 100 blocks in total, 40 free and 30 available. With the 4096-byte blocks asserted below,
        // used = (100 - 30) * 4096.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 40, 30);
        // Clears the stored total, so the wait below cannot pass on a value left over from an
        // earlier test.
        StorageInfo.setTotalSize(0);
        HomeActivity a = startGranted();

        int score = Integer.parseInt(a.tvProgress.getText().toString());
        // A freshly opened screen scores between 5 and 50.
        assertTrue(score >= 5 && score <= 50);
        assertEquals(score, AppPrefs.getHealthScore());
        // Scores up to 55 are green.
        assertEquals(color(R.color.color_data_green), a.tvProgress.getCurrentTextColor());

        // Storage stats arrive from a background thread
        waitFor(() -> StorageInfo.getTotalSize() != 0);
        // 100 * 4096 = 409600 bytes in total.
        assertEquals(100L * 4096, StorageInfo.getTotalSize());
        assertEquals(70L * 4096, StorageInfo.getUsedSize());

        // The asserts right after this post need the score to be updated before post returns.
        EventBus.getDefault().post(new CacheCleanFinishEvent());
        score = Integer.parseInt(a.tvProgress.getText().toString());
        // After a clean the score lies between 86 and 96, which is in the red band.
        assertTrue(score >= 86 && score <= 96);
        assertEquals(score, AppPrefs.getHealthScore());
        assertEquals(color(R.color.progressRed), a.tvProgress.getCurrentTextColor());
    }

    @Test
    public void grantScansHomeJunk_autoCleanOpensOnceAcrossStarts() throws Exception {
        // Sizes: 2 MiB plus four files of 1 MiB each make 6 MiB, which shows as "6.0MB junk".
        file("a.apk", 2 << 20);
        file("logs/b.log", 1 << 20);
        file("c.tmp", 1 << 20);
        file("ads/d.bin", 1 << 20);
        file("Android/data/com.gone.app/e.bin", 1 << 20);
        HomeActivity a = startGranted();
        assertTrue(AppState.permissionFinished);
        assertTrue(AppPrefs.isAutoCleanDone());
        Intent clean = shadowOf(host.app).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), clean.getComponent().getClassName());
        assertTrue(clean.hasExtra("JunkType"));
        // The clean screen opens exactly once on the first grant.
        assertNull(shadowOf(host.app).getNextStartedActivity());

        waitFor(() -> a.tvJunkSize.getText().toString().contains("junk"));
        assertEquals("6.0MB junk", a.tvJunkSize.getText().toString());
        assertEquals(R.drawable.ic_circle_button_orange,
                shadowOf(a.ivBigCleanButton.getDrawable()).getCreatedFromResId());
        assertEquals(color(R.color.circle_button_text_orange), a.tvBigCleanButton.getCurrentTextColor());
        // The button stops animating once the scan result is shown.
        assertNull(a.ivBigCleanButton.getAnimation());

        // A second start scans again but does not open the clean screen
        HomeActivity b = startGranted();
        waitFor(() -> b.tvJunkSize.getText().toString().contains("junk"));
        // The auto-clean flag persists in AppPrefs, so no clean screen opens again.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void denyRunsNoScan() throws Exception {
        // Denies the all-files access op, so the screen has to ask for permissions instead of
        // scanning.
        shadowOf(host.app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_IGNORED);
        HomeActivity a = host.home();
        assertFalse(AppState.permissionFinished);

        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The permission request itself is started as an activity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(host.app).getNextStartedActivity().getAction());
        // Answers every requested permission with a denial.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Idling, sleeping, then idling again gives any wrongly started background work time to
        // post before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // A denial still marks the permission step as done.
        assertTrue(AppState.permissionFinished);
        assertFalse(AppPrefs.isAutoCleanDone());
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertNull(a.ivBigCleanButton.getAnimation());
        assertFalse(a.tvJunkSize.getText().toString().contains("junk"));
    }

    @Test
    public void guideShownOnceForTwoSignals_notAfterDestroy() {
        startGranted();
        // Two signals in a row must lead to only one guide dialog.
        SignalBus.get().setValue("a");
        SignalBus.get().setValue("b");
        assertFalse(GuideManager.isGuideShown());

        // The guide is delayed, so it appears only after 500 ms of main-looper time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(GuideManager.isGuideShown());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Removed from homes, so after() does not destroy this screen a second time. Destroying it
        // must remove its SignalBus observer.
        host.homes.remove(0).pause().stop().destroy();
        assertFalse(SignalBus.get().hasObservers());
    }

    @Test
    public void formatSizeUnitsAndRounding() {
        // Each call returns the number and the unit, with as many decimals as the second argument
        // asks for.
        assertArrayEquals(new String[]{"500.0", "B"}, JunkUtils.formatSize(500, 1));
        assertArrayEquals(new String[]{"1.0", "KB"}, JunkUtils.formatSize(1024, 1));
        assertArrayEquals(new String[]{"3.0", "MB"}, JunkUtils.formatSize(3L << 20, 1));
        // 3 << 29 bytes is 1.5 GiB.
        assertArrayEquals(new String[]{"1.5", "GB"}, JunkUtils.formatSize(3L << 29, 1));
        // (4 << 30) / 3 = 1431655765 bytes, about 1.333 GiB, which rounds to "1.33" with two
        // digits.
        assertArrayEquals(new String[]{"1.33", "GB"}, JunkUtils.formatSize((4L << 30) / 3, 2));
        // 2 << 50 is 2 PiB. TB is the largest unit, so the value shows as 2048.0 TB.
        assertArrayEquals(new String[]{"2048.0", "TB"}, JunkUtils.formatSize(2L << 50, 1));
    }

    @Test
    public void colourBandEdges() {
        HomeActivity a = startGranted();
        // The values on both sides of each band edge: 55 and 56, 85 and 86.
        int[][] cases = {{55, R.color.color_data_green}, {56, R.color.color_data_orange},
                {85, R.color.color_data_orange}, {86, R.color.progressRed}};
        for (int[] c : cases) {
            a.setProgressValue(c[0]);
            assertEquals(String.valueOf(c[0]), a.tvProgress.getText().toString());
            // "at n" in the message names the case that failed.
            assertEquals("at " + c[0], color(c[1]), a.tvProgress.getCurrentTextColor());
            assertEquals("at " + c[0], color(c[1]), a.tvProgressSymbol.getCurrentTextColor());
        }
    }
}
