/*
 * Hosts SaverModeFragment under a toolbar that serves as the action bar, whose navigation button
 * closes the activity. onCreate inflates the layout, binds views, sets up the toolbar, puts the
 * fragment into fl_container and reports a screen-display stat. onActivityResult then relays
 * results to that same fragment instance.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.fragment.SaverModeFragment;
import com.tools.batterydoctor.R;

import app.ads.StatsReporter;

public class SaverModeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private SaverModeFragment fragment = null;
    /**
     * Same view as toolbar, found again by id; this reference is the one handed to
     * setSupportActionBar and given the navigation listener.
     */
    private Toolbar actionBarToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tools.batterydoctor.R.layout.saver_mode_layout);
        ButterKnife.bind(this);

        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(actionBarToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fragment = SaverModeFragment.newInstance();
        // replace rather than add, so the container holds only this fragment; the field keeps the
        // instance so onActivityResult can reach it.
        getSupportFragmentManager().beginTransaction().replace(com.tools.batterydoctor.R.id.fl_container, fragment).commit();

        //统计SaveMode界面显示
        StatsReporter.removeStat("SaveMode界面", "显示");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the activity's own requests (write settings, code 1) are passed to the fragment by hand;
        // those the fragment started itself already reach it through super. The fragment is null only before onCreate
        // sets it.
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a plain request code 1 gives 1 >> 16 = 0 and is forwarded, while a code with a
        // fragment index in its upper 16 bits, such as 0x10001, gives 1 and is skipped.
        if(fragment != null && (requestCode >> 16) == 0){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
