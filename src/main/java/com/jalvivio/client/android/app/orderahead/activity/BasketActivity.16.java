package com.jalvivio.client.android.app.orderahead.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import app.constants.StringTable;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import keys.BasketKeys;

public class BasketActivity extends BaseActivity implements View.OnClickListener,
        NetworkListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

    static int i = 0;
    TextView tvapply, coupontitle;
    ImageView closeimage;
    ApiService apiService;
    EditText etcoupon;
    RelativeLayout coupon_lay;

    private Menu menu;
    private boolean isMetaDataUpSellEnabled = false;


    public void setWhenValueOD(String orderType, String orderWhen, String tableNO) {
        createProgressBar();
        ApiProvider.getInstance();
        // The OPENDINING provider is selected before the order-type request is sent through
        // apiService.
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        apiService.makeOrderTypeUpdateOD(getBasketId(), "", orderType, orderWhen, tableNO);

    }

    private void setLableForFeilds() {
        AppUtil.setNoAccessbility(etcoupon);
        AppUtil.setAccessbility(coupon_lay);
        AppUtil.setADALabelWithRoleAndHeading(coupontitle, "Have a coupon?", "", false);
        AppUtil.setADALabelWithRoleAndHeading(closeimage, "Double tap to close Have a coupon?", "", false);
        // Whitespace-only coupon text counts as empty. The Apply button then shows as disabled.
        if (etcoupon.getText().toString().trim().length() > 0) {
            AppUtil.setADALabelWithRoleAndHeading(tvapply, "Double tap to Apply", "", false);
            tvapply.setBackgroundResource(com.jalvivio.client.android.app.orderahead.R.drawable.button_primary_color_bg);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(tvapply, "Apply button disabled", "", false);
            tvapply.setBackgroundResource(com.jalvivio.client.android.app.orderahead.R.drawable.button_low_contrast_color_bg);
        }
        if (!TextUtils.isEmpty(etcoupon.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(coupon_lay, etcoupon.getText().toString() + " entered. Double tap to change", "", false);
        } else {
            // With no coupon entered, the spoken label is built from the field's hint text.
            AppUtil.setADALabelWithRoleAndHeading(coupon_lay, "Double tap to " + etcoupon.getHint().toString(), "", false);
        }
    }


    // Builds a dollars-and-cents text from a price string (at most its first five characters).
    private String dollersplit(String tipPrice) {

        int dollars = 0, cents = 0;
        // Only the first five characters are parsed, so "12.50" gives 12 dollars and 50 cents. Any
        // non-digit part makes Integer.parseInt throw NumberFormatException.
        String value = tipPrice.length() > 5 ? tipPrice.substring(0, 5) : tipPrice;
        String[] split = value.split(StringTable.getDecimalSeparator());

        if (split.length == 2) {
            dollars = Integer.parseInt(split[0]);
            cents = Integer.parseInt(split[1]);

        } else {
            dollars = Integer.parseInt(split[0]);
        }


        // With zero cents only the dollar amount is shown, so "12.00" becomes 12 followed by the
        // dollars suffix.
        if (cents != 0) {
            return dollars + StringTable.getDollarsSeparatorText() + cents + AppStringKeys.getCentsSuffix();
        } else {

            return dollars + BasketKeys.getDollarsSuffix();
        }
    }


    private void saveStoreID(String StoreID) {
        // The store id is kept in preferences under the basket store key, and each call replaces
        // the earlier value.
        myPref.setStringValue(BasketKeys.getStoreIdKey(), StoreID);
    }

    /*****************
     * MetaData
     *****************/

    // Sets isMetaDataUpSellEnabled when the last basket product has an "upselloverride" flag in the cached menu.
    private void checkMenuMetaData(List<BasketProduct> itemslist) {

        // When the list is empty, this fresh BasketProduct is the one matched against the menu.
        BasketProduct basketProduct = new BasketProduct();

        // Each pass overwrites basketProduct, so only the last item is checked.
        for (int i = 0; i < itemslist.size(); i++) {
            basketProduct = itemslist.get(i);
        }


        // The menu comes from the cached "menu_response" preference. Without a cache, the flag
        // keeps its previous value.
        String jsonString = myPref.getStringValue("menu_response");
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonString);
                menu = MenuJSON.fromJSON(jsonObj,
                        "mobile-app");
            } catch (JSONException e) {
                // A corrupt cached menu is rethrown unchecked and is not silently ignored.
                throw new RuntimeException(e);
            }
            if (!menu.getCategories().isEmpty()) {
                // The flag is reset only when the menu has categories. With an empty menu the
                // earlier result stays.
                isMetaDataUpSellEnabled = false;

                List<Category> mCategoryList = menu.getCategories();

                for (int j = 0; j < mCategoryList.size(); j++) {

                    for (int k = 0; k < mCategoryList.get(j).getProducts().size(); k++) {

                        Product mProductCopy = mCategoryList.get(j).getProducts().get(k);

                        if (mProductCopy != null) {

                            // Products are matched by id only, so the first product with that id
                            // in any category decides the result.
                            if (mProductCopy.getId() == basketProduct.getProductId()) {
                                if (mProductCopy.getMetadata() != null && !mProductCopy.getMetadata().isEmpty()) {
                                    for (int metaDataIndex = 0; metaDataIndex < mProductCopy.getMetadata().size(); metaDataIndex++) {

                                        MetaData metaData = mProductCopy.getMetadata().get(metaDataIndex);

                                        if (metaData.getKey().equalsIgnoreCase("upselloverride")) {

                                            // Both "1" and "true" enable upsell, and case is
                                            // ignored.
                                            if (metaData.getValue().equalsIgnoreCase("1") || metaData.getValue().equalsIgnoreCase("true")) {
                                                isMetaDataUpSellEnabled = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The break above only leaves the metadata loop. These checks stop the
                        // product and category loops at the first match.
                        if (isMetaDataUpSellEnabled) {
                            break;
                        }
                    }

                    if (isMetaDataUpSellEnabled) {
                        break;
                    }
                }

            }
        }

    }

    // Maps a picker index to minutes.
    private int getMinutesSelected(int minSelected) {

        // Picker indexes 0 to 3 map to 0, 15, 30 and 45 minutes. Any other index falls back to 0.
        int timeDefined = 0;
        if (minSelected == 0) {
            timeDefined = 0;
        } else if (minSelected == 1) {
            timeDefined = 15;
        } else if (minSelected == 2) {
            timeDefined = 30;
        } else if (minSelected == 3) {
            timeDefined = 45;
        }

        return timeDefined;
    }


    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onViewAction(Object Data, String ViewType) {

    }


    /**
     * Sorts products by ascending sequence number, so a product with sequence 1 comes before one
     * with sequence 3.
     */
    class SortCategoryList implements Comparator<Product> {

        @Override
        public int compare(Product product, Product product1) {
            int sequenceno1 = product.getSequence();
            int sequenceno2 = product1.getSequence();
            return sequenceno1 - sequenceno2;
        }
    }
}
