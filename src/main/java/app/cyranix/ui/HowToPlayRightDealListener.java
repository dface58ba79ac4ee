package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Deal animation callback for a right-seat card; clears the right deal cards away once the user's hand is full. */
public class HowToPlayRightDealListener extends HowToPlayLeftDealListener {

    /**
     * Uses the right seat's deal cards. The clean-up itself is in the left listener.
     */
    public HowToPlayRightDealListener(HowToPlayScreen screen) {
        super(screen, screen.rightAnimCards);
    }
}
