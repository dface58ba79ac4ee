/*
 * Hides one chip image when its flight animation ends. Only the listener for chip 0 also starts
 * the bet amount animation, so that runs once per deal rather than once per chip.
 */
package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

public class CoinAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final int index;

    public CoinAnimationListener(PlayingActivity playingActivity, int index) {
        this.activity = playingActivity;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any exception, such as an index beyond coinImages, is printed rather than thrown out of
        // the animation callback.
        try {
            this.activity.coinImages[this.index].setVisibility(View.GONE);
            if (this.index == 0) {
                // The amount shown is four times the base bet, for example 400 for a base bet of
                // 100.
                this.activity.animateBetAmount(this.activity.baseBet * 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
