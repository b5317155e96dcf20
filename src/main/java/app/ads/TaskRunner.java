/*
 * Lazy, double-checked singleton built on a default AppExecutors. execute hands work to the
 * five-thread background pool, so tasks run off the calling thread and may run at the same time as
 * each other.
 */
package app.ads;

import android.support.annotation.NonNull;

public class TaskRunner {
    private volatile static TaskRunner instance;

    private AppExecutors executors;

    private TaskRunner(@NonNull AppExecutors executors) {
        this.executors = executors;
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (TaskRunner.class) {
                if (instance == null) {
                    instance = new TaskRunner(new AppExecutors());
                }
            }
        }
        return instance;
    }

    /**
     * Only the background executor is used here, even though AppExecutors also builds network and
     * main-thread executors.
     */
    public void execute(Runnable runnable) {
        executors.getBackgroundExecutor().execute(runnable);
    }
}
