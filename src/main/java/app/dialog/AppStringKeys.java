/*
 * Provides dialog argument keys and button log tags through static accessors.
 */
package app.dialog;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String buttonLogTag() {
        return "Btn:";
    }

    public static String showMapHeadKey() {
        return "head";
    }

    public static String contentKey() {
        return "content";
    }

    /**
     * Spelled actionButtonRigntText, the same as rightButtonTextKey. Writers and readers must use
     * this exact spelling, so changing only one of the two accessors would split the key.
     */
    public static String actionButtonRightTextKey() {
        return "actionButtonRigntText";
    }

    public static String rightButtonLogPrefix() {
        return "Btn2:";
    }

    public static String rightButtonTextKey() {
        return "actionButtonRigntText";
    }

    public static String headKey() {
        return "head";
    }
}
