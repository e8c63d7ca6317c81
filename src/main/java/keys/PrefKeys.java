package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    public static String listSeparator() {
        return ",";
    }

    public static String optionGroupKey() {
        return "optionGroup";
    }

    public static String updatedOptionGroupKey() {
        return "updatedoptionGroup";
    }
}
