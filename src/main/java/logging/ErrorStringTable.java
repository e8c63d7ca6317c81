package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ErrorStringTable {
    private ErrorStringTable() {
    }

    public static String getUserInfoErrorTag() {
        return "GetUserInformation";
    }
}
