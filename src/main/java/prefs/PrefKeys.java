package prefs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    public static String basketIdPrefKey() {
        return "BasketID";
    }

    public static String lastStoreIdPrefKey() {
        return "StoreId";
    }
}
