package com.welritia.callbreakoffline;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.DealerIndicatorRunnable;
import app.cyranix.ui.FirstScaleInTask;
import app.cyranix.ui.PlayingStartRunnable;
import app.cyranix.ui.SecondScaleInTask;
import app.cyranix.ui.ThirdScaleInTask;
import app.display.GameConfig;
import app.display.SoundManager;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static Handler uiHandler;
    public int baseY;
    public int leftX;
    public int pileAOriginX;
    public int leftY;
    public ImageView eastCard;
    public int lowerSlotTopMargin;
    public ImageView leftPlayerIcon;
    public int lowerSlotBottomMargin;
    public ImageView bottomCardHideView;
    public ImageView leftCardHideView;
    public ImageView glowImageTop;
    public ImageView glowImageLeft;
    public ImageView glowImageBottom;
    public ImageView bottomCardCount;
    public TextView countdownText;
    public FrameLayout backMenuFrame;
    public ImageView leftBidMark;
    public ImageView leftSideIcon;
    public ImageView bottomSideIcon;
    public ImageView bottomBidMark;
    public Timer cardTimer;
    public Timer bidTimer;
    public TextView infoText;
    public FrameLayout boardLayer;
    public TextView detailText;
    public FrameLayout cardLayer;
    public FrameLayout bidSelectionFrame;
    public SquareProgressView leftProgress;
    public SquareProgressView progressView;
    public TextView bidLabelTop;
    public SquareProgressView bottomProgress;
    public TextView bidLabelBottom;
    public SoundManager soundManager;
    public SquareProgressView bottomProgress2;
    public TextView bidCountLabelBottom;
    public Button chipButton;
    public TextView bidCountLabelRight;
    public TextView bidLabelRight;
    public TextView bidCountLabelLeft;
    public ImageView spinnerView;
    public TextView bidCountLabelTop;
    public Animation fadeAnimation;
    public TextView bidLabelLeft;
    public Animation hideAnimation;
    public int bottomY;
    public ImageView centerBanner;
    public int baseX;
    public String tag = PlayingActivity.class.getSimpleName();
    public boolean isActive = true;
    public boolean gameEnded = false;
    public int turnCounter = 0;
    public boolean[] seatFlags = new boolean[4];
    public boolean[] seatBidFlags = new boolean[4];
    public boolean[] seatTurnFlags = new boolean[4];
    public boolean[] seatDoneFlags = new boolean[4];
    public boolean autoPlay = false;
    public Random random = new Random();
    public boolean bonusRunning = false;
    public boolean firstRound = true;
    public int smartCounter = 0;
    public int cardAnimDuration = 350;
    public int leftTricks = 0;
    public int rightTricks = 0;
    public int currentTrickIndex = 0;
    public int bottomTricks = 0;
    public ImageView[] leftAnimCards = new ImageView[13];
    public ImageView[] rightCards = new ImageView[13];
    public ImageView[] bottomAnimCards = new ImageView[13];
    public ImageView[] bottomCardViews = new ImageView[13];
    public ImageView[] cardViews = new ImageView[13];
    public ImageView[] cardBacks = new ImageView[13];
    public ImageView[] rightHandCardViews = new ImageView[13];
    public ArrayList<String> bottomHand = new ArrayList<>();
    public ArrayList<String> playedCards = new ArrayList<>();
    public ArrayList<String> leftHand = new ArrayList<>();
    public ArrayList<String> northHand = new ArrayList<>();
    public ArrayList<String> pileFourCards = new ArrayList<>();
    public ArrayList<String> dealDeck = new ArrayList<>();
    public boolean canPlayCard = false;
    public long animDuration = 300L;
    public int countdownSeconds = 0;
    public String trumpSuit = "N";
    public int playerCount = 0;
    public int baseBet = 100;
    public GameConfig gameConfig = GameConfig.getInstance();
    public boolean isClickLocked = false;
    public int dealerSeat = 4;
    public int currentSeat = 0;
    /**
     * Card size is scaled from a 1280-wide reference: on a 1920 px screen, 1920 * 160 / 1280 =
     * 240. It relies on gameConfig being initialised on the line above.
     */
    public int scaledCardSize = gameConfig.screenWidth * 160 / 1280;

    public final void dealCards() {
        countdownText.setText("Dealing cards");
        int givenCardPossibility, givenHighCard;
        dealDeck = new ArrayList<String>();

        // nextInt(101) yields 0..100 inclusive, so the three ranges below (0..35, 36..50, 51..100)
        // cover every value and exactly one branch runs.
        givenCardPossibility = random.nextInt(100 + 1) + 0;
        Log.e(tag, "giveCardsToRobot: givenCardPossibility " + givenCardPossibility);
        if (givenCardPossibility >= 0 && givenCardPossibility <= 35) {
            // Range 6..13 inclusive: nextInt(8) gives 0..7, plus 6.
            givenHighCard = random.nextInt(13 - 6 + 1) + 6;
            Log.e(tag, "giveCardsToRobot: givenHighCard " + givenHighCard);
            fillDealDeck(givenHighCard);
        } else if (givenCardPossibility >= 36 && givenCardPossibility <= 50) {
            // Range 3..8 inclusive: nextInt(6) gives 0..5, plus 3.
            givenHighCard = random.nextInt(8 - 3 + 1) + 3;
            Log.e(tag, "giveCardsToRobot: givenHighCard " + givenHighCard);
            fillDealDeck(givenHighCard);
        } else if (givenCardPossibility >= 51 && givenCardPossibility <= 100) {
            // In this band the raw roll (51..100) is passed to fillDealDeck unchanged.
            givenHighCard = givenCardPossibility;
            fillDealDeck(givenHighCard);
        }
        Log.e(tag, "giveCardsToRobot: " + dealDeck + " / " + dealDeck.size());
        Log.e(tag, "giveCardsToRobot: " + leftHand + " / " + leftHand.size());
        Log.e(tag, "giveCardsToRobot: " + northHand + " / " + northHand.size());
        Log.e(tag, "giveCardsToRobot: " + pileFourCards + " / " + pileFourCards.size());
        // The robot hands are sorted before any bidding reads them.
        leftHand = sortCards(leftHand);
        northHand = sortCards(northHand);
        pileFourCards = sortCards(pileFourCards);

        // Taps on the hand stay off for the whole deal; bidding re-enables input through its own
        // flow.
        setCardsClickable(false);
        // Every deal view is reset to visible with no leftover animation, because the previous
        // round's completion hid them with GONE and a stale animation would replay or pin the old
        // position.
        for (int i = 0; i < bottomAnimCards.length; i++) {
            if (bottomAnimCards[i].getAnimation() != null)
                bottomAnimCards[i].clearAnimation();
            if (leftAnimCards[i].getAnimation() != null)
                leftAnimCards[i].clearAnimation();
            if (rightCards[i].getAnimation() != null)
                rightCards[i].clearAnimation();
            if (bottomCardViews[i].getAnimation() != null)
                bottomCardViews[i].clearAnimation();

            bottomAnimCards[i].setAnimation(null);
            bottomAnimCards[i].setVisibility(View.VISIBLE);

            leftAnimCards[i].setAnimation(null);
            leftAnimCards[i].setVisibility(View.VISIBLE);

            rightCards[i].setAnimation(null);
            rightCards[i].setVisibility(View.VISIBLE);

            bottomCardViews[i].setAnimation(null);
            bottomCardViews[i].setVisibility(View.VISIBLE);
        }

        cardLayer.invalidate();
        // For each of the 13 slots, four deals (bottom, left, top, right) are posted at i * 100
        // ms, so the last batch starts at 1200 ms. If uiHandler is null nothing is posted and the
        // deal never completes.
        for (int i = 0; i < bottomAnimCards.length; i++) {
            // Copy of the loop index so the delayed runnables can capture it.
            final int abc = i;
            if (uiHandler != null) {
                uiHandler.postDelayed(
                        new Runnable() {
                            public void run() {
                                AnimationSet animationSet = new AnimationSet(true);
                                Animation a = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                                a.setFillAfter(true);
                                a.setDuration(cardAnimDuration);
                                animationSet.addAnimation(a);
                                // Drop from the deck origin to the bottom hand row, a vertical
                                // move only.
                                TranslateAnimation b = new TranslateAnimation(0, 0, 0, bottomY - baseY);
                                b.setDuration(300);
                                animationSet.addAnimation(b);
                                animationSet.setFillAfter(false);
                                // The set's 300 ms duration overrides the child durations,
                                // including cardAnimDuration on the scale.
                                animationSet.setDuration(300);

                                bottomAnimCards[abc].startAnimation(animationSet);
                                // The listener is set on the first child (the scale), and its end
                                // event drives the deal bookkeeping.
                                animationSet.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {

                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playCardSound();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        // Only the bottom deal moves a card from dealDeck into
                                        // bottomHand, one per finished animation, so after 13 ends
                                        // bottomHand holds 13 cards. The size check keeps a
                                        // surplus end event from reading an empty deck.
                                        if (dealDeck.size() > 0) {
                                            bottomHand.add(dealDeck.get(0));
                                            dealDeck.remove(0);
                                        }
                                        showBottomCards();
                                        // Completion is judged by the bottom hand alone; the left,
                                        // top and right listeners use the same bottomHand.size()
                                        // >= 13 test, so their cleanup depends on the bottom deal
                                        // having finished first.
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < bottomAnimCards.length; i++) {
                                                if (bottomAnimCards[i].getAnimation() != null)
                                                    bottomAnimCards[i].clearAnimation();
                                                bottomAnimCards[i].setVisibility(View.GONE);
                                            }

                                            setTouchEnabled(PlayingActivity.this, false);
                                            centerBanner.setVisibility(View.GONE);
                                            countdownText.setVisibility(View.GONE);
                                            // Bidding opens with the seat after the dealer: dealer
                                            // 4 -> 1, 1 or 5 -> 2, 2 -> 3, 3 -> 4. Any other
                                            // dealerSeat leaves c at 0.
                                            int c = 0;
                                            if (dealerSeat == 4) {
                                                c = 1;
                                            } else if (dealerSeat == 1 || dealerSeat == 5) {
                                                c = 2;
                                            } else if (dealerSeat == 2) {
                                                c = 3;
                                            } else if (dealerSeat == 3) {
                                                c = 4;
                                            }
                                            startBidding(c);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }, i * 100);
                uiHandler.postDelayed(
                        new Runnable() {
                            @SuppressWarnings("unused")
                            public void run() {
                                AnimationSet q = new AnimationSet(true);
                                // Left cards turn -90 degrees while sliding from the deck origin
                                // to (leftX, leftY).
                                RotateAnimation s = new RotateAnimation(0f, -90f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                                s.setDuration(200);
                                q.addAnimation(s);
                                TranslateAnimation b = new TranslateAnimation(0, leftX - baseX, 0, leftY - baseY);
                                b.setDuration(200);
                                q.addAnimation(b);
                                q.setFillAfter(false);
                                q.setDuration(200);
                                leftAnimCards[abc].startAnimation(q);
                                q.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playCardSound();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < leftAnimCards.length; i++) {
                                                if (leftAnimCards[i].getAnimation() != null)
                                                    leftAnimCards[i].clearAnimation();

                                                setTouchEnabled(PlayingActivity.this, false);
                                                leftAnimCards[i].setVisibility(View.GONE);
                                            }
                                            // Robot bids are triggered only in autoPlay mode, from
                                            // whichever side's deal finishes after the bottom hand
                                            // is full.
                                            if (autoPlay)
                                                robotBidLeft(PlayingActivity.this);
                                            centerBanner.setVisibility(View.GONE);
                                            countdownText.setVisibility(View.GONE);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }, i * 100);
                uiHandler.postDelayed(
                        new Runnable() {
                            @SuppressWarnings("unused")
                            public void run() {
                                // Top-seat cards only translate vertically, with no rotation.
                                TranslateAnimation s = new TranslateAnimation(0, 0, 0, lowerSlotBottomMargin - baseY);
                                s.setDuration(200);

                                s.setFillAfter(false);
                                rightCards[abc].startAnimation(s);
                                s.setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playCardSound();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < rightCards.length; i++) {
                                                if (rightCards[i].getAnimation() != null)
                                                    rightCards[i].clearAnimation();
                                                rightCards[i].setVisibility(View.GONE);
                                            }
                                            if (autoPlay)
                                                robotBidTop(PlayingActivity.this);
                                            setTouchEnabled(PlayingActivity.this, false);
                                            centerBanner.setVisibility(View.GONE);
                                            countdownText.setVisibility(View.GONE);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }, i * 100);
                uiHandler.postDelayed(
                        new Runnable() {
                            @SuppressWarnings("unused")
                            public void run() {
                                int arrRight = lowerSlotBottomMargin;
                                AnimationSet q = new AnimationSet(true);
                                // Right cards turn +90 degrees, mirroring the left seat's -90.
                                RotateAnimation s = new RotateAnimation(0f, 90f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                                s.setDuration(200);
                                q.addAnimation(s);
                                TranslateAnimation b = new TranslateAnimation(0, pileAOriginX - baseX, 0, lowerSlotTopMargin - baseY);
                                b.setDuration(200);
                                q.addAnimation(b);
                                q.setFillAfter(false);
                                q.setDuration(200);
                                bottomCardViews[abc].startAnimation(q);
                                q.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playCardSound();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < bottomCardViews.length; i++) {
                                                if (bottomCardViews[i].getAnimation() != null)
                                                    bottomCardViews[i].clearAnimation();

                                                bottomCardViews[i].setVisibility(View.GONE);
                                            }
                                            if (autoPlay)
                                                robotBidRight(PlayingActivity.this);
                                            setTouchEnabled(PlayingActivity.this, false);
                                            centerBanner.setVisibility(View.GONE);
                                            countdownText.setVisibility(View.GONE);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }, i * 100);
            }
        }
    }

    /**
     * Charges one game entry: it bumps the counters, seeds the pot and deducts the player's stake,
     * then notifies the dashboard.
     */
    public final void chargeGameEntry() {
        int oldCount = PreferenceManager.getSmartCount();
        int count = oldCount + 1;

        PreferenceManager.prefs.edit().putInt("SmartCount", count).commit();

        // Once more than 10 games have been counted and smartCounter is still below 5,
        // smartCounter is reset and firstRound is set again.
        if (PreferenceManager.getSmartCount() > 10 && smartCounter < 5) {
            smartCounter = 0;
            firstRound = true;
        }
        // The pot is zeroed first, then set to four stakes: with baseBet 100, the pot is 400.
        long pountCountLong = 0;
        PreferenceManager.setPotPoints(pountCountLong);
        long playerPoint = 0, point = 0;
        playerPoint = PreferenceManager.getChips();
        point = point + (4 * baseBet);
        PreferenceManager.setPotPoints(point);

        PreferenceManager.getPotPoints();
        // Only the human's stake comes out of stored chips; the other three stakes in the pot are
        // not charged anywhere here.
        PreferenceManager.setChips(playerPoint - baseBet);

        long pp = 0;
        pp = PreferenceManager.getChips();
        chipButton.setText(PreferenceManager.formatChips(pp));

        // The stored long is narrowed to int, incremented, and written back as a long.
        int count1 = (int) PreferenceManager.getGamePlayCount();
        count1++;

        PreferenceManager.prefs.edit().putLong("GamePlayCount", count1).commit();

        // What 1033 means is decided by DashBoard's handler. It is sent only when that handler
        // exists.
        Message mess = new Message();
        mess.what = 1033;
        if (DashBoard.uiHandler != null)
            DashBoard.uiHandler.sendMessage(mess);

    }

    /**
     * Vibrates for 400 ms, but only when the in-app setting is on and the ringer is normal or
     * vibrate; silent mode skips it.
     */
    public final void vibrateDevice() {
        if (PreferenceManager.isVibrationOn()) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (audio.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL:
                case AudioManager.RINGER_MODE_VIBRATE:
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(400);
                    break;
            }
        }
    }

    public final void startNewRound() {

        setCardsClickable(false);

        // countdown length in seconds
        countdownSeconds = 5000;
        countdownSeconds = Math.round(countdownSeconds / 1000);

        // Snapshot of bonusRunning, used below to decide whether playerCount carries over.
        boolean bb = bonusRunning;

        currentSeat = 0;
        leftTricks = 0;
        rightTricks = 0;
        currentTrickIndex = 0;
        bottomTricks = 0;

        if (playedCards.size() > 0)
            playedCards.clear();
        canPlayCard = false;

        currentSeat = 0;
        isClickLocked = false;
        if (bottomHand != null) {
            bottomHand.clear();
        }
        if (leftHand != null) {
            leftHand.clear();

        }
        if (northHand != null) {
            northHand.clear();

        }
        if (pileFourCards != null) {
            pileFourCards.clear();
        }
        bottomSideIcon.setVisibility(View.INVISIBLE);
        leftSideIcon.setVisibility(View.INVISIBLE);
        leftBidMark.setVisibility(View.INVISIBLE);
        bottomBidMark.setVisibility(View.INVISIBLE);

        // playerCount is reset only outside a bonus run, so during a bonus the count keeps growing
        // across rounds.
        if (!bb)
            playerCount = 0;
        // The bid and card timers are cancelled and nulled so a tick from the last round cannot
        // fire into the new one.
        if (bidTimer != null) {
            bidTimer.cancel();
            bidTimer = null;
        }

        if (spinnerView.getAnimation() != null) {
            // Cancel, reset and clear are wrapped together so a failure in any of them does not
            // stop the reset of the round.
            try {
                spinnerView.getAnimation().cancel();
                spinnerView.getAnimation().reset();
                spinnerView.clearAnimation();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        spinnerView.setVisibility(View.INVISIBLE);
        if (glowImageTop.getAnimation() != null) {
            glowImageTop.clearAnimation();
        }
        if (bottomCardCount.getAnimation() != null) {
            bottomCardCount.clearAnimation();
        }
        if (glowImageBottom.getAnimation() != null) {
            glowImageBottom.clearAnimation();
        }
        if (glowImageLeft.getAnimation() != null) {
            glowImageLeft.clearAnimation();
        }
        spinnerView.setVisibility(View.INVISIBLE);

        progressView.setVisibility(View.GONE);
        leftProgress.setVisibility(View.GONE);
        bottomProgress.setVisibility(View.GONE);
        bottomProgress2.setVisibility(View.GONE);
        bottomCardCount.setVisibility(View.INVISIBLE);

        glowImageTop.setVisibility(View.INVISIBLE);

        glowImageBottom.setVisibility(View.INVISIBLE);

        glowImageLeft.setVisibility(View.INVISIBLE);

        bidLabelLeft.setText("");
        bidCountLabelLeft.setText("");
        bidCountLabelRight.setText("");
        bidCountLabelTop.setText("");

        bidLabelBottom.setVisibility(View.INVISIBLE);
        bidLabelTop.setVisibility(View.INVISIBLE);
        bidCountLabelBottom.setVisibility(View.INVISIBLE);
        bidLabelRight.setVisibility(View.INVISIBLE);

        if (leftCardHideView.getAnimation() != null) {
            leftCardHideView.clearAnimation();
        }
        if (leftPlayerIcon.getAnimation() != null) {
            leftPlayerIcon.clearAnimation();
        }
        if (eastCard.getAnimation() != null) {
            eastCard.clearAnimation();
        }
        if (bottomCardHideView.getAnimation() != null) {
            bottomCardHideView.clearAnimation();
        }

        leftCardHideView.setVisibility(View.GONE);
        leftPlayerIcon.setVisibility(View.GONE);
        eastCard.setVisibility(View.GONE);
        leftPlayerIcon.setVisibility(View.GONE);
        trumpSuit = "N";
        if (cardTimer != null) {
            cardTimer.cancel();
            cardTimer = null;
        }
        for (int i = 0; i < cardBacks.length; i++) {
            cardBacks[i].setVisibility(View.GONE);
            cardViews[i].setVisibility(View.GONE);
            rightHandCardViews[i].setVisibility(View.GONE);
        }
        int tempDealSeat = dealerSeat;
        // The dealer indicator is posted rather than run inline, using the dealerSeat value
        // captured at this point.
        runOnUiThread(new DealerIndicatorRunnable(this, tempDealSeat));

        // The second round started without a reset (playerCount >= 2) ends the game through
        // finishRound(false) instead of dealing.
        playerCount++;

        if (playerCount >= 2) {
            finishRound(false);
        } else {
            // Zero-duration scale with fillAfter makes its target appear instantly at full size
            // and stay there; separate instances are used because each task gets its own.
            Animation s = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            s.setFillAfter(true);
            s.setDuration(0);

            Animation c = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            c.setFillAfter(true);
            c.setDuration(0);

            Animation d = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            d.setFillAfter(true);
            d.setDuration(0);
            // The handler is created lazily on the calling thread, so this method must run on a
            // Looper thread (the UI thread).
            if (uiHandler == null)
                uiHandler = new Handler();
            // The three scale-in steps and the game start are staggered at 1x, 2x, 3x and 4x
            // animDuration, which is 300, 600, 900 and 1200 ms by default.
            uiHandler.postDelayed(new FirstScaleInTask(this, s), animDuration);
            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new SecondScaleInTask(this, c), animDuration * 2);
            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new ThirdScaleInTask(this, d), animDuration * 3);
            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new PlayingStartRunnable(this), animDuration * 4);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the bid picker is showing, so a bid cannot be abandoned with the
        // back key.
        if (bidSelectionFrame.getVisibility() == View.GONE) {

            // Back toggles the pause menu. Buttons underneath are disabled while it is open and
            // re-enabled when it closes.
            if (backMenuFrame.getVisibility() == View.GONE) {
                soundManager.playClickSound();
                // The menu is raised above the board before it is shown, otherwise the card layers
                // could draw over it.
                backMenuFrame.bringToFront();
                boardLayer.invalidate();
                backMenuFrame.setVisibility(View.VISIBLE);
                backMenuFrame.startAnimation(fadeAnimation);
                setButtonsEnabled(false);
            } else {
                soundManager.playClickSound();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(hideAnimation);
                setButtonsEnabled(true);
            }
        }
    }


}
