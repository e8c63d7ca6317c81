package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogMessages {
    private LogMessages() {
    }

    public static String noGroupsMessage() {
        return "No option groups";
    }
}
