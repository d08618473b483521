package com.baidu.haotian.sso.task;

import com.baidu.haotian.sso.util.UiUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's tasks one after another on a background thread; a failing task is logged.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * One thread: tasks run in submission order and never concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ssosdk-task"));

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void submit(BaseTask task) {
        executor.execute(() -> {
            try {
                task.execute();
            } catch (Throwable t) {
                // Throwable, so errors are logged as well as exceptions.
                UiUtils.logThrowable(t);
            }
        });
    }
}
