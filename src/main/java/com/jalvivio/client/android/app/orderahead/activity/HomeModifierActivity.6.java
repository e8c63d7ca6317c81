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
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersSelectionListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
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

import strings.AppStringKeys;

import constants.StringTable;
import java.util.List;

import basket.BasketKeys;

/**
 * Screen for choosing an item's quantity and modifiers, then adding it to a basket through the
 * OLO, open-dining or MM flow.
 */
public class HomeModifierActivity extends FragmentActivity implements
        View.OnClickListener, NetworkListener,EditFlowListener,CustomIntentLoader {

    private Button addToOrderButton;
    private Store store;
    private Restaurant restaurant;
    boolean isValid = false;
    private Button orderNowButton;
    /**
     * This view is static, so it is shared by every instance of this screen; its text feeds the
     * accessibility labels.
     */
    public static TextView slideMenuTitleTextView;
    HomeModifierAdapter homeModifierAdapter1;
    HomeModifierAdapter homeModifierAdapter2;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    CateringModifiersSelectionListAdapter cateringModifiersSelectionListAdapter;
    ImageView slideMenuspoonImageView,slideMenuImageView,minusButtonImageView,plusButtonImageView,edit_item_button,info_item_button_new,minusButtonImageView1,plusButtonImageView1;
    TextView more_item_textView,quantityValueTextView,quantityValueTextView1;
    LinearLayout addButton;
    Button addItemButtonTextView,buyNowButtonTextView,updateButtonTextView;
    int quantityValue,minQuantityValue,maxQuantityValue;
    GroupItems groupItems;
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    private boolean isOloEnabled = false;
    private List<OptionGroup> updatedOptionList;
    private AddOdOrderItems odOrderItems;
    /**
     * These flags are static, so they are shared across instances. Any quantity change clears
     * isModifierItemSelected.
     */
    public static boolean iseditItemQuantityUpdated;
    public static boolean isModifierItemSelected;
    private GroupItems oldGroupItems,oldGroupItemsQuantity;
    private boolean isEditItemForOLO = false;
    private boolean isEditItemForOLOReset = false;
    String editProductIdForReset;
    ApiService apiService;
    private boolean isEditItem;
    private boolean isShowBasketScreen;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.slideMenuImageView) {
            this.onBackPressed();

        } else if (viewId == R.id.more_item_textView) {
            if (homeModifierAdapter1 != null) {
                homeModifierAdapter1.editselectedItems(chilPosition, AppStringKeys.viewModeKey(), isEditItemForOLOReset, editProductIdForReset);
            }

        } else if (viewId == R.id.info_item_button_new) {
            // The accessibility label is rebuilt from the current title on every tap.
            AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) + logging.StringTable.labelActionSeparator()
                    + getResources().getString(R.string.view_your) + AppStringKeys.labelTitleSeparator() + slideMenuTitleTextView.getText().toString(), "", false);

            if (homeModifierAdapter1 != null) {
                homeModifierAdapter1.editselectedItems(chilPosition, AppStringKeys.viewModeKey(), isEditItemForOLOReset, editProductIdForReset);
            }

        } else if (viewId == R.id.edit_item_button_new) {
            AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + logging.StringTable.labelActionSeparator()
                    + getResources().getString(R.string.edit_your) + AppStringKeys.labelTitleSeparator() + slideMenuTitleTextView.getText().toString(), "", false);

            // Edit prefers homeModifierAdapter2 and falls back to homeModifierAdapter1. The view
            // action uses homeModifierAdapter1 only.
            if (homeModifierAdapter2 != null) {
                homeModifierAdapter2.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
            } else if (homeModifierAdapter1 != null) {
                homeModifierAdapter1.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
            }

        } else if (viewId == R.id.slideMenuCartImageView) {
            // nothing to do for the cart icon

        } else if (viewId == R.id.slideMenuspoonImageView) {
            String navigationAlert = this.getResources().getString(
                    R.string.navigationalert);
            String confirmation = this.getResources().getString(
                    R.string.confirmation);
            SingleButtoDialogListener singleButtoDialoglistener = new SingleButtoDialogListener() {

                @Override
                public void onConfirmCliced(Object sender, String type) {
                    // Opening the menu passes both the restaurant id and the store.
                    Intent intent = new Intent(HomeModifierActivity.this,
                            MenuActivity.class);
                    intent.putExtra("storeId", restaurant.getId());
                    intent.putExtra("store", store);
                    startActivity(intent);
                    // Finishing here keeps this screen off the back stack once the user confirms
                    // leaving.
                    finish();
                }

                @Override
                public void onCancellCliced(Object sender, String type) {

                }
            };

            // Cancel does nothing, so the user stays on this screen.
            HomeModifierActivity.this.showDoubleButtonAlertDialog(null, "",
                    confirmation, navigationAlert, logging.StringTable.navigationDialogFirstOption(), logging.StringTable.navigationDialogSecondOption(),
                    singleButtoDialoglistener);

        } else if (viewId == R.id.minusButtonImageView) {
            // The counter text must always hold a plain integer, because Integer.parseInt throws
            // NumberFormatException on any other text. The step is minQuantityValue rather than
            // one. For example, with a minimum of 2, a shown 6 becomes 4, and a shown 2 stays 2
            // and raises the minimum-quantity alert.
            quantityValue = Integer.parseInt(quantityValueTextView
                    .getText().toString());
            // decreasing the quantity
            if (quantityValue > minQuantityValue) {
                quantityValueTextView.setText(Integer
                        .toString((quantityValue - minQuantityValue)));

            } else {
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this, BasketKeys.minimumQuantityMessage());

            }

            // This runs in both branches, so the shown value is stored even when the limit alert
            // left it unchanged.
            saveQuantity(quantityValueTextView.getText().toString());

            // Only the first selection group's input type decides the refresh. Extras get their
            // per-item quantities reset in place. Any other list is rebuilt from a stored
            // snapshot, and the current modifier choice is dropped.
            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {

                // When editing, the list is restored from oldGroupItems; otherwise it comes from
                // oldGroupItemsQuantity. Either way isModifierItemSelected is cleared, so the user
                // has to pick again after changing the quantity.
                if (groupItems != null && (groupItems.getItems().size() > 0)) {
                    if (isEditItem) {
                        iseditItemQuantityUpdated = true;
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItems.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    } else {
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItemsQuantity.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    }
                    isModifierItemSelected = false;
                    expandAllModifiersChildView();
                }
            }

        } else if (viewId == R.id.minusButtonImageView1) {
            quantityValue = Integer.parseInt(quantityValueTextView1
                    .getText().toString());
            // decreasing the quantity
            if (quantityValue > minQuantityValue) {
                quantityValueTextView1.setText(Integer
                        .toString((quantityValue - minQuantityValue)));

            } else {
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this, BasketKeys.minimumQuantityMessage());

            }

            saveQuantity(quantityValueTextView1.getText().toString());

            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {

                if (groupItems != null && (groupItems.getItems().size() > 0)) {
                    if (isEditItem) {
                        iseditItemQuantityUpdated = true;
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItems.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    } else {
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItemsQuantity.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    }
                    isModifierItemSelected = false;
                    expandAllModifiersChildView();
                }
            }

            // The accessibility label is refreshed after the change so it reads the new quantity.
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        } else if (viewId == R.id.plusButtonImageView) {
            // Plus adds minQuantityValue only while the current value is below maxQuantityValue.
            // For example, with a minimum of 2 and a maximum of 10, 6 becomes 8, and 10 stays 10
            // and raises the maximum-quantity alert, which names the maximum.
            quantityValue = Integer.parseInt(quantityValueTextView
                    .getText().toString());
            // Increasing the quantity
            if (quantityValue < maxQuantityValue) {
                quantityValueTextView.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView.setText(Integer
                        .toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this,
                        BasketKeys.maximumQuantityMessagePrefix()
                                + maxQuantityValue + BasketKeys.maximumQuantityMessageSuffix());

            }
            saveQuantity(quantityValueTextView.getText().toString());
            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.getItemQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {
                if (groupItems != null
                        && (groupItems.getItems().size() > 0)) {
                    if (isEditItem) {
                        iseditItemQuantityUpdated = true;
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItems.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    } else {
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItemsQuantity.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    }
                    isModifierItemSelected = false;
                    expandAllModifiersChildView();
                }
            }

        } else if (viewId == R.id.plusButtonImageView1) {
            quantityValue = Integer.parseInt(quantityValueTextView1
                    .getText().toString());
            // Increasing the quantity
            if (quantityValue < maxQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView1.setText(Integer
                        .toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this,
                        BasketKeys.maximumQuantityMessagePrefix()
                                + maxQuantityValue + BasketKeys.maximumQuantityMessageSuffix());

            }

            saveQuantity(quantityValueTextView1.getText().toString());
            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.getItemQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {
                if (groupItems != null && (groupItems.getItems().size() > 0)) {
                    if (isEditItem) {
                        iseditItemQuantityUpdated = true;
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItems.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    } else {
                        cateringModifiersSelectionListAdapter.replaceItems(oldGroupItemsQuantity.getItems());
                        cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                    }
                    isModifierItemSelected = false;
                    expandAllModifiersChildView();
                }
            }

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        } else if (viewId == R.id.updateButtonTextView) {
            // This is always true in this branch, so the basket screen is requested after an
            // update.
            isShowBasketScreen = v.getId() == R.id.updateButtonTextView;
            // The item is added directly when no catering adapter exists or a modifier is already
            // picked. With only a selection-list adapter and nothing picked, a prompt is shown
            // instead. With only the extras adapter, the checkboxes and radio buttons must pass
            // validation first.
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if (isModifierItemSelected) {
                addProductToMmBasket();

            } else if (cateringModifiersSelectionListAdapter != null) {
                Utils.showValidSelectionDialog(this, keys.StringTable.validSelectionMessage());
            } else {

                boolean isValid = ValidateCheckboxAndRadiobutton();
                if (isValid) {
                    addProductToMmBasket();
                }
            }

        } else if (viewId == R.id.addItemButtonTextView) {

            // In OLO edit mode this button reopens the editor for the item; otherwise it starts
            // customizing.
            if (isEditItemForOLO) {
                if (homeModifierAdapter2 != null) {
                    homeModifierAdapter2.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
                } else if (homeModifierAdapter1 != null) {
                    homeModifierAdapter1.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
                }
            } else {
                customize();
            }

        } else if (viewId == R.id.buyNowButtonTextView || viewId == R.id.addButton) {
            // Without a network connection, only the connection alert is shown and no quantity or
            // order is saved.
            if (Utils.isNetworkAvailable(HomeModifierActivity.this)) {
                // If neither OLO nor the open-dining resource flag is on, this click does nothing.
                if (isOloEnabled) {
                    isShowBasketScreen = v.getId() == R.id.buyNowButtonTextView;
                    // The quantity from the second counter is saved before the modifiers are read,
                    // so the order uses the number currently shown.
                    saveQuantity(quantityValueTextView1.getText().toString());
                    getSelectedModifierDatas();
                } else {
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                        saveQuantity(quantityValueTextView1.getText().toString());
                        saveSpecialInstruction(getSpecialInstructionEditText());
                        isShowBasketScreen = v.getId() == R.id.buyNowButtonTextView;
                        // The open-dining order is sent only when both miniSelection and
                        // maxSelection are null. Otherwise the matching minimum or maximum alert
                        // is shown and nothing is sent.
                        if (miniSelection == null) {
                            if (maxSelection == null) {
                                // Selected and default items are folded into odOrderItems only
                                // when the isValid field is set.
                                if (isValid)
                                    findSelectedAndDefaultOrderItemOpenDining(updatedOptionList);

                                // The chosen size option, when there is one, overwrites the size
                                // already on odOrderItems.
                                Option selectedOption = findSelectedModiferSizeOption();
                                if (odOrderItems != null && selectedOption != null) {
                                    odOrderItems.setSize(selectedOption.getName());
                                }
                                // The progress dialog is shown before the request is made.
                                createProgressDialog();
                                // The current provider is shared state on the ApiProvider
                                // instance, so it is set right before each call. This branch
                                // selects OPENDINING, and the fallback branch at the end selects
                                // MM.
                                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                                apiService.addItemToExistingOpenDiningOrder(odOrderItems, getBasketId());

                            } else {
                                // The range is shown as minimum, separator, maximum. An empty
                                // minimum is replaced by the default.
                                String msg = StringTable.maxSelectionMessagePrefix() + (!TextUtils.isEmpty(maxSelection.getMinSelects()) ? maxSelection.getMinSelects() : logging.StringTable.defaultMinSelects()) + keys.StringTable.selectionRangeSeparator() + maxSelection.getMaxSelects() + StringTable.selectionDescriptionSeparator() + maxSelection.getDescription().toUpperCase();
                                String title = BasketKeys.maxSelectionAlertTitle();
                                SingleButtoDialogListener singleButtoDialogListener = null;
                                showSingleButtonAlertDialog(null, "", logging.StringTable.maxSelectionAlertButton(), msg, title, singleButtoDialogListener);
                            }
                        } else {

                            // The minimum count falls back to the default when it is empty or
                            // equals the ignored value. The group description is shown in upper
                            // case after the separator.
                            String msg = StringTable.minSelectionMessagePrefix() + (!TextUtils.isEmpty(miniSelection.getMinSelects()) && !miniSelection.getMinSelects().equalsIgnoreCase(AppStringKeys.ignoredMinSelectsValue()) ? miniSelection.getMinSelects() : logging.StringTable.defaultMinSelects()) + StringTable.selectionDescriptionSeparator() + miniSelection.getDescription().toUpperCase();
                            String title = logging.StringTable.minSelectionAlertTitle();
                            SingleButtoDialogListener singleButtoDialogListener = null;
                            showSingleButtonAlertDialog(null, "", AppStringKeys.minSelectionAlertButton(), msg, title, singleButtoDialogListener);

                        }
                    }
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }

        } else if (viewId == R.id.addToOrderButton) {
            // The add-to-order and order-now handlers share the same add logic; this flag is the
            // only difference between them.
            isOrderNowClickedInMayWeSuggestFlow = false;
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if (isModifierItemSelected) {
                addProductToMmBasket();

            } else if (cateringModifiersSelectionListAdapter != null) {
                Utils.showValidSelectionDialog(this, keys.StringTable.validSelectionMessage());

            } else {
                boolean isValid = ValidateCheckboxAndRadiobutton();
                if (isValid) {
                    addProductToMmBasket();
                }
            }

        } else if (viewId == R.id.orderNowButton) {
            isOrderNowClickedInMayWeSuggestFlow = true;
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if (isModifierItemSelected) {
                addProductToMmBasket();

            } else if (cateringModifiersSelectionListAdapter != null) {
                Utils.showValidSelectionDialog(this, keys.StringTable.validSelectionMessage());

            } else {
                boolean isValid = ValidateCheckboxAndRadiobutton();
                if (isValid) {
                    addProductToMmBasket();
                }
            }

        } else {
            ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
            // The buy-now id is matched by an earlier branch, so this is always false here.
            isShowBasketScreen = v.getId() == R.id.buyNowButtonTextView;
            addProductToMmBasket();
        }
    }

    /**
     * A non-null value here names the group whose selection rule blocks the open-dining add.
     */
    OptionGroup miniSelection = null;
    OptionGroup maxSelection = null;

    /**
     * This is passed as the position to every editselectedItems call and starts at 0.
     */
    int chilPosition = 0;

}
