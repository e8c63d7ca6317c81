package fieldstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FieldStrings {
    private FieldStrings() {
    }

    public static String clientSecretKey() {
        return "client_secret";
    }

    public static String editAccountsLogMessage() {
        return "Editing external accounts";
    }

    public static String failureMessageKey() {
        return "errorMessage";
    }

    public static String referralClientSecretKey() {
        return "client_secret";
    }

    public static String requestTypeKey() {
        return "authentication";
    }
}
