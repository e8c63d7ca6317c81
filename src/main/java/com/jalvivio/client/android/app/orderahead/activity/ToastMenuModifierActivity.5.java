package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastMenuModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.AddOdOrderItems;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing an item's modifiers and quantity. Each option group's min and max selection
 * rules are checked before the item is added to an OLO or open dining order.
 */
public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    private List<OptionGroup> updatedOptionList;
    private ArrayList<OptionGroup> optionList;

    public static TextView slideMenuTitleTextView;

    private Restaurant restaurant;
    private Store store;
    LinearLayout addButton;
    ImageView slideMenuImageView, plusButtonImageView1, minusButtonImageView1,slideMenuspoonImageView, edit_item_button, info_item_button_new;
    TextView quantityValueTextView1, more_item_textView;
    Button addItemButtonTextView;
    /**
     * These are static, so they are shared by every instance and keep their values after the
     * activity finishes. The quantity buttons reset isModifierItemSelected.
     */
    public static boolean isModifierItemSelected, iseditItemQuantityUpdated = false;
    private boolean isOloEnabled = false,isEditItemForOLO = false,isEditItemForOLOReset = false;
    private boolean isShowBasketScreen,isEditItem;
    private AddOdOrderItems odOrderItems;
    NewAddItemQuantityAdapter newAddItemQuantityAdapter;
    ToastMenuModifierAdapter homeModifierAdapter1, homeModifierAdapter2;
    GroupItems groupItems;
    ApiService apiService;
    int quantityValue, minQuantityValue, maxQuantityValue;
    /**
     * Holds the first group that fails the min or max rule; null means that rule passes.
     */
    OptionGroup miniSelection = null, maxSelection = null;
    boolean isValid = false;
    /**
     * Child position passed to every editselectedItems call.
     */
    int chilPosition=0;
    String editProductIdForReset;
    /**
     * Returns the first group whose selections exceed its maximum, or null when every group
     * passes. A group is checked only if it is mandatory or has a selection, and both its min and
     * max are set, with a min other than the text "null". Counts come from
     * newAddItemQuantityAdapter when present, otherwise from homeModifierAdapter1.
     */
    private OptionGroup invalidMaxSelectionProductName() {
        OptionGroup maxSelectionOption = null;
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup option = optionList.get(i);
            if (newAddItemQuantityAdapter != null) {
                boolean maxSelectionIsValid = (option.isMandatory() || newAddItemQuantityAdapter.isAnyItemSelected(i)) &&
                    !TextUtils.isEmpty(option.getMaxSelects()) && !TextUtils.isEmpty(option.getMinSelects()) && (option.getMinSelects() != null && !option.getMinSelects().equalsIgnoreCase("null"));
                if (maxSelectionIsValid) {
                    int maxSelects = Utils.parseInt(option.getMaxSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        // quantity-enabled groups are not limited by the maximum here
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }
                    } else {
                        // A negative maximum means no upper limit. For example, max 2 with 3
                        // selected fails, and max -1 never fails.
                        maxSelectionIsValid = maxSelects < 0 || maxSelects >= newAddItemQuantityAdapter.getSelectedItemCount(i);
                    }
                    if (!maxSelectionIsValid) {
                        maxSelectionOption = option;
                        break;
                    }
                }
            } else {
                boolean maxSelectionIsValid = (option.isMandatory() || homeModifierAdapter1.isAnyItemSelected(i)) &&
                        !TextUtils.isEmpty(option.getMaxSelects()) && !TextUtils.isEmpty(option.getMinSelects()) && (option.getMinSelects() != null && !option.getMinSelects().equalsIgnoreCase("null"));
                if (maxSelectionIsValid) {
                    int maxSelects = Utils.parseInt(option.getMaxSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        // quantity-enabled groups are not limited by the maximum here
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }

                    } else {
                        maxSelectionIsValid = maxSelects < 0 || maxSelects >= homeModifierAdapter1.getSelectedItemCount(i);

                    }
                    if (!maxSelectionIsValid) {
                        maxSelectionOption = option;
                        break;
                    }
                }
            }
        }
        return maxSelectionOption;
    }

    /**
     * Returns the first group with fewer selections than its minimum, or null when every group
     * passes. A group is checked when it is mandatory, has a positive minimum, or has any
     * selection. An empty or "null" minimum counts as 0.
     */
    private OptionGroup inValidMiniSelectionProductName() {
        OptionGroup minSelectionOption = null;
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup option = optionList.get(i);
            boolean mandatory;
            int mini = 0;
            if (!TextUtils.isEmpty(option.getMinSelects()) && !option.getMinSelects().equalsIgnoreCase("null")) {
                // Integer.valueOf throws NumberFormatException on any non-numeric text other than
                // "null".
                mini = Integer.valueOf(option.getMinSelects());
            }
            // Adapters are tried in the same order as in isValidForMandatoryFields.
            if (newAddItemQuantityAdapter != null) {
                mandatory = option.isMandatory() || mini > 0 || newAddItemQuantityAdapter.isAnyItemSelected(i);
                boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
                if (minSelectionIsValid) {
                    int minSelects = Utils.parseInt(option.getMinSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }
                        // Passes when either the summed option quantities or the adapter's
                        // selected count reaches the minimum. For example, min 3 with quantities 2
                        // and 1 sums to 3 and passes, even though only two options are selected.
                        minSelectionIsValid = totalCurrentQuantity >= minSelects || newAddItemQuantityAdapter.getSelectedItemCount(i) >= minSelects;

                    } else {
                        int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                        // Either the model's selected options or the adapter's count can satisfy
                        // the minimum.
                        minSelectionIsValid = selectedOptionsCount >= minSelects || newAddItemQuantityAdapter.getSelectedItemCount(i) >= minSelects;

                    }
                    if (!minSelectionIsValid) {
                        minSelectionOption = option;
                        break;
                    }
                }
            } else if (homeModifierAdapter1 != null) {
                mandatory = option.isMandatory() || mini > 0 || homeModifierAdapter1.isAnyItemSelected(i);
                boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
                if (minSelectionIsValid) {
                    int minSelects = Utils.parseInt(option.getMinSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }
                        minSelectionIsValid = totalCurrentQuantity >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                    } else {
                        int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                        minSelectionIsValid = selectedOptionsCount >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                    }
                    if (!minSelectionIsValid) {
                        minSelectionOption = option;
                        break;
                    }
                }
            } else if (homeModifierAdapter2 != null) {
            mandatory = option.isMandatory() || mini > 0 || homeModifierAdapter2.isAnyItemSelected(i);
            boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
            if (minSelectionIsValid) {
                int minSelects = Utils.parseInt(option.getMinSelects());
                if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                    int totalCurrentQuantity = 0;
                    for (Option selectedOptionList : option.getOptions()) {
                        if (selectedOptionList.getCurrentQuantity() > 0) {
                            totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                        }
                    }
                    minSelectionIsValid = totalCurrentQuantity >= minSelects || homeModifierAdapter2.getSelectedItemCount(i) >= minSelects;

                } else {
                    int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                    minSelectionIsValid = selectedOptionsCount >= minSelects || homeModifierAdapter2.getSelectedItemCount(i) >= minSelects;

                }
                if (!minSelectionIsValid) {
                    minSelectionOption = option;
                    break;
                }
            }
        } else {
            mandatory = option.isMandatory() || mini > 0 || homeModifierAdapter1.isAnyItemSelected(i);
            boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
            if (minSelectionIsValid) {
                int minSelects = Utils.parseInt(option.getMinSelects());
                if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                    int totalCurrentQuantity = 0;
                    for (Option selectedOptionList : option.getOptions()) {
                        if (selectedOptionList.getCurrentQuantity() > 0) {
                            totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                        }
                    }
                    minSelectionIsValid = totalCurrentQuantity >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                } else {
                    int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                    minSelectionIsValid = selectedOptionsCount >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                }
                if (!minSelectionIsValid) {
                    minSelectionOption = option;
                    break;
                }
            }
        }
        }
        return minSelectionOption;
    }

    /**
     * Merges the adapter's state into updatedOptionList, then validates the mandatory groups.
     * Adapters are tried in this order: newAddItemQuantityAdapter, homeModifierAdapter1,
     * homeModifierAdapter2.
     */
    public boolean isValidForMandatoryFields() {
        List<OptionGroup> updatedOptionGroupList;
        if (newAddItemQuantityAdapter != null) {
            updatedOptionGroupList = newAddItemQuantityAdapter.getUpdatedOptionGroupList();
        } else if (homeModifierAdapter1 != null) {
            updatedOptionGroupList = homeModifierAdapter1.getUpdatedOptionGroupList();
        } else if (homeModifierAdapter2 != null) {
            updatedOptionGroupList = homeModifierAdapter2.getUpdatedOptionGroupList();
        } else {
            updatedOptionGroupList = null;
        }
        // Take a snapshot of the current groups before the list is cleared below. This lets their
        // modifiers still be read by index after updatedOptionList is refilled.
        List<OptionGroup> previousOptionList = new ArrayList<>(updatedOptionList);
        if (updatedOptionGroupList != null) {
            // carry the modifiers of the current options over to the adapter's groups
            for (int i = 0; i < updatedOptionGroupList.size(); i++) {
                List<Option> options = updatedOptionGroupList.get(i).getOptions();
                // Groups and options are matched by position. The adapter list must keep the same
                // order and must not hold more groups or options than the snapshot, or an
                // IndexOutOfBoundsException is thrown. A null modifier list becomes an empty list.
                List<Option> previousOptions = previousOptionList.get(i).getOptions();
                for (int j = 0; j < options.size(); j++) {
                    options.get(j).setModifiers(previousOptions.get(j).getModifiers() != null ? previousOptions.get(j).getModifiers() : new ArrayList<>());
                }
            }
            updatedOptionList.clear();
            updatedOptionList.addAll(updatedOptionGroupList);
        }
        // When no adapter exists, the list is validated as it stands.
        return isValidForMandatoryFields(this, updatedOptionList);
    }

    /**
     * Dispatches every click on the screen by view id.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (viewId == R.id.more_item_textView) {
            // Guards against double taps before the edit flow opens.
            AppUtil.preventMultiClick(view);
            createProgressDialog();
            if (homeModifierAdapter1 != null) {
                dismissProgressDialog();
                // The more and info buttons pass "BottomSheetEdit"; the edit and add buttons pass
                // "DirectEdit".
                homeModifierAdapter1.editselectedItems(chilPosition,"BottomSheetEdit",isEditItemForOLOReset, editProductIdForReset);
            }
        }else if (viewId == R.id.info_item_button_new) {
            AppUtil.preventMultiClick(view);
            createProgressDialog();
            // Refreshes the accessibility label so it names the current item title.
            AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to)+ " "+getResources().getString(R.string.view_your)+"  "+slideMenuTitleTextView.getText().toString(), "", false);
            if (homeModifierAdapter1 != null) {
                dismissProgressDialog();
                homeModifierAdapter1.editselectedItems(chilPosition,"BottomSheetEdit", isEditItemForOLOReset,editProductIdForReset);
            }
        }else if (viewId == R.id.edit_item_button_new) {
            AppUtil.preventMultiClick(view);
            createProgressDialog();
            AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to)+ " "+getResources().getString(R.string.edit_your)+"  "+slideMenuTitleTextView.getText().toString(), "", false);
            if ( homeModifierAdapter2 != null) {
                dismissProgressDialog();
                homeModifierAdapter1.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
            } else if (homeModifierAdapter1 != null) {
                dismissProgressDialog();
                homeModifierAdapter1.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
            }
        }else if (viewId == R.id.slideMenuspoonImageView) {
            String message = getResources().getString(R.string.navigationalert);
            // Only Confirm starts MenuActivity and finishes this activity; Cancel does nothing.
            showDoubleButtonAlertDialog( null, "", getResources().getString(R.string.confirmation), message, "Confirm", "Cancel", new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object tag, String message) {
                    //calling menu
                    Intent launchMenuIntent = new Intent(ToastMenuModifierActivity.this, MenuActivity.class);
                    launchMenuIntent.putExtra("storeId", restaurant.getId());
                    launchMenuIntent.putExtra("store", store);
                    startActivity(launchMenuIntent);
                    finish();
                }

                @Override
                public void onCancellCliced(Object tag, String message) {

                }
            });

        } else if (viewId == R.id.addItemButtonTextView) {
            AppUtil.preventMultiClick(view);
            createProgressDialog();

            // In the OLO edit flow, edits are saved through homeModifierAdapter2 when present,
            // else through homeModifierAdapter1. Outside that flow, customize() runs.
            if (isEditItemForOLO) {
                if ( homeModifierAdapter2 != null) {
                    dismissProgressDialog();
                    homeModifierAdapter2.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
                } else if (homeModifierAdapter1 != null) {
                    dismissProgressDialog();
                    homeModifierAdapter1.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
                }
            } else {
                customize();
            }
        } else if (viewId == R.id.buyNowButtonTextView || viewId == R.id.addButton) {
            AppUtil.preventMultiClick(view);
            if (Utils.isNetworkAvailable(this)) {
                if (isOloEnabled) {
                    // Only the buy-now button sets this to true; the add button sets it to false.
                    isShowBasketScreen = (viewId == R.id.buyNowButtonTextView);
                    saveQuantity(quantityValueTextView1.getText().toString());

                    getSelectedModifierDatas();

                } else if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                        saveQuantity(quantityValueTextView1.getText().toString());
                        saveSpecialInstruction(getSpecialInstructionEditText());
                        isShowBasketScreen = (viewId == R.id.buyNowButtonTextView);
                    // miniSelection and maxSelection must already hold the latest validation
                    // results. Both null means the item passes and is sent.
                    if (miniSelection == null && maxSelection == null) {
                        // Selected and default items are gathered only when isValid is set.
                        if (isValid) {
                            findSelectedAndDefaultOrderItemOpenDining(updatedOptionList);
                        }
                        Option option = findSelectedModiferSizeOption();
                        // The size name is copied only when both the order item and a size option
                        // exist.
                        if (odOrderItems != null && option != null) {
                            odOrderItems.setSize(option.getName());
                        }
                        createProgressDialog();
                        // Select the open dining provider before the request is made.
                        ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                        apiService.addItemToExistingOpenDiningOrder(odOrderItems, getBasketId());
                    } else if (miniSelection != null) {
                        // An empty or "null" minimum is shown as 1.
                        showSingleButtonAlertDialog(null, "", "Oops",
                                "Please select minimum " + (!TextUtils.isEmpty(
                                        miniSelection.getMinSelects()) && !miniSelection.getMinSelects().equalsIgnoreCase("null") ? miniSelection.getMinSelects() : 1) +
                                        " options for " + miniSelection.getDescription(), "Ok", null);
                    } else if (maxSelection != null) {
                        // Here only an empty minimum falls back to 1.
                        showSingleButtonAlertDialog(null, "", "Oops",
                                "Please select between " + (!TextUtils.isEmpty(
                                        maxSelection.getMinSelects()) ? maxSelection.getMinSelects() : 1) + " and " +
                                        maxSelection.getMaxSelects() +
                                        " options for " + maxSelection.getDescription(), "Ok", null);
                    }
                }

            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }
        } else if (viewId == R.id.plusButtonImageView1) {
            // The step is minQuantityValue, not 1. With min 2 and max 10, a quantity of 4 becomes
            // 6.
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());

            if (quantityValue < maxQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView1.setText(Integer.toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(this, "Maximum " + maxQuantityValue + " quantity is limit");
            }
            saveQuantity(quantityValueTextView1.getText().toString());
            // If the first selection group uses "group quantity", the defaults are reset.
            // Otherwise the change marks an edited item's quantity as updated and clears
            // isModifierItemSelected.
            if (groupItems != null && (groupItems.getSelectionGroups().size() > 0) && (((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType().equalsIgnoreCase("group quantity"))) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                if (isEditItem) {
                    iseditItemQuantityUpdated = true;
                }
                isModifierItemSelected = false;

            }
            // The label is rebuilt so screen readers announce the new quantity.
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);


        } else if (viewId == R.id.minusButtonImageView1) {
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
            // Decreases by the same step, only while the quantity is above the minimum. With min
            // 2, a quantity of 4 becomes 2, and 2 stays at 2.
            if (quantityValue > minQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue - minQuantityValue));
            } else {
                AppUtil.preventMultiClick(view);
                Utils.showerroralertdialogwithoutTitle(this, "Minimum 1 quantity is limit");
            }

            saveQuantity(quantityValueTextView1.getText().toString());

            if (groupItems != null && (groupItems.getSelectionGroups().size() > 0) && (((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType().equalsIgnoreCase("group quantity"))) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                if (isEditItem) {
                    iseditItemQuantityUpdated = true;
                }
                isModifierItemSelected = false;

            }
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        }
    }
}
