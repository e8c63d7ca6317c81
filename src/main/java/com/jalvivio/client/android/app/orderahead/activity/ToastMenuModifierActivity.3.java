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
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;

import strings.AppStringKeys;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ToastMenuModifierActivity extends FragmentActivity implements
        View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    /**
     * These fields are static, so every instance of this activity shares them, and they keep their
     * values after it closes until the next instance sets them again.
     */
    public static TextView slideMenuTitleTextView,itemHintTextView,itemPriceTextView;
    public static String editProductIDsub;
    public static boolean isEditItemForOLOsub;
    LinearLayout main;
    private ImageLoader imageLoader;
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView;
    ImageView slideMenuspoonImageView;
    ApiService apiService;
    LinearLayout detailLayout;
    ImageView menuImageView,edit_item_button,info_item_button_new;
    LinearLayout menuImageBackgroundLinearLayout,item_detail_layout;

    TextView headerTitleTextView, crustheader,crustheadertype,sizeheader,sizeheadertype;

    LinearLayout crust_layout,size_layout,incrementdecrementbtn;

    public static TextView descriptionTextView;

    EditText recipientNameEditText;

    TextView specialInstructionTitleTextView;
    EditText specialInstructionEditText;
    RecyclerView itemQuantityRecyclerView1;
    RecyclerView itemQuantityRecyclerView2;
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();

    private View headerView;
    private View footerView;

    private ArrayList<OptionGroup> optionList;
    private ArrayList<OptionGroup> optionList1;
    private List<OptionGroup> updatedOptionList;
    private List<OptionGroup> updatedOptionList1;

    PreferencesManager myPref;
    private boolean isEditItem;
    private int itemNumberToDelete;
    private boolean isFromMayWesuggest;
    long specialInsMaxLenght;
    boolean isCaloriesEnabled;
    boolean isItemNameEnabled;
    private String nameHint;
    boolean isSpecialInsEnabled;
    private Restaurant restaurant;
    private List<String> selectedIds;
    private Store store;
    Button addItemButtonTextView;
    LinearLayout addButtonLayout;
    private boolean isMMProviderEnabled = false;
    private Gson gson = new Gson();
    private boolean isEditItemForOLO = false;
    private boolean isresetitemOLO = false;
    private boolean isEditItemForOLOReset = false;
    String productQuantity;
    String editProductID, editMenuProductId, resetMenuProductId, editProductIdForReset;
    LinearLayout quantityLayout1, linearLayoutdisclaimer1;
    TextView priceAndCaloriesTextView, disclaimerHeaderText1, disclaimerDescText1, disclaimerDescText2, quantityTitleTextView1,quantityTitleTextView1Disable, quantityValueTextView1, more_item_textView,show_items;
    ImageView minusButtonImageView1, plusButtonImageView1;
    int minQuantityValue, maxQuantityValue;


    LinearLayout addButton,addButtonDisable;


    /**
     * Binds the views, reads the restaurant settings and the intent extras,
     * and starts loading the menu when an item is edited or reset.
     */

    private void setInitializeViews() {

        CustomDialogManager.initCustomDailog(this);
        imageLoader=RequestManager.getInstance(this).getImageLoader();


        // Each call starts these lists empty, dropping anything from an earlier setup.
        optionList = new ArrayList<> ();
        optionList1 = new ArrayList<> ();
        updatedOptionList = new ArrayList<> ();
        updatedOptionList1 = new ArrayList<> ();

        selectedIds = new ArrayList<String>();

        slideMenuLayout = (RelativeLayout) findViewById(R.id.slideMenuLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView =  findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);



        // Inflating with a null parent ignores the layout_ attributes of the root view until it is
        // attached somewhere.
        headerView = LayoutInflater.from(this).inflate(R.layout.toast_add_item_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.toast_add_item_footer, null);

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
        quantityLayout1 = findViewById(R.id.quantityLayout1);
        quantityTitleTextView1 = findViewById(R.id.quantityTitleTextView1);
        quantityTitleTextView1Disable = findViewById(R.id.quantityTitleTextView1Disable);
        minusButtonImageView1 = findViewById(R.id.minusButtonImageView1);
        quantityValueTextView1 = findViewById(R.id.quantityValueTextView1);
        plusButtonImageView1 = findViewById(R.id.plusButtonImageView1);
        incrementdecrementbtn = findViewById(R.id.incrementdecrementbtn);
        addButton = findViewById(R.id.addButton);
        addButtonDisable = findViewById(R.id.addButtonDisable);

        linearLayoutdisclaimer1 = findViewById(R.id.desclaimerLayout1);
        disclaimerHeaderText1 = findViewById(R.id.disclaimerHeaderText1);
        disclaimerDescText1 = findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = findViewById(R.id.disclaimerDescText2);
        item_detail_layout =(LinearLayout) findViewById(R.id.item_detail_layout);
        edit_item_button =(ImageView) findViewById(R.id.edit_item_button_new);
        more_item_textView =(TextView) findViewById(R.id.more_item_textView);
        info_item_button_new = (ImageView) findViewById(R.id.info_item_button_new);

        // The OR keeps the view's existing paint flags and adds only the underline.
        more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        show_items =findViewById(R.id.show_items);


        main =(LinearLayout) findViewById(R.id.main);
        headerTitleTextView = (TextView) findViewById(R.id.headerTitleTextView);
        itemQuantityRecyclerView1 = (RecyclerView) findViewById(R.id.itemQuantityRecyclerView1);
        itemQuantityRecyclerView2 = (RecyclerView) findViewById(R.id.itemQuantityRecyclerView2);
        recipientNameEditText = (EditText) findViewById(R.id.recipientNameEditText);
        specialInstructionTitleTextView = (TextView) findViewById(R.id.specialInstructionTitleTextView);
        specialInstructionEditText = (EditText) findViewById(R.id.specialInstructionEditText);
        addItemButtonTextView = (Button) findViewById(R.id.addItemButtonTextView);
        addButtonLayout =(LinearLayout) findViewById(R.id.addButtonLayout);
        itemPriceTextView = (TextView) findViewById(R.id.itemPriceTextView);
        itemHintTextView = (TextView) findViewById(R.id.itemHintTextView);

        restaurant = getRestaurantObject();
        // Without a restaurant, the three flags stay false, nameHint stays null and
        // specialInsMaxLenght stays 0.
        if (restaurant != null) {
            nameHint = restaurant.getProductRecipientNameLabel();


            // A null or empty label from the restaurant falls back to the string resource.
            if (TextUtils.isEmpty(nameHint)) {
                nameHint = getString(R.string.add_item_recipient_name_hint_text);
            }
            specialInsMaxLenght=restaurant.getSpecialInstructionsMaxLength();

            // A null Boolean setting is treated as false.
            isCaloriesEnabled=restaurant.getShowCalories() !=null ? restaurant.getShowCalories():false;
            isItemNameEnabled=restaurant.getSupportsProductRecipientNames() != null ? restaurant.getSupportsProductRecipientNames():false;
            isSpecialInsEnabled=restaurant.getSupportsSpecialInstructions () != null ? restaurant.getSupportsSpecialInstructions():false;

        }

        if (getIntent() != null) {
            isEditItem = getIntent().getBooleanExtra("isEditItem",false);
            // The position defaults to 0 when the extra is absent.
            itemNumberToDelete = getIntent().getIntExtra("itemPositiontoDelete", 0);
            isFromMayWesuggest = getIntent().getBooleanExtra("isFromMayWesuggest", false);
            isEditItemForOLO= getIntent().getBooleanExtra("isEditItemForOLO", false);
            isresetitemOLO= getIntent().getBooleanExtra("resetitem", false);
            // This static copy reads the same extra as isEditItemForOLO, so the instance flag and
            // the shared flag both start with the same value.
            isEditItemForOLOsub= getIntent().getBooleanExtra("isEditItemForOLO", false);
            isEditItemForOLOReset= getIntent().getBooleanExtra("isEditItemForOLOReset", false);
            productQuantity= getIntent().getStringExtra("productQuantity");
            editProductID= getIntent().getStringExtra("editproductID");
            // This static copy reads the same extra as editProductID, so the two IDs stay equal
            // unless one is changed on its own.
            editProductIDsub= getIntent().getStringExtra("editproductID");
            editMenuProductId= getIntent().getStringExtra("menuProductID");
            resetMenuProductId= getIntent().getStringExtra("menuresetProductID");
            editProductIdForReset= getIntent().getStringExtra("editProductIdForReset");

            Log.e("isEditItemForOLOReset","HomeScreen"+ isEditItemForOLOReset);
            Log.e("editProductIdForReset","HomeScreen"+ editProductIdForReset);


            // The intent carries only an int key. The option group list itself comes from
            // LargeDataHandler. The key defaults to -1 when the extra is absent.
            int getOptionGroup= getIntent().getIntExtra("optionGroupEdit",-1);
            // The cast is unchecked, so whatever was stored under the key must be an ArrayList of
            // OptionGroup.
            optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(getOptionGroup);


        }

        // Editing and resetting both open the progress dialog before starting the menu request.
        // Only editing also restores the passed quantity text and option groups.
        if(isEditItemForOLO){
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
            quantityValueTextView1.setText(productQuantity);

            // The list is assigned, not copied, so optionList and optionGroupsEdit refer to the
            // same list, and a change to one shows in the other.
            optionList = optionGroupsEdit;

        }else if(isresetitemOLO){
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
        }


        // The quantity bounds come from integer resources, so they can differ per resource
        // configuration.
        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        // The store is parsed only when one was saved under "Store"; otherwise it stays null.
        String storeData = myPref.getStringValue("Store");
        if (storeData != null) {
            store = gson.fromJson(storeData, Store.class);
        }

        // The add button is hidden only when the provider flag is on and an existing item is being
        // edited. In every other case it is shown.
        if(isMMProviderEnabled){
            if(isEditItem){
                addButtonLayout.setVisibility(View.GONE);
            }else{
                addButtonLayout.setVisibility(View.VISIBLE);
            }
        }else{
            addButtonLayout.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Null groups and groups whose option list is null are skipped. A null list of groups adds
     * nothing.
     */
    private void checkAutoContinueDatas(List<OptionGroup> groups){
        if(groups != null)
        {
            for (OptionGroup group : groups)
            {

                if(group != null && group.getOptions() != null)
                {
                    checkMetaDataArray(group.getMetadata(), group);
                }

            }
        }
    }

    /**
     * Holds the ids of option groups whose metadata has the auto-continue key. As a HashSet, it
     * stores a repeated id once. It grows across calls, and nothing here clears it.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();

    /**
     * The null check is made on the group's own metadata, while the loop walks the metaData
     * argument. Callers are therefore expected to pass group.getMetadata(), as
     * checkAutoContinueDatas does. Each non-null entry must have a non-null key. The key is
     * matched without regard to case.
     */
    public void checkMetaDataArray(List<MetaData> metaData, OptionGroup optionGroup)
    {
        if(optionGroup.getMetadata() != null)
        {
            for (MetaData metaDataObject : metaData)
            {
                if(metaDataObject != null)
                {
                    if(metaDataObject.getKey().equalsIgnoreCase(AppStringKeys.metadataKey()))
                    {
                        autoContinueDatas.add(optionGroup.getId());
                    }
                }
            }
        }
    }


}
