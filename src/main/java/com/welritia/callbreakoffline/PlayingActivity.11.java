package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cyranix.ui.BaseActivity;
import app.common.util.helper.AnimationHelper;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;
import app.display.TranslateAnimationSet;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import java.io.PrintStream;
import java.util.ArrayList;

public class PlayingActivity extends BaseActivity implements  View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public  static Handler mainHandler;

    public CountDownTimer bonustimer_dialog;

    public FrameLayout bonus_frame;

    public TextView bonusTimerText;

    public TranslateAnimationSet animSet;

    public boolean bonusReady;

    public TextView infoText;

    public LinearLayout bottomBar;

    public SquareProgressView progress;

    public TextView txt_chipcash;

    public SoundManager soundManager;

    public Button chip_button;

    public TextView timeTxt;

    public Animation fadeAnimation;

    public TextView chestCoinCount;

    public ImageView card1;

    public Button closeButton;

    public Button magicCloseButton;

    public ImageView chip_chest;

    public ImageView magicIcon;

    public ConstraintLayout.LayoutParams imgParameter;

    public int cardVal;

    public Dialog bonusDialog;

    public String tag = PlayingActivity.class.getSimpleName();

    public boolean hasShowAd = true;

    public boolean gameEnded = false;

    public int curScore = 0;

    public boolean[] check_left_leval = new boolean[4];
    public boolean[] check_boot = new boolean[4];

    public ImageView[] boxImages = new ImageView[10];

    public boolean magic_btn_show = false;

    public boolean localMoveCard = false;

    public boolean isGameOpen = true;

    public int gameLossCount = 0;

    public int contCount = 0;

    public int stopHandValueShift = 0;

    public Dialog magicDialog = null;

    public long[] chipArray = {100, 200, 400, 800};

    public long[] list = {1 * 60 * 1000, 2 * 60 * 1000, 3 * 60 * 1000, 5 * 60 * 1000};

    public ImageView[] imgPlayerCard = new ImageView[4];

    public TextView[] timerList = new TextView[4];

    public ImageView[] northTrickCards = new ImageView[3];
    public ImageView[] cardView = new ImageView[13];
    public ImageView[] cardBack = new ImageView[13];

    public ArrayList<String> bottomHand = new ArrayList<String>();
    public ArrayList<String> leftHand = new ArrayList<String>();

    public boolean canPlayCard = false;

    public int baseBet = 100;

    public GameConfig gameConfig = GameConfig.getInstance();

    public int leadPlayerIndex = 0;

    public boolean isClickLocked = false;

    public boolean canCollect = true;

    public boolean animating = false;

    public long lastAnimationTime = 0L;

    /**
     * Records a finished game's result in the stored statistics and notifies the
     * dashboard and winner screen handlers.
     */
    public final void recordGameResult(int playerRank, int playersCount) {

        if (playerRank == 1) {
            GameConfig.gamesWon++;
            int gameWon = (int) PreferenceManager.getGameWonCount();
            gameWon += 1;

            long gameWonFirstTime = PreferenceManager.preferences.getLong("GameWonFirstTimeCount", 0);
            gameWonFirstTime += 1;
            PreferenceManager.preferences.edit().putLong("GameWonFirstTimeCount", gameWonFirstTime).commit();

            PreferenceManager.preferences.edit().putLong("GameWonCount", gameWon).commit();
            int game_Won_Quest = PreferenceManager.getQuestWonGame() + 1;
            PreferenceManager.preferences.edit().putInt("quest_wongame", game_Won_Quest).commit();

            int biggest = (int) PreferenceManager.getBiggestWin();

            // Pot is baseBet times 4. With baseBet 100 and 4 players, curWinChip is 400 and
            // commission is 400 / 4 = 100. This per-player share is what gets compared with the
            // stored BiggestWin.
            int curWinChip = baseBet * 4;
            int commission = curWinChip / playersCount;
            int myChips = (int) PreferenceManager.getChips();
            // The new chip total comes from computeChips, not from commission. Only commission
            // feeds BiggestWin.
            long totalChips = (long) AnimationHelper.computeChips(baseBet, 4, playersCount, myChips);

            if (commission > biggest) {
                int totalamount = commission;
                PreferenceManager.preferences.edit().putLong("BiggestWin", totalamount).commit();
                int bw = (int) PreferenceManager.getBiggestWin();
            }

            PreferenceManager.setChips(totalChips);

            int updatedChip = (int) PreferenceManager.getChips();
            if (updatedChip > (int) PreferenceManager.getHighestChipLevel()) {
                PreferenceManager.setHighestChipLevel(updatedChip);
            }

            // Notify the dashboard
            Message msg_updateDB = new Message();
            msg_updateDB.what = 1033;
            if (DashBoard.uiHandler != null) {
                DashBoard.uiHandler.sendMessage(msg_updateDB);
            }
            // A win ends the losing streak, so the counter restarts from zero.
            gameLossCount = 0;
        } else {
            PreferenceManager.preferences.edit().putLong("GameWoncontinueCount", 0).commit();
            gameLossCount++;
        }

        long gc = PreferenceManager.getGameWonCount();
        long gc1 = PreferenceManager.getGamePlayCount();
        // Fires only when the won count is exactly 2, so message 333 goes out once, on the second
        // win, unless submit was already clicked.
        if (PreferenceManager.getGameWonCount() == 2 && !PreferenceManager.isSubmitClicked()) {
            Message msg_new = new Message();
            msg_new.what = 333;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg_new);
            }
        }
        // Needs at least 20 games played with exactly one win. Past the second win this path can
        // no longer fire.
        if (PreferenceManager.getGamePlayCount() >= 20 && PreferenceManager.getGameWonCount() == 1 && !PreferenceManager.isSubmitClicked()) {
            Message msg_new = new Message();
            msg_new.what = 2020;
            if (WinnerScreenSolo.updateHandler != null) {
                WinnerScreenSolo.updateHandler.sendMessage(msg_new);
            }
        }
    }

    /**
     * Shows a card view for each card in leftHand with its card background.
     */
    public static void refreshCardViews(PlayingActivity activity) {
        // Hide all
        for (ImageView img : activity.cardView) {
            img.setVisibility(View.GONE);
        }

        for (int i = 0; i < activity.leftHand.size(); i++) {
            for (int j = 0; j < cardSuits.length; j++) {
                // Suits are matched by substring. If a card string holds more than one suit token,
                // the last matching suit sets the background.
                if (activity.leftHand.get(i).contains(cardSuits[j])) {
                    // Cards whose string contains "K" take the per-suit background from
                    // kingBackgrounds instead of suitBackgrounds.
                    if (activity.leftHand.get(i).contains("K")) {
                        activity.cardView[i].setBackgroundResource(activity.kingBackgrounds[j]);
                    } else {
                        activity.cardView[i].setBackgroundResource(suitBackgrounds[j]);
                    }
                    activity.cardView[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void resetTurnState(int index) {
        // While animating, the click is ignored. The flag is still cleared below, so only the one
        // click during an animation is dropped.
        if (!animating) {
            soundManager.playButtonClick();
            canCollect = true;
            isClickLocked = false;
            canPlayCard = false;
            // When bottomHand is not empty, index must be a valid position in it.
            if (bottomHand.size() > 0) {
                for (int k = 0; k < cardSuits.length; k++) {
                    if (bottomHand.get(index).contains(cardSuits[k])) {
                        String chosen = bottomHand.get(index);
                    }
                }
            }
            playCardAt(index);
        }
        animating = false;
    }

    public static void setSelectedSeat(PlayingActivity activity, int seat) {
        // Convert seat number to seat index
        int lead;
        // Maps seat numbers to lead indexes: 4 to 1, 1 and 5 to 2, 2 to 3, 3 to 4. Any other value
        // gives 0.
        switch (seat) {
            case 4: lead = 1; break;
            case 5:
            case 1: lead = 2; break;
            case 2: lead = 3; break;
            case 3: lead = 4; break;
            default: lead = 0;
        }
        activity.leadPlayerIndex = lead;
        activity.playSeatCard(lead);
    }



    public final void playPopAnimation(TextView textView) {

        // Shrinks the text from 3x to normal size around its centre.
        Animation scaleAnim = new ScaleAnimation(
                3f, 1f, 3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        // With fillAfter off, the view ends at its normal size when the 500 ms run is over.
        scaleAnim.setFillAfter(false);
        scaleAnim.setDuration(500);

        textView.startAnimation(scaleAnim);
    }


    /**
     * Rate a hand roughly. Returns 1..5
     */
    public final int rateHand(ArrayList<String> hand) {
        int aces = 0;
        int kings = 0;
        int queens = 0;
        int jacks = 0;
        int spades = 0;
        // Each check is a substring test, so one card can count toward several groups.
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).contains("K")) {
                spades++;
            }
            if (hand.get(i).contains("14")) {
                aces++;
            }
            if (hand.get(i).contains("13")) {
                kings++;
            }
            if (hand.get(i).contains("12")) {
                queens++;
            }
            if (hand.get(i).contains("11")) {
                jacks++;
            }
        }

        // Example: three "K" cards, two "14" and two "13" give 90 + 70 + 50 = 210, which rates 3.
        int count = (spades * 30) + (aces * 35) + (kings * 25) + (queens * 20) + (jacks * 20);

        // Bands: above 300 is 5, 251 to 300 is 4, 201 to 250 is 3, 151 to 200 is 2, and 150 or
        // less is 1.
        if (count > 300) {
            count = 5;
        } else if (count > 250) {
            count = 4;
        } else if ((count > 200) && (count <= 250)) {
            count = 3;
        } else if ((count > 150) && (count <= 250)) {
            count = 2;
        } else {
            count = 1;
        }

        return count;
    }

    /**
     * Returns absolute X coordinate of the view in screen.
     */
    public final int getAbsoluteX(View view) {
        // Adds up each parent's left offset until the root's direct child is reached. Scroll and
        // translation are not included.
        if (view.getParent() == view.getRootView())
            return view.getLeft();
        else return view.getLeft() + getAbsoluteX((View) view.getParent());
    }

    /**
     * Recursively removes backgrounds and images from the child views.
     * Does nothing once more than 8 seconds have passed since lastAnimationTime.
     */
    public void clearViewBackgrounds(ViewGroup root) {
        // Once 8000 ms have passed since lastAnimationTime, the whole walk is skipped.
        if (SystemClock.elapsedRealtime() - lastAnimationTime > 8000) {
            return;
        }
        if (root == null) {
            return;
        }

        // Children are walked last to first. Nested groups are cleared recursively.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View v = root.getChildAt(i);
            if (v instanceof ViewGroup) {
                clearViewBackgrounds((ViewGroup) v);
            } else if (v != null) {
                // Each view is wrapped in its own try, so one failure does not stop the rest from
                // being cleared.
                try {
                    if (v instanceof ImageView) {
                        try {
                            ((ImageView) v).setImageResource(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    v.setBackgroundResource(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows an alert dialog with OK and optional Buy Chips button (buy hidden).
     */
    public final void showAlertDialog(String message) {
        final Dialog alertDgbox = new Dialog(this, R.style.Theme_Transparent);
        alertDgbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDgbox.setContentView(R.layout.alert_dialog);
        alertDgbox.setCancelable(false);

        alertDgbox.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        ConstraintLayout const_mainFrame = (ConstraintLayout) alertDgbox.findViewById(R.id.const_main_frame);
        ConstraintLayout const_Header = (ConstraintLayout) alertDgbox.findViewById(R.id.const_header);
        ConstraintLayout const_btnchain = (ConstraintLayout) alertDgbox.findViewById(R.id.const_btn_chain1);
        TextView title = (TextView) alertDgbox.findViewById(R.id.title);
        ImageView line = (ImageView) alertDgbox.findViewById(R.id.line);
        TextView txt_Message = (TextView) alertDgbox.findViewById(R.id.message);
        Button buttonOk = (Button) alertDgbox.findViewById(R.id.button1);
        Button buttonCancelRematch = (Button) alertDgbox.findViewById(R.id.button2);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.getScaledTextSize(40f));
        txt_Message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.getScaledTextSize(30f));
        buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.getScaledTextSize(30f));
        buttonCancelRematch.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.getScaledTextSize(30f));

        title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        txt_Message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        buttonOk.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        buttonCancelRematch.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        title.setText(R.string.alert);
        txt_Message.setText(String.format("%s", message));
        buttonOk.setText(getResources().getString(R.string.ok_button));
        buttonCancelRematch.setText(getResources().getString(R.string.buy_chips));

        // Button size scales from a 1280x720 base. On 1920x1080 this gives 180 * 1920 / 1280 = 270
        // wide and 80 * 1080 / 720 = 120 high.
        int defaultW = 180 * gameConfig.screenWidth / 1280;
        int defaultH = 80 * gameConfig.screenHeight / 720;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) const_Header.getLayoutParams();
        lp.topMargin = gameConfig.getScaledHeight(20);
        const_Header.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) const_btnchain.getLayoutParams();
        lp.topMargin = gameConfig.getScaledHeight(40);
        lp.bottomMargin = gameConfig.getScaledHeight(30);
        const_btnchain.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        lp.topMargin = gameConfig.getScaledHeight(10);
        title.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lp.height = gameConfig.getScaledHeight(30);
        lp.rightMargin = lp.leftMargin = gameConfig.getScaledWidth(40);
        line.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) txt_Message.getLayoutParams();
        lp.rightMargin = lp.leftMargin = gameConfig.getScaledWidth(60);
        lp.topMargin = 40 * gameConfig.screenHeight / 720;
        txt_Message.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) buttonOk.getLayoutParams();
        lp.width = defaultW;
        lp.height = defaultH;
        lp.rightMargin = gameConfig.getScaledWidth(20);
        buttonOk.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) buttonCancelRematch.getLayoutParams();
        lp.width = defaultW;
        lp.height = defaultH;
        lp.rightMargin = gameConfig.getScaledWidth(20);
        buttonCancelRematch.setLayoutParams(lp);

        // The buy-chips button is sized and labelled like the others but stays hidden, so only OK
        // is shown.
        buttonCancelRematch.setVisibility(View.GONE);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                alertDgbox.dismiss();
            }
        });

        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            GameConfig.showDialogAd(alertDgbox, this);
        }
    }

    /**
     * Called when user clicks the magic box to watch video. Shows the ad if one is ready.
     */
    public void onMagicBoxClicked(View v) {
        // Interstitials are switched off before a magic-box video, so the two do not overlap.
        gameConfig.interstitialEnabled = false;
        gameConfig.logEvent("Magic Box", "Magic Video Collect");
        if (PreferenceManager.isNetworkConnected()) {
            gameConfig.magicBoxCollect = true;
            // The ad is shown only when the interstitial exists and its isLoading flag is set.
            // Otherwise, with a network, nothing is shown beyond setting magicBoxCollect.
            if (DashBoard.interstitialAd != null && DashBoard.interstitialAd.isLoading) {
                DashBoard.interstitialAd.showAd();
            }
        } else {
            gameConfig.showMessageDialog(this,
                    false,
                    getString(R.string.No_internet_msg),
                    getString(R.string.No_internet_title));
        }

        // The collect count is used as an index into chipArray and list, so it must be 0 to 3.
        Log.e("CHECK_FIREBASE", AnimationHelper.newBuilder(" MainACtivity EVENT ")
                .append(chipArray[PreferenceManager.getPlayingBonusCollectCount()]).append(" (")
                .append(formatTime(list[PreferenceManager.getPlayingBonusCollectCount()]))
                .append(")").toString());
    }

    /**
     * Find lowest card in hand with a given suit
     */
    public final String findLowestCardOf(ArrayList<String> lst, String type) {
        // Cards are parsed as text around "-", with the number after the first dash. Only values
        // below 14 can replace the start value. If nothing qualifies, the card at index 0 is
        // returned, so lst must not be empty.
        int small = 14;
        int index = 0;
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).contains(type) && Integer.parseInt(lst.get(i).split("-")[1]) < small) {
                small = Integer.parseInt(lst.get(i).split("-")[1]);
                index = i;
            }
        }
        return lst.get(index);
    }

    /**
     * Find first card above value (used to find a card above a thrown card)
     */
    public final int findFirstCardAbove(ArrayList<String> lst, String type, int num) {
        // Returns the first matching card above num. When none is found it returns 0, which looks
        // the same as a match at index 0.
        int id = 0;
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).contains(type) && Integer.parseInt(lst.get(i).split("-")[1]) > num) {
                id = i;
                break;
            }
        }
        return id;
    }

    /**
     * Start the bonus countdown timer for a given duration and update UI.
     */
    public void startBonusTimer(long milliseconds) {
        // The collect count must be 0 to 3 here too, since it indexes list and, on each tick,
        // timerList.
        long timer = list[PreferenceManager.getPlayingBonusCollectCount()];
        PrintStream out = System.out;

        // The running flag and bonusReady are set before the timer starts, so the bonus cannot be
        // collected while counting down.
        gameConfig.bonusTimerRunning = true;

        bonusReady = false;

        // Any collect animation still running is cleared before the frame switches to its closed
        // look.
        if (bonus_frame.getAnimation() != null) {
            bonus_frame.clearAnimation();
            Log.e("Animation", "BonustimerStart clearAnimation");
        }
        bonus_frame.setBackgroundResource(R.drawable.btn_gift_close_bottom);

        // Ticks once a second. The time left is also kept in gameConfig.bonusTimeLeft.
        bonustimer_dialog = new CountDownTimer(milliseconds, 1000L) {

            public void onTick(long millisUntilFinished) {
                gameConfig.bonusTimeLeft = millisUntilFinished;
                bonusTimerText.setText(String.format("%s", formatTime(millisUntilFinished)));
                timerList[PreferenceManager.getPlayingBonusCollectCount()].setText(String.format("%s", formatTime(millisUntilFinished)));
            }

            public void onFinish() {
                Log.e("Animation", "BonustimerStart 11111  onFinish()");
                // An open bonus dialog is dismissed and the reference dropped, so a later check
                // sees null.
                if (bonusDialog != null) {
                    if (bonusDialog.isShowing()) {
                        bonusDialog.dismiss();
                    }
                    bonusDialog = null;
                }
                bonusTimerText.setText(getResources().getString(R.string.collect));
                Log.e("Animation", "BonustimerStart 11111  onFinish() Collect>>>>>>");
                bonusReady = true;

                bonus_frame.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.freechipanim22));
                bonus_frame.setBackgroundResource(R.drawable.bgtimer1new);
                // Resets all four labels to their full durations. imgPlayerCard and timerList both
                // have length 4.
                for (int i = 0; i < imgPlayerCard.length; i++) {
                    Log.e("Animation", "BonustimerStart 11111  onFinish() >2222222>>>>>");
                    timerList[i].setText(String.format("%s", formatTime(list[i])));
                }
            }
        }.start();
    }

    /**
     * Moves the box images from one point to another, centred on the button that was collected from.
     */
    public final void playBootAnimation(int x1, int y1, int x2, int y2) {
        // The magic icon is disabled and dimmed while the boxes fly.
        magicIcon.setEnabled(false);
        magicIcon.setAlpha(0.5f);

        Log.e("XandY", "   Boot Animation " + x1 + "  , " + y1 + "  ,  " + x2 + "   ,  " + y2);
        animSet = new TranslateAnimationSet();

        animSet.animations = new TranslateAnimation[boxImages.length];
        animSet.count = boxImages.length;

        // Width scales from a 1280 base. Height divides by 1280 as well, so screenHeight 720 gives
        // 100 * 720 / 1280 = 56.
        int width = gameConfig.screenWidth * 70 / 1280;
        int height = gameConfig.screenHeight * 100 / 1280;


        for (int j = 0; j < boxImages.length; j++) {
            imgParameter = (ConstraintLayout.LayoutParams) boxImages[j].getLayoutParams();

            // bonusCollect is checked first. Each box is centred on the close button of whichever
            // collect is active, or keeps its current constraints if neither flag is set.
            if (gameConfig.bonusCollect) {
                imgParameter.leftToLeft = closeButton.getId();
                imgParameter.rightToRight = closeButton.getId();
                imgParameter.topToTop = closeButton.getId();
                imgParameter.bottomToBottom = closeButton.getId();
            } else if (gameConfig.magicBoxCollect) {
                imgParameter.leftToLeft = magicCloseButton.getId();
                imgParameter.rightToRight = magicCloseButton.getId();
                imgParameter.topToTop = magicCloseButton.getId();
                imgParameter.bottomToBottom = magicCloseButton.getId();
            }
            imgParameter.width = width;
            imgParameter.height = height;
            boxImages[j].setLayoutParams(imgParameter);
        }

        animSet.prepare(x1, x2, y1, y2);
        // Each of the 10 boxes gets its own translation from prepare. Its listener is attached
        // after start, within the same pass.
        for (int j = 0; j < boxImages.length; j++) {
            boxImages[j].setVisibility(View.VISIBLE);
            boxImages[j].startAnimation(animSet.animations[j]);

            final int finalJ = j;
            animSet.animations[j].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Runs once per box, so the collect sound can play up to 10 times.
                    soundManager.playMagicCollect();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    boxImages[finalJ].setVisibility(View.GONE);
                    chestCoinCount.setText(PreferenceManager.formatCompact(PreferenceManager.getChips()));

                    try {
                        // The first box to finish clears bonusCollect, so saveProgress runs at
                        // most once per collect.
                        if (gameConfig.bonusCollect) {
                            if (PreferenceManager.isShowAd() && PreferenceManager.nextAd() == 0) {
                                gameConfig.saveProgress();
                            }
                            gameConfig.bonusCollect = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every box schedules a dismiss after 1500 ms. The isShowing check makes the
                    // later ones do nothing. mainHandler must be set before this runs.
                    mainHandler.postDelayed(() -> {
                        Log.e("magicColle", ">>>>>>>>>111111111111111111>>>>>>");
                        if (magicDialog != null && magicDialog.isShowing()) {
                            PreferenceManager.dismissDialogSafely(magicDialog);
                            Log.e("magicColle", ">>>>>>>>>222222222222222>>>>>>");
                        }
                    }, 1500);

                    chip_button.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
