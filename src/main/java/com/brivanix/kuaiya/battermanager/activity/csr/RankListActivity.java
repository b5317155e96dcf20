/*
 * Shows apps ranked by battery use in a RecyclerView. loadRanking either filters the shared
 * OverHeatUtils.batterySippers cache straight away or, when that cache is null, shows a progress
 * dialog and hands a RankListRefreshTask to TaskRunner. refreshSippers pulls fresh stats from
 * batteryInfo and posts RankListLoadTask to the UI thread, and refreshAdapter builds a new
 * adapter. Each adapter gets a null entry at index 0 ahead of the apps. Tapping an app records its
 * package and row, and onResume marks that row as clicked once the app is no longer in the
 * foreground.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.adapter.RankAadapter;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.BatteryInfo;
import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.bean.data.Utils;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.facebook.ads.R;

import app.ads.RankListClickListener;
import app.ads.RankListLoadTask;
import app.ads.RankListRefreshTask;
import app.ads.RunningAppUtils;
import app.ads.RemoteConfig;
import app.ads.StatsReporter;
import app.ads.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {
    RankAadapter adapter = null;

    ProgressDialog progressDialog = null;
    public boolean hideSystemApps = false;
    /**
     * Row in sippers of the last tapped app; -1 means none, and 0 never refers to an app because
     * that slot holds the null entry.
     */
    private int clickedIndex = -1;
    private String lastClickedPackage;
    /**
     * True on API level 25 and above, where loadRanking skips its foreground filter.
     */
    private boolean isNougatOrLater = false;
    private int percent;
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Toolbar actionToolbar;
    List<BatterySipper> sippers;
    BatteryInfo batteryInfo;

    /**
     * Adapter positions map straight onto sippers, so position 0 yields the null entry and is
     * ignored, as is any app already marked clicked.
     */
    RankAadapter.StopClickListener clickListener = new RankAadapter.StopClickListener() {

        @Override
        public void onSelected(int position) {
            BatterySipper sipper = sippers.get(position);
            if (sipper != null && !sipper.isClick()) {
                lastClickedPackage = sipper.getPackageName();
                clickedIndex = position;

                Utils.showInstalledAppDetails(MainApplication.getAppContext(),
                        sipper.getPackageName());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNougatOrLater = Build.VERSION.SDK_INT >= 25;
        setContentView(com.tools.batterydoctor.R.layout.battery_rank_layout);
        ButterKnife.bind(this);

        if (!RemoteConfig.getInstance(this).isFlagSet(0)) {
            RemoteConfig.getInstance(this).setFlag(0);
        }

        actionToolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(com.tools.batterydoctor.R.id.recyclerview);
        // 设置recyclerview的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(com.tools.batterydoctor.R.drawable.decoration_line));
        recyclerView.addItemDecoration(decoration);

        setSupportActionBar(actionToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionToolbar.setNavigationOnClickListener(new RankListClickListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        progressDialog.setMessage(getString(com.tools.batterydoctor.R.string.progress_dialog_message));
        // percent stays 0 unless the launching intent carries a non-zero "percent" extra; every
        // adapter built later receives it.
        if (getIntent().getIntExtra("percent", 0) != 0) {
            percent = getIntent().getIntExtra("percent", 0);
        }
        // hideSystemApps starts false, so the first load keeps system apps.
        loadRanking(hideSystemApps);
        StatsReporter.removeStat("RankList界面", "显示");

    }

    private void closeScreen(View view) {
        finish();
    }

    public void loadRanking(boolean hideSystemApps) {
        if (sippers == null) {
            sippers = new ArrayList<BatterySipper>();
        }
        sippers.clear();
        // The list is built anew, so a row index kept from the old one no longer applies.
        clickedIndex = -1;
        MainApplication.refreshCpuTimesAsync();
        batteryInfo = new BatteryInfo(MainApplication.getAppContext());
        batteryInfo.setMinPercentOfTotal(0.1d);
        if (OverHeatUtils.batterySippers != null) {
            // A copy, so the clear and addAll below leave the shared cache as it is.
            sippers = new ArrayList<>(OverHeatUtils.batterySippers);
            // The loop reads from sippers but removes from this second copy, so its indexes never
            // shift; an entry matched by both checks is removed once, and the second remove finds
            // nothing.
            List<BatterySipper> sippers_new_list = new ArrayList<>(sippers);
            for (int i = 0; i < sippers.size(); i++) {
                String packageName = sippers.get(i).getPackageName();
                //Screen
                //Wifi 没有package名称，所以需要判断
                if (!TextUtils.isEmpty(packageName)) {
                    // Below API 25 an app is kept only when it has a foreground activity or a
                    // running service for its uid.
                    if (!isNougatOrLater) {
                        boolean isActivityTop = RunningAppUtils.isAppInForeground(RankListActivity.this, packageName);
                        boolean isProcessTop = RunningAppUtils.isUidServiceRunning(RankListActivity.this, RunningAppUtils.getPackageUid(RankListActivity.this, packageName));
                        //隐藏其他的app
                        if (!isActivityTop && !isProcessTop) {
                            sippers_new_list.remove(sippers.get(i));
                        }
                    }
                    if (hideSystemApps) {
                        boolean isSystemApp = Utils.isSystemApp(MainApplication.getAppContext(),
                                packageName);
                        if (isSystemApp) {
                            sippers_new_list.remove(sippers.get(i));
                        }
                    }
                }
            }
            if (sippers != null) {
                sippers.clear();
                sippers.addAll(sippers_new_list);
                // The null at index 0 sits ahead of the apps in what the adapter receives; the
                // click listener and the index check in onResume both skip that slot.
                sippers.add(0, null);
                adapter = new RankAadapter(clickListener);
                adapter.setSippers(sippers);

            }
            adapter.setBatteryPercent(percent);
            adapter.setActivity(this);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            // With no cached stats the list is filled asynchronously, and refreshAdapter dismisses
            // this dialog.
            progressDialog.show();
            TaskRunner.getInstance().execute(new RankListRefreshTask(this, hideSystemApps));
        }
    }

    /**
     * These static helpers give code outside this class access to the private close, refresh and
     * adapter steps.
     */
    public static void closeScreenOf(RankListActivity rankListActivity, View view) {
        rankListActivity.closeScreen(view);
    }

    public static void refreshSippersOf(RankListActivity rankListActivity, boolean hideSystemApps) {
        rankListActivity.refreshSippers(hideSystemApps);
    }

    /**
     * Replaces sippers with the list from batteryInfo and, when hideSystemApps is set, removes
     * system apps in place; null entries and entries with a null package are kept.
     */
    private void refreshSippers(boolean hideSystemApps) {
        sippers = batteryInfo.getBatteryStats();
        for (int i = 0; sippers != null && i < sippers.size(); i++) {
            if (sippers == null || sippers.get(i) == null
                    || sippers.get(i).getPackageName() == null)
                continue;

            if (hideSystemApps) {
                if (Utils.isSystemApp(MainApplication.getAppContext(),
                        sippers.get(i).getPackageName())) {
                    sippers.remove(i);
                    // the next entry now sits at the same index
                    i--;
                }
            }

        }
        // Posts RankListLoadTask to the main thread, whichever thread ran this method.
        this.runOnUiThread(new RankListLoadTask(this));
    }

    public static void refreshAdapterOf(RankListActivity rankListActivity) {
        rankListActivity.refreshAdapter();
    }

    private void refreshAdapter() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            adapter = new RankAadapter(clickListener);
            // A null or empty list leaves the new adapter without sippers and without the null
            // entry at index 0.
            if (sippers != null && sippers.size() > 0) {
                sippers.add(0, null);
                adapter.setSippers(sippers);
            }
            adapter.setBatteryPercent(percent);
            adapter.setActivity(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a tapped app row (index above 0) is handled, and if that app still has a foreground
        // activity or running service the row is left unchanged.
        if (!TextUtils.isEmpty(lastClickedPackage) && clickedIndex > 0) {
            boolean isActivityTop = RunningAppUtils.isAppInForeground(this, lastClickedPackage);
            boolean isProcessTop = RunningAppUtils.isUidServiceRunning(this, RunningAppUtils.getPackageUid(this, lastClickedPackage));
            if (isActivityTop || isProcessTop) {
                return;
            }

            BatterySipper sipper = sippers.get(clickedIndex);
            if (sipper == null) {
                return;
            }
            // Once marked clicked, the row is ignored by the click listener on later taps.
            sipper.setClick(true);
            adapter.notifyDataSetChanged();


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
