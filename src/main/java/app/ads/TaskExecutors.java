/*
 * Supplies thread pools sized from the CPU count, plus one shared executor that posts work to the
 * main thread. The static block computes the sizes first and then creates the singleton that holds
 * the main-thread executor.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutors {

    static final int CORE_POOL_SIZE;
    static final int MAX_POOL_SIZE;
    private static final TaskExecutors INSTANCE;
    private static final int CPU_COUNT;

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT + 1;
        // Example: with 4 processors, the core size is 5 and the maximum is 9.
        MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
        INSTANCE = new TaskExecutors();
    }

    private final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();

    private TaskExecutors() {

    }

    public static ExecutorService newBackgroundExecutor() {
        // The queue is unbounded, so once the core threads are busy, new tasks wait in it. Threads
        // beyond the core size are only created when the queue refuses a task.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
        // Lets idle core threads end after the 1-second keep-alive, so an unused pool holds no
        // threads.
        allowCoreTimeout(pool, true);
        return pool;
    }

    @SuppressLint("NewApi")
    public static void allowCoreTimeout(ThreadPoolExecutor pool, boolean allowCoreTimeout) {
        // allowCoreThreadTimeOut exists from API 9 onward. Below that the call is skipped, and
        // core threads stay alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            pool.allowCoreThreadTimeOut(allowCoreTimeout);
        }
    }

    public static Executor mainThreadExecutor() {
        return INSTANCE.MAIN_THREAD_EXECUTOR;
    }

    static class MainThreadExecutor implements Executor {

        private MainThreadExecutor() {

        }

        @Override
        public void execute(Runnable command) {
            // Each command gets a new Handler on the main looper. It runs after the work already
            // queued on the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
