package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appstrings.AppStringKeys;

import optionstrings.OptionStringKeys;

import java.util.ArrayList;
import java.util.List;

import storestrings.StoreStringKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import menustrings.StringTable;

import basketstrings.BasketKeys;

/** The type Sub modifier menu activity. */
public class ToastSubModifierMenuActivity extends FragmentActivity
    implements View.OnClickListener,
        NetworkListener,
        EditFlowListener,
        ButtonEnableListener,
        AlertDialogInterface,CustomIntentLoader {

  /** The Option list. */
  private List<OptionGroup> optionList = new ArrayList<>();
  /** The Pre option group list. */
  private List<OptionGroup> preOptionGroupList = new ArrayList<>();

  /** The Selected group id. */
  long selectedGroupID = 0;
  /** The Is multi selection enable. */
  boolean isMultiSelectionEnable = false;
  /** The Store. */
  private Store store;
  /** The Is edit item for olo reset. */
  private boolean isEditItemForOLOReset = false;
  /** The Edit product id for reset. */
  private String editProductIdForReset;
  /** The Group position. */
  int groupPosition = 0, /** The Child position. */
  childPosition = 0;

  /** The M progress dialog. */
  private ProgressDialog mProgressDialog;
  /** The Sub modifier menu adapter. */
  private ToastSubModifierMenuAdapter subModifierMenuAdapter;
  /** The Sub modifier menu adapter 1. */
  private ToastSubModifierMenuAdapter subModifierMenuAdapter1;

  /** The Api service. */
  ApiService apiService;
  /** The Json object olo. */
  JSONObject jsonObjectOLO;
  private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
  private List<OptionGroup> optionList1 = new ArrayList<>();
  private List<OptionGroup> optionList2 = new ArrayList<>();

  /** The My pref. */
  com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
  private List<String> selectedIds = new ArrayList<>();
  boolean isgifavailable;
  protected Dialog gifDialog;
  private int type = 0;

  /**
   * The adapter that is refreshed depends on type: 1 uses subModifierMenuAdapter, 2 the expandable
   * adapter, 4 subModifierMenuAdapter1, and 3 each one that is non-null. The returned lists are
   * not kept.
   */
  private void finishWithData(String flow) {
    dismissProgressDialog();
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
    } else if (type == 2) {
      subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
    } else if (type == 4) {
      subModifierMenuAdapter1.getUpdatedOptionGroupList();
    }
    Intent intent = new Intent();
    // The values are joined without separators, so group 2, child 0 and true log as "20true".
    Log.e("OPTIONS_GROUPS_POSITION_ARG", "" + groupPosition + childPosition + isMultiSelectionEnable);
    Log.e("isEditItemForOLOReset", "" + isEditItemForOLOReset);
    Log.e("editProductIdForReset", "" + editProductIdForReset);
    intent.putExtra("OptionsGroupPosition", groupPosition);
    intent.putExtra("OptionsGroupChildPosition", childPosition);
    intent.putExtra("AnyItemSelected", true);
    intent.putExtra("isMultiSelectionEnable", isMultiSelectionEnable);
    intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
    intent.putExtra("editProductIdForReset", editProductIdForReset);
    intent.putExtra("flow", flow);
    // The caller reads result code 1. "AnyItemSelected" is always sent as true on this path.
    setResult(1, intent);
    finish();
  }

  /**
   * Is valid for mandatory fields boolean.
   *
   * @param isMultiSelectionEnable the is multi selection enable
   * @return the boolean
   */
  public boolean isValidForMandatoryFields(boolean isMultiSelectionEnable) {
    boolean isValid = true;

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
    // Multi-selection validates only optionList. Otherwise preOptionGroupList is checked as well,
    // but only after optionList passes, because && short-circuits.
    if (isMultiSelectionEnable) {
      isValid = isValidForMandatoryFields(this, optionList);
    } else {
      isValid =
          isValidForMandatoryFields(this, optionList)
              && isValidForMandatoryFields(this, preOptionGroupList);
    }
    return isValid;
  }

  /**
   * Invalid max selection product name option group.
   *
   * @return the option group
   */
  private OptionGroup invalidMaxSelectionProductName() {
    if (optionList.size() > 1) {
      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);

        if (type == 1) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) {
            // A blank maxSelects or the literal text "null" means there is no limit to check.
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              // A maximum of 0 or less also means no limit. For example, maxSelects "2" with 3
              // items selected returns this group.
              if (maxSelection > 0
                  && maxSelection < subModifierMenuAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 3) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 2) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 4) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuAdapter1.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        }
      }
    } else if (((Option) optionList.get(0).getOptions().get(0)).getModifiers() != null
        && ((Option) optionList.get(0).getOptions().get(0)).getModifiers().size() > 0) {
      // This overwrites the field, so after a single-group check optionList holds the first
      // option's nested modifier groups, and later calls and validations see that nested list
      // instead of the original groups.
      optionList = ((Option) optionList.get(0).getOptions().get(0)).getModifiers();

      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);

        if (type == 1) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                  && maxSelection < subModifierMenuAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 3) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 2) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 4) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                  && maxSelection < subModifierMenuAdapter1.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Returns the first group that falls short of its minimum selections, or null if none does or if
   * type is not 1 to 4. Each type reads its own list and adapter by the same index i, so the list
   * and the adapter must stay in the same order.
   */
  private OptionGroup inValidMiniSelectionProductName(boolean isDataUpdate) {
    String minSelectsCompareValue = AppStringKeys.minSelectsCompareValue();
    if (type == 1) {
      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);
        // With isDataUpdate set, any group with nothing selected is returned at once, before its
        // minimum is even read.
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuAdapter.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        if (optionGroup.isMandatory()
            || subModifierMenuAdapter.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))) {
          // A null minimum stops the whole loop rather than skipping this group, so later groups
          // in type 1 are never checked.
          if (optionGroup.getMinSelects() == null) {
            break;
          }

          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          // A group fails only if the minimum is above both counts. For example, with a minimum of
          // 2, an options count of 1 and an adapter count of 1, the group is returned; if either
          // count reaches 2, it passes.
          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection > subModifierMenuAdapter.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    } else if (type == 3) {
      for (int i = 0; i < optionList1.size(); i++) {
        OptionGroup optionGroup = optionList1.get(i);
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuExpandableListAdapter.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        if (optionGroup.isMandatory()
            || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))) {
          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection > subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    } else if (type == 2) {
      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuExpandableListAdapter.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        // Unlike the other types, any group with a non-null minimum is checked here, even when it
        // is optional and has nothing selected.
        if (optionGroup.isMandatory()
            || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                    && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))
                || optionGroup.getMinSelects()
                    != null) {
          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection
                  > subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    } else if (type == 4) {
      for (int i = 0; i < optionList2.size(); i++) {
        OptionGroup optionGroup = optionList2.get(i);
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuAdapter1.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        if (optionGroup.isMandatory()
            || subModifierMenuAdapter1.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))) {
          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection > subModifierMenuAdapter1.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    }
    return null;
  }

  private void showBasketScreen() {
    // This activity finishes after starting the basket, so back does not return here.
    Intent basketListIntent = new Intent(this, BasketActivity.class);
    basketListIntent.putExtra("storeId", getLastStoreID());
    basketListIntent.putExtra("store", store);
    basketListIntent.putExtra("IsItemQuantityScreen", true);
    startActivity(basketListIntent);
    finish();
  }

  /**
   * Any open MenuItemsActivity and MenuActivity are finished first, so only the new menu screen
   * remains on the stack. The menu name is stored both in preferences and in the extras, and the
   * screen opens at index 0.
   */
  private void showMenuScreen(String menuName) {
    if (MenuItemsActivity.menuItemsActivity != null) {
      MenuItemsActivity.menuItemsActivity.finish();
    }
    if (MenuActivity.menuActivity != null) {
      MenuActivity.menuActivity.finish();
    }

    myPref.setStringValue(AppStringKeys.menuNamePrefKey(), menuName);
    Intent menuIntent = new Intent(this, MenuActivity.class);
    menuIntent.putExtra(
        BasketKeys.storeIdExtraKey(), getLastStoreID());
    menuIntent.putExtra(StringTable.menuFlagExtraKey(), true);
    menuIntent.putExtra(StoreStringKeys.storeExtraKey(), store);
    menuIntent.putExtra(StringTable.menuNameExtraKey(), menuName);
    menuIntent.putExtra(OptionStringKeys.menuIndexExtraKey(), 0);
    startActivity(menuIntent);
    finish();
  }

  /**
   * Clear existing item.
   *
   * @param groupPosition the group position
   * @param childPosition the child position
   */
  public void clearExistingItem(long groupPosition, long childPosition) {
    // Positions outside the list are caught and logged, and in that case nothing is cleared. The
    // long positions are cast to int.
    OptionGroup parentGroup = null;
    Option childOption = null;
    try {
      parentGroup = optionList.get((int) groupPosition);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (parentGroup != null) {
      List<Option> childList = parentGroup.getOptions();
      if (childList != null) {
        try {
          childOption = childList.get((int) childPosition);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (childOption != null) {
          // Only the chosen option's nested modifiers are cleared; the option itself keeps its
          // state.
          Utils.clearSelectedItem(childOption.getModifiers());
        }
      }
    }
  }

  /**
   * Nothing is sent unless a basket id already exists.
   */
  private void addProductToBasket(String id, String options) {
    if (isBasketIdAvailable()) {
      jsonObjectOLO = new JSONObject();
      try {
        jsonObjectOLO.put("productid", id);
        jsonObjectOLO.put("quantity", getQuantity());
        jsonObjectOLO.put("options", options);
        jsonObjectOLO.put("specialinstructions", getSpecialInstruction());
        jsonObjectOLO.put("recipient", getRecipient());
        jsonObjectOLO.put("choicecustomfields", new JSONArray());
      } catch (JSONException e) {
        e.printStackTrace();
      }

      createProgressDialog();

      // Editing replaces the product editProductIdForReset in the basket instead of adding a new
      // line.
      if (ToastMenuModifierActivity.getedit() || isEditItemForOLOReset) {
        createProgressDialog();
        new ApiService(this, this, getClass().getSimpleName())
            .makeUpdateBasketRequest(getBasketId(), editProductIdForReset, jsonObjectOLO);
      } else {
        if (isBasketIdAvailable()) {
          createProgressDialog();
          ApiProvider.getInstance();
          // The provider is switched to OlO before adding, so later requests also go to OlO until
          // something changes it.
          ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
          new ApiService(this, this, getClass().getSimpleName())
              .makeAddProductToBasket(getBasketId(), jsonObjectOLO);
        } else {
          createProgressDialog();
          ApiProvider.getInstance();
          ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
          makeCreateBasketID(getRestaurantObject().getId());
        }
      }
    }
  }


  /**
   * This method will call CreateBasket Request
   *
   * @param storeId the store id
   */
  public void makeCreateBasketID(String storeId) {
    // The stored suggestion flag is reset whenever a new basket is created.
    myPref.setStringValue("mayWeSuggestEnabledStore", "");
    createProgressDialog();
    ApiProvider.getInstance();
    // Only MM is switched to OlO; any other provider is left as it is.
    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
      ApiProvider.getInstance();
      ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
    }
    // This uses the apiService field rather than a fresh ApiService, so the field must already be
    // set.
    apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, storeId, Utils.getAuthToken(this));
  }

  /**
   * It is safe to call this more than once, because an existing dialog is shown again rather than
   * a new one being built.
   */
  public void createProgressDialog() {
    if (isgifavailable) {
      if (gifDialog != null) {
        gifDialog.show();
      } else {
        gifDialog = AppUtil.showValidSelectionDialog(this);
        gifDialog.show();
      }
    } else {
      try {
        if (mProgressDialog == null) {
          mProgressDialog =
                  Utils.showProgressDialog(
                          this, R.string.loading_title_label, R.string.loading_text_label);
          // The progress dialog cannot be dismissed by the user; it closes only through
          // dismissProgressDialog.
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

  private void dismissProgressDialog() {
    if (isgifavailable) {
      if (gifDialog != null && gifDialog.isShowing()) {
        gifDialog.dismiss();
        // The reference is cleared so the next createProgressDialog builds a fresh dialog. A
        // dialog that is not showing is left in place and reused.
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

  /**
   * Is valid for mandatory fields boolean.
   *
   * @param context the context
   * @param list the list
   * @return the boolean
   */
  public boolean isValidForMandatoryFields(Context context, List<OptionGroup> list) {
    for (int i = 0; i < list.size(); i++) {
      OptionGroup optionGroup = list.get(i);
      Log.d("Jalvivio", "isValidForMandatoryFields: selectedGroupID" + selectedGroupID);
      if (!Utils.isValidMiniSelectionOptions(context, optionGroup, selectedGroupID)) {
        return false;
      }
    }

    for (int i = 0; i < list.size(); i++) {
      OptionGroup optionGroup = list.get(i);
      if (!Utils.isValidMaxSelectionOptions(context, optionGroup, selectedGroupID)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Gets selected option ids.
   *
   * @param origList the orig list
   * @return the selected option ids
   */
  public String getSelectedOptionIds(List<OptionGroup> origList) {
    String defaultId = null;
    // The list is a shared field, so it is emptied first to keep ids from an earlier call out of
    // the result.
    selectedIds.clear();
    if (myPref.getStringValue("selected_id") != null) {
      defaultId = myPref.getStringValue("selected_id");
    }
    findSelectedAndDefaultItemIds(origList);
    for (int i = 0; i < optionList.size(); i++) {
      if (myPref.getStringValue("selected_id" + String.valueOf(i)) != null) {
        String selectedid =
                myPref.getStringValue("selected_id" + String.valueOf(i));
        // The default id is added only when at least one indexed "selected_id" key exists.
        if (!selectedIds.contains(defaultId)) {
          selectedIds.add("" + defaultId);
        }
        if (!selectedIds.contains(selectedid)) {
          selectedIds.add("" + selectedid);
        }
      }
    }
    return TextUtils.join(",", selectedIds);
  }

  /**
   * Recurses into each option's modifiers, so nested checked ids follow their parent's id. Ids are
   * not deduplicated here.
   */
  private void findSelectedAndDefaultItemIds(List<OptionGroup> origList) {

    for (OptionGroup group : origList) {
      for (Option child : group.getOptions()) {
        if (!TextUtils.isEmpty(child.getChecked())) {
          // The check against checkedValue ignores case.
          if (child.getChecked().equalsIgnoreCase(OptionStringKeys.checkedValue())) {
            selectedIds.add("" + child.getId());
          }
        }
        if (child.getModifiers() != null && !child.getModifiers().isEmpty()) {
          findSelectedAndDefaultItemIds(child.getModifiers());
        }
      }
    }
  }

}
