package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ListKeys {
    private ListKeys() {
    }

    public static String getListItemKey() {
        return "card";
    }
}
