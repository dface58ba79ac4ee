package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Deal animation callback for a top-seat card; clears the top deal cards away once the user's hand is full. */
public class HowToPlayTopDealListener extends HowToPlayLeftDealListener {

    /**
     * The same clean-up as the left listener, applied to the top seat's deal cards.
     */
    public HowToPlayTopDealListener(HowToPlayScreen screen) {
        super(screen, screen.topAnimCards);
    }
}
