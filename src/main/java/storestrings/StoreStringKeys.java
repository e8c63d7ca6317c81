package storestrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StoreStringKeys {
    private StoreStringKeys() {
    }

    public static String storeExtraKey() {
        return "store";
    }
}
