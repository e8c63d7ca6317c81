package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class IntentKeys {
    private IntentKeys() {
    }

    public static String screenKey() {
        return "screen";
    }
}
