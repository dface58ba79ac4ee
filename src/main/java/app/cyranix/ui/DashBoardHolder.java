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
}
