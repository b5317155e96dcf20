/*
 * Connects a SubItemViewHolder's seven view fields to the views of a child row and clears them on
 * unbind. It runs from ButterKnife.bind in the holder's constructor, and the adapter's
 * onBindViewHolder writes icon, name, size, check state, advice text, divider visibility and
 * background through these fields.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class ExpandableRecyclerAdapter$SubItemViewHolder_ViewBinding implements Unbinder {
    private ExpandableRecyclerAdapter.SubItemViewHolder target;

    @UiThread
    public ExpandableRecyclerAdapter$SubItemViewHolder_ViewBinding(ExpandableRecyclerAdapter.SubItemViewHolder target, View source) {
        this.target = target;

        target.mIvAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        // iv_check and tv_cache_size share their ids with the group row; they resolve to different
        // views because each holder searches only its own inflated row.
        target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
        target.mTvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'mTvAdvice'", TextView.class);
        target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
        target.mLLItemBg = Utils.findRequiredViewAsType(source, R.id.ll_item_bg, "field 'mLLItemBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpandableRecyclerAdapter.SubItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of running twice; the
        // holder's fields are then released.
        this.target = null;

        target.mIvAppLogo = null;
        target.mTvAppName = null;
        target.mIvCheck = null;
        target.mTvCacheSize = null;
        target.mTvAdvice = null;
        target.mTvLine = null;
        target.mLLItemBg = null;
    }
}
