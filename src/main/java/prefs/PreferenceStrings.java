package prefs;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PreferenceStrings {
    private PreferenceStrings() {
    }

    public static String lastStoreIdKey() {
        return "StoreId";
    }

    public static String selectedItemKey() {
        return "SelectedItem";
    }

    public static String actionTag() {
        return "positive";
    }
}
