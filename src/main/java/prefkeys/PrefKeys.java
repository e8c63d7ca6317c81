package prefkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    public static String dobPrefKey() {
        return "user_Birthday";
    }

    public static String emailPrefKey() {
        return "user_Email";
    }

    public static String firstNamePrefKey() {
        return "user_FirstName";
    }

    public static String lastNamePrefKey() {
        return "user_Lastname";
    }

    public static String reverseEnrollPageKey() {
        return "3";
    }
}
