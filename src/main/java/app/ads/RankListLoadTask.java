/*
 * Runnable that calls the static refreshAdapterOf with the activity given at construction.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;

public class RankListLoadTask implements Runnable {
    private final RankListActivity activity;

    public RankListLoadTask(RankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RankListActivity.refreshAdapterOf(activity);
    }
}
