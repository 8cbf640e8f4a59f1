/*
 * Picks an icon, a title and an action from the "type" extra. Types 2, 3 and 5 ask the system to
 * stop other apps' background processes and show how many apps were asked; type 4 reports
 * connectivity. The Done button finishes the activity. Every type sets RESULT_OK, so the caller
 * learns that the screen was opened and closed, not whether the action did anything.
 */
package com.galmerex.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmerex.base.BaseActivity;

/**
 * One home function: 2 Phone Boost, 3 CPU Cooler, 4 Network Quality, 5 Battery Saver.
 */
public class FunctionActivity extends BaseActivity {
    public enum Mode { NORMAL }

    @BindView(R.id.ivFunctionIcon)
    public ImageView ivFunctionIcon;
    @BindView(R.id.tvFunctionTitle)
    public TextView tvFunctionTitle;
    @BindView(R.id.tvFunctionResult)
    public TextView tvFunctionResult;
    @BindView(R.id.btnFunctionDone)
    public Button btnFunctionDone;

    public static Intent createIntent(Context context, int type, Mode mode) {
        Intent intent = new Intent(context, FunctionActivity.class);
        // Only the type goes into the intent.
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_function;
    }

    @Override
    public void initView() {
        btnFunctionDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A missing or unknown type matches no case, so the icon, title and result text stay as
        // the layout defines them, and RESULT_OK is still set.
        switch (getIntent().getIntExtra("type", 0)) {
            case 2:
                show(R.drawable.ic_phone_boost, R.string.phone_boost);
                stopBackgroundApps();
                break;
            case 3:
                show(R.drawable.ic_cpu_cooler, R.string.cpu_cooler);
                stopBackgroundApps();
                break;
            case 4:
                show(R.drawable.ic_network_quality, R.string.network_quality);
                showNetwork();
                break;
            case 5:
                show(R.drawable.ic_battery_saver, R.string.battery_saver);
                stopBackgroundApps();
                break;
        }
        setResult(RESULT_OK);
    }

    private void show(int iconRes, int titleRes) {
        ivFunctionIcon.setImageResource(iconRes);
        tvFunctionTitle.setText(titleRes);
    }

    /**
     * Stops the background processes of every other installed non-system app.
     */
    private void stopBackgroundApps() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int count = 0;
        // Preinstalled system apps and this app are skipped.
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                manager.killBackgroundProcesses(info.packageName);
                // Counts apps that were asked to stop, whether or not they had any running
                // processes.
                count++;
            }
        }
        tvFunctionResult.setText(getString(R.string.function_apps_stopped, count));
    }

    /**
     * Shows whether the active network reaches the internet and over which transport.
     */
    private void showNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Having no capabilities, or having no INTERNET capability, counts as offline.
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            tvFunctionResult.setText(R.string.network_offline);
            return;
        }
        int transport;
        // Transports are checked in order, so a network reporting both Wi-Fi and cellular is shown
        // as Wi-Fi.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            transport = R.string.network_wifi;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            transport = R.string.network_cellular;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            transport = R.string.network_ethernet;
        } else {
            transport = R.string.network_other;
        }
        tvFunctionResult.setText(getString(R.string.network_online, getString(transport)));
    }
}
