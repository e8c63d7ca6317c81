package menukeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MenuStringKeys {
    private MenuStringKeys() {
    }

    public static String modifierListKey() {
        return "items";
    }

    public static String menuNameExtra() {
        return "MenuName";
    }

    public static String maximumPriceExtra() {
        return "maximum_price";
    }

    public static String menuDescriptionExtra() {
        return "MenuDescription";
    }

    public static String requiredSelectionText() {
        return "Required";
    }
}
