/*
 * Lets RoundCornerHelper push a state-dependent stroke color into a view.
 */
package app.ads;

public interface StrokeColorable {

    void setStrokeColor(int strokeColor);
}
