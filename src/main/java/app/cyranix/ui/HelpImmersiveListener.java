package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.HelpInfo;

/**
 * Restores full immersive mode whenever the fullscreen flag is cleared, for example after the
 * user swipes the bars in.
 */
public class HelpImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final HelpInfo info;
    public final View view;

    public HelpImmersiveListener(HelpInfo helpInfo, View view) {
        super();
        this.info = helpInfo;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            this.view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
