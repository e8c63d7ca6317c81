/*
 * Runs the order-type screen: a two-column grid of order types built from resource arrays, then a
 * curbside vehicle form, a delivery address section, or a jump straight to NewOrderActivity for
 * pick up and drive thru. The adapter reports the chosen type through changeOrderType, and every
 * choice is written to the shared "order_type" preference through one editor. Delivery runs as a
 * chain of callbacks: navigateToLocationScreen geocodes the typed address, onRepoResponse passes
 * the result to parseCitySearchResponse, that requests nearby restaurants, and
 * parseGetNearbyLocationsResponse either adds a dispatch address to the basket or opens
 * NewOrderActivity. The isFromBasketScreen extra switches titles, visible sections and several of
 * these steps, and each network step opens a loading dialog that its callback closes.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.jalvivio.client.android.api.GeoCodingCitySearchStatus;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ODPickupDeliveryOrderTypeAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.OlODeliveryAddressAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.VehicleColorAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.DeliveryAddress;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.json.RestaurantsJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.ODOrderTypeModel;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.VehicleColorObj;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.CurbsideBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.helper.ODAddressCall;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.api.json.DeliveryAddressJSON;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.EllipsisTextView;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.CitySearchDataParser;
import com.jalvivio.client.android.json.LocationJSON;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * UI activity for Pickup-or-Curbside selection
 */
public class PickupOrCurbside extends BaseActivity implements ODAddressCall, View.OnClickListener, CurbsideBottomSheetDialogFragment.onDialogDismiss, NetworkListener, RepoInterface {

    /**
     * Intent extra key whose value setADAForOrderType appends to the back button's spoken label.
     */
    public static String PreviousActivityName = "previous_screen";
    public static String ZipSearchForDelivery;
    String screen, title;
    ScrollView scrollView;
    /**
     * Order type value that is written to the "order_type" preference. It stays null until
     * changeOrderType, the Done button or navigateToLocationScreen assigns it, and filterStores
     * and the alert link read it.
     */
    String orderTypeSelection;
    /**
     * Models behind the order-type grid, rebuilt from resources in onCreate and again on every
     * non-basket onResume; onDismiss clears their selected flags.
     */
    List<ODOrderTypeModel> orderTypearrayList;
    List<ODOrderTypeModel> orderTypearrayListResume;
    EllipsisTextView ellipsisTextView;
    ODPickupDeliveryOrderTypeAdapter orderTypeadapter;
    SharedPreferences sharedPreferences;
    /**
     * Single editor shared by every preference write in this screen; each write is followed by
     * apply().
     */
    SharedPreferences.Editor editor;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    ImageView slideMenuHomeImageView;
    ImageView slideMenuImageView;
    /**
     * Screen width and height from initUtils. setDynamicValues and the adapters derive every size
     * from these, so initUtils must run before either.
     */
    private int width;
    private int height;
    public int screenWidth;
    public int screenHeight;
    private EditText vehicleMakeEditText;
    private EditText vehicleModelEditText;
    private EditText vehicleColorEditText;
    private InputStream streamHeader;
    private InputStream isStreamPrimary;
    private InputStream isStreamSecondary;
    private Typeface secondaryTypeface;
    private Typeface primaryTypeface;
    private Typeface headerTypeFace;
    private Button btn_continue;
    private TextView tv_cutlery_info1;
    private TextView tv_cutlery_info2;
    private RelativeLayout scrollLayout, default_layout;
    private TextView vehicleTypeTextView;
    private TextView vehicleColorTextView;
    private RelativeLayout savedAddressLayout;
    private RelativeLayout newAddressLayout;
    private LinearLayout savedAddressTitleLayout;
    private LinearLayout newAddressTitleLayout;
    private EditText address;
    private EditText addressLine;
    private EditText city;
    private EditText zipcode;
    private EditText specialIns;
    private TextView deliveryContinueTextView;
    private FrameLayout outOfDeliveryAlertLayout;
    private RelativeLayout outOfDeliveryAlertRelativeLayout;
    private TextView outOfDeliveryAlertTitleTextView;
    private TextView outOfDeliveryAlertTextView;
    private Button outOfDeliveryAlertOkTextView;
    /**
     * Process-wide holder for the curbside vehicle details that the Done button fills. Its setters
     * are package-private, so only classes in this package can write it, while the getters are
     * public. Each field starts as an empty string rather than null, so readers can use the values
     * before any curbside order.
     */
    public static class CurbsideDetails {
        private static final CurbsideDetails ourInstance = new CurbsideDetails();
        private  String vehicleCode="";
        private  String vehicleMake="";
        private  String vehicleModel="";

        // Use a getter or provide a static accessor to the singleton instance
        public static CurbsideDetails getInstance() {
            return ourInstance;
        }
        public  String getVehicleCode(){
            return vehicleCode;
        }
        /*set vehicle code*/
        void setVehicleCode(String vehicleCode){
            Log.e("setVehicleCode", "" +vehicleCode);
            this.vehicleCode = vehicleCode;
        }
        public  String getVehicleMake(){
            return vehicleMake;
        }
        /*set vehicle make*/
        void setVehicleMake(String vehicleMake){
            Log.e("setVehicleMake", "" +vehicleMake);
            this.vehicleMake = vehicleMake;
        }
        public  String getVehicleModel(){
            return vehicleModel;
        }
        /*set vehicle model*/
        void setVehicleModel(String vehicleModel){
            Log.e("setVehicleModel", "" +vehicleModel);
            this.vehicleModel = vehicleModel;
        }
    }
    /**
     * Restaurant list filled by the store-list and nearby-restaurant responses; filterStores then
     * rebuilds it down to the restaurant that is actually used.
     */
    List<Restaurant> restaurants = new ArrayList<>();
    /**
     * Item positions inside each order-type typed array: item 0 holds the display name and item 1
     * holds the integer position value, which falls back to 0 when it is missing.
     */
    private static final int ORDER_TYPE_NAME_INDEX = 0;
    private static final int ORDER_TYPE_POSITION_INDEX = 1;
    private static final int ORDER_TYPE_DEFAULT_POSITION_INDEX = 0;//Based on resource array stored
    /**
     * Color tiles for the vehicle picker: one entry per vehicle_color_i resource array plus a
     * final "others" entry. The adapter is built on this same list instance, so each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<VehicleColorObj> vehicleColorList = new ArrayList<>();
    private RecyclerView vehicleColorRecyclerView;
    private TextView addNewAddressTextView;
    private TextView noSavedAddressTextView;
    private TextView thirdPartyTextView;
    private RecyclerView savedAddressRecyclerView;
    /**
     * Set from the "isFromBasketScreen" extra in functionality. When true, the screen opens
     * straight on delivery addresses, back works normally, and a found address is attached to the
     * existing basket instead of starting a new order.
     */
    boolean isFromBasketScreen = false;
    ArrayList<DeliveryAddress> deliveryAddress = new ArrayList<>();
    OlODeliveryAddressAdapter oloDeliveryAddressAdapter;
    /**
     * Address of the last delivery attempt, as JSON with streetaddress, building, city, zipcode
     * and specialinstructions. navigateToLocationScreen replaces it, and the dispatch-address
     * request and the NewOrderActivity extras send it.
     */
    JSONObject deliveryObject = new JSONObject();
    private VehicleColorAdapter vehicleColorAdapter;
    private LinearLayout vehicleColorEditTextLinearLayout;
    private LinearLayout vehicleMakeEditTextLinearLayout;
    private LinearLayout vehicleModelEditTextLinearLayout;
    RelativeLayout vehicleModelEditText_ada_lay,vehicleMakeEditText_ada_lay;
    private TextView tvAddressError;
    private TextView tvAddressLineError;
    private TextView tvCityError;
    private TextView tvZipcodeError;
    private TextView tvSpecialError;
    private ImageView vehicleTypeImageView;
    ImageView imgCutlery;
    private View savedAddressTitleLeftView;
    private View savedAddressTitleRightView;
    private View newAddressTitleLeftView;
    private View newAddressTitleRightView;
    private TextView savedAddressTitleTextView;
    private TextView newAddressTitleTextView;
    /**
     * Id and external reference of the first dispatch-capable store that filterStores picks for
     * delivery.
     */
    String vendorId = "";
    String extRefCode = "";
    /**
     * Key handed to each city search; onCreate fills it.
     */
    private String map_key= "";
    RelativeLayout rl_address,rl_specialIns,rl_city,rl_zipcode,rl_addressLine;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    RecyclerView recyclerViewOrderType;
    /**
     * Spoken prefix for actionable controls. It is loaded in onCreate before setADAForOrderType
     * builds labels from it.
     */
    String double_tap_to;
    private TextView tvOrderTypeText;
    private LinearLayout orderTypeLayout;
    private CustomRepository customRepository;
    private RelativeLayout deliveryLayout;
    private ProgressDialog mProgressDialog;
    private LinearLayout titleParentLayout;
    Dialog gifDialog;
    /**
     * When both flags are true, loading is shown with gifDialog; otherwise a ProgressDialog is
     * used. createProgressDialog and dismissProgressDialog must read the same pair, so they stay
     * in step.
     */
    boolean newDesignEnabled,isgifavailable;

    /**
     * Attached to the color, make and model fields in setDynamicValues. Each edit re-evaluates
     * whether Done is allowed and rebuilds the vehicle accessibility labels.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            checkValues();
            afterEnteredEditTextValues();
        }
    };
    /**
     * Attached in castView to the five address fields and also to vehicle make and model. Edits
     * there re-check the delivery continue button and refresh both the address and the vehicle
     * labels.
     */
    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            checkAddressValues();
            setHintBeforeLabelForFields();
            setLableForFeilds();
        }
    };

    ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /****API KEY*****/
        map_key = getResources().getString(R.string.map_key_1)+getResources().getString(R.string.map_key_2)+getResources().getString(R.string.map_key_3)+getResources().getString(R.string.map_key_4)+getResources().getString(R.string.map_key_5);


        setContentView(R.layout.activity_pickup_or_curbside);
        // This activity is passed in as the listener, so every ApiService reply arrives in
        // onResponse or onError with a tag naming the request.
        apiService = new ApiService(this, this, getClass().getSimpleName());
        // This activity is passed in as the RepoInterface; city searches started through this
        // repository come back through onRepoResponse and onRepoError.
        customRepository = CustomRepository.getInstance(this);
        ApiBase.getApiProvider();
        // Order-type preferences file; "order_type" is the key that the next screens rely on.
        sharedPreferences = getSharedPreferences(AppConstantKeys.orderTypePrefsName(), MODE_PRIVATE);
        editor = (SharedPreferences.Editor) sharedPreferences.edit();
        castView();
        initUtils();
        setDynamicValues();
        setFontTypeFace();
        functionality();
        double_tap_to = getResources().getString(R.string.double_tab_to);

        setADAForOrderType();

        // The raw EditTexts are hidden from accessibility, and their wrapping layouts become the
        // readable elements. That is why the field labels are set on the rl_ layouts.
        AppUtil.setNoAccessbility(address, addressLine, city, zipcode, specialIns);
        AppUtil.setAccessbility(rl_address, rl_addressLine, rl_city, rl_zipcode, rl_specialIns);
        setHintBeforeLabelForFields();

        scrollLayout = findViewById(R.id.scrollLayout);
        recyclerViewOrderType = findViewById(R.id.recyclerViewOrderType);
        // These flags and gifDialog must exist before the first createProgressDialog call just
        // below, because that call chooses its dialog from them.
        isgifavailable = AppUtil.isGifAvaialble(PickupOrCurbside.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog =AppUtil.showValidSelectionDialog(PickupOrCurbside.this);

        // Loading is shown while all stores are fetched. getCreateNetworkResponse dismisses it and
        // caches the list as JSON under "restaurant".
        createProgressDialog();
        apiService.makeAllStoresRestaurantList(ApiBase.APP_API_KEY);

        recyclerViewOrderType.setHasFixedSize(true);
        // Order-type tiles are laid out as a vertical staggered grid with two columns.
        RecyclerView.LayoutManager layoutManager = gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL
        );
        recyclerViewOrderType.setLayoutManager(gaggeredGridLayoutManager);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(PickupOrCurbside.this);

        orderTypearrayList = new ArrayList<>();
        orderTypearrayListResume = new ArrayList<>();


        // The configured count is capped at the number of typed arrays actually found. For
        // example, a count of 4 with 3 arrays loops 3 times instead of reading past the list.
        int orderTypeLength = getResources().getInteger(R.integer.od_order_type_size);
        List<TypedArray> result = Utils.getMultiTypedArray(this, MiscStringKeys.orderTypeActionArrayName());
        if(orderTypeLength>result.size()){
            orderTypeLength = result.size();
        }
        for (int i = 0; i < orderTypeLength; i++) {
            TypedArray res = result.get(i);
            int orderTypeValue =res.getInt(ORDER_TYPE_POSITION_INDEX, ORDER_TYPE_DEFAULT_POSITION_INDEX);
            String orderTypeName= res.getString(ORDER_TYPE_NAME_INDEX);
            // Every model starts unselected; the adapter decides the selection.
            orderTypearrayList.add(new ODOrderTypeModel(orderTypeName, orderTypeValue,false));
        }

        // The activity is passed as the first argument so the adapter can call back into it; the
        // screen extra read in functionality goes along with the sizes.
        orderTypeadapter = new ODPickupDeliveryOrderTypeAdapter(PickupOrCurbside.this, getApplicationContext(), orderTypearrayList, false, width, height, screen);
        recyclerViewOrderType.setAdapter(orderTypeadapter);


        // The reward-flow flag is read only when extras exist; otherwise it stays false, and
        // onBackPressed then sends the user home.
        if (getIntent().getExtras()!= null) {

            isFromMySliceReward = getIntent().getBooleanExtra(AppConstantKeys.fromMySliceRewardKey(), false);

        }
        // Starts the recent-orders fetch when the feature flag allows it. This may reuse the
        // loading dialog that is already showing.
        getRecentOrderList();
        // The vehicle fields get the same split as the address fields: the EditTexts are silent
        // and their layouts are spoken.
        AppUtil.setNoAccessbility(vehicleColorEditText, vehicleModelEditText, vehicleMakeEditText);
        AppUtil.setAccessbility(vehicleColorEditTextLinearLayout, vehicleModelEditTextLinearLayout, vehicleMakeEditTextLinearLayout);
        setLableForFeilds();
    }



    private void initUtils() {
        width = getWidth();
        height = getHeight();
    }


    /**
     * Binds every view used later, wires clicks for Done, add-new-address, continue and the alert
     * OK, builds the clickable out-of-delivery message, and attaches the address watcher. Many
     * later methods dereference these fields without null checks, so this must run first.
     */
    private void castView(){
        scrollView = findViewById(R.id.scrollView);
        tv_cutlery_info1 = findViewById(R.id.tv_cutlery_info1);
        tv_cutlery_info2 = findViewById(R.id.tv_cutlery_info2);
        btn_continue = findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(this);
        AppUtil.setADALabelWithRoleAndHeading(btn_continue, "Done Button ", "", false);
        default_layout= (RelativeLayout) findViewById(R.id.default_layout);
        tvOrderTypeText = findViewById(R.id.tvOrderTypeText);
        ellipsisTextView= findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView=findViewById(R.id.slideMenuHomeImageView);
        slideMenuImageView=findViewById(R.id.slideMenuImageView);
        scrollLayout = findViewById(R.id.scrollLayout);
        vehicleColorRecyclerView = findViewById(R.id.vehicleColorRecyclerView);
        vehicleColorEditTextLinearLayout = findViewById(R.id.vehicleColorEditTextLinearLayout);
        vehicleColorEditText = findViewById(R.id.vehicleColorEditText);
        // The free-text color field stays hidden until the "others" tile is picked. checkValues
        // uses its visibility to choose which Done rule applies.
        vehicleColorEditText.setVisibility(View.GONE);
        vehicleModelEditTextLinearLayout = findViewById(R.id.vehicleModelEditTextLinearLayout);
        vehicleModelEditText = findViewById(R.id.vehicleModelEditText);
        vehicleMakeEditTextLinearLayout = findViewById(R.id.vehicleMakeEditTextLinearLayout);
        vehicleMakeEditText = findViewById(R.id.vehicleMakeEditText);
        vehicleTypeTextView = findViewById(R.id.vehicleTypeTextView);
        vehicleColorTextView = findViewById(R.id.vehicleColorTextView);

        vehicleTypeImageView = findViewById(R.id.vehicleTypeImageView);
        imgCutlery=findViewById(R.id.img_cutlery);
        orderTypeLayout=findViewById(R.id.ll_order_type);
        titleParentLayout=findViewById(R.id.titleParentLay);
        deliveryLayout =findViewById(R.id.deliveryLayout);
        savedAddressLayout=findViewById(R.id.savedAddressLayout);
        savedAddressTitleLayout=findViewById(R.id.savedAddressTitleLayout);
        savedAddressTitleLeftView=findViewById(R.id.savedAddressTitleLeftView);
        savedAddressTitleTextView=findViewById(R.id.savedAddressTitleTextView);
        savedAddressTitleRightView=findViewById(R.id.savedAddressTitleRightView);
        savedAddressRecyclerView=findViewById(R.id.savedAddressRecyclerView);
        newAddressLayout=findViewById(R.id.newAddressLayout);
        newAddressTitleLayout=findViewById(R.id.newAddressTitleLayout);
        newAddressTitleLeftView=findViewById(R.id.newAddressTitleLeftView);
        newAddressTitleTextView=findViewById(R.id.newAddressTitleTextView);
        newAddressTitleRightView=findViewById(R.id.newAddressTitleRightView);

        address= (EditText) findViewById(R.id.address);
        tvAddressError=findViewById(R.id.tvAddressError);
        addressLine= findViewById(R.id.addressLine);
        tvAddressLineError=findViewById(R.id.tvAddressLineError);
        city= findViewById(R.id.city);
        tvCityError=findViewById(R.id.tvCityError);
        zipcode= findViewById(R.id.zipcode);
        tvZipcodeError=findViewById(R.id.tvZipcodeError);
        specialIns= findViewById(R.id.specialIns);
        tvSpecialError=findViewById(R.id.tvSpecialError);
        addNewAddressTextView=findViewById(R.id.addNewAddressTextView);
        deliveryContinueTextView=findViewById(R.id.deliveryContinueTextView);
        noSavedAddressTextView=findViewById(R.id.noSavedAddressTextView);
        thirdPartyTextView=findViewById(R.id.thirdPartyTextView);

        outOfDeliveryAlertLayout=findViewById(R.id.outOfDeliveryAlertLayout);
        outOfDeliveryAlertRelativeLayout=findViewById(R.id.outOfDeliveryAlertRelativeLayout);
        outOfDeliveryAlertTitleTextView=findViewById(R.id.outOfDeliveryAlertTitleTextView);
        outOfDeliveryAlertTextView=findViewById(R.id.outOfDeliveryAlertTextView);
        outOfDeliveryAlertOkTextView=findViewById(R.id.outOfDeliveryAlertOkTextView);
        rl_address= findViewById(R.id.rl_address);
        rl_addressLine= (RelativeLayout) findViewById(R.id.rl_addressLine);
        rl_city= (RelativeLayout) findViewById(R.id.rl_city);
        rl_zipcode= (RelativeLayout) findViewById(R.id.rl_zipcode);
        rl_specialIns= (RelativeLayout) findViewById(R.id.rl_specialIns);

        // Message text is start text, a space, end text and a closing period.
        String strDeliveryAlertContent=getResources().getString(R.string.out_of_delivery_content_start_text)+" "+getResources().getString(R.string.out_of_delivery_content_end_text)+".";
        SpannableString deliveryAlertContent = new SpannableString(strDeliveryAlertContent);
        // The span runs from the start text's length to one before the end. It covers the space
        // and the end text and leaves the period out. For example, a 10-character start and
        // 6-character end give 18 characters and a span from 10 to 17.
        deliveryAlertContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the link closes the alert, empties the address form and switches to pick
                // up. Both branches store "Pick Up", and NewOrderActivity then opens with the last
                // delivery JSON.
                outOfDeliveryAlertLayout.setVisibility(View.GONE);
                clearNewAddressFields();
                if (orderTypeSelection.equals("Pick Up")) {
                    editor.putString("order_type", orderTypeSelection);
                }
                else {
                    editor.putString("order_type", "Pick Up");
                }
                editor.apply();
                Intent mainIntent = new Intent(PickupOrCurbside.this, NewOrderActivity.class);
                mainIntent.putExtra("deliveryAddress", deliveryObject.toString());
                startActivity(mainIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drawn without an underline, in the hyperlink color resource.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_hyper_link));
            }
        },getResources().getString(R.string.out_of_delivery_content_start_text).length(),
                deliveryAlertContent.length()-1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        outOfDeliveryAlertTextView.setText(deliveryAlertContent);
        // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
        // keeps the tapped text from flashing.
        outOfDeliveryAlertTextView.setMovementMethod(LinkMovementMethod.getInstance());
        outOfDeliveryAlertTextView.setHighlightColor(Color.TRANSPARENT);
        AppUtil.setADALabelWithRoleAndHeading(outOfDeliveryAlertTextView,strDeliveryAlertContent, "", false);

        // Every address field shares one watcher, so any edit re-checks all required fields
        // together.
        address.addTextChangedListener(addressTextWatcher);
        addressLine.addTextChangedListener(addressTextWatcher);
        city.addTextChangedListener(addressTextWatcher);
        zipcode.addTextChangedListener(addressTextWatcher);
        specialIns.addTextChangedListener(addressTextWatcher);
        // Make and model also get mTextWatcher later in setDynamicValues, so an edit in either
        // runs both watchers.
        vehicleMakeEditText.addTextChangedListener(addressTextWatcher);
        vehicleModelEditText.addTextChangedListener(addressTextWatcher);

        addNewAddressTextView.setOnClickListener(this);
        deliveryContinueTextView.setOnClickListener(this);
        outOfDeliveryAlertOkTextView.setOnClickListener(this);

        recyclerViewOrderType = findViewById(R.id.recyclerViewOrderType);
        recyclerViewOrderType.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL
        );
        recyclerViewOrderType.setLayoutManager(gaggeredGridLayoutManager);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(PickupOrCurbside.this);

        // The home icon is always shown here, and its click sends the user home from
        // setDynamicValues.
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, "Double tap to " + getResources().getString(R.string.home_screen_navigation), "", false);
    }

    @Override
    public void onBackPressed() {
        if (isFromBasketScreen)
            super.onBackPressed();
        else {
            if (!isFromMySliceReward)
                Utils.showHomeScreen(PickupOrCurbside.this);
            else
                super.onBackPressed();
        }
    }

    /**
     * Sizes margins, paddings and heights as fixed fractions of the screen. For example, on a 1080
     * by 1340 screen the heading margin is 66, the text margin is 30 (so field height is 90), and
     * the vehicle field top margin is 53, all truncated by the int casts. It also wires the header
     * icon clicks and the vehicle watcher.
     */
    private void setDynamicValues() {
        int fontSize = (int) (height * 0.0746);
        int fontWidth = (int) (width * 0.3704);
        int fontHeight = (int) (height * 0.1493);
        int editTextTopMargin = (int) (height * 0.04);
        int vehiReiewLayoutMargin = (int) (width * 0.037);
        int slideMenuHomeWidth = (int) (width * 0.0864);
        int slideMenuHomeMargin = (int) (width * 0.037);
        int imgCatleryWidth = (int) (width * 0.1064);
        int headingMargin = (int) (width * 0.0617);
        int textMargin = (int) (height * 0.0224);
        int deliverheadingMargin= (int) (height * 0.0224);
        int buttonPadding=(int) (width * 0.0494);
        int buttonMargin=(int) (height * 0.0075);

        RelativeLayout.LayoutParams thirdPartyLayoutParams = (RelativeLayout.LayoutParams) thirdPartyTextView.getLayoutParams();
        // Section headings sit twice the text gap below the element above them.
        thirdPartyLayoutParams.setMargins(headingMargin, deliverheadingMargin*2, headingMargin, 0);
        thirdPartyTextView.setLayoutParams(thirdPartyLayoutParams);

        RelativeLayout.LayoutParams addNewAddressLayoutParams = (RelativeLayout.LayoutParams) addNewAddressTextView.getLayoutParams();
        addNewAddressLayoutParams.setMargins(0, buttonMargin, 0, buttonMargin*2);
        addNewAddressTextView.setLayoutParams(addNewAddressLayoutParams);
        addNewAddressTextView.setPadding(buttonPadding,buttonMargin,buttonPadding,buttonMargin);


        RelativeLayout.LayoutParams deliveryContinueLayoutParams = (RelativeLayout.LayoutParams) deliveryContinueTextView.getLayoutParams();
        deliveryContinueLayoutParams.setMargins(0, buttonMargin, 0, buttonMargin*2);
        deliveryContinueTextView.setLayoutParams(deliveryContinueLayoutParams);
        deliveryContinueTextView.setPadding(buttonPadding,buttonMargin,buttonPadding,buttonMargin);

        RelativeLayout.LayoutParams titleParentParams = (RelativeLayout.LayoutParams) titleParentLayout.getLayoutParams();
        titleParentParams.setMargins(headingMargin, deliverheadingMargin*2, headingMargin, 0);
        titleParentLayout.setLayoutParams(titleParentParams);

        RelativeLayout.LayoutParams savedAddressLayoutParams = (RelativeLayout.LayoutParams) savedAddressLayout.getLayoutParams();
        savedAddressLayoutParams.setMargins(headingMargin, deliverheadingMargin*2, headingMargin, 0);
        savedAddressLayout.setLayoutParams(savedAddressLayoutParams);

        RelativeLayout.LayoutParams newAddressTitleLayoutParams = (RelativeLayout.LayoutParams) newAddressTitleLayout.getLayoutParams();
        newAddressTitleLayoutParams.setMargins(headingMargin, deliverheadingMargin*2, headingMargin, 0);
        newAddressTitleLayout.setLayoutParams(newAddressTitleLayoutParams);

        RelativeLayout.LayoutParams addressLayoutParams = (RelativeLayout.LayoutParams) address.getLayoutParams();
        // Each address field is three text gaps tall, about 6.7% of screen height.
        addressLayoutParams.height=textMargin*3;
        addressLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        address.setLayoutParams(addressLayoutParams);

        RelativeLayout.LayoutParams addressLineLayoutParams = (RelativeLayout.LayoutParams) addressLine.getLayoutParams();
        addressLineLayoutParams.height=textMargin*3;
        addressLineLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        addressLine.setLayoutParams(addressLineLayoutParams);

        RelativeLayout.LayoutParams cityLayoutParams = (RelativeLayout.LayoutParams) city.getLayoutParams();
        cityLayoutParams.height=textMargin*3;
        cityLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        city.setLayoutParams(cityLayoutParams);

        RelativeLayout.LayoutParams zipcodeLayoutParams = (RelativeLayout.LayoutParams) zipcode.getLayoutParams();
        zipcodeLayoutParams.height=textMargin*3;
        zipcodeLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        zipcode.setLayoutParams(zipcodeLayoutParams);

        RelativeLayout.LayoutParams splInsLayoutParams = (RelativeLayout.LayoutParams) specialIns.getLayoutParams();
        splInsLayoutParams.height=textMargin*3;
        splInsLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        specialIns.setLayoutParams(splInsLayoutParams);


        RelativeLayout.LayoutParams tvAddressErrorLayoutParams = (RelativeLayout.LayoutParams) tvAddressError.getLayoutParams();
        tvAddressErrorLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        tvAddressError.setLayoutParams(tvAddressErrorLayoutParams);

        RelativeLayout.LayoutParams tvAddressLineErrorLayoutParams = (RelativeLayout.LayoutParams) tvAddressLineError.getLayoutParams();
        tvAddressLineErrorLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        tvAddressLineError.setLayoutParams(tvAddressLineErrorLayoutParams);

        RelativeLayout.LayoutParams tvCityErrorLayoutParams = (RelativeLayout.LayoutParams) tvCityError.getLayoutParams();
        tvCityErrorLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        tvCityError.setLayoutParams(tvCityErrorLayoutParams);

        RelativeLayout.LayoutParams tvZipcodeErrorLayoutParams = (RelativeLayout.LayoutParams) tvZipcodeError.getLayoutParams();
        // The zip error uses half the usual left and top gap, unlike the other error labels.
        tvZipcodeErrorLayoutParams.setMargins(headingMargin/2, textMargin/2, headingMargin, 0);
        tvZipcodeError.setLayoutParams(tvZipcodeErrorLayoutParams);

        RelativeLayout.LayoutParams tvSpecialErrorLayoutParams = (RelativeLayout.LayoutParams) tvSpecialError.getLayoutParams();
        tvSpecialErrorLayoutParams.setMargins(headingMargin, textMargin, headingMargin, 0);
        tvSpecialError.setLayoutParams(tvSpecialErrorLayoutParams);

        // The home icon is a square 8.64% of screen width on each side.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        layoutParams.setMargins(slideMenuHomeMargin, slideMenuHomeMargin, slideMenuHomeMargin, 0);
        layoutParams.width = slideMenuHomeWidth;
        layoutParams.height = slideMenuHomeWidth;
        slideMenuHomeImageView.setLayoutParams(layoutParams);



        RelativeLayout.LayoutParams layoutrecyclerviewParams = (RelativeLayout.LayoutParams) imgCutlery.getLayoutParams();
        layoutrecyclerviewParams.height = imgCatleryWidth;
        layoutrecyclerviewParams.width = imgCatleryWidth;
         imgCutlery.setLayoutParams(layoutrecyclerviewParams);


        // The home icon always leaves for the home screen, whatever the entry point.
        slideMenuHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showHomeScreen(PickupOrCurbside.this);
            }
        });
        // The back icon goes through onBackPressed, so it follows the same basket and reward
        // rules.
        slideMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RelativeLayout.LayoutParams chechkoutlayoutParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        layoutParams.setMargins(slideMenuHomeMargin, 0, slideMenuHomeMargin, 0);
        layoutParams.width = slideMenuHomeWidth;
        layoutParams.height = slideMenuHomeWidth;
        slideMenuImageView.setLayoutParams(chechkoutlayoutParams);
        // The back icon is hidden, so only system back reaches onBackPressed from this screen.
        slideMenuImageView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) scrollLayout.getLayoutParams();
        parms.setMargins(vehiReiewLayoutMargin, 0, vehiReiewLayoutMargin, 0);
        scrollLayout.setLayoutParams(parms);
        RelativeLayout.LayoutParams layoutTypeImageParams = (RelativeLayout.LayoutParams) vehicleTypeImageView.getLayoutParams();
        // Vehicle image size is 37% of width by 14.9% of height.
        layoutTypeImageParams.width = fontWidth;
        layoutTypeImageParams.height = fontHeight;
        vehicleTypeImageView.setLayoutParams(layoutTypeImageParams);
        RelativeLayout.LayoutParams layoutParamsEditTextLayout = (RelativeLayout.LayoutParams) vehicleMakeEditTextLinearLayout.getLayoutParams();
        layoutParamsEditTextLayout.setMargins(0, editTextTopMargin, 0, 0);
        vehicleMakeEditTextLinearLayout.setLayoutParams(layoutParamsEditTextLayout);
        LinearLayout.LayoutParams layoutParamsEditText = (LinearLayout.LayoutParams) vehicleMakeEditText.getLayoutParams();
        layoutParamsEditText.setMargins(0,0, 0, 0);
        vehicleMakeEditText.setLayoutParams(layoutParamsEditText);

        RelativeLayout.LayoutParams layoutParamsColorEditTextLayout = (RelativeLayout.LayoutParams) vehicleColorEditTextLinearLayout.getLayoutParams();
        layoutParamsColorEditTextLayout.setMargins(0, editTextTopMargin, 0, 0);
        vehicleColorEditTextLinearLayout.setLayoutParams(layoutParamsColorEditTextLayout);
        LinearLayout.LayoutParams layoutParamsColorEditText = (LinearLayout.LayoutParams) vehicleColorEditText.getLayoutParams();
        layoutParamsColorEditText.setMargins(0, 0, 0, 0);
        vehicleColorEditText.setLayoutParams(layoutParamsColorEditText);

        RelativeLayout.LayoutParams layoutParamsModelEditTextLayout = (RelativeLayout.LayoutParams) vehicleModelEditTextLinearLayout.getLayoutParams();
        layoutParamsModelEditTextLayout.setMargins(0,editTextTopMargin, 0, 0);
        vehicleModelEditTextLinearLayout.setLayoutParams(layoutParamsModelEditTextLayout);
        LinearLayout.LayoutParams layoutParamsModelEditText = (LinearLayout.LayoutParams) vehicleModelEditText.getLayoutParams();
        layoutParamsModelEditText.setMargins(0,0, 0, 0);
        vehicleModelEditText.setLayoutParams(layoutParamsModelEditText);

        FrameLayout.LayoutParams deliveryAlertRelativeLayoutParams = (FrameLayout.LayoutParams) outOfDeliveryAlertRelativeLayout.getLayoutParams();
        deliveryAlertRelativeLayoutParams.setMargins(headingMargin, 0, headingMargin, 0);
        outOfDeliveryAlertRelativeLayout.setLayoutParams(deliveryAlertRelativeLayoutParams);
        outOfDeliveryAlertRelativeLayout.setPadding(headingMargin,0,headingMargin,0);

        RelativeLayout.LayoutParams deliveryAlertTitleTextLayoutParams = (RelativeLayout.LayoutParams) outOfDeliveryAlertTitleTextView.getLayoutParams();
        deliveryAlertTitleTextLayoutParams.setMargins(0, headingMargin, 0, headingMargin/2);
        outOfDeliveryAlertTitleTextView.setLayoutParams(deliveryAlertTitleTextLayoutParams);

        RelativeLayout.LayoutParams deliveryOkTextViewLayoutParams = (RelativeLayout.LayoutParams) outOfDeliveryAlertOkTextView.getLayoutParams();
        deliveryOkTextViewLayoutParams.setMargins(0, headingMargin/2, 0, headingMargin/2);
        outOfDeliveryAlertOkTextView.setLayoutParams(deliveryOkTextViewLayoutParams);
        outOfDeliveryAlertOkTextView.setPadding(textMargin,buttonMargin,textMargin,buttonMargin);

        // The color field gets only this watcher. Make and model already carry the address watcher
        // from castView.
        vehicleColorEditText.addTextChangedListener(mTextWatcher);
        vehicleMakeEditText.addTextChangedListener(mTextWatcher);
        vehicleModelEditText.addTextChangedListener(mTextWatcher);
        // Logs the computed font size and vehicle field margin.
        Log.e(GeneralStringKeys.fontSizeLogTag(),""+fontSize);
        Log.e(AppConstantKeys.editTextTopMarginLogTag(),""+editTextTopMargin);
    }

    /**
     * Reads the entry extras and sets the title and sections to match. It also makes touching or
     * focusing the zip field clear its error, builds the horizontal color picker with its tap
     * handling, and loads the color tiles from resources.
     */
    private void functionality(){
        Intent intent = getIntent();
        if (getIntent() != null) {
            isFromBasketScreen = intent.getBooleanExtra("isFromBasketScreen", false);
            screen = getIntent().getStringExtra("screen");

            // From the basket, the order-type heading and grid are hidden and the title becomes
            // the choose-address text. Both modes use a 27sp title.
            if(isFromBasketScreen){
                titleParentLayout.setVisibility(View.GONE);
                orderTypeLayout.setVisibility(View.GONE);
                ellipsisTextView.setText(getResources().getString(R.string.choose_address_title_text));
                title = getResources().getString(R.string.choose_address_title_text);
                AppUtil.setADALabelWithRoleAndHeading(ellipsisTextView,   getResources().getString(R.string.choose_address_title_text),"", false);
                ellipsisTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);

            }else {

                titleParentLayout.setVisibility(View.VISIBLE);
                orderTypeLayout.setVisibility(View.VISIBLE);
                ellipsisTextView.setText(getResources().getString(R.string.order_type_heading));
                title = getResources().getString(R.string.order_type_heading);
                AppUtil.setADALabelWithRoleAndHeading(ellipsisTextView,   getResources().getString(R.string.order_type_heading),"", false);
                ellipsisTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);

            }
        }


        zipcode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tvZipcodeError.getVisibility() == View.VISIBLE) {
                    tvZipcodeError.setVisibility(View.GONE);
                    zipcode.setBackgroundResource(R.drawable.bottom_line);
                }
                return false;
            }
        });

        zipcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (tvZipcodeError.getVisibility() == View.VISIBLE) {
                    tvZipcodeError.setVisibility(View.GONE);
                    zipcode.setBackgroundResource(R.drawable.bottom_line);
                }
            }
        });
        vehicleColorAdapter = new VehicleColorAdapter(PickupOrCurbside.this, vehicleColorList, width, height);
        // The color tiles scroll horizontally in a single row.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PickupOrCurbside.this, LinearLayoutManager.HORIZONTAL, false);
        vehicleColorRecyclerView.setLayoutManager(mLayoutManager);
        vehicleColorRecyclerView.setAdapter(vehicleColorAdapter);
        /*set on recyclerview click listener*/
        vehicleColorRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(PickupOrCurbside.this, vehicleColorRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    // Records that a tile was picked; checkValues enables Done for a preset color
                    // only after this is set.
                    isRecycleTouchEnabled=true;
                    ArrayList<VehicleColorObj> temporaryList = new ArrayList<VehicleColorObj>(vehicleColorList);
                    vehicleColorList.clear();
                    if(temporaryList.size()>0){
                        for(int i=0;i<temporaryList.size();i++){
                            try{
                                VehicleColorObj vehicleColorObj = temporaryList.get(i);
                                VehicleColorObj object = new VehicleColorObj();
                                object.setColorName(vehicleColorObj.getColorName());
                                object.setColorCode(vehicleColorObj.getColorCode());
                                if(i==position){
                                    object.setIsBackgroundTransparent(true);
                                }
                                else{
                                    object.setIsBackgroundTransparent(false);
                                }
                                vehicleColorList.add(object);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        // The last index is the "others" tile appended after the resource colors.
                        // The field is shown, cleared and focused only when hidden, so tapping
                        // "others" again keeps what was typed.
                        if(position==temporaryList.size()-1){/*othrs*/
                            if(vehicleColorEditText.getVisibility()==View.GONE){
                                vehicleColorEditText.setVisibility(View.VISIBLE);
                                vehicleColorEditText.getText().clear();
                                vehicleColorEditText.requestFocus();
                            }
                        }
                        else{/*colors*/
                            // The field is hidden before the color name is written. The watcher
                            // fired by setText therefore sees it gone and applies the tile-picked
                            // rule.
                            String vehicleColor=temporaryList.get(position).getColorName();
                            vehicleColorEditText.setVisibility(View.GONE);
                            vehicleColorEditText.setText(vehicleColor);

                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                vehicleColorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        /*pre-load vehicle colors*/
        Integer colorCount=getResources().getInteger(R.integer.vehicle_color_count);
        vehicleColorList.clear();
        if(colorCount!=null && colorCount>0){
            Resources res = getResources();
            for(int i=0;i<colorCount;i++){
                try{
                    TypedArray vehicleColorArray = res.obtainTypedArray(res.getIdentifier("vehicle_color_"+i,"array",getPackageName()));
                    String vehicleColorName=vehicleColorArray.getString(0);
                    String vehicleColorCode=vehicleColorArray.getString(1);
                    // The typed array is recycled right after both items are read, before the
                    // object is built.
                    vehicleColorArray.recycle();
                    VehicleColorObj vehicleColorObj=new VehicleColorObj();
                    vehicleColorObj.setColorName(vehicleColorName);
                    vehicleColorObj.setColorCode(vehicleColorCode);
                    vehicleColorList.add(vehicleColorObj);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
            VehicleColorObj vehicleColorObj=new VehicleColorObj();
            vehicleColorObj.setColorName("others");
            vehicleColorObj.setColorCode("");
            vehicleColorObj.setIsBackgroundTransparent(false);
            vehicleColorList.add(vehicleColorObj);
        }
    }

    /**
     * False until the first tile tap; no code here resets it.
     */
    boolean isRecycleTouchEnabled = false;

    /**
     * Enables Done only when make and model are non-blank after trimming. Then, if the typed color
     * field is shown, it must also be non-blank; if it is hidden, a color tile must have been
     * tapped. For example, make "A", model "B", field hidden and no tap means disabled, and the
     * same entries after a tile tap mean enabled.
     */
    void checkValues() {
        String strVehicleMake = vehicleMakeEditText.getText().toString().trim();
        String strVehicleModel = vehicleModelEditText.getText().toString().trim();
        String strVehicleColour = vehicleColorEditText.getText().toString().trim();
        if (strVehicleMake.equals("") || strVehicleModel.equals("")) {
            AppUtil.setADALabelWithRoleAndHeading(btn_continue, MiscStringKeys.doneButtonLabel(),"", false);
            btn_continue.setEnabled(false);
            btn_continue.setBackgroundResource(R.drawable.done_disabled_drawable);
        } else {
            if (vehicleColorEditText.getVisibility()==View.VISIBLE) {
                if (strVehicleColour.equals("")) {
                    AppUtil.setADALabelWithRoleAndHeading(btn_continue, MiscStringKeys.doneButtonLabel(),"", false);
                    btn_continue.setEnabled(false);
                    btn_continue.setBackgroundResource(R.drawable.done_disabled_drawable);
                } else {
                    btn_continue.setEnabled(true);
                    btn_continue.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);
                    AppUtil.setADALabelWithRoleAndHeading(btn_continue, getResources().getString(R.string.done_but_curb_ada),"", false);
                }
            }
            else{
                if(isRecycleTouchEnabled){
                    btn_continue.setEnabled(true);
                    btn_continue.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);
                    AppUtil.setADALabelWithRoleAndHeading(btn_continue, getResources().getString(R.string.done_but_curb_ada),"", false);
                }
                else{
                    AppUtil.setADALabelWithRoleAndHeading(btn_continue, MiscStringKeys.doneButtonLabel(),"", false);
                    btn_continue.setEnabled(false);
                    btn_continue.setBackgroundResource(R.drawable.done_disabled_drawable);
                }

            }


        }
    }

    /**
     * Gives each vehicle layout a spoken label. A filled field reads as a prefix, its text and a
     * suffix; an empty one reads as a prefix and its hint. Each layout is also made focusable,
     * important for accessibility and sent a focus event. It runs from the address watcher and
     * once at the end of onCreate.
     */
    private void setLableForFeilds()
    {
        if(!TextUtils.isEmpty(vehicleColorEditText.getText().toString().trim()))
        {
            vehicleColorEditTextLinearLayout.setFocusable(true);
            vehicleColorEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleColorEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleColorEditTextLinearLayout, AppConstantKeys.vehicleColorAdaPrefix()+vehicleColorEditText.getText().toString()+ ActivityKeys.editBoxSuffix(), "", false);

        }
        else
        {
            vehicleColorEditTextLinearLayout.setFocusable(true);
            vehicleColorEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleColorEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleColorEditTextLinearLayout, ActivityKeys.vehicleEditBoxPrefix()+vehicleColorEditText.getHint().toString(), "", false);
        }
        if(!TextUtils.isEmpty(vehicleMakeEditText.getText().toString().trim()))
        {
            vehicleMakeEditTextLinearLayout.setFocusable(true);
            vehicleMakeEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleMakeEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleMakeEditTextLinearLayout, MiscKeys.vehicleMakeAdaPrefix()+vehicleMakeEditText.getText().toString()+ ActivityKeys.editBoxSuffix(), "", false);

        }
        else
        {
            vehicleMakeEditTextLinearLayout.setFocusable(true);
            vehicleMakeEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleMakeEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleMakeEditTextLinearLayout, ActivityKeys.vehicleEditBoxPrefix()+vehicleMakeEditText.getHint().toString(), "", false);

        }
        if(!TextUtils.isEmpty(vehicleModelEditText.getText().toString().trim()))
        {
            vehicleModelEditTextLinearLayout.setFocusable(true);
            vehicleModelEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleModelEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleModelEditTextLinearLayout, MiscKeys.vehicleModelAdaPrefix()+vehicleModelEditText.getText().toString()+ ActivityKeys.editBoxSuffix(), "", false);

        }
        else
        {
            vehicleModelEditTextLinearLayout.setFocusable(true);
            vehicleModelEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleModelEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleModelEditTextLinearLayout, ActivityKeys.vehicleEditBoxPrefix()+vehicleModelEditText.getHint().toString(), "", false);

        }
    }

    /**
     * Same label shape as setLableForFeilds but with a different set of prefix and suffix keys. It
     * runs from the vehicle watcher, so an edit to make or model passes through both label
     * builders.
     */
    private void afterEnteredEditTextValues()
    {
        if(!TextUtils.isEmpty(vehicleColorEditText.getText().toString().trim()))
        {
            vehicleColorEditTextLinearLayout.setFocusable(true);
            vehicleColorEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleColorEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleColorEditTextLinearLayout, GeneralStringKeys.vehicleColorLabel()+vehicleColorEditText.getText().toString()+ AppConstantKeys.vehicleEditBoxSuffix(), "", false);

        }
        else
        {
            vehicleColorEditTextLinearLayout.setFocusable(true);
            vehicleColorEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleColorEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleColorEditTextLinearLayout, MiscKeys.enterFieldAdaPrefix()+vehicleColorEditText.getHint().toString(), "", false);
        }
        if(!TextUtils.isEmpty(vehicleMakeEditText.getText().toString().trim()))
        {
            vehicleMakeEditTextLinearLayout.setFocusable(true);
            vehicleMakeEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleMakeEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleMakeEditTextLinearLayout, GeneralStringKeys.vehicleMakeLabel()+vehicleMakeEditText.getText().toString()+ AppConstantKeys.vehicleEditBoxSuffix(), "", false);

        }
        else
        {
            vehicleMakeEditTextLinearLayout.setFocusable(true);
            vehicleMakeEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleMakeEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleMakeEditTextLinearLayout, MiscKeys.enterFieldAdaPrefix()+vehicleMakeEditText.getHint().toString(), "", false);

        }
        if(!TextUtils.isEmpty(vehicleModelEditText.getText().toString().trim()))
        {
            vehicleModelEditTextLinearLayout.setFocusable(true);
            vehicleModelEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleModelEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleModelEditTextLinearLayout, GeneralStringKeys.vehicleModelLabel()+vehicleModelEditText.getText().toString()+ AppConstantKeys.vehicleEditBoxSuffix(), "", false);

        }
        else
        {
            vehicleModelEditTextLinearLayout.setFocusable(true);
            vehicleModelEditTextLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            vehicleModelEditTextLinearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(vehicleModelEditTextLinearLayout, MiscKeys.enterFieldAdaPrefix()+vehicleModelEditText.getHint().toString(), "", false);

        }
    }


    private String strPrimaryFont, strSecondaryFont;

    /*set list fonts*/
    private void setFontTypeFace() {
        AssetManager mngr = this.getResources().getAssets();
        strPrimaryFont = getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
        strSecondaryFont = getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);
        if (!TextUtils.isEmpty(strSecondaryFont)) {
            try {
                isStreamSecondary = mngr.open(strSecondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                isStreamPrimary = mngr.open(strPrimaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Primary font goes on the buttons, the first cutlery line and the alert title and OK.
     */
    private void setPrimaryFont() {
        tv_cutlery_info1.setTypeface(primaryTypeface);
        btn_continue.setTypeface(primaryTypeface);
        addNewAddressTextView.setTypeface(primaryTypeface);
        deliveryContinueTextView.setTypeface(primaryTypeface);
        outOfDeliveryAlertTitleTextView.setTypeface(primaryTypeface);
        outOfDeliveryAlertOkTextView.setTypeface(primaryTypeface);
    }
    /**
     * Secondary font goes on the field texts, section titles and messages; the screen title is
     * converted to the primary type through Utils.
     */
    private void setSecondaryFont() {
        vehicleMakeEditText.setTypeface(secondaryTypeface);
        vehicleModelEditText.setTypeface(secondaryTypeface);
        vehicleColorEditText.setTypeface(secondaryTypeface);
        vehicleTypeTextView.setTypeface(secondaryTypeface);
        vehicleColorTextView.setTypeface(secondaryTypeface);
       tvOrderTypeText.setTypeface(secondaryTypeface);
        tv_cutlery_info2.setTypeface(secondaryTypeface);
        savedAddressTitleTextView.setTypeface(secondaryTypeface);
        newAddressTitleTextView.setTypeface(secondaryTypeface);
        noSavedAddressTextView.setTypeface(secondaryTypeface);
        thirdPartyTextView.setTypeface(secondaryTypeface);
        tvZipcodeError.setTypeface(secondaryTypeface);
        outOfDeliveryAlertTextView.setTypeface(secondaryTypeface);
        Utils.convertTextViewFont(PickupOrCurbside.this, Utils.PRIMARY_FONT_TYPE, ellipsisTextView);

    }

    @Override
    public void changeAddress(ODAddress address) {

    }

    @Override
    public void changeOrderType(String orderType) {
        if (orderType.equalsIgnoreCase("Pickup")) {
            // Pick up is stored as "Pick Up". NewOrderActivity starts at once, the order type
            // preference becomes "takeout", and every section here is hidden and the address form
            // cleared.
            orderTypeSelection = "Pick Up";
            editor.putString("order_type", orderTypeSelection);
            editor.apply();
            Intent intent = new Intent(this, NewOrderActivity.class);
            startActivity(intent);
            myPref.setStringValue("ODOrderType", "takeout");
            scrollLayout.setVisibility(View.GONE);
            default_layout.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
            addNewAddressTextView.setVisibility(View.GONE);
            deliveryContinueTextView.setVisibility(View.GONE);
            noSavedAddressTextView.setVisibility(View.GONE);
            clearNewAddressFields();
        } else if (orderType.equalsIgnoreCase("Curbside")) {
            // Only the vehicle form and Done are shown; nothing is stored until Done is tapped.
            scrollLayout.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
            addNewAddressTextView.setVisibility(View.GONE);
            deliveryContinueTextView.setVisibility(View.GONE);
            noSavedAddressTextView.setVisibility(View.GONE);

        } else if (orderType.equalsIgnoreCase("Drive Thru")) {
            // Same path as pick up, storing "Drive Thru" and leaving the order type preference
            // unchanged.
            orderTypeSelection = "Drive Thru";
            editor.putString("order_type", orderTypeSelection);
            editor.apply();
            Intent intent = new Intent(this, NewOrderActivity.class);
            startActivity(intent);
            scrollLayout.setVisibility(View.GONE);
            default_layout.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
            addNewAddressTextView.setVisibility(View.GONE);
            deliveryContinueTextView.setVisibility(View.GONE);
            noSavedAddressTextView.setVisibility(View.GONE);
            clearNewAddressFields();
        } else if (orderType.equalsIgnoreCase("Delivery")) {
            // Saved addresses are fetched only for a signed-in user, one with a non-empty auth
            // token. Guests go straight to the new-address form.
            if (!TextUtils.isEmpty(Utils.getAuthToken(this))) {
                createProgressDialog();
                apiService.makeListUserDeliveryAddressRequest(Utils.getAuthToken(this));
            }

            btn_continue.setVisibility(View.GONE);
            default_layout.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.VISIBLE);
            thirdPartyTextView.setVisibility(View.VISIBLE);

            // An adapter that already holds addresses leaves the form closed behind the add-new
            // button. On first entry the adapter is null, so the form and continue button show.
            // getDeliveryAddressResponse corrects this once the list arrives.
            if(oloDeliveryAddressAdapter != null && oloDeliveryAddressAdapter.getItemCount() != 0) {
                if(oloDeliveryAddressAdapter!= null && oloDeliveryAddressAdapter.getItemCount() > 0 ) {
                    addNewAddressTextView.setVisibility(View.VISIBLE);
                    newAddressLayout.setVisibility(View.GONE);
                    deliveryContinueTextView.setVisibility(View.GONE);
                }
            }else {
                addNewAddressTextView.setVisibility(View.GONE);
                newAddressLayout.setVisibility(View.VISIBLE);
                deliveryContinueTextView.setVisibility(View.VISIBLE);
            }
            noSavedAddressTextView.setVisibility((oloDeliveryAddressAdapter == null  ||  oloDeliveryAddressAdapter.getItemCount() == 0) ? View.GONE  : View.GONE);
        }
    }

    boolean isFromMySliceReward;

    @Override
    public <T> void onRepoResponse(T response, String tag) {
        if (tag.equals(AppConstantKeys.nearbyLocationsTag())) {
            parseGetNearbyLocationsResponse(response.toString(), false);
        } else if (tag.equals(AppConstantKeys.citySearchTag())) {
            parseCitySearchResponse(response.toString(), false);
        } else if (tag.equals(MiscKeys.storeByRefCallbackTag())) {
            getStoreByRefResponse(response.toString(), false);
        }

    }

    @Override
    public <T> void onRepoError(T response, String tag) {
        switch (tag) {
            case "getNearbyLocationsCallback":
                parseGetNearbyLocationsResponse(response.toString(), true);
                break;
            case "getCitySearchCallback":
                parseCitySearchResponse(response.toString(), true);
                break;
            case "getStoreByRefCallback":
                getStoreByRefResponse(response.toString(), true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Done stores "Curbside", queues NewOrderActivity and fills the vehicle singleton.
        // startActivity only schedules the launch, so the details are already stored when the next
        // screen starts on this thread.
        if (viewId == R.id.btn_continue) {
            orderTypeSelection = "Curbside";
            editor.putString("order_type", orderTypeSelection);
            editor.apply();
            Intent intent = new Intent(PickupOrCurbside.this, NewOrderActivity.class);
            startActivity(intent);
            CurbsideDetails.getInstance().setVehicleCode(vehicleColorEditText.getText().toString());
            CurbsideDetails.getInstance().setVehicleMake( vehicleMakeEditText.getText().toString());
            CurbsideDetails.getInstance().setVehicleModel(vehicleModelEditText.getText().toString());
            clearNewAddressFields();
        } else if (viewId == R.id.addNewAddressTextView) {
            // Reveals the new-address form. The scroll is posted so it runs after layout has
            // measured the newly shown views and can reach the real bottom.
            addNewAddressTextView.setVisibility(View.GONE);
            newAddressLayout.setVisibility(View.VISIBLE);
            deliveryContinueTextView.setVisibility(View.VISIBLE);
            noSavedAddressTextView.setVisibility(View.GONE);
            thirdPartyTextView.setVisibility(View.VISIBLE);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

        } else if (viewId == R.id.deliveryContinueTextView) {
            // Only length is checked: a trimmed zip under 5 characters is refused. For example,
            // "1234" shows the error and "12345" passes; letters are not rejected.
            if (zipcode.getText().toString().trim().length() < 5) {
                zipcode.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.input_field_error_bg_design1);
                tvZipcodeError.setVisibility(View.VISIBLE);
                tvZipcodeError.setText(getResources().getText(R.string.in_valid_zip_error_text));
                AppUtil.setADALabelWithRoleAndHeading(tvZipcodeError,   getResources().getString(R.string.in_valid_zip_error_text),"", false);
            } else {
                // This local object is the one sent on. navigateToLocationScreen copies it into
                // the field that later steps read.
                JSONObject deliveryObject = new JSONObject();
                try {
                    deliveryObject.put("streetaddress", address.getText().toString().trim());
                    deliveryObject.put("building", addressLine.getText().toString().trim());
                    deliveryObject.put("city", city.getText().toString().trim());
                    deliveryObject.put("zipcode", zipcode.getText().toString().trim());
                    deliveryObject.put("specialinstructions", specialIns.getText().toString().trim());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Builds the search text street, building, city and zip joined by commas, dropping
                // an empty building. For example, "1 Main St", "", "Springfield" and "12345" give
                // "1 Main St,Springfield,12345".
                String strAddress = address.getText().toString().trim();
                String strAddressLine = addressLine.getText().toString().trim();
                if (!TextUtils.isEmpty(strAddressLine)) {
                    strAddress = strAddress + "," + addressLine.getText().toString().trim();
                }
                strAddress = strAddress + "," + city.getText().toString().trim();
                strAddress = strAddress + "," + zipcode.getText().toString().trim();
                navigateToLocationScreen(deliveryObject, strAddress);
            }
        } else if (viewId == R.id.outOfDeliveryAlertOkTextView) {
            // OK only closes the alert; unlike the link, it keeps the typed address and the order
            // type.
            outOfDeliveryAlertLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Outside the basket flow, each resume resets to the order-type grid, rebuilds the models
        // and adapter so no tile stays selected, and dismisses any loading dialog, including the
        // one opened in onCreate. From the basket, it shows the address form and refetches saved
        // addresses.
        super.onResume();

        if (!isFromBasketScreen) {
            recyclerViewOrderType.removeAllViews();
            scrollLayout.setVisibility(View.GONE);
            default_layout.setVisibility(View.VISIBLE);
            deliveryLayout.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
            newAddressLayout.setVisibility(View.GONE);
            noSavedAddressTextView.setVisibility(View.GONE);
            addNewAddressTextView.setVisibility(View.GONE);
            deliveryContinueTextView.setVisibility(View.GONE);

            orderTypearrayListResume = new ArrayList<>();
            orderTypearrayList = new ArrayList<>();
            orderTypearrayListResume = new ArrayList<>();

            int orderTypeLength = getResources().getInteger(R.integer.od_order_type_size);
            // The arrays are looked up here by the literal name, where onCreate uses the
            // MiscStringKeys name.
            List<TypedArray> result = Utils.getMultiTypedArray(this, "od_order_type_action");

            if(orderTypeLength>result.size()){
                orderTypeLength = result.size();
            }

            for (int i = 0; i < orderTypeLength; i++) {
                TypedArray res = result.get(i);
                int orderTypeValue =res.getInt(ORDER_TYPE_POSITION_INDEX, ORDER_TYPE_DEFAULT_POSITION_INDEX);
                String orderTypeName= res.getString(ORDER_TYPE_NAME_INDEX);
                orderTypearrayList.add(new ODOrderTypeModel(orderTypeName, orderTypeValue,false));
            }

            orderTypeadapter = new ODPickupDeliveryOrderTypeAdapter(PickupOrCurbside.this, getApplicationContext(), orderTypearrayList, false, width, height, screen);
            recyclerViewOrderType.setAdapter(orderTypeadapter);

            dismissProgressDialog();
        }
        else {

            Log.d("FROM basket", "FROM basket");

            // The form was just made visible, so the continue button shows and the add-new button
            // hides.
            newAddressLayout.setVisibility(View.VISIBLE);

            if(newAddressLayout.getVisibility()==View.VISIBLE) {
                deliveryContinueTextView.setVisibility(View.VISIBLE);
                addNewAddressTextView.setVisibility(View.GONE);
            }else {
                addNewAddressTextView.setVisibility(View.VISIBLE);
            }

            deliveryLayout.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);
            noSavedAddressTextView.setVisibility(View.GONE);

            // Same signed-in check as the delivery choice; the reply rearranges the sections
            // again.
            if (!TextUtils.isEmpty(Utils.getAuthToken(this))) {
                createProgressDialog();
                apiService.makeListUserDeliveryAddressRequest(Utils.getAuthToken(this));
            }
        }

    }

    @Override
    public void deleteCall(String id) {
    }

    @Override
    public void editCall(String id, ODAddress address) {

    }

    @Override
    public void onDismiss() {
        Log.e(MiscKeys.onDismissLogTag(),MiscKeys.onDismissLogTag());
        if(orderTypearrayList!=null && orderTypearrayList.size() > 0){
            for (int i=0; i<orderTypearrayList.size();i++){
                ODOrderTypeModel shoppingListItem=orderTypearrayList.get(i);
                shoppingListItem.setSelected(false);
            }
        }
        orderTypeadapter.notifyDataSetChanged();
        default_layout.setVisibility(View.VISIBLE);

    }

    private void getRecentOrderList(){
        // Runs only when menu recommendations are enabled. Offline users get an error dialog, and
        // online ones get loading plus a recent-orders request whose reply Utils saves in
        // onResponse.
        if (getResources().getBoolean(R.bool.is_menu_recommendation_enabled)){
            if (Utils.isNetworkAvailable(this)) {
                if(newDesignEnabled && isgifavailable){
                    gifDialog.show();
                }
                else{
                    // Any open ProgressDialog is closed before a new one is shown, so the old
                    // reference is not lost while still visible.
                    dismissProgressDialog();
                    mProgressDialog = ProgressDialog.show(this, getString(com.jalvivio.client.android.app.R.string.loading_title_label), getString(com.jalvivio.client.android.app.R.string.loading_title_label), false, false);
                    mProgressDialog.show();
                }
                apiService.makeListRecentOrderRequest(Utils.getAuthToken(this));
            } else {
                AppUtil.showerroralertdialog(PickupOrCurbside.this, getString(R.string.no_internet_text));
            }
        }

    }

    /**
     * Closes whichever dialog the design flags select. The ProgressDialog reference is cleared so
     * later calls skip it, and runtime errors from a detached window are only printed.
     */
    private void dismissProgressDialog() {
        if(newDesignEnabled && isgifavailable){
            if(gifDialog != null && gifDialog.isShowing()){
                gifDialog.dismiss();
            }
        }
        else{
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }catch (RuntimeException ex){
                ex.printStackTrace();
            }
        }
    }

    private void createProgressDialog() {
        if(newDesignEnabled && isgifavailable){
            // The gif dialog is not shown once the activity is destroyed.
            if(gifDialog!=null && !isDestroyed()){
                gifDialog.show();
            }
        }
        else{
            try{
                // A dialog still showing is dismissed first (as the basket's createProgressBar
                // does): from the basket, onResume asks for the addresses while onCreate's
                // restaurants request is pending, and the first dialog had no reference left.
                dismissProgressDialog();
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }
            catch (RuntimeException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Caches all restaurants as a Gson JSON array under "restaurant". An empty reply returns early
     * without dismissing the dialog, while parse failures still dismiss it.
     */
    private void getCreateNetworkResponse(String string){

        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                dismissProgressDialog();
                restaurants.clear();
                restaurants.addAll(RestaurantsJSON.fromJSON(jsonObject));
                String mainString = new Gson().toJson(restaurants);
                editor.putString("restaurant", mainString);
                editor.apply();
            } catch (JSONException e) {
                dismissProgressDialog();
                e.printStackTrace();
            }
            catch (Exception e)
            {
                dismissProgressDialog();
                e.printStackTrace();
            }

        }
    }

    @Override
    public <T> void onResponse(T response, String tag) {
        if (tag.equalsIgnoreCase(ActivityKeys.newAllRestaurantsTag())) {
            getCreateNetworkResponse(response.toString());
        }  else if (tag.equalsIgnoreCase(ActivityKeys.restaurantsTag())) {
            getCreateNetworkResponse(response.toString());
        } else if (tag.equalsIgnoreCase(MiscKeys.recentOrderListTag())) {
            dismissProgressDialog();

            if(response!=null){
                try{
                    Utils.saveRecentOrdersList(response.toString());
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        } else if (tag.equalsIgnoreCase(ActivityKeys.userDeliveryAddressesTag())) {
            getDeliveryAddressResponse(response.toString(),false);
        } else if (tag.equalsIgnoreCase(GeneralStringKeys.deleteDeliveryAddressTag())) {
            // The refetched list rebuilds the saved-address section, so the deleted entry
            // disappears.
            apiService.makeListUserDeliveryAddressRequest(Utils.getAuthToken(this));
        } else if (tag.equalsIgnoreCase(GeneralStringKeys.nearbyRestaurantsTag())) {
            parseGetNearbyLocationsResponse(response.toString(),false);

        } else if (tag.equalsIgnoreCase(MiscStringKeys.postCreateBasketResponseTag())) {
            createBasketResponse(response);

        } else if (tag.equalsIgnoreCase(MiscStringKeys.putAddDispatchAddressTag())) {

            if (!isFromBasketScreen)
                getAddDispatchAddressResponse(response.toString(),false);

            else
            {
                dismissProgressDialog();
                onBackPressed();
            }
        }
    }

    /**
     * On success, the reply is parsed as JSON before the order type is stored, so an unparsable
     * body leaves the preference unchanged. On error, the reply's "message" is toasted, or the
     * generic error text when the reply is empty.
     */
    private void getAddDispatchAddressResponse(String response, boolean isError){
        dismissProgressDialog();
        if (!isError) {
            if (response != null) {
                try {

                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.d("OBJECT::", "" + jsonObject);

                    editor.putString("order_type", orderTypeSelection);
                    editor.apply();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String strMsg = jsonObject.optString("message");
                    Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onError(Object response, String tag) {
        if (tag.equalsIgnoreCase(ActivityKeys.newAllRestaurantsErrorTag())) {
            dismissProgressDialog();
            Log.d(ActivityKeys.allRestaurantsErrorLogTag(), response.toString());
        } else if (tag.equalsIgnoreCase(MiscKeys.recentOrderListErrorTag())) {
            dismissProgressDialog();
            Log.d(MiscKeys.recentOrderListErrorTag(), response.toString());

        } else if (tag.equalsIgnoreCase(AppConstantKeys.createBasketTag())) {
            dismissProgressDialog();
            Log.d(ActivityKeys.createBasketErrorLogTag(), response.toString());

        } else if (tag.equalsIgnoreCase(MiscStringKeys.getUserDeliveryAddressesTag())) {
            getDeliveryAddressResponse(response.toString(),true);
        }else if (tag.equalsIgnoreCase(ActivityKeys.deleteDeliveryAddressTag())) {
            dismissProgressDialog();
        }else if (tag.equalsIgnoreCase(ActivityKeys.nearbyRestaurantsTag())) {
            dismissProgressDialog();
            parseGetNearbyLocationsResponse(response.toString(),true);
        }else if (tag.equalsIgnoreCase(GeneralStringKeys.addDispatchAddressTag())) {
            dismissProgressDialog();
            Utils.showServiceErrorMessage(PickupOrCurbside.this,response);
        }else if (tag.equalsIgnoreCase(ActivityKeys.addDispatchAddressTag())) {
            dismissProgressDialog();
            if (isFromBasketScreen)
                outOfDeliveryAlertLayout.setVisibility(View.VISIBLE);
            else
                Utils.showServiceErrorMessage(PickupOrCurbside.this,response);
        }
    }
    /**
     * The delivery continue button needs a non-blank street, city and zip after trimming; building
     * and instructions are optional. Its spoken label switches between a disabled suffix and the
     * double-tap prompt.
     */
    private void checkAddressValues() {
        String strAddress = address.getText().toString().trim();
        String strAddressLine = addressLine.getText().toString().trim();
        String strCity = city.getText().toString().trim();
        String strZipcode = zipcode.getText().toString().trim();
        String strSplIns = specialIns.getText().toString().trim();

        if (TextUtils.isEmpty(strAddress) || TextUtils.isEmpty(strCity) || TextUtils.isEmpty(strZipcode)) {
            deliveryContinueTextView.setEnabled(false);
            deliveryContinueTextView.setBackgroundResource(R.drawable.done_disabled_drawable);
            AppUtil.setADALabelWithRoleAndHeading(deliveryContinueTextView, getResources().getString(R.string.choose_address_add_text) + MiscStringKeys.buttonDisabledLabelSuffix(),"", false);

        } else {
            deliveryContinueTextView.setEnabled(true);
            deliveryContinueTextView.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);
            AppUtil.setADALabelWithRoleAndHeading(deliveryContinueTextView, double_tap_to + ActivityKeys.addressContinueAdaSeparator() + getResources().getString(R.string.choose_address_add_text),"", false);
        }
    }


    /**
     * On success, replaces the saved addresses, sorts them by id from high to low and shows the
     * list with the add-new button. For example, ids 3, 7 and 5 become 7, 5, 3. A null parse
     * result keeps the previous addresses. Errors toast the reply's message, or the generic error
     * text when the reply is empty.
     */
    private void getDeliveryAddressResponse(String response, boolean isError) {
        if (!isError) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(GeneralStringKeys.deliveryAddressLogTag(),response);
                    List<DeliveryAddress> odAddressArrayList = DeliveryAddressJSON.fromJSON(jsonObject);

                    if (odAddressArrayList != null) {
                        deliveryAddress.clear();
                        deliveryAddress.addAll(odAddressArrayList);
                    }
                    if (!deliveryAddress.isEmpty()) {
                        Collections.sort(deliveryAddress, new Comparator<DeliveryAddress>() {

                            @Override
                            public int compare(DeliveryAddress one, DeliveryAddress other) {

                                if (one.getId() > other.getId()) {
                                    return -1;
                                } else if (one.getId() < other.getId()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        // A new adapter is built on every load, which is why changeOrderType can
                        // read its item count.
                        oloDeliveryAddressAdapter = new OlODeliveryAddressAdapter(PickupOrCurbside.this, PickupOrCurbside.this, deliveryAddress, width, height,isFromBasketScreen);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        savedAddressRecyclerView.setAdapter(oloDeliveryAddressAdapter);
                        savedAddressRecyclerView.setLayoutManager(mLayoutManager);
                        savedAddressRecyclerView.setNestedScrollingEnabled(false);
                        oloDeliveryAddressAdapter.notifyDataSetChanged();
                        savedAddressLayout.setVisibility(View.VISIBLE);
                        savedAddressRecyclerView.setVisibility(View.VISIBLE);
                        noSavedAddressTextView.setVisibility(View.GONE);
                        addNewAddressTextView.setVisibility(View.VISIBLE);
                        deliveryContinueTextView.setVisibility(View.GONE);
                        newAddressLayout.setVisibility(View.GONE);
                        thirdPartyTextView.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                    } else {
                        savedAddressLayout.setVisibility(View.GONE);
                        savedAddressRecyclerView.setVisibility(View.GONE);
                        // The no-saved-address state is applied only when an adapter from an
                        // earlier load now reports zero items; otherwise the sections stay as they
                        // were.
                        if (oloDeliveryAddressAdapter != null && oloDeliveryAddressAdapter.getItemCount() == 0) {
                            noSavedAddressTextView.setVisibility(View.VISIBLE);
                            addNewAddressTextView.setVisibility(View.VISIBLE);
                            deliveryContinueTextView.setVisibility(View.GONE);
                            newAddressLayout.setVisibility(View.GONE);
                            thirdPartyTextView.setVisibility(View.GONE);
                        }
                        dismissProgressDialog();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    dismissProgressDialog();
                }
            }

        } else {
            dismissProgressDialog();
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String strMsg = jsonObject.optString(ActivityKeys.deliveryAddressesMessageKey());
                    Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
               Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shows loading and asks the server to delete the address by id as text; onResponse then
     * reloads the list.
     */
    public void deleteUserDeliveryAddress(long id) {
        createProgressDialog();
        apiService.deleteDeliveryAddressRequest(Utils.getAuthToken(this), "" + id);
    }

    /**
     * Stores the address JSON for the later steps, writes the delivery order type, and starts the
     * city search with the combined address. All three branches search the same way; the basket
     * branch and the location-screen flag also clear the form first.
     */
    public void navigateToLocationScreen(JSONObject deliveryObject, String strAddress) {
        this.deliveryObject = deliveryObject;
        boolean is_navigateToLocationScreen=getResources().getBoolean(R.bool.is_dispatch_location_screen_enabled);
        orderTypeSelection = AppConstantKeys.deliveryOrderTypeValue();
        editor.putString(ActivityKeys.orderTypePrefKey(), orderTypeSelection);
        editor.apply();

        if(isFromBasketScreen) {
            clearNewAddressFields();
            customRepository.callGoogleCitySearch(strAddress, map_key, true);
        }
       else if(is_navigateToLocationScreen){
            Log.d(MiscStringKeys.pickupOrCurbsideLogTag(),""+is_navigateToLocationScreen);
            clearNewAddressFields();
            customRepository.callGoogleCitySearch(strAddress, map_key, true);
        }
        else {
            customRepository.callGoogleCitySearch(strAddress, map_key, true);
        }
    }


    private void parseCitySearchResponse(String response, boolean isError) {
        try {
            // Only a status containing "OK" with a location present leads on. It then shows
            // loading and requests nearby restaurants at that latitude and longitude with the
            // fixed values "10" and "5000". Any other outcome shows the address-not-found dialog,
            // and a repository error shows the raw reply.
            if (!isError) {

                GeoCodingCitySearchStatus cityCenter = new GeoCodingCitySearchStatus();
                CitySearchDataParser parser = new CitySearchDataParser(PickupOrCurbside.this);
                cityCenter = parser.getCityLocation(response);
                if (cityCenter != null && cityCenter.getCitySearchStatus() != null && cityCenter.getCityLocation() != null) {
                    String strCitySearchStatus = cityCenter.getCitySearchStatus();
                    if (strCitySearchStatus.contains("OK")) {
                        createProgressDialog();
                        apiService.makeNearByRestaurantsList(ApiBase.APP_API_KEY, String.valueOf(cityCenter.getCityLocation().getLatitude()), String.valueOf(cityCenter.getCityLocation().getLongitude()), "10" , "5000");
                    } else {
                        String strerrorMessage = "We were unable to find your address. Please ensure you have entered your street, city and zip correctly.";
                        AppUtil.showerroralertdialog(PickupOrCurbside.this, strerrorMessage);
                    }
                } else {
                    String strerrorMessage = "We were unable to find your address. Please ensure you have entered your street, city and zip correctly.";
                    AppUtil.showerroralertdialog(PickupOrCurbside.this, strerrorMessage);
                }
            } else {
              AppUtil.showerroralertdialog(PickupOrCurbside.this, response);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses nearby restaurants, and then filterStores narrows them. The emptiness check therefore
     * sees the filtered list, and no dispatch-capable store for delivery shows the out-of-delivery
     * alert. A non-empty result adds the address to the basket from the basket flow, or opens
     * NewOrderActivity with the address and saves it for the location screen.
     */
    private void parseGetNearbyLocationsResponse(String response, boolean isError) {
        try {
            if (!isError) {
                JSONObject jsonObject = new JSONObject(response);
                restaurants.clear();
                restaurants.addAll(RestaurantsJSON.fromJSON(jsonObject));
                // A copy is passed because filterStores clears the restaurants field first;
                // passing the field itself would leave it nothing to scan.
                List<Restaurant> filteredRestList = new ArrayList<>();
                filteredRestList.addAll(restaurants);
                filterStores(filteredRestList, orderTypeSelection);
                if(restaurants!=null && restaurants.size()>0) {
                    if(isFromBasketScreen) {
                        apiService.makeAddDispatchAddressRequest(getBasketId(), deliveryObject);

                    } else {
                        Intent mainIntent = new Intent(PickupOrCurbside.this, NewOrderActivity.class);
                        mainIntent.putExtra("deliveryAddress", deliveryObject.toString());
                        mainIntent.putExtra(ZipSearchForDelivery, true);
                        PickupOrCurbside.this.startActivity(mainIntent);
                        myPref.setStringValue("deliveryAddressForLocation", deliveryObject.toString());
                    }

                }
                else {
                    dismissProgressDialog();
                   outOfDeliveryAlertLayout.setVisibility(View.VISIBLE);
                }
            } else {
                 AppUtil.showerroralertdialog(PickupOrCurbside.this, response);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dismissProgressDialog();
        }
    }

    // Rebuilds restaurants: the saved restaurant when coming from the basket,
    // otherwise the first store that supports dispatch for the given order type
    private  void filterStores(List<Restaurant> restaurants_sl, String orderTypeSelection){
        this.restaurants.clear();
        if(isFromBasketScreen){
            try{
                // The saved restaurant JSON may be a wrapper with a restaurants array, in which
                // case its first element is used; otherwise the object itself is parsed.
                JSONObject jsonObject=new JSONObject(Utils.getRestaurantObject());
                JSONArray jsonArray=jsonObject.optJSONArray(MiscKeys.restaurantsKey());
                JSONObject restaurantJson=jsonObject;
                if(jsonArray!=null && jsonArray.length()>0){
                    restaurantJson=jsonArray.optJSONObject(0);
                }
                Restaurant restaurant1= RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantJson);
                this.restaurants.add(restaurant1);
                setRestaurantObject(jsonObject);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            if(restaurants_sl!=null && restaurants_sl.size()>0){
                for (int i=0;i<restaurants_sl.size();i++) {
                    // Only the delivery order type can match. Any other selection leaves the list
                    // empty, and break keeps just the first dispatch-capable store.
                    if(orderTypeSelection.equalsIgnoreCase(MiscKeys.deliveryOrderType())){
                        if(restaurants_sl.get(i).getSupportsDispatch()) {
                            this.restaurants.add(restaurants_sl.get(i));
                            setRestaurantObject(restaurants_sl.get(i));
                            vendorId = restaurants_sl.get(i).getId();
                            extRefCode = restaurants_sl.get(i).getExtRef();

                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Switches the current API provider to OlO before asking for a basket for the given store
     * reference. Offline, it shows the not-connected dialog instead.
     */
    public void makeCreateBasketID(String ext_ref) {


        ApiProvider.getInstance();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        if (Utils.isNetworkAvailable(this)) {
            apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, ext_ref, Utils.getAuthToken(this));
        } else {
             AppUtil.showerroralertdialog(PickupOrCurbside.this, getResources().getString(R.string.not_connected));
        }
    }


    /**
     * Resets basket state (first-visit flag, product count, guest fields), saves the new basket,
     * and replaces any stored basket id with the new one. It then adds the current delivery
     * address to that basket. A JSON failure stops the chain before the dispatch request.
     */
    private void createBasketResponse(Object CBurlResponse) {
        try {
            CreateBasket createBasket = CreateBasketJSON.fromJSON(new JSONObject(CBurlResponse.toString()));
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(PickupOrCurbside.this);
            clearGuestInfo();

            Utils.saveCreateBasketResponseOLO(PickupOrCurbside.this, createBasket);
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if(!TextUtils.isEmpty(createBasket.getId())){
                saveBasketID(createBasket.getId());
            }

            apiService.makeAddDispatchAddressRequest(createBasket.getId(), deliveryObject);

        }catch (JSONException e) {
            e.printStackTrace();

        }

    }

    private void getStoreByRefResponse(String response, boolean isError) {
        // The dialog closes first on both outcomes. A parsed store opens MenuActivity on top of a
        // cleared stack, with the basket cost preference emptied and the stored store id passed
        // along.
        dismissProgressDialog();
        if (!isError) {

            try {
                Store store = LocationJSON.fromJSON(new JSONObject(response));
                Log.d(MiscKeys.storeLogTag(),"" + store);
                clearNewAddressFields();
                Intent intent = new Intent(PickupOrCurbside.this, MenuActivity.class);
                myPref.setStringValue(MiscStringKeys.basketCostPrefKey(), "");

                intent.putExtra(MiscStringKeys.storeIdResultExtraKey(), getLastStoreID());
                intent.putExtra(AppConstantKeys.menuStoreExtraKey(), store);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            AppUtil.showerroralertdialog(PickupOrCurbside.this, response);
        }
    }

    /**
     * True when the store id read from preferences is non-empty.
     */
    public boolean isStoreIdAvailable() {
        return !TextUtils.isEmpty(getLastStoreID());
    }

    public String getLastStoreID() {
        return myPref.getStringValue("StoreId");
    }
    public void saveStoreID(String storeId) {
        myPref.setStringValue(GeneralStringKeys.storeIdPrefKey(), storeId);
    }

    @Override
    public String getBasketId() {
        // The basket id is read from the curbside basket preference key.
        return myPref.getStringValue(GeneralStringKeys.curbsideBasketIdPrefKey());
    }
    public boolean isBasketIdAvailable() {

        return !TextUtils.isEmpty(getBasketId());
    }
    /**
     * Clearing also drops the user's saved split-card list before blanking the id.
     */
    public void clearBasketId() {
        myPref.setUserSplitCardsList(null);
        saveBasketID("");
    }
    public void saveBasketID(String basketId) {
        myPref.setStringValue(MiscStringKeys.pickupBasketIdPrefKey(), basketId);
    }
    /**
     * Serializes the restaurant with Gson and saves it through Utils; filterStores reads this same
     * store back in the basket flow.
     */
    public void setRestaurantObject(Restaurant restaurant) {
        String mainString = new Gson().toJson(restaurant);
        Utils.saveRestaurantObject(mainString);
    }

    /**
     * Blanks the four guest contact preferences so a new basket starts without earlier guest
     * details.
     */
    private void clearGuestInfo(){
        myPref.setStringValue("firstname", "");
        myPref.setStringValue("lastname", "");
        myPref.setStringValue("emailaddress", "");
        myPref.setStringValue("contactnumber", "");
    }


    /**
     * Each setText fires the address watcher, so clearing also disables continue and resets the
     * spoken labels.
     */
    private void clearNewAddressFields(){
        address.setText("");
        addressLine.setText("");
        city.setText("");
        zipcode.setText("");
        specialIns.setText("");
    }



    /**
     * Sets the spoken labels for the header icons, section titles and address buttons. The
     * continue label reflects whether the button is enabled at the moment this runs;
     * checkAddressValues updates it on later edits.
     */
    private void setADAForOrderType() {

        String strPrevousScreen = getIntent().getStringExtra(PreviousActivityName);

        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, double_tap_to+ ActivityKeys.orderTypeAdaSeparator() + getResources().getString(R.string.home_screen_navigation), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, double_tap_to + GeneralStringKeys.goBackToText() + strPrevousScreen, "", false);
        AppUtil.setADALabelWithRoleAndHeading(tvOrderTypeText,   getResources().getString(R.string.text_ordertype_title)+MiscKeys.pickupHeadingSuffix(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(thirdPartyTextView,   getResources().getString(R.string.third_party_driver_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(newAddressTitleTextView,   getResources().getString(R.string.od_pick_up_screen_add_delivery_address)+MiscKeys.pickupHeadingSuffix(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(savedAddressTitleTextView,   getResources().getString(R.string.od_pick_up_screen_saved_delivery_address)+MiscKeys.pickupHeadingSuffix(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(addNewAddressTextView, double_tap_to+ ActivityKeys.orderTypeAdaSeparator() + getResources().getString(R.string.od_pick_up_add_new_address), "", false);
        AppUtil.setADALabelWithRoleAndHeading(outOfDeliveryAlertOkTextView, ActivityKeys.outOfDeliveryOkLabel(), "", false);
        if(!deliveryContinueTextView.isEnabled()) {
            AppUtil.setADALabelWithRoleAndHeading(deliveryContinueTextView, getResources().getString(R.string.choose_address_add_text)+ GeneralStringKeys.disabledLabelSuffix(),"", false);
        }
        else {
            AppUtil.setADALabelWithRoleAndHeading(deliveryContinueTextView, double_tap_to + ActivityKeys.orderTypeAdaSeparator() + getResources().getString(R.string.choose_address_add_text),"", false);

        }

    }

    /**
     * Labels each address layout. A filled field reads as its hint, a space, the trimmed text and
     * a suffix; an empty one reads as a prefix and the hint.
     */
    private void setHintBeforeLabelForFields() {
        if (!TextUtils.isEmpty(address.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(rl_address, getResources().getString(R.string.choose_address_street_hint) + GeneralStringKeys.addressLabelSpace() + address.getText().toString().trim() + AppConstantKeys.addressEditBoxSuffix(), "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(rl_address, ActivityKeys.addressEditBoxPrefix() + getResources().getString(R.string.choose_address_street_hint) , "", false);
        }
        if (!TextUtils.isEmpty(addressLine.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(rl_addressLine, getResources().getString(R.string.choose_address_building_name_hint) + GeneralStringKeys.addressLabelSpace() + addressLine.getText().toString().trim() + AppConstantKeys.addressEditBoxSuffix(), "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(rl_addressLine, ActivityKeys.addressEditBoxPrefix() + getResources().getString(R.string.choose_address_building_name_hint) ,"", false);
        }
        if (!TextUtils.isEmpty(city.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(rl_city, getResources().getString(R.string.choose_address_city_hint) + GeneralStringKeys.addressLabelSpace() + city.getText().toString().trim() + AppConstantKeys.addressEditBoxSuffix(), "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(rl_city, ActivityKeys.addressEditBoxPrefix() + getResources().getString(R.string.choose_address_city_hint), "", false);
        }
        if (!TextUtils.isEmpty(zipcode.getText().toString().trim())) {
            // Replacing the empty string inserts the separator before, between and after every
            // character, so the zip is spoken character by character; any doubled separator is
            // then swapped for the dash text.
            AppUtil.setADALabelWithRoleAndHeading(rl_zipcode, getResources().getString(R.string.choose_address_zip_hint) + GeneralStringKeys.addressLabelSpace() + zipcode.getText().toString().trim().replace("", GeneralStringKeys.addressLabelSpace()).replace(MiscStringKeys.doubleSpace(), MiscKeys.dashAdaText()) + AppConstantKeys.addressEditBoxSuffix(), "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(rl_zipcode, ActivityKeys.addressEditBoxPrefix() + getResources().getString(R.string.choose_address_zip_hint), "", false);
        }
        if (!TextUtils.isEmpty(specialIns.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(rl_specialIns, getResources().getString(R.string.choose_address_other_instructions_hint) + GeneralStringKeys.addressLabelSpace() + specialIns.getText().toString().trim()+ AppConstantKeys.addressEditBoxSuffix(), "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(rl_specialIns, ActivityKeys.addressEditBoxPrefix() + getResources().getString(R.string.choose_address_other_instructions_hint), "", false);
        }

    }
}
