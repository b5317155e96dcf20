package com.brivanix.kuaiya.battermanager.base;

import android.support.v7.app.AppCompatActivity;

import app.ads.ServiceStarter;

/**
 * Root of the template screens. Like common.BaseActivity, it starts the services queued while the
 * app had no activity (API 26+).
 */
public abstract class UnLockActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so a resumed activity exists when the queued services start.
        ServiceStarter.startPendingServices(this);
    }
}
