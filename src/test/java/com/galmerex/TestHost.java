/*
 * Shared JUnit rule for the app's tests. before() installs a test WorkManager that runs work
 * synchronously and gives Robolectric an external storage dir. after() tears down every home
 * screen that was opened through home(). The static helpers file and waitFor also work in tests
 * that have no rule. grantStorage must run before home() for the home screen to start with access.
 */
package com.galmerex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.galmerex.clean.HomeActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** What the app's tests share: WorkManager, storage, home screens and waiting for background work. */
public class TestHost extends ExternalResource {
    public Application app;
    public final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Override
    protected void before() {
        app = RuntimeEnvironment.getApplication();
        // SynchronousExecutor runs enqueued work on the calling thread, so tests can read a
        // WorkInfo state right after driving it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Environment.isExternalStorageManager() reads the first external dir, which the host has none of
        ShadowEnvironment.addExternalDir("sdcard");
    }

    // Unregisters the home screens from EventBus, which outlives the test
    @Override
    protected void after() {
        for (ActivityController<HomeActivity> home : homes) {
            // Lifecycle steps in this order take each screen back down from the resumed state that
            // setup() left it in.
            home.pause().stop().destroy();
        }
    }

    public void grantStorage() {
        // All three storage permissions are granted together, so whichever one the app checks is
        // present.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    public HomeActivity home() {
        // setup() runs create, start and resume. The controller is kept so that after() can
        // destroy the screen.
        homes.add(Robolectric.buildActivity(HomeActivity.class).setup());
        return homes.get(homes.size() - 1).get();
    }

    public static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates the missing directories for nested paths such as
        // "Android/data/com.gone.app/e.bin".
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Sets the length without writing content, so even a 10 MiB file is quick to make.
            out.setLength(size);
        }
        return file;
    }

    /** Background work delivers on the main looper: runs it until done (at most ~5 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s. Each sleep lets background threads move on, then
        // idling runs the results they posted to the main looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true in time.
        assertTrue(done.getAsBoolean());
    }
}
