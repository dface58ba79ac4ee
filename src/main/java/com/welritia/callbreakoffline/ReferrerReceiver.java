/*
 * Receives a broadcast that carries a referrer extra, parses it as a URL-encoded query string into
 * a map, and stores its utm_content value in the shared GameConfig. Failures are printed and
 * swallowed, so the broadcast cannot crash the app.
 */
package com.welritia.callbreakoffline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.display.GameConfig;

import java.net.URLDecoder;
import java.util.HashMap;

public class ReferrerReceiver extends BroadcastReceiver {
    public GameConfig config = GameConfig.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {


        try {
            HashMap<String, String> referrerParams = new HashMap<String, String>();
            try {

                if (intent.hasExtra("referrer")) {
                    String referrer = intent.getStringExtra("referrer");
                    // The referrer is a query string of the form key=value joined by &. A token
                    // with no value is kept with an empty one.
                    String[] tokens = referrer.split("&");
                    for (String tok : tokens) {
                        // Only the first two parts are read, so the token a=b=c yields key a and
                        // value b.
                        String[] keyValue = tok.split("=");
                        String key = URLDecoder.decode(keyValue[0]);
                        String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1]) : "";
                        referrerParams.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String campaignType = "referrer: " + referrerParams.toString();
            // If utm_content is absent, get returns null and toString throws; the outer catch
            // swallows this and leaves referrerContent unchanged.
            config.referrerContent = referrerParams.get("utm_content").toString();
            campaignType = intent.getExtras().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
