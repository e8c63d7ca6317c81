package tags;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogTagTable {
    private LogTagTable() {
    }

    public static String logTag() {
        return "MessagesEmbeddedBrowserWeb";
    }
}
