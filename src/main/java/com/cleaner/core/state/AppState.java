package com.cleaner.core.state;

public class AppState {
    /** Set once the storage permission request has been answered, either way. */
    public static boolean permissionFinished;
}
