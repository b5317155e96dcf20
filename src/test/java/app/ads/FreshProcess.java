package app.ads;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test support: a device runs the app in a fresh process, Robolectric keeps one JVM, so the
 * process-wide singletons of the ad and update code are dropped before each test. store writes
 * the remote config store "ourdefault_game_config" as the server does.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    /**
     * keyValues alternate key and value. An odd count fails on the last key.
     */
    public static Context start(String... keyValues) throws Exception {
        // Cleared first, so the instance created below is built after the new keys are stored.
        clear(RemoteConfig.class, "instance");
        clear(UpdateService.class, "updateThread");
        clear(DownloadManager.class, "instance");
        Context context = RuntimeEnvironment.getApplication();
        store(context, keyValues);
        // callers that reach the config through FacebookSdk's first context get this one
        RemoteConfig.getInstance(context);
        return context;
    }

    /**
     * Adds or overwrites only the given keys; others stay. commit, unlike apply, writes before
     * returning.
     */
    public static void store(Context context, String... keyValues) {
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.commit();
    }

    /**
     * Reads the private static field so tests can reach the update thread.
     */
    static Thread updateThread() throws Exception {
        Field field = UpdateService.class.getDeclaredField("updateThread");
        field.setAccessible(true);
        return (Thread) field.get(null);
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A static field, so the null receiver is ignored and the field is set to null.
        field.set(null, null);
    }
}
