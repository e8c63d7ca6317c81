package orderstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OrderStringKeys {
    private OrderStringKeys() {
    }

    public static String deliveryDistributionType() {
        return "Delivery";
    }

    public static String deliveryTimeSheetTitle() {
        return "Select Delivery Time";
    }

    public static String conditionalResetKey() {
        return "basketCost";
    }

    public static String firstItemLabel() {
        return "Pickup";
    }

    public static String errorRequestName() {
        return "delete_basket_item_tag";
    }
}
