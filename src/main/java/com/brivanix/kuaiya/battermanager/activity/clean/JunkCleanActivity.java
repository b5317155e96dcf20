/*
 * Runs a junk scan and clean screen. onPageReady builds the list and then either forwards to
 * JunkCleanFinishActivity, when a clean was recorded under 30 minutes ago, or starts the
 * presenter's scan. The view-contract callbacks fill the size and unit labels, keep the scan
 * groups and byte total in fields, and swap the bottom panels once groups arrive. Tapping clean
 * hands those fields to presenter.cleanSelected and shows a spinning cleaning state.
 * onCleanFinished counts the size down to zero, then saves the finish time, shows a full-screen ad
 * and opens the finish screen with the size text.
 */
package com.brivanix.kuaiya.battermanager.activity.clean;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.activity.MainActivity;
import com.brivanix.kuaiya.battermanager.adapter.ExpandableRecyclerAdapter;
import com.brivanix.kuaiya.battermanager.ads.AdFullControl;
import com.brivanix.kuaiya.battermanager.ads.AdNativeControl;
import com.brivanix.kuaiya.battermanager.base.BaseActivity;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanGroupItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanSubItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.DataTree;
import com.brivanix.kuaiya.battermanager.view.cleanview.JunkCleanBottomLayout;
import com.tools.batterydoctor.R;

import app.ads.CancelClickListener;
import app.ads.CleanContract;
import app.ads.CleanPresenter;
import app.ads.ConfigPrefs;
import app.ads.ConfirmClickListener;
import app.ads.JunkCleanNotification;
import app.ads.ResultCallback;
import app.ads.StatsReporter;
import app.ads.ToolbarUtils;
import app.ads.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * The inherited presenter field is typed as CleanPresenter, and every scan and clean request goes
 * through it.
 */
public class JunkCleanActivity extends BaseActivity<CleanPresenter> implements CleanContract.CleanViewContract {
    /**
     * Intent extra key under which the cleaned size, such as "12.50MB", is handed to
     * JunkCleanFinishActivity.
     */
    public static String EXTRA_CLEAN_DATA_SIZE = "clean_data_size";
    @BindView(R.id.rl_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_junk_size)
    TextView mTvJunkSize;
    @BindView(R.id.tv_junk_unit)
    TextView mTvJunkUnit;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.fl_data)
    FrameLayout mFlData;
    @BindView(R.id.bl_item_state)
    JunkCleanBottomLayout mBlItemState;
    @BindView(R.id.btn_stop)
    Button mBtnStop;
    @BindView(R.id.rl_bottom_1)
    RelativeLayout mRlBottom1;
    @BindView(R.id.rl_bottom_2)
    RelativeLayout mRlBottom2;
    @BindView(R.id.btn_clean)
    Button mBtnClean;
    @BindView(R.id.rv_scan_result)
    RecyclerView mRvScanResult;
    @BindView(R.id.rl_junk_clean_found)
    RelativeLayout mRlJunkFound;
    @BindView(R.id.iv_scan_fan)
    ImageView mIvScanFan;
    @BindView(R.id.iv_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_clean_size)
    TextView mTvCleanSize;
    @BindView(R.id.tv_clean_unit)
    TextView mTvCleanUnit;
    @BindView(R.id.fl_header)
    FrameLayout mFlHeader;
    @BindView(R.id.tv_scan_finish_rate)
    TextView mTvScanFinishRate;
    @BindView(R.id.tv_selected_size)
    TextView mTvSelectedSize;
    @BindView(R.id.rl_cleaning_root_layout)
    RelativeLayout mRlCleaningRootLayout;
    @BindView(R.id.rl_data)
    RelativeLayout mRlData;
    @BindView(R.id.rl_junk_clean_bg)
    RelativeLayout mRLBg;
    @BindView(R.id.sl_ad_container)
    ScrollView slAdContainer;
    @BindView(R.id.fl_hidden_ad)
    FrameLayout flHiddenAd;
    /**
     * Numeric form of the last showJunkSize text, with 200 stored when that text does not parse.
     */
    private float junkSize;
    /**
     * Raw size and unit strings as the callbacks delivered them; startCleaningState joins them for
     * its stat record.
     */
    private String junkSizeText;
    private String junkUnit;
    /**
     * Set only by showCleanGroups; until that runs it is null, and that null is what a clean tap
     * passes to cleanSelected.
     */
    private List<DataTree<CleanGroupItem, CleanSubItem>> scanResult;
    private int themeColor = 0;
    private ExpandableRecyclerAdapter adapter;
    /**
     * Byte total from showTotalSize, 0 until that callback runs, passed unchanged to
     * cleanSelected.
     */
    private long cleanSizeBytes;
    /**
     * The data panel shrinks to 60% and moves up by the 40% it lost, so a 500 px panel ends at
     * translationY -200.
     */
    final float scaleRatio = .6f;
    /**
     * Alias of this that stays reachable inside the anonymous Runnable and listener classes below.
     */
    private final Context context = this;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_junk_clean;
    }

    @Override
    public void initInjector() {
        createComponent().inject(this);
    }

    @Override
    public void onPageReady() {
        // setStatusBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_color_red));
        }
        ToolbarUtils.setupToolbar(getResources().getString(R.string.junk_clean), mToolbar, this);
        loadMainColor();
        adapter = new ExpandableRecyclerAdapter();
        mRvScanResult.setLayoutManager(new LinearLayoutManager(context));
        mRvScanResult.setAdapter(adapter);
        // Passes the launch intent through the same path as later intents, so a launch from the
        // notification is counted and cancels it too.
        onNewIntent(getIntent());
        StatsReporter.removeStat("清理界面", "显示");
        AdNativeControl.JunkCleanNative.showAd(flHiddenAd, null);
        // 30 * 60 * 1000 is 1,800,000 ms. With no saved time the default 0 makes the gap huge, so
        // the scan runs; a clean saved 10 minutes ago gives 600,000, which is not greater, so the
        // finish screen opens.
        boolean hasPast = (System.currentTimeMillis() - (ConfigPrefs.getLong(this, "SP_CLEAN_IS_OVER", 0L))) > 30 * 60 * 1000;
        if (!hasPast) { //未超过半个小时
            Intent intent = new Intent(context, JunkCleanFinishActivity.class);
            // This screen closes before the finish screen starts, so back from there does not
            // return here.
            finish();
            startActivity(intent);
        } else {
            // Posting defers the scan until onPageReady has returned and the view is attached.
            mTvJunkSize.post(new Runnable() {
                @Override
                public void run() {
                    presenter.startScan(context);
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to false, so intents without the extra skip the notification stat and cancel.
        final boolean fromNotification = intent.getBooleanExtra("FROM_NOTIFI", false);
        if (fromNotification) {
            StatsReporter.removeStat("通知点击次数", "Clean");
            JunkCleanNotification.cancel(this);
        }
    }

    private void loadMainColor() {
        themeColor = getResources().getColor(R.color.main_color_red);
    }

    @OnClick({R.id.btn_clean, R.id.btn_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clean:
                // The clean request goes out with whatever groups and byte total the callbacks
                // have stored so far, and only then does the UI switch.
                presenter.cleanSelected(scanResult, cleanSizeBytes);
                startCleaningState();
                StatsReporter.removeStat("清理界面", "点击清理按钮");
                break;
            // Stop only records a stat and does not interrupt the scan or clean.
            case R.id.btn_stop:
                StatsReporter.removeStat("清理界面", "点击停止清理");
                break;
        }
    }

    @Override
    public void showCleanGroups(List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees) {
        scanResult = dataTrees;
        // All five bottom items are marked finished at once when the groups arrive.
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.CACHE_FILES);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.AD_JUNK);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.APK_FILE);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.MEMORY);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.CLEAN_MORE);
        animateBottomPanel();
        themeColor = getResources().getColor(R.color.main_color_red);
        mRLBg.setBackgroundColor(themeColor);
        // The adapter gets the groups now, but the list is only refreshed in animateBottomPanel's
        // onAnimationEnd, after the second panel has slid in.
        adapter.setGroups(dataTrees);
    }

    @Override
    public void showScanning(String scanName) {
        mTvScan.setText(getResources().getString(R.string.scan_m) + scanName);
    }

    @Override
    public void showJunkSize(String size) {
        mTvJunkSize.setText(size);
        junkSizeText = size;
        mTvCleanSize.setText(size);
        try {
            // "1.5" parses to 1.5f; a localised "1,5" throws and falls back to 200.
            junkSize = Float.parseFloat(size);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            junkSize = 200;
        }
    }

    @Override
    public void showJunkUnit(String unit) {
        // Unit rule: "M" becomes "MB", "KB" and "B" stay as they are, and "" becomes "B".
        if (!unit.contains("B")) {
            unit += "B";
        }
        mTvJunkUnit.setText(unit);
        junkUnit = unit;
    }

    @Override
    public void showTotalSize(long size) {
        cleanSizeBytes = size;
    }

    @Override
    public void onCleanFinished() {
        // The text is captured before the countdown rewrites it, so the finish screen gets the
        // pre-countdown size rather than "0.00".
        final String sizeText = mTvCleanSize.getText().toString();
        // Precondition: mTvCleanSize holds a plain number, so "12.50" animates from 12.5 down to 0
        // after a 200 ms delay over 2 s.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(mTvCleanSize.getText().toString()), 0);
        valueAnimator.setStartDelay(200);
        valueAnimator.setTarget(mTvCleanSize);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps the decimal point a dot, so every frame shows text like "3.14"
                // whatever the device locale is.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                float currentValue = (float) animation.getAnimatedValue();
                mTvCleanSize.setText(df.format(currentValue));
            }
        });
        valueAnimator.start();
        // 3000 ms is longer than the 200 + 2000 ms countdown, so the label reaches 0.00 before the
        // ad and navigation.
        mIvScanFan.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is the timestamp the 30-minute check in onPageReady reads.
                ConfigPrefs.putLong(context, "SP_CLEAN_IS_OVER", System.currentTimeMillis());
                // onResult opens the finish screen whatever isClosed is, so navigation does not
                // depend on how the ad ended.
                AdFullControl.JunkCleanFinish.showFullAd(new ResultCallback() {
                    @Override
                    public void onResult(boolean isClosed) {
                        Intent intent = new Intent(context, JunkCleanFinishActivity.class);
                        // The selected size with its own unit, read off "MB | trash": "12.50MB".
                        intent.putExtra(EXTRA_CLEAN_DATA_SIZE,  sizeText+ mTvCleanUnit.getText().toString().split(" ")[0]);
                        finish();
                        startActivity(intent);
                    }
                });
            }
        }, 3000);
    }

    /**
     * Same unit rule as showJunkUnit; the unit label reads like "MB | " followed by the trash string.
     */
    @Override
    public void showScanResult(String size, String unit) {
        mTvCleanSize.setText(size);
        if (!unit.contains("B")) {
            unit += "B";
        }
        mTvCleanUnit.setText(unit + " | " + context.getResources().getString(R.string.trash));
        mTvSelectedSize.setText(getResources().getString(R.string.selected) + size + unit);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only the exit dialog's
        // confirm path leaves it.
        showExitDialog();
    }

    private void animateDataPanel() {
        // Posted so that mRlData has been laid out and getHeight returns its real size for the
        // translation.
        mRlData.post(new Runnable() {
            @Override
            public void run() {
                mTvScan.setVisibility(View.GONE);
                // Both labels are rebuilt from the current junk size and unit views, in the same
                // "MB | trash" form that onCleanFinished splits.
                mTvSelectedSize.setText(getResources().getString(R.string.selected) + mTvJunkSize.getText().toString() + mTvJunkUnit.getText().toString());
                mTvCleanUnit.setText(mTvJunkUnit.getText().toString() + " | " + context.getResources().getString(R.string.trash));
                ObjectAnimator translationY = ObjectAnimator.ofFloat(mRlData, "translationY", 0, -mRlData.getHeight() * (1 - scaleRatio));
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRlData, "scaleX", 1.0f, scaleRatio);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRlData, "scaleY", 1.0f, scaleRatio);
                AnimatorSet animatorSet = new AnimatorSet();
                // Scale and translation run together for 400 ms, so the panel shrinks toward the
                // top as one motion.
                animatorSet.play(scaleX).with(scaleY).with(translationY);
                animatorSet.setDuration(400);
                animatorSet.start();
            }
        });
    }

    private void animateBottomPanel() {
        mRlBottom1.post(new Runnable() {
            @Override
            public void run() {
                animateDataPanel();
                // The first bottom panel is hidden outright, and the second appears sliding up
                // from 150 dp below its resting place to 0.
                mRlBottom1.setVisibility(View.GONE);
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.ABSOLUTE, ViewUtils.dpToPx(context, 150), Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The list refresh waits for the slide to end, so the groups set in
                        // showCleanGroups appear only after the panel has settled.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animation.setDuration(600);
                mRlBottom2.setVisibility(View.VISIBLE);
                mRlBottom2.startAnimation(animation);
            }
        });
    }

    /**
     * Swaps the found layout for the cleaning layout and turns the status bar and background dark
     * green.
     */
    private void startCleaningState() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_color_green_dark));
        }
        mRlJunkFound.setVisibility(View.GONE);
        mRlCleaningRootLayout.setVisibility(View.VISIBLE);
        mRLBg.setBackgroundColor(getResources().getColor(R.color.main_color_green_dark));
        // Pivot 0.5/0.5 spins each image about its centre; with a linear interpolator, 1 s per
        // turn and infinite repeats, the speed stays constant.
        RotateAnimation fan = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        fan.setDuration(1000);
        fan.setRepeatMode(RotateAnimation.RESTART);
        fan.setRepeatCount(RotateAnimation.INFINITE);
        fan.setInterpolator(new LinearInterpolator());
        mIvScanFan.startAnimation(fan);
        RotateAnimation progress = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        progress.setDuration(1000);
        progress.setRepeatMode(RotateAnimation.RESTART);
        progress.setRepeatCount(RotateAnimation.INFINITE);
        progress.setInterpolator(new LinearInterpolator());
        mIvProgress.startAnimation(progress);
        // junkSizeText and junkUnit come from showJunkSize and showJunkUnit; if either never ran, its
        // part is recorded as "null".
        StatsReporter.recordStat("清理界面", "清理大小", junkSizeText + junkUnit);
    }


    public void showExitDialog() {
        AlertDialog exitDialog = new AlertDialog.Builder(this, R.style.dialogStyle).setTitle(null).
                setMessage(R.string.scaning_do_you_want_to_exit).
                setNegativeButton(R.string.cancel2, CancelClickListener.INSTANCE).
                setPositiveButton(R.string.confirm2, new ConfirmClickListener(this)).
                create();
        exitDialog.show();
        // The dialog's buttons exist only after show(), so the text colours are set after it.
        exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color_black));
        exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color_black));
    }

    /**
     * Static, so the listener can dismiss the dialog without holding an activity.
     */
    private static void onCancelExit(DialogInterface dialog, int which) {
        StatsReporter.removeStat("清理界面", "cancel点击");
        dialog.dismiss();
    }

    private void onConfirmExit(DialogInterface dialog, int which) {
        StatsReporter.removeStat("清理界面", "confirm点击");
        // Opens the main screen; this activity is not finished here.
        MainActivity.launchMainActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Entry points for the exit dialog's click listeners.
    public static void onCancelExitClicked(DialogInterface dialog, int which) {
        onCancelExit(dialog, which);
    }

    /**
     * The activity is passed in explicitly because this static method cannot reach the instance
     * method onConfirmExit otherwise.
     */
    public static void onConfirmExitClicked(JunkCleanActivity activity, DialogInterface dialog, int which) {
        activity.onConfirmExit(dialog, which);
    }
}
