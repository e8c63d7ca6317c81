package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextTable {
    private TextTable() {
    }

    public static String gsonConverterNullMessage() {
        return "Cannot return null from a non-@Nullable @Provides method";
    }

    public static String urlLogTag() {
        return "GET-Request";
    }
}
