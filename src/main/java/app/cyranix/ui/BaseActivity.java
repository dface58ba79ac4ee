package app.cyranix.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the game's screens: each runs full screen in immersive sticky mode (flags 5894, as
 * ScoreScreenSolo sets by hand), and GameConfig copies these flags onto the screen's dialogs.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, so the flags are already on the decor view when
        // subclasses build their screens.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can bring the system bars back, so the flags are applied again.
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
