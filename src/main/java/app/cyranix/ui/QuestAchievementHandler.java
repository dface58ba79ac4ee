package app.cyranix.ui;

import android.os.Handler;
import android.os.Message;

import com.welritia.callbreakoffline.ActivityQuestAchivement;

/**
 * Message callback of the quest screen. ListAdapter sends 3052 when a quest or achievement reward
 * was claimed (arg1 1 for a daily quest, 0 for an achievement, obj the chips); the list is then
 * redrawn with the new state.
 */
public class QuestAchievementHandler implements Handler.Callback {
    public final ActivityQuestAchivement activity;

    public QuestAchievementHandler(ActivityQuestAchivement activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive before the adapter is set are dropped.
        if (msg.what == 3052 && activity.listAdapter != null) {
            activity.listAdapter.notifyDataSetChanged();
        }
        // Returning false lets the Handler's own handleMessage run as well, even for 3052.
        return false;
    }
}
