/*
 * Provides fixed intent extra names, marker values and a name regex for modifier option handling;
 * each accessor returns a literal, and checkedValue and selectedValue both return "true".
 */
package modifier;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ModifierKeys {
    private ModifierKeys() {
    }

    public static String checkedValue() {
        return "true";
    }

    public static String editFlagLogPrefix() {
        return "isEditItemOLO: ";
    }

    public static String firstExcludedName() {
        return "None";
    }

    public static String intentChildPosition() {
        return "childPosition";
    }

    public static String intentId() {
        return "modifierOptionId";
    }

    public static String intentName() {
        return "modifierOptionName";
    }

    public static String labelSpacer() {
        return " ";
    }

    /**
     * Regex for a line break with an optional carriage return, so splitting "a\r\nb" or "a\nb" on
     * it gives "a" and "b".
     */
    public static String nameRegex() {
        return "\\r?\\n";
    }

    public static String noValueMarker() {
        return "null";
    }

    public static String selectedValue() {
        return "true";
    }
}
