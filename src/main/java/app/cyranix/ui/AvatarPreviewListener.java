/*
 * Handles a tap on an avatar in the profile screen's list. It shows the chosen drawable in the
 * profile image, clears the stored user picture, saves the drawable resource id under
 * "AVATR_IMAGE" and closes the avatar dialog if there is one.
 */
package app.cyranix.ui;

import android.util.Log;
import android.view.View;

import com.welritia.callbreakoffline.ProfileScreen;
import com.utils.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AvatarPreviewListener implements View.OnClickListener {

    public final ProfileScreen.AvatarAdapter.AdaptersViewHolder holder;
    public final ProfileScreen.AvatarAdapter adapter;

    public AvatarPreviewListener(ProfileScreen.AvatarAdapter avatarAdapter, ProfileScreen.AvatarAdapter.AdaptersViewHolder avatarViewHolder) {
        adapter = avatarAdapter;
        holder = avatarViewHolder;
    }

    @Override
    public void onClick(View view) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // getPosition is read at click time, so the shown image and the saved id come from the row
        // as it is now.
        String imageUri     = "drawable://" + this.adapter.avatarImages.get(this.holder.getPosition());
        ProfileScreen screen = this.adapter.profileScreen;
        imageLoader.displayImage(imageUri, screen.profileImage, screen.options);
        PreferenceManager.setUserPicture("");
        Log.e("Profile_Screen", ">>>>>>111" + PreferenceManager.getUserPicture());
        int avatarImage = adapter.avatarImages.get(this.holder.getPosition());

        // commit writes synchronously, so the value is already stored when the next line logs it
        // back.
        PreferenceManager.prefs.edit().putInt("AVATR_IMAGE", avatarImage).commit();
        Log.e("Profile_Screen", ">>>>>>222"+PreferenceManager.getAvatarImage());
        if (adapter.profileScreen.avatarDialog != null) {
            adapter.profileScreen.avatarDialog.dismiss();
        }
    }
}
