/*
 * Callback receiving one boolean result, named shown in its parameter.
 */
package app.ads;

public interface ResultCallback {
    void onResult(boolean shown);
}
