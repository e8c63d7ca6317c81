package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ToastMenuModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import constants.StringTable;
import java.util.ArrayList;
import java.util.List;

import keys.KeyStringTable;

import logging.LogStringTable;

import basket.BasketKeys;

/**
 * Screen for choosing modifiers, quantity, recipient name and special instructions for one menu
 * item, either new or being edited.
 */
public class ToastMenuModifierActivity extends FragmentActivity
        implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    TextView headerTitleTextView;
    TextView specialInstructionTitleTextView;
    TextView quantityValueTextView1;
    TextView priceAndCaloriesTextView;
    /**
     * Static, so these views are shared by every instance of this class and stay referenced after
     * the activity is destroyed.
     */
    public static TextView slideMenuTitleTextView;
    public static TextView itemPriceTextView;
    Button addItemButtonTextView;
    EditText recipientNameEditText;
    EditText specialInstructionEditText;
    public static TextView itemHintTextView;
    ImageView menuImageView;
    private GroupItems oldGroupItemsQuantity;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    ToastMenuModifierAdapter homeModifierAdapter1;
    RecyclerView itemQuantityRecyclerView1;
    RecyclerView itemQuantityRecyclerView2;
    long specialInsMaxLenght;
    double itemPricee;
    boolean isItemNameEnabled;
    boolean isSpecialInsEnabled;
    boolean isCaloriesEnabled;
    GroupItems groupItems;
    int width, height;
    LinearLayout main;
    LinearLayout menuImageBackgroundLinearLayout;
    public static String frontEndDescription = "";
    ImageView slideMenuImageView;
    TextView sizeheadertype;
    ImageView slideMenuspoonImageView;
    TextView disclaimerHeaderText1, disclaimerDescText1, disclaimerDescText2;
    private String menuName, itemPrice, menuDescription, backgroundImageURl, itemCalories, nameHint;
    String maximumPrice = "";
    public static TextView descriptionTextView;
    private boolean isScreenMinimized = false;
    private boolean isEditItemForOLO = false;
    private ArrayList<OptionGroup> optionList, optionList1;
    private List<OptionGroup> updatedOptionList;
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();
    private Store store;


    /**
     * Zeroes every selected quantity so the screen starts with nothing chosen. A top-level group's
     * current quantity is reset only when one of its sub-items was above zero. Nested item groups
     * are always reset. Quantities are strings parsed as floats and rounded, so "0.4" counts as
     * zero and is left alone, while "0.5" rounds to 1 and is reset. A null or non-numeric quantity
     * throws.
     */
    private void setDefaultValueForQuantity() {
        for (int i = 0; i < groupItems.getSelectionGroups().size(); i++) {
            for (int j = 0; j < groupItems.getSelectionGroups().get(i).getSubItems().size(); j++) {
                if (Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(i).getSubItems().get(j).getQuantity())) > 0) {
                    groupItems.getSelectionGroups().get(i).getSubItems().get(j).setQuantity("0");
                    groupItems.getSelectionGroups().get(i).setCurrentQuantity(0);
                }
            }
        }


        for (int j = 0; j < groupItems.getItems().size(); j++) {
            for (int k = 0; k < groupItems.getItems().get(j).getSelectionGroups().size(); k++) {
                groupItems.getItems().get(j).getSelectionGroups().get(k).setCurrentQuantity(0);
                for (int d = 0; d < groupItems.getItems().get(j).getSelectionGroups().get(k).getSubItems().size(); d++) {
                    groupItems.getItems().get(j).getSelectionGroups().get(k).getSubItems().get(d).setQuantity("0");
                }
            }
        }
    }


    /**
     * Fills the item header, price, description and modifier views from the intent extras.
     */
    private void functionality() {
        // An empty option list has nothing to choose, so the add button is enabled right away.
        if (optionList != null && optionList.isEmpty()) {
            enableAddtoOrderButton();
        }

        if (getIntent() != null) {
            menuName = getIntent().getStringExtra(StringTable.menuNameKey());
            maximumPrice = getIntent().getStringExtra(LogStringTable.maximumPriceKey());
            itemPrice = getIntent().getStringExtra(KeyStringTable.itemPriceKey());

            // itemPricee keeps its previous value, 0 by default, when the extra is missing. A
            // non-numeric price throws.
            if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                itemPricee = Double.parseDouble(itemPrice);
            }

            frontEndDescription = getIntent().getStringExtra(StringTable.frontEndDescriptionKey());

            if (!TextUtils.isEmpty(menuName)) {
                // The name is stripped before the length check, so the 25-character limit applies
                // to the stripped name.
                if (menuName.contains(KeyStringTable.menuNameStripText())) {
                    menuName = menuName.replace(KeyStringTable.menuNameStripText(), "");
                }
                //condition to change font size if item name lengh more than 25
                if (menuName.length() > 25) {
                    // Long names wrap to two lines at 20sp instead of being cut off.
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + AppStringKeys.menuImageAdaSuffix(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                myPref.setStringValue(KeyStringTable.menuNamePrefKey(), "" + menuName);
            }

            groupItems = (GroupItems) getIntent().getSerializableExtra(KeyStringTable.groupItemsKey());
            oldGroupItemsQuantity = (GroupItems) getIntent().getSerializableExtra(KeyStringTable.groupItemsKey());
            // When editing, description, price and calories from the intent are not read here. The
            // price parsed above still applies.
            if (!isEditItemForOLO) {
                menuDescription = getIntent().getStringExtra(LogStringTable.menuDescriptionKey());
                if (menuDescription != null && !TextUtils.isEmpty(menuDescription)) {
                    menuDescription = Utils.convertUTF8ToString(menuDescription);
                }
                itemPrice = getIntent().getStringExtra(KeyStringTable.itemPriceKey());
                if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                    itemPricee = Double.parseDouble(itemPrice);
                }
                itemCalories = getIntent().getStringExtra(BasketKeys.itemCaloriesKey());
            }

            String price = "";
            // The line is shown when there is a positive price, or when calories are enabled and
            // present and not the placeholder. Price 4.5 with calories shows the prefix, the price
            // formatted by Utils.convertToTwoDecimal, the separator and the calories. A price of 0
            // shows the calories alone.
            if (itemPricee > 0 || (isCaloriesEnabled && itemCalories != null && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(KeyStringTable.placeholderValue()))) {
                priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                if ((isCaloriesEnabled) && (itemCalories != null && !TextUtils.isEmpty(itemCalories)) && !itemCalories.equals(KeyStringTable.placeholderValue())) {
                    String pricePart = itemPricee > 0 ? BasketKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) + BasketKeys.priceCaloriesSeparator() : "";
                    // Calories that contain the placeholder anywhere are dropped here, even though
                    // the equality check above passed.
                    String caloriesPart = itemCalories.contains(KeyStringTable.placeholderValue()) ? "" : itemCalories;
                    price = pricePart + caloriesPart;
                    priceAndCaloriesTextView.setText(price);
                } else {
                    price = itemPricee > 0 ? BasketKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) : "";
                    priceAndCaloriesTextView.setText(price);
                }
            } else {
                priceAndCaloriesTextView.setVisibility(View.GONE);
            }

            // The description is only ever made visible here. When it is empty, the view keeps
            // whatever visibility it already had.
            if (!TextUtils.isEmpty(menuDescription)) {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(menuDescription);
            }

            backgroundImageURl = getIntent().getStringExtra(AppStringKeys.backgroundImageUrlKey());
            updateBackgroundImage(backgroundImageURl);

            // In edit mode each option group gets a heading, a selection-rule label and a
            // two-column grid, all built here and appended to main in group order.
            if (isEditItemForOLO) {
                ArrayList<Option> options = new ArrayList<>();
                if (optionList != null && optionList.size() > 0) {
                    for (int i = 0; i < optionList.size(); i++) {
                        // options is never cleared, so the adapter for group i receives the
                        // options of groups 0 through i.
                        options.addAll(optionList.get(i).getOptions());
                        int minSelcet = 0, maxSelect = 0;
                        // Empty or placeholder limits count as 0, meaning no limit shown. A
                        // non-numeric value throws.
                        if (!TextUtils.isEmpty(optionList.get(i).getMinSelects()) && !optionList.get(i).getMinSelects().equalsIgnoreCase(KeyStringTable.placeholderValue())) {
                            minSelcet = Integer.valueOf(optionList.get(i).getMinSelects());
                        }
                        if (!TextUtils.isEmpty(optionList.get(i).getMaxSelects()) && !optionList.get(i).getMaxSelects().equalsIgnoreCase(KeyStringTable.placeholderValue())) {
                            maxSelect = Integer.valueOf(optionList.get(i).getMaxSelects());
                        }
                        // Margins scale with the screen. A width of 1080 gives 39 px side margins,
                        // and a height of 1920 gives 23 px top and bottom margins.
                        int marginLeftRight = (int) (width * 0.037);
                        int marginTopBottom = (int) (height * 0.012);
                        RecyclerView itemRecyclerView = new RecyclerView(this);
                        LinearLayout linearLayout1 = new LinearLayout(this);
                        TextView itemNameTextView = new TextView(this);
                        TextView itemNameTextView1 = new TextView(this);
                        boolean isDeSelectMandetoryModifier = getIntent().getBooleanExtra(BasketKeys.deselectMandatoryModifierKey(), false);
                        Log.d(AppStringKeys.logTag(), LogStringTable.deselectFlagLogPrefix() + isDeSelectMandetoryModifier);

                        ArrayList<OptionGroup> updatedOptionGroup = null;

                        // With more than one group, groups whose description contains the excluded
                        // marker are dropped. If every group is dropped, the method returns here
                        // and skips the name, special-instruction and disclaimer setup below.
                        if (!isDeSelectMandetoryModifier) {
                            if (optionList.size() > 1) {
                                updatedOptionGroup = new ArrayList<>();
                                OptionGroup mcDefaultAttributesOptionGroups = null;
                                for (int j = 0; j < optionList.size(); j++) {
                                    if (!optionList.get(j).getDescription().contains(StringTable.excludedGroupMarker())) {
                                        mcDefaultAttributesOptionGroups = optionList.get(j);
                                        updatedOptionGroup.add(mcDefaultAttributesOptionGroups);
                                    }
                                }

                                if (mcDefaultAttributesOptionGroups == null) {
                                    Log.e(AppStringKeys.logTag(), StringTable.noOptionGroupMessage());
                                    return;
                                }
                            }
                        } else {
                            // The cached groups are looked up by the id passed in the intent, with
                            // -1 when it is absent. They replace optionList, so the loop bound and
                            // the optionList.get(i) calls that follow read the replaced list.
                            int subItemCacheId = getIntent().getIntExtra(BasketKeys.largeDataIdKey(), -1);
                            optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(subItemCacheId);
                            optionList = optionGroupsEdit;
                            if (optionList.size() > 1) {
                                updatedOptionGroup = new ArrayList<>();
                                for (int j = 0; j < optionList.size(); j++) {
                                    if (!optionList.get(j).getDescription().contains(StringTable.excludedGroupMarker())) {
                                        updatedOptionGroup.add(optionList.get(j));
                                    }
                                }
                            }
                        }

                        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, itemNameTextView1, itemNameTextView);
                        // With no filtering done, all groups are passed to the adapter.
                        if (updatedOptionGroup == null) {
                            updatedOptionGroup = optionList;
                        }

                        homeModifierAdapter1 = new ToastMenuModifierAdapter(this,
                                options,
                                updatedOptionGroup,
                                this, isCaloriesEnabled,
                                isItemNameEnabled,
                                isSpecialInsEnabled,
                                width,
                                height,
                                LogStringTable.modifierAdapterTag(),
                                new VisibilityChangeListener() {

                                    @Override
                                    public void onButtonChangeListener(boolean isButtonVisible) {

                                    }
                                }, isEditItemForOLO, itemRecyclerView, i, -1, -1, this);

                        // The heading text comes from optionList at index i, not from the filtered
                        // list.
                        itemNameTextView.setText(Utils.deAccent(optionList.get(i).getDescription()));
                        itemNameTextView.setTextColor(getResources().getColor(R.color.black));
                        String selectDescription = AppStringKeys.optionalSelectionPrefix();
                        String exactlyDescription = LogStringTable.exactSelectionPrefix();
                        String upToDescription = AppStringKeys.maxSelectionPrefix();
                        // Label rules: min equal to max gives "exactly min". Differing min and max
                        // give "up to max", with the optional prefix for non-mandatory groups.
                        // Only min gives "exactly min", and only max gives "up to max". Neither
                        // gives the plain mandatory or optional label. For example, min 1, max 3
                        // and mandatory shows the up-to prefix followed by 3.
                        if (minSelcet > 0 && maxSelect > 0) {
                            if (minSelcet == maxSelect) {
                                itemNameTextView1.setText(exactlyDescription + minSelcet);
                            } else {
                                if (optionList.get(i).isMandatory()) {
                                    itemNameTextView1.setText(upToDescription + maxSelect);
                                } else {
                                    itemNameTextView1.setText(selectDescription + upToDescription + maxSelect);
                                }
                            }
                        } else if (minSelcet > 0) {
                            itemNameTextView1.setText(exactlyDescription + minSelcet);
                        } else if (maxSelect > 0) {
                            if (optionList.get(i).isMandatory()) {
                                itemNameTextView1.setText(upToDescription + maxSelect);
                            } else {
                                itemNameTextView1.setText(selectDescription + upToDescription + maxSelect);
                            }
                        } else {
                            if (optionList.get(i).isMandatory()) {
                                itemNameTextView1.setText(AppStringKeys.mandatorySelectionLabel());
                            } else {
                                itemNameTextView1.setText(AppStringKeys.optionalSelectionLabel());
                            }
                        }
                        itemRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                        itemRecyclerView.setAdapter(homeModifierAdapter1);
                        // Modifier choices are laid out two per row.
                        itemRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                        itemRecyclerView.setVisibility(View.VISIBLE);
                        // The views must be added before the margin casts below, because addView
                        // assigns their layout params. Before that, getLayoutParams returns null.
                        main.addView(itemNameTextView);
                        main.addView(itemNameTextView1);
                        main.addView(itemRecyclerView);

                        itemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        itemNameTextView.setTypeface(itemNameTextView.getTypeface(), Typeface.BOLD);
                        itemNameTextView.setTextColor(getResources().getColor(R.color.black));
                        // The later call wins, so headings render at 18sp.
                        itemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        // Assuming a LinearLayout parent:
                        ((ViewGroup.MarginLayoutParams) itemNameTextView.getLayoutParams()).setMargins(
                                marginLeftRight, marginTopBottom, marginLeftRight, 0);

                        ((ViewGroup.MarginLayoutParams) itemNameTextView1.getLayoutParams()).setMargins(
                                marginLeftRight, 0, marginLeftRight, marginTopBottom);

                        // The fixed quantity grids are hidden because edit mode draws its own
                        // grids.
                        itemQuantityRecyclerView1.setVisibility(View.GONE);
                        itemQuantityRecyclerView2.setVisibility(View.GONE);
                    }
                }
                // optionGroupsEdit is filled in this method only by the deselect branch above.
                // Otherwise it keeps the value it had before this call.
                updatedOptionList.clear();
                updatedOptionList.addAll(optionGroupsEdit);
                checkAutoContinueDatas(optionGroupsEdit);
                disclaimerLayout(optionGroupsEdit);
                checkIfModifiersAvailable(optionGroupsEdit);
                if (optionList != null && !optionList.isEmpty()) {
                    homeModifierAdapter1.notifyDataSetChanged();
                    // Inside this branch isEditItemForOLO is true, so the argument is always true.
                    // homeModifierAdapter1 is the adapter of the last group built.
                    buttonVisibilitySetting(homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
                }
            } else { // Getting data from modifier manager
                // Outside edit mode, modifiers come from the modifier manager, and a stored
                // preference flag is passed along.
                loadModifierFromManager(myPref.getBooleanValue(StringTable.modifierManagerPrefKey()));
            }

        }
        if (isItemNameEnabled) {
            headerTitleTextView.setVisibility(View.VISIBLE);
            recipientNameEditText.setVisibility(View.VISIBLE);
            recipientNameEditText.setHint(nameHint);
        }

        if (isSpecialInsEnabled) {
            specialInstructionTitleTextView.setVisibility(View.VISIBLE);
            specialInstructionEditText.setVisibility(View.VISIBLE);
            // A maximum length of 0 means none was configured, and 255 is used.
            if (specialInsMaxLenght == 0) {
                specialInsMaxLenght = 255;
            }
            Utils.updateEditTextLenght(specialInstructionEditText, (int) specialInsMaxLenght);
        }
    }

    public void updateBackgroundImage(String backgroundImageURl) {
        // The old background is cleared first so it does not remain when the new URL is empty.
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(backgroundImageURl)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(ToastMenuModifierActivity.this,
                    backgroundImageURl,
                    menuImageView,
                    R.drawable.add_item_image);
        }
    }

    /**
     * Applies the app fonts to the item views.
     */

    private void changeFontType() {
        // Widens the title text horizontally by 1.2 when the letter-spacing flag is set.
        if (this.getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }


        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, addItemButtonTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView, disclaimerDescText1, disclaimerDescText2, disclaimerHeaderText1, sizeheadertype);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, recipientNameEditText, specialInstructionEditText, itemHintTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, priceAndCaloriesTextView);
    }

    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the basket cost, opens the menu with the review-basket button enabled, and finishes
     * this screen so Back does not return to it.
     */
    private void showMenuScreen(String orderPrice) {
        myPref.setStringValue("basketCost", orderPrice);
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("storeId", getLastStoreID());
        intent.putExtra("IsEnableReviewBasketButton", true);
        intent.putExtra("store", store);
        intent.putExtra("Price", orderPrice);
        intent.putExtra("order_or_store_id", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Runs from both onStop and onDestroy. The null check makes the second call do nothing.
     */
    private void clearView() {
        if (menuImageView != null) {
            menuImageView.setBackground(null);
            menuImageView = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isScreenMinimized = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isScreenMinimized is true from onPause until the next onResume.
        isScreenMinimized = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearView();
        // The shared modifier status is reset whenever this screen stops.
        ModifierStatusManager.clearInstance();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
    }
}
