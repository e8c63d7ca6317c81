package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.PlaceOrderCardDetailAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.TextViewUtils;

import strings.AppStringKeys;

import constants.ConstantStrings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import keys.StringTable;

import colors.ColorTable;

/**
 * This class is use for displaying order summary screen.
 * User can place his order from this screen.
 *
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener,
        RemainderInterface {

    // Declare Views of PlaceOrderActivity screen
    public static FrameLayout savedCardAlertMainLayout;


    private ImageView DeliveryFeeImage;
    private View EBTTotalDividerView;
    TextView EBTTotalTextView;
    RelativeLayout EBTTotalValueContainerRelativeLayout;
    TextView EBTTotalValueTextView;
    private ImageView addNewCardImageView;
    private LinearLayout addNewCardLayout;
    RecyclerView appliedgiftCardsRecycerView;
    LinearLayout billingAddressLayout;
    TextView billingAddressTextView;
    TextView cancelTextView;
    private View cashTotalDividerView;
    TextView cashTotalTextView;
    RelativeLayout cashTotalValueContainerRelativeLayout;
    TextView cashTotalValueTextView;
    private LinearLayout cateringDetailsLayout;
    EditText confirmPassword;
    CheckBox contactlessCheck;
    TextView countryZipTextView;
    View deliveryEstimateDividerView;
    RelativeLayout deliveryEstimateLayout;
    TextView deliveryEstimateTitleTextView;
    TextView deliveryEstimateValueTextView;
    EditText deliveryInstructionEditText;
    LinearLayout deliveryInstructionLayout;
    TextView deliveryInstructionTextView;
    RelativeLayout descriptionLayout;
    View discountDividerView;
    RelativeLayout discountLayout;
    RelativeLayout discountNameLayout;
    TextView discountTitleTextView;
    TextView discountValueTextView;
    TextView ebt_note;
    View estimateTotalDividerView;
    RelativeLayout estimateTotalLayout;
    TextView estimateTotalTextView;
    TextView estimateTotalValueTextView;
    private View googlePayDividerView;
    private ImageView googlePayImageView;
    private LinearLayout googlePayLayout;
    private TextView googlePayTextView;
    LinearLayout guestUserLayout;
    private List<String> headerList;
    ImageView imgDeleteTip;
    ImageView imgcleartip;
    ImageView infoBtn;
    ImageView infoBtnDelivery;
    TextView liveCountTextView;
    RelativeLayout locationAlertLayout;
    FrameLayout locationAlertMainLayout;
    TextView locationAlertMessageTextView;
    TextView locationAlertTextView;
    NestedScrollView nestedScrollView;
    private View noOfGuestDividerView;
    private RelativeLayout noOfGuestLayout;
    private TextView noOfGuestTextView;
    private TextView noOfGuestValueTextView;
    private List<OptionGroup> optionList;
    /**
     * LinkedHashMap keeps keys in insertion order, so iterating over childList visits groups in
     * the order they were added.
     */
    private LinkedHashMap<String, List<String>> childList;
    private List<BasketProduct> basketProductList;
    private BasketAdapter basketAdapter;
    TextView orderContentsTextView;
    private EditText orderNoteEditText;
    private TextView orderNoteTextView;
    TextView orderSummaryTextView;
    View orderTimeDividerView;
    RelativeLayout orderTimeLayout;
    TextView orderTimeTitleTextView;
    TextView orderTimeValueTextView;
    RelativeLayout orderTypeLayout;
    TextView orderTypeTitleTextView;
    TextView orderTypeValueTextView;
    TextView otherInstructionTextView;
    EditText password;
    private RecyclerView paymentOptionRecyclerView;
    PlaceOrderCardDetailAdapter placeOrderCardDetailAdapter;
    TextView placeOrderDescription;
    TextView placeOrderDescription1;
    TextView placeOrderDescription2;
    View placeOrderDivider;
    View placeOrderDividerView;
    RecyclerView placeOrderListView;
    RecyclerView placeOrderRecyclerView;
    TextView placeOrderTextView;
    RecyclerView recyclerDisclaimers;
    private RecyclerView recyclerViewActiveTax;
    RelativeLayout rl_deliveryInstructionEditText;
    private RelativeLayout savedCardAlertLayout;
    private TextView savedCardAlertMessageTextView;
    private TextView savedCardNoTextView;
    private TextView savedCardYesTextView;
    private TextView selectPaymentTypeTextView;
    View serviceFeeDividerTextView;
    RelativeLayout serviceFeeLayout;
    TextView serviceFeeTextView;
    TextView serviceFeeValueTextView;
    TextView settingTextView;
    ImageView slideMenuHomeImageView;
    ImageView slideMenuImageView;
    RelativeLayout slideMenuLayout;
    TextView slideMenuTitleTextView;
    TextView storeNameTextView;
    TextView streetBuildingTextView;
    View subTotalDividerView;
    RelativeLayout subTotalLayout;
    TextView subTotalTitleTextView;
    TextView subTotalValueTextView;
    View taxDividerView;


    private TextView addNewCardTextView;



    private TextView joinTextview;


    /**
     * Passed with width to both adapters below, so it should hold its value before
     * setInitializeViews runs.
     */
    int height;
    LinearLayout orderDetailsContainerLinerLayout;


    private TextView addTipV;

    /**
     * Method to initialize all views.
     */
    private void setInitializeViews() {

        // Initialize ArrayList and LinkedHashMap object
        optionList = new ArrayList<>();
        // These collections are created before the adapters further down, which receive
        // basketProductList when they are constructed.
        headerList = new ArrayList<>();
        childList = new LinkedHashMap<>();
        basketProductList = new ArrayList<>();

        guestUserLayout = findViewById(R.id.guest_user_lyaout);
        joinTextview = findViewById(R.id.join_text);





        rl_deliveryInstructionEditText = findViewById(R.id.rl_deliveryInstructionEditText);
        termsandConditionsCheckbox = findViewById(R.id.terms_and_conditions_checkbox);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmpassword);
        imgDeleteTip = findViewById(R.id.imgDeleteTip);
        tvPassword = findViewById(R.id.tv_password);
        tvConfirmpassword = findViewById(R.id.tv_confirmpassword);
        placeOrderDescription = findViewById(R.id.placeOrderDeliveryDescription);
        placeOrderDescription1 = findViewById(R.id.placeOrderAllOrderTypesDescription);
        placeOrderDescription2 = findViewById(R.id.placeOrderDeliveryDescription2);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        orderSummaryTextView = findViewById(R.id.orderSummaryTextView);
        orderTypeLayout = findViewById(R.id.orderTypeLayout);
        orderTypeTitleTextView = findViewById(R.id.orderTypeTitleTextView);
        orderTypeValueTextView = findViewById(R.id.orderTypeValueTextView);
        billingAddressLayout = findViewById(R.id.billingAddressLayout);
        billingAddressTextView = findViewById(R.id.billingAddressTextView);
        streetBuildingTextView = findViewById(R.id.streetBuildingTextView);
        countryZipTextView = findViewById(R.id.countryZipTextView);
        otherInstructionTextView = findViewById(R.id.otherInstructionTextView);
        placeOrderDividerView = findViewById(R.id.placeOrderDividerView);
        orderTimeLayout = findViewById(R.id.orderTimeLayout);
        orderTimeTitleTextView = findViewById(R.id.orderTimeTitleTextView);
        orderTimeValueTextView = findViewById(R.id.orderTimeValueTextView);
        orderTimeDividerView = findViewById(R.id.orderTimeDividerView);
        subTotalLayout = findViewById(R.id.subTotalLayout);
        subTotalTitleTextView = findViewById(R.id.subTotalTitleTextView);
        subTotalValueTextView = findViewById(R.id.subTotalValueTextView);
        subTotalDividerView = findViewById(R.id.subTotalDividerView);
        discountLayout = findViewById(R.id.discountLayout);
        discountTitleTextView = findViewById(R.id.discountTitleTextView);
        discountValueTextView = findViewById(R.id.discountValueTextView);
        discountDividerView = findViewById(R.id.discountDividerView);
        deliveryEstimateLayout = findViewById(R.id.deliveryEstimateLayout);
        deliveryEstimateTitleTextView = findViewById(R.id.deliveryEstimateTitleTextView);
        deliveryEstimateValueTextView = findViewById(R.id.deliveryEstimateValueTextView);
        deliveryEstimateDividerView = findViewById(R.id.deliveryEstimateDividerView);
        taxLayout = findViewById(R.id.taxLayout);
        taxTitleTextView = findViewById(R.id.taxTitleTextView);
        taxValueTextView = findViewById(R.id.taxValueTextView);
        taxDividerView = findViewById(R.id.taxDividerView);
        tipLayout = findViewById(R.id.tipLayout);
        descriptionLayout = findViewById(R.id.descriptionLayout);
        tipTitleTextView = findViewById(R.id.tipTitleTextView);
        tipValueTextView = findViewById(R.id.tipValueTextView);
        addTipTextView = findViewById(R.id.addTipTextView);
        tipDividerView = findViewById(R.id.tipDividerView);
        serviceFeeLayout = findViewById(R.id.serviceFeeLayout);
        serviceFeeTextView = findViewById(R.id.serviceFeeTextView);
        serviceFeeValueTextView = findViewById(R.id.serviceFeeValueTextView);
        serviceFeeDividerTextView = findViewById(R.id.serviceFeeDividerTextView);
        estimateTotalLayout = findViewById(R.id.estimateTotalLayout);
        estimateTotalTextView = findViewById(R.id.estimateTotalTextView);
        estimateTotalValueTextView = findViewById(R.id.estimateTotalValueTextView);
        estimateTotalDividerView = findViewById(R.id.estimateTotalDividerView);
        placeOrderListView = findViewById(R.id.placeOrderListView);
        orderContentsTextView = findViewById(R.id.orderContentsTextView);
        placeOrderRecyclerView = findViewById(R.id.placeOrderRecyclerView);
        placeOrderTextView = findViewById(R.id.placeOrderTextView);
        storeNameTextView = findViewById(R.id.storeNameTextView);
        orderDetailsContainerLinerLayout = findViewById(R.id.orderDetailsContainerLinerLayout);
        deliveryInstructionTextView = findViewById(R.id.deliveryInstructionTextView);
        cashTotalLinearLayout = findViewById(R.id.cashTotalLinearLayout);
        cashTotalTextView = findViewById(R.id.cashTotalTextView);
        cashTotalValueTextView = findViewById(R.id.cashTotalValueTextView);
        cashTotalValueContainerRelativeLayout = findViewById(R.id.cashTotalValueContainerRelativeLayout);
        cashTotalDividerView = findViewById(R.id.cashTotalDividerView);
        EBTTotalLinearLayout = findViewById(R.id.EBTTotalLinearLayout);
        EBTTotalValueContainerRelativeLayout = findViewById(R.id.EBTTotalValueContainerRelativeLayout);
        EBTTotalTextView = findViewById(R.id.EBTTotalTextView);
        ebt_note = findViewById(R.id.ebt_note);
        EBTTotalValueTextView = findViewById(R.id.EBTTotalValueTextView);
        EBTTotalDividerView = findViewById(R.id.EBTTotalDividerView);
        // The EBT container becomes the single accessible element and its two child text views are
        // hidden from the screen reader. A screen reader then reads one combined label instead of
        // the title and value separately.
        AppUtil.setAccessbility(EBTTotalValueContainerRelativeLayout);
        AppUtil.setNoAccessbility(EBTTotalTextView, EBTTotalValueTextView);
        // The label is built from the value text at this moment. Later changes to
        // EBTTotalValueTextView do not reach the label unless this call is made again.
        AppUtil.setADALabelWithRoleAndHeading(EBTTotalValueContainerRelativeLayout, getResources().getString(R.string.ebttv_ada)+" "+EBTTotalValueTextView.getText().toString(),"",false);
        AppUtil.setADALabelWithRoleAndHeading(ebt_note, getResources().getString(R.string.ebtnote_txt_ada),"",false);
        locationAlertMainLayout = findViewById(R.id.locationAlertMainLayout);
        locationAlertLayout = findViewById(R.id.locationAlertLayout);
        locationAlertTextView = findViewById(R.id.locationAlertTextView);
        locationAlertMessageTextView = findViewById(R.id.locationAlertMessageTextView);
        settingTextView = findViewById(R.id.settingTextView);
        cancelTextView = findViewById(R.id.cancelTextView);
        noOfGuestLayout = findViewById(R.id.noOfGuestLayout);
        noOfGuestTextView = findViewById(R.id.noOfGuestTextView);
        noOfGuestValueTextView = findViewById(R.id.noOfGuestValueTextView);
        noOfGuestDividerView = findViewById(R.id.noOfGuestDividerView);
        cateringDetailsLayout = findViewById(R.id.cateringDetailsLayout);




        orderNoteTextView = findViewById(R.id.orderNoteTextView);
        orderNoteEditText = findViewById(R.id.orderNoteEditText);
        selectPaymentTypeTextView = findViewById(R.id.selectPaymentTypeTextView);
        googlePayLayout = findViewById(R.id.googlePayLayout);
        googlePayImageView = findViewById(R.id.googlePayImageView);
        googlePayTextView = findViewById(R.id.googlePayTextView);
        googlePayDividerView = findViewById(R.id.googlePayDividerView);
        paymentOptionRecyclerView = findViewById(R.id.paymentOptionRecyclerView);
        addNewCardLayout = findViewById(R.id.addNewCardLayout);
        addNewCardImageView = findViewById(R.id.addNewCardImageView);
        DeliveryFeeImage = findViewById(R.id.infoBtn_delivery);
        addNewCardTextView = findViewById(R.id.addNewCardTextView);
        savedCardAlertMainLayout = findViewById(R.id.savedCardAlertMainLayout);
        savedCardAlertLayout = findViewById(R.id.savedCardAlertLayout);
        savedCardAlertMessageTextView = findViewById(R.id.savedCardAlertMessageTextView);
        savedCardYesTextView = findViewById(R.id.savedCardYesTextView);
        savedCardNoTextView = findViewById(R.id.savedCardNoTextView);
        placeOrderDivider = findViewById(R.id.placeOrderDivider);
        imgcleartip = findViewById(R.id.imgcleartip);
        infoBtn = findViewById(R.id.infoBtn);
        // Uses the same view id as DeliveryFeeImage, so both fields refer to one view.
        infoBtnDelivery = findViewById(R.id.infoBtn_delivery);
        deliveryInstructionEditText = findViewById(R.id.deliveryInstructionEditText);
        contactlessCheck = findViewById(R.id.contactless_check);
        deliveryInstructionLayout = findViewById(R.id.deliveryInstructionLayout);
        appliedgiftCardsRecycerView=findViewById(R.id.appliedgiftCardsRecycerView);
        recyclerDisclaimers = findViewById(R.id.recycler_disclaimers);
        // Only the layout manager is set here; the gift card list shows nothing until an adapter
        // is attached.
        appliedgiftCardsRecycerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewActiveTax = findViewById(R.id.recyclerViewActiveTax);
        // Set slideMenu Title
        slideMenuTitleTextView.setText(getString(R.string.place_order_title_text));

        tipValueLayout = findViewById(R.id.tipValueLayout);
        tvcardtype = findViewById(R.id.tvcardtype);
        
        // Initialize pickup tip layout and text views
        tipPickupEditLayout = findViewById(R.id.tipPickupEditLayout);
        tipValuePickTextView = findViewById(R.id.tipValuePickTextView);
        discountNameLayout = findViewById(R.id.discountNameLayout);
        discountHeaderTextview = findViewById(R.id.discountHeaderTextview);
        discountNameTextview = findViewById(R.id.discountNameTextview);
        discountImageView = findViewById(R.id.discountImageView);
        liveCountTextView = findViewById(R.id.liveCountTextView);
        // Initialize Both RecyclerView adapter and Layout manager
        placeOrderCardDetailAdapter = new PlaceOrderCardDetailAdapter(this, width, height, cardDetailsList, tvcardtype);
        placeOrderListView.setLayoutManager(new LinearLayoutManager(this));
        placeOrderListView.setAdapter(placeOrderCardDetailAdapter);
        // The last argument is false and the string names this screen for the adapter.
        basketAdapter = new BasketAdapter(this, basketProductList, false, width, height, "PlaceOrderActivity", false);
        placeOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        placeOrderRecyclerView.setAdapter(basketAdapter);
        // Turning off nested scrolling lets the basket list move with the enclosing
        // NestedScrollView instead of scrolling on its own.
        placeOrderRecyclerView.setNestedScrollingEnabled(false);
        isgifavailable = AppUtil.isGifAvaialble(this);
        // Read from a boolean resource, so the value can differ by resource configuration.
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);

        //To add Alertdialog for Gifcard payment validations
        gifDialog = AppUtil.showValidSelectionDialog(this);

        addTipV = findViewById(R.id.addTipV);
        tipEditLayout = findViewById(R.id.tipEditLayout);


        // Must run after deliveryInstructionEditText, liveCountTextView and
        // rl_deliveryInstructionEditText are found above, because the watcher it adds uses all
        // three.
        setDeliveryInstruction();

        // Sets the terms and conditions text with clickable links.
        setSpanText();
    }

    private void setSpanText() {
        // The two-argument Html.fromHtml with a mode flag needs API level 24 or higher.
        termsandConditionsCheckbox.setText(Html.fromHtml(StringTable.termsAndConditionsHtml(), Html.FROM_HTML_MODE_COMPACT));
        // Without LinkMovementMethod the links in the HTML render but cannot be tapped.
        termsandConditionsCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        termsandConditionsCheckbox.setLinkTextColor(Color.parseColor(ColorTable.linkColorValue()));
        // Underlines can only be stripped from the link spans that setText created above, so this
        // must come after setText.
        TextViewUtils.stripUnderlines(termsandConditionsCheckbox);
    }

    //Provides Ada text before and after deliveryinstructions.
    private void setHintBeforeLabelForFields(){
        // Trimming means text made only of spaces counts as empty and gets the empty-instruction
        // label, not the prefixed one.
        if(!TextUtils.isEmpty(deliveryInstructionEditText.getText().toString().trim())){
            AppUtil.setADALabelWithRoleAndHeading(rl_deliveryInstructionEditText,StringTable.deliveryInstructionLabelPrefix()+deliveryInstructionEditText.getText().toString().trim()+ConstantStrings.deliveryInstructionLabelSuffix(),"",false);
        }else{
            AppUtil.setADALabelWithRoleAndHeading(rl_deliveryInstructionEditText,AppStringKeys.emptyDeliveryInstructionLabel(),"",false);
        }
    }

    //calculate characters of Delivery Instruction.
    private void setDeliveryInstruction() {
        deliveryInstructionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so the counter briefly shows the full limit until
                // onTextChanged writes the remaining count for the new text.
                liveCountTextView.setText(String.valueOf(MAX_WORD_LIMIT));
                AppUtil.setADALabelWithRoleAndHeading(deliveryInstructionEditText,deliveryInstructionEditText.getHint().toString(),"",false);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining characters are the limit minus the current length. For example, with a
                // limit of 200 and 150 characters typed, the counter shows 50. When the result is
                // below 1, the counter is not updated here and keeps the value written in
                // beforeTextChanged.
                int max_length = MAX_WORD_LIMIT - s.toString().length();
                if (max_length >= 1) {
                    liveCountTextView.setText(String.valueOf(max_length));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The global copy is taken before the length check below, from whatever the
                // Editable holds at this point.
                if (s.toString().isEmpty()) {
                    AppUtil.deliveryInstructionString = "";
                } else {
                    AppUtil.deliveryInstructionString = String.valueOf(s);
                }

                // Cut off text beyond the character limit
                if (s.length() >= MAX_WORD_LIMIT) {
                    // Deleting from index MAX_WORD_LIMIT to the end keeps only the first
                    // MAX_WORD_LIMIT characters. Changing the Editable inside afterTextChanged
                    // runs this watcher again with the shortened text.
                    s.delete(MAX_WORD_LIMIT, s.length());
                }
                // Refreshes the accessibility label after every change, so the label follows the
                // text the user just typed or deleted.
                setHintBeforeLabelForFields();
            }
        });
    }


    ImageView addTipTextView;

    TextView discountHeaderTextview, discountNameTextview;
    ImageView discountImageView;


    boolean isgifavailable;
    boolean newDesignEnabled;

    Dialog gifDialog;

    LinearLayout cashTotalLinearLayout, EBTTotalLinearLayout;

}
