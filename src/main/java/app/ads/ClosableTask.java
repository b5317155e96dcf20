/*
 * Close-once handle: the first close() unregisters it from its TaskRegistry and drops its
 * references, and later calls return at once under the same lock.
 */
package app.ads;

import java.io.Closeable;

public class ClosableTask implements Closeable {
    private final Object lock = new Object();
    private TaskRegistry owner;
    private Runnable onClose;
    private boolean closed;

    public ClosableTask(TaskRegistry owner) {
        this.owner = owner;
    }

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
