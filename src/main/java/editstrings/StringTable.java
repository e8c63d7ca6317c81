package editstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String editMenuProductIdExtra() {
        return "menuProductID";
    }

    public static String resetMenuProductIdExtra() {
        return "menuresetProductID";
    }

    public static String editProductIdForResetExtra() {
        return "editProductIdForReset";
    }

    public static String logPrefix() {
        return "";
    }
}
