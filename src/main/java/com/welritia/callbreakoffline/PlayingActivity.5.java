package com.welritia.callbreakoffline;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.BidButtonClickListener;
import app.cyranix.ui.MagicBoxClickListener;
import app.cyranix.ui.PlayingMessageHandler;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import d.g.a.b.c_2;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static Handler uiHandler;
    public ImageView topCardTurn;
    public TextView soundText;
    public ImageView leftCardTurn;
    public TextView vibrateText;
    public ImageView rightCardTurn;
    public CheckBox soundCheck;
    public ImageView bottomCardTurn;
    public CheckBox vibrateCheck;
    public ImageView topCardHide;
    public TextView bootValueText;
    public ImageView leftCardHide;
    public TextView bootValueTitle;
    public ImageView rightCardHide;
    public TextView labelCol;
    public ImageView bottomCardHide;
    public ImageView betAmountChip;
    public ImageView rightUserTurnBg;
    public TextView pointValueText;
    public ImageView bottomUserTurnBg;
    public TextView pointValueTitle;
    public ImageView topUserTurnBg;
    public LinearLayout roundLayout;
    public ImageView leftUserTurnBg;
    public TextView messageText;
    public RelativeLayout rightUserFrame;
    public TextView watchModeText;
    public RelativeLayout bottomUserFrame;
    public FrameLayout backMenuFrame;
    public RelativeLayout topUserFrame;
    public ImageView closeMenu;
    public RelativeLayout leftUserFrame;
    public ImageView exitIcon;
    public ImageView rightUserDealer;
    public ImageView soundIcon;
    public FrameLayout bonusFrame;
    public ImageView topUserDealer;
    public ImageView vibrateIcon;
    public TextView bonusTimerText;
    public ImageView leftUserDealer;
    public TextView tableInfoText;
    public ImageView bottomUserDealer;
    public TextView infoText1;
    public ImageView topUserImage;
    public TextView infoText2;
    public ImageView leftUserImage;
    public Button closeTableInfoButton;
    public ImageView rightUserImage;
    public ImageView tableHorizontalLine;
    public ImageView bottomUserImage;
    public TextView exitText;
    public ProgressBar topPicLoader;
    public ProgressBar leftPicLoader;
    public LinearLayout topUserCardLinear;
    public FrameLayout overlayFrame;
    public ProgressBar rightPicLoader;
    public LinearLayout leftUserCardLinear;
    public LinearLayout tableInfoBackground;
    public ProgressBar bottomPicLoader;
    public LinearLayout rightUserCardLinear;
    public c_2 displayImageOptions;
    public TextView bottomUserName;
    public TextView topUserName;
    public FrameLayout boardLayer;
    public TextView leftUserName;
    public FrameLayout cardLayer;
    public TextView rightUserName;
    public FrameLayout bidSelectionFrame;
    public Button skipButton;
    public LinearLayout leftCardsLayout;
    public FrameLayout magicTopFrame;
    public SquareProgressView rightUserProgress;
    public Button[] bidButtons;
    public LinearLayout rightCardsLayout;
    public ImageView backButton;
    public SquareProgressView topUserProgress;
    public TextView bidSelectedTop;
    public LinearLayout topCardsLayout;
    public ImageView infoIcon;
    public SquareProgressView bottomUserProgress;
    public TextView bidSelectedBottom;
    public SoundManager soundManager;
    public Button scoreButton;
    public SquareProgressView leftUserProgress;
    public TextView bidSelectedLeft;
    public Button chipButton;
    public TextView rightUserBids;
    public TextView bidSelectedRight;
    public FrameLayout chipsFrame;
    public TextView leftUserBids;
    public ImageView starIcon;
    public TextView topUserBids;
    public Animation slideInRight;
    public ImageView topCard;
    public TextView bottomUserBids;
    public Animation slideInLeft;
    public ImageView rightCard;
    public ImageView bottomUserBootAmount;
    public Button optionButton;
    public ImageView leftCard;
    public ImageView topUserBootAmount;
    public Button menuButton;
    public ImageView bottomCard;
    public ImageView leftUserBootAmount;
    public ImageView topCardTop;
    public ImageView rightUserBootAmount;
    public ImageView leftCardLeft;
    public ImageView rightCardRight;
    public ImageView middleCard;
    public ImageView middleCard2;
    public LinearLayout bootValueFrame;
    public TextView privateLabel;
    public TextView maintenanceText;
    public String tag = PlayingActivity.class.getSimpleName();
    public boolean isActive = true;
    public boolean[] bootFlags = new boolean[4];
    public ImageView[] lineViews = new ImageView[3];
    /**
     * Bonus box waits in milliseconds: 1, 2, 3 and 5 minutes, e.g. 2 * 60 * 1000 = 120000. The
     * bonus collect count is used as the index into this array, so it must stay in 0..3.
     */
    public long[] boxDurations = new long[]{1 * 60 * 1000, 2 * 60 * 1000, 3 * 60 * 1000, 5 * 60 * 1000};
    /**
     * Each seat has 13 slots, one per card in a hand.
     */
    public ImageView[] bottomHandCards = new ImageView[13];
    public ImageView[] westAnimCards = new ImageView[13];
    public ImageView[] northAnimCards = new ImageView[13];
    public ImageView[] bottomAnimCards = new ImageView[13];
    public ImageView[] eastAnimCards = new ImageView[13];
    public ImageView[] coinImages = new ImageView[10];
    public ImageView[] tableLines = new ImageView[4];
    public GameConfig gameConfig = GameConfig.getInstance();
    public View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A hand that is down to one card ignores taps here, so that last card is never played
            // through this listener.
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
    public int currentSeat = 0;
    public boolean cardsDealt = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.welritia.callbreakoffline.R.layout.playing_screen);
        c_2.b_2 optionsBuilder = new c_2.b_2();
        optionsBuilder.h = false;
        optionsBuilder.i = false;
        displayImageOptions = optionsBuilder.a();

        if (gameConfig.tableMode == 0 || gameConfig.tableType == 0)
            tableInfoText.setText("");

        AssetManager am = getApplicationContext().getApplicationContext().getAssets();
        // The typeface is cached in a static field, so the asset is read only once and every later
        // screen reuses it.
        if (AppFonts.gameFont == null) {
            AppFonts.gameFont = Typeface.createFromAsset(am, "fonts/PoetsenOne-Regular.ttf");
        }
        gameConfig.playingScreenActive = true;

        // The handler is static and built only when it is null, so it stays bound to the activity
        // instance passed to PlayingMessageHandler when it was first created, even after later
        // onCreate calls.
        if (uiHandler == null)
            uiHandler = new Handler(new PlayingMessageHandler(this));

        // A failure while logging the event is printed and swallowed, so it can never stop the
        // screen from being set up.
        try {
            gameConfig.logEvent("PLAY_ACTIVITY", "ONCREATE", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        soundManager = SoundManager.getInstance(getApplicationContext());
        magicTopFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.frmMagicTopFrame);

        bonusFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.magic_box_frame);

        // The box is sized and placed in design units scaled to the screen, e.g. 201 by 86 units,
        // with offsets of 130 units from the right and 15 units from the top.
        FrameLayout.LayoutParams fLP = (FrameLayout.LayoutParams) findViewById(com.welritia.callbreakoffline.R.id.magic_box_frame).getLayoutParams();
        fLP.width = gameConfig.scaledWidth(201);
        fLP.height = gameConfig.scaledHeight(86);
        fLP.rightMargin = gameConfig.scaledWidth(130);
        fLP.topMargin = gameConfig.scaledHeight(15);

        fLP = (FrameLayout.LayoutParams) findViewById(com.welritia.callbreakoffline.R.id.tv_bonus_timer).getLayoutParams();
        fLP.leftMargin = gameConfig.scaledWidth(85);

        bonusFrame.setOnClickListener(new MagicBoxClickListener(this));
        bonusTimerText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.tv_bonus_timer);
        bonusTimerText.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        // Views are looked up by name as iv_line_0 to iv_line_2. If a name has no matching id,
        // getIdentifier returns 0 and the slot ends up null.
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
        // INVISIBLE keeps the space for the dealer markers in the layout, so showing one later
        // does not shift the player frames.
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

        // All four animation arrays hold 13 views, so one index bound is enough for every seat.
        for (int i = 0; i < westAnimCards.length; i++) {
            northAnimCards[i].setVisibility(View.GONE);
            westAnimCards[i].setVisibility(View.GONE);
            eastAnimCards[i].setVisibility(View.GONE);
            bottomAnimCards[i].setVisibility(View.GONE);
        }


        // Only three of the hidden-card views are removed here; topCardHide keeps its layout
        // visibility.
        rightCardHide.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        leftCardHide.setVisibility(View.GONE);

        soundText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.sound_text);
        vibrateText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.vibrate_text);
        soundCheck = (CheckBox) findViewById(com.welritia.callbreakoffline.R.id.sound_check);
        vibrateCheck = (CheckBox) findViewById(com.welritia.callbreakoffline.R.id.vibrate_check);

        // Index i holds the view named my_card_(i+1), so slot 0 is my_card_1 and slot 12 is
        // my_card_13.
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
        starIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.ic_star);

        rightUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));
        topUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));
        leftUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));
        bottomUserProgress.setColor(getResources()
                .getColor(com.welritia.callbreakoffline.R.color.user_progressbar));

        // The progress border is 3dp wide on large screens and 2dp otherwise.
        if (isLargeScreen())
            topUserProgress.setWidthInDp(3);
        else
            topUserProgress.setWidthInDp(2);

        if (isLargeScreen())
            rightUserProgress.setWidthInDp(3);
        else
            rightUserProgress.setWidthInDp(2);

        if (isLargeScreen())
            leftUserProgress.setWidthInDp(3);
        else
            leftUserProgress.setWidthInDp(2);

        if (isLargeScreen())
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
        messageText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.message_text);
        watchModeText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.watch_mode_text);
        watchModeText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);

        backMenuFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.back_menu_frame);
        closeMenu = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.close_menu);
        exitIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.exit_icon);
        exitText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.exit_text);
        soundIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.sound_icon);
        vibrateIcon = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.ivVibrateIcon);
        tableInfoText = (TextView) findViewById(com.welritia.callbreakoffline.R.id.tv_table_info);
        infoText1 = (TextView) findViewById(com.welritia.callbreakoffline.R.id.info1);
        infoText2 = (TextView) findViewById(com.welritia.callbreakoffline.R.id.info2);
        tableHorizontalLine = (ImageView) findViewById(com.welritia.callbreakoffline.R.id.table_horizontal_line);
        closeTableInfoButton = (Button) findViewById(com.welritia.callbreakoffline.R.id.btnclosetableinfo);

        bidSelectedTop = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedTop);
        bidSelectedBottom = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedBottom);
        bidSelectedLeft = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedLeft);
        bidSelectedRight = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtBidSelectedRight);

        bidSelectionFrame = (FrameLayout) findViewById(com.welritia.callbreakoffline.R.id.bid_selection_popup);

        // Index i holds btnBid(i+1), so button 0 is bid 1 and button 12 is bid 13. Every button
        // shares one listener type bound to this activity.
        bidButtons = new Button[13];
        for (int i = 0; i < bidButtons.length; i++) {
            int id = getResources().getIdentifier(
                    "btnBid" + (i + 1), "id", getPackageName());
            bidButtons[i] = (Button) findViewById(id);
            bidButtons[i].setOnClickListener(new BidButtonClickListener(this));
        }

        // The coin views are created in code rather than taken from the layout. They are added to
        // boardLayer and start hidden.
        for (int i = 0; i < coinImages.length; i++) {
            coinImages[i] = new ImageView(getApplicationContext());
            coinImages[i].setImageResource(com.welritia.callbreakoffline.R.drawable.coin_icon);
            boardLayer.addView(coinImages[i]);
            coinImages[i].setVisibility(View.GONE);
        }

        // Index i holds the view named line(i+1), giving line1 to line4.
        for (int i = 0; i < tableLines.length; i++) {
            int id = getResources().getIdentifier(
                    "line" + (i + 1), "id", getPackageName());
            tableLines[i] = (ImageView) findViewById(id);
        }

        backMenuFrame.setVisibility(View.GONE);

        slideInRight = AnimationUtils.loadAnimation(
                getApplicationContext(), com.welritia.callbreakoffline.R.anim.slide_in_right);
        slideInLeft = AnimationUtils.loadAnimation(
                getApplicationContext(), com.welritia.callbreakoffline.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(
                getApplicationContext(), com.welritia.callbreakoffline.R.anim.profile_scale);

        // Text sizes are set in raw pixels taken from the scaled design height, so text follows
        // the screen size and not the system font scale.
        topUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(20.0f));
        leftUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(20.0f));
        rightUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(20.0f));
        bottomUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(20.0f));

        rightUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(25.0f));
        bottomUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(25.0f));
        topUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(25.0f));
        leftUserBids.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(25.0f));

        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledWidth(32.0f));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(30.0f));
        watchModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(30.0f));
        exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(30.0f));
        soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(30.0f));
        vibrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(30.0f));
        tableInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(50.0f));
        infoText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(35.0f));
        infoText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(35.0f));
        closeTableInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(35.0f));
        bootValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(28.0f));
        labelCol.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledWidth(24.0f));
        labelCol.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledWidth(24.0f));
        bootValueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(28.0f));
        pointValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(28.0f));
        pointValueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(28.0f));
        privateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(22.0f));
        maintenanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(25.0f));

        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaledHeight(35.0f));

        bidSelectedTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaledWidth(30.0f));
        bidSelectedLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaledWidth(30.0f));
        bidSelectedRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaledWidth(30.0f));
        bidSelectedBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaledWidth(30.0f));

        TextView txtSelectBidTitle = (TextView) findViewById(com.welritia.callbreakoffline.R.id.txtSelectBidTitle);
        txtSelectBidTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameConfig.scaledWidth(40.0f));
        txtSelectBidTitle.setTypeface(AppFonts.gameFont);
        txtSelectBidTitle.setPadding(0, gameConfig.scaledHeight(15), 0, 0);

        topUserName.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        leftUserName.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        rightUserName.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        bottomUserName.setTypeface(AppFonts.gameFont, Typeface.BOLD);

        rightUserBids.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        bottomUserBids.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        leftUserBids.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        topUserBids.setTypeface(AppFonts.gameFont, Typeface.BOLD);

        chipButton.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        privateLabel.setTypeface(AppFonts.gameFont);
        messageText.setTypeface(AppFonts.gameFont);
        watchModeText.setTypeface(AppFonts.gameFont);
        exitText.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        soundText.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        vibrateText.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        tableInfoText.setTypeface(AppFonts.gameFont);
        infoText1.setTypeface(AppFonts.gameFont);
        infoText2.setTypeface(AppFonts.gameFont);
        closeTableInfoButton.setTypeface(AppFonts.gameFont);
        bootValueText.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        labelCol.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        bootValueTitle.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        pointValueText.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        pointValueTitle.setTypeface(AppFonts.gameFont, Typeface.BOLD);
        maintenanceText.setTypeface(AppFonts.gameFont);

        skipButton.setTypeface(AppFonts.gameFont);

        bidSelectedTop.setTypeface(AppFonts.gameFont);
        bidSelectedLeft.setTypeface(AppFonts.gameFont);
        bidSelectedRight.setTypeface(AppFonts.gameFont);
        bidSelectedBottom.setTypeface(AppFonts.gameFont);

        applyLayout();
        topUserName.setText("CyraNix");
        rightUserName.setText("CrazyTwo");
        leftUserName.setText("Pop Bubble");

        // The boot amount chips are kept INVISIBLE rather than GONE, so they keep their space in
        // the layout until they are shown.
        bottomUserBootAmount.setVisibility(View.INVISIBLE);
        topUserBootAmount.setVisibility(View.INVISIBLE);
        leftUserBootAmount.setVisibility(View.INVISIBLE);
        rightUserBootAmount.setVisibility(View.INVISIBLE);
        cardLayer.setVisibility(View.GONE);

        bidSelectedTop.setVisibility(View.INVISIBLE);
        bidSelectedBottom.setVisibility(View.INVISIBLE);
        bidSelectedLeft.setVisibility(View.INVISIBLE);
        bidSelectedRight.setVisibility(View.INVISIBLE);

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

        // Each hand card gets both a click listener and a touch listener. The click path applies
        // the one-card and overlay checks above.
        for (int i = 0; i < bottomHandCards.length; i++) {
            bottomHandCards[i].setOnClickListener(cardClickListener);
            bottomHandCards[i].setOnTouchListener(cardTouchListener);
        }

        // Chips are read from preferences here to fill the button, and the same value is copied
        // into gameConfig below.
        chipButton.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));
        bidSelectionFrame.setVisibility(View.GONE);
        setControlsEnabled(true);
        bootValueText.setText("" + gameConfig.formatAmount(gameConfig.bootValue));
        // The round is reset before the game state is initialized and the bonus timer is started.
        resetRound();

        gameConfig.chips = PreferenceManager.getChips();

        initializeGameState();
        // The collect count is reset to 0 first, so the timer below always starts with
        // boxDurations[0], which is 60000 ms (one minute).
        PreferenceManager.setPlayingBonusCollectCount(0);
        startBonusTimer(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]);

        showTimerDialog();

    }
}
