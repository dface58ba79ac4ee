/*
 * Loads and shows interstitial ads with the Google Mobile Ads SDK and reports ad state to a host
 * screen. The constructor sets the SDK up only when a network is present. setupAds builds the ad
 * and its listener and starts a load, and loadAd later either performs that setup or requests
 * another ad. showAd plays a loaded ad or else starts a load. The listener calls handleAdsAfter on
 * the host with true when an ad opens and false when one loads or fails. Every callback and showAd
 * cast host to DashBoardHolder, so the host must be one or those calls throw ClassCastException.
 */
package app.ads2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.welritia.callbreakoffline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import app.cyranix.ui.DashBoardHolder;

public class InterstitialAdManager
{

    /**
     * Both ids are read only inside setupAds, which the constructor may already have called, so a
     * change after construction takes effect only if setup runs again later.
     */
    public String appId = "ca-app-pub-0000000000000000~0000000000";
    public String adUnitId = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Stays null until setupAds runs; loadAd uses null to decide whether setup is still needed
     * before a request can be sent.
     */
    public InterstitialAd interstitialAd = null;
    public AdHostFragment host;
    public Context context;

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * is queried twice, once for null and once for the state.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public InterstitialAdManager(Context context,AdHostFragment host)
    {
        this.context = context;
        this.host = host;


        try {
            // With no network, ads are set up by the first load once the network is back.
            if(isNetworkAvailable(context))
            {
                setupAds();

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Each call creates a new InterstitialAd that replaces any earlier one, attaches the listener,
     * then calls loadAd, which now sees a non-null ad and sends the request; exceptions are
     * printed and swallowed.
     */
    public final void setupAds()
    {

        try {
            MobileAds.initialize(context.getApplicationContext(), appId);
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // If the board's dialog is showing when the ad closes, the board activity
                    // finishes and the process is killed, so the loadAd call below runs only in
                    // the other case.
                    DashBoardHolder holder = (DashBoardHolder)host;
                    if(holder.board.isDialogShowing)
                    {
                        holder.board.finish();
                        holder.board.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                    loadAd();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(">>> examplestudio >>> Inrestial Ads >>> "," onAdFailedToLoad");

                    ((DashBoardHolder) host).handleAdsAfter(false);


                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when the interstitial ad is loaded.
                    ((DashBoardHolder) host).handleAdsAfter(false);
                    Log.e(">>> examplestudio >>> Inrestial Ads >>> "," onAdLoaded");

                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                    Log.e(">>> examplestudio >>> Inrestial Ads >>> "," onAdOpened");
                    DashBoardHolder holder = (DashBoardHolder)host;
                    holder.handleAdsAfter(true);

                }

                @Override
                public void onAdClicked() {
                    Log.e(">>> examplestudio >>> Inrestial Ads >>> "," onAdClicked");
                }
            });

            loadAd();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



    }

    /**
     * Does nothing if there is no network. Sets ads up first if the manager was made offline.
     */
    public void loadAd()
    {

        try {

            // When interstitialAd is null, setupAds calls back into loadAd once the ad exists, so
            // that nested call takes the second branch and sends the request.
            if(isNetworkAvailable(context) && interstitialAd==null)
            {
                setupAds();
            }
            else if(isNetworkAvailable(context) && interstitialAd!=null)
            {
                Log.e(">>> examplestudio >>> Inrestial Ads >>> "," loadAS");
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void showAd(String locationId)
    {
         try{


            // Without a loaded ad, nothing is shown and only a load starts, so the ad can appear
            // on a later showAd call; on success the host hears handleAdsAfter(true) here as well
            // as from onAdOpened.
            if (interstitialAd!=null &&  interstitialAd.isLoaded())
            {
                interstitialAd.show();
                DashBoardHolder holder = (DashBoardHolder)host;
                holder.handleAdsAfter(true);

            }
            else
            {
                loadAd();

            }

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }




}
