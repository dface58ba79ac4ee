/*
 * Robolectric tests of the rules behind the secondary screens: the daily bonus streak's
 * continuation, reset and wrap; lifetime quest tiers, read straight from QuestManager; the daily
 * quest baseline; one credit per paid chip pack; settings switches refused in silent mode; and the
 * profile's permission requests. Most cases seed PreferenceManager.prefs, start DashBoard, and
 * reuse ScreensJobsTest's tap, text, row and bonusDue helpers.
 */
package com.welritia.callbreakoffline;

import static com.welritia.callbreakoffline.ScreensJobsTest.bonusDue;
import static com.welritia.callbreakoffline.ScreensJobsTest.row;
import static com.welritia.callbreakoffline.ScreensJobsTest.tap;
import static com.welritia.callbreakoffline.ScreensJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.widget.TextView;

import com.utils.PreferenceManager;

import app.billing.BillingProcessor;
import app.cyranix.ui.QuestManager;
import app.display.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The rules the secondary screens rest on: the daily bonus streak, quest progress and claims,
 * each chip pack's credit, the settings' switches and the profile's permission path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ScreensRulesTest {

    @Test
    public void dailyBonusStreak() {
        // Taken at the start, so the collect-day and date checks at the end compare with the real
        // today.
        Calendar today = Calendar.getInstance();
        // Day 1 after day 365 continues the streak.
        bonusDue(2);
        // Last collected on day 365, with streak day 2 stored.
        PreferenceManager.prefs.edit().putInt("DB_COLLECT_DAY", 365).commit();
        DashBoard board = AppFlow.start();
        // Set after DashBoard starts and before the bonus screen reads it, so the screen sees day
        // 1 right after day 365.
        GameConfig.getInstance().dayOfYear = 1;
        DailyBonus3 bonus = AppFlow.next(board, DailyBonus3.class);
        // Day 1 following day 365 keeps the streak: it stays 2 and pays 150.
        assertEquals(2, PreferenceManager.getDbCount());
        assertEquals(" 150", text(bonus, R.id.btncollect));

        // A skipped day starts the streak over.
        bonusDue(3);
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);
        // Last collected two days ago, so one day was skipped.
        PreferenceManager.prefs.edit().putInt("DB_COLLECT_DAY", twoDaysAgo.get(Calendar.DAY_OF_YEAR)).commit();
        board = AppFlow.start();
        AppFlow.next(board, DailyBonus3.class);
        // The skipped day resets the stored streak to 0.
        assertEquals(0, PreferenceManager.getDbCount());

        // The sixth day pays 800, says tomorrow is day 1 again, and wraps to it.
        bonusDue(5);
        // Streak day 5 is the sixth and last day.
        board = AppFlow.start();
        bonus = AppFlow.next(board, DailyBonus3.class);
        assertEquals(" 800", text(bonus, R.id.btncollect));
        assertEquals(bonus.getString(R.string.label_tomorrow), text(bonus, R.id.tvday1));
        tap(bonus, R.id.btncollect);
        // Collecting the sixth day wraps the streak to 0 and stores today's day of year and date.
        assertEquals(0, PreferenceManager.getDbCount());
        assertEquals(today.get(Calendar.DAY_OF_YEAR), PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0));
        assertEquals(today.get(Calendar.DATE), PreferenceManager.getDbDate());
    }

    @Test
    public void lifetimeQuestTiers() {
        // Built directly over the application, it reads the same shared preferences the tests
        // write.
        QuestManager lifetime = new QuestManager(RuntimeEnvironment.getApplication());
        // 7 games won in all.
        PreferenceManager.prefs.edit().putInt("quest_wongame", 7).commit();
        // Progress is capped at the tier's target; each claim moves to the next tier.
        assertEquals(1, lifetime.getProgress(1));
        assertTrue(lifetime.isComplete(1));
        assertEquals(500, lifetime.getReward(1));
        // Each claim raises the tier. Tier two has target 5 and reward 1000, and 7 ≥ 5 is still
        // complete.
        lifetime.incrementCalimLife(1);
        assertEquals(5, lifetime.getTarget(1));
        assertEquals(1000, lifetime.getReward(1));
        assertTrue(lifetime.isComplete(1));
        lifetime.incrementCalimLife(1);
        // The third tier's target is above 7, so progress shows the full 7 and the quest is not
        // complete.
        assertEquals(7, lifetime.getProgress(1));
        assertFalse(lifetime.isComplete(1));
        // Past the last tier: its target repeats, the quest is finished and cannot be claimed.
        PreferenceManager.prefs.edit().putInt("quest_won_calim_life", 5).commit();
        // A claim count of 5 is past the last tier, and the last target, 50, repeats.
        assertEquals(50, lifetime.getTarget(1));
        assertTrue(lifetime.isFinished(1));
        assertFalse(lifetime.isComplete(1));
        // The video quest starts at its second tier.
        assertEquals(5, lifetime.getTarget(2));
        // Remove ads completes once bought.
        assertFalse(lifetime.isComplete(4));
        // Stored as 1, which the remove-ads quest reads as bought.
        PreferenceManager.setQuestRemoveAds(1);
        assertTrue(lifetime.isComplete(4));
    }

    @Test
    public void dailyQuestsCountFromTheDayStart() {
        // Yesterday: 5 games won in all, 1 of them that day, and its quest claimed.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Yesterday's state: 5 wins in total, 1 of them that day, its claim done, and yesterday's
        // day of month as DATE.
        PreferenceManager.prefs.edit().putInt("quest_wongame", 5).putInt("quest_won_today", 1)
                .putInt("quest_won_calim_today", 1).putInt("DATE", yesterday.get(Calendar.DATE)).commit();
        // A new day: the count starts from the day's baseline and the claim is open again.
        DashBoard board = AppFlow.start();
        // Set after start, when the new day has been noticed. 7 in total minus the day's baseline
        // of 5 is 2.
        PreferenceManager.prefs.edit().putInt("quest_wongame", 7).commit();
        tap(board, R.id.btn_quest);
        ActivityQuestAchivement quests = AppFlow.next(board, ActivityQuestAchivement.class);
        assertEquals("Won 2 Of 3", ((TextView) row(quests, 0).findViewById(R.id.tvcomplete)).getText().toString());
        // 2 of 3 is short of the target, so even with the claim reset the button is off.
        assertFalse(row(quests, 0).findViewById(R.id.btnclaim).isEnabled());
    }

    @Test
    public void eachPackCreditsItsOwnChipsOnce() {
        DashBoard board = AppFlow.start();
        tap(board, R.id.chip_btn);
        Buy_Chips shop = AppFlow.next(board, Buy_Chips.class);
        // A paid pack credits its chips; the purchase is consumed, so a second tap pays nothing.
        int[] buttons = {R.id.imgbg, R.id.imgbg2, R.id.imgbg3, R.id.imgbg4};
        String[] packs = {"callbreakofflinechipspack4", "callbreakofflinechipspack3",
                "callbreakofflinechipspack21", "callbreakofflinechipspack11"};
        // Credits for the packs in the same order as buttons and packs.
        long[] amounts = {750000, 250000, 100000, 25000};
        for (int i = 0; i < packs.length; i++) {
            long chips = PreferenceManager.getChips();
            // One purchase recorded per pack, then two taps on its button.
            BillingProcessor.recordPurchase(packs[i]);
            tap(shop, buttons[i]);
            tap(shop, buttons[i]);
            // Only one credit lands: the first tap consumes the purchase, so the second finds
            // nothing to pay.
            assertEquals(chips + amounts[i], PreferenceManager.getChips());
        }
    }

    @Test
    public void settingsSwitchesAndTheirReaders() {
        DashBoard board = AppFlow.start();
        // With the ringer silent, turning vibrate or sound on is refused with a dialog asking to
        // enable it on the device.
        board.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        tap(board, R.id.setting_btn);
        SettingScreen settings = AppFlow.next(board, SettingScreen.class);
        tap(settings, R.id.vibrate_check);
        assertFalse(PreferenceManager.isVibrateOn());
        assertEquals("Please Enable Vibrate From Device Setting", text(ShadowDialog.getLatestDialog(), R.id.message));
        tap(settings, R.id.sound_check);
        assertFalse(PreferenceManager.isSoundOn());
        assertEquals("Please Enable Sound From Device Setting", text(ShadowDialog.getLatestDialog(), R.id.message));
        // The sound label shows off, matching the stored switch.
        assertEquals(settings.getString(R.string.sound_off), text(settings, R.id.sound_text));
    }

    @Test
    public void profilePictureAsksForEachPermission() {
        // The static index survives between tests, so it is reset for a fixed starting point.
        ProfileScreen.permissionIndex = 0;
        Application app = RuntimeEnvironment.getApplication();
        // Only write is granted, so the first request the profile makes is for read.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashBoard board = AppFlow.start();
        tap(board, R.id.profile_image);
        ProfileScreen profile = AppFlow.next(board, ProfileScreen.class);
        tap(profile, R.id.change_profile);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(profile).getLastRequestedPermission()
                .requestedPermissions[0]);
        // Refused: a warning, and the next tap asks for the same permission.
        profile.onRequestPermissionsResult(3010, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Request code 3010 carries read storage. Denied, it shows a warning dialog.
        AppFlow.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the warning is closed, the next tap asks for read storage again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        tap(profile, R.id.change_profile);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(profile).getLastRequestedPermission()
                .requestedPermissions[0]);
        // Granted one by one: the picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting read, then camera under code 3011, lets the profile open its picture dialog.
        profile.onRequestPermissionsResult(3010, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        profile.onRequestPermissionsResult(3011, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        AppFlow.idle();
        // The picture dialog is recognised by its profile_pic title.
        assertEquals(profile.getString(R.string.profile_pic), text(ShadowDialog.getLatestDialog(), R.id.title));
    }
}
