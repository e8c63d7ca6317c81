/*
 * Static accessors hand out fixed string literals, and the private constructor blocks
 * instantiation. Values such as "false", "null" and "true" are plain text, not booleans or null
 * references.
 */
package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringVault {
    private StringVault() {
    }

    public static String checkedStateOnCheck() {
        return "false";
    }

    public static String excludedSelectsValue() {
        return "null";
    }

    public static String hiddenOptionKey() {
        return "hidden";
    }

    public static String hiddenOptionValue() {
        return "true";
    }

    public static String modifierListTag() {
        return "ToastCustomExpandableListAdapter";
    }

    public static String toggleOptionValue() {
        return "remove-modifier";
    }
}
