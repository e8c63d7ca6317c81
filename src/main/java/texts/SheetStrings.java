package texts;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SheetStrings {
    private SheetStrings() {
    }

    public static String closeIconLabel() {
        return "Double tap to Close Select Date";
    }

    public static String dayYearSeparator() {
        return "/";
    }

    public static String defaultCloseIconLabel() {
        return "Double tap to Close";
    }
}
