package com.jalvivio.client.android.app.orderahead.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.RequestManager;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;

import appstrings.AppStringKeys;

import editstrings.StringTable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import intentstrings.IntentKeys;

import basketstrings.BasketKeys;

public class HomeModifierActivity extends FragmentActivity implements NetworkListener, View.OnClickListener, EditFlowListener, CustomIntentLoader {

    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    ApiService apiService;
    int minQuantityValue;
    int maxQuantityValue;
    private boolean isEditItem;
    private int itemNumberToDelete;
    private Store store;
    private Restaurant restaurant;
    private Gson gson = new Gson();
    private Button orderNowButton;

    private boolean isFromMayWesuggest;
    ImageView slideMenuImageView, slideMenuspoonImageView;

    private LinearLayout bottomLayout;

    private Button addToOrderButton;

    public static TextView itemPriceTextView;

    public static TextView itemHintTextView;
    boolean isCaloriesEnabled;
    boolean isItemNameEnabled;
    boolean isSpecialInsEnabled;
    long specialInsMaxLenght;
    private String nameHint;
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();

    private boolean isEditItemForOLO = false;
    private boolean isresetitemOLO = false;
    private boolean isEditItemForOLOReset = false;
    public static String editProductIDsub;

    String editProductID, resetMenuProductId, productQuantity, editMenuProductId;
    public static boolean isEditItemForOLOsub;

    public static TextView slideMenuTitleTextView;
    private Set<Long> autoContinueDatas = new HashSet<>();

    RecyclerView itemQuantityRecyclerView1, itemQuantityRecyclerView2;
    TextView quantityTitleTextView1Disable;
    LinearLayout crust_layout, size_layout;
    ImageView info_item_button_new;
    RelativeLayout slideMenuLayout;
    private boolean isMMProviderEnabled = false;

    TextView crustheader, crustheadertype, sizeheader, sizeheadertype, show_items, more_item_textView;

    private View headerView, footerView;

    String appMessageDescription = "";

    TextView quantityTitleTextView1, headerTitleTextView;
    LinearLayout main;
    private List<String> selectedIds;
    public static TextView descriptionTextView;
    TextView priceAndCaloriesTextView, quantityTitleTextView, quantityValueTextView, quantityValueTextView1, specialInstructionTitleTextView;
    LinearLayout detailLayout, quantityLayout, quantityLayout1, addButton, addButtonDisable, addButtonLayout, linearLayoutdisclaimer, linearLayoutdisclaimer1;
    TextView disclaimerDescText, disclaimerHeaderText, disclaimerDescText1, disclaimerHeaderText1, disclaimerDescText2;
    EditText recipientNameEditText, specialInstructionEditText;
    ImageView plusButtonImageView, edit_item_button, plusButtonImageView1, minusButtonImageView, minusButtonImageView1;
    Button addItemButtonTextView, updateButtonTextView, buyNowButtonTextView;
    LinearLayout incrementdecrementbtn;
    ExpandableGridView itemQuantityRecyclerView;
    private LinearLayout mayWeSuggestFlowLayout;
    private ArrayList<OptionGroup> optionList, optionList1;
    private List<OptionGroup> updatedOptionList, updatedOptionList1;
    String editProductIdForReset, specialCostOverrideLabel;
    TextView tv_mediumPizzaDescriptionText;
    LinearLayout item_detail_layout, menuImageBackgroundLinearLayout;
    ImageView menuImageView;

    private ImageLoader imageLoader;

    /**
     * Binds every view, then reads restaurant settings and intent extras, then picks the visible
     * buttons. The restaurant is loaded before the extras because the edit and reset branches
     * below pass its id to the menu request, and the extras are read before those branches because
     * they decide which one runs.
     */
    private void setInitializeViews() {
        CustomDialogManager.initCustomDailog(HomeModifierActivity.this);
        imageLoader = RequestManager.getInstance(this).getImageLoader();

        // The lists start empty rather than null, so later code can iterate them before any data
        // arrives.
        optionList = new ArrayList<>();
        optionList1 = new ArrayList<>();

        updatedOptionList = new ArrayList<>();
        updatedOptionList1 = new ArrayList<>();
        selectedIds = new ArrayList<>();

        slideMenuLayout = (RelativeLayout) findViewById(R.id.slideMenuLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = (TextView) findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);

        // Inflated with a null parent, so these views are not attached to any layout here.
        headerView = LayoutInflater.from(this).inflate(R.layout.new_add_item_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.new_add_item_footer, null);

        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        menuImageView = (ImageView) findViewById(R.id.menuImageView);
        menuImageBackgroundLinearLayout = (LinearLayout) findViewById(R.id.menuImageBackgroundLinearLayout);
        crust_layout = (LinearLayout) findViewById(R.id.crust_layout);
        size_layout = (LinearLayout) findViewById(R.id.size_layout);
        crustheader = (TextView) findViewById(R.id.crustheader);
        crustheadertype = (TextView) findViewById(R.id.crustheadertype);
        sizeheader = (TextView) findViewById(R.id.sizeheader);
        sizeheadertype = (TextView) findViewById(R.id.sizeheadertype);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        priceAndCaloriesTextView = (TextView) findViewById(R.id.priceAndCaloriesTextView);
        quantityLayout = (LinearLayout) findViewById(R.id.quantityLayout);
        quantityTitleTextView = (TextView) findViewById(R.id.quantityTitleTextView);
        minusButtonImageView = (ImageView) findViewById(R.id.minusButtonImageView);
        quantityValueTextView = (TextView) findViewById(R.id.quantityValueTextView);
        plusButtonImageView = (ImageView) findViewById(R.id.plusButtonImageView);

        // The first quantity row starts hidden, and the second row's views are bound right after
        // it.
        quantityLayout.setVisibility(View.GONE);
        quantityLayout1 = (LinearLayout) findViewById(R.id.quantityLayout1);
        quantityTitleTextView1 = (TextView) findViewById(R.id.quantityTitleTextView1);
        quantityTitleTextView1Disable = (TextView) findViewById(R.id.quantityTitleTextView1Disable);
        minusButtonImageView1 = (ImageView) findViewById(R.id.minusButtonImageView1);
        quantityValueTextView1 = (TextView) findViewById(R.id.quantityValueTextView1);
        plusButtonImageView1 = (ImageView) findViewById(R.id.plusButtonImageView1);

        incrementdecrementbtn = (LinearLayout) findViewById(R.id.incrementdecrementbtn);
        addButton = (LinearLayout) findViewById(R.id.addButton);
        addButtonDisable = (LinearLayout) findViewById(R.id.addButtonDisable);

        linearLayoutdisclaimer = (LinearLayout) findViewById(R.id.desclaimerLayout);
        linearLayoutdisclaimer1 = (LinearLayout) findViewById(R.id.desclaimerLayout1);

        disclaimerHeaderText = (TextView) findViewById(R.id.disclaimerHeaderText);
        disclaimerDescText = (TextView) findViewById(R.id.disclaimerDescText);
        disclaimerHeaderText1 = (TextView) findViewById(R.id.disclaimerHeaderText1);
        disclaimerDescText1 = (TextView) findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = (TextView) findViewById(R.id.disclaimerDescText2);
        item_detail_layout = (LinearLayout) findViewById(R.id.item_detail_layout);
        edit_item_button = (ImageView) findViewById(R.id.edit_item_button_new);
        more_item_textView = (TextView) findViewById(R.id.more_item_textView);
        info_item_button_new = (ImageView) findViewById(R.id.info_item_button_new);
        // OR-ing in the underline flag keeps the paint flags the view already has.
        more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        show_items = (TextView) findViewById(R.id.show_items);

        main = (LinearLayout) findViewById(R.id.main);
        headerTitleTextView = (TextView) findViewById(R.id.headerTitleTextView);
        itemQuantityRecyclerView = (ExpandableGridView) findViewById(R.id.itemQuantityRecyclerView);
        itemQuantityRecyclerView1 = (RecyclerView) findViewById(R.id.itemQuantityRecyclerView1);
        itemQuantityRecyclerView2 = (RecyclerView) findViewById(R.id.itemQuantityRecyclerView2);
        recipientNameEditText = (EditText) findViewById(R.id.recipientNameEditText);
        specialInstructionTitleTextView = (TextView) findViewById(R.id.specialInstructionTitleTextView);
        specialInstructionEditText = (EditText) findViewById(R.id.specialInstructionEditText);
        addItemButtonTextView = (Button) findViewById(R.id.addItemButtonTextView);
        buyNowButtonTextView = (Button) findViewById(R.id.buyNowButtonTextView);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        addButtonLayout = (LinearLayout) findViewById(R.id.addButtonLayout);
        updateButtonTextView = (Button) findViewById(R.id.updateButtonTextView);

        mayWeSuggestFlowLayout = (LinearLayout) findViewById(R.id.mayWeSuggestFlowLayout);
        addToOrderButton = (Button) findViewById(R.id.addToOrderButton);
        orderNowButton = (Button) findViewById(R.id.orderNowButton);
        itemPriceTextView = (TextView) findViewById(R.id.itemPriceTextView);
        tv_mediumPizzaDescriptionText = (TextView) findViewById(R.id.tv_mediumPizzaDescriptionText);
        itemHintTextView = (TextView) findViewById(R.id.itemHintTextView);

        restaurant = getRestaurantObject();

        // With no restaurant these flags stay false, nameHint stays null and specialInsMaxLenght
        // stays 0.
        if (restaurant != null) {
            // Use the restaurant's own recipient label, falling back to the default hint
            if (!TextUtils.isEmpty(restaurant.getProductRecipientNameLabel())) {
                nameHint = restaurant.getProductRecipientNameLabel();
            } else {
                nameHint = getString(R.string.add_item_recipient_name_hint_text);
            }

            specialInsMaxLenght = restaurant.getSpecialInstructionsMaxLength();
            // A null Boolean from the restaurant counts as false for calories, recipient names and
            // special instructions.
            isCaloriesEnabled = restaurant.getShowCalories() != null ? restaurant.getShowCalories() : false;
            isItemNameEnabled = restaurant.getSupportsProductRecipientNames() != null? restaurant.getSupportsProductRecipientNames(): false;
            isSpecialInsEnabled = restaurant.getSupportsSpecialInstructions()!= null? restaurant.getSupportsSpecialInstructions():false;
        }

        if (getIntent() != null) {
            isEditItem = getIntent().getBooleanExtra(AppStringKeys.editItemExtra(), false);
            // Defaults to 0 when the extra is absent, so a missing extra cannot be told apart from
            // item number 0.
            itemNumberToDelete = getIntent().getIntExtra(IntentKeys.itemNumberToDeleteExtra(), 0);
            isFromMayWesuggest = getIntent().getBooleanExtra(AppStringKeys.fromMayWeSuggestExtra(), false);

            isEditItemForOLO = getIntent().getBooleanExtra(AppStringKeys.editItemForOloExtra(), false);
            isresetitemOLO = getIntent().getBooleanExtra(IntentKeys.resetItemOloExtra(), false);

            // This static copy reads the same extra as isEditItemForOLO. Being static, it holds
            // the value from whichever instance ran this method last.
            isEditItemForOLOsub = getIntent().getBooleanExtra(AppStringKeys.editItemForOloExtra(), false);
            isEditItemForOLOReset = getIntent().getBooleanExtra(AppStringKeys.editItemForOloResetExtra(), false);

            productQuantity = getIntent().getStringExtra(IntentKeys.productQuantityExtra());
            editProductID = getIntent().getStringExtra(BasketKeys.productIdExtra());
            // This static copy holds the same product id as editProductID and, like the flag
            // above, is overwritten by each new instance.
            editProductIDsub = getIntent().getStringExtra(BasketKeys.productIdExtra());

            editMenuProductId = getIntent().getStringExtra(StringTable.editMenuProductIdExtra());
            resetMenuProductId = getIntent().getStringExtra(StringTable.resetMenuProductIdExtra());
            editProductIdForReset = getIntent().getStringExtra(StringTable.editProductIdForResetExtra());
            specialCostOverrideLabel = getIntent().getStringExtra(BasketKeys.specialCostOverrideLabelExtra());
            appMessageDescription = getIntent().getStringExtra(BasketKeys.appMessageDescriptionExtra());

            // These values are logged at error level, so they appear even when lower log levels
            // are filtered out.
            Log.e(AppStringKeys.editItemForOloResetExtra(), StringTable.logPrefix() + isEditItemForOLOReset);
            Log.e(StringTable.editProductIdForResetExtra(), StringTable.logPrefix() + editProductIdForReset);

            int rand = getIntent().getIntExtra(IntentKeys.optionGroupsKeyExtra(), -1);

            // The option groups come from LargeDataHandler under an int key carried in the intent,
            // and -1 is used when the extra is missing. The unchecked cast assumes an
            // ArrayList<OptionGroup> was stored under that key.
            optionGroupsEdit = ( ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(rand);
        }

        // Edit wins over reset when both extras are true. Both show a progress dialog and request
        // the restaurant menu, but only edit mode also fills in the quantity and the option
        // groups.
        if (isEditItemForOLO) {
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());

            quantityValueTextView.setText(productQuantity);
            quantityValueTextView1.setText(productQuantity);
            // This replaces the empty list created above, so in edit mode optionList is the same
            // list object that came from LargeDataHandler.
            optionList = optionGroupsEdit;
        } else if (isresetitemOLO) {
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
        }

        // Quantity bounds come from integer resources, so they can change per build without code
        // edits.
        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        // The store is parsed only when a JSON string is saved. Otherwise the field keeps its
        // previous value.
        String storeJson = myPref.getStringValue(IntentKeys.storeKey());
        if (storeJson != null) {
            store = gson.fromJson(storeJson, Store.class);
        }

        // Exactly one of the suggestion layout and the normal bottom bar is visible at a time.
        if (isFromMayWesuggest) {
            mayWeSuggestFlowLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mayWeSuggestFlowLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // The update button shows only when the provider flag and edit mode are both set. Every
        // other case shows the add layout.
        if (isMMProviderEnabled) {
            if (isEditItem) {
                addButtonLayout.setVisibility(View.GONE);
                updateButtonTextView.setVisibility(View.VISIBLE);
            } else {
                addButtonLayout.setVisibility(View.VISIBLE);
                updateButtonTextView.setVisibility(View.GONE);
            }
        } else {
            addButtonLayout.setVisibility(View.VISIBLE);
            updateButtonTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Null groups and groups with no options are skipped, so only groups that have options can be
     * marked auto-continue.
     */
    private void checkAutoContinueDatas(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null && optionGroup.getOptions() != null) {
                    List<MetaData> metaDataList = optionGroup.getMetadata();
                    checkMetaDataArray(metaDataList, optionGroup);
                }
            }
        }
    }

    // Remembers option groups whose metadata marks them as auto-continue
    public void checkMetaDataArray(List<MetaData> metaDataList, OptionGroup optionGroup) {
        // The key match ignores case, so "APPS-AUTO-CONTINUE" also counts. The set keeps each
        // group id once, however many times a group is checked.
        if (optionGroup.getMetadata() != null) {
            for (MetaData metaData : metaDataList) {
                if (metaData != null && (metaData.getKey().equalsIgnoreCase("apps-auto-continue"))) {
                    autoContinueDatas.add(optionGroup.getId());
                }
            }
        }
    }

}
