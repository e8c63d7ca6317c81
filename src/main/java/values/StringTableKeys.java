package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTableKeys {
    private StringTableKeys() {
    }

    public static String dtwfx() {
        return "SelectedItem";
    }

    public static String yavwn() {
        return "ItemName";
    }

    public static String ymhqy() {
        return "SpecialInstruction";
    }

    public static String qyvrv() {
        return "IsShowBasketScreen";
    }
}
