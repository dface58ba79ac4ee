/*
 * Shows the end-of-game results for a four-seat solo table: each seat's name, avatar, round score
 * and running total, with a trophy on the winning seat or seats. onCreate sizes every view against
 * a 1280 by 720 design using GameConfig's screen size, then fills the seats from the "data" JSON
 * extra, where seat 0 always shows the local player from PreferenceManager. When "IsFromWiFi" is
 * true the filling goes through fillResultsFromData; otherwise onCreate parses the JSON itself. A
 * "time" extra starts a WinnerCountdownTimer, and updateHandler is rebuilt last around a
 * WinnerMessageHandler for this screen. The buttons send numbered messages to
 * PlayingActivity.mainHandler and DashBoard.uiHandler before finishing, and onDestroy cancels the
 * timer and strips drawables from the view tree.
 */
package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.PreferenceManager;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.WinnerCountdownTimer;
import app.cyranix.ui.WinnerMessageHandler;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in public fields because showRateDialog is static and reaches the screen through its
 * parameter, and WinnerCountdownTimer and WinnerMessageHandler are both handed this instance.
 */
public class WinnerScreenSolo extends BaseActivity implements OnClickListener
{
	/**
	 * Countdown length in milliseconds, set only when the intent carries a "time" extra, and used
	 * both for the next-round message and for the timer.
	 */
	public int countdownMillis = 0;
	/**
	 * Read from the "IsFromWiFi" extra. It selects fillResultsFromData in onCreate, and in onClick
	 * it stops the leave button from sending 2020 to PlayingActivity.
	 */
	public boolean fromWiFi = false;
	/**
	 * Fades the clicked view from full to half opacity; no duration is set in this class.
	 */
	public android.view.animation.AlphaAnimation clickAnimation = new AlphaAnimation(1, 0.5f);

	public Button nextRoundButton;
	public Button leaveButton;

	public TextView nextRoundMessage;
	
	public GameConfig config = GameConfig.getInstance();
	/**
	 * Static, so after each onCreate it points at the handler of whichever screen was created
	 * last.
	 */
	public static Handler updateHandler = new Handler();


	public LinearLayout bottomLinear;
	
	/**
	 * Stays null unless a "time" extra was present, which is why onDestroy wraps cancel in a try
	 * block.
	 */
	public CountDownTimer countDownTimer;
	public SoundManager soundManager;

	public FrameLayout adsFrame;
	// variable to track event time
	public long mLastClickTime = 0;
	/**
	 * Stamped in onDestroy just before clearImages runs; clearImages stops doing work once more
	 * than 8000 ms have passed since this time.
	 */
	public long destroyTime = 0;
	/**
	 * Built lazily by the first showRateDialog call and reused by every later call.
	 */
	public Dialog rateUsDialog = null;


	/**
	 * Every per-seat array holds seats 0 to 3 in the layout order user1 to user4; the JSON keys
	 * "s"+(i+1) and "g"+(i+1) use the same numbering.
	 */
	public TextView userScoreViews[];

	public TextView userTotalViews[];
	public ImageView userPicImages[];
	public ProgressBar userPicLoaders[];
	public ImageView userTagImages[];
	public ImageView userTrophyImages[];

	public TextView userNameViews[];

	/**
	 * Order matters here: views are looked up first, then resized, then filled from the intent,
	 * and the message handler is installed last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winner_screen_solo);
		Log.e("winner", "winner_screen_solo");
		config.logSelectContent("WINNER_SCREEN", "ONCREATE", "");
		LinearLayout bootValueFrame = (LinearLayout) findViewById(R.id.boot_value_frame);

		TextView bootValueText = (TextView) findViewById(R.id.boot_value_text);

		TextView bootValueTextTitle = (TextView) findViewById(R.id.boot_value_text_title);

		bottomLinear = (LinearLayout) findViewById(R.id.bottomLinear);

		TextView betValueText = (TextView) findViewById(R.id.point_value_text);

		TextView betValueTextTitle = (TextView) findViewById(R.id.point_value_text_title);

		TextView winnerText = (TextView) findViewById(R.id.text_result_title);

		TextView titleText = (TextView) findViewById(R.id.solo_tournament_title);

		ImageView bottomLine = (ImageView) findViewById(R.id.title_bottom_line);

		LinearLayout scoreFrameLinear = (LinearLayout) findViewById(R.id.score_frame);

		LinearLayout tableLinear = (LinearLayout) findViewById(R.id.user_picture_linear);

		// Seat frames are needed only to size them, so they stay local, unlike the per-seat arrays
		// that the fill code uses.
		RelativeLayout[] userPicFrames = {
				(RelativeLayout) findViewById(R.id.user1),
				(RelativeLayout) findViewById(R.id.user2),
				(RelativeLayout) findViewById(R.id.user3),
				(RelativeLayout) findViewById(R.id.user4) };

		userPicImages = new ImageView[] { (ImageView) findViewById(R.id.user1_pic),
											(ImageView) findViewById(R.id.user2_pic),
											(ImageView) findViewById(R.id.user3_pic),
											(ImageView) findViewById(R.id.user4_pic) };

		userPicLoaders = new ProgressBar[] {(ProgressBar) findViewById(R.id.user1_pic_loader),
											(ProgressBar) findViewById(R.id.user2_pic_loader),
											(ProgressBar) findViewById(R.id.user3_pic_loader),
											(ProgressBar) findViewById(R.id.user4_pic_loader) };
		userTagImages = new ImageView[] {(ImageView) findViewById(R.id.user1_tag),
										(ImageView) findViewById(R.id.user2_tag),
										(ImageView) findViewById(R.id.user3_tag),
										(ImageView) findViewById(R.id.user4_tag) };

		userTrophyImages = new ImageView[] {(ImageView) findViewById(R.id.user1_trophy),
											(ImageView) findViewById(R.id.user2_trophy),
											(ImageView) findViewById(R.id.user3_trophy),
											(ImageView) findViewById(R.id.user4_trophy)};

		userNameViews = new TextView[] { (TextView) findViewById(R.id.user1_name),
											(TextView) findViewById(R.id.user2_name),
											(TextView) findViewById(R.id.user3_name),
											(TextView) findViewById(R.id.user4_name) };

		LinearLayout scoreLinear = (LinearLayout) findViewById(R.id.score_linear);

		userScoreViews = new TextView[]{(TextView) findViewById(R.id.user1_score),
										(TextView) findViewById(R.id.user2_score),
										(TextView) findViewById(R.id.user3_score),
										(TextView) findViewById(R.id.user4_score)};

		ImageView[] chipsImageViews = {(ImageView) findViewById(R.id.user1_chips_icon),
									(ImageView) findViewById(R.id.user2_chips_icon),
									(ImageView) findViewById(R.id.user3_chips_icon),
									(ImageView) findViewById(R.id.user4_chips_icon)};

		LinearLayout totalLinear = (LinearLayout) findViewById(R.id.total_linear);

		userTotalViews = new TextView[] {(TextView) findViewById(R.id.user1_total),
										(TextView) findViewById(R.id.user2_total),
										(TextView) findViewById(R.id.user3_total),
										(TextView) findViewById(R.id.user4_total)};

		nextRoundButton = (Button) findViewById(R.id.button_start_new);
		
		leaveButton = (Button) findViewById(R.id.button_leave);

		nextRoundButton.setOnClickListener(this);

		leaveButton.setOnClickListener(this);

		nextRoundMessage = (TextView) findViewById(R.id.next_round_message);

		ImageView closeButton = (ImageView) findViewById(R.id.close_button);
		// The close button is hidden but still gets the click listener; onClick's switch has no
		// case for its id, so it would only trigger the debounce and fade.
		closeButton.setVisibility(View.INVISIBLE);
		closeButton.setOnClickListener(this);

		// layout params
		
		GameConfig gameConfig = GameConfig.getInstance();

		// Widths scale by screenWidth/1280 and the height keeps a 320:103 ratio; on a
		// 1920-pixel-wide screen this gives 480 by 154 (49440/320 rounded down).
		RelativeLayout.LayoutParams bootValueFrameParams = new RelativeLayout.LayoutParams(
				gameConfig.screenWidth * 320 / 1280,
				(gameConfig.screenWidth * 320 / 1280) * 103 / 320);

		bootValueFrame.setLayoutParams(bootValueFrameParams);

		RelativeLayout.LayoutParams closeButtonParams =
				(RelativeLayout.LayoutParams) closeButton.getLayoutParams();

		closeButtonParams.width = gameConfig.screenWidth * 80 / 1280;

		int closeButtonSize = gameConfig.screenWidth * 80 / 1280;
		closeButtonParams.width = closeButtonSize;
		closeButtonParams.height = closeButtonSize;

		closeButtonParams.rightMargin =gameConfig.screenWidth * 20 / 1280;

		closeButtonParams.topMargin = gameConfig.screenHeight * 10 / 720;

		RelativeLayout.LayoutParams winnerTitleParams =
				(RelativeLayout.LayoutParams) winnerText.getLayoutParams();

		winnerTitleParams.topMargin = gameConfig.screenHeight * 40 / 1280;

		RelativeLayout.LayoutParams bottomLineParams =
				(RelativeLayout.LayoutParams) bottomLine.getLayoutParams();

		// The line keeps its 543:30 ratio, so a 1280-pixel-wide screen gets it at its design size
		// of 543 by 30.
		int bottomLineWidth = gameConfig.screenWidth * 543 / 1280;
		int bottomLineHeight = bottomLineWidth * 30 / 543;

		bottomLineParams.width = bottomLineWidth;
		bottomLineParams.height = bottomLineHeight;

		RelativeLayout.LayoutParams scoreFrameParams =
				(RelativeLayout.LayoutParams) scoreFrameLinear.getLayoutParams();
		scoreFrameParams.width = gameConfig.screenWidth * 920 / 1280;
		scoreFrameParams.topMargin = gameConfig.screenHeight * 20 /720;


		LinearLayout.LayoutParams tableParams =
				(LinearLayout.LayoutParams) tableLinear.getLayoutParams();

		scoreFrameParams.topMargin = gameConfig.screenHeight * 20 / 720;
		scoreFrameParams.bottomMargin = gameConfig.screenHeight * 10 / 720;

		LinearLayout.LayoutParams scoreLinearParams =
				(LinearLayout.LayoutParams) scoreLinear.getLayoutParams();

		scoreLinearParams.height = gameConfig.screenHeight * 90 / 720;

		int chipsIconSize = gameConfig.screenWidth *27 / 1280;

		for ( int i=0; i<4; i++)
		{
			LinearLayout.LayoutParams chipsImageParams =
					(LinearLayout.LayoutParams) chipsImageViews[i].getLayoutParams();
			chipsImageParams.width = chipsIconSize;
			chipsImageParams.height = chipsIconSize;
			chipsImageParams.topMargin = gameConfig.screenHeight * 2 / 720;
		}

		LinearLayout.LayoutParams totalLinearParams =
				(LinearLayout.LayoutParams) totalLinear.getLayoutParams();

		totalLinearParams.height = gameConfig.screenHeight * 60 / 720;

		LinearLayout.LayoutParams quitButtonParams =
				(LinearLayout.LayoutParams) leaveButton.getLayoutParams();

		// Button height is 80/260 of the scaled width; on a 1920-pixel-wide screen the width is
		// 390 and the height is 80*390/260 = 120. The next-round button below uses the same sizes.
		quitButtonParams.height = 80 * (260 * gameConfig.screenWidth / 1280) / 260;

		quitButtonParams.width = 260 * gameConfig.screenWidth / 1280;

		LinearLayout.LayoutParams nextRoundButtonParams =
				(LinearLayout.LayoutParams) nextRoundButton.getLayoutParams();

		int leftRightMargin = gameConfig.screenWidth * 30 / 1280;
		nextRoundButtonParams.height = 80 * (260 * gameConfig.screenWidth / 1280) / 260;

		nextRoundButtonParams.width = 260 * gameConfig.screenWidth / 1280;

		nextRoundButtonParams.leftMargin = leftRightMargin;
		nextRoundButtonParams.rightMargin = leftRightMargin;

		LinearLayout.LayoutParams nextRoundMessageParams =
				(LinearLayout.LayoutParams) nextRoundMessage.getLayoutParams();

		// Message height is 70/750 of its width; on a 1920-pixel-wide screen the width is 825 and
		// the height is 77.
		nextRoundMessageParams.height = 70 * (550 * gameConfig.screenWidth / 1280) / 750;

		nextRoundMessageParams.width = 550 * gameConfig.screenWidth / 1280;

		// Each seat frame is a square 100/1280 of the screen width, and the picture margins are
		// percentages of it: at 1280 wide the frame is 100 px with margins of 8 at the bottom, 3
		// at the top and 5 on each side.
		int commonWidthHeight = gameConfig.screenWidth * 100 / 1280;

		int userPicMarginBottom = commonWidthHeight * 8 / 100;
		int userPicMarginTopBottom = commonWidthHeight *3 / 100;
		int userPicMarginLeftRight = commonWidthHeight * 5/ 100;

		int lvIconWidth = gameConfig.screenWidth * 64 / 1280;
		int lvIconHeight = lvIconWidth * 65 / 64;
		int userTagMargin = gameConfig.screenWidth * 50 / 1280;
		int trophyIconWidth = gameConfig.screenWidth * 46 / 1280;

		int trophyIconHeight = trophyIconWidth * 46 / 54;
		// A negative left margin shifts the trophy left by 20/46 of its own width, e.g. -20 px
		// when it is 46 px wide on a 1280-pixel screen; its height follows a 46:54 ratio.
		int trophyIconMarginLeft = trophyIconWidth * -20 / 46 ;
		int loaderPadding = gameConfig.screenWidth * 25 / 1280;

		for (int i = 0; i < 4; i++) {
			LinearLayout.LayoutParams userFrameParams =
					(LinearLayout.LayoutParams) userPicFrames[i].getLayoutParams();

			userFrameParams.width = commonWidthHeight;
			userFrameParams.height = commonWidthHeight;

			RelativeLayout.LayoutParams userPicParams =
					(RelativeLayout.LayoutParams) userPicImages[i].getLayoutParams();

			userPicParams.bottomMargin = userPicMarginBottom;
			userPicParams.topMargin = userPicMarginTopBottom;
			userPicParams.leftMargin = userPicMarginLeftRight;
			userPicParams.rightMargin = userPicMarginLeftRight;

			userPicLoaders[i].setPadding(loaderPadding,loaderPadding,loaderPadding,loaderPadding);

			RelativeLayout.LayoutParams userTagParams =
					(RelativeLayout.LayoutParams) userTagImages[i].getLayoutParams();

			userTagParams.height = lvIconHeight;
			userTagParams.width = lvIconWidth;

			RelativeLayout.LayoutParams userTrophyParams =
					(RelativeLayout.LayoutParams) userTrophyImages[i].getLayoutParams();

			userTrophyParams.height = trophyIconHeight;
			userTrophyParams.width = trophyIconWidth;
			userTrophyParams.leftMargin = trophyIconMarginLeft;

			// Text sizes are given in raw pixels from scaleHeight, so they follow the screen
			// height rather than the display density.
			userNameViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					gameConfig.scaleHeight(22f));
			userNameViews[i].setTypeface(AppFonts.typeface);
			
			userScoreViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					gameConfig.scaleHeight(30f));
			userScoreViews[i].setTypeface(AppFonts.typeface);

			userTotalViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					gameConfig.scaleHeight(30f));
			userTotalViews[i].setTypeface(AppFonts.typeface);
		}

		RelativeLayout.LayoutParams bottomLinearParams =
				(RelativeLayout.LayoutParams) bottomLinear.getLayoutParams();

		bottomLinearParams.bottomMargin = gameConfig.scaleHeight(20);

		// setting fonts and sizes

		bootValueText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(24f));

		bootValueTextTitle.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(24f));

		betValueText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(24f));

		betValueTextTitle.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(24f));
		winnerText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(50f));

		titleText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30f));

		leaveButton.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(22f));

		nextRoundButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				gameConfig.scaleHeight(22f));

		nextRoundMessage.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(27f));

		bootValueText.setTypeface(AppFonts.typeface, Typeface.BOLD);
		bootValueTextTitle.setTypeface(AppFonts.typeface, Typeface.BOLD);
		betValueText.setTypeface(AppFonts.typeface, Typeface.BOLD);
		betValueTextTitle.setTypeface(AppFonts.typeface, Typeface.BOLD);
		winnerText.setTypeface(AppFonts.typeface, Typeface.BOLD);
		titleText.setTypeface(AppFonts.typeface, Typeface.NORMAL);
		leaveButton.setTypeface(AppFonts.typeface, Typeface.NORMAL);
		nextRoundButton.setTypeface(AppFonts.typeface, Typeface.NORMAL);

		nextRoundMessage.setTypeface(AppFonts.typeface, Typeface.NORMAL);

		// If the intent has no extras bundle, the lookup throws and the boot and points frame is
		// hidden instead of being filled.
		try
		{
			Bundle extras = getIntent().getExtras();

			bootValueText.setText(extras.getString("boot"));
			betValueText.setText(extras.getString("points"));
		}
		catch (Exception e)
		{
			bootValueFrame.setVisibility(View.GONE);
		}

		soundManager = SoundManager.getInstance(getApplicationContext());

		// Both branches show the two buttons and hide the countdown message; they differ only in
		// how the seats are filled.
		if (getIntent().getExtras() != null)
		{
			if(getIntent().getExtras().containsKey("IsFromWiFi"))
			{
				fromWiFi =getIntent().getExtras().getBoolean("IsFromWiFi");
			}
			if (fromWiFi)
			{
				nextRoundMessage.setVisibility(View.GONE);
				nextRoundButton.setVisibility(View.VISIBLE);
				leaveButton.setVisibility(View.VISIBLE);

				// This path handles several winners and non-robot avatars, which the inline parse
				// below does not.
				fillResultsFromData();
			}
			else
			{
				nextRoundMessage.setVisibility(View.GONE);
				nextRoundButton.setVisibility(View.VISIBLE);
				leaveButton.setVisibility(View.VISIBLE);

				// Expects {"data":{"result":[...],"win":[...],"user":{"s2":...}}}, with the last
				// "result" entry taken as the final round; the first exception is printed and
				// leaves any later seats unfilled.
				if (getIntent().getExtras().containsKey("data"))
				{
					String data = getIntent().getExtras().getString("data");

					try
					{
						JSONObject jsonData = new JSONObject(data);

						jsonData = jsonData.getJSONObject("data");

						JSONArray roundsArray = jsonData.getJSONArray("result");

						// The first "win" entry is a seat such as 1 or "g1"; stripping the "g" and
						// subtracting one turns it into a zero-based seat index, so "g3" becomes 2
						// and matches the view arrays.
						int winnerPosition = Integer.parseInt(jsonData.getJSONArray("win").getString(0).replace("g", "")) - 1;

						for (int i=0; i<4; i++)
						{
							if (i==0)
							{
								userNameViews[i].setText(PreferenceManager.getUserName());

								// An empty stored picture path falls back to the avatar resource.
								// Otherwise the file is decoded and scaled to 256 by 256, and a
								// failed decode leaves the layout's own image in place.
								if ( PreferenceManager.getUserPicture().equals(""))
								{
									userPicImages[i].setImageResource(PreferenceManager.getAvatarImage());
								}
								else
								{
									Bitmap bmp = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
									if(bmp != null){
										try {
											bmp = Bitmap.createScaledBitmap(bmp, 256, 256, false);
											userPicImages[i].setImageBitmap(bmp);
										} catch (Exception imageException) {
											imageException.printStackTrace();
										}
									}
								}
							}
							else
							{
								userNameViews[i].setText(jsonData.getJSONObject("user").getJSONObject("s"+(i+1)).getString("un"));

								// "pp" is an index into GameConfig.avatarIcons and is set as
								// the background, not the image. An index outside the array
								// throws, and the shared catch below then stops the filling of any
								// later seats.
								userPicImages[i].setBackgroundResource(GameConfig.avatarIcons[jsonData.getJSONObject("user").getJSONObject("s"+(i+1)).getInt("pp")]);
							}

							// Only the single seat taken from the first "win" entry gets a trophy
							// on this path.
							if( winnerPosition == i) {
								userTrophyImages[i].setVisibility(View.VISIBLE);
							}

							// The winner shows four times its last-round "wc" and everyone else
							// shows their own "wc" as a loss, so a "wc" of 3 gives "+" plus
							// formatCompact(12) for the winner and "-" plus formatCompact(3) for a
							// loser.
							if( winnerPosition == i) {
								int points = roundsArray.getJSONObject(roundsArray.length()-1).getJSONObject("g"+(i+1)).getInt("wc");
								userScoreViews[i].setText("+"+PreferenceManager.formatCompact(points*4));
							} else {

								userScoreViews[i].setText("-"+PreferenceManager.formatCompact(roundsArray.getJSONObject(roundsArray.length()-1).getJSONObject("g"+(i+1)).getInt("wc")));
							}

							int tempScore = roundsArray.getJSONObject(roundsArray.length()-1).
									getJSONObject("g"+(i+1)).getInt("wc");

							// The total is shown as the raw string from the last round's "total"
							// field.
							userTotalViews[i].setText(roundsArray.getJSONObject(roundsArray.length()-1).
									getJSONObject("g"+(i+1)).getString("total")+"");
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

		}

		adsFrame = (FrameLayout) findViewById(R.id.ads_frame);
		
		int closeBtnH = config.screenWidth * 232/1280;
		closeBtnH = closeBtnH * 80 / 232;

		RelativeLayout.LayoutParams adsFrameP = (RelativeLayout.LayoutParams) adsFrame
				.getLayoutParams();
		
		int adW = config.screenWidth * 150 / 1280;
		int adH = adW * 150 / 224;

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adW, adH,Gravity.BOTTOM|Gravity.LEFT);
		lp.leftMargin = lp.bottomMargin = config.screenWidth * 15/1280;

		// The "##" placeholder in the next_game_starts text becomes the seconds as two digits, so
		// 10000 ms shows "10". The timer then runs for countdownMillis plus 20 ms and ticks once a
		// second.
		if(getIntent().getExtras().containsKey("time"))
		{
			countdownMillis = getIntent().getExtras().getInt("time");
			countdownMillis = 10000;
			nextRoundMessage.setVisibility(View.VISIBLE);

			nextRoundMessage.setText(getResources().getString(
					R.string.next_game_starts).replace("##",
							String.format("%02d", countdownMillis / 1000)));
			countDownTimer = new WinnerCountdownTimer(this, countdownMillis + 20, 1000L).start();

		}
		// Installed last, replacing the static field, so messages sent through updateHandler reach
		// the WinnerMessageHandler bound to this screen.
		updateHandler = new Handler(new WinnerMessageHandler(this));
	}
	
	/**
	 * The timer is cancelled first so it cannot tick on a destroyed screen; the
	 * NullPointerException raised when no timer was created is caught. destroyTime is then stamped
	 * so that clearImages, which walks the whole tree from main_layout, passes its 8-second check.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try
		{
			countDownTimer.cancel();
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}

		try {
			destroyTime = SystemClock.elapsedRealtime();

			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.main_layout);

			clearImages(topLayout);

			SystemClock.elapsedRealtime();
		} catch (Exception captureException) {
			captureException.printStackTrace();
		}
	}
	
	/**
	 * Sends what=3001 to PlayingActivity when its handler exists, then closes with the slide-out
	 * animation. The next-round button uses it when the player has enough chips.
	 */
	public final void closeWithMessage() {
		if( PlayingActivity.mainHandler != null ) {
			Message updateMsg = new Message();
			updateMsg.what = 3001;
			PlayingActivity.mainHandler.sendMessage(updateMsg);
		}
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	} 

	/**
	 * Clicks less than 2000 ms after the last accepted one are dropped. The timestamp is updated
	 * before the switch, so even ids with no case restart the 2-second window.
	 */
	@Override
	public void onClick(View v)
	{
		if (SystemClock.elapsedRealtime()
				- mLastClickTime < 2000L) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();
		v.startAnimation(clickAnimation);
		switch (v.getId())
		{
		case R.id.button_leave:
			v.startAnimation(clickAnimation);

			soundManager.playButtonClick();
			// Outside WiFi play the playing screen gets 2020. Every leave also adds one to the
			// stored "GameExit" counter, writes it with a synchronous commit, and sends 6018 to
			// DashBoard when its handler exists.
			if (!fromWiFi) {
				if( PlayingActivity.mainHandler != null ) {
					Message newMsg = new Message();
					newMsg.what = 2020;
					PlayingActivity.mainHandler.sendMessage(newMsg);
				}
			}
			long gameExitCount = PreferenceManager.prefs.getLong("GameExit",0) + 1;
			PreferenceManager.prefs.edit().putLong("GameExit",gameExitCount).commit();

			Message updateMsg1 = new Message();
			updateMsg1.what = 6018;
			if( DashBoard.uiHandler != null)
				DashBoard.uiHandler.sendMessage(updateMsg1);
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			break;
		case R.id.button_start_new:
			v.startAnimation(clickAnimation);

			soundManager.playButtonClick();
			
			// Both values are compared as longs. The player continues only when their chips cover
			// the boot amount. Otherwise both handlers are told and the screen closes.
			if (PreferenceManager.getChips() >= config.bootAmount)
			{
				closeWithMessage();
			}
			else
			{
				// When chips are short, the playing screen gets 2020 and DashBoard gets 3051, each
				// only when its handler exists; the screen then finishes without the 3001 that
				// closeWithMessage would send.
				if( PlayingActivity.mainHandler != null ) {
					Message newMsg = new Message();
					newMsg.what = 2020;
					PlayingActivity.mainHandler.sendMessage(newMsg);
				}
				if( DashBoard.uiHandler != null){
					Message newMsg = new Message();
					newMsg.what = 3051;
					DashBoard.uiHandler.sendMessage(newMsg);
				}

				finish();
				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Back presses are ignored, so this screen closes through its buttons or through other code
	 * that finishes it.
	 */
	@Override
	public void onBackPressed()
	{
	}

	/**
	 * Called from onCreate only after extras were checked to be non-null. It does nothing when
	 * there is no "data" key, and any parse failure is printed and leaves later seats unfilled.
	 */
	public final void fillResultsFromData() {
		if (getIntent().getExtras().containsKey("data")) {
			String data = getIntent().getExtras().getString("data");
			data.toString();

			try {

				JSONObject jsonData = new JSONObject(data);

				jsonData = jsonData.getJSONObject("data");
				jsonData.toString();

				JSONArray winnerArray = jsonData.getJSONArray("win");
				winnerArray.toString();

				ArrayList<Integer> winnersList = new ArrayList<Integer>();

				// Each "win" entry such as "g2" becomes a zero-based seat index, here 1. Duplicate
				// entries are kept, so they also count toward the divisor used for the split gain.
				for (int i = 0; i < winnerArray.length(); i++) {
					winnersList.add((Integer.parseInt(winnerArray.get(i)
							.toString().replace("g", "")) - 1));
				}

				winnersList.toString();

				for (int i = 0; i < 4; i++)
				{
					if (i == 0)
					{
						userNameViews[i].setText(PreferenceManager.getUserName());

						// The result is discarded, but a missing "s1" entry still throws here and
						// aborts the whole fill.
						jsonData.getJSONObject("user").getJSONObject("s"+(i+1)).getString("un");

						if ( PreferenceManager.getUserPicture().equals(""))
							userPicImages[i].setImageResource(PreferenceManager.getAvatarImage());
						else
						{
							Bitmap bmp = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());

							if (bmp != null)
							{
								bmp = Bitmap.createScaledBitmap(bmp, 256, 256, false);

								userPicImages[i].setImageBitmap(bmp);
							}
						}
					}
					else
					{
						userNameViews[i].setText(jsonData.getJSONObject("user").getJSONObject("s"+(i+1)).getString("un"));

						jsonData.getJSONObject("user").getJSONObject("s"+(i+1)).getString("un");

						JSONObject user = jsonData.getJSONObject("user").getJSONObject("s"+(i+1));


						// Robot players carry "pp" as a string index into avatarIcons. Other
						// players carry it as a Base64 bitmap, or an empty string for the default
						// avatar.
						if ( user.has("isRobot"))
						{
							userPicImages[i].setBackgroundResource(GameConfig.avatarIcons[Integer.parseInt(user.getString("pp"))]);
						}
						else
						{
							if ( user.getString("pp").equals(""))
								userPicImages[i].setImageResource(PreferenceManager.getAvatarImage());
							else
							{
								userPicImages[i].setImageBitmap(PreferenceManager.decodeBase64Bitmap(user.getString("pp")));
							}
						}
					}


					// Each seat first shows its last-round "wc" as a loss; the winner loop below
					// overwrites this with a gain for the winning seats.
					userScoreViews[i].setText("-"+PreferenceManager.formatCompact(jsonData.getJSONArray("result").getJSONObject(jsonData.getJSONArray("result").length()-1).getJSONObject("g"+(i+1)).getInt("wc")));

					{
						// Seat i is compared with every winner index, so a seat listed more than
						// once gets the same text written again.
						for(int k=0; k<winnersList.size(); k++) {


							if(winnersList.get(k) == i) {
								userTrophyImages[i].setVisibility(View.VISIBLE);

								int score = jsonData.getJSONArray("result")
										.getJSONObject(
												jsonData.getJSONArray(
														"result").length() - 1)
										.getJSONObject("g" + (i + 1))
										.getInt("wc");

								// The four-fold gain is split among the winners, rounded down.
								// With two winners and a "wc" of 5 this shows "+10". With three
								// winners 20 / 3 shows "+6".
								userScoreViews[i].setText("+"+PreferenceManager.formatCompact(4 * score / winnersList.size()));
							}
						}
					}

					int tempScore = jsonData.getJSONArray("result").getJSONObject(jsonData.getJSONArray("result").length()-1).getJSONObject("g"+(i+1)).getInt("wc");

					jsonData.getJSONArray("result").getJSONObject(jsonData.getJSONArray("result").length()-1).getJSONObject("g"+(i+1)).getString("total");
					
					// The total is read from the last round's "total" field as a string, as in the
					// non-WiFi path.
					userTotalViews[i].setText(jsonData.getJSONArray("result").getJSONObject(jsonData.getJSONArray("result").length()-1).getJSONObject("g"+(i+1)).getString("total")+"");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The dialog is built once, but both click listeners are attached again on every call, which
	 * replaces the ones set before.
	 */
	public static void showRateDialog(final WinnerScreenSolo screen)
	{
		if(screen.rateUsDialog == null)
		{
			screen.rateUsDialog = new Dialog(screen,R.style.Theme_Transparent);
			screen.rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			screen.rateUsDialog.setContentView(R.layout.rate_us_dialog);
			screen.rateUsDialog.setCancelable(false);
			screen.rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		}

		TextView title = (TextView) screen.rateUsDialog.findViewById(R.id.button2);
		TextView rateNow = (TextView) screen.rateUsDialog.findViewById(R.id.btn_rate_now);
		TextView message = (TextView) screen.rateUsDialog.findViewById(R.id.message);
		ImageView close_btn = (ImageView) screen.rateUsDialog.findViewById(R.id.close_btn);

		rateNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				screen.soundManager.playButtonClick();
				// The "SUBMIT CLICK" flag is saved before the store page opens, so it stays set
				// even if the user backs out of the store.
				PreferenceManager.prefs.edit().putBoolean("SUBMIT CLICK", true).commit();
				// The store page is addressed by this app's own package name and opened with a
				// plain ACTION_VIEW intent.
				String storeLink = "https://play.google.com/store/apps/details?id="+screen.getApplicationContext().getPackageName();

				Intent intent = new Intent(
						Intent.ACTION_VIEW, Uri
								.parse(storeLink));

				screen.startActivity(intent);
				PreferenceManager.dismissDialogSafely(screen.rateUsDialog);

			}
		});

		close_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				screen.soundManager.playButtonClick();
				PreferenceManager.dismissDialogSafely(screen.rateUsDialog);
			}
		});

		// The dialog is shown only when it is not already on screen, so a second call while it is
		// open leaves it as it is.
		if ( screen.rateUsDialog != null && !screen.rateUsDialog.isShowing())
			PreferenceManager.showDialogSafely(screen.rateUsDialog);
	}

	/**
	 * Walks the tree depth-first from the last child to the first. Leaf views lose their image
	 * resource and background, while ViewGroups are only recursed into and keep their own
	 * backgrounds. Because destroyTime starts at 0, a call made before onDestroy returns at once
	 * unless the device booted less than 8 seconds earlier.
	 */
	public void clearImages(ViewGroup layout) {

		if( (SystemClock.elapsedRealtime() - destroyTime) > 8000) {
			return;
		}
		if (layout == null) return;
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				clearImages((ViewGroup) child);
			} else {
				if (child != null) {
					try {
						if (child instanceof ImageView) {
							ImageView iv = (ImageView) child;
							try {
								// Each view's reset sits in its own try block, so one failing view
								// does not stop the walk over its siblings.
								iv.setImageResource(0);
							} catch (Exception recycleException) {
								recycleException.printStackTrace();
							}
						}
						child.setBackgroundResource(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
