package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import accessibilitytext.AccessibilityText;
import appstrings.AppStringKeys;
import labeltext.LabelText;
import stringtable.StringTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, CustomIntentLoader {

    private ArrayList<OptionGroup> optionList;
    private ArrayList<OptionGroup> optionList1;
    private List<OptionGroup> updatedOptionList;
    private boolean isEditItemForOLO = false;
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog = null;
    OptionGroup miniSelection = null;
    HomeModifierAdapter homeModifierAdapter1;
    LinearLayout quantityLayout1, addButton, addButtonDisable, incrementdecrementbtn;
    TextView quantityValueTextView1, quantityTitleTextView1;
    ImageView plusButtonImageView1, minusButtonImageView1;
    GroupItems groupItems;

    private void setDefaultValueForAllQuantity() {
        for (int selectionGroupCount = 0; selectionGroupCount < groupItems.getSelectionGroups().size(); selectionGroupCount++) {
            for (int subItemCount = 0; subItemCount < groupItems.getSelectionGroups().get(selectionGroupCount).getSubItems().size(); subItemCount++) {
                // The quantity is a string and is rounded before the test, so "0.4" counts as zero
                // and is left alone, while "0.6" rounds to 1 and is reset. A null or non-numeric
                // quantity throws here, because this parse is not inside a try.
                if (Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(selectionGroupCount).getSubItems().get(subItemCount).getQuantity())) > 0) {
                    groupItems.getSelectionGroups().get(selectionGroupCount).getSubItems().get(subItemCount).setQuantity(AppStringKeys.resetQuantity());
                    // The whole group's running count drops to 0 as soon as any one of its
                    // sub-items had a positive quantity.
                    groupItems.getSelectionGroups().get(selectionGroupCount).setCurrentQuantity(0);
                }
            }
        }
    }

    private boolean buttonVisibilityFunctionFromActivity() {

        // With no option groups loaded there is nothing to enforce, so the method falls through
        // and reports true.
        if (optionList != null && optionList.size() > 0) {
            int minSelected = 0;
            int maxSelected = 0;
            // Only the first group's mandatory flag and min and max limits are read. They are
            // applied together with the start index 0 and the full list size.
            OptionGroup optionGroup = optionList.get(0);
            boolean isMandatory = optionGroup.isMandatory();
            if (optionList.get(0).getMinSelects() != null && !TextUtils.isEmpty(optionList.get(0).getMinSelects())) {
                String miniSelects = optionGroup.getMinSelects();
                if (!TextUtils.isEmpty(miniSelects)) {
                    try {
                        minSelected = Integer.parseInt(miniSelects);
                    } catch (Exception e) {
                        // An unparsable minimum is treated as 0, which means no minimum.
                        minSelected = 0;
                    }
                }
            }
            if (optionList.get(0).getMaxSelects() != null && !TextUtils.isEmpty(optionList.get(0).getMaxSelects())) {
                String maxSelects = optionGroup.getMaxSelects();
                if (!TextUtils.isEmpty(maxSelects)) {
                    try {
                        maxSelected = Integer.parseInt(maxSelects);
                    } catch (Exception e) {
                        // an unparsable maximum stays 0
                    }
                }
            }
            // For example, a first group with min "1" and max "3" over 4 groups gives
            // checkModifierSelectedOptions(1, 3, mandatory, 0, 4).
            return homeModifierAdapter1.checkModifierSelectedOptions(minSelected, maxSelected, isMandatory, 0, optionList.size());
        }

        return true;
    }

    public void showSingleButtonAlertDialog(Object object, String title, String message1, String message2, String buttonText, SingleButtoDialogListener singleButtonDialogListener) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(this);

        View layout = inflater.inflate(R.layout.custom_single_alertpop, null, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        TextView textView = layout.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, textView);
        textView.setText(message1);
        // message1 is set but hidden, so only message2 is visible. The title is not displayed and
        // only goes back to the listener.
        textView.setVisibility(View.GONE);
        TextView explanation_text = layout.findViewById(R.id.explanation_text);
        explanation_text.setText(message2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView confirm_btn = layout.findViewById(R.id.confirm_btn);
        // The handler dismisses whatever the alertDialog field holds at click time. A second call
        // to this method replaces that field.
        confirm_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            // The listener may be null, as with the validation "Oops" alerts, which only need to
            // be dismissed.
            if (singleButtonDialogListener != null)
                singleButtonDialogListener.onConfirmCliced(object, title);
        });
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // The alpha is changed on the window's own attributes object before show().
            lp.alpha = 0.9f;
        }
        alertDialog.show();

    }

    public void showDoubleButtonAlertDialog(Object object, String message, String title, String message2, String positiveName,
                                            String negativeName, SingleButtoDialogListener singleButtonDialogListener) {


        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        builder.setView(dialogView);

        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);
        TextView cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        TextView oops_text = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(title);
        oops_text.setVisibility(View.VISIBLE);
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, "Double Tap to " + confirm_btn.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, "Double Tap to " + cancel_btn.getText().toString() + " and return to order", "", false);

        confirm_btn.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            singleButtonDialogListener.onConfirmCliced(object, message);
        });

        TextView explanation_text = dialogView.findViewById(R.id.explanation_text);
        explanation_text.setText(message2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);

        cancel_btn.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            singleButtonDialogListener.onCancellCliced(object, message);

        });

        deleteConfirmationDialog = builder.create();


        // The dialog is shown only when it has a window. Otherwise it is created but never
        // displayed.
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);

            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            lp.alpha = 0.9f;
            deleteConfirmationDialog.show();
        }

    }

    AlertDialog deleteConfirmationDialog_new;

    public void showItemClearAlertDialog(Object object, String message, String title,
                                         String message2, String positiveName,
                                         String negativeName, SingleButtoDialogListener singleButtonDialogListener) {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);
        confirm_btn.setText(positiveName);
        TextView oops_text = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(title);
        oops_text.setVisibility(View.GONE);
        // The listener runs before the dismiss. Only confirming clears the edit flow's clear-alert
        // flag, so cancelling leaves it set.
        confirm_btn.setOnClickListener(v -> {
            singleButtonDialogListener.onConfirmCliced(object, message);
            deleteConfirmationDialog_new.dismiss();
            EditFlowManager.getInstance().setWantToShowClearAlert(false);
        });

        TextView explanation_text2 = dialogView.findViewById(R.id.explanation_text);
        explanation_text2.setText(message2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text2);
        TextView cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        cancel_btn.setText(negativeName);
        cancel_btn.setOnClickListener(v -> {
            singleButtonDialogListener.onCancellCliced(object, message);
            deleteConfirmationDialog_new.dismiss();

        });

        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        lp.alpha = 0.9f;
        deleteConfirmationDialog_new.show();

    }

    public Restaurant getRestaurantObject() {
        Restaurant restaurant = null;
        if (Utils.isRestaurantObjectAvailable()) {
            String restaurantJsonStr = Utils.getRestaurantObject();
            try {
                JSONObject jsonObject = new JSONObject(restaurantJsonStr);
                JSONArray jsonArray = jsonObject.optJSONArray(StringTable.restaurantArrayKey());
                // The root object is parsed unless it holds a non-empty array under the restaurant
                // key. In that case only the array's first element is used.
                JSONObject json = jsonObject;
                if (jsonArray != null && jsonArray.length() > 0) {
                    json = jsonArray.optJSONObject(0);
                }
                restaurant = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result is null when no restaurant has been stored or parsing failed.
        return restaurant;
    }

    @Override
    public void onCustomLoad(boolean loaderVisibility) {
        if (loaderVisibility) {
            createProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent intent) {
        if (intent != null) {
            // A null intent is ignored. Otherwise the activity is started with request code 1.
            startActivityForResult(intent, 1);
        }
    }

    public void setOptionListValues(ArrayList<OptionGroup> optionGroupList) {
        optionList = optionGroupList;
    }


    private void disableAddtoOrderButton() {
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);
        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        // While disabled, the accessibility label goes on the quantity layout and marks it as
        // disabled. enableAddtoOrderButton labels the title view instead.
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString() + LabelText.disabledLabelInfix() + getResources().getString(R.string.disabled), "", false);

    }

    private void enableAddtoOrderButton() {
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to) + AccessibilityText.doubleTapLabelInfix() + quantityTitleTextView1.getText().toString(), "", false);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    /**
     * Scroll Listener to handle UI changes during List scrolling
     */
    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // Focus is cleared only when the user starts a touch scroll. This keeps a focused view
            // in a scrolling row from holding focus.
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == i) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        }
    }

    /**
     * ProgressAsyncTask is to Load Modifier List Items
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Modifiers> {
        /**
         * The progress dialog is created in the constructor, on the thread that builds the task,
         * before execute() is called.
         */
        public ProgressAsyncTask() {
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Modifiers doInBackground(Void... voids) {
            Modifiers selectedItem = null;
            try {
                Type listType = new TypeToken<Modifiers>() {
                }.getType();

                // Any failure in parsing or grouping toppings is logged and turns the result into
                // null. It is never thrown.
                selectedItem = (Modifiers) new Gson().fromJson(getSelectedItem(), listType);
                selectedItem = ToppingGrouper.getUpdatedToppingModifier(selectedItem);
            } catch (Exception e) {
                Log.e("ProgressAsyncTask", "" + e.toString());
                e.printStackTrace();
                selectedItem = null;
            }
            return selectedItem;
        }


        @Override
        protected void onPostExecute(Modifiers selectedItem) {
            super.onPostExecute(selectedItem);
            dismissProgressDialog();
            // On a null result the existing lists are kept. The disclaimer, the adapter refresh
            // and the button state below still run.
            if (selectedItem != null) {
                // Both lists are cleared before being filled, so a reload does not duplicate
                // groups. optionList must already be non-null, for example set through
                // setOptionListValues.
                optionList.clear();
                if (selectedItem.getOptionGroup() != null) {
                    optionList.addAll(selectedItem.getOptionGroup());
                }
                // updatedOptionList receives the same groups as optionList. Defaults are saved and
                // auto-continue is checked only when groups exist.
                updatedOptionList.clear();
                if (selectedItem.getOptionGroup() != null) {
                    updatedOptionList.addAll(selectedItem.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(selectedItem.getOptionGroup());
                    checkAutoContinueDatas(selectedItem.getOptionGroup());
                }

            }

            disclaimerLayout(optionList);
            homeModifierAdapter1.notifyDataSetChanged();
            expandAllChildView();
            checkIfModifiersAvailable(optionList);
            // Adding to the basket is enabled if the selections are valid, if an OLO item is being
            // edited, or if a default selection is present.
            boolean isEnableAddToBasketButton = homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection();

            buttonVisibilitySetting(isEnableAddToBasketButton);

        }
    }

    /**
     * miniSelection, maxSelection and isValid must be set on the task before execute(). This
     * miniSelection shadows the activity's field of the same name, and the task reads only its
     * own.
     */
    public class LoadModifierDatas extends AsyncTask<Void, Void, Void> {

        OptionGroup miniSelection = null;
        OptionGroup maxSelection = null;
        boolean isValid = false;
        String options = "";
        String productID = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            createProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The recipient and special instructions are saved even when the selection is invalid.
            saveRecipient(getRecipientNameEditText());
            saveSpecialInstruction(getSpecialInstructionEditText());
            if (isValid) {
                // Option ids and the product id are collected only for a valid selection.
                // Otherwise they stay "".
                options = getSelectedOptionIds(updatedOptionList);
                productID = getProductId();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            String msg = "";
            // A minimum violation takes precedence over a maximum violation. The product is added
            // only when neither group is set and isValid is true.
            if (miniSelection == null) {
                if (maxSelection == null) {
                    if (isValid) {
                        addProductToBasket(productID, options);
                    }
                } else {
                    msg = "Please select between ";
                    // An empty minimum is shown as "1", for example "Please select between 1 to 3
                    // options for SIDES".
                    msg += TextUtils.isEmpty(maxSelection.getMinSelects()) ? "1" : maxSelection.getMinSelects();
                    msg += " to " + maxSelection.getMaxSelects() + " options for ";
                    msg += maxSelection.getDescription().toUpperCase();
                    showSingleButtonAlertDialog(null, "", "Oops", msg, "Ok", null);
                }
            } else {
                msg = "Please select minimum ";
                // Besides an empty value, the literal string "null" is also shown as a minimum of
                // 1.
                msg += (TextUtils.isEmpty(miniSelection.getMinSelects()) || miniSelection.getMinSelects().equalsIgnoreCase("null")) ? "1" : miniSelection.getMinSelects();
                msg += " options for ";
                msg += miniSelection.getDescription().toUpperCase();
                showSingleButtonAlertDialog(null, "", "Oops", msg, "Ok", null);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The progress dialog is dismissed on cancel too, so it never stays open after an
            // aborted load.
            dismissProgressDialog();
        }

    }

}
