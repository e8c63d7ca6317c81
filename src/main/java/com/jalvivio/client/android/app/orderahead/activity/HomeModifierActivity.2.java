package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import constants.StringTable;
import java.util.ArrayList;
import java.util.Objects;

import text.TextPatterns;

import keys.BasketKeys;

public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
        EditFlowListener, CustomIntentLoader {

    TextView quantityValueTextView1;
    ImageView plusButtonImageView1, minusButtonImageView1;
    Button addItemButtonTextView;
    LinearLayout quantityLayout1;
    ApiService apiService;
    private String menuName;
    /**
     * When true, an existing dialog is not shown, so a dialog is not shown over a backgrounded
     * screen.
     */
    private boolean isScreenMinimized = false;
    String[] selected_items;
    int height;
    int width;
    Dialog gifDialog;
    String disclaimerDes, disclaimerDes1;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private boolean isOloEnabled = false;
    /**
     * Static, so it is shared across instances and readable through geteditid.
     */
    public static String editProductIDsub;
    boolean newDesignEnabled, isgifavailable;
    public static boolean isModifierItemSelected = false;
    public static boolean isEditItemForOLOsub = false;
    PreferencesManager myPref;

    /**
     * Shows the chosen modifiers in a dialog. menuName, optionList and selected_items must be
     * non-null, or this throws.
     */
    public void showselecteditems_popup() {
        new PreferencesManager(this);
        ArrayList<String> lmitems = new ArrayList<>();
        final Dialog deleteAlert = new Dialog(this, R.style.AlertDialog);
        View deleteAlertDialog = getLayoutInflater().inflate(R.layout.new_selected_item_list, null);
        Objects.requireNonNull(deleteAlert.getWindow()).setGravity(Gravity.CENTER);
        deleteAlert.setCancelable(false);
        deleteAlert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deleteAlert.setContentView(deleteAlertDialog);
        Window window = deleteAlert.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        deleteAlert.show();
        // The close icon is 7% of the stored width. A width of 1080 gives 75 px.
        int valueinpx = (int) (width * 0.07);
        LinearLayout cloud_layout = deleteAlertDialog.findViewById(R.id.header_layout);
        TextView selected_items_heading = deleteAlertDialog.findViewById(R.id.tvmenutitle);
        TextView edit_btn = deleteAlertDialog.findViewById(R.id.edit_selected_items);
        ImageView close_image = deleteAlertDialog.findViewById(R.id.close_image);
        RecyclerView selected_items_list = deleteAlertDialog.findViewById(R.id.recycler_view);
        AppUtil.setADALabelWithRoleAndHeading(close_image, getResources().getString(R.string.closepopup), "", false);
        // replaceAll takes a regex and removes every occurrence of "Customize", not just a leading
        // one.
        selected_items_heading.setText("" + menuName.replaceAll("Customize", ""));

        // Reads the keys "selected_name0" to "selected_name" plus (optionList.size() - 1),
        // skipping duplicates among those keys.
        for (int i = 0; i < optionList.size(); i++) {
            if (myPref.getStringValue("selected_name" + String.valueOf(i)) != null) {
                String items_selected = myPref.getStringValue("selected_name" + String.valueOf(i));

                if (!lmitems.contains(items_selected)) {
                    lmitems.add(items_selected);
                }
            }
        }
        // This entry and the selected_items below are added without the duplicate check.
        if (myPref.getStringValue("selected_name") != null) {
            String last_item = myPref.getStringValue("selected_name");
            lmitems.add(last_item);
        }
        for (int i = 0; i < selected_items.length; i++) {
            lmitems.add(selected_items[i]);
        }
        SelectedItemListAdapter selectedItemListAdapter = new SelectedItemListAdapter(this, lmitems, width, height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) close_image.getLayoutParams();
        layoutParams.height = valueinpx;
        layoutParams.width = valueinpx;
        close_image.setLayoutParams(layoutParams);

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAlert.dismiss();
            }
        });
        edit_btn.setVisibility(View.GONE);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // These are the live display metrics, unlike the width and height fields, which come from
        // stored preferences.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // The existing attributes are copied first so that gravity and the dim settings made above
        // survive setAttributes.
        windowParams.copyFrom(deleteAlert.getWindow().getAttributes());
        // With more than three rows the dialog height is fixed at 50.5% of the screen so the list
        // scrolls. Otherwise the dialog wraps its content.
        if (lmitems.size() > 3) {
            windowParams.width = (int) (screenWidth * 0.8f);
            windowParams.height = (int) (screenHeight * 0.505f);
            int cs = (int) (height * 0.0109);
            int ed = (int) (width * 0.2481);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) edit_btn.getLayoutParams();
            layoutParams3.setMargins(0, (int) (height * 0.0224), 0, 0);
            layoutParams3.width = ed;
            edit_btn.setLayoutParams(layoutParams3);
            edit_btn.setPadding(0, cs, 0, cs);
        } else {
            windowParams.width = (int) (screenWidth * 0.8f);
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int cs = (int) (height * 0.0109);
            int ed = (int) (width * 0.2481);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) edit_btn.getLayoutParams();
            layoutParams3.setMargins(0, (int) (height * 0.0224), 0, 0);
            layoutParams3.width = ed;
            edit_btn.setLayoutParams(layoutParams3);
            edit_btn.setPadding(0, cs, 0, cs);
        }
        deleteAlert.getWindow().setAttributes(windowParams);
        selected_items_list.setLayoutManager(new LinearLayoutManager(this));
        selected_items_list.setAdapter(selectedItemListAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, selected_items_heading, edit_btn);
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAlert.dismiss();
            }
        });
    }


    /**
     * String.split treats the pattern as a regex and drops trailing empty strings.
     */
    private String[] splitUsingNextLine(String modifierName) {
        return modifierName.split(TextPatterns.nextLinePattern());
    }

    /**
     * ",," is the same separator that getStringWithCount places before the "more" suffix.
     */
    private String[] splitUsingDoubleComma(String modifierName) {
        return modifierName.split(",,");
    }

    /**
     * Returns selectedItems unchanged when there are three items or fewer. Otherwise it returns
     * the first three items, each followed by a newline, then ",," and a count of the rest. For
     * example, five items a to e give "a\nb\nc\n,,+2 more..".
     */
    private String getStringWithCount(String[] items, String selectedItems) {
        StringBuilder selectedItem1 = new StringBuilder();
        if (items.length > 3)
        {
            for (int j = 0; j < items.length; j++)
            {
                if (j > 2)
                {
                    // The count is everything past the first three: 7 items give "+4 more..".
                    String test1 = "+" + (items.length - 3)+ " more..";
                    selectedItem1.append(",,").append(test1);
                    selectedItems = String.valueOf(selectedItem1);
                    break;
                } else {
                    selectedItem1.append(items[j]).append("\n");
                }
            }
        }

        return selectedItems;
    }


    private ProgressDialog mProgressDialog;

    /**
     * To show the progress dialog with tiltle and message
     */
    private void createProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            // An existing gif dialog is reused and shown only while the activity is active. A
            // newly built one is shown at once.
            if (gifDialog != null) {
                if (!isFinishing() && !isScreenMinimized)
                    gifDialog.show();
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        } else {
            try {
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label,
                        R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                // The dialog is still built when the screen is finishing or minimized, but it is
                // not shown.
                if (!isFinishing() && !isScreenMinimized)
                    mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private ArrayList<OptionGroup> optionList;

    /**
     * To Dismiss the progress dialog
     */
    private void dismissProgressDialog() {
        // Nothing is dismissed once the activity is finishing.
        if (!isFinishing()) {
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null && gifDialog.isShowing()) {
                    gifDialog.dismiss();
                }
            } else {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        // The reference is cleared so the next createProgressDialog builds a fresh
                        // dialog. gifDialog is kept for reuse instead.
                        mProgressDialog = null;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_home_modifier);

        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;
        // The preference manager must exist before getSharedPreferences is called on it below.
        if (CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // These stored dimensions drive all the proportional sizing in this screen.
        height = myPref.getIntValue(StringTable.heightKey());
        width = myPref.getIntValue(BasketKeys.widthKey());

        myPref.setBooleanValue(StringTable.flagKey(), false);

        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        apiService = new ApiService(this, this, getClass().getSimpleName());
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);

        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Built here, so that createProgressDialog takes its reuse branch.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        // This is static, so resetting it here also affects every other reader of the flag.
        isModifierItemSelected = false;

        // Views must be bound before values, listeners and fonts are applied to them.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();

        AppUtil.setADALabelWithRoleAndHeading(addItemButtonTextView, getResources().getString(R.string.double_tap_to_customize), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        // The label includes the quantity text as it is at creation time.
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);
        quantityValueTextView1.setFocusable(true);
        quantityValueTextView1.setFocusableInTouchMode(true);
        quantityValueTextView1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        quantityValueTextView1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        quantityLayout1.setFocusable(true);
        quantityLayout1.setFocusableInTouchMode(true);
        quantityLayout1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        quantityLayout1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

    }

    public static String geteditid()
    {
        return editProductIDsub;
    }
    public static boolean getedit()
    {
        return isEditItemForOLOsub;
    }
}
