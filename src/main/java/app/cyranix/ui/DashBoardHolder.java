package app.cyranix.ui;

import com.welritia.callbreakoffline.DashBoard;

import app.ads2.AdHostFragment;

/**
 * Ad host that holds a reference to the dashboard.
 */
public class DashBoardHolder implements AdHostFragment {

    public final DashBoard board;

    public DashBoardHolder(DashBoard dashBoard) {
        this.board = dashBoard;
    }

    /**
     * After an opened ad the dashboard blocks clicks for a moment on its next resume.
     */
    @Override
    public void handleAdsAfter(boolean adOpened) {
        if (adOpened) {
            board.gameState.returnedFromAd = true;
        }
    }
}
