/*
 * Ends the left seat's card slide: it hides the moving leftCardLeft view, shows the placed
 * leftCard and raises the overlay. With four cards in trickCards it schedules the round result;
 * otherwise it hands play to seat 3. Afterwards it redraws the card layer and restacks the cards.
 */
package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/** onAnimationEnd callback for a card play-slide animation. */
public class PlayingTransitionListener implements Animation.AnimationListener {
    public final PlayingActivity activity;

    public PlayingTransitionListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        activity.leftCardLeft.setVisibility(View.GONE);
        activity.leftCard.setVisibility(View.VISIBLE);
        activity.overlayFrame.bringToFront();
        // Example: with three cards down, seat 3 is asked to play; the fourth card ends the trick.
        boolean trickComplete = (activity.trickCards.size() == 4);
        if (trickComplete) {
            PlayingActivity.scheduleRoundResult(activity);
        } else {
            activity.playSeatCard(3);
        }
        activity.cardLayer.invalidate();
        activity.bringCardsToFront();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
