package app.ads;

import com.brivanix.kuaiya.battermanager.model.bean.clean.CacheListItem;
import com.brivanix.kuaiya.battermanager.receive.PackageAddRemoveReceiver;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless consumer. Each item must be a CacheListItem and is passed to
 * onCacheItemSafely.
 */
public class CacheItemConsumer implements Consumer {
    public static final CacheItemConsumer INSTANCE = new CacheItemConsumer();
    @Override
    public void accept(Object cacheListItem) {
        PackageAddRemoveReceiver.onCacheItemSafely((CacheListItem) cacheListItem);
    }
}
