package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' RewardItem: no member is used.
 */
public interface RewardItem {
}
