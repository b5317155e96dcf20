/*
 * Runnable that captures an activity and a forceReload flag when built. Running it passes both to
 * the activity's static refreshSippersOf.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;

public class RankListRefreshTask implements Runnable {
    private final RankListActivity activity;
    private final boolean forceReload;

    public RankListRefreshTask(RankListActivity activity, boolean forceReload) {
        this.activity = activity;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        RankListActivity.refreshSippersOf(activity, forceReload);
    }
}
