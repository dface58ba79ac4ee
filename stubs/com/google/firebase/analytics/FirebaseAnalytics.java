// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served
// here: every event is recorded with its name and values (see `logged`) and written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /**
     * One logged event: its name and a copy of its values.
     */
    public static class LoggedEvent {
        public final String name;
        public final Bundle params;

        public LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    /** Every event logged in this process, oldest first. */
    public static final List<LoggedEvent> logged = Collections.synchronizedList(new ArrayList<LoggedEvent>());

    public static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        logged.add(new LoggedEvent(name, copy));
        StringBuilder values = new StringBuilder();
        for (String key : copy.keySet()) {
            values.append(' ').append(key).append('=').append(copy.get(key));
        }
        Log.i("FirebaseAnalytics", "event " + name + values);
    }
}
