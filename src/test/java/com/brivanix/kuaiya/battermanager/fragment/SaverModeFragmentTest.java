package com.brivanix.kuaiya.battermanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.activity.csr.SaverModeActivity;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.tools.batterydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AppSettings;
import app.ads.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class SaverModeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // This runs before HostDevice.install, so every test starts with presets only.
        clearCustomModes();
        HostDevice.install();
    }

    /**
     * The mode store stays open in MainApplication's static component for the whole test JVM (one process on a
     * device): custom rows left by an earlier test are removed so each test starts as a fresh install.
     */
    public static void clearCustomModes() {
        for (AdvanceModeData mode : MainApplication.getAppComponent().getDataSource().getAllModes()) {
            if (mode.getId() > 0) MainApplication.getAppComponent().getDataSource().delete(mode);
        }
    }

    public static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The list binds no rows until it is measured and laid out. At 5000 px high all seven
        // items are bound, so the lookup below does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int checkIcon(View row) {
        // The check mark is compared by the resource id its drawable was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.imgpowersave)).getDrawable()).getCreatedFromResId();
    }

    public static MaterialDialog tapMode(Activity activity, int position) {
        row(activity, position).findViewById(R.id.llSuper_Power_Saving_Mode).performClick();
        // The dialog appears only after the click's posted work runs.
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void press(MaterialDialog dialog, DialogAction which) {
        dialog.getActionButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenListsPresetsDefaultAndCustomModesWithCurrentCheckedAndAd() {
        AdvanceModeData custom = new AdvanceModeData();
        custom.setName("Mine");
        custom.setBrightness(20);
        custom.setStandbytime(0);
        MainApplication.getAppComponent().getDataSource().addMode(custom);
        // -3 is General mode, which is shown at position 3.
        AppSettings.setSaveMode(app, -3);
        // the store the config object reads (the process's first application context)
        RemoteConfig.getInstance(app);
        RemoteConfig.getContext().getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString("admob_native", "{0=native-unit}").commit();
        // The config is loaded after the unit is written, so the ad slot has a unit to load.
        RemoteConfig.getInstance(app).loadConfig();

        ActivityController<SaverModeActivity> controller = Robolectric.buildActivity(SaverModeActivity.class).setup();
        SaverModeActivity activity = controller.get();
        // Five seconds give the native ad time to load before the screen is paused.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        // Seven items: the six modes fill positions 1 to 6 and position 0 is not a mode row.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertNames(activity, "Smart mode", "Prolong standby", "General mode", "Sleep", "Current settings", "Mine");
        for (int position = 1; position <= 6; position++) {
            // Only the current mode, -3 at position 3, is checked.
            assertEquals(position == 3 ? R.drawable.icon_check_on : R.drawable.icon_check_off, checkIcon(row(activity, position)));
        }
        // The custom row shows the summary text and the default row shows default_text, not their
        // settings.
        assertEquals(app.getString(R.string.mode_item_summary_text), text(row(activity, 6), R.id.txtsavingmodedata));
        assertEquals(app.getString(R.string.default_text), text(row(activity, 5), R.id.txtsavingmodedata));

        // the native ad loaded meanwhile shows in its slot when the screen comes back
        controller.pause().resume();
        assertTrue(((ViewGroup) activity.findViewById(R.id.fl_adView_save_mode)).getChildCount() > 0);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar's only ImageButton is the navigation button, which finishes the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    private static void assertNames(Activity activity, String... names) {
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(activity, i + 1), R.id.txtsavingmode));
        }
    }

    @Test
    public void previewShowsTheModeAndApplyPushesItAndChecksIt() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on so that applying Prolong standby visibly turns it off.
        wifi.setWifiEnabled(true);
        SaverModeActivity activity = Robolectric.buildActivity(SaverModeActivity.class).setup().get();

        MaterialDialog dialog = tapMode(activity, 2);
        assertEquals("Prolong standby", dialog.getTitleView().getText().toString());
        assertEquals("Apply", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(app.getString(android.R.string.cancel), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        View content = dialog.getCustomView();
        assertEquals("10%", text(content, R.id.screenbrightness_value));
        assertEquals("15 sec", text(content, R.id.stand_by_time_toggle));
        assertEquals("OFF", text(content, R.id.wifi_off));
        assertEquals("ON", text(content, R.id.phone_and_sms_off));

        press(dialog, DialogAction.POSITIVE);
        assertFalse(dialog.isShowing());
        // 10% of 255 is 25.5, which is stored as 25.
        assertEquals(25, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // 15 sec is 15000 ms.
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
        assertFalse(wifi.isWifiEnabled());
        assertEquals(-4, AppSettings.getSaveMode(app));
        // Applying a fixed mode records it and turns smart power off.
        assertTrue(AppSettings.getModeFlag(app));
        assertFalse(AppSettings.isSmartPowerEnable(app));
        assertTrue(AppSettings.getAdModeData(app).contains("Prolong standby"));
        assertEquals(R.drawable.icon_check_on, checkIcon(row(activity, 2)));
        assertEquals(R.drawable.icon_check_off, checkIcon(row(activity, 1)));

        // the default mode shows the live timeout and applying it only records it
        dialog = tapMode(activity, 5);
        // The 15 sec shown here is the live timeout that the Prolong apply just wrote.
        assertEquals("15 sec", text(dialog.getCustomView(), R.id.stand_by_time_toggle));
        press(dialog, DialogAction.POSITIVE);
        assertEquals(-1, AppSettings.getSaveMode(app));
        // The default mode changes no setting, so the timeout stays at 15000.
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));

        // smart mode pushes nothing now and turns smart power on
        press(tapMode(activity, 1), DialogAction.POSITIVE);
        assertEquals(-5, AppSettings.getSaveMode(app));
        assertTrue(AppSettings.isSmartPowerEnable(app));
        // Smart mode writes nothing now, so the timeout is unchanged.
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void smartModeAsksForUsageAccessWhenItIsMissing() {
        // With MODE_DEFAULT usage access is not granted, so applying smart mode opens its settings
        // screen. Smart power is still turned on.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        SaverModeActivity activity = Robolectric.buildActivity(SaverModeActivity.class).setup().get();
        press(tapMode(activity, 1), DialogAction.POSITIVE);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(AppSettings.isSmartPowerEnable(app));
    }

    @Test
    public void withoutWriteSettingsApplyAsksForItAndAppliesThePendingModeOnReturn() {
        // the user has not let the app write settings: the op falls back to the permission, not granted
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        SaverModeActivity activity = Robolectric.buildActivity(SaverModeActivity.class).setup().get();
        press(tapMode(activity, 4), DialogAction.POSITIVE);

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        // Brightness keeps its starting value while the permission is missing.
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // Returning with RESULT_CANCELED still applies the pending Sleep mode (-2), because the
        // permission is now granted.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(25, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // Sleep silences the ringer.
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals(-2, AppSettings.getSaveMode(app));
    }
}
