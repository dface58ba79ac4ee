/*
 * Forwards the winner seat captured at construction to HowToPlayScreen.updateScoreLabel through
 * runOnUiThread, so the label changes on the UI thread whichever thread runs this.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Posted with the trick's winner seat; calls HowToPlayScreen.updateScoreLabel on the UI thread. */
public class HowToPlayValueRunnable implements Runnable {
    public final HowToPlayScreen screen;
    public final int winnerSeat;

    public HowToPlayValueRunnable(HowToPlayScreen screen, int winnerSeat) {
        this.screen = screen;
        this.winnerSeat = winnerSeat;
    }

    @Override
    public void run() {
        // runOnUiThread runs the update at once when already on the UI thread, and otherwise
        // queues it there.
        screen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                screen.updateScoreLabel(winnerSeat);
            }
        });
    }
}
