/*
 * Handles table screen messages by what code. 1018 closes the loader, opens PlayingActivity with
 * the reply string as DATA and TUT 0, then finishes this screen. 1042 closes the loader and, when
 * the JSON reply has err set, shows its title and msg in a persistent dialog. 1041, 1060, 2010 and
 * 2005 only close the loader. 3056 adds 150 chips and shows a reward alert, and 2006 and other
 * codes do nothing.
 */
package app.cyranix.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welritia.callbreakoffline.PlayOnTable;
import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

import org.json.JSONObject;

public class TableMessageHandler implements Handler.Callback {
    public final PlayOnTable table;

    public TableMessageHandler(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 1018) {
            table.loaderDialog.dismissDialog();
            Intent intent = new Intent(table.getApplicationContext(), PlayingActivity.class);
            intent.putExtra("TUT", 0);
            // message.obj must be non-null here, since this call sits outside any try.
            intent.putExtra("DATA", message.obj.toString());
            table.startActivity(intent);
            table.finish();
            table.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        } else if (what == 1042) {
            table.loaderDialog.dismissDialog();
            try {
                JSONObject jsonObject = new JSONObject(message.obj.toString());
                if (jsonObject.getBoolean("err")) {
                    String msg = jsonObject.getString("msg");
                    String title = jsonObject.getString("title");
                    PlayOnTable.showPersistentDialog(table,title,msg,"Ok");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what != 2006) {
            if (what == 1041) {
                table.loaderDialog.dismissDialog();
            } else if (what == 1060) {
                table.loaderDialog.dismissDialog();
            } else if (what == 2010) {
                table.loaderDialog.dismissDialog();
            } else if (what == 2005) {
                table.loaderDialog.dismissDialog();
            } else if (what == 3056) {
                PreferenceManager.setChips(PreferenceManager.getChips() + 150);
                PlayOnTable.showAlert(table, false, "150 Chips Rewarded! Watch Again & Get More Rewards!!", "Reward Bonus");
            }
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
