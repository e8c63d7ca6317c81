package signupkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SignUpKeys {
    private SignUpKeys() {
    }

    public static String defaultOptinKey() {
        return "optIn";
    }

    public static String salutationKey() {
        return "salutation";
    }

    public static String secondPageKey() {
        return "2";
    }
}
