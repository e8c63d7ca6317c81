package messages;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringStringTable {
    private StringStringTable() {
    }

    public static String bindLogMessage() {
        return "onBindViewHolder";
    }

    public static String moreItemsSeparator() {
        return ", ";
    }
}
