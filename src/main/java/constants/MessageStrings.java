package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MessageStrings {
    private MessageStrings() {
    }

    public static String arrayErrorPrefix() {
        return "Error reading array: ";
    }
}
