package text;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextPatterns {
    private TextPatterns() {
    }

    public static String nextLinePattern() {
        return ",,";
    }
}
