/*
 * Runs the game's main menu screen: it sends menu taps to other screens, keeps the chip count and
 * profile picture on screen, and decides at each creation whether to open the daily bonus screen.
 * Other screens and callbacks reach it through uiHandler, which is copied into gameState.handler
 * on resume; the callback built in onCreate maps integer message codes to dialogs, chip updates,
 * preference writes and restarts of this activity. Chips, quest counters, bonus dates and flags
 * live in PreferenceManager and the shared GameConfig singleton, so the dialogs and handler
 * branches read and write the same values. Rewarded, interstitial and native ads are set up in
 * onCreate; the native ad appears inside the exit dialog, and one handler branch credits
 * gameState.videoReward through addChipsAndNotify. Several dialogs are built once into fields and
 * reused behind a check that skips showing while the activity is finishing or the dialog is
 * already up.
 */
package com.welritia.callbreakoffline;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.utils.NotifyUser;
import com.utils.PreferenceManager;
import com.wang.avi.AVLoadingIndicatorView;

import app.ads.RewardedAdManager;
import app.ads2.InterstitialAdManager;
import app.cyranix.ui.AdsConfigResponseHandler;
import app.cyranix.ui.AnimationHideTimer;
import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.ConfigResponseHandler;
import app.cyranix.ui.CounterTask;
import app.cyranix.ui.DashBoardHolder;
import app.cyranix.ui.DashBoardListener;
import app.cyranix.ui.RemoteConfigListener;
import app.cyranix.ui.ShareTargetAdapter;
import app.cyranix.ui.TooltipTimer;
import app.display.AppFonts;
import app.display.DailyBonusManager;
import app.display.FifthPathView;
import app.display.FirstPathView;
import app.display.FourthPathView;
import app.display.GameConfig;
import app.display.SecondPathView;
import app.display.SoundManager;
import app.display.ThirdPathView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class DashBoard extends BaseActivity implements View.OnClickListener, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * Static reference to the most recent instance, set in onCreate, so code without its own
     * Context can reach this activity.
     */
    public static Context appContext;
    public TextView tooltipAnimationText;

    public TextView tooltipTwoText;

    public ImageView profileFrame;
    public TextView profileName;
    public FrameLayout chipsFrame;
    public TextView chipButton;
    public ImageView settingButton;

    public ImageView questButton, achievementButton, playNormalButton, playOnTableButton, howToPlayButton;
    public TextView videoText;

    public ImageView videoIconCircle, videoIcon;
    public AnimationDrawable chipAnimation;

    public AlarmManager alarmManager;

    public TextView versionText;

    /**
     * Created in onCreate; showVideoReward and the out-of-chips dialog read its isLoading flag
     * without a null check, so they rely on onCreate having run first.
     */
    public static RewardedAdManager rewardedAdManager;

    public static InterstitialAdManager interstitialAdManager;

    public Point topPoint, secondPoint, thirdPoint, fourthPoint, fifthPoint;

    /**
     * Static so other screens can post to the menu. onCreate replaces it and onDestroy sets it to
     * null, which is why senders such as the out-of-chips close button test it for null before
     * sending.
     */
    public static Handler uiHandler = new Handler();
    public SoundManager soundManager;

    public String[] numberLabels;
    public ImageView profileImage;
    /**
     * Read by the handler branch that sends the banner display request; that request goes out only
     * while this is true.
     */
    public boolean isPaused = false;
    public static boolean isVideoWatchPending = false;
    public String watchVideoTag = "Result_Watch_Video";
    public boolean isResumedFromShare = false;

    public DailyBonusManager dailyBonusManager;
    /**
     * Shared GameConfig singleton that carries screen size, bet tables, pending rewards, dates and
     * the handler reference between this screen and the others.
     */
    public GameConfig gameState = GameConfig.getInstance();

    public ArrayList<HashMap<String, String>> dailyBonusList = new ArrayList<HashMap<String, String>>();

    public DisplayImageOptions imageLoaderOptions;
    /**
     * Chip amounts picked by gameState.chipIndex in onCreate, so that index must stay between 0
     * and 3 or the lookup throws.
     */
    public int[] chipAmounts = {120, 240, 480, 960};

    /**
     * Static profile bitmap refreshed by refreshChipDisplay from the user's picture file or,
     * failing that, the avatar resource.
     */
    public static Bitmap coverBitmap;

    /**
     * Dialogs kept in fields so each is built once and then reused; the check before each show
     * compares against these same fields.
     */
    public Dialog exitDialog = null, outOfChipsDialog, chipsDialog, messageDialog, videoLoadingDialog, freeChipsDialog;
    public Dialog claimedDialog, updateDialog;
    public Dialog rateUsDialog = null;

    public boolean isDialogShowing = false;
    public boolean isShareLaunched = false;
    public boolean isWatchingVideo = false;

    public static boolean isRewardWatchPending = false;
    public static boolean isBonusWatchPending = false;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Time in elapsedRealtime milliseconds of the last accepted tap in onClick; taps within 1200
     * ms of it are dropped.
     */
    public long lastClickTime = 0;
    public Handler clickHandler = new Handler();
    /**
     * Shared fade from full to half opacity played on tapped views as visual feedback.
     */
    public AlphaAnimation clickAlphaAnimation = new AlphaAnimation(1.0f, 0.5f);
    public TextView shareText, rateUsText;
    public ImageView shareFrame, rateUsFrame;

    /**
     * exitTimer drives the share counter task started when a share target is chosen; onResume
     * cancels it when the user returns.
     */
    public Timer exitTimer, tooltipTimer = null;
    public Timer refreshTimer;
    public AdLoader adLoader;
    /**
     * Latest native ad delivered to onUnifiedNativeAdLoaded; attachNativeAd reads it when the exit
     * dialog needs one.
     */
    public UnifiedNativeAd nativeAd;
    public ArrayList<String> rewardTitles = new ArrayList<String>();
    public ArrayList<String> rewardMessages = new ArrayList<String>();
    public boolean isBannerShown = false;

    public DashBoard() {
        Color.argb(0, 0, 0, 0);
        new Random();
        new Random();
    }

    /**
     * Builds a filter that adds the same offset to the red, green and blue channels and leaves
     * alpha alone. With tintFilter(20) a pixel of (100, 100, 100) becomes (120, 120, 120), so the
     * image is lightened evenly; channel results are clamped to 255.
     */
    public static ColorMatrixColorFilter tintFilter(int color) {
        float red = color;
        float green = color;
        float blue = color;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{1, 0, 0, 0, red, 0, 1, 0, 0, green, 0, 0, 1, 0, blue, 0, 0, 0, 1, 0});
        ColorMatrix matrix_b = new ColorMatrix();
        matrix_b.set(matrix);
        return new ColorMatrixColorFilter(matrix_b);
    }

    /**
     * Opens the daily bonus screen with a chip amount in the PendingChips extra: flag 1 passes the
     * stored PendingChips preference, while flag 0 or any other value passes 0.
     */
    public final void launchDailyBonus(int flag) {

        int total = 0;
        if (flag == 0) {

        } else if (flag == 1) {
            total = PreferenceManager.prefs.getInt("PendingChips", 0);
        }
        Intent i = new Intent(DashBoard.this, DailyBonus3.class);
        i.putExtra("PendingChips", total);
        startActivity(i);
    }

    /**
     * Shows the out-of-chips dialog backed by chipsDialog, building it the first time. The setup
     * returns early when the activity is finishing or destroyed, when the dialog is already
     * showing, or when building throws.
     */
    public final void showOutOfChipsDialog() {

        boolean canShow = true;

        // isFinishing and isDestroyed are checked only once the dialog exists; on the first call
        // the dialog is simply built and shown.
        try {
            if (chipsDialog != null) {
                if (isFinishing() || isDestroyed() || chipsDialog.isShowing()) {
                    canShow = false;
                }
            } else {
                chipsDialog = new Dialog(this, R.style.Theme_Transparent);
                chipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chipsDialog.setContentView(R.layout.alert_dialog);
                chipsDialog.setCancelable(false);
                chipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
        } catch (Exception e) {
            e.printStackTrace();
            canShow = false;
        }

        if (!canShow) {
            return;
        }

        // The views below come from the shared alert_dialog layout that the other alert dialogs in
        // this class also inflate.
        ConstraintLayout constraintLayout1_Header = (ConstraintLayout) chipsDialog.findViewById(R.id.const_header);
        ConstraintLayout constraintLayout_button_chain = (ConstraintLayout) chipsDialog.findViewById(R.id.const_btn_chain1);

        TextView title = (TextView) chipsDialog.findViewById(R.id.title);
        ImageView line = (ImageView) chipsDialog.findViewById(R.id.line);
        ImageView close = (ImageView) chipsDialog.findViewById(R.id.close);
        TextView message = (TextView) chipsDialog.findViewById(R.id.message);
        Button btn1 = (Button) chipsDialog.findViewById(R.id.button1);
        Button btn2 = (Button) chipsDialog.findViewById(R.id.button2);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(40.0f));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));

        title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn2.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        close.setVisibility(View.VISIBLE);

        title.setText(R.string.out_of_chips);
        message.setText(R.string.noChip_msg);
        btn1.setText(getResources().getString(R.string.free_chips));

        // The free chips button is hidden here, so the dialog offers the buy button and the close
        // icon; its listener is still set below.
        btn1.setVisibility(View.GONE);
        btn2.setText(getResources().getString(R.string.buy_chips));
        btn2.setVisibility(View.VISIBLE);

        /* Setting parameters */
        int button_width = (gameState.screenWidth * 240) / 1280;
        // Button size is scaled from a 1280 by 720 design with integer division. On a 1920 by 1080
        // screen the width is 1920 * 240 / 1280 = 360 px and the height is 1080 * 80 / 720 = 120
        // px.
        int button_height = (gameState.screenHeight * 80) / 720;

        // Each layout parameter is read, edited and written back with setLayoutParams so the new
        // margins take effect.
        ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) constraintLayout1_Header.getLayoutParams();
        lp_header.topMargin = gameState.scaleHeight(30);
        constraintLayout1_Header.setLayoutParams(lp_header);

        ConstraintLayout.LayoutParams lp_chainbutton = (ConstraintLayout.LayoutParams) constraintLayout_button_chain.getLayoutParams();
        lp_chainbutton.topMargin = gameState.scaleHeight(40);
        lp_chainbutton.bottomMargin = gameState.scaleHeight(30);
        constraintLayout_button_chain.setLayoutParams(lp_chainbutton);


        ConstraintLayout.LayoutParams lp_title = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        lp_title.topMargin = gameState.scaleHeight(15);
        title.setLayoutParams(lp_title);

        ConstraintLayout.LayoutParams lp_close = (ConstraintLayout.LayoutParams) close.getLayoutParams();
        lp_close.topMargin = gameState.scaleHeight(5);
        lp_close.rightMargin = gameState.scaleWidth(40);
        close.setLayoutParams(lp_close);

        ConstraintLayout.LayoutParams lp_line = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lp_line.height = gameState.scaleHeight(30);
        lp_line.topMargin = gameState.scaleHeight(5);
        lp_line.leftMargin = gameState.scaleWidth(40);
        lp_line.rightMargin = gameState.scaleWidth(40);
        line.setLayoutParams(lp_line);

        ConstraintLayout.LayoutParams lp_message = (ConstraintLayout.LayoutParams) message.getLayoutParams();
        lp_message.leftMargin = gameState.scaleWidth(60);
        lp_message.rightMargin = gameState.scaleWidth(60);
        lp_message.topMargin = (gameState.screenHeight * 40) / 720;
        message.setLayoutParams(lp_message);

        ConstraintLayout.LayoutParams lp_btn1 = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
        lp_btn1.width = button_width;
        lp_btn1.height = button_height;
        lp_btn1.rightMargin = gameState.scaleWidth(20);
        btn1.setLayoutParams(lp_btn1);

        ConstraintLayout.LayoutParams lp_btn2 = (ConstraintLayout.LayoutParams) btn2.getLayoutParams();
        lp_btn2.width = button_width;
        lp_btn2.height = button_height;
        lp_btn2.rightMargin = gameState.scaleWidth(20);
        btn2.setLayoutParams(lp_btn2);

        /*End*/

        close.setOnClickListener((v) -> {
            soundManager.playButtonClick();
            PreferenceManager.dismissDialogSafely(chipsDialog);

            // If the out-of-chips prompt was queued, closing clears the flag and posts message
            // 6018, whose handler branch applies any pending chip reward and can reopen this
            // dialog if the flag is set again.
            if (gameState.showOutOfChipsPending) {
                gameState.showOutOfChipsPending = false;

                Message message1 = new Message();
                message1.what = 6018;
                if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendMessage(message1);
                }
            }
        });

        // In the reachable path this button is hidden; its listener treats
        // rewardedAdManager.isLoading as meaning an ad is ready and otherwise reports that the
        // video is not loaded.
        btn1.setOnClickListener((v) -> {
            PreferenceManager.dismissDialogSafely(chipsDialog);
            soundManager.playButtonClick();
            if (PreferenceManager.isNetworkConnected()) {
                if (rewardedAdManager.isLoading) {
                    showVideoReward();
                } else {
                    gameState.showAlertDialog(DashBoard.this, false, getString(R.string.Video_not_loaded_msg), getString(R.string.video_loading_title));
                }
            } else {
                gameState.showAlertDialog(DashBoard.this, false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
            }
        });

        // Dismisses first so the dialog is not left behind the chip store screen, then opens the
        // store with a right-to-left slide.
        btn2.setOnClickListener((v) -> {

            PreferenceManager.dismissDialogSafely(chipsDialog);
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), Buy_Chips.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        });

        PreferenceManager.showDialogSafely(chipsDialog);
    }

    /**
     * Shows the user's name and a picture in the profile slot. An empty stored path shows the
     * avatar drawable; a path that loadCroppedBitmap can decode is shown from the file; anything
     * else falls back to the avatar.
     */
    public final void loadProfileImage() {
        profileName.setText(PreferenceManager.getUserName());
        // Loading image
        try {
            if (PreferenceManager.getUserPicture().equals("")) {
                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), profileImage, imageLoaderOptions);
            } else {
                // loadCroppedBitmap is used here only as a readability test; its bitmap is dropped
                // and the image loader reads the file again by itself.
                if (loadCroppedBitmap(PreferenceManager.getUserPicture()) != null) {
                    ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getUserPicture(), profileImage, imageLoaderOptions);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), profileImage, imageLoaderOptions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every network the connectivity service reports and returns true as soon as one is in
     * the CONNECTED state; a missing service or an empty list yields false.
     */
    public boolean isNetworkConnected() {
        boolean retVal = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        retVal = true;
                        break;
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Updates the chip label and profile image, then rebuilds the static coverBitmap. Any failure,
     * including a drawable that is not a BitmapDrawable, lands in the catch and falls back to the
     * avatar resource.
     */
    public final void refreshChipDisplay() {
        chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));

        loadProfileImage();
        try {
            PreferenceManager.getUserPicture();
            if (PreferenceManager.getUserPicture().length() > 0) {
                // createFromPath returns null for an unreadable file, which sends the code to the
                // avatar branch instead of the cast.
                Drawable coverImage = Drawable.createFromPath(PreferenceManager.getUserPicture());
                if (coverImage != null) {
                    coverBitmap = ((BitmapDrawable) coverImage).getBitmap();
                } else {
                    coverBitmap = BitmapFactory.decodeResource(getResources(), PreferenceManager.getAvatarImage());
                }
            } else {
                coverBitmap = BitmapFactory.decodeResource(getResources(), PreferenceManager.getAvatarImage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            coverBitmap = BitmapFactory.decodeResource(getResources(), PreferenceManager.getAvatarImage());
        }

        // Recreates uiHandler if onDestroy of an earlier instance cleared it, so later posts from
        // other screens have a target.
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
    }


    /**
     * Schedules one repeating broadcast to NotifyUser at the next 13:00 local time, then every
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    public final void scheduleDailyNotification() {
        /*Repeat Notification through AlarmManager */
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Only the hour and minute are replaced, so seconds and milliseconds keep the current
        // clock's values; at 09:15:42 the trigger is 13:00:42 the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 00);
        // Past 13:00 today the first reminder is tomorrow's.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(this, NotifyUser.class);

        // Request code 13 and the same NotifyUser intent identify the alarm, so the cancel below
        // and the new setRepeating act on one alarm rather than adding a second one.
        PendingIntent pintent = PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        boolean alarmExist = (PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_NO_CREATE) != null);
        if (alarmExist) {
            alarmManager.cancel(pintent);
        }

        // A fresh PendingIntent is fetched after the cancel and handed to setRepeating, with the
        // first trigger at the calendar time chosen above.
        pintent = PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Start service using alarm manager
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pintent);
        /*Ends here*/
    }

    /**
     * Handles results of activities started for a result; request code 5 is used by the share
     * chooser in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {

            // The share quest counter is raised whatever the resultCode, so any return from a
            // share target counts; a stored 2 becomes 3.
            case 5:
                int sharecount = PreferenceManager.getQuestShare();
                sharecount = sharecount + 1;
                PreferenceManager.prefs.edit().putInt("quest_share", sharecount).commit();

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // canShow means "go on and show the dialog". The first back press builds it, and later
        // presses reuse it unless it is already up.
        boolean canShow = false;
        try {
            if (exitDialog != null) {
                if (!(isFinishing() || isDestroyed() || exitDialog.isShowing())) {
                    canShow = true;
                }
            } else {
                exitDialog = new Dialog(this, R.style.Theme_Transparent);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(R.layout.alert_exit);
                exitDialog.setCancelable(false);
                exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                canShow = true;
                Log.e("DashBoard", "exitDialog");

                // The native ad is attached only while the dialog is first built here or, later,
                // when an ad arrives while the dialog is showing.
                attachNativeAd(exitDialog);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!canShow) {
            return;
        }

        ConstraintLayout constraintLayout1_Header = (ConstraintLayout) exitDialog.findViewById(R.id.const_header);
        ConstraintLayout constraintLayout1_button_chain = (ConstraintLayout) exitDialog.findViewById(R.id.const_btn_chain1);

        TextView title = (TextView) exitDialog.findViewById(R.id.title);

        TextView message = (TextView) exitDialog.findViewById(R.id.message);
        Button btn1 = (Button) exitDialog.findViewById(R.id.button1);
        Button btn2 = (Button) exitDialog.findViewById(R.id.button2);

        title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn2.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        title.setText(getResources().getString(R.string.exit_game_title));
        message.setText(getResources().getString(R.string.exit_game_msg));

        // Confirm: dismisses the dialog, finishes this activity and slides it out to the right.
        btn1.setOnClickListener((v) -> {
            btn1.startAnimation(clickAlphaAnimation);
            soundManager.playButtonClick();
            PreferenceManager.dismissDialogSafely(exitDialog);
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        });

        // Cancel: only dismisses the dialog and keeps the menu open.
        btn2.setOnClickListener((v) -> {
            btn2.startAnimation(clickAlphaAnimation);
            soundManager.playButtonClick();
            PreferenceManager.dismissDialogSafely(exitDialog);
        });

        PreferenceManager.showDialogSafely(exitDialog);
    }

    /**
     * Routes taps from every registered menu view by comparing the view reference, after a shared
     * debounce, click sound and fade.
     */
    @Override
    public void onClick(View view) {
        // Debounce window of 1200 ms: taps at 5000 ms and then 5800 ms give 800 < 1200, so the
        // second tap is ignored. onResume can push lastClickTime 500 ms into the future to
        // lengthen the window after an ad.
        if (((SystemClock.elapsedRealtime() - lastClickTime) < 1200)) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        view.startAnimation(clickAlphaAnimation);

        // Profile frame, picture and name all open the user's own profile screen.
        if ((view == profileFrame) || view == profileImage || view == profileName) {
            view.startAnimation(clickAlphaAnimation);
            gameState.logSelectContent("DASHBOARD", "ONCLICK", "PROFILEIMAGE");
            soundManager.playButtonClick();
            Intent intent = new Intent(getApplicationContext(), ProfileScreen.class);

            intent.putExtra("MyProfile", true);
            intent.putExtra("FromWhere", false);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

        } else if (view == shareFrame) {

            // Builds a plain text share intent and offers only installed apps whose label matches
            // an entry in gameState.shareTargets, ignoring case.
            if (isNetworkConnected()) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Join me on World's First Classic Cyranix Offline https://play.google.com/store/apps/details?id=com.welritia.callbreakoffline");
                // Lists every activity that can take a plain text send; the loop below keeps the
                // ones named in the configured target list.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, 0);

                List<ResolveInfo> matchingTargets = new ArrayList<ResolveInfo>();
                for (ResolveInfo resolveInfo : resInfoList) {
                    String label = resolveInfo.loadLabel(getPackageManager()).toString();
                    boolean add = false;

                    for (int i = 0; i < gameState.shareTargets.length; i++) {
                        if (gameState.shareTargets[i].equalsIgnoreCase(label)) {
                            add = true;
                            break;
                        }
                    }

                    if (add) {
                        matchingTargets.add(resolveInfo);
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Share Via...");

                ShareTargetAdapter adapter = new ShareTargetAdapter(this, R.layout.adaptershareintent, matchingTargets.toArray());

                // On selection the counter timer starts before the share app launches, so the time
                // spent away is counted from the moment of choice.
                builder.setAdapter(adapter, (dialog, position) -> {
                    ResolveInfo info = (ResolveInfo) adapter.getItem(position);

                    String label = info.activityInfo.loadLabel(getPackageManager()).toString();
                    try {
                        // CounterTask runs every 1000 ms starting after 1 ms, with
                        // gameState.shareCounter reset to 0; onResume cancels this timer once
                        // isShareLaunched is seen.
                        exitTimer = new Timer();
                        gameState.shareCounter = 0;
                        CounterTask exitTimerTask = new CounterTask(this);
                        exitTimer.schedule(exitTimerTask, 1, 1000);

                        this.isShareLaunched = true;
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    try {
                        // Pinning the package sends the intent straight to the chosen app; request
                        // code 5 brings control back to onActivityResult.
                        shareIntent.setPackage(info.activityInfo.packageName);
                        startActivityForResult(shareIntent, 5);
                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }
                });

                // The chooser is not shown once the activity is finishing, since a dialog then has
                // no window to attach to.
                if (!isFinishing()) {
                    builder.create().show();
                }
            } else {
                gameState.showAlertDialog(DashBoard.this, false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
            }
            soundManager.playButtonClick();

        } else if (view == questButton) {
            soundManager.playButtonClick();
            questButton.startAnimation(clickAlphaAnimation);
            // Quest and achievements open the same screen; the boolean quest extra picks which tab
            // it shows.
            Intent intent = new Intent(getApplication(), ActivityQuestAchivement.class);
            intent.putExtra("quest", true);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == achievementButton) {
            soundManager.playButtonClick();
            achievementButton.startAnimation(clickAlphaAnimation);
            Intent intent = new Intent(getApplication(), ActivityQuestAchivement.class);
            intent.putExtra("quest", false);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == chipButton) {
            chipButton.startAnimation(clickAlphaAnimation);
            gameState.logSelectContent("DASHBOARD", "ONCLICK", "CHIPSTORE");
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), Buy_Chips.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == settingButton) {
            settingButton.startAnimation(clickAlphaAnimation);
            gameState.logSelectContent("DASHBOARD", "ONCLICK", "SETTING");
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), SettingScreen.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == rateUsFrame) {
            rateUsFrame.startAnimation(clickAlphaAnimation);
            gameState.logSelectContent("DASHBOARD", "ONCLICK", "RATE_US");
            soundManager.playButtonClick();
            openStoreListing();
        } else if (view == playNormalButton) {
            // Play now picks a bet stake from the chip balance, stores it in gameState.bootAmount
            // and starts a game, or shows the no-chips dialog when nothing is affordable.
            gameState.logSelectContent("DASHBOARD", "ONCLICK", "PLAY NOW OPTION");
            soundManager.playButtonClick();
            playNormalButton.startAnimation(clickAlphaAnimation);

            long currentChips = PreferenceManager.getChips();
            long selectedBet = 0;
            String optionText = "";

            long chips = PreferenceManager.getChips();

            // Each tier is scanned from its largest stake down, taking the first stake whose
            // triple fits the balance; only the inner loop breaks, so later tiers overwrite
            // earlier picks. With a tier of 100, 500 and 1000 and 1600 chips, 1000 needs 3000 and
            // fails, and 500 needs 1500 and is taken.
            for (int i = 0; i < gameState.betAmounts.length; i++) {
                for (int j = gameState.betAmounts[i].length - 1; j >= 0; j--) {
                    if ((gameState.betAmounts[i][j] * 3) <= chips) {
                        selectedBet = gameState.betAmounts[i][j];
                        optionText = gameState.betNames[i];
                        break;
                    }
                }
            }

            // Fallback when no stake passes the triple rule: a balance of at least the first stake
            // of the first tier still plays at that stake. With a first stake of 100 and 250
            // chips, 300 > 250 fails above but 250 >= 100 passes here.
            if (selectedBet == 0 && chips >= gameState.betAmounts[0][0]) {
                selectedBet = gameState.betAmounts[0][0];
                optionText = gameState.betNames[0];
            }

            if (selectedBet > 0) {
                gameState.bootAmount = selectedBet;
                startActivity(new Intent(getApplicationContext(), PlayingActivity.class));
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            } else {
                showNoChipsDialog();
            }
        } else if (view == playOnTableButton) {
            playOnTableButton.startAnimation(clickAlphaAnimation);
            gameState.logSelectContent("DASHBOARD", "ONCLICK", "PlayOnTable");
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), PlayOnTable.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == howToPlayButton) {
            howToPlayButton.startAnimation(clickAlphaAnimation);
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), HowToPlayScreen.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == videoIconCircle || view == videoText) {
            // Video reward tap: starts an ad load if none is flagged, shows the loading dialog,
            // and if an ad is flagged shows it at once and closes the dialog; otherwise the dialog
            // stays up until cancelled.
            gameState.logSelectContent("DASHBOARD", "ONCLICK", "VideoADs");
            gameState.logEvent("  Watch Video", "Dashboard Screen Video");
            soundManager.playButtonClick();

            if (rewardedAdManager != null && !rewardedAdManager.isLoading) {
                rewardedAdManager.loadAd();
            }
            isWatchingVideo = true;

            showVideoLoadingDialog(this);
            if (rewardedAdManager != null && rewardedAdManager.isLoading) {
                Log.e("watchnow ", ">>>>>>>> aaaaaaaaaaaaa   isFromFreeChips >>>>>>>>>");
                gameState.isFromFreeChips = true;

                rewardedAdManager.showAd();
                isWatchingVideo = false;
                dismissVideoLoadingDialog();
            }
        }
    }

    /**
     * Builds the menu: ad loader, analytics, asset checks, fonts and views, then the message
     * handler, frame animation, daily bonus and quest bookkeeping, the rewarded ad, the update
     * prompt and remote config. gameState.initialize must run before the scaleHeight and
     * scaleWidth calls below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dash_board);

        chipAnimation = new AnimationDrawable();

        // The native ad loader reports to onUnifiedNativeAdLoaded on this activity, which stores
        // the ad for the exit dialog.
        AdLoader.Builder builder = new AdLoader.Builder(DashBoard.this, getResources().getString(R.string.native_ad_id));
        adLoader = builder.forUnifiedNativeAd(this).build();

        if (adLoader != null && !adLoader.isLoading()) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }


        gameState.analytics = FirebaseAnalytics.getInstance(this);

        String jsonDaily = null;
        // Reads the whole daily quest asset in one read sized by available(); failures are only
        // logged and leave the string null.
        try {
            InputStream is = getAssets().open("quest_daily.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonDaily = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Parsing checks that the daily quest asset holds a JSON array; a null or malformed string
        // is caught and logged, and the parsed array is not kept.
        try {
            JSONArray jsonArray = new JSONArray(jsonDaily);
            jsonArray.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("QuestDaily", "111");
        } catch (Exception e) {
            Log.e("QuestDaily", "222");
            e.printStackTrace();
        }

        String jsonLifetime = null;
        try {
            InputStream is = getAssets().open("quest_lifetime.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            jsonLifetime = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Same check for the lifetime quest asset; nothing from the parsed array is stored.
        try {
            JSONArray jsonArray = new JSONArray(jsonLifetime);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        appContext = this;

        PreferenceManager.prefs.getString("ID", "");
        // Profile images load with no memory or disk cache and fade in over 1000 ms, so a changed
        // picture file is read fresh each time.
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        displayBuilder.cacheInMemory(false);
        displayBuilder.cacheOnDisk(false);
        displayBuilder.displayer(new FadeInBitmapDisplayer(1000));
        imageLoaderOptions = displayBuilder.build();


        /*Initialize game config object*/
        gameState.initialize(this);
        // The font is created once and kept in the static AppFonts.typeface, so later instances
        // reuse it instead of loading the asset again.
        AssetManager assets = getApplicationContext().getApplicationContext().getAssets();
        if (AppFonts.typeface == null) {
            AppFonts.typeface = Typeface.createFromAsset(assets, "fonts/PoetsenOne-Regular.ttf");
        }

        gameState.typeface = AppFonts.typeface;

        // SoundManager is fetched with the application context; onDestroy releases its static pool
        // and music player.
        soundManager = SoundManager.getInstance(getApplicationContext());

        /* Links to UI Components */

        tooltipAnimationText = (TextView) findViewById(R.id.txttooltipanimation);

        tooltipTwoText = (TextView) findViewById(R.id.txttooltip2);

        shareText = (TextView) findViewById(R.id.txtShare);
        rateUsText = (TextView) findViewById(R.id.txtRateUs);

        shareFrame = (ImageView) findViewById(R.id.ShareFrame);
        rateUsFrame = (ImageView) findViewById(R.id.rateUsFrame);

        shareFrame.setOnClickListener(this);
        rateUsFrame.setOnClickListener(this);

        profileFrame = (ImageView) findViewById(R.id.profile_frame);
        profileName = (TextView) findViewById(R.id.profile_name);
        profileImage = (ImageView) findViewById(R.id.profile_image);
        profileImage.setVisibility(View.VISIBLE);
        chipsFrame = (FrameLayout) findViewById(R.id.chips_frame);
        chipButton = (TextView) findViewById(R.id.chip_btn);
        settingButton = (ImageView) findViewById(R.id.setting_btn);

        questButton = (ImageView) findViewById(R.id.btn_quest);
        achievementButton = (ImageView) findViewById(R.id.btn_achievement);

        playNormalButton = (ImageView) findViewById(R.id.play_normal);
        playOnTableButton = (ImageView) findViewById(R.id.play_on_table);
        howToPlayButton = (ImageView) findViewById(R.id.iv_howtoplay);
        videoIconCircle = (ImageView) findViewById(R.id.video_iconcircle);
        videoText = (TextView) findViewById(R.id.video_text);
        videoIcon = (ImageView) findViewById(R.id.video_icon);

        videoIconCircle.setOnClickListener(this);
        videoText.setOnClickListener(this);


        versionText = (TextView) findViewById(R.id.version);

        versionText.setText(gameState.versionName);

        tooltipAnimationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(25.0f));
        tooltipAnimationText.setTypeface(AppFonts.typeface);

        tooltipTwoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(25.0f));
        tooltipTwoText.setTypeface(AppFonts.typeface);

        profileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(32.0f));
        videoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleWidth(25.0f));
        videoText.setTypeface(AppFonts.typeface);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(25.0f));

        shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(22.0f));
        shareText.setTypeface(AppFonts.typeface);
        rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(22.0f));
        rateUsText.setTypeface(AppFonts.typeface);

        profileName.setTypeface(AppFonts.typeface);
        chipButton.setTypeface(AppFonts.typeface);
        versionText.setTypeface(AppFonts.typeface);

        profileFrame.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        profileName.setOnClickListener(this);
        chipButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        questButton.setOnClickListener(this);
        achievementButton.setOnClickListener(this);
        playNormalButton.setOnClickListener(this);
        playOnTableButton.setOnClickListener(this);

        howToPlayButton.setOnClickListener(this);
        // Chips and profile are drawn once here; onResume draws them again each time the screen
        // returns.
        loadProfileImage();

        chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));

        // Loaded animations are kept only as locals in this method.
        Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.magic_box_shake);
        Animation magicFloatAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.special_anim);
        Animation shake_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);

        //Creating main handler
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // This handler replaces any earlier one. Other screens reach this activity by sending the
        // numeric codes below through uiHandler or gameState.handler.
        uiHandler = new Handler(msg -> {


            // Daily bonus collected: records today's date on a background thread, shows the
            // collected amount from msg.obj, which must be a Long, and replaces the 13:00 reminder
            // alarm.
            if (msg.what == 7777) {

                // The date entry written by this task is what the slot scan in onCreate matches to
                // decide that today's bonus was already taken.
                BonusDateTask bonusDateTask = new BonusDateTask();
                bonusDateTask.execute();
                long chips = (long) msg.obj;

                showAlertDialog("You have collected " + PreferenceManager.formatCompact(chips) + " Chips.\n Come Back Tomorrow for More..!", getString(R.string.daily_bonus_title));

                // The alarm with request code 13 is cancelled here and then set again by
                // scheduleDailyNotification.
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, 13);
                calendar.set(Calendar.MINUTE, 00);

                Intent intent = new Intent(this, NotifyUser.class);

                PendingIntent pintent = PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                boolean alarmExist = (PendingIntent.getBroadcast(this, 13, intent, PendingIntent.FLAG_NO_CREATE) != null);
                if (alarmExist) {
                    alarmManager.cancel(pintent);
                }
                scheduleDailyNotification();

            } else if (msg.what == 10034) {
                // Status 0 opens the free chips dialog without filling in the reward text.
                showFreeChipsDialog("", 0);
            } else if (msg.what == 1033) {
                // Redraws chip count, profile image and coverBitmap.
                refreshChipDisplay();
            } else if (msg.what == 65) {
                // Shows the buy-chips prompt backed by outOfChipsDialog.
                showNoChipsDialog();
            } else if (msg.what == 1022) {

                // Applies a profile response: when err is false, fields from data are written one
                // by one to preferences, then the menu is started again. A missing required key
                // throws and is caught, but every write made before it stays.
                try {
                    JSONObject jsonUserProfileData = new JSONObject(msg.obj.toString());

                    boolean hasError = jsonUserProfileData.getBoolean("err");
                    if (hasError == false) {
                        JSONObject jsonData = jsonUserProfileData.getJSONObject("data");

                        PreferenceManager.setUserPicture(PreferenceManager.toAbsoluteUrl(jsonData.getString("pp")));
                        PreferenceManager.setUserName(jsonData.getString("un"));
                        String _id = jsonData.getString("_id");
                        PreferenceManager.prefs.edit().putString("ID", _id).commit();
                        PreferenceManager.setChips(jsonData.getLong("chips"));
                        String reference_cod = jsonData.getString("rfc");
                        PreferenceManager.prefs.edit().putString("REFERENCE_CODE", reference_cod).commit();
                        int level = jsonData.getInt("level");
                        PreferenceManager.prefs.edit().putInt("LEVEL", level).commit();
                        String levelName = jsonData.getString("l_name");
                        PreferenceManager.prefs.edit().putString("LEVEL_NAME", levelName).commit();
                        int lp = jsonData.getInt("l_p");
                        PreferenceManager.prefs.edit().putInt("LEVEL_PROGRESS", lp).commit();

                        String reference_link = jsonData.getString("rfl");
                        PreferenceManager.prefs.edit().putString("REFERENCE_LINK", reference_link).commit();

                        // uin, chellange and vtr are optional and checked with has; a chellange of
                        // 1 stores true and any other number false.
                        if (jsonData.has("uin")) {
                            String USER_UNIQUE_ID = jsonData.getString("uin");
                            PreferenceManager.prefs.edit().putString("USER_UNIQUE_ID", USER_UNIQUE_ID).commit();
                            PreferenceManager.prefs.getString("USER_UNIQUE_ID", "");
                        }
                        if (jsonData.has("chellange")) {
                            int chellange = jsonData.getInt("chellange");
                            if (chellange == 1) {
                                PreferenceManager.prefs.edit().putBoolean("CHALLANGE", true).commit();
                            } else {
                                PreferenceManager.prefs.edit().putBoolean("CHALLANGE", false).commit();
                            }
                        }
                        if (jsonData.has("vtr")) {
                            int vtr = jsonData.getInt("vtr");

                            gameState.videoTimes = vtr;

                        }


                        // vi, su and noti are required; for each, 1 turns the setting on and any
                        // other number turns it off.
                        int vi = jsonData.getInt("vi");

                        if (vi == 1) {
                            PreferenceManager.setVibrate(true);
                        } else {
                            PreferenceManager.setVibrate(false);
                        }

                        int su = jsonData.getInt("su");

                        if (su == 1) {
                            PreferenceManager.setSound(true);
                        } else {
                            PreferenceManager.setSound(false);
                        }

                        int noti = jsonData.getInt("noti");

                        if (noti == 1) {
                            PreferenceManager.setPushNoti(true);
                        } else {
                            PreferenceManager.setPushNoti(false);
                        }

                        // Starts a new menu instance after the profile is stored, so the fresh
                        // values are drawn by onCreate.
                        Intent intent = new Intent(getApplicationContext(), DashBoard.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (msg.what == 2033) {
                // Passes a 2009 message on to the chip store's handler when it exists, then shows
                // a connection lost alert here.
                if (Buy_Chips.resultHandler != null) {
                    Buy_Chips.resultHandler.sendEmptyMessage(2009);
                }
                showAlertDialog("Connection Lost", "Alert");

            } else if (msg.what == 2042) {
                // Tells the user about a turn time-out in a plain alert.
                showAlertDialog("You missed your turn twice! \n Don't forget to take your turn next time.", "Time out");

            } else if (msg.what == 1018) {

                // Stores deck and mode from the JSON in msg.obj; a parse error is logged and the
                // menu is still brought to the front below.
                try {
                    JSONObject res = new JSONObject(msg.obj.toString());

                    gameState.deckType = res.getInt("deck");
                    gameState.gameMode = res.getString("mode");

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // CLEAR_TOP with REORDER_TO_FRONT brings an existing menu forward rather than
                // stacking another copy.
                Intent dashIntent = new Intent(getApplicationContext(), DashBoard.class);
                dashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(dashIntent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);


            } else if (msg.what == 1023) {

                // Opens the user's profile screen with the raw response passed along in the DATA
                // extra.
                Intent intent = new Intent(getApplicationContext(), ProfileScreen.class);
                intent.putExtra("DATA", msg.obj.toString());
                intent.putExtra("MyProfile", true);
                intent.putExtra("FromWhere", false);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);


            } else if (msg.what == 1053) {
                // Redraws only the chip label from the stored balance.
                chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));
            } else if (msg.what == 2009) {
                // Only arg1 equal to 2 opens the no-chips dialog; other arg1 values are ignored.
                if (msg.arg1 == 2) {
                    runOnUiThread(() -> {
                        showNoChipsDialog();
                    });
                }

            } else if (msg.what == 1061) {

                // Stores level progress l_p from data and redraws chips and profile; a missing key
                // skips the redraw through the catch.
                try {
                    JSONObject jsonData = new JSONObject(msg.obj.toString()).getJSONObject("data");

                    int levelPogress = jsonData.getInt("l_p");
                    PreferenceManager.prefs.edit().putInt("LEVEL_PROGRESS", levelPogress).commit();

                    if (new JSONObject(msg.obj.toString()).getJSONObject("data").getInt("lc") == 1) {
                        runOnUiThread(() -> {
                        });
                    }
                    chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));
                    loadProfileImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 1078) {
                // When err is true the server's title and msg are shown in the reusable message
                // dialog; a successful response reads the bonus but does not change any state.
                try {
                    JSONObject resObject = new JSONObject(msg.obj.toString());
                    boolean errorKey = false;
                    errorKey = resObject.getBoolean("err");
                    if (errorKey == false) {
                        JSONObject dataObject = resObject.getJSONObject("data");

                        int bonus = dataObject.getInt("bonus");


                    } else {
                        String message = resObject.getString("msg");
                        String title = resObject.getString("title");
                        showSimpleDialog(title, message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (msg.what == 3051) {
                // Opens the chipsDialog variant of the out-of-chips prompt.
                showOutOfChipsDialog();
            } else if (msg.what == 6018) {

                // The banner display request is sent only while online, isPaused is set and ads
                // are enabled; its JSON reply goes to ConfigResponseHandler.
                if (isNetworkConnected() == true && isPaused && PreferenceManager.isShowAd()) {

                    try {
                        PreferenceManager.prefs.edit().putInt("EXIT_GAME_BANNER", 0).commit();

                        String url = getString(R.string.server_base_url) + "offlinetrack?det=android&game_name=cyranix&action=display";

                        ANRequest.GetRequestBuilder input = new ANRequest.GetRequestBuilder(url);

                        input.setTag("test");
                        input.setPriority(Priority.MEDIUM);

                        ANRequest volleyReq = input.build();

                        volleyReq.getAsJSONObject(new ConfigResponseHandler(this));

                        gameState.logEvent("  Marketing Banner", "Banner Open");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The GameExit counter is set back to 0 once it has reached 8 or more.
                if (PreferenceManager.prefs.getLong("GameExit", 0) >= 8) {

                    PreferenceManager.prefs.edit().putLong("GameExit", 0).commit();
                }

                try {

                    Log.e("remove_karvi_add_ne", "      " + PreferenceManager.prefs.getBoolean("removeAdPurchased", false) + "    &   " + PreferenceManager.isRestoreBtnClicked());

                    long lastAwardTimestamp = gameState.lastTimestamp;
                    long oldChips = PreferenceManager.getChips();
                    long pendingChips = gameState.pendingChipReward;
                    // The pending reward is cleared as it is applied, so the same amount cannot be
                    // applied twice.
                    gameState.pendingChipReward = 0;
                    // Pending reward credit: 500 chips with 200 pending are stored as 700, and the
                    // pending value was already set to 0 just before.
                    PreferenceManager.setChips(oldChips + pendingChips);

                    // The out-of-chips prompt follows the credit when another screen raised
                    // showOutOfChipsPending.
                    if (gameState.showOutOfChipsPending) {
                        showOutOfChipsDialog();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (msg.what == 3052) {
                // Claimed-chips notice: msg.obj holds the amount as text and is shown with
                // thousands separators in the reusable claimedDialog.
                final String chips = msg.obj.toString();

                boolean isValidShowMessage = true;

                // Same gate as the other reused dialogs: a finishing activity or a dialog already
                // showing skips the notice.
                try {
                    if (claimedDialog != null) {
                        if (isFinishing() || isDestroyed() || claimedDialog.isShowing()) {
                            isValidShowMessage = false;
                        }
                    } else {
                        claimedDialog = new Dialog(this, R.style.Theme_Transparent);
                        claimedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        claimedDialog.setContentView(R.layout.alert_dialog);
                        claimedDialog.setCancelable(false);
                        claimedDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isValidShowMessage = false;
                }

                if (!isValidShowMessage) {
                    // Returning from the callback here ends this message early; false still lets
                    // the Handler's own handleMessage run.
                    return false;
                }

                ConstraintLayout constraintLayout1_Header = (ConstraintLayout) claimedDialog.findViewById(R.id.const_header);
                ConstraintLayout constraintLayout_button_chain = (ConstraintLayout) claimedDialog.findViewById(R.id.const_btn_chain1);

                TextView title = (TextView) claimedDialog.findViewById(R.id.title);
                ImageView line = (ImageView) claimedDialog.findViewById(R.id.line);
                TextView message = (TextView) claimedDialog.findViewById(R.id.message);
                Button btn1 = (Button) claimedDialog.findViewById(R.id.button1);

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(35.0f));
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
                btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));

                title.setTypeface(AppFonts.typeface, Typeface.BOLD);
                message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
                btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);

                title.setText(getResources().getString(R.string.claimed_title));

                btn1.setText(getResources().getString(R.string.ok_button));
                Log.e(">>>>>>>>>>>>>>", "PreferenceManager.GetNumberFormat(chips)chips" + chips);

                message.setText(String.format("%s Chips added to your account.", PreferenceManager.formatWithCommas(chips)));

                /* Setting parameters */
                int button_width = (gameState.screenWidth * 180) / 1280;
                // Narrower button than the out-of-chips dialog: 180 / 1280 of the width, so 270 px
                // on a 1920 px wide screen.
                int button_height = (gameState.screenHeight * 80) / 720;

                ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) constraintLayout1_Header.getLayoutParams();
                lp_header.topMargin = gameState.scaleHeight(20);
                constraintLayout1_Header.setLayoutParams(lp_header);

                ConstraintLayout.LayoutParams lp_chainbutton = (ConstraintLayout.LayoutParams) constraintLayout_button_chain.getLayoutParams();
                lp_chainbutton.topMargin = gameState.scaleHeight(40);
                lp_chainbutton.bottomMargin = gameState.scaleHeight(30);
                constraintLayout_button_chain.setLayoutParams(lp_chainbutton);

                ConstraintLayout.LayoutParams lp_title = (ConstraintLayout.LayoutParams) title.getLayoutParams();
                lp_title.topMargin = gameState.scaleHeight(10);
                title.setLayoutParams(lp_title);

                ConstraintLayout.LayoutParams lp_line = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                lp_line.height = gameState.scaleHeight(30);
                lp_line.leftMargin = gameState.scaleWidth(40);
                lp_line.rightMargin = gameState.scaleWidth(40);
                line.setLayoutParams(lp_line);

                ConstraintLayout.LayoutParams lp_message = (ConstraintLayout.LayoutParams) message.getLayoutParams();
                lp_message.leftMargin = gameState.scaleWidth(60);
                lp_message.rightMargin = gameState.scaleWidth(60);
                lp_message.topMargin = (gameState.screenHeight * 40) / 720;
                message.setLayoutParams(lp_message);

                ConstraintLayout.LayoutParams lp_btn1 = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
                lp_btn1.width = button_width;
                lp_btn1.height = button_height;
                lp_btn1.rightMargin = gameState.scaleWidth(20);
                btn1.setLayoutParams(lp_btn1);


                /*End*/

                btn1.setOnClickListener((v) -> {
                    // The OK button only dismisses, and only while the dialog is up.
                    soundManager.playButtonClick();
                    if (claimedDialog != null && claimedDialog.isShowing()) {
                        PreferenceManager.dismissDialogSafely(claimedDialog);
                    }
                });

                // The isShowing check keeps a second show call off a dialog that is already
                // displayed.
                if (claimedDialog != null && !claimedDialog.isShowing()) {
                    PreferenceManager.showDialogSafely(claimedDialog);
                }

            } else if (msg.what == 3053) {
                // Marks that a bonus video is wanted, then shows the rewarded ad or a not-loaded
                // or no-internet message.
                isBonusWatchPending = true;
                showVideoReward();
            } else if (msg.what == 3057) {
                // Same as the branch above with the reward flag set instead of the bonus flag.
                isRewardWatchPending = true;
                showVideoReward();
            } else if (msg.what == 1080) {
                // Credits the configured video reward and shows the free chips dialog with that
                // amount.
                addChipsAndNotify(gameState.videoReward, "Reward Bonus");
            }
            // Returning false lets the Handler also run its default handleMessage after every
            // branch above.
            return false;
        });

        // The interstitial manager is static so other screens can show ads through it;
        // DashBoardHolder receives its callbacks with this activity.
        interstitialAdManager = new InterstitialAdManager(this, new DashBoardHolder(this));

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        try {
            // Reads the installed version name for the version label; the update check further
            // down reads it again.
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            gameState.versionName = packInfo.versionName;
            versionText.setText(String.format("%s", packInfo.versionName));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Six frames looked up by the names chips1 to chips6, each held for 300 ms, make a loop of
        // 1.8 s on the video button background.
        for (int frame = 1; frame <= 6; frame++) {
            int id = getResources().getIdentifier("chips" + frame, "drawable", getPackageName());
            chipAnimation.addFrame(getResources().getDrawable(id), 300);
        }

        chipAnimation.setOneShot(false);
        videoIconCircle.setBackground(chipAnimation);

        // start is posted to the view's queue so it runs after the rest of onCreate, once the
        // background is set on the view.
        videoIconCircle.post(new Runnable() {
            public void run() {
                chipAnimation.start();
            }

        });

        // All five path views start from the same point and receive the screen size from
        // gameState.
        topPoint = new Point(300, 1000);
        secondPoint = new Point(300, 1000);
        thirdPoint = new Point(300, 1000);
        fourthPoint = new Point(300, 1000);
        fifthPoint = new Point(300, 1000);

        FirstPathView firstObject = new FirstPathView(getApplicationContext(), topPoint, gameState.screenWidth, gameState.screenHeight);

        SecondPathView secondObject = new SecondPathView(getApplicationContext(), secondPoint, gameState.screenWidth, gameState.screenHeight);

        ThirdPathView thirdObject = new ThirdPathView(getApplicationContext(), thirdPoint, gameState.screenWidth, gameState.screenHeight);

        FourthPathView fourthObject = new FourthPathView(getApplicationContext(), fourthPoint, gameState.screenWidth, gameState.screenHeight);

        FifthPathView fifthObject = new FifthPathView(getApplicationContext(), fifthPoint, gameState.screenWidth, gameState.screenHeight);


        // A DB extra in the starting intent is sent on to uiHandler as message 1031 with the extra
        // as its object.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            if (extra.containsKey("DB")) {
                Message msg = new Message();
                msg.what = 1031;
                msg.obj = extra.get("DB");
                uiHandler.sendMessage(msg);
            }
        }

        // The first-win counter is set back to 0 on every menu creation.
        PreferenceManager.prefs.edit().putLong("GameWonFirstTimeCount", 0).commit();

        // Loads every stored bonus date entry; the slot scan below compares them with today.
        dailyBonusManager = new DailyBonusManager(getApplicationContext());
        dailyBonusList = dailyBonusManager.getAllEntries();

        gameState.dayIndex = PreferenceManager.getDbCount();

        java.util.Calendar cal = java.util.Calendar.getInstance();

        // Today's date fields are stored in gameState so the scan below and recordBonusDate use
        // the same values.
        gameState.day = cal.get(java.util.Calendar.DATE);
        gameState.month = cal.get(java.util.Calendar.MONTH) + 1;                // 0-11 so 1 needs to be added
        gameState.year = cal.get(java.util.Calendar.YEAR);
        gameState.dayOfYear = cal.get(java.util.Calendar.DAY_OF_YEAR);

        // The first launch stores today's day of year and year as the install day and year.
        if (PreferenceManager.getInstallDay() == 0) {
            PreferenceManager.prefs.edit().putInt("INSTALL_DAY", gameState.dayOfYear).commit();
            PreferenceManager.prefs.edit().putInt("INSTALL_YEAR", gameState.year).commit();
        }


        int currentDayOfYear = (gameState.dayOfYear);

        int installDay = PreferenceManager.getInstallDay();
        int installYear = PreferenceManager.getInstallYear();
        boolean allowCollection = false;

        // Collection is allowed in any year after the install year, or in the install year on or
        // after the install day. With install day 300, day 10 of the next year passes because the
        // year differs, while day 250 of the install year fails.
        if (gameState.year >= PreferenceManager.getInstallYear()) {
            if (gameState.year != PreferenceManager.getInstallYear() || gameState.dayOfYear >= PreferenceManager.getInstallDay()) {
                allowCollection = true;
            }
        }

        // isSlotObtained becomes 1 when today already has a stored bonus entry, or when collection
        // is not allowed; either way the daily bonus screen is not launched for a new day.
        int isSlotObtained = 0;
        if (allowCollection) {
            if (dailyBonusList.size() > 0) {
                for (int count = 0; count < dailyBonusList.size(); count++) {
                    // Entry values are stored as text, so each is parsed back; a missing key makes
                    // valueOf throw, and nothing here catches it.
                    int dayOfMonth = Integer.valueOf(dailyBonusList.get(count).get(gameState.dateSuffix));
                    int monthValue = Integer.valueOf(dailyBonusList.get(count).get(gameState.monthSuffix));
                    int yearValue = Integer.valueOf(dailyBonusList.get(count).get(gameState.yearSuffix));
                    int dayOfYear = Integer.valueOf(dailyBonusList.get(count).get(gameState.daySuffix));

                    // A slot is taken only if a stored entry matches today on all four date
                    // fields. recordBonusDate writes that entry after the bonus is collected.
                    if (gameState.day == dayOfMonth && gameState.month == monthValue && gameState.year == yearValue && gameState.dayOfYear == dayOfYear) {
                        isSlotObtained = 1;
                        break;
                    }
                }
            }
        } else {
            isSlotObtained = 1;
        }

        // On a first run with no stored bonus day, today is recorded as collected, so the new-day
        // branch below does not open the bonus screen on install day.
        if (PreferenceManager.getDbDate() == 0) {
            PreferenceManager.setDbDate(gameState.day);
            PreferenceManager.setDbCollected(true);

            scheduleDailyNotification();

        }

        PreferenceManager.getDbDate();
        PreferenceManager.prefs.getBoolean("SetDBcollected", false);
        cal.get(java.util.Calendar.DATE);

        // When the date differs from the one stored, counters are copied into their today keys,
        // the four claim flags are zeroed and the reminder is set again. A stored quest_share of 7
        // becomes quest_share_today 7.
        if (gameState.day != PreferenceManager.getDate()) {
            int date = gameState.day;
            PreferenceManager.prefs.edit().putInt("DATE", date).commit();

            int DSG_Collect_pending = 0;
            PreferenceManager.setPlayingBonusCollectCount(DSG_Collect_pending);

            int quest_won_today = PreferenceManager.getQuestWonGame();
            PreferenceManager.prefs.edit().putInt("quest_won_today", quest_won_today).commit();

            int quest_offerwall_today = PreferenceManager.prefs.getInt("quest_offerwall", 0);
            PreferenceManager.prefs.edit().putInt("quest_offerwall_today", quest_offerwall_today).commit();

            int quest_watchvideo_today = PreferenceManager.getQuestWatchVideo();
            PreferenceManager.prefs.edit().putInt("quest_watchvideo_today", quest_watchvideo_today).commit();

            int quest_share_today = PreferenceManager.getQuestShare();
            PreferenceManager.prefs.edit().putInt("quest_share_today", quest_share_today).commit();

            // The four claim counters start each new day at 0.
            int quest_won_calim_today = 0;
            PreferenceManager.prefs.edit().putInt("quest_won_calim_today", quest_won_calim_today).commit();

            int quest_offer_calim_today = 0;
            PreferenceManager.prefs.edit().putInt("quest_offer_calim_today", quest_offer_calim_today).commit();

            int quest_video_calim_today = 0;
            PreferenceManager.prefs.edit().putInt("quest_video_calim_today", quest_video_calim_today).commit();

            int quest_share_calim_today = 0;
            PreferenceManager.prefs.edit().putInt("quest_share_calim_today", quest_share_calim_today).commit();

            scheduleDailyNotification();
        }

        // A new bonus day with no stored entry opens the bonus screen with 0 pending chips;
        // otherwise an uncollected bonus flag reopens it with the stored PendingChips.
        if (gameState.day != PreferenceManager.getDbDate() && isSlotObtained == 0) {
            launchDailyBonus(0);
        } else if (!PreferenceManager.prefs.getBoolean("SetDBcollected", false)) {
            launchDailyBonus(1);
        }
        /*Initialize AdMob*/
        DashBoardListener adListener = new DashBoardListener(this);
        // The rewarded ad manager is static and rebuilt on each creation; DashBoardListener
        // receives its ad events with this activity.
        DashBoard.rewardedAdManager = new RewardedAdManager(this.getApplicationContext(), this.getString(R.string.app_id), this.getString(R.string.reward_id), adListener);

        if (DashBoard.rewardedAdManager != null && !rewardedAdManager.isLoading) {
            Log.e("oncreat", "   video lode  ");
            DashBoard.rewardedAdManager.loadAd();
        }


        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            gameState.versionName = pInfo.versionName;
            versionText.setText(gameState.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // chipAmounts has four entries, so gameState.chipIndex outside 0 to 3 throws here.
        int chipAmount = chipAmounts[gameState.chipIndex];
        // Both play buttons get a +20 offset on every colour channel from tintFilter.
        playNormalButton.setColorFilter(tintFilter(20));

        playOnTableButton.setColorFilter(tintFilter(20));


        // Ads stay on unless both the removal purchase flag and the restore flag are set.
        boolean showAd = true;
        if (PreferenceManager.prefs.getBoolean("removeAdPurchased", false) == true && PreferenceManager.isRestoreBtnClicked()) {
            showAd = false;
        }

        if (gameState.showRemoveAds && showAd && !PreferenceManager.isRestoreBtnClicked()) {

            PreferenceManager.nextAd();

        }
        Log.e("initAdmob", ">>>>>>>>>initAdmob>>>>>>");


        numberLabels = new String[5];
        numberLabels[0] = "0";
        numberLabels[1] = "1";
        numberLabels[2] = "2";
        numberLabels[3] = "3";
        numberLabels[4] = "4";

        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = null;
        if (pinfo != null) {
            versionName = pinfo.versionName;
        }


        if (versionName != null) {

            Log.e("MANDATORY", " check Update  " + PreferenceManager.prefs.getString("Version", "1.0") + "  &&&  " + PreferenceManager.prefs.getInt("fdownload", 0));
            // Versions are compared as integers after removing the dots: a stored 1.2.5 becomes
            // 125 and an installed 1.2.4 becomes 124, so the update dialog opens. Both strings
            // must hold only digits and dots, or parseInt throws.
            if (Integer.parseInt(PreferenceManager.prefs.getString("Version", "1.0").replace(".", "")) > Integer.parseInt(versionName.replace(".", ""))) {
                boolean isUpdateMandatory = false;
                int fdownload = PreferenceManager.prefs.getInt("fdownload", 0);
                // fdownload equal to 1 makes the update mandatory, which hides the cancel button
                // so the dialog can only be left by updating.
                if (fdownload == 1) {
                    isUpdateMandatory = true;
                }

                Log.e("MANDATORY", " apk update in dialoge  ");
                // Show Update Dialog Here
                if (updateDialog == null) {

                    // The update dialog is built once and then reused; it is not cancellable, so
                    // back does not close it.
                    updateDialog = new Dialog(this, R.style.Theme_Transparent);
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    updateDialog.setContentView(R.layout.alert_dialog);
                    updateDialog.setCancelable(false);
                    updateDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                }

                ConstraintLayout constraintLayout1_Header = (ConstraintLayout) updateDialog.findViewById(R.id.const_header);
                ConstraintLayout constraintLayout_button_chain = (ConstraintLayout) updateDialog.findViewById(R.id.const_btn_chain1);

                TextView title = (TextView) updateDialog.findViewById(R.id.title);
                ImageView line = (ImageView) updateDialog.findViewById(R.id.line);
                TextView message = (TextView) updateDialog.findViewById(R.id.message);
                Button btn1 = (Button) updateDialog.findViewById(R.id.button1);
                Button btn2 = (Button) updateDialog.findViewById(R.id.button2);

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(40.0f));
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
                btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(35.0f));

                btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
                title.setTypeface(AppFonts.typeface, Typeface.BOLD);
                message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
                btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
                btn2.setTypeface(AppFonts.typeface, Typeface.NORMAL);

                if (isUpdateMandatory) {
                    title.setText("Mandatory Update");
                    btn2.setVisibility(View.GONE);
                    message.setText("A mandatory updated version of this app is available. \n Please, update app to new version to continue.");
                    btn1.setText("Update");
                } else {
                    title.setText("Update Available");
                    btn2.setVisibility(View.VISIBLE);
                    message.setText("An updated version of this app is available.\n Would you like to update?");
                    btn1.setText("Update");

                    btn2.setText("Cancel");

                    btn2.setBackground(getResources().getDrawable(R.drawable.btn_exit));
                }


                /* Setting parameters */
                int button_width = (gameState.screenWidth * 220) / 1280;
                // Update buttons are 220 / 1280 of the width wide, so 330 px on a 1920 px wide
                // screen.
                int button_height = (gameState.screenHeight * 80) / 720;

                ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) constraintLayout1_Header.getLayoutParams();
                lp_header.topMargin = gameState.scaleHeight(20);
                constraintLayout1_Header.setLayoutParams(lp_header);

                ConstraintLayout.LayoutParams lp_chainbutton = (ConstraintLayout.LayoutParams) constraintLayout_button_chain.getLayoutParams();
                lp_chainbutton.topMargin = gameState.scaleHeight(40);
                lp_chainbutton.bottomMargin = gameState.scaleHeight(30);
                constraintLayout_button_chain.setLayoutParams(lp_chainbutton);

                ConstraintLayout.LayoutParams lp_title = (ConstraintLayout.LayoutParams) title.getLayoutParams();
                lp_title.topMargin = gameState.scaleHeight(20);
                title.setLayoutParams(lp_title);


                ConstraintLayout.LayoutParams lp_line = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                lp_line.height = gameState.scaleHeight(30);
                lp_line.leftMargin = gameState.scaleWidth(40);
                lp_line.rightMargin = gameState.scaleWidth(40);
                lp_line.topMargin = gameState.scaleHeight(5);
                line.setLayoutParams(lp_line);

                ConstraintLayout.LayoutParams lp_message = (ConstraintLayout.LayoutParams) message.getLayoutParams();
                lp_message.leftMargin = gameState.scaleWidth(60);
                lp_message.rightMargin = gameState.scaleWidth(60);
                lp_message.topMargin = (gameState.screenHeight * 40) / 720;
                message.setLayoutParams(lp_message);

                ConstraintLayout.LayoutParams lp_btn1 = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
                lp_btn1.width = button_width;
                lp_btn1.height = button_height;
                lp_btn1.rightMargin = gameState.scaleWidth(20);
                btn1.setLayoutParams(lp_btn1);

                ConstraintLayout.LayoutParams lp_btn2 = (ConstraintLayout.LayoutParams) btn2.getLayoutParams();
                lp_btn2.width = button_width;
                lp_btn2.height = button_height;
                lp_btn2.rightMargin = gameState.scaleWidth(20);
                btn2.setLayoutParams(lp_btn2);


                /*End*/
                btn1.setOnClickListener((v) -> {
                    // Update opens the store app page, falling back to the web listing if no store
                    // app handles it, then ends this activity and kills the process so the old
                    // version stops running.
                    soundManager.playButtonClick();
                    updateDialog.dismiss();
                    PreferenceManager.setRated(false);
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                });

                // Cancel only dismisses; it is visible only when the update is not mandatory.
                btn2.setOnClickListener((v) -> {
                    soundManager.playButtonClick();
                    updateDialog.dismiss();
                });

                if (updateDialog != null && !updateDialog.isShowing()) {
                    PreferenceManager.showDialogSafely(updateDialog);
                }

            }
        }
        // Defaults come from the remote_config_defaults XML, so the read below returns the default
        // or the last activated value until the fetch completes.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        gameState.remoteConfigValue = remoteConfig.getString(watchVideoTag);
        Log.e("Firebase >>", "Firebase remote >>" + gameState.remoteConfigValue);
        // The fetch runs asynchronously and RemoteConfigListener handles the result, tied to this
        // activity's lifecycle.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this));

    }

    /**
     * Tears down the menu: stops the animation and timers, dismisses open dialogs, releases the
     * shared sound resources, clears view images and drops the static handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoIconCircle.getAnimation() != null) {
            videoIconCircle.clearAnimation();
        }


        // Cancelled timers are swapped for new idle ones, so later cancel calls on these fields
        // still have a timer object.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = new Timer();
        }
        try {
            if (tooltipTimer != null) {
                tooltipTimer.cancel();
                tooltipTimer = new Timer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each dialog is dismissed only while showing and inside its own try, so one failure
            // does not stop the rest.
            if (exitDialog != null && exitDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(exitDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (outOfChipsDialog != null && outOfChipsDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(outOfChipsDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(messageDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sound pool and music player are static in SoundManager, so releasing them here
        // affects every screen that uses them.
        try {
            SoundManager.soundPool.release();
            MediaPlayer musicPlayer = SoundManager.musicPlayer;
            if (musicPlayer != null) {
                musicPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // soundFlag is cleared together with the release above.
        PreferenceManager.soundFlag = false;


        // The tooltip timer is cancelled again and this time left null.
        if (tooltipTimer != null) {
            tooltipTimer.cancel();
            tooltipTimer = null;
        }
        try {
            // destroyTime is stamped first, so clearViewImages falls inside its 8-second window.
            destroyTime = SystemClock.elapsedRealtime();
            clearViewImages((ViewGroup) findViewById(R.id.main_frame));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posting to DashBoard.uiHandler after this point needs a null check, as the out-of-chips
        // close button does.
        uiHandler = null;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the video reward label, fetches ad offers when none are pending, copies the
     * handler into gameState, ends a share session and redraws chips and the profile picture.
     */
    @Override
    public void onResume() {
        super.onResume();

        videoText.setText(String.valueOf(gameState.videoReward));

        // The offer config is requested only when GameConfig.pendingOffers is empty;
        // AdsConfigResponseHandler takes the JSON reply.
        if (GameConfig.pendingOffers.isEmpty()) {
            try {
                String url = getString(R.string.server_base_url) + "offlinegame?det=android&game_name=cyranix";

                ANRequest.GetRequestBuilder input = new ANRequest.GetRequestBuilder(url);

                input.setTag("test");
                input.setPriority(Priority.MEDIUM);

                ANRequest volleyReq = input.build();
                volleyReq.getAsJSONObject(new AdsConfigResponseHandler(DashBoard.this));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // After returning from an ad, lastClickTime is set 500 ms into the future, so taps are
        // ignored for about 1700 ms.
        if (gameState.returnedFromAd) {
            gameState.returnedFromAd = false;

            lastClickTime = SystemClock.elapsedRealtime() + 500;
        }

        // Other screens post to this activity through gameState.handler. It is refreshed on
        // every resume because onCreate replaces uiHandler.
        gameState.handler = uiHandler;

        if (isResumedFromShare) {
            isResumedFromShare = false;
            SystemClock.elapsedRealtime();
        }
        // A share was launched from onClick: its counter timer is cancelled and purged now that
        // the user is back.
        if (isShareLaunched) {
            isShareLaunched = false;
            if (exitTimer != null) {
                exitTimer.cancel();
                exitTimer.purge();
            }
        }
        // refreshChipDisplay already loads the profile image; the block below loads it again with
        // the same empty-path and decode checks.
        refreshChipDisplay();
        if (PreferenceManager.getUserPicture().equals("")) {
            ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), profileImage, imageLoaderOptions);
        } else {

            if (loadCroppedBitmap(PreferenceManager.getUserPicture()) != null) {
                ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getUserPicture(), profileImage, imageLoaderOptions);
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), profileImage, imageLoaderOptions);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Calls the activity's trim callback with the UI hidden level each time the menu stops; any
     * exception is logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the rewarded ad when online and the manager's isLoading flag is set; otherwise shows a
     * not-loaded or no-internet message in the reusable message dialog.
     */
    public final void showVideoReward() {
        // Check Network Connection
        if (PreferenceManager.isNetworkConnected()) {
            if (rewardedAdManager.isLoading) {
                rewardedAdManager.showAd();

            } else {

                showSimpleDialog(getString(R.string.video_loading_title), getString(R.string.Video_not_loaded_msg));
            }
        } else {
            showSimpleDialog(getString(R.string.No_Internet_title), getString(R.string.No_Internet_Msg));
        }
    }

    /**
     * Adds bonus to the stored balance and redraws the label: 1000 chips plus 250 become 1250.
     * Titles containing Hourly Bonus get a plain alert; all others count one watched video for the
     * quest and open the free chips dialog with the amount.
     */
    public final void addChipsAndNotify(long bonus, String title) {
        Log.e("watchnow ", ">>>>>>>> bbbbbbbbbbbbbbbbbbbbb >>>>>>>>>");

        long chips = PreferenceManager.getChips();
        chips += bonus;
        PreferenceManager.setChips(chips);
        chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));
        // The dialogs are queued to the main thread so this method can be called from a callback
        // on another thread.
        runOnUiThread(() -> {
            if (title.contains("Hourly Bonus")) {
                showAlertDialog("You have collected " + bonus + " Chips.", title);
            } else {

                // The watch video quest counter rises by one per non-hourly credit, so 3 becomes
                // 4.
                int quest_watch_video = PreferenceManager.getQuestWatchVideo();
                quest_watch_video += 1;
                PreferenceManager.prefs.edit().putInt("quest_watchvideo", quest_watch_video).commit();

                PreferenceManager.getQuestWatchVideo();
                PreferenceManager.getQuestWatchVideoToday();
                showFreeChipsDialog(bonus + "", 1);
            }
        });
    }


    /**
     * Runs recordBonusDate on a background thread, leaving the main thread free.
     */
    public class BonusDateTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            DashBoard.recordBonusDate(DashBoard.this);
            return null;
        }
    }

    /**
     * Stores today's day, month, year and day of year as text under gameState's suffix keys, the
     * same four keys the onCreate slot scan reads back. Failures are logged and the entry is
     * skipped.
     */
    public static void recordBonusDate(DashBoard activity) {
        try {

            int tempDayOfMonth = activity.gameState.day;
            int tempMonthValue = activity.gameState.month;
            int tempYearValue = activity.gameState.year;
            int tempDayOfYear = activity.gameState.dayOfYear;
            HashMap<String, String> dailyBonusInfo = new HashMap<>();
            dailyBonusInfo.put(activity.gameState.dateSuffix, activity.gameState.day + "");
            dailyBonusInfo.put(activity.gameState.monthSuffix, activity.gameState.month + "");
            dailyBonusInfo.put(activity.gameState.yearSuffix, activity.gameState.year + "");
            dailyBonusInfo.put(activity.gameState.daySuffix, activity.gameState.dayOfYear + "");

            // The entry written here is what later creations match against today.
            activity.dailyBonusManager.addEntry(dailyBonusInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the loading dialog if it is showing, clears isWatchingVideo only in that case, and
     * always forgets the reference so the next show builds a new dialog.
     */
    public void dismissVideoLoadingDialog() {
        if (videoLoadingDialog != null) {
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
                isWatchingVideo = false;
            }
            videoLoadingDialog = null;
        }
    }

    /**
     * Opens this app's store page through the market scheme; if that start throws, it opens the
     * web listing instead.
     */
    public final void openStoreListing() {
        try {
            Uri marketUri = Uri.parse("market://details?id=" + "com.welritia.callbreakoffline");
            startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.welritia.callbreakoffline")));
        }
    }

    /**
     * Shows the buy-chips prompt in the reusable outOfChipsDialog, using the same finishing and
     * already-showing gate as the other reused dialogs; the close icon only dismisses.
     */
    public final void showNoChipsDialog() {

        boolean canShow = true;

        try {
            if (outOfChipsDialog != null) {
                if (isFinishing() || isDestroyed() || outOfChipsDialog.isShowing()) {
                    canShow = false;
                }
            } else {
                outOfChipsDialog = new Dialog(this, R.style.Theme_Transparent);
                outOfChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                outOfChipsDialog.setContentView(R.layout.alert_dialog);
                outOfChipsDialog.setCancelable(false);
                outOfChipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
        } catch (Exception e) {
            e.printStackTrace();
            canShow = false;
        }

        if (!canShow) {
            return;
        }

        // layout
        ConstraintLayout constraintLayout1_Header = (ConstraintLayout) outOfChipsDialog.findViewById(R.id.const_header);
        ConstraintLayout constraintLayout_button_chain = (ConstraintLayout) outOfChipsDialog.findViewById(R.id.const_btn_chain1);

        TextView title = (TextView) outOfChipsDialog.findViewById(R.id.title);
        ImageView line = (ImageView) outOfChipsDialog.findViewById(R.id.line);
        ImageView close = (ImageView) outOfChipsDialog.findViewById(R.id.close);
        TextView message = (TextView) outOfChipsDialog.findViewById(R.id.message);
        Button btn1 = (Button) outOfChipsDialog.findViewById(R.id.button1);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(40.0f));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));


        title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);


        title.setText(getResources().getString(R.string.out_of_chips_title));
        message.setText(getResources().getString(R.string.out_of_chips_msg));

        btn1.setText(getResources().getString(R.string.buy_chips));



        /* Setting parameters */
        int button_width = (gameState.screenWidth * 240) / 1280;
        int button_height = (gameState.screenHeight * 80) / 720;

        ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) constraintLayout1_Header.getLayoutParams();
        lp_header.topMargin = gameState.scaleHeight(30);
        constraintLayout1_Header.setLayoutParams(lp_header);

        ConstraintLayout.LayoutParams lp_chainbutton = (ConstraintLayout.LayoutParams) constraintLayout_button_chain.getLayoutParams();
        lp_chainbutton.topMargin = gameState.scaleHeight(40);
        lp_chainbutton.bottomMargin = gameState.scaleHeight(30);
        constraintLayout_button_chain.setLayoutParams(lp_chainbutton);


        ConstraintLayout.LayoutParams lp_title = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        lp_title.topMargin = gameState.scaleHeight(15);
        title.setLayoutParams(lp_title);

        ConstraintLayout.LayoutParams lp_close = (ConstraintLayout.LayoutParams) close.getLayoutParams();
        lp_close.topMargin = gameState.scaleHeight(5);
        lp_close.rightMargin = gameState.scaleWidth(40);
        close.setLayoutParams(lp_close);

        ConstraintLayout.LayoutParams lp_line = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lp_line.height = gameState.scaleHeight(30);
        lp_line.topMargin = gameState.scaleHeight(5);
        lp_line.leftMargin = gameState.scaleWidth(40);
        lp_line.rightMargin = gameState.scaleWidth(40);
        line.setLayoutParams(lp_line);

        ConstraintLayout.LayoutParams lp_message = (ConstraintLayout.LayoutParams) message.getLayoutParams();
        lp_message.leftMargin = gameState.scaleWidth(60);
        lp_message.rightMargin = gameState.scaleWidth(60);
        lp_message.topMargin = (gameState.screenHeight * 40) / 720;
        message.setLayoutParams(lp_message);

        ConstraintLayout.LayoutParams lp_btn1 = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
        lp_btn1.width = button_width;
        lp_btn1.height = button_height;
        lp_btn1.rightMargin = gameState.scaleWidth(20);
        btn1.setLayoutParams(lp_btn1);
        close.setVisibility(View.VISIBLE);

        /*End*/

        btn1.setOnClickListener((v) -> {
            // Dismisses before opening the chip store so the prompt is gone when the user comes
            // back.
            try {
                PreferenceManager.dismissDialogSafely(outOfChipsDialog);
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), Buy_Chips.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

        });


        close.setOnClickListener((v) -> {
            try {
                PreferenceManager.dismissDialogSafely(outOfChipsDialog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        PreferenceManager.showDialogSafely(outOfChipsDialog);
    }

    /**
     * Shows title and message in the reusable messageDialog. While that dialog is already up, a
     * new call returns early and its text is dropped, so only the first of two quick messages is
     * seen.
     */
    public final void showSimpleDialog(String title, String message) {

        boolean canShow = true;

        try {
            if (messageDialog != null) {
                if (isFinishing() || isDestroyed() || messageDialog.isShowing()) {
                    canShow = false;
                }
            } else {
                messageDialog = new Dialog(this, R.style.Theme_Transparent);
                messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                messageDialog.setContentView(R.layout.alert_dialog);
                messageDialog.setCancelable(false);
                messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
        } catch (Exception e) {
            e.printStackTrace();
            canShow = false;
        }

        if (!canShow) {
            return;
        }

        ConstraintLayout constraintLayout1_Header = (ConstraintLayout) messageDialog.findViewById(R.id.const_header);
        ConstraintLayout constraintLayout_button_chain = (ConstraintLayout) messageDialog.findViewById(R.id.const_btn_chain1);

        TextView t_title = (TextView) messageDialog.findViewById(R.id.title);
        ImageView line = (ImageView) messageDialog.findViewById(R.id.line);
        TextView t_message = (TextView) messageDialog.findViewById(R.id.message);
        Button btn1 = (Button) messageDialog.findViewById(R.id.button1);

        t_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(40.0f));
        t_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));


        t_title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        t_message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        t_title.setText(String.format("%s", title));
        t_message.setText(String.format("%s", message));

        btn1.setText(R.string.ok);

        /* Setting parameters */
        int button_width = (gameState.screenWidth * 180) / 1280;
        int button_height = (gameState.screenHeight * 80) / 720;

        ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) constraintLayout1_Header.getLayoutParams();
        lp_header.topMargin = gameState.scaleHeight(20);
        constraintLayout1_Header.setLayoutParams(lp_header);

        ConstraintLayout.LayoutParams lp_chainbutton = (ConstraintLayout.LayoutParams) constraintLayout_button_chain.getLayoutParams();
        lp_chainbutton.topMargin = gameState.scaleHeight(40);
        lp_chainbutton.bottomMargin = gameState.scaleHeight(30);
        constraintLayout_button_chain.setLayoutParams(lp_chainbutton);

        ConstraintLayout.LayoutParams lp_title = (ConstraintLayout.LayoutParams) t_title.getLayoutParams();
        lp_title.topMargin = gameState.scaleHeight(10);
        t_title.setLayoutParams(lp_title);

        ConstraintLayout.LayoutParams lp_line = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lp_line.height = gameState.scaleHeight(30);
        lp_line.leftMargin = gameState.scaleWidth(40);
        lp_line.rightMargin = gameState.scaleWidth(40);
        line.setLayoutParams(lp_line);

        ConstraintLayout.LayoutParams lp_message = (ConstraintLayout.LayoutParams) t_message.getLayoutParams();
        lp_message.leftMargin = gameState.scaleWidth(60);
        lp_message.rightMargin = gameState.scaleWidth(60);
        lp_message.topMargin = (gameState.screenHeight * 40) / 720;
        t_message.setLayoutParams(lp_message);

        ConstraintLayout.LayoutParams lp_btn1 = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
        lp_btn1.width = button_width;
        lp_btn1.height = button_height;
        lp_btn1.rightMargin = gameState.scaleWidth(20);
        btn1.setLayoutParams(lp_btn1);

        /*End*/
        btn1.setOnClickListener((v) -> {
            soundManager.playButtonClick();
            PreferenceManager.dismissDialogSafely(messageDialog);
        });

        PreferenceManager.showDialogSafely(messageDialog);
    }

    /**
     * Shows the rate dialog, built once from rate_us_dialog. Each call sets its listeners again;
     * the show is skipped while the dialog is already up.
     */
    public final void showRateUsDialog() {
        if (rateUsDialog == null) {
            rateUsDialog = new Dialog(this, R.style.Theme_Transparent);
            rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateUsDialog.setContentView(R.layout.rate_us_dialog);
            rateUsDialog.setCancelable(false);
            rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }

        TextView title = (TextView) rateUsDialog.findViewById(R.id.button2);
        TextView rateNow = (TextView) rateUsDialog.findViewById(R.id.btn_rate_now);
        TextView txtMessage = (TextView) rateUsDialog.findViewById(R.id.message);
        ImageView close = (ImageView) rateUsDialog.findViewById(R.id.close_btn);

        // Rate now stores the SUBMIT CLICK flag before opening the store page, which stops the
        // daily bonus flow in showAlertDialog from offering this dialog again.
        rateNow.setOnClickListener((v1) -> {
            soundManager.playButtonClick();
            PreferenceManager.prefs.edit().putBoolean("SUBMIT CLICK", true).commit();
            String link = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browse);
            PreferenceManager.dismissDialogSafely(rateUsDialog);
        });
        close.setOnClickListener((v) -> {
            soundManager.playButtonClick();
            PreferenceManager.dismissDialogSafely(rateUsDialog);
        });
        if (rateUsDialog != null && !rateUsDialog.isShowing()) {
            PreferenceManager.showDialogSafely(rateUsDialog);
        }
    }

    /**
     * Decodes an image file to at most about 300,000 pixels, keeping its aspect ratio. Any
     * IOException, such as a missing file, returns null, which callers treat as no usable picture.
     */
    public final Bitmap loadCroppedBitmap(String imagepath) {
        Bitmap image = null;

        Uri imageUri = Uri.fromFile(new File(imagepath));
        InputStream in;
        try {
            final int IMAGE_MAX_SIZE = 300000; //0.3MP
            ContentResolver resolver = DashBoard.this.getContentResolver();
            in = resolver.openInputStream(imageUri);

            // The first pass reads only the image size, so no pixels are decoded while choosing
            // the scale.
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, onlyBoundsOptions);
            if (in != null) {
                in.close();
            }

            // scale is raised until width * height / scale squared is at most 300,000. For 2000 by
            // 1500 = 3,000,000: scale 2 gives 750,000, scale 3 gives 333,333, scale 4 gives
            // 187,500 and stops.
            int scale = 1;
            while ((onlyBoundsOptions.outWidth * onlyBoundsOptions.outHeight) * (1 / Math.pow(scale, 2)) > IMAGE_MAX_SIZE) {
                scale++;
            }

            Bitmap resizedBitmap = null;
            in = resolver.openInputStream(imageUri);
            // Images already within the limit are decoded at full size with no resizing.
            if (scale <= 1) {
                image = BitmapFactory.decodeStream(in);
            } else {
                // Decoding steps back one scale, so the sample stays at least as large as the
                // limit and the exact resize below shrinks it to size.
                scale--;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                image = BitmapFactory.decodeStream(in, null, options);
                int height = image.getHeight();
                int width = image.getWidth();

                // Solves width * height = 300,000 at the decoded aspect ratio: a 4:3 image gives y
                // = sqrt(300000 / 1.333) ≈ 474 and x ≈ 632, about 299,600 pixels.
                double y = Math.sqrt(IMAGE_MAX_SIZE
                        / (((double) width) / height));
                double x = (y / height) * width;

                // The sampled bitmap is recycled once the resized copy exists, so only one copy is
                // kept.
                resizedBitmap = Bitmap.createScaledBitmap(image, (int) x, (int) y, true);
                image.recycle();
                image = resizedBitmap;
                System.gc();
            }

            if (in != null) {
                in.close();
            }

        } catch (IOException e) {
            // A read failure returns null instead of a partly decoded image.
            return null;
        }
        return image;
    }

    /**
     * Time of the last onDestroy in elapsedRealtime milliseconds; clearViewImages works only
     * within 8000 ms of it.
     */
    public long destroyTime = 0;

    /**
     * Walks the view tree depth first and clears images from each ImageView and backgrounds from
     * each non-container view; the containers themselves keep their backgrounds.
     */
    public void clearViewImages(ViewGroup vg) {
        if (SystemClock.elapsedRealtime() - destroyTime > 8000) {
            return;
        }
        if (vg == null) {
            return;
        }
        // Children are visited from last to first; containers are searched recursively before any
        // clearing.
        for (int i = vg.getChildCount() - 1; i >= 0; i--) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                clearViewImages((ViewGroup) child);
            } else if (child != null) {
                try {
                    if (child != null) {
                        if (child instanceof ImageView) {
                            try {
                                ((ImageView) child).setImageResource(0);
                                ((ImageView) child).setImageBitmap(null);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Every leaf view, not just ImageViews, loses its background resource
                        // here.
                        child.setBackgroundResource(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a fresh video loading dialog on the given activity, first dismissing and dropping any
     * earlier one, so at most one is held in the field.
     */
    public void showVideoLoadingDialog(Activity activity) {
        if (videoLoadingDialog != null) {
            if (videoLoadingDialog.isShowing()) {

                videoLoadingDialog.dismiss();
            }
            videoLoadingDialog = null;
        }

        // Unlike the reused dialogs, this one is rebuilt on every call; its cancel button goes
        // through dismissVideoLoadingDialog.
        videoLoadingDialog = new Dialog(activity, R.style.Theme_Transparent);
        videoLoadingDialog.setContentView(R.layout.dotted_dialog);
        videoLoadingDialog.setCancelable(false);
        if (videoLoadingDialog.getWindow() != null)
            videoLoadingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) videoLoadingDialog.findViewById(R.id.avi);
        avi.setIndicator("BallPulseIndicator");
        // Schedules the indicator to show after 500 ms unless a show is already scheduled.
        avi.show();
        TextView heading = (TextView) videoLoadingDialog.findViewById(R.id.dialog_title);
        heading.setVisibility(View.VISIBLE);
        TextView cancelButton = (TextView) videoLoadingDialog.findViewById(R.id.dialog_btn1);
        heading.setText(getResources().getString(R.string.video_rewards));
        heading.setTextColor(Color.parseColor("#fecc0c"));

        cancelButton.setOnClickListener((v) -> {
            dismissVideoLoadingDialog();
        });

        PreferenceManager.showDialogSafely(videoLoadingDialog);
    }

    /**
     * Shows a new alert dialog on every call, never reused. The title chooses extra behaviour:
     * Rate our App and Leaderboard change the buttons, and the daily bonus title can lead to the
     * rate dialog and a second tooltip after OK.
     */
    public final void showAlertDialog(final String message, final String title) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;


        ConstraintLayout constraintLayout1_Header = (ConstraintLayout) dialog.findViewById(R.id.const_header);
        ConstraintLayout constraintLayout_button_chain = (ConstraintLayout) dialog.findViewById(R.id.const_btn_chain1);

        TextView t_title = (TextView) dialog.findViewById(R.id.title);
        ImageView line = (ImageView) dialog.findViewById(R.id.line);
        TextView t_message = (TextView) dialog.findViewById(R.id.message);
        Button btn1 = (Button) dialog.findViewById(R.id.button1);
        Button btn2 = (Button) dialog.findViewById(R.id.button2);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        t_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(40.0f));
        t_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(30.0f));

        t_title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        t_message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn2.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        t_title.setText(String.format("%s", title));
        t_message.setText(String.format("%s", message));
        btn1.setText(getResources().getString(R.string.ok_button));
        btn2.setText(getResources().getString(R.string.buy_chips));



        /* Setting parameters */
        int button_width = (gameState.screenWidth * 240) / 1280;
        int button_height = (gameState.screenHeight * 80) / 720;

        ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) constraintLayout1_Header.getLayoutParams();
        lp_header.topMargin = gameState.scaleHeight(30);
        constraintLayout1_Header.setLayoutParams(lp_header);

        ConstraintLayout.LayoutParams lp_chainbutton = (ConstraintLayout.LayoutParams) constraintLayout_button_chain.getLayoutParams();
        lp_chainbutton.topMargin = gameState.scaleHeight(40);
        lp_chainbutton.bottomMargin = gameState.scaleHeight(30);
        constraintLayout_button_chain.setLayoutParams(lp_chainbutton);


        ConstraintLayout.LayoutParams lp_title = (ConstraintLayout.LayoutParams) t_title.getLayoutParams();
        lp_title.topMargin = gameState.scaleHeight(15);
        t_title.setLayoutParams(lp_title);

        ConstraintLayout.LayoutParams lp_close = (ConstraintLayout.LayoutParams) close.getLayoutParams();
        lp_close.topMargin = gameState.scaleHeight(5);
        lp_close.rightMargin = gameState.scaleWidth(40);
        close.setLayoutParams(lp_close);

        ConstraintLayout.LayoutParams lp_line = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lp_line.height = gameState.scaleHeight(30);
        lp_line.topMargin = gameState.scaleHeight(5);
        lp_line.leftMargin = gameState.scaleWidth(40);
        lp_line.rightMargin = gameState.scaleWidth(40);
        line.setLayoutParams(lp_line);

        ConstraintLayout.LayoutParams lp_message = (ConstraintLayout.LayoutParams) t_message.getLayoutParams();
        lp_message.leftMargin = gameState.scaleWidth(60);
        lp_message.rightMargin = gameState.scaleWidth(60);
        lp_message.topMargin = (gameState.screenHeight * 40) / 720;
        t_message.setLayoutParams(lp_message);

        ConstraintLayout.LayoutParams lp_btn1 = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
        lp_btn1.width = button_width;
        lp_btn1.height = button_height;
        lp_btn1.rightMargin = gameState.scaleWidth(20);
        btn1.setLayoutParams(lp_btn1);

        ConstraintLayout.LayoutParams lp_btn2 = (ConstraintLayout.LayoutParams) btn2.getLayoutParams();
        lp_btn2.width = button_width;
        lp_btn2.height = button_height;
        lp_btn2.rightMargin = gameState.scaleWidth(20);
        btn2.setLayoutParams(lp_btn2);

        // The second button starts hidden; only the Leaderboard title below makes it visible
        // again.
        btn2.setVisibility(View.GONE);

        if (title.equals("Rate our App")) {
            btn2.setText(getResources().getString(R.string.feedback));
            btn1.setText(getResources().getString(R.string.rate));
            btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(26.0f));
            btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleHeight(26.0f));
        }

        // Leaderboard shows only the sign in button and the close icon.
        if (title.equals("Leaderboard")) {
            btn1.setVisibility(View.GONE);
            btn2.setText(getResources().getString(R.string.sign_in));
            btn2.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
        }

        /*End*/
        btn1.setOnClickListener((v) -> {

            soundManager.playButtonClick();
            v.startAnimation(clickAlphaAnimation);

            dialog.dismiss();

            // While the Tooltipshow preference is true (the default), OK makes the first tooltip
            // bob 10 px down and back every 500 ms until TooltipTimer, started with 5000 and 1000,
            // acts.
            if (PreferenceManager.prefs.getBoolean("Tooltipshow", true)) {

                final TranslateAnimation animation = new TranslateAnimation(
                        0.0f, 0.0f, 0.0f, 10.0f); //  toYDelta
                animation.setFillAfter(false);
                animation.setDuration(500);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                tooltipAnimationText.bringToFront();
                tooltipAnimationText.setVisibility(View.VISIBLE);
                tooltipAnimationText.startAnimation(animation);
                TooltipTimer tooltipTimer = new TooltipTimer(this, 5000, 1000);
                tooltipTimer.start();
            }

            int totalSlots = PreferenceManager.getDailyBonusShow();

            boolean isRated = PreferenceManager.isRated();
            boolean isSubmitClicked = PreferenceManager.isSubmitClicked();

            // For the rate title, OK marks the app as rated and opens the store page when online,
            // and shows a no-internet alert otherwise.
            if (title.equals("Rate our App")) {
                if (isNetworkConnected()) {
                    PreferenceManager.setRated(true);
                    openStoreListing();
                } else {
                    gameState.showAlertDialog(DashBoard.this, false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
                }
            } else {
                // After a daily bonus notice the rate dialog is offered when the user has neither
                // rated nor pressed rate now; when they have rated, it is offered only at exactly
                // 20 games played and while rate now was not pressed.
                if (title.equalsIgnoreCase(getString(R.string.daily_bonus_title)) && !PreferenceManager.isRated() && !PreferenceManager.isSubmitClicked()) {
                    showRateUsDialog();


                    if (title.equalsIgnoreCase(getString(R.string.daily_bonus_title)) && PreferenceManager.getGamePlayCount() == 20 && !PreferenceManager.isSubmitClicked()) {
                        showRateUsDialog();
                    }
                } else if (title.equalsIgnoreCase(getString(R.string.daily_bonus_title)) && PreferenceManager.getGamePlayCount() == 20 && !PreferenceManager.isSubmitClicked()) {
                    showRateUsDialog();
                }

                // Once the daily bonus has been shown at least 7 times, the second tooltip bobs 10
                // px up and back, AnimationHideTimer is started and the count is set back to 0.
                if (title.equalsIgnoreCase(getString(R.string.daily_bonus_title)) && PreferenceManager.getDailyBonusShow() >= 7 && !PreferenceManager.isSubmitClicked()) {

                    final TranslateAnimation animationSlots = new TranslateAnimation(
                            0.0f, 0.0f, 0.0f, -10.0f); //  toYDelta
                    animationSlots.setFillAfter(false);
                    animationSlots.setDuration(500);
                    animationSlots.setInterpolator(new LinearInterpolator());
                    animationSlots.setRepeatCount(Animation.INFINITE);
                    animationSlots.setRepeatMode(Animation.REVERSE);
                    tooltipTwoText.bringToFront();
                    tooltipTwoText.setVisibility(View.VISIBLE);
                    tooltipTwoText.startAnimation(animationSlots);
                    AnimationHideTimer animationHideTimer = new AnimationHideTimer(this, 5000, 1000);
                    animationHideTimer.start();
                    PreferenceManager.prefs.edit().putInt("DAILY_BONUS_SHOW", 0).commit();

                }
            }
        });

        btn2.setOnClickListener((v) -> {
            v.startAnimation(clickAlphaAnimation);

            dialog.dismiss();
            soundManager.playButtonClick();
            // For the rate title the second button opens an email chooser with the app version in
            // the subject.
            if (title.equals("Rate our App")) {

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "info@playhub.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Call Break Offline Feedback(Android V" + gameState.versionName + " )");

                startActivity(Intent.createChooser(emailIntent, "Send email..."));

            }


        });

        close.setOnClickListener((v) -> {

            dialog.dismiss();
            soundManager.playButtonClick();
            v.startAnimation(clickAlphaAnimation);
        });

        if (!isFinishing()) {
            GameConfig.showFullScreenDialog(dialog, this);
        }

    }

    /**
     * Rebuilds the free chips dialog on every call. Status 1 shows the reward text, label and chip
     * image with message; other values leave those views as the layout sets them.
     */
    public void showFreeChipsDialog(String message, final int status) {
        if (freeChipsDialog != null) {
            if (freeChipsDialog.isShowing()) {

                freeChipsDialog.dismiss();
            }
            freeChipsDialog = null;
        }


        freeChipsDialog = new Dialog(this, R.style.Theme_Transparent);
        freeChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        freeChipsDialog.setContentView(R.layout.free_chips);
        freeChipsDialog.setCancelable(false);
        freeChipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        ImageView close = (ImageView) freeChipsDialog.findViewById(R.id.fre_chip_close);
        ImageView watchAgain = (ImageView) freeChipsDialog.findViewById(R.id.watch_again);
        ImageView chipImage = (ImageView) freeChipsDialog.findViewById(R.id.chip_icn);
        TextView txtMessage = (TextView) freeChipsDialog.findViewById(R.id.reward_chip_txt);
        TextView chipadd = (TextView) freeChipsDialog.findViewById(R.id.chipadd_txt);


        if (status == 1) {
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setTypeface(AppFonts.typeface, Typeface.BOLD);
            chipadd.setVisibility(View.VISIBLE);
            chipadd.setTypeface(AppFonts.typeface, Typeface.BOLD);
            chipImage.setVisibility(View.VISIBLE);
            txtMessage.setText(message);
        }


        close.setOnClickListener((v1) -> freeChipsDialog.dismiss());
        // Watch again follows the same path as the menu's video button, then closes this dialog
        // whether or not an ad was shown.
        watchAgain.setOnClickListener((v) -> {
            soundManager.playButtonClick();
            if (rewardedAdManager != null && !rewardedAdManager.isLoading) {
                rewardedAdManager.loadAd();
            }
            isWatchingVideo = true;
            showVideoLoadingDialog(DashBoard.this);
            if (rewardedAdManager != null && rewardedAdManager.isLoading) {
                Log.e("watchnow ", ">>>>>>>> bbbbbbbbbb   isFromFreeChips >>>>>>>>>");
                gameState.isFromFreeChips = true;
                rewardedAdManager.showAd();
                isWatchingVideo = false;
                dismissVideoLoadingDialog();
            }
            freeChipsDialog.dismiss();
        });
        if (!isFinishing()) {
            GameConfig.showFullScreenDialog(freeChipsDialog, this);
        }

    }



    /**
     * Keeps the latest native ad and, if the exit dialog is showing at that moment, puts it into
     * the dialog; a dialog not showing picks it up only when it is first built.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        nativeAd = unifiedNativeAd;
        if (exitDialog != null && exitDialog.isShowing()) {
            attachNativeAd(exitDialog);

        }
    }

    /**
     * Puts the stored native ad into the dialog's template with the default style, or hides the
     * template when ads are off or no ad has arrived.
     */
    public void attachNativeAd(Dialog exitDialog) {

        TemplateView template = exitDialog.findViewById(R.id.my_template);


        if (!PreferenceManager.isShowAd() || nativeAd == null || template == null) {
            template.setVisibility(View.GONE);
        } else {


            Log.e("DashBoard", "native ads");
            template.setStyles(new NativeTemplateStyle());
            template.setNativeAd(nativeAd);
            template.setVisibility(View.VISIBLE);
        }


    }
}
