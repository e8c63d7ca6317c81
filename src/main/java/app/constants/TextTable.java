/*
 * Supplies state-list strings: a separator for joining errors, a log prefix, a selection key and
 * excluded two-letter region codes. The numbered region names continue in LabelTable, which holds
 * numbers 1, 12 and 18.
 */
package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextTable {
    private TextTable() {
    }

    /**
     * A comma plus a space, so joining "a" and "b" with it gives "a, b".
     */
    public static String errorSeparator() {
        return ", ";
    }

    public static String excludedRegion11() {
        return "VI";
    }

    public static String excludedRegion13() {
        return "CZ";
    }

    public static String excludedRegion14() {
        return "PI";
    }

    public static String excludedRegion16() {
        return "CM";
    }

    public static String excludedRegion19() {
        return "OL";
    }

    public static String excludedRegion6() {
        return "GU";
    }

    public static String stateCountLogPrefix() {
        return "states: ";
    }

    public static String stateSelectionKey() {
        return "State";
    }
}
