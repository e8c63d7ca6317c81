package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ModifiersJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import constants.StringTable;
import java.util.ArrayList;
import java.util.List;

import common.CommonStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import menutext.MenuStrings;

/**
 * Item screen for choosing modifiers on a menu product, reached from the menu or from the
 * may-we-suggest flow. It can add a new item to the basket or update an existing basket line. The
 * add request body is kept in jsonObjectOLO so it can be resent once a basket has been created.
 */
public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {


    ImageView slideMenuspoonImageView;
    ApiService apiService;
    HomeModifierAdapter homeModifierAdapter1;
    private Store store;
    private Restaurant restaurant;
    private ProgressDialog mProgressDialog;
    private ArrayList<OptionGroup> optionList;
    String baseImageUrl = "";
    private String backgroundImageURl;
    PreferencesManager myPref;
    private String menuName;
    private boolean isAddItemServiceRunning = false;
    private boolean isFromMayWesuggest;
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    private String menuDescription;
    private  String itemCalories;
    double itemPricee;
    private boolean isShowBasketScreen;
    private boolean isEditItemForOLO = false;
    String appMessageDescription = "";
    private boolean isEditItemForOLOReset = false;
    JSONObject jsonObjectOLO;
    boolean isCaloriesEnabled;


    public static TextView descriptionTextView;
    TextView priceAndCaloriesTextView;
    TextView tv_mediumPizzaDescriptionText;
    public static TextView slideMenuTitleTextView;
    public static TextView itemHintTextView;
    ImageView slideMenuImageView;
    boolean isgifavailable;
    Dialog gifDialog;
    String editMenuProductId;
    String resetMenuProductId;
    String specialCostOverrideLabel;
    String editProductID;
    String editProductIdForReset;
    boolean newDesignEnabled;


    /**
     * Finds the product whose id matches editMenuProductId or resetMenuProductId and fills in its
     * description, image, price and calories. On error, an alert appears only when the response
     * body is empty. A response that parses to a null menu returns before updateBackgroundImage is
     * called.
     */
    private void getMenuResponse(String response, boolean isError) {


        String ckey = MenuStrings.menuNameStripText();



        // Dismisses the same loading indicator that was shown: the progress dialog when the new
        // design is off or no gif is available, otherwise the gif dialog.
        if (!newDesignEnabled || !isgifavailable) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

        } else {
            if (gifDialog != null) {
                gifDialog.dismiss();
            }
        }

        if (isError) {
            if (response == null || response.length() <= 0) {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            }
        } else {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Menu menuObj = MenuJSON.fromJSON(jsonObject, AppStringKeys.menuParseKey());
                    if (menuObj == null) {
                        return;
                    }
                    String imagePath = menuObj.getImagePath();
                    String arrayImageName = "";

                    if (menuObj.getCategories() != null && menuObj.getCategories().size() > 0) {

                        String bddescription = StringTable.priceCaloriesSeparator();
                        String metadata = MenuStrings.imageGroupName();
                        String mkey = AppStringKeys.descriptionMetadataKey();
                        String bstype = StringTable.pricePrefix();
                        String bstoption = CommonStrings.spacer();
                        String bszero = CommonStrings.zeroValue();

                        for (Category category : menuObj.getCategories()) {
                            for (Product product : category.getProducts()) {

                                // The edit id is checked before the reset id. If both ids name the
                                // same product, the edit branch runs and the title is never set.
                                if (String.valueOf(product.getId()).equalsIgnoreCase(editMenuProductId)) {

                                    menuDescription = product.getDescription();
                                    List<MetaData> metaData = product.getMetadata();

                                    // Only the first metadata entry whose key matches the
                                    // description key is shown. A null entry is skipped, but a
                                    // null key on a non-null entry is not guarded.
                                    for (MetaData metaObj : metaData) {
                                        if (metaObj != null && metaObj.getKey().equalsIgnoreCase(mkey)) {
                                            appMessageDescription = metaObj.getValue();
                                            tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                                            tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }

                                    List<Image> images = product.getImageList();
                                    if (images != null && !images.isEmpty()) {
                                        for (Image imagesobject : images) {
                                            if (!TextUtils.isEmpty(imagesobject.getGroupName()) && imagesobject.getGroupName().equalsIgnoreCase(metadata)) {
                                                arrayImageName = imagesobject.getFileName();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(menuDescription)) {
                                            descriptionTextView.setVisibility(View.VISIBLE);
                                            descriptionTextView.setText(menuDescription);
                                        }
                                    }
                                    baseImageUrl = imagePath;
                                    // An image is used only from a group named like the image
                                    // group. Otherwise the URL is just the base path.
                                    // arrayImageName is declared outside the loops, so a filename
                                    // found for an earlier match is kept.
                                    backgroundImageURl = baseImageUrl + (!TextUtils.isEmpty(arrayImageName) ? arrayImageName : "");
                                    itemPricee = product.getCost();

                                    // Calories text depends on which values are non-zero: max only
                                    // gives "max", base only gives "base", both give "base
                                    // separator max", and neither gives "". Every non-empty form
                                    // ends with the calories label. For example, base 200 and max
                                    // 450 give "200 separator 450" plus the label.
                                    if (!product.getMaxCalories().equals(bszero) && product.getBaseCalories().equals(bszero)) {
                                        itemCalories = product.getMaxCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    } else if (product.getMaxCalories().equals(bszero) && !product.getBaseCalories().equals(bszero)) {
                                        itemCalories = product.getBaseCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    } else if (!product.getMaxCalories().equals(bszero) && !product.getBaseCalories().equals(bszero)) {
                                        itemCalories = product.getBaseCalories() + bstoption + product.getCaloriesSeparator() + bstoption + product.getMaxCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    } else {
                                        itemCalories = "";
                                    }
                                    //For Description
                                    menuDescription = product.getDescription();
                                    if (!TextUtils.isEmpty(menuDescription)) {
                                        descriptionTextView.setVisibility(View.VISIBLE);
                                        descriptionTextView.setText(menuDescription);
                                    }

                                    //For Price
                                    String temp = "";

                                    // The row is shown when there is a positive price, or when
                                    // calories are enabled and there is calories text.
                                    if (itemPricee > 0.0 || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(bszero))) {
                                        priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                                        itemHintTextView.setVisibility(View.VISIBLE);
                                        // This is a substring test on the whole calories text, not
                                        // an equality check. Any text containing the zero value
                                        // selects the price-plus-spacer form, and the calories
                                        // part is dropped.
                                        if (itemCalories.isEmpty() || itemCalories.contains(bszero)) {
                                            temp = (itemPricee > 0.0 ? (bstype + Utils.convertToTwoDecimal(itemPricee) + bstoption) : "") + (!itemCalories.contains(bszero) ? itemCalories : "");
                                        } else {
                                            // Here the price is followed by the price/calories
                                            // separator, because calories text follows it.
                                            temp = (itemPricee > 0.0 ? (bstype + Utils.convertToTwoDecimal(itemPricee) + bddescription) : "") + (!itemCalories.contains(bszero) ? itemCalories : "");
                                        }
                                        priceAndCaloriesTextView.setText(temp);
                                    } else {
                                        priceAndCaloriesTextView.setVisibility(View.GONE);
                                    }

                                    // The hint stays visible only when there is an override label
                                    // that does not contain the zero value. Otherwise it is
                                    // hidden, even though it was made visible above.
                                    if (!TextUtils.isEmpty(specialCostOverrideLabel)&&!specialCostOverrideLabel.contains(bszero)) {
                                        itemHintTextView.setText(StringTable.hintPrefix()+specialCostOverrideLabel);
                                    }
                                    else
                                    {
                                        itemHintTextView.setVisibility(View.GONE);
                                    }




                                    // This leaves only the product loop. The remaining categories
                                    // are still scanned, and a later match would overwrite these
                                    // fields.
                                    break;

                                } else if (String.valueOf(product.getId()).equalsIgnoreCase(resetMenuProductId)) {
                                    menuDescription = product.getDescription();
                                    menuName = product.getName();
                                    List<MetaData> metaData = product.getMetadata();

                                    for (MetaData metaObj : metaData) {

                                        if (metaObj != null && metaObj.getKey().equalsIgnoreCase(mkey)) {
                                            appMessageDescription = metaObj.getValue();

                                            tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                                            tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
                                            break;

                                        }

                                    }


                                    List<Image> images = product.getImageList();
                                    if (images != null && !images.isEmpty()) {
                                        for (Image imagesobject : images) {
                                            if (!TextUtils.isEmpty(imagesobject.getGroupName()) && imagesobject.getGroupName().equalsIgnoreCase(metadata)) {
                                                arrayImageName = imagesobject.getFileName();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(menuDescription)) {
                                            descriptionTextView.setVisibility(View.VISIBLE);
                                            descriptionTextView.setText(menuDescription);

                                        }
                                    }
                                    baseImageUrl = imagePath;
                                    backgroundImageURl = baseImageUrl + (!TextUtils.isEmpty(arrayImageName) ? arrayImageName : "");
                                    itemPricee = product.getCost();
                                    // Unlike the edit branch, this always builds the full "base
                                    // separator max" text. When either part is zero, the contains
                                    // check below then drops the whole calories text.
                                    itemCalories = product.getBaseCalories() + bstoption + product.getCaloriesSeparator() + bstoption + product.getMaxCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    //For Description
                                    menuDescription = product.getDescription();
                                    if (!TextUtils.isEmpty(menuDescription)) {
                                        descriptionTextView.setVisibility(View.VISIBLE);
                                        descriptionTextView.setText(menuDescription);

                                    }
                                    //For Title
                                    if (!TextUtils.isEmpty(menuName)) {

                                        // The strip text is removed from the title before it is
                                        // displayed and saved.
                                        if (menuName.contains(ckey)) {
                                            menuName = menuName.replace(ckey, "");
                                        }
                                        // Titles over 25 characters wrap to at most two lines at
                                        // size 20 instead of being ellipsized.
                                        if (menuName.length() > 25) {

                                            slideMenuTitleTextView.setEllipsize(null);
                                            slideMenuTitleTextView.setSingleLine(false);
                                            slideMenuTitleTextView.setMaxLines(2);
                                            slideMenuTitleTextView.setTextSize(20);
                                        }

                                        slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                                        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                                        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + MenuStrings.menuImageAdaSuffix(), "", false);
                                        AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                                        // The stored menu name is the stripped name, not the raw
                                        // product name.
                                        myPref.setStringValue(AppStringKeys.menuNamePreferenceKey(), "" + menuName);
                                    }
                                    //For Price
                                    String temp = "";

                                    if (itemPricee > 0.0
                                            || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories)
                                            && !itemCalories.equals(bszero))) {
                                        priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                                        temp = (itemPricee > 0.0 ? (bstype + Utils.convertToTwoDecimal(itemPricee) + bddescription) : "") + (!itemCalories.contains(bszero) ? itemCalories : "");
                                        priceAndCaloriesTextView.setText(temp);
                                    } else {
                                        priceAndCaloriesTextView.setVisibility(View.GONE);
                                    }

                                    break;
                                }
                            }
                        }
                    }
                    // This runs even when no product matched. In that case backgroundImageURl
                    // keeps whatever value it already had.
                    updateBackgroundImage(backgroundImageURl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Save BasketID in preference
     *
     * @param basketID
     */
    public void saveBasketID(String basketID) {
        myPref.setStringValue(CommonStrings.basketIdPreferenceKey(), basketID);
    }


    /**
     * The basket id is cleared by storing an empty string under the same key, not by removing it.
     */
    public void clearBasketId() {
        saveBasketID("");
    }

    /**
     * OnResponse of Create basket ID request
     *
     * @param object
     * @param isError
     */
    private void createBasketResponse(Object object, String isError) {
        // After a basket is created, the old basket id and product count are reset. The new id is
        // stored, and then the pending item in jsonObjectOLO is added to it. If the response has
        // no id, the stored id stays cleared.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(this);
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if (!TextUtils.isEmpty(createBasket.getId())) {
                saveBasketID(createBasket.getId());

            }
            // The dialog dismissed above is shown again for the follow-up add request.
            createProgressDialog();
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Modifiers Response
     *
     * @param object  Menu Object
     * @param isError True/ False
     */
    private void getModifiersResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    Modifiers modifires = ModifiersJSON.fromJSON(jsonObject);
                    // The option list is replaced only when the response has option groups. An
                    // empty response leaves the current list and buttons unchanged.
                    if (modifires.getOptionGroup().size() > 0) {
                        optionList.clear();
                        optionList.addAll(modifires.getOptionGroup());
                        homeModifierAdapter1.notifyDataSetChanged();
                        expandAllChildView();
                        // The action buttons are enabled when the adapter reports a valid
                        // selection, when editing an existing line, or when defaults are
                        // preselected.
                        buttonVisibilitySetting(homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adding a product to Cart
     *
     *
     * @param object  Menu Object
     * @param isError True/ False
     */
    private void addProductResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    ApiProvider.getInstance();
                    // For Open Dining, the basket is fetched again to get its total unless the
                    // basket screen is requested. Other providers read the total from the add
                    // response itself.
                    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
                        if (!isShowBasketScreen) {
                            orderDetailListRequestOD();
                        } else {
                            showBasketScreen();
                        }
                    } else {

                        if (isFromMayWesuggest) {
                            if (isOrderNowClickedInMayWeSuggestFlow) {
                                // The may-we-suggest screen is finished as well, so going back
                                // from Place Order does not return to it.
                                MayWeSuggestActivity.getContext().finish();
                                Intent intent = new Intent(this, PlaceOrderActivity.class);
                                intent.putExtra(AppStringKeys.storeExtraKey(), store);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);

                            if (!isShowBasketScreen) {
                                // The count and the create-basket response are saved before the
                                // menu screen opens with the returned total.
                                Utils.saveBasketProductListCount(this, getQuantityValue());
                                Utils.saveCreateBasketResponseOLO(this, createBasket);
                                showMenuScreen(createBasket.getTotal());
                            } else {
                                showBasketScreen();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void editProductResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    showBasketScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void orderDetailListRequestOD() {

        if (Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            ApiProvider.getInstance();
            // The provider must be set before the request, because the list response is parsed as
            // Open Dining.
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            apiService.makeBasketListRequestOD(getBasketId());

        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    private void getOrderDetailListResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    JSONObject mobject = new JSONObject(object);
                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    // optString yields "" when total_amount is absent, so the menu screen then
                    // gets an empty total.
                    showMenuScreen(mobject.optString("total_amount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adding a product to basket
     *
     * @param productID Product ID
     * @param modelJSON Model JSON object
     */
    private void addProductToBasket(String productID, String modelJSON) {

        // The request body is built once and kept in jsonObjectOLO. createBasketResponse reuses it
        // after a new basket is created.
        createProgressDialog();
        isAddItemServiceRunning = true;
        jsonObjectOLO = new JSONObject();
        try {
            jsonObjectOLO.put("productid", productID);
            jsonObjectOLO.put("quantity", getQuantity());
            jsonObjectOLO.put("options", modelJSON);
            jsonObjectOLO.put("specialinstructions", getSpecialInstruction());
            jsonObjectOLO.put("recipient", getRecipient());
            jsonObjectOLO.put("choicecustomfields", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new item goes to the basket, which is created first when none is stored. An edit or
        // reset updates the existing basket line instead.
        if (!isEditItemForOLO && !isEditItemForOLOReset) {
            if (isBasketIdAvailable()) {
                createProgressDialog();
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
            } else {
                createProgressDialog();
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                // The add request is sent from createBasketResponse once the basket id is known.
                makeCreateBasketID(restaurant.getId());

            }
        } else {
            createProgressDialog();
            // A reset flow has no edit id, so it falls back to the id saved for reset.
            if(editProductID == null){
                editProductID = editProductIdForReset;
            }
            apiService.makeUpdateBasketRequest(getBasketId(), editProductID, jsonObjectOLO);

        }

    }
}
