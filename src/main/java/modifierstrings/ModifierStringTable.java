/*
 * Holds fixed group names, log tags and single-digit action or source codes for half-and-half
 * customization flows; each accessor returns a literal string.
 */
package modifierstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ModifierStringTable {
    private ModifierStringTable() {
    }

    public static String actionLogTag() {
        return "customize_left_right";
    }

    public static String descriptionLogTag() {
        return "get_value3";
    }

    public static String expandableGroupName() {
        return "CustomizeLeftHalf";
    }

    public static String gridFirstGroupName() {
        return "ChooseRightHalfPizza";
    }

    public static String removedOptionName() {
        return "NoCustomizations";
    }

    public static String expandableButtonSource() {
        return "3";
    }

    /**
     * These codes are strings, not ints; selectAction and expandableButtonSource both return "3",
     * so a string comparison cannot tell them apart.
     */
    public static String showGridAction() {
        return "1";
    }

    public static String selectAction() {
        return "3";
    }

    public static String checkedValue() {
        return "true";
    }
}
