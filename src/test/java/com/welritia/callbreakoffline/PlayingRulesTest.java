/*
 * Checks the card rules by driving PlayingActivity's own methods and reading back what they leave
 * in its fields and card views. Each test opens a game with playNow, and the helpers overwrite its
 * trick, hand and suit fields before each call. Cards are strings with the suit letter before the
 * first dash and the rank after it, and the helpers take space-separated lists of them. The last
 * test works through the table screen and the stored chip count instead.
 */
package com.welritia.callbreakoffline;

import static com.welritia.callbreakoffline.PlayingJobsTest.idle;
import static com.welritia.callbreakoffline.PlayingJobsTest.openTable;
import static com.welritia.callbreakoffline.PlayingJobsTest.playNow;
import static com.welritia.callbreakoffline.PlayingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.utils.PreferenceManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cyranix.ui.RoundResultRunnable;
import app.display.GameConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The rules the game rests on, each group through the game's own methods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayingRulesTest {

    /**
     * Shared by the helpers below, so each test must assign it before calling winner, legal or
     * points.
     */
    PlayingActivity game;

    @Before
    public void setUp() {
        // The static handler would otherwise carry over from an earlier test in the same JVM.
        PlayingActivity.mainHandler = null;
        // Holds Robolectric frame callbacks until the clock is advanced, so nothing runs on its
        // own between steps.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theTrickGoesToTheHighestTrumpElseTheHighestOfTheLedSuit() {
        game = playNow();
        game.bottomHand.clear(); // the last trick of the round: nobody plays on
        // Seats take turns from the lead, so the winner's seat is the lead plus the winning card's
        // position, wrapping after 4. Here S-12 is second from seat 1, giving 2. In the third case
        // K-2, third from seat 2, beats L-14, so these expectations treat K as trump.
        assertEquals(2, winner(1, "S-5-1", "S-12-1", "S-3-1", "F-14-1"));
        assertEquals(1, winner(1, "L-14-1", "L-13-1", "L-2-1", "L-12-1"));
        assertEquals(4, winner(2, "L-14-1", "L-2-1", "K-2-1", "L-13-1"));
        assertEquals(1, winner(3, "F-10-1", "K-5-1", "K-11-1", "F-14-1"));
        assertEquals(3, winner(4, "S-9-1", "K-3-1", "S-14-1", "K-13-1"));
    }

    @Test
    public void theLegalCardsFollowTheLedSuitThenTrump() {
        game = playNow();
        // Without this flag no card is enabled, as the final case shows.
        game.canPlayCard = true;
        assertEquals("S-4-1 S-12-1 F-2-1 K-3-1", legal("N", "", "S-4-1 S-12-1 F-2-1 K-3-1"));
        assertEquals("S-12-1", legal("S", "S-10-1", "S-4-1 S-12-1 F-2-1 K-3-1"));
        assertEquals("S-4-1 S-6-1", legal("S", "S-10-1", "S-4-1 S-6-1 F-2-1"));
        // Once a K card has trumped the trick, a higher S card is no longer required, so both S
        // cards stay playable.
        assertEquals("S-4-1 S-12-1", legal("S", "S-10-1 K-2-1", "S-4-1 S-12-1 F-2-1"));
        assertEquals("K-9-1", legal("K", "K-5-1", "S-3-1 K-2-1 K-9-1"));
        assertEquals("K-3-1 K-8-1", legal("F", "F-9-1", "S-4-1 K-3-1 K-8-1"));
        // Holding no F card, the seat must beat K-10 with a trump, so K-3 is disabled.
        assertEquals("K-12-1", legal("F", "F-9-1 K-10-1", "S-4-1 K-3-1 K-12-1"));
        assertEquals("S-4-1 K-3-1", legal("F", "F-9-1 K-10-1", "S-4-1 K-3-1"));
        assertEquals("S-4-1 L-3-1", legal("F", "F-9-1", "S-4-1 L-3-1"));
        game.canPlayCard = false;
        assertEquals("", legal("N", "", "S-4-1 L-3-1"));
    }

    @Test
    public void aSeatThatCannotWinThrowsItsLowestOfTheLedSuitEvenItsAce() {
        game = playNow();
        game.firstRound = true;
        game.trumpSuit = "L";
        game.trickCards.clear();
        game.trickCards.addAll(cards("L-6-1 K-8-1 F-12-1"));
        game.eastHand = cards("F-9-1 L-14-1 K-12-1 K-7-1");
        // The trick already holds a trump, K-8, so seat 4 cannot win and must follow L with its
        // lowest L card, which is its only one, the ace.
        game.playSeatCard(4);
        assertEquals("L-14-1", game.trickCards.get(3));
    }

    @Test
    public void aComputerBidsByItsHandsRating() {
        game = playNow();
        // A hand with no high card still rates 1. Adding S-11 to five low K cards raises 1 to 2,
        // and adding L-14 raises 4 to 5.
        assertEquals(1, game.rateHand(cards("S-2-1 F-3-1 L-4-1")));
        assertEquals(1, game.rateHand(cards("K-2-1 K-3-1 K-4-1 K-5-1 K-6-1")));
        assertEquals(2, game.rateHand(cards("K-2-1 K-3-1 K-4-1 K-5-1 K-6-1 S-11-1")));
        assertEquals(3, game.rateHand(cards("K-2-1 K-3-1 K-4-1 K-5-1 K-6-1 K-7-1 S-14-1 F-14-1")));
        assertEquals(4, game.rateHand(cards("K-2-1 K-3-1 K-4-1 K-5-1 K-6-1 K-7-1 S-14-1 F-14-1 S-13-1")));
        assertEquals(5, game.rateHand(cards("K-2-1 K-3-1 K-4-1 K-5-1 K-6-1 K-7-1 S-14-1 F-14-1 L-14-1 S-13-1")));
    }

    @Test
    public void aRoundScoresTheBidWhenMadeAndLosesItWhenMissed() {
        game = playNow();
        assertEquals("3", points(3, 3));
        // Each trick over the bid adds a tenth: 3 + 2 × 0.1 = 3.2, and 1 + 12 × 0.1 = 2.2. A
        // missed bid scores minus the bid.
        assertEquals("3.2", points(3, 5));
        assertEquals("2.2", points(1, 13));
        assertEquals("-4", points(4, 2));
        assertEquals("-5", points(5, 0));
    }

    @Test
    public void theStakeIsWhatTheChipsAllow() {
        DashBoard board = AppFlow.start();
        // A table: bets in steps of a tenth of half the chips (at least 500), and Play needs
        // twice the bet.
        PreferenceManager.setChips(30000);
        PlayOnTable table = openTable(board);
        SeekBar bar = table.findViewById(R.id.seekBar1);
        assertEquals(10, bar.getMax());
        bar.setProgress(10);
        // Half of 30000 is 15000, so each of the 10 steps is 1500, and step 10 gives 15000.
        assertEquals(15000, GameConfig.getInstance().bootAmount);
        PreferenceManager.setChips(8000);
        table = openTable(board);
        bar = table.findViewById(R.id.seekBar1);
        bar.setProgress(10);
        // A tenth of half of 8000 is 400, raised to the 500 minimum, so step 10 gives 5000.
        assertEquals(5000, GameConfig.getInstance().bootAmount);
        table.findViewById(R.id.select).performClick();
        // Play needs 10000, which is more than 8000, so no activity starts and the dialog appears
        // instead.
        assertNull(shadowOf(table).getNextStartedActivity());
        assertEquals("You don't have enough chips!Buy Now..!", text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        bar.setProgress(8);
        idle(1100);
        // At step 8 the bet is 4000, and twice that equals the 8000 chips, so Play goes through.
        table.findViewById(R.id.select).performClick();
        assertEquals(PlayingActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }

    int winner(int lead, String... trick) {
        game.trickCards.clear();
        Collections.addAll(game.trickCards, trick);
        // The suit of the first card played goes into trumpSuit, so that field holds the led suit
        // here.
        game.trumpSuit = trick[0].split("-")[0];
        game.leadPlayerIndex = lead;
        // Run directly on the test thread, it leaves the winning seat in leadPlayerIndex.
        new RoundResultRunnable(game).run();
        return game.leadPlayerIndex;
    }

    String legal(String led, String table, String hand) {
        game.trumpSuit = led;
        game.trickCards.clear();
        game.trickCards.addAll(cards(table));
        game.bottomHand.clear();
        game.bottomHand.addAll(cards(hand));
        // Enables or disables each view in bottomHandCards, whose positions match bottomHand.
        game.updateCardStates();
        List<String> allowed = new ArrayList<>();
        for (int i = 0; i < game.bottomHand.size(); i++) {
            if (game.bottomHandCards[i].isEnabled()) {
                allowed.add(game.bottomHand.get(i));
            }
        }
        return String.join(" ", allowed);
    }

    String points(int bid, int tricks) {
        return game.computeRoundScore(new BigDecimal(bid), new BigDecimal(tricks)).toPlainString();
    }

    static ArrayList<String> cards(String list) {
        // "".split(" ") yields one empty string, so the empty case is handled apart. Both branches
        // return a new ArrayList the game may change.
        return list.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list.split(" ")));
    }
}
