/*
 * Shows the scoreboard at the end of a round or a game, built from the JSON passed in the "data"
 * extra. onCreate reads the extras "showAds", "IsRoundEnd", "IsFromWiFi", "time2" and
 * "isFromButton". From these and the player count it fills the four seats, highlights the winners
 * and decides which buttons, timers and dialogs appear. Button handlers send message codes to
 * PlayingActivity.mainHandler and DashBoard.uiHandler and then finish the activity. The result
 * JSON reaches the score page through static fields on ScoreFragment that the pager adapter sets.
 * onDestroy cancels the countdown and strips images and backgrounds from the view tree.
 */
package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.utils.PreferenceManager;

import app.cyranix.ui.ScoreExitRunnable;
import app.cyranix.ui.ScoreImmersiveListener;
import app.cyranix.ui.ScoreMessageHandler;
import app.cyranix.ui.ScoreScreenClickListener;
import app.cyranix.ui.ScoreStartRunnable;
import app.cyranix.ui.NextRoundTimer;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;
import app.screens.ScoreFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreScreenSolo extends FragmentActivity implements View.OnClickListener {

	public String tag = ScoreScreenSolo.class.getSimpleName();
	public PagerAdapter pagerAdapter;
	public ViewPager pager;
	public Button closeButton, nextButton, leaveButton;
	public TextView scoreboardTitle, nextRoundMessage, videoText;
	public static Handler uiHandler;
	/**
	 * Set from the "isFromButton" extra. When true, the later visibility block shows only the
	 * close button, whatever was decided before it.
	 */
	public boolean fromButton = false;

	public ImageView videoWinImage;
	/**
	 * One ring per seat, indexed by seat number minus one, looked up by the ids winnerRing1 to
	 * winnerRing4 in onCreate.
	 */
	public ImageView[] winnerRings = new ImageView[4];
	public ImageView[] winnerCrowns = new ImageView[4];
	public ImageView[] userPics;
	public TextView[] userNames;
	/**
	 * Length of data.result in the payload, and 0 if parsing fails. A value of 5 selects the
	 * game-over layout, the new-game label and exitToDashboard on the next button.
	 */
	public int playerCount = 0;
	public SoundManager soundManager;
	public Dialog winnerDialog,alertDialog,rateUsDialog;
	public CountDownTimer countDownTimer;
	public boolean isFromWiFi = false;
	public AnimationDrawable chipsAnimation;
	public DisplayImageOptions imageOptions;
	/**
	 * Defaults to 8000 ms. The WiFi path lowers it to 5000 ms and uses it for both the auto-exit
	 * delay and the countdown.
	 */
	public int delayMillis = 8000;
	/**
	 * Number of pages in the pager. It is reset to 1 when the payload parses, so only position 0
	 * is ever requested.
	 */
	public int pageCount = 1;
	public boolean showAds = true;
	public boolean isRoundEnd = false;
	public GameConfig gameConfig = GameConfig.getInstance();

	public JSONObject resultJson;
	public Handler handler = new Handler();
	/**
	 * Time of the last accepted click, on the elapsedRealtime clock. onClick uses it to ignore
	 * taps that come too soon.
	 */
	public long lastClickTime = 0;
	public AlphaAnimation clickAnimation = new AlphaAnimation(1F, 0.5F);
	/**
	 * Start of the time budget for recycleViews. onDestroy sets it just before the walk begins.
	 */
	public long recycleStartTime = 0;

	/**
	 * Builds the screen in a fixed order. Views are looked up and styled first, then the extras
	 * are parsed, then seats are filled, then visibility is decided. The last visibility blocks
	 * override earlier ones, so adding a rule in the middle can be undone further down.
	 */
	@Override
	public void onCreate(Bundle bundle) {

		// This flag value is applied before super.onCreate, and ScoreImmersiveListener is handed
		// the decor view so it can react when the system changes visibility. onWindowFocusChanged
		// applies the same value again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
			View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new ScoreImmersiveListener(this,decorView));
		}
		super.onCreate(bundle);

		setContentView(R.layout.score_screen_solo);
		Log.e("winner","score_screen_solo");
		// Seat pictures are neither cached in memory nor on disk and fade in over 1000 ms. A
		// changed profile picture file is therefore read afresh on each display.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(false);
		optionsBuilder.cacheOnDisk(false);
		optionsBuilder.displayer(new FadeInBitmapDisplayer(1000));
		imageOptions = optionsBuilder.build();
		Log.e(">>>>>> chips total win", " ="+PreferenceManager.getBiggestWin());
		gameConfig.logSelectContent(  "SCORE_SCREEN", getString(R.string.oncreat) , "");
		soundManager = SoundManager.getInstance(getApplicationContext());

		// The message handler is static and rebuilt on every creation, so it is bound to the
		// screen now showing.
		uiHandler = new Handler(new ScoreMessageHandler(this));

		// The typeface is created once and kept in the static AppFonts.typeface, so later screens
		// reuse the same instance.
		AssetManager mgr = getApplicationContext()
				.getApplicationContext().getAssets();
		/* Creating the fonts */
		if (AppFonts.typeface == null) {

			AppFonts.typeface = Typeface.createFromAsset(mgr,
					"fonts/PoetsenOne-Regular.ttf");
		}

		nextRoundMessage = (TextView) findViewById(R.id.next_round_message);


		// Text sizes are given in raw pixels from GameConfig's height or width scaling, so they
		// follow the device's resolution rather than the density setting.
		nextRoundMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30F));

		nextRoundMessage.setTypeface(AppFonts.typeface, Typeface.NORMAL);

		for (int i = 0; i < winnerRings.length; i++)
			winnerRings[i] = (ImageView) findViewById(getResources().getIdentifier("winnerRing" + (i + 1),
					"id", getPackageName()));


		pager =(ViewPager) findViewById(R.id.pager);
		scoreboardTitle=(TextView) findViewById(R.id.title_scoreboard);
		closeButton=(Button) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		nextButton=(Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);
		leaveButton=(Button) findViewById(R.id.button_leave);
		leaveButton.setOnClickListener(this);
		videoWinImage = (ImageView) findViewById(R.id.video_win);
		videoText = (TextView) findViewById(R.id.video_txt);
		videoWinImage.setOnClickListener(this);
		videoText.setOnClickListener(this);
		videoText.setTypeface(AppFonts.typeface);

		Log.e("video",">>>>>>>>>"+gameConfig.videoReward);
		videoText.setText(" "+gameConfig.videoReward);
		
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(27F));
		nextButton.setTypeface(AppFonts.typeface);

		leaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(27F));
		leaveButton.setTypeface(AppFonts.typeface);
		// The video reward button is made visible only when video is enabled, the ad manager
		// exists, the network is up and isLoading is true. The offline non-final branch near the
		// end sets it visible again regardless of this check.
		if (gameConfig.isVideoEnabled && DashBoard.rewardedAdManager!=null && PreferenceManager.isNetworkConnected()){
			if (DashBoard.rewardedAdManager.isLoading){
				videoWinImage.setVisibility(View.VISIBLE);
				videoText.setVisibility(View.VISIBLE);
				Log.e("visible",">>>>>>>>>>oncreate ::");
			}
		}

		userPics = new ImageView[] {
				(ImageView) findViewById(R.id.user1_pic),
				(ImageView) findViewById(R.id.user2_pic),
				(ImageView) findViewById(R.id.user3_pic),
				(ImageView) findViewById(R.id.user4_pic)
		};
		
		userNames = new TextView[] {
				(TextView) findViewById(R.id.user1_name),
				(TextView) findViewById(R.id.user2_name),
				(TextView) findViewById(R.id.user3_name),
				(TextView) findViewById(R.id.user4_name)
		};
	
		for (int i = 0; i < userNames.length; i++) {

			userNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(20F));
			userNames[i].setTypeface(AppFonts.typeface);
						
		}

		scoreboardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidth(45F));
		scoreboardTitle.setTypeface(AppFonts.typeface);

		// Each extra is optional. A missing key leaves the field's default in place.
		if (getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			assert extras != null;
			if (extras.containsKey("showAds")) {
				showAds = getIntent().getExtras().getBoolean("showAds");
			}
			if (getIntent().getExtras().containsKey("IsRoundEnd")) {
				isRoundEnd = getIntent().getExtras().getBoolean("IsRoundEnd");
			}

			// If the payload is missing or fails to parse, resultJson stays unset and playerCount
			// stays 0.
			if (getIntent().getExtras().containsKey("data")) {
				String data = getIntent().getExtras().getString("data");
				try {
					JSONObject json = new JSONObject(Objects.requireNonNull(data));
					String dataCheck = "_DATA_CHECK : json data "+json;
					this.pageCount = 1;
					this.resultJson = json;
					playerCount = json.getJSONObject("data").getJSONArray("result").length();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// For a WiFi round end, ScoreExitRunnable is scheduled 5000 ms ahead on the activity's
			// handler. The NextRoundTimer started further down counts down over the same delay.
			if (getIntent().getExtras().containsKey("IsFromWiFi")) {
				isFromWiFi = getIntent().getExtras().getBoolean("IsFromWiFi");
				if (isFromWiFi) {
					delayMillis = 5000;
					if(isRoundEnd)
					handler.postDelayed(new ScoreExitRunnable(this), delayMillis);

				}
			}
		}

		// Six frames, chips1 to chips6, at 250 ms each give a 1.5 s loop. The animation is started
		// by ScoreStartRunnable, posted to the view so that it runs after onCreate returns.
		chipsAnimation = new AnimationDrawable();
		for (int i = 1; i <= 6; i++) {
			chipsAnimation.addFrame(getResources().getDrawable(getResources().getIdentifier("chips" + i, "drawable", getPackageName())), 250);
		}
		chipsAnimation.setOneShot(false);
		videoWinImage.setBackground(chipsAnimation);
		videoWinImage.post(new ScoreStartRunnable(this));

		// The adapter creates the score page fragments from resultJson, so it is attached only
		// after the payload is parsed above.
		pagerAdapter = new ResultPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				scoreboardTitle.setText(getResources().getString(R.string.scoreboard_title));
			}

		};
		pager.addOnPageChangeListener(pageChangeListener);

		// Offline games use populatePlayers, which treats every "pp" as an avatar index. The WiFi
		// branch below handles "pp" in three ways: robots get an avatar index, an empty value gets
		// the local avatar, and otherwise a readable image file path is used.
		if (isFromWiFi==false)
			populatePlayers();
		else {
			try {
				JSONObject[] user = {
						resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s1"),
						resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s2"),
						resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s3"),
						resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s4")
				};

				Arrays.toString(user);


				for (int i = 0; i < 4; i++) {

					// Seat 0 is always the local player, taken from preferences. The "s1" entry of
					// the payload is read but not shown.
					if (i == 0) {

						userNames[i].setText(PreferenceManager.getUserName());

						if (PreferenceManager.getUserPicture().equals("")) {

							ImageLoader.getInstance().displayImage(
									"drawable://" + PreferenceManager.getAvatarImage(), userPics[i], imageOptions);

						}
						else{
							// loadScaledBitmap serves only as a test that the file can be decoded.
							// Its bitmap is discarded and ImageLoader loads the same path again.
							if (loadScaledBitmap(PreferenceManager.getUserPicture())!=null)
							{
								ImageLoader.getInstance().displayImage(
										"file://" + PreferenceManager.getUserPicture(), userPics[i], imageOptions);
							}
							else
								ImageLoader.getInstance().displayImage(
										"drawable://" + PreferenceManager.getAvatarImage(), userPics[i], imageOptions);
						}

					} else {
						userNames[i].setText(PreferenceManager.formatNameWithInitial(user[i].getString("un")));
						user[i].getString("pp");
						// For robots, "pp" is parsed as an index into GameConfig.avatarIcons. A
						// non-number throws, and the outer catch then skips the remaining seats.
						if (user[i].has("isRobot")) {
							ImageLoader.getInstance().displayImage(
									"drawable://" + GameConfig.avatarIcons[Integer.parseInt(user[i].getString("pp"))], userPics[i], imageOptions);
						} else if (user[i].getString("pp").equals("")) {
							ImageLoader.getInstance().displayImage(
									"drawable://" + PreferenceManager.getAvatarImage(), userPics[i], imageOptions);
						} else if (loadScaledBitmap(user[i].getString("pp")) != null) {
							ImageLoader.getInstance().displayImage(
									"file://" + user[i].getString("pp"), userPics[i], imageOptions);
						} else {
							ImageLoader.getInstance().displayImage(
									"drawable://" + PreferenceManager.getAvatarImage(), userPics[i], imageOptions);
						}

					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		// For WiFi, the player has no next, leave or video controls. At round end the close button
		// is hidden as well and the screen leaves by itself after the countdown.
		if (isFromWiFi) {
			nextButton.setVisibility(View.GONE);
			leaveButton.setVisibility(View.GONE);
			videoWinImage.setVisibility(View.GONE);
			videoText.setVisibility(View.GONE);
			if (isRoundEnd) {
				closeButton.setVisibility(View.GONE);
				delayMillis = 5000;

				// The "##" in the string is replaced by the delay in two-digit seconds: 5000 /
				// 1000 = 5 becomes "05". The message is hidden when more than four results are
				// present.
				if (playerCount <= 4)
					nextRoundMessage.setText(getResources().getString(R.string.next_round_starts).replace("##", String.format("%02d", delayMillis / 1000)));
				else
					nextRoundMessage.setVisibility(View.GONE);

				// The timer runs for 5020 ms and ticks every 1000 ms. NextRoundTimer receives this
				// activity so it can update or close the screen.
				countDownTimer = new NextRoundTimer(this, delayMillis + 20, 1000L);
				countDownTimer.start();

			} else {
				nextRoundMessage.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
			}

		} else {
			nextRoundMessage.setVisibility(View.GONE);
			// Winners are marked only when the game is over (playerCount 5) and the "time2" extra
			// is present. Otherwise the rings keep their layout visibility.
			if (playerCount == 5) {
				Bundle extras = getIntent().getExtras();
				assert extras != null;
				if (extras.containsKey("time2")) {
					if (getIntent().getExtras().containsKey("data")) {
						String data = getIntent().getExtras().getString("data");
						try {
							JSONObject jsonObject = new JSONObject(Objects.requireNonNull(data));

							JSONArray result = jsonObject.getJSONObject("data").getJSONArray("win");
							ArrayList<Integer> winnerall = new ArrayList<>();

							// One rotation is shared by all winner rings, so they turn in step.
							// Each turn takes 8 s about the view's centre, repeats forever and
							// runs at a linear speed.
							Animation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
							rotation.setDuration(8000L);
							rotation.setRepeatCount(Animation.INFINITE);
							rotation.setInterpolator(new LinearInterpolator());

							// seat ids come as "g1".."g4"
							for (int i=0;i<result.length();i++){
								// Strips the "g" and subtracts one: "g3" gives index 2. A value
								// outside 1 to 4 would index past winnerRings.
								int value = Integer.parseInt(result.get(i).toString().replace("g",""))-1;
								winnerall.add(value);
							}

							Log.e(tag, "setRequireButton: result "+result);
							Log.e(tag, "setRequireButton: winnerAll "+winnerall);
							// Only a sole win by seat 0 (the local player) hides the controls and
							// opens the winner and rate-us dialogs. For example, ["g1"] gives [0]
							// and shows the dialogs, while ["g1","g3"] gives [0, 2] and only
							// lights both rings.
							if (winnerall.size() == 1 && winnerall.get(0) == 0) {
								nextButton.setVisibility(View.GONE);
								leaveButton.setVisibility(View.GONE);
								videoWinImage.setVisibility(View.GONE);
								videoText.setVisibility(View.GONE);

								showWinnerDialog();
								showRateUsDialog();
							}
							for (int i=0;i<winnerall.size();i++){
								winnerRings[winnerall.get(i)].setVisibility(View.VISIBLE);
								winnerRings[winnerall.get(i)].startAnimation(rotation);
							}
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
				}
			} else {
				// Between rounds offline, the player chooses next round or leave, and close is
				// hidden.
				closeButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);
				leaveButton.setVisibility(View.VISIBLE);
				videoWinImage.setVisibility(View.GONE);
				videoText.setVisibility(View.GONE);
			}
		}

		// This is read after the branches above, so the fromButton block below can override
		// everything they set.
		if(getIntent().getExtras().containsKey("isFromButton"))
		this.fromButton = getIntent().getExtras().getBoolean(
				"isFromButton");
		scoreboardTitle.setText(getResources().getString(R.string.scoreboard_title));

		PreferenceManager.isRestoreBtnClicked();
		try {
			// The dashboard is notified only at round end when ads are on and
			// PreferenceManager.nextAd() returns 0. A failure here is logged and does not stop the
			// screen.
			if (isRoundEnd && PreferenceManager.isShowAd() && PreferenceManager.nextAd() == 0) {
					this.gameConfig.notifyDashboard();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (!isFromWiFi)
			nextRoundMessage.setVisibility(View.GONE);
		
		if (fromButton) {
			nextButton.setVisibility(View.GONE);
			leaveButton.setVisibility(View.GONE);
			videoWinImage.setVisibility(View.GONE);
			videoText.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			
		} else {
			// For an offline non-final result, all four controls are shown, including the video
			// ones, whatever the ad state was earlier.
			if (!isFromWiFi) {
			if (playerCount != 5) {
				nextButton.setVisibility(View.VISIBLE);
				leaveButton.setVisibility(View.VISIBLE);
				videoWinImage.setVisibility(View.VISIBLE);
				videoText.setVisibility(View.VISIBLE);
			}
			}
			closeButton.setVisibility(View.GONE);
		}
		
		// The same nextButton leads to exitToDashboard when playerCount is 5 and to message 1017
		// otherwise, so the label matches that choice.
		if (playerCount == 5) {
			nextButton.setText(getResources().getString(R.string.new_game));
		} else {
			nextButton.setText(getResources().getString(R.string.next_round));
		}

	}

	/**
	 * Compares the stored chip count with gameConfig.bootAmount, and an equal count counts as
	 * enough: 500 chips against a 500 stake takes the first branch. Each branch messages
	 * PlayingActivity only if its handler exists, then finishes with the same slide-out
	 * transition.
	 */
	public final void exitToDashboard() {
		long chips = PreferenceManager.getChips();
		// With enough chips the playing screen gets 3001; below the stake it gets 2020 and
		// showOutOfChipsPending is set, so the dashboard can react to an empty balance.
		if (chips >= gameConfig.bootAmount) {

			if (PlayingActivity.mainHandler != null) {
				Message message = new Message();
				message.what = 3001;
				PlayingActivity.mainHandler.sendMessage(message);
				}
			super.finish();
			overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
		} else {
			gameConfig.showOutOfChipsPending = true;
			if (PlayingActivity.mainHandler != null) {
				Message message = new Message();
				message.what = 2020;
				PlayingActivity.mainHandler.sendMessage(message);
			}
			super.finish();
			overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
		}
	}



	/**
	 * The dialog is created on the first call and reused after that. A reused dialog passes only
	 * if the activity is neither finishing nor destroyed and the dialog is not already showing.
	 * The click listeners are set again on every call that passes.
	 */
	public final void showRateUsDialog() {
		boolean isValid =false;

		try {

			if (rateUsDialog != null) {
				if (!isFinishing() && !isDestroyed()) {
					if (rateUsDialog.isShowing())
						isValid=false;
					else
						isValid=true;
				}
			} else {
				rateUsDialog = new Dialog(ScoreScreenSolo.this, R.style.Theme_Transparent);

				rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				rateUsDialog.setContentView(R.layout.rate_us_dialog);
				rateUsDialog.setCancelable(false);
				Objects.requireNonNull(rateUsDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
				isValid=true;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (!isValid)
			return;


		TextView title = (TextView) rateUsDialog.findViewById(R.id.button2);
		TextView rateNow = (TextView) rateUsDialog.findViewById(R.id.btn_rate_now);
		TextView message = (TextView) rateUsDialog.findViewById(R.id.message);
		ImageView close = (ImageView) rateUsDialog.findViewById(R.id.close_btn);


		// With a network, the rate click marks the app as rated and opens the store listing.
		// Without one it shows a no-internet alert and leaves the rate-us dialog open.
		rateNow.setOnClickListener(view -> {
			if (PreferenceManager.isNetworkConnected()) {

				rateUsDialog.dismiss();
				PreferenceManager.setRated(true);
				try {

					// The market: scheme needs a store app to handle it. If starting it throws,
					// the same listing is opened as a web page instead.
					Uri uri = Uri.parse("market://details?id=" + "com.example.cardgame");
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.cardgame")));

				}
			} else {

				String title1 = getString(R.string.no_internet_title);
				String msg = getString(R.string.No_Internet_Msg);

				// The alert dialog follows the same rule as the rate-us dialog: it is built once,
				// and after that it is shown only when it is not already showing and the activity
				// is still alive.
				boolean isValid1 =false;

				try {

					if (alertDialog != null) {
						if (!isFinishing() && !isDestroyed()) {
							if (alertDialog.isShowing())
								isValid1=false;
							else
								isValid1=true;
						}
					} else {
						alertDialog = new Dialog(ScoreScreenSolo.this, R.style.Theme_Transparent);

						alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alertDialog.setContentView(R.layout.alert_dialog);
						alertDialog.setCancelable(false);
						Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
						isValid1=true;

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (isValid1) {

				ConstraintLayout constMainFrame = alertDialog.findViewById(R.id.const_main_frame);
				ConstraintLayout constHeader = alertDialog.findViewById(R.id.const_header);
				ConstraintLayout btnChain = alertDialog.findViewById(R.id.const_btn_chain1);

				TextView text_title = alertDialog.findViewById(R.id.title);
				ImageView line = alertDialog.findViewById(R.id.line);
				TextView text_msg = alertDialog.findViewById(R.id.message);
				Button button1 = alertDialog.findViewById(R.id.button1);

				text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConfig.getInstance().scaleHeight(40F));
				text_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConfig.getInstance().scaleHeight(30F));
				button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConfig.getInstance().scaleHeight(30F));
				text_title.setTypeface(AppFonts.typeface, Typeface.BOLD);
				text_msg.setTypeface(AppFonts.typeface, Typeface.NORMAL);
				button1.setTypeface(AppFonts.typeface, Typeface.NORMAL);


				text_title.setText(title1);
				text_msg.setText(msg);
				button1.setText("OK");


				// Button size is scaled from a 1280x720 reference. On a 1920x1080 screen this gives
				// 270 by 120.
				int btnWidth = gameConfig.screenWidth * 180 / 1280;
				int btnHeight = gameConfig.screenHeight * 80 / 720;


				ConstraintLayout.LayoutParams constHeaderParam = (ConstraintLayout.LayoutParams) constHeader.getLayoutParams();
				constHeaderParam.topMargin = GameConfig.getInstance().scaleHeight(20);
				constHeader.setLayoutParams(constHeaderParam);

				ConstraintLayout.LayoutParams btnChainParam = (ConstraintLayout.LayoutParams) btnChain.getLayoutParams();
				btnChainParam.topMargin = GameConfig.getInstance().scaleHeight(40);
				btnChainParam.bottomMargin = GameConfig.getInstance().scaleHeight(30);
				btnChain.setLayoutParams(btnChainParam);




				ConstraintLayout.LayoutParams titleParam = (ConstraintLayout.LayoutParams) text_title.getLayoutParams();
				titleParam.topMargin = GameConfig.getInstance().scaleHeight(10);
				text_title.setLayoutParams(titleParam);

				ConstraintLayout.LayoutParams lineParam = (ConstraintLayout.LayoutParams) line.getLayoutParams();
				lineParam.height = GameConfig.getInstance().scaleHeight(30);
				lineParam.leftMargin = lineParam.rightMargin = GameConfig.getInstance().scaleWidth(40);
				line.setLayoutParams(lineParam);

				ConstraintLayout.LayoutParams msgParam = (ConstraintLayout.LayoutParams) text_msg.getLayoutParams();
				msgParam.leftMargin = msgParam.rightMargin = GameConfig.getInstance().scaleWidth(60);
				// The message gap is scaled from a 720-pixel reference height, so 1080 pixels give
				// a 60-pixel top margin.
				msgParam.topMargin = gameConfig.screenHeight * 40 / 720;
				text_msg.setLayoutParams(msgParam);

				ConstraintLayout.LayoutParams btnOkParam = (ConstraintLayout.LayoutParams) button1.getLayoutParams();
				btnOkParam.width = btnWidth;
				btnOkParam.height = btnHeight;
				btnOkParam.rightMargin = GameConfig.getInstance().scaleWidth(20);
				button1.setLayoutParams(btnOkParam);

				// The OK button's handling lives in ScoreScreenClickListener, which receives this
				// activity.
				button1.setOnClickListener(new ScoreScreenClickListener(this));
				PreferenceManager.showDialogSafely(alertDialog);
			}
		}
	});

	close.setOnClickListener(view -> {

		rateUsDialog.dismiss();

	});
	// showDialogSafely is called only when the dialog is not already on screen, so repeated calls
	// do not stack it.
	if (rateUsDialog != null && !rateUsDialog.isShowing())
		PreferenceManager.showDialogSafely(rateUsDialog);

	}

	/**
	 * Fills the four seats for offline play. Seat 0 comes from preferences. Seats 1 to 3 take "un"
	 * from s2 to s4 and use "pp" as an avatarIcons index. The caught exception covers missing keys
	 * and bad indexes.
	 */
	public final void populatePlayers() {
		this.resultJson.toString();
		try {
			JSONObject[] users = new JSONObject[]{this.resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s1"), this.resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s2"), this.resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s3"), this.resultJson.getJSONObject("data").getJSONObject("user").getJSONObject("s4")};
			Arrays.toString(users);
			for (int i = 0; i < 4; i++) {
				if (i == 0) {
					this.userNames[i].setText(PreferenceManager.getUserName());
					if (PreferenceManager.getUserPicture().equals("")) {
						ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), this.userPics[i], this.imageOptions);
					} else if (loadScaledBitmap(PreferenceManager.getUserPicture()) != null) {
						ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getUserPicture(), this.userPics[i], this.imageOptions);
					} else {
						ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), this.userPics[i], this.imageOptions);
					}
				} else {
					this.userNames[i].setText(PreferenceManager.formatNameWithInitial(users[i].getString("un")));
					// In offline play "pp" is read as an index into avatarIcons; a value out
					// of range throws and stops the loop at that seat.
					ImageLoader.getInstance().displayImage("drawable://" + GameConfig.avatarIcons[users[i].getInt("pp")], this.userPics[i], this.imageOptions);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static entry point that lets holders of the screen refill the seats from the current
	 * resultJson.
	 */
	public static void refreshPlayers(ScoreScreenSolo screen) {
		screen.populatePlayers();
	}

	/**
	 * Creates a new dialog on every call rather than reusing winnerDialog. It shows the local
	 * player's picture, with the same fallbacks as the seats, and the value of getChipsWin.
	 */
	public final void showWinnerDialog() {
		this.winnerDialog = new Dialog(this,R.style.Theme_Transparent);
		this.winnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.winnerDialog.setContentView(R.layout.new_winner_screen);
		this.winnerDialog.setCancelable(false);

		Objects.requireNonNull(this.winnerDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		ImageView winnerImage = (ImageView) this.winnerDialog.findViewById(R.id.imgWinner);
		LinearLayout bottomLayout = (LinearLayout) this.winnerDialog.findViewById(R.id.bottomLinear);
		ImageView ringImage = (ImageView) this.winnerDialog.findViewById(R.id.imgRing);
		ImageView crownImage = (ImageView) this.winnerDialog.findViewById(R.id.winnerCrown);
		Button youWinTag = (Button) this.winnerDialog.findViewById(R.id.btnYouWinTag);
		Button wonChipsButton = (Button) this.winnerDialog.findViewById(R.id.btnWonChips);
		Button exitButton = (Button) this.winnerDialog.findViewById(R.id.btnExit);
		Button continueButton = (Button) this.winnerDialog.findViewById(R.id.btnCountinue);
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConfig.getInstance().scaleWidth(26));
		wonChipsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConfig.getInstance().scaleWidth(26));
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConfig.getInstance().scaleWidth(26));
		continueButton.setTypeface(AppFonts.typeface);
		wonChipsButton.setTypeface(AppFonts.typeface);
		exitButton.setTypeface(AppFonts.typeface);
		if (PreferenceManager.getUserPicture().equals("")) {
			ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), winnerImage, this.imageOptions);
		} else if (loadScaledBitmap(PreferenceManager.getUserPicture()) != null) {
			ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getUserPicture(), winnerImage, this.imageOptions);
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), winnerImage, this.imageOptions);
		}
		wonChipsButton.setText("" + PreferenceManager.getChipsWin());

		// Continue cancels any countdown, dismisses the dialog and goes through exitToDashboard,
		// so the chip check decides which message PlayingActivity receives.
		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (ScoreScreenSolo.this.countDownTimer != null) {
					ScoreScreenSolo.this.countDownTimer.cancel();
				}
				PreferenceManager.dismissDialogSafely(ScoreScreenSolo.this.winnerDialog);
				ScoreScreenSolo.this.soundManager.playButtonClick();

				exitToDashboard();
			}
		});
		// Exit always sends 2020 and finishes, with no chip check, unlike continue.
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				v.startAnimation(clickAnimation);
				ScoreScreenSolo.this.soundManager.playButtonClick();
				PreferenceManager.dismissDialogSafely(ScoreScreenSolo.this.winnerDialog);
				if (PlayingActivity.mainHandler != null) {
					Message message = new Message();
					message.what = 2020;
					PlayingActivity.mainHandler.sendMessage(message);
				}
				ScoreScreenSolo.this.finish();
				ScoreScreenSolo.this.overridePendingTransition(R.anim.none,R.anim.to_lefttoright);

			}
		});
		Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(8000L);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		ringImage.startAnimation(rotateAnimation);
		// The dialog is not shown on an activity that is already finishing, since its window would
		// have nothing to attach to.
		if (isFinishing()) {
			return;
		}
		GameConfig.showFullScreenDialog(this.winnerDialog, this);


	}

	/**
	 * Back presses are swallowed. The screen leaves only through its buttons, the dialogs or the
	 * WiFi timers.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Taps within 2000 ms of the last accepted tap are ignored, and an ignored tap does not move
	 * the window. For example, a tap at 10000 ms is accepted, one at 11500 ms is dropped and one
	 * at 12100 ms is accepted.
	 */
	@Override
	public void onClick(View v) {

		if (SystemClock.elapsedRealtime()-lastClickTime<2000L)
			return;
		else
			lastClickTime=SystemClock.elapsedRealtime();
		v.startAnimation(clickAnimation);

		// Close only finishes the screen and sends no message to the playing or dashboard screens.
		if (v == closeButton) {
			soundManager.playButtonClick();
			super.finish();
			overridePendingTransition(R.anim.none,R.anim.to_lefttoright);

		}

		// Any running countdown is cancelled first so the timer cannot also act on this screen.
		// When the game is not over, message 1017 goes to PlayingActivity before the screen
		// closes.
		if (v == nextButton) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			v.startAnimation(clickAnimation);
			soundManager.playButtonClick();
			if (playerCount == 5) {

				exitToDashboard();

			} else {
				if (PlayingActivity.mainHandler != null) {
					PlayingActivity.mainHandler.sendEmptyMessage(1017);
				}

				super.finish();
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			}

		}
		// Message 2020 goes to PlayingActivity only offline. The dashboard receives 6018 in both
		// modes, provided its handler exists.
		if (v == leaveButton) {

			v.startAnimation(clickAnimation);

			soundManager.playButtonClick();
			if (!isFromWiFi) {
				if (PlayingActivity.mainHandler != null) {
					Message message = new Message();
					message.what = 2020;
					PlayingActivity.mainHandler.sendMessage(message);
				}
			}

			Message message = new Message();
			message.what = 6018;
			if (DashBoard.uiHandler != null) {
				DashBoard.uiHandler.sendMessage(message);
			}
			super.finish();
			overridePendingTransition(R.anim.none,R.anim.to_lefttoright);



		}
		// The video reward needs a network and an ad whose isLoading flag is true.
		// isVideoChipsPending is set only after showAd is called, so a tap with no ad ready
		// changes nothing but is2xCollectPending.
		if (v == videoText || v == videoWinImage) {
			gameConfig.is2xCollectPending = false;
			this.soundManager.playButtonClick();
			Log.e(">>>>>>VideoAds>>>"," Button Clicked ");
			if (PreferenceManager.isNetworkConnected()) {
				gameConfig.logEvent("  Watch Video", "Result Screen Video");

				if (DashBoard.rewardedAdManager != null && DashBoard.rewardedAdManager.isLoading) {
					Log.e(">>>>>>VideoAds>>>", " 3 ");
						DashBoard.rewardedAdManager.showAd();
						gameConfig.isVideoChipsPending = true;
						gameConfig.logEvent(" Watch Video", "Result Screen Video");

				}

			} else {
				gameConfig.showAlertDialog(
						ScoreScreenSolo.this, false,
						getString(R.string.No_internet_msg),getString(R.string.No_internet_title)
				);
			}
		}
	}

	/**
	 * Feeds the pager with score pages. getCount returns pageCount, which is 1 once a payload is
	 * parsed.
	 */
	public class ResultPagerAdapter extends FragmentPagerAdapter {

		@Override
		public int getCount() {
			return pageCount;
		}

		public ResultPagerAdapter(FragmentManager fm) {
			// With this behaviour, only the page on screen is moved to the resumed state. The
			// others stop at started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		/**
		 * The score page, filled from the result payload of this screen.
		 */
		@Override
		public androidx.fragment.app.Fragment getItem(int position) {
			// The payload and scaler are handed over through static fields, so each new fragment
			// reads whatever the most recent call stored there.
			app.screens.ScoreFragment.scoreData = resultJson;
			app.screens.ScoreFragment.scaler = GameConfig.getInstance();
			app.screens.ScoreFragment fragment = new app.screens.ScoreFragment();
			Bundle args = new Bundle();
			args.putInt("page", position);
			fragment.setArguments(args);
			return fragment;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Cancelling the countdown stops NextRoundTimer from calling back into a destroyed activity.
	 * Afterwards the view tree's images are released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		resultJson = new JSONObject();
		resultJson = null;

		try {
			recycleStartTime = SystemClock.elapsedRealtime();
			// The budget starts now, so the recursive walk below gets 8 seconds measured from this
			// call.
			recycleViews((ViewGroup) findViewById(R.id.main_layout));
			SystemClock.elapsedRealtime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * isInForeground is true between onStart and onStop, which lets shared game code tell whether
	 * this screen is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		gameConfig.isInForeground = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		gameConfig.isInForeground = false;
	}

	/**
	 * Applies the same visibility value as onCreate on every focus change, gained or lost.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getWindow().getDecorView().setSystemUiVisibility(5894);
	}

	// Clears images and backgrounds of the view tree; gives up after 8 seconds.
	public void recycleViews(ViewGroup viewGroup) {
		// The budget is checked once per ViewGroup visited. Once 8000 ms have passed, deeper
		// groups are skipped while the groups already entered finish their own loops. If
		// recycleStartTime is still 0, the time since boot almost surely exceeds the limit and
		// nothing is cleared.
		if (SystemClock.elapsedRealtime() - this.recycleStartTime > 8000) {


		} else if (viewGroup != null) {
			int childCount = viewGroup.getChildCount();
			// Children are walked last to first and groups are entered before their siblings. Only
			// non-group views lose their image and background, and the ViewGroups keep theirs.
			for (int i = childCount - 1; i >= 0; i--) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof ViewGroup) {
					recycleViews((ViewGroup) child);
				} else if (child != null) {
					try {
						if (child instanceof ImageView) {
							try {
								((ImageView) child).setImageResource(0);
							} catch (Exception e) {
								e.printStackTrace();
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

	// Decodes the image file, scaled down to about 300000 pixels; null if it cannot be read.
	public final Bitmap loadScaledBitmap(String path) {
		Uri uri = Uri.fromFile(new File(path));
		try {
			ContentResolver resolver = getContentResolver();
			InputStream stream = resolver.openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the width and height, and no pixels are decoded. The
			// stream is then closed and opened again for the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			if (stream != null) {
				stream.close();
			}

			// The loop finds the smallest whole factor that brings the pixel count to 300000 or
			// below. For a 2000x1500 image (3000000 pixels), factor 3 gives 333333 and factor 4
			// gives 187500, so the loop stops at 4.
			int scale = 1;
			while ((1.0 / Math.pow(scale, 2.0)) * (options.outWidth * options.outHeight) > 300000.0) {
				scale++;
			}

			stream = resolver.openInputStream(uri);
			Bitmap bitmap;
			if (scale > 1) {
				// Stepping back one factor keeps the sampled bitmap above the target size, 3 in
				// the example above. The exact resize below then only has to shrink it.
				scale--;
				BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
				sampleOptions.inSampleSize = scale;
				Bitmap sampled = BitmapFactory.decodeStream(stream, null, sampleOptions);
				int height = sampled.getHeight();
				int width = sampled.getWidth();
				// This solves width times height equal to 300000 at the sampled aspect ratio. At
				// 4:3, y = sqrt(300000 / 1.333) ≈ 474 and x ≈ 632, about 299600 pixels whatever
				// the sampled size.
				double y = Math.sqrt(300000.0 / ((double) width / height));
				double x = (y / height) * width;
				bitmap = Bitmap.createScaledBitmap(sampled, (int) x, (int) y, true);
				sampled.recycle();
				System.gc();
			} else {
				bitmap = BitmapFactory.decodeStream(stream);
			}
			if (stream != null) {
				stream.close();
			}
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

}
