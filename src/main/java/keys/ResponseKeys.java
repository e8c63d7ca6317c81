package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResponseKeys {
    private ResponseKeys() {
    }

    public static String errorMessageKey() {
        return "errorMessage";
    }

    public static String failureValue() {
        return "failure";
    }

    public static String resultKey() {
        return "result";
    }
}
