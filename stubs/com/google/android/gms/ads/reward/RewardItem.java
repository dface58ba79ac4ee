// Stand-in for the Google Mobile Ads SDK's RewardItem (com.google.android.gms:play-services-ads):
// the reward a rewarded video grants; the game reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
