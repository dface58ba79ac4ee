package app.cyranix.ui;

import android.view.View;
import android.widget.TextView;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Hides the given tutorial TextView. */
public class HideViewRunnable implements Runnable {
    public final HowToPlayScreen screen;
    public final TextView view;

    public HideViewRunnable(HowToPlayScreen screen, TextView view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void run() {
        // INVISIBLE, not GONE, so the view keeps its layout space.
        view.setVisibility(View.INVISIBLE);
    }
}
