package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersSelectionListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.ModifiersJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;

import appkeys.AppStringKeys;

import orderkeys.OrderStrings;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import stringtable.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

import menukeys.MenuStrings;

import basketkeys.BasketKeys;

/**
 * Shows the option groups of the selected item, each with a title, a selection hint and a
 * two-column grid of options, then validates the choices and adds the product to the basket.
 */
public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    HomeModifierAdapter homeModifierAdapter1;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    CateringModifiersSelectionListAdapter cateringModifiersSelectionListAdapter;
    private Store store;

    ExpandableGridView itemQuantityRecyclerView;
    RecyclerView itemQuantityRecyclerView1;
    RecyclerView itemQuantityRecyclerView2;
    LinearLayout main;
    String specialCostOverrideLabel;

    public static TextView descriptionTextView;
    public static TextView itemPriceTextView;

    private boolean isEditItemForOLO = false;
    private boolean isEditItemForOLOReset = false;
    String editProductIdForReset;
    private boolean isShowBasketScreen;
    ApiService apiService;


    boolean isItemNameEnabled, isValid = false;
    boolean isSpecialInsEnabled;
    boolean isCaloriesEnabled;


    private ArrayList<OptionGroup> optionList;
    private List<OptionGroup> updatedOptionList;

    OptionGroup miniSelection = null;
    OptionGroup maxSelection = null;

    private String backgroundImageURl;

    int width;
    int height;
    String baseImageUrl = "";
    String itemHint = "";
    double itemPricee;
    public static String frontEndDescription = "";
    String maximumPrice = "";
    PreferencesManager myPref;
    EditText specialInstructionEditText, recipientNameEditText;

    TextView quantityValueTextView1;


    /**
     * Clears the basket reset key and shows a progress dialog before the request. A provider of MM
     * is switched to OlO first; any other provider is left as it is.
     */
    public void makeCreateBasketID(String mobileBasketID) {

        myPref.setStringValue(StringTable.basketResetKey(), "");
        createProgressDialog();

        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }

        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, mobileBasketID, Utils.getAuthToken(HomeModifierActivity.this));
    }


    public String getRecipientNameEditText() {
        return recipientNameEditText.getText().toString().trim();
    }


    public String getSpecialInstructionEditText() {
        return specialInstructionEditText.getText().toString().trim();
    }


    public int getQuantityValue() {

        // Throws NumberFormatException if the quantity text is not a plain integer.
        return Integer.valueOf(quantityValueTextView1.getText().toString());

    }

    public void saveSelectedItem(String data) {
        myPref.setStringValue("SelectedItem", data);
    }

    public void saveQuantity(String data) {
        myPref.setStringValue(StringTable.savedQuantityKey(), data);
    }

    public void saveQuantityFromSelectionListAdapter() {
        myPref.setStringValue("quantity", quantityValueTextView1.getText().toString());
    }

    public void saveSpecialInstruction(String data) {
        myPref.setStringValue(BasketKeys.specialInstructionSaveKey(), data);

    }

    public void saveRecipient(String data) {
        myPref.setStringValue("recipient", data);

    }

    public String getSelectedItem() {
        return myPref.getStringValue("SelectedItem");
    }

    public String getBasketId() {
        return myPref.getStringValue(OrderStrings.basketIdKey());
    }

    public String getMmBasketId() {
        return myPref.getStringValue(BasketKeys.mmBasketIdKey());
    }


    public String getProductId() {
        return myPref.getStringValue(OrderStrings.productIdKey());
    }

    public String getQuantity() {
        return myPref.getStringValue("quantity");

    }

    public String getName() {
        return myPref.getStringValue(MenuStrings.itemNameKey());

    }

    public String getPrice() {
        return myPref.getStringValue("itemprice");

    }

    public String getSpecialInstruction() {
        return myPref.getStringValue("SpecialInstruction");

    }

    public String getRecipient() {
        return myPref.getStringValue("recipient");

    }

    public String getLastStoreID() {
        return myPref.getStringValue(AppStringKeys.lastStoreIdKey());
    }

    public boolean isShowBasketScreen() {
        return myPref.getBooleanValue("IsShowBasketScreen");
    }


    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }


    public Store getStore() {
        return store;
    }


    private void updateModifiersDetails(GroupItems modifiers) {

        // A null argument changes nothing, including the background image.
        if (modifiers != null) {

            itemHint = modifiers.getDescription();

            // A non-empty baseImageUrl always replaces the image URL set earlier.
            if (baseImageUrl.length() > 0) {
                backgroundImageURl = baseImageUrl;
            }


            if (!TextUtils.isEmpty(frontEndDescription)) {
                descriptionTextView.setVisibility(View.VISIBLE);
                // Html.fromHtml runs twice: the first pass decodes entities and the second renders
                // the markup they produced. For example, "&lt;b&gt;Hot&lt;/b&gt;" becomes
                // "<b>Hot</b>", which then shows Hot in bold.
                descriptionTextView.setText(Html.fromHtml(Html.fromHtml(frontEndDescription).toString()));
            }

            // maximumPrice is parsed only when itemPricee > 0, because && short-circuits. If both
            // values are positive, a range such as "$ 5.50 - $9.00" is shown; otherwise only the
            // minimum is shown. A price of zero or less leaves the view's visibility unchanged.
            if (itemPricee > 0 && Double.parseDouble(maximumPrice) > 0) {
                itemPriceTextView.setText("$ " + Utils.convertToTwoDecimal(itemPricee) + " - $" + Utils.convertToTwoDecimal(Double.parseDouble(maximumPrice)));
                itemPriceTextView.setVisibility(View.VISIBLE);
            } else if (itemPricee > 0) {
                itemPriceTextView.setText("$ " + Utils.convertToTwoDecimal(itemPricee));
                itemPriceTextView.setVisibility(View.VISIBLE);
            }

            updateBackgroundImage(backgroundImageURl);

        }

    }

    private void expandAllModifiersChildView() {
        if (cateringModifiersSelectionListAdapter != null) {
            int count = cateringModifiersSelectionListAdapter.getGroupCount();

            // Runs i from 1 to count and expands group i - 1, so groups 0 to count - 1 are
            // expanded.
            for (int i = 1; i <= count; i++) {

                itemQuantityRecyclerView.expandGroup(i - 1);

            }
        }

    }

    private void expandAllModifierExtrasChildView() {
        if (cateringModifiersExtrasAdapter != null) {
            int count = cateringModifiersExtrasAdapter.getGroupCount();

            for (int i = 1; i <= count; i++) {

                itemQuantityRecyclerView.expandGroup(i - 1);

            }
        }

    }


    private void showOptionGroupItemFromOpenDiningAPI() {

        String data = getSelectedItem();
        try {

            // Only JSONException is caught here. The adapter is notified and the groups expanded
            // even when parsing yields null.
            Modifiers modifiers = ModifiersJSON.fromJSON(new JSONObject(data));

            if (modifiers != null) {

                // Both lists are refilled from the same groups, so they start out with identical
                // contents.
                optionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    optionList.addAll(modifiers.getOptionGroup());
                }

                updatedOptionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    updatedOptionList.addAll(modifiers.getOptionGroup());
                }

                if (modifiers.getImages() != null) {
                    backgroundImageURl = modifiers.getImages().get(0);
                }


            }

            homeModifierAdapter1.notifyDataSetChanged();
            expandAllChildView();
            updateBackgroundImage(backgroundImageURl);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onScreenNavigate(int pageId, int recyclerPosition, boolean flag, boolean isFavoritiesItem, String subTitle) {

        // Request code 1 is shared with customize(), so results from both launches arrive under
        // the same code.
        Intent detailIntent = new Intent(this, SubModifierMenuActivity.class);
        detailIntent.putExtra(AppStringKeys.costOverrideLabelExtra(), specialCostOverrideLabel);
        startActivityForResult(detailIntent, 1);
    }


    // Validates the selection off the main thread, then adds the product or shows what is missing.
    private void getSelectedModifierDatas() {

        // initModifierCalculation runs on an io thread and hands its results over through the
        // ModifierStatusManager singleton. onComplete then reads them back on the main thread.
        Completable completable = new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver completableObserver) {

                try {
                    initModifierCalculation();
                    completableObserver.onComplete();

                } catch (Exception e) {
                    completableObserver.onError(e);
                }

            }
        };

        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onSubscribe");
                // The dialog is dismissed in the minimum, maximum and error branches only. On the
                // add path it stays up here.
                createProgressDialog();
            }

            @Override
            public void onComplete() {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onComplete");

                // These locals shadow the fields of the same name, so the fields are never updated
                // by this check.
                OptionGroup miniSelection = ModifierStatusManager.getInstance().getMiniSelection();
                OptionGroup maxSelection = ModifierStatusManager.getInstance().getMaxSelection();
                boolean isValid = ModifierStatusManager.getInstance().isValid();
                String options = ModifierStatusManager.getInstance().getOptions();
                String productId = ModifierStatusManager.getInstance().getProductID();

                // A failed minimum takes priority over a failed maximum. The product is added only
                // when neither failed and isValid is true.
                if (miniSelection != null) {
                    dismissProgressDialog();

                    String minSelection = " ";
                    // An empty or literal "null" minimum is shown as 1. For example, a minimum of
                    // "2" for "Sauce" gives "Please select minimum 2 options for SAUCE".
                    if (!TextUtils.isEmpty(miniSelection.getMinSelects()) && !miniSelection.getMinSelects().equalsIgnoreCase("null")) {
                        minSelection = miniSelection.getMinSelects();
                    } else {
                        minSelection = "1";
                    }

                    minSelection = "Please select minimum " + minSelection + " options for " + miniSelection.getDescription().toUpperCase();

                    showSingleButtonAlertDialog(null, "", "Oops", minSelection, "Ok", null);

                    Log.e("initModifierCalculation", "__" + minSelection);

                } else if (maxSelection != null) {
                    dismissProgressDialog();

                    String maxSelection1 = " ";
                    // The lower bound comes from getMinSelects and falls back to "1" only when it
                    // is empty. For example, 1 and 3 give "Please select between 1 to 3 options
                    // for SAUCE".
                    if (!TextUtils.isEmpty(maxSelection.getMinSelects())) {
                        maxSelection1 = maxSelection.getMinSelects();
                    } else {
                        maxSelection1 = "1";
                    }

                    maxSelection1 = "Please select between " + maxSelection1 + " to " + maxSelection.getMaxSelects() + " options for " + maxSelection.getDescription().toUpperCase();

                    Log.e("initModifierCalculation", "__" + maxSelection1);
                    showSingleButtonAlertDialog(null, "", "Oops", maxSelection1, "Ok", null);

                } else {

                    if (isValid) {
                        addProductToBasket(productId, options);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onError");
                dismissProgressDialog();
            }
        });
    }


    private void initModifierCalculation() {

        // The recipient is saved before the mandatory-field check and the special instruction
        // after it.
        saveRecipient(getRecipientNameEditText());
        boolean isValid = isValidForMandatoryFields();
        saveSpecialInstruction(getSpecialInstructionEditText());
        Log.d("Jalvivio", "initModifierCalculation: " + optionList);
        OptionGroup miniSelection = inValidMiniSelectionProductName();
        OptionGroup maxSelection = invalidMaxSelectionProductName();

        String options = "", productID = "";

        // When validation fails, options and product ID stay as empty strings.
        if (isValid) {
            options = getSelectedOptionIds(updatedOptionList);
            productID = getProductId();
        }

        // All five values are written on every call, so nothing from a previous check carries
        // over.
        ModifierStatusManager.getInstance().setMaxSelection(maxSelection);
        ModifierStatusManager.getInstance().setMiniSelection(miniSelection);
        ModifierStatusManager.getInstance().setOptions(options);
        ModifierStatusManager.getInstance().setProductID(productID);
        ModifierStatusManager.getInstance().setValid(isValid);

    }


    public void customize() {

        Intent detailIntent = new Intent(this, SubModifierMenuActivity.class);

        detailIntent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
        detailIntent.putExtra("editProductIdForReset", editProductIdForReset);

        detailIntent.putExtra("CostOverrideLabel", specialCostOverrideLabel);
        startActivityForResult(detailIntent, 1);
    }


    // Builds a title, a selection hint and a grid of options for every option group.
    private void loadModifierFromManager() {

        try {

            // Parses the selected item with Gson, regroups toppings, and records the default items
            // before any views are built.
            Type listType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers tempm = new Gson().fromJson(getSelectedItem(), listType);

            tempm = ToppingGrouper.getUpdatedToppingModifier(tempm);

            if (tempm != null) {
                optionList.clear();
                if (tempm.getOptionGroup() != null) {
                    optionList.addAll(tempm.getOptionGroup());
                }

                updatedOptionList.clear();
                if (tempm.getOptionGroup() != null) {
                    updatedOptionList.addAll(tempm.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(tempm.getOptionGroup());
                    checkAutoContinueDatas(tempm.getOptionGroup());
                }


            }

            disclaimerLayout(optionList);


            // This list accumulates across iterations, so each group's adapter receives the
            // options of its own group and every earlier group.
            ArrayList<Option> cateringModifierExtras = new ArrayList<>();


            for (int index = 0; index < optionList.size(); index++) {

                cateringModifierExtras.addAll(optionList.get(index).getOptions());


                int minValue = 0;
                // An empty value or the empty-value marker counts as 0. A non-numeric value
                // throws, and the outer catch then stops building the remaining groups.
                if (!TextUtils.isEmpty(optionList.get(index).getMinSelects()) && !optionList.get(index).getMinSelects().equalsIgnoreCase(AppStringKeys.emptyValueMarker())) {
                    minValue = Integer.valueOf(optionList.get(index).getMinSelects());
                }

                int maxValue = 0;
                if (!TextUtils.isEmpty(optionList.get(index).getMaxSelects()) && !optionList.get(index).getMaxSelects().equalsIgnoreCase(AppStringKeys.emptyValueMarker())) {
                    maxValue = Integer.valueOf(optionList.get(index).getMaxSelects());
                }


                String singleTimePre = BasketKeys.exactSelectionPrefix();
                String manyTimePre = BasketKeys.maxSelectionPrefix();

                // Spacing scales with the screen size. For example, a width of 1080 gives a margin
                // of 39 (39.96 truncated), and a height of 1920 gives padding of 23.
                int margin = (int) (width * 0.037);
                int topBottomPadding = (int) (height * 0.012);
                RecyclerView recyclerView = new RecyclerView(this);
                LinearLayout title = new LinearLayout(this);
                TextView modiferTypeTextView = new TextView(this);
                TextView modiferTypeCountTextView = new TextView(this);

                // Reassigned on every iteration, so after the loop this field refers to the last
                // group's adapter.
                homeModifierAdapter1 = new HomeModifierAdapter(this, cateringModifierExtras, optionList, this,
                        isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, OrderStrings.modifierAdapterTag(), new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isVisible) {
                        buttonVisibilitySetting(isVisible);
                    }
                }, isEditItemForOLO, recyclerView, index, -1, -1,this);

                modiferTypeTextView.setTextColor(getResources().getColor(R.color.black));
                modiferTypeTextView.setText(Utils.deAccent(optionList.get(index).getDescription()));
                Utils.convertTextViewFont(HomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, modiferTypeCountTextView);


                // Hint rules: min == max > 0 shows the exact prefix with min. Differing positive
                // values show the max prefix with max, preceded by the optional prefix unless the
                // group is mandatory. Only a minimum shows the exact prefix. Only a maximum shows
                // the max prefix. With neither, a mandatory group shows the default count and any
                // other group shows the optional text.
                if (minValue > 0 && maxValue > 0) {
                    if (minValue == maxValue) {
                        modiferTypeCountTextView.setText(singleTimePre + String.valueOf(minValue));
                    } else {

                        if (optionList.get(index).isMandatory()) {

                            modiferTypeCountTextView.setText(manyTimePre + String.valueOf(maxValue));

                        } else {
                            modiferTypeCountTextView.setText(OrderStrings.optionalPrefix() + manyTimePre + String.valueOf(maxValue));

                        }
                    }
                } else if (minValue > 0) {
                    modiferTypeCountTextView.setText(singleTimePre + String.valueOf(minValue));
                } else if (maxValue > 0) {

                    if (optionList.get(index).isMandatory()) {

                        if (!TextUtils.isEmpty(optionList.get(index).getMaxSelects())) {
                            modiferTypeCountTextView.setText(manyTimePre + String.valueOf(maxValue));
                        }


                    } else {
                        if (!TextUtils.isEmpty(optionList.get(index).getMaxSelects())) {
                            modiferTypeCountTextView.setText(OrderStrings.optionalPrefix() + manyTimePre + String.valueOf(maxValue));
                        }
                    }

                } else {
                    if (optionList.get(index).isMandatory()) {
                        modiferTypeCountTextView.setText(singleTimePre + BasketKeys.mandatoryDefaultCount());
                    } else {
                        modiferTypeCountTextView.setText(StringTable.optionalSelectionText());
                    }
                }


                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                recyclerView.setAdapter(homeModifierAdapter1);


                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

                recyclerView.setVisibility(View.VISIBLE);
                // The views are added before their margins are set, because getLayoutParams
                // returns null until a view is added. LinearLayout then supplies margin-capable
                // params.
                main.addView(modiferTypeTextView);
                main.addView(modiferTypeCountTextView);
                main.addView(recyclerView);

                modiferTypeTextView.setTypeface(modiferTypeTextView.getTypeface(), Typeface.BOLD);
                modiferTypeTextView.setTextSize(18);
                ((ViewGroup.MarginLayoutParams) modiferTypeTextView.getLayoutParams()).setMargins(margin, topBottomPadding, margin, 0);

                ((ViewGroup.MarginLayoutParams) modiferTypeCountTextView.getLayoutParams()).setMargins(margin, 0, margin, topBottomPadding);


                // Hides the three fixed lists on every iteration, so check_modifiers returns false
                // once any group has been built.
                itemQuantityRecyclerView1.setVisibility(View.GONE);
                itemQuantityRecyclerView2.setVisibility(View.GONE);
                itemQuantityRecyclerView.setVisibility(View.GONE);


                checkIfModifiersAvailable(optionList);

                boolean itemNameEnabled = false;

                // Runs once per group, so the last group's adapter decides the final button
                // visibility.
                if (homeModifierAdapter1.buttonVisibilityFunction()
                        || isEditItemForOLO
                        || homeModifierAdapter1.containDefalutSelection()) {

                    itemNameEnabled = true;
                }
                buttonVisibilitySetting(itemNameEnabled);
            }


        } catch (Exception exception) {
            String returnString = "" + exception.toString();
            Log.e(MenuStrings.logTag(), returnString);
            exception.printStackTrace();
        }

    }


    public boolean check_modifiers() {

        // True only while itemQuantityRecyclerView2 is visible.
        if (itemQuantityRecyclerView2.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }

    }


}
