package app.ads2;

/**
 * Host of an InterstitialAdManager, told after each ad event whether an ad was opened.
 */
public interface AdHostFragment {
    /**
     * Implementations decide what comes after the ad from adOpened alone; no other detail is
     * passed.
     */
    void handleAdsAfter(boolean adOpened);
}
