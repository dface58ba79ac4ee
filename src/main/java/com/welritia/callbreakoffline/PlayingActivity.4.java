package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.ExitClickListener;
import app.cyranix.ui.ExitSkipClickListener;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import java.util.Timer;

/**
 * Game table screen: routes taps on the board controls and the back menu, and handles the sound
 * and vibration switches.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    public FrameLayout mBoardLayer, backMenuFrame, disabledFrame;
    public ImageView mActionImageFour, exitIcon;
    public ImageView backButton;
    public ImageView closeIcon;
    public ImageView soundIcon, vibrationIcon;
    public CheckBox soundCheckBox, vibrationCheckBox;

    public Dialog exitDialog;
    public TextView exitText, statusText;
    public Button scoreButton;
    public Button chipButton, cancelButton;
    public Animation fadeAnimation, hideAnimation;
    public Timer cardTimer;
    public SoundManager soundManager;
    public String tag = PlayingActivity.class.getSimpleName();
    public boolean betCollecting = false;
    public GameConfig gameConfig = GameConfig.getInstance();
    public FrameLayout overlayFrame;
    public SquareProgressView progressView;
    public AlphaAnimation clickAnimation = new AlphaAnimation(1f, 0.5f);

    /**
     * Stores the user's choice only when the device ringer allows it; otherwise the switch is
     * forced off and the user is told to change device settings.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ringer mode is read on every toggle, so a change made in device settings takes effect
        // the next time a switch is tapped.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only normal ringer mode allows sound; vibrate and silent both force sound off.
        if (buttonView == soundCheckBox) {
            soundManager.playButtonClick();
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                Log.e("CHECKING_MODE_normal", "   Ring is on normal  ");
                // Icons are first set to "on" and then overwritten below if the saved value was
                // on, so the shown state always matches the value just written.
                soundIcon.setImageResource(R.drawable.ic_soundon);
                soundCheckBox.setBackgroundResource(R.drawable.on_btn);
                if (PreferenceManager.isSoundOn()) {
                    soundIcon.setImageResource(R.drawable.ic_soundoff);
                    soundCheckBox.setBackgroundResource(R.drawable.off_btn);
                    PreferenceManager.setSound(false);
                } else {
                    PreferenceManager.setSound(true);
                }
            } else {
                Log.e("CHECKING_MODE_normal", "   Ring is off normal  ");
                PreferenceManager.setSound(false);
                soundIcon.setImageResource(R.drawable.ic_soundoff);
                soundCheckBox.setBackgroundResource(R.drawable.off_btn);
                showAlertDialog("Please Enable Sound From Device Setting");
            }
        } else if (buttonView == vibrationCheckBox) {
            soundManager.playButtonClick();
            // Vibration is blocked only in silent mode, so it can still be turned on while the
            // ringer is on vibrate.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Log.e("CHECKING_MODE", "   Ring is on vibrat  ");
                PreferenceManager.setVibrate(false);
                vibrationIcon.setImageResource(R.drawable.ic_vibrationoff);
                vibrationCheckBox.setBackgroundResource(R.drawable.off_btn);
                showAlertDialog("Please Enable Vibrate From Device Setting");
            } else {
                Log.e("CHECKING_MODE", "   Ring is off vibrat  ");
                vibrationIcon.setImageResource(R.drawable.ic_vibrationon);
                vibrationCheckBox.setBackgroundResource(R.drawable.on_btn);
                if (PreferenceManager.isVibrateOn()) {
                    vibrationIcon.setImageResource(R.drawable.ic_vibrationoff);
                    vibrationCheckBox.setBackgroundResource(R.drawable.off_btn);
                    PreferenceManager.setVibrate(false);
                } else {
                    PreferenceManager.setVibrate(true);
                }
            }
        }
    }


    /**
     * Two if-chains run for every tap. The first handles the close, exit and overlay views. The
     * second then runs with the back menu's visibility as it stands after the first chain.
     */
    @Override
    public void onClick(View v) {
        // Every tapped view fades to half opacity as click feedback, including views that no
        // branch handles.
        v.startAnimation(clickAnimation);
        if (v == closeIcon) {
            {
                soundManager.playButtonClick();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(hideAnimation);
                setControlsEnabled(true);
            }
        } else if (v != exitIcon && v != exitText) {
            if (v == overlayFrame) {
                if (overlayFrame.getVisibility() == View.VISIBLE) {

                    overlayFrame.setVisibility(View.GONE);
                }
            } else if (v == cancelButton) {
                soundManager.playButtonClick();
                overlayFrame.setVisibility(View.GONE);
            }
        } else {
            soundManager.playButtonClick();
            // Each screen that may be open is told with message 2009. A null handler means that
            // screen is not running, so it is skipped.
            if (ProfileScreen.uiHandler != null) {
                ProfileScreen.uiHandler.sendEmptyMessage(2009);
            }
            if (Buy_Chips.resultHandler != null) {
                Buy_Chips.resultHandler.sendEmptyMessage(2009);
            }
            if (ScoreScreenSolo.uiHandler != null) {
                ScoreScreenSolo.uiHandler.sendEmptyMessage(2009);
            }
            // The dialog is built once and then reused, but its text, sizes and listeners are
            // applied again on every exit tap.
            if (exitDialog == null) {
                exitDialog = new Dialog(this, R.style.Theme_Transparent);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(R.layout.alert_dialog);
                // Not cancelable, so Back or an outside tap cannot close it; only the yes or no
                // button can.
                exitDialog.setCancelable(false);
                exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }

            ConstraintLayout mainFrame = (ConstraintLayout) exitDialog.findViewById(R.id.const_main_frame);
            ConstraintLayout constraintLayoutHeader = (ConstraintLayout) exitDialog.findViewById(R.id.const_header);
            ConstraintLayout constraintLayoutAllButton = (ConstraintLayout) exitDialog.findViewById(R.id.const_btn_chain1);
            TextView diatitle = (TextView) exitDialog.findViewById(R.id.title);
            ImageView hrline = (ImageView) exitDialog.findViewById(R.id.line);
            TextView message = (TextView) exitDialog.findViewById(R.id.message);
            Button yconst_buttonleft = (Button) exitDialog.findViewById(R.id.button1);
            Button const_buttonright = (Button) exitDialog.findViewById(R.id.button2);

            diatitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleTextSize(40f));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleTextSize(30f));
            yconst_buttonleft.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleTextSize(30f));
            const_buttonright.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleTextSize(30f));
            diatitle.setTypeface(AppFonts.defaultTypeface, Typeface.BOLD);
            message.setTypeface(AppFonts.defaultTypeface, Typeface.NORMAL);
            yconst_buttonleft.setTypeface(AppFonts.defaultTypeface, Typeface.NORMAL);
            const_buttonright.setTypeface(AppFonts.defaultTypeface, Typeface.NORMAL);


            diatitle.setText(getResources().getString(R.string.exit));
            const_buttonright.setVisibility(View.VISIBLE);

            // The message depends on whether a bet is being collected, so exiting at that point
            // warns the user with a different text.
            if (betCollecting) {
                message.setText(getResources().getString(R.string.exit_message_2));
            } else {
                message.setText(getResources().getString(R.string.exit_message_1));
            }

            yconst_buttonleft.setText(getResources().getString(R.string.yes));
            const_buttonright.setText(getResources().getString(R.string.no));



            // Buttons are sized from a 1280x720 base with integer division. For example, a
            // 1920x1080 screen gives 1920*180/1280 = 270 px wide and 1080*80/720 = 120 px high.
            int buttonWidth = (gameConfig.screenWidth * 180) / 1280;
            int buttonHeight = (gameConfig.screenHeight * 80) / 720;


            ViewGroup.MarginLayoutParams headerLayoutParams = (ConstraintLayout.LayoutParams) constraintLayoutHeader.getLayoutParams();
            headerLayoutParams.topMargin = gameConfig.scaleHeight(20);
            constraintLayoutHeader.setLayoutParams(headerLayoutParams);


            ViewGroup.MarginLayoutParams allButtonchain = (ConstraintLayout.LayoutParams) constraintLayoutAllButton.getLayoutParams();
            allButtonchain.topMargin = gameConfig.scaleHeight(40);
            allButtonchain.bottomMargin = gameConfig.scaleHeight(30);
            constraintLayoutAllButton.setLayoutParams(allButtonchain);


            ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams) diatitle.getLayoutParams();
            titleParams.topMargin = gameConfig.scaleHeight(10);
            diatitle.setLayoutParams(titleParams);

            ViewGroup.MarginLayoutParams lineParams = (ConstraintLayout.LayoutParams) hrline.getLayoutParams();
            lineParams.height = gameConfig.scaleHeight(30);
            lineParams.leftMargin = gameConfig.scaleWidth(40);
            lineParams.rightMargin = gameConfig.scaleWidth(40);
            hrline.setLayoutParams(lineParams);

            ViewGroup.MarginLayoutParams messageParams = (ConstraintLayout.LayoutParams) message.getLayoutParams();
            messageParams.leftMargin = gameConfig.scaleWidth(60);
            messageParams.rightMargin = gameConfig.scaleWidth(60);
            // Uses the same 720-high base directly: 40/720 of screen height, which is 60 px on a
            // 1080-high screen.
            messageParams.topMargin = (gameConfig.screenHeight * 40) / 720;
            message.setLayoutParams(messageParams);

            ViewGroup.MarginLayoutParams buttonLeftParams = (ConstraintLayout.LayoutParams) yconst_buttonleft.getLayoutParams();
            buttonLeftParams.width = buttonWidth;
            buttonLeftParams.height = buttonHeight;
            buttonLeftParams.rightMargin = gameConfig.scaleWidth(20);
            yconst_buttonleft.setLayoutParams(buttonLeftParams);


            ViewGroup.MarginLayoutParams buttonRightParams = (ConstraintLayout.LayoutParams) const_buttonright.getLayoutParams();
            buttonRightParams.width = buttonWidth;
            buttonRightParams.height = buttonHeight;
            buttonRightParams.rightMargin = gameConfig.scaleWidth(20);
            const_buttonright.setLayoutParams(buttonRightParams);

            yconst_buttonleft.setOnClickListener(new ExitClickListener(this, yconst_buttonleft, false));
            const_buttonright.setOnClickListener(new ExitSkipClickListener(this, const_buttonright));

            // A cancelled java.util.Timer cannot schedule again, so the card timer must be
            // recreated once the game resumes.
            if (cardTimer != null)
                cardTimer.cancel();

            if (exitDialog != null) {
                // Skips a second show when the dialog is already up.
                if (!exitDialog.isShowing()) {
                    PreferenceManager.showDialogSafely(exitDialog);
                }
            }
            // Closes the back menu, so the visibility check below finds it hidden and the exit tap
            // is not handled twice.
            backMenuFrame.setVisibility(View.GONE);
            backMenuFrame.startAnimation(hideAnimation);
            setControlsEnabled(true);
        }

        // While the back menu is open, any tap that reaches this point closes it, including the
        // back button itself. That makes the back button a toggle.
        if (backMenuFrame.getVisibility() == View.VISIBLE) {
            soundManager.playButtonClick();
            backMenuFrame.setVisibility(View.GONE);
            backMenuFrame.startAnimation(hideAnimation);
            setControlsEnabled(true);
        } else if (v == backButton) {
            soundManager.playButtonClick();
            // The menu is raised above the board before it becomes visible, so it draws on top.
            // The board is then redrawn.
            backMenuFrame.bringToFront();
            mBoardLayer.invalidate();
            backMenuFrame.setVisibility(View.VISIBLE);
            backMenuFrame.startAnimation(fadeAnimation);
            // Board controls stay disabled while the menu is shown and are enabled again wherever
            // the menu is hidden.
            setControlsEnabled(false);
        } else if (v == chipButton) {
            gameConfig.logEvent("PLAYING_ACTIVITY", "ONCLICK", "STORE");
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), Buy_Chips.class));
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        } else if (v == mActionImageFour) {

            // The bottom player's picture opens the profile only while a bet is being collected;
            // otherwise taps on it do nothing.
            if (betCollecting) {
                gameConfig.logEvent("PLAYING_ACTIVITY", "ONCLICK", "BOTTOM_USER_IMAGE");
                soundManager.playButtonClick();
                Intent intent = new Intent(getApplicationContext(), ProfileScreen.class);
                intent.putExtra("MyProfile", true);
                intent.putExtra("FromWhere", true);
                // Index 0 selects the local player's profile, alongside the MyProfile flag.
                intent.putExtra("user", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            }
        } else if (v == scoreButton) {
            gameConfig.logEvent("PLAYING_ACTIVITY", "ONCLICK", "SCORE_SCREEN");
            soundManager.playButtonClick();
            // Asks the base activity to show the score screen without ending the round.
            endRound(false, true);
        } else if (v == disabledFrame) {
            throw null;
        }
    }


}
