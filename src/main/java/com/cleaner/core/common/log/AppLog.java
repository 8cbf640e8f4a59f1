/*
 * Thin static wrappers that hand tag and message to android.util.Log at info or debug level.
 */
package com.cleaner.core.common.log;

import android.util.Log;

public class AppLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
