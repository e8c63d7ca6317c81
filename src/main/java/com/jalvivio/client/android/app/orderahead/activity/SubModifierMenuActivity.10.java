package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;

import keys.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import tags.ResponseTags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStrings;

/**
 * Screen for choosing sub-modifiers of a menu item. The value of type decides which list and
 * adapter pair is used. Type 1 pairs optionList with subModifierMenuAdapter. Type 2 pairs
 * optionList with the expandable adapter. Type 3 pairs optionList1 with the expandable adapter.
 * Type 4 pairs optionList2 with subModifierMenuAdapter1.
 */
public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    /**
     * List option groups.
     */
    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();
    /**
     * submenu
     */
    private SubModifierMenuAdapter subModifierMenuAdapter;
    /**
     * Expandable list adapter
     */
    private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    private Button addItemButton;
    private Store store;
    private List<OptionGroup> optionList1 = new ArrayList<>();
    private int type = 0;
    PreferencesManager myPref;
    TextView quantityValueTextView1;
    AlertDialog alertDialog;
    LinearLayout item_detail_layout;
    /**
     * Submenu
     */
    private SubModifierMenuAdapter subModifierMenuAdapter1;
    PreferencesManager preferencesManagernew;
    private List<OptionGroup> optionList2 =new ArrayList<>();


    /**
     * Method to reset the Array List.
     */
    private void resetArrayList(List<OptionGroup> optionGroupList, int optionGroupListPosition, int childPosition, boolean isExpandCollapseNavigation) {
        {
            // Only the group at optionGroupListPosition is touched. A negative or out-of-range
            // position matches nothing, so nothing changes. During expand or collapse navigation
            // only one child option of that group is cleared. Otherwise every option in the group
            // is cleared.
            if (optionGroupList != null) {
                if (isExpandCollapseNavigation) {
                    for (int position = 0; position < optionGroupList.size(); position++) {
                        if ((position) == optionGroupListPosition) {
                            resetChildList(optionGroupList.get(position).getOptions(), childPosition);
                        }
                    }

                } else {
                    for (int position = 0; position < optionGroupList.size(); position++) {
                        if ((position) == optionGroupListPosition) {
                            getSelectionOptionItems(optionGroupList.get(position));
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to reset the child list
     */
    private void resetChildList(List<Option> options, int positionClicked) {
        // Only the option at positionClicked is reset. An index outside the list leaves every
        // option unchanged.
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (i == positionClicked) {
                    resetChild(options.get(i));
                }
            }
        }
    }

    /**
     * Method to reset the Selected Items
     */
    private void resetChild(Option option) {
        // Unchecks this option and clears every group nested under it, so selections inside its
        // sub-modifiers are dropped along with it.
        if (option != null) {
            option.setChecked("");
            option.setDefault(false);
            List<OptionGroup> OptionGroupList = option.getModifiers();
            if (OptionGroupList != null) {
                for (int i = 0; i < OptionGroupList.size(); i++) {
                    if (OptionGroupList.get(i) != null) {
                        getSelectionOptionItems(OptionGroupList.get(i));
                    }
                }
            }
        }
    }

    /**
     * Clears the selection of every option in the group and its nested modifiers.
     */
    private void getSelectionOptionItems(OptionGroup optionGroup) {
        // Recurses once per level of modifier nesting. A null group, null option list or null
        // option is skipped, so nested lists may contain null entries.
        if (optionGroup != null && optionGroup.getOptions()!= null) {
            for (Option option : optionGroup.getOptions()) {
                if (option != null) {
                    option.setChecked("");
                    option.setDefault(false);
                    List<OptionGroup> OptionGroupList = option.getModifiers();
                    if (OptionGroupList != null) {
                        for (int i = 0; i < OptionGroupList.size(); i++) {
                            getSelectionOptionItems(OptionGroupList.get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from a nested screen, the adapter for the current type reloads its option
        // groups. Types 1 and 2 only refresh. Type 3 also finishes with "normal" when the item
        // detail layout is visible.
        if (type == 1) {
            if (subModifierMenuAdapter != null) {
                subModifierMenuAdapter.getUpdatedOptionGroupList();
            }
        }else if(type == 3){
            if(subModifierMenuExpandableListAdapter != null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
                if(item_detail_layout.getVisibility() == View.VISIBLE){
                    finishWithData("normal");
                }
            }
        }else if(type == 2){
            if(subModifierMenuExpandableListAdapter != null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
            }
        }else if(type == 4){
            if(subModifierMenuAdapter1 != null){
                subModifierMenuAdapter1.getUpdatedOptionGroupList();
                // The "TypeFour" flag works once: it is cleared before finishing with "back", so a
                // later resume does not finish this screen again.
                if(preferencesManagernew.getTypeFourBooleanValue("TypeFour")){
                    preferencesManagernew.setTypeFourBooleanValue("TypeFour",false);
                    finishWithData("back");
                }
            }

        }
    }
    @Override
    public void onBackPressed() {
        // Back goes through finishWithData, so the caller receives a result carrying the back
        // action key.
        finishWithData(AppStringKeys.backAction());
    }

    /**
     * get PreOptionGroup List .
     */

    public List<OptionGroup> getPreOptionGroupList() {
        return preOptionGroupList;
    }

    /**
     * Get quantity saved in preferences
     */
    public String getQuantity() {
        return myPref.getStringValue("quantity");
    }

    public String getSpecialInstruction() {
        return myPref.getStringValue("SpecialInstruction");
    }

    public String getRecipient() {
        return myPref.getStringValue(AppStringKeys.recipientKey());
    }

    public String getSelectedItem() {
        return myPref.getStringValue("SelectedItem");
    }

    public boolean isBasketIdAvailable() {
        // True only when a basket ID is stored and is not empty.
        return !TextUtils.isEmpty(getBasketId());
    }

    public String getBasketId() {
        return myPref.getStringValue("BasketID");
    }

    public String getProductId() {
        return myPref.getStringValue("productid");
    }

    public String getLastStoreID() {
        return myPref.getStringValue(PreferenceStrings.lastStoreIdKey());
    }

    /**
     * Successful response object.
     *
     * @param object Successful response object.
     * @param tag    Tag identify the successful response.
     */
    @Override
    public <T> void onResponse(final T object, String tag) {
        // The progress dialog is closed before the tag is checked, so it also closes for tags this
        // method does not handle. Those tags are otherwise ignored.
        dismissProgressDialog();
        if (tag.equals(ResponseTags.editProductTag())) {
            editProductResponse(object.toString(), false);
        } else if (tag.equals(StringTable.createBasketTag())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);
            // The basket count is saved from the quantity shown on screen before moving to the
            // menu screen with the new basket total.
            Utils.saveBasketProductListCount(this, getQuantityValue());
            showMenuScreen(createBasket.getTotal());
        } else if (tag.equals(ResponseTags.modifiersTag())) {
            getModifiersResponse(object.toString(), false);
        }
    }

    /**
     * Listener for Edit product
     *
     * @param response Response of eidt product
     * @param hasError eror check
     */
    private void editProductResponse(String response, boolean hasError) {
        dismissProgressDialog();
        if (!hasError) {
            // The response body is not parsed. Being non-empty is enough to count as success.
            if (!TextUtils.isEmpty(response)) {
                try {

                    // If saving the count or opening the basket throws, the exception is only
                    // logged and the basket screen is not shown.
                    Utils.saveBasketProductListCount(this, getQuantityValue());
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
     * Quantity shown in the quantity text view
     */
    public int getQuantityValue() {
        // The quantity text must be a plain integer such as "2". Integer.valueOf throws
        // NumberFormatException for text like "" or "2 items".
        String value = quantityValueTextView1.getText().toString();
        return Integer.valueOf(value);
    }

    /**
     * Get modifier list
     */
    private void getModifiersResponse(String response, boolean hasError) {
        dismissProgressDialog();
        if (!hasError) {
            if (!TextUtils.isEmpty(response)) {
                // Parsing runs on the thread pool executor, so several modifier responses can be
                // processed at the same time rather than one after another.
                new ProgressAsyncTask(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }


    /**
     * Save selected item
     */
    public void saveSelectedItem(String selected) {
        myPref.setStringValue(PreferenceStrings.selectedItemKey(), selected);
    }

    /**
     * Error response object.
     *
     * @param object Error response object.
     * @param tag    Tag identify the error response.
     */
    @Override
    public void onError(Object object, String tag) {
        dismissProgressDialog();
        // Only the add-to-basket and update-basket tags show an error message. Any other error tag
        // just closes the progress dialog.
        if (tag.equals("add_product_to_basket_tag")) {
            Utils.showServiceErrorMessage(this, object);
        } else if (tag.equals("put_update_basket_tag")) {
            Utils.showServiceErrorMessage(this, object);
        }

    }


    /**
     * Store object of this screen.
     *
     * @return Store object.
     */
    public Store getStore() {
        return store;
    }

    @Override
    public void onScreenNavigate(int newScreen, int previousScreen, boolean isScreenStart, boolean isClearBackStack, String oauth) {
        // Every navigation request opens a fresh instance of this screen for result with request
        // code 1, whatever the arguments are. Each deeper modifier level therefore sits on top of
        // this one.
        startActivityForResult(new Intent(this, SubModifierMenuActivity.class), 1);
    }

    @Override
    public void onButtonEnableChanged(boolean enable) {
        addItemButton.setEnabled(enable);
    }

    // Check button enable or disable
    public boolean buttonVisibilityFunction() {
        // For the current type, each non-null group is checked against its min and max selects and
        // its mandatory flag. The checked count comes from the adapter's state array at the same
        // index. The method returns false as soon as one group fails, so later groups are not
        // checked.
        if (type == 1) {
            if (optionList != null) {
                for (int position = 0; position < optionList.size(); position++) {
                    OptionGroup group = optionList.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        // The cast assumes the adapter keeps one boolean[] per group, keyed by the
                        // group's position in optionList. If the two lists get out of step, the
                        // wrong group's checks are counted.
                        boolean[] array = (boolean[]) subModifierMenuAdapter.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        // A missing, empty or non-numeric min is treated as 0. For example, "2"
                        // gives 2, while "" or "two" gives 0.
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        // selectedCount stays 0 when the group has no state array or an empty one.
                        // For example, with min "1", max "3" and two boxes ticked, the call is
                        // checkModifierSelectedOptions(1, 3, mandatory, 2).
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuAdapter.selectedCount(array);
                            }
                        }
                        boolean enable = subModifierMenuAdapter.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }
        } else if(type == 3){
            if (optionList1 != null) {
                for (int position = 0; position < optionList1.size(); position++) {
                    OptionGroup group = optionList1.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        // In type 3 the groups come from optionList1 but the check states come
                        // from the expandable adapter, so both must share the same group order.
                        boolean[] array = (boolean[]) subModifierMenuExpandableListAdapter.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuExpandableListAdapter.selectedCount(array);
                            }
                        }
                        boolean enable = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }
        }else if(type==2){
            if (optionList != null) {
                for (int position = 0; position < optionList.size(); position++) {
                    OptionGroup group = optionList.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        boolean[] array = (boolean[]) subModifierMenuExpandableListAdapter.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuExpandableListAdapter.selectedCount(array);
                            }
                        }
                        boolean enable = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }
        }else if(type == 4){
            if (optionList2 != null) {
                for (int position = 0; position < optionList2.size(); position++) {
                    OptionGroup group = optionList2.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        boolean[] array = (boolean[]) subModifierMenuAdapter1.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuAdapter1.selectedCount(array);
                            }
                        }
                        boolean enable = subModifierMenuAdapter1.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }

        }
        return false;
    }

    @Override
    public void onActionClicked(boolean isButtonClicked, String actiontag, Object object) {

        actiontag.equalsIgnoreCase(PreferenceStrings.actionTag());
    }

    /**
     * get the RestaurantObject onlu using this method.
     */
    public Restaurant getRestaurantObject() {
        // The stored restaurant string can be either a wrapper holding a "restaurants" array or a
        // single restaurant object. With {"restaurants":[A,B]}, A is used. An empty or missing
        // array falls back to the whole object.
        if (Utils.isRestaurantObjectAvailable()) {
            String stringObject = Utils.getRestaurantObject();
            try {
                JSONObject jsonObject = new JSONObject(stringObject);
                JSONArray restaurantsArray = jsonObject.optJSONArray("restaurants");
                return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantsArray != null && restaurantsArray.length() > 0 ? restaurantsArray.optJSONObject(0) : jsonObject);
            } catch (JSONException e) {
                // A parse failure is logged and the method returns null, the same result as when
                // no restaurant is stored.
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * show signle button aleret dialog
     */
    public void showSingleButton_withoutheader_AlertDialog(final Object object, final String tag,String txt, String body, final SingleButtoDialogListener singleButtoDialogListener) {

        // Inflated without a parent. The builder attaches the view to the dialog it creates.
        View Layout = (LayoutInflater.from(this)).inflate(R.layout.custom_single_wihtout_alertpop, null, false);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        TextView content_text = (TextView) Layout.findViewById(R.id.explanation_text);
        // Only txt is shown in this variant, and there is no header view.
        content_text.setText(txt);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, content_text);
        TextView confirmBtnTxt = (TextView) Layout.findViewById(R.id.confirm_btn);
        confirmBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alertDialog is shared by both dialog methods and always refers to the most
                // recently created dialog.
                alertDialog.dismiss();
                if (singleButtoDialogListener != null) {
                    singleButtoDialogListener.onConfirmCliced(object, tag);
                }
            }
        });
        alert.setView(Layout);
        alertDialog = alert.create();
        // Back press and outside taps cannot close the dialog. It closes only through the confirm
        // button, which then calls the listener if one was given.
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams we = alertDialog.getWindow().getAttributes();
            // The dialog window is drawn at 90% opacity.
            we.alpha = 0.90f;
        }
        alertDialog.show();
    }

    public void showSingleButtonAlertDialog(final Object object, final String tag, String header, String body,String txt, final SingleButtoDialogListener singleButtoDialogListener) {

        View Layout = (LayoutInflater.from(this)).inflate(R.layout.custom_single_alertpop, null, false);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        TextView header_text = (TextView) Layout.findViewById(R.id.oops_text);
        header_text.setText(header);
        // The header becomes visible only when it is exactly "Oops", case-sensitive. Any other
        // header keeps the layout's default visibility. header must not be null.
        if(header.equals("Oops")){
            header_text.setVisibility(View.VISIBLE);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, header_text);
        TextView content_text = (TextView) Layout.findViewById(R.id.explanation_text);
        content_text.setText(body);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, content_text);
        TextView confirmBtnTxt = (TextView) Layout.findViewById(R.id.confirm_btn);
        confirmBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (singleButtoDialogListener != null) {
                    singleButtoDialogListener.onConfirmCliced(object, tag);
                }
            }
        });
        alert.setView(Layout);
        alertDialog = alert.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams we = alertDialog.getWindow().getAttributes();
            we.alpha = 0.90f;
        }
        alertDialog.show();
    }

}
