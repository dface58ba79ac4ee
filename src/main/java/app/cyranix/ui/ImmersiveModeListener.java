package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Re-applies immersive system-UI flags when the fullscreen flag is cleared. */
public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final HowToPlayScreen screen;
    public final View decorView;

    public ImmersiveModeListener(HowToPlayScreen screen, View decorView) {
        this.screen = screen;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        // 5894 combines the immersive-sticky, hide-navigation, fullscreen and layout flags, so the
        // bars hide again as soon as they appear.
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(5894);
        }
    }
}
