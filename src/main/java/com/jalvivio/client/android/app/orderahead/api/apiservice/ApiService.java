package com.jalvivio.client.android.app.orderahead.api.apiservice;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.AddOdOrderItems;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The order-ahead request layer the screens use: every request of orderahead.ApiService plus the
 * ones below. Only the Olo-style API is served, so the catering (MM) and Open Dining calls go to
 * its paths too, under the tags their screens dispatch on. Each method returns true once the
 * request is queued and false when the URL could not be built.
 */
public class ApiService extends com.jalvivio.client.android.app.orderahead.ApiService {

    public ApiService(Context context, NetworkListener nListener, String tagName) {
        super(context, nListener, tagName);
    }

    public ApiService(Context context, String tagName) {
        super(context, tagName);
    }

    /**
     * Form parameters for the next String POST, PUT and DELETE requests.
     */
    public void setParams(Map<String, String> params) {
        setParams(params == null ? null : new HashMap<String, String>(params));
    }

    private String url(String path, Map<String, String> query) throws Exception {
        return buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + path, query);
    }

    private Map<String, String> keyQuery(String key) {
        Map<String, String> query = new HashMap<String, String>();
        query.put("key", key);
        return query;
    }

    private JSONObject toJSON(Object model) throws Exception {
        return new JSONObject(new Gson().toJson(model));
    }

    /**
     * PUT /baskets/{basketId}/products/{productId} with the API key.
     */
    public boolean makeUpdateBasketRequest(String basketId, String productId, JSONObject params) {
        return makeUpdateBasketRequest(ApiBase.APP_API_KEY, basketId, productId, params);
    }

    /**
     * PUT /baskets/{basketId} with the whole catering order, as its callers change it (an item
     * added or removed, a tip, new details); the reply is the order priced again.
     */
    public boolean makeDeleteItemFromBasketRequest(String basketId, JSONObject order) {
        try {
            makeJSONObjectPutRequest(url("/baskets/" + basketId, keyQuery(ApiBase.APP_API_KEY)), order, "delete_basket_item_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /baskets/{basketId}.
     */
    public boolean makeBasketListRequestOD(String basketId) {
        try {
            makeStringGetRequest(url("/baskets/" + basketId, keyQuery(ApiBase.APP_API_KEY)), "post_orders_list_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * PUT /baskets/{basketId}/deliverymode with the form field deliverymode=orderType. The date,
     * time and table fields have no counterpart there and are not sent.
     */
    public boolean makeOrderTypeUpdateOD(String basketId, String orderType, String orderDate, String orderTime, String tableNumber) {
        try {
            HashMap<String, String> form = new HashMap<String, String>();
            form.put("deliverymode", orderType);
            setParams(form);
            makeStringPutRequest(url("/baskets/" + basketId + "/deliverymode", keyQuery(ApiBase.APP_API_KEY)), "put_add_delivery_mode_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * POST /baskets/{basketId}/products with the item as JSON.
     */
    public boolean addItemToExistingOpenDiningOrder(AddOdOrderItems item, String basketId) {
        try {
            makeJSONObjectPostRequest(url("/baskets/" + basketId + "/products", keyQuery(ApiBase.APP_API_KEY)), toJSON(item), "add_item_to_existing_order_open_dining_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * POST /baskets/create with {vendorid, deliverymode}; the response's "id" is the basket.
     */
    public boolean createEmptyOrderInOpenDining(String vendorId, String orderType) {
        try {
            JSONObject body = new JSONObject();
            body.put("vendorid", vendorId);
            body.put("deliverymode", orderType);
            makeJSONObjectPostRequest(url("/baskets/create", keyQuery(ApiBase.APP_API_KEY)), body, "create_open_dining_order", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * PUT /baskets/{basketId}/coupon with the form field couponcode.
     */
    public boolean addCouponToOpenDiningOrder(String basketId, String couponCode) {
        try {
            HashMap<String, String> form = new HashMap<String, String>();
            form.put("couponcode", couponCode);
            setParams(form);
            makeStringPutRequest(url("/baskets/" + basketId + "/coupon", keyQuery(ApiBase.APP_API_KEY)), "add_coupons_to_order_open_dining_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * DELETE /baskets/{basketId}/coupon (a basket holds one coupon, so the id is not sent).
     */
    public boolean removeCouponToOpenDiningOrder(String basketId, String couponId) {
        try {
            makeStringDeleteRequest(url("/baskets/" + basketId + "/coupon", keyQuery(ApiBase.APP_API_KEY)), "delete_coupon_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * DELETE /baskets/{basketId}/products/{receiptItemId}.
     */
    public boolean makeDeleteItemOpenDining(String basketId, String receiptItemId) {
        try {
            makeStringDeleteRequest(url("/baskets/" + basketId + "/products/" + receiptItemId, keyQuery(ApiBase.APP_API_KEY)), "delete_basket_item_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * POST /users/{token}/userdeliveryaddresses with the address as JSON in the Olo field names.
     */
    public boolean makeAddAddressOpenDining(ODAddress address, String token) {
        try {
            JSONObject body = new JSONObject();
            body.put("streetaddress", address.getAddress());
            body.put("building", address.getAddress_line_2());
            body.put("zipcode", address.getZip());
            body.put("specialinstructions", address.getSpecial_instructions());
            makeJSONObjectPostRequest(url("/users/" + token + "/userdeliveryaddresses", keyQuery(ApiBase.APP_API_KEY)), body, "add_od_address_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * DELETE /users/{token}/userdeliveryaddresses/{addressId}.
     */
    public boolean makeDeleteAddressOpenDining(String addressId, String token) {
        try {
            makeStringDeleteRequest(url("/users/" + token + "/userdeliveryaddresses/" + addressId, keyQuery(ApiBase.APP_API_KEY)), "delete_od_address_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /users/{token}/userdeliveryaddresses; api.json.ODAddressJSON reads the answer.
     */
    public boolean makeGetAccountInfoOpenDining(String email, String token) {
        try {
            makeStringGetRequest(url("/users/" + token + "/userdeliveryaddresses", keyQuery(ApiBase.APP_API_KEY)), "get_od_account_info_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /orders/{orderId}.
     */
    public boolean makeGetOrderDetilsListOD(String basketId, String orderId) {
        try {
            makeStringGetRequest(url("/orders/" + orderId, keyQuery(ApiBase.APP_API_KEY)), "get_basket_list_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * POST /baskets/{basketId}/submit with the contact, payment and delivery fields; the
     * response's "id" is the order.
     */
    public boolean postBasketSubmitMultipleRequestOD(String basketId, String clientId, String orderType, String firstName,
                                                     String lastName, String phone, String email, String paymentType,
                                                     String orderDate, String orderTime, String deliveryAddress,
                                                     String deliveryAddressLine, String deliveryZipCode) {
        try {
            JSONObject body = new JSONObject();
            body.put("clientid", clientId);
            body.put("deliverymode", orderType);
            body.put("firstname", firstName);
            body.put("lastname", lastName);
            body.put("contactnumber", phone);
            body.put("emailaddress", email);
            body.put("billingmethod", paymentType);
            body.put("orderdate", orderDate);
            body.put("ordertime", orderTime);
            body.put("streetaddress", deliveryAddress);
            body.put("building", deliveryAddressLine);
            body.put("zipcode", deliveryZipCode);
            makeJSONObjectPostRequest(url("/baskets/" + basketId + "/submit", keyQuery(ApiBase.APP_API_KEY)), body, "create_open_dining_order", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /restaurants/{restaurantId}/disclaimers.
     */
    public boolean getDisclaimersList(String key, String restaurantId) {
        try {
            makeStringGetRequest(url("/restaurants/" + restaurantId + "/disclaimers", keyQuery(key)), "get_disclaimers");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /restaurants/{restaurantId}/menu, answered under the basket screen's own tag.
     */
    public boolean getMenuForRestaurantInBasket(String key, String restaurantId) {
        try {
            makeStringGetRequest(url("/restaurants/" + restaurantId + "/menu", keyQuery(key)), "get_menu_basket_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /products/{productId}/modifiers.
     */
    public boolean getModifiersForProductOenDining(String key, String productId) {
        try {
            makeStringGetRequest(url("/products/" + productId + "/modifiers", keyQuery(key)), "get_modifiers");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /restaurants, answered under the tag of the all-stores list.
     */
    public boolean makeAllStoresRestaurantList(String key) {
        try {
            makeStringGetRequest(url("/restaurants", keyQuery(key)), "get_new_all_restaurants");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * DELETE /users/{authToken}/userdeliveryaddresses/{addressId}.
     */
    public boolean deleteDeliveryAddressRequest(String authToken, String addressId) {
        try {
            makeStringDeleteRequest(url("/users/" + authToken + "/userdeliveryaddresses/" + addressId, keyQuery(ApiBase.APP_API_KEY)), "delete_user_delivery_address_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET {order-ahead base}/maps/api/geocode/json?address=..., the loopback server's geocoding
     * (results[].geometry.location.lat/lng).
     */
    public boolean makeGeoCodeGetRequest(String addressQuery) {
        try {
            Map<String, String> query = new HashMap<String, String>();
            query.put("address", addressQuery);
            makeStringGetRequest(buildSanitizedRequest(ApiBase.getRestUrl() + "/maps/api/geocode/json", query), "get_request_and_response_of_geocode_api");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GET /restaurants/near?lat=..&long=.. (answer: {"restaurants": [...]}).
     */
    public boolean makeDeliveringToGetRequest(String latitude, String longitude) {
        try {
            Map<String, String> query = keyQuery(ApiBase.APP_API_KEY);
            query.put("lat", latitude);
            query.put("long", longitude);
            makeStringGetRequest(url("/restaurants/near", query), "get_request_and_response_of_Delivering_api");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * POST /restaurants/{vendorId}/checkdeliverycoverage with {handoffmode, street, city, zipcode,
     * timewantedmode}; a null "message" in the answer means the address is covered.
     */
    public boolean postCheckDeliveryCoverageRequest(String vendorId, JSONObject address) {
        try {
            makeJSONObjectPostRequest(url("/restaurants/" + vendorId + "/checkdeliverycoverage", keyQuery(ApiBase.APP_API_KEY)), address, "post_check_delivery_coverage_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
