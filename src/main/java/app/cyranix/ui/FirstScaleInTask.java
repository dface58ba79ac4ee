package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welritia.callbreakoffline.PlayingActivity;

/**
 * The first of three steps that bring in the computer players when a game starts: shows the left
 * player's picture, which setupRoundUi leaves invisible, with the given scale-in. The second and
 * third steps do the same for the top and right players.
 */
public class FirstScaleInTask implements Runnable {
    public final PlayingActivity activity;
    public final Animation animation;
    public final ImageView picture;

    public FirstScaleInTask(PlayingActivity activity, Animation animation) {
        this(activity, animation, activity.leftUserImage);
    }

    /**
     * Protected so the second and third steps reuse run() with the top and right pictures.
     */
    protected FirstScaleInTask(PlayingActivity activity, Animation animation, ImageView picture) {
        this.activity = activity;
        this.animation = animation;
        this.picture = picture;
    }

    @Override
    public void run() {
        // Made visible before the animation starts, so the scale-in is drawn from its first frame.
        picture.setVisibility(View.VISIBLE);
        picture.startAnimation(animation);
    }
}
