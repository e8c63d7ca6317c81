package itemkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ItemStringKeys {
    private ItemStringKeys() {
    }

    public static String itemPriceExtra() {
        return "itemprice";
    }

    public static String menuNameToken() {
        return "\\t";
    }

    public static String menuNamePrefKey() {
        return "mainMenu";
    }

    public static String quantityKey() {
        return "quantity";
    }

    public static String costOverridePrefix() {
        return "| ";
    }

    public static String optionalMaxPrefix() {
        return "(Optional) ";
    }
}
