package com.welritia.callbreakoffline;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import app.cyranix.ui.BaseActivity;
import app.display.DebugLog;
import app.display.GameConfig;
import app.display.SoundManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static Handler uiHandler;

    public RelativeLayout rightUserFrame;
    public RelativeLayout bottomUserFrame;
    public RelativeLayout topUserFrame;
    public RelativeLayout leftUserFrame;
    public CountDownTimer turnCountDownTimer;
    public Timer cardTimer;

    public ImageView actionImageOne;
    public ImageView actionImageTwo;
    public ImageView actionImageThree;
    public Timer bidTimer;
    public ImageView actionImageFour;

    public ProgressBar leftPicLoader;
    public LinearLayout chatLayout;
    public FrameLayout overlayFrame;
    public ProgressBar topPicLoader;
    public LinearLayout menuLayout;
    public ProgressBar rightPicLoader;
    public TextView statusLabel;
    public SquareProgressView turnProgressView;

    public TextView bidLabelTop;
    public LinearLayout handLayout;
    public TextView bidLabelBottom;
    public SoundManager soundManager;
    public TextView bidLabelLeft;
    public TextView bidCountLabelRight;
    public TextView bidLabelRight;
    public TextView bidCountLabelLeft;
    public TextView bidCountLabelTop;
    public Animation popAnimation;
    public TextView bidCountLabelBottom;
    public TextView infoText;
    public ImageView avatarImage;

    public int pileAEndX;
    public ConstraintLayout.a cardLayoutParams;
    public Dialog exitDialog;

    public String logTag = PlayingActivity.class.getSimpleName();
    public boolean canPlay = true;
    public boolean gameEnded = false;
    public boolean[] leftPlayerFlags = new boolean[4];
    public boolean[] rightPlayerFlags = new boolean[4];
    public boolean[] pileLocked = new boolean[4];
    public boolean[] bootFlags = new boolean[4];
    public boolean isBusy = false;
    public boolean firstRound = true;
    public int cardAnimDuration = 350;
    public int turnCount = 0;
    public ImageView[] playerCardViews = new ImageView[4];
    public TextView[] playerNameLabels = new TextView[4];
    public ImageView[] handCardViews = new ImageView[13];
    public ArrayList<String> playedCards2 = new ArrayList<>();
    public ArrayList<String> remainingCards = new ArrayList<>();
    public String trumpSuit = "N";
    public boolean roundStarted = false;
    public boolean isWaitingForUser = false;
    public GameConfig gameConfig = GameConfig.getInstance();


    /**
     * Shows seat's bid over its player frame and sets that seat's count label to "0 / bid". In
     * both labels, "nil" is shown as "00". Seats 1 to 4 are bottom, left, top and right. Any other
     * seat leaves bidLabel null, so the call fails with a NullPointerException.
     */
    public final void showBidBubble(int seat, String bidValue) {
        int x = 0, y = 0;
        int[] coords = new int[]{0, 0};
        TextView bidLabel = null, bidLabel2 = null;


        if (seat == 2) {
            leftUserFrame.getLocationOnScreen(coords);
            // Positions are given on a 1280x720 design grid and scaled to the device. For example,
            // on a 1920-wide screen the x becomes 165*1920/1280 = 247.
            x = gameConfig.screenWidth * 165 / 1280;
            y = gameConfig.screenHeight * 260 / 720;
            bidLabel = bidLabelLeft;
            bidLabel2 = bidCountLabelLeft;

        } else if (seat == 3) {
            topUserFrame.getLocationOnScreen(coords);
            int w = bidLabelBottom.getMeasuredWidth();
            int h = bidLabelBottom.getMeasuredHeight();
            int measuredSize[] = {w, h};
            // The top seat is offset by bidLabelBottom's measured size, not bidLabelTop's. This
            // works only after layout has run, since before that the size is 0.
            x = gameConfig.safeWidth * 570 / 1280 - measuredSize[0];
            y = gameConfig.safeHeight * 125 / 720 - measuredSize[1];
            bidLabel = bidLabelTop;
            bidLabel2 = bidCountLabelTop;
        } else if (seat == 4) {
            rightUserFrame.getLocationOnScreen(coords);
            int w = bidLabelRight.getMeasuredWidth();
            int h = bidLabelRight.getMeasuredHeight();
            int measuredSize[] = {w, h};

            x = gameConfig.safeWidth * 1200 / 1280 - measuredSize[0];
            y = gameConfig.safeHeight * 280 / 720 - measuredSize[1];
            bidLabel = bidLabelRight;
            bidLabel2 = bidCountLabelRight;
        } else if (seat == 1) {

            displayHand(true);

            bottomUserFrame.getLocationOnScreen(coords);
            x = gameConfig.screenWidth * 162 / 1280;
            y = gameConfig.screenHeight * 510 / 720;

            bidLabel = bidLabelBottom;
            bidLabel2 = bidCountLabelBottom;
        }

        bidLabel.setX(x);
        bidLabel.setY(y);
        bidLabel.setText(getResources().getString(R.string.i_bid).replace("##", bidValue.replace("nil", "00")));

        bidLabel2.setText("0 / " + bidValue.replace("nil", "00"));
        final TextView finalBidLabel = bidLabel;
        playPopAnimation(bidLabel2);
        bidLabel.setVisibility(View.VISIBLE);
        Handler handler = uiHandler;
        // The auto-hide is scheduled only while uiHandler exists. After resetRound has cleared it,
        // the bubble stays visible.
        if (handler != null) {
            // hide the bubble again after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finalBidLabel.getVisibility() == View.VISIBLE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalBidLabel.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            }, 1500);
        }
    }

    /**
     * Stops a round. stopRequested is set first so that running work can see it, and then timers,
     * pending handler posts and animations are cancelled. Because uiHandler is set to null,
     * showBidBubble's delayed hide is not scheduled afterwards.
     */
    public static void resetRound(PlayingActivity activity) {
        activity.gameConfig.stopRequested = true;
        if (activity.cardTimer != null) {
            activity.cardTimer.cancel();
            activity.cardTimer = null;
        }
        if (PlayingActivity.uiHandler != null) {
            PlayingActivity.uiHandler.removeCallbacksAndMessages(null);
            PlayingActivity.uiHandler = null;
        }
        if (activity.actionImageFour.getAnimation() != null) {
            activity.actionImageFour.clearAnimation();
        }
        if (activity.actionImageTwo.getAnimation() != null) {
            activity.actionImageTwo.clearAnimation();
        }
        if (activity.actionImageOne.getAnimation() != null) {
            activity.actionImageOne.clearAnimation();
        }
        if (activity.actionImageThree.getAnimation() != null) {
            activity.actionImageThree.clearAnimation();
        }
        try {
            if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(activity.exitDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.gameEnded = false;
        // This block only runs when isWaitingForUser is false, so resetting the flag inside it has
        // no effect. While waiting for the user, lastMessage, pendingItems and bidTimer are all
        // kept.
        if (!activity.isWaitingForUser) {
            activity.isWaitingForUser = false;
            activity.gameConfig.lastMessage = "";
            activity.gameConfig.pendingItems.clear();
            PlayingActivity.uiHandler = null;
            if (activity.bidTimer != null) {
                activity.bidTimer.cancel();
                activity.bidTimer = null;
            }
        }
        try {
            if (activity.soundManager != null) {
                SoundManager musicPlayback = activity.soundManager;
                try {
                    // Music is paused and rewound only while the app is in the foreground and
                    // unlocked. Each step is guarded separately, so a failure here does not stop
                    // clearPendingState from running.
                    if (SoundManager.musicPlayer != null && SoundManager.musicPlayer.isPlaying()
                            && musicPlayback.isAppInForeground() && !musicPlayback.isKeyguardLocked()) {
                        SoundManager.musicPlayer.pause();
                        SoundManager.musicPlayer.seekTo(0);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            activity.clearPendingState();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Sorts a hand into suit groups in the fixed order S, F, L, K, each ascending by its numeric
     * part. Cards of any other suit letter are dropped. A null list gives an empty result. Note
     * that the input list itself is sorted in place.
     */
    public final ArrayList<String> sortCards(ArrayList<String> cards) {

        ArrayList<String> sortedCards = new ArrayList<>();
        if (cards != null) {
            Collections.sort(cards);

            ArrayList<Integer> itemS = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("S")) {
                    // Stripping the dashes and the suit letter leaves the digits as one integer.
                    // For example "S-12-1" becomes 121 and "S-9-1" becomes 91, so 91 sorts before
                    // 121 numerically. Compared as strings, "S-12-1" would come first.
                    String k = cards.get(i).replace("-", "");
                    k = k.replace("S", "");

                    itemS.add(Integer.valueOf(k));
                }
            }

            // This numeric sort replaces the string order from the earlier Collections.sort. The
            // earlier sort only affects which cards are collected here, not their output order.
            Collections.sort(itemS);
            for (int i = 0; i < itemS.size(); i++) {
                String cardValue = String.valueOf(itemS.get(i));
                // This rebuilds the dashed form from the digits by assuming the last digit is the
                // part after the second dash. So 121 becomes "12-1" and 91 becomes "9-1". A value
                // with any other digit count would be rebuilt wrongly.
                if (cardValue.length() == 3) {
                    cardValue = cardValue.substring(0, 2) + "-" + cardValue.charAt(2);
                } else {
                    cardValue = cardValue.charAt(0) + "-" + cardValue.charAt(1);
                }

                sortedCards.add("S-" + cardValue);
            }


            ArrayList<Integer> itemF = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("F")) {
                    String k = cards.get(i).replace("-", "");
                    k = k.replace("F", "");

                    itemF.add(Integer.valueOf(k));
                }
            }

            Collections.sort(itemF);
            for (int i = 0; i < itemF.size(); i++) {
                String cardValue = String.valueOf(itemF.get(i));
                if (cardValue.length() == 3) {
                    cardValue = cardValue.substring(0, 2) + "-" + cardValue.charAt(2);
                } else {
                    cardValue = cardValue.charAt(0) + "-" + cardValue.charAt(1);
                }

                sortedCards.add("F-" + cardValue);
            }

            ArrayList<Integer> itemL = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("L")) {
                    String k = cards.get(i).replace("-", "");
                    k = k.replace("L", "");

                    itemL.add(Integer.valueOf(k));
                }
            }

            Collections.sort(itemL);
            for (int i = 0; i < itemL.size(); i++) {
                String cardValue = String.valueOf(itemL.get(i));
                if (cardValue.length() == 3) {
                    cardValue = cardValue.substring(0, 2) + "-" + cardValue.charAt(2);
                } else {
                    cardValue = cardValue.charAt(0) + "-" + cardValue.charAt(1);
                }

                sortedCards.add("L-" + cardValue);
            }

            ArrayList<Integer> itemK = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("K")) {
                    String k = cards.get(i).replace("-", "");
                    k = k.replace("K", "");

                    itemK.add(Integer.valueOf(k));
                }
            }

            Collections.sort(itemK);
            for (int i = 0; i < itemK.size(); i++) {
                String cardValue = String.valueOf(itemK.get(i));
                if (cardValue.length() == 3) {
                    cardValue = cardValue.substring(0, 2) + "-" + cardValue.charAt(2);
                } else {
                    cardValue = cardValue.charAt(0) + "-" + cardValue.charAt(1);
                }

                sortedCards.add("K-" + cardValue);
            }
        }

        return sortedCards;
    }


    /**
     * Picks the card a computer seat throws from cardsToPick. The first entry of priorityCards is
     * the choice. When firstRound is false, an empty priority list returns null. When firstRound
     * is true, it returns the string "0" instead, so callers must handle both.
     */
    public final String chooseCardToThrow(int currentPlayer, ArrayList<String> cardsToPick) {

        String throwableCard = "";
        String cardToDisplay = "";

        ArrayList<String> priorityCards = new ArrayList<>();
        ArrayList<String> cards = new ArrayList<>();

        int kingCard = 0;
        int trumpCard = 0;

        // The two branches follow the same suit ladder. Where they differ is how the trump case
        // ranks and picks cards, and that only the second branch applies the "14"/"13" override at
        // the end.
        if (!firstRound) {

            refreshTurnState();

            Log.e("TAG", "decideCardToThrow: if smart robot " + firstRound);
            cards = cardsToPick;

            //sort in right order
            cards = sortCards(cards);

            // With trumpSuit "N", this walks a fixed ladder and keeps the first hit.
            // findCardForRank is tried in the order K, S, L, F, then findHonorCard in the same
            // order. If nothing matches, the whole sorted hand is the candidate list.
            if (trumpSuit.equals("N")) {
                boolean s = hasSuitPlayed(currentPlayer, "S");
                boolean f = hasSuitPlayed(currentPlayer, "F");
                boolean l = hasSuitPlayed(currentPlayer, "L");
                boolean k = hasSuitPlayed(currentPlayer, "K");


                String kCard = findCardForRank("K", cards);
                if (kCard != null) {
                    priorityCards.add(kCard);
                } else {
                    String sCard = findCardForRank("S", cards);
                    // A suit that currentPlayer has flagged by hasSuitPlayed is skipped. The
                    // exception is when K is also flagged, in which case the suit is still
                    // allowed. K itself is never skipped by this check.
                    if (s && !k) {
                        sCard = null;
                    }
                    if (sCard != null) {
                        priorityCards.add(sCard);
                    } else {
                        String lCard = findCardForRank("L", cards);
                        if (l && !k) {
                            lCard = null;
                        }
                        if (lCard != null) {
                            priorityCards.add(lCard);
                        } else {

                            String fCard = findCardForRank("F", cards);
                            if (f && !k) {
                                fCard = null;
                            }

                            if (fCard != null) {
                                priorityCards.add(fCard);
                            } else {

                                String kCardh = findHonorCard("K", cards);
                                if (kCardh != null) {
                                    priorityCards.add(kCardh);
                                } else {
                                    String sCardh = findHonorCard("S", cards);
                                    if (s && !k) {
                                        sCardh = null;
                                    }
                                    if (sCardh != null) {
                                        priorityCards.add(sCardh);
                                    } else {

                                        String lCardh = findHonorCard("L", cards);
                                        if (l && !k) {
                                            lCardh = null;
                                        }
                                        if (lCardh != null) {
                                            priorityCards.add(lCardh);
                                        } else {

                                            String fCardh = findHonorCard("F", cards);
                                            if (f && !k) {
                                                fCardh = null;
                                            }

                                            if (fCardh != null) {
                                                priorityCards.add(fCardh);
                                            } else {
                                                // At this point priorityCards refers to the same
                                                // list as cards, not a copy.
                                                priorityCards = cards;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {

                // This scans the cards already on the table. trumpCard ends up as the highest rank
                // of trumpSuit seen there, and kingCard as the highest K rank among cards that are
                // not trumpSuit. The rank is the number between the first and second dash, so
                // "K-10-1" gives 10. Both values stay 0 when the table is empty. A malformed entry
                // stops the scan at that point but keeps the values found so far.
                if (remainingCards.size() > 0) {
                    cardToDisplay = remainingCards.get(0);
                    try {
                        for (int i = 0; i < remainingCards.size(); i++) {
                            if (remainingCards.get(i).contains(trumpSuit) || remainingCards.get(i).contains("K")) {

                                if (remainingCards.get(i).contains(trumpSuit)) {
                                    if (Integer.parseInt(remainingCards.get(i).split("-")[1]) > trumpCard) {

                                        trumpCard = Integer.parseInt(remainingCards.get(i).split("-")[1]);

                                    }
                                } else {
                                    if (Integer.parseInt(remainingCards.get(i).split("-")[1]) > kingCard) {

                                        kingCard = Integer.parseInt(remainingCards.get(i).split("-")[1]);

                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int highTrump = findNextBid(cards, trumpCard);
                int k = findKingValueAbove(cards, kingCard);
                //throw low card.
                boolean spade = hasSpade(cards);

                boolean trump = hasTrumpCard(cards);


                // This loop can add to priorityCards several times over, once per card, so only
                // the first entry added decides the throw.
                for (int i = 0; i < cards.size(); i++) {

                    if (trump) {
                        try {
                            // With four cards on the table, a trump below the current high trump
                            // is preferred, but only if k is nonzero. The index must be greater
                            // than 0, so a match at position 0 is ignored here.
                            if (remainingCards.size() == 4) {
                                if (findFirstIndexBelow(cards, trumpSuit, trumpCard) > 0) {
                                    if (k != 0) {
                                        priorityCards.add(cards.get(findFirstIndexBelow(cards, trumpSuit, trumpCard)));
                                        continue;
                                    }
                                }
                            }

                            if (cards.get(i).contains(trumpSuit)) {

                                int val = Integer.parseInt(cards.get(i).split("-")[1]);

                                // Below the trump threshold, or once a K has been played, this
                                // adds the card found by findLastIndexWithRank instead of the card
                                // itself.
                                if (val >= highTrump && kingCard <= 0) {
                                    priorityCards.add(cards.get(i));
                                } else {
                                    priorityCards.add(cards.get(findLastIndexWithRank(cards, trumpSuit)));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (spade) {

                        try {

                            if (cards.get(i).contains("K")) {
                                // A K card is kept only when k is 0 or the card's rank reaches k.
                                // When k is nonzero, cards of other suits are never added.
                                if (k == 0 || Integer.parseInt(cards.get(i).split("-")[1]) >= k) {
                                    priorityCards.add(cards.get(i));
                                }
                            } else {

                                if (k == 0) {
                                    priorityCards.add(cards.get(i));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        priorityCards.add(findLowestCard(cards));
                    }
                }
            }

            //get right card to be thrown ...
            throwableCard = ">>>>> throwableCard = " + priorityCards;

            if (priorityCards.size() != 0) {
                return priorityCards.get(0);
            }
            return null;
        } else {

            refreshTurnState();
            Log.e("TAG", "decideCardToThrow: else smart robot " + firstRound);


            cards = cardsToPick;

            //sort in right order
            cards = sortCards(cards);

            String userCard = ">>>>>>>>>>  user all sorted...cards = " + cards;


            String l = Arrays.toString(leftPlayerFlags);
            String m = Arrays.toString(rightPlayerFlags);
            String n = Arrays.toString(pileLocked);
            String o = Arrays.toString(bootFlags);

            if (trumpSuit.equals("N")) {
                boolean s = hasSuitPlayed(currentPlayer, "S");
                boolean f = hasSuitPlayed(currentPlayer, "F");
                boolean l2 = hasSuitPlayed(currentPlayer, "L");
                boolean k = hasSuitPlayed(currentPlayer, "K");


                String kCard = findCardForRank("K", cards);
                if (kCard != null) {
                    priorityCards.add(kCard);
                } else {
                    String sCard = findCardForRank("S", cards);
                    if (s && !k) {
                        sCard = null;
                    }
                    if (sCard != null) {
                        priorityCards.add(sCard);
                    } else {
                        String lCard = findCardForRank("L", cards);
                        if (l2 && !k) {
                            lCard = null;
                        }
                        if (lCard != null) {
                            priorityCards.add(lCard);
                        } else {

                            String fCard = findCardForRank("F", cards);
                            if (f && !k) {
                                fCard = null;
                            }

                            if (fCard != null) {
                                priorityCards.add(fCard);
                            } else {

                                String kCardh = findHonorCard("K", cards);
                                if (kCardh != null) {
                                    priorityCards.add(kCardh);
                                } else {
                                    String sCardh = findHonorCard("S", cards);
                                    if (s && !k) {
                                        sCardh = null;
                                    }
                                    if (sCardh != null) {
                                        priorityCards.add(sCardh);
                                    } else {

                                        String lCardh = findHonorCard("L", cards);
                                        if (l2 && !k) {
                                            lCardh = null;
                                        }
                                        if (lCardh != null) {
                                            priorityCards.add(lCardh);
                                        } else {

                                            String fCardh = findHonorCard("F", cards);
                                            if (f && !k) {
                                                fCardh = null;
                                            }

                                            if (fCardh != null) {
                                                priorityCards.add(fCardh);
                                            } else {
                                                priorityCards = cards;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {

                if (remainingCards.size() > 0) {
                    cardToDisplay = remainingCards.get(0);
                    try {
                        for (int i = 0; i < remainingCards.size(); i++) {

                            if (remainingCards.get(i).contains(trumpSuit) || remainingCards.get(i).contains("K")) {

                                //remaining card list contains the trump card ...
                                if (remainingCards.get(i).contains(trumpSuit)) {

                                    if (Integer.parseInt(remainingCards.get(i).split("-")[1]) > trumpCard) {
                                        trumpCard = Integer.parseInt(remainingCards.get(i).split("-")[1]);
                                    }

                                } else {

                                    if (Integer.parseInt(remainingCards.get(i).split("-")[1]) > kingCard) {
                                        kingCard = Integer.parseInt(remainingCards.get(i).split("-")[1]);
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int highTrumpX = findHighestTrumpValue(cards, trumpCard);
                int k = findKingValueAbove(cards, kingCard);
                //throw low card.
                boolean spade = hasSpade(cards);

                boolean trump = hasTrumpCard(cards);


                // The label lets an early winning choice clear priorityCards and end the loop
                // straight away, so none of the later additions can displace it.
                cardLoop:
                for (int i = 0; i < cards.size(); i++) {

                    if (trump) {

                        try {
                            int index = findFirstCardAbove(cards, trumpSuit, trumpCard);

                            String aboveCard;
                            if (index != -1) {
                                aboveCard = cards.get(index);
                            } else {
                                aboveCard = "";
                            }

                            // With exactly three cards on the table and no outside K higher on it
                            // (or when trump is K itself), the first trump that beats trumpCard is
                            // thrown.
                            if (aboveCard.contains(trumpSuit) && remainingCards.size() == 3
                                    && Integer.parseInt(aboveCard.split("-")[1]) > trumpCard
                                    && (kingCard <= 0 || trumpSuit.equals("K"))) {
                                String card = "";

                                card = cards.get(findFirstCardAbove(cards, trumpSuit, trumpCard));

                                priorityCards.add(cards.get(findFirstCardAbove(cards, trumpSuit, trumpCard)));
                                continue;
                            }

                            String card = findCardForRank(trumpSuit, cards);
                            // A trump from findCardForRank is taken when no S card lies on the
                            // table, or when trump is K.
                            if (card != null && (!hasSpade(remainingCards) || trumpSuit.equals("K"))) {
                                priorityCards.add(card);
                                continue;
                            }

                            if (!cards.get(i).contains(trumpSuit)) {
                                continue;
                            }

                            String allTrumpOfuttar = ">>>>>>>....All uttar cards = " + playedCards2;

                            // skip the higher ranks of the suit that were already played
                            int value = highTrumpX + 1;
                            while (value <= 14) {
                                String tt = ">>>>> higher cards::::" + trumpSuit + "-" + value + "-1";
                                DebugLog.print(tt);

                                if (!playedCards2.contains(trumpSuit + "-" + value + "-1")) {
                                    break;
                                }
                                value++;
                            }
                            boolean isHighest = value > 14;

                            if ((kingCard <= 0 || trumpSuit.equals("K")) && isHighest && highTrumpX > trumpCard) {

                                String card7 = findCardMatching(trumpSuit, "" + highTrumpX, cards);

                                priorityCards.clear();

                                priorityCards.add(findCardMatching(trumpSuit, "" + highTrumpX, cards));

                                break cardLoop;
                            }

                            // highTrumpX is reassigned inside the loop. Later iterations therefore
                            // start the played-card walk from findNextBid's value, not from
                            // findHighestTrumpValue's.
                            highTrumpX = findNextBid(cards, trumpCard);
                            String myNum = cards.get(i).split("-")[1];

                            int nu = Integer.parseInt(cards.get(i).split("-")[1]);

                            if (nu >= highTrumpX && (kingCard <= 0 || trumpSuit.equals("K")) && highTrumpX > trumpCard) {

                                String vvvv = cards.get(i);

                                priorityCards.clear();

                                priorityCards.add(cards.get(i));

                                break cardLoop;
                            }

                            // The first call's result is discarded. Only the second call adds a
                            // card.
                            findLowestCardOf(cards, trumpSuit);
                            priorityCards.add(findLowestCardOf(cards, trumpSuit));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (spade) {

                        try {

                            if (cards.get(i).contains("K")) {
                                if (k == 0 || Integer.parseInt(cards.get(i).split("-")[1]) >= k) {
                                    priorityCards.add(cards.get(i));
                                }
                            } else {

                                if (k == 0) {
                                    priorityCards.add(cards.get(i));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        priorityCards.add(findLowestCard(cards));
                    }
                }
            }

            //get right card to be thrown ...
            throwableCard = ">>>>> throwableCard = " + priorityCards;

            // Except when three cards are on the table, a trump of rank 14 among the candidates
            // always wins. If the 14 has been played and is no longer on the table, a trump of
            // rank 13 among the candidates wins instead.
            if (remainingCards.size() != 3) {


                try {


                    if (containsCardInList(trumpSuit, "14", priorityCards)) {

                        String championCard = findCardMatching(trumpSuit, "14", priorityCards);

                        priorityCards.clear();
                        priorityCards.add(championCard);

                        String commaNoted = ">>>>>  throwableCard ,,,,,,,,,smart.... " +
                                " = " + priorityCards;


                    } else {


                        boolean has14 = containsPlayedCard(trumpSuit, "14");

                        boolean has14Remaining = containsCardInList(trumpSuit, "14", remainingCards);

                        if (has14 && !has14Remaining) {

                            boolean has13 = containsCardInList(trumpSuit, "13", priorityCards);

                            if (has13) {
                                String highest = findCardMatching(trumpSuit, "13", priorityCards);

                                priorityCards.clear();
                                priorityCards.add(highest);

                                String commaNoted = ">>>>> throwableCard ,,,,,,,,,smart.... " +
                                        "= " + priorityCards;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //get right card to be thrown ...
            return priorityCards.size() > 0 ? priorityCards.get(0) : "0";
        }

    }


}
