package colors;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ColorTable {
    private ColorTable() {
    }

    public static String linkColorValue() {
        return "#0000FF";
    }
}
