/*
 * Executor backed by a fixed pool of five threads. Extra tasks queue until a thread is free, and
 * the pool is never shut down.
 */
package app.ads;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PooledExecutor implements Executor {


    private final ExecutorService threadPool = Executors.newFixedThreadPool(5);


    @Override
    public void execute(@NonNull Runnable command) {
        threadPool.execute(command);
    }
}
