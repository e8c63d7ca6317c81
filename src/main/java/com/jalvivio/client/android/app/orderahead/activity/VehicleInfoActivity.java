/*
 * Collects a vehicle's make, model and color for a basket, saves them as the basket's custom
 * fields, then sets the basket's delivery mode and closes. One of the two start methods packs
 * totals, store and basket into the intent. onCreate sizes the views from the screen, reads those
 * extras, matches the basket's custom fields to make, model and color by label, and fills a
 * horizontal color picker from resources. Text watchers and picker taps keep the Continue button's
 * enabled state in step with the fields. Continue validates the fields, then sends make, model and
 * color as three chained requests, each started from onResponse once the previous one succeeds,
 * followed by a delivery-mode request whose success stores the mode in shared preferences and
 * finishes the activity.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.VehicleColorAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.VehicleColorObj;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import java.util.ArrayList;
import java.util.HashMap;

import basketkeys.BasketKeys;

import org.json.JSONObject;

/**
 * Acts as its own click listener for Continue and the home icon, and as the NetworkListener that
 * receives every ApiService result, with results told apart by their tag string.
 */
public class VehicleInfoActivity extends BaseActivity implements View.OnClickListener, NetworkListener {
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView;
    TextView slideMenuTitleTextView;
    ImageView slideMenuHomeImageView;
    private RelativeLayout scrollLayout;
    private ImageView vehicleTypeImageView;
    private TextView vehicleTypeTextView;
    private TextView vehicleColorTextView;
    private RecyclerView vehicleColorRecyclerView;
    private EditText vehicleColorEditText;
    private TextView vehicleColorDividerTextView;
    private EditText vehicleMakeEditText;
    private LinearLayout vehicleMakeEditText_lay;
    private TextView vehicleMakeDividerTextView;
    private EditText vehicleModelEditText;
    private LinearLayout vehicleModelEditText_lay;
    private TextView vehicleModelDividerTextView;
    private TextView continueTextView;
    VehicleColorAdapter vehicleColorAdapter;
    /**
     * Backing list shared with the adapter; the tap handler clears and refills this same instance
     * so the adapter keeps reading the current entries.
     */
    ArrayList<VehicleColorObj>vehicleColorList = new ArrayList<>();
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    ApiService apiService;
    /**
     * Screen size in pixels from BaseActivity, read once in onCreate before any view is sized;
     * every dynamic size and margin in setDynamicValues is a fraction of these two values.
     */
    int width,height;
    /**
     * Extra keys; the second start method writes with these same constants, while the first start
     * method takes its keys from the shared key tables instead.
     */
    public static final String BASKET_ARG = "basket";
    public static final String STORE_ARG = "Store";
    private static final String BASKET_ID = "BasketID";

    public static final String PAYABLE_TOTAL = "payableTotal";
    public static final String SUB_TOTAL = "balancePayable";
    public static final String TOTAL = "total";
    public static final String COUPON_DISCOUNT = "couponDiscountt";
    public static final String SHOW_COUPON_LAYOUT_ARG = "showCouponLayout";
    public static final String IS_MAY_WE_SUGGEST_ARG = "isMayWeSuggest";
    public static final String GIFT_CARD_SUFFIX_VALUE = "giftCardSuffixValue";
    public static final String GIFT_BALANCE_ARG = "GiftBalance";
    private static final String IS_COUPON_APPLIED="isCouponApplied";


    /**
     * Custom fields of the incoming basket; replaced by the basket's own list only when that list
     * is non-null and non-empty.
     */
    ArrayList<CustomField> customFieldList = new ArrayList<>();
    /**
     * Values and ids of the make, model and color fields, empty until a matching custom field is
     * found. Continue overwrites the values with the trimmed box text, and the update requests
     * send these fields.
     */
    String makeValue = "";
    String modelValue = "";
    String colorValue = "";
    String makeId = "";
    String modelId = "";
    String colorId = "";
    /**
     * Progress flags of the update chain. isColorUpdated becomes true only when the color update
     * succeeds, and from then on Continue skips straight to the delivery-mode request.
     */
    boolean isModelUpdated = false;
    boolean isColorUpdated = false;
    /**
     * Copied from each matched field's required flag; only these flags decide whether an empty
     * value blocks Continue in updateVehicleInfoRequest.
     */
    boolean isMakeMandatory = false;
    boolean isModelMandatory = false;
    boolean isColorMandatory = false;
    /**
     * Names the field whose update is in flight; onResponse reads it to choose which field to send
     * next.
     */
    String updatedValue = "";
    String basketId = "";
    private ProgressDialog mProgressDialog;
    /**
     * isColorFromAdapter is set when the basket's saved color matches a listed color;
     * newDesignEnabled and isgifavailable must both be true for the gif dialog to be used instead
     * of the ProgressDialog.
     */
    boolean isColorFromAdapter, newDesignEnabled,isgifavailable;
    /**
     * Built in initializeViews and rebuilt on demand by createProgressBar after each dismissal
     * nulls it.
     */
    Dialog gifDialog;
    /**
     * Set by the first tap in the color picker and never cleared, so from then on checkValues
     * accepts a hidden color box.
     */
    boolean isRecycleTouchEnabled;

    /**
     * Public static method to start this activity
     *
     * @param context       current context
     * @param payableTotal  payable total
     * @param showSubTotal  is sub total enabled
     * @param basket        create basket object to update
     * @param currentStore  store
     * @return the intent used to start the activity
     */
    public static Intent start(Context context, String payableTotal, boolean showSubTotal, CreateBasket basket, Store currentStore) {
        // The basket's subtotal or total goes under the sub-total key depending on showSubTotal;
        // with showSubTotal false, for example, both the sub-total and total keys carry
        // basket.getTotal(). Store and basket travel as serializable extras. The activity is
        // already started here, so the returned intent only records what was sent.
        Intent startIntent = new Intent(context, VehicleInfoActivity.class);
        startIntent.putExtra(AppStringKeys.getPayableTotalKey(), payableTotal);
        String subTotalKey = strings.StringTable.getSubTotalKey();
        if (showSubTotal) {
            startIntent.putExtra(subTotalKey, basket.getSubTotal());
        } else {
            startIntent.putExtra(subTotalKey, basket.getTotal());
        }
        startIntent.putExtra(constants.StringTable.getTotalKey(), basket.getTotal());
        startIntent.putExtra(BasketKeys.getCouponDiscountKey(), basket.getCouponDiscount());
        startIntent.putExtra(keys.StringTable.getTotalKey(), basket.getTotal());
        startIntent.putExtra(strings.StringTable.getShowCouponLayoutKey(), showSubTotal);
        startIntent.putExtra(AppStringKeys.getStoreKey(), currentStore);
        startIntent.putExtra(keys.StringTable.getBasketKey(), basket);
        context.startActivity(startIntent);
        return startIntent;
    }

    /**
     * Start method with payable total value.
     *
     *
     * @param context context
     * @param showCouponLayout show coupon layout flag
     * @param isMayWeSuggestEnabled may we suggest enabled
     * @param payableTotal payable total price
     * @param discount discount
     * @param balancePayable balance payable
     * @param currentStore store
     * @param basket basket
     * @return the intent used to start the activity
     */
    public static Intent start(Context context, boolean showCouponLayout, boolean isMayWeSuggestEnabled,
                               String payableTotal, String discount, String balancePayable, Store currentStore, CreateBasket basket) {
        // Writes with this class's own key constants, the same ones functionality reads for
        // payable total, store, the coupon flag and basket.
        Intent startIntent = new Intent(context, VehicleInfoActivity.class);
        startIntent.putExtra(PAYABLE_TOTAL, payableTotal);
        startIntent.putExtra(STORE_ARG, currentStore);
        startIntent.putExtra(COUPON_DISCOUNT, discount);
        startIntent.putExtra(SUB_TOTAL, balancePayable);
        startIntent.putExtra(SHOW_COUPON_LAYOUT_ARG, showCouponLayout);
        startIntent.putExtra(IS_MAY_WE_SUGGEST_ARG, isMayWeSuggestEnabled);
        startIntent.putExtra(BASKET_ARG, basket);
        context.startActivity(startIntent);
        return startIntent;
    }

    /**
     * Basket from the intent, later replaced by the one parsed from the delivery-mode response;
     * when the intent carries none it is null and no custom field is matched.
     */
    CreateBasket basket;

    Store store;

    /**
     * One watcher is shared by the color, make and model boxes, so an edit to any of them
     * re-evaluates Continue through checkValues.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every change to a watched box, including the setText and clear calls made
            // by the code itself.
            checkValues();
        }
    };

    String payableTotal = "";
    String balancePayable = "";
    String couponDiscount = "";
    boolean isCouponApplied=false;
    private boolean isMayWeSuggestEnabled=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info);
        width = getWidth();
        height=getHeight();
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        // The activity serves as both context and result listener, and its simple class name is
        // passed along with them.
        apiService = new ApiService(this, this, getClass().getSimpleName());

        // These calls must run in this order: sizing needs the views found and width and height
        // read, and functionality fills the fields last so its setText calls pass through the
        // watchers it adds.
        initializeViews();
        setDynamicValues();
        setOnclickListeners();
        changeFontType();
        functionality();
        // With pan the window shifts to keep the focused box in view instead of being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * Finds every view and sets up the title bar with the slide-menu icon hidden and the home icon
     * shown. It also reads the gif and design flags that createProgressBar and dismissProgressBar
     * branch on.
     */
    private void initializeViews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        scrollLayout = findViewById(R.id.scrollLayout);
        vehicleTypeImageView = findViewById(R.id.vehicleTypeImageView);
        vehicleTypeTextView = findViewById(R.id.vehicleTypeTextView);
        vehicleColorTextView = findViewById(R.id.vehicleColorTextView);
        vehicleColorRecyclerView = findViewById(R.id.vehicleColorRecyclerView);
        vehicleColorEditText = findViewById(R.id.vehicleColorEditText);
        vehicleColorDividerTextView = findViewById(R.id.vehicleColorDividerTextView);
        vehicleMakeEditText = findViewById(R.id.vehicleMakeEditText);
        vehicleMakeEditText_lay = findViewById(R.id.vehicleMakeEditText_lay);
        vehicleMakeDividerTextView = findViewById(R.id.vehicleMakeDividerTextView);
        vehicleModelEditText = findViewById(R.id.vehicleModelEditText);
        vehicleModelEditText_lay = findViewById(R.id.vehicleMakeDividerTextView_lay);
        vehicleModelDividerTextView = findViewById(R.id.vehicleModelDividerTextView);
        continueTextView = findViewById(R.id.continueTextView);
        slideMenuTitleTextView.setText(getString(R.string.vehicle_info_title_text));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created up front so the first createProgressBar call in gif mode can show it without
        // building one.
        gifDialog = AppUtil.showValidSelectionDialog(VehicleInfoActivity.this);
    }

    /**
     * Sizes and spaces views as fractions of the screen. On a 1080 by 1920 screen, for example,
     * the title bar is (int)(1920 × 0.0899) = 172 px high and the side margin is (int)(1080 ×
     * 0.037) = 39 px. Each cast to a LayoutParams type requires the view's parent in the layout to
     * be of that type, or it throws.
     */
    private void setDynamicValues() {
        int slideMenuLayoutHeight = (int) (height * 0.0899);
        int sideMargin = (int) (width * 0.037);
        int slideMenHomeImageViewHW = (int) (width * 0.0864);
        int vehicleTypeImageViewTopMargin = (int) (height * 0.0546);
        int vehicleTypeImageViewWidth = (int) (width * 0.3704);
        int vehicleTypeImageViewHeight = (int) (height * 0.1493);
        int scrollLayoutSideMargin = (int) (width * 0.037);
        int vehicleColorTextViewTopMargin = (int) (height * 0.0373);
        int vehicleColorRecyclerViewTopMargin = (int) (height * 0.0224);
        int vehicleColorEditTextTopMargin = (int) (height * 0.0149);
        int vehicleColorDividerTextViewTopMargin = (int) (height * 0.0075);
        int continueTextViewHeight = (int) (height * 0.0721);
        int continueTextViewWidth = (int) (width * 0.2375);

        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(sideMargin, 0, sideMargin, 0);
        slideMenuHomeImageViewParams.width = slideMenHomeImageViewHW;
        slideMenuHomeImageViewParams.height = slideMenHomeImageViewHW;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);

        FrameLayout.LayoutParams scrollLayoutParams = (FrameLayout.LayoutParams) scrollLayout.getLayoutParams();
        scrollLayoutParams.setMargins(scrollLayoutSideMargin, 0, scrollLayoutSideMargin, 0);
        scrollLayout.setLayoutParams(scrollLayoutParams);

        RelativeLayout.LayoutParams vehicleTypeImageViewParams = (RelativeLayout.LayoutParams) vehicleTypeImageView.getLayoutParams();
        vehicleTypeImageViewParams.setMargins(0, vehicleTypeImageViewTopMargin, 0, 0);
        vehicleTypeImageViewParams.width = vehicleTypeImageViewWidth;
        vehicleTypeImageViewParams.height = vehicleTypeImageViewHeight;
        vehicleTypeImageView.setLayoutParams(vehicleTypeImageViewParams);

        RelativeLayout.LayoutParams vehicleColorTextViewParams = (RelativeLayout.LayoutParams) vehicleColorTextView.getLayoutParams();
        vehicleColorTextViewParams.setMargins(0, vehicleColorTextViewTopMargin, 0, 0);
        vehicleColorTextView.setLayoutParams(vehicleColorTextViewParams);

        RelativeLayout.LayoutParams vehicleColorRecyclerViewParams = (RelativeLayout.LayoutParams) vehicleColorRecyclerView.getLayoutParams();
        vehicleColorRecyclerViewParams.setMargins(0, vehicleColorRecyclerViewTopMargin, 0, 0);
        vehicleColorRecyclerView.setLayoutParams(vehicleColorRecyclerViewParams);

        RelativeLayout.LayoutParams vehicleColorEditTextParams = (RelativeLayout.LayoutParams) vehicleColorEditText.getLayoutParams();
        vehicleColorEditTextParams.setMargins(0, vehicleColorEditTextTopMargin, 0, 0);
        vehicleColorEditText.setLayoutParams(vehicleColorEditTextParams);

        RelativeLayout.LayoutParams vehicleColorDividerTextViewParams = (RelativeLayout.LayoutParams) vehicleColorDividerTextView.getLayoutParams();
        vehicleColorDividerTextViewParams.setMargins(0, vehicleColorDividerTextViewTopMargin, 0, 0);
        vehicleColorDividerTextView.setLayoutParams(vehicleColorDividerTextViewParams);

        LinearLayout.LayoutParams vehicleMakeEditTextParams = (LinearLayout.LayoutParams) vehicleMakeEditText.getLayoutParams();
        // Make and model reuse the color box's top margin and divider margin as their own top and
        // bottom margins.
        vehicleMakeEditTextParams.setMargins(0, vehicleColorEditTextTopMargin, 0, vehicleColorDividerTextViewTopMargin);
        vehicleMakeEditText.setLayoutParams(vehicleMakeEditTextParams);

        LinearLayout.LayoutParams vehicleModelEditTextParams = (LinearLayout.LayoutParams) vehicleModelEditText.getLayoutParams();
        vehicleModelEditTextParams.setMargins(0, vehicleColorEditTextTopMargin, 0, vehicleColorDividerTextViewTopMargin);
        vehicleModelEditText.setLayoutParams(vehicleModelEditTextParams);

        RelativeLayout.LayoutParams continueTextViewParams = (RelativeLayout.LayoutParams) continueTextView.getLayoutParams();
        continueTextViewParams.height = continueTextViewHeight;
        // Continue is twice the base width with doubled side padding; at 1080 px wide that gives
        // (int)(1080 × 0.2375) = 256, times 2 = 512 px, with 78 px of padding on each side.
        continueTextViewParams.width = continueTextViewWidth*2;
        continueTextView.setPadding(sideMargin*2,0,sideMargin*2,0);
        continueTextView.setLayoutParams(continueTextViewParams);
        // Runs once here so the labels exist before any text is entered; the extra make and model
        // watchers in functionality rerun it.
        setAdalabels();
    }

    /**
     * Set click listeners
     */
    private void setOnclickListeners() {
        continueTextView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
    }

    /**
     * The edit boxes are removed from accessibility and their wrapping layouts carry the spoken
     * label instead. Each label names the current make or model when one is entered and prompts
     * for it when the box is empty.
     */
    private void setAdalabels()
    {
        AppUtil.setNoAccessbility(vehicleMakeEditText,vehicleModelEditText);

        AppUtil.setAccessbility(vehicleMakeEditText_lay,vehicleModelEditText_lay);


        if(vehicleMakeEditText.getText().toString().isEmpty())
        {
            AppUtil.setADALabelWithRoleAndHeading(vehicleMakeEditText_lay,"Double tab to Enter Your Vehicle Make","",false);
        }
        else{AppUtil.setADALabelWithRoleAndHeading(vehicleMakeEditText_lay,"Vehicle Make is "+vehicleMakeEditText.getText().toString()+" and Double tab to change","",false);}


        if(vehicleModelEditText.getText().toString().isEmpty())
        {
            AppUtil.setADALabelWithRoleAndHeading(vehicleModelEditText_lay,"Double tab to Enter Your Vehicle Model","",false);
        }
        else{AppUtil.setADALabelWithRoleAndHeading(vehicleModelEditText_lay,"Vehicle Model is "+vehicleModelEditText.getText().toString()+" and Double tab to change","",false);}

    }



    /**
     * Method to set custom text to views.
     */
    private void changeFontType() {
        // Secondary font for the form fields and their labels, primary font for the Continue
        // button and the title.
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, vehicleColorTextView,
                vehicleColorEditText, vehicleTypeTextView, vehicleMakeEditText, vehicleModelEditText);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, continueTextView, slideMenuTitleTextView);
    }

    /**
     * Sets up the listeners, reads the intent extras and fills the vehicle color list.
     */
    private void functionality() {
        // The shared watcher is attached to all three boxes before any text is set, so the setText
        // calls near the end of this method already run checkValues.
        vehicleColorEditText.addTextChangedListener(mTextWatcher);
        vehicleMakeEditText.addTextChangedListener(mTextWatcher);
        vehicleModelEditText.addTextChangedListener(mTextWatcher);

        // Extra watchers on make and model only; they refresh the accessibility labels whenever
        // that text changes.
        vehicleMakeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setAdalabels();
            }
        });

        vehicleModelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setAdalabels();
            }
        });

        // getStringExtra returns null for an absent key, so a missing extra leaves these strings
        // null rather than empty. balancePayable is read from the TOTAL key.
        Intent intent = getIntent();
        if (intent != null) {
            payableTotal = intent.getStringExtra(PAYABLE_TOTAL);
            Utils.savePayableValue(payableTotal);
            balancePayable = intent.getStringExtra(TOTAL);
            isCouponApplied=intent.getBooleanExtra(SHOW_COUPON_LAYOUT_ARG,false);
            store = (Store) intent.getSerializableExtra(STORE_ARG);
            intent.getStringExtra(GIFT_BALANCE_ARG);
            basket = (CreateBasket) intent.getSerializableExtra(BASKET_ARG);

        }

        if(basket!=null) {
            if (basket.getCustomFields() != null && basket.getCustomFields().size() > 0) {
                customFieldList = (ArrayList<CustomField>) basket.getCustomFields();
                if (customFieldList != null && !customFieldList.isEmpty()) {
                    for (int i = 0; i < customFieldList.size(); i++) {
                        CustomField customFieldObj = customFieldList.get(i);
                        long customId = customFieldObj.getId();
                        // Labels are lowercased and tested for make first, then model, then color,
                        // so a label such as "Make and Model" counts as make. When two fields
                        // match the same word, the later field's id, value and required flag
                        // overwrite the earlier one's.
                        String customLabel = customFieldObj.getLabel().toLowerCase();
                        if (customLabel.contains("make")) {
                            makeId = String.valueOf(customId);
                            isMakeMandatory = customFieldObj.getRequired();
                            makeValue = customFieldObj.getValue();
                        } else if (customLabel.contains("model")) {
                            modelId = String.valueOf(customId);
                            isModelMandatory = customFieldObj.getRequired();
                            modelValue = customFieldObj.getValue();
                        } else if (customLabel.contains("color")) {
                            colorId = String.valueOf(customId);
                            isColorMandatory = customFieldObj.getRequired();
                            colorValue = customFieldObj.getValue();
                        }
                    }
                }
            }
        }

        //Adapter
        vehicleColorAdapter = new VehicleColorAdapter(VehicleInfoActivity.this, vehicleColorList,width,height);
        // Horizontal, non-reversed row of color swatches.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vehicleColorRecyclerView.setLayoutManager(layoutManager);
        vehicleColorRecyclerView.setAdapter(vehicleColorAdapter);
        // A tap rebuilds the list from fresh copies of each entry and marks only the tapped one,
        // then shows or hides the free-text color box depending on which entry was tapped.
        vehicleColorRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, vehicleColorRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    isRecycleTouchEnabled=true;
                    // The snapshot is taken first because the live list is cleared and refilled
                    // inside the loop.
                    ArrayList<VehicleColorObj> vehicleColorObjArrayList = new ArrayList<>(vehicleColorList);
                    vehicleColorList.clear();
                    if (vehicleColorObjArrayList.size() > 0) {
                        for (int i = 0; i < vehicleColorObjArrayList.size(); i++) {
                            try {
                                VehicleColorObj vehicleColorObjCopy = vehicleColorObjArrayList.get(i);
                                VehicleColorObj vehicleColorObj = new VehicleColorObj();
                                vehicleColorObj.setColorName(vehicleColorObjCopy.getColorName());
                                vehicleColorObj.setColorCode(vehicleColorObjCopy.getColorCode());
                                // Only the tapped position gets the transparent background. Only
                                // name, code and this flag are copied into the new entries.
                                if(i==position) {
                                    vehicleColorObj.setIsBackgroundTransparent(true);
                                }
                                else
                                {
                                    vehicleColorObj.setIsBackgroundTransparent(false);
                                }
                                vehicleColorList.add(vehicleColorObj);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The others entry is appended last, so with three resource colors a tap
                        // at position 3 opens the free-text box, empties it and focuses it, but
                        // only if the box was hidden. Emptying the box runs checkValues, which
                        // disables Continue.
                        if (position == vehicleColorObjArrayList.size() - 1) {
                            if (vehicleColorEditText.getVisibility() == View.GONE) {
                                vehicleColorEditText.setVisibility(View.VISIBLE);
                                vehicleColorEditText.getText().clear();
                                vehicleColorEditText.requestFocus();
                                vehicleColorDividerTextView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other swatch hides the box and writes the color name into it, so
                            // the text still carries the choice, and the watcher re-evaluates
                            // Continue with isRecycleTouchEnabled already true.
                            String selectedColorName = vehicleColorObjArrayList.get(position).getColorName();
                            vehicleColorDividerTextView.setVisibility(View.GONE);
                            vehicleColorEditText.setVisibility(View.GONE);
                            vehicleColorEditText.setText(selectedColorName);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the adapter is refreshed even when the rebuild stopped
                // partway through.
                vehicleColorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // The color count comes from an integer resource. Each color i is an array resource named
        // vehicle_color_i whose item 0 is the display name and item 1 the color code. A missing
        // resource throws inside the try, and that color is skipped.
        Integer colorCount = getResources().getInteger(R.integer.vehicle_color_count);
        vehicleColorList.clear();
        int selectedColorCount=0;
        if (colorCount != null && colorCount > 0) {
            Resources r = getResources();
            for (int i = 0; i < colorCount; i++) {
                try {
                    int colorResId = r.getIdentifier("vehicle_color_" + i, "array", getPackageName());
                    TypedArray typedArrayResource = r.obtainTypedArray(colorResId);
                    String colorName = typedArrayResource.getString(0);
                    String colorCode = typedArrayResource.getString(1);
                    // TypedArray instances must be recycled after use, so this happens as soon as
                    // both strings are read.
                    typedArrayResource.recycle();
                    VehicleColorObj vehicleColorObj = new VehicleColorObj();
                    vehicleColorObj.setColorName(colorName);
                    vehicleColorObj.setColorCode(colorCode);
                    // A case-insensitive match against the basket's saved color preselects that
                    // swatch and marks the color as coming from the list.
                    if(colorName.equalsIgnoreCase(colorValue)) {
                        vehicleColorObj.setIsBackgroundTransparent(true);
                        vehicleColorObj.setSelected(true);
                        selectedColorCount++;
                        isColorFromAdapter=true;
                    }
                    else {
                        vehicleColorObj.setIsBackgroundTransparent(false);

                    }
                    vehicleColorList.add(vehicleColorObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The others entry has an empty code and sits after the resource colors; the tap
            // handler relies on this to detect it by position.
            VehicleColorObj vehicleColorObj = new VehicleColorObj();
            vehicleColorObj.setColorName("others");
            vehicleColorObj.setColorCode("");
            vehicleColorObj.setIsBackgroundTransparent(false);
            vehicleColorList.add(vehicleColorObj);
        }
        // When the list has entries the free-text box starts hidden, whether or not a color
        // matched. It starts visible only when no colors are configured.
        if(selectedColorCount>0)
        {
            vehicleColorEditText.setVisibility(View.GONE);
            vehicleColorDividerTextView.setVisibility(View.GONE);
            vehicleColorAdapter.notifyDataSetChanged();
        }
        else if(vehicleColorList.size()>0 && selectedColorCount==0)// none of the listed colors is preselected
        {
            vehicleColorEditText.setVisibility(View.GONE);
            vehicleColorDividerTextView.setVisibility(View.GONE);
            vehicleColorAdapter.notifyDataSetChanged();
        }
        else{
            vehicleColorEditText.setVisibility(View.VISIBLE);
            vehicleColorDividerTextView.setVisibility(View.VISIBLE);
        }
        // A saved color that matches no swatch is shown in the visible text box instead.
        if(!isColorFromAdapter) {
            if (colorValue != null && colorValue.length() > 0) {
                vehicleColorEditText.setText(colorValue);
                vehicleColorEditText.setVisibility(View.VISIBLE);
                vehicleColorDividerTextView.setVisibility(View.VISIBLE);
            }
        }
        // These setText calls fire the watchers. The color box receives the saved color even when
        // it is hidden, so a preselected swatch still counts as a non-empty color in checkValues.
        vehicleMakeEditText.setText(makeValue);
        vehicleModelEditText.setText(modelValue);
        vehicleColorEditText.setText(colorValue);

        // This tests make, model, a non-empty color list and the color text. It only ever
        // enables continue.
        if(vehicleMakeEditText.getText().toString().length()>0 && vehicleModelEditText.getText().toString().length()>0 && vehicleColorList.size()>0 && vehicleColorEditText.getText().toString().trim().length()>0)
        {
            continueTextView.setEnabled(true);
            continueTextView.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);
        }

        // The keyboard's Next action on the color box moves focus to the make box and returning
        // true consumes it; any other action falls through to default handling.
        vehicleColorEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    vehicleMakeEditText.requestFocus();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id: Continue starts validation and the updates, and the home icon
        // leaves for the home screen.
        int viewId = view.getId();
        if (viewId == R.id.continueTextView) {
            updateVehicleInfoRequest();
        } else if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(this);
        }

    }

    /**
     * Continue is disabled whenever the trimmed make, model or color is empty. When all three are
     * filled, it is enabled if the color box is visible, if any swatch has been tapped, or if the
     * saved color matched a swatch. For example, make Ford, model Focus and a tapped Red swatch
     * enable it through isRecycleTouchEnabled.
     */
    void checkValues()
    {
        String carMake = vehicleMakeEditText.getText().toString().trim();
        String carModel = vehicleModelEditText.getText().toString().trim();
        String carColor = vehicleColorEditText.getText().toString().trim();

        if (carMake.equals("") || carModel.equals("") || carColor.equals("")) {
            continueTextView.setEnabled(false);
            continueTextView.setBackgroundResource(R.drawable.done_disabled_drawable);
        } else {
            if(vehicleColorEditText.getVisibility()==View.VISIBLE)
            {
                if (carColor.equals("")) {
                    continueTextView.setEnabled(false);
                    continueTextView.setBackgroundResource(R.drawable.done_disabled_drawable);
                } else {
                    continueTextView.setEnabled(true);
                    continueTextView.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);

                }
            }
            else {
                // The color box is hidden here, so its text came from a swatch tap or from a
                // preselected saved color.
                if(isRecycleTouchEnabled)
                {
                    continueTextView.setEnabled(true);
                    continueTextView.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);
                }
                else
                {
                    if(isColorFromAdapter) {
                        continueTextView.setEnabled(true);
                        continueTextView.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);
                    }
                    else
                    {
                        continueTextView.setEnabled(false);
                        continueTextView.setBackgroundResource(R.drawable.done_disabled_drawable);
                    }
                }

            }

        }
    }



    /**
     * Update vehicle info request
     */
    private void updateVehicleInfoRequest() {
        // Values are trimmed for validation and sending, while the curbside details singleton
        // receives the untrimmed text.
        colorValue = vehicleColorEditText.getText().toString().trim();
        makeValue = vehicleMakeEditText.getText().toString().trim();
        modelValue = vehicleModelEditText.getText().toString().trim();
        PickupOrCurbside.CurbsideDetails.getInstance().setVehicleCode(vehicleColorEditText.getText().toString());
        PickupOrCurbside.CurbsideDetails.getInstance().setVehicleMake(vehicleMakeEditText.getText().toString());
        PickupOrCurbside.CurbsideDetails.getInstance().setVehicleModel(vehicleModelEditText.getText().toString());


        // Without a network nothing is validated or sent, and only the connection alert appears.
        if (Utils.isNetworkAvailable(this)) {

            // Checks run color, make, model in that order and stop at the first mandatory field
            // left empty, focusing it and showing a message. The color message asks the user to
            // type a color when the text box is shown and to choose a swatch when it is hidden.
            if (isColorMandatory && colorValue.isEmpty()) {
                if (vehicleColorEditText.getVisibility() == View.VISIBLE) {
                    Utils.showerroralertdialogwithoutTitle(VehicleInfoActivity.this, getResources().getString(R.string.vehicle_info_color_empty_text));
                } else {
                    Utils.showerroralertdialogwithoutTitle(VehicleInfoActivity.this, getResources().getString(R.string.vehicle_info_choose_color_text));
                }
                vehicleColorEditText.requestFocus();
            } else if (isMakeMandatory && makeValue.isEmpty()) {
                vehicleMakeEditText.requestFocus();
                Utils.showerroralertdialogwithoutTitle(VehicleInfoActivity.this, getResources().getString(R.string.vehicle_info_make_empty_text));
            } else if (isModelMandatory && modelValue.isEmpty()) {
                vehicleModelEditText.requestFocus();
                Utils.showerroralertdialogwithoutTitle(VehicleInfoActivity.this, getResources().getString(R.string.vehicle_info_model_empty_text));
            } else {
                // Validation passed, so Continue is shown enabled while the requests run.
                continueTextView.setEnabled(true);
                continueTextView.setBackgroundResource(R.drawable.facebook_bottomsheet_login_bg);
                // isColorUpdated is set only when the color step succeeds. Once the whole chain
                // has succeeded, a later press skips all three updates and only requests the
                // delivery mode. All three updates are sent even for fields the basket did not
                // carry, and their ids are then empty strings.
                if (!isColorUpdated) {
                    // The make update starts the chain. Make and model are saved through Utils
                    // before any request has succeeded.
                    updatedValue = "make";
                    Utils.saveVehicleMake(makeValue);
                    Utils.saveVehicleModel(modelValue);
                    updateVehicleInfoValues(makeId, makeValue);

                }
                else {
                    navigateNextScreen();
                }
            }

        } else {
            Utils.showInternetConnectionAlertMsg(VehicleInfoActivity.this);
        }

    }

    /**
     * update vehicle info values
     */
    private void updateVehicleInfoValues(String id, String value) {
        // Shows the progress dialog, then posts one field's id and value as a JSON object for the
        // basket id stored in preferences. The result comes back through onResponse or onError
        // under the vehicle-info tags.
        String basketId = getBasketId();
        createProgressBar();
        try {
            JSONObject updateBasketJsonObject = new JSONObject();
            updateBasketJsonObject.put(AppStringKeys.getFieldIdKey(), id);
            updateBasketJsonObject.put(constants.StringTable.getFieldValueKey(), value);
            apiService.makeUpdateVehicleInfoRequest(basketId, updateBasketJsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public <T> void onResponse(T response, String tag) {

        if (tag.equals(BasketKeys.getVehicleInfoUpdateTag())) {
            // make, model and color are sent one after another
            if (updatedValue.equalsIgnoreCase(strings.StringTable.getMakeValueTag())) {
                updatedValue = BasketKeys.getModelValueTag();
                updateVehicleInfoValues(modelId, modelValue);
            } else if (updatedValue.equalsIgnoreCase(BasketKeys.getModelValueTag())) {
                isModelUpdated = true;
                updatedValue = constants.StringTable.getColorValueTag();
                updateVehicleInfoValues(colorId, colorValue);
            } else if (updatedValue.equalsIgnoreCase(constants.StringTable.getColorValueTag())) {
                isColorUpdated = true;
                dismissProgressBar();
                navigateNextScreen();
            }
        } else if (tag.equals(keys.StringTable.getDeliveryModeTag())) {
            getDeliveryModeResponse(response.toString(), false);
        }
    }

    @Override
    public void onError(Object error, String tag) {
        // A failed field update only hides the dialog and shows no message. isColorUpdated stays
        // false, so the next Continue press resends all three fields starting from make.
        if (tag.equals(AppStringKeys.getUpdateVehicleInfoErrorTag())) {
            dismissProgressBar();
        } else if (tag.equals(keys.StringTable.getDeliveryModeErrorTag())) {
            dismissProgressBar();
            // The error object's text is treated as the response body and parsed for a server
            // message.
            getDeliveryModeResponse(error.toString(), true);
        }

    }

    /**
     * Get delivery mode response
     *
     * @param response response
     * @param isError  is error
     */
    private void getDeliveryModeResponse(String response, boolean isError) {
        // On success the body is parsed into a new basket, the stored split-card list is reset,
        // and the basket's delivery mode is mapped to one of three stored values under one
        // preferences key before the activity finishes.
        dismissProgressBar();
        if (isError) {
            // The error body is parsed as JSON. Any other text is printed by the catch, and a
            // generic error dialog appears.
            if (response != null && response.length() > 0) {
                try {
                    JSONObject errorJsonObject = new JSONObject(response);
                    // optString yields an empty string when the message key is absent, and that
                    // string is passed to the dialog.
                    String errorMsg = errorJsonObject.optString(AppStringKeys.getErrorMessageKey());
                    Utils.showerroralertdialogwithoutTitle(this, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
                }
            } else {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            }
        } else {
            // An empty success body is skipped, and the activity stays open.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d(keys.StringTable.getLogTag(), response);
                    // Reset to null before the newly parsed basket replaces the field.
                    myPref.setUserSplitCardsList(null);
                    basket = CreateBasketJSON.fromJSON(jsonObject);
                    SharedPreferences deliverySharedPref = getSharedPreferences(constants.StringTable.getPreferencesName(), MODE_PRIVATE);
                    SharedPreferences.Editor deliveryEditor = deliverySharedPref.edit();
                    // A delivery mode matching none of the three writes nothing, but the activity
                    // still finishes.
                    if (basket != null && basket.getDeliveryMode() != null) {
                        if (basket.getDeliveryMode().equals(strings.StringTable.getDeliveryModeOne())) {
                            deliveryEditor.putString(constants.StringTable.getDeliveryModeKey(), BasketKeys.getDeliveryModeOneValue());
                            deliveryEditor.apply();
                        } else if (basket.getDeliveryMode().equals(strings.StringTable.getDeliveryModeTwo())) {
                            deliveryEditor.putString(constants.StringTable.getDeliveryModeKey(), strings.StringTable.getDeliveryModeTwoValue());
                            deliveryEditor.apply();
                        } else if (basket.getDeliveryMode().equals(BasketKeys.getDeliveryModeThree())) {
                            deliveryEditor.putString(constants.StringTable.getDeliveryModeKey(), keys.StringTable.getDeliveryModeThreeValue());
                            deliveryEditor.apply();
                        }
                    }
                    // Reached only when parsing and storing did not throw; a failure is printed by
                    // the catch and leaves the activity open.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Navigate to next screen
     */
    private void navigateNextScreen() {
        // Sets a single parameter on the service before the call that sends it, then requests the
        // delivery mode for the stored basket id. The answer arrives under the delivery-mode tags.
        createProgressBar();
        String basketId = getBasketId();
        HashMap<String, String> params = new HashMap<>();
        params.put(strings.StringTable.getParamKey(), BasketKeys.getDeliveryModeValue());
        apiService.setParams(params);
        apiService.makeAddDeliveryModeRequest(basketId);
    }

    @Override
    public String getBasketId() {
        // The update requests and the delivery-mode request all read this key, so they address the
        // same basket.
        return myPref.getStringValue(BASKET_ID);
    }

    /**
     * Create progress bar
     */
    private void createProgressBar() {
        // In gif mode the dialog is rebuilt if an earlier dismissal nulled it. Otherwise one
        // ProgressDialog is kept; it is built non-cancelable on first use so neither back nor an
        // outside touch hides it mid-request, and later calls show it again. Runtime failures
        // while showing are printed and ignored.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog == null) {
                gifDialog = AppUtil.showValidSelectionDialog(VehicleInfoActivity.this);
            }
            if (gifDialog != null) {
                gifDialog.show();
            }
        }
        else {

            try {
                if (mProgressDialog == null) {

                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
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
     * Dismiss progress dialog
     */
    private void dismissProgressBar() {
        // The gif dialog is first built in initializeViews and nulled after each dismissal.
        // Later calls to createProgressBar build a new one in this mode.
        if (newDesignEnabled && isgifavailable) {
            // A dialog is dropped only when it was showing, so the next createProgressBar call
            // builds a fresh one in either mode.
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
                gifDialog = null;
            }
        }
        else {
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
}
