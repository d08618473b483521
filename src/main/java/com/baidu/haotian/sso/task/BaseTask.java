package com.baidu.haotian.sso.task;

/**
 * Work run by TaskExecutor off the caller's thread.
 */
public abstract class BaseTask {
    /**
     * TaskExecutor catches and logs whatever this throws, so the next task still runs.
     */
    public abstract void execute();
}
