package sharedkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SharedKeys {
    private SharedKeys() {
    }

    public static String basketIdPrefKey() {
        return "BasketID";
    }

    public static String optionsKey() {
        return "choicecustomfields";
    }
}
