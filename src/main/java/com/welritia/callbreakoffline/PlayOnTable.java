/*
 * Shows the table screen that comes before a game: it reads the player's chip count, sizes a bet
 * seek bar from it, and either opens PlayingActivity or raises an out-of-chips alert. onCreate
 * binds the views, scales them through config and fills the seek-bar fields, so it must run before
 * any seek or click handling. The static mainHandler lives from onCreate until onDestroy clears
 * it; onDestroy also dismisses chipsDialog and strips drawables from the view tree. Two alert
 * paths share one layout: showAlertDialog builds a new dialog on each call, while
 * showPersistentDialog reuses the single chipsDialog.
 */
package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.utils.PreferenceManager;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.BuyChipsClickListener;
import app.cyranix.ui.ChipsSeekListener;
import app.cyranix.ui.TableExitListener;
import app.cyranix.ui.TableFadeInTask;
import app.cyranix.ui.TableMessageHandler;
import app.util.AnimationHelper;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.LoaderDialog;
import app.display.SoundManager;

/**
 * Acts as its own click listener; onClick tells closeButton and selectButton apart by object
 * identity.
 */
public class PlayOnTable extends BaseActivity implements OnClickListener {

    public static Handler mainHandler;
    public SoundManager soundManager;
    public long pausedTime;
    public long halfValue, incValue;
    public LoaderDialog loaderDialog;
    /**
     * Created lazily by showPersistentDialog and reused on later calls; onDestroy dismisses it if
     * it is still showing.
     */
    public Dialog chipsDialog;
    public ConstraintLayout headerLayout, progressLayout, centerLayout, betLayout;
    public TextView titleText, betText, betAmountText;
    public TextView selectButton;
    public ImageView coinImage;
    public SeekBar seekBar;
    public Button closeButton;
    public GameConfig config = GameConfig.getInstance();
    /**
     * Elapsed-realtime stamp of the last accepted click; starting at 0 lets the first click
     * through, since uptime since boot is normally well past one second.
     */
    public long lastClickTime = 0;
    /**
     * Dims a view from full to half opacity; played on the close button as click feedback.
     */
    public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
    public long startTime;
    /**
     * Reference time for clearViewResources, which does nothing once more than 8000 ms have passed
     * since this value; onDestroy sets it right before clearing.
     */
    public long stoppedAt = 0;
    /**
     * Set in onCreate when the player holds fewer than 1000 chips; while true, the select button
     * ignores taps entirely, with no sound.
     */
    public boolean outOfChips = false;


    /**
     * Static entry point for code that holds a PlayOnTable reference; it only forwards to the
     * instance method, so the same dialog rules apply.
     */
    public static void showAlert(PlayOnTable parent, boolean show, String message, String header) {
        parent.showAlertDialog(show, message, header);
    }

    @Override
    public void onBackPressed() {

        // Leaves the screen the same way as the close button, with the left-to-right slide;
        // overridePendingTransition follows finish so that the exit animation applies.
        this.finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    @Override
    public void onClick(View v) {
        // Prevent multiple clicks in 1 sec
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // The stamp is updated before any branch runs, so a click on any view restarts the
        // one-second window.
        lastClickTime = SystemClock.elapsedRealtime();
        if (v == closeButton) {
            soundManager.playButtonClick();
            v.startAnimation(fadeAnimation);
            this.finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        } else if (v == selectButton) {
            // With outOfChips set, the tap is swallowed silently, because the buy alert was
            // already shown in onCreate.
            if (!outOfChips) {
                soundManager.playButtonClick();
                // Entry requires at least twice the boot amount: with bootAmount 500, 1000 chips
                // start PlayingActivity and 999 chips show the buy alert.
                if (PreferenceManager.getChips() >= (config.bootAmount * 2)) {
                    Intent i = new Intent(this, PlayingActivity.class);
                    i.putExtra("isShowTutorial", false);
                    startActivity(i);
                    // finish removes this screen from the back stack, so backing out of the game
                    // does not return here.
                    this.finish();
                } else {
                    showAlertDialog(true, "You don't have enough chips!Buy Now..!", "Out Of Chips");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_on_table);

        config.logSelectContent("PLAYONTABLE", "ONCREATE", "");

        loaderDialog = new LoaderDialog(this);


        Context context = PlayOnTable.this.getApplicationContext().getApplicationContext();
        AssetManager assets = context.getAssets();

        // The typeface is cached in a static field and is loaded from assets only the first time
        // any screen reaches this check.
        if (AppFonts.typeface == null) {
            AppFonts.typeface = Typeface.createFromAsset(assets, "fonts/PoetsenOne-Regular.ttf");
        }
        soundManager = SoundManager.getInstance(this.getApplicationContext());
        titleText = (TextView) findViewById(R.id.title);
        closeButton = (Button) findViewById(R.id.close);

        closeButton.setOnClickListener(PlayOnTable.this);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(50.0f));
        titleText.setTypeface(AppFonts.typeface);

        // The handler is static, so the last created instance replaces it. onResume publishes it
        // to config.handler so messages reach this screen while it is in front.
        mainHandler = new Handler(new TableMessageHandler(PlayOnTable.this));


        // onCreate already runs on the UI thread, so runOnUiThread executes the fade-in task
        // immediately, before the views below are looked up.
        runOnUiThread(new TableFadeInTask(PlayOnTable.this));

        headerLayout = (ConstraintLayout) findViewById(R.id.const_header);
        progressLayout = (ConstraintLayout) findViewById(R.id.const_progress);
        centerLayout = (ConstraintLayout) findViewById(R.id.const_center);
        betLayout = (ConstraintLayout) findViewById(R.id.const_bet);


        // closeButton and titleText are looked up again; findViewById returns the same views bound
        // above, so the listener and text size set earlier stay in effect.
        closeButton = (Button) findViewById(R.id.close);
        coinImage = (ImageView) findViewById(R.id.img_coin);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        titleText = (TextView) findViewById(R.id.title);
        betText = (TextView) findViewById(R.id.txt_bet);
        betAmountText = (TextView) findViewById(R.id.txt_bet_amount);

        selectButton = (TextView) findViewById(R.id.select);
        // The title typeface is set twice in onCreate. This call with config.typeface runs last,
        // so it wins over the earlier AppFonts.typeface setting.
        titleText.setTypeface(config.typeface, Typeface.BOLD);
        betText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(35.0f));
        betText.setTypeface(config.typeface, Typeface.BOLD);
        betAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(35.0f));
        betAmountText.setTypeface(config.typeface, Typeface.BOLD);
        selectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(35.0f));
        selectButton.setTypeface(config.typeface, Typeface.BOLD);
        selectButton.setPadding(0, 0, 0, 5);
        closeButton.setOnClickListener(PlayOnTable.this);
        selectButton.setOnClickListener(PlayOnTable.this);
        seekBar.setClickable(true);

        StringBuilder builder = AnimationHelper.newBuilder("");

        // The label shows the boot amount in compact form as the starting bet, whatever the
        // seek-bar position.
        builder.append(PreferenceManager.formatCompact(config.bootAmount));
        betAmountText.setText(builder.toString());

        // The listener is attached before setMax and setProgress below, so those calls can already
        // reach it as non-user progress changes.
        seekBar.setOnSeekBarChangeListener(new ChipsSeekListener(PlayOnTable.this));


        // maxProgress is the seek-bar maximum. halfValue is half the chips, and incValue is the chip
        // step per seek-bar notch. Both fields are read outside this method by the seek listener.
        long maxProgress = 0;
        // Worked values (chips to halfValue, incValue, maximum): 1000 gives 500, 500, 1; 4000
        // gives 2000, 500, 5; 9000 gives 4500, 500, 10; 20000 gives 10000, 1000, 10; 3000000 gives
        // 1500000, 100000, 10.
        if (PreferenceManager.getChips() >= 1000) {
            long step = PreferenceManager.getChips() / 2;
            halfValue = step;


            // Above one million in halfValue, the step is fixed at 100000 rather than a tenth of
            // halfValue.
            if (halfValue > 1000000) {
                maxProgress = 10;
                step = 100000;
                incValue = step;
                Log.e("PrivateTableTest", "1  Progress : " + maxProgress);
            } else {
                step = step / 10;
                incValue = step;

                // Here incValue is at least 50, because halfValue is at least 500 once chips reach
                // 1000, so the divisor 500 / incValue lies between 1 and 10 and is never zero.
                if (incValue < 500) {
                    maxProgress = 10;
                    // Both divisions truncate: a step of 200 gives 500 / 200 = 2 and a maximum of
                    // 5, while any step from 251 to 499 gives the full 10.
                    maxProgress = 10 / (500 / incValue);
                    // The maximum is sized from the small step first, and only then is the step
                    // raised to the 500 floor.
                    step = 500;
                    incValue = step;
                    Log.e("PrivateTableTest", "2  Progress : " + maxProgress);
                } else {
                    // Rounds the step down to a multiple of 500; for example, 1499 becomes 1000.
                    step = (step / 500) * 500;
                    incValue = step;
                    maxProgress = 10;
                    Log.e("PrivateTableTest", "3.1  Progress : " + maxProgress + "  HalfValue : " + halfValue + "  IncValue : " + incValue);
                    Log.e("PrivateTableTest", "3  Progress : " + maxProgress);
                }
                Log.e("PrivateTableTest", "4  Progress : " + maxProgress);
            }

        } else {
            // Below 1000 chips, the maximum is left at 0 and the buy alert opens at once, before
            // the layout is drawn.
            outOfChips = true;
            maxProgress = 0;
            showAlertDialog(true, "You don't have enough chips!Buy Now..!", "Out Of Chips");

        }

        // This threshold differs from the 1000 used above. With 501 to 999 chips the maximum
        // becomes 0 (maxProgress stays 0). With 500 chips or fewer the maximum is forced to 1. In
        // both cases progress is set to 1, and a bar with a maximum of 0 clamps it to 0.
        if (PreferenceManager.getChips() > 500) {
            if (seekBar != null) {
                seekBar.setMax((int) maxProgress);
                seekBar.setProgress(1);
            }

        } else {
            if (seekBar != null) {
                seekBar.setMax(1);
                seekBar.setProgress(1);
            }
        }


        // Runs before the first draw, when resources and the bar are ready, to swap in a 50dp
        // thumb; the listener removes itself so the bitmap is not rebuilt on every frame.
        seekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                int thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, PlayOnTable.this.getResources().getDisplayMetrics());
                Resources res = PlayOnTable.this.getResources();
                // The cast requires R.drawable.button to resolve to a bitmap image; any other
                // drawable type throws ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) res.getDrawable(R.drawable.button)).getBitmap();
                bitmap = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
                Drawable drawable = new BitmapDrawable(res, bitmap);
                // The bounds match the scaled bitmap, 50dp square, so the thumb is drawn at that
                // size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                seekBar.setThumb(drawable);
                seekBar.getViewTreeObserver().removeOnPreDrawListener(this);

                // Offset the thumb by 5dp
                int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, PlayOnTable.this.getResources().getDisplayMetrics());
                seekBar.setThumbOffset(offset);
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rewards for a table bonus video go to the dashboard once this screen is gone.
        mainHandler = null;

        try {
            // A dialog still showing when its activity is destroyed would leak its window, so
            // chipsDialog is dismissed first; failures are only logged.
            if (chipsDialog != null && chipsDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(chipsDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // stoppedAt is set just before the walk because clearViewResources stops once more
            // than 8000 ms have passed since it; left at 0, the walk would end at once.
            stoppedAt = SystemClock.elapsedRealtime();
            clearViewResources((FrameLayout) findViewById(R.id.main_frame));
            long timeToClear = SystemClock.elapsedRealtime();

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
        // Each return to the front re-publishes this screen's handler, so config.handler points
        // here again even if another value was stored there meanwhile.
        config.handler = mainHandler;
    }

    /**
     * Builds a new modal alert from the shared alert layout on each call; showBuy chooses between
     * a buy-chips button with a close icon and a plain OK button, and every size is scaled from
     * config.
     */
    public final void showAlertDialog(final boolean showBuy, String message, String title) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        // The dialog is not cancelable, so back presses and outside touches do nothing; only the
        // buttons or the close icon dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        ConstraintLayout mainFrame = (ConstraintLayout) dialog.findViewById(R.id.const_main_frame);
        ConstraintLayout header = (ConstraintLayout) dialog.findViewById(R.id.const_header);
        ConstraintLayout btnChain = (ConstraintLayout) dialog.findViewById(R.id.const_btn_chain1);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        ImageView line = (ImageView) dialog.findViewById(R.id.line);
        ImageView closeicon = (ImageView) dialog.findViewById(R.id.close);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        Button button1 = (Button) dialog.findViewById(R.id.button1);
        final Button button2 = (Button) dialog.findViewById(R.id.button2);


        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(40.0f));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(30.0f));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(30.0f));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(30.0f));

        titleView.setTypeface(AppFonts.typeface, Typeface.BOLD);
        messageView.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        button1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        button2.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        titleView.setText("" + title);
        messageView.setText("" + message);
        button1.setText(getResources().getString(R.string.ok_button));
        button2.setText(getResources().getString(R.string.buy_chips));

        // Button size is a fixed share of a 1280 by 720 reference: on a 1920 by 1080 screen, 240 *
        // 1920 / 1280 = 360 px wide and 80 * 1080 / 720 = 120 px tall.
        int buttonWidth = (240 * config.screenWidth) / 1280;
        int buttonHeight = (80 * config.screenHeight) / 720;


        ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams) header.getLayoutParams();
        headerParams.topMargin = config.scaleHeight(30);
        header.setLayoutParams(headerParams);

        ConstraintLayout.LayoutParams btnChainParams = (ConstraintLayout.LayoutParams) btnChain.getLayoutParams();
        btnChainParams.topMargin = config.scaleHeight(40);
        btnChainParams.bottomMargin = config.scaleHeight(30);
        btnChain.setLayoutParams(btnChainParams);

        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topMargin = config.scaleHeight(15);
        titleView.setLayoutParams(titleParams);

        ConstraintLayout.LayoutParams closeParams = (ConstraintLayout.LayoutParams) closeicon.getLayoutParams();
        closeParams.topMargin = config.scaleHeight(5);
        closeParams.rightMargin = config.scaleWidth(40);
        closeicon.setLayoutParams(closeParams);

        ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lineParams.height = config.scaleHeight(30);
        lineParams.topMargin = config.scaleHeight(5);
        lineParams.leftMargin = config.scaleWidth(40);
        lineParams.rightMargin = config.scaleWidth(40);
        line.setLayoutParams(lineParams);


        ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) messageView.getLayoutParams();
        messageParams.leftMargin = config.scaleWidth(60);
        messageParams.rightMargin = config.scaleWidth(60);
        // Uses the same 720-based ratio as the button height, so a screen 1080 px high gets a 60
        // px margin.
        messageParams.topMargin = (40 * config.screenHeight) / 720;
        messageView.setLayoutParams(messageParams);

        ConstraintLayout.LayoutParams btn1Params = (ConstraintLayout.LayoutParams) button1.getLayoutParams();
        btn1Params.width = buttonWidth;
        btn1Params.height = buttonHeight;
        btn1Params.rightMargin = config.scaleWidth(20);
        button1.setLayoutParams(btn1Params);


        ConstraintLayout.LayoutParams btn2Params = (ConstraintLayout.LayoutParams) button2.getLayoutParams();
        btn2Params.width = buttonWidth;
        btn2Params.height = buttonHeight;
        btn2Params.rightMargin = config.scaleWidth(20);
        button2.setLayoutParams(btn2Params);


        // button2 is hidden in both branches, so only button1 shows; with showBuy, its text
        // becomes the buy label and the close icon is made visible.
        if (showBuy) {
            button1.setText(getResources().getString(R.string.buy_chips));
            button2.setText(getResources().getString(R.string.free_chips));
            closeicon.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
        } else {
            button2.setVisibility(View.GONE);
        }

        // When visible and online, button2 dismisses and messages the dashboard handler only if
        // the ad manager reports isLoading and that handler exists; otherwise it opens another
        // alert with no buy button.
        button2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                soundManager.playButtonClick();


                if (PreferenceManager.isNetworkConnected()) {
                    if (DashBoard.rewardedAdManager.isLoading && DashBoard.uiHandler != null) {
                        dialog.dismiss();
                        DashBoard.uiHandler.sendEmptyMessage(3053);
                    } else {
                        // This dialog stays open beneath the new alert, since only the success
                        // path dismisses it.
                        showAlertDialog(false, getString(R.string.Video_not_loaded_msg), getString(R.string.video_loading_title));
                    }
                } else {
                    showAlertDialog(false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
                }


            }
        });

        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before any Buy_Chips screen opens; without showBuy, the
                // button only closes the alert.
                dialog.dismiss();
                soundManager.playButtonClick();

                if (showBuy) {
                    Intent i = new Intent(getApplicationContext(), Buy_Chips.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                }
            }
        });

        closeicon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                dialog.dismiss();
            }
        });
        // Skipped while the activity is finishing, since showing a dialog over a closing activity
        // can fail with a bad window token.
        if (!isFinishing()) {
            GameConfig.showFullScreenDialog(dialog, this);
        }
    }

    /**
     * Shows the single chipsDialog kept on the activity and creates it only on the first call.
     * Later calls are skipped while the activity is finishing or destroyed, or while the dialog is
     * already up, so repeated messages never stack. Any exception during this check also cancels
     * the show.
     */
    public static void showPersistentDialog(final PlayOnTable parent, final String title, final String message, String buttonText) {

        boolean shouldShow = true;
        try {
            if (parent.chipsDialog == null) {

                parent.chipsDialog = new Dialog(parent, R.style.Theme_Transparent);
                parent.chipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                parent.chipsDialog.setContentView(R.layout.alert_dialog);
                parent.chipsDialog.setCancelable(false);
                parent.chipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            } else {
                if (parent.isFinishing() || parent.isDestroyed() || parent.chipsDialog.isShowing())
                    shouldShow = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            shouldShow = false;
        }

        if (shouldShow) {
            ConstraintLayout mainFrame = (ConstraintLayout) parent.chipsDialog.findViewById(R.id.const_main_frame);
            ConstraintLayout header = (ConstraintLayout) parent.chipsDialog.findViewById(R.id.const_header);
            ConstraintLayout btnChain = (ConstraintLayout) parent.chipsDialog.findViewById(R.id.const_btn_chain1);
            TextView titleView = (TextView) parent.chipsDialog.findViewById(R.id.title);
            ImageView line = (ImageView) parent.chipsDialog.findViewById(R.id.line);
            TextView messageView = (TextView) parent.chipsDialog.findViewById(R.id.message);
            Button button1 = (Button) parent.chipsDialog.findViewById(R.id.button1);
            final Button button2 = (Button) parent.chipsDialog.findViewById(R.id.button2);


            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.config.scaleHeight(40.0f));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.config.scaleHeight(30.0f));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.config.scaleHeight(30.0f));
            button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.config.scaleHeight(30.0f));

            titleView.setTypeface(AppFonts.typeface, Typeface.BOLD);
            messageView.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            button1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
            button2.setTypeface(AppFonts.typeface, Typeface.NORMAL);

            titleView.setText("" + title);
            messageView.setText("" + message);
            // Unlike showAlertDialog, the first button's text comes from the caller and the buy
            // button stays visible.
            button1.setText("" + buttonText);
            button2.setText(parent.getResources().getString(R.string.buy_chips));
            button2.setVisibility(View.VISIBLE);

            int buttonWidth = (240 * parent.config.screenWidth) / 1280;
            int buttonHeight = (80 * parent.config.screenHeight) / 720;


            ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams) header.getLayoutParams();
            headerParams.topMargin = parent.config.scaleHeight(20);
            header.setLayoutParams(headerParams);

            ConstraintLayout.LayoutParams btnChainParams = (ConstraintLayout.LayoutParams) btnChain.getLayoutParams();
            btnChainParams.topMargin = parent.config.scaleHeight(40);
            btnChainParams.bottomMargin = parent.config.scaleHeight(30);
            btnChain.setLayoutParams(btnChainParams);

            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.topMargin = parent.config.scaleHeight(10);
            titleView.setLayoutParams(titleParams);

            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
            lineParams.height = parent.config.scaleHeight(30);
            lineParams.leftMargin = parent.config.scaleWidth(40);
            lineParams.rightMargin = parent.config.scaleWidth(40);
            line.setLayoutParams(lineParams);

            ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) messageView.getLayoutParams();
            messageParams.leftMargin = parent.config.scaleWidth(60);
            messageParams.rightMargin = parent.config.scaleWidth(60);
            messageParams.topMargin = (40 * parent.config.screenHeight) / 720;
            messageView.setLayoutParams(messageParams);

            ConstraintLayout.LayoutParams btn1Params = (ConstraintLayout.LayoutParams) button1.getLayoutParams();
            btn1Params.width = buttonWidth;
            btn1Params.height = buttonHeight;
            btn1Params.rightMargin = parent.config.scaleWidth(20);
            button1.setLayoutParams(btn1Params);


            ConstraintLayout.LayoutParams btn2Params = (ConstraintLayout.LayoutParams) button2.getLayoutParams();
            btn2Params.width = buttonWidth;
            btn2Params.height = buttonHeight;
            btn2Params.rightMargin = parent.config.scaleWidth(20);
            button2.setLayoutParams(btn2Params);

            // Both buttons get listener objects that hold the activity; each show replaces the
            // listeners set by the previous one.
            button1.setOnClickListener(new TableExitListener(parent));
            button2.setOnClickListener(new BuyChipsClickListener(parent));

            PreferenceManager.showDialogSafely(parent.chipsDialog);
        }
    }

    /**
     * Walks the view tree depth first, visiting children from last to first, and detaches image
     * and background resources from leaf views; nested groups are recursed into, but their own
     * backgrounds are not cleared.
     */
    public void clearViewResources(ViewGroup vg) {
        // If more than 8 secs have passed then return
        if (SystemClock.elapsedRealtime() - stoppedAt > 8000) {
            return;
        }
        View child = null;
        // The time check above also runs on every recursive call, so a walk that started in time
        // stops at the next group once 8000 ms have passed.
        if (vg == null) {
            return;
        }
        // Remove resources recursively for all child views
        for (int i = vg.getChildCount() - 1; i >= 0; i--) {
            child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                clearViewResources((ViewGroup) child);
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
