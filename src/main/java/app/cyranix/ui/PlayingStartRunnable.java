/*
 * When run, resets the round by passing the held activity and true to PlayingActivity.resetRound.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.PlayingActivity;

public class PlayingStartRunnable implements Runnable {

    public final PlayingActivity activity;

    public PlayingStartRunnable(PlayingActivity activity){
        this.activity = activity;

    }

    @Override
    public void run() {
        PlayingActivity.resetRound(this.activity, true);
    }
}
