// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served
// here: every event is written to the log with its name and values.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String GROUP_ID = "group_id";
        public static final String ITEM_LOCATION_ID = "item_location_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Beyond this log line nothing is kept or sent, so events cannot be read back, whereas the
     * real SDK queues them for upload.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder values = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                values.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", "event " + name + values);
    }
}
