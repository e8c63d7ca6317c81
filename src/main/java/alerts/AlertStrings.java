package alerts;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AlertStrings {
    private AlertStrings() {
    }

    public static String hiddenTitle() {
        return "";
    }
}
