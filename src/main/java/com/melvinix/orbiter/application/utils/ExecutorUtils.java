/*
 * Keeps one lazily created, shared fixed-size thread pool and runs submitted tasks on it.
 */
package com.melvinix.orbiter.application.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {
    private ExecutorUtils() {
        // Sizes the pool at twice the processor count, so 4 cores give 8 threads.
        threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    }
    private static ExecutorUtils executorUtils;
    private static ExecutorService threadPool;
    public static ExecutorUtils getInstance(){
        if(executorUtils == null){
            executorUtils = new ExecutorUtils();
        }
        return executorUtils;
    }
    public void excute(Runnable runnable){
        threadPool.execute(runnable);
    }
}
