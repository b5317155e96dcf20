package app.ads;

import java.util.ArrayList;

/**
 * An ad type, named by the constants below, or a config group of placement ids (Unity full-screen
 * and video groups).
 */
public class AdInstance {
    /**
     * AdInstance has no equals override, so types match only by identity. A new
     * AdInstance("BANNER") is not BANNER.
     */
    public static final AdInstance BANNER = new AdInstance("BANNER");
    public static final AdInstance BANNER_NATIVE = new AdInstance("BANNER_NATIVE");
    public static final AdInstance NATIVE_SLOT = new AdInstance("NATIVE_SLOT");
    public static final AdInstance NATIVE_FEED = new AdInstance("NATIVE_FEED");
    public static final AdInstance INTERSTITIAL = new AdInstance("INTERSTITIAL");
    public static final AdInstance FULL_NATIVE = new AdInstance("FULL_NATIVE");
    public static final AdInstance REWARDED = new AdInstance("REWARDED");
    public static final AdInstance NATIVE = new AdInstance("NATIVE");
    public static final AdInstance TYPE_FULL = new AdInstance("TYPE_FULL");
    public static final AdInstance TYPE_VIDEO = new AdInstance("TYPE_VIDEO");

    /**
     * toString returns this name, so AdStats counter keys are built from it.
     */
    public String name;
    /**
     * Each instance starts with its own empty list, and any caller can add to it.
     */
    public ArrayList<String> placementIds = new ArrayList<>();

    public AdInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
