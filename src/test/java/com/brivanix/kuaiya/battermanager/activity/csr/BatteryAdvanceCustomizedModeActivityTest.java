package com.brivanix.kuaiya.battermanager.activity.csr;

import static com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.press;
import static com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.row;
import static com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.google.gson.Gson;
import com.tools.batterydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdvanceModeRepository;
import app.ads.AppSettings;

/**
 * Runs the full create-a-mode flow, from the list's button through the editor and back to the
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryAdvanceCustomizedModeActivityTest {

    @Test
    public void createsANamedModeAsANewRowAndTheListReloadsOnce() {
        // With no custom modes left from earlier tests, "Old" gets id 1 and the new mode gets id
        // 2, which the checks below depend on.
        com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.clearCustomModes();
        HostDevice.install();
        AdvanceModeRepository repository = MainApplication.getAppComponent().getDataSource();
        AdvanceModeData old = new AdvanceModeData();
        old.setName("Old");
        old.setBrightness(70);
        old.setStandbytime(1);
        repository.addMode(old);
        // "Old" was the last applied mode: the editor starts from it, id included
        AppSettings.setAdModeData(RuntimeEnvironment.getApplication(), new Gson().toJson(old));

        SaverModeActivity list = Robolectric.buildActivity(SaverModeActivity.class).setup().get();
        list.findViewById(R.id.fab).performClick();
        // The editor is started for a result, so its result is handed back by hand further down.
        Intent editorIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BatteryAdvanceCustomizedModeActivity.class.getName(), editorIntent.getComponent().getClassName());
        BatteryAdvanceCustomizedModeActivity editor = Robolectric.buildActivity(
                BatteryAdvanceCustomizedModeActivity.class, editorIntent).setup().get();
        // The prefilled value reads "70 %" with a space, but after the dialog it reads "40%"
        // without one. Both formats are asserted as they are.
        assertEquals("70 %", text(editor.getWindow().getDecorView(), R.id.txtbrighness));

        editor.findViewById(R.id.imgbtnadvance_wifi).performClick();
        editor.findViewById(R.id.llbrighnesssetting).performClick();
        MaterialDialog brightness = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", brightness.getActionButton(DialogAction.POSITIVE).getText().toString());
        ((SeekBar) brightness.getCustomView().findViewById(R.id.seekbar)).setProgress(40);
        press(brightness, DialogAction.POSITIVE);
        assertEquals("40%", text(editor.getWindow().getDecorView(), R.id.txtbrighness));
        editor.findViewById(R.id.llstandbytime).performClick();
        Dialog standby = ShadowDialog.getLatestDialog();
        ListView labels = (ListView) standby.findViewById(R.id.lv_list);
        // The standby list has 13 choices. Position 7 shows "5 min" and is stored as standbytime
        // 7, which is the position and not minutes.
        assertEquals(13, labels.getCount());
        labels.performItemClick(null, 7, 7);
        // Picking an item closes the dialog at once, with no OK step.
        assertFalse(standby.isShowing());
        assertEquals("5 min", text(editor.getWindow().getDecorView(), R.id.txtstandby));

        editor.findViewById(R.id.btnadvancemodeok).performClick();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mode name", name.getTitleView().getText().toString());
        assertEquals("Custom mode 7", name.getInputEditText().getText().toString());
        // An empty name is refused with a toast, and the editor stays open.
        name.getInputEditText().setText("");
        press(name, DialogAction.POSITIVE);
        assertEquals("The name must not be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        name.getInputEditText().setText("Mine");
        press(name, DialogAction.POSITIVE);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The edit is saved as a new mode with id 2. "Old", whose id the editor started from,
        // keeps id 1 and its name.
        AdvanceModeData mine = repository.getModeData(2);
        assertEquals("Mine", mine.getName());
        assertEquals(40, (int) mine.getBrightness());
        assertEquals(7, (int) mine.getStandbytime());
        assertTrue(mine.getWifi());
        assertEquals("Old", repository.getModeData(1).getName());

        RecyclerView.Adapter adapter = ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        // An array so the anonymous observer can count.
        final int[] reloads = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        // Hands the editor's result back to the list, as happens when the editor closes.
        shadowOf(list).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Exactly one full reload, not one per item.
        assertEquals(1, reloads[0]);
        // Position 0, five built-in modes at 1 to 5, then "Old" at 6 and "Mine" at 7.
        assertEquals(8, adapter.getItemCount());
        assertEquals("Mine", text(row(list, 7), R.id.txtsavingmode));
        // Only one mode was added; nothing is inserted twice.
        assertNull(repository.getModeData(3));
    }
}
