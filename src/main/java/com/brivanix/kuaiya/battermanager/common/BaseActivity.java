package com.brivanix.kuaiya.battermanager.common;

import android.support.v7.app.AppCompatActivity;

import app.ads.ServiceStarter;

/**
 * Plain screen base: each screen sets its own content and binds its views. A resumed screen
 * starts the services that were queued while the app had no activity (API 26+).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStarter.startPendingServices(this);
    }
}
