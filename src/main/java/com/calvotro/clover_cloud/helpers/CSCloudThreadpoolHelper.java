/*
 * Lazily created shared executors: a cached thread pool for background work, and an Executor that
 * posts tasks to the main thread's looper.
 */
package com.calvotro.clover_cloud.helpers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CSCloudThreadpoolHelper {

    public static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Returns at once, and tasks run later on the main thread in the order they were
            // posted.
            handler.post(command);
        }
    }

    public static ExecutorService getInstance() {
        // A cached pool reuses idle threads and adds new ones as needed, with no fixed upper
        // count.
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }
    public static MainThreadExecutor getMainThreadInstance() {
        if (mainThreadExecutor == null) {
            mainThreadExecutor = new MainThreadExecutor();
        }
        return mainThreadExecutor;
    }
    private static ExecutorService executorService;
    private static MainThreadExecutor mainThreadExecutor;
}
