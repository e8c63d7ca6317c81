/*
 * Returns fixed text for form field names, a weekday label, selection flags, price and explanation
 * prefixes and a month error message, one literal per static method. No field holds state and no
 * method calls another, so calls can come in any order and each returns the same value every time.
 */
package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LabelTable {
    /**
     * Private and empty, so no instance can be made from outside and callers use the static
     * methods directly.
     */
    private LabelTable() {
    }

    public static String favoriteStoreFieldName() {
        return "favoriteStore";
    }

    public static String fifthCustomQuestionField() {
        return "custom5";
    }

    public static String firstWeekDayLabel() {
        return "Sun";
    }

    /**
     * Returns true as text, so a flag read as a string matches it only through an exact,
     * case-sensitive equals.
     */
    public static String getCheckedFlagValue() {
        return "true";
    }

    public static String getDirectEditLabel() {
        return "DirectEdit";
    }

    public static String getExplanationPrefix() {
        return "(";
    }

    public static String getMandatoryLabel() {
        return "Required";
    }

    public static String getNextLineDelimiter() {
        return "\n";
    }

    /**
     * Opens a parenthesis that this value itself does not close.
     */
    public static String getPricePrefix() {
        return "(+$";
    }

    public static String getSelectedOptionKey() {
        return "selected_name";
    }

    /**
     * The word null as a four-letter string, not a null reference.
     */
    public static String getUnsetSelectsValue() {
        return "null";
    }

    public static String invalidMonthText() {
        return "Invalid month";
    }

    public static String perksFieldName() {
        return "perks";
    }

    public static String perksSelectionLogTag() {
        return "Perks";
    }

    public static String secondCustomQuestionField() {
        return "custom2";
    }

    public static String secondHiddenPickerName() {
        return "year";
    }

    public static String selectionType() {
        return "selection";
    }

    public static String thirdPhoneField() {
        return "mobilePhone";
    }

    public static String thirdSpinnerField() {
        return "passwordHintQuestion";
    }
}
