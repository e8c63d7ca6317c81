/*
 * Request tags, a cache key and log strings for basket operations, each returned as a constant.
 * Several values equal those in responsekeys.ResponseKeys and servicekeys.ServiceKeys. A tag set
 * on a request can therefore be matched by text when its response comes back, but only while both
 * sides keep the same literal.
 */
package requestkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class RequestKeys {
    private RequestKeys() {
    }

    public static String deliveryModeTag() {
        return "put_add_delivery_mode_tag";
    }

    /**
     * Returns the same text as requeststrings.RequestStrings.getAddTipTag, so both accessors yield
     * one identical tag.
     */
    public static String estimateTotalTag() {
        return "add_tip_tag";
    }

    public static String deliveryTimeSetTag() {
        return "put_order_delivery_time_wanted_tag";
    }

    public static String basketReloadTag() {
        return "post_update_order_tag";
    }

    public static String basketMenuTag() {
        return "get_menu_basket_tag";
    }

    public static String menuCacheKey() {
        return "menu_response";
    }

    /**
     * Same text as servicekeys.ServiceKeys.errorLogTag, so log lines from both share one tag.
     */
    public static String disclaimersLogTag() {
        return "BasketActivity";
    }

    /**
     * The trailing space separates the prefix from the error text, e.g. "onError: timeout".
     */
    public static String errorLogPrefix() {
        return "onError: ";
    }

    public static String deleteRewardsTag() {
        return "delete_selected_rewards_tag";
    }

    public static String applyCouponTag() {
        return "add_coupons_to_order_open_dining_tag";
    }

    public static String removeItemTag() {
        return "delete_basket_item_tag";
    }

    public static String applyRewardsTag() {
        return "put_apply_rewards_tag";
    }

    public static String rewardsListTag() {
        return "get_rewards_list_tag";
    }

    public static String disclaimersTag() {
        return "get_disclaimers";
    }
}
