package app.cyranix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Deal animation callback for a top-seat card; clears the top deal cards away once the user's hand is full. */
public class HowToPlayAnimationEndS0 implements Animation.AnimationListener {
    public final HowToPlayScreen screen;

    public HowToPlayAnimationEndS0(HowToPlayScreen screen) {
        this.screen = screen;
    }

    /**
     * The user's hand fills through its own deal animations. Once it holds 13 cards, every
     * top-seat deal card is stopped and hidden, together with the centre deck and the message.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        if (screen.handCards.size() >= 13) {
            for (int i = 0; i < screen.topAnimCards.length; i++) {
                if (screen.topAnimCards[i].getAnimation() != null) {
                    screen.topAnimCards[i].clearAnimation();
                }
                screen.topAnimCards[i].setVisibility(View.GONE);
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
