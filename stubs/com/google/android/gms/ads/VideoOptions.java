package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions: placeholder ads have no video.
 */
public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        /**
         * The flag is ignored here, unlike the library.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
