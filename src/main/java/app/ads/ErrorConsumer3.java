package app.ads;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so the single INSTANCE can be shared by every subscriber.
 */
class ErrorConsumer3 implements Consumer<Throwable> {

    public static final ErrorConsumer3 INSTANCE = new ErrorConsumer3();

    @Override
    public void accept(Throwable throwable) {
        JunkCleanNotification.ignoreError(throwable);
    }
}
