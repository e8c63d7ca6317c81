package com.jalvivio.client.android.app.orderahead.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appstrings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

import stringtable.StringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storekeys.StoreKeys;

import basketkeys.BasketKeys;

public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
		EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

	boolean isgifavailable;
	protected Dialog gifDialog;

	ApiService apiService;
	int groupPosition = 0;
	int childPosition = 0;
	long selectedGroupID = 0;
	String specialCostOverrideLabel;
	private Store store;
	private SubModifierMenuAdapter subModifierMenuAdapter;
	private SubModifierMenuAdapter subModifierMenuAdapter1;
	PreferencesManager myPref;
	private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
	JSONObject jsonObjectOLO;
	private List<OptionGroup> optionList = new ArrayList<OptionGroup>();
	private List<OptionGroup> preOptionGroupList = new ArrayList<OptionGroup>();
	private List<OptionGroup> optionList1 = new ArrayList<OptionGroup>();
	private List<OptionGroup> optionList2 = new ArrayList<OptionGroup>();
	private List<String> selectedIds = new ArrayList<String>();
	private int type = 0;
	private boolean isEditItemForOLOReset = false;
	private String editProductIdForReset;

	/**
	 * Saves the current positions so they can be restored, then finishes with result code 1 and no
	 * data.
	 */
	private void finishWithNullData() {
		myPref.setIntValue("groupPosition", groupPosition);
		myPref.setIntValue("childPosition", childPosition);
		setResult(1, null);
		finish();
	}

	/**
	 * Pushes the current adapter's selections into the option lists before validating, so the
	 * checks see what is on screen. Type 1 uses the flat adapter, 2 the expandable one, 3 all of
	 * them and 4 the second flat adapter.
	 */
	public boolean isValidForMandatoryFields(boolean needValidationFotChildOptions) {

		if (type == 1) {
			subModifierMenuAdapter.getUpdatedOptionGroupList();
		} else if (type == 3) {
			if (subModifierMenuAdapter1 != null) {
				subModifierMenuAdapter1.getUpdatedOptionGroupList();
			}

			if (subModifierMenuAdapter != null) {
				subModifierMenuAdapter.getUpdatedOptionGroupList();
			}
			if (subModifierMenuExpandableListAdapter != null) {
				subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
			}
			subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
		} else if (type == 2) {
			subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
		} else if (type == 4) {
			subModifierMenuAdapter1.getUpdatedOptionGroupList();
		}
		boolean isValid = true;
		// With the flag set only optionList must pass. Otherwise preOptionGroupList must pass as
		// well.
		if (needValidationFotChildOptions) {
			isValid = isValidForMandatoryFields(SubModifierMenuActivity.this, optionList);
		} else {
			if (!isValidForMandatoryFields(SubModifierMenuActivity.this, optionList) || !isValidForMandatoryFields(SubModifierMenuActivity.this, preOptionGroupList))
				isValid = false;

		}

		return isValid;
	}


	/**
	 * Returns the first group holding more selections than its maxSelects allows, or null. A group
	 * is checked only when it is mandatory or has a selection, and its maxSelects is neither empty
	 * nor the text "null". A limit of zero or less means no limit. For example, maxSelects "2"
	 * with 3 options chosen returns that group.
	 */
	private OptionGroup invalidMaxSelectionProductName() {
		if (optionList.size() > 1) {
			for (int i = 0; i < optionList.size(); i++) {

				OptionGroup prop1 = optionList.get(i);
				if (type == 1) {

					if ((prop1.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {
						int max_select = Utils.parseInt(prop1.getMaxSelects());

						if (max_select > 0) {
							int selCount = subModifierMenuAdapter.getSelectedItemCount(i);
							if (max_select < selCount) {
								return prop1;
							}
						}
					}
				} else if (type == 3) {

					if ((prop1.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {

						int max_select = Utils.parseInt(prop1.getMaxSelects());
						if (max_select > 0) {
							int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
							if (max_select < selCount) {
								return prop1;
							}
						}
					}
				} else if (type == 2) {

					if ((prop1.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {

						int max_select = Utils.parseInt(prop1.getMaxSelects());
						if (max_select > 0) {
							int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
							if (max_select < selCount) {
								return prop1;
							}
						}
					}
				} else if (type == 4) {
					if ((prop1.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {

						int max_select_pro = Utils.parseInt(prop1.getMaxSelects());
						if (max_select_pro > 0) {
							int selCount = subModifierMenuAdapter1.getSelectedItemCount(i);
							if (max_select_pro < selCount) {
								return prop1;
							}
						}
					}
				}
			}
		} else {
			// With one group, the check moves down to the modifier groups of that group's first
			// option.
			if ((optionList.get(0).getOptions().get(0)).getModifiers() != null && (optionList.get(0).getOptions().get(0)).getModifiers().size() > 0) {
				// This reassigns the field, so every later use of optionList sees the nested
				// groups instead of the top level.
				optionList = (optionList.get(0).getOptions().get(0)).getModifiers();
				for (int i = 0; i < optionList.size(); i++) {

					OptionGroup prop1 = optionList.get(i);
					if (type == 1) {

						if ((prop1.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {
							int max_select = Utils.parseInt(prop1.getMaxSelects());

							if (max_select > 0) {
								int selCount = subModifierMenuAdapter.getSelectedItemCount(i);
								if (max_select < selCount) {
									return prop1;
								}
							}
						}
					} else if (type == 3) {

						if ((prop1.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {

							int max_select = Utils.parseInt(prop1.getMaxSelects());
							if (max_select > 0) {
								int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
								if (max_select < selCount) {
									return prop1;
								}
							}
						}
					} else if (type == 2) {

						if ((prop1.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {

							int max_select = Utils.parseInt(prop1.getMaxSelects());
							if (max_select > 0) {
								int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
								if (max_select < selCount) {
									return prop1;
								}
							}
						}
					} else if (type == 4) {
						if ((prop1.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(prop1.getMaxSelects()) && !prop1.getMaxSelects().equalsIgnoreCase("null")) {

							int max_select_pro = Utils.parseInt(prop1.getMaxSelects());
							if (max_select_pro > 0) {
								int selCount = subModifierMenuAdapter1.getSelectedItemCount(i);
								if (max_select_pro < selCount) {
									return prop1;
								}
							}
						}
					}
				}
			}

		}
		return null;
	}

	/**
	 * Type 1 and 2 scan optionList, type 3 scans optionList1 and type 4 scans optionList2, each
	 * against its own adapter. When the flag is set, the first group with nothing selected is
	 * returned at once.
	 */
	private OptionGroup inValidMiniSelectionProductName(boolean needValidationFotChildOptions) {
		// A minSelects equal to this value, ignoring case, does not by itself bring a group into
		// the minimum check.
		String minselection = BasketKeys.emptyMinSelectsValue();
		if (type == 1) {
			for (int i = 0; i < optionList.size(); i++) {
				OptionGroup prop1 = optionList.get(i);
				if (needValidationFotChildOptions) {
					if (!subModifierMenuAdapter.isAnyItemSelected(i))
						return prop1;
				}

				if (prop1.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(prop1.getMinSelects()) && !prop1.getMinSelects().equalsIgnoreCase(minselection))) {
					// A null minSelects stops the whole scan with no failing group, so groups
					// after it are never checked.
					if (prop1.getMinSelects() == null) {
						return null;
					}
					int minsel = Utils.parseInt(prop1.getMinSelects());
					if (minsel > -1) {
						int minSelCount = Utils.getSelectedItemCount(this,
								prop1.getOptions());
						// A group fails only when both the checked count in its options and the
						// adapter's count fall short. For example, minSelects "1" with nothing
						// chosen fails.
						if (minSelCount < minsel) {
							if ((subModifierMenuAdapter.getSelectedItemCount(i) < minsel)) {
								return prop1;
							}

						}
					}
				}
			}
		} else if (type == 3) {
			for (int i = 0; i < optionList1.size(); i++) {
				OptionGroup prop1 = optionList1.get(i);
				if (needValidationFotChildOptions) {
					if (!subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
						return prop1;
				}

				if (prop1.isMandatory()
						|| subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(prop1.getMinSelects()) && !prop1
						.getMinSelects().equalsIgnoreCase(minselection))) {
					int minsel = Utils.parseInt(prop1
							.getMinSelects());
					if (minsel > -1) {
						int minSelCount = Utils.getSelectedItemCount(this,
								prop1.getOptions());
						if (minSelCount < minsel) {
							if ((subModifierMenuExpandableListAdapter
									.getSelectedItemCount(i) < minsel)) {
								return prop1;
							}

						}
					}
				}
			}
		} else if (type == 2) {
			for (int i = 0; i < optionList.size(); i++) {
				OptionGroup prop1 = optionList.get(i);

				if (needValidationFotChildOptions) {
					if (!subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
						return prop1;
				}

				if (prop1.isMandatory()
						|| subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(prop1.getMinSelects()) && !prop1
						.getMinSelects().equalsIgnoreCase(minselection))) {
					int minsel = Utils.parseInt(prop1
							.getMinSelects());
					if (minsel > -1) {
						int minSelCount = Utils.getSelectedItemCount(this,
								prop1.getOptions());
						if (minSelCount < minsel) {
							if ((subModifierMenuExpandableListAdapter
									.getSelectedItemCount(i) < minsel)) {
								return prop1;
							}

						}
					}
				}
			}
		} else if (type == 4) {
			for (int i = 0; i < optionList2.size(); i++) {
				OptionGroup prop1 = optionList2.get(i);
				if (needValidationFotChildOptions) {
					if (!subModifierMenuAdapter1.isAnyItemSelected(i))
						return prop1;
				}

				if (prop1.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(prop1.getMinSelects()) && !prop1
						.getMinSelects().equalsIgnoreCase(minselection))) {
					int min_select_pro = Utils.parseInt(prop1
							.getMinSelects());
					if (min_select_pro > -1) {
						int minSelCount = Utils.getSelectedItemCount(this,
								prop1.getOptions());
						if (minSelCount < min_select_pro) {
							if ((subModifierMenuAdapter1
									.getSelectedItemCount(i) < min_select_pro)) {
								return prop1;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * This screen finishes after starting the basket, so Back does not return to it.
	 */
	private void showBasketScreen() {
		Intent basketIntent = new Intent(SubModifierMenuActivity.this, BasketActivity.class);
		basketIntent.putExtra(StoreKeys.storeIdExtraKey(), getLastStoreID());
		basketIntent.putExtra(BasketKeys.storeExtraKey(), store);
		basketIntent.putExtra(AppStringKeys.flagExtraKey(), true);
		basketIntent.putExtra(StringTable.costOverrideLabelExtraKey(), specialCostOverrideLabel);
		startActivity(basketIntent);
		finish();
	}

	/**
	 * Finishes any open menu screens first so the new MenuActivity is not stacked on top of old
	 * ones.
	 */
	private void showMenuScreen(String price) {
		if (MenuItemsActivity.menuItemsActivity != null) {
			MenuItemsActivity.menuItemsActivity.finish();
		}
		if (MenuActivity.menuActivity != null) {
			MenuActivity.menuActivity.finish();
		}
		// The price is both stored for later screens and passed as an extra.
		myPref.setStringValue("basketCost", price);

		Intent menuIntent = new Intent(SubModifierMenuActivity.this, MenuActivity.class);
		menuIntent.putExtra("storeId", getLastStoreID());
		menuIntent.putExtra("IsEnableReviewBasketButton", true);
		menuIntent.putExtra("store", store);
		menuIntent.putExtra("Price", price);
		menuIntent.putExtra("order_or_store_id", 0);
		startActivity(menuIntent);
		finish();
	}

	/**
	 * @param parentItemPos    is the parent Position, which need to be clear
	 * @param childItemPosFrom is where users start clear Item, so in group parent only need to clear it, but in modifier child it have to clear child layer also.
	 */
	public void clearExistingItem(long parentItemPos, long childItemPosFrom) {
		// An out-of-range position is caught and logged, which leaves the reference null so
		// nothing is cleared.
		OptionGroup optionGroup = null;
		Option option = null;
		try {
			optionGroup = optionList.get((int) parentItemPos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (optionGroup != null) {
			List<Option> options = optionGroup.getOptions();
			if (options != null) {
				try {
					option = options.get((int) childItemPosFrom);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (option != null) {
					// Only the modifiers under the chosen option are cleared; the option's own
					// state is left unchanged.
					Utils.clearSelectedItem(option.getModifiers());
				}
			}
		}

	}


	/**
	 * The first argument is what gets sent as "productid".
	 */
	private void addProductToBasket(String quantity, String optionsIds) {

		if (isBasketIdAvailable()) {
			jsonObjectOLO = new JSONObject();
			try {

				jsonObjectOLO.put("productid", quantity);
				jsonObjectOLO.put("quantity", getQuantity());
				jsonObjectOLO.put("options", optionsIds);
				jsonObjectOLO.put("specialinstructions", getSpecialInstruction());
				jsonObjectOLO.put("recipient", getRecipient());
				JSONArray array = new JSONArray();
				jsonObjectOLO.put("choicecustomfields", array);

			} catch (JSONException e) {
				// A failed put is only logged, and the request still goes out with whatever fields
				// were set.
				e.printStackTrace();
			}

			createProgressDialog();
			// In edit mode the existing basket line named by editProductIdForReset is updated
			// instead of adding a new one.
			if (HomeModifierActivity.getedit() || isEditItemForOLOReset) {
				createProgressDialog();
				//We have to hit the update API
				ApiService apiService = new ApiService(this, this, getClass().getSimpleName());
				apiService.makeUpdateBasketRequest(getBasketId(), editProductIdForReset, jsonObjectOLO);

			} else {
				if (isBasketIdAvailable()) {
					//We have to hit the add product to basket API
					createProgressDialog();
					// The provider is switched to OlO before the ApiService is built, so the
					// request goes to that provider.
					ApiProvider.getInstance();
					ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
					ApiService apiService = new ApiService(this, this, getClass().getSimpleName());
					apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
				} else {
					//We have to hit the create basket API
					createProgressDialog();
					ApiProvider.getInstance();
					ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
					makeCreateBasketID(getRestaurantObject().getId());
				}
			}
		}

	}

	/**
	 * Clears the stored basket id before asking for a new one, so the old basket is not reused.
	 */
	public void makeCreateBasketID(String storeId) {
		myPref.setStringValue(BasketKeys.basketPrefKey(), "");
		createProgressDialog();
		ApiProvider.getInstance();
		// Only a provider of MM is switched. Any other provider is left as it is.
		if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
			ApiProvider.getInstance();
			ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
		}
		apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, storeId, Utils.getAuthToken(this));
	}


	/**
	 * Reuses an existing dialog, so repeated calls during one request show one dialog rather than
	 * stacking several.
	 */
	private void createProgressDialog() {
		if (isgifavailable) {
			if (gifDialog != null) {
				gifDialog.show();
			} else {
				gifDialog = AppUtil.showValidSelectionDialog(SubModifierMenuActivity.this);
				gifDialog.show();
			}
		} else {
			try {
				if (mProgressDialog == null) {
					mProgressDialog = Utils.showProgressDialog(SubModifierMenuActivity.this,
							R.string.loading_title_label, R.string.loading_text_label);
					// Not cancelable, so the user cannot dismiss it while the request is running.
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
	 * The reference is set to null only when the dialog was showing, so the next call to
	 * createProgressDialog builds a new one.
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

	private ProgressDialog mProgressDialog;

	/**
	 * All minimum checks run before any maximum check, and the first failing group returns false.
	 * An empty list is valid.
	 */
	public boolean isValidForMandatoryFields(Context context, List<OptionGroup> optionGroupList) {
		for (int i = 0; i < optionGroupList.size(); i++) {
			OptionGroup optionGroup = optionGroupList.get(i);
			if (!Utils.isValidMiniSelectionOptions(context, optionGroup, selectedGroupID)) {
				return false;
			}
		}
		for (int i = 0; i < optionGroupList.size(); i++) {
			OptionGroup optionGroup = optionGroupList.get(i);
			if (!Utils.isValidMaxSelectionOptions(context, optionGroup, selectedGroupID)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns checked option ids from the whole nested tree, then the stored per-group ids, joined
	 * by commas. For example, ids 11 and 12 give "11,12", and no selection gives an empty string.
	 */
	public String getSelectedOptionIds(List<OptionGroup> optionList) {
		String ids = null;
		String idTemp = null;
		// Cleared first because the recursive walk appends to the shared list.
		selectedIds.clear();
		if (myPref.getStringValue("selected_id") != null) {
			idTemp = myPref.getStringValue("selected_id");
		}
		findSelectedAndDefaultItemIds(optionList);
		// Iterates over the activity's own option groups, not the given list
		for (int j = 0; j < this.optionList.size(); j++) {

			if (myPref.getStringValue("selected_id" + String.valueOf(j)) != null) {
				ids = myPref.getStringValue("selected_id" + String.valueOf(j));
				// The base "selected_id" value is added only when at least one per-group key is
				// stored, and is not added twice.
				if (!selectedIds.contains(idTemp)) {
					selectedIds.add("" + idTemp);
				}
				if (!selectedIds.contains(ids)) {
					selectedIds.add("" + ids);
				}
			}
		}

		String selectedIdsTemp = TextUtils.join(",", selectedIds);
		return selectedIdsTemp;
	}

	/**
	 * Walks depth first through every option's modifier groups. An option counts as checked when
	 * its flag reads "true" in any case. Ids are appended without removing duplicates.
	 */
	private void findSelectedAndDefaultItemIds(List<OptionGroup> optionList) {
		for (OptionGroup optionGroup : optionList) {
			List<Option> options = optionGroup.getOptions();
			for (Option option : options) {
				if (!TextUtils.isEmpty(option.getChecked())
						&& option.getChecked().equalsIgnoreCase("true")) {
					selectedIds.add("" + option.getId());
				}
				List<OptionGroup> optionGroupsChild = option.getModifiers();
				if (optionGroupsChild != null && !optionGroupsChild.isEmpty()) {
					findSelectedAndDefaultItemIds(optionGroupsChild);
				}
			}
		}
	}

}
