/*
 * Supplies picker field keys, a number format and lookup names; each accessor returns one constant
 * literal.
 */
package pickerstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PickerKeys {
    private PickerKeys() {
    }

    public static String yearKey() {
        return "year";
    }

    public static String minuteKey() {
        return "minute";
    }

    /**
     * A String.format pattern that zero-pads an int to at least two digits, so 7 becomes "07" and
     * 12 stays "12".
     */
    public static String twoDigitFormat() {
        return "%02d";
    }

    /**
     * The binary name of a nested class, with "$" between the outer and nested class as
     * Class.forName expects.
     */
    public static String internalIdClassName() {
        return "com.android.internal.R$id";
    }

    public static String dayKey() {
        return "day";
    }

    public static String monthPadPrefix() {
        return "0";
    }

    public static String idResourceType() {
        return "id";
    }

    public static String manualFireKey() {
        return "ismanualfire";
    }

    /**
     * The trailing space lets the minute value follow directly, e.g. "current minute: 5".
     */
    public static String currentMinuteLogPrefix() {
        return "current minute: ";
    }
}
