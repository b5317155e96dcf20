package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RxSchedulers {

    /**
     * One pool of 10 threads shared by the whole process; tasks beyond 10 wait in its queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Upstream work subscribes on SchedulerProvider.io(), and results are delivered on
     * MainThreadSchedulers.mainThread().
     */
    public static <T> CacheScanTransformer<T, T> applyIoSchedulers() {
        return new CacheScanTransformer<T, T>() {
            @Override
            public CacheScanFlowable<T> apply(CacheScanFlowable<T> upstream) {
                return upstream
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(MainThreadSchedulers.mainThread());
            }
        };
    }

    /**
     * Same thread switch as applyIoSchedulers, for AsyncStream.
     */
    public static <T> AsyncStreamTransformer<T, T> applySingleIoSchedulers() {
        return new AsyncStreamTransformer<T, T>() {
            @Override
            public AsyncStream<T> apply(AsyncStream<T> upstream) {
                return upstream
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(MainThreadSchedulers.mainThread());
            }
        };
    }

    /**
     * Like applyIoSchedulers, but upstream runs on SchedulerProvider.computation().
     */
    public static <T> CacheScanTransformer<T, T> applyComputationSchedulers() {
        return new CacheScanTransformer<T, T>() {
            @Override
            public CacheScanFlowable<T> apply(CacheScanFlowable<T> upstream) {
                return upstream
                        .subscribeOn(SchedulerProvider.computation())
                        .observeOn(MainThreadSchedulers.mainThread());
            }
        };
    }
}
