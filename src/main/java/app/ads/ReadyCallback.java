/*
 * Single-method callback for signalling that something is ready.
 */
package app.ads;

public interface ReadyCallback {
    void onReady();
}
