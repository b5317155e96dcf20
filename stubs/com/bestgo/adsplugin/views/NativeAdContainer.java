package com.bestgo.adsplugin.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the bestgo ad plugin's NativeAdContainer: the frame a native ad view is placed in.
 */
public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    /** True while the container is on screen. */
    public boolean isDisplaying() {
        return getWindowToken() != null && isShown();
    }

    /** True when no ad view is in the container. */
    public boolean isEmpty() {
        return getChildCount() == 0;
    }
}
