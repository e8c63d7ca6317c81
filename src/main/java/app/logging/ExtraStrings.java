/*
 * Supplies intent-extra and preference key names plus one order-type label.
 */
package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ExtraStrings {
    private ExtraStrings() {
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String storeExtraKey() {
        return "store";
    }

    public static String orderGuideIdExtraKey() {
        return "order_or_store_id";
    }

    public static String startOrderPrefKey() {
        return "order_type";
    }

    public static String curbsideOrderType() {
        return "Curbside";
    }

    /**
     * Same "okpopup" text as MiscStringKeys.loginPopupPrefKey and favoriteSavedPopupPrefKey.
     */
    public static String deleteCouponPrefKey() {
        return "okpopup";
    }
}
