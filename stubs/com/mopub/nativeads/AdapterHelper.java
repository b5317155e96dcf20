package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for MoPub's AdapterHelper: builds the view of a loaded native ad.
 */
public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        // Never reuses convertView, unlike the library.
        return nativeAd.createAdView(context, parent);
    }
}
