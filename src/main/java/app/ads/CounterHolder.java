/*
 * Holds a mutable int value, plus lastValue, which starts at -1 until a caller stores a value in
 * it.
 */
package app.ads;

public class CounterHolder {
    public int value;

    public int lastValue = -1;

    public CounterHolder(int value) {
        this.value = value;
    }
}
