/*
 * Click handler that stops the table's sounds and dismisses its chips dialog: the same first steps
 * as BuyChipsClickListener, but without leaving the table.
 */
package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.PlayOnTable;
import com.utils.PreferenceManager;

public class TableExitListener implements View.OnClickListener {

    public final PlayOnTable table;

    public TableExitListener(PlayOnTable playOnTable) {
        table = playOnTable;
    }

    @Override
    public void onClick(View view) {
        table.soundManager.stopSounds();
        PreferenceManager.dismissDialogSafely(table.chipsDialog);
    }
}
