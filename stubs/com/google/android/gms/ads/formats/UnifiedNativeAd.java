// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd (com.google.android.gms:play-services-ads):
// a native ad with no content.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
