package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import constants.StringTable;
import java.util.List;

import strings.StringPool;

// Dialog helpers, the add-to-order button state handling, the option check, and the background
// task that saves the item and returns to the home modifier screen.
public class SubModifierMenuActivity extends FragmentActivity
        implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    String selectedMenuImageUrl;
    private Store store;
    String selectedMenuName;
    String prevselectedMenuName;
    String selectedMenuDescription;
    String selectedItemPrice;
    String selectedItemCalories;
    private String editProductIdForReset;

    private boolean isEditItemForOLOReset = false;
    AlertDialog deleteConfirmationDialog;
    AlertDialog deleteConfirmationDialog_new;
    PreferencesManager myPref;
    
    
    LinearLayout addButton;
    LinearLayout addButtonDisable;
    LinearLayout item_detail_layout;
    LinearLayout quantityLayout1;
    LinearLayout incrementdecrementbtn;
    ImageView minusButtonImageView1;
    ImageView plusButtonImageView1;
    TextView quantityTitleTextView1;
    TextView quantityValueTextView1;


    public void showDoubleButtonAlertDialog(Object data, String tag, String headerMsg, String bodyMsg, String PositiveButtonText, String negativeButtonText, final SingleButtoDialogListener singleButtoDialogListener) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        alertDialogBuilder.setView(view);
        TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        TextView oopsText = (TextView) view.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);
        oopsText.setText(headerMsg);
        // This method sets no button text, so the labels read the text the layout already gives
        // each button.
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, "Double Tap to " + confirm_btn.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, "Double Tap to " + cancel_btn.getText().toString() + " and return to order", "", false);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss whatever dialog this field holds, and the field is
                // reassigned on every call. The dismiss happens before the listener is called.
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onConfirmCliced(data, tag);
            }
        });
        TextView explanationText = (TextView) view.findViewById(R.id.explanation_text);
        explanationText.setText(bodyMsg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationText);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(data, tag);
            }
        });
        deleteConfirmationDialog = alertDialogBuilder.create();
        // If the dialog has no window it is never shown, and neither listener callback can fire.
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            // Back and outside taps cannot close it, so it closes only through confirm or cancel.
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            //set the transparency
            lp.alpha = 0.9f;
            deleteConfirmationDialog.show();
        }
    }

    /**
     * alert dailog called in case of clear item
     *
     * @param headerMsg
     * @param bodyMsg
     * @param PositiveButtonText
     * @param negativeButtonText
     */
    public void showItemClearAlertDialog(Object data, String tag, String headerMsg, String bodyMsg, String PositiveButtonText, String negativeButtonText, final SingleButtoDialogListener singleButtoDialogListener) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        alertDialogBuilder.setView(view);

        TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_btn);
        confirm_btn.setText(PositiveButtonText);
        TextView oopsText = (TextView) view.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);
        oopsText.setText(headerMsg);
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, "Double Tap to Confirm", "", false);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the listener runs before the dismiss. The clear-alert flag is reset only on
                // confirm, so cancel leaves it as it was.
                singleButtoDialogListener.onConfirmCliced(data, tag);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);

            }
        });
        TextView explanationText = (TextView) view.findViewById(R.id.explanation_text);
        explanationText.setText(bodyMsg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationText);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        cancel_btn.setText(negativeButtonText);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, "Double Tap to Cancel and return to order", "", false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onCancellCliced(data, tag);
                deleteConfirmationDialog_new.dismiss();
            }
        });
        deleteConfirmationDialog_new = alertDialogBuilder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        //set the transparency
        lp.alpha = 0.9f;
        deleteConfirmationDialog_new.show();
    }


    @Override
    public void onCustomLoad(boolean value) {
        // true shows the progress dialog and false dismisses it.
        if (value) {
            createProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent customIntent) {
        if (customIntent != null) {
            // A null intent is ignored. Results come back with request code 1.
            startActivityForResult(customIntent, 1);
        }
    }

    /**
     * Runs the item save off the main thread and then hands back to HomeModifierActivity. The
     * progress dialog opens when the task is constructed and closes only in onPostExecute.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Void> {
        String response;
        public ProgressAsyncTask(String response) {
            this.response = response;
            // The dialog appears as soon as the task object is built, on the constructing thread,
            // before execute() is called.
            SubModifierMenuActivity.this.createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The save runs on the background thread. LargeDataHandler is cleared only after
            // saveSelectedItem has returned.
            SubModifierMenuActivity.this.saveSelectedItem(response);
            LargeDataHandler.clearObject();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(SubModifierMenuActivity.this, HomeModifierActivity.class);
            intent.putExtra("BackgroundImageUrl", selectedMenuImageUrl);
            intent.putExtra("MenuName", selectedMenuName);
            intent.putExtra("PrevMenuName", prevselectedMenuName);
            intent.putExtra("MenuDescription", selectedMenuDescription);
            intent.putExtra("Store", store);
            intent.putExtra("itemprice", selectedItemPrice);
            intent.putExtra("itemcalories", selectedItemCalories);
            // getProductId() is read here on the UI thread, after the save, not when the task was
            // created.
            intent.putExtra("menuresetProductID", getProductId());
            intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
            // This path always sends resetitem as true.
            intent.putExtra("resetitem", true);
            intent.putExtra("editProductIdForReset", editProductIdForReset);
            Log.e("isEditItemForOLOReset", "ResetTime" + isEditItemForOLOReset);
            Log.e("editProductIdForReset", "ResetTime" + editProductIdForReset);
            Gson gson = new Gson();
            // Store is also written to preferences as JSON under "Store", in addition to being
            // passed as an extra.
            myPref.setStringValue("Store", gson.toJson(store));
            // The dialog is dismissed before finish(), so it is not left attached to a closing
            // window.
            dismissProgressDialog();
            // With CLEAR_TOP, an existing HomeModifierActivity in the task is reused and the
            // activities above it are removed. The finish() below also closes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            finish();
        }
    }

    public void saveQuantity(String editProductID) {
        // The value passed is stored as-is under the "quantity" preference key.
        myPref.setStringValue("quantity", editProductID);
    }

    /**
     * checks if the string, ignoring case and whitespace, contains only the letters a to z
     *
     * @param text
     * @return
     */
    public boolean onlyContainsNumbers(String text) {
        // Lowercasing first lets uppercase letters pass the range check. Every whitespace
        // character is removed before checking. Digits, punctuation and non-ASCII letters return
        // false. Empty or all-whitespace text returns true.
        String s = text.toLowerCase().replaceAll("\\s", "");
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) < 'a' || s.charAt(i) > 'z') {
                return false;
            }
        }
        return true;
    }

    // collapses runs of spaces and writes " inches" as ''
    public String flattenToAscii(String string) {
        // Spaces are collapsed first so that " inches" still matches after several spaces. For
        // example, "12   inches" becomes "12 inches" and then "12''".
        string = string.replaceAll(" +", " ").replaceAll(" inches", "''");
        return string;
    }

    /**
     * replaces specific text in the given string
     *
     * @param utteranceTxt
     * @return
     */
    public String Validatestring(String utteranceTxt) {
        // Both patterns are regular expressions applied in order, so the second one sees the
        // output of the first.
        utteranceTxt = utteranceTxt.replaceAll(StringTable.firstPattern(), StringPool.firstReplacement());
        utteranceTxt = utteranceTxt.replaceAll(StringTable.secondPattern(), StringTable.secondReplacement());
        return utteranceTxt;
    }

    public boolean isItemLayoutVisible() {
        return item_detail_layout.getVisibility() == View.VISIBLE;
    }

    public void setItemLayoutVisible() {
        item_detail_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Disable add to order button
     */
    private void disableAddtoOrderButton() {
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);
        // The disabled layout is shown in place of the add button rather than the add button being
        // made unclickable.
        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        // Accessibility reads the quantity title followed by the disabled text.
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString() + StringTable.labelSeparator() + getResources().getString(R.string.disabled), "", false);
    }

    /**
     * Enable add to order button
     */
    private void enableAddtoOrderButton() {
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        // Accessibility reads the double-tap prompt followed by the quantity title.
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, getResources().getString(R.string.double_tab_to) + quantityTitleTextView1.getText().toString(), "", false);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }


    /**
     * look for any item selected or not
     *
     * @return
     */
    public boolean isAnyItemSelected(List<Option> options) {
        // A null or empty list returns false. The loop stops at the first option whose checked
        // value equals "true" in any case, and any other value counts as not selected.
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                String isSelected = options.get(i).getChecked();
                if (isSelected.equalsIgnoreCase("true")) {
                    return true;
                }
            }
        }
        return false;
    }
}
