package app.ads;

import io.reactivex.functions.Action;

import com.brivanix.kuaiya.battermanager.receive.PackageAddRemoveReceiver;

/**
 * Shared stateless action. Running it calls the receiver's onScanCompleteSafely.
 */
public class ReceiverStartAction implements Action {
    public static final ReceiverStartAction INSTANCE = new ReceiverStartAction();

    @Override
    public void run() {
        PackageAddRemoveReceiver.onScanCompleteSafely();
    }
}
