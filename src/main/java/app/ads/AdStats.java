package app.ads;

import java.util.HashMap;

/**
 * Counts ad loads, shows, closes and errors per type and group (or placement id).
 */
public class AdStats {
    private final HashMap<String, Integer> counts = new HashMap<>();

    public void recordLoaded(AdInstance type, int group) {
        count("loaded_" + type + "_" + group);
    }

    public void recordLoadedPlacement(AdInstance type, String id) {
        count("loaded_" + type + "_" + id);
    }

    public void recordShown(AdInstance type, int group) {
        count("shown_" + type + "_" + group);
    }

    public void recordClosed(AdInstance type, int group) {
        count("closed_" + type + "_" + group);
    }

    /**
     * The message is left out of the key, so all errors of one type and group share one counter.
     */
    public void recordError(AdInstance type, int group, String message) {
        count("error_" + type + "_" + group);
    }

    /**
     * Synchronized so two threads counting the same key can't lose an increment. A key's first
     * count stores 1.
     */
    private synchronized void count(String key) {
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }
}
