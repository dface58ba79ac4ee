/*
 * Called when a remote-config task completes. It reads the string for watchVideoTag from the
 * dashboard's remoteConfig, stores it in gameState and turns video on only when that value is
 * exactly "1".
 */
package app.cyranix.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.welritia.callbreakoffline.DashBoard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class RemoteConfigListener implements OnCompleteListener<Boolean> {


    public final DashBoard board;

    public RemoteConfigListener(DashBoard dashBoard) {
        board = dashBoard;
    }


    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // The task result is not used further; the value below is read whether or not the task
        // succeeded.
        if (task.isSuccessful()) {
            boolean fire = task.getResult();
        }

        board.gameState.remoteConfigValue = board.remoteConfig.getString(board.watchVideoTag);
        // An exact string match, so "1" enables video and any other value, such as "0", disables
        // it.
        board.gameState.isVideoEnabled = board.gameState.remoteConfigValue.equals("1");
        Log.e("Firebase >>", "Firebase remote after >>" + board.gameState.remoteConfigValue);
    }
}
