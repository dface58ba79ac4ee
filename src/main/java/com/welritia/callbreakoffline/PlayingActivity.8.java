package com.welritia.callbreakoffline;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.DealAnimationRunnable;
import app.display.GameConfig;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Timer cardTimer;
    public CountDownTimer timer;
    public String tag = PlayingActivity.class.getSimpleName();

    public TextView bidLabelTop;

    public TextView handScoreText;
    public TextView betAmountText;
    public TextView infoText;
    public TextView countdownText;
    public Animation fadeAnimation;
    public TextView pointValueText;
    public ImageView actionImageOne;
    public ImageView actionImageTwo;
    public ImageView actionImageThree;
    public ImageView actionImageFour;
    public ImageView avatarEast;
    public ImageView glowImageLeft;
    public ImageView avatarWest;
    public ImageView glowImageTop;
    public ImageView leftCard;
    public ImageView cardImageSix;
    public ImageView avatarNorth;
    public ImageView rightCard;
    public ImageView avatarSouth;
    public ImageView glowImageBottom;
    public ImageView bottomCard;
    public ImageView bottomCardCount;
    public ImageView bottomBootAmount;
    public ImageView dealCardThree;
    public ImageView dealCardTwo;
    public ImageView avatarImage;
    public FrameLayout boardLayer;
    public FrameLayout cardLayer;
    public GameConfig gameConfig = GameConfig.getInstance();
    public boolean gameEnded = false;
    public int turnIndex = 0;
    public Button scoreButton;
    public SquareProgressView progressView;
    public SquareProgressView bottomProgress2;
    public FrameLayout overlayFrame;
    public boolean[] leftPlayerFlags = new boolean[4];
    public boolean[] rightPlayerFlags = new boolean[4];
    public boolean[] pileLocked = new boolean[4];
    public boolean[] bootFlags = new boolean[4];
    public Random random = new Random();
    public ImageView[] bottomHandCards = new ImageView[13];
    public ImageView[] leftAnimCards = new ImageView[13];
    public ImageView[] rightCards = new ImageView[13];
    public ImageView[] bottomAnimCards = new ImageView[13];
    public ImageView[] bottomCardViews = new ImageView[13];
    public ImageView[] cardViews = new ImageView[13];
    public ImageView[] cardBacks = new ImageView[13];
    public ImageView[] rightHandCardViews = new ImageView[13];
    public int[] cardOffsets = new int[13];
    public ArrayList<String> bottomHand = new ArrayList<>();
    public ArrayList<String> northHand = new ArrayList<>();
    public ArrayList<String> pileFourCards = new ArrayList<>();
    public ArrayList<String> playedCards2 = new ArrayList<>();
    public boolean canPlayCard = false;
    public int countdownSeconds = 0;
    public String trumpSuit = "N";
    public TextView handScoreNorth;
    public int roundNumber = 0;
    public int baseBet = 100;
    public boolean betCollecting = false;
    public boolean betStarted = false;
    public float cardWidth;
    public float cardHeight;
    public AnimationDrawable glowAnimation;
    public int leadPlayerIndex = 0;

    public boolean isClickLocked = false;
    public long lastClickTime = 0L;
    public AlphaAnimation clickAnimation = new AlphaAnimation(1.0F, 0.5F);
    public boolean cardsDealt = false;
    public static Handler uiHandler;

    // Returns the number after the dash in a bid, or 2 when there is none.
    public final int parseBid(String bid) {
        // A bid with no dash, such as "5", yields the default of 2; "x-4" yields 4, and a
        // non-numeric part after the dash throws NumberFormatException.
        String[] k = bid.split("-");
        int k1 = 2;
        if (k.length > 1) {

            k1 = Integer.parseInt(k[1]);
        }
        return k1;
    }

    public final void setSeatsVisible(boolean avatarVisible) {
        if (this.avatarEast.getAnimation() != null) {
            this.avatarEast.clearAnimation();
        }
        if (this.avatarWest.getAnimation() != null) {
            this.avatarWest.clearAnimation();
        }
        if (this.avatarSouth.getAnimation() != null) {
            this.avatarSouth.clearAnimation();
        }
        if (this.avatarNorth.getAnimation() != null) {
            this.avatarNorth.clearAnimation();
        }
        if (avatarVisible) {
            this.avatarEast.setVisibility(View.VISIBLE);
            this.avatarWest.setVisibility(View.VISIBLE);
            this.avatarSouth.setVisibility(View.VISIBLE);
            this.avatarNorth.setVisibility(View.VISIBLE);
            return;
        }
        this.avatarEast.setVisibility(View.GONE);
        this.avatarWest.setVisibility(View.GONE);
        this.avatarSouth.setVisibility(View.GONE);
        this.avatarNorth.setVisibility(View.GONE);
    }

    public static void resetRound(PlayingActivity activity, boolean z) {
        activity.resetRound(z);
    }

    public static void resetRoundAndStart(PlayingActivity activity, boolean z, boolean z2) {
        activity.endRound(z, z2);
    }

    public final void resetRound(boolean needServerRequest) {
        this.actionImageFour.setVisibility(View.VISIBLE);
        this.actionImageOne.setVisibility(View.VISIBLE);
        this.actionImageTwo.setVisibility(View.VISIBLE);
        this.actionImageThree.setVisibility(View.VISIBLE);
        if (this.cardTimer != null) {
            this.cardTimer.cancel();
            this.cardTimer = null;
        }
        if (this.playedCards2 != null) {
            this.playedCards2.clear();
        }
        // All four per-seat flag arrays are cleared together, and they are assumed to share the
        // length of leftPlayerFlags.
        for (int i = 0; i < this.leftPlayerFlags.length; i++) {
            this.leftPlayerFlags[i] = false;
            this.rightPlayerFlags[i] = false;
            this.pileLocked[i] = false;
            this.bootFlags[i] = false;
        }
        // The score button is shown only once more than one round has been played.
        if (this.roundNumber > 1) {
            this.scoreButton.setVisibility(View.VISIBLE);
        }
        int i2 = this.roundNumber;
        pointValueText.setText(String.format(" %d", i2));
        this.countdownText.bringToFront();
        this.boardLayer.invalidate();
        this.countdownText.setVisibility(View.VISIBLE);
        TextView textView = this.countdownText;
        textView.setText(String.format("Game starts in %d Seconds", this.countdownSeconds));
        this.overlayFrame.bringToFront();
        if (needServerRequest) {
            // Counts down once per second before the round starts.
            this.cardTimer = new Timer();
            // The task runs on a timer thread, so countdownSeconds is decremented there and every
            // view change is passed to the UI thread.
            this.cardTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    PlayingActivity activity = PlayingActivity.this;
                    activity.countdownSeconds--;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // At zero the timer is cancelled before anything else so no later tick
                            // can deal twice; from round 2 cards are dealt at once, while the
                            // first round collects the boot amount first.
                            if (PlayingActivity.this.countdownSeconds <= 0) {
                                if (PlayingActivity.this.cardTimer != null) {
                                    PlayingActivity.this.cardTimer.cancel();
                                    PlayingActivity.this.cardTimer = null;
                                }
                                PlayingActivity.this.countdownText.setVisibility(View.GONE);
                                if (PlayingActivity.this.roundNumber >= 2) {
                                    dealCards();
                                } else {
                                    try {
                                        PlayingActivity.this.countdownText.setText(PlayingActivity.this.getResources().getString(R.string.collecting_bet_amount));
                                        PlayingActivity.this.countdownText.setVisibility(View.VISIBLE);
                                        PlayingActivity.this.overlayFrame.bringToFront();
                                        // The boot amount is stored as baseBet here;
                                        // animateBetAmount later shows four times this value as
                                        // the table total.
                                        baseBet = (int) gameConfig.bootAmount;
                                        recordGamePlayed();
                                        animateDealtCards();
                                        betCollecting = true;
                                        betStarted = true;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            } else {
                                TextView textView = PlayingActivity.this.countdownText;
                                textView.setText(String.format("Game starts in %d Seconds", new Object[]{Integer.valueOf(PlayingActivity.this.countdownSeconds)}));
                            }
                        }
                    });
                }
            }, 0, 1000);
            // With a countdown the deal happens from the timer; without one it happens at once
            // below.
            return;
        }
        dealCards();
    }

    public static void animateBetAmount(PlayingActivity activity, int i) {
        activity.playCardAt(i);
    }

    public static void setHandVisible(PlayingActivity activity, boolean z) {
        // All four card arrays are walked by the length of leftAnimCards and must hold at least
        // that many views.
        for (int i = 0; i < activity.leftAnimCards.length; i++) {
            if (activity.bottomAnimCards[i].getAnimation() != null) {
                activity.bottomAnimCards[i].clearAnimation();
            }
            if (activity.leftAnimCards[i].getAnimation() != null) {
                activity.leftAnimCards[i].clearAnimation();
            }
            if (activity.rightCards[i].getAnimation() != null) {
                activity.rightCards[i].clearAnimation();
            }
            if (activity.bottomCardViews[i].getAnimation() != null) {
                activity.bottomCardViews[i].clearAnimation();
            }
            if (z) {
                activity.bottomAnimCards[i].setVisibility(View.VISIBLE);
                activity.leftAnimCards[i].setVisibility(View.VISIBLE);
                activity.rightCards[i].setVisibility(View.VISIBLE);
                activity.bottomCardViews[i].setVisibility(View.VISIBLE);
            } else {
                activity.bottomAnimCards[i].setVisibility(View.GONE);
                activity.leftAnimCards[i].setVisibility(View.GONE);
                activity.rightCards[i].setVisibility(View.GONE);
                activity.bottomCardViews[i].setVisibility(View.GONE);
            }
        }
    }

    public final void layoutPlayerHand() {
        try {
            this.cardLayer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            int t = (int) (((((double) this.gameConfig.screenWidth) / 7.4d)));
            try {
                int widthDiff = (int) (this.cardWidth / 4.0f);
                // handSize is the number of cards already played from 13; each shifts the first
                // card right by a quarter card width so the shrinking hand stays centred.
                int handSize = 13 - bottomHand.size();
                int i = bottomHand.size();
                // Views past the current hand size are hidden so played cards do not linger on
                // screen.
                while (i < this.bottomHandCards.length) {
                    this.bottomHandCards[i].setVisibility(View.GONE);
                    i++;
                }
                if (bottomHand.size() > 0) {
                    this.cardOffsets = new int[bottomHand.size()];
                    // Example: screenWidth 1480 gives a start of 200; with cardWidth 100 and 9
                    // cards held, the first card sits at 200 + 4 * 25 = 300 and the rest step by
                    // 100 / 1.75, about 57 pixels.
                    this.cardOffsets[0] = t + (handSize * widthDiff);
                    for (int i2 = 1; i2 < this.cardOffsets.length; i2++) {
                        this.cardOffsets[i2] = (int) ((this.cardWidth / 1.75d) * i2 + this.cardOffsets[0]);
                    }
                }
                try {
                    for (int i3 = 0; i3 < this.bottomHandCards.length; i3++) {
                        if (this.bottomHandCards[i3].getAnimation() != null) {
                            this.bottomHandCards[i3].clearAnimation();
                        }
                        this.bottomHandCards[i3].setRotation(0.0f);
                        this.bottomHandCards[i3].bringToFront();
                    }
                    this.cardLayer.invalidate();
                    FrameLayout.LayoutParams layoutParams2;
                    for (int i4 = 0; i4 < bottomHand.size(); i4++) {
                        layoutParams2 = new FrameLayout.LayoutParams((int) this.cardWidth, (int) this.cardHeight);
                        layoutParams2.leftMargin = this.cardOffsets[i4];
                        layoutParams2.gravity = 80;
                        int i5 = this.gameConfig.displayHeight;
                        // The bottom margin scales -20 pixels on a 720-high display to the actual
                        // height, so cards dip slightly below the screen edge.
                        layoutParams2.bottomMargin = ((-20) * i5) / 720;
                        this.bottomHandCards[i4].setLayoutParams(layoutParams2);
                        this.bottomHandCards[i4].setVisibility(View.VISIBLE);
                        this.bottomHandCards[i4].bringToFront();
                    }
                    // The hand is sorted only after positions are set; images are then assigned in
                    // sorted order, so view i always shows the i-th sorted card.
                    this.bottomHand = sortCards(bottomHand);
                    for (int i6 = 0; i6 < bottomHand.size(); i6++) {
                        for (int i7 = 0; i7 < CARD_NAMES.length; i7++) {
                            // A card string containing "K" uses the marked image set; any other
                            // uses the plain set, both indexed by the same CARD_NAMES position.
                            if (this.bottomHand.get(i6).contains("K")) {
                                if (this.bottomHand.get(i6).contains(CARD_NAMES[i7])) {
                                    this.bottomHandCards[i6].setImageResource(this.markedCardImages[i7]);
                                }
                            } else if (this.bottomHand.get(i6).contains(CARD_NAMES[i7])) {
                                this.bottomHandCards[i6].setImageResource(CARD_IMAGES[i7]);
                            }
                        }
                    }
                    this.cardLayer.invalidate();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Exception e32) {
                e32.printStackTrace();
            }
        } catch (Exception e322) {
            e322.printStackTrace();
        }
    }

    public final void displayHand(boolean showBackSide) {
        int i;
        // Once the game has ended the hand is never shown face up, whatever the caller asks.
        if (this.gameEnded) {
            showBackSide = false;
        }
        if (showBackSide) {
            bottomHand = sortCards(bottomHand);
            for (i = 0; i < bottomHand.size(); i++) {
                // The bound uses <=, so it does not stop at index 13; a hand of more than 13 cards
                // reaches bottomHand and the view array by the same index.
                for (int i2 = 0; i2 < CARD_NAMES.length && i <= this.bottomHandCards.length; i2++) {
                    if (this.bottomHand.get(i).contains(CARD_NAMES[i2])) {
                        try {
                            this.bottomHandCards[i].setImageResource(CARD_IMAGES[i2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // This second pass runs after the plain faces are set and replaces them with the
            // marked image for any card whose string contains "K", so the marked image wins.
            for (i = 0; i < bottomHand.size(); i++) {
                for (int i3 = 0; i3 < CARD_NAMES.length; i3++) {
                    if (this.bottomHand.get(i).contains("K")) {
                        if (i > this.bottomHandCards.length) {
                            break;
                        }
                        if (this.bottomHand.get(i).contains(CARD_NAMES[i3])) {
                            try {
                                this.bottomHandCards[i].setImageResource(this.markedCardImages[i3]);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
            // All 13 views are made visible, including slots beyond the current hand size, which
            // keep whatever image they last had.
            for (int i4 = 0; i4 < this.bottomHandCards.length; i4++) {
                this.bottomHandCards[i4].setVisibility(View.VISIBLE);
            }
            return;
        }
        for (i = 0; i < this.bottomHandCards.length; i++) {
            // With the hand face down, every one of the 13 hand views is hidden, whatever the size
            // of bottomHand.
            this.bottomHandCards[i].setVisibility(View.GONE);
        }
    }

    public final void animateDealtCards() {
        this.bottomBootAmount.setVisibility(View.VISIBLE);

        this.dealCardThree.setVisibility(View.VISIBLE);
        this.dealCardTwo.setVisibility(View.VISIBLE);
        this.avatarImage.setVisibility(View.VISIBLE);

        // Each move ends at the screen centre: the offset is half the screen size minus the view's
        // own absolute position.
        float destX1 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.bottomBootAmount);
        float destY1 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.bottomBootAmount);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0f, destX1, 0.0f, destY1);
        translateAnimation1.setDuration(500);
        translateAnimation1.setFillAfter(false);

        float destX2 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.dealCardThree);
        float destY2 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.dealCardThree);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, destX2, 0.0f, destY2);
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(false);

        float destX3 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.dealCardTwo);
        float destY3 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.dealCardTwo);

        TranslateAnimation translateAnimation3 = new TranslateAnimation(0.0f, destX3, 0.0f, destY3);
        translateAnimation3.setDuration(500);
        translateAnimation3.setFillAfter(false);

        float destX4 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.avatarImage);
        float destY4 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.avatarImage);

        TranslateAnimation translateAnimation4 = new TranslateAnimation(0.0f, destX4, 0.0f, destY4);
        translateAnimation4.setDuration(500);
        translateAnimation4.setFillAfter(false);

        // When cards are already dealt the chips and avatars are hidden instead of animated, but
        // the follow-up runnable is still posted.
        if (this.cardsDealt) {
            this.bottomBootAmount.setVisibility(View.INVISIBLE);

            this.dealCardThree.setVisibility(View.INVISIBLE);
            this.dealCardTwo.setVisibility(View.INVISIBLE);
            this.avatarImage.setVisibility(View.INVISIBLE);

        } else {
            this.bottomBootAmount.startAnimation(translateAnimation1);
            this.dealCardThree.startAnimation(translateAnimation2);
            this.dealCardTwo.startAnimation(translateAnimation3);
            this.avatarImage.startAnimation(translateAnimation4);
        }
        if (uiHandler != null) {
            // The delay matches the 500 ms move, so the next step starts once the animations end;
            // nothing runs if uiHandler is null.
            uiHandler.postDelayed(new DealAnimationRunnable(this), 500);
        }
    }

    public final void animateBetAmount(int amount) {
        ValueAnimator animator = new ValueAnimator();
        // The shown amount counts up from 0 to amount over 500 ms.
        animator.setObjectValues(new Object[]{Integer.valueOf(0), Integer.valueOf(amount)});
        animator.setDuration((long) 500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PlayingActivity.this.betAmountText.setText(PlayingActivity.this.getResources().getString(R.string.bet).replace("####", PreferenceManager.formatWithCommas(String.valueOf(animation.getAnimatedValue()))));
            }
        });
        animator.start();
        try {
            if (uiHandler != null) {
                // After 600 ms, just past the count-up, the label is set to the final pot of
                // baseBet * 4, so it may differ from amount.
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        PlayingActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                PlayingActivity.this.betAmountText.setText(PlayingActivity.this.getResources().getString(R.string.bet).replace("####", PlayingActivity.this.gameConfig.formatAmount((long) (PlayingActivity.this.baseBet * 4))));
                            }
                        });
                    }
                }, 600);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String findLowestCard(ArrayList<String> list) {
        // The first card is read before the size check, so an empty list throws here rather than
        // returning null. Each card must have a number after a dash.
        int min = Integer.parseInt(list.get(0).split("-")[1]);
        String minCard = list.size() > 0 ? list.get(0) : null;
        // Only a strictly smaller number replaces the current pick, so on a tie the earliest card
        // in the list is returned. For "S-9", "H-3", "D-3" the result is "H-3".
        for (int j = 0; j < list.size(); j++) {
            int curNumber = Integer.parseInt(list.get(j).split("-")[1]);
            if (curNumber < min) {
                min = curNumber;
                minCard = list.get(j);
            }
        }
        return minCard;
    }

    public static void handleCardClick(PlayingActivity activity, View view) {
        try {
            // Clicks within 100 ms of the last accepted one are dropped; the time is stamped
            // before the card checks, so a rejected card click still restarts the window.
            if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 100) {
                activity.lastClickTime = SystemClock.elapsedRealtime();
                for (int i = 0; i < activity.bottomHandCards.length; i++) {
                    // A card is played only when it is the clicked view, clicks are not locked, it
                    // is the player's turn and the view is enabled.
                    if (view == activity.bottomHandCards[i] && !activity.isClickLocked && activity.canPlayCard && activity.bottomHandCards[i].isEnabled()) {
                        activity.resetTurnState(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String findHonorCard(String prefix, ArrayList<String> items) {
        // Looks for the next honour once higher ones are gone: with 14 of this prefix already
        // played, returns the 13 from items; if 13 is also played, returns the 12. Returns null
        // otherwise, including when 14 has not been played.
        if (containsPlayedCard(prefix, "14")) {
            if (containsCardInList(prefix, "13", items)) {
                return findCardMatching(prefix, "13", items);
            } else if (containsPlayedCard(prefix, "13") && containsCardInList(prefix, "12", items)) {
                return findCardMatching(prefix, "12", items);
            }
        }
        return null;
    }

    public final void bringHandsToFront() {
        // Each lead seat brings the four played cards to front in a rotated order so that the lead
        // card ends up lowest and the last card played lies on top; any other value changes
        // nothing.
        if (this.leadPlayerIndex == 1) {
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
            this.cardImageSix.bringToFront();
            this.rightCard.bringToFront();
            this.cardLayer.invalidate();
        } else if (this.leadPlayerIndex == 2) {
            this.leftCard.bringToFront();
            this.cardImageSix.bringToFront();
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.cardLayer.invalidate();
        } else if (this.leadPlayerIndex == 3) {
            this.cardImageSix.bringToFront();
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
            this.cardLayer.invalidate();
        } else if (this.leadPlayerIndex == 4) {
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
            this.cardImageSix.bringToFront();
            this.cardLayer.invalidate();
        }
    }

    public final String findCardMatching(String prefix, String suffix, ArrayList<String> list) {
        int j = 0;
        while (j < list.size()) {
            // Both checks use contains rather than equals, so suffix "1" would also match "12" or
            // "14"; the first match in list order is returned.
            if (list.get(j).split("-")[0].contains(prefix) && list.get(j).split("-")[1].contains(suffix)) {
                return list.get(j);
            }
            j++;
        }
        return null;
    }

    public final void showPlayerTurnGlow(ImageView view) {
        this.glowImageTop.setVisibility(View.INVISIBLE);
        this.glowImageLeft.setVisibility(View.INVISIBLE);
        this.bottomCardCount.setVisibility(View.INVISIBLE);
        this.glowImageBottom.setVisibility(View.INVISIBLE);
        if (this.glowImageTop.getAnimation() != null) {
            this.glowImageTop.getAnimation().cancel();
            this.glowImageTop.getAnimation().reset();
            this.glowImageTop.clearAnimation();
        }
        if (this.glowAnimation != null) {
            this.glowAnimation.stop();
        }
        if (this.bottomCardCount.getAnimation() != null) {
            this.bottomCardCount.getAnimation().cancel();
            this.bottomCardCount.getAnimation().reset();
            this.bottomCardCount.clearAnimation();
        }
        if (this.glowImageBottom.getAnimation() != null) {
            this.glowImageBottom.getAnimation().cancel();
            this.glowImageBottom.getAnimation().reset();
            this.glowImageBottom.clearAnimation();
        }
        if (this.glowImageLeft.getAnimation() != null) {
            this.glowImageLeft.getAnimation().cancel();
            this.glowImageLeft.getAnimation().reset();
            this.glowImageLeft.clearAnimation();
        }
        // All glows are stopped and cleared first so only the given seat's view glows; its
        // background must be an AnimationDrawable or the cast fails.
        view.setBackgroundResource(R.drawable.user_glow_animation);
        view.setVisibility(View.VISIBLE);
        this.glowAnimation = (AnimationDrawable) view.getBackground();
        this.glowAnimation.start();
    }

    public final int findHighestTrumpValue(ArrayList<String> removeDupItems, int exclude) {
        int maxNumber = 0;
        int maxCount = 0;
        try {
            for (int j = 0; j < removeDupItems.size(); j++) {
                // A card counts as trump when its string contains trumpSuit anywhere, not only in
                // the part before the dash.
                if (removeDupItems.get(j).contains(this.trumpSuit)) {
                    int val = Integer.parseInt(removeDupItems.get(j).split("-")[1]);
                    // Only trump cards above exclude count; if none qualify the result is 0. With
                    // exclude 10 and trumps 8, 12, 14 the result is 14.
                    if (val > maxCount && exclude < val) {
                        maxCount = val;
                    }
                }
            }
            return maxCount;
        } catch (Exception e) {
            e.printStackTrace();
            return maxNumber;
        }
    }

    public final boolean hasTrumpCard(ArrayList<String> items) {
        boolean contains = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).contains(this.trumpSuit)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public static void showNorthPlayedCards(PlayingActivity activity) {
        for (ImageView imageView : activity.cardBacks) {
            imageView.setVisibility(View.GONE);
        }
        // Each played card's position in northHand selects its view, so more than 13 entries would
        // overrun cardBacks.
        for (int j = 0; j < activity.northHand.size(); j++) {
            for (int i = 0; i < CARD_NAMES.length; i++) {
                if (activity.northHand.get(j).contains(CARD_NAMES[i])) {
                    if (activity.northHand.get(j).contains("K")) {
                        activity.cardBacks[j].setBackgroundResource(activity.markedCardImages[i]);
                    } else {
                        activity.cardBacks[j].setBackgroundResource(CARD_IMAGES[i]);
                    }
                    activity.cardBacks[j].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns 0 when no "K" card lies above maxKingValue, or when a number cannot be parsed.
     */
    public final int findKingValueAbove(ArrayList<String> source, int maxKingValue) {
        int maxEncountered = 0;
        int maxCount = 0;
        try {
            for (int j = 0; j < source.size(); j++) {
                // The loop stops at the first "K" card whose number is above maxKingValue, so the
                // result is that card's number, not the largest one. With maxKingValue 5 and
                // numbers 7 then 12 in that order, the result is 7.
                if (source.get(j).contains("K")) {
                    int val = Integer.parseInt(source.get(j).split("-")[1]);
                    if (val > maxCount && maxKingValue < val) {
                        maxCount = val;
                        break;
                    }
                }
            }
            return maxCount;
        } catch (Exception e) {
            e.printStackTrace();
            return maxEncountered;
        }
    }

    public static void showWestPlayedCards(PlayingActivity activity) {
        for (ImageView imageView : activity.rightHandCardViews) {
            imageView.setVisibility(View.GONE);
        }
        // Same as the north pile: entry j of pileFourCards goes to rightHandCardViews[j], with the
        // marked image for cards containing "K".
        for (int j = 0; j < activity.pileFourCards.size(); j++) {
            for (int i = 0; i < CARD_NAMES.length; i++) {
                if (activity.pileFourCards.get(j).contains(CARD_NAMES[i])) {
                    if (activity.pileFourCards.get(j).contains("K")) {
                        activity.rightHandCardViews[j].setBackgroundResource(activity.markedCardImages[i]);
                    } else {
                        activity.rightHandCardViews[j].setBackgroundResource(CARD_IMAGES[i]);
                    }
                    activity.rightHandCardViews[j].setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
