package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Posted after the user's demo bid; the next seat bids, or the first play instruction shows once all four have bid. */
public class HowToPlayAdvanceTask implements Runnable {
    public final HowToPlayScreen screen;
    public final int value;

    public HowToPlayAdvanceTask(HowToPlayScreen screen, int value) {
        this.screen = screen;
        this.value = value;
    }

    @Override
    public void run() {
        // The same step as the task playDemoStep posts after the other seats: stepsDone counts
        // the seats that have bid.
        if (screen.stepsDone < 4) {
            screen.playDemoStep(value + 1);
        } else {
            screen.showInstruction(screen.dealerPosition);
        }
    }
}
