package com.welritia.callbreakoffline;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import app.cyranix.ui.HowToPlayUpdateRunnable;
import app.cyranix.ui.HowToPlayValueRunnable;
import d.g.a.b.c_2;
import app.display.GameConfig;
import app.display.SoundManager;
import app.common.util.anim.AnimationHelper;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowToPlayScreen extends Activity implements View.OnClickListener {
    public static Handler uiHandler;
    public TextView countdownText;
    public ImageView firstTurnImage, secondTurnImage, fourthTurnImage, thirdTurnImage;
    public Timer delayTimer;
    public RelativeLayout boardLayout;
    public ImageView firstSeatImage, secondSeatImage, thirdSeatImage, fourthSeatImage;
    public LinearLayout tutorialPanel;
    public TextView tutorialText;
    public Button nextButton;
    public TextView bottomUserName;
    public SoundManager gameController;

    public int cardAnchorX, cardStartX2, cardStartX, cardOriginX, cardBottomMargin, cardBaseOffset, cardStartY,
            cardTargetY, bidStep, cardStartX1, cardStartX4, cardStartX3, cardStartY2, cardStartY4, bottomYPos, seatYTop;

    public FrameLayout countdownFrame, centerFrame;
    public SquareProgressView leftUserProgress;
    public TextView playerOneText, bottomCountText;
    public ImageView thirdTrickCard, fourthTrickCard, secondTrickCard, firstTrickCard;
    public c_2 audioHelper;
    public ImageView arrowHint;
    public int currentPlayer, roundCount, rightPlayer;
    public AnimationDrawable animation;
    public TextView pointValueText;
    public final String[] lowHandCodes = { "L-10-1", "L-12-1", "L-13-1", "L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1" };
    public boolean animated = true;
    public int currentIndex = 0;

    public boolean[] seatReady = new boolean[4];
    public boolean[] seatBidDone = new boolean[4];
    public boolean[] seatPlayed = new boolean[4];
    public boolean[] cardsSelected = new boolean[4];
    public ArrayList<HashMap<String, BigDecimal>> resultHistory = new ArrayList<>();
    public int bid1 = 0, bid2 = 0, bid3 = 0, bid4 = 0;
    public int seat2Tricks = 0, seat3Tricks = 0, seat4Tricks = 0, seat1Tricks = 0;
    public int clickStage = 0;
    public GameConfig dataManager;
    public boolean gameOver;
    public ImageView[] cardViews;
    public ArrayList<String> handCards, cardNames, pendingCards, playedCards;
    public long animDuration;
    public int countdownSeconds;
    public String currentSuit;
    public int dealCount, betAmount, trickWinner;


    /**
     * Ends the current trick: picks the winning seat, animates all four trick cards toward that
     * seat, then either finishes the deal or hands the next lead to the winner. Seats are numbered
     * 1 to 4, and a winnerSeat outside 1..4 starts no card animation.
     */
    public void resolveTrick() {
        // A played card whose text contains "K" anywhere decides the trick, so the winner is
        // searched by "K" instead of by the led suit.
        int hasKing = 0;
        for (int i = 0; i < playedCards.size(); i++) {
            if (playedCards.get(i).contains("K")) {
                hasKing = 1;
            }
        }

        int winnerSeat;
        if (hasKing != 0) {
            winnerSeat = findRankOf("K");
        } else {
            // Without a "K" card, the winner is ranked within currentSuit, which is reset to "N"
            // after every trick and must be set by the first card before this runs.
            winnerSeat = findRankOf(currentSuit);
        }
        // trickWinner is cleared while the cards are moving and set to winnerSeat only after
        // playedCards is cleared below.
        this.trickWinner = 0;
        if (winnerSeat == 1) {
            // First animation group: first card to winner
            AnimationSet animationSet1 = new AnimationSet(true);
            RotateAnimation rotate1 = new RotateAnimation(
                    0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            // Every rotation starts 50 ms late and is fitted into animDuration by the helper, so
            // the card begins sliding before it turns.
            rotate1.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate1, animationSet1, rotate1);

            // Each card's delta is the winning seat's position minus that card's own start
            // position, so all four cards meet at one point. Seat 1 targets seatYTop horizontally
            // and the board's absolute top vertically.
            float translateDeltaY1 = seatYTop - cardOriginX;
            float translateDeltaX1 = getAbsoluteTop(boardLayout) - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaY1, 0, translateDeltaX1);
            translate1.setDuration(animDuration);
            AnimationSet animationSet2 = AnimationHelper.chainAnimation(animationSet1, translate1, false, true);

            // Second animation group
            RotateAnimation rotate2 = new RotateAnimation(
                    0, 90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate2, animationSet2, rotate2);

            float translateDeltaY2 = seatYTop - cardAnchorX;
            float translateDeltaX2 = getAbsoluteTop(boardLayout) - cardBottomMargin;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaY2, 0, translateDeltaX2);
            translate2.setDuration(animDuration);
            animationSet2.addAnimation(translate2);
            // fillAfter is false, so the cards snap back to their slots when the animation ends.
            // The score update after animDuration must hide or replace them.
            animationSet2.setFillAfter(false);

            // Third animation group
            float translateDeltaY3 = seatYTop - cardStartX;
            float translateDeltaX3 = getAbsoluteTop(boardLayout) - cardStartY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaY3, 0, translateDeltaX3);
            translate3.setDuration(animDuration);
            translate3.setFillAfter(false);

            // Fourth animation group
            AnimationSet animationSet3 = new AnimationSet(true);
            RotateAnimation rotate3 = new RotateAnimation(
                    0, -90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate3.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate3, animationSet3, rotate3);

            float translateDeltaY4 = seatYTop - cardStartX2;
            float translateDeltaX4 = getAbsoluteTop(boardLayout) - cardBaseOffset;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaY4, 0, translateDeltaX4);
            translate4.setDuration(animDuration);
            animationSet3.addAnimation(translate4);
            animationSet3.setFillAfter(false);

            // Start all animations
            this.firstTrickCard.startAnimation(animationSet1);
            this.secondTrickCard.startAnimation(animationSet2);
            // The card that needs no turn gets a bare translate. Which card that is changes with
            // the winning seat: the third card here, the fourth for seat 2, the first for seat 3
            // and the second for seat 4.
            this.thirdTrickCard.startAnimation(translate3);
            this.fourthTrickCard.startAnimation(animationSet3);

            // Score update after animation
            final int finalWinnerSeat = winnerSeat;
            // The score label is posted after animDuration so it changes only once the cards have
            // arrived. The seat is copied into a final local so the lambda can capture it.
            new Handler().postDelayed(() -> runOnUiThread(() -> updateScoreLabel(finalWinnerSeat)), animDuration);

        } else if (winnerSeat == 2) {
            // First animation group
            AnimationSet animationSet1 = new AnimationSet(true);
            RotateAnimation rotate1 = new RotateAnimation(
                    0, -90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate1.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate1, animationSet1, rotate1);

            // Seat 2 targets cardStartX1 and cardStartY2. Each chained group reuses the same
            // target, so only the start offsets differ.
            float translateDeltaY1 = cardStartX1 - cardOriginX;
            float translateDeltaX1 = cardStartY2 - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaY1, 0, translateDeltaX1);
            translate1.setDuration(animDuration);
            AnimationSet animationSet2 = AnimationHelper.chainAnimation(animationSet1, translate1, false, true);

            // Second animation group
            RotateAnimation rotate2 = new RotateAnimation(
                    0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate2, animationSet2, rotate2);

            float translateDeltaY2 = cardStartX1 - cardAnchorX;
            float translateDeltaX2 = cardStartY2 - cardBottomMargin;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaY2, 0, translateDeltaX2);
            translate2.setDuration(animDuration);
            AnimationSet animationSet3 = AnimationHelper.chainAnimation(animationSet2, translate2, false, true);

            // Third animation group
            RotateAnimation rotate3 = new RotateAnimation(
                    0, 90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate3.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate3, animationSet3, rotate3);

            float translateDeltaY3 = cardStartX1 - cardStartX;
            float translateDeltaX3 = cardStartY2 - cardStartY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaY3, 0, translateDeltaX3);
            translate3.setDuration(animDuration);
            translate3.setFillAfter(false);
            animationSet3.addAnimation(translate3);
            animationSet3.setFillAfter(false);

            // Fourth animation
            float translateDeltaY4 = cardStartX1 - cardStartX2;
            float translateDeltaX4 = cardStartY2 - cardBaseOffset;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaY4, 0, translateDeltaX4);
            translate4.setDuration(animDuration);
            translate4.setFillAfter(false);

            // Start all animations
            this.firstTrickCard.startAnimation(animationSet1);
            this.secondTrickCard.startAnimation(animationSet2);
            this.thirdTrickCard.startAnimation(animationSet3);
            this.fourthTrickCard.startAnimation(translate4);

            // Score update after animation
            new Handler().postDelayed(new HowToPlayValueRunnable(this, winnerSeat), animDuration);

        } else if (winnerSeat == 3) {
            // First animation
            float translateDeltaY1 = cardStartX3 - cardOriginX;
            // Seat 3 targets cardStartX3 horizontally and bottomYPos vertically.
            float translateDeltaX1 = bottomYPos - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaY1, 0, translateDeltaX1);
            translate1.setDuration(animDuration);
            translate1.setFillAfter(false);

            // Second animation group
            AnimationSet animationSet1 = new AnimationSet(true);
            RotateAnimation rotate1 = new RotateAnimation(
                    0, 90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate1.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate1, animationSet1, rotate1);

            float translateDeltaY2 = cardStartX3 - cardAnchorX;
            float translateDeltaX2 = bottomYPos - cardBottomMargin;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaY2, 0, translateDeltaX2);
            translate2.setDuration(animDuration);
            AnimationSet animationSet2 = AnimationHelper.chainAnimation(animationSet1, translate2, false, true);

            // Third animation group
            RotateAnimation rotate2 = new RotateAnimation(
                    0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate2, animationSet2, rotate2);

            float translateDeltaY3 = cardStartX3 - cardStartX;
            float translateDeltaX3 = bottomYPos - cardStartY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaY3, 0, translateDeltaX3);
            translate3.setDuration(animDuration);
            translate3.setFillAfter(false);
            animationSet2.addAnimation(translate3);
            animationSet2.setFillAfter(false);

            // Fourth animation group
            AnimationSet animationSet3 = new AnimationSet(true);
            RotateAnimation rotate3 = new RotateAnimation(
                    0, -90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate3.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate3, animationSet3, rotate3);

            float translateDeltaY4 = cardStartX3 - cardStartX2;
            float translateDeltaX4 = bottomYPos - cardBaseOffset;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaY4, 0, translateDeltaX4);
            translate4.setDuration(animDuration);
            translate4.setFillAfter(false);
            animationSet3.addAnimation(translate4);

            // Start all animations
            this.firstTrickCard.startAnimation(translate1);
            this.secondTrickCard.startAnimation(animationSet1);
            this.thirdTrickCard.startAnimation(animationSet2);
            this.fourthTrickCard.startAnimation(animationSet3);

            // Score update after animation
            final int finalWinnerSeat = winnerSeat;
            new Handler().postDelayed(() -> runOnUiThread(new HowToPlayUpdateRunnable(this, finalWinnerSeat)), animDuration);

        } else if (winnerSeat == 4) {
            // First animation
            AnimationSet animationSet1 = new AnimationSet(true);
            RotateAnimation rotate1 = new RotateAnimation(
                    0, 90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate1.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate1, animationSet1, rotate1);

            // Seat 4 targets cardStartX4 and cardStartY4.
            float translateDeltaY1 = cardStartX4 - cardOriginX;
            float translateDeltaX1 = cardStartY4 - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaY1, 0, translateDeltaX1);
            translate1.setDuration(animDuration);
            translate1.setFillAfter(false);
            animationSet1.addAnimation(translate1);
            animationSet1.setFillAfter(false);

            // Second animation
            float translateDeltaY2 = cardStartX4 - cardAnchorX;
            float translateDeltaX2 = cardStartY4 - cardBottomMargin;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaY2, 0, translateDeltaX2);
            translate2.setDuration(animDuration);
            translate2.setFillAfter(false);

            // Third animation group
            AnimationSet animationSet2 = new AnimationSet(true);
            RotateAnimation rotate2 = new RotateAnimation(
                    0, -90,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate2.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate2, animationSet2, rotate2);

            float translateDeltaY3 = cardStartX4 - cardStartX;
            float translateDeltaX3 = cardStartY4 - cardStartY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaY3, 0, translateDeltaX3);
            translate3.setDuration(animDuration);
            translate3.setFillAfter(false);
            animationSet2.addAnimation(translate3);
            animationSet2.setFillAfter(false);

            // Fourth animation group
            AnimationSet animationSet3 = new AnimationSet(true);
            RotateAnimation rotate3 = new RotateAnimation(
                    0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate3.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate3, animationSet3, rotate3);

            float translateDeltaY4 = cardStartX4 - cardStartX2;
            float translateDeltaX4 = cardStartY4 - cardBaseOffset;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaY4, 0, translateDeltaX4);
            translate4.setDuration(animDuration);
            translate4.setFillAfter(false);
            animationSet3.addAnimation(translate4);

            // Start all animations
            this.firstTrickCard.startAnimation(animationSet1);
            this.secondTrickCard.startAnimation(translate2);
            this.thirdTrickCard.startAnimation(animationSet2);
            this.fourthTrickCard.startAnimation(animationSet3);

            // Score update after animation
            final int finalWinnerSeat = winnerSeat;
            new Handler().postDelayed(() -> runOnUiThread(() -> updateScoreLabel(finalWinnerSeat)), animDuration);
        }

        // The sound and the trick reset below run at once, without waiting for the animations.
        // playedCards is emptied while the cards are still moving, which is safe only because the
        // animations read none of it.
        this.gameController.playHathComing();
        String str11 = ">>>>>>------------- total uttarcards  = " + this.playedCards + ":::: winner is = " + winnerSeat + "------------------------------";
        this.playedCards.clear();
        this.currentSuit = "N";
        this.trickWinner = winnerSeat;
        // When currentIndex has reached the hand size, no cards remain and the deal is settled.
        // Otherwise play continues with the winner leading.
        if (this.handCards.size() <= this.currentIndex) {
            try {
                // The settlement waits animDuration plus 300 ms so it runs after the delayed score
                // update posted above.
                uiHandler.postDelayed(() -> {
                    // gameOver is set before any score work, so anything that checks it stops
                    // accepting input during settlement.
                    this.gameOver = true;
                    this.animation.stop();
                    this.firstTurnImage.setVisibility(View.INVISIBLE);
                    this.secondTurnImage.setVisibility(View.INVISIBLE);
                    this.thirdTurnImage.setVisibility(View.INVISIBLE);
                    this.fourthTurnImage.setVisibility(View.INVISIBLE);
                    // Each seat's round score comes from its bid and the tricks it took, through
                    // adjustTowardTarget. The bid and trick counters must still hold this deal's
                    // values when this delayed block runs.
                    BigDecimal myScore = adjustTowardTarget(new BigDecimal(this.bid1), new BigDecimal(this.seat1Tricks));
                    BigDecimal leftScore = adjustTowardTarget(new BigDecimal(this.bid2), new BigDecimal(this.seat2Tricks));
                    BigDecimal topScore = adjustTowardTarget(new BigDecimal(this.bid3), new BigDecimal(this.seat3Tricks));
                    BigDecimal rightScore = adjustTowardTarget(new BigDecimal(this.bid4), new BigDecimal(this.seat4Tricks));
                    if (myScore.compareTo(leftScore) == 1 && myScore.compareTo(topScore) == 1) {
                        int res = myScore.compareTo(rightScore);
                    }
                    // One map per deal, keyed "user1" to "user4", is appended to resultHistory.
                    // The loop below relies on exactly these four keys, because it builds the
                    // names from j + 1.
                    HashMap<String, BigDecimal> h1 = new HashMap<>();
                    h1.put("user1", myScore);
                    h1.put("user2", leftScore);
                    h1.put("user3", topScore);
                    h1.put("user4", rightScore);
                    this.resultHistory.add(h1);
                    String str12 = ">>>>   my score = " + myScore + " leftscore = " + leftScore + " topscore = " + topScore + " rightscore = " + rightScore;
                    JSONObject jOb_user = new JSONObject();

                    try {
                        JSONObject jObj = new JSONObject();
                        // Seat s1 is the local player, with the saved avatar and the shown name.
                        // Seats s2 to s4 use their index as "pp" and look up the name in
                        // GameConfig.playerNames, so currentPlayer, roundCount and rightPlayer
                        // must be valid indexes into that array.
                        jObj.put("pp", PreferenceManager.getAvatarImage());
                        jObj.put("un", this.bottomUserName.getText().toString());
                        jObj.put("chips", 1);
                        jOb_user.put("s1", jObj);

                        jObj = new JSONObject();
                        jObj.put("pp", this.currentPlayer);
                        jObj.put("un", GameConfig.playerNames[this.currentPlayer]);
                        jObj.put("chips", 1);
                        jOb_user.put("s2", jObj);

                        jObj = new JSONObject();
                        jObj.put("pp", this.roundCount);
                        jObj.put("un", GameConfig.playerNames[this.roundCount]);
                        jObj.put("chips", 1);
                        jOb_user.put("s3", jObj);

                        jObj = new JSONObject();
                        jObj.put("pp", this.rightPlayer);
                        jObj.put("un", GameConfig.playerNames[this.rightPlayer]);
                        jObj.put("chips", 1);
                        jOb_user.put("s4", jObj);
                    } catch (JSONException e) {
                    }

                    JSONArray json_array = new JSONArray();
                    int length = this.resultHistory.size();
                    double[] totalScores = new double[4];

                    // For each recorded deal i, "total" is the running sum over deals 0..i. For
                    // example, round scores 3.1 and -2 give totals 3.1 and then 1.1.
                    for (int i = 0; i < this.resultHistory.size(); i++) {
                        try {
                            HashMap<String, BigDecimal> roundResults = this.resultHistory.get(i);
                            JSONObject roundJson = new JSONObject();
                            for (int j = 0; j < roundResults.size(); j++) {
                                JSONObject userScore = new JSONObject();
                                userScore.put("rtotal", roundResults.get("user" + (j + 1)));
                                BigDecimal total = BigDecimal.ZERO;
                                for (int k = 0; k <= i; k++) {
                                    total = total.add(this.resultHistory.get(k).get("user" + (j + 1)));
                                }
                                userScore.put("total", total);
                                // totalScores is filled only when dealCount is exactly 5. For a
                                // dealCount above 5 it stays all zero, and every seat then ties as
                                // winner below.
                                if (this.dealCount == 5) {
                                    userScore.put("wc", this.betAmount);
                                    totalScores[j] = total.doubleValue();
                                }
                                roundJson.put("g" + (j + 1), userScore);
                            }
                            json_array.put(roundJson);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }

                    json_array.toString();
                    JSONObject topScores = new JSONObject();

                    try {
                        JSONObject gameData = new JSONObject();
                        gameData.put("user", jOb_user);
                        gameData.put("result", json_array);

                        // From the fifth deal on the game is final and winners are named. Before
                        // that the result is marked "rematch".
                        if (this.dealCount >= 5) {
                            JSONArray winners = new JSONArray();
                            // rawScores keeps the seat order, because Arrays.sort below reorders
                            // totalScores in place.
                            double[] rawScores = new double[4];
                            for (int l = 0; l < 4; l++) {
                                rawScores[l] = totalScores[l];
                            }

                            Arrays.sort(totalScores);
                            double[] sortedScores = new double[4];
                            for (int l = 0; l < 4; l++) {
                                sortedScores[l] = totalScores[l];
                            }

                            ArrayList<Integer> topPlayers = new ArrayList<>();
                            for (int m = 0; m < 4; m++) {
                                // Every seat equal to the highest total is a winner, so ties give
                                // several winners. The comparison is exact double equality on sums
                                // converted from BigDecimal.
                                if (rawScores[m] == sortedScores[3]) {
                                    topPlayers.add(m + 1);
                                }
                            }

                            topPlayers.toString();
                            for (int n = 0; n < topPlayers.size(); n++) {
                                // The result is recorded only when seat 1, the local player, is
                                // among the winners. The winner count is passed along so shared
                                // wins can be told apart.
                                if (topPlayers.get(n) == 1) {
                                    recordGameResult(topPlayers.get(n), topPlayers.size());
                                }
                                String.valueOf(topPlayers.get(n));
                                winners.put(topPlayers.get(n));
                            }

                            winners.toString();
                            gameData.put("win", winners);
                            gameData.put("game", "new");
                        } else {
                            gameData.put("game", "rematch");
                        }

                        // The time 8000 is fixed in the payload, which is built but not sent
                        // anywhere in this method.
                        gameData.put("time", 8000);
                        topScores.put("data", gameData);
                    } catch (JSONException e) {
                    }

                    topScores.toString();
                    uiHandler.postDelayed(() -> {
                    }, 1000);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                }, this.animDuration + 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The trick winner leads the next trick.
            onSlotSelected(winnerSeat);
        }
    }

    /**
     * Resets all per-deal seat state and shows the start countdown. When shouldReshuffle is false,
     * cards are dealt at once with no countdown.
     */
    public final void startCountdown(boolean shouldReshuffle) {
        // Show necessary UI components
        firstSeatImage.setVisibility(View.VISIBLE);
        secondSeatImage.setVisibility(View.VISIBLE);
        thirdSeatImage.setVisibility(View.VISIBLE);
        fourthSeatImage.setVisibility(View.VISIBLE);

        // Cancel existing timer if any
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }

        // Clear pending cards
        if (pendingCards != null) {
            pendingCards.clear();
        }

        // Reset player states
        for (int i = 0; i < seatReady.length; i++) {
            seatReady[i] = false;
            seatBidDone[i] = false;
            seatPlayed[i] = false;
            cardsSelected[i] = false;
        }

        // Update UI for countdown
        pointValueText.setText(AnimationHelper.startBuilder(" ").append(dealCount).toString());

        countdownText.bringToFront();
        centerFrame.invalidate();
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(AnimationHelper.startBuilder("Game starts in ").append(countdownSeconds).append(" Seconds").toString());
        countdownFrame.bringToFront();

        if (shouldReshuffle) {
            // Start countdown timer
            delayTimer = new Timer();
            // The task runs on the timer thread: countdownSeconds is decremented there, and the UI
            // and the zero check run on the UI thread. The first tick fires at once, so the value
            // shown drops by one right away.
            delayTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    countdownSeconds--;
                    runOnUiThread(() -> {
                        // A value of zero or below ends the countdown, so a start value of 0 or
                        // less finishes on the first tick.
                        if (countdownSeconds <= 0) {
                            // Countdown finished
                            if (delayTimer != null) {
                                delayTimer.cancel();
                                delayTimer = null;
                            }

                            PrintStream printStream = System.out;
                            countdownText.setVisibility(View.GONE);


                                // From the second deal on, cards are dealt directly. On the first
                                // deal, the bet is collected and the game stats are saved before
                                // the cards animate to the center.
                                if (dealCount >= 2) {
                                    dealCards();
                                } else {
                                    // First deal - collect bet amount
                                    try {
                                        countdownText.setText("Collecting Bet Amount");
                                        countdownText.setVisibility(View.VISIBLE);
                                        countdownFrame.bringToFront();
                                        // The total bet is cast to int, so any fractional part is
                                        // dropped. For example, 12.9 becomes 12.
                                        betAmount = (int) dataManager.betAmountTotal;
                                        saveGameStats();
                                        animateCardsToCenter();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                        } else {
                            // Update countdown text
                            countdownText.setText(AnimationHelper.startBuilder("Game starts in ").append(countdownSeconds).append(" Seconds").toString());
                        }
                    });
                }
            }, 0, 1000);
        } else {
            // Start game immediately
            dealCards();
        }
    }

    /**
     * Rebuilds the hand display: every card view is hidden, then one view per entry in cardNames
     * is shown. cardNames must hold no more entries than cardViews has views.
     */
    public final void refreshCardViews() {
        // Hide all card views
        for (int i = 0; i < this.cardViews.length; i++) {
            this.cardViews[i].setVisibility(View.GONE);
        }

        // Update card views based on current hand
        for (int i = 0; i < this.cardNames.size(); i++) {
            for (int j = 0; j < cardCodes.length; j++) {
                // Matching uses contains, so a card name that holds more than one code gets the
                // background of the last code that matches.
                if (this.cardNames.get(i).contains(cardCodes[j])) {
                    // Check if it's a King and set appropriate background
                    if (this.cardNames.get(i).contains("K")) {
                        this.cardViews[i].setBackgroundResource(kingBackgrounds[j]);
                    } else {
                        this.cardViews[i].setBackgroundResource(cardBackgrounds[j]);
                    }
                    this.cardViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The tutorial step for click stage 1: it highlights card 6 and starts a looping arrow hint.
     * The text advances only when the button tag is "htp2", so repeated calls do not skip ahead.
     */
    public static void advanceTutorial(HowToPlayScreen screen) {
        if (screen.clickStage == 1) {
            screen.highlightCard(6);
            // The tag must be non-null here, or equals throws.
            if (screen.nextButton.getTag().equals("htp2")) {
                screen.tutorialPanel.setVisibility(View.VISIBLE);
                // The tag moves to "htp3" so the next click goes to the following tutorial step.
                screen.nextButton.setTag("htp3");
                screen.nextButton.getTag().toString();
                PrintStream printStream = System.out;
                AnimationHelper.startBuilder(">>>>>>>> skip value >>> ").append(screen.nextButton.getTag()).append(" <<< ").toString();
                PrintStream printStream2 = System.out;
                screen.tutorialText.setText(screen.getResources().getString(R.string.htp4));
            }
            // The arrow bobs by 30 scaled units. A repeat count of -1 loops it forever, and repeat
            // mode 2 reverses each pass, so it moves down and back until it is cleared elsewhere.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, screen.dataManager.scaledDistance(30));
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setRepeatMode(2);
            screen.arrowHint.setVisibility(View.VISIBLE);
            screen.arrowHint.startAnimation(translateAnimation);
        }
    }



}
