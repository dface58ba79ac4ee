/*
 * Robolectric tests that open each secondary screen from DashBoard through AppFlow.start, tap its
 * views, and check the stored preferences, shown text, dialogs and started intents that result.
 * The static helpers tap, text, row and bonusDue are shared with ScreensRulesTest. Every tap first
 * moves the main looper's clock 2.1 s so any double-tap guard has lapsed, then clicks, then runs
 * AppFlow.idle so work posted by the click, such as starting the next activity, has happened
 * before the checks. Tests seed PreferenceManager.prefs before starting DashBoard when the screens
 * must read the seeded values.
 */
package com.welritia.callbreakoffline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.utils.PreferenceManager;

import app.billing.BillingProcessor;
import app.display.DailyBonusManager;
import app.effects.particles.ParticleSystem;
import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.IntPredicate;

/**
 * The secondary screens' jobs, each from the program's start: DashBoard opens the screen as a
 * user's tap does, and the test taps the screen's own views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ScreensJobsTest {

    /** Taps a view once the screens' double-tap guards (up to 2 s) have passed. */
    static void tap(Activity activity, int id) {
        // Delegates to the view overload, so an id missing from the activity's layout fails there
        // with a NullPointerException on the click.
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        // 2100 ms is just past the 2 s guard. Only Robolectric's paused main-looper clock moves,
        // so no real time passes and tasks due in that window run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        view.performClick();
        // Runs what the click posted, so a screen started by the tap is ready for AppFlow.next.
        AppFlow.idle();
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass, such as a Button or CheckBox. Any other view
        // type throws ClassCastException, and a missing id throws NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        // Same rule as the activity overload, looked up in the dialog's own views.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The title shown by the pager's page at this position. */
    static String pageTitle(ViewPager pager, int position) {
        // The pager's children are not kept in page order and include its off-screen neighbours,
        // so a page is matched by its left edge. Page p sits at p times the pager width, so with a
        // 640 px pager, page 1 has left 640.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == position * pager.getWidth()) {
                return ((TextView) page.findViewById(R.id.title)).getText().toString();
            }
        }
        // Null when that position is not among the laid-out children, for example when it is more
        // than one page from the current one.
        return null;
    }

    static int centre(Bitmap bitmap) {
        // Integer halves pick the middle pixel: a 60×20 bitmap gives (30, 10), and a 20×20 bitmap
        // gives (10, 10).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Waits until the image loader (on its own threads) shows in the view a picture whose centre
     * colour passes the test.
     */
    static void shown(ImageView view, IntPredicate centreColour) throws InterruptedException {
        // At most 250 passes with a real 20 ms sleep each, about 5 s of wall time, before the
        // assertion fails.
        for (int i = 0; i < 250; i++) {
            // Runs results that the loader's threads have posted back to the main looper, since
            // only then does the view get the drawable.
            AppFlow.idle();
            Drawable drawable = view.getDrawable();
            // Anything other than a BitmapDrawable, such as a placeholder, counts as not yet
            // shown.
            if (drawable instanceof BitmapDrawable
                    && centreColour.test(centre(((BitmapDrawable) drawable).getBitmap()))) {
                return;
            }
            // A real sleep lets the loader's own threads make progress; idling the main looper
            // alone would not move them.
            Thread.sleep(20);
        }
        throw new AssertionError("picture not shown");
    }

    @Test
    public void settingsSaveSwitchesOpenHelpAndFeedback() {
        // Each DashBoard comes from AppFlow.start, and each screen it opens is fetched with
        // AppFlow.next.
        DashBoard board = AppFlow.start();
        tap(board, R.id.setting_btn);
        SettingScreen settings = AppFlow.next(board, SettingScreen.class);
        // Sound starts switched on, and the first tap turns it off.
        assertTrue(((CheckBox) settings.findViewById(R.id.sound_check)).isChecked());
        tap(settings, R.id.sound_check);
        tap(settings, R.id.vibrate_check);
        tap(settings, R.id.push_check);
        assertFalse(PreferenceManager.isSoundOn());
        assertTrue(PreferenceManager.isVibrateOn());
        // The default true means this reads false only if the screen wrote false for push.
        assertFalse(PreferenceManager.prefs.getBoolean("PUSH_NOTI", true));
        assertEquals(settings.getString(R.string.notification_off), text(settings, R.id.push_text));

        tap(settings, R.id.feedback_text);
        // Feedback starts a chooser, and the mail intent it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("info@mail.example", mail.getData().getSchemeSpecificPart());
        // The subject carries the running version name taken from the board's game state.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("(Android V" + board.gameState.versionName));
        tap(settings, R.id.close);
        assertTrue(settings.isFinishing());

        // Opened again, the screen shows what was saved.
        tap(board, R.id.setting_btn);
        // A fresh SettingScreen reads its switches from the stored preferences, so the three saved
        // choices and the sound label must come back.
        settings = AppFlow.next(board, SettingScreen.class);
        assertFalse(((CheckBox) settings.findViewById(R.id.sound_check)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.vibrate_check)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.push_check)).isChecked());
        assertEquals(settings.getString(R.string.sound_off), text(settings, R.id.sound_text));

        // Help replaces the settings screen: the screen finishes and HelpInfo is started from it.
        tap(settings, R.id.help_text);
        assertTrue(settings.isFinishing());
        HelpInfo help = AppFlow.next(settings, HelpInfo.class);
        ViewPager pager = help.pager;
        assertEquals(6, pager.getAdapter().getCount());
        // The idle lets the page change settle, so the page's left edge matches its position
        // before pageTitle reads it.
        pager.setCurrentItem(1);
        AppFlow.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Bidding", pageTitle(pager, 1));
        // Taps the second child of the pager's parent, after which the help screen is expected to
        // finish.
        tap(((ViewGroup) pager.getParent()).getChildAt(1));
        assertTrue(help.isFinishing());
    }

    @Test
    public void profileEditsNameAvatarAndPicture() throws Exception {
        // Seeded before DashBoard starts: 3 won out of 5 played, so the profile should show 2 lost
        // (5 − 3).
        PreferenceManager.prefs.edit().putLong("GameWonCount", 3).putLong("GamePlayCount", 5).commit();
        // With all three granted, the picture path runs straight to the chooser and never stops at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashBoard board = AppFlow.start();
        tap(board, R.id.profile_image);
        ProfileScreen profile = AppFlow.next(board, ProfileScreen.class);
        // Won, lost, played, each beside its label.
        String[][] stats = {{"Won", "3"}, {"Lost", "2"}, {"Played", "5"}};
        // Row i's value view, ids[i], must show stats[i][1]. The label beside it, the second child
        // of the same row, must show stats[i][0].
        int[] ids = {R.id.game_played, R.id.game_won, R.id.success_rate};
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) profile.findViewById(ids[i]).getParent();
            assertEquals(stats[i][0], ((TextView) row.getChildAt(1)).getText().toString());
            assertEquals(stats[i][1], text(profile, ids[i]));
        }

        EditText edit = profile.findViewById(R.id.edtname);
        tap(profile, R.id.change_name);
        // Typing, then the IME done action, submits the name; no save button is involved.
        edit.setText("  bob ");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppFlow.idle();
        // " bob " is stored as "Bob": surrounding spaces are dropped and the first letter is
        // upper-cased.
        assertEquals("Bob", PreferenceManager.getUserName());
        // The board already shows the new name, without being resumed.
        assertEquals("Bob", text(board, R.id.profile_name));
        // An empty name keeps the old one.
        tap(profile, R.id.change_name);
        // Spaces only, which becomes empty once trimmed.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Bob", PreferenceManager.getUserName());

        // An avatar from the grid.
        tap(profile, R.id.change_profile);
        // button11 in the latest dialog leads to the avatar grid dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button11));
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.avatr_recycler);
        // Gives the RecyclerView a pass to lay out its items; without it,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Adapter position 3 is stored as index 3 and picks the help_avatar4 drawable.
        tap(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image));
        assertEquals(R.drawable.help_avatar4, PreferenceManager.getAvatarImage());
        assertEquals(3, PreferenceManager.prefs.getInt("AVATAR_INDEX", 0));
        tap(profile, R.id.activity_profile_closebtn);
        assertTrue(profile.isFinishing());
        // The board is resumed by hand because it reloads its picture on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(board);
        ImageView boardPicture = board.findViewById(R.id.profile_image);
        Bitmap avatar = BitmapFactory.decodeResource(board.getResources(), R.drawable.help_avatar4);
        // Passes once the board's centre pixel equals pixel (16, 16) of the decoded avatar
        // resource.
        shown(boardPicture, colour -> colour == avatar.getPixel(16, 16));

        // A picture from the gallery, cropped to its centre square: green, red, blue thirds.
        Bitmap picture = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        // A 60×20 picture: x 0–19 green, 20–39 red, 40–59 blue. Its centre square is x 20–39,
        // which is all red.
        new Canvas(picture).drawColor(Color.GREEN);
        for (int x = 20; x < 60; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, x < 40 ? Color.RED : Color.BLUE);
            }
        }
        // Written as PNG to the app's cache dir, so its URI can be handed back as the gallery's
        // answer.
        File file = new File(board.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(board, R.id.profile_image);
        profile = AppFlow.next(board, ProfileScreen.class);
        tap(profile, R.id.change_profile);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Answers the chooser as the gallery would, with the file's URI; the profile then starts
        // CropImage.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        CropImage crop = AppFlow.next(profile, CropImage.class);
        // The crop's own result is handed back to the profile with the crop's starting intent as
        // the request, closing the loop Robolectric does not run itself.
        shadowOf(profile).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());
        AppFlow.idle();
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(PreferenceManager.getUserPicture())) {
            saved = BitmapFactory.decodeStream(in);
        }
        // 20×20 is the 20 px height squared off, the centre square of the 60×20 picture.
        assertEquals(20, saved.getWidth());
        assertEquals(20, saved.getHeight());
        // −1 marks a user picture in place of a grid avatar.
        assertEquals(-1, PreferenceManager.prefs.getInt("AVATAR_INDEX", 0));
        // The centre of the board picture must now be red: high red, low green.
        shown(boardPicture, colour -> Color.red(colour) > 200 && Color.green(colour) < 80);

        // From the game (while the boot is collected) the profile is read-only.
        tap(board, R.id.play_normal);
        // Normal play opens PlayingActivity from the board.
        PlayingActivity game = AppFlow.next(board, PlayingActivity.class);
        // The start count-down runs on a timer thread.
        for (int i = 0; i < 400 && !game.betCollecting; i++) {
            // Up to 400 passes of 50 ms of looper time plus a real 20 ms sleep, so the timer
            // thread can set betCollecting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Tapping the player's own picture in the game opens the profile.
        tap(game, R.id.bottom_user_image);
        profile = AppFlow.next(game, ProfileScreen.class);
        // Both edit controls are hidden, not merely disabled.
        assertEquals(View.GONE, profile.findViewById(R.id.change_profile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.change_name).getVisibility());
    }

    /** Sets the stored bonus state as if the bonus was last collected yesterday at this streak day. */
    static void bonusDue(int streakDay) {
        // The DailyBonusManager store is cleared first, so bonus state left by an earlier test
        // does not change the outcome.
        RuntimeEnvironment.getApplication().getSharedPreferences(DailyBonusManager.PREFS_NAME, 0)
                .edit().clear().commit();
        // Yesterday is taken from the real clock. The stored date is its day of month and the
        // collect day is its day of year, so a stored collect day of yesterday makes today due.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        PreferenceManager.prefs.edit().putInt("DB_DATE", yesterday.get(Calendar.DATE))
                .putInt("DB_COUNT", streakDay).putInt("DB_COLLECT_DAY", yesterday.get(Calendar.DAY_OF_YEAR))
                .commit();
    }

    /** Counts the particle bursts the screen adds and removes: {added, removed}. */
    static int[] countBursts(Activity activity) {
        // bursts[0] counts added fields and bursts[1] counts removed ones. Only direct children of
        // the content frame are seen, and setting this listener replaces any listener already
        // there.
        int[] bursts = new int[2];
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Only ParticleSystem.ParticleField children count; any other view adds 0.
                        bursts[0] += child instanceof ParticleSystem.ParticleField ? 1 : 0;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        bursts[1] += child instanceof ParticleSystem.ParticleField ? 1 : 0;
                    }
                });
        return bursts;
    }

    @Test
    public void dailyBonusCollectsOncePerDayAndDoubleAfterVideo() {
        bonusDue(2);
        // The balance before the screen opens; each credit below is checked against it.
        long chips = PreferenceManager.getChips();
        DashBoard board = AppFlow.start();
        // DashBoard opens the bonus screen by itself when the bonus is due, with no tap.
        DailyBonus3 bonus = AppFlow.next(board, DailyBonus3.class);
        // Streak day 2 is the third slot, so tvday3 says today and tvday4 says tomorrow.
        assertEquals(bonus.getString(R.string.label_today), text(bonus, R.id.tvday3));
        assertEquals(bonus.getString(R.string.label_tomorrow), text(bonus, R.id.tvday4));
        // The button text carries a leading space before the amount.
        assertEquals(" 150", text(bonus, R.id.btncollect));
        // Installed before the tap, so every burst from collecting is counted.
        int[] bursts = countBursts(bonus);
        tap(bonus, R.id.btncollect);
        // Collecting day 2 pays 150, and the stored streak moves from 2 to 3.
        assertEquals(chips + 150, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.getDbCount());
        assertTrue(PreferenceManager.prefs.getBoolean("SetDBcollected", false));
        // The success dialog's message begins with the amount paid.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.message).startsWith("You have collected 150 Chips."));
        // 1700 ms of looper time lets each burst end and the bonus screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertTrue(bonus.isFinishing());
        // The dust, then one coin shower per streak day reached; each burst ends.
        assertArrayEquals(new int[] {4, 4}, bursts);

        // The same day the bonus is not offered again.
        board = AppFlow.start();
        // The bonus was collected today, so the new board starts nothing.
        assertNull(shadowOf(board).getNextStartedActivity());

        // The next day: Collect x2 after the video.
        bonusDue(3);
        board = AppFlow.start();
        bonus = AppFlow.next(board, DailyBonus3.class);
        // At streak day 3 the video button offers 400.
        assertEquals(" 400", text(bonus, R.id.btn_video));
        // DashBoard has loaded a video already: the tap shows it.
        tap(bonus, R.id.btn_video);
        // The video path pays 400 on top of the earlier 150, and the streak moves from 3 to 4.
        assertEquals(chips + 150 + 400, PreferenceManager.getChips());
        assertEquals(4, PreferenceManager.getDbCount());
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.message).startsWith("You have collected 400 Chips."));
    }

    /** The row of the quest list at this position (the list must have been laid out). */
    static View row(Activity activity, int position) {
        // The quest list is a GridView that is read by rows.
        GridView grid = activity.findViewById(R.id.questdata);
        // getChildAt counts only laid-out children, so the adapter position is shifted by the
        // first visible one. A row that is not laid out gives null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Scrolls the quest list to the row at this position. */
    static void scrollTo(Activity activity, int position) {
        ((GridView) activity.findViewById(R.id.questdata)).setSelection(position);
        // Lays the list out at the new selection so row() can reach that position.
        AppFlow.idle();
    }

    @Test
    public void questsClaimOnceAndDoubleAfterVideo() {
        DashBoard board = AppFlow.start();
        // Counted by the game since the day began: 3 games won, 1 video watched.
        PreferenceManager.prefs.edit().putInt("quest_wongame", PreferenceManager.getQuestWonGame() + 3)
                .putInt("quest_watchvideo", PreferenceManager.getQuestWatchVideo() + 1).commit();
        // The balance is read after the counters are seeded and before any claim.
        long chips = PreferenceManager.getChips();
        tap(board, R.id.btn_quest);
        ActivityQuestAchivement quests = AppFlow.next(board, ActivityQuestAchivement.class);
        assertEquals(quests.getString(R.string.quest), text(quests, R.id.tvTitle));
        // The daily list has 3 quests.
        assertEquals(3, ((GridView) quests.findViewById(R.id.questdata)).getCount());
        assertEquals("Win games today", ((TextView) row(quests, 0).findViewById(R.id.taskname)).getText().toString());
        // 3 won against a target of 3 is complete and claimable.
        assertEquals("Won 3 Of 3", ((TextView) row(quests, 0).findViewById(R.id.tvcomplete)).getText().toString());
        // 1 of 3 videos is not complete, so the claim button stays disabled.
        assertEquals("Watched 1 Of 3", ((TextView) row(quests, 1).findViewById(R.id.tvcomplete)).getText().toString());
        assertFalse(row(quests, 1).findViewById(R.id.btnclaim).isEnabled());
        tap(row(quests, 0).findViewById(R.id.btnclaim));
        // Claiming the won-games quest pays 500.
        assertEquals(chips + 500, PreferenceManager.getChips());
        assertEquals("500 Chips added to your account.", text(ShadowDialog.getLatestDialog(), R.id.message));
        // Closing the dialog with button1 also finishes the quests screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        assertTrue(quests.isFinishing());
        // Claimed once: the quest is done for today.
        tap(board, R.id.btn_quest);
        quests = AppFlow.next(board, ActivityQuestAchivement.class);
        // Reopened the same day, the claimed quest stays disabled.
        assertFalse(row(quests, 0).findViewById(R.id.btnclaim).isEnabled());
        assertEquals("ALL  ARE  CLAIMED", ((TextView) row(quests, 0).findViewById(R.id.tvcomplete)).getText().toString());
        tap(quests, R.id.close);
        assertTrue(quests.isFinishing());

        // The lifetime list: "Win games" is at its first target (1); Claim x2 after the video.
        tap(board, R.id.btn_achievement);
        ActivityQuestAchivement achievements = AppFlow.next(board, ActivityQuestAchivement.class);
        assertEquals(achievements.getString(R.string.achievement), text(achievements, R.id.tvTitle));
        // The lifetime list has 8 entries.
        assertEquals(8, ((GridView) achievements.findViewById(R.id.questdata)).getCount());
        // DashBoard has loaded a video already: the tap shows it.
        tap(row(achievements, 0).findViewById(R.id.video_button));
        // The first tier's 500, doubled by the video, gives 1000 more.
        assertEquals(chips + 500 + 1000, PreferenceManager.getChips());
        // The lifetime claim counter for won games moves from 0 to 1, which selects the next tier.
        assertEquals(1, PreferenceManager.prefs.getInt("quest_won_calim_life", 0));
        assertEquals("1,000 Chips added to your account.", text(ShadowDialog.getLatestDialog(), R.id.message));
        // The next tier: 3 of 5 wins, not claimable.
        assertEquals("Won 3 Of 5", ((TextView) row(achievements, 0).findViewById(R.id.tvcomplete)).getText().toString());
        // 3 of 5 is short of the new target, so claiming is off.
        assertFalse(row(achievements, 0).findViewById(R.id.btnclaim).isEnabled());
    }

    @Test
    public void theRemoveAdsAchievementPaysOnce() {
        DashBoard board = AppFlow.start();
        tap(board, R.id.chip_btn);
        Buy_Chips shop = AppFlow.next(board, Buy_Chips.class);
        // Recorded as paid, so the next tap on imgbg5 buys remove ads.
        BillingProcessor.recordPurchase("callbreakofflineremoveads1");
        tap(shop, R.id.imgbg5);
        tap(shop, R.id.close);
        long chips = PreferenceManager.getChips();
        tap(board, R.id.btn_achievement);
        ActivityQuestAchivement achievements = AppFlow.next(board, ActivityQuestAchivement.class);
        // Row 3 may sit below the fold, so the list is scrolled to it before row() reads it.
        scrollTo(achievements, 3);
        assertEquals("Remove ads", ((TextView) row(achievements, 3).findViewById(R.id.taskname)).getText().toString());
        tap(row(achievements, 3).findViewById(R.id.btnclaim));
        // The remove-ads achievement pays 5000.
        assertEquals(chips + 5000, PreferenceManager.getChips());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        tap(board, R.id.btn_achievement);
        achievements = AppFlow.next(board, ActivityQuestAchivement.class);
        scrollTo(achievements, 3);
        // On the next opening, the paid achievement is disabled.
        assertFalse(row(achievements, 3).findViewById(R.id.btnclaim).isEnabled());
        assertEquals("ALL  ARE  CLAIMED", ((TextView) row(achievements, 3).findViewById(R.id.tvcomplete)).getText().toString());
    }

    @Test
    public void buyChipsThroughTheBillingStandIn() {
        DashBoard board = AppFlow.start();
        long chips = PreferenceManager.getChips();
        tap(board, R.id.chip_btn);
        Buy_Chips shop = AppFlow.next(board, Buy_Chips.class);
        // Buy buttons 1 to 5 in order, paired index by index with the product ids in packs.
        int[] prices = {R.id.txt_btn_buy1, R.id.txt_btn_buy2, R.id.txt_btn_buy3, R.id.txt_btn_buy4, R.id.txt_btn_buy5};
        String[] packs = {"callbreakofflinechipspack4", "callbreakofflinechipspack3",
                "callbreakofflinechipspack21", "callbreakofflinechipspack11", "callbreakofflineremoveads1"};
        for (int i = 0; i < 5; i++) {
            // Each button shows the price listed for its product.
            assertEquals(BillingProcessor.listedPrices.get(packs[i]), text(shop, prices[i]));
        }
        // With nothing bought yet, restore says so in a dialog.
        tap(shop, R.id.imgbgrestore);
        assertEquals("You have not purchased any pack", text(ShadowDialog.getLatestDialog(), R.id.message));

        // The store answers unpaid: nothing is credited.
        tap(shop, R.id.imgbg);
        // Nothing is recorded as paid for either product, so both taps fail.
        tap(shop, R.id.imgbg5);
        // A failed purchase credits no chips and leaves ads on.
        assertEquals(chips, PreferenceManager.getChips());
        assertTrue(PreferenceManager.isShowAd());
        assertEquals("Purchase Failed", text(ShadowDialog.getLatestDialog(), R.id.title));

        // Purchases recorded as paid.
        BillingProcessor.recordPurchase("callbreakofflinechipspack4");
        tap(shop, R.id.imgbg);
        // Pack 4 on the first button credits 750000 chips.
        assertEquals(chips + 750000, PreferenceManager.getChips());
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.message).endsWith(" Chips Credited in your account"));
        BillingProcessor.recordPurchase("callbreakofflineremoveads1");
        tap(shop, R.id.imgbg5);
        assertFalse(PreferenceManager.isShowAd());
        // Removing ads also sets the quest flag that the remove-ads achievement reads.
        assertEquals(1, PreferenceManager.prefs.getInt("quest_RemoveAds", 0));
        // A second remove-ads tap reports the product as already bought.
        tap(shop, R.id.imgbg5);
        assertEquals("Already Purchase", text(ShadowDialog.getLatestDialog(), R.id.title));
        // Restore now finds the remove-ads purchase.
        tap(shop, R.id.imgbgrestore);
        assertEquals("Remove Ads Successfully", text(ShadowDialog.getLatestDialog(), R.id.message));
        tap(shop, R.id.close);
        assertTrue(shop.isFinishing());
    }
}
