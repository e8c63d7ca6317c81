package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.adapter.ToastMenuModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.AddOdOrderItems;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderOptions;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderValues;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;

import keys.AppStringKeys;

import constants.StringTable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import prefs.PrefKeys;

import values.StringTableKeys;

import basket.BasketKeys;

/**
 * Screen that lists a product's modifier groups, checks the selection against each group's min and
 * max, and hands the chosen option ids on to the basket.
 */
public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener,
        CustomIntentLoader {

    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    private AddOdOrderItems odOrderItems;
    ApiService apiService;
    int width, height;

    String editProductIdForReset;

    private boolean isEditItemForOLO = false;
    private boolean isEditItemForOLOReset = false;


    boolean isCaloriesEnabled;
    boolean isItemNameEnabled;
    boolean isSpecialInsEnabled;
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();
    RecyclerView itemQuantityRecyclerView2;
    TextView quantityValueTextView1;


    ToastMenuModifierAdapter homeModifierAdapter1;
    LinearLayout main;

    private List<OptionGroup> updatedOptionList;

    OptionGroup miniSelection = null;
    OptionGroup maxSelection = null;
    boolean isValid = false;
    private boolean isShowBasketScreen;
    private Store store;
    private ArrayList<OptionGroup> optionList;
    int chilPosition = 0;

    RecyclerView itemQuantityRecyclerView1;
    EditText recipientNameEditText;
    EditText specialInstructionEditText;

    /**
     * Builds odOrderItems from the stored product id, quantity and notes. A non-numeric stored
     * quantity makes parseInt throw.
     */
    private void findSelectedAndDefaultOrderItemOpenDining(List<OptionGroup> modifierOptionList) {
        odOrderItems = new AddOdOrderItems();
        odOrderItems.setId(getProductId());
        odOrderItems.setQuantity(Integer.parseInt(getQuantity()));
        odOrderItems.setNotes(getSpecialInstruction());
        List<OdOrderOptions> newOptionsList = new ArrayList<>();
        for (OptionGroup modifierOption : modifierOptionList) {
            OdOrderOptions newModifierOption = new OdOrderOptions();
            List<OdOrderValues> odOrderValuesList = new ArrayList<>();
            List<Option> modifierOptions = modifierOption.getOptions();
            String description = modifierOption.getDescription();
            // Groups matching this key are left out entirely. A null description throws here.
            if (description.equalsIgnoreCase(AppStringKeys.kyoyp())) {
                continue;
            }
            for (int j = 0; j < modifierOptions.size(); j++) {
                Option modifiers = modifierOptions.get(j);
                // checked is a string. Null or empty counts as unchecked, and each checked option
                // is sent with quantity 1.
                if (!TextUtils.isEmpty(modifiers.getChecked()) &&
                        modifiers.getChecked().equalsIgnoreCase(AppStringKeys.wdzqq())) {
                    OdOrderValues orderValues = new OdOrderValues();
                    orderValues.setName(modifiers.getName());
                    orderValues.setQuantity(1);
                    odOrderValuesList.add(orderValues);
                }
            }
            // Key and value are set only when something is checked. A group with no selection is
            // still added as an empty entry.
            if (odOrderValuesList.size() > 0) {
                newModifierOption.setKey(modifierOption.getDescription());
                newModifierOption.setValue(odOrderValuesList);
            }
            newOptionsList.add(newModifierOption);
        }
        odOrderItems.setOptions(newOptionsList);

    }

    /**
     * Clears the stored value before the request. An MM provider is switched to OlO, and any other
     * provider is left as it is.
     */
    public void makeCreateBasketID(String basketRequest) {
        myPref.setStringValue(StringTable.qzefx(), "");
        createProgressDialog();
        if (ApiProvider.getInstance().getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, basketRequest, Utils.getAuthToken(this));
    }

    /**
     * Every group's minimum is checked before any group's maximum, so a min failure anywhere wins.
     * An empty list is valid.
     */
    public boolean isValidForMandatoryFields(Context context, List<OptionGroup> toppingGroupList) {
        for (int i = 0; i < toppingGroupList.size(); i++) {
            if (!Utils.isValidMiniSelectionOptions(context, toppingGroupList.get(i), -1L)) {
                return false;
            }
        }
        for (int i = 0; i < toppingGroupList.size(); i++) {
            if (!Utils.isValidMaxSelectionOptions(context, toppingGroupList.get(i), -1L)) {
                return false;
            }
        }
        return true;
    }

    public String getRecipientNameEditText() {
        return recipientNameEditText.getText().toString().trim();
    }



    public String getSpecialInstructionEditText() {
        return specialInstructionEditText.getText().toString().trim();
    }

    /**
     * Throws NumberFormatException if the text is not an integer.
     */
    public int getQuantityValue() {
        return Integer.valueOf(quantityValueTextView1.getText().toString());
    }

    public void saveSelectedItem(String selectedItem) {
        myPref.setStringValue(StringTableKeys.dtwfx(), selectedItem);
    }

    public void saveQuantity(String quantity) {
        myPref.setStringValue(AppStringKeys.erqzb(), quantity);
    }

    public void saveSpecialInstruction(String specialInstruction) {
        myPref.setStringValue(AppStringKeys.baljh(), specialInstruction);
    }

    public void saveRecipient(String recipient) {
        myPref.setStringValue("recipient", recipient);
    }

    public String getSelectedItem() {
        return myPref.getStringValue("SelectedItem");
    }

    public String getBasketId() {
        return myPref.getStringValue(PrefKeys.cwcsa());
    }

    public String getProductId() {
        return myPref.getStringValue("productid");
    }

    public String getQuantity() {
        return myPref.getStringValue("quantity");
    }

    public String getName() {
        return myPref.getStringValue(StringTableKeys.yavwn());
    }

    public String getPrice() {
        return myPref.getStringValue("itemprice");
    }

    public String getSpecialInstruction() {
        return myPref.getStringValue(StringTableKeys.ymhqy());
    }

    public String getRecipient() {
        return myPref.getStringValue(BasketKeys.sioom());
    }

    public String getLastStoreID() {
        return myPref.getStringValue(PrefKeys.kucha());
    }

    public boolean isShowBasketScreen() {
        return myPref.getBooleanValue(StringTableKeys.qyvrv());
    }

    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }

    public Store getStore() {
        return store;
    }


    /**
     * The list is kept by reference. The clear() and addAll() in loadModifierFromManager therefore
     * change the caller's list too.
     */
    public void setOptionListValues(ArrayList<OptionGroup> list) {
        optionList = list;
    }

    /**
     * All arguments are ignored. It uses request code 1, the same as customize.
     */
    @Override
    public void onScreenNavigate(int i, int screen, boolean b, boolean b1, String tag) {
        Intent intent = new Intent(this, ToastSubModifierMenuActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * initModifierCalculation runs on an io thread, and its results come back through the
     * ModifierStatusManager singleton, not the Completable. They are read on the main thread in
     * onComplete. The progress dialog opened in onSubscribe is dismissed here only on error or a
     * failed selection, never on the basket path.
     */
    private void getSelectedModifierDatas() {
        new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                try {
                    initModifierCalculation();
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onSubscribe");
                createProgressDialog();
            }

            @Override
            public void onComplete() {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onComplete");
                // These locals shadow the fields of the same name, so the fields are not updated
                // by this callback.
                OptionGroup miniSelection = ModifierStatusManager.getInstance().getMiniSelection();
                OptionGroup maxSelection = ModifierStatusManager.getInstance().getMaxSelection();
                boolean valid = ModifierStatusManager.getInstance().isValid();
                String options = ModifierStatusManager.getInstance().getOptions();
                String productID = ModifierStatusManager.getInstance().getProductID();
                // A minimum failure is reported ahead of a maximum failure. The basket add happens
                // only when both are null and valid is true.
                if (miniSelection == null) {
                    if (maxSelection == null) {

                        if (valid) {
                            addProductToBasket(productID, options);

                        }

                    } else {
                        //Show Max selection
                        dismissProgressDialog();
                        // An empty minSelects is shown as "1". For example, minSelects "" with
                        // maxSelects "3" reads "Please select between 1 and 3 options for ...".
                        String minValue = TextUtils.isEmpty(maxSelection.getMinSelects()) ? "1" : maxSelection.getMinSelects();
                        String message = "Please select between " + minValue +
                                " and " + maxSelection.getMaxSelects() +  " options for "+ maxSelection.getDescription();

                        Log.e("initModifierCalculation", "__" + message);

                        showSingleButtonAlertDialog(null, "", "Oops",
                                message, "Ok", null);

                    }

                } else {
                    //show min selection
                    dismissProgressDialog();
                    // This holds the group's minSelects. Both empty and the literal string "null"
                    // fall back to "1".
                    String maxValue = TextUtils.isEmpty(miniSelection.getMinSelects()) ? "1" : miniSelection.getMinSelects();
                    if (maxValue.isEmpty() || maxValue.equalsIgnoreCase("null")) {
                        maxValue = "1";
                    }
                    String message = "Please select minimum " + maxValue + " options for " + miniSelection.getDescription();
                    showSingleButtonAlertDialog(null, "", "Oops",
                            message, "Ok", null);
                    Log.e("initModifierCalculation", "__" + message);

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onError");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Saves recipient and special instruction, then works out validity. Option ids and product id
     * are filled only when valid, and stay "" otherwise. The invalid min and max groups are
     * computed either way.
     */
    private void initModifierCalculation() {

        // OptionList is our main object for which option is selected
        saveRecipient(getRecipientNameEditText());


        boolean validForMandatoryFields = isValidForMandatoryFields();

        saveSpecialInstruction(getSpecialInstructionEditText());
        String child_chid = "";

        String productID = "";

        Log.d("Jalvivio","initModifierCalculation: "+optionList);

        OptionGroup valDefault = inValidMiniSelectionProductName();
        OptionGroup valAllow = invalidMaxSelectionProductName();

        if (validForMandatoryFields) {
            // With more than two groups the ids come from updatedOptionList. With two or fewer
            // they come from optionList.
            if (optionList.size() > 2) {
                child_chid = getSelectedOptionIds(updatedOptionList);
            } else {
                child_chid = getSelectedOptionIds(optionList);
            }
            productID = getProductId();
        }

        // All five values are written on every run, so a result from an earlier attempt never
        // leaks into onComplete.
        ModifierStatusManager.getInstance().setMaxSelection(valAllow);
        ModifierStatusManager.getInstance().setMiniSelection(valDefault);
        ModifierStatusManager.getInstance().setOptions(child_chid);
        ModifierStatusManager.getInstance().setProductID(productID);
        ModifierStatusManager.getInstance().setValid(validForMandatoryFields);

    }

    /**
     * Edit flags go through extras, and the third extra is always true. A new list is stored, so a
     * later clear() of updatedOptionList does not empty it; the OptionGroup objects are still
     * shared.
     */
    public void customize() {
        Intent intent = new Intent(this, ToastSubModifierMenuActivity.class);

        intent.putExtra(BasketKeys.iehbk(), isEditItemForOLOReset);
        intent.putExtra(BasketKeys.qncod(), editProductIdForReset);
        intent.putExtra(BasketKeys.cwung(), true);

        startActivityForResult(intent, 1);
        myPref.setUpdatedOptionGroup(new ArrayList<>(updatedOptionList));
        dismissProgressDialog();
    }

    /**
     * Parses the stored selected-item JSON into Modifiers, then builds one title, one subtitle and
     * one two-column grid per option group inside main. A null Modifiers leaves both option lists
     * as they were.
     */
    private void loadModifierFromManager(Boolean isNotManger) {

        try {
            Type type = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers modifiers = ToppingGrouper.getUpdatedToppingModifier(new Gson()
                    .fromJson(getSelectedItem(), type));

            if (modifiers != null) {
                optionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    optionList.addAll(modifiers.getOptionGroup());
                    // Exactly two groups stores "CalzoneAPIstructure2" as "true". Nothing here
                    // resets it for other sizes.
                    if (optionList.size() == 2) {
                        myPref.setStringValue("CalzoneAPIstructure2", "true");
                    }
                }
                updatedOptionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    updatedOptionList.addAll(modifiers.getOptionGroup());
                    // Default items and auto-continue are both derived from the same freshly
                    // parsed groups.
                    DefaultItemManager.saveDefaultItemsInManager(modifiers.getOptionGroup());
                    checkAutoContinueDatas(modifiers.getOptionGroup());
                }

            }



            disclaimerLayout(optionList);

            ArrayList<Option> subOptionsList = new ArrayList<>();

            // subOptionsList is cumulative, so the adapter for group i receives the options of
            // groups 0 through i.
            for (int i = 0; i < optionList.size(); i++) {
                subOptionsList.addAll(optionList.get(i).getOptions());
                int minSelection, maxSelection;

                // An empty or "null" min or max counts as 0. Any other non-numeric text throws and
                // ends the whole build in the outer catch.
                if (TextUtils.isEmpty(optionList.get(i).getMinSelects())
                        || optionList.get(i).getMinSelects().equalsIgnoreCase("null")) {
                    minSelection = 0;
                } else {
                    minSelection = Integer.valueOf(optionList.get(i).getMinSelects());
                }

                if (TextUtils.isEmpty(optionList.get(i).getMaxSelects())
                        || optionList.get(i).getMaxSelects().equalsIgnoreCase("null")) {
                    maxSelection = 0;
                } else {
                    maxSelection = Integer.valueOf(optionList.get(i).getMaxSelects());
                }

                // Margins scale with the screen. For example, width 1080 gives 39 px sideways and
                // height 1920 gives 23 px vertically.
                int viewMargin = (int) (width * .037);
                int viewMarginHeight = (int) (height * .012);

                RecyclerView optionRecyclerView = new RecyclerView(this);
                LinearLayout linearLayout = new LinearLayout(this);
                TextView title = new TextView(this);
                TextView subTitle = new TextView(this);

                boolean functionality = false;
                // The "flow" extra picks between the parsed groups and an edit list fetched from
                // LargeDataHandler.
                functionality = getIntent().getBooleanExtra("flow", false);

                Log.d("Jalvivio", "functionality: flow 2" + functionality);


                ArrayList<OptionGroup> filteredOptionList = null;

                // Groups whose description contains "Customize" (case-sensitive) are dropped only
                // when there is more than one group. A single group is always shown.
                if (!functionality) {
                    int sectionsSize = optionList.size();
                    if (sectionsSize > 1) {
                        filteredOptionList = new ArrayList<>();
                        // Skip the option groups whose description contains "Customize"
                        OptionGroup temp = new OptionGroup();
                        for (int h = 0; h < optionList.size(); h++) {
                            if (!optionList.get(h).getDescription().contains("Customize")) {
                                temp = optionList.get(h);
                                filteredOptionList.add(temp);
                            }
                        }

                        if (temp == null) {
                            Log.e("Jalvivio", "No option groups available to display");
                            return;
                        }
                    }

                } else {
                    // A missing extra gives -1. From here optionList points at the edit list, so
                    // the loop bound and the title lookups use it.
                    int intExtra = getIntent().getIntExtra("optionGroupEdit", -1);
                    optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(intExtra);
                    optionList = optionGroupsEdit;

                    int afSizeE = optionGroupsEdit.size();
                    if (afSizeE > 1) {
                        filteredOptionList = new ArrayList<>();  // Skip the option groups whose description contains "Customize"
                        for (int h = 0; h < optionList.size(); h++) {
                            if (!optionList.get(h).getDescription().contains("Customize")) {
                                filteredOptionList.add(optionList.get(h));
                            }
                        }
                    }
                }

                // With no filtering applied, the adapter gets the full group list.
                if (filteredOptionList == null) {
                    filteredOptionList = optionList;
                }

                homeModifierAdapter1 = new ToastMenuModifierAdapter(this, subOptionsList, filteredOptionList,
                        this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, "one",
                        new VisibilityChangeListener() {
                            @Override
                            public void onButtonChangeListener(boolean value) {

                            }
                        }, isEditItemForOLO, optionRecyclerView, i, -1, -1, this);
                title.setTextColor(getResources().getColor(com.jalvivio.client.android.app.orderahead.R.color.black));
                title.setText(Utils.deAccent(optionList.get(i).getDescription()));
                Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, subTitle);
                // Subtitle rules: min 2 and max 2 gives "Choose only 2". Min 1, max 3 and
                // mandatory gives "Choose up to 3", or "Optional - Choose up to 3" when not
                // mandatory. With neither set, a mandatory group reads "Choose only 1".
                if (minSelection > 0 && maxSelection > 0) {
                    if (minSelection == maxSelection) {
                        subTitle.setText("Choose only " + minSelection);
                    } else {
                        if(optionList.get(i).isMandatory()){
                            subTitle.setText("Choose up to " + maxSelection);
                        }else{
                            String widgetText = "Choose up to " + maxSelection;
                            subTitle.setText("Optional" + " - " + widgetText);
                        }
                    }
                } else if (minSelection > 0) {
                    subTitle.setText("Choose only " + minSelection);
                } else if (maxSelection > 0) {
                    if(optionList.get(i).isMandatory()){
                        subTitle.setText("Choose up to " + maxSelection);
                    }else{
                        String widgetText = "Choose up to " + maxSelection;
                        subTitle.setText("Optional" + " - " + widgetText);
                    }
                } else {
                    if (optionList.get(i).isMandatory()) {
                        subTitle.setText("Choose only " + 1);
                    } else {
                        subTitle.setText("Optional");
                    }
                }

                optionRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                optionRecyclerView.setAdapter(homeModifierAdapter1);

                optionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                optionRecyclerView.setVisibility(View.VISIBLE);
                main.addView(title);
                main.addView(subTitle);
                main.addView(optionRecyclerView);

                // The margin casts below work only after addView. Before it getLayoutParams() is
                // null; after it the LinearLayout parent has assigned MarginLayoutParams.
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).setMargins(viewMargin, viewMarginHeight, viewMargin, 0);
                ((ViewGroup.MarginLayoutParams) subTitle.getLayoutParams()).setMargins(viewMargin, 0, viewMargin, viewMarginHeight);

                // Both quantity lists are hidden again on every pass.
                itemQuantityRecyclerView1.setVisibility(View.GONE);
                itemQuantityRecyclerView2.setVisibility(View.GONE);

                checkIfModifiersAvailable(optionList);
                HashMap<Integer, boolean[]> checkStatess = homeModifierAdapter1.getChildCheckStates();
                getSelectedString(optionList, chilPosition, checkStatess, i);

                // This runs once per group, so the last group's adapter decides whether the button
                // shows. It shows when the adapter reports visible, in edit mode, or when there is
                // a default selection.
                boolean isButtonVisible = homeModifierAdapter1.buttonVisibilityFunction();
                if (isButtonVisible || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection()) {
                    buttonVisibilitySetting(true);
                } else {
                    buttonVisibilitySetting(false);
                }
            }
        } catch (Exception e) {
            // Any failure stops the build, and views added for earlier groups stay on screen.
            Log.e("ProgressAsyncTask", "" + e.toString());
            e.printStackTrace();
        }
    }
}
