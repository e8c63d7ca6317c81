/*
 * Shows one level of a menu item's option groups as an always-expanded list and checks the
 * shopper's choices before the screen can be left. onCreate reads screen size and flags from
 * shared preferences, binds and scales the views, and then functionality pulls the title and the
 * option groups from the ToastDataManager singleton for the adapter to render. The four leave
 * buttons and the system back key all end in onBackPressed, which applies the mandatory, minimum
 * and maximum checks and then either shows an alert, finishes with flags set, or steps back. Reset
 * refetches the product's modifiers through ApiService, saves the raw response on a worker thread,
 * and restarts ToastHomeModifierActivity with the launch extras passed on.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.NonScrollableExpandableListView;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.ToastDataManager;
import com.jalvivio.client.android.app.orderahead.adapter.ToastCustomExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import constants.StringTable;

import customization.CustomizationKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import labels.LabelStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

/**
 * Implements both the imported NetworkListener and the one in the api.listeners package, named in
 * full; onResponse and onError below receive the results of the requests this activity sends
 * through ApiService, which is built with this activity as its listener.
 */
public class ToastSingleDefaultSelectionActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener {

    /**
     * Preference key under which ProgressAsyncTask stores the raw modifiers response returned
     * after a reset.
     */
    private static final String SELECTED_ITEM = "SelectedItem";
    /**
     * Static, so every instance of this activity shares one reference; onDestroy decides when it
     * is cleared.
     */
    public static TextView slideMenuTitleTextView;

    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView, slideMenuspoonImageView;
    /**
     * Screen height and width in pixels, read from preferences in onCreate; every margin and size
     * set in code is a fraction of one of them.
     */
    int height, width;

    PreferencesManager myPref;
    private Store store;
    ToastCustomExpandableListAdapter toastSauceModiferAdapter;
    NonScrollableExpandableListView rl_sauceRecyclerView;
    LinearLayout back_left_custom, done_custom, go_to_right, done_customize,reset_all_custom;
    TextView back_left_TextView1, done_custom_TextView1,go_right_TextView1,resetTextView1;
    private boolean isScreenMinimized = false;
    boolean newDesignEnabled;
    private Restaurant restaurant;
    /**
     * Option groups that the list shows and that every leave path validates. The empty list
     * created here is replaced in functionality by the list ToastDataManager returns, which is why
     * loadSauceModifierListItem has to run after functionality.
     */
    ArrayList<OptionGroup> customizationList = new ArrayList<>();
    /**
     * Keeps the field, the list held by ToastDataManager and the customizationSetKey preference in
     * step, so callers that replace the list should go through here rather than assign the field
     * directly.
     */
    public void setCustomizationList(ArrayList<OptionGroup> customizationSet) {
        this.customizationList = customizationSet;
        ToastDataManager.getInstance().setCustomizationList(this.customizationList);
        myPref.setBooleanValue(CustomizationKeys.customizationSetKey(), true);
    }

    public ArrayList<OptionGroup> getCustomizationList() {
        return customizationList;
    }

    AlertDialog deleteConfirmationDialog,deleteConfirmationDialog_new;
    AlertDialog alertDialog;
    TextView tv_customize_header,tv_customize_sub_header,tv_defaultDeselection_type;
    LinearLayout li_crustlayout,li_defaultDeselection,ResetButtonLinearLayout,addButton,addButtonDisable,incrementdecrementbtn,left_right_layout,quantityLayout1;
    LinearLayout li_disclaimer;
    TextView disclaimerHeaderTitle,disclaimerDescText1,disclaimerDescText2;
    ApiService apiService;
    boolean is_fromCustomization;
    /**
     * Filled from the skippedModifier extra; decides whether the title and groups come from the
     * modifier-level data or the customize-screen data in ToastDataManager.
     */
    private boolean isSkippedModifier = false;
    private String editMenuProductId;
    /**
     * The values read from launch extras are kept only to be passed on unchanged to
     * ToastHomeModifierActivity after a reset; menuName instead comes from ToastDataManager and is
     * shown in the title.
     */
    private String menuName,menuNameFromIntent,maximumPrice,itemPrice,itemCalories,backgroundImageURl,specialCostOverrideLabel,menuDescription;
    private String selectedMenuId;
    String disclaimerDes,disclaimerDes1;
    TextView quantityTitleTextView1, quantityValueTextView1;
    ImageView plusButtonImageView1, minusButtonImageView1;
    /**
     * Set by onClick just before onBackPressed runs: only done_customize sets it to true, which
     * makes a valid exit call finishWithData instead of the default back step.
     */
    private boolean skipModifierScreen = false;

    private Gson gson = new Gson();
    /**
     * Edit-flow flags and product id read from extras and handed back after a reset; the empty
     * default of editProductIdForReset is overwritten by getStringExtra, which returns null when
     * the extra is absent.
     */
    private boolean isEditItemForOLO = false,isEditItemForOLOReset = false;
    private String editProductIdForReset="";
    /**
     * isgifavailable gates both showing and dismissing the loading dialog; gifDialog is built in
     * onCreate, set to null after each dismissal and rebuilt on the next show.
     */
    boolean isgifavailable;
    Dialog gifDialog;
    /**
     * The call order matters: myPref must exist before initializeviews reads the stored Store
     * JSON, views must be bound before fonts, sizes and listeners are applied, and functionality
     * must fill customizationList before loadSauceModifierListItem builds the adapter from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_toast_single_default_selection);

        // The preference manager singleton is created on first use so that getInstance on the next
        // line has an instance to return.
        if (CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        height = myPref.getIntValue(AppStringKeys.heightKey());
        width = myPref.getIntValue(StringTable.widthKey());
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        // This stored menu id is what a reset later parses with Long.parseLong, so it must hold a
        // number for that path to work.
        selectedMenuId = myPref.getStringValue(StringTable.selectedMenuIdKey());
        initializeviews();
        changeFontType();
        setDynamicValues();
        setOnClickListeners();
        updatedMenuVisibility();
        functionality();
        disclaimerlayout();
        loadSauceModifierListItem();
    }

    /**
     * Spaces the disclaimer block with screen-relative margins. With a stored height of 2000 and
     * width of 1080, the vertical gap is (int)(2000*0.012)=24 and the side gap is
     * (int)(1080*0.037)=39 pixels. The first description shows the shared disclaimer text from
     * AppUtil and the second a fixed string resource.
     */
    private void disclaimerlayout() {
        li_disclaimer = findViewById(R.id.li_disclaimer);
        disclaimerHeaderTitle = findViewById(R.id.disclaimerHeaderTitle);
        disclaimerDescText1 = findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = findViewById(R.id.disclaimerDescText2);
        int paddingTopMaergin = (int) (height*0.012);
        int paddingLeftMaergin = (int) (width*0.037);
        // The casts depend on the parents declared in the layout XML: li_disclaimer must sit in a
        // RelativeLayout and the three texts in a LinearLayout, or a ClassCastException is thrown.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) li_disclaimer.getLayoutParams();
        layoutParams.setMargins(0, paddingTopMaergin, 0, 0);
        li_disclaimer.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams_Title = (LinearLayout.LayoutParams) disclaimerHeaderTitle.getLayoutParams();
        layoutParams_Title.setMargins(paddingLeftMaergin, paddingTopMaergin, paddingLeftMaergin, paddingTopMaergin);
        disclaimerHeaderTitle.setLayoutParams(layoutParams_Title);

        LinearLayout.LayoutParams layoutParams_Desc1 = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        layoutParams_Desc1.setMargins(paddingLeftMaergin,0,paddingLeftMaergin,paddingTopMaergin);
        disclaimerDescText1.setLayoutParams(layoutParams_Desc1);

        LinearLayout.LayoutParams layoutParams_Desc2 = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        // The second description takes the side gap, not the vertical gap, as its top margin; with
        // the sample sizes above that is 39 instead of 24 pixels.
        layoutParams_Desc2.setMargins(paddingLeftMaergin,paddingLeftMaergin,paddingLeftMaergin,paddingTopMaergin);
        disclaimerDescText2.setLayoutParams(layoutParams_Desc2);
        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;
        li_disclaimer.setVisibility(View.VISIBLE);
        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, disclaimerHeaderTitle, disclaimerDescText1, disclaimerDescText2);
    }


    /**
     * Builds the adapter only when groups exist; with an empty list the list view is left without
     * an adapter. Each group is expanded after the adapter is attached, since expandGroup relies
     * on the adapter's group count. Any exception during setup is printed and the list stays
     * unfilled.
     */
    private void loadSauceModifierListItem() {
        try {
            ArrayList<OptionGroupToppings> toppingList = new ArrayList<>();
            if (!customizationList.isEmpty()) {
                toastSauceModiferAdapter = new ToastCustomExpandableListAdapter(this, customizationList, rl_sauceRecyclerView);
                rl_sauceRecyclerView.setAdapter(toastSauceModiferAdapter);
                for (int i = 0; i < toastSauceModiferAdapter.getGroupCount(); i++) {
                    rl_sauceRecyclerView.expandGroup(i);
                }
                // groups stay expanded; clicks on a group header are consumed
                rl_sauceRecyclerView.setOnGroupClickListener((expandableListView, view, i, l) -> true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies launch extras and ToastDataManager state into fields, fills customizationList, sets
     * up the header row for the nested Customize group, and picks which navigation buttons show
     * based on the menu name.
     */
    private void functionality() {


        if(getIntent()!=null){
            isSkippedModifier = getIntent().getBooleanExtra("skippedModifier", false);
            menuNameFromIntent = getIntent().getStringExtra("MenuName");
            maximumPrice = getIntent().getStringExtra("maximum_price");
            itemPrice = getIntent().getStringExtra("itemprice");
            itemCalories = getIntent().getStringExtra("itemcalories");
            backgroundImageURl = getIntent().getStringExtra("BackgroundImageUrl");
            isEditItemForOLO = getIntent().getBooleanExtra("isEditItemForOLO", false);
            editProductIdForReset = getIntent().getStringExtra("editProductIdForReset");
            isEditItemForOLOReset = getIntent().getBooleanExtra("isEditItemForOLOReset", false);
            menuDescription = getIntent().getStringExtra("MenuDescription");
            editMenuProductId = getIntent().getStringExtra("menuProductID");
            // Both branches assign customizationList, which the adapter, onBackPressed and
            // inValidMiniSelectionProductName all read afterwards.
            if(isSkippedModifier){
                menuName = ToastDataManager.getInstance().getMenuName();
                customizationList = ToastDataManager.getInstance().getCustomizationModifier();
            }else{
                menuName = ToastDataManager.getInstance().getCustomizeScreenName();
                customizationList = ToastDataManager.getInstance().getCustomizationList();
            }

            // The raw name is shown first; below it is cleaned and set again, but only when
            // non-empty.
            slideMenuTitleTextView.setText(menuName);

            is_fromCustomization = getIntent().getBooleanExtra("is_from_double_selection", false);

            // Coming from a double selection hides the crust and default-deselection rows and
            // skips the nested-group search, so the sub header keeps its state from the layout.
            if(is_fromCustomization){
                li_crustlayout.setVisibility(View.GONE);
                li_defaultDeselection.setVisibility(View.GONE);
            }else {
                // A new ArrayList holding the same group objects; the scan only reads descriptions
                // and checked states.
                ArrayList<OptionGroup> singleList = new ArrayList<>(ToastDataManager.getInstance().getOptionGroupList());
                ArrayList<OptionGroup> nestedModifierList = new ArrayList<>();
                // With more than one top-level group, groups whose description contains Customize
                // are taken directly. The inner scan runs once for every value of j, so with three
                // groups a matching group is added to nestedModifierList three times;
                // setChooseOnly reads only the first entry. The header ends with the last matching
                // description, while the deselection text keeps the first checked option because
                // it is only set while empty.
                if(singleList.size()>1){
                    for (int j=0; j<singleList.size(); j++) {
                        for (OptionGroup grp : singleList) {
                            if (grp.getDescription().contains("Customize")) {
                                nestedModifierList.add(grp);
                                List<Option> options = grp.getOptions();
                                tv_customize_header.setText(grp.getDescription());
                                for (Option option : options) {
                                    if (option.getChecked().equals("true")) {
                                        if (tv_defaultDeselection_type.getText().length() == 0) {
                                            tv_defaultDeselection_type.setText(option.getName());
                                        }
                                    }
                                }

                            }
                        }
                    }
                }else {
                    // With one top-level group or none, the Customize group is searched one level
                    // down, inside the modifiers of that group's checked options. Example: a
                    // single Size group whose checked option has a Customize Toppings modifier
                    // sets the header to Customize Toppings and the row text to that modifier's
                    // first checked option.
                    for (OptionGroup grp : singleList) {
                        for (Option option : grp.getOptions()) {
                            if (option.getChecked().equals("true") && option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                                for (OptionGroup modifier : option.getModifiers()) {
                                    if (modifier.getDescription().contains("Customize")) {
                                        tv_customize_header.setText(modifier.getDescription());
                                        nestedModifierList.add(modifier);
                                        for (Option modifiersOption : modifier.getOptions()) {
                                            if (modifiersOption.getChecked().equals("true")) {
                                                if (tv_defaultDeselection_type.getText().length() == 0) {
                                                    tv_defaultDeselection_type.setText(modifiersOption.getName());
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }

                    }
                }

                // The choose-count hint is only computed when a Customize group was found;
                // otherwise tv_customize_sub_header keeps its layout state.
                if(!nestedModifierList.isEmpty()){
                    setChooseOnly(nestedModifierList);
                }

            }

            if (!TextUtils.isEmpty(menuName)) {
                if (menuName.contains("\t")) {
                    menuName = menuName.replace("\t", "");
                }
                // Names longer than 25 characters are given two lines at text size 20, in sp, the
                // unit setTextSize uses by default, with ellipsizing removed.
                if(menuName.length()>25){
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }

                // Names are compared with all whitespace removed, so Select Right Half Pizza
                // matches SelectRightHalfPizza. A right-half screen hides go-right and keeps
                // back-left; a left-half screen hides back-left and keeps go-right; any other name
                // shows done_customize, the one button that ends in finishWithData.
                if(menuName.replaceAll("\\s","").equals("SelectRightHalfPizza")||menuName.replaceAll("\\s","").equals("ChooseRightHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeRightHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeRightHalf")||menuName.replaceAll("\\s","").equals("RightHalf")){
                    reset_all_custom.setVisibility(View.VISIBLE);
                    left_right_layout.setVisibility(View.VISIBLE);
                    go_to_right.setVisibility(View.GONE);
                }else if(menuName.replaceAll("\\s","").equals("SelectLeftHalfPizza")||menuName.replaceAll("\\s","").equals("ChooseLeftHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeLeftHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeLeftHalf")||menuName.replaceAll("\\s","").equals("LeftHalf")){
                    reset_all_custom.setVisibility(View.VISIBLE);
                    left_right_layout.setVisibility(View.VISIBLE);
                    back_left_custom.setVisibility(View.GONE);

                }else {
                    done_customize.setVisibility(View.VISIBLE);
                    reset_all_custom.setVisibility(View.VISIBLE);
                }

                // Set again after the tab removal, converted by Utils.convertUTF8ToString; the
                // accessibility label on the next line reads the text back from the view, so it
                // matches what is displayed.
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));

                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + " return to Menu Screen", "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                // Saves the cleaned name in preferences under the mainMenu key.
                myPref.setStringValue("mainMenu", "" + menuName);
            }
        }


    }

    /**
     * Binds every view used later and loads two model objects: the Store decoded with Gson from
     * the Store preference, left null when that preference is absent, and the Restaurant from
     * getRestaurantObject. Both are only read when the spoon icon's confirmation opens
     * MenuActivity.
     */
    public void initializeviews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);


        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);
        rl_sauceRecyclerView = findViewById(R.id.rl_sauceRecyclerView);
        li_crustlayout = findViewById(R.id.li_crustlayout);
        tv_customize_header = findViewById(R.id.tv_customize_header);
        tv_customize_sub_header = findViewById(R.id.tv_customize_sub_header);
        tv_defaultDeselection_type = findViewById(R.id.tv_defaultDeselection_type);
        li_defaultDeselection = findViewById(R.id.li_defaultDeselection);
        ResetButtonLinearLayout = findViewById(R.id.ResetButtonLinearLayout);
        addButton = findViewById(R.id.addButton);
        addButtonDisable = findViewById(R.id.addButton_disable);
        incrementdecrementbtn = findViewById(R.id.incrementdecrementbtn);
        reset_all_custom  = findViewById(R.id.reset_all_custom);
        left_right_layout  = findViewById(R.id.left_right_layout);

        back_left_custom  = findViewById(R.id.back_left_custom);
        done_custom  = findViewById(R.id.done_custom);
        go_to_right  = findViewById(R.id.go_to_right);
        done_customize  = findViewById(R.id.done_customize);

        back_left_TextView1  = findViewById(R.id.back_left_TextView1);
        done_custom_TextView1  = findViewById(R.id.done_custom_TextView1);
        go_right_TextView1  = findViewById(R.id.go_right_TextView1);

        resetTextView1 = findViewById(R.id.resetTextView1);
        String storeString = myPref.getStringValue("Store");
        if(storeString!=null){
            store = gson.fromJson(storeString, Store.class);
        }
        restaurant = getRestaurantObject();
    }

    /**
     * The back arrow is hidden and the spoon icon shown; the spoon's click opens the leave-to-menu
     * confirmation handled in onClick.
     */
    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);

            slideMenuspoonImageView.setVisibility(View.VISIBLE);


    }

    /**
     * With letter spacing enabled the title is stretched horizontally by a factor of 1.2; fonts
     * come from Utils by primary or secondary type.
     */
    private void changeFontType() {
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView);

        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, tv_customize_sub_header);

    }

    /**
     * Sizes the header, spoon icon, crust row and each navigation button from the stored screen
     * size. With height 2000 and width 1080: side padding (int)(1080*0.037)=39, button height
     * (int)(2000*0.0621)=124, vertical button margin 20, spoon size (int)(1080*0.0864)=93 and
     * header height (int)(2000*0.0899)=179 pixels. Each cast depends on the parent layout type
     * declared in the XML.
     */
    private void setDynamicValues() {

        int paddingFactor = (int) (width * 0.037);
        int buttonheight = (int) (height * 0.0621);
        int editbuttonmargin = (int) (height * 0.01);
        int spoonwidthandheight = (int) (width * 0.0864);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        layoutParams.height = (int) (height * 0.0899);
        slideMenuLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams spoonimageviewlayoutParams = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        spoonimageviewlayoutParams.setMargins(paddingFactor, 0, paddingFactor, 0);
        spoonimageviewlayoutParams.width = spoonwidthandheight;
        spoonimageviewlayoutParams.height = spoonwidthandheight;
        slideMenuspoonImageView.setLayoutParams(spoonimageviewlayoutParams);

        LinearLayout.LayoutParams crustlayout = (LinearLayout.LayoutParams) li_crustlayout.getLayoutParams();
        crustlayout.setMargins(paddingFactor, editbuttonmargin, paddingFactor, 0);
        li_crustlayout.setLayoutParams(crustlayout);

        LinearLayout.LayoutParams resetButtonlayoutParams = (LinearLayout.LayoutParams) reset_all_custom.getLayoutParams();
        resetButtonlayoutParams.height=buttonheight;
        resetButtonlayoutParams.setMargins(paddingFactor, editbuttonmargin, paddingFactor, editbuttonmargin);
        reset_all_custom.setLayoutParams(resetButtonlayoutParams);

        LinearLayout.LayoutParams doneButtonlayoutParams = (LinearLayout.LayoutParams) done_customize.getLayoutParams();
        doneButtonlayoutParams.height=buttonheight;
        doneButtonlayoutParams.setMargins(paddingFactor, editbuttonmargin, paddingFactor, editbuttonmargin);
        done_customize.setLayoutParams(doneButtonlayoutParams);

        LinearLayout.LayoutParams doneleftButtonlayoutParams = (LinearLayout.LayoutParams) back_left_custom.getLayoutParams();
        doneleftButtonlayoutParams.height=buttonheight;
        doneleftButtonlayoutParams.setMargins(paddingFactor, editbuttonmargin, paddingFactor, editbuttonmargin);
        back_left_custom.setLayoutParams(doneleftButtonlayoutParams);


        LinearLayout.LayoutParams doneCustomlayoutParams = (LinearLayout.LayoutParams) done_custom.getLayoutParams();
        doneCustomlayoutParams.height=buttonheight;
        doneCustomlayoutParams.setMargins(paddingFactor, editbuttonmargin, paddingFactor, editbuttonmargin);
        done_custom.setLayoutParams(doneCustomlayoutParams);


        LinearLayout.LayoutParams gotorightlayoutParams = (LinearLayout.LayoutParams) go_to_right.getLayoutParams();
        gotorightlayoutParams.height=buttonheight;
        gotorightlayoutParams.setMargins(paddingFactor, editbuttonmargin, paddingFactor, editbuttonmargin);
        go_to_right.setLayoutParams(gotorightlayoutParams);

        RelativeLayout.LayoutParams resetButtonLinearLayout = (RelativeLayout.LayoutParams) ResetButtonLinearLayout.getLayoutParams();
        ResetButtonLinearLayout.setLayoutParams(resetButtonLinearLayout);

        // Each button's spoken label is the double-tap prefix, the separator and the button's
        // visible text, so a text change in the layout carries into its label; done_customize
        // reuses the done_custom text.
        String adaSeparator = StringTable.adaSeparator();
        AppUtil.setADALabelWithRoleAndHeading(reset_all_custom, getResources().getString(R.string.Double_tap_to)+adaSeparator+resetTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(done_custom, getResources().getString(R.string.Double_tap_to)+adaSeparator+done_custom_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(done_customize, getResources().getString(R.string.Double_tap_to)+adaSeparator+done_custom_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(back_left_custom, getResources().getString(R.string.Double_tap_to)+adaSeparator+back_left_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(go_to_right, getResources().getString(R.string.Double_tap_to)+adaSeparator+go_right_TextView1.getText().toString(), "", false);

    }

    /**
     * All five buttons and the spoon icon go to onClick, which tells them apart by view id.
     */
    private void setOnClickListeners() {

        back_left_custom.setOnClickListener(this);
        go_to_right.setOnClickListener(this);
        done_custom.setOnClickListener(this);
        done_customize.setOnClickListener(this);
        reset_all_custom.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);

    }
    /**
     * The four leave buttons share one flow: the mandatory-group check here, then onBackPressed,
     * which repeats that check and adds the minimum and maximum checks. They differ only in the
     * value written to skipModifierScreen. A blocked leave names the group in upper case, for
     * example Please select minimum 1 options for SAUCE.
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.back_left_custom){
            skipModifierScreen = false;
            // On the failing path inValidMiniSelectionProductName is called a second time below;
            // the list has not changed in between, so both calls return the same group.
            if(inValidMiniSelectionProductName() == null){
                onBackPressed();
            }else {
                OptionGroup optionGroup = inValidMiniSelectionProductName();
                String message = "";
                if(optionGroup!=null){
                    message = "Please select minimum 1 options for " + optionGroup.getDescription().toUpperCase();
                }
                showSingleButton_withoutheader_AlertDialog("", "", message, "Ok", null);
            }
        }else if(v.getId() == R.id.go_to_right){
            skipModifierScreen = false;
            if(inValidMiniSelectionProductName() == null){
                onBackPressed();
            }else {
                OptionGroup optionGroup = inValidMiniSelectionProductName();
                String message = "";
                if(optionGroup!=null){
                    message = "Please select minimum 1 options for " + optionGroup.getDescription().toUpperCase();
                }
                showSingleButton_withoutheader_AlertDialog("", "", message, "Ok", null);
            }
        }else if(v.getId() == R.id.done_custom){
            skipModifierScreen = false;
            if(inValidMiniSelectionProductName() == null){
                onBackPressed();
            }else {
                OptionGroup optionGroup = inValidMiniSelectionProductName();
                String message = "";
                if(optionGroup!=null){
                    message = "Please select minimum 1 options for " + optionGroup.getDescription().toUpperCase();
                }
                showSingleButton_withoutheader_AlertDialog("", "", message, "Ok", null);

            }
        }else if(v.getId() == R.id.done_customize){

            // Only this button sets the flag to true; the other three set it to false first
            // because the field keeps its value from an earlier click.
            skipModifierScreen = true;
            if(inValidMiniSelectionProductName() == null){
                onBackPressed();
            }else {
                OptionGroup optionGroup = inValidMiniSelectionProductName();
                String message = "";
                if(optionGroup!=null){
                    message = "Please select minimum 1 options for " + optionGroup.getDescription().toUpperCase();
                }
                showSingleButton_withoutheader_AlertDialog("", "", message, "Ok", null);
            }

        }else if(v.getId() == R.id.reset_all_custom) {
            // Confirming sets the ItemSelection preference and refetches the modifiers for the
            // stored menu id; Long.parseLong throws NumberFormatException if that id is null or
            // not a number. Cancelling leaves everything as it is.
            String resetmsg = getResources().getString(R.string.clearalert_new);
            showItemClearAlertDialog(null, "", getResources().getString(R.string.confirmation),resetmsg, getResources().getString(R.string.confirm_txt), getResources().getString(R.string.cancel), new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object product, String ProductName) {
                    myPref.setBooleanValue("ItemSelection", true);
                    fetchModifierRequest(Long.parseLong(selectedMenuId));
                }

                @Override
                public void onCancellCliced(Object product, String productName) {
                }
            });
        }else if(v.getId()==R.id.slideMenuspoonImageView) {
            // Confirming opens MenuActivity with the restaurant id and the decoded Store and
            // closes this screen; restaurant has to be non-null here, and getRestaurantObject
            // returns null when no restaurant is stored or its JSON fails to parse.
            String msg = getResources().getString(R.string.navigationalert);
            showDoubleButtonAlertDialog(null, "", getResources().getString(R.string.confirmation), msg, "Confirm", "Cancel", new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object product, String ProductName) {
                    Intent intent = new Intent(ToastSingleDefaultSelectionActivity.this, MenuActivity.class);
                    intent.putExtra("storeId", restaurant.getId());
                    intent.putExtra("store", store);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancellCliced(Object product, String productName) {

                }
            });
        }

    }

    /**
     * Returns the first mandatory group that has options but none checked, or null when every
     * mandatory group passes or the list is null or empty. The comparison ignores case, so TRUE
     * also counts. Mandatory groups with null or empty options are skipped. Example: with Sauce
     * mandatory at false,false the result is Sauce; checking one sauce option makes it null.
     * Minimums above one are left to onBackPressed.
     */
    private OptionGroup inValidMiniSelectionProductName() {
        if (customizationList == null || customizationList.isEmpty()) {
            return null;
        } else {
            for (OptionGroup optionGroup : customizationList) {
                if (optionGroup.isMandatory()) {
                    List<Option> options = optionGroup.getOptions();
                    if (options != null && !options.isEmpty()) {
                        boolean isOptionNotSelected = true;
                        for (Option option : options) {
                            if ("true".equalsIgnoreCase(option.getChecked())) {
                                isOptionNotSelected = false;
                                break;
                            }
                        }
                        if (isOptionNotSelected) {
                            /* atleast one option of the group needs to be selected */
                            return optionGroup;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return null;
    }

    private void validateOptionGroupOnDoneCustomizing(boolean isNestedScreen) {

        if(customizationList == null || customizationList.isEmpty()){
            return;
        }else {
            String message = "";
            for(int i=0; i<customizationList.size(); i++){

                int count = 0;

                if(customizationList.get(i).getToppings()!=null && !customizationList.get(i).getToppings().isEmpty()){
                    for(int j=0; j<customizationList.get(i).getToppings().size(); j++){
                        for(int k=0; k<customizationList.get(i).getToppings().get(j).getOptionList().size(); k++){
                            if(customizationList.get(i).getToppings().get(j).getOptionList().get(k).getChecked().equals("true")){
                                count++;
                            }
                        }
                    }
                }else {
                    if(customizationList.get(i).getOptions()!=null && !customizationList.get(i).getOptions().isEmpty()){
                        for(int k=0; k<customizationList.get(i).getOptions().size(); k++){
                            if("true".equals(customizationList.get(i).getOptions().get(k).getChecked())){
                                count++;
                            }
                        }
                    }
                }

                if((customizationList.get(i).isMandatory() || count>0) && !TextUtils.isEmpty(customizationList.get(i).getMinSelects()) && !"null".equalsIgnoreCase(customizationList.get(i).getMinSelects())){
                    int min_selects_Limit = Integer.parseInt(customizationList.get(i).getMinSelects());
                    if(min_selects_Limit>-1){
                        if(count < min_selects_Limit){
                            message = "Please select minimum " + min_selects_Limit + " options for " + customizationList.get(i).getDescription().toUpperCase();
                            break;
                        }
                    }
                }
                if((customizationList.get(i).isMandatory() || count>0) && !TextUtils.isEmpty(customizationList.get(i).getMaxSelects()) && !"null".equalsIgnoreCase(customizationList.get(i).getMaxSelects())) {
                    int max_selects_Limit = Integer.parseInt(customizationList.get(i).getMaxSelects());
                    int min_selects_Limit = !TextUtils.isEmpty(customizationList.get(i).getMinSelects()) && !"null".equalsIgnoreCase(customizationList.get(i).getMinSelects()) && !"0".equals(customizationList.get(i).getMinSelects()) ? Integer.parseInt(customizationList.get(i).getMinSelects()) : 0;
                    if(max_selects_Limit > 0 && count > max_selects_Limit){
                        message = "Please select between " + min_selects_Limit + " to " + max_selects_Limit + " options for " + customizationList.get(i).getDescription().toUpperCase();
                        break;
                    }
                }

            }
            if(!TextUtils.isEmpty(message)) {
                showSingleButton_withoutheader_AlertDialog("", "", message, "Ok", null);
            }
        }

    }

    private void resetOptionGroup() {
        if (customizationList != null && !customizationList.isEmpty()) {
            customizationList.stream().filter(optionGroup -> optionGroup != null).forEach(this::updateModifier);
        }
    }

    /* Restores each option's default checked state, recursing into nested modifiers. */
    private void updateModifier(OptionGroup optionGroup) {
        if (optionGroup == null) {
            return;
        }
        if(optionGroup.getOptions()!=null) {
            optionGroup.getOptions().stream().filter(option -> Objects.nonNull(option)).forEach(option -> {
                if (option.isDefault()) {
                    option.setChecked(BasketKeys.defaultCheckedState());
                } else {
                    option.setChecked(AppStringKeys.nonDefaultCheckedState());
                }
                if (option.getModifiers() != null) {
                    option.getModifiers().forEach(this::updateModifier);
                }
            });
            if(optionGroup.getToppings()!=null) {
                optionGroup.getToppings().stream().filter(orderValidation -> Objects.nonNull(orderValidation)).forEach(orderValidation -> orderValidation.setOptionGroupChecked(false));
            }
            setCustomizationList(customizationList);
        }
    }

    /**
     * Shows a two-button, non-cancelable dialog at 0.9 window alpha; leftButton labels the confirm
     * button and rightButton the cancel button. Each button dismisses the dialog first and then
     * calls the listener, which must be non-null. The click handlers use the
     * deleteConfirmationDialog field, assigned below before show, so they act on this dialog.
     */
    public void showDoubleButtonAlertDialog(Object product, String productName, String headmsg, String msg, String leftButton, String rightButton, SingleButtoDialogListener mListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.custom_double_popup_alert, null,false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ToastSingleDefaultSelectionActivity.this,R.style.dialogFragmentStyle);
        alertDialogBuilder.setView(promptView);
        TextView confirmText = promptView.findViewById(R.id.confirm_btn);
        TextView cancel_btn = promptView.findViewById(R.id.cancel_btn);
        confirmText.setText(leftButton);
        cancel_btn.setText(rightButton);
        TextView oops_text = promptView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(headmsg);
        AppUtil.setADALabelWithRoleAndHeading(confirmText, "Double Tap to "+confirmText.getText().toString(), "", false);
        // The spoken cancel label adds a return-to-order phrase after the button's text.
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, "Double Tap to "+cancel_btn.getText().toString()+" and return to order", "", false);

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                mListener.onConfirmCliced(product, productName);
            }
        });
        TextView explanatory_text = promptView.findViewById(R.id.explanation_text);
        explanatory_text.setText(msg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanatory_text);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                mListener.onCancellCliced(product, productName);
            }
        });
        deleteConfirmationDialog = alertDialogBuilder.create();
        // The dialog is shown only when create returned one with a window, since the alpha is
        // written to that window's attributes.
        if(deleteConfirmationDialog!=null&&deleteConfirmationDialog.getWindow()!=null) {
            deleteConfirmationDialog.setCancelable(false);
            deleteConfirmationDialog.getWindow().getAttributes().alpha = (float) 0.9;
            deleteConfirmationDialog.show();
        }
    }

    /**
     * Parses the stored restaurant JSON. If it holds a non-empty array under the restaurant array
     * key, the first element is parsed; otherwise the whole object is. RestaurantJSON does the
     * parsing for the current API provider name. Returns null when nothing is stored or the JSON
     * is malformed.
     */
    public Restaurant getRestaurantObject() {
        if (Utils.isRestaurantObjectAvailable()) {
            String restaurantObject = Utils.getRestaurantObject();
            try {
                JSONObject jsonObject = new JSONObject(restaurantObject);
                JSONArray restaurantArray = jsonObject.optJSONArray(BasketKeys.restaurantArrayKey());
                Restaurant restaurant;
                if (restaurantArray != null && restaurantArray.length() > 0) {
                    JSONObject restJsonObject = restaurantArray.optJSONObject(0);
                    restaurant = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restJsonObject);
                } else {
                    restaurant = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), jsonObject);
                }
                return restaurant;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private void enableAddtoOrderButton() {
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    private void disableAddtoOrderButton() {
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);
        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
    }

    /**
     * Common exit for the system back key and the four leave buttons. It saves the list to
     * ToastDataManager with change flags, then blocks with an alert if a mandatory group has
     * nothing checked. Otherwise each group is counted and checked against its limits, stopping at
     * the first failure; with no failure it finishes with data or steps back according to
     * skipModifierScreen.
     */
    @Override
    public void onBackPressed() {

        // The list is saved and marked as changed even when a check below then blocks the exit, so
        // the shopper's edits survive the alert.
        if(!customizationList.isEmpty()){
            ToastDataManager.getInstance().setCustomizationList(customizationList);
            myPref.setBooleanValue(CustomizationKeys.customizationChangedKey(), true);
            myPref.setBooleanValue(CustomizationKeys.modifierFlagKey(), false);
        }

        OptionGroup optionGroup = inValidMiniSelectionProductName();
        if(optionGroup == null){
            if(customizationList != null && !customizationList.isEmpty()){
                String message = "";
                // checks each group's selection count against its min/max limits
                for(int i=0; i<customizationList.size(); i++){

                int count = 0;

                // Groups with toppings are counted across all of their topping option lists; other
                // groups count their direct options. An option counts when its checked value
                // equals LabelStrings.selectedStateValue().
                if(customizationList.get(i).getToppings()!=null && !customizationList.get(i).getToppings().isEmpty()){
                    for(int j=0; j<customizationList.get(i).getToppings().size(); j++){
                        for(int k=0; k<customizationList.get(i).getToppings().get(j).getOptionList().size(); k++){
                            if(customizationList.get(i).getToppings().get(j).getOptionList().get(k).getChecked().equals(LabelStrings.selectedStateValue())){
                                count++;
                            }
                        }
                    }
                }else {
                    if(customizationList.get(i).getOptions()!=null && !customizationList.get(i).getOptions().isEmpty()){
                        for(int k=0; k<customizationList.get(i).getOptions().size(); k++){
                            if(LabelStrings.selectedStateValue().equals(customizationList.get(i).getOptions().get(k).getChecked())){
                                count++;
                            }
                        }
                    }
                }

                // Limits apply to a group that is mandatory or has at least one selection, and
                // only when minSelects is non-empty and not the ignored marker; a non-numeric
                // value makes Integer.parseInt throw. Example: minSelects 2 with one option
                // checked produces the minimum message naming that group.
                if((customizationList.get(i).isMandatory() || count>0) && !TextUtils.isEmpty(customizationList.get(i).getMinSelects()) && !StringTable.ignoredSelectsValue().equalsIgnoreCase(customizationList.get(i).getMinSelects())){
                    int min_selects_Limit = Integer.parseInt(customizationList.get(i).getMinSelects());
                    if(min_selects_Limit>-1){
                        if(count < min_selects_Limit){
                            message = StringTable.minSelectPrefix() + min_selects_Limit + CustomizationKeys.optionsSuffix() + customizationList.get(i).getDescription().toUpperCase();
                            break;
                        }
                    }
                }
                // For the maximum check, the minimum shown in the message falls back to 0 when
                // minSelects is empty, the ignored marker or the no-minimum value. Example:
                // minSelects 1, maxSelects 3 and four checked produce a between 1 and 3 message; a
                // maximum of 0 or less never blocks.
                if((customizationList.get(i).isMandatory() || count>0) && !TextUtils.isEmpty(customizationList.get(i).getMaxSelects()) && !StringTable.ignoredSelectsValue().equalsIgnoreCase(customizationList.get(i).getMaxSelects())) {
                    int max_selects_Limit = Integer.parseInt(customizationList.get(i).getMaxSelects());
                    int min_selects_Limit = !TextUtils.isEmpty(customizationList.get(i).getMinSelects()) && !StringTable.ignoredSelectsValue().equalsIgnoreCase(customizationList.get(i).getMinSelects()) && !LabelStrings.noMinSelectsValue().equals(customizationList.get(i).getMinSelects()) ? Integer.parseInt(customizationList.get(i).getMinSelects()) : 0;
                    if(max_selects_Limit > 0 && count > max_selects_Limit){
                        message = BasketKeys.betweenPrefix() + min_selects_Limit + LabelStrings.rangeSeparator() + max_selects_Limit + CustomizationKeys.optionsSuffix() + customizationList.get(i).getDescription().toUpperCase();
                        break;
                    }
                }

            }
                // A non-empty message blocks the exit with a one-button alert. Otherwise
                // skipModifierScreen chooses between finishWithData and the default back step; the
                // system back key reads whatever value the last button click left there.
                if(!TextUtils.isEmpty(message)) {
                    showSingleButton_withoutheader_AlertDialog("", "", message, StringTable.limitAlertButtonLabel(), null);
                }else {
                    if(skipModifierScreen==true){
                        finishWithData();
                    }else {
                        super.onBackPressed();
                    }
                }
            }
        }else {
            // Blocked by a mandatory group with nothing checked; the message is the mandatory
            // prefix followed by the group's name in upper case.
            String message = "";
            OptionGroup invalidOptionGroup = inValidMiniSelectionProductName();
            if (invalidOptionGroup != null) {
                String invalidOptionGroupName = invalidOptionGroup.getDescription().toUpperCase();
                message = LabelStrings.mandatoryMessagePrefix() + invalidOptionGroupName;

            }
            showSingleButton_withoutheader_AlertDialog("", "", message, LabelStrings.mandatoryAlertButtonLabel(), null);
        }

    }

    /**
     * Writes ToastDataManager's option group list back into it when non-null, sets
     * ToastSubModifierActivity.isfromSingleWholeScreen and two preference flags to true, then
     * closes the screen. ProgressAsyncTask clears the same two preference flags before it reopens
     * the home modifier screen after a reset.
     */
    public void finishWithData() {
        if (ToastDataManager.getInstance().getOptionGroupList() != null) {
            ToastDataManager.getInstance().setOptionGroupList(ToastDataManager.getInstance().getOptionGroupList());
        }
        ToastSubModifierActivity.isfromSingleWholeScreen = true;
        myPref.setBooleanValue("isDoneCustomizationClicked", true);
        myPref.setBooleanValue("isFromSingleCustomizationScreen", true);
        finish();
    }

    /**
     * Returns the preference value stored under BasketKeys.selectedItemKey() as it is, without
     * parsing it.
     */
    public String getSelectedItem() {
        String selectedItem = myPref.getStringValue(BasketKeys.selectedItemKey());
        return selectedItem;
    }

    /**
     * Sets the hint under the Customize header from the first nested group's minSelects and
     * maxSelects, treating empty or null text as 0. Equal positive limits give Choose only N;
     * different positive limits give Choose up to max, prefixed Optional - for a group that is not
     * mandatory. Only a minimum gives Choose only min. Example: min 1, max 3 on an optional group
     * shows Optional - Choose up to 3.
     */
    private void setChooseOnly(ArrayList<OptionGroup> nestedModifiers) {
        int min_selects_Limit = 0, max_selects_Limit = 0;
        // Integer.valueOf throws NumberFormatException for any text other than a number, an empty
        // string or the word null.
        if (!TextUtils.isEmpty(nestedModifiers.get(0).getMinSelects()) && !nestedModifiers.get(0).getMinSelects().equalsIgnoreCase("null")) {
            min_selects_Limit = Integer.valueOf(nestedModifiers.get(0).getMinSelects());
        }
        if (!TextUtils.isEmpty(nestedModifiers.get(0).getMaxSelects()) && !nestedModifiers.get(0).getMaxSelects().equalsIgnoreCase("null")) {
            max_selects_Limit = Integer.valueOf(nestedModifiers.get(0).getMaxSelects());
        }

        if (min_selects_Limit > 0 && max_selects_Limit > 0) {
                if (min_selects_Limit == max_selects_Limit) {
                    tv_customize_sub_header.setVisibility(View.VISIBLE);
                    String message = "Choose only " + min_selects_Limit;
                    tv_customize_sub_header.setText(message);
                }else {
                    if(nestedModifiers.get(0).isMandatory()) {
                        tv_customize_sub_header.setVisibility(View.VISIBLE);
                        String message = "Choose up to " + max_selects_Limit;
                        tv_customize_sub_header.setText(message);
                    }else {
                        tv_customize_sub_header.setVisibility(View.VISIBLE);
                        String message = "Choose up to " + max_selects_Limit;
                        tv_customize_sub_header.setText("Optional - "+message);
                    }

                }
        } else {
            // With only a maximum, a mandatory group shows Choose up to max and other groups hide
            // the hint; with neither limit, a mandatory group shows Choose only 1 and other groups
            // hide it.
            if (min_selects_Limit > 0 ) {
                tv_customize_sub_header.setVisibility(View.VISIBLE);
                String message = "Choose only " + min_selects_Limit;
                tv_customize_sub_header.setText(message);
            } else if (max_selects_Limit > 0 ) {
                if(nestedModifiers.get(0).isMandatory()) {
                    tv_customize_sub_header.setVisibility(View.VISIBLE);
                    String message = "Choose up to " + max_selects_Limit;
                    tv_customize_sub_header.setText(message);
                }else {
                    // The optional text is still written while the view is hidden, so making the
                    // view visible elsewhere would show that wording.
                    tv_customize_sub_header.setVisibility(View.GONE);
                    String message = "Choose up to " + max_selects_Limit;
                    tv_customize_sub_header.setText("Optional - "+message);
                }

            } else {
                tv_customize_sub_header.setVisibility(View.VISIBLE);
                if(nestedModifiers.get(0).isMandatory()) {
                    tv_customize_sub_header.setText("Choose only 1");
                }else {
                    tv_customize_sub_header.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Reset confirmation dialog, non-cancelable at 0.9 alpha. Unlike showDoubleButtonAlertDialog,
     * each button calls the listener before dismissing, and confirming also tells EditFlowManager
     * not to show the clear alert. The spoken labels are fixed strings rather than the button
     * texts, and the listener must be non-null.
     */
    public void showItemClearAlertDialog(Object product, String productName, String headmsg, String msg, String leftButton, String rightButton, SingleButtoDialogListener mListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        alertDialogBuilder.setView(promptView);

        TextView confirmText = promptView.findViewById(R.id.confirm_btn);
        confirmText.setText(leftButton);

        TextView oops_text = promptView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(headmsg);
        AppUtil.setADALabelWithRoleAndHeading(confirmText, LabelStrings.confirmAdaLabel(), "", false);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConfirmCliced(product, productName);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);
            }
        });

        TextView explanatory_text = promptView.findViewById(R.id.explanation_text);
        explanatory_text.setText(msg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanatory_text);

        TextView cancel_btn = promptView.findViewById(R.id.cancel_btn);
        cancel_btn.setText(rightButton);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, StringTable.cancelAdaLabel(), "", false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancellCliced(product, productName);
                deleteConfirmationDialog_new.dismiss();
            }
        });
        // Assigned before show, so the click handlers above dismiss this dialog.
        deleteConfirmationDialog_new = alertDialogBuilder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        deleteConfirmationDialog_new.getWindow().getAttributes().alpha = (float) 0.9;
        deleteConfirmationDialog_new.show();
    }


    /**
     * Created once per activity, with this activity as both context and listener and tagged with
     * the class's simple name.
     */
    private ApiService getApiServiceObj() {
        if (apiService == null) {
            apiService = new ApiService(this, this, getClass().getSimpleName());
        }
        return apiService;
    }
    /**
     * Without a network connection only the connection alert appears. Otherwise the loading dialog
     * is shown and the modifiers request is sent with the id as text; the answer comes back
     * through onResponse under the get_modifiers tag, or through onError.
     */
    public void fetchModifierRequest(long Id) {
        if(Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            getApiServiceObj().getModifiersForProduct(ApiBase.APP_API_KEY, "" + Id);
        }else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * Shows the loading dialog only when the GIF is available, rebuilding it when an earlier
     * dismissal has set the reference to null.
     */
    private void createProgressDialog() {
        if (isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        }
    }

    /**
     * Dismisses only a dialog that is showing and then drops the reference, so the next
     * createProgressDialog builds a fresh one; a second call in a row does nothing.
     */
    private void dismissProgressDialog() {
        if (isgifavailable && gifDialog != null && gifDialog.isShowing()) {
            gifDialog.dismiss();
            gifDialog = null;
        }
    }

    /**
     * The loading dialog is dismissed for every tag; only get_modifiers is handled, with the
     * response turned into text by toString, and any other tag is ignored.
     */
    @Override
    public <T> void onResponse(T response, String endPointTag) {
        dismissProgressDialog();
        switch (endPointTag) {
            case "get_modifiers":
                getModifiersResponse(response.toString(), false);
                break;
            default:
                break;
        }
    }
    /**
     * Every error, whatever its tag, is treated as a failed modifiers request and shows the
     * generic error alert.
     */
    @Override
    public void onError(Object o, String s) {
        getModifiersResponse("", true);
    }

    /**
     * On failure the error alert is shown. A non-empty response is saved by a background task; an
     * empty one ends here, with nothing shown once the loading dialog closes.
     */
    private void getModifiersResponse(String modifiersResponse, boolean isException) {
        dismissProgressDialog();

        if (!isException) {
            if (!TextUtils.isEmpty(modifiersResponse)) {
                // Runs on the thread pool executor, so it does not queue behind other AsyncTasks
                // on the default serial executor.
                new ProgressAsyncTask(modifiersResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this,getString(R.string.error_text));
        }
    }

    /**
     * Saves the raw modifiers response off the main thread, then on the main thread clears the
     * finish flags and restarts ToastHomeModifierActivity with resetitem set and the original
     * launch extras, closing this screen. The constructor shows the loading dialog again, and
     * onPostExecute dismisses it.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Void> {

        String response;

        public ProgressAsyncTask(String response) {
            this.response = response;
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both steps run on a worker thread: the response is written under SelectedItem, then
            // LargeDataHandler's held object is cleared, and no view may be touched here.
            saveSelectedItem(response);
            LargeDataHandler.clearObject();
            return null;
        }
        public void saveSelectedItem(String modifiersResponse) {

            myPref.setStringValue(SELECTED_ITEM, modifiersResponse);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

                myPref.setBooleanValue("isDoneCustomizationClicked", false);
                myPref.setBooleanValue("isFromSingleCustomizationScreen", false);
                Intent intent = new Intent(ToastSingleDefaultSelectionActivity.this, ToastHomeModifierActivity.class);
                intent.putExtra("MenuName", menuNameFromIntent);
                intent.putExtra("maximum_price", maximumPrice);
                intent.putExtra("itemprice", itemPrice);
                intent.putExtra("isEditItemForOLO", isEditItemForOLO);
                intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
                intent.putExtra("resetitem", true);
                intent.putExtra("editProductIdForReset", editProductIdForReset);
                intent.putExtra("menuProductID", editMenuProductId);
                intent.putExtra("itemcalories", itemCalories);
                intent.putExtra("BackgroundImageUrl", backgroundImageURl);
                intent.putExtra("MenuDescription", menuDescription);
                dismissProgressDialog();
                // CLEAR_TOP closes any activities above an existing ToastHomeModifierActivity in
                // its task, so the reset screen replaces that part of the stack rather than being
                // added on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * The static title is cleared before super.onDestroy so it stops pointing at this activity's
     * view; the context check leaves alone a title that another instance has already set.
     */
    @Override
    protected void onDestroy() {
        if (slideMenuTitleTextView != null && slideMenuTitleTextView.getContext() == this) {
            slideMenuTitleTextView = null;
        }
        super.onDestroy();
    }

    /**
     * One-button, non-cancelable alert at 0.9 alpha used for every validation message; the
     * listener may be null, in which case the button only dismisses. The click handler dismisses
     * whatever dialog the alertDialog field holds at click time, and that field is set below
     * before show.
     */
    public void showSingleButton_withoutheader_AlertDialog(Object product, String productName, String msg, String leftButton, SingleButtoDialogListener mListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.custom_single_wihtout_alertpop, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        TextView explanatory_text = promptView.findViewById(R.id.explanation_text);
        explanatory_text.setText(msg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanatory_text);

        TextView confirmText = promptView.findViewById(R.id.confirm_btn);
        confirmText.setText(leftButton);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirmCliced(product, productName);
                }
            }
        });

        alertDialogBuilder.setView(promptView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().alpha = (float) 0.9;
        }
        alertDialog.show();
    }
}
