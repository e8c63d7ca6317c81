/*
 * Shows three check boxes, whose views are named for delivery, online order and pickup, and stores
 * their states as booleans through PreferencesManager. onCreate reads the saved screen width and
 * height, binds the views, sizes them as fractions of those two numbers, wires the clicks, then
 * sets each box from a stored boolean. Ticking boxes changes only the screen until the apply row
 * is tapped; that writes every box's state and closes the activity. The reset text only re-checks
 * all three boxes and saves nothing.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

import constants.PreferenceNames;
import keys.KeyTable;
import prefs.BasketKeys;
import strings.StringTable;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references filled by setInitializeViews; they stay null until it runs, so every later
     * step depends on it having run first.
     */
    RelativeLayout slideMenuLayout, deliveryLayout, onlineOrderLayout, pickupLayout;
    TextView slideMenuTitleTextView, deliveryTextView, slideMenuResetTextView, deliveryDividerTextView,
            onlineOrderTextView, onlineOrderDividerTextView, pickupTextView, pickupDividerTextView,
            applyTextView;
    ImageView slideMenuImageView, slideMenuCartImageView, slideMenuFilterImageView, applyImageView;
    LinearLayout filterContentLayout;
    CheckBox deliveryCheckBox, onlineOrderCheckBox, pickupCheckBox;
    RelativeLayout applyLayout;
    /**
     * Screen dimensions read once in onCreate from the "ScreenWidth" and "ScreenHeight" values;
     * every size in setDynamicValues is a fraction of these, so if both are zero every computed
     * size and margin is zero too.
     */
    int width, height;

    /**
     * The one preference store on this screen: functionality reads from it and applyFunctionality
     * writes to it.
     */
    PreferencesManager myPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);

        myPref = new PreferencesManager(FilterActivity.this);
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        // Order matters: sizing and click wiring dereference the view fields, so binding must come
        // first or they throw NullPointerException.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();

        // Runs last so the stored booleans replace whatever checked state the layout file gave the
        // boxes.
        functionality();
    }

    /**
     * Besides binding views, sets the header texts, shows the cart icon and reset text, and hides
     * the filter icon for this screen.
     */
    private void setInitializeViews() {

        slideMenuLayout = findViewById(R.id.slideMenuLayout);

        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = findViewById(R.id.slideMenuFilterImageView);

        filterContentLayout = findViewById(R.id.filterContentLayout);

        deliveryLayout = findViewById(R.id.deliveryLayout);
        deliveryTextView = findViewById(R.id.deliveryTextView);
        deliveryCheckBox = findViewById(R.id.deliveryCheckBox);
        deliveryDividerTextView = findViewById(R.id.deliveryDividerTextView);

        onlineOrderLayout = findViewById(R.id.onlineOrderLayout);
        onlineOrderTextView = findViewById(R.id.onlineOrderTextView);
        onlineOrderCheckBox = findViewById(R.id.onlineOrderCheckBox);
        onlineOrderDividerTextView = findViewById(R.id.onlineOrderDividerTextView);

        pickupLayout = findViewById(R.id.pickupLayout);
        pickupTextView = findViewById(R.id.pickupTextView);
        pickupCheckBox = findViewById(R.id.pickupCheckBox);
        pickupDividerTextView = findViewById(R.id.pickupDividerTextView);

        applyLayout = findViewById(R.id.applyLayout);
        applyImageView = findViewById(R.id.applyImageView);
        applyTextView = findViewById(R.id.applyTextView);

        slideMenuTitleTextView.setText(getString(R.string.favorites_title_text));
        slideMenuResetTextView.setText(getString(R.string.filter_reset_text));

        slideMenuCartImageView.setVisibility(View.VISIBLE);
        slideMenuResetTextView.setVisibility(View.VISIBLE);
        slideMenuFilterImageView.setVisibility(View.GONE);

    }

    /**
     * Turns the stored screen size into pixel sizes by multiplying and truncating. For width 1080
     * and height 1920: side padding (int) 39.96 = 39, header icon 66, filter icon and check box
     * 93, header height 172, apply row height 157, vertical gap 28.
     */
    private void setDynamicValues() {

        // Locals shadow the fields with the same values, so the arithmetic below reads like the
        // field names.
        int width = this.width;
        int height = this.height;

        int paddingSide_activity = (int) (width * 0.037);

        int size_slideMenuIcon = (int) (width * 0.0617);
        int size_filterIcon = (int) (width * 0.0864);

        int height_slideMenu = (int) (height * 0.0899);


        int height_checkoutButton = (int) (height * 0.0821);

        int margin_verticalSpace = (int) (height * 0.0149);

        /*
         *  SlideMenuBar header
         */

        LinearLayout.LayoutParams parms_slideMenuLayout = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        // Each cast assumes the view's parent type in the layout file. Header and cart views sit
        // in a LinearLayout, the content area, check boxes and apply views in a RelativeLayout,
        // and a different parent throws ClassCastException.
        parms_slideMenuLayout.height = height_slideMenu;
        slideMenuLayout.setLayoutParams(parms_slideMenuLayout);

        RelativeLayout.LayoutParams parms_slideMenuImageView = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        parms_slideMenuImageView.setMargins(paddingSide_activity, 0, paddingSide_activity, 0);

        parms_slideMenuImageView.width = size_slideMenuIcon;
        parms_slideMenuImageView.height = size_slideMenuIcon;
        slideMenuImageView.setLayoutParams(parms_slideMenuImageView);

        /*
        *  Order bar header
        */

        LinearLayout.LayoutParams parms_carImageView = (LinearLayout.LayoutParams) slideMenuCartImageView.getLayoutParams();
        parms_carImageView.setMargins(0, 0, paddingSide_activity, 0);

        parms_carImageView.width = size_filterIcon;
        parms_carImageView.height = size_filterIcon;
        slideMenuCartImageView.setLayoutParams(parms_carImageView);

        LinearLayout.LayoutParams params_deliveryTimeTextView = (LinearLayout.LayoutParams) slideMenuResetTextView.getLayoutParams();
        params_deliveryTimeTextView.setMargins(0, 0, paddingSide_activity, 0);
        slideMenuResetTextView.setLayoutParams(params_deliveryTimeTextView);

        RelativeLayout.LayoutParams param_filterContentLayout = (RelativeLayout.LayoutParams) filterContentLayout.getLayoutParams();
        param_filterContentLayout.setMargins(paddingSide_activity, 0, paddingSide_activity, 0);
        filterContentLayout.setLayoutParams(param_filterContentLayout);


        LinearLayout.LayoutParams params_deliveryLayout = (LinearLayout.LayoutParams) deliveryLayout.getLayoutParams();
        // The same vertical gap above and below each option row; with height 1920 that is 28
        // pixels each side, so 56 between neighbouring rows.
        params_deliveryLayout.setMargins(0, margin_verticalSpace, 0, margin_verticalSpace);
        deliveryLayout.setLayoutParams(params_deliveryLayout);

        RelativeLayout.LayoutParams params_deliveryCheckBox = (RelativeLayout.LayoutParams) deliveryCheckBox.getLayoutParams();
        // The check box's right margin is half the side padding with integer division, e.g. 39 / 2
        // = 19 for width 1080.
        params_deliveryCheckBox.setMargins(0, 0, paddingSide_activity / 2, 0);
        params_deliveryCheckBox.width = size_filterIcon;
        params_deliveryCheckBox.height = size_filterIcon;
        deliveryCheckBox.setLayoutParams(params_deliveryCheckBox);

        LinearLayout.LayoutParams params_onlineOrder = (LinearLayout.LayoutParams) onlineOrderLayout.getLayoutParams();
        params_onlineOrder.setMargins(0, margin_verticalSpace, 0, margin_verticalSpace);
        onlineOrderLayout.setLayoutParams(params_onlineOrder);

        RelativeLayout.LayoutParams params_onlineOrderCheckBox = (RelativeLayout.LayoutParams) onlineOrderCheckBox.getLayoutParams();
        params_onlineOrderCheckBox.setMargins(0, 0, paddingSide_activity / 2, 0);
        params_onlineOrderCheckBox.width = size_filterIcon;
        params_onlineOrderCheckBox.height = size_filterIcon;
        onlineOrderCheckBox.setLayoutParams(params_onlineOrderCheckBox);

        LinearLayout.LayoutParams params_pickupLayout = (LinearLayout.LayoutParams) pickupLayout.getLayoutParams();
        params_pickupLayout.setMargins(0, margin_verticalSpace, 0, margin_verticalSpace);
        pickupLayout.setLayoutParams(params_pickupLayout);

        RelativeLayout.LayoutParams params_pickupCheckBox = (RelativeLayout.LayoutParams) pickupCheckBox.getLayoutParams();
        params_pickupCheckBox.setMargins(0, 0, paddingSide_activity / 2, 0);
        params_pickupCheckBox.width = size_filterIcon;
        params_pickupCheckBox.height = size_filterIcon;
        pickupCheckBox.setLayoutParams(params_pickupCheckBox);

        RelativeLayout.LayoutParams param_applyLayout = (RelativeLayout.LayoutParams) applyLayout.getLayoutParams();
        // Only the apply row's height is set here; its width comes from the layout file.
        param_applyLayout.height = height_checkoutButton;
        applyLayout.setLayoutParams(param_applyLayout);

        RelativeLayout.LayoutParams params_applyImageView = (RelativeLayout.LayoutParams) applyImageView.getLayoutParams();
        params_applyImageView.setMargins(paddingSide_activity, 0, 0, 0);
        params_applyImageView.width = size_filterIcon;
        params_applyImageView.height = size_filterIcon;
        applyImageView.setLayoutParams(params_applyImageView);

    }

    /**
     * Only these four views go to onClick; the check boxes are not registered, so tapping one just
     * toggles it on screen.
     */
    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuCartImageView.setOnClickListener(this);
        slideMenuResetTextView.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.slideMenuImageView) {
            // Leaves without touching preferences; this class writes nothing on this path, so
            // unapplied box changes are lost.
            onBackPressed();
        } else if (id == R.id.slideMenuCartImageView) {
            // the cart icon has no action on this screen
        } else if (id == R.id.slideMenuResetTextView) {
            // Reset only re-checks the three boxes on screen; nothing is stored until apply is
            // tapped.
            deliveryCheckBox.setChecked(true);
            onlineOrderCheckBox.setChecked(true);
            pickupCheckBox.setChecked(true);
        } else if (id == R.id.applyLayout) {
            // The only path in this class that saves the box states.
            applyFunctionality();
        }
    }

    /**
     * Public and safe to call again after views are bound: it sets each box to the stored boolean
     * read under the key returned by BasketKeys.deliveryKey(), KeyTable.onlineOrderKey() and
     * StringTable.pickupKey() respectively.
     */
    public void functionality() {

        if (myPref.getBooleanValue(BasketKeys.deliveryKey())) {
            deliveryCheckBox.setChecked(true);
        } else {
            deliveryCheckBox.setChecked(false);
        }
        if (myPref.getBooleanValue(KeyTable.onlineOrderKey())) {
            onlineOrderCheckBox.setChecked(true);
        } else {
            onlineOrderCheckBox.setChecked(false);
        }
        if (myPref.getBooleanValue(StringTable.pickupKey())) {
            pickupCheckBox.setChecked(true);
        } else {
            pickupCheckBox.setChecked(false);
        }
    }


    /**
     * Writes each box's checked state as true or false, under the names returned by
     * PreferenceNames.deliveryPrefName(), StringTable.onlineOrderPrefName() and
     * KeyTable.pickupPrefName().
     */
    private void applyFunctionality() {

        if (deliveryCheckBox.isChecked()) {
            myPref.setBooleanValue(PreferenceNames.deliveryPrefName(), true);
        } else {
            myPref.setBooleanValue(PreferenceNames.deliveryPrefName(), false);
        }

        if (onlineOrderCheckBox.isChecked()) {
            myPref.setBooleanValue(StringTable.onlineOrderPrefName(), true);
        } else {
            myPref.setBooleanValue(StringTable.onlineOrderPrefName(), false);
        }

        if (pickupCheckBox.isChecked()) {
            myPref.setBooleanValue(KeyTable.pickupPrefName(), true);
        } else {
            myPref.setBooleanValue(KeyTable.pickupPrefName(), false);
        }

        // Closes the screen only after all three writes, so each of the three names gets a value
        // whenever apply is tapped.
        finish();
    }
}
