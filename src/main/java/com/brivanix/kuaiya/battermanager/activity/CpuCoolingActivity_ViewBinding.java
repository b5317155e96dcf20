package com.brivanix.kuaiya.battermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivanix.kuaiya.battermanager.view.BoostScanView;
import com.brivanix.kuaiya.battermanager.view.FunRecommendLayout;
import com.brivanix.kuaiya.battermanager.view.cpuview.IconSlideCpuView;
import com.brivanix.kuaiya.battermanager.view.cpuview.SnowTopView;
import com.tools.batterydoctor.R;

/**
 * Binds the views of CpuCoolingActivity's four pages into its fields, and routes clicks on the
 * select-all box and the cool-down button to onViewClicked.
 */
public class CpuCoolingActivity_ViewBinding implements Unbinder {
  private CpuCoolingActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View selectAllView;
  private View coolDownView;

  /**
   * Every view is required. A missing id or a wrong view type throws while binding, and the
   * message names the field from the description string.
   */
  @UiThread
  public CpuCoolingActivity_ViewBinding(final CpuCoolingActivity target, View source) {
    this.target = target;

    View view;
    target.viewScanTop = Utils.findRequiredView(source, R.id.view_scan_top, "field 'viewScanTop'");
    target.viewScanBottom = Utils.findRequiredView(source, R.id.view_scan_bottom, "field 'viewScanBottom'");
    target.viewSnowtopPager3 = Utils.findRequiredViewAsType(source, R.id.view_snowtop_pager3, "field 'viewSnowtopPager3'", SnowTopView.class);
    target.viewIconSlidePager3 = Utils.findRequiredViewAsType(source, R.id.view_icon_slide_pager3, "field 'viewIconSlidePager3'", IconSlideCpuView.class);
    target.tvAccScanCpu = Utils.findRequiredViewAsType(source, R.id.tv_acc_scan_cpu, "field 'tvAccScanCpu'", TextView.class);
    target.tvCclPager3 = Utils.findRequiredViewAsType(source, R.id.tv_ccl_pager3, "field 'tvCclPager3'", TextView.class);
    target.rlCslPager1 = Utils.findRequiredViewAsType(source, R.id.rl_csl_pager1, "field 'rlCslPager1'", RelativeLayout.class);
    target.rlAcpAcc = Utils.findRequiredViewAsType(source, R.id.rl_acp_acc, "field 'rlAcpAcc'", RelativeLayout.class);
    target.llAbListviewdata = Utils.findRequiredViewAsType(source, R.id.ll_ab_listviewdata, "field 'llAbListviewdata'", LinearLayout.class);
    target.lvCdlp = Utils.findRequiredViewAsType(source, R.id.lv_cdlp, "field 'lvCdlp'", ListView.class);
    // One lookup serves both the field and the click handler. The description names both so an
    // error points at either use.
    view = Utils.findRequiredView(source, R.id.cb_selected_all, "field 'cbSelectAll' and method 'onViewClicked'");
    // castView checks the type of the view already found, without a second lookup.
    target.cbSelectAll = Utils.castView(view, R.id.cb_selected_all, "field 'cbSelectAll'", CheckBox.class);
    selectAllView = view;
    // The debouncing listener turns a burst of rapid clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cdlp_cooldown_cpu2, "field 'btCdlpCooldownCpu2' and method 'onViewClicked'");
    target.btCdlpCooldownCpu2 = Utils.castView(view, R.id.bt_cdlp_cooldown_cpu2, "field 'btCdlpCooldownCpu2'", Button.class);
    coolDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCdlpProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_cdlp_progress2, "field 'tvCdlpProgress2'", TextView.class);
    target.tvCdlp2Datasize = Utils.findRequiredViewAsType(source, R.id.tv_cdlp2_datasize, "field 'tvCdlp2Datasize'", TextView.class);
    target.tvCslpPager4 = Utils.findRequiredViewAsType(source, R.id.tv_cslp_pager4, "field 'tvCslpPager4'", TextView.class);
    target.tvCslpDesPager4 = Utils.findRequiredViewAsType(source, R.id.tv_cslp_des_pager4, "field 'tvCslpDesPager4'", TextView.class);
    target.llCslPager2 = Utils.findRequiredViewAsType(source, R.id.ll_csl_pager2, "field 'llCslPager2'", LinearLayout.class);
    target.llCslPager3 = Utils.findRequiredViewAsType(source, R.id.ll_csl_pager3, "field 'llCslPager3'", LinearLayout.class);
    target.llCslPager4 = Utils.findRequiredViewAsType(source, R.id.ll_csl_pager4, "field 'llCslPager4'", LinearLayout.class);
    target.toolbar2 = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar2'", Toolbar.class);
    target.toolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar1'", Toolbar.class);
    target.toolbar3 = Utils.findRequiredViewAsType(source, R.id.toolbar3, "field 'toolbar3'", Toolbar.class);
    target.toolbar4 = Utils.findRequiredViewAsType(source, R.id.toolbar4, "field 'toolbar4'", Toolbar.class);
    target.boostScanView = Utils.findRequiredViewAsType(source, R.id.boost_scan_view, "field 'boostScanView'", BoostScanView.class);
    target.tvCdlpProgressDes = Utils.findRequiredViewAsType(source, R.id.tv_cdlp_progress_des, "field 'tvCdlpProgressDes'", TextView.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", FunRecommendLayout.class);
    target.slAdContainer = Utils.findRequiredViewAsType(source, R.id.sl_ad_container, "field 'slAdContainer'", ScrollView.class);
    target.flHiddenAd = Utils.findRequiredViewAsType(source, R.id.fl_hidden_ad, "field 'flHiddenAd'", FrameLayout.class);
  }

  /**
   * May be called only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    CpuCoolingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails fast with the exception above.
    this.target = null;

    // Nulling the fields lets the activity drop its views after unbinding.
    target.viewScanTop = null;
    target.viewScanBottom = null;
    target.viewSnowtopPager3 = null;
    target.viewIconSlidePager3 = null;
    target.tvAccScanCpu = null;
    target.tvCclPager3 = null;
    target.rlCslPager1 = null;
    target.rlAcpAcc = null;
    target.llAbListviewdata = null;
    target.lvCdlp = null;
    target.cbSelectAll = null;
    target.btCdlpCooldownCpu2 = null;
    target.tvCdlpProgress2 = null;
    target.tvCdlp2Datasize = null;
    target.tvCslpPager4 = null;
    target.tvCslpDesPager4 = null;
    target.llCslPager2 = null;
    target.llCslPager3 = null;
    target.llCslPager4 = null;
    target.toolbar2 = null;
    target.toolbar1 = null;
    target.toolbar3 = null;
    target.toolbar4 = null;
    target.boostScanView = null;
    target.tvCdlpProgressDes = null;
    target.mFlRecommend = null;
    target.slAdContainer = null;
    target.flHiddenAd = null;

    // The anonymous listeners hold the target. Detaching them keeps the views from holding on to
    // the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    coolDownView.setOnClickListener(null);
    coolDownView = null;
  }
}
