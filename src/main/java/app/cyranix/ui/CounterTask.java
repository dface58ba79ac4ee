/*
 * Timer task that adds one to the dashboard's share counter on each run. It posts the increment
 * through the dashboard's click handler, so the increment happens on that handler's thread rather
 * than the timer thread.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.DashBoard;

import java.util.TimerTask;

public class CounterTask extends TimerTask {
    public final DashBoard board;

    public CounterTask(DashBoard dashBoard) {
        super();
        this.board = dashBoard;
    }

    @Override
    public void run() {
        board.clickHandler.post(new Runnable() {
            @Override
            public void run() {
                board.gameState.shareCounter++;
            }
        });

    }
}
