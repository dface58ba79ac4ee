/*
 * Robolectric tests that start the program through AppFlow, work the dashboard as a player would,
 * and check what it opens, shows or stores. They share process-wide state: the static fields of
 * GameServer, the served remote-config values, the preferences and the main looper. serverDefaults
 * puts the server values back before each test, and each test starts the app again. Clicks go
 * through click, which first advances the clock past the dashboard's tap guard. Answers from the
 * server arrive on another thread, so tests that need the ads config wait for it with await or
 * startWithConfig.
 */
package com.welritia.callbreakoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.display.GameConfig;
import app.server.GameServer;
import com.androidnetworking.common.ANRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.utils.PreferenceManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Each thing the main menu offers, done as a user does it from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class DashBoardJobsTest {

    /**
     * Static fields outlive a test in this JVM, so a value one test sets (a reward of 700, a
     * version of 1.1) would reach the next test unless it is reset here.
     */
    @Before
    public void serverDefaults() {
        // The baseline the assertions count on: a 500-chip video reward, version 1.0, fdownload 0,
        // a 50 percent ad share and no banners.
        GameServer.videoReward = 500;
        GameServer.version = 1.0;
        GameServer.fdownload = 0;
        GameServer.adsPer = "50";
        GameServer.banners = "[]";
        // Remote-config values served by an earlier test would otherwise apply to this one, for
        // example Result_Watch_Video turning video on.
        FirebaseRemoteConfig.served.clear();
        // What a fresh process starts with.
        PlayOnTable.mainHandler = null;
        PreferenceManager.adList.clear();
    }

    /**
     * Served remote-config values are cleared again so no value outlives the test that put it.
     */
    @After
    public void clearServed() {
        FirebaseRemoteConfig.served.clear();
    }

    /** Clicks a view the way a user does: after the dashboard's 1200 ms double-tap guard. */
    static void click(View v) {
        // Advances the main looper's clock by 1300 ms, more than the 1200 ms guard, so a second
        // click in the same test is not dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // performClick returns false when the view has no click listener, so this also checks that
        // the view is wired.
        assertTrue(v.performClick());
        // Runs what the click posted, such as a started screen or a dialog being shown.
        AppFlow.idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits (bounded) for what the HTTP stand-in answers on its own thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds in all. Each round idles the looper so
        // the main-thread part of an answer can run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            AppFlow.idle();
        }
        // Checked once more after the loop, so a wait that runs out fails with "timed out" and
        // does not carry on silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the program and waits until the ads config it asks for on resume is applied. */
    static DashBoard startWithConfig() throws InterruptedException {
        // Counts taken before the start: the wait ends once a new request has reached the server
        // and the number of requests in flight is back to what it was before.
        int before = GameServer.requests.size();
        int flying = ANRequest.inFlight.get();
        DashBoard board = AppFlow.start();
        await(() -> GameServer.requests.size() > before && ANRequest.inFlight.get() <= flying);
        return board;
    }

    /**
     * Assumes the view with that id is a TextView; any other view makes the cast fail.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the queue, so each call returns
     * the next started activity, or null when there is none.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Both the picture and the name open ProfileScreen. The first intent is used up by
     * AppFlow.next, so started(board) sees only the one from the name tap.
     */
    @Test
    public void profileOpensOwnProfile() {
        DashBoard board = AppFlow.start();
        click(board, R.id.profile_image);
        ProfileScreen profile = AppFlow.next(board, ProfileScreen.class);
        assertTrue(profile.getIntent().getBooleanExtra("MyProfile", false));
        click(board, R.id.profile_name);
        assertEquals(ProfileScreen.class.getName(), started(board).getComponent().getClassName());
    }

    /**
     * Two apps answer the text share, but the chooser lists one item: only the WhatsApp package is
     * offered. Its returned result counts toward the share quest even when it is RESULT_CANCELED.
     */
    @Test
    public void shareOffersAllowedAppsAndCountsReturn() {
        ResolveInfo whatsApp = app("com.whatsapp", "WhatsApp");
        ResolveInfo other = app("com.example.notes", "Notes");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, whatsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, other);
        DashBoard board = AppFlow.start();
        click(board, R.id.ShareFrame);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(0);
        AppFlow.idle();
        Intent shared = started(board);
        assertEquals("com.whatsapp", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.welritia.callbreakoffline"));
        shadowOf(board).receiveResult(shared, Activity.RESULT_CANCELED, null);
        assertEquals(1, PreferenceManager.getQuestShare());
    }

    /**
     * The label is set both on the ResolveInfo and on its ApplicationInfo, so it is found
     * whichever of the two the label is read from.
     */
    static ResolveInfo app(String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Share";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.activityInfo.applicationInfo.nonLocalizedLabel = label;
        ri.nonLocalizedLabel = label;
        return ri;
    }

    /**
     * With the default network inactive, sharing shows the no-internet dialog and starts nothing.
     */
    @Test
    public void shareWithoutNetworkSaysNoInternet() {
        DashBoard board = AppFlow.start();
        ConnectivityManager cm = (ConnectivityManager) board.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        click(board, R.id.ShareFrame);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(board.getString(R.string.No_internet_title), text(shown, R.id.title));
        assertEquals(board.getString(R.string.No_internet_msg), text(shown, R.id.message));
        assertNull(started(board));
    }

    /**
     * Each extra is read with the opposite default, so the assertions pass only if the dashboard
     * sets "quest" explicitly: true for quests, false for achievements.
     */
    @Test
    public void questsAndAchievementsOpenTheirModes() {
        DashBoard board = AppFlow.start();
        click(board, R.id.btn_quest);
        assertTrue(AppFlow.next(board, ActivityQuestAchivement.class).getIntent().getBooleanExtra("quest", false));
        click(board, R.id.btn_achievement);
        assertFalse(AppFlow.next(board, ActivityQuestAchivement.class).getIntent().getBooleanExtra("quest", true));
    }

    /**
     * Chips and gear each open their screen. Rate-us first asks for the market URI of this
     * package.
     */
    @Test
    public void chipsGearAndRateUs() {
        DashBoard board = AppFlow.start();
        click(board, R.id.chip_btn);
        AppFlow.next(board, Buy_Chips.class);
        click(board, R.id.setting_btn);
        AppFlow.next(board, SettingScreen.class);
        click(board, R.id.rateUsFrame);
        assertEquals(Uri.parse("market://details?id=com.welritia.callbreakoffline"), started(board).getData());
        // Without a store app the listing opens on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.welritia.callbreakoffline"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, app("com.example.browser", "Browser"));
        click(board, R.id.rateUsFrame);
        assertEquals(web.getData(), started(board).getData());
    }

    /**
     * With 10000 chips the stake is 2500, since 3 × 2500 = 7500 fits in 10000. With 499 chips,
     * below the 500 stake, no game starts, and the dialog's first button opens the chip shop.
     */
    @Test
    public void playNowPicksStakeOrOffersChips() {
        DashBoard board = AppFlow.start();
        PreferenceManager.setChips(10000);
        click(board, R.id.play_normal);
        assertEquals(2500, GameConfig.getInstance().bootAmount);
        AppFlow.next(board, PlayingActivity.class);
        PreferenceManager.setChips(499);
        click(board, R.id.play_normal);
        assertNull(started(board));
        Dialog noChips = ShadowDialog.getLatestDialog();
        assertEquals(board.getString(R.string.out_of_chips_title), text(noChips, R.id.title));
        click(noChips.findViewById(R.id.button1));
        AppFlow.next(board, Buy_Chips.class);
    }

    @Test
    public void tableAndTutorial() {
        DashBoard board = AppFlow.start();
        click(board, R.id.play_on_table);
        AppFlow.next(board, PlayOnTable.class);
        click(board, R.id.iv_howtoplay);
        AppFlow.next(board, HowToPlayScreen.class);
    }

    /**
     * A served reward of 700 reaches the label. The icon, "watch again" and the label each pay
     * 700, giving chips + 700, + 1400 and + 2100, and the chip button shows the compact total.
     */
    @Test
    public void freeChipsVideoCreditsServedReward() throws InterruptedException {
        GameServer.videoReward = 700;
        DashBoard board = startWithConfig();
        assertEquals("700", ((TextView) board.findViewById(R.id.video_text)).getText().toString());
        long chips = PreferenceManager.getChips();
        click(board, R.id.video_iconcircle);
        assertEquals(chips + 700, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getQuestWatchVideo());
        Dialog free = board.freeChipsDialog;
        assertTrue(free.isShowing());
        assertEquals("700", text(free, R.id.reward_chip_txt));
        click(free.findViewById(R.id.watch_again));
        assertEquals(chips + 1400, PreferenceManager.getChips());
        click(board, R.id.video_text);
        assertEquals(chips + 2100, PreferenceManager.getChips());
        assertEquals(PreferenceManager.formatCompact(chips + 2100),
                ((TextView) board.findViewById(R.id.chip_btn)).getText().toString());
    }

    /**
     * Back opens the exit dialog. Its second button only closes it; its first finishes the
     * dashboard.
     */
    @Test
    public void backAsksBeforeLeaving() {
        DashBoard board = AppFlow.start();
        pressBack(board);
        Dialog exit = board.exitDialog;
        assertTrue(exit.isShowing());
        assertEquals(board.getString(R.string.exit_game_title), text(exit, R.id.title));
        click(exit.findViewById(R.id.button2));
        assertFalse(exit.isShowing());
        assertFalse(board.isFinishing());
        pressBack(board);
        click(exit.findViewById(R.id.button1));
        assertTrue(board.isFinishing());
    }

    /**
     * Both key halves are sent so the press is complete, as it is on a device.
     */
    static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppFlow.idle();
    }

    @Test
    public void dailyBonusOnNewDay() throws InterruptedException {
        int today = Calendar.getInstance().get(Calendar.DATE);
        // A day-of-month other than today: yesterday, or the 2nd when today is the 1st (today 15
        // gives 14, today 1 gives 2).
        int otherDay = today == 1 ? 2 : today - 1;
        // A three-day streak, broken days ago: today starts it over.
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A new day moves quest_share 3 and quest_wongame 2 into their "today" keys and sets the
        // claim count to 0. DB_COLLECT_DAY, five days away from today's day of year, breaks the
        // three-day streak, so collecting gives the first day's 50 chips and sets the count to 1.
        PreferenceManager.prefs.edit().putInt("DB_DATE", otherDay).putBoolean("SetDBcollected", true)
                .putInt("DATE", otherDay).putInt("quest_share", 3).putInt("quest_wongame", 2)
                .putInt("quest_share_calim_today", 1).putInt("DAILY_BONUS_SHOW", 6).putInt("DB_COUNT", 3)
                .putInt("DB_COLLECT_DAY", dayOfYear > 10 ? dayOfYear - 5 : dayOfYear + 5).commit();
        DashBoard board = AppFlow.start();
        assertEquals(today, PreferenceManager.getDate());
        assertEquals(3, PreferenceManager.prefs.getInt("quest_share_today", 0));
        assertEquals(2, PreferenceManager.prefs.getInt("quest_won_today", 0));
        assertEquals(0, PreferenceManager.prefs.getInt("quest_share_calim_today", -1));
        DailyBonus3 bonus = AppFlow.next(board, DailyBonus3.class);
        long chips = PreferenceManager.getChips();
        // A second tap before the screen closes collects nothing more.
        View collect = bonus.findViewById(R.id.btncollect);
        // Two touches in a row: the total still grows by only 50, so the second collects nothing.
        HowToPlayJobsTest.touch(collect, collect.getWidth() / 2f);
        HowToPlayJobsTest.touch(collect, collect.getWidth() / 2f);
        long won = PreferenceManager.getChips() - chips;
        assertEquals(50, won);
        assertEquals(1, PreferenceManager.getDbCount());
        Dialog collected = ShadowDialog.getLatestDialog();
        assertEquals(board.getString(R.string.daily_bonus_title), text(collected, R.id.title));
        assertTrue(text(collected, R.id.message).contains(PreferenceManager.formatCompact(won)));
        click(collected.findViewById(R.id.button1));
        // With DAILY_BONUS_SHOW at 6, closing the collected dialog shows both tooltips and the
        // rate-us dialog and sets the counter back to 0.
        assertEquals(View.VISIBLE, board.findViewById(R.id.txttooltipanimation).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.txttooltip2).getVisibility());
        assertTrue(board.rateUsDialog.isShowing());
        assertEquals(0, PreferenceManager.getDailyBonusShow());
        // Six seconds later the tooltip animation is gone and Tooltipshow is stored as false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, board.findViewById(R.id.txttooltipanimation).getVisibility());
        assertFalse(PreferenceManager.prefs.getBoolean("Tooltipshow", true));
        // Collected today: the next start opens no bonus.
        await(() -> board.dailyBonusManager.getAllEntries().size() == 1);
        AppFlow.start();
        assertNull(started(board));
    }

    /**
     * The reminder repeats once a day at 13:00.
     */
    @Test
    public void reminderAlarmAndNotification() {
        DashBoard board = AppFlow.start();
        AlarmManager am = (AlarmManager) board.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(13, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        NotificationManager nm = (NotificationManager) board.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player has left the game; opened today: silent.
        PlayingJobsTest.appInFront(false);
        fire(alarm);
        assertNull(shadowOf(nm).getNotification(0));
        // Opened yesterday, not today: the reminder opens the game.
        int today = Calendar.getInstance().get(Calendar.DATE);
        // DATE set to another day and ldate one day back: the reminder posts the daily text, and
        // tapping it starts LoginActivity.
        PreferenceManager.prefs.edit().putInt("DATE", today == 1 ? 2 : today - 1)
                .putLong("ldate", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY).commit();
        fire(alarm);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(board.getString(R.string.daily_noti), shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * Sends the alarm's PendingIntent as the alarm manager would. A checked failure such as a
     * cancelled intent becomes an AssertionError, and the looper is idled so the receiver runs.
     */
    static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AppFlow.idle();
    }

    /**
     * The served config is applied: a reward of 650 reaches the game config and the label, an ad
     * share of "30" is stored as 3 in "Ads ratio", and the banner title "Big Offer" joins the
     * reward titles.
     */
    @Test
    public void adsConfigAppliedAndUpdateOffered() throws InterruptedException {
        GameServer.videoReward = 650;
        GameServer.adsPer = "30";
        GameServer.version = 1.1;
        GameServer.banners = "[{\"banner\":\"Big Offer\",\"pn\":\"Double chips\"}]";
        DashBoard board = startWithConfig();
        assertEquals(650, GameConfig.getInstance().videoReward);
        assertEquals("650", ((TextView) board.findViewById(R.id.video_text)).getText().toString());
        assertEquals(3, PreferenceManager.prefs.getInt("Ads ratio", 0));
        assertTrue(board.rewardTitles.contains("Big Offer"));
        // A game ends: the banner is tracked.
        PreferenceManager.prefs.edit().putInt("EXIT_GAME_BANNER", 2).commit();
        int before = GameServer.requests.size();
        DashBoard.uiHandler.sendEmptyMessage(6018);
        await(() -> GameServer.requests.size() > before);
        assertTrue(GameServer.requests.get(before).startsWith("/offlinetrack?det=android&game_name=cyranix&action=display"));
        assertEquals(0, PreferenceManager.prefs.getInt("EXIT_GAME_BANNER", -1));
        // The next start offers the newer version; then a mandatory one.
        GameServer.fdownload = 1;
        DashBoard second = startWithConfig();
        assertEquals("Update Available", text(second.updateDialog, R.id.title));
        click(second.updateDialog.findViewById(R.id.button2));
        assertFalse(second.updateDialog.isShowing());
        DashBoard third = AppFlow.start();
        assertEquals("Mandatory Update", text(third.updateDialog, R.id.title));
        assertEquals(View.GONE, third.updateDialog.findViewById(R.id.button2).getVisibility());
    }

    /**
     * Video ads stay off until remote config serves Result_Watch_Video as "1".
     */
    @Test
    public void remoteConfigAndInterstitials() throws InterruptedException {
        AppFlow.start();
        assertFalse(GameConfig.getInstance().isVideoEnabled);
        FirebaseRemoteConfig.served.put("Result_Watch_Video", "1");
        GameServer.adsPer = "30";
        DashBoard board = startWithConfig();
        assertTrue(GameConfig.getInstance().isVideoEnabled);
        // What the result screen asks after each game: 3 of every 10 show an interstitial.
        int shows = 0;
        for (int i = 0; i < 10; i++) {
            // nextAd is called only when isShowAd is true, because && stops early. With a 30
            // percent share, exactly 3 of 10 games count an ad.
            shows += PreferenceManager.isShowAd() && PreferenceManager.nextAd() == 0 ? 1 : 0;
        }
        assertEquals(3, shows);
        // Asked after a game, the dashboard shows an interstitial, and has the next one ready
        // for the game after.
        for (int game = 0; game < 2; game++) {
            GameConfig.getInstance().returnedFromAd = false;
            GameConfig.getInstance().notifyDashboard();
            AppFlow.idle();
            assertTrue(GameConfig.getInstance().returnedFromAd);
        }
    }

    /**
     * Messages other screens send: 1033 refreshes the chip label, 65 shows out-of-chips, 3051
     * shows the chips offer whose second button opens the shop, and 3052 with "1500" reports
     * "1,500" chips claimed.
     */
    @Test
    public void messagesFromOtherScreens() throws InterruptedException {
        DashBoard board = startWithConfig();
        PreferenceManager.setChips(123456);
        DashBoard.uiHandler.sendEmptyMessage(1033);
        AppFlow.idle();
        assertEquals(PreferenceManager.formatCompact(123456),
                ((TextView) board.findViewById(R.id.chip_btn)).getText().toString());
        DashBoard.uiHandler.sendEmptyMessage(65);
        AppFlow.idle();
        assertTrue(board.outOfChipsDialog.isShowing());
        assertEquals(board.getString(R.string.out_of_chips_msg), text(board.outOfChipsDialog, R.id.message));
        DashBoard.uiHandler.sendEmptyMessage(3051);
        AppFlow.idle();
        assertTrue(board.chipsDialog.isShowing());
        click(board.chipsDialog.findViewById(R.id.button2));
        AppFlow.next(board, Buy_Chips.class);
        DashBoard.uiHandler.obtainMessage(3052, "1500").sendToTarget();
        AppFlow.idle();
        assertEquals("1,500 Chips added to your account.", text(board.claimedDialog, R.id.message));
        // 3053: the table's bonus video, which the open table credits.
        click(board, R.id.play_on_table);
        AppFlow.next(board, PlayOnTable.class);
        long chips = PreferenceManager.getChips();
        DashBoard.uiHandler.sendEmptyMessage(3053);
        AppFlow.idle();
        // Message 3053 pays 150 while the table screen is open. The next dashboard video pays the
        // default 500, so the total is chips + 650.
        assertEquals(chips + 150, PreferenceManager.getChips());
        // The next free-chips video pays the dashboard's reward again.
        click(board, R.id.video_iconcircle);
        assertEquals(chips + 650, PreferenceManager.getChips());
        assertTrue(board.freeChipsDialog.isShowing());
    }

    /**
     * The install-referrer broadcast stores utm_content URL-decoded: "abc%20123" becomes "abc
     * 123".
     */
    @Test
    public void referrerStoresUtmContent() {
        AppFlow.start();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=friend&utm_content=abc%20123");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        AppFlow.idle();
        assertEquals("abc 123", GameConfig.getInstance().referrerContent);
    }
}
