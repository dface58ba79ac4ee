/*
 * Runs an offline four-seat card game, seats 1 to 4 being the bottom player, west, north and east
 * in playing order. onCreate and applyLayout build the board and size it from the screen size.
 * startNewRound clears the last round, and resetRound leads into dealCards, which deals 13 cards
 * per seat. playNextSeat takes bids seat by seat; playSeatCard, playCardAt and the flight
 * listeners then pass each trick round, chooseCardToThrow plays for the computer seats and
 * updateCardStates limits the player. Shared fields hold hands, trick, trumpSuit, bids and tricks,
 * and timed steps run on the static mainHandler, so cleanUp clearing it halts pending ones.
 */
package com.welritia.callbreakoffline;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.BidButtonClickListener;
import app.cyranix.ui.DealAnimationRunnable;
import app.cyranix.ui.DealerIndicatorRunnable;
import app.cyranix.ui.ExitClickListener;
import app.cyranix.ui.ExitSkipClickListener;
import app.cyranix.ui.FirstScaleInTask;
import app.cyranix.ui.MagicBoxClickListener;
import app.cyranix.ui.PlayingMessageHandler;
import app.cyranix.ui.PlayingStartRunnable;
import app.cyranix.ui.PlayingTransitionListener;
import app.cyranix.ui.PlayingTransitionSafeListener;
import app.cyranix.ui.RoundResultRunnable;
import app.cyranix.ui.SecondScaleInTask;
import app.cyranix.ui.ThirdScaleInTask;
import app.cyranix.ui.TrickAnimationListener;
import app.display.AppFonts;
import app.display.DebugLog;
import app.display.GameConfig;
import app.display.SoundManager;
import app.display.TranslateAnimationSet;
import app.util.AnimationHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game screen for one offline round. It holds the four seats' hands and views, deals the cards,
 * runs the bidding order seat by seat, and keeps the bonus-box timer going across pause and
 * resume.
 *
 * Game table screen: routes taps on the board controls and the back menu, and handles the sound
 * and vibration switches.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so every instance and every delayed step of the game share it. onCreate creates it
     * only when it is null, with PlayingMessageHandler as its message callback, while
     * startNewRound and playNextSeat create a plain Handler if it is null. cleanUp removes all of
     * its pending callbacks and sets it to null. After that, each "mainHandler != null" guard in
     * this class skips its post, so the deal flights, the computer plays and the bubble hides that
     * depend on it do not run. onResume copies it into gameConfig.handler.
     */
    public static Handler mainHandler;
    /**
     * The 16 high codes that distributeCards can deal to the player first: ranks 12 to 14 of S, F
     * and L, and ranks 8 to 14 of K. Each code is a suit letter, the rank after the first dash and
     * a trailing "-1", and rank 14 compares above 13 wherever ranks are parsed. With the 36 codes
     * of lowCardCodes this gives the 52 codes of allCardCodes, each exactly once, so
     * distributeCards can deal exactly 13 to each of the four hands.
     */
    public static final String[] CARD_CODES = {"S-14-1", "S-13-1", "S-12-1", "F-14-1", "F-13-1", "F-12-1", "K-9-1", "K-8-1", "K-14-1", "K-13-1", "K-12-1", "L-14-1", "L-13-1", "L-12-1", "K-11-1", "K-10-1"};
    /**
     * The other 36 codes: ranks 2 to 11 of S, F and L, and ranks 2 to 7 of K. distributeCards
     * always starts its shuffled deck from this list and adds only the high codes it did not set
     * aside, so no code is dealt twice.
     */
    public static final String[] lowCardCodes = {"S-2-1", "S-3-1", "S-4-1", "S-5-1", "S-6-1", "S-7-1", "S-8-1", "S-9-1", "S-10-1", "S-11-1", "F-2-1", "F-3-1", "F-4-1", "F-5-1", "F-6-1", "F-7-1", "F-8-1", "F-9-1", "F-10-1", "F-11-1", "L-2-1", "L-3-1", "L-4-1", "L-5-1", "L-6-1", "L-7-1", "L-8-1", "L-9-1", "L-10-1", "L-11-1", "K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "K-7-1"};
    /**
     * Master index of all 52 codes, grouped S, F, K, L, with each group ordered 14 first and then
     * 2 to 13. cardDrawableIds and hukumCardIds are parallel to it: the index i at which a card
     * string contains allCardCodes[i] picks its picture. Every lookup here walks this array with
     * contains, so a card string may carry extra text around the code and still be found.
     */
    public static final String[] allCardCodes = {"S-14-1", "S-2-1", "S-3-1", "S-4-1", "S-5-1", "S-6-1", "S-7-1", "S-8-1", "S-9-1", "S-10-1", "S-11-1", "S-12-1", "S-13-1", "F-14-1", "F-2-1", "F-3-1", "F-4-1", "F-5-1", "F-6-1", "F-7-1", "F-8-1", "F-9-1", "F-10-1", "F-11-1", "F-12-1", "F-13-1", "K-14-1", "K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "K-7-1", "K-8-1", "K-9-1", "K-10-1", "K-11-1", "K-12-1", "K-13-1", "L-14-1", "L-2-1", "L-3-1", "L-4-1", "L-5-1", "L-6-1", "L-7-1", "L-8-1", "L-9-1", "L-10-1", "L-11-1", "L-12-1", "L-13-1"};
    /**
     * Plain card faces, one per allCardCodes entry at the same index. Positions 0 to 12 serve the
     * S codes, 13 to 25 the F codes, 26 to 38 the K codes and 39 to 51 the L codes. Reordering
     * either array without the other would put wrong faces on every card drawn by index.
     */
    public static final int[] cardDrawableIds = {R.drawable.card_c_1, R.drawable.card_c_2, R.drawable.card_c_3, R.drawable.card_c_4, R.drawable.card_c_5, R.drawable.card_c_6, R.drawable.card_c_7, R.drawable.card_c_8, R.drawable.card_c_9, R.drawable.card_c_10, R.drawable.card_c_11, R.drawable.card_c_12, R.drawable.card_c_13, R.drawable.card_f_1, R.drawable.card_f_2, R.drawable.card_f_3, R.drawable.card_f_4, R.drawable.card_f_5, R.drawable.card_f_6, R.drawable.card_f_7, R.drawable.card_f_8, R.drawable.card_f_9, R.drawable.card_f_10, R.drawable.card_f_11, R.drawable.card_f_12, R.drawable.card_f_13, R.drawable.card_k_1, R.drawable.card_k_2, R.drawable.card_k_3, R.drawable.card_k_4, R.drawable.card_k_5, R.drawable.card_k_6, R.drawable.card_k_7, R.drawable.card_k_8, R.drawable.card_k_9, R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13, R.drawable.card_l_1, R.drawable.card_l_2, R.drawable.card_l_3, R.drawable.card_l_4, R.drawable.card_l_5, R.drawable.card_l_6, R.drawable.card_l_7, R.drawable.card_l_8, R.drawable.card_l_9, R.drawable.card_l_10, R.drawable.card_l_11, R.drawable.card_l_12, R.drawable.card_l_13};
    public int topX;
    public ImageView exitIcon;
    public TextView leftUserBids;
    /**
     * With leftY, the top-left corner of the west flying card leftCardLeft, set by applyLayout to
     * 130/1280 of the width and 323/720 of the height. animateWestCard and the west deal flight
     * measure their offsets from this point.
     */
    public int leftX;
    public ImageView soundIcon;
    public TextView bottomUserBids;
    public int rightX;
    public ImageView rightUserDealer;
    public CheckBox soundCheckBox;
    public int topY;
    public ImageView bottomUserDealer;
    public CheckBox vibrationCheckBox;
    public int leftY;
    public AnimationDrawable loaderAnimation;
    public ImageView topBidMark;
    public TextView bootValueText;
    public int rightY;
    public ImageView rightBidMark;
    public TextView betCaption;
    public int cardSpacing;
    public ImageView leftUserTurnBg;
    public TextView pointValueText;
    public int cardOverlap;
    public ImageView leftCardHide;
    public ImageView topUserBootAmount;
    /**
     * Card slot size in pixels, set by applyLayout. cardWidth is 130/1280 of the screen width, and
     * cardHeight keeps a 130:154 shape, so a 1280-wide screen gives 130 by 154. Every trick slot,
     * flying card and hand view is sized from these two values.
     */
    public float cardHeight;
    public ImageView bottomCardHide;
    public TextView chipCountText;
    public float cardWidth;
    public ImageView progressView;
    public TextView bottomUserName;
    public ImageView closeMenu;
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
    public ImageView middleCard;
    public ImageView topDealerIcon;
    public ImageView tableHorizontalLine;
    public ImageView rightDealerIcon;
    public TextView statusLabel;
    public ImageView bootImage;
    public TextView tableInfoText;
    public ImageView tutorialButtonImage;
    public TextView bidInfoText;
    /**
     * The once-per-second countdown Timer started by resetRound. It runs on its own thread.
     * startNewRound, resetRound, cleanUp and the countdown's own final tick cancel and clear it;
     * the exit button only cancels it, so the field keeps a stopped Timer until one of those
     * clears it.
     */
    public Timer cardTimer;
    public ImageView centerCardLeft;
    public TextView bidPlayerText;
    public ImageView centerCardRight;
    public Button closeTableInfoButton;
    public ImageView backButton;
    public Timer bidTimer;
    public ImageView vibrationIcon;
    public TextView privateLabel;
    public ProgressBar topPicLoader;
    public LinearLayout roundLayout;
    public FrameLayout overlayFrame;
    public ProgressBar westTimerBar;
    public LinearLayout tableInfoBackground;
    public LinearLayout rightUserCardLinear;
    public ProgressBar eastTimerBar;
    public LinearLayout leftCardsLayout;
    public DisplayImageOptions displayImageOptions;
    public TextView timerLabelTop;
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
    /**
     * The 13 bid buttons with ids btnBid1 to btnBid13. onCreate gives each a
     * BidButtonClickListener and applyLayout sizes them; playNextSeat enables all of them when
     * seat 1 is due to bid.
     */
    public Button[] bidButtons;
    public LinearLayout rightCardsLayout;
    public SquareProgressView progressRight;
    public TextView maintenanceText;
    public LinearLayout leftUserCardLinear;
    public SquareProgressView progressTop;
    public TextView leftUserName;
    public SoundManager soundManager;
    public Button skipButton;
    public SquareProgressView progressBottom;
    public TextView pointValueTitle;
    public Button scoreButton;
    public TextView bidSelectedTop;
    public TextView countdownText;
    public FrameLayout bidPanelHolder;
    public TextView bidSelectedRight;
    public ImageView btnTutorialGame;
    public TextView bidSelectedLeft;
    public Animation fadeInAnimation;
    public TextView exitText;
    public ImageView rightCard;
    public TextView bidSelectedBottom;
    public Animation fadeOutAnimation;
    public TextView bonusLeftText;
    public ImageView bottomCard;
    public ImageView topCardTurn;
    public Button closeButton;
    public ImageView leftCard;
    public ImageView rightCardTurn;
    public int bottomCardX;
    public Button chipButton;
    public ImageView topCard;
    public ImageView bottomCardTurn;
    public int leftCardX;
    public ImageView leftCardTurn;
    public int topCardX;
    public ImageView topCardTop;
    public ImageView leftCardLeft;
    public int rightCardX;
    public ImageView rightCardRight;
    public ImageView flyingCardTop;
    public int bottomCardY;
    public ConstraintLayout.LayoutParams cardLayoutParams;
    public ImageView flyingCardRight;
    public int topCardY;
    public ImageView flyingCardBottom;
    public int leftCardY;
    public Dialog exitDialog;
    /**
     * With baseY, the top-left corner of the centred deal stack: the screen centre less half a
     * card in each direction, which is 575 by 283 on a 1280x720 screen. Every deal flight in
     * dealCards translates from here toward its seat.
     */
    public int baseX;
    public LinearLayout topUserCardLinear;
    public int rightCardY;
    public int baseY;
    public TextView topUserBids;
    public int bottomX;
    public Dialog tutorialDialog;
    /**
     * Top of the centre trick slot bottomCard: topCardY plus half a card height plus 20 px.
     * playCardAt's vertical travel is cardStartY minus bottomY, so the player's card moves from
     * the hand row to this slot.
     */
    public int cardStartY;
    public TextView rightUserBids;
    /**
     * Top of the player's hand row: the screen height minus cardWidth2 plus a seventh of
     * cardWidth2, which is 720 - 160 + 22 = 582 on a 1280x720 screen. The bottom deal flights drop
     * to it and playCardAt measures its flight from it.
     */
    public int bottomY;
    public String tag = PlayingActivity.class.getSimpleName();
    /**
     * There are 52 entries, parallel to allCardCodes. animateWestCard uses this table instead of
     * cardDrawableIds when the card code contains "K".
     */
    public final int[] hukumCardIds = {R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_2, R.drawable.card_hukum_c_3, R.drawable.card_hukum_c_4, R.drawable.card_hukum_c_5, R.drawable.card_hukum_c_6, R.drawable.card_hukum_c_7, R.drawable.card_hukum_c_8, R.drawable.card_hukum_c_9, R.drawable.card_hukum_c_10, R.drawable.card_hukum_c_11, R.drawable.card_hukum_c_12, R.drawable.card_hukum_c_13, R.drawable.card_hukum_f_1, R.drawable.card_hukum_f_2, R.drawable.card_hukum_f_3, R.drawable.card_hukum_f_4, R.drawable.card_hukum_f_5, R.drawable.card_hukum_f_6, R.drawable.card_hukum_f_7, R.drawable.card_hukum_f_8, R.drawable.card_hukum_f_9, R.drawable.card_hukum_f_10, R.drawable.card_hukum_f_11, R.drawable.card_hukum_f_12, R.drawable.card_hukum_f_13, R.drawable.card_hukum_k_1, R.drawable.card_hukum_k_2, R.drawable.card_hukum_k_3, R.drawable.card_hukum_k_4, R.drawable.card_hukum_k_5, R.drawable.card_hukum_k_6, R.drawable.card_hukum_k_7, R.drawable.card_hukum_k_8, R.drawable.card_hukum_k_9, R.drawable.card_hukum_k_10, R.drawable.card_hukum_k_11, R.drawable.card_hukum_k_12, R.drawable.card_hukum_k_13, R.drawable.card_hukum_l_1, R.drawable.card_hukum_l_2, R.drawable.card_hukum_l_3, R.drawable.card_hukum_l_4, R.drawable.card_hukum_l_5, R.drawable.card_hukum_l_6, R.drawable.card_hukum_l_7, R.drawable.card_hukum_l_8, R.drawable.card_hukum_l_9, R.drawable.card_hukum_l_10, R.drawable.card_hukum_l_11, R.drawable.card_hukum_l_12, R.drawable.card_hukum_l_13};
    /**
     * Read by every card flight. When it is false the flying copy is hidden, the final card is
     * shown at once and the flight's end listener is called directly, so play continues without
     * animation. onResume sets it to true.
     */
    public boolean isActive = true;
    /**
     * Set by onPause's one-second check once the app is no longer in the foreground, just as the
     * bonus countdown is cancelled. The next onResume clears it and restarts or resumes the
     * countdown.
     */
    public boolean isPaused = false;
    public int currentTurn = 0;
    /**
     * Void-suit flags per seat, indexed S, F, L, K as 0 to 3 by getSuitFlag and setSuitFlag.
     * recordAllSuits sets a flag whenever that seat's hand holds no card of the suit, and
     * resetRound clears the four arrays together. leftVoidSuits, topVoidSuits and rightVoidSuits
     * use the same layout.
     */
    public boolean[] bottomVoidSuits = new boolean[4];
    public boolean[] leftVoidSuits = new boolean[4];
    public boolean[] bootFlagsArray = new boolean[4];
    public boolean[] bidPlacedFlags = new boolean[4];
    /**
     * When true, the three computer hands are shown face up once dealing ends. showLeftHand,
     * showTopHand and showRightHand also redraw each hand after every card that seat plays.
     */
    public boolean autoPlay = false;
    public Random random = new Random();
    public boolean gameOver = false;
    public boolean soundEnabled = true;
    public int dealDelay = 350;
    /**
     * One map per scored round, with the keys "user1" to "user4" for seats 1 to 4. endRound
     * appends to it and sums all entries up to each round to build the running totals for the
     * score screen, so it keeps growing across the rounds played in this activity.
     */
    public ArrayList<HashMap<String, BigDecimal>> roundScores = new ArrayList<>();
    public int bottomBid = 0;
    public int rightBid = 0;
    public int topBid = 0;
    public int leftBid = 0;
    /**
     * Tricks taken per seat in this round. updateTricksView increments the winner's count,
     * startNewRound zeroes all four, and endRound scores each count against that seat's bid.
     */
    public int bottomTricks = 0;
    public int rightTricks = 0;
    public int topTricks = 0;
    public int leftTricks = 0;
    public int trickCount = 0;
    public int roundCount = 0;
    public Dialog bonusDialog;
    /**
     * Indexed by the stored bonus collect count, which restartBonusTimer keeps between 0 and 3, so
     * both bonus arrays need exactly four entries.
     */
    public long[] boxRewards = {100L, 200L, 400L, 800L};
    /**
     * Countdown length of each bonus box: one, two, three and five minutes. startBonusTimer and
     * the dialog labels read the entry at the current collect count, and formatTime shows 300000
     * as "05:00".
     */
    public long[] boxDurations = {60000L, 120000L, 180000L, 300000L};
    public ImageView[] avatarViews = new ImageView[4];
    public TextView[] playerNameTexts = new TextView[4];
    public TextView[] playerScoreTexts = new TextView[4];
    /**
     * The west hand's face-up views, which showLeftHand fills. applyLayout creates views for this
     * array twice; the second set, added to leftCardsLayout, is the one the array keeps.
     */
    public ImageView[] cardViews = new ImageView[13];
    public ImageView[] bottomIcons = new ImageView[3];
    public ImageView[] leftIcons = new ImageView[3];
    public ImageView[] topIcons = new ImageView[3];
    public ImageView[] rightIcons = new ImageView[3];
    public ImageView[] starViews = new ImageView[10];
    public ImageView[] boxImagesArray = new ImageView[4];
    /**
     * Thirteen card backs per seat, stacked at the centre for the deal animation. dealCards flies
     * slot i of each array at i * 100 ms and hides all of them once the bottom hand is full.
     */
    public ImageView[] westAnimCards = new ImageView[13];
    public ImageView[] northAnimCards = new ImageView[13];
    public ImageView[] bottomAnimCards = new ImageView[13];
    /**
     * Left margins of the hand views. applyLayout fills all 13, and layoutPlayerHand then replaces
     * the array with one sized to the current hand, so playCardAt must be given an index inside
     * the hand.
     */
    public int[] cardOffsets = new int[13];
    /**
     * The player's cards as code strings. layoutPlayerHand keeps this list sorted and shows entry
     * i on bottomHandCards[i], so a view index and a hand index name the same card.
     */
    public ArrayList<String> bottomHand = new ArrayList<>();
    public ArrayList<String> leftHand = new ArrayList<>();
    public ArrayList<String> northHand = new ArrayList<>();
    public ArrayList<String> eastHand = new ArrayList<>();
    /**
     * Every card played in this round, in play order. containsPlayedCard and the computer's honour
     * logic read it to see which high cards are gone, and startNewRound and resetRound clear it.
     */
    public ArrayList<String> playedCards = new ArrayList<>();
    /**
     * The cards of the current trick in play order, starting with the leader's. A size of 4 means
     * the trick is complete, and findWinningSeat maps each position back to a seat through
     * leadPlayerIndex.
     */
    public ArrayList<String> trickCards = new ArrayList<>();
    /**
     * The 13 cards waiting for the player. distributeCards fills it, and each finished bottom deal
     * flight moves its first card into bottomHand.
     */
    public ArrayList<String> dealDeck = new ArrayList<>();
    /**
     * True only while the player may choose a card. playSeatCard(1) sets it, and playTappedCard
     * and playCardAt clear it. updateCardStates uses it to decide whether any card is enabled, and
     * handleCardClick refuses taps while it is false.
     */
    public boolean canPlayCard = false;
    /**
     * Length in ms of each card flight. Half of it delays the round result and the inactive-path
     * redraw, and multiples of it space the first round's intro steps: 300, 600, 900 and 1200 ms.
     */
    public long animDuration = 300L;
    public int selectedBid = 0;
    /**
     * Suit letter of the first card in the trick, or "N" before any card is recorded. Every card
     * recorded while it is "N" sets it, and startNewRound resets it. updateCardStates and
     * chooseCardToThrow treat it as the suit to follow. No code contains "N", so a contains test
     * with "N" matches nothing.
     */
    public String trumpSuit = "N";
    /**
     * Filter for cards that may not be played: a translucent grey over the face. clearColor is
     * fully transparent and removes the dimming again.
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
    /**
     * Chooses the branch of chooseCardToThrow: true gives the longer rule set, with the
     * fourth-seat and top-card checks, and false gives the shorter one. chargeGameEntry sets it
     * back to true under its SmartCount test.
     */
    public boolean firstRound = true;
    public boolean resumed = false;
    /**
     * Plays a hand card on an upward swipe: the release must be higher on the screen, that is at a
     * smaller Y, than the press. It returns false, so the view's ordinary click can also run, and
     * handleCardClick's 100 ms gap keeps such a pair from playing two cards.
     */
    public View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
        // The Y of the last ACTION_DOWN, kept until the ACTION_UP that ends the same touch.
        int downY = -1;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the press position is stored; moves between the press and the release are not
            // tracked.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = (int) event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < downY) {
                cardClickListener.onClick(view);
            }
            return false;
        }
    };
    public int turnIndex = 0;
    public int cardLift = gameConfig.screenWidth * 160 / 1280;
    public AlphaAnimation clickAnimation = new AlphaAnimation(1.0F, 0.5F);
    public long lastBackPressTime = 0L;
    public boolean dialogShowing = false;

    /**
     * Animate a card to the center when played
     */
    public static void animateWestCard(PlayingActivity activity, String cardCode) {
        // leftCard, the west trick slot, is hidden first so that only the flying copy leftCardLeft
        // is seen during the flight. Both views are given the same face below, so the slot already
        // shows the right card whenever it is made visible again.
        activity.soundManager.playThrowCard();
        activity.leftCard.setVisibility(View.GONE);

        if (activity.leftCard.getAnimation() != null) {
            activity.leftCard.clearAnimation();
        }

        // The loop has no break, so every matching entry is applied and the last one wins. A
        // string that matches no entry leaves both views with their previous images.
        for (int i = 0; i < allCardCodes.length; i++) {
            if (cardCode.contains(allCardCodes[i])) {
                if (cardCode.contains("K")) {
                    activity.leftCardLeft.setBackgroundResource(activity.hukumCardIds[i]);
                    activity.leftCard.setImageResource(activity.hukumCardIds[i]);
                } else {
                    activity.leftCardLeft.setBackgroundResource(cardDrawableIds[i]);
                    activity.leftCard.setImageResource(cardDrawableIds[i]);
                }
            }
        }

        activity.overlayFrame.bringToFront();
        activity.boardLayer.invalidate();
        activity.cardLayer.invalidate();
        activity.refreshBoard();

        // The flight starts 80/1280 of the screen width to the left of leftCardLeft's slot. The
        // division is done on ints before the conversion to float, so a 1280-wide screen gives
        // exactly -80.
        float fromXValue = activity.gameConfig.screenWidth * 80 / -1280;
        // The flight ends on leftCard's slot: (leftCardX, topCardY) measured from leftCardLeft's
        // own origin (leftX, leftY), all set by applyLayout. With 500, 130 and 323 on a 1280x720
        // screen, the copy moves 370 px right.
        float toXValue = activity.leftCardX - activity.leftX;
        float toYValue = activity.topCardY - activity.leftY;

        // Restacks the four trick slots in play order from the leader, so the card played last is
        // drawn above the earlier ones.
        activity.bringCardsToFront();

        AnimationSet animationSet = new AnimationSet(true);
        // The pivot is relative to the card itself, so the card spins about its own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setStartOffset(50L);
        rotateAnimation.setDuration(activity.animDuration - 50L);
        animationSet.addAnimation(rotateAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(fromXValue, toXValue, 0.0f, toYValue);
        translateAnimation.setDuration(activity.animDuration);
        animationSet.addAnimation(translateAnimation);
        // Without fill-after, the copy snaps back to its start position when the set ends, so it
        // has to be hidden there to keep a second copy of the card off the board.
        animationSet.setFillAfter(false);

        activity.leftCardLeft.setVisibility(View.VISIBLE);
        // Animations are started only while the activity is active. Otherwise the copy is hidden
        // and the final card is shown at once, so the board never shows the card missing, and the
        // flight's end runs at once, so the turn passes on.
        if (activity.isActive) {
            activity.leftCardLeft.startAnimation(animationSet);
        } else {
            activity.leftCardLeft.setVisibility(View.GONE);
            activity.leftCard.setVisibility(View.VISIBLE);
            activity.cardLayer.invalidate();
            activity.bringCardsToFront();
            new PlayingTransitionListener(activity).onAnimationEnd(animationSet);
        }

        // The listener is attached after startAnimation, which only schedules the animation for a
        // later frame, so the end of the flight still reaches it. In the inactive branch it has
        // already been called directly.
        animationSet.setAnimationListener(new PlayingTransitionListener(activity));
    }

    // Start and end coordinates of the card flights to the trick area
    public int pileAOriginX;
    public int lowerLeftSlotMargin;
    public int lowerSlotTopMargin;
    public int lowerSlotBottomMargin;
    public int pileAEndX;
    public int dealerCardX;
    public int cardStartX;
    public int pileAEndY;
    public int dealerCardY;


    public ImageView rightUserTurnBg;
    public ImageView bottomUserTurnBg;
    public ImageView topUserTurnBg;
    public TextView rightUserName;
    public FrameLayout backMenuFrame;
    public LinearLayout topCardsLayout;

    public ProgressBar bottomPicLoader;
    public TextView infoText;
    public ImageView[] cardBacks = new ImageView[13];
    public Animation slideInRight;
    public boolean isClickLocked = false;



    public boolean canCollect = true;

    public boolean gameEnded = false;
    public ImageView[] magicBoxImages = new ImageView[4];
    public TextView[] collectLabels = new TextView[4];
    public TextView[] timerLabels = new TextView[4];
    public int currentIndex = 0;
    public boolean[] boxClaimed = new boolean[4];


    /**
     * Flies the north player's card from topCardTop's slot near the top edge to the north trick
     * slot topCard, turning it half a turn on the way. The end step goes to
     * PlayingTransitionSafeListener whether or not the flight is animated.
     */
    public static void animateNorthCard(PlayingActivity activity, String card) {
        activity.soundManager.playThrowCard();
        // An animation still attached to the slot from an earlier flight is cleared before the
        // slot is hidden and its face changed.
        if (activity.topCard.getAnimation() != null) {
            activity.topCard.clearAnimation();
        }
        activity.topCard.setVisibility(View.GONE);
        // There is no break, so if several allCardCodes entries match, the last one sets the image.
        // A card containing "K" takes its image from hukumCardIds instead of cardDrawableIds.
        for (int i = 0; i < allCardCodes.length; i++) {
            if (card.contains(allCardCodes[i])) {
                if (card.contains("K")) {
                    activity.topCardTop.setBackgroundResource(activity.hukumCardIds[i]);
                    activity.topCard.setImageResource(activity.hukumCardIds[i]);
                } else {
                    activity.topCardTop.setBackgroundResource(cardDrawableIds[i]);
                    activity.topCard.setImageResource(cardDrawableIds[i]);
                }
            }
        }
        // The travel from topCardTop's slot (lowerLeftSlotMargin, lowerSlotBottomMargin) to
        // topCard's slot (dealerCardX, dealerCardY). Both x values are centred on the screen, so
        // dx is 0 or off by a pixel from rounding, and the card moves straight down.
        float dx = activity.dealerCardX - activity.lowerLeftSlotMargin;
        float dy = activity.dealerCardY - activity.lowerSlotBottomMargin;

        AnimationSet set = new AnimationSet(true);
        // The pivots are RELATIVE_TO_SELF, so the card flips half a turn about its own centre
        // while it travels.
        RotateAnimation flip = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
        activity.topCardTop.setVisibility(View.VISIBLE);
        // When the screen is not active, no animation runs. The card goes straight to its trick
        // slot, so the board stays in the same state as after a finished flight, and the flight's
        // end runs at once.
        if (activity.isActive) {
            activity.topCardTop.startAnimation(set);
        } else {
            activity.topCardTop.setVisibility(View.GONE);
            activity.topCard.setVisibility(View.VISIBLE);
            activity.cardLayer.invalidate();
            activity.bringCardsToFront();
            new PlayingTransitionSafeListener(activity).onAnimationEnd(set);
        }
        activity.refreshBoard();
        set.setAnimationListener(new PlayingTransitionSafeListener(activity));
    }

    /**
     * Flies the east player's card to the east trick slot. It does the same as animateNorthCard,
     * but it also raises the trick cards before the flight starts.
     */
    public static void animateEastCard(PlayingActivity activity, String card) {
        activity.soundManager.playThrowCard();
        if (activity.rightCard.getAnimation() != null) {
            activity.rightCard.clearAnimation();
        }
        activity.rightCard.setVisibility(View.GONE);
        for (int i = 0; i < allCardCodes.length; i++) {
            if (card.contains(allCardCodes[i])) {
                if (card.contains("K")) {
                    activity.rightCardRight.setBackgroundResource(activity.hukumCardIds[i]);
                    activity.rightCard.setImageResource(activity.hukumCardIds[i]);
                } else {
                    activity.rightCardRight.setBackgroundResource(cardDrawableIds[i]);
                    activity.rightCard.setImageResource(cardDrawableIds[i]);
                }
            }
        }
        // The travel from rightCardRight's slot (pileAOriginX, lowerSlotTopMargin) at the east
        // seat to rightCard's slot (pileAEndX, pileAEndY). On a 1280x720 screen that is 1039 to
        // 670 in x, so the card moves left.
        float dx = activity.pileAEndX - activity.pileAOriginX;
        float dy = activity.pileAEndY - activity.lowerSlotTopMargin;
        activity.bringCardsToFront();

        AnimationSet set = new AnimationSet(true);
        RotateAnimation flip = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
        activity.rightCardRight.setVisibility(View.VISIBLE);
        if (activity.isActive) {
            activity.rightCardRight.startAnimation(set);
        } else {
            activity.rightCardRight.setVisibility(View.GONE);
            activity.rightCard.setVisibility(View.VISIBLE);
            activity.cardLayer.invalidate();
            activity.bringCardsToFront();
            new TrickAnimationListener(activity).onAnimationEnd(set);
        }
        activity.refreshBoard();
        set.setAnimationListener(new TrickAnimationListener(activity));
    }

    /**
     * Static form for delayed runnables that only hold an activity reference.
     */
    public static void relayoutPlayerHand(PlayingActivity activity) {
        activity.layoutPlayerHand();
    }

    /**
     * Plays the player's card at currentIndex. It records the card in trickCards and playedCards,
     * sets trumpSuit when the card leads, gives the hand view and the centre slot this card's
     * face, and flies the hand view to the centre. The end step removes the card from bottomHand
     * and either completes the trick or passes the turn to seat 2.
     */
    public final void playCardAt(final int currentIndex) {

        soundManager.playThrowCard();

        // Arms the one-shot guard: only the first end step after this call removes the card and
        // passes the turn, however often the end code runs.
        canCollect = true;

        // The view index matches the hand index because layoutPlayerHand lays bottomHand out on
        // bottomHandCards in the same order.
        final ImageView cardView = bottomHandCards[currentIndex];

        cardView.setDrawingCacheEnabled(true);

        // With an empty hand nothing is recorded and no face is set, but the flight below still
        // runs.
        if (bottomHand.size() > 0) {
            final String card = bottomHand.get(currentIndex);
            trickCards.add(card);
            playedCards.add(card);

            int i = 0;
            while (true) {
                if (i < allCardCodes.length) {
                    if (card.contains(allCardCodes[i])) {
                        // Only a leading card sets trumpSuit, to the letters before its first
                        // dash: "F-9-1" gives "F".
                        if (trumpSuit.equals("N")) {
                            trumpSuit = allCardCodes[i].split("-")[0];
                        }
                        break;
                    }
                    i++;
                } else {
                    // A card that matches no entry in allCardCodes falls back to index 0 for its
                    // image.
                    i = 0;
                    break;
                }
            }
            // bottomCard gets the face now but is kept hidden; removeCardAt shows it when the
            // flight ends, so the card appears in the centre slot just as the hand view arrives.
            bottomCard.setVisibility(View.INVISIBLE);
            if (card.contains("K")) {
                cardView.setImageResource(hukumCardIds[i]);
                bottomCard.setImageResource(hukumCardIds[i]);
            } else {
                cardView.setImageResource(cardDrawableIds[i]);
                bottomCard.setImageResource(cardDrawableIds[i]);
            }

        }

        bottomCard.setVisibility(View.GONE);
        // The hand view flies by the gap from its own left margin to the centre slot. A card at x
        // 400 with cardStartX 575 moves 175 px right, and dy is cardStartY minus bottomY.
        final float dx = cardStartX - cardOffsets[currentIndex];
        final float dy = cardStartY - bottomY;


        trickCards.size();

        AnimationSet set = new AnimationSet(true);
        // A linear interpolator on the set and on each child keeps the speed even, unlike the
        // other seats' flights, which keep the default interpolator.
        set.setInterpolator(new LinearInterpolator());

        RotateAnimation flip = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
                // The guard makes the play count once even if the end code runs again.
                if (canCollect) {
                    canCollect = false;
                    canPlayCard = false;
                    overlayFrame.bringToFront();
                    // With canPlayCard now false, updateCardStates disables every hand card
                    // without dimming it, so nothing else can be played while the computer seats
                    // play.
                    updateCardStates();
                    removeCardAt(currentIndex);
                    // Four cards on the table means the trick is complete and goes to
                    // scheduleRoundResult. Otherwise the next seat is 2, which is west.
                    if (trickCards.size() == 4) {
                        scheduleRoundResult(PlayingActivity.this);
                    } else {
                        playSeatCard(2);
                    }
                }

                // These steps run after every end, even one the guard stopped, so the view is
                // raised, the board redrawn, the hand laid out again and the trick slots
                // restacked.
                cardView.bringToFront();
                cardLayer.invalidate();
                refreshBoard();
                layoutPlayerHand();
                bringCardsToFront();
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
            // Without animation, the card leaves the hand at once and the turn passes on as at the
            // flight's end. The redraw follows at half the duration, and the hand is laid out
            // again at nine tenths of it. With 300 ms, those are 150 ms and 270 ms.
            if (canCollect) {
                canCollect = false;
                canPlayCard = false;
                updateCardStates();
                removeCardAt(currentIndex);
                if (trickCards.size() == 4) {
                    scheduleRoundResult(PlayingActivity.this);
                } else {
                    playSeatCard(2);
                }
            }
            // Each delayed step is skipped when mainHandler is null, for example after cleanUp, so
            // the hand is then laid out only by removeCardAt.
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        cardView.bringToFront();
                        cardLayer.invalidate();
                        refreshBoard();
                    }
                }, animDuration / 2);
            }
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        relayoutPlayerHand(PlayingActivity.this);
                    }
                }, animDuration - animDuration / 10);
            }

        }

    }

    /**
     * Returns true as soon as any string contains "K", and false for an empty list. Among the
     * codes only the K suit contains that letter. The catch only logs an exception and falls
     * through to false.
     */
    public final boolean hasSpade(ArrayList<String> cards) {
        try {
            int i = 0;
            while (true) {
                if (i >= cards.size()) {
                    return false;
                }
                if (cards.get(i).contains("K")) {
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
     * 1000 ms later. If mainHandler is null, that card leaves the hand without ever being shown.
     */
    public final void playSeatCard(int seat) {

        // For each computer seat the card is chosen, added to trickCards and playedCards, and
        // taken out of the hand at once; only the flight waits 1000 ms. Anything that reads the
        // trick in between already sees the card.
        if (seat == 2) {// west
            showPlayerTurnGlow(leftUserTurnBg);
            final String card = chooseCardToThrow(2, leftHand);
            trickCards.add(card);
            playedCards.add(card);


            // The computer's card sets trumpSuit when it leads, before its flight, so the
            // following seats follow that suit.
            if (trumpSuit.equals("N")) {
                trumpSuit = card.split("-")[0];
            }
            if (leftHand.size() > 0) {
                // remove drops the first equal string, so the hand shrinks by one card while the
                // card is still on its way.
                leftHand.remove(card);
            }
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        animateWestCard(PlayingActivity.this, card);
                        // With autoPlay, the face-up west hand is redrawn after the flight starts
                        // so the played card has gone from it.
                        if (autoPlay) {
                            showLeftHand(PlayingActivity.this);
                        }
                    }
                }, 1000);
            }


        } else if (seat == 3) {//north
            showPlayerTurnGlow(topUserTurnBg);
            final String card = chooseCardToThrow(3, northHand);
            trickCards.add(card);
            playedCards.add(card);

            if (trumpSuit.equals("N")) {
                trumpSuit = card.split("-")[0];
            }
            if (northHand.size() > 0) {
                northHand.remove(card);
            }

            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    public void run() {

                        try {
                            animateNorthCard(PlayingActivity.this, card);
                            if (autoPlay) {
                                showTopHand(PlayingActivity.this);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 1000);
            }


        } else if (seat == 4) {//east
            showPlayerTurnGlow(rightUserTurnBg);
            final String card = chooseCardToThrow(4, eastHand);


            trickCards.add(card);
            playedCards.add(card);

            if (trumpSuit.equals("N")) {
                trumpSuit = card.split("-")[0];
            }
            if (eastHand.size() > 0) {
                eastHand.remove(card);
            }
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        animateEastCard(PlayingActivity.this, card);
                        if (autoPlay) {
                            showRightHand(PlayingActivity.this);
                        }
                    }
                }, 1000);
            }


        } else if (seat == 1) {
            // The player's turn: the device vibrates if vibration is allowed, and the profile and
            // solo score screens get message 2009 if they have set a handler.
            vibrateDevice();

            if (ProfileScreen.uiHandler != null) {
                ProfileScreen.uiHandler.sendEmptyMessage(2009);
            }
            if (ScoreScreenSolo.uiHandler != null) {
                ScoreScreenSolo.uiHandler.sendEmptyMessage(2009);
            }
            showPlayerTurnGlow(bottomUserTurnBg);
            // Turns on card selection; updateCardStates then enables and dims the hand by the
            // follow rules, and isClickLocked is cleared so handleCardClick accepts taps.
            canPlayCard = true;
            isClickLocked = false;
            updateCardStates();
            // With two cards left, the score button is disabled and faded. endRound restores it
            // 1000 ms after the score screen opens.
            if (bottomHand.size() == 2) {
                scoreButton.setEnabled(false);
                scoreButton.setAlpha(0.6f);

            }
            // The last card is played automatically after 1000 ms through throwCardAt with index
            // 0, because cardClickListener ignores taps once only one card is left.
            if (bottomHand.size() == 1) {
                if (mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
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
        }

    }

    /**
     * Keeps the back menu above the board after cards are raised, and redraws the board layer.
     */
    public final void refreshBoard() {
        backMenuFrame.bringToFront();
        boardLayer.invalidate();
    }

    /**
     * Rebuilds the bonus dialog each time it is called. Any previous dialog is dismissed and
     * dropped, then magicBoxImages, timerLabels and collectLabels are looked up by the id names
     * frm_time_i, tv_timer_i and collecti for i from 0 to 3. Each timer label starts at its box's
     * full time from boxDurations, such as "02:00" for index 1.
     */
    public void showTimerDialog() {
        if (bonusDialog != null) {
            if (bonusDialog.isShowing()) {
                bonusDialog.dismiss();
            }
            bonusDialog = null;
        }

        // Transparent theme without a title, using the dialog animation shared with the exit and
        // alert dialogs.
        bonusDialog = new Dialog(this, R.style.Theme_Transparent);
        bonusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bonusDialog.setContentView(R.layout.magic_box_timer);

        if (bonusDialog.getWindow() != null) {
            bonusDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }

        bonusDialog.setCancelable(false);
        bonusDialog.setCanceledOnTouchOutside(true);

        Window window = bonusDialog.getWindow();
        // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog reach the activity behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);


        // Any touch that reaches the dialog's decor view dismisses it. Returning false lets the
        // touch continue to the views inside.
        window.getDecorView().setOnTouchListener((v, event) -> {
            bonusDialog.dismiss();
            return false;
        });

        for (int i = 0; i < magicBoxImages.length; i++) {
            magicBoxImages[i] = (ImageView) bonusDialog.findViewById(getResources().getIdentifier("frm_time_" + i, "id", getPackageName()));
            timerLabels[i] = (TextView) bonusDialog.findViewById(getResources().getIdentifier("tv_timer_" + i, "id", getPackageName()));
            collectLabels[i] = (TextView) bonusDialog.findViewById(getResources().getIdentifier("collect" + i, "id", getPackageName()));

            // startBonusTimer later overwrites the label at the current collect count on every
            // tick, and onFinish resets all four labels to these full durations.
            timerLabels[i].setText(String.format("%s", formatTime(boxDurations[i])));
            timerLabels[i].setTypeface(AppFonts.typeface, Typeface.NORMAL);
            collectLabels[i].setTypeface(AppFonts.typeface, Typeface.NORMAL);

        }

    }

    /**
     * Enables and dims the hand by the follow rules. When it is not the player's turn every card
     * is disabled but left undimmed. On the player's turn with trumpSuit "N", every card is
     * allowed. Otherwise the cards on the trick decide, as the branches below trace.
     */
    public final void updateCardStates() {
        if (canPlayCard) {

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
                // A card counts toward maxTrump if it contains trumpSuit, and toward maxKing only
                // otherwise. When trumpSuit is "K", every K card goes to maxTrump and maxKing
                // stays 0.
                if (trickCards.size() > 0) {
                    int k = 0;
                    maxTrump = 0;
                    maxKing = 0;

                    try {
                        while (k < trickCards.size()) {
                            if (trickCards.get(k).contains(trumpSuit) || trickCards.get(k).contains("K")) {
                                int cardValue = Integer.parseInt(trickCards.get(k).split("-")[1]);
                                if (trickCards.get(k).contains(trumpSuit)) {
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
                // returned by findTrumpValueAbove and findKingValueAbove.
                int nextTrumpValue = findTrumpValueAbove(bottomHand, maxTrump);
                int nextKingValue = findKingValueAbove(bottomHand, maxKing);

                // foundTrump takes precedence over foundSpade: a player holding the led suit must
                // follow it even if they also hold K cards.
                boolean foundSpade = hasSpade(bottomHand);
                boolean foundTrump = hasTrumpCard(bottomHand);

                // bottomHand is kept sorted by layoutPlayerHand, so the first card above a
                // threshold is also the lowest card that beats it.
                for (int index = 0; index < bottomHand.size(); index++) {
                    if (foundTrump) {
                        try {
                            if (bottomHand.get(index).contains(trumpSuit)) {
                                int cardValue = Integer.parseInt(bottomHand.get(index).split("-")[1]);
                                // When following suit, a card below nextTrumpValue is dimmed only
                                // while no K is on the trick. Trick F-9 and hand F-5, F-10, F-13
                                // give nextTrumpValue 10: F-5 is dimmed and F-10 and F-13 stay
                                // playable. If no held F card beats 9, nextTrumpValue is 0 and
                                // every F card is allowed. Cards of other suits are always dimmed
                                // here.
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
                    } else if (foundSpade) {
                        try {
                            if (bottomHand.get(index).contains("K")) {
                                int cardValue = Integer.parseInt(bottomHand.get(index).split("-")[1]);
                                // Without the led suit but holding K: if some K beats the highest
                                // K on the trick, only K cards at or above that first beater are
                                // playable. Otherwise every card, K or not, is allowed. With no K
                                // played, hand K-3, K-9, L-4 gives 3, so L-4 is dimmed.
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
                        // Holding neither the led suit nor K, the player may discard any card.
                        bottomHandCards[index].setColorFilter(clearColor);
                        bottomHandCards[index].setEnabled(true);
                    }
                }
            }

        } else {

            // Not the player's turn: cards are disabled but keep their normal colour.
            int index = 0;
            while (index < bottomHand.size()) {
                bottomHandCards[index].setColorFilter(clearColor);
                bottomHandCards[index].setEnabled(false);
                index++;
            }
        }
    }
    public ImageView rightCardHide;
    public ImageView topCardHide;
    public ImageView topUserDealer;
    public ImageView leftUserDealer;
    public TextView detailText;
    public SquareProgressView leftUserProgress;
    public SquareProgressView bottomUserProgress;
    public SquareProgressView rightUserProgress;
    public Animation slideInLeft;
    public int turnCounter = 0;
    public boolean[] seatFlags = new boolean[4];
    public boolean[] seatBidFlags = new boolean[4];
    public boolean[] seatTurnFlags = new boolean[4];
    public boolean[] seatDoneFlags = new boolean[4];
    public boolean bonusRunning = false;
    public int smartCounter = 0;
    /**
     * Duration given to the bottom deal's shrink step. The set's own setDuration(300) is applied
     * to its children when it starts, so that step also lasts 300 ms.
     */
    public int cardAnimDuration = 350;
    public ImageView[] eastAnimCards = new ImageView[13];
    public ImageView[] rightHandCardViews = new ImageView[13];
    /**
     * volatile because the countdown Timer thread decrements it while the UI thread reads it for
     * the text.
     */
    public volatile int countdownSeconds = 0;
    /**
     * Rounds played in this run. startNewRound resets it only outside a bonus run. From 2, dealing
     * skips the boot collection, and endRound scores winners once it reaches 5.
     */
    public int roundNumber = 0;
    /**
     * Entry amount per seat. resetRound's first countdown replaces it with gameConfig.bootAmount,
     * and four times it is the pot shown and paid out.
     */
    public int baseBet = 100;
    /**
     * The dealer seat. Bidding and the first lead start with the seat after it, mapped the same
     * way in dealCards and setSelectedSeat: 4 → 1, 1 → 2, 2 → 3, 3 → 4.
     */
    public int dealerSeat = 4;
    /**
     * Seats that have bid this round. playNextSeat counts up to 4 and then starts play, and
     * startNewRound resets it.
     */
    public int bidCount = 0;
    public int scaledCardSize = gameConfig.screenWidth * 160 / 1280;

    /**
     * Deals a new round. distributeCards fills dealDeck and the three computer hands, which are
     * sorted at once. The 52 centre card backs then fly out in 13 batches, and each bottom
     * flight's end moves one card from dealDeck into bottomHand. When the bottom hand reaches 13,
     * the centre is cleared and bidding starts.
     */
    public final void dealCards() {
        countdownText.setText("Dealing cards");
        int givenCardPossibility, givenHighCard;
        // dealDeck is replaced with a fresh list because distributeCards only appends to it. The
        // three computer hands are expected to be empty here; startNewRound clears them.
        dealDeck = new ArrayList<String>();

        // nextInt(101) gives 0 to 100 inclusive, 101 values, so the three bands below have 36, 15
        // and 50 chances in 101.
        givenCardPossibility = random.nextInt(100 + 1) + 0;
        Log.e(tag, "giveCardsToRobot: givenCardPossibility " + givenCardPossibility);
        // 0 to 35 hands the player 6 to 13 of the 16 high cards up front, and 36 to 50 hands 3 to
        // 8. With 51 to 100, the roll itself, always 50 or more, selects distributeCards' plain
        // shuffle.
        if (givenCardPossibility >= 0 && givenCardPossibility <= 35) {
            givenHighCard = random.nextInt(13 - 6 + 1) + 6;
            Log.e(tag, "giveCardsToRobot: givenHighCard " + givenHighCard);
            distributeCards(givenHighCard);
        } else if (givenCardPossibility >= 36 && givenCardPossibility <= 50) {
            givenHighCard = random.nextInt(8 - 3 + 1) + 3;
            Log.e(tag, "giveCardsToRobot: givenHighCard " + givenHighCard);
            distributeCards(givenHighCard);
        } else if (givenCardPossibility >= 51 && givenCardPossibility <= 100) {
            // In this band the raw roll (51..100) is passed to distributeCards unchanged.
            givenHighCard = givenCardPossibility;
            distributeCards(givenHighCard);
        }
        Log.e(tag, "giveCardsToRobot: " + dealDeck + " / " + dealDeck.size());
        Log.e(tag, "giveCardsToRobot: " + leftHand + " / " + leftHand.size());
        Log.e(tag, "giveCardsToRobot: " + northHand + " / " + northHand.size());
        Log.e(tag, "giveCardsToRobot: " + eastHand + " / " + eastHand.size());
        leftHand = sortCards(leftHand);
        northHand = sortCards(northHand);
        eastHand = sortCards(eastHand);

        // The four centre back cards are hidden so only the deal stack shows.
        setTurnCardsVisible(false);
        // Each deal stack is cleared of old animations and shown again, since the previous deal
        // left them hidden.
        for (int i = 0; i < bottomAnimCards.length; i++) {
            if (bottomAnimCards[i].getAnimation() != null)
                bottomAnimCards[i].clearAnimation();
            if (westAnimCards[i].getAnimation() != null)
                westAnimCards[i].clearAnimation();
            if (northAnimCards[i].getAnimation() != null)
                northAnimCards[i].clearAnimation();
            if (eastAnimCards[i].getAnimation() != null)
                eastAnimCards[i].clearAnimation();

            bottomAnimCards[i].setAnimation(null);
            bottomAnimCards[i].setVisibility(View.VISIBLE);

            westAnimCards[i].setAnimation(null);
            westAnimCards[i].setVisibility(View.VISIBLE);

            northAnimCards[i].setAnimation(null);
            northAnimCards[i].setVisibility(View.VISIBLE);

            eastAnimCards[i].setAnimation(null);
            eastAnimCards[i].setVisibility(View.VISIBLE);
        }

        cardLayer.invalidate();
        // For each of the 13 slots, four deals (bottom, left, top, right) are posted at i * 100
        // ms, so the last batch starts at 1200 ms. If mainHandler is null nothing is posted and the
        // deal never completes.
        for (int i = 0; i < bottomAnimCards.length; i++) {
            final int slot = i;
            if (mainHandler != null) {
                mainHandler.postDelayed(
                        new Runnable() {
                            public void run() {
                                // The bottom card shrinks to a tenth of its size about its centre
                                // while it drops from the centre to the hand row.
                                AnimationSet animationSet = new AnimationSet(true);
                                Animation shrink = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                                shrink.setFillAfter(true);
                                shrink.setDuration(cardAnimDuration);
                                animationSet.addAnimation(shrink);
                                // The drop equals bottomY - baseY, from the deal stack to the hand
                                // row: 582 - 283 = 299 px on a 1280x720 screen.
                                TranslateAnimation drop = new TranslateAnimation(0, 0, 0, bottomY - baseY);
                                drop.setDuration(300);
                                animationSet.addAnimation(drop);
                                animationSet.setFillAfter(false);
                                animationSet.setDuration(300);

                                bottomAnimCards[slot].startAnimation(animationSet);
                                // The listener sits on the set's first child. A child reports its
                                // own start and end, so the sound plays once per card and the end
                                // fires once per flight.
                                animationSet.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {

                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playDealtCard();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        // Each finished bottom flight moves the first remaining
                                        // dealDeck card into bottomHand. After 13 flights the
                                        // player holds all of dealDeck, since distributeCards
                                        // fills it to exactly 13.
                                        if (dealDeck.size() > 0) {
                                            bottomHand.add(dealDeck.get(0));
                                            dealDeck.remove(0);
                                        }
                                        // Laying the hand out after each card shows it growing
                                        // during the deal.
                                        layoutPlayerHand();
                                        // Completion is judged by the bottom hand alone; the left,
                                        // top and right listeners use the same bottomHand.size()
                                        // >= 13 test, but their 200 ms deals end before this 300 ms
                                        // one, so the bottom's end also shows the robot hands in
                                        // autoPlay.
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < bottomAnimCards.length; i++) {
                                                if (bottomAnimCards[i].getAnimation() != null)
                                                    bottomAnimCards[i].clearAnimation();
                                                bottomAnimCards[i].setVisibility(View.GONE);
                                            }

                                            // Hides every deal stack card, not just the bottom
                                            // ones, once the hand is full.
                                            setHandVisible(PlayingActivity.this, false);
                                            if (autoPlay) {
                                                showLeftHand(PlayingActivity.this);
                                                showTopHand(PlayingActivity.this);
                                                showRightHand(PlayingActivity.this);
                                            }
                                            middleCard.setVisibility(View.GONE);
                                            countdownText.setVisibility(View.GONE);
                                            // Bidding opens with the seat after the dealer: dealer
                                            // 4 -> 1, 1 or 5 -> 2, 2 -> 3, 3 -> 4. Any other
                                            // dealerSeat leaves firstBidSeat at 0.
                                            int firstBidSeat = 0;
                                            if (dealerSeat == 4) {
                                                firstBidSeat = 1;
                                            } else if (dealerSeat == 1 || dealerSeat == 5) {
                                                firstBidSeat = 2;
                                            } else if (dealerSeat == 2) {
                                                firstBidSeat = 3;
                                            } else if (dealerSeat == 3) {
                                                firstBidSeat = 4;
                                            }
                                            // With firstBidSeat 0, playNextSeat bids for no one
                                            // and, after its 1500 ms pause, moves on to seat 1.
                                            playNextSeat(firstBidSeat);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }, i * 100);
                // The west card turns a quarter turn counter-clockwise while it moves from the
                // centre to the west seat, leftX - baseX and leftY - baseY away.
                mainHandler.postDelayed(
                        new Runnable() {
                            @SuppressWarnings("unused")
                            public void run() {
                                AnimationSet animationSet = new AnimationSet(true);
                                RotateAnimation turn = new RotateAnimation(0f, -90f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                                turn.setDuration(200);
                                animationSet.addAnimation(turn);
                                TranslateAnimation slide = new TranslateAnimation(0, leftX - baseX, 0, leftY - baseY);
                                slide.setDuration(200);
                                animationSet.addAnimation(slide);
                                animationSet.setFillAfter(false);
                                animationSet.setDuration(200);
                                westAnimCards[slot].startAnimation(animationSet);
                                animationSet.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playDealtCard();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < westAnimCards.length; i++) {
                                                if (westAnimCards[i].getAnimation() != null)
                                                    westAnimCards[i].clearAnimation();

                                                setHandVisible(PlayingActivity.this, false);
                                                westAnimCards[i].setVisibility(View.GONE);
                                            }
                                            // In autoPlay mode the robot hands are shown face up
                                            // (also by the bottom's end, which comes last).
                                            if (autoPlay)
                                                showLeftHand(PlayingActivity.this);
                                            middleCard.setVisibility(View.GONE);
                                            countdownText.setVisibility(View.GONE);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }, i * 100);
                mainHandler.postDelayed(
                        new Runnable() {
                            @SuppressWarnings("unused")
                            public void run() {
                                // The north card moves straight up from the centre to
                                // lowerSlotBottomMargin, near the top edge.
                                TranslateAnimation slide = new TranslateAnimation(0, 0, 0, lowerSlotBottomMargin - baseY);
                                slide.setDuration(200);

                                slide.setFillAfter(false);
                                northAnimCards[slot].startAnimation(slide);
                                slide.setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playDealtCard();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < northAnimCards.length; i++) {
                                                if (northAnimCards[i].getAnimation() != null)
                                                    northAnimCards[i].clearAnimation();
                                                northAnimCards[i].setVisibility(View.GONE);
                                            }
                                            if (autoPlay)
                                                showTopHand(PlayingActivity.this);
                                            setHandVisible(PlayingActivity.this, false);
                                            middleCard.setVisibility(View.GONE);
                                            countdownText.setVisibility(View.GONE);
                                        }
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        }, i * 100);
                mainHandler.postDelayed(
                        new Runnable() {
                            @SuppressWarnings("unused")
                            public void run() {
                                AnimationSet animationSet = new AnimationSet(true);
                                RotateAnimation turn = new RotateAnimation(0f, 90f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                                turn.setDuration(200);
                                animationSet.addAnimation(turn);
                                // The east card turns a quarter turn clockwise while it moves to
                                // the east seat at (pileAOriginX, lowerSlotTopMargin).
                                TranslateAnimation slide = new TranslateAnimation(0, pileAOriginX - baseX, 0, lowerSlotTopMargin - baseY);
                                slide.setDuration(200);
                                animationSet.addAnimation(slide);
                                animationSet.setFillAfter(false);
                                animationSet.setDuration(200);
                                eastAnimCards[slot].startAnimation(animationSet);
                                animationSet.getAnimations().get(0).setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                        soundManager.playDealtCard();
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        if (bottomHand.size() >= 13) {
                                            for (int i = 0; i < eastAnimCards.length; i++) {
                                                if (eastAnimCards[i].getAnimation() != null)
                                                    eastAnimCards[i].clearAnimation();

                                                eastAnimCards[i].setVisibility(View.GONE);
                                            }
                                            if (autoPlay)
                                                showRightHand(PlayingActivity.this);
                                            setHandVisible(PlayingActivity.this, false);
                                            middleCard.setVisibility(View.GONE);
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
     * Takes the table entry. Stored chips drop by baseBet, the stored winnings pot is set to four
     * times baseBet, the stored play and SmartCount counters go up by one, and the dashboard
     * handler gets message 1033 if it exists. With baseBet 100, 5000 chips become 4900 and the pot
     * is 400.
     */
    public final void chargeGameEntry() {
        int oldCount = PreferenceManager.getSmartCount();
        int count = oldCount + 1;

        PreferenceManager.prefs.edit().putInt("SmartCount", count).commit();

        // Once the stored SmartCount passes 10, each entry resets smartCounter to 0 and firstRound
        // to true while smartCounter is under 5.
        if (PreferenceManager.getSmartCount() > 10 && smartCounter < 5) {
            smartCounter = 0;
            firstRound = true;
        }
        PreferenceManager.setChipsWin(0);
        long playerPoint = 0, point = 0;
        playerPoint = PreferenceManager.getChips();
        point = point + (4 * baseBet);
        PreferenceManager.setChipsWin(point);

        PreferenceManager.getChipsWin();
        // The chip button is refreshed from storage right after the deduction, so it shows the new
        // balance.
        PreferenceManager.setChips(playerPoint - baseBet);

        chipButton.setText(PreferenceManager.formatCompact(PreferenceManager.getChips()));

        int gamePlayCount = (int) PreferenceManager.getGamePlayCount();
        gamePlayCount++;

        PreferenceManager.prefs.edit().putLong("GamePlayCount", gamePlayCount).commit();

        Message mess = new Message();
        mess.what = 1033;
        if (DashBoard.uiHandler != null)
            DashBoard.uiHandler.sendMessage(mess);

    }

    /**
     * Vibrates for 400 ms only when the vibrate preference is on and the ringer is in normal or
     * vibrate mode; in silent mode nothing happens.
     */
    public final void vibrateDevice() {
        if (PreferenceManager.isVibrateOn()) {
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

    /**
     * Clears everything left from the previous round: hands, played cards, tricks, bids, glows,
     * bid labels, hidden-card markers, the countdown timer and trumpSuit. Round 2 onward then
     * deals at once through resetRound(false). The first round instead posts three zero-length
     * scale-ins and PlayingStartRunnable at 1, 2, 3 and 4 times animDuration.
     */
    public final void startNewRound() {

        setTurnCardsVisible(false);

        // countdown length in seconds
        countdownSeconds = 5000;
        // Integer division gives 5, so resetRound's countdown starts at five seconds.
        countdownSeconds = Math.round(countdownSeconds / 1000);

        // Snapshot of bonusRunning, used below to decide whether roundNumber carries over.
        boolean bonusWasRunning = bonusRunning;

        // No seat has bid yet, so playNextSeat starts counting again from 0 toward the 4 that ends
        // bidding.
        bidCount = 0;
        leftTricks = 0;
        rightTricks = 0;
        topTricks = 0;
        bottomTricks = 0;

        if (playedCards.size() > 0)
            playedCards.clear();
        canPlayCard = false;

        bidCount = 0;
        isClickLocked = false;
        // The four hands are cleared in place, which keeps distributeCards appending to empty
        // lists.
        if (bottomHand != null) {
            bottomHand.clear();
        }
        if (leftHand != null) {
            leftHand.clear();

        }
        if (northHand != null) {
            northHand.clear();

        }
        if (eastHand != null) {
            eastHand.clear();
        }
        // The dealer marks are hidden here; the DealerIndicatorRunnable posted below receives
        // dealerSeat.
        leftUserDealer.setVisibility(View.INVISIBLE);
        topUserDealer.setVisibility(View.INVISIBLE);
        rightUserDealer.setVisibility(View.INVISIBLE);
        bottomUserDealer.setVisibility(View.INVISIBLE);

        // roundNumber is reset only outside a bonus run, so during a bonus the count keeps growing
        // across rounds.
        if (!bonusWasRunning)
            roundNumber = 0;
        if (bidTimer != null) {
            bidTimer.cancel();
            bidTimer = null;
        }

        // The spinner's animation is cancelled, reset and removed so it cannot restart on this
        // round's board.
        if (spinnerView.getAnimation() != null) {
            try {
                spinnerView.getAnimation().cancel();
                spinnerView.getAnimation().reset();
                spinnerView.clearAnimation();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        spinnerView.setVisibility(View.INVISIBLE);
        if (rightUserTurnBg.getAnimation() != null) {
            rightUserTurnBg.clearAnimation();
        }
        if (leftUserTurnBg.getAnimation() != null) {
            leftUserTurnBg.clearAnimation();
        }
        if (topUserTurnBg.getAnimation() != null) {
            topUserTurnBg.clearAnimation();
        }
        if (bottomUserTurnBg.getAnimation() != null) {
            bottomUserTurnBg.clearAnimation();
        }
        spinnerView.setVisibility(View.INVISIBLE);

        // The four turn rings and glow backgrounds are hidden; showPlayerTurnGlow shows one again
        // at the first turn.
        topUserProgress.setVisibility(View.GONE);
        leftUserProgress.setVisibility(View.GONE);
        bottomUserProgress.setVisibility(View.GONE);
        rightUserProgress.setVisibility(View.GONE);
        leftUserTurnBg.setVisibility(View.INVISIBLE);

        rightUserTurnBg.setVisibility(View.INVISIBLE);

        topUserTurnBg.setVisibility(View.INVISIBLE);

        bottomUserTurnBg.setVisibility(View.INVISIBLE);

        // Clears the "tricks / bid" labels and the bid bubbles so no value from the last round
        // shows.
        bottomUserBids.setText("");
        leftUserBids.setText("");
        rightUserBids.setText("");
        topUserBids.setText("");

        bidSelectedBottom.setVisibility(View.INVISIBLE);
        bidSelectedTop.setVisibility(View.INVISIBLE);
        bidSelectedLeft.setVisibility(View.INVISIBLE);
        bidSelectedRight.setVisibility(View.INVISIBLE);

        // The hidden-card markers at each seat are stopped and hidden before the new deal.
        if (leftCardHide.getAnimation() != null) {
            leftCardHide.clearAnimation();
        }
        if (topCardHide.getAnimation() != null) {
            topCardHide.clearAnimation();
        }
        if (rightCardHide.getAnimation() != null) {
            rightCardHide.clearAnimation();
        }
        if (bottomCardHide.getAnimation() != null) {
            bottomCardHide.clearAnimation();
        }

        leftCardHide.setVisibility(View.GONE);
        topCardHide.setVisibility(View.GONE);
        rightCardHide.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        // With trumpSuit back at "N", the first card played in the round sets it again.
        trumpSuit = "N";
        // A countdown still running from the previous round is stopped before it can deal into
        // this one.
        if (cardTimer != null) {
            cardTimer.cancel();
            cardTimer = null;
        }
        // The computer hands' face-up views are hidden; autoPlay shows them again after the deal.
        for (int i = 0; i < cardBacks.length; i++) {
            cardBacks[i].setVisibility(View.GONE);
            cardViews[i].setVisibility(View.GONE);
            rightHandCardViews[i].setVisibility(View.GONE);
        }
        runOnUiThread(new DealerIndicatorRunnable(this, dealerSeat));

        // From the second round on (roundNumber >= 2), resetRound(false) deals at once, without
        // the intro and the countdown.
        roundNumber++;

        // roundNumber has just been incremented, so 1 takes the intro path and 2 or more deals at
        // once.
        if (roundNumber >= 2) {
            resetRound(false);
        } else {
            // Each scale-in lasts 0 ms with fill-after, so its view appears full size as soon as
            // its task starts it.
            Animation firstScaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            firstScaleIn.setFillAfter(true);
            firstScaleIn.setDuration(0);

            Animation secondScaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            secondScaleIn.setFillAfter(true);
            secondScaleIn.setDuration(0);

            Animation thirdScaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            thirdScaleIn.setFillAfter(true);
            thirdScaleIn.setDuration(0);
            // A handler created here has no message callback, unlike the one from onCreate.
            if (mainHandler == null)
                mainHandler = new Handler();
            mainHandler.postDelayed(new FirstScaleInTask(this, firstScaleIn), animDuration);
            if (mainHandler == null)
                mainHandler = new Handler();
            mainHandler.postDelayed(new SecondScaleInTask(this, secondScaleIn), animDuration * 2);
            if (mainHandler == null)
                mainHandler = new Handler();
            mainHandler.postDelayed(new ThirdScaleInTask(this, thirdScaleIn), animDuration * 3);
            if (mainHandler == null)
                mainHandler = new Handler();
            mainHandler.postDelayed(new PlayingStartRunnable(this), animDuration * 4);
        }
    }

    /**
     * Back only toggles the slide-in menu and never finishes the screen, since super is not
     * called. It is ignored while the bid panel is showing, and the board controls are disabled
     * while the menu is open.
     */
    @Override
    public void onBackPressed() {
        if (bidSelectionFrame.getVisibility() == View.GONE) {

            if (backMenuFrame.getVisibility() == View.GONE) {
                soundManager.playButtonClick();
                backMenuFrame.bringToFront();
                boardLayer.invalidate();
                backMenuFrame.setVisibility(View.VISIBLE);
                backMenuFrame.startAnimation(slideInRight);
                setControlsEnabled(false);
            } else {
                soundManager.playButtonClick();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideInLeft);
                setControlsEnabled(true);
            }
        }
    }


    public ImageView bottomUserImage;
    public TextView statusText;
    public boolean betCollecting = false;

    /**
     * Toggles the stored sound and vibration settings; the box's checked state is not read, only
     * the stored preference. Sound can be turned on only when the ringer is in normal mode, and
     * vibration only when it is not silent; otherwise the setting is forced off and an alert asks
     * the user to change the device setting.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (buttonView == soundCheckBox) {
            soundManager.playButtonClick();
            // The icons are first set to on and then switched to off when the preference was on,
            // so they end up showing the new state.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                Log.e("CHECKING_MODE_normal", "   Ring is on normal  ");
                soundIcon.setImageResource(R.drawable.ic_soundon);
                soundCheckBox.setBackgroundResource(R.drawable.on_btn);
                if (PreferenceManager.isSoundOn()) {
                    soundIcon.setImageResource(R.drawable.ic_soundoff);
                    soundCheckBox.setBackgroundResource(R.drawable.off_btn);
                    PreferenceManager.setSound(false);
                } else {
                    PreferenceManager.setSound(true);
                }
            } else {
                Log.e("CHECKING_MODE_normal", "   Ring is off normal  ");
                PreferenceManager.setSound(false);
                soundIcon.setImageResource(R.drawable.ic_soundoff);
                soundCheckBox.setBackgroundResource(R.drawable.off_btn);
                showAlertDialog("Please Enable Sound From Device Setting");
            }
        } else if (buttonView == vibrationCheckBox) {
            soundManager.playButtonClick();
            // Vibration is refused only in silent mode, while sound is refused in any mode other
            // than normal.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Log.e("CHECKING_MODE", "   Ring is on vibrat  ");
                PreferenceManager.setVibrate(false);
                vibrationIcon.setImageResource(R.drawable.ic_vibrationoff);
                vibrationCheckBox.setBackgroundResource(R.drawable.off_btn);
                showAlertDialog("Please Enable Vibrate From Device Setting");
            } else {
                Log.e("CHECKING_MODE", "   Ring is off vibrat  ");
                vibrationIcon.setImageResource(R.drawable.ic_vibrationon);
                vibrationCheckBox.setBackgroundResource(R.drawable.on_btn);
                if (PreferenceManager.isVibrateOn()) {
                    vibrationIcon.setImageResource(R.drawable.ic_vibrationoff);
                    vibrationCheckBox.setBackgroundResource(R.drawable.off_btn);
                    PreferenceManager.setVibrate(false);
                } else {
                    PreferenceManager.setVibrate(true);
                }
            }
        }
    }


    /**
     * The first chain handles the menu close button, the table info overlay and the exit entries.
     * The second chain then runs for every click: while the back menu is visible any click closes
     * it, and otherwise the back button, chip button, avatar, score button and info icon act.
     */
    @Override
    public void onClick(View v) {
        // Every clicked view fades to half opacity as feedback; no duration is set on this
        // animation.
        v.startAnimation(clickAnimation);
        if (v == closeMenu) {
            {
                soundManager.playButtonClick();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideInLeft);
                setControlsEnabled(true);
            }
        } else if (v != exitIcon && v != exitText) {
            if (v == overlayFrame) {
                if (overlayFrame.getVisibility() == View.VISIBLE) {

                    overlayFrame.setVisibility(View.GONE);
                }
            } else if (v == closeTableInfoButton) {
                soundManager.playButtonClick();
                overlayFrame.setVisibility(View.GONE);
            }
        } else {
            soundManager.playButtonClick();
            if (ProfileScreen.uiHandler != null) {
                ProfileScreen.uiHandler.sendEmptyMessage(2009);
            }
            if (Buy_Chips.resultHandler != null) {
                Buy_Chips.resultHandler.sendEmptyMessage(2009);
            }
            if (ScoreScreenSolo.uiHandler != null) {
                ScoreScreenSolo.uiHandler.sendEmptyMessage(2009);
            }
            // The exit dialog is created once and reused; its text, sizes and listeners are
            // applied again on every open.
            if (exitDialog == null) {
                exitDialog = new Dialog(this, R.style.Theme_Transparent);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(R.layout.alert_dialog);
                exitDialog.setCancelable(false);
                exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }

            ConstraintLayout mainFrame = (ConstraintLayout) exitDialog.findViewById(R.id.const_main_frame);
            ConstraintLayout constraintLayoutHeader = (ConstraintLayout) exitDialog.findViewById(R.id.const_header);
            ConstraintLayout constraintLayoutAllButton = (ConstraintLayout) exitDialog.findViewById(R.id.const_btn_chain1);
            TextView diatitle = (TextView) exitDialog.findViewById(R.id.title);
            ImageView hrline = (ImageView) exitDialog.findViewById(R.id.line);
            TextView message = (TextView) exitDialog.findViewById(R.id.message);
            Button yesButton = (Button) exitDialog.findViewById(R.id.button1);
            Button noButton = (Button) exitDialog.findViewById(R.id.button2);

            diatitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(40f));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30f));
            yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30f));
            noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30f));
            diatitle.setTypeface(AppFonts.typeface, Typeface.BOLD);
            message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            yesButton.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            noButton.setTypeface(AppFonts.typeface, Typeface.NORMAL);


            diatitle.setText(getResources().getString(R.string.exit));
            noButton.setVisibility(View.VISIBLE);

            // betCollecting picks the exit message: once the entry has been collected a different
            // text is shown.
            if (betCollecting) {
                message.setText(getResources().getString(R.string.exit_message_2));
            } else {
                message.setText(getResources().getString(R.string.exit_message_1));
            }

            yesButton.setText(getResources().getString(R.string.yes));
            noButton.setText(getResources().getString(R.string.no));



            // The buttons are 180 by 80 on a 1280x720 design, scaled from the width and the height
            // separately.
            int buttonWidth = (gameConfig.screenWidth * 180) / 1280;
            int buttonHeight = (gameConfig.screenHeight * 80) / 720;


            ViewGroup.MarginLayoutParams headerLayoutParams = (ConstraintLayout.LayoutParams) constraintLayoutHeader.getLayoutParams();
            headerLayoutParams.topMargin = gameConfig.scaleHeight(20);
            constraintLayoutHeader.setLayoutParams(headerLayoutParams);


            ViewGroup.MarginLayoutParams allButtonchain = (ConstraintLayout.LayoutParams) constraintLayoutAllButton.getLayoutParams();
            allButtonchain.topMargin = gameConfig.scaleHeight(40);
            allButtonchain.bottomMargin = gameConfig.scaleHeight(30);
            constraintLayoutAllButton.setLayoutParams(allButtonchain);


            ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams) diatitle.getLayoutParams();
            titleParams.topMargin = gameConfig.scaleHeight(10);
            diatitle.setLayoutParams(titleParams);

            ViewGroup.MarginLayoutParams lineParams = (ConstraintLayout.LayoutParams) hrline.getLayoutParams();
            lineParams.height = gameConfig.scaleHeight(30);
            lineParams.leftMargin = gameConfig.scaleWidth(40);
            lineParams.rightMargin = gameConfig.scaleWidth(40);
            hrline.setLayoutParams(lineParams);

            ViewGroup.MarginLayoutParams messageParams = (ConstraintLayout.LayoutParams) message.getLayoutParams();
            messageParams.leftMargin = gameConfig.scaleWidth(60);
            messageParams.rightMargin = gameConfig.scaleWidth(60);
            messageParams.topMargin = (gameConfig.screenHeight * 40) / 720;
            message.setLayoutParams(messageParams);

            ViewGroup.MarginLayoutParams buttonLeftParams = (ConstraintLayout.LayoutParams) yesButton.getLayoutParams();
            buttonLeftParams.width = buttonWidth;
            buttonLeftParams.height = buttonHeight;
            buttonLeftParams.rightMargin = gameConfig.scaleWidth(20);
            yesButton.setLayoutParams(buttonLeftParams);


            ViewGroup.MarginLayoutParams buttonRightParams = (ConstraintLayout.LayoutParams) noButton.getLayoutParams();
            buttonRightParams.width = buttonWidth;
            buttonRightParams.height = buttonHeight;
            buttonRightParams.rightMargin = gameConfig.scaleWidth(20);
            noButton.setLayoutParams(buttonRightParams);

            yesButton.setOnClickListener(new ExitClickListener(this, yesButton, false));
            noButton.setOnClickListener(new ExitSkipClickListener(this, noButton));

            // The countdown is stopped while the exit dialog is up, but the field keeps the
            // stopped Timer.
            if (cardTimer != null)
                cardTimer.cancel();

            if (exitDialog != null) {
                if (!exitDialog.isShowing()) {
                    PreferenceManager.showDialogSafely(exitDialog);
                }
            }
            backMenuFrame.setVisibility(View.GONE);
            backMenuFrame.startAnimation(slideInLeft);
            setControlsEnabled(true);
        }

        // After the exit path has hidden the menu, this test fails and none of the buttons below
        // act for the same click.
        if (backMenuFrame.getVisibility() == View.VISIBLE) {
            soundManager.playButtonClick();
            backMenuFrame.setVisibility(View.GONE);
            backMenuFrame.startAnimation(slideInLeft);
            setControlsEnabled(true);
        } else if (v == backButton) {
            soundManager.playButtonClick();
            backMenuFrame.bringToFront();
            boardLayer.invalidate();
            backMenuFrame.setVisibility(View.VISIBLE);
            backMenuFrame.startAnimation(slideInRight);
            setControlsEnabled(false);
        } else if (v == chipButton) {
            gameConfig.logSelectContent("PLAYING_ACTIVITY", "ONCLICK", "STORE");
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), Buy_Chips.class));
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        } else if (v == bottomUserImage) {

            // The player's profile opens only after the entry has been collected.
            if (betCollecting) {
                gameConfig.logSelectContent("PLAYING_ACTIVITY", "ONCLICK", "BOTTOM_USER_IMAGE");
                soundManager.playButtonClick();
                Intent intent = new Intent(getApplicationContext(), ProfileScreen.class);
                intent.putExtra("MyProfile", true);
                intent.putExtra("FromWhere", true);
                intent.putExtra("user", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            }
        } else if (v == scoreButton) {
            gameConfig.logSelectContent("PLAYING_ACTIVITY", "ONCLICK", "SCORE_SCREEN");
            soundManager.playButtonClick();
            // A score-button press shows the scores without adding a round: makeScore is false, so
            // the payload is sent as a rematch.
            endRound(false, true);
        } else if (v == infoIcon) {
            soundManager.playButtonClick();
            overlayFrame.setVisibility(View.VISIBLE);
        }
    }
    public TextView soundText;
    public TextView vibrateText;
    public TextView labelCol;
    public ImageView betAmountChip;
    public TextView watchModeText;
    public FrameLayout bonusFrame;
    public ImageView magicIcon;
    public TextView infoText1;
    public ImageView topUserImage;
    public TextView infoText2;
    public ImageView leftUserImage;
    public ImageView rightUserImage;
    public ProgressBar leftPicLoader;
    public ProgressBar rightPicLoader;
    public TextView topUserName;
    public FrameLayout magicTopFrame;
    public SquareProgressView topUserProgress;
    public ImageView infoIcon;
    public FrameLayout chipsFrame;
    public ImageView bottomUserBootAmount;
    public Button optionButton;
    public Button menuButton;
    public ImageView leftUserBootAmount;
    public ImageView rightUserBootAmount;
    public ImageView middleCard2;
    public boolean[] rightVoidSuits = new boolean[4];
    public ImageView[] lineViews = new ImageView[3];
    /**
     * The player's 13 hand views, with ids my_card_1 to my_card_13. View i shows bottomHand[i];
     * views past the hand size are hidden by layoutPlayerHand.
     */
    public ImageView[] bottomHandCards = new ImageView[13];
    public ImageView[] coinImages = new ImageView[10];
    public ImageView[] tableLines = new ImageView[4];
    public View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // With one card left, playSeatCard plays it automatically, so a tap is ignored.
            if (bottomHand.size() == 1) {
                return;
            }

            // Hand cards are not playable while the table info overlay is open
            if (overlayFrame.getVisibility() == View.VISIBLE) {
                return;
            }
            PlayingActivity.handleCardClick(PlayingActivity.this, v);
        }
    };
    /**
     * When true, animateBootToCenter hides the boot icons instead of flying them to the centre.
     */
    public boolean cardsDealt = false;

    /**
     * The order of steps matters. All views are found and styled first, applyLayout then reads and
     * sets their layout params, startNewRound starts the round, setupRoundUi picks the opponents,
     * and the bonus countdown starts at the first box.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.welritia.callbreakoffline.R.layout.playing_screen);
        // Images shown through ImageLoader are cached neither in memory nor on disk.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(false);
        optionsBuilder.cacheOnDisk(false);
        displayImageOptions = optionsBuilder.build();

        AssetManager am = getApplicationContext().getApplicationContext().getAssets();
        // The font is loaded once into a static field and reused by every view and dialog that
        // sets AppFonts.typeface.
        if (AppFonts.typeface == null) {
            AppFonts.typeface = Typeface.createFromAsset(am, "fonts/PoetsenOne-Regular.ttf");
        }
        gameConfig.playingScreenActive = true;

        // An existing handler, with any posts still pending on it, is kept rather than replaced.
        if (mainHandler == null)
            mainHandler = new Handler(new PlayingMessageHandler(this));

        try {
            gameConfig.logSelectContent("PLAY_ACTIVITY", "ONCREATE", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        soundManager = SoundManager.getInstance(getApplicationContext());
        magicTopFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.frmMagicTopFrame);

        bonusFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.magic_box_frame);

        // The bonus box frame is 201 by 86 on the 1280x720 design, 130 in from the right and 15
        // from the top.
        FrameLayout.LayoutParams fLP = (FrameLayout.LayoutParams) findViewById(com.welritia.callbreakoffline.R.id.magic_box_frame).getLayoutParams();
        fLP.width = gameConfig.scaleWidth(201);
        fLP.height = gameConfig.scaleHeight(86);
        fLP.rightMargin = gameConfig.scaleWidth(130);
        fLP.topMargin = gameConfig.scaleHeight(15);

        fLP = (FrameLayout.LayoutParams) findViewById(com.welritia.callbreakoffline.R.id.tv_bonus_timer).getLayoutParams();
        fLP.leftMargin = gameConfig.scaleWidth(85);

        // Clicks on the bonus box frame go to MagicBoxClickListener.
        bonusFrame.setOnClickListener(new MagicBoxClickListener(this));
        bonusTimerText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.tv_bonus_timer);
        bonusTimerText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        // Three line views are found by the names iv_line_0 to iv_line_2.
        for (int i = 0; i < lineViews.length; i++) {
            int id = getResources().getIdentifier("iv_line_" + i, "id", getPackageName());
            lineViews[i] = (ImageView) findViewById(id);
        }

        leftCardsLayout = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.leftCards);
        rightCardsLayout = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.rightCards);
        topCardsLayout = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.topCards);
        roundLayout = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.roundLinear);

        overlayFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.table_info_frame);
        overlayFrame.setOnClickListener(this);
        tableInfoBackground = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.lltableinfo_bg);
        boardLayer = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.main_frame);
        cardLayer = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.playing_frame);
        topCard = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_card);
        rightCard = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_card);
        leftCard = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_card);
        bottomCard = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_card);
        middleCard = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.middle_card);
        middleCard2 = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.middle_card2);

        /*
         * Left cards views
         */
        westAnimCards[0] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card0);
        westAnimCards[1] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card1);
        westAnimCards[2] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card2);
        westAnimCards[3] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card3);
        westAnimCards[4] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card4);
        westAnimCards[5] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card5);
        westAnimCards[6] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card6);
        westAnimCards[7] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card7);
        westAnimCards[8] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card8);
        westAnimCards[9] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card9);
        westAnimCards[10] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card10);
        westAnimCards[11] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card11);
        westAnimCards[12] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_anim_card12);

        northAnimCards[0] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card0);
        northAnimCards[1] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card1);
        northAnimCards[2] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card2);
        northAnimCards[3] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card3);
        northAnimCards[4] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card4);
        northAnimCards[5] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card5);
        northAnimCards[6] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card6);
        northAnimCards[7] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card7);
        northAnimCards[8] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card8);
        northAnimCards[9] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card9);
        northAnimCards[10] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card10);
        northAnimCards[11] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card11);
        northAnimCards[12] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_anim_card12);

        eastAnimCards[0] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card0);
        eastAnimCards[1] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card1);
        eastAnimCards[2] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card2);
        eastAnimCards[3] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card3);
        eastAnimCards[4] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card4);
        eastAnimCards[5] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card5);
        eastAnimCards[6] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card6);
        eastAnimCards[7] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card7);
        eastAnimCards[8] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card8);
        eastAnimCards[9] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card9);
        eastAnimCards[10] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card10);
        eastAnimCards[11] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card11);
        eastAnimCards[12] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_anim_card12);

        bottomAnimCards[0] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card0);
        bottomAnimCards[1] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card1);
        bottomAnimCards[2] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card2);
        bottomAnimCards[3] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card3);
        bottomAnimCards[4] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card4);
        bottomAnimCards[5] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card5);
        bottomAnimCards[6] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card6);
        bottomAnimCards[7] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card7);
        bottomAnimCards[8] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card8);
        bottomAnimCards[9] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card9);
        bottomAnimCards[10] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card10);
        bottomAnimCards[11] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card11);
        bottomAnimCards[12] = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_anim_card12);

        topCardTop = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_card_top);
        rightCardRight = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_card_right);
        leftCardLeft = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_card_left);

        topCardTurn = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_card_turn);
        leftCardTurn = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_card_turn);
        rightCardTurn = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_card_turn);
        bottomCardTurn = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_card_turn);

        topCardHide = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_card_hide);
        leftCardHide = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_card_hide);
        rightCardHide = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_card_hide);
        bottomCardHide = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_card_hide);

        bootValueFrame = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.boot_value_frame);

        bootValueText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.boot_value_text);
        bootValueTitle = (TextView) findViewById(com.welritia.callbreakoffline.R.id.boot_value_text_title);
        labelCol = (TextView) findViewById(com.welritia.callbreakoffline.R.id.lable_col);

        betAmountChip = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bet_amount_chip);

        pointValueText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.point_value_text);
        pointValueTitle = (TextView) findViewById(com.welritia.callbreakoffline.R.id.point_value_text_title);

        topUserDealer = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_user_dealer);
        leftUserDealer = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_user_dealer);
        rightUserDealer = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_user_dealer);
        bottomUserDealer = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_dealer);
        topUserDealer.setVisibility(View.INVISIBLE);
        leftUserDealer.setVisibility(View.INVISIBLE);
        rightUserDealer.setVisibility(View.INVISIBLE);
        bottomUserDealer.setVisibility(View.INVISIBLE);

        bootValueFrame.setVisibility(View.VISIBLE);

        topCardHide.setBackgroundResource(com.welritia.callbreakoffline.R.drawable.back_card);
        leftCardHide.setBackgroundResource(com.welritia.callbreakoffline.R.drawable.back_card);
        rightCardHide.setBackgroundResource(com.welritia.callbreakoffline.R.drawable.back_card);
        bottomCardHide.setBackgroundResource(com.welritia.callbreakoffline.R.drawable.back_card);

        middleCard.setVisibility(View.GONE);
        middleCard2.setVisibility(View.GONE);

        // All four deal stacks start hidden; dealCards shows them when the deal begins.
        for (int i = 0; i < westAnimCards.length; i++) {
            northAnimCards[i].setVisibility(View.GONE);
            westAnimCards[i].setVisibility(View.GONE);
            eastAnimCards[i].setVisibility(View.GONE);
            bottomAnimCards[i].setVisibility(View.GONE);
        }


        rightCardHide.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        leftCardHide.setVisibility(View.GONE);

        soundText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.sound_text);
        vibrateText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.vibrate_text);
        soundCheckBox = (CheckBox) findViewById(com.welritia.callbreakoffline.R.id.sound_check);
        vibrationCheckBox = (CheckBox) findViewById(com.welritia.callbreakoffline.R.id.vibrate_check);

        // Hand views are found by name, so the layout must define my_card_1 to my_card_13.
        for (int i = 0; i < bottomHandCards.length; i++) {
            int id = getResources().getIdentifier(
                    "my_card_" + (i + 1), "id", getPackageName());
            bottomHandCards[i] = (ImageView) findViewById(id);
        }

        // bottom player
        bottomUserTurnBg = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_turn_bg);
        bottomUserFrame = (RelativeLayout) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_frame);
        bottomUserImage = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_image);
        bottomPicLoader = (ProgressBar) findViewById(com.welritia.callbreakoffline.R.id.bottom_pic_loader);
        bottomUserName = (TextView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_name);
        bottomUserProgress = (SquareProgressView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_prgoress);
        bottomUserBootAmount = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_boot_amount);
        bottomUserBids = (TextView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_bids);

        // top player
        topUserTurnBg = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_user_turn_bg);
        topUserFrame = (RelativeLayout) findViewById(com.welritia.callbreakoffline.R.id.top_user_frame);
        topUserImage = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_user_image);
        topPicLoader = (ProgressBar) findViewById(com.welritia.callbreakoffline.R.id.top_pic_loader);
        topUserName = (TextView) findViewById(com.welritia.callbreakoffline.R.id.top_user_name);
        topUserProgress = (SquareProgressView) findViewById(com.welritia.callbreakoffline.R.id.top_user_progress);
        topUserBootAmount = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.top_user_boot_amount);

        // left player
        leftUserTurnBg = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_user_turn_bg);
        leftUserFrame = (RelativeLayout) findViewById(com.welritia.callbreakoffline.R.id.left_user_frame);
        leftUserImage = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_user_image);
        leftPicLoader = (ProgressBar) findViewById(com.welritia.callbreakoffline.R.id.left_pic_loader);
        leftUserName = (TextView) findViewById(com.welritia.callbreakoffline.R.id.left_user_name);
        leftUserProgress = (SquareProgressView) findViewById(com.welritia.callbreakoffline.R.id.left_user_progress);
        leftUserBootAmount = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.left_user_boot_amount);

        // right player
        rightUserTurnBg = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_user_turn_bg);
        rightUserFrame = (RelativeLayout) findViewById(com.welritia.callbreakoffline.R.id.right_user_frame);
        rightUserImage = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_user_image);
        rightPicLoader = (ProgressBar) findViewById(com.welritia.callbreakoffline.R.id.right_pic_loader);
        rightUserName = (TextView) findViewById(com.welritia.callbreakoffline.R.id.right_user_name);
        rightUserProgress = (SquareProgressView) findViewById(com.welritia.callbreakoffline.R.id.right_user_prgoress);
        topUserProgress = (SquareProgressView) findViewById(com.welritia.callbreakoffline.R.id.top_user_progress);
        bottomUserProgress = (SquareProgressView) findViewById(com.welritia.callbreakoffline.R.id.bottom_user_prgoress);
        spinnerView = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.ic_star);

        rightUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));
        topUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));
        leftUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));
        bottomUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));

        // Turn rings are 3 dp wide on large and extra-large screens and 2 dp wide otherwise.
        if (isTablet())
            topUserProgress.setWidthInDp(3);
        else
            topUserProgress.setWidthInDp(2);

        if (isTablet())
            rightUserProgress.setWidthInDp(3);
        else
            rightUserProgress.setWidthInDp(2);

        if (isTablet())
            leftUserProgress.setWidthInDp(3);
        else
            leftUserProgress.setWidthInDp(2);

        if (isTablet())
            bottomUserProgress.setWidthInDp(3);
        else
            bottomUserProgress.setWidthInDp(2);

        rightUserBids = (TextView) findViewById(com.welritia.callbreakoffline.R.id.right_user_bids);
        leftUserBids = (TextView) findViewById(com.welritia.callbreakoffline.R.id.left_user_bids);
        topUserBids = (TextView) findViewById(com.welritia.callbreakoffline.R.id.top_user_bids);

        rightUserBids.setText("");
        leftUserBids.setText("");
        topUserBids.setText("");

        rightUserBootAmount = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.right_user_boot_amount);

        bottomUserBids.setText("fgfg");
        leftUserBids.setText("sdff");
        rightUserBids.setText("dff");
        topUserBids.setText("dfsf");

        bottomUserFrame.setVisibility(View.VISIBLE);
        topUserFrame.setVisibility(View.VISIBLE);
        leftUserFrame.setVisibility(View.VISIBLE);
        rightUserFrame.setVisibility(View.VISIBLE);

        maintenanceText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.maintenance_text);
        maintenanceText.setVisibility(View.GONE);

        leftUserCardLinear = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.left_user_card_linear);
        topUserCardLinear = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.top_user_card_linear);
        rightUserCardLinear = (LinearLayout) findViewById(com.welritia.callbreakoffline.R.id.right_user_card_linear);

        chipsFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.chips_frame);

        backButton = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.back_btn);
        chipButton = (Button) findViewById(com.welritia.callbreakoffline.R.id.chip_btn);
        scoreButton = (Button) findViewById(com.welritia.callbreakoffline.R.id.score_button);
        scoreButton.setEnabled(true);
        infoIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.info_icon);
        privateLabel = (TextView) findViewById(com.welritia.callbreakoffline.R.id.private_lable);
        skipButton = (Button) findViewById(com.welritia.callbreakoffline.R.id.skip);
        countdownText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.message_text);
        watchModeText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.watch_mode_text);
        watchModeText.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);

        backMenuFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.back_menu_frame);
        closeMenu = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.close_menu);
        exitIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.exit_icon);
        exitText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.exit_text);
        soundIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.sound_icon);
        vibrationIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.ivVibrateIcon);
        tableInfoText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.tv_table_info);
        // With table mode or table type 0 the table info title is left empty.
        if (gameConfig.tableMode == 0 || gameConfig.tableType == 0)
            tableInfoText.setText("");
        infoText1 = (TextView) findViewById(com.welritia.callbreakoffline.R.id.info1);
        infoText2 = (TextView) findViewById(com.welritia.callbreakoffline.R.id.info2);
        bidPlayerText1 = (TextView) findViewById(com.welritia.callbreakoffline.R.id.bid_player_text1);
        bidPlayerText2 = (TextView) findViewById(com.welritia.callbreakoffline.R.id.bid_player_text2);
        infoOverlayText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.info_overlay_text);
        tableHorizontalLine = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.table_horizontal_line);
        closeTableInfoButton = (Button) findViewById(com.welritia.callbreakoffline.R.id.btnclosetableinfo);

        bidSelectedTop = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedTop);
        bidSelectedBottom = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedBottom);
        bidSelectedLeft = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedLeft);
        bidSelectedRight = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedRight);

        bidSelectionFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.bid_selection_popup);

        // The bid buttons are looked up by name, btnBid1 to btnBid13, so all 13 ids must exist.
        bidButtons = new Button[13];
        for (int i = 0; i < bidButtons.length; i++) {
            int id = getResources().getIdentifier(
                    "btnBid" + (i + 1), "id", getPackageName());
            bidButtons[i] = (Button) findViewById(id);
            bidButtons[i].setOnClickListener(new BidButtonClickListener(this));
        }

        // Ten coin images are added to the board hidden.
        for (int i = 0; i < coinImages.length; i++) {
            coinImages[i] = new ImageView(getApplicationContext());
            coinImages[i].setImageResource(com.welritia.callbreakoffline.R.drawable.coin_icon);
            boardLayer.addView(coinImages[i]);
            coinImages[i].setVisibility(View.GONE);
        }

        // The four menu divider lines, line1 to line4, which applyLayout later sizes.
        for (int i = 0; i < tableLines.length; i++) {
            int id = getResources().getIdentifier(
                    "line" + (i + 1), "id", getPackageName());
            tableLines[i] = (ImageView) findViewById(id);
        }

        backMenuFrame.setVisibility(View.GONE);

        // The back menu slides in from the right when opened and uses the left slide when closed.
        slideInRight = AnimationUtils.loadAnimation(
                getApplicationContext(), com.welritia.callbreakoffline.R.anim.slide_in_right);
        slideInLeft = AnimationUtils.loadAnimation(
                getApplicationContext(), com.welritia.callbreakoffline.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(
                getApplicationContext(), com.welritia.callbreakoffline.R.anim.profile_scale);

        // Text sizes are set in pixels scaled from the 1280x720 design, so text keeps its
        // proportion to the board on any screen.
        topUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(20.0f));
        leftUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(20.0f));
        rightUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(20.0f));
        bottomUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(20.0f));

        rightUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(25.0f));
        bottomUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(25.0f));
        topUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(25.0f));
        leftUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(25.0f));

        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidth(32.0f));
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0f));
        watchModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0f));
        exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0f));
        soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0f));
        vibrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0f));
        tableInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(50.0f));
        infoText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(35.0f));
        infoText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(35.0f));
        closeTableInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(35.0f));
        bootValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(28.0f));
        labelCol.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidth(24.0f));
        labelCol.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidth(24.0f));
        bootValueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(28.0f));
        pointValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(28.0f));
        pointValueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(28.0f));
        privateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(22.0f));
        maintenanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(25.0f));

        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(35.0f));

        bidSelectedTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaleWidth(30.0f));
        bidSelectedLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaleWidth(30.0f));
        bidSelectedRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaleWidth(30.0f));
        bidSelectedBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaleWidth(30.0f));

        TextView txtSelectBidTitle = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtSelectBidTitle);
        txtSelectBidTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaleWidth(40.0f));
        txtSelectBidTitle.setTypeface(AppFonts.typeface);
        txtSelectBidTitle.setPadding(0, gameConfig.scaleHeight(15), 0, 0);

        topUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        leftUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        rightUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        bottomUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);

        rightUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);
        bottomUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);
        leftUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);
        topUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);

        chipButton.setTypeface(AppFonts.typeface, Typeface.BOLD);
        privateLabel.setTypeface(AppFonts.typeface);
        countdownText.setTypeface(AppFonts.typeface);
        watchModeText.setTypeface(AppFonts.typeface);
        exitText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        soundText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        vibrateText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        tableInfoText.setTypeface(AppFonts.typeface);
        infoText1.setTypeface(AppFonts.typeface);
        infoText2.setTypeface(AppFonts.typeface);
        closeTableInfoButton.setTypeface(AppFonts.typeface);
        bootValueText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        labelCol.setTypeface(AppFonts.typeface, Typeface.BOLD);
        bootValueTitle.setTypeface(AppFonts.typeface, Typeface.BOLD);
        pointValueText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        pointValueTitle.setTypeface(AppFonts.typeface, Typeface.BOLD);
        maintenanceText.setTypeface(AppFonts.typeface);

        skipButton.setTypeface(AppFonts.typeface);

        bidSelectedTop.setTypeface(AppFonts.typeface);
        bidSelectedLeft.setTypeface(AppFonts.typeface);
        bidSelectedRight.setTypeface(AppFonts.typeface);
        bidSelectedBottom.setTypeface(AppFonts.typeface);

        // applyLayout must run after every view above has been found, because it reads and sets
        // their layout params and adds views to several containers.
        applyLayout();
        topUserName.setText("CyraNix");
        rightUserName.setText("CrazyTwo");
        leftUserName.setText("Pop Bubble");

        // Boot icons stay hidden until animateBootToCenter flies them.
        bottomUserBootAmount.setVisibility(View.INVISIBLE);
        topUserBootAmount.setVisibility(View.INVISIBLE);
        leftUserBootAmount.setVisibility(View.INVISIBLE);
        rightUserBootAmount.setVisibility(View.INVISIBLE);
        // The card layer stays hidden until layoutPlayerHand shows it during the deal.
        cardLayer.setVisibility(View.GONE);

        bidSelectedTop.setVisibility(View.INVISIBLE);
        bidSelectedBottom.setVisibility(View.INVISIBLE);
        bidSelectedLeft.setVisibility(View.INVISIBLE);
        bidSelectedRight.setVisibility(View.INVISIBLE);

        // Each of these views sends its clicks to onClick, which tells them apart by reference.
        backButton.setOnClickListener(this);
        chipButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        closeMenu.setOnClickListener(this);
        exitIcon.setOnClickListener(this);
        exitText.setOnClickListener(this);
        closeTableInfoButton.setOnClickListener(this);
        bottomUserImage.setOnClickListener(this);
        leftUserImage.setOnClickListener(this);
        topUserImage.setOnClickListener(this);
        rightUserImage.setOnClickListener(this);

        skipButton.setOnClickListener(this);

        bidSelectedTop.setOnClickListener(this);
        bidSelectedLeft.setOnClickListener(this);
        bidSelectedBottom.setOnClickListener(this);
        bidSelectedRight.setOnClickListener(this);

        // Every hand view takes both a click and the swipe listener; either one can play the card.
        for (int i = 0; i < bottomHandCards.length; i++) {
            bottomHandCards[i].setOnClickListener(cardClickListener);
            bottomHandCards[i].setOnTouchListener(cardTouchListener);
        }

        chipButton.setText("" + PreferenceManager.formatCompact(PreferenceManager.getChips()));
        bidSelectionFrame.setVisibility(View.GONE);
        setControlsEnabled(true);
        bootValueText.setText("" + gameConfig.formatCompact(gameConfig.bootAmount));
        // The round starts before setupRoundUi, whose opponent avatars stay hidden until
        // resetRound shows them.
        startNewRound();

        gameConfig.chips = PreferenceManager.getChips();

        setupRoundUi();
        // The bonus collect count is reset to 0 each time this screen is created, so the first
        // countdown is boxDurations[0], one minute.
        PreferenceManager.setPlayingBonusCollectCount(0);
        startBonusTimer(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]);

        // The bonus dialog is built here, and onResume, which follows onCreate, builds it once
        // more.
        showTimerDialog();

    }
    public LinearLayout bidCountRow;
    public Animation animIn;
    /**
     * Indexes into GameConfig.playerNames and avatarIcons for west, north and east. setupRoundUi
     * draws three distinct values and endRound sends them to the score screen.
     */
    public int secondPlayerIndex=0;
    public int thirdPlayerIndex;
    public int fourthPlayerIndex;
    public boolean[] topVoidSuits = new boolean[4];
    public ImageView[] boxImages = new ImageView[10];
    public int bidTwo = 0;
    public int bidThree = 0;
    public int bidFour = 0;
    public ImageView[] handCardViews=new ImageView[13];

    /**
     * Time stamp read by clearViewBackgrounds, which does nothing once more than 8 seconds have
     * passed since it.
     */
    public long lastAnimationTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The fresh stamp lets clearViewBackgrounds free the board's images. The exception catch
            // keeps teardown from failing if a view is already gone.
            lastAnimationTime=SystemClock.elapsedRealtime();
            clearViewBackgrounds(boardLayer);
            SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The foreground test waits 1000 ms, so leaving and returning within a second keeps the bonus
     * countdown running; only a real move to the background pauses it.
     */
    @Override
    public void onPause() {
        super.onPause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The app went to the background: its process is no longer in front (the
                // running-task list keeps the app's own task there on newer platforms).
                if (!SoundManager.isAppInForeground()) {
                    isPaused=true;
                    cancelTimer();
                }
            }
        },1000);

    }

    /**
     * Rebuilds the bonus dialog, resumes the bonus countdown after a real pause, and refreshes the
     * shared handler, the chip count and the board.
     */
    @Override
    public void onResume() {
        super.onResume();
        showTimerDialog();

        // After a pause, a bonus countdown that had run to 0 starts the box at the current collect
        // count afresh, and a running one continues from its remaining time. If 45000 ms were
        // left, the new timer runs for 45 seconds.
        if(isPaused) {
            isPaused=false;
            if(gameConfig.bonusTimeLeft==0)
                startBonusTimer(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]);
            else if(gameConfig.bonusTimerRunning)
                startBonusTimer(gameConfig.bonusTimeLeft);
        }

        isActive = true;
        // Other screens reach this screen's handler through gameConfig; it is null here if cleanUp
        // has run.
        gameConfig.handler = mainHandler;
        chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));

        try {
            // Any notifications from the app are cleared while the game is in front.
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        gameConfig = GameConfig.getInstance();
        cardLayer.invalidate();
        boardLayer.invalidate();
    }

    /**
     * Drops drawables and click listeners so the screen's bitmaps can be freed. Every card array
     * is walked to the length of westAnimCards, so all four arrays must stay the same length (13).
     */
    public final void clearViews() {
        try {
            backMenuFrame.setBackgroundResource(0);
            bidSelectionFrame.setBackgroundResource(0);
            skipButton.setBackgroundResource(0);
            chipButton.setBackgroundResource(0);
            scoreButton.setBackgroundResource(0);
            topUserDealer.setBackgroundResource(0);
            leftUserDealer.setBackgroundResource(0);
            bottomUserDealer.setBackgroundResource(0);
            bottomCard.setBackgroundResource(0);
            topUserTurnBg.setBackgroundResource(0);
            leftUserTurnBg.setBackgroundResource(0);
            rightUserTurnBg.setBackgroundResource(0);
            bottomUserTurnBg.setBackgroundResource(0);
            topUserFrame.setBackgroundResource(0);
            rightUserFrame.setBackgroundResource(0);
            leftUserFrame.setBackgroundResource(0);
            bottomUserFrame.setBackgroundResource(0);
            bottomUserImage.setImageResource(0);
            topUserImage.setImageResource(0);
            leftUserImage.setImageResource(0);
            rightUserImage.setImageResource(0);
            topCardHide.setBackgroundResource(0);
            leftCardLeft.setBackgroundResource(0);
            bottomCard.setBackgroundResource(0);

            // The four deal arrays are walked together by the length of westAnimCards, as in the
            // other loops.
            for(int i=0;i<westAnimCards.length;i++) {
                westAnimCards[i].setImageResource(0);
                northAnimCards[i].setImageResource(0);
                cardBacks[i].setImageResource(0);
                bottomAnimCards[i].setImageResource(0);
            }

            bottomCardTurn.setBackgroundResource(0);
            leftCardTurn.setBackgroundResource(0);
            topCardTurn.setBackgroundResource(0);
            rightCardTurn.setBackgroundResource(0);
            rightUserDealer.setBackgroundResource(0);
            rightCardHide.setBackgroundResource(0);
            bottomCardHide.setBackgroundResource(0);
            leftCardHide.setBackgroundResource(0);
            bootValueFrame.setBackgroundResource(0);
            privateLabel.setBackgroundResource(0);
            // From here on the hand views have no listener objects left to call from these fields.
            cardClickListener = null;
            cardTouchListener = null;
            // southTrickCards holds the three trick markers applyLayout added to the bottom
            // player's frame.
            for (ImageView trickCard:southTrickCards) {
                trickCard.setImageResource(0);
                trickCard.setBackgroundResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks three different opponents and shows the player's name and picture. Each opponent index
     * is drawn from 0 to 25, so GameConfig.playerNames and avatarIcons need at least 26 entries.
     * The do-while loops redraw until the index differs from those already taken.
     */
    public void setupRoundUi() {
        secondPlayerIndex = random.nextInt(26);
        leftUserName.setText(String.format("%s", GameConfig.playerNames[secondPlayerIndex]));
        leftUserImage.setBackgroundResource(GameConfig.avatarIcons[secondPlayerIndex]);
        leftUserImage.setVisibility(View.INVISIBLE);
        do {
            thirdPlayerIndex = this.random.nextInt(26);
        } while (thirdPlayerIndex == secondPlayerIndex);

        topUserName.setText(String.format("%s", GameConfig.playerNames[thirdPlayerIndex]));
        topUserImage.setBackgroundResource(GameConfig.avatarIcons[thirdPlayerIndex]);
        topUserImage.setVisibility(View.INVISIBLE);
        do {
            fourthPlayerIndex = this.random.nextInt(26);
        } while (thirdPlayerIndex == fourthPlayerIndex || fourthPlayerIndex == secondPlayerIndex);
        rightUserName.setText(String.format("%s", GameConfig.playerNames[fourthPlayerIndex]));
        rightUserImage.setBackgroundResource(GameConfig.avatarIcons[fourthPlayerIndex]);
        rightUserImage.setVisibility(View.INVISIBLE);
        // With no stored picture path, the player's avatar drawable is shown.
        if (PreferenceManager.getUserPicture().equals("")) {
            ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), bottomUserImage, displayImageOptions);
        } else {
            String picturePath = "";
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream inputStream = null;

            // The picture is decoded only to check that it can be read and to size a sample; the
            // view itself is loaded from the file path through ImageLoader, and bitmap only
            // decides between the file and the avatar.
            try {
               picturePath = PreferenceManager.getUserPicture();
                Uri uriFile = Uri.fromFile(new File(picturePath));
                ContentResolver resolver = getContentResolver();
                inputStream = resolver.openInputStream(uriFile);
                options = new BitmapFactory.Options();
                // The first pass reads only the image bounds, so no pixels are loaded yet.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                if (inputStream != null)
                    inputStream.close();

                // Find the sample size that keeps the picture near 300000 pixels
                int scale = 1;
                // scale rises until the area divided by scale squared is at most 300000 pixels,
                // and the decrement below steps back one. A 4000x3000 picture, 12 million pixels,
                // stops at 7, about 244898 pixels, and is sampled at 6.
                while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) > 300000) {
                    scale++;
                }

                inputStream = resolver.openInputStream(uriFile);
                if (scale > 1) {
                    scale--;
                    options = new BitmapFactory.Options();
                    options.inSampleSize = scale;
                    Bitmap sampled = BitmapFactory.decodeStream(inputStream, null, options);
                    int h = sampled.getHeight();
                    int w = sampled.getWidth();
                    // The sample is then resized to about 300000 pixels with its aspect kept: x =
                    // 300000 / (w / h) is the target height squared. For a 4:3 sample x is 225000,
                    // so outY is 474 and outX is 632, about 299568 pixels.
                    double x = (300000.0 / ((double) w / h));
                    double y = Math.sqrt(x);
                    int outX = (int) (w * (y / h));
                    int outY = (int) (y);
                    bitmap = Bitmap.createScaledBitmap(sampled, outX, outY, true);
                    sampled.recycle();
                    System.gc();
                } else {
                    // A picture already at or under 300000 pixels is decoded at full size.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                if (inputStream != null)
                    inputStream.close();


            } catch (IOException e) {
                // A picture that cannot be read falls back to the avatar drawable.
                bitmap = null;
            }

            if (bitmap != null)
                ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getUserPicture(), bottomUserImage, displayImageOptions);
            else
                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), bottomUserImage, displayImageOptions);
        }
        bottomUserName.setText(String.format("%s", PreferenceManager.getFirstName(PreferenceManager.getUserName())));
    }

    /**
     * True for screens classed as large or extra-large; onCreate uses it to pick the turn-ring
     * width.
     */
    public boolean isTablet()
    {
        final int screenSize = this.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void reportFullyDrawn() {
        super.reportFullyDrawn();
    }

    /**
     * Advances the bonus box after a collect: counts 0, 1 and 2 go up by one and 3 wraps to 0,
     * then a countdown of the new box's length starts. From count 3 the next timer is
     * boxDurations[0], one minute.
     */
    public void restartBonusTimer() {
        if (PreferenceManager.getPlayingBonusCollectCount() < 3) {
            Log.e("Animation", ">>>>>setmogiccollectdata>>>>> 11111111111  PreferenceManager.getBonusTimerCount() < 3");
            PreferenceManager.setPlayingBonusCollectCount(PreferenceManager.getPlayingBonusCollectCount() + 1);
            PreferenceManager.isRated();
        } else {
            Log.e("Animation", ">>>>>setmogiccollectdata>>>>> 22222222   PreferenceManager.setBonusTimerCount()");
            PreferenceManager.setPlayingBonusCollectCount(0);
        }
        startBonusTimer(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]);
    }

    /**
     * Deals 13 cards to each of the four hands. The combined deck must hold at least 52 cards.
     * dealDeck, leftHand, northHand and eastHand are appended to, so they must be empty
     * before the call.
     */
    public final void distributeCards(int highCardCount) {

        // The shuffled deck always starts with the 36 low codes; only the high codes that were not
        // set aside for the player join them.
        ArrayList<String> shuffledDeck = new ArrayList<>();

        Collections.addAll(shuffledDeck,lowCardCodes);

        ArrayList<String> deck = new ArrayList<>();
        Collections.addAll(deck,CARD_CODES);

        // Below 50 the player's hand first gets highCardCount of the high cards
        if (highCardCount < 50){
            Log.e(tag, "distributeCard: High and Medium "+highCardCount);
            Collections.shuffle(deck);
            // highCardCount is at most 13 from dealCards' first band and at most 8 from its
            // second, so it never exceeds the 16 high codes.
            for (int i=0;i<highCardCount;i++){
                dealDeck.add(deck.get(0));
                deck.remove(0);
            }
            // The high codes left over join the low ones, so the three computer hands can still
            // receive high cards.
            shuffledDeck.addAll(deck);

        }else {
            Log.e(tag, "distributeCard: Normal "+highCardCount);
            // With 50 or more, all 16 high codes join the deck and the player gets no head start.
            shuffledDeck.addAll(deck);
        }
        Collections.shuffle(shuffledDeck);
        // Each pass tops dealDeck up to 13 before dealing one card each to west, north and east.
        // With 6 preset cards the first 7 passes add to dealDeck, and all 13 passes deal to the
        // others: 7 + 39 uses the 46 remaining cards exactly.
        for (int i=0;i<13;i++) {
            if (dealDeck.size()<13) {
                dealDeck.add(shuffledDeck.get(0));
                shuffledDeck.remove(0);
            }

            leftHand.add(shuffledDeck.get(0));
            shuffledDeck.remove(0);

            northHand.add(shuffledDeck.get(0));
            shuffledDeck.remove(0);

            eastHand.add(shuffledDeck.get(0));
            shuffledDeck.remove(0);
        }

    }

    /**
     * Static so the trick-end paths that hold only an activity reference can schedule the result.
     */
    public static void scheduleRoundResult(PlayingActivity activity) {
        try {
            // The round result appears half an animation duration (150 ms by default) after the
            // call. This throws if mainHandler has not been set yet; the catch only logs it.
            mainHandler.postDelayed(new RoundResultRunnable(activity), activity.animDuration / 2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the bidding order. A seat number above 4 wraps by 4, so 5 becomes 1. Seats 2 to 4 rate
     * their hand with rateHand, show the bid in a bubble, and after 1500 ms the next seat bids;
     * after the fourth bid setSelectedSeat starts play from dealerSeat. Seat 1 opens the bid panel
     * and returns without posting the next seat.
     */
    public final void playNextSeat(final int seatNo) {
        // Only one wrap is applied: 5 gives 1 and 6 gives 2, which covers the seat + 1 calls
        // below.
        int seat = seatNo>4 ? seatNo-4: seatNo;
        if(seat == 1 || seat == 5){
            // The player's own turn to bid
            vibrateDevice();
            showPlayerTurnGlow(bottomUserTurnBg);
            // bidCount counts the seats that have bid. Once it reaches 4, the dealer seat is
            // selected instead of another bid.
            bidCount++;
            // All 13 bid buttons are enabled each time, so any bid from 1 to 13 can be chosen.
            for (Button btn:bidButtons) {
                btn.setEnabled(true);
            }
            bidSelectionFrame.setVisibility(View.VISIBLE);
            if (backMenuFrame.getVisibility() == View.VISIBLE) {
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideInLeft);
            }
            // The board controls stay disabled while the bid panel is open, and the back menu is
            // closed above if it was open.
            setControlsEnabled(false);
            return;
        }else if(seat == 2){
            showPlayerTurnGlow(leftUserTurnBg);
            bidCount++;
            // The computer bid is between 1 and 5 and is kept in bidTwo, bidThree or bidFour for
            // updateTricksView and endRound.
            bidTwo = rateHand(leftHand);
            showBidBubble(2, String.valueOf(bidTwo));
        }else if(seat == 3){
            showPlayerTurnGlow(topUserTurnBg);
            bidCount++;
            bidThree = rateHand(northHand);
            showBidBubble(3, String.valueOf(bidThree));
        }else if(seat == 4){
            showPlayerTurnGlow(rightUserTurnBg);
            bidCount++;
            bidFour = rateHand(eastHand);
            showBidBubble(4, String.valueOf(bidFour));
        }

        if (mainHandler == null) {
            mainHandler = new Handler();
        }

        // Each computer bid is shown for 1500 ms before the next seat bids; once bidCount reaches
        // 4, play starts with the lead chosen from dealerSeat.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(bidCount<4){
                    playNextSeat(seat+1);
                }else {
                    setSelectedSeat(PlayingActivity.this,dealerSeat);
                }
            }
        },1500);
    }


    /**
     * Refreshes all 16 void flags from the four current hands: a flag is set whenever that hand
     * holds no card of the suit. recordSuitPlayed never clears a flag, so a void stays marked
     * until resetRound clears them.
     */
    public final void recordAllSuits() {
        recordSuitPlayed(1, bottomHand, "S");
        recordSuitPlayed(1, bottomHand, "F");
        recordSuitPlayed(1, bottomHand, "L");
        recordSuitPlayed(1, bottomHand, "K");

        recordSuitPlayed(4, eastHand, "S");
        recordSuitPlayed(4, eastHand, "F");
        recordSuitPlayed(4, eastHand, "L");
        recordSuitPlayed(4, eastHand, "K");

        recordSuitPlayed(2, leftHand, "S");
        recordSuitPlayed(2, leftHand, "F");
        recordSuitPlayed(2, leftHand, "L");
        recordSuitPlayed(2, leftHand, "K");

        recordSuitPlayed(3, northHand, "S");
        recordSuitPlayed(3, northHand, "F");
        recordSuitPlayed(3, northHand, "L");
        recordSuitPlayed(3, northHand, "K");
    }
    public int cardWidth2 = gameConfig.screenWidth * 160 / 1280;
    /**
     * Three small trick markers per seat, added by applyLayout to each seat's frame and hidden
     * there.
     */
    public ImageView[] southTrickCards = new ImageView[3];
    public ImageView[] eastTrickCards = new ImageView[3];
    public ImageView[] northTrickCards = new ImageView[3];
    public ImageView[] westTrickCards = new ImageView[3];

    public TextView bidPlayerText2, bidPlayerText1, infoOverlayText;

    public int panelHeight = 0, panelWidth = 0, infoMarginX;


    /**
     * Derives every board position from screenWidth and screenHeight using a 1280x720 design: a
     * value of n/1280 of the width or n/720 of the height. It must run once after onCreate has
     * found the views, because it also creates and adds the computer hand views and the trick
     * markers.
     */
    @SuppressLint("WrongViewCast")
    public final void applyLayout() {

        // cardWidth2 is 160/1280 of the width, so a 1280x720 screen puts the hand row's top at 720
        // - 160 + 22 = 582.
        bottomY = gameConfig.screenHeight - cardWidth2 + cardWidth2 / 7;


        // The title image keeps a 500:126 shape at 500/1280 of the width.
        FrameLayout.LayoutParams gameTextParams = (FrameLayout.LayoutParams) findViewById(R.id.gametxt).getLayoutParams();
        gameTextParams.width = gameConfig.screenWidth * 500 / 1280;
        gameTextParams.height = gameTextParams.width * 126 / 500;

        // Seat panels are 110/1280 of the width with a 110:155 shape: 110 by 155 on the design
        // screen.
        panelWidth = gameConfig.screenWidth * 110 / 1280;
        panelHeight = panelWidth * 155 / 110;


        cardWidth = gameConfig.screenWidth * 130 / 1280;
        cardHeight = gameConfig.screenWidth * 130 / 1280 * 154 / 130;

        // The west trick slot sits at 500/1280 of the width, and its top shares topCardY with the
        // east slot.
        leftCardX = gameConfig.screenWidth * 500 / 1280;
        int panelTop = AnimationHelper.scale(gameConfig.screenHeight, 40, 720, panelHeight);
        // This places the trick cards halfway between the panel top and bottomY, then shifts
        // them up by half a card height so the card's centre sits on that midpoint.
        topCardY = (int) ((bottomY - panelTop) / 2 + panelTop - cardHeight / 2.0F);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        leftParams.leftMargin = leftCardX;
        leftParams.topMargin = topCardY;
        leftCard.setLayoutParams(leftParams);
        // The west slot sits one card width in from the left edge, scaled once from screenWidth.
        leftX = gameConfig.screenWidth * 130 / 1280;

        // leftY also serves as the east flying card's top, through lowerSlotTopMargin below.
        leftY = gameConfig.screenHeight * 323 / 720;
        FrameLayout.LayoutParams lowerLeftSlot = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        lowerLeftSlot.leftMargin = leftX;
        lowerLeftSlot.topMargin = leftY;


        leftCardLeft.setLayoutParams(lowerLeftSlot);


        // The east trick slot sits at 670/1280 of the width: 670 on the design screen, 170 px
        // right of the west slot.
        pileAEndX = gameConfig.screenWidth * 670 / 1280;
        // The top margin of rightCard reuses topCardY, so leftCard and rightCard always share
        // one vertical line.
        pileAEndY = topCardY;
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);

        rightParams.leftMargin = pileAEndX;
        rightParams.topMargin = pileAEndY;
        rightCard.setLayoutParams(rightParams);


        // The east flying card starts a card height plus two thirds of a card width in from the
        // right edge: 1280 - 154 - 86.7, so 1039.
        pileAOriginX = (int) ((gameConfig.screenWidth - cardHeight) - (cardWidth / 1.5));
        lowerSlotTopMargin = leftY;
        FrameLayout.LayoutParams rightSlot = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        rightSlot.leftMargin = pileAOriginX;
        rightSlot.topMargin = lowerSlotTopMargin;

        rightCardRight.setLayoutParams(rightSlot);

        // The centre slot is horizontally centred, 575 on the design screen, and sits 20 px plus
        // half a card below topCardY.
        cardStartX = (int) (gameConfig.screenWidth / 2 - cardWidth / 2);
        cardStartY = (int) ((topCardY) + (cardHeight / 2) + 20);
        FrameLayout.LayoutParams centerSlotC = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        centerSlotC.leftMargin = cardStartX;
        centerSlotC.topMargin = cardStartY;

        bottomCard.setLayoutParams(centerSlotC);

        dealerCardX = cardStartX;
        // This puts the top card about one card height above the centre trick slot. It starts from
        // half a card height less a twentieth of one, adds topCardY, then subtracts one card
        // height and 10 px.
        dealerCardY = (int) (cardHeight / 2 - cardHeight / 20 + topCardY - cardHeight - 10);
        FrameLayout.LayoutParams topSlot = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        topSlot.topMargin = dealerCardY;
        topSlot.leftMargin = dealerCardX;

        topCard.setLayoutParams(topSlot);


        // topCardTop is centred like the centre slot and sits 56/720 of the height from the top.
        lowerLeftSlotMargin = gameConfig.screenWidth / 2 - (int) cardWidth / 2;
        lowerSlotBottomMargin = gameConfig.screenHeight * 56 / 720;
        FrameLayout.LayoutParams lowerSlot = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        lowerSlot.leftMargin = lowerLeftSlotMargin;
        lowerSlot.topMargin = lowerSlotBottomMargin;

        topCardTop.setLayoutParams(lowerSlot);

        // The first hand card sits at the width divided by 5.7, 224 on the design screen, and each
        // next one two thirds of a card width further: 310, 397 and so on. layoutPlayerHand later
        // replaces these offsets.
        cardOffsets[0] = (int) (gameConfig.screenWidth / 5.7);

        // hand cards are spaced by two thirds of a card width
        double spacing = cardWidth / 1.5;
        for (int i = 1; i < cardOffsets.length; i++) {
            cardOffsets[i] = (int) (i * spacing + cardOffsets[0]);
        }
        // Hand views sit on the bottom edge, 10/720 of the height below it, so part of each card
        // is off screen.
        for (int i = 0; i < bottomHandCards.length; i++) {
            FrameLayout.LayoutParams cardParams2 = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
            cardParams2.leftMargin = cardOffsets[i];
            cardParams2.gravity = Gravity.BOTTOM;
            cardParams2.bottomMargin = gameConfig.screenHeight * -10 / 720;
            bottomHandCards[i].setLayoutParams(cardParams2);
        }

        // The centre of the board less half a card, 575 by 283 on the design screen, where the
        // deal stack and the centre back cards sit.
        baseX = gameConfig.screenWidth / 2 - (int) cardWidth / 2;
        baseY = gameConfig.screenHeight / 2 - (int) cardHeight / 2;

        FrameLayout.LayoutParams centerCardLP = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        centerCardLP.leftMargin = baseX;
        centerCardLP.topMargin = baseY;

        middleCard2.setLayoutParams(centerCardLP);
        middleCard.setLayoutParams(centerCardLP);

        // All 52 deal stack views share one LayoutParams object, so they start at the same spot.
        for (int i = 0; i < westAnimCards.length; i++) {
            eastAnimCards[i].setLayoutParams(centerCardLP);
            westAnimCards[i].setLayoutParams(centerCardLP);
            northAnimCards[i].setLayoutParams(centerCardLP);
            bottomAnimCards[i].setLayoutParams(centerCardLP);
        }

        FrameLayout.LayoutParams avatarLP = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        avatarLP.leftMargin = baseX;
        avatarLP.topMargin = baseY;

        // The four centre back cards share one LayoutParams at the same centre spot as the deal
        // stack.
        bottomCardTurn.setLayoutParams(avatarLP);
        leftCardTurn.setLayoutParams(avatarLP);
        topCardTurn.setLayoutParams(avatarLP);
        rightCardTurn.setLayoutParams(avatarLP);

        bottomCardTurn.setBackgroundResource(R.drawable.back_card);
        leftCardTurn.setBackgroundResource(R.drawable.back_card);
        topCardTurn.setBackgroundResource(R.drawable.back_card);
        rightCardTurn.setBackgroundResource(R.drawable.back_card);

        int bidUnit = gameConfig.screenWidth * 378 / 1280;
        int bidUnitTall = bidUnit * 254 / 378;
        FrameLayout.LayoutParams bidLP = new FrameLayout.LayoutParams(bidUnit, bidUnitTall);

        int mainWidth = gameConfig.screenWidth * 514 / 1280;
        FrameLayout.LayoutParams mainLP = new FrameLayout.LayoutParams(mainWidth, mainWidth * 265 / 514);

        // Computer hand cards are 90/1280 of the width, with a 90:123 shape.
        int cardUnitWidth = gameConfig.screenWidth * 90 / 1280;
        int cardUnitHeight = gameConfig.screenWidth * 90 / 1280;
        cardUnitHeight = cardUnitHeight * 123 / 90;

        LinearLayout.LayoutParams cardLP = new LinearLayout.LayoutParams(cardUnitWidth, cardUnitHeight);

        LinearLayout.LayoutParams cardRightWrap;
        // Every card after the first overlaps the previous one by half its width, 45 px on the
        // design screen.
        for (int i = 0; i < cardBacks.length; i++) {

            cardRightWrap = null;
            if (i == 0) {
                cardRightWrap = new LinearLayout.LayoutParams(cardUnitWidth, cardUnitHeight);
            } else {
                cardRightWrap = new LinearLayout.LayoutParams(cardUnitWidth, cardUnitHeight);
                cardRightWrap.leftMargin = -(cardUnitWidth / 2);
            }

            cardBacks[i] = new ImageView(getApplicationContext());
            cardViews[i] = new ImageView(getApplicationContext());
            rightHandCardViews[i] = new ImageView(getApplicationContext());

            cardBacks[i].setLayoutParams(cardRightWrap);
            cardViews[i].setLayoutParams(cardRightWrap);
            rightHandCardViews[i].setLayoutParams(cardRightWrap);

            cardBacks[i].setBackgroundResource(R.drawable.card_c_1);
            cardViews[i].setBackgroundResource(R.drawable.card_c_1);
            rightHandCardViews[i].setBackgroundResource(R.drawable.card_c_1);

            topUserCardLinear.addView(cardBacks[i]);
            leftUserCardLinear.addView(cardViews[i]);
            rightUserCardLinear.addView(rightHandCardViews[i]);

            cardBacks[i].setVisibility(View.GONE);
            cardViews[i].setVisibility(View.GONE);
            rightHandCardViews[i].setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams scoreLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        scoreLayoutParams.topMargin = gameConfig.screenHeight * 20 / 720;
        topUserCardLinear.setLayoutParams(scoreLayoutParams);


        // The spinner is a square 140/1280 of the width on each side.
        FrameLayout.LayoutParams spinlayoutparam = (FrameLayout.LayoutParams) spinnerView.getLayoutParams();
        spinlayoutparam.width = gameConfig.screenWidth * 140 / 1280;
        spinlayoutparam.height = spinlayoutparam.width;

        // The west and east hand containers sit 225/720 of the height from the top, 20/1280 of the
        // width in from their edges.
        FrameLayout.LayoutParams lpLeftCardContainer = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        lpLeftCardContainer.topMargin = gameConfig.screenHeight * 225 / 720;
        lpLeftCardContainer.leftMargin = gameConfig.screenWidth * 20 / 1280;
        leftUserCardLinear.setLayoutParams(lpLeftCardContainer);

        FrameLayout.LayoutParams lpRightCardContainer = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        lpRightCardContainer.topMargin = gameConfig.screenHeight * 225 / 720;
        lpRightCardContainer.rightMargin = gameConfig.screenWidth * 20 / 1280;
        rightUserCardLinear.setLayoutParams(lpRightCardContainer);

        int bidUnitWidth = gameConfig.screenWidth * 129 / 1280;
        bidUnitWidth = (int) (bidUnitWidth * 1.3);

        int bidUnitHeight = (int) cardWidth * 61 / 129;
        bidUnitHeight = (int) (bidUnitHeight * 1.5);

        FrameLayout.LayoutParams bottomBubbleParams = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.START | Gravity.BOTTOM);
        bottomBubbleParams.leftMargin = gameConfig.screenWidth * 165 / 1280;
        bottomBubbleParams.bottomMargin = gameConfig.screenHeight * 175 / 720;

        // The bottom and west seat panels use the panel size with 48/1280 of the width as their
        // left margin.
        RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) bottomUserFrame.getLayoutParams();
        panelParams.height = panelHeight;
        panelParams.width = panelWidth;
        panelParams.leftMargin = gameConfig.screenWidth * 48 / 1280;
        panelParams.bottomMargin = gameConfig.screenHeight * 30 / 720;

        FrameLayout.LayoutParams topLayout = (FrameLayout.LayoutParams) topUserFrame.getLayoutParams();
        topLayout.height = panelHeight;
        topLayout.width = panelWidth;
        topLayout.topMargin = gameConfig.screenHeight * 20 / 720;

        FrameLayout.LayoutParams topBubbleParams = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.END | Gravity.TOP);
        topBubbleParams.rightMargin = gameConfig.screenWidth * 575 / 1280;
        topBubbleParams.topMargin = gameConfig.screenHeight * 125 / 720;

        FrameLayout.LayoutParams leftBubbleParams = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.START | Gravity.TOP);
        leftBubbleParams.leftMargin = gameConfig.screenWidth * 165 / 1280;
        leftBubbleParams.topMargin = gameConfig.screenHeight * 260 / 720;

        panelParams = (RelativeLayout.LayoutParams) leftUserFrame.getLayoutParams();
        panelParams.height = panelHeight;
        panelParams.width = panelWidth;
        panelParams.leftMargin = gameConfig.screenWidth * 48 / 1280;

        // Turn glows are 180/1280 of the width with a 180:215 shape, larger than the panel so the
        // glow shows around it.
        int glowWidth = gameConfig.screenWidth * 180 / 1280;
        int glowHeight = glowWidth * 215 / 180;

        FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) leftUserTurnBg.getLayoutParams();
        glowParams.height = glowHeight;
        glowParams.width = glowWidth;
        glowParams.leftMargin = gameConfig.screenWidth * 12 / 1280;

        glowParams = (FrameLayout.LayoutParams) topUserTurnBg.getLayoutParams();
        glowParams.height = glowHeight;
        glowParams.width = glowWidth;
        glowParams.topMargin = gameConfig.screenHeight * -9 / 720;

        glowParams = (FrameLayout.LayoutParams) rightUserTurnBg.getLayoutParams();
        glowParams.height = glowHeight;
        glowParams.width = glowWidth;
        glowParams.rightMargin = -gameConfig.screenWidth / 1280;
        glowParams.bottomMargin = gameConfig.screenHeight * 2 / 720;

        RelativeLayout.LayoutParams bottomGlowParams = ((RelativeLayout.LayoutParams) bottomUserTurnBg.getLayoutParams());
        bottomGlowParams.height = glowHeight;
        bottomGlowParams.width = glowWidth;
        bottomGlowParams.leftMargin = gameConfig.screenWidth * 12 / 1280;
        bottomGlowParams.bottomMargin = gameConfig.screenHeight / 720;

        // A screen exactly 1536 px high gets a larger bottom glow margin, 10/720 of the height.
        if (gameConfig.screenHeight == 1536)
            bottomGlowParams.bottomMargin = gameConfig.screenHeight * 10 / 720;

        FrameLayout.LayoutParams rightBubbleParams = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.END | Gravity.TOP);
        rightBubbleParams.rightMargin = gameConfig.screenWidth * 155 / 1280;
        rightBubbleParams.topMargin = gameConfig.screenHeight * 275 / 720;

        // The table info close button is 253/1280 of the width with a 253:81 shape.
        int boxWidth = gameConfig.screenWidth * 253 / 1280;
        LinearLayout.LayoutParams closeInfoParams = (LinearLayout.LayoutParams) closeTableInfoButton.getLayoutParams();
        closeInfoParams.height = boxWidth * 81 / 253;
        closeInfoParams.width = boxWidth;
        closeInfoParams.topMargin = boxWidth * 30 / 253;


        boxWidth = gameConfig.screenWidth * 500 / 1280;
        LinearLayout.LayoutParams horizontalLineParams = (LinearLayout.LayoutParams) tableHorizontalLine.getLayoutParams();
        horizontalLineParams.height = boxWidth * 42 / 700;
        horizontalLineParams.width = boxWidth;


        boxWidth = gameConfig.screenWidth * 700 / 1280;
        FrameLayout.LayoutParams infoBackgroundParams = (FrameLayout.LayoutParams) tableInfoBackground.getLayoutParams();
        infoBackgroundParams.height = boxWidth * 400 / 700;
        infoBackgroundParams.width = boxWidth;

        LinearLayout.LayoutParams bidPlayerText1Params = (LinearLayout.LayoutParams) bidPlayerText1.getLayoutParams();
        bidPlayerText1Params.topMargin = gameConfig.screenHeight * 15 / 720;

        LinearLayout.LayoutParams bidPlayerText2Params = (LinearLayout.LayoutParams) bidPlayerText2.getLayoutParams();
        bidPlayerText2Params.topMargin = gameConfig.screenHeight * 15 / 720;

        FrameLayout.LayoutParams rightUI = (FrameLayout.LayoutParams) rightUserFrame.getLayoutParams();
        rightUI.height = panelHeight;
        rightUI.width = panelWidth;
        rightUI.rightMargin = gameConfig.screenWidth * 35 / 1280;

        int padding = gameConfig.screenWidth * 15 / 1280;
        rightPicLoader.setPadding(padding, padding, padding, padding);
        topPicLoader.setPadding(padding, padding, padding, padding);
        leftPicLoader.setPadding(padding, padding, padding, padding);
        bottomPicLoader.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams rightImageParams = ((RelativeLayout.LayoutParams) rightUserImage.getLayoutParams());
        RelativeLayout.LayoutParams topImageParams = ((RelativeLayout.LayoutParams) topUserImage.getLayoutParams());
        RelativeLayout.LayoutParams leftImageParams = ((RelativeLayout.LayoutParams) leftUserImage.getLayoutParams());
        RelativeLayout.LayoutParams bottomImageParams = ((RelativeLayout.LayoutParams) bottomUserImage.getLayoutParams());

        // Avatars are 100/1280 of the width by 100/720 of the height, so their shape follows the
        // screen's proportions.
        int margin = gameConfig.screenWidth * 100 / 1280;
        int margin_1 = gameConfig.screenHeight * 100 / 720;

        rightImageParams.height = margin_1;
        leftImageParams.height = margin_1;
        bottomImageParams.height = margin_1;
        topImageParams.height = margin_1;

        rightImageParams.width = margin;
        leftImageParams.width = margin;
        bottomImageParams.width = margin;
        topImageParams.width = margin;

        // The avatar top margin is 5% of the avatar height.
        margin_1 = margin_1 * 5 / 100;

        rightImageParams.topMargin = margin_1;
        leftImageParams.topMargin = margin_1;
        bottomImageParams.topMargin = margin_1;
        topImageParams.topMargin = margin_1;


        margin = gameConfig.screenWidth * 46 / 1280;
        margin = margin * 45 / 46;


        // The four "tricks / bid" labels are 40 scaled px high and sit 2 px below their anchors,
        // with text on the bottom centre.
        RelativeLayout.LayoutParams rightBidParams = ((RelativeLayout.LayoutParams) rightUserBids.getLayoutParams());
        rightBidParams.height = gameConfig.scaleHeight(40);
        rightBidParams.bottomMargin = gameConfig.scaleHeight(-2);
        rightUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        rightUserBids.setPadding(0, 0, 0, gameConfig.scaleHeight(1));

        RelativeLayout.LayoutParams bottomBidParams = ((RelativeLayout.LayoutParams) bottomUserBids.getLayoutParams());
        bottomBidParams.height = gameConfig.scaleHeight(40);
        bottomBidParams.bottomMargin = gameConfig.scaleHeight(-2);
        bottomUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams topBidParams = ((RelativeLayout.LayoutParams) topUserBids.getLayoutParams());
        topBidParams.height = gameConfig.scaleHeight(40);
        topBidParams.bottomMargin = gameConfig.scaleHeight(-2);
        topUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams leftBidParams = ((RelativeLayout.LayoutParams) leftUserBids.getLayoutParams());
        leftBidParams.height = gameConfig.scaleHeight(40);
        leftBidParams.bottomMargin = gameConfig.scaleHeight(-2);
        leftUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        margin = gameConfig.screenWidth * 87 / 1280;
        // The trick-count markers use an 87:105 aspect ratio. The single LayoutParams
        // miniCardParams is shared by all twelve marker views made below.
        margin_1 = margin * 105 / 87;

        FrameLayout.LayoutParams miniCardParams = new FrameLayout.LayoutParams(margin, margin_1, Gravity.START | Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams bottomDealerParams = ((RelativeLayout.LayoutParams) bottomUserDealer.getLayoutParams());
        RelativeLayout.LayoutParams rightDealerParams = ((RelativeLayout.LayoutParams) rightUserDealer.getLayoutParams());
        RelativeLayout.LayoutParams leftDealerParams = ((RelativeLayout.LayoutParams) leftUserDealer.getLayoutParams());
        RelativeLayout.LayoutParams topDealerParams = ((RelativeLayout.LayoutParams) topUserDealer.getLayoutParams());

        // Dealer marks are squares 39/1280 of the width, 70/720 down and pulled 15/1280 outward.
        int dealerIconSize = gameConfig.screenWidth * 39 / 1280;

        topDealerParams.topMargin = gameConfig.screenHeight * 70 / 720;
        bottomDealerParams.topMargin = gameConfig.screenHeight * 70 / 720;
        leftDealerParams.topMargin = gameConfig.screenHeight * 70 / 720;
        rightDealerParams.topMargin = gameConfig.screenHeight * 70 / 720;

        topDealerParams.leftMargin = gameConfig.screenWidth * -15 / 1280;
        bottomDealerParams.leftMargin = gameConfig.screenWidth * -15 / 1280;
        leftDealerParams.leftMargin = gameConfig.screenWidth * -15 / 1280;
        rightDealerParams.rightMargin = gameConfig.screenWidth * -15 / 1280;

        topDealerParams.width = dealerIconSize;
        bottomDealerParams.width = dealerIconSize;
        leftDealerParams.width = dealerIconSize;
        rightDealerParams.width = dealerIconSize;

        topDealerParams.height = dealerIconSize;
        bottomDealerParams.height = dealerIconSize;
        leftDealerParams.height = dealerIconSize;
        rightDealerParams.height = dealerIconSize;

        // Each seat frame gets three hidden markers; all twelve share miniCardParams at the
        // frame's left centre.
        for (int i = 0; i < southTrickCards.length; i++) {
            southTrickCards[i] = new ImageView(getApplicationContext());
            southTrickCards[i].setLayoutParams(miniCardParams);
            bottomUserFrame.addView(southTrickCards[i]);
            southTrickCards[i].setVisibility(View.INVISIBLE);

            westTrickCards[i] = new ImageView(getApplicationContext());
            westTrickCards[i].setLayoutParams(miniCardParams);
            leftUserFrame.addView(westTrickCards[i]);
            westTrickCards[i].setVisibility(View.INVISIBLE);

            northTrickCards[i] = new ImageView(getApplicationContext());
            northTrickCards[i].setLayoutParams(miniCardParams);
            topUserFrame.addView(northTrickCards[i]);
            northTrickCards[i].setVisibility(View.INVISIBLE);

            eastTrickCards[i] = new ImageView(getApplicationContext());
            eastTrickCards[i].setLayoutParams(miniCardParams);
            rightUserFrame.addView(eastTrickCards[i]);
            eastTrickCards[i].setVisibility(View.INVISIBLE);
        }


        rightUserFrame.invalidate();
        bottomUserFrame.invalidate();
        topUserFrame.invalidate();
        leftUserFrame.invalidate();


        RelativeLayout.LayoutParams nameParams = ((RelativeLayout.LayoutParams) rightUserName.getLayoutParams());
        nameParams.topMargin = gameConfig.screenHeight * 5 / 720;

        nameParams = ((RelativeLayout.LayoutParams) bottomUserName.getLayoutParams());
        nameParams.topMargin = gameConfig.screenHeight * 5 / 720;

        nameParams = ((RelativeLayout.LayoutParams) leftUserName.getLayoutParams());
        nameParams.topMargin = gameConfig.screenHeight * 5 / 720;

        nameParams = ((RelativeLayout.LayoutParams) topUserName.getLayoutParams());
        nameParams.topMargin = gameConfig.screenHeight * 5 / 720;

        // card item unit
        float cardItemUnit = (int) (cardHeight / 1.7);
        int cardItemWidth = (int) (130.0F * cardItemUnit / 178.0F);
        int cardItemHeight = (int) cardItemUnit;

        int cardItemMargin = dealerIconSize / 10;
        // cardHeightPart and cardHeightRest split cardHeight 5:1, 128.3 and 25.7 on the design
        // screen.
        double cardHeightPart = cardHeight / 1.2;
        double cardHeightRest = cardHeight - cardHeightPart;

        miniCardParams = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        // The bottom marker sits at 3 + 154 / 1.5 = 105 across and 720 - 25.7 - 45 - 64.2, so 585,
        // down on the design screen.
        int transformA = (int) (cardItemMargin + cardHeight / 1.5);
        int transformB = (int) (gameConfig.screenHeight - cardHeightRest - cardItemUnit / 2.0F - cardHeightPart / 2.0);
        miniCardParams.leftMargin = transformA;
        miniCardParams.topMargin = transformB;

        bottomCardHide.setLayoutParams(miniCardParams);

        miniCardParams = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        // West and east markers are vertically centred on the screen and raised by cardHeightPart
        // / 1.9.
        miniCardParams.leftMargin = (int) (dealerIconSize / 2 + cardHeight / 1.5);
        miniCardParams.topMargin = (int) ((gameConfig.screenHeight / 2 - cardItemUnit / 2.0F) - cardHeightPart / 1.9);
        leftCardHide.setLayoutParams(miniCardParams);

        miniCardParams = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        // The top marker sits just right of the screen's middle.
        miniCardParams.leftMargin = dealerIconSize / 12 + gameConfig.screenWidth / 2;
        miniCardParams.topMargin = (int) (cardHeight - cardHeightRest - cardItemUnit / 2.0F - cardHeightPart / 2.0);
        topCardHide.setLayoutParams(miniCardParams);

        miniCardParams = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        // The east marker sits a dealer mark's width and a bit more in from the right edge.
        miniCardParams.leftMargin = (int) ((gameConfig.screenWidth - dealerIconSize) - (dealerIconSize / 3.2));
        miniCardParams.topMargin = (int) ((gameConfig.screenHeight / 2 - cardItemUnit / 2.0F) - cardHeightPart / 1.9);

        rightCardHide.setLayoutParams(miniCardParams);

        // Boot icons are squares 48/1280 of the width.
        margin = gameConfig.screenWidth * 48 / 1280;

        new FrameLayout.LayoutParams(margin, margin, Gravity.CENTER);

        RelativeLayout.LayoutParams topBootParams = ((RelativeLayout.LayoutParams) topUserBootAmount.getLayoutParams());

        topBootParams.width = margin;
        topBootParams.height = margin;

        RelativeLayout.LayoutParams leftBootParams = ((RelativeLayout.LayoutParams) leftUserBootAmount.getLayoutParams());
        leftBootParams.width = margin;
        leftBootParams.height = margin;
        RelativeLayout.LayoutParams rightBootParams = ((RelativeLayout.LayoutParams) rightUserBootAmount.getLayoutParams());
        rightBootParams.width = margin;
        rightBootParams.height = margin;

        RelativeLayout.LayoutParams bottomBootParams = ((RelativeLayout.LayoutParams) bottomUserBootAmount.getLayoutParams());
        bottomBootParams.width = margin;
        bottomBootParams.height = margin;

        // The bet chip gets equal left and top margins of 5/720 of the height.
        LinearLayout.LayoutParams permanentLayoutParams = (LinearLayout.LayoutParams) betAmountChip.getLayoutParams();
        permanentLayoutParams.leftMargin = permanentLayoutParams.topMargin = gameConfig.screenHeight * 5 / 720;

        boxWidth = gameConfig.screenWidth * 310 / 1280;

        infoMarginX = boxWidth / 2 + cardItemMargin;

        // The back button is 98/1280 of the width with a 98:97 shape, and the skip button is two
        // and a half times as wide at the top left.
        int backSize = gameConfig.screenWidth * 98 / 1280;
        int backHeight = backSize * 83 / 84;

        LinearLayout.LayoutParams barItemParams = new LinearLayout.LayoutParams(backSize, backHeight);
        backButton.setLayoutParams(barItemParams);

        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams((int) (backSize * 2.5), backHeight, Gravity.START | Gravity.TOP);
        skipParams.topMargin = skipParams.leftMargin = gameConfig.screenHeight * 15 / 720;
        skipButton.setLayoutParams(skipParams);

        new FrameLayout.LayoutParams(backSize, backHeight).leftMargin = backSize / 20;

        margin = gameConfig.screenWidth * 30 / 1280;
        margin_1 = margin * 31 / 30;
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(margin, margin_1, Gravity.END | Gravity.TOP);
        badgeParams.rightMargin = -(margin / 4);
        badgeParams.topMargin = -(margin_1 / 4);

        margin = gameConfig.screenWidth * 84 / 1280;
        margin_1 = margin * 83 / 84;
        new FrameLayout.LayoutParams(margin, margin_1).leftMargin = margin / 20;

        margin = gameConfig.screenWidth * 30 / 1280;
        margin_1 = margin * 31 / 30;
        badgeParams = new FrameLayout.LayoutParams(margin, margin_1, Gravity.END | Gravity.TOP);
        badgeParams.rightMargin = -(margin / 4);
        badgeParams.topMargin = -(margin_1 / 4);

        // The chips area is 307/1280 of the width, with margins of a tenth and a fortieth of that.
        margin = gameConfig.screenWidth * 307 / 1280;
        barItemParams = new LinearLayout.LayoutParams(margin, LinearLayout.LayoutParams.WRAP_CONTENT);
        barItemParams.leftMargin = margin / 10;
        barItemParams.topMargin = margin / 40;

        chipsFrame.setLayoutParams(barItemParams);

        boxWidth = gameConfig.screenWidth * 291 / 1280;
        // The chip button is 291/1280 of the width with a 291:90 shape and a layout weight of 17.
        barItemParams = new LinearLayout.LayoutParams(boxWidth, boxWidth * 90 / 291, 17.0F);
        barItemParams.bottomMargin = gameConfig.screenHeight * 4 / 720;

        chipButton.setLayoutParams(barItemParams);

        boxWidth = gameConfig.screenWidth * 88 / 1280;
        new LinearLayout.LayoutParams(boxWidth, boxWidth * 89 / 88).leftMargin = boxWidth / 17;


        boxWidth = gameConfig.screenWidth * 84 / 1280;
        barItemParams = new LinearLayout.LayoutParams(boxWidth, boxWidth * 83 / 84);
        barItemParams.rightMargin = gameConfig.scaleWidth(15);


        scoreButton.setLayoutParams(barItemParams);
        FrameLayout.LayoutParams maintenanceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        maintenanceParams.bottomMargin = gameConfig.screenHeight * 155 / 720;
        maintenanceText.setLayoutParams(maintenanceParams);

        // The boot value frame is 238/1280 of the width with a 238:99 shape, 300/1280 in from the
        // right.
        boxWidth = gameConfig.screenWidth * 238 / 1280;
        int bootFrameHeight = boxWidth * 99 / 238;
        FrameLayout.LayoutParams bootFrameParams = (FrameLayout.LayoutParams) bootValueFrame.getLayoutParams();
        bootFrameParams.width = boxWidth;
        bootFrameParams.height = bootFrameHeight;
        bootFrameParams.rightMargin = gameConfig.screenWidth * 300 / 1280;

        LinearLayout.LayoutParams privateLabelParams = ((LinearLayout.LayoutParams) privateLabel.getLayoutParams());
        privateLabelParams.width = gameConfig.scaleWidth(220);

        FrameLayout.LayoutParams bidButtonsParams = (FrameLayout.LayoutParams) findViewById(R.id.bidButtons).getLayoutParams();
        bidButtonsParams.topMargin = gameConfig.scaleHeight(13);

        // Centre messages are half the screen wide and 75/720 high, the countdown 100/720 below
        // the centre.
        margin = gameConfig.screenHeight * 75 / 720;
        FrameLayout.LayoutParams centerTextParams = new FrameLayout.LayoutParams(gameConfig.screenWidth / 2, margin, Gravity.CENTER);
        centerTextParams.topMargin = gameConfig.screenHeight * 100 / 720;

        countdownText.setLayoutParams(centerTextParams);

        centerTextParams = new FrameLayout.LayoutParams(gameConfig.screenWidth / 2, margin, Gravity.CENTER);
        centerTextParams.topMargin = gameConfig.screenHeight * 250 / 720;
        watchModeText.setLayoutParams(centerTextParams);

        // The info overlay reuses the boot frame's size at 804 by 195 on the design screen.
        FrameLayout.LayoutParams infoOverlayParams = new FrameLayout.LayoutParams(boxWidth, bootFrameHeight, Gravity.START | Gravity.TOP);
        infoOverlayParams.leftMargin = gameConfig.screenWidth * 804 / 1280;
        infoOverlayParams.topMargin = gameConfig.screenHeight * 195 / 720;
        infoOverlayText.setLayoutParams(infoOverlayParams);

        // The menu close button is 84/1280 wide with an 84:83 shape; margin from the line before
        // is overwritten before use.
        int menuItemWidth = gameConfig.screenWidth * 75 / 1280;
        margin = menuItemWidth * 76 / 75;
        menuItemWidth = gameConfig.screenWidth * 84 / 1280;
        int boxHeight = menuItemWidth * 83 / 84;
        LinearLayout.LayoutParams menuItemParams = new LinearLayout.LayoutParams(menuItemWidth, boxHeight);
        menuItemParams.leftMargin = menuItemWidth / 7;
        menuItemParams.topMargin = boxHeight / 7;
        menuItemParams.bottomMargin = boxHeight / 6;
        closeMenu.setLayoutParams(menuItemParams);

        // Exit, sound and vibration icons are squares 50/1280 of the width with 10/1280 margins on
        // each side.
        menuItemWidth = gameConfig.screenWidth * 50 / 1280;
        menuItemParams = new LinearLayout.LayoutParams(menuItemWidth, menuItemWidth);
        menuItemParams.rightMargin = menuItemParams.leftMargin = gameConfig.screenWidth * 10 / 1280;
        exitIcon.setLayoutParams(menuItemParams);
        soundIcon.setLayoutParams(menuItemParams);
        vibrationIcon.setLayoutParams(menuItemParams);

        // The four menu lines share one LayoutParams, 365/1280 of the width.
        menuItemWidth = gameConfig.screenWidth * 365 / 1280;
        menuItemParams = new LinearLayout.LayoutParams(menuItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (ImageView line : tableLines) {
            line.setLayoutParams(menuItemParams);
        }


        // The bid panel is 837/1280 of the width with an 837:377 shape.
        FrameLayout.LayoutParams bidSelectionParams = (FrameLayout.LayoutParams) bidSelectionFrame.getLayoutParams();
        boxWidth = gameConfig.screenWidth * 837 / 1280;
        boxHeight = boxWidth * 377 / 837;
        bidSelectionParams.height = boxHeight;
        bidSelectionParams.width = boxWidth;


        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(R.id.bid_selection_title_line).getLayoutParams();
        boxWidth = gameConfig.screenWidth * 293 / 1280;
        boxHeight = boxWidth * 14 / 293;
        linearParams.height = boxHeight;
        linearParams.width = boxWidth;
        linearParams.bottomMargin = gameConfig.screenHeight * 10 / 720;


        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.bids_button_linear1).getLayoutParams();
        linearParams.bottomMargin = gameConfig.screenHeight * 30 / 720;

        // Bid buttons are squares 79/1280 of the width, 15/1280 apart.
        boxWidth = gameConfig.screenWidth * 79 / 1280;

        for (Button bidButton : bidButtons) {
            linearParams = (LinearLayout.LayoutParams) bidButton.getLayoutParams();
            linearParams.width = boxWidth;
            linearParams.height = boxWidth;
            linearParams.rightMargin = gameConfig.screenWidth * 15 / 1280;
            bidButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0F));
            bidButton.setTypeface(AppFonts.typeface);
        }

        // The table info texts share one LayoutParams, 78/720 high with weight 1, so they split
        // their container evenly.
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gameConfig.screenHeight * 78 / 720, 1.0f);
        tableInfoText.setLayoutParams(linearParams);

        infoText1.setLayoutParams(linearParams);

        infoText2.setLayoutParams(linearParams);

        boxWidth = gameConfig.screenWidth * 67 / 1280;
        boxHeight = boxWidth * 42 / 67;
        margin = boxHeight;


        // The switches are 67/1280 wide with a 67:42 shape; rightMargin ends as 40/1280 of the
        // width.
        linearParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        linearParams.rightMargin = margin / 3;
        linearParams.rightMargin = gameConfig.screenWidth * 40 / 1280;
        soundCheckBox.setLayoutParams(linearParams);
        vibrationCheckBox.setLayoutParams(linearParams);

        // The switches start from the stored preferences, and their icons are set to match.
        soundCheckBox.setChecked(PreferenceManager.isSoundOn());
        vibrationCheckBox.setChecked(PreferenceManager.isVibrateOn());

        if (soundCheckBox.isChecked()) {
            soundIcon.setImageResource(R.drawable.ic_soundon);
            soundCheckBox.setBackgroundResource(R.drawable.on_btn);
        } else {
            soundIcon.setImageResource(R.drawable.ic_soundoff);
            soundCheckBox.setBackgroundResource(R.drawable.off_btn);
        }

        if (vibrationCheckBox.isChecked())
            vibrationIcon.setImageResource(R.drawable.ic_vibrationon);
        else
            vibrationIcon.setImageResource(R.drawable.ic_vibrationoff);

        // Listeners are attached after setChecked, so the initial values do not run
        // onCheckedChanged with its toggle and alert.
        soundCheckBox.setOnCheckedChangeListener(this);
        vibrationCheckBox.setOnCheckedChangeListener(this);

        FrameLayout.LayoutParams cardsLayoutParams = (FrameLayout.LayoutParams) leftCardsLayout.getLayoutParams();
        cardsLayoutParams.bottomMargin = gameConfig.scaleHeight(150);

        cardsLayoutParams = (FrameLayout.LayoutParams) rightCardsLayout.getLayoutParams();
        cardsLayoutParams.bottomMargin = gameConfig.scaleHeight(150);
        cardsLayoutParams = (FrameLayout.LayoutParams) topCardsLayout.getLayoutParams();
        cardsLayoutParams.leftMargin = gameConfig.scaleHeight(20);

        // This loop makes fresh ImageViews and puts them in cardViews, rightHandCardViews and
        // cardBacks. Views made by the earlier loop stay in topUserCardLinear and the two card
        // containers, but the arrays no longer reference them, so later code that uses these
        // arrays reaches only the views in leftCardsLayout, rightCardsLayout and topCardsLayout.
        for (int i = 0; i < cardViews.length; i++) {
            cardViews[i] = new ImageView(this);
            rightHandCardViews[i] = new ImageView(this);
            cardBacks[i] = new ImageView(this);
            leftCardsLayout.addView(cardViews[i]);
            rightCardsLayout.addView(rightHandCardViews[i]);
            topCardsLayout.addView(cardBacks[i]);
            // The second set of computer hand cards is 80 by 90 scaled px, each overlapping the
            // previous by 40.
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(gameConfig.scaleWidth(80), gameConfig.scaleHeight(90));
            if (i != 0) {
                lay.leftMargin = -gameConfig.scaleWidth(40);
            }
            cardViews[i].setLayoutParams(lay);
            rightHandCardViews[i].setLayoutParams(lay);
            cardBacks[i].setLayoutParams(lay);
        }

    }
    public CountDownTimer timer;
    public TextView handScoreNorth;
    public boolean betStarted = false;
    public AnimationDrawable glowAnimation;
    /**
     * The seat that leads the current trick, 1 to 4, set by setSelectedSeat. bringCardsToFront
     * stacks the slots from it and findWinningSeat maps trick positions to seats with it.
     */
    public int leadPlayerIndex = 0;
    /**
     * Time of the last accepted hand tap; handleCardClick ignores taps within 100 ms of it.
     */
    public long lastClickTime = 0L;

    // Returns the number after the dash in a card code, or 2 when there is none.
    public final int parseCardValue(String card) {
        // A code with no dash, such as "5", yields the default of 2; "x-4" yields 4, and a
        // non-numeric part after the dash throws NumberFormatException.
        String[] parts = card.split("-");
        int rank = 2;
        if (parts.length > 1) {

            rank = Integer.parseInt(parts[1]);
        }
        return rank;
    }

    /**
     * Shows or hides the four centre back cards together, clearing any animation first so a hidden
     * card cannot be drawn by an animation that is still running.
     */
    public final void setTurnCardsVisible(boolean visible) {
        if (this.rightCardTurn.getAnimation() != null) {
            this.rightCardTurn.clearAnimation();
        }
        if (this.leftCardTurn.getAnimation() != null) {
            this.leftCardTurn.clearAnimation();
        }
        if (this.bottomCardTurn.getAnimation() != null) {
            this.bottomCardTurn.clearAnimation();
        }
        if (this.topCardTurn.getAnimation() != null) {
            this.topCardTurn.clearAnimation();
        }
        if (visible) {
            this.rightCardTurn.setVisibility(View.VISIBLE);
            this.leftCardTurn.setVisibility(View.VISIBLE);
            this.bottomCardTurn.setVisibility(View.VISIBLE);
            this.topCardTurn.setVisibility(View.VISIBLE);
            return;
        }
        this.rightCardTurn.setVisibility(View.GONE);
        this.leftCardTurn.setVisibility(View.GONE);
        this.bottomCardTurn.setVisibility(View.GONE);
        this.topCardTurn.setVisibility(View.GONE);
    }

    /**
     * Static forms of resetRound and endRound for callers that only hold an activity reference.
     */
    public static void resetRound(PlayingActivity activity, boolean needServerRequest) {
        activity.resetRound(needServerRequest);
    }

    public static void endRound(PlayingActivity activity, boolean makeScore, boolean fromButton) {
        activity.endRound(makeScore, fromButton);
    }

    /**
     * Opens a round: shows the avatars, clears played cards and void flags, shows the round number
     * and the countdown text. With needServerRequest true a one-second countdown runs before the
     * deal; with false, dealCards starts at once. startNewRound passes false from round 2 on.
     */
    public final void resetRound(boolean needServerRequest) {
        this.bottomUserImage.setVisibility(View.VISIBLE);
        this.topUserImage.setVisibility(View.VISIBLE);
        this.leftUserImage.setVisibility(View.VISIBLE);
        this.rightUserImage.setVisibility(View.VISIBLE);
        if (this.cardTimer != null) {
            this.cardTimer.cancel();
            this.cardTimer = null;
        }
        if (this.playedCards != null) {
            this.playedCards.clear();
        }
        // All four per-seat flag arrays are cleared together, and they are assumed to share the
        // length of bottomVoidSuits.
        for (int i = 0; i < this.bottomVoidSuits.length; i++) {
            this.bottomVoidSuits[i] = false;
            this.leftVoidSuits[i] = false;
            this.topVoidSuits[i] = false;
            this.rightVoidSuits[i] = false;
        }
        // The score button shows only from round 2, once there is a previous round to show.
        if (this.roundNumber > 1) {
            this.scoreButton.setVisibility(View.VISIBLE);
        }
        // The round number is shown with a leading space, such as " 2"; endRound forwards this
        // text as "points".
        pointValueText.setText(String.format(" %d", this.roundNumber));
        this.countdownText.bringToFront();
        this.boardLayer.invalidate();
        this.countdownText.setVisibility(View.VISIBLE);
        // The first text shows the full count, such as "Game starts in 5 Seconds", before the
        // first tick.
        this.countdownText.setText(String.format("Game starts in %d Seconds", this.countdownSeconds));
        this.overlayFrame.bringToFront();
        if (needServerRequest) {
            // Counts down once per second before the round starts.
            this.cardTimer = new Timer();
            // The first tick comes at once and then every 1000 ms. From 5 the text reads 4, 3, 2
            // and 1, and the tick at about 4000 ms reaches 0 and acts.
            this.cardTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    PlayingActivity activity = PlayingActivity.this;
                    // The decrement runs on the Timer's thread; the UI change is posted to the UI
                    // thread.
                    activity.countdownSeconds--;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // At zero the timer is cancelled before anything else so no later tick
                            // can deal twice; a tick already posted finds it gone and stops. From
                            // round 2 cards are dealt at once, while the first round collects the
                            // boot amount first.
                            if (PlayingActivity.this.countdownSeconds <= 0) {
                                if (PlayingActivity.this.cardTimer != null) {
                                    PlayingActivity.this.cardTimer.cancel();
                                    PlayingActivity.this.cardTimer = null;
                                } else {
                                    return;
                                }
                                PlayingActivity.this.countdownText.setVisibility(View.GONE);
                                if (PlayingActivity.this.roundNumber >= 2) {
                                    dealCards();
                                } else {
                                    try {
                                        PlayingActivity.this.countdownText.setText(PlayingActivity.this.getResources().getString(R.string.collecting_bet_amount));
                                        PlayingActivity.this.countdownText.setVisibility(View.VISIBLE);
                                        PlayingActivity.this.overlayFrame.bringToFront();
                                        // The entry is taken from gameConfig before
                                        // chargeGameEntry deducts it and animateBootToCenter flies
                                        // the boot icons.
                                        baseBet = (int) gameConfig.bootAmount;
                                        chargeGameEntry();
                                        animateBootToCenter();
                                        // From here on the exit dialog shows the message for a
                                        // collected entry, and the profile avatar can be opened.
                                        betCollecting = true;
                                        betStarted = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                PlayingActivity.this.countdownText.setText(String.format("Game starts in %d Seconds", PlayingActivity.this.countdownSeconds));
                            }
                        }
                    });
                }
            }, 0, 1000);
            return;
        }
        dealCards();
    }

    /**
     * Static entry used by playSeatCard's delayed auto-play of the last card.
     */
    public static void throwCardAt(PlayingActivity activity, int index) {
        activity.playCardAt(index);
    }

    /**
     * Shows or hides all four deal stacks together, clearing each card's animation first so none
     * stays drawn by an animation.
     */
    public static void setHandVisible(PlayingActivity activity, boolean visible) {
        // All four card arrays are walked by the length of westAnimCards and must hold at least
        // that many views.
        for (int i = 0; i < activity.westAnimCards.length; i++) {
            if (activity.bottomAnimCards[i].getAnimation() != null) {
                activity.bottomAnimCards[i].clearAnimation();
            }
            if (activity.westAnimCards[i].getAnimation() != null) {
                activity.westAnimCards[i].clearAnimation();
            }
            if (activity.northAnimCards[i].getAnimation() != null) {
                activity.northAnimCards[i].clearAnimation();
            }
            if (activity.eastAnimCards[i].getAnimation() != null) {
                activity.eastAnimCards[i].clearAnimation();
            }
            if (visible) {
                activity.bottomAnimCards[i].setVisibility(View.VISIBLE);
                activity.westAnimCards[i].setVisibility(View.VISIBLE);
                activity.northAnimCards[i].setVisibility(View.VISIBLE);
                activity.eastAnimCards[i].setVisibility(View.VISIBLE);
            } else {
                activity.bottomAnimCards[i].setVisibility(View.GONE);
                activity.westAnimCards[i].setVisibility(View.GONE);
                activity.northAnimCards[i].setVisibility(View.GONE);
                activity.eastAnimCards[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays out the hand after every change. It hides views past the hand, recomputes cardOffsets
     * so fewer cards sit further right, places and shows one view per card, sorts bottomHand and
     * then sets each view's face. Because the sort comes before the faces, view i always shows
     * sorted bottomHand[i].
     */
    public final void layoutPlayerHand() {
        try {
            this.cardLayer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // On the design screen the full hand starts at 1280 / 7.4, that is 172.
            int handStart = (int) (((((double) this.gameConfig.screenWidth) / 7.4d)));
            try {
                // Each missing card moves the first card right by a quarter card width, 32 px. Ten
                // cards start at 172 + 3 * 32 = 268, and the next card sits 130 / 1.75 = 74 px
                // further, at 342.
                int widthDiff = (int) (this.cardWidth / 4.0f);
                int handSize = 13 - bottomHand.size();
                int i = bottomHand.size();
                // Views from the hand size up to 13 are hidden, so a played card's view
                // disappears.
                while (i < this.bottomHandCards.length) {
                    this.bottomHandCards[i].setVisibility(View.GONE);
                    i++;
                }
                if (bottomHand.size() > 0) {
                    // The array is resized to the hand, so indexes past the hand no longer exist
                    // in it.
                    this.cardOffsets = new int[bottomHand.size()];
                    this.cardOffsets[0] = handStart + (handSize * widthDiff);
                    for (int slot = 1; slot < this.cardOffsets.length; slot++) {
                        this.cardOffsets[slot] = (int) ((this.cardWidth / 1.75d) * slot + this.cardOffsets[0]);
                    }
                }
                try {
                    // All 13 views lose their animations and rotation and are raised in order, so
                    // later cards overlap earlier ones.
                    for (int slot = 0; slot < this.bottomHandCards.length; slot++) {
                        if (this.bottomHandCards[slot].getAnimation() != null) {
                            this.bottomHandCards[slot].clearAnimation();
                        }
                        this.bottomHandCards[slot].setRotation(0.0f);
                        this.bottomHandCards[slot].bringToFront();
                    }
                    this.cardLayer.invalidate();
                    FrameLayout.LayoutParams cardParams;
                    for (int slot = 0; slot < bottomHand.size(); slot++) {
                        cardParams = new FrameLayout.LayoutParams((int) this.cardWidth, (int) this.cardHeight);
                        cardParams.leftMargin = this.cardOffsets[slot];
                        cardParams.gravity = Gravity.BOTTOM;
                        // Hand cards sit 20/720 of the height below the bottom edge, so their
                        // lower part is cut off.
                        cardParams.bottomMargin = ((-20) * this.gameConfig.screenHeight) / 720;
                        this.bottomHandCards[slot].setLayoutParams(cardParams);
                        this.bottomHandCards[slot].setVisibility(View.VISIBLE);
                        this.bottomHandCards[slot].bringToFront();
                    }
                    // sortCards returns a new list, so bottomHand is replaced rather than
                    // reordered in place.
                    this.bottomHand = sortCards(bottomHand);
                    for (int slot = 0; slot < bottomHand.size(); slot++) {
                        for (int codeIndex = 0; codeIndex < allCardCodes.length; codeIndex++) {
                            // A card string containing "K" uses the marked image set; any other
                            // uses the plain set, both indexed by the same allCardCodes position.
                            if (this.bottomHand.get(slot).contains("K")) {
                                if (this.bottomHand.get(slot).contains(allCardCodes[codeIndex])) {
                                    this.bottomHandCards[slot].setImageResource(this.hukumCardIds[codeIndex]);
                                }
                            } else if (this.bottomHand.get(slot).contains(allCardCodes[codeIndex])) {
                                this.bottomHandCards[slot].setImageResource(cardDrawableIds[codeIndex]);
                            }
                        }
                    }
                    this.cardLayer.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With showBackSide true, and only while gameEnded is false, sets each hand view's face from
     * the sorted hand, first with the plain faces and then the marked faces for K cards, and shows
     * all 13 views. With false it hides all 13.
     */
    public final void displayHand(boolean showBackSide) {
        int i;
        if (this.gameEnded) {
            showBackSide = false;
        }
        if (showBackSide) {
            bottomHand = sortCards(bottomHand);
            for (i = 0; i < bottomHand.size(); i++) {
                for (int codeIndex = 0; codeIndex < allCardCodes.length && i <= this.bottomHandCards.length; codeIndex++) {
                    if (this.bottomHand.get(i).contains(allCardCodes[codeIndex])) {
                        try {
                            this.bottomHandCards[i].setImageResource(cardDrawableIds[codeIndex]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The second pass overwrites the K cards' faces set by the first pass with
            // hukumCardIds, so K cards end with the marked face.
            for (i = 0; i < bottomHand.size(); i++) {
                for (int codeIndex = 0; codeIndex < allCardCodes.length; codeIndex++) {
                    if (this.bottomHand.get(i).contains("K")) {
                        if (i > this.bottomHandCards.length) {
                            break;
                        }
                        if (this.bottomHand.get(i).contains(allCardCodes[codeIndex])) {
                            try {
                                this.bottomHandCards[i].setImageResource(this.hukumCardIds[codeIndex]);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
            // All 13 views are shown here, including any past the hand size.
            for (int slot = 0; slot < this.bottomHandCards.length; slot++) {
                this.bottomHandCards[slot].setVisibility(View.VISIBLE);
            }
            return;
        }
        for (i = 0; i < this.bottomHandCards.length; i++) {
            this.bottomHandCards[i].setVisibility(View.GONE);
        }
    }

    /**
     * Flies each seat's boot icon to the screen centre over 500 ms, or only hides them when
     * cardsDealt is true. In both cases DealAnimationRunnable is posted 500 ms later, when the
     * flights have ended.
     */
    public final void animateBootToCenter() {
        this.bottomUserBootAmount.setVisibility(View.VISIBLE);

        this.rightUserBootAmount.setVisibility(View.VISIBLE);
        this.leftUserBootAmount.setVisibility(View.VISIBLE);
        this.topUserBootAmount.setVisibility(View.VISIBLE);

        // Each offset is the screen centre minus the icon's position summed up its parent chain,
        // so every icon ends near the middle.
        float destX1 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.bottomUserBootAmount);
        float destY1 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.bottomUserBootAmount);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0f, destX1, 0.0f, destY1);
        translateAnimation1.setDuration(500);
        translateAnimation1.setFillAfter(false);

        float destX2 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.rightUserBootAmount);
        float destY2 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.rightUserBootAmount);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, destX2, 0.0f, destY2);
        translateAnimation2.setDuration(500);
        translateAnimation2.setFillAfter(false);

        float destX3 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.leftUserBootAmount);
        float destY3 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.leftUserBootAmount);

        TranslateAnimation translateAnimation3 = new TranslateAnimation(0.0f, destX3, 0.0f, destY3);
        translateAnimation3.setDuration(500);
        translateAnimation3.setFillAfter(false);

        float destX4 = ((float) (this.gameConfig.screenWidth / 2)) - getAbsoluteX(this.topUserBootAmount);
        float destY4 = ((float) (this.gameConfig.screenHeight / 2)) - getAbsoluteTop(this.topUserBootAmount);

        TranslateAnimation translateAnimation4 = new TranslateAnimation(0.0f, destX4, 0.0f, destY4);
        translateAnimation4.setDuration(500);
        translateAnimation4.setFillAfter(false);

        if (this.cardsDealt) {
            this.bottomUserBootAmount.setVisibility(View.INVISIBLE);

            this.rightUserBootAmount.setVisibility(View.INVISIBLE);
            this.leftUserBootAmount.setVisibility(View.INVISIBLE);
            this.topUserBootAmount.setVisibility(View.INVISIBLE);

        } else {
            this.bottomUserBootAmount.startAnimation(translateAnimation1);
            this.rightUserBootAmount.startAnimation(translateAnimation2);
            this.leftUserBootAmount.startAnimation(translateAnimation3);
            this.topUserBootAmount.startAnimation(translateAnimation4);
        }
        if (mainHandler != null) {
            // The delay matches the 500 ms move, so the next step starts once the animations end;
            // nothing runs if mainHandler is null.
            mainHandler.postDelayed(new DealAnimationRunnable(this), 500);
        }
    }

    /**
     * Counts the boot text from 0 to amount over 500 ms, writing each value with commas into the
     * bet string's "####" placeholder. At 600 ms the text is set to the compact form of the pot,
     * baseBet * 4, which is 400 for a boot of 100.
     */
    public final void animateBetAmount(int amount) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, amount);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PlayingActivity.this.bootValueText.setText(PlayingActivity.this.getResources().getString(R.string.bet).replace("####", PreferenceManager.formatWithCommas(String.valueOf(animation.getAnimatedValue()))));
            }
        });
        animator.start();
        try {
            if (mainHandler != null) {
                // The final text is set 100 ms after the count ends, so it replaces the counted
                // value.
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        PlayingActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                PlayingActivity.this.bootValueText.setText(PlayingActivity.this.getResources().getString(R.string.bet).replace("####", PlayingActivity.this.gameConfig.formatCompact(PlayingActivity.this.baseBet * 4)));
                            }
                        });
                    }
                }, 600);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the lowest-ranked card; on ties the first one stays. The list must not be empty,
     * since its first card is parsed before the loop.
     */
    public final String findLowestCard(ArrayList<String> list) {
        int min = Integer.parseInt(list.get(0).split("-")[1]);
        String minCard = list.size() > 0 ? list.get(0) : null;
        for (int j = 0; j < list.size(); j++) {
            int curNumber = Integer.parseInt(list.get(j).split("-")[1]);
            if (curNumber < min) {
                min = curNumber;
                minCard = list.get(j);
            }
        }
        return minCard;
    }

    /**
     * Plays a tapped hand card. A tap within 100 ms of the last accepted one is dropped, which
     * also stops a swipe and a click on the same touch from playing twice.
     */
    public static void handleCardClick(PlayingActivity activity, View view) {
        try {
            if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 100) {
                activity.lastClickTime = SystemClock.elapsedRealtime();
                for (int i = 0; i < activity.bottomHandCards.length; i++) {
                    // The view is played only if it is one of the hand views, play is open, no
                    // lock is set and updateCardStates has left it enabled.
                    if (view == activity.bottomHandCards[i] && !activity.isClickLocked && activity.canPlayCard && activity.bottomHandCards[i].isEnabled()) {
                        activity.playTappedCard(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the next honour in prefix's suit once higher ones are gone: with that suit's 14
     * already played, the held 13 is returned. With the 13 not held but already played, the held
     * 12 is returned. Otherwise, including when the 14 has not been played, it returns null.
     */
    public final String findHonorCard(String prefix, ArrayList<String> items) {
        if (containsPlayedCard(prefix, "14")) {
            if (containsCardInList(prefix, "13", items)) {
                return findCardMatching(prefix, "13", items);
            } else if (containsPlayedCard(prefix, "13") && containsCardInList(prefix, "12", items)) {
                return findCardMatching(prefix, "12", items);
            }
        }
        return null;
    }

    /**
     * Raises the four trick slots in play order from the leader, so each later card is drawn above
     * the earlier ones. Play runs 1, 2, 3, 4 (bottom, west, north, east); with lead 3 the order is
     * top, right, bottom, left, and left, played last, ends on top.
     */
    public final void bringCardsToFront() {
        if (this.leadPlayerIndex == 1) {
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
            this.topCard.bringToFront();
            this.rightCard.bringToFront();
            this.cardLayer.invalidate();
        } else if (this.leadPlayerIndex == 2) {
            this.leftCard.bringToFront();
            this.topCard.bringToFront();
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.cardLayer.invalidate();
        } else if (this.leadPlayerIndex == 3) {
            this.topCard.bringToFront();
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
            this.cardLayer.invalidate();
        } else if (this.leadPlayerIndex == 4) {
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
            this.topCard.bringToFront();
            this.cardLayer.invalidate();
        }
    }

    /**
     * Returns the first card whose suit part contains prefix and whose rank part contains suffix,
     * or null. The rank test is a substring test, so a suffix of "4" also matches rank 14; the
     * first match in list order wins.
     */
    public final String findCardMatching(String prefix, String suffix, ArrayList<String> list) {
        int j = 0;
        while (j < list.size()) {
            if (list.get(j).split("-")[0].contains(prefix) && list.get(j).split("-")[1].contains(suffix)) {
                return list.get(j);
            }
            j++;
        }
        return null;
    }

    /**
     * Moves the turn glow to one seat: hides and stops all four, stops the running frame
     * animation, then starts user_glow_animation on the given view. glowAnimation keeps the
     * running drawable so the next call, and endRound, can stop it.
     */
    public final void showPlayerTurnGlow(ImageView view) {
        this.rightUserTurnBg.setVisibility(View.INVISIBLE);
        this.bottomUserTurnBg.setVisibility(View.INVISIBLE);
        this.leftUserTurnBg.setVisibility(View.INVISIBLE);
        this.topUserTurnBg.setVisibility(View.INVISIBLE);
        if (this.rightUserTurnBg.getAnimation() != null) {
            this.rightUserTurnBg.getAnimation().cancel();
            this.rightUserTurnBg.getAnimation().reset();
            this.rightUserTurnBg.clearAnimation();
        }
        if (this.glowAnimation != null) {
            this.glowAnimation.stop();
        }
        if (this.leftUserTurnBg.getAnimation() != null) {
            this.leftUserTurnBg.getAnimation().cancel();
            this.leftUserTurnBg.getAnimation().reset();
            this.leftUserTurnBg.clearAnimation();
        }
        if (this.topUserTurnBg.getAnimation() != null) {
            this.topUserTurnBg.getAnimation().cancel();
            this.topUserTurnBg.getAnimation().reset();
            this.topUserTurnBg.clearAnimation();
        }
        if (this.bottomUserTurnBg.getAnimation() != null) {
            this.bottomUserTurnBg.getAnimation().cancel();
            this.bottomUserTurnBg.getAnimation().reset();
            this.bottomUserTurnBg.clearAnimation();
        }
        view.setBackgroundResource(R.drawable.user_glow_animation);
        view.setVisibility(View.VISIBLE);
        this.glowAnimation = (AnimationDrawable) view.getBackground();
        this.glowAnimation.start();
    }

    /**
     * Returns the highest rank of trumpSuit above exclude in cards, or 0 if none is. F-3, F-9,
     * F-12 with exclude 10 gives 12, and with exclude 12 gives 0.
     */
    public final int findHighestTrumpValue(ArrayList<String> cards, int exclude) {
        int maxNumber = 0;
        int maxCount = 0;
        try {
            for (int j = 0; j < cards.size(); j++) {
                if (cards.get(j).contains(this.trumpSuit)) {
                    int val = Integer.parseInt(cards.get(j).split("-")[1]);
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

    /**
     * True if any card contains trumpSuit. With trumpSuit "N" no code matches, so it is false.
     */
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

    /**
     * Shows north's cards face up, position j of northHand on cardBacks[j], after hiding all 13 so
     * played cards disappear.
     */
    public static void showTopHand(PlayingActivity activity) {
        for (ImageView imageView : activity.cardBacks) {
            imageView.setVisibility(View.GONE);
        }
        for (int j = 0; j < activity.northHand.size(); j++) {
            for (int i = 0; i < allCardCodes.length; i++) {
                if (activity.northHand.get(j).contains(allCardCodes[i])) {
                    if (activity.northHand.get(j).contains("K")) {
                        activity.cardBacks[j].setBackgroundResource(activity.hukumCardIds[i]);
                    } else {
                        activity.cardBacks[j].setBackgroundResource(cardDrawableIds[i]);
                    }
                    activity.cardBacks[j].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the rank of the first K card in list order that is above maxKingValue, or 0. With a
     * sorted hand that is the lowest K able to beat it: K-3, K-9, K-12 with 5 gives 9.
     */
    public final int findKingValueAbove(ArrayList<String> source, int maxKingValue) {
        int maxEncountered = 0;
        int maxCount = 0;
        try {
            for (int j = 0; j < source.size(); j++) {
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

    public static void showRightHand(PlayingActivity activity) {
        for (ImageView imageView : activity.rightHandCardViews) {
            imageView.setVisibility(View.GONE);
        }
        // Same as the north pile: entry j of eastHand goes to rightHandCardViews[j], with the
        // marked image for cards containing "K".
        for (int j = 0; j < activity.eastHand.size(); j++) {
            for (int i = 0; i < allCardCodes.length; i++) {
                if (activity.eastHand.get(j).contains(allCardCodes[i])) {
                    if (activity.eastHand.get(j).contains("K")) {
                        activity.rightHandCardViews[j].setBackgroundResource(activity.hukumCardIds[i]);
                    } else {
                        activity.rightHandCardViews[j].setBackgroundResource(cardDrawableIds[i]);
                    }
                    activity.rightHandCardViews[j].setVisibility(View.VISIBLE);
                }
            }
        }
    }
    public CountDownTimer turnCountDownTimer;
    public LinearLayout menuLayout;
    public SquareProgressView turnProgressView;
    public LinearLayout handLayout;
    public Animation popAnimation;
    public boolean canPlay = true;
    public boolean isBusy = false;
    public int turnCount = 0;
    public ImageView[] playerCardViews = new ImageView[4];
    public TextView[] playerNameLabels = new TextView[4];
    public boolean roundStarted = false;
    /**
     * cleanUp clears the handler, the pending items and the bid timer a second time only while
     * this is false.
     */
    public boolean isWaitingForUser = false;


    /**
     * Shows a seat's bid bubble at fixed screen fractions and writes "0 / bid" into the seat's
     * trick label, with "nil" written as "00". For seat 1 it also shows the hand. Only seats 1 to
     * 4 are handled, since any other value leaves bidLabel null.
     */
    public final void showBidBubble(int seat, String bidValue) {
        int x = 0, y = 0;
        int[] coords = new int[]{0, 0};
        TextView bidLabel = null, countLabel = null;


        // The west bubble sits at 165 by 260 on the design screen, the same place applyLayout used
        // for the west bubble.
        if (seat == 2) {
            leftUserFrame.getLocationOnScreen(coords);
            x = gameConfig.screenWidth * 165 / 1280;
            y = gameConfig.screenHeight * 260 / 720;
            bidLabel = bidSelectedLeft;
            countLabel = leftUserBids;

        } else if (seat == 3) {
            topUserFrame.getLocationOnScreen(coords);
            int w = bidSelectedTop.getMeasuredWidth();
            int h = bidSelectedTop.getMeasuredHeight();
            int measuredSize[] = {w, h};
            // The top seat is offset by bidSelectedTop's measured size. This works only after
            // layout has run, since before that the size is 0.
            x = gameConfig.screenWidth * 570 / 1280 - measuredSize[0];
            y = gameConfig.screenHeight * 125 / 720 - measuredSize[1];
            bidLabel = bidSelectedTop;
            countLabel = topUserBids;
        } else if (seat == 4) {
            rightUserFrame.getLocationOnScreen(coords);
            int w = bidSelectedRight.getMeasuredWidth();
            int h = bidSelectedRight.getMeasuredHeight();
            int measuredSize[] = {w, h};

            // The east bubble is anchored by its right and bottom edges at 1200 by 280 on the
            // design screen.
            x = gameConfig.screenWidth * 1200 / 1280 - measuredSize[0];
            y = gameConfig.screenHeight * 280 / 720 - measuredSize[1];
            bidLabel = bidSelectedRight;
            countLabel = rightUserBids;
        } else if (seat == 1) {

            displayHand(true);

            bottomUserFrame.getLocationOnScreen(coords);
            x = gameConfig.screenWidth * 162 / 1280;
            y = gameConfig.screenHeight * 510 / 720;

            bidLabel = bidSelectedBottom;
            countLabel = bottomUserBids;
        }

        bidLabel.setX(x);
        bidLabel.setY(y);
        // The bid value replaces "##" in the bid text, so a bid of 3 shows the text with 3 in it.
        bidLabel.setText(getResources().getString(R.string.i_bid).replace("##", bidValue.replace("nil", "00")));

        countLabel.setText("0 / " + bidValue.replace("nil", "00"));
        final TextView finalBidLabel = bidLabel;
        // The trick label pops from three times its size, showing that the bid was set.
        playPopAnimation(countLabel);
        bidLabel.setVisibility(View.VISIBLE);
        Handler handler = mainHandler;
        // The auto-hide is scheduled only while mainHandler exists. After cleanUp has cleared it,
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
     * pending handler posts and animations are cancelled. Because mainHandler is set to null,
     * showBidBubble's delayed hide is not scheduled afterwards.
     */
    public static void cleanUp(PlayingActivity activity) {
        // Set first, so work that checks stopRequested can see it while the rest is torn down.
        activity.gameConfig.stopRequested = true;
        if (activity.cardTimer != null) {
            activity.cardTimer.cancel();
            activity.cardTimer = null;
        }
        // All pending posts are removed before the handler is dropped, so no deal, card play or
        // result step runs after this.
        if (PlayingActivity.mainHandler != null) {
            PlayingActivity.mainHandler.removeCallbacksAndMessages(null);
            PlayingActivity.mainHandler = null;
        }
        if (activity.bottomUserImage.getAnimation() != null) {
            activity.bottomUserImage.clearAnimation();
        }
        if (activity.leftUserImage.getAnimation() != null) {
            activity.leftUserImage.clearAnimation();
        }
        if (activity.topUserImage.getAnimation() != null) {
            activity.topUserImage.clearAnimation();
        }
        if (activity.rightUserImage.getAnimation() != null) {
            activity.rightUserImage.clearAnimation();
        }
        try {
            if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(activity.exitDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // gameEnded is reset so a later displayHand call can show cards again.
        activity.gameEnded = false;
        if (!activity.isWaitingForUser) {
            activity.isWaitingForUser = false;
            activity.gameConfig.lastMessage = "";
            activity.gameConfig.pendingItems.clear();
            PlayingActivity.mainHandler = null;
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
                    // clearViews from running.
                    if (SoundManager.musicPlayer != null && SoundManager.musicPlayer.isPlaying()
                            && musicPlayback.isAppInForeground() && !musicPlayback.isKeyguardLocked()) {
                        SoundManager.musicPlayer.pause();
                        SoundManager.musicPlayer.seekTo(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // clearViews runs last, after timers and posts are stopped, so no pending step draws on
        // views it has emptied.
        try {
            activity.clearViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list ordered S, F, L, K, each suit by rank ascending, and leaves out any card
     * with another prefix. Each code becomes a number by dropping the dashes and the letter:
     * "S-12-1" gives 121 and "S-9-1" gives 91. Since every code ends in a single digit, those
     * numbers order by rank, and 141 puts 14 last.
     */
    public final ArrayList<String> sortCards(ArrayList<String> cards) {

        ArrayList<String> sortedCards = new ArrayList<>();
        if (cards != null) {
            // The caller's list is also sorted in place, as a side effect.
            Collections.sort(cards);

            ArrayList<Integer> itemS = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("S")) {
                    String k = cards.get(i).replace("-", "");
                    k = k.replace("S", "");

                    itemS.add(Integer.valueOf(k));
                }
            }

            Collections.sort(itemS);
            for (int i = 0; i < itemS.size(); i++) {
                String cardValue = String.valueOf(itemS.get(i));
                // The number is split back by length: 121 gives "12-1" and 91 gives "9-1", so the
                // original code is rebuilt.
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
     * Picks a computer seat's card. Both branches refresh the void flags and sort the hand. When
     * trumpSuit is "N" the seat leads, trying top cards and then honours in the suit order K, S,
     * L, F; otherwise it follows. The branch with firstRound false returns null when nothing was
     * picked, and the one with firstRound true returns "0".
     */
    public final String chooseCardToThrow(int currentPlayer, ArrayList<String> cardsToPick) {


        ArrayList<String> priorityCards = new ArrayList<>();
        ArrayList<String> cards = new ArrayList<>();

        int kingCard = 0;
        int trumpCard = 0;

        if (!firstRound) {

            // Void flags are refreshed from all four current hands before the choice.
            recordAllSuits();

            Log.e("TAG", "decideCardToThrow: if smart robot " + firstRound);
            cards = cardsToPick;

            //sort in right order
            cards = sortCards(cards);

            if (trumpSuit.equals("N")) {
                boolean s = hasSuitPlayed(currentPlayer, "S");
                boolean f = hasSuitPlayed(currentPlayer, "F");
                boolean l = hasSuitPlayed(currentPlayer, "L");
                boolean k = hasSuitPlayed(currentPlayer, "K");


                // findCardForRank gives the suit's 13 when the seat holds both 14 and 13, its 14
                // when it holds only the 14, and otherwise null. A K top card is always led when
                // held.
                String kCard = findCardForRank("K", cards);
                if (kCard != null) {
                    priorityCards.add(kCard);
                } else {
                    String sCard = findCardForRank("S", cards);
                    // s means another seat is marked void in S, and k that another seat is marked
                    // void in K. The S card is withheld when some seat is void in S while none is
                    // void in K.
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

                                // With no top card to lead, the same suit order is tried with
                                // findHonorCard, the 13 or 12 that has become the top card.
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
                                                // With nothing chosen, the whole sorted hand becomes
                                                // the candidate list, so its first card, the lowest
                                                // S card or the lowest of the first suit held, is
                                                // led.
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

                // trumpCard becomes the highest rank of the led suit on the trick, and kingCard
                // the highest K when the led suit is not K.
                if (trickCards.size() > 0) {
                    try {
                        for (int i = 0; i < trickCards.size(); i++) {
                            if (trickCards.get(i).contains(trumpSuit) || trickCards.get(i).contains("K")) {

                                if (trickCards.get(i).contains(trumpSuit)) {
                                    if (Integer.parseInt(trickCards.get(i).split("-")[1]) > trumpCard) {

                                        trumpCard = Integer.parseInt(trickCards.get(i).split("-")[1]);

                                    }
                                } else {
                                    if (Integer.parseInt(trickCards.get(i).split("-")[1]) > kingCard) {

                                        kingCard = Integer.parseInt(trickCards.get(i).split("-")[1]);

                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // highTrump is the first held card of the led suit above the trick's best, which
                // in a sorted hand is the cheapest card that wins.
                int highTrump = findTrumpValueAbove(cards, trumpCard);
                int k = findKingValueAbove(cards, kingCard);
                //throw low card.
                boolean spade = hasSpade(cards);

                boolean trump = hasTrumpCard(cards);


                for (int i = 0; i < cards.size(); i++) {

                    if (trump) {
                        try {
                            // Before a seat plays, the trick holds at most three cards, so this
                            // check does not take effect here.
                            if (trickCards.size() == 4) {
                                if (findFirstIndexBelow(cards, trumpSuit, trumpCard) > 0) {
                                    if (k != 0) {
                                        priorityCards.add(cards.get(findFirstIndexBelow(cards, trumpSuit, trumpCard)));
                                        continue;
                                    }
                                }
                            }

                            if (cards.get(i).contains(trumpSuit)) {

                                int val = Integer.parseInt(cards.get(i).split("-")[1]);

                                // Only the first led-suit card, the lowest held, matters, since
                                // later additions come after it. If it beats the trick and no K is
                                // on the trick, it is played; otherwise the highest card of the
                                // led suit is. Trick F-9 with hand F-5, F-10, F-13 gives F-13.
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

                            // Without the led suit: if some held K beats the trick's best K, only
                            // K cards at or above it qualify, and in sorted order the lowest such
                            // K comes first. If none beats it, every card qualifies and the first
                            // card of the sorted hand, a low card, is played.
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
                        // With neither the led suit nor K the seat discards its lowest-ranked
                        // card.
                        priorityCards.add(findLowestCard(cards));
                    }
                }
            }

            //get right card to be thrown ...

            if (priorityCards.size() != 0) {
                // The first candidate wins; later entries only matter when earlier steps add
                // nothing.
                return priorityCards.get(0);
            }
            return null;
        } else {

            // The same lead rules as the other branch; the following rules below add checks for
            // the fourth seat and for cards no one can beat.
            recordAllSuits();
            Log.e("TAG", "decideCardToThrow: else smart robot " + firstRound);


            cards = cardsToPick;

            //sort in right order
            cards = sortCards(cards);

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

                // As in the other branch, trumpCard is the trick's highest card of the led suit
                // and kingCard its highest K when the led suit is not K.
                if (trickCards.size() > 0) {
                    try {
                        for (int i = 0; i < trickCards.size(); i++) {

                            if (trickCards.get(i).contains(trumpSuit) || trickCards.get(i).contains("K")) {

                                //remaining card list contains the trump card ...
                                if (trickCards.get(i).contains(trumpSuit)) {

                                    if (Integer.parseInt(trickCards.get(i).split("-")[1]) > trumpCard) {
                                        trumpCard = Integer.parseInt(trickCards.get(i).split("-")[1]);
                                    }

                                } else {

                                    if (Integer.parseInt(trickCards.get(i).split("-")[1]) > kingCard) {
                                        kingCard = Integer.parseInt(trickCards.get(i).split("-")[1]);
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Here highTrumpX starts as the highest held card of the led suit above the trick,
                // not the first one.
                int highTrumpX = findHighestTrumpValue(cards, trumpCard);
                int k = findKingValueAbove(cards, kingCard);
                //throw low card.
                boolean spade = hasSpade(cards);

                boolean trump = hasTrumpCard(cards);


                cardLoop:
                for (int i = 0; i < cards.size(); i++) {

                    if (trump) {

                        try {
                            // findFirstCardAbove returns 0 when no card matches, so the index is
                            // never -1 and aboveCard is then the hand's first card. The rank test
                            // below rejects it unless it really is above the trick's best.
                            int index = findFirstCardAbove(cards, trumpSuit, trumpCard);

                            String aboveCard;
                            if (index != -1) {
                                aboveCard = cards.get(index);
                            } else {
                                aboveCard = "";
                            }

                            // When this seat plays fourth and holds a led-suit card above the
                            // trick's best, with no K on the trick or K led, the lowest such card
                            // is played. Trick F-6, F-11, F-9 with hand F-4, F-12, F-14 gives
                            // F-12.
                            if (aboveCard.contains(trumpSuit) && trickCards.size() == 3
                                    && Integer.parseInt(aboveCard.split("-")[1]) > trumpCard
                                    && (kingCard <= 0 || trumpSuit.equals("K"))) {
                                priorityCards.add(cards.get(findFirstCardAbove(cards, trumpSuit, trumpCard)));
                                continue;
                            }

                            // A held top card of the led suit, the 14 or the 13 when both are
                            // held, is played unless a K is on the trick and K was not led.
                            String card = findCardForRank(trumpSuit, cards);
                            if (card != null && (!hasSpade(trickCards) || trumpSuit.equals("K"))) {
                                priorityCards.add(card);
                                continue;
                            }

                            // Cards of other suits add nothing here; only led-suit cards go on to
                            // the checks below.
                            if (!cards.get(i).contains(trumpSuit)) {
                                continue;
                            }

                            // skip the higher ranks of the suit that were already played
                            int value = highTrumpX + 1;
                            // If highTrumpX is 12 and F-13 and F-14 are both in playedCards, value
                            // ends at 15, so isHighest is true: no unplayed F card can beat F-12.
                            while (value <= 14) {
                                String tt = ">>>>> higher cards::::" + trumpSuit + "-" + value + "-1";
                                DebugLog.print(tt);

                                if (!playedCards.contains(trumpSuit + "-" + value + "-1")) {
                                    break;
                                }
                                value++;
                            }
                            boolean isHighest = value > 14;

                            // A card that beats the trick and cannot be beaten by any unplayed
                            // card replaces every earlier candidate and ends the loop.
                            if ((kingCard <= 0 || trumpSuit.equals("K")) && isHighest && highTrumpX > trumpCard) {

                                priorityCards.clear();

                                priorityCards.add(findCardMatching(trumpSuit, "" + highTrumpX, cards));

                                break cardLoop;
                            }

                            // highTrumpX is reassigned inside the loop. Later iterations therefore
                            // start the played-card walk from findTrumpValueAbove's value, not from
                            // findHighestTrumpValue's.
                            highTrumpX = findTrumpValueAbove(cards, trumpCard);

                            int nu = Integer.parseInt(cards.get(i).split("-")[1]);

                            // A card at or above the cheapest winner, while no K is on the trick
                            // or K is led, replaces earlier candidates and ends the loop.
                            if (nu >= highTrumpX && (kingCard <= 0 || trumpSuit.equals("K")) && highTrumpX > trumpCard) {

                                priorityCards.clear();

                                priorityCards.add(cards.get(i));

                                break cardLoop;
                            }

                            findLowestCardOf(cards, trumpSuit);
                            // Otherwise the seat sheds its lowest card of the led suit.
                            priorityCards.add(findLowestCardOf(cards, trumpSuit));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (spade) {

                        try {

                            // The same K rules as the other branch: K cards at or above the
                            // cheapest winning K, or any card when no K wins.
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

            if (trickCards.size() != 3) {


                try {


                    // Before the fourth seat, a held led-suit 14 among the candidates overrides
                    // the choice.
                    if (containsCardInList(trumpSuit, "14", priorityCards)) {

                        String championCard = findCardMatching(trumpSuit, "14", priorityCards);

                        priorityCards.clear();
                        priorityCards.add(championCard);

                    } else {


                        // Failing that, once the led suit's 14 was played in an earlier trick and
                        // is not on the current one, a candidate 13 is chosen.
                        boolean has14 = containsPlayedCard(trumpSuit, "14");

                        boolean has14Remaining = containsCardInList(trumpSuit, "14", trickCards);

                        if (has14 && !has14Remaining) {

                            boolean has13 = containsCardInList(trumpSuit, "13", priorityCards);

                            if (has13) {
                                String highest = findCardMatching(trumpSuit, "13", priorityCards);

                                priorityCards.clear();
                                priorityCards.add(highest);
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
    public int roundIndex = 0;
    public DisplayImageOptions options;
    public ProgressBar progressBarTop;
    public SquareProgressView squareProgressView;

    public int bidOne = 0;
    /**
     * Chips added by onCollectMagicClick when a bonus box is collected.
     */
    public long roundWinAmount;
    public Animation anim;

    public Dialog magicDialog = null;
    /**
     * The running bonus countdown; startBonusTimer creates a new one and cancelTimer stops it.
     */
    public CountDownTimer countDownTimer;
    /**
     * While true, playTappedCard skips the play. updateTricksView and playTappedCard both set it
     * back to false.
     */
    public boolean animating = false;

    /** Computes absolute Y coordinate of a view inside its layout */
    public final int getAbsoluteTop(View view) {
        // The sum stops at the root view's direct child, so the result is relative to the window's
        // content rather than to the screen.
        if (view.getParent() == view.getRootView())
            return view.getTop();
        else
            return view.getTop() + getAbsoluteTop((View) view.getParent());
    }

    /** Enables or disables all action buttons in the UI */
    public final void setControlsEnabled(boolean enabled) {
        // Hand cards and bid buttons are not touched here; only the board controls and the four
        // avatars are.
        backButton.setEnabled(enabled);
        chipButton.setEnabled(enabled);
        infoIcon.setEnabled(enabled);
        bottomUserImage.setEnabled(enabled);
        leftUserImage.setEnabled(enabled);
        topUserImage.setEnabled(enabled);
        rightUserImage.setEnabled(enabled);
    }

    /** Collects magic box reward, disables its buttons and animates the chips */
    public void onCollectMagicClick(View v) {
        // The collect path records the event and disables both close buttons, so the dialog cannot
        // close while the chips fly.
        gameConfig.logEvent("Magic Box", "Magic Normal Collect");
        gameConfig.bonusCollect = true;
        soundManager.playButtonClick();
        closeButton.setEnabled(false);
        closeButton.setAlpha(0.5F);
        magicCloseButton.setEnabled(false);
        magicCloseButton.setAlpha(0.5F);

        long chips = PreferenceManager.getChips();
        // The reward is stored before the animation, so the chip texts updated at its end show the
        // new balance.
        PreferenceManager.setChips(chips + roundWinAmount);
        Log.e("CHECK_FIREBASE", " MainACtivity EVENT " + boxRewards[PreferenceManager.getPlayingBonusCollectCount()] + " (" + formatTime(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]) + ")");
        
        // The box images fly from the close button's position to the chip count's position.
        playBootAnimation((int) closeButton.getX(), (int) closeButton.getY(), (int) chipCountText.getX(), (int) chipCountText.getY());

        // Advances the collect count and starts the next box's countdown.
        restartBonusTimer();

    }

    /** Returns index of the highest-ranked card of the given suit */
    public final int findLastIndexWithRank(ArrayList<String> cardList, String key) {
        // found holds the index of the best match and foundRank its rank, which each card's rank
        // is compared against.
        int found = 0;
        int foundRank = 0;
        for (int xx = 0; xx < cardList.size(); xx++) {
            if (cardList.get(xx).contains(key))
                if (Integer.parseInt(cardList.get(xx).split("-")[1]) > foundRank) {
                    foundRank = Integer.parseInt(cardList.get(xx).split("-")[1]);
                    found = xx;
                }
        }

        // 0 is returned both for a match at index 0 and when nothing matches.
        return found;
    }

    /** Returns index of first card of the suit ranked below the given rank */
    public final int findFirstIndexBelow(ArrayList<String> cardList, String key, int excludeRank) {
        int found = 0;
        for (int xx = 0; xx < cardList.size(); xx++) {
            if (cardList.get(xx).contains(key))
                if (Integer.parseInt(cardList.get(xx).split("-")[1]) < excludeRank) {
                    found = xx;
                    break;
                }
        }

        return found;
    }

    /** Cancels active countdown timer to stop time-based updates */
    public void cancelTimer() {
        // The countdown is stopped only when gameConfig allows it; otherwise it keeps running
        // through the pause.
        if (countDownTimer != null && gameConfig.timerCancelable) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** Formats milliseconds into mm:ss timer label */
    public final String formatTime(long millis) {
        // 125000 ms gives 125 s, shown as "02:05". Minutes are not capped, so one hour shows
        // "60:00".
        long totalSecs = millis / 1000;
        long minutes = totalSecs / 60;
        long seconds = totalSecs % 60;
        return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    /** Removes played card from bottom hand and refreshes layout */
    public final void removeCardAt(int i) { 
        bottomCard.setVisibility(View.VISIBLE);
        bottomCard.bringToFront();

        if (i != -1) {
            try {
                if (bottomHand.size() > 0) {
                    bottomHand.remove(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            layoutPlayerHand();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cardLayer.invalidate();
    }

    /** Returns the player who played the highest card of the suit in the current trick */
    public final int findWinningSeat(final String suit) {
        int playerPosition = 1;
        int bestScore = 0;
        String bestCard = "N";
        ArrayList<String> sameSuitcards = new ArrayList<String>();
        for (int a = 0; a < trickCards.size(); a++) {
            if (trickCards.get(a).contains(suit)) {
                sameSuitcards.add(trickCards.get(a));
            }
        }
        if (sameSuitcards.size() > 0) {
            bestScore = parseCardValue(sameSuitcards.get(0));
        }

        for (int a = 0; a < sameSuitcards.size(); a++) {
            if (parseCardValue(sameSuitcards.get(a)) >= bestScore) {
                bestScore = parseCardValue(sameSuitcards.get(a));
                bestCard = sameSuitcards.get(a);
            }
        }

        // Position in the trick maps to a seat by counting from leadPlayerIndex in play order 1,
        // 2, 3, 4. With lead 2, a trick F-5, F-9, F-14, F-2 is won by position 2, seat 4. With
        // fewer than four cards, or no card of suit, seat 1 is returned.
        if (trickCards.size() > 3) {

            if (leadPlayerIndex == 1) {
                if (trickCards.get(3).equals(bestCard))
                    playerPosition = 4;
                else if (trickCards.get(2).equals(bestCard))
                    playerPosition = 3;
                else if (trickCards.get(1).equals(bestCard))
                    playerPosition = 2;
                else if (trickCards.get(0).equals(bestCard))
                    playerPosition = 1;
                else
                    playerPosition = 1;
                return playerPosition;
            } else if (leadPlayerIndex == 2) {
                if (trickCards.get(3).equals(bestCard))
                    playerPosition = 1;
                else if (trickCards.get(2).equals(bestCard))
                    playerPosition = 4;
                else if (trickCards.get(1).equals(bestCard))
                    playerPosition = 3;
                else if (trickCards.get(0).equals(bestCard))
                    playerPosition = 2;
                else
                    playerPosition = 1;
                return playerPosition;
            } else if (leadPlayerIndex == 3) {
                if (trickCards.get(3).equals(bestCard))
                    playerPosition = 2;
                else if (trickCards.get(2).equals(bestCard))
                    playerPosition = 1;
                else if (trickCards.get(1).equals(bestCard))
                    playerPosition = 4;
                else if (trickCards.get(0).equals(bestCard))
                    playerPosition = 3;
                else
                    playerPosition = 1;
                return playerPosition;

            } else if (leadPlayerIndex == 4) {
                if (trickCards.get(3).equals(bestCard))
                    playerPosition = 3;
                else if (trickCards.get(2).equals(bestCard))
                    playerPosition = 2;
                else if (trickCards.get(1).equals(bestCard))
                    playerPosition = 1;
                else if (trickCards.get(0).equals(bestCard))
                    playerPosition = 4;
                else
                    playerPosition = 1;
                return playerPosition;

            }

        }

        return playerPosition;
    }

    /** Updates tricks and bids after each trick animation ends */
    public static void updateTricksView(PlayingActivity activity, int trickOutcome) {

        String trickText = "", bidsText = "";
        TextView countLabel = null;
        int bids = 0;
        // Outcome values 1 to 4 each select one player's trick counter; any other value leaves
        // countLabel null and the setText call throws.
        if (trickOutcome == 1) {
            trickText = String.valueOf(++activity.bottomTricks);
        }
        if (trickOutcome == 2) {
            trickText = String.valueOf(++activity.leftTricks);
        }
        if (trickOutcome == 3) {
            trickText = String.valueOf(++activity.topTricks);
        }
        if (trickOutcome == 4) {
            trickText = String.valueOf(++activity.rightTricks);
        }

        // Seat 1's bid is bidOne, and seats 2 to 4 use the bids from rateHand. Two tricks won
        // against a bid of 3 reads "2 / 3".
        if (trickOutcome == 2) {
            countLabel = activity.leftUserBids;
            bids = activity.bidTwo;
        } else if (trickOutcome == 3) {
            countLabel = activity.topUserBids;
            bids = activity.bidThree;
        } else if (trickOutcome == 4) {
            countLabel = activity.rightUserBids;
            bids = activity.bidFour;
        } else if (trickOutcome == 1) {
            countLabel = activity.bottomUserBids;
            bids = activity.bidOne;
        }
        bidsText = String.valueOf(bids);
        String trickScore = trickText + " / " + bidsText;
        countLabel.setText(trickScore);

        activity.playPopAnimation(countLabel);

        // Clears the flag that makes playTappedCard skip a tap.
        activity.animating = false;

        if (activity.leftCardLeft.getAnimation() != null) {
            activity.leftCardLeft.clearAnimation();
        }
        
        if (activity.topCardTop.getAnimation() != null) {
            activity.topCardTop.clearAnimation();
        }
        
        if (activity.rightCardRight.getAnimation() != null) {
            activity.rightCardRight.clearAnimation();
        }
        
        if (activity.bottomCard.getAnimation() != null) {
            activity.bottomCard.clearAnimation();
        }
        
        if (activity.leftCard.getAnimation() != null) {
            activity.leftCard.clearAnimation();
        }
        
        if (activity.topCard.getAnimation() != null) {
            activity.topCard.clearAnimation();
        }
        
        if (activity.rightCard.getAnimation() != null) {
            activity.rightCard.clearAnimation();
        }
        
        // All seven trick views, the three flying copies and the four slots, are hidden so the
        // next trick starts on a clear table.
        activity.leftCardLeft.setVisibility(View.GONE);
        activity.topCardTop.setVisibility(View.GONE);
        activity.rightCardRight.setVisibility(View.GONE);
        activity.bottomCard.setVisibility(View.GONE);
        activity.leftCard.setVisibility(View.GONE);
        activity.topCard.setVisibility(View.GONE);
        activity.rightCard.setVisibility(View.GONE);
        
        // The dim filter is removed from all 13 hand views; updateCardStates dims again on the
        // player's next turn.
        for (int i = 0; i < activity.bottomHandCards.length; i++) {
            activity.bottomHandCards[i].setColorFilter(activity.clearColor);
        }

    }

    /** Pads single digit time values with leading zero */
    public final String padTwoDigits(long number) {
        // Used by formatTime: 5 becomes "05" and 12 stays "12".
        if (number < 10)
            return "0" + number;
        return number + "";
    }

    /** Closes magic reward dialog when close button is clicked */
    public void onCloseMagicClick(View v) {

        Log.e("click", "????????????????????btn_close_magic??????????????");
        magicDialog.dismiss();
    }

    /** Marks a player as void in a suit when the hand holds no card of it */
    public final void recordSuitPlayed(int playerIndex, ArrayList<String> cards, String suit) {
        // A seat is marked void in a suit only when no card string contains the suit letter. A
        // hand with no F cards sets index 1 of its array.
        boolean found = false;
        for (int a = 0; a < cards.size(); a++) {
            if (cards.get(a).contains(suit)) {
                found = true;
            }
        }

        if (!found) {
            if (playerIndex == 1) {
                setSuitFlag(bottomVoidSuits, suit, true);
            } else if (playerIndex == 2) {
                setSuitFlag(leftVoidSuits, suit, true);
            } else if (playerIndex == 4) {
                setSuitFlag(rightVoidSuits, suit, true);
            } else if (playerIndex == 3) {
                setSuitFlag(topVoidSuits, suit, true);
            }
        }
    }

    /** Returns true if another player is marked void in that suit */
    public final boolean hasSuitPlayed(int playerIndex, String suit) {
        // Seat 1 and any other number return false, so the bottom seat never withholds a suit
        // because of voids.
        boolean found = false;

        if (playerIndex == 2) {
            boolean topVoid = getSuitFlag(topVoidSuits, suit);
            boolean rightVoid = getSuitFlag(rightVoidSuits, suit);
            boolean bottomVoid = getSuitFlag(bottomVoidSuits, suit);

            if (topVoid || rightVoid || bottomVoid) {
                found = true;
            }

        } else if (playerIndex == 4) {
            boolean topVoid = getSuitFlag(topVoidSuits, suit);
            boolean leftVoid = getSuitFlag(leftVoidSuits, suit);
            boolean bottomVoid = getSuitFlag(bottomVoidSuits, suit);

            if (topVoid || leftVoid || bottomVoid) {
                found = true;
            }
        } else if (playerIndex == 3) {
            boolean leftVoid = getSuitFlag(leftVoidSuits, suit);
            boolean rightVoid = getSuitFlag(rightVoidSuits, suit);
            boolean bottomVoid = getSuitFlag(bottomVoidSuits, suit);

            if (leftVoid || rightVoid || bottomVoid) {
                found = true;
            }
        }

        return found;
    }

    /** Reads current checked value for void-suit flag set */
    public final boolean getSuitFlag(boolean[] flags, String suit) {
        // Suit letters map S, F, L, K to 0 to 3; any other letter reads as false.
        boolean found = false;

        if (suit.equals("S"))
            found = flags[0];
        else if (suit.equals("F"))
            found = flags[1];
        else if (suit.equals("L"))
            found = flags[2];
        else if (suit.equals("K"))
            found = flags[3];
        return found;
    }

    /** Updates void-suit flag based on trick evidence */
    public final void setSuitFlag(boolean[] flags, String suit, boolean isPlayedPile) {
        // Any other letter changes nothing.
        if (suit.equals("S"))
            flags[0] = isPlayedPile;
        else if (suit.equals("F"))
            flags[1] = isPlayedPile;
        else if (suit.equals("L"))
            flags[2] = isPlayedPile;
        else if (suit.equals("K"))
            flags[3] = isPlayedPile;
    }

    /** Returns the suit's rank 13 card if its rank 14 card is held, else the rank 14 card or null */
    public final String findCardForRank(String key, ArrayList<String> list) {
        // Holding K-14-1 and K-13-1 gives K-13-1, holding only K-14-1 gives K-14-1, and without
        // K-14-1 the result is null even if K-13-1 is held.
        String v14Card = null, v13Card = null;
        for (int l = 0; l < list.size(); l++) {
            if (list.get(l).split("-")[0].contains(key) && list.get(l).split("-")[1].contains("14")) {
                v14Card = list.get(l);
                break;
            }
        }

        if (v14Card != null) {
            for (int l = 0; l < list.size(); l++) {
                if (list.get(l).split("-")[0].contains(key) && list.get(l).split("-")[1].contains("13")) {
                    v13Card = list.get(l);
                    break;
                }
            }
            if (v13Card != null) {
                v14Card = v13Card;
            }
        }

        return v14Card;
    }

    /** Checks card presence in supplied hand list using suit and rank */
    public final boolean containsCardInList(String key, String cardKey, ArrayList<String> list) {
        // Both tests are substring tests; callers pass ranks 12, 13 and 14, which only match those
        // ranks among the codes.
        boolean found = false;
        for (int pp = 0; pp < list.size(); pp++) {
            if (list.get(pp).split("-")[0].contains(key) && list.get(pp).split("-")[1].contains(cardKey)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /** Checks whether a specific card is already present in played list */
    public final boolean containsPlayedCard(String key, String cardKey) {
        // Looks in playedCards, every card of the round so far, not only the current trick.
        boolean found = false;
        for (int pp = 0; pp < playedCards.size(); pp++) {
            if (playedCards.get(pp).split("-")[0].contains(key) && playedCards.get(pp).split("-")[1].contains(cardKey)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /** Returns first trump rank greater than the previous rank, or 0 */
    public final int findTrumpValueAbove(ArrayList<String> cards, int prevValue) {
        int value = 0;
        try {
            for (int l = 0; l < cards.size(); l++) {
                if (cards.get(l).contains(trumpSuit)) {
                    value = Integer.parseInt(cards.get(l).split("-")[1]);
                    if (value > 0) {
                        // Returns the first trump in list order above prevValue, not the lowest
                        // such trump.
                        if (prevValue < value) {
                            return value;

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        // 0 means no trump ranked above prevValue, or that parsing failed.
        return 0;
    }

    /** Calculates round score using bid and trick count */
    public final BigDecimal computeRoundScore(BigDecimal bid, BigDecimal tricks) {
        // Tricks above the bid add a tenth per extra trick: bid 3 with 5 tricks gives 3.2. Exactly
        // the bid scores the bid, and fewer tricks score minus the bid, so bid 4 with 2 tricks
        // gives -4.
        BigDecimal myScore = tricks;
        if (myScore.compareTo(bid) == 1) {
            BigDecimal extra = myScore.subtract(bid, new MathContext(2));
            BigDecimal xtraPoints = extra.divide(new BigDecimal(10));
            myScore = bid.add(xtraPoints);
        } else if (myScore.compareTo(bid) == 0) {
            myScore = tricks;
        } else {
            myScore = bid.negate();
        }
        return myScore;
    }

    /** Builds round summary and opens score screen result flow */
    public final void endRound(boolean makeScore, boolean fromButton) {
        BigDecimal myScore, leftscore, topscore, rightscore;

        // A scored round locks the hand and stops the turn glow; the lock is also sent as
        // "IsRoundEnd".
        if (makeScore) {
            isClickLocked = true;
            
            glowAnimation.stop();
            rightUserTurnBg.setVisibility(View.INVISIBLE);
            bottomUserTurnBg.setVisibility(View.INVISIBLE);
            leftUserTurnBg.setVisibility(View.INVISIBLE);
            topUserTurnBg.setVisibility(View.INVISIBLE);

            // Argument order is bid then tricks, and pairs bidThree with topTricks and bidFour
            // with rightTricks.
            myScore = computeRoundScore(new BigDecimal(bidOne), new BigDecimal(bottomTricks));
            leftscore = computeRoundScore(new BigDecimal(bidTwo), new BigDecimal(leftTricks));
            topscore = computeRoundScore(new BigDecimal(bidThree), new BigDecimal(topTricks));
            rightscore = computeRoundScore(new BigDecimal(bidFour), new BigDecimal(rightTricks));
            
            HashMap<String, BigDecimal> scoreMap = new HashMap<String, BigDecimal>();

            scoreMap.put("user1", myScore);
            scoreMap.put("user2", leftscore);
            scoreMap.put("user3", topscore);
            scoreMap.put("user4", rightscore);

            // The map is added before the totals are built, so this round is included in them.
            roundScores.add(scoreMap);
        } else {
            myScore = BigDecimal.ZERO;
            leftscore = BigDecimal.ZERO;
            topscore = BigDecimal.ZERO;
            rightscore = BigDecimal.ZERO;

        }

        JSONObject user = new JSONObject();
        try {

            // s1 is the player, with the stored avatar image; s2 to s4 carry the opponents'
            // indexes and names.
            JSONObject s1 = new JSONObject();
            s1.put("pp", PreferenceManager.getAvatarImage());
            s1.put("un", bottomUserName.getText().toString());
            s1.put("chips", 1);
            user.put("s1", s1);

            JSONObject s2 = new JSONObject();
            s2.put("pp", secondPlayerIndex);
            s2.put("un", GameConfig.playerNames[secondPlayerIndex]);
            s2.put("chips", 1);
            user.put("s2", s2);

            JSONObject s3 = new JSONObject();
            s3.put("pp", thirdPlayerIndex);
            s3.put("un", GameConfig.playerNames[thirdPlayerIndex]);
            s3.put("chips", 1);
            user.put("s3", s3);

            JSONObject s4 = new JSONObject();
            s4.put("pp", fourthPlayerIndex);
            s4.put("un", GameConfig.playerNames[fourthPlayerIndex]);
            s4.put("chips", 1);
            user.put("s4", s4);

        } catch (JSONException e) {
        }

        JSONArray result = new JSONArray();

        double[] totalScoreofPlayersInRound = new double[4];

        // Each entry is one round, and its totals add up every round up to and including it.
        for (int round = 0; round < roundScores.size(); round++) {
            try {
                HashMap<String, BigDecimal> scoreArr = roundScores.get(round);
                JSONObject gameRoundJ = new JSONObject();

                // Each round object has g1 to g4 for seats 1 to 4, holding that round's score as
                // rtotal and the sum of all rounds up to it as total.
                for (int g = 0; g < scoreArr.size(); g++) {
                    JSONObject m = new JSONObject();

                    m.put("rtotal", scoreArr.get("user" + (g + 1)));
                    BigDecimal total = BigDecimal.ZERO;

                    for (int t = 0; t <= round; t++) {
                        total = total.add(roundScores.get(t).get("user" + (g + 1)));
                    }

                    m.put("total", total);
                    // Only with roundNumber 5 are the running totals kept for the winner check;
                    // otherwise they stay zero.
                    if (roundNumber == 5) {
                        m.put("wc", baseBet);
                        
                        totalScoreofPlayersInRound[g] = total.doubleValue();
                    }

                    gameRoundJ.put("g" + (g + 1), m);
                }
                
                result.put(gameRoundJ);
                
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        
        JSONObject data = new JSONObject();
        Intent intent = new Intent(this, ScoreScreenSolo.class);
        intent.putExtra("isFromButton", fromButton);
        try {
            JSONObject data1 = new JSONObject();
            data1.put("user", user);
            data1.put("result", result);
            
            // Winners are computed only for a scored round with roundNumber 5 or more; any other
            // case is sent as a rematch.
            if (!makeScore || roundNumber < 5) {

                data1.put("game", "rematch");
            } else {
                JSONArray jArray = new JSONArray();
            
                // seatTotals keeps the seat order while the other copy is sorted to find the
                // highest total.
                double[] seatTotals = new double[4];
                
                for (int i=0 ; i<4 ; i++) {
                    seatTotals[i] = totalScoreofPlayersInRound[i];
                }
                
                // Sorting is ascending, so slot 3 holds the highest total; the copy in seatTotals
                // keeps the seat order.
                Arrays.sort(totalScoreofPlayersInRound);
                
                double[] sortedTotals = new double[4];
                
                for (int i=0 ; i<4 ; i++) {
                    sortedTotals[i] = totalScoreofPlayersInRound[i];
                }
                
                ArrayList<Integer> players = new ArrayList<Integer>();
                
                // Every seat whose total equals the highest is a winner, so ties share the win:
                // totals 3.2, -4, 5.1, 5.1 give seats 3 and 4.
                for (int i = 0; i < 4; i++) {
                    if (seatTotals[i] == sortedTotals[3]) {
                        players.add(i + 1);
                    }
                }
                
                // Only a win by seat 1 is recorded, with the number of winners as its share.
                for (int i=0 ; i< players.size() ; i++) {
                    
                    if (players.get(i) == 1) {
                        recordGameResult(players.get(i), players.size());
                    }
                    
                    jArray.put(players.get(i));
                    
                }
                
                data1.put("win", jArray);
                data1.put("game", "new");

                // The 8-second times are added only for a locked, scored round end.
                int delay_ms = 8000;
                if (isClickLocked) { 
                    intent.putExtra("time2", delay_ms);
                    intent.putExtra("time3", delay_ms);
                }
            }
            data1.put("time", 8000);
            data.put("data", data1);
        } catch (JSONException e) {
        }

        if (makeScore) {
            intent.putExtra("showAds", gameConfig.showAds);
        }

        intent.putExtra("IsFromWiFi", false);
        // The boot sent is the whole pot, four times baseBet.
        intent.putExtra("boot", String.valueOf(baseBet * 4));
        intent.putExtra("points", pointValueText.getText().toString());
        intent.putExtra("data", data.toString());
        intent.putExtra("IsRoundEnd", isClickLocked);
        
        startActivity(intent);

        // The score button, disabled when two cards were left, is enabled again 1000 ms after the
        // score screen opens.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                scoreButton.setEnabled(true);
                scoreButton.setAlpha(1.0f);
            }
        }, 1000);

        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }

    public TranslateAnimationSet animSet;

    public SquareProgressView progress;

    public TextView txt_chipcash;

    public TextView timeTxt;

    public ImageView card1;

    public ImageView chip_chest;

    public ConstraintLayout.LayoutParams imgParameter;

    public int cardVal;

    public boolean hasShowAd = true;

    public int curScore = 0;

    public boolean[] check_left_leval = new boolean[4];
    public boolean[] check_boot = new boolean[4];

    public boolean magic_btn_show = false;

    public boolean localMoveCard = false;

    public boolean isGameOpen = true;

    public int gameLossCount = 0;

    public int contCount = 0;

    public int stopHandValueShift = 0;

    /**
     * Records a finished game's result in the stored statistics and notifies the
     * dashboard and winner screen handlers.
     */
    public final void recordGameResult(int playerRank, int playersCount) {

        if (playerRank == 1) {
            GameConfig.gamesWon++;
            int gameWon = (int) PreferenceManager.getGameWonCount();
            gameWon += 1;

            // Each win also raises the stored first-time win count and the quest win count.
            long gameWonFirstTime = PreferenceManager.prefs.getLong("GameWonFirstTimeCount", 0);
            gameWonFirstTime += 1;
            PreferenceManager.prefs.edit().putLong("GameWonFirstTimeCount", gameWonFirstTime).commit();

            PreferenceManager.prefs.edit().putLong("GameWonCount", gameWon).commit();
            int game_Won_Quest = PreferenceManager.getQuestWonGame() + 1;
            PreferenceManager.prefs.edit().putInt("quest_wongame", game_Won_Quest).commit();

            int biggest = (int) PreferenceManager.getBiggestWin();

            int curWinChip = baseBet * 4;
            // commission is the pot shared among the tied winners: 400 / 2 = 200 for a two-way
            // tie. Only this amount is compared with BiggestWin.
            int commission = curWinChip / playersCount;
            long myChips = PreferenceManager.getChips();
            // The new chip total comes from scale, not from commission. Only commission
            // feeds BiggestWin. The chips are added as a long, past scale's int math.
            long totalChips = AnimationHelper.scale(baseBet, 4, playersCount, 0) + myChips;

            if (commission > biggest) {
                PreferenceManager.prefs.edit().putLong("BiggestWin", commission).commit();
                int bw = (int) PreferenceManager.getBiggestWin();
            }

            PreferenceManager.setChips(totalChips);

            long updatedChip = PreferenceManager.getChips();
            // The highest chip level ever held is raised when the new total passes it.
            if (updatedChip > PreferenceManager.getHighestChipLevel()) {
                PreferenceManager.setHighestChipLevel(updatedChip);
            }

            // Notify the dashboard
            Message msg_updateDB = new Message();
            msg_updateDB.what = 1033;
            if (DashBoard.uiHandler != null) {
                DashBoard.uiHandler.sendMessage(msg_updateDB);
            }
            gameLossCount = 0;
        } else {
            // A loss resets the stored win streak to 0 and raises gameLossCount.
            PreferenceManager.prefs.edit().putLong("GameWoncontinueCount", 0).commit();
            gameLossCount++;
        }

        long gc = PreferenceManager.getGameWonCount();
        long gc1 = PreferenceManager.getGamePlayCount();
        // Fires only on a win that makes the won count exactly 2, so message 333 goes out once, on
        // the second win, unless submit was already clicked.
        if (playerRank == 1 && PreferenceManager.getGameWonCount() == 2 && !PreferenceManager.isSubmitClicked()) {
            Message msg_new = new Message();
            msg_new.what = 333;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg_new);
            }
        }
        // Message 2020 goes to the winner screen once 20 or more games have been played with
        // exactly one win, unless submit was already clicked.
        if (PreferenceManager.getGamePlayCount() >= 20 && PreferenceManager.getGameWonCount() == 1 && !PreferenceManager.isSubmitClicked()) {
            Message msg_new = new Message();
            msg_new.what = 2020;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg_new);
            }
        }
    }

    /**
     * Shows a card view for each card in leftHand with its card background.
     */
    public static void showLeftHand(PlayingActivity activity) {
        // Hide all
        for (ImageView img : activity.cardViews) {
            img.setVisibility(View.GONE);
        }

        for (int i = 0; i < activity.leftHand.size(); i++) {
            for (int j = 0; j < allCardCodes.length; j++) {
                if (activity.leftHand.get(i).contains(allCardCodes[j])) {
                    // Cards whose string contains "K" take the per-suit background from
                    // hukumCardIds instead of cardDrawableIds.
                    if (activity.leftHand.get(i).contains("K")) {
                        activity.cardViews[i].setBackgroundResource(activity.hukumCardIds[j]);
                    } else {
                        activity.cardViews[i].setBackgroundResource(cardDrawableIds[j]);
                    }
                    activity.cardViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Plays the tapped card unless a trick animation is flagged. canCollect is armed for
     * playCardAt's one-shot end step, and canPlayCard goes false before the flight so no second
     * tap gets through. animating is cleared whether or not the card was played.
     */
    public final void playTappedCard(int index) {
        if (!animating) {
            soundManager.playButtonClick();
            canCollect = true;
            isClickLocked = false;
            canPlayCard = false;
            if (bottomHand.size() > 0) {
                for (int k = 0; k < allCardCodes.length; k++) {
                    if (bottomHand.get(index).contains(allCardCodes[k])) {
                        String chosen = bottomHand.get(index);
                    }
                }
            }
            playCardAt(index);
        }
        animating = false;
    }

    /**
     * Lets the seat after the dealer lead the first trick: 4 → 1, 1 or 5 → 2, 2 → 3, 3 → 4. Any
     * other value gives lead 0, for which playSeatCard does nothing.
     */
    public static void setSelectedSeat(PlayingActivity activity, int seat) {
        // Convert seat number to seat index
        int lead;
        switch (seat) {
            case 4: lead = 1; break;
            case 5:
            case 1: lead = 2; break;
            case 2: lead = 3; break;
            case 3: lead = 4; break;
            default: lead = 0;
        }
        activity.leadPlayerIndex = lead;
        activity.playSeatCard(lead);
    }



    /**
     * The label shrinks from three times its size to normal about its centre over 500 ms.
     */
    public final void playPopAnimation(TextView textView) {

        Animation scaleAnim = new ScaleAnimation(
                3f, 1f, 3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        scaleAnim.setFillAfter(false);
        scaleAnim.setDuration(500);

        textView.startAnimation(scaleAnim);
    }


    /**
     * Rate a hand roughly. Returns 1..5
     */
    public final int rateHand(ArrayList<String> hand) {
        // Each K card scores 30, and a card containing 14, 13, 12 or 11 scores 35, 25, 20 or 20,
        // so K-14 scores both, 65. Hand K-14, K-12, S-13, F-11, L-5 totals 65 + 50 + 25 + 20 =
        // 160.
        int aces = 0;
        int kings = 0;
        int queens = 0;
        int jacks = 0;
        int spades = 0;
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).contains("K")) {
                spades++;
            }
            if (hand.get(i).contains("14")) {
                aces++;
            }
            if (hand.get(i).contains("13")) {
                kings++;
            }
            if (hand.get(i).contains("12")) {
                queens++;
            }
            if (hand.get(i).contains("11")) {
                jacks++;
            }
        }

        int count = (spades * 30) + (aces * 35) + (kings * 25) + (queens * 20) + (jacks * 20);

        // Over 300 bids 5, over 250 bids 4, over 200 bids 3, over 150 bids 2, and anything else
        // bids 1. A total of 160 bids 2.
        if (count > 300) {
            count = 5;
        } else if (count > 250) {
            count = 4;
        } else if ((count > 200) && (count <= 250)) {
            count = 3;
        } else if ((count > 150) && (count <= 250)) {
            count = 2;
        } else {
            count = 1;
        }

        return count;
    }

    /**
     * Returns absolute X coordinate of the view in screen.
     */
    public final int getAbsoluteX(View view) {
        // As with getAbsoluteTop, the sum stops at the root view's direct child.
        if (view.getParent() == view.getRootView())
            return view.getLeft();
        else return view.getLeft() + getAbsoluteX((View) view.getParent());
    }

    /**
     * Recursively removes backgrounds and images from the child views.
     * Does nothing once more than 8 seconds have passed since lastAnimationTime.
     */
    public void clearViewBackgrounds(ViewGroup root) {
        if (SystemClock.elapsedRealtime() - lastAnimationTime > 8000) {
            return;
        }
        if (root == null) {
            return;
        }

        // Children are walked from last to first, recursing into groups, and every leaf loses its
        // background and, for images, its image. Each step has its own catch so one failing view
        // does not stop the rest.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View v = root.getChildAt(i);
            if (v instanceof ViewGroup) {
                clearViewBackgrounds((ViewGroup) v);
            } else if (v != null) {
                try {
                    if (v instanceof ImageView) {
                        try {
                            ((ImageView) v).setImageResource(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    v.setBackgroundResource(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows an alert dialog with OK and optional Buy Chips button (buy hidden).
     */
    public final void showAlertDialog(String message) {
        // Uses the same layout and sizes as the exit dialog, with only the OK button shown; OK
        // plays the click and closes it.
        final Dialog alertDgbox = new Dialog(this, R.style.Theme_Transparent);
        alertDgbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDgbox.setContentView(R.layout.alert_dialog);
        alertDgbox.setCancelable(false);

        alertDgbox.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        ConstraintLayout const_mainFrame = (ConstraintLayout) alertDgbox.findViewById(R.id.const_main_frame);
        ConstraintLayout const_Header = (ConstraintLayout) alertDgbox.findViewById(R.id.const_header);
        ConstraintLayout const_btnchain = (ConstraintLayout) alertDgbox.findViewById(R.id.const_btn_chain1);
        TextView title = (TextView) alertDgbox.findViewById(R.id.title);
        ImageView line = (ImageView) alertDgbox.findViewById(R.id.line);
        TextView txt_Message = (TextView) alertDgbox.findViewById(R.id.message);
        Button buttonOk = (Button) alertDgbox.findViewById(R.id.button1);
        Button buttonCancelRematch = (Button) alertDgbox.findViewById(R.id.button2);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(40f));
        txt_Message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30f));
        buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30f));
        buttonCancelRematch.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30f));

        title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        txt_Message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        buttonOk.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        buttonCancelRematch.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        title.setText(R.string.alert);
        txt_Message.setText(String.format("%s", message));
        buttonOk.setText(getResources().getString(R.string.ok_button));
        buttonCancelRematch.setText(getResources().getString(R.string.buy_chips));

        int defaultW = 180 * gameConfig.screenWidth / 1280;
        int defaultH = 80 * gameConfig.screenHeight / 720;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) const_Header.getLayoutParams();
        lp.topMargin = gameConfig.scaleHeight(20);
        const_Header.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) const_btnchain.getLayoutParams();
        lp.topMargin = gameConfig.scaleHeight(40);
        lp.bottomMargin = gameConfig.scaleHeight(30);
        const_btnchain.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        lp.topMargin = gameConfig.scaleHeight(10);
        title.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lp.height = gameConfig.scaleHeight(30);
        lp.rightMargin = lp.leftMargin = gameConfig.scaleWidth(40);
        line.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) txt_Message.getLayoutParams();
        lp.rightMargin = lp.leftMargin = gameConfig.scaleWidth(60);
        lp.topMargin = 40 * gameConfig.screenHeight / 720;
        txt_Message.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) buttonOk.getLayoutParams();
        lp.width = defaultW;
        lp.height = defaultH;
        lp.rightMargin = gameConfig.scaleWidth(20);
        buttonOk.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) buttonCancelRematch.getLayoutParams();
        lp.width = defaultW;
        lp.height = defaultH;
        lp.rightMargin = gameConfig.scaleWidth(20);
        buttonCancelRematch.setLayoutParams(lp);

        buttonCancelRematch.setVisibility(View.GONE);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                alertDgbox.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing, so no dialog is attached
        // to a closing window.
        if (!isFinishing()) {
            GameConfig.showFullScreenDialog(alertDgbox, this);
        }
    }

    /**
     * Called when user clicks the magic box to watch video. Shows the ad if one is ready.
     */
    public void onMagicBoxClicked(View v) {
        // The video collect turns off the ads flag that endRound forwards, and marks the 2x
        // collect as pending.
        gameConfig.showAds = false;
        gameConfig.logEvent("Magic Box", "Magic Video Collect");
        if (PreferenceManager.isNetworkConnected()) {
            // The pending flag makes playBootAnimation anchor the flying images to
            // magicCloseButton.
            gameConfig.is2xCollectPending = true;
            if (DashBoard.rewardedAdManager != null && DashBoard.rewardedAdManager.isLoading) {
                DashBoard.rewardedAdManager.showAd();
            }
        } else {
            gameConfig.showAlertDialog(this,
                    false,
                    getString(R.string.No_internet_msg),
                    getString(R.string.No_internet_title));
        }

        // The collect count is used as an index into boxRewards and list, so it must be 0 to 3.
        Log.e("CHECK_FIREBASE", AnimationHelper.newBuilder(" MainACtivity EVENT ")
                .append(boxRewards[PreferenceManager.getPlayingBonusCollectCount()]).append(" (")
                .append(formatTime(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]))
                .append(")").toString());
    }

    /**
     * Find lowest card in hand with a given suit
     */
    public final String findLowestCardOf(ArrayList<String> lst, String type) {
        // Cards are parsed as text around "-", with the number after the first dash. The search
        // starts above the ace (14), so any card of the suit qualifies. With no card of the suit,
        // the card at index 0 is returned, so lst must not be empty.
        int small = 15;
        int index = 0;
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).contains(type) && Integer.parseInt(lst.get(i).split("-")[1]) < small) {
                small = Integer.parseInt(lst.get(i).split("-")[1]);
                index = i;
            }
        }
        return lst.get(index);
    }

    /**
     * Find first card above value (used to find a card above a thrown card)
     */
    public final int findFirstCardAbove(ArrayList<String> lst, String type, int num) {
        // Returns the index of the first type card ranked above num, or 0 when none is. In a
        // sorted hand that is the cheapest card that wins: F-4, F-12, F-14 above 11 gives index 1.
        int id = 0;
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).contains(type) && Integer.parseInt(lst.get(i).split("-")[1]) > num) {
                id = i;
                break;
            }
        }
        return id;
    }

    /**
     * Start the bonus countdown timer for a given duration and update UI.
     */
    public void startBonusTimer(long milliseconds) {
        // The collect count must be 0 to 3 here too, since it indexes list and, on each tick,
        // timerLabels.
        long timer = boxDurations[PreferenceManager.getPlayingBonusCollectCount()];

        // milliseconds may be a remaining time from onResume, shorter than the box's full length.
        gameConfig.bonusTimerRunning = true;

        bonusReady = false;

        if (bonusFrame.getAnimation() != null) {
            bonusFrame.clearAnimation();
            Log.e("Animation", "BonustimerStart clearAnimation");
        }
        bonusFrame.setBackgroundResource(R.drawable.btn_gift_close_bottom);

        // A tick each second stores the time left in gameConfig, so onResume can continue from it,
        // and updates the board label and the current box's dialog label.
        countDownTimer = new CountDownTimer(milliseconds, 1000L) {

            public void onTick(long millisUntilFinished) {
                gameConfig.bonusTimeLeft = millisUntilFinished;
                bonusTimerText.setText(String.format("%s", formatTime(millisUntilFinished)));
                timerLabels[PreferenceManager.getPlayingBonusCollectCount()].setText(String.format("%s", formatTime(millisUntilFinished)));
            }

            // When time runs out, the open dialog is closed, the frame shows the collect text with
            // its animation and background, and all four dialog labels go back to their full
            // durations.
            public void onFinish() {
                Log.e("Animation", "BonustimerStart 11111  onFinish()");
                if (bonusDialog != null) {
                    if (bonusDialog.isShowing()) {
                        bonusDialog.dismiss();
                    }
                    bonusDialog = null;
                }
                bonusTimerText.setText(getResources().getString(R.string.collect));
                Log.e("Animation", "BonustimerStart 11111  onFinish() Collect>>>>>>");
                // bonusReady tells the rest of the screen that the box can be collected.
                bonusReady = true;

                bonusFrame.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.freechipanim22));
                bonusFrame.setBackgroundResource(R.drawable.bgtimer1new);
                // Resets all four labels to their full durations. magicBoxImages and timerLabels both
                // have length 4.
                for (int i = 0; i < magicBoxImages.length; i++) {
                    Log.e("Animation", "BonustimerStart 11111  onFinish() >2222222>>>>>");
                    timerLabels[i].setText(String.format("%s", formatTime(boxDurations[i])));
                }
            }
        }.start();
    }

    /**
     * Moves the box images from one point to another, centred on the button that was collected from.
     */
    public final void playBootAnimation(int x1, int y1, int x2, int y2) {
        // The bonus icon is disabled and faded while the box images fly.
        magicIcon.setEnabled(false);
        magicIcon.setAlpha(0.5f);

        Log.e("XandY", "   Boot Animation " + x1 + "  , " + y1 + "  ,  " + x2 + "   ,  " + y2);
        animSet = new TranslateAnimationSet();

        animSet.animations = new TranslateAnimation[boxImages.length];
        animSet.count = boxImages.length;

        int width = gameConfig.screenWidth * 70 / 1280;
        // The images are 70/1280 of the width wide and 100/1280 of the height high.
        int height = gameConfig.screenHeight * 100 / 1280;


        for (int j = 0; j < boxImages.length; j++) {
            imgParameter = (ConstraintLayout.LayoutParams) boxImages[j].getLayoutParams();

            // The images are anchored on the normal close button for a normal collect, or on
            // magicCloseButton for a pending 2x collect.
            if (gameConfig.bonusCollect) {
                imgParameter.leftToLeft = closeButton.getId();
                imgParameter.rightToRight = closeButton.getId();
                imgParameter.topToTop = closeButton.getId();
                imgParameter.bottomToBottom = closeButton.getId();
            } else if (gameConfig.is2xCollectPending) {
                imgParameter.leftToLeft = magicCloseButton.getId();
                imgParameter.rightToRight = magicCloseButton.getId();
                imgParameter.topToTop = magicCloseButton.getId();
                imgParameter.bottomToBottom = magicCloseButton.getId();
            }
            imgParameter.width = width;
            imgParameter.height = height;
            boxImages[j].setLayoutParams(imgParameter);
        }

        // prepare takes both x values first and then both y values.
        animSet.prepare(x1, x2, y1, y2);
        for (int j = 0; j < boxImages.length; j++) {
            boxImages[j].setVisibility(View.VISIBLE);
            boxImages[j].startAnimation(animSet.animations[j]);

            final int finalJ = j;
            animSet.animations[j].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    soundManager.playMagicCollect();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each image hides when it lands, and the chip count texts show the stored
                    // balance.
                    boxImages[finalJ].setVisibility(View.GONE);
                    chipCountText.setText(PreferenceManager.formatCompact(PreferenceManager.getChips()));

                    try {
                        if (gameConfig.bonusCollect) {
                            if (PreferenceManager.isShowAd() && PreferenceManager.nextAd() == 0) {
                                gameConfig.notifyDashboard();
                            }
                            gameConfig.bonusCollect = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 1500 ms after each landing, the bonus dialog is closed if it is still
                    // showing.
                    mainHandler.postDelayed(() -> {
                        Log.e("magicColle", ">>>>>>>>>111111111111111111>>>>>>");
                        if (magicDialog != null && magicDialog.isShowing()) {
                            PreferenceManager.dismissDialogSafely(magicDialog);
                            Log.e("magicColle", ">>>>>>>>>222222222222222>>>>>>");
                        }
                    }, 1500);

                    chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
