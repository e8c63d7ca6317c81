package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FieldKeys {
    private FieldKeys() {
    }

    public static String fieldSeparator() {
        return ",";
    }

    public static String getFieldsKey() {
        return "fields";
    }
}
