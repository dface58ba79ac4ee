/*
 * Handles the buy-chips button on the table: holds off the table's start time, closes the chips
 * dialog, stops sounds and opens the Buy_Chips screen with a custom transition.
 */
package app.cyranix.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.welritia.callbreakoffline.Buy_Chips;
import com.welritia.callbreakoffline.PlayOnTable;
import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

public class BuyChipsClickListener implements View.OnClickListener {

    public final PlayOnTable table;

    public BuyChipsClickListener(PlayOnTable playOnTable) {

        table = playOnTable;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime is a monotonic clock counted from boot, so the two-second offset is not
        // affected by wall-clock changes.
        table.startTime = (SystemClock.elapsedRealtime() + 2000);
        PreferenceManager.dismissDialogSafely(table.chipsDialog);
        table.soundManager.stopSounds();
        Intent intent = new Intent(table.getApplicationContext(), Buy_Chips.class);
        table.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this transition.
        table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }
}
