package com.brivanix.kuaiya.battermanager.service;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.tools.batterydoctor.R;

import app.ads.AlertActivityChecker;
import app.ads.AppSettings;
import app.ads.BatteryMonitor;
import app.ads.Constants;
import app.ads.ConfigPrefs;
import app.ads.CpuCoolerNotification;
import app.ads.IBattery;
import app.ads.MemoryReminder;
import app.ads.PermissionUtil;
import app.ads.ServiceStarter;
import app.ads.SystemInfoUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

/**
 * The static flags are shared by every instance and survive the restart in onDestroy. The instance
 * fields are rebuilt from settings and broadcasts.
 */
public class BatteryService extends Service {
    public static boolean serviceRunning = false;
    public static boolean reminderShown = false;
    public static String notificationAlwaysKey = "notification_always";
    public static String notificationAlwaysNameKey = "notification_always_name";
    private static int lastLevel = 0;
    private static int lastScale;
    private static int lastTemperature = 0;
    public static boolean unpluggedAlert = false;
    int lastCheckCount = 0;
    /**
     * getBatteryLevel reports 0 until the first ACTION_BATTERY_CHANGED has been handled.
     */
    private final IBattery.Stub serviceBinder = new IBattery.Stub() {
        @Override
        public int getBatteryLevel() {
            return getCurrentPercent();
        }

        @Override
        public void refresh() {
            cancelNotifications();
        }
    };
    // battery info
    private int currentPercent = 0;
    private boolean soundEnabled;
    private boolean protectionEnabled;
    private String powerModeState;
    private String powerModeName;
    // power save mode
    private boolean powerSaving;
    private long powerSavingMode;
    private int percent;
    private boolean isCharging = false;
    private boolean isFullyCharged = false;
    private boolean chargeStarted = false;
    private boolean chargeFullRecorded = false;
    private boolean isPluggedIn = true;
    private int estimatedChargeTime;
    private int healthColorRes;
    private String batteryHealthText;
    private int healthLevel;
    private NotificationManager notificationManager;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        private boolean startAppOnCharging;
        private boolean chargingFlag;
        private boolean wasCharging = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Stores the raw EXTRA_LEVEL, not a percentage.
                MainApplication.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                handleBatteryChanged(context, intent);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // do nothing
            } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                final boolean protection = ConfigPrefs.getBoolean(MainApplication.instance, "protection_screen", true);
                if (protection) {
                    handleChargeState(context, intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
                }
            }
        }
        // Order matters here. updateHealthStatus runs before updateChargingStats, so it sees
        // isCharging from the previous broadcast. updateChargingStats must run before the
        // protection check because it reloads startAppOnCharging and protectionEnabled.
        private void handleBatteryChanged(Context context, Intent intent) {
            isPluggedIn = SystemInfoUtils.isNetworkConnected(context);
            resetDailyStats();
            updateHealthStatus(context, intent);
            MainApplication.updateDefaultMode();
            // Done once: the lock-screen state is written the first time and the marker then skips
            // this block for good.
            if(!ConfigPrefs.getBoolean("isOneCode_screen_isHave",false))
            {
                boolean deviceIsSecure = isDeviceSecure(MainApplication.instance);
                ConfigPrefs.putBoolean("isHomeScreenLock",!deviceIsSecure);
                ConfigPrefs.putBoolean("isOneCode_screen_isHave",true);
            }
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            // Integer math, e.g. level 45, scale 50 gives 90.
            percent = level * 100 / scale;
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 30);
            BatteryMonitor.batteryInfo.setLevel(level);
            BatteryMonitor.batteryInfo.setScale(scale);
            BatteryMonitor.batteryInfo.setStatus(status);
            BatteryMonitor.batteryInfo.setTemperature(temperature);
            updateChargingStats(context, status);
            final boolean protection = ConfigPrefs.getBoolean(MainApplication.instance, "protection_screen", true);
            if (startAppOnCharging && protection) {
                handleChargeState(context, status);
            }
            updateModeInfo(context, level, scale);
            lastLevel = level;
            lastScale = scale;
            lastTemperature = temperature;
            checkCpuTemperature(context, level, scale, temperature);
        }
        private void updateHealthStatus(Context context, Intent intent) {
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int levelFloat = (int)(((float)level / (float)scale) * 100);
            int levelPercent = level * 100 / scale;
            // Integer steps, e.g. at 50%: 50*40*60*60 = 7,200,000, /99 = 72,727, /10 = 7,272.
            estimatedChargeTime = (100- levelPercent) * 40 * 60 * 60 / 99 / 10;
            healthColorRes = R.color.color_4883ff_main_color;
            batteryHealthText = getString(R.string.unknown);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.cold);
                    healthColorRes = R.color.color_4883ff_main_color;
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthLevel = 2;
                    batteryHealthText = getString(R.string.dead);
                    healthColorRes = R.color.color_ba7044;
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.good);
                    healthColorRes = R.color.color_00c752;
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthLevel = 2;
                    batteryHealthText = getString(R.string.overheat);
                    healthColorRes = R.color.color_fa513f;
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.overvoltage);
                    healthColorRes = R.color.color_00c752;
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthLevel = 1;
                    batteryHealthText = getString(R.string.unknown);
                    healthColorRes = R.color.color_00c752;
                    break;
                default:
                    break;
            }
            // Records the level and time once on entering the charging state, and clears them once
            // on leaving it. The full-charge time is recorded once the charge reaches full.
            if(isCharging && !chargeStarted) {
                ConfigPrefs.putInt("chargeBeginLevel", levelFloat);
                ConfigPrefs.putLong("chargeBeginTime",System.currentTimeMillis());
                chargeStarted = true;
            }
            if(isCharging) {
                if(isFullyCharged && !chargeFullRecorded) {
                    ConfigPrefs.putLong("chargFull",System.currentTimeMillis());
                    chargeFullRecorded = true;
                } else if(!isFullyCharged && chargeFullRecorded) {
                    ConfigPrefs.putLong("chargFull",0L);
                    chargeFullRecorded = false;
                }
            } else if(!isCharging && chargeStarted) {
                ConfigPrefs.putInt("chargeBeginLevel", 0);
                chargeStarted = false;
                ConfigPrefs.putLong("chargFull",0L);
                ConfigPrefs.putLong("chargeBeginTime",0L);
                chargeFullRecorded = false;
            }
        }
        // With protection off this only sets the start flag. Otherwise it tracks whether the last
        // status was neither charging nor full.
        private void handleChargeState(Context context, int chargeStatus) {
            if (!protectionEnabled) {
                AppSettings.setStartFlag(BatteryService.this, true);
            } else if (unpluggedAlert) {
                handleUnplug(context, chargeStatus);
            } else {
                if (chargeStatus != BatteryManager.BATTERY_STATUS_CHARGING && chargeStatus != BatteryManager.BATTERY_STATUS_FULL) {
                    unpluggedAlert = true;
                    reminderShown = true;
                } else {
                    if (reminderShown) {
                        reminderShown = false;
                    }
                    unpluggedAlert = false;
                }
            }
        }
        private void handleUnplug(Context context, int chargeStatus) {
            if (chargeStatus != BatteryManager.BATTERY_STATUS_CHARGING && chargeStatus != BatteryManager.BATTERY_STATUS_FULL) {
                unpluggedAlert = true;
            } else {
                unpluggedAlert = false;
                if (chargingFlag) {
                }
            }
        }
        // Reloads every setting on each battery broadcast, so changes take effect without
        // restarting the service.
        private void updateChargingStats(Context context, int chargeStatus) {
            soundEnabled = AppSettings.isSound(context);
            protectionEnabled = AppSettings.getStartFlag(BatteryService.this);
            startAppOnCharging = AppSettings.isStartAppOnCharging(BatteryService.this);
            chargingFlag = AppSettings.isConnectingPlug(BatteryService.this);
            powerSavingMode = AppSettings.getSaveMode(BatteryService.this);
            powerSaving = AppSettings.getModeFlag(BatteryService.this);
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_YEAR);
            isCharging = chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING || chargeStatus == BatteryManager.BATTERY_STATUS_FULL;
            isFullyCharged = chargeStatus == BatteryManager.BATTERY_STATUS_FULL;
            if (isCharging) {
                wasCharging = true;
                // Refreshed on every charging broadcast, so on unplug it holds the time of the
                // last charging report.
                ConfigPrefs.putLong("Charing", System.currentTimeMillis());
                // Writes the day only when none is stored yet or the stored day already matches.
                if (day == ConfigPrefs.getInt(MainApplication.instance, "ToDay_Charging_day", day)) {
                    ConfigPrefs.putInt("ToDay_Charging_day", day);
                }
            }
            // The stored charge count is zeroed when a new day is first seen while not charging.
            if (!isCharging) {
                if (day == ConfigPrefs.getInt(MainApplication.instance, "ToDay_Charging_day", -1)) {
                } else {
                    ConfigPrefs.putInt(MainApplication.instance, "ToDay_Charging_time", 0);
                    ConfigPrefs.putInt(MainApplication.instance, "ToDay_Charging_day", day);
                }
                // Counts one session per charging-to-not-charging transition; later non-charging
                // broadcasts return here until charging resumes.
                if (!wasCharging) {
                    return;
                }
                // A switch less than 300 ms after the last charging report is not counted.
                if (System.currentTimeMillis() - ConfigPrefs.getLong("Charing", System.currentTimeMillis()) < 300) {
                } else {
                    int time = ConfigPrefs.getInt(MainApplication.instance, "ToDay_Charging_time", 0);
                    ConfigPrefs.putInt(MainApplication.instance, "ToDay_Charging_time", time + 1);
                }
                wasCharging = false;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base implementation calls onStart, which reloads the mode settings.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * On the first battery broadcast of a new day, the per-day flags are cleared. DAY_OF_YEAR is
     * compared alone, without the year.
     */
    private void resetDailyStats() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int day = c.get(Calendar.DAY_OF_YEAR);
        if (ConfigPrefs.getInt("isTwoday", 0) == day) {
        } else {
            ConfigPrefs.putInt("isTwoday", day);
            ConfigPrefs.putInt("isActiveUser", 0);
            ConfigPrefs.putBoolean("isaj", false);
            ConfigPrefs.putBoolean("isaau", false);
        }
    }
    /**
     * API 16 and up ask KeyguardManager; older releases go through reflection.
     */
    public static boolean isDeviceSecure(Context ctx){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            KeyguardManager km = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
            return km.isKeyguardSecure();
        }else{
            return isLockPatternSecure(ctx);
        }
    }
    public static boolean isLockPatternSecure(Context ctx){
        // Use reflection since LockPatternUtils is inside the android.internal namespace
        try
        {
            Class<?> lpu=Class.forName("com.android.internal.widget.LockPatternUtils");
            Class<?> params[] = new Class[1];
            params[0] = Context.class;
            Constructor<?> con=lpu.getConstructor(params);
            Object lpuObj = con.newInstance(ctx);

            // Invoke lpu.isSecure()
            Method m = lpu.getMethod("isSecure");
            Object isEnabledObj = m.invoke(lpuObj);
            return (Boolean)isEnabledObj;
        } catch (Exception e) {
            // Any reflection failure is reported as not secure.
            return false;
        }
    }

    /**
     * level and scale are not used; only the temperature and the reminder setting matter.
     */
    private void checkCpuTemperature(Context context, int level, int scale, float temperature) {

        final boolean advancedCpu = ConfigPrefs.getBoolean("sp_is_cpu_reminder", true);
        if (advancedCpu) {
            showCpuWarning(temperature);

        }
    }

    private boolean showCpuWarning(float temperature) {
        if (AlertActivityChecker.isAlertShowing(this)) {
            return false;
        }
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, e.g. 412 becomes 41.2.
        float cpuTempCelcius = temperature / 10;
        if (cpuTempCelcius < Constants.CPU_TEMP_THRESHOLD) {
            return false;
        }
        if (System.currentTimeMillis() - MainApplication.installTime < 30 * 60 * 1000) {
            return false;
        }

        int hotCount = ConfigPrefs.getInt("SP_CPU_OVER_38_TODAY_COUNT", 0);
        if (hotCount >= MainApplication.cpuReminderDailyLimit) {
            return false;
        }
        // The count is incremented before showing, so a failing show still uses up a slot of the
        // daily limit.
        ConfigPrefs.incrementCount("SP_CPU_OVER_38_TODAY_COUNT");
        CpuCoolerNotification.show(this, "" + cpuTempCelcius);
        return true;

    }

    private void updateModeInfo(Context context, int level, int scale) {
        if (powerSaving) {
            powerModeState = "On";
        } else {
            powerModeState = "Off";
        }

        // For 0 or any other negative value, powerModeName keeps its previous value.
        if (powerSavingMode == -5L) {
            powerModeName = context.getResources().getString(R.string.Super_Power_Saving_Mode);
        } else if (powerSavingMode == -2L) {
            powerModeName = context.getResources().getString(R.string.Sleep_Mode);
        } else if (powerSavingMode > 0) {
            powerModeName = context.getResources().getString(R.string.Advanced_Customized_Mode);
        }
        currentPercent = level * 100 / scale;
        notifyPowerLevel(currentPercent);
    }

    private void notifyPowerLevel(int currentPercent) {
        final Context context = BatteryService.this;
        // Runs on every battery broadcast. Below the smart-power threshold the lower mode is
        // applied, otherwise the higher mode; nothing happens without usage-access permission.
        if(AppSettings.isSmartPowerEnable(context)){
            if(PermissionUtil.hasUsagePermission(context)){
                BatteryMonitor.applyAdvanceMode(this,
                        (currentPercent < AppSettings.getSmartPower(context)) ?
                                MainApplication.getAppComponent().getDataSource().getModeData(AppSettings.getSmartLowerModeId(context))
                                : MainApplication.getAppComponent().getDataSource().getModeData(AppSettings.getSmartHigherModeId(context)),
                        false, false);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings are read before registering because ACTION_BATTERY_CHANGED is sticky, and the
        // current value is delivered as soon as the receiver is registered.
        powerSavingMode = AppSettings.getSaveMode(this);
        powerSaving = AppSettings.getModeFlag(this);
        protectionEnabled = AppSettings.getStartFlag(this);

        Log.d("BATTERY_STAT", "battery service onCreate");
        serviceRunning = true;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(batteryReceiver, filter);

        MemoryReminder.start(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceRunning = false;
        unregisterReceiver(batteryReceiver);

        cancelNotifications();

        // Asks for a new start of this service right after it is destroyed.
        ServiceStarter.startServiceSafely(this, new Intent(this, BatteryService.class));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        powerSavingMode = AppSettings.getSaveMode(this);
        powerSaving = AppSettings.getModeFlag(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private int getCurrentPercent() {
        return currentPercent;
    }

    public void cancelNotifications() {
        if (notificationManager != null) {
            notificationManager.cancel(500);
            notificationManager.cancel(501);
            notificationManager.cancel(503);
        }
    }

}
