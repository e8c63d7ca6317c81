/*
 * Path prefixes, parameter names, tags and a message for service calls, each returned as a fixed
 * literal. Prefixes end with a slash, so an identifier follows directly, and the suffix begins
 * with one.
 */
package servicestrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ServiceStrings {
    private ServiceStrings() {
    }

    /**
     * The trailing slash lets a basket id follow, so "/baskets/" + "b1" gives "/baskets/b1".
     */
    public static String getBasketSubmitPathPrefix() {
        return "/baskets/";
    }

    public static String getBasketSubmitTag() {
        return "submit_basket_tag";
    }

    public static String getCacheNotFoundMessage() {
        return "Cache entry not found";
    }

    public static String getCreateBasketIdField() {
        return "vendorid";
    }

    public static String getDeleteBillingAccountPathPrefix() {
        return "/users/";
    }

    /**
     * The leading slash appends to an existing path, so "/x" + "/edit" gives "/x/edit".
     */
    public static String getEditItemPathSuffix() {
        return "/edit";
    }

    public static String getFavoriteStoreListPathPrefix() {
        return "/users/";
    }

    public static String getGiftCardBalancePathPrefix() {
        return "/baskets/";
    }

    public static String getListRewardsDispatchParam() {
        return "dispatchaddress";
    }

    /**
     * Same tag as RequestKeys.rewardsListTag and servicekeys.ServiceKeys.rewardsListTag.
     */
    public static String getListRewardsTag() {
        return "get_rewards_list_tag";
    }

    /**
     * Two separate parameter names: "checkrewards" here and "checkbalance" from
     * getLoyaltyRewardsFlagParam.
     */
    public static String getLoyaltyRewardsAppliedParam() {
        return "checkrewards";
    }

    public static String getLoyaltyRewardsFlagParam() {
        return "checkbalance";
    }

    public static String getLoyaltyRewardsTag() {
        return "get_loyalty_schemes_tag";
    }

    /**
     * The trailing slash lets an id follow, so "/restaurants/" + "r9" gives "/restaurants/r9".
     */
    public static String getMenuPathPrefix() {
        return "/restaurants/";
    }

    public static String getMenuTag() {
        return "get_menu";
    }

    public static String getPutLogTag() {
        return "PUT-Request";
    }

    /**
     * Same text as settings.StringTable.signUpPrimaryKey.
     */
    public static String getStoreCodeFixedParam() {
        return "authentication";
    }

    public static String getStoreNumberTag() {
        return "restaurants_byref";
    }

    public static String getSuggestItemKeyParam() {
        return "key";
    }

    public static String getVehicleInfoTag() {
        return "put_vehicle_info_tag";
    }
}
