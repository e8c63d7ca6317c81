package preferencekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PreferenceKeys {
    private PreferenceKeys() {
    }

    public static String backPressPrefKey() {
        return "basketCost";
    }

    public static String removedTipPrefKey() {
        return "tipValue";
    }

    public static String tipResetValue() {
        return "0";
    }

    public static String tipUrlPrefKey() {
        return "BasketID";
    }

    public static String clearedPrefKey() {
        return "LastVisibleScreen";
    }
}
