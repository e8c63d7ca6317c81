/*
 * A static holder of branch keys, prefixes, labels and the preferences file name; a private
 * constructor blocks instances. Each accessor returns one fixed literal.
 */
package text;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextTable {
    private TextTable() {
    }

    /**
     * Branch keys are digit strings, so matching them needs string equality, not a numeric
     * comparison.
     */
    public static String firstBranchKey() {
        return "1";
    }

    public static String fourthBranchKey() {
        return "4";
    }

    /**
     * Returns the text "true", the same value as getEditCheckedValue.
     */
    public static String getAltItemMatchValue() {
        return "true";
    }

    public static String getBottomEditLabel() {
        return "BottomSheetEdit";
    }

    public static String getCaloriesPrefix() {
        return "";
    }

    public static String getCostOverrideDefault() {
        return "Customize";
    }

    public static String getDescriptorLabel() {
        return "";
    }

    public static String getEditCheckedValue() {
        return "true";
    }

    public static String getExplanationPrefix() {
        return "(";
    }

    public static String getFallbackLogLabel() {
        return "detail preference: ";
    }

    /**
     * Has a trailing space so text can follow directly, unlike getOptionalText.
     */
    public static String getOptionalPrefix() {
        return "Optional ";
    }

    public static String getOptionalText() {
        return "Optional";
    }

    public static String getPreferencesName() {
        return "MySharedPref";
    }

    /**
     * A prefix that, joined with a name, gives a longer lookup name: "tv_" + "name" gives
     * "tv_name".
     */
    public static String lookupPrefix() {
        return "tv_";
    }

    public static String rangesAfterWeekday() {
        return "'";
    }

    public static String rangesSuffix() {
        return "}";
    }

    public static String secondBranchKey() {
        return "2";
    }
}
