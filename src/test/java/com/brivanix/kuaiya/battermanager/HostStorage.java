package com.brivanix.kuaiya.battermanager;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part (not the app's): a device answers package stats from a binder thread, and frees the app
 * caches on freeStorageAndNotify and then calls the observer; Robolectric's shadow answers stats only when the
 * main looper runs, and frees nothing and never calls the observer. Use with {@code @Config(shadows = HostStorage.class)}.
 * Also files on the external storage as a device holds them, and time for the app's io threads to work.
 */
@Implements(ApplicationPackageManager.class)
public class HostStorage extends ShadowApplicationPackageManager {
    /**
     * Stats come back at once on the asking thread, as from a binder thread, not through the main looper; a
     * package no longer installed has none.
     */
    @Implementation
    protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
        // A package no longer installed gets null stats and a false success flag.
        PackageStats stats = null;
        try {
            // getPackageInfo is called only to find out whether the package is still installed.
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            stats = stats().get(packageName);
        } catch (PackageManager.NameNotFoundException gone) {
            // removed: the query fails
        }
        try {
            ((IPackageStatsObserver) observer).onGetStatsCompleted(stats, stats != null);
        } catch (RemoteException e) {
            // A RemoteException becomes an unchecked failure of the test.
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
        // Every cache is emptied whatever size was asked for, and the observer gets a null package
        // with success.
        for (PackageStats stats : stats().values()) {
            stats.cacheSize = 0;
        }
        try {
            // A null observer is allowed and is not called.
            if (observer != null) {
                observer.onRemoveCompleted(null, true);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The package stats the device keeps, by package. */
    @SuppressWarnings("unchecked")
    public static Map<String, PackageStats> stats() {
        try {
            // The static map that addPackage fills is returned live, so changes made through it
            // are seen by the shadow.
            Field field = ShadowPackageManager.class.getDeclaredField("packageStatsMap");
            field.setAccessible(true);
            return (Map<String, PackageStats>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file of the given size, with its folders, as the device's storage would hold it. */
    public static File write(File file, int bytes) throws IOException {
        // The parent folders are created; folders that already exist are fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds zero bytes of the given length.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main looper while the app's io threads work, until the condition holds (at most 20 s). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms of looper time make the 20 s; the 10 ms sleep gives the io threads
        // real time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One more second runs even after success, so posts made as the condition turned true
        // still run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
