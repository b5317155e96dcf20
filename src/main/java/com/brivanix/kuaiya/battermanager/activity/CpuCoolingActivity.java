/*
 * Runs a CPU cooling flow made of four pages that slide into each other: a scan page, a process
 * list, a cooling page and a finish page. Opening the screen starts scan animations and then does
 * one of two things. If the last finish was under five minutes ago, it goes straight to the finish
 * page. Otherwise it loads processes on a worker thread and shows them in the list. Pressing cool
 * down kills the background processes of the selected packages on a worker thread while the
 * cooling page animates. uiHandler drives two self-repeating dot animations. The ConfigPrefs
 * timestamp "SP_CPU_IS_OVER", written when a finish page appears, decides whether a later visit
 * skips the scan.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.ads.AdFullControl;
import com.brivanix.kuaiya.battermanager.ads.AdNativeControl;
import com.brivanix.kuaiya.battermanager.base.SimpleActivity;
import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;
import com.brivanix.kuaiya.battermanager.view.BoostScanView;
import com.brivanix.kuaiya.battermanager.view.FunRecommendLayout;
import com.brivanix.kuaiya.battermanager.view.cpuview.IconSlideCpuView;
import com.brivanix.kuaiya.battermanager.view.cpuview.SnowTopView;
import com.tools.batterydoctor.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.ads.RemoteConfig;
import app.ads.ConfigPrefs;
import app.ads.Constants;
import app.ads.CpuCoolerNotification;
import app.ads.CpuCoolingAdapter;
import app.ads.ProcessInfoProvider;
import app.ads.ScreenSize;
import app.ads.StatsReporter;
import app.ads.TaskRunner;
import app.ads.ToolbarUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CpuCoolingActivity extends SimpleActivity   implements FunRecommendLayout.Listener{
    private static final String[] SYSTEM_PACKAGES = {"com.android", "com.eg.android", "com.google", "android", "system", "com.cyanogenmod", "org.cyanogenmod", "com.qualcomm", "com.huawei", "in.zhaoj", "com.bs.antivirus"};


    /**
     * Message codes for uiHandler: one repeats the dots on the scan text, the other repeats them
     * on the cooling text. As final ints with constant initializers they are constant variables,
     * so they can serve as case labels in handleMessage.
     */
    private  final int scanMsgWhat = 1001;
    private  final int coolMsgWhat = 1002;

    @BindView(R.id.view_scan_top)
    View viewScanTop;
    @BindView(R.id.view_scan_bottom)
    View viewScanBottom;

    @BindView(R.id.view_snowtop_pager3)
    public SnowTopView viewSnowtopPager3;


    @BindView(R.id.view_icon_slide_pager3)
    IconSlideCpuView viewIconSlidePager3;
    @BindView(R.id.tv_acc_scan_cpu)
    TextView tvAccScanCpu;

    @BindView(R.id.tv_ccl_pager3)
    TextView tvCclPager3;




    /**
     * Scan page. switchToPage slides it out in cases 0 and 2; pages two, three and four are the
     * list, cooling and finish pages bound below.
     */
    @BindView(R.id.rl_csl_pager1)
    RelativeLayout rlCslPager1;
    @BindView(R.id.rl_acp_acc)
    RelativeLayout rlAcpAcc;
    /**
     * Screen width in pixels, set in setupViews. Every page transition translates views by this
     * amount, so it stays 0 and nothing moves if switchToPage runs before setupViews.
     */
    private float slideDistance;
    @BindView(R.id.ll_ab_listviewdata)
    LinearLayout llAbListviewdata;
    @BindView(R.id.lv_cdlp)
    ListView lvCdlp;
    @BindView(R.id.cb_selected_all)
    CheckBox cbSelectAll;
    @BindView(R.id.bt_cdlp_cooldown_cpu2)
    Button btCdlpCooldownCpu2;
    @BindView(R.id.tv_cdlp_progress2)
    TextView tvCdlpProgress2;
    @BindView(R.id.tv_cdlp2_datasize)
    public TextView tvCdlp2Datasize;
    @BindView(R.id.tv_cslp_pager4)
    TextView tvCslpPager4;
    @BindView(R.id.tv_cslp_des_pager4)
    TextView tvCslpDesPager4;
    @BindView(R.id.ll_csl_pager2)
    LinearLayout llCslPager2;
    @BindView(R.id.ll_csl_pager3)
    LinearLayout llCslPager3;
    @BindView(R.id.ll_csl_pager4)
    LinearLayout llCslPager4;
    @BindView(R.id.toolbar2)
    Toolbar toolbar2;
    @BindView(R.id.toolbar1)
    Toolbar toolbar1;
    @BindView(R.id.toolbar3)
    Toolbar toolbar3;
    @BindView(R.id.toolbar4)
    Toolbar toolbar4;
    /**
     * Shows the 0 to 100 progress text fed by progressAnimator and the app icon animation started
     * in setupViews.
     */
    @BindView(R.id.boost_scan_view)
    BoostScanView boostScanView;

    CpuCoolingAdapter adapter;
    /**
     * Read by loadProcesses once the process scan ends, to decide whether the list page may appear
     * at once.
     */
    private Long startTime;
    /**
     * Snapshot of the adapter's selection taken on the UI thread and then read by the worker
     * thread that kills processes.
     */
    private List<ProcessInfo> selectedProcesses = new ArrayList<>();
    /**
     * Created in loadProcesses. killSelectedProcesses appends the selected package names to it,
     * and startCoolDown hands it to the icon slide view. It is not cleared between presses, so
     * each press appends.
     */
    private ArrayList<String> packageNames;
    private ArrayList<ProcessInfo> processInfos;
    /**
     * Set true when killing starts and false in onDestroy. The worker loop checks it on every
     * iteration, so destroying the activity stops the remaining kills.
     */
    private boolean running;
    private String tag = getClass().getSimpleName();
    @BindView(R.id.tv_cdlp_progress_des)
    TextView tvCdlpProgressDes;
    @BindView(R.id.fl_recommend)
    FunRecommendLayout mFlRecommend;
    @BindView(R.id.sl_ad_container)
    ScrollView slAdContainer;
    @BindView(R.id.fl_hidden_ad)
    FrameLayout flHiddenAd;
    /**
     * Assigned only in loadProcesses on the full-scan path, then passed to the adapter and the
     * icon slide view. It stays null on the recently-cooled path.
     */
    private CpuCoolingActivity activity;
    /**
     * Cleared when the screen is opened with the "view" extra, so back returns to the main screen
     * without the dialog.
     */
    public boolean exitConfirmEnabled = true;
    private int counter = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cpu_cooler;
    }


    @Override
    public void onPageReady() {
        StatsReporter.removeStat("CpuCool界面", "显示");
        // Must be set before loadProcesses, because its worker result measures the elapsed time
        // from this value.
        startTime = System.currentTimeMillis();

        markCpuUsed();

        setupViews();
        startProgressAnimation();

        // A "from" extra of "view" opens the finished page directly, without a scan, and turns off
        // the exit dialog. It comes after setupViews, which sets the slide distance.
        if (getIntent().getStringExtra("from")!=null&&"view".equals(getIntent().getStringExtra("from"))){
            switchToPage(4);
            exitConfirmEnabled = false;
        } else {
            loadProcesses();
        }
        // Routes the launching intent through the same handler as later intents, so a launch from
        // the notification is treated like a new-intent delivery.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launch from the notification cancels that notification. The extra defaults to false,
        // so other launches skip this.
        if (intent.getBooleanExtra("FROM_NOTIFI",false)){
            StatsReporter.removeStat("通知点击次数","Cpu");
            CpuCoolerNotification.cancel(this);
        }
    }

    /**
     * Sets two boolean flags in ConfigPrefs each time the page becomes ready.
     */
    private void markCpuUsed() {
        ConfigPrefs.putBoolean(this, "is_used_CPU", true);
        ConfigPrefs.putBoolean(this,"IS_USED_CPU_CURRENT_CURRENT",true);
    }

    private void loadProcesses() {
        // Math.abs also treats a stored time up to five minutes in the future as recent. Example:
        // a finish recorded two minutes ago is inside the window, so the scan is skipped and case
        // 0 runs after the delay.
        if (Math.abs(System.currentTimeMillis() - ConfigPrefs.getLong(this, "SP_CPU_IS_OVER", 0L)) <= Constants.FIVE_MINUTES_MS) {

            // 3000 ms when RemoteConfig flag 0 is on, otherwise 6000 ms. The scan page stays
            // visible this long before case 0 slides it out.
            int delay = RemoteConfig.getInstance(this).isEnabled(0) ? 3000 : 1000 * 6;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchToPage(0);
                }
            }, delay);
            // Set before the receiver is registered so that the battery reading goes to the
            // finish-page texts and not the list-page text.
            isRecentlyCooled = true;
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // battery state at once and the temperature text fills without waiting.
            registerBatteryReceiver();
            return;
        }
        isRecentlyCooled = false;
        registerBatteryReceiver();
        packageNames = new ArrayList<>();
        activity = this;
        // The process query runs on TaskRunner off the UI thread. Its result goes back through
        // runOnUiThread because the adapter and views must be touched on the main thread.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.e("CpucoolerActivity", "run:  mappexecutor =====================");
                processInfos = (ArrayList<ProcessInfo>) ProcessInfoProvider.getSortedProcesses( getApplicationContext() );

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Elapsed whole seconds since onPageReady. Above 4, the list shows at
                        // once; otherwise it shows 4 s after now, not after the remainder.
                        // Example: a result at 1.5 s gives 1, so the list appears at 5.5 s. A
                        // result at 5.2 s gives 5, so it appears immediately.
                        long time = (System.currentTimeMillis() - startTime) / 1000;
                        if (time> 4){
                            switchToPage(2);
                        }else{
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    switchToPage(2);
                                }
                            },4*1000);
                        }
                        // The selection listener keeps the cool down button disabled while no item
                        // is selected and enabled as soon as one is.
                        adapter = new CpuCoolingAdapter(processInfos, activity, lvCdlp, new CpuCoolingAdapter.SelectionChangedListener() {
                            @Override
                            public void onSelectionChanged() {
                                if ((adapter.getSelectedItems()).size() == 0) {
                                    btCdlpCooldownCpu2.setEnabled(false);
                                } else {
                                    btCdlpCooldownCpu2.setEnabled(true);
                                }
                            }
                        });
                        lvCdlp.setAdapter(adapter);
                    }
                });
            }
        });
    }

    /**
     * Reads one battery temperature and then unregisters itself, so each registration produces
     * exactly one update.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent intent) {
            int temp = intent.getIntExtra("temperature", 300);// 获得当前电池温度
            // The "temperature" extra is in tenths of a degree Celsius, and 300 (30.0 °C) is used
            // when the extra is absent. Example: 412 becomes 41.2, which is above 38 and sets the
            // fever text.
            float temperature = temp * 0.1f;

            if(temperature>38){//高温
                tvCdlpProgressDes.setText(getResources().getString(R.string.phone_fever));
            }
            // Locale-aware formatting with at most two decimals. Example: 41.2 prints as "41.2"
            // and 36.0 prints as "36".
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            String temperatureStr = numberFormat.format(temperature);
            // On the recently-cooled path the finish page shows the reading, replacing the random
            // value set in setupViews. Otherwise the list page shows it.
            if(isRecentlyCooled){
                tvCslpPager4.setText(temperatureStr+" ℃");
                tvCslpDesPager4.setText(R.string.your_phone_is_cooled_down);
            }else {
                tvCdlpProgress2.setText(temperatureStr);
            }
            unregisterReceiver(batteryReceiver);
        }
    };

    private void registerBatteryReceiver() {
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);
    }

    private ValueAnimator progressAnimator;
    /**
     * Counts the scan progress text from 0 to 100 over 4000 ms, after a 200 ms delay.
     * stopAnimations cancels it if it is still running.
     */
    private void startProgressAnimation() {
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setStartDelay(200);
        progressAnimator.setDuration(4000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                boostScanView.setTextViewProgress(String.valueOf(currentValue));
            }
        });
        progressAnimator.start();


    }

    private void setupViews() {
        // Each of the four pages has its own toolbar, and all four get the same title.
        ToolbarUtils.setupToolbar(getResources().getString(R.string.cpu_cooler), toolbar1,this);
        ToolbarUtils.setupToolbar(getResources().getString(R.string.cpu_cooler), toolbar2,this);
        ToolbarUtils.setupToolbar(getResources().getString(R.string.cpu_cooler), toolbar3,this);
        ToolbarUtils.setupToolbar(getResources().getString(R.string.cpu_cooler), toolbar4,this);

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_color_yellow_dark));
        }


        // Starts the scan-dots loop. Each message schedules the next one 500 ms later until
        // stopAnimations removes scanMsgWhat.
        uiHandler.sendEmptyMessage(scanMsgWhat);

        slideDistance = (float) ScreenSize.getScreenWidth(this);

        Random random = new Random();
        // nextInt(4) returns 0 to 3, so the value is 3 to 6. Example: 2 gives "5 ℃" on the finish
        // page.
        int randomInt = random.nextInt(4) + 3;

        tvCslpPager4.setText(randomInt+" ℃");
        // Collects one icon per app known to AppsManager. If loading an icon throws
        // OutOfMemoryError, the default launcher icon takes its place, so the list still has one
        // entry per app.
        List<ApplicationInfo> appList= new ArrayList<ApplicationInfo>(AppsManager.getInstance().getAllApps().values());
        List<Drawable> drawables = new ArrayList<>();
        for (ApplicationInfo appInfo: appList){
            Drawable drawable = null;
            try {
                drawable = AppsManager.getInstance().getCachedIcon(appInfo.packageName);
            }catch (OutOfMemoryError error){
                drawable = getResources().getDrawable(R.mipmap.ic_launcher_default);
                error.printStackTrace();
            }
            drawables.add(drawable);
        }

        boostScanView.startAnitimation(drawables);

        // Loads the native ad into the hidden frame flHiddenAd.
        AdNativeControl.CpuCoolerNative.showAd(flHiddenAd,null);
    }

    private boolean isRecentlyCooled;

    /**
     * Cancels the scan progress animator and the scan-dots loop. The cooling-dots loop is left
     * untouched.
     */
    private void stopAnimations() {
        stopped = true;
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
        uiHandler.removeMessages(scanMsgWhat);
    }

    private ValueAnimator scanAnimator;
    /**
     * In every case the incoming page is made visible, the outgoing page slides from 0 to
     * -slideDistance, and the incoming page slides from slideDistance to 0, both over 500 ms. The
     * transitions are: case 0, scan to finish; case 2, scan to list; case 3, list to cooling; case
     * 4, cooling to finish. Any other number does nothing.
     */
    public void switchToPage(int pageNumber) {
        switch (pageNumber) {
            case 0:
                StatsReporter.removeStat("CpuCool界面", "直接完成界面");
                // 跳过所有动画直接到完成界面,只有冷藏过这个函数才被调
                llCslPager4.setVisibility(View.VISIBLE);
                TranslateAnimation directScanOut = new TranslateAnimation(0, -slideDistance, 0, 0);
                directScanOut.setDuration(500);
                rlCslPager1.startAnimation(directScanOut);
                // Adding the listener right after startAnimation still catches the end, because
                // the animation only begins on a later frame.
                directScanOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Recording the finish time here is what lets loadProcesses take the
                        // direct path within the next five minutes.
                        ConfigPrefs.putLong(mActivity, "SP_CPU_IS_OVER", System.currentTimeMillis());
                        // A TranslateAnimation does not keep its end position, so the outgoing
                        // page is hidden when the slide ends; otherwise it would reappear in
                        // place.
                        rlCslPager1.setVisibility(View.GONE);
                        mFlRecommend.autoCheckType(CpuCoolingActivity.this, FunRecommendLayout.Type.CPU);
                        stopAnimations();
                        AdFullControl.BatteryCoolerFinish.showAd();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                TranslateAnimation directFinishIn = new TranslateAnimation(slideDistance, 0, 0, 0);
                directFinishIn.setDuration(500);
                llCslPager4.startAnimation(directFinishIn);
                break;
            case 2:
                StatsReporter.removeStat("CpuCool界面", "显示应用列表");
                llCslPager2.setVisibility(View.VISIBLE);
                TranslateAnimation animation = new TranslateAnimation(0, -slideDistance, 0, 0);
                animation.setDuration(500);
                rlCslPager1.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlCslPager1.setVisibility(View.GONE);
                        // The scan animations stop only once the scan page has fully slid away.
                        stopAnimations();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                TranslateAnimation listPageIn = new TranslateAnimation(slideDistance, 0, 0, 0);
                listPageIn.setDuration(500);

                llCslPager2.startAnimation(listPageIn);
                break;
            case 3:
                StatsReporter.removeStat("CpuCool界面", "降温界面");
                llCslPager3.setVisibility(View.VISIBLE);
                TranslateAnimation listPageOut = new TranslateAnimation(0, -slideDistance, 0, 0);
                listPageOut.setDuration(500);
                llCslPager2.startAnimation(listPageOut);
                listPageOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llCslPager2.setVisibility(View.GONE);
                        // The cooling-dots loop and the snow rotation start only after the list
                        // page is gone.
                        uiHandler.sendEmptyMessage(coolMsgWhat);
                        viewSnowtopPager3.startAnimRoateSnow();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                TranslateAnimation coolingPageIn = new TranslateAnimation(slideDistance, 0, 0, 0);
                coolingPageIn.setDuration(500);
                llCslPager3.startAnimation(coolingPageIn);

                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.main_color_green_dark));
                }
                break;
            case 4:
                StatsReporter.removeStat("CpuCool界面", "完成界面");
                // Stops the cooling-dots loop and the snow before the finish page slides in.
                uiHandler.removeMessages(coolMsgWhat);
                viewSnowtopPager3.stopAnim();
                llCslPager4.setVisibility(View.VISIBLE);
                TranslateAnimation coolingPageOut = new TranslateAnimation(0, -slideDistance, 0, 0);
                coolingPageOut.setDuration(500);
                llCslPager3.startAnimation(coolingPageOut);
                coolingPageOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Same finish timestamp as case 0, so a cooling run also causes the next
                        // visit within five minutes to skip the scan.
                        ConfigPrefs.putLong(mActivity, "SP_CPU_IS_OVER",  System.currentTimeMillis());
                        llCslPager3.setVisibility(View.GONE);
                        mFlRecommend.setVisibility(View.VISIBLE);
                        // Registers this activity so that recommendation clicks arrive at
                        // onCheckClickListener.
                        mFlRecommend.setListener(CpuCoolingActivity.this);
                        mFlRecommend.autoCheckType(CpuCoolingActivity.this, FunRecommendLayout.Type.CPU);
                        uiHandler.sendEmptyMessage(coolMsgWhat);
                        AdFullControl.BatteryCoolerFinish.showAd();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                TranslateAnimation finishPageIn = new TranslateAnimation(slideDistance, 0, 0, 0);
                finishPageIn.setDuration(500);
                llCslPager4.startAnimation(finishPageIn);

                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.main_color_green_dark));
                }
                break;
        }
    }


    @OnClick({R.id.cb_selected_all, R.id.bt_cdlp_cooldown_cpu2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_selected_all:
                // The checkbox state is read after the click has toggled it. Checked selects every
                // item and enables cool down; unchecked clears the selection and disables the
                // button.
                if (cbSelectAll.isChecked()) {
                    btCdlpCooldownCpu2.setEnabled(true);
                    adapter.selectAll();
                } else {
                    btCdlpCooldownCpu2.setEnabled(false);
                    adapter.deselectAll();
                }
                break;
            case R.id.bt_cdlp_cooldown_cpu2:
                startCoolDown();
                break;
        }
    }

    /**
     * Copies the adapter's selection into selectedProcesses and packageNames on the calling
     * thread, then kills each package on a TaskRunner worker. Exceptions on either side are
     * caught, so a failed kill ends the run without reaching the caller.
     */
    public void killSelectedProcesses() {
        try {
            running = true;
            List<ProcessInfo> selectedItems = adapter.getSelectedItems();
            if (selectedItems!=null){
                selectedProcesses.clear();
                for (ProcessInfo item : selectedItems) {
                    if (!running) {
                        return;
                    }
                    selectedProcesses.add(item);
                    packageNames.add(item.getPackName());
                }
                TaskRunner.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                           ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                           for(int i = 0; i < selectedProcesses.size() && running; i++){

                               if (selectedProcesses.get(i)!=null){
                                   // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
                                   // permission. A null entry is skipped.
                                   activityManager.killBackgroundProcesses((selectedProcesses.get(i)).getPackName());
                               }
                           }
                        }catch (Exception e){}
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The no-argument Handler binds to the thread that creates it, which is the main thread during
     * activity construction, so both loops update views safely. Each message re-posts itself 500
     * ms later, forming a loop that runs until its code is removed.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case scanMsgWhat:
                    animateScanDots();
                    sendEmptyMessageDelayed(scanMsgWhat, 500);

                    break;
                case coolMsgWhat:
                    animateCloseDots();
                    sendEmptyMessageDelayed(coolMsgWhat, 500);
                    break;
                default:
                    break;
            }

        }
    };
    private boolean stopped = false;

    /**
     * Cycles the suffix of the scan text: none, ".", "..", "..." and back to none. Example:
     * "Scanning.." becomes "Scanning...". trim ignores surrounding spaces, and text matching no
     * step is reset to the bare label.
     */
    private void animateScanDots() {
        String label = getResources().getString(R.string.scanning_the_cpu);

        String s = tvAccScanCpu.getText().toString().trim();
        if ((label +"...").equals(s)) {
            label = label.concat("");
        } else if ((label + "..").equals(s)) {
            label= label + ("...");
        } else if ((label + ".").equals(s)) {
            label= label + ("..");
        } else if ((label).equals(s)) {
            label= label +(".");
        }
        tvAccScanCpu.setText(label);

    }


    /**
     * Same four-step dot cycle as animateScanDots, applied to the cooling text with its own label.
     */
    private void animateCloseDots() {
        String label = getResources().getString(R.string.closing_cpu_consumers);

        String s = tvCclPager3.getText().toString().trim();
        if ((label +"...").equals(s)) {
            label = label.concat("");
        } else if ((label + "..").equals(s)) {
            label= label + ("...");
        } else if ((label + ".").equals(s)) {
            label= label + ("..");
        } else if ((label).equals(s)) {
            label= label +(".");
        }
        tvCclPager3.setText(label);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the worker kill loop. The next line drops pending dot messages and delayed
        // switchToPage runnables, so none of them touch views after destruction.
        running = false;
        uiHandler.removeCallbacksAndMessages(null);
    }
    boolean flag = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCoolDown runs, so each time it is set, it triggers
        // exactly one cool down on resume.
        if (ConfigPrefs.getBoolean("isGotoAccessBiltySeivice",false) ){
            ConfigPrefs.putBoolean("isGotoAccessBiltySeivice",false);
            startCoolDown();
        }
    }


    /**
     * killSelectedProcesses must run before startIconSlde, because it is what fills packageNames
     * with the current selection.
     */
    private void startCoolDown() {
        StatsReporter.removeStat("CpuCool界面", "点击CoolDown");
        switchToPage(3);
        killSelectedProcesses();
        viewIconSlidePager3.startIconSlde(packageNames, activity);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Back either asks for confirmation or opens the main
        // screen.
        if (exitConfirmEnabled) {
            showExitDialog();
        }else{
            MainActivity.launchMainActivity(this);
        }
    }

    public void showExitDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.dialogStyle)
                .setTitle(null)
                .setMessage(R.string.scaning_do_you_want_to_exit)
                .setNegativeButton(R.string.cancel2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StatsReporter.removeStat("CpuCool界面", "cancel点击");
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StatsReporter.removeStat("CpuCool界面", "confirm点击");
                        MainActivity.launchMainActivity(CpuCoolingActivity.this);
                    }
                })
                .create();
        alertDialog.show();
        // AlertDialog.getButton only returns buttons once the dialog has been shown, so the
        // colours are set after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color_black));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color_black));
    }

    @Override
    public void onCheckClickListener(final Intent intent) {
        // Handles a click from the recommendation layout. A null intent is ignored. needPermission
        // defaults to true when the extra is missing, so the storage read and write permissions
        // are then requested first. Granting starts the target and finishes this screen; denying
        // shows a toast and stays here.
        if(intent != null) {
            boolean needPermission = intent.getBooleanExtra("needPermission", true);
            if(needPermission) {
                AndPermission.with(this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                startActivity(intent);
                                finish();
                            }
                        }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(CpuCoolingActivity.this, R.string.need_rand, Toast.LENGTH_SHORT).show();
                    }
                }).start();
            } else {
                startActivity(intent);
                finish();
            }
        }
    }
}
