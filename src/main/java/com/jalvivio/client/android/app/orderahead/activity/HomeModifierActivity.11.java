package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersSelectionListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.AddOdOrderItems;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderOptions;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderValues;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import dv.AppStringKeys;

import app.constants.StringTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.keys.KeyStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.PrefStrings;

import vm.BasketKeys;

public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {
	/**
	 * Static, so these values are shared by every instance of this activity within the process.
	 */
	public static int modifiersSelectionPosition;
	public static boolean isModifierItemSelected;

	com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
	public static int modifiersSelectionOldPosition;
	String cateringItemRequest = "";
	String specialCostOverrideLabel;

	private ArrayList<OptionGroup> optionList;
	ApiService apiService;
	private AddOdOrderItems odOrderItems;
	private boolean isEditItem;
	private Store store;
	private int itemNumberToDelete;
	private GroupItems oldGroupItems;
	JSONObject cateringAddItemObject =  new JSONObject();
	 private Set<Long> autoContinueDatas = new HashSet<>();

	Button addItemButtonTextView;
	GroupItems groupItems;
	private List<String> selectedIds;
	private List<OptionGroup> updatedOptionList;
	HomeModifierAdapter homeModifierAdapter1, homeModifierAdapter2;
	NewAddItemQuantityAdapter newAddItemQuantityAdapter;
	CateringModifiersSelectionListAdapter cateringModifiersSelectionListAdapter;
boolean isAddMoreClicked;
/**
 * Builds the option entries for the current group item from one of three sources: child items, its
 * own selection groups, or neither.
 */
private JSONArray findSelectionGroupValue() throws JSONException {

	JSONArray finalOptions = new JSONArray();

	List<GroupItems> items = groupItems.getItems();
	List<SelectionGroup> selectionGroups = groupItems.getSelectionGroups();

	JSONArray keyArray = new JSONArray();
	isAddMoreClicked = myPref.getBooleanValue(AppStringKeys.addMoreClickedKey());
	String inputTypeChecked = AppStringKeys.inputTypeChecked();
	String keyCateringItemRequest = PrefStrings.cateringItemRequestKey();

	String keyQuantity = KeyStrings.quantityKey();
	String keyID = AppStringKeys.idKey();
	String keyOptions = StringTable.optionsKey();

	if (items != null && !items.isEmpty()) {
		int arrayIndex = 0;
		for (GroupItems groupItems2 : items) {
			JSONObject categoryOptions1 = new JSONObject();
			// Here we get the selection group and subItems, put it to a JSONArray
			if (groupItems2.getSelectionGroups() != null && !groupItems2.getSelectionGroups().isEmpty()) {
				List<SelectionGroup> selectionGroups2 = groupItems2.getSelectionGroups();
				// Reset per item so one item's sub-options never carry into the next.
				keyArray = new JSONArray();
				for (SelectionGroup selectionGroup : selectionGroups2) {
					if (selectionGroup.getInputType().equalsIgnoreCase(inputTypeChecked)) {
						List<SubItems> subItems = selectionGroup.getSubItems();
						for (SubItems subItems1 : subItems) {
							// Quantities are rounded before the zero check, so "0.4" is skipped
							// and "1.6" is sent as 2; a non-numeric quantity throws
							// NumberFormatException out of this method.
							if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
								JSONObject subItemJson = new JSONObject();
								subItemJson.put(keyID, subItems1.getId());
								subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
								keyArray.put(subItemJson);
							}
						}
					}
				}
				if (keyArray.length() > 0) {

					categoryOptions1.put(keyOptions, keyArray);
				}
			}

			// Options are built for every item, but only the item at modifiersSelectionPosition is
			// written out; the others are discarded.
			if (isModifierItemSelected) {

				if (arrayIndex == modifiersSelectionPosition) {

					categoryOptions1.put(keyID, groupItems2.getId());
					categoryOptions1.put(keyQuantity,  getQuantityValue());
					String productRequest = myPref.getStringValue(keyCateringItemRequest);

					// If basket is available
					if (productRequest != null && !productRequest.isEmpty()) {
						try {
							cateringAddItemObject = new JSONObject(productRequest);
							if (isEditItem) {
								// Edit basket mode
								for (int index = 0; index < cateringAddItemObject.getJSONArray(keyOptions).length(); index++) {
									// Only the entry at itemNumberToDelete is overwritten; if that
									// index is outside the stored options array, nothing changes.
									if (index == itemNumberToDelete) {
										// Existing nested options are kept when no checked
										// sub-item has a positive quantity; only id and quantity
										// are replaced.
										if (keyArray.length() > 0) {
											cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyOptions, keyArray);
										}
										cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyID, groupItems2.getId());
										cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyQuantity, getQuantityValue());
									}
								}
							} else {
								// Add basket mode
								JSONArray jsonArray = cateringAddItemObject.getJSONArray(keyOptions);
								jsonArray.put(categoryOptions1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						finalOptions.put(categoryOptions1);
					}
				}
			}
			arrayIndex++;
		}

	} else if (selectionGroups != null && !selectionGroups.isEmpty()) {
		JSONArray categoryOptionsArray = new JSONArray();
		JSONObject categoryOptions = new JSONObject();
		for (SelectionGroup selectionGroup : selectionGroups) {
			if (selectionGroup.getInputType().equalsIgnoreCase(AppStringKeys.inputTypePrimary())) {
				List<SubItems> subItems = selectionGroup.getSubItems();
				for (SubItems subItems1 : subItems) {
					if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
						JSONObject subItemJson = new JSONObject();
						subItemJson.put(keyID, subItems1.getId());
						subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
						categoryOptionsArray.put(subItemJson);
					}
				}
			} else if (selectionGroup.getInputType().equalsIgnoreCase(StringTable.inputTypeSecondary())) {
				List<SubItems> subItems = selectionGroup.getSubItems();
				for (SubItems subItems1 : subItems) {
					if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
						JSONObject subItemJson = new JSONObject();
						subItemJson.put(keyID, subItems1.getId());
						subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
						categoryOptionsArray.put(subItemJson);
					}
				}
			} else if (selectionGroup.getInputType().equalsIgnoreCase(inputTypeChecked)) {
				List<SubItems> subItems = selectionGroup.getSubItems();
				for (SubItems subItems1 : subItems) {
					if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
						JSONObject subItemJson = new JSONObject();
						subItemJson.put(keyID, subItems1.getId());
						subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
						categoryOptionsArray.put(subItemJson);
					}
				}
			}
		}

		// If no sub-item has a positive quantity, nothing is written, neither to the stored
		// request nor to the returned array.
		if (categoryOptionsArray.length() > 0) {
			categoryOptions.put(keyOptions, categoryOptionsArray);
			categoryOptions.put(keyID, groupItems.getId());
			categoryOptions.put(keyQuantity,  getQuantityValue());
			String productRequest = myPref.getStringValue(keyCateringItemRequest);

			// If basket is available
			if (productRequest != null && !productRequest.isEmpty()) {

				try {
					cateringAddItemObject = new JSONObject(productRequest);
					if (isEditItem) {
						// Edit basket mode
						for (int index = 0; index < cateringAddItemObject.getJSONArray(keyOptions).length(); index++) {

							if (index == itemNumberToDelete) {
								cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyOptions, categoryOptionsArray);
								cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyID, groupItems.getId());
								cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyQuantity, getQuantityValue());
							}
						}
					} else {
						// Add basket mode
						JSONArray jsonArray = cateringAddItemObject.getJSONArray(keyOptions);
						jsonArray.put(categoryOptions);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				finalOptions.put(categoryOptions);
			}
		}
	} else {

		// With no items and no selection groups, the entry carries only id and quantity, with no
		// options key.
		JSONObject categoryOptions = new JSONObject();
		categoryOptions.put(keyID, groupItems.getId());
		categoryOptions.put(keyQuantity, getQuantityValue());
		String productRequest = myPref.getStringValue(keyCateringItemRequest);

		// If basket is available
		if (productRequest != null && !productRequest.isEmpty()) {

			try {
				cateringAddItemObject = new JSONObject(productRequest);
				if (isEditItem) {
					// Edit basket mode
					for (int index = 0; index < cateringAddItemObject.getJSONArray(keyOptions).length(); index++) {

						if (index == itemNumberToDelete) {
							cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyID, groupItems.getId());
							cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyQuantity, getQuantityValue());
						}
					}
				} else {
					// Add basket mode
					JSONArray jsonArray = cateringAddItemObject.getJSONArray(keyOptions);
					jsonArray.put(categoryOptions);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finalOptions.put(categoryOptions);
		}
	}
	return finalOptions;
}

private void addProductToMmBasket() {  
	SaveMmBasket mmAddress = Utils.retriveMmAddress();
	String pickUpDeliveryType = mmAddress.getDistributionType();  
	JSONObject items = new JSONObject();

	try {
		items.put("numberOfGuests", mmAddress.getNoOfGuest());
		String pickUpDateTime = "";
		// Pickup date and time take precedence; delivery values are used only when either pickup
		// value is empty. For a range such as "10:00 AM-11:00 AM" the part after the dash is used.
		if (!TextUtils.isEmpty(mmAddress.getPickupDate())&&!TextUtils.isEmpty(mmAddress.getPickupTime())) {
			String pickUpTimeIs[] = mmAddress.getPickupTime().split("-");
			pickUpDateTime = Utils.changeDateFormat((mmAddress.getPickupDate() + " " + (pickUpTimeIs.length > 1 ? pickUpTimeIs[1] : pickUpTimeIs[0])),"dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");
		} else {
			String deliveryTimeIs[] = mmAddress.getDeliveryTime().split("-");
			pickUpDateTime = Utils.changeDateFormat((mmAddress.getDeliveryDate() + " " + (deliveryTimeIs.length > 1 ? deliveryTimeIs[1] : deliveryTimeIs[0])),"dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");
		}
		items.put("fulfillmentDateTime", pickUpDateTime);
		items.put("customerId", 30469);
		items.put("storeId", mmAddress.getStoreId());
		items.put("distributionType", pickUpDeliveryType);
		items.put("addressLine1", mmAddress.getDeliveryAddressLIne1());
		items.put("addressLine2", mmAddress.getDeliveryAddressLIne2());
		items.put("addressCity", mmAddress.getCity());
		items.put("addressState", mmAddress.getState());
		items.put("addressZipcode", mmAddress.getZipcode());
		items.put("paymentType", 14);
		items.put("serviceChannelId", mmAddress.getServiceChannelid());
		items.put("orderStatus", 0);
		// Building the items array also rewrites cateringAddItemObject from the stored catering
		// request, so it must run before the branch below that sends cateringAddItemObject.
		items.put("items", findSelectionGroupValue());
	} catch (JSONException e) {
		e.printStackTrace();
	}
	Log.d("Jalvivio", " Add item request: " + items);
	createProgressDialog();
	String cateringItemJsonObject = myPref.getStringValue("catering_item_request");
	// When a catering request is already stored, the updated stored request is sent instead of the
	// freshly built items object, and cateringItemRequest keeps whichever body was sent.
	if (cateringItemJsonObject != null && !cateringItemJsonObject.isEmpty()) {
		cateringItemRequest = cateringAddItemObject.toString();
		apiService.makeDeleteItemFromBasketRequest(getBasketId(), cateringAddItemObject);
	} else {
		cateringItemRequest = items.toString();
		apiService.makeAddProductToBasket("", items);
	}
}
private void showBasketScreen() {
	Intent i = new Intent(this, BasketActivity.class);
	i.putExtra(AppStringKeys.lastStoreIdExtra(), getLastStoreID());
	i.putExtra(StringTable.storeExtra(), store);
	i.putExtra(AppStringKeys.basketFlagExtra(), true);
	i.putExtra(BasketKeys.specialCostOverrideLabelExtra(), specialCostOverrideLabel);
	startActivity(i);
	// Finished so that going back from the basket does not return here.
	this.finish();
}
/**
 * Out-of-range positions are caught and ignored; a missing group or option leaves everything
 * unchanged.
 */
public void clearExistingItem(int groupPos, int childPos) {

	OptionGroup aGroup = null;
	Option option = null;

	try {
		aGroup = optionList.get(groupPos);
	} catch (Exception e) {
		e.printStackTrace();
	}

	if (aGroup != null) {
		List<Option> options = aGroup.getOptions();
		if (options != null) {

			try {
				option = options.get(childPos);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Clear the selections made in the option's nested modifiers
			if (option != null) {
				Utils.clearSelectedItem(option.getModifiers());
			}
		}
	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	switch (requestCode) {
	case 1:
		if (data != null) {
			int groupPosition = data.getIntExtra("OptionsGroupPosition", -1);
			int childPosition = data.getIntExtra("OptionsGroupChildPosition", -1);
			boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
			int previousGroupPosition = 0;
			int previousChildPosition = 0;

			// After the loop the previous positions hold the values stored for the last group
			// index; with an empty optionList they stay 0.
			for (int i = 0; i < optionList.size(); i++) {
				previousGroupPosition = myPref.getIntValue("groupPosition" + String.valueOf(i));
				previousChildPosition = myPref.getIntValue("childPosition" + String.valueOf(i));
			}

			if (anyItemSelected) {
				// The quantity adapter takes precedence; the two-list update is used only when a
				// second modifier adapter exists.
				if (newAddItemQuantityAdapter != null) {
					newAddItemQuantityAdapter.updateChildCheckBoxView(groupPosition, childPosition, false);

				} else if (homeModifierAdapter2 != null) {
					homeModifierAdapter1.updateChildCheckBoxView_for_two_recyclerview(previousGroupPosition, previousChildPosition, false, groupPosition, childPosition);
				} else {
					homeModifierAdapter1.updateChildCheckBoxView(groupPosition, childPosition, false);
				}

				if (optionList != null) {
					autoContinueDatas.contains(optionList.get(groupPosition).getId());
				}
			}

		} else {
			// No result data arrived, so the positions saved in preferences before launching are
			// used instead.
			int childPosition = myPref.getIntValue("childPosition");
			int groupPosition = myPref.getIntValue("groupPosition");

			HashMap<Integer, boolean[]> updatedState = homeModifierAdapter1.getChildCheckStates();
			if (updatedState.containsKey(groupPosition)) {
				boolean[] childState = updatedState.get(groupPosition);
				OptionGroup grouplocal = optionList.get(groupPosition);
				String maxselectionGroupCount = grouplocal.getMaxSelects();
				// A mandatory group, or one limited to exactly one selection, has all its children
				// unchecked; otherwise only the returned child is. A max of "null" or empty counts
				// as no limit.
				if (grouplocal.isMandatory() || (!TextUtils.isEmpty(maxselectionGroupCount) && !maxselectionGroupCount.equalsIgnoreCase("null")
						&& Utils.parseInt(maxselectionGroupCount) == 1)) {
					if (childState != null) {
						for (int i = 0; i < childState.length; i++) {
							childState[i] = false;
						}
					}
					updatedState.put(groupPosition, childState);
				} else {
					if (childState != null) {
						childState[childPosition] = false;
						updatedState.put(groupPosition, childState);
					}
				}
			}

			homeModifierAdapter1.setChildCheckStates(updatedState);
			OptionGroup optionGroup1 = optionList.get(groupPosition);
			optionGroup1 = getSelectionOptionItems(optionGroup1);
			homeModifierAdapter1.notifyDataSetChanged();

			buttonVisibilitySetting(false);

		}
		break;
	case 16:
		if (resultCode == RESULT_OK) {
			isModifierItemSelected = true;
			modifiersSelectionPosition = data.getIntExtra("ChildPositionArg", 0);
			GroupItems newGroupItems = (GroupItems) data.getSerializableExtra("selection_group_items");

			if (cateringModifiersSelectionListAdapter != null) {
				setDefaultValueForAllQuantity();
				// Restoring from oldGroupItems first drops changes made by earlier selections
				// before the new one is merged in.
				if (oldGroupItems != null) {
					groupItems = new GroupItems(oldGroupItems);
				}
				List<GroupItems> items = groupItems.getItems();
				int possitionToAdd = 0;
				Iterator<GroupItems> iterator = items.iterator();

				// Replaces the item with the same id, compared case-insensitively, at its old
				// index so list order is kept; if no id matches, the counter reaches the list size
				// and the new item is appended.
				while (iterator.hasNext()) {
					GroupItems groupItemsFromIterator = iterator.next();
					if (groupItemsFromIterator.getId().equalsIgnoreCase(newGroupItems.getId())) {
						iterator.remove();
						break;
					}
					possitionToAdd++;
				}
				items.add(possitionToAdd, newGroupItems);

				cateringModifiersSelectionListAdapter.updateSpecifyItem(modifiersSelectionPosition, groupItems.getItems());
			}
		} else if (resultCode == RESULT_CANCELED) {
			// In edit mode a cancel puts the adapter back on the previously selected position;
			// otherwise the selection flag is cleared.
			if (isEditItem) {
				if (cateringModifiersSelectionListAdapter != null) {
					cateringModifiersSelectionListAdapter.updateSpecifyItem(modifiersSelectionOldPosition);
				}
			} else {
				isModifierItemSelected = false;
				cateringModifiersSelectionListAdapter.notifyDataSetChanged();
			}
		}
		break;
	case 9:
		// Re-runs the add-item click handler as if the button was pressed.
		addItemButtonTextView.callOnClick();
		break;

	}
}

	/**
	 * Clears the checked state of every option in the group and in its nested modifiers.
	 */
	private OptionGroup getSelectionOptionItems(OptionGroup groupItems) {
		// Mutates the options in place and returns the same group; recursion goes as deep as the
		// modifier nesting.
		List<Option> items = groupItems.getOptions();

		for (Option option : items) {
			if (option != null) {
				option.setChecked("");
				List<OptionGroup> optionGroups = option.getModifiers();

				if (optionGroups != null) {
					for (int j = 0; j < optionGroups.size(); j++) {
						OptionGroup groupLocal = optionGroups.get(j);
						groupLocal = getSelectionOptionItems(groupLocal);
					}
				}
			}
		}
		return groupItems;
	}

	/**
	 * Find the selected option ids
	 *
	 * @param updatedOptionList
	 */
	private void findSelectedAndDefaultItemIds(List<OptionGroup> updatedOptionList) {

		for (OptionGroup optionGroup : updatedOptionList) {
			List<Option> options = optionGroup.getOptions();

			for (Option option : options) {

				if (!TextUtils.isEmpty(option.getChecked())) {
					if (option.getChecked().equalsIgnoreCase(PrefStrings.checkedValue())) {
						String modifierValue = option.getName();
						String key = String.valueOf(option.getId());

						selectedIds.add("" + option.getId());
					}

				}

				if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
					findSelectedAndDefaultItemIds(option.getModifiers());
				}

			}
		}
	}

	/**
	 * Returns the ids joined by commas, for example ["12", "40"] gives "12,40"; an empty list
	 * gives an empty string.
	 */
	public String getSelectedOptionIds(List<OptionGroup> updatedOptionList) {

		selectedIds.clear();
		String optionId=null;
		if(myPref.getStringValue(("selected_id"))!=null)
			optionId=myPref.getStringValue(("selected_id"));

		findSelectedAndDefaultItemIds(updatedOptionList);

		for(int i=0;i<optionList.size();i++){
			String optionId1=null;
			if(myPref.getStringValue("selected_id"+String.valueOf(i))!=null)
				optionId1=myPref.getStringValue("selected_id"+String.valueOf(i));
			if(optionId1!=null){
				// Stored ids are added only when a per-index id exists, and the contains checks
				// keep them from being listed twice.
				if(!selectedIds.contains(optionId))
					selectedIds.add(""+optionId);
				if(!selectedIds.contains(optionId1))
					selectedIds.add(""+optionId1);
			}
		}
		return android.text.TextUtils.join(",", selectedIds);
	}

	/**
	 * Finds the option group described as "Size".
	 */
	private OptionGroup getModifierSize() {

		// The first group whose description matches "Size", ignoring case, wins; null when none
		// matches.
		for (OptionGroup groupItems : updatedOptionList) {
			String groupDescription = groupItems.getDescription();
			if (groupDescription.equalsIgnoreCase("Size")) {
				return groupItems;
			}
		}

		return null;
	}

	private Option findSelectedModiferSizeOption() {

		OptionGroup groupItems = getModifierSize();
		if (groupItems != null && groupItems.getOptions() != null) {
			List<Option> options = groupItems.getOptions();

			for (Option option : options) {
				// The checked value is compared with the text "true", ignoring case; the first
				// match is returned.
				if (option.getChecked().equalsIgnoreCase(String.valueOf(true))) {
					return option;
				}

			}
		}
		return null;
	}

	/**
	 * Builds the Open Dining order item from the selected options
	 *
	 * @param updatedOptionList
	 */
	private void findSelectedAndDefaultOrderItemOpenDining(List<OptionGroup> updatedOptionList) {
		String quantity = getQuantity();
		String specialIns = getSpecialInstruction();
		odOrderItems = new AddOdOrderItems();
		odOrderItems.setId(getProductId());
		// The quantity must be an integer string, since "1.0" would throw NumberFormatException.
		odOrderItems.setQuantity(Integer.parseInt(quantity));
		odOrderItems.setNotes(specialIns);

		List<OdOrderOptions> odOrderOptions = new ArrayList<>();

		for (OptionGroup optionGroup : updatedOptionList) {

			OdOrderOptions odOrderOption = new OdOrderOptions();
			List<OdOrderValues> odOrderList = new ArrayList<>();

			List<Option> options = optionGroup.getOptions();

			String groupDescription = optionGroup.getDescription();

			// Groups with the excluded description are left out entirely and produce no entry.
			if (groupDescription.equalsIgnoreCase(BasketKeys.excludedGroupDescription())) {
				continue;
			}

			for (Option option : options) {

				if (!TextUtils.isEmpty(option.getChecked())) {

					if (option.getChecked().equalsIgnoreCase(PrefStrings.selectedValue())) {
						OdOrderValues odOrderValues = new OdOrderValues();
						odOrderValues.setName(option.getName());
						// Every selected option is sent with a quantity of 1.
						odOrderValues.setQuantity(1);
						odOrderList.add(odOrderValues);
					}

				}
			} // Close for loop

			if (odOrderList.size() > 0) {
				odOrderOption.setKey(optionGroup.getDescription());
				odOrderOption.setValue(odOrderList);
			}

			// A group with no selected option still adds an entry, with key and value unset, so
			// the entries follow group order.
			odOrderOptions.add(odOrderOption);
		}

		odOrderItems.setOptions(odOrderOptions);
	}

	/**
	 * Check if mandatory group valid
	 *
	 * @return true, if mandatory check passed
	 */
	public boolean isValidForMandatoryFields(Context context, List<OptionGroup> updatedOptionList) {

		// First check if all the mandatory selections are done
		for (int i = 0; i < updatedOptionList.size(); i++) {
			if (!Utils.isValidMiniSelectionOptions(context, updatedOptionList.get(i), -1L)) {
				// Mandatory check failed
				return false;
			}
		}

		// Now check max selects
		for (int i = 0; i < updatedOptionList.size(); i++) {
			if (!Utils.isValidMaxSelectionOptions(context, updatedOptionList.get(i), -1L)) {
				// Mandatory check failed
				return false;
			}
		}
		// Mandatory check passed
		return true;
	}

}
