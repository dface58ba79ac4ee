package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/**
 * The second of three steps that bring in the computer players when a game starts: shows the top
 * player's picture, which setupRoundUi leaves invisible, with the given scale-in.
 */
public class SecondScaleInTask implements Runnable {
    public final PlayingActivity activity;
    public final Animation animation;

    public SecondScaleInTask(PlayingActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        activity.topUserImage.setVisibility(View.VISIBLE);
        activity.topUserImage.startAnimation(animation);
    }
}
