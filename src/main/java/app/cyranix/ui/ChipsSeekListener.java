/*
 * Turns a stake slider into a bet. Each progress step is worth table.incValue chips, and the
 * result goes to the table's pausedTime, its bet label and config.bootAmount. Starting a drag with
 * fewer than 500 chips shows an out-of-chips alert, but the slider still moves.
 */
package app.cyranix.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.welritia.callbreakoffline.PlayOnTable;
import com.utils.PreferenceManager;

public class ChipsSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayOnTable table;

    public ChipsSeekListener(PlayOnTable table) {
        this.table = table;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PreferenceManager.getChips() < 500) {
            PlayOnTable.showAlert(table, true, "You don't have enough chips!Buy Now..!", "Out Of Chips");
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress never goes below one step
        if (progress == 0) {
            seekBar.setProgress(1);
            progress = 1;
        }
        // With incValue 1000 at progress 3 the bet is 3000.
        long chipsSet = table.incValue * progress;
        Log.e("PrivateTableTest", "  ChipsSet : " + chipsSet+ "  Progress : " + progress+ "  incVAlue : " + table.incValue);
        table.pausedTime = chipsSet;
        table.betAmountText.setText(PreferenceManager.formatCompact(chipsSet));
        table.config.bootAmount = table.pausedTime;

    }
}
