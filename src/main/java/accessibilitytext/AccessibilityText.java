package accessibilitytext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AccessibilityText {
    private AccessibilityText() {
    }

    public static String doubleTapLabelInfix() {
        return " ";
    }
}
