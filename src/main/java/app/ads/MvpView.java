/*
 * Marker interface with no methods, used as the bound for presenter view types.
 */
package app.ads;

public interface MvpView {

}
