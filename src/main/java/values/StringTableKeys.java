package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTableKeys {
    private StringTableKeys() {
    }

    public static String selectedItemPrefKey() {
        return "SelectedItem";
    }

    public static String itemNamePrefKey() {
        return "ItemName";
    }

    public static String specialInstructionPrefKey() {
        return "SpecialInstruction";
    }

    public static String showBasketScreenPrefKey() {
        return "IsShowBasketScreen";
    }
}
