package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import keys.AppStringKeys;
import constants.StringTable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import logging.LogStringTable;
import org.json.JSONException;
import org.json.JSONObject;
import services.ServiceKeys;
import basket.BasketKeys;

/**
 * Modifier screen for a menu item. It receives network callbacks, edit-flow callbacks and custom
 * intent loading through the implemented interfaces.
 */
public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, CustomIntentLoader {
    private Store store;
    LinearLayout menuImageBackgroundLinearLayout;
    TextView priceAndCaloriesTextView;
    TextView headerTitleTextView;
    ImageView menuImageView;
    TextView quantityValueTextView1;
    TextView quantityTitleTextView;
    private boolean isScreenMinimized = false;


    TextView disclaimerHeaderText;
    TextView disclaimerDescText;
    public static TextView itemHintTextView;
    public static TextView descriptionTextView;
    public static TextView itemPriceTextView;
    TextView specialInstructionTitleTextView;
    EditText specialInstructionEditText, recipientNameEditText;
    Button buyNowButtonTextView, addItemButtonTextView;
    Button updateButtonTextView;
    public static TextView slideMenuTitleTextView;
    ImageView slideMenuspoonImageView;
    PreferencesManager myPref;
    /**
     * Set false when an add-item, add-to-order or edit-item call finishes or fails, so another add
     * request can start.
     */
    private boolean isAddItemServiceRunning = false;

    NewAddItemQuantityAdapter newAddItemQuantityAdapter;
    ExpandableGridView itemQuantityRecyclerView;
    ImageView slideMenuImageView;
    private Button orderNowButton;
    private Button addToOrderButton;
    TextView tv_mediumPizzaDescriptionText;
    TextView disclaimerDescText1;
    TextView disclaimerDescText2;
    TextView disclaimerHeaderText1;
    TextView sizeheadertype;
    /**
     * The old background is always cleared first. With a null or empty image name the layout is
     * left without a background.
     */
    public void updateBackgroundImage(String menuImage) {
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(menuImage)) {
            // A white backing goes behind the loaded image, and add_item_image is shown as the
            // placeholder.
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(this, menuImage, menuImageView, R.drawable.add_item_image);
        }
    }
    public void changeBackgroundImage(String menuImage) {
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(menuImage)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(this, menuImage, menuImageView, R.drawable.add_item_image);
        }
    }

    private void expandAllChildView() {
        // The loop counts from 1 but expands i - 1, so group positions 0 to count - 1 are opened.
        // A count of 3 expands 0, 1 and 2. A count of 0 expands nothing.
        int groupCount = newAddItemQuantityAdapter.getGroupCount();
        for (int i = 1; i <= groupCount; i++) {
            itemQuantityRecyclerView.expandGroup(i - 1);
        }
    }

    /**
     * Change font type as per selected in the resource files
     */
    private void changeFontType() {
        // A resource flag picks letter spacing per build. The title is widened by a horizontal
        // scale of 1.2 instead.
        boolean isLetterSpacingApplied = getResources().getBoolean(R.bool.is_letter_spacing_applied);

        if (isLetterSpacingApplied) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, buyNowButtonTextView, addItemButtonTextView, updateButtonTextView, addToOrderButton, orderNowButton);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityTitleTextView, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView, disclaimerDescText, disclaimerHeaderText, tv_mediumPizzaDescriptionText);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView, disclaimerDescText1, disclaimerDescText2, disclaimerHeaderText1, sizeheadertype);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, recipientNameEditText, specialInstructionEditText);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, priceAndCaloriesTextView, itemHintTextView);
    }

    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }


    private void showMenuScreen(String menuScreenName) {
        // The chosen menu name is saved in preferences and also passed as an extra, so
        // MenuActivity can read it either way.
        myPref.setStringValue(AppStringKeys.getMenuNamePrefKey(), menuScreenName);
        Intent menuIntent = new Intent(HomeModifierActivity.this, MenuActivity.class);
        menuIntent.putExtra(AppStringKeys.getStoreIdExtraKey(), getLastStoreID());
        menuIntent.putExtra(ServiceKeys.getIsFromModifierExtraKey(), true);
        menuIntent.putExtra(BasketKeys.getStoreExtraKey(), store);
        menuIntent.putExtra(StringTable.getMenuNameExtraKey(), menuScreenName);
        // The menu always opens at position 0.
        menuIntent.putExtra(ServiceKeys.getPositionExtraKey(), 0);
        startActivity(menuIntent);
        // Finishing removes this screen from the back stack, so Back from the menu does not return
        // here.
        finish();
    }

    private void clearView() {
        // The null check makes repeat calls harmless. onStop and onDestroy both call this, and the
        // second call does nothing.
        if (menuImageView != null) {
            menuImageView.setBackground(null);
            menuImageView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the flag is true only while the activity is paused.
        isScreenMinimized = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenMinimized = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearView();
        // The shared modifier state is reset every time the screen stops, not only when it is
        // destroyed.
        ModifierStatusManager.clearInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
    }

    @Override
    public <T> void onResponse(T output, String service_name) {
        Log.e(LogStringTable.getLogTag(), BasketKeys.getResponseLogPrefix() + service_name + BasketKeys.getResponseLogSeparator() + output.toString());
        // The progress dialog is hidden for every response, whatever service it came from.
        dismissProgressDialog();
        if (service_name.equals(StringTable.getModifiersKey())) {
            dismissProgressDialog();
            addProductResponse(output.toString(), false);
        } else if (service_name.equals(BasketKeys.getEditItemKey())) {
            isAddItemServiceRunning = false;
            addProductResponse(output.toString(), false);
        } else if (service_name.equals(ServiceKeys.getAddProductKey())) {
            getModifiersResponse(output.toString(), false);
        } else if (service_name.equals(ServiceKeys.getCreateBasketKey())) {
            dismissProgressDialog();
            createBasketResponse(output, getLastStoreID());
        } else if (service_name.equals(AppStringKeys.getOrderDetailListKey())) {
            getOrderDetailListResponse(output.toString(), false);
        } else if (service_name.equals(ServiceKeys.getEditProductKey())) {
            editProductResponse((String) output.toString(), false);
        } else if (service_name.equals(LogStringTable.getMenuKey())) {
            getMenuResponse(output.toString(), false);
        }
    }

    @Override
    public void onError(Object error_object, String service_name) {
        Log.d(AppStringKeys.getLogTag(), BasketKeys.getErrorLogPrefix() + error_object.toString());
        dismissProgressDialog();
        // Both add-item service names reset the running flag before the error is shown, so a
        // failed add never blocks a retry.
        if (service_name.equalsIgnoreCase(LogStringTable.getAddToOrderKey()) || service_name.equalsIgnoreCase(StringTable.getAddItemKey())) {
            isAddItemServiceRunning = false;
            String tops = BasketKeys.getToppingsMarker();
            // Errors containing the toppings marker get a dedicated dialog. All other errors use
            // the generic service-error message.
            if (error_object.toString().contains(tops)) {
                toppings_alertdialog(this, error_object);
            } else {
                Utils.showServiceErrorMessage(this, error_object);

            }

        } else if (service_name.equalsIgnoreCase(LogStringTable.getUpdateKey())) {
            Utils.showServiceErrorMessage(this, error_object);
            dismissProgressDialog();

        } else if (service_name.equalsIgnoreCase(BasketKeys.getUpdateBasketKey())) {
            Utils.showServiceErrorMessage(this, error_object);

        } else if (service_name.equalsIgnoreCase(BasketKeys.getDeleteKey())) {
            Utils.showServiceErrorMessage(this, error_object);

        } else if (service_name.equalsIgnoreCase(LogStringTable.getToppingsKey())) {

            String tops = BasketKeys.getToppingsMarker();
            if (error_object.toString().contains(tops)) {
                toppings_alertdialog(this, error_object);
            } else {
                Utils.showServiceErrorMessage(this, error_object);

            }


        } else if (service_name.equalsIgnoreCase(ServiceKeys.getServiceErrorKey())) {
            Utils.showServiceErrorMessage(this, error_object);
        }
    }

    /**
     * Builds an alert from a JSON error whose message names toppings. A non-JSON error is rethrown
     * as an unchecked RuntimeException.
     */
    public void toppings_alertdialog(Context context, Object error) {
        String text = null;
        String input = null;

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(error));
            String key = StringTable.getErrorMessageJsonKey();
            if (!(jsonObject.optString(key).isEmpty())) {
                text = jsonObject.optString(key);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        if (text != null) {
            // The cleanup regex runs only on the copy used for the first letter. Topping matching
            // below still uses the raw text.
            input = text.replaceAll(LogStringTable.getCleanupRegex(), "");
        }

        String firstLetter = "";
        // A LinkedHashSet keeps insertion order, so its first element is simply the first
        // character of the cleaned text. For "abc" it is "a". Empty input leaves firstLetter as
        // "".
        Set<Character> uniqueCharacters = new LinkedHashSet<>();
        if (input != null) {
            for (char ch : input.toCharArray()) {
                uniqueCharacters.add(ch);
            }
        }

        if (!uniqueCharacters.isEmpty()) {
            firstLetter = uniqueCharacters.iterator().next().toString();
        }

        List<String> productNames = new ArrayList<>();
        Pattern pattern = Pattern.compile(StringTable.getToppingRegex());
        Matcher matcher = pattern.matcher(text);

        // Group 1 of each match is collected, in order of appearance.
        while (matcher.find()) {
            String productName = matcher.group(1);
            productNames.add(productName);
        }

        String lastProductName = null;
        // Only the last match is kept. For matches "x" and "y", "y" is used.
        for (String productName : productNames) {
            lastProductName = productName;
        }

        String alertmessage = null;
        // With no match the message stays null and the dialog is still shown.
        if (lastProductName != null) {
            alertmessage = AppStringKeys.getAlertMessagePrefix() + firstLetter + LogStringTable.getAlertMessageSeparator() + lastProductName.toUpperCase();
        }

        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERT;
        CustomDialogModal.newInstance(this, "", alertmessage, StringTable.getOkButtonText(), dialogType, new DialogClickListner() {
            @Override
            public void onClick(int IdValue, Dialog dialog, String requestCode) {
                // Only the OK button dismisses the dialog.
                if (IdValue == com.jalvivio.client.android.app.R.id.okButton) {

                    dialog.dismiss();
                }
            }
        });
    }

}
