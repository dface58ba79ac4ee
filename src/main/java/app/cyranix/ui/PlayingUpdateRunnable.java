/*
 * Carries a winner seat captured at construction and, from whatever thread runs it, passes it to
 * the static PlayingActivity.updateTricksView through runOnUiThread.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.PlayingActivity;

/** Posted with the trick's winner seat; calls PlayingActivity.updateTricksView on the UI thread. */
public class PlayingUpdateRunnable implements Runnable {
    public final PlayingActivity activity;
    public final int winnerSeat;

    public PlayingUpdateRunnable(PlayingActivity activity, int winnerSeat) {
        this.activity = activity;
        this.winnerSeat = winnerSeat;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outer instance is named explicitly because this call sits inside an
                // anonymous Runnable.
                PlayingActivity.updateTricksView(PlayingUpdateRunnable.this.activity, winnerSeat);
            }
        });
    }
}
