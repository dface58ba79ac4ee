package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.utils.SquareProgressView;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.PlayingTransitionListener;
import app.display.GameConfig;
import app.display.GameState;
import app.display.SoundManager;
import d.g.a.b.c_2;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static Handler uiHandler;
    /**
     * Sixteen codes shaped "letter-rank-1", with ranks 8 to 14. They are a separate set from the
     * full 52-card table below.
     */
    public static final String[] CARD_CODES = {"S-14-1", "S-13-1", "S-12-1", "F-14-1", "F-13-1", "F-12-1", "K-9-1", "K-8-1", "K-14-1", "K-13-1", "K-12-1", "L-14-1", "L-13-1", "L-12-1", "K-11-1", "K-10-1"};
    /**
     * Thirty-six codes: ranks 2 to 11 for S, F and L, and ranks 2 to 7 for K. This set and
     * CARD_CODES share no entries, and together they cover all 52 codes.
     */
    public static final String[] lowCardCodes = {"S-2-1", "S-3-1", "S-4-1", "S-5-1", "S-6-1", "S-7-1", "S-8-1", "S-9-1", "S-10-1", "S-11-1", "F-2-1", "F-3-1", "F-4-1", "F-5-1", "F-6-1", "F-7-1", "F-8-1", "F-9-1", "F-10-1", "F-11-1", "L-2-1", "L-3-1", "L-4-1", "L-5-1", "L-6-1", "L-7-1", "L-8-1", "L-9-1", "L-10-1", "L-11-1", "K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "K-7-1"};
    /**
     * This array is index-aligned with cardDrawableIds and hukumCardIds. The same index picks the
     * code and both images, so reordering any one of the three breaks the card images. Within each
     * letter group, rank 14 comes first and ranks 2 to 13 follow.
     */
    public static final String[] allCardCodes = {"S-14-1", "S-2-1", "S-3-1", "S-4-1", "S-5-1", "S-6-1", "S-7-1", "S-8-1", "S-9-1", "S-10-1", "S-11-1", "S-12-1", "S-13-1", "F-14-1", "F-2-1", "F-3-1", "F-4-1", "F-5-1", "F-6-1", "F-7-1", "F-8-1", "F-9-1", "F-10-1", "F-11-1", "F-12-1", "F-13-1", "K-14-1", "K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "K-7-1", "K-8-1", "K-9-1", "K-10-1", "K-11-1", "K-12-1", "K-13-1", "L-14-1", "L-2-1", "L-3-1", "L-4-1", "L-5-1", "L-6-1", "L-7-1", "L-8-1", "L-9-1", "L-10-1", "L-11-1", "L-12-1", "L-13-1"};
    /**
     * There are 52 entries, parallel to allCardCodes. For example, index 13 pairs "F-14-1" with
     * card_f_1.
     */
    public static final int[] cardDrawableIds = {R.drawable.card_c_1, R.drawable.card_c_2, R.drawable.card_c_3, R.drawable.card_c_4, R.drawable.card_c_5, R.drawable.card_c_6, R.drawable.card_c_7, R.drawable.card_c_8, R.drawable.card_c_9, R.drawable.card_c_10, R.drawable.card_c_11, R.drawable.card_c_12, R.drawable.card_c_13, R.drawable.card_f_1, R.drawable.card_f_2, R.drawable.card_f_3, R.drawable.card_f_4, R.drawable.card_f_5, R.drawable.card_f_6, R.drawable.card_f_7, R.drawable.card_f_8, R.drawable.card_f_9, R.drawable.card_f_10, R.drawable.card_f_11, R.drawable.card_f_12, R.drawable.card_f_13, R.drawable.card_k_1, R.drawable.card_k_2, R.drawable.card_k_3, R.drawable.card_k_4, R.drawable.card_k_5, R.drawable.card_k_6, R.drawable.card_k_7, R.drawable.card_k_8, R.drawable.card_k_9, R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13, R.drawable.card_l_1, R.drawable.card_l_2, R.drawable.card_l_3, R.drawable.card_l_4, R.drawable.card_l_5, R.drawable.card_l_6, R.drawable.card_l_7, R.drawable.card_l_8, R.drawable.card_l_9, R.drawable.card_l_10, R.drawable.card_l_11, R.drawable.card_l_12, R.drawable.card_l_13};
    public int topX;
    public ImageView exitIcon;
    public TextView bidCountLabelLeft;
    public int leftX;
    public ImageView soundIcon;
    public TextView bidCountLabelBottom;
    public int rightX;
    public ImageView leftBidMark;
    public CheckBox soundCheckBox;
    public int topY;
    public ImageView bottomBidMark;
    public CheckBox vibrationCheckBox;
    public int leftY;
    public AnimationDrawable loaderAnimation;
    public ImageView topBidMark;
    public TextView betAmountText;
    public int rightY;
    public ImageView rightBidMark;
    public TextView betCaption;
    public int cardSpacing;
    public ImageView bottomCardCount;
    public TextView pointValueText;
    public int cardOverlap;
    public ImageView leftCardHideView;
    public ImageView avatarImage;
    public float cardHeight;
    public ImageView bottomCardHideView;
    public TextView chipCountText;
    public float cardWidth;
    public ImageView progressView;
    public TextView bottomUserName;
    public ImageView closeIcon;
    public LinearLayout bootValueFrame;
    public ImageView spinnerView;
    public TextView bonusTimerText;
    public RelativeLayout bottomUserFrame;
    public TextView bootValueTitle;
    public RelativeLayout topUserFrame;
    public FrameLayout tutorialFrame;
    public RelativeLayout leftUserFrame;
    public ImageView bottomDealerIcon;
    public RelativeLayout rightUserFrame;
    public ImageView leftDealerIcon;
    public CountDownTimer roundTimer;
    public ImageView centerBanner;
    public ImageView topDealerIcon;
    public FrameLayout bonusFrame;
    public ImageView bidSelectionImage;
    public ImageView rightDealerIcon;
    public TextView statusLabel;
    public ImageView bootImage;
    public TextView tableInfoText;
    public ImageView tutorialButtonImage;
    public TextView bidInfoText;
    public Timer cardTimer;
    public GameState gameState;
    public ImageView centerCardLeft;
    public TextView bidPlayerText;
    public ImageView centerCardRight;
    public Button cancelButton;
    public ImageView bottomHandCards;
    public ImageView backButton;
    public Timer bidTimer;
    public ImageView vibrationIcon;
    public TextView privateLabel;
    public ProgressBar timerBarSouth;
    public ProgressBar northTimerBar;
    public LinearLayout roundLayout;
    public FrameLayout overlayFrame;
    public ProgressBar westTimerBar;
    public LinearLayout bidPanelFrame;
    public LinearLayout rightCardContainer;
    public boolean cardsDealt;
    public ProgressBar eastTimerBar;
    public LinearLayout bottomBar;
    public long lastClickTime;
    public c_2 audioManager;
    public TextView timerLabelTop;
    public boolean animating;
    public TextView timerLabelRight;
    public FrameLayout boardLayer;
    public TextView timerLabelLeft;
    public FrameLayout cardLayer;
    public TextView timerLabelBottom;
    public FrameLayout magicFrame;
    public Button magicCloseButton;
    public LinearLayout cardPrintLayout;
    public FrameLayout bidSelectionFrame;
    public SquareProgressView progressLeft;
    public Button[] bidButtons;
    public LinearLayout rightCardsLayout;
    public ImageView leftPicLoader;
    public SquareProgressView progressRight;
    public TextView maintenanceText;
    public LinearLayout leftCardContainer;
    public ImageView rightPicLoader;
    public SquareProgressView progressTop;
    public TextView handScoreText;
    public SoundManager soundManager;
    public Button skipButton;
    public SquareProgressView progressBottom;
    public TextView pointValueTitle;
    public Button scoreButton;
    public TextView bidLabelTop;
    public TextView countdownText;
    public FrameLayout bidPanelHolder;
    public TextView bidLabelRight;
    public ImageView btnTutorialGame;
    public TextView bidLabelLeft;
    public Animation fadeInAnimation;
    public TextView exitText;
    public ImageView rightCard;
    public TextView bidLabelBottom;
    public Animation fadeOutAnimation;
    public TextView bonusLeftText;
    public ImageView bottomCard;
    public ImageView avatarNorth;
    public Button closeButton;
    public ImageView leftCard;
    public ImageView avatarEast;
    public int bottomCardX;
    public Button chipButton;
    public ImageView topCard;
    public ImageView avatarSouth;
    public int leftCardX;
    public ImageView magicIcon;
    public ImageView avatarWest;
    public int topCardX;
    public ImageView animViewA;
    public ImageView cardImageOne;
    public int rightCardX;
    public ImageView animViewB;
    public ImageView flyingCardTop;
    public int bottomCardY;
    public ConstraintLayout.a cardLayoutParams;
    public ImageView flyingCardRight;
    public int topCardY;
    public ImageView flyingCardBottom;
    public int leftCardY;
    public Dialog exitDialog;
    public int baseX;
    public LinearLayout scoreLayout;
    public int rightCardY;
    public int baseY;
    public TextView bidCountLabelTop;
    public int bottomX;
    public Dialog tutorialDialog;
    public int cardStartY;
    public TextView bidCountLabelRight;
    public int bottomY;
    public String tag = PlayingActivity.class.getSimpleName();
    /**
     * There are 52 entries, parallel to allCardCodes. animatePlayedCard uses this table instead of
     * cardDrawableIds when the card code contains "K".
     */
    public final int[] hukumCardIds = {R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_2, R.drawable.card_hukum_c_3, R.drawable.card_hukum_c_4, R.drawable.card_hukum_c_5, R.drawable.card_hukum_c_6, R.drawable.card_hukum_c_7, R.drawable.card_hukum_c_8, R.drawable.card_hukum_c_9, R.drawable.card_hukum_c_10, R.drawable.card_hukum_c_11, R.drawable.card_hukum_c_12, R.drawable.card_hukum_c_13, R.drawable.card_hukum_f_1, R.drawable.card_hukum_f_2, R.drawable.card_hukum_f_3, R.drawable.card_hukum_f_4, R.drawable.card_hukum_f_5, R.drawable.card_hukum_f_6, R.drawable.card_hukum_f_7, R.drawable.card_hukum_f_8, R.drawable.card_hukum_f_9, R.drawable.card_hukum_f_10, R.drawable.card_hukum_f_11, R.drawable.card_hukum_f_12, R.drawable.card_hukum_f_13, R.drawable.card_hukum_k_1, R.drawable.card_hukum_k_2, R.drawable.card_hukum_k_3, R.drawable.card_hukum_k_4, R.drawable.card_hukum_k_5, R.drawable.card_hukum_k_6, R.drawable.card_hukum_k_7, R.drawable.card_hukum_k_8, R.drawable.card_hukum_k_9, R.drawable.card_hukum_k_10, R.drawable.card_hukum_k_11, R.drawable.card_hukum_k_12, R.drawable.card_hukum_k_13, R.drawable.card_hukum_l_1, R.drawable.card_hukum_l_2, R.drawable.card_hukum_l_3, R.drawable.card_hukum_l_4, R.drawable.card_hukum_l_5, R.drawable.card_hukum_l_6, R.drawable.card_hukum_l_7, R.drawable.card_hukum_l_8, R.drawable.card_hukum_l_9, R.drawable.card_hukum_l_10, R.drawable.card_hukum_l_11, R.drawable.card_hukum_l_12, R.drawable.card_hukum_l_13};
    public boolean isActive = true;
    public boolean isPaused = false;
    public int currentTurn = 0;
    /**
     * Each per-seat flag array has four slots, one for each player.
     */
    public boolean[] leftPlayerFlags = new boolean[4];
    public boolean[] rightPlayerFlags = new boolean[4];
    public boolean[] bootFlagsArray = new boolean[4];
    public boolean[] bidPlacedFlags = new boolean[4];
    public ImageView[] lineViews = new ImageView[10];
    public boolean autoPlay = false;
    public Random random = new Random();
    public boolean gameOver = false;
    public boolean soundEnabled = true;
    public int roundNumber = 0;
    public int dealDelay = 350;
    public ArrayList<HashMap<String, BigDecimal>> roundScores = new ArrayList<>();
    public int bottomBid = 0;
    public int rightBid = 0;
    public int topBid = 0;
    public int leftBid = 0;
    public int bottomTricks = 0;
    public int rightTricks = 0;
    public int topTricks = 0;
    public int leftTricks = 0;
    public int trickCount = 0;
    public int roundCount = 0;
    public ImageView[] coinImages = new ImageView[3];
    public Dialog bonusDialog = null;
    /**
     * boxRewards and boxDurations are parallel. For example, index 2 pairs a reward of 400 with a
     * duration of 180000 ms, which is 3 minutes.
     */
    public long[] boxRewards = {100L, 200L, 400L, 800L};
    public long[] boxDurations = {60000L, 120000L, 180000L, 300000L};
    public ImageView[] avatarViews = new ImageView[4];
    public TextView[] playerNameTexts = new TextView[4];
    public TextView[] playerScoreTexts = new TextView[4];
    public ImageView[] cardViews = new ImageView[13];
    public ImageView[] southTrickCards = new ImageView[13];
    public ImageView[] eastTrickCards = new ImageView[13];
    public ImageView[] northTrickCards = new ImageView[13];
    public ImageView[] westTrickCards = new ImageView[13];
    public ImageView[] bottomIcons = new ImageView[3];
    public ImageView[] leftIcons = new ImageView[3];
    public ImageView[] topIcons = new ImageView[3];
    public ImageView[] rightIcons = new ImageView[3];
    public ImageView[] starViews = new ImageView[10];
    public ImageView[] boxImagesArray = new ImageView[4];
    public ImageView[] leftAnimCards = new ImageView[13];
    public ImageView[] rightCards = new ImageView[13];
    public ImageView[] bottomAnimCards = new ImageView[13];
    public int[] cardOffsets = new int[13];
    public ArrayList<String> bottomHand = new ArrayList<>();
    public ArrayList<String> leftHand = new ArrayList<>();
    public ArrayList<String> topHand = new ArrayList<>();
    public ArrayList<String> rightHand = new ArrayList<>();
    public ArrayList<String> playedCards = new ArrayList<>();
    public ArrayList<String> trickCards = new ArrayList<>();
    public ArrayList<String> remainingCards = new ArrayList<>();
    public ArrayList<String> dealDeck = new ArrayList<>();
    public boolean canPlayCard = false;
    public long animDuration = 300L;
    public int selectedBid = 0;
    public String modeFlag = "N";
    /**
     * Alpha is 150 out of 255, so this overlay is a semi-transparent grey. clearColor is fully
     * transparent.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);
    public int progressValue = 0;
    public int progressMax = 100;
    public boolean bonusReady = false;
    public boolean bidDone = false;
    public boolean isExiting = false;
    public GameConfig gameConfig = GameConfig.getInstance();
    public int bonusCount = 0;
    public boolean tutorialShown = false;
    public long bonusTime = 0L;
    public boolean firstRound = true;
    public boolean resumed = false;
    public View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // downY is recomputed on every event, so it is -1 for any event other than
            // ACTION_DOWN.
            int downY = event.getAction() == MotionEvent.ACTION_DOWN ? (int) event.getY() : -1;
            if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < downY) {
                PlayingActivity.onCardTapped(PlayingActivity.this, view);
            }
            // Returning false leaves the touch unconsumed, so the view's click listener still
            // receives the event.
            return false;
        }
    };
    public View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored when the hand holds a single card.
            if (PlayingActivity.this.bottomHand.size() == 1) {
                return;
            }
            // Taps are also ignored while the overlay frame is showing.
            if (PlayingActivity.this.overlayFrame.getVisibility() == View.VISIBLE) {
                return;
            }
            PlayingActivity.onCardTapped(PlayingActivity.this, view);
        }
    };
    public int playerCount = 4;
    public int turnIndex = 0;
    /**
     * The lift scales with screen width against a 1280-pixel reference. For example, a width of
     * 1920 gives 1920 * 160 / 1280 = 240. The value is fixed when the field initializes, using the
     * screen width GameConfig holds at that moment.
     */
    public int cardLift = gameConfig.screenWidth * 160 / 1280;
    public AlphaAnimation clickAnimation = new AlphaAnimation(1.0F, 0.5F);
    public long lastBackPressTime = 0L;
    public boolean dialogShowing = false;

    /**
     * Animate a card to the center when played
     */
    public static void animatePlayedCard(PlayingActivity activity, String cardCode) {
        activity.soundManager.playThrowCard();
        // The real card stays hidden while the copy is in flight. Only the inactive branch below
        // makes it visible directly.
        activity.leftCard.setVisibility(View.GONE);

        // Any animation still attached from an earlier play is cleared, so it cannot replay on the
        // reused view.
        if (activity.leftCard.getAnimation() != null) {
            activity.leftCard.clearAnimation();
        }

        // The loop does not stop at the first match. Every index whose code is a substring of
        // cardCode sets the image, and the last match wins.
        for (int i = 0; i < allCardCodes.length; i++) {
            if (cardCode.contains(allCardCodes[i])) {
                // The image set is chosen by whether "K" appears anywhere in cardCode, not by the
                // matched array entry.
                if (cardCode.contains("K")) {
                    activity.cardImageOne.setBackgroundResource(activity.hukumCardIds[i]);
                    activity.leftCard.setImageResource(activity.hukumCardIds[i]);
                } else {
                    activity.cardImageOne.setBackgroundResource(cardDrawableIds[i]);
                    activity.leftCard.setImageResource(cardDrawableIds[i]);
                }
            }
        }

        // The overlay is raised before animating, so the flying card draws above the board and
        // card layers.
        activity.overlayFrame.bringToFront();
        activity.boardLayer.invalidate();
        activity.cardLayer.invalidate();
        activity.refreshBoard();

        // The operands are ints, so the multiply and divide are integer operations before the
        // value widens to float. For example, a width of 1280 gives -80, and 640 gives -40. The
        // start point is an offset to the left, scaled to the layout width.
        float fromXValue = activity.gameConfig.layoutWidth * 80 / -1280;
        // The target is the slot's position relative to the left hand's origin, which is where the
        // translation is measured from.
        float toXValue = activity.leftCardX - activity.leftX;
        float toYValue = activity.topCardY - activity.leftY;

        activity.bringHandsToFront();

        AnimationSet animationSet = new AnimationSet(true);
        // Type 1 means relative to self, so the card spins about its own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        // The rotation starts 50 ms late and runs 50 ms shorter, so it ends together with the
        // translation. With 300 ms, it runs from 50 ms to 300 ms.
        rotateAnimation.setStartOffset(50L);
        rotateAnimation.setDuration(activity.animDuration - 50L);
        animationSet.addAnimation(rotateAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(fromXValue, toXValue, 0.0f, toYValue);
        translateAnimation.setDuration(activity.animDuration);
        animationSet.addAnimation(translateAnimation);
        // After the animation ends, the flying copy does not keep its end position.
        animationSet.setFillAfter(false);

        activity.cardImageOne.setVisibility(View.VISIBLE);
        // Animations are started only while the activity is active. Otherwise the copy is hidden
        // and the final card is shown at once, so the board never shows the card missing.
        if (activity.isActive) {
            activity.cardImageOne.startAnimation(animationSet);
        } else {
            activity.cardImageOne.setVisibility(View.GONE);
            activity.leftCard.setVisibility(View.VISIBLE);
            activity.cardLayer.invalidate();
            activity.bringHandsToFront();
        }

        // The listener is attached after startAnimation is called. Animation listeners fire from
        // the UI loop, so the attachment still happens before the animation's start and end
        // callbacks.
        animationSet.setAnimationListener(new PlayingTransitionListener(activity));
    }
}
