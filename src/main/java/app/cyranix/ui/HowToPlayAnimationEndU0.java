package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Deal animation callback for a right-seat card; clears the right deal cards away once the user's hand is full. */
public class HowToPlayAnimationEndU0 implements Animation.AnimationListener {
    public final HowToPlayScreen screen;

    public HowToPlayAnimationEndU0(HowToPlayScreen screen) {
        this.screen = screen;
    }

    /**
     * The user's hand fills through its own deal animations. Once it holds 13 cards, every
     * right-seat deal card is stopped and hidden, together with the centre deck and the message.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        if (screen.handCards.size() >= 13) {
            for (int i = 0; i < screen.rightAnimCards.length; i++) {
                if (screen.rightAnimCards[i].getAnimation() != null) {
                    screen.rightAnimCards[i].clearAnimation();
                }
                screen.rightAnimCards[i].setVisibility(View.GONE);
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
        screen.gameController.playDealtCard();
    }
}
