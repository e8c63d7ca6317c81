package menutext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MenuStrings {
    private MenuStrings() {
    }

    public static String menuNameStripText() {
        return "\\t";
    }

    public static String imageGroupName() {
        return "mobile-app";
    }

    public static String menuImageAdaSuffix() {
        return " return to Menu Screen";
    }
}
