package com.bestgo.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bestgo.adsplugin.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

/**
 * Stand-in for the bestgo ad plugin's AdmobAdActivity: shows the handed-over native ad full screen
 * (headline, text, image and button); the button closes it, and it closes by itself after a few
 * seconds.
 */
public class AdmobAdActivity extends Activity {
    private static final long SHOW_MILLIS = 3000;

    public static UnifiedNativeAd admobNativeAd;
    public static String adPlaceName;
    public static int adPlacement;
    public static int adPlacementValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifiedNativeAd ad = admobNativeAd;
        admobNativeAd = null;
        if (ad == null) {
            finish();
            return;
        }
        UnifiedNativeAdView view = (UnifiedNativeAdView) LayoutInflater.from(this)
                .inflate(R.layout.adsplugin_native_match_parent_ad_layout_admob, null);
        ((TextView) view.findViewById(R.id.ads_plugin_native_ad_title)).setText(ad.getHeadline());
        ((TextView) view.findViewById(R.id.ads_plugin_native_ad_body)).setText(ad.getBody());
        TextView action = (TextView) view.findViewById(R.id.ads_plugin_native_ad_call_to_action);
        action.setText(ad.getCallToAction());
        List<NativeAd.Image> images = ad.getImages();
        if (images != null && images.size() > 0) {
            ((ImageView) view.findViewById(R.id.ads_plugin_native_main_image))
                    .setImageDrawable(images.get(0).getDrawable());
        }
        if (ad.getIcon() != null) {
            ((ImageView) view.findViewById(R.id.ads_plugin_native_ad_icon))
                    .setImageDrawable(ad.getIcon().getDrawable());
        }
        view.setNativeAd(ad);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MILLIS);
    }
}
