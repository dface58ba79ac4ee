/*
 * Parses the advertising config response into the dashboard and shared preferences. onResponse
 * keeps the raw JSON in GameConfig.apiResponse and re-parses it. It then copies the video reward
 * into the dashboard's game state and label, stores the timer, ad ratio and optional version
 * fields as preferences, and queues banner titles and messages on the dashboard. Each preference
 * is committed as soon as it is read, so a failure part way through keeps the earlier writes but
 * skips every later step. Errors from the request leave everything unchanged.
 */
package app.cyranix.ui;

import android.util.Log;

import com.welritia.callbreakoffline.DashBoard;
import com.utils.PreferenceManager;

import app.display.GameConfig;
import app.network.error.RequestError;
import app.network.listener.JsonRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsConfigResponseHandler implements JsonRequestListener {
    public final DashBoard board;

    public AdsConfigResponseHandler(DashBoard dashBoard) {
        super();
        this.board = dashBoard;
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onResponse(JSONObject response) {
        GameConfig.apiResponse = response.toString();
        DashBoard dashBoard = this.board;
        // An empty body skips all parsing and leaves the dashboard untouched.
        if (!GameConfig.apiResponse.isEmpty()) {
            try {
                JSONObject jSonObj = new JSONObject( GameConfig.apiResponse);
                JSONObject gameJSNObj = jSonObj.getJSONObject("game");
                dashBoard.gameState.videoReward = gameJSNObj.getInt("video_reward");
                int videoTimer = gameJSNObj.getInt("ads_video_timer");
                PreferenceManager.prefs.edit().putInt("ads_video_timer", videoTimer).commit();
                // ads_per arrives as a string and is parsed here; a non-numeric value throws, and
                // the catch below ends processing before the label and banners are updated.
                int adsPer = Integer.parseInt(gameJSNObj.getString("ads_per"));
                // Integer division turns the percentage into tenths: for ads_per 35 the ratio is
                // 35 * 10 / 100 = 3.
                int adsRatio = adsPer * 10 / 100;
                PreferenceManager.prefs.edit().putInt("Ads ratio", adsRatio).commit();
                Log.e("AdsPer", "msg" + adsPer);
                // version and fdownload are read only when version is present, and fdownload is
                // then required.
                if (jSonObj.getJSONObject("game").has("version")) {
                    String version = String.valueOf(jSonObj.getJSONObject("game").getDouble("version"));
                    PreferenceManager.prefs.edit().putString("Version", version).commit();
                    int fDownload = jSonObj.getJSONObject("game").getInt("fdownload");
                    PreferenceManager.prefs.edit().putInt("fdownload", fDownload).commit();

                }
                dashBoard.videoText.setText(String.valueOf(dashBoard.gameState.videoReward));
                JSONArray jArray = jSonObj.getJSONObject("game").getJSONArray("banner");
                // isNull(0) is also true for an empty array, so with no banners isPaused stays as
                // it was and nothing is queued.
                if (!jArray.isNull(0)) {
                    dashBoard.isPaused = true;
                    for (int i = 0; i < jArray.length(); ++i) {
                        dashBoard.rewardTitles.add(jArray.getJSONObject(i).getString("banner"));
                        dashBoard.rewardMessages.add(jArray.getJSONObject(i).getString("pn"));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
