package com.jalvivio.client.android.app.orderahead.activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersSelectionListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import itemkeys.ItemStringKeys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import menukeys.MenuStringKeys;

import modifierkeys.ModifierStringKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import basketkeys.BasketKeys;

/**
 * Modifier screen for a single menu item. It fills itself from intent extras and from the edit
 * data saved in preferences, then branches on the active API provider. The static fields below are
 * shared by every instance, so the last screen to run decides their values.
 */
public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {
    public static int modifiersSelectionPosition;
    public static TextView itemHintTextView, descriptionTextView, slideMenuTitleTextView;
    public static String frontEndDescription = "";
    String baseImageUrl = "";
    boolean isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled;
    int width, height;
    ExpandableGridView itemQuantityRecyclerView;
    RecyclerView itemQuantityRecyclerView1;
    RecyclerView itemQuantityRecyclerView2;
    private Store store;
    private boolean isEditItem;
    private int itemNumberToDelete;
    private String nameHint;
    TextView headerTitleTextView, quantityValueTextView1;
    EditText recipientNameEditText, specialInstructionEditText;
    ImageView slideMenuImageView, slideMenuspoonImageView;
    TextView specialInstructionTitleTextView;
    String specialCostOverrideLabel;
    long specialInsMaxLenght;
    private String backgroundImageURl;
    TextView priceAndCaloriesTextView;
    TextView tv_mediumPizzaDescriptionText;
    CateringModifiersSelectionListAdapter cateringModifiersSelectionListAdapter;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    GroupItems groupItems;
    private GroupItems oldGroupItems;
    private GroupItems oldGroupItemsQuantity;
    private String itemPrice;
    double itemPricee;
    LinearLayout main;
    HomeModifierAdapter homeModifierAdapter1;
    private boolean isEditItemForOLO = false;
    private ArrayList<OptionGroup> optionList;
    private ArrayList<OptionGroup> optionList1;
    private List<OptionGroup> updatedOptionList;
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();
    String appMessageDescription = "";
    PreferencesManager myPref;
    private String menuName;
    private String menuDescription;
    private String itemCalories;
    String maximumPrice = "";

    /**
     * Loads the extras and builds the modifier lists. The MM provider restores saved quantities
     * into groupItems. The Open Dining setting hands off to its own loader. Every other case
     * builds option-group grids when editing, or loads from the manager for a new item. The name
     * and special-instruction fields are configured last, in all branches.
     */
    private void functionality() {
        // Resolved once because both keys are used over and over as JSON field names while the
        // saved edit entry is read.
        String gsottlResrvIns = AppStringKeys.itemIdKey();
        String gsottlResrvModi = MenuStringKeys.modifierListKey();
        // Only a non-null empty list enables the button here. A null list leaves the button alone.
        if (optionList != null && optionList.isEmpty()) {
            enableAddtoOrderButton();
        }
        if (this.getIntent() != null) {
            menuName = this.getIntent().getStringExtra(MenuStringKeys.menuNameExtra());
            maximumPrice = this.getIntent().getStringExtra(MenuStringKeys.maximumPriceExtra());
            itemPrice = this.getIntent().getStringExtra(ItemStringKeys.itemPriceExtra());
            // Parsed only when present. Otherwise itemPricee keeps its previous value, which is 0
            // on first use.
            if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                itemPricee = Double.parseDouble(itemPrice);
            }
            frontEndDescription = getIntent().getStringExtra(BasketKeys.frontEndDescriptionExtra());
            if (!TextUtils.isEmpty(menuName)) {
                if (menuName.contains(ItemStringKeys.menuNameToken())) {
                    menuName = menuName.replace(ItemStringKeys.menuNameToken(), "");
                }
                // Names over 25 characters wrap to at most two lines at size 20 instead of being
                // cut off with an ellipsis.
                if (menuName.length() > 25) {
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                // The accessibility label is read back from the view, so it has to come after
                // setText.
                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, String.valueOf(slideMenuTitleTextView.getText()
                        .toString()), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + AppStringKeys.slideMenuAdaSuffix(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                myPref.setStringValue(ItemStringKeys.menuNamePrefKey(), "" + menuName);
            }
            groupItems = (GroupItems) getIntent().getSerializableExtra(ModifierStringKeys.groupItemsExtra());
            oldGroupItemsQuantity = (GroupItems) getIntent().getSerializableExtra(ModifierStringKeys.groupItemsExtra());
            ApiProvider.getInstance();
            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                if (groupItems != null) {
                    // Keep an untouched deep copy of the item via serialization
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ObjectOutputStream objectOutputStream = null;
                    try {
                        // A serialization round trip gives a deep copy, so the quantity writes
                        // below change groupItems but not oldGroupItems. GroupItems and everything
                        // it references must be Serializable, or an IOException leaves
                        // oldGroupItems unassigned.
                        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        objectOutputStream.writeObject(groupItems);
                        byte[] buffer = byteArrayOutputStream.toByteArray();
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
                        ObjectInputStream input = new ObjectInputStream(byteArrayInputStream);
                        oldGroupItems = (GroupItems) input.readObject();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                baseImageUrl = this.getIntent().getStringExtra(ModifierStringKeys.imageUrlExtra());
                try {
                    // Edit flow: the saved entry at index itemNumberToDelete is compared with this
                    // item by id. An index outside the saved array throws a JSONException, which
                    // the catch below absorbs, so no adapter is set.
                    if (isEditItem) {
                        JSONObject gsottlResvrByArray = new JSONObject();
                        String resrvInstructions = myPref.getStringValue(AppStringKeys.editItemsPrefKey());
                        if (resrvInstructions != null && !resrvInstructions.isEmpty()) {
                            JSONObject dataObjecrrrrrr = new JSONObject(resrvInstructions);
                            JSONArray gsottlResrvInsArray = dataObjecrrrrrr.getJSONArray(gsottlResrvModi);
                            gsottlResvrByArray = gsottlResrvInsArray.getJSONObject(itemNumberToDelete);
                            // A matching top-level id means the item itself is the one being
                            // edited. Otherwise its child items are searched for the id.
                            boolean isEqual = groupItems.getId().equalsIgnoreCase(gsottlResvrByArray.getString(gsottlResrvIns));
                            if (isEqual) {
                                quantityValueTextView1.setText(gsottlResvrByArray.getString(ItemStringKeys.quantityKey()));
                                updateModifiersDetails(groupItems);
                                if (groupItems != null && groupItems.getSelectionGroups() != null && groupItems.getSelectionGroups().size() > 0 && gsottlResvrByArray.getJSONArray(gsottlResrvModi).length() > 0) {
                                    // Every saved modifier is checked against every sub-item of
                                    // every selection group. A match copies the saved quantity
                                    // onto the sub-item.
                                    for (int i = 0; i < gsottlResvrByArray.getJSONArray(gsottlResrvModi).length(); i++) {
                                        for (int j = 0; j < groupItems.getSelectionGroups().size(); j++) {
                                            if (groupItems.getSelectionGroups().get(j).getSubItems() != null && groupItems.getSelectionGroups().get(j).getSubItems().size() > 0) {
                                                int currentQuantity = 0;
                                                for (int k = 0; k < groupItems.getSelectionGroups().get(j).getSubItems().size(); k++) {
                                                    if (groupItems.getSelectionGroups().get(j).getSubItems().get(k).getId().equalsIgnoreCase(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(gsottlResrvIns))) {
                                                        groupItems.getSelectionGroups().get(j).getSubItems().get(k).setQuantity(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(ItemStringKeys.quantityKey()));
                                                        // Quantity and extra-quantity groups add the saved
                                                        // count. Any other input type counts a match as a
                                                        // single selection.
                                                        if (groupItems.getSelectionGroups().get(j).getInputType().equalsIgnoreCase(ModifierStringKeys.quantityInputType())) {
                                                            // A quantity that is not an integer throws here and
                                                            // ends the whole restore through the outer catch.
                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(ItemStringKeys.quantityKey()));
                                                            currentQuantity = currentQuantity + tempqty;
                                                        } else if (groupItems.getSelectionGroups().get(j).getInputType().equalsIgnoreCase(ModifierStringKeys.extraQuantityInputType())) {
                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(ItemStringKeys.quantityKey()));
                                                            currentQuantity = currentQuantity + tempqty;
                                                        } else {
                                                            currentQuantity = 1;
                                                        }
                                                        groupItems.getSelectionGroups().get(j).setCurrentQuantity(currentQuantity);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The adapter is built only after the quantities are written,
                                    // so it shows the restored values.
                                    cateringModifiersExtrasAdapter = new CateringModifiersExtrasAdapter(HomeModifierActivity.this, groupItems.getSelectionGroups(), width, height, store);
                                    itemQuantityRecyclerView.setAdapter(cateringModifiersExtrasAdapter);
                                    expandAllModifierExtrasChildView();
                                }
                            } else if (groupItems.getItems() != null && groupItems.getItems().size() > 0) {
                                for (int i = 0; i < groupItems.getItems().size(); i++) {
                                    if (groupItems.getItems().get(i).getId().equalsIgnoreCase(gsottlResvrByArray.getString(gsottlResrvIns))) {
                                        quantityValueTextView1.setText(gsottlResvrByArray.getString(ItemStringKeys.quantityKey()));
                                        updateModifiersDetails(groupItems.getItems().get(i));
                                        if (groupItems.getItems().get(i).getSelectionGroups() != null && groupItems.getItems().get(i).getSelectionGroups().size() > 0 && gsottlResvrByArray.getJSONArray(gsottlResrvModi).length() > 0) {
                                            for (int j = 0; j < gsottlResvrByArray.getJSONArray(gsottlResrvModi).length(); j++) {
                                                List<SelectionGroup> selectionGroups = groupItems.getItems().get(i).getSelectionGroups();
                                                if (selectionGroups != null && selectionGroups.size() > 0) {
                                                    for (int k = 0; k < selectionGroups.size(); k++) {
                                                        if (selectionGroups.get(k).getSubItems() != null && selectionGroups.get(k).getSubItems().size() > 0) {
                                                            int currentQuantity = 0;
                                                            for (int m = 0; m < selectionGroups.get(k).getSubItems().size(); m++) {
                                                                if (selectionGroups.get(k).getSubItems().get(m).getId().equalsIgnoreCase(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(gsottlResrvIns))) {
                                                                    selectionGroups.get(k).getSubItems().get(m).setQuantity(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                    if (selectionGroups.get(k).getSubItems().get(m).getId().equalsIgnoreCase(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(gsottlResrvIns))) {
                                                                        selectionGroups.get(k).getSubItems().get(m).setQuantity(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                        if (selectionGroups.get(k).getInputType().equalsIgnoreCase(ModifierStringKeys.subItemQuantityInputType())) {
                                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                            currentQuantity = currentQuantity + tempqty;
                                                                        } else if (selectionGroups.get(k).getInputType().equalsIgnoreCase(ModifierStringKeys.extraQuantityInputType())) {
                                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                            currentQuantity = currentQuantity + tempqty;
                                                                        } else {
                                                                            currentQuantity = 1;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // This runs for each group with sub-items on every
                                                            // pass over a saved modifier, whether or not
                                                            // anything matched. Groups with no match are set to
                                                            // 0.
                                                            selectionGroups.get(k).setCurrentQuantity(currentQuantity);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        cateringModifiersSelectionListAdapter = new CateringModifiersSelectionListAdapter(HomeModifierActivity.this, groupItems.getItems(), width, height, store, baseImageUrl, isEditItem);
                                        itemQuantityRecyclerView.setAdapter(cateringModifiersSelectionListAdapter);
                                        expandAllModifiersChildView();
                                        // Records which child item is being edited in the shared
                                        // static field, then tells the adapter to select it.
                                        modifiersSelectionPosition = i;
                                        cateringModifiersSelectionListAdapter.updateSpecifyItem(i);
                                    }
                                }
                            }
                        }
                    } else if (groupItems != null) {
                        // A new item with child items starts with the first child's details shown.
                        if (groupItems.getItems() != null && groupItems.getItems().size() > 0) {
                            updateModifiersDetails(groupItems.getItems().get(0));
                            cateringModifiersSelectionListAdapter = new CateringModifiersSelectionListAdapter(HomeModifierActivity.this, groupItems.getItems(), width, height, store, baseImageUrl, isEditItem);
                            itemQuantityRecyclerView.setAdapter(cateringModifiersSelectionListAdapter);
                            expandAllModifiersChildView();
                        } else if (groupItems != null && groupItems.getItems().size() == 0 && groupItems.getSelectionGroups().size() == 0) {
                            updateModifiersDetails(groupItems);
                        } else if (groupItems != null && groupItems.getSelectionGroups() != null && groupItems.getSelectionGroups().size() > 0) {
                            updateModifiersDetails(groupItems);
                            // The current quantity text is saved before the extras adapter is
                            // built.
                            saveQuantity(quantityValueTextView1.getText().toString());
                            cateringModifiersExtrasAdapter = new CateringModifiersExtrasAdapter(HomeModifierActivity.this, groupItems.getSelectionGroups(), width, height, store);
                            itemQuantityRecyclerView.setAdapter(cateringModifiersExtrasAdapter);
                            expandAllModifierExtrasChildView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                showOptionGroupItemFromOpenDiningAPI();
                menuDescription = getIntent().getStringExtra(MenuStringKeys.menuDescriptionExtra());
                if (!TextUtils.isEmpty(menuDescription)) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(menuDescription);
                }
            } else {
                // While editing, the description, price and calories are not re-read from the
                // intent. They keep the values already held in the fields.
                if (!isEditItemForOLO) {
                    menuDescription = getIntent().getStringExtra(MenuStringKeys.menuDescriptionExtra());
                    if (menuDescription != null && !TextUtils.isEmpty(menuDescription)) {
                        menuDescription = Utils.convertUTF8ToString(menuDescription);
                    }
                    itemPrice = getIntent().getStringExtra(ItemStringKeys.itemPriceExtra());
                    if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                        itemPricee = Double.parseDouble(itemPrice);
                    }
                    itemCalories = getIntent().getStringExtra(ModifierStringKeys.itemCaloriesExtra());
                }
                // The line appears when the price is positive, or when calories are enabled and
                // hold a real value rather than the no-value marker. With price 7 and calories
                // "300", the text is the price prefix, then 7 in two-decimal form, then the
                // separator, then "300". With price 0 and calories "300", it is just "300".
                if (itemPricee > 0 || (isCaloriesEnabled && itemCalories != null && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(AppStringKeys.noValueMarker()))) {
                    priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                    itemHintTextView.setVisibility(View.VISIBLE);
                    String priceandcal;
                    if (isCaloriesEnabled && itemCalories != null && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(AppStringKeys.noValueMarker())) {
                        priceandcal = (itemPricee > 0 ? ModifierStringKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) + AppStringKeys.priceCaloriesSeparator() : "") + (itemCalories.contains(AppStringKeys.noValueMarker()) ? "" : itemCalories);
                    } else {
                        priceandcal = itemPricee > 0 ? ModifierStringKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) : "";
                    }
                    priceAndCaloriesTextView.setText(priceandcal);
                } else {
                    priceAndCaloriesTextView.setVisibility(View.GONE);
                }
                if (appMessageDescription != null && !appMessageDescription.isEmpty()) {
                    tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                    tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
                }
                // This runs after the hint was made visible above. An empty label, or one
                // containing the marker, hides it again, so these two steps must stay in this
                // order.
                if (TextUtils.isEmpty(specialCostOverrideLabel) || specialCostOverrideLabel.contains(AppStringKeys.noValueMarker())) {
                    itemHintTextView.setVisibility(View.GONE);
                } else {
                    itemHintTextView.setText(ItemStringKeys.costOverridePrefix() + specialCostOverrideLabel);
                }
                if (!TextUtils.isEmpty(menuDescription)) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(menuDescription);
                }
                backgroundImageURl = getIntent().getStringExtra(ModifierStringKeys.imageUrlExtra());
                updateBackgroundImage(backgroundImageURl);
                // Editing builds one bold header, one rule line and one two-column grid per option
                // group, all appended to main.
                if (isEditItemForOLO) {
                    ArrayList<Option> modifiers = new ArrayList<>();
                    if (optionList != null && optionList.size() > 0) {
                        for (int i = 0; i < optionList.size(); i++) {
                            // modifiers is never cleared. The adapter for group i therefore
                            // receives the options of groups 0 through i.
                            modifiers.addAll(optionList.get(i).getOptions());
                            int visibilityMin = 0;
                            int visibilityMax = 0;
                            // A missing limit, or one equal to the marker, stays 0. In the message
                            // below, 0 means no limit.
                            if (!TextUtils.isEmpty(optionList.get(i).getMinSelects()) && !optionList.get(i).getMinSelects().equalsIgnoreCase(AppStringKeys.noValueMarker())) {
                                visibilityMin = Integer.valueOf(optionList.get(i).getMinSelects());
                            }
                            if (!TextUtils.isEmpty(optionList.get(i).getMaxSelects()) && !optionList.get(i).getMaxSelects().equalsIgnoreCase(AppStringKeys.noValueMarker())) {
                                visibilityMax = Integer.valueOf(optionList.get(i).getMaxSelects());
                            }
                            int pxHeader = 20;
                            // Margins scale with the screen: 3.7% of the width horizontally and
                            // 1.2% of the height vertically. For 1080×1920 that is 39 px and 23
                            // px.
                            int p = (int) ((width) * 0.037);
                            int pv = (int) ((height) * 0.012);
                            RecyclerView r1 = new RecyclerView(this);
                            LinearLayout ll = new LinearLayout(this);
                            TextView headerText = new TextView(HomeModifierActivity.this);
                            TextView mediastatictextview1 = new TextView(HomeModifierActivity.this);
                            Utils.convertTextViewFont(HomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, mediastatictextview1, headerText);
                            homeModifierAdapter1 = new HomeModifierAdapter(this, modifiers, optionList, this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ModifierStringKeys.modifierAdapterTag(), new VisibilityChangeListener() {
                                @Override
                                public void onButtonChangeListener(boolean value) {
                                    buttonVisibilitySetting(value);
                                }
                            }, isEditItemForOLO, r1, i, -1, -1, this);
                            String description = optionList.get(i).getDescription();
                            description = Utils.deAccent(description);
                            headerText.setText(description);
                            headerText.setTextColor(getResources().getColor(R.color.black));
                            String msg = "";
                            // Equal positive min and max gives an exact-count message. Different
                            // limits give a maximum message, with the optional prefix when the
                            // group is not mandatory. Only a min gives the exact-count message,
                            // and only a max behaves like the different-limits case. With neither
                            // limit, the message is the required or optional text. For example,
                            // min 1, max 3 and mandatory gives the maximum message with 3.
                            if (visibilityMin > 0 && visibilityMax > 0) {
                                if (visibilityMin == visibilityMax) {
                                    msg = BasketKeys.exactSelectionPrefix() + visibilityMin;
                                } else {
                                    if (optionList.get(i).isMandatory()) {
                                        msg = BasketKeys.maxSelectionPrefix() + visibilityMax;
                                    } else {
                                        String maxPurchase = BasketKeys.maxSelectionPrefix() + visibilityMax;
                                        msg = ItemStringKeys.optionalMaxPrefix() + (maxPurchase);
                                    }
                                }
                            } else if (visibilityMin > 0) {
                                msg = BasketKeys.exactSelectionPrefix() + visibilityMin;
                            } else if (visibilityMax > 0) {
                                if (optionList.get(i).isMandatory()) {
                                    msg = BasketKeys.maxSelectionPrefix() + visibilityMax;
                                } else {
                                    String maxPurchase = BasketKeys.maxSelectionPrefix() + visibilityMax;
                                    msg = ItemStringKeys.optionalMaxPrefix() + (maxPurchase);
                                }
                            } else {
                                if (optionList.get(i).isMandatory()) {
                                    msg = MenuStringKeys.requiredSelectionText();
                                } else {
                                    msg = ModifierStringKeys.optionalSelectionText();
                                }
                            }
                            mediastatictextview1.setText(msg);
                            r1.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                            r1.setAdapter(homeModifierAdapter1);
                            r1.setLayoutManager(new GridLayoutManager(this, 2));
                            r1.setVisibility(View.VISIBLE);
                            // The views must be added before their margins are set.
                            // getLayoutParams returns null until addView gives each view
                            // LinearLayout params, and those params are MarginLayoutParams.
                            main.addView(headerText);
                            main.addView(mediastatictextview1);
                            main.addView(r1);
                            headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, pxHeader);
                            headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);
                            headerText.setTextColor(getResources().getColor(R.color.black));
                            // The later call wins, so the header ends up at 18sp.
                            headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            ((ViewGroup.MarginLayoutParams) headerText.getLayoutParams()).setMargins(p, pv, p, 0);
                            ((ViewGroup.MarginLayoutParams) mediastatictextview1.getLayoutParams()).setMargins(p, 0, p, pv);
                            // The dynamic grids replace the three fixed lists, so those lists are
                            // hidden for every group.
                            itemQuantityRecyclerView1.setVisibility(View.GONE);
                            itemQuantityRecyclerView2.setVisibility(View.GONE);
                            itemQuantityRecyclerView.setVisibility(View.GONE);
                        }
                    }
                    // updatedOptionList is replaced with the edited groups before the checks below
                    // run on the same list.
                    updatedOptionList.clear();
                    updatedOptionList.addAll(optionGroupsEdit);

                    checkAutoContinueDatas(optionGroupsEdit);
                    disclaimerLayout(optionGroupsEdit);
                    checkIfModifiersAvailable(optionGroupsEdit);
                    // homeModifierAdapter1 holds the last group's adapter and is assigned only
                    // when the loop ran, hence the same guard.
                    if (optionList != null && optionList.size() > 0) {
                        homeModifierAdapter1.notifyDataSetChanged();
                        buttonVisibilitySetting(homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
                    }
                } else {
                    // A new item, as opposed to an edit, gets its modifiers from the manager
                    // instead of the intent data.
                    loadModifierFromManager();
                }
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
            // A limit of 0 is treated as unset, and the field falls back to 255 characters.
            if (specialInsMaxLenght == 0) {
                specialInsMaxLenght = 255;
            }
            Utils.updateEditTextLenght(specialInstructionEditText, (int) specialInsMaxLenght);
        }
        itemQuantityRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the groups stay expanded as the expand-all
                // calls left them and cannot be collapsed.
                return true;
            }
        });
    }
}
