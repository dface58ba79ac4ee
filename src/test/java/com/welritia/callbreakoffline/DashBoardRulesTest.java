package com.welritia.callbreakoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.display.DailyBonusManager;
import app.display.GameConfig;
import com.utils.PreferenceManager;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The rules the dashboard's jobs rest on: stake tiers, daily-bonus dates, the reminder's gates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class DashBoardRulesTest {

    /**
     * Each case sets the chips, clicks Play Now on the same board, and reads back the stake it
     * picked.
     */
    @Test
    public void stakeTiersAtTheirEdges() {
        DashBoard board = AppFlow.start();
        // chips -> stake: the highest stake whose triple the chips cover, else the lowest stake
        // while the chips still cover it, else no game.
        long[][] cases = {{499, 0}, {500, 500}, {1499, 500}, {1500, 500}, {2999, 500}, {3000, 1000},
                {7499, 1000}, {7500, 2500}, {299999, 50000}, {300000, 100000}};
        for (long[] c : cases) {
            PreferenceManager.setChips(c[0]);
            // Cleared before each click, so a case that starts no game reads 0 and not the stake
            // left by the case before.
            GameConfig.getInstance().bootAmount = 0;
            DashBoardJobsTest.click(board, R.id.play_normal);
            Intent game = shadowOf(board).getNextStartedActivity();
            assertEquals("chips " + c[0], c[1], GameConfig.getInstance().bootAmount);
            // A game is started exactly when a stake was found.
            assertEquals("chips " + c[0], c[1] > 0, game != null);
        }
    }

    /** The daily bonus DashBoard opens on this start, or null. */
    static Intent bonusOnStart() {
        Intent next = shadowOf(AppFlow.start()).getNextStartedActivity();
        // DashBoard may open no screen at all on start; if it opens one, it must be the daily
        // bonus.
        assertTrue(next == null || next.getComponent().getClassName().equals(DailyBonus3.class.getName()));
        return next;
    }

    @Test
    public void dailyBonusDateRules() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DATE);
        int year = now.get(Calendar.YEAR);
        // First run: today counts as collected, so no bonus on day one.
        assertNull(bonusOnStart());
        assertEquals(today, PreferenceManager.getDbDate());
        assertEquals(year, PreferenceManager.getInstallYear());
        // Same day, collection not finished: it reopens with the pending chips.
        PreferenceManager.prefs.edit().putBoolean("SetDBcollected", false).putInt("PendingChips", 40).commit();
        assertEquals(40, bonusOnStart().getIntExtra("PendingChips", -1));
        // Another day: a fresh bonus.
        PreferenceManager.prefs.edit().putBoolean("SetDBcollected", true).putInt("DB_DATE", today == 1 ? 2 : today - 1).commit();
        assertEquals(0, bonusOnStart().getIntExtra("PendingChips", -1));
        // Not when today's slot is already taken.
        DailyBonusManager days = new DailyBonusManager(PreferenceManager.context);
        GameConfig g = GameConfig.getInstance();
        HashMap<String, String> entry = new HashMap<String, String>();
        entry.put(g.dateSuffix, "" + today);
        entry.put(g.monthSuffix, "" + (now.get(Calendar.MONTH) + 1));
        entry.put(g.yearSuffix, "" + year);
        entry.put(g.daySuffix, "" + now.get(Calendar.DAY_OF_YEAR));
        days.addEntry(entry);
        assertNull(bonusOnStart());
        // The slot entry is cleared so it does not also block the checks below.
        days.prefs.edit().clear().commit();
        // Not when the clock is before the install date ...
        PreferenceManager.prefs.edit().putInt("INSTALL_YEAR", year + 1).commit();
        assertNull(bonusOnStart());
        // ... but any day of a later year than the install.
        PreferenceManager.prefs.edit().putInt("INSTALL_YEAR", year - 1).putInt("INSTALL_DAY", 366).commit();
        assertNotNull(bonusOnStart());
    }

    @Test
    public void reminderConditions() {
        // Started late in the day (18:00 where the player is): the first reminder is tomorrow's.
        TimeZone here = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The offset puts local time at 18:00. With utcHour 10: (54 - 10) % 24 - 12 = 8, and 10 +
        // 8 = 18. Offsets run from -12 to +11; at utcHour 0 the offset is -6, which is 18:00 of
        // the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((54 - utcHour) % 24 - 12)));
        DashBoard board;
        try {
            board = AppFlow.start();
        } finally {
            // Restored even when start() throws, so no later test inherits the shifted zone.
            TimeZone.setDefault(here);
        }
        AlarmManager am = (AlarmManager) board.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        NotificationManager nm = (NotificationManager) board.getSystemService(Context.NOTIFICATION_SERVICE);
        // In front of the screen: no reminder.
        PlayingJobsTest.appInFront(true);
        // Two days away is a case the next check reminds, so being in front is the only thing
        // holding the reminder back here.
        away(2);
        DashBoardJobsTest.fire(alarm);
        assertNull(shadowOf(nm).getNotification(0));
        // Left (its task still listed) and last opened 2 days ago: reminded.
        PlayingJobsTest.appInFront(false);
        DashBoardJobsTest.fire(alarm);
        assertNotNull(shadowOf(nm).getNotification(0));
        // Cleared so the next checks see only a notification they caused themselves.
        nm.cancelAll();
        // 3 days away: given up on.
        away(3);
        DashBoardJobsTest.fire(alarm);
        assertNull(shadowOf(nm).getNotification(0));
        // Notifications switched off.
        away(1);
        PreferenceManager.setPushNoti(false);
        DashBoardJobsTest.fire(alarm);
        assertNull(shadowOf(nm).getNotification(0));
    }

    /** As if the game was last opened {@code days} days ago. */
    static void away(int days) {
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DATE, -days);
        // Both stored forms of the last opening move back together: "DATE" holds the day of the
        // month and "ldate" the millisecond time.
        PreferenceManager.prefs.edit().putInt("DATE", then.get(Calendar.DATE)).putLong("ldate", then.getTimeInMillis()).commit();
    }
}
