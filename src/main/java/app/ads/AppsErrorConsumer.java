/*
 * A stateless Consumer, shared through INSTANCE, that passes each RxJava error to
 * AppsManager.reportError.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import io.reactivex.functions.Consumer;

public class AppsErrorConsumer implements Consumer {
    public static final AppsErrorConsumer INSTANCE = new AppsErrorConsumer();

    @Override
    public void accept(Object object) {
        AppsManager.reportError((Throwable) object);
    }
}
