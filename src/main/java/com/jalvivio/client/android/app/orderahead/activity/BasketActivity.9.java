package com.jalvivio.client.android.app.orderahead.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.GroupJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Group;
import com.jalvivio.client.android.app.orderahead.api.model.Item;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.PreferencesManager;

import appkeys.AppStringKeys;

import requestkeys.RequestKeys;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servicekeys.ServiceKeys;
import org.json.JSONException;
import org.json.JSONObject;

import responsekeys.ResponseKeys;

import basketkeys.BasketKeys;

public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

    /**
     * Static, so the value is shared by every instance of this activity. The loop variable i in
     * getModifiersResponse shadows it.
     */
    static int i = 0;
    String errormessageforalert;
    boolean isFromReward = false;
    /**
     * TextView Total Value.
     */
    TextView estimatedTotalValueTextView;

    ApiService apiService;
    /**
     * Basket Data Model.
     */
    CreateBasket basket;

    BasketProduct basketProductforEDIT;
    private String selectedItemResponse = "";
    private Menu menu;
    private boolean isCouponApplied;
    private boolean isMenuAPICallforMayWeSuggestFlow = false;
    private boolean isgifavailable;
    private boolean newDesignEnabled;
    BottomSheetDialog couponBottomSheetDialog;
    public PreferencesManager preferencesManager;
    List<String> choicesList = null;
    private boolean isFromMixMatchFlow = false;
    private boolean isMenuTypeToast = false;
    private String costOverrideValue = "";
    private boolean cycSalad = false;
    /**
     * Collects the items of the upsell groups and continues checkout, or shows the
     * error message of a failed request.
     *
     * @param result in object format.
     */

    private void getUpSellListResponse(final Object result,
                                       final boolean isError){
        if (!isError) {
            final ArrayList<Item> upsellItemsList = new ArrayList<Item>();
            // An empty success body neither continues checkout nor shows anything.
            if (!TextUtils.isEmpty(result.toString())) {
                try {
                    final JSONObject objectNew = new JSONObject(result.toString());
                    final List<Group> upsellGroupsList = GroupJSON.fromJSON(objectNew);
                    if (upsellGroupsList != null && !upsellGroupsList.isEmpty()) {
                        for (Group upsellGroup : upsellGroupsList) {
                            List<Item> upsellItems = upsellGroup.getGroupItems();
                            for (Item upsellItem : upsellItems) {
                                upsellItemsList.add(upsellItem);
                            }
                        }
                    }
                    // Checkout continues even when no upsell groups came back; it then receives an
                    // empty list. Parse or checkout exceptions are only printed.
                    checkoutFunctionality(upsellItemsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("OrderApp", " Posting failed rsponse: " + result.toString());
            if (result instanceof VolleyError) {
                final VolleyError error = (VolleyError) result;
                String statusCode = String.valueOf(error.networkResponse.statusCode);
                String body = null;
                //get response body and parse with appropriate encoding
                if (error.networkResponse.data != null) {
                    try {
                        body = new String(error.networkResponse.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("OrderApp", " Posting failed body: " + body);
                // An alert appears only when the body is non-empty JSON. optString gives "" for a
                // missing message, so the alert can be blank.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject errorObject = new JSONObject(body);
                        String errorMessage = errorObject.optString("message");
                        Utils.showerroralertdialogwithoutTitle(this, errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    private void basketListRequestOD() {
        // When offline, the progress bar is not created and no request is sent; only the
        // connection alert appears.
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            // Sets the provider right before the request so the basket list goes to OPENDINING
            // whatever a previous call selected.
            ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            apiService.makeBasketListRequestOD(getBasketId());

        } else {
            Utils.showInternetConnectionAlertMsg(BasketActivity.this);
        }
    }

    /**
     * Dispatches a successful response to the handler of the request it belongs to.
     *
     * @param object in string format.
     * @param callingApi current service api from where response is received.
     */

    @Override
    public <T> void onResponse(T object, String callingApi) {
        String totalPrefix = AppStringKeys.totalPrefix();
        String logPrefix = ResponseKeys.responseLogPrefix() + callingApi;
        Log.e(logPrefix, object.toString());
        String disclaimersKey = ResponseKeys.disclaimersTag();
        // Request tags are matched by hash first, then by value.
        int index = -1;
        // Each case constant must equal String.hashCode() of the tag compared inside it, and
        // equals() then confirms the match, since different strings can share a hash. If a tag's
        // value changes, its case constant must change with it, or that response falls to default
        // and is dropped with no handler and no loader dismissal.
        switch (callingApi.hashCode()) {
            case -2030780259:
                if (callingApi.equals(ServiceKeys.upsellTag())) {
                    index = 0;
                }
                break;
            case -1751935838:
                if (callingApi.equals(AppStringKeys.applyCouponSheetTag())) {
                    index = 1;
                }
                break;
            case -1418022935:
                if (callingApi.equals(ServiceKeys.basketListTag())) {
                    index = 2;
                }
                break;
            case -1386205485:
                if (callingApi.equals(ServiceKeys.modifiersTag())) {
                    index = 3;
                }
                break;
            case -1044221541:
                if (callingApi.equals(RequestKeys.deliveryModeTag())) {
                    index = 4;
                }
                break;
            case -484409259:
                if (callingApi.equals(AppStringKeys.itemDeleteTag())) {
                    index = 5;
                }
                break;
            case -336530833:
                if (callingApi.equals(ResponseKeys.deleteRewardsTag())) {
                    index = 6;
                }
                break;
            case 7985240:
                if (callingApi.equals(RequestKeys.estimateTotalTag())) {
                    index = 7;
                }
                break;
            case 71096132:
                if (callingApi.equals(ResponseKeys.applyCouponTag())) {
                    index = 8;
                }
                break;
            case 128412437:
                if (callingApi.equals(ResponseKeys.deleteCouponTag())) {
                    index = 9;
                }
                break;
            case 227861555:
                if (callingApi.equals(ResponseKeys.removeItemTag())) {
                    index = 10;
                }
                break;
            case 509464434:
                if (callingApi.equals(RequestKeys.deliveryTimeSetTag())) {
                    index = 11;
                }
                break;
            case 593414386:
                if (callingApi.equals(RequestKeys.basketReloadTag())) {
                    index = 12;
                }
                break;
            case 712054654:
                if (callingApi.equals(ServiceKeys.applyRewardsTag())) {
                    index = 13;
                }
                break;
            case 854658804:
                if (callingApi.equals(ResponseKeys.basketTag())) {
                    index = 14;
                }
                break;
            case 962260080:
                if (callingApi.equals(ServiceKeys.couponFailedTag())) {
                    index = 15;
                }
                break;
            case 1154231549:
                if (callingApi.equals(ServiceKeys.rewardsListTag())) {
                    index = 16;
                }
                break;
            case 1240321738:
                if (callingApi.equals(ResponseKeys.validateTag())) {
                    index = 17;
                }
                break;
            case 1358748367:
                if (callingApi.equals(disclaimersKey)) {
                    index = 18;
                }
                break;
            case 1440193672:
                if (callingApi.equals(BasketKeys.asapTag())) {
                    index = 19;
                }
                break;
            case 1523862936:
                if (callingApi.equals(RequestKeys.basketMenuTag())) {
                    index = 20;
                }
                break;
            case 1976460456:
                if (callingApi.equals(ServiceKeys.menuTag())) {
                    index = 21;
                }
                break;
            default:
                break;
        }
        String menuResponseKey = RequestKeys.menuCacheKey();
        switch (index) {
            case 0:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                getUpSellListResponse(object, false);
                break;
            case 1:
                // The flag is set before the handler runs so the handler sees the coupon as
                // applied. The sheet is dismissed afterwards, so couponBottomSheetDialog must
                // already exist when this response arrives.
                isCouponApplied = true;
                getApplyCouponResponse(object.toString(), false);
                couponBottomSheetDialog.dismiss();
                break;
            case 2:
                getBasketListResponse(object.toString(), false);
                break;
            case 3:
                getModifiersResponse(object.toString(), false);
                break;
            case 4:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                getDeliveryModeResponse(object.toString(), false);
                break;
            case 5:
                getItemDeleteResponse(object.toString(), false);
                break;
            case 6:
                getDeleteRewardsResponse(object.toString(), false);
                break;
            case 7:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                try {
                    CreateBasket basketdata = CreateBasketJSON.fromJSON(new JSONObject(object.toString()));
                    if (basketdata != null) {
                        String formattedTotalValue;
                        // The displayed total is the prefix plus the formatted value. With a
                        // pattern such as "0.00", a total of "12.5" shows as "12.50" after the
                        // prefix.
                        DecimalFormat formatSales = new DecimalFormat(BasketKeys.totalFormatPattern());
                        formattedTotalValue = formatSales.format(Double.parseDouble(basketdata.getTotal()));
                        estimatedTotalValueTextView.setText(new StringBuilder().append(totalPrefix).append(formattedTotalValue).toString());
                    }
                } catch (JSONException jsonObj) {
                    jsonObj.printStackTrace();
                }

                break;
            case 8:
                isCouponApplied = true;
                getApplyCouponResponse(object.toString(), false);
                break;
            case 9:
                isCouponApplied = false;
                getDeleteCouponResponse(object.toString(), false);
                break;
            case 10:
                getItemDeleteResponse(object.toString(), false);
                break;
            case 11:
                getDeliveryTimeSetResponse(object.toString(), false);
                break;
            case 12:
                // The reload response itself is not parsed. It only triggers a fresh basket list
                // fetch, and no new progress bar is shown for that fetch.
                dismissProgressBar();
                // The provider is process-wide state on the ApiProvider singleton, so it is set
                // again just before each OPENDINING request.
                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                apiService.makeBasketListRequestOD(getBasketId());
                break;
            case 13:
                getApplyRewardsResponse(object.toString(), false);
                break;
            case 14:
                getBasketListResponse(object.toString(), false);
                break;
            case 15:
                isCouponApplied = false;
                // A coupon-failed tag arriving as a success still runs the coupon handler in error
                // mode and clears the applied flag.
                getApplyCouponResponse(object.toString(), true);
                break;
            case 16:
                getRewardsListResponse(object.toString(), false);
                break;
            case 17:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                validateResponse(object.toString());
                break;
            case 18:
                Log.d(RequestKeys.disclaimersLogTag(), disclaimersKey);
                getDisclaimersResponse(object.toString(), false);
                break;
            case 19:
                getDeliveryTimeAsapResponse(object.toString(), false);
                break;
            case 20:
                // The menu is cached before callBasket(), so the basket screen that follows can
                // read it.
                myPref.setStringValue(menuResponseKey, object.toString());
                callBasket();
                break;
            case 21:
                myPref.setStringValue(menuResponseKey, object.toString());
                // The same menu response either feeds the suggestion list or is parsed as the
                // menu, depending on which flow started the request.
                if (isMenuAPICallforMayWeSuggestFlow) {
                    getCateringMayWeSuggesedtList();
                } else {
                    getMenuResponse(object.toString(), false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches an error to the handler of the request it belongs to.
     *
     * @param object        in object format.
     * @param callingApi current service api from where error is received.
     */

    @Override
    public void onError(Object object, String callingApi) {
        // Runs for every error, including tags that match no case. The error preference is written
        // and the loader is dismissed before dispatch.
        preferencesManager.setStringValue(BasketKeys.errorPrefKey(), AppStringKeys.errorPrefValue());
        String logPrefix = RequestKeys.errorLogPrefix() + object.toString();
        Log.e(ServiceKeys.errorLogTag(), logPrefix);
        // Which loader to dismiss follows the same condition used to show it. Both
        // newDesignEnabled and isgifavailable must be true for the gif dialog, otherwise the
        // progress bar is used.
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            dismissProgressBar();
        }
        // Request tags are matched by hash first, then by value.
        int index = -1;
        // Same hash-then-equals rule as in onResponse. The index numbers here are counted
        // separately from the ones in onResponse, so the same tag can map to a different index in
        // each method.
        switch (callingApi.hashCode()) {
            case -1751935838:
                if (callingApi.equals(BasketKeys.applyCouponSheetTag())) {
                    index = 0;
                }
                break;
            case -1418022935:
                if (callingApi.equals(AppStringKeys.basketListTag())) {
                    index = 1;
                }
                break;
            case -1386205485:
                if (callingApi.equals(ServiceKeys.modifiersErrorTag())) {
                    index = 2;
                }
                break;
            case -1044221541:
                if (callingApi.equals(BasketKeys.deliveryModeTag())) {
                    index = 3;
                }
                break;
            case -484409259:
                if (callingApi.equals(AppStringKeys.itemDeleteErrorTag())) {
                    index = 4;
                }
                break;
            case -336530833:
                if (callingApi.equals(RequestKeys.deleteRewardsTag())) {
                    index = 5;
                }
                break;
            case 7985240:
                if (callingApi.equals(BasketKeys.estimateTotalTag())) {
                    index = 6;
                }
                break;
            case 71096132:
                if (callingApi.equals(RequestKeys.applyCouponTag())) {
                    index = 7;
                }
                break;
            case 128412437:
                if (callingApi.equals(ServiceKeys.deleteCouponTag())) {
                    index = 8;
                }
                break;
            case 227861555:
                if (callingApi.equals(RequestKeys.removeItemTag())) {
                    index = 9;
                }
                break;
            case 509464434:
                if (callingApi.equals(ServiceKeys.deliveryTimeSetTag())) {
                    index = 10;
                }
                break;
            case 593414386:
                if (callingApi.equals(ResponseKeys.basketReloadTag())) {
                    index = 11;
                }
                break;
            case 712054654:
                if (callingApi.equals(RequestKeys.applyRewardsTag())) {
                    index = 12;
                }
                break;
            case 854658804:
                if (callingApi.equals(BasketKeys.basketTag())) {
                    index = 13;
                }
                break;
            case 962260080:
                if (callingApi.equals(BasketKeys.couponFailedTag())) {
                    index = 14;
                }
                break;
            case 1154231549:
                if (callingApi.equals(RequestKeys.rewardsListTag())) {
                    index = 15;
                }
                break;
            case 1240321738:
                if (callingApi.equals(BasketKeys.validateTag())) {
                    index = 16;
                }
                break;
            case 1358748367:
                if (callingApi.equals(RequestKeys.disclaimersTag())) {
                    index = 17;
                }
                break;
            case 1440193672:
                if (callingApi.equals(BasketKeys.asapErrorTag())) {
                    index = 18;
                }
                break;
            case 1523862936:
                if (callingApi.equals(ServiceKeys.basketMenuTag())) {
                    index = 19;
                }
                break;
            case 1976460456:
                if (callingApi.equals(BasketKeys.menuTag())) {
                    index = 20;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                getApplyCouponResponse(object.toString(), true);
                break;
            case 1:
                getBasketListResponse(object.toString(), true);
                break;
            case 2:
                Utils.showerroralertdialog(this, validateerrormessage(object));
                break;
            case 3:
                getDeliveryModeResponse(object.toString(), true);
                break;
            case 13:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
            case 4:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
            case 14:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
                break;
            case 5:
                getDeleteRewardsResponse(object.toString(), true);
                break;
            case 6:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                break;
            case 7:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
            case 11:
                dismissProgressBar();
                Utils.showerroralertdialog(this, validateerrormessage(object));
                break;
            case 8:
                getApplyCouponResponse(object.toString(), true);
                break;
            case 9:
                getItemDeleteResponse(object.toString(), true);
                break;
            case 10:
                getDeliveryTimeSetResponse(object.toString(), true);
                break;
            case 12:
                getApplyRewardsResponse(object.toString(), true);
                break;
            case 15:
                getRewardsListResponse(object.toString(), true);
                break;
            case 16:
                // Clears the reward flag so a failed validation does not carry the reward state
                // into the next attempt.
                if (isFromReward) isFromReward = false;
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
                break;
            case 17:
                getDisclaimersResponse(object.toString(), true);
                break;
            case 18:
                getDeliveryTimeAsapResponse(object.toString(), true);
                break;
            case 19:
                // A failed basket-menu request still loads the basket, just without a freshly
                // cached menu.
                callBasket();
                break;
            case 20:
                getMenuResponse(object.toString(), true);
                break;
            default:
                break;

        }
    }

    /**
     * Returns the message field of a JSON error body. If the body does not parse or lacks the
     * field, the value from the last successful parse is returned, or null if none has parsed yet.
     */
    private String validateerrormessage(Object object) {
        String responseString = object.toString();
        JSONObject serverResponse;
        try {
            serverResponse = new JSONObject(responseString);
            errormessageforalert = serverResponse.getString(ResponseKeys.errorMessageField());
        } catch (JSONException j) {
            j.printStackTrace();
        }
        return errormessageforalert;
    }

    private String findOptionsIds(List<Choice> choiceList) {
        List<String> optionsTemp = new ArrayList<String>();
        for (Choice choice : choiceList) {
            optionsTemp.add(String.valueOf(choice.getOptionId()));
        }

        return TextUtils.join(BasketKeys.optionSeparator(), optionsTemp);
    }

    private void getModifiersResponse(String result, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                // The raw modifiers response is saved and kept in selectedItemResponse before the
                // menu scan, so getSelectedModifierDatas can read it.
                saveSelectedItem(result);
                choicesList = new ArrayList<String>();
                // basketProductforEDIT must already hold the product being edited when this
                // response arrives. Its choices and product id drive the rest of this handler.
                String optionsIds = findOptionsIds(basketProductforEDIT.getChoices());
                // The split uses a literal comma, so BasketKeys.optionSeparator() must be "," for
                // the ids to come back one per entry. A product with no choices joins to an empty
                // string, and TextUtils.split returns an empty array for that, leaving choicesList
                // empty.
                String[] optionsArr = TextUtils.split(optionsIds, ",");
                choicesList.addAll(Arrays.asList(optionsArr));
                selectedItemResponse = result;
                // Reads the literal key "menu_response". A menu is only found if responses were
                // cached under that same key at the menu and basket-menu success paths; otherwise
                // the metadata scan is skipped.
                String menu = myPref.getStringValue("menu_response");
                if (!TextUtils.isEmpty(menu)) {
                    try {
                        final JSONObject menuResponse = new JSONObject(menu);
                        this.menu = MenuJSON.fromJSON(menuResponse, "mobile-app");
                    } catch (JSONException e) {
                        // A cached menu that is not valid JSON throws out of this handler. The try
                        // around getSelectedModifierDatas below does not cover it.
                        throw new RuntimeException(e);
                    }
                    if (this.menu != null && !this.menu.getCategories().isEmpty()) {
                        // The mix-match and salad flags are reset here so a previous product's
                        // result does not leak into this one.
                        isFromMixMatchFlow = false;
                        List<Category> categories = this.menu.getCategories();
                        List<Product> products = new ArrayList<Product>();
                        List<Object> definitionlists = new ArrayList<Object>();
                        cycSalad = false;
                        for (int i = 0; i < categories.size(); i++) {
                            for (int p = 0; p < categories.get(i).getProducts().size(); p++) {
                                Product productie = categories.get(i).getProducts().get(p);
                                if(productie!=null && productie.getId() == basketProductforEDIT.getProductId()){
                                    // Taken from every product whose id matches, so the last
                                    // matching product across all categories sets
                                    // costOverrideValue.
                                    costOverrideValue = productie.getCostoverridelabel();
                                }
                                if (productie != null && productie.getId() == basketProductforEDIT.getProductId()) {
                                    if (productie.getMetadata() != null && !productie.getMetadata().isEmpty()) {
                                        for (int j = 0; j < productie.getMetadata().size(); j++) {
                                            MetaData metaData = productie.getMetadata().get(j);
                                            // Metadata precedence: a mix_match entry with value
                                            // "1" or "true" (any case) wins and ends every loop.
                                            // Otherwise a "menu-type" of "toast" or a
                                            // "CYOSaladApp" of "True" sets the toast flag.
                                            // isMenuTypeToast is not reset before the scan, so it
                                            // keeps its previous value when no entry sets it.
                                            if (metaData.getKey().equalsIgnoreCase("mix_match")
                                                    && (metaData.getValue().equalsIgnoreCase("1") || metaData.getValue().equalsIgnoreCase("true"))) {
                                                isFromMixMatchFlow = true;
                                                isMenuTypeToast = false;
                                                break;
                                            } else if (metaData.getKey().equalsIgnoreCase("menu-type")
                                                    && metaData.getValue().equalsIgnoreCase("toast")) {
                                                isMenuTypeToast = true;
                                                isFromMixMatchFlow = false;
                                            } else if (metaData.getKey().equalsIgnoreCase("CYOSaladApp")
                                                    && metaData.getValue().equalsIgnoreCase("True")) {
                                                isMenuTypeToast = true;
                                                isFromMixMatchFlow = false;
                                                cycSalad = true;
                                            }
                                        }
                                    }
                                }
                                // Only the mix-match result stops the product and category loops.
                                // Toast or salad matches keep scanning, and a later matching
                                // product can change the flags again.
                                if (isFromMixMatchFlow) break;
                            }
                            if (isFromMixMatchFlow) break;
                        }
                    }
                }
                // A failure while building the modifier data only dismisses the progress bar and
                // prints the error; the screen stays open.
                try {
                    getSelectedModifierDatas();
                } catch (Exception e) {
                    dismissProgressBar();
                    e.printStackTrace();
                }
            }
        } else {
            // The server's error body is not shown here, only the generic error text.
            dismissProgressBar();
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.error_text));
        }
    }
}
