package intentstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class IntentStrings {
    private IntentStrings() {
    }

    public static String imageHeightLogLabel() {
        return " height: ";
    }

    public static String startOrderActionSuffix() {
        return ".HomeActivity";
    }
}
