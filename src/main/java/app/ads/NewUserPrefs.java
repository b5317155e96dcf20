/*
 * Tracks whether the app is on its first run through a new_user flag in the default
 * SharedPreferences. The flag reads true until clearNewUser stores false.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * New User determin
 */


public class NewUserPrefs {

    public static boolean isNewUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("new_user", true);
    }

    public static void clearNewUser(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("new_user", false);
        // commit() writes synchronously and returns only after the flag is written.
        editor.commit();
    }

}
