/*
 * Lets the user pick an order type and a delivery address, then hands off to NewOrderActivity.
 * onCreate inflates the layout into the drawer frame and runs three set-up steps: initially binds
 * views and click handlers, setDynamicValue sizes them from the screen, and functionality adds the
 * field listeners. Each onResume rebuilds the order-type grid and reloads the saved addresses,
 * fetching the ordering token first if none is stored. btnContinue validates the form and posts it
 * to the account. btnContinueNew runs a chain of requests (geocode, restaurants delivering there,
 * create basket, add the delivery address), and each step starts from its reply tag in onResponse.
 * The four form fields and the "editAddress" preference flag carry state from a request to the
 * handling of its reply.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.activity.DrawerActivity;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ODDeliveryAddressItemAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ODPickupDeliveryOrderTypeAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.DeliveryAddress;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ODAddressJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.ODAccounts;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.ODOrderTypeModel;
import com.jalvivio.client.android.app.orderahead.helper.ODAddressCall;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.json.DeliveringToResponse;
import com.jalvivio.client.android.app.orderahead.json.GeoCodeResponse;
import com.jalvivio.client.android.app.orderahead.json.Geometry;
import com.jalvivio.client.android.app.orderahead.json.RestaurantsItem;
import com.jalvivio.client.android.app.orderahead.json.ResultsItem;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import preferences.PreferenceStrings;

import java.util.ArrayList;
import java.util.List;

import strings.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

import tags.TagStrings;

import basket.BasketKeys;


/**
 * The NetworkListener methods onResponse and onError receive every apiService reply. The
 * ODAddressCall methods deleteCall, editCall, changeOrderType and changeAddress are callbacks, and
 * the adapters built in setUI and setAddressValue are given this activity.
 */
public class ODOrderTypeActivity extends DrawerActivity implements NetworkListener, ODAddressCall {
    /**
     * Preference key for the current basket id. getBasketId reads it and saveBasketID writes it;
     * clearBasketId writes an empty string under it rather than removing it.
     */
    private static final String BASKET_ID = "BasketID";
    View contentView;
    /**
     * Hold the last address values taken from the form or from a chosen list row. Replies arrive
     * later, so callAddAddress and saveAddress read these fields rather than the edit texts, and
     * they must be set before the request that leads to those calls.
     */
    String zipcode, addressLine, address, specialInc;
    EditText etAddress, etAddressLine, etZipCode, etSpecialIns;
    /**
     * createProgressBar and dismissProgressBar use gifDialog only when this and newDesignEnabled
     * are both true; otherwise they use mProgressDialog.
     */
    boolean isgifavailable;
    boolean newDesignEnabled;
    Dialog gifDialog;
    ImageView slideMenuImageView;
    TextView pageTitleDeliveryOrderfor, pageAddDeliveryOrderfor,tvOrderTypeText,tvNoAddress;
    LinearLayout deliveryOrderfor_Lay;
    ProgressDialog mProgressDialog;
    RecyclerView recyclerViewOrderType;
    RecyclerView recyclerViewDeliveryAddress;
    RelativeLayout rlAddNewAddress;
    Button btnContinue,btnContinueNew;
    ScrollView scrollView;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    ODDeliveryAddressItemAdapter odDeliveryAddressItemAdapter;

    TextView tvAddressError,tvAddressLineError,tvZipcodeError,tvSpecialError;

    /**
     * Item indexes inside each typed array of "od_order_type_action": item 0 is the name and item
     * 1 the position. A missing position reads as 0.
     */
    private static final int ORDER_TYPE_NAME_INDEX = 0;
    private static final int ORDER_TYPE_POSITION_INDEX = 1;
    private static final int ORDER_TYPE_DEFAULT_POSITION_INDEX = 0;
    /**
     * Refilled by setUI on every resume. onResume clears it first, since setUI only appends to it.
     */
    List<ODOrderTypeModel> orderTypearrayList;
    /**
     * SavedaddressList never holds more than one entry, because saveAddress clears it before
     * adding. addressList is replaced by each account-info reply.
     */
    List<ODAddress> SavedaddressList,addressList;
    PreferencesManager myPref;
    ODPickupDeliveryOrderTypeAdapter orderTypeadapter;
    /**
     * Filled by the btnContinueNew handler and read back by parseBasketResponse two replies later.
     * Only zipcode, city, street address and special instructions are set in this class; the other
     * fields go out as this new object holds them.
     */
    private DeliveryAddress deliveryAddress = new DeliveryAddress();
    /**
     * Built with this activity as both context and listener, so every reply comes back to
     * onResponse or onError together with its tag.
     */
    ApiService apiService;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringTable.layoutInflaterService());
        // The layout is inflated without a parent and added at index 0 of the drawer activity's
        // frame, which places it before any children the frame already has.
        contentView = inflater.inflate(R.layout.activity_od_pick_or_delivery, null, false);
        frameLayout.addView(contentView, 0);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created once here; createProgressBar only shows this dialog and dismissProgressBar only
        // hides it.
        gifDialog =  AppUtil.showValidSelectionDialog(ODOrderTypeActivity.this);
        orderTypearrayList = new ArrayList<>();
        myPref = new PreferencesManager(this);
        addressList = new ArrayList<>();

        SavedaddressList = new ArrayList<>();

        // Create the instance of ApiService
        apiService = new ApiService(this, this, this.getClass().getSimpleName());

        // initially must run first. setDynamicValue and functionality both use the views it binds,
        // so either one called earlier would hit null views.
        initially();

        setDynamicValue();

        functionality();


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResumeonResume","onResume");
        // Reloads saved addresses every time the screen returns, for example after
        // NewOrderActivity. Without the user's ordering token yet, it is fetched first, as the
        // store list fetches it.
        if (Utils.isAuthTokenAvailable(this)) {
            getAddressApi();
        } else {
            fetchAuthToken();
        }
        // Without this clear, every return to the screen would add a second copy of each order
        // type.
        orderTypearrayList.clear();
        setUI();
    }

    private void functionality() {
        //  homeButton
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = -1;

                // Clear the list position with static variable
                HomeActivity.clearHomeAdapter();
                Intent intent = new Intent(ODOrderTypeActivity.this, HomeActivity.class);
                startActivity(intent);

            }
        });




        // The four touch listeners undo the error state set by inputFieldRequiredValidation: they
        // hide the message and restore the normal background. Each returns false so the EditText
        // still handles the touch for focus and cursor.
        etAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (tvAddressError.getVisibility() == View.VISIBLE){
                    tvAddressError.setVisibility(View.GONE);
                    etAddress.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }
                return false;
            }
        });
        etAddressLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (tvAddressLineError.getVisibility() == View.VISIBLE){
                    tvAddressLineError.setVisibility(View.GONE);
                    etAddressLine.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }
                return false;
            }
        });
        etZipCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (tvZipcodeError.getVisibility() == View.VISIBLE){
                    tvZipcodeError.setVisibility(View.GONE);
                    etZipCode.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }
                return false;
            }
        });
        etSpecialIns.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (tvSpecialError.getVisibility() == View.VISIBLE){
                    tvSpecialError.setVisibility(View.GONE);
                    etSpecialIns.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }
                return false;
            }
        });

        // The focus flag is ignored, so gaining or losing focus both clear a visible error for the
        // field.
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (tvAddressError.getVisibility() == View.VISIBLE){
                    tvAddressError.setVisibility(View.GONE);
                    etAddress.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }
            }
        });
        etAddressLine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (tvAddressLineError.getVisibility() == View.VISIBLE){
                    tvAddressLineError.setVisibility(View.GONE);
                    etAddressLine.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }

            }
        });
        etZipCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (tvZipcodeError.getVisibility() == View.VISIBLE){
                    tvZipcodeError.setVisibility(View.GONE);
                    etZipCode.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }

            }
        });
        etSpecialIns.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (tvSpecialError.getVisibility() == View.VISIBLE){
                    tvSpecialError.setVisibility(View.GONE);
                    etSpecialIns.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.register_input_field_bg_design1);
                }

            }
        });
    }

    /**
     * Rebuilds the order-type grid from resources as three vertical columns, sets up the address
     * list's layout manager and applies fonts. onResume runs it each time the screen returns.
     */
    private void setUI() {
        titleTextView.setText(getResources().getString(R.string.od_pickup_delivery_title));
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);

        recyclerViewOrderType.setHasFixedSize(true);
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        recyclerViewOrderType.setLayoutManager(gaggeredGridLayoutManager);

        // The count is capped by the number of typed arrays found. For example, an integer of 4
        // with 3 arrays gives 3 items.
        int orderTypeSize=getResources().getInteger(R.integer.od_order_type_size);
        List<TypedArray> orderTypeTextList =  Utils.getMultiTypedArray(ODOrderTypeActivity.this, "od_order_type_action");

        if (orderTypeSize > orderTypeTextList.size())
            orderTypeSize = orderTypeTextList.size();

        ODOrderTypeModel obj = null;

        for (int i = 0; i < orderTypeSize; i++) {
            TypedArray orderTypeArray = orderTypeTextList.get(i);

            int orderTypeNamePosition = orderTypeArray.getInt(ORDER_TYPE_POSITION_INDEX, ORDER_TYPE_DEFAULT_POSITION_INDEX);
            String orderTypeName = orderTypeArray.getString(ORDER_TYPE_NAME_INDEX);

            // Entries with an empty name are skipped. Only the exact, case-sensitive name
            // "Delivery" is built with true as the third argument.
            if (!TextUtils.isEmpty(orderTypeName)) {
                if (orderTypeName.equals("Delivery")) {
                    obj = new ODOrderTypeModel(orderTypeName, orderTypeNamePosition, true);
                }
                else
                    obj = new ODOrderTypeModel(orderTypeName, orderTypeNamePosition, false);

                orderTypearrayList.add(obj);
            }
        }
        // Every typed array is recycled after reading, including any beyond the capped count.
        for (TypedArray typedArray : orderTypeTextList) {
            typedArray.recycle();
        }

        orderTypeadapter= new ODPickupDeliveryOrderTypeAdapter(ODOrderTypeActivity.this, getApplicationContext(),orderTypearrayList,false,width,height,"");
        recyclerViewOrderType.setAdapter(orderTypeadapter);

        // The address list gets its adapter only in setAddressValue, and only when the account
        // reply holds addresses.
        recyclerViewDeliveryAddress.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Utils.convertTextViewFont(getApplicationContext(), Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,etAddress,etAddressLine,etSpecialIns,etZipCode,tvAddressError,tvAddressLineError,tvZipcodeError);
        Utils.convertTextViewFont(getApplicationContext(), Utils.PRIMARY_FONT_TYPE,btnContinue,titleTextView);

    }

    private void initially() {
        recyclerViewOrderType =  contentView.findViewById(R.id.recyclerViewOrderType);
        tvOrderTypeText =  contentView.findViewById(R.id.tvOrderTypeText);
        pageTitleDeliveryOrderfor = contentView.findViewById(R.id.pageTitleDeliveryOrderfor);
        deliveryOrderfor_Lay = contentView.findViewById(R.id.deliveryOrderfor_Lay);
        recyclerViewDeliveryAddress =  contentView.findViewById(R.id.recyclerViewDeliveryAddress);
        rlAddNewAddress = contentView.findViewById(R.id.rlAddNewAddress);
        etAddress = contentView.findViewById(R.id.address);
        etAddressLine = contentView.findViewById(R.id.addressLine);
        etZipCode = contentView.findViewById(R.id.zipcode);
        etSpecialIns = contentView.findViewById(R.id.specialIns);
        btnContinue = contentView.findViewById(R.id.btnContinue);
        btnContinueNew = contentView.findViewById(R.id.btnContinueNew);
        btnContinueNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("clicked","btnContinueNew");
                createProgressBar();

                // The raw text is kept in the fields, but the query uses trimmed parts. For
                // example, "12 Main St ", "Springfield" and "12345" give "12 Main St, Springfield,
                // 12345". Nothing is validated on this path, so empty fields give ", , ".
                address = etAddress.getText().toString();
                addressLine = etAddressLine.getText().toString();
                zipcode = etZipCode.getText().toString();
                specialInc = etSpecialIns.getText().toString();

                // Join the entered fields into the geocode query
                String addressQuery = address.trim()+", "+addressLine.trim()+", "+zipcode.trim();
                Log.e("addressQuery",""+addressQuery);

                // Prepare the body request for delivery address api
                deliveryAddress.setZipcode(zipcode);
                deliveryAddress.setCity(addressLine);
                deliveryAddress.setStreetaddress(address);
                deliveryAddress.setSpecialinstructions(specialInc);

                // The reply arrives in onResponse under the geocode tag, which dismisses the
                // spinner shown above.
                apiService.makeGeoCodeGetRequest(addressQuery);
            }
        });
        pageAddDeliveryOrderfor = contentView.findViewById(R.id.pageAddDeliveryOrderfor);
        slideMenuImageView = contentView.findViewById(R.id.slideMenuImageView);
        tvAddressError = contentView.findViewById(R.id.tvAddressError);
        tvAddressLineError = contentView.findViewById(R.id.tvAddressLineError);
        tvZipcodeError = contentView.findViewById(R.id.tvZipcodeError);
        tvSpecialError = contentView.findViewById(R.id.tvSpecialError);

        tvNoAddress = contentView.findViewById(R.id.tvNoAddress);
        scrollView = contentView.findViewById(R.id.scrollView);

        // The navigation drawer is locked closed on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        slideMenuImageView.setVisibility(View.GONE);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.jalvivio.client.android.app.R.color.transparent_color)));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label serves as its state. "Add new address" opens an empty form
                // and switches the label to "continue"; "continue" validates the form and posts
                // it. Labels are compared to the string resources ignoring case, so editing either
                // resource changes which branch runs.
                if (btnContinue.getText().toString().equalsIgnoreCase(getResources().getString(R.string.od_pick_up_add_new_address))){

                    // The form is shown and cleared before scrollToView measures it, so the offset
                    // is taken with the form visible.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    etAddress.requestFocus();

                    rlAddNewAddress.setVisibility(View.VISIBLE);
                    clearValue();
                    btnContinue.setText(getResources().getString(R.string.od_pick_up_continue));
                    if (tvNoAddress.getVisibility() == View.VISIBLE){
                        tvNoAddress.setVisibility(View.GONE);
                    }
                    scrollToView(scrollView, rlAddNewAddress);

                }else if (btnContinue.getText().toString().equalsIgnoreCase(getResources().getString(R.string.od_pick_up_continue))){

                    // The "editAddress" flag is set false before the add, so the add reply treats
                    // the address as new and moves on to NewOrderActivity.
                    if (checkFieldRequired()) {
                        myPref.setBooleanValue("editAddress",false);
                        createProgressBar();

                        address = etAddress.getText().toString();
                        addressLine = etAddressLine.getText().toString();
                        zipcode = etZipCode.getText().toString();
                        specialInc = etSpecialIns.getText().toString();

                        callAddAddress();
                    }

                }

            }
        });


    }

    /**
     * Adds up the view's offsets up to the scroll view, then smoothly scrolls vertically to the
     * summed top.
     */
    private void scrollToView(final ScrollView scrollViewParent, final RelativeLayout view) {

        // Get deepChild Offset
        Point childOffset = new Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);

        // Scroll
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Recursively adds the child's left and top within its parent, then climbs one level until the
     * parent is mainParent. For example, a view at top 40 inside a layout at top 300 of the scroll
     * content gives y = 340. The child must sit inside mainParent, and every ancestor on the way
     * must be a ViewGroup.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {

        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        } else {
            getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
        }
    }

    /**
     * Centres the view horizontally: x = (left + right - scroll width) / 2. For example, left 100,
     * right 300 and width 200 give 100. The work is posted to the main queue so it runs after the
     * current pass.
     */
    private final void focusOnView(final ScrollView scroll, final EditText view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int vLeft = view.getLeft();
                int vRight = view.getRight();
                int sWidth = scroll.getWidth();
                scroll.smoothScrollTo(((vLeft + vRight - sWidth) / 2), 0);
            }
        });
    }

    /**
     * Empties all four form fields so the next entry starts blank.
     */
    private void clearValue() {

        etAddress.setText("");
        etAddressLine.setText("");
        etZipCode.setText("");
        etSpecialIns.setText("");

        etAddress.setFocusable(true);
    }

    /**
     * Brings view to the visible display.
     */
    private final void focusOnView(){
        // Posted so the scroll runs after pending layout; it moves the content until its top is at
        // the address field's bottom edge.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,etAddress.getBottom());
            }
        });
    }

    /**
     * Sets the OPENDINING provider on ApiProvider before posting, since the provider is shared
     * state that other screens may have changed. The body is built from the four fields, not the
     * edit texts, so editCall and the continue button must set them first.
     */
    private void callAddAddress() {
        ApiProvider.getInstance();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        ODAddress addAddress = new ODAddress();

        addAddress.setAddress(address);
        addAddress.setAddress_line_2(addressLine);
        addAddress.setZip(zipcode);
        addAddress.setSpecial_instructions(specialInc);

        apiService.makeAddAddressOpenDining(addAddress,myPref.getStringValue(AppStringKeys.tokenKey()));
    }

    /**
     * Every margin and padding is a multiple of one unit, 0.89% of the screen height. For example,
     * a height of 1920 gives (int) 17.088 = 17, so the address list gets margins of 68, 51 and 68.
     * The special-instructions box is 25.5% of the width, so a width of 1080 gives 275. Each cast
     * assumes the view sits in a RelativeLayout.
     */
    private void setDynamicValue() {
        int nWidth = width;
        int nHeight_etText = (int) (height * 0.0089);
        int nHeightspecialIns = (int) (width * 0.255);

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) recyclerViewDeliveryAddress.getLayoutParams();
        mParams.setMargins(nHeight_etText * 4, nHeight_etText * 3, nHeight_etText * 4, 0);
        recyclerViewDeliveryAddress.setLayoutParams(mParams);

        RelativeLayout.LayoutParams rlparams = (RelativeLayout.LayoutParams) rlAddNewAddress.getLayoutParams();
        rlparams.setMargins(nHeight_etText * 2, nHeight_etText * 4, nHeight_etText * 2, nHeight_etText * 5);
        rlAddNewAddress.setLayoutParams(rlparams);

        RelativeLayout.LayoutParams lpdelivery = (RelativeLayout.LayoutParams) deliveryOrderfor_Lay.getLayoutParams();
        lpdelivery.setMargins(0, nHeight_etText * 2,0,0);
        deliveryOrderfor_Lay.setLayoutParams(lpdelivery);

        RelativeLayout.LayoutParams etAddressparams = (RelativeLayout.LayoutParams) etAddress.getLayoutParams();
        etAddressparams.setMargins(0, nHeight_etText * 4,0,0);
        etAddress.setLayoutParams(etAddressparams);

        RelativeLayout.LayoutParams etadrr1params = (RelativeLayout.LayoutParams) etAddressLine.getLayoutParams();
        etadrr1params.setMargins(0, nHeight_etText * 2,0,0);
        etAddressLine.setLayoutParams(etadrr1params);

        RelativeLayout.LayoutParams etzipcodeparams = (RelativeLayout.LayoutParams) etZipCode.getLayoutParams();
        etzipcodeparams.setMargins(0, nHeight_etText*2,0,0);
        etZipCode.setLayoutParams(etzipcodeparams);

        RelativeLayout.LayoutParams etspecialInsparams = (RelativeLayout.LayoutParams) etSpecialIns.getLayoutParams();
        etspecialInsparams.height = nHeightspecialIns;
        etspecialInsparams.setMargins(0, nHeight_etText*2,0,0);
        etSpecialIns.setLayoutParams(etspecialInsparams);

        etAddress.setPadding(nHeight_etText*3,nHeight_etText,0,nHeight_etText);
        etAddressLine.setPadding(nHeight_etText*3,nHeight_etText,0,nHeight_etText);
        etZipCode.setPadding(nHeight_etText*3,nHeight_etText,0,nHeight_etText);
        etSpecialIns.setPadding(nHeight_etText*3,nHeight_etText,0,nHeight_etText);
    }

    /**
     * The three resource arrays run in parallel: field ids, error view ids and error texts. Any
     * exception during validation is logged and treated as invalid.
     */
    private boolean checkFieldRequired() {
        boolean isvalid=false;
        String[] odEditTextFieldsId =getResources().getStringArray(R.array.od_address_field_required);
        String[] odErrorTextViewFieldsId =getResources().getStringArray(R.array.od_address_error_field_required);
        String[] odErrorTextViewFieldsHint =getResources().getStringArray(R.array.od_address_error_field_text_required);
        try {
            isvalid = inputFieldRequiredValidation(this, odEditTextFieldsId,odErrorTextViewFieldsId,odErrorTextViewFieldsHint);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TagStrings.validationLogTag(), AppStringKeys.validationErrorPrefix() + e);
        }
        return isvalid;
    }


    /**
     * Each field is looked up by id name, and every empty or whitespace-only field is marked:
     * error background, error view shown, text set. It checks all fields instead of stopping at
     * the first, so every missing entry is flagged at once. errorField and textValues must be at
     * least as long as fieldname. An unknown id name gives no view and fails inside the try, and
     * any failure is rethrown wrapped. An empty fieldname array returns true.
     */
    public static boolean inputFieldRequiredValidation(Activity context, String[] fieldname, String[] errorField,String[] textValues) throws Exception {
        boolean status = true;
        try {

            for (int i = 0; i < fieldname.length; i++) {
                EditText currentField = context.findViewById(context.getResources().getIdentifier(fieldname[i], "id", context.getPackageName()));
                if (currentField.getText().toString().trim().length() == 0) {
                    currentField.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.input_field_error_bg_design1);

                    TextView errorCurrentField = context.findViewById(context.getResources().getIdentifier(errorField[i], "id", context.getPackageName()));
                    errorCurrentField.setVisibility(View.VISIBLE);

                    errorCurrentField.setText(textValues[i]);

                    status = false;
                }
            }
        } catch (Exception e) {
            throw new Exception(e);
        }
        return status;
    }

    /*
     * Handles successful service responses by request tag.
     */
    @Override
    public <T> void onResponse(T response, String tag) {
        // The spinner is dismissed before any tag is handled. The chain steps after geocode start
        // new requests without showing it again.
        dismissProgressBar();
        switch (tag) {
            case "get_od_account_info_tag":
                Log.e("GET_ACCOUNT_INFO_TAG", response.toString());

                // The account-info reply fills or hides the saved-address list.
                setAddressValue(response.toString());
                break;

            case "post_create_basket_tag":
                Log.e("POST_CREATE_BASKET_TAG", response.toString());
                parseBasketResponse(response.toString());
                break;

            case "get_request_and_response_of_geocode_api":
                Log.e("GET_GEOCODE_REQ_RES", response.toString());
                parseGeoCodeResponse(response.toString());
                break;

            // This reply is only logged.
            case "put_od_address_tag":
                Log.e("PUT_OD_ADDRESS", response.toString());

                break;

            // The "editAddress" flag picks the outcome of an add. When it is false (a new
            // address), this opens NewOrderActivity, stores the address locally and resets the
            // form. When it is true, it only reloads the address list. The delivery chain's
            // address, put on its basket, goes on the same way.
            case "put_add_delivery_address_tag":
            case "add_od_address_tag":
                Log.e("ADD_OD_ADDRESS", response.toString());
                if (!myPref.getBooleanValue("editAddress")) {
                    Intent newOrderIntent = new Intent(ODOrderTypeActivity.this, NewOrderActivity.class);
                    startActivity(newOrderIntent);
                    saveAddress();
                    myPref.setStringValue("ODOrderType","delivery");
                    rlAddNewAddress.setVisibility(View.GONE);
                    btnContinue.setText(getResources().getString(R.string.od_pick_up_add_new_address));
                    clearValue();
                    ODAddress address = myPref.getListValueOD("DeliveryAddress").get(0);
                            address.getAddress();
                }else {
                    getAddressApi();
                }
                break;

            // When the "editAddress" flag is true, the values held in the fields are posted again
            // through callAddAddress, so the flow is a delete followed by an add. Otherwise the
            // address list is reloaded.
            case "delete_od_address_tag":
                Log.e("DELETE_OD_ADDRESS", response.toString());
                if (myPref.getBooleanValue("editAddress")) {
                    callAddAddress();
                }else {
                    getAddressApi();
                }
                break;


            // optString saves an empty token if "authtoken" is missing. If the reply fails to
            // parse, nothing is saved, but the address load still runs.
            case "user_get_or_create":
                try {
                    Utils.saveAuthToken(this, new JSONObject(response.toString()).optString("authtoken"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAddressApi();
                break;

            case "get_request_and_response_of_Delivering_api":
                Log.e("GET_DELIVERING", response.toString());
                parseDeliveringToResponse(response.toString());
                break;

            default:
                break;
        }

    }

    /**
     * Return Basket Id
     *
     * @return
     */
    public String getBasketId() {
        return myPref.getStringValue(BASKET_ID);
    }

    /**
     * Reset Basket Id
     */
    public void clearBasketId() {
        // The id is overwritten with an empty string, not removed.
        saveBasketID("");
    }

    /**
     * Save Basket Id
     *
     * @param basketId
     */
    public void saveBasketID(String basketId) {
        myPref.setStringValue(BASKET_ID, basketId);
    }

    // Parse basket response
    private void parseBasketResponse(String response) {


        Gson gson = new Gson();

        try {

            CreateBasket responses = CreateBasketJSON.fromJSON(new JSONObject(response));

            if (responses != null) {

                Log.e("basketid", "" + responses.getId());

                saveBasketID(responses.getId());

                JSONObject requestBody = new JSONObject();

                try {
                    requestBody.put("specialinstructions", deliveryAddress.getSpecialinstructions());
                    requestBody.put("id", deliveryAddress.getId());
                    requestBody.put("streetaddress", deliveryAddress.getStreetaddress());
                    requestBody.put("building", deliveryAddress.getBuilding());
                    requestBody.put("city", deliveryAddress.getCity());
                    requestBody.put("zipcode", deliveryAddress.getZipcode());
                    requestBody.put("phonenumber", deliveryAddress.getPhonenumber());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                apiService.makeAddDeliveryAddressRequest(responses.getId(),requestBody);
            }
        }catch (Exception e){
            Log.e("parseBasketResponse",""+e.toString());
        }
    }

    //  Parse the delivering-to response and create a basket for the first restaurant
    private void parseDeliveringToResponse(String response) {

        Gson gson = new Gson();
        try {


            DeliveringToResponse responses = gson.fromJson(new JSONObject(response).toString(), DeliveringToResponse.class);

            if (responses != null) {
                if (responses.getRestaurants() != null) {

                    final RestaurantsItem restaurantsItem = responses.getRestaurants().get(0);
                    if (restaurantsItem != null) {

                        Log.e(StringTable.deliveringLogTag(),"");

                        String restaurantId = String.valueOf(restaurantsItem.getId());
                        String token = Utils.getAuthToken(ODOrderTypeActivity.this);
                        // get access token
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(restaurantId)) {
                            // Create basket api call

                            Log.e(BasketKeys.createBasketLogTag(),"");

                            apiService.makeCreateBasketRequest(BasketKeys.createBasketParameter(),restaurantId,token);
                        }

                    }

                }
            }
        }catch (Exception e) {
            String msg = "" + e.toString();
            Log.e(BasketKeys.deliveringErrorLogTag(), msg);
        }
    }

    //  Parse GeoCode response
    private void parseGeoCodeResponse(String response) {

        Gson gson = new Gson();

        try {

            GeoCodeResponse geoCodeResponse = gson.fromJson(new JSONObject(response).toString(), GeoCodeResponse.class);

            if (geoCodeResponse != null) {
                if (geoCodeResponse.getResults() != null && !geoCodeResponse.getResults().isEmpty()) {

                    final ResultsItem resultsItem = geoCodeResponse.getResults().get(0);
                    if (resultsItem != null) {

                        Geometry geometry = resultsItem.getGeometry();
                        if ((geometry != null) && (geometry.getLocation() != null)) {

                            double latitude = geometry.getLocation().getLat();
                            double longitude = geometry.getLocation().getLng();

                            Log.e("LOCATION","lat_"+latitude);
                            Log.e("LOCATION","long_"+longitude);

                            // Request the restaurants delivering to this location
                            String lattitude = String.valueOf(latitude);
                            String longitude_ = String.valueOf(longitude);

                            apiService.makeDeliveringToGetRequest(lattitude,longitude_);
                        }

                    }

                }
            }
        } catch (JSONException e) {
            Log.e("parseGeoCode_catch",""+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds one address from the fields and stores it as the only saved address, with an empty
     * company, replacing any list stored before. The saved-address key is removed first only when
     * a list already exists; both branches then write the same one-element list.
     */
    public void saveAddress() {
        SavedaddressList.clear();
        ODAddress odAddress = new ODAddress();

        odAddress.setCompany("");
        odAddress.setZip(zipcode);
        odAddress.setAddress_line_2(addressLine);
        odAddress.setAddress(address);
        odAddress.setSpecial_instructions(specialInc);



        SavedaddressList.add(odAddress);
        List<ODAddress> existingObj = myPref.getListValueOD(BasketKeys.savedAddressKey());


        if (existingObj != null && existingObj.size() > 0) {
            myPref.remove(BasketKeys.savedAddressKey());
            myPref.setListValue(BasketKeys.savedAddressKey(),SavedaddressList);

        } else {
            myPref.setListValue(BasketKeys.savedAddressKey(),SavedaddressList);
        }


    }
    /**
     * Every error dismisses the spinner. An error message is shown only for the tags listed,
     * matched ignoring case; any other tag is silently dropped. Only the logged-service tag also
     * writes the error to the log.
     */
    @Override
    public void onError(Object error, String tag) {
        dismissProgressBar();
        if (tag.equalsIgnoreCase(AppStringKeys.errorTag())) {

            Utils.showServiceErrorMessage(this, error);
        }else if (tag.equalsIgnoreCase(TagStrings.serviceTag())) {

            Utils.showServiceErrorMessage(this, error);
        }else if (tag.equalsIgnoreCase(TagStrings.loggedServiceTag())) {

            String msg = "" + error.toString();
            Log.e(BasketKeys.errorLogTag(), msg);
            Utils.showServiceErrorMessage(this, error);
        }else if (tag.equalsIgnoreCase(BasketKeys.requestTag())) {

            Utils.showServiceErrorMessage(this, error);
        }else if (tag.equalsIgnoreCase(TagStrings.apiTag())) {
            Utils.showServiceErrorMessage(this, error);


        } else if (tag.equalsIgnoreCase(BasketKeys.callTag())) {

            Utils.showServiceErrorMessage(this, error);

        }else if (tag.equalsIgnoreCase(TagStrings.taskTag())) {

            Utils.showServiceErrorMessage(this, error);

        } else if (tag.equalsIgnoreCase(BasketKeys.operationTag())) {
            Utils.showServiceErrorMessage(this, error);
        }
    }


    /**
     * The user's ordering token for the provider token signing in saved; the reply arrives under
     * user_get_or_create.
     */
    private void fetchAuthToken() {
        createProgressBar();
        try {
            apiService.makeGetOrCreateTokenRequest(new JSONObject().put("provider", getString(R.string.provider_name))
                    .put("providertoken", AppUtil.getProviderToken(this)).put("basketid", getBasketId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the static email from HomeActivity and the access token stored under
     * "saveODAccessToken". The reply reaches setAddressValue through the account-info tag.
     */
    public void getAddressApi() {
        createProgressBar();
        ApiProvider.getInstance();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        apiService.makeGetAccountInfoOpenDining(HomeActivity.email,myPref.getStringValue("saveODAccessToken"));

    }

    /**
     * Method used to create and show progress on base activity
     */
    private void createProgressBar() {
        // The gif dialog is skipped once the activity is destroyed, since showing it then would
        // fail. The fallback dialog is reused if it still exists and cannot be cancelled by the
        // user, so only a reply or an error closes it.
        if (newDesignEnabled && isgifavailable && !isDestroyed()) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = com.jalvivio.client.android.app.orderahead.helper.Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method used to dismiss progress on base activity
     */
    private void dismissProgressBar() {
        // The ProgressDialog is set to null after it is dismissed, so the next createProgressBar
        // builds a new one; the gif dialog is kept and shown again.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty reply changes nothing, and a reply that fails to parse leaves the screen as it was.
     * A new adapter is built on every reply. Nested scrolling is turned off so the list scrolls
     * with the outer ScrollView. The no-address message appears only while the add form is hidden.
     */
    private void setAddressValue(String response) {
        ODAccounts accounts;
        if(!TextUtils.isEmpty(response)){

            try {
                accounts = new ODAccounts();
                accounts = ODAddressJSON.fromJSON(new JSONObject(response));
                addressList = accounts.getAddressList();

                if (addressList.size() > 0) {
                    tvNoAddress.setVisibility(View.GONE);
                    recyclerViewDeliveryAddress.setVisibility(View.VISIBLE);
                    deliveryOrderfor_Lay.setVisibility(View.VISIBLE);
                    odDeliveryAddressItemAdapter= new ODDeliveryAddressItemAdapter(ODOrderTypeActivity.this,this,addressList,width,height);
                    recyclerViewDeliveryAddress.setAdapter(odDeliveryAddressItemAdapter);

                    recyclerViewDeliveryAddress.setNestedScrollingEnabled(false);
                    odDeliveryAddressItemAdapter.notifyDataSetChanged();

                }else{
                    if (rlAddNewAddress.getVisibility() == View.GONE) {
                        tvNoAddress.setVisibility(View.VISIBLE);
                    }
                    recyclerViewDeliveryAddress.setVisibility(View.GONE);
                    deliveryOrderfor_Lay.setVisibility(View.GONE);
                }

            }catch (Exception e){
            }

        }
    }

    /**
     * The flag is set false so the delete reply reloads the list instead of posting an address
     * again.
     */
    @Override
    public void deleteCall(String s) {
        createProgressBar();
        myPref.setBooleanValue("editAddress",false);
        ApiProvider.getInstance();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        apiService.makeDeleteAddressOpenDining(s,myPref.getStringValue("saveODAccessToken"));

    }

    /**
     * The chosen row's values are copied into the fields so a later callAddAddress posts them
     * again. The old entry is deleted by its id, and the edit flag is stored under
     * PreferenceStrings.editFlagKey().
     */
    @Override
    public void editCall(String string, ODAddress addAddress) {
        createProgressBar();

        address = addAddress.getAddress();
        addressLine = addAddress.getAddress_line_2();
        zipcode = addAddress.getZip();
        specialInc = addAddress.getSpecial_instructions();
        myPref.setBooleanValue(PreferenceStrings.editFlagKey(),true);

        ApiProvider.getInstance();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        apiService.makeDeleteAddressOpenDining(string,myPref.getStringValue(BasketKeys.accessTokenKey()));
    }

    /**
     * Acts only when the passed text contains the match value: it opens NewOrderActivity, stores
     * the order type, empties the local saved list and removes the key from TagStrings. Any other
     * value does nothing.
     */
    @Override
    public void changeOrderType(String s) {
        if (s.contains(AppStringKeys.orderTypeMatch())){
            Intent newOrderIntent = new Intent(ODOrderTypeActivity.this, NewOrderActivity.class);
            startActivity(newOrderIntent);
            myPref.setStringValue(BasketKeys.orderTypeKey(), PreferenceStrings.orderTypeValue());

            SavedaddressList.clear();
            myPref.remove(TagStrings.clearedAddressKey());
        }
    }

    /**
     * The chosen row becomes the only locally saved address, the selected order type is stored and
     * NewOrderActivity opens; nothing is sent to the server.
     */
    @Override
    public void changeAddress(ODAddress oDAddress) {
        address = oDAddress.getAddress();
        addressLine = oDAddress.getAddress_line_2();
        zipcode = oDAddress.getZip();
        specialInc = oDAddress.getSpecial_instructions();
        saveAddress();
        myPref.setStringValue(TagStrings.selectedOrderTypeKey(), AppStringKeys.addressOrderTypeValue());
        ODAddress address = myPref.getListValueOD(PreferenceStrings.addressListKey()).get(0);
         address.getAddress();
        Intent newOrderIntent = new Intent(this, NewOrderActivity.class);
        startActivity(newOrderIntent);

    }
}
