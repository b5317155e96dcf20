/*
 * Pairs a text string with a flag saying whether it is enabled.
 */
package app.ads;

public class TextFlag {
    public boolean enabled;
    public String text;
}
