/*
 * Leaves the score screen. When the screen was opened with a time2 extra, it starts
 * WinnerScreenSolo and forwards the game data, time, Wi-Fi flag, points and boot. In every case it
 * finishes the score screen with a slide-out transition.
 */
package app.cyranix.ui;

import android.content.Intent;
import android.os.Bundle;

import com.welritia.callbreakoffline.R;
import com.welritia.callbreakoffline.ScoreScreenSolo;
import com.welritia.callbreakoffline.WinnerScreenSolo;

public class ScoreExitRunnable implements Runnable {
    public final ScoreScreenSolo solo;

    public ScoreExitRunnable(ScoreScreenSolo scoreScreenSolo) {
        super();
        this.solo = scoreScreenSolo;
    }

    @Override
    public void run() {
        // finish() does not end this method, so for Wi-Fi games the extras check below still runs
        // and finish is called again at the end.
        if (this.solo.isFromWiFi) {
            this.solo.finish();
            this.solo.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        }

        // getExtras() is dereferenced directly, so the score screen must be started with extras.
        Bundle bd = this.solo.getIntent().getExtras();
        if (bd.containsKey("time2")) {
            Bundle extras = this.solo.getIntent().getExtras();
            if (extras.containsKey("time2")) {
                // Hand the finished game over to the winner screen
                Intent intent = new Intent(this.solo.getApplicationContext(), WinnerScreenSolo.class);
                intent.putExtra("data", this.solo.getIntent().getExtras().getString("data"));
                // The winner screen receives the time2 value under the key time.
                intent.putExtra("time", this.solo.getIntent().getExtras().getInt("time2"));
                intent.putExtra("IsFromWiFi", this.solo.getIntent().getExtras().getBoolean("IsFromWiFi"));
                try {
                    intent.putExtra("points", this.solo.getIntent().getExtras().getString("points"));
                    intent.putExtra("boot", this.solo.getIntent().getExtras().getString("boot"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.solo.startActivity(intent);
                this.solo.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            }
        }

        // Reached on both paths, so the score screen closes whether or not the winner screen was
        // opened.
        this.solo.finish();
        this.solo.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }
}
