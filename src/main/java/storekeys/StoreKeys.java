package storekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StoreKeys {
    private StoreKeys() {
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }
}
