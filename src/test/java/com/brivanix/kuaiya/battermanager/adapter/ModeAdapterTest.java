package com.brivanix.kuaiya.battermanager.adapter;

import static com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.clearCustomModes;
import static com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.press;
import static com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.row;
import static com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AdvanceModeRepository;
import app.ads.AppSettings;

/**
 * Checks long-press deletion of modes in the saver-mode list.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdvanceModeRepository repository = MainApplication.getAppComponent().getDataSource();

    @Before
    public void setUp() {
        clearCustomModes();
        HostDevice.install();
    }

    /**
     * addMode gives the passed object its id, which the tests read back through getId.
     */
    private AdvanceModeData custom(String name) {
        AdvanceModeData mode = new AdvanceModeData();
        mode.setName(name);
        mode.setBrightness(20);
        mode.setStandbytime(0);
        repository.addMode(mode);
        return mode;
    }

    /**
     * Returns the dialog the long press opened, or null if none opened. Comparing with the latest
     * dialog from before the press keeps an older dialog from counting as new.
     */
    private static Dialog longPress(SaverModeActivity activity, int position) {
        Dialog before = ShadowDialog.getLatestDialog();
        row(activity, position).findViewById(R.id.llSuper_Power_Saving_Mode).performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : after;
    }

    @Test
    public void longPressDeletesTheCurrentCustomModeAfterConfirmAndFallsBack() {
        AdvanceModeData mine = custom("Mine");
        // Makes "Mine" the current mode, so deleting it has to fall back to another mode.
        AppSettings.setSaveMode(app, mine.getId());
        AppSettings.setModeFlag(app, true);
        SaverModeActivity activity = Robolectric.buildActivity(SaverModeActivity.class).setup().get();

        // Position 6 is the first custom mode.
        MaterialDialog confirm = (MaterialDialog) longPress(activity, 6);
        assertEquals(app.getString(android.R.string.dialog_alert_title), confirm.getTitleView().getText().toString());
        assertEquals("Delete the mode \"Mine\"?", confirm.getContentView().getText().toString());
        assertEquals(app.getString(android.R.string.cancel), confirm.getActionButton(DialogAction.NEGATIVE).getText().toString());
        press(confirm, DialogAction.NEGATIVE);
        // Cancel keeps the mode.
        assertNotNull(repository.getModeData(mine.getId()));

        confirm = (MaterialDialog) longPress(activity, 6);
        assertEquals(app.getString(android.R.string.ok), confirm.getActionButton(DialogAction.POSITIVE).getText().toString());
        press(confirm, DialogAction.POSITIVE);
        assertFalse(confirm.isShowing());
        assertNull(repository.getModeData(mine.getId()));
        // Deleting a mode takes the list from 7 rows to 6.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The fallback is built-in mode -4 with the flag cleared, and its settings are applied:
        // brightness 255 and a 30000 ms (30 s) screen timeout.
        assertEquals(-4, AppSettings.getSaveMode(app));
        assertFalse(AppSettings.getModeFlag(app));
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void onlyCustomModesCanBeDeleted() {
        custom("Mine");
        SaverModeActivity activity = Robolectric.buildActivity(SaverModeActivity.class).setup().get();

        // rows: -5 smart (smart low), -4, -3 (smart high), -2, -1 default, 1 Mine
        for (int position = 1; position <= 5; position++) {
            // The row's name serves as the failure message, so a failure names the mode.
            assertNull(text(row(activity, position), R.id.txtsavingmode), longPress(activity, position));
        }
        assertNotNull(longPress(activity, 6));
    }

    @Test
    public void aHeldPressOnACustomModeOpensOnlyTheDeleteDialog() {
        custom("Mine");
        SaverModeActivity activity = Robolectric.buildActivity(SaverModeActivity.class).setup().get();
        View mode = row(activity, 6).findViewById(R.id.llSuper_Power_Saving_Mode);
        mode.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        mode.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(android.R.string.dialog_alert_title),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
