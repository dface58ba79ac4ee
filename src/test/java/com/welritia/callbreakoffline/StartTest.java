/*
 * Starts the app under Robolectric on a 640x360dp landscape screen, then checks the resulting
 * DashBoard: the stored ldate, each main menu view and the chip button's text.
 */
package com.welritia.callbreakoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: launching LoginActivity records the day, opens DashBoard and finishes, and DashBoard
 * comes up with its main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartTest {

    @Test
    public void launchOpensDashBoard() {
        DashBoard board = AppFlow.start();
        // getLong falls back to 0 when ldate was never written, so any positive value shows the
        // launch stored it.
        assertTrue(PreferenceManager.prefs.getLong("ldate", 0) > 0);
        int[] menu = {R.id.play_normal, R.id.play_on_table, R.id.iv_howtoplay, R.id.btn_quest,
                R.id.btn_achievement, R.id.setting_btn, R.id.profile_image, R.id.video_iconcircle};
        for (int id : menu) {
            assertNotNull(board.findViewById(id));
        }
        // The expected text comes from the same formatCompact the app uses, so this checks that
        // the stored chips reach the button, not any one fixed format.
        assertEquals(PreferenceManager.formatCompact(PreferenceManager.getChips()),
                ((TextView) board.findViewById(R.id.chip_btn)).getText().toString());
    }
}
