/*
 * A static holder of labels, preference keys, callback names and intent extra keys; a private
 * constructor blocks instances. Each accessor returns one fixed literal.
 */
package textconstants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextConstants {
    private TextConstants() {
    }

    public static String cartLabel() {
        return "Cart";
    }

    public static String clearablePrefKey() {
        return "user_Name";
    }

    public static String errorCallbackName() {
        return "loginApiCallback";
    }

    public static String fbCheckPrefKey() {
        return "user_AccessToken";
    }

    public static String fingerprintModeValue() {
        return "fromFinger";
    }

    /**
     * The key whose paired value is returned by loginPrefValue.
     */
    public static String loginPrefKey() {
        return "SignInSignUp";
    }

    public static String loginPrefValue() {
        return "SignIn";
    }

    /**
     * The leading dot lets it follow a package name directly: "pkg" + ".HomeActivity" gives
     * "pkg.HomeActivity".
     */
    public static String startOrderActionSuffix() {
        return ".HomeActivity";
    }

    public static String startOrderExtraKey() {
        return "screen";
    }

    public static String startOrderSecondExtraKey() {
        return "from";
    }
}
