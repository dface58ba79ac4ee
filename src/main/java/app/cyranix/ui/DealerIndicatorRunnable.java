/*
 * Marks which seat is dealer on the playing table. Each run resets all four indicator views to the
 * dealer drawable, then shows only the view for seat and brings it to the front. Seat 1 is bottom,
 * 2 left, 3 top and 4 right. Any other value changes the drawables but leaves every view's
 * visibility as it was. It touches views, so it has to be run on the UI thread.
 */
package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;

public class DealerIndicatorRunnable implements Runnable {


    public final PlayingActivity activity  ;
    public final int seat;

    public DealerIndicatorRunnable(PlayingActivity activity, int seat) {
    this.activity = activity;
    this.seat= seat;
    }

            @Override
            public void run() {

                // The backgrounds are reset on every run, so whichever indicator becomes visible
                // shows the dealer drawable whatever an earlier state set.
                activity.leftUserDealer.setBackgroundResource(R.drawable.ic_dealer);
                activity.topUserDealer.setBackgroundResource(R.drawable.ic_dealer);
                activity.rightUserDealer.setBackgroundResource(R.drawable.ic_dealer);
                activity.bottomUserDealer.setBackgroundResource(R.drawable.ic_dealer);

                // Each branch sets all four visibilities, so moving the dealer from one seat to
                // another never leaves two indicators showing.
                if (seat == 2) {
                    activity.leftUserDealer.setVisibility(View.VISIBLE);
                    // bringToFront raises the view in its parent's drawing order, so it draws over
                    // any overlapping views.
                    activity.leftUserDealer.bringToFront();
                    activity.topUserDealer.setVisibility(View.INVISIBLE);
                    activity.rightUserDealer.setVisibility(View.INVISIBLE);
                    activity.bottomUserDealer.setVisibility(View.INVISIBLE);

                } else if (seat == 3) {
                    activity.leftUserDealer.setVisibility(View.INVISIBLE);
                    activity.topUserDealer.setVisibility(View.VISIBLE);
                    activity.topUserDealer.bringToFront();
                    activity.rightUserDealer.setVisibility(View.INVISIBLE);
                    activity.bottomUserDealer.setVisibility(View.INVISIBLE);
                } else if (seat == 4) {
                    activity.leftUserDealer.setVisibility(View.INVISIBLE);
                    activity.topUserDealer.setVisibility(View.INVISIBLE);
                    activity.rightUserDealer.setVisibility(View.VISIBLE);
                    activity.rightUserDealer.bringToFront();
                    activity.bottomUserDealer.setVisibility(View.INVISIBLE);

                } else if (seat == 1) {
                    activity.leftUserDealer.setVisibility(View.INVISIBLE);
                    activity.topUserDealer.setVisibility(View.INVISIBLE);
                    activity.rightUserDealer.setVisibility(View.INVISIBLE);
                    activity.bottomUserDealer.setVisibility(View.VISIBLE);
                    activity.bottomUserDealer.bringToFront();
                }
            }
        }
