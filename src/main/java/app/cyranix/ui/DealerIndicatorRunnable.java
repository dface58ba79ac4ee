package app.cyranix.ui;

import android.view.View;

import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;

/**
 * Shows the dealer icon at one of four positions for the given seat, 1..4.
 */
public class DealerIndicatorRunnable implements Runnable {


    public final PlayingActivity activity  ;
    public final int seat;

    public DealerIndicatorRunnable(PlayingActivity activ, int d) {
    activity = activ;
    seat= d;
    }

            @Override
            public void run() {

                // All four views get the dealer drawable first, so only visibility decides which
                // one is seen.
                activity.bottomSideIcon.setBackgroundResource(R.drawable.ic_dealer);
                activity.leftSideIcon.setBackgroundResource(R.drawable.ic_dealer);
                activity.leftBidMark.setBackgroundResource(R.drawable.ic_dealer);
                activity.bottomBidMark.setBackgroundResource(R.drawable.ic_dealer);

                // Each seat makes exactly one view visible and brings it to front above
                // overlapping views; any other seat value changes no visibility.
                if (seat == 2) {
                    activity.bottomSideIcon.setVisibility(View.VISIBLE);
                    activity.bottomSideIcon.bringToFront();
                    activity.leftSideIcon.setVisibility(View.INVISIBLE);
                    activity.leftBidMark.setVisibility(View.INVISIBLE);
                    activity.bottomBidMark.setVisibility(View.INVISIBLE);

                } else if (seat == 3) {
                    activity.bottomSideIcon.setVisibility(View.INVISIBLE);
                    activity.leftSideIcon.setVisibility(View.VISIBLE);
                    activity.leftSideIcon.bringToFront();
                    activity.leftBidMark.setVisibility(View.INVISIBLE);
                    activity.bottomBidMark.setVisibility(View.INVISIBLE);
                } else if (seat == 4) {
                    activity.bottomSideIcon.setVisibility(View.INVISIBLE);
                    activity.leftSideIcon.setVisibility(View.INVISIBLE);
                    activity.leftBidMark.setVisibility(View.VISIBLE);
                    activity.leftBidMark.bringToFront();
                    activity.bottomBidMark.setVisibility(View.INVISIBLE);

                } else if (seat == 1) {
                    activity.bottomSideIcon.setVisibility(View.INVISIBLE);
                    activity.leftSideIcon.setVisibility(View.INVISIBLE);
                    activity.leftBidMark.setVisibility(View.INVISIBLE);
                    activity.bottomBidMark.setVisibility(View.VISIBLE);
                    activity.bottomBidMark.bringToFront();
                }
            }
        }
