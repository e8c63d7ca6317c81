package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OptionMetadataKeys {
    private OptionMetadataKeys() {
    }

    public static String tileMetadataKey() {
        return "navigation-style";
    }

    public static String tileMetadataValue() {
        return "remove-modifier";
    }
}
