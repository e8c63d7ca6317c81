package clearkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ClearKeys {
    private ClearKeys() {
    }

    public static String clearedPrefKey() {
        return "basketCost";
    }
}
