/*
 * Adapts AppsManager.dispatchEvent to an RxJava Consumer: each item is cast to
 * AppsManager.AppInfoEvent and passed along with the manager given at construction.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import io.reactivex.functions.Consumer;

public class AppInfoConsumer implements Consumer {
    private final AppsManager appsManager;

    public AppInfoConsumer(AppsManager appsManager) {
        this.appsManager = appsManager;
    }

    @Override
    public void accept(Object object) {
        AppsManager.dispatchEvent(this.appsManager, (AppsManager.AppInfoEvent) object);
    }
}
