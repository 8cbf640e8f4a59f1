/*
 * Home screen of a storage-cleaning app that ties together permission checks, a junk scan, a
 * health-score ring and launches of the tool screens. On creation it requests storage permissions.
 * Once they are granted it may open the junk-clean screen once, then scans for junk, spinning the
 * big button and afterwards showing the size found. The health score is a random number saved in
 * preferences, and its value chooses the ring text color and the button image. The grid tiles and
 * both clean buttons open other screens through one result launcher, whose return may ask once to
 * pin a home-screen widget; with keep-alive enabled in remote config, a background service or
 * worker is also started.
 */
package com.galmerex.clean;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cleaner.core.common.AppPrefs;
import com.cleaner.core.common.bus.SignalBus;
import com.cleaner.core.common.log.AppLog;
import com.cleaner.core.common.remote.RemoteConfig;
import com.cleaner.core.common.remote.RemoteEvents;
import com.cleaner.core.common.thread.TaskUtils;
import com.cleaner.core.common.widget.decoration.GridSpaceItemDecoration;
import com.cleaner.core.event.CacheCleanFinishEvent;
import com.cleaner.core.guide.GuideManager;
import RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007.JunkScanner;
import RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007.JunkScanType;
import com.cleaner.core.junk.JunkUtils;
import com.cleaner.core.junk.PermissionHelper;
import com.cleaner.core.junk.StorageUtils;
import com.cleaner.core.state.AppState;
import com.cleaner.core.storage.StorageInfo;
import com.galmerex.app.BackgroundService;
import com.galmerex.app.BackupWorker;
import com.galmerex.app.CleanWidgetProvider;
import com.galmerex.app.SettingsActivity;
import com.galmerex.base.BaseActivity;
import com.galmerex.junk.JunkCleanActivity;
import cleaner.model.task.ScanCategory;
import com.toolkit.model.FunctionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {
    public static final String TAG = HomeActivity.class.getSimpleName();


    @BindView(R.id.ivLeft)
    public ImageView ivLeft;
    @BindView(R.id.ivRight)
    public ImageView ivRight;
    @BindView(R.id.tvProgress)
    public TextView tvProgress;
    @BindView(R.id.tvProgressSymbol)
    public TextView tvProgressSymbol;
    @BindView(R.id.cleanProgress)
    public CleanProgressView cleanProgress;
    @BindView(R.id.btnOneKeyClean)
    public Button btnOneKeyClean;
    @BindView(R.id.rvFunction)
    public RecyclerView rvFunction;
    @BindView(R.id.rvTools)
    public RecyclerView rvTools;
    @BindView(R.id.flAdContainer)
    public FrameLayout flAdContainer;

    // Big Clean Button Components
    @BindView(R.id.ivBigCleanButton)
    public ImageView ivBigCleanButton;
    @BindView(R.id.tvBigCleanButton)
    public TextView tvBigCleanButton;
    @BindView(R.id.tvJunkSize)
    public TextView tvJunkSize;


    /**
     * Loaded in onCreate and started by onScanStart; cleared when a scan finishes or fails, or
     * when the onResume check passes.
     */
    public Animation spinAnimation;
    public BaseQuickAdapter<FunctionItem, BaseViewHolder> functionAdapter;
    /**
     * One launcher shared by the grid tiles and both clean buttons. It is assigned only in
     * setupFunctionList, so startJunkClean and tile clicks need that to have run first. Its
     * callback never reads the result code.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Returning true opts this screen into event-bus delivery, which onCacheCleanFinishEvent
     * depends on.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On each signal while started, show the guide after a short delay unless it is already
        // shown
        SignalBus.get().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The guide check runs when the delayed task fires, not when the signal arrives,
                // so a guide that appears during the 500 ms wait is not shown a second time.
                TaskUtils.postDelayed(500L, new Runnable() {
                    @Override
                    public void run() {
                        if (!GuideManager.isGuideShown())
                            GuideManager.showGuide(getActivity());
                    }
                });
            }
        });
        // Animation shown on the big clean button while scanning
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // The permission callbacks can call startJunkClean, which needs resultLauncher to be set
        // already by setupFunctionList.
        requestStoragePermissions();
    }

    @Override
    public void initData() {
        super.initData();
        // Storage figures are read off the main thread. The callback stores index 0 of the array
        // as the total size and index 1 as the used size.
        TaskUtils.create().background(() -> getStorageStats())
                .subscribe(new SPEESUDUYOUHA011.SPEESUDUYOUHA002.e<long[]>() {
                    @Override
                    public void a(long[] stats) {
                        StorageInfo.setTotalSize(stats[0]);
                        StorageInfo.setUsedSize(stats[1]);
                    }
                });
    }


    // --- Storage stats ---

    public final long[] getStorageStats() {
        return StorageUtils.getStorageInfo(getActivity());
    }

    // --- Progress ---

    public final void initProgress() {
        updateProgress();
    }

    /**
     * Shows and saves a fresh score from randomLowProgress, which is 5 to 50, so each call lands
     * in the green band. The stored score is read only for the isHighProgress check.
     */
    public final void updateProgress() {
        if (!isHighProgress(AppPrefs.getHealthScore())) {
            randomHighProgress();
        }
        int progress = randomLowProgress();
        setProgressValue(progress);
        AppPrefs.setHealthScore(progress);
    }

    /**
     * Runs after a cache clean. It picks 86 to 96, for example 90, which setProgressValue paints
     * in the red colors, and saves it as the health score.
     */
    public final void resetProgress() {
        int progress = randomHighProgress();
        setProgressValue(progress);
        AppPrefs.setHealthScore(progress);
    }

    public final int randomLowProgress() {
        // nextInt(46) yields 0 to 45, so the result is 5 to 50 inclusive.
        return new Random().nextInt(46) + 5;
    }

    public final int randomHighProgress() {
        // nextInt(11) yields 0 to 10, so the result is 86 to 96 inclusive, and every such value
        // passes isHighProgress.
        return new Random().nextInt(11) + 86;
    }

    /**
     * Updates the ring, the number, the percent symbol and the big button together, so all of them
     * follow one color band.
     */
    public final void setProgressValue(int progress) {
        cleanProgress.setProgress(progress);
        tvProgress.setText(String.valueOf(progress));
        // 更新文字颜色
        int textColor;
        // Values are pulled into 5..95 before a band is chosen. For example, 96 becomes 95 and 2
        // becomes 5, and each stays in the band it started in.
        int clampedProgress = progress;

        if (progress >= 95) {
            clampedProgress = 95;
        }

        if (progress <= 5) {
            clampedProgress = 5;
        }

        // Bands: up to 55 is green, 56 to 85 is orange, and above 85 is red. For example, 30 is
        // green, 70 is orange and 90 is red.
        if (clampedProgress <= 55) {
            textColor = getResources().getColor(R.color.color_data_green);
        } else if (clampedProgress <= 85) {
            textColor = getResources().getColor(R.color.color_data_orange);
        } else {
            textColor = getResources().getColor(R.color.progressRed);
        }

        tvProgress.setTextColor(textColor);
        tvProgressSymbol.setTextColor(textColor);
        // The thresholds match the text color above, so the button image and label always agree
        // with the ring color.
        if (clampedProgress <= 55) {
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.circle_button_text));
            ivBigCleanButton.setImageResource(R.drawable.ic_circle_button_green);
        } else if (clampedProgress <= 85) {
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.circle_button_text_orange));
            ivBigCleanButton.setImageResource(R.drawable.ic_circle_button_orange);
        } else {
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.circle_button_text_red));
            ivBigCleanButton.setImageResource(R.drawable.ic_circle_button_red);
        }
    }

    /**
     * 85 is the top of the orange band in setProgressValue, so a high score is exactly one drawn
     * in red.
     */
    public final boolean isHighProgress(int progress) {
        return progress > 85;
    }

    // --- Function List ---

    public final void setupFunctionList() {
        // These ids are the keys for the click switch below; changing an id means changing its
        // case too.
        List<FunctionItem> data = new ArrayList<>();
        data.add(new FunctionItem(1, R.drawable.ic_phone_boost, R.string.phone_boost));
        data.add(new FunctionItem(2, R.drawable.ic_cpu_cooler, R.string.cpu_cooler));
        data.add(new FunctionItem(3, R.drawable.ic_network_quality, R.string.network_quality));
        data.add(new FunctionItem(4, R.drawable.ic_battery_saver, R.string.battery_saver));

        functionAdapter = new BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.item_home_function, data) {
            @Override
            public void convert(BaseViewHolder holder, FunctionItem item) {
                ImageView ivIcon = holder.getView(R.id.ivIcon);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ivIcon.setImageResource(item.iconRes);
                tvTitle.setText(item.titleRes);
            }
        };
        functionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FunctionItem func = functionAdapter.getItem(position);
                // Each id opens a FunctionActivity type one higher, so id 1 opens type 2 and id 4
                // opens type 5. An id with no case does nothing. Each named tool is logged before
                // it launches.
                switch (func.id) {
                    case 1: // Phone Boost
                        RemoteEvents.log(getActivity(), "PhoneBoost");
                        resultLauncher.launch(FunctionActivity.createIntent(getActivity(), 2, FunctionActivity.Mode.NORMAL));
                        break;
                    case 2: // CPU Cooler
                        RemoteEvents.log(getActivity(), "CPUCooler");
                        resultLauncher.launch(FunctionActivity.createIntent(getActivity(), 3, FunctionActivity.Mode.NORMAL));
                        break;
                    case 3: // Network Quality
                        RemoteEvents.log(getActivity(), "NetWorkQuality");
                        resultLauncher.launch(FunctionActivity.createIntent(getActivity(), 4, FunctionActivity.Mode.NORMAL));
                        break;
                    case 4: // Battery Saver
                        RemoteEvents.log(getActivity(), "BatterSaver");
                        resultLauncher.launch(FunctionActivity.createIntent(getActivity(), 5, FunctionActivity.Mode.NORMAL));
                        break;
                    case 5:
                        resultLauncher.launch(FunctionActivity.createIntent(getActivity(), 6, FunctionActivity.Mode.NORMAL));
                        break;
                    case 6:
                        resultLauncher.launch(FunctionActivity.createIntent(getActivity(), 7, FunctionActivity.Mode.NORMAL));
                        break;
                }
            }
        });

        // Two columns with equal horizontal and vertical spacing, so the four items fill two rows.
        rvFunction.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvFunction.addItemDecoration(new GridSpaceItemDecoration(2,
                RALSATEC.SPEESUDUYOUHA005.SPEESUDUYOUHA001.SPEESUDUYOUHA001.e.a(8.0F),
                RALSATEC.SPEESUDUYOUHA005.SPEESUDUYOUHA001.SPEESUDUYOUHA001.e.a(8.0F)));
        rvFunction.setAdapter(functionAdapter);
        // The height is set directly on the layout params after the adapter is attached, instead
        // of coming from the content.
        rvFunction.getLayoutParams().height = RALSATEC.SPEESUDUYOUHA005.SPEESUDUYOUHA001.SPEESUDUYOUHA001.e.a(192);
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it runs during view setup rather than on a click.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // After any launched screen returns, the widget is requested only if keep-alive is
                // enabled and no request was made before. The flag is saved right after the
                // request, so the prompt appears at most once even if the user declines it.
                if (RemoteConfig.getInstance().isKeepAliveEnabled()) {
                    if (!AppPrefs.isWidgetRequested()) {
                        addWidget();
                        AppPrefs.setWidgetRequested(true);
                    }
                }
            }

        });
    }

    // --- Click listeners ---

    @Override
    public void initView() {
        super.initView();
        // Left navigation button
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LeftMenuPopup over this screen.
                new RALSATEC.SPEESUDUYOUHA019.SPEESUDUYOUHA002.a.a_2(getActivity())
                        .d(true)
                        .e(true)
                        .a(new LeftMenuPopup(getActivity()))
                        .M();
            }
        });

        // Right navigation button
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        // One-key clean button
        btnOneKeyClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startJunkClean();
            }
        });

        // Big clean button
        ivBigCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startJunkClean();
            }
        });

        // The score is drawn first. setupFunctionList has to run in this method because it is the
        // only place resultLauncher is assigned.
        initProgress();

        setupFunctionList();
        // Launch background service
        if (RemoteConfig.getInstance().isKeepAliveEnabled()) {
            // Skipped when a running service's class name contains BackgroundService's simple
            // name.
            if (!isServiceRunning(getActivity(), BackgroundService.class.getSimpleName())) {
                Intent intent = new Intent(getActivity(), BackgroundService.class);
                // On Android 12 and later, where starting a foreground service from the background
                // is restricted, a BackupWorker is enqueued with a 30-second delay and a tag.
                // Android 8 to 11 use startForegroundService, and older versions use plain
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    OneTimeWorkRequest backupWorkRequest = new OneTimeWorkRequest.Builder(BackupWorker.class)
                            .setInitialDelay(30L, TimeUnit.SECONDS)
                            .addTag("BACKUP_WORKER_TAG")
                            .build();
                    WorkManager.getInstance(getActivity())
                            .enqueue(backupWorkRequest);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the check on 2 and "Junk_Clean" returns true, any spin is stopped, the size label
        // is hidden and the big button switches to the red image and text color.
        if (SPEESUDUYOUHA006.SPEESUDUYOUHA001.d.a(2, "Junk_Clean")) {
            ivBigCleanButton.clearAnimation();
            tvJunkSize.setVisibility(View.INVISIBLE);
            ivBigCleanButton.setImageResource(R.drawable.ic_circle_button_red);
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.circle_button_text_red));
        }
    }

    /**
     * MAIN thread mode lets resetProgress change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheCleanFinishEvent(CacheCleanFinishEvent event) {
        resetProgress();
    }

    /**
     * Open the junk clean screen
     */
    public final void startJunkClean() {
        RemoteEvents.log(this, "JunkClean");
        Intent intent = new Intent(this, JunkCleanActivity.class);
        // The "JunkType" extra carries the HOME_JUNK code, which matches the scan that
        // scanHomeJunk runs.
        intent.putExtra("JunkType", JunkScanType.HOME_JUNK.getCode());
        // Launching through resultLauncher means returning from the clean screen also triggers the
        // widget check.
        resultLauncher.launch(intent);
    }

    /**
     * Scan home junk and show its size on the big clean button
     */
    public final void scanHomeJunk() {
        // The same JunkScanType.HOME_JUNK scan drives the button state. onScanStart begins the
        // spin and sets the scanning flag, and both onScanFinished and onError undo them.
        JunkScanner.INSTANCE.scan(new JunkScanner.ScanListener() {
            @Override
            public void onItemFound(String category, long size) {
            }

            @Override
            public void onScanFinished(long totalSize, HashMap<ScanCategory, List<?>> result) {
                // 1024 * 1024 * 1024 is 1,073,741,824 bytes, which fits in an int. A total at or
                // above it shows green; anything smaller, such as 500 MB, shows orange.
                if (totalSize >= 1024 * 1024 * 1024) {
                    ivBigCleanButton.setImageResource(R.drawable.ic_circle_button_green);
                    tvBigCleanButton.setTextColor(getResources().getColor(R.color.circle_button_text));
                } else {
                    ivBigCleanButton.setImageResource(R.drawable.ic_circle_button_orange);
                    tvBigCleanButton.setTextColor(getResources().getColor(R.color.circle_button_text_orange));
                }
                // The two returned strings are joined without a separator to make the size text
                // that is logged and displayed.
                String[] junkSizeArr = JunkUtils.formatSize(totalSize, 1);
                AppLog.i("CleanSDK", "onScanFinish:junkSize:" + junkSizeArr[0] + junkSizeArr[1]);
                String junkSize = junkSizeArr[0] + junkSizeArr[1];
                // The size fills the clean_junk_size format, and Html.fromHtml renders any markup
                // in that resource.
                String osJunk = String.format(getString(R.string.clean_junk_size), junkSize);
                tvJunkSize.setText(Html.fromHtml(osJunk));
                tvJunkSize.setVisibility(View.VISIBLE);
                ivBigCleanButton.clearAnimation();
                // The scanning flag is cleared on both finish and error, so it never stays true
                // after a scan ends.
                JunkUtils.setScanning(false, HomeActivity.this);
            }

            @Override
            public void onCategoryFinished() {
            }

            @Override
            public void onScanStart() {
                // Start spin animation on big clean button
                AppLog.i("CleanSDK", "onScanStart");
                ivBigCleanButton.startAnimation(spinAnimation);
                tvJunkSize.setText(R.string.scanningJunk);
                JunkUtils.setScanning(true, HomeActivity.this);
            }

            @Override
            public void onError(int code, String message) {
                AppLog.i("CleanSDK", "onError");
                ivBigCleanButton.clearAnimation();
                JunkUtils.setScanning(false, HomeActivity.this);
            }
        }, JunkScanType.HOME_JUNK);
    }

    /**
     * Check if a service is currently running.
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 entries are checked. Since Android 8, getRunningServices returns only the
        // caller's own services.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(30);
        boolean isRunning = false;
        if (runningServices.size() > 0) {
            int i = 0;
            while (true) {
                if (i < runningServices.size()) {
                    // This is a substring match on the full class name, so the simple name
                    // "BackgroundService" matches any service whose name contains it.
                    if (!runningServices.get(i).service.getClassName().contains(serviceName)) {
                        i++;
                    } else {
                        isRunning = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            // An empty list returns false without entering the loop.
            return false;
        }
        return isRunning;
    }

    public final void requestStoragePermissions() {
        // The flag is reset here and set true in both callbacks, so it reads true only once the
        // request resolves, whether granted or denied.
        AppState.permissionFinished = false;
        // Android 11 introduced MANAGE_EXTERNAL_STORAGE for all-files access, so it is added to
        // the request from that version on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PermissionHelper.Callback.request(this, new PermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    AppState.permissionFinished = true;
                    // The auto-clean flag is saved before launching, so the clean screen opens on
                    // its own at most once. scanHomeJunk runs on every grant, either way.
                    if (!AppPrefs.isAutoCleanDone()
                        && RemoteConfig.getInstance().isAutoCleanEnabled()) {
                        AppPrefs.setAutoCleanDone(true);
                        startJunkClean();
                    }
                    scanHomeJunk();
                }

                @Override
                public void onDenied() {
                    AppState.permissionFinished = true;
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } else {
            PermissionHelper.Callback.request(this, new PermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    AppState.permissionFinished = true;
                    // Same grant path as above, for versions without MANAGE_EXTERNAL_STORAGE.
                    if (!AppPrefs.isAutoCleanDone()
                        && RemoteConfig.getInstance().isAutoCleanEnabled()) {
                        AppPrefs.setAutoCleanDone(true);
                        startJunkClean();
                    }
                    scanHomeJunk();
                }

                @Override
                public void onDenied() {
                    AppState.permissionFinished = true;
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public final void addWidget() {
        // Widget pinning needs API 26, and on older versions the method only logs.
        // requestPinAppWidget shows a system prompt, and the broadcast to CleanWidgetProvider is
        // sent only if the user pins the widget.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(getActivity(), CleanWidgetProvider.class);
            Bundle bundle = new Bundle();
            // This bundle is passed as the extras argument of the pin request.
            bundle.putString("ggg", "ggg");
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                // Callback sent when the widget is pinned
                Intent pinnedWidgetCallbackIntent = new Intent(getActivity(), CleanWidgetProvider.class);
                PendingIntent successCallback;

                // From Android 12 every PendingIntent has to declare its mutability, so
                // FLAG_IMMUTABLE is used there. Older versions use FLAG_ONE_SHOT so the callback
                // fires once. Request code 123 identifies this PendingIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    successCallback = PendingIntent.getBroadcast(this, 123, pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    successCallback = PendingIntent.getBroadcast(this, 123, pinnedWidgetCallbackIntent, PendingIntent.FLAG_ONE_SHOT);
                }
                appWidgetManager.requestPinAppWidget(myProvider, bundle, successCallback);
            } else {
                // The launcher does not support pinning, so nothing is requested.
                AppLog.d(TAG,"doAddWidget()==>isRequestPinAppWidgetSupported=false");
            }
        } else {
            AppLog.d(TAG,"doAddWidget()==>Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
        }
    }
}
