package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialogNew;
import com.jalvivio.client.android.app.orderahead.custommanagers.SplitPaymentBasketManager;
import com.jalvivio.client.android.app.orderahead.helper.AddNewCardBottomSheet;
import com.jalvivio.client.android.app.orderahead.helper.CouponManager;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import preferencekeys.PreferenceKeys;
import java.util.Calendar;
import java.util.List;

import clearkeys.ClearKeys;
import org.json.JSONException;
import org.json.JSONObject;

import orderkeys.OrderKeys;

import basketkeys.BasketKeys;

public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface{
    private CreateBasket basket;

    ApiService apiService;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;

    TextView placeOrderTextView;

    int height;
    int width;

    List<SplitPaymentConfigs> list;

    FrameLayout locationAlertMainLayout;

    Runnable r;

    boolean isMMEnabled = false;

    String tipValue = "";

    private boolean isSignedIn = false;
    Boolean continueLoop = false;

    public static boolean isDelete;
    public static boolean isBackPressedContact;

    /**
     * Returns the basket total minus the tip, floored at 0; for example total "20" with tip "5"
     * gives 15, and tip "25" gives 0. Both values must be whole-number strings, because
     * Integer.valueOf rejects "12.50".
     */
    private int getTotalAmount(String tip) {
        int total = 0;
        try {
            total = Integer.valueOf(basket.getTotal()) - Integer.valueOf(tip);
            if (total < 0) {
                return 0;
            }
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return Integer.valueOf(basket.getTotal());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return total;
    }

    boolean isBackPressed = false;
    boolean isHomePressed = false;

    @Override
    public void onBackPressed() {
        if (myPref != null) {
            // The list is read before the null write so the same list is written back afterwards;
            // reading it later would only return null.
            List<SplitPaymentConfigs> cardsList = myPref.getUserSplitCardsList();
            myPref.setUserSplitCardsList(null);
            myPref.setUserSplitCardsList(cardsList);
        }
        // Navigation only happens while the location alert is hidden, but the contact flag and the
        // handler stop below run on every back press.
        if (!locationAlertMainLayout.isShown()) {

            isBackPressed = true;
            if (basket.getDeliveryMode() != null &&
                    !basket.getDeliveryMode().equals(OrderKeys.deliveryMode())) {
                myPref.getStringValue(PreferenceKeys.backPressPrefKey());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(OrderKeys.backPressJsonKey(), OrderKeys.backPressJsonValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            isBackPressed = false;
            super.onBackPressed();
        }
        isBackPressedContact = true;
        if (r != null) {
            stopHandler();
        }
    }

    private void makeRemoveTipRequest() {
        // The stored removed-tip value is cleared before any early return, so it is cleared even
        // when no request is sent.
        AppUtil.saveStringToPrefs(getApplicationContext(), PreferenceKeys.removedTipPrefKey(), null);
        // A tip already at either reset value needs no request. Any pending back or home
        // navigation runs here instead, and back takes priority over home.
        if (tipValue.equalsIgnoreCase(PreferenceKeys.tipResetValue()) || tipValue.equalsIgnoreCase(BasketKeys.alternateTipValue())) {
            Toast.makeText(getApplicationContext(), AppStringKeys.tipToastMessage(), Toast.LENGTH_SHORT).show();
            if (isBackPressed) {
                isBackPressed = false;
                super.onBackPressed();
            } else if (isHomePressed) {
                isHomePressed = false;
                Utils.showHomeScreen(this);
            }
            return;
        }
        if (Utils.isNetworkAvailable(this)) {
            if (isMMEnabled) {
                createProgressBar();
                JSONObject jsonObject1 = null;
                String basketItemsValue= myPref.getStringValue(BasketKeys.basketJsonPrefKey());
                // With no stored basket JSON, no delete request is sent, although the progress bar
                // has already been created.
                if (basketItemsValue != null && !basketItemsValue.isEmpty()) {
                    try {
                        jsonObject1=new JSONObject(basketItemsValue.toString());
                        jsonObject1.put(AppStringKeys.tipJsonKey(), PreferenceKeys.tipResetValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    apiService.makeDeleteItemFromBasketRequest(getBasketId(), jsonObject1);
                }
            } else {
                // isDelete is set only on this path, not on the basket-item path above.
                isDelete = true;
                createProgressBar();
                String requestURL = myPref.getStringValue(PreferenceKeys.tipUrlPrefKey());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(OrderKeys.addTipJsonKey(), PreferenceKeys.tipResetValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiService.makeAddTipRequest(requestURL, jsonObject);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this,
                    getString(R.string.no_internet_text));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the split payment screen resets the static tip flag before the APIs are
        // called again.
        if(SplitPaymentActivity.isFromPayment){
            isTip = false;
        }
        callApis();
        setCardSelected();
        if (continueLoop) {
            // The handler is stopped before it is restarted, so a resume never starts a second
            // loop alongside the first.
            stopHandler();
            startHandler();
        }

    }

    @Override
    public String getBasketId() {
        return myPref.getStringValue(OrderKeys.basketIdPrefKey());
    }


    private String getEmailID() {
        // Signed-in users read their details from different stored keys than guest contact
        // entries.
        if (isSignedIn)
            return AppUtil.getStringToPrefs(this, "EmailId");
        else
            return myPref.getStringValue("emailaddress");
    }

    private String getMobileNumber() {
        if (isSignedIn)
            return myPref.getStringValue("MobileNumber");
        else
            return myPref.getStringValue("contactnumber");
    }

    private void clearPreference() {
        // The place-order button is enabled again here along with clearing the basket, coupon and
        // split-payment state.
        placeOrderTextView.setEnabled(true);
        AppUtil.contactless = false;
        AppUtil.basketId = "";
        AppUtil.clearBasketProductListCount(this);
        myPref.setStringValue(ClearKeys.clearedPrefKey(), "");
        myPref.setStringValue(AppStringKeys.clearedPrefKey(), "");
        myPref.setStringValue(OrderKeys.clearedPrefKey(), "");
        myPref.setUserSplitCardsList(null);
        myPref.setStringValue(PreferenceKeys.clearedPrefKey(), null);
        CouponManager.getInstance().setSplitPaymentConfigs(null);
        CouponManager.setCouponManager(null);
        SplitPaymentBasketManager.clearInstance();
        SplitPaymentConfigs.clearStaticValues();
        AppUtil.deliveryInstructionString = "";
    }

    @Override
    public void RemainderUpdate() {
        MonthYearPickerDialog pd = new MonthYearPickerDialog();
        pd.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear comes from the month picker as 1 to 12, not 0-based as in
                // DatePicker. For example, 3 and 2027 are shown as "03/2027".
                AddNewCardBottomSheet.expMonth = monthOfYear;
                AddNewCardBottomSheet.expYear = year;
                AddNewCardBottomSheet.expiryEditText.setText(String.format("%02d", monthOfYear) + "/" + year);
            }
        });
        pd.show(getSupportFragmentManager(), OrderKeys.pickerDialogTag());

    }

    public static boolean isTip;

    public void showViewMoreBottomSheetNew(String orderItemName,
                                           String treeType,
                                           List<Choice> choiceList) {

        ViewMoreBasketBottomSheetDialogNew dialog =
                ViewMoreBasketBottomSheetDialogNew.getInstance(orderItemName, treeType, choiceList,
                        width, height, this );

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "ActionBottomDialog");
    }

    /**
     * A month and year picker for card expiry. setListener must be called before OK is pressed,
     * and dayOfMonth is always passed as 0.
     */
    public static class MonthYearPickerDialog extends DialogFragment {
        private static final int MAX_YEAR = 2099;

        private DatePickerDialog.OnDateSetListener listener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        public void setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();

            Calendar cal = Calendar.getInstance();

            View dialog = inflater.inflate(R.layout.date_picker_dialog_screen, null);
            final NumberPicker monthPicker = dialog.findViewById(R.id.pickerMonth);
            final NumberPicker yearPicker = dialog.findViewById(R.id.pickerYear);

            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 range of the
            // picker.
            monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

            int year = cal.get(Calendar.YEAR);
            // The year range runs from the current year up to MAX_YEAR.
            yearPicker.setMinValue(year);
            yearPicker.setMaxValue(MAX_YEAR);
            yearPicker.setValue(year);

            builder.setView(dialog)
                    // Add action buttons
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MonthYearPickerDialog.this.getDialog().cancel();
                        }
                    });
            return builder.create();
        }
    }

    /**
     * The digits after the point are read as a plain integer, so "12.5" gives 5 cents and "12.50"
     * gives 50 cents. A zero fraction or no point gives whole dollars only, for example "12.00"
     * becomes "12 Dollars ". With more than one point, only the first part is used. Every result
     * ends with a space.
     */
    private String dollersplit(String number) {
        int dollers = 0, cents = 0;
        String[] array = number.split("\\.");
        if (array.length == 2) {
            dollers = Integer.parseInt(array[0]);
            cents = Integer.parseInt(array[1]);
        } else {
            cents = 0;
            dollers = Integer.parseInt(array[0]);
        }
        if (cents != 0) {
            return dollers + " Dollars and " + cents + " cents ";
        } else {
            return dollers + " Dollars ";
        }
    }
}
