package formatting;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class FormatStrings {
    private FormatStrings() {
    }

    public static String discountPrefix() {
        return "-";
    }

    public static String taxLogTag() {
        return "tax";
    }

    public static String leadTimeLabelPrefix() {
        return " ";
    }

    public static String expiryReplacement() {
        return " slash ";
    }
}
