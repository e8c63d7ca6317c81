package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastMenuModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import appstrings.AppStringKeys;
import basket.BasketKeys;
import logging.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
        EditFlowListener, CustomIntentLoader {


    String cateringItemRequest = "";
    ApiService apiService;
    Button addItemButtonTextView;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    private Store store;
    private List<String> selectedIds;
    ToastMenuModifierAdapter homeModifierAdapter1;
    ToastMenuModifierAdapter homeModifierAdapter2;
    private ArrayList<OptionGroup> optionList;
    private List<OptionGroup> updatedOptionList;
    private boolean isEditItem;
    /**
     * Index of the entry in the saved request's items that edit mode overwrites.
     */
    private int itemNumberToDelete;
    NewAddItemQuantityAdapter newAddItemQuantityAdapter;
    GroupItems groupItems;
    /**
     * Static, so the selection survives this screen and is shared by every instance of it.
     */
    public static boolean isModifierItemSelected = false;
    public static int modifiersSelectionPosition;
    boolean isAddMoreClicked;
    JSONObject cateringAddItemObject = new JSONObject();

    // Builds the items array for the basket request; when a saved catering request exists,
    // the item is merged into cateringAddItemObject instead.
    private JSONArray findSelectionGroupValue() throws JSONException {


        JSONArray array = new JSONArray();
        List<GroupItems> groupItemlist = groupItems.getItems();
        List<SelectionGroup> selectionGroup = groupItems.getSelectionGroups();
        JSONArray jsonArray_SelectionGroup = new JSONArray();
        isAddMoreClicked = myPref.getBooleanValue("catering_add_more_clicked");

        if (groupItemlist != null && !groupItemlist.isEmpty()) {
            int count = 0;
            for (GroupItems groupItems : groupItemlist) {
                JSONObject obj = new JSONObject();
                if (groupItems.getSelectionGroups() != null && !groupItems.getSelectionGroups().isEmpty()) {
                    List<SelectionGroup> selectionGroup2 = groupItems.getSelectionGroups();
                    JSONArray jsonArray = new JSONArray();
                    for (SelectionGroup group : selectionGroup2) {
                        if (group.getInputType().equalsIgnoreCase("group quantity")) {
                            for (SubItems subItems : group.getSubItems()) {
                                // Quantities arrive as strings and are rounded, so "2.6" is sent
                                // as 3 and "0.4" becomes 0 and is left out. A non-numeric string
                                // throws NumberFormatException, which this method does not catch.
                                if (Math.round(Float.parseFloat(subItems.getQuantity())) > 0) {
                                    JSONObject objTwo = new JSONObject();
                                    objTwo.put("itemId", subItems.getId());
                                    objTwo.put("quantity", Math.round(Float.parseFloat(subItems.getQuantity())));
                                    jsonArray.put(objTwo);
                                }
                            }
                        }
                    }
                    // Reassigned only for items that have selection groups. The edit branch below
                    // reads whatever it held last.
                    jsonArray_SelectionGroup = jsonArray;
                    if (jsonArray.length() > 0) {
                        obj.put("items", jsonArray);
                    }
                }


                // Only the item at modifiersSelectionPosition is written. count tracks its index
                // in groupItemlist, and every other item adds nothing.
                if (isModifierItemSelected && count == modifiersSelectionPosition) {
                    obj.put("itemId", groupItems.getId());

                    obj.put("quantity", getQuantityValue());

                    // With a saved catering request, the item is merged into that request and the
                    // returned array stays empty. Without one, the item goes into the returned
                    // array.
                    if (myPref.getStringValue("catering_item_request") != null && !myPref.getStringValue("catering_item_request").isEmpty()) {
                        try {
                            // A malformed saved string lands in the catch below, and the item is
                            // added nowhere.
                            JSONObject master = new JSONObject(myPref.getStringValue("catering_item_request"));
                            // Assigned before the edits below and pointing at the same object, so
                            // cateringAddItemObject carries them when addProductToMmBasket sends
                            // it.
                            cateringAddItemObject = master;

                            if (isEditItem == true) {
                                // Edit mode rewrites the entry at itemNumberToDelete in place. If
                                // that index is out of range, no entry matches and nothing
                                // changes.
                                for (int i = 0; i < master.getJSONArray("items").length(); i++) {
                                    if (i == itemNumberToDelete) {
                                        if (jsonArray_SelectionGroup.length() > 0) {
                                            // Existing sub-items of the entry are kept unless new
                                            // ones were collected.
                                            master.getJSONArray("items").getJSONObject(i).put("items", jsonArray_SelectionGroup);
                                        }
                                        master.getJSONArray("items").getJSONObject(i).put("itemId", groupItems.getId());
                                        master.getJSONArray("items").getJSONObject(i).put("quantity", getQuantityValue());


                                    }
                                }
                            } else {
                                master.getJSONArray("items").put(obj);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        array.put(obj);

                    }
                }
                count++;
            }


        } else if (selectionGroup != null && !selectionGroup.isEmpty()) {
            JSONArray subItemArray = new JSONArray();

            JSONObject obj = new JSONObject();

            for (SelectionGroup selectionGroupItems : selectionGroup) {
                if (selectionGroupItems.getInputType().equalsIgnoreCase("checkbox")) {


                    for (SubItems subItem : selectionGroupItems.getSubItems()) {
                        if (Math.round(Float.parseFloat(subItem.getQuantity())) > 0) {
                            JSONObject objTwo = new JSONObject();
                            objTwo.put("itemId", subItem.getId());
                            objTwo.put("quantity", Math.round(Float.parseFloat(subItem.getQuantity())));
                            subItemArray.put(objTwo);
                        }

                    }
                } else if (selectionGroupItems.getInputType().equalsIgnoreCase("dropdown")) {

                    for (SubItems subItem : selectionGroupItems.getSubItems()) {
                        if (Math.round(Float.parseFloat(subItem.getQuantity())) > 0) {
                            JSONObject objTwo = new JSONObject();
                            objTwo.put("itemId", subItem.getId());
                            objTwo.put("quantity", Math.round(Float.parseFloat(subItem.getQuantity())));
                            subItemArray.put(objTwo);
                        }
                    }

                } else if (selectionGroupItems.getInputType().equalsIgnoreCase("group quantity")) {

                    for (SubItems subItem : selectionGroupItems.getSubItems()) {
                        if (Math.round(Float.parseFloat(subItem.getQuantity())) > 0) {
                            JSONObject objTwo = new JSONObject();
                            objTwo.put("itemId", subItem.getId());
                            objTwo.put("quantity", Math.round(Float.parseFloat(subItem.getQuantity())));
                            subItemArray.put(objTwo);
                        }
                    }

                }
            }

            // If no sub-item has a positive rounded quantity, nothing is added and the empty array
            // at the end is returned.
            if (subItemArray.length() > 0) {


                obj.put("items", subItemArray);
                obj.put("itemId", groupItems.getId());

                obj.put("quantity", getQuantityValue());


                if (myPref.getStringValue("catering_item_request") != null && !myPref.getStringValue("catering_item_request").isEmpty()) {
                    try {
                        JSONObject master = new JSONObject(myPref.getStringValue("catering_item_request"));
                        cateringAddItemObject = master;

                        if (isEditItem == true) {
                            for (int i = 0; i < master.getJSONArray("items").length(); i++) {
                                if (i == itemNumberToDelete) {

                                    // Unlike the child-item branch, this always replaces the
                                    // entry's sub-items.
                                    master.getJSONArray("items").getJSONObject(i).put("items", subItemArray);
                                    master.getJSONArray("items").getJSONObject(i).put("itemId", groupItems.getId());
                                    master.getJSONArray("items").getJSONObject(i).put("quantity", getQuantityValue());

                                }
                            }
                        } else {
                            master.getJSONArray("items").put(obj);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    array.put(obj);

                }

                return array;


            }


        } else {

            // Plain item with no groups. In edit mode, only id and quantity are replaced and any
            // existing "items" stay.
            JSONObject objTwo = new JSONObject();
            objTwo.put("itemId", groupItems.getId());
            objTwo.put("quantity", getQuantityValue());

            if (myPref.getStringValue("catering_item_request") != null && !myPref.getStringValue("catering_item_request").isEmpty()) {
                try {

                    JSONObject master = new JSONObject(myPref.getStringValue("catering_item_request"));
                    cateringAddItemObject = master;
                    if (isEditItem == true) {
                        for (int i = 0; i < master.getJSONArray("items").length(); i++) {
                            if (i == itemNumberToDelete) {

                                master.getJSONArray("items").getJSONObject(i).put("itemId", groupItems.getId());
                                master.getJSONArray("items").getJSONObject(i).put("quantity", getQuantityValue());

                            }
                        }
                    } else {
                        master.getJSONArray("items").put(objTwo);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                array.put(objTwo);

            }


        }

        return array;


    }


    private void addProductToMmBasket() {

        // All request fields come from the stored basket details.
        SaveMmBasket saveMmBasket = Utils.retriveMmAddress();
        String distributeType = saveMmBasket.getDistributionType();

        JSONObject params = new JSONObject();
        try {
            params.put(StringTable.guestCountKey(), saveMmBasket.getNoOfGuest());

            StringBuilder stringBuilder = new StringBuilder();

                // Pickup date and time are used only when both are set; otherwise the delivery
                // date and time are used. Delivery time must be non-null here, or the split throws
                // outside the JSON catch.
                if (!TextUtils.isEmpty(saveMmBasket.getPickupDate()) && !TextUtils.isEmpty(saveMmBasket.getPickupTime())) {
                    // If the pattern splits the time into two or more parts, the second part is
                    // used; otherwise the whole string is.
                    String[] deliveryTimeSplit = saveMmBasket.getPickupTime().split(BasketKeys.timeSplitPattern());
                    stringBuilder.append(saveMmBasket.getPickupDate()).append(BasketKeys.dateTimeSeparator()).append(deliveryTimeSplit.length > 1 ? deliveryTimeSplit[1] : deliveryTimeSplit[0]);
                } else {
                    String[] deliveryTimeSplit = saveMmBasket.getDeliveryTime().split(BasketKeys.timeSplitPattern());
                    stringBuilder.append(saveMmBasket.getDeliveryDate()).append(BasketKeys.dateTimeSeparator()).append(deliveryTimeSplit.length > 1 ? deliveryTimeSplit[1] : deliveryTimeSplit[0]);
                }

                String basketRequestedTime = Utils.changeDateFormat(stringBuilder.toString(), keys.StringTable.sourceDateFormat(), StringTable.targetDateFormat());
                params.put(constants.StringTable.requestedTimeKey(), basketRequestedTime);


            params.put(constants.StringTable.numericIdKey(), 30469);

            params.put(StringTable.storeIdKey(), saveMmBasket.getStoreId());
            params.put(StringTable.distributionTypeKey(), distributeType);
            params.put(BasketKeys.addressLine1Key(), saveMmBasket.getDeliveryAddressLIne1());
            params.put(BasketKeys.addressLine2Key(), saveMmBasket.getDeliveryAddressLIne2());
            params.put(BasketKeys.cityKey(), saveMmBasket.getCity());
            params.put(StringTable.stateKey(), saveMmBasket.getState());
            params.put(AppStringKeys.zipCodeKey(), saveMmBasket.getZipcode());
            params.put(BasketKeys.fixedCodeKey(), 14);
            params.put(constants.StringTable.serviceChannelIdKey(), saveMmBasket.getServiceChannelid());
            params.put(keys.StringTable.orderFlagKey(),0);
            // Built last. It also fills cateringAddItemObject, which the branch below sends, so it
            // must run before that branch.
            params.put(StringTable.itemsKey(), findSelectionGroupValue());


            } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(keys.StringTable.logTag(), AppStringKeys.basketRequestLogPrefix() + params );

        createProgressDialog();
        // With a saved request, the merged cateringAddItemObject is sent instead of params, so
        // params is then only logged. cateringItemRequest keeps the body that was sent.
        if (!TextUtils.isEmpty(myPref.getStringValue(StringTable.savedRequestPrefKey()))) {
            cateringItemRequest = cateringAddItemObject.toString();
            apiService.makeDeleteItemFromBasketRequest(getBasketId(), cateringAddItemObject);

        } else {
            cateringItemRequest = params.toString();
            apiService.makeAddProductToBasket("", params);

        }
    }

    private void showBasketScreen() {
        Intent basketIntent = new Intent(this, BasketActivity.class);
        basketIntent.putExtra("storeId", getLastStoreID());
        basketIntent.putExtra("store", store);
        basketIntent.putExtra("IsItemQuantityScreen", true);
        startActivity(basketIntent);
        // Finished so going back from the basket does not return to this screen.
        finish();

    }


    /**
     * Out-of-range positions are caught and ignored, and a missing group, option list or option
     * makes this a no-op.
     */
    public void clearExistingItem(int groupPosition, int childPosition) {
        OptionGroup group = null;
        try {
            group =  optionList.get(groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (group != null) {
            List<Option> options = group.getOptions();
            if (options != null) {
                Option option = null;
                try {
                    option = options.get(childPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (option != null) {
                    ArrayList<OptionGroup> modifiers = option.getModifiers();
                    Utils.clearSelectedItem(modifiers);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with data reads the positions from the extras. Without data, the positions
        // saved in preferences are used and that selection is unchecked.
        if (requestCode == 1) {
            if (data != null) {
                int groupPosition = data.getIntExtra("OptionsGroupPosition", -1);
                int childPosition = data.getIntExtra("OptionsGroupChildPosition", -1);
                boolean isItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                int sizeGroupPosition = 0;
                int sizeChildPosition = 0;
                if (updatedOptionList != null) {
                    for (int i = 0; i < updatedOptionList.size(); i++) {
                        if(updatedOptionList.get(i).getOptions()!=null && !updatedOptionList.get(i).getOptions().isEmpty()) {
                            // childPosition indexes every non-empty group's options. A missing
                            // extra gives -1, so it must be valid in each of those groups.
                            if (updatedOptionList.get(i).getOptions().get(childPosition).getChecked().equalsIgnoreCase("true")) {
                                if (updatedOptionList.get(i).getOptions().get(childPosition).getModifiers() != null && !updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().isEmpty()) {

                                    for (int j = 0; j < updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().size(); j++) {
                                        // Modifier groups whose description contains "Customize"
                                        // are skipped.
                                        if (!updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getDescription().contains("Customize")) {
                                            if (updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions() != null && !updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions().isEmpty()) {
                                                for (int k = 0; k < updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions().size(); k++) {
                                                    if (updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions().get(k).getChecked().equalsIgnoreCase("true")) {
                                                        sizeGroupPosition = myPref.getIntValue("groupPosition" + String.valueOf(j));
                                                        sizeChildPosition = myPref.getIntValue("childPosition" + String.valueOf(k));
                                                        // Leaves only the k loop. Later modifier groups can
                                                        // still overwrite both positions, so the last
                                                        // checked match wins.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // Each pass overwrites the previous one, so only the last index's stored
                    // positions survive.
                    for (int i = 0; i < optionList.size(); i++) {

                        sizeGroupPosition = myPref.getIntValue("groupPosition" + String.valueOf(i));
                        sizeChildPosition = myPref.getIntValue("childPosition" + String.valueOf(i));
                    }
                }
                if (isItemSelected) {
                    // Adapter priority: the quantity adapter first, then the two-list layout, then
                    // the single modifier adapter.
                    if (newAddItemQuantityAdapter != null) {
                        newAddItemQuantityAdapter.updateChildCheckBoxView(groupPosition, childPosition, false);
                    } else {
                        if (homeModifierAdapter2 != null) {
                            Log.d("Jalvivio", "updateChildCheckBoxView_for_two_recyclerview: optionlist"+groupPosition);
                            Log.d("Jalvivio", "updateChildCheckBoxView_for_two_recyclerview: optionlist size"+optionList.size());
                            homeModifierAdapter1.updateChildCheckBoxView_for_two_recyclerview(groupPosition, childPosition, false,sizeGroupPosition, sizeChildPosition);
                        } else {

                            HashMap<Integer, boolean[]> childCheckStates = homeModifierAdapter1.getChildCheckStates();
                            String selectionId = getSelectedString(optionList, childPosition, childCheckStates, groupPosition);
                            homeModifierAdapter1.updateChildCheckBoxView(groupPosition, childPosition, false);
                        }
                    }
                }
            } else {
                int groupPosition = myPref.getIntValue("groupPosition");
                int childPosition = myPref.getIntValue("childPosition");
                HashMap<Integer, boolean[]> childCheckStates = homeModifierAdapter1.getChildCheckStates();
                if (childCheckStates.containsKey(groupPosition)) {
                    boolean[] checkArr = childCheckStates.get(groupPosition);
                    OptionGroup optionsGroup = optionList.get(groupPosition);
                    String maxSelects = optionsGroup.getMaxSelects();
                    // Mandatory or single-select groups clear every child. Other groups clear only
                    // the cancelled child. A maxSelects of "null" counts as unset.
                    if (optionsGroup.isMandatory() || (!TextUtils.isEmpty(maxSelects) && !maxSelects.equalsIgnoreCase("null") && Utils.parseInt(maxSelects) == 1)) {
                        if (checkArr != null) {
                            for (int x = 0; x < checkArr.length; x++) {
                                checkArr[x] = false;
                            }
                        }
                        childCheckStates.put(groupPosition, checkArr);
                    } else {
                        if (checkArr != null) {
                            checkArr[childPosition] = false;
                            childCheckStates.put(groupPosition, checkArr);
                        }
                    }
                }
                homeModifierAdapter1.setChildCheckStates(childCheckStates);
                // Clears the checked flag of the whole group, including nested modifiers.
                getSelectionOptionItems(optionList.get(groupPosition));
                homeModifierAdapter1.notifyDataSetChanged();
                buttonVisibilitySetting(false);
            }
        } else if (requestCode == 16) {

            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. On OK, the chosen position is
            // recorded for findSelectionGroupValue.
            if (resultCode == -1) {
                isModifierItemSelected = true;
                modifiersSelectionPosition = data.getIntExtra("ChildPositionArg", 0);
                GroupItems groupItems = (GroupItems) data.getSerializableExtra("selection_group_items");
            } else if (resultCode == 0) {
                // Cancelling while editing keeps the earlier selection flag.
                if (!isEditItem) {
                    isModifierItemSelected = false;
                }

            }
        } else if (requestCode == 9) {
            // Request 9 repeats the add action by clicking the button again.
            addItemButtonTextView.callOnClick();
        }
    }


    /**
     * Recursively blanks the checked flag on every option and nested modifier. It returns the same
     * group it was given.
     */
    private OptionGroup getSelectionOptionItems(OptionGroup data) {
        List<Option> options = data.getOptions();
        for (Option option : options) {
            if (option != null) {
                option.setChecked("");
                ArrayList<OptionGroup> modifiers = option.getModifiers();
                if (modifiers != null) {
                    for (int j = 0; j < modifiers.size(); j++) {
                        getSelectionOptionItems(modifiers.get(j));
                    }
                }
            }
        }
        return data;
    }

    /**
     * Appends ids depth-first into selectedIds without clearing it, so the caller must clear
     * first. Duplicates are not filtered here.
     */
    private void findSelectedAndDefaultItemIds(List<OptionGroup> list) {
        for (OptionGroup group : list) {
            for (Option option : group.getOptions()) {
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                    selectedIds.add("" + option.getId());
                }

                if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                    findSelectedAndDefaultItemIds(option.getModifiers());
                }
            }
        }
    }

    public String getSelectedOptionIds(List<OptionGroup> list) {
        selectedIds.clear();
        String sizeId = null;

        if (myPref.getStringValue("selected_id") != null) {
            sizeId = myPref.getStringValue("selected_id");
        }

        findSelectedAndDefaultItemIds(list);

        for (int x = 0; x < optionList.size(); x++) {

            if (myPref.getStringValue("selected_id" + String.valueOf(x)) != null) {
                String sizeIdTwo = myPref.getStringValue("selected_id" + String.valueOf(x));
                // The id added is sizeId, not sizeIdTwo, and at most once, only when some indexed
                // key exists. A null sizeId is added as the text "null".
                if (!selectedIds.contains(sizeId)) {
                    selectedIds.add("" + sizeId);
                }


            }
        }


        // Comma-joined ids, or an empty string when none are selected.
        return TextUtils.join(",", selectedIds);
    }

    private OptionGroup getModifierSize() {
        // Requires updatedOptionList to be set. Returns the first group described "Size", ignoring
        // case, or null.
        for (OptionGroup group : updatedOptionList) {
            if (group.getDescription().equalsIgnoreCase("Size")) {
                return group;
            }
        }
        return null;
    }

    private Option findSelectedModiferSizeOption() {
        OptionGroup sizeGroup = getModifierSize();
        if (sizeGroup != null && sizeGroup.getOptions() != null) {
            for (Option option : sizeGroup.getOptions()) {

                // Each option's checked value must be non-null. The match against "true" ignores
                // case.
                if (option.getChecked().equalsIgnoreCase(String.valueOf(true))) {
                    return option;
                }


            }
        }

        return null;
    }


}
