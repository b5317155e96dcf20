/*
 * Event bus on a PublishSubject. post pushes an event to current subscribers, and toObservable
 * gives a stream filtered to one type, so subscribers see only events posted after they subscribe.
 * getInstance lazily builds one shared instance, while the public constructor makes a separate bus
 * with its own stream.
 */
package app.ads;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {
    private volatile static RxBus instance;

    private final Subject<Object> subject;
    private final Map<Class<?>, Object> stickyEvents;

    public RxBus() {
        // toSerialized lets post be called from several threads without overlapping onNext calls.
        subject = PublishSubject.create().toSerialized();
        stickyEvents = new ConcurrentHashMap<>();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(final Class<T> type) {
        // ofType passes subclasses too, so subscribing to Object.class receives every event.
        return subject.ofType(type);
    }
}
