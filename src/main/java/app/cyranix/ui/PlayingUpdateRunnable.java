package app.cyranix.ui;

import com.welritia.callbreakoffline.PlayingActivity;

/** Invoked with an int value; calls PlayingActivity.updateTricksView on the UI thread. */
public class PlayingUpdateRunnable implements Runnable {
    public final PlayingActivity activity;
    public final int value;

    public PlayingUpdateRunnable(PlayingActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        // Posts to the UI thread so it can be started from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayingActivity.updateTricksView(PlayingUpdateRunnable.this.activity, value);
            }
        });
    }
}
