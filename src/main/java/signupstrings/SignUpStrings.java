/*
 * Returns fixed sign-up key literals with no stored state; each accessor yields the same interned
 * instance on every call.
 */
package signupstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SignUpStrings {
    private SignUpStrings() {
    }

    public static String address1PrefKey() {
        return "user_Address";
    }

    public static String birthMonthKey() {
        return "birthmonth";
    }

    public static String cityPrefKey() {
        return "user_Location";
    }

    public static String countryKey() {
        return "country";
    }

    public static String finalPageKey() {
        return "4";
    }

    public static String passwordHintKey() {
        return "passwordHintQuestion";
    }

    public static String stateProvinceKey() {
        return "stateProvince";
    }

    /**
     * Three separate dot characters rather than a single ellipsis character, so appending it adds
     * a length of 3.
     */
    public static String truncationSuffix() {
        return "...";
    }
}
