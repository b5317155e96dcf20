package com.mopub.nativeads;

/**
 * Stand-in for MoPub's NativeErrorCode.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL,
    UNSPECIFIED
}
