/*
 * Shows the saving modes in a RecyclerView with an ad row fixed at position 0, so list index i
 * appears at adapter position i + 1. onCreateViewHolder and onBindViewHolder route to
 * createItemView and bindItem, which pick the layout by view type and fill each mode row with
 * name, check mark, icon and summary. A tap hands the mode to the ModeSelectListener. A long press
 * on a deletable mode opens a confirm dialog that removes it from the shared list and the data
 * source, first switching to mode -4 if it was the active one.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.tools.batterydoctor.R;

import app.ads.AppSettings;
import app.ads.BatteryMonitor;

import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity = null;
    /**
     * Shared with the caller: showDeleteDialog removes from this list in place and setModes
     * replaces it; null is allowed and leaves only the ad row.
     */
    private List<AdvanceModeData> modes = null;
    /**
     * Set through setListener; every mode row's click calls it, so it must be set before the user
     * can tap a row.
     */
    ModeSelectListener listener;

    public ModeAdapter(FragmentActivity activity, List<AdvanceModeData> modes) {
        this.activity = activity;
        this.modes = modes;

    }

    /**
     * View type 0 inflates a mode row; any other type inflates the ad layout in
     * GoogleAdViewHolder, a ModeViewHolder subclass, so both kinds pass the same cast in
     * onBindViewHolder.
     */
    public ModeViewHolder createItemView(ViewGroup parent, int viewType) {
        ModeViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.mode_item_layout, parent, false);
            holder = new ModeViewHolder(view);
        }else {
            View adItem = LayoutInflater.from(activity).inflate(R.layout.google_ad, parent, false);
            holder = new GoogleAdViewHolder(adItem);
        }
        return holder;
    }

    public void bindItem(final ModeViewHolder holder, int position) {

        // Position 0 is the ad row and stays unbound; every later position p reads modes index p -
        // 1, e.g. position 3 shows index 2, the third mode.
        if (0 == position)return;
        final AdvanceModeData mode = modes.get(position - 1);
        if(mode!=null){
            holder.nameText.setText(mode.getName());
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onModeSelected(mode);
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // built-in modes and the smart modes cannot be deleted
                if (mode.getId() != -4 && mode.getId() != -2
                        && mode.getId() != -3 && mode.getId() != -1
                        && mode.getId() != AppSettings.getSmartLowerModeId(activity)
                        && mode.getId() != AppSettings.getSmartHigherModeId(activity)) {

                    showDeleteDialog(holder, mode);
                    // consumed, so the click that follows the press doesn't open the mode too
                    return true;
                }
                return false;
            }
        });
        // Reset first because rows are recycled: a holder that last showed the active mode would
        // otherwise keep its on icon.
        holder.checkIcon.setImageResource(R.drawable.icon_check_off);
        if (AppSettings.getSaveMode(activity) == mode.getId()) {
            holder.checkIcon.setImageResource(R.drawable.icon_check_on);
        }
        // Ids -1 to -5 get their own summary and icon. Any other id gets the generic summary and
        // the layout's plain icon background, which a recycled row may have lost.
        if (mode.getId() == -5) {
            holder.modeIcon.setBackgroundResource(R.drawable.icon_mode_smart);
            holder.summaryText.setText(R.string.smart_mode_text);
        } else if (mode.getId() == -4) {
            holder.summaryText.setText(R.string.prolong_text);
            holder.modeIcon.setBackgroundResource(R.drawable.icon_mode_pre);
        } else if (mode.getId() == -3) {
            holder.summaryText.setText(R.string.general_text);
            holder.modeIcon.setBackgroundResource(R.drawable.icon_mode_general);
        } else if (mode.getId() == -2) {
            holder.summaryText.setText(R.string.sleep_text);
            holder.modeIcon.setBackgroundResource(R.drawable.icon_mode_sleep);
        } else if (mode.getId() == -1) {
            holder.summaryText.setText(R.string.default_text);
            holder.modeIcon.setBackgroundResource(R.drawable.icon_mode_default);
        } else {
            holder.summaryText.setText(R.string.mode_item_summary_text);
            holder.modeIcon.setBackgroundResource(R.color.colorPrimary);
        }
    }

    /**
     * Every button lands in onAny. On the positive button the active-mode check runs before the
     * removal, so the stored save mode is moved off the id before that mode is deleted.
     */
    private void showDeleteDialog(ModeViewHolder holder, final AdvanceModeData mode) {
        new MaterialDialog.Builder(activity).
                backgroundColor(activity.getResources().getColor(R.color.white)).
                contentColor(activity.getResources().getColor(R.color.color_black)).
                titleColor(activity.getResources().getColor(R.color.color_black)).
                negativeColor(activity.getResources().getColor(R.color.dialog_button_color_black)).
                positiveColor(activity.getResources().getColor(R.color.dialog_button_color_black)).
                title(android.R.string.dialog_alert_title).
                content(String.format(activity.getString(R.string.delete_dialog_message), mode.getName())).
                positiveText(android.R.string.ok).
                negativeText(android.R.string.cancel).
                cancelable(true).
                widgetColor(Color.BLUE).
                onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            // Deleting the active mode falls back to mode -4, clears the mode flag
                            // and applies the fallback through BatteryMonitor with the stored
                            // device size flag.
                            if (AppSettings.getSaveMode(activity) == mode.getId()) {
                                AppSettings.setSaveMode(activity, -4L);
                                AppSettings.setModeFlag(activity, false);
                                BatteryMonitor.enterSaveMode(activity, AppSettings.getDeviceSizeFlag(activity));
                            }
                            // The removed index is not computed, so notifyDataSetChanged redraws
                            // every row; the data source delete follows the in-memory update.
                            modes.remove(mode);
                            notifyDataSetChanged();
                            MainApplication.getAppComponent().getDataSource().delete(mode);
                            dialog.dismiss();
                        }
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ModeViewHolder)holder, position);
    }

    @Override
    public int getItemViewType(int position){
        // Type 1 for position 0 selects the ad layout in createItemView; every other position is
        // type 0.
        if(position == 0){
            return 1;
        }else{
            return 0;
        }

    }

    public void setModes(List<AdvanceModeData> modes) {
        this.modes = modes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list still counts the ad row; otherwise the count is modes.size() + 1, e.g. three
        // modes give four rows.
        if (null == modes) {
            return 1;
        }
        return modes.size() + 1;
    }

    public void setListener(ModeSelectListener listener) {
        this.listener = listener;
    }

    public interface ModeSelectListener {
        void onModeSelected(AdvanceModeData data);
    }

    /**
     * Adds no views of its own; it gives the ad row its own holder class while reusing
     * ModeViewHolder's constructor, whose lookups then run against the ad layout.
     */
    class GoogleAdViewHolder extends ModeViewHolder {

        public GoogleAdViewHolder(View view) {
            super(view);
        }
    }

    class ModeViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        ImageView modeIcon;
        TextView nameText;
        TextView summaryText;
        LinearLayout container;

        /**
         * Views are looked up once per inflated row and reused on every bind.
         */
        public ModeViewHolder(View view) {
            super(view);
            checkIcon = (ImageView) view.findViewById(R.id.imgpowersave);
            modeIcon = (ImageView) view.findViewById(R.id.iv_mil_user_icon);
            nameText = (TextView) view.findViewById(R.id.txtsavingmode);
            container = (LinearLayout) view.findViewById(R.id.llSuper_Power_Saving_Mode);
            summaryText = (TextView) view.findViewById(R.id.txtsavingmodedata);
        }
    }
}
