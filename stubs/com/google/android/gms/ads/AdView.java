package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner AdView: a load shows a plain placeholder banner (a
 * headline on a solid colour) and reports it loaded later on the main looper.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        PlaceholderAds.answer(adUnitId, new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView headline = new TextView(getContext());
                headline.setText("Sample ad");
                headline.setTextColor(Color.WHITE);
                headline.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
                headline.setGravity(Gravity.CENTER);
                float density = getResources().getDisplayMetrics().density;
                // With no size this falls back to 50 dp; the SDK's loadAd throws
                // IllegalStateException when no size is set.
                int height = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : 50;
                addView(headline, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * density)));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
