package com.jalvivio.client.android.app.orderahead.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;

import keys.AppStringKeys;

import constants.ConstantStrings;
import java.util.List;

import tables.StringTable;
import org.json.JSONException;
import org.json.JSONObject;

import labels.LabelStrings;

import extras.BasketKeys;

public class BasketActivity extends BaseActivity implements NetworkListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

    static int i = 0;
    BasketProduct basketProductforEDIT;
    private GroupItems option;
    private String searchID;
    private Menu menu;
    private boolean isMenuAPICallforMayWeSuggestFlow = false;
    private boolean isStoreChanged = false;
    private ProgressDialog mProgressDialog;
    private boolean isNewMenuDefaultingEnable;
    ApiService apiService;
    private int itemPositiontoDelete;

    /**
     * Stores the item being edited even when null, but only a non-null item triggers a modifier
     * request for its product id.
     */
    public void editBasketItem(final BasketProduct basketProductforEDIT) {

        this.basketProductforEDIT = basketProductforEDIT;
        if (basketProductforEDIT != null) {
            fetchModifierRequest(basketProductforEDIT.getProductId());
        }
    }

    /**
     * The product id goes to the API as its decimal string. When offline, only an alert is shown
     * and no request is made.
     */
    public void fetchModifierRequest(long mProductID) {
        if (Utils.isNetworkAvailable(this)) {
            apiService.getModifiersForProduct(ApiBase.APP_API_KEY, "" + mProductID);
        } else {
            Utils.showInternetConnectionAlertMsg(this);

        }

    }

    /**
     * Parses a menu response and finds the entry whose id matches searchID, ignoring case, then
     * opens the edit screen for it. The scan goes on through every category and product, so if
     * several entries match, the last one found is kept.
     */
    private void getMenuResponse(String response, boolean error) {

        if (!error) {

            if (!TextUtils.isEmpty(response)) {
                try {
                    menu = MenuJSON.fromJSON(new JSONObject(response), StringTable.menuJsonArgument());
                    if (menu != null) {
                        if (menu.getCategories() != null && menu.getCategories().size() > 0) {
                            // This loop's i shadows the static field i, which it leaves unchanged.
                            for (int i = 0; i < menu.getCategories().size(); i++) {
                                List<Product> products = ((Category) menu.getCategories().get(i)).getProducts();
                                for (int j = 0; j < products.size(); j++) {
                                    List<GroupItems> groupItems = products.get(j).getItemList();

                                    // Find the group that holds the searched item, or is the searched item itself
                                    for (int k = 0; k < groupItems.size(); k++) {
                                        // A group with children counts as a match when any child
                                        // id matches. A group without children is matched on its
                                        // own id.
                                        if (groupItems.get(k).getItems().size() > 0) {
                                            List<GroupItems> items = groupItems.get(k).getItems();
                                            for (int l = 0; l < items.size(); l++) {
                                                if (searchID.equalsIgnoreCase(items.get(l).getId())) {
                                                    option = groupItems.get(k);
                                                    // This break leaves only the child loop, so the scan
                                                    // moves on to the next group.
                                                    break;
                                                }
                                            }

                                        } else {
                                            if (searchID.equalsIgnoreCase(groupItems.get(k).getId())) {
                                                option = groupItems.get(k);
                                                break;
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // Both target screens get the same extras, with the edit flag set and the position
            // taken from itemPositiontoDelete.
            if (isNewMenuDefaultingEnable) {
                Intent mIntent = new Intent(BasketActivity.this, HomeModifierActivity.class);
                // The image extra joins the menu image path and the option image, e.g. "base/" +
                // "a.png" gives "base/a.png".
                mIntent.putExtra(ConstantStrings.imageKey(), menu.getImagePath() + option.getImage());
                mIntent.putExtra(LabelStrings.imagePathKey(), menu.getImagePath());
                mIntent.putExtra(ConstantStrings.nameKey(), option.getName());
                mIntent.putExtra(BasketKeys.descriptionKey(), option.getDescription());
                // Prices are passed as strings, not numbers.
                mIntent.putExtra(BasketKeys.minimumPriceKey(), "" + option.getMinimumPrice());
                mIntent.putExtra(ConstantStrings.maximumPriceKey(), "" + option.getMaximumPrice());
                mIntent.putExtra(LabelStrings.frontEndDescriptionKey(), option.getFrontEndDescription());
                mIntent.putExtra(LabelStrings.calorieKey(), option.getCalorieDefault());
                mIntent.putExtra(AppStringKeys.optionKey(), option);
                mIntent.putExtra(StringTable.editFlagKey(), true);
                mIntent.putExtra(BasketKeys.positionKey(), itemPositiontoDelete);
                startActivity(mIntent);
            } else {

                Intent mIntent = new Intent(BasketActivity.this, AddItemQuantityActivity.class);
                mIntent.putExtra(ConstantStrings.imageKey(), menu.getImagePath() + option.getImage());
                mIntent.putExtra(LabelStrings.imagePathKey(), menu.getImagePath());
                mIntent.putExtra(ConstantStrings.nameKey(), option.getName());
                mIntent.putExtra(BasketKeys.descriptionKey(), option.getDescription());
                mIntent.putExtra(BasketKeys.minimumPriceKey(), "" + option.getMinimumPrice());
                mIntent.putExtra(ConstantStrings.maximumPriceKey(), "" + option.getMaximumPrice());
                mIntent.putExtra(LabelStrings.frontEndDescriptionKey(), option.getFrontEndDescription());
                mIntent.putExtra(LabelStrings.calorieKey(), option.getCalorieDefault());
                mIntent.putExtra(AppStringKeys.optionKey(), option);
                mIntent.putExtra(StringTable.editFlagKey(), true);
                mIntent.putExtra(BasketKeys.positionKey(), itemPositiontoDelete);
                startActivity(mIntent);

            }
            // The reference is cleared after dismissal so a later response does not dismiss the
            // same dialog again.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        }
    }

    /**
     * Fetches the menu when the store changed and no suggestion list is cached, or when the cached
     * string is empty. Otherwise it reuses the cached list.
     */
    private void getCateringMayWeSuggesedtList() {

       String mayWeSuggestedItemListString = myPref.getStringValue(AppStringKeys.suggestedItemsPrefKey());
        if ((isStoreChanged && myPref.getStringValue(AppStringKeys.suggestedItemsPrefKey()) == null)
                || mayWeSuggestedItemListString.length() == 0) {
            if (Utils.isNetworkAvailable(this)) {
                createProgressBar();

                apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, getLastOrderGuideId());
                // Marks the pending menu request as belonging to the suggestion flow.
                isMenuAPICallforMayWeSuggestFlow = true;

            } else {
                Utils.showInternetConnectionAlertMsg(this);

            }

        } else {
            // The cached list is handed over with false as the second argument.
            getSuggestedItemList(myPref.getStringValue(AppStringKeys.suggestedItemsPrefKey()), false);
        }
    }


}
