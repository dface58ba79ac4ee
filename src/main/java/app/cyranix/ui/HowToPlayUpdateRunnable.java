package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Invoked with an int value; calls HowToPlayScreen.updateScoreLabel on the calling thread. */
public class HowToPlayUpdateRunnable implements Runnable {
    public final HowToPlayScreen screen;
    public final int value;

    public HowToPlayUpdateRunnable(HowToPlayScreen screen, int value) {
        this.screen = screen;
        this.value = value;
    }

    @Override
    public void run() {
        // Runs on the caller's thread, so it must be posted to the UI thread.
        screen.updateScoreLabel(value);
    }
}
