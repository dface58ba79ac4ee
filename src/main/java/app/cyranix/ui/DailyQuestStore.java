package app.cyranix.ui;

import android.content.Context;

import com.utils.PreferenceManager;

import app.display.GameConfig;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The daily twin of QuestManager: quest definitions from the bundled quest_daily.json asset, in
 * the same format. Progress counts only what happened today: the dashboard copies each cumulative
 * counter into its "_today" baseline and zeroes the "_calim_today" claim counts when the day
 * changes. Ids 1 (games won), 2 (videos watched), 3 (shares) and 11 (offer wall) carry progress.
 */
public class DailyQuestStore {
    public Context context;
    public JSONArray questList;

    public DailyQuestStore(Context context) {
        this.context = context;
        // An unreadable or malformed asset leaves an empty list, so the screen shows no quests.
        questList = new JSONArray();
        try {
            InputStream is = context.getAssets().open("quest_daily.json");
            // The asset is read whole into one buffer sized by available().
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            questList = new JSONArray(new String(buffer, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preference names of a quest: cumulative counter, today's baseline, today's claim count;
     * null for an id without progress.
     */
    public String[] getKeys(int id) {
        // Keep the order: index 0 cumulative, 1 baseline, 2 claim count. The getters read the keys
        // by position.
        if (id == 1)
            return new String[]{"quest_wongame", "quest_won_today", "quest_won_calim_today"};
        else if (id == 2)
            return new String[]{"quest_watchvideo", "quest_watchvideo_today", "quest_video_calim_today"};
        else if (id == 3)
            return new String[]{"quest_share", "quest_share_today", "quest_share_calim_today"};
        else if (id == 11)
            return new String[]{"quest_offerwall", "quest_offerwall_today", "quest_offer_calim_today"};
        return null;
    }

    /**
     * The entry with this id; an empty object when there is none, so its lookups fail.
     */
    public JSONObject getQuest(int id) throws JSONException {
        for (int i = 0; i < questList.length(); i++) {
            // An entry without the id key makes getInt throw, and the caller's catch gives its
            // default.
            if (id == questList.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                return questList.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /**
     * How many times the quest was claimed today; it picks the tier in the targets and rewards.
     */
    public int getClaimCount(int id) {
        String[] keys = getKeys(id);
        // Ids without keys count as never claimed, so they stay on the first tier.
        return keys == null ? 0 : PreferenceManager.prefs.getInt(keys[2], 0);
    }

    /**
     * Today's count (cumulative minus the day's baseline), capped at the current target.
     */
    public int getProgress(int id) {
        String[] keys = getKeys(id);
        int progress = 0;
        if (keys != null) {
            // For example, cumulative 12 and baseline 9 give 3 for today.
            progress = PreferenceManager.prefs.getInt(keys[0], 0) - PreferenceManager.prefs.getInt(keys[1], 0);
        }
        int target = getTarget(id);
        // The floor of 0 covers a baseline above the counter. The cap keeps progress at the
        // target, so 7 of 5 shows 5.
        return Math.max(0, Math.min(progress, target));
    }

    /**
     * The target of the current tier; past the last tier the last target repeats. 0 when the
     * quest or its arrays are missing.
     */
    public int getTarget(int id) {
        try {
            JSONArray targets = getQuest(id).getJSONArray(GameConfig.arrayTimeKey);
            // For example, targets [1, 3, 5] give 5 after two claims and still 5 after four. An
            // empty array gives index -1, getInt throws, and the result is 0.
            return targets.getInt(Math.min(getClaimCount(id), targets.length() - 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The chips of the current tier, chosen like the target.
     */
    public int getReward(int id) {
        try {
            JSONArray rewards = getQuest(id).getJSONArray(GameConfig.arrayRewardKey);
            return rewards.getInt(Math.min(getClaimCount(id), rewards.length() - 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getTitle(int id) {
        try {
            return getQuest(id).getString(GameConfig.taskSortNameKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDescription(int id) {
        try {
            return getQuest(id).getString(GameConfig.taskNameKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getImage(int id) {
        try {
            return getQuest(id).getString(GameConfig.taskImageKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every tier was claimed today.
     */
    public boolean isFinished(int id) {
        try {
            // Measured against the targets array only, so rewards entries past the targets' length
            // are never reached.
            return getClaimCount(id) >= getQuest(id).getJSONArray(GameConfig.arrayTimeKey).length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The current tier's target is reached and not claimed yet.
     */
    public boolean isComplete(int id) {
        if (getKeys(id) == null || isFinished(id)) {
            return false;
        }
        // Equality is enough because getProgress never returns more than the target.
        return getProgress(id) == getTarget(id);
    }

    /**
     * Records today's claim of the tier whose target was reached, so the next tier applies.
     */
    public void claimQuest(int taskId, int target) {
        // Ids without keys record no claim.
        String[] keys = getKeys(taskId);
        if (keys != null) {
            // commit writes before it returns, and the in-memory value that getClaimCount reads
            // changes at once.
            PreferenceManager.prefs.edit().putInt(keys[2], getClaimCount(taskId) + 1).commit();
        }
    }
}
