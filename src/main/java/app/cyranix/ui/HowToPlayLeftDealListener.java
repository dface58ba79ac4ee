package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welritia.callbreakoffline.HowToPlayScreen;

/**
 * Deal animation callback for a left-seat card; clears the left deal cards away once the user's
 * hand is full. The top and right seats' callbacks do the same with their own deal cards.
 */
public class HowToPlayLeftDealListener implements Animation.AnimationListener {
    public final HowToPlayScreen screen;
    public final ImageView[] seatCards;

    public HowToPlayLeftDealListener(HowToPlayScreen screen) {
        this(screen, screen.leftAnimCards);
    }

    /**
     * Protected so the top and right listeners reuse this clean-up with their own seat's deal
     * cards.
     */
    protected HowToPlayLeftDealListener(HowToPlayScreen screen, ImageView[] seatCards) {
        this.screen = screen;
        this.seatCards = seatCards;
    }

    /**
     * The user's hand fills through its own deal animations. Once it holds 13 cards, every
     * deal card of the seat is stopped and hidden, together with the centre deck and the message.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        // Uses >= rather than ==, so a callback that arrives after the hand has passed 13 still
        // clears the cards. Repeating the clean-up only hides views again.
        if (screen.handCards.size() >= 13) {
            for (int i = 0; i < seatCards.length; i++) {
                // Only cards still animating need clearAnimation. The others are simply hidden.
                if (seatCards[i].getAnimation() != null) {
                    seatCards[i].clearAnimation();
                }
                seatCards[i].setVisibility(View.GONE);
            }
            HowToPlayScreen.setHowToPlayImagesVisible(screen, false);
            screen.centerImageRight.setVisibility(View.GONE);
            screen.messageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
        // Each dealt card plays the deal sound when its flight begins.
        screen.soundManager.playDealtCard();
    }
}
