package optionkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OptionKeys {
    private OptionKeys() {
    }

    public static String selectedValue() {
        return "true";
    }

    public static String nameCleanupPattern() {
        return "\\s";
    }
}
