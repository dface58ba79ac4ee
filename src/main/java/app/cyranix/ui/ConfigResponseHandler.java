/*
 * Stores the raw response text in the shared GameConfig.apiResponse without parsing it, and errors
 * leave it unchanged. AdsConfigResponseHandler writes the same field, so whichever response
 * arrives last is kept.
 */
package app.cyranix.ui;

import com.welritia.callbreakoffline.DashBoard;

import app.display.GameConfig;
import app.network.error.RequestError;
import app.network.listener.JsonRequestListener;

import org.json.JSONObject;

public class ConfigResponseHandler implements JsonRequestListener {
    public final DashBoard board;

    public ConfigResponseHandler(DashBoard dashBoard) {
        super();
        this.board = dashBoard;
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onResponse(JSONObject response) {
        GameConfig.apiResponse = response.toString();
    }
}
