package table;

/** Key accessors, and a text table whose data the project does not ship: every int key is unknown, so each lookup returns null. */
public final class StringTable {
    public static String getTitle(int key) {
        return null;
    }

    public static String getSummary(int key) {
        return null;
    }

    public static String getHint(int key) {
        return null;
    }

    public static String getPromptText(int key) {
        return null;
    }

    public static String getHelpText(int key) {
        return null;
    }

    public static String getFooterText(int key) {
        return null;
    }

    // Key accessors: each returns the literal its callers need.

    public static String geofencePrefKey() {
        return "location_geofence";
    }

    public static String titleExtraKey() {
        return "title";
    }

    public static String uncheckedPrefValue() {
        return "false";
    }

    // End of key accessors.
}
