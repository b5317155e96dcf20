/*
 * Declares one lookup that turns an ad unit string into an integer network type.
 */
package app.ads;

public interface AdNetworkTypeResolver {
    int getAdNetworkType(String adUnit);
}
