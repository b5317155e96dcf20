/*
 * Holds app-wide static settings: delay lengths in milliseconds, a broadcast action name, package
 * names of other apps, several thresholds and a preference key. The fields are not final, so any
 * code can reassign them.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

public class Constants {
    public static int SHORT_DELAY_MS = 500;
    public static int LONG_DELAY_MS = 600;
    public static long ANIMATION_DELAY_MS = 800;
    /**
     * Read when the class is first loaded, so the application context must exist before any field
     * here is touched.
     */
    public static String PACKAGE_NAME = MainApplication.getAppContext().getPackageName();

    public static String ACTION_CLEAN_MEMORY_FINISH = "clean_memory_finish";


    public static String ANTIVIRUS_PACKAGE = "com.antivirus.secruity";
    public static String BOOST_PACKAGE = "com.antivirus.boost.clean";
    public static String FLASHLIGHT_PACKAGE = "com.scroll.sos.flashlight";
    public static String WEATHER_PACKAGE = "com.brivanix.weather.weatherproject3";
    public static int CHECK_INTERVAL_SECONDS = 30;
    public static int DAYS_THRESHOLD = 21;
    public static int MINUTES_THRESHOLD = 60;
    public static float CPU_TEMP_THRESHOLD = 35;

    public static String MINI_BATTERY_KEY = "mini_battery";
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    public static long FIVE_MINUTES_MS = 5 * 60 * 1000;
}
