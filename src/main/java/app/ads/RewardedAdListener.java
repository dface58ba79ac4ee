/*
 * Relays rewarded-video callbacks from the Mobile Ads SDK into the dashboard and game screens.
 * Each callback updates the manager's isLoading flag and reaches the DashBoard through the
 * manager's host, cast to DashBoardListener. Other screens are signalled by sending message codes
 * to their static handlers, and only when those handlers are non-null. onRewarded sets
 * board.isBannerShown and credits or routes the reward using the static DashBoard pending flags.
 * The close callback reads isBannerShown to choose between two paths: a rewarded one that
 * completes one pending action, and an unrewarded one that notifies screens and clears every
 * pending flag. Closing also asks the manager to load the next ad.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.welritia.callbreakoffline.DailyBonus3;
import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.PlayOnTable;
import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;
import com.welritia.callbreakoffline.ScoreScreenSolo;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.utils.PreferenceManager;

import app.cyranix.ui.DashBoardListener;
import app.cyranix.ui.ListAdapter;
import app.display.GameConfig;
import app.util.AnimationHelper;

/**
 * Bridges AdMob's RewardedVideoAdListener callbacks into DashBoardListener/DashBoard logic.
 */
public class RewardedAdListener implements RewardedVideoAdListener {

    /**
     * Shared with the manager: each callback writes its isLoading flag, and most read its host to
     * reach the DashBoard.
     */
    public final RewardedAdManager adManager;

    public RewardedAdListener(RewardedAdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * Enables the dashboard's video button at full opacity so the user can ask for a video. It
     * then notifies PlayingActivity with 2002 and ScoreScreenSolo with 2008, each only if that
     * screen's handler exists.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e(">>> rowan >>> Video Ads >>> ", " Loaded ");
        adManager.isLoading = true;
        DashBoardListener host = (DashBoardListener) adManager.host;

        DashBoard board = host.board;
        board.videoIconCircle.setEnabled(true);
        board.videoIconCircle.setAlpha(1.0f);

        Log.e("initAdmob", ">>>>>>>>>Onloaded>>>>>>");
        // If the user was already waiting for a video, this shows the ad, closes the waiting UI and
        // marks the reward as free chips. onRewarded then credits videoReward.
        if (host.board.isWatchingVideo) {
            DashBoard.rewardedAdManager.showAd();
            host.board.isWatchingVideo = false;
            Log.e("watchnow ", ">>>>>>>> wwwwwwwwwwwwwwwwwwww isFromFreeChips >>>>>>>>>");
            host.board.gameState.isFromFreeChips = true;
            host.board.dismissVideoLoadingDialog();
        }
        // These handlers are static and may be null, so each send is guarded and an absent screen
        // is simply skipped.
        if (PlayingActivity.mainHandler != null) {
            Log.e("visible", ">>>Dashboard >>> videoLoadFormagicBonus>>>");
            PlayingActivity.mainHandler.sendEmptyMessage(2002);
        }
        if (ScoreScreenSolo.uiHandler != null) {
            Log.e("visible", ">>>Dashboard >>> videoLoadForWinner >>>");
            ScoreScreenSolo.uiHandler.sendEmptyMessage(2008);
        }
    }

    /**
     * Opening, starting and leaving the app each end the loading state and change nothing else.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Log.e(">>> rowan >>> Video Ads >>> ", " Opened ");
        adManager.isLoading = false;
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e(">>> rowan >>> Video Ads >>> ", " Started ");
        adManager.isLoading = false;
        DashBoardListener host = (DashBoardListener) adManager.host;

    }

    /**
     * Requests the next ad before handling this one's outcome, so a fresh ad can load while the
     * screens react.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.e(">>> rowan >>> Video Ads >>> ", " Closed ");
        adManager.loadAd();
        adManager.isLoading = false;
        DashBoardListener host = (DashBoardListener) adManager.host;

        Log.e("initAdmob", ">>>>>>>>>onClose>>>>>>");
        // isBannerShown is true only when onRewarded ran for this ad. The branches are tested in
        // order, so at most one of 2x collect, video chips and claim is completed per close, even
        // if several flags are set.
        if (host.board.isBannerShown) {
            Log.e("onClick: ", AnimationHelper.newBuilder(" IsVideoComplet  myData.is2xcliamfrommagic").append(host.board.gameState.is2xCollectPending).toString());
            if (host.board.gameState.is2xCollectPending) {
                Log.e("onClick: ", "btn2xcollectBonus IsVideoComplet ");
                if (PlayingActivity.mainHandler != null) {
                    Message msg = new Message();
                    msg.what = 2001;
                    PlayingActivity.mainHandler.sendMessage(msg);
                }
            } else if (host.board.gameState.isVideoChipsPending) {
                Log.e("watchnow ", ">>>>>>>> [llllllllllllll >>>>>>>>>");
                DashBoard dash = host.board;
                // Worked example: with 500 chips stored and a videoReward of 100, the stored
                // balance becomes 600 and the chip button shows formatCompact of 600.
                long chipsToAdd = dash.gameState.videoReward;
                long currentChips = PreferenceManager.getChips();
                PreferenceManager.setChips(currentChips + chipsToAdd);
                TextView chipButton = dash.chipButton;
                String formatted = PreferenceManager.formatCompact(PreferenceManager.getChips());
                chipButton.setText(String.format("%s", formatted));
                // Counts this video toward the watch-video quest; commit writes the preference
                // synchronously before the code goes on.
                int watchVideoCount = PreferenceManager.getQuestWatchVideo() + 1;
                SharedPreferences prefs = PreferenceManager.prefs;
                prefs.edit().putInt("quest_watchvideo", watchVideoCount).commit();
                Log.e("watchnow ", ">>>>>>>> [ppppppppppppppp >>>>>>>>>");
                Message scoreMessage = new Message();
                scoreMessage.what = 2004;
                Handler uiHandler = ScoreScreenSolo.uiHandler;
                // The chips are credited above, so the pending flag is cleared whether or not
                // ScoreScreenSolo is there to be told.
                if (uiHandler != null) {
                    uiHandler.sendMessage(scoreMessage);
                }
                dash.gameState.isVideoChipsPending = false;
            } else if (GameConfig.isClaimPending) {
                Message claimMessage = new Message();
                claimMessage.what = 3052;
                Handler claimHandler = ListAdapter.adapterHandler;
                if (claimHandler != null) {
                    claimHandler.sendMessage(claimMessage);
                }
                // Cleared whether or not ListAdapter's handler was there, so a later close does
                // not act on the same claim again.
                GameConfig.isClaimPending = false;
            }
            // Reset so that a later close with no reward takes the unrewarded branch.
            host.board.isBannerShown = false;
        } else {
            // No reward was earned: PlayingActivity gets 2003 and ScoreScreenSolo gets 2019, then
            // all three pending actions are dropped so no later ad completes them.
            if (PlayingActivity.mainHandler != null) {
                Log.e("visible", ">>>Dashboard >>> videoLoadFormagicBonus>>>");
                PlayingActivity.mainHandler.sendEmptyMessage(2003);
            }
            if (ScoreScreenSolo.uiHandler != null) {
                Log.e("visible", ">>>Dashboard >>> videoLoadForwinner>>>");
                ScoreScreenSolo.uiHandler.sendEmptyMessage(2019);
            }
            GameConfig gameConfig = host.board.gameState;
            // isClaimPending is static on GameConfig, while the other two flags belong to the
            // board's own gameState instance.
            GameConfig.isClaimPending = false;
            gameConfig.isVideoChipsPending = false;
            gameConfig.is2xCollectPending = false;
        }
    }

    /**
     * Marks the reward as earned for the close callback, then takes the branch of the first flag
     * set, in this order. isVideoWatchPending sends 3055 to DailyBonus3. isRewardWatchPending only
     * clears the video flag. isBonusWatchPending sends 3056 to PlayOnTable. The board's
     * isFromFreeChips credits videoReward. With no flag set, both watch flags are cleared.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Log.e(">>> rowan >>> Video Ads >>> ", " Rewarded ");
        adManager.isLoading = false;
        DashBoardListener host = (DashBoardListener) adManager.host;

        Log.e("initAdmob", ">>>>>>>>>onRewarded>>>>>>");
        host.board.isBannerShown = true;
        if (DashBoard.isVideoWatchPending) {
            DashBoard.isVideoWatchPending = false;
            DashBoard.isRewardWatchPending = false;
            DailyBonus3.handler.sendEmptyMessage(3055);
        } else if (DashBoard.isRewardWatchPending) {
            DashBoard.isVideoWatchPending = false;
        } else if (DashBoard.isBonusWatchPending) {
            DashBoard.isBonusWatchPending = false;
            DashBoard.isVideoWatchPending = false;
            DashBoard.isRewardWatchPending = false;
            // When PlayOnTable has no handler, the bonus is credited here directly instead, so the
            // reward still reaches the player.
            if (PlayOnTable.mainHandler != null) {
                PlayOnTable.mainHandler.sendEmptyMessage(3056);
            } else {
                Log.e("watchnow ", ">>>>>>>> wwwwwwwwwwwwwwwwwwww >>>>>>>>>");
                DashBoard dash = host.board;
                long pendingChips = dash.gameState.videoReward;
                dash.addChipsAndNotify(pendingChips, "Reward Bonus");
            }
        } else if (host.board.gameState.isFromFreeChips) {
            Log.e("watchnow ", ">>>>>>>> mmmmmmmmmmmmmmmmmmmmmmm >>>>>>>>>");
            DashBoard dash = host.board;
            dash.gameState.isFromFreeChips = false;
            dash.addChipsAndNotify(dash.gameState.videoReward, dash.getResources().getString(R.string.reward_bonus_title));
        } else {
            DashBoard.isVideoWatchPending = false;
            DashBoard.isRewardWatchPending = false;
        }
    }

    /**
     * Only clears the loading state. Within this class, loadAd is called again only from
     * onRewardedVideoAdClosed.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e(">>> rowan >>> Video Ads >>> ", " Fail to load >> Error Code >> " + errorCode);
        adManager.isLoading = false;
        DashBoardListener host = (DashBoardListener) adManager.host;

        Log.e("initAdmob", ">>>>>>>>>onFailtoLoadAds>>>>>>");
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(">>> rowan >>> Video Ads >>> ", " VideoAdLeftApplication ");
        adManager.isLoading = false;
    }
}
