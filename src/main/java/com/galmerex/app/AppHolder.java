package com.galmerex.app;

import android.content.Context;

import cleaner.engine.junk.callback.ScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context and the clean engine once the Application hands it over.
 */
public class AppHolder {
    private static Context context;
    private static ScanCallback scanCallback;
    private static final List<ScanCallbackListener> listeners = new ArrayList<>();

    /**
     * Told once when the engine is handed over.
     */
    public interface ScanCallbackListener {
        void onScanCallback(ScanCallback callback);
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppHolder.context = context;
    }

    public static ScanCallback getScanCallback() {
        return scanCallback;
    }

    /**
     * Stores the engine and tells every waiting listener.
     */
    public static void setScanCallback(ScanCallback callback) {
        scanCallback = callback;
        for (ScanCallbackListener listener : listeners) {
            listener.onScanCallback(callback);
        }
        listeners.clear();
    }

    public static void addScanCallbackListener(ScanCallbackListener listener) {
        listeners.add(listener);
    }
}
