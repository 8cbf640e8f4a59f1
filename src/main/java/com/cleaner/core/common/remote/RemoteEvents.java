package com.cleaner.core.common.remote;

import android.content.Context;

import com.cleaner.core.common.log.AppLog;

/**
 * Analytics events; with no remote service they are only logged.
 */
public class RemoteEvents {

    public static void log(Context context, String name) {
        AppLog.i("RemoteEvents", name);
    }
}
