/*
 * Runs a timed optimize screen: loads running processes sorted by memory, shows their icons in a
 * grid, removes rows one pass at a time and stops those packages. It then plays a check, slide and
 * balloon sequence that ends in a result panel with recommendations. A background task decides
 * whether to scan, and skips straight to the end stage when op_scanTime is under 30 minutes old.
 * Handler messages 1000, 1001 and 1002 chain the stages. The processes list is shared by the
 * loader, the grid and the stop step, and isScanning governs back presses.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.ads.AdFullControl;
import com.brivanix.kuaiya.battermanager.ads.AdNativeControl;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.BatteryInfo;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;
import com.brivanix.kuaiya.battermanager.view.FunRecommendLayout;
import com.brivanix.kuaiya.battermanager.view.HomeArcView;
import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.tools.batterydoctor.R;
import com.dralenix.widget.gridview.AnimatedGridView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.ads.AppIconAdapter;
import app.ads.Constants;
import app.ads.StatsReporter;
import app.ads.ViewUtils;
import app.ads.ProcessInfoProvider;
import app.ads.LayoutUtil;
import app.ads.ConfigPrefs;
import app.ads.BoostNotification;
import app.ads.TaskRunner;
import app.ads.DialogListeners;
import app.ads.ConfirmClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Also serves as the recommend layout's listener, receiving the chosen feature's intent through
 * onCheckClickListener.
 */
public class OptimizeActivity extends BaseActivity implements FunRecommendLayout.Listener{

    @BindView((R.id.ll_optimize))
    LinearLayout llOptimize;
    /**
     * Not bound from the layout; setupArcView creates it and adds it to llOptimize, and
     * showCheckResult removes it again when it clears that layout.
     */
    HomeArcView arcView;

    private BatteryInfo batteryInfo;
    @BindView(R.id.my_gridview)
    AnimatedGridView myGridview;
    @BindView(R.id.tv_ao_clean_state)
    TextView tvAoCleanState;
    @BindView(R.id.iv_ao_cir_bg)
    ImageView ivAoCirBg;
    @BindView(R.id.tv_ao_time_h3)
    TextView tvAoTimeH3;
    @BindView(R.id.tv_ao_time_m3)
    TextView tvAoTimeM3;
    @BindView(R.id.ll_ao_time_3)
    LinearLayout llAoTime3;
    @BindView(R.id.check_view)
    CheckView checkView;
    @BindView(R.id.bv_bubble)
    View bvBubble;
    /**
     * Set from the isOptimizeq extra; when true, the first back press after scanning only clears
     * it instead of opening the main screen.
     */
    private boolean optimizeFromIntent;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.rl_optimize_top)
    RelativeLayout rlOptimizeTop;
    @BindView(R.id.rl_optimize_main)
    LinearLayout rlOptimizeMain;
    @BindView(R.id.ll_custom_dialog_optimize)
    LinearLayout llCustomDialogOptimize;
    @BindView(R.id.fl_recommend)
    FunRecommendLayout mFlRecommend;
    @BindView(R.id.fl_hidden_ad)
    FrameLayout flHiddenAd;
    @BindView(R.id.sl_ad_container)
    ScrollView slAdContainer;
    /**
     * Number of processes handed to the grid by the last showProcessGrid call.
     */
    private int processCount = 0;
    boolean intentTimeRead = false;
    /**
     * True from onCreate until the balloon animation ends; while it is true, back asks for
     * confirmation.
     */
    private boolean isScanning;
    /**
     * Rebuilt by killProcesses with every process it submitted for stopping.
     */
    private ArrayList<ProcessInfo> processList;
    /**
     * Filled on a background thread by sortProcessesByMemory and read by showProcessGrid and
     * killProcesses; null until the first load.
     */
    List<ProcessInfo> processes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((R.layout.activity_optimize));
        ButterKnife.bind(this);
        isScanning = true;
        StatsReporter.removeStat("Optimize界面", "显示");

        ConfigPrefs.putBoolean("isClick_boost", true);
        // Called by hand so the launching intent's extras are read the same way as a later intent
        // delivered to the running activity.
        onNewIntent(getIntent());
        initTimeDisplay();
        setupToolbar();
        setupArcView();
        // setupArcView must already have run, because the loader may post message 1001 at once,
        // and that stage calls arcView.
        loadProcessList();
        blockGridTouch();
    }

    /**
     * disable scrolling of gridview
     */
    private void blockGridTouch() {

        // Returning true for DOWN and MOVE consumes them before the grid sees them, so it cannot
        // be scrolled or pressed; every other action is left to the grid.
        myGridview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to false when the extra is absent.
        optimizeFromIntent = intent.getBooleanExtra("isOptimizeq",false);
        // Launches from the notification also report a stat and cancel that notification.
        if (intent.getBooleanExtra("FROM_NOTIFI", false)) {

            StatsReporter.removeStat("通知点击次数", "Boost");
            BoostNotification.cancel(this);
        }
    }

    /**
     * Fills the hour and minute labels from the h and m extras, falling back to the notifity_h and
     * notifity_m preferences when the extra is missing.
     */
    private void initTimeDisplay() {
        try {
            Intent intent = getIntent();
            int hour = intent.getIntExtra("h", 0);
            if (hour == 0) {
                hour = ConfigPrefs.getInt("notifity_h", 0);
            }
            tvAoTimeH3.setText(hour+"");
            // This second setText decides what is shown: a missing extra falls back to the
            // preference, but an extra present as 0 shows 0. For example, with no extra and
            // notifity_h set to 3, the label shows 3.
            tvAoTimeH3.setText(intent.getIntExtra("h", ConfigPrefs.getInt("notifity_h", 0))+"");
            int min = intent.getIntExtra("m", 0);
            if (min == 0) {
                min = ConfigPrefs.getInt("notifity_m", 0);
            }
            tvAoTimeM3.setText(min+"");
            tvAoTimeM3.setText(intent.getIntExtra("m", ConfigPrefs.getInt("notifity_m", 0))+"");
            String timeText = intent.getIntExtra("time", 0)+"";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadProcessList() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 30 * 60 * 1000 is 1,800,000 ms. op_scanTime is written when the balloon
                // animation ends, and a missing value of 0 always counts as expired.
                boolean isOver30 = System.currentTimeMillis() - ConfigPrefs.getLong(MainApplication.instance, "op_scanTime", 0L) > 30 * 60 * 1000;
                if (isOver30) {
                    // An empty list, which showProcessGrid sends back here, is rebuilt as well as a missing one.
                    if (processes == null || processes.size() == 0) {
                        sortProcessesByMemory();
                    }
                    // showProcessGrid moves to the UI thread itself, so calling it from this
                    // worker thread is allowed.
                    showProcessGrid();
                    StatsReporter.removeStat("Optimize界面", "开始优化");
                } else {
                    // A recent scan skips the grid: 1001 goes straight to the stop-and-finish
                    // stage, and on a fresh activity processes is still null there, so nothing is
                    // stopped.
                    handler.sendEmptyMessage(1001);
                    StatsReporter.removeStat("Optimize界面", "30分钟内的扫描");
                }
            }
        });
        batteryInfo = new BatteryInfo(this);
        batteryInfo.setMinPercentOfTotal(0.1);
    }

    private void sortProcessesByMemory() {
        // The default locale is switched to US only for the load and then restored, so the rest of
        // the app keeps the user's locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        processes = ProcessInfoProvider.getSortedProcesses(this);
        //sort by memory size
        Collections.sort(processes, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareMemory((ProcessInfo) o1, (ProcessInfo) o2);
            }

            public int compareMemory(ProcessInfo first, ProcessInfo second) {
                return first.getMemSize()-second.getMemSize() > 0 ? -1 : (first.getMemSize()-second.getMemSize() < 0 ? 1 : 0);
            }
        });
        Locale.setDefault(locale);
    }

    /**
     * Created with no looper argument while the activity is built on the main thread, so its
     * messages run there even when they are sent from the background task.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // One pass of the row-removal loop. While the grid holds more than 4 items,
                // startOptimizing deletes row 0 and posts 1000 again. Once 4 or fewer remain, one
                // last row is deleted and 1001 follows.
                case 1000:
                    if (!intentTimeRead) {
                        intentTimeRead = true;
                        Intent intent = getIntent();
                        int min = intent.getIntExtra("m", 0);
                        int hour = intent.getIntExtra("h", 0);

                    }
                    tvAoCleanState.setText(R.string.optimizing);
                    myGridview.setVisibility(View.VISIBLE);
                    if (myGridview.getCount() <= 4) {
                        animateFirstRow();
                        // Fires 50 ms before a row animation of LONG_DELAY_MS would end.
                        sendEmptyMessageDelayed(1001,
                                Constants.LONG_DELAY_MS - 50);
                        break;
                    }
                    startOptimizing();

                    break;

                // Stops the listed packages, hides the grid and switches the arc view to its
                // finished state, then waits LONG_DELAY_MS before the check stage.
                case 1001:
                    StatsReporter.removeStat("Optimize界面", "优化结束");
                    killProcesses();
                    myGridview.setVisibility(View.GONE);
                    tvAoCleanState.setText(R.string.cleanover);
                    arcView.setValue(102);
                    arcView.setGoneSamllCir(true);

                    this.sendEmptyMessageDelayed(1002, Constants.LONG_DELAY_MS);
                    break;

                case 1002:
                    showCheckResult();
                    break;
            }
        }
    };

    /**
     * Swaps the arc area for the check view; when the check animation ends, onOptimizeFinished
     * starts the closing animations.
     */
    private void showCheckResult() {
        bvBubble.setVisibility(View.GONE);
        ivAoCirBg.setVisibility(View.GONE);
        // This removes the arc view added by setupArcView.
        llOptimize.removeAllViews();
        llOptimize.setVisibility(View.GONE);
        checkView.setVisibility(View.VISIBLE);
        checkView.check();
        checkView.setEndListener(new CheckView.OnEndListener() {
            @Override
            public void onEnd() {
                onOptimizeFinished();
            }
        });
    }

    /**
     * Each stop request runs as its own task, so this UI-thread handler does not wait for it. A
     * package enters processList as soon as its task is submitted, not when it completes. A null
     * processes leaves processList empty.
     */
    private void killProcesses() {
        processList = new ArrayList<ProcessInfo>();
        if (null != processes) {
            for (final ProcessInfo processInfo : processes) {
                TaskRunner.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        // Entries without a package name, or a missing ActivityManager, are
                        // skipped without error.
                        if (activityManager == null || processInfo == null || processInfo.getPackName() == null) {
                            return;
                        }
                        activityManager.killBackgroundProcesses(processInfo.getPackName());
                    }

                });
                processList.add(processInfo);
            }
        }
    }

    /**
     * Reached from message 1000 only when the grid holds more than 4 items, so the first branch
     * schedules the next pass 100 ms after a row animation of LONG_DELAY_MS would end.
     */
    private void startOptimizing() {
        animateFirstRow();
        if (myGridview.getCount() >= 4) {
            handler.sendEmptyMessageDelayed(1000, Constants.LONG_DELAY_MS + 100);
        } else {
            animateFirstRow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending 1000, 1001 and 1002 messages so that no stage touches views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks the grid to animate away row 0 over LONG_DELAY_MS; the TreeSet holds the indexes of the
     * rows to remove.
     */
    private void animateFirstRow() {
        TreeSet<Integer> rows = new TreeSet<Integer>();
        rows.add(Integer.valueOf(0));
        myGridview.animateDeleteRow(rows, Constants.LONG_DELAY_MS);
    }

    private void showProcessGrid() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppIconAdapter adapter = new AppIconAdapter();
                // A null or empty list triggers another load instead of showing an empty grid.
                // The grid gets a copy: its row removal must not empty the list that 1001 stops.
                if (processes != null && processes.size() > 0) {
                    adapter.setItems(new ArrayList<ProcessInfo>(processes));
                    processCount = processes.size();
                    myGridview.setAdapter(adapter);
                    // Starts the row-removal loop LONG_DELAY_MS + 50 ms later.
                    handler.sendEmptyMessageDelayed(1000, Constants.LONG_DELAY_MS + 50);
                } else {
                    // Reloading queues the background check again. That check rebuilds an empty
                    // list only after the 30-minute window has passed; inside the window it posts
                    // 1001 instead.
                    loadProcessList();
                }

            }
        });
    }

    private void setupToolbar() {
        mToolBar.setTitle(R.string.optimizea);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow goes through onBackPressed, so it gets the same confirmation while
        // scanning.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onBackPressed() {
        // While scanning, back only opens a confirmation dialog; ConfirmClickListener handles the
        // positive button and the negative one just dismisses.
        if (isScanning) {

                AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialogStyle).setTitle(null)
                        .setMessage(R.string.scaning_do_you_want_to_exit)
                        .setNegativeButton(R.string.cancel2, DialogListeners.DISMISS_LISTENER)
                        .setPositiveButton(R.string.confirm2, new ConfirmClickListener(this))
                        .create();
                dialog.show();
                // Button colours are set after show because the dialog's buttons only exist once
                // it has been shown.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color_black));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color_black));
        } else {
            // After scanning, a launch flagged isOptimizeq uses up the first back press by
            // clearing the flag; any later press opens the main activity.
            if (optimizeFromIntent) {
                optimizeFromIntent = false;
            } else {
                MainActivity.launchMainActivity(this);
            }
        }
    }

    private static void onCancelClick(DialogInterface dialog, int which) {

            StatsReporter.removeStat("Optimize界面", "cancel点击");

        dialog.dismiss();
    }

    private void onConfirmClick(DialogInterface dialog, int which) {

            StatsReporter.removeStat("Optimize界面", "confirm点击");

        finish();
    }

    /**
     * build arcview
     */
    private void setupArcView() {
        // Starts from an empty llOptimize so it holds exactly one arc view.
        llOptimize.removeAllViews();
        arcView = new HomeArcView(this, Integer.MAX_VALUE);
        arcView.setGoneSamllCir(true);
        llOptimize.addView(arcView);
        StatsReporter.removeStat("Optimize界面", "开始扫描");
        AdNativeControl.OptimizeNative.showAd(flHiddenAd, null);
    }

    /**
     * Runs when the check animation ends: starts the slide and balloon animations together and
     * empties and hides the ad scroll container.
     */
    private void onOptimizeFinished() {
        StatsReporter.removeStat("Optimize界面", "优化结束显示OK动画");
        playSlideAnimations();
        playBalloonAnimation();
        slAdContainer.removeAllViews();
        slAdContainer.setVisibility(View.GONE);
    }

    /**
     * Slides the result panel from 620 dp to 160 dp below its layout position over LONG_DELAY_MS.
     * When the slide ends, the recommend layout is shown and a full-screen ad is requested.
     */
    private void showResultPanel() {
        StatsReporter.removeStat("Optimize界面", "优化结束弹出结果页面");
        llCustomDialogOptimize.setVisibility(View.VISIBLE);
        TranslateAnimation mShowAnimator = new TranslateAnimation(0, 0,
                ViewUtils.dpToPx(MainApplication.instance, 620),
                ViewUtils.dpToPx(MainApplication.instance, 160));
        mShowAnimator.setDuration(Constants.LONG_DELAY_MS);
        mShowAnimator.setInterpolator(new LinearInterpolator());
        llCustomDialogOptimize.startAnimation(mShowAnimator);
        // Attaching the listener after startAnimation still catches the end, because the animation
        // only begins on the next drawn frame.
        mShowAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFlRecommend.setVisibility(View.VISIBLE);
                // Records under SP_OPTIMIZE_IS_OVER when the finish screen appeared.
                ConfigPrefs.putLong("SP_OPTIMIZE_IS_OVER", System.currentTimeMillis());

                mFlRecommend.setListener(OptimizeActivity.this);
                mFlRecommend.autoCheckType(OptimizeActivity.this, FunRecommendLayout.Type.OPTIMIZE);

                // show ad
                AdFullControl.OptimizeFinish.showAd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The balloon animation resource is chosen by layout direction, and fillAfter keeps its final
     * state on screen.
     */
    private void playBalloonAnimation() {
        llAoTime3.setVisibility(View.VISIBLE);
        Animation animation;
        if (LayoutUtil.isRightToLeft()) {
            animation = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale992);
        } else {
            animation = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale991);
        }
        animation.setFillAfter(true);
        llAoTime3.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Writing op_scanTime here starts the 30-minute window that loadProcessList
                // checks, so a rerun inside it skips the scan.
                ConfigPrefs.putLong(OptimizeActivity.this, "op_scanTime", System.currentTimeMillis());
                ConfigPrefs.putLong(OptimizeActivity.this, "optimize_click_time", System.currentTimeMillis());
                llCustomDialogOptimize.setVisibility(View.VISIBLE);
                // Scanning counts as over only now, so back presses during every earlier animation
                // still ask for confirmation.
                isScanning = false;
                showResultPanel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    /**
     * Moves the check view up and sideways while scaling it, and moves llOptimize away with the
     * same sideways shift plus 120 dp up. The translations run for LONG_DELAY_MS, and fillAfter
     * keeps each view at its end position.
     */
    private void playSlideAnimations() {
        int shift_x = ViewUtils.dpToPx(MainApplication.instance, 100);
        if (LayoutUtil.isRightToLeft()) {
            // In right-to-left layouts the shift is negated, so the -shift_x offsets below move
            // right instead of left.
            shift_x = ViewUtils.dpToPx(MainApplication.instance, -100);
        }
        int top_y = ViewUtils.dpToPx(MainApplication.instance, 120);
        int bottom_y = ViewUtils.dpToPx(MainApplication.instance, 24);

        tvAoCleanState.setVisibility(View.GONE);

        TranslateAnimation mHiddenAction = new TranslateAnimation(0, -shift_x, 0, -top_y);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setDuration(Constants.LONG_DELAY_MS);
        mHiddenAction.setInterpolator(new LinearInterpolator());

        // The Y target is minus half the top area's height plus 0.4/1.5 of the check view's
        // height. A 600 px top area and a 300 px check view give -300 + 80 = -220 px, and the
        // halving uses integer division.
        TranslateAnimation topAnim = new TranslateAnimation(
                0, -shift_x,
                0, (-rlOptimizeTop.getHeight() / 2 + (checkView.getHeight() * 0.4f / 1.5f)));
        topAnim.setFillAfter(true);
        topAnim.setInterpolator(new LinearInterpolator());
        topAnim.setDuration(Constants.LONG_DELAY_MS);

        Animation scale1 = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale3);
        scale1.setFillAfter(true);
        Animation scale2 = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale7_7);
        scale2.setFillAfter(true);

        Animation transparent = AnimationUtils.loadAnimation(MainApplication.getAppContext(), R.anim.balloonscale3);
        transparent.setFillAfter(true);

        // Passing false makes each child use its own interpolator rather than the set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(scale1);
        animationSet.addAnimation(scale2);
        animationSet.addAnimation(topAnim);
        animationSet.setInterpolator(new LinearInterpolator());
        checkView.startAnimation(animationSet);

        AnimationSet aniSetDimis = new AnimationSet(false);
        aniSetDimis.setFillAfter(true);
        aniSetDimis.addAnimation(transparent);

        aniSetDimis.addAnimation(mHiddenAction);
        aniSetDimis.setInterpolator(new LinearInterpolator());
        llOptimize.startAnimation(aniSetDimis);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the recommend layout with the intent for the chosen feature; a null intent does
     * nothing.
     */
    @Override
    public void onCheckClickListener(final Intent intent) {
        if (intent != null) {
            // The extra defaults to true, so only intents that set needPermission to false skip
            // the storage permission request.
            boolean needPermission = intent.getBooleanExtra("needPermission", true);
            if (needPermission) {
                // Only a granted request opens the target and closes this screen; a denial shows a
                // toast and leaves the user here.
                AndPermission.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                startActivity(intent);
                                finish();
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Toast.makeText(OptimizeActivity.this,
                                        R.string.need_rand, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .start();
            } else {
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Static entry points for dialog listener classes outside the activity. The confirm one takes
     * the activity because onConfirmClick reports a stat and finishes that instance.
     */
    public static void onCancelDialogClick(DialogInterface dialog, int which) {
        onCancelClick(dialog, which);
    }

    public static void onConfirmDialogClick(OptimizeActivity activity, DialogInterface dialog, int which) {
        activity.onConfirmClick(dialog, which);
    }
}
