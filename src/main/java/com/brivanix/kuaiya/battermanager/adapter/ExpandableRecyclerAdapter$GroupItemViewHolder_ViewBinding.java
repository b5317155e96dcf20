/*
 * Connects a GroupItemViewHolder's five view fields to the views of a group row (title, check
 * icon, cache size, triangle and background layout) and breaks those links on unbind.
 * ExpandableRecyclerAdapter reaches it through ButterKnife.bind in the holder's constructor, and
 * onBindViewHolder relies on all five fields being set.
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

public class ExpandableRecyclerAdapter$GroupItemViewHolder_ViewBinding implements Unbinder {
    private ExpandableRecyclerAdapter.GroupItemViewHolder target;

    @UiThread
    public ExpandableRecyclerAdapter$GroupItemViewHolder_ViewBinding(ExpandableRecyclerAdapter.GroupItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view is not of the
        // given type, so a layout mismatch surfaces when the holder is built rather than when a
        // row is bound.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'mTvTitle'", TextView.class);
        target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
        target.mIvTriIndex = Utils.findRequiredViewAsType(source, R.id.iv_triangle_index, "field 'mIvTriIndex'", ImageView.class);
        target.mLLGroupBg = Utils.findRequiredViewAsType(source, R.id.ll_parent_bg, "field 'mLLGroupBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpandableRecyclerAdapter.GroupItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvCheck = null;
        target.mTvCacheSize = null;
        target.mIvTriIndex = null;
        target.mLLGroupBg = null;
    }
}
