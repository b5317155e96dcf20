package com.google.android.gms.ads;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads network: answers each load with a plain placeholder ad
 * later on the main looper. Nothing is fetched.
 */
final class PlaceholderAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    /** Posts the answer to a load; a load without a unit id is never answered. */
    static void answer(String adUnitId, Runnable answer) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        MAIN.post(answer);
    }

    static Drawable solid(int color, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(width, height);
        return drawable;
    }

    static class Image extends NativeAd.Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }

    /**
     * A native ad with a headline, a text, a button label, a solid icon and a solid image. Its first
     * showing in an ad view is its one impression, reported later on the main looper.
     */
    static class Native extends UnifiedNativeAd {
        private final String adUnitId;
        private final AdListener listener;
        private boolean impressed;

        Native(String adUnitId, AdListener listener) {
            this.adUnitId = adUnitId;
            this.listener = listener;
        }

        @Override
        protected void onShown() {
            if (listener == null || impressed) {
                return;
            }
            impressed = true;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdImpression();
                }
            });
        }

        @Override
        protected void onClicked() {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        }

        @Override
        public VideoController getVideoController() {
            return new VideoController();
        }

        @Override
        public List<NativeAd.Image> getImages() {
            List<NativeAd.Image> images = new ArrayList<>();
            images.add(new Image(solid(Color.rgb(0x4C, 0xAF, 0x50), 600, 314)));
            return images;
        }

        @Override
        public String getHeadline() {
            return "Sample ad";
        }

        @Override
        public String getBody() {
            return "Placeholder ad for unit " + adUnitId;
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return new Image(solid(Color.rgb(0xFF, 0x98, 0x00), 96, 96));
        }
    }
}
