package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: a width and height in dp; FULL_WIDTH means the parent's width.
 */
public class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
