/*
 * Flowable source bound to one receiver and one package name. On each subscription it passes both,
 * with that subscription's emitter, to the static queryPackageSizeOn, which is left to emit on it.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.receive.PackageAddRemoveReceiver;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class PackageScanEmitter implements FlowableOnSubscribe {
    private final PackageAddRemoveReceiver receiver;
    private final String packageName;

    public PackageScanEmitter(PackageAddRemoveReceiver receiver, String packageName) {
        this.receiver = receiver;
        this.packageName = packageName;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        PackageAddRemoveReceiver.queryPackageSizeOn(receiver, packageName, emitter);
    }
}
