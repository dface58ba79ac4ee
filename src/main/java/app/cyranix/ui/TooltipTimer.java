/*
 * A countdown that ignores ticks and acts only at the end. When it finishes, it clears the
 * "Tooltipshow" flag with a synchronous commit and hides the dashboard's tooltip text.
 */
package app.cyranix.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.welritia.callbreakoffline.DashBoard;
import com.utils.PreferenceManager;

public class TooltipTimer extends CountDownTimer {

    public final DashBoard board;


    public TooltipTimer(DashBoard dashBoard, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        board = dashBoard;

    }


    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        PreferenceManager.prefs.edit().putBoolean("Tooltipshow", false).commit();

        // Any running animation is cleared first so it cannot keep playing on the view after it is
        // hidden.
        if (board.tooltipAnimationText.getAnimation() != null) {
            board.tooltipAnimationText.clearAnimation();
        }
        board.tooltipAnimationText.setVisibility(View.GONE);
    }
}
