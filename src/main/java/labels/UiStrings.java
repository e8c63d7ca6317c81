package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class UiStrings {
    private UiStrings() {
    }

    public static String deliveryMode() {
        return "dispatch";
    }

    public static String labelSeparator() {
        return " ";
    }

    public static String getSeparator() {
        return " ";
    }

    public static String getDebugTag() {
        return "SubModifierMenuActivity";
    }

    public static String getDirectFlowEnabledText() {
        return "Add to Order";
    }
}
