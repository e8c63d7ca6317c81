/*
 * Supplies fixed keys and values for order mode, tip and basket preferences; deliveryMode and
 * backPressJsonValue both return "pickup", so a JSON entry built from backPressJsonKey and
 * backPressJsonValue reads "deliverymode":"pickup".
 */
package orderkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OrderKeys {
    private OrderKeys() {
    }

    public static String deliveryMode() {
        return "pickup";
    }

    public static String backPressJsonKey() {
        return "deliverymode";
    }

    public static String backPressJsonValue() {
        return "pickup";
    }

    public static String addTipJsonKey() {
        return "amount";
    }

    public static String basketIdPrefKey() {
        return "BasketID";
    }

    public static String clearedPrefKey() {
        return "StoreId";
    }

    public static String pickerDialogTag() {
        return "TimePickerDialog";
    }
}
