/*
 * Stores single app settings as typed key-value pairs in the default SharedPreferences, with each
 * getter passing its own default for a missing key. Setters use apply(), so later reads see the
 * new value at once while the disk write happens in the background. Some keys, such as sound,
 * connecting_plug, Start_App_on_Charging, smart_power and the two smart mode ids, have no setter
 * here. They return their defaults unless the same key string is written elsewhere. splashflag has
 * a setter but no getter.
 */
package app.ads;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Application Settings
 */

@SuppressWarnings("ALL")
public class AppSettings {

    public static long getSaveMode(Context context) {
        // Returns -5 while no mode has been saved; getSmartLowerModeId uses the same -5 default.
        return  PreferenceManager.getDefaultSharedPreferences(context).getLong("save_mode", -5);
    }
    public static void setSaveMode(Context context, long id){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("save_mode", id).apply();
    }

    public static boolean getModeFlag(Context context){
        // Both modeflag and startflag read false until a setter stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("modeflag", false);
    }
    public static void setModeFlag(Context context, boolean flag){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("modeflag", flag).apply();
    }

    public static boolean getStartFlag(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("startflag", false);
    }
    public static void setStartFlag(Context context, boolean flag){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("startflag", flag).apply();
    }


    /**
     * Whether the charger-connected flag is set
     */
    public static boolean isConnectingPlug(Context context) {
        // Reads false while the key is absent; nothing in this class writes connecting_plug.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("connecting_plug", false);
    }

    /**
     * device size determin
     */
    public static int getDeviceSizeFlag(Context context){
        // Returns 0 until setDeviceSizeFlag stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("devicesize_flag", 0);
    }
    public static void setDeviceSizeFlag(Context context, int flag){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("devicesize_flag", flag).apply();
    }

    /**
     * admode data
     */
    public static String getAdModeData(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString("adMode_data", "");
    }
    public static void setAdModeData(Context context, String data){
        // Passing null removes the key, so getAdModeData falls back to its default.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("adMode_data", data).apply();
    }

    /**
     * splash flag
     */
    public static void setSplashFlag(Context context, boolean flag){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("splashflag", flag).apply();
    }

    public static String getBatteryDetails(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("battery_details", "");
    }

    public static void setBatteryDetails(Context context, String details) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("battery_details", details).apply();
    }

    /**
     * device data flag
     */
    public static boolean isDeviceDataFlag(Context context){
        // Defaults to true, so a fresh install reads this flag as set until false is written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("device_data_flag", true);
    }
    public static void setDeviceDataFlag(Context context, boolean flag){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("device_data_flag", flag).apply();
    }


    /**
     * Sound
     */
    public static boolean isSound(Context c) {

        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("sound", true);
    }


    /**
     * Start-App-on-Charging
     */
    public static boolean isStartAppOnCharging(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("Start_App_on_Charging", false);
    }

    public static String getSaveBatteryCache(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getString("save_battery_cache", "");
    }

    public static void setSaveBatteryCache(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("save_battery_cache", value).apply();
    }

    public static int getSmartPower(Context c) {
        // Returns 30 when unset. Like each typed getter here, it throws ClassCastException if the
        // key holds a value of another type.
        return PreferenceManager.getDefaultSharedPreferences(c).getInt("smart_power", 30);
    }

    public static void setSmartPowerEnable(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("smart_power_enable", value).apply();
    }

    public static boolean isSmartPowerEnable(Context c) {
        // Defaults to true, so smart power counts as enabled until setSmartPowerEnable(false) is
        // called.
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("smart_power_enable", true);
    }

    public static long getSmartLowerModeId(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getLong("smart_lower_mode_id", -5);
    }

    public static long getSmartHigherModeId(Context c) {
        // Defaults to -3, while the lower mode id defaults to -5.
        return PreferenceManager.getDefaultSharedPreferences(c).getLong("smart_higher_mode_id", -3);
    }
}
