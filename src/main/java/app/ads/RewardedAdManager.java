/*
 * Owns one rewarded-video ad. The constructor initializes the Mobile Ads SDK, takes the SDK's
 * rewarded-video instance and attaches a RewardedAdListener bound to this manager. loadAd sends a
 * request only when some network reports a connected state, and showAd displays the ad only once
 * it has loaded. The listener reads host and writes isLoading on this object.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import app.cyranix.ui.DashBoardListener;

public class RewardedAdManager {
    public Context context;
    public String appId;
    public String adUnitId;

    public RewardedVideoAd rewardedAd;

    /**
     * Written only by the listener callbacks.
     */
    public boolean isLoading = false;
    public AdOwner host;

    public RewardedAdManager(Context context, String appId, String adUnitId, AdOwner host) {
        this.context = context;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.host = host;

        // The SDK is initialized first, so the ad instance below comes from an initialized SDK.
        MobileAds.initialize(context, appId);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this.context);
        rewardedAd.setRewardedVideoAdListener(new RewardedAdListener(this));
    }

    public void loadAd() {
        // Any exception from the connectivity check or the request is printed and swallowed, so a
        // failed load leaves no ad loaded instead of reaching the caller.
        try {
            boolean isConnected = false;
            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo[] info = connMgr.getAllNetworkInfo();
                if (info != null) {
                    // Stops at the first network in the CONNECTED state. With no networks, or a
                    // null ConnectivityManager, no request is sent.
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                    }
                }
            }
            if (isConnected) {
                AdRequest adRequest = new AdRequest.Builder().build();
                rewardedAd.loadAd(adUnitId, adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DashBoardListener host = (DashBoardListener) this.host;
    }

    public void showAd() {
        // Called before loading finishes, this does nothing and tells the caller nothing.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }
}
