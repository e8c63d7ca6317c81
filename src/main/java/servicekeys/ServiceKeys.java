/*
 * Request tags and a log tag for basket, menu, reward and coupon calls; each accessor returns one
 * literal. Some values appear twice in this class and again in other key classes. Code that
 * compares by text treats those as one tag.
 */
package servicekeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ServiceKeys {
    private ServiceKeys() {
    }

    public static String upsellTag() {
        return "get_suggest_list_tag";
    }

    public static String basketListTag() {
        return "get_basket_list_tag";
    }

    /**
     * modifiersTag and modifiersErrorTag return identical text, so a caller cannot tell them apart
     * by value.
     */
    public static String modifiersTag() {
        return "get_modifiers";
    }

    public static String applyRewardsTag() {
        return "put_apply_rewards_tag";
    }

    /**
     * Coupon-removal tag, distinct from the deleteCouponTag value.
     */
    public static String couponFailedTag() {
        return "remove_coupons_from_order_open_dining_tag";
    }

    public static String rewardsListTag() {
        return "get_rewards_list_tag";
    }

    /**
     * "get_menu" is a prefix of basketMenuTag's "get_menu_basket_tag", so an exact equals check
     * separates them but a startsWith check on "get_menu" matches both.
     */
    public static String menuTag() {
        return "get_menu";
    }

    public static String errorLogTag() {
        return "BasketActivity";
    }

    public static String modifiersErrorTag() {
        return "get_modifiers";
    }

    public static String deleteCouponTag() {
        return "delete_coupon_tag";
    }

    public static String deliveryTimeSetTag() {
        return "put_order_delivery_time_wanted_tag";
    }

    public static String basketMenuTag() {
        return "get_menu_basket_tag";
    }
}
