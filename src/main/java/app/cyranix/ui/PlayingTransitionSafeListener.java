/*
 * Ends the top seat's card slide: it hides topCardTop and shows topCard. Play passes to seat 4
 * while the trick has fewer than four cards. The whole body is wrapped in a try/catch that prints
 * and drops any exception, so a failure midway skips the remaining steps, such as
 * bringCardsToFront.
 */
package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/** onAnimationEnd callback for the topCardTop transition, with try/catch around layer ops. */
public class PlayingTransitionSafeListener implements Animation.AnimationListener {
    public final PlayingActivity activity;

    public PlayingTransitionSafeListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        try {
            activity.topCardTop.setVisibility(View.GONE);
            activity.topCard.setVisibility(View.VISIBLE);
            activity.overlayFrame.bringToFront();
            // Here the card layer is redrawn before the next seat is asked to play; the left-seat
            // listener redraws afterwards.
            activity.cardLayer.invalidate();
            boolean trickComplete = (activity.trickCards.size() == 4);
            if (trickComplete) {
                PlayingActivity.scheduleRoundResult(activity);
            } else {
                activity.playSeatCard(4);
            }
            activity.bringCardsToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
