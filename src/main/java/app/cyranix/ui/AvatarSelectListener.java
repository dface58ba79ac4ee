/*
 * Handles the final choice of an avatar in the profile screen's list. Like the preview listener,
 * it shows the drawable, clears the user picture and stores the resource id. It also stores the
 * row position under "AVATAR_INDEX", closes the avatar dialog and then posts a message to
 * ProfileScreen.uiHandler so the screen can react to the new selection.
 */
package app.cyranix.ui;

import android.os.Message;
import android.view.View;

import com.welritia.callbreakoffline.ProfileScreen;
import com.utils.PreferenceManager;

import app.util.AnimationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AvatarSelectListener implements View.OnClickListener {

    public final ProfileScreen.AvatarAdapter.AdaptersViewHolder holder;
    public final ProfileScreen.AvatarAdapter adapter;

    public AvatarSelectListener(ProfileScreen.AvatarAdapter avatarAdapter, ProfileScreen.AvatarAdapter.AdaptersViewHolder avatarViewHolder) {
        adapter = avatarAdapter;
        holder = avatarViewHolder;
    }

    @Override
    public void onClick(View view) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image URI and the stored resource id both come from the holder's current position in
        // avatarImages.
        String imgUri = "drawable://" + this.adapter.avatarImages.get(this.holder.getPosition());
        ProfileScreen screen = this.adapter.profileScreen;
        imageLoader.displayImage(imgUri, screen.profileImage, screen.options);
        PreferenceManager.setUserPicture("");

        int avatarImage = this.adapter.avatarImages.get(this.holder.getPosition());
        // Both values are written through AnimationHelper.putInt, so the id and the index land in
        // the same preferences the profile screen reads.
        AnimationHelper.putInt(PreferenceManager.prefs, "AVATR_IMAGE",
                avatarImage);
        int avatarIndex = this.holder.getPosition();
        AnimationHelper.putInt(PreferenceManager.prefs, "AVATAR_INDEX",
                avatarIndex);

        if (this.adapter.profileScreen.avatarDialog != null) {
            this.adapter.profileScreen.avatarDialog.dismiss();
        }
        // Sent last, after the preferences are written and the dialog is closed; what = 10 tells
        // the handler which case this is, and arg1 carries the selected position.
        Message message = new Message();
        message.what = 10;
        message.arg1 = this.holder.getPosition();
        ProfileScreen.uiHandler.sendMessage(message);
    }
}
