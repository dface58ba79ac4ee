package app.cyranix.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.welritia.callbreakoffline.HelpInfo;
import com.welritia.callbreakoffline.R;

/**
 * OnClickListener wired to the close button in {@link HelpInfo}.
 * Plays a fade animation, fires the click sound, finishes the Activity,
 * and plays the close-to-left transition.
 */
public class HelpCloseListener implements View.OnClickListener {

    public final HelpInfo helpInfo;
    public final AlphaAnimation fadeAnimation;

    public HelpCloseListener(final HelpInfo helpInfo, final AlphaAnimation fadeAnimation) {
        this.helpInfo = helpInfo;
        this.fadeAnimation = fadeAnimation;
    }

    public void onClick(final View v) {
        // The fade starts on the button, but finish() runs straight after, so the fade may not be
        // seen in full.
        v.startAnimation(this.fadeAnimation);
        helpInfo.clickSound.playButtonClick();
        helpInfo.finish();
        // Must follow finish() so the close uses the left-to-right exit animation instead of the
        // default transition.
        helpInfo.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }
}
