/*
 * Shows the signed-in user's most recent saved delivery address and a form for entering a new one,
 * then attaches the chosen or new address to the order. A resource flag picks one of two back
 * ends. With Open Dining on, the account's addresses are fetched, the last one is shown, and a
 * pick or a new address is copied into the staged fields (address, addressLine, zipcode,
 * specialInc) and stored in preferences by saveAddress. Otherwise the user's address list is
 * fetched and sorted, and a pick or new entry is posted to the basket as a delivery or dispatch
 * address, depending on the restaurant. Each request shows a progress dialog first, and every
 * reply comes back through onResponse or onError, keyed by its request id string.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.DeliveryAddress;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.ODAddressJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.api.json.DeliveryAddressJSON;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import app.basket.BasketKeys;
import app.constants.StringTable;
import app.strings.AppStringKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity shows list of default delivery address
 * and provide option for adding new address
 * and selecting address for the basket
 **/
public class ChooseDeliveryAddressActivity extends BaseActivity implements View.OnClickListener, NetworkListener {

    ImageView slideMenuImageView, slideMenuCartImageView, slideMenuHomeImageView, slideMenuFilterImageView;
    TextView slideMenuTitleTextView, slideMenuResetTextView, addTextView;
    RelativeLayout slideMenuLayout;
    LinearLayout mainLayout, deliveryAddressLayout, cityLayout, cityZipLayout, zipLayout;
    TextView streetBuildingTextView;
    TextView countryZipTextView;
    TextView otherInstructionTextView;
    View deliveryAddressDividerView, streetDividerView, buildingNameDividerView, cityNameDividerView, zipNameDividerView, otherInstructionDividerView;
    TextView titleTextView;
    EditText streetEditText, buildingNameEditText, cityEditText, zipEditText, otherInstructionEditText;
    /**
     * Screen size in pixels, read from preferences in onCreate; setDynamicValues scales every
     * margin and size from these two values.
     */
    int width, height;
    /**
     * Basket id from the launching intent; it can become null when the extra is absent, which
     * functionality checks before loading addresses.
     */
    String basketId = "";
    private boolean isSignedIn = false;
    /**
     * Non-Open Dining addresses, sorted by descending id in getDeliveryAddressResponse, so element
     * 0 is the one shown and the one sent when the row is tapped.
     */
    ArrayList<DeliveryAddress> deliveryAddress;
    ApiService apiService;
    private static final String SUPPORTDISPATCH = "supportsdispatch";
    private static final String CANDELIVER = "candeliver";
    /**
     * Preference key read by getBasketId; that value is separate from the basketId field taken
     * from the intent.
     */
    private static final String BASKET_ID = "BasketID";
    /**
     * Fallback progress dialog used when the gif dialog is not; it is replaced on each
     * createProgressBar and set to null after a dismiss.
     */
    private ProgressDialog mProgressDialog;
    private boolean isODEnabled;
    boolean newDesignEnabled;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * SavedaddressList is scratch space rebuilt by saveAddress; addressList holds the Open Dining
     * account addresses parsed in setAddressValue.
     */
    List<ODAddress> SavedaddressList, addressList;
    /**
     * Open Dining address parts staged before a request or a save: callAddAddress sets them from
     * the form and a row tap sets them from the displayed text; saveAddress reads them.
     */
    String address, addressLine, zipcode, specialInc;
    /**
     * Loading dialog built in initializeViews and used instead of mProgressDialog when the new
     * design is on and a gif is available.
     */
    Dialog gifDialog;
    boolean isgifavailable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preference helper must exist before the screen size is read, and the views must be
        // bound before sizing, listeners and fonts touch them. functionality runs last because its
        // requests answer into onResponse, which updates those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_delivery_address);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(ChooseDeliveryAddressActivity.this);
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");
        SavedaddressList = new ArrayList<>();
        addressList = new ArrayList<>();
        // This activity is passed as the network listener, so every reply from apiService is
        // routed to onResponse or onError with its request id.
        apiService = new ApiService(ChooseDeliveryAddressActivity.this, ChooseDeliveryAddressActivity.this, getClass().getSimpleName());
        // Read once at creation; functionality loads saved addresses only when this is true, so a
        // signed-out user sees just the empty form.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        // Chooses between the Open Dining flow and the basket address flow for loading, adding and
        // selecting addresses.
        isODEnabled = getResources().getBoolean(R.bool.is_open_dining_enabled);
        deliveryAddress = new ArrayList<>();
        initializeViews();
        setDynamicValues();
        setOnClickListeners();
        setFont();

        functionality();
    }

    /**
     * This method initializes the views
     */
    private void initializeViews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = (ImageView) findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = (TextView) findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = (ImageView) findViewById(R.id.slideMenuFilterImageView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);
        mainLayout = findViewById(R.id.mainLayout);
        deliveryAddressLayout = (LinearLayout) findViewById(R.id.deliveryAddressLayout);
        streetBuildingTextView = findViewById(R.id.streetBuildingTextView);
        countryZipTextView = findViewById(R.id.countryZipTextView);
        otherInstructionTextView = findViewById(R.id.otherInstructionTextView);
        deliveryAddressDividerView = findViewById(R.id.deliveryAddressDividerView);
        titleTextView = findViewById(R.id.titleTextView);
        streetEditText = findViewById(R.id.streetEditText);
        streetDividerView = findViewById(R.id.streetDividerView);
        buildingNameEditText = (EditText) findViewById(R.id.buildingNameEditText);
        buildingNameDividerView = findViewById(R.id.buildingNameDividerView);
        cityZipLayout = (LinearLayout) findViewById(R.id.cityZipLayout);
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        cityEditText = (EditText) findViewById(R.id.cityEditText);
        cityNameDividerView = findViewById(R.id.cityNameDividerView);
        zipLayout = (LinearLayout) findViewById(R.id.zipLayout);
        zipEditText = (EditText) findViewById(R.id.zipEditText);
        zipNameDividerView = findViewById(R.id.zipNameDividerView);
        otherInstructionEditText = (EditText) findViewById(R.id.otherInstructionEditText);
        otherInstructionDividerView = findViewById(R.id.otherInstructionDividerView);
        addTextView = (TextView) findViewById(R.id.addTextView);

        // Sets the header title; the slide menu icon is hidden and the home icon shown, so the
        // header offers only a way back to the home screen.
        slideMenuTitleTextView.setText(getString(R.string.choose_address_title_text));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);

        // These three values decide which loading indicator createProgressBar and
        // dismissProgressBar use, so this method must run before any request is made.
        isgifavailable = AppUtil.isGifAvaialble(ChooseDeliveryAddressActivity.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(ChooseDeliveryAddressActivity.this);
    }

    /**
     * This methods sets the dynamic values of the views
     */
    private void setDynamicValues() {
        LinearLayout.LayoutParams slideMenuLayoutParameter, mainLayoutParameter, slideMenuHomeImageViewParameter, deliveryAddressLayoutParameter, streetEditTextParameter, buildingNameEditTextParameter, cityEditTextParameter, zipEditTextParameter, cityNameDividerViewParameter, zipNameDividerViewParameter, otherInstructionEditTextParameter, addTextViewParameter, titleTextViewParameter;
        // Sizes are fractions of the screen, truncated to int. Example with width 1080 and height
        // 1920: sideMargin is 39 (from 39.96), the home icon is 93 by 93, headingTopMargin is 57,
        // and editTextBottomMargin is 14.
        int sideMargin = (int) (0.037 * width);
        int ImageWidth = (int) (0.0864 * width);
        int ImageHeight = (int) (0.0864 * width);

        int headingTopMargin = (int) (0.0298 * height);
        int editTextTopMargin = (int) (0.0298 * height);
        int editTextBottomMargin = (int) (0.0075 * height);
        int addTextViewWidth = (int) (0.1481 * width);
        int addTextViewPadding = (int) (0.0149 * height);
        int streetEditTextTopMargin = (int) (0.0149 * height);

        // Each cast requires the view's parent to be a LinearLayout; any other parent makes the
        // cast throw ClassCastException.
        slideMenuLayoutParameter = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        // The header height is 9 percent of the screen height, for example 172 pixels for a height
        // of 1920.
        slideMenuLayoutParameter.height = (int) (0.0899 * height);
        slideMenuLayout.setLayoutParams(slideMenuLayoutParameter);

        mainLayoutParameter = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        // The form body is inset by twice the side margin on both sides, so 78 pixels each side at
        // width 1080.
        mainLayoutParameter.setMargins(2 * sideMargin, 0, 2 * sideMargin, 0);
        mainLayout.setLayoutParams(mainLayoutParameter);

        slideMenuHomeImageViewParameter = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParameter.setMargins(sideMargin, 0, sideMargin, 0);
        slideMenuHomeImageViewParameter.width = ImageWidth;
        slideMenuHomeImageViewParameter.height = ImageHeight;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParameter);

        deliveryAddressLayoutParameter = (LinearLayout.LayoutParams) deliveryAddressLayout.getLayoutParams();
        deliveryAddressLayoutParameter.setMargins(0, headingTopMargin, 0, editTextBottomMargin);
        deliveryAddressLayout.setLayoutParams(deliveryAddressLayoutParameter);

        titleTextViewParameter = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
        titleTextViewParameter.setMargins(0, headingTopMargin, 0, headingTopMargin);
        titleTextView.setLayoutParams(titleTextViewParameter);

        streetEditTextParameter = (LinearLayout.LayoutParams) streetEditText.getLayoutParams();
        streetEditTextParameter.setMargins(0, streetEditTextTopMargin, 0, editTextBottomMargin);
        streetEditText.setLayoutParams(streetEditTextParameter);

        buildingNameEditTextParameter = (LinearLayout.LayoutParams) buildingNameEditText.getLayoutParams();
        buildingNameEditTextParameter.setMargins(0, editTextTopMargin, 0, editTextBottomMargin);
        buildingNameEditText.setLayoutParams(buildingNameEditTextParameter);

        cityEditTextParameter = (LinearLayout.LayoutParams) cityEditText.getLayoutParams();
        // The city and zip fields sit side by side: city gets a right margin and zip a left one,
        // so the gap between them is two side margins.
        cityEditTextParameter.setMargins(0, editTextTopMargin, sideMargin, 0);
        cityEditText.setLayoutParams(cityEditTextParameter);

        cityNameDividerViewParameter = (LinearLayout.LayoutParams) cityNameDividerView.getLayoutParams();
        cityNameDividerViewParameter.setMargins(0, editTextBottomMargin, sideMargin, 0);
        cityNameDividerView.setLayoutParams(cityNameDividerViewParameter);

        zipEditTextParameter = (LinearLayout.LayoutParams) zipEditText.getLayoutParams();
        zipEditTextParameter.setMargins(sideMargin, editTextTopMargin, 0, 0);
        zipEditText.setLayoutParams(zipEditTextParameter);

        zipNameDividerViewParameter = (LinearLayout.LayoutParams) zipNameDividerView.getLayoutParams();
        zipNameDividerViewParameter.setMargins(sideMargin, editTextBottomMargin, 0, 0);
        zipNameDividerView.setLayoutParams(zipNameDividerViewParameter);

        otherInstructionEditTextParameter = (LinearLayout.LayoutParams) otherInstructionEditText.getLayoutParams();
        otherInstructionEditTextParameter.setMargins(0, editTextTopMargin, 0, editTextBottomMargin);
        otherInstructionEditText.setLayoutParams(otherInstructionEditTextParameter);

        addTextViewParameter = (LinearLayout.LayoutParams) addTextView.getLayoutParams();
        addTextViewParameter.setMargins(0, headingTopMargin, 0, 0);
        addTextViewParameter.width = addTextViewWidth;
        addTextView.setLayoutParams(addTextViewParameter);
        // The padding fraction is split evenly between top and bottom; at height 1920 it is 28
        // pixels, giving 14 above and 14 below.
        addTextView.setPadding(0, addTextViewPadding / 2, 0, addTextViewPadding / 2);
    }

    /**
     * This method sets the onclick listeners
     */
    private void setOnClickListeners() {
        // All three clickable views share one handler, and onClick tells them apart by view id.
        slideMenuHomeImageView.setOnClickListener(this);
        addTextView.setOnClickListener(this);
        deliveryAddressLayout.setOnClickListener(this);
    }

    /**
     * This method sets the font and apply properties on text to specified view
     */
    private void setFont() {
        // setTextScaleX stretches the glyphs horizontally by 20 percent to widen the title when
        // the letter spacing flag is on.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.HEADLINES_FONT_TYPE, slideMenuTitleTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, streetBuildingTextView, countryZipTextView, streetEditText,
                otherInstructionTextView, buildingNameEditText, cityEditText, zipEditText, otherInstructionEditText);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, titleTextView);
        Utils.convertTextViewFont(this, Utils.HEADLINES_FONT_TYPE, addTextView);
    }

    /**
     * This API get the existing delivery api
     */
    public void getAddressApi() {
        // Switches the shared ApiProvider singleton to Open Dining before the account info
        // request, whose reply arrives under the account info id and is handled by
        // setAddressValue.
        ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        // Sends the email held by HomeActivity with the Open Dining token stored in preferences.
        apiService.makeGetAccountInfoOpenDining(HomeActivity.email, myPref.getStringValue(app.keys.StringTable.openDiningTokenKey()));


    }

    /**
     * This method perform all the tasks related to functionality,
     * like getting data from intent, showing UI according to user is logged in or not
     * and then service call for already added delivery address
     */
    private void functionality() {
        Intent intent = getIntent();
        // The basket id comes only from the "basketId" extra and is overwritten whatever its
        // value, so a missing extra leaves it null.
        if (getIntent() != null) {
            basketId = intent.getStringExtra("basketId");
        }
        if (isSignedIn) {
            // Null and empty basket ids both lead to the generic error toast, and then no request
            // is made.
            if (basketId != null && basketId.length() > 0) {
                if (Utils.isNetworkAvailable(ChooseDeliveryAddressActivity.this)) {
                    // The progress dialog is shown before either request and is dismissed by the
                    // matching handler in onResponse or onError.
                    createProgressBar();
                    if (!isODEnabled) {
                        apiService.makeListUserDeliveryAddressRequest(Utils.getAuthToken(ChooseDeliveryAddressActivity.this));
                    } else
                        getAddressApi();

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * this method checks for empty fields and then adds the address through the open dining API
     */
    private void callAddAddress() {
        String street = streetEditText.getText().toString().trim();
        String building = buildingNameEditText.getText().toString().trim();
        String city = cityEditText.getText().toString().trim();
        String zip = zipEditText.getText().toString().trim();
        String specialInstructions = otherInstructionEditText.getText().toString().trim();
        // Fields are checked in form order: street, then city, then zip. Only the first empty one
        // gets focus and a toast, and nothing is sent. Building and instructions are optional.
        if (street.length() == 0) {
            streetEditText.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter your street address", Toast.LENGTH_SHORT).show();
        } else if (city.length() == 0) {
            cityEditText.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter your city address", Toast.LENGTH_SHORT).show();
        } else if (zip.length() == 0) {
            zipEditText.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter your zip code", Toast.LENGTH_SHORT).show();
        } else {
            if (Utils.isNetworkAvailable(ChooseDeliveryAddressActivity.this)) {
                createProgressBar();
                // These staged values outlive the request: when the add-address reply arrives,
                // onResponse calls saveAddress, which stores them.
                address = streetEditText.getText().toString().trim();
                // The building, when given, and the city share the second line, apart.
                addressLine = building.length() == 0 ? city : building + StringTable.addressSeparator() + city;
                zipcode = zipEditText.getText().toString().trim();
                specialInc = otherInstructionEditText.getText().toString().trim();
                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                ODAddress odAddress = new ODAddress();
                odAddress.setAddress(streetEditText.getText().toString().trim());
                odAddress.setAddress_line_2(addressLine);
                odAddress.setZip(zipEditText.getText().toString().trim());
                odAddress.setSpecial_instructions(otherInstructionEditText.getText().toString().trim());
                // The access token for this call comes from the "saveODAccessToken" preference.
                apiService.makeAddAddressOpenDining(odAddress, myPref.getStringValue("saveODAccessToken"));
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * this method first check for empty fields
     * and then add delivery address request
     * and delivery address to basket request
     */
    private void addDeliveryAddress() {
        String street = streetEditText.getText().toString().trim();
        String building = buildingNameEditText.getText().toString().trim();
        String city = cityEditText.getText().toString().trim();
        String zip = zipEditText.getText().toString().trim();
        String specialInstructions = otherInstructionEditText.getText().toString().trim();
        // Same validation order as callAddAddress: street, city, then zip, and only the first
        // empty field is reported.
        if (street.length() == 0) {
            streetEditText.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter your street address", Toast.LENGTH_SHORT).show();
        } else if (city.length() == 0) {
            cityEditText.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter your city address", Toast.LENGTH_SHORT).show();
        } else if (zip.length() == 0) {
            zipEditText.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter your zip code", Toast.LENGTH_SHORT).show();
        } else if (Utils.isNetworkAvailable(ChooseDeliveryAddressActivity.this)) {
            createProgressBar();
            JSONObject reqObject = new JSONObject();
            try {

                reqObject.put("streetaddress", street);
                reqObject.put("building", building);
                reqObject.put("city", city);
                reqObject.put("zipcode", zip);
                // The form has no phone field, so an empty phone number is sent.
                reqObject.put("phonenumber", "");
                reqObject.put("specialinstructions", specialInstructions);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Delivery takes priority over dispatch. A store with neither gets a toast; a null
            // restaurant only closes the dialog, with no message.
            Restaurant restaurant = getRestaurantObject();
            if (restaurant != null) {
                if (restaurant.getCanDeliver()) {
                    apiService.makeAddDeliveryAddressRequest(basketId, reqObject);
                } else if (restaurant.getSupportsDispatch()) {
                    apiService.makeAddDispatchAddressRequest(basketId, reqObject);
                } else {
                    dismissProgressBar();
                    Toast.makeText(getApplicationContext(), "delivery not supported for this store", Toast.LENGTH_SHORT).show();
                }
            } else {
                dismissProgressBar();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * this method adds the delivery address to basket
     */
    private void addDeliveryAddressToBasket(DeliveryAddress deliveryAddressModel) {

        // Adds a saved address to the basket. Unlike addDeliveryAddress, the body includes the
        // saved address id and its stored phone number.
        if (Utils.isNetworkAvailable(ChooseDeliveryAddressActivity.this)) {
            createProgressBar();
            JSONObject reqObject = new JSONObject();
            try {
                reqObject.put("specialinstructions", deliveryAddressModel.getSpecialinstructions());
                reqObject.put("id", deliveryAddressModel.getId());
                reqObject.put("streetaddress", deliveryAddressModel.getStreetaddress());
                reqObject.put("building", deliveryAddressModel.getBuilding());
                reqObject.put("city", deliveryAddressModel.getCity());
                reqObject.put("zipcode", deliveryAddressModel.getZipcode());
                reqObject.put("phonenumber", deliveryAddressModel.getPhonenumber());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same delivery-then-dispatch choice as addDeliveryAddress, but a store supporting
            // neither closes the dialog with no toast.
            Restaurant restaurant = getRestaurantObject();
            if (restaurant != null) {
                if (restaurant.getCanDeliver()) {
                    apiService.makeAddDeliveryAddressRequest(basketId, reqObject);
                } else if (restaurant.getSupportsDispatch()) {
                    apiService.makeAddDispatchAddressRequest(basketId, reqObject);
                } else {
                    dismissProgressBar();
                }
            } else {
                dismissProgressBar();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Branches on view id; any other view id does nothing.
        if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(ChooseDeliveryAddressActivity.this);
        } else if (viewId == R.id.addTextView) {
            if (isODEnabled) {
                callAddAddress();
            } else {
                addDeliveryAddress();
            }
        } else if (viewId == R.id.deliveryAddressLayout) {
            if (isODEnabled) {
                // Rebuilds the address parts from the text shown in the row, which
                // setUpAddressListUIOD wrote: the street, then the second line whole (a building
                // and a city keep their separator). The text must split into two parts or
                // addArry[1] throws ArrayIndexOutOfBoundsException.
                String addArry[] = streetBuildingTextView.getText().toString().split(app.logging.StringTable.addressSplitPattern(), 2);
                address = addArry[0];
                addressLine = addArry[1];
                // For Open Dining rows the zip view holds only the zip, set by
                // setUpAddressListUIOD, so its text can be reused directly.
                zipcode = countryZipTextView.getText().toString();
                specialInc = otherInstructionTextView.getText().toString();
                if (isODEnabled) {
                    // Marks the basket's order type as using a selected address, using the basket
                    // id from preferences, not the intent extra.
                    apiService.makeOrderTypeUpdateOD(getBasketId(), app.keys.StringTable.selectedAddressOrderType(), "", "", "");
                }
                // Unlike the add flow, a row tap stores the address without leaving the screen.
                saveAddress();
            } else
                addDeliveryAddressToBasket(deliveryAddress.get(0));
        }
    }

    @Override
    public String getBasketId() {
        // Returns the basket id stored under "BasketID" in preferences; the Open Dining order type
        // calls use this value, not the basketId field from the intent.
        return myPref.getStringValue(BASKET_ID);
    }

    @Override
    public <T> void onResponse(T response, String PID) {
        // Every reply is logged with its request id before it is handled.
        Log.e(app.keys.StringTable.responseLogPrefix() + PID, response.toString());

        // Map the request id to a response type; add-address falls through to the save handler
        int responseType = -1;
        if (PID.equals(StringTable.dispatchAddressPid())) {
            responseType = 0;
        } else if (PID.equals(StringTable.accountInfoPid())) {
            responseType = 1;
        } else if (PID.equals(StringTable.addDeliveryAddressPid())) {
            responseType = 2;
        } else if (PID.equals(AppStringKeys.addAddressPid())) {
            responseType = 3;
        } else if (PID.equals(app.logging.StringTable.saveAddressPid())) {
            responseType = 4;
        } else if (PID.equals(app.keys.StringTable.deliveryAddressListPid())) {
            responseType = 5;
        }

        // Ids that match none of the six known values leave the type at -1 and reach the empty
        // default, so the progress dialog stays open for them.
        switch (responseType) {

            case 5:
                getDeliveryAddressResponse(response.toString(), false);
                break;

            case 2:
                getAddDeliveryAddressResponse(response.toString(), false);
                break;

            case 0:
                getAddDispatchAddressResponse(response.toString(), false);
                break;

            case 1:
                // Account info reply: close the dialog, then show the last address in the returned
                // list.
                dismissProgressBar();
                Log.e(app.keys.StringTable.accountInfoLogTag(), response.toString());
                setAddressValue(response.toString());
                break;
            case 3:
                Log.e(StringTable.addAddressLogTag(), response.toString());
                dismissProgressBar();
                if (isODEnabled) {
                    // After an address is added, the basket order type is set to use the added
                    // address before control falls into the save path below.
                    apiService.makeOrderTypeUpdateOD(getBasketId(), app.keys.StringTable.addedAddressOrderType(), "", "", "");
                }
            case 4:
                // When control arrives from case 3 the dialog is already closed; the isShowing
                // checks in dismissProgressBar make the second call do nothing.
                dismissProgressBar();
                if (response != null) {

                    try {
                        // Stores the staged address fields, then leaves the screen. An exception
                        // from either call is printed, and the activity then stays open.
                        saveAddress();
                        onBackPressed();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    public void saveAddress() {
        // Builds a one-element list from the staged fields, with an empty company.
        SavedaddressList.clear();
        ODAddress odAddress = new ODAddress();
        odAddress.setCompany("");
        odAddress.setZip(zipcode);
        odAddress.setAddress_line_2(addressLine);
        odAddress.setAddress(address);
        odAddress.setSpecial_instructions(specialInc);
        SavedaddressList.add(odAddress);
        // Both branches write the same one-element list under "DeliveryAddress", so after a save
        // the stored list holds only the latest address; the key is removed first only when a
        // non-empty list was already stored.
        List<ODAddress> lst = myPref.getListValueOD("DeliveryAddress");
        if (lst != null && lst.size() > 0) {
            myPref.remove("DeliveryAddress");
            myPref.setListValue("DeliveryAddress", SavedaddressList);
        } else {
            myPref.setListValue("DeliveryAddress", SavedaddressList);
        }
    }


    @Override
    public void onError(Object error, String PID) {
        // Every error is logged with its request id before it is mapped.
        Log.e(BasketKeys.errorLogPrefix() + PID, error.toString());

        // Map the request id to an error type; one type falls through to the next handler
        int errorType = -1;
        if (PID.equals(StringTable.dispatchAddressErrorPid())) {
            errorType = 0;
        } else if (PID.equals(AppStringKeys.addDeliveryAddressErrorPid())) {
            errorType = 1;
        } else if (PID.equals(AppStringKeys.deliveryAddressListErrorPid())) {
            errorType = 2;
        }

        switch (errorType) {
            // Address list error: its message is shown by getDeliveryAddressResponse, which also
            // closes the dialog.
            case 2:
                getDeliveryAddressResponse(error.toString(), true);
                break;

            case 1:
                getAddDeliveryAddressResponse(error.toString(), true);

            case 0:
                getAddDispatchAddressResponse(error.toString(), true);
                break;
            default:
                // Errors for any other request id only close the progress dialog; no message is
                // shown.
                dismissProgressBar();
                break;
        }

    }


    private void setAddressValue(String response) {
        // An empty or null reply is ignored. Bad JSON, or a null list from the parser, throws
        // inside the try and is only printed.
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                Log.d(app.keys.StringTable.addressLogTag(), response);
                addressList = ODAddressJSON.fromJSON(jsonObject).getAddressList();
                if (addressList.size() > 0) {
                    // Shows the last entry in the account's list; an empty list leaves the row as
                    // it was.
                    setUpAddressListUIOD(addressList.get(addressList.size() - 1));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method handles the delivery address list response,
     * If list size is > 0 then address list will set on UI
     * if list size is 0 then layout will hide
     */
    private void getDeliveryAddressResponse(String response, boolean isError) {
        // The dialog is closed first, whether the request succeeded or failed.
        dismissProgressBar();
        if (!isError) {
            JSONObject addressObject = null;
            if (response != null) {
                try {
                    addressObject = new JSONObject(response);
                    Log.e(AppStringKeys.deliveryAddressLogTag(), response);
                    List<DeliveryAddress> addressList = DeliveryAddressJSON.fromJSON(addressObject);
                    // A null parse result keeps the previous entries, while an empty one clears
                    // them and hides the row below.
                    if (addressList != null) {
                        deliveryAddress.clear();
                        deliveryAddress.addAll(addressList);
                    }
                    if (!deliveryAddress.isEmpty()) {
                        // Sorts by id, largest first. Example: ids 3, 7, 5 become 7, 5, 3, so the
                        // address with id 7 is shown and used when the row is tapped.
                        Collections.sort(deliveryAddress, new Comparator<DeliveryAddress>() {
                            public int compare(DeliveryAddress d1, DeliveryAddress d2) {
                                return d1.getId() > d2.getId() ? -1 : (d1.getId() < d2.getId() ? 1 : 0);
                            }
                        });
                        setUpAddressListUI(deliveryAddress.get(0));
                    } else {
                        deliveryAddressLayout.setVisibility(View.GONE);
                        deliveryAddressDividerView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // The error text is read from the reply JSON under a message key; an empty reply gives
            // the generic error toast, and a non-JSON reply is only printed.
            if (response != null && response.length() > 0) {
                try {
                    JSONObject message_Object = new JSONObject(response);
                    String message = message_Object.optString(app.logging.StringTable.errorMessageKey());

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * this method sets data on UI
     */
    private void setUpAddressListUI(DeliveryAddress deliveryAddressModel) {
        // Makes the row and its divider visible, since getDeliveryAddressResponse hides them when
        // the list is empty.
        deliveryAddressLayout.setVisibility(View.VISIBLE);
        deliveryAddressDividerView.setVisibility(View.VISIBLE);
        String streetAddressEditText;
        // The first line is the street, plus the separator and building when a building is set,
        // then a fixed suffix. The second line is city, separator and zip.
        if (TextUtils.isEmpty(deliveryAddressModel.getBuilding()))
            streetAddressEditText = deliveryAddressModel.getStreetaddress() + AppStringKeys.streetSuffix();
        else
            streetAddressEditText = deliveryAddressModel.getStreetaddress() + StringTable.addressSeparator() + deliveryAddressModel.getBuilding() + AppStringKeys.streetSuffix();
        streetBuildingTextView.setText(streetAddressEditText);

        String cityCountryText = deliveryAddressModel.getCity() + StringTable.addressSeparator() + deliveryAddressModel.getZipcode();
        countryZipTextView.setText(cityCountryText);

        // Empty special instructions hide their text view, so no blank line is shown.
        if (TextUtils.isEmpty(deliveryAddressModel.getSpecialinstructions()))
            otherInstructionTextView.setVisibility(View.GONE);
        else {
            otherInstructionTextView.setVisibility(View.VISIBLE);
            otherInstructionTextView.setText(deliveryAddressModel.getSpecialinstructions());
        }
    }

    private void setUpAddressListUIOD(ODAddress deliveryAddressModel) {
        deliveryAddressLayout.setVisibility(View.VISIBLE);
        deliveryAddressDividerView.setVisibility(View.VISIBLE);
        String streetAddressEditText;
        streetAddressEditText = deliveryAddressModel.getAddress() + AppStringKeys.odAddressSeparator() + deliveryAddressModel.getAddress_line_2();
        streetBuildingTextView.setText(streetAddressEditText);

        // Only the zip goes in the second line, because onClick reads this text back as the zip
        // code.
        String cityCountryText = deliveryAddressModel.getZip();
        countryZipTextView.setText(cityCountryText);

        if (TextUtils.isEmpty(deliveryAddressModel.getSpecial_instructions()))
            otherInstructionTextView.setVisibility(View.GONE);
        else {
            otherInstructionTextView.setVisibility(View.VISIBLE);
            otherInstructionTextView.setText(deliveryAddressModel.getSpecial_instructions());
        }
    }

    /**
     * this method handles add delivery address and delivery address to basket as per response and error occurred
     */
    private void getAddDeliveryAddressResponse(String response, boolean isError) {
        // On success the reply is only parsed to confirm it is JSON; if parsing throws, the
        // exception is printed and the screen stays open.
        dismissProgressBar();
        if (!isError) {
            JSONObject addressObject = null;
            if (response != null) {
                try {
                    addressObject = new JSONObject(response);
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject message_Object = new JSONObject(response);
                    // On failure the toast text comes from the reply JSON under the delivery error
                    // key; an empty reply gives the generic error toast.
                    String message = message_Object.optString(AppStringKeys.deliveryErrorMessageKey());
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same handling as getAddDeliveryAddressResponse, but it reads the error from the "message"
     * key and clears the first-time basket screen flag before leaving.
     */
    private void getAddDispatchAddressResponse(String response, boolean isError) {
        dismissProgressBar();
        if (!isError) {
            JSONObject addressObject = null;
            if (response != null) {
                try {
                    addressObject = new JSONObject(response);
                    // The flag is cleared only after the reply parses as JSON, and before the
                    // screen is closed.
                    Utils.saveIsFirstTimeBasketScreen(false);
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject message_Object = new JSONObject(response);
                    String message = message_Object.optString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * this method shows the progress bar period of service calling
     */
    private void createProgressBar() {
        // The same two flags choose the dialog here and in dismissProgressBar, and they are fixed
        // in initializeViews, so show and dismiss always act on the same kind of dialog.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
            try {
                // The dialog cannot be cancelled by back press or outside touch, so it stays until
                // a reply handler dismisses it. A RuntimeException while creating or showing it is
                // printed and ignored.
                mProgressDialog = Utils.showProgressDialog(this,
                        R.string.loading_title_label,
                        R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * this method dismisses the progress bar after the  completion of service call
     */
    private void dismissProgressBar() {
        // Safe to call more than once: both branches check isShowing first, so a dialog that is
        // already closed is left alone.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // Clearing the reference means a later call finds null and does nothing until
                    // createProgressBar makes a new dialog.
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


}
