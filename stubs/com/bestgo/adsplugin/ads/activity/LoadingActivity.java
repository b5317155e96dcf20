package com.bestgo.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the bestgo ad plugin's LoadingActivity: a plain "Loading" screen shown before a
 * full-screen ad; it closes itself after a moment.
 */
public class LoadingActivity extends Activity {
    private static final long SHOW_MILLIS = 1000;
    private static LoadingActivity current;

    /**
     * True when a loading screen is already up and serves as the overlay; false tells the caller
     * to start one.
     */
    public static boolean showLoadingOverlay(Context context) {
        return current != null && !current.isFinishing();
    }

    /** After an ad click, shows the loading screen unless one is already up. */
    public static void showClickLoadingOverlay(Context context) {
        if (showLoadingOverlay(context)) {
            return;
        }
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        TextView text = new TextView(this);
        text.setText("Loading…");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
