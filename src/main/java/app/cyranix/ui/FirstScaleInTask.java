package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/**
 * The first of three steps that bring in the computer players when a game starts: shows the left
 * player's picture, which setupRoundUi leaves invisible, with the given scale-in.
 */
public class FirstScaleInTask implements Runnable {
    public final PlayingActivity activity;
    public final Animation animation;

    public FirstScaleInTask(PlayingActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        activity.leftUserImage.setVisibility(View.VISIBLE);
        activity.leftUserImage.startAnimation(animation);
    }
}
