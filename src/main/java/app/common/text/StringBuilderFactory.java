package app.common.text;

/**
 * Starts a string builder that already holds the given text.
 */
public class StringBuilderFactory {

    /**
     * A null text makes the StringBuilder constructor throw NullPointerException.
     */
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
