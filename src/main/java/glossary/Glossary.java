/*
 * Holds literal option names, symbols and value strings behind static accessors.
 */
package glossary;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class Glossary {
    private Glossary() {
    }

    public static String checkedMatchValue() {
        return "true";
    }

    public static String editOptionName() {
        return "Edit";
    }

    /**
     * maxSelectsSentinel and missingValue return the four-letter text "null", not a null
     * reference, so compare with equals.
     */
    public static String maxSelectsSentinel() {
        return "null";
    }

    public static String missingValue() {
        return "null";
    }

    public static String pricePrefix() {
        return "$";
    }

    public static String selectedCheckedValue() {
        return "true";
    }

    public static String tagOptionName() {
        return "Add";
    }
}
