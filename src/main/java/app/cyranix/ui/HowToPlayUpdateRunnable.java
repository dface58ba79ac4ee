package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Posted with the trick's winner seat; calls HowToPlayScreen.updateScoreLabel on the calling thread. */
public class HowToPlayUpdateRunnable implements Runnable {
    public final HowToPlayScreen screen;
    public final int winnerSeat;

    public HowToPlayUpdateRunnable(HowToPlayScreen screen, int winnerSeat) {
        this.screen = screen;
        this.winnerSeat = winnerSeat;
    }

    @Override
    public void run() {
        // Runs on the caller's thread, so it must be posted to the UI thread.
        screen.updateScoreLabel(winnerSeat);
    }
}
