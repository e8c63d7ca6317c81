package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import strings.StringTable;

import labels.UiStrings;

public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
    int groupPosition = 0;
    int childPosition = 0;
    int height, width;
    String menuName;
    boolean isMultiSelectionEnable = false;
    boolean isgifavailable;
    PreferencesManager myPref;
    private Button addItemButton, resetButton, buyNowButton;
    private ExpandableListView expandableListView;
    private RelativeLayout slideMenuLayout;
    private ImageView slideMenuImageView, slideMenuspoonImageView;
    private TextView slideMenuTitleTextView;
    private LinearLayout actionButtonsLinearLayout;
    LinearLayout incrementdecrementbtn, addButtonDisable, left_right_layout, reset_all_custom
            , back_left_custom, done_custom, go_to_right, done_customize, quantityLayout1;
    TextView go_right_TextView1, back_left_TextView1, done_custom_TextView1, quantityValueTextView1, resetTextView1, more_item_textView, show_items, disclaimerDescText1;
    ImageView minusButtonImageView1, plusButtonImageView1, info_item_button, edit_item_button;
    LinearLayout item_detail_layout, addButton, crust_layout, crust_layout1, crust_layout2;
    TextView crustheader, crustheadertype, crustheader1, crustheader2;
    private SubModifierMenuAdapter subModifierMenuAdapter;
    private SubModifierMenuAdapter subModifierMenuAdapter1;
    private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    String disclaimerDes, disclaimerDes1;
    TextView disclaimerHeaderText, disclaimerDescText;
    LinearLayout desclaimerLayout;
    private String editProductIdForReset;
    private int type = 0;
    private boolean isEditItemForOLOReset = false;

    /**
     * The views are read from fields, so this must run after initializeViews or it throws
     * NullPointerException.
     */
    private void changeFontType(){
        boolean isLetterSpaceEnable = getResources().getBoolean(R.bool.is_letter_spacing_applied);
        if (isLetterSpaceEnable) {
            // When the resource flag is on, letter spacing is imitated by stretching the text 1.2
            // times horizontally.
            slideMenuTitleTextView.setTextScaleX(1.2f);
            addItemButton.setTextScaleX(1.2f);
            resetButton.setTextScaleX(1.2f);
            buyNowButton.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView,
                addItemButton, buyNowButton, resetButton);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE,
                crustheadertype, disclaimerDescText, disclaimerHeaderText, disclaimerDescText1);
    }

    /**
     * This hides the menu icon and shows the spoon icon in its place.
     */
    private void updatedMenuVisibility(){
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    private void initializeViews() {
        crust_layout = (LinearLayout) findViewById(R.id.crust_layout);
        crustheader = (TextView) findViewById(R.id.crustheader);
        crustheadertype = (TextView) findViewById(R.id.crustheadertype);
        crust_layout1 = (LinearLayout) findViewById(R.id.crust_layout1);
        crust_layout2 = (LinearLayout) findViewById(R.id.crust_layout2);

        crustheader1 = (TextView) findViewById(R.id.crustheader1);
        crustheader2 = (TextView) findViewById(R.id.crustheader2);
        slideMenuLayout = (RelativeLayout) findViewById(R.id.slideMenuLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = (TextView) findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);
        item_detail_layout = (LinearLayout) findViewById(R.id.item_detail_layout);
        info_item_button = (ImageView) findViewById(R.id.info_item_button);
        edit_item_button = (ImageView) findViewById(R.id.edit_item_button);
        more_item_textView = (TextView) findViewById(R.id.more_item_textView);
        // The underline flag is ORed into the current paint flags, so flags already set are kept.
        more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        show_items = (TextView) findViewById(R.id.show_items);
        minusButtonImageView1 = (ImageView) findViewById(R.id.minusButtonImageView1);
        quantityValueTextView1 = (TextView) findViewById(R.id.quantityValueTextView1);
        plusButtonImageView1 = (ImageView) findViewById(R.id.plusButtonImageView1);
        addItemButton = (Button) findViewById(R.id.addItemButton);
        resetButton = (Button) findViewById(R.id.resetButton);

        buyNowButton = (Button) findViewById(R.id.byNowButton);
        actionButtonsLinearLayout = (LinearLayout) findViewById(R.id.actionButtonsLinearLayout);
        desclaimerLayout = (LinearLayout) findViewById(R.id.desclaimerLayout);
        disclaimerHeaderText = (TextView) findViewById(R.id.disclaimerHeaderText);
        disclaimerDescText = (TextView) findViewById(R.id.disclaimerDescText);
        disclaimerDescText1 = (TextView) findViewById(R.id.disclaimerDescText1);
        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;
        Log.e(StringTable.getLogTag(), "" + disclaimerDes);
        disclaimerDescText.setText("" + disclaimerDes);
        disclaimerDescText1.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
        // The result is stored in isgifavailable during view setup.
        isgifavailable = AppUtil.isGifAvaialble(this);
        addButton = (LinearLayout) findViewById(R.id.addButton);
        addButtonDisable = (LinearLayout) findViewById(R.id.addButton_disable);
        quantityLayout1 = (LinearLayout) findViewById(R.id.quantityLayout1);

        incrementdecrementbtn = (LinearLayout) findViewById(R.id.incrementdecrementbtn);
        reset_all_custom = (LinearLayout) findViewById(R.id.reset_all_custom);

        left_right_layout = (LinearLayout) findViewById(R.id.left_right_layout);
        back_left_custom = (LinearLayout) findViewById(R.id.back_left_custom);
        done_custom = (LinearLayout) findViewById(R.id.done_custom);
        go_to_right = (LinearLayout) findViewById(R.id.go_to_right);
        done_customize = (LinearLayout) findViewById(R.id.done_customize);
        back_left_TextView1 = (TextView) findViewById(R.id.back_left_TextView1);
        done_custom_TextView1 = (TextView) findViewById(R.id.done_custom_TextView1);
        go_right_TextView1 = (TextView) findViewById(R.id.go_right_TextView1);

        resetTextView1 = (TextView) findViewById(R.id.resetTextView1);
        // These labels copy each TextView's text at this moment. If that text changes later, the
        // spoken label does not follow.
        String doubleTapTo = getResources().getString(R.string.Double_tap_to);
        String separator = UiStrings.getSeparator();
        // Each label is built the same way: the "double tap to" text, then the separator, then the
        // visible caption.
        AppUtil.setADALabelWithRoleAndHeading(reset_all_custom, doubleTapTo +
                separator + resetTextView1.getText().toString(), "", false);

        AppUtil.setADALabelWithRoleAndHeading(done_custom, getResources().getString(R.string.Double_tap_to) +
                separator + done_custom_TextView1.getText().toString(), "", false);
        // done_custom and done_customize share the caption of done_custom_TextView1, so both are
        // announced the same.
        AppUtil.setADALabelWithRoleAndHeading(done_customize, getResources().getString(R.string.Double_tap_to) +
                separator + done_custom_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(back_left_custom, getResources().getString(R.string.Double_tap_to) +
                separator + back_left_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(go_to_right, getResources().getString(R.string.Double_tap_to) +
                separator + go_right_TextView1.getText().toString(), "", false);
    }

    /**
     * isUpdate sets the background, the enabled state and the caption together, so the button
     * never looks active while disabled. finalStr is only logged.
     */
    private void buttonVisibilitySetting(boolean isUpdate, String finalStr){
        Drawable enableDrawable = getResources().getDrawable(R.drawable.button_primary_color_bg);
        Drawable disableDrawable = getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
        addItemButton.setBackground((isUpdate) ? enableDrawable : disableDrawable);
        addItemButton.setEnabled(isUpdate);
        Log.d(UiStrings.getDebugTag(), finalStr);

        boolean isDirectFlow = EditFlowManager.getInstance().isDirectFlow();
        // The disabled caption is the same in both flows. Only the enabled caption depends on
        // whether the edit flow is direct.
        String charSequence = StringTable.getDisabledButtonText();
        if (isDirectFlow) {
            if (isUpdate) {
                charSequence = UiStrings.getDirectFlowEnabledText();
                addItemButton.setText(charSequence);
            } else {
                addItemButton.setText(charSequence);
            }
        } else {
            if (isUpdate) {
                charSequence = AppStringKeys.getEnabledButtonText();
                addItemButton.setText(charSequence);
            } else {
                addItemButton.setText(charSequence);
            }
        }
    }

    private void setDynamicValues() {

        // Every size here is a fraction of the screen height or width, and the int cast truncates.
        // With width 1080 and height 1920 this gives finalHeight 157, optionMenuPadding 39,
        // menuIconHeight 64, spoonHeight 86, menuTitleLayoutHeight 119, buttonLayoutWidth 259,
        // offerLayoutPadding 19 and textScalePadding 30. The height and width fields start at 0,
        // so they must be set before this runs, or every size and margin becomes 0.
        int finalHeight = (int) (height * 0.0821);
        int optionMenuPadding = (int) (width * 0.037);

        int menuIconHeight = (int) (width * 0.06);
        int spoonHeight = (int) (width * 0.08);
        int menuTitleLayoutHeight = (int) (height * 0.0621);
        int buttonLayoutWidth = (int) (width * 0.24);

        int offerLayoutPadding = (int) (height * 0.01);
        int textScalePadding = (int) (height * 0.016);
        int menuTitleLayoutWidth = (int) (width * 0.037);

        // Each cast must match the view's parent. item_detail_layout, slideMenuImageView,
        // desclaimerLayout and actionButtonsLinearLayout need a RelativeLayout parent, and the
        // rest need a LinearLayout parent. Moving a view into another container type makes this
        // throw ClassCastException.
        RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) item_detail_layout.getLayoutParams();
        l2.setMargins(menuTitleLayoutWidth, textScalePadding, menuTitleLayoutWidth, textScalePadding);
        item_detail_layout.setLayoutParams(l2);

        LayoutParams l3 = (LayoutParams) crustheader.getLayoutParams();
        l3.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, 0);
        crustheader.setLayoutParams(l3);

        LayoutParams l4 = (LayoutParams) crustheadertype.getLayoutParams();
        l4.setMargins(menuTitleLayoutWidth, 0, menuTitleLayoutWidth, offerLayoutPadding);
        crustheadertype.setLayoutParams(l4);

        LayoutParams l5 = (LayoutParams) crustheader1.getLayoutParams();
        l5.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, 0);
        crustheader1.setLayoutParams(l5);

        LayoutParams l6 = (LayoutParams) crustheader2.getLayoutParams();
        l6.setMargins(menuTitleLayoutWidth, 0, menuTitleLayoutWidth, 0);
        crustheader2.setLayoutParams(l6);

        LayoutParams l7 = (LayoutParams) buyNowButton.getLayoutParams();
        // The three action buttons share one size. Each is twice buttonLayoutWidth wide, so 518 px
        // in the 1080 px example, and menuTitleLayoutHeight tall.
        l7.width = buttonLayoutWidth * 2;
        l7.height = menuTitleLayoutHeight;
        buyNowButton.setLayoutParams(l7);

        LayoutParams l8 = (LayoutParams) resetButton.getLayoutParams();
        l8.width = buttonLayoutWidth * 2;
        l8.height = menuTitleLayoutHeight;
        resetButton.setLayoutParams(l8);

        LayoutParams l9 = (LayoutParams) quantityLayout1.getLayoutParams();
        l9.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        quantityLayout1.setLayoutParams(l9);

        LayoutParams btnMarginClear = (LayoutParams) reset_all_custom.getLayoutParams();
        btnMarginClear.height = menuTitleLayoutHeight;
        btnMarginClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        reset_all_custom.setLayoutParams(btnMarginClear);

        LayoutParams btnMarginDoneCustomize = (LayoutParams) done_customize.getLayoutParams();
        btnMarginDoneCustomize.height = menuTitleLayoutHeight;
        btnMarginDoneCustomize.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        done_customize.setLayoutParams(btnMarginDoneCustomize);

        LayoutParams btnMarginLeftClear = (LayoutParams) back_left_custom.getLayoutParams();
        btnMarginLeftClear.height = menuTitleLayoutHeight;
        btnMarginLeftClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        back_left_custom.setLayoutParams(btnMarginLeftClear);

        LayoutParams btnMarginDoneClear = (LayoutParams) done_custom.getLayoutParams();
        btnMarginDoneClear.height = menuTitleLayoutHeight;
        btnMarginDoneClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        done_custom.setLayoutParams(btnMarginDoneClear);

        LayoutParams btnMarginRightClear = (LayoutParams) go_to_right.getLayoutParams();
        btnMarginRightClear.height = menuTitleLayoutHeight;
        btnMarginRightClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        go_to_right.setLayoutParams(btnMarginRightClear);

        LayoutParams l10 = (LayoutParams) addItemButton.getLayoutParams();
        l10.width = buttonLayoutWidth * 2;
        l10.height = menuTitleLayoutHeight;
        addItemButton.setLayoutParams(l10);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        layoutParams1.height = finalHeight;
        slideMenuLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        imgLayoutParams.setMargins(optionMenuPadding, 0, optionMenuPadding, 0);
        imgLayoutParams.width = menuIconHeight;
        imgLayoutParams.height = menuIconHeight;
        slideMenuImageView.setLayoutParams(imgLayoutParams);

        LayoutParams imgLayoutParams2 = (LayoutParams) slideMenuspoonImageView.getLayoutParams();
        imgLayoutParams2.setMargins(optionMenuPadding, 0, optionMenuPadding, 0);
        imgLayoutParams2.width = spoonHeight;
        imgLayoutParams2.height = spoonHeight;
        slideMenuspoonImageView.setLayoutParams(imgLayoutParams2);

        RelativeLayout.LayoutParams disclaimerParams = (RelativeLayout.LayoutParams) desclaimerLayout.getLayoutParams();
        disclaimerParams.setMargins(offerLayoutPadding, offerLayoutPadding, offerLayoutPadding, offerLayoutPadding);
        desclaimerLayout.setLayoutParams(disclaimerParams);

        RelativeLayout.LayoutParams actionButtonLayoutParams = (RelativeLayout.LayoutParams) actionButtonsLinearLayout.getLayoutParams();
        actionButtonsLinearLayout.setLayoutParams(actionButtonLayoutParams);

    }

    private void functionality() {
        // Nothing in this block runs for a null or empty menuName, so the title, the accessibility
        // labels and the "mainMenu" preference are left as they were.
        if (!TextUtils.isEmpty(menuName)) {
            if (menuName.contains("\t"))
                menuName = menuName.replace("\t", "");
            // A name of 26 characters or more turns off ellipsizing and wraps over at most two
            // lines at 20sp. Shorter names keep the layout's own text settings.
            if (menuName.length() > 25) {
                slideMenuTitleTextView.setEllipsize(null);
                slideMenuTitleTextView.setSingleLine(false);
                slideMenuTitleTextView.setMaxLines(2);
                slideMenuTitleTextView.setTextSize(20f);
            }
            // The accessibility label gets menuName as it is, while the visible title goes through
            // flattenToAscii. The two can differ.
            AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
            slideMenuTitleTextView.setText(flattenToAscii(menuName));
            AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
            // The tab-stripped name is stored, so it is never saved with a tab.
            myPref.setStringValue("mainMenu", "" + menuName);

                edit_item_button.setFocusable(true);
                edit_item_button.setFocusableInTouchMode(true);
                edit_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                edit_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                // The label joins the resource text, " edit your " and the menu name. Only the
                // first part comes from resources.
                AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + " edit your " + menuName, "", false);
                info_item_button.setFocusable(true);
                info_item_button.setFocusableInTouchMode(true);
                info_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                info_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(info_item_button, getResources().getString(R.string.double_tab_to) + " view your " + menuName, "", false);


        }
    }

    private void expandAllChildView() {
        int groupCount = subModifierMenuExpandableListAdapter.getGroupCount();
        // The loop counts from 1 but expands i - 1, so it covers indexes 0 to groupCount - 1. With
        // zero groups nothing is expanded. The expandable adapter must already exist.
        for (int i = 1; i <= groupCount; i++) {
            expandableListView.expandGroup(i - 1);
        }
    }

    /**
     * All of these clicks go to this activity's single onClick handler, so each view's id decides
     * the action.
     */
    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        addItemButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        edit_item_button.setOnClickListener(this);
        info_item_button.setOnClickListener(this);
        addButton.setOnClickListener(this);
        back_left_custom.setOnClickListener(this);
        go_to_right.setOnClickListener(this);
        done_custom.setOnClickListener(this);
        done_customize.setOnClickListener(this);
        reset_all_custom.setOnClickListener(this);
        minusButtonImageView1.setOnClickListener(this);
        plusButtonImageView1.setOnClickListener(this);

    }



    /**
     * The value of type decides which adapters push their edits back before the result is built.
     * Types 1, 2 and 4 assume their adapter was created, and only type 3 checks each adapter for
     * null. Any other type, including the default 0, flushes nothing but still returns a result.
     */
    private void finishWithData(String flow) {
        if (type == 1) {
            subModifierMenuAdapter.getUpdatedOptionGroupList();
        } else if (type == 3) {
            if (subModifierMenuAdapter1 != null)
                subModifierMenuAdapter1.getUpdatedOptionGroupList();
            if (subModifierMenuAdapter != null)
                subModifierMenuAdapter.getUpdatedOptionGroupList();
            if (subModifierMenuExpandableListAdapter != null)
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
        } else if (type == 2) {
            subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
        } else if (type == 4) {
            subModifierMenuAdapter1.getUpdatedOptionGroupList();
        }
        Intent intent = new Intent();
        // This joins the values as text, not as a sum. Group 2, child 3 and true log as "23true".
        Log.e("OPTIONS_GROUPS_POSITION_ARG", "" + groupPosition + childPosition + isMultiSelectionEnable);
        Log.e("isEditItemForOLOReset", "" + isEditItemForOLOReset);
        Log.e("editProductIdForReset", "" + editProductIdForReset);
        intent.putExtra("OptionsGroupPosition", groupPosition);
        intent.putExtra("OptionsGroupChildPosition", childPosition);
        // This result always reports that an item was selected, whatever the adapters hold.
        intent.putExtra("AnyItemSelected", true);
        intent.putExtra("isMultiSelectionEnable", isMultiSelectionEnable);
        intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
        intent.putExtra("editProductIdForReset", editProductIdForReset);
        intent.putExtra("flow", flow);
        // The caller receives result code 1 and not RESULT_OK, so it has to compare against 1.
        setResult(1, intent);
        finish();
    }
}
