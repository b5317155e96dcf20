package app.ads;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so one shared INSTANCE serves everyone. The object must be a Throwable.
 */
public class ErrorConsumer2 implements Consumer {
    public static final ErrorConsumer2 INSTANCE = new ErrorConsumer2();

    @Override
    public void accept(Object object) {
        AppsManager.reportError((Throwable) object);
    }
}
