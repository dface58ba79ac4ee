package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.EastCardAnimationListener;
import app.cyranix.ui.NorthCardAnimationListener;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;
import java.io.PrintStream;
import java.util.ArrayList;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    public static Handler uiHandler;
    public String TAG = PlayingActivity.class.getSimpleName();
    public boolean isActive = true;

    // Start and end coordinates of the card flights to the trick area
    public int eastStartX;
    public int northStartX;
    public int eastStartY;
    public int northStartY;
    public int bottomY;
    public int eastEndX;
    public int northEndX;
    public int cardStartX;
    public int eastEndY;
    public int northEndY;
    public int cardStartY;


    public ImageView glowImageTop;
    public ImageView glowImageLeft;
    public ImageView glowImageBottom;
    public ImageView bottomCardCount;
    public FrameLayout overlayFrame;
    public ImageView bottomCard;
    public TextView playerNameBottom;
    public TextView bidLabelTop;
    public FrameLayout backMenuFrame;
    public LinearLayout bottomBar;
    public LinearLayout rightCardsLayout;
    public ImageView northTrickCard;
    public ImageView eastTrickCard;
    public ImageView northMovingCard;
    public ImageView eastMovingCard;
    public FrameLayout boardLayer;
    public FrameLayout cardLayer;
    public LinearLayout chatLayout;
    public TextView bidCountLabelRight;
    public SoundManager soundManager;

    public ProgressBar bottomPicLoader;
    public ProgressBar leftPicLoader;
    public ImageView avatarImage;
    public TextView infoText;
    public ProgressBar northTimerBar;
    public ImageView bottomHandCards[] = new ImageView[13];
    public ImageView cardBacks[] = new ImageView[13];
    public int cardOffsets[] = new int[13];
    public Animation fadeAnimation;
    public ArrayList<String> bottomHand = new ArrayList<>();
    public ArrayList<String> leftHand = new ArrayList<>();
    public ArrayList<String> northHand = new ArrayList<>();
    public ArrayList<String> pileFourCards = new ArrayList<>();
    public ArrayList<String> playedCards2 = new ArrayList<>();

    public ArrayList<String> remainingCards = new ArrayList<>();
    public boolean canPlayCard = false;
    public long animDuration = 300L;
    public String trumpSuit = "N";



    public int dimColor = Color.argb(150, 77, 77, 77);

    public static final String[] CARD_CODES = {
            "S-14-1", "S-13-1", "S-12-1",
            "F-14-1", "F-13-1", "F-12-1",
            "K-9-1", "K-8-1", "K-14-1", "K-13-1", "K-12-1", "L-14-1", "L-13-1", "L-12-1", "K-11-1", "K-10-1"
    };

    public Button scoreButton;



    public int clearColor = Color.argb(0, 0, 0, 0);
    public GameConfig gameConfig = GameConfig.getInstance();
    public boolean isClickLocked = false;



    public boolean canCollect = true;

    public boolean gameEnded = false;

    public boolean autoPlay = false;

    public boolean firstRound = true;
    public Dialog bonusDialog;
    public ImageView[] magicBoxImages = new ImageView[4];
    public TextView[] collectLabels = new TextView[4];
    public TextView[] timerLabels = new TextView[4];
    public int currentIndex = 0;
    public boolean[] boxClaimed = new boolean[4];
    public long[] boxDurations = {60000L, 120000L, 180000L, 300000L};


    /**
     * Flies the north player's card from its seat to the north trick slot and shows the card's
     * face there.
     */
    public static void animateCardB(PlayingActivity activity, String card) {
        PrintStream out = System.out;
        activity.soundManager.playThrowCard();
        if (activity.northTrickCard.getAnimation() != null) {
            activity.northTrickCard.clearAnimation();
        }
        activity.northTrickCard.setVisibility(View.GONE);
        // There is no break, so if several CARD_NAMES entries match, the last one sets the image.
        // A card containing "K" takes its image from cardHukumImageIds instead of CARD_IMAGE_IDS.
        for (int i = 0; i < CARD_NAMES.length; i++) {
            if (card.contains(CARD_NAMES[i])) {
                if (card.contains("K")) {
                    activity.northMovingCard.setBackgroundResource(activity.cardHukumImageIds[i]);
                    activity.northTrickCard.setImageResource(activity.cardHukumImageIds[i]);
                } else {
                    activity.northMovingCard.setBackgroundResource(CARD_IMAGE_IDS[i]);
                    activity.northTrickCard.setImageResource(CARD_IMAGE_IDS[i]);
                }
            }
        }
        float dx = activity.northEndX - activity.northStartX;
        float dy = activity.northEndY - activity.northStartY;

        AnimationSet set = new AnimationSet(true);
        // Pivot types of 1 mean RELATIVE_TO_SELF, so the card flips half a turn about its own
        // centre while it travels.
        RotateAnimation flip = new RotateAnimation(0f, 180f, 1, 0.5f, 1, 0.5f);
        flip.setStartOffset(50);  // small delay before flipping
        // The flip starts 50 ms late and is 50 ms shorter, so it ends with the move. With
        // animDuration 300 it runs from 50 ms to 300 ms.
        flip.setDuration(activity.animDuration - 50);
        set.addAnimation(flip);

        TranslateAnimation moveAnim = new TranslateAnimation(0f, dx, 0f, dy);
        moveAnim.setDuration(activity.animDuration);
        set.addAnimation(moveAnim);

        set.setFillAfter(false);

        activity.overlayFrame.bringToFront();
        activity.boardLayer.invalidate();
        activity.cardLayer.invalidate();
        activity.northMovingCard.setVisibility(View.VISIBLE);
        // When the screen is not active, no animation runs. The card goes straight to its trick
        // slot, so the board stays in the same state as after a finished flight.
        if (activity.isActive) {
            activity.northMovingCard.startAnimation(set);
        } else {
            activity.northMovingCard.setVisibility(View.GONE);
            activity.northTrickCard.setVisibility(View.VISIBLE);
            activity.cardLayer.invalidate();
            activity.bringHandsToFront();
        }
        activity.refreshBoard();
        // This listener is attached after startAnimation has already been called on the set.
        set.setAnimationListener(new NorthCardAnimationListener(activity));
    }

    /**
     * Flies the east player's card to the east trick slot. It does the same as animateCardB, but
     * it also raises the hands before the flight starts.
     */
    public static void animateCardC(PlayingActivity activity, String card) {
        PrintStream out = System.out;
        activity.soundManager.playThrowCard();
        if (activity.eastTrickCard.getAnimation() != null) {
            activity.eastTrickCard.clearAnimation();
        }
        activity.eastTrickCard.setVisibility(View.GONE);
        for (int i = 0; i < CARD_NAMES.length; i++) {
            if (card.contains(CARD_NAMES[i])) {
                if (card.contains("K")) {
                    activity.eastMovingCard.setBackgroundResource(activity.cardHukumImageIds[i]);
                    activity.eastTrickCard.setImageResource(activity.cardHukumImageIds[i]);
                } else {
                    activity.eastMovingCard.setBackgroundResource(CARD_IMAGE_IDS[i]);
                    activity.eastTrickCard.setImageResource(CARD_IMAGE_IDS[i]);
                }
            }
        }
        float dx = activity.eastEndX - activity.eastStartX;
        float dy = activity.eastEndY - activity.eastStartY;
        activity.bringHandsToFront();

        AnimationSet set = new AnimationSet(true);
        RotateAnimation flip = new RotateAnimation(0f, 180f, 1, 0.5f, 1, 0.5f);
        flip.setStartOffset(50);  // small delay before flipping
        flip.setDuration(activity.animDuration - 50);
        set.addAnimation(flip);

        TranslateAnimation moveAnim = new TranslateAnimation(0f, dx, 0f, dy);
        moveAnim.setDuration(activity.animDuration);
        set.addAnimation(moveAnim);

        set.setFillAfter(false);

        activity.overlayFrame.bringToFront();
        activity.boardLayer.invalidate();
        activity.cardLayer.invalidate();
        activity.eastMovingCard.setVisibility(View.VISIBLE);
        if (activity.isActive) {
            activity.eastMovingCard.startAnimation(set);
        } else {
            activity.eastMovingCard.setVisibility(View.GONE);
            activity.eastTrickCard.setVisibility(View.VISIBLE);
            activity.cardLayer.invalidate();
            activity.bringHandsToFront();
        }
        activity.refreshBoard();
        set.setAnimationListener(new EastCardAnimationListener(activity));
    }

    public static void relayoutPlayerHand(PlayingActivity activity) {
        activity.layoutPlayerHand();
    }

    /**
     * Plays the bottom player's card at the given hand index. It records the card in the trick,
     * then flies it to the table. When the flight ends, the turn passes on or the trick is closed.
     */
    public final void playCardAt(final int currentIndex) {

        PrintStream out = System.out;

        soundManager.playThrowCard();

        // This is reset for every new play. It lets the end-of-flight step below run only once for
        // this card.
        canCollect = true;

        final ImageView cardView = bottomHandCards[currentIndex];

        cardView.setDrawingCacheEnabled(true);

        // With an empty hand, nothing is recorded and no face is set, but the flight still starts
        // from this card's slot.
        if (bottomHand.size() > 0) {
            final String card = bottomHand.get(currentIndex);
            remainingCards.add(card);
            playedCards2.add(card);

            int i = 0;
            while (true) {
                if (i < CARD_NAMES.length) {
                    if (card.contains(CARD_NAMES[i])) {
                        // The value "N" means no suit has been led in this trick. The first card
                        // played sets it to the prefix before the first "-". For example, "L-12-1"
                        // gives "L".
                        if (trumpSuit.equals("N")) {
                            trumpSuit = CARD_NAMES[i].split("-")[0];
                        }
                        break;
                    }
                    i++;
                } else {
                    // A card that matches no entry in CARD_NAMES falls back to index 0 for its
                    // image.
                    i = 0;
                    break;
                }
            }
            bottomCard.setVisibility(View.INVISIBLE);
            if (card.contains("K")) {
                cardView.setImageResource(cardHukumImageIds[i]);
                bottomCard.setImageResource(cardHukumImageIds[i]);
            } else {
                cardView.setImageResource(CARD_IMAGE_IDS[i]);
                bottomCard.setImageResource(CARD_IMAGE_IDS[i]);
            }

        }

        bottomCard.setVisibility(View.GONE);
        // The horizontal distance runs from this card's own slot offset to the shared start of the
        // trick area. The vertical distance is the same for every hand card.
        final float dx = cardStartX - cardOffsets[currentIndex];
        final float dy = cardStartY - bottomY;


        PrintStream out1 = System.out;
        remainingCards.size();

        PrintStream out2 = System.out;

        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new LinearInterpolator());

        RotateAnimation flip = new RotateAnimation(0f, 180f, 1, 0.5f, 1, 0.5f);
        flip.setStartOffset(50);  // small delay before flipping
        flip.setInterpolator(new LinearInterpolator());
        flip.setDuration(animDuration - 50);
        set.addAnimation(flip);

        TranslateAnimation moveAnim = new TranslateAnimation(0f, dx, 0f, dy);
        moveAnim.setDuration(animDuration);
        moveAnim.setInterpolator(new LinearInterpolator());
        set.addAnimation(moveAnim);

        set.setFillAfter(false);

        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The canCollect check keeps removeCardAt and the turn change from running twice
                // for the same play.
                if (canCollect) {
                    canCollect = false;
                    canPlayCard = false;
                    overlayFrame.bringToFront();
                    updateCardStates();
                    removeCardAt(currentIndex);
                    // Four cards on the table means the trick is complete and goes to
                    // finishCardPlay. Otherwise the next seat is 2, which is west.
                    if (remainingCards.size() == 4) {
                        finishCardPlay(PlayingActivity.this);
                    } else {
                        playSeatCard(2);
                    }
                }

                cardView.bringToFront();
                cardLayer.invalidate();
                refreshBoard();
                layoutPlayerHand();
                bringHandsToFront();

                PrintStream out = System.out;

            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        if (this.isActive) {
            cardView.bringToFront();
            cardView.startAnimation(set);
        } else {
            // Without animation, the card leaves the hand at once. The redraw follows at half the
            // duration, and the hand is laid out again at nine tenths of it. With 300 ms, those
            // are 150 ms and 270 ms.
            if (canCollect) {
                canCollect = false;
                removeCardAt(currentIndex);
            }
            if (uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        cardView.bringToFront();
                        cardLayer.invalidate();
                        refreshBoard();
                    }
                }, animDuration / 2);
            }
            if (uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        relayoutPlayerHand(PlayingActivity.this);
                    }
                }, animDuration - animDuration / 10);
            }

        }

    }

    /**
     * Returns true as soon as any card contains "K". An empty hand gives false.
     */
    public final boolean hasSpade(ArrayList<String> bottomHand) {
        try {
            int i = 0;
            while (true) {
                if (i >= bottomHand.size()) {
                    return false;
                }
                String str = bottomHand.get(i);
                if (str.contains("K")) {
                    return true;
                }
                i++;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Seat codes are 1 for the bottom player, 2 for west, 3 for north and 4 for east. For a
     * computer seat, the card is chosen and recorded in the trick at once, but it is only animated
     * 1000 ms later. If uiHandler is null, that card leaves the hand without ever being shown.
     */
    public final void playSeatCard(int cardCode) {

        if (cardCode == 2) {// west
            showPlayerTurnGlow(bottomCardCount);
            final String card = chooseCardToThrow(2, leftHand);
            remainingCards.add(card);
            playedCards2.add(card);


            if (trumpSuit.equals("N")) {
                trumpSuit = card.split("-")[0];
            }
            if (leftHand.size() > 0) {
                leftHand.remove(card);
            }
            if (uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        animateCardA(PlayingActivity.this, card);
                        // In auto play, the next step is taken from inside the delayed runnable,
                        // right after the card starts its flight.
                        if (autoPlay) {
                            autoPlayPlaying(PlayingActivity.this);
                        }
                    }
                }, 1000);
            }


        } else if (cardCode == 3) {//north
            showPlayerTurnGlow(glowImageBottom);
            final String card = chooseCardToThrow(3, northHand);
            remainingCards.add(card);
            playedCards2.add(card);

            if (trumpSuit.equals("N")) {
                trumpSuit = card.split("-")[0];
            }
            if (northHand.size() > 0) {
                northHand.remove(card);
            }

            if (uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    public void run() {

                        try {
                            animateCardB(PlayingActivity.this, card);
                            if (autoPlay) {
                                showNorthPlayedCards(PlayingActivity.this);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 1000);
            }


        } else if (cardCode == 4) {//east
            showPlayerTurnGlow(glowImageTop);
            final String card = chooseCardToThrow(4, pileFourCards);


            remainingCards.add(card);
            playedCards2.add(card);

            if (trumpSuit.equals("N")) {
                trumpSuit = card.split("-")[0];
            }
            if (pileFourCards.size() > 0) {
                pileFourCards.remove(card);
            }
            if (uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        animateCardC(PlayingActivity.this, card);
                        if (autoPlay) {
                            showEastPlayedCards(PlayingActivity.this);
                        }
                    }
                }, 1000);
            }


        } else if (cardCode == 1) {
            // Seat 1 is the human turn. The other screens get message 2009, and the hand is
            // unlocked for a tap.
            vibrateIfEnabled();

            if (ProfileScreen.handler != null) {
                ProfileScreen.handler.sendEmptyMessage(2009);
            }
            if (ScoreScreenSolo.handler != null) {
                ScoreScreenSolo.handler.sendEmptyMessage(2009);
            }
            showPlayerTurnGlow(glowImageLeft);
            canPlayCard = true;
            isClickLocked = false;
            updateCardStates();
            // With two cards left, the score button is dimmed to 0.6 alpha and disabled.
            if (bottomHand.size() == 2) {
                scoreButton.setEnabled(false);
                scoreButton.setAlpha(0.6f);

            }
            // With one card left there is no choice, so that card is thrown automatically after
            // 1000 ms.
            if (bottomHand.size() == 1) {
                if (uiHandler != null) {
                    uiHandler.postDelayed(new Runnable() {
                        public void run() {

                            try {
                                throwCardAt(PlayingActivity.this, 0);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 1000);
                }


            }

            String handLog = ">>>>>> mycard aaray = " + bottomHand;
        }

    }

    public final void refreshBoard() {
        backMenuFrame.bringToFront();
        boardLayer.invalidate();
    }

    /**
     * Shows the magic box timer dialog, replacing any earlier one. Each of the four boxes shows
     * its length from boxDurations, for example 60000 ms for box 0.
     */
    public void showTimerDialog() {
        if (bonusDialog != null) {
            if (bonusDialog.isShowing()) {
                bonusDialog.dismiss();
            }
            bonusDialog = null;
        }

        bonusDialog = new Dialog(this, R.style.Theme_Transparent);
        // Feature 1 is FEATURE_NO_TITLE.
        bonusDialog.requestWindowFeature(1);
        bonusDialog.setContentView(R.layout.magic_box_timer);

        if (bonusDialog.getWindow() != null) {
            bonusDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }

        bonusDialog.setCancelable(false);
        bonusDialog.setCanceledOnTouchOutside(true);

        Window window = bonusDialog.getWindow();
        // Flag 32 is FLAG_NOT_TOUCH_MODAL, so touches outside the dialog reach the activity behind
        // it.
        window.setFlags(32, 32);


        // Any touch on the dialog's own window closes it. Returning false still lets the touch
        // reach the views.
        window.getDecorView().setOnTouchListener((v, event) -> {
            bonusDialog.dismiss();
            return false;
        });

        // Views are found by the names frm_time_i, tv_timer_i and collecti for i from 0 to 3. The
        // layout must define all of them, or the setText below gets a null view.
        for (int i = 0; i < magicBoxImages.length; i++) {
            magicBoxImages[i] = (ImageView) bonusDialog.findViewById(getResources().getIdentifier("frm_time_" + i, "id", getPackageName()));
            timerLabels[i] = (TextView) bonusDialog.findViewById(getResources().getIdentifier("tv_timer_" + i, "id", getPackageName()));
            collectLabels[i] = (TextView) bonusDialog.findViewById(getResources().getIdentifier("collect" + i, "id", getPackageName()));

            timerLabels[i].setText(String.format("%s", formatTime(boxDurations[i])));
            timerLabels[i].setTypeface(AppFonts.regular, Typeface.NORMAL);
            collectLabels[i].setTypeface(AppFonts.regular, Typeface.NORMAL);

        }

    }

    /**
     * Dims and disables the hand cards that may not be played this turn. A card's value is the
     * number between its first two "-".
     */
    public final void updateCardStates() {
        if (canPlayCard) {

            // Nothing has been led yet, so every card in the hand may be played.
            if (trumpSuit.equals("N")) {
                int j = 0;
                while (j < bottomHand.size()) {
                    bottomHandCards[j].setColorFilter(clearColor);
                    bottomHandCards[j].setEnabled(true);
                    j++;
                }
            } else {
                int maxTrump;
                int maxKing;
                // Finds the highest value of the led suit and the highest "K" card already on the
                // table. Both stay 0 when the table is empty. A parse failure keeps the values
                // found so far.
                if (remainingCards.size() > 0) {
                    String firstPlayed = remainingCards.get(0);
                    int k = 0;
                    maxTrump = 0;
                    maxKing = 0;

                    try {
                        while (k < remainingCards.size()) {
                            if (remainingCards.get(k).contains(trumpSuit) || remainingCards.get(k).contains("K")) {
                                int cardValue = Integer.parseInt(remainingCards.get(k).split("-")[1]);
                                if (remainingCards.get(k).contains(trumpSuit)) {
                                    if (cardValue > maxTrump) {
                                        maxTrump = cardValue;
                                    }
                                } else if (cardValue > maxKing) {
                                    maxKing = cardValue;
                                }
                            }
                            k++;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    maxTrump = 0;
                    maxKing = 0;
                }

                // These are the thresholds a card must meet to be allowed, using the values
                // returned by findNextBid and findKingValueAbove.
                int nextTrumpValue = findNextBid(bottomHand, maxTrump);
                int nextKingValue = findKingValueAbove(bottomHand, maxKing);

                boolean foundTrump = hasSpade(bottomHand);
                boolean foundTrump2 = hasTrumpCard(bottomHand);

                for (int index = 0; index < bottomHand.size(); index++) {
                    // A hand holding the led suit must play that suit. A lower card is blocked
                    // only when no "K" card is on the table yet.
                    if (foundTrump2) {
                        try {
                            if (bottomHand.get(index).contains(trumpSuit)) {
                                int cardValue = Integer.parseInt(bottomHand.get(index).split("-")[1]);
                                if (cardValue < nextTrumpValue && maxKing <= 0) {
                                    bottomHandCards[index].setColorFilter(dimColor);
                                    bottomHandCards[index].setEnabled(false);
                                } else {
                                    bottomHandCards[index].setColorFilter(clearColor);
                                    bottomHandCards[index].setEnabled(true);
                                }
                            } else {
                                bottomHandCards[index].setColorFilter(dimColor);
                                bottomHandCards[index].setEnabled(false);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (foundTrump) {
                        try {
                            if (bottomHand.get(index).contains("K")) {
                                int cardValue = Integer.parseInt(bottomHand.get(index).split("-")[1]);
                                if (nextKingValue != 0 && cardValue < nextKingValue) {
                                    bottomHandCards[index].setColorFilter(dimColor);
                                    bottomHandCards[index].setEnabled(false);
                                } else {
                                    bottomHandCards[index].setColorFilter(clearColor);
                                    bottomHandCards[index].setEnabled(true);
                                }
                            } else if (nextKingValue == 0) {
                                bottomHandCards[index].setColorFilter(clearColor);
                                bottomHandCards[index].setEnabled(true);
                            } else {
                                bottomHandCards[index].setColorFilter(dimColor);
                                bottomHandCards[index].setEnabled(false);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        bottomHandCards[index].setColorFilter(clearColor);
                        bottomHandCards[index].setEnabled(true);
                    }
                }
            }

        } else {

            // Outside the player's turn, the cards keep their normal colour but cannot be tapped.
            int i2 = 0;
            while (i2 < bottomHand.size()) {
                bottomHandCards[i2].setColorFilter(clearColor);
                bottomHandCards[i2].setEnabled(false);
                i2++;
            }
        }
    }

}
