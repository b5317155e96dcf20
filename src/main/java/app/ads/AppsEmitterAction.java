/*
 * Serves as the source of a Flowable: each subscription hands its emitter and the held manager to
 * AppsManager.collectAppsFor, and that call does all the emitting.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class AppsEmitterAction implements FlowableOnSubscribe {
    private final AppsManager appsManager;

    public AppsEmitterAction(AppsManager appsManager) {
        this.appsManager = appsManager;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        AppsManager.collectAppsFor(this.appsManager, emitter);
    }
}
