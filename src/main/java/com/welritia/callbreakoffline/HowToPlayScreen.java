/*
 * Runs a scripted tutorial round of the four-seat card game in one Activity. onCreate binds the
 * views, layoutScreen sizes them from a 1280x720 design, and the next button's tag moves the text
 * from htp1 to htp2 before dealCards animates the deal. Once the user holds 13 cards, playDemoStep
 * runs the bidding seat by seat, and showInstruction gives the first turn to onSlotSelected, which
 * throws fixed cards from cardOrder for seats 2 to 4 and opens the user's hand for seat 1. Every
 * throw adds to playedCards; at four cards scheduleFollowUp runs resolveTrick, which picks a seat
 * with findWinningSeat, animates the trick to it, updates that seat's label and hands it the next
 * turn. State is shared through fields such as handCards (index-aligned with myCards),
 * currentSuit, clickStage and cardThrowCount, and most delayed steps are posted on the static
 * uiHandler.
 */
package com.welritia.callbreakoffline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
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

import app.common.text.StringBuilderFactory;
import app.cyranix.ui.HideViewRunnable;
import app.cyranix.ui.HowToPlayAdvanceTask;
import app.cyranix.ui.HowToPlayLeftDealListener;
import app.cyranix.ui.HowToPlayTopDealListener;
import app.cyranix.ui.HowToPlayRightDealListener;
import app.cyranix.ui.HowToPlayLeftThrowListener;
import app.cyranix.ui.HowToPlayRightThrowListener;
import app.cyranix.ui.HowToPlayUpdateRunnable;
import app.cyranix.ui.HowToPlayValueRunnable;
import app.cyranix.ui.ImmersiveModeListener;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;
import app.util.AnimationHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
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
 * Tutorial screen that walks the player through a staged Call Break table: three named opponents
 * on the top, left and right, the user at the bottom, bidding and dealing shown step by step
 * through the next button and posted tasks.
 *
 * Tutorial activity that replays a short scripted round of the card game, driving each seat's card
 * throw from onSlotSelected and finishing with a congratulations dialog.
 *
 * Tutorial screen for the card table. layoutScreen sizes and places its views against a 1280x720
 * design, scaling widths by screenWidth and heights by screenHeight.
 */
public class HowToPlayScreen extends Activity implements View.OnClickListener {

	/**
	 * Shared across instances because it is static. onCreate builds it again for each instance, so
	 * its callback reads and writes the fields of the screen now shown.
	 */
	public static Handler uiHandler;
	public ImageView leftCardHide;
	public ImageView rightCardHide;
	public ImageView bottomCardHide;
	public TextView messageText;
	public ImageView rightUserTurnBg;
	public ImageView bottomUserTurnBg;
	/**
	 * Countdown timer created by startCountdown. It is cancelled and nulled when the countdown
	 * reaches zero, by resetTable, by startCountdown itself and by handler message 2020, so at
	 * most one countdown runs at a time.
	 */
	public Timer delayTimer;
	public ImageView topUserTurnBg;
	public ImageView leftUserTurnBg;
	/**
	 * resetTable cancels and nulls this timer when it is set; nothing else in this class schedules
	 * work on it.
	 */
	public Timer cardTimer;
	public ImageView rightUserDealer;
	public Button skipButton;
	public ImageView topUserDealer;
	public ImageView leftUserDealer;
	public ImageView bottomUserDealer;
	public ImageView topUserImage;
	public ImageView leftUserImage;
	public LinearLayout howNextLayout;
	public ImageView rightUserImage;
	public TextView bidSelectedTopText;
	public TextView tutorialText;
	public TextView bidSelectedBottomText;
	public Button nextButton;
	public TextView bidSelectedLeftText;
	public TextView bidSelectedRightText;
	public ImageView starIcon;
	/**
	 * Y position of the user's hand row, set in layoutScreen as baseY / 7 + (screenHeight -
	 * baseY). Dealt bottom cards translate from deckY down to this line, and playCard measures its
	 * drop from it.
	 */
	public int cardOriginY;
	public SoundManager soundManager;
	public SquareProgressView rightUserProgress;
	public SquareProgressView topUserProgress;
	/**
	 * Left margin of bottomCard, the user's spot on the table. playCard moves a hand card by
	 * cardCenterX minus that card's left margin, so the card lands here whatever its slot was.
	 */
	public int cardCenterX;
	public FrameLayout tableInfoFrame;
	public SquareProgressView bottomUserProgress;
	public SquareProgressView leftUserProgress;
	public FrameLayout boardLayer;
	public TextView rightUserBids;
	public int cardSelectX;
	public TextView leftUserBids;
	/**
	 * Top margin of bottomCard. playCard's vertical move is cardTargetY - cardOriginY, the
	 * distance from the hand row up to the table spot.
	 */
	public int cardTargetY;
	public TextView topUserBids;
	/**
	 * deckX and deckY are the top-left corner of the central deck stack where all 52 dealing cards
	 * sit before they fly out.
	 */
	public int deckX;
	public TextView bottomUserBids;
	public int deckY;
	/**
	 * cardStartX2/cardStartY2 are the left seat's card spot, cardStartX4/cardStartY4 the right
	 * seat's and cardStartY3 the top seat's. Deal animations end there and throw animations start
	 * there.
	 */
	public int cardStartX2;
	public ImageView bottomCard;
	public int cardStartX4;
	public LinearLayout topCardsLayout;
	public int cardStartY2;
	public int cardStartY4;
	public int cardStartY3;
	public ImageView centerImageRight;
	public DisplayImageOptions imageOptions;
	public ImageView topCardHide;
	public final String[] levelCodes = { "L-10-1", "L-12-1", "L-13-1", "L-5-1",
			"L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1" };
	/**
	 * When true, card throws animate; when false, playCard and the seat throws switch views at
	 * once. onResume sets it back to true.
	 */
	public boolean animated = true;
	/**
	 * Read only by showBidLabel for seat 1: false redraws and shows the user's hand, true hides
	 * every hand slot.
	 */
	public boolean cardsHidden = false;
	/**
	 * resolveTrick compares handCards.size() with this value. At 0 the end-of-round scoring runs
	 * only once the user's hand is empty.
	 */
	public int currentIndex = 0;
	/**
	 * Tells resetTable whether to keep dealCount. The handler sets it to true before messages 1017
	 * and 3001 call resetTable; while it stays false resetTable sets dealCount back to 0 first.
	 */
	public boolean keepRoundState = false;
	public int continueCount = 0;
	/**
	 * Duration asked for the scale part of each bottom deal animation, but the enclosing set's own
	 * duration of 300 ms is applied to its children.
	 */
	public int scaleDuration = 350;
	/**
	 * Tricks won by seats 1 to 4. updateScoreLabel increments one per trick and resetTable zeroes
	 * all four; the end-of-round scoring compares them with bid1 to bid4.
	 */
	public int seat1Tricks = 0;
	public int seat2Tricks = 0;
	public int seat3Tricks = 0;
	public int seat4Tricks = 0;
	/**
	 * Tutorial progress for the user's clicks. Stage 0 accepts only hand slot 7, stages 1 and 3
	 * only slot 6; a click at those stages moves the count up by one. Stage 2 becomes 3 in the
	 * delayed step that onSlotSelected(1) posts.
	 */
	public int clickStage = 0;
	/**
	 * Chooses which of a seat's three scripted cards in cardOrder is thrown. Only the seat 4
	 * branch of onSlotSelected increments it, so seats 2 and 3 read whatever value it holds when
	 * their turn comes.
	 */
	public int cardThrowCount = 0;
	/**
	 * Number of bidding turns taken in playDemoStep. When it reaches 4 the bidding ends and play
	 * starts through showInstruction; resetTable sets it back to 0.
	 */
	public int stepsDone = 0;
	/**
	 * Fade from full to half opacity started on each clicked button, card or seat image as press
	 * feedback.
	 */
	public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
	public boolean gameOver;
	/**
	 * The user's 13 hand slots. Slot i shows handCards.get(i), so every change to handCards has to
	 * be followed by resetHand to keep images and positions aligned.
	 */
	public ImageView[] myCards = new ImageView[13];
	/**
	 * The four dealing stacks, 13 views each, bound in onCreate and all laid out with the same
	 * parameters on the deck spot in layoutScreen.
	 */
	public ImageView[] leftAnimCards = new ImageView[13];
	public ImageView[] topAnimCards = new ImageView[13];
	public ImageView[] bottomAnimCards = new ImageView[13];
	public ImageView[] rightAnimCards = new ImageView[13];
	/**
	 * Face-up hand views for the three computer seats, built in layoutScreen and filled by
	 * showLeftHand, showTopHand and showRightHand.
	 */
	public ImageView[] leftHandViews = new ImageView[13];
	public ImageView[] topHandViews = new ImageView[13];
	public ImageView[] rightHandViews = new ImageView[13];
	/**
	 * Left margins of the hand slots. layoutScreen fills all 13; resetHand replaces the array with
	 * one whose length is the current hand size.
	 */
	public int[] cardLeftMargins = new int[13];
	/**
	 * Codes of the cards in the user's hand, filled one card per finished bottom deal animation
	 * and shrunk by removeCardAt.
	 */
	public ArrayList<String> handCards = new ArrayList<>();
	/**
	 * Built from PlayingActivity.allCardCodes in their given order with no shuffle, so the deal
	 * split in dealCards always gives each seat the same cards. resetTable clears it.
	 */
	public ArrayList<String> fullDeck = new ArrayList<>();
	public ArrayList<String> leftHand = new ArrayList<>();
	public ArrayList<String> topHand = new ArrayList<>();
	public ArrayList<String> rightHand = new ArrayList<>();
	/**
	 * Every card the user has played, added by playCard; startCountdown clears it.
	 */
	public ArrayList<String> pendingCards = new ArrayList<>();
	/**
	 * The user's 13 cards waiting to be dealt. Each finished bottom deal animation moves the first
	 * entry into handCards.
	 */
	public ArrayList<String> remainingDeck;
	/**
	 * Cards of the current trick in the order thrown. Index 0 is the card of the seat that led,
	 * which findWinningSeat relies on; resolveTrick clears the list.
	 */
	public ArrayList<String> playedCards = new ArrayList<>();
	/**
	 * Set by onSlotSelected(1) when the user's turn starts and cleared when the user's throw
	 * animation ends. updateCardButtons and onTutorialCardClicked refuse plays while it is false.
	 */
	public boolean canPlayCard;
	/**
	 * Base duration in ms for throws and trick collection; spin animations run animDuration - 50
	 * after a 50 ms offset so both parts end together.
	 */
	public long animDuration = 300;
	/**
	 * Seconds shown in the "Game starts in" message. resetTable sets it to 5 and the countdown
	 * timer decrements it once per tick.
	 */
	public int countdownSeconds;
	/**
	 * Suit prefix of the card that led the trick, or "N" when no card has led yet. playCard sets
	 * it from the first matched deck code; resetTable and resolveTrick reset it to "N".
	 */
	public String currentSuit = "N";
	/**
	 * Number of resetTable runs since it was last zeroed. A value of 2 or more after the increment
	 * skips the seat intro and deals at once.
	 */
	public int dealCount;
	/**
	 * Chips staked this round, copied from dataManager.bootAmount when the countdown ends on a
	 * first deal; saveGameStats and recordGameResult read it.
	 */
	public int betAmount;
	/**
	 * Seat that deals: 1 bottom (user), 2 left, 3 top, 4 right. The dealer icon, the first bidder
	 * and the first leader are all derived from it.
	 */
	public int dealerPosition = 4;
	/**
	 * Set when playCard starts a throw. The end listener does its work only while it is still true
	 * and clears it, so the removal and turn change happen once.
	 */
	public boolean cardAnimating;

    public TextView pointValueTitle;
    public LinearLayout roundLayout;
    public TextView watchModeText;
    public TextView tableInfoText;
    public TextView infoText1;
    public TextView infoText2;
    public RelativeLayout rightUserFrame;
    public Button closeTableInfoButton;
    public RelativeLayout bottomUserFrame;
    public ImageView tableHorizontalLine;
    public RelativeLayout topUserFrame;
    public RelativeLayout leftUserFrame;
    public LinearLayout topUserCardLayout;
    public LinearLayout leftUserCardLayout;
    public LinearLayout rightUserCardLayout;
    public FrameLayout bidSelectionPopup;
    public ImageView bottomUserImage;
    public LinearLayout tableInfoBackground;
    public ProgressBar topPicLoader;
    public Button[] bidButtons;
    public ProgressBar leftPicLoader;
    public ProgressBar rightPicLoader;
    public TextView tooltipText;
    public ImageView bidSelectGlow;
    public ProgressBar bottomPicLoader;
    public FrameLayout bidGlowFrame;
    public TextView bottomUserName;
    public TextView topUserName;
    public TextView leftUserName;
    public TextView rightUserName;
    public int leftCardY;
    public FrameLayout centerFrame;
    public int rightCardY;
    public ImageView topCard;
    public ImageView rightCard;
    public LinearLayout leftCardsLayout;
    public ImageView leftCard;
    public ImageView bottomUserBootAmount;
    public LinearLayout rightCardsLayout;
    public ImageView topUserBootAmount;
    public ImageView topCardTop;
    public ImageView leftUserBootAmount;
    public ImageView leftCardLeft;
    public ImageView rightUserBootAmount;
    public ImageView rightCardRight;
    public ImageView middleCard;
    public ImageView arrowHint;
    public LinearLayout bootValueFrame;
    /**
     * Indexes into GameConfig.playerNames and avatarIcons for the three computer seats, drawn from
     * 0 to 25 in onCreate and kept different from each other.
     */
    public int leftPlayerIndex;
    public TextView privateLabel;
    public int topPlayerIndex;
    public TextView maintenanceText;
    public int rightPlayerIndex;
    public ImageView topCardTurn;
    public TextView bootValueText;
    public ImageView leftCardTurn;
    public TextView bootValueTitle;
    public ImageView rightCardTurn;
    public TextView columnLabel;
    public ImageView bottomCardTurn;
    public ImageView betAmountChip;
    public TextView pointValueText;
    /**
     * When true, each computer seat's visible hand is redrawn after it throws.
     */
    public boolean autoPlay = false;
    public Random random = new Random();
    /**
     * One map per finished round with keys user1 to user4 holding that round's score; the
     * end-of-round block sums it for running totals and message 3001 clears it.
     */
    public ArrayList<HashMap<String, BigDecimal>> resultHistory = new ArrayList<>();
    /**
     * The user's bid, parsed from the tag of the pressed bid button and compared with seat1Tricks
     * in scoring and in the trick label.
     */
    public int bid1 = 0;
    public GameConfig dataManager = GameConfig.getInstance();
    /**
     * Ten coin images added to centerFrame and kept hidden.
     */
    public ImageView[] coinViews = new ImageView[10];
    /**
     * The four line views bound by the names line1 to line4.
     */
    public ImageView[] tableLines = new ImageView[4];
    // Returns false, so the touch is not consumed and the card's click listener still gets it.
    public View.OnTouchListener cardTouchListener = (view, event) -> false;
    /**
     * Routes every hand-slot click to onTutorialCardClicked, which decides whether the click fits
     * the current tutorial stage. onDestroy drops the reference.
     */
    public View.OnClickListener cardClickListener = view -> onTutorialCardClicked(this, view);

    /**
     * Nine scripted cards for the computer seats: the left seat takes entries 0 to 2, the top seat
     * 3 to 5 and the right seat 6 to 8, each chosen by cardThrowCount.
     */
    public final String[] cardOrder = {"L-10-1", "L-12-1", "L-13-1", "L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1","L-6-1"};
    /**
     * Trump ("K") card images, index-aligned with PlayingActivity.allCardCodes and cardDrawableIds.
     * The same table as PlayingActivity.hukumCardIds, which is an instance field there.
     */
    public final int[] hukumCardIds = {R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_2, R.drawable.card_hukum_c_3, R.drawable.card_hukum_c_4, R.drawable.card_hukum_c_5, R.drawable.card_hukum_c_6, R.drawable.card_hukum_c_7, R.drawable.card_hukum_c_8, R.drawable.card_hukum_c_9, R.drawable.card_hukum_c_10, R.drawable.card_hukum_c_11, R.drawable.card_hukum_c_12, R.drawable.card_hukum_c_13, R.drawable.card_hukum_f_1, R.drawable.card_hukum_f_2, R.drawable.card_hukum_f_3, R.drawable.card_hukum_f_4, R.drawable.card_hukum_f_5, R.drawable.card_hukum_f_6, R.drawable.card_hukum_f_7, R.drawable.card_hukum_f_8, R.drawable.card_hukum_f_9, R.drawable.card_hukum_f_10, R.drawable.card_hukum_f_11, R.drawable.card_hukum_f_12, R.drawable.card_hukum_f_13, R.drawable.card_hukum_k_1, R.drawable.card_hukum_k_2, R.drawable.card_hukum_k_3, R.drawable.card_hukum_k_4, R.drawable.card_hukum_k_5, R.drawable.card_hukum_k_6, R.drawable.card_hukum_k_7, R.drawable.card_hukum_k_8, R.drawable.card_hukum_k_9, R.drawable.card_hukum_k_10, R.drawable.card_hukum_k_11, R.drawable.card_hukum_k_12, R.drawable.card_hukum_k_13, R.drawable.card_hukum_l_1, R.drawable.card_hukum_l_2, R.drawable.card_hukum_l_3, R.drawable.card_hukum_l_4, R.drawable.card_hukum_l_5, R.drawable.card_hukum_l_6, R.drawable.card_hukum_l_7, R.drawable.card_hukum_l_8, R.drawable.card_hukum_l_9, R.drawable.card_hukum_l_10, R.drawable.card_hukum_l_11, R.drawable.card_hukum_l_12, R.drawable.card_hukum_l_13};

    /**
     * Per-seat flags that startCountdown resets to false for a new round.
     */
    public boolean[] cardsSelected = new boolean[4];
    /**
     * Bid values of seats 2 to 4 come from calculateHandScore in playDemoStep, not from the number
     * shown in their bid label.
     */
    public int bid2 = 0;

    /**
     * Left margins of leftCard and rightCard, the table spots where the left and right seats'
     * thrown cards land.
     */
    public int leftCardX;
    public int rightCardX;
    public SquareProgressView userTimer;
    public int cardTargetX3;
    public SquareProgressView opponentTimer;
    public TextView titleText;
    public int cardTargetY3;
    public TextView infoText;
    public int cardStartX3;
    public LinearLayout contentLayout;
    public int selectedIndex;
    public int turnIndex;
    /**
     * The glow frame animation currently running on one seat's turn background; showGlow stops it
     * before starting the next.
     */
    public AnimationDrawable animation;
    /**
     * Three hidden images added to bottomUserFrame in layoutScreen; onDestroy clears their
     * drawables.
     */
    public ImageView[] bottomFrameCards = new ImageView[3];

    /**
     * topCardX/topCardY mark the top seat's table spot. leftWinnerX and bottomWinnerX are the X
     * targets used when seat 2 or seat 1 collects a trick.
     */
    public int topCardX, topCardY, leftWinnerX, bottomWinnerX;

    public DisplayImageOptions audioHelper;
    public final String[] lowHandCodes = { "L-10-1", "L-12-1", "L-13-1", "L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1" };

    /**
     * Per-seat flags cleared by startCountdown at the start of each round.
     */
    public boolean[] seatReady = new boolean[4];
    public boolean[] seatBidDone = new boolean[4];
    public boolean[] seatPlayed = new boolean[4];
    public int bid3 = 0, bid4 = 0;
    /**
     * Winning seat of the last resolved trick; resolveTrick sets it to 0 while it computes and to
     * the winner afterwards.
     */
    public int trickWinner;

    public int stateValue;
    public int turnValue;
    public int countValue;
    /**
     * Full card size in pixels, set in layoutScreen from the screen width; resetHand and
     * highlightCard size the hand slots from it.
     */
    public float cardHeight;
    public float cardWidth;
    public final String[] labelCodes = {"L-10-1","L-12-1","L-13-1","L-5-1","L-8-1","L-9-1","L-3-1","L-4-1","L-6-1"};
    /**
     * Seat that leads the trick, set by showInstruction. findWinningSeat uses it to turn a
     * position in playedCards into a seat, and bringCardsToFront uses it to pick the drawing
     * order.
     */
    public int instructionStep;

	/**
	 * Size of each seat's avatar frame: 110/1280 of the screen width, with the height at 155/110
	 * of that.
	 */
	public int iconHeight = 0;
	public int iconWidth = 0;

	public TextView bidMsgText;

	/**
	 * Three hidden images per seat frame, created in layoutScreen next to bottomFrameCards.
	 */
	public ImageView[] leftFrameCards = new ImageView[3], topFrameCards = new ImageView[3], rightFrameCards = new ImageView[3];

	/**
	 * Computed when the object is built, before onCreate, so GameConfig must already hold the
	 * screen width. For a 1280-wide screen it is 160.
	 */
	public int baseY = dataManager.screenWidth * 160 / 1280;

	/**
	 * Layout parameters of the four avatar images, captured in layoutScreen so their sizes can be
	 * set in one place.
	 */
	public RelativeLayout.LayoutParams leftUserImageParams,
			topUserImageParams, rightUserImageParams, bottomUserImageParams;

	/**
	 * Seat-area parameters built in layoutScreen from the seat size and per-seat margins.
	 */
	public FrameLayout.LayoutParams leftSeatParams,

			bottomSeatParams,

			topSeatParams,

			rightSeatParams;

	/**
	 * Size of the small face-down cards beside each seat, derived in layoutScreen from the full
	 * card height.
	 */
	public float cardHeightScaled, cardWidthScaled;

    /**
     * Fully transparent colour filter, so applying it removes any dimming from a card.
     */
    public int enabledColor = Color.argb(0, 0, 0, 0);
    /**
     * Half-opaque grey filter that marks a card the user may not play.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    /**
     * Time of the last accepted card click; clicks within 100 ms of it are ignored.
     */
    public long lastClickTime = 0;

    /**
     * Selects the bid formula in calculateHandScore: 1 gives a bid from 1 to 5, any other value a
     * score from 300 to 500.
     */
    public int gameMode = 1;

		/**
		 * Throws the user's card at index: records it in playedCards and pendingCards, fixes the
		 * led suit if none is set, loads its image and animates the hand slot onto the table spot.
		 * When the animation ends the card leaves the hand, and either the trick is resolved
		 * (fourth card) or the left seat gets the turn.
		 */
		public final void playCard(final int index) {
				soundManager.playThrowCard();
				cardAnimating = true;
			
				final ImageView view = myCards[index];
				view.setDrawingCacheEnabled(true);
				// index must be valid in both handCards and myCards; resetHand keeps them aligned.
				String code = handCards.get(index);
				playedCards.add(code);
				pendingCards.add(code);

				// index of the first deck code found in the card; 0 when none matches
				int arrayPosition = 0;
				// Finds the first deck code contained in the played code. Its position picks the
				// image in both image arrays, and when no suit is led yet the text before its
				// first '-' becomes currentSuit.
				for (int arrP = 0; arrP < PlayingActivity.allCardCodes.length; arrP++) {
					if (!code.contains(PlayingActivity.allCardCodes[arrP])) {
						continue;
					}
					if (currentSuit.equals("N")) {
						currentSuit = PlayingActivity.allCardCodes[arrP].split("-")[0];
					}
					arrayPosition = arrP;
					break;
				}

				// bottomCard gets the played card's image but stays hidden; removeCardAt shows it
				// on the table spot once the throw ends.
				bottomCard.setVisibility(View.INVISIBLE);
				// Codes containing "K" take their image from hukumCardIds and all others from
				// PlayingActivity.cardDrawableIds, using the same slot index in both arrays.
				if (code.contains("K")) {
					view.setImageResource(hukumCardIds[arrayPosition]);
					bottomCard.setImageResource(hukumCardIds[arrayPosition]);
				} else {
					view.setImageResource(PlayingActivity.cardDrawableIds[arrayPosition]);
					bottomCard.setImageResource(PlayingActivity.cardDrawableIds[arrayPosition]);
				}
				bottomCard.setVisibility(View.GONE);

				// Translate deltas are relative to the view's own position. With cardCenterX 575
				// and a slot margin of 300 the card moves 275 px right; the drop is cardTargetY -
				// cardOriginY.
				float destinationX = cardCenterX - cardLeftMargins[index];
				float destinationY = cardTargetY - cardOriginY;

				PrintStream out = System.out;
				playedCards.size();
				PrintStream out1 = System.out;

				AnimationSet animationSet = new AnimationSet(true);
				animationSet.setInterpolator(new LinearInterpolator());

				// Half-turn spin about the card's centre; starting it 50 ms late and running it
				// animDuration - 50 ms makes it finish with the 300 ms move.
				final Animation spinAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				spinAnim.setStartOffset(50);
				spinAnim.setInterpolator(new LinearInterpolator());
				spinAnim.setDuration(animDuration - 50);
				animationSet.addAnimation(spinAnim);

				final Animation animation = new TranslateAnimation(0, destinationX, 0, destinationY);
				animation.setDuration(animDuration);
				animation.setInterpolator(new LinearInterpolator());
				animationSet.addAnimation(animation);
				// Without fill-after the slot snaps back when the animation ends; removeCardAt and
				// resetHand then rebuild the hand without it.
				animationSet.setFillAfter(false);
				
				animationSet.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {}

					@Override
					public void onAnimationRepeat(Animation arg0) {}

					@Override
					public void onAnimationEnd(Animation arg0) {
						// cardAnimating ensures the hand update and turn change run once per throw
						// even if the listener fires again.
						if (cardAnimating) {
							cardAnimating = false;
							canPlayCard = false;

							tableInfoFrame.bringToFront();

							// canPlayCard is now false, so this disables every hand card until the
							// user's next turn.
							updateCardButtons();
							removeCardAt(index);

							// With four cards on the table the trick is resolved after
							// animDuration / 2 and advanceTutorial runs after 1 s; otherwise the
							// left seat (2) plays next.
							if (playedCards.size() == 4) {
								scheduleFollowUp(HowToPlayScreen.this);
								new Handler().postDelayed(new Runnable() {
								    @Override
								    public void run() {
								    	advanceTutorial(HowToPlayScreen.this);
								    }
								}, 1000);
								
							} else {
								onSlotSelected(2);
							}
						}
						
						view.bringToFront();
						boardLayer.invalidate();
						
						// Rebuilds the hand layout and sorted images after the removal, then
						// restores the table cards' drawing order.
						resetHand();
						
						bringCardsToFront();
				
						PrintStream out2 = System.out;
					}
				});
				
				if (animated) {
					view.bringToFront();
					view.startAnimation(animationSet);
				} else {
					// No animation
					if (cardAnimating) {
						cardAnimating = false;
						removeCardAt(index);
					}

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							view.bringToFront();
							boardLayer.invalidate();
						}
							}, animDuration / 2);
			
					// For animDuration 300 this reset runs at 270 ms, just before a full throw
					// would have ended.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							resetHand();
						}
					}, animDuration - animDuration / 10);
				}
			}

	/**
	 * Deals a fixed, unshuffled deck: the first 52 codes are split into four hands of 13 and the
	 * 52 dealing cards reappear on the deck spot. For each i it posts four deal animations at i *
	 * 100 ms. Each finished bottom animation moves one card into handCards, and the 13th starts
	 * the bidding at the seat after the dealer.
	 */
	public final void dealCards() {
		int cardsHoldSpeed = 100;

		messageText.setVisibility(View.VISIBLE);
		messageText.setText(getResources().getString(R.string.dealing_card));

		// A fresh list, so cards left over from an earlier deal are not dealt again.
		remainingDeck = new ArrayList<String>();

		// fullDeck is only appended to here; resetTable empties it so the split below reads the
		// same 52 codes each time.
		for (int i = 0; i < PlayingActivity.allCardCodes.length; i++) {
			fullDeck.add(PlayingActivity.allCardCodes[i]);
		}
		String deckLog = ">>>>>>   full deck array = " + fullDeck;
		String shuffledDeckLog = ">>>>>>   full deck array,,,,,,,shuffled= " + fullDeck;
		
		
		// Slices of 13: indexes 0-12 wait in remainingDeck for the user, 13-25 go to the left
		// seat, 26-38 to the top and 39-51 to the right. The deck code array must hold at least 52
		// entries.
		for (int ind = 0; ind < 13; ind++) {
			remainingDeck.add(fullDeck.get(ind));
			leftHand.add(fullDeck.get(ind + 13));
			topHand.add(fullDeck.get(ind + 26));
			rightHand.add(fullDeck.get(ind + 39));
		}

		
		// The computer hands are sorted once here; the user's hand is sorted by resetHand as it
		// grows.
		leftHand = sortCards(leftHand);
		topHand = sortCards(topHand);
		rightHand = sortCards(rightHand);

		setTurnCardsVisible(false);
		
		// Clears leftover animations and makes all four dealing stacks visible on the deck spot
		// before the staggered deal starts.
		for (int i = 0; i < bottomAnimCards.length; i++) {
			if (bottomAnimCards[i].getAnimation() != null) {
				bottomAnimCards[i].clearAnimation();
			}
			
			if (leftAnimCards[i].getAnimation() != null) {
				leftAnimCards[i].clearAnimation();
			}
			
			if (topAnimCards[i].getAnimation() != null) {
				topAnimCards[i].clearAnimation();
			}
			
			if (rightAnimCards[i].getAnimation() != null) {
				rightAnimCards[i].clearAnimation();
			}
			
			bottomAnimCards[i].setAnimation(null);
			bottomAnimCards[i].setVisibility(View.VISIBLE);

			leftAnimCards[i].setAnimation(null);
			leftAnimCards[i].setVisibility(View.VISIBLE);

			topAnimCards[i].setAnimation(null);
			topAnimCards[i].setVisibility(View.VISIBLE);
			
			rightAnimCards[i].setAnimation(null);
			rightAnimCards[i].setVisibility(View.VISIBLE);
		}
		
		boardLayer.invalidate();
	
		for (int i = 0; i < bottomAnimCards.length; i++) {

			// With no uiHandler no deal animation is posted, so the hand never fills and the
			// bidding never starts.
			if (uiHandler != null) {
				final int cardIndex = i;

				// Staggered by 100 ms per card, so the 13th card of each seat starts at 1200 ms.
				uiHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

					final TranslateAnimation distY;
						
					// Tween animation on the bottom card
					
					AnimationSet animSet = new AnimationSet(true);
					// The bottom card shrinks to a tenth of its size about its centre while it
					// slides to the hand row, so it seems to merge into the hand.
					Animation scaleAnim = new ScaleAnimation(1f, 0.1f, 1f, //
							0.1f, Animation.RELATIVE_TO_SELF, 0.5f,//
							Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnim.setFillAfter(true);
						scaleAnim.setDuration(scaleDuration);
						animSet.addAnimation(scaleAnim);

						
						// Positive delta from the deck spot down to the hand row.
						float delY = cardOriginY - deckY;
						
						distY = new TranslateAnimation(0, 0, 0, delY);
						
						distY.setDuration(300);
						animSet.addAnimation(distY);

						animSet.setFillAfter(false);
						// A set's duration is applied to its child animations, so both the scale
						// and the slide last 300 ms.
						animSet.setDuration(300);

						bottomAnimCards[cardIndex].startAnimation(animSet);
							
						// The listener goes on the scale child, which starts and ends with the
						// set, so the deal sound plays at start and the card transfer happens at
						// the end.
						Animation an = animSet.getAnimations().get(0);
						an.setAnimationListener(new Animation.AnimationListener() {
								
							@Override
							public void onAnimationStart(Animation animation) {
								soundManager.playDealtCard();
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {}
								
							@Override
							public void onAnimationEnd(Animation animation) {
								PrintStream out = System.out;
								// The size check skips the transfer once all 13 cards are in the
								// hand.
								if (remainingDeck.size() > 0) {
									handCards.add(remainingDeck.get(0));
									String handLog = ">>>>>>>>>>  HHHHHHHHHHH  mycard =2  " + handCards;
									PrintStream out1 = System.out;
									remainingDeck.remove(0);
								}
									
								// Lays out the hand with the new card so the user sees it grow one
								// card at a time.
								resetHand();

								// The 13th card ends the deal: the dealing stacks, the centre
								// images and the message are hidden before bidding begins.
								if (handCards.size() >= 13) {
									for (int di = 0; di < bottomAnimCards.length; di++) {
										if (bottomAnimCards[di].getAnimation() != null) {
											bottomAnimCards[di].clearAnimation();
										}
										bottomAnimCards[di].setVisibility(View.GONE);
									}
									setHowToPlayImagesVisible(HowToPlayScreen.this, false);

									centerImageRight.setVisibility(View.GONE);
									messageText.setVisibility(View.GONE);

									
									int selectedCardIndex = 0;
									int dealer = dealerPosition;
									
									// The first bidder is the seat after the dealer: dealer 4
									// gives 1, dealer 1 or 5 gives 2, dealer 2 gives 3 and dealer
									// 3 gives 4. With the default dealer 4 the user bids first.
									switch (dealer) {
									case 4:
										selectedCardIndex = 1;
										break;
									case 1:
									case 5:
										selectedCardIndex = 2;
										break;
									case 2:
										selectedCardIndex = 3;
										break;
									case 3:
										selectedCardIndex = 4;
										break;
									}
									
									playDemoStep(selectedCardIndex);
								}
							}
						});

						}

				}
						, i * cardsHoldSpeed);

					uiHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							AnimationSet animSet2 = new AnimationSet(true);
							
							// The left seat's card turns a quarter turn counter-clockwise while it
							// travels from the deck to cardStartX2/cardStartY2.
							RotateAnimation rotateLeft = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							rotateLeft.setDuration(200);
							animSet2.addAnimation(rotateLeft);
							
							float delY = cardStartY2 - deckY;
							
							float delX = cardStartX2 - deckX;
							
							TranslateAnimation ta = new TranslateAnimation(0, delX, 0, delY);
							ta.setDuration(200);
							
							animSet2.addAnimation(ta);
							animSet2.setFillAfter(false);
							animSet2.setDuration(200);
							leftAnimCards[cardIndex].startAnimation(animSet2);

							Animation an2 =animSet2.getAnimations().get(0);
						
							an2.setAnimationListener(new HowToPlayLeftDealListener(
									HowToPlayScreen.this));

						}
					}
							, i * cardsHoldSpeed);

					uiHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							// The top seat's card only moves vertically, from deckY up to
							// cardStartY3, with no rotation.
							float delY = cardStartY3 - deckY;
							
							TranslateAnimation distY1 = new TranslateAnimation(0, 0, 0,
									delY);

							distY1.setDuration(200);

							distY1.setFillAfter(false);

							topAnimCards[cardIndex].startAnimation(distY1);
					
							distY1.setAnimationListener(new HowToPlayTopDealListener(HowToPlayScreen.this));
							
						}

					}
							, i * cardsHoldSpeed);
					
					uiHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							AnimationSet animSet2 = new AnimationSet(true);
							// The right seat's card turns a quarter turn clockwise on its way to
							// cardStartX4/cardStartY4.
							RotateAnimation rotateRight = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							rotateRight.setDuration(200);
							animSet2.addAnimation(rotateRight);
							
							
							float delY = cardStartY4 - deckY;
							
							float delX = cardStartX4 - deckX;
							
							TranslateAnimation ta = new TranslateAnimation(0, delX, 0, delY);
							ta.setDuration(200);
							
							animSet2.addAnimation(ta);
							animSet2.setFillAfter(false);
							animSet2.setDuration(200);
							rightAnimCards[cardIndex].startAnimation(animSet2);
									
							Animation an2 = animSet2.getAnimations().get(0);
							an2.setAnimationListener(new HowToPlayRightDealListener(HowToPlayScreen.this));
							
						}

					}
							, i * cardsHoldSpeed);
				}
			}
	}

	/**
	 * Records a round start in saved stats: SmartCount and GamePlayCount go up by one, ChipsWin is
	 * set to four stakes and the stake leaves the chip balance. With a bet of 100 and 1000 chips,
	 * ChipsWin becomes 400 and chips become 900.
	 */
	public final void saveGameStats() {
		int smartCount = PreferenceManager.getSmartCount() + 1;
		PreferenceManager.prefs.edit().putInt("SmartCount", smartCount).commit();

		// When more than 10 rounds are counted and continueCount is below 5, continueCount goes
		// back to 0.
		if (PreferenceManager.getSmartCount() > 10 && continueCount < 5) {
			continueCount = 0;
		}

		// ChipsWin is zeroed first and then overwritten with four times the stake.
		PreferenceManager.setChipsWin(0L);
		long chips = PreferenceManager.getChips();
		int bet = betAmount;

		PreferenceManager.setChipsWin(bet * 4);
		PrintStream out = System.out;
		PreferenceManager.getChipsWin();
		PrintStream out1 = System.out;

		PreferenceManager.setChips(chips - bet);

		PreferenceManager.getChips();

		// The stored count passes through an int cast before the increment.
		long gamePlayCount = (int) PreferenceManager.getGamePlayCount() + 1;
		PreferenceManager.prefs.edit().putLong("GamePlayCount", gamePlayCount).commit();
	}
	
	/**
	 * Clears the round: trick counts, hands, deck, bid labels, glows, face-down cards, timers and
	 * hand views are reset and the dealer icon moves to dealerPosition. dealCount then decides the
	 * next step: a second or later deal counts down without reshuffle and deals at once, and a
	 * first deal plays the seat intro and a 5-second countdown.
	 */
	public final void resetTable() {
		setTurnCardsVisible(false);


		countdownSeconds = 5000;
		countdownSeconds = 5;
		// The three assignments leave countdownSeconds at 5.
		countdownSeconds = Math.round(countdownSeconds);

		// Read before anything else is reset; false means dealCount goes back to 0 below, so this
		// call takes the intro path.
		boolean fromBefore = keepRoundState;

		stepsDone = 0;
		seat1Tricks = 0;
		seat2Tricks = 0;
		seat3Tricks = 0;
		seat4Tricks = 0;
		if (fullDeck.size() > 0) {
			fullDeck.clear();
		}

		canPlayCard = false;
		stepsDone = 0;

		gameOver = false;
		if (handCards != null) {
			handCards.clear();
		}
		if (leftHand != null) {
			leftHand.clear();
		}
		if (topHand != null) {
			topHand.clear();
		}
		if (rightHand != null) {
			rightHand.clear();
		}

		leftUserDealer.setVisibility(View.INVISIBLE);
		topUserDealer.setVisibility(View.INVISIBLE);
		rightUserDealer.setVisibility(View.INVISIBLE);
		bottomUserDealer.setVisibility(View.INVISIBLE);
		
		if (fromBefore == false) {
			dealCount = 0;
		}
		
		if (cardTimer != null) {
			cardTimer.cancel();
			cardTimer = null;

		}

		// The star's animation is cancelled inside a try block so a failure there cannot stop the
		// rest of the reset.
		if ((starIcon.getAnimation()) != null) {
			try {
				starIcon.getAnimation().cancel();
				starIcon.getAnimation().reset();
				starIcon.clearAnimation();
			} catch (Exception e) {
			}
		}
		starIcon.setVisibility(View.INVISIBLE);
		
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
		
		
		starIcon.setVisibility(View.INVISIBLE);
		topUserProgress.setVisibility(View.GONE);
		rightUserProgress.setVisibility(View.GONE);
		bottomUserProgress.setVisibility(View.GONE);
		leftUserProgress.setVisibility(View.GONE);
		leftUserTurnBg.setVisibility(View.INVISIBLE);
		rightUserTurnBg.setVisibility(View.INVISIBLE);
		topUserTurnBg.setVisibility(View.INVISIBLE);
		bottomUserTurnBg.setVisibility(View.INVISIBLE);
		bottomUserBids.setText("");
		leftUserBids.setText("");
		rightUserBids.setText("");
		topUserBids.setText("");

		bidSelectedBottomText.setVisibility(View.INVISIBLE);
		bidSelectedTopText.setVisibility(View.INVISIBLE);
		bidSelectedLeftText.setVisibility(View.INVISIBLE);
		bidSelectedRightText.setVisibility(View.INVISIBLE);
		if (bottomCardHide.getAnimation() != null) {
			bottomCardHide.clearAnimation();
		}
		if (leftCardHide.getAnimation() != null) {
			leftCardHide.clearAnimation();
		}
		

		if (topCardHide.getAnimation() != null) {
			topCardHide.clearAnimation();
		}
		if (rightCardHide.getAnimation() != null) {
			rightCardHide.clearAnimation();
		}
		
		bottomCardHide.setVisibility(View.GONE);
		leftCardHide.setVisibility(View.GONE);
		topCardHide.setVisibility(View.GONE);
		rightCardHide.setVisibility(View.GONE);
		currentSuit = "N";

		if (delayTimer != null) {
			delayTimer.cancel();
			delayTimer = null;
		}
		

		for (int i = 0; i < topHandViews.length; i++) {
			topHandViews[i].setVisibility(View.GONE);
			leftHandViews[i].setVisibility(View.GONE);
			rightHandViews[i].setVisibility(View.GONE);
		}
		
		// Copied into a final local for the runnable; the same seat-to-icon mapping is used in
		// onClick.
		final int dealer = dealerPosition;

		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				leftUserDealer.setBackgroundResource(R.drawable.ic_dealer);
				topUserDealer.setBackgroundResource(R.drawable.ic_dealer);
				rightUserDealer.setBackgroundResource(R.drawable.ic_dealer);
				bottomUserDealer.setBackgroundResource(R.drawable.ic_dealer);
				// Dealer 2 shows the left icon, 3 the top, 4 the right and 1 the bottom. Any other
				// value leaves all four icons hidden as they were set above.
				if (dealer == 2) {
					leftUserDealer.setVisibility(View.VISIBLE);

					leftUserDealer.bringToFront();
					topUserDealer.setVisibility(View.INVISIBLE);
					rightUserDealer.setVisibility(View.INVISIBLE);
					bottomUserDealer.setVisibility(View.INVISIBLE);
				} else if (dealer == 3) {
					leftUserDealer.setVisibility(View.INVISIBLE);
					topUserDealer.setVisibility(View.VISIBLE);

					topUserDealer.bringToFront();
					rightUserDealer.setVisibility(View.INVISIBLE);
					bottomUserDealer.setVisibility(View.INVISIBLE);
				} else if (dealer == 4) {
					leftUserDealer.setVisibility(View.INVISIBLE);
					topUserDealer.setVisibility(View.INVISIBLE);
					rightUserDealer.setVisibility(View.VISIBLE);
					rightUserDealer.bringToFront();
					bottomUserDealer.setVisibility(View.INVISIBLE);
				} else if (dealer == 1) {
					leftUserDealer.setVisibility(View.INVISIBLE);
					topUserDealer.setVisibility(View.INVISIBLE);
					rightUserDealer.setVisibility(View.INVISIBLE);
					
					bottomUserDealer.setVisibility(View.VISIBLE);
					bottomUserDealer.bringToFront();
				}
				
			}
		});
		
		// On the first call dealCount becomes 1 and the intro runs; after message 1017 keeps state
		// it becomes 2 and the deal starts with no countdown.
		dealCount += 1;
		if (dealCount >= 2) {
			startCountdown(false);
		} else {
			// Zero-length scale animations with fill-after, so each avatar appears at full size at
			// its delay.
			final Animation leftSeatAppear = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			leftSeatAppear.setFillAfter(true);
			leftSeatAppear.setDuration(0);

			final Animation topSeatAppear = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			topSeatAppear.setFillAfter(true);
			topSeatAppear.setDuration(0);

			final Animation rightSeatAppear = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rightSeatAppear.setFillAfter(true);
			rightSeatAppear.setDuration(0);

			// The delayed intro steps need a handler, so one is created if the static field is
			// still null.
			if (uiHandler == null) {
				uiHandler = new Handler();
			}

			// Avatars appear one after another at 300, 600 and 900 ms, and the countdown with
			// reshuffle starts at 1200 ms.
			uiHandler.postDelayed(
					new Runnable() {

						@Override
						public void run() {

							leftUserImage.startAnimation(leftSeatAppear);
						}
					}, animDuration);

			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					topUserImage
							.startAnimation(topSeatAppear);

				}
			}, animDuration * 2);

			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					rightUserImage.startAnimation(rightSeatAppear);

				}
			}, animDuration * 3);

			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					startCountdown(true);
				}
			}, animDuration * 4);

		}
	}
	
	/**
	 * Handles the skip and next buttons; every other registered view only gets the fade. Skip ends
	 * the tutorial. Next moves from htp1 to htp2 and, at htp2, hides the panel, shows the dealer
	 * icon and deals. Tags htp3 and htp4 are advanced elsewhere, so next does nothing at those
	 * steps.
	 */
	@Override
	public void onClick(View view) {
		view.startAnimation(fadeAnimation);
		if (view == skipButton) {

			String skipLog = ">>>>>>>> skip value >>> " + nextButton.getTag() + " <<< cardthrow value >> " + cardThrowCount;
			PrintStream out = System.out;

			soundManager.playButtonClick();
			if (nextButton.getTag().equals("htp1")) {
				PrintStream out1 = System.out;
			} else if (nextButton.getTag().equals("htp2")) {
				PrintStream out1 = System.out;
			} else if (nextButton.getTag().equals("htp3")) {
				PrintStream out1 = System.out;
			} else {
				PrintStream out1 = System.out;
			}
			// The stage counters are cleared before the screen closes.
			clickStage = 0;
			cardThrowCount = 0;
			finish();
		}
		// A separate if, not an else, so only a click on the next button runs this part.
		if (view == nextButton) {
			
			if (nextButton.getTag().equals("htp1")) {
				soundManager.playButtonClick();
				// The tag stores the current text step, and the next click reads it to decide what
				// happens.
				tutorialText.setText(getResources().getString(R.string.htp2));
				nextButton.setTag("htp2");
				String tutorialsteptwo = ">>>>>>>> skip value >>> " + nextButton.getTag() + " <<< rule2";
				PrintStream out = System.out;

			} else if (nextButton.getTag().equals("htp2")) {
				soundManager.playButtonClick();
				howNextLayout.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);

				// Same seat-to-icon mapping as in resetTable.
				final int dealer = dealerPosition;

				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						leftUserDealer.setBackgroundResource(R.drawable.ic_dealer);
						topUserDealer.setBackgroundResource(R.drawable.ic_dealer);
						rightUserDealer.setBackgroundResource(R.drawable.ic_dealer);
						bottomUserDealer.setBackgroundResource(R.drawable.ic_dealer);
						if (dealer == 2) {
							leftUserDealer.setVisibility(View.VISIBLE);

							leftUserDealer.bringToFront();
							topUserDealer.setVisibility(View.INVISIBLE);
							rightUserDealer.setVisibility(View.INVISIBLE);
							bottomUserDealer.setVisibility(View.INVISIBLE);
						} else if (dealer == 3) {
							leftUserDealer.setVisibility(View.INVISIBLE);
							topUserDealer.setVisibility(View.VISIBLE);

							topUserDealer.bringToFront();
							rightUserDealer.setVisibility(View.INVISIBLE);
							bottomUserDealer.setVisibility(View.INVISIBLE);
						} else if (dealer == 4) {
							leftUserDealer.setVisibility(View.INVISIBLE);
							topUserDealer.setVisibility(View.INVISIBLE);
							rightUserDealer.setVisibility(View.VISIBLE);
							rightUserDealer.bringToFront();
							bottomUserDealer.setVisibility(View.INVISIBLE);
						} else if (dealer == 1) {
							leftUserDealer.setVisibility(View.INVISIBLE);
							topUserDealer.setVisibility(View.INVISIBLE);
							rightUserDealer.setVisibility(View.INVISIBLE);

							bottomUserDealer.setVisibility(View.VISIBLE);
							bottomUserDealer.bringToFront();

						}
						
					}
				});
				
				// Deals straight away, without resetTable or the countdown, using the empty hands
				// and deck the fields start with.
				dealCards();

			}
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play_screen);

        // Caching is turned off in memory and on disk for the avatar shown in the user's seat.
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        displayImageOptionsBuilder.cacheInMemory(false);
        displayImageOptionsBuilder.cacheOnDisk(false);
        this.imageOptions = displayImageOptionsBuilder.build();

        // Hide Navigation Bar for api above 18
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);

            //Hide show navigation bar event listener
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));
        }
        // The handler is built again for each instance, so its callback acts on this screen and
        // not on one opened earlier. Messages already queued on the old one still go to it.
        {
            uiHandler = new Handler(message -> {
                // Advances to the next turn without discarding round state. dealerPosition goes 1 ->
                // 2 -> 3 -> 4 -> 1; for example, a value of 4 becomes 5 and is then set back to 1.
                if (message.what == 1017) {
                    keepRoundState = true;
                    int previousDealer = dealerPosition;
                    dealerPosition = previousDealer+1;
                    if (previousDealer + 1 == 5) {
                        dealerPosition = 1;
                    }
                    resetTable();
                }
                // Message 3001 starts over: round history is cleared, the dealer goes back to 4,
                // dealCount to 0 and the boot is shown again. resetTable then raises dealCount to
                // 1 and takes the intro path.
                if (message.what == 3001) {
                    keepRoundState = true;
                    if (resultHistory != null) {
                        resultHistory.clear();
                    }
                    dealerPosition = 4;
                    dealCount = 0;
                    bootValueText.setText(StringBuilderFactory.create("").append(dataManager.bootAmount).toString());
                    resetTable();
                }
                // Message 2020 stops any countdown and closes the screen with a slide-out
                // transition.
                if (message.what == 2020) {
                    if (delayTimer != null) {
                        delayTimer.cancel();
                        delayTimer = null;
                    }
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                }
                // Returning false leaves the message unmarked, so the Handler's own handleMessage
                // also runs; a plain Handler does nothing there.
                return false;
            });
        }
        this.soundManager = SoundManager.getInstance(getApplicationContext());

        this.leftCardsLayout = findViewById(R.id.leftCards);
        this.rightCardsLayout = findViewById(R.id.rightCards);
        this.topCardsLayout = findViewById(R.id.topCards);
        this.roundLayout = findViewById(R.id.roundLinear);
        this.howNextLayout = findViewById(R.id.linear_how_next);
        this.tableInfoFrame = findViewById(R.id.table_info_frame);
        this.tableInfoFrame.setOnClickListener(this);
        this.tableInfoBackground = findViewById(R.id.lltableinfo_bg);
        this.centerFrame = findViewById(R.id.main_frame);
        this.boardLayer = findViewById(R.id.playing_frame);
        this.topCard = findViewById(R.id.top_card);
        this.rightCard = findViewById(R.id.right_card);
        this.leftCard = findViewById(R.id.left_card);
        this.bottomCard = findViewById(R.id.bottom_card);
        this.middleCard = findViewById(R.id.middle_card);
        this.centerImageRight = findViewById(R.id.middle_card2);
        this.arrowHint = findViewById(R.id.finger_hand);
        this.tutorialText = findViewById(R.id.txt_next);
        this.nextButton = findViewById(R.id.button);
        // The dealing stacks are bound one id per slot; layoutScreen and dealCards index all four
        // arrays up to 12.
        leftAnimCards[0] = findViewById(R.id.left_anim_card0);
        leftAnimCards[1] = findViewById(R.id.left_anim_card1);
        leftAnimCards[2] = findViewById(R.id.left_anim_card2);
        leftAnimCards[3] = findViewById(R.id.left_anim_card3);
        leftAnimCards[4] = findViewById(R.id.left_anim_card4);
        leftAnimCards[5] = findViewById(R.id.left_anim_card5);
        leftAnimCards[6] = findViewById(R.id.left_anim_card6);
        leftAnimCards[7] = findViewById(R.id.left_anim_card7);
        leftAnimCards[8] = findViewById(R.id.left_anim_card8);
        leftAnimCards[9] = findViewById(R.id.left_anim_card9);
        leftAnimCards[10] = findViewById(R.id.left_anim_card10);
        leftAnimCards[11] = findViewById(R.id.left_anim_card11);
        leftAnimCards[12] = findViewById(R.id.left_anim_card12);
        topAnimCards[0] = findViewById(R.id.top_anim_card0);
        topAnimCards[1] = findViewById(R.id.top_anim_card1);
        topAnimCards[2] = findViewById(R.id.top_anim_card2);
        topAnimCards[3] = findViewById(R.id.top_anim_card3);
        topAnimCards[4] = findViewById(R.id.top_anim_card4);
        topAnimCards[5] = findViewById(R.id.top_anim_card5);
        topAnimCards[6] = findViewById(R.id.top_anim_card6);
        topAnimCards[7] = findViewById(R.id.top_anim_card7);
        topAnimCards[8] = findViewById(R.id.top_anim_card8);
        topAnimCards[9] = findViewById(R.id.top_anim_card9);
        topAnimCards[10] = findViewById(R.id.top_anim_card10);
        topAnimCards[11] = findViewById(R.id.top_anim_card11);
        topAnimCards[12] = findViewById(R.id.top_anim_card12);
        rightAnimCards[0] = findViewById(R.id.right_anim_card0);
        rightAnimCards[1] = findViewById(R.id.right_anim_card1);
        rightAnimCards[2] = findViewById(R.id.right_anim_card2);
        rightAnimCards[3] = findViewById(R.id.right_anim_card3);
        rightAnimCards[4] = findViewById(R.id.right_anim_card4);
        rightAnimCards[5] = findViewById(R.id.right_anim_card5);
        rightAnimCards[6] = findViewById(R.id.right_anim_card6);
        rightAnimCards[7] = findViewById(R.id.right_anim_card7);
        rightAnimCards[8] = findViewById(R.id.right_anim_card8);
        rightAnimCards[9] = findViewById(R.id.right_anim_card9);
        rightAnimCards[10] = findViewById(R.id.right_anim_card10);
        rightAnimCards[11] = findViewById(R.id.right_anim_card11);
        rightAnimCards[12] = findViewById(R.id.right_anim_card12);
        bottomAnimCards[0] = findViewById(R.id.bottom_anim_card0);
        bottomAnimCards[1] = findViewById(R.id.bottom_anim_card1);
        bottomAnimCards[2] = findViewById(R.id.bottom_anim_card2);
        bottomAnimCards[3] = findViewById(R.id.bottom_anim_card3);
        bottomAnimCards[4] = findViewById(R.id.bottom_anim_card4);
        bottomAnimCards[5] = findViewById(R.id.bottom_anim_card5);
        bottomAnimCards[6] = findViewById(R.id.bottom_anim_card6);
        bottomAnimCards[7] = findViewById(R.id.bottom_anim_card7);
        bottomAnimCards[8] = findViewById(R.id.bottom_anim_card8);
        bottomAnimCards[9] = findViewById(R.id.bottom_anim_card9);
        bottomAnimCards[10] = findViewById(R.id.bottom_anim_card10);
        bottomAnimCards[11] = findViewById(R.id.bottom_anim_card11);
        bottomAnimCards[12] = findViewById(R.id.bottom_anim_card12);
        this.topCardTop = findViewById(R.id.top_card_top);
        this.rightCardRight = findViewById(R.id.right_card_right);
        this.leftCardLeft = findViewById(R.id.left_card_left);
        this.topCardTurn = findViewById(R.id.top_card_turn);
        this.leftCardTurn = findViewById(R.id.left_card_turn);
        this.rightCardTurn = findViewById(R.id.right_card_turn);
        this.bottomCardTurn = findViewById(R.id.bottom_card_turn);
        this.topCardHide = findViewById(R.id.top_card_hide);
        this.leftCardHide = findViewById(R.id.left_card_hide);
        this.rightCardHide = findViewById(R.id.right_card_hide);
        this.bottomCardHide = findViewById(R.id.bottom_card_hide);
        this.bootValueFrame = findViewById(R.id.boot_value_frame);
        this.bootValueText = findViewById(R.id.boot_value_text);
        this.bootValueTitle = findViewById(R.id.boot_value_text_title);
        this.columnLabel = findViewById(R.id.lable_col);
        this.betAmountChip = findViewById(R.id.bet_amount_chip);
        this.pointValueText = findViewById(R.id.point_value_text);
        this.pointValueTitle = findViewById(R.id.point_value_text_title);

        this.topUserDealer = findViewById(R.id.top_user_dealer);
        this.leftUserDealer = findViewById(R.id.left_user_dealer);
        this.rightUserDealer = findViewById(R.id.right_user_dealer);
        this.bottomUserDealer = findViewById(R.id.bottom_user_dealer);
        // Dealer icons stay hidden until a dealer is shown by the next button or resetTable.
        this.topUserDealer.setVisibility(View.INVISIBLE);
        this.leftUserDealer.setVisibility(View.INVISIBLE);
        this.rightUserDealer.setVisibility(View.INVISIBLE);
        this.bottomUserDealer.setVisibility(View.INVISIBLE);
        this.topCardHide.setBackgroundResource(R.drawable.back_card);
        this.leftCardHide.setBackgroundResource(R.drawable.back_card);
        this.rightCardHide.setBackgroundResource(R.drawable.back_card);
        this.bottomCardHide.setBackgroundResource(R.drawable.back_card);

        this.middleCard.setVisibility(View.GONE);
        this.centerImageRight.setVisibility(View.GONE);

        // The dealing stacks stay hidden until dealCards shows them.
        for (int i = 0; i < this.leftAnimCards.length; i++) {
            this.topAnimCards[i].setVisibility(View.GONE);
            this.leftAnimCards[i].setVisibility(View.GONE);
            this.rightAnimCards[i].setVisibility(View.GONE);
            this.bottomAnimCards[i].setVisibility(View.GONE);
        }


        this.rightCardHide.setVisibility(View.GONE);
        this.bottomCardHide.setVisibility(View.GONE);
        this.leftCardHide.setVisibility(View.GONE);

        // Hand slots are looked up by name, my_card_1 to my_card_13, so slot i uses the id
        // numbered i + 1.
        for (int i = 0; i < this.myCards.length; i++) {
            this.myCards[i] = findViewById(getResources().getIdentifier(StringBuilderFactory.create("my_card_").append(i + 1).toString(), "id", getPackageName()));
        }

        this.bottomUserTurnBg = findViewById(R.id.bottom_user_turn_bg);
        this.bottomUserFrame = findViewById(R.id.bottom_user_frame);
        this.bottomUserImage = findViewById(R.id.bottom_user_image);
        this.bottomPicLoader = findViewById(R.id.bottom_pic_loader);
        this.bottomUserName = findViewById(R.id.bottom_user_name);
        this.bottomUserProgress = findViewById(R.id.bottom_user_prgoress);
        this.bottomUserBootAmount = findViewById(R.id.bottom_user_boot_amount);
        this.bottomUserBids = findViewById(R.id.bottom_user_bids);

        this.topUserTurnBg = findViewById(R.id.top_user_turn_bg);
        this.topUserFrame = findViewById(R.id.top_user_frame);
        this.topUserImage = findViewById(R.id.top_user_image);
        this.topPicLoader = findViewById(R.id.top_pic_loader);
        this.topUserName = findViewById(R.id.top_user_name);
        this.topUserProgress = findViewById(R.id.top_user_progress);
        this.topUserBootAmount = findViewById(R.id.top_user_boot_amount);

        this.leftUserTurnBg = findViewById(R.id.left_user_turn_bg);
        this.leftUserFrame = findViewById(R.id.left_user_frame);
        this.leftUserImage = findViewById(R.id.left_user_image);
        this.leftPicLoader = findViewById(R.id.left_pic_loader);
        this.leftUserName = findViewById(R.id.left_user_name);
        this.leftUserProgress = findViewById(R.id.left_user_progress);
        this.leftUserBootAmount = findViewById(R.id.left_user_boot_amount);

        this.rightUserTurnBg = findViewById(R.id.right_user_turn_bg);
        this.rightUserFrame = findViewById(R.id.right_user_frame);
        this.rightUserImage = findViewById(R.id.right_user_image);
        this.rightPicLoader = findViewById(R.id.right_pic_loader);
        this.rightUserName = findViewById(R.id.right_user_name);
        this.rightUserProgress = findViewById(R.id.right_user_prgoress);
        this.topUserProgress = findViewById(R.id.top_user_progress);
        this.bottomUserProgress = findViewById(R.id.bottom_user_prgoress);
        this.starIcon = findViewById(R.id.ic_star);

        // Seat progress borders are 3 dp wide on large and extra-large screens and 2 dp otherwise;
        // the user's border is 0 dp on both.
        if (isLargeScreen()) {
            this.topUserProgress.setWidthInDp(3);
        } else {
            this.topUserProgress.setWidthInDp(2);
        }
        if (isLargeScreen()) {
            this.rightUserProgress.setWidthInDp(3);
        } else {
            this.rightUserProgress.setWidthInDp(2);
        }
        if (isLargeScreen()) {
            this.leftUserProgress.setWidthInDp(3);
        } else {
            this.leftUserProgress.setWidthInDp(2);
        }
        if (isLargeScreen()) {
            this.bottomUserProgress.setWidthInDp(0);
        } else {
            this.bottomUserProgress.setWidthInDp(0);
        }
        this.rightUserBids = findViewById(R.id.right_user_bids);
        this.leftUserBids = findViewById(R.id.left_user_bids);
        this.topUserBids = findViewById(R.id.top_user_bids);
        this.rightUserBids.setText("");
        this.leftUserBids.setText("");
        this.topUserBids.setText("");
        this.rightUserBootAmount = findViewById(R.id.right_user_boot_amount);
        this.bottomUserBids.setText("");
        this.leftUserBids.setText("");
        this.rightUserBids.setText("");
        this.topUserBids.setText("");
        this.bottomUserFrame.setVisibility(View.VISIBLE);
        this.topUserFrame.setVisibility(View.VISIBLE);
        this.leftUserFrame.setVisibility(View.VISIBLE);
        this.rightUserFrame.setVisibility(View.VISIBLE);
        this.maintenanceText = findViewById(R.id.maintenance_text);
        this.maintenanceText.setVisibility(View.GONE);
        this.leftUserCardLayout = findViewById(R.id.left_user_card_linear);
        this.topUserCardLayout = findViewById(R.id.top_user_card_linear);
        this.rightUserCardLayout = findViewById(R.id.right_user_card_linear);
        this.privateLabel = findViewById(R.id.private_lable);
        this.skipButton = findViewById(R.id.skip);
        this.messageText = findViewById(R.id.message_text);
        this.watchModeText = findViewById(R.id.watch_mode_text);
        this.bidMsgText = findViewById(R.id.info_overlay_text);
        this.watchModeText.setVisibility(View.GONE);
        this.messageText.setVisibility(View.GONE);
        this.tableInfoText = findViewById(R.id.tv_table_info);
        this.infoText1 = findViewById(R.id.info1);
        this.infoText2 = findViewById(R.id.info2);
        this.tableHorizontalLine = findViewById(R.id.table_horizontal_line);
        this.closeTableInfoButton = findViewById(R.id.btnclosetableinfo);
        this.bidSelectedTopText = findViewById(R.id.txtBidSelectedTop);
        this.bidSelectedBottomText = findViewById(R.id.txtBidSelectedBottom);
        this.bidSelectedLeftText = findViewById(R.id.txtBidSelectedLeft);
        this.bidSelectedRightText = findViewById(R.id.txtBidSelectedRight);
        this.bidSelectionPopup = findViewById(R.id.bid_selection_popup);

        this.tooltipText = findViewById(R.id.txttooltip);
        this.bidSelectGlow = findViewById(R.id.bid_select_glow);
        this.bidGlowFrame = findViewById(R.id.bid_select_glowfram);
        // Bid buttons are looked up by the names btnBid1 to btnBid13. Only index 3 gets a click
        // listener, so that is the only bid the user can make here.
        this.bidButtons = new Button[13];
        for (int i = 0; i < this.bidButtons.length; i++) {
            this.bidButtons[i] = findViewById(getResources().getIdentifier(StringBuilderFactory.create("btnBid").append(i + 1).toString(), "id", getPackageName()));
            if (i == 3) {
                this.bidButtons[i].setOnClickListener(view -> {
                    view.startAnimation(fadeAnimation);
                    soundManager.playButtonClick();
                    Button button = (Button) view;
                    bidSelectionPopup.setVisibility(View.GONE);
                    tooltipText.setVisibility(View.GONE);
                    setControlsEnabled(true);
                    // The button's tag is shown as the bid and parsed as the int stored in bid1,
                    // so the tag must be numeric text.
                    showBidLabel(1, button.getTag().toString());
                    bid1 = Integer.parseInt(button.getTag().toString());
                    if (uiHandler==null) {
                        uiHandler = new Handler();
                    }
                    // The next step of the tutorial is posted 1.5 s later, giving the bid label
                    // time to show.
                    uiHandler.postDelayed(new HowToPlayAdvanceTask(this, 1), 1500L);
                });
            }
        }
        // Coin images are created in code and added to centerFrame in a hidden state.
        for (int i = 0; i < this.coinViews.length; i++) {
            this.coinViews[i] = new ImageView(getApplicationContext());
            this.coinViews[i].setImageResource(R.drawable.coin_icon);
            this.centerFrame.addView(this.coinViews[i]);
            this.coinViews[i].setVisibility(View.GONE);
        }
        // The four table lines are looked up by the names line1 to line4.
        for (int i = 0; i < this.tableLines.length; i++) {
            this.tableLines[i] = findViewById(getResources().getIdentifier(StringBuilderFactory.create("line").append(i + 1).toString(), "id", getPackageName()));
        }
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_scale);

        // The unit is TypedValue.COMPLEX_UNIT_PX. Sizes come from GameConfig's scaling in raw
        // pixels, so text follows screen size and ignores the user's font scale.
        this.topUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(20.0f));
        this.leftUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(20.0f));
        this.rightUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(20.0f));
        this.bottomUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(20.0f));
        this.rightUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(25.0f));
        this.bottomUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(25.0f));
        this.topUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(25.0f));
        this.leftUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(25.0f));
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        this.watchModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        this.tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        this.nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        this.tableInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(50.0f));
        this.infoText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(35.0f));
        this.infoText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(35.0f));
        this.closeTableInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(35.0f));
        this.bootValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(28.0f));
        // The column label and the bid labels use scaleHeight, like the other texts.
        this.columnLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(24.0f));
        this.columnLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(24.0f));
        this.bootValueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(28.0f));
        this.pointValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(28.0f));
        this.pointValueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(28.0f));

        this.privateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(22.0f));
        this.maintenanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(25.0f));
        this.skipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(35.0f));
        this.bidSelectedTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        this.bidSelectedLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        this.bidSelectedRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        this.bidSelectedBottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(30.0f));
        TextView selectBidTitle = findViewById(R.id.txtSelectBidTitle);
        selectBidTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dataManager.scaleHeight(40.0f));
        selectBidTitle.setTypeface(AppFonts.typeface);
        selectBidTitle.setPadding(0, this.dataManager.scaleHeight(15), 0, 0);
        this.topUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.leftUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.rightUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.bottomUserName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.rightUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.bottomUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.leftUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.topUserBids.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.tutorialText.setTypeface(AppFonts.typeface);
        this.nextButton.setTypeface(AppFonts.typeface);
        this.privateLabel.setTypeface(AppFonts.typeface);
        this.messageText.setTypeface(AppFonts.typeface);
        this.watchModeText.setTypeface(AppFonts.typeface);
        this.tableInfoText.setTypeface(AppFonts.typeface);
        this.infoText1.setTypeface(AppFonts.typeface);
        this.infoText2.setTypeface(AppFonts.typeface);
        this.closeTableInfoButton.setTypeface(AppFonts.typeface);
        this.bootValueText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.columnLabel.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.bootValueTitle.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.pointValueText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        this.pointValueTitle.setTypeface(AppFonts.typeface, Typeface.BOLD);

        this.maintenanceText.setTypeface(AppFonts.typeface);
        this.skipButton.setTypeface(AppFonts.typeface);

        this.bidSelectedTopText.setTypeface(AppFonts.typeface);
        this.bidSelectedLeftText.setTypeface(AppFonts.typeface);
        this.bidSelectedRightText.setTypeface(AppFonts.typeface);
        this.bidSelectedBottomText.setTypeface(AppFonts.typeface);

        // Must run after every view above is bound and before hand views are used, since it builds
        // the computer hand views and the seat frame cards.
        layoutScreen();

        // These names are replaced a few steps later by the randomly chosen player names.
        this.topUserName.setText(R.string.call_break);
        this.rightUserName.setText(R.string.crazy_two);
        this.leftUserName.setText(R.string.pop_bublble);

        this.bottomUserBootAmount.setVisibility(View.INVISIBLE);
        this.topUserBootAmount.setVisibility(View.INVISIBLE);
        this.leftUserBootAmount.setVisibility(View.INVISIBLE);
        this.rightUserBootAmount.setVisibility(View.INVISIBLE);

        // The board stays hidden until resetHand makes it visible during the deal.
        this.boardLayer.setVisibility(View.GONE);
        this.bidSelectedTopText.setVisibility(View.INVISIBLE);
        this.bidSelectedBottomText.setVisibility(View.INVISIBLE);
        this.bidSelectedLeftText.setVisibility(View.INVISIBLE);
        this.bidSelectedRightText.setVisibility(View.INVISIBLE);
        // Avatars and bid labels are routed to onClick, which only plays the fade for them.
        this.bottomUserImage.setOnClickListener(this);
        this.leftUserImage.setOnClickListener(this);
        this.topUserImage.setOnClickListener(this);
        this.rightUserImage.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);
        this.bidSelectedTopText.setOnClickListener(this);
        this.bidSelectedLeftText.setOnClickListener(this);
        this.bidSelectedBottomText.setOnClickListener(this);
        this.bidSelectedRightText.setOnClickListener(this);

        // Each hand slot gets the shared click listener and the non-consuming touch listener.
        for (int i = 0; i < this.myCards.length; i++) {
            this.myCards[i].setOnClickListener(cardClickListener);
            this.myCards[i].setOnTouchListener(cardTouchListener);
        }

        this.bidSelectionPopup.setVisibility(View.GONE);
        this.tooltipText.setVisibility(View.GONE);
        this.arrowHint.setVisibility(View.GONE);
        setControlsEnabled(true);
        this.howNextLayout.setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.VISIBLE);
        this.tutorialText.setText(getResources().getString(R.string.htp1));
        // The tag htp1 marks the first text step that onClick reads.
        this.nextButton.setTag("htp1");
        this.nextButton.setOnClickListener(this);
        String skipLog = ">>>>>>>> skip value >>> " + nextButton.getTag() + " <<<  1st rule";
        PrintStream out = System.out;
        // Loads the saved chip balance into the shared config for this session.
        dataManager.chips = PreferenceManager.getChips();
        // Draws three different indexes from 0 to 25; playerNames and avatarIcons must each hold
        // at least 26 entries. Each loop draws again until its index differs from those already
        // taken.
        leftPlayerIndex = random.nextInt(26);
        this.leftUserName.setText(String.format("%s", GameConfig.playerNames[leftPlayerIndex]));
        this.leftUserImage.setBackgroundResource(GameConfig.avatarIcons[leftPlayerIndex]);
        this.leftUserImage.setVisibility(View.VISIBLE);
        do {
            topPlayerIndex = random.nextInt(26);
        } while (topPlayerIndex == leftPlayerIndex);
        this.topUserName.setText(String.format("%s", GameConfig.playerNames[topPlayerIndex]));
        this.topUserImage.setBackgroundResource(GameConfig.avatarIcons[topPlayerIndex]);
        this.topUserImage.setVisibility(View.VISIBLE);
        do {
            rightPlayerIndex = random.nextInt(26);
        } while (topPlayerIndex == rightPlayerIndex || rightPlayerIndex == leftPlayerIndex);
        this.rightUserName.setText(String.format("%s", GameConfig.playerNames[rightPlayerIndex]));
        this.rightUserImage.setBackgroundResource(GameConfig.avatarIcons[rightPlayerIndex]);
        this.rightUserImage.setVisibility(View.VISIBLE);

        ImageLoader imageLoader;
        StringBuilder sb;
        if (PreferenceManager.getUserPicture().equals("")) {
            imageLoader = ImageLoader.getInstance();
            sb = StringBuilderFactory.create("drawable://");
            sb.append(PreferenceManager.getAvatarImage());
            imageLoader.displayImage(sb.toString(), this.bottomUserImage, this.imageOptions);
        } else {
            String userPicturePath = PreferenceManager.getUserPicture();
            Uri uri = Uri.fromFile(new File(userPicturePath));
            Bitmap inputBitmap = null;
            try {
                ContentResolver contentResolver = getContentResolver();

                // First pass reads only the bounds; the stream is then closed and opened again for
                // the real decode.
                InputStream in = contentResolver.openInputStream(uri);
                // The bitmap factory let's us define properties for the new bitmap
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image bounds are read here, no pixels are loaded
                options.inJustDecodeBounds = true;
                // we decode the stream and set those properties to the object
                BitmapFactory.decodeStream(in, null, options);
                // The stream is consumed, so it is closed and opened again below
                if (in != null) {
                    in.close();
                    in = null;
                }
                // Now we intend to restrict the size of the bitmap to a maximum of 300,000 pixels
                int sizeOptions = 1;
                while (true) {
                    // Each step raises the factor by one until width * height / factor² is at most
                    // 300,000. For 2000 x 1500 (3,000,000 px) the factor reaches 4, since 3 still
                    // gives 333,333.
                    if ((options.outWidth * options.outHeight) * (1 / Math.pow(sizeOptions, 2)) > 300_000) {
                        // If the size doesn't fit, we increase the scaling factor
                        sizeOptions++;
                    } else {
                        // If it fits, we recover the InputStream again
                        in = contentResolver.openInputStream(uri);
                        Bitmap decodedBitmap;
                        // And store the bitmap scaled accordingly
                        if (sizeOptions <= 1) {
                            decodedBitmap = BitmapFactory.decodeStream(in);
                        } else {
                            options = new BitmapFactory.Options();
                            // The factor is reduced by one before use, so 4 becomes 3; the decoder
                            // rounds a sample size down to a power of two, so 3 decodes at half
                            // size, 1000 x 750 here.
                            options.inSampleSize = --sizeOptions;
                            Bitmap tempBmp = BitmapFactory.decodeStream(in, null, options);
                            double bmpHeight = tempBmp.getHeight();
                            double bmpWidth = tempBmp.getWidth();
                            double ratio = bmpWidth / bmpHeight;
                            // Rescales to about 300,000 px with the same aspect ratio: ratio
                            // 1000/750 gives height √225,000 ≈ 474 and width ≈ 632.
                            double height = Math.sqrt(300_000 / ratio);
                            double heightRatio = height / bmpHeight;
                            double width = bmpWidth * heightRatio;
                            decodedBitmap = Bitmap.createScaledBitmap(tempBmp, (int) width, (int) height, true);
                            tempBmp.recycle();
                            tempBmp = null;
                            System.gc();
                        }
                        // Finally we close the stream
                        if (in != null) {
                            in.close();
                            in = null;
                        }
                        inputBitmap = decodedBitmap;
                        break;
                    }
                }
            } catch (IOException e) {
                // the default avatar is shown below
            }

            // A null bitmap, from an IOException on the file, falls back to the default avatar.
            if (inputBitmap != null) {
                imageLoader = ImageLoader.getInstance();
                sb = StringBuilderFactory.create("file://");
                sb.append(PreferenceManager.getUserPicture());
                imageLoader.displayImage(sb.toString(), this.bottomUserImage, this.imageOptions);
            } else {
                imageLoader = ImageLoader.getInstance();
                sb = StringBuilderFactory.create("drawable://");
                sb.append(PreferenceManager.getAvatarImage());
                imageLoader.displayImage(sb.toString(), this.bottomUserImage, this.imageOptions);
            }
        }
        // The user's name comes from the saved user name through PreferenceManager.getFirstName.
        this.bottomUserName.setText(String.format("%s", PreferenceManager.getFirstName(PreferenceManager.getUserName())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            this.bidSelectionPopup.setBackgroundResource(0);
            this.skipButton.setBackgroundResource(0);
            this.topCardTop.setBackgroundResource(0);
            this.leftCardLeft.setBackgroundResource(0);
            this.rightCardRight.setBackgroundResource(0);
            this.bottomCard.setBackgroundResource(0);
            this.topUserTurnBg.setBackgroundResource(0);
            this.leftUserTurnBg.setBackgroundResource(0);
            this.rightUserTurnBg.setBackgroundResource(0);
            this.bottomUserTurnBg.setBackgroundResource(0);
            this.topUserFrame.setBackgroundResource(0);
            this.rightUserFrame.setBackgroundResource(0);
            this.leftUserFrame.setBackgroundResource(0);
            this.bottomUserFrame.setBackgroundResource(0);
            this.topUserDealer.setImageResource(0);
            this.rightUserDealer.setImageResource(0);
            this.bottomUserDealer.setImageResource(0);
            this.leftUserDealer.setImageResource(0);
            this.topCard.setBackgroundResource(0);
            this.rightCard.setBackgroundResource(0);
            this.leftCard.setBackgroundResource(0);
            this.bottomCard.setBackgroundResource(0);
            this.centerImageRight.setBackgroundResource(0);
            this.middleCard.setBackgroundResource(0);
            int i = 0;
            // Indexes four arrays by the length of leftAnimCards, so topAnimCards, rightAnimCards
            // and bottomAnimCards must be at least that long.
            while (i < this.leftAnimCards.length) {
                this.leftAnimCards[i].setImageResource(0);
                this.topAnimCards[i].setImageResource(0);
                this.rightAnimCards[i].setImageResource(0);
                this.bottomAnimCards[i].setImageResource(0);
                i++;
            }
            this.rightCardTurn.setBackgroundResource(0);
            this.leftCardTurn.setBackgroundResource(0);
            this.topCardTurn.setBackgroundResource(0);
            this.bottomCardTurn.setBackgroundResource(0);
            this.bottomCardHide.setBackgroundResource(0);
            this.leftCardHide.setBackgroundResource(0);
            this.topCardHide.setBackgroundResource(0);
            this.rightCardHide.setBackgroundResource(0);
            this.bootValueFrame.setBackgroundResource(0);
            this.privateLabel.setBackgroundResource(0);
            // Releasing the listeners leaves the card click handler without a reference to this
            // screen.
            this.cardClickListener = null;
            this.cardTouchListener = null;
            i = 0;
            // bottomFrameCards is filled in layoutScreen; this loop expects every slot to hold a
            // view.
            while (i < this.bottomFrameCards.length) {
                this.bottomFrameCards[i].setImageResource(0);
                this.bottomFrameCards[i].setBackgroundResource(0);
                i++;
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
        // Animations are turned back on each time the screen resumes.
        this.animated = true;
        // The shared GameConfig instance is given the current handler, the one onCreate built for
        // this screen.
        this.dataManager.handler = uiHandler;


        // Clears all of the app's notifications while the tutorial is shown; a failure is only
        // printed.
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
        // Applies the same system UI flags as onCreate every time window focus changes.
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Gives the turn to a seat: 2 left, 3 top, 4 right, 1 the user. A computer seat adds its
     * scripted card to playedCards at once and animates the throw 1 s later; its end listener
     * passes the turn on. Seat 1 enables the legal cards in the user's hand and, on the tutorial's
     * second pass, shows the next hint.
     */
    public final void onSlotSelected(int selection) {
        String cardPlayed = null;


        if (selection == 2) {
            showGlow(this.leftUserTurnBg);
            // The left seat's card comes from cardOrder entries 0 to 2, picked by cardThrowCount.
            if (cardThrowCount == 0) {
                cardPlayed = cardOrder[0];
            } else if (cardThrowCount == 1) {
                cardPlayed = cardOrder[1];
            } else if (cardThrowCount == 2) {
                cardPlayed = cardOrder[2];
            }
            // Added before the delayed throw, so the trick size already counts this card when the
            // animation ends.
            playedCards.add(cardPlayed);

            if (uiHandler != null) {
                final String finalCardPlayed = cardPlayed;
                uiHandler.postDelayed(() -> {

                    soundManager.playThrowCard();
                    // The card on the left table spot is hidden until the flying copy lands and
                    // the throw listener takes over.
                    leftCard.setVisibility(View.GONE);
                    if (leftCard.getAnimation() != null) {
                        leftCard.clearAnimation();
                    }

                    // The two image arrays are indexed in parallel with PlayingActivity.allCardCodes. Strings
                    // containing "K" use the king art, and every rank contained in the string is
                    // applied, so the last match wins.
                    for (int idx = 0; idx < PlayingActivity.allCardCodes.length; idx++) {
                        if (finalCardPlayed.contains(PlayingActivity.allCardCodes[idx])) {
                            if (finalCardPlayed.contains("K")) {
                                leftCardLeft.setBackgroundResource(hukumCardIds[idx]);
                                this.leftCard.setImageResource(hukumCardIds[idx]);
                            } else {
                                leftCardLeft.setBackgroundResource(PlayingActivity.cardDrawableIds[idx]);
                                this.leftCard.setImageResource(PlayingActivity.cardDrawableIds[idx]);
                            }
                        }
                    }
                    tableInfoFrame.bringToFront();
                    centerFrame.invalidate();
                    boardLayer.invalidate();
                    // Move from the seat's card spot (cardStartX2, cardStartY2) to the table spot
                    // (leftCardX, leftCardY).
                    float tx = (leftCardX - cardStartX2);
                    float ty = leftCardY - cardStartY2;

                    bringCardsToFront();

                    AnimationSet set = new AnimationSet(true);
                    // The pivot type is RELATIVE_TO_SELF, so the card spins half a turn about its
                    // own center. The rotation starts 50 ms late, so it ends at the same time as
                    // the translation.
                    RotateAnimation ra = new RotateAnimation(0.0F, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    ra.setStartOffset(50L);
                    ra.setDuration(animDuration - 50);
                    set.addAnimation(ra);
                    TranslateAnimation anim = new TranslateAnimation(0.0F, tx, 0.0F, ty);
                    anim.setDuration(animDuration);
                    set.addAnimation(anim);
                    set.setFillAfter(false);

                    leftCardLeft.setVisibility(View.VISIBLE);
                    if (HowToPlayScreen.this.animated) {
                        leftCardLeft.startAnimation(set);
                    } else {
                        leftCardLeft.setVisibility(View.GONE);
                        leftCard.setVisibility(View.VISIBLE);
                        boardLayer.invalidate();
                        bringCardsToFront();
                    }

                    // The listener is attached after the start; it still gets the end callback
                    // because the animation runs on later frames.
                    set.setAnimationListener(new HowToPlayLeftThrowListener(HowToPlayScreen.this));

                    if (HowToPlayScreen.this.autoPlay) {
                        HowToPlayScreen.this.showLeftHand();
                    }

                }, 1000L);
            }
        } else if (selection == 3) {
            // The top seat uses entries 3 to 5; its throw and turn change are done in
            // animateCardPlay.
            showGlow(this.topUserTurnBg);
            if (cardThrowCount == 0) {
                cardPlayed = cardOrder[3];
            } else if (cardThrowCount == 1) {
                cardPlayed = cardOrder[4];
            } else if (cardThrowCount == 2) {
                cardPlayed = cardOrder[5];
            }
            playedCards.add(cardPlayed);

            if (uiHandler != null) {
                final String finalCardPlayed = cardPlayed;

                uiHandler.postDelayed(() -> {

                    try {
                        animateCardPlay(finalCardPlayed);
                        if (HowToPlayScreen.this.autoPlay) {
                            showTopHand();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000L);
            }
        } else if (selection == 4) {
            showGlow(this.rightUserTurnBg);
            // Only this seat increments cardThrowCount, so the count advances after each right
            // seat throw and the other seats read the new value on their next turn.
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

            if (uiHandler != null) {
                final String finalCardPlayed = cardPlayed;
                uiHandler.postDelayed(() -> {
                    soundManager.playThrowCard();
                    if (rightCard.getAnimation() != null) {
                        rightCard.clearAnimation();
                    }
                    rightCard.setVisibility(View.GONE);

                    for (int idx = 0; idx < PlayingActivity.allCardCodes.length; idx++) {
                        if (finalCardPlayed.contains(PlayingActivity.allCardCodes[idx])) {
                            if (finalCardPlayed.contains("K")) {
                                rightCardRight.setBackgroundResource(hukumCardIds[idx]);
                                rightCard.setImageResource(hukumCardIds[idx]);
                            } else {
                                rightCardRight.setBackgroundResource(PlayingActivity.cardDrawableIds[idx]);
                                rightCard.setImageResource(PlayingActivity.cardDrawableIds[idx]);
                            }
                        }
                    }
                    // Move from the right seat's spot (cardStartX4, cardStartY4) to rightCard's
                    // table spot.
                    float tx = rightCardX - cardStartX4;
                    float ty = rightCardY - cardStartY4;

                    bringCardsToFront();

                    AnimationSet set = new AnimationSet(true);
                    RotateAnimation rotate = new RotateAnimation(0.0F, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    rotate.setStartOffset(50L);
                    rotate.setDuration(animDuration - 50);
                    set.addAnimation(rotate);
                    TranslateAnimation translate = new TranslateAnimation(0.0F, tx, 0.0F, ty);
                    translate.setDuration(animDuration);
                    set.addAnimation(translate);
                    set.setFillAfter(false);

                    tableInfoFrame.bringToFront();
                    centerFrame.invalidate();
                    boardLayer.invalidate();

                    rightCardRight.setVisibility(View.VISIBLE);
                    if (HowToPlayScreen.this.animated) {
                        rightCardRight.startAnimation(set);
                    } else {
                        rightCardRight.setVisibility(View.GONE);
                        rightCard.setVisibility(View.VISIBLE);
                        boardLayer.invalidate();
                        bringCardsToFront();
                    }

                    set.setAnimationListener(new HowToPlayRightThrowListener(HowToPlayScreen.this));
                    if (HowToPlayScreen.this.autoPlay) {
                        HowToPlayScreen.this.showRightHand();
                    }


                }, 1000L);
            }
        } else if (selection == 1) {
            showGlow(this.bottomUserTurnBg);

            // A 400 ms vibration marks the user's turn when vibration is on in preferences.
            if (PreferenceManager.isVibrateOn()) {
                Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibe.vibrate(400);
            }

            // At stage 2 this delayed step highlights slot 6, moves to stage 3 and, if the tag is
            // still htp3, shows text htp5 and sets the tag to htp4. The arrow then bobs 30 scaled
            // units over the slot.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickStage == 2) {
                        highlightCard(6);
                        clickStage++;
                        if (nextButton.getTag().equals("htp3")) {
                            howNextLayout.setVisibility(View.VISIBLE);
                            nextButton.getTag().toString();
                            tutorialText.setText(getResources().getString(R.string.htp5));
                            nextButton.setTag("htp4");
                        }

                        TranslateAnimation translate = new TranslateAnimation(0f, 0, 0f, dataManager.scaleHeight(30));
                        translate.setDuration(1000);
                        translate.setRepeatCount(Animation.INFINITE);
                        translate.setRepeatMode(Animation.REVERSE);
                        arrowHint.setVisibility(View.VISIBLE);
                        arrowHint.startAnimation(translate);
                    }

                }
            }, 1000L);


            // Sends message 2009 to other screens' static handlers when those are set.
            if (ProfileScreen.uiHandler != null) {
                ProfileScreen.uiHandler.sendEmptyMessage(2009);
            }
            if (ScoreScreenSolo.uiHandler != null) {
                ScoreScreenSolo.uiHandler.sendEmptyMessage(2009);
            }
            // Opening the turn lets updateCardButtons dim and disable cards that break the follow
            // rules.
            this.canPlayCard = true;
            this.gameOver = false;
            updateCardButtons();

            // With one card left the user does not have to tap: it is played after 1.5 s.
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
        // Masks out the size bits of the screen layout; LARGE and XLARGE count as large.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }

        return false;
    }

    /**
     * Redraws the top seat's hand from topHand. All slots are hidden first, so a slot with no
     * matching rank stays hidden. topHandViews needs at least as many entries as topHand.
     */
    public final void showTopHand() {
        for (int idx = 0; idx < this.topHandViews.length; idx++) {
            topHandViews[idx].setVisibility(View.GONE);
        }
        for (int idx = 0; idx < topHand.size(); idx++) {
            for (int j = 0; j < PlayingActivity.allCardCodes.length; j++) {
                if (topHand.get(idx).contains(PlayingActivity.allCardCodes[j])) {
                    if (topHand.get(idx).contains("K"))
                        topHandViews[idx].setBackgroundResource(hukumCardIds[j]);
                    else
                        topHandViews[idx].setBackgroundResource(PlayingActivity.cardDrawableIds[j]);

                    topHandViews[idx].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Moves the turn glow to container: all four glow backgrounds are hidden and their view
     * animations cancelled, the previous frame animation is stopped, then user_glow_animation is
     * set and started on container. The drawable must be an animation list, since its background
     * is cast to AnimationDrawable.
     */
    public final void showGlow(ImageView container) {

        rightUserTurnBg.setVisibility(View.INVISIBLE);
        bottomUserTurnBg.setVisibility(View.INVISIBLE);
        leftUserTurnBg.setVisibility(View.INVISIBLE);
        topUserTurnBg.setVisibility(View.INVISIBLE);
        if (rightUserTurnBg.getAnimation() != null) {
            rightUserTurnBg.getAnimation().cancel();
            rightUserTurnBg.getAnimation().reset();
            rightUserTurnBg.clearAnimation();
        }
        if (animation != null) {
            animation.stop();
        }
        if (leftUserTurnBg.getAnimation() != null) {
            leftUserTurnBg.getAnimation().cancel();
            leftUserTurnBg.getAnimation().reset();
            leftUserTurnBg.clearAnimation();
        }
        if (topUserTurnBg.getAnimation() != null) {
            topUserTurnBg.getAnimation().cancel();
            topUserTurnBg.getAnimation().reset();
            topUserTurnBg.clearAnimation();
        }
        if (bottomUserTurnBg.getAnimation() != null) {
            bottomUserTurnBg.getAnimation().cancel();
            bottomUserTurnBg.getAnimation().reset();
            bottomUserTurnBg.clearAnimation();
        }
        container.setBackgroundResource(R.drawable.user_glow_animation);
        container.setVisibility(View.VISIBLE);
        this.animation = (AnimationDrawable) container.getBackground();
        this.animation.start();
    }

    /**
     * Shows or hides the four face-down cards on the deck spot, clearing any animation on them
     * first.
     */
    public final void setTurnCardsVisible(boolean visible) {
        if (bottomCardTurn.getAnimation() != null) {
            bottomCardTurn.clearAnimation();
        }
        if (leftCardTurn.getAnimation() != null) {
            leftCardTurn.clearAnimation();
        }
        if (rightCardTurn.getAnimation() != null) {
            rightCardTurn.clearAnimation();
        }
        if (topCardTurn.getAnimation() != null) {
            topCardTurn.clearAnimation();
        }
        if (visible) {

            bottomCardTurn.setVisibility(View.VISIBLE);
            leftCardTurn.setVisibility(View.VISIBLE);
            rightCardTurn.setVisibility(View.VISIBLE);
            topCardTurn.setVisibility(View.VISIBLE);
            return;
        }
        bottomCardTurn.setVisibility(View.GONE);
        leftCardTurn.setVisibility(View.GONE);
        rightCardTurn.setVisibility(View.GONE);
        topCardTurn.setVisibility(View.GONE);

    }


    public Dialog dialog;
    /**
     * Shows the end-of-tutorial dialog with exit and play-now buttons. The dialog is built once
     * and reused; it is shown only when the screen is not finishing or destroyed and the dialog is
     * not already on screen.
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

            ConstraintLayout constraintHeader = dialog.findViewById(R.id.const_header);
            ConstraintLayout constraChain1 = dialog.findViewById(R.id.const_btn_chain1);
            TextView title = dialog.findViewById(R.id.title);
            ImageView line = dialog.findViewById(R.id.line);
            TextView message = dialog.findViewById(R.id.message);
            Button button1 = dialog.findViewById(R.id.button1);
            Button button2 = dialog.findViewById(R.id.button2);

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleHeight(40f));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleHeight(30f));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleHeight(35f));
            button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleHeight(30f));

            title.setTypeface(AppFonts.typeface, Typeface.BOLD);
            message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            button1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            button2.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            title.setText(getResources().getString(R.string.Congratulations));
            message.setText(getResources().getString(R.string.htp_last));
            button1.setText(getResources().getString(R.string.exit));
            button2.setVisibility(View.VISIBLE);
            button2.setText(getResources().getString(R.string.play_now));


            // Both buttons are 200 x 80 in the 1280x720 design; on a 1920x1080 screen that is 300
            // x 120.
            int width = dataManager.screenWidth*200/1280;
            int height = dataManager.screenHeight*80/720;

            ConstraintLayout.LayoutParams header = (ConstraintLayout.LayoutParams) constraintHeader.getLayoutParams();
            header.topMargin = dataManager.scaleWidth(20);
            constraintHeader.setLayoutParams(header);

            ConstraintLayout.LayoutParams constraDown = (ConstraintLayout.LayoutParams) constraChain1.getLayoutParams();
            constraDown.topMargin = dataManager.scaleWidth(40);
            constraDown.bottomMargin = dataManager.scaleWidth(30);
            constraChain1.setLayoutParams(constraDown);

            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            titleParams.topMargin = dataManager.scaleWidth(10);
            title.setLayoutParams(titleParams);

            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
            lineParams.height = dataManager.scaleWidth(30);
            lineParams.leftMargin = lineParams.rightMargin = dataManager.scaleHeight(40);
            line.setLayoutParams(lineParams);

            ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) message.getLayoutParams();
            messageParams.leftMargin = messageParams.rightMargin = dataManager.scaleHeight(60);
            messageParams.topMargin = dataManager.screenHeight*40/720;
            message.setLayoutParams(messageParams);

            ConstraintLayout.LayoutParams button1Params = (ConstraintLayout.LayoutParams) button1.getLayoutParams();
            button1Params.width = width;
            button1Params.height = height;
            button1Params.rightMargin = dataManager.scaleHeight(20);
            button1.setLayoutParams(button1Params);

            ConstraintLayout.LayoutParams button2Params = (ConstraintLayout.LayoutParams) button2.getLayoutParams();
            button2Params.width = width;
            button2Params.height = height;
            button2Params.rightMargin = dataManager.scaleHeight(20);
            button2.setLayoutParams(button2Params);


            // Exit only closes the tutorial.
            button1.setOnClickListener(v -> {

                soundManager.playButtonClick();

                finish();


            });
            // Play now picks a stake from the player's chips: if one fits, it stores it as the
            // boot and opens PlayingActivity, otherwise it closes the tutorial and sends message
            // 65 to DashBoard's handler.
            button2.setOnClickListener(v -> {

                soundManager.playButtonClick();
                long chosenBoot = 0;

                PreferenceManager.getChips();
                String levelName = null;

                long userChips = PreferenceManager.getChips();
                // the highest table whose boot fits three times into the user's chips wins
                for (int i = 0; i < dataManager.betAmounts.length; i++) {
                    // Each level is scanned from its last amount down; the break leaves only this
                    // inner loop, so later levels overwrite earlier ones. With 1000 chips and a
                    // level [100, 300, 500], 500 x 3 is too much and 300 x 3 = 900 fits, so 300 is
                    // taken.
                    for (int j = dataManager.betAmounts[i].length; --j >= 0; ) {
                        if (dataManager.betAmounts[i][j] * 3 <= userChips) {
                            chosenBoot = dataManager.betAmounts[i][j];
                            levelName = dataManager.betNames[i];

                            break;
                        }
                    }
                }

                // When no amount fits three times but the chips cover the first level's first
                // amount, that amount is used.
                if (chosenBoot == 0 && userChips >= dataManager.betAmounts[0][0]) {
                    chosenBoot = dataManager.betAmounts[0][0];
                    levelName = dataManager.betNames[0];
                }

                if (chosenBoot > 0) {

                    dataManager.bootAmount = chosenBoot;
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



            // The screen may have started finishing while the dialog was set up, so it is not
            // shown then.
            if (isFinishing()) {
                return;
            }
            GameConfig.showFullScreenDialog(dialog, this);

        }
    }

    /**
     * Settles a full trick: a K card anywhere on the table makes findWinningSeat look for K,
     * otherwise for the led suit. All four table cards fly to the winner, its label updates after
     * animDuration, and the trick state is cleared. The winner leads next, unless the hand is used
     * up, in which case the round is scored.
     */
    public void resolveTrick() {
        int hasKing = 0;
        for (int i = 0; i < playedCards.size(); i++) {
            if (playedCards.get(i).contains("K")) {
                hasKing = 1;
            }
        }

        int winnerSeat;
        if (hasKing != 0) {
            winnerSeat = findWinningSeat("K");
        } else {
            winnerSeat = findWinningSeat(currentSuit);
        }
        // Zero during resolution, then set to the winner below.
        this.trickWinner = 0;
        if (winnerSeat == 1) {
            // First animation group: first card to winner
            AnimationSet animationSet1 = new AnimationSet(true);
            RotateAnimation rotate1 = new RotateAnimation(
                    0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate1.setStartOffset(50L);
            AnimationHelper.addTimedAnimation(animDuration, 50, rotate1, animationSet1, rotate1);

            // Each card's delta is the winning seat's position minus that card's own start
            // position, so all four cards meet at one point. Seat 1 targets bottomWinnerX horizontally
            // and the board's absolute top vertically.
            float translateDeltaX1 = bottomWinnerX - cardCenterX;
            float translateDeltaY1 = getAbsoluteTop(bottomUserFrame) - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaX1, 0, translateDeltaY1);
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

            float translateDeltaX2 = bottomWinnerX - leftCardX;
            float translateDeltaY2 = getAbsoluteTop(bottomUserFrame) - leftCardY;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaX2, 0, translateDeltaY2);
            translate2.setDuration(animDuration);
            animationSet2.addAnimation(translate2);
            animationSet2.setFillAfter(false);

            // Third animation group
            float translateDeltaX3 = bottomWinnerX - topCardX;
            float translateDeltaY3 = getAbsoluteTop(bottomUserFrame) - topCardY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaX3, 0, translateDeltaY3);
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

            float translateDeltaX4 = bottomWinnerX - rightCardX;
            float translateDeltaY4 = getAbsoluteTop(bottomUserFrame) - rightCardY;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaX4, 0, translateDeltaY4);
            translate4.setDuration(animDuration);
            animationSet3.addAnimation(translate4);
            animationSet3.setFillAfter(false);

            // Start all animations
            this.bottomCard.startAnimation(animationSet1);
            this.leftCard.startAnimation(animationSet2);
            // In this branch the top card is moved with a plain translation and no spin.
            this.topCard.startAnimation(translate3);
            this.rightCard.startAnimation(animationSet3);

            // Score update after animation
            // The score label is posted after animDuration so it changes only once the cards have
            // arrived.
            new Handler().postDelayed(() -> runOnUiThread(() -> updateScoreLabel(winnerSeat)), animDuration);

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

            // Seat 2 targets leftWinnerX and cardStartY2. Each chained group reuses the same
            // target, so only the start offsets differ.
            float translateDeltaX1 = leftWinnerX - cardCenterX;
            float translateDeltaY1 = cardStartY2 - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaX1, 0, translateDeltaY1);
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

            float translateDeltaX2 = leftWinnerX - leftCardX;
            float translateDeltaY2 = cardStartY2 - leftCardY;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaX2, 0, translateDeltaY2);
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

            float translateDeltaX3 = leftWinnerX - topCardX;
            float translateDeltaY3 = cardStartY2 - topCardY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaX3, 0, translateDeltaY3);
            translate3.setDuration(animDuration);
            translate3.setFillAfter(false);
            animationSet3.addAnimation(translate3);
            animationSet3.setFillAfter(false);

            // Fourth animation
            float translateDeltaX4 = leftWinnerX - rightCardX;
            float translateDeltaY4 = cardStartY2 - rightCardY;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaX4, 0, translateDeltaY4);
            translate4.setDuration(animDuration);
            translate4.setFillAfter(false);

            // Start all animations
            this.bottomCard.startAnimation(animationSet1);
            this.leftCard.startAnimation(animationSet2);
            this.topCard.startAnimation(animationSet3);
            this.rightCard.startAnimation(translate4);

            // Score update after animation
            new Handler().postDelayed(new HowToPlayValueRunnable(this, winnerSeat), animDuration);

        } else if (winnerSeat == 3) {
            // First animation
            float translateDeltaX1 = cardStartX3 - cardCenterX;
            // Seat 3 targets cardStartX3 horizontally and cardStartY3 vertically.
            float translateDeltaY1 = cardStartY3 - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaX1, 0, translateDeltaY1);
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

            float translateDeltaX2 = cardStartX3 - leftCardX;
            float translateDeltaY2 = cardStartY3 - leftCardY;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaX2, 0, translateDeltaY2);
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

            float translateDeltaX3 = cardStartX3 - topCardX;
            float translateDeltaY3 = cardStartY3 - topCardY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaX3, 0, translateDeltaY3);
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

            float translateDeltaX4 = cardStartX3 - rightCardX;
            float translateDeltaY4 = cardStartY3 - rightCardY;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaX4, 0, translateDeltaY4);
            translate4.setDuration(animDuration);
            translate4.setFillAfter(false);
            animationSet3.addAnimation(translate4);

            // Start all animations
            this.bottomCard.startAnimation(translate1);
            this.leftCard.startAnimation(animationSet1);
            this.topCard.startAnimation(animationSet2);
            this.rightCard.startAnimation(animationSet3);

            // Score update after animation
            new Handler().postDelayed(() -> runOnUiThread(new HowToPlayUpdateRunnable(this, winnerSeat)), animDuration);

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

            float translateDeltaX1 = cardStartX4 - cardCenterX;
            float translateDeltaY1 = cardStartY4 - cardTargetY;
            TranslateAnimation translate1 = new TranslateAnimation(0, translateDeltaX1, 0, translateDeltaY1);
            translate1.setDuration(animDuration);
            translate1.setFillAfter(false);
            animationSet1.addAnimation(translate1);
            animationSet1.setFillAfter(false);

            // Second animation
            float translateDeltaX2 = cardStartX4 - leftCardX;
            float translateDeltaY2 = cardStartY4 - leftCardY;
            TranslateAnimation translate2 = new TranslateAnimation(0, translateDeltaX2, 0, translateDeltaY2);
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

            float translateDeltaX3 = cardStartX4 - topCardX;
            float translateDeltaY3 = cardStartY4 - topCardY;
            TranslateAnimation translate3 = new TranslateAnimation(0, translateDeltaX3, 0, translateDeltaY3);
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

            float translateDeltaX4 = cardStartX4 - rightCardX;
            float translateDeltaY4 = cardStartY4 - rightCardY;
            TranslateAnimation translate4 = new TranslateAnimation(0, translateDeltaX4, 0, translateDeltaY4);
            translate4.setDuration(animDuration);
            translate4.setFillAfter(false);
            animationSet3.addAnimation(translate4);

            // Start all animations
            this.bottomCard.startAnimation(animationSet1);
            this.leftCard.startAnimation(translate2);
            this.topCard.startAnimation(animationSet2);
            this.rightCard.startAnimation(animationSet3);

            // Score update after animation
            new Handler().postDelayed(() -> runOnUiThread(() -> updateScoreLabel(winnerSeat)), animDuration);
        }

        this.soundManager.playHathComing();
        String trickLog = ">>>>>>------------- total uttarcards  = " + this.playedCards + ":::: winner is = " + winnerSeat + "------------------------------";
        // The trick is cleared at once even though its animations are still running; the winner
        // has already been computed.
        this.playedCards.clear();
        this.currentSuit = "N";
        this.trickWinner = winnerSeat;
        // With currentIndex 0 this is true only when the user's hand is empty.
        if (this.handCards.size() <= this.currentIndex) {
            try {
                // Round scoring runs 300 ms after the collection ends: glows go out, each seat's
                // score comes from adjustTowardTarget(bid, tricks) and the scores are stored in
                // resultHistory.
                uiHandler.postDelayed(() -> {
                    this.gameOver = true;
                    // animation must already hold a frame animation, which showGlow sets during
                    // play.
                    this.animation.stop();
                    this.bottomUserTurnBg.setVisibility(View.INVISIBLE);
                    this.leftUserTurnBg.setVisibility(View.INVISIBLE);
                    this.topUserTurnBg.setVisibility(View.INVISIBLE);
                    this.rightUserTurnBg.setVisibility(View.INVISIBLE);
                    BigDecimal myScore = adjustTowardTarget(new BigDecimal(this.bid1), new BigDecimal(this.seat1Tricks));
                    BigDecimal leftScore = adjustTowardTarget(new BigDecimal(this.bid2), new BigDecimal(this.seat2Tricks));
                    BigDecimal topScore = adjustTowardTarget(new BigDecimal(this.bid3), new BigDecimal(this.seat3Tricks));
                    BigDecimal rightScore = adjustTowardTarget(new BigDecimal(this.bid4), new BigDecimal(this.seat4Tricks));
                    if (myScore.compareTo(leftScore) == 1 && myScore.compareTo(topScore) == 1) {
                        int res = myScore.compareTo(rightScore);
                    }
                    // Keys user1 to user4 follow seat order bottom, left, top, right.
                    HashMap<String, BigDecimal> dealScores = new HashMap<>();
                    dealScores.put("user1", myScore);
                    dealScores.put("user2", leftScore);
                    dealScores.put("user3", topScore);
                    dealScores.put("user4", rightScore);
                    this.resultHistory.add(dealScores);
                    String scoreLog = ">>>>   my score = " + myScore + " leftscore = " + leftScore + " topscore = " + topScore + " rightscore = " + rightScore;
                    JSONObject jOb_user = new JSONObject();

                    try {
                        JSONObject jObj = new JSONObject();
                        // Seat s1 is the local player, with the saved avatar and the shown name.
                        // Seats s2 to s4 use their index as "pp" and look up the name in
                        // GameConfig.playerNames, so leftPlayerIndex, topPlayerIndex and rightPlayerIndex
                        // must be valid indexes into that array.
                        jObj.put("pp", PreferenceManager.getAvatarImage());
                        jObj.put("un", this.bottomUserName.getText().toString());
                        jObj.put("chips", 1);
                        jOb_user.put("s1", jObj);

                        jObj = new JSONObject();
                        jObj.put("pp", this.leftPlayerIndex);
                        jObj.put("un", GameConfig.playerNames[this.leftPlayerIndex]);
                        jObj.put("chips", 1);
                        jOb_user.put("s2", jObj);

                        jObj = new JSONObject();
                        jObj.put("pp", this.topPlayerIndex);
                        jObj.put("un", GameConfig.playerNames[this.topPlayerIndex]);
                        jObj.put("chips", 1);
                        jOb_user.put("s3", jObj);

                        jObj = new JSONObject();
                        jObj.put("pp", this.rightPlayerIndex);
                        jObj.put("un", GameConfig.playerNames[this.rightPlayerIndex]);
                        jObj.put("chips", 1);
                        jOb_user.put("s4", jObj);
                    } catch (JSONException e) {
                    }

                    // Each stored round becomes an object with g1 to g4, each holding that round's
                    // score (rtotal) and the running total of rounds 0 to i (total).
                    JSONArray json_array = new JSONArray();
                    int length = this.resultHistory.size();
                    double[] totalScores = new double[4];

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
                                // Only when dealCount is exactly 5 does each entry carry the stake
                                // and feed totalScores.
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

                        // After five or more deals every seat tied for the highest total wins.
                        // Totals [3.2, 1, 3.2, -2] make seats 1 and 3 winners, and
                        // recordGameResult(1, 2) records the user's share.
                        if (this.dealCount >= 5) {
                            JSONArray winners = new JSONArray();
                            double[] rawScores = new double[4];
                            for (int l = 0; l < 4; l++) {
                                rawScores[l] = totalScores[l];
                            }

                            // Sorting changes totalScores in place, so rawScores keeps the
                            // seat-order copy used to match seats to the highest score.
                            Arrays.sort(totalScores);
                            double[] sortedScores = new double[4];
                            for (int l = 0; l < 4; l++) {
                                sortedScores[l] = totalScores[l];
                            }

                            ArrayList<Integer> topPlayers = new ArrayList<>();
                            for (int m = 0; m < 4; m++) {
                                if (rawScores[m] == sortedScores[3]) {
                                    topPlayers.add(m + 1);
                                }
                            }

                            topPlayers.toString();
                            for (int n = 0; n < topPlayers.size(); n++) {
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
     * Starts a round: shows all avatars, cancels any countdown, clears the user's played cards and
     * the per-seat flags and shows the deal number. With shouldReshuffle a timer counts down once
     * per second; at zero a first deal takes the stake and moves the boot, and a later deal calls
     * dealCards. Without it dealCards runs at once.
     */
    public final void startCountdown(boolean shouldReshuffle) {
        // Show necessary UI components
        bottomUserImage.setVisibility(View.VISIBLE);
        leftUserImage.setVisibility(View.VISIBLE);
        topUserImage.setVisibility(View.VISIBLE);
        rightUserImage.setVisibility(View.VISIBLE);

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
        pointValueText.setText(AnimationHelper.newBuilder(" ").append(dealCount).toString());

        messageText.bringToFront();
        centerFrame.invalidate();
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(AnimationHelper.newBuilder("Game starts in ").append(countdownSeconds).append(" Seconds").toString());
        tableInfoFrame.bringToFront();

        if (shouldReshuffle) {
            // Start countdown timer
            delayTimer = new Timer();
            // The first tick runs with no delay, so the shown 5 drops to 4 right away; ticks run
            // on the timer thread and screen updates go through runOnUiThread.
            delayTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    countdownSeconds--;
                    runOnUiThread(() -> {
                        // The zero check runs on the UI thread, after the timer thread's
                        // decrement.
                        if (countdownSeconds <= 0) {
                            // Countdown finished
                            if (delayTimer != null) {
                                delayTimer.cancel();
                                delayTimer = null;
                            }

                            PrintStream printStream = System.out;
                            messageText.setVisibility(View.GONE);


                                // At the end of a countdown, dealCount is 1 on a first deal, so
                                // this branch is taken only when a later deal goes through the
                                // countdown.
                                if (dealCount >= 2) {
                                    dealCards();
                                } else {
                                    // First deal - collect bet amount
                                    try {
                                        messageText.setText("Collecting Bet Amount");
                                        messageText.setVisibility(View.VISIBLE);
                                        tableInfoFrame.bringToFront();
                                        // The boot is narrowed to int for the stake; saveGameStats
                                        // then records it and animateBootToCenter plays the coin
                                        // move.
                                        betAmount = (int) dataManager.bootAmount;
                                        saveGameStats();
                                        animateBootToCenter();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                        } else {
                            // Update countdown text
                            messageText.setText(AnimationHelper.newBuilder("Game starts in ").append(countdownSeconds).append(" Seconds").toString());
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
     * Rebuilds the left seat's hand display: every card view is hidden, then one view per entry in
     * leftHand is shown. leftHand must hold no more entries than leftHandViews has views.
     */
    public final void showLeftHand() {
        // Hide all card views
        for (int i = 0; i < this.leftHandViews.length; i++) {
            this.leftHandViews[i].setVisibility(View.GONE);
        }

        // Update card views based on current hand
        for (int i = 0; i < this.leftHand.size(); i++) {
            for (int j = 0; j < PlayingActivity.allCardCodes.length; j++) {
                if (this.leftHand.get(i).contains(PlayingActivity.allCardCodes[j])) {
                    // Check if it's a King and set appropriate background
                    if (this.leftHand.get(i).contains("K")) {
                        this.leftHandViews[i].setBackgroundResource(hukumCardIds[j]);
                    } else {
                        this.leftHandViews[i].setBackgroundResource(PlayingActivity.cardDrawableIds[j]);
                    }
                    this.leftHandViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Called 1 s after a trick completes. Only at stage 1 does it point the user at slot 6: the
     * slot is highlighted and, if the tag is still htp2, the tag becomes htp3 with text htp4.
     */
    public static void advanceTutorial(HowToPlayScreen screen) {
        if (screen.clickStage == 1) {
            screen.highlightCard(6);
            if (screen.nextButton.getTag().equals("htp2")) {
                screen.howNextLayout.setVisibility(View.VISIBLE);
                screen.nextButton.setTag("htp3");
                screen.nextButton.getTag().toString();
                PrintStream printStream = System.out;
                AnimationHelper.newBuilder(">>>>>>>> skip value >>> ").append(screen.nextButton.getTag()).append(" <<< ").toString();
                PrintStream printStream2 = System.out;
                screen.tutorialText.setText(screen.getResources().getString(R.string.htp4));
            }
            // The arrow bobs by 30 scaled units. It repeats INFINITE times, and REVERSE mode
            // reverses each pass, so it moves down and back until it is cleared elsewhere.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, screen.dataManager.scaleHeight(30));
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            screen.arrowHint.setVisibility(View.VISIBLE);
            screen.arrowHint.startAnimation(translateAnimation);
        }
    }

    /**
     * Redraws the hand images and, unless selected is -1, enlarges and lifts one slot as a hint.
     * The first pass gives every slot its plain image and the second replaces the image of K
     * cards; each pass applies every deck code a card contains, so the last match in array order
     * wins.
     */
    public final void highlightCard(int selected) {
        for (int a = 0; a < handCards.size(); a++) {
            for (int b = 0; b < PlayingActivity.allCardCodes.length; b++) {
                if (handCards.get(a).contains(PlayingActivity.allCardCodes[b])) {
                    myCards[a].setImageResource(PlayingActivity.cardDrawableIds[b]);
                }
            }
        }

        for (int a = 0; a < handCards.size(); a++) {
            for (int b = 0; b < PlayingActivity.allCardCodes.length; b++) {
                if (handCards.get(a).contains("K")) {
                    if (handCards.get(a).contains(PlayingActivity.allCardCodes[b])) {
                        myCards[a].setImageResource(hukumCardIds[b]);
                    }
                }
            }
        }
        if (selected != -1) {

            // Every slot is first reset to normal size at the standard bottom offset so only the
            // chosen slot stands out.
            for (int a = 0; a < handCards.size(); a++) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                lp2.leftMargin = cardLeftMargins[a];
                lp2.gravity = Gravity.BOTTOM;
                // Offsets are written for a 720-high design and scaled to the screen cardHeight; -20
                // on a 1440 cardHeight gives -40.
                lp2.bottomMargin = (-20 * dataManager.screenHeight) / 720;
                myCards[a].setLayoutParams(lp2);
            }
            // The chosen slot is 20 px larger and its bottom offset is -10 instead of -20 design
            // units; on a 720-high screen it sits 10 px higher. selected must be below
            // handCards.size().
            for (int b = 0; b < PlayingActivity.allCardCodes.length; b++) {
                if (handCards.get(selected).contains(PlayingActivity.allCardCodes[b])) {
                    myCards[selected].setImageResource((handCards.get(selected).contains("K") ? hukumCardIds : PlayingActivity.cardDrawableIds)[b]);
                        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int)cardWidth + 20, (int)cardHeight + 20);
                        lp2.leftMargin = cardLeftMargins[selected];
                        lp2.gravity = Gravity.BOTTOM;
                        lp2.bottomMargin = (-10 * dataManager.screenHeight) / 720;
                        myCards[selected].setLayoutParams(lp2);
                      }
            }
        }
    }

    /**
     * Lays the hand out again after any change: the board becomes visible, empty slots are hidden,
     * margins are recomputed, leftover animations and rotation are cleared, visible slots are
     * placed, handCards is sorted and the images are applied. ArrayIndexOutOfBoundsException is
     * caught and printed.
     */
    public final void resetHand() {
        try{
            boardLayer.setVisibility(View.VISIBLE);
            // On a 1280-wide screen a full hand starts at 1280 / 7.4 ≈ 172 px; with cardWidth 130
            // each missing card adds 32 px, so 9 cards start at 300.
            double fullHandLeft = dataManager.screenWidth / 7.4;
            int missingCardsShift=0, firstCardLeft;
            // the hand is shifted right by a quarter card for every card missing from a full hand of 13
            int quarterCard=(int)(cardWidth / 4.0F);
            // With a full hand of 13 the offset is 0; each missing card adds cardWidth/4, so a 9-card
            // hand starts cardWidth more to the right, keeping the shorter hand centred.
            missingCardsShift = (13 - handCards.size()) * quarterCard;
            firstCardLeft = (int) fullHandLeft + missingCardsShift;
            // Slots beyond the hand size are hidden; their images are not touched.
            for (int e = handCards.size(); e < myCards.length; e++) {
                myCards[e].setVisibility(View.GONE);
            }
            if (handCards.size() > 0) {
                // The array shrinks to the hand size, so later code must not read past the hand's
                // last index.
                cardLeftMargins = new int[handCards.size()];
                cardLeftMargins[0] = firstCardLeft;
                for (int r = 1; r < cardLeftMargins.length; r++) {
                    // Cards overlap at a step of cardWidth/1.75 from the first card's margin; e.g.
                    // with cardWidth 70 each card sits 40 px right of the one before.
                    cardLeftMargins[r] = (int) (cardWidth / 1.75*r + cardLeftMargins[0]);
                }
            }
            // All 13 slots lose leftover animation and rotation, so a slot that just flew to the
            // table is upright again.
            for (int c = 0; c < myCards.length; c++) {
                if (myCards[c].getAnimation() != null) {
                    myCards[c].clearAnimation();
                }
                myCards[c].setRotation(0.0F);
                myCards[c].bringToFront();
            }
            boardLayer.invalidate();
            for (int i = 0; i < handCards.size(); i++) {
                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams((int)cardWidth, (int)cardHeight);
                lp3.leftMargin = (cardLeftMargins[i]);
                lp3.gravity = Gravity.BOTTOM;
                lp3.bottomMargin = (-20 * dataManager.screenHeight) / 720;
                myCards[i].setLayoutParams(lp3);
                myCards[i].setVisibility(View.VISIBLE);
                myCards[i].bringToFront();
            }
            // Sorting happens after placement but before the images, so slot i shows the i-th card
            // in sorted order and index alignment with handCards holds.
            handCards = sortCards(handCards);
           for (int a = 0; a < handCards.size(); a++) {
                for (int b = 0; b < PlayingActivity.allCardCodes.length; b++) {
                    // A label containing "K" gets the king icon of its suit, any other label the
                    // plain icon, chosen by the first matching entry in PlayingActivity.allCardCodes order.
                    if (handCards.get(a).contains("K")) {
                        if (handCards.get(a).contains(PlayingActivity.allCardCodes[b])) {
                            myCards[a].setImageResource(hukumCardIds[b]);
                        }
                    } else {
                        if (handCards.get(a).contains(PlayingActivity.allCardCodes[b])) {
                            myCards[a].setImageResource(PlayingActivity.cardDrawableIds[b]);
                        }
                    }
                }
            }
            boardLayer.invalidate();
        }catch (ArrayIndexOutOfBoundsException e){e.printStackTrace();}

    }
    /**
     * Shows the right seat's hand, rightHand, by slot index; slots beyond its size stay hidden,
     * and rightHand must not hold more cards than rightHandViews.
     */
    public final void showRightHand() {
        for (int i = 0; i < rightHandViews.length; i++) {
            rightHandViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < rightHand.size(); i++) {

            for (int j = 0; j < PlayingActivity.allCardCodes.length; j++) {
                if (rightHand.get(i).contains(PlayingActivity.allCardCodes[j])) {
                    if (rightHand.get(i).contains("K")) {
                        rightHandViews[i].setBackgroundResource(hukumCardIds[j]);
                    } else {
                        rightHandViews[i].setBackgroundResource(PlayingActivity.cardDrawableIds[j]);
                    }
                    rightHandViews[i].setVisibility(View.VISIBLE);
                }
            }
        }

    }
    /**
     * Each step raises the four cards in a rotated order, so the last one raised is drawn on top:
     * step 1 ends with rightCard, step 2 bottomCard, step 3 leftCard, step 4 topCard. Other
     * steps change nothing.
     */
    public final void bringCardsToFront() {
        if (instructionStep == 1) {
            bottomCard.bringToFront();
            leftCard.bringToFront();
            topCard.bringToFront();
            rightCard.bringToFront();
            boardLayer.invalidate();
        } else if (instructionStep == 2) {
            leftCard.bringToFront();
            topCard.bringToFront();
            rightCard.bringToFront();
            bottomCard.bringToFront();
            boardLayer.invalidate();
        } else if (instructionStep == 3) {
            topCard.bringToFront();
            rightCard.bringToFront();
            bottomCard.bringToFront();
            leftCard.bringToFront();
            boardLayer.invalidate();
        }
        else if (instructionStep == 4) {
            rightCard.bringToFront();
            bottomCard.bringToFront();
            leftCard.bringToFront();
            topCard.bringToFront();
            boardLayer.invalidate();
        }

    }

    /**
     * Plays the stake collection: each seat's boot icon slides from its absolute position to the
     * screen centre over 500 ms, then all four are hidden and the boot panel is shown. Positions
     * are summed through the parent chain, so they are measured from the root view.
     */
    public final void animateBootToCenter() {
        bottomUserBootAmount.setVisibility(View.VISIBLE);
        leftUserBootAmount.setVisibility(View.VISIBLE);
        topUserBootAmount.setVisibility(View.VISIBLE);
        rightUserBootAmount.setVisibility(View.VISIBLE);
        float bottomDeltaX,bottomDeltaY;
        bottomDeltaX = dataManager.screenWidth / 2 - getAbsoluteX(bottomUserBootAmount);
        bottomDeltaY = dataManager.screenHeight / 2 - getAbsoluteTop(bottomUserBootAmount);
        TranslateAnimation move = new TranslateAnimation(0 /*fromXDelta*/, bottomDeltaX/*toXDelta*/,
                0 /*fromYDelta*/, bottomDeltaY /*toYDelta*/);
        move.setDuration(500);
        move.setFillAfter(false);

        float leftDeltaX,leftDeltaY;
        leftDeltaX = dataManager.screenWidth / 2 - getAbsoluteX(leftUserBootAmount);
        leftDeltaY = dataManager.screenHeight / 2 - getAbsoluteTop(leftUserBootAmount);
        TranslateAnimation move2 = new TranslateAnimation(0 /*fromXDelta*/, leftDeltaX/*toXDelta*/,
                0 /*fromYDelta*/, leftDeltaY /*toYDelta*/);
        move2.setDuration(500);
        move2.setFillAfter(false);

        float topDeltaX,topDeltaY;
        topDeltaX = dataManager.screenWidth / 2 - getAbsoluteX(topUserBootAmount);
        topDeltaY = dataManager.screenHeight / 2 - getAbsoluteTop(topUserBootAmount);
        TranslateAnimation move3 = new TranslateAnimation(0 /*fromXDelta*/, topDeltaX/*toXDelta*/,
                0 /*fromYDelta*/, topDeltaY /*toYDelta*/);
        move3.setDuration(500);
        move3.setFillAfter(false);

        float rightDeltaX,rightDeltaY;
        rightDeltaX = dataManager.screenWidth / 2 - getAbsoluteX(rightUserBootAmount);
        rightDeltaY = dataManager.screenHeight / 2 - getAbsoluteTop(rightUserBootAmount);
        TranslateAnimation move4 = new TranslateAnimation(0 /*fromXDelta*/, rightDeltaX/*toXDelta*/,
                0 /*fromYDelta*/, rightDeltaY /*toYDelta*/);
        move4.setDuration(500);
        move4.setFillAfter(false);

        bottomUserBootAmount.startAnimation(move);
        leftUserBootAmount.startAnimation(move2);
        topUserBootAmount.startAnimation(move3);
        rightUserBootAmount.startAnimation(move4);
        new Handler().postDelayed(() -> {
            bottomUserBootAmount.setVisibility(View.INVISIBLE);
            leftUserBootAmount.setVisibility(View.INVISIBLE);
            topUserBootAmount.setVisibility(View.INVISIBLE);
            rightUserBootAmount.setVisibility(View.INVISIBLE);
            bootValueFrame.setVisibility(View.VISIBLE);
        }, 500);


    }

	/**
	 * Sizes and places the table, hands, seats, dealer icons, popups and buttons, and creates the
	 * computer hand views and seat frame cards. Every view used here must already be bound, and it
	 * must run once.
	 */
	@SuppressLint("WrongViewCast")
	public final void layoutScreen() {
		int screenHeight = dataManager.screenHeight;
		int baseY = this.baseY;
		// On a 1280x720 screen baseY is 160, so the hand row is at 160 / 7 + 560 = 582.
		cardOriginY = baseY / 7 + (screenHeight - baseY);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(
				R.id.gametxt).getLayoutParams();
		int screenWidth = dataManager.screenWidth;
		// The title image is 500/1280 of the width with a 126:500 height ratio.
		lp.width = screenWidth * 500 / 1280;
		lp.height = lp.width * 126 / 500;

		iconWidth = screenWidth * 110 / 1280;
		iconHeight = iconWidth * 155 / 110;

		// Cards are 130/1280 of the width with a 154:130 ratio: 130 x 154 on a 1280-wide screen.
		int cardWidth = screenWidth * 130 / 1280;
		int cardHeight = cardWidth * 154 / 130;

		this.cardHeight = cardHeight;
		this.cardWidth = cardWidth;

		// Table spots use longSide, while most other sizes use screenWidth.
		leftCardX = dataManager.longSide * 500 / 1280;
		int iconTop = AnimationHelper.scale(dataManager.screenHeight, 40, 720, iconHeight);
		// The side seats' table cards are centred between the icon top and the hand row.
		leftCardY = (int) ((cardOriginY - iconTop) / 2 + iconTop - cardHeight / 2.0F);
		// A trick won by seat 1 flies to this X, the same value as the trick cards' top margin.
		bottomWinnerX = leftCardY;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = leftCardX;
		params.topMargin = leftCardY;
		leftCard.setLayoutParams(params);

		// Left seat's card spot: 220/1280 across and 323/720 down.
		cardStartX2 = dataManager.longSide * 220 / 1280;
		cardStartY2 = dataManager.screenHeight * 323 / 720;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardStartX2;
		params.topMargin = cardStartY2;
		leftCardLeft.setLayoutParams(params);

		rightCardX = dataManager.longSide * 670 / 1280;
		rightCardY = leftCardY;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = rightCardX;
		params.topMargin = rightCardY;
		rightCard.setLayoutParams(params);

		// A slot step of two thirds of a card. With cardWidth 130 it is 86.67, and the right
		// seat's spot is 1280 - 154 - 86.67 ≈ 1039.
		double cardStep = cardWidth / 1.5;
		cardStartX4 = (int) ((dataManager.screenWidth - cardHeight) - cardStep);
		cardStartY4 = cardStartY2;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardStartX4;
		params.topMargin = cardStartY4;
		rightCardRight.setLayoutParams(params);

		// The user's table card is centred horizontally: 1280 / 2 - 65 = 575.
		cardCenterX = (int) (dataManager.longSide / 2 - this.cardWidth / 2.0F);
		// Sits half a card height plus 20 px below leftCardY. A 154 px card with a margin
		// of 83 gives 77 + 20 + 83 = 180.
		cardTargetY = (int) (this.cardHeight / 2.0F + 20.0F + leftCardY);

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardCenterX;
		params.topMargin = cardTargetY;
		bottomCard.setLayoutParams(params);

		topCardX = cardCenterX;
		// Sits about one card height above leftCardY. A 154 px card with a margin of 83
		// gives 77 - 7.7 + 83 - 154 - 10 = -11.7, truncated to -11.
		topCardY = (int) (this.cardHeight / 2.0F - this.cardHeight / 20.0F
				+ leftCardY - this.cardHeight - 10.0F);

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.topMargin = topCardY;
		params.leftMargin = topCardX;
		topCard.setLayoutParams(params);

		int halfCardWidth = cardWidth / 2;
		// The top seat's card spot is centred horizontally and 56/720 from the top.
		cardStartX3 = dataManager.screenWidth / 2 - halfCardWidth;

		cardStartY3 = dataManager.screenHeight * 56 / 720;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardStartX3;
		params.topMargin = cardStartY3;
		topCardTop.setLayoutParams(params);

		// Hand cards overlap by a third of their width
		cardLeftMargins[0] = (int) (dataManager.screenWidth / 5.7);

		for (int i = 1; i < cardLeftMargins.length; i++) {
			// On a 1280-wide screen slot 0 starts at 224 and each slot adds 86.67, so slot 12
			// starts near 1264.
			cardLeftMargins[i] = (int) (i * cardStep + cardLeftMargins[0]);
		}
		int lastCardLeft = cardLeftMargins[12];

		// Indexes cardLeftMargins with myCards's index, so myCards must not be longer than
		// cardLeftMargins.
		for (int i = 0; i < myCards.length; i++) {
			params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
			params.leftMargin = cardLeftMargins[i];
			params.gravity = Gravity.BOTTOM;
			// The first layout uses a bottom offset of -10 design units; resetHand later uses -20.
			params.bottomMargin = dataManager.screenHeight * -10 / 720;

			myCards[i].setLayoutParams(params);
		}

		// The deck spot is the screen centre minus half a card, using longSide and shortSide.
		deckX = dataManager.longSide / 2 - halfCardWidth;
		deckY = dataManager.shortSide / 2 - cardHeight / 2;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = deckX;
		params.topMargin = deckY;
		// One params object is shared by middleCard, centerImageRight and every card in the loop
		// below. Changing it through any one of these views moves all of them.
		middleCard.setLayoutParams(params);
		centerImageRight.setLayoutParams(params);

		// The loop bound comes from leftAnimCards, yet it indexes three other arrays. rightAnimCards,
		// topAnimCards and bottomAnimCards must each be at least as long.
		for (int i = 0; i < leftAnimCards.length; i++) {
			rightAnimCards[i].setLayoutParams(params);
			leftAnimCards[i].setLayoutParams(params);
			topAnimCards[i].setLayoutParams(params);
			bottomAnimCards[i].setLayoutParams(params);
		}

		// The face-down turn cards get a separate params object on the same deck spot, so they do
		// not share layout with the dealing stacks.
		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = deckX;
		params.topMargin = deckY;
		rightCardTurn.setLayoutParams(params);
		leftCardTurn.setLayoutParams(params);
		topCardTurn.setLayoutParams(params);
		bottomCardTurn.setLayoutParams(params);

		rightCardTurn.setBackgroundResource(R.drawable.back_card);
		leftCardTurn.setBackgroundResource(R.drawable.back_card);
		topCardTurn.setBackgroundResource(R.drawable.back_card);
		bottomCardTurn.setBackgroundResource(R.drawable.back_card);

		int leanObservWidth = dataManager.screenWidth * 378 / 1280 * 254 / 378;
		int lineHiegth = dataManager.screenWidth * 514 / 1280 * 265 / 514;
		int layWidht = dataManager.screenWidth * 90 / 1280;
		int layHeight = layWidht * 123 / 90;

		// Each computer hand card after the first overlaps the one before by half its width
		// (-layWidht / 2), with cards 90/1280 wide and 123/90 as tall.
		for (int i = 0; i < topHandViews.length; i++) {
			LinearLayout.LayoutParams layout_card_size;
			if (i == 0)
				layout_card_size = new LinearLayout.LayoutParams(layWidht, layHeight);
			else {
				layout_card_size = new LinearLayout.LayoutParams(layWidht, layHeight);
				layout_card_size.leftMargin = -(layWidht / 2);

			}
			// topHandViews, leftHandViews and rightHandViews must be at least as long as topHandViews.
			// The loop near the end of this method reassigns these array slots, while the views
			// added here stay in their parents as GONE.
			topHandViews[i] = new ImageView(getApplicationContext());

			leftHandViews[i] = new ImageView(getApplicationContext());
			rightHandViews[i] = new ImageView(getApplicationContext());

			topHandViews[i].setLayoutParams(layout_card_size);
			leftHandViews[i].setLayoutParams(layout_card_size);
			rightHandViews[i].setLayoutParams(layout_card_size);

			topHandViews[i].setBackgroundResource(R.drawable.card_c_1);
			leftHandViews[i].setBackgroundResource(R.drawable.card_c_1);
			rightHandViews[i].setBackgroundResource(R.drawable.card_c_1);

			topUserCardLayout.addView(topHandViews[i]);
			leftUserCardLayout.addView(leftHandViews[i]);
			rightUserCardLayout.addView(rightHandViews[i]);

			topHandViews[i].setVisibility(View.GONE);
			leftHandViews[i].setVisibility(View.GONE);
			rightHandViews[i].setVisibility(View.GONE);
		}

		// The top seat's hand row is centred along the top edge, 20/720 down.
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		lp2.topMargin = dataManager.screenHeight * 20 / 720;

		topUserCardLayout.setLayoutParams(lp2);

		FrameLayout.LayoutParams layout_param = (FrameLayout.LayoutParams) starIcon
				.getLayoutParams();

		// The star is a square 140/1280 of the width.
		layout_param.height = layout_param.width = dataManager.screenWidth * 140 / 1280;

		int width_ = FrameLayout.LayoutParams.WRAP_CONTENT;
		int height_ = FrameLayout.LayoutParams.WRAP_CONTENT;

		lp2 = new FrameLayout.LayoutParams(width_, height_, Gravity.START
				| Gravity.TOP);
		lp2.topMargin = dataManager.screenHeight * 225 / 720;
		lp2.leftMargin = dataManager.screenWidth * 20 / 1280;
		leftUserCardLayout.setLayoutParams(lp2);

		lp2 = new FrameLayout.LayoutParams(width_, height_, Gravity.END
				| Gravity.TOP);
		lp2.topMargin = dataManager.screenHeight * 225 / 720;
		lp2.rightMargin = dataManager.screenWidth * 20 / 1280;
		rightUserCardLayout.setLayoutParams(lp2);

		// Seat areas are 1.3 times 129/1280 of the width, and 1.5 times 61/129 of the card width
		// high.
		double seatWidth = dataManager.screenWidth * 129 / 1280;
		width_ = (int) (seatWidth * 1.3);

		double seatHeight = cardWidth * 61 / 129;
		height_ = (int) (seatHeight * 1.5);

		// left
		bottomSeatParams = new FrameLayout.LayoutParams(width_, height_,
				Gravity.START | Gravity.BOTTOM);
		bottomSeatParams.leftMargin = dataManager.screenWidth * 165 / 1280;
		bottomSeatParams.bottomMargin = dataManager.screenHeight * 175 / 720;

		RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) bottomUserFrame.getLayoutParams();
		layParams.height = iconHeight;
		layParams.width = iconWidth;
		layParams.leftMargin = dataManager.screenWidth * 48 / 1280;
		layParams.bottomMargin = dataManager.screenHeight * 30 / 720;

		layout_param = (FrameLayout.LayoutParams) topUserFrame.getLayoutParams();
		layout_param.height = iconHeight;
		layout_param.width = iconWidth;
		layout_param.topMargin = dataManager.screenHeight * 20 / 720;

		// Right
		topSeatParams = new FrameLayout.LayoutParams(width_, height_,
				Gravity.END | Gravity.TOP);
		topSeatParams.rightMargin = dataManager.screenWidth * 575 / 1280;
		topSeatParams.topMargin = dataManager.screenHeight * 125 / 720;


		leftSeatParams = new FrameLayout.LayoutParams(width_, height_,
				Gravity.START | Gravity.TOP);
		leftSeatParams.leftMargin = dataManager.screenWidth * 165 / 1280;
		leftSeatParams.topMargin = dataManager.screenHeight * 260 / 720;

		layParams = (RelativeLayout.LayoutParams) leftUserFrame.getLayoutParams();
		layParams.height = iconHeight;
		layParams.width = iconWidth;
		layParams.leftMargin = dataManager.screenWidth * 48 / 1280;

		// Turn glow frames are 180/1280 of the width with a 215:180 ratio.
		int frameWidth = dataManager.screenWidth * 180 / 1280;
		int frameHeight = frameWidth * 215 / 180;

		layout_param = (FrameLayout.LayoutParams) leftUserTurnBg
				.getLayoutParams();
		layout_param.height = frameHeight;
		layout_param.width = frameWidth;
		layout_param.leftMargin = dataManager.screenWidth * 12 / 1280;

		layout_param = (FrameLayout.LayoutParams) topUserTurnBg
				.getLayoutParams();
		layout_param.height = frameHeight;
		layout_param.width = frameWidth;
		layout_param.topMargin = dataManager.screenHeight * -9 / 720;

		layout_param = (FrameLayout.LayoutParams) rightUserTurnBg
				.getLayoutParams();
		layout_param.height = frameHeight;
		layout_param.width = frameWidth;
		// A negative right margin of about 1 px per 1280 of width.
		layout_param.rightMargin = -dataManager.screenWidth / 1280;
		layout_param.bottomMargin = dataManager.screenHeight * 2 / 720;

		layParams = (RelativeLayout.LayoutParams) bottomUserTurnBg
				.getLayoutParams();
		layParams.height = frameHeight;
		layParams.width = frameWidth;
		layParams.leftMargin = dataManager.screenWidth * 12 / 1280;
		int turnScreenHeight = dataManager.screenHeight;
		layParams.bottomMargin = turnScreenHeight / 720;
		// A 1536-high screen gets a bottom margin of 10/720 of its height instead of 1/720.
		if (turnScreenHeight == 1536)
			layParams.bottomMargin = turnScreenHeight * 10 / 720;

		// The right seat area sits 155/1280 from the right edge and 275/720 from the top.
		rightSeatParams = new FrameLayout.LayoutParams(width_, height_,
				Gravity.END | Gravity.TOP);
		rightSeatParams.rightMargin = dataManager.screenWidth * 155 / 1280;
		rightSeatParams.topMargin = dataManager.screenHeight * 275 / 720;

		// The close button is 253/1280 of the width, 81:253 high, with a top margin of 30/253 of
		// its width.
		width_ = dataManager.screenWidth * 253 / 1280;
		height_ = width_ * 81 / 253;

		LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) closeTableInfoButton
				.getLayoutParams();

		layout_params.height = height_;
		layout_params.width = width_;
		layout_params.topMargin = width_ * 30 / 253;

		width_ = dataManager.screenWidth * 500 / 1280;
		height_ = width_ * 42 / 700;

		layout_params = (LinearLayout.LayoutParams) tableHorizontalLine.getLayoutParams();

		layout_params.height = height_;
		layout_params.width = width_;

		// The table info panel is 700/1280 of the width, at a 400:700 ratio.
		width_ = dataManager.screenWidth * 700 / 1280;
		height_ = width_ * 400 / 700;

		FrameLayout.LayoutParams lay_param1 = (FrameLayout.LayoutParams) tableInfoBackground
				.getLayoutParams();
		lay_param1.height = height_;
		lay_param1.width = width_;

		layout_params = (LinearLayout.LayoutParams) infoText1
				.getLayoutParams();
		layout_params.topMargin = dataManager.screenHeight * 15 / 720;

		layout_params = (LinearLayout.LayoutParams) infoText2
				.getLayoutParams();
		layout_params.topMargin = dataManager.screenHeight * 15 / 720;

		layout_param = (FrameLayout.LayoutParams) rightUserFrame.getLayoutParams();
		layout_param.height = iconHeight;
		layout_param.width = iconWidth;
		layout_param.rightMargin = dataManager.screenWidth * 35 / 1280;

		int sidePadding = dataManager.screenWidth * 15 / 1280;

		leftPicLoader.setPadding(sidePadding, sidePadding, sidePadding,
				sidePadding);
		rightPicLoader.setPadding(sidePadding, sidePadding, sidePadding,
				sidePadding);
		topPicLoader.setPadding(sidePadding, sidePadding, sidePadding,
				sidePadding);
		bottomPicLoader.setPadding(sidePadding, sidePadding, sidePadding,
				sidePadding);

		leftUserImageParams = (RelativeLayout.LayoutParams) leftUserImage.getLayoutParams();
		rightUserImageParams = (RelativeLayout.LayoutParams) rightUserImage.getLayoutParams();
		topUserImageParams = (RelativeLayout.LayoutParams) topUserImage.getLayoutParams();
		bottomUserImageParams = (RelativeLayout.LayoutParams) bottomUserImage.getLayoutParams();

		// Avatars are 100 design units square, scaled separately by width and height, with a top
		// margin of 5% of the height.
		width_ = dataManager.screenWidth * 100 / 1280;
		height_ = dataManager.screenHeight * 100 / 720;

		leftUserImageParams.height = height_;
		topUserImageParams.height = height_;
		bottomUserImageParams.height = height_;
		rightUserImageParams.height = height_;

		leftUserImageParams.width = width_;
		topUserImageParams.width = width_;
		bottomUserImageParams.width = width_;
		rightUserImageParams.width = width_;

		int topMargn = height_ * 5 / 100;

		leftUserImageParams.topMargin = topMargn;
		topUserImageParams.topMargin = topMargn;
		bottomUserImageParams.topMargin = topMargn;
		rightUserImageParams.topMargin = topMargn;

		int text_height = dataManager.screenWidth * 46 / 1280 * 45 / 46;

		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) rightUserBids
				.getLayoutParams();

		// Bid labels are 40 units high with a -2 unit bottom margin and text at bottom centre.
		textParams.height = dataManager.scaleWidth(40);
		textParams.bottomMargin = dataManager.scaleWidth(-2);
		rightUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		rightUserBids.setPadding(0, 0, 0, dataManager.scaleWidth(1));

		textParams = (RelativeLayout.LayoutParams) bottomUserBids
				.getLayoutParams();

		textParams.height = dataManager.scaleWidth(40);
		textParams.bottomMargin = dataManager.scaleWidth(-2);
		bottomUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		textParams = (RelativeLayout.LayoutParams) topUserBids
				.getLayoutParams();

		textParams.height = dataManager.scaleWidth(40);
		textParams.bottomMargin = dataManager.scaleWidth(-2);
		topUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		textParams = (RelativeLayout.LayoutParams) leftUserBids
				.getLayoutParams();

		textParams.height = dataManager.scaleWidth(40);
		textParams.bottomMargin = dataManager.scaleWidth(-2);
		leftUserBids.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		width_ = dataManager.screenWidth * 87 / 1280;
		height_ = width_ * 105 / 87;

		// One 87/1280-wide params object, 105:87 high, shared by all twelve seat frame cards
		// created below.
		FrameLayout.LayoutParams seatCardParams = new FrameLayout.LayoutParams(width_, height_,
				Gravity.START | Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams param2_ = (RelativeLayout.LayoutParams) bottomUserDealer
				.getLayoutParams();
		RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) rightUserDealer
				.getLayoutParams();
		RelativeLayout.LayoutParams param4_ = (RelativeLayout.LayoutParams) leftUserDealer
				.getLayoutParams();
		RelativeLayout.LayoutParams param5_ = (RelativeLayout.LayoutParams) topUserDealer
				.getLayoutParams();

		// Dealer icons are squares 39/1280 of the width, placed 70/720 down and pulled 15/1280
		// outward.
		int dealerSize = dataManager.screenWidth * 39 / 1280;

		param2_.width = dealerSize;
		param2_.height = dealerSize;

		param5_.width = dealerSize;
		param5_.height = dealerSize;

		param4_.width = dealerSize;
		param4_.height = dealerSize;

		param3.width = dealerSize;
		param3.height = dealerSize;

		topMargn = dataManager.screenHeight * 70 / 720;

		param2_.topMargin = topMargn;
		param4_.topMargin = topMargn;
		param5_.topMargin = topMargn;
		param3.topMargin = topMargn;

		topMargn = dataManager.screenWidth * -15 / 1280;

		param2_.leftMargin = topMargn;
		param4_.leftMargin = topMargn;
		param5_.leftMargin = topMargn;
		param3.rightMargin = topMargn;

		// leftFrameCards, topFrameCards and rightFrameCards must be at least as long as
		// bottomFrameCards.
		for (int i = 0; i < bottomFrameCards.length; i++) {
			// Each seat frame gets three hidden cards; the arrays are filled here and onDestroy
			// releases bottomFrameCards.
			bottomFrameCards[i] = new ImageView(getApplicationContext());
			bottomFrameCards[i].setLayoutParams(seatCardParams);
			bottomUserFrame.addView(bottomFrameCards[i]);
			bottomFrameCards[i].setVisibility(View.INVISIBLE);


			leftFrameCards[i] = new ImageView(getApplicationContext());
			leftFrameCards[i].setLayoutParams(seatCardParams);
			leftUserFrame.addView(leftFrameCards[i]);
			leftFrameCards[i].setVisibility(View.INVISIBLE);

			topFrameCards[i] = new ImageView(getApplicationContext());
			topFrameCards[i].setLayoutParams(seatCardParams);
			topUserFrame.addView(topFrameCards[i]);
			topFrameCards[i].setVisibility(View.INVISIBLE);

			rightFrameCards[i] = new ImageView(getApplicationContext());
			rightFrameCards[i].setLayoutParams(seatCardParams);
			rightUserFrame.addView(rightFrameCards[i]);
			rightFrameCards[i].setVisibility(View.INVISIBLE);
		}

		rightUserFrame.invalidate();
		bottomUserFrame.invalidate();
		topUserFrame.invalidate();
		leftUserFrame.invalidate();

		RelativeLayout.LayoutParams layParams1 = (RelativeLayout.LayoutParams) leftUserName
				.getLayoutParams();
		layParams1.topMargin = dataManager.screenHeight * 5 / 720;

		layParams1 = (RelativeLayout.LayoutParams) bottomUserName
				.getLayoutParams();
		layParams1.topMargin = dataManager.screenHeight * 5 / 720;
		layParams1 = (RelativeLayout.LayoutParams) rightUserName
				.getLayoutParams();
		layParams1.topMargin = dataManager.screenHeight * 5 / 720;

		layParams1 = (RelativeLayout.LayoutParams) topUserName
				.getLayoutParams();
		layParams1.topMargin = dataManager.screenHeight * 5 / 720;

		double cardHeightD = cardHeight;
		// The small face-down cards are the card height / 1.7 tall and 130/178 as wide: for 154
		// that is 90 by about 65.7.
		cardHeightScaled = (int) (cardHeightD / 1.7);
		cardWidthScaled = cardHeightScaled * 130.0F / 178.0F;
		FrameLayout.LayoutParams param_ = new FrameLayout.LayoutParams((int) cardWidthScaled,
				(int) cardHeightScaled);
		int dealerGap = dealerSize / 10;
		double sideOffset = cardHeightD / 1.5;
		double cardInset = cardHeightD / 1.2;
		double cardRemainder = cardHeightD - cardInset;
		double halfInset = cardInset / 2.0;
		param_.leftMargin = (int) (dealerGap + sideOffset);
		// The user's face-down card is placed from the screen bottom using the full card height
		// and its inset (cardHeight / 1.2).
		param_.topMargin = (int) (dataManager.screenHeight - cardRemainder
				- cardHeightScaled / 2.0F - halfInset);
		bottomCardHide.setLayoutParams(param_);

		param_ = new FrameLayout.LayoutParams((int) cardWidthScaled, (int) cardHeightScaled);
		double nameOffset = cardInset / 1.9;
		param_.leftMargin = (int) (dealerSize / 2 + sideOffset);
		// The left and right face-down cards are vertically centred, then raised by the inset /
		// 1.9.
		param_.topMargin = (int) (dataManager.screenHeight / 2 - cardHeightScaled / 2.0F - nameOffset);

		leftCardHide.setLayoutParams(param_);

		param_ = new FrameLayout.LayoutParams((int) cardWidthScaled, (int) cardHeightScaled);
		param_.leftMargin = dealerSize / 12 + dataManager.screenWidth / 2;
		param_.topMargin = (int) (cardHeightD - cardRemainder
				- cardHeightScaled / 2.0F - halfInset);
		topCardHide.setLayoutParams(param_);

		param_ = new FrameLayout.LayoutParams((int) cardWidthScaled, (int) cardHeightScaled);
		param_.leftMargin = (int) ((dataManager.screenWidth - dealerSize) - dealerSize / 3.2);
		param_.topMargin = (int) (dataManager.screenHeight / 2 - cardHeightScaled / 2.0F - nameOffset);
		rightCardHide.setLayoutParams(param_);

		// Boot icons are squares 48/1280 of the width.
		width_ = dataManager.screenWidth * 48 / 1280;

		param2_ = (RelativeLayout.LayoutParams) rightUserBootAmount
				.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		param2_ = (RelativeLayout.LayoutParams) topUserBootAmount
				.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		param2_ = (RelativeLayout.LayoutParams) leftUserBootAmount.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		param2_ = (RelativeLayout.LayoutParams) bottomUserBootAmount.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		layout_params = (LinearLayout.LayoutParams) betAmountChip.getLayoutParams();
		layout_params.leftMargin = layout_params.topMargin = dataManager.screenHeight * 5 / 720;
		layout_params.width = (int) dataManager.scaleHeight(25.0F);
		layout_params.height = (int) (dataManager.scaleHeight(25.0F) * 20.0F) / 21;

		// Seat 2's trick target: 1280 * 310 / 1280 / 2 = 155 plus a tenth of the dealer size (3)
		// gives 158.
		leftWinnerX = dataManager.screenWidth * 310 / 1280 / 2 + dealerGap;

		FrameLayout.LayoutParams btnParam;
		int imageW = dataManager.screenWidth * 84 / 1280;
		int imageH = imageW * 83 / 84;

		// The skip button is 2.5 icon widths wide and inset 15/720 from the top-left corner.
		btnParam = new FrameLayout.LayoutParams((int) (imageW * 2.5),
				imageH, Gravity.START | Gravity.TOP);
		btnParam.topMargin = btnParam.leftMargin = dataManager.screenHeight * 15 / 720;
		skipButton.setLayoutParams(btnParam);

		FrameLayout.LayoutParams layoutparam = new FrameLayout.LayoutParams(
				imageW, imageH);
		layoutparam.leftMargin = imageW / 20;

		int circleImg = dataManager.screenWidth * 30 / 1280;
		int circledImgH = circleImg * 31 / 30;

		layoutparam = new FrameLayout.LayoutParams(circleImg,
				circledImgH, Gravity.END | Gravity.TOP);
		layoutparam.rightMargin = -(circleImg / 4);
		layoutparam.topMargin = -(circledImgH / 4);

		imageW = dataManager.screenWidth * 84 / 1280;
		imageH = imageW * 83 / 84;
		layoutparam = new FrameLayout.LayoutParams(imageW,
				imageH);
		layoutparam.leftMargin = imageW / 20;


		circleImg = dataManager.screenWidth * 30 / 1280;
		circledImgH = circleImg * 31 / 30;
		layoutparam = new FrameLayout.LayoutParams(circleImg,
				circledImgH, Gravity.END | Gravity.TOP);
		layoutparam.rightMargin = -(circleImg / 4);
		layoutparam.topMargin = -(circledImgH / 4);

		imageW = dataManager.screenWidth * 307 / 1280;
		imageH = imageW * 78 / 307;
		layout_params = new LinearLayout.LayoutParams(imageW, imageH);
		layout_params.leftMargin = imageW / 10;
		layout_params.topMargin = imageW / 40;

		btnParam = new FrameLayout.LayoutParams(imageW, imageH,
				Gravity.CENTER);
		btnParam.bottomMargin = dataManager.screenHeight * 4 / 720;

		imageW = dataManager.screenWidth * 37 / 1280;
		imageH = imageW * 34 / 37;

		FrameLayout.LayoutParams suhffleAlyLayout = new FrameLayout.LayoutParams(imageW,
				imageH, Gravity.START | Gravity.CENTER_VERTICAL);

		suhffleAlyLayout.leftMargin = dataManager.screenWidth * 22 / 1280;

		int steptamtTransprant = dataManager.screenWidth * 88 / 1280;

		LinearLayout.LayoutParams autoSortAlyLayout = new LinearLayout.LayoutParams(steptamtTransprant,
				steptamtTransprant * 89 / 88);
		autoSortAlyLayout.leftMargin = steptamtTransprant / 17;

		steptamtTransprant = dataManager.screenWidth * 84 / 1280;

		autoSortAlyLayout = new LinearLayout.LayoutParams(steptamtTransprant,
				steptamtTransprant * 83 / 84);
		autoSortAlyLayout.rightMargin = dataManager.scaleWidth(15);

		FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The notice text sits at bottom centre, 155/720 above the bottom.
		hintParams.bottomMargin = dataManager.screenHeight * 155 / 720;
		maintenanceText.setLayoutParams(hintParams);

		// The boot panel is 238/1280 of the width at a 99:238 ratio, 320/1280 from the right.
		int panelWidth = dataManager.screenWidth * 238 / 1280;
		int panelHeight = panelWidth * 99 / 238;
		FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) bootValueFrame
				.getLayoutParams();
		panelParams.width = panelWidth;
		panelParams.height = panelHeight;
		panelParams.rightMargin = dataManager.screenWidth * 320 / 1280;

		((LinearLayout.LayoutParams) privateLabel.getLayoutParams()).width = dataManager.scaleWidth(220);

		int bidMsgWidth = dataManager.screenWidth * 330 / 1280;
		int bidMsgHeight = bidMsgWidth * 115 / 330;

		layout_params = (LinearLayout.LayoutParams) roundLayout.getLayoutParams();
		layout_params.leftMargin = dataManager.screenWidth * 30 / 1280;
		layout_params.topMargin = dataManager.scaleWidth(8);

		((FrameLayout.LayoutParams) findViewById(R.id.bidButtons).getLayoutParams()).topMargin = dataManager.scaleWidth(13);

		// Message and watch-mode texts are half the width and 75/720 high, centred with different
		// top margins.
		int messageHeight = dataManager.screenHeight * 75 / 720;
		FrameLayout.LayoutParams messageFrameParams = new FrameLayout.LayoutParams(
				dataManager.screenWidth / 2, messageHeight, Gravity.CENTER);
		messageFrameParams.topMargin = dataManager.screenHeight * 100 / 720;
		messageText.setLayoutParams(messageFrameParams);

		messageFrameParams = new FrameLayout.LayoutParams(
				dataManager.screenWidth / 2, messageHeight, Gravity.CENTER);
		messageFrameParams.topMargin = dataManager.screenHeight * 250 / 720;
		watchModeText.setLayoutParams(messageFrameParams);

		// The bid message box sits 804/1280 across and 195/720 down, 330 design units wide at a
		// 115:330 ratio.
		FrameLayout.LayoutParams bidMsgParams = new FrameLayout.LayoutParams(bidMsgWidth,
				bidMsgHeight, Gravity.START | Gravity.TOP);
		bidMsgParams.leftMargin = dataManager.screenWidth * 804 / 1280;
		bidMsgParams.topMargin = dataManager.screenHeight * 195 / 720;
		bidMsgText.setLayoutParams(bidMsgParams);

		imageW = dataManager.screenWidth * 75 / 1280;
		imageH = imageW * 76 / 75;
		new FrameLayout.LayoutParams(imageW, imageH);

		imageW = dataManager.screenWidth * 84 / 1280;
		imageH = imageW * 83 / 84;
		layout_params = new LinearLayout.LayoutParams(imageW, imageH);
		layout_params.leftMargin = imageW / 7;
		layout_params.topMargin = imageH / 7;
		layout_params.bottomMargin = imageH / 6;

		int iconSize = dataManager.screenWidth * 50 / 1280;
		layout_params = new LinearLayout.LayoutParams(iconSize, iconSize);
		layout_params.rightMargin = layout_params.leftMargin = dataManager.screenWidth * 10 / 1280;

		iconSize = dataManager.screenWidth * 78 / 1280;
		layout_params = new LinearLayout.LayoutParams(iconSize, iconSize);
		layout_params.rightMargin = dataManager.screenWidth * 50 / 1280;
		layout_params.rightMargin = dataManager.screenWidth * 40 / 1280;

		imageW = dataManager.screenWidth * 365 / 1280;
		new LinearLayout.LayoutParams(imageW, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The tutorial panel is 640 by 300 design units.
		imageW = dataManager.screenWidth * 640 / 1280;
		imageH = dataManager.screenHeight * 300 / 720;
		FrameLayout.LayoutParams layout_param1 = (FrameLayout.LayoutParams) howNextLayout
				.getLayoutParams();
		layout_param1.width = imageW;
		layout_param1.height = imageH;
		howNextLayout.setLayoutParams(layout_param1);

		imageW = dataManager.screenWidth * 5 / 1280;
		int messageMargin = dataManager.screenHeight * 20 / 720;
		// The tutorial text takes weight 17 in its row with 5/1280 side margins.
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0F);
		messageParams.rightMargin = messageParams.leftMargin = imageW;
		messageParams.topMargin = messageMargin;
		tutorialText.setLayoutParams(messageParams);

		int messageWidth = dataManager.screenWidth * 170 / 1280;
		// The next button is 170/1280 of the width with a 92:200 height ratio.
		int buttonH = messageWidth * 92 / 200;

		LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) nextButton
				.getLayoutParams();
		buttonParams.width = messageWidth;
		buttonParams.height = buttonH;
		buttonParams.bottomMargin = dataManager.screenHeight * 20 / 720;
		nextButton.setLayoutParams(buttonParams);

		FrameLayout.LayoutParams completeParams = (FrameLayout.LayoutParams) tooltipText
				.getLayoutParams();
		completeParams.topMargin = dataManager.screenHeight * 70 / 720;
		completeParams.leftMargin = dataManager.screenWidth * 500 / 1280;
		tooltipText.setLayoutParams(completeParams);

		// The arrow is 100 design units square, 130/1280 from the left and 130/720 above the
		// bottom.
		FrameLayout.LayoutParams handParams = (FrameLayout.LayoutParams) arrowHint
				.getLayoutParams();
		handParams.width = dataManager.screenWidth * 100 / 1280;
		handParams.height = dataManager.screenHeight * 100 / 720;
		handParams.bottomMargin = dataManager.screenHeight * 130 / 720;
		handParams.leftMargin = dataManager.screenWidth * 130 / 1280;

		arrowHint.setLayoutParams(handParams);

		layout_param = (FrameLayout.LayoutParams) bidSelectionPopup
				.getLayoutParams();

		// The bid popup is 837/1280 of the width at a 377:837 ratio.
		int popupWidth = dataManager.screenWidth * 837 / 1280;
		layout_param.height = popupWidth * 377 / 837;
		layout_param.width = popupWidth;


		LinearLayout.LayoutParams popupTitleParams = (LinearLayout.LayoutParams) findViewById(
				R.id.bid_selection_title_line).getLayoutParams();


		imageH = dataManager.screenWidth * 293 / 1280;

		popupTitleParams.height = imageH * 14 / 293;

		popupTitleParams.width = imageH;
		popupTitleParams.bottomMargin = dataManager.screenHeight * 10 / 720;

		LinearLayout.LayoutParams popupButtonParams = (LinearLayout.LayoutParams) findViewById(
				R.id.bids_button_linear1).getLayoutParams();

		popupButtonParams.bottomMargin = dataManager.screenHeight * 30 / 720;

		LinearLayout.LayoutParams glowParams = (LinearLayout.LayoutParams) bidGlowFrame
				.getLayoutParams();

		glowParams.width = dataManager.screenWidth * 110 / 1280;
		glowParams.height = dataManager.screenHeight * 100 / 720;

		int popupButtonwidth = dataManager.screenWidth * 79 / 1280;

		for (int i = 0; i < bidButtons.length; i++) {

			// Button index 3 sits in a FrameLayout with its glow and uses larger text; the other
			// buttons sit in a LinearLayout, so each cast follows the layout file.
			if (i == 3) {

				FrameLayout.LayoutParams lp_ = (FrameLayout.LayoutParams) bidButtons[i]
						.getLayoutParams();
				lp_.width = popupButtonwidth;
				lp_.height = popupButtonwidth;
				lp_.rightMargin = lp_.leftMargin = dataManager.screenWidth * 15 / 1280;
				bidButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						dataManager.scaleHeight(40.0F));
				bidButtons[i].setTypeface(AppFonts.typeface);

				// The glow behind this button shares its layout params
				FrameLayout.LayoutParams glowButtonParams = (FrameLayout.LayoutParams) bidButtons[i]
						.getLayoutParams();
				// glowButtonParams is the same object as lp_, so the 81-unit size replaces the 79
				// just set and the glow and button share one size.
				glowButtonParams.height = glowButtonParams.width = dataManager.screenWidth * 81 / 1280;
				glowButtonParams.rightMargin = glowButtonParams.leftMargin = dataManager.screenWidth * 15 / 1280;
				bidSelectGlow.setLayoutParams(glowButtonParams);

				Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bidselect_glow);

				rotation.setRepeatCount(1);
				// The second call overrides the first, so the glow spins without end.
				rotation.setRepeatCount(Animation.INFINITE);
				bidSelectGlow.startAnimation(rotation);

			} else
			{
				LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) bidButtons[i]
						.getLayoutParams();
				buttonLp.width = popupButtonwidth;
				buttonLp.height = popupButtonwidth;
				buttonLp.rightMargin = dataManager.screenWidth * 15 / 1280;
				bidButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleHeight(30.0F));
				bidButtons[i].setTypeface(AppFonts.typeface);
			}

		}

		//bottom card
		FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) leftCardsLayout
				.getLayoutParams());
		// The side hand rows sit 150 scaled units above the bottom.
		layoutParams.bottomMargin = dataManager.scaleWidth(150);


		FrameLayout.LayoutParams layoutParams1 = ((FrameLayout.LayoutParams) rightCardsLayout
				.getLayoutParams());
		layoutParams1.bottomMargin = dataManager.scaleWidth(150);


		((FrameLayout.LayoutParams) topCardsLayout.getLayoutParams()).leftMargin = dataManager.scaleWidth(20);

		// The bound comes from leftHandViews, and rightHandViews and topHandViews are indexed
		// alike, so both need at least that length. This replaces the array entries created earlier with
		// views owned by this activity's context.
		for (int i = 0; i < leftHandViews.length; i++) {
			leftHandViews[i] = new ImageView(this);
			rightHandViews[i] = new ImageView(this);
			topHandViews[i] = new ImageView(this);
			leftCardsLayout.addView(leftHandViews[i]);
			rightCardsLayout.addView(rightHandViews[i]);
			topCardsLayout.addView(topHandViews[i]);

			LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
					dataManager.scaleWidth(80), dataManager.scaleWidth(90));
			if (i != 0)
				cardParams.leftMargin = -dataManager.scaleWidth(40);
			// One params object per index, with a -40 unit left margin after the first, so the
			// cards overlap by half of their 80-unit width.
			leftHandViews[i].setLayoutParams(cardParams);
			rightHandViews[i].setLayoutParams(cardParams);
			topHandViews[i].setLayoutParams(cardParams);

		}
	}

    /**
     * Shows or hides all four dealing stacks, clearing their animations first. The loop bound
     * comes from leftAnimCards, so the other three arrays need at least that length.
     */
    public static void setHowToPlayImagesVisible(final HowToPlayScreen activity, final boolean visible) {
        for (int i = 0; i < activity.leftAnimCards.length; i++) {
            if (activity.bottomAnimCards[i].getAnimation() != null) {
                activity.bottomAnimCards[i].clearAnimation();
            }
            if (activity.leftAnimCards[i].getAnimation() != null) {
                activity.leftAnimCards[i].clearAnimation();
            }
            if (activity.topAnimCards[i].getAnimation() != null) {
                activity.topAnimCards[i].clearAnimation();
            }
            if (activity.rightAnimCards[i].getAnimation() != null) {
                activity.rightAnimCards[i].clearAnimation();
            }

            if (visible) {
                activity.bottomAnimCards[i].setVisibility(View.VISIBLE);
                activity.leftAnimCards[i].setVisibility(View.VISIBLE);
                activity.topAnimCards[i].setVisibility(View.VISIBLE);
                activity.rightAnimCards[i].setVisibility(View.VISIBLE);
            } else {
                activity.bottomAnimCards[i].setVisibility(View.GONE);
                activity.leftAnimCards[i].setVisibility(View.GONE);
                activity.topAnimCards[i].setVisibility(View.GONE);
                activity.rightAnimCards[i].setVisibility(View.GONE);
            }
        }
    }

    // groups the cards by suit (S, F, L, K) and sorts each group by value
    public final ArrayList<String> sortCards(ArrayList<String> cards) {
        ArrayList<String>
                sortedCards = new ArrayList<String>();


        if (cards != null) {

            Collections.sort(cards);

            ArrayList<Integer> s = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("S")) {
                    String removeS = cards.get(i).replace("-", "");
                    removeS = removeS.replace("S", "");
                    s.add(Integer.valueOf(removeS));
                }
            }
            Collections.sort(s);
            for (int i = 0; i < s.size(); i++) {
                String digits = String.valueOf(s.get(i));
                String append = null;

                // Three digits are split 2 + 1 ("101" → "10-1") and two digits 1 + 1 ("91" →
                // "9-1").
                if (digits.length() == 3) {
                    append = digits.substring(0, 2) + "-" + digits.charAt(2);
                } else {
                    append = digits.charAt(0) + "-" + digits.charAt(1);
                }

                sortedCards.add("S" + "-" + append);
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
                String digits = String.valueOf(f.get(i));
                String append = null;
                if (digits.length() == 3) {
                    append = digits.substring(0, 2) + "-" + digits.charAt(2);
                } else {
                    append = digits.charAt(0) + "-" + digits.charAt(1);
                }
                sortedCards.add("F" + "-" + append);
            }
            ArrayList<Integer> l = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).startsWith("L")) {

                    String removeL = cards.get(i).replace("-", "");
                    removeL = removeL.replace("L", "");
                    l.add(Integer.valueOf(removeL));
                }
            }
            Collections.sort(l);

            for (int i = 0; i < l.size(); i++) {
                String digits = String.valueOf(l.get(i));
                String append = null;
                if (digits.length() == 3) {
                    append = digits.substring(0, 2) + "-" + digits.charAt(2);
                } else {
                    append = digits.charAt(0) + "-" + digits.charAt(1);
                }
                sortedCards.add("L" + "-" + append);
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
                String digits = String.valueOf(k.get(i));
                String append = null;
                if (digits.length() == 3) {
                    append = digits.substring(0, 2) + "-" + digits.charAt(2);
                } else {
                    append = digits.charAt(0) + "-" + digits.charAt(1);
                }
                sortedCards.add("K" + "-" + append);
            }
        }
        return sortedCards;
    }

    /**
     * Enables and dims each card in the user's hand under the follow rules. Index j of handCards
     * must match myCards[j], so the hand and the views have to be rebuilt together. When
     * canPlayCard is false every card is disabled but keeps the undimmed colour. A suit of "N" (no
     * card led yet) enables every card.
     */
    public final void updateCardButtons() {
        if (canPlayCard) {

            if (!currentSuit.equals("N")) {

                boolean hasLedSuit = false, hasTrump = false;

                int suitPlayedMax = 0, trumpPlayedMax = 0, lowestBeatingSuit = 0, lowestBeatingTrump = 0;

                // Finds the highest rank of the led suit and of K cards already on the table; the
                // rank is the second '-' part of each code.
                if (playedCards.size() > 0)
                    try {
                        for (int i = 0; i < playedCards.size(); i++) {
                            if (playedCards.get(i).contains(currentSuit)
                                    || playedCards.get(i).contains("K")
                                    ) {
                                String[] codeParts = playedCards.get(i).split("-");
                                Integer rank = Integer.valueOf(codeParts[1]);
                                if (playedCards.get(i).contains(currentSuit)) {
                                    if (rank > suitPlayedMax) {
                                        suitPlayedMax = rank.intValue();
                                    }
                                } else if (rank > trumpPlayedMax) {
                                    trumpPlayedMax = rank.intValue();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                // Because the hand is sorted ascending within each suit, the first led-suit card
                // above the table's top rank is the lowest card that beats it; 0 means none can.
                try {
                    for (int i = 0; i < handCards.size(); i++) {
                        if (handCards.get(i).contains(currentSuit)) {
                            String suitHand = handCards.get(i);

                            suitHand = suitHand.split("-")[1];
                            int cardRank = Integer.parseInt(suitHand);
                            if (cardRank > 0 && suitPlayedMax < cardRank) {
                                lowestBeatingSuit = cardRank;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int j = 0;


                try {
                    for (j = 0; j < handCards.size(); j++) {
                        if (handCards.get(j).contains("K")) {
                            String suitHand = handCards.get(j);
                            suitHand = suitHand.split("-")[1];
                            int cardRank = Integer.parseInt(suitHand);
                            if (cardRank > 0 && trumpPlayedMax < cardRank) {
                                lowestBeatingTrump = cardRank;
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
                            hasTrump = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                for (j = 0; j < handCards.size(); j++) {
                    if (handCards.get(j).contains(currentSuit)) {
                        hasLedSuit = true;
                        break;
                    }
                }


                for (j = 0; j < this.handCards.size(); j++) {

                    if (hasLedSuit) {// hand holds the led suit
                        try {
                            if (handCards.get(j).contains(currentSuit)) {
                                String suitHand = handCards.get(j);
                                suitHand = suitHand.split("-")[1];
                                int cardRank = Integer.parseInt(suitHand);

                                // Holding the led suit, a card is dimmed only when it is below the
                                // lowest beating card and no K is on the table. Table top 8 with
                                // hand 5, 9, 12 leaves only 5 dimmed; with no beating card every
                                // led-suit card stays playable.
                                if (cardRank < lowestBeatingSuit && trumpPlayedMax <= 0) {
                                    myCards[j].setColorFilter(dimColor);
                                    myCards[j].setEnabled(false);
                                } else {
                                    myCards[j].setColorFilter(enabledColor);
                                    myCards[j].setEnabled(true);
                                }
                            } else {
                                // Cards outside the led suit are disabled while the hand holds the
                                // led suit.
                                myCards[j].setColorFilter(dimColor);
                                myCards[j].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        if (hasTrump) {// hand holds a trump
                            try {
                                if (handCards.get(j).contains("K")) {
                                    String suitHand = handCards.get(j);
                                    suitHand = suitHand.split("-")[1];
                                    int cardRank = Integer.parseInt(suitHand);
                                    // With no led suit in hand but a K available, only K cards
                                    // that beat the table are allowed. If none can beat it
                                    // (lowestBeatingTrump is 0), every card is enabled.
                                    if ((lowestBeatingTrump != 0) && cardRank < lowestBeatingTrump) {
                                        myCards[j].setColorFilter(dimColor);
                                        myCards[j].setEnabled(false);
                                    } else {
                                        myCards[j].setColorFilter(enabledColor);
                                        myCards[j].setEnabled(true);
                                    }
                                } else {
                                    // A non-K card is playable without the led suit only when no K
                                    // in hand beats the table.
                                    if (lowestBeatingTrump == 0) {
                                        myCards[j].setColorFilter(enabledColor);
                                        myCards[j].setEnabled(true);
                                    } else {
                                        myCards[j].setColorFilter(dimColor);
                                        myCards[j].setEnabled(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With neither the led suit nor a K, any card may be played.
                            myCards[j].setColorFilter(enabledColor);
                            myCards[j].setEnabled(true);
                        }
                    }
                }

            } else {
                for (int i = 0; i < this.handCards.size(); i++) {
                    myCards[i].setColorFilter(enabledColor);
                    myCards[i].setEnabled(true);
                }
            }
        } else {
            for (int i = 0; i < this.handCards.size(); i++) {
                myCards[i].setColorFilter(enabledColor);
                myCards[i].setEnabled(false);
            }
        }
    }

    /**
     * Adds one trick to seat (1 to 4), shows "tricks / bid" on its label (for example "2 / 3")
     * with a scale pop, then clears and hides the seven table card views and undims the whole
     * hand. Any other seat value leaves label null.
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
            label = leftUserBids;
            bid = bid2;
        } else if (seat == 3) {
            label = topUserBids;
            bid = bid3;
        } else if (seat == 4) {
            label = rightUserBids;
            bid = bid4;
        } else if (seat == 1) {
            label = bottomUserBids;
            bid = bid1;
        }

        label.setText(scoreText + " / " + bid);

        playScaleAnimation(label);

        if (rightCardRight.getAnimation() != null)
            rightCardRight.clearAnimation();
        if (topCardTop.getAnimation() != null)
            topCardTop.clearAnimation();
        if (rightCard.getAnimation() != null)
            rightCard.clearAnimation();
        if (bottomCard.getAnimation() != null)
            bottomCard.clearAnimation();
        if (leftCard.getAnimation() != null)
            leftCard.clearAnimation();
        if (topCard.getAnimation() != null)
            topCard.clearAnimation();
        if (leftCardLeft.getAnimation() != null)
            leftCardLeft.clearAnimation();

        rightCardRight.setVisibility(View.GONE);
        topCardTop.setVisibility(View.GONE);
        rightCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        leftCard.setVisibility(View.GONE);
        topCard.setVisibility(View.GONE);
        leftCardLeft.setVisibility(View.GONE);

        for (int j = 0; j < myCards.length; j++) {
            myCards[j].setColorFilter(enabledColor);
        }
    }

    /**
     * Runs one bidding turn. Values above 4 wrap by subtracting 4, so 5 becomes the user. Computer
     * seats compute a bid from their hand, show a fixed number and pass to the next seat after 1.5
     * s until stepsDone reaches 4; showInstruction then starts play. The user's turn opens the bid
     * popup and returns, leaving the bid button's listener to continue.
     */
    public final void playDemoStep(final int targetSeat) {
        int pos = targetSeat > 4 ? (targetSeat - 4) : targetSeat;


        switch (pos) {
            // A pos of 5 is only reached for targetSeat 9, since larger values are reduced by 4
            // first.
            case 5:
            case 1:
                if (PreferenceManager.isVibrateOn()) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(400);
                }
                showGlow(bottomUserTurnBg);
                stepsDone++;
                for (int i = 0; i < bidButtons.length; i++) {
                    bidButtons[i].setEnabled(true);
                }
                bidSelectGlow.setVisibility(View.VISIBLE);
                bidSelectionPopup.setVisibility(View.VISIBLE);
                tooltipText.setVisibility(View.VISIBLE);
                // Avatars are disabled while the popup is shown; the bid button's listener enables
                // them again.
                setControlsEnabled(false);
                return;
            case 2:
                showGlow(leftUserTurnBg);
                stepsDone++;
                // The stored bid comes from calculateHandScore, while the label shows a fixed "3";
                // scoring and the trick label use the stored value.
                bid2 = calculateHandScore(leftHand);
                showBidLabel(2, "3");
                break;
            case 3:
                showGlow(topUserTurnBg);
                stepsDone++;
                bid3 = calculateHandScore(topHand);
                showBidLabel(3, "3");
                break;
            case 4:
                showGlow(rightUserTurnBg);
                stepsDone++;
                bid4 = calculateHandScore(rightHand);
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
                                              // With dealer 1 the order runs 2, 3, 4, then pos 5
                                              // maps to the user, whose turn makes stepsDone 4 and
                                              // returns without scheduling.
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
            // Clicks less than 100 ms after the last accepted one are dropped.
            if (SystemClock.elapsedRealtime() - screen.lastClickTime >= 100) {
                screen.lastClickTime = SystemClock.elapsedRealtime();
                for (int i = 0; i < screen.myCards.length; i++) {
                    // At stage 0 only slot 7 counts. The stage moves on even if the play is
                    // refused, and because slot 6 is tested earlier in the loop the same click
                    // cannot also match the stage 1 test.
                    if (screen.clickStage == 0 && i == 7 && view == screen.myCards[i]) {
                        screen.howNextLayout.setVisibility(View.GONE);
                        screen.arrowHint.clearAnimation();
                        screen.arrowHint.setVisibility(View.GONE);
                        screen.clickStage++;
                        if (!screen.gameOver && screen.canPlayCard && screen.myCards[i].isEnabled()) {
                            screen.playCard(i);
                        }
                    }
                    // At stages 1 and 3 only slot 6 counts. The click from stage 3 raises the
                    // stage to 4, so the congratulations dialog opens 1 s after that play.
                    if ((screen.clickStage == 1 || screen.clickStage == 3) && i == 6 && view == screen.myCards[i]) {
                        screen.clickStage++;
                        screen.howNextLayout.setVisibility(View.GONE);
                        screen.arrowHint.clearAnimation();
                        screen.arrowHint.setVisibility(View.GONE);
                        if (!screen.gameOver && screen.canPlayCard && screen.myCards[i].isEnabled()) {
                            screen.playCard(i);
                            if (screen.clickStage >= 3) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        screen.showCongratulationsDialog();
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
     * Moves one tenth of the way from bid toward tricks, with the gap rounded to 2 significant
     * digits. For example bid=1, tricks=2 gives 1.1. Equal values return tricks, and fewer tricks
     * return the negation of bid.
     */
    public final BigDecimal adjustTowardTarget(BigDecimal bid, BigDecimal tricks) {
        if (tricks.compareTo(bid) == 1) {
            // The difference is rounded to 2 significant digits before being divided by 10;
            // dividing by 10 always ends, so divide needs no MathContext. Bid 3 with 5 tricks
            // gives 3 + 0.2 = 3.2.
            BigDecimal extra = tricks.subtract(bid, new MathContext(2));
            extra = extra.divide(new BigDecimal(10));

            return bid.add(extra);
        } else if (tricks.compareTo(bid) != 0) {
            tricks = bid.negate();
        }
        return tricks;
    }

    public final int getAbsoluteTop(View view) {
        // Adds each view's top to its parent's, walking up until the parent is the root view; the
        // root's own top is not added.
        if (view.getParent() == view.getRootView())
            return view.getTop();
        else
            return view.getTop() + getAbsoluteTop((View) view.getParent());
    }

    /**
     * Enables or disables the four avatar images together.
     */
    public final void setControlsEnabled(boolean enabled) {

        bottomUserImage.setEnabled(enabled);
        topUserImage.setEnabled(enabled);
        leftUserImage.setEnabled(enabled);
        rightUserImage.setEnabled(enabled);
    }

    /**
     * Winner 1 is the user. winnerCount divides the bet, so it must not be 0, or ArithmeticException
     * is thrown.
     */
    public final void recordGameResult(int winner, int winnerCount) {
        // A user win raises the session and saved win counts and the won-game quest, may raise the
        // biggest win and moves the chip balance through AnimationHelper.scale. A loss zeroes the
        // saved GameWoncontinueCount and raises continueCount.
        if (winner == 1) {
            GameConfig.gamesWon++;
            long gameWonCont = (int) PreferenceManager.getGameWonCount();
            gameWonCont++;
            PreferenceManager.prefs.edit().putLong("GameWonCount", gameWonCont).commit();
            int increment = PreferenceManager.getQuestWonGame() + 1;
            PreferenceManager.prefs.edit().putInt("quest_wongame", increment).commit();
            int biggestWin = (int) PreferenceManager.getBiggestWin();
            // Integer division: a bet of 100 with winnerCount 3 records 400 / 3 = 133.
            int newWin = (betAmount * 4) / winnerCount;

            if (newWin > biggestWin) {
                PreferenceManager.prefs.edit().putLong("BiggestWin", newWin).commit();
                biggestWin = (int) PreferenceManager.getBiggestWin();
            }
            int chips_final = (int) PreferenceManager.getChips();
            chips_final = AnimationHelper.scale(betAmount, 4, winnerCount, chips_final);
            PreferenceManager.setChips(chips_final);
            int chips = (int) PreferenceManager.getChips();
            if (chips > (int) PreferenceManager.getHighestChipLevel()) {
                PreferenceManager.setHighestChipLevel(chips);
            }
            continueCount = 0;
        } else {
            PreferenceManager.prefs.edit().putLong("GameWoncontinueCount", 0).commit();
            continueCount++;
        }
        // Message 333 goes to the winner screen's handler after three or more wins if submit has
        // not been clicked.
        if (PreferenceManager.getGameWonCount() >= 3 && !PreferenceManager.isSubmitClicked()) {
            Message msg = new Message();
            msg.what = 333;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg);
            }
        }
        // Message 2020 is sent after at least 20 plays with exactly one win, again only if submit
        // has not been clicked.
        if (PreferenceManager.getGamePlayCount() >= 20 && PreferenceManager.getGameWonCount() == 1 && !PreferenceManager.isSubmitClicked()) {
            Message msg = new Message();
            msg.what = 2020;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Shows the user's card on the table spot, removes the card at cardIndex from the hand and
     * rebuilds the hand. An invalid index is caught and printed, and the layout is redone anyway.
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
     * Runs resolveTrick halfway through a card animation. If uiHandler is still null, the
     * exception is caught and the follow-up is skipped.
     */
    public static void scheduleFollowUp(final HowToPlayScreen activity) {
        try {
            // Runs after animDuration / 2, 150 ms with the default, so the collection starts while
            // the last throw is still landing.
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    activity.resolveTrick();
                }
            }, activity.animDuration / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number after the first '-': "L-10-1" gives 10. A code with no second part or a
     * non-number there throws.
     */
    public final int parseCardValue(String targetCard) {
        String targetNumeric = targetCard.split("-")[1];
        return Integer.parseInt(targetNumeric);
    }

    /**
     * Throws the top seat's card: loads its image, flies the copy from the seat spot (cardStartX3,
     * cardStartY3) to the table spot (topCardX, topCardY) and shows the table card when it lands.
     * The fourth card starts trick resolution, otherwise the right seat (4) plays next.
     */
    public final void animateCardPlay(final String targetCard) {
        soundManager.playThrowCard();
        if (topCard.getAnimation() != null) {
            topCard.clearAnimation();
        }
        topCard.setVisibility(View.GONE);

        for (int i = 0; i < PlayingActivity.allCardCodes.length; i++) {
            if (targetCard.contains(PlayingActivity.allCardCodes[i])) {
                if (targetCard.contains("K")) {
                    topCardTop.setBackgroundResource(hukumCardIds[i]);
                    topCard.setImageResource(hukumCardIds[i]);
                } else {
                    topCardTop.setBackgroundResource(PlayingActivity.cardDrawableIds[i]);
                    topCard.setImageResource(PlayingActivity.cardDrawableIds[i]);
                }
            }
        }
        // show it moving!
        float deltaX = topCardX - cardStartX3;
        float deltaY = topCardY - cardStartY3;
        final AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animationSet.addAnimation(rotate);

        TranslateAnimation an2 = new TranslateAnimation(0f, deltaX, 0, deltaY);
        an2.setDuration(animDuration);
        animationSet.addAnimation(an2);

        animationSet.setFillAfter(false);
        tableInfoFrame.bringToFront();
        centerFrame.invalidate();
        boardLayer.invalidate();
        topCardTop.setVisibility(View.VISIBLE);
        if (animated) {
            // The listener is attached below; the unanimated path never starts the animation, so
            // it also skips the turn change.
            topCardTop.startAnimation(animationSet);
        } else {
            topCardTop.setVisibility(View.GONE);
            topCard.setVisibility(View.VISIBLE);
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
                    topCardTop.setVisibility(View.GONE);
                    topCard.setVisibility(View.VISIBLE);
                    tableInfoFrame.bringToFront();

                    boardLayer.invalidate();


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

    /**
     * Picks the first leader, the seat after the dealer as in dealCards, stores it in
     * instructionStep and gives it the turn. At stage 0 slot 7 is highlighted, and the htp3 text
     * and bobbing arrow are shown; with dealer 4 the user leads.
     */
    public final void showInstruction(final int dealer) {
        int pos = (dealer == 4) ? 1 : (dealer == 1 || dealer == 5) ? 2 : (dealer == 2) ? 3 : (dealer == 3) ? 4 : 0;
        instructionStep = pos;
        onSlotSelected(instructionStep);
        if (clickStage == 0) {
            highlightCard(7);
        }

        howNextLayout.setVisibility(View.VISIBLE);
        tutorialText.setText(getResources().getString(R.string.htp3));

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, dataManager.scaleHeight(30));
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        arrowHint.setVisibility(View.VISIBLE);
        arrowHint.startAnimation(animation);

    }

    public final void showBidLabel(int seatIndex, String bidValue) {
        int[] location = {0, 0};
        TextView bidLabel;
        TextView statLabel;
        int targetX;
        int targetY;

        if (seatIndex == 2) {
            leftUserFrame.getLocationOnScreen(location);
            bidLabel = bidSelectedLeftText;
            statLabel = leftUserBids;
            // Seats 1 and 2 scale their position by longSide and shortSide; seats 3 and 4 use
            // screenWidth and screenHeight minus the label's measured size.
            targetX = 165 * dataManager.longSide / 1280;
            targetY = 260 * dataManager.shortSide / 720;
        }
        else if (seatIndex == 3) {
            topUserFrame.getLocationOnScreen(location);
            bidLabel = bidSelectedTopText;
            statLabel = topUserBids;
            int[] dims = {bidSelectedBottomText.getMeasuredWidth(), bidSelectedBottomText.getMeasuredHeight()};
            targetX = 570 * dataManager.screenWidth / 1280 - dims[0];
            targetY = 125 * dataManager.screenHeight / 720 - dims[1];
        }
        else if (seatIndex == 4) {
            rightUserFrame.getLocationOnScreen(location);
            bidLabel = bidSelectedRightText;
            statLabel = rightUserBids;
            int[] dims = {bidSelectedRightText.getMeasuredWidth(), bidSelectedRightText.getMeasuredHeight()};
            // On a 1280x720 screen a 100 x 40 label lands at 1100, 240.
            targetX = 1200 * dataManager.screenWidth / 1280 - dims[0];
            targetY = 280 * dataManager.screenHeight / 720 - dims[1];
        }
        else if (seatIndex == 1) {
            PrintStream out = System.out;
            // For the user's seat the hand is sorted and redrawn here, then every one of the 13
            // slots is made visible.
            if (!cardsHidden) {
                handCards = sortCards(handCards);
                for (int i = 0; i < handCards.size(); i++) {
                    // The bound i <= myCards.length still allows i == myCards.length, which
                    // is caught as an exception below. A card takes the image of every key it
                    // contains, so the last matching key in PlayingActivity.allCardCodes decides the image.
                    for (int j = 0; j < PlayingActivity.allCardCodes.length && i <= myCards.length; j++) {
                        if (handCards.get(i).contains(PlayingActivity.allCardCodes[j])) {
                            try {
                                myCards[i].setImageResource(PlayingActivity.cardDrawableIds[j]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A second pass runs after the plain images, so cards containing "K" end up with
                // the hukumCardIds image for their key.
                for (int i = 0; i < handCards.size(); i++) {
                    for (int j = 0; j < PlayingActivity.allCardCodes.length; j++) {
                        if (handCards.get(i).contains("K")) {
                            if (i > myCards.length) {
                                break;
                            }
                            if (handCards.get(i).contains(PlayingActivity.allCardCodes[j])) {
                                try {
                                    myCards[i].setImageResource(hukumCardIds[j]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // All slots are shown, including any beyond the hand size.
                for (int i = 0; i < myCards.length; i++) {
                    myCards[i].setVisibility(View.VISIBLE);
                }
            } else {
                for (int i = 0; i < myCards.length; i++) {
                    myCards[i].setVisibility(View.GONE);
                }
            }

            bottomUserFrame.getLocationOnScreen(location);
            bidLabel = bidSelectedBottomText;
            statLabel = bottomUserBids;
            targetX = 162 * dataManager.longSide / 1280;
            targetY = 510 * dataManager.shortSide / 720;
        }
        else {
            bidLabel = null;
            statLabel = null;
            targetX = 0;
            targetY = 0;
        }

        bidLabel.setX(targetX);
        bidLabel.setY(targetY);
        bidLabel.setText(getResources().getString(R.string.i_bid).replace("##", bidValue.replace("nil", "00")));
        statLabel.setText("0 / " + bidValue.replace("nil", "00"));
        playScaleAnimation(statLabel);
        bidLabel.setVisibility(View.VISIBLE);

        final TextView viewToHide = bidLabel;
        // The label is hidden only if still visible, so a label already hidden stays untouched.
        new Handler().postDelayed(() -> {
            if (viewToHide.getVisibility() == View.VISIBLE) {
                runOnUiThread(new HideViewRunnable(HowToPlayScreen.this, viewToHide));
            }
        }, 1500);
    }

    /**
     * Shrinks the text from three times its size to normal about its centre over 500 ms.
     */
    public final void playScaleAnimation(TextView view) {
        Animation scaleAnim = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setFillAfter(false);
        scaleAnim.setDuration(500);
        view.startAnimation(scaleAnim);
    }

    public final int calculateHandScore(ArrayList<String> cards) {
        // Weights the cards of ranks 11-14 (and "K" cards in mode 1) and turns the total into
        // a bid of 1-5 when gameMode is 1, otherwise into a value between 300 and 500.
        int aceCount = 0, kingCount = 0, queenCount = 0, jackCount = 0, trumpCount = 0, score = 300;
        int weightedTotal = 0;
        for (int i = 0; i < cards.size(); i++) {
            // The tests are substring matches, so one code can count in several groups.
            if (cards.get(i).contains("K")) {
                trumpCount++;
            }
            if (cards.get(i).contains("14")) {
                aceCount++;
            }
            if (cards.get(i).contains("13")) {
                kingCount++;
            }
            if (cards.get(i).contains("12")) {
                queenCount++;
            }
            if (cards.get(i).contains("11")) {
                jackCount++;
            }
        }
        if (gameMode == 1) {
            weightedTotal = aceCount * 35 + trumpCount * 30 + kingCount * 25 + queenCount * 20 + jackCount * 20;
            // Two "14" cards, three K cards and one "13" card give 70 + 90 + 25 = 185, a bid of 2;
            // above 200 gives 3, above 250 gives 4, above 300 gives 5, and 150 or less gives 1.
            if (weightedTotal > 300) {
                score = 5;
            } else if (weightedTotal > 250) {
                score = 4;
            } else if (weightedTotal > 200 && weightedTotal <= 250) {
                score = 3;
            } else if (weightedTotal > 150 && weightedTotal <= 250) {
                score = 2;
            } else {
                score = 1;
            }
        } else {
            // Total clamped to the range 300..500
            weightedTotal = aceCount * 45 + kingCount * 40 + queenCount * 35 + jackCount * 30;
            String log = "Card Array2  : " + cards;
            // Totals of 300 or less keep the starting score of 300.
            if (weightedTotal > 300 && weightedTotal <= 500) {
                score = weightedTotal;
            } else if (weightedTotal > 500) {
                score = 500;
            } else {
                score += 0;
            }
        }
        return score;
    }

    public final int getAbsoluteX(View view) {
        // Sums left positions up the parent chain the same way getAbsoluteTop sums tops.
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return view.getLeft() + getAbsoluteX((View) view.getParent());
    }

    // Finds the highest played card containing suitKey and maps its position in playedCards
    // to a seat number, depending on instructionStep.
    public final int findWinningSeat(String suitKey) {
        String log = ">>>>>> uttarcards = " + playedCards;
        ArrayList list = new ArrayList();
        for (int i = 0; i < playedCards.size(); i++) {
            if (playedCards.get(i).contains(suitKey)) {
                list.add(playedCards.get(i));
            }
        }
        int highestRank = 0;
        if (list.size() > 0) {
            // Equal ranks go to the later card, since the test uses >=; with no matching card
            // winningCard stays "N" and the seat falls back to 1.
            highestRank = this.parseCardValue((String)list.get(0));
        }
        String winningCard = "N";
        int i = 0;
        while (i < list.size()) {
            if (this.parseCardValue((String)list.get(i)) >= highestRank) {
                highestRank = this.parseCardValue((String)list.get(i));
                winningCard = (String) list.get(i);
            }
            ++i;
        }
        // Position 0 of playedCards is the leader and later positions follow seat order 1 → 2 → 3
        // → 4 → 1. With instructionStep 2, positions 0 to 3 are seats 2, 3, 4, 1. playedCards
        // needs four entries, because get(3) is read first.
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


    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }
}
