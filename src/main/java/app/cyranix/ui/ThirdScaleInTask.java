package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/**
 * The third of three steps that bring in the computer players when a game starts: shows the right
 * player's picture, which setupRoundUi leaves invisible, with the given scale-in.
 */
public class ThirdScaleInTask implements Runnable {
    public final PlayingActivity activity;
    public final Animation animation;

    public ThirdScaleInTask(PlayingActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        activity.rightUserImage.setVisibility(View.VISIBLE);
        activity.rightUserImage.startAnimation(animation);
    }
}
