/*
 * Owns a single process-wide ThreadPoolExecutor, built when the class initializes from static
 * fields declared before it, and exposes it only through execute. When the pool is saturated, the
 * oldest queued task is dropped to admit the new one.
 */
package com.tortadex.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {

    private static int corePoolSize = 5;
    private static int maxPoolSize = 50;
    private static int keepAliveSeconds = 5;

    /**
     * The queue is bounded to 300, so threads beyond the 5 core ones start only after 300 tasks
     * are waiting. Rejection begins once 50 threads are running and the queue is full.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(300);

    private static ThreadFactory threadFactory = new NamedThreadFactory();

    // 创建线程管理器
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
            workQueue, threadFactory, new DiscardOldestHandler());

    /**
     * 增加一个runnable，如果线程池没有达到corePoolSize就新建一个线程执行，
     * 如果线程池达到corePoolSize就加入workQueue等待调用，
     * 如果workQueue已经满了，就新建一个新的线程执行，
     * 如果已经达到maxPoolSize，就调用rejectedExecution方法
     * corePoolSize：线程池的核心线程数量
     * maxPoolSize：线程池中最大的可运行的线程数量（非核心线程数达到最大数量的时候会执行）
     * keepAliveSeconds：非核心线程空闲时继续存活的时间
     * workQueue：任务队列。
     */
    public static void execute(Runnable run) {
        executor.execute(run);
    }

    /**
     * 丢弃队列中最旧的任务，然后重新提交新的任务
     */
    final static class DiscardOldestHandler extends
            ThreadPoolExecutor.DiscardOldestPolicy {

        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            super.rejectedExecution(r, e);
        }

    }

}
