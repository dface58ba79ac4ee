/*
 * A static print method that takes a string and only fetches System.out.
 */
package app.display;

import java.io.PrintStream;

public final class DebugLog {
    public static final void print(String data) {
        PrintStream out = System.out;
    }
}
