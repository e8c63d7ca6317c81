package options;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OptionStrings {
    private OptionStrings() {
    }

    public static String defaultAmount() {
        return "0.00";
    }

    public static String preOptionGroupKey() {
        return "PreoptionGroup";
    }
}
