/*
 * Countdown that ignores its ticks and, when it finishes, stops any animation on the dashboard's
 * second tooltip text and hides it, so only the total duration matters.
 */
package app.cyranix.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.welritia.callbreakoffline.DashBoard;

public class AnimationHideTimer extends CountDownTimer {
    public final DashBoard board;

    public AnimationHideTimer(DashBoard dashBoard, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.board = dashBoard;
    }

    @Override
    public void onFinish() {
        // Any animation still attached is cleared before the view is hidden.
        if (this.board.tooltipTwoText.getAnimation() != null) {
            this.board.tooltipTwoText.clearAnimation();
        }
        this.board.tooltipTwoText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
