// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
// here: the defaults come from the XML resource given to setDefaults; fetchAndActivate completes
// successfully at once, activating the values the console serves (the static map served, empty
// unless a test fills it); getString answers from the activated values, then from the defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class FirebaseRemoteConfig {

    public static FirebaseRemoteConfig instance;

    public final Context context;
    public final HashMap<String, String> defaults = new HashMap<String, String>();
    public final HashMap<String, String> activated = new HashMap<String, String>();

    /** The values the remote-config console serves to the next fetch. */
    public static final HashMap<String, String> served = new HashMap<String, String>();

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * One instance per application, on the application context.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.context != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public void setDefaults(int resourceId) {
        // Reads the XML resource as entry elements, each holding one key and one value text
        // node. An entry missing either is logged and skipped.
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(resourceId);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                while (eventType != XmlResourceParser.END_DOCUMENT) {
                    if (eventType == XmlResourceParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlResourceParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Resetting the tag on every end tag keeps whitespace text between
                        // elements from being taken as a key or value.
                        tagName = null;
                    } else if (eventType == XmlResourceParser.TEXT && tagName != null) {
                        byte tagKind = -1;
                        // Picks "key" or "value" by its hash and then confirms with equals. Any
                        // other tag is logged and ignored.
                        switch (tagName.hashCode()) {
                            case 106079:
                                if (tagName.equals("key")) {
                                    tagKind = 0;
                                }
                                break;
                            case 111972721:
                                if (tagName.equals("value")) {
                                    tagKind = 1;
                                }
                                break;
                        }
                        switch (tagKind) {
                            case 0:
                                key = xml.getText();
                                break;
                            case 1:
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
        }
    }

    /**
     * The value for the key, or "" when there is none.
     */
    public String getString(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value != null ? value : "";
    }

    /**
     * Ignores the minimum fetch interval; the real service serves cached values for up to twelve
     * hours by default.
     */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !activated.equals(served);
        activated.clear();
        activated.putAll(served);
        return Task.forResult(changed);
    }
}
