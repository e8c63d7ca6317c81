package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringStore {
    private StringStore() {
    }

    public static String checkedMarker() {
        return "true";
    }

    public static String checkedStateOnUncheck() {
        return "true";
    }

    public static String removeFilterKey() {
        return "display-group-name";
    }
}
