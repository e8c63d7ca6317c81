package patterns;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class NamePatterns {
    private NamePatterns() {
    }

    public static String getNameCleanupRegex() {
        return "\\(.*\\)";
    }
}
