/*
 * Click listener bound to one adapter and row position. A click passes both, plus the clicked
 * view, to the adapter's static handleStopClick.
 */
package app.ads;

import android.view.View;

import com.brivanix.kuaiya.battermanager.adapter.RankAadapter;

public class RankAdapterClickListener implements View.OnClickListener {
    private final RankAadapter adapter;
    private final int position;

    public RankAdapterClickListener(RankAadapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RankAadapter.handleStopClick(adapter, position, view);
    }
}
