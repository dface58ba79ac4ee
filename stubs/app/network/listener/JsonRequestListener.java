// Stand-in for Fast Android Networking's JSONObjectRequestListener
// (com.amitshekhar.android:android-networking), under the name the game's handlers implement.
package app.network.listener;

import app.network.error.RequestError;

import org.json.JSONObject;

public interface JsonRequestListener {
    void onResponse(JSONObject response);

    void onError(RequestError error);
}
