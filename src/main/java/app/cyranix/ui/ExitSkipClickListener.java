/*
 * Handles the exit dialog's cancel button. After the click animation and sound it dismisses the
 * dialog, and it calls resetRound(true) only while countdownSeconds is positive and roundNumber is
 * at most 1.
 */
package app.cyranix.ui;

import android.view.View;
import android.widget.Button;

import com.welritia.callbreakoffline.PlayingActivity;
import com.utils.PreferenceManager;

/** Exit-dialog cancel button: dismisses the dialog and, when a countdown is active, calls resumeGame. */
public class ExitSkipClickListener implements View.OnClickListener {
    public final PlayingActivity activity;
    public final Button button;

    public ExitSkipClickListener(PlayingActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.startAnimation(this.activity.clickAnimation);
        this.activity.soundManager.playButtonClick();
        PreferenceManager.dismissDialogSafely(this.activity.exitDialog);
        // Example: with 5 seconds left in round 1 the round is reset; in round 2, or with the
        // countdown at 0, the dialog just closes.
        if (this.activity.countdownSeconds > 0 && this.activity.roundNumber <= 1) {
            this.activity.resetRound(true);
        }
    }
}
