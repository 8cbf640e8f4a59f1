package com.cleaner.core.common.remote;

import com.galmerex.app.AppHolder;
import com.galmerex.clean.R;

/**
 * Feature switches. There is no config server: the values are the local defaults in bools.xml.
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean isKeepAliveEnabled() {
        return AppHolder.getContext().getResources().getBoolean(R.bool.keep_alive_enabled);
    }

    public boolean isAutoCleanEnabled() {
        return AppHolder.getContext().getResources().getBoolean(R.bool.auto_clean_enabled);
    }
}
