package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class HintText {
    private HintText() {
    }

    public static String getHintPrefix() {
        return "Enter ";
    }
}
