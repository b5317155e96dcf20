package com.mopub.mobileads;

/**
 * Stand-in for MoPub's MoPubErrorCode.
 */
public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_TIMEOUT,
    UNSPECIFIED
}
