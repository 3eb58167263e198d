/*
 * Runs each given task on one cached thread pool held for the whole process; newInstance only
 * returns the shared instance, since addExecuteTask is static.
 */
package com.dortefen.commons.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on a shared pool.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ThreadPoolManager newInstance() {
        return INSTANCE;
    }

    public static void addExecuteTask(Runnable task) {
        POOL.execute(task);
    }
}
