/*
 * Single-method callback for signalling that something has finished.
 */
package app.ads;

public interface FinishCallback {
    void onFinished();
}
