/*
 * Connects the @BindView fields and the onViewClicked handler of FunRecommendLayout to views found
 * by id. The constructor looks up each required view in source and casts it to the field type. For
 * the logo, the check button and the recommendation card, it also keeps the view and sets a
 * debouncing click listener that forwards to target.onViewClicked. unbind reverses this: it nulls
 * the target's fields, removes the three listeners and drops its own references.
 */
package com.brivanix.kuaiya.battermanager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class FunRecommendLayout_ViewBinding implements Unbinder {
  private FunRecommendLayout target;

  private View logoClickView;
  private View checkClickView;
  private View recommendClickView;

  @UiThread
  public FunRecommendLayout_ViewBinding(FunRecommendLayout target) {
    // Uses the layout itself as source, which works because init inflates the children into it.
    this(target, target);
  }

  @UiThread
  public FunRecommendLayout_ViewBinding(final FunRecommendLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so
    // layout ids and these fields must stay in step.
    view = Utils.findRequiredView(source, R.id.iv_recommend_logo, "field 'mIvRecommendLogo' and method 'onViewClicked'");
    target.mIvRecommendLogo = Utils.castView(view, R.id.iv_recommend_logo, "field 'mIvRecommendLogo'", ImageView.class);
    logoClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck' and method 'onViewClicked'");
    target.mBtnCheck = Utils.castView(view, R.id.btn_check, "field 'mBtnCheck'", Button.class);
    checkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recomment_rl, "field 'mRelativeLayoutRecomment' and method 'onViewClicked'");
    target.mRelativeLayoutRecomment = Utils.castView(view, R.id.recomment_rl, "field 'mRelativeLayoutRecomment'", CardView.class);
    recommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCardViewAd = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'mCardViewAd'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunRecommendLayout target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRecommendLogo = null;
    target.mTvRecommendTitle = null;
    target.mBtnCheck = null;
    target.mRelativeLayoutRecomment = null;
    target.mCardViewAd = null;

    logoClickView.setOnClickListener(null);
    logoClickView = null;
    checkClickView.setOnClickListener(null);
    checkClickView = null;
    recommendClickView.setOnClickListener(null);
    recommendClickView = null;
  }
}
