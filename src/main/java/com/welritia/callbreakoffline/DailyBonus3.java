/*
 * Runs a six-slot daily chip bonus screen. onCreate reads the stored streak count as today's slot
 * and checks the last collect day against today's day of year to keep or restart the streak. It
 * then marks earlier slots collected and the current slot as today. A collect tap, or message 3055
 * on the static handler for the doubled video reward, credits the chips, advances and stores the
 * streak index and collect day, plays particle effects, counts the balance label up on a Timer,
 * sends message 7777 to DashBoard.uiHandler and closes the screen 1800 ms later. The video button
 * either shows or requests a rewarded ad after checking for a connected network, and shows a
 * dialog otherwise.
 */
package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.utils.PreferenceManager;

import app.cyranix.ui.BaseActivity;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;

import app.util.AnimationHelper;
import app.effects.particles.ParticleSystem;
import app.particle.initializer.PositionModifier;
import app.particle.initializer.RotationModifier;
import app.particle.initializer.ScaleModifier;
import app.particle.initializer.SizeModifier;
import app.particle.modifier.AlphaAnimation2;
import app.particle.modifier.ScaleAnimation2;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class DailyBonus3 extends BaseActivity implements OnClickListener {
    /**
     * Assigned in onCreate, so it refers to the most recently created screen; the 3055 reward
     * message must reach this handler, and both collect paths post their delayed animation clear
     * and finish on it.
     */
    public static Handler handler = null;
    public GameConfig gameConfig = GameConfig.getInstance();
    public Button chipButton, collectButton, videoButton;
    public TextView titleText, TvDay[] = new TextView[6], tvDateName[] = new TextView[6],
            congratsTexts[] = new TextView[6], tvChips[] = new TextView[6];
    public ImageView ivMiddleMain[] = new ImageView[6], ivMiddleChip[] = new ImageView[6];
    public Animation chipAnimation, shakeAnimation;
    /**
     * Rewards for slots 0 to 5, parsed with Long.valueOf; the index into it is the stored streak
     * count, so this array's length bounds every slot index used here.
     */
    public String[] chipValues = new String[]{"50", "100", "150", "200", "400", "800"};
    /**
     * maxIndex is the highest slot reached and currentDayIndex is today's slot; after onCreate
     * both hold the same value, in 0 to 5.
     */
    public int currentDayIndex, maxIndex;
    public SoundManager soundManager;
    public ImageView ivToday[] = new ImageView[6];
    /**
     * rewardValueLong is today's base reward; currentValue is the running count-up value, advanced
     * on the timer thread and read in the runnable posted to the UI thread.
     */
    public long rewardValueLong, currentValue;
    /**
     * Replaced on each startCountUp and cancelled in onDestroy.
     */
    public Timer timer;

    public DailyBonus3() {
        timer = new Timer();
    }

    /**
     * Stops and hides today's pulsing chip, bursts four dust particles from it, then 150 ms later
     * shakes the balance button and fires one burst of ten coin particles for each slot from 0 to
     * maxIndex. Example: on slot 3 there are four coin bursts.
     */
    public final void PlayAnim() {
        if (ivMiddleChip[currentDayIndex].getAnimation() != null) {
            ivMiddleChip[currentDayIndex].clearAnimation();
            ivMiddleChip[currentDayIndex].setVisibility(View.INVISIBLE);
        }
        ParticleSystem ps = new ParticleSystem(this, 4, R.drawable.dust, 1000);

        ps.modifiers.add(new PositionModifier(-0.025f * ps.size, 0.025f * ps.size, -0.06f * ps.size, ps.size * -0.08f));

        ps.modifiers.add(new ScaleModifier(0.00001f, 0.00001f, 30, 30));
        ps.modifiers.add(new RotationModifier(0, 360));
        AlphaAnimation2 dustFade = new AlphaAnimation2(255, 0, 750L, 1250L, new LinearInterpolator());
        ps.animations.add(dustFade);
        ScaleAnimation2 dustGrow = new ScaleAnimation2(0.5f, 1.5f, 0L, 1250L);
        ps.animations.add(dustGrow);

        ps.emit((ivMiddleChip[currentDayIndex]), 4);
        // A local Handler on the calling UI thread, separate from the static field of the same
        // name.
        Handler handler = new Handler();
        handler.postDelayed(() -> runOnUiThread(() -> {
            chipButton.startAnimation(shakeAnimation);
            for (int i = 0; i <= maxIndex; i++) {
                ParticleSystem ps1 = new ParticleSystem(DailyBonus3.this, 10, R.drawable.coin_icon, 1000);

                ps1.modifiers.add(new PositionModifier(-0.2f * ps1.size, 0.2f * ps1.size, -0.2f * ps1.size, ps1.size * 0.04f));

                ps1.modifiers.add(new ScaleModifier(0.00006f, 0.00006f, 90, 90));
                ps1.modifiers.add(new RotationModifier(0, 360));
                ps1.modifiers.add(new SizeModifier(150, 150));
                LinearInterpolator interpolator = new LinearInterpolator();
                // The fade runs over the last 250 ms of the particle system's lifetime.
                AlphaAnimation2 fadeOut = new AlphaAnimation2(255, 0, ps1.lifetime - 250, ps1.lifetime, interpolator);
                ScaleAnimation2 coinGrow;
                ps1.animations.add(fadeOut);
                coinGrow = new ScaleAnimation2(0f, 0.75f, 0L, 750L);
                ps1.animations.add(coinGrow);

                // Every pass emits from today's chip, not from slot i, so the loop count only sets
                // how many bursts appear there.
                ps1.emit((ivMiddleChip[currentDayIndex]), 10);
            }
        }), 150);
    }

    @Override
    public void onClick(View v) {
        if (v == collectButton) {
            // One collect per opening: neither button takes another tap before the screen closes.
            collectButton.setEnabled(false);
            videoButton.setEnabled(false);
            gameConfig.logEvent("Daily Bonus ", "Day " + gameConfig.dayOfYear + " Normal Collect");
            // Counts collects made through this button in DAILY_BONUS_SHOW; the 3055 video path
            // does not add to it.
            PreferenceManager.prefs.edit().putInt("DAILY_BONUS_SHOW", PreferenceManager.getDailyBonusShow() + 1).commit();
            PreferenceManager.getDailyBonusShow();

            gameConfig.logSelectContent("DailyBonus", "onclick", "DailyBonus Collect Click");

            PlayAnim();
            soundManager.playMagicCollect();
            // Advances the streak index, wrapping from 5 back to 0, so the next opening starts on
            // the following slot. Example: dayIndex 5 becomes 0 after a sixth-slot collect.
            gameConfig.dayIndex++;
            if (gameConfig.dayIndex > 5) {
                gameConfig.dayIndex = 0;
            }

            PreferenceManager.setDbCount(gameConfig.dayIndex);

            long chips = 0;
            // Balance captured before the credit, used as the count-up start.
            currentValue = PreferenceManager.getChips();

            // Step size for each count-up tick, a quarter of the reward with integer division.
            // Example: a reward of 150 gives a step of 37.
            chips = rewardValueLong / 4;
            PreferenceManager.setChips(PreferenceManager.getChips() + rewardValueLong);
            PreferenceManager.setDbCount(gameConfig.dayIndex);
            // Today's day of year; the next onCreate compares its own day of year with this to
            // decide whether the streak continues.
            PreferenceManager.prefs.edit().putInt("DB_COLLECT_DAY", gameConfig.dayOfYear).commit();

            PreferenceManager.setDbCollected(true);
            // Only the day of the month is stored as the collect date.
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

            AnimationHelper.putInt(PreferenceManager.prefs, "PendingChips", 0);
            // The count-up starts from the old balance while the stored balance already holds the
            // new total.
            startCountUp(currentValue, chips);
            PreferenceManager.getDbCount();
            PreferenceManager.getDbCount();
            PreferenceManager.getDbCount();

            // Runs on the static handler created in onCreate, which must be set before any tap
            // reaches here.
            handler.postDelayed(() -> {
                if (chipButton.getAnimation() != null) {
                    chipButton.clearAnimation();
                }
            }, 1500);
            // Closes 1800 ms after the tap, after the 1500 ms animation clear, leaving time for
            // the particles and count-up.
            handler.postDelayed(() -> {
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            }, 1800);
            // Reports the credited amount as a boxed Long in message 7777 when DashBoard has a UI
            // handler.
            if (!(DashBoard.uiHandler == null)) {
                Message msg = new Message();
                msg.what = 7777;
                msg.obj = rewardValueLong;
                DashBoard.uiHandler.sendMessage(msg);
            }
        } else if (v == videoButton) {

            gameConfig.logEvent("Daily Bonus ", "Day " + gameConfig.dayOfYear + " Video Collect");

            // Becomes true if any network reports the CONNECTED state.
            boolean isAvailable = false;

            ConnectivityManager mgr = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {

                NetworkInfo[] net_info = mgr.getAllNetworkInfo();

                if (net_info != null) {
                    for (int i = 0; i < net_info.length; i++) {


                        if (net_info[i].getState() == (NetworkInfo.State.CONNECTED)) {

                            isAvailable = true;
                            break;

                        }
                    }
                }

            }
            if (isAvailable) {
                // The ad is shown only when the manager exists and its isLoading flag is true;
                // isVideoWatchPending is set before showAd.
                if (DashBoard.rewardedAdManager != null && DashBoard.rewardedAdManager.isLoading) {
                    DashBoard.isVideoWatchPending = true;
                    DashBoard.rewardedAdManager.showAd();
                } else {
                    // Otherwise a load is requested and the player sees a loading message, so a
                    // later tap can find the ad ready.
                    if (DashBoard.rewardedAdManager != null) {
                        DashBoard.rewardedAdManager.loadAd();
                    }
                    showMessageDialog(getString(R.string.video_loading_msg), getString(R.string.video_loading_title));
                }
            } else
                showMessageDialog(getString(R.string.no_internet_message), getString(R.string.no_internet_title));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of setup matters here: the reward is read from the stored count before the
        // streak check, which may replace it with slot 0's value, and the slot loop runs last,
        // using the final indices.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailybonus3);

        AssetManager assetManager = getApplicationContext().getAssets();
        if (AppFonts.typeface == null) {
            AppFonts.typeface = Typeface.createFromAsset(assetManager, "fonts/PoetsenOne-Regular.ttf");

        }
        chipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.freechipanim22);
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
        soundManager = SoundManager.getInstance(getApplicationContext());

        // Stored streak index; a value of 6 is clamped to 5 below so it stays a valid index into
        // the six-slot arrays.
        maxIndex = PreferenceManager.getDbCount();


        if (maxIndex == 6) {
            maxIndex = 5;
            gameConfig.dayIndex = 5;
        }
        currentDayIndex = maxIndex;
        Log.e("dayindex", "msg" + gameConfig.dayIndex);
        Log.e("dayindex", "msg" + currentDayIndex);
        // Example: a stored count of 2 gives 150 on the collect button and 300 on the video
        // button.
        rewardValueLong = Long.valueOf(chipValues[currentDayIndex]);
        Log.e("dayindex", "rwmsg" + chipValues[currentDayIndex]);


        videoButton = (Button) findViewById(R.id.btn_video);
        videoButton.setOnClickListener(this);
        for (int i = 0; i < tvDateName.length; i++) {
            // Builds the ids tvday1 to tvday6, the same views TvDay holds below, so both arrays
            // share the six day labels.
            tvDateName[i] = (TextView) findViewById(getResources().getIdentifier("tvday" + (i + 1), "id", this.getPackageName()));
        }
        congratsTexts[0] = (TextView) findViewById(R.id.tvCongras1);
        congratsTexts[1] = (TextView) findViewById(R.id.tvCongras2);
        congratsTexts[2] = (TextView) findViewById(R.id.tvCongras3);
        congratsTexts[3] = (TextView) findViewById(R.id.tvCongras4);
        congratsTexts[4] = (TextView) findViewById(R.id.tvCongras5);
        congratsTexts[5] = (TextView) findViewById(R.id.tvCongras6);

        tvChips[0] = (TextView) findViewById(R.id.tvinnerchip1);
        tvChips[1] = (TextView) findViewById(R.id.tvinnerchip2);
        tvChips[2] = (TextView) findViewById(R.id.tvinnerchip3);
        tvChips[3] = (TextView) findViewById(R.id.tvinnerchip4);
        tvChips[4] = (TextView) findViewById(R.id.tvinnerchip5);
        tvChips[5] = (TextView) findViewById(R.id.tvinnerchip6);

        ivMiddleChip[0] = (ImageView) findViewById(R.id.ivmiddlechip1);
        ivMiddleChip[1] = (ImageView) findViewById(R.id.ivmiddlechip2);
        ivMiddleChip[2] = (ImageView) findViewById(R.id.ivmiddlechip3);
        ivMiddleChip[3] = (ImageView) findViewById(R.id.ivmiddlechip4);
        ivMiddleChip[4] = (ImageView) findViewById(R.id.ivmiddlechip5);
        ivMiddleChip[5] = (ImageView) findViewById(R.id.ivmiddlechip6);

        ivMiddleMain[0] = (ImageView) findViewById(R.id.ivmiddlemain1);
        ivMiddleMain[1] = (ImageView) findViewById(R.id.ivmiddlemain2);
        ivMiddleMain[2] = (ImageView) findViewById(R.id.ivmiddlemain3);
        ivMiddleMain[3] = (ImageView) findViewById(R.id.ivmiddlemain4);
        ivMiddleMain[4] = (ImageView) findViewById(R.id.ivmiddlemain5);
        ivMiddleMain[5] = (ImageView) findViewById(R.id.ivmiddlemain6);

        ivToday[0] = (ImageView) findViewById(R.id.ivtoday1);
        ivToday[1] = (ImageView) findViewById(R.id.ivtoday2);
        ivToday[2] = (ImageView) findViewById(R.id.ivtoday3);
        ivToday[3] = (ImageView) findViewById(R.id.ivtoday4);
        ivToday[4] = (ImageView) findViewById(R.id.ivtoday5);
        ivToday[5] = (ImageView) findViewById(R.id.ivtoday6);

        TvDay[0] = (TextView) findViewById(R.id.tvday1);
        TvDay[1] = (TextView) findViewById(R.id.tvday2);
        TvDay[2] = (TextView) findViewById(R.id.tvday3);
        TvDay[3] = (TextView) findViewById(R.id.tvday4);
        TvDay[4] = (TextView) findViewById(R.id.tvday5);
        TvDay[5] = (TextView) findViewById(R.id.tvday6);


        titleText = (TextView) findViewById(R.id.tvTittle);
        titleText.setTypeface(AppFonts.typeface);
        // Every day label starts GONE; the slot loop later shows only today's and tomorrow's, so
        // labels given the collected text stay hidden.
        for (int i = 0; i < chipValues.length; i++) {
            TvDay[i].setTypeface(AppFonts.typeface, Typeface.BOLD_ITALIC);
            congratsTexts[i].setTypeface(AppFonts.typeface, Typeface.BOLD_ITALIC);
            congratsTexts[i].setVisibility(View.INVISIBLE);
            tvChips[i].setTypeface(AppFonts.typeface);
            // Example: slot 3 reads "200 Chips".
            tvChips[i].setText(String.format("%s Chips", chipValues[i]));
            ivToday[i].setVisibility(View.INVISIBLE);
            TvDay[i].setVisibility(View.GONE);
        }
        chipButton = (Button) findViewById(R.id.btnchip);
        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidth(25));
        chipButton.setTypeface(AppFonts.typeface);
        for (int i = 0; i < tvDateName.length; i++) {
            tvDateName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidth(18));
            tvDateName[i].setTypeface(AppFonts.typeface, Typeface.BOLD_ITALIC);
        }
        collectButton = (Button) findViewById(R.id.btncollect);
        collectButton.setText(" " + rewardValueLong);
        collectButton.setTypeface(AppFonts.typeface);

        // The video button shows twice the base reward, matching the credit made on message 3055.
        long RewardValue = rewardValueLong * 2;
        videoButton.setText(" " + RewardValue);
        videoButton.setTypeface(AppFonts.typeface);

        TextView ortxt = (TextView) findViewById(R.id.ortxt);
        ortxt.setTypeface(AppFonts.typeface);

        collectButton.setOnClickListener(this);
        // Message 3055 is the double reward collect after a watched video
        handler = new Handler(message -> {
            if (message.what != 3055) {
                return false;
            }
            gameConfig.logSelectContent("DailyBonus", "onclick", "DailyBonus Collect Click");
            collectButton.setEnabled(false);
            videoButton.setEnabled(false);

            PlayAnim();
            soundManager.playMagicCollect();
            gameConfig.dayIndex++;
            if (gameConfig.dayIndex > 5) {
                gameConfig.dayIndex = 0;
            }

            PreferenceManager.setDbCount(gameConfig.dayIndex);

            long chips = 0;
            currentValue = PreferenceManager.getChips();
            chips = rewardValueLong / 4;

            PreferenceManager.setChips(PreferenceManager.getChips() + (rewardValueLong * 2));
            PreferenceManager.setDbCount(gameConfig.dayIndex);
            PreferenceManager.prefs.edit().putInt("DB_COLLECT_DAY", gameConfig.dayOfYear).commit();

            PreferenceManager.setDbCollected(true);
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

            AnimationHelper.putInt(PreferenceManager.prefs, "PendingChips", 0);
            startCountUp(currentValue, chips);

            handler.postDelayed(() -> {
                if (chipButton.getAnimation() != null) {
                    chipButton.clearAnimation();
                }
            }, 1500);
            handler.postDelayed(() -> {
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            }, 1800);

            if (!(DashBoard.uiHandler == null)) {
                Message msg = new Message();
                msg.what = 7777;
                msg.obj = (rewardValueLong * 2);
                DashBoard.uiHandler.sendMessage(msg);
            }

            // Returning false lets the Handler's own handleMessage see the message as well.
            return false;
        });
        // 0 is the default when no collect has been recorded; in that case the stored count is
        // kept as read.
        int lastCollectDay = PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0);

        if (!(lastCollectDay == 0)) {

            // The streak continues only if the last collect was exactly the previous day of the
            // year. Day 1 following 365 or 366 counts as consecutive across a year change. Any
            // other gap resets the stored count to 0, and today's slot and reward, read above,
            // start the streak over.
            if (gameConfig.dayOfYear - lastCollectDay == 1 || (gameConfig.dayOfYear == 1 && lastCollectDay == 365) || (gameConfig.dayOfYear == 1 && lastCollectDay == 366)) {
                Log.e("DAILY_Bonus", "  +++++++  ");
            } else {
                // Resets both the GameConfig field and the stored count, and relabels the buttons
                // with slot 0's 50 and 100.
                gameConfig.dayIndex = 0;
                PreferenceManager.setDbCount(0);
                maxIndex = currentDayIndex = 0;
                rewardValueLong = Long.valueOf(chipValues[0]);
                collectButton.setText(" " + rewardValueLong);
                videoButton.setText(" " + rewardValueLong * 2);
            }
        } else {
            Log.e("DAILY_Bonus", "  +++++++  ");
        }

        // Walks slots 0 to maxIndex: slots before today get the collected text, today's slot gets
        // the pulsing chip, the congratulations text and the today label, and the next slot gets
        // tomorrow. Example: maxIndex 2 marks slots 0 and 1 collected, 2 as today and 3 as
        // tomorrow, while slots 4 and 5 keep their layout defaults.
        for (int i = 0; i <= maxIndex; i++) {
            if (i == currentDayIndex) {

                ivMiddleChip[i].startAnimation(chipAnimation);
                congratsTexts[i].setVisibility(View.VISIBLE);
                tvDateName[i].setVisibility(View.VISIBLE);
                tvDateName[i].setText(getResources().getString(R.string.label_today));
                // At slot 5 the next slot wraps to 0, matching the 5-to-0 wrap on collect; this
                // runs after slot 0 got the collected text earlier in the loop, so the tomorrow
                // text is the one that remains.
                if (maxIndex != 5) {
                    tvDateName[i + 1].setText(getResources().getString(R.string.label_tomorrow));
                    tvDateName[i + 1].setVisibility(View.VISIBLE);
                } else {
                    tvDateName[0].setText(getResources().getString(R.string.label_tomorrow));
                    tvDateName[0].setVisibility(View.VISIBLE);
                }
                // Slots 0 and 5 use their own frame drawables; slots 1 to 4 share one.
                if (i == 0) {
                    ivMiddleMain[i].setBackgroundResource(R.drawable.dailyrewardbk2);

                } else if (i == 5) {
                    ivMiddleMain[i].setBackgroundResource(R.drawable.dailyrewardbk2_5);
                } else {

                    ivMiddleMain[i].setBackgroundResource(R.drawable.dailyrewardbk2234);
                }
                tvChips[i].setBackgroundResource(R.drawable.d_bkgchips_select);
            } else {

                if (i == 0) {
                    ivMiddleMain[i].setBackgroundResource(R.drawable.dailyrewardbk2);
                } else {
                    ivMiddleMain[i].setBackgroundResource(R.drawable.dailyrewardbk2234);
                }
                tvDateName[i].setText(getResources().getString(R.string.collected));
                tvChips[i].setBackgroundResource(R.drawable.d_bkgchips_select);

            }
        }

        // Reset each time the screen is created.
        PreferenceManager.setPlayingBonusCollectCount(0);
    }

    @Override
    public void onDestroy() {
        // Clears backgrounds to release the drawables, stops both view animations and cancels the
        // count-up timer so that no further ticks are scheduled.
        super.onDestroy();
        for (int i = 0; i < 6; i++) {
            ivMiddleChip[i].setBackgroundResource(0);
            ivToday[i].setBackgroundResource(0);
            ivMiddleMain[i].setBackgroundResource(0);
            tvChips[i].setBackgroundResource(0);
        }
        chipButton.setBackgroundResource(0);
        collectButton.setBackgroundResource(0);
        if (ivMiddleChip[currentDayIndex].getAnimation() != null) {
            ivMiddleChip[currentDayIndex].clearAnimation();
        }
        if (chipButton.getAnimation() != null) {
            chipButton.clearAnimation();
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // gameConfig.currentChips takes the stored balance at resume; startCountUp compares its
        // running value against it.
        gameConfig.currentChips = PreferenceManager.getChips();
        chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));
    }

    @Override
    public void onBackPressed() {
    }

    //Show Message on screen
    public final void showMessageDialog(String message, String title) {
        // Builds a non-cancelable alert whose single OK button plays a click and dismisses it;
        // text sizes and margins scale with the screen.
        final Dialog dialog = new Dialog(DailyBonus3.this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        ConstraintLayout layout = (ConstraintLayout) dialog.findViewById(R.id.const_main_frame);
        ConstraintLayout header = (ConstraintLayout) dialog.findViewById(R.id.const_header);
        ConstraintLayout const_btn_chain1 = (ConstraintLayout) dialog.findViewById(R.id.const_btn_chain1);
        TextView title_tv = (TextView) dialog.findViewById(R.id.title);
        ImageView line = (ImageView) dialog.findViewById(R.id.line);
        TextView message_tv = (TextView) dialog.findViewById(R.id.message);
        Button button1 = (Button) dialog.findViewById(R.id.button1);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(40.0f));
        message_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0f));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleHeight(30.0f));

        title_tv.setTypeface(AppFonts.typeface, Typeface.BOLD);
        message_tv.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        button1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        title_tv.setText("" + title);
        message_tv.setText("" + message);
        button1.setText(getResources().getString(R.string.ok_button));

        // Sizes scale from a 1280 x 720 design, multiplying before dividing to keep integer
        // precision. Example: a 1920 x 1080 screen gives a 270 x 120 button.
        int bt_width = 180 * gameConfig.screenWidth / 1280;
        int bt_height = 80 * gameConfig.screenHeight / 720;

        ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams) header.getLayoutParams();
        headerParams.topMargin = gameConfig.scaleHeight(20);
        header.setLayoutParams(headerParams);

        ConstraintLayout.LayoutParams btnChainParams = (ConstraintLayout.LayoutParams) const_btn_chain1.getLayoutParams();
        btnChainParams.topMargin = gameConfig.scaleHeight(40);
        btnChainParams.bottomMargin = gameConfig.scaleHeight(30);
        const_btn_chain1.setLayoutParams(btnChainParams);

        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) title_tv.getLayoutParams();
        titleParams.topMargin = gameConfig.scaleHeight(10);
        title_tv.setLayoutParams(titleParams);

        ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lineParams.height = gameConfig.scaleHeight(30);
        lineParams.leftMargin = lineParams.rightMargin = gameConfig.scaleWidth(40);
        line.setLayoutParams(lineParams);

        ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) message_tv.getLayoutParams();
        messageParams.leftMargin = messageParams.rightMargin = gameConfig.scaleWidth(60);
        messageParams.topMargin = 40 * gameConfig.screenHeight / 720;
        message_tv.setLayoutParams(messageParams);

        ConstraintLayout.LayoutParams buttonParams = (ConstraintLayout.LayoutParams) button1.getLayoutParams();
        buttonParams.width = bt_width;
        buttonParams.height = bt_height;
        buttonParams.rightMargin = gameConfig.scaleWidth(20);
        button1.setLayoutParams(buttonParams);


        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                dialog.dismiss();
            }
        });

        // Skips showing while the screen is finishing, so no dialog window is attached to a
        // closing activity.
        if (!isFinishing())
            GameConfig.showFullScreenDialog(dialog, DailyBonus3.this);

    }

    // Counts the chip label up from the old balance every 100 ms
    public final void startCountUp(long currentBalance, long increment) {
        // The running value starts at the old balance.
        currentValue = currentBalance;
        // A Timer cannot be reused once cancelled, so any running count-up is stopped and a fresh
        // Timer is built.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        try {
            // First tick after 300 ms, then every 100 ms until the timer is cancelled; each tick
            // posts the label update to the UI thread, then adds the step on the timer thread.
            this.timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    DailyBonus3.this.runOnUiThread(() -> {
                        // While the running value is at or below gameConfig.currentChips it is
                        // shown; once past it, the stored balance is shown instead, so the label
                        // never shows more than the credited total.
                        if (currentValue <= gameConfig.currentChips) {
                            chipButton.setText(String.format("%s", PreferenceManager.formatCompact(currentValue)));
                        } else {
                            chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));
                        }
                    });
                    currentValue += increment;
                }
            }, 300, 100);
        } catch (Exception e) {
            // If scheduling throws, the balance button is hidden and emptied and the timer is
            // cancelled.
            e.printStackTrace();
            chipButton.setVisibility(View.GONE);
            chipButton.setText("");
            if (this.timer != null) {
                this.timer.cancel();
            }
        }
    }
}
