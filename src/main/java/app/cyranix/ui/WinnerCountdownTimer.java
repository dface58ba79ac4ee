package app.cyranix.ui;

import android.os.CountDownTimer;
import android.os.Message;

import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;
import com.welritia.callbreakoffline.WinnerScreenSolo;
import com.utils.PreferenceManager;

/** Countdown that updates the "next game starts in N" text; on finish either calls closeWithMessage
 * when the chips reach the target, or notifies PlayingActivity and DashBoard and finishes the screen. */
public class WinnerCountdownTimer extends CountDownTimer {
    public final WinnerScreenSolo screen;

    public WinnerCountdownTimer(WinnerScreenSolo screen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
    }

    @Override
    public void onFinish() {
        // Both sides are compared as longs, so balances beyond the int range compare rightly.
        if (PreferenceManager.getChips() >= this.screen.config.bootAmount) {
            this.screen.closeWithMessage();
            return;
        }
        // Messages go only to screens whose static handlers are set.
        if (PlayingActivity.mainHandler != null) {
            Message playingMessage = new Message();
            playingMessage.what = 2020;
            PlayingActivity.mainHandler.sendMessage(playingMessage);
        }
        if (DashBoard.uiHandler != null) {
            Message dashboardMessage = new Message();
            dashboardMessage.what = 3051;
            DashBoard.uiHandler.sendMessage(dashboardMessage);
        }
        this.screen.finish();
        this.screen.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Two-digit seconds, e.g. 9500 ms left gives "09". Integer division rounds down, so the
        // display can reach "00" before onFinish runs.
        this.screen.nextRoundMessage.setText(this.screen.getResources().getString(R.string.next_game_starts).replace("##", String.format("%02d", Long.valueOf(millisUntilFinished / 1000))));
    }
}
