/*
 * Stateless RxJava error consumer, shared through INSTANCE, that forwards each Throwable to
 * JunkCleanNotification.ignoreError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class JunkNotificationErrorConsumer implements Consumer<Throwable> {

    public static final JunkNotificationErrorConsumer INSTANCE = new JunkNotificationErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        JunkCleanNotification.ignoreError(throwable);
    }
}
