/*
 * Drives the item customization screen: modifier groups taken from ToastDataManager are filtered
 * into a selection grid or a left/right pizza list, and the headers, reset row and add and
 * quantity controls follow which options and toppings are selected. Deeper choices open
 * ToastSingleDefaultSelectionActivity after the chosen option's modifiers are written back into
 * ToastDataManager. Adding validates the groups on an RxJava io thread, hands the outcome over
 * through ModifierStatusManager, then creates a basket if none is stored and adds or updates the
 * product via ApiService, whose replies come back to onResponse or onError by tag. Preferences and
 * static flags on ToastHomeModifierActivity carry state between screens.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.ToastDataManager;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastCustomizeAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastPizzaCustomizeAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.util.AppUtil;

import labels.LabelStrings;

import texts.TextStrings;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import phrases.PhraseStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import words.WordStrings;

import captions.CaptionStrings;

public class ToastSubModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener {
    private static final String TAG = "Jalvivio";
    /**
     * RECIPIENT, PRODUCT_ID, IS_SHOW_BASKET_SCREEN, BASKET_ID, SELECTED_ITEM and ITEM_PRICE are
     * the preference keys read by the small getters near the end of the class; SELECTED_ITEM is
     * also the key written by both saveSelectedItem methods.
     */
    private static final String RECIPIENT = "recipient";
    private static final String QUANTITY = "quantity";
    private static final String PRODUCT_ID = "productid";
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String BASKET_ID = "BasketID";
    private static final String SELECTED_ITEM = "SelectedItem";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    public static final String STORE_ARG = "Store";
    public static final String MENU_NAME_ARG = "MenuName";
    public static final String CATERING_ITEM = "catering_item";
    public static final String PRODUCT_QUANTITY = "productQuantity";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    public static final String PREV_MENU_NAME_ARG = "PrevMenuName";
    private static final String OPTIONS = "options";
    private static final String STORE_ID = "StoreId";
    public static final String ITEM_PRICE = "itemprice";
    public static final String ITEM_CALORIES = "itemcalories";
    public static final String MENU_DESCRIPTION_ARG = "MenuDescription";
    public static final String MAXIMUM_PRICE = "maximum_price";
    public static final String FRONT_END_DESCRIPTION = "front_end_description";
    public static final String RESET_MENU_PRODUCT_ID = "menuresetProductID";
    public static final String EDIT_MENU_PRODUCT_ID = "menuProductID";
    public static final String EDIT_PRODUCT_ID = "editproductID";

    public static final String autoContinueKeyValue = "apps-auto-continue";
    public static final int OPTIONS_GROUPS_RESULT = 1;
    /**
     * Static, so the reference outlives a single activity instance; onDestroy clears it only while
     * it still belongs to the instance being destroyed, and functionality and changeFontType style
     * it after initializeviews assigns it.
     */
    public static TextView slideMenuTitleTextView;
    TextView subCategoryNameTextView,back_left_TextView1,done_custom_TextView1,go_right_TextView1,quantityTitleTextView1,quantityValueTextView1,resetTextView1;
    ImageView slideMenuImageView,slideMenuspoonImageView, img_editCustomizeItem,img_infoCustomizeItem,plusButtonImageView1,minusButtonImageView1;
    LinearLayout ResetButtonLinearLayout,addButton,addButtonDisable,go_to_right,back_left_custom,done_custom,incrementdecrementbtn,quantityLayout1,reset_all_custom,done_customize;
    RelativeLayout slideMenuLayout;
    RecyclerView selection_type_rv, rl_sauceRecyclerView, subCategoryRecyclerView;
    private static final float LETTER_SPACING = 1.2f;
    private Store store;
    ModifierMessenger modifierMessenger;
    /**
     * Chooses the loading indicator: with newDesignEnabled also true the animated gifDialog is
     * used, otherwise a ProgressDialog is built on demand in createProgressDialog.
     */
    boolean isgifavailable;
    Dialog gifDialog;
    /**
     * Screen size in pixels read from preferences in onCreate; every margin, height and width set
     * in disclaimerlayout, setDynamicValues and the selected-items popup is a fraction of these
     * two values.
     */
    int height, width;
    Button btn_continuetocustomize;
    LinearLayout li_continuetocustomize,li_customizeinfoWindow,left_right_layout,li_PizzaCuaustomizeLayout,li_sauceRecylerviewLayout,li_crustlayout,li_crustlayout_2,li_defaultDeselection;
    TextView tv_customize_header, tv_customize_sub_header, tv_customize_header_2, tv_customize_sub_header_2;
    ImageView editItemButton, infoItemButton;
    TextView itemDetails, moreText;
    /**
     * Lines of the current selection text, kept by showContinueToCustomizeButton each time it
     * splits the customization string.
     */
    private String[] selected_items;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    ToastCustomizeAdapter  toastCustomizeAdapter;
    ToastPizzaCustomizeAdapter toastPizzaCustomizeadapter;
    private boolean isEditItem;
    private boolean isFromMayWesuggest;
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    private boolean isShowBasketScreen;
    GroupItems groupItems;
    private boolean isOloEnabled = false;
    private boolean isEditItemForOLO = false;
    private boolean isOlOProviderEnabled = false;
    private String menuNameFromIntent;
    private String maximumPrice;
    private String itemPrice;
    private String itemCalories;
    String backgroundImageURl;
    private String menuName;
    private Restaurant restaurant;
    /**
     * Rebuilt from scratch by each loadSauceModifierListItem run; gathers the modifier groups of
     * every option seen in customizationList.
     */
    ArrayList<OptionGroup> modifiersList;
    private ProgressDialog mProgressDialog;
    /**
     * Request body built by addProductToBasket and kept here so createBasketResponse can send the
     * same product once a new basket id has been saved.
     */
    JSONObject jsonObjectOLO;
    String menuDescription;
    android.app.AlertDialog deleteConfirmationDialog_new;
    AlertDialog deleteConfirmationDialog;
    String disclaimerDes;
    String disclaimerDes1;
    LinearLayout li_disclaimer;
    TextView disclaimerHeaderTitle;
    TextView disclaimerDescText1;
    TextView disclaimerDescText2;
    String resetMenuProductId;
    String editProductIdForReset;
    String editMenuProductId;
    String editProductID;
    String productQuantity;
    String selectedMenuId;
    ApiService apiService;
    AlertDialog alertDialog = null;
    private boolean isScreenMinimized = false;
    /**
     * The modifier groups this screen edits; functionality loads them from ToastDataManager,
     * loadSauceModifierListItem replaces them with filtered copies, and setOptionListValues can
     * swap in another list.
     */
    ArrayList<OptionGroup> customizationList = new ArrayList<OptionGroup>();
    /**
     * Modifier groups of the options named "Left/Right", rebuilt by layoutvisibility and handed to
     * ToastPizzaCustomizeAdapter.
     */
    ArrayList<OptionGroup> pizzamodifersList = new ArrayList<OptionGroup>();
    public static boolean iseditItemQuantityUpdated;
    /**
     * Bounds read from integer resources in functionality; minQuantityValue is also the step the
     * plus and minus buttons add or subtract.
     */
    int minQuantityValue;
    int maxQuantityValue,quantityValue;
    int minSelection = 0;
    int maxSelection = 0;
    Option previousOption = null;
    private boolean isresetitemOLO = false;
    private boolean isEditItemForOLOReset = false;
    ArrayList<OptionGroup> infocustomizationlist = new ArrayList<>();
    /**
     * Static flag read by onResume; when it and the back preference are both true the screen
     * closes itself and the flag is reset to false.
     */
    public static boolean isfromSingleWholeScreen;
    String specialCostOverrideLabel;
    /**
     * Taken from the launching intent; while true onResume skips the two branches that would reset
     * or close the screen, and the final else branch sets it back to false.
     */
    private boolean isSkipOnBack=false;
    /**
     * Despite its name, true means the reset row is shown; it is only assigned inside the
     * selection walks, so a walk that reaches no matching option keeps the previous value.
     */
    private boolean hideResetButton=false;

    private int itemNumberToDelete;

    TextView tv_customizeChildList;
    /**
     * Row index last passed to navigatetosingleSelection; it is refreshed in the pizza adapter and
     * given to the next ToastPizzaCustomizeAdapter built in layoutvisibility.
     */
    int pizza_item_changed_position;
    boolean newDesignEnabled;
    /**
     * Despite its name, true leads checkToppingsselectedorNot to enable the add and quantity
     * controls, and leads checkOptionSelection to store true under "ItemSelection".
     */
    boolean disableAddtoOrderButton;
    EditText specialInstructionEditText;
    public TextView recipientNameEditText;
    /**
     * Option ids for the add request; getSelectedOptionIds clears and refills it on every call, so
     * it only holds the latest result.
     */
    private List<String> selectedIds;
    /**
     * Grows by one entry for each non-null option passed to
     * checkVisibilityforResetCustomizeButtonFromAdapter and is never cleared here, so the same
     * option can appear more than once and later walks see every earlier entry.
     */
    ArrayList<Option> optionArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the preference manager must exist before myPref is read, height
        // and width must be read before any sizing method, views must be found before they are
        // styled, and functionality must load customizationList before setchooseonly reads its
        // first group.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_toast_sub_modifier);
        // The singleton is created on demand because the next lines read shared preferences
        // through it; without it getSharedPreferences would be called on null.
        if (CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }

        modifierMessenger = ModifierMessenger.getInstance();
        store = modifierMessenger.getStore();
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        height = myPref.getIntValue(CaptionStrings.heightPrefKey());
        width = myPref.getIntValue(TextStrings.widthPrefKey());
        isgifavailable = AppUtil.isGifAvaialble(ToastSubModifierActivity.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The loading dialog is built once up front so the confirm handler in
        // showItemClearAlertDialog and layoutvisibility can show or dismiss it without creating it
        // again.
        gifDialog = AppUtil.showValidSelectionDialog(ToastSubModifierActivity.this);
        // The activity passes itself as the NetworkListener, so every request made through
        // apiService reports back to onResponse or onError with a tag.
        apiService=new ApiService(this,this,getClass().getSimpleName());
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        selectedIds = new ArrayList<>();
        selectedMenuId = myPref.getStringValue(CaptionStrings.selectedMenuIdPrefKey());
        // initializeviews has to run first because every later setup step dereferences the views
        // it finds.
        initializeviews();
        disclaimerlayout();
        changeFontType();
        setDynamicValues();
        setOnClickListeners();
        updatedMenuVisibility();
        functionality();
        // Relies on customizationList holding at least one group, since it reads index 0 without
        // checking.
        setchooseonly();
        //For Screen Reader
        AppUtil.setADALabelWithRoleAndHeading(addButton, ToastSubModifierActivity.this.getResources().
                getString(R.string.double_tap_to_customize), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, ToastSubModifierActivity.this.getResources().
                getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, ToastSubModifierActivity.this.getResources().
                getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1,
                getResources().getString(R.string.item_quantity)+ quantityValueTextView1.getText().toString(),
                "", false);
        // The quantity value and its row are made focusable and a focus event is sent so a screen
        // reader lands on the quantity and reads the label set just above.
        quantityValueTextView1.setFocusable(true);
        quantityValueTextView1.setFocusableInTouchMode(true);
        quantityValueTextView1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        quantityValueTextView1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        quantityLayout1.setFocusable(true);
        quantityLayout1.setFocusableInTouchMode(true);
        quantityLayout1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        quantityLayout1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Controls start enabled; onResume runs next and, when customizationList is not empty, its
        // reset check may disable them again through checkToppingsselectedorNot.
        enableAddtoOrderButton();
    }

    /**
     * Shows the reset row when any topping under a qualifying option is selected, then re-runs the
     * topping check so the add controls match. Only options whose checked value equals
     * resetCheckedValue are examined; the first selected topping found stops every loop through
     * the outer label.
     */
    public void checkVisibilityforResetCustomizeButton(ArrayList<Option> optionGroupList) {
        if (optionGroupList != null && !optionGroupList.isEmpty()) {
            // The label lets the innermost loop leave all nesting levels at once as soon as one
            // selected topping is found.
            outer:
            for (int i = 0; i < optionGroupList.size(); i++) {
                if (optionGroupList.get(i).getChecked().equalsIgnoreCase(LabelStrings.resetCheckedValue())) {
                    // An option with the nested name holds one more level: its groups hold options
                    // whose own modifier groups carry the toppings, so the walk goes group,
                    // option, group, topping list, option.
                    if (optionGroupList.get(i).getName().equalsIgnoreCase(CaptionStrings.resetNestedOptionName())) {
                        List<OptionGroup> modifiershaveAll = optionGroupList.get(i).getModifiers();
                        for (OptionGroup groupforcustomize : modifiershaveAll) {
                            if (groupforcustomize != null && groupforcustomize.getOptions() != null) {
                                List<Option> Optionsgroupcustomize = groupforcustomize.getOptions();
                                for (Option customizeoption : Optionsgroupcustomize) {
                                    if (customizeoption != null && customizeoption.getModifiers() != null) {
                                        List<OptionGroup> optionModifiers = customizeoption.getModifiers();
                                        for (OptionGroup group : optionModifiers) {
                                            if (group != null) {
                                                List<OptionGroupToppings> toppingList = group.getToppings();

                                                for (OptionGroupToppings groupToppings : toppingList) {
                                                    if (groupToppings != null && groupToppings.getOptionList() != null) {
                                                        List<Option> modifiersOption = groupToppings.getOptionList();
                                                        for (Option modiOption : modifiersOption) {
                                                            if (modiOption != null && modiOption.isSelected()) {
                                                                // A selected topping is enough to offer reset;
                                                                // hitting it ends the whole walk so later unselected
                                                                // options cannot set the flag back to false.
                                                                hideResetButton = true;
                                                                break outer;
                                                            } else
                                                                hideResetButton = false;

                                                        }
                                                    }

                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // Other qualifying options hold the toppings one level up: modifier group,
                        // topping list, option.
                        List<OptionGroup> modifiers = optionGroupList.get(i).getModifiers();
                        if (modifiers != null && !modifiers.isEmpty()) {
                            for (OptionGroup group : modifiers) {
                                List<OptionGroupToppings> toppingList = group.getToppings();
                                if (toppingList != null && !toppingList.isEmpty()) {
                                    for (OptionGroupToppings item : toppingList) {
                                        if (item != null && item.getOptionList() != null) {
                                            List<Option> modifiersOption = item.getOptionList();
                                            for (Option modiOption : modifiersOption) {
                                                if (modiOption != null && modiOption.isSelected()) {
                                                    hideResetButton = true;
                                                    break outer;
                                                } else
                                                    hideResetButton = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The row is shown rather than hidden when the flag is true, so the field name reads
        // opposite to its effect.
        if (hideResetButton) {
            reset_all_custom.setVisibility(LinearLayout.VISIBLE);
        } else {
            reset_all_custom.setVisibility(LinearLayout.GONE);
        }
        // Checks the full customizationList, not the option list given, so the add controls follow
        // the whole item's toppings.
        checkToppingsselectedorNot(customizationList);
    }
    /**
     * Same reset-row decision as checkVisibilityforResetCustomizeButton, but it runs over the
     * accumulated optionArrayList and does not re-run the topping check, so the add controls are
     * left as they are.
     */
    public void checkVisibilityforResetCustomizeButtonFromAdapter(Option option) {
        if(option!=null) {
            // A null option adds nothing but still re-evaluates the entries gathered by earlier
            // calls.
            optionArrayList.add(option);
        }
        if(optionArrayList != null && !optionArrayList.isEmpty()) {
            outer:
            for (int i = 0; i < optionArrayList.size(); i++) {
                // An option whose checked text is empty sets the flag to false and the walk moves
                // on to the next entry; any other option, whatever its checked text, is searched
                // for selected toppings.
                if(!optionArrayList.get(i).getChecked().equalsIgnoreCase(TextStrings.adapterCheckedValue())&&optionArrayList.get(i).getChecked().isEmpty()) {
                    hideResetButton = false;
                } else {
                    if (optionArrayList.get(i).getName().equalsIgnoreCase(CaptionStrings.adapterNestedOptionName())) {
                        List<OptionGroup> modifiershaveAll = optionArrayList.get(i).getModifiers();
                        for (OptionGroup groupforcustomize : modifiershaveAll) {
                            if (groupforcustomize != null && groupforcustomize.getOptions() != null) {
                                List<Option> Optionsgroupcustomize = groupforcustomize.getOptions();
                                for (Option customizeoption : Optionsgroupcustomize) {
                                    if (customizeoption != null && customizeoption.getModifiers() != null) {
                                        List<OptionGroup> optionModifiers = customizeoption.getModifiers();
                                        for (OptionGroup group : optionModifiers) {
                                            if (group != null) {
                                                List<OptionGroupToppings> toppingList = group.getToppings();

                                                for (OptionGroupToppings groupToppings : toppingList) {
                                                    if (groupToppings != null && groupToppings.getOptionList() != null) {
                                                        List<Option> modifiersOption = groupToppings.getOptionList();
                                                        for (Option modiOption : modifiersOption) {
                                                            if (modiOption != null && modiOption.isSelected()) {
                                                                hideResetButton = true;
                                                                break outer;
                                                            } else
                                                                hideResetButton = false;


                                                        }
                                                    }

                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        List<OptionGroup> modifiers = optionArrayList.get(i).getModifiers();
                        if (modifiers != null && !modifiers.isEmpty()) {
                            for (OptionGroup group : modifiers) {
                                List<OptionGroupToppings> toppingList = group.getToppings();
                                if (toppingList != null && !toppingList.isEmpty()) {
                                    for (OptionGroupToppings item : toppingList) {
                                        if (item != null && item.getOptionList() != null) {
                                            List<Option> modifiersOption = item.getOptionList();
                                            for (Option modiOption : modifiersOption) {
                                                if (modiOption != null && modiOption.isSelected()) {
                                                    hideResetButton = true;
                                                    break outer;
                                                } else
                                                    hideResetButton = false;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (hideResetButton) {
            reset_all_custom.setVisibility(LinearLayout.VISIBLE);
        } else {
            reset_all_custom.setVisibility(LinearLayout.GONE);
        }
    }
    /**
     * Decides whether the add-to-order and quantity controls are enabled from the toppings under
     * two named options. The flag starts true and only becomes false on a failed condition, so a
     * list with no such options leaves the controls enabled.
     */
    private void checkToppingsselectedorNot(ArrayList<OptionGroup> optionGroupList) {
        // Starting true means the controls end up enabled unless one of the branches below finds
        // something missing.
        disableAddtoOrderButton=true;
        if (optionGroupList != null) {
            outer:
            for (int i = 0; i < optionGroupList.size(); i++) {
                List<Option> options = optionGroupList.get(i).getOptions();
                if (options != null && !options.isEmpty()) {
                    for (Option item : options) {
                        if (item != null) {
                            // For the first named option every one of its modifier groups needs at
                            // least one selected topping somewhere beneath it; the first group
                            // without one disables the controls and ends the walk.
                            if (WordStrings.firstToppingGroupName().equalsIgnoreCase(item.getName())) {
                                List<OptionGroup> modifiers = item.getModifiers();
                                if (modifiers != null && !modifiers.isEmpty()) {
                                    for (OptionGroup group : modifiers) {
                                        boolean isOptionSelected = false;
                                        List<Option> groupoptions = group.getOptions();
                                        if (groupoptions != null && !groupoptions.isEmpty()) {
                                            for (Option groupOption : groupoptions) {
                                                List<OptionGroup> groupOptionModifiers = groupOption.getModifiers();
                                                if (groupOptionModifiers != null && !groupOptionModifiers.isEmpty()) {
                                                    for (OptionGroup optionGroup : groupOptionModifiers) {
                                                        if (optionGroup == null) continue;
                                                        List<OptionGroupToppings> toppings = optionGroup.getToppings();
                                                        if (toppings == null || toppings.isEmpty()) continue;
                                                        for (OptionGroupToppings topping : toppings) {
                                                            if (topping == null || topping.getOptionList() == null)
                                                                continue;
                                                            List<Option> toppingOptions = topping.getOptionList();
                                                            for (Option toppingoption : toppingOptions) {
                                                                if (toppingoption != null) {
                                                                    if (toppingoption.isSelected()) {
                                                                        isOptionSelected = true;
                                                                        break;
                                                                    }

                                                                }
                                                            }
                                                            if (isOptionSelected) break;
                                                        }
                                                        if (isOptionSelected) break;
                                                    }
                                                    if (isOptionSelected) break;
                                                }
                                            }
                                        }
                                        // This group had no selected topping in any of its
                                        // options, so the item cannot be added yet.
                                        if (!isOptionSelected) {
                                            disableAddtoOrderButton = false;
                                            break outer;
                                        }
                                    }
                                }
                            } else if (PhraseStrings.secondToppingGroupName().equalsIgnoreCase(item.getName())) {
                                List<OptionGroup> modifiers = item.getModifiers();
                                if (modifiers != null && !modifiers.isEmpty()) {
                                    for (OptionGroup OptionGroupToppingslist : modifiers) {
                                        List<OptionGroupToppings> toppings = OptionGroupToppingslist.getToppings();
                                        if (toppings != null && !toppings.isEmpty()) {
                                            for (OptionGroupToppings topping : toppings) {
                                                if (topping != null && topping.getOptionList() != null) {
                                                    List<Option> modifiersOption = topping.getOptionList();
                                                    for (Option modiOption : modifiersOption) {
                                                        // The else branch resets the flag for each unmatched
                                                        // topping, but that value only matters until the
                                                        // line after the loops sets it again.
                                                        if (modiOption != null && modiOption.getChecked().equalsIgnoreCase(TextStrings.toppingCheckedValue())) {
                                                            disableAddtoOrderButton = true;
                                                            break outer;
                                                        } else
                                                            disableAddtoOrderButton = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when no topping matched: the controls are disabled.
                                    // An option of this name with no modifiers skips this block
                                    // and leaves the flag as it was.
                                    disableAddtoOrderButton = false;
                                    break outer;
                                }
                            }
                        }
                    }
                } else {
                    // A group with no options at all disables the controls and stops checking
                    // further groups.
                    disableAddtoOrderButton = false;
                    break;
                }
            }
        }
        // True enables the controls; the method is called from both the reset check and indirectly
        // from onResume, so the add button state follows every rebuild of the list.
        if (disableAddtoOrderButton==true) {
            enableAddtoOrderButton();
        } else {
            disableAddtoOrderButton();
        }
    }

    /**
     * Fills the disclaimer block and spaces it by screen size; the first description comes from
     * AppUtil.desclaimerStr and the second from a string resource, while desclaimerStr1 is only
     * stored.
     */
    private void disclaimerlayout() {
        li_disclaimer = findViewById(R.id.li_disclaimer);
        disclaimerHeaderTitle = findViewById(R.id.disclaimerHeaderTitle);
        disclaimerDescText1 = findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = findViewById(R.id.disclaimerDescText2);

        // For a 2000 pixel tall and 1080 pixel wide screen this gives a vertical gap of 24 and a
        // side margin of 39, after truncation to int.
        int ll_height = (int) (height * 0.012);
        int w_10 = (int) (width * 0.037);

        RelativeLayout.LayoutParams layoutParams_disclaimerlayout = (RelativeLayout.LayoutParams) li_disclaimer.getLayoutParams();
        layoutParams_disclaimerlayout.setMargins(0, ll_height, 0, 0);
        li_disclaimer.setLayoutParams(layoutParams_disclaimerlayout);

        LinearLayout.LayoutParams layoutParams_disclaimerHeaderTitle = (LinearLayout.LayoutParams) disclaimerHeaderTitle.getLayoutParams();
        layoutParams_disclaimerHeaderTitle.setMargins(w_10, ll_height, w_10, ll_height);
        disclaimerHeaderTitle.setLayoutParams(layoutParams_disclaimerHeaderTitle);

        LinearLayout.LayoutParams layoutParams_disclaimerDescText1 = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        layoutParams_disclaimerDescText1.setMargins(w_10, 0, w_10, ll_height);
        disclaimerDescText1.setLayoutParams(layoutParams_disclaimerDescText1);

        LinearLayout.LayoutParams layoutParams_disclaimerDescText2 = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        layoutParams_disclaimerDescText2.setMargins(w_10, w_10, w_10, ll_height);
        disclaimerDescText2.setLayoutParams(layoutParams_disclaimerDescText2);


        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;
        li_disclaimer.setVisibility(View.VISIBLE);
        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    }

    /**
     * Splits customizationList into the grid of selectable options and filtered group copies, then
     * binds the grid and re-checks the reset row. Running it again on the already filtered list
     * keeps the same groups, because the excluded option was removed on the first pass.
     */
    private void loadSauceModifierListItem() {
        if(customizationList.isEmpty()==false){
            // A fresh list each run, so modifier groups from a previous onResume are not carried
            // over.
            modifiersList = new ArrayList<OptionGroup>();
            // For Cutomize Child List item
            ArrayList<Option> customizationSaucesList = new ArrayList<>();
            ArrayList<OptionGroup> noneCustomizationSaucesList = new ArrayList<>();
            for (int i = 0; i < customizationList.size(); i++) {
                OptionGroup group = customizationList.get(i);
                List<Option> optionList = group.getOptions();
                // For Sauces List
                customizationSaucesList.addAll(optionList);
                if (optionList != null && !optionList.isEmpty()) {
                    List<Option> modified_optionList = new ArrayList<>();
                    for (Option item : optionList) {
                        if (item != null) {
                            // The option with the excluded name is left out of the group copy, but
                            // its modifiers still join modifiersList and it still appears in the
                            // grid list until the name filter below.
                            if (!item.getName().equalsIgnoreCase(CaptionStrings.excludedOptionName()))
                                modified_optionList.add(item);
                            List<OptionGroup> modifiers = item.getModifiers();
                            if (modifiers != null && !modifiers.isEmpty()) {
                                modifiersList.addAll(modifiers);
                            }
                        }
                    }
                    // A group whose options were all excluded or null is dropped from the rebuilt
                    // list entirely.
                    if (!modified_optionList.isEmpty()) {
                        // The description, options, selection bounds and mandatory flag move to
                        // the new group (the add check reads them); other fields are not set on it.
                        OptionGroup optionGroup = new OptionGroup();
                        optionGroup.setDescription(group.getDescription());
                        optionGroup.setOptions(modified_optionList);
                        optionGroup.setMinSelects(group.getMinSelects());
                        optionGroup.setMaxSelects(group.getMaxSelects());
                        optionGroup.setMandatory(group.isMandatory());

                        noneCustomizationSaucesList.add(optionGroup);
                    }
                }
            }
            // From here on every reader of customizationList, including the add validation, sees
            // only the filtered groups.
            customizationList = noneCustomizationSaucesList;
            // For Sauces  List
            for (Iterator<Option> iterator = customizationSaucesList.iterator(); iterator.hasNext(); ) {
                // Names are compared after removing whatever nameStripPattern matches, so spacing
                // or punctuation differences in the two excluded names still lead to removal.
                String name = iterator.next().getName().replaceAll(CaptionStrings.nameStripPattern(), "");
                if (name.equalsIgnoreCase(CaptionStrings.firstExcludedName()) ||
                        name.equalsIgnoreCase(LabelStrings.secondExcludedName())) {
                    iterator.remove();
                }
            }
            // Set adapter
            toastCustomizeAdapter = new ToastCustomizeAdapter(customizationSaucesList, ToastSubModifierActivity.this);
            selection_type_rv.setAdapter(toastCustomizeAdapter);
            // Called with the grid list, which goes on to run the topping check over the rebuilt
            // customizationList.
            checkVisibilityforResetCustomizeButton(customizationSaucesList);
        }
    }



    /**
     * Fills the first header pair and the selection hint from the first group's description,
     * minimum, maximum and mandatory flag. customizationList must not be empty here, because index
     * 0 is read in both branches.
     */
    private void setchooseonly() {
        // The description gets headerSuffix only when it equals headerMatchDescription after
        // headerStripText is removed; otherwise it is shown as it is.
        if (customizationList.size() > 0 && !customizationList.isEmpty()
                && customizationList.get(0).getDescription().replace(TextStrings.headerStripText(), "").equalsIgnoreCase(PhraseStrings.headerMatchDescription())) {
            tv_customize_header.setText(customizationList.get(0).getDescription() + CaptionStrings.headerSuffix());
            tv_customize_header_2.setText(customizationList.get(0).getDescription() + CaptionStrings.headerSuffix());
        } else {
            tv_customize_header.setText(customizationList.get(0).getDescription());
            tv_customize_header_2.setText(customizationList.get(0).getDescription());
        }
        tv_customize_header.setTextColor(ToastSubModifierActivity.this.getResources().getColor(R.color.black));
        tv_customize_header_2.setTextColor(ToastSubModifierActivity.this.getResources().getColor(R.color.primary_color));
        int minSelectTextValue = 0;
        int maxSelectTextValue = 0;
        // A minimum or maximum that is empty or equals emptySelectsValue counts as 0; any other
        // text must be an integer or Integer.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(customizationList.get(0).getMinSelects()) && !customizationList.get(0).getMinSelects().equalsIgnoreCase(CaptionStrings.emptySelectsValue())) {
            minSelectTextValue = Integer.valueOf(customizationList.get(0).getMinSelects());
        }
        if (!TextUtils.isEmpty(customizationList.get(0).getMaxSelects()) && !customizationList.get(0).getMaxSelects().equalsIgnoreCase(CaptionStrings.emptySelectsValue())) {
            maxSelectTextValue = Integer.valueOf(customizationList.get(0).getMaxSelects());
        }
        String mandatoryText = "";
        String optionalPrefix = LabelStrings.optionalSelectPrefix();
        String minSelect = TextStrings.exactSelectLabel();
        String maxSelect = PhraseStrings.maxSelectLabel();

        // Examples: minimum 2 and maximum 2 show the exact label with 2; minimum 1 and maximum 3
        // show the maximum label with 3, prefixed by optionalPrefix when the group is not
        // mandatory.
        if (minSelectTextValue > 0 && maxSelectTextValue > 0) {
            if (minSelectTextValue == maxSelectTextValue) {
                tv_customize_sub_header.setVisibility(View.VISIBLE);
                mandatoryText = minSelect + minSelectTextValue;
                tv_customize_sub_header.setText(mandatoryText);
            } else {
                if (customizationList.get(0).isMandatory()) {
                    tv_customize_sub_header.setVisibility(View.VISIBLE);
                    mandatoryText = maxSelect + maxSelectTextValue;
                    tv_customize_sub_header.setText(mandatoryText);
                } else {
                    tv_customize_sub_header.setVisibility(View.VISIBLE);
                    mandatoryText = maxSelect + maxSelectTextValue;
                    tv_customize_sub_header.setText(optionalPrefix + mandatoryText);
                }
            }
        } else if (minSelectTextValue > 0) {
            tv_customize_sub_header.setVisibility(View.VISIBLE);
            mandatoryText = minSelect + minSelectTextValue;
            tv_customize_sub_header.setText(mandatoryText);
        } else if (maxSelectTextValue > 0) {
            if (customizationList.get(0).isMandatory()) {
                tv_customize_sub_header.setVisibility(View.VISIBLE);
                mandatoryText = maxSelect + maxSelectTextValue;
                tv_customize_sub_header.setText(mandatoryText);
            } else {
                // An optional group with only a maximum gets its text set but stays hidden, so the
                // text only matters if another call makes the view visible.
                tv_customize_sub_header.setVisibility(View.GONE);
                mandatoryText = maxSelect + maxSelectTextValue;
                tv_customize_sub_header.setText(optionalPrefix + mandatoryText);
            }
        } else {
            // With neither bound set, a mandatory group shows the mandatory text and an optional
            // group hides the hint.
            tv_customize_sub_header.setVisibility(View.VISIBLE);
            if (customizationList.get(0).isMandatory()) {
                tv_customize_sub_header.setText(WordStrings.mandatorySubHeaderText());
            } else {
                tv_customize_sub_header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With "Left/Right" (any case) it shows the pizza list built from the left/right option's
     * modifiers; with anything else it hides those parts and, on a worker thread, stores the first
     * checked option's modifiers and opens ToastSingleDefaultSelectionActivity. totalItemsSelected
     * only decides the header colour and is passed on to the pizza adapter.
     */
    public void layoutvisibility(String customizeName, String totalItemsSelected) {

        if (customizeName.equalsIgnoreCase("Left/Right")) {
            gifDialog.dismiss();
            li_PizzaCuaustomizeLayout.setVisibility(View.VISIBLE);
            tv_customize_header_2.setVisibility(View.VISIBLE);
            li_sauceRecylerviewLayout.setVisibility(View.GONE);
            btn_continuetocustomize.setVisibility(View.GONE);
            li_customizeinfoWindow.setVisibility(View.GONE);
            li_crustlayout_2.setVisibility(View.VISIBLE);
            li_continuetocustomize.setVisibility(View.VISIBLE);
            if (customizationList != null) {
                pizzamodifersList = new ArrayList<OptionGroup>();
                for (int i = 0; i < customizationList.size(); i++) {
                    List<Option> optionList = customizationList.get(i).getOptions();
                    if (optionList != null && !optionList.isEmpty()) {
                        for (Option item : optionList) {
                            if (item != null) {
                                // Unlike the case-insensitive test on customizeName, option names
                                // are matched exactly, so an option spelled with other capitals is
                                // not added to the pizza list.
                                if (item.getName().equals("Left/Right")) {
                                    List<OptionGroup> modifiers = item.getModifiers();
                                    if (modifiers != null && !modifiers.isEmpty()) {
                                        ToastHomeModifierActivity.isItemChanged = true;
                                        pizzamodifersList.addAll(modifiers);
                                        // A copy of the matched option's modifiers goes to
                                        // ToastDataManager; if several options match, the last one
                                        // stays stored there.
                                        ArrayList<OptionGroup> optionGroups = new ArrayList<>(item.getModifiers());
                                        ToastDataManager.getInstance().setCustomizationList(optionGroups);
                                    }
                                }
                            }
                        }
                    }
                }
                // With a selection summary the header is drawn in the primary colour, without one
                // in black; the text rule is the same in both branches.
                if (!TextUtils.isEmpty(totalItemsSelected)) {

                    li_crustlayout_2.setVisibility(View.VISIBLE);
                    tv_customize_header_2.setVisibility(View.VISIBLE);
                    // Whitespace is removed before comparing, so a description of "Custom ize"
                    // also gets " Pizza" appended.
                    if (customizationList.get(0).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize")) {
                        tv_customize_header_2.setText(customizationList.get(0).getDescription() + " Pizza");
                    } else {
                        tv_customize_header_2.setText(customizationList.get(0).getDescription());
                    }

                    tv_customize_header_2.setTextColor(ToastSubModifierActivity.this.getResources().getColor(R.color.primary_color));

                } else {
                    tv_customize_header_2.setVisibility(View.VISIBLE);
                    li_crustlayout_2.setVisibility(View.VISIBLE);

                    if (customizationList.get(0).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize")) {
                        tv_customize_header_2.setText(customizationList.get(0).getDescription() + " Pizza");
                    } else {
                        tv_customize_header_2.setText(customizationList.get(0).getDescription());
                    }

                    tv_customize_header_2.setTextColor(ToastSubModifierActivity.this.getResources().getColor(R.color.black));

                }
            }
            // ToastPizzaCustomize Adapter
            toastPizzaCustomizeadapter = new ToastPizzaCustomizeAdapter(pizzamodifersList, ToastSubModifierActivity.this, height,width, pizza_item_changed_position, totalItemsSelected, myPref,isEditItemForOLO);
            subCategoryRecyclerView.setAdapter(toastPizzaCustomizeadapter);
        } else {
            li_PizzaCuaustomizeLayout.setVisibility(View.GONE);
            tv_customize_header_2.setVisibility(View.GONE);
            li_sauceRecylerviewLayout.setVisibility(View.GONE);
            li_customizeinfoWindow.setVisibility(View.GONE);
            li_crustlayout_2.setVisibility(View.GONE);
            li_continuetocustomize.setVisibility(View.VISIBLE);
            btn_continuetocustomize.setVisibility(View.VISIBLE);
            // The crust row was hidden a few lines above and is shown again here, so the later
            // VISIBLE is the value that holds.
            li_crustlayout_2.setVisibility(View.VISIBLE);


            if (customizationList.get(0).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize")) {
                tv_customize_header_2.setText(customizationList.get(0).getDescription() + " Pizza");
            } else {
                tv_customize_header_2.setText(customizationList.get(0).getDescription());
            }

            // Created here, before the worker thread starts, so the Handler is bound to the
            // calling thread's looper and its delayed task runs there.
            Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Streams every group's options and picks the first whose checked text is
                    // exactly "true"; its name and a copy of its modifiers are stored for the next
                    // screen, and with no match nothing is stored.
                    if(customizationList.isEmpty()==false){
                        customizationList.stream()
                                .flatMap(group -> group.getOptions().stream())
                                .filter(option -> "true".equals(option.getChecked()))
                                .findFirst()
                                .ifPresent(selectedOption -> {
                                    ToastHomeModifierActivity.isItemChanged = true;
                                    ToastDataManager.getInstance().setCustomizeScreenName(selectedOption.getName());
                                    ArrayList<OptionGroup> optionGroups = new ArrayList<>(selectedOption.getModifiers());
                                    ToastDataManager.getInstance().setCustomizationList(optionGroups);
                                });
                    }

                    Intent intent = new Intent(ToastSubModifierActivity.this, ToastSingleDefaultSelectionActivity.class);
                    intent.putExtra("MenuName", menuNameFromIntent);
                    intent.putExtra("maximum_price", maximumPrice);
                    intent.putExtra("CostOverrideLabel", specialCostOverrideLabel);
                    intent.putExtra("itemprice", itemPrice);
                    intent.putExtra("itemcalories", itemCalories);
                    intent.putExtra("BackgroundImageUrl", backgroundImageURl);
                    intent.putExtra("MenuDescription", menuDescription);
                    intent.putExtra("menuProductID", editMenuProductId);
                    intent.putExtra("is_from_double_selection", true);

                    // The next screen starts on the UI thread right away, while the loading dialog
                    // is closed one second later by the handler so it stays visible during the
                    // transition.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifDialog != null && gifDialog.isShowing()) {
                                        gifDialog.dismiss();
                                    }
                                }
                            }, 1000);  // 1000 milliseconds = 1 second

                            startActivity(intent);

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Reads the launch extras and the shared customization data into fields, titles the screen,
     * and shows the current selection summary when the continue preference is set.
     */
    private void functionality() {

        if (getIntent() != null) {
            // The title set here from the extra is replaced below when ToastDataManager holds a
            // non-empty menu name.
            slideMenuTitleTextView.setText(getIntent().getStringExtra(WordStrings.titleExtraKey()));
            isSkipOnBack=getIntent().getBooleanExtra(LabelStrings.skipOnBackExtraKey(), false);
            menuNameFromIntent = getIntent().getStringExtra(LabelStrings.menuNameExtraKey());
            maximumPrice = getIntent().getStringExtra(TextStrings.maximumPriceExtraKey());
            itemPrice = getIntent().getStringExtra(LabelStrings.itemPriceExtraKey());
            itemCalories = getIntent().getStringExtra(WordStrings.itemCaloriesExtraKey());
            backgroundImageURl = getIntent().getStringExtra(PhraseStrings.backgroundImageExtraKey());
            menuDescription = getIntent().getStringExtra(LabelStrings.menuDescriptionExtraKey());
            specialCostOverrideLabel = getIntent().getStringExtra(TextStrings.costOverrideExtraKey());
            editMenuProductId = getIntent().getStringExtra(TextStrings.menuProductIdExtraKey());
            if (itemPrice != null) {
                TextUtils.isEmpty(itemPrice);
            }

        }

        if (getIntent() != null) {

            // customizationList is taken from ToastDataManager here, so everything later in
            // onCreate and onResume works on that shared list.
            isEditItem = getIntent().getBooleanExtra(WordStrings.editItemExtraKey(), false);
            customizationList = ToastDataManager.getInstance().getCustomizationModifier();
            isEditItemForOLO = getIntent().getBooleanExtra(LabelStrings.editItemForOloExtraKey(), false);
            editProductIdForReset = getIntent().getStringExtra(TextStrings.editProductIdForResetExtraKey());
            isresetitemOLO = getIntent().getBooleanExtra(CaptionStrings.resetItemExtraKey(), false);
            // Replaces the field's empty list with the intent's list, which can be null when the
            // extra is absent.
            infocustomizationlist = getIntent().getParcelableArrayListExtra(WordStrings.infoCustomizationExtraKey());
            isEditItemForOLOReset = getIntent().getBooleanExtra(TextStrings.editItemForOloResetExtraKey(), false);
            menuName = ToastDataManager.getInstance().getMenuName();
            minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
            maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);
            if (!TextUtils.isEmpty(menuName)) {

                if (menuName.contains(CaptionStrings.menuNameStripText())) {
                    menuName = menuName.replace(CaptionStrings.menuNameStripText(), "");
                }
                // Long names wrap onto up to two lines at size 20 instead of being cut: a 30
                // character name qualifies, a 25 character one does not.
                if (menuName.length() > 25) {
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, ToastSubModifierActivity.this.getResources().
                        getString(R.string.double_tab_to) + PhraseStrings.slideMenuLabelSuffix(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, ToastSubModifierActivity.this.getResources()
                        .getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                // The cleaned name is saved so later screens can read the same title from
                // preferences.
                myPref.setStringValue(PhraseStrings.menuNamePrefKey(), "" + menuName);
            }

            // Shows the summary of choices already made when an earlier screen left the continue
            // preference set.
            if (myPref.getBooleanValue(WordStrings.showContinuePrefKey())) {
                showContinueToCustomizeButton();
            }
        }
    }


    /**
     * Builds a two-button confirmation dialog from custom_double_popup_alert, keeps it in
     * deleteConfirmationDialog_new and shows it non-cancelable at 0.9 alpha. On confirm it may
     * show the loading dialog, calls the listener, closes the dialog and clears the clear-alert
     * flag on EditFlowManager.
     */
    public void showItemClearAlertDialog(final Object object,
                                         final String tag, String title
            , String content, String confirmstring, String cancelstring, final SingleButtoDialogListener singleButtoDialogListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View customView = layoutInflater.inflate(R.layout.custom_double_popup_alert, null,
                false);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,
                R.style.dialogFragmentStyle);

        builder.setView(customView);

        TextView confirm_btn = customView.findViewById(R.id.confirm_btn);
        confirm_btn.setText(confirmstring);

        TextView oops_text = customView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(title);
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, WordStrings.confirmButtonLabel(), "", false);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is only shown when the new design and gif are both on and a
                // network is available, because the confirm action that follows starts a network
                // request.
                if (newDesignEnabled && isgifavailable && Utils.isNetworkAvailable(ToastSubModifierActivity.this)) {
                    gifDialog.show();
                }
                // The listener runs before the dialog is dismissed, so anything it opens appears
                // while this dialog is still on screen.
                singleButtoDialogListener.onConfirmCliced(object, tag);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);
            }
        });
        TextView explanation_text = customView.findViewById(R.id.explanation_text);
        explanation_text.setText(content);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);

        TextView cancel_btn = customView.findViewById(R.id.cancel_btn);
        cancel_btn.setText(cancelstring);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, LabelStrings.cancelButtonLabel(), "", false);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls the listener first and then closes the same dialog, without
                // touching EditFlowManager.
                singleButtoDialogListener.onCancellCliced(object, tag);
                deleteConfirmationDialog_new.dismiss();

            }
        });
        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        deleteConfirmationDialog_new.getWindow().getAttributes().alpha = 0.9f;
        deleteConfirmationDialog_new.show();

    }


    /**
     * Finds every view this screen uses and gives the three lists their layout managers; it must
     * run before any method that touches these fields.
     */
    public void initializeviews() {

        subCategoryNameTextView = findViewById(R.id.subCategoryNameTextView);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);
        selection_type_rv = findViewById(R.id.selection_type_rv);
        rl_sauceRecyclerView = (RecyclerView) findViewById(R.id.rl_sauceRecyclerView);
        subCategoryRecyclerView = (RecyclerView) findViewById(R.id.subCategoryRecyclerView);
        btn_continuetocustomize = findViewById(R.id.btn_continuetocustomize);
        li_continuetocustomize = findViewById(R.id.li_continuetocustomize);
        li_customizeinfoWindow = (LinearLayout) findViewById(R.id.li_customizeinfoWindow);
        li_crustlayout = (LinearLayout) findViewById(R.id.li_crustlayout);
        li_crustlayout_2 = (LinearLayout) findViewById(R.id.li_crustlayout2);
        li_defaultDeselection = (LinearLayout) findViewById(R.id.li_defaultDeselection);
        tv_customize_header = findViewById(R.id.tv_customize_header);
        tv_customize_sub_header = (TextView) findViewById(R.id.tv_customize_sub_header);
        tv_customize_header_2 = (TextView) findViewById(R.id.tv_customize_header2);
        tv_customize_sub_header_2 = (TextView) findViewById(R.id.tv_customize_sub_header2);
        editItemButton = findViewById(R.id.edit_item_button);
        infoItemButton = (ImageView) findViewById(R.id.info_item_button);
        itemDetails = findViewById(R.id.show_items);
        moreText = (TextView) findViewById(R.id.more_textview);
        ResetButtonLinearLayout = findViewById(R.id.ResetButtonLinearLayout);
        li_PizzaCuaustomizeLayout=(LinearLayout) findViewById(R.id.li_PizzaCuaustomizeLayout);
        li_sauceRecylerviewLayout=(LinearLayout) findViewById(R.id.li_sauceRecylerviewLayout);
        addButton = (LinearLayout)findViewById(R.id.addButton);
        addButtonDisable = (LinearLayout)findViewById(R.id.addButton_disable);
        quantityLayout1 = (LinearLayout)findViewById(R.id.quantityLayout1);
        incrementdecrementbtn=findViewById(R.id.incrementdecrementbtn);
        reset_all_custom=findViewById(R.id.reset_all_custom);


        // ADDED FOR Left/Right modifier
        left_right_layout = (LinearLayout)findViewById(R.id.left_right_layout);
        minusButtonImageView1= (ImageView) findViewById(R.id.minusButtonImageView1);

        quantityValueTextView1 = (TextView) findViewById(R.id.quantityValueTextView1);

        plusButtonImageView1= (ImageView) findViewById(R.id.plusButtonImageView1);
        back_left_custom=findViewById(R.id.back_left_custom);
        done_custom =findViewById(R.id.done_custom);
        go_to_right =findViewById(R.id.go_to_right);
        done_customize =findViewById(R.id.done_customize);


        back_left_TextView1 =findViewById(R.id.back_left_TextView1);
        done_custom_TextView1 =findViewById(R.id.done_custom_TextView1);
        go_right_TextView1 =findViewById(R.id.go_right_TextView1);
        resetTextView1=findViewById(R.id.resetTextView1);


        // Load sauces list
        rl_sauceRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rl_sauceRecyclerView.setLayoutManager(linearLayoutManager);

        subCategoryRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager_subCategory = new LinearLayoutManager(this);
        subCategoryRecyclerView.setLayoutManager(linearLayoutManager_subCategory);

        //selection type recyclerview
        selection_type_rv.setHasFixedSize(true);
        // The option grid uses two vertical columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        selection_type_rv.setLayoutManager(gridLayoutManager);



    }

    /**
     * Hides the slide-menu icon and shows the menu icon that onClick handles with the leave-screen
     * dialog.
     */
    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets screen-reader labels, fonts and title stretching; runs after initializeviews because
     * every view here must already be found.
     */
    private void changeFontType() {
        AppUtil.setADALabelWithRoleAndHeading(btn_continuetocustomize, ToastSubModifierActivity.this.getResources().
                getString(R.string.double_tap_to_customize), "", false);
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
           // setTextScaleX stretches glyphs horizontally, so the title is drawn 1.2 times wider
           // rather than with wider gaps.
           slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
        }


        Utils.convertTextViewFont(ToastSubModifierActivity.this, Utils.PRIMARY_FONT_TYPE,
               slideMenuTitleTextView,done_custom_TextView1,tv_customize_header,tv_customize_sub_header,tv_customize_header_2, btn_continuetocustomize);
        // tv_customize_sub_header and done_custom_TextView1 appear in the primary call and again
        // in a secondary call, so the secondary font is the one applied last.
        Utils.convertTextViewFont(ToastSubModifierActivity.this, Utils.SECONDARY_FONT_TYPE,
                quantityValueTextView1,tv_customize_sub_header,disclaimerHeaderTitle, disclaimerDescText1,disclaimerDescText2);
        Utils.convertTextViewFont(ToastSubModifierActivity.this, Utils.SECONDARY_FONT_TYPE,
                done_custom_TextView1);
    }

    /**
     * Sizes the header, buttons and rows as fractions of the stored screen size. On a 1080 by 2000
     * screen this gives side margins of 39, row gaps of 20, info gaps of 32, button heights of
     * 124, a menu bar height of 179 and an icon of 93.
     */
    private void setDynamicValues() {

        int dynamic_MarginsTopBottom_Center = (int) (width * 0.037);
        int drawable14 = (int) (height * 0.0621);
        int sub_category_ll_height = (int) (height * 0.01);

        int drawable8 = (int) (width * 0.0864);
        int w_10 = (int) (width * 0.037);
        int sub_category_name_height = (int) (height * 0.016);

        int drawable5 = (int) (width * 0.248);



        LinearLayout.LayoutParams layoutParams_slideMenuLayout = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        layoutParams_slideMenuLayout.height = (int) (height * 0.0899);
        slideMenuLayout.setLayoutParams(layoutParams_slideMenuLayout);


        LinearLayout.LayoutParams layoutParams_slideMenuspoonImageView = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        layoutParams_slideMenuspoonImageView.setMargins(dynamic_MarginsTopBottom_Center, 0, dynamic_MarginsTopBottom_Center, 0);
        layoutParams_slideMenuspoonImageView.width = drawable8;
        layoutParams_slideMenuspoonImageView.height = drawable8;

        slideMenuspoonImageView.setLayoutParams(layoutParams_slideMenuspoonImageView);


        LinearLayout.LayoutParams layoutParams_li_customizeinfoWindow = (LinearLayout.LayoutParams) li_customizeinfoWindow.getLayoutParams();
        layoutParams_li_customizeinfoWindow.setMargins(w_10, sub_category_name_height, w_10, sub_category_name_height);
        li_customizeinfoWindow.setLayoutParams(layoutParams_li_customizeinfoWindow);


        LinearLayout.LayoutParams params_btn_continuetocustomize = (LinearLayout.LayoutParams) btn_continuetocustomize.getLayoutParams();
        // The continue button is twice the 0.248 width fraction: 267 pixels doubled to 534 on a
        // 1080 wide screen.
        params_btn_continuetocustomize.width = drawable5 * 2;
        btn_continuetocustomize.setLayoutParams(params_btn_continuetocustomize);

        btn_continuetocustomize.setTextColor(ContextCompat.getColor(this, R.color.primary_color));

        RelativeLayout.LayoutParams layoutParams_li_crustlayout = (RelativeLayout.LayoutParams) li_crustlayout.getLayoutParams();
        layoutParams_li_crustlayout.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, 0);
        li_crustlayout.setLayoutParams(layoutParams_li_crustlayout);

        RelativeLayout.LayoutParams layoutParams_li_crustlayout_2 = (RelativeLayout.LayoutParams) li_crustlayout_2.getLayoutParams();
        layoutParams_li_crustlayout_2.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, 0);
        li_crustlayout_2.setLayoutParams(layoutParams_li_crustlayout_2);

        LinearLayout.LayoutParams layoutParams_tv_customize_header_2 = (LinearLayout.LayoutParams) tv_customize_header_2.getLayoutParams();
        layoutParams_tv_customize_header_2.setMargins(0, 0, dynamic_MarginsTopBottom_Center, 0);
        tv_customize_header_2.setLayoutParams(layoutParams_tv_customize_header_2);

        LinearLayout.LayoutParams layoutParams_quantityLayout = (LinearLayout.LayoutParams) quantityLayout1.getLayoutParams();
        layoutParams_quantityLayout.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, sub_category_ll_height);
        quantityLayout1.setLayoutParams(layoutParams_quantityLayout);

        LinearLayout.LayoutParams layoutParams_reset_all_custom = (LinearLayout.LayoutParams) reset_all_custom.getLayoutParams();
        layoutParams_reset_all_custom.height=drawable14;
        layoutParams_reset_all_custom.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, sub_category_ll_height);
        reset_all_custom.setLayoutParams(layoutParams_reset_all_custom);

        LinearLayout.LayoutParams layoutParams_done_customize = (LinearLayout.LayoutParams) done_customize.getLayoutParams();
        layoutParams_done_customize.height=drawable14;
        layoutParams_done_customize.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, sub_category_ll_height);
        done_customize.setLayoutParams(layoutParams_done_customize);

        LinearLayout.LayoutParams layoutParams_back_left_custom = (LinearLayout.LayoutParams) back_left_custom.getLayoutParams();
        layoutParams_back_left_custom.height=drawable14;
        layoutParams_back_left_custom.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, sub_category_ll_height);
        back_left_custom.setLayoutParams(layoutParams_back_left_custom);

        LinearLayout.LayoutParams layoutParams_done_custom = (LinearLayout.LayoutParams) done_custom.getLayoutParams();
        layoutParams_done_custom.height=drawable14;
        layoutParams_done_custom.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, sub_category_ll_height);
        done_custom.setLayoutParams(layoutParams_done_custom);

        LinearLayout.LayoutParams layoutParams_go_to_right = (LinearLayout.LayoutParams) go_to_right.getLayoutParams();
        layoutParams_go_to_right.height=drawable14;
        layoutParams_go_to_right.setMargins(dynamic_MarginsTopBottom_Center, sub_category_ll_height, dynamic_MarginsTopBottom_Center, sub_category_ll_height);
        go_to_right.setLayoutParams(layoutParams_go_to_right);

        // The reset layout's parameters are read and written back unchanged.
        RelativeLayout.LayoutParams layoutParams_ResetButtonLinearLayout = (RelativeLayout.LayoutParams) ResetButtonLinearLayout.getLayoutParams();

        ResetButtonLinearLayout.setLayoutParams(layoutParams_ResetButtonLinearLayout);
        // Labels are built from the current text of the button captions, so they must be set after
        // the layout has inflated those captions.
        AppUtil.setADALabelWithRoleAndHeading(reset_all_custom,
                getResources().getString(R.string.Double_tap_to) + " " + resetTextView1.getText().toString(), "", false);

        AppUtil.setADALabelWithRoleAndHeading(done_custom,
                getResources().getString(R.string.Double_tap_to) + " " + done_custom_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(done_customize,
                getResources().getString(R.string.Double_tap_to) + " " + done_custom_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(back_left_custom,
                getResources().getString(R.string.Double_tap_to) + " " + back_left_TextView1.getText().toString(), "", false);

        AppUtil.setADALabelWithRoleAndHeading(go_to_right,
                getResources().getString(R.string.Double_tap_to) + " " + go_right_TextView1.getText().toString(), "", false);


    }


    /**
     * Every control here is routed to this activity's onClick, which tells them apart by view id.
     */
    private void setOnClickListeners() {

        addButton.setOnClickListener(this);
        back_left_custom.setOnClickListener(this);
        go_to_right.setOnClickListener(this);
        done_custom.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        done_customize.setOnClickListener(this);
        reset_all_custom.setOnClickListener(this);
        minusButtonImageView1.setOnClickListener(this);
        plusButtonImageView1.setOnClickListener(this);
        btn_continuetocustomize.setOnClickListener(this);
        infoItemButton.setOnClickListener(this);
        editItemButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.slideMenuspoonImageView) {
            // Asks for confirmation before leaving; confirming returns to MenuActivity, whose
            // CLEAR_TOP and SINGLE_TOP flags reuse an existing instance and close the screens
            // above it.
            AppUtil.preventMultiClick(view);
            String navigationalert = ToastSubModifierActivity.this.getResources().getString(R.string.navigationalert);
            String confirmation = ToastSubModifierActivity.this.getResources().getString(R.string.confirmation);
            final SingleButtoDialogListener singleButtoDialogListener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object object, String tag) {
                    Intent intent = new Intent(ToastSubModifierActivity.this, MenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The store id comes from the saved restaurant JSON through
                    // getRestaurantObject, which can return null.
                    intent.putExtra("storeId", getRestaurantObject().getId());
                    intent.putExtra("store", store);
                    startActivity(intent);
                }

                @Override
                public void onCancellCliced(Object object, String tag) {

                }

            };
            showDoubleButtonAlertDialog(null, "", confirmation, navigationalert, LabelStrings.navigationConfirmText(), CaptionStrings.navigationCancelText(), singleButtoDialogListener);
        } else if (id == R.id.done_customize) {
            // Nothing to do for this button here
        } else if (id == R.id.reset_all_custom) {
            // Asks before resetting; confirming marks the item as selected in preferences and
            // reloads the product's modifiers from the server.
            String clear_message = ToastSubModifierActivity.this.getResources().getString(R.string.clearalert_new);
            String confirmation_message = ToastSubModifierActivity.this.getResources().getString(R.string.confirmation);
            String explaination_message = clear_message;

            String confirm_btn = ToastSubModifierActivity.this.getResources().getString(R.string.confirm_txt);
            String cancel_btn = ToastSubModifierActivity.this.getResources().getString(R.string.cancel);
            final SingleButtoDialogListener singleItemResetButtoDialogListener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object object, String tag) {
                    myPref.setBooleanValue("ItemSelection", true);
                    // selectedMenuId must hold a decimal number, since Long.parseLong throws on
                    // null or other text; the reply arrives as "get_modifiers" and reaches
                    // ProgressAsyncTask.
                    fetchModifierRequest(Long.parseLong(selectedMenuId));
                }

                @Override
                public void onCancellCliced(Object object, String tag) {

                }
            };

            showItemClearAlertDialog(null, "", confirmation_message, explaination_message, confirm_btn, cancel_btn, singleItemResetButtoDialogListener);
        } else if (id == R.id.edit_item_button) {
            AppUtil.preventMultiClick(view);
            if (customizationList.isEmpty() == false) {
                for (OptionGroup optionsgroup : customizationList) {
                    List<Option> optionList = optionsgroup.getOptions();
                    for (Option option : optionList) {
                        if (option.getChecked().equals(LabelStrings.selectedOptionValue())) {
                            Option selectedoptionlist = option;
                            ToastDataManager.getInstance().setCustomizeScreenName(selectedoptionlist.getName());
                            infocustomize(selectedoptionlist);
                        }
                    }
                }
            }
        } else if (id == R.id.info_item_button) {
            AppUtil.preventMultiClick(view);
            ArrayList<OptionGroup> infocustomizationlist = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            String customizationString = "";
            for (int i =0; i < customizationList.size(); i++) {
                List<Option> optionList = customizationList.get(i).getOptions();
                for (int j=0;j<optionList.size();j++) {
                    // Only the first checked option in each group is expanded, but the
                    // StringBuilder is shared across groups, so the last result holds the text of
                    // every group walked.
                    if (optionList.get(j).getChecked() != null&&!TextUtils.isEmpty(optionList.get(j).getChecked())&&optionList.get(j).getChecked().equalsIgnoreCase(LabelStrings.selectedOptionValue())) {
                        customizationString = getSelectedCustomizationItemsforInfo(optionList, sb);
                        break;
                    }
                }
            }
            // With nothing checked the string is empty and split returns one empty entry, so the
            // popup list receives a single blank line.
            List<String> infoItemsArrays = new ArrayList<>(Arrays.asList(splitUsingNextLine(customizationString)));
            for (int i = 0; i < infoItemsArrays.size(); i++) {
                if (infoItemsArrays.get(i).equalsIgnoreCase(subCategoryNameTextView.getText().toString().trim())) {
                    infoItemsArrays.remove(i);
                    break;  // Remove the first occurrence and break out of the loop
                }
            }
            // The popup reads the list back through its own PreferencesManager instance, so it
            // must be saved before showselecteditems_popup runs.
            myPref.setSelectedItemsList(infoItemsArrays);
            showselecteditems_popup(subCategoryNameTextView.getText().toString().trim());
        } else if (id == R.id.minusButtonImageView1) {
            // The step is minQuantityValue: with minimum 1 and a shown 3 the text becomes 2, while
            // a shown 1 stays and an error alert appears; either way the shown value is saved
            // next.
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
            if (quantityValue > minQuantityValue) {
                int displayedValue = quantityValue - minQuantityValue; // Decrement the quantity
                quantityValueTextView1.setText(Integer.toString(displayedValue));
            }else {
                Utils.showerroralertdialogwithoutTitle(this, CaptionStrings.minQuantityError());
            }
            saveQuantity(quantityValueTextView1.getText().toString());
            // When the first selection group has the reset input type, every sub-item quantity is
            // cleared; otherwise, when there are items, the home screen is told no modifier item
            // is selected.
            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(WordStrings.quantityResetInputType())) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                ToastHomeModifierActivity.isModifierItemSelected = false;
            }
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1,
                    getResources().getString(R.string.item_quantity)+
                            TextStrings.quantityLabelSeparator() + quantityValueTextView1.getText().toString(), "", false);
        } else if (id == R.id.plusButtonImageView1) {
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());

            if (quantityValue < maxQuantityValue) {
                // With minimum 1, maximum 10 and a shown 4 the text becomes 5; a shown 10 is
                // written back unchanged and the alert quotes the maximum.
                int incrementedValue = quantityValue + minQuantityValue; // Increment the quantity
                quantityValueTextView1.setText(Integer.toString(incrementedValue));
            } else {
                int displayedValue = quantityValue;
                quantityValueTextView1.setText(Integer.toString(displayedValue));
                Utils.showerroralertdialogwithoutTitle(this, LabelStrings.maxQuantityErrorPrefix() + maxQuantityValue + LabelStrings.maxQuantityErrorSuffix());
            }
            saveQuantity(quantityValueTextView1.getText().toString());
            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(WordStrings.quantityResetInputType())) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                ToastHomeModifierActivity.isModifierItemSelected = false;
            }
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1,
                    getResources().getString(R.string.item_quantity)+
                            TextStrings.quantityLabelSeparator() + quantityValueTextView1.getText().toString(), "", false);
        } else if (id == R.id.btn_continuetocustomize) {
            // Stores the checked option's name and a copy of its modifiers in ToastDataManager and
            // opens ToastSingleDefaultSelectionActivity with the item's price, calories, image and
            // edit flags.
            Intent intent = new Intent(ToastSubModifierActivity.this, ToastSingleDefaultSelectionActivity.class);
            AppUtil.preventMultiClick(view);
            if (customizationList.isEmpty()==false) {
                for (OptionGroup optionsgroup : customizationList) {
                    List<Option> optionList = optionsgroup.getOptions();
                    for (Option option : optionList) {
                        // If more than one option is checked, the last one found stays in
                        // ToastDataManager because each match overwrites the previous one.
                        if (option.getChecked().equals(LabelStrings.selectedOptionValue())) {
                            Option selectedoptionlist = option;
                            ToastDataManager.getInstance().setCustomizeScreenName(selectedoptionlist.getName());
                            ArrayList<OptionGroup> optionGroups = new ArrayList<>(selectedoptionlist.getModifiers());
                            ToastDataManager.getInstance().setCustomizationList(optionGroups);
                        }
                    }
                }
            }
            intent.putExtra(LabelStrings.continueFlagExtraKey(), true);
            intent.putExtra(PhraseStrings.continueMenuNameExtraKey(), menuNameFromIntent);
            intent.putExtra(LabelStrings.continueCostOverrideExtraKey(), specialCostOverrideLabel);
            intent.putExtra(LabelStrings.continueMaximumPriceExtraKey(), maximumPrice);
            intent.putExtra(PhraseStrings.continueItemPriceExtraKey(), itemPrice);
            intent.putExtra(PhraseStrings.continueItemCaloriesExtraKey(), itemCalories);
            intent.putExtra(PhraseStrings.continueEditItemForOloResetExtraKey(), isEditItemForOLOReset);
            intent.putExtra(WordStrings.continueEditItemForOloExtraKey(), isEditItemForOLO);
            intent.putExtra(PhraseStrings.continueEditProductIdForResetExtraKey(), editProductIdForReset);
            intent.putExtra(TextStrings.continueBackgroundImageExtraKey(), backgroundImageURl);
            intent.putExtra(TextStrings.continueMenuDescriptionExtraKey(), menuDescription);
            intent.putExtra(LabelStrings.continueMenuProductIdExtraKey(), editMenuProductId);
            startActivity(intent);
        } else if (id == R.id.addButton) {
            // Adds the item: the quantity is saved and validation starts only when OLO ordering is
            // enabled, and without a network connection only an alert is shown.
            AppUtil.preventMultiClick(view);
            if (Utils.isNetworkAvailable(this)) {
                if (isOloEnabled) {
                    saveQuantity(quantityValueTextView1.getText().toString());
                    getSelectedModifierDatas();
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }
        }

    }

    /**
     * Rebuilds the selected restaurant from the JSON kept by Utils; it returns null when nothing
     * is saved or the JSON does not parse.
     */
    public Restaurant getRestaurantObject() {
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String restaurantJSON = Utils.getRestaurantObject();
        try {
            JSONObject jsonObject = new JSONObject(restaurantJSON);
            JSONArray restaurant = jsonObject.optJSONArray("restaurants");
            // The saved JSON may be a wrapper with a "restaurants" array or the restaurant itself;
            // with a non-empty array its first element is used, otherwise the root object.
            jsonObject = (restaurant != null && restaurant.length() > 0) ? restaurant
                    .optJSONObject(0) : jsonObject;
            return RestaurantJSON.fromJSON(ApiProvider
                    .getApiCurrentProvider().toString(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same layout as showItemClearAlertDialog, kept in deleteConfirmationDialog, but each button
     * closes the dialog before calling the listener and the window is checked before showing.
     */
    public void showDoubleButtonAlertDialog(final Object object,
                                            final String tag, String title
            , String content, String confirmstring, String cancelstring, final SingleButtoDialogListener singleButtoDialogListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View customView = layoutInflater.inflate(R.layout.custom_double_popup_alert, null,
                false);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,
                R.style.dialogFragmentStyle);
        builder.setView(customView);
        TextView confirm_btn = customView.findViewById(R.id.confirm_btn);
        TextView cancel_btn=customView.findViewById(R.id.cancel_btn);
        confirm_btn.setText(confirmstring);
        cancel_btn.setText(cancelstring);
        TextView oops_text = customView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(title);
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, PhraseStrings.dialogButtonLabelPrefix() + confirm_btn.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, PhraseStrings.dialogButtonLabelPrefix() + cancel_btn.getText().toString()+TextStrings.cancelLabelSuffix(), "", false);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener open a new screen without this dialog still
                // on top.
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onConfirmCliced(object, tag);

            }
        });
        TextView explanation_text = customView.findViewById(R.id.explanation_text);
        explanation_text.setText(content);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(object, tag);

            }
        });
        deleteConfirmationDialog = builder.create();
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            deleteConfirmationDialog.getWindow().getAttributes().alpha = 0.9f;
            deleteConfirmationDialog.show();
        }


    }


    /**
     * Makes the quantity buttons tappable with their active drawables and shows the live add
     * button while hiding the disabled copy.
     */
    public void enableAddtoOrderButton() {
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        quantityLayout1.setVisibility(View.VISIBLE);
        addButton.setClickable(true);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of enableAddtoOrderButton: swaps in the disabled drawables and the inert add button
     * copy; the quantity row stays visible so the value remains readable.
     */
    public void disableAddtoOrderButton() {
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);
        minusButtonImageView1.setClickable(false);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);

        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);
        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        addButton.setClickable(false);
        addButtonDisable.setClickable(false);
        quantityLayout1.setVisibility(View.VISIBLE);

    }


    /**
     * Returns the text saved under SELECTED_ITEM, which saveSelectedItem and ProgressAsyncTask
     * write with the modifier reply.
     */
    public String getSelectedItem() {
        return myPref.getStringValue(SELECTED_ITEM);
    }


    /**
     * Stores the tapped option's name and a copy of its modifiers in ToastDataManager, refreshes
     * that row, and opens ToastSingleDefaultSelectionActivity with the edit flags even when option
     * is null.
     */
    public void navigatetosingleSelection(Option option, int item_changed_position) {
        pizza_item_changed_position = item_changed_position;
        if(option!=null){
            ArrayList<OptionGroup> optionGroups = new ArrayList<>(option.getModifiers());
            ToastDataManager.getInstance().setCustomizeScreenName(option.getName());
            ToastDataManager.getInstance().setCustomizationList(optionGroups);
            // Uses the pizza adapter built in layoutvisibility, so the Left/Right path must have
            // run before a non-null option is passed here.
            toastPizzaCustomizeadapter.notifyItemChanged(pizza_item_changed_position);
        }

        Intent intent = new Intent(ToastSubModifierActivity.this, ToastSingleDefaultSelectionActivity.class);
        intent.putExtra("MenuName", menuNameFromIntent);
        intent.putExtra("maximum_price", maximumPrice);
        intent.putExtra("CostOverrideLabel", specialCostOverrideLabel);
        intent.putExtra("itemprice", itemPrice);
        intent.putExtra("itemcalories", itemCalories);
        intent.putExtra("BackgroundImageUrl", backgroundImageURl);
        intent.putExtra("MenuDescription", menuDescription);
        intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
        intent.putExtra("isEditItemForOLO", isEditItemForOLO);
        intent.putExtra("editProductIdForReset", editProductIdForReset);
        intent.putExtra("is_from_double_selection", true);
        intent.putExtra("menuProductID", editMenuProductId);
        startActivity(intent);

    }

    /**
     * Summarises the choices already made and picks which panels to show: the pizza list when the
     * summary mentions a half or Left/Right, otherwise the info window and option grid, with a
     * continue button when the choice is incomplete.
     */
    public void showContinueToCustomizeButton() {
        StringBuilder sb = new StringBuilder();

        // Builds one line per checked option, depth first, skipping any option whose name means no
        // customizations.
        String customizationString = getSelectedCustomizationItems(customizationList, sb);

        if (!TextUtils.isEmpty(customizationString)) {
            String[] firstword = customizationString.split("\n");
            // A leading "Whole" line is dropped: "Whole\nPepperoni\nOlives" becomes
            // "Pepperoni\nOlives" after substring and trim.
            if (firstword.length > 0 && firstword[0].trim().equalsIgnoreCase("Whole")) {
                customizationString = customizationString.substring(firstword[0].length()).trim();
            }
            // Any mention of Left/Right, Left Half or Right Half selects the pizza layout.
            if (customizationString.contains("Left/Right")||customizationString.contains("Left Half")||customizationString.contains("Right Half")) {
                String[] customizationItemsArray = splitUsingNextLine(customizationString);
                int customizationCount = customizationItemsArray.length;
                // With more than three lines only the first three are kept plus a count of the
                // rest; the double-comma split then puts the visible part in index 0 and any
                // remainder in index 1.
                String itemCount = getStringWithCount(customizationItemsArray,
                        customizationString);
                String[] customizationTextArray = splitUsingDoubleComma(itemCount);
                int arraySize = customizationTextArray.length;
                if (arraySize >= 1) {
                    itemDetails.setText(Utils.convertUTF8ToString(customizationTextArray[0]));
                    selected_items = customizationItemsArray;


                    // Three or more lines show the full pizza panel and call layoutvisibility
                    // here, and layoutvisibility runs once more at the end of this branch.
                    if (customizationCount >= 3) {
                        tv_customize_header_2.setText(tv_customize_header.getText().toString());
                        tv_customize_header_2.setTextColor(ToastSubModifierActivity.this.getResources()
                                .getColor(R.color.primary_color));
                        li_PizzaCuaustomizeLayout.setVisibility(View.VISIBLE);
                        tv_customize_header_2.setVisibility(View.VISIBLE);
                        li_sauceRecylerviewLayout.setVisibility(View.GONE);
                        li_crustlayout_2.setVisibility(View.VISIBLE);
                        li_continuetocustomize.setVisibility(View.GONE);

                        layoutvisibility("Left/Right", customizationString);

                    } else if (customizationCount == 1) {
                        for (String s : customizationItemsArray) {

                            if (myPref.getBooleanValue("isFromSingleCustomizationScreen")) {
                                li_PizzaCuaustomizeLayout.setVisibility(View.VISIBLE);
                                tv_customize_header_2.setVisibility(View.VISIBLE);
                                li_sauceRecylerviewLayout.setVisibility(View.GONE);
                                li_crustlayout_2.setVisibility(View.VISIBLE);
                                li_continuetocustomize.setVisibility(View.GONE);

                                layoutvisibility("Left/Right", customizationString);
                                enableAddtoOrderButton();
                            } else {
                                li_PizzaCuaustomizeLayout.setVisibility(View.GONE);
                                tv_customize_header_2.setVisibility(View.GONE);
                                li_sauceRecylerviewLayout.setVisibility(View.VISIBLE);
                                li_crustlayout_2.setVisibility(View.GONE);
                                li_continuetocustomize.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        li_PizzaCuaustomizeLayout.setVisibility(View.GONE);
                        tv_customize_header_2.setVisibility(View.GONE);
                        li_sauceRecylerviewLayout.setVisibility(View.GONE);
                        li_crustlayout_2.setVisibility(View.GONE);
                        li_continuetocustomize.setVisibility(View.VISIBLE);

                    }
                }
                // A second part moves the info button into view; moreText receives the remainder
                // but stays hidden, so it is only used for its text.
                if (arraySize >= 2) {
                    String infoText = customizationTextArray[1];
                    if (infoText != null && !TextUtils.isEmpty(infoText)) {
                        moreText.setVisibility(View.GONE);
                        infoItemButton.setVisibility(View.VISIBLE);
                        moreText.setText(customizationTextArray[1]);
                        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, moreText);
                        AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem,
                                ToastSubModifierActivity.this.getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.view_your)+"  "
                                        +  slideMenuTitleTextView.getText().toString(), "", false);
                    } else {
                        moreText.setVisibility(View.GONE);
                        infoItemButton.setVisibility(View.VISIBLE);
                        AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem,
                                ToastSubModifierActivity.this.getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.view_your)+"  "
                                        +  slideMenuTitleTextView.getText().toString(), "", false);
                    }
                } else {
                    moreText.setVisibility(View.GONE);
                    infoItemButton.setVisibility(View.VISIBLE);
                }
                layoutvisibility("Left/Right", customizationString);

            } else {

                // Show the name of the first checked option in each group
                for (OptionGroup optionsgroup : new ArrayList<OptionGroup>(ToastDataManager.getInstance().getCustomizationModifier())) {
                    for (Option option : optionsgroup.getOptions()) {
                        if (option.getChecked().equals("true")) {
                            subCategoryNameTextView.setText(option.getName());
                            break;
                        }
                    }
                }

                String[] customizationItemsArray = splitUsingNextLine(customizationString);
                int customizationCount = customizationItemsArray.length;
                String itemCount = getStringWithCount(customizationItemsArray,
                        customizationString);
                String[] customizationTextArray = splitUsingDoubleComma(itemCount);
                int arraySize = customizationTextArray.length;
                if (arraySize >= 1) {
                    itemDetails.setText(Utils.convertUTF8ToString(customizationTextArray[0]));

                    selected_items = customizationItemsArray;


                    // Without halves, three or more lines show the info window and the option grid
                    // instead of the pizza list.
                    if (customizationCount >= 3) {
                        tv_customize_header_2.setText(tv_customize_header.getText().toString());
                        tv_customize_header_2.setTextColor(ToastSubModifierActivity.this.getResources()
                                .getColor(R.color.primary_color));
                        li_customizeinfoWindow.setVisibility(View.VISIBLE);
                        li_sauceRecylerviewLayout.setVisibility(View.VISIBLE);
                        li_crustlayout_2.setVisibility(View.VISIBLE);
                        li_continuetocustomize.setVisibility(View.GONE);
                    } else if (customizationCount == 1) {
                        for (String s : customizationItemsArray) {
                            if (myPref.getBooleanValue("isFromSingleCustomizationScreen")) {
                                li_customizeinfoWindow.setVisibility(View.VISIBLE);
                                li_sauceRecylerviewLayout.setVisibility(View.VISIBLE);
                                li_crustlayout_2.setVisibility(View.VISIBLE);
                                li_continuetocustomize.setVisibility(View.GONE);
                                enableAddtoOrderButton();


                            } else {

                                li_customizeinfoWindow.setVisibility(View.GONE);
                                li_crustlayout_2.setVisibility(View.GONE);
                                li_sauceRecylerviewLayout.setVisibility(View.GONE);
                                li_continuetocustomize.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        li_customizeinfoWindow.setVisibility(View.GONE);
                        li_crustlayout_2.setVisibility(View.GONE);
                        li_sauceRecylerviewLayout.setVisibility(View.GONE);
                        li_continuetocustomize.setVisibility(View.VISIBLE);

                    }
                }
                if (arraySize >= 2) {
                    String infoText = customizationTextArray[1];
                    if (infoText != null && !TextUtils.isEmpty(infoText)) {
                        moreText.setVisibility(View.GONE);
                        infoItemButton.setVisibility(View.VISIBLE);
                        moreText.setText(customizationTextArray[1]);
                        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, moreText);
                        AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem,
                                ToastSubModifierActivity.this.getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.view_your)+"  "
                                        +  slideMenuTitleTextView.getText().toString(), "", false);
                    } else {
                        moreText.setVisibility(View.GONE);
                        infoItemButton.setVisibility(View.VISIBLE);
                        AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem,
                                ToastSubModifierActivity.this.getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.view_your)+"  "
                                        +  slideMenuTitleTextView.getText().toString(), "", false);
                    }
                } else {
                    moreText.setVisibility(View.GONE);
                    infoItemButton.setVisibility(View.VISIBLE);
                }
            }
        } else {

            li_customizeinfoWindow.setVisibility(View.GONE);
            li_crustlayout_2.setVisibility(View.GONE);
            li_sauceRecylerviewLayout.setVisibility(View.GONE);
            li_continuetocustomize.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends each checked option's name and a newline, then recurses into its modifier groups, so
     * parents come before children. An option whose name without whitespace equals
     * NoCustomizations or Recipe:NoCustomizations is skipped together with everything under it; a
     * null list returns the builder's current text.
     */
    private String getSelectedCustomizationItems(List<OptionGroup> optionList, StringBuilder sb) {

        if (optionList != null) {
            for (OptionGroup optionsgroup : optionList) {
                if (optionsgroup != null) {
                    List<Option> options = optionsgroup.getOptions();
                    for (Option item : options) {
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.getChecked()) && item.getChecked().equalsIgnoreCase("true")) {
                                if (!item.getName().replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") && !item.getName().replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                    sb.append(item.getName());
                                    sb.append("\n");
                                    List<OptionGroup> modifiers = item.getModifiers();
                                    getSelectedCustomizationItems(modifiers, sb);
                                }

                            }
                        }
                    }
                }
            }

            String customizationString = String.valueOf(sb);
            return customizationString;
        }
        String customizationString = String.valueOf(sb);
        return customizationString;
    }

    /**
     * The delimiter comes from WordStrings and is used as a regular expression; String.split drops
     * trailing empty strings, so a trailing delimiter adds no empty item.
     */
    private String[] splitUsingNextLine(String customizationString) {
        final String delimiter = WordStrings.itemSplitPattern();
        return customizationString.split(delimiter);
    }

    /**
     * The delimiter is treated as a regular expression, but ",," has no special characters so it
     * splits on the literal pair.
     */
    private String[] splitUsingDoubleComma(String customizationString) {
        // Split Using Double Comma
        final String delimiter = ",,";
        return customizationString.split(delimiter);
    }

    /**
     * For more than three items it returns the first three, each followed by itemSeparator, then
     * moreItemsLead with the remaining count; five items give three names and a count of 2. Three
     * or fewer items return customizeChildList unchanged.
     */
    private String getStringWithCount(String[] customizationArray, String customizeChildList) {
        int arrayCount = customizationArray.length;
        StringBuilder sb = new StringBuilder();
        if (arrayCount > 3) {
            for (int count = 0; count < customizationArray.length; count++) {
                if (count > 2) {
                    int itemsMoreToBeDisplayedCount = arrayCount - 3;
                    String moreItems = CaptionStrings.moreItemsPrefix() + itemsMoreToBeDisplayedCount + CaptionStrings.moreItemsSuffix();

                    sb.append(CaptionStrings.moreItemsLead()).append(moreItems);
                    return String.valueOf(sb);
                } else {
                    sb.append(customizationArray[count]).append(CaptionStrings.itemSeparator());
                }
            }
        }
        return customizeChildList;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reset case: the back and continue preferences are cleared so the next resume does not
        // repeat either action.
        if (!isSkipOnBack && myPref.getBooleanValue(WordStrings.resumeResetPrefKey())) {
            if (ToastDataManager.getInstance().getOptionGroupList()!=null) {
                ArrayList<OptionGroup> optionGroupList = ToastDataManager.getInstance().getOptionGroupList();
                // The list is read from and written back to the same ToastDataManager slot
                // unchanged.
                ToastDataManager.getInstance().setOptionGroupList(optionGroupList);
            }

            myPref.setBooleanValue(PhraseStrings.backPrefKey(), false);
            myPref.setBooleanValue(LabelStrings.continuePrefKey(), false);
        } else if (!myPref.getBooleanValue(PhraseStrings.backPrefKey()) && myPref.getBooleanValue(LabelStrings.continuePrefKey())) {
            showContinueToCustomizeButton();
        } else if (!isSkipOnBack && myPref.getBooleanValue(PhraseStrings.backPrefKey())) {
            if (ToastDataManager.getInstance().getOptionGroupList()!=null) {
                ArrayList<OptionGroup> optionGroupList = ToastDataManager.getInstance().getOptionGroupList();
                ToastDataManager.getInstance().setOptionGroupList(optionGroupList);
            }
            onBackPressed();
        }else if (isfromSingleWholeScreen&&myPref.getBooleanValue(PhraseStrings.backPrefKey())) {
            if (ToastDataManager.getInstance().getOptionGroupList()!=null) {
                ArrayList<OptionGroup> optionGroupList = ToastDataManager.getInstance().getOptionGroupList();
                ToastDataManager.getInstance().setOptionGroupList(optionGroupList);
            }
            isfromSingleWholeScreen=false;
            onBackPressed();
        } else {
            isSkipOnBack=false;
        }

        // Runs even when a branch above has just finished the activity, so the list is still
        // rebuilt before the screen goes away.
        loadSauceModifierListItem();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (ToastHomeModifierActivity.isItemChanged) {
            ToastHomeModifierActivity.onbackPressed = true;
        } else {
            ToastHomeModifierActivity.onbackPressed = false;
        }
        finish();
        // The preference write happens after finish because finish only schedules the close and
        // does not stop this method.
        checkOptionSelection(customizationList);
    }
    /**
     * Stores under "ItemSelection" whether the left/right or whole option has the toppings it
     * needs. The flag is not reset at the start, so a list with no such option stores the value
     * left by the last check.
     */
    private void checkOptionSelection(ArrayList<OptionGroup> optionList) {

        if (optionList != null) {
            outer:
            for (int i = 0; i < optionList.size(); i++) {
                List<Option> options = optionList.get(i).getOptions();
                if (options != null && !options.isEmpty()) {
                    for (Option item : options) {
                        if (item != null) {
                            // For Left/Right every modifier group needs at least one selected
                            // topping somewhere beneath it; the first group without one marks the
                            // item as not ready.
                            if ("Left/Right".equalsIgnoreCase(item.getName())) {
                                List<OptionGroup> modifiers = item.getModifiers();
                                if (modifiers != null && !modifiers.isEmpty()) {
                                    for (OptionGroup group : modifiers) {
                                        boolean isOptionSelected = false;
                                        List<Option> groupoptions = group.getOptions();
                                        if (groupoptions != null && !groupoptions.isEmpty()) {
                                            for (Option groupOption : groupoptions) {
                                                List<OptionGroup> groupOptionModifiers = groupOption.getModifiers();
                                                if (groupOptionModifiers != null && !groupOptionModifiers.isEmpty()) {
                                                    for (OptionGroup optionGroup : groupOptionModifiers) {
                                                        if(optionGroup==null)continue;
                                                        List<OptionGroupToppings> toppings = optionGroup.getToppings();
                                                        if(toppings==null||toppings.isEmpty())continue;
                                                        for (OptionGroupToppings topping : toppings) {
                                                            if(topping==null||topping.getOptionList()==null)continue;
                                                            List<Option> toppingOptions = topping.getOptionList();
                                                            for (Option toppingoption:toppingOptions) {
                                                                if(toppingoption!=null){
                                                                    if(toppingoption.isSelected())
                                                                    {
                                                                        isOptionSelected=true;
                                                                        break;
                                                                    }

                                                                }
                                                            }
                                                            if(isOptionSelected)break;
                                                        }
                                                        if(isOptionSelected)break;
                                                    }
                                                    if(isOptionSelected)break;
                                                }
                                            }
                                        }
                                        if(isOptionSelected==false) {
                                            disableAddtoOrderButton = false;
                                            break outer;
                                        }
                                    }
                                }
                            } else if ("Whole".equalsIgnoreCase(item.getName())&&"true".equalsIgnoreCase(item.getChecked())) {
                                List<OptionGroup> modifiers = item.getModifiers();
                                if (modifiers != null && !modifiers.isEmpty()) {
                                    // Only the first group and its first topping list are checked
                                    for (OptionGroup group : modifiers) {
                                        List<OptionGroupToppings> toppings = group.getToppings();
                                        if (toppings != null && !toppings.isEmpty()) {

                                            for (OptionGroupToppings topping : toppings) {

                                                if (topping != null && topping.getOptionList() != null) {
                                                    for (int j=0;j<topping.getOptionList().size();j++){
                                                        Option modiOption=topping.getOptionList().get(j);
                                                        if (modiOption != null && modiOption.getChecked().equalsIgnoreCase("true")) {
                                                            disableAddtoOrderButton = true;
                                                            break outer;
                                                        }
                                                    }

                                                }
                                                disableAddtoOrderButton = false;
                                                break outer;
                                            }
                                        }
                                        disableAddtoOrderButton = false;
                                        break outer;
                                    }
                                }
                            }
                        }
                    }


                } else {
                    disableAddtoOrderButton = false;
                    break;
                }
            }
        }
        // The result is saved rather than applied to views, because the activity is already
        // finishing.
        if(disableAddtoOrderButton==true) {
            myPref.setBooleanValue("ItemSelection", true);
        }else {
            myPref.setBooleanValue("ItemSelection", false);
        }


    }
    /**
     * Appends each checked option's name, then the names of its checked sub-options, recursing
     * below those through getSelectedCustomizationItems; sub-options whose names mean no
     * customizations are skipped with everything under them.
     */
    private String getSelectedCustomizationItemsforInfo(List<Option> optionList, StringBuilder sb) {


        if (optionList != null) {
            for (Option item: optionList) {
                if (item != null&&"true".equalsIgnoreCase(item.getChecked())) {
                    sb.append(item.getName());
                    sb.append("\n");
                    List<OptionGroup> modifiers = item.getModifiers();
                    if(modifiers!=null){
                        for (OptionGroup groupOption:modifiers) {
                            if(groupOption!=null&&groupOption.getOptions()!=null){
                                List<Option> modiOption=groupOption.getOptions();
                                for (Option modifierOption:modiOption) {
                                    if ("true".equalsIgnoreCase(modifierOption.getChecked())) {
                                        String nameWithoutSpaces = modifierOption.getName().replaceAll("\\s", "");

                                        if (!nameWithoutSpaces.equalsIgnoreCase("NoCustomizations") && !nameWithoutSpaces.equalsIgnoreCase("Recipe:NoCustomizations")) {
                                            sb.append(modifierOption.getName());
                                            sb.append("\n");
                                            //for modifier option
                                            getSelectedCustomizationItems(modifierOption.getModifiers(),sb);
                                        }
                                    }
                                }

                            }

                        }
                    }


                }
            }

            // String.join with a single element returns that element's text, so the result is the
            // builder's contents without extra separators.
            return String.join("\n", sb);

        }
        return String.join("\n",sb);
    }
    /**
     * Shows the saved selection lines in a dimmed, non-cancelable dialog titled with the product
     * name, sized by how many lines there are.
     */
    public void showselecteditems_popup(String productname) {
        com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        // The list is read through a new PreferencesManager and copied, so later changes to the
        // saved list do not affect the open popup.
        ArrayList<String> selectedItemsList = new ArrayList<>(preferencesManager.getSelectedItemsList());

        // Create a Dialog instance
        Dialog dialogBuilder = new Dialog(this, R.style.AlertDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.new_selected_item_list, null);
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
        dialogBuilder.setCancelable(false);

        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(dialogView);
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f); // Adjust the dim amount
        }
        dialogBuilder.show();
        // The close icon is a square 7% of the stored width: 75 pixels on a 1080 wide screen.
        int elementWidth = (int) (width * 0.07);

        // Initialize dialog view elements
        LinearLayout header_layout = dialogView.findViewById(R.id.header_layout);
        TextView tvmenutitle = dialogView.findViewById(R.id.tvmenutitle);
        TextView edit_selected_items = dialogView.findViewById(R.id.edit_selected_items);
        ImageView close_image = dialogView.findViewById(R.id.close_image);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);

        AppUtil.setADALabelWithRoleAndHeading(close_image, ToastSubModifierActivity.this.getResources().
                getString(R.string.closepopup), "", false);
        tvmenutitle.setText(productname);
        for (int i = 0; i < customizationList.size(); i++) {
            if (myPref.getStringValue(CaptionStrings.selectedItemPrefPrefix() + String.valueOf(i)) != null) {
                String selectedItemText = myPref.getStringValue(CaptionStrings.selectedItemPrefPrefix() + String.valueOf(i));
            }
        }
        SelectedItemListAdapter selectedItemListAdapter = new SelectedItemListAdapter(this, selectedItemsList,width,height);
        LinearLayout.LayoutParams layoutParams_close_image = (LinearLayout.LayoutParams) close_image.getLayoutParams();
        layoutParams_close_image.height = elementWidth;
        layoutParams_close_image.width=elementWidth;
        close_image.setLayoutParams(layoutParams_close_image);
        // Set click listeners
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        edit_selected_items.setVisibility(View.GONE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());
        // More than three lines give a fixed 80% by 50.5% window, 864 by 1181 on a 1080 by 2340
        // screen; otherwise the height wraps its content.
        if (selectedItemsList.size() > 3) {
            layoutParams.width = (int) (screenWidth * 0.8f);
            layoutParams.height = (int) (screenHeight * 0.505f);
            int margin_h = (int) (height * 0.0109);
            int edit_width = (int) (width * 0.2481);
            LinearLayout.LayoutParams layoutParams_edit = (LinearLayout.LayoutParams) edit_selected_items.getLayoutParams();
            layoutParams_edit.setMargins(0, (int) (height * 0.0224), 0, 0);
            layoutParams_edit.width = edit_width;
            edit_selected_items.setLayoutParams(layoutParams_edit);
            edit_selected_items.setPadding(0, margin_h, 0, margin_h);
        } else {
            layoutParams.width = (int) (screenWidth * 0.8f);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            int margin_h = (int) (height * 0.0109);
            int edit_width = (int) (width * 0.2481);
            LinearLayout.LayoutParams layoutParams_edit = (LinearLayout.LayoutParams) edit_selected_items.getLayoutParams();
            layoutParams_edit.setMargins(0, (int) (height * 0.0224), 0, 0);
            layoutParams_edit.width = edit_width;
            edit_selected_items.setLayoutParams(layoutParams_edit);
            edit_selected_items.setPadding(0, margin_h, 0, margin_h);
        }
        dialogBuilder.getWindow().setAttributes(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectedItemListAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvmenutitle,edit_selected_items);

        // Set the edit button click listener
        edit_selected_items.setOnClickListener(v -> dialogBuilder.dismiss());
    }


    /**
     * Stores a copy of the option's modifiers in ToastDataManager and opens
     * ToastSingleDefaultSelectionActivity with the info flag set.
     */
    public void infocustomize(final Option item) {

        ArrayList<OptionGroup> optionGroups = new ArrayList<>(item.getModifiers());
        ToastDataManager.getInstance().setCustomizationList(optionGroups);

        Intent intent = new Intent(ToastSubModifierActivity.this, ToastSingleDefaultSelectionActivity.class);
        intent.putExtra(LabelStrings.infoMenuNameExtraKey(), menuNameFromIntent);
        intent.putExtra(TextStrings.infoMaximumPriceExtraKey(), maximumPrice);
        intent.putExtra(TextStrings.infoItemPriceExtraKey(), itemPrice);
        intent.putExtra(TextStrings.infoItemCaloriesExtraKey(), itemCalories);
        intent.putExtra(CaptionStrings.infoBackgroundImageExtraKey(), backgroundImageURl);
        intent.putExtra(PhraseStrings.infoMenuDescriptionExtraKey(), menuDescription);
        intent.putExtra(CaptionStrings.infoCostOverrideExtraKey(), specialCostOverrideLabel);
        intent.putExtra(PhraseStrings.infoFlagExtraKey(), true);
        intent.putExtra(TextStrings.infoMenuProductIdExtraKey(), editMenuProductId);
        startActivity(intent);

    }

    /**
     * Stores the shown quantity as text under the quantity preference key.
     */
    public void saveQuantity(String quantityvalue) {
        myPref.setStringValue(PhraseStrings.quantityPrefKey(), quantityvalue);
    }

    // For QuantityText Functionality
    private void setDefaultValueForQuantity() {

        // Selection group sub-items are reset only when their quantity rounds above zero, so "1.6"
        // rounds to 2 and is reset while "0.4" rounds to 0 and is left; item groups have every
        // sub-item reset. Callers check groupItems is non-null first, and parseFloat throws on
        // text that is not a number.
        for (int j = 0; j < groupItems.getSelectionGroups().size(); j++) {

            for (int i = 0; i < groupItems.getSelectionGroups().get(j).getSubItems().size(); i++) {
                int quantityInt = Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(j).getSubItems().get(i).getQuantity()));
                if (quantityInt > 0) {
                    groupItems.getSelectionGroups().get(j).getSubItems().get(i).setQuantity(LabelStrings.resetQuantityValue());
                    groupItems.getSelectionGroups().get(j).setCurrentQuantity(0);
                }
            }

        }
        // Each item's selection groups get a current quantity of 0 and all their sub-items are
        // reset, whatever their old quantity.
        for (int j = 0; j < groupItems.getItems().size(); j++) {

            for (int i = 0; i < groupItems.getItems().get(j).getSelectionGroups().size(); i++) {
                groupItems.getItems().get(j).getSelectionGroups().get(i).setCurrentQuantity(0);
                for (int k = 0; k < groupItems.getItems().get(j).getSelectionGroups().get(i).getSubItems().size(); k++) {
                    groupItems.getItems().get(j).getSelectionGroups().get(i).getSubItems().get(k).setQuantity(LabelStrings.resetQuantityValue());
                }
            }
        }
    }

    /**
     * Recreates the service when the field is null, so callers get a working instance even if
     * onCreate's one was cleared.
     */
    private ApiService getApiServiceObj() {
        if(apiService==null){
            apiService=new ApiService(this,this,getClass().getSimpleName());
        }
       return apiService;
    }

    /**
     * Requests the product's modifiers after showing the loading indicator; the reply arrives in
     * onResponse as "get_modifiers" and the id is sent as decimal text.
     */
    public void fetchModifierRequest(long menuProductId) {
       if(Utils.isNetworkAvailable(this)){
           createProgressDialog();
           getApiServiceObj().getModifiersForProduct(ApiBase.APP_API_KEY,menuProductId+"");
       }else {
           Utils.showInternetConnectionAlertMsg(this);
       }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only when its view belongs to this instance, so the
        // destroyed activity is not kept reachable through it and a newer instance's view is left
        // in place.
        if (slideMenuTitleTextView != null && slideMenuTitleTextView.getContext() == this) {
            slideMenuTitleTextView = null;
        }
        super.onDestroy();
    }

    /**
     * Runs initModifierCalculation on the io scheduler and handles its outcome on the main thread,
     * so the preference and list work stays off the UI thread while the loading indicator is
     * shown.
     */
    private void getSelectedModifierDatas() {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                try {
                    initModifierCalculation();
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                        // onSubscribe runs on the subscribing thread before the io work begins, so
                        // the indicator appears before validation starts.
                        createProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("getSelectedModifier", "AdditemQuantityScreen_onComplete");
                        // The results are read from ModifierStatusManager, where
                        // initModifierCalculation left them; only with both groups null and the
                        // list valid is the product added.
                        OptionGroup optionGroup = ModifierStatusManager.getInstance().getMiniSelection();
                        OptionGroup maxOptionGroup = ModifierStatusManager.getInstance().getMaxSelection();
                        boolean isValidForMandatory = ModifierStatusManager.getInstance().isValid();
                        String options = ModifierStatusManager.getInstance().getOptions();
                        String productId = ModifierStatusManager.getInstance().getProductID();
                        if (optionGroup == null) {
                            if (maxOptionGroup == null) {
                                if (isValidForMandatory) {
                                    addProductToBasket(productId, options);
                                } else {
                                    dismissProgressDialog();
                                }
                            } else {
                                dismissProgressDialog();
                                // An empty minimum reads as "1": minimum "", maximum "3" and
                                // description "Sauces" give "Please select between 1 and 3 options
                                // for Sauces".
                                String minValue = !TextUtils.isEmpty(maxOptionGroup.getMinSelects()) ?
                                        maxOptionGroup.getMinSelects() : "1";
                                String message = "Please select between " + minValue + " and " + maxOptionGroup.getMaxSelects() +
                                        " options for " + maxOptionGroup.getDescription();
                                Log.e("initModifierCalculation", "__" + message);
                                showSingleButtonAlertDialog(null, "", "Oops", message,
                                        "Ok", null);

                            }
                        } else {
                            dismissProgressDialog();
                            // Both empty text and the literal "null" fall back to "1", so minimum
                            // "2" and description "Sauces" give "Please select minimum 2 options
                            // for Sauces".
                            String minValue = !TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup.getMinSelects()
                                    .equalsIgnoreCase("null") ? optionGroup.getMinSelects() : "1";
                            String message = "Please select minimum " + minValue + " options for " + optionGroup.getDescription();
                            showSingleButtonAlertDialog(null, "", "Oops", message,
                                    "Ok", null);
                            Log.e("initModifierCalculation", "__" + message);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown inside initModifierCalculation ends here and only
                        // closes the indicator, without a message.
                        Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                        dismissProgressDialog();
                    }
                });
    }
    private OptionGroup inValidMiniSelectionProductName() {
        return null;
    }
    private OptionGroup invalidMaxSelectionProductName() {
        return null;
    }

    /**
     * Saves the recipient and special instruction, validates every group's minimum and maximum,
     * and publishes the results to ModifierStatusManager for the main-thread observer to read.
     */
    private void initModifierCalculation() {
        saveRecipient(getRecipientNameEditText());
        boolean isValidForMandatory = isValidForMandatoryFields(this, customizationList);
        saveSpecialInstruction(getSpecialInstructionEditText());
        Log.d(TAG, "initModifierCalculation: " + customizationList);
        OptionGroup optionGroup = inValidMiniSelectionProductName();
        OptionGroup maxOptionGroup = invalidMaxSelectionProductName();
        String productIDs = "";
        String options = "";
        // Option ids and product id stay empty strings when validation fails, so nothing is sent
        // in that case.
        if (isValidForMandatory) {
            options = getSelectedOptionIds(ToastDataManager.getInstance().getOptionGroupList());
            productIDs = getProductId();
        }
        ModifierStatusManager.getInstance().setMaxSelection(maxOptionGroup);
        ModifierStatusManager.getInstance().setMiniSelection(optionGroup);
        ModifierStatusManager.getInstance().setOptions(options);
        ModifierStatusManager.getInstance().setProductID(productIDs);
        ModifierStatusManager.getInstance().setValid(isValidForMandatory);


    }

    /**
     * Collects the ids of checked options from the whole tree and then adds saved preference ids,
     * joining all of them with commas. Example: checked ids 11 and 12, "selected_id" = "5" and
     * "selected_id0" = "11" give "11,12,5".
     */
    public String getSelectedOptionIds(List<OptionGroup> customizationList) {

        String productId = null;
        if (myPref.getStringValue("selected_id") != null) {
            productId = myPref.getStringValue("selected_id");
        }
        // Cleared first so ids from an earlier add attempt are not sent again.
        selectedIds.clear();
        findSelectedAndDefaultItemIds(customizationList);

        for (int i = 0; i < customizationList.size(); i++) {
            String current_productId = null;
            // Each saved indexed selected_id value below the list size joins the list, after the
            // saved selected_id value when one is stored.
            if (myPref.getStringValue("selected_id" + String.valueOf(i)) != null) {
                current_productId = myPref.getStringValue("selected_id" + String.valueOf(i));

                if (productId != null && !selectedIds.contains(productId)) {
                    selectedIds.add(productId);
                }
                if (!selectedIds.contains(current_productId)) {
                    selectedIds.add(current_productId);
                }

                selectedIds.contains(current_productId);

            }
        }
        return TextUtils.join(",", selectedIds);

    }

    /**
     * Adds the id of every option whose checked text equals selectedCheckedValue, parents before
     * their children; unlike the preference ids, duplicates found here are kept.
     */
    private void findSelectedAndDefaultItemIds(List<OptionGroup> customizationList) {
        for (OptionGroup group : customizationList) {
            List<Option> optionList = group.getOptions();
            for (Option option : optionList) {
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(TextStrings.selectedCheckedValue())) {
                    selectedIds.add(option.getId() + "");
                }

                if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                    findSelectedAndDefaultItemIds(option.getModifiers());
                }
            }

        }

    }

    public String getRecipientNameEditText() {
        return "";
    }

    public String getSpecialInstructionEditText() {
        return "";
    }

    /**
     * One-button alert kept in alertDialog; the title is set but hidden, so only the message and
     * button show, and a null listener just closes the dialog.
     */
    public void showSingleButtonAlertDialog(final Object object, final String tag, String title
            , String content, String confirmstring, final SingleButtoDialogListener singleButtoDialogListener) {
        LayoutInflater LayoutInflaterAndroid = LayoutInflater.from(this);
        View mView = LayoutInflaterAndroid.inflate(R.layout.custom_single_alertpop, null, false);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.dialogFragmentStyle);


        TextView oops_text = mView.findViewById(R.id.oops_text);
        oops_text.setText(title);
        oops_text.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        TextView explanation_text = mView.findViewById(R.id.explanation_text);
        explanation_text.setText(content);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView confirm_btn = mView.findViewById(R.id.confirm_btn);
        confirm_btn.setText(confirmstring);
        confirm_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (singleButtoDialogListener != null) {
                singleButtoDialogListener.onConfirmCliced(object, tag);
            }

        });
        builder.setView(mView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        }
        alertDialog.show();


    }


    /**
     * Shows the gif or a fresh ProgressDialog depending on the design flags, skipping the show
     * while finishing or minimized; a missing gifDialog is recreated and shown without that check.
     */
    public void createProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                if (!isFinishing() && !isScreenMinimized)
                    gifDialog.show();
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(ToastSubModifierActivity.this);
                gifDialog.show();
            }

        } else {
            try {
                // A showing ProgressDialog is closed before a new one replaces the field, so
                // repeated calls do not stack dialogs.
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);

                if (!isFinishing() && !isScreenMinimized)
                    mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Does nothing once the activity is finishing; otherwise closes whichever indicator the flags
     * select and drops a dismissed ProgressDialog.
     */
    private void dismissProgressDialog() {
        if (!isFinishing()) {
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null)
                    if (gifDialog.isShowing()) {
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
    }

    /**
     * Like createProgressDialog but without the finishing or minimized checks and without closing
     * an existing ProgressDialog first.
     */
    public void callcreateProgressDialogfromAdapter() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
            try {
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Closes only the gif, checking isgifavailable but not newDesignEnabled, and leaves any
     * ProgressDialog open.
     */
    public void calldismissProgressDialogfromAdapter() {
        if (!isFinishing() && isgifavailable) {

            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();

            }
        }
    }
    /**
     * Saves the modifier reply off the UI thread, then resets the customization flags and restarts
     * ToastHomeModifierActivity in reset mode with the item's details.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Void> {

        String response;

        public ProgressAsyncTask(String response) {
            this.response = response;
            // The indicator is shown in the constructor, so it appears on the thread that creates
            // the task before any background work.
            createProgressDialog();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This code runs on a background thread
            saveSelectedItem(response);
            // The large shared object is cleared after the reply is saved, so the home screen
            // rebuilds from the saved value.
            LargeDataHandler.clearObject();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // This code runs on the main UI thread after doInBackground finishes
            myPref.setBooleanValue("isDoneCustomizationClicked",false);
            myPref.setBooleanValue("isFromSingleCustomizationScreen",false);

            Intent intent = new Intent(ToastSubModifierActivity.this, ToastHomeModifierActivity.class);
            // The indicator is closed just before the next screen starts, while this activity
            // still exists.
            dismissProgressDialog();
            intent.putExtra("resetitem", true);
            intent.putExtra("isEditItemForOLO", isEditItemForOLO);
            intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
            intent.putExtra("editProductIdForReset", editProductIdForReset);
            intent.putExtra("MenuName", menuNameFromIntent);
            intent.putExtra("maximum_price", maximumPrice);
            intent.putExtra("itemprice", itemPrice);
            intent.putExtra("CostOverrideLabel", specialCostOverrideLabel);
            intent.putExtra("itemcalories", itemCalories);
            intent.putExtra("BackgroundImageUrl", backgroundImageURl);
            intent.putExtra("MenuDescription", menuDescription);
            intent.putExtra("menuProductID", editMenuProductId);
            // CLEAR_TOP removes the screens above an existing ToastHomeModifierActivity, and
            // finish closes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        public void saveSelectedItem(String value) {
            myPref.setStringValue(SELECTED_ITEM, value);
        }
    }

    /**
     * Returns false on the first group that fails its minimum check, then on the first that fails
     * its maximum check; an empty list is valid.
     */
    public boolean isValidForMandatoryFields(Context context, List<OptionGroup> customizationList) {
        for (int i = 0; i < customizationList.size(); i++) {
            // The -1L argument is passed to both checks unchanged.
            boolean isValid = Utils.isValidMiniSelectionOptions(context, customizationList.get(i), -1l);
            if (!isValid) {
                return false;
            }
        }

        for (int i = 0; i < customizationList.size(); i++) {
            boolean isValid = Utils.isValidMaxSelectionOptions(context, customizationList.get(i), -1l);
            if (!isValid) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the suggestion store preference, switches the API provider from MM to OlO when
     * needed, and asks for a new basket for store id s; the reply arrives as
     * "post_create_basket_tag".
     */
    public void makeCreateBasketID(String s) {
        myPref.setStringValue("mayWeSuggestEnabledStore", "");
        createProgressDialog();
        ApiProvider apiProvider = ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            apiProvider = ApiProvider.getInstance();
            apiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
        // Uses the apiService field directly, which onCreate sets.
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, s, Utils.getAuthToken(ToastSubModifierActivity.this));
    }

    /**
     * Parses the shown quantity, so the view must hold an integer or Integer.valueOf throws
     * NumberFormatException.
     */
    public int getQuantityValue() {
        return Integer.valueOf(quantityValueTextView1.getText().toString());
    }

    public void saveSelectedItem(String value) {
        myPref.setStringValue(SELECTED_ITEM, value);
    }

    public void saveSpecialInstruction(String value) {
        myPref.setStringValue(CaptionStrings.savedInstructionPrefKey(), value);
    }

    public void saveRecipient(String value) {
        myPref.setStringValue(PhraseStrings.recipientPrefKey(), value);
    }

    public String getBasketId() {
        return myPref.getStringValue(BASKET_ID);
    }
    public String getProductId() {
        return myPref.getStringValue(PRODUCT_ID);
    }

    public String getQuantity() {
        return myPref.getStringValue(CaptionStrings.quantityReadPrefKey());
    }

    public String getPrice() {
        return myPref.getStringValue(ITEM_PRICE);
    }
    public String getSpecialInstruction() {
        return myPref.getStringValue(WordStrings.specialInstructionPrefKey());
    }

    public String getRecipient() {
        return myPref.getStringValue(RECIPIENT);
    }



    public String getLastStoreID() {
        return myPref.getStringValue(TextStrings.lastStoreIdPrefKey());
    }

    public boolean isShowBasketScreen() {
        return myPref.getBooleanValue(IS_SHOW_BASKET_SCREEN);
    }

    /**
     * Only a non-empty basket id counts, so the empty string stored by clearBasketId reads as no
     * basket.
     */
    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }

    public Store getStore() {
        return store;
    }
    /**
     * Replaces the list reference without copying, so later changes to the caller's list show here
     * too.
     */
    public void setOptionListValues(ArrayList<OptionGroup> optionlist) {
        this.customizationList = optionlist;
    }

    /**
     * Opens the basket with the last store id and the store, then closes this screen.
     */
    private void showBasketScreen() {
        Intent intent = new Intent(ToastSubModifierActivity.this, BasketActivity.class);
        intent.putExtra(TextStrings.basketStoreIdExtraKey(), getLastStoreID());
        intent.putExtra(PhraseStrings.basketStoreExtraKey(), store);
        intent.putExtra(WordStrings.basketFlagExtraKey(), true);
        intent.putExtra(WordStrings.basketCostOverrideExtraKey(), specialCostOverrideLabel);
        startActivity(intent);
        finish();
    }


    /**
     * Clears the selected modifiers of one option, found by group index and option index; an index
     * out of range is caught and printed, and then nothing is cleared.
     */
    public void clearExistingItem(int position, int parentPosition) {
        OptionGroup subCategoryList = null;
        try {
            subCategoryList=customizationList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (subCategoryList != null) {
            Option item = null;
            List<Option> options = subCategoryList.getOptions();
            if (options != null) {
                try {
                    item = options.get(parentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {

                    Utils.clearSelectedItem(item.getModifiers());

                }
            }
        }
    }

    /**
     * Replaces the stored basket id with the new one and then adds the product kept in
     * jsonObjectOLO, so addProductToBasket must have built that body first.
     */
    private void createBasketResponse(Object response, String lastStoreId) {
        dismissProgressDialog();
        try {
            CreateBasket createBasket = CreateBasketJSON.fromJSON(new JSONObject(response.toString()));
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(ToastSubModifierActivity.this);
            // An old id is cleared before saving, so a reply without an id leaves the stored id
            // empty.
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if (!TextUtils.isEmpty(createBasket.getId())) {
                saveBasketID(createBasket.getId());
            }
            createProgressDialog();
            // The add reply comes back as "add_product_to_basket_tag" and is handled by
            // addProductResponse.
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveBasketID(String value) {
        myPref.setStringValue(WordStrings.basketIdPrefKey(), value);
    }

    public void clearBasketId() {

        saveBasketID("");
    }

    /**
     * A non-empty reply is handed to ProgressAsyncTask on the thread pool; an error shows the
     * generic error alert and an empty reply does nothing.
     */
    private void getModifiersResponse(String response, boolean error) {
        dismissProgressDialog();
        if(!error){
            if(!TextUtils.isEmpty(response)){
                new ProgressAsyncTask(response)  .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }

    }

    /**
     * Routes a successful add: the OPENDINING provider fetches the order list or opens the basket,
     * the suggestion flow closes or moves on to PlaceOrderActivity, and otherwise the basket reply
     * is saved and the menu or basket screen opens.
     */
    private void addProductResponse(String response, boolean error) {
        dismissProgressDialog();
        if (!error) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ApiProvider apiProvider = ApiProvider.getInstance();
                    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
                        if (!isShowBasketScreen) {
                            orderDetailListRequestOD();

                        } else {
                            showBasketScreen();
                        }
                    } else if (isFromMayWesuggest) {
                        if (isOrderNowClickedInMayWeSuggestFlow) {
                            MayWeSuggestActivity.getContext().finish();
                            Intent intent = new Intent(this, PlaceOrderActivity.class);
                            intent.putExtra(PhraseStrings.placeOrderStoreExtraKey(), store);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else if (!isFromMayWesuggest) {
                        // The reply is parsed as a basket so its total can be shown on the menu
                        // screen together with the product count.
                        CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);
                        if (!isShowBasketScreen) {
                            Utils.saveBasketProductListCount(ToastSubModifierActivity.this,
                                    getQuantityValue());
                            Utils.saveCreateBasketResponseOLO(ToastSubModifierActivity.this,
                                    createBasket);
                            showMenuScreen(createBasket.getTotal());
                        } else {
                            showBasketScreen();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }

    /**
     * After a successful update the shown quantity is saved as the product count and the basket
     * screen opens.
     */
    private void editProductResponse(String response, boolean error) {
        dismissProgressDialog();
        if (!error) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Utils.saveBasketProductListCount(ToastSubModifierActivity.this, getQuantityValue());
                    showBasketScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }


    }

    /**
     * Switches the provider to OPENDINING before asking for the basket's order list, whose reply
     * arrives as "post_orders_list_tag".
     */
    private void orderDetailListRequestOD() {
        if (Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            ApiProvider apiProvider = ApiProvider.getInstance();
            apiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            apiService.makeBasketListRequestOD(getBasketId());
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }

    }
    private void getOrderDetailListResponse(String response, boolean error) {
        dismissProgressDialog();
        if (!error) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Utils.saveBasketProductListCount(ToastSubModifierActivity.this, getQuantityValue());
                    // optString gives an empty string when "total_amount" is missing, so the menu
                    // screen still opens with a blank total.
                    showMenuScreen(jsonObject.optString("total_amount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }
    /**
     * Builds the request body from the product id, saved quantity, options, instruction and
     * recipient, then takes one of three routes: update an edited item, add to the stored basket,
     * or create a basket first and add afterwards.
     */
    private void addProductToBasket(String productId, String options) {
        createProgressDialog();
        jsonObjectOLO = new JSONObject();
        try {
            jsonObjectOLO.put(LabelStrings.productIdJsonKey(), productId);
            jsonObjectOLO.put(PhraseStrings.quantityJsonKey(), getQuantity());
            jsonObjectOLO.put(PhraseStrings.optionsJsonKey(), options);
            jsonObjectOLO.put(TextStrings.specialInstructionsJsonKey(), getSpecialInstruction());
            jsonObjectOLO.put(CaptionStrings.recipientJsonKey(), getRecipient());
            jsonObjectOLO.put(WordStrings.emptyListJsonKey(), new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Either edit flag sends an update; editProductID falls back to editProductIdForReset when
        // it has not been set.
        if (isEditItemForOLO == true || isEditItemForOLOReset == true) {
            createProgressDialog();
            if (editProductID == null) {
                editProductID = editProductIdForReset;
            }
            apiService.makeUpdateBasketRequest(getBasketId(), editProductID, jsonObjectOLO);
        } else if (isBasketIdAvailable()) {
            createProgressDialog();
            ApiProvider apiProvider = ApiProvider.getInstance();
            apiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
        } else {
            createProgressDialog();
            ApiProvider apiProvider = ApiProvider.getInstance();
            apiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            makeCreateBasketID(getRestaurantObject().getId());
        }
    }
    @Override
    public <T> void onResponse(T response, String tag) {
            Log.e(TAG," Response: "+ tag + " " + response.toString());
            dismissProgressDialog();
            switch (tag) {
                case "add_product_to_basket_tag":
                    ToastHomeModifierActivity.isItemChanged = false;
                    ToastHomeModifierActivity.onbackPressed = false;
                    addProductResponse(response.toString(), false);
                    break;
                case "get_modifiers":
                    getModifiersResponse(response.toString(),false);
                    break;
                case "add_item_to_existing_order_open_dining_tag":
                    dismissProgressDialog();
                    addProductResponse(response.toString(), false);
                    break;
                case "post_create_basket_tag":
                    dismissProgressDialog();
                    createBasketResponse(response, getLastStoreID());
                    break;
                case "post_orders_list_tag":
                    getOrderDetailListResponse(response.toString(), false);
                    break;
                case "put_update_basket_tag":
                    ToastHomeModifierActivity.isItemChanged = false;
                    ToastHomeModifierActivity.onbackPressed = false;
                    editProductResponse(response.toString(), false);
                    break;
                case "get_menu":
                    getMenuResponse(response.toString(),false);
                    break;
            }
    }

    @Override
    public void onError(Object error, String tag) {
        Log.d(TAG," The error message: "+error.toString());
        dismissProgressDialog();
        if(tag.equalsIgnoreCase("add_product_to_basket_tag")
                || tag.equalsIgnoreCase("delete_basket_item_tag")
        ){
            Utils.showServiceErrorMessage(this,error);
        } else if(tag.equalsIgnoreCase("post_create_basket_tag")){
            Utils.showServiceErrorMessage(this,error);
            dismissProgressDialog();
        }else  if (tag.equalsIgnoreCase("add_item_to_existing_order_open_dining_tag")) {
            Utils.showServiceErrorMessage(this,error);
        }else  if (tag.equalsIgnoreCase("post_orders_list_tag")) {
            Utils.showServiceErrorMessage(this,error);
        }else  if (tag.equalsIgnoreCase("put_update_basket_tag")) {
            Utils.showServiceErrorMessage(this,error);
        }else  if (tag.equalsIgnoreCase("get_menu")) {
            Utils.showServiceErrorMessage(this,error);
        }


    }

    /**
     * Closes whichever indicator is in use, then parses the menu and logs each product; an error
     * with no reply text shows an alert.
     */
    private void getMenuResponse(String response, boolean error) {
        if (newDesignEnabled&&isgifavailable) {

            if (gifDialog != null) {
                gifDialog.dismiss();
            }

        }else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;

            }
        }
        if (!error){
            if (!TextUtils.isEmpty(response)){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Menu menuItemsList = MenuJSON.fromJSON(jsonObject, CaptionStrings.menuParseArg());
                    if (menuItemsList != null) {
                        String urlPath = menuItemsList.getImagePath();
                        if (menuItemsList.getCategories() != null && menuItemsList.getCategories().size() > 0) {
                            for (Category category : menuItemsList.getCategories()) {
                                for (Product product: category.getProducts()) {
                                    Log.d(CaptionStrings.menuLogTag(),CaptionStrings.menuLogPrefix()+product);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() > 0) {
            } else {
                Utils.showerroralertdialogwithoutTitle(ToastSubModifierActivity.this, getString(R.string.error));
            }
        }
    }

    /**
     * Saves the total, opens MenuActivity with the last store id, the store and the total, and
     * closes this screen.
     */
    private void showMenuScreen(String total) {
        myPref.setStringValue(LabelStrings.basketTotalPrefKey(), total);
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra(LabelStrings.menuStoreIdExtraKey(), getLastStoreID());
        intent.putExtra(WordStrings.menuFlagExtraKey(), true);
        intent.putExtra(LabelStrings.menuStoreExtraKey(), store);
        intent.putExtra(WordStrings.menuTotalExtraKey(), total);
        intent.putExtra(LabelStrings.menuNumberExtraKey(), 0);
        startActivity(intent);
        finish();
    }
}
