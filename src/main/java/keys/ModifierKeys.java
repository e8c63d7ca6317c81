/*
 * Returns fixed labels, prefixes, an intent extra key, a log tag and a mode value for modifier
 * selection, each a literal from a static accessor.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ModifierKeys {
    private ModifierKeys() {
    }

    public static String logTag() {
        return "ToastMenuModifierActivity";
    }

    /**
     * Ends in a space so a count can follow directly: appending 2 gives "Choose only 2".
     */
    public static String minCountPrefix() {
        return "Choose only ";
    }

    public static String nonMandatoryPrefix() {
        return "Optional - ";
    }

    public static String noLimitLabel() {
        return "Optional";
    }

    public static String flowExtraKey() {
        return "flow";
    }

    public static String flowLogPrefix() {
        return "isFlow: ";
    }

    public static String excludedGroupMarker() {
        return "Customize";
    }

    public static String adapterMode() {
        return "two";
    }
}
