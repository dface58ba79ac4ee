/*
 * Click handler for the profile screen's alert dialog that stops the screen's sounds and then
 * dismisses alertDialog through PreferenceManager.dismissDialogSafely.
 */
package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.ProfileScreen;
import com.utils.PreferenceManager;

public class ProfileExitListener implements View.OnClickListener {

    public final ProfileScreen screen;

    public ProfileExitListener(ProfileScreen profileScreen) {
        screen = profileScreen;
    }

    @Override
    public void onClick(View view) {
        screen.mSoundManager.stopSounds();
        PreferenceManager.dismissDialogSafely(screen.alertDialog);
    }
}
