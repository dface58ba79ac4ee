/*
 * Handles the score screen's messages by their what code. 2009 clears the shared handler and
 * closes the screen, and 6005 loads the result JSON and refreshes the player list. 2004 shows the
 * video reward alert, and 2008 and 2019 show or hide the video reward views. Every branch returns
 * false, so the Handler's own handleMessage still runs after this callback.
 */
package app.cyranix.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.R;
import com.welritia.callbreakoffline.ScoreScreenSolo;

import org.json.JSONObject;

public class ScoreMessageHandler implements Handler.Callback {
    public final ScoreScreenSolo solo;

    public ScoreMessageHandler(ScoreScreenSolo scoreScreenSolo) {
        super();
        this.solo = scoreScreenSolo;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2009) {
            Handler handler = ScoreScreenSolo.uiHandler;
            if (handler != null) {
                // Pending callbacks and messages are dropped and the static handler is cleared
                // before finishing, so nothing more is delivered through it.
                handler.removeCallbacksAndMessages(null);
            }

            ScoreScreenSolo.uiHandler = null;
            this.solo.finish();
            this.solo.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            return false;
        }

        if (msg.what == 6005) {
            try {
                // msg.obj is read through toString() and parsed as JSON. If parsing fails, nothing
                // changes. If data.result is missing, pageCount and resultJson are already updated
                // but playerCount is not.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                String logMessage = "HANDLER...SCORE...DATA_CHECK : json data " + jsonObject;
                this.solo.pageCount = 1;
                this.solo.resultJson = jsonObject;
                this.solo.playerCount = this.solo.resultJson.getJSONObject("data").getJSONArray("result").length();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The player list is refreshed even when parsing failed.
            ScoreScreenSolo.refreshPlayers(this.solo);
            return false;
        }

        if (msg.what == 2004) {
            ScoreScreenSolo solo = this.solo;
            solo.gameConfig.showAlertDialog(solo, false, solo.gameConfig.videoReward + " Chips Rewarded!\n Watch Again & Get More Rewards!!", "Reward Bonus");
            return false;
        }

        if (msg.what == 2008) {
            Log.e("visible", ">>winner  >>> videoLoadForWinner VISIBLE>>>");
            this.solo.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The video views appear only while the shared rewarded ad manager exists and
                    // its isLoading flag is set.
                    if (DashBoard.rewardedAdManager != null && DashBoard.rewardedAdManager.isLoading) {
                        solo.videoWinImage.setVisibility(View.VISIBLE);
                        solo.videoText.setVisibility(View.VISIBLE);
                    }
                }
            });
            return false;
        }

        if (msg.what == 2019) {
            Log.e("visible", ">>winner  >>> videoLoadForWinner GONE>>>");
            this.solo.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hiding needs no check, unlike the 2008 case.
                    solo.videoWinImage.setVisibility(View.GONE);
                    solo.videoText.setVisibility(View.GONE);
                }
            });
        }

        return false;
    }
}
