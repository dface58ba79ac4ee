/*
 * Starts the score screen's chipsAnimation when run. Only the screen is held, so whatever
 * animation chipsAnimation refers to at run time is the one that starts.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.ScoreScreenSolo;

/** Starts the score screen's chips animation. */
public class ScoreStartRunnable implements Runnable {
    public final ScoreScreenSolo screen;

    public ScoreStartRunnable(ScoreScreenSolo screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.chipsAnimation.start();
    }
}
