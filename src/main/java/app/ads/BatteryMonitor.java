/*
 * Changes phone settings to save battery or restore normal use, and keeps shared static tables and
 * strings that describe the battery. enterSaveMode resets the ringer to normal, turns airplane
 * mode off on API levels below 17, raises brightness to full and sets a 30 second screen timeout.
 * applyAdvanceMode applies one saved mode in a fixed order: haptic feedback, mobile data, airplane
 * mode, Wi-Fi, Bluetooth, ringer, brightness, sync, and optionally the screen timeout. Both
 * methods share the static window, layout parameters and saved brightness and timeout fields. The
 * window stored by an Activity call is later reused when a call comes with a non-Activity context.
 */
package app.ads;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.Battery_Info_Data;
import com.brivanix.kuaiya.battermanager.bean.Manufacture;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.tools.batterydoctor.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class BatteryMonitor {
    public static Hashtable<String, String> healthTexts = new Hashtable<>();
    public static Hashtable<String, String> pluggedTexts = new Hashtable<>();
    public static Hashtable<String, String> statusTexts = new Hashtable<>();
    public static Battery_Info_Data batteryInfo = new Battery_Info_Data();
    public static int pollCount = 0;
    public static String musicTime;
    public static String batteryMah;
    public static String internetTime;
    public static String videoTime;
    public static String standbyTime;
    public static String talkTime;

    /**
     * Indexed by a mode's standby time and read in parallel with standbyLabels: entries 0 to 4 are
     * seconds and entries 5 to 12 are minutes, as the labels show.
     */
    public static int[] standbyValues = {5, 10, 15, 30, 45, 1, 2, 5, 10, 15, 20, 25, 30};
    public static String[] standbyLabels = {"5 sec", "10 sec", "15 sec", "30 sec", "45 sec", "1 min", "2 min", "5 min", "10 min", "15 min", "20 min", "25 min", "30 min"};
    public static ArrayList<Manufacture> manufactures = new ArrayList<>();

    private static boolean airplaneModeOn;
    private static int timeoutMillis, savedBrightness, savedTimeout;
    /**
     * Set by an Activity call to enterSaveMode or applyAdvanceMode and kept after it, so a later
     * call with a non-Activity context can still change brightness on that window.
     */
    private static Window window;
    private static WindowManager.LayoutParams windowParams;
    private static AdvanceModeData currentMode = null;
    private static AudioManager audioManager;
    public static int deviceSizeFlag;
    public static String[] modelData;
    private static boolean airplaneModeWasOn;

    /**
     * Restores the normal ringer, turns airplane mode off on old versions,
     * sets full brightness and a 30 second screen timeout.
     **/
    public static void enterSaveMode(FragmentActivity activity, int deviceSizeFlag) {

        // Ringer mode is set before the airplane-mode and brightness steps, so it changes even if
        // those steps fail.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        // Airplane Mode
        if (deviceSizeFlag < 3) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                airplaneModeWasOn = Settings.System.getInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

                Log.e("flightmode_enable", airplaneModeWasOn + "");
                if (airplaneModeWasOn) {
                    // The check above makes airplaneModeWasOn true here, so this writes 0 and the
                    // broadcast state is false.
                    Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneModeWasOn ? 0 : 1);
                    Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    intent.putExtra("state", !airplaneModeWasOn);
                    activity.sendBroadcast(intent);
                }
            }

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

                try {
                    airplaneModeOn = Settings.System.getInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Log.e("flightmode_enable", airplaneModeOn + "");
                    if (airplaneModeOn) {
                        Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", !airplaneModeOn);
                        activity.sendBroadcast(intent);
                        Log.e("if", "if");

                    }

                } catch (Exception e) {
                    Log.e("flightmode_enable", e.toString());
                }
            }
        }

        //Brightness
        try {
            window = activity.getWindow();
            windowParams = window.getAttributes();
            savedBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // A window brightness of 1 is the full level for this window; the system setting below
            // is set to 255, the top of its 0 to 255 range.
            windowParams.screenBrightness = 1;
            window.setAttributes(windowParams);
            Log.e("SysBackLightValue", 255 + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);

        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
            // On failure the saved brightness becomes 0, and the window and system brightness are
            // left as they were.
            savedBrightness = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();

        }
        //Standby
        timeoutMillis = 30000;

        try {
            // The value is read before the write and read again after it, so savedTimeout ends up
            // holding the timeout that is now in effect.
            savedTimeout = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

            Log.e("newTimeoutTime", timeoutMillis + "");
            Log.e("screenTimeoutMillis", savedTimeout + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
            savedTimeout = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("screenTimeoutMillis", savedTimeout + "");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns early on a null context. Otherwise data must not be null, and its boolean getters
     * for mobile data, flight mode, Wi-Fi, Bluetooth, mute, vibrate and sync are unboxed, so none
     * of them may return null. Tactile alone is checked for null, and null counts as off. Each
     * later step is in its own try block, so one failing setting does not stop the rest. The mode
     * is marked as advance mode at the end.
     */
    public static void applyAdvanceMode(Context mContext, AdvanceModeData data, boolean showToast, boolean modifyStandby) {
        if (mContext == null) {
            return;
        }

        //haptic feedback

        if (data.getTactile() != null && data.getTactile()) {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        }

        // The last mode applied is kept in a static field that is shared across calls.
        currentMode = data;
        int deviceSizeFlag = AppSettings.getDeviceSizeFlag(mContext);
        // With no SIM, asking for mobile data only shows the toast, and mobile data is left alone.
        // Up to API 19 the switch is also applied when the mode turns mobile data off.
        if (data.getMobiledata() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (data.getMobiledata() && ((TelephonyManager) MainApplication.instance.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                ToastUtils.showToast(MainApplication.instance.getResources().getString(R.string.sim_not_available));
            } else {
                // Above API 19 nothing is switched directly; a settings screen is started as a new
                // task so the user changes it there.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainApplication.instance.startActivity(intent);
                } else {
                    if (data.getMobiledata()) {
                        MobileDataChecker.setMobileDataEnabled(mContext, true);
                    } else {
                        MobileDataChecker.setMobileDataEnabled(mContext, false);
                    }
                }
            }
        }
        // Airplane mode is changed only below API 17, and both device-size branches behave the
        // same: with flight mode requested, it is switched on only if it is off; otherwise it is
        // switched off only if it is on.
        if (data.getFlight_mode()) {
            if (deviceSizeFlag < 3) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        airplaneModeOn = Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                        if (!airplaneModeOn && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Here airplaneModeOn is false, so 1 is written and the broadcast
                            // state is true.
                            Settings.System.putInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            intent.putExtra("state", !airplaneModeOn);
                            mContext.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        airplaneModeOn = Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

                        if (!airplaneModeOn && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Settings.System.putInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            intent.putExtra("state", !airplaneModeOn);
                            mContext.sendBroadcast(intent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        } else {
            if (deviceSizeFlag < 3) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    try {
                        // Reduced to 1 when airplane mode is on and 0 otherwise; when it is 1, 0
                        // is written and the broadcast state is false.
                        int airplaneMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1 ? 1 : 0;
                        if (airplaneMode != 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Settings.System.putInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneMode == 0 ? 1 : 0);
                            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            intent.putExtra("state", airplaneMode == 0);
                            mContext.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    try {
                        airplaneModeOn = Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

                        if (airplaneModeOn && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Settings.System.putInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
                            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            intent.putExtra("state", !airplaneModeOn);
                            mContext.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi and Bluetooth are set to match the mode whether they are already on or off.
            if (data.getWifi()) {
                wifi.setWifiEnabled(true);
            } else {
                wifi.setWifiEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null adapter means the device has no Bluetooth; the toast about it appears only when
        // showToast is set.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        try {
            if (bt == null) {
                if (showToast) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (data.getBluetooth()) {
                    bt.enable();
                } else {
                    bt.disable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Mute runs before vibrate, so if both are set the ringer ends in vibrate mode.
            if (data.getMute()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (data.getVibrate()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mContext instanceof Activity) {
            window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            try {
                savedBrightness = Settings.System.getInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                int brightness = data.getBrightness();
                if (windowParams == null)
                    windowParams = window.getAttributes();
                // Brightness is a percentage, so for 40 the window gets 0.4 and the system setting
                // gets 255 * 40 / 100 = 102 through integer division.
                windowParams.screenBrightness = brightness / 100f;
                window.setAttributes(windowParams);

                int brightness_value = 255 * brightness / 100;

                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                        brightness_value);
            } catch (Settings.SettingNotFoundException ex) {
                ex.printStackTrace();
                savedBrightness = 0;
                if (showToast) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // With no Activity, brightness changes only if an earlier Activity call stored a
            // window; otherwise this step is skipped.
            if (window != null) {
                try {
                    savedBrightness = Settings.System.getInt(mContext.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                    int brightness = data.getBrightness();
                    // Reuses the layout parameters stored by enterSaveMode if they are present;
                    // otherwise it fetches them from the stored window.
                    if (windowParams == null)
                        windowParams = window.getAttributes();
                    windowParams.screenBrightness = brightness / 100f;
                    window.setAttributes(windowParams);

                    int brightness_value = 255 * brightness / 100;

                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                            brightness_value);
                } catch (Settings.SettingNotFoundException ex) {
                    ex.printStackTrace();
                    savedBrightness = 0;
                    if (showToast) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        try {
            if (data.getSynch()) {
                // Sets the device-wide automatic sync switch, not sync for one account.
                ContentResolver.setMasterSyncAutomatically(true);
            } else {
                ContentResolver.setMasterSyncAutomatically(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (modifyStandby) {
            // the first five entries are seconds, the rest minutes
            if (data.getStandbytime() < 5) {
                // Example: index 2 gives 15 * 1000 = 15000 ms, and index 7 gives 5 * 1000 * 60 =
                // 300000 ms. The index must stay between 0 and 12.
                timeoutMillis = BatteryMonitor.standbyValues[data.getStandbytime()] * 1000;
            } else {
                timeoutMillis = BatteryMonitor.standbyValues[data.getStandbytime()] * 1000 * 60;
            }

            try {
                savedTimeout = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
                savedTimeout = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }


        }

        data.setAdvancemode(true);

    }

    /**
     * The BatteryService intent is handed to ServiceStarter, which starts it.
     */
    public static void startBatteryService(Context context) {
        Intent intent = new Intent(context, BatteryService.class);
        ServiceStarter.startServiceSafely(context, intent);
    }
}
