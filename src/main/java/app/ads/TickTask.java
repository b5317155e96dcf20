/*
 * Base class with one overridable onEvent hook, empty by default.
 */
package app.ads;

public abstract class TickTask {
    public void onEvent() {
    }
}
