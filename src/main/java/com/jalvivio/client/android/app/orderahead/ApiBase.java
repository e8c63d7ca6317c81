/*
 * Holds the order-takeout REST settings and endpoint strings in one place. The base URL, version
 * path and API key are read once when the class loads, from a string resource, GeneralStringKeys
 * and MiscKeys; every other member is a constant. Constants ending in _TAG are plain request
 * identifiers, while the rest are path fragments. For example, concatenating RESTAURANTS, an id
 * and MENU_URL gives "/restaurants/<id>/menu".
 */
package com.jalvivio.client.android.app.orderahead;

import com.jalvivio.client.android.app.BaseAndroidApp;

import dv.GeneralStringKeys;

import app.keys.MiscKeys;

public class ApiBase {

    /**
     * Read through the application context during class initialization, so the first use of
     * ApiBase needs BaseAndroidApp.getAppContext() to return a context; an exception here fails
     * the initialization of the whole class.
     */
    public static String APP_ORDER_TAKEOUT_BASE_URL = BaseAndroidApp.getAppContext().getString(R.string.order_takeout_base_api_url);

    //For order takeout
    public static String getRestUrl() {
        return APP_ORDER_TAKEOUT_BASE_URL;
    }

    /**
     * Taken once from GeneralStringKeys.restVersionPath() at class load. The public non-final field can still be
     * reassigned later.
     */
    public static String APP_REST_VERSION = GeneralStringKeys.restVersionPath();

    /**
     * Like getRestUrl, reads the public field at call time.
     */
    public static String getRestVersion() {
        return APP_REST_VERSION;
    }

    /**
     * Set once from MiscKeys.appApiKey() at class load; there is no getter, so callers read the field.
     */
    public static String APP_API_KEY = MiscKeys.appApiKey();

    /**
     * Pairs a request tag with its endpoint path; the same tag-plus-path pattern repeats below.
     */
    public static final String GET_LOYALTY_SCHEMES_TAG = "get_loyalty_schemes_tag";
    public static final String LOYALTY_SCHEMES = "/loyaltyschemes";

    /**
     * GET_RESTAURANTS_URL has no trailing slash, unlike RESTAURANTS further down, which takes an
     * id after it.
     */
    public static final String GET_NEARBY_RESTAURANTS_TAG = "get_nearby_restaurants";
    public static final String GET_NEARBY_RESTAURANTS_URL = "/restaurants/near";
    public static final String GET_RESTAURANTS_TAG = "get_restaurants";
    public static final String GET_RESTAURANTS_URL = "/restaurants";

    //get store
    public static final String GET_RESTAURANTS_BY_REF_TAG = "restaurants_byref";
    /**
     * Ends with a slash so that a reference can follow directly, as in RESTAURANT_BY_REF + ref.
     */
    public static final String RESTAURANT_BY_REF = "/restaurants/byref/";
    public static final String GET_RESTAURANTS_BY_ID_TAG = "get_restaurants_by_id_tag";
    /**
     * Separate tags for the favorite variants of these lookups, so each use carries its own
     * identifier.
     */
    public static final String GET_RESTAURANTS_BY_ID_TAG_FOR_FAV = "get_restaurants_by_id_tag_for_fav";
    public static final String STORES_BY_CODE_NUMBER_CODE = "get_store_code_order_tag";
    public static final String STORES_BY_CODE_NUMBER_CODE_FOR_FAVORITE = "get_store_code_order_tag_for_favorite";
    public static final String RESTAURANTS = "/restaurants/";

    /**
     * These three have no _TAG suffix but are short identifiers, not paths.
     */
    public static final String POST_GET_OR_CREATE = "get_or_create";
    public static final String POST_PRODUCT_TO_BASKET = "product_to_basket";
    public static final String POST_SUBMIT_BASKET = "submit_basket";

    /**
     * Same value as USERS_GET_OR_CREATE_URL below.
     */
    public static final String USER_GET_OR_CREATE = "/users/getorcreate";
    public static final String GET_MENU_TAG = "get_menu";
    public static final String GET_MODIFIERS_TAG = "get_modifiers";

    public static final String USER_GET_OR_CREATE_TAG = "user_get_or_create";
    public static final String USERS_GET_OR_CREATE_URL = "/users/getorcreate";
    public static final String USERS = "/users/";
    /**
     * Takes a basket id next: BASKETS + id + VALIDATE gives "/baskets/<id>/validate".
     */
    public static final String BASKETS = "/baskets/";
    public static final String POST_CREATE_BASKET_TAG = "post_create_basket_tag";
    public static final String POST_CREATE_FROM_ORDER_TAG = "post_create_from_order_tag";
    public static final String GET_BASKET_LIST_TAG = "get_basket_list_tag";
    public static final String BASKETS_CREATE_URL = "/baskets/create";
    public static final String POST_EDIT_ORDER_TAG = "post_edit_order_tag";
    public static final String POST_CANCEL_ORDER_TAG = "post_cancel_order_tag";
    public static final String DELETE_BASKET_TAG = "delete_basket_tag";
    public static final String DELETE_BASKET_ITEM_TAG = "delete_basket_item_tag";
    public static final String USER_DELIVERY_ADDRESSES_URL = "/userdeliveryaddresses";
    public static final String GET_USER_DELIVERY_ADDRESSES_TAG = "get_user_delivery_addresses_tag";

    /**
     * Same value as SUBMIT further down.
     */
    public static final String SUBMIT_URL = "/submit";
    public static final String BASKET_VALIDATE_TAG = "basket_validate_tag";
    public static final String BASKET_TRANSFER_TAG = "basket_transfer_tag";

    public static final String BASKET_CREATE_FROM_FAVORITE_TAG = "basket_create_from_favorite_tag";
    public static final String ADD_PRODUCT_TO_BASKET_TAG = "add_product_to_basket_tag";
    public static final String GET_CONTACT_DETAILS_TAG = "get_contact_details_tag";
    public static final String CONTACT_DETAILS = "/contactdetails";
    public static final String GET_PAYMENT_OPTION_LIST_TAG = "get_payment_option_list_tag";
    public static final String PUT_ADD_DELIVERY_MODE_TAG = "put_add_delivery_mode_tag";
    public static final String PUT_ADD_DELIVERY_ADDRESS_TAG = "put_add_delivery_address_tag";
    public static final String GET_DELIVERY_ADDRESS_TAG = "get_delivery_address_tag";
    public static final String PUT_APPLY_COUPON_TAG = "put_apply_coupon_tag";
    public static final String PUT_APPLY_REWARDS_TAG = "put_apply_rewards_tag";
    public static final String DELETE_COUPON_TAG = "delete_coupon_tag";
    public static final String PUT_UPDATE_BASKET_TAG = "put_update_basket_tag";
    public static final String PUT_ORDER_DELIVERY_TIME_WANTED_TAG = "put_order_delivery_time_wanted_tag";
    public static final String GET_STORE_BUSINESS_HOURS_TAG = "get_store_business_hours_tag";
    public static final String GET_UPSELL_LIST_TAG = "get_suggest_list_tag";
    public static final String POST_UPSELL_LIST_TAG = "post_suggest_list_tag";
    public static final String GET_RECENT_ORDER_LIST_TAG = "get_recent_order_list_tag";
    public static final String GET_ORDER_DETAILS_TAG = "get_order_details_tag";
    public static final String POST_SUBMIT_FEEDBACK_TAG = "post_submit_feedback_tag";

    public static final String BILLINGS_SCHEMES = "/billingschemes/";
    public static final String BILLINGS_SCHEMES_TAG = "billings_schemes_tag";

    public static final String TIME_WANTED_URL = "/timewanted";
    public static final String DELIVERY_ADDRESS_URL = "/deliveryaddress";
    public static final String DISPATCH_ADDRESS_URL = "/dispatchaddress";
    public static final String PUT_ADD_DISPATCH_ADDRESS_TAG = "put_add_dispatch_address_tag";
    public static final String GET_DISPATCH_ADDRESS_TAG = "get_dispatch_address_tag";
    public static final String COUPON_URL = "/coupon";
    public static final String PUT_VEHICLE_INFO_TAG = "put_vehicle_info_tag";
    public static final String SUBMIT_BASKET_TAG = "submit_basket_tag";
    public static final String SUBMIT_BASKET_MULTIPLE_TAG = "submit_basket_multiple_tag";
    public static final String CUSTOM_FIELDS_URL = "/customfields";
    /**
     * FAVES and FAVORITE_ITEM_NAME hold the same path.
     */
    public static final String FAVES = "/faves";
    public static final String FAVE_LOCATIONS = "/favelocations";
    public static final String GET_FAVORITE_STORE_LIST_TAG = "get_favorite_store_list_tag";
    public static final String GET_FAVE_LOCATION_STORE_TAG = "get_favorite_location_tag";
    /**
     * Has no leading slash, unlike most paths here; BASKETS ends with one, so BASKETS +
     * CREATE_FROM_ORDER_URL gives "/baskets/createfromorder".
     */
    public static final String CREATE_FROM_ORDER_URL = "createfromorder";
    public static final String RECENT_ORDER_LIST = "/recentorders";
    public static final String CREATE_FROM_FAVE = "/createfromfave";
    public static final String VALIDATE = "/validate";
    public static final String FAVORITE_ITEM_NAME = "/faves";
    public static final String POST_FAVORITE_ITEM_NAME = "post_favorite_item_name_tag";
    public static final String POST_CREATE_FAVORITE_STORE_TAG = "post_create_favorite_store_tag";
    public static final String DELETE_FAVORITE_STORE_TAG = "delete_favorite_store_tag";
    public static final String DELETE_FAVORITE_SELECTION_TAG = "delete_favorite_selection_tag";
    public static final String TIP_URL = "/tip";
    public static final String FEEDBACK_URL = "/feedback";
    public static final String UPSELL_lIST = "/upsell";
    public static final String CANCEL_OREDR_lIST = "/cancel";
    public static final String DELIVERY_STATUS = "/deliverystatus";
    public static final String GET_ORDER_DISPATCH_STATUS_DETAILS_TAG = "get_order_dispatch_status_details_tag";

    /**
     * Path roots that end in a slash take an id next, as in ORDERS + id + DELIVERY_STATUS, which
     * gives "/orders/<id>/deliverystatus".
     */
    public static final String ORDERS = "/orders/";
    public static final String DELIVERY_MODE_URL = "/deliverymode";
    public static final String TRANSFER_URL = "/transfer";
    public static final String BILLING_ACCOUNTS = "/billingaccounts/";
    public static final String LOYALTY_REWARDS = "/loyaltyrewards/";
    public static final String POST_RETRIEVE_GIFT_CARD_BALANCE = "post_retrieve_gift_card_balance";
    public static final String POST_GIFT_CARD_PIN_VALIDATION_TAG = "post_gift_card_pin_validation_tag";
    /**
     * Ends with a slash so that a value can be appended directly.
     */
    public static final String RETRIEVE_BALANCE = "/retrievebalance/";

    public static final String PRODUCTS = "/products/";
    public static final String PRODUCTS_URL = "/products";

    /**
     * Complete paths that need no id; the by-ref variant below is complete too.
     */
    public static final String LOYALTY_REWARDS_QUALIFYING_URL = "/loyaltyrewards/qualifying";
    public static final String GET_REWARDS_LIST_TAG = "get_rewards_list_tag";

    public static final String MENU_URL = "/menu";
    public static final String MODIFIERS_URL = "/modifiers";

    /**
     * The two halves of a query string: RESTAURANTS + id + CALENDARS_FROM + from +
     * CALENDARS_TO_URL + to gives "/restaurants/<id>/calendars?from=<from>&to=<to>".
     */
    public static final String CALENDARS_FROM = "/calendars?from=";
    public static final String CALENDARS_TO_URL = "&to=";

    public static final String EDIT_OREDR_lIST = "/edit";
    public static final String MULTIPLE_PAYMENTS = "/multiplepayments";
    public static final String BIN_VALIDATION_URL = "/binvalidation";
    public static final String SUBMIT = "/submit";
    public static final String LOYALTY_REWARDS_BY_REF_URL= "/loyaltyrewards/byref";
    public static final String DELETE_SELECTED_REWARDS_TAG = "delete_selected_rewards_tag";
    public static final String DELETE_BILLING_ACCOUNT_TAG = "delete_billing_account_tag";
    public static final String ADD_TIP_TAG = "add_tip_tag";
    public static final String DELETE_ORDER_DELIVERY_TIME_ASAP_TAG = "delete_order_delivery_time_asap_tag";



}
