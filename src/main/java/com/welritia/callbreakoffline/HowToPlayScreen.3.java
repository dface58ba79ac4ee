package com.welritia.callbreakoffline;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.utils.PreferenceManager;
import com.utils.SquareProgressView;

import app.cyranix.ui.HowToPlayPageAdvanceListener;
import app.cyranix.ui.HowToPlayPageListener;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;
import d.g.a.b.c_2;
import java.util.ArrayList;

/**
 * Tutorial activity that replays a short scripted round of the card game, driving each seat's card
 * throw from onSlotSelected and finishing with a congratulations dialog.
 */
public class HowToPlayScreen extends Activity implements View.OnClickListener {


    public int currentIndex = 0;
    /**
     * Fixed script of cards, three per seat: indices 0-2 are played for selection 2, 3-5 for
     * selection 3 and 6-8 for selection 4, picked by cardThrowCount.
     */
    public final String[] cardOrder = {"L-10-1", "L-12-1", "L-13-1", "L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1","L-6-1"};
    public boolean animated = true;
    public static Handler uiHandler;
    public ImageView[] handCardImages;
    public ArrayList<String> playedCards;
    public boolean cardsHidden = false;

    public boolean[] cardsSelected = new boolean[4];
    public boolean autoPlay = false;
    public int bid2 = 0;
    public int clickStage = 0;
    /**
     * Counts completed rounds of the script. Only selection 4 increments it, so selections 2 and 3
     * must run before 4 in each round to read the same round's cards. Once it reaches 3 none of
     * the branches match and a null card is added to playedCards.
     */
    public int cardThrowCount = 0;
    /**
     * Fades from full opacity to half, for example a view drawn at alpha 1.0 ends at 0.5.
     */
    public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.5f);

    public ImageView leftCardHide;
    public ImageView topCardHide;
    public ImageView rightCardHide;
    public ImageView leftTurnGlow;
    public ImageView bottomUserTurnBg;
    public ImageView bottomRightCard;
    public ImageView topTurnGlow;
    public RelativeLayout overlayLayout;
    public RelativeLayout boardLayout;
    public RelativeLayout northCardFrame;
    public RelativeLayout eastCardFrame;
    public ImageView leftUserDealer;
    public Button skipButton;
    public ImageView topUserDealer;
    public ImageView rightUserDealer;
    public ImageView bottomUserDealer;
    public FrameLayout bidSelectionPopup;
    public LinearLayout instructionPanel;
    public TextView tutorialText;
    public Button nextButton;
    public SoundManager gameController;
    public int cardAnchorX;
    public int cardAnchorY;
    public SquareProgressView userTimer;
    public int cardTargetX3;
    public FrameLayout animationLayer;
    public int cardBottomMargin;
    public FrameLayout centerFrame;
    public SquareProgressView opponentTimer;
    public int cardBaseOffset;
    public FrameLayout boardLayer;
    public TextView titleText;
    public int cardTargetY3;
    public ImageView lowerCardView;
    public TextView messageText;
    public ImageView cardView7;
    public TextView infoText;
    public int cardStartX3;
    public ImageView cardView4;
    public int cardStartX2;
    public ImageView bottomCard;
    public int cardStartX4;
    public LinearLayout contentLayout;
    public ImageView flyingCard;
    public ImageView cardView6;
    public int cardStartY2;
    public ImageView cardView3;
    public int cardStartY4;
    public ImageView centerImageRight;
    public ImageView centerImageLeft;
    public c_2 imageOptions;
    public ImageView arrowHint;
    public LinearLayout scorePanel;
    public int selectedIndex;
    public TextView centerScoreText;
    public int turnIndex;
    public ImageView southHighlight;
    public ImageView leftCardTurn;
    public ImageView northHighlight;
    public ImageView bottomCardTurn;
    public AnimationDrawable animation;
    public ImageView bottomCardHide;
    public GameConfig dataManager;
    public boolean gameOver;
    public ImageView[] leftAnimCards;
    public ImageView[] bottomCardViews;
    public ImageView[] bottomAnimCards;
    public ImageView[] bottomCards;
    public ImageView[] allCardImages;
    public ArrayList<String> handCards;
    public ArrayList<String> handThree;
    public boolean dealPending;
    public long animDuration;
    public View.OnTouchListener bidTouchListener;
    public View.OnClickListener bidClickListener;

    /**
     * Clears every drawable and both bid listeners so the bitmaps can be released with the
     * activity. Any view field still null throws, and the catch then skips every later release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            this.bidSelectionPopup.setBackgroundResource(0);
            this.skipButton.setBackgroundResource(0);
            this.flyingCard.setBackgroundResource(0);
            this.cardView6.setBackgroundResource(0);
            this.cardView3.setBackgroundResource(0);
            this.bottomCard.setBackgroundResource(0);
            this.bottomRightCard.setBackgroundResource(0);
            this.topTurnGlow.setBackgroundResource(0);
            this.leftTurnGlow.setBackgroundResource(0);
            this.bottomUserTurnBg.setBackgroundResource(0);
            this.northCardFrame.setBackgroundResource(0);
            this.overlayLayout.setBackgroundResource(0);
            this.eastCardFrame.setBackgroundResource(0);
            this.boardLayout.setBackgroundResource(0);
            this.topUserDealer.setImageResource(0);
            this.rightUserDealer.setImageResource(0);
            this.bottomUserDealer.setImageResource(0);
            this.leftUserDealer.setImageResource(0);
            this.lowerCardView.setBackgroundResource(0);
            this.cardView7.setBackgroundResource(0);
            this.cardView4.setBackgroundResource(0);
            this.bottomCard.setBackgroundResource(0);
            this.centerImageRight.setBackgroundResource(0);
            this.centerImageLeft.setBackgroundResource(0);
            int i2 = 0;
            // Indexes four arrays by the length of leftAnimCards, so bottomCardViews, bottomCards
            // and bottomAnimCards must be at least that long.
            while (i2 < this.leftAnimCards.length) {
                this.leftAnimCards[i2].setImageResource(0);
                this.bottomCardViews[i2].setImageResource(0);
                this.bottomCards[i2].setImageResource(0);
                this.bottomAnimCards[i2].setImageResource(0);
                i2++;
            }
            this.southHighlight.setBackgroundResource(0);
            this.leftCardTurn.setBackgroundResource(0);
            this.northHighlight.setBackgroundResource(0);
            this.bottomCardTurn.setBackgroundResource(0);
            this.bottomCardHide.setBackgroundResource(0);
            this.leftCardHide.setBackgroundResource(0);
            this.topCardHide.setBackgroundResource(0);
            this.rightCardHide.setBackgroundResource(0);
            this.scorePanel.setBackgroundResource(0);
            this.centerScoreText.setBackgroundResource(0);
            this.bidClickListener = null;
            this.bidTouchListener = null;
            i2 = 0;
            while (i2 < this.allCardImages.length) {
                this.allCardImages[i2].setImageResource(0);
                this.allCardImages[i2].setBackgroundResource(0);
                i2++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        this.animated = true;
        // Copies the static handler onto the GameConfig instance held from the previous pass. The
        // reassignment of dataManager comes after this line, so on the first resume dataManager
        // must already be set.
        this.dataManager.uiHandler = uiHandler;


        // Dismisses every notification this app has posted, since the player is now back in the
        // foreground.
        try {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dataManager = GameConfig.getInstance();


        this.boardLayer.invalidate();
        this.centerFrame.invalidate();

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 5894 is the bit sum of the immersive-sticky, fullscreen, hide-navigation and
        // layout-stable flags. Reapplied whenever focus changes because the system clears these
        // flags when bars are revealed.
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Plays one scripted step for the given seat. Selections 2, 3 and 4 are the opponent seats
     * that throw a card after a one-second delay, and selection 1 is the user's turn. Any other
     * value does nothing.
     */
    public final void onSlotSelected(int selection) {
        String cardPlayed = null;


        // The card is picked and recorded right away, but the throw itself waits one second so the
        // turn glow is visible first. No card is shown if uiHandler is null.
        if (selection == 2) {
            showGlow(this.topTurnGlow);
            if (cardThrowCount == 0) {
                cardPlayed = cardOrder[0];
            } else if (cardThrowCount == 1) {
                cardPlayed = cardOrder[1];
            } else if (cardThrowCount == 2) {
                cardPlayed = cardOrder[2];
            }
            playedCards.add(cardPlayed);

            Handler h = this.uiHandler;
            if (h != null) {
                final String finalCardPlayed = cardPlayed;
                h.postDelayed(() -> {

                    gameController.playThrowCard();
                    cardView4.setVisibility(View.GONE);
                    if (cardView4.getAnimation() != null) {
                        cardView4.clearAnimation();
                    }

                    // The two image arrays are indexed in parallel with cardRanks. Strings
                    // containing "K" use the king art, and every rank contained in the string is
                    // applied, so the last match wins.
                    for (int idx = 0; idx < cardRanks.length; idx++) {
                        if (finalCardPlayed.contains(cardRanks[idx])) {
                            if (finalCardPlayed.contains("K")) {
                                cardView6.setBackgroundResource(kingImages[idx]);
                                this.cardView4.setImageResource(kingImages[idx]);
                            } else {
                                cardView6.setBackgroundResource(numberImages[idx]);
                                this.cardView4.setImageResource(numberImages[idx]);
                            }
                        }
                    }
                    animationLayer.bringToFront();
                    centerFrame.invalidate();
                    boardLayer.invalidate();
                    // Moves the card from its start position to the trick slot. For example,
                    // anchor 640 minus start 900 gives tx = -260 pixels.
                    float tx = (cardAnchorX - cardStartX2);
                    float ty = cardBottomMargin - cardStartY2;

                    bringCardsToFront();

                    AnimationSet set = new AnimationSet(true);
                    // Pivot type 1 is RELATIVE_TO_SELF, so the card spins half a turn about its
                    // own center. The rotation starts 50 ms late, so it ends at the same time as
                    // the translation.
                    RotateAnimation ra = new RotateAnimation(0.0F, 180, 1, 0.5F, 1, 0.5F);
                    ra.setStartOffset(50L);
                    ra.setDuration(animDuration - 50);
                    set.addAnimation(ra);
                    TranslateAnimation anim = new TranslateAnimation(0.0F, tx, 0.0F, ty);
                    anim.setDuration(animDuration);
                    set.addAnimation(anim);
                    // The flying copy snaps back when it finishes, so the static view in the trick
                    // slot has to be the one that stays on screen.
                    set.setFillAfter(false);

                    cardView6.setVisibility(View.VISIBLE);
                    if (HowToPlayScreen.this.animated) {
                        cardView6.startAnimation(set);
                    } else {
                        cardView6.setVisibility(View.GONE);
                        cardView4.setVisibility(View.VISIBLE);
                        boardLayer.invalidate();
                        bringCardsToFront();
                    }

                    // The listener is attached after startAnimation. This still works because the
                    // first frame, which calls onAnimationStart, is drawn later on the UI thread.
                    set.setAnimationListener(new HowToPlayPageAdvanceListener(HowToPlayScreen.this));

                    if (HowToPlayScreen.this.autoPlay) {
                        HowToPlayScreen.this.refreshCardViews();
                    }

                }, 1000L);
            }
        } else if (selection == 3) {
            showGlow(this.bottomRightCard);
            if (cardThrowCount == 0) {
                cardPlayed = cardOrder[3];
            } else if (cardThrowCount == 1) {
                cardPlayed = cardOrder[4];
            } else if (cardThrowCount == 2) {
                cardPlayed = cardOrder[5];
            }
            playedCards.add(cardPlayed);

            Handler h = this.uiHandler;
            if (h != null) {
                final String finalCardPlayed = cardPlayed;

                h.postDelayed(() -> {

                    try {
                        // This seat delegates to animateCardPlay. Any exception is swallowed so
                        // the tutorial keeps running.
                        animateCardPlay(finalCardPlayed);
                        if (HowToPlayScreen.this.autoPlay) {
                            refreshHandCards();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000L);
            }
        } else if (selection == 4) {
            showGlow(this.leftTurnGlow);
            // The left seat closes each round, so it is the one that advances cardThrowCount to
            // the next set of three scripted cards.
            if (cardThrowCount == 0) {
                cardThrowCount++;
                cardPlayed = cardOrder[6];
            } else if (cardThrowCount == 1) {
                cardThrowCount++;
                cardPlayed = cardOrder[7];
            } else if (cardThrowCount == 2) {
                cardThrowCount++;
                cardPlayed = cardOrder[8];
            }
            playedCards.add(cardPlayed);

            Handler h = this.uiHandler;
            if (h != null) {
                final String finalCardPlayed = cardPlayed;
                h.postDelayed(() -> {
                    gameController.playThrowCard();
                    if (cardView7.getAnimation() != null) {
                        cardView7.clearAnimation();
                    }
                    cardView7.setVisibility(View.GONE);

                    for (int idx = 0; idx < cardRanks.length; idx++) {
                        if (finalCardPlayed.contains(cardRanks[idx])) {
                            if (finalCardPlayed.contains("K")) {
                                cardView3.setBackgroundResource(kingImages[idx]);
                                cardView7.setImageResource(kingImages[idx]);
                            } else {
                                cardView3.setBackgroundResource(numberImages[idx]);
                                cardView7.setImageResource(numberImages[idx]);
                            }
                        }
                    }
                    // The x offset uses cardAnchorY as its target instead of an X anchor, so the
                    // left card lands at that coordinate.
                    float tx = cardAnchorY - cardStartX4;
                    float ty = cardBaseOffset - cardStartY4;

                    bringCardsToFront();

                    AnimationSet set = new AnimationSet(true);
                    RotateAnimation rotate = new RotateAnimation(0.0F, 180, 1, 0.5F, 1, 0.5F);
                    rotate.setStartOffset(50L);
                    rotate.setDuration(animDuration - 50);
                    set.addAnimation(rotate);
                    TranslateAnimation translate = new TranslateAnimation(0.0F, tx, 0.0F, ty);
                    translate.setDuration(animDuration);
                    set.addAnimation(translate);
                    set.setFillAfter(false);

                    animationLayer.bringToFront();
                    centerFrame.invalidate();
                    boardLayer.invalidate();

                    cardView3.setVisibility(View.VISIBLE);
                    if (HowToPlayScreen.this.animated) {
                        cardView3.startAnimation(set);
                    } else {
                        cardView3.setVisibility(View.GONE);
                        cardView7.setVisibility(View.VISIBLE);
                        boardLayer.invalidate();
                        bringCardsToFront();
                    }

                    // This seat uses a different listener from the top seat, so the step that
                    // follows the end of the animation is different.
                    set.setAnimationListener(new HowToPlayPageListener(HowToPlayScreen.this));
                    if (HowToPlayScreen.this.autoPlay) {
                        HowToPlayScreen.this.showPlayedCards();
                    }


                }, 1000L);
            }
        } else if (selection == 1) {

            // Marks the start of the user's turn with a 400 ms vibration, but only if the player
            // has vibration enabled.
            if (PreferenceManager.isVibrateOn()) {
                Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibe.vibrate(400);
            }

            // Runs only while clickStage is 2. It moves the tutorial to its next text, from tag
            // htp3 to htp4, and starts a bouncing arrow over the card to tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickStage == 2) {
                        highlightCard(6);
                        clickStage++;
                        // getTag() returning null would throw here, so nextButton must have a tag
                        // set before this stage.
                        if (nextButton.getTag().equals("htp3")) {
                            instructionPanel.setVisibility(View.VISIBLE);
                            nextButton.getTag().toString();
                            tutorialText.setText(getResources().getString(R.string.htp5));
                            nextButton.setTag("htp4");
                        }

                        // Moves the arrow down by scaleX(30) pixels and back without end, with a
                        // 1000 ms period for each direction.
                        TranslateAnimation translate = new TranslateAnimation(0f, 0, 0f, dataManager.scaleX(30));
                        translate.setDuration(1000);
                        translate.setRepeatCount(Animation.INFINITE);
                        translate.setRepeatMode(Animation.REVERSE);
                        arrowHint.setVisibility(View.VISIBLE);
                        arrowHint.startAnimation(translate);
                    }

                }
            }, 1000L);


            // Message 2009 is sent to the profile and solo score screens, if they are alive,
            // whenever the user's turn begins.
            if (ProfileScreen.uiHandler != null) {
                ProfileScreen.uiHandler.sendEmptyMessage(2009);
            }
            if (ScoreScreenSolo.uiHandler != null) {
                ScoreScreenSolo.uiHandler.sendEmptyMessage(2009);
            }
            this.dealPending = true;
            this.gameOver = false;
            updateCardButtons();

            // With only one card left, the user has no choice, so it is played automatically after
            // 1.5 seconds.
            if (handCards.size() == 1) {
                new Handler().postDelayed(() -> {

                    try {
                        playCard(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, 1500L);
            }
            new StringBuilder(">>>>>> mycard aaray = ").append(handCards).toString();
        }
    }

    public boolean isLargeScreen() {
        // Counts both the large and xlarge size classes as a large screen. Normal and small
        // screens return false.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }

        return false;
    }

    /**
     * Redraws the three-card hand from handThree. All slots are hidden first, so a slot with no
     * matching rank stays hidden. handCardImages needs at least as many entries as handThree.
     */
    public final void refreshHandCards() {
        for (int idx = 0; idx < this.handCardImages.length; idx++) {
            handCardImages[idx].setVisibility(View.GONE);
        }
        for (int idx = 0; idx < handThree.size(); idx++) {
            for (int j = 0; j < cardRanks.length; j++) {
                if (handThree.get(idx).contains(cardRanks[j])) {
                    if (handThree.get(idx).contains("K"))
                        handCardImages[idx].setBackgroundResource(kingImages[j]);
                    else
                        handCardImages[idx].setBackgroundResource(numberImages[j]);

                    handCardImages[idx].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Moves the animated turn glow to the given view. All four glow views are hidden and their
     * animations cancelled first, so only one glow runs at a time.
     */
    public final void showGlow(ImageView container) {

        leftTurnGlow.setVisibility(View.INVISIBLE);
        bottomUserTurnBg.setVisibility(View.INVISIBLE);
        topTurnGlow.setVisibility(View.INVISIBLE);
        bottomRightCard.setVisibility(View.INVISIBLE);
        if (leftTurnGlow.getAnimation() != null) {
            leftTurnGlow.getAnimation().cancel();
            leftTurnGlow.getAnimation().reset();
            leftTurnGlow.clearAnimation();
        }
        if (animation != null) {
            animation.stop();
        }
        if (topTurnGlow.getAnimation() != null) {
            topTurnGlow.getAnimation().cancel();
            topTurnGlow.getAnimation().reset();
            topTurnGlow.clearAnimation();
        }
        if (bottomRightCard.getAnimation() != null) {
            bottomRightCard.getAnimation().cancel();
            bottomRightCard.getAnimation().reset();
            bottomRightCard.clearAnimation();
        }
        if (bottomUserTurnBg.getAnimation() != null) {
            bottomUserTurnBg.getAnimation().cancel();
            bottomUserTurnBg.getAnimation().reset();
            bottomUserTurnBg.clearAnimation();
        }
        container.setBackgroundResource(R.drawable.user_glow_animation);
        container.setVisibility(View.VISIBLE);
        // Setting the background resource creates a new AnimationDrawable. The reference is kept
        // so the next call can stop it.
        this.animation = (AnimationDrawable) container.getBackground();
        this.animation.start();
    }

    /**
     * Shows or hides the four turn markers together. Running animations are cleared first so that
     * the visibility change is not overridden by an animation still in progress.
     */
    public final void setHandVisible(boolean visible) {
        if (bottomCardTurn.getAnimation() != null) {
            bottomCardTurn.clearAnimation();
        }
        if (leftCardTurn.getAnimation() != null) {
            leftCardTurn.clearAnimation();
        }
        if (southHighlight.getAnimation() != null) {
            southHighlight.clearAnimation();
        }
        if (northHighlight.getAnimation() != null) {
            northHighlight.clearAnimation();
        }
        if (visible) {

            bottomCardTurn.setVisibility(View.VISIBLE);
            leftCardTurn.setVisibility(View.VISIBLE);
            southHighlight.setVisibility(View.VISIBLE);
            northHighlight.setVisibility(View.VISIBLE);
            return;
        }
        bottomCardTurn.setVisibility(View.GONE);
        leftCardTurn.setVisibility(View.GONE);
        southHighlight.setVisibility(View.GONE);
        northHighlight.setVisibility(View.GONE);

    }


    public Dialog dialog;
    /**
     * Builds the end-of-tutorial dialog once and reuses it. It is shown only when the activity is
     * alive and the dialog is not already showing.
     */
    public void showCongratulationsDialog() {

        boolean isActive = false;
        try {
            if (dialog != null) {
                if (isFinishing()) {
                    isActive = false;
                } else if (isDestroyed()) {

                    isActive = false;
                } else if (!dialog.isShowing()) {
                    isActive = true;
                } else
                    isActive = false;
            } else {

                dialog = new Dialog(this, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                isActive = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isActive = false;
        }
        if (isActive) {

            ConstraintLayout constraintHeader = (ConstraintLayout) dialog.findViewById(R.id.const_header);
            ConstraintLayout constraChain1 = dialog.findViewById(R.id.const_btn_chain1);
            TextView title = dialog.findViewById(R.id.title);
            ImageView line = dialog.findViewById(R.id.line);
            TextView message = dialog.findViewById(R.id.message);
            Button button1 = dialog.findViewById(R.id.button1);
            Button button2 = dialog.findViewById(R.id.button2);

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleY(40f));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleY(30f));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleY(35f));
            button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleY(30f));

            title.setTypeface(AppFonts.typeface, Typeface.BOLD);
            message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            button1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            button2.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            title.setText(getResources().getString(R.string.Congratulations));
            message.setText(getResources().getString(R.string.htp_last));
            button1.setText(getResources().getString(R.string.exit));
            button2.setVisibility(View.VISIBLE);
            button2.setText(getResources().getString(R.string.play_now));


            // Button size is scaled from a 1280x720 layout. For example, on a 1920x1080 screen the
            // buttons are 300 by 120 pixels.
            int width = dataManager.screenWidth*200/1280;
            int height = dataManager.screenHeight*80/720;

            ConstraintLayout.LayoutParams header = (ConstraintLayout.LayoutParams) constraintHeader.getLayoutParams();
            header.topMargin = dataManager.scaleY(20);
            constraintHeader.setLayoutParams(header);

            ConstraintLayout.LayoutParams constraDown = (ConstraintLayout.LayoutParams) constraChain1.getLayoutParams();
            constraDown.topMargin = dataManager.scaleY(40);
            constraDown.bottomMargin = dataManager.scaleY(30);
            constraChain1.setLayoutParams(constraDown);

            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            titleParams.topMargin = dataManager.scaleY(10);
            title.setLayoutParams(titleParams);

            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
            lineParams.height = dataManager.scaleY(30);
            lineParams.leftMargin = lineParams.rightMargin = dataManager.scaleX(40);
            line.setLayoutParams(lineParams);

            ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) message.getLayoutParams();
            messageParams.leftMargin = messageParams.rightMargin = dataManager.scaleX(60);
            // This uses the same 720-pixel-high base as the buttons. For example, on a
            // 1080-pixel-high screen the margin is 60 pixels.
            messageParams.topMargin = dataManager.screenHeight*40/720;
            message.setLayoutParams(messageParams);

            ConstraintLayout.LayoutParams button1Params = (ConstraintLayout.LayoutParams) button1.getLayoutParams();
            button1Params.width = width;
            button1Params.height = height;
            button1Params.rightMargin = dataManager.scaleX(20);
            button1.setLayoutParams(button1Params);

            ConstraintLayout.LayoutParams button2Params = (ConstraintLayout.LayoutParams) button2.getLayoutParams();
            button2Params.width = width;
            button2Params.height = height;
            button2Params.rightMargin = dataManager.scaleX(20);
            button2.setLayoutParams(button2Params);


            button1.setOnClickListener(v -> {

                gameController.playButtonClick();

                finish();


            });
            // Starts a real game at the best table the user can afford. If no table is affordable,
            // the activity closes and DashBoard is sent message 65.
            button2.setOnClickListener(v -> {

                gameController.playButtonClick();
                long finalDiff = 0;

                PreferenceManager.getChips();
                String LVL = null;

                long userChips = PreferenceManager.getChips();
                // the highest table whose boot fits three times into the user's chips wins
                for (int i = 0; i < dataManager.chipTable.length; i++) {
                    // Scans each level's entries from the highest down and stops at the first one
                    // that fits. Later levels overwrite earlier ones, so the last level with a
                    // fitting entry is the one chosen.
                    for (int j = dataManager.chipTable[i].length; --j >= 0; ) {
                        // For example, with 3000 chips an entry of 1000 fits, because 1000 × 3 =
                        // 3000, but an entry of 1001 does not.
                        if (dataManager.chipTable[i][j] * 3 <= userChips) {
                            finalDiff = dataManager.chipTable[i][j];
                            LVL = dataManager.chipLevelNames[i];

                            break;
                        }
                    }
                }

                // Falls back to the first entry when the user holds at least that amount but less
                // than three times it.
                if (finalDiff == 0 && userChips >= dataManager.chipTable[0][0]) {
                    finalDiff = dataManager.chipTable[0][0];
                    LVL = dataManager.chipLevelNames[0];
                }

                if (finalDiff > 0) {

                    dataManager.selectedChips = finalDiff;
                    finish();
                    startActivity(new Intent(getApplicationContext(), PlayingActivity.class));
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                } else {
                    finish();
                    Message handlerMessage = new Message();
                    handlerMessage.what = 65;
                    if (DashBoard.uiHandler != null) {
                        DashBoard.uiHandler.sendMessage(handlerMessage);
                    }
                }

            });



            // The check is repeated because the listeners above could have run finish() before the
            // dialog is shown.
            if (isFinishing()) {
                return;
            }
            GameConfig.showDialog(dialog, this);

        }
    }
}
