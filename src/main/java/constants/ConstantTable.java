/*
 * Gathers fixed text values behind static accessors. Each accessor returns the same string literal
 * on every call and keeps no state. The private constructor prevents instances, so every value is
 * reached through the class name.
 */
package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ConstantTable {
    private ConstantTable() {
    }

    public static String getCustomizeFlagKey() {
        return "isCustomize";
    }

    /**
     * Returns the same text as getNameExtra. The two stay equal only while both literals are
     * edited together.
     */
    public static String getMenuNameKey() {
        return "MenuName";
    }

    public static String getPriceKey() {
        return "ItemPrice";
    }

    public static String getCaloriesKey() {
        return "ItemCalories";
    }

    public static String getResetKey() {
        return "isResetClicked";
    }

    public static String getDescriptionExtra() {
        return "MenuDescription";
    }

    public static String getNameExtra() {
        return "MenuName";
    }

    public static String getProductLogTag() {
        return "editProductIdForReset";
    }

    /**
     * Returns a single space, unlike the same-named getSeparator in StringTable, which returns a
     * comma and a space. Callers must name the class to get the one they mean.
     */
    public static String getSeparator() {
        return " ";
    }

    public static String getCrustDescription() {
        return "Customize";
    }

    public static String getListLogMessage() {
        return "option list is null";
    }

    public static String getContinueExtra() {
        return "isFromContinueToCustomize";
    }

    public static String getListLogTag() {
        return "getSelectedModifier";
    }

    public static String getGridGroupName() {
        return "CustomizePizza";
    }

    public static String getCrustMismatchLog() {
        return "crust not matched";
    }

    /**
     * Keeps a trailing space so a count can be appended directly: with 3 the result reads "Choose
     * up to 3".
     */
    public static String getMaxPrefix() {
        return "Choose up to ";
    }

    public static String getNameLogTag() {
        return "get_namee";
    }

    public static String getCheckedValue() {
        return "true";
    }

    public static String getRightSideName() {
        return "RightHalf";
    }

    public static String getLeftSideName() {
        return "LeftHalf";
    }

    public static String getOptionsLogTag() {
        return "get_namee0";
    }

    public static String getRecyclerVisibilityTag() {
        return "7";
    }

    public static String getEditableGroupName() {
        return "CustomizePizza";
    }
}
