/*
 * Returns constant field names, date patterns, labels and flag values from static methods, with no
 * state kept between calls.
 */
package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ValueTable {
    private ValueTable() {
    }

    public static String getPrimaryLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String getDateOfBirthField() {
        return "dateOfBirth";
    }

    public static String getOptInLabel() {
        return "Receive emails Selected. Double tap to deselect";
    }

    /**
     * SimpleDateFormat pattern with a four-digit year, a two-digit month and a two-digit day,
     * separated by hyphens. MM means month here; lowercase mm would mean minutes.
     */
    public static String getDateFormatPattern() {
        return "yyyy-MM-dd";
    }

    /**
     * "dd" alone formats only the day of the month, padded to two digits, so day 5 gives "05".
     */
    public static String getTrailingDatePattern() {
        return "dd";
    }

    public static String getSecondWrapperField() {
        return "anniversaryDate";
    }

    public static String getThirdEditField() {
        return "country";
    }

    public static String firstBranchCircleKey() {
        return "0";
    }

    public static String getCheckedValue() {
        return "true";
    }

    public static String getDetailPreferenceKey() {
        return "isHideCustomlayouts";
    }

    public static String getItemMatchValue() {
        return "Whole";
    }
}
