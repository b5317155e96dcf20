package com.brivanix.kuaiya.battermanager.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.tools.batterydoctor.R;

import app.ads.AppInfoConsumer;
import app.ads.AppsEmitterAction;
import app.ads.AppsManagerSubscriber;
import app.ads.AppsErrorConsumer;
import app.ads.ImageErrorConsumer;
import app.ads.ImageSuccessConsumer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Installed apps by package name, filled once in the background by loadApps, and their icons,
 * loaded on demand and kept until clearCache.
 */
public class AppsManager {
    private static final String TAG = "AppsManager";
    private static AppsManager instance;

    // Filled on a worker thread while other threads read it.
    private final Map<String, ApplicationInfo> apps = new ConcurrentHashMap<>();
    private final Map<String, Drawable> icons = new ConcurrentHashMap<>();

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized AppsManager getInstance() {
        if (instance == null) {
            instance = new AppsManager();
        }
        return instance;
    }

    private Context getContext() {
        return MainApplication.getAppContext();
    }

    /**
     * Lists the installed apps on the io scheduler; each one is stored as it arrives.
     */
    public void loadApps() {
        // BUFFER keeps every emitted app until the consumer takes it. With no observeOn, the
        // consumer also runs on the io thread.
        Flowable.create(new AppsEmitterAction(this), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .subscribe(new AppInfoConsumer(this), AppsErrorConsumer.INSTANCE);
    }

    /**
     * The live map, brought up to the apps installed now: a screen opened without the splash finds
     * it filled, and a package removed while the app runs is gone from it.
     */
    public Map<String, ApplicationInfo> getAllApps() {
        // A fresh snapshot of the installed packages, compared against the live map below.
        Map<String, ApplicationInfo> installed = new HashMap<>();
        for (ApplicationInfo info : getContext().getPackageManager().getInstalledApplications(0)) {
            installed.put(info.packageName, info);
        }
        // Drops packages no longer installed before putAll adds new ones and replaces stale
        // entries. Callers get the live map, so other threads may see it between the two steps,
        // and later loadApps events change it too.
        apps.keySet().retainAll(installed.keySet());
        apps.putAll(installed);
        return apps;
    }

    /**
     * The icon from the cache, loaded and cached on the first call. Null for an unknown package.
     */
    public Drawable getCachedIcon(String packageName) {
        // ConcurrentHashMap rejects null keys, so a null name must return before the lookup.
        if (packageName == null) {
            return null;
        }
        Drawable icon = icons.get(packageName);
        if (icon == null) {
            icon = getIcon(packageName);
            // Null is not stored (ConcurrentHashMap rejects null values), so an unknown package is
            // looked up again on every call.
            if (icon != null) {
                icons.put(packageName, icon);
            }
        }
        return icon;
    }

    /**
     * Loads the icon from the package manager; null for an unknown package.
     */
    public Drawable getIcon(String packageName) {
        try {
            return getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Loads the icon on the io scheduler and shows it on the main thread; an unknown package shows
     * the default icon.
     */
    public void loadIcon(String packageName, ImageView imageView) {
        // Only one icon is emitted, so LATEST drops nothing; observeOn moves the result to the
        // main thread, where the ImageView may be touched.
        Flowable.create(new AppsManagerSubscriber(this, packageName), BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageSuccessConsumer(imageView), new ImageErrorConsumer(imageView));
    }

    public void clearCache() {
        icons.clear();
    }

    /**
     * An unknown package becomes an error so the error path shows the default icon; otherwise
     * exactly one IconResult, then completion.
     */
    public static void emitIconFor(AppsManager manager, String packageName, FlowableEmitter<IconResult> emitter) {
        Drawable icon = manager.getCachedIcon(packageName);
        if (icon == null) {
            emitter.onError(new PackageManager.NameNotFoundException(packageName));
            return;
        }
        emitter.onNext(new IconResult(packageName, icon));
        emitter.onComplete();
    }

    /**
     * One event per installed app, then completion; nothing is emitted before the whole list is
     * fetched.
     */
    public static void collectAppsFor(AppsManager manager, FlowableEmitter<AppInfoEvent> emitter) {
        List<ApplicationInfo> installed = manager.getContext().getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : installed) {
            emitter.onNext(new AppInfoEvent(info.packageName, info));
        }
        emitter.onComplete();
    }

    public static void dispatchEvent(AppsManager manager, AppInfoEvent event) {
        // A later event for the same package replaces the earlier entry.
        manager.apps.put(event.packageName, event.applicationInfo);
    }

    public static void showIcon(ImageView imageView, IconResult result) {
        imageView.setImageDrawable(result.icon);
    }

    public static void showError(ImageView imageView, Throwable throwable) {
        // The throwable is not looked at; any failure shows the default launcher icon.
        imageView.setImageResource(R.mipmap.ic_launcher_default);
    }

    public static void reportError(Throwable throwable) {
        Log.e(TAG, "loading apps failed", throwable);
    }

    public static class AppInfoEvent {
        public final String packageName;
        public final ApplicationInfo applicationInfo;

        public AppInfoEvent(String packageName, ApplicationInfo applicationInfo) {
            this.packageName = packageName;
            this.applicationInfo = applicationInfo;
        }
    }

    public static class IconResult {
        public final String packageName;
        public final Drawable icon;

        public IconResult(String packageName, Drawable icon) {
            this.packageName = packageName;
            this.icon = icon;
        }
    }
}
