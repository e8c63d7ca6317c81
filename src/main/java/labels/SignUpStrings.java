package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SignUpStrings {
    private SignUpStrings() {
    }

    public static String buttonText() {
        return "Register";
    }

    public static String pageIndex() {
        return "1";
    }
}
