package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Reads and switches mobile data. Any failure reads as "off" and leaves the switch alone.
 */
public class MobileDataChecker {

    /**
     * API 26+ asks TelephonyManager; older releases call ConnectivityManager's hidden
     * getMobileDataEnabled.
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing phone-state permission throws here and falls into the catch, which
                // reports off.
                return telephony.isDataEnabled();
            }
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            // The result is unboxed; a null return throws and also reads as off.
            return (Boolean) method.invoke(connectivity);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Works only on old releases (the callers use it below API 20) through ConnectivityManager's
     * hidden setMobileDataEnabled.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(connectivity, enabled);
        } catch (Throwable t) {
            // On failure the setting stays as it was, and the caller is not told.
            t.printStackTrace();
        }
    }
}
