package com.jallevia.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.midelor.util.ResultCallback;

/**
 * Runs work one task after another on a single background thread, so tasks that touch the same
 * settings or files never overlap. Callbacks are made on that thread; callers post to their views.
 */
public class AsyncRunner {
    private static Handler sHandler;

    /**
     * synchronized so that concurrent first calls start only one thread.
     */
    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            // The thread is never quit; it serves the whole process.
            HandlerThread thread = new HandlerThread("launcher-async");
            thread.start();
            Looper looper = thread.getLooper();
            sHandler = new Handler(looper);
        }
        return sHandler;
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            getHandler().post(runnable);
        }
    }

    /**
     * Runs the task in the background, then tells the callback (if any): "ok" when the task
     * finished, or the error message when it threw.
     */
    public static void runAsync(final Runnable task, final ResultCallback callback) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                String result = "ok";
                try {
                    if (task != null) {
                        task.run();
                    }
                } catch (RuntimeException e) {
                    // valueOf turns a null message into "null", so the callback never gets null.
                    result = String.valueOf(e.getMessage());
                }
                if (callback != null) {
                    callback.back(result);
                }
            }
        });
    }
}
