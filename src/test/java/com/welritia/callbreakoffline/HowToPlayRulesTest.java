package com.welritia.callbreakoffline;

import static com.welritia.callbreakoffline.HowToPlayJobsTest.idleFor;
import static com.welritia.callbreakoffline.HowToPlayJobsTest.open;
import static com.welritia.callbreakoffline.HowToPlayJobsTest.tap;
import static com.welritia.callbreakoffline.HowToPlayJobsTest.text;
import static com.welritia.callbreakoffline.HowToPlayJobsTest.toBid;
import static com.welritia.callbreakoffline.HowToPlayJobsTest.toFirstTurn;
import static com.welritia.callbreakoffline.HowToPlayJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.Button;

import app.display.GameConfig;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the lesson rests on: the one bid it takes, which cards a turn allows, who takes a
 * trick, and the table Play Now opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class HowToPlayRulesTest {

    @After
    public void framesRunFreelyAgain() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void onlyTheScriptedBidIsTaken() {
        HowToPlayScreen s = toBid(open(AppFlow.start()));
        for (int bid = 1; bid <= 13; bid++) {
            // Looks up btnBid1 to btnBid13 by name; each button carries its number as a String
            // tag.
            Button button = s.findViewById(s.getResources().getIdentifier("btnBid" + bid, "id", s.getPackageName()));
            assertEquals(String.valueOf(bid), button.getTag());
            if (bid != 4) {
                // A wrong bid leaves the popup up and records nothing.
                button.performClick();
                assertEquals(View.VISIBLE, s.findViewById(R.id.bid_selection_popup).getVisibility());
                assertEquals("", text(s, R.id.bottom_user_bids));
            }
        }
        s.findViewById(R.id.btnBid4).performClick();
        assertEquals("0 / 4", text(s, R.id.bottom_user_bids));
    }

    @Test
    public void aTurnAllowsOnlyTheCardsTheRulesLetWin() {
        HowToPlayScreen s = toFirstTurn(open(AppFlow.start()));
        // The hand holds the spades 2 to ace (indexes 0 to 12).
        s.currentSuit = "S";
        // The state is set by hand: spades are led and the 10 is down.
        s.playedCards = new ArrayList<>(Arrays.asList("S-10-1"));
        s.updateCardButtons();
        for (int i = 0; i < 13; i++) {
            // A card of the led suit that can win is due: the lower ones are dimmed and refused.
            assertEquals(i >= 9, s.myCards[i].isEnabled());
            assertEquals(i < 9, dimmed(s, i));
        }
        tap(s.myCards[7]);
        // Index 7 is the 9 of spades, which is dimmed: nothing is played and the hand keeps 13.
        assertTrue(s.playedCards.size() == 1 && s.handCards.size() == 13);
        // A trump ("K") is now on the trick.
        s.playedCards.add("K-2-1");
        s.updateCardButtons();
        for (int i = 0; i < 13; i++) {
            // Once trumped, no card of the led suit can win, so any of them may go.
            assertTrue(s.myCards[i].isEnabled() && !dimmed(s, i));
        }
        s.currentSuit = "L";
        s.playedCards = new ArrayList<>(Arrays.asList("L-5-1"));
        s.updateCardButtons();
        for (int i = 0; i < 13; i++) {
            // Neither the led suit nor a trump in hand: anything may go.
            assertTrue(s.myCards[i].isEnabled() && !dimmed(s, i));
        }
    }

    @Test
    public void aTrickGoesToTheHighestTrumpElseTheHighestCardOfTheLedSuit() {
        HowToPlayScreen s = toFirstTurn(open(AppFlow.start()));
        // The player led; the others follow left, top, right.
        s.playedCards = new ArrayList<>(Arrays.asList("S-9-1", "L-10-1", "L-5-1", "L-3-1"));
        // Only the player's 9 follows the spade lead, so seat 1 takes the trick even over the 10.
        assertEquals(1, s.findWinningSeat("S"));
        s.playedCards = new ArrayList<>(Arrays.asList("S-9-1", "S-12-1", "L-5-1", "S-14-1"));
        // All three spades follow; the ace, at seat 4, is highest.
        assertEquals(4, s.findWinningSeat("S"));
        s.currentSuit = "S";
        // The trump 2 at the top seat, seat 3, beats the led ace.
        s.playedCards = new ArrayList<>(Arrays.asList("S-14-1", "L-10-1", "K-2-1", "L-3-1"));
        s.resolveTrick();
        // The top seat's count goes up, not the player's.
        waitFor(() -> text(s, R.id.top_user_bids).startsWith("1 / "));
        assertEquals("0 / 4", text(s, R.id.bottom_user_bids));
    }

    @Test
    public void playNowOpensTheBestAffordableTableOrReportsTooFewChips() {
        DashBoard board = AppFlow.start();
        // Chips, then the boot of the table Play Now opens (0: none): the highest boot that fits
        // three times into the chips, else the first table's boot if the chips cover it once.
        long[][] cases = {{10000, 2500}, {3000, 1000}, {2999, 500}, {500, 500}, {499, 0}};
        for (long[] c : cases) {
            HowToPlayScreen s = open(board);
            // Set once the screen is open: the table opened by the case before takes its boot
            // from the chips as its deal starts, while the clock runs in open().
            PreferenceManager.setChips(c[0]);
            s.showCongratulationsDialog();
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            assertTrue(s.isFinishing());
            if (c[1] > 0) {
                assertEquals(c[1], GameConfig.getInstance().bootAmount);
                AppFlow.next(s, PlayingActivity.class);
            } else {
                assertNull(shadowOf(s).getNextStartedActivity());
                idleFor(20);
                assertEquals(board.getString(R.string.out_of_chips_title),
                        text(ShadowDialog.getLatestDialog(), R.id.title));
            }
            assertFalse(board.isFinishing());
        }
    }

    static boolean dimmed(HowToPlayScreen s, int card) {
        // Filters compare by colour and mode, so a fresh filter with dimColor matches only a
        // dimmed card.
        return new PorterDuffColorFilter(s.dimColor, PorterDuff.Mode.SRC_ATOP).equals(s.myCards[card].getColorFilter());
    }
}
