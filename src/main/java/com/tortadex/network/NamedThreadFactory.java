/*
 * Names each pool thread with a counter starting at 0. The AtomicInteger keeps the numbers unique
 * when the pool creates threads concurrently.
 */
package com.tortadex.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread trd = new Thread(r, "myThreadPool thread:"
                + threadCounter.getAndIncrement());
        new StringBuilder("新建线程").append(trd.getName());
        return trd;
    }

}
