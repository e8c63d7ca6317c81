package accessibility;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AccessibilityStrings {
    private AccessibilityStrings() {
    }

    public static String homeLabelSeparator() {
        return " ";
    }
}
