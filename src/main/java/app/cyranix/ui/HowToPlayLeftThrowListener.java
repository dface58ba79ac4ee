package app.cyranix.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** onAnimationEnd callback for the left seat's card thrown to its trick slot in the tutorial; advances the tutorial after a delay once four cards are played. */
public class HowToPlayLeftThrowListener implements Animation.AnimationListener {
    public final HowToPlayScreen screen;

    public HowToPlayLeftThrowListener(HowToPlayScreen screen) {
        this.screen = screen;
    }

    /**
     * Same flow as HowToPlayRightThrowListener but for the left card's views. When the trick is not
     * complete the turn passes to slot 3.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        // The moving copy is hidden and the resting card is shown in its slot.
        screen.leftCardLeft.setVisibility(View.GONE);
        screen.leftCard.setVisibility(View.VISIBLE);
        screen.tableInfoFrame.bringToFront();

        // Four played cards mean the trick is full.
        if (screen.playedCards.size() == 4) {
            HowToPlayScreen.scheduleFollowUp(screen);
            // The Handler binds to the calling thread's looper, so this must run on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HowToPlayScreen.advanceTutorial(screen);
                }
            }, 1000L);
        } else {
            // Slot 3 follows the left seat, just as slot 1 follows the right seat.
            screen.onSlotSelected(3);
        }

        // These run on both paths after tableInfoFrame was raised, so the cards end up above it.
        screen.boardLayer.invalidate();
        screen.bringCardsToFront();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
