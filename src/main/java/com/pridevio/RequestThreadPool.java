/*
 * Keeps one process-wide thread pool for request work. execute hands a Runnable to EXECUTOR, which
 * gets its threads from THREAD_FACTORY and is sized from the CPU count read once when the class
 * loads.
 */
package com.pridevio;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestThreadPool {

    /**
     * Read once when the class loads, so later changes in the available processors are not seen.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, with 4 CPUs the core size is 5 and the maximum 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final long KEEP_ALIVE_SECONDS = 10;
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbering starts at 1 and is atomic, so threads created at the same time still get
        // distinct names such as YLThread#1 and YLThread#2.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable,"YLThread#"+threadNumber.getAndIncrement());
        }
    };
    /**
     * Because the queue is unbounded, threads beyond the core count are never created. Extra tasks
     * wait, and the keep-alive applies only above core.
     */
    public static final Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), THREAD_FACTORY);

    public static void execute(Runnable r) {
        EXECUTOR.execute(r);
    }



}
