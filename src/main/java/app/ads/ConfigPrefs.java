/*
 * Wraps a private SharedPreferences file named "config" in static put and get helpers. The file
 * handle is cached in a static field on first use. Each method calls initPreferences first, with
 * either the given Context or MainApplication.instance, so after the first call the Context
 * argument no longer changes which file is used. All writes go through apply().
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

/**
 * ConfigPrefs
 */


public class ConfigPrefs {

    /**
     * Set by the first initPreferences call and reused by every later read and write.
     */
    private static SharedPreferences preferences;

    public static void initPreferences(Context context) {
        // Only the first call's Context is used; once the field is set, this branch is skipped.
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        initPreferences(MainApplication.instance);
        preferences.edit().putString(key, value).apply();
    }


    public static String getString(Context context, String key, String def) {
        initPreferences(context);
        return preferences.getString(key, def);
    }


    public static String getString(String key, String def) {
        initPreferences(MainApplication.instance);
        return preferences.getString(key, def);
    }


    public static void putInt(Context context, String key, int value) {
        initPreferences(context);
        preferences.edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {
        initPreferences(MainApplication.instance);
        preferences.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        initPreferences(context);
        return preferences.getInt(key, def);
    }

    public static int getInt(String key, int def) {
        initPreferences(MainApplication.instance);
        return preferences.getInt(key, def);
    }


    public static void putBoolean(Context context, String key, boolean value) {
        initPreferences(context);
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        initPreferences(MainApplication.instance);
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        initPreferences(context);
        return preferences.getBoolean(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        initPreferences(MainApplication.instance);
        return preferences.getBoolean(key, def);
    }


    public static void putLong(Context context, String key, Long value) {
        initPreferences(context);
        // value is unboxed to long, so it must not be null.
        preferences.edit().putLong(key, value).apply();
    }

    public static void putLong(String key, Long value) {
        initPreferences(MainApplication.instance);
        preferences.edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key, Long def) {
        initPreferences(context);
        // def is unboxed for the lookup, so it must not be null; the long result is boxed again.
        return preferences.getLong(key, def);
    }

    public static Long getLong(String key, Long def) {
        initPreferences(MainApplication.instance);
        return preferences.getLong(key, def);
    }

    /**
     * A missing key counts as 0, so the first call stores 1 and the next stores 2.
     */
    public static void incrementCount(String key) {
        int count = getInt(key, 0);
        putInt(key, ++count);
    }
}
