/*
 * Runs the wrapped task and then the optional completion callback, on the same thread. If the task
 * throws, the callback is skipped and the exception propagates.
 */
package com.da.config.net;

final class TaskWithCallback implements Runnable {

    final Runnable run0;
    final CompletionCallback run1;

    TaskWithCallback(Runnable run, CompletionCallback run2) {
        this.run0 = run;
        this.run1 = run2;
    }

    @Override
    public final void run() {
        run0.run();
        if (run1 != null) {
            run1.onComplete();
        }
    }
}
