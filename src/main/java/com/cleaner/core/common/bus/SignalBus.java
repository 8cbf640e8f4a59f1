/*
 * One static MutableLiveData; PermissionHelper sets "permission" on it with setValue, which needs
 * the main thread.
 */
package com.cleaner.core.common.bus;

import androidx.lifecycle.MutableLiveData;

/**
 * One app-wide signal channel.
 */
public class SignalBus {
    private static final MutableLiveData<String> BUS = new MutableLiveData<>();

    public static MutableLiveData<String> get() {
        return BUS;
    }
}
