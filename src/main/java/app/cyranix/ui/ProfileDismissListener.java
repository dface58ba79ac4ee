/*
 * Closes the profile screen's avatar dialog on click, reading the dialog from the screen only at
 * click time.
 */
package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.ProfileScreen;

public class ProfileDismissListener implements View.OnClickListener {
    public final ProfileScreen screen;

    public ProfileDismissListener(ProfileScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        screen.avatarDialog.dismiss();
    }
}
