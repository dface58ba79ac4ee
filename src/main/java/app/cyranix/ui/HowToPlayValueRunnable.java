package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Invoked with an int value; calls HowToPlayScreen.updateScoreLabel on the UI thread. */
public class HowToPlayValueRunnable implements Runnable {
    public final HowToPlayScreen screen;
    public final int value;

    public HowToPlayValueRunnable(HowToPlayScreen screen, int value) {
        this.screen = screen;
        this.value = value;
    }

    @Override
    public void run() {
        // Safe to call from a background thread, because the work is posted to the UI thread.
        screen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                screen.updateScoreLabel(value);
            }
        });
    }
}
