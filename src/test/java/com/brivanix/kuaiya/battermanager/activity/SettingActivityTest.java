package com.brivanix.kuaiya.battermanager.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.tools.batterydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.ConfigPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * SWITCHES and KEYS are paired by index.
     */
    private static final int[] SWITCHES = {R.id.cpu_switch, R.id.junk_reminder_switch, R.id.ram_reminder_switch};
    private static final String[] KEYS = {"sp_is_cpu_reminder", "sp_is_junk_reminder", "sp_is_ram_reminder"};

    @Test
    public void reminderSwitchesShowAndSaveTheirPreferences() throws Exception {
        HostDevice.freshStatics();
        for (String key : KEYS) {
            // Every key is stored as true first, so each switch must start checked.
            ConfigPrefs.putBoolean(key, true);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < KEYS.length; i++) {
            Switch toggle = (Switch) activity.findViewById(SWITCHES[i]);
            assertTrue(toggle.isChecked());
            toggle.performClick();
            // Idling lets the click's save run before the preference is read. The default of true
            // means a false result can only come from the stored value.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(KEYS[i], toggle.isChecked());
            assertFalse(KEYS[i], ConfigPrefs.getBoolean(KEYS[i], true));
        }
        // A new activity must read the saved false back and show the switch unchecked.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < KEYS.length; i++) {
            Switch toggle = (Switch) again.findViewById(SWITCHES[i]);
            assertFalse(KEYS[i], toggle.isChecked());
            toggle.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(KEYS[i], ConfigPrefs.getBoolean(KEYS[i], false));
        }
    }
}
