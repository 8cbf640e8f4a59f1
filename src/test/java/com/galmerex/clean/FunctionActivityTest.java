/*
 * Tests FunctionActivity and the home menus. Each of the first four function list rows opens
 * FunctionActivity with its own title and icon. The screen opened for id 2 stops background user
 * apps and finishes with RESULT_OK. The screen opened for id 4 reports the active transport or
 * "Offline". The left menu's settings entry and the right button both open SettingsActivity.
 */
package com.galmerex.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;


import com.galmerex.TestHost;
import com.galmerex.app.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class FunctionActivityTest {
    @Rule
    public final TestHost host = new TestHost();

    /**
     * setup() brings the screen to resumed, so its result text is already filled in.
     */
    private static FunctionActivity open(Intent intent) {
        return Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
    }

    /**
     * Builds an installable package; flags decide whether it counts as a system app.
     */
    private static PackageInfo installed(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void functionItemsOpenTheirScreens() {
        HomeActivity home = host.home();
        // Expected title and icon for each row, in list order from position 0 to 3.
        int[][] items = {{R.string.phone_boost, R.drawable.ic_phone_boost},
                {R.string.cpu_cooler, R.drawable.ic_cpu_cooler},
                {R.string.network_quality, R.drawable.ic_network_quality},
                {R.string.battery_saver, R.drawable.ic_battery_saver}};
        for (int i = 0; i < items.length; i++) {
            // setup() has laid out the list, so view holders exist for the visible positions.
            home.rvFunction.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(FunctionActivity.class.getName(), intent.getComponent().getClassName());
            FunctionActivity a = open(intent);
            assertEquals(host.app.getString(items[i][0]), a.tvFunctionTitle.getText().toString());
            // Compares the drawable's source resource id, not the pixels.
            assertEquals(items[i][1], shadowOf(a.ivFunctionIcon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void boostStopsOtherUserAppsAndFinishesOk() {
        // One user app and one system app; only the user app may be stopped.
        shadowOf(host.app.getPackageManager()).installPackage(installed("com.example.game", 0));
        shadowOf(host.app.getPackageManager()).installPackage(installed("com.example.system", ApplicationInfo.FLAG_SYSTEM));

        FunctionActivity a = open(FunctionActivity.createIntent(host.app, 2, FunctionActivity.Mode.NORMAL));
        // The count is 1, so the FLAG_SYSTEM package was skipped.
        assertEquals("Background apps stopped: 1", a.tvFunctionResult.getText().toString());
        // The shadow records the package last passed to killBackgroundProcesses.
        assertEquals("com.example.game",
                shadowOf((ActivityManager) host.app.getSystemService(ActivityManager.class)).getBackgroundPackage());

        a.btnFunctionDone.performClick();
        assertTrue(a.isFinishing());
        // The done button finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void networkShowsTransportOrOffline() {
        ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Makes the active network report Wi-Fi with internet access.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Intent intent = FunctionActivity.createIntent(host.app, 4, FunctionActivity.Mode.NORMAL);
        assertEquals("Online via Wi-Fi", open(intent).tvFunctionResult.getText().toString());

        // A second screen is opened with the same intent, so the changed network state is read.
        shadowOf(cm).setDefaultNetworkActive(false);
        assertEquals("Offline", open(intent).tvFunctionResult.getText().toString());
    }

    @Test
    public void leftMenuAndRightButtonOpenSettingsWithVersion() {
        HomeActivity home = host.home();
        home.ivLeft.performClick();
        // The most recent dialog is the menu that the left icon opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.tvMenuSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());

        // The right icon opens settings directly, without a menu.
        home.ivRight.performClick();
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("Version 1.0", settings.tvVersion.getText().toString());
    }
}
