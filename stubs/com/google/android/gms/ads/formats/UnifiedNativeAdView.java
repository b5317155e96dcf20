package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAdView: a frame that keeps the registered asset
 * views and the ad shown in it; showing the ad and a click on the frame go to the ad's network.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private View callToActionView;
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View imageView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        nativeAd = ad;
        // Reports the impression at once; the library waits until the view is on screen.
        ad.onShown();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClicked();
            }
        });
    }
}
