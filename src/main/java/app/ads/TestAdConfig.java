/*
 * Keeps a test-mode flag in the private "test_ad_config" preferences file and saves values under
 * keys in a separate "orig_ad_config" file.
 */
package app.ads;

import android.content.Context;

public class TestAdConfig {

    /**
     * True whenever the key is present, whatever its value, even a stored false.
     */
    public static boolean hasTestKey(Context context, String key) {
        return context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE)
                .getAll().containsKey(key);
    }

    public static boolean isTestMode(Context context) {
        return context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE)
                .getBoolean("inTestMode", false);
    }

    public static void setTestMode(Context context, boolean isTestMode) {
        // Skips the write when the flag already matches. apply saves asynchronously, but later
        // reads in the same process see the new value.
        if (isTestMode(context) == isTestMode) return;

        context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE)
                .edit().putBoolean("inTestMode", isTestMode).apply();
    }

    public static void saveOriginalConfig(Context context, String key, String value) {
        context.getSharedPreferences("orig_ad_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
