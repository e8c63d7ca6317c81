package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String labelSeparator() {
        return " ";
    }

    public static String recentTabSuffix() {
        return " Selected";
    }

    public static String actionLogTag() {
        return "RecentAndFovListScreen";
    }
}
