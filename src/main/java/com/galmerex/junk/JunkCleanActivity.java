/*
 * Maps the "JunkType" extra to a JunkScanType and runs JunkScanner. The found items go into a list
 * and the adapter side by side, showing their paths and total size. On Clean, the files are
 * deleted on a background thread. On the main thread, both lists are then cleared, the clean time
 * is recorded, a CacheCleanFinishEvent is posted and the freed size is shown.
 */
package com.galmerex.junk;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cleaner.engine.junk.JunkItem;
import cleaner.model.task.ScanCategory;

import com.cleaner.core.common.thread.TaskUtils;
import com.cleaner.core.event.CacheCleanFinishEvent;
import com.cleaner.core.junk.JunkUtils;
import com.galmerex.base.BaseActivity;
import com.galmerex.clean.R;

import RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007.JunkScanType;
import RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007.JunkScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans the junk set named by the "JunkType" extra, lists what it found and deletes it on Clean.
 */
public class JunkCleanActivity extends BaseActivity {
    @BindView(R.id.tvJunkTotal)
    public TextView tvJunkTotal;
    @BindView(R.id.lvJunkItems)
    public ListView lvJunkItems;
    @BindView(R.id.btnClean)
    public Button btnClean;

    /**
     * Kept in the same order as the adapter's paths. It is read by deleteItems on the worker
     * thread and cleared only afterwards, on the main thread.
     */
    private final List<JunkItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_junk_clean;
    }

    @Override
    public void initView() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvJunkItems.setAdapter(adapter);
        btnClean.setEnabled(false);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra or a code with no matching constant leaves the type as HOME_JUNK.
        int code = getIntent().getIntExtra("JunkType", JunkScanType.HOME_JUNK.getCode());
        JunkScanType type = JunkScanType.HOME_JUNK;
        for (JunkScanType t : JunkScanType.values()) {
            if (t.getCode() == code) {
                type = t;
            }
        }
        JunkScanner.INSTANCE.scan(new JunkScanner.ScanListener() {
            @Override
            public void onScanStart() {
                tvJunkTotal.setText(R.string.scanningJunk);
            }

            @Override
            public void onItemFound(String path, long size) {
            }

            @Override
            public void onCategoryFinished() {
            }

            @Override
            public void onScanFinished(long totalSize, HashMap<ScanCategory, List<?>> results) {
                // Results from all categories are flattened into one list. Each element is cast to
                // JunkItem, so any other element type would throw here.
                for (List<?> list : results.values()) {
                    for (Object item : list) {
                        items.add((JunkItem) item);
                        adapter.add(((JunkItem) item).getPath());
                    }
                }
                tvJunkTotal.setText(getString(R.string.junk_found, format(totalSize)));
                // Clean stays disabled when the scan found nothing.
                btnClean.setEnabled(!items.isEmpty());
            }

            @Override
            public void onError(int code, String message) {
                tvJunkTotal.setText(R.string.junk_scan_error);
            }
        }, type);
    }

    /**
     * Deletes every item off the main thread, then reports what was freed.
     */
    private void clean() {
        // Disabled first so that a second tap cannot start another delete of the same items.
        btnClean.setEnabled(false);
        TaskUtils.create().background(() -> deleteItems())
                .subscribe(new SPEESUDUYOUHA011.SPEESUDUYOUHA002.e<Long>() {
                    @Override
                    public void a(Long freed) {
                        // Both lists are emptied even if some deletes failed, so those items are
                        // not offered again until a new scan.
                        items.clear();
                        adapter.clear();
                        // Records the current time under "Junk_Clean", so d.a can later tell how
                        // many minutes ago the last clean ran.
                        SPEESUDUYOUHA006.SPEESUDUYOUHA001.d.b("Junk_Clean");
                        EventBus.getDefault().post(new CacheCleanFinishEvent());
                        setResult(RESULT_OK);
                        tvJunkTotal.setText(getString(R.string.junk_freed, format(freed)));
                    }
                });
    }

    /**
     * Returns the summed size of the items that are gone afterwards.
     */
    private long deleteItems() {
        long freed = 0;
        for (JunkItem item : items) {
            File file = new File(item.getPath());
            if (file.exists()) {
                delete(file);
                // Size counts only if the path is gone afterwards. For items of 300 and 200 bytes
                // where only the first deletes, 300 is reported, and an already missing file adds
                // nothing.
                if (!file.exists()) {
                    freed += item.getSize();
                }
            }
        }
        return freed;
    }

    // Folders (residual and thumbnail items) go with their contents
    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because File.delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Joins number and unit with no space: 1,572,864 bytes gives "1.5MB".
     */
    private static String format(long bytes) {
        String[] size = JunkUtils.formatSize(bytes, 1);
        return size[0] + size[1];
    }
}
