/*
 * Binds each view field of an OptimizeActivity to the view with the matching id under the given
 * root, and clears those fields again on unbind. The constructor runs one Butter Knife
 * required-view lookup per field; a lookup throws, using the quoted field description, when the id
 * is absent or the view has another type, so the layout must hold all sixteen views. unbind first
 * takes and nulls the stored target, then nulls every field, so the bindings can be cleared only
 * once.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivanix.kuaiya.battermanager.view.FunRecommendLayout;
import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.tools.batterydoctor.R;
import com.dralenix.widget.gridview.AnimatedGridView;

public class OptimizeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were already
   * cleared.
   */
  private OptimizeActivity target;

  @UiThread
  public OptimizeActivity_ViewBinding(OptimizeActivity target, View source) {
    this.target = target;

    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", CheckView.class);
    target.llOptimize = Utils.findRequiredViewAsType(source, R.id.ll_optimize, "field 'llOptimize'", LinearLayout.class);
    target.ivAoCirBg = Utils.findRequiredViewAsType(source, R.id.iv_ao_cir_bg, "field 'ivAoCirBg'", ImageView.class);
    target.rlOptimizeTop = Utils.findRequiredViewAsType(source, R.id.rl_optimize_top, "field 'rlOptimizeTop'", RelativeLayout.class);
    target.tvAoTimeH3 = Utils.findRequiredViewAsType(source, R.id.tv_ao_time_h3, "field 'tvAoTimeH3'", TextView.class);
    target.tvAoTimeM3 = Utils.findRequiredViewAsType(source, R.id.tv_ao_time_m3, "field 'tvAoTimeM3'", TextView.class);
    target.llAoTime3 = Utils.findRequiredViewAsType(source, R.id.ll_ao_time_3, "field 'llAoTime3'", LinearLayout.class);
    target.tvAoCleanState = Utils.findRequiredViewAsType(source, R.id.tv_ao_clean_state, "field 'tvAoCleanState'", TextView.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", FunRecommendLayout.class);
    target.llCustomDialogOptimize = Utils.findRequiredViewAsType(source, R.id.ll_custom_dialog_optimize, "field 'llCustomDialogOptimize'", LinearLayout.class);
    target.rlOptimizeMain = Utils.findRequiredViewAsType(source, R.id.rl_optimize_main, "field 'rlOptimizeMain'", LinearLayout.class);
    // Looked up without a type, so no cast is checked and the field receives whatever view carries
    // that id.
    target.bvBubble = Utils.findRequiredView(source, R.id.bv_bubble, "field 'bvBubble'");
    target.slAdContainer = Utils.findRequiredViewAsType(source, R.id.sl_ad_container, "field 'slAdContainer'", ScrollView.class);
    target.flHiddenAd = Utils.findRequiredViewAsType(source, R.id.fl_hidden_ad, "field 'flHiddenAd'", FrameLayout.class);
    target.myGridview = Utils.findRequiredViewAsType(source, R.id.my_gridview, "field 'myGridview'", AnimatedGridView.class);
    // The toolbar id comes from the com.facebook.ads R class rather than the app's own R, so the
    // layout must use that id for its toolbar.
    target.mToolBar = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptimizeActivity target = this.target;
    // A second unbind lands here because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even an unbind that fails partway counts as done
    // for the guard above.
    this.target = null;

    target.checkView = null;
    target.llOptimize = null;
    target.ivAoCirBg = null;
    target.rlOptimizeTop = null;
    target.tvAoTimeH3 = null;
    target.tvAoTimeM3 = null;
    target.llAoTime3 = null;
    target.tvAoCleanState = null;
    target.mFlRecommend = null;
    target.llCustomDialogOptimize = null;
    target.rlOptimizeMain = null;
    target.bvBubble = null;
    target.slAdContainer = null;
    target.flHiddenAd = null;
    target.myGridview = null;
    target.mToolBar = null;
  }
}
