package com.welritia.callbreakoffline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.display.GameConfig;
import app.server.GameServer;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** Walks the program as a user does: from its start, and on to each screen a screen starts. */
final class AppFlow {
    /**
     * Holds only static steps, so it has no instances.
     */
    private AppFlow() {}

    /** The games opened so far in this JVM: each counts down to its deal on a timer thread. */
    private static final List<PlayingActivity> games = new ArrayList<>();

    /**
     * Starts the program (LoginActivity) and returns the DashBoard it opens. The process-wide
     * "a video's reward is owed to ..." flags start as a new process has them, whatever an earlier
     * test left in this JVM.
     */
    static DashBoard start() {
        DashBoard.isVideoWatchPending = false;
        DashBoard.isRewardWatchPending = false;
        DashBoard.isBonusWatchPending = false;
        GameConfig.isClaimPending = false;
        // The config is one shared instance, so its flags are reset here too.
        GameConfig game = GameConfig.getInstance();
        game.is2xCollectPending = false;
        game.isVideoChipsPending = false;
        game.isFromFreeChips = false;
        // A game an earlier test left open would count on and take its entry from this test's chips.
        for (PlayingActivity left : games) {
            // A game whose timer never started has a null cardTimer.
            if (left.cardTimer != null) {
                left.cardTimer.cancel();
            }
        }
        games.clear();
        // The server starts before the login, so the requests made on start have something to
        // answer them.
        GameServer.start();
        // setup() runs create, start and resume. The login starts the dashboard there and
        // finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return next(login, DashBoard.class);
    }

    /** Builds the activity that {@code from} started last, which must be of class {@code type}. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is built
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started. Classes are compared by name.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        T shown = Robolectric.buildActivity(type, intent).setup().get();
        // Only games are tracked, so start() can cancel their timers.
        if (shown instanceof PlayingActivity) {
            games.add((PlayingActivity) shown);
        }
        // Work posted during setup runs before the screen is returned.
        idle();
        return shown;
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
