package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefStringTable {
    private PrefStringTable() {
    }

    public static String menuDataKey() {
        return "menu_response";
    }
}
