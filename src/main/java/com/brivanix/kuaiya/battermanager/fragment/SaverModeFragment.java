/*
 * Shows the saved power modes in a list and, when the user picks one, opens a dialog with that
 * mode's settings; confirming applies the mode and saves it as the current one. onCreateView loads
 * the modes from the application's data source into a ModeAdapter and registers the fragment as
 * its selection listener, so onModeSelected keeps the mode in pendingMode and opens the dialog. On
 * Android 6.0 and later, applying a mode needs permission to write system settings; without it,
 * the system settings screen is opened with request code 1, and onActivityResult applies
 * pendingMode once the permission is granted. The floating button opens the custom-mode screen
 * with request code 0, and a successful reply can reload the list.
 */
package com.brivanix.kuaiya.battermanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.activity.csr.BatteryAdvanceCustomizedModeActivity;
import com.brivanix.kuaiya.battermanager.adapter.ModeAdapter;
import com.brivanix.kuaiya.battermanager.ads.AdFullControl;
import com.brivanix.kuaiya.battermanager.ads.AdNativeControl;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.google.gson.Gson;
import com.tools.batterydoctor.R;

import app.ads.AccessibilityLogger;
import app.ads.AppSettings;
import app.ads.BatteryMonitor;
import app.ads.PermissionUtil;
import app.ads.ViewUtils;

import java.util.List;

public class SaverModeFragment extends Fragment implements ModeAdapter.ModeSelectListener {

    /**
     * SaverModeFragment_ViewBinding fills this field and the next two and clears them on unbind;
     * onCreateView looks up its own views into the fields below instead.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.ll_bat_mode_list)
    RelativeLayout llBatModeList;
    private View rootView = null;
    /**
     * The list onCreateView actually configures and feeds from modeList through modeAdapter.
     */
    private RecyclerView modeRecyclerView = null;
    /**
     * Replaced with a fresh list from the data source whenever the custom-mode screen reports a
     * new mode.
     */
    private List<AdvanceModeData> modeList = null;
    private ModeAdapter modeAdapter = null;
    /**
     * Host view for the native ad shown in onResume.
     */
    private FrameLayout adContainer;

    private ConnectivityManager connectivityManager;

    /**
     * New Instance of Saver Mode Fragment
     */
    public static SaverModeFragment newInstance() {
        return new SaverModeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.btry_mode_list, container, false);
        adContainer = (FrameLayout) rootView.findViewById(R.id.fl_adView_save_mode);

        modeRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that item changes never change its own size, so it can skip a full
        // relayout on updates.
        modeRecyclerView.setHasFixedSize(true);
        modeRecyclerView.setLayoutManager(llm);
        modeList = MainApplication.getAppComponent().getDataSource().getAllModes();
        modeAdapter = new ModeAdapter(getActivity(), modeList);
        // Row taps come back through onModeSelected.
        modeAdapter.setListener(this);
        modeRecyclerView.setAdapter(modeAdapter);

        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each creation of the view while an active network is both available and connected adds
        // one to the shared static BatteryMonitor.pollCount; with no active network the counter is
        // left unchanged.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo()
                .isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            if (BatteryMonitor.pollCount == 0) {
                BatteryMonitor.pollCount +=1;
            } else {
                BatteryMonitor.pollCount +=1;
            }
        }

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tap through AccessibilityLogger before the custom-mode screen opens.
                AccessibilityLogger.trackActionWithValue("mode页面", "点击添加自定义按钮");
                Intent intent = new Intent(getActivity(), BatteryAdvanceCustomizedModeActivity.class);
                // onActivityResult matches this same "Mode" value, ignoring case, to decide
                // whether to reload the list.
                intent.putExtra("Mode", "Advance_Customized_Mode");
                // Request code 0 is not checked on return; any RESULT_OK reply is handled the same
                // way.
                startActivityForResult(intent, 0);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The native ad is requested only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            AdNativeControl.SaverModeNative.showAd(adContainer, null);
        }
    }

        @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Every RESULT_OK reply shows the full-screen ad, even when the list is not reloaded.
            AdFullControl.SaverModeAdded.showAd();
            String result = data.getStringExtra("Mode");
            int replyFlags = data.getFlags();
            // The list reloads only when the reply's "Mode" extra equals
            // "Advance_Customized_Mode", ignoring case, and its intent flags equal exactly 1.
            if (result.equalsIgnoreCase("Advance_Customized_Mode") && replyFlags == 1) {
                modeList = MainApplication.getAppComponent().getDataSource().getAllModes();
                modeAdapter.setModes(modeList);
            }

        }
        // Request code 1 matches the one used by openWriteSettings; if the write permission is now
        // granted, the mode chosen before the settings screen opened is applied.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23 && Settings.System.canWrite(getActivity())) {
            applyMode(pendingMode);
            Log.e("writesetting", "onActivityResult write settings granted");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * The last mode picked from the list, kept so it can still be applied after the user returns
     * from the write-settings screen.
     */
    AdvanceModeData pendingMode;
    @Override
    public void onModeSelected(AdvanceModeData data) {
        pendingMode = data;
        showModeDialog(data);
    }

    /**
     * Fills a custom dialog view with one label per setting of the mode, then shows it with Apply
     * and Cancel buttons.
     */
    private void showModeDialog(final AdvanceModeData data) {

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View dialogContent = layoutInflater.inflate(R.layout.mode_dialog_layout, null);

        TextView name= (TextView) dialogContent.findViewById(R.id.name);
        name.setText(data.getName());
        // mute
        TextView muteTF = (TextView) dialogContent.findViewById(R.id.mute_off);
        muteTF.setText(data.getMute() ? R.string.ON : R.string.OFF);

        // phone and sms (off while in flight mode)
        TextView phoneAndSmsTF = (TextView) dialogContent.findViewById(R.id.phone_and_sms_off);
        phoneAndSmsTF.setText(data.getFlight_mode() ? R.string.OFF : R.string.ON);

        // vibration
        TextView vibrationTF = (TextView) dialogContent.findViewById(R.id.vibration_off);
        vibrationTF.setText(data.getVibrate() ? R.string.ON : R.string.OFF);

        // wifi
        TextView wifiTF = (TextView) dialogContent.findViewById(R.id.wifi_off);
        wifiTF.setText(data.getWifi() ? R.string.ON : R.string.OFF);

        // bluetooth
        TextView bluetoothTF = (TextView) dialogContent.findViewById(R.id.bluetooth_off);
        bluetoothTF.setText(data.getBluetooth() ? R.string.ON : R.string.OFF);

        // data
        TextView dataTF = (TextView) dialogContent.findViewById(R.id.mobile_network_off);
        dataTF.setText(data.getMobiledata() ? R.string.ON : R.string.OFF);

        // synchronize
        TextView synchronizeTF = (TextView) dialogContent.findViewById(R.id.mobile_synchronize);
        synchronizeTF.setText(data.getSynch() ? R.string.ON : R.string.OFF);

        //Tactile
        TextView tactileTF = (TextView) dialogContent.findViewById(R.id.mobile_tactile_feedback);
        if (data == null) {
            data.setTactile(false);
        }
        // The tactile label is set only when the mode has a tactile value; otherwise it keeps the
        // text from the layout.
        if (data.getTactile() != null) {
            tactileTF.setText(data.getTactile() ? R.string.ON : R.string.OFF);
        }

        //ScreenBrightness
        // screen brightness
        TextView screenbrightness_value = (TextView) dialogContent.findViewById(R.id
                .screenbrightness_value);
        // Shows the raw brightness number with a percent sign, so 80 is shown as "80%".
        screenbrightness_value.setText(data.getBrightness() + "%");
        int standbyValue;
        String standbyLabel;

        //screen off time
        TextView screenofftimeTF = (TextView) dialogContent.findViewById(R.id.stand_by_time);
        TextView standby_time_toggle = (TextView) dialogContent.findViewById(R.id.stand_by_time_toggle);

        // getStandbytime() is an index into the parallel BatteryMonitor arrays of standby values
        // and labels.
        standbyValue = BatteryMonitor.standbyValues[data.getStandbytime()];
        standbyLabel = BatteryMonitor.standbyLabels[data.getStandbytime()];
        screenofftimeTF.setText("" + getActivity().getString(R.string.Stand_By_Time));
        standby_time_toggle.setText("" + standbyLabel);

        // For id -1 the label shows the device's current screen-off timeout instead of the mode's
        // value. For example, 30000 ms gives "30 sec", 120000 ms gives "2 min", and 90000 ms gives
        // "1 min" because of integer division; if the setting is missing, the default 0 gives "0
        // sec".
        if (data.getId() == -1) {
            int screenOffTimeout = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
            if (screenOffTimeout < 60000) {
                standby_time_toggle.setText((screenOffTimeout / 1000) + " sec");
            } else {
                standby_time_toggle.setText((screenOffTimeout / 1000 / 60) + " min");
            }

        }


        new MaterialDialog.Builder(getActivity())
                .backgroundColor(getActivity().getResources().getColor(R.color.white))
                .contentColor(getActivity().getResources().getColor(R.color.color_black))
                .titleColor(getActivity().getResources().getColor(R.color.dialog_button_color_black))
                .negativeColor(getActivity().getResources().getColor(R.color.dialog_button_color_black))
                .positiveColor(getActivity().getResources().getColor(R.color.dialog_button_color_black))
                .positiveText(R.string.dialog_apply_text)
                .negativeText(android.R.string.cancel)
                .title(data.getName())
                .contentLineSpacing(ViewUtils.dpToPx(MainApplication.instance, 1.0F))
                .contentLineSpacing(5.0F)
                .customView(dialogContent, false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // On Android 6.0 and later without write permission, the dialog stays open
                        // and the settings screen opens; otherwise the mode is applied and the
                        // dialog closes.
                        if (which == DialogAction.POSITIVE) {
                            //req write setting permission for Android 6.0+
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.System.canWrite(getActivity())) {
                                    applyMode(data);
                                    dialog.dismiss();
                                } else {
                                    openWriteSettings();
                                }
                            } else {
                                applyMode(data);
                                dialog.dismiss();
                            }
                        }
                        // Any other button passed to onAny does nothing.
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Applies a mode and records it as the current one. A null mode does nothing. Id -1 pushes
     * nothing to the device and is only recorded. Id -5 turns smart power on instead of applying
     * settings (asking for usage access when it is missing), and every other id turns it off.
     */
    private void applyMode(final AdvanceModeData data) {
        if (data == null) {
            return;
        }
        // Id -1 skips both branches below, so only the saved settings change.
        if (data.getId() != -1) {
            if(data.getId() == -5) {
                // smart power acts only with usage access: ask for it as SimpleActivity answers CounterHolder(32),
                // since this screen is no SimpleActivity and a post would reach none
                if (!PermissionUtil.hasPermission(getActivity())) {
                    PermissionUtil.requestPermission(getActivity());
                }
            } else {
                // Pushes the mode's settings to the device through BatteryMonitor.
                BatteryMonitor.applyAdvanceMode(getActivity(), data, false, true);
            }
        }
        // The smart-power flag is set for every applied mode, so picking any mode other than -5
        // turns it off.
        if (data.getId() == -5) {
            AppSettings.setSmartPowerEnable(getActivity(), true);
        } else {
            AppSettings.setSmartPowerEnable(getActivity(), false);
        }

        // The whole mode is saved as Gson JSON next to its id, and the mode flag is set to true.
        AppSettings.setAdModeData(getActivity(), new Gson().toJson(data));
        AppSettings.setSaveMode(getActivity(), data.getId());
        AppSettings.setModeFlag(getActivity(), true);
        // Redraws every row after the saved settings change.
        modeAdapter.notifyDataSetChanged();

    }


    /**
     * Opens the system screen where the user can allow this package to change system settings.
     */
    public void openWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        // Started on the hosting activity with request code 1, the same code onActivityResult
        // checks before applying pendingMode.
        getActivity().startActivityForResult(intent, 1);
    }

}
