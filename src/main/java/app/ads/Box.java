/*
 * Mutable rectangle given as four integer edges: left, top, right and bottom.
 */
package app.ads;

public class Box {
    public int bottom;
    public int left;
    public int right;
    public int top;
}
