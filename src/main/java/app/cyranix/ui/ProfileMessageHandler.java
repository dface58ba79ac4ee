/*
 * Dispatches profile screen messages by their what code. Code 10 marks one avatar as chosen and
 * refreshes the avatar grid. Codes 1043 and 1070 parse a JSON reply in message.obj to store a new
 * user name or picture, or alert on failure. 1053 redraws the chip count, and 2009 drops the
 * static handler and closes the screen. 1018 is passed on to the game screen, or else to the
 * dashboard.
 */
package app.cyranix.ui;

import android.os.Handler;
import android.os.Message;

import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.ProfileScreen;
import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

import org.json.JSONObject;

public class ProfileMessageHandler implements Handler.Callback {
    public final ProfileScreen screen;

    public ProfileMessageHandler(ProfileScreen screen) {
        this.screen = screen;
    }

    public boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 10) {
            int position = message.arg1;
            // Clears entries 0 to 9 before selecting arg1, so avatarSelected must hold at least
            // ten entries and arg1 must be a valid index.
            for (int i = 0; i < 10; i++) {
                screen.avatarSelected.set(i, false);
            }
            screen.avatarSelected.set(position, true);
            screen.avatarAdapter.notifyDataSetChanged();
        } else {
            JSONObject jsonObject;
            if (what == 1043) {
                try {
                    // A parse error or missing key lands in the catch, which only prints the
                    // trace, so nothing changes and no alert appears.
                    jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getBoolean("err")) {
                        ProfileScreen.showAlertDialog(screen, "Message", "UserName Not Changed", "OK");
                    } else {
                        PreferenceManager.setUserName(jsonObject.getJSONObject("data").getString("name"));
                        screen.nameText.setText(PreferenceManager.getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (what == 1053) {
                screen.coinsText.setText(new StringBuilder("").append(PreferenceManager.formatCompact(PreferenceManager.getChips())).toString());
            } else if (what == 1070) {
                try {
                    jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getBoolean("isUploaded")) {
                        // The returned image path is made absolute through toAbsoluteUrl before it
                        // is stored.
                        PreferenceManager.setUserPicture(PreferenceManager.toAbsoluteUrl(jsonObject.getString("image")));
                    } else {
                        ProfileScreen.showAlertDialog(screen, "Message", "Image upload failed", "OK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (what == 2009) {
                Handler handler = ProfileScreen.uiHandler;
                if (handler != null) {
                    // Queued callbacks and messages are removed and the static reference cleared
                    // before finishing, so nothing queued runs against the closed screen.
                    handler.removeCallbacksAndMessages(null);
                }
                ProfileScreen.uiHandler = null;
                screen.finish();
                screen.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            } else if (what == 1018) {
                // Forward to the game screen if present, otherwise to the dashboard
                Message forwarded = new Message();
                // A new Message is built because the incoming one is still being dispatched and
                // cannot be queued again; if neither handler is set, the message is dropped.
                forwarded.what = message.what;
                forwarded.obj = message.obj;
                forwarded.arg1 = message.arg1;
                forwarded.arg2 = message.arg2;
                if (PlayingActivity.mainHandler != null) {
                    PlayingActivity.mainHandler.sendMessage(forwarded);
                } else if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendMessage(forwarded);
                }
            }
        }
        return false;
    }
}
