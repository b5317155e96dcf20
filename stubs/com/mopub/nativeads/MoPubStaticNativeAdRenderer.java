package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for MoPub's MoPubStaticNativeAdRenderer: inflates the binder's layout and fills it with
 * the placeholder ad's texts and solid-colour images.
 */
public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    public void renderAdView(View view, StaticNativeAd ad) {
        setText(view, viewBinder.titleId, ad.title);
        setText(view, viewBinder.textId, ad.text);
        setText(view, viewBinder.callToActionId, ad.callToAction);
        setColor(view, viewBinder.mainImageId, Color.rgb(0x4C, 0xAF, 0x50));
        // The privacy information icon id is unused here, though the library fills that view.
        setColor(view, viewBinder.iconImageId, Color.rgb(0xFF, 0x98, 0x00));
    }

    private static void setText(View root, int id, String text) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setColor(View root, int id, int color) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setBackgroundColor(color);
        }
    }
}
