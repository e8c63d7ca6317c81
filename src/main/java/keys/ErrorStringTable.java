package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ErrorStringTable {
    private ErrorStringTable() {
    }

    public static String getErrorLogPrefix() {
        return "Error: ";
    }

    public static String getFinishErrorName() {
        return "basket_validate_tag";
    }
}
