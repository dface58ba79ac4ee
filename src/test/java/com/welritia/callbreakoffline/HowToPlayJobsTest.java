package com.welritia.callbreakoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.display.GameConfig;
import app.display.SoundManager;
import com.utils.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The How to Play lesson from the program's start (DashBoard, How to Play), one test per step:
 * the table, the intro pages, the deal, the demo bidding, the three guided tricks, the refused
 * taps, the congratulations dialog and the ignored Back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class HowToPlayJobsTest {

    @After
    public void framesRunFreelyAgain() {
        // The paused frame clock is static Robolectric state; left paused, it would hold back the
        // frames of later tests.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void tableOpensWithThreeOpponentsAndThePlayer() throws InterruptedException {
        DashBoard board = AppFlow.start();
        // Set before the lesson opens; the player's seat shows only the first word, "Asha".
        PreferenceManager.setUserName("Asha Rai");
        HowToPlayScreen s = open(board);
        int[][] opponents = {{R.id.left_user_name, R.id.left_user_image},
                {R.id.top_user_name, R.id.top_user_image}, {R.id.right_user_name, R.id.right_user_image}};
        Set<String> names = new HashSet<>();
        for (int[] seat : opponents) {
            assertTrue(Arrays.asList(GameConfig.playerNames).contains(text(s, seat[0])));
            names.add(text(s, seat[0]));
            View avatar = s.findViewById(seat[1]);
            assertEquals(View.VISIBLE, avatar.getVisibility());
            assertNotNull(avatar.getBackground());
        }
        // The three opponents get three different names from GameConfig.playerNames.
        assertEquals(3, names.size());
        assertEquals("Asha", text(s, R.id.bottom_user_name));
        // The player's avatar comes through the image loader, on its own thread.
        ImageView avatar = s.findViewById(R.id.bottom_user_image);
        // The loader runs on a real thread, so real time must pass: up to 100 tries of 20 ms,
        // about 2 s. The looper is idled each time so the result is posted to the view.
        for (int i = 0; i < 100 && avatar.getDrawable() == null; i++) {
            Thread.sleep(20);
            AppFlow.idle();
        }
        assertNotNull(avatar.getDrawable());
        assertEquals(s.getString(R.string.htp1), text(s, R.id.txt_next));
    }

    @Test
    public void nextMovesThroughTheIntroAndSkipLeavesIt() {
        DashBoard board = AppFlow.start();
        HowToPlayScreen s = open(board);
        s.findViewById(R.id.button).performClick();
        assertEquals(s.getString(R.string.htp2), text(s, R.id.txt_next));
        assertEquals(View.VISIBLE, s.findViewById(R.id.linear_how_next).getVisibility());
        s.findViewById(R.id.skip).performClick();
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(board.isFinishing());
        // Opened again, the lesson's closing message (through the handler it hands GameConfig)
        // closes the screen now shown, not the one left before.
        HowToPlayScreen again = open(board);
        // 2020 is the message the lesson sends to close itself; idling delivers it.
        GameConfig.getInstance().handler.sendEmptyMessage(2020);
        idleFor(20);
        assertTrue(again.isFinishing());
    }

    @Test
    public void dealHandsOutThirteenSortedCardsWithSounds() {
        HowToPlayScreen s = pastIntro(open(AppFlow.start()));
        assertEquals(View.GONE, s.findViewById(R.id.linear_how_next).getVisibility());
        assertEquals(s.getString(R.string.dealing_card), text(s, R.id.message_text));
        assertEquals(View.VISIBLE, s.findViewById(R.id.right_user_dealer).getVisibility());
        List<Integer> sizes = new ArrayList<>();
        // Every poll records the hand size (add always returns true). Seeing 7 among the sizes
        // shows the hand grows card by card, not in one step.
        waitFor(() -> sizes.add(s.handCards.size()) && s.handCards.size() == 13);
        assertTrue(sizes.contains(7));
        for (int i = 0; i < 13; i++) {
            // The sorted hand is the spades 2 to 14, in order: index i holds rank i + 2.
            assertEquals("S-" + (i + 2) + "-1", s.handCards.get(i));
            assertEquals(View.VISIBLE, s.myCards[i].getVisibility());
        }
        waitFor(() -> s.findViewById(R.id.message_text).getVisibility() == View.GONE);
        // The last dealing animation card is hidden once the deal is over.
        assertEquals(View.GONE, s.findViewById(R.id.bottom_anim_card12).getVisibility());
        // Four seats, thirteen cards each.
        assertEquals(52, shadowOf(SoundManager.soundPool).getResourcePlaybacks(R.raw.dealt_card).size());
    }

    @Test
    public void demoBiddingTakesTheScriptedBidsInTurn() {
        HowToPlayScreen s = toBid(open(AppFlow.start()));
        assertEquals(View.VISIBLE, s.findViewById(R.id.txttooltip).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.bid_select_glow).getVisibility());
        assertEquals(R.id.bottom_user_turn_bg, glowingSeat(s));
        s.findViewById(R.id.btnBid4).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.bid_selection_popup).getVisibility());
        assertEquals(s.getString(R.string.i_bid).replace("##", "4"), text(s, R.id.txtBidSelectedBottom));
        assertEquals("0 / 4", text(s, R.id.bottom_user_bids));
        int[][] seats = {{R.id.left_user_bids, R.id.txtBidSelectedLeft, R.id.left_user_turn_bg},
                {R.id.top_user_bids, R.id.txtBidSelectedTop, R.id.top_user_turn_bg},
                {R.id.right_user_bids, R.id.txtBidSelectedRight, R.id.right_user_turn_bg}};
        String[] bids = {"3", "3", "1"};
        for (int i = 0; i < 3; i++) {
            int[] seat = seats[i];
            // A seat's bid label stays empty until that seat bids.
            waitFor(() -> !text(s, seat[0]).isEmpty());
            assertEquals("0 / " + bids[i], text(s, seat[0]));
            assertEquals(s.getString(R.string.i_bid).replace("##", bids[i]), text(s, seat[1]));
            assertEquals(seat[2], glowingSeat(s));
            if (i < 2) {
                // The next seat has not bid yet, so the bids come one seat at a time.
                assertEquals("", text(s, seats[i + 1][0]));
            }
        }
        waitFor(() -> text(s, R.id.txt_next).equals(s.getString(R.string.htp3)));
    }

    @Test
    public void threeGuidedTricksFlyToThePlayerAndCountUp() {
        HowToPlayScreen s = toFirstTurn(open(AppFlow.start()));
        // No card back covers the top seat's picture.
        assertEquals(View.GONE, s.findViewById(R.id.top_card_hide).getVisibility());
        // These are indexes into the current hand, which loses one card each trick.
        int[] highlighted = {7, 6, 6};
        int[] texts = {R.string.htp3, R.string.htp4, R.string.htp5};
        String[][] scripted = {{"L-10-1", "L-5-1", "L-3-1"}, {"L-12-1", "L-8-1", "L-4-1"},
                {"L-13-1", "L-9-1", "L-6-1"}};
        for (int t = 0; t < 3; t++) {
            String text = s.getString(texts[t]);
            waitFor(() -> s.arrowHint.getVisibility() == View.VISIBLE && text(s, R.id.txt_next).equals(text));
            ImageView card = s.myCards[highlighted[t]];
            // The card the lesson asks for is drawn taller than the rest.
            assertTrue(card.getLayoutParams().height > s.myCards[0].getLayoutParams().height);
            String played = s.handCards.get(highlighted[t]);
            tap(card);
            // The player's seat glows; the turn then passes left, top and right, each seat glowing
            // and throwing its card; as the trick is taken the player, its winner, glows to lead.
            List<Integer> turns = new ArrayList<>(Collections.singletonList(glowingSeat(s)));
            waitFor(() -> {
                // Only changes of glow are recorded, so each seat shows up once per pass of the
                // turn.
                if (glowingSeat(s) != turns.get(turns.size() - 1)) {
                    turns.add(glowingSeat(s));
                }
                // The trick is full and being taken.
                return s.topCard.getAnimation() instanceof TranslateAnimation;
            });
            assertEquals(Arrays.asList(R.id.bottom_user_turn_bg, R.id.left_user_turn_bg,
                    R.id.top_user_turn_bg, R.id.right_user_turn_bg, R.id.bottom_user_turn_bg), turns);
            assertEquals(image(played), imageOf(s.bottomCard));
            assertEquals(image(scripted[t][0]), imageOf(s.leftCard));
            assertEquals(image(scripted[t][1]), imageOf(s.topCard));
            assertEquals(image(scripted[t][2]), imageOf(s.rightCard));
            // The four cards fly together to the player, who won the trick.
            idleFor(20);
            float[] end = flightEnd(s.topCard);
            for (View other : new View[]{s.bottomCard, s.leftCard, s.rightCard}) {
                float[] there = flightEnd(other);
                // The end points agree to within 1 px.
                assertEquals(end[0], there[0], 1f);
                assertEquals(end[1], there[1], 1f);
            }
            assertEquals(R.id.bottom_user_frame, nearestSeat(s, end));
            // The player's count goes 1 / 4, 2 / 4 and 3 / 4 against the bid of 4.
            String won = (t + 1) + " / 4";
            waitFor(() -> text(s, R.id.bottom_user_bids).equals(won));
            assertEquals(View.GONE, s.topCard.getVisibility());
        }
        assertEquals("0 / 3", text(s, R.id.left_user_bids));
        assertEquals("0 / 1", text(s, R.id.right_user_bids));
    }

    @Test
    public void tapsOffTheLessonAreRefused() {
        HowToPlayScreen s = toFirstTurn(open(AppFlow.start()));
        // The top card of the hand is not the one asked for; a full second of clock passes to show
        // it stays refused.
        tap(s.myCards[12]);
        idleFor(1000);
        assertTrue(s.playedCards.isEmpty());
        assertEquals(View.VISIBLE, s.arrowHint.getVisibility());
        tap(s.myCards[7]);
        // The player and the left seat have played, so the taps below come while the others are
        // still playing.
        waitFor(() -> s.playedCards.size() == 2);
        // While the others play, every card of the hand is off limits; an early tap on the card
        // the lesson asks for next does nothing.
        for (int i = 0; i < 12; i++) {
            assertFalse(s.myCards[i].isEnabled());
        }
        tap(s.myCards[6]);
        waitFor(() -> s.arrowHint.getVisibility() == View.VISIBLE);
        // Still 12 cards: the early tap played nothing.
        assertEquals(12, s.handCards.size());
        assertEquals(s.getString(R.string.htp4), text(s, R.id.txt_next));
    }

    @Test
    public void congratulationsDialogExitReturnsToDashBoard() {
        DashBoard board = AppFlow.start();
        HowToPlayScreen s = toFirstTurn(open(board));
        for (int card : new int[]{7, 6, 6}) {
            waitFor(() -> s.arrowHint.getVisibility() == View.VISIBLE);
            tap(s.myCards[card]);
            waitFor(() -> s.arrowHint.getVisibility() != View.VISIBLE);
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(s.getString(R.string.Congratulations), text(dialog, R.id.title));
        assertEquals(s.getString(R.string.htp_last), text(dialog, R.id.message));
        assertEquals(s.getString(R.string.exit), text(dialog, R.id.button1));
        assertEquals(s.getString(R.string.play_now), text(dialog, R.id.button2));
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(board.isFinishing());
    }

    @Test
    public void backIsIgnoredDuringTheLesson() {
        HowToPlayScreen s = toBid(open(AppFlow.start()));
        // Both halves of the key press are sent, since Back may act on either one.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(s.isFinishing());
        assertEquals(View.VISIBLE, s.findViewById(R.id.bid_selection_popup).getVisibility());
        s.findViewById(R.id.btnBid4).performClick();
        assertEquals("0 / 4", text(s, R.id.bottom_user_bids));
    }

    /**
     * Opens How to Play from the DashBoard. From then on, animations run with the clock as the
     * tests advance it, and, as on a device, the app is in front, so sounds play.
     */
    static HowToPlayScreen open(DashBoard board) {
        // DashBoard drops a click that comes within 1.2 s of the one before.
        idleFor(1300);
        board.findViewById(R.id.iv_howtoplay).performClick();
        HowToPlayScreen s = AppFlow.next(board, HowToPlayScreen.class);
        // Paused only after the screen is open, so opening it runs on free frames while the lesson
        // itself runs on the test's clock.
        ShadowChoreographer.setPaused(true);
        // Cleared so the sound counts cover the lesson only, not the dashboard.
        shadowOf(SoundManager.soundPool).clearPlayed();
        PlayingJobsTest.appInFront(true);
        return s;
    }

    static HowToPlayScreen pastIntro(HowToPlayScreen s) {
        s.findViewById(R.id.button).performClick();
        s.findViewById(R.id.button).performClick();
        return s;
    }

    static HowToPlayScreen toBid(HowToPlayScreen s) {
        pastIntro(s);
        waitFor(() -> s.findViewById(R.id.bid_selection_popup).getVisibility() == View.VISIBLE);
        return s;
    }

    static HowToPlayScreen toFirstTurn(HowToPlayScreen s) {
        toBid(s).findViewById(R.id.btnBid4).performClick();
        waitFor(() -> s.arrowHint.getVisibility() == View.VISIBLE);
        return s;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Advances the clock in frame-sized steps until {@code done}; a lesson that stalls fails. */
    static void waitFor(BooleanSupplier done) {
        // The lesson gets at most 20 s of clock, in 1000 steps of 20 ms.
        for (int ms = 0; !done.getAsBoolean(); ms += 20) {
            assertTrue("the lesson stalled", ms < 20000);
            idleFor(20);
        }
    }

    /**
     * Taps a view as a finger does, near its left edge (the touch goes to what is on top there),
     * after the half second a player takes to read the instruction.
     */
    static void tap(View view) {
        // The pause also lets pending lesson steps run before the touch.
        idleFor(500);
        touch(view, 3);
    }

    /** A finger's touch {@code x} px into the view, halfway down: it goes to what is on top there. */
    static void touch(View view, float x) {
        swipe(view, x, 0);
    }

    /** As {@link #touch}, the finger lifted {@code dy} px lower (negative: higher) than it went down. */
    static void swipe(View view, float x, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        x += at[0];
        // Halfway down the view, in window coordinates, the same ones the root expects.
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Sent to the root, not the view, so hit testing picks whatever is on top at that point,
        // as it does for a finger. performClick would reach the view even when covered.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + dy, 0));
        // One frame, so the handlers the touch posts run before the caller checks.
        idleFor(20);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The seat whose turn glow is showing (0 for none). */
    static int glowingSeat(HowToPlayScreen s) {
        for (int id : new int[]{R.id.bottom_user_turn_bg, R.id.left_user_turn_bg, R.id.top_user_turn_bg,
                R.id.right_user_turn_bg}) {
            if (s.findViewById(id).getVisibility() == View.VISIBLE) {
                return id;
            }
        }
        // A test that expects a glow compares against real ids, so 0 never matches.
        return 0;
    }

    static int image(String card) {
        // The two arrays run in parallel. A code not in allCardCodes gives index -1 and an
        // ArrayIndexOutOfBoundsException.
        return PlayingActivity.cardDrawableIds[Arrays.asList(PlayingActivity.allCardCodes).indexOf(card)];
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Where the centre of a flying view lands, in window coordinates. */
    static float[] flightEnd(View view) {
        Animation flight = view.getAnimation();
        Transformation t = new Transformation();
        // Sampled at start time plus duration, which is the flight's final state.
        flight.getTransformation(flight.getStartTime() + flight.computeDurationHint(), t);
        float[] centre = {view.getWidth() / 2f, view.getHeight() / 2f};
        // The view's centre is mapped through the final matrix, then moved into window coordinates
        // from the view's own place.
        t.getMatrix().mapPoints(centre);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + centre[0], at[1] + centre[1]};
    }

    /** The seat frame whose centre is nearest the point. */
    static int nearestSeat(Activity activity, float[] point) {
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int id : new int[]{R.id.bottom_user_frame, R.id.left_user_frame, R.id.top_user_frame,
                R.id.right_user_frame}) {
            View frame = activity.findViewById(id);
            int[] at = new int[2];
            frame.getLocationInWindow(at);
            // The distance is from the point to the centre of the frame.
            double d = Math.hypot(at[0] + frame.getWidth() / 2f - point[0], at[1] + frame.getHeight() / 2f - point[1]);
            if (d < best) {
                best = d;
                nearest = id;
            }
        }
        return nearest;
    }
}
