/*
 * A Flowable source bound to one manager and one category. Each subscription hands both, plus its
 * own emitter, to AppsManager.emitIconFor, so every subscriber starts a fresh call for that
 * category.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class AppsManagerSubscriber implements FlowableOnSubscribe {
    private final AppsManager appsManager;
    private final String category;

    public AppsManagerSubscriber(AppsManager appsManager, String category) {
        this.appsManager = appsManager;
        this.category = category;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        AppsManager.emitIconFor(this.appsManager, this.category, emitter);
    }
}
