package logtext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String amountSeparator() {
        return " / ";
    }

    public static String dateTimeSeparator() {
        return " ";
    }

    public static String logTag() {
        return "TransactionHistoryAdapter";
    }
}
