/*
 * Handles the confirm button of the exit dialog. It bumps two stored counters and plays the click
 * sound. It then cancels the bid timer, the activity's own timer and the card timer, dismisses the
 * dialog, and flags an exit if betting has started. Finally it cleans up and finishes
 * PlayingActivity with a slide transition. The showAd flag only decides whether displayHand(false)
 * is called.
 */
package app.cyranix.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

import app.util.AnimationHelper;

import java.util.Timer;

/** Exit-dialog confirm button: updates counters, stops timers and finishes PlayingActivity. */
public class ExitClickListener implements View.OnClickListener {
    public final PlayingActivity activity;
    public final Button button;
    public final boolean showAd;

    public ExitClickListener(PlayingActivity activity, Button button, boolean showAd) {
        this.activity = activity;
        this.button = button;
        this.showAd = showAd;
    }

    @Override
    public void onClick(View v) {
        button.startAnimation(this.activity.clickAnimation);
        // Each counter is read with a default of 0 and stored incremented, so the first exit
        // stores 1 for both.
        int openc = PreferenceManager.prefs.getInt("Openc", 0) + 1;
        AnimationHelper.putInt(PreferenceManager.prefs, "Openc", openc);
        int exitGameBanner = PreferenceManager.prefs.getInt("EXIT_GAME_BANNER", 0) + 1;
        AnimationHelper.putInt(PreferenceManager.prefs, "EXIT_GAME_BANNER", exitGameBanner);
        this.activity.soundManager.playButtonClick();
        // This branch only logs the ad settings; it shows nothing.
        if (PreferenceManager.isShowAd() && PreferenceManager.nextAd() == 0) {
            Log.e("TAG", AnimationHelper.newBuilder("onClick: on exit show ads ").append(PreferenceManager.isShowAd()).append(" / ").append(PreferenceManager.nextAd()).toString());
        }
        if (showAd) {
            this.activity.displayHand(false);
        }
        // Each timer field is nulled after cancelling, so later null checks see no running timer.
        Timer bidTimer = this.activity.bidTimer;
        if (bidTimer != null) {
            bidTimer.cancel();
            this.activity.bidTimer = null;
        }
        this.activity.cancelTimer();
        PreferenceManager.dismissDialogSafely(this.activity.exitDialog);
        // exitRequested is set only once betting has started, recording in gameConfig that the
        // player left mid-game.
        if (this.activity.betStarted) {
            this.activity.gameConfig.exitRequested = true;
        }
        Timer cardTimer = this.activity.cardTimer;
        if (cardTimer != null) {
            cardTimer.cancel();
            this.activity.cardTimer = null;
        }
        PlayingActivity.cleanUp(this.activity);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }
}
