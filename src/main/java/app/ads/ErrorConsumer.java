package app.ads;

import com.brivanix.kuaiya.battermanager.receive.PackageAddRemoveReceiver;

/**
 * Shared stateless error handler that passes each error to ignoreError.
 */
public class ErrorConsumer implements ResultConsumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Object error) {
        PackageAddRemoveReceiver.ignoreError((Throwable) error);
    }
}
