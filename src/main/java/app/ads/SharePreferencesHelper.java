package app.ads;

/**
 * Preferences helper that SharePreferencesHelper_Factory hands out; no screen reads through it
 * yet, so it holds nothing.
 */
public class SharePreferencesHelper {

    /**
     * Has no state, so every instance behaves the same.
     */
    public SharePreferencesHelper() {
    }
}
