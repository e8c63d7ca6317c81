package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class DateSheetStrings {
    private DateSheetStrings() {
    }

    public static String monthDaySeparator() {
        return "/";
    }

    public static String titleLabel() {
        return "Select Date";
    }
}
