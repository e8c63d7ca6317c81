package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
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
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;

import appkeys.AppStringKeys;

import modifierkeys.ModifierStringKeys;

import java.util.ArrayList;
import java.util.List;

import resultkeys.ResultStringKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basketkeys.BasketKeys;

/**
 * Screen for picking option groups for one item. The field type chooses one of four layouts: 1 and
 * 4 use the flat adapters, 2 and 3 the expandable one. Results go back to the caller through
 * finishWithData rather than a plain finish.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
        EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref,preferencesManagernew;
    private Store store;
    //type-1 and type-2, modifier list
    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();
    //type-3, options and sub-modifiers
    private List<OptionGroup> optionList1 = new ArrayList<>();
    //type-4, modifier list
    private List<OptionGroup> optionList2 = new ArrayList<>();
    /**
     * Only 1 to 4 have behaviour here. Any other value makes onResume do nothing and
     * buttonVisibilityFunction skip every group.
     */
    private int type = 0;
    private ToastSubModifierMenuAdapter subModifierMenuAdapter, subModifierMenuAdapter1;
    TextView quantityValueTextView1;
    private Button addItemButton;
    private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;

    LinearLayout item_detail_layout;

    /**
     * Touches only the group at index groupPositionChild, so an index out of range changes
     * nothing. From a modifier, only the option at childPosition in that group is reset, along
     * with its nested groups. Otherwise every option in the group is reset.
     */
    private void resetArrayList(List<OptionGroup> optionSubGroups, int groupPositionChild, int childPosition,boolean isFromModifier) {
        if (optionSubGroups != null) {
            if (isFromModifier) {
                for (int i = 0; i < optionSubGroups.size(); i++) {
                    if (i == groupPositionChild) {
                        resetChildList(optionSubGroups.get(i).getOptions(),childPosition);
                    }
                }
            } else {
                for (int i = 0; i < optionSubGroups.size(); i++) {
                    if (i == groupPositionChild) {
                        getSelectionOptionItems(optionSubGroups.get(i));
                    }
                }
            }
        }
    }

    /**
     * A childPosition outside the list leaves every option untouched.
     */
    private void resetChildList(List<Option> childList,int childPosition) {
        if (childList != null) {
            for (int l = 0; l < childList.size(); l++) {
                if (l==childPosition) {
                    resetChild(childList.get(l));
                }
            }
        }
    }


    /**
     * Clears both the checked and the default state of this one option, then resets all its nested
     * modifier groups. A stale default therefore cannot survive under a cleared parent.
     */
    private void resetChild(Option optionItem) {
        if (optionItem != null) {
            optionItem.setChecked("");
            optionItem.setDefault(false);
            List<OptionGroup> showModifiers = optionItem.getModifiers();
            if (showModifiers != null) {
                for (int j = 0; j < showModifiers.size(); j++) {
                    // Null nested groups are skipped here. getSelectionOptionItems also rejects a
                    // null group itself.
                    if (showModifiers.get(j) != null) {
                        getSelectionOptionItems(showModifiers.get(j));
                    }
                }
            }
        }
    }

    /**
     * Depth-first reset of every option in the group and of all groups nested under those options,
     * at any depth. Recursion depth equals the nesting depth of the menu data. A null group or
     * option list is a no-op.
     */
    private void getSelectionOptionItems(OptionGroup optionGroupItem) {
        if (optionGroupItem != null && optionGroupItem.getOptions()!= null) {
            for (Option optionItem : optionGroupItem.getOptions()) {
                if (optionItem != null ) {
                    optionItem.setChecked("");
                    optionItem.setDefault(false);
                    List<OptionGroup> showModifiers = optionItem.getModifiers();
                    if (showModifiers != null) {
                        for (int j = 0; j < showModifiers.size(); j++) {
                            getSelectionOptionItems(showModifiers.get(j));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each branch re-reads the option group list from the adapter that matches the layout, so
        // edits made in a child screen show up on return.
        if (type == 1) {
            //Modifier
            if (subModifierMenuAdapter != null) {
                subModifierMenuAdapter.getUpdatedOptionGroupList();
            }
        } else if(type==3){
            //Options And Sub Modifier
            if(subModifierMenuExpandableListAdapter!=null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
                // For type 3, reaching resume with the item detail layout visible closes this
                // screen at once with the item detail result.
                if(item_detail_layout.getVisibility()== View.VISIBLE){
                finishWithData(ResultStringKeys.getItemDetailResult());}
            }
        }else if(type==2){
            //Options
            if(subModifierMenuExpandableListAdapter!=null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
            }
        } else if (type == 4) {
            if (subModifierMenuAdapter1 != null) {
                subModifierMenuAdapter1.getUpdatedOptionGroupList();
                // The type-four flag is cleared before finishing, so a later resume does not
                // finish again with the same result.
                if(preferencesManagernew.getTypeFourBooleanValue(ModifierStringKeys.getTypeFourKey())){
                    preferencesManagernew.setTypeFourBooleanValue(ModifierStringKeys.getTypeFourKey(),false);
                    finishWithData(BasketKeys.getTypeFourResult());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing through finishWithData means back navigation still delivers the back result to
        // the caller instead of a bare cancel.
        finishWithData(BasketKeys.getBackResult());
    }

    public List<OptionGroup> getPreOptionGroupList() {
        return preOptionGroupList;
    }

    public String getQuantity(){
        return myPref.getStringValue("quantity");
    }

    public String getSpecialInstruction(){
        return myPref.getStringValue("SpecialInstruction");
    }

    public String getRecipient(){
        return myPref.getStringValue("recipient");
    }

    public String getSelectedItem(){
        return myPref.getStringValue("SelectedItem");
    }
    /**
     * Null or empty stored basket id both count as no basket.
     */
    public boolean isBasketIdAvailable() {
        String basketID = getBasketId();
        return !TextUtils.isEmpty(basketID);
    }

    public String getBasketId(){
        return myPref.getStringValue("BasketID");
    }

    public String getProductId(){
        return myPref.getStringValue("productid");
    }

    public String getLastStoreID(){
        return myPref.getStringValue(BasketKeys.getLastStoreKey());
    }

    @Override
    public <T> void onResponse(T response, String tag) {

        // The progress dialog is dismissed for every tag, including tags no case handles; those
        // responses are otherwise ignored.
        dismissProgressDialog();
        switch (tag) {
            case "get_modifiers":
                getModifiersResponse(response.toString(),false);
                break;

            case "add_product_to_basket_tag": {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CreateBasket basketData = CreateBasketJSON.fromJSON(jsonObject);
                // The count saved is the number shown in the quantity view, not a value from the
                // basket response.
                Utils.saveBasketProductListCount(ToastSubModifierMenuActivity.this, getQuantityValue());
                showMenuScreen(basketData.getTotal());
                break;
            }
            case "put_update_basket_tag": {
                editProductResponse(response.toString(),false);
                break;
            }
        }
    }

    /**
     * An empty response does nothing, and an error shows the generic error dialog. Any exception
     * while saving the count or opening the basket is printed and swallowed, so the basket screen
     * is not shown in that case.
     */
    private void editProductResponse(String response, boolean isFromError) {
        dismissProgressDialog();
        if (!isFromError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Utils.saveBasketProductListCount(ToastSubModifierMenuActivity.this, getQuantityValue());
                    showBasketScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this.getString(R.string.error_text));
        }
    }

    /**
     * The quantity view must hold a plain decimal integer: "2" gives 2. Any other text throws
     * NumberFormatException.
     */
    public int getQuantityValue() {
        return Integer.valueOf(quantityValueTextView1.getText().toString());
    }


    private void getModifiersResponse(String response,boolean onError){
        dismissProgressDialog();
        if (!onError) {
            if (!TextUtils.isEmpty(response)) {
                // Parsing runs on the shared thread pool, so it stays off the UI thread and does
                // not queue behind other serial AsyncTasks. An empty response starts no task.
                new ProgressAsyncTask(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this.getString(R.string.error_text));
        }
    }

    public void saveSelectedItem(String itemName){
        myPref.setStringValue("SelectedItem",itemName);
    }

    @Override
    public void onError(Object error, String tag) {

        dismissProgressDialog();
        // Only these two tags show the service error message. Errors under any other tag only
        // dismiss the progress dialog.
        if (tag.equals(ModifierStringKeys.getPrimaryErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equals(ResultStringKeys.getSecondaryErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        }

    }

    public Store getStore(){
        return this.store;
    }

    @Override
    public void onScreenNavigate(int totalTabCount, int tabPosition, boolean isFromTabClick, boolean isFromRefresh, String restaurantId_fullDate) {
        // All parameters are ignored. This always opens a new instance of this same activity, with
        // request code 1.
        Intent intent = new Intent(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.class);
        startActivityForResult(intent, 1);

    }

    @Override
    public void onButtonEnableChanged(boolean value) {
        addItemButton.setEnabled(value);
    }
    /**
     * Checks each option group of the current layout against its selection limits and stops at the
     * first group that fails. Index i must line up between the group list and the adapter's
     * check-state list.
     */
    public boolean buttonVisibilityFunction() {
        if (type == 1) {
            //Modifiers
            if (optionList != null) {
                for (int i = 0; i < optionList.size(); i++) {
                    OptionGroup optionGroupItem = optionList.get(i);
                    if (optionGroupItem != null) {
                        boolean[] states = subModifierMenuAdapter.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        // Min and max arrive as strings. Null, empty or unparseable text falls
                        // back to 0, so "2" gives 2 but "two" gives 0. The same parsing repeats in
                        // each branch below.
                        if (optionGroupItem.getMinSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory=optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        // Missing or empty check states count as zero selected options for this
                        // group.
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuAdapter.selectedCount(states);
                        }
                        // The adapter decides pass or fail from min, max, the mandatory flag and
                        // the count. For example, min 1, max 2 with 3 selected is judged there,
                        // not here.
                        boolean checkMinMaxCount = subModifierMenuAdapter.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory,selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        } else if(type==3){
            //Options and Sub-modifiers
            if (optionList1 != null) {
                for (int i = 0; i < optionList1.size(); i++) {
                    OptionGroup optionGroupItem = optionList1.get(i);
                    if (optionGroupItem != null) {
                        boolean[] states = subModifierMenuExpandableListAdapter.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        if (optionGroupItem.getMinSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory=optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuExpandableListAdapter.selectedCount(states);
                        }
                        boolean checkMinMaxCount = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory,selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        }
        else if (type == 2) {
            //Options/only options
            if(optionList!=null){
                for (int i = 0; i < optionList.size(); i++) {
                    OptionGroup optionGroupItem = optionList.get(i);
                    if(optionGroupItem!=null) {
                        // Type 2 reads optionList like type 1, but its check states come from the
                        // expandable adapter.
                        boolean[] states = subModifierMenuExpandableListAdapter.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        if (optionGroupItem.getMinSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory=optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuExpandableListAdapter.selectedCount(states);
                        }
                        boolean checkMinMaxCount = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory,selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        } else if (type == 4) {
            //modifierOnlyOPtions
            if (optionList2 != null) {
                for (int i = 0; i < optionList2.size(); i++) {
                    OptionGroup optionGroupItem = optionList2.get(i);
                    if (optionGroupItem != null) {
                        // Type 4 keeps its own list and adapter, so its indices are independent of
                        // optionList.
                        boolean[] states = subModifierMenuAdapter1.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        if (optionGroupItem.getMinSelects() != null && !TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null && !TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory = optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuAdapter1.selectedCount(states);
                        }
                        boolean checkMinMaxCount = subModifierMenuAdapter1.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory, selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onActionClicked(boolean actionPerform, String tag, Object object) {
        if (tag.equalsIgnoreCase(AppStringKeys.getActionTag())) {

        }

    }

    /**
     * Returns null when no restaurant is stored or the stored text is not valid JSON. A non-empty
     * restaurants array yields its first entry. Otherwise the whole stored object is parsed as the
     * restaurant.
     */
    public Restaurant getRestaurantObject(){
        if(Utils.isRestaurantObjectAvailable()){
            String restaurantDetailsFromPrefs = Utils.getRestaurantObject();
            try {
                JSONObject restaurantDetailsJSONObject = new JSONObject(restaurantDetailsFromPrefs);
                JSONArray storesDetailJSONArray = restaurantDetailsJSONObject.optJSONArray(AppStringKeys.getRestaurantsKey());
                JSONObject restaurantJSON = null;
                if (storesDetailJSONArray != null && storesDetailJSONArray.length() > 0) {
                    restaurantJSON = storesDetailJSONArray.optJSONObject(0);
                } else {
                    restaurantJSON = restaurantDetailsJSONObject;
                }
                // The current API provider name is passed along so the parser can read the
                // provider-specific layout.
                return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantJSON);
            } catch (JSONException je) {
                je.printStackTrace();
                return null;
            }
        }
        else return null;
    }

    /**
     * One field is shared by both dialog builders, so the most recently shown dialog is the one it
     * refers to.
     */
    AlertDialog alertDialog;

    /**
     * The dialog cannot be cancelled by back or an outside tap, so confirm is the only way to
     * close it. The listener runs after dismissal and may be null.
     */
    public void showSingleButton_withoutheader_AlertDialog(final Object object, final String tag, String message, String buttonName,SingleButtoDialogListener singleButtoDialogListener) {
        final SingleButtoDialogListener buttoDialogListener = singleButtoDialogListener;
        AlertDialog.Builder alertDialogBuilder;
        View dialogView = LayoutInflater.from(ToastSubModifierMenuActivity.this).inflate(R.layout.custom_single_wihtout_alertpop, null, false);
        alertDialogBuilder = new AlertDialog.Builder(ToastSubModifierMenuActivity.this, R.style.dialogFragmentStyle);
        TextView explanatoryTextView = (TextView) dialogView.findViewById(R.id.explanation_text);
        explanatoryTextView.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanatoryTextView);

        TextView confirm_btn = (TextView) dialogView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes before the callback, so a listener that opens another dialog does
                // not stack it over this one.
                alertDialog.dismiss();
                if (buttoDialogListener != null)
                    buttoDialogListener.onConfirmCliced(object, tag);
            }
        });
        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        // The window can be null. In that case the 0.9 alpha, a slightly translucent dialog, is
        // skipped and the dialog shows fully opaque.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }

    public void showSingleButtonAlertDialog(final Object object, final String tag, String title, String message, String buttonName,final SingleButtoDialogListener singleButtoDialogListener) {
        View dialogView = LayoutInflater.from(ToastSubModifierMenuActivity.this).inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ToastSubModifierMenuActivity.this, R.style.dialogFragmentStyle);
        TextView certifyTextView = (TextView) dialogView.findViewById(R.id.oops_text);
        certifyTextView.setText(title);
        // The title is forced visible only when it is exactly "Oops", case-sensitive. Any other
        // title keeps whatever visibility the layout gives it.
        if(title.equals("Oops")){
            certifyTextView.setVisibility(View.VISIBLE);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, certifyTextView);

        TextView explanatoryTextView = (TextView) dialogView.findViewById(R.id.explanation_text);
        explanatoryTextView.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanatoryTextView);

        TextView confirm_btn = (TextView) dialogView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ordering as the header-less dialog: dismiss first, then notify the listener
                // if one was given.
                alertDialog.dismiss();
                if (singleButtoDialogListener != null)
                    singleButtoDialogListener.onConfirmCliced(object, tag);
            }
        });
        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }

}
