// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms:play-services-ads):
// the callbacks an interstitial reports, each doing nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
