package com.welritia.callbreakoffline;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.calc.AnimationHelper;
import app.display.GameConfig;
import app.display.SoundManager;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import d.g.a.b.c_2;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;

public class HowToPlayScreen extends Activity implements View.OnClickListener {
    public final String[] levelCodes = new String[]{"L-10-1", "L-12-1", "L-13-1", "L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1"};
    public FrameLayout bidSelectionPopup;
    public FrameLayout boardLayer;
    public ImageView animatedCardTwo;
    public TextView playerOneText;
    public TextView leftCountText;
    public ImageView backgroundImage;
    public ImageView cardView6;
    public ImageView cardView7;
    public ImageView bottomCard;
    public ImageView cardView4;
    public ImageView playedCardImage;
    public ImageView flyingCard;
    public ImageView bottomRightCard;
    public ImageView rightTurnBg;
    public int currentPlayer;
    public int bidStep;
    public boolean animated = true;
    public boolean dealPending;
    public int cardStartX3;
    public Button[] actionButtons;
    public int seatYTop;
    public long animDuration;
    public ArrayList<String> playedCards;
    public int cardStartX;
    public int bottomYPos;
    public String currentSuit;
    public int enabledColor;
    public ImageView bottomUserTurnBg;
    public TextView tutorialText;
    public LinearLayout tutorialPanel;
    public ArrayList<String> handCards;
    public int betAmount;
    public ImageView[] cardViews2;
    public ArrayList<String> cardNames;
    public ArrayList<String> handThree;
    public ArrayList<String> handFour;
    public ImageView arrowHint;
    public int dimColor;
    public int currentIndex = 0;
    public ImageView bottomUserImage;
    public int continueCount = 0;
    public SquareProgressView leftUserProgress;
    public TextView northScoreText;
    public TextView bottomCountText;
    public ImageView leftTurnBg;
    public int bid1 = 0;
    public int bid2 = 0;
    public int bid3 = 0;
    public int bid4 = 0;
    public LinearLayout rootLayout;
    public int seat2Tricks = 0;
    public int seat3Tricks = 0;
    public int seat4Tricks = 0;
    public int seat1Tricks = 0;
    public TextView completionText;
    public long lastClickTime = 0;
    public int clickStage = 0;
    public ImageView controlImageOne;
    public ImageView controlImageTwo;
    public ImageView cardView3;
    public boolean gameOver;
    public ImageView controlImageThree;
    public SquareProgressView leftProgress;
    public int stepsDone = 0;
    public ImageView[] bottomCardViews, bottomAnimCards;
    public ImageView[] leftAnimCards, bottomCards;
    public FrameLayout centerFrame;
    public FrameLayout playedCardFrame;
    public int dealerPosition;
    public SoundManager gameController;
    public int instructionStep;
    public GameConfig dataManager;
    public static Handler uiHandler;
    public c_2 audioHelper;

    /**
     * Runs every animation off before switching visibility, because a view whose animation is
     * still attached can keep being drawn after it is set to GONE. All four arrays are indexed
     * with the length of leftAnimCards, so they must be at least that long.
     */
    public static void setHowToPlayImagesVisible(final HowToPlayScreen activity, final boolean visible) {
        for (int i = 0; i < activity.leftAnimCards.length; i++) {
            if (activity.bottomAnimCards[i].getAnimation() != null) {
                activity.bottomAnimCards[i].clearAnimation();
            }
            if (activity.leftAnimCards[i].getAnimation() != null) {
                activity.leftAnimCards[i].clearAnimation();
            }
            if (activity.bottomCardViews[i].getAnimation() != null) {
                activity.bottomCardViews[i].clearAnimation();
            }
            if (activity.bottomCards[i].getAnimation() != null) {
                activity.bottomCards[i].clearAnimation();
            }

            if (visible) {
                activity.bottomAnimCards[i].setVisibility(View.VISIBLE);
                activity.leftAnimCards[i].setVisibility(View.VISIBLE);
                activity.bottomCardViews[i].setVisibility(View.VISIBLE);
                activity.bottomCards[i].setVisibility(View.VISIBLE);
            } else {
                activity.bottomAnimCards[i].setVisibility(View.GONE);
                activity.leftAnimCards[i].setVisibility(View.GONE);
                activity.bottomCardViews[i].setVisibility(View.GONE);
                activity.bottomCards[i].setVisibility(View.GONE);
            }
        }
    }

    // groups the cards by suit (S, F, L, K) and sorts each group by value
    public final ArrayList<String> formatLabels(ArrayList<String> cards) {
        ArrayList<String>
                cardNames2 = new ArrayList<String>();


        // Card codes are read as suit letter, dash, number, dash, digit. Codes whose first letter
        // is not S, F, L or K are dropped from the result.
        if (cards != null) {

            Collections.sort(cards);

            ArrayList<Integer> s = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("S")) {
                    // Dropping the dashes turns the code into one integer, so values sort as
                    // numbers and not as text. For example "S-12-1" becomes 121 and "S-5-1"
                    // becomes 51, so 5 comes before 12. A part that is not numeric throws
                    // NumberFormatException.
                    String removeS = cards.get(i).replace("-", "");
                    removeS = removeS.replace("S", "");
                    s.add(Integer.valueOf(removeS));
                }
            }
            Collections.sort(s);
            for (int i = 0; i < s.size(); i++) {
                String s2 = String.valueOf(s.get(i));
                String append = null;

                // Rebuilds the dashed form from the integer. Three digits split 2+1 (121 gives
                // "12-1") and two digits split 1+1 (51 gives "5-1"). Only these two lengths are
                // expected here.
                if (s2.length() == 3) {
                    append = s2.substring(0, 2) + "-" + s2.charAt(2);
                } else {
                    append = s2.charAt(0) + "-" + s2.charAt(1);
                }

                cardNames2.add("S" + "-" + append);
            }
            ArrayList<Integer> f = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("F")) {
                    String removeF = cards.get(i).replace("-", "");
                    removeF = removeF.replace("F", "");
                    f.add(Integer.valueOf(removeF));
                }
            }
            Collections.sort(f);
            for (int i = 0; i < f.size(); i++) {
                String s2 = String.valueOf(f.get(i));
                String append = null;
                if (s2.length() == 3) {
                    append = s2.substring(0, 2) + "-" + s2.charAt(2);
                } else {
                    append = s2.charAt(0) + "-" + s2.charAt(1);
                }
                cardNames2.add("F" + "-" + append);
            }
            ArrayList<Integer> l = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("L")) {

                    String removeL = cards.get(i).replace("-", "");
                    removeL = removeL.replace("L", "");
                    Integer integer = Integer.valueOf(removeL);
                    l.add(integer);
                }
            }
            Collections.sort(l);

            for (int i = 0; i < l.size(); i++) {
                String s2 = String.valueOf(l.get(i));
                String append = null;
                if (s2.length() == 3) {
                    append = s2.substring(0, 2) + "-" + s2.charAt(2);
                } else {
                    append = s2.charAt(0) + "-" + s2.charAt(1);
                }
                cardNames2.add("L" + "-" + append);
            }
            ArrayList<Integer> k = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("K")) {
                    String removeK = cards.get(i).replace("-", "");
                    removeK = removeK.replace("K", "");
                    k.add(Integer.valueOf(removeK));
                }
            }
            Collections.sort(k);
            for (int i = 0; i < k.size(); i++) {
                String s2 = String.valueOf(k.get(i));
                String append = null;
                if (s2.length() == 3) {
                    append = s2.substring(0, 2) + "-" + s2.charAt(2);
                } else {
                    append = s2.charAt(0) + "-" + s2.charAt(1);
                }
                cardNames2.add("K" + "-" + append);
            }
        }
        return cardNames2;
    }

    /**
     * Enables and dims each card in the user's hand under the follow rules. Index j of handCards
     * must match cardViews2[j], so the hand and the views have to be rebuilt together. When
     * dealPending is false every card is disabled but keeps the undimmed colour. A suit of "N" (no
     * card led yet) enables every card.
     */
    public final void updateCardButtons() {
        if (dealPending) {

            if (!currentSuit.equals("N")) {

                Boolean flag1 = false, flag2 = false;

                int suitPlayedMax = 0, trumpPlayedMax = 0, suitHandMax = 0, trumpHandMax = 0;

                // Finds the highest led-suit card and the highest K card already on the table.
                // Suits are matched with contains(), so the suit letter must not appear anywhere
                // else in a code.
                if (playedCards.size() > 0)
                    try {
                        for (int i = 0; i < playedCards.size(); i++) {
                            if (playedCards.get(i).contains(currentSuit)
                                    || playedCards.get(i).contains("K")
                                    ) {
                                String[] temp2 = playedCards.get(i).split("-");
                                Integer integer = Integer.valueOf(temp2[1]);
                                if (playedCards.get(i).contains(currentSuit)) {
                                    if (integer > suitPlayedMax) {
                                        suitPlayedMax = integer.intValue();
                                    }
                                } else if (integer > trumpPlayedMax) {
                                    trumpPlayedMax = integer.intValue();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                // Because the hand is kept in ascending order, this first match is the lowest
                // led-suit card that still beats the table.
                try {
                    for (int i = 0; i < handCards.size(); i++) {
                        if (handCards.get(i).contains(currentSuit)) {
                            String suitHand = handCards.get(i);

                            suitHand = suitHand.split("-")[1];
                            int maxCard1 = Integer.parseInt(suitHand);
                            if (maxCard1 > 0 && suitPlayedMax < maxCard1) {
                                suitHandMax = maxCard1;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int j = 0;


                // Same search for the lowest K card that beats the highest K already played. It
                // stays 0 when no K card in the hand can beat it.
                try {
                    for (j = 0; j < handCards.size(); j++) {
                        if (handCards.get(j).contains("K")) {
                            String suitHand = handCards.get(j);
                            suitHand = suitHand.split("-")[1];
                            int maxCard1 = Integer.parseInt(suitHand);
                            if (maxCard1 > 0 && trumpPlayedMax < maxCard1) {
                                trumpHandMax = maxCard1;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    for (j = 0; j < handCards.size(); j++) {

                        if (handCards.get(j).contains("K")) {
                            flag2 = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                for (j = 0; j < handCards.size(); j++) {
                    if (handCards.get(j).contains(currentSuit)) {
                        flag1 = true;
                        break;
                    }
                }


                for (j = 0; j < this.handCards.size(); j++) {

                    if (flag1) {// hand holds the led suit
                        try {
                            if (handCards.get(j).contains(currentSuit)) {
                                String suitHand = handCards.get(j);
                                suitHand = suitHand.split("-")[1];
                                int maxCard = Integer.parseInt(suitHand);

                                // When the hand holds the led suit, only that suit is playable. A
                                // card lower than the lowest winning card is blocked, unless a K
                                // has already been played. In that case any card of the suit is
                                // allowed, since none can win.
                                if (maxCard < suitHandMax && trumpPlayedMax <= 0) {
                                    cardViews2[j].setColorFilter(dimColor);
                                    cardViews2[j].setEnabled(false);
                                } else {
                                    cardViews2[j].setColorFilter(enabledColor);
                                    cardViews2[j].setEnabled(true);
                                }
                            } else {
                                cardViews2[j].setColorFilter(dimColor);
                                cardViews2[j].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        if (flag2) {// hand holds a trump
                            try {
                                if (handCards.get(j).contains("K")) {
                                    String suitHand = handCards.get(j);
                                    suitHand = suitHand.split("-")[1];
                                    int maxCard = Integer.parseInt(suitHand);
                                    // With no led suit in hand but a K available, only K cards
                                    // that beat the table are allowed. If none can beat it
                                    // (trumpHandMax is 0), every card is enabled.
                                    if ((trumpHandMax != 0) && maxCard < trumpHandMax) {
                                        cardViews2[j].setColorFilter(dimColor);
                                        cardViews2[j].setEnabled(false);
                                    } else {
                                        cardViews2[j].setColorFilter(enabledColor);
                                        cardViews2[j].setEnabled(true);
                                    }
                                } else {
                                    if (trumpHandMax == 0) {
                                        cardViews2[j].setColorFilter(enabledColor);
                                        cardViews2[j].setEnabled(true);
                                    } else {
                                        cardViews2[j].setColorFilter(dimColor);
                                        cardViews2[j].setEnabled(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            cardViews2[j].setColorFilter(enabledColor);
                            cardViews2[j].setEnabled(true);
                        }
                    }
                }

            } else {
                for (int i = 0; i < this.handCards.size(); i++) {
                    cardViews2[i].setColorFilter(enabledColor);
                    cardViews2[i].setEnabled(true);
                }
            }
        } else {
            for (int i = 0; i < this.handCards.size(); i++) {
                cardViews2[i].setColorFilter(enabledColor);
                cardViews2[i].setEnabled(false);
            }
        }
    }

    /**
     * Seat must be 1 to 4; any other value leaves label null. The count shown is tricks won over
     * bid, for example "2 / 3" after seat 1's second trick with bid1 at 3.
     */
    public final void updateScoreLabel(int seat) {
        String scoreText = "";
        if (seat == 1)
            scoreText = String.valueOf(++seat1Tricks);

        if (seat == 2)
            scoreText = String.valueOf(++seat2Tricks);

        if (seat == 3)
            scoreText = String.valueOf(++seat3Tricks);

        if (seat == 4)
            scoreText = String.valueOf(++seat4Tricks);

        TextView label = null;
        int bid = 0;

        if (seat == 2) {
            label = leftCountText;
            bid = bid2;
        } else if (seat == 3) {
            label = northScoreText;
            bid = bid3;
        } else if (seat == 4) {
            label = playerOneText;
            bid = bid4;
        } else if (seat == 1) {
            label = bottomCountText;
            bid = bid1;
        }

        label.setText(scoreText + " / " + bid);

        playScaleAnimation(label);

        if (cardView3.getAnimation() != null)
            cardView3.clearAnimation();
        if (flyingCard.getAnimation() != null)
            flyingCard.clearAnimation();
        if (cardView7.getAnimation() != null)
            cardView7.clearAnimation();
        if (bottomCard.getAnimation() != null)
            bottomCard.clearAnimation();
        if (cardView4.getAnimation() != null)
            cardView4.clearAnimation();
        if (playedCardImage.getAnimation() != null)
            playedCardImage.clearAnimation();
        if (cardView6.getAnimation() != null)
            cardView6.clearAnimation();

        cardView3.setVisibility(View.GONE);
        flyingCard.setVisibility(View.GONE);
        cardView7.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        cardView4.setVisibility(View.GONE);
        playedCardImage.setVisibility(View.GONE);
        cardView6.setVisibility(View.GONE);

        // Clears any dimming from the previous trick but leaves the enabled state unchanged.
        for (int j = 0; j < cardViews2.length; j++) {
            cardViews2[j].setColorFilter(enabledColor);
        }
    }

    /**
     * Steps through the seats in order during the demo bidding. Seats above 4 wrap by subtracting
     * 4, so 5 becomes 1.
     */
    public final void playDemoStep(final int targetSeat) {
        int pos = targetSeat > 4 ? (targetSeat - 4) : targetSeat;


        switch (pos) {
            case 5:
            // The user's seat returns without scheduling a next step. The demo then waits for the
            // user to pick a bid from the popup.
            case 1:
                if (PreferenceManager.isVibrateOn()) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(400);
                }
                showGlow(bottomUserTurnBg);
                stepsDone++;
                for (int i = 0; i < actionButtons.length; i++) {
                    actionButtons[i].setEnabled(true);
                }
                backgroundImage.setVisibility(View.VISIBLE);
                bidSelectionPopup.setVisibility(View.VISIBLE);
                completionText.setVisibility(View.VISIBLE);
                setControlsEnabled(false);
                return;
            case 2:
                showGlow(leftTurnBg);
                stepsDone++;
                // The bid stored for scoring comes from calculateHandScore, while the label text
                // passed here is fixed.
                bid2 = calculateHandScore(cardNames);
                showBidLabel(2, "3");
                break;
            case 3:
                showGlow(bottomRightCard);
                stepsDone++;
                bid3 = calculateHandScore(handThree);
                showBidLabel(3, "3");
                break;
            case 4:
                showGlow(rightTurnBg);
                stepsDone++;
                bid4 = calculateHandScore(handFour);
                showBidLabel(4, "1");
                break;
            default:
                break;
        }

        if (uiHandler == null)
            uiHandler = new Handler();
        // move on to the next seat after a short delay
        uiHandler.postDelayed(new
                                      Runnable() {
                                          public void run() {
                                              // stepsDone counts the seats that have bid. After
                                              // all four, the tutorial moves on to the first
                                              // instruction.
                                              if ((stepsDone < 4))
                                                  playDemoStep(pos + 1);
                                              else {
                                                  showInstruction(dealerPosition);
                                              }
                                          }
                                      },

                1500);
    }

    // reacts only to the cards the tutorial asks the user to play
    public static void onTutorialCardClicked(final HowToPlayScreen screen, View view) {
        try {
            if (SystemClock.elapsedRealtime() - screen.lastClickTime >= 100) {
                screen.lastClickTime = SystemClock.elapsedRealtime();
                for (int i = 0; i < screen.cardViews2.length; i++) {
                    if (screen.clickStage == 0 && i == 7 && view == screen.cardViews2[i]) {
                        screen.tutorialPanel.setVisibility(View.GONE);
                        screen.arrowHint.clearAnimation();
                        screen.arrowHint.setVisibility(View.GONE);
                        screen.clickStage++;
                        if (!screen.gameOver && screen.dealPending && screen.cardViews2[i].isEnabled()) {
                            screen.playCardAt(i);
                        }
                    }
                    if ((screen.clickStage == 1 || screen.clickStage == 3) && i == 6 && view == screen.cardViews2[i]) {
                        screen.clickStage++;
                        screen.tutorialPanel.setVisibility(View.GONE);
                        screen.arrowHint.clearAnimation();
                        screen.arrowHint.setVisibility(View.GONE);
                        if (!screen.gameOver && screen.dealPending && screen.cardViews2[i].isEnabled()) {
                            screen.playCardAt(i);
                            // Only the click made in stage 3 (clickStage now 4) schedules the end
                            // of the tutorial round, one second later.
                            if (screen.clickStage >= 3) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        screen.onTutorialRoundPlayed();
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves one tenth of the way from one toward len, with the gap rounded to 2 significant
     * digits. For example one=1, len=2 gives 1.1. Equal values return len, and a smaller len
     * returns the negation of one.
     */
    public final BigDecimal adjustTowardTarget(BigDecimal one, BigDecimal len) {
        if (len.compareTo(one) == 1) {
            BigDecimal add = len.subtract(one, new MathContext(2));
            BigDecimal ret = BigDecimal.ZERO;
            add = add.divide(new BigDecimal(10));
            ret = one.add(add);

            return ret;
        } else if (len.compareTo(one) != 0) {
            len = one.negate();
        }
        return len;
    }

    /**
     * Adds up the top offsets of every parent up to the root, giving the view's top in root
     * coordinates. The view must be attached to a window.
     */
    public final int getAbsoluteTop(View view) {
        if (view.getParent() == view.getRootView())
            return view.getTop();
        else
            return view.getTop() + getAbsoluteTop((View) view.getParent());
    }

    public final void setControlsEnabled(boolean enabled) {

        bottomUserImage.setEnabled(enabled);
        controlImageTwo.setEnabled(enabled);
        controlImageOne.setEnabled(enabled);
        controlImageThree.setEnabled(enabled);
    }

    /**
     * Winner 1 is the user. maxBid divides the bet, so it must not be 0, or ArithmeticException is
     * thrown.
     */
    public final void recordGameResult(int winner, int maxBid) {
        if (winner == 1) {
            GameConfig.gamesWon++;
            long gameWonCont = (int) PreferenceManager.getGameWonCount();
            gameWonCont++;
            PreferenceManager.prefs.edit().putLong("GameWonCount", gameWonCont).commit();
            int increment = PreferenceManager.getQuestWonGame() + 1;
            PreferenceManager.prefs.edit().putInt("quest_wongame", increment).commit();
            int biggestWin = (int) PreferenceManager.getBiggestWin();
            // Integer division: a bet of 100 with maxBid 3 records 400 / 3 = 133.
            int newWin = (betAmount * 4) / maxBid;

            if (newWin > biggestWin) {
                PreferenceManager.prefs.edit().putLong("BiggestWin", newWin).commit();
                biggestWin = (int) PreferenceManager.getBiggestWin();
            }
            int chips_final = (int) PreferenceManager.getChips();
            int chips_changed = AnimationHelper.applyWinnings(betAmount, 4, maxBid, chips_final);
            chips_final = chips_changed;
            PreferenceManager.setChips(chips_final);
            int chips = (int) PreferenceManager.getChips();
            if (chips > (int) PreferenceManager.getHighestChipLevel()) {
                PreferenceManager.setHighestChipLevel(chips);
            }
            continueCount = 0;
        } else {
            // A loss writes 0 under a separate key and grows continueCount. A win resets
            // continueCount to 0.
            PreferenceManager.prefs.edit().putLong("GameWoncontinueCount", 0).commit();
            continueCount++;
        }
        // Message codes 333 and 2020 go to WinnerScreenSolo only while its handler exists;
        // otherwise they are dropped.
        if (PreferenceManager.getGameWonCount() >= 3 && !PreferenceManager.isSubmitClicked()) {
            Message msg = new Message();
            msg.what = 333;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg);
            }
        }
        if (PreferenceManager.getGamePlayCount() >= 20 && PreferenceManager.getGameWonCount() == 1 && !PreferenceManager.isSubmitClicked()) {
            Message msg = new Message();
            msg.what = 2020;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The index must refer to handCards before removal. resetHand then redraws the remaining hand
     * so that the views line up with the list again.
     */
    public final void removeCardAt(final int cardIndex) {
        bottomCard.setVisibility(View.VISIBLE);
        bottomCard.bringToFront();

        try {
            if (handCards.size() > 0)
                handCards.remove(cardIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resetHand();
        } catch (ArrayIndexOutOfBoundsException ae) {
            ae.printStackTrace();
        }
        boardLayer.invalidate();
    }

    /**
     * Runs resumeAfterCardTurn halfway through a card animation. If uiHandler is still null, the
     * exception is caught and the follow-up is skipped.
     */
    public static void scheduleFollowUp(final HowToPlayScreen activity) {
        try {
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    activity.resumeAfterCardTurn();
                }
            }, activity.animDuration / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the middle number of a code, for example 12 for "L-12-1". A code without a dash
     * throws.
     */
    public final int parseCardValue(String targetCard) {
        String targetNumeric = targetCard.split("-")[1];
        return Integer.parseInt(targetNumeric);
    }

    public final void animateCardPlay(final String targetCard) {
        gameController.playThrowCard();
        if (playedCardImage.getAnimation() != null) {
            playedCardImage.clearAnimation();
        }
        playedCardImage.setVisibility(View.GONE);

        // Every card code contained in targetCard sets the images, so a later match overwrites an
        // earlier one. K cards use their own image set.
        for (int i = 0; i < cardCodes.length; i++) {
            if (targetCard.contains(cardCodes[i])) {
                if (targetCard.contains("K")) {
                    flyingCard.setBackgroundResource(kCardImages[i]);
                    playedCardImage.setImageResource(kCardImages[i]);
                } else {
                    flyingCard.setBackgroundResource(plainCardImages[i]);
                    playedCardImage.setImageResource(plainCardImages[i]);
                }
            }
        }
        // show it moving!
        float deltaX = cardStartX - cardStartX3;
        float deltaY = seatYTop - bottomYPos;
        final AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        // The rotation starts 50 ms late but is 50 ms shorter, so it ends together with the move.
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animationSet.addAnimation(rotate);

        TranslateAnimation an2 = new TranslateAnimation(0f, deltaX, 0, deltaY);
        an2.setDuration(animDuration);
        animationSet.addAnimation(an2);

        // The flying copy is not kept at its end position. The static played card is shown in its
        // place when the animation ends.
        animationSet.setFillAfter(false);
        playedCardFrame.bringToFront();
        centerFrame.invalidate();
        boardLayer.invalidate();
        flyingCard.setVisibility(View.VISIBLE);
        if (animated) {
            flyingCard.startAnimation(animationSet);
        } else {
            flyingCard.setVisibility(View.GONE);
            playedCardImage.setVisibility(View.VISIBLE);
            boardLayer.invalidate();
            bringCardsToFront();
        }

        // --------listener for when animation completes
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                try {
                    flyingCard.setVisibility(View.GONE);
                    playedCardImage.setVisibility(View.VISIBLE);
                    playedCardFrame.bringToFront();

                    boardLayer.invalidate();


                    // Four cards on the table complete a trick. Otherwise the next seat is called
                    // to play.
                    if (playedCards.size() == 4) {
                        scheduleFollowUp(HowToPlayScreen.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                advanceTutorial(HowToPlayScreen.this);
                            }
                        }, 1000);
                    } else {
                        onSlotSelected(4);
                    }
                    bringCardsToFront();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void showInstruction(final int demoStep) {
        // Maps the dealer to the seat that leads: 4 to 1, 1 or 5 to 2, 2 to 3, 3 to 4. Any other
        // value gives 0.
        int pos = (demoStep == 4) ? 1 : (demoStep == 1 || demoStep == 5) ? 2 : (demoStep == 2) ? 3 : (demoStep == 3) ? 4 : 0;
        instructionStep = pos;
        onSlotSelected(instructionStep);
        if (clickStage == 0) {
            highlightCard(7);
        }

        tutorialPanel.setVisibility(View.VISIBLE);
        tutorialText.setText(getResources().getString(R.string.htp3));

        // The arrow bounces 30 scaled pixels down and back until it is cleared by a card click.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, dataManager.scaledPixels(30));
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        arrowHint.setVisibility(View.VISIBLE);
        arrowHint.startAnimation(animation);

    }


}
