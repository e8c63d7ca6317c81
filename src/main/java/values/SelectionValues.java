package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SelectionValues {
    private SelectionValues() {
    }

    public static String checkedValue() {
        return "true";
    }

    public static String missingMarker() {
        return "null";
    }

    public static String editGroupExtraKey() {
        return "optionGroupEdit";
    }
}
