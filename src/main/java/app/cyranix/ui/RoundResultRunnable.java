package app.cyranix.ui;

import android.os.Handler;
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

    public final PlayingActivity activity;

    public RoundResultRunnable(final PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final PlayingActivity ps = this.activity;
        boolean hasKing = false;
        // The scan never breaks early, so every played card is checked; an empty list leaves
        // hasKing false and falls back to trumpSuit ranking.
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
        PlayingActivity ps2 = this.activity;
        // Lead is reset to 0 while the cards fly, then set to the winner once the animations are
        // scheduled.
        ps2.leadPlayerIndex = 0;
        if (winnerIndex == 1) {
            AnimationSet transformSet0 = new AnimationSet(true);
            // Pivot type 1 is RELATIVE_TO_SELF, so each card spins about its own centre; rotations
            // differ per card so all four end aligned to the winner's side.
            RotateAnimation rotate0 = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
            rotate0.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate0, transformSet0, rotate0);
            // Each delta is target minus the card's current position, so the translation carries
            // that card from where it was played onto the winner's spot.
            float deltaX = ps2.infoMarginX - ps2.cardStartX;
            float deltaY = ps2.getAbsoluteTop(ps2.bottomUserFrame) - ps2.cardStartY;
            TranslateAnimation move0 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move0.setDuration(ps2.animDuration);
            // chainAnimation builds transformSet on top of transformSet0; adding rotateb and move1
            // afterwards changes only the new set, not the bottom card's set.
            AnimationSet transformSet = AnimationHelper.chainAnimation(transformSet0, move0, false, true);
            RotateAnimation rotateb = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
            rotateb.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotateb, transformSet, rotateb);
            deltaX = ps2.infoMarginX - ps2.leftCardX;
            deltaY = ps2.getAbsoluteTop(ps2.bottomUserFrame) - ps2.topCardY;
            TranslateAnimation move1 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move1.setDuration(ps2.animDuration);
            transformSet.addAnimation(move1);
            // Fill-after is off so the views snap back to their played slots once the fly ends,
            // ready to be reused for the next trick.
            transformSet.setFillAfter(false);
            deltaX = ps2.infoMarginX - ps2.dealerCardX;
            deltaY = ps2.getAbsoluteTop(ps2.bottomUserFrame) - ps2.dealerCardY;
            TranslateAnimation move2 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move2.setDuration(ps2.animDuration);
            move2.setFillAfter(false);
            AnimationSet transformSet02 = new AnimationSet(true);
            RotateAnimation rotate02 = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
            rotate02.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate02, transformSet02, rotate02);
            deltaX = ps2.infoMarginX - ps2.pileAEndX;
            deltaY = ps2.getAbsoluteTop(ps2.bottomUserFrame) - ps2.pileAEndY;
            TranslateAnimation move3 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move3.setDuration(ps2.animDuration);
            transformSet02.addAnimation(move3);
            transformSet02.setFillAfter(false);
            // All four views start in the same frame so the cards leave together and finish
            // together after animDuration.
            ps2.bottomCard.startAnimation(transformSet0);
            ps2.leftCard.startAnimation(transformSet);
            ps2.topCard.startAnimation(move2);
            ps2.rightCard.startAnimation(transformSet02);
            // The follow-up task is posted only when the shared handler exists; if it is null the
            // per-winner UI update is skipped while the rest of this method still runs.
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                // Delaying by animDuration makes the update run just after the cards land on the
                // winner.
                handler.postDelayed(new PlayingUpdateRunnable(ps2, winnerIndex), ps2.animDuration);
            }
        } else if (winnerIndex == 2) {
            AnimationSet transformSet = new AnimationSet(true);
            RotateAnimation rotate2 = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate2, transformSet, rotate2);
            float deltaX = ps2.leftX - ps2.cardStartX;
            float deltaY = ps2.leftY - ps2.cardStartY;
            TranslateAnimation move = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move.setDuration(ps2.animDuration);
            AnimationSet transformSet2 = AnimationHelper.chainAnimation(transformSet, move, false, true);
            RotateAnimation rotate01 = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
            rotate01.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate01, transformSet2, rotate01);
            deltaX = ps2.leftX - ps2.leftCardX;
            deltaY = ps2.leftY - ps2.topCardY;
            TranslateAnimation move01 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move01.setDuration(ps2.animDuration);
            AnimationSet transformSet21 = AnimationHelper.chainAnimation(transformSet2, move01, false, true);
            RotateAnimation rotate21 = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
            rotate21.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate21, transformSet21, rotate21);
            deltaX = ps2.leftX - ps2.dealerCardX;
            deltaY = ps2.leftY - ps2.dealerCardY;
            TranslateAnimation move21 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move21.setDuration(ps2.animDuration);
            move21.setFillAfter(false);
            transformSet21.addAnimation(move21);
            transformSet21.setFillAfter(false);
            deltaX = ps2.leftX - ps2.pileAEndX;
            deltaY = ps2.leftY - ps2.pileAEndY;
            TranslateAnimation move02 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move02.setDuration(ps2.animDuration);
            move02.setFillAfter(false);
            ps2.bottomCard.startAnimation(transformSet);
            ps2.leftCard.startAnimation(transformSet2);
            ps2.topCard.startAnimation(transformSet21);
            ps2.rightCard.startAnimation(move02);
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                handler.postDelayed(new PlayingUpdateRunnable(ps2, winnerIndex), ps2.animDuration);
            }
        } else if (winnerIndex == 3) {
            // The bottom card needs no rotation for this winner, so it gets a plain translate
            // instead of a set.
            float deltaX = ps2.lowerLeftSlotMargin - ps2.cardStartX;
            float deltaY = ps2.lowerSlotBottomMargin - ps2.cardStartY;
            TranslateAnimation move = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move.setDuration(ps2.animDuration);
            move.setFillAfter(false);
            AnimationSet transformSet = new AnimationSet(true);
            RotateAnimation rotate = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
            rotate.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate, transformSet, rotate);
            deltaX = ps2.lowerLeftSlotMargin - ps2.leftCardX;
            deltaY = ps2.lowerSlotBottomMargin - ps2.topCardY;
            TranslateAnimation move2 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move2.setDuration(ps2.animDuration);
            AnimationSet transformSet2 = AnimationHelper.chainAnimation(transformSet, move2, false, true);
            RotateAnimation rotate2 = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate2, transformSet2, rotate2);
            deltaX = ps2.lowerLeftSlotMargin - ps2.dealerCardX;
            deltaY = ps2.lowerSlotBottomMargin - ps2.dealerCardY;
            TranslateAnimation move02 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move02.setDuration(ps2.animDuration);
            move02.setFillAfter(false);
            transformSet2.addAnimation(move02);
            transformSet2.setFillAfter(false);
            AnimationSet transformSet02 = new AnimationSet(true);
            RotateAnimation rotate02 = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
            rotate02.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate02, transformSet02, rotate02);
            deltaX = ps2.lowerLeftSlotMargin - ps2.pileAEndX;
            deltaY = ps2.lowerSlotBottomMargin - ps2.pileAEndY;
            TranslateAnimation move202 = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            move202.setDuration(ps2.animDuration);
            move202.setFillAfter(false);
            transformSet02.addAnimation(move202);
            ps2.bottomCard.startAnimation(move);
            ps2.leftCard.startAnimation(transformSet);
            ps2.topCard.startAnimation(transformSet2);
            ps2.rightCard.startAnimation(transformSet02);
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                handler.postDelayed(new PlayingUpdateRunnable(ps2, winnerIndex), ps2.animDuration);
            }
        } else if (winnerIndex == 4) {
            AnimationSet transformSet = new AnimationSet(true);
            RotateAnimation rotate3 = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
            rotate3.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate3, transformSet, rotate3);
            float deltaX = ps2.pileAOriginX - ps2.cardStartX;
            float deltaY = ps2.lowerSlotTopMargin - ps2.cardStartY;
            TranslateAnimation moveBottom = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveBottom.setDuration(ps2.animDuration);
            moveBottom.setFillAfter(false);
            transformSet.addAnimation(moveBottom);
            transformSet.setFillAfter(false);
            deltaX = ps2.pileAOriginX - ps2.leftCardX;
            deltaY = ps2.lowerSlotTopMargin - ps2.topCardY;
            TranslateAnimation moveLeft = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveLeft.setDuration(ps2.animDuration);
            moveLeft.setFillAfter(false);
            AnimationSet transformSet02 = new AnimationSet(true);
            RotateAnimation rotate02 = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
            rotate02.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate02, transformSet02, rotate02);
            deltaX = ps2.pileAOriginX - ps2.dealerCardX;
            deltaY = ps2.lowerSlotTopMargin - ps2.dealerCardY;
            TranslateAnimation moveDealer = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveDealer.setDuration(ps2.animDuration);
            moveDealer.setFillAfter(false);
            transformSet02.addAnimation(moveDealer);
            transformSet02.setFillAfter(false);
            AnimationSet transformSet2 = new AnimationSet(true);
            RotateAnimation rotate2 = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(ps2.animDuration, 50L, rotate2, transformSet2, rotate2);
            deltaX = ps2.pileAOriginX - ps2.pileAEndX;
            deltaY = ps2.lowerSlotTopMargin - ps2.pileAEndY;
            TranslateAnimation moveRight = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
            moveRight.setDuration(ps2.animDuration);
            moveRight.setFillAfter(false);
            transformSet2.addAnimation(moveRight);
            ps2.bottomCard.startAnimation(transformSet);
            // Only a translate is used for the left card here, since it already faces this
            // winner's side.
            ps2.leftCard.startAnimation(moveLeft);
            ps2.topCard.startAnimation(transformSet02);
            ps2.rightCard.startAnimation(transformSet2);
            Handler handler = PlayingActivity.mainHandler;
            if (handler != null) {
                handler.postDelayed(new PlayingUpdateRunnable(ps2, winnerIndex), ps2.animDuration);
            }
        }

        // Sound, trick clearing and lead handoff run immediately, while the cards are still
        // animating; they do not wait for the posted tasks.
        ps2.soundManager.playHathComing();
        // summary is built from trickCards before the clear below, so it records the full
        // trick.
        String summary = ">>>>>>------------- total uttarcards  = " + this.activity.trickCards
                + ":::: winner is = " + winnerIndex + "------------------------------";
        this.activity.trickCards.clear();
        PlayingActivity ps3 = this.activity;
        // "N" clears the ranking suit so the next trick starts without one until it is set again.
        ps3.trumpSuit = "N";
        ps3.leadPlayerIndex = winnerIndex;
        // When the bottom hand has no more cards than roundIndex the round is over; otherwise the
        // winner leads the next trick at once.
        if (this.activity.bottomHand.size() <= this.activity.roundIndex) {
            try {
                // The extra 300 ms lets the trick animation and its posted update finish before
                // the round resets. mainHandler is not null-checked here, so a null handler throws
                // and is only printed by the catch.
                PlayingActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.endRound(RoundResultRunnable.this.activity, true, false);
                    }
                }, this.activity.animDuration + 300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.playSeatCard(winnerIndex);
        }

    }
}
