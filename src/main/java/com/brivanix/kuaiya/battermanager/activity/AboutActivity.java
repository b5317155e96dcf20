/*
 * An about screen that shows a fixed version label, sets the toolbar title and opens the terms or
 * privacy page in an external viewer when the matching text is tapped. getLayoutResId gives the
 * base class its layout, and onPageReady relies on the bound fields already being set.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivanix.kuaiya.battermanager.base.SimpleActivity;
import com.facebook.ads.R;

import app.ads.StatsReporter;
import app.ads.ToolbarUtils;

public class AboutActivity extends SimpleActivity {
    @BindView(com.tools.batterydoctor.R.id.textView_version)
    TextView textViewVersion;
    @BindView(com.tools.batterydoctor.R.id.textView_term)
    TextView textViewTerm;
    @BindView(com.tools.batterydoctor.R.id.textView_privacy)
    TextView textViewPrivacy;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutResId() {
        return com.tools.batterydoctor.R.layout.activity_about_layout;
    }

    @Override
    public void onPageReady() {
        // Passes two fixed labels to StatsReporter.removeStat each time the page becomes ready.
        StatsReporter.removeStat("About\u754c\u9762", "\u663e\u793a");
        // The version shown is a literal, so it changes only when this line is edited.
        textViewVersion.setText("1.0.5");
        ToolbarUtils.setupToolbar(getResources().getString(com.tools.batterydoctor.R.string.about), mToolbar, this);
    }

    @OnClick({com.tools.batterydoctor.R.id.textView_privacy, com.tools.batterydoctor.R.id.textView_term})
    public void setViewOnclick(View view) {
        // Only the two ids below open a page; any other id falls through and does nothing.
        switch (view.getId()) {
            case com.tools.batterydoctor.R.id.textView_term:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app.example/terms"));
                startActivity(intent);
                break;
            case com.tools.batterydoctor.R.id.textView_privacy:
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                privacyIntent.setData(Uri.parse("https://app.example/privacy"));
                startActivity(privacyIntent);
                break;
        }
    }
}
