/*
 * Settings screen with three switches that turn the CPU, junk and RAM reminders on or off, each
 * kept as a boolean in ConfigPrefs. When the page is ready it reports the screen, colours the
 * status bar, sets up the toolbar and then loads each switch from its stored flag. A click on any
 * switch writes that switch's current checked state back under the same key, so the key strings
 * used when loading and when storing must stay identical.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.base.SimpleActivity;
import com.tools.batterydoctor.R;

import app.ads.AccessibilityLogger;
import app.ads.ConfigPrefs;
import app.ads.StatsReporter;
import app.ads.ToolbarUtils;

public class SettingActivity extends SimpleActivity {

	@BindView(R.id.cpu_switch)
	Switch cpuSwith;
	@BindView(R.id.junk_reminder_switch)
	Switch mJunkReminderSwitch;
	@BindView(R.id.ram_reminder_switch)
	Switch mRamReminderSwitch;
	@BindView(com.facebook.ads.R.id.toolbar) Toolbar mToolbar;

	@Override
	public void onPageReady() {
		StatsReporter.removeStat("设置界面","显示");
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar
		// colour.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.setStatusBarColor(getResources().getColor(R.color.main_color_green_dark));
		}
		ToolbarUtils.setupToolbar(getResources().getString(R.string.setting), mToolbar, this);

		AccessibilityLogger.trackActionWithValue("show_activity", "setting_activity");
		loadSwitchStates();
	}

	private void loadSwitchStates() {
		// A default of true means a reminder that was never stored shows as switched on.
		cpuSwith.setChecked(ConfigPrefs.getBoolean(this, "sp_is_cpu_reminder", true));
		mJunkReminderSwitch.setChecked(ConfigPrefs.getBoolean(this, "sp_is_junk_reminder", true));
		mRamReminderSwitch.setChecked(ConfigPrefs.getBoolean(this, "sp_is_ram_reminder", true));
	}

	@OnClick({R.id.cpu_switch, R.id.junk_reminder_switch, R.id.ram_reminder_switch})
	public void onViewClicked(View view) {
		// One handler serves all three ids listed in @OnClick; a view with any other id matches no
		// case and is ignored.
		switch (view.getId()) {
			case R.id.cpu_switch:
				toggleCpuReminder();
				break;
			case R.id.junk_reminder_switch:
				toggleJunkReminder();
				break;
			case R.id.ram_reminder_switch:
				toggleRamReminder();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * The click has already moved the switch; its new state is stored.
	 */
	private void toggleCpuReminder() {
		ConfigPrefs.putBoolean(this, "sp_is_cpu_reminder", cpuSwith.isChecked());
	}

	/**
	 * Same pattern as the CPU switch: the click has already flipped the switch, so its state is
	 * saved as it now stands.
	 */
	private void toggleJunkReminder() {
		ConfigPrefs.putBoolean(this, "sp_is_junk_reminder", mJunkReminderSwitch.isChecked());
	}

	private void toggleRamReminder() {
		ConfigPrefs.putBoolean(this, "sp_is_ram_reminder", mRamReminderSwitch.isChecked());
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_setting;
	}
}
