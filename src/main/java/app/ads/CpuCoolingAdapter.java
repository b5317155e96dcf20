/*
 * List adapter for the CPU cooling screen. It wraps each running process in an entry with a
 * selection flag, and every entry starts selected. getView binds the icon, name and checkbox,
 * toggles the flag when a row is tapped, and notifies the selection listener. getSelectedItems
 * collects the checked processes. A scroll listener on the list records the scroll direction, and
 * rows bound while scrolling down slide in.
 */
package app.ads;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;
import com.tools.batterydoctor.R;

import java.util.ArrayList;
import java.util.List;

public class CpuCoolingAdapter extends BaseAdapter {

    private CpuCoolingActivity activity;

    /**
     * Stays null if the constructor got a null list. Only selectAll and deselectAll check for
     * that.
     */
    List<ProcessEntry> items;
    /**
     * Set by scrollListener. The two fields below keep the previous first-visible index and top
     * offset to compare against.
     */
    private boolean scrolledDown;
    private int lastFirstVisible;
    private int lastTop;

    public interface SelectionChangedListener {
        void onSelectionChanged();
    }

    SelectionChangedListener selectionListener;

    class ViewHolder {
        ImageView icon;
        TextView nameText;
        CheckBox checkBox;
        RelativeLayout rootLayout;
    }

    /**
     * Keeps the selected flag beside the process, so the choice survives view recycling instead of
     * living in a reused checkbox.
     */
    class ProcessEntry {
        ProcessInfo processInfo;
        boolean selected;

        private ProcessEntry() {
        }
    }

    int animationState = 0;
    private Animation listAnimation;
    private LayoutInflater inflater;

    private ListView listView;

    public CpuCoolingAdapter(List<ProcessInfo> list, CpuCoolingActivity activity, ListView listView, SelectionChangedListener selectionListener) {
        if (list != null) {
            items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ProcessEntry entry = new ProcessEntry();
                entry.processInfo = list.get(i);
                // Every process starts selected.
                entry.selected = true;
                items.add(entry);
            }
        }
        if (activity != null) {
            this.activity = activity;
        }

        if (listView != null) {
            // listView must be non-null, because the field is only set when one is given and is
            // used immediately to attach the scroll listener.
            this.listView = listView;
        }
        inflater = LayoutInflater.from(activity);
        this.listView.setOnScrollListener(scrollListener);
        this.selectionListener = selectionListener;
    }


    @Override
    public int getCount() {
        int size = items.size();
        activity.tvCdlp2Datasize.setText(activity.getResources().getString(R.string.cool_down_futher_clean_s_running_apps) + "(" + size + ")");
        // Replaces the text just set. The string resource serves as a format, and the count is
        // wrapped in a font tag. Because the list calls getCount during layout, the label tracks
        // the current size.
        activity.tvCdlp2Datasize.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.cool_down_futher_clean_s_running_apps),
                "<font color=#131c3f>" + size + " </font>")));
        return size;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            View topChild = view.getChildAt(0);
            // No visible rows yet, so nothing is recorded and the previous state is kept.
            if (topChild == null) {
                return;
            }
            int top = topChild.getTop();
            // Counts as down when the first visible index grew, or when the same row moved up.
            // Example: first row 3 then 4 gives true; top -10 then -30 also gives true, since -10
            // > -30.
            scrolledDown = (firstVisibleItem > lastFirstVisible) || (lastTop > top);
            lastTop = top;
            lastFirstVisible = firstVisibleItem;

        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ProcessEntry entry = items.get(position);
        final ProcessInfo info = entry.processInfo;

        ViewHolder holder;

        if (convertView != null) {
            // A recycled row keeps its holder in the tag, so findViewById runs only when a row is
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_cpu_cooler, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_process_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_process_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root_layout);
            convertView.setTag(holder);
        }

        // Stops any running slide on the visible rows before this row may start its own.
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).clearAnimation();
        }

        listAnimation = AnimationUtils.loadAnimation(activity, R.anim.left_in_anim);
        animationState = 2;

        // Rows slide in only if the last scroll went down.
        if (scrolledDown && listAnimation != null) {
            convertView.startAnimation(listAnimation);
        }


        holder.icon.setImageDrawable(info.getAppIcon());
        // The checkbox state comes from the entry, never from the recycled view.
        holder.checkBox.setChecked(entry.selected);
        final ViewHolder finalHolder = holder;
        // The listener is reattached on every bind, so a recycled row toggles the entry for its
        // current position. The checkbox and the flag are changed together so they stay in step.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.checkBox.isChecked()) {
                    finalHolder.checkBox.setChecked(false);
                    entry.selected = false;
                } else {
                    finalHolder.checkBox.setChecked(true);
                    entry.selected = true;
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
        String appName = info.getAppName();
        holder.nameText.setText(appName);
        return convertView;
    }

    /**
     * Builds a new list of the checked processes in display order. It is empty if none are
     * checked.
     */
    public List<ProcessInfo> getSelectedItems() {
        List<ProcessInfo> infos = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                infos.add(items.get(i).processInfo);
            }
        }
        return infos;
    }

    public void selectAll() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = true;
        }
        // Rebinds the visible rows so their checkboxes show the new flags.
        notifyDataSetChanged();
    }

    public void deselectAll() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = false;
        }
        // Rebinds the visible rows so their checkboxes show the cleared flags.
        notifyDataSetChanged();
    }
}
