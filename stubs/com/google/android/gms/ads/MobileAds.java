/*
 * Stand-in for the Google Mobile Ads entry point: initialize(Context, String) sets up the SDK,
 * getRewardedVideoAdInstance(Context) gives the rewarded video object. An ad service, not rebuilt
 * here.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    /**
     * Empty here: nothing is initialized.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
