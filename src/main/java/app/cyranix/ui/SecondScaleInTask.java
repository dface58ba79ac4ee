package app.cyranix.ui;

import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/** The second of three steps that bring in the computer players: shows the top player's picture. */
public class SecondScaleInTask extends FirstScaleInTask {

    /**
     * Runs the first step's run() on the top player's picture, after the left player's.
     */
    public SecondScaleInTask(PlayingActivity activity, Animation animation) {
        super(activity, animation, activity.topUserImage);
    }
}
