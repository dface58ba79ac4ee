/*
 * Click handler for the profile screen that plays the button click sound, then closes the given
 * dialog through PreferenceManager.dismissDialogSafely.
 */
package app.cyranix.ui;

import android.app.Dialog;
import android.view.View;

import com.welritia.callbreakoffline.ProfileScreen;
import com.utils.PreferenceManager;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ProfileScreen screen;

    public DialogDismissListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        screen.mSoundManager.playButtonClick();
        PreferenceManager.dismissDialogSafely(dialog);
    }
}
