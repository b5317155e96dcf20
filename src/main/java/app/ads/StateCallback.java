/*
 * Two-method callback: onRewarded for one outcome, onNotRewarded for the other.
 */
package app.ads;

public interface StateCallback {
    void onRewarded();

    void onNotRewarded();
}
