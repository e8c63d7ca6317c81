/*
 * Returns fixed keys, a resource type and view names as literals from static methods.
 * storeExtraKey and storedStoreCodePrefKey both return "store".
 */
package textvalues;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextValues {
    private TextValues() {
    }

    public static String backClearedPrefKey() {
        return "locations_tab";
    }

    /**
     * Pass type "id" and fifthButtonIdName to Resources.getIdentifier to look up a view id. The
     * call returns 0 when no id of that name exists.
     */
    public static String buttonResourceType() {
        return "id";
    }

    public static String checkinHidingFeature() {
        return "qrcode";
    }

    public static String createdPrefKey() {
        return "loc_short_card_number";
    }

    public static String fifthButtonIdName() {
        return "btnFifth";
    }

    public static String storeExtraKey() {
        return "store";
    }

    public static String storedStoreCodePrefKey() {
        return "store";
    }
}
