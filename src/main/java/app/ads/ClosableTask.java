package app.ads;

import java.io.Closeable;

public class ClosableTask implements Closeable {
    private Object lock;
    private TaskRegistry owner;
    private Runnable onClose;
    private boolean closed;

    /**
     * Closing is idempotent under the lock. The first call unregisters from the owner and drops
     * the references, and later calls return at once.
     */
    @Override
    public void close() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            owner.unregister(this);
            owner = null;
            onClose = null;
        }
    }
}
