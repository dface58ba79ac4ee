package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.ScoreScreenSolo;
import com.utils.PreferenceManager;

/**
 * OnClickListener on {@link ScoreScreenSolo} that fires the button-click
 * sound, then dismisses the screen's alert dialog.
 */
public class ScoreScreenClickListener implements View.OnClickListener {

    public final ScoreScreenSolo screen;

    public ScoreScreenClickListener(final ScoreScreenSolo solo) {
        this.screen = solo;
    }

    public void onClick(final View v) {
        // The click sound plays before the dialog closes. dismissDialogSafely is used in place of
        // a direct dismiss so this handler leaves the check on the dialog's state to that call.
        this.screen.soundManager.playButtonClick();
        PreferenceManager.dismissDialogSafely(this.screen.alertDialog);
    }
}
