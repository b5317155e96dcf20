/*
 * Grid adapter that shows one app icon per process entry. Its backing list comes in through
 * setItems, and add and remove calls change that list. getView inflates or reuses a single image
 * cell for each position.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;
import com.tools.batterydoctor.R;
import com.dralenix.widget.gridview.adapter.AnimatedAdapter;

import java.util.List;

public class AppIconAdapter extends AnimatedAdapter {

    private Context context;

    /**
     * Holds the reference passed to setItems without copying it, so add and remove change the
     * caller's list.
     */
    List<ProcessInfo> appList;

    int visibleCount = 6;


    /**
     * Removes from appList only and does not call the base class. An out-of-range index or a null
     * list is caught and printed, so this call does not throw.
     */
    @Override
    public void removeItem(int index) {
        try {
            appList.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The base adapter sees the item first. The item must be a ProcessInfo, or the cast fails
     * after super has already run.
     */
    @Override
    public void addItem(Object item, boolean animate) {
        super.addItem(item, animate);
        appList.add((ProcessInfo) item);
    }

    @Override
    public int getCount() {
        // Returns 0 until setItems supplies a list, so an empty grid is safe before data arrives.
        return appList != null ? appList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    public void setItems(List<ProcessInfo> list) {
        appList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = View.inflate(context, R.layout.simple_iamgeview, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.simple_iv);
        imageView.setImageDrawable(appList.get(position).getAppIcon());

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        if (layoutParams != null) {
            Log.d("imageView", layoutParams.width + " " + layoutParams.height);
        } else {
            Log.d("imageView", "null");
        }

        // The base getView runs after binding and its result is discarded. The view returned is
        // the one built here.
        super.getView(position, convertView, parent);
        return view;
    }
}
