package app.ads;

/**
 * Cross-promotion ad settings.
 */
public class AdConfig {
    /** One promoted item: its key, the link it opens, and whether only a browser may open it. */
    public static class AdInfo {
        /**
         * These are plain public fields; a key or link never set stays null.
         */
        public String key;
        public String link;
        public boolean browserOnly;
    }
}
