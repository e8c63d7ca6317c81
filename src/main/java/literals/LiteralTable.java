/*
 * Returns fixed tags, option-group names, prefixes and suffixes for selection handling, one
 * literal per static method with no shared state, so every call returns the same text.
 */
package literals;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LiteralTable {
    private LiteralTable() {
    }

    /**
     * A digit held as text; comparing it with a number needs a parse or a string conversion first.
     */
    public static String thirdBranchKey() {
        return "3";
    }

    public static String getKeyValueExtra() {
        return "key";
    }

    public static String getKeyLogPrefix() {
        return "xxxx";
    }

    public static String getFlowMessageTag() {
        return "getSelectedModifier_direct1";
    }

    public static String getNoOptionsMessage() {
        return "No options";
    }

    public static String getOptionsLogTag() {
        return "get_value3";
    }

    /**
     * Group names carry no spaces and use mixed case, so a name matches only by exact,
     * case-sensitive comparison.
     */
    public static String getGridGroupName() {
        return "CustomizeMeatballs";
    }

    public static String getGridGroupAltName() {
        return "CustomizeCalzone";
    }

    public static String getLeftExpandableGroupName() {
        return "CustomizeLeftHalf";
    }

    public static String getLeftListGroupName() {
        return "SelectLeftHalfPizza";
    }

    public static String getRightListGroupName() {
        return "ChooseRightHalfPizza";
    }

    public static String getCrustLogTag() {
        return "sssssssss------";
    }

    /**
     * The leading space makes this a separate word: Thin followed by this gives Thin Pizza.
     */
    public static String getCrustSuffix() {
        return " Pizza";
    }

    public static String getCrustMatchLog() {
        return "crust matched";
    }

    /**
     * The trailing space separates the count that follows; appending 2 gives Choose only 2, the
     * same text exactSelectionPrefix() in LogStringTable returns.
     */
    public static String getExactPrefix() {
        return "Choose only ";
    }

    public static String getRemovableName() {
        return "Recipe:NoCustomizations";
    }

    public static String getRightSideName() {
        return "CustomizeRightHalfPizza";
    }

    public static String getSecondVisibilityTag() {
        return "5";
    }
}
