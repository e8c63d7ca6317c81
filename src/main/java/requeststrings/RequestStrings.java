/*
 * Path pieces, query parameter names and request tags for the web API; each accessor returns one
 * fixed literal. Path prefixes begin and end with a slash, and suffixes begin with one. A prefix,
 * an identifier and a suffix therefore join into a path with no extra separator.
 */
package requeststrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class RequestStrings {
    private RequestStrings() {
    }

    public static String getAddDeliveryAddressPathSuffix() {
        return "/deliveryaddress";
    }

    public static String getAddDeliveryAddressTag() {
        return "put_add_delivery_address_tag";
    }

    public static String getAddTipTag() {
        return "add_tip_tag";
    }

    /**
     * Many of the KeyParam accessors here return the same "key" parameter name; they are separate
     * methods, so editing one leaves the rest unchanged.
     */
    public static String getBasketListKeyParam() {
        return "key";
    }

    public static String getBasketSubmitKeyParam() {
        return "key";
    }

    public static String getBillingSchemesPathSuffix() {
        return "/billingschemes";
    }

    public static String getContactDetailsKeyParam() {
        return "key";
    }

    public static String getCreateBasketQuantityField() {
        return "authtoken";
    }

    public static String getCreateBasketTag() {
        return "post_create_basket_tag";
    }

    /**
     * The trailing slash lets the caller append a user identifier directly, so "/users/" + "abc"
     * gives "/users/abc".
     */
    public static String getDeliveryAddressListPathPrefix() {
        return "/users/";
    }

    public static String getDeliveryAsapPathSuffix() {
        return "/timewanted";
    }

    /**
     * A basket id and a suffix append cleanly: "/baskets/" + "b1" + "/timewanted" gives
     * "/baskets/b1/timewanted".
     */
    public static String getDeliveryTimePathPrefix() {
        return "/baskets/";
    }

    public static String getFavoriteStoreListKeyParam() {
        return "key";
    }

    /**
     * Joined with getDeliveryAddressListPathPrefix's value and an id: "/users/" + "abc" + "/faves"
     * gives "/users/abc/faves".
     */
    public static String getFavoriteStoreListPathSuffix() {
        return "/faves";
    }

    public static String getFeedbackKeyParam() {
        return "key";
    }

    public static String getGiftCardBalanceKeyParam() {
        return "key";
    }

    public static String getListRewardsKeyParam() {
        return "key";
    }

    public static String getListRewardsPathPrefix() {
        return "/users/";
    }

    public static String getLoyaltyRewardsKeyParam() {
        return "key";
    }

    public static String getModifiersPathSuffix() {
        return "/modifiers";
    }

    /**
     * The trailing space separates the method word from what follows, e.g. "POST /baskets".
     */
    public static String getPostLogPrefix() {
        return "POST ";
    }

    public static String getRecentOrderPathSuffix() {
        return "/recentorders";
    }

    public static String getStoreCodeMerchantParam() {
        return "merchantId";
    }

    public static String getStoreCodeParam() {
        // The dot is part of the single parameter name; no code here splits on it.
        return "storeIdentity.code";
    }

    public static String getStoreCodeTag() {
        return "get_store_code_order_tag";
    }

    public static String getStoreNumberKeyParam() {
        return "key";
    }

    public static String getVehicleInfoKeyParam() {
        return "key";
    }
}
