package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        HostDevice.install();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * brightness is a percent. standby is a step index, not a duration: 4 gives 45 s, 5 gives 60
     * s, 12 gives 30 min.
     */
    private static AdvanceModeData mode(int brightness, int standby) {
        AdvanceModeData mode = new AdvanceModeData();
        mode.setName("m");
        mode.setBrightness(brightness);
        mode.setStandbytime(standby);
        return mode;
    }

    private int setting(String name) {
        // -1 means the setting was never written.
        return Settings.System.getInt(resolver, name, -1);
    }

    @Test
    public void applyWritesBrightnessAsAShareOf255AndTheTimeoutInSecondsThenMinutes() {
        BatteryMonitor.applyAdvanceMode(activity, mode(40, 4), false, true);
        // 40% of 255 = 102.
        assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
        // The window gets the same share as a 0..1 fraction.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(45000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

        BatteryMonitor.applyAdvanceMode(activity, mode(33, 5), false, true);
        // 33% of 255 is 84.15, stored as 84.
        assertEquals(84, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        BatteryMonitor.applyAdvanceMode(activity, mode(100, 12), false, true);
        assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1800000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

        // without modifyStandby (smart mode at run time) the timeout stays
        BatteryMonitor.applyAdvanceMode(app, mode(10, 0), false, false);
        // 10% of 255 is 25.5. It is stored as 25, so the value is truncated, not rounded.
        assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1800000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

        // Save mode 2 writes full brightness and a 30 s timeout over whatever the last mode left.
        BatteryMonitor.enterSaveMode(activity, 2);
        assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void muteAndVibrateSetTheRingerAndMobileDataWithoutSimWarnsOnce() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With no SIM, asking for mobile data should only warn.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        AdvanceModeData mode = mode(50, 3);
        mode.setMute(true);
        mode.setVibrate(true);
        mode.setMobiledata(true);
        BatteryMonitor.applyAdvanceMode(activity, mode, false, true);
        // The warning toast is posted, so the looper is idled before counting toasts.
        ShadowLooper.idleMainLooper();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(com.tools.batterydoctor.R.string.sim_not_available), ShadowToast.getTextOfLatestToast());

        // With mute set, vibrate gives the vibrate ringer and its absence gives silent.
        mode.setVibrate(false);
        BatteryMonitor.applyAdvanceMode(activity, mode, false, true);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }
}
