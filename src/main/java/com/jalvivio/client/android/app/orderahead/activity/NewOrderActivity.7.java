package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Intent;
import android.location.LocationListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.OrderServiceSelectionJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.ServiceChannel;
import com.jalvivio.client.android.app.orderahead.api.model.StoreResponseDatabase;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import appstrings.AppStringKeys;

import constants.StringTable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

/**
 * Store selection screen. It decides which ordering provider (OLO, MM or OpenDining) handles the
 * chosen store, resets basket state when the store changes, and routes to catering, menu, store
 * info or basket transfer.
 */
public class NewOrderActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        RepoInterface, JalvivioLocationInterface, CustomPermissionHandler {


    /**
     * These static fields are shared across instances and outlive the activity.
     */
    public static String Searchkey;
    static EditText locationSearchEditText;
    public static StoreResponseDatabase storeLocalResponse = new StoreResponseDatabase();
    public static List<StoreResponseDatabase> storeLocalResponseList = new ArrayList<>();
    BottomSheetDialog ExternalStoreBottomSheetDialog;
    JSONObject addProductObj;
    ApiService apiService;
    JSONArray selectedRestaurantArray = new JSONArray();
    List<OrderServiceType> orderServiceList = new ArrayList<>();
    private Store store;
    private String vendorID;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private boolean isOpenDiningProvider = false;
    private boolean isBottomsheetApplied = true;
    private String selectedOrderServiceType = "";
    private boolean isMMCateringEnabled = true;
    private boolean isBasketTransferForMM;

    private boolean is_zip_search_for_delivery = false;

    boolean isStoreChanged = false;

    boolean isNewBasketCreated = false;
    JSONObject addressObject = new JSONObject();
    private boolean isSideDrawerLocationEnable;
    boolean doesSideDrawerMenuLocationActionFeatureEnabled;

    int height;
    int width;
    String parseOrderTypeFilterString;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;

    private void checkStoreServiceType() {
        // Each call with MM enabled appends a new snapshot to the static list. The list is shared
        // by all instances and is not cleared here, so it grows by one per call.
        if (isMMProviderEnabled) {
            storeLocalResponse = new StoreResponseDatabase(store.getCode(), isMMCateringEnabled, selectedRestaurantArray);
            storeLocalResponseList.add(storeLocalResponse);
        }
        if (selectedRestaurantArray != null && selectedRestaurantArray.length() > 0) {


            orderServiceList = OrderServiceSelectionJSON.fromType(selectedRestaurantArray);

            if (isBasketTransferForMM) {
                if (store.getExternalStoreNumber() != null) {
                    if (orderServiceList != null && !orderServiceList.isEmpty()) {
                        // The selected service type name is swapped for its replacement before
                        // matching, so the comparison below runs against distribution type names
                        // in that form.
                        if (selectedOrderServiceType.equalsIgnoreCase(BasketKeys.replacedServiceTypeName())) {
                            selectedOrderServiceType = AppStringKeys.replacementServiceTypeName();
                        }
                        for (int i = 0; i < orderServiceList.size(); i++) {
                            if (orderServiceList.get(i).getServiceChannel()!=null&&orderServiceList.get(i).getServiceChannel().getDistributionTypes() !=null ) {
                                int orderGuidesSize = orderServiceList.get(i).getServiceChannel().getDistributionTypes().size();
                                for (int j = 0; j < orderGuidesSize; j++) {
                                    String OrderTypeName = ((ServiceChannel.DistributionTypes) orderServiceList.get(i).getServiceChannel().getDistributionTypes().get(j)).getDistributionTypeName();
                                    // Only the first order guide of a matching distribution type
                                    // is used, so each distribution type is expected to have at
                                    // least one guide; an empty guide list throws here.
                                    String orderGuideId = ((ServiceChannel.OrderGuides) ((ServiceChannel.DistributionTypes) orderServiceList.get(i).getServiceChannel().getDistributionTypes().get(j)).getOrderGuides().get(0)).getOrderGuideId();
                                    if (OrderTypeName.equalsIgnoreCase(selectedOrderServiceType)) {
                                        myPref.setStringValue(keys.StringTable.orderGuideIdKey(), orderGuideId);
                                        // This break leaves only the inner loop, so a later
                                        // service whose distribution type also matches overwrites
                                        // the stored order guide id; the last match wins.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The saved add-product JSON is reused with its vendor id replaced by the
                    // external store number. The provider is switched to MM before the request is
                    // sent. If the saved string is not valid JSON, nothing is sent.
                    String addproductObjString = myPref.getStringValue(logging.StringTable.addProductObjectKey());
                    try {
                        addProductObj = new JSONObject(addproductObjString);
                        addProductObj.put(logging.StringTable.vendorIdKey(), store.getExternalStoreNumber());
                        ApiProvider.getInstance();
                        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                        apiService.makeAddProductToBasket("", addProductObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissProgressBar();
                    AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));
                }
            } else {
                if (orderServiceList != null && !orderServiceList.isEmpty()) {
                    dismissProgressBar();

                    if (storeLocalResponseList != null) {

                        saveStoreObject(store);

                        // A change of store clears the saved service type and the basket item
                        // count. A first-ever store, with no saved id, only clears the service
                        // type.
                        if (isStoreIdAvailable()) {
                            if (!getLastStoreID().equalsIgnoreCase(store.getCode())) {
                                saveStoreID(store.getCode());
                                myPref.setStringValue(StringTable.serviceTypeNameKey(), "");
                                myPref.setStringValue(logging.StringTable.storeChangeClearedKey(), "");
                                if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                                    Utils.saveBasketProductListCount(getApplicationContext(), 0);
                                }

                                myPref.setStringValue(StringTable.storeChangeResetKey(), "");
                            }
                        } else {
                            saveStoreID(store.getCode());
                            myPref.setStringValue(StringTable.serviceTypeNameKey(), "");
                        }

                        String serviceTypeNameIs = myPref.getStringValue(StringTable.serviceTypeNameKey());

                        // With catering enabled, the first pass sets the service type to catering
                        // and opens the catering details screen, then returns. The menu or store
                        // info screen is reached only on a later call, once the saved type is
                        // already catering.
                        if (isMMCateringEnabled) {
                            if (!serviceTypeNameIs.equalsIgnoreCase(BasketKeys.cateringServiceTypeName())) {
                                myPref.setStringValue(StringTable.serviceTypeNameKey(), BasketKeys.cateringServiceTypeName());
                                Intent iotent = new Intent(NewOrderActivity.this, CateringDetailsScreenActivity.class);
                                iotent.putExtra(logging.StringTable.vendorIdKey(), vendorID);
                                iotent.putExtra(logging.StringTable.storeExtraKey(), store);
                                startActivity(iotent);
                                return;
                            }
                        }

                        if (doesSideDrawerMenuLocationActionFeatureEnabled && Utils.doesShowStoreInfoScreen()) {
                            showStoreInfoScreen(vendorID);
                        } else {
                            // The current search text is kept in the static Searchkey before
                            // leaving this screen.
                            Searchkey = locationSearchEditText.getText().toString();
                            Intent intent = new Intent(NewOrderActivity.this, MenuActivity.class);
                            myPref.setStringValue(BasketKeys.menuResetPrefKey(), "");
                            intent.putExtra(logging.StringTable.vendorIdKey(), vendorID);
                            intent.putExtra(logging.StringTable.storeExtraKey(), store);
                            startActivity(intent);
                        }
                    } else {
                        AppUtil.showerroralertdialog(NewOrderActivity.this, AppStringKeys.storeListErrorMessage());
                    }
                } else {
                    dismissProgressBar();
                    AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));
                }
            }
        } else {
            dismissProgressBar();
            AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));

        }
    }

    public void makeSelectedStoreRequest(JSONObject Obj, OrderServiceTypeObj orderServiceTypeObj) {

        String restaurantId = "";
        boolean isMMApi = true;
        // The OLO-only branch reads the restaurants array from Obj, so Obj must be non-null here
        // and contain that array. The other branch accepts a null or empty Obj.
        if (this.isOlOProviderEnabled && !isMMProviderEnabled) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            setRestaurantObject(Obj);
            JSONArray array = Obj.optJSONArray(logging.StringTable.restaurantsArrayKey());
            if (array.length() > 0) {
                // Finds the restaurant whose store number matches the current store's code, and
                // takes its id as the vendor id.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    restaurantId = obj.optString(AppStringKeys.restaurantIdKey());
                    String storeNUMBER = obj.optString(AppStringKeys.storeNumberKey());
                    if (store != null
                            && store.getCode().equalsIgnoreCase(storeNUMBER)) {
                        vendorID = restaurantId;
                        break;
                    }
                }
            }
            isMMApi = false;
        } else {
            if (Obj != null && Obj.length() > 0) {
                setRestaurantObject(Obj);
            }

            // Provider is OLO only when the service type names OLO and the restaurant's extRef
            // equals the store code; any other combination, including OLO with a different extRef,
            // goes to MM.
            Restaurant orderServiceObjcet = orderServiceTypeObj.getRestaurant();
            if (orderServiceTypeObj.getApiProvider().equalsIgnoreCase(AppStringKeys.oloProviderName())
                    && orderServiceObjcet.getExtRef().equalsIgnoreCase(store.getCode())) {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                isMMApi = false;
                restaurantId = orderServiceObjcet.getId();
                vendorID = orderServiceObjcet.getId();
            } else {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                restaurantId = orderServiceObjcet.getId();
                vendorID = orderServiceObjcet.getId();
            }
        }
        // An empty restaurant id means no restaurant could be chosen, and only the error dialog is
        // shown.
        if (!TextUtils.isEmpty(restaurantId)) {
            if (isMMApi) {
                // Switching to a different MM store resets the basket state: item count, saved MM
                // basket response, subtotal and related preferences. This happens before the new
                // id is saved.
                if (isStoreIdAvailable()) {
                    if (!getLastStoreID().equalsIgnoreCase(restaurantId)) {
                        myPref.setStringValue(StringTable.storeSwitchResetKey(), "");
                        if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                        // Clearing this flag on a store switch means a new MM store always goes
                        // through the catering details screen before the menu (see the check
                        // further down).
                        myPref.setBooleanValue(keys.StringTable.cateringDetailsShownKey(), false);
                        myPref.setStringValue(AppStringKeys.basketResetPrefKey(), "");
                        Utils.saveMmCreateBasketResponse(NewOrderActivity.this, new CreateBasket());
                        saveStoreID(restaurantId);
                        Utils.clearGetSubTotal();
                        myPref.setStringValue(logging.StringTable.resetOnStoreSwitchKey(), "");
                    }
                } else {
                    saveStoreID(restaurantId);
                }
                saveOrderServiceTypeObject(new Gson().toJson(orderServiceTypeObj));
                if (!myPref.getBooleanValue(keys.StringTable.cateringDetailsShownKey())) {
                    Intent intent = new Intent(this, CateringDetailsScreenActivity.class);
                    intent.putExtra(BasketKeys.vendorIdExtraKey(), vendorID);
                    intent.putExtra(AppStringKeys.storeDetailsExtraKey(), store);
                    startActivity(intent);
                } else {
                    // The dining option preference must hold an integer string; parseInt throws
                    // NumberFormatException if it is missing or not numeric.
                    int storeDiningOption = Integer.parseInt(AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.diningOptionPrefKey()));
                    Searchkey = locationSearchEditText.getText().toString();
                    Intent intent = new Intent(NewOrderActivity.this, MenuActivity.class);
                    myPref.setStringValue(keys.StringTable.menuPrefKey(), "");
                    intent.putExtra(BasketKeys.vendorIdExtraKey(), 23);
                    intent.putExtra(AppStringKeys.storeDetailsExtraKey(), keys.StringTable.menuExtraValue());
                    intent.putExtra(StringTable.diningOptionExtraKey(), storeDiningOption);
                    startActivity(intent);
                }
            } else {
                // For OLO, a different store leads to the next screen. The same store without the
                // basket screen goes to the menu. The same store with a basket screen transfers
                // the basket.
                if (isStoreIdAvailable()) {
                    if (!getLastStoreID().equalsIgnoreCase(restaurantId)) {
                        myPref.setStringValue(StringTable.storeSwitchResetKey(), "");
                        if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                        saveStoreID(restaurantId);
                        showNextScreen(restaurantId);
                        myPref.setStringValue(logging.StringTable.resetOnStoreSwitchKey(), "");
                    } else if (!isShowBasketScreen()) {
                        showMenuScreen(restaurantId);
                    } else {
                        if (AppUtil.isConnected(NewOrderActivity.this))
                            createProgressBar();
                        else
                            AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
                        makeTransferBasketRequest(restaurantId);
                    }
                } else {
                    saveStoreID(restaurantId);
                    showNextScreen(restaurantId);
                }
            }
        } else {
            AppUtil.showerroralertdialog(this, keys.StringTable.restaurantNotFoundMessage());
        }

    }

    public void makeCreateBasketID(String vendorId) {

        myPref.setStringValue(AppStringKeys.basketCreationPrefKey(), "");
        vendorID = vendorId;
        if (isOpenDiningProvider) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            createProgressBar();
            apiService.createEmptyOrderInOpenDining(vendorId, myPref.getStringValue(AppStringKeys.openDiningOrderPrefKey()));
        } else {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            if (AppUtil.isConnected(NewOrderActivity.this))
                createProgressBar();
            else
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
            apiService.makeCreateBasketRequest(
                    ApiBase.APP_API_KEY,
                    vendorId,
                    Utils.getAuthToken(this)
            );
        }
        // Afterwards the current provider is never left as MM, whatever the request calls above
        // did to it.
        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
    }

    private void showStoreInfoScreen(String storeName) {
        StoreInfoActivity.start(this, store, storeName, vendorID, isBottomsheetApplied, isSideDrawerLocationEnable);
    }

    private void showAsapOrLaterBottomSheet() {
        Restaurant restaurantObject = getRestaurantObject();
        CreateBasket createBasketResponseObj = Utils.getOLOCreateBasketResponse();
        // Nothing is shown when no restaurant object is saved.
        if (restaurantObject != null) {
            // The address is kept only in delivery mode; for any other order type the dialog
            // receives a null address.
            if (!parseOrderTypeFilterString.equalsIgnoreCase(logging.StringTable.deliveryModeName()))
                addressObject = null;
            if (createBasketResponseObj != null) {
                // For a delivery zip search, the basket response is forced to delivery mode before
                // the dialog opens.
                if (is_zip_search_for_delivery) {
                    createBasketResponseObj.setDeliveryMode(logging.StringTable.deliveryModeName());
                    AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(NewOrderActivity.this, store, vendorID, null, createBasketResponseObj, isStoreChanged, isNewBasketCreated, addressObject);
                } else {
                    AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(NewOrderActivity.this, store, vendorID, null, createBasketResponseObj, isStoreChanged, isNewBasketCreated, addressObject);
                }
                // isNewBasketCreated is cleared after one dialog, so it affects only the next
                // dialog shown.
                isNewBasketCreated = false;
            } else {
                // Without a saved basket response, the dialog always gets isStoreChanged as false.
                AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(NewOrderActivity.this, store, vendorID, null, null, false, isNewBasketCreated, addressObject);
                isNewBasketCreated = false;
            }
        }
    }

    private void showExternalStoreCodeBottomSheet() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(BasketKeys.layoutInflaterServiceName());
        View sheetView = inflater.inflate(R.layout.external_store_code_layout, null, false);
        ExternalStoreBottomSheetDialog = new BottomSheetDialog(NewOrderActivity.this);
        ExternalStoreBottomSheetDialog.setContentView(sheetView);
        // Back press and outside taps do not dismiss the sheet; only the close button does. The
        // action button opens the browser and leaves the sheet open.
        ExternalStoreBottomSheetDialog.setCancelable(false);
        RelativeLayout headerLayout = sheetView.findViewById(R.id.TitleLayout);
        ImageView closeButton = sheetView.findViewById(R.id.closeView);
        TextView titleTextView = sheetView.findViewById(R.id.TitleTextview);
        TextView descTextView = sheetView.findViewById(R.id.DescriptionTextview);
        TextView desc1TextView = sheetView.findViewById(R.id.DescriptionTextview1);

        titleTextView.setText(getResources().getString(R.string.external_store_code_bottomsheet_title));
        descTextView.setText(getResources().getString(R.string.external_store_code_bottomsheet_description));
        desc1TextView.setText(getResources().getString(R.string.external_store_code_bottomsheet_description1));
        TextView actionButton = sheetView.findViewById(R.id.take_me_ther_button);
        RelativeLayout descriptionLayout = sheetView.findViewById(R.id.DescriptionLayout);
        // Sizes scale with the stored screen dimensions. At width 1080 the close icon is 64 px
        // (1080 × 0.060 = 64.8, truncated) and the button margin is 39 px, doubled to a 78 px
        // bottom margin.
        int cancelIconSize = (int) ((width * 0.060));
        int buttonMarginLeftRight = (int) ((width * 0.037));
        // At height 2340, top_space_title is 52 px (2340 × 0.0225 = 52.65), doubled to a 104 px
        // title margin. The margin is 17 px (2340 × 0.0075 = 17.55), giving the second description
        // a 34 px top margin.
        int top_space_title = (int) ((height * 0.0225));
        int margin = (int) ((height * 0.0075));

        AppUtil.setADALabelWithRoleAndHeading(titleTextView, getResources().getString(R.string.external_store_code_bottomsheet_title), "", false);
        AppUtil.setADALabelWithRoleAndHeading(closeButton, logging.StringTable.closeButtonLabel(), "", false);

        AppUtil.setAccessbility(descriptionLayout);

        //full screen view
        int fullWidth;
        int fullHeight;
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(logging.StringTable.windowServiceName());
        wm.getDefaultDisplay().getMetrics(metrics);
        fullWidth = metrics.widthPixels;
        fullHeight = metrics.heightPixels;
        // The peek height is half of the real display height, for example 2340 gives 1170 px.
        int fullHeightDividedBy = fullHeight / 2;


        RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        titleParam.setMargins(0, top_space_title * 2, 0, 0);
        titleTextView.setLayoutParams(titleParam);

        RelativeLayout.LayoutParams descParam = (RelativeLayout.LayoutParams) descTextView.getLayoutParams();
        descParam.setMargins(0, 0, 0, 0);
        descTextView.setLayoutParams(descParam);


        RelativeLayout.LayoutParams desc1Param = (RelativeLayout.LayoutParams) desc1TextView.getLayoutParams();
        desc1Param.setMargins(0, margin * 2, 0, 0);
        desc1TextView.setLayoutParams(desc1Param);

        RelativeLayout.LayoutParams closeParam = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        closeParam.width = cancelIconSize;
        closeParam.height = cancelIconSize;
        closeParam.setMargins(margin, margin, margin, margin);
        closeButton.setLayoutParams(closeParam);

        RelativeLayout.LayoutParams buttonParam = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
        buttonParam.setMargins(0, 0, 0, buttonMarginLeftRight * 2);
        actionButton.setLayoutParams(buttonParam);


        actionButton.setText(getResources().getString(R.string.external_store_code_bottomsheet_button));

        // The sheet view has a parent only after setContentView, so this lookup must stay below
        // it.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setPeekHeight(fullHeightDividedBy);
        ExternalStoreBottomSheetDialog.show();

        AppUtil.setADALabelWithRoleAndHeading(actionButton, StringTable.actionButtonLabel(), "", false);

        closeButton.setOnClickListener(v -> ExternalStoreBottomSheetDialog.dismiss());

        actionButton.setOnClickListener(v -> openExternalBrowser(getResources().getString(R.string.external_store_code_link)));

        Utils.convertTextViewFont(NewOrderActivity.this, Utils.PRIMARY_FONT_TYPE, titleTextView, descTextView, desc1TextView, actionButton);
    }


}
