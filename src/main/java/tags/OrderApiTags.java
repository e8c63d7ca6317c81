package tags;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OrderApiTags {
    private OrderApiTags() {
    }

    public static String orderDetailsTag() {
        return "get_order_details_tag";
    }

    public static String reOrderTag() {
        return "post_create_from_order_tag";
    }
}
