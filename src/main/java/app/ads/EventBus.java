package app.ads;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus on a serialized PublishProcessor. Subscribers get only the events of the
 * type they ask for, posted after they subscribed.
 */
public class EventBus {
    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built bus.
     */
    private static volatile EventBus instance;
    private final FlowableProcessor<Object> processor;

    private EventBus() {
        // toSerialized lets post be called from any thread; a bare PublishProcessor needs its
        // onNext calls never to overlap.
        processor = PublishProcessor.create().toSerialized();
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        processor.onNext(event);
    }

    public <T> Flowable<T> observe(Class<T> type) {
        return processor.ofType(type);
    }
}
