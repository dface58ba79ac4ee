/*
 * Drives the card game through Robolectric from the dashboard onward, acting as a player would:
 * opening a table, bidding and tapping a card the game allows, then checking chips, scores,
 * screens and settings. Most tests open the game with playNow or openTable and then call play,
 * which loops step, a bid and tapLegalCard until a given condition holds. step sleeps briefly
 * while the start countdown's timer exists, then advances the paused main looper by 200 ms, so
 * frames and messages run only as the clock moves. The game field keeps the activity so tearDown
 * can cancel that timer, and setUp clears the static handler before each test.
 */
package com.welritia.callbreakoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.utils.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.cyranix.ui.ScoreExitRunnable;
import app.display.GameConfig;
import app.display.SoundManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The game's jobs, each from the program's start: DashBoard (or PlayOnTable) opens the game, the
 * main looper is advanced, and the player bids and taps a card it may play, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayingJobsTest {

    /**
     * Stays null until a test assigns the activity it opened; tearDown checks it before cancelling
     * the countdown timer.
     */
    PlayingActivity game;

    @Before
    public void setUp() {
        // The game's handler is static: a game of an earlier test must not get this one's messages.
        PlayingActivity.mainHandler = null;
        // Marks the process as in front before any activity starts, so the sounds and the pause
        // check behave as on a device in use.
        appInFront(true);
        // Frames come on the looper's clock (a running animation must not move the clock on), so
        // the looper is always advanced a little: a frame may hold back the messages behind it.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // The start countdown ticks on a java.util.Timer thread, which would outlive the test.
        if (game != null && game.cardTimer != null) {
            game.cardTimer.cancel();
        }
    }

    @Test
    public void playOnTableStartsTheGameWithTheChosenBet() {
        DashBoard board = AppFlow.start();
        long chips = PreferenceManager.getChips();
        PlayOnTable table = openTable(board);
        SeekBar bar = table.findViewById(R.id.seekBar1);
        // At the bar's top the boot must still be at most half the chips, so even the highest
        // table offered leaves room for its entry.
        bar.setProgress(bar.getMax());
        assertTrue(GameConfig.getInstance().bootAmount * 2 <= chips);
        // A low step of the bar; the boot set for it becomes the bet the game must take.
        bar.setProgress(2);
        long bet = GameConfig.getInstance().bootAmount;
        assertEquals(PreferenceManager.formatCompact(bet), text(table.findViewById(R.id.txt_bet_amount)));
        table.findViewById(R.id.select).performClick();
        game = AppFlow.next(table, PlayingActivity.class);
        // Bids 1 and plays on until the stake has been taken from the chips.
        play(game, 1, () -> game.betStarted);
        assertEquals(bet, game.baseBet);
        // Exactly one bet leaves the chips, e.g. 10,000 chips and a 500 bet leave 9,500.
        assertEquals(chips - bet, PreferenceManager.getChips());

        // Too few chips: the alert offers Buy_Chips, and its free-chips video (a button the code
        // keeps hidden) pays the table's reward.
        PreferenceManager.setChips(800);
        // With only 800 chips the table screen opens with the out-of-chips alert already showing.
        table = openTable(board);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Out Of Chips", text(alert.findViewById(R.id.title)));
        Button buy = alert.findViewById(R.id.button1);
        assertEquals(table.getString(R.string.buy_chips), buy.getText().toString());
        buy.performClick();
        AppFlow.next(table, Buy_Chips.class);
        table = openTable(board);
        // button2 is the free-chips video; clicking it directly reaches it even though it is kept
        // hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        // A second of clock lets the reward be credited and its dialog shown.
        idle(1000);
        // 800 chips plus the 150 reward give 950.
        assertEquals(950, PreferenceManager.getChips());
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.message)).startsWith("150 Chips Rewarded!"));
    }

    @Test
    public void theTableSeatsThePlayersAndTakesTheEntry() {
        game = playNow();
        long chips = PreferenceManager.getChips();
        long stake = GameConfig.getInstance().bootAmount;
        // Left, top and right seats hold the second, third and fourth player indexes, in that
        // order.
        int[] robots = {game.secondPlayerIndex, game.thirdPlayerIndex, game.fourthPlayerIndex};
        TextView[] names = {game.leftUserName, game.topUserName, game.rightUserName};
        ImageView[] avatars = {game.leftUserImage, game.topUserImage, game.rightUserImage};
        for (int i = 0; i < 3; i++) {
            assertEquals(GameConfig.playerNames[robots[i]], text(names[i]));
            assertEquals(GameConfig.avatarIcons[robots[i]], resId(avatars[i].getBackground()));
            // The computer players' pictures stay hidden until the intro brings them in.
            assertEquals(View.INVISIBLE, avatars[i].getVisibility());
        }
        assertEquals(PreferenceManager.getFirstName(PreferenceManager.getUserName()), text(game.bottomUserName));
        assertEquals(View.VISIBLE, game.rightUserDealer.getVisibility());
        // In the first round the right seat deals, so the player's dealer mark is not shown.
        assertEquals(View.INVISIBLE, game.bottomUserDealer.getVisibility());

        // The intro brings the computer players in, one after another, then counts down.
        idle(1300);
        for (ImageView avatar : avatars) {
            assertEquals(View.VISIBLE, avatar.getVisibility());
        }
        assertTrue(text(game.countdownText).startsWith("Game starts in"));

        // The entry: one stake from the chips, four in the pot, whose label counts up to it.
        play(game, 1, () -> game.betStarted);
        assertEquals(chips - stake, PreferenceManager.getChips());
        assertEquals(PreferenceManager.formatCompact(chips - stake), text(game.chipButton));
        // chipsWin holds the pot: one stake from each of the four seats.
        assertEquals(4 * stake, PreferenceManager.getChipsWin());
        assertEquals(View.VISIBLE, game.bottomUserBootAmount.getVisibility());
        // 600 ms lets the coin animation put its first coin on screen.
        idle(600);
        assertEquals(View.VISIBLE, game.coinImages[0].getVisibility());
        // The label counts up to 4 stakes (10,000), then shows them short (10 K).
        String bet = game.getString(R.string.bet);
        List<String> pot = Arrays.asList(bet.replace("####", PreferenceManager.formatWithCommas(String.valueOf(4 * stake))),
                bet.replace("####", game.gameConfig.formatCompact(4 * stake)));
        // Either form ends the count-up; idleUntil gives it up to ten seconds of clock.
        idleUntil(() -> pot.contains(text(game.bootValueText)));
        // The header shows the pot and the round each whole, on one line, inside its box.
        idle(100);
        for (TextView value : new TextView[] {game.bootValueText, game.pointValueText}) {
            // The text's own bounds are mapped into the frame's coordinates, so its right and
            // bottom edges can be compared with the frame's size.
            Rect box = new Rect(0, 0, value.getWidth(), value.getHeight());
            game.bootValueFrame.offsetDescendantRectToMyCoords(value, box);
            assertEquals(1, value.getLineCount());
            assertTrue(value.getPaint().measureText(text(value)) <= value.getWidth());
            assertTrue(box.right <= game.bootValueFrame.getWidth() && box.bottom <= game.bootValueFrame.getHeight());
        }
    }

    @Test
    public void theDealGivesEverySeatItsHandAndShowsThePlayersSorted() {
        game = playNow();
        // Plays until the bid frame shows, which is after every hand is dealt.
        play(game, 1, () -> game.bidSelectionFrame.getVisibility() == View.VISIBLE);
        Set<String> deck = new HashSet<>();
        for (List<String> hand : Arrays.asList(game.bottomHand, game.leftHand, game.northHand, game.eastHand)) {
            assertEquals(13, hand.size());
            deck.addAll(hand);
        }
        // Four hands of 13 making 52 distinct cards means no card went to two seats.
        assertEquals(52, deck.size());
        // The index of a suit in this string is its sort order: every S card comes before any F
        // card, and K, the trumps, come last.
        String suits = "SFLK";
        for (int i = 0; i < 13; i++) {
            String[] card = game.bottomHand.get(i).split("-");
            if (i > 0) {
                String[] before = game.bottomHand.get(i - 1).split("-");
                int order = Integer.compare(suits.indexOf(before[0]), suits.indexOf(card[0]));
                // Each card sorts after the one before: a later suit, or the same suit with a
                // strictly higher rank, e.g. S-14 then F-2, or S-9 then S-11.
                assertTrue(order < 0 || order == 0 && Integer.parseInt(before[1]) < Integer.parseInt(card[1]));
            }
            ImageView view = game.bottomHandCards[i];
            assertEquals(View.VISIBLE, view.getVisibility());
            // S, F, L, K are drawn as c, f, l and (trumps) hukum k; the ace, 14, is face 1.
            String face = (card[0].equals("K") ? "card_hukum_k_" : "card_" + "cfl".charAt(suits.indexOf(card[0])) + "_")
                    + (card[1].equals("14") ? "1" : card[1]);
            // The drawable's resource entry name must match the card's code, e.g. K-14 shows
            // card_hukum_k_1 and F-3 shows card_f_3.
            assertEquals(face, game.getResources().getResourceEntryName(resId(view.getDrawable())));
        }
    }

    @Test
    public void biddingTakesThePlayersPickAndTheComputersRateTheirHands() {
        game = playNow();
        play(game, 1, () -> game.bidSelectionFrame.getVisibility() == View.VISIBLE);
        // The player bids first, so the player's turn glow is on.
        assertEquals(View.VISIBLE, game.bottomUserTurnBg.getVisibility());
        for (int i = 0; i < 13; i++) {
            assertTrue(game.bidButtons[i].isEnabled());
            assertEquals(String.valueOf(i + 1), game.bidButtons[i].getTag().toString());
        }
        // Button index 4 is the bid of 5, since each button's tag is its index plus one.
        game.bidButtons[4].performClick();
        assertEquals(View.GONE, game.bidSelectionFrame.getVisibility());
        assertEquals(5, game.bidOne);
        assertEquals("I bid 5", text(game.bidSelectedBottom));
        assertEquals("0 / 5", text(game.bottomUserBids));

        // Four 1.5 s steps plus a margin, enough clock for the three computer bids to come in.
        idle(4 * 1500 + 100);
        int[] bids = {game.bidTwo, game.bidThree, game.bidFour};
        // Each computer's bid must equal what rateHand gives for its own hand.
        int[] rated = {game.rateHand(game.leftHand), game.rateHand(game.northHand), game.rateHand(game.eastHand)};
        TextView[] labels = {game.leftUserBids, game.topUserBids, game.rightUserBids};
        for (int i = 0; i < 3; i++) {
            assertEquals(rated[i], bids[i]);
            assertEquals("0 / " + bids[i], text(labels[i]));
        }
        assertTrue(game.canPlayCard);
    }

    @Test
    public void playKeepsTheRulesAndEveryTrickGoesToItsWinner() {
        game = playNow();
        PreferenceManager.setVibrate(true);
        ShadowVibrator.reset();
        ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        List<List<String>> hands = null;
        int turns = 0;
        int taps = 0;
        // A wall-clock limit of 60 s, since each loop pass also sleeps in real time while the
        // countdown runs.
        long end = System.currentTimeMillis() + 60000;
        // The round ends when the game starts the score screen.
        while (shadowOf(game).peekNextStartedActivity() == null) {
            assertTrue("the round stalled", System.currentTimeMillis() < end);
            step(game);
            if (game.bidSelectionFrame.getVisibility() == View.VISIBLE) {
                // The hands are copied when bidding opens, before any card leaves them; index 0 is
                // null so seats 1 to 4 index the list directly.
                hands = Arrays.asList(null, new ArrayList<>(game.bottomHand), new ArrayList<>(game.leftHand),
                        new ArrayList<>(game.northHand), new ArrayList<>(game.eastHand));
                // Button index 1 is a bid of 2.
                game.bidButtons[1].performClick();
            }
            // Nothing to do off turn, and the player's last card plays itself, so it is never
            // tapped.
            if (!game.canPlayCard || game.bottomHand.size() == 1) {
                continue;
            }
            assertEquals(View.VISIBLE, game.bottomUserTurnBg.getVisibility());
            checkLegalCards(game);
            // Only the first turn checks vibration and sound; turns counts each turn the loop acts
            // on.
            if (turns++ == 0) {
                // The first turn vibrates and the card thrown sounds; then both are switched off.
                assertEquals(400, vibrator.getMilliseconds());
                tapLegalCard(game);
                assertTrue(sounds().wasResourcePlayed(R.raw.throw_card));
                PreferenceManager.setVibrate(false);
                PreferenceManager.setSound(false);
                ShadowVibrator.reset();
                sounds().clearPlayed();
            } else {
                tapLegalCard(game);
            }
            taps++;
        }
        // With both settings off after the first tap, no vibration, throw sound or hath_coming
        // sound comes for the rest of the round.
        assertEquals(0, vibrator.getMilliseconds());
        assertFalse(sounds().wasResourcePlayed(R.raw.throw_card));
        assertFalse(sounds().wasResourcePlayed(R.raw.hath_coming));
        // The last card played itself.
        assertEquals(12, taps);
        assertEquals(0, game.bottomHand.size());

        // Replay the 52 cards: every seat played from its hand and followed the led suit when it
        // could; the highest trump, else the highest card of the led suit, won, and led next.
        int[] tricks = new int[5];
        // Seat numbers run 1 bottom, 2 left, 3 top, 4 right; the player leads the first trick.
        int lead = 1;
        for (int t = 0; t < 13; t++) {
            // playedCards keeps all 52 cards in play order, four to a trick.
            List<String> trick = game.playedCards.subList(4 * t, 4 * t + 4);
            String suit = trick.get(0).split("-")[0];
            int best = 0;
            for (int i = 0; i < 4; i++) {
                // The i-th card of a trick comes from the seat i places after the leader, wrapping
                // after 4: lead 3, i = 2 gives (3 + 2 - 1) % 4 + 1 = 1, the player.
                List<String> hand = hands.get((lead + i - 1) % 4 + 1);
                // remove fails if the card was not in that seat's hand or was already played from
                // it.
                assertTrue(hand.remove(trick.get(i)));
                // A card off the led suit is allowed only if the seat held none of that suit when
                // it played.
                assertTrue(trick + " " + hand, trick.get(i).startsWith(suit) || hand.stream().noneMatch(c -> c.startsWith(suit)));
                if (beats(trick.get(i), trick.get(best), suit)) {
                    best = i;
                }
            }
            // The winner leads next: lead 2 with the best card at i = 3 gives (2 + 3 - 1) % 4 + 1
            // = 1.
            lead = (lead + best - 1) % 4 + 1;
            tricks[lead]++;
        }
        int[] counted = {0, game.bottomTricks, game.leftTricks, game.topTricks, game.rightTricks};
        // Compared as strings so a failure prints both arrays in full.
        assertEquals(Arrays.toString(tricks), Arrays.toString(counted));
        int[] bids = {0, game.bidOne, game.bidTwo, game.bidThree, game.bidFour};
        TextView[] labels = {null, game.bottomUserBids, game.leftUserBids, game.topUserBids, game.rightUserBids};
        for (int seat = 1; seat <= 4; seat++) {
            // Each seat's label reads tricks taken over the bid, e.g. "3 / 2".
            assertEquals(tricks[seat] + " / " + bids[seat], text(labels[seat]));
        }
    }

    @Test
    public void theRoundResultShowsTheScoresAndNextRoundDealsAgain() {
        game = playNow();
        // Bids 2 each round and plays until the score screen is started.
        play(game, 2, () -> shadowOf(game).peekNextStartedActivity() != null);
        int[] bids = {game.bidOne, game.bidTwo, game.bidThree, game.bidFour};
        int[] tricks = {game.bottomTricks, game.leftTricks, game.topTricks, game.rightTricks};
        int[] robots = {game.secondPlayerIndex, game.thirdPlayerIndex, game.fourthPlayerIndex};
        ScoreScreenSolo score = AppFlow.next(game, ScoreScreenSolo.class);
        idle(100);
        assertEquals(1, score.pager.getAdapter().getCount());
        for (int seat = 0; seat < 4; seat++) {
            // A made bid scores the bid plus a tenth per extra trick (bid 2, tricks 4: 2.2); a
            // missed bid scores minus the bid (bid 2, tricks 1: -2).
            BigDecimal points = tricks[seat] >= bids[seat]
                    ? BigDecimal.valueOf(bids[seat]).add(BigDecimal.valueOf(tricks[seat] - bids[seat], 1))
                    : BigDecimal.valueOf(-bids[seat]);
            // Cell ids are built from the seat and round, e.g. user3_r1 for the third seat in
            // round 1.
            int cell = score.getResources().getIdentifier("user" + (seat + 1) + "_r1", "id", score.getPackageName());
            // compareTo ignores scale, so "2" and "2.0" both match 2.
            assertEquals(0, points.compareTo(new BigDecimal(text(score.pager.findViewById(cell)))));
            // After one round the totals row shows that round's points.
            View total = score.pager.findViewById(score.getResources().getIdentifier("user" + (seat + 1) + "_t1", "id", score.getPackageName()));
            assertTrue(total.isShown());
            assertEquals(0, points.compareTo(new BigDecimal(text(total))));
            if (seat > 0) {
                // Computer names appear shortened by formatNameWithInitial; seat 0 is the player
                // and is skipped.
                assertEquals(PreferenceManager.formatNameWithInitial(GameConfig.playerNames[robots[seat - 1]]), text(score.userNames[seat]));
            }
        }

        // A video pays the chips the code gives.
        long chips = PreferenceManager.getChips();
        assertEquals(View.VISIBLE, score.videoWinImage.getVisibility());
        score.videoWinImage.performClick();
        idle(1000);
        // The chips rise by exactly the reward the game's config holds.
        assertEquals(chips + score.gameConfig.videoReward, PreferenceManager.getChips());
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.message)).startsWith(score.gameConfig.videoReward + " Chips Rewarded!"));

        // Next round: the dealer moves on and the cards are dealt again at once.
        idle(2100);
        assertEquals(score.getString(R.string.next_round), score.nextButton.getText().toString());
        score.nextButton.performClick();
        assertTrue(score.isFinishing());
        idle(1000);
        // The deal moves from the right seat to the bottom seat, numbered 1 here.
        assertEquals(1, game.dealerSeat);
        assertEquals(2, game.roundNumber);
        assertEquals(View.VISIBLE, game.bottomUserDealer.getVisibility());
        play(game, 2, () -> game.bidSelectionFrame.getVisibility() == View.VISIBLE);
        assertEquals(13, game.bottomHand.size());
        assertEquals(4, game.bidCount);
    }

    @Test
    public void theGameEndsAfterFiveRoundsWithTheWinnersChipsAndStats() throws Exception {
        game = playNow();
        long chips = PreferenceManager.getChips();
        long stake = GameConfig.getInstance().bootAmount;
        // A seeded deal: this seed gives the player 13 of the 16 high cards in each of the 5 rounds.
        game.random = new Random(725847);
        ScoreScreenSolo score = null;
        for (int round = 1; round <= 5; round++) {
            // Bids 3 in every round and plays until that round's score screen starts.
            play(game, 3, () -> shadowOf(game).peekNextStartedActivity() != null);
            score = AppFlow.next(game, ScoreScreenSolo.class);
            // After the fifth round no next round is started, so the last score screen stays open.
            if (round < 5) {
                score.nextButton.performClick();
                idle(1000);
            }
        }
        // The player alone won: the pot of four stakes, and the stats.
        assertEquals(chips + 3 * stake, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getGameWonCount());
        assertEquals(1, PreferenceManager.getGamePlayCount());
        // The biggest win recorded is the whole pot, four stakes.
        assertEquals(4 * stake, PreferenceManager.getBiggestWin());
        assertEquals(score.getString(R.string.new_game), score.nextButton.getText().toString());
        assertEquals(View.VISIBLE, score.winnerRings[0].getVisibility());
        assertTrue(score.winnerDialog.isShowing());
        assertEquals(String.valueOf(4 * stake), text(score.winnerDialog.findViewById(R.id.btnWonChips)));
        assertTrue(score.rateUsDialog.isShowing());
        score.rateUsDialog.findViewById(R.id.btn_rate_now).performClick();
        assertTrue(PreferenceManager.isRated());
        // Rate now opens a view intent and records that the player has rated.
        assertEquals(Intent.ACTION_VIEW, shadowOf(score).getNextStartedActivity().getAction());

        // WinnerScreenSolo, opened as its caller opens it, for a player with a picture of their
        // own: the picture and the final standings ...
        File picture = new File(score.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 40 solid blue image, stored as PNG.
            Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            blue.eraseColor(Color.BLUE);
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.setUserPicture(picture.getPath());
        // Runs what the score screen's exit runs, so WinnerScreenSolo opens as its caller opens
        // it.
        new ScoreExitRunnable(score).run();
        WinnerScreenSolo winner = AppFlow.next(score, WinnerScreenSolo.class);
        Bitmap shown = ((BitmapDrawable) winner.userPicImages[0].getDrawable()).getBitmap();
        // The pixel at (128, 128) must be blue, so the shown bitmap is the player's picture drawn
        // at least 129 px across.
        assertEquals(Color.BLUE, shown.getPixel(128, 128));
        assertEquals(GameConfig.playerNames[game.fourthPlayerIndex], text(winner.userNameViews[3]));
        // The player's total is the sum of the user1 scores over all rounds.
        BigDecimal total = game.roundScores.stream().map(r -> r.get("user1")).reduce(BigDecimal.ZERO, BigDecimal::add);
        assertEquals(View.VISIBLE, winner.userTrophyImages[0].getVisibility());
        // The winner shows the pot as a gain; a losing seat shows its one stake as a loss.
        assertEquals("+" + PreferenceManager.formatCompact(4 * stake), text(winner.userScoreViews[0]));
        assertEquals("-" + PreferenceManager.formatCompact(stake), text(winner.userScoreViews[1]));
        // The total as a number: a whole one reads "18", not "18.0".
        assertEquals(0, total.compareTo(new BigDecimal(text(winner.userTotalViews[0]))));
        // ... and after 10 seconds a new game starts by itself.
        assertEquals("Next game starts in 10 sec", text(winner.nextRoundMessage));
        // Just past the 10 s countdown.
        idle(10100);
        assertTrue(winner.isFinishing());
        // The new game starts over: round 1 and no round scores kept.
        assertEquals(1, game.roundNumber);
        assertTrue(game.roundScores.isEmpty());

        // Start new and Leave, on the screen opened again.
        new ScoreExitRunnable(score).run();
        winner = AppFlow.next(score, WinnerScreenSolo.class);
        winner.findViewById(R.id.button_start_new).performClick();
        // Start new queues message 3001 on the game's handler.
        assertTrue(PlayingActivity.mainHandler.hasMessages(3001));
        idle(1000);
        new ScoreExitRunnable(score).run();
        winner = AppFlow.next(score, WinnerScreenSolo.class);
        winner.findViewById(R.id.button_leave).performClick();
        // Leave queues message 6018 on the dashboard's handler.
        assertTrue(DashBoard.uiHandler.hasMessages(6018));
        idle(1000);
        assertTrue(game.isFinishing());
        // Leaving stores 1 under GameExit.
        assertEquals(1, PreferenceManager.prefs.getLong("GameExit", 0));
    }

    @Test
    public void midGameTheScoreboardMenuSwitchesExitStoreAndProfile() {
        game = playNow();
        long chips = PreferenceManager.getChips();
        long stake = GameConfig.getInstance().bootAmount;
        // Plays until the entry is being collected, so the game is under way when the menus are
        // used.
        play(game, 1, () -> game.betCollecting);

        game.scoreButton.performClick();
        ScoreScreenSolo board = AppFlow.next(game, ScoreScreenSolo.class);
        // Opened mid-game, the scoreboard offers Close instead of Next.
        assertEquals(View.VISIBLE, board.closeButton.getVisibility());
        assertEquals(View.GONE, board.nextButton.getVisibility());
        board.closeButton.performClick();
        assertTrue(board.isFinishing());

        game.bottomUserImage.performClick();
        ProfileScreen profile = AppFlow.next(game, ProfileScreen.class);
        // Opened from the game, the profile hides its change-picture and change-name buttons.
        assertEquals(View.GONE, profile.findViewById(R.id.change_profile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.change_name).getVisibility());

        assertTrue(game.chipButton.isEnabled());
        game.chipButton.performClick();
        AppFlow.next(game, Buy_Chips.class);

        // The back menu, opened by a finger on Back: its switches store sound and vibration; a
        // silent ringer keeps them off.
        HowToPlayJobsTest.touch(game.backButton, game.backButton.getWidth() / 2f);
        assertEquals(View.VISIBLE, game.backMenuFrame.getVisibility());
        // While the back menu is open the chip button is disabled.
        assertFalse(game.chipButton.isEnabled());
        game.soundCheckBox.performClick();
        assertFalse(PreferenceManager.isSoundOn());
        // Sound off switches the icon to the sound-off drawable.
        assertEquals(R.drawable.ic_soundoff, resId(game.soundIcon.getDrawable()));
        game.vibrationCheckBox.performClick();
        // Vibration had been off, so the click turns it on.
        assertTrue(PreferenceManager.isVibrateOn());
        ((AudioManager) game.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With the ringer silent, both clicks leave sound and vibration off, and the vibration
        // click shows the device-setting dialog.
        game.soundCheckBox.performClick();
        assertFalse(PreferenceManager.isSoundOn());
        game.vibrationCheckBox.performClick();
        assertFalse(PreferenceManager.isVibrateOn());
        assertEquals("Please Enable Vibrate From Device Setting", text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        game.closeMenu.performClick();
        assertEquals(View.GONE, game.backMenuFrame.getVisibility());
        // Closing the menu hides it and enables the chip button again.
        assertTrue(game.chipButton.isEnabled());

        // Exit asks first: No plays on, Yes leaves the game and its stake.
        game.backButton.performClick();
        game.exitIcon.performClick();
        Dialog exit = game.exitDialog;
        assertTrue(exit.isShowing());
        assertEquals(game.getString(R.string.exit_message_2), text(exit.findViewById(R.id.message)));
        // button2 is No: the dialog closes and the game goes on.
        exit.findViewById(R.id.button2).performClick();
        assertFalse(exit.isShowing());
        game.backButton.performClick();
        game.exitIcon.performClick();
        // button1 is Yes: the game finishes.
        exit.findViewById(R.id.button1).performClick();
        assertTrue(game.isFinishing());
        // Exiting clears the static handler.
        assertNull(PlayingActivity.mainHandler);
        // The stake taken at the start is not returned.
        assertEquals(chips - stake, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.prefs.getInt("Openc", 0));
    }

    @Test
    public void theMagicBoxCountsDownPausesWithTheScreenAndPays() {
        game = playNow();
        // One second after the game opens the box reads 00:59, so it counts down from a minute.
        idle(1000);
        assertEquals("00:59", text(game.bonusTimerText));
        game.bonusFrame.performClick();
        assertTrue(game.bonusDialog.isShowing());

        // In the background the box stops; back in front it runs on from there.
        appInFront(false);
        // Pausing the activity directly, with the app marked as in the background.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        idle(1100);
        // The reading after the pause, once any tick in progress has passed.
        String left = text(game.bonusTimerText);
        idle(5000);
        // Five more seconds of clock leave the timer unchanged while paused.
        assertEquals(left, text(game.bonusTimerText));
        appInFront(true);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        idle(1000);
        // Resumed, the timer moves again from where it stopped.
        assertFalse(left.equals(text(game.bonusTimerText)));
        // More than the minute left, so the box is ready to collect.
        idle(60000);
        assertEquals(game.getString(R.string.collect), text(game.bonusTimerText));

        // Collect pays the first box; the next box's video doubles its reward.
        long chips = PreferenceManager.getChips();
        game.bonusFrame.performClick();
        Dialog box = game.magicDialog;
        assertTrue(box.isShowing());
        box.findViewById(R.id.btn_collect).performClick();
        assertEquals(chips + game.boxRewards[0], PreferenceManager.getChips());
        // The next box starts counting only after its dialog is gone.
        idleUntil(() -> !box.isShowing());
        // The second box's duration plus a margin, so it is ready too.
        idle(game.boxDurations[1] + 1000);
        // A finger's touch, since the frame is reached through the window's touch handling.
        HowToPlayJobsTest.touch(game.bonusFrame, game.bonusFrame.getWidth() / 2f);
        game.magicDialog.findViewById(R.id.btn_collect_video).performClick();
        idle(1000);
        // The video pays twice the second box's reward on top of the first box's reward.
        assertEquals(chips + game.boxRewards[0] + 2 * game.boxRewards[1], PreferenceManager.getChips());
    }

    @Test
    public void aMagicBoxVideoLeavesTheAchievementsVideoItsReward() {
        DashBoard board = AppFlow.start();
        ScreensJobsTest.tap(board, R.id.play_normal);
        game = AppFlow.next(board, PlayingActivity.class);
        // Just over the first box's minute, so it is ready to collect.
        idle(61000);
        HowToPlayJobsTest.touch(game.bonusFrame, game.bonusFrame.getWidth() / 2f);
        game.magicDialog.findViewById(R.id.btn_collect_video).performClick();
        idle(1000);
        // Leaves the game through the exit dialog so the dashboard is in front again.
        game.backButton.performClick();
        game.exitIcon.performClick();
        game.exitDialog.findViewById(R.id.button1).performClick();
        // Three more games won; commit writes the count at once, before the achievements screen
        // reads it.
        PreferenceManager.prefs.edit().putInt("quest_wongame", PreferenceManager.getQuestWonGame() + 3).commit();
        long chips = PreferenceManager.getChips();
        ScreensJobsTest.tap(board, R.id.btn_achievement);
        ActivityQuestAchivement achievements = AppFlow.next(board, ActivityQuestAchivement.class);
        idle(100);
        ScreensJobsTest.tap(ScreensJobsTest.row(achievements, 0).findViewById(R.id.video_button));
        // The first achievement row's video still pays 1,000 chips and records one claim, after
        // the magic box video was used.
        assertEquals(chips + 1000, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.prefs.getInt("quest_won_calim_life", 0));
    }

    @Test
    public void aCardTappedOutOfTurnOrAgainstTheRulesIsRefused() {
        game = playNow();
        // The loop runs until both mistakes have been tried once.
        boolean outOfTurn = false;
        boolean againstRules = false;
        long end = System.currentTimeMillis() + 60000;
        while (!outOfTurn || !againstRules) {
            assertTrue("no chance for the mistake", System.currentTimeMillis() < end);
            step(game);
            if (game.bidSelectionFrame.getVisibility() == View.VISIBLE) {
                game.bidButtons[1].performClick();
            }
            int held = game.bottomHand.size();
            // Out of turn: the player has bid, it is not their turn, and more than one card is
            // held.
            if (!outOfTurn && game.bidOne > 0 && !game.canPlayCard && held > 1) {
                // performClick reaches the card's click handler even while the card is not the
                // player's to play.
                game.bottomHandCards[0].performClick();
                idle(150);
                // A refused tap leaves the hand as it was, even after 150 ms of clock.
                assertEquals(held, game.bottomHand.size());
                outOfTurn = true;
            }
            if (game.canPlayCard && held > 1) {
                for (int i = 0; i < held && !againstRules; i++) {
                    // A disabled card is one the rules do not allow on this turn; tapping it must
                    // leave the turn with the player.
                    if (!game.bottomHandCards[i].isEnabled()) {
                        game.bottomHandCards[i].performClick();
                        idle(150);
                        assertEquals(held, game.bottomHand.size());
                        assertTrue(game.canPlayCard);
                        againstRules = true;
                    }
                }
                // A legal card is then played so the round moves on.
                tapLegalCard(game);
            }
        }
    }

    @Test
    public void theLastCardSwipedUpIsPlayedOnce() {
        game = playNow();
        // Plays until the player's turn comes with one card left.
        play(game, 1, () -> game.canPlayCard && game.bottomHand.size() == 1);
        String mine = game.bottomHand.get(0);
        View card = game.bottomHandCards[0];
        // A swipe from the card's centre, lifted 40 px higher than it went down.
        HowToPlayJobsTest.swipe(card, card.getWidth() / 2f, -40);
        List<String> trick = new ArrayList<>();
        // Up to 300 steps of 50 ms, 15 s of clock, keeping the last full trick seen.
        for (int i = 0; i < 300 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            idle(50);
            if (game.trickCards.size() == 4) {
                trick = new ArrayList<>(game.trickCards);
            }
        }
        // Four distinct cards in that trick: the swiped card went down only once.
        assertEquals(4, new HashSet<>(trick).size());
        assertTrue(trick.contains(mine));
        assertTrue(shadowOf(game).peekNextStartedActivity() != null);
        for (List<String> hand : Arrays.asList(game.bottomHand, game.leftHand, game.northHand, game.eastHand)) {
            assertTrue(hand.isEmpty());
        }
        // Once the round is scored no card is played any more.
        idle(3000);
        assertTrue(game.trickCards.isEmpty());
    }

    /** DashBoard's Play Now: the game at the stake the dashboard picks. */
    static PlayingActivity playNow() {
        // Each test starts from the dashboard, as the program does.
        DashBoard board = AppFlow.start();
        idle(2000); // DashBoard drops taps within 1.2 s of the last (1.7 s after an ad)
        board.findViewById(R.id.play_normal).performClick();
        return AppFlow.next(board, PlayingActivity.class);
    }

    static PlayOnTable openTable(DashBoard board) {
        // Waits out the dashboard's guard against taps that come too soon after the last.
        idle(2000);
        board.findViewById(R.id.play_on_table).performClick();
        return AppFlow.next(board, PlayOnTable.class);
    }

    /** Runs the game until done: bids {@code bid} when asked and taps the first card it may play. */
    static void play(PlayingActivity game, int bid, BooleanSupplier done) {
        // A wall-clock limit, since step may sleep in real time.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("the game stalled", System.currentTimeMillis() < end);
            step(game);
            // Checked again after the step, so nothing is bid or played once the condition holds.
            if (done.getAsBoolean()) {
                return;
            }
            if (game.bidSelectionFrame.getVisibility() == View.VISIBLE) {
                // Button index bid - 1 carries the tag of the chosen bid.
                game.bidButtons[bid - 1].performClick();
            }
            // The last card plays itself, so only a hand of two or more is tapped.
            if (game.canPlayCard && game.bottomHand.size() > 1) {
                tapLegalCard(game);
            }
        }
    }

    static void step(PlayingActivity game) {
        // While cardTimer exists the countdown ticks on its own thread in real time, so a short
        // sleep lets it move on.
        if (game.cardTimer != null) {
            try {
                Thread.sleep(20); // the start countdown ticks in real time
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // 200 ms of looper clock per step; a frame may hold back the messages behind it.
        idle(200);
    }

    static void tapLegalCard(PlayingActivity game) {
        // Plays the first enabled card, that is the lowest-sorted card the rules allow.
        for (int i = 0; i < game.bottomHand.size(); i++) {
            if (game.bottomHandCards[i].isEnabled()) {
                game.bottomHandCards[i].performClick();
                // 150 ms lets the play register before the caller looks again.
                idle(150);
                return;
            }
        }
        // A turn with no enabled card fails the test with the hand shown.
        throw new AssertionError("no card to play in " + game.bottomHand);
    }

    /** Must follow the led suit; void of it, must trump while no trump is down; the rest is dimmed. */
    static void checkLegalCards(PlayingActivity game) {
        // game.trumpSuit holds the suit led in this trick; when it reads N, no restriction is
        // checked.
        String led = game.trumpSuit;
        boolean holdsLed = false;
        boolean holdsTrump = false;
        for (String card : game.bottomHand) {
            holdsLed |= card.startsWith(led);
            // Cards coded K are trumps.
            holdsTrump |= card.startsWith("K");
        }
        // Whether a trump is already in the trick.
        boolean trumpDown = false;
        for (String card : game.trickCards) {
            trumpDown |= card.startsWith("K");
        }
        for (int i = 0; i < game.bottomHand.size(); i++) {
            ImageView view = game.bottomHandCards[i];
            String card = game.bottomHand.get(i);
            if (view.isEnabled()) {
                // Holding the led suit, only that suit may be enabled.
                assertTrue(card + " played off suit", led.equals("N") || !holdsLed || card.startsWith(led));
                // Void of the led suit, holding a trump and with no trump down, only trumps may be
                // enabled: led L, a hand of S-9 and K-5, an empty-of-K trick leaves only K-5.
                assertTrue(card + " played instead of a trump", led.equals("N") || holdsLed || !holdsTrump || trumpDown || card.startsWith("K"));
            }
            // An enabled card carries the clear filter and a refused one the dim filter.
            int filter = view.isEnabled() ? game.clearColor : game.dimColor;
            assertEquals(new PorterDuffColorFilter(filter, PorterDuff.Mode.SRC_ATOP), view.getColorFilter());
        }
    }

    /**
     * Whether card beats the best so far: the same suit compares ranks; otherwise a trump wins,
     * and a led-suit card wins only over a card that is neither trump nor led. With S led, K-2
     * beats S-14, while L-13 does not beat S-9.
     */
    static boolean beats(String card, String best, String led) {
        String[] c = card.split("-");
        String[] b = best.split("-");
        if (c[0].equals(b[0])) {
            return Integer.parseInt(c[1]) > Integer.parseInt(b[1]);
        }
        return c[0].equals("K") || !b[0].equals("K") && c[0].equals(led) && !b[0].equals(led);
    }

    static ShadowSoundPool sounds() {
        return shadowOf(SoundManager.soundPool);
    }

    /**
     * The program in front of the screen (or not): the sounds, the pause check and the reminder ask
     * for it. As on a device, the program's own task stays listed in the background too.
     */
    static void appInFront(boolean front) {
        // Sets what ActivityManager reports: one running task whose top activity is in the app's
        // package, and this process's importance.
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = new ComponentName(app.getPackageName(), "Top");
        shadowOf(am).setTasks(Collections.singletonList(own));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        // Foreground when in front, cached otherwise.
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    /** Advances the looper until done, for at most 10 seconds of its clock. */
    static void idleUntil(BooleanSupplier done) {
        // At most 100 steps of 100 ms, ten seconds of clock, stopping as soon as the condition
        // holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
        }
        // Fails if ten seconds were not enough.
        assertTrue(done.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The resource id the drawable was created from, as Robolectric records it.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
