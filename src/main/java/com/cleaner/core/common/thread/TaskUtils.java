package com.cleaner.core.common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import SPEESUDUYOUHA011.SPEESUDUYOUHA002.e;

/**
 * Main-thread posting and background tasks whose result comes back on the main thread.
 */
public class TaskUtils {

    public static void postDelayed(long ms, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, ms);
    }

    public static TaskUtils create() {
        return new TaskUtils();
    }

    public <T> Task<T> background(Callable<T> callable) {
        return new Task<>(callable);
    }

    public static class Task<T> {
        private final Callable<T> callable;

        Task(Callable<T> callable) {
            this.callable = callable;
        }

        /** Runs the callable on a new thread and hands its result to the consumer on the main thread. */
        public void subscribe(e<T> consumer) {
            new Thread(() -> {
                T result;
                try {
                    result = callable.call();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                new Handler(Looper.getMainLooper()).post(() -> consumer.a(result));
            }).start();
        }
    }
}
