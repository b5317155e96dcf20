package com.brivanix.kuaiya.battermanager.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CacheListItem;
import com.facebook.FacebookSdk;

import app.ads.CacheItemConsumer;
import app.ads.ConfigPrefs;
import app.ads.ErrorConsumer;
import app.ads.JunkCleanNotification;
import app.ads.PackageScanEmitter;
import app.ads.ReceiverStartAction;
import app.ads.RemoteConfig;
import app.ads.RxSchedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;

/**
 * Reacts to package removals by scanning cache sizes and possibly showing a junk-clean notice,
 * under a daily cap and two 30-minute quiet periods.
 */
public class PackageAddRemoveReceiver extends BroadcastReceiver {

    private Method packageSizeInfoMethod;

    private Disposable scanDisposable;
    private CacheListItem lastCacheItem = null;
    private long totalCacheSize;

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Removals that are part of an update carry EXTRA_REPLACING, so only real uninstalls and
        // installs get past here.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        this.context = context;
        final String action = intent.getAction();
        handleAction(intent, action);
    }

    private void handleAction(Intent intent, String action) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            String receivedData = intent.getDataString();
            if (TextUtils.isEmpty(receivedData)) {
                return;
            }
            // Set to 1 before the remote lookup, so a missing config or a value that fails to
            // parse leaves a cap of one notice per day.
            MainApplication.junkReminderDailyLimit = 1;
            try {
                String cleanCount = RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).getString("clean_count", "1000");
                MainApplication.junkReminderDailyLimit = Integer.parseInt(cleanCount);
            } catch (Exception ignored) {

            }
            // Turns "package:com.example" into "com.example".
            String packageName = receivedData.replace("package:", "");
            if (ConfigPrefs.getInt(MainApplication.getAppContext(), "SP_JUNK_CLEANTODAY_COUNT", 0) >= MainApplication.junkReminderDailyLimit) {
                return;
            }
            //安装小于三十分钟不弹,刚清理不弹
            if (System.currentTimeMillis() - MainApplication.installTime < 30 * 60 * 1000) {
                return;
            }

            // Same half-hour gap measured from the last finished clean; a missing key reads as 0
            // and never blocks.
            if (System.currentTimeMillis() - ConfigPrefs.getLong(context, "SP_CLEAN_IS_OVER", 0L) < 30 * 60 * 1000) {
                return;
            }

            if (ConfigPrefs.getBoolean("sp_is_junk_reminder", true)) {
                startCacheScan(packageName);
                // Counted even when the scan later finds nothing, so each qualifying removal uses
                // up one slot of the daily cap.
                ConfigPrefs.incrementCount("SP_JUNK_CLEANTODAY_COUNT");
            }

        }
    }

    private void startCacheScan(final String packageName) {
        // Runs on the io schedulers; the subscription is kept in a field but the receiver never
        // disposes it.
        scanDisposable = Flowable
            .create(new PackageScanEmitter(this, packageName), BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.applyIoSchedulers())
            .subscribe(CacheItemConsumer.INSTANCE, ErrorConsumer.INSTANCE, ReceiverStartAction.INSTANCE);
    }

    private void queryPackageSize(String packageName, FlowableEmitter<CacheListItem> emitter) throws Exception {
        getPackageCacheInfo(packageName, emitter);
    }

    private static void handleError(Throwable throwable) throws Exception {
    }

    /**
     * Notifies only when the item reports no cache; any positive cacheSize returns without doing
     * anything.
     */
    private static void onCacheItem(CacheListItem item) throws Exception{
        if (item.cacheSize > 0) {
            return;
        }
        Context context = FacebookSdk.getApplicationContext();
        JunkCleanNotification.checkJunkAndNotify(context);
    }

    private static void onScanComplete() throws Exception{
        Context context = FacebookSdk.getApplicationContext();
        JunkCleanNotification.checkJunkAndNotify(context);
    }


    /**
     * Queries the cache size of a package through the hidden getPackageSizeInfo method.
     *
     * @param packageName
     */
    private CacheListItem getPackageCacheInfo(String packageName, final FlowableEmitter<CacheListItem> emitter) {
        try {
            if (packageSizeInfoMethod == null) {
                PackageManager pm = context.getPackageManager();
                packageSizeInfoMethod = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            packageSizeInfoMethod.invoke(context.getPackageManager(), packageName,
                new IPackageStatsObserver.Stub() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                        throws RemoteException {
                        // Locks the anonymous observer itself, so this only serialises callbacks
                        // delivered to this one observer.
                        synchronized (this) {
                            // The first failed query or zero-size result completes the stream;
                            // each positive result emits one item and adds to totalCacheSize.
                            if (succeeded && pStats.cacheSize > 0) {
                                try {
                                    PackageManager pm = context.getPackageManager();
                                    try {
                                        // If the label lookup runs out of memory, lastCacheItem
                                        // keeps its earlier value, and that value is emitted again
                                        // below.
                                        lastCacheItem = new CacheListItem(pStats.packageName,pm.getApplicationLabel(pm.getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString(), null, pStats.cacheSize);
                                    } catch (OutOfMemoryError e) {
                                        e.printStackTrace();
                                    }
                                    totalCacheSize += pStats.cacheSize;
                                    emitter.onNext(lastCacheItem);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                emitter.onComplete();
                            }
                        }
                    }
                });
            // getPackageSizeInfo answers asynchronously. The 30 ms pause blocks the calling
            // thread, and the returned lastCacheItem can still be the result of an earlier query.
            SystemClock.sleep(30);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastCacheItem;
    }

    /**
     * These static wrappers let the methods that declare checked exceptions be called without a
     * throws clause; the original throwable is rethrown unchanged.
     */
    public static void onScanCompleteSafely() {
        try {
            onScanComplete();
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void onCacheItemSafely(CacheListItem item) {
        try {
            onCacheItem(item);
        }
        catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void queryPackageSizeOn(PackageAddRemoveReceiver receiver, String packageName, final FlowableEmitter<CacheListItem> emitter) {
        try {
            receiver.queryPackageSize(packageName, emitter);
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void ignoreError(Throwable throwable) {
        try {
            handleError(throwable);
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
