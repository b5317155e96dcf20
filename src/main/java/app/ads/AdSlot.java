/*
 * Holds a width and a height as two public, mutable int fields.
 */
package app.ads;

public class AdSlot {
  public int width;
  public int height;
}
