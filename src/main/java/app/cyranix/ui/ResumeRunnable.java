/*
 * Posted after the chip animation, it switches to the activity's UI thread, clears the animating
 * flag and then deals the cards, so the flag is already false when dealCards runs.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.PlayingActivity;

public class ResumeRunnable implements Runnable {
    public final PlayingActivity activity;

    public ResumeRunnable(PlayingActivity playingActivity) {
        super();
        this.activity = playingActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayingActivity activity = ResumeRunnable.this.activity;
                activity.animating = false;
                activity.dealCards();
            }
        });
    }
}
