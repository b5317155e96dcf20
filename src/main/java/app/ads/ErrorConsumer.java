/*
 * Shared stateless error handler. It casts each error to Throwable and passes it to the receiver's
 * ignoreError.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.receive.PackageAddRemoveReceiver;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Object error) {
        PackageAddRemoveReceiver.ignoreError((Throwable) error);
    }
}
