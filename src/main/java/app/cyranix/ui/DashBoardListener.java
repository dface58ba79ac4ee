/*
 * Keeps a DashBoard reference as an AdOwner and adds no behavior of its own.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.DashBoard;

import app.ads.AdOwner;

public class DashBoardListener implements AdOwner {

    public final DashBoard board;

    public DashBoardListener(DashBoard dashBoard){
        board=dashBoard;
    }
}
