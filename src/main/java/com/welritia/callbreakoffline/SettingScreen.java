/*
 * Settings screen that shows and edits three stored switches (sound, vibrate and push
 * notifications) and links to the help screen and a feedback email. onCreate copies the stored
 * flags into the check boxes, sets each box's drawable and label to match, and then registers the
 * activity as click and checked-change listener. Taps go through onClick, which drops taps closer
 * than one second apart. Box toggles go through onCheckedChanged, which writes the preference and
 * redraws the box; for sound and vibrate the outcome also depends on the device ringer mode.
 * onDestroy strips images and backgrounds from the layout through releaseViews.
 */
package com.welritia.callbreakoffline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.utils.PreferenceManager;

import app.cyranix.ui.BaseActivity;
import app.display.GameConfig;
import app.display.AppFonts;
import app.display.SoundManager;

public class SettingScreen extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Each box's background drawable and the matching label text carry the visible on/off state;
     * the checked flag itself is not drawn.
     */
    public CheckBox soundCheck, vibrateCheck, pushCheck;
    public ImageView vibrateIcon;
    public GameConfig appHelper = GameConfig.getInstance();
    public SoundManager clickSoundPlayer;
    /**
     * Shared by every onClick target; starting at 0 lets the first tap through once the device has
     * been up for over a second.
     */
    public long lastClickTime = 0;
    /**
     * Fades from full to half opacity and is played only on the close button.
     */
    public AlphaAnimation clickAnimation = new AlphaAnimation(1f, 0.5f);
    public MagicTextView vibrateText, helpText, feedbackText, soundText, pushText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        clickSoundPlayer = SoundManager.getInstance(getApplicationContext());
        // Analytics failures are caught so they cannot stop the screen from being built.
        try {
            appHelper.logSelectContent("SETTING_SCREEN", "ONCREATE", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConstraintLayout mainFrame = findViewById(R.id.main_frame);
        TextView settingTitle = findViewById(R.id.title);
        ImageView closeBtn = findViewById(R.id.close);
        vibrateText = findViewById(R.id.vibrate_text);
        vibrateCheck = findViewById(R.id.vibrate_check);
        soundText = findViewById(R.id.sound_text);
        soundCheck = findViewById(R.id.sound_check);
        helpText = findViewById(R.id.help_text);
        ImageView helpIcon = findViewById(R.id.help_arrow);
        feedbackText = findViewById(R.id.feedback_text);
        ImageView feedbackIcon = findViewById(R.id.feedback_arrow);
        vibrateIcon = findViewById(R.id.ivVibrateIcon);
        pushText = findViewById(R.id.push_text);
        pushCheck = findViewById(R.id.push_check);
        // The three boxes start from stored preferences (PUSH_NOTI defaults to on, as NotifyUser
        // reads it).
        soundCheck.setChecked(PreferenceManager.isSoundOn());
        vibrateCheck.setChecked(PreferenceManager.isVibrateOn());
        pushCheck.setChecked(PreferenceManager.prefs.getBoolean("PUSH_NOTI", true));
        // Each of the three blocks picks drawable and label from the checked state just loaded, so
        // the screen opens matching the stored values.
        if (soundCheck.isChecked()) {
            soundCheck.setBackgroundResource(R.drawable.sound_on);
            soundText.setText(getResources().getString(R.string.sound_on));
        } else {
            soundCheck.setBackgroundResource(R.drawable.sound_off);
            soundText.setText(getResources().getString(R.string.sound_off));
        }
        if (vibrateCheck.isChecked()) {
            vibrateCheck.setBackgroundResource(R.drawable.vibrate_on);
            vibrateText.setText(getResources().getString(R.string.vibrate_on));
        } else {
            vibrateCheck.setBackgroundResource(R.drawable.vibrate_off);
            vibrateText.setText(getResources().getString(R.string.vibrate_off));
        }

        if (pushCheck.isChecked()) {
            pushCheck.setBackgroundResource(R.drawable.notification_on);
            pushText.setText(getResources().getString(R.string.notification_on));
        } else {
            pushCheck.setBackgroundResource(R.drawable.notification_off);
            pushText.setText(getResources().getString(R.string.notification_off));
        }

        // Listeners are attached only after the setChecked calls above; attached earlier, those
        // calls would fire onCheckedChanged, which flips the stored sound and vibrate flags.
        closeBtn.setOnClickListener(this);
        helpText.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        feedbackIcon.setOnClickListener(this);
        // The main frame has no case in onClick, so a tap on it does nothing but still restarts
        // the one-second tap window.
        mainFrame.setOnClickListener(this);

        vibrateCheck.setOnCheckedChangeListener(this);

        soundCheck.setOnCheckedChangeListener(this);

        pushCheck.setOnCheckedChangeListener(this);

        settingTitle.setTypeface(AppFonts.typeface,
                Typeface.BOLD);
        vibrateText.setTypeface(AppFonts.typeface,
                Typeface.BOLD);
        soundText.setTypeface(AppFonts.typeface,
                Typeface.BOLD);
        pushText.setTypeface(AppFonts.typeface,
                Typeface.BOLD);
        helpText.setTypeface(AppFonts.typeface,
                Typeface.BOLD);
        feedbackText.setTypeface(AppFonts.typeface,
                Typeface.BOLD);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Set just before the call so the eight-second window in releaseViews is open.
            destroyTime = SystemClock.elapsedRealtime();
            ConstraintLayout mainFrame = findViewById(R.id.main_frame);
            releaseViews(mainFrame);

            SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until onDestroy sets it, the window check compares device uptime with 0, so with uptime over
     * 8000 ms releaseViews returns at once.
     */
    public long destroyTime = 0;

    // Clears images and backgrounds of the view tree, only within 8 seconds after onDestroy.
    public void releaseViews(ViewGroup group) {
        // Example: destroyTime 50000 and now 59000 gives 9000 > 8000, so nothing is released; the
        // check is repeated at every level of the recursion.
        if ((SystemClock.elapsedRealtime()) - destroyTime > 8 * 1000)
            return;

        if (group == null) {
            return;
        }

        // Walks children from last to first; nested groups are handled by recursion, and only leaf
        // views are cleared, never the groups' own backgrounds.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            final View v = group.getChildAt(i);

            if (v instanceof ViewGroup) {
                releaseViews((ViewGroup) v);
            } else {
                if (v != null) {
                    try {
                        // Resource id 0 clears the image; the background is cleared for every leaf
                        // view, ImageView or not.
                        if (v instanceof ImageView) {
                            try {
                                ((ImageView) v).setImageResource(0);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        v.setBackgroundResource(0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // The back key finishes with a slide transition, whereas the close button finishes with
        // the default one.
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    @Override
    public void onClick(View v) {

        // ignore taps within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Stored before the switch, so taps that match no case also count toward the one-second
        // window.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.close:
                v.startAnimation(clickAnimation);

                clickSoundPlayer.playButtonClick();
                this.finish();
                break;
            case R.id.help_arrow:
            case R.id.help_text:
                appHelper.logSelectContent("SETTING_SCREEN", "ONCLICK", "HOW_TO_PLAY");
                clickSoundPlayer.playButtonClick();
                Intent helpInfo = new Intent(getApplicationContext(), HelpInfo.class);
                // Help is opened with DATA false and this screen then finishes, so leaving help
                // does not come back here.
                helpInfo.putExtra("DATA", false);
                startActivity(helpInfo);
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                finish();
                break;
            case R.id.feedback_arrow:
            case R.id.feedback_text:
                appHelper.logSelectContent("SETTING_SCREEN", "ONCLICK", "FEEDBACK");
                clickSoundPlayer.playButtonClick();
                // Opens a chooser for a mailto intent whose subject ends with the app version
                // name; this screen stays open underneath.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "info@mail.example", null));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Call Break Offline Feedback(Android V"
                        + appHelper.versionName + " )");
                startActivity(Intent.createChooser(mailIntent, "Send email..."));
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Looked up on every toggle, because the ringer mode can change while the screen is open.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (buttonView == vibrateCheck) {

            clickSoundPlayer.playButtonClick();
            // Only silent mode blocks vibration; in vibrate or normal ringer mode the stored flag
            // is toggled instead.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {

                Log.e("CHECKING_MODE", "   Ring is on vibrat  ");

                PreferenceManager.setVibrate(false);
                vibrateCheck.setBackgroundResource(R.drawable.vibrate_off);
                vibrateText.setText(getResources().getString(R.string.vibrate_off));
                // The box keeps the checked state the tap gave it; only its drawable, label and
                // the stored flag are forced off.
                appHelper.showAlertDialog(SettingScreen.this, false, "Please Enable Vibrate From Device Setting", "Alert");
            } else {

                Log.e("CHECKING_MODE", "   Ring is off vibrat  ");
                vibrateCheck.setBackgroundResource(R.drawable.vibrate_on);
                vibrateText.setText(getResources().getString(R.string.vibrate_on));
                // The new value comes from the stored flag, not from isChecked: stored on turns it
                // off, stored off turns it on, so box and preference stay aligned only if they
                // matched beforehand.
                if (PreferenceManager.isVibrateOn()) {
                    vibrateCheck.setBackgroundResource(R.drawable.vibrate_off);
                    vibrateText.setText(getResources().getString(R.string.vibrate_off));
                    PreferenceManager.setVibrate(false);
                } else {
                    PreferenceManager.setVibrate(true);

                }

            }
        } else if (buttonView == soundCheck) {
            clickSoundPlayer.playButtonClick();
            // Sound can be toggled only in normal ringer mode; in silent or vibrate mode it is
            // forced off and an alert is shown.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

                Log.e("CHECKING_MODE_normal", "   Ring is on normal  ");
                soundCheck.setBackgroundResource(R.drawable.sound_on);
                soundText.setText(getResources().getString(R.string.sound_on));

                // Same toggle-from-stored-flag rule as vibrate: stored on becomes off with the off
                // drawable, otherwise it becomes on and keeps the on drawable set above.
                if (PreferenceManager.isSoundOn()) {

                    soundCheck.setBackgroundResource(R.drawable.sound_off);
                    soundText.setText(getResources().getString(R.string.sound_off));
                    PreferenceManager.setSound(false);
                } else {
                    PreferenceManager.setSound(true);

                }

            } else {

                Log.e("CHECKING_MODE_normal", "   Ring is off normal  ");
                PreferenceManager.setSound(false);
                soundCheck.setBackgroundResource(R.drawable.sound_off);
                soundText.setText(getResources().getString(R.string.sound_off));

                appHelper.showAlertDialog(SettingScreen.this, false, "Please Enable Sound From Device Setting", "Alert");

            }
        } else if (buttonView == pushCheck) {
            clickSoundPlayer.playButtonClick();
            // Unlike sound and vibrate, push stores the box's new checked state directly and
            // ignores the ringer mode.
            PreferenceManager.setPushNoti(isChecked);
            if (pushCheck.isChecked()) {
                pushCheck.setBackgroundResource(R.drawable.notification_on);
                pushText.setText(getResources().getString(R.string.notification_on));
            } else {
                pushCheck.setBackgroundResource(R.drawable.notification_off);
                pushText.setText(getResources().getString(R.string.notification_off));
            }
        }
    }
}
