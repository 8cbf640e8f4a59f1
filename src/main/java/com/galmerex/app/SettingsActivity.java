/*
 * Fills a single text view with the installed versionName through a formatted string resource.
 */
package com.galmerex.app;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.galmerex.base.BaseActivity;
import com.galmerex.clean.R;

/**
 * Shows the app's name and version.
 */
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.tvVersion)
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initData() {
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // tvVersion is already bound at this point, because BaseActivity binds views before it
            // calls initData.
            tvVersion.setText(getString(R.string.settings_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed
            throw new IllegalStateException(e);
        }
    }
}
