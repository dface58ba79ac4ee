package com.welritia.callbreakoffline;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.cyranix.ui.HideViewRunnable;
import app.display.GameConfig;
import com.utils.SquareProgressView;
import java.io.PrintStream;
import java.util.ArrayList;

// How-to-play tutorial screen.
public class HowToPlayScreen extends Activity implements View.OnClickListener {

    public RelativeLayout northCardFrame, eastCardFrame, boardLayout, rightCardFrame;

    public TextView bottomCountText, leftCountText, playerOneText, northScoreText;

    public ArrayList<String> handCards;
    public ImageView[] cardViews2;
    public TextView bidSelectedBottomText, bidSelectedTopText, bidSelectedLeftText, bidSelectedRightText;
    public SquareProgressView leftUserProgress;

    public ArrayList<String> playedCards;
    public int gameMode;
    public int instructionStep;

    public final void showBidLabel(int seatIndex, String bidValue) {
        int[] location = {0, 0};
        TextView bidLabel;
        TextView statLabel;
        int targetX;
        int targetY;

        // Seats 2 and 1 scale their target from layoutWidth/layoutHeight, while seats 3 and 4 use
        // screenWidth/screenHeight and subtract the label's measured size. All positions are given
        // on a 1280x720 reference, e.g. 165 * 1920 / 1280 = 247 on a 1920-wide layout.
        if (seatIndex == 2) {
            eastCardFrame.getLocationOnScreen(location);
            bidLabel = bidSelectedLeftText;
            statLabel = leftCountText;
            GameConfig cfg = dataManager;
            targetX = 165 * cfg.layoutWidth / 1280;
            targetY = 260 * cfg.layoutHeight / 720;
        }
        else if (seatIndex == 3) {
            northCardFrame.getLocationOnScreen(location);
            bidLabel = bidSelectedTopText;
            statLabel = northScoreText;
            // Seat 3 measures bidSelectedBottomText but places bidSelectedTopText, so the offset
            // follows the bottom label's size. Measured sizes are 0 until a layout pass has run.
            int[] dims = {bidSelectedBottomText.getMeasuredWidth(), bidSelectedBottomText.getMeasuredHeight()};
            GameConfig cfg = dataManager;
            targetX = 570 * cfg.screenWidth / 1280 - dims[0];
            targetY = 125 * cfg.screenHeight / 720 - dims[1];
        }
        else if (seatIndex == 4) {
            rightCardFrame.getLocationOnScreen(location);
            bidLabel = bidSelectedRightText;
            statLabel = playerOneText;
            int[] dims = {bidSelectedRightText.getMeasuredWidth(), bidSelectedRightText.getMeasuredHeight()};
            GameConfig cfg = dataManager;
            targetX = 1200 * cfg.screenWidth / 1280 - dims[0];
            targetY = 280 * cfg.screenHeight / 720 - dims[1];
        }
        else if (seatIndex == 1) {
            PrintStream out = System.out;
            if (!cardsHidden) {
                handCards = formatLabels(handCards);
                for (int i = 0; i < handCards.size(); i++) {
                    // The bound i <= cardViews2.length still allows i == cardViews2.length, which
                    // is caught as an exception below. A card takes the image of every key it
                    // contains, so the last matching key in cardKeys decides the image.
                    for (int j = 0; j < cardKeys.length && i <= cardViews2.length; j++) {
                        if (handCards.get(i).contains(cardKeys[j])) {
                            try {
                                cardViews2[i].setImageResource(cardImageIds[j]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A second pass runs after the plain images, so cards containing "K" end up with
                // the cardHighImageIds image for their key.
                for (int i = 0; i < handCards.size(); i++) {
                    for (int j = 0; j < cardKeys.length; j++) {
                        if (handCards.get(i).contains("K")) {
                            if (i > cardViews2.length) {
                                break;
                            }
                            if (handCards.get(i).contains(cardKeys[j])) {
                                try {
                                    cardViews2[i].setImageResource(cardHighImageIds[j]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < cardViews2.length; i++) {
                    cardViews2[i].setVisibility(View.VISIBLE);
                }
            } else {
                for (int i = 0; i < cardViews2.length; i++) {
                    cardViews2[i].setVisibility(View.GONE);
                }
            }

            boardLayout.getLocationOnScreen(location);
            bidLabel = bidSelectedBottomText;
            statLabel = bottomCountText;
            GameConfig cfg = dataManager;
            targetX = 162 * cfg.layoutWidth / 1280;
            targetY = 510 * cfg.layoutHeight / 720;
        }
        else {
            bidLabel = null;
            statLabel = null;
            targetX = 0;
            targetY = 0;
        }

        // The final else leaves bidLabel and statLabel null, so any seatIndex outside 1..4 throws
        // a NullPointerException here.
        bidLabel.setX(targetX);
        bidLabel.setY(targetY);
        // "nil" is shown as "00" in both the bid label and the "0 / bid" counter.
        bidLabel.setText(getResources().getString(R.string.i_bid).replace("##", bidValue.replace("nil", "00")));
        statLabel.setText("0 / " + bidValue.replace("nil", "00"));
        playScaleAnimation(statLabel);
        bidLabel.setVisibility(View.VISIBLE);

        final TextView viewToHide = bidLabel;
        // The label hides itself 1.5 s later, but only if it is still visible then. A label that
        // is already hidden is left alone. The Handler is created on the calling thread, which
        // needs a Looper.
        new Handler().postDelayed(() -> {
            if (viewToHide.getVisibility() == View.VISIBLE) {
                runOnUiThread(new HideViewRunnable(HowToPlayScreen.this, viewToHide));
            }
        }, 1500);
    }

    public final void playScaleAnimation(TextView view) {
        // Scales from 3x down to 1x around the view's center (RELATIVE_TO_SELF, 0.5). Because
        // fill-after is off, the view is not held at the final frame.
        Animation scaleAnim = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnim.setFillAfter(false);
        scaleAnim.setDuration(500);
        view.startAnimation(scaleAnim);
    }

    public final int calculateHandScore(ArrayList<String> cards) {
        // Weights the cards of ranks 11-14 (and "K" cards in mode 1) and turns the total into
        // a bid of 1-5 when gameMode is 1, otherwise into a value between 300 and 500.
        int spadeAceCount = 0, spadeKingCount = 0, spadeQueenCount = 0, spadeJackCount = 0, nK = 0, score = 300;
        int perSuitCount = 0;
        // Matching is by substring, so one card string can count toward several ranks, e.g. a
        // string containing both "K" and "13".
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).contains("K")) {
                nK++;
            }
            if (cards.get(i).contains("14")) {
                spadeAceCount++;
            }
            if (cards.get(i).contains("13")) {
                spadeKingCount++;
            }
            if (cards.get(i).contains("12")) {
                spadeQueenCount++;
            }
            if (cards.get(i).contains("11")) {
                spadeJackCount++;
            }
        }
        if (gameMode == 1) {
            // Mode 1 example: two 14s, one "K" card and one 13 give 2*35 + 30 + 25 = 125, which is
            // a bid of 1. A total above 300 gives 5.
            perSuitCount = spadeAceCount * 35 + nK * 30 + spadeKingCount * 25 + spadeQueenCount * 20 + spadeJackCount * 20;
            if (perSuitCount > 300) {
                score = 5;
            } else if (perSuitCount > 250) {
                score = 4;
            } else if (perSuitCount > 200 && perSuitCount <= 250) {
                score = 3;
            } else if (perSuitCount > 150 && perSuitCount <= 250) {
                score = 2;
            } else {
                score = 1;
            }
        } else {
            // Total clamped to the range 300..500
            perSuitCount = spadeAceCount * 45 + spadeKingCount * 40 + spadeQueenCount * 35 + spadeJackCount * 30;
            String log = "Card Array2  : " + cards;
            // If the total is 300 or less, the score stays at the base value of 300. For example,
            // three 14s and one 13 give 175, and the method returns 300.
            if (perSuitCount > 300 && perSuitCount <= 500) {
                score = perSuitCount;
            } else if (perSuitCount > 500) {
                score = 500;
            } else {
                score += 0;
            }
        }
        return score;
    }

    /**
     * Sums getLeft() up the parent chain until the parent is the root view. The root's own offset
     * is not added. Every ancestor must be a View.
     */
    public final int getAbsoluteX(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return view.getLeft() + getAbsoluteX((View) view.getParent());
    }

    // Finds the highest played card containing suitKey and maps its position in playedCards
    // to a seat number, depending on instructionStep.
    public final int findRankOf(String suitKey) {
        String log = ">>>>>> uttarcards = " + playedCards;
        ArrayList list = new ArrayList();
        for (int i = 0; i < playedCards.size(); i++) {
            if (playedCards.get(i).contains(suitKey)) {
                list.add(playedCards.get(i));
            }
        }
        int highestRank = 0;
        // With no cards matching suitKey, winningCard stays "N" and every step falls through to
        // return 1.
        if (list.size() > 0) {
            highestRank = this.parseCardValue((String)list.get(0));
        }
        String winningCard = "N";
        int i = 0;
        while (i < list.size()) {
            // Using >= means that, on equal values, the later card in the list wins.
            if (this.parseCardValue((String)list.get(i)) >= highestRank) {
                highestRank = this.parseCardValue((String)list.get(i));
                winningCard = (String) list.get(i);
            }
            ++i;
        }
        // Each step rotates the same index-to-seat mapping by one. In step 1, index k goes to seat
        // k+1; in step 2, index 3 goes to seat 1, and so on. playedCards must hold at least four
        // cards when a step from 1 to 4 is set.
        if (this.instructionStep == 1) {
            if (this.playedCards.get(3).equals(winningCard)) {
                return 4;
            }
            if (this.playedCards.get(2).equals(winningCard)) {
                return 3;
            }
            if (this.playedCards.get(1).equals(winningCard)) {
                return 2;
            }
            if (this.playedCards.get(0).equals(winningCard)) {
                return 1;
            }
            return 1;
        }
        if (this.instructionStep == 2) {
            if (this.playedCards.get(3).equals(winningCard)) {
                return 1;
            }
            if (this.playedCards.get(2).equals(winningCard)) {
                return 4;
            }
            if (this.playedCards.get(1).equals(winningCard)) {
                return 3;
            }
            if (this.playedCards.get(0).equals(winningCard)) {
                return 2;
            }
            return 1;
        }
        if (this.instructionStep == 3) {
            if (this.playedCards.get(3).equals(winningCard)) {
                return 2;
            }
            if (this.playedCards.get(2).equals(winningCard)) {
                return 1;
            }
            if (this.playedCards.get(1).equals(winningCard)) {
                return 4;
            }
            if (this.playedCards.get(0).equals(winningCard)) {
                return 3;
            }
            return 1;
        }
        if (this.instructionStep == 4) {
            if (this.playedCards.get(3).equals(winningCard)) {
                return 3;
            }
            if (this.playedCards.get(2).equals(winningCard)) {
                return 2;
            }
            if (this.playedCards.get(1).equals(winningCard)) {
                return 1;
            }
            if (this.playedCards.get(0).equals(winningCard)) {
                return 4;
            }
            return 1;
        }
        return 1;
    }

    public final String[] presetCards = {"L-10-1", "L-12-1", "L-13-1", "L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1"};
    public boolean cardsHidden = false;

    public int currentIndex = 0;
    public  GameConfig dataManager;

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
