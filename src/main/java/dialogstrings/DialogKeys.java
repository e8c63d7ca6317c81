package dialogstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class DialogKeys {
    private DialogKeys() {
    }

    public static String dialogTag() {
        return "Modelpoup";
    }

    public static String zipcodeArgKey() {
        return "zipcode";
    }
}
