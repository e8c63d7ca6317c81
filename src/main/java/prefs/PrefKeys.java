package prefs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    public static String cwcsa() {
        return "BasketID";
    }

    public static String kucha() {
        return "StoreId";
    }
}
