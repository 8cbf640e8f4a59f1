/*
 * Tests JunkCleanActivity. The one-key clean from home lists and deletes exactly the home junk,
 * and home then shows the cleaned state. Each JunkType code lists only its own set of files.
 * scanned() opens the screen and waits until the total reads "Found". listed() collects the
 * adapter's path strings, and paths() gives the expected set to compare them with.
 */
package com.galmerex.junk;

import static com.galmerex.TestHost.file;
import static com.galmerex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmerex.TestHost;
import com.galmerex.clean.HomeActivity;
import com.galmerex.clean.R;

import RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007.JunkScanType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {
    @Rule
    public final TestHost host = new TestHost();

    /**
     * The "Found" prefix shows that the scan has finished and the total is final.
     */
    private static JunkCleanActivity scanned(Intent intent) throws InterruptedException {
        JunkCleanActivity a = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        waitFor(() -> a.tvJunkTotal.getText().toString().startsWith("Found"));
        return a;
    }

    private static Set<String> listed(JunkCleanActivity a) {
        Set<String> paths = new HashSet<>();
        // Adapter items are path strings.
        for (int i = 0; i < a.lvJunkItems.getAdapter().getCount(); i++) {
            paths.add((String) a.lvJunkItems.getAdapter().getItem(i));
        }
        return paths;
    }

    @Test
    public void oneKeyCleanDeletesHomeJunkAndHomeShowsCleanedState() throws Exception {
        File apk = file("Download/old.apk", 1000);
        File log = file("logs/a.log", 2000);
        // Two parents up is Android/data/com.gone.app: the whole leftover package directory is
        // listed, not its file.
        File residual = file("Android/data/com.gone.app/files/cache.bin", 4000).getParentFile().getParentFile();
        // A photo is not home junk, so it must survive the clean.
        File photo = file("DCIM/keep.jpg", 500);

        host.grantStorage();
        HomeActivity home = host.home();
        // The first grant already opened the clean screen once (auto clean)
        assertNotNull(shadowOf(home).getNextStartedActivity());
        waitFor(() -> home.tvJunkSize.getText().toString().contains("junk"));

        home.btnOneKeyClean.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(JunkScanType.HOME_JUNK.getCode(), intent.getIntExtra("JunkType", -1));

        JunkCleanActivity clean = scanned(intent);
        assertEquals(paths(apk, log, residual), listed(clean));
        // 1000 + 2000 + 4000 = 7000 bytes, or 6.84 KiB, shown as "6.8KB"; the 500-byte photo is
        // not counted.
        assertEquals("Found 6.8KB", clean.tvJunkTotal.getText().toString());

        clean.btnClean.performClick();
        waitFor(() -> clean.tvJunkTotal.getText().toString().startsWith("Freed"));
        // The freed amount equals the amount found.
        assertEquals("Freed 6.8KB", clean.tvJunkTotal.getText().toString());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(residual.exists());
        assertTrue(photo.exists());
        assertEquals(0, clean.lvJunkItems.getAdapter().getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(clean).getResultCode());

        // The home score has already moved into the cleaned band.
        int score = Integer.parseInt(home.tvProgress.getText().toString());
        assertTrue(score >= 86 && score <= 96);
        // Pausing and resuming makes home refresh its view: the junk size is hidden and the button
        // turns red.
        host.homes.get(0).pause().resume();
        assertEquals(View.INVISIBLE, home.tvJunkSize.getVisibility());
        assertEquals(R.drawable.ic_circle_button_red,
                shadowOf(home.ivBigCleanButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachCodeScansItsOwnSet() throws Exception {
        host.grantStorage();
        File photo = file("DCIM/a.jpg", 100);
        File shot = file("Pictures/Screenshots/s.png", 200);
        File thumbs = file("DCIM/.thumbnails/t.bin", 300).getParentFile();
        File video = file("Movies/v.mp4", 400);
        // Exactly 10 MiB is listed as a big file. The next file, one byte smaller, is not, so the
        // limit includes 10 MiB.
        File big = file("Download/big.bin", 10L << 20);
        file("Download/almost.bin", (10L << 20) - 1);
        File ad = file("ads/b.dat", 10);
        File apk = file("Download/old.apk", 20);
        File tmp = file("c.temp", 30);
        File log = file("logs/d.log", 40);
        File residual = file("Android/data/com.gone.app/e.bin", 50).getParentFile();
        // A file under the app's own data directory must not count as residual junk.
        file("Android/data/" + host.app.getPackageName() + "/f.bin", 60);

        // Photo junk is the camera photo, the screenshot and the thumbnail directory.
        assertEquals(paths(photo, shot, thumbs), listed(scan(JunkScanType.PHOTO_JUNK)));
        assertEquals(paths(video), listed(scan(JunkScanType.VIDEO_JUNK)));
        JunkCleanActivity bigFiles = scan(JunkScanType.BIG_FILE_JUNK);
        assertEquals(paths(big), listed(bigFiles));
        assertEquals("Found 10.0MB", bigFiles.tvJunkTotal.getText().toString());
        // All junk lists the ad, apk, .temp, log and residual entries, but no media or big files.
        assertEquals(paths(ad, apk, tmp, log, residual), listed(scan(JunkScanType.ALL_JUNK)));
    }

    private JunkCleanActivity scan(JunkScanType type) throws InterruptedException {
        // Builds the intent as the home screen does, with the type's code in the "JunkType" extra.
        return scanned(new Intent(host.app, JunkCleanActivity.class).putExtra("JunkType", type.getCode()));
    }

    private static Set<String> paths(File... files) {
        Set<String> paths = new HashSet<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }
}
