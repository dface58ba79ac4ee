/*
 * Runs the chip animation at the start of a deal. It hides the four players' boot amounts, places
 * seven chip images at the screen centre, flies them in staggered order to the bet amount chip,
 * and schedules ResumeRunnable to deal the cards three seconds later. When cards are already
 * dealt, the flights are skipped and the bet amount is updated at once. The boot value frame is
 * shown last, even when the activity is finishing.
 */
package app.cyranix.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.welritia.callbreakoffline.PlayingActivity;

public class DealAnimationRunnable implements Runnable {
    public final PlayingActivity activity;

    public DealAnimationRunnable(PlayingActivity playingActivity) {
        super();
        this.activity = playingActivity;
    }

    @Override
    public void run() {
        this.activity.bottomUserBootAmount.setVisibility(View.INVISIBLE);
        this.activity.rightUserBootAmount.setVisibility(View.INVISIBLE);
        this.activity.leftUserBootAmount.setVisibility(View.INVISIBLE);
        this.activity.topUserBootAmount.setVisibility(View.INVISIBLE);
        PlayingActivity playingActivity = this.activity;
        if (!playingActivity.isFinishing()) {
            playingActivity.soundManager.playDealtCard();
            TranslateAnimation[] animations = new TranslateAnimation[7];
            int delay = 400;
            // Chip size scales with screen width from 48 px at 1280: a 1920-px-wide screen gives
            // 1920 * 48 / 1280 = 72 px.
            int coinSize = playingActivity.gameConfig.screenWidth * 48 / 1280;
            // All seven chips share this one params object, so they start stacked at the same
            // point.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coinSize, coinSize);
            params.leftMargin = playingActivity.gameConfig.screenWidth / 2;
            params.topMargin = playingActivity.gameConfig.screenHeight / 2;
            for (int i = 0; i < 7; ++i) {
                playingActivity.coinImages[i].setLayoutParams(params);
            }

            float x1 = playingActivity.gameConfig.screenWidth / 2.0f;
            float x2 = playingActivity.getAbsoluteX(playingActivity.betAmountChip);
            float y1 = playingActivity.gameConfig.screenHeight / 2.0f;
            float y2 = playingActivity.getAbsoluteTop(playingActivity.betAmountChip);
            for (int i = 0; i < 7; ++i) {
                // Every chip gets the same offset, from the screen centre to the bet chip; only
                // the start offset differs.
                TranslateAnimation animation = new TranslateAnimation(0.0f, x2 - x1, 0.0f, y2 - y1);
                animation.setFillAfter(false);
                animation.setDuration(500);
                animation.setStartOffset(delay);
                animations[i] = animation;
                // Starts are staggered by 40 ms (400, 440, ... 640 ms), so with 500 ms per flight
                // the last chip lands at 1140 ms.
                delay += 40;
            }

            for (int i = 0; i < 7; ++i) {
                playingActivity.coinImages[i].setVisibility(View.VISIBLE);
                if (playingActivity.cardsDealt) {
                    playingActivity.coinImages[i].setVisibility(View.GONE);
                    if (i == 0) {
                        playingActivity.animateBetAmount(playingActivity.baseBet * 4);
                    }
                } else {
                    playingActivity.coinImages[i].startAnimation(animations[i]);
                }

                // Listeners are attached to every animation, including the unstarted ones on the
                // cards-dealt path, whose end callback then never fires.
                animations[i].setAnimationListener(new CoinAnimationListener(playingActivity, i));
            }

            // Without the shared handler, no deal is scheduled from here.
            if (PlayingActivity.mainHandler != null) {
                PlayingActivity.mainHandler.postDelayed(new ResumeRunnable(playingActivity), 3000);
            }
        }

        this.activity.bootValueFrame.setVisibility(View.VISIBLE);
    }
}
