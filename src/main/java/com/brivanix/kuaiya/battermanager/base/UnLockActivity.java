package com.brivanix.kuaiya.battermanager.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.ads.ServiceStarter;

/**
 * Root of the template screens. It keeps the screen as {@code context} for subclasses and, like
 * common.BaseActivity, starts the services queued while the app had no activity (API 26+).
 */
public abstract class UnLockActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStarter.startPendingServices(this);
    }
}
