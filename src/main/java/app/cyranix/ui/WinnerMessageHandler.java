/*
 * Handler callback for WinnerScreenSolo that shows the rate dialog for codes 333 and 2020 and
 * ignores all others. It always returns false, so the Handler's own handleMessage still runs after
 * it.
 */
package app.cyranix.ui;

import android.os.Handler;
import android.os.Message;

import com.welritia.callbreakoffline.WinnerScreenSolo;

/** Handles WinnerScreenSolo messages: 333 and 2020 both call showRateDialog. */
public class WinnerMessageHandler implements Handler.Callback {
    public final WinnerScreenSolo screen;

    public WinnerMessageHandler(WinnerScreenSolo screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 333) {
            WinnerScreenSolo.showRateDialog(this.screen);
        }
        if (msg.what == 2020) {
            WinnerScreenSolo.showRateDialog(this.screen);
        }
        return false;
    }
}
