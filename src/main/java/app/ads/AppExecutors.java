/*
 * Bundles three executors that callers reach through one object: a five-thread PooledExecutor for
 * background work, a ten-thread fixed pool for network work, and MainThreadExecutor, which runs
 * tasks on the Android main thread. The public constructor wires up these defaults, while the
 * package-private one lets code in app.ads pass its own executors. Only the background executor
 * has a getter.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor backgroundExecutor;
    private final Executor networkExecutor;
    private final Executor mainExecutor;


    AppExecutors(Executor backgroundExecutor, Executor networkExecutor, Executor mainExecutor) {
        this.backgroundExecutor = backgroundExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    public AppExecutors() {
        // Each AppExecutors built this way creates new thread pools, so sharing one instance, as
        // TaskRunner does, avoids extra pools.
        this(new PooledExecutor(), Executors.newFixedThreadPool(10), new MainThreadExecutor());
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    static class MainThreadExecutor implements Executor{

        /**
         * The Handler is bound to the main Looper when it is created, so this executor can be
         * built on any thread and still runs commands on the main thread, in the order they were
         * posted.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }
}
