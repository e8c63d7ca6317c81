package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringConstants {
    private StringConstants() {
    }

    public static String getRefreshValue() {
        return "refresh";
    }

    public static String getSecurityTabLabel() {
        return "Double tap to Select security";
    }
}
