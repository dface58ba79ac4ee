// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network
// here. Ads load at once and showing one runs the callbacks the real service would.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
