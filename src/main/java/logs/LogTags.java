package logs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogTags {
    private LogTags() {
    }

    public static String tag() {
        return "CardListActivity";
    }
}
