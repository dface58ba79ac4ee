package com.welritia.callbreakoffline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.common.layout.scale.AnimationHelper;
import app.display.AppFonts;
import app.display.GameConfig;

/**
 * Tutorial screen for the card table. layoutScreen sizes and places its views against a 1280x720
 * design, scaling widths by screenWidth and heights by screenHeight.
 */
public class HowToPlayScreen extends Activity implements View.OnClickListener
{

	public GameConfig dataManager;
	public Button actionButton;
	public ImageView centerIconImage, leftUserImage, rightUserImage,
			topUserImage, bottomUserImage, centerImageRight, rightUserDealer,
			topUserDealer, leftUserDealer, bottomUserDealer, leftSmallCard,
			rightSmallCard, bottomCardHide, bottomMidCard, animatedCardOne,
			animatedCardTwo, animatedCardThree, animatedCardFour,
			betAmountChip;

	public Button nextButton, skipButton;

	public final String[] levelCodes = { "L-10-1", "L-12-1", "L-13-1",
			"L-5-1", "L-8-1", "L-9-1", "L-3-1", "L-4-1", "L-6-1" };

	public int iconHeight = 0;
	public int iconWidth = 0;
	public ImageView leftUserTurnBg, bottomRightCard, rightUserTurnBg,
			bottomUserTurnBg, dividerImage, flyingCard, cardView3,
			upperCenterCard, cardView4, cardView6, cardView7, bottomCard,
			eastBadge, arrowHit, backgroundImage;

	public Button[] actionButtons;

	public ProgressBar topPicLoader, rightPicLoader, leftPicLoader,
			bottomPicLoader;

	public LinearLayout leftUserCardLayout, rightUserCardLayout;

	public TextView playerOneText, bottomCountText, northScoreText,
			leftCountText, firstMessageText, secondMessageText,
			messageLineOne, messageLineTwo, bottomUserName, topUserName,
			rightUserName, leftUserName, bidMsgText, bottomHintText,
			infoValueText;

	public ImageView[] allCardImages, eastCardImages, northCardImages,
			overlayCardImages;

	public ImageView southHighlight, leftCardTurn, northHighlight,
			bottomCardTurn;

	public int cardOriginX, cardOriginY, cardRightX, cardStartX, cardCenterX,
			cardBottomMargin, cardBaseOffset, seatYTop, cardTargetY;
	public int cardStartX1, cardStartX2, cardStartY2, cardStartX3,
			cardStartX4, cardStartY4;
	public int baseY;

	public RelativeLayout.LayoutParams leftUserImageParams,
			topUserImageParams, rightUserImageParams, bottomUserImageParams;

	public int[] cardLeftMargins;

	public ImageView[] cardViews2, leftAnimCards, bottomCardViews,
			bottomAnimCards, bottomCards, cardViews, handCardImages,
			helpLabels;

	public LinearLayout leftCardsLayout, rightCardsLayout, rootLayout,
			boardImageLayout, handCardRow, messageLayout, bidPanelLayout,
			infoPanelLayout;

	public TextView tutorialText, completionText;

	public FrameLayout bidGlowFrame;

	public FrameLayout.LayoutParams leftSeatParams,

			bottomSeatParams,

			topSeatParams,

			rightSeatParams;

	public float cardHeightScaled, cardWidthScaled, cardHeight, cardWidth;
	public RelativeLayout boardLayout, northCardFrame, eastCardFrame,
			overlayLayout;
	public int sideOffsetB, bidStep, bottomYPos;
	public FrameLayout bidSelectionPopup;

	/**
	 * Every width and margin here is integer-scaled from the 1280x720 design. Integer division
	 * truncates each step, so a view can come out a pixel smaller than its ratio implies.
	 */
	@SuppressLint("WrongViewCast")
	public final void layoutScreen() {
		int screenHeight = dataManager.screenHeight;
		int baseY = this.baseY;
		// This mixes a seventh of baseY with the gap between screenHeight and baseY. For example,
		// screenHeight 720 and baseY 700 give 100 + 20 = 120.
		cardOriginY = baseY / 7 + (screenHeight - baseY);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(
				R.id.gametxt).getLayoutParams();
		int screenWidth = dataManager.screenWidth;
		// Keeps the 500:126 aspect. At a width of 1280 this gives 500 x 126. At 1920 it gives 750
		// x 189.
		lp.width = screenWidth * 500 / 1280;
		lp.height = lp.width * 126 / 500;

		iconWidth = screenWidth * 110 / 1280;
		// The icon keeps a 110:155 aspect. At 1280 it is 110 x 155.
		iconHeight = iconWidth * 155 / 110;

		int cardWidth = screenWidth * 130 / 1280;
		// Cards keep a 130:154 aspect. At 1280 a card is 130 x 154. These local ints shadow the
		// float fields, which are copied from them just below.
		int cardHeight = cardWidth * 154 / 130;

		this.cardHeight = cardHeight;
		this.cardWidth = cardWidth;

		cardOriginX = dataManager.safeWidth * 500 / 1280;
		int iconTop = AnimationHelper.scaleAndOffset(dataManager.screenHeight, 40, 720, iconHeight);
		// Centres a card vertically between iconTop and cardOriginY. For example, iconTop 200 and
		// cardOriginY 120 give (120 - 200) / 2 + 200 - 77 = 83.
		cardBottomMargin = (int) ((cardOriginY - iconTop) / 2 + iconTop - cardHeight / 2.0F);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardOriginX;
		params.topMargin = cardBottomMargin;
		cardView4.setLayoutParams(params);

		cardStartX2 = dataManager.safeWidth * 220 / 1280;
		cardStartY2 = dataManager.screenHeight * 323 / 720;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardStartX2;
		params.topMargin = cardStartY2;
		cardView6.setLayoutParams(params);

		cardRightX = dataManager.safeWidth * 670 / 1280;
		cardBaseOffset = cardBottomMargin;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardRightX;
		params.topMargin = cardBaseOffset;
		cardView7.setLayoutParams(params);

		// A step of two thirds of the card width, so neighbouring cards overlap by a third. A 130
		// px card steps 86.67 px.
		double cardStep = cardWidth / 1.5;
		// Subtracts cardHeight, not cardWidth, from the screen width. At 1280 this is 1280 - 154 -
		// 86.67, truncated to 1039.
		cardStartX4 = (int) ((dataManager.screenWidth - cardHeight) - cardStep);
		cardStartY4 = cardStartY2;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardStartX4;
		params.topMargin = cardStartY4;
		cardView3.setLayoutParams(params);

		// Horizontally centres one card on safeWidth. With safeWidth 1280 and a 130 px card this
		// is 640 - 65 = 575.
		cardCenterX = (int) (dataManager.safeWidth / 2 - this.cardWidth / 2.0F);
		// Sits half a card height plus 20 px below cardBottomMargin. A 154 px card with a margin
		// of 83 gives 77 + 20 + 83 = 180.
		cardTargetY = (int) (this.cardHeight / 2.0F + 20.0F + cardBottomMargin);

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardCenterX;
		params.topMargin = cardTargetY;
		bottomCard.setLayoutParams(params);

		cardStartX = cardCenterX;
		// Sits about one card height above cardBottomMargin. A 154 px card with a margin of 83
		// gives 77 - 7.7 + 83 - 154 - 10 = -11.7, truncated to -11.
		seatYTop = (int) (this.cardHeight / 2.0F - this.cardHeight / 20.0F
				+ cardBottomMargin - this.cardHeight - 10.0F);

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.topMargin = seatYTop;
		params.leftMargin = cardStartX;
		upperCenterCard.setLayoutParams(params);

		int halfCardWidth = cardWidth / 2;
		cardStartX3 = dataManager.screenWidth / 2 - halfCardWidth;

		bottomYPos = dataManager.screenHeight * 56 / 720;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = cardStartX3;
		params.topMargin = bottomYPos;
		flyingCard.setLayoutParams(params);

		// Hand cards overlap by a third of their width
		cardLeftMargins[0] = (int) (dataManager.screenWidth / 5.7);

		for (int i = 1; i < cardLeftMargins.length; i++) {
			cardLeftMargins[i] = (int) (i * cardStep + cardLeftMargins[0]);
		}
		// Reads index 12, so cardLeftMargins must hold at least 13 entries or this throws
		// ArrayIndexOutOfBoundsException.
		int ovarCardHeight = cardLeftMargins[12];

		// Indexes cardLeftMargins with cardViews2's index, so cardViews2 must not be longer than
		// cardLeftMargins.
		for (int i = 0; i < cardViews2.length; i++) {
			params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
			params.leftMargin = cardLeftMargins[i];
			params.gravity = Gravity.BOTTOM;
			// A negative bottom margin pushes the hand slightly past the bottom edge. It is -10 px
			// at height 720.
			params.bottomMargin = dataManager.screenHeight * -10 / 720;

			cardViews2[i].setLayoutParams(params);
		}

		sideOffsetB = dataManager.safeWidth / 2 - halfCardWidth;
		bidStep = dataManager.safeHeight / 2 - cardHeight / 2;

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = sideOffsetB;
		params.topMargin = bidStep;
		// One params object is shared by eastBadge, centerImageRight and every card in the loop
		// below. Changing it through any one of these views moves all of them.
		eastBadge.setLayoutParams(params);
		centerImageRight.setLayoutParams(params);

		// The loop bound comes from leftAnimCards, yet it indexes three other arrays. bottomCards,
		// bottomCardViews and bottomAnimCards must each be at least as long.
		for (int i = 0; i < leftAnimCards.length; i++) {
			bottomCards[i].setLayoutParams(params);
			leftAnimCards[i].setLayoutParams(params);
			bottomCardViews[i].setLayoutParams(params);
			bottomAnimCards[i].setLayoutParams(params);
		}

		params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
		params.leftMargin = sideOffsetB;
		params.topMargin = bidStep;
		// A fresh params object for the four back-card views. It sits at the same centred spot but
		// is not tied to the object above.
		southHighlight.setLayoutParams(params);
		leftCardTurn.setLayoutParams(params);
		northHighlight.setLayoutParams(params);
		bottomCardTurn.setLayoutParams(params);

		southHighlight.setBackgroundResource(R.drawable.back_card);
		leftCardTurn.setBackgroundResource(R.drawable.back_card);
		northHighlight.setBackgroundResource(R.drawable.back_card);
		bottomCardTurn.setBackgroundResource(R.drawable.back_card);

		int leanObservWidth = dataManager.screenWidth * 378 / 1280 * 254 / 378;
		int lineHiegth = dataManager.screenWidth * 514 / 1280 * 265 / 514;
		int layWidht = dataManager.screenWidth * 90 / 1280;
		int layHeight = layWidht * 123 / 90;

		for (int i = 0; i < handCardImages.length; i++) {
			LinearLayout.LayoutParams layout_card_size;
			// The first card has no offset. Every later card is pulled left by half its width so
			// the row overlaps. At 1280 a card is 90 x 123 with a leftMargin of -45.
			if (i == 0)
				layout_card_size = new LinearLayout.LayoutParams(layWidht, layHeight);
			else {
				layout_card_size = new LinearLayout.LayoutParams(layWidht, layHeight);
				layout_card_size.leftMargin = -(layWidht / 2);

			}
			// handCardImages, cardViews and helpLabels must be at least as long as handCardImages.
			// The loop near the end of this method reassigns these array slots, while the views
			// added here stay in their parents as GONE.
			handCardImages[i] = new ImageView(getApplicationContext());

			cardViews[i] = new ImageView(getApplicationContext());
			helpLabels[i] = new ImageView(getApplicationContext());

			// One params instance is shared by the three views of the same index.
			handCardImages[i].setLayoutParams(layout_card_size);
			cardViews[i].setLayoutParams(layout_card_size);
			helpLabels[i].setLayoutParams(layout_card_size);

			handCardImages[i].setBackgroundResource(R.drawable.card_c_1);
			cardViews[i].setBackgroundResource(R.drawable.card_c_1);
			helpLabels[i].setBackgroundResource(R.drawable.card_c_1);

			handCardRow.addView(handCardImages[i]);
			leftUserCardLayout.addView(cardViews[i]);
			rightUserCardLayout.addView(helpLabels[i]);

			handCardImages[i].setVisibility(View.GONE);
			cardViews[i].setVisibility(View.GONE);
			helpLabels[i].setVisibility(View.GONE);
		}

		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		lp2.topMargin = dataManager.screenHeight * 20 / 720;

		handCardRow.setLayoutParams(lp2);

		FrameLayout.LayoutParams layout_param = (FrameLayout.LayoutParams) centerIconImage
				.getLayoutParams();

		// The centre icon is square: 140 px at a width of 1280.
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

		// The product is integer-divided before it becomes a double. At 1280, seatWidth is 129 and
		// width_ is 167.
		double seatWidth = dataManager.screenWidth * 129 / 1280;
		width_ = (int) (seatWidth * 1.3);

		// This uses the card width, not the screen width, and integer division. At 1280 it gives
		// 130 * 61 / 129 = 61, so height_ is 91.
		double seatHeight = cardWidth * 61 / 129;
		height_ = (int) (seatHeight * 1.5);

		// left
		bottomSeatParams = new FrameLayout.LayoutParams(width_, height_,
				Gravity.START | Gravity.BOTTOM);
		bottomSeatParams.leftMargin = dataManager.screenWidth * 165 / 1280;
		bottomSeatParams.bottomMargin = dataManager.screenHeight * 175 / 720;

		RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) boardLayout.getLayoutParams();
		layParams.height = iconHeight;
		layParams.width = iconWidth;
		layParams.leftMargin = dataManager.screenWidth * 48 / 1280;
		layParams.bottomMargin = dataManager.screenHeight * 30 / 720;

		layout_param = (FrameLayout.LayoutParams) northCardFrame.getLayoutParams();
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

		layParams = (RelativeLayout.LayoutParams) eastCardFrame.getLayoutParams();
		layParams.height = iconHeight;
		layParams.width = iconWidth;
		layParams.leftMargin = dataManager.screenWidth * 48 / 1280;

		int frameWidth = dataManager.screenWidth * 180 / 1280;
		int frameHeight = frameWidth * 215 / 180;

		layout_param = (FrameLayout.LayoutParams) leftUserTurnBg
				.getLayoutParams();
		layout_param.height = frameHeight;
		layout_param.width = frameWidth;
		layout_param.leftMargin = dataManager.screenWidth * 12 / 1280;

		layout_param = (FrameLayout.LayoutParams) bottomRightCard
				.getLayoutParams();
		layout_param.height = frameHeight;
		layout_param.width = frameWidth;
		layout_param.topMargin = dataManager.screenHeight * -9 / 720;

		layout_param = (FrameLayout.LayoutParams) rightUserTurnBg
				.getLayoutParams();
		layout_param.height = frameHeight;
		layout_param.width = frameWidth;
		// This equals -1 for widths from 1280 up to 2559, and 0 for narrower screens.
		layout_param.rightMargin = -dataManager.screenWidth / 1280;
		layout_param.bottomMargin = dataManager.screenHeight * 2 / 720;

		layParams = (RelativeLayout.LayoutParams) bottomUserTurnBg
				.getLayoutParams();
		layParams.height = frameHeight;
		layParams.width = frameWidth;
		layParams.leftMargin = dataManager.screenWidth * 12 / 1280;
		int turnScreenHeight = dataManager.screenHeight;
		// This equals 1 px for heights from 720 to 1439. A height of exactly 1536 instead gets
		// 1536 * 10 / 720 = 21.
		layParams.bottomMargin = turnScreenHeight / 720;
		if (turnScreenHeight == 1536)
			layParams.bottomMargin = turnScreenHeight * 10 / 720;

		rightSeatParams = new FrameLayout.LayoutParams(width_, height_,
				Gravity.END | Gravity.TOP);
		rightSeatParams.rightMargin = dataManager.screenWidth * 155 / 1280;
		rightSeatParams.topMargin = dataManager.screenHeight * 275 / 720;

		width_ = dataManager.screenWidth * 253 / 1280;
		height_ = width_ * 81 / 253;

		LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) actionButton
				.getLayoutParams();

		layout_params.height = height_;
		layout_params.width = width_;
		layout_params.topMargin = width_ * 30 / 253;

		width_ = dataManager.screenWidth * 500 / 1280;
		// The width is scaled against 500, but the height ratio uses 700. At 1280 this gives 500 x
		// 30.
		height_ = width_ * 42 / 700;

		layout_params = (LinearLayout.LayoutParams) dividerImage.getLayoutParams();

		layout_params.height = height_;
		layout_params.width = width_;

		width_ = dataManager.screenWidth * 700 / 1280;
		height_ = width_ * 400 / 700;

		FrameLayout.LayoutParams lay_param1 = (FrameLayout.LayoutParams) boardImageLayout
				.getLayoutParams();
		lay_param1.height = height_;
		lay_param1.width = width_;

		layout_params = (LinearLayout.LayoutParams) messageLineOne
				.getLayoutParams();
		layout_params.topMargin = dataManager.screenHeight * 15 / 720;

		layout_params = (LinearLayout.LayoutParams) messageLineTwo
				.getLayoutParams();
		layout_params.topMargin = dataManager.screenHeight * 15 / 720;

		layout_param = (FrameLayout.LayoutParams) overlayLayout.getLayoutParams();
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

		// Five percent of the avatar height: 5 px when the height is 100.
		int topMargn = height_ * 5 / 100;

		leftUserImageParams.topMargin = topMargn;
		topUserImageParams.topMargin = topMargn;
		bottomUserImageParams.topMargin = topMargn;
		rightUserImageParams.topMargin = topMargn;

		int text_height = dataManager.screenWidth * 46 / 1280 * 45 / 46;

		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) playerOneText
				.getLayoutParams();

		textParams.height = dataManager.scaleY(40);
		textParams.bottomMargin = dataManager.scaleY(-2);
		playerOneText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		playerOneText.setPadding(0, 0, 0, dataManager.scaleY(1));

		textParams = (RelativeLayout.LayoutParams) bottomCountText
				.getLayoutParams();

		textParams.height = dataManager.scaleY(40);
		textParams.bottomMargin = dataManager.scaleY(-2);
		bottomCountText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		textParams = (RelativeLayout.LayoutParams) northScoreText
				.getLayoutParams();

		textParams.height = dataManager.scaleY(40);
		textParams.bottomMargin = dataManager.scaleY(-2);
		northScoreText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		textParams = (RelativeLayout.LayoutParams) leftCountText
				.getLayoutParams();

		textParams.height = dataManager.scaleY(40);
		textParams.bottomMargin = dataManager.scaleY(-2);
		leftCountText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		width_ = dataManager.screenWidth * 87 / 1280;
		height_ = width_ * 105 / 87;

		// This single params instance is shared by every seat card created in the loop below,
		// across all four arrays.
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

		// Negative, so the dealer badges overhang their avatars by about 15 px at 1280. The
		// right-seat badge takes it as rightMargin so it mirrors the others.
		topMargn = dataManager.screenWidth * -15 / 1280;

		param2_.leftMargin = topMargn;
		param4_.leftMargin = topMargn;
		param5_.leftMargin = topMargn;
		param3.rightMargin = topMargn;

		// eastCardImages, northCardImages and overlayCardImages must be at least as long as
		// allCardImages.
		for (int i = 0; i < allCardImages.length; i++) {
			allCardImages[i] = new ImageView(getApplicationContext());
			allCardImages[i].setLayoutParams(seatCardParams);
			boardLayout.addView(allCardImages[i]);
			allCardImages[i].setVisibility(View.INVISIBLE);


			eastCardImages[i] = new ImageView(getApplicationContext());
			eastCardImages[i].setLayoutParams(seatCardParams);
			eastCardFrame.addView(eastCardImages[i]);
			eastCardImages[i].setVisibility(View.INVISIBLE);

			northCardImages[i] = new ImageView(getApplicationContext());
			northCardImages[i].setLayoutParams(seatCardParams);
			northCardFrame.addView(northCardImages[i]);
			northCardImages[i].setVisibility(View.INVISIBLE);

			overlayCardImages[i] = new ImageView(getApplicationContext());
			overlayCardImages[i].setLayoutParams(seatCardParams);
			overlayLayout.addView(overlayCardImages[i]);
			overlayCardImages[i].setVisibility(View.INVISIBLE);
		}

		overlayLayout.invalidate();
		boardLayout.invalidate();
		northCardFrame.invalidate();
		eastCardFrame.invalidate();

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
		// The scaled height is truncated to an int before being stored as a float. A 154 px card
		// gives 154 / 1.7 = 90.58, stored as 90. The width then follows the 130:178 aspect, giving
		// about 65.7.
		cardHeightScaled = (int) (cardHeightD / 1.7);
		cardWidthScaled = cardHeightScaled * 130.0F / 178.0F;
		FrameLayout.LayoutParams param_ = new FrameLayout.LayoutParams((int) cardWidthScaled,
				(int) cardHeightScaled);
		int dealerGap = dealerSize / 10;
		// For a 154 px card: sideOffset is 102.67, cardInset is 128.33, cardRemainder is 25.67 and
		// halfInset is 64.17.
		double sideOffset = cardHeightD / 1.5;
		double cardInset = cardHeightD / 1.2;
		double cardRemainder = cardHeightD - cardInset;
		double halfInset = cardInset / 2.0;
		param_.leftMargin = (int) (dealerGap + sideOffset);
		// Places the small card near the bottom edge. At height 720 with a 154 px card this is 720
		// - 25.67 - 45 - 64.17, truncated to 585.
		param_.topMargin = (int) (dataManager.screenHeight - cardRemainder
				- cardHeightScaled / 2.0F - halfInset);
		bottomCardHide.setLayoutParams(param_);

		param_ = new FrameLayout.LayoutParams((int) cardWidthScaled, (int) cardHeightScaled);
		double nameOffset = cardInset / 1.9;
		param_.leftMargin = (int) (dealerSize / 2 + sideOffset);
		// Vertically centred, then lifted by cardInset / 1.9, which is about 67.5 px for a 154 px
		// card.
		param_.topMargin = (int) (dataManager.screenHeight / 2 - cardHeightScaled / 2.0F - nameOffset);

		leftSmallCard.setLayoutParams(param_);

		param_ = new FrameLayout.LayoutParams((int) cardWidthScaled, (int) cardHeightScaled);
		param_.leftMargin = dealerSize / 12 + dataManager.screenWidth / 2;
		// Measured from cardHeightD, not screenHeight, so this card sits near the top. For a 154
		// px card this is 154 - 25.67 - 45 - 64.17 = 19.
		param_.topMargin = (int) (cardHeightD - cardRemainder
				- cardHeightScaled / 2.0F - halfInset);
		bottomMidCard.setLayoutParams(param_);

		param_ = new FrameLayout.LayoutParams((int) cardWidthScaled, (int) cardHeightScaled);
		// Keeps the card about 1.3 dealer widths in from the right edge: 1280 - 39 - 12.19,
		// truncated to 1228.
		param_.leftMargin = (int) ((dataManager.screenWidth - dealerSize) - dealerSize / 3.2);
		param_.topMargin = (int) (dataManager.screenHeight / 2 - cardHeightScaled / 2.0F - nameOffset);
		rightSmallCard.setLayoutParams(param_);

		width_ = dataManager.screenWidth * 48 / 1280;

		param2_ = (RelativeLayout.LayoutParams) animatedCardFour
				.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		param2_ = (RelativeLayout.LayoutParams) animatedCardThree
				.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		param2_ = (RelativeLayout.LayoutParams) animatedCardTwo.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		param2_ = (RelativeLayout.LayoutParams) animatedCardOne.getLayoutParams();
		param2_.width = width_;
		param2_.height = width_;

		layout_params = (LinearLayout.LayoutParams) betAmountChip.getLayoutParams();
		layout_params.leftMargin = layout_params.topMargin = dataManager.screenHeight * 5 / 720;
		layout_params.width = (int) dataManager.scaleX(25.0F);
		// The chip is 25 scaled units wide, with its height at 20/21 of that width.
		layout_params.height = (int) (dataManager.scaleX(25.0F) * 20.0F) / 21;

		// At 1280 this is 155 plus dealerGap (39 / 10 = 3), giving 158.
		cardStartX1 = dataManager.screenWidth * 310 / 1280 / 2 + dealerGap;

		FrameLayout.LayoutParams btnParam;
		int imageW = dataManager.screenWidth * 84 / 1280;
		int imageH = imageW * 83 / 84;

		btnParam = new FrameLayout.LayoutParams((int) (imageW * 2.5),
				imageH, Gravity.START | Gravity.TOP);
		// Top and left margins share one value: 15 px at height 720.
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
		// The later block takes its size from screenWidth but its margin from scaleWidth.
		autoSortAlyLayout.rightMargin = dataManager.scaleWidth(15);

		FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		hintParams.bottomMargin = dataManager.screenHeight * 155 / 720;
		bottomHintText.setLayoutParams(hintParams);

		int panelWidth = dataManager.screenWidth * 238 / 1280;
		int panelHeight = panelWidth * 99 / 238;
		FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) infoPanelLayout
				.getLayoutParams();
		panelParams.width = panelWidth;
		panelParams.height = panelHeight;
		panelParams.rightMargin = dataManager.screenWidth * 320 / 1280;

		((LinearLayout.LayoutParams) infoValueText.getLayoutParams()).width = dataManager.scaleWidth(220);

		int bidMsgWidth = dataManager.screenWidth * 330 / 1280;
		int bidMsgHeight = bidMsgWidth * 115 / 330;

		layout_params = (LinearLayout.LayoutParams) bidPanelLayout.getLayoutParams();
		layout_params.leftMargin = dataManager.screenWidth * 30 / 1280;
		layout_params.topMargin = dataManager.scaleY(8);

		((FrameLayout.LayoutParams) findViewById(R.id.bidButtons).getLayoutParams()).topMargin = dataManager.scaleY(13);

		int messageHeight = dataManager.screenHeight * 75 / 720;
		FrameLayout.LayoutParams messageFrameParams = new FrameLayout.LayoutParams(
				dataManager.screenWidth / 2, messageHeight, Gravity.CENTER);
		messageFrameParams.topMargin = dataManager.screenHeight * 100 / 720;
		firstMessageText.setLayoutParams(messageFrameParams);

		messageFrameParams = new FrameLayout.LayoutParams(
				dataManager.screenWidth / 2, messageHeight, Gravity.CENTER);
		messageFrameParams.topMargin = dataManager.screenHeight * 250 / 720;
		secondMessageText.setLayoutParams(messageFrameParams);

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

		imageW = dataManager.screenWidth * 640 / 1280;
		imageH = dataManager.screenHeight * 300 / 720;
		FrameLayout.LayoutParams layout_param1 = (FrameLayout.LayoutParams) messageLayout
				.getLayoutParams();
		layout_param1.width = imageW;
		layout_param1.height = imageH;
		messageLayout.setLayoutParams(layout_param1);

		imageW = dataManager.screenWidth * 5 / 1280;
		int messageMargin = dataManager.screenHeight * 20 / 720;
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0F);
		messageParams.rightMargin = messageParams.leftMargin = imageW;
		messageParams.topMargin = messageMargin;
		tutorialText.setLayoutParams(messageParams);

		int messageWidth = dataManager.screenWidth * 170 / 1280;
		// The button keeps a 200:92 aspect. At 1280 it is 170 x 78.
		int buttonH = messageWidth * 92 / 200;

		LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) nextButton
				.getLayoutParams();
		buttonParams.width = messageWidth;
		buttonParams.height = buttonH;
		buttonParams.bottomMargin = dataManager.screenHeight * 20 / 720;
		nextButton.setLayoutParams(buttonParams);

		FrameLayout.LayoutParams completeParams = (FrameLayout.LayoutParams) completionText
				.getLayoutParams();
		completeParams.topMargin = dataManager.screenHeight * 70 / 720;
		completeParams.leftMargin = dataManager.screenWidth * 500 / 1280;
		completionText.setLayoutParams(completeParams);

		FrameLayout.LayoutParams handParams = (FrameLayout.LayoutParams) arrowHit
				.getLayoutParams();
		handParams.width = dataManager.screenWidth * 100 / 1280;
		handParams.height = dataManager.screenHeight * 100 / 720;
		handParams.bottomMargin = dataManager.screenHeight * 130 / 720;
		handParams.leftMargin = dataManager.screenWidth * 130 / 1280;

		arrowHit.setLayoutParams(handParams);

		layout_param = (FrameLayout.LayoutParams) bidSelectionPopup
				.getLayoutParams();

		int popupWidth = dataManager.screenWidth * 837 / 1280;
		// The popup keeps an 837:377 aspect. At 1280 it is 837 x 377.
		layout_param.height = popupWidth * 377 / 837;
		layout_param.width = popupWidth;


		LinearLayout.LayoutParams popupTitleParams = (LinearLayout.LayoutParams) findViewById(
				R.id.bid_selection_title_line).getLayoutParams();


		imageH = dataManager.screenWidth * 293 / 1280;

		// A thin rule in a 293:14 aspect: 293 x 14 at 1280.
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

		// The button at index 3 lives in a FrameLayout. All others must sit in a LinearLayout, or
		// their params cast throws ClassCastException.
		for (int i = 0; i < actionButtons.length; i++) {

			if (i == 3) {

				FrameLayout.LayoutParams lp_ = (FrameLayout.LayoutParams) actionButtons[i]
						.getLayoutParams();
				lp_.width = popupButtonwidth;
				lp_.height = popupButtonwidth;
				lp_.rightMargin = lp_.leftMargin = dataManager.screenWidth * 15 / 1280;
				actionButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						dataManager.scaleX(40.0F));
				actionButtons[i].setTypeface(AppFonts.typeface);

				// The glow behind this button shares its layout params
				FrameLayout.LayoutParams glowButtonParams = (FrameLayout.LayoutParams) actionButtons[i]
						.getLayoutParams();
				glowButtonParams.height = glowButtonParams.width = dataManager.screenWidth * 81 / 1280;
				glowButtonParams.rightMargin = glowButtonParams.leftMargin = dataManager.screenWidth * 15 / 1280;
				backgroundImage.setLayoutParams(glowButtonParams);

				Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bidselect_glow);

				rotation.setRepeatCount(1);
				// The second call wins, so the glow rotates without end until it is cleared.
				rotation.setRepeatCount(Animation.INFINITE);
				backgroundImage.startAnimation(rotation);

			} else
			{
				LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) actionButtons[i]
						.getLayoutParams();
				buttonLp.width = popupButtonwidth;
				buttonLp.height = popupButtonwidth;
				buttonLp.rightMargin = dataManager.screenWidth * 15 / 1280;
				// The other buttons get 30 scaled text, while the index-3 button gets 40.
				actionButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, dataManager.scaleX(30.0F));
				actionButtons[i].setTypeface(AppFonts.typeface);
			}

		}

		//bottom card
		FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) leftCardsLayout
				.getLayoutParams());
		layoutParams.bottomMargin = dataManager.scaleY(150);


		FrameLayout.LayoutParams layoutParams1 = ((FrameLayout.LayoutParams) rightCardsLayout
				.getLayoutParams());
		layoutParams1.bottomMargin = dataManager.scaleY(150);


		((FrameLayout.LayoutParams) rootLayout.getLayoutParams()).leftMargin = dataManager.scaleY(20);

		// The bound comes from cardViews, and helpLabels and handCardImages are indexed alike, so
		// both need at least that length. This replaces the array entries created earlier with
		// views owned by this activity's context.
		for (int i = 0; i < cardViews.length; i++) {
			cardViews[i] = new ImageView(this);
			helpLabels[i] = new ImageView(this);
			handCardImages[i] = new ImageView(this);
			leftCardsLayout.addView(cardViews[i]);
			rightCardsLayout.addView(helpLabels[i]);
			rootLayout.addView(handCardImages[i]);

			// A new params object per card, so the three views of one index share it, but
			// different indexes do not.
			LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
					dataManager.scaleWidth(80), dataManager.scaleY(90));
			// Every card after the first overlaps the previous one by half of its 80 scaled width.
			if (i != 0)
				cardParams.leftMargin = -dataManager.scaleWidth(40);
			cardViews[i].setLayoutParams(cardParams);
			helpLabels[i].setLayoutParams(cardParams);
			handCardImages[i].setLayoutParams(cardParams);

		}
	}

}
