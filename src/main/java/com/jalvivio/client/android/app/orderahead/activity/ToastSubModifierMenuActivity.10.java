package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;
import java.util.List;

import app.keys.StringTable;

import basketkeys.BasketKeys;

public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
    private Store store;
    private boolean isEditItemForOLOReset = false; //Keep Track of OLO reset while edit item

    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    ImageView minusButtonImageView1, plusButtonImageView1;
    LinearLayout addButton,incrementdecrementbtn, addButtonDisable,item_detail_layout,quantityLayout1;
    TextView quantityValueTextView1,quantityTitleTextView1;
    String  selectedItemPrice, selectedItemCalories, prevselectedMenuName,selectedMenuName, selectedMenuImageUrl, selectedMenuDescription;
    private String editProductIdForReset;
    private Button addItemButton;
    AlertDialog deleteConfirmationDialog_new;

    AlertDialog deleteConfirmationDialog;


    public void showDoubleButtonAlertDialog(final Object deleteCartObject, final String itemId, String headline, String description,
                                            String leftButtonText, String rightbuttonText, final SingleButtoDialogListener singleButtoDialogListener) {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        final TextView leftbutton = (TextView) dialogView.findViewById(R.id.confirm_btn);
        final TextView rightbutton = (TextView) dialogView.findViewById(R.id.cancel_btn);
        final TextView title = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, title);
        title.setText(headline);
        AppUtil.setADALabelWithRoleAndHeading(leftbutton, "Double Tap to " + leftbutton.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(rightbutton, "Double Tap to " + rightbutton.getText().toString() + " and return to order", "", false);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss before calling back, so a callback that opens another dialog into this
                // field is not closed here. The field is read at click time, so it holds the
                // dialog created below.
                deleteConfirmationDialog.dismiss();

                singleButtoDialogListener.onConfirmCliced(deleteCartObject, itemId);
            }
        });
        TextView messageView = (TextView) dialogView.findViewById(R.id.explanation_text);
        messageView.setText(description);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, messageView);

        rightbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(deleteCartObject, itemId);
                }
        });

        // Not cancelable, so only the two buttons close the dialog and one of the callbacks always
        // runs. It is shown only when the dialog has a window.
        deleteConfirmationDialog = builder.create();
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            lp.alpha = 0.9f;
            deleteConfirmationDialog.show();

        }

    }

    public void showItemClearAlertDialog(final Object deleteCartObject, final String itemId,
                                         String headline, String description,
                                         String leftButtonText, String rightbuttonText,
                                         final SingleButtoDialogListener singleButtoDialogListener) {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        final TextView leftbutton = (TextView) dialogView.findViewById(R.id.confirm_btn);
        leftbutton.setText(leftButtonText);
        final TextView title = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, title);
        title.setText(headline);
        AppUtil.setADALabelWithRoleAndHeading(leftbutton, StringTable.getLabel(), "", false);

        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the callback and then clears the clear-alert flag, so this alert is
                // not offered again. Cancel leaves the flag as it is.
                singleButtoDialogListener.onConfirmCliced(deleteCartObject, itemId);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);
            }
        });

        TextView messageView = (TextView) dialogView.findViewById(R.id.explanation_text);
        messageView.setText(description);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, messageView);

        final TextView rightbutton = (TextView) dialogView.findViewById(R.id.cancel_btn);
        rightbutton.setText(rightbuttonText);
        AppUtil.setADALabelWithRoleAndHeading(rightbutton, BasketKeys.getLabel(), "", false);
        rightbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onCancellCliced(deleteCartObject, itemId);
                deleteConfirmationDialog_new.dismiss();
            }
        });

        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        lp.alpha = 0.9f;
        deleteConfirmationDialog_new.show();


    }

    @Override
    public void onCustomLoad(boolean isLoaderShow) {
        if(isLoaderShow){
            createProgressDialog();
        }else{
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent intent) {
        // A null intent is ignored. Request code 1 is what the result callback receives.
        if (intent != null) {
            startActivityForResult(intent, 1);
        }
    }

//    Save selected quantity
    public void saveQuantity(String value) {
        myPref.setStringValue("quantity", value);
    }
//  Check that the filtered string contains only letters a-z
    public boolean onlyContainsNumbers(String text) {

        // The pattern's matches are removed before the check. If nothing is left, the loop never
        // runs and the result is true.
        String TempStr = text.toLowerCase().replaceAll(AppStringKeys.getPattern(), "");

        for (int i = 0; i < TempStr.length(); i++) {
            char c = TempStr.charAt(i);
            if (c < 'a' || c > 'z') {
                return false;
            }
        }
        return true;
    }

    public String flattenToAscii(String string) {
        // Spaces are collapsed first so the inch replacement also matches runs of spaces. For
        // example, "12   inches" becomes "12 inches" and then "12''".
        String spaceText = string.replaceAll(" +", " ");
        return spaceText.replaceAll(" inches", "''");
    }

    /**
     * Only the exact phrases are shortened. For example, "Customize Left Half Toppings" becomes
     * "Left Half Toppings".
     */
    public String Validatestring(String string) {
        return string.replaceAll("Customize Left Half", "Left Half").replaceAll("Customize Right Half", "Right Half");
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both return false.
     */
    public boolean isItemLayoutVisible() {
        return item_detail_layout.getVisibility() == View.VISIBLE;
    }


    /**
     * Locks the quantity controls and swaps in the disabled add button. The accessibility label on
     * the quantity layout gets the "disabled" text.
     */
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
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString()
                + "  " + getResources().getString(R.string.disabled), "", false);
    }

    /**
     * Reverses the disabled state and also re-enables the add item button.
     */
    private void enableAddtoOrderButton() {

        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, getResources().getString(
                R.string.double_tab_to) + quantityTitleTextView1.getText().toString(), "", false);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        addItemButton.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        addItemButton.setEnabled(true);


    }


    /**
     * Returns false for a null or empty list. Otherwise it returns true at the first option whose
     * checked value equals "true", ignoring case.
     */
    public boolean isAnyItemSelected(List<Option> options) {
        boolean isItemSelected = false;
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getChecked().equalsIgnoreCase("true")) {
                    isItemSelected = true;
                    break;
                }
            }
        }
        return isItemSelected;
    }

    private class ProgressAsyncTask extends AsyncTask<Void, Void, Void> {

        String response;

        /**
         * The constructor runs on the creating thread, so the progress dialog shows before any
         * background work starts.
         */
        public ProgressAsyncTask(String noNwMessage) {
            response = noNwMessage;
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The selection is saved before the large-data holder is cleared. Both steps run off
            // the UI thread.
            saveSelectedItem(response);
            LargeDataHandler.clearObject();
            return null;
        }

        /**
         * Runs on the UI thread after the save. The store goes both as an extra and as JSON in
         * preferences under "Store".
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(ToastSubModifierMenuActivity.this, ToastMenuModifierActivity.class);
            intent.putExtra("BackgroundImageUrl", selectedMenuImageUrl);
            intent.putExtra("MenuName", selectedMenuName);
            intent.putExtra("PrevMenuName", prevselectedMenuName);
            intent.putExtra("MenuDescription", selectedMenuDescription);
            intent.putExtra("Store", store);
            intent.putExtra("itemprice", selectedItemPrice);
            intent.putExtra("itemcalories", selectedItemCalories);
            intent.putExtra("menuresetProductID", getProductId());
            intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
            // Always marks the next screen as a reset of the item. The product ids tell it which
            // item to reset.
            intent.putExtra("resetitem", true);
            intent.putExtra("editProductIdForReset", editProductIdForReset);

            Log.e("isEditItemForOLOReset", "ResetTime" + isEditItemForOLOReset);
            Log.e("editProductIdForReset", "ResetTime" + editProductIdForReset);

            Gson gson = new Gson();
            myPref.setStringValue("Store", gson.toJson(store));

            dismissProgressDialog();
            // With CLEAR_TOP, an existing modifier screen in the task is brought forward and the
            // screens above it are closed. This screen then finishes, so Back does not return to
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
