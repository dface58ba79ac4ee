/*
 * Handles a click on one of the bid buttons. It records the bid taken from the button's tag, shows
 * it in the first player's bubble and closes the bid panel. After a 1.5-second delay it passes
 * play onward.
 */
package app.cyranix.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.welritia.callbreakoffline.PlayingActivity;

public class BidButtonClickListener implements View.OnClickListener {
    public final PlayingActivity activity;

    public BidButtonClickListener(PlayingActivity pa) {
        super();
        this.activity = pa;
    }

    @Override
    public void onClick(View v) {
        String choiceTag = "";
        PlayingActivity pa = this.activity;
        // Clicks are ignored while the overlay is showing.
        if (pa.overlayFrame.getVisibility() == View.VISIBLE) return;
        v.startAnimation(pa.clickAnimation);
        pa.soundManager.playButtonClick();
        // The button's tag must hold a numeric string; parseInt below throws on anything else,
        // after the bubble has already been shown.
        Button btn = (Button) v;
        pa.bidSelectionFrame.setVisibility(View.GONE);
        pa.setControlsEnabled(true);
        choiceTag = btn.getTag().toString();
        pa.showBidBubble(1, choiceTag);
        pa.bidOne = Integer.parseInt(btn.getTag().toString());
        // The shared handler is created lazily on the first click, on the thread that handles
        // clicks.
        if (PlayingActivity.mainHandler == null) {
            PlayingActivity.mainHandler = new Handler();
        }

        PlayingActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayingActivity pa = BidButtonClickListener.this.activity;
                // Fewer than four bids means another seat still has to bid, so seat 2 plays next;
                // otherwise selection goes back to the dealer seat.
                if (pa.bidCount < 4) {
                    pa.playNextSeat(2);
                } else {
                    PlayingActivity.setSelectedSeat(pa, pa.dealerSeat);
                }
            }
        }, 1500);
    }
}
