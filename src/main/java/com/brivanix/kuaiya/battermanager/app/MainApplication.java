/*
 * Boots the app process: it starts crash reporting and analytics SDKs, records the install time,
 * queues a CPU-time scan, configures remote settings, stores the preset power modes, classifies
 * the screen size, starts a battery-data loader and the battery service, and tracks whether any
 * activity is visible. Most results land in public static fields here or in BatteryMonitor and
 * AppSettings, so other classes read them after onCreate has run. The static helpers that reach
 * system services read the instance field, so onCreate must set it first. BatteryDataLoader fills
 * screen-class estimates on a background thread, then on the main thread replaces them with values
 * from a bundled device list when the device's manufacturer and model match.
 */
package com.brivanix.kuaiya.battermanager.app;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.brivanix.kuaiya.battermanager.bean.MakedataModel;
import com.brivanix.kuaiya.battermanager.bean.Manufacture;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.brivanix.kuaiya.battermanager.bean.data.BatteryInfo;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;
import com.android.internal.os.PowerProfile;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.tools.batterydoctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import io.fabric.sdk.android.Fabric;

import app.ads.AppInitRunnable;
import app.ads.AppComponent;
import app.ads.DaggerAppComponent;
import app.ads.AppModule;
import app.ads.DatabaseModule;
import app.ads.BatteryMonitor;
import app.ads.AccessibilityLogger;
import app.ads.MobileDataChecker;
import app.ads.AppSettings;
import app.ads.CounterHolder;
import app.ads.RxBus;
import app.ads.TaskRunner;
import app.ads.RemoteConfig;
import app.ads.ScanFlags;
import app.ads.ServiceStarter;
import app.ads.MemoryManager;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MainApplication extends MultiDexApplication {

    /**
     * Screen class from getScreenSizeType: 1 small, 2 normal, 3 large, 4 extra large. It is also
     * saved through AppSettings and handed to BatteryDataLoader to pick default time estimates.
     */
    public static int screenSizeType;
    public static int batteryLevel;
    /**
     * True while at least one activity is started; set and cleared by the lifecycle callbacks
     * registered in onCreate.
     */
    public static boolean isAppInForeground;
    /**
     * First install time in milliseconds from the package info; stays 0 if that lookup throws.
     */
    public static long installTime;
    public static int startedActivities;
    private String statusMessage;
    /**
     * XML parsed from the raw device list in the loader's background step and read on the main
     * thread in applyManufacturerData, so parsing must finish before that step runs.
     */
    private Document doc;
    private BatteryDataLoader batteryDataLoader;
    /**
     * Set to this in onCreate; every static helper below reads resources and system services
     * through it.
     */
    public static MainApplication instance;
    /**
     * Height in pixels of the latest started activity's content view, refreshed on each layout
     * pass, with the display height used when the view reports 0.
     */
    public static int screenHeight;
    private boolean firstLaunch;
    public static int junkReminderDailyLimit = 1;
    public static int memoryReminderDailyLimit = 1;
    public static int cpuReminderDailyLimit = 1;
    /**
     * Built lazily by getAppComponent; its data source stores the preset modes.
     */
    public static AppComponent appComponent;
    /**
     * Same object as instance, set in the same place; it is the context handed to AppModule.
     */
    private static MainApplication appContext;
    /**
     * The named presets are saved through the data source, while defaultMode is kept only here and
     * mirrors the current device settings.
     */
    private static AdvanceModeData smartMode, prolongMode, generalMode, sleepMode, extraMode, defaultMode;
    /**
     * Cached on first use by updateDefaultMode so later refreshes skip the service lookup.
     */
    private static AudioManager audioManager;
    private static WifiManager wifiManager;

    /**
     * Builds the four fixed presets with ids -5 to -2, saves each through the data source, then
     * captures the current device state as the default mode. It runs on every launch, so the same
     * ids and values are saved again each time, and it returns without doing anything if onCreate
     * has not set instance.
     */
    private static void initPresetModes() {
        if (instance == null) {
            return;
        }
        //智能模式
        smartMode = new AdvanceModeData();
        smartMode.setId(-5L);//id为负数则为预设模式
        smartMode.setMute(false);
        smartMode.setFlight_mode(false);
        smartMode.setVibrate(false);
        smartMode.setWifi(false);
        smartMode.setBluetooth(false);
        smartMode.setMobiledata(false);
        smartMode.setName(instance.getResources().getString(R.string.smart_mode_title));
        smartMode.setBrightness(10);//屏幕亮度范围： 0~100%之间
        smartMode.setStandbytime(2);//休眠时间  预设值 = 2
        smartMode.setSynch(false);
        smartMode.setTactile(false);
        // The first getAppComponent call builds the component here, which needs appContext already
        // set by onCreate.
        getAppComponent().getDataSource().save(smartMode);
        //延长待机模式
        prolongMode = new AdvanceModeData();
        // Same switch, brightness and standby values as smart mode; only the id and name differ.
        prolongMode.setId(-4L);
        prolongMode.setMute(false);
        prolongMode.setFlight_mode(false);
        prolongMode.setVibrate(false);
        prolongMode.setWifi(false);
        prolongMode.setBluetooth(false);
        prolongMode.setMobiledata(false);
        prolongMode.setName(instance.getResources().getString(R.string.prolong));
        prolongMode.setBrightness(10);
        prolongMode.setStandbytime(2);
        prolongMode.setSynch(false);
        prolongMode.setTactile(false);
        getAppComponent().getDataSource().save(prolongMode);
        //通用模式
        generalMode = new AdvanceModeData();
        generalMode.setId(-3L);
        generalMode.setMute(false);
        generalMode.setFlight_mode(false);
        generalMode.setVibrate(false);
        // General mode is the only preset that keeps Wi-Fi on; it also uses brightness 50 and
        // standby value 3 instead of 10 and 2.
        generalMode.setWifi(true);
        generalMode.setBluetooth(false);
        generalMode.setMobiledata(false);
        generalMode.setName(instance.getResources().getString(R.string.general));
        generalMode.setBrightness(50);
        generalMode.setStandbytime(3);
        generalMode.setSynch(false);
        generalMode.setTactile(false);
        getAppComponent().getDataSource().save(generalMode);

        //睡眠模式
        sleepMode = new AdvanceModeData();
        sleepMode.setId(-2L);
        // Sleep mode alone turns on mute, flight mode and sync.
        sleepMode.setMute(true);
        sleepMode.setFlight_mode(true);
        sleepMode.setVibrate(false);
        sleepMode.setWifi(false);
        sleepMode.setBluetooth(false);
        sleepMode.setMobiledata(false);
        sleepMode.setName(instance.getResources().getString(R.string.sleep));
        sleepMode.setBrightness(10);
        sleepMode.setStandbytime(2);
        sleepMode.setSynch(true);
        sleepMode.setTactile(false);
        getAppComponent().getDataSource().save(sleepMode);

        //Default preset mode
        updateDefaultMode();
    }

    /**
     * Rebuilds the id -1 mode from the live device state: ring volume and ringer mode, Wi-Fi,
     * Bluetooth, SIM and mobile data, screen brightness and haptic feedback. It keeps reusing one
     * object, so a caller holding the result of getDefaultMode sees the new values. Flight mode
     * and sync are always written as false, standby time is never set here, and instance must
     * already be set.
     */
    public static void updateDefaultMode() {
        if (defaultMode == null) {
            defaultMode = new AdvanceModeData();
        }
        if (defaultMode != null) {
            defaultMode.setId(-1L);
            if (audioManager == null) {
                audioManager = (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager != null) {
                // Mute is judged from the ring stream only. Volume 0 on that stream (silent mode
                // reports 0 too) counts as muted, whatever the media or call volume is.
                boolean mute = audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0;
                defaultMode.setMute(mute);
            }
            defaultMode.setFlight_mode(false);
            // Cached the same way as the audio service above.
            if (wifiManager == null) {
                wifiManager = (WifiManager) instance.getSystemService(Context.WIFI_SERVICE);
            }
            if (audioManager != null) {
                // Vibrate is true only for RINGER_MODE_VIBRATE; silent and normal both give false.
                int ringerMode = audioManager.getRingerMode();
                defaultMode.setVibrate(ringerMode == AudioManager.RINGER_MODE_VIBRATE);
            }
            if (wifiManager != null) {
                defaultMode.setWifi(wifiManager.isWifiEnabled());
            }

            // getDefaultAdapter returns null on devices without Bluetooth, and the Bluetooth flag
            // then keeps its previous value.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                defaultMode.setBluetooth(mBluetoothAdapter.isEnabled());
            }

            TelephonyManager telephony = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
            // With no SIM card, mobile data is recorded as off without asking MobileDataChecker.
            if (telephony.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                defaultMode.setMobiledata(false);
            } else {
                boolean mobiledata = MobileDataChecker.isMobileDataEnabled(instance);
                defaultMode.setMobiledata(mobiledata);
            }

            defaultMode.setName(instance.getString(R.string.default_mode));
            // The setting runs 0 to 255 and the mode stores a percentage by integer division: 128
            // gives 12800 / 255 = 50, 255 gives 100, and a missing setting reads as 0.
            defaultMode.setBrightness(getScreenBrightness() * 100 / 255);
            defaultMode.setSynch(false);

            boolean tactile = false;
            // The system key holds 1 when touch feedback is on; a missing key reads as 0, so any
            // value but 1 means off.
            int values = Settings.System.getInt(instance.getContentResolver(), "haptic_feedback_enabled", 0);
            if (values == 1) {
                tactile = true;
            }
            defaultMode.setTactile(tactile);
        }
    }

    /**
     * The default mode (id -1) as last refreshed by updateDefaultMode, or null before the first
     * refresh. The mode store lists and loads it from here.
     */
    public static AdvanceModeData getDefaultMode() {
        return defaultMode;
    }

    /**
     * Reads the raw system brightness, 0 to 255; if the setting is missing, the exception is
     * printed and 0 is returned.
     */
    private static int getScreenBrightness() {
        int value = 0;
        try {
            value = android.provider.Settings.System.getInt(
                    instance.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * @return the main application's context
     */
    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are set before every other step, since the static helpers and
        // getAppComponent read them.
        instance = this;
        appContext = this;
        // Crash reporting starts first, so exceptions thrown by the later setup steps can be
        // reported.
        Fabric.with(this, new Crashlytics());
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        try {
            installTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (Exception excep) {
        }
        // Queues the CPU-time scan on TaskRunner rather than running it on the main thread;
        // refreshCpuTimes is the blocking form.
        refreshCpuTimesAsync();

        initSdkConfig();

        // Runs after instance is set, so the guard at the top of initPresetModes passes.
        initPresetModes();

        // The device-data flag serves as the first-launch marker; applyManufacturerData clears it
        // once battery details are saved.
        firstLaunch = AppSettings.isDeviceDataFlag(this);
        screenSizeType = getScreenSizeType(this);
        BatteryMonitor.pollCount = 0;
        AppSettings.setDeviceSizeFlag(this, screenSizeType);
        if (firstLaunch) {
            // show Splash only when Activity is called first time
            AppSettings.setSplashFlag(this, true);
        }
        // The loader gets the screen class so its background step can choose the default
        // estimates; the string passed to execute reaches loadData as params, which it does not
        // read.
        batteryDataLoader = new BatteryDataLoader(screenSizeType);
        batteryDataLoader.execute("Asyntask Calling taskYear_Wise_Model ");
        startBatteryService();

        startedActivities = 0;
        // Counts started minus stopped activities to tell foreground from background. Moving
        // between two activities keeps the count above 0, because the next activity starts before
        // the previous one stops.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            // activities started but not stopped yet
            int startedCount = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
                if (rootView != null && rootView.getChildAt(0) != null) {
                    // A layout listener is added to the content view on each start and stays
                    // attached, so it runs on every later layout of that view.
                    rootView.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (rootView.getChildAt(0) != null) {
                                screenHeight = rootView.getChildAt(0).getHeight();
                            }
                            // A view that has not been measured yet reports 0, so the full display
                            // height is used instead.
                            if (screenHeight == 0) {
                                screenHeight = getResources().getDisplayMetrics().heightPixels;
                            }
                            // Each layout pass posts a CounterHolder built with 30 on RxBus for
                            // any subscriber.
                            RxBus.getInstance().post(new CounterHolder(30));
                        }
                    });
                }
                isAppInForeground = true;
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrements before the check, so the last stop brings the count to 0 and marks
                // the app as in the background.
                --startedCount;
                if (startedCount == 0) {
                    isAppInForeground = false;
                    // Entering the background triggers a remote config refresh.
                    RemoteConfig.getInstance(MainApplication.getAppContext()).refresh();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        try {
            // OkHttp's dispatcher allows 5 concurrent requests per host by default; this raises it
            // to 10. A failure is logged and sent to Crashlytics without stopping start-up.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequestsPerHost(10);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Starts BatteryService through ServiceStarter.startServiceSafely rather than calling
     * startService directly.
     */
    private void startBatteryService() {
        Intent intent = new Intent(this, BatteryService.class);
        ServiceStarter.startServiceSafely(this, intent);
    }

    /**
     * Hands AppInitRunnable.INSTANCE to the shared TaskRunner and returns at once.
     */
    public static void refreshCpuTimesAsync() {
        TaskRunner.getInstance().execute(AppInitRunnable.INSTANCE);
    }

    /**
     * Builds a BatteryInfo on the application instance and replaces OverHeatUtils.batterySippers
     * with its per-app CPU time list; the whole scan runs on the calling thread.
     */
    private static void loadCpuTimes() {
        BatteryInfo batteryInfo = new BatteryInfo(instance);
        OverHeatUtils.batterySippers = batteryInfo.getAppListCpuTime();
    }

    /**
     * Sets up RemoteConfig: attaches the AccessibilityLogger instance as its analytics, clears its
     * tag, registers ScanFlags.ADMOB with a device id string and turns debug mode off.
     */
    private void initSdkConfig() {
        RemoteConfig.analytics = AccessibilityLogger.getInstance(getApplicationContext());
        RemoteConfig.getInstance(getApplicationContext()).setTag(null);
        RemoteConfig.register(ScanFlags.ADMOB, "YOUR_TEST_DEVICE_ID");
        RemoteConfig.getInstance(getApplicationContext()).setDebugMode(false);
    }

    /**
     * Maps the configuration's screen size bits to 1 to 4. Each check masks screenLayout with
     * SCREENLAYOUT_SIZE_MASK and compares the result with one size, and later checks override
     * earlier ones. A large screen first gets 2 (not small), then 3; an undefined size matches
     * none and stays 2, so 0 is never returned.
     */
    public int getScreenSizeType(Context context) {
        final int SCREEN_LARGE = 3;

        final int SCREEN_SMALL = 1;

        final int SCREEN_NORMAL = 2;

        final int SCREEN_XLARGE = 4;

        int flag = 0;

        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

        boolean normal = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);

        boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);

        if(!small)
            flag = SCREEN_NORMAL;
        else
            flag = SCREEN_SMALL;

        if(normal)
            flag = SCREEN_NORMAL;

        if(large)
            flag = SCREEN_LARGE;

        if(xlarge)
            flag = SCREEN_XLARGE;

        return flag;
    }

    /**
     * Creates the Dagger component on the first call from appContext and a new DatabaseModule,
     * then returns that same component; appContext must be set by onCreate before the first call.
     */
    public static AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(appContext))
                    .databaseModule(new DatabaseModule()).build();
        }
        return appComponent;
    }

    /**
     * Runs in two steps. loadData, on a background thread, stores the rated capacity and
     * screen-class estimates, then parses the bundled device list. applyManufacturerData, on the
     * main thread, walks that list and overwrites the estimates when the device matches. Each step
     * writes values both to BatteryMonitor's static fields and, as Gson JSON, to AppSettings.
     */
    class BatteryDataLoader extends AsyncTask<String, String, String> {
        /**
         * Screen class 1 to 4 from getScreenSizeType; selects which set of default estimates
         * loadData applies.
         */
        private int screenSizeClass;
        private String lastSavedValue;
        /**
         * Shared by both steps: loadData creates and fills it, and applyManufacturerData adds the
         * matched values before saving it again.
         */
        private Battery_Details batteryDetails;

        public BatteryDataLoader(int screenSizeClass) {
            this.screenSizeClass = screenSizeClass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Calling YearWise and MakeModel Data asynchronously Set the static
         * string Arrays for values from xml Display should be separated with
         * comma Format:comma separated Data :
         * batterymAH,StandBytime,Talktime,Internet,Message,Music,Video
         * (7-values)
         */

        @Override
        protected String doInBackground(String... params) {
            return loadData(params);

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after loadData returns; applyManufacturerData does not use
            // the result string.
            applyManufacturerData(result);
        }

        protected String loadData(String... params) {
            batteryDetails = new Battery_Details();

            // PowerProfile reports the rated capacity in mAh as a double; it is cut to an int and
            // saved at once, before any time estimates are set.
            PowerProfile powerProfile = new PowerProfile(getApplicationContext());
            String batterymAh = String.valueOf((int) powerProfile.getBatteryCapacity());
            batteryDetails.setBatterymAH(batterymAh);
            AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));

            // Only the branch for the given screen class runs. Each writes the same five estimates
            // to BatteryMonitor and the details object and saves the JSON again; message time is
            // not set here.
            if (screenSizeClass == 1) {
                BatteryMonitor.standbyTime = "700";
                batteryDetails.setStandbytime(BatteryMonitor.standbyTime);
                BatteryMonitor.talkTime = "8";
                batteryDetails.setTalktime(BatteryMonitor.talkTime);
                BatteryMonitor.internetTime = "10";
                batteryDetails.setInternet(BatteryMonitor.internetTime);
                BatteryMonitor.musicTime = "27";
                batteryDetails.setMusic(BatteryMonitor.musicTime);
                BatteryMonitor.videoTime = "16";
                batteryDetails.setVideo(BatteryMonitor.videoTime);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));

            }
            if (screenSizeClass == 2) {
                BatteryMonitor.standbyTime = "607";
                batteryDetails.setStandbytime(BatteryMonitor.standbyTime);
                BatteryMonitor.talkTime = "8";
                batteryDetails.setTalktime(BatteryMonitor.talkTime);
                BatteryMonitor.internetTime = "10";
                batteryDetails.setInternet(BatteryMonitor.internetTime);
                BatteryMonitor.musicTime = "35";
                batteryDetails.setMusic(BatteryMonitor.musicTime);
                BatteryMonitor.videoTime = "25";
                batteryDetails.setVideo(BatteryMonitor.videoTime);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));

            }
            if (screenSizeClass == 3) {
                BatteryMonitor.standbyTime = "216";
                batteryDetails.setStandbytime(BatteryMonitor.standbyTime);
                BatteryMonitor.talkTime = "28";
                batteryDetails.setTalktime(BatteryMonitor.talkTime);
                BatteryMonitor.internetTime = "20";
                batteryDetails.setInternet(BatteryMonitor.internetTime);
                BatteryMonitor.musicTime = "45";
                batteryDetails.setMusic(BatteryMonitor.musicTime);
                BatteryMonitor.videoTime = "35";
                batteryDetails.setVideo(BatteryMonitor.videoTime);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));

            }
            if (screenSizeClass == 4) {
                BatteryMonitor.standbyTime = "1230";
                batteryDetails.setStandbytime(BatteryMonitor.standbyTime);
                BatteryMonitor.talkTime = "28";
                batteryDetails.setTalktime(BatteryMonitor.talkTime);
                BatteryMonitor.internetTime = "80";
                batteryDetails.setInternet(BatteryMonitor.internetTime);
                BatteryMonitor.musicTime = "110";
                batteryDetails.setMusic(BatteryMonitor.musicTime);
                BatteryMonitor.videoTime = "90";
                batteryDetails.setVideo(BatteryMonitor.videoTime);
                AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));

            }
            try {

                // Parses the raw device list into doc; any error is only logged and leaves doc as
                // it was.
                InputStream is = getResources().openRawResource(R.raw.android_devices);
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                doc = dBuilder.parse(is);
                // normalize merges adjacent text nodes, so each data element's first child holds
                // its whole value.
                doc.getDocumentElement().normalize();
                is.close();

            } catch (Throwable t) {
                Log.e("Exception :", t.toString());
            }
            return statusMessage;
        }

        /**
         * Builds Manufacture entries from doc and appends them to the static
         * BatteryMonitor.manufactures list, then searches that list for the current device.
         */
        protected void applyManufacturerData(String result) {

            // Expected layout: Manufacturer elements with a comapny attribute, each holding Model
            // elements with a make attribute, each holding data elements whose text is one value.
            NodeList manufacturerList = doc.getElementsByTagName(("Manufacturer"));
            for (int i = 0; i < manufacturerList.getLength(); i++) {
                Element manufacturerElement = (Element) manufacturerList.item(i);
                String companyName = manufacturerElement.getAttribute("comapny");
                Manufacture manufacture = new Manufacture();
                manufacture.setYearname(companyName);
                ArrayList<MakedataModel> dataModels = new ArrayList<MakedataModel>();

                // getElementsByTagName searches all descendants, not just direct children.
                NodeList makeModelList = manufacturerElement.getElementsByTagName("Model");
                for (int j = 0; j < makeModelList.getLength(); j++) {

                    Element makeModelElement = (Element) makeModelList.item(j);
                    String makename = makeModelElement.getAttribute("make");
                    MakedataModel makedataModel = new MakedataModel();
                    makedataModel.setMakename(makename);

                    NodeList makenameList = makeModelElement.getElementsByTagName("data");
                    // One slot per data element in document order; the indices 0 to 6 read below
                    // depend on that order.
                    String[] modelname = new String[makenameList.getLength()];
                    for (int k = 0; k < makenameList.getLength(); k++) {

                        Element yearmodelElement = (Element) makenameList.item(k);
                        Node batterymAh = yearmodelElement.getFirstChild();
                        modelname[k] = batterymAh.getNodeValue();

                    }
                    makedataModel.setModelname(modelname);
                    dataModels.add(makedataModel);
                }
                manufacture.setModel(dataModels);
                BatteryMonitor.manufactures.add(manufacture);
            }
            // Build.MANUFACTURER and Build.MODEL are compared case-insensitively with the comapny
            // and make attributes.
            String deviceManufacturer = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            // Searches the whole list, including entries appended by any earlier run, since the
            // list is static and only grows.
            for (int i = 0; i < BatteryMonitor.manufactures.size(); i++) {
                String manufacturerName = BatteryMonitor.manufactures.get(i).getYearname();
                if (deviceManufacturer.equalsIgnoreCase(manufacturerName)) {
                    for (int j = 0; j < BatteryMonitor.manufactures.get(i).getModel().size(); j++) {
                        String modelName = BatteryMonitor.manufactures.get(i).getModel().get(j).getMakename();
                        // The break below leaves only the model loop; the manufacturer loop goes
                        // on, so a later entry with the same names would write its values over
                        // these.
                        if (modelName.equalsIgnoreCase(deviceModel)) {
                            batteryDetails.setManufacture(manufacturerName);
                            batteryDetails.setModel(modelName);
                            BatteryMonitor.modelData = BatteryMonitor.manufactures.get(i).getModel().get(j).getModelname();
                            Log.e("display_data", BatteryMonitor.modelData.length + "");

							/*
							 * Location in xml: /Year/Manufacturer[@comapny]/Model[@make]/data,
							 * index start from 0 to 6: 0- is batterymAH,1- is Standbytime,2- is
							 * Talktime,3- is Internet,4- is
							 * Message,5-Music,6-Video
							 */

                            BatteryMonitor.batteryMah = BatteryMonitor.modelData[0];
                            // Index 4, the message time, is skipped; a matched entry needs at
                            // least seven data values.
                            batteryDetails.setBatterymAH(BatteryMonitor.batteryMah);
                            Log.e("batterymAH", BatteryMonitor.batteryMah + "");
                            BatteryMonitor.standbyTime = BatteryMonitor.modelData[1];
                            batteryDetails.setStandbytime(BatteryMonitor.standbyTime);
                            Log.e("standbytime", BatteryMonitor.standbyTime + "");
                            BatteryMonitor.talkTime = BatteryMonitor.modelData[2];
                            batteryDetails.setTalktime(BatteryMonitor.talkTime);
                            Log.e("talktime", BatteryMonitor.talkTime + "");
                            BatteryMonitor.internetTime = BatteryMonitor.modelData[3];
                            batteryDetails.setInternet(BatteryMonitor.internetTime);
                            Log.e("internet", BatteryMonitor.internetTime + "");
                            BatteryMonitor.musicTime = BatteryMonitor.modelData[5];
                            batteryDetails.setMusic(BatteryMonitor.musicTime);
                            Log.e("music", BatteryMonitor.musicTime + "");
                            BatteryMonitor.videoTime = BatteryMonitor.modelData[6];
                            batteryDetails.setVideo(BatteryMonitor.videoTime);
                            Log.e("video", BatteryMonitor.videoTime + "");
                            // The JSON saved here replaces what loadData saved for this screen
                            // class.
                            AppSettings.setBatteryDetails(MainApplication.this, new Gson().toJson(batteryDetails));

                            break;
                        }
                    }
                }

            }
            // Clears the splash and device-data flags once a non-empty details string is stored,
            // so the next launch reads firstLaunch as false.
            lastSavedValue = AppSettings.getBatteryDetails(MainApplication.this);
            if (lastSavedValue.equalsIgnoreCase("") || lastSavedValue == null) {

            } else {

                // Save a Boolean value to reflect it was not opened first time anymore
                AppSettings.setSplashFlag(MainApplication.this, false);
                // Save a Boolean value to reflect device data was saved
                AppSettings.setDeviceDataFlag(MainApplication.this, false);
            }
            batteryDataLoader.cancel(true);

        }
    }



    @Override
    public void onLowMemory() {

        // When the system reports low memory, calls release on MemoryManager and clearCache on
        // AppsManager.
        super.onLowMemory();
        MemoryManager.getInstance(this).release();
        AppsManager.getInstance().clearCache();
    }

    /**
     * Runs the CPU-time scan on the calling thread, unlike refreshCpuTimesAsync.
     */
    public static void refreshCpuTimes() {
        loadCpuTimes();
    }
}
