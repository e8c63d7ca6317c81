package minimumtext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MinimumText {
    private MinimumText() {
    }

    public static String minimumMessagePrefix() {
        return "Please select at least ";
    }
}
