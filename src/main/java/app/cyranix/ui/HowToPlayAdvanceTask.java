package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Posted after the user's demo bid; the next seat bids, or the first play instruction shows once all four have bid. */
public class HowToPlayAdvanceTask implements Runnable {
    public final HowToPlayScreen screen;
    public final int seat;

    /**
     * seat is the one that has just bid, so run() asks seat + 1 next. For example, seat 1 is
     * followed by seat 2.
     */
    public HowToPlayAdvanceTask(HowToPlayScreen screen, int seat) {
        this.screen = screen;
        this.seat = seat;
    }

    @Override
    public void run() {
        // The same step as the task playDemoStep posts after the other seats: stepsDone counts
        // the seats that have bid.
        if (screen.stepsDone < 4) {
            screen.playDemoStep(seat + 1);
        } else {
            // Play opens at the dealer position once all four bids are in.
            screen.showInstruction(screen.dealerPosition);
        }
    }
}
