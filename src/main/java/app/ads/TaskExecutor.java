/*
 * ThreadPoolExecutor subclass whose submitTask passes a DownloadRunnable to submit, so an
 * exception it throws is captured in the resulting Future, which submitTask does not return.
 */
package app.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {
    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void submitTask(DownloadRunnable runnable){
        submit(runnable);
    }

}
