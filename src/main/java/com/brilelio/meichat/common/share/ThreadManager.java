package com.brilelio.meichat.common.share;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where short background jobs run (getShortPool) and how they hand results back to the main
 * thread (runOnUiThread, postDelayed).
 */
public class ThreadManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService shortPool;

    /** A small pool for jobs that finish quickly (a download, a file write). */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null || shortPool.isShutdown()) {
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }

    /** Runs r on the main thread: at once if already on it, else as soon as it is free. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /** Runs r on the main thread after delayMs. */
    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}
