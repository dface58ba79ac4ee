package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.PlayingActivity;

/**
 * End of the fly animation for the right seat's card.
 * <p>
 * On end: hides the temporary {@code rightCardRight} view, reshows the
 * real seat card, brings the overlay frame to the front, then either
 * resolves the trick (if all four cards have been played) or starts seat 1
 * playing.
 */
public class TrickAnimationListener implements Animation.AnimationListener {

    public final PlayingActivity activity;

    public TrickAnimationListener(final PlayingActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(final Animation animation) {
        final PlayingActivity ps = this.activity;
        ps.rightCardRight.setVisibility(View.GONE);
        ps.rightCard.setVisibility(View.VISIBLE);
        ps.overlayFrame.bringToFront();
        // Four cards mean the trick is complete; fewer means play passes to seat 1.
        if (ps.trickCards.size() == 4) {
            PlayingActivity.scheduleRoundResult(ps);
        } else {
            ps.playSeatCard(1);
        }
        ps.cardLayer.invalidate();
        // Hands are raised after invalidate so they draw above the overlay frame brought forward
        // above.
        ps.bringCardsToFront();
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    public void onAnimationStart(final Animation animation) {
    }
}
