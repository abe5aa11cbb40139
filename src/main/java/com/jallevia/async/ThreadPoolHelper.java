package com.jallevia.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared pool of background threads for work that may run side by side (loading icons and
 * folders of the App Library). Idle threads end after a while.
 */
public class ThreadPoolHelper {
    /**
     * Between 2 and 4 threads: 8 cores give 4, 1 core gives 2.
     */
    private static final int POOL_SIZE = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
    private static final ExecutorService POOL;

    static {
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait rather
        // than add threads or get rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "launcher-pool-" + count.incrementAndGet());
                        // Daemon threads do not keep the process's JVM alive.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Core threads also end after 30 s idle, so an idle app holds no pool threads.
        executor.allowCoreThreadTimeOut(true);
        POOL = executor;
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }
}
