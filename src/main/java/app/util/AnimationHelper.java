package app.util;

import android.content.SharedPreferences;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Small shared steps that several screens repeat: storing an int preference, starting a string
 * builder, timing a card's rotation inside its set, and the scale-and-add arithmetic.
 */
public class AnimationHelper {

    /**
     * Stores one int preference and commits it at once, as the rest of the preference code does.
     */
    public static void putInt(SharedPreferences prefs, String key, int value) {
        // commit() writes before it returns, so a read made right after this call already sees the
        // new value. Its true/false result is not used.
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * A builder that already holds the given text, ready for more appends.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * The rotation starts offset ms late, so it runs for duration - offset and ends together with
     * the move: with duration 300 and offset 50 it runs from 50 ms to 300 ms. Callers pass the same
     * rotation as rotation and as added.
     */
    public static void addTimedAnimation(long duration, long offset, RotateAnimation rotation, AnimationSet set, RotateAnimation added) {
        // Only rotation gets the new duration and only added joins the set. The timed rotation is
        // in the set just when both are the same object.
        rotation.setDuration(duration - offset);
        set.addAnimation(added);
    }

    /**
     * Closes the given set with its move and returns a fresh set for the next card, so later
     * additions change only the new set.
     */
    public static AnimationSet chainAnimation(AnimationSet set, TranslateAnimation move, boolean fillAfter, boolean shareInterpolator) {
        // The move joins the closing set before fill-after is set on it. The returned set is empty
        // and shares nothing with the one passed in.
        set.addAnimation(move);
        set.setFillAfter(fillAfter);
        return new AnimationSet(shareInterpolator);
    }

    /**
     * a * b / c + d in integer math: a pot of bet * 4 shared by c players added to the chips d, or
     * a size scaled from a c-pixel design plus an offset d.
     */
    public static int scale(int a, int b, int c, int d) {
        // The multiply runs before the divide, so only the last step truncates: 100 * 4 / 3 + 10 =
        // 143. A c of 0 throws ArithmeticException, and a * b past the int range wraps.
        return a * b / c + d;
    }
}
