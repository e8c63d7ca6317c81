/*
 * Hands out fixed key strings through static accessors, each returning one literal; nothing is
 * stored, and the private constructor prevents instances.
 */
package descriptionstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class DescriptionStrings {
    private DescriptionStrings() {
    }

    public static String altDescriptionKey() {
        return "CustomizePizza";
    }

    /**
     * Pairs with typeThreeKeyTwo; the two literals differ only in the words Left and Right.
     */
    public static String typeThreeKeyOne() {
        return "CustomizeLeftHalf";
    }

    public static String typeThreeKeyTwo() {
        return "CustomizeRightHalf";
    }

    public static String typeFourKeyTwo() {
        return "SelectRightHalfPizza";
    }

    public static String typeFourKeyThree() {
        return "ChooseRightHalfPizza";
    }

    public static String optionLog() {
        return "get_namee";
    }
}
