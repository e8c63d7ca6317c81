package strings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextTable {
    private TextTable() {
    }

    public static String fifthWeekDayLabel() {
        return "Thu";
    }

    public static String seventhWeekDayLabel() {
        return "Sat";
    }

    public static String timeSeparator() {
        return " ";
    }
}
