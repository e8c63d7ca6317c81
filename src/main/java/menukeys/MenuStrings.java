package menukeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class MenuStrings {
    private MenuStrings() {
    }

    public static String itemNameKey() {
        return "item_name";
    }

    public static String logTag() {
        return "HomeModifierActivity";
    }
}
