/*
 * Answers quest questions for the UI from a quest list bundled as the asset quest_lifetime.json
 * and from counters in PreferenceManager.prefs. Each lookup scans questArray for the first entry
 * whose id field matches. A quest has tiers given by parallel arrays of targets and rewards, and
 * the claim count stored per quest selects the current tier, falling back to the last tier once
 * all are claimed. getProgress, getTarget and getReward report on the current tier, isFinished and
 * isComplete decide the quest's state, and incrementCalimLife advances the claim count so later
 * calls move to the next tier.
 */
package app.cyranix.ui;

import android.content.Context;

import com.utils.PreferenceManager;

import app.display.GameConfig;

import app.util.AnimationHelper;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestManager {
    public Context context;
    public String json;
    public JSONArray questArray;

    /**
     * Loads and parses the quest list once; if reading or parsing fails, the exception is printed
     * and questArray stays null.
     */
    public QuestManager(Context context) {

        this.context = context;
        try {
            InputStream is = context.getAssets().open("quest_lifetime.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            questArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Progress comes from the won-game, offerwall or video-watch counter for ids 1, 11 and 2; any
     * other id starts at 0. It is capped at the current tier's target, so 12 wins against a target
     * of 10 reports 10.
     */
    public int getProgress(int id) {
        int progress = 0;
        if (id == 1)
            progress = PreferenceManager.getQuestWonGame();
        else if (id == 11)
            progress = PreferenceManager.prefs.getInt("quest_offerwall", 0);
        else if (id == 2)
            progress = PreferenceManager.getQuestWatchVideo();

        int target = getTarget(id);
        progress = progress > target ? target : progress;
        return progress;
    }

    /**
     * Returns how many tiers have been claimed. Quest 2 defaults to 1 while ids 1, 11 and 4
     * default to 0, and any other id reports 0.
     */
    public int getCalimLife(int id) {
        int calim = 0;
        if (id == 1)
            calim = PreferenceManager.prefs.getInt("quest_won_calim_life", 0);
        else if (id == 11)
            calim = PreferenceManager.prefs.getInt("quest_offer_calim_life", 0);
        else if (id == 2)
            calim = PreferenceManager.prefs.getInt("quest_video_calim_life", 1);
        else if (id == 4)
            calim = PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0);

        return calim;
    }

    /**
     * When no entry matches, quest stays an empty object, getJSONArray throws JSONException, and
     * the target is 0.
     */
    public int getTarget(int id) {
        int target = 0;
        int claimCount = getCalimLife(id);
        try {
            JSONObject quest = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (id == questArray.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                    quest = questArray.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = quest.getJSONArray(GameConfig.arrayTimeKey);
            JSONArray coinAmount = quest.getJSONArray(GameConfig.arrayRewardKey);
            // The claim count picks the tier: with targets [5, 10, 20], a count of 1 gives 10, and
            // a count of 3 or more stays on 20.
            if (claimCount < targets.length()) {
                target = targets.getInt(claimCount);
                int coin = coinAmount.getInt(claimCount);
            } else {
                target = targets.getInt(targets.length() - 1);
                int coin = coinAmount.getInt(coinAmount.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Chooses the tier the same way as getTarget but returns the reward amount, or 0 when the
     * quest or its arrays are missing.
     */
    public int getReward(int id) {
        int target = 0;
        int claimCount = getCalimLife(id);
        try {
            JSONObject quest = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (id == questArray.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                    quest = questArray.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = quest.getJSONArray(GameConfig.arrayTimeKey);
            JSONArray coinAmount = quest.getJSONArray(GameConfig.arrayRewardKey);
            if (claimCount < targets.length()) {
                targets.getInt(claimCount);
                int coin = coinAmount.getInt(claimCount);
                return coin;
            } else {
                targets.getInt(targets.length() - 1);
                int coin = coinAmount.getInt(coinAmount.length() - 1);
                return coin;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Returns the quest's short name, or an empty string when no entry matches.
     */
    public String getTitle(int id) {
        String title = "";
        try {
            JSONObject quest = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (id == questArray.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                    quest = questArray.getJSONObject(i);
                    break;
                }
            }
            title = quest.getString(GameConfig.taskSortNameKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Returns the quest's task name field as its description, or an empty string when no entry
     * matches.
     */
    public String getDescription(int id) {
        String title = "";
        try {
            JSONObject quest = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (id == questArray.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                    quest = questArray.getJSONObject(i);
                    break;
                }
            }
            title = quest.getString(GameConfig.taskNameKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Returns the quest's image field, or an empty string when no entry matches.
     */
    public String getImage(int id) {
        String image = "";
        try {

            JSONObject quest = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (id == questArray.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                    quest = questArray.getJSONObject(i);
                    break;
                }
            }
            image = quest.getString(GameConfig.taskImageKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return image;
    }

    public boolean isFinished(int id) {
        boolean finished = false;
        try {

            JSONObject quest = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (id == questArray.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                    quest = questArray.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = quest.getJSONArray(GameConfig.arrayTimeKey);
            int claimCount = getCalimLife(id);
            // Ids above 5 never finish. Others finish once every tier is claimed, for example
            // three targets and a claim count of 3.
            finished = id > 5 ? false : (claimCount >= targets.length() ? true : false);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return finished;
    }

    /**
     * Decides whether the current tier's reward can be collected. The special cases return
     * directly, and everything else compares progress with target.
     */
    public boolean isComplete(int id) {
        try {

            JSONObject quest = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (id == questArray.getJSONObject(i).getInt(GameConfig.taskIdKey)) {
                    quest = questArray.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = quest.getJSONArray(GameConfig.arrayTimeKey);
            int claimCount = getCalimLife(id);
            // Ids up to 3 with every tier claimed are not collectable. Id 4 needs the
            // quest_RemoveAds flag set and a tier left. Ids 5 to 8 become collectable once their
            // pack flag has been stored as false, since the flags default to true. Ids up to 3
            // with tiers left, and all other ids, fall through to the progress check.
            if (id <= 3) {
                if (claimCount >= targets.length())
                    return false;
            } else if (id == 4)
                return PreferenceManager.prefs.getInt("quest_RemoveAds", 0)==0? false : claimCount < targets.length();
            else if (id == 5)
                return !PreferenceManager.prefs.getBoolean("pack_0.99", true);
            else if (id == 6)
                return !PreferenceManager.prefs.getBoolean("pack_2.99", true);
            else if (id == 7)
                return !PreferenceManager.prefs.getBoolean("pack_4.99", true);
            else if (id == 8)
                return !PreferenceManager.prefs.getBoolean("pack_9.99", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Progress is capped at the target, so equality means the target has been reached; a
        // failed lookup above also ends up here.
        return getProgress(id)==getTarget(id);
    }

    /**
     * Moving to the next tier raises the target and reward returned above; ids other than 1, 11,
     * 2 and 4 are ignored.
     */
    public void incrementCalimLife(int id) {
       if (id == 1) {
            int claimCount = PreferenceManager.prefs.getInt("quest_won_calim_life", 0);
            claimCount++;
           AnimationHelper.putInt(PreferenceManager.prefs, "quest_won_calim_life", claimCount);
        } else if (id == 11) {
            int claimCount = PreferenceManager.prefs.getInt("quest_offer_calim_life", 0);
            claimCount++;
            AnimationHelper.putInt(PreferenceManager.prefs, "quest_offer_calim_life", claimCount);
        } else if (id == 2) {
            // Quest 2 reads its count with a default of 1, matching getCalimLife, so its first
            // increment stores 2.
            int claimCount = PreferenceManager.prefs.getInt("quest_video_calim_life", 1);
            claimCount++;
            AnimationHelper.putInt(PreferenceManager.prefs, "quest_video_calim_life", claimCount);
        } else if (id == 4) {
            int claimCount = PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0);
            claimCount++;
            AnimationHelper.putInt(PreferenceManager.prefs, "quest_removeads_calim_life", claimCount);
        }
    }
}
