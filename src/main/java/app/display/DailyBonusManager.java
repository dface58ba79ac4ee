package app.display;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps the days on which the daily bonus was collected, one entry per day, each a map of date
 * fields to their values as text. The entries are stored as a JSON array in their own preference
 * file, so they survive restarts. addEntry is called from a background thread.
 */
public class DailyBonusManager {

    public static final String PREFS_NAME = "DailyBonusEntries";
    public static final String KEY_ENTRIES = "entries";

    public SharedPreferences prefs;

    public DailyBonusManager(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every stored entry, oldest first; an empty list when nothing was stored yet.
     */
    public synchronized ArrayList<HashMap<String, String>> getAllEntries() {
        // Both methods synchronize on this instance, so a read never sees an add half done and two
        // adds never lose each other's entry.
        ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_ENTRIES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object stops the loop. Entries read before it are
                // still returned.
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> entry = new HashMap<String, String>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    entry.put(key, object.getString(key));
                }
                entries.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    public synchronized void addEntry(HashMap<String, String> entry) {
        try {
            // Read, append and write back: the whole array is rewritten on every add.
            JSONArray array = new JSONArray(prefs.getString(KEY_ENTRIES, "[]"));
            array.put(new JSONObject(entry));
            // commit writes before returning. The caller is on a background thread, so the UI does
            // not wait for the write.
            prefs.edit().putString(KEY_ENTRIES, array.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
