package logstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogStringTable {
    private LogStringTable() {
    }

    public static String optionNameLogTag() {
        return "get_name";
    }

    public static String countLogTag() {
        return "get_count";
    }

    public static String countSeparator() {
        return " ";
    }
}
