package app.ads;

import com.brivanix.kuaiya.battermanager.receive.PackageAddRemoveReceiver;

/**
 * Shared stateless action. Running it calls the receiver's clearAllCacheSafely.
 */
public class ReceiverStartAction implements Action2 {
    public static final ReceiverStartAction INSTANCE = new ReceiverStartAction();

    @Override
    public void a() {
        PackageAddRemoveReceiver.clearAllCacheSafely();
    }
}
