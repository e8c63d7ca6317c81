/*
 * Response-side tags and an error field name for basket calls; each accessor returns one fixed
 * literal. Most tags repeat values from requestkeys.RequestKeys, so a response can be matched to
 * its request by comparing tag text.
 */
package responsekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResponseKeys {
    private ResponseKeys() {
    }

    /**
     * The trailing space separates the prefix from what follows, so "onResponse: " + "200" gives
     * "onResponse: 200".
     */
    public static String responseLogPrefix() {
        return "onResponse: ";
    }

    public static String disclaimersTag() {
        return "get_disclaimers";
    }

    public static String deleteRewardsTag() {
        return "delete_selected_rewards_tag";
    }

    public static String applyCouponTag() {
        return "add_coupons_to_order_open_dining_tag";
    }

    public static String deleteCouponTag() {
        return "delete_coupon_tag";
    }

    public static String removeItemTag() {
        return "delete_basket_item_tag";
    }

    public static String basketTag() {
        return "post_orders_list_tag";
    }

    public static String validateTag() {
        return "basket_validate_tag";
    }

    public static String basketReloadTag() {
        return "post_update_order_tag";
    }

    /**
     * Same text as responsestrings.ResponseStringKeys.errorKey.
     */
    public static String errorMessageField() {
        return "message";
    }
}
