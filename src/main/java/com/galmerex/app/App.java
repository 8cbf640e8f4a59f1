/*
 * Stores the application context before building JunkEngine, so that code which reads AppHolder's
 * context works from then on.
 */
package com.galmerex.app;

import android.app.Application;

import androidx.work.Configuration;

import cleaner.engine.junk.JunkEngine;

public class App extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.setContext(this);
        // Handing over the engine also notifies and clears any listeners that registered earlier.
        AppHolder.setScanCallback(new JunkEngine(this));
    }

    /**
     * WorkManager starts on demand with this configuration (no manifest merging here).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
