package tables;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextTable {
    private TextTable() {
    }

    public static String getFirstEditField() {
        return "firstName";
    }

    public static String getListDelimiter() {
        return ",";
    }

    public static String getLogTag() {
        return "EditAccountActivityDesign1";
    }

    public static String getSecondEditField() {
        return "lastName";
    }

    public static String getSecondaryLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }
}
