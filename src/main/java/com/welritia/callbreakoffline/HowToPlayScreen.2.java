package com.welritia.callbreakoffline;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;

import app.cyranix.ui.HowToPlayAdvanceTask;
import app.cyranix.ui.ImmersiveModeListener;
import app.common.text.StringBuilderFactory;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

/**
 * Tutorial screen that walks the player through a staged Call Break table: three named opponents
 * on the top, left and right, the user at the bottom, bidding and dealing shown step by step
 * through the next button and posted tasks.
 */
public class HowToPlayScreen extends Activity implements View.OnClickListener {

    /**
     * Shared across instances because it is static. It is only built when null, so the callback
     * created by the first instance keeps reading and writing that instance's fields, even for
     * later instances of this screen.
     */
    public static Handler uiHandler;

    public ImageView leftCardHide;
    public TextView pointValueTitle;
    public ImageView rightCardHide;
    public LinearLayout roundLayout;
    public ImageView bottomCardHide;
    public TextView messageText;
    public ImageView rightUserTurnBg;
    public TextView watchModeText;
    public ImageView bottomUserTurnBg;
    public TextView tableInfoText;
    public Timer delayTimer;
    public ImageView topUserTurnBg;
    public TextView infoText1;
    public ImageView leftUserTurnBg;
    public TextView infoText2;
    public RelativeLayout rightUserFrame;
    public Button closeTableInfoButton;
    public RelativeLayout bottomUserFrame;
    public ImageView tableHorizontalLine;
    public RelativeLayout topUserFrame;
    public RelativeLayout leftUserFrame;
    public LinearLayout topUserCardLayout;
    public ImageView rightUserDealer;
    public LinearLayout leftUserCardLayout;
    public Button skipButton;
    public ImageView topUserDealer;
    public LinearLayout rightUserCardLayout;
    public ImageView leftUserDealer;
    public ImageView bottomUserDealer;
    public ImageView topUserImage;
    public ImageView leftUserImage;
    public FrameLayout bidSelectionPopup;
    public LinearLayout howNextLayout;
    public ImageView rightUserImage;
    public TextView bidSelectedTopText;
    public TextView tutorialText;
    public ImageView bottomUserImage;
    public TextView bidSelectedBottomText;
    public LinearLayout tableInfoBackground;
    public Button nextButton;
    public ProgressBar topPicLoader;
    public TextView bidSelectedLeftText;
    public Button[] bidButtons;
    public ProgressBar leftPicLoader;
    public TextView bidSelectedRightText;
    public ProgressBar rightPicLoader;
    public TextView tooltipText;
    public ImageView bidSelectGlow;
    public ProgressBar bottomPicLoader;
    public ImageView starIcon;
    public FrameLayout bidGlowFrame;
    public TextView bottomUserName;
    public TextView topUserName;
    public SoundManager gameController;
    public TextView leftUserName;
    public TextView rightUserName;
    public SquareProgressView rightUserProgress;
    public SquareProgressView topUserProgress;
    public FrameLayout tableInfoFrame;
    public SquareProgressView bottomUserProgress;
    public int cardBottomMargin;
    public FrameLayout centerFrame;
    public SquareProgressView leftUserProgress;
    public int cardBaseOffset;
    public FrameLayout boardLayer;
    public TextView rightUserBids;
    public TextView leftUserBids;
    public ImageView topCard;
    public TextView topUserBids;
    public ImageView rightCard;
    public TextView bottomUserBids;
    public int bidStep;
    public LinearLayout leftCardsLayout;
    public ImageView leftCard;
    public ImageView bottomUserBootAmount;
    public LinearLayout rightCardsLayout;
    public ImageView bottomCard;
    public ImageView topUserBootAmount;
    public LinearLayout rootLayout;
    public ImageView topCardTop;
    public ImageView leftUserBootAmount;
    public ImageView leftCardLeft;
    public ImageView rightUserBootAmount;
    public ImageView rightCardRight;
    public ImageView middleCard;
    public ImageView centerImageRight;
    public DisplayImageOptions imageOptions;
    public ImageView arrowHint;
    public LinearLayout bootValueFrame;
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
    public ImageView topCardHide;
    public TextView pointValueText;
    /**
     * Fixed list of level code strings kept in declaration order; nothing in onCreate reads it.
     */
    public final String[] levelCodes = {"L-10-1", "L-12-1", "L-13-1", "L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1"};
    public boolean autoPlay = false;
    public int currentIndex = 0;
    public boolean cardsHidden = false;
    public Random random = new Random();
    public boolean keepRoundState = false;
    /**
     * Per-round results. The 3001 message clears it before a fresh start, so it never carries rows
     * across a restart.
     */
    public ArrayList<HashMap<String, BigDecimal>> resultHistory = new ArrayList<>();
    public int selectedBid = 0;
    /**
     * One shared fade from full to half opacity, started on a bid button each time it is pressed.
     */
    public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.5F);
    public GameConfig dataManager;
    public ImageView[] myCards;
    public ImageView[] leftAnimCards;
    public ImageView[] topAnimCards;
    public ImageView[] bottomAnimCards;
    public ImageView[] rightAnimCards;
    public ImageView[] coinViews;
    public ImageView[] tableLines;
    /**
     * Counts rounds; the 3001 message sets it back to 0.
     */
    public int roundCounter;
    /**
     * Turn position cycling through 1 to 4; the 1017 message advances it and wraps 4 back to 1.
     */
    public int turnCounter;
    public View.OnTouchListener cardTouchListener;
    public View.OnClickListener cardClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play_screen);

        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        // The two builder flags are turned off before build(), so every image shown with
        // imageOptions uses these settings. This covers both the drawable avatar and the profile
        // file.
        displayImageOptionsBuilder.h = false;
        displayImageOptionsBuilder.i = false;
        this.imageOptions = displayImageOptionsBuilder.build();

        // Hide Navigation Bar for api above 18
        if (Build.VERSION.SDK_INT >= 19) {
            // 5894 is the sum of the immersive sticky, fullscreen, hide navigation, layout
            // fullscreen, layout hide navigation and layout stable flags (4096+4+2+1024+512+256).
            // The screen covers the status and navigation bars, and they hide again after a swipe.
            // The guard keeps this to API 19 and above, where immersive sticky exists.
            getWindow().getDecorView().setSystemUiVisibility(5894);

            //Hide show navigation bar event listener
            View decorView = getWindow().getDecorView();
            // The system clears these flags when the bars are shown, so the listener is handed the
            // decor view to apply them again.
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));
        }
        // The handler is created once and reused. Rebuilding it on every onCreate would drop
        // messages already queued on the old one.
        if (uiHandler==null) {
            uiHandler = new Handler(message -> {
                // Advances to the next turn without discarding round state. turnCounter goes 1 ->
                // 2 -> 3 -> 4 -> 1; for example, a value of 4 becomes 5 and is then set back to 1.
                if (message.what == 1017) {
                    keepRoundState = true;
                    // Keep the old value so the wrap test compares the incremented value against 5
                    // and not the stored one.
                    int i = turnCounter;
                    turnCounter = i+1;
                    if (i + 1 == 5) {
                        turnCounter = 1;
                    }
                    resetTable();
                }
                // Full restart: clears the history, sets the turn to 4 and the round to 0, then
                // shows the boot value again before the table is redrawn.
                if (message.what == 3001) {
                    keepRoundState = true;
                    ArrayList<HashMap<String, BigDecimal>> arrayList = resultHistory;
                    if (arrayList != null) {
                        arrayList.clear();
                    }
                    // Sets the turn to 4 here; because of the 1-to-4 wrap in the 1017 branch, the
                    // next advance from this position lands on 1.
                    turnCounter = 4;
                    roundCounter = 0;
                    // Prefix the boot value with an empty string so the number is turned into text
                    // before setText.
                    bootValueText.setText(StringBuilderFactory.create("").append(dataManager.bootValue).toString());
                    resetTable();
                }
                // Closing message. The delay timer is cancelled and cleared before finish() so it
                // cannot fire on a finished activity. The exit then uses the left-to-right slide.
                if (message.what == 2020) {
                    Timer timer = delayTimer;
                    if (timer != null) {
                        timer.cancel();
                        delayTimer = null;
                    }
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                }
                // Returning false lets the handler's own handleMessage also run for these codes.
                return false;
            });
        }
        this.gameController = SoundManager.getInstance(getApplicationContext());

        this.leftCardsLayout = findViewById(R.id.leftCards);
        this.rightCardsLayout = findViewById(R.id.rightCards);
        this.rootLayout = findViewById(R.id.topCards);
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
        // Each side has 13 animation card slots, ids 0 to 12, one per card in a 13-card hand. The
        // loop below hides all four sides using the left array's length, so all four arrays must
        // be at least as long as the left one.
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
        this.topUserDealer.setVisibility(View.INVISIBLE);
        this.leftUserDealer.setVisibility(View.INVISIBLE);
        this.rightUserDealer.setVisibility(View.INVISIBLE);
        this.bottomUserDealer.setVisibility(View.INVISIBLE);
        // All four face-down cards get the card back first, so they show correctly when made
        // visible later. Then right, bottom and left are hidden, and only the top one is left as
        // it was.
        this.topCardHide.setBackgroundResource(R.drawable.back_card);
        this.leftCardHide.setBackgroundResource(R.drawable.back_card);
        this.rightCardHide.setBackgroundResource(R.drawable.back_card);
        this.bottomCardHide.setBackgroundResource(R.drawable.back_card);

        this.middleCard.setVisibility(View.GONE);
        this.centerImageRight.setVisibility(View.GONE);

        for (int i = 0; i < this.leftAnimCards.length; i++) {
            this.topAnimCards[i].setVisibility(View.GONE);
            this.leftAnimCards[i].setVisibility(View.GONE);
            this.rightAnimCards[i].setVisibility(View.GONE);
            this.bottomAnimCards[i].setVisibility(View.GONE);
        }


        this.rightCardHide.setVisibility(View.GONE);
        this.bottomCardHide.setVisibility(View.GONE);
        this.leftCardHide.setVisibility(View.GONE);

        for (int i = 0; i < this.myCards.length; i++) {
            // Looks up ids named my_card_1, my_card_2 and so on by their string names. The first
            // slot maps to my_card_1, so a layout without an id for some index leaves that slot
            // null.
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
        // Assigns the top and bottom progress views again with the same ids as above, so the width
        // settings below act on the same views.
        this.topUserProgress = findViewById(R.id.top_user_progress);
        this.bottomUserProgress = findViewById(R.id.bottom_user_prgoress);
        this.starIcon = findViewById(R.id.ic_star);

        // Progress borders are 3 dp on large screens and 2 dp otherwise for the opponents. The
        // bottom user's border is 0 dp in both branches, so it draws no visible width.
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
        // Bid labels start empty so no stale count shows before bidding. The bottom label is
        // cleared in the second group after its own lookup.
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

        this.tooltipText = (TextView) findViewById(R.id.txttooltip);
        this.bidSelectGlow = findViewById(R.id.bid_select_glow);
        this.bidGlowFrame = findViewById(R.id.bid_select_glowfram);
        // Thirteen bid buttons, btnBid1 to btnBid13, covering bids of 1 to 13.
        this.bidButtons = new Button[13];
        for (int i = 0; i < this.bidButtons.length; i++) {
            this.bidButtons[i] = (Button) findViewById(getResources().getIdentifier(StringBuilderFactory.create("btnBid").append(i + 1).toString(), "id", getPackageName()));
            // Only the fourth button (btnBid4) gets a click listener, so in this tutorial it is
            // the only bid that moves the flow on. The other buttons do nothing when pressed.
            if (i == 3) {
                this.bidButtons[i].setOnClickListener(view1 -> {
                    view1.startAnimation(fadeAnimation);
                    gameController.playButtonClick();
                    Button button = (Button) view1;
                    // Close the popup and tooltip and enable the controls again before showing the
                    // bid. Otherwise the popup would stay on top of the table.
                    bidSelectionPopup.setVisibility(View.GONE);
                    tooltipText.setVisibility(View.GONE);
                    setControlsEnabled(true);
                    showBidLabel(1, button.getTag().toString());
                    // The button's tag must hold a plain integer string. Otherwise parseInt throws
                    // inside the click handler.
                    selectedBid = Integer.parseInt(button.getTag().toString());
                    // The static handler may have been left null, so a bare one is created here in
                    // that case. It only needs to run the posted task.
                    if (uiHandler==null) {
                        uiHandler = new Handler();
                    }
                    // Waits 1.5 s so the chosen bid label is visible before the tutorial moves to
                    // step 1.
                    uiHandler.postDelayed(new HowToPlayAdvanceTask(this, 1), 1500L);
                });
            }
        }
        for (int i = 0; i < this.coinViews.length; i++) {
            // Coin images are built in code and added to the center frame, hidden until an
            // animation shows them. The application context is used so the views do not hold a
            // reference to this activity.
            this.coinViews[i] = new ImageView(getApplicationContext());
            this.coinViews[i].setImageResource(R.drawable.coin_icon);
            this.centerFrame.addView(this.coinViews[i]);
            this.coinViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < this.tableLines.length; i++) {
            // Table line views are looked up by name as line1, line2 and so on, using the same
            // one-based naming as the cards.
            this.tableLines[i] = findViewById(getResources().getIdentifier(StringBuilderFactory.create("line").append(i + 1).toString(), "id", getPackageName()));
        }
        // The loaded animations are not kept, so these three calls only load the resources.
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_scale);

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. Sizes come from GameConfig's scaling in raw
        // pixels, so text follows screen size and ignores the user's font scale.
        this.topUserName.setTextSize(0, this.dataManager.scaleSize(20.0f));
        this.leftUserName.setTextSize(0, this.dataManager.scaleSize(20.0f));
        this.rightUserName.setTextSize(0, this.dataManager.scaleSize(20.0f));
        this.bottomUserName.setTextSize(0, this.dataManager.scaleSize(20.0f));
        this.rightUserBids.setTextSize(0, this.dataManager.scaleSize(25.0f));
        this.bottomUserBids.setTextSize(0, this.dataManager.scaleSize(25.0f));
        this.topUserBids.setTextSize(0, this.dataManager.scaleSize(25.0f));
        this.leftUserBids.setTextSize(0, this.dataManager.scaleSize(25.0f));
        this.messageText.setTextSize(0, this.dataManager.scaleSize(30.0f));
        this.watchModeText.setTextSize(0, this.dataManager.scaleSize(30.0f));
        this.tutorialText.setTextSize(0, this.dataManager.scaleSize(30.0f));
        this.nextButton.setTextSize(0, this.dataManager.scaleSize(30.0f));
        this.tableInfoText.setTextSize(0, this.dataManager.scaleSize(50.0f));
        this.infoText1.setTextSize(0, this.dataManager.scaleSize(35.0f));
        this.infoText2.setTextSize(0, this.dataManager.scaleSize(35.0f));
        this.closeTableInfoButton.setTextSize(0, this.dataManager.scaleSize(35.0f));
        this.bootValueText.setTextSize(0, this.dataManager.scaleSize(28.0f));
        // The column label and the bid labels use scaleTextSize, unlike the scaleSize used
        // elsewhere, so their sizes scale differently from the other texts.
        this.columnLabel.setTextSize(0, this.dataManager.scaleTextSize(24.0f));
        this.columnLabel.setTextSize(0, this.dataManager.scaleTextSize(24.0f));
        this.bootValueTitle.setTextSize(0, this.dataManager.scaleSize(28.0f));
        this.pointValueText.setTextSize(0, this.dataManager.scaleSize(28.0f));
        this.pointValueTitle.setTextSize(0, this.dataManager.scaleSize(28.0f));

        this.privateLabel.setTextSize(0, this.dataManager.scaleSize(22.0f));
        this.maintenanceText.setTextSize(0, this.dataManager.scaleSize(25.0f));
        this.skipButton.setTextSize(0, this.dataManager.scaleSize(35.0f));
        this.bidSelectedTopText.setTextSize(0, this.dataManager.scaleTextSize(30.0f));
        this.bidSelectedLeftText.setTextSize(0, this.dataManager.scaleTextSize(30.0f));
        this.bidSelectedRightText.setTextSize(0, this.dataManager.scaleTextSize(30.0f));
        this.bidSelectedBottomText.setTextSize(0, this.dataManager.scaleTextSize(30.0f));
        TextView view = findViewById(R.id.txtSelectBidTitle);
        view.setTextSize(0, this.dataManager.scaleTextSize(40.0f));
        view.setTypeface(AppFonts.mainTypeface);
        view.setPadding(0, this.dataManager.scalePixels(15), 0, 0);
        this.topUserName.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.leftUserName.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.rightUserName.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.bottomUserName.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.rightUserBids.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.bottomUserBids.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.leftUserBids.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.topUserBids.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.tutorialText.setTypeface(AppFonts.mainTypeface);
        this.nextButton.setTypeface(AppFonts.mainTypeface);
        this.privateLabel.setTypeface(AppFonts.mainTypeface);
        this.messageText.setTypeface(AppFonts.mainTypeface);
        this.watchModeText.setTypeface(AppFonts.mainTypeface);
        this.tableInfoText.setTypeface(AppFonts.mainTypeface);
        this.infoText1.setTypeface(AppFonts.mainTypeface);
        this.infoText2.setTypeface(AppFonts.mainTypeface);
        this.closeTableInfoButton.setTypeface(AppFonts.mainTypeface);
        this.bootValueText.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.columnLabel.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.bootValueTitle.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.pointValueText.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);
        this.pointValueTitle.setTypeface(AppFonts.mainTypeface, Typeface.BOLD);

        this.maintenanceText.setTypeface(AppFonts.mainTypeface);
        this.skipButton.setTypeface(AppFonts.mainTypeface);

        this.bidSelectedTopText.setTypeface(AppFonts.mainTypeface);
        this.bidSelectedLeftText.setTypeface(AppFonts.mainTypeface);
        this.bidSelectedRightText.setTypeface(AppFonts.mainTypeface);
        this.bidSelectedBottomText.setTypeface(AppFonts.mainTypeface);

        // Runs after the sizes and typefaces are set, and before the names and visibility states
        // below.
        initializeLayout();

        // These resource names are set first and then replaced by random names from the list
        // further down.
        this.topUserName.setText(R.string.call_break);
        this.rightUserName.setText(R.string.crazy_two);
        this.leftUserName.setText(R.string.pop_bublble);

        this.bottomUserBootAmount.setVisibility(View.INVISIBLE);
        this.topUserBootAmount.setVisibility(View.INVISIBLE);
        this.leftUserBootAmount.setVisibility(View.INVISIBLE);
        this.rightUserBootAmount.setVisibility(View.INVISIBLE);

        // The playing area and bid labels start hidden; the tutorial steps show them as the flow
        // reaches them.
        this.boardLayer.setVisibility(View.GONE);
        this.bidSelectedTopText.setVisibility(View.INVISIBLE);
        this.bidSelectedBottomText.setVisibility(View.INVISIBLE);
        this.bidSelectedLeftText.setVisibility(View.INVISIBLE);
        this.bidSelectedRightText.setVisibility(View.INVISIBLE);
        this.bottomUserImage.setOnClickListener(this);
        this.leftUserImage.setOnClickListener(this);
        this.topUserImage.setOnClickListener(this);
        this.rightUserImage.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);
        this.bidSelectedTopText.setOnClickListener(this);
        this.bidSelectedLeftText.setOnClickListener(this);
        this.bidSelectedBottomText.setOnClickListener(this);
        this.bidSelectedRightText.setOnClickListener(this);

        // Every hand card gets the same click and touch listeners; a card view with no id in the
        // layout would throw here.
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
        // The tutorial opens at step "htp1". The next button's tag records the current step for
        // the click handler.
        this.tutorialText.setText(getResources().getString(R.string.htp1));
        this.nextButton.setTag("htp1");
        this.nextButton.setOnClickListener(this);
        // The log text is built but never printed.
        String skipLog = ">>>>>>>> skip value >>> " + nextButton.getTag() + " <<<  1st rule";
        PrintStream out = System.out;
        dataManager.storedSetting = PreferenceManager.getStoredSetting();
        // Names and avatars are picked by index from 0 to 25, so both GameConfig arrays must hold
        // at least 26 entries.
        leftPlayerIndex = random.nextInt(26);
        this.leftUserName.setText(String.format("%s", GameConfig.playerNames[leftPlayerIndex]));
        this.leftUserImage.setBackgroundResource(GameConfig.playerAvatars[leftPlayerIndex]);
        this.leftUserImage.setVisibility(View.VISIBLE);
        // Draws again until the top opponent differs from the left one, so no two seats share a
        // name or avatar.
        do {
            topPlayerIndex = random.nextInt(26);
        } while (topPlayerIndex == leftPlayerIndex);
        this.topUserName.setText(String.format("%s", GameConfig.playerNames[topPlayerIndex]));
        this.topUserImage.setBackgroundResource(GameConfig.playerAvatars[topPlayerIndex]);
        this.topUserImage.setVisibility(View.VISIBLE);
        // The right opponent must differ from both others. With 26 choices and two taken, each
        // draw succeeds with a chance of 24 in 26, so the loop ends quickly.
        do {
            rightPlayerIndex = random.nextInt(26);
        } while (topPlayerIndex == rightPlayerIndex || rightPlayerIndex == leftPlayerIndex);
        this.rightUserName.setText(String.format("%s", GameConfig.playerNames[rightPlayerIndex]));
        this.rightUserImage.setBackgroundResource(GameConfig.playerAvatars[rightPlayerIndex]);
        this.rightUserImage.setVisibility(View.VISIBLE);

        ImageLoader imageLoader;
        StringBuilder sb;
        if (PreferenceManager.getProfileImagePath().equals("")) {
            imageLoader = ImageLoader.getInstance();
            sb = StringBuilderFactory.create("drawable://");
            sb.append(PreferenceManager.getAvatarResource());
            imageLoader.displayImage(sb.toString(), this.bottomUserImage, this.imageOptions);
        } else {
            String userPicturePath = PreferenceManager.getProfileImagePath();
            Uri uri = Uri.fromFile(new File(userPicturePath));
            Bitmap inputBitmap = null;
            try {
                ContentResolver contentResolver = getContentResolver();

                InputStream in = contentResolver.openInputStream(uri);
                // The bitmap factory let's us define properties for the new bitmap
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image bounds are read here, no pixels are loaded
                options.inJustDecodeBounds = true;
                // we decode the stream and set those properties to the object
                BitmapFactory.decodeStream(in, null, options);
                // The stream is consumed, so it is closed and opened again below
                if (in != null) {
                    // A stream that has been read cannot be rewound, so it is closed here and a
                    // new one is opened once the scale is known.
                    in.close();
                    in = null;
                }
                // Now we intend to restrict the size of the bitmap to a maximum of 300,000 pixels
                int sizeOptions = 1;
                // Find the smallest whole divisor s so that width*height/s^2 is at most 300,000.
                // For a 2000x1500 photo (3,000,000 pixels): s=2 gives 750,000, s=3 gives 333,333,
                // and s=4 gives 187,500, so the loop stops at 4. Zero bounds, from an unreadable
                // image, stop at s=1 straight away.
                while (true) {
                    if ((options.outWidth * options.outHeight) * (1 / Math.pow(sizeOptions, 2)) > 300_000) {
                        // If the size doesn't fit, we increase the scaling factor
                        sizeOptions++;
                    } else {
                        // If it fits, we recover the InputStream again
                        in = contentResolver.openInputStream(uri);
                        Bitmap decodedBitmap;
                        // And store the bitmap scaled accordingly
                        if (sizeOptions <= 1) {
                            // The photo already fits at s=1, so it is decoded at full size with no
                            // scaling.
                            decodedBitmap = BitmapFactory.decodeStream(in);
                        } else {
                            options = new BitmapFactory.Options();
                            // Step back one from the first fitting divisor, so this pass decodes
                            // at or above the target size. In the example s=4 becomes inSampleSize
                            // 3, and the exact fit is done by the rescale below.
                            options.inSampleSize = --sizeOptions;
                            Bitmap tempBmp = BitmapFactory.decodeStream(in, null, options);
                            double bmpHeight = tempBmp.getHeight();
                            double bmpWidth = tempBmp.getWidth();
                            double ratio = bmpWidth / bmpHeight;
                            // Solve for a size with the same aspect ratio and an area of 300,000.
                            // For 4:3, ratio=1.333 gives height=sqrt(225,000)=474.3 and
                            // width=632.4. That makes 632x474, or 299,568 pixels.
                            double height = Math.sqrt(300_000 / ratio);
                            double heightRatio = height / bmpHeight;
                            double width = bmpWidth * heightRatio;
                            decodedBitmap = Bitmap.createScaledBitmap(tempBmp, (int) width, (int) height, true);
                            // The intermediate bitmap is no longer needed once the scaled copy
                            // exists, so its pixel memory is freed straight away.
                            tempBmp.recycle();
                            tempBmp = null;
                            System.gc();
                        }
                        // Finally we close the stream
                        if (in != null) {
                            in.close();
                            in = null;
                        }
                        // Only a successful decode reaches here. An IOException at any step leaves
                        // inputBitmap null, and the default avatar is shown instead.
                        inputBitmap = decodedBitmap;
                        break;
                    }
                }
            } catch (IOException e) {
                // the default avatar is shown below
            }

            if (inputBitmap != null) {
                imageLoader = ImageLoader.getInstance();
                sb = StringBuilderFactory.create("file://");
                sb.append(PreferenceManager.getProfileImagePath());
                imageLoader.displayImage(sb.toString(), this.bottomUserImage, this.imageOptions);
            } else {
                imageLoader = ImageLoader.getInstance();
                sb = StringBuilderFactory.create("drawable://");
                sb.append(PreferenceManager.getAvatarResource());
                imageLoader.displayImage(sb.toString(), this.bottomUserImage, this.imageOptions);
            }
        }
        // The stored user name is passed through formatName before display; "%s" just converts the
        // result to a String.
        this.bottomUserName.setText(String.format("%s", PreferenceManager.formatName(PreferenceManager.getUserName())));
    }

}
