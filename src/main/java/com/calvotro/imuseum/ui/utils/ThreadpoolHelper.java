/*
 * Lazily creates a cached thread pool on the first getInstance call and returns that same executor
 * on later calls, which reuse its idle threads.
 */
package com.calvotro.imuseum.ui.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadpoolHelper {
    private static ExecutorService executor;

    public static ExecutorService getInstance() {
        if (executor == null){
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
