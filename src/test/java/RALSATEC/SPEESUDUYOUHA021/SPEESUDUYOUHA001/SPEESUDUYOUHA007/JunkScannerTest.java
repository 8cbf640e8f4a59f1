/*
 * Checks how JunkScanner and ScanCallbackAdapter report a finished scan. The first test runs a
 * real big-file scan with no storage permission. The others build an adapter on a fresh ScanTask
 * and call its callbacks by hand in a chosen order. Recorder counts onScanFinished calls and keeps
 * the last total and result map, so each test asserts both how often a scan finished and with what
 * sum.
 */
package RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007;

import static com.galmerex.TestHost.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cleaner.engine.junk.ad.AdJunkItem;
import cleaner.engine.junk.file.ApkJunkItem;
import cleaner.image.thumbnail.item.ThumbnailJunkItem;
import cleaner.media.scanner.file.data.item.MediaFileItem;
import cleaner.media.scanner.file.data.type.MediaType;
import cleaner.model.task.ScanCategory;
import cleaner.model.task.ScanTask;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {
    /**
     * One mebibyte, 1048576 bytes, so the file below is 10485760 bytes.
     */
    private static final int MIB = 1024 * 1024;

    /**
     * JUnit builds a new test instance per method, so each test starts with a Recorder at zero
     * finishes.
     */
    private final Recorder listener = new Recorder();

    @Test
    public void bigFileScanWithoutPermissionFinishesAtOnceEmpty() throws Exception {
        // This class has no TestHost rule, so storage permission is never granted here.
        file("Download/big.bin", 10 * MIB);
        JunkScanner.INSTANCE.scan(listener, JunkScanType.BIG_FILE_JUNK);
        // Without permission the finish arrives before scan returns, with total 0 and an empty
        // BIG_JUNK list.
        assertEquals(1, listener.finished);
        assertEquals(0, listener.total);
        assertTrue(listener.results.get(ScanCategory.BIG_JUNK).isEmpty());
        // The engine's own scan still runs; its finish reports nothing more
        Thread.sleep(200);
        // Running whatever the engine posted to the main looper still leaves one finish, so its
        // late completion is not reported again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.finished);
    }

    @Test
    public void homeScanCompletesOnlyWhenEveryPartIsDone() {
        ScanCallbackAdapter adapter = register(JunkScanType.HOME_JUNK);
        // From here on the adapter is driven by hand, with no engine behind it.
        adapter.onStart();
        adapter.onAdItem(new AdJunkItem("a", 100));
        adapter.onAdItem(new AdJunkItem("b", 250));
        // Items found so far: 100 + 250 + 50 = 400 bytes.
        adapter.onApkItem(new ApkJunkItem("c", 50));
        adapter.onAdScanSucceed();
        adapter.onApkScanSucceed();
        adapter.onTmpScanSucceed();
        adapter.onLogScanSucceed();
        // Four of the five part successes are not enough to finish; the residual part is still
        // open.
        assertEquals(0, listener.finished);
        adapter.onResidualScanSucceed();
        assertEquals(1, listener.finished);
        assertEquals(400, listener.total);
    }

    @Test
    public void timeOutBeforeStartDeliversTheListsOnceAndErrors10And11AreIgnored() {
        // Thumbnail 30 plus photo 70 make the expected 100; the 5-byte audio item does not count
        // toward a photo scan's total.
        ScanCallbackAdapter adapter = register(JunkScanType.PHOTO_JUNK);
        adapter.onThumbnailItem(new ThumbnailJunkItem("t", 30, null));
        adapter.onMediaFileItem(MediaType.PHOTO, new MediaFileItem("p", 70));
        adapter.onMediaFileItem(MediaType.AUDIO, new MediaFileItem("a", 5));
        adapter.onMediaFileScanSucceed(MediaType.PHOTO);
        adapter.onScanError(10, null);
        adapter.onScanError(11, null);
        assertEquals(0, listener.finished);
        // A time-out finishes the scan even though onStart was never called, and delivers the
        // lists gathered so far.
        adapter.onTimeOut();
        assertEquals(1, listener.finished);
        assertEquals(100, listener.total);
        // An error after the finish must not produce a second onScanFinished.
        adapter.onScanError(1, null);
        assertEquals(1, listener.finished);
    }

    private ScanCallbackAdapter register(JunkScanType type) {
        ScanTask task = new ScanTask();
        // Registers the task in the scanner's map under the listener's hash code, the same task
        // the adapter is given.
        JunkScanner.INSTANCE.getScanTasks().put(listener.hashCode(), task);
        return new ScanCallbackAdapter(listener, task, type);
    }

    private static class Recorder implements JunkScanner.ScanListener {
        int finished;
        long total;
        HashMap<ScanCategory, List<?>> results;

        @Override
        public void onScanStart() {
        }

        @Override
        public void onItemFound(String path, long size) {
        }

        @Override
        public void onCategoryFinished() {
        }

        @Override
        public void onScanFinished(long totalSize, HashMap<ScanCategory, List<?>> results) {
            finished++;
            total = totalSize;
            this.results = results;
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
