package app.cyranix.ui;

import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/** The third of three steps that bring in the computer players: shows the right player's picture. */
public class ThirdScaleInTask extends FirstScaleInTask {

    /**
     * Runs the first step's run() on the right player's picture, after the top player's.
     */
    public ThirdScaleInTask(PlayingActivity activity, Animation animation) {
        super(activity, animation, activity.rightUserImage);
    }
}
