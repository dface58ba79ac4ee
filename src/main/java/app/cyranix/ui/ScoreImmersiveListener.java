/*
 * Keeps the score screen in immersive mode by reapplying a fixed set of system UI flags to the
 * given view whenever the fullscreen flag is cleared.
 */
package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.ScoreScreenSolo;

/**
 * Re-enters immersive mode whenever the system bars come back (SYSTEM_UI_FLAG_FULLSCREEN is cleared).
 */
public class ScoreImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final ScoreScreenSolo solo;
    public final View view;

    public ScoreImmersiveListener(ScoreScreenSolo scoreScreenSolo, View view) {
        super();
        this.solo = scoreScreenSolo;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // The fixed value 5894 is applied as it is; a visibility change that leaves fullscreen
            // set is ignored.
            this.view.setSystemUiVisibility(5894);
        }
    }
}
