/*
 * Returns fixed JSON keys, an intent extra key, log tags and button text from static accessors;
 * nothing is stored and call order does not matter.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringKeys {
    private StringKeys() {
    }

    /**
     * The four-letter text "null", not a null reference; an equals check matches only a string
     * with exactly that text.
     */
    public static String ignoredMaxSelectsValue() {
        return "null";
    }

    public static String storeExtraKey() {
        return "store";
    }

    public static String quantityJsonKey() {
        return "quantity";
    }

    public static String logTag() {
        return "SubCategoryActivity";
    }

    public static String maxSelectionButtonText() {
        return "OK";
    }

    public static String toppingNameSeparator() {
        return " ";
    }

    public static String specialInstructionKey() {
        return "SpecialInstruction";
    }

    public static String addProductResponseTag() {
        return "add_product_to_basket_tag";
    }
}
