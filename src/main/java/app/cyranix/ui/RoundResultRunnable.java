/*
 * Runs once a trick is full, which TrickAnimationListener detects when trickCards reaches four
 * entries before calling scheduleRoundResult. It picks a ranking key and gets a winning seat from
 * findWinningSeat, then slides the bottom, left, top and right card views from their own positions
 * to one target point tied to that seat, adding a different spin to some of them. After the cards
 * start moving it posts a PlayingUpdateRunnable for when they arrive, clears the trick and hands
 * the lead to the winner. It then either schedules endRound or calls playSeatCard for the winner.
 * All state it reads and writes is on the shared PlayingActivity, and the delayed tasks go through
 * the static mainHandler.
 */
package app.cyranix.ui;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.welritia.callbreakoffline.PlayingActivity;

import app.util.AnimationHelper;

/**
 * Resolves a finished trick: determines the winning seat, animates the four
 * played cards toward that seat, and then either ends the round or lets the
 * winner play the next card.
 */
public class RoundResultRunnable implements Runnable {

    /**
     * Holds the activity whose trick, hand and layout fields are read and changed; the delayed
     * endRound task also reaches it through this field.
     */
    public final PlayingActivity activity;

    public RoundResultRunnable(final PlayingActivity activity) {
        this.activity = activity;
    }

    /**
     * The steps run in a fixed order: choose the winner, start the animations, post the update,
     * play the sound, and only then reset the trick state. The animations and the delayed task are
     * built from coordinates and trickCards before the list is cleared.
     */
    @Override
    public void run() {
        final PlayingActivity ps = this.activity;
        // Set to true if any card string contains "K" as a substring. The loop does not stop at
        // the first match, so a trick whose second entry holds "K" sets the flag at index 1 and it
        // stays true.
        boolean hasKing = false;
        for (int index = 0; index < ps.trickCards.size(); index++) {
            if (ps.trickCards.get(index).contains("K")) {
                hasKing = true;
            }
        }

        // Ranked by "K" when any played card contains it, otherwise by trumpSuit.
        int winnerIndex;
        // findWinningSeat returns a seat number 1 to 4; any other value starts no animation and
        // posts no follow-up task, but the code below still clears the trick and hands the lead to
        // that value.
        if (hasKing) {
            winnerIndex = ps.findWinningSeat("K");
        } else {
            winnerIndex = ps.findWinningSeat(ps.trumpSuit);
        }
        // The lead is zeroed while the animations are set up and receives the winning seat only
        // after the trick is cleared further down.
        ps.leadPlayerIndex = 0;
        // For seat 1 the target is (infoMarginX, top of bottomUserFrame). Each delta is the target
        // minus that card's start. For example, with infoMarginX 500 and cardStartX 300, the
        // bottom card slides 200 px right. Spins here are bottom 180, left 90, top none, right
        // -90.
        if (winnerIndex == 1) {
            AnimationSet transformSet0 = new AnimationSet(true);
            // Each card spins about its own centre; rotations differ per card so all four end
            // aligned to the winner's side.
            RotateAnimation rotate0 = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The start offset delays the spin 50 ms after the set starts, so the card begins
            // moving before it turns.
            rotate0.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate0, transformSet0, rotate0);
            float deltaX = ps.infoMarginX - ps.cardStartX;
            float deltaY = ps.getAbsoluteTop(ps.bottomUserFrame) - ps.cardStartY;
            // The four-argument TranslateAnimation takes absolute pixel offsets from the view's
            // laid-out position, which is why each delta subtracts that card's own start
            // coordinates.
            TranslateAnimation move0 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move0.setDuration(ps.animDuration);
            AnimationSet transformSet = AnimationHelper.chainAnimation(transformSet0, move0, false, true);
            RotateAnimation rotateb = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateb.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotateb, transformSet, rotateb);
            deltaX = ps.infoMarginX - ps.leftCardX;
            deltaY = ps.getAbsoluteTop(ps.bottomUserFrame) - ps.topCardY;
            TranslateAnimation move1 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move1.setDuration(ps.animDuration);
            transformSet.addAnimation(move1);
            // With fill-after off, the view returns to its laid-out slot once the animation ends
            // instead of staying at the target.
            transformSet.setFillAfter(false);
            deltaX = ps.infoMarginX - ps.dealerCardX;
            deltaY = ps.getAbsoluteTop(ps.bottomUserFrame) - ps.dealerCardY;
            TranslateAnimation move2 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move2.setDuration(ps.animDuration);
            move2.setFillAfter(false);
            AnimationSet transformSet02 = new AnimationSet(true);
            RotateAnimation rotate02 = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate02.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate02, transformSet02, rotate02);
            deltaX = ps.infoMarginX - ps.pileAEndX;
            deltaY = ps.getAbsoluteTop(ps.bottomUserFrame) - ps.pileAEndY;
            TranslateAnimation move3 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move3.setDuration(ps.animDuration);
            transformSet02.addAnimation(move3);
            transformSet02.setFillAfter(false);
            // All four animations start in the same pass and share animDuration, so the cards
            // arrive together.
            ps.bottomCard.startAnimation(transformSet0);
            ps.leftCard.startAnimation(transformSet);
            ps.topCard.startAnimation(move2);
            ps.rightCard.startAnimation(transformSet02);
            // mainHandler is static and may be null. In that case no PlayingUpdateRunnable is
            // posted, but the trick is still cleared and play continues below.
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                // The delay equals animDuration, so the update runs as the cards reach the
                // winner's point.
                handler.postDelayed(new PlayingUpdateRunnable(ps, winnerIndex), ps.animDuration);
            }
        } else if (winnerIndex == 2) {
            // For seat 2 the target is (leftX, leftY). Spins are bottom -90, left -180, top 90,
            // and the right card only slides.
            AnimationSet transformSet = new AnimationSet(true);
            RotateAnimation rotate2 = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate2, transformSet, rotate2);
            float deltaX = ps.leftX - ps.cardStartX;
            float deltaY = ps.leftY - ps.cardStartY;
            TranslateAnimation move = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move.setDuration(ps.animDuration);
            AnimationSet transformSet2 = AnimationHelper.chainAnimation(transformSet, move, false, true);
            RotateAnimation rotate01 = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate01.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate01, transformSet2, rotate01);
            deltaX = ps.leftX - ps.leftCardX;
            deltaY = ps.leftY - ps.topCardY;
            TranslateAnimation move01 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move01.setDuration(ps.animDuration);
            AnimationSet transformSet21 = AnimationHelper.chainAnimation(transformSet2, move01, false, true);
            RotateAnimation rotate21 = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate21.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate21, transformSet21, rotate21);
            deltaX = ps.leftX - ps.dealerCardX;
            deltaY = ps.leftY - ps.dealerCardY;
            TranslateAnimation move21 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move21.setDuration(ps.animDuration);
            move21.setFillAfter(false);
            transformSet21.addAnimation(move21);
            transformSet21.setFillAfter(false);
            deltaX = ps.leftX - ps.pileAEndX;
            deltaY = ps.leftY - ps.pileAEndY;
            TranslateAnimation move02 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move02.setDuration(ps.animDuration);
            move02.setFillAfter(false);
            ps.bottomCard.startAnimation(transformSet);
            ps.leftCard.startAnimation(transformSet2);
            ps.topCard.startAnimation(transformSet21);
            ps.rightCard.startAnimation(move02);
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                handler.postDelayed(new PlayingUpdateRunnable(ps, winnerIndex), ps.animDuration);
            }
        } else if (winnerIndex == 3) {
            // For seat 3 the target is (lowerLeftSlotMargin, lowerSlotBottomMargin). The bottom
            // card only slides; the left card spins 90, the top -180 and the right -90.
            float deltaX = ps.lowerLeftSlotMargin - ps.cardStartX;
            float deltaY = ps.lowerSlotBottomMargin - ps.cardStartY;
            TranslateAnimation move = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move.setDuration(ps.animDuration);
            move.setFillAfter(false);
            AnimationSet transformSet = new AnimationSet(true);
            RotateAnimation rotate = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate, transformSet, rotate);
            deltaX = ps.lowerLeftSlotMargin - ps.leftCardX;
            deltaY = ps.lowerSlotBottomMargin - ps.topCardY;
            TranslateAnimation move2 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move2.setDuration(ps.animDuration);
            AnimationSet transformSet2 = AnimationHelper.chainAnimation(transformSet, move2, false, true);
            RotateAnimation rotate2 = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate2, transformSet2, rotate2);
            deltaX = ps.lowerLeftSlotMargin - ps.dealerCardX;
            deltaY = ps.lowerSlotBottomMargin - ps.dealerCardY;
            TranslateAnimation move02 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move02.setDuration(ps.animDuration);
            move02.setFillAfter(false);
            transformSet2.addAnimation(move02);
            transformSet2.setFillAfter(false);
            AnimationSet transformSet02 = new AnimationSet(true);
            RotateAnimation rotate02 = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate02.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate02, transformSet02, rotate02);
            deltaX = ps.lowerLeftSlotMargin - ps.pileAEndX;
            deltaY = ps.lowerSlotBottomMargin - ps.pileAEndY;
            TranslateAnimation move202 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move202.setDuration(ps.animDuration);
            move202.setFillAfter(false);
            transformSet02.addAnimation(move202);
            ps.bottomCard.startAnimation(move);
            ps.leftCard.startAnimation(transformSet);
            ps.topCard.startAnimation(transformSet2);
            ps.rightCard.startAnimation(transformSet02);
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                handler.postDelayed(new PlayingUpdateRunnable(ps, winnerIndex), ps.animDuration);
            }
        } else if (winnerIndex == 4) {
            // For seat 4 the target is (pileAOriginX, lowerSlotTopMargin). Spins are bottom 90,
            // left none, top -90, right -180. Each set here is built directly rather than through
            // chainAnimation.
            AnimationSet transformSet = new AnimationSet(true);
            RotateAnimation rotate3 = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate3.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate3, transformSet, rotate3);
            float deltaX = ps.pileAOriginX - ps.cardStartX;
            float deltaY = ps.lowerSlotTopMargin - ps.cardStartY;
            TranslateAnimation moveBottom = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveBottom.setDuration(ps.animDuration);
            moveBottom.setFillAfter(false);
            transformSet.addAnimation(moveBottom);
            transformSet.setFillAfter(false);
            deltaX = ps.pileAOriginX - ps.leftCardX;
            deltaY = ps.lowerSlotTopMargin - ps.topCardY;
            TranslateAnimation moveLeft = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveLeft.setDuration(ps.animDuration);
            moveLeft.setFillAfter(false);
            AnimationSet transformSet02 = new AnimationSet(true);
            RotateAnimation rotate02 = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate02.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate02, transformSet02, rotate02);
            deltaX = ps.pileAOriginX - ps.dealerCardX;
            deltaY = ps.lowerSlotTopMargin - ps.dealerCardY;
            TranslateAnimation moveDealer = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveDealer.setDuration(ps.animDuration);
            moveDealer.setFillAfter(false);
            transformSet02.addAnimation(moveDealer);
            transformSet02.setFillAfter(false);
            AnimationSet transformSet2 = new AnimationSet(true);
            RotateAnimation rotate2 = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps.animDuration, 50L, rotate2, transformSet2, rotate2);
            deltaX = ps.pileAOriginX - ps.pileAEndX;
            deltaY = ps.lowerSlotTopMargin - ps.pileAEndY;
            TranslateAnimation moveRight = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveRight.setDuration(ps.animDuration);
            moveRight.setFillAfter(false);
            transformSet2.addAnimation(moveRight);
            ps.bottomCard.startAnimation(transformSet);
            ps.leftCard.startAnimation(moveLeft);
            ps.topCard.startAnimation(transformSet02);
            ps.rightCard.startAnimation(transformSet2);
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                handler.postDelayed(new PlayingUpdateRunnable(ps, winnerIndex), ps.animDuration);
            }
        }

        // The sound plays on every call, whichever seat won and even when no animation was
        // started.
        ps.soundManager.playHathComing();
        // summary is built from trickCards before the clear below, so it records the full
        // trick.
        String summary = ">>>>>>------------- total uttarcards  = " + this.activity.trickCards
                + ":::: winner is = " + winnerIndex + "------------------------------";
        // Clearing the list sets its size back to 0, so TrickAnimationListener's size check counts
        // the next trick from empty.
        this.activity.trickCards.clear();
        // Resets the ranking key to "N" so the next trick does not inherit this trick's trumpSuit.
        ps.trumpSuit = "N";
        ps.leadPlayerIndex = winnerIndex;
        // Decides whether the round is over by comparing what is left in bottomHand with
        // roundIndex. For example, with roundIndex 0 the round ends once bottomHand is empty (0 <=
        // 0), while three cards left means play goes on.
        if (this.activity.bottomHand.size() <= this.activity.roundIndex) {
            try {
                // There is no null check on mainHandler here. Any exception thrown while posting
                // is caught and printed, and endRound is then not scheduled.
                PlayingActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the activity through the outer instance because the task runs
                        // later on the handler, after run has returned.
                        PlayingActivity.endRound(RoundResultRunnable.this.activity, true, false);
                    }
                }, this.activity.animDuration + 300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The winner starts the next trick right away, while the cards are still in flight.
            // This is the same entry point TrickAnimationListener uses to let seat 1 play within a
            // trick.
            this.activity.playSeatCard(winnerIndex);
        }

    }
}
