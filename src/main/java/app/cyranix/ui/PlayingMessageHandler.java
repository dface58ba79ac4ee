/*
 * Dispatches playing-screen messages by msg.what. 1017 moves the dealer on and starts the next
 * round. 3001 restarts the game from round zero, and 2020 leaves the table, telling the dashboard
 * first when a bet had started. 2001, 2002 and 2003 act on the magic bonus dialog, and only while
 * it is showing. Codes not listed are ignored.
 */
package app.cyranix.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

public class PlayingMessageHandler implements Handler.Callback {

    public final PlayingActivity activity;

    public PlayingMessageHandler(PlayingActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1017) {
            this.activity.bonusRunning = true;

            // Rotate the dealer seat through 1..4
            if (++this.activity.dealerSeat == 5) {
                this.activity.dealerSeat = 1;
            }

            this.activity.startNewRound();
        } else if (msg.what == 3001) {
            this.activity.bonusRunning = true;
            // roundScores may not have been created yet, so it is cleared only when present.
            if (this.activity.roundScores != null) {
                this.activity.roundScores.clear();
            }

            // Resets the dealer, the round counter, bet collection, the boot label and the score
            // button before startNewRound runs.
            this.activity.dealerSeat = 4;
            this.activity.roundNumber = 0;
            this.activity.betCollecting = false;
            this.activity.bootValueText.setText(this.activity.gameConfig.formatCompact(this.activity.gameConfig.bootAmount));
            this.activity.scoreButton.setVisibility(View.INVISIBLE);

            this.activity.startNewRound();
        } else if (msg.what == 2020) {
            // The dashboard is told with 6018 only if a bet had started and its handler exists.
            if (this.activity.betStarted) {
                Message dashboardMessage = new Message();
                dashboardMessage.what = 6018;
                if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendMessage(dashboardMessage);
                }
            }

            // Both timers are stopped before cleanUp and finish, so no pending timer callback runs
            // against the activity once it is finishing.
            if (activity.cardTimer != null) {
                activity.cardTimer.cancel();
                activity.cardTimer = null;
            }

            activity.cancelTimer();
            PlayingActivity.cleanUp(activity);
            activity.finish();
            activity.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        } else if (msg.what == 2001) {
            // runOnUiThread runs the block at once when already on the UI thread and otherwise
            // posts it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.magicDialog != null && activity.magicDialog.isShowing()) {
                        // The win itself is doubled and then credited in full, e.g. a 500 win
                        // becomes 1000 and 1000 chips are added; roundWinAmount keeps the doubled
                        // value afterwards.
                        activity.roundWinAmount = activity.roundWinAmount * 2;
                        PreferenceManager.setChips(PreferenceManager.getChips() + activity.roundWinAmount);
                        activity.chipCountText.setText(activity.gameConfig.numberFormat.format(PreferenceManager.getChips()));
                        // Both close buttons are disabled and dimmed to half alpha while the boot
                        // animation moves from the close button toward the chip counter.
                        activity.magicCloseButton.setEnabled(false);
                        activity.magicCloseButton.setAlpha(0.5f);
                        activity.closeButton.setEnabled(false);
                        activity.closeButton.setAlpha(0.5f);
                        activity.playBootAnimation((int) activity.magicCloseButton.getX(), (int) activity.magicCloseButton.getY(), (int) activity.chipCountText.getX(), (int) activity.chipCountText.getY());
                        activity.restartBonusTimer();
                        activity.gameConfig.bonusShowing = false;
                    }
                }
            });
        } else if (msg.what == 2002) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.magicDialog != null && activity.magicDialog.isShowing()) {
                        activity.statusLabel.setVisibility(View.VISIBLE);
                        activity.magicCloseButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (msg.what == 2003) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.magicDialog != null && activity.magicDialog.isShowing()) {
                        Log.e("visible", ">>CollectActivity  >>> videoLoadFormagicBonus INVISIBLE>>>");
                        activity.statusLabel.setVisibility(View.GONE);
                        activity.magicCloseButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Returning false lets the Handler's own handleMessage also see every message, including
        // the ones handled here.
        return false;
    }
}
