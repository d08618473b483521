/*
 * Lazily creates one HandlerThread and a Handler on its looper; report code posts Runnables
 * through getHandler, so they run one after another off the main thread.
 */
package com.baidu.haotian.sso.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Single background thread at background priority (10), shared by all report work.
 */
public class BackgroundHandlerThread extends HandlerThread {
    private static BackgroundHandlerThread instance;
    private static Handler handler = null;

    private BackgroundHandlerThread() {
        super("BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * The class lock makes creation happen once even when several threads ask together, and
     * getLooper waits until the started thread has its looper.
     */
    public static Handler getHandler() {
        synchronized (BackgroundHandlerThread.class) {
            ensureStarted();
            return handler;
        }
    }

    private static void ensureStarted() {
        if (instance == null) {
            instance = new BackgroundHandlerThread();
            instance.start();
            handler = new Handler(instance.getLooper());
        }
    }
}
