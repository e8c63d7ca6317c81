package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import appstrings.AppStringKeys;
import java.util.ArrayList;
import java.util.Objects;

import screenstrings.StringTable;

import basketstrings.BasketKeys;

public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener ,EditFlowListener,CustomIntentLoader {
    PreferencesManager myPref;
    public static boolean isModifierItemSelected;
    private ArrayList<OptionGroup> optionList;
    ApiService apiService;
    int height,width;
    private boolean isScreenMinimized = false;
    Button addItemButtonTextView;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private boolean isOloEnabled = false;
    private String menuName;
    TextView quantityValueTextView1;
    ImageView minusButtonImageView1;
    ImageView plusButtonImageView1;
    LinearLayout quantityLayout1;
    boolean isgifavailable;
    Dialog gifDialog;
    boolean newDesignEnabled;
    String disclaimerDes;
    String disclaimerDes1;

    public  void showselecteditems_popup(){
        PreferencesManager preferencesManager = new PreferencesManager(this);
        // Works on a copy of the stored list, so the entries added below do not change what the
        // preferences manager returned.
        ArrayList<String> selectedItems = new ArrayList<>(preferencesManager.getSelectedItemsList());
        Dialog dialogBuilder = new Dialog(this , R.style.AlertDialog);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.new_selected_item_list, null);
        // Throws at once if the dialog has no window, rather than failing on the later getWindow()
        // calls.
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(dialogView);
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        dialogBuilder.show();

        // The close icon is a square 7% of the stored screen width, e.g. 1080 px wide gives a 75
        // px side.
        int listImageSizeHeight = (int) ((width) *0.07);
        LinearLayout headerLayout = dialogView.findViewById(R.id.header_layout);
        TextView tvTitle = dialogView.findViewById(R.id.tvmenutitle);
        TextView editTextView = dialogView.findViewById(R.id.edit_selected_items);
        ImageView quantityChipSelectedLayout = dialogView.findViewById(R.id.close_image);
        RecyclerView selectedRecyclerview = dialogView.findViewById(R.id.recycler_view);
        AppUtil.setADALabelWithRoleAndHeading(quantityChipSelectedLayout, getResources().getString(R.string.closepopup), "", false);

        // Strips every match of the title pattern as a regex. menuName must be set before this
        // popup opens, or replaceAll throws.
        tvTitle.setText(""+menuName.replaceAll(AppStringKeys.menuTitlePattern(),""));
        for (int i = 0; i < optionList.size(); i++) {
            // Adds stored per-index selections that are not already in the list. add(i, ...)
            // inserts at position i and shifts later entries right, so i must not exceed the
            // list's current size.
            if (myPref.getStringValue(BasketKeys.selectedItemKeyPrefix() + String.valueOf(i)) != null) {
                String selectedItemlist = myPref.getStringValue(BasketKeys.selectedItemKeyPrefix() + String.valueOf(i));
                // Skips duplicate values, so the same selection text appears only once even if it
                // is stored under several indices.
                if(!selectedItems.contains(selectedItemlist)) {
                    selectedItems.add(i, selectedItemlist);
                }
            }
        }
        SelectedItemListAdapter selectedItemListAdapter = new SelectedItemListAdapter(this, selectedItems, width, height);
        LinearLayout.LayoutParams close_parms = (LinearLayout.LayoutParams) quantityChipSelectedLayout.getLayoutParams();
        close_parms.height = listImageSizeHeight;
        close_parms.width = listImageSizeHeight;
        quantityChipSelectedLayout.setLayoutParams(close_parms);
        quantityChipSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        // The edit button is hidden here, yet both branches below still set its margin, width and
        // padding.
        editTextView.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so only width and height are replaced when they are
        // applied.
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());
        // With more than three items the dialog height is fixed at 50.5% of the screen, e.g. 1920
        // px gives 969 px. With three or fewer the dialog wraps its content. Both cases use 80% of
        // the screen width.
        if (selectedItems.size() > 3) {
            layoutParams.width = (int) (screenWidth * 0.8f);
            layoutParams.height = (int) (screenHeight * 0.505f);
            int marginTop = (int)(height *0.0224);
            int verticalPadding = (int) (height * 0.0109);
            int width_param = (int) (width * 0.2481);
            LinearLayout.LayoutParams editbtn = (LinearLayout.LayoutParams) editTextView.getLayoutParams();
            editbtn.setMargins(0, marginTop, 0, 0);
            editbtn.width = width_param;
            editTextView.setLayoutParams(editbtn);
            editTextView.setPadding(0, verticalPadding, 0, verticalPadding);
        } else {
            layoutParams.width = (int) (screenWidth * 0.8f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginTop = (int)(height *0.0224);
            int verticalPadding = (int) (height * 0.0109);
            int width_param = (int) (width * 0.2481);
            LinearLayout.LayoutParams editbtn = (LinearLayout.LayoutParams) editTextView.getLayoutParams();
            editbtn.setMargins(0, marginTop, 0, 0);
            editbtn.width = width_param;
            editTextView.setLayoutParams(editbtn);
            editTextView.setPadding(0, verticalPadding, 0, verticalPadding);

        }
        Window dialogWindow = dialogBuilder.getWindow();
        // Applied after show(), so the new size acts on the window already on screen.
        dialogWindow.setAttributes(layoutParams);
        selectedRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        selectedRecyclerview.setAdapter(selectedItemListAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvTitle, editTextView);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

    }

    /**
     * With the new design and a GIF available, an existing GIF dialog is shown only while the
     * activity is neither finishing nor minimized. Otherwise each call builds a new ProgressDialog
     * that replaces the field. A RuntimeException while creating it is only logged, so no dialog
     * appears.
     */
    private void createProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                if (!isFinishing() && !isScreenMinimized) {
                    gifDialog.show();
                }
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        }else {
            try{
                mProgressDialog = Utils
                        .showProgressDialog(this,
                                R.string.loading_title_label,
                                R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing() && !isScreenMinimized) {
                    mProgressDialog.show();
                }
            }catch (RuntimeException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. The progress dialog reference is cleared only
     * when it was showing.
     */
    private void dismissProgressDialog() {
        if(!isFinishing()){
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null) {
                    if (gifDialog.isShowing()) {
                        gifDialog.dismiss();
                    }
                }
            }else {
                try{
                    if(mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                }catch (RuntimeException exception){
                    exception.printStackTrace();
                }
            }
        }
    }

    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_toast_menu_modifier);
        disclaimerDes= AppUtil.desclaimerStr;
        disclaimerDes1=AppUtil.desclaimerStr1;
        // Creates the shared preference manager on first use so the getInstance() call below never
        // returns null here.
        if(CustomOloPreferenceManager.getInstance()==null){
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // Screen height and width come from stored preferences, not from the display. All
        // proportional sizes in this class are based on them.
        height = myPref.getIntValue(StringTable.screenHeightKey());
        width = myPref.getIntValue(AppStringKeys.screenWidthKey());
        myPref.setBooleanValue(BasketKeys.resetFlagKey(),false);
        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        apiService = new ApiService(this, this,this.getClass().getSimpleName());
        isOloEnabled = this.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = this.getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = this.getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = this.getResources().getBoolean(R.bool.is_design1_enabled);
        // Built up front so createProgressDialog can reuse it rather than create one per call.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        myPref.setStringValue(prefstrings.StringTable.clearedValueKey(), "");
        // Static flag shared by all instances; reset here so a new screen starts with no modifier
        // selected.
        isModifierItemSelected=false;
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();
        AppUtil.setADALabelWithRoleAndHeading(addItemButtonTextView, getResources().getString(R.string.double_tap_to_customize), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        // The label takes the quantity text as it is after the setup calls above. Later quantity
        // changes do not update it here.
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
    /**
     * Static, so the value is shared across instances and outlives this activity.
     */
    public static boolean isEditItemForOLOsub;
    public  static boolean getedit(){
        return isEditItemForOLOsub;
    }

}
