/*
 * Provides threading helpers for RxJava 2 streams. Transformers, applied with compose(), move
 * upstream work to a background scheduler and deliver results on the Android main thread. A shared
 * fixed thread pool is also exposed.
 */
package app.ads;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RxSchedulers {

    /**
     * Ten threads, created when the class is first loaded. Threads of a fixed pool stay alive
     * until it is shut down, and none of the transformers below use this pool.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Upstream work subscribes on Schedulers.io(), and results are delivered on
     * AndroidSchedulers.mainThread().
     */
    public static <T> FlowableTransformer<T, T> applyIoSchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                // subscribeOn sets where the source is subscribed wherever it sits in the chain,
                // while observeOn switches only what follows. So the caller's operators after
                // compose run on the main thread.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same thread switch as applyIoSchedulers, for Observable.
     */
    public static <T> ObservableTransformer<T, T> applySingleIoSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Like applyIoSchedulers, but upstream runs on Schedulers.computation().
     */
    public static <T> FlowableTransformer<T, T> applyComputationSchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
