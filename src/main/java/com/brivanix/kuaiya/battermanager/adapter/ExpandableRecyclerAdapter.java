/*
 * Shows groups of cleanable items and their children as one flat RecyclerView list, where an open
 * group's row is followed by one row per child and a closed group takes a single row. getItemType,
 * getGroupPosition and countRowsBefore rebuild the mapping from flat position to group and child
 * on every call, from the groups' open flags. Tapping a group row toggles it open; tapping a check
 * icon updates check states in the shared list and posts a Token with code 31 and a signed size
 * delta on EventBus. Each change ends in notifyDataSetChanged, which rebinds every row.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CheckState;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanGroupItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanSubItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.DataTree;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;
import com.tools.batterydoctor.R;

import app.ads.Token;
import app.ads.EventBus;
import app.ads.FileSizeUtils;

import java.util.List;

public class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from setGroups; the click handlers change the open flags and check states
     * of these same objects in place.
     */
    private List<DataTree<CleanGroupItem, CleanSubItem>> groups;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // 99: 父item, 100: 子item
        if(viewType == 99) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_junk_clean_parent, parent, false);
            holder = new ExpandableRecyclerAdapter.GroupItemViewHolder(view);
        } else if (viewType == 100) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_junk_clean_sub, parent, false);
            holder = new ExpandableRecyclerAdapter.SubItemViewHolder(view);
        }

        // Returns null for any type other than 99 or 100; getItemViewType only ever yields those
        // two.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemType(position);
        // For a group row this is the group's index; for a child row it is the owning group's
        // index plus one, since it counts the group rows before this position, the owner's
        // included. Example with groups A (open, 2 children), B (closed), C (open, 1 child):
        // position 3 (B) gives 1, position 5 (C's child) gives 3.
        final int groupPosition = getGroupPosition(position);
        if(type == 99){
            final GroupItemViewHolder groupHolder = (GroupItemViewHolder)holder;

            groupHolder.mTvTitle.setText(groups.get(groupPosition).getGroupItem().name);
            groupHolder.mTvCacheSize.setText(FileSizeUtils.formatSize(groups.get(groupPosition).getGroupItem().cacheSize));
            groupHolder.mIvCheck.setImageResource(CheckState.getCheckSrcId(groups.get(groupPosition).getGroupItem().checkState));
            if(!groups.get(groupPosition).isOpen()){
                groupHolder.mIvTriIndex.setImageResource(R.mipmap.junk_clean_pulldown);
                groupHolder.mLLGroupBg.setBackgroundResource(R.mipmap.img_shadow);
            }else{
                groupHolder.mLLGroupBg.setBackgroundResource(R.drawable.clean_item_white_bg);
                groupHolder.mIvTriIndex.setImageResource(R.mipmap.junk_clean_pullup);
            }

            // The listener captures groupPosition from this bind; notifyDataSetChanged rebinds
            // every row, so each captured index is refreshed after the row count and mapping
            // change.
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!groups.get(groupPosition).isOpen()) {
                        groups.get(groupPosition).setOpen(true);
                        notifyDataSetChanged();
                    }else{
                        groups.get(groupPosition).setOpen(false);
                        notifyDataSetChanged();
                    }
                }
            });

            groupHolder.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than AllCheck counts as unchecked here, so the tap selects
                    // the whole group.
                    if(groups.get(groupPosition).getGroupItem().checkState.equals(CheckState.AllCheck)) {
                        //当前是选中所有 改为不选中所有
                        groups.get(groupPosition).getGroupItem().checkState = CheckState.NoCheck;
                        // Deselecting posts the negated group cacheSize as the delta, then clears
                        // every child.
                        EventBus.getInstance().post(new Token(31, -groups.get(groupPosition).getGroupItem().cacheSize));
                        for (int i = 0; i < groups.get(groupPosition).getSubItems().size(); i++) {
                            groups.get(groupPosition).getSubItems().get(i).checkState = CheckState.NoCheck;
                        }
                    }else {
                        //当前是不选中所有 改为选中所有
                        groups.get(groupPosition).getGroupItem().checkState = CheckState.AllCheck;
                        // Only children not yet checked are summed, so sizes already counted are
                        // not posted again. Example: children of 10, 20 and 30 bytes with 20
                        // checked post 40.
                        long childSum = 0;
                        for(int i=0; i < groups.get(groupPosition).getSubItems().size(); i++){
                            if(groups.get(groupPosition).getSubItems().get(i).checkState.equals(CheckState.NoCheck)){
                                childSum += groups.get(groupPosition).getSubItems().get(i).cacheSize;
                                groups.get(groupPosition).getSubItems().get(i).checkState = CheckState.AllCheck;
                            }
                        }
                        EventBus.getInstance().post(new Token(31, childSum));
                    }
                    // Rebinds all rows so the group and child check icons show the new states.
                    notifyDataSetChanged();

                }
            });


        }
        else if(type == 100){
            final SubItemViewHolder subItemHolder = (SubItemViewHolder) holder;
            // Child index is the position minus the owning group's header position minus one.
            // Example: position 5 gives groupPosition 3 and countRowsBefore(3) = 4 (A's three rows
            // plus B), so 5 - 4 - 1 = 0, C's first child.
            final CleanSubItem item = groups.get(groupPosition - 1).getSubItems().get(position - countRowsBefore(groupPosition) - 1);
            // Compares that same index with the group's last child index; only the final child
            // hides its divider line.
            if(position - countRowsBefore(groupPosition) - 1 == (groups.get(groupPosition - 1).getSubItems().size() -1)){
                //最后一个
                subItemHolder.mLLItemBg.setBackgroundResource(R.mipmap.img_shadow);
                subItemHolder.mTvLine.setVisibility(View.GONE);
            }else{
                subItemHolder.mLLItemBg.setBackgroundResource(R.drawable.clean_item_white_bg);
                subItemHolder.mTvLine.setVisibility(View.VISIBLE);
            }
            // Entries whose pkName is "apk" show their own icon and an install-status label
            // followed by the versionName.
            if("apk".equals(item.pkName)){
                subItemHolder.mIvAppLogo.setImageDrawable(item.icon);
                String versionMsg = "";
                // 0: 已安装, 1: 需要更新, 2: 未安装
                switch (item.isInstalled) {
                    case 0:
                        versionMsg = "[" + MainApplication.getAppContext().getResources().getString(R.string.installed) + "]" + item.versionName;
                        break;
                    case 1:
                        versionMsg = "[" + MainApplication.getAppContext().getResources().getString(R.string.need_update) + "]" + item.versionName;
                        break;
                    case 2:
                        versionMsg = "[" + MainApplication.getAppContext().getResources().getString(R.string.not_install) + "]" + item.versionName;
                        break;
                }
                subItemHolder.mTvAdvice.setText(versionMsg);
            }else {
                if(item.pkName !="folder" && item.pkName != "cache") {
                    AppsManager.getInstance().loadIcon(item.pkName, subItemHolder.mIvAppLogo);
                    subItemHolder.mTvAdvice.setText(MainApplication.getAppContext().getResources().getString(R.string.advice));
                }else{
                    subItemHolder.mIvAppLogo.setImageResource(R.mipmap.junk_clean_files);
                    subItemHolder.mTvAdvice.setText(MainApplication.getAppContext().getResources().getString(R.string.advice));
                }
            }

            subItemHolder.mTvAppName.setText(item.name);
            subItemHolder.mTvCacheSize.setText(FileSizeUtils.formatSize(item.cacheSize));
            subItemHolder.mIvCheck.setImageResource(CheckState.getCheckSrcId(item.checkState));
                // The empty listener replaces any listener a recycled view had, so tapping a child
                // row does nothing; only its check icon reacts.
                subItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                subItemHolder.mIvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking a child moves the group from AllCheck to NoCheck, since the
                        // group is no longer fully selected.
                        if (item.checkState.equals(CheckState.AllCheck)) {
                            item.checkState = CheckState.NoCheck;
                            EventBus.getInstance().post(new Token(31, -item.cacheSize));
                            if(groups.get(groupPosition-1).getGroupItem().checkState.equals(CheckState.AllCheck)){
                                groups.get(groupPosition-1).getGroupItem().checkState = CheckState.NoCheck;
                            }
                        } else {
                            item.checkState = CheckState.AllCheck;
                            EventBus.getInstance().post(new Token(31, item.cacheSize));
                            // The group is rechecked only when it is NoCheck, and it becomes
                            // AllCheck only if every child is now checked. Example: 3 children
                            // with 2 already checked; checking the third gives count 3 == 3, so
                            // AllCheck.
                            if(groups.get(groupPosition-1).getGroupItem().checkState.equals(CheckState.NoCheck) && (groups.get(groupPosition-1).getSubItems() != null || groups.get(groupPosition-1).getSubItems().size() > 0)){
                                int count = 0;
                                for(int i=0; i<groups.get(groupPosition-1).getSubItems().size(); i++){
                                    if(groups.get(groupPosition-1).getSubItems().get(i).checkState.equals(CheckState.AllCheck)){
                                        count++;
                                    }
                                }
                                if(count == groups.get(groupPosition-1).getSubItems().size()){
                                    groups.get(groupPosition-1).getGroupItem().checkState = CheckState.AllCheck;
                                }else{
                                    groups.get(groupPosition-1).getGroupItem().checkState = CheckState.NoCheck;
                                }
                            }
                        }
                        // Rebinds so the group row's check icon reflects the recomputed group
                        // state.
                        notifyDataSetChanged();
                    }
                });

        }
    }


    @Override
    public int getItemCount() {
        // A null list, the state before setGroups, gives zero rows instead of failing in the loop.
        if(groups == null){
            return 0;
        }
        int count = 0;
        // A closed group is one row; an open group is its row plus one per child. Example: A open
        // with 2, B closed, C open with 1 gives 3 + 1 + 2 = 6.
        for(int i=0; i<groups.size(); i++){
            if(! groups.get(i).isOpen()){
                count++;
            }else{
                count += groups.get(i).getSubItems().size() + 1;
            }
        }
        System.out.println("item count ----> " + count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is recomputed from position each time, so it always matches
        // onCreateViewHolder's 99 and 100.
        return getItemType(position);
    }

    /**
     * Stores the list without notifying; rows change only when a later notify call rebinds them.
     */
    public void setGroups(List<DataTree<CleanGroupItem, CleanSubItem>> groups) {
        this.groups = groups;
    }

    /**
     * 算出当前position的item类型，
     * 99为父item，100为子item
     * @param position
     * @return
     */
    private int getItemType(int position) {
        // count is the flat position of group i's header row and lastRow the last flat position
        // that group covers. Example (A open with 2, B closed, C open with 1): A spans 0 to 2, B
        // is 3, C spans 4 to 5, so position 2 gives 100 and 4 gives 99.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (position == count) {
                return 99;
            }
            int lastRow;
            if (groups.get(i).isOpen()) {
                lastRow = groups.get(i).getSubItems().size() + count;
            } else {
                lastRow = count;
            }
            if (position > count && position <= lastRow) {
                return 100;
            }
            count = lastRow + 1;
        }
        // Positions past the last group fall through to the group type.
        return 99;
    }

    /**
     * 算出当前位置是属于第几个父id下面
     * @return
     */
    private int getGroupPosition(int position) {
        int groupPositon = 0;
        // Calls getItemType for each earlier position, and each call scans the groups, so the cost
        // grows with position times group count.
        for (int i = 0; i < position; i++) {
            if (getItemType(i) == 99) {
                groupPositon++;
            }
        }
        return groupPositon;
    }

    /**
     *算出当前所居父item之前的item个数
     * @param groupPosition
     * @return
     */
    private int countRowsBefore(int groupPosition) {
        // Callers pass a child row's groupPosition, which is the owning group index plus one, so
        // the loop stops before the owning group and the sum is that group's header position.
        if (groupPosition <= 0) {
            return 0;
        }
        int rows = 0;
        for (int i = 0; i < groupPosition-1; i++) {
            if (groups.get(i).isOpen()) {
                rows = rows + groups.get(i).getSubItems().size() + 1;
            }else{
                rows = rows + 1;
            }
        }
        return rows;
    }


    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_title)
        TextView mTvTitle;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_cache_size)
        TextView mTvCacheSize;
        @BindView(R.id.iv_triangle_index)
        ImageView mIvTriIndex;
        @BindView(R.id.ll_parent_bg)
        LinearLayout mLLGroupBg;    //父item背景， 向下展开时应为白色，收回时应为阴影背景
        public GroupItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a child row, bound the same way as the group holder, with iv_check and
     * tv_cache_size resolved within this row's own layout.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_logo)
        ImageView mIvAppLogo;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_cache_size)
        TextView mTvCacheSize;
        @BindView(R.id.tv_advice)
        TextView mTvAdvice;

        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.ll_item_bg)
        LinearLayout mLLItemBg;   //sub item背景，最后一项为阴影背景，其余为白色

        public SubItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
