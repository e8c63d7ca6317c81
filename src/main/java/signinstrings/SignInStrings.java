package signinstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SignInStrings {
    private SignInStrings() {
    }

    public static String bottomSheetLogTag() {
        return "BottomSheet";
    }

    public static String facebookClickPrefKey() {
        return "SignInSignUp";
    }

    public static String facebookClickPrefValue() {
        return "Facebook";
    }

    public static String fingerprintSheetPrefKey() {
        return "isEnableFingerPrint";
    }
}
