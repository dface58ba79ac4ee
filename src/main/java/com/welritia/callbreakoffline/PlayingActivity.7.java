package com.welritia.callbreakoffline;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.PreferenceManager;
import app.cyranix.ui.BaseActivity;
import app.display.GameConfig;
import app.display.AppFonts;
import app.shared.layout.util.AnimationHelper;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public GameConfig gameConfig = GameConfig.getInstance();
    public int cardWidth2 = gameConfig.screenWidth * 160 / 1280;

    public ImageView avatarSouth, avatarWest, avatarNorth, avatarEast;
    public ImageView spinnerView, bidSelectionImage, leftPlayerIcon, bottomCard, leftCard, rightCard, centerBanner, animViewA, animViewB;
    public ImageView[] bottomAnimCards = new ImageView[13];
    public ImageView[] rightCards = new ImageView[13];
    public ImageView[] leftAnimCards = new ImageView[13];
    public ImageView[] cardViews = new ImageView[13];

    public ImageView[] bottomCardViews = new ImageView[13];
    public ImageView[] rightHandCardViews = new ImageView[13];
    public ImageView[] cardBacks = new ImageView[13];
    public ImageView[] bottomHandCards = new ImageView[13];
    public ImageView[] southTrickCards = new ImageView[3];
    public ImageView[] eastTrickCards = new ImageView[3];
    public ImageView[] northTrickCards = new ImageView[3];
    public ImageView[] westTrickCards = new ImageView[3];
    public ImageView[] infoIcons = new ImageView[4];

    public Button[] bidButtons;

    public ImageView bottomBidMark, leftBidMark,
            bottomSideIcon, leftSideIcon, eastCard, exitIcon, vibrationIcon,
            soundIcon, backButton, bottomCardHideView, leftCardHideView, bottomCardCount, glowImageBottom, glowImageTop, glowImageLeft,
            cardImageSix, actionImageOne, dealCardOne, dealCardTwo, actionImageTwo, actionImageThree, dealCardThree, actionImageFour,
            bottomBootAmount, centerCardA, cardImageOne, closeIcon, betAmountChip;

    public RelativeLayout bottomUserFrame, topUserFrame, leftUserFrame, rightUserFrame;

    public Button skipButton, scoreButton, cancelButton, chipButton;

    public TextView infoText, trickCountText, countdownText, bidPlayerText2, bottomUserName, bidInfoText2,
            bidPlayerText1, playerNameBottom,
            bidInfoText1, bidInfoText3, maintenanceText, handScoreText, bidLabelLeft,
            privateLabel, infoOverlayText;

    public TextView bidCountLabelRight, bidCountLabelLeft, bidCountLabelTop;

    public ProgressBar northTimerBar, timerBarSouth, bottomPicLoader, leftPicLoader;

    public int leftX, cardStartX, baseX, panelHeight = 0, panelWidth = 0, leftCardX, cardStartY,
            baseY, lowerLeftSlotMargin, lowerSlotTopMargin, lowerSlotBottomMargin, leftY, infoMarginX, dealerCardY, dealerCardX,
            pileAEndY, pileAEndX, pileAOriginX, topSlotTopMargin, infoPanelOffset;
    public float cardWidth, cardHeight;

    public int[] cardOffsets = new int[13];

    public Animation fadeAnimation;
    public boolean isActive = true;

    public CheckBox vibrationCheckBox, soundCheckBox;

    public FrameLayout chipsFrame, bidSelectionFrame;

    public LinearLayout scoreLayout, leftCardContainer, rightCardContainer;
    public LinearLayout chatLayout;
    public LinearLayout bootValueFrame;
    public LinearLayout rightCardsLayout;
    public LinearLayout bottomBar;
    public LinearLayout bidPanelFrame;


    @SuppressLint("WrongViewCast")
    public final void applyLayout() {

        // Every size below is taken from a 1280x720 design and scaled to screenWidth and
        // screenHeight or displayWidth and displayHeight, so the proportions hold on any screen.
        // Integer division truncates each result; at a 1920-wide screen, 160/1280 gives cardWidth2
        // = 240, and this value is 720 - 240 + 34 = 514 when screenHeight is 720.
        pileAEndY = gameConfig.screenHeight - cardWidth2 + cardWidth2 / 7;


        FrameLayout.LayoutParams gameTextParams = (FrameLayout.LayoutParams) findViewById(R.id.gametxt).getLayoutParams();
        gameTextParams.width = gameConfig.screenWidth * 500 / 1280;
        gameTextParams.height = gameTextParams.width * 126 / 500;

        panelWidth = gameConfig.screenWidth * 110 / 1280;
        // The player panels use a 110:155 aspect ratio. At 1280 px, the width is 110 and the
        // height is 155.
        panelHeight = panelWidth * 155 / 110;


        cardWidth = gameConfig.screenWidth * 130 / 1280;
        // The height keeps the card's 130:154 aspect ratio. At a width of 1280, the width is 130
        // and the height is 154.
        cardHeight = gameConfig.screenWidth * 130 / 1280 * 154 / 130;

        leftX = gameConfig.displayWidth * 500 / 1280;
        // This is the panel's top offset, scaled from 40 on a 720-high design with panelHeight
        // taken into account.
        int panelTop = AnimationHelper.scale(gameConfig.screenHeight, 40, 720, panelHeight);
        // This places the trick cards halfway between the panel top and pileAEndY, then shifts
        // them up by half a card height so the card's centre sits on that midpoint.
        infoMarginX = (int) ((pileAEndY - panelTop) / 2 + panelTop - cardHeight / 2.0F);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        leftParams.leftMargin = leftX;
        leftParams.topMargin = infoMarginX;
        leftCard.setLayoutParams(leftParams);
        // This mixes displayWidth with cardWidth, which is already scaled from screenWidth. As a
        // result the value is scaled twice, once by each dimension.
        lowerLeftSlotMargin = gameConfig.displayWidth * (int) cardWidth / 1280;

        leftY = gameConfig.displayHeight * 323 / 720;
        FrameLayout.LayoutParams lowerLeftSlot = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        lowerLeftSlot.leftMargin = lowerLeftSlotMargin;
        lowerLeftSlot.topMargin = leftY;


        cardImageOne.setLayoutParams(lowerLeftSlot);


        pileAOriginX = gameConfig.displayWidth * 670 / 1280;
        // The top margin of rightCard reuses infoMarginX, so leftCard and rightCard always share
        // one vertical line.
        pileAEndX = infoMarginX;
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);

        rightParams.leftMargin = pileAOriginX;
        rightParams.topMargin = pileAEndX;
        rightCard.setLayoutParams(rightParams);


        // The card is placed one card height plus two thirds of a card width in from the right
        // edge of the display.
        dealerCardX = (int) ((gameConfig.displayWidth - cardHeight) - (cardWidth / 1.5));
        lowerSlotTopMargin = leftY;
        FrameLayout.LayoutParams rightSlot = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        rightSlot.leftMargin = dealerCardX;
        rightSlot.topMargin = lowerSlotTopMargin;

        animViewB.setLayoutParams(rightSlot);

        cardStartX = (int) (gameConfig.displayWidth / 2 - cardWidth / 2);
        // The bottom trick slot sits half a card height below the left and right slots, plus a
        // fixed 20 px that is not scaled.
        cardStartY = (int) ((infoMarginX) + (cardHeight / 2) + 20);
        FrameLayout.LayoutParams centerSlotC = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        centerSlotC.leftMargin = cardStartX;
        centerSlotC.topMargin = cardStartY;

        bottomCard.setLayoutParams(centerSlotC);

        leftCardX = cardStartX;
        // This puts the top card about one card height above the centre trick slot. It starts from
        // half a card height less a twentieth of one, adds infoMarginX, then subtracts one card
        // height and 10 px.
        dealerCardY = (int) (cardHeight / 2 - cardHeight / 20 + infoMarginX - cardHeight - 10);
        FrameLayout.LayoutParams lCSI = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        lCSI.topMargin = dealerCardY;
        lCSI.leftMargin = leftCardX;

        cardImageSix.setLayoutParams(lCSI);


        lowerSlotBottomMargin = gameConfig.displayWidth / 2 - (int) cardWidth / 2;
        topSlotTopMargin = gameConfig.displayHeight * 56 / 720;
        FrameLayout.LayoutParams lowerSlot = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        lowerSlot.leftMargin = lowerSlotBottomMargin;
        lowerSlot.topMargin = topSlotTopMargin;

        animViewA.setLayoutParams(lowerSlot);

        // The first hand card starts at about 17.5% of the screen width, since the width is
        // divided by 5.7.
        cardOffsets[0] = (int) (gameConfig.screenWidth / 5.7);

        // hand cards are spaced by two thirds of a card width
        double spacing = cardWidth / 1.5;
        // Slot 0 is set above, and every later slot is spaced from it. Because cardOffsets has the
        // same length (13) as bottomHandCards, the loop below can index it directly.
        for (int i = 1; i < cardOffsets.length; i++) {
            cardOffsets[i] = (int) (i * spacing + cardOffsets[0]);
        }
        for (int i = 0; i < bottomHandCards.length; i++) {
            FrameLayout.LayoutParams cardParams2 = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
            cardParams2.leftMargin = cardOffsets[i];
            cardParams2.gravity = Gravity.BOTTOM;
            // A negative bottom margin pushes the hand slightly below the bottom edge, so part of
            // each card is cut off. At 720 px of height this is -10 px.
            cardParams2.bottomMargin = gameConfig.screenHeight * -10 / 720;
            bottomHandCards[i].setLayoutParams(cardParams2);
        }

        baseX = gameConfig.displayWidth / 2 - (int) cardWidth / 2;
        // This centres a card in the display, and is used for the shared centre and avatar slots.
        baseY = gameConfig.displayHeight / 2 - (int) cardHeight / 2;

        FrameLayout.LayoutParams centerCardLP = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        centerCardLP.leftMargin = baseX;
        centerCardLP.topMargin = baseY;

        centerCardA.setLayoutParams(centerCardLP);
        centerBanner.setLayoutParams(centerCardLP);

        // All four animation card arrays share a single LayoutParams, centred on the table.
        // Editing it for one view moves every view that shares it.
        for (int i = 0; i < leftAnimCards.length; i++) {
            bottomCardViews[i].setLayoutParams(centerCardLP);
            leftAnimCards[i].setLayoutParams(centerCardLP);
            rightCards[i].setLayoutParams(centerCardLP);
            bottomAnimCards[i].setLayoutParams(centerCardLP);
        }

        FrameLayout.LayoutParams avatarLP = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
        avatarLP.leftMargin = baseX;
        avatarLP.topMargin = baseY;

        avatarSouth.setLayoutParams(avatarLP);
        avatarWest.setLayoutParams(avatarLP);
        avatarNorth.setLayoutParams(avatarLP);
        avatarEast.setLayoutParams(avatarLP);

        avatarSouth.setBackgroundResource(R.drawable.back_card);
        avatarWest.setBackgroundResource(R.drawable.back_card);
        avatarNorth.setBackgroundResource(R.drawable.back_card);
        avatarEast.setBackgroundResource(R.drawable.back_card);

        int bidUnit = gameConfig.screenWidth * 378 / 1280;
        // The bid panel uses a 378:254 aspect ratio.
        int bidUnitTall = bidUnit * 254 / 378;
        FrameLayout.LayoutParams bidLP = new FrameLayout.LayoutParams(bidUnit, bidUnitTall);

        int mainWidth = gameConfig.screenWidth * 514 / 1280;
        FrameLayout.LayoutParams mainLP = new FrameLayout.LayoutParams(mainWidth, mainWidth * 265 / 514);

        int cardUnitWidth = gameConfig.screenWidth * 90 / 1280;
        int cardUnitHeight = gameConfig.screenWidth * 90 / 1280;
        cardUnitHeight = cardUnitHeight * 123 / 90;

        LinearLayout.LayoutParams cardLP = new LinearLayout.LayoutParams(cardUnitWidth, cardUnitHeight);

        LinearLayout.LayoutParams cardRightWrap;
        // Index 0 gets no negative margin, so the first card sits flush and each later card
        // overlaps the one before it by half a card width. For example, 90/1280 of a 1280-wide
        // screen is 90 px wide, each overlap is 45 px, and 13 cards span 90 + 12 * 45 = 630 px.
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

            // One LayoutParams object is shared by the three views of the same index. Changing its
            // margins later moves the matching view in all three containers.
            cardBacks[i].setLayoutParams(cardRightWrap);
            cardViews[i].setLayoutParams(cardRightWrap);
            rightHandCardViews[i].setLayoutParams(cardRightWrap);

            cardBacks[i].setBackgroundResource(R.drawable.card_c_1);
            cardViews[i].setBackgroundResource(R.drawable.card_c_1);
            rightHandCardViews[i].setBackgroundResource(R.drawable.card_c_1);

            scoreLayout.addView(cardBacks[i]);
            leftCardContainer.addView(cardViews[i]);
            rightCardContainer.addView(rightHandCardViews[i]);

            cardBacks[i].setVisibility(View.GONE);
            cardViews[i].setVisibility(View.GONE);
            rightHandCardViews[i].setVisibility(View.GONE);
        }

        // The score strip is centred at the top, 20/720 of the screen height below the edge.
        FrameLayout.LayoutParams scoreLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        scoreLayoutParams.topMargin = gameConfig.screenHeight * 20 / 720;
        scoreLayout.setLayoutParams(scoreLayoutParams);


        FrameLayout.LayoutParams spinlayoutparam = (FrameLayout.LayoutParams) spinnerView.getLayoutParams();
        spinlayoutparam.width = gameConfig.screenWidth * 140 / 1280;
        // The spinner is square, with its height equal to its width.
        spinlayoutparam.height = spinlayoutparam.width;

        FrameLayout.LayoutParams lpLeftCardContainer = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        lpLeftCardContainer.topMargin = gameConfig.screenHeight * 225 / 720;
        lpLeftCardContainer.leftMargin = gameConfig.screenWidth * 20 / 1280;
        leftCardContainer.setLayoutParams(lpLeftCardContainer);

        FrameLayout.LayoutParams lpRightCardContainer = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        lpRightCardContainer.topMargin = gameConfig.screenHeight * 225 / 720;
        lpRightCardContainer.rightMargin = gameConfig.screenWidth * 20 / 1280;
        rightCardContainer.setLayoutParams(lpRightCardContainer);

        int bidUnitWidth = gameConfig.screenWidth * 129 / 1280;
        bidUnitWidth = (int) (bidUnitWidth * 1.3);

        // The height starts from cardWidth, not the screen, and is then enlarged by 1.5 while the
        // width is enlarged by 1.3.
        int bidUnitHeight = (int) cardWidth * 61 / 129;
        bidUnitHeight = (int) (bidUnitHeight * 1.5);

        FrameLayout.LayoutParams bpLp = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.START | Gravity.BOTTOM);
        bpLp.leftMargin = gameConfig.screenWidth * 165 / 1280;
        bpLp.bottomMargin = gameConfig.screenHeight * 175 / 720;

        RelativeLayout.LayoutParams uiLayout = (RelativeLayout.LayoutParams) bottomUserFrame.getLayoutParams();
        uiLayout.height = panelHeight;
        uiLayout.width = panelWidth;
        uiLayout.leftMargin = gameConfig.screenWidth * 48 / 1280;
        uiLayout.bottomMargin = gameConfig.screenHeight * 30 / 720;

        FrameLayout.LayoutParams topLayout = (FrameLayout.LayoutParams) topUserFrame.getLayoutParams();
        topLayout.height = panelHeight;
        topLayout.width = panelWidth;
        topLayout.topMargin = gameConfig.screenHeight * 20 / 720;

        FrameLayout.LayoutParams uiLayout2 = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.END | Gravity.TOP);
        uiLayout2.rightMargin = gameConfig.screenWidth * 575 / 1280;
        uiLayout2.topMargin = gameConfig.screenHeight * 125 / 720;

        FrameLayout.LayoutParams uiLayout3 = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.START | Gravity.TOP);
        uiLayout3.leftMargin = gameConfig.screenWidth * 165 / 1280;
        uiLayout3.topMargin = gameConfig.screenHeight * 260 / 720;

        uiLayout = (RelativeLayout.LayoutParams) leftUserFrame.getLayoutParams();
        uiLayout.height = panelHeight;
        uiLayout.width = panelWidth;
        uiLayout.leftMargin = gameConfig.screenWidth * 48 / 1280;

        int glowWidth = gameConfig.screenWidth * 180 / 1280;
        int glowHeight = glowWidth * 215 / 180;

        FrameLayout.LayoutParams uiLayoutCard1110s = (FrameLayout.LayoutParams) bottomCardCount.getLayoutParams();
        uiLayoutCard1110s.height = glowHeight;
        uiLayoutCard1110s.width = glowWidth;
        uiLayoutCard1110s.leftMargin = gameConfig.screenWidth * 12 / 1280;

        uiLayoutCard1110s = (FrameLayout.LayoutParams) glowImageBottom.getLayoutParams();
        uiLayoutCard1110s.height = glowHeight;
        uiLayoutCard1110s.width = glowWidth;
        uiLayoutCard1110s.topMargin = gameConfig.screenHeight * -9 / 720;

        uiLayoutCard1110s = (FrameLayout.LayoutParams) glowImageTop.getLayoutParams();
        uiLayoutCard1110s.height = glowHeight;
        uiLayoutCard1110s.width = glowWidth;
        uiLayoutCard1110s.rightMargin = -gameConfig.screenWidth / 1280;
        uiLayoutCard1110s.bottomMargin = gameConfig.screenHeight * 2 / 720;

        RelativeLayout.LayoutParams uiLayoutCard1110s2 = ((RelativeLayout.LayoutParams) glowImageLeft.getLayoutParams());
        uiLayoutCard1110s2.height = glowHeight;
        uiLayoutCard1110s2.width = glowWidth;
        uiLayoutCard1110s2.leftMargin = gameConfig.screenWidth * 12 / 1280;
        uiLayoutCard1110s2.bottomMargin = gameConfig.screenHeight / 720;

        // This applies to one screen height only. At 1536, the glow's bottom margin becomes 21 px
        // instead of the 2 px the general formula gives.
        if (gameConfig.screenHeight == 1536)
            uiLayoutCard1110s2.bottomMargin = gameConfig.screenHeight * 10 / 720;

        FrameLayout.LayoutParams lpCardUnit = new FrameLayout.LayoutParams(bidUnitWidth, bidUnitHeight, Gravity.END | Gravity.TOP);
        lpCardUnit.rightMargin = gameConfig.screenWidth * 155 / 1280;
        lpCardUnit.topMargin = gameConfig.screenHeight * 275 / 720;

        int cardUnit1110Widths = gameConfig.screenWidth * 253 / 1280;
        LinearLayout.LayoutParams lpCardUnit2 = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        lpCardUnit2.height = cardUnit1110Widths * 81 / 253;
        lpCardUnit2.width = cardUnit1110Widths;
        lpCardUnit2.topMargin = cardUnit1110Widths * 30 / 253;


        cardUnit1110Widths = gameConfig.screenWidth * 500 / 1280;
        LinearLayout.LayoutParams lpCardUnit3 = (LinearLayout.LayoutParams) bidSelectionImage.getLayoutParams();
        lpCardUnit3.height = cardUnit1110Widths * 42 / 700;
        lpCardUnit3.width = cardUnit1110Widths;


        cardUnit1110Widths = gameConfig.screenWidth * 700 / 1280;
        FrameLayout.LayoutParams lpCardUnit4 = (FrameLayout.LayoutParams) bidPanelFrame.getLayoutParams();
        lpCardUnit4.height = cardUnit1110Widths * 400 / 700;
        lpCardUnit4.width = cardUnit1110Widths;

        LinearLayout.LayoutParams lpCardUnit4a = (LinearLayout.LayoutParams) bidPlayerText1.getLayoutParams();
        lpCardUnit4a.topMargin = gameConfig.screenHeight * 15 / 720;

        LinearLayout.LayoutParams lpCardUnit5a = (LinearLayout.LayoutParams) bidPlayerText2.getLayoutParams();
        lpCardUnit5a.topMargin = gameConfig.screenHeight * 15 / 720;

        FrameLayout.LayoutParams rightUI = (FrameLayout.LayoutParams) rightUserFrame.getLayoutParams();
        rightUI.height = panelHeight;
        rightUI.width = panelWidth;
        rightUI.rightMargin = gameConfig.screenWidth * 35 / 1280;

        int padding = gameConfig.screenWidth * 15 / 1280;
        timerBarSouth.setPadding(padding, padding, padding, padding);
        northTimerBar.setPadding(padding, padding, padding, padding);
        leftPicLoader.setPadding(padding, padding, padding, padding);
        bottomPicLoader.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams h3 = ((RelativeLayout.LayoutParams) actionImageThree.getLayoutParams());
        RelativeLayout.LayoutParams h2 = ((RelativeLayout.LayoutParams) actionImageOne.getLayoutParams());
        RelativeLayout.LayoutParams h1 = ((RelativeLayout.LayoutParams) actionImageTwo.getLayoutParams());
        RelativeLayout.LayoutParams h4 = ((RelativeLayout.LayoutParams) actionImageFour.getLayoutParams());

        int margin = gameConfig.screenWidth * 100 / 1280;
        int margin_1 = gameConfig.screenHeight * 100 / 720;

        h3.height = margin_1;
        h1.height = margin_1;
        h4.height = margin_1;
        h2.height = margin_1;

        h3.width = margin;
        h1.width = margin;
        h4.width = margin;
        h2.width = margin;

        // This reuses margin_1 for the top margins, set to 5% of the icon height. At 720 px, 100
        // becomes 5.
        margin_1 = margin_1 * 5 / 100;

        h3.topMargin = margin_1;
        h1.topMargin = margin_1;
        h4.topMargin = margin_1;
        h2.topMargin = margin_1;


        margin = gameConfig.screenWidth * 46 / 1280;
        margin = margin * 45 / 46;


        RelativeLayout.LayoutParams z1 = ((RelativeLayout.LayoutParams) bidCountLabelRight.getLayoutParams());
        z1.height = gameConfig.scaleHeight(40);
        z1.bottomMargin = gameConfig.scaleHeight(-2);
        bidCountLabelRight.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        bidCountLabelRight.setPadding(0, 0, 0, gameConfig.scaleHeight(1));

        RelativeLayout.LayoutParams z2 = ((RelativeLayout.LayoutParams) bidLabelLeft.getLayoutParams());
        z2.height = gameConfig.scaleHeight(40);
        z2.bottomMargin = gameConfig.scaleHeight(-2);
        bidLabelLeft.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams z3 = ((RelativeLayout.LayoutParams) bidCountLabelTop.getLayoutParams());
        z3.height = gameConfig.scaleHeight(40);
        z3.bottomMargin = gameConfig.scaleHeight(-2);
        bidCountLabelTop.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams z4 = ((RelativeLayout.LayoutParams) bidCountLabelLeft.getLayoutParams());
        z4.height = gameConfig.scaleHeight(40);
        z4.bottomMargin = gameConfig.scaleHeight(-2);
        bidCountLabelLeft.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        margin = gameConfig.screenWidth * 87 / 1280;
        // The trick-count markers use an 87:105 aspect ratio. The single LayoutParams f is shared
        // by all twelve marker views made below.
        margin_1 = margin * 105 / 87;

        FrameLayout.LayoutParams f = new FrameLayout.LayoutParams(margin, margin_1, Gravity.START | Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams h8 = ((RelativeLayout.LayoutParams) bottomBidMark.getLayoutParams());
        RelativeLayout.LayoutParams h5 = ((RelativeLayout.LayoutParams) leftBidMark.getLayoutParams());
        RelativeLayout.LayoutParams h6 = ((RelativeLayout.LayoutParams) bottomSideIcon.getLayoutParams());
        RelativeLayout.LayoutParams h7 = ((RelativeLayout.LayoutParams) leftSideIcon.getLayoutParams());

        int divisibleValue = gameConfig.screenWidth * 39 / 1280;

        h7.topMargin = gameConfig.screenHeight * 70 / 720;
        h8.topMargin = gameConfig.screenHeight * 70 / 720;
        h6.topMargin = gameConfig.screenHeight * 70 / 720;
        h5.topMargin = gameConfig.screenHeight * 70 / 720;

        h7.leftMargin = gameConfig.screenWidth * -15 / 1280;
        h8.leftMargin = gameConfig.screenWidth * -15 / 1280;
        h6.leftMargin = gameConfig.screenWidth * -15 / 1280;
        h5.rightMargin = gameConfig.screenWidth * -15 / 1280;

        h7.width = divisibleValue;
        h8.width = divisibleValue;
        h6.width = divisibleValue;
        h5.width = divisibleValue;

        h7.height = divisibleValue;
        h8.height = divisibleValue;
        h6.height = divisibleValue;
        h5.height = divisibleValue;

        for (int i = 0; i < southTrickCards.length; i++) {
            southTrickCards[i] = new ImageView(getApplicationContext());
            southTrickCards[i].setLayoutParams(f);
            bottomUserFrame.addView(southTrickCards[i]);
            // The markers start out INVISIBLE rather than GONE. That way they keep their space in
            // the player frames before any trick is won.
            southTrickCards[i].setVisibility(View.INVISIBLE);

            westTrickCards[i] = new ImageView(getApplicationContext());
            westTrickCards[i].setLayoutParams(f);
            leftUserFrame.addView(westTrickCards[i]);
            westTrickCards[i].setVisibility(View.INVISIBLE);

            northTrickCards[i] = new ImageView(getApplicationContext());
            northTrickCards[i].setLayoutParams(f);
            topUserFrame.addView(northTrickCards[i]);
            northTrickCards[i].setVisibility(View.INVISIBLE);

            eastTrickCards[i] = new ImageView(getApplicationContext());
            eastTrickCards[i].setLayoutParams(f);
            rightUserFrame.addView(eastTrickCards[i]);
            eastTrickCards[i].setVisibility(View.INVISIBLE);
        }


        // Invalidating redraws each player frame after the marker views are added.
        rightUserFrame.invalidate();
        bottomUserFrame.invalidate();
        topUserFrame.invalidate();
        leftUserFrame.invalidate();


        RelativeLayout.LayoutParams np = ((RelativeLayout.LayoutParams) playerNameBottom.getLayoutParams());
        np.topMargin = gameConfig.screenHeight * 5 / 720;

        np = ((RelativeLayout.LayoutParams) bottomUserName.getLayoutParams());
        np.topMargin = gameConfig.screenHeight * 5 / 720;

        np = ((RelativeLayout.LayoutParams) handScoreText.getLayoutParams());
        np.topMargin = gameConfig.screenHeight * 5 / 720;

        np = ((RelativeLayout.LayoutParams) infoText.getLayoutParams());
        np.topMargin = gameConfig.screenHeight * 5 / 720;

        // card item unit
        float CARD_ITEM_UNIT = (int) (cardHeight / 1.7);
        int cardItemWidth = (int) (130.0F * CARD_ITEM_UNIT / 178.0F);
        int cardItemHeight = (int) CARD_ITEM_UNIT;

        int cardItemMargin = divisibleValue / 10;
        // This splits the card height into a large part (1/1.2) and a remainder. The remainder is
        // used to lift the bottom hidden card off the screen edge.
        double cardHeightPart = cardHeight / 1.2;
        double cardHeightRest = cardHeight - cardHeightPart;

        f = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        int transformA = (int) (cardItemMargin + cardHeight / 1.5);
        int transformB = (int) (gameConfig.screenHeight - cardHeightRest - CARD_ITEM_UNIT / 2.0F - cardHeightPart / 2.0);
        f.leftMargin = transformA;
        f.topMargin = transformB;

        bottomCardHideView.setLayoutParams(f);

        f = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        f.leftMargin = (int) (divisibleValue / 2 + cardHeight / 1.5);
        f.topMargin = (int) ((gameConfig.screenHeight / 2 - CARD_ITEM_UNIT / 2.0F) - cardHeightPart / 1.9);
        leftCardHideView.setLayoutParams(f);

        f = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        f.leftMargin = divisibleValue / 12 + gameConfig.screenWidth / 2;
        f.topMargin = (int) (cardHeight - cardHeightRest - CARD_ITEM_UNIT / 2.0F - cardHeightPart / 2.0);
        leftPlayerIcon.setLayoutParams(f);

        f = new FrameLayout.LayoutParams(cardItemWidth, cardItemHeight);
        f.leftMargin = (int) ((gameConfig.screenWidth - divisibleValue) - (divisibleValue / 3.2));
        f.topMargin = (int) ((gameConfig.screenHeight / 2 - CARD_ITEM_UNIT / 2.0F) - cardHeightPart / 1.9);

        eastCard.setLayoutParams(f);

        margin = gameConfig.screenWidth * 48 / 1280;

        new FrameLayout.LayoutParams(margin, margin, Gravity.CENTER);

        RelativeLayout.LayoutParams l11 = ((RelativeLayout.LayoutParams) dealCardOne.getLayoutParams());

        l11.width = margin;
        l11.height = margin;

        RelativeLayout.LayoutParams l12 = ((RelativeLayout.LayoutParams) dealCardTwo.getLayoutParams());
        l12.width = margin;
        l12.height = margin;
        RelativeLayout.LayoutParams l13 = ((RelativeLayout.LayoutParams) dealCardThree.getLayoutParams());
        l13.width = margin;
        l13.height = margin;

        RelativeLayout.LayoutParams l14 = ((RelativeLayout.LayoutParams) bottomBootAmount.getLayoutParams());
        l14.width = margin;
        l14.height = margin;

        LinearLayout.LayoutParams permanentLayoutParams = (LinearLayout.LayoutParams) betAmountChip.getLayoutParams();
        permanentLayoutParams.leftMargin = permanentLayoutParams.topMargin = gameConfig.screenHeight * 5 / 720;

        cardUnit1110Widths = gameConfig.screenWidth * 310 / 1280;

        // This is half of a 310/1280 width plus a tenth of the bid mark size.
        infoPanelOffset = cardUnit1110Widths / 2 + cardItemMargin;

        int backSize = gameConfig.screenWidth * 98 / 1280;
        int backHeight = backSize * 83 / 84;

        LinearLayout.LayoutParams lpCardUnit5 = new LinearLayout.LayoutParams(backSize, backHeight);
        backButton.setLayoutParams(lpCardUnit5);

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

        margin = gameConfig.screenWidth * 307 / 1280;
        lpCardUnit5 = new LinearLayout.LayoutParams(margin, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpCardUnit5.leftMargin = margin / 10;
        lpCardUnit5.topMargin = margin / 40;

        chipsFrame.setLayoutParams(lpCardUnit5);

        cardUnit1110Widths = gameConfig.screenWidth * 291 / 1280;
        // A weight of 17 lets the chip button take extra space in its LinearLayout, on top of its
        // fixed width.
        lpCardUnit5 = new LinearLayout.LayoutParams(cardUnit1110Widths, cardUnit1110Widths * 90 / 291, 17.0F);
        lpCardUnit5.bottomMargin = gameConfig.screenHeight * 4 / 720;

        chipButton.setLayoutParams(lpCardUnit5);

        cardUnit1110Widths = gameConfig.screenWidth * 88 / 1280;
        new LinearLayout.LayoutParams(cardUnit1110Widths, cardUnit1110Widths * 89 / 88).leftMargin = cardUnit1110Widths / 17;


        cardUnit1110Widths = gameConfig.screenWidth * 84 / 1280;
        lpCardUnit5 = new LinearLayout.LayoutParams(cardUnit1110Widths, cardUnit1110Widths * 83 / 84);
        lpCardUnit5.rightMargin = gameConfig.scaleWidth(15);


        scoreButton.setLayoutParams(lpCardUnit5);
        FrameLayout.LayoutParams maintenanceParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        maintenanceParams.bottomMargin = gameConfig.screenHeight * 155 / 720;
        maintenanceText.setLayoutParams(maintenanceParams);

        cardUnit1110Widths = gameConfig.displayWidth * 238 / 1280;
        int c123 = cardUnit1110Widths * 99 / 238;
        FrameLayout.LayoutParams lpCardUnitC = (FrameLayout.LayoutParams) bootValueFrame.getLayoutParams();
        lpCardUnitC.width = cardUnit1110Widths;
        lpCardUnitC.height = c123;
        lpCardUnitC.rightMargin = gameConfig.displayWidth * 300 / 1280;

        LinearLayout.LayoutParams cui = ((LinearLayout.LayoutParams) privateLabel.getLayoutParams());
        cui.width = gameConfig.scaleWidth(220);

        FrameLayout.LayoutParams lpFOs = (FrameLayout.LayoutParams) findViewById(R.id.bidButtons).getLayoutParams();
        lpFOs.topMargin = gameConfig.scaleHeight(13);

        margin = gameConfig.screenHeight * 75 / 720;
        FrameLayout.LayoutParams lpFO = new FrameLayout.LayoutParams(gameConfig.screenWidth / 2, margin, Gravity.CENTER);
        lpFO.topMargin = gameConfig.screenHeight * 100 / 720;

        countdownText.setLayoutParams(lpFO);

        lpFO = new FrameLayout.LayoutParams(gameConfig.screenWidth / 2, margin, Gravity.CENTER);
        lpFO.topMargin = gameConfig.screenHeight * 250 / 720;
        trickCountText.setLayoutParams(lpFO);

        FrameLayout.LayoutParams ttlp = new FrameLayout.LayoutParams(cardUnit1110Widths, c123, Gravity.START | Gravity.TOP);
        ttlp.leftMargin = gameConfig.screenWidth * 804 / 1280;
        ttlp.topMargin = gameConfig.screenHeight * 195 / 720;
        infoOverlayText.setLayoutParams(ttlp);

        int cardUnit1110Width = gameConfig.screenWidth * 75 / 1280;
        margin = cardUnit1110Width * 76 / 75;
        cardUnit1110Width = gameConfig.screenWidth * 84 / 1280;
        int cardUnit1110Heights = cardUnit1110Width * 83 / 84;
        LinearLayout.LayoutParams lua = new LinearLayout.LayoutParams(cardUnit1110Width, cardUnit1110Heights);
        lua.leftMargin = cardUnit1110Width / 7;
        lua.topMargin = cardUnit1110Heights / 7;
        lua.bottomMargin = cardUnit1110Heights / 6;
        closeIcon.setLayoutParams(lua);

        cardUnit1110Width = gameConfig.screenWidth * 50 / 1280;
        lua = new LinearLayout.LayoutParams(cardUnit1110Width, cardUnit1110Width);
        lua.rightMargin = lua.leftMargin = gameConfig.screenWidth * 10 / 1280;
        exitIcon.setLayoutParams(lua);
        soundIcon.setLayoutParams(lua);
        vibrationIcon.setLayoutParams(lua);

        cardUnit1110Width = gameConfig.screenWidth * 365 / 1280;
        lua = new LinearLayout.LayoutParams(cardUnit1110Width, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (ImageView infoIcon : infoIcons) {
            infoIcon.setLayoutParams(lua);
        }


        FrameLayout.LayoutParams lpCardUnit6 = (FrameLayout.LayoutParams) bidSelectionFrame.getLayoutParams();
        cardUnit1110Widths = gameConfig.screenWidth * 837 / 1280;
        cardUnit1110Heights = cardUnit1110Widths * 377 / 837;
        lpCardUnit6.height = cardUnit1110Heights;
        lpCardUnit6.width = cardUnit1110Widths;


        LinearLayout.LayoutParams lpCardUnit13 = (LinearLayout.LayoutParams) findViewById(R.id.bid_selection_title_line).getLayoutParams();
        cardUnit1110Widths = gameConfig.screenWidth * 293 / 1280;
        cardUnit1110Heights = cardUnit1110Widths * 14 / 293;
        lpCardUnit13.height = cardUnit1110Heights;
        lpCardUnit13.width = cardUnit1110Widths;
        lpCardUnit13.bottomMargin = gameConfig.screenHeight * 10 / 720;


        lpCardUnit13 = (LinearLayout.LayoutParams) findViewById(R.id.bids_button_linear1).getLayoutParams();
        lpCardUnit13.bottomMargin = gameConfig.screenHeight * 30 / 720;

        cardUnit1110Widths = gameConfig.screenWidth * 79 / 1280;

        // Each bid button is square, sized to 79/1280 of the screen width, and uses text size in
        // raw pixels so the text scales with the screen.
        for (Button bidButton : bidButtons) {
            lpCardUnit13 = (LinearLayout.LayoutParams) bidButton.getLayoutParams();
            lpCardUnit13.width = cardUnit1110Widths;
            lpCardUnit13.height = cardUnit1110Widths;
            lpCardUnit13.rightMargin = gameConfig.screenWidth * 15 / 1280;
            bidButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleTextSize(30.0F));
            bidButton.setTypeface(AppFonts.typeface);
        }

        // The three bid info texts share one weighted LayoutParams, so they split the row's height
        // evenly.
        lpCardUnit13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gameConfig.screenHeight * 78 / 720, 1.0f);
        bidInfoText1.setLayoutParams(lpCardUnit13);

        bidInfoText2.setLayoutParams(lpCardUnit13);

        bidInfoText3.setLayoutParams(lpCardUnit13);

        cardUnit1110Widths = gameConfig.screenWidth * 67 / 1280;
        cardUnit1110Heights = cardUnit1110Widths * 42 / 67;
        margin = cardUnit1110Heights;


        lpCardUnit13 = new LinearLayout.LayoutParams(cardUnit1110Widths, cardUnit1110Heights);
        lpCardUnit13.rightMargin = margin / 3;
        // This overrides the value set just before it, so the right margin is always 40/1280 of
        // the screen width.
        lpCardUnit13.rightMargin = gameConfig.screenWidth * 40 / 1280;
        soundCheckBox.setLayoutParams(lpCardUnit13);
        vibrationCheckBox.setLayoutParams(lpCardUnit13);

        // The checkboxes take their state from saved preferences before the icons are chosen. That
        // keeps the icons and backgrounds in step with the stored setting.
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

        // The listeners are attached only after setChecked. This way, restoring saved state does
        // not call onCheckedChanged.
        soundCheckBox.setOnCheckedChangeListener(this);
        vibrationCheckBox.setOnCheckedChangeListener(this);

        FrameLayout.LayoutParams cuiiih = (FrameLayout.LayoutParams) bottomBar.getLayoutParams();
        cuiiih.bottomMargin = gameConfig.scaleHeight(150);

        cuiiih = (FrameLayout.LayoutParams) rightCardsLayout.getLayoutParams();
        cuiiih.bottomMargin = gameConfig.scaleHeight(150);
        cuiiih = (FrameLayout.LayoutParams) chatLayout.getLayoutParams();
        cuiiih.leftMargin = gameConfig.scaleHeight(20);

        // This loop makes fresh ImageViews and puts them in cardViews, rightHandCardViews and
        // cardBacks. Views made by the earlier loop stay in scoreLayout and the two card
        // containers, but the arrays no longer reference them, so later code that uses these
        // arrays reaches only the views in bottomBar, rightCardsLayout and chatLayout.
        for (int i = 0; i < cardViews.length; i++) {
            cardViews[i] = new ImageView(this);
            rightHandCardViews[i] = new ImageView(this);
            cardBacks[i] = new ImageView(this);
            bottomBar.addView(cardViews[i]);
            rightCardsLayout.addView(rightHandCardViews[i]);
            chatLayout.addView(cardBacks[i]);
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(gameConfig.scaleWidth(80), gameConfig.scaleHeight(90));
            if (i != 0) {
                // A negative left margin of half the card width makes each card overlap the one
                // before it, so a 13-card fan takes 80 + 12 * 40 = 560 scaled units instead of
                // 1040.
                lay.leftMargin = -gameConfig.scaleWidth(40);
            }
            cardViews[i].setLayoutParams(lay);
            rightHandCardViews[i].setLayoutParams(lay);
            cardBacks[i].setLayoutParams(lay);
        }

    }
}
