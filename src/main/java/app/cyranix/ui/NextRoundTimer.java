package app.cyranix.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.welritia.callbreakoffline.R;
import com.welritia.callbreakoffline.ScoreScreenSolo;

/**
 * Per-second countdown timer that drives the "next round starts" label
 * on {@link ScoreScreenSolo}.
 * <p>
 * On each tick, replaces the "##" placeholder with the remaining seconds
 * while playerCount is at most 4; otherwise the label is hidden.
 */
public class NextRoundTimer extends CountDownTimer {

    public final ScoreScreenSolo screen;

    public NextRoundTimer(final ScoreScreenSolo solo,
                          final long millisInFuture,
                          final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = solo;
    }

    /**
     * Nothing happens on finish; the label keeps its last text.
     */
    public void onFinish() {
    }

    public void onTick(final long millisUntilFinished) {
        final ScoreScreenSolo s = this.screen;
        if (s.playerCount <= 4) {
            s.nextRoundMessage.setText(
                    s.getResources().getString(R.string.next_round_starts)
                            .replace("##",
                                    String.format("%02d", millisUntilFinished / 1000L)));
        } else {
            // Above four players the label is hidden on every tick and never shown again by this
            // timer.
            s.nextRoundMessage.setVisibility(View.GONE);
        }
    }
}
