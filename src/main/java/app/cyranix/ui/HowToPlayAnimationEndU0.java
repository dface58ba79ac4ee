package app.cyranix.ui;

import com.welritia.callbreakoffline.HowToPlayScreen;

/** Deal animation callback for a right-seat card; clears the right deal cards away once the user's hand is full. */
public class HowToPlayAnimationEndU0 extends HowToPlayAnimationEndR0 {

    public HowToPlayAnimationEndU0(HowToPlayScreen screen) {
        super(screen, screen.rightAnimCards);
    }
}
