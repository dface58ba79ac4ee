package app.cyranix.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** onAnimationEnd callback for the right seat's card thrown to its trick slot in the tutorial; advances the tutorial after a delay once four cards are played. */
public class HowToPlayRightThrowListener implements Animation.AnimationListener {
    public final HowToPlayScreen screen;

    public HowToPlayRightThrowListener(HowToPlayScreen screen) {
        this.screen = screen;
    }

    /**
     * Swaps the sliding card for its resting view. With four cards played the trick is done, and
     * the next tutorial step runs after a one-second pause.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        // The sliding copy is hidden and the resting card in the right slot is shown.
        screen.rightCardRight.setVisibility(View.GONE);
        screen.rightCard.setVisibility(View.VISIBLE);
        screen.tableInfoFrame.bringToFront();

        if (screen.playedCards.size() == 4) {
            // scheduleFollowUp runs at once; advanceTutorial runs only after the one-second pause.
            HowToPlayScreen.scheduleFollowUp(screen);
            // The Handler binds to the looper of the calling thread, so this must run on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HowToPlayScreen.advanceTutorial(screen);
                }
            }, 1000L);
        } else {
            // Fewer than four cards: the turn passes to slot 1.
            screen.onSlotSelected(1);
        }
        // Runs on both paths after tableInfoFrame was brought forward, so the played cards stay
        // above it.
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
