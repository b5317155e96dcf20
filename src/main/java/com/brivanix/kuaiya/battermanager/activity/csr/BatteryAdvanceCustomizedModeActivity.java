/*
 * Lets the user build a custom battery mode by presetting toggles, a brightness level and a
 * standby choice, then saving it under a name. onCreate reads any JSON kept by
 * AppSettings.getAdModeData into an AdvanceModeData, copies its values into fields and switches,
 * and only then attaches listeners, so each later change is written both to its field and to
 * modeData. The brightness dialog, the standby list and onActivityResult also write into modeData.
 * The OK button opens a naming dialog; a non-empty name is stored in modeData, which is added to
 * the app data source before the activity returns RESULT_OK and finishes.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.google.gson.Gson;
import com.tools.batterydoctor.R;

import app.ads.AppSettings;
import app.ads.BatteryMonitor;

public class BatteryAdvanceCustomizedModeActivity extends BaseActivity {

	/**
	 * The launching intent, reused as the result intent handed to setResult after a successful
	 * save.
	 */
	private Intent intent;
	private Button okButton;
	private LinearLayout standbyLayout, brightnessLayout, mobileDataLayout,
			flightModeLayout;
	private TextView brightnessValue, standbyValue;
	private SwitchCompat muteSwitch, syncSwitch, vibrateSwitch, wifiSwitch,
			bluetoothSwitch, mobileDataSwitch, flightModeSwitch,feedbackSwitch;
	private TextView networkSettingLabel, screenControlLabel, otherSettingLabel,
			mobileDataLabel, flightModeLabel, wifiLabel, bluetoothLabel,
			brightnessLabel, standbyLabel, muteLabel, syncLabel, vibrateLabel;
	/**
	 * JSON text of the previously saved mode; when it is empty the default brightness below is
	 * used and the switches start unchecked.
	 */
	private String savedData;
	private boolean wifiEnabled, bluetoothEnabled, mobileDataEnabled,
			flightModeEnabled, muteEnabled, syncEnabled, vibrateEnabled;
	/**
	 * Boxed, unlike the other flags, so it can hold null; onCreate handles that case when setting
	 * the feedback switch.
	 */
	private Boolean tactile;
	private AudioManager audioManager;
	private WifiManager wifiManager;
	private BluetoothAdapter bluetoothAdapter;
	private WindowManager.LayoutParams windowParams;
	private Window window;
	private ConnectivityManager connectivityManager;
	/**
	 * Defaults used when nothing is saved: 25 percent brightness and the first entry of
	 * BatteryMonitor.standbyLabels.
	 */
	private int brightness = 25, standbyIndex = 0;
	/**
	 * Collects every choice made on this screen; this is the object showSaveDialog adds to the
	 * data source.
	 */
	private AdvanceModeData modeData;
	private ImageView standbyArrow, brightnessArrow;
	private int screenSizeType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.btry_advance_setting_mode);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		intent = getIntent();
		screenSizeType = AppSettings.getDeviceSizeFlag(BatteryAdvanceCustomizedModeActivity.this);
		connectivityManager = (ConnectivityManager) 	getSystemService(CONNECTIVITY_SERVICE);
		savedData = AppSettings.getAdModeData(this);
		Gson gson = new Gson();
		modeData = new AdvanceModeData();

		okButton = (Button) findViewById(R.id.btnadvancemodeok);

		standbyLayout = (LinearLayout) findViewById(R.id.llstandbytime);
		brightnessLayout = (LinearLayout) findViewById(R.id.llbrighnesssetting);
		mobileDataLayout = (LinearLayout) findViewById(R.id.llMobile_data);
		flightModeLayout = (LinearLayout) findViewById(R.id.llFlight_Mode);
		brightnessValue = (TextView) findViewById(R.id.txtbrighness);
		standbyValue = (TextView) findViewById(R.id.txtstandby);
		muteSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_mute);
		syncSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_sync);
		feedbackSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_feedback);
		vibrateSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_vibrate);
		wifiSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_wifi);
		bluetoothSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_bluetooth);
		mobileDataSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_Mobile_data);
		flightModeSwitch = (SwitchCompat) findViewById(R.id.imgbtnadvance_Flight_Mode);
		networkSettingLabel = (TextView) findViewById(R.id.lblnetwrksetting);
		screenControlLabel = (TextView) findViewById(R.id.lblscreen_controlsetting);
		otherSettingLabel = (TextView) findViewById(R.id.lblothersetting);
		mobileDataLabel = (TextView) findViewById(R.id.lblMobile_data);
		flightModeLabel = (TextView) findViewById(R.id.lblFlight_Mode);
		wifiLabel = (TextView) findViewById(R.id.lblwifi);
		bluetoothLabel = (TextView) findViewById(R.id.lblBluetooth);
		brightnessLabel = (TextView) findViewById(R.id.lblbrighness);
		brightnessValue = (TextView) findViewById(R.id.txtbrighness);
		brightnessArrow = (ImageView) findViewById(R.id.imgbrighnessarrow);
		standbyLabel = (TextView) findViewById(R.id.lblStandbytime);
		standbyValue = (TextView) findViewById(R.id.txtstandby);
		standbyArrow = (ImageView) findViewById(R.id.imgStandbytimearrow);
		muteLabel = (TextView) findViewById(R.id.lblmute);
		vibrateLabel = (TextView) findViewById(R.id.lblvibrate);
		syncLabel = (TextView) findViewById(R.id.lblsynch);
		// With no saved data the fresh AdvanceModeData only receives the default brightness;
		// otherwise the parsed object replaces it, so any value the user leaves untouched keeps
		// its saved state when the mode is stored.
		if (savedData.equalsIgnoreCase("")) {
			modeData.setBrightness(brightness);
		}
		else {
			modeData = gson.fromJson(savedData, AdvanceModeData.class);
			wifiEnabled = modeData.getWifi();
			bluetoothEnabled = modeData.getBluetooth();
			muteEnabled = modeData.getMute();
			syncEnabled = modeData.getSynch();
			vibrateEnabled = modeData.getVibrate();
			mobileDataEnabled = modeData.getMobiledata();
			flightModeEnabled = modeData.getFlight_mode();
			brightness = modeData.getBrightness();
			standbyIndex = modeData.getStandbytime();
			tactile = modeData.getTactile();
			Log.e("standbyindex", standbyIndex + "");
			Log.e("brighness", brightness + "");
		}
		brightnessValue.setText(brightness + " %");
		// standbyIndex is a position in BatteryMonitor.standbyLabels, the same array the standby
		// dialog lists, so index 0 shows its first label.
		standbyValue.setText(BatteryMonitor.standbyLabels[standbyIndex]);
		window = getWindow();
		windowParams = window.getAttributes();
		wifiManager = (WifiManager) MainApplication.instance.getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// The switches are preset before their listeners are attached further down, so these
		// setChecked calls do not write back into modeData.
		muteSwitch.setChecked(muteEnabled);
		wifiSwitch.setChecked(wifiEnabled);

		bluetoothSwitch.setChecked(bluetoothEnabled);

		syncSwitch.setChecked(syncEnabled);

		vibrateSwitch.setChecked(vibrateEnabled);
		mobileDataSwitch.setChecked(mobileDataEnabled);

		flightModeSwitch.setChecked(flightModeEnabled);
		
		// tactile stays null when nothing was saved yet
		try{
			
			feedbackSwitch.setChecked(tactile);
		}catch (Exception e) {
			feedbackSwitch.setChecked(false);
			e.printStackTrace();
		}
		
		
		
		// Each switch listener keeps its field and the matching modeData setter in step with the
		// switch state.
		feedbackSwitch
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				tactile=isChecked;
				modeData.setTactile(isChecked);
			}
		});
		
		flightModeSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						flightModeEnabled = isChecked;
						modeData.setFlight_mode(isChecked);
					}
				});

		mobileDataSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mobileDataEnabled = isChecked;
						modeData.setMobiledata(isChecked);
					}
				});

		bluetoothSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						bluetoothEnabled = isChecked;
						modeData.setBluetooth(isChecked);
					}
				});

		wifiSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						wifiEnabled = isChecked;
						modeData.setWifi(isChecked);
					}
				});

		vibrateSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						vibrateEnabled = isChecked;
						modeData.setVibrate(isChecked);
					}
				});

		syncSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						syncEnabled = isChecked;
						modeData.setSynch(isChecked);
					}
				});

		muteSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						muteEnabled = isChecked;
						modeData.setMute(isChecked);
					}
				});

		// Opens a seek-bar dialog that starts at the current brightness; the chosen value is kept
		// only when OK is pressed.
		brightnessLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				View dialogView = View.inflate(MainApplication.getAppContext(),
						R.layout.dialog_switch_brightness, null);
				final TextView tv_progress = (TextView) dialogView
						.findViewById(R.id.tv_progress);
				final SeekBar bar = (SeekBar) dialogView
						.findViewById(R.id.seekbar);
				tv_progress.setText(brightness + "%");
				bar.setProgress(brightness);
				bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Programmatic progress changes are ignored, so the label follows only the
						// user's drags.
						if (fromUser) {
							tv_progress.setText(progress + "%");
						}
					}
				});

				new MaterialDialog.Builder(BatteryAdvanceCustomizedModeActivity.this)
						.backgroundColor(MainApplication.instance
						.getResources().getColor(R.color.white))
						.contentColor(MainApplication.instance
						.getResources().getColor(R.color.color_black))
						.titleColor(MainApplication.instance.getResources().getColor(R.color.dialog_button_color_black))	
						.negativeColor( MainApplication.instance.getResources().getColor(R.color.dialog_button_color_black))	
						.positiveColor(MainApplication.instance.getResources().getColor(R.color.dialog_button_color_black))	
						.widgetColor( MainApplication.instance.getResources().getColor(R.color.negativeColor))	
						.positiveText(android.R.string.ok)
						.negativeText(android.R.string.cancel)
						.customView(dialogView, false).cancelable(true)
						.onAny(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								// OK reads the bar's final position, so a drag to 60 stores 60 in
								// both the field and modeData; Cancel leaves both unchanged.
								if (which == DialogAction.POSITIVE) {
									brightness = bar.getProgress();

									brightnessValue.setText(brightness+"%");

									modeData.setBrightness(brightness);
									dialog.dismiss();
								}
								if (which == DialogAction.NEGATIVE) {
									dialog.dismiss();
								}
							}
						}).show();
			}
		});
		// Lists every entry of BatteryMonitor.standbyLabels in a dialog; the tapped row's position
		// becomes the standby time and its label is shown.
		standbyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(BatteryAdvanceCustomizedModeActivity.this,
						R.style.dialogStyle);
				View dialogView = View.inflate(MainApplication.getAppContext(),
						R.layout.dialog_select_seconds, null);

				ListView listView = (ListView) dialogView
						.findViewById(R.id.lv_list);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						BatteryAdvanceCustomizedModeActivity.this,
						R.layout.online_user_list_item,
						R.id.online_user_list_item_textview, BatteryMonitor.standbyLabels);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long l) {
						standbyValue.setText(BatteryMonitor.standbyLabels[position]);
						// The position rather than the label text is saved, so it has to remain a
						// valid index into standbyLabels when onCreate reads it back.
						modeData.setStandbytime(position);
						dialog.dismiss();
					}
				});
				dialog.setContentView(dialogView);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				showSaveDialog();
			}
		});
	}
	
	/**
	 * Asks for a name and saves modeData as a new mode. The hint passes the number of existing
	 * modes plus one into customize_message_text as a string, so with 3 saved modes the argument
	 * is "4".
	 */
	private void showSaveDialog() {
		
		String message = String.format(getString(R.string.customize_message_text), MainApplication.getAppComponent().getDataSource().getModes().size() + 1 + "");
		
		new MaterialDialog.Builder(this)
		.backgroundColor(MainApplication.instance
		.getResources().getColor(R.color.white))
		.contentColor(MainApplication.instance
		.getResources().getColor(R.color.color_black))
		.titleColor(MainApplication.instance.getResources().getColor(R.color.dialog_button_color_black))	
		.negativeColor( MainApplication.instance.getResources().getColor(R.color.dialog_button_color_black))	
		.positiveColor(MainApplication.instance.getResources().getColor(R.color.dialog_button_color_black))	
		.widgetColor( MainApplication.instance.getResources().getColor(R.color.negativeColor))	
		.positiveText(android.R.string.ok)
		.negativeText(android.R.string.cancel)
		.title(R.string.schema_name)
		.cancelable(true)
		.input("", message, new MaterialDialog.InputCallback() {
			// The typed text is ignored here; the name is read from the input field when OK is
			// handled in onAny.
			@Override
			public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
			}
		})
		.onAny(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

				if (which == DialogAction.POSITIVE) {
					// An empty name only shows a toast, so nothing is added and the activity stays
					// open.
					if (dialog.getInputEditText().length() == 0)
						Toast.makeText(BatteryAdvanceCustomizedModeActivity.this, R.string.name_not_null, Toast.LENGTH_SHORT).show();
					else {
						modeData.setName(dialog.getInputEditText().getText().toString());
						intent.setFlags(1);
						// The mode is added to the data source before setResult and finish, so it
						// is already stored when the caller receives RESULT_OK.
						MainApplication.getAppComponent().getDataSource().addMode(modeData);
						setResult(RESULT_OK, intent);
						dialog.dismiss();
						finish();
					}
				}
				if (which == DialogAction.NEGATIVE) {
					dialog.dismiss();
				}
			}
		}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches take their number from the returned intent's flags; the string extras only
		// signal which value was sent. With flags 2 and a Stand_by_time extra, standbyLabels[2] is
		// shown and 2 is stored; if both extras are present, the same flags value is used for
		// standby and brightness.
		if (resultCode == RESULT_OK) {
			String standbyExtra = data.getStringExtra(
					"Stand_by_time");
			if (standbyExtra != null) {
				int flag = data.getFlags();
				Log.e("Mode", standbyExtra + "");
				standbyValue.setText(BatteryMonitor.standbyLabels[flag]);
				standbyIndex = flag;
				Log.e("flagdata", flag + "");
				modeData.setStandbytime(flag);
			} else {
				// Without a standby extra only the field is reset to 0; the label and modeData
				// keep their current values.
				standbyIndex = 0;
			}
			
			String brightnessExtra = data.getStringExtra(
					"Brightness");
			if (brightnessExtra != null) {
				int flag = data.getFlags();
				Log.e("Mode", brightnessExtra + "");
				brightnessValue.setText(flag + " %");
				Log.e("flagdata", flag + "");
				modeData.setBrightness(flag);
			}
			else {
				// Without a brightness extra, modeData is given the current brightness field
				// again.
				modeData.setBrightness(brightness);
			}
		}
	}

	@Override
	public void onDestroy() {
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}
}
