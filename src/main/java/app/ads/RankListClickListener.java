/*
 * Click listener that holds a rank-list activity. Each click passes that activity and the clicked
 * view to its static closeScreenOf method.
 */
package app.ads;

import android.view.View;

import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;

public class RankListClickListener implements View.OnClickListener {
    private final RankListActivity activity;

    public RankListClickListener(final RankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        RankListActivity.closeScreenOf(activity, view);
    }
}
