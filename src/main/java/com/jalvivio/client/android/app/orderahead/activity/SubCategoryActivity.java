/*
 * Shows the option groups of one menu item, with their nested modifier groups, in an
 * ExpandableListView whose groups all stay expanded, and lets the user pick options. It then
 * either returns to the screen that opened it or posts the product to the basket. Its inputs do
 * not come from intent extras: it reads them from the ModifierMessenger singleton, and it fetches
 * the option lists from LargeDataHandler by numeric handle. The adapter keeps the per-group
 * check-state arrays, while selections are also written into the shared Option objects through
 * setChecked. Nested screens start with OPTIONS_GROUPS_RESULT as the request code, and their
 * outcome comes back through onActivityResult. Results of basket requests arrive in onResponse and
 * onError, which tell them apart by tag.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SubCategoryExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.custommanagers.ToppingsUnSelectedItemManager;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import keys.StringKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import messages.MessageStrings;

import basket.BasketKeys;

/**
 * Besides being the click handler, the activity is the callback target for the network layer, the
 * adapter's edit-flow, button-enable and loading callbacks, and nested-screen launches.
 */
public class SubCategoryActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    private static final String SELECTED_ITEM = "SelectedItem";
    public static final String OPTIONS_GROUPS_POSITION_ARG = "OptionsGroupPosition";
    public static final String OPTIONS_GROUPS_ARG = "OptionsGroup";
    public static final String OPTIONS_GROUPS_CHILD_POSITION_ARG = "OptionsGroupChildPosition";
    public static final String ANY_ITEM_SELECTED_ARG = "AnyItemSelected";
    public static final String OPTIONS_LIST_ARG = "OptionsList";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    public static final String STORE_ARG = "Store";
    public static final String IS_MULTI_SELECTION_ENABLE_ARG = "isMultiSelectionEnable";
    public static final String SELECTION_GROUP_ID_ARG = "SelectedGroupID";
    public static final String SELECTION_CHILD_ID_ARG = "SelectedChildID";
    public static final String MENU_NAME_ARG = "MenuName";
    public static final String OPTIONS_GROUPS_FULL_LIST_ARG = "OptionsGroupFullList";
    /**
     * Serves as the request code in startActivityForResult and also as the result code in
     * setResult. onActivityResult therefore checks only the request code and branches on whether
     * the returned intent is null.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;
    public static final int OPTIONS_GROUPS_BACK_RESULT = 0;

    /**
     * Preference key for the product id sent in the add-to-basket request; STORE_ID and RECIPIENT
     * below are also read as preference keys.
     */
    private static final String PRODUCT_ID = "productid";
    private static final String BASKET_ID = "BasketID";
    private static final String QUANTITY = "quantity";
    private static final String OPTIONS = "options";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String RECIPIENT = "recipient";
    private static final String STORE_ID = "StoreId";

    private RelativeLayout slideMenuLayout;
    private ImageView slideMenuImageView;
    private TextView slideMenuTitleTextView;
    private ImageView slideMenuspoonImageView;
    private ExpandableListView expandableListView;
    private SubCategoryExpandableListAdapter subCategoryExpandableListAdapter;
    public final static String autoContinueKeyValue = "apps-auto-continue";
    /**
     * Ids of option groups whose metadata carries the auto-continue key, filled once by
     * checkAutoContinueDatas. A selection returned for one of these groups triggers the add button
     * automatically.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    private Button addItemButton;
    private Button buyNowButton;
    private LinearLayout actionButtonsLinearLayout;
    /**
     * Screen size in pixels, read from preferences in onCreate before setDynamicValues scales the
     * views from it; it is also passed to the adapter.
     */
    int height;
    int width;
    /**
     * Each alert helper keeps its dialog in its own field, so that helper's button handlers can
     * dismiss it. This one belongs to showItemClearAlertDialog, deleteConfirmationDialog to
     * showDoubleButtonAlertDialog and alertDialog to showSingleButtonAlertDialog. A second call to
     * the same helper overwrites the field.
     */
    AlertDialog deleteConfirmationDialog_new;
    protected Dialog gifDialog;
    boolean isgifavailable;
    AlertDialog deleteConfirmationDialog;
    private ProgressDialog mProgressDialog;
    private static final String TAG = "Jalvivio";
    private Store store;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * Position of the group and child that opened this screen, copied from ModifierMessenger and
     * echoed back in the result so the caller can update that row.
     */
    int groupPosition = 0;
    int childPosition = 0;
    /**
     * Passed to the Utils min/max checks in isValidForMandatoryFields; taken unchanged from
     * ModifierMessenger.
     */
    long selectedGroupID = 0;
    long selectedChildID = 0;
    boolean isMultiSelectionEnable = false;
    /**
     * optionList holds the groups shown on this screen. preOptionGroupList is the full option tree
     * of the product: the buy-now path validates it and collects the submitted option ids from it.
     */
    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();
    /**
     * Scratch buffer for getSelectedOptionIds, cleared at the start of every call, so a result
     * string must be built before the next call.
     */
    private List<String> selectedIds = new ArrayList<>();
    String flowType = "";
    private boolean isModifiersAvailable = false;
    AlertDialog alertDialog;
    ModifierMessenger modifierMessenger;
    String menuName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order. Views are bound before sizing and fonts touch them,
        // screen dimensions are read before setDynamicValues, and menuName comes from the
        // messenger before functionality() shows it. optionList is filled before the adapter is
        // built around it, and the adapter is attached before expandAllChildView asks it for a
        // group count.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sub_category);
        initializeViews();
        selectedIds = new ArrayList<>();
        // getSharedPreferences() on the next line needs the singleton, so it is created here when
        // no other screen has created it yet.
        if (CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }

        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        height = myPref.getIntValue("ScreenHeight");
        width = myPref.getIntValue("ScreenWidth");

        setDynamicValues();
        changeFontType();
        updatedMenuVisibility();
        setOnClickListeners();
        modifierMessenger = ModifierMessenger.getInstance();
        // Created up front so the first createProgressDialog can show it; dismissProgressDialog
        // later nulls it, and createProgressDialog builds a new one.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        Restaurant restaurant = getRestaurantObject();
        expandableListView = findViewById(R.id.subCategoryRecyclerView);
        // Stays false when no restaurant is cached or its show-calories flag is null, which avoids
        // unboxing a null Boolean.
        boolean calories = false;
        if (restaurant != null && restaurant.getShowCalories() != null) {
            calories = restaurant.getShowCalories();
        }
        flowType = modifierMessenger.getFlowType();
        groupPosition = modifierMessenger.getGroupPosition();
        childPosition = modifierMessenger.getChildPosition();
        selectedGroupID = modifierMessenger.getSelectedGroupID();
        selectedChildID = modifierMessenger.getSelectedChildID();
        menuName = modifierMessenger.getMenuName();
        int optionListNumber = modifierMessenger.getOptionCount();
        isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();
        int preOptionListNumber = modifierMessenger.getUpdatedOptionGroupNumber();
        store = modifierMessenger.getStore();
        functionality();
        // LargeDataHandler hands back plain objects keyed by the numbers from the messenger, so
        // these casts are unchecked. A wrong handle shows up only later as a ClassCastException or
        // a null list.
        preOptionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(preOptionListNumber);
        // Outside the edit flow the list first passes through DefaultItemManager.setDefaultItems.
        // In the edit flow it is copied unchanged, keeping the selections the user made before.
        // addAll copies references, so the Option objects are shared with the list held by
        // LargeDataHandler.
        if (!flowType.equalsIgnoreCase(AddItemQuantityActivity.EDIT_FLOW)) {
            optionList.addAll(DefaultItemManager.setDefaultItems((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionListNumber)));
        } else {
            optionList.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionListNumber));
        }
        checkAutoContinueDatas(optionList);
        // The adapter reports changes in whether an item can be added through this callback, which
        // restyles and relabels the add button.
        subCategoryExpandableListAdapter = new SubCategoryExpandableListAdapter(this, this, myPref, optionList, calories, width, height, flowType, new VisibilityChangeListener() {
            @Override
            public void onButtonChangeListener(boolean canAddItem) {
                buttonVisibilitySetting(canAddItem);
            }
        });
        // The add button starts enabled if the adapter's own check passes, if this is the edit
        // flow, or if some default selection already exists.
        buttonVisibilitySetting(subCategoryExpandableListAdapter.buttonVisibilityFunction() || (flowType.equalsIgnoreCase(AddItemQuantityActivity.EDIT_FLOW) || subCategoryExpandableListAdapter.containDefalutSelection()));
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups always stay expanded; swallow the click
                return true;
            }
        });
        // The adapter must be attached before expanding, because expandAllChildView reads its
        // group count.
        expandableListView.setAdapter(subCategoryExpandableListAdapter);
        expandAllChildView();
    }

    /**
     * Sets isModifiersAvailable once any option in any group has a non-empty modifier list. The
     * break leaves only the inner loop, and the flag is never set back to false here.
     */
    private void checkIfModifiersAvailable() {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                    if (optionList.get(i).getOptions().get(j).getModifiers() != null && optionList.get(i).getOptions().get(j).getModifiers().size() > 0) {
                        isModifiersAvailable = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Skips null groups and groups without metadata; each remaining group's metadata is scanned
     * for the auto-continue key.
     */
    private void checkAutoContinueDatas(List<OptionGroup> optionGroupList) {
        if (optionGroupList != null) {
            for (OptionGroup optionGroup : optionGroupList) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    /**
     * Compares keys case-insensitively, so a group appears in the set once however many matching
     * entries it has. A metadata entry whose key is null makes getKey().equalsIgnoreCase throw a
     * NullPointerException.
     */
    public void checkMetaDataArray(List<MetaData> metaDataList, OptionGroup optionGroup) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equalsIgnoreCase(MessageStrings.autoContinueMetadataKey())) {
                autoContinueDatas.add(optionGroup.getId());
            }
        }
    }

    /**
     * Clears the checked flag on every option and recurses into each option's modifier groups, so
     * a whole subtree is reset. Null lists, groups and options are skipped at each level, which
     * also ends the recursion at options without modifiers.
     */
    private void resetPreviousSelection(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (int i = 0; i < optionGroups.size(); i++) {
                OptionGroup optionGroup = optionGroups.get(i);
                if (optionGroup != null) {
                    List<Option> options = optionGroup.getOptions();
                    if (options != null) {
                        for (int k = 0; k < options.size(); k++) {
                            Option option = options.get(k);
                            if (option != null) {
                                option.setChecked("");
                                List<OptionGroup> modifiers = option.getModifiers();
                                resetPreviousSelection(modifiers);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the resource flag is set, letter spacing is imitated with a horizontal text scale of
     * 1.2 on the title and both buttons; the primary font is applied in every case.
     */
    private void changeFontType() {
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)){
            slideMenuTitleTextView.setTextScaleX(1.2f);
            addItemButton.setTextScaleX(1.2f);
            buyNowButton.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, addItemButton, buyNowButton);
    }

    /**
     * The header shows the spoon icon instead of the slide-menu icon; tapping the spoon asks
     * whether to go back to the menu screen.
     */
    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Also decides once which loading indicator this screen uses: the GIF dialog when one is
     * available, otherwise a ProgressDialog.
     */
    private void initializeViews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = findViewById(R.id.slideMenuspoonImageView);
        addItemButton = findViewById(R.id.addItemButton);
        buyNowButton = findViewById(R.id.byNowButton);
        actionButtonsLinearLayout = findViewById(R.id.actionButtonsLinearLayout);
        isgifavailable = AppUtil.isGifAvaialble(this);
    }

    /**
     * Enabled means the primary background, disabled means the low-contrast background. In the
     * direct flow the label is "Add Item" when enabled; outside it the label is "Update Basket".
     * The disabled label is "Continue" in both flows.
     */
    private void buttonVisibilitySetting(boolean b) {
        Drawable activeDrawable = getResources().getDrawable(R.drawable.button_primary_color_bg);
        Drawable disableDrawable = getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
        Drawable finalDrawable = null;
        if (b) {
            finalDrawable = activeDrawable;
        } else {
            finalDrawable = disableDrawable;
        }
        addItemButton.setBackground(finalDrawable);
        addItemButton.setEnabled(b);
        if (EditFlowManager.getInstance().isDirectFlow()) {
            if (b) {
                addItemButton.setText("Add Item");
            } else {
                addItemButton.setText("Continue");
            }
        } else {
            if (b) {
                addItemButton.setText("Update Basket");
            } else {
                addItemButton.setText("Continue");
            }
        }


    }

    /**
     * Every size is a fraction of the screen, truncated to int. Example for 1080x1920: the header
     * is 157 px, padding 39 px, the menu icon 66 px, the spoon 93 px, each button 518 px wide (2 ×
     * 259) and 119 px high. The action bar takes the 157 px header height, not the 119 px button
     * height.
     */
    private void setDynamicValues() {
        int slideMenuHeight = (int) (height * 0.0821);
        int padding = (int) (width * 0.037);
        int slideMenuImageViewWidth = (int) (width * 0.0617);
        int slideMenuImageViewHeight = slideMenuImageViewWidth;
        int slideMenuspoonImageViewWidth = (int) (width * 0.0864);
        int slideMenuspoonImageViewHeight = slideMenuspoonImageViewWidth;
        int actionButtonsLinearLayoutHeight = (int) (height * 0.0621);
        int addItemButtonWidth = (int) (width * 0.24);
        int addItemButtonHeight = actionButtonsLinearLayoutHeight;

        // Each cast assumes the view's parent type in the layout file. If a parent changes between
        // LinearLayout and RelativeLayout, the cast throws a ClassCastException in onCreate.
        LinearLayout.LayoutParams buyNowButtonWidthChangeParams = (LinearLayout.LayoutParams) buyNowButton.getLayoutParams();
        buyNowButtonWidthChangeParams.width = addItemButtonWidth * 2;
        buyNowButtonWidthChangeParams.height = addItemButtonHeight;
        buyNowButton.setLayoutParams(buyNowButtonWidthChangeParams);

        LinearLayout.LayoutParams addItemButtonWidthChangeParams = (LinearLayout.LayoutParams) addItemButton.getLayoutParams();
        addItemButtonWidthChangeParams.width = addItemButtonWidth * 2;
        addItemButtonWidthChangeParams.height = addItemButtonHeight;
        addItemButton.setLayoutParams(addItemButtonWidthChangeParams);

        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        RelativeLayout.LayoutParams slideMenuImageViewLayoutParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageViewLayoutParams.setMargins(padding, 0, padding, 0);
        slideMenuImageViewLayoutParams.width = slideMenuImageViewWidth;
        slideMenuImageViewLayoutParams.height = slideMenuImageViewHeight;
        slideMenuImageView.setLayoutParams(slideMenuImageViewLayoutParams);

        LinearLayout.LayoutParams slideMenuspoonImageViewLayoutParams = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        slideMenuspoonImageViewLayoutParams.setMargins(padding, 0, padding, 0);
        slideMenuspoonImageViewLayoutParams.width = slideMenuspoonImageViewWidth;
        slideMenuspoonImageViewLayoutParams.height = slideMenuspoonImageViewHeight;
        slideMenuspoonImageView.setLayoutParams(slideMenuspoonImageViewLayoutParams);

        RelativeLayout.LayoutParams actionButtonsLinearLayoutLayoutParams = (RelativeLayout.LayoutParams) actionButtonsLinearLayout.getLayoutParams();
        actionButtonsLinearLayoutLayoutParams.height = slideMenuHeight;
        actionButtonsLinearLayout.setLayoutParams(actionButtonsLinearLayoutLayoutParams);
    }

    /**
     * Removes tab characters from the menu name before showing it. A name longer than 25
     * characters switches the title to two lines at 20sp with no ellipsis; a 30-character name
     * wraps instead of being cut. An empty or null name leaves the title as the layout set it.
     */
    private void functionality() {

        if (!TextUtils.isEmpty(menuName)) {
            if (menuName.contains("\t")) {
                menuName = menuName.replace("\t", "");
            }
            if (menuName.length() > 25) {
                slideMenuTitleTextView.setEllipsize(null);
                slideMenuTitleTextView.setSingleLine(false);
                slideMenuTitleTextView.setMaxLines(2);
                slideMenuTitleTextView.setTextSize(20);

            }
            slideMenuTitleTextView.setText(menuName);
        }
    }

    /**
     * Expands every group, indices 0 to count−1; the group click listener then keeps them from
     * collapsing.
     */
    private void expandAllChildView() {
        int count = subCategoryExpandableListAdapter.getGroupCount();
        for (int i = 1; i <= count; i++) {
            expandableListView.expandGroup(i - 1);
        }
    }

    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        addItemButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
    }

    /**
     * The intent carries only the positions and flags the caller needs to update its row. The
     * selections themselves live in the Option objects this screen shares with the list it read
     * from LargeDataHandler.
     */
    private void finishWithData() {
        subCategoryExpandableListAdapter.getUpdatedOptionGroupList();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(OPTIONS_GROUPS_POSITION_ARG, groupPosition);
        returnIntent.putExtra(OPTIONS_GROUPS_CHILD_POSITION_ARG, childPosition);
        returnIntent.putExtra(ANY_ITEM_SELECTED_ARG, true);
        returnIntent.putExtra(IS_MULTI_SELECTION_ENABLE_ARG, isMultiSelectionEnable);
        setResult(OPTIONS_GROUPS_RESULT, returnIntent);
        finish();
    }

    /**
     * Stores the positions in preferences and returns a null intent. The null-data branch of
     * onActivityResult reads the positions back from preferences and undoes the selection that
     * opened this screen.
     */
    private void finishWithNullData() {
        myPref.setIntValue(MessageStrings.groupPositionKey(), groupPosition);
        myPref.setIntValue(AppStringKeys.childPositionKey(), childPosition);
        setResult(OPTIONS_GROUPS_RESULT, null);
        finish();
    }

    /**
     * In modifier mode only this screen's groups are checked. Otherwise the full product tree must
     * pass as well, and it is checked only if this screen's groups pass first.
     */
    public boolean isValidForMandatoryFields(boolean isModifier) {
        subCategoryExpandableListAdapter.getUpdatedOptionGroupList();
        if (isModifier) {
            return isValidForMandatoryFields(this, optionList);
        } else {
            return isValidForMandatoryFields(this, optionList) && isValidForMandatoryFields(this, preOptionGroupList);
        }
    }

    /**
     * Returns the first group that has more selections than its maximum, or null. A group is
     * checked only if it is mandatory or has something selected. An empty maximum, the ignored
     * sentinel value, or a parsed value of 0 or less means no limit. Example: maxSelects "2" with
     * 3 items selected returns that group.
     */
    private OptionGroup invalidMaxSelectionProductName() {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup option = optionList.get(i);
            if (option.isMandatory() || subCategoryExpandableListAdapter.isAnyItemSelected(i)) {
                final String maxSelects = option.getMaxSelects();
                if (!TextUtils.isEmpty(maxSelects) && !maxSelects.equalsIgnoreCase(StringKeys.ignoredMaxSelectsValue())) {

                    final int maxSelectsInt = Utils.parseInt(maxSelects);
                    if (maxSelectsInt > 0) {
                        int selectedItemCount = subCategoryExpandableListAdapter.getSelectedItemCount(i);
                        if (maxSelectsInt < selectedItemCount) {
                            return option;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first group below its minimum, or null. In modifier mode any group with nothing
     * selected fails at once. An optional, empty group is skipped unless it has a real minSelects
     * value. The count from the Option objects is tried first and the adapter's count second, so
     * the group fails only when both are short. Example: minimum 1, object count 0, adapter count
     * 1 passes.
     */
    private OptionGroup inValidMiniSelectionProductName(boolean isModifier) {
        for (int i = 0; i < optionList.size(); i++) {
            final OptionGroup option = optionList.get(i);
            if (isModifier && !subCategoryExpandableListAdapter.isAnyItemSelected(i)) {
                return option;
            }
            if (!option.isMandatory() && !subCategoryExpandableListAdapter.isAnyItemSelected(i)) {
                final String minSelects = option.getMinSelects();
                if (!(!TextUtils.isEmpty(minSelects) && !minSelects.equalsIgnoreCase(AppStringKeys.ignoredMinSelectsValue()))) {
                    continue;
                }
            }
            final int minSelectsInt = Utils.parseInt(option.getMinSelects());
            if (minSelectsInt > -1) {
                final Context context = this;
                int selectedItemCount = Utils.getSelectedItemCount(context, option.getOptions());
                if (selectedItemCount < minSelectsInt) {
                    selectedItemCount = subCategoryExpandableListAdapter.getSelectedItemCount(i);
                    if (selectedItemCount < minSelectsInt) {
                        return option;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finishes this screen after starting the basket, so going back from the basket does not
     * return to this option screen.
     */
    private void showBasketScreen() {
        Intent basketIntent = new Intent(this, BasketActivity.class);
        basketIntent.putExtra(BasketKeys.storeIdExtraKey(), getLastStoreID());
        basketIntent.putExtra(StringKeys.storeExtraKey(), store);
        basketIntent.putExtra(AppStringKeys.basketFlagExtraKey(), true);
        startActivity(basketIntent);
        finish();
    }

    /**
     * groupId and id are used as list indices after a cast to int. An out-of-range index is caught
     * and printed, leaving the group or option null, so nothing is cleared. Otherwise only the
     * selections inside the option's modifier groups are cleared, not the option itself.
     */
    public void clearExistingItem(long groupId, long id) {
        // This local list shadows the optionList field; the field is read explicitly through
        // this.optionList below.
        List<OptionGroup> optionList = null;
        OptionGroup optionGroup = null;
        try {
            optionGroup = this.optionList.get((int) groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (optionGroup != null) {
            List<Option> options = optionGroup.getOptions();
            if (options != null) {
                Option option = null;
                try {
                    option = options.get((int) id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (option != null) {
                    optionList = option.getModifiers();
                    Utils.clearSelectedItem(optionList);
                }
            }
        }
    }

    /**
     * Does nothing when no basket id is stored. Quantity, special instructions and recipient are
     * read from preferences at call time, and the custom-fields entry is always an empty array. A
     * JSONException is only printed, and the request is still sent with the fields put before it.
     */
    private void addProductToBasket(String productId, String optionItemString) {
        if (isBasketIdAvailable()) {
            JSONObject product = new JSONObject();
            try {
                product.put(AppStringKeys.productIdJsonKey(), productId);
                product.put(StringKeys.quantityJsonKey(), getQuantity());
                product.put(MessageStrings.optionsJsonKey(), optionItemString);
                product.put(AppStringKeys.specialInstructionsJsonKey(), getSpecialInstruction());
                product.put(BasketKeys.recipientJsonKey(), getRecipient());
                JSONArray customFieldObject = new JSONArray();
                product.put(MessageStrings.choiceCustomFieldsJsonKey(), customFieldObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The loading indicator is shown before the request starts; onResponse or onError
            // dismisses it, and onResponse opens the basket for the add-product tag.
            createProgressDialog();
            ApiService apiService = new ApiService(this, this, getClass().getSimpleName());
            apiService.makeAddProductToBasket(getBasketId(), product);
        }
    }

    /**
     * Reuses the existing GIF dialog or ProgressDialog and builds a new one only when the last
     * dismissal nulled it. The ProgressDialog cannot be cancelled by back or an outside touch, so
     * only dismissProgressDialog removes it. Runtime exceptions while building or showing it are
     * printed and swallowed.
     */
    private void createProgressDialog() {
        if (isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        } else {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label,
                            R.string.loading_text_label);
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
     * Acts only on a dialog that is showing, then drops the reference so the next
     * createProgressDialog builds a fresh one.
     */
    private void dismissProgressDialog() {
        if (isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
                gifDialog = null;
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
     * Makes two passes: every group's minimum first, then every group's maximum. It stops at the
     * first failure, so a group over its maximum is reported only after all minimums pass. An
     * empty list counts as valid.
     */
    public boolean isValidForMandatoryFields(Context context, List<OptionGroup> optionGroups) {
        for (int i = 0; i < optionGroups.size(); i++) {
            OptionGroup optionGroup = optionGroups.get(i);
            boolean isValid = Utils.isValidMiniSelectionOptions(context, optionGroup, selectedGroupID);
            if (!isValid) {
                return isValid;
            }
        }
        for (int i = 0; i < optionGroups.size(); i++) {
            OptionGroup optionGroup = optionGroups.get(i);
            boolean isValid = Utils.isValidMaxSelectionOptions(context, optionGroup, selectedGroupID);
            if (!isValid) {
                return isValid;
            }
        }
        return true;
    }

    /**
     * Gives ids in depth-first order, a parent option before the options in its modifiers.
     * Example: checked options 10 and 12, with 31 checked inside 12's modifiers, give "10", "12",
     * "31" joined by the id separator. No checked options give an empty string.
     */
    public String getSelectedOptionIds(List<OptionGroup> optionListing) {
        selectedIds.clear();
        findSelectedAndDefaultItemIds(optionListing);
        String optionsIds = TextUtils.join(StringTable.idSeparator(), selectedIds);
        return optionsIds;
    }

    /**
     * An option counts only when its checked value is "true", ignoring case. The walk goes into
     * modifier groups even when the parent option is unchecked. Every group must have a non-null
     * options list, or the for-each throws.
     */
    private void findSelectedAndDefaultItemIds(List<OptionGroup> options) {
        for (OptionGroup option : options) {
            for (Option opt : option.getOptions()) {
                if (!TextUtils.isEmpty(opt.getChecked())) {
                    if (opt.getChecked().equalsIgnoreCase("true")) {
                        selectedIds.add(opt.getId() + "");
                    }
                }
                if (opt.getModifiers() != null && !opt.getModifiers().isEmpty()) {
                    findSelectedAndDefaultItemIds(opt.getModifiers());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Add item: if the adapter reports no unselected toppings, the minimum is checked first,
        // then the maximum, then the full mandatory check. Only the first failure is shown, and
        // finishWithData runs only when all pass.
        if (view.getId() == R.id.addItemButton) {
            if (!subCategoryExpandableListAdapter.checkboxValidate()) {

                final OptionGroup inValidMiniselectionProductName = inValidMiniSelectionProductName(false);
                final OptionGroup invalidMaxSelectionProductName = invalidMaxSelectionProductName();
                String min;
                String max;
                if (inValidMiniselectionProductName == null) {
                    if (invalidMaxSelectionProductName == null) {
                        if (isValidForMandatoryFields(true)) {
                            finishWithData();
                        }
                    } else {
                        Log.d(StringKeys.logTag(), MessageStrings.maxSelectionLogPrefix() + invalidMaxSelectionProductName.getMinSelects() + MessageStrings.logSeparator() + invalidMaxSelectionProductName.getMaxSelects());
                        max = MessageStrings.defaultMinSelects();
                        // The maximum message shows the group's range as min, separator, max. A
                        // group with no minimum shows the default minimum in its place; the group
                        // description follows.
                        min = new StringBuilder().append(AppStringKeys.maxSelectionMessagePrefix()).append(!TextUtils.isEmpty(invalidMaxSelectionProductName.getMinSelects()) ? invalidMaxSelectionProductName.getMinSelects() : max).append(MessageStrings.rangeSeparator()).append(invalidMaxSelectionProductName.getMaxSelects()).append(BasketKeys.descriptionSeparator()).append(invalidMaxSelectionProductName.getDescription()).toString();
                        String okText = StringKeys.maxSelectionButtonText();
                        showSingleButtonAlertDialog(null, "", StringTable.maxSelectionDialogTitle(), min, okText, null);
                    }
                } else {
                    Log.d(StringKeys.logTag(), MessageStrings.minSelectionLogPrefix() + inValidMiniselectionProductName.getMinSelects() + MessageStrings.logSeparator() + inValidMiniselectionProductName.getMaxSelects());
                    max = MessageStrings.defaultMinSelects();
                    // The minimum shown falls back to the default when the group's value is empty
                    // or equals either excluded value; the whole message is then camel-cased.
                    min = StringTable.minSelectionMessagePrefix() + (!TextUtils.isEmpty(inValidMiniselectionProductName.getMinSelects()) && !inValidMiniselectionProductName.getMinSelects().equalsIgnoreCase(BasketKeys.excludedMinSelectsValue()) && !inValidMiniselectionProductName.getMinSelects().equalsIgnoreCase(BasketKeys.otherExcludedMinSelectsValue()) ? inValidMiniselectionProductName.getMinSelects() : max)
                            + BasketKeys.descriptionSeparator() + inValidMiniselectionProductName.getDescription();
                    min = AppUtil.makeCamelCase(min);
                    String okText = BasketKeys.minSelectionButtonText();
                    showSingleButtonAlertDialog(null, "", BasketKeys.minSelectionDialogTitle(), min, okText, null);
                }
            } else {

                // This branch runs when checkboxValidate reports a problem; the error names the
                // topping taken from ToppingsUnSelectedItemManager.
                String name = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                String error = getResources().getString(R.string.unselected_toppings_err) + StringKeys.toppingNameSeparator() + name;

                String oops = getResources().getString(R.string.unselected_toppings_oops);
                String okBtn = getResources().getString(R.string.unselected_toppings_btn_value);

                showSingleButtonAlertDialog(null, "", oops, error, okBtn, null);

            }
        } else if (view.getId() == R.id.byNowButton) {
            // Buy now needs a network connection. It runs the same min and max checks, then
            // validates the full product tree and submits the checked ids from preOptionGroupList,
            // not only this screen's groups.
            if (Utils.isNetworkAvailable(this)) {
                final OptionGroup inValidMiniselectionProductName = inValidMiniSelectionProductName(false);
                final OptionGroup invalidMaxSelectionProductName = invalidMaxSelectionProductName();
                String min;
                String max;
                if (inValidMiniselectionProductName == null) {
                    if (invalidMaxSelectionProductName == null) {
                        boolean validOptions = isValidForMandatoryFields(false);
                        Log.d(StringKeys.logTag(), BasketKeys.mandatoryFieldsLogPrefix() + validOptions);
                        if (validOptions) {
                            final String selectedOptionIds = getSelectedOptionIds(preOptionGroupList);
                            final String productId = getProductId();
                            Log.d(StringKeys.logTag(), MessageStrings.selectedOptionIdsLogPrefix() + selectedOptionIds);
                            addProductToBasket(productId, selectedOptionIds);
                        }
                    } else {
                        Log.d(StringKeys.logTag(), MessageStrings.maxSelectionLogPrefix() + invalidMaxSelectionProductName.getMinSelects() + MessageStrings.logSeparator() + invalidMaxSelectionProductName.getMaxSelects());
                        max = MessageStrings.defaultMinSelects();
                        min = AppStringKeys.maxSelectionMessagePrefix() + (!TextUtils.isEmpty(invalidMaxSelectionProductName.getMinSelects()) ? invalidMaxSelectionProductName.getMinSelects() : max)
                                + MessageStrings.rangeSeparator() + invalidMaxSelectionProductName.getMaxSelects()
                                + BasketKeys.descriptionSeparator() + invalidMaxSelectionProductName.getDescription();
                        Utils.showValidSelectionDialog(this, min);
                    }
                } else {
                    Log.d(StringKeys.logTag(), MessageStrings.minSelectionLogPrefix() + inValidMiniselectionProductName.getMinSelects() + MessageStrings.logSeparator() + inValidMiniselectionProductName.getMaxSelects());
                    max = MessageStrings.defaultMinSelects();
                    // Unlike the add-item path, only one excluded minimum value falls back to the
                    // default here, the text is not camel-cased, and the message goes to
                    // Utils.showValidSelectionDialog.
                    min = StringTable.minSelectionMessagePrefix() + (!TextUtils.isEmpty(inValidMiniselectionProductName.getMinSelects()) && !inValidMiniselectionProductName.getMinSelects().equalsIgnoreCase(BasketKeys.excludedMinSelectsValue()) ? inValidMiniselectionProductName.getMinSelects() : max)
                            + BasketKeys.descriptionSeparator() + inValidMiniselectionProductName.getDescription();
                    Utils.showValidSelectionDialog(this, min);
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }
        } else if (view.getId() == R.id.slideMenuspoonImageView) {
            // The spoon asks for confirmation. Confirming opens the menu screen with CLEAR_TOP and
            // SINGLE_TOP, which brings an existing menu activity forward and closes the activities
            // above it in the task. Cancelling does nothing.
            String Message = getResources().getString(R.string.navigationalert);
            String Title = getResources().getString(R.string.confirmation);
            SingleButtoDialogListener singleButtoDialogListener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object data, String tag) {
                    Intent intent = new Intent(SubCategoryActivity.this, MenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Restaurant restaurant = getRestaurantObject();
                    if (restaurant != null) {
                        intent.putExtra("storeId", restaurant.getId());
                    }
                    intent.putExtra("store", store);
                    startActivity(intent);
                }

                @Override
                public void onCancellCliced(Object data, String tag) {

                }
            };
            showDoubleButtonAlertDialog(null, "", Title, Message, AppStringKeys.confirmButtonText(), StringTable.cancelButtonText(), singleButtoDialogListener);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is compared; the result code is not read. A non-null intent comes
        // from finishWithData, and a null one from finishWithNullData.
        if (requestCode == OPTIONS_GROUPS_RESULT) {
            if (data != null) {
                int groupPos = data.getIntExtra(OPTIONS_GROUPS_POSITION_ARG, 0);
                int childPos = data.getIntExtra(OPTIONS_GROUPS_CHILD_POSITION_ARG, 0);
                // A nested screen that reports a selection updates the matching checkbox row.
                // groupPos must be a valid index into optionList, or the auto-continue lookup
                // throws.
                if (data.getBooleanExtra(ANY_ITEM_SELECTED_ARG, false)) {
                    subCategoryExpandableListAdapter.updateChildCheckBoxView(groupPos, childPos, false);
                    // Groups flagged for auto-continue proceed as if the add button was pressed
                    if (optionList != null && autoContinueDatas != null){
                        if (autoContinueDatas.contains(optionList.get(groupPos).getId())){
                            // Runs the full add-item click path, including validation, so a valid
                            // auto-continue selection can finish this screen at once.
                            addItemButton.callOnClick();
                        }

                    }
                }
            } else {
                // The nested screen was left without a selection, so the choice that opened it is
                // undone. Positions come from preferences, and nothing changes when the adapter
                // has no state array for the group.
                int groupPos = myPref.getIntValue("groupPosition");
                int childPos = myPref.getIntValue("childPosition");
                HashMap<Integer, boolean[]> checkStateList = subCategoryExpandableListAdapter.getChildCheckStates();
                if (checkStateList.containsKey(groupPos)) {
                    boolean[] oldStateList = checkStateList.get(groupPos);
                    OptionGroup optionGroup = optionList.get(groupPos);
                    String maxSelectValue = optionGroup.getMaxSelects();
                    // A mandatory group, or a group whose maxSelects parses to exactly 1, is
                    // treated as single-choice: every flag is cleared and the whole group is
                    // reset. Example: maxSelects "1", child 2 clears all flags. With maxSelects
                    // "3" on an optional group, only flag 2 and option 2 are reset.
                    if (optionGroup.isMandatory() || (!TextUtils.isEmpty(maxSelectValue) && !maxSelectValue.equalsIgnoreCase("null") && Utils.parseInt(maxSelectValue) == 1)) {
                        if (oldStateList != null) {
                            for (int i = 0; i < oldStateList.length; i++) {
                                oldStateList[i] = false;
                            }
                        }
                        // The same array is put back and the map handed to the adapter again, so
                        // the adapter works from the changed flags.
                        checkStateList.put(groupPos, oldStateList);
                        subCategoryExpandableListAdapter.setChildCheckStates(checkStateList);
                        resetArrayList(optionList, groupPos, childPos, false);
                        subCategoryExpandableListAdapter.setInitialLoad(false);
                        buttonVisibilitySetting(buttonVisibilityFunction());

                    } else {
                        if (oldStateList != null) {
                            oldStateList[childPos] = false;
                            checkStateList.put(groupPos, oldStateList);
                            subCategoryExpandableListAdapter.setChildCheckStates(checkStateList);
                            resetArrayList(optionList, groupPos, childPos, true);
                            buttonVisibilitySetting(buttonVisibilityFunction());
                        }
                    }
                }
                // Runs after either reset, or when no state exists for the group, so the list
                // redraws from the current flags.
                subCategoryExpandableListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only on the group at groupPos; an index outside the list changes nothing. The flag
     * chooses between resetting one child option and resetting every option in the group.
     */
    private void resetArrayList(List<OptionGroup> optionGroupList, int groupPos, int childPos, boolean isOnlyChildPosition) {

        if (optionGroupList != null) {
            if (isOnlyChildPosition) {
                for (int i = 0; i < optionGroupList.size(); i++) {
                    if (i == groupPos) {
                        OptionGroup optionGroup = optionGroupList.get(i);
                        List<Option> options = optionGroup.getOptions();
                        resetChildList(options, childPos);
                    }
                }
            } else {
                for (int i = 0; i < optionGroupList.size(); i++) {
                    if (i == groupPos) {
                        OptionGroup optionGroup = optionGroupList.get(i);
                        getSelectionOptionItems(optionGroup);
                    }

                }
            }

        }
    }

    /**
     * Resets only the option at childPosition; an out-of-range position is silently ignored.
     */
    private void resetChildList(List<Option> optionItems, int childPosition) {
        if (optionItems != null) {
            for (int i = 0; i < optionItems.size(); i++) {
                if (i == childPosition) {
                    Option option = optionItems.get(i);
                    resetChild(option);
                }
            }
        }
    }

    /**
     * Clears the option's checked and default flags, then fully clears each of its modifier
     * groups. Both flags must be cleared, or a default option would come back selected.
     */
    private void resetChild(Option option) {
        if (option != null) {
            option.setChecked("");
            option.setDefault(false);
            List<OptionGroup> optionGroups = option.getModifiers();
            if (optionGroups != null) {
                for (int i = 0; i < optionGroups.size(); i++) {
                    if (optionGroups.get(i) != null) {
                        getSelectionOptionItems(optionGroups.get(i));
                    }

                }
            }
        }
    }

    /**
     * Recursively clears the checked and default flags of every option in the group and in all
     * nested modifier groups; null groups, lists and options end that branch.
     */
    private void getSelectionOptionItems(OptionGroup optionGroup) {

        if (optionGroup != null) {
            if (optionGroup.getOptions() != null) {
                List<Option> options = optionGroup.getOptions();
                for (Option option : options) {
                    if (option != null) {
                        option.setChecked("");
                        option.setDefault(false);
                        List<OptionGroup> optionGroups = option.getModifiers();
                        if (optionGroups != null) {
                            for (int i = 0; i < optionGroups.size(); i++) {
                                getSelectionOptionItems(optionGroups.get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Asks the adapter for its updated option group list each time the screen resumes,
        // including after a nested screen returns.
        super.onResume();
        if (subCategoryExpandableListAdapter != null) {
            subCategoryExpandableListAdapter.getUpdatedOptionGroupList();
        }
    }

    @Override
    public void onBackPressed() {

        // When the edit-flow manager asks for it, leaving needs confirmation. Confirming undoes
        // the selection through finishWithNullData, and the dialog then turns the flag off;
        // cancelling stays on the screen.
        if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
            String errorMgs = getResources().getString(R.string.clearalert);
            showItemClearAlertDialog(null, "", getResources().getString(R.string.confirmation), errorMgs, getResources().getString(R.string.clear_positive), getResources().getString(R.string.clear_nagative), new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object data, String tag) {
                    finishWithNullData();
                }

                @Override
                public void onCancellCliced(Object data, String tag) {

                }
            });

        } else {
            finishWithNullData();
        }

    }


    public List<OptionGroup> getPreOptionGroupList() {
        return preOptionGroupList;
    }

    /**
     * These getters read preferences on every call, so they return whatever another screen last
     * stored. Nothing here writes those values.
     */
    public String getQuantity() {
        return myPref.getStringValue(StringTable.quantityKey());
    }

    public String getSpecialInstruction() {
        return myPref.getStringValue(StringKeys.specialInstructionKey());
    }


    public String getRecipient() {
        return myPref.getStringValue(RECIPIENT);
    }

    public String getSelectedItem() {
        return myPref.getStringValue(AppStringKeys.selectedItemKey());
    }

    public boolean isBasketIdAvailable() {
        // TextUtils.isEmpty treats null as empty, so a missing basket id also counts as
        // unavailable.
        return !(TextUtils.isEmpty(getBasketId()));
    }

    public String getBasketId() {
        return myPref.getStringValue(StringTable.basketIdKey());
    }

    public String getProductId() {
        return myPref.getStringValue(PRODUCT_ID);
    }

    public String getLastStoreID() {
        return myPref.getStringValue(STORE_ID);
    }

    @Override
    public <T> void onResponse(T response, String tag) {
        dismissProgressDialog();
        if (tag.equals(StringKeys.addProductResponseTag())) {
            showBasketScreen();
        }
    }

    @Override
    public void onError(Object data, String tag) {
        dismissProgressDialog();
        if (tag.equals(MessageStrings.addProductErrorTag())) {
            Utils.showServiceErrorMessage(this, data);
        }
    }

    public Store getStore() {
        return store;
    }

    @Override
    public void onScreenNavigate(int groupNumberInstance, int itemNumberInstance, boolean isFromEditDialog, boolean isCheckedItem, String itemName) {

        Intent intent = new Intent(this, SubCategoryActivity.class);
        startActivityForResult(intent, SubCategoryActivity.OPTIONS_GROUPS_RESULT);

    }

    @Override
    public void onButtonEnableChanged(boolean b) {
        addItemButton.setEnabled(b);
    }

    /**
     * Checks every group against its minimum, maximum and mandatory flag, and stops at the first
     * group the adapter rejects. A missing or non-numeric limit becomes 0; for example, minSelects
     * "2" and maxSelects "abc" give 2 and 0. The selected count comes from the adapter's state
     * array at the same index, or 0 when none exists. A null or empty list returns true.
     */
    public boolean buttonVisibilityFunction() {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                OptionGroup optionGroup = optionList.get(i);
                if (optionGroup != null) {

                    int minSelectValueInt = 0;
                    String minSelectValue = optionGroup.getMinSelects();
                    if (optionGroup.getMinSelects() != null && !TextUtils.isEmpty(optionGroup.getMinSelects())) {
                        minSelectValue = optionGroup.getMinSelects();
                        if (!TextUtils.isEmpty(minSelectValue)) {
                            try {
                                minSelectValueInt = Integer.parseInt(minSelectValue);
                            } catch (Exception e) {
                                minSelectValueInt = 0;
                            }
                        }
                    }

                    int maxSelectInt = 0;
                    String maxSelectValue = optionGroup.getMaxSelects();
                    if (optionGroup.getMaxSelects() != null && !TextUtils.isEmpty(optionGroup.getMaxSelects())) {
                        maxSelectValue = optionGroup.getMaxSelects();
                        if (!TextUtils.isEmpty(maxSelectValue)) {
                            try {
                                maxSelectInt = Integer.parseInt(maxSelectValue);
                            } catch (Exception e) {
                                maxSelectInt = 0;
                            }
                        }
                    }
                    boolean mandatory = optionGroup.isMandatory();
                    int selectedItem = 0;
                    boolean[] checkedArray = subCategoryExpandableListAdapter.getChildCheckStates().get(i);
                    if (checkedArray != null && checkedArray.length != 0) {
                        selectedItem = subCategoryExpandableListAdapter.selectedCount(checkedArray);
                    }
                    boolean isValid = subCategoryExpandableListAdapter.checkModifierSelectedOptions(minSelectValueInt, maxSelectInt, mandatory, selectedItem);
                    if (!isValid) {
                        return isValid;
                    }


                }
            }
        }


        return true;
    }

    @Override
    public void onActionClicked(boolean isCheckedItem, String itemName, Object itemId) {
        // The result is not used; no action is taken here
        itemName.equalsIgnoreCase("unSelectedToppingGroupName");
    }

    /**
     * Re-parses the cached restaurant JSON on every call and returns null when nothing is cached
     * or parsing fails. If the JSON holds a non-empty restaurants array, its first entry is used;
     * otherwise the whole object is read as one restaurant.
     */
    public Restaurant getRestaurantObject() {
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String menuJSON = Utils.getRestaurantObject();
        try {
            JSONObject resultJSON = new JSONObject(menuJSON);
            JSONArray restaurants = resultJSON.optJSONArray(AppStringKeys.restaurantsArrayKey());
            Restaurant restaurantObject = null;
            if (restaurants != null && restaurants.length() > 0) {
                JSONObject restaurant = restaurants.optJSONObject(0);
                restaurantObject = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurant);
            } else {
                restaurantObject = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), resultJSON);
            }
            return restaurantObject;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The "message" parameter fills the title view and hides it when equal to the hidden-title
     * value; errorMsg fills the body. The listener may be null, and every caller in this class
     * passes null. The dialog cannot be cancelled, so only its button closes it.
     */
    public void showSingleButtonAlertDialog(Object data, String tag, String message, String errorMsg, String btnName, SingleButtoDialogListener singleButtoDialogListener) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.custom_single_alertpop, null,
                false);
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        TextView oopsText = promptView.findViewById(R.id.oops_text);
        oopsText.setText(message);
        if (message.equals(MessageStrings.hiddenTitleValue())) {

            oopsText.setVisibility(View.GONE);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);
        TextView explanation_text = promptView.findViewById(R.id.explanation_text);
        explanation_text.setText(errorMsg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView cancel_btn = promptView.findViewById(R.id.confirm_btn);
        cancel_btn.setText(btnName);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (singleButtoDialogListener != null) {
                    singleButtoDialogListener.onConfirmCliced(data, tag);
                }
            }
        });
        builder.setView(promptView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // Sets the window's transparency to 0.9 through its current attributes before showing.
            lp.alpha = 0.9f;
        }
        alertDialog.show();
    }

    /**
     * The parameter named errorMsg fills the title and message fills the body. The listener is
     * called without a null check, so callers must pass one. The dialog is dismissed before the
     * listener runs, and it is shown only when it has a window.
     */
    public void showDoubleButtonAlertDialog(Object data, String tag, String errorMsg, String message, String confirmButtonText, String cancelButtonText, SingleButtoDialogListener singleButtoDialogListener) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null,
                false);
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(promptView);
        final TextView confirmBtn = promptView.findViewById(R.id.confirm_btn);
        confirmBtn.setText(confirmButtonText);
        final TextView oopsText = promptView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);
        oopsText.setText(errorMsg);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onConfirmCliced(data, tag);
            }
        });

        TextView explanation_text = promptView.findViewById(R.id.explanation_text);
        explanation_text.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView cancel_btn = promptView.findViewById(R.id.cancel_btn);
        cancel_btn.setText(cancelButtonText);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(data, tag);
            }
        });
        deleteConfirmationDialog = builder.create();
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            lp.alpha = 0.9f;
            deleteConfirmationDialog.show();
        }
    }


    /**
     * Here message fills the title and errorMsg fills the body, the reverse of the double-button
     * helper. Confirming runs the listener, then dismisses the dialog and clears the edit-flow
     * flag, so the next back press leaves without asking. The listener is required.
     */
    public void showItemClearAlertDialog(Object data, String tag, String message, String errorMsg, String confirmButtonText, String cancelButtonText, SingleButtoDialogListener singleButtoDialogListener) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null,
                false);
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(promptView);
        final TextView confirm_btn = promptView.findViewById(R.id.confirm_btn);
        confirm_btn.setText(confirmButtonText);
        TextView oops_text = promptView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(message);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onConfirmCliced(data, tag);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);
            }
        });

        TextView explanation_text = promptView.findViewById(R.id.explanation_text);
        explanation_text.setText(errorMsg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView cancel_btn = promptView.findViewById(R.id.cancel_btn);
        cancel_btn.setText(cancelButtonText);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onCancellCliced(data, tag);
                deleteConfirmationDialog_new.dismiss();
            }
        });

        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        lp.alpha = 0.9f;
        deleteConfirmationDialog_new.show();
    }

    @Override
    public void onCustomLoad(boolean isLoadStart) {
        if (isLoadStart) {
            createProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent intent) {
        if (intent != null) {
            startActivityForResult(intent, SubCategoryActivity.OPTIONS_GROUPS_RESULT);
        }
    }
}
