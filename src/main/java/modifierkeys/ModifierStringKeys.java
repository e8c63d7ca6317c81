/*
 * Returns fixed intent extra names, input-type labels, tags and display text for modifier screens;
 * nothing is computed, and quantityInputType and subItemQuantityInputType return the same value,
 * so a comparison treats those two input types as equal.
 */
package modifierkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ModifierStringKeys {
    private ModifierStringKeys() {
    }

    public static String groupItemsExtra() {
        return "catering_item";
    }

    public static String imageUrlExtra() {
        return "BackgroundImageUrl";
    }

    public static String quantityInputType() {
        return "group quantity";
    }

    /**
     * Unlike the two group quantity accessors, this returns "checkbox", so equals against either
     * of them is false.
     */
    public static String extraQuantityInputType() {
        return "checkbox";
    }

    public static String subItemQuantityInputType() {
        return "group quantity";
    }

    public static String itemCaloriesExtra() {
        return "itemcalories";
    }

    public static String pricePrefix() {
        return "$";
    }

    public static String modifierAdapterTag() {
        return "modifier";
    }

    public static String optionalSelectionText() {
        return "Optional";
    }

    public static String getTypeFourKey() {
        return "TypeFour";
    }

    public static String getPrimaryErrorTag() {
        return "add_product_to_basket_tag";
    }
}
