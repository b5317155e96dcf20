package app.ads;

/**
 * Owner of closable tasks; a task unregisters itself when it is closed.
 */
public interface TaskRegistry {
    /**
     * The task passes itself in as it closes.
     */
    void unregister(ClosableTask task);
}
