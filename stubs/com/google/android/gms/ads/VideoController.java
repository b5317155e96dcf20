package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoController: placeholder ads carry no video.
 */
public class VideoController {
    VideoController() {
    }

    /**
     * Always false here; the library reports whether the ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
