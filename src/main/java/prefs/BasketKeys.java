/*
 * Constant keys for password validation, delivery choice and fingerprint settings, plus a resource
 * type and an error prefix; each accessor returns one fixed literal.
 */
package prefs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String confirmPasswordErrorType() {
        return "confirmPassword";
    }

    /**
     * Returns text that differs from confirmPasswordErrorType's value, so the two are separate
     * keys and not interchangeable.
     */
    public static String confirmPasswordFieldName() {
        return "conformPassword";
    }

    public static String deliveryKey() {
        return "isDeliverySelected";
    }

    /**
     * Same text as prefkeys.BasketKeys.enableFingerprintPrefKey; if both are used as keys in one
     * preference store, they address the same entry.
     */
    public static String fingerprintEnabledKey() {
        return "isFingerPrintEnable";
    }

    public static String fingerprintStateKey() {
        return "switchaccountenable";
    }

    public static String fingerprintTabPrefKey() {
        return "showratebottomsheet";
    }

    public static String resourceType() {
        return "id";
    }

    /**
     * With its trailing space, "Exception: " + "bad input" reads "Exception: bad input".
     */
    public static String validationErrorPrefix() {
        return "Exception: ";
    }
}
