/*
 * Lists app battery-usage entries in a RecyclerView with a header at position 0 and, when there
 * are more than two entries, a native ad row at position 2. getItemViewType and getItemCount fix
 * this layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder maps each
 * normal position back to an index in sippers. The header checkbox writes the activity's
 * hideSystemApps flag and asks it to reload. Each row's stop button gets a
 * RankAdapterClickListener built with the adapter and the list index, and handleStopClick with
 * dispatchStopClick pass such an index on to the StopClickListener.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.ads.AdNativeControl;
import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.tools.batterydoctor.R;

import app.ads.RankAdapterClickListener;

import java.util.List;

public class RankAadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int ITEM_NORMAL = 0;
    static final int ITEM_AD = 1;
    static final int ITEM_HEADER = 2;

    private List<BatterySipper> sippers;
    private int batteryPercent;
    /**
     * Must be set through setActivity before the header is bound, since binding reads and writes
     * its hideSystemApps field.
     */
    private RankListActivity activity;
    private StopClickListener listener;

    public RankAadapter(StopClickListener listener) {
        this.listener = listener;
    }

    public void setActivity(RankListActivity activty) {
        this.activity = activty;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any type other than header and normal, in practice ITEM_AD, gets the ad layout.
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rank_headview, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == ITEM_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_item_layout, parent, false);
            holder = new RankItemViewHolder(view);
        } else {
            View googleAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad, parent, false);
            holder = new AdViewHolder(googleAdView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder headerVieHolder = (HeaderViewHolder) holder;
            // The checkbox mirrors activity.hideSystemApps. Toggling it writes the flag back and
            // reloads the ranking with the new value.
            headerVieHolder.checkBox.setChecked(activity.hideSystemApps);
            headerVieHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    activity.hideSystemApps = isChecked;
                    activity.loadRanking(isChecked);
                }
            });

        } else if (holder instanceof AdViewHolder) {

        } else {
            RankItemViewHolder rankItemViewHolder = null;
            // rows after the ad row are shifted by one
            if (position > 2) {
                position = position - 1;
            }
            // Position 1 reads index 1 and position 3 reads index 2, so index 0 is never drawn as
            // a row; the header takes its slot.
            final BatterySipper sipper = sippers.get(position);

            if (null != sipper) {
                rankItemViewHolder = (RankItemViewHolder) holder;
                rankItemViewHolder.icon.setImageDrawable(sipper.getIcon());
                rankItemViewHolder.nameView.setText(sipper.getName());
                double percent = sipper.getPercentOfTotal();
                // The progress bar gets the percentage truncated toward zero, e.g. 7.9 shows as 7,
                // while the label keeps two decimals.
                rankItemViewHolder.progress.setProgress((int) percent);
                rankItemViewHolder.batteryValue.setText(formatPercent(percent));
                // From API 25 on the button reads as a view action and keeps the layout's
                // background; older versions show stop, with the unclick shape once the entry's
                // isClick is true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    rankItemViewHolder.stopButton.setText(R.string.view);
                } else {
                    rankItemViewHolder.stopButton.setText(R.string.battery_item_stop);
                    boolean isStoped = sipper.isClick();
                    rankItemViewHolder.stopButton.setBackgroundResource(isStoped ? R.drawable.shape_rank_stop_unclick : R.drawable.shape_rank_stop);
                }
                // The listener is given the adjusted list index, not the adapter position.
                rankItemViewHolder.stopButton.setOnClickListener(new RankAdapterClickListener(this, position));
            }
        }
    }

    private void dispatchStopClick(int position, View view) {
        // The view is ignored; only the index reaches the StopClickListener.
        listener.onSelected(position);
    }

    private String formatPercent(double percent) {
        // Two decimals plus a literal percent sign, e.g. 7.5 becomes 7.50%.
        return String.format("%1$.2f%%", percent);
    }

    @Override
    public int getItemCount() {
        // No data means no rows at all, not even the header.
        if (null == sippers) {
            return 0;
        }
        int value = sippers.size();
        // More than two entries add the ad row at position 2, e.g. 5 sippers give 6 rows.
        if (value > 2) {
            return value + 1;
        } else {
            // Two or fewer entries get no ad row, so position 2 never exists and getItemViewType's
            // ITEM_AD case is not reached.
            return value;
        }
    }

    public void setSippers(List<BatterySipper> sippers) {
        // The old list is emptied in place before it is dropped, so passing the list already held
        // stores an empty list.
        if (this.sippers != null && this.sippers.size() > 0) {
            this.sippers.clear();
        }
        this.sippers = sippers;
        notifyDataSetChanged();
    }

    public interface StopClickListener {
        void onSelected(int position);
    }

    /**
     * Static entry point that lets code outside the class reach the private dispatchStopClick.
     */
    public static void handleStopClick(RankAadapter adapter, int position, View v) {
        adapter.dispatchStopClick(position, v);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return ITEM_HEADER;
        } else {
            if (position == 2) {
                return ITEM_AD;
            } else {
                return ITEM_NORMAL;
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;
        CheckBox checkBox;
        LinearLayout checkContainer;

        public HeaderViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            checkBox = (CheckBox) view.findViewById(R.id.cb_brl);
            checkContainer = (LinearLayout) view.findViewById(R.id.ll_brl);
        }
    }

    class RankItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameView;
        ProgressBar progress;
        TextView batteryValue;
        TextView stopButton;

        public RankItemViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            nameView = (TextView) view.findViewById(R.id.app_name);
            progress = (ProgressBar) view.findViewById(R.id.progressbar);
            batteryValue = (TextView) view.findViewById(R.id.battery_value);
            stopButton = (TextView) view.findViewById(R.id.stop_btn);
        }
    }

    class AdViewHolder extends RankItemViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = (FrameLayout) view.findViewById(R.id.fl_adView5);
            // The ad is requested once, when the holder is created, not on each bind.
            AdNativeControl.RankListNative.showAd(adContainer, null);
        }
    }
}
