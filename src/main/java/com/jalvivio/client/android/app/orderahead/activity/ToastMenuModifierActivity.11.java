package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import optionkeys.OptionKeys;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stringtable.StringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basketkeys.BasketKeys;

public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener,CustomIntentLoader{

    TextView quantityTitleTextView1;
    LinearLayout quantityLayout1;
    LinearLayout incrementdecrementbtn;
    ImageView minusButtonImageView1;
    TextView quantityValueTextView1;
    ImageView plusButtonImageView1;
    LinearLayout addButton;
    LinearLayout addButtonDisable;

    AlertDialog deleteConfirmationDialog = null;
    AlertDialog deleteConfirmationDialog_new;

    public void showDoubleButtonAlertDialog(Object mItemObject_new,String mItemObjectType_new,String mOopsString_new, String mExplanationString_new, String mConfirmText_new,String mCancellText_new, SingleButtoDialogListener mSingleButtoDialogListener_new){

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View alertLayout = mLayoutInflater.inflate(R.layout.custom_double_popup_alert, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialogFragmentStyle);
        builder.setView(alertLayout);

        TextView mConfirmTextView = (TextView) alertLayout.findViewById(R.id.confirm_btn);
        TextView mOopsTextView = (TextView) alertLayout.findViewById(R.id.oops_text);
        TextView mCancelTextView = (TextView) alertLayout.findViewById(R.id.cancel_btn);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, mOopsTextView);

        mOopsTextView.setText(mOopsString_new);
        mOopsTextView.setVisibility(View.VISIBLE);
        // Accessibility labels are built from the layout's own button text, not from the confirm
        // and cancel strings passed in.
        AppUtil.setADALabelWithRoleAndHeading(mConfirmTextView, BasketKeys.buttonLabelPrefix()+mConfirmTextView.getText().toString(),"",false);
        AppUtil.setADALabelWithRoleAndHeading(mCancelTextView, BasketKeys.buttonLabelPrefix()+mCancelTextView.getText().toString()+StringTable.cancelLabelSuffix(),"",false);

        mConfirmTextView.setOnClickListener(v -> {
            // Dismisses before notifying the listener. If the listener opens another dialog
            // through this method, the field is reassigned only after the old dialog is closed.
            deleteConfirmationDialog.dismiss();
            mSingleButtoDialogListener_new.onConfirmCliced(mItemObject_new,mItemObjectType_new);
        });

        // Add explanation
        TextView mexplanationStringTextView = (TextView) alertLayout.findViewById(R.id.explanation_text);
        mexplanationStringTextView.setText(mExplanationString_new);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, mexplanationStringTextView);

        mCancelTextView.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            mSingleButtoDialogListener_new.onCancellCliced(mItemObject_new,mItemObjectType_new);
        });

        // The click handlers read this field when clicked, not when they were created, so it must
        // be assigned before show.
        deleteConfirmationDialog = builder.create();
        // When the dialog has no window, nothing is shown and neither listener callback ever
        // fires.
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams wlp = deleteConfirmationDialog.getWindow().getAttributes();
            wlp.alpha = 0.9f;
            deleteConfirmationDialog.show();
        }
    }

    public void showItemClearAlertDialog(Object mItemObject_new, String mItemObjectType_new, String mOopsString_new, String mExplanationString_new, String mConfirmText_new, String mCancellText_new, SingleButtoDialogListener mSingleButtoDialogListener_new) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View alertLayout = mLayoutInflater.inflate(R.layout.custom_double_popup_alert, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialogFragmentStyle);
        builder.setView(alertLayout);

        TextView mConfirmTextView = (TextView) alertLayout.findViewById(R.id.confirm_btn);
        mConfirmTextView.setText(mConfirmText_new);

        TextView mOopsTextView = (TextView) alertLayout.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, mOopsTextView);
        mOopsTextView.setText(mOopsString_new);
        // The title text is set but hidden in this variant; only the explanation is visible.
        mOopsTextView.setVisibility(View.GONE);

        mConfirmTextView.setOnClickListener(v -> {
            // Here the listener runs before dismiss. The field is read after the callback returns.
            mSingleButtoDialogListener_new.onConfirmCliced(mItemObject_new,mItemObjectType_new);
            deleteConfirmationDialog_new.dismiss();
            // The clear-alert flag is reset only on confirm. Cancelling leaves it set, so the
            // alert can be requested again.
            EditFlowManager.getInstance().setWantToShowClearAlert(false);
        });

        // Add explanation
        TextView mexplanationStringTextView = (TextView) alertLayout.findViewById(R.id.explanation_text);
        mexplanationStringTextView.setText(mExplanationString_new);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, mexplanationStringTextView);

        TextView mCancelTextView = (TextView) alertLayout.findViewById(R.id.cancel_btn);
        mCancelTextView.setText(mCancellText_new);
        mCancelTextView.setOnClickListener(v -> {
            mSingleButtoDialogListener_new.onCancellCliced(mItemObject_new,mItemObjectType_new);
            deleteConfirmationDialog_new.dismiss();
        });
        deleteConfirmationDialog_new = builder.create();
        // The dialog is not cancelable, so only the two buttons close it and one listener callback
        // always runs.
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams wlp_new = deleteConfirmationDialog_new.getWindow().getAttributes();
        wlp_new.alpha = 0.9f;
        deleteConfirmationDialog_new.show();
    }

    /**
     * Accepts either a wrapper holding a "restaurants" array, where the first entry is used, or a
     * bare restaurant object. An empty array falls back to the whole object. Returns null when no
     * object is stored or the JSON does not parse.
     */
    public Restaurant getRestaurantObject() {
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String restaurantObject = Utils.getRestaurantObject();
        try {
            JSONObject jsonRestaurants = new JSONObject(restaurantObject);
            JSONArray restaurants = jsonRestaurants.optJSONArray("restaurants");
            JSONObject restaurantJSON = jsonRestaurants;
            if (restaurants != null && restaurants.length() > 0) {
                restaurantJSON = restaurants.optJSONObject(0);
            }
            return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCustomLoad(boolean isShow) {
        // true shows the progress dialog, false dismisses it.
        if(isShow){
            createProgressDialog();
        }
        else
            dismissProgressDialog();
    }

    @Override
    public void onCustomIntentSharing(Intent mIntent) {
        // A null intent is ignored. Results come back with request code 1.
        if(mIntent!=null)
            startActivityForResult(mIntent,1);
    }

    /**
     * Makes the quantity controls unclickable and swaps the add button for its disabled
     * placeholder. The accessibility label goes on the quantity layout.
     */
    private void disableAddtoOrderButton() {
        //disable the quantity controls
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);

        //set disbale background for add to order button
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);

        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);

        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString()+BasketKeys.disabledLabelSeparator()+getResources().getString(R.string.disabled),"",false);
    }

    private void enableAddtoOrderButton() {
        //enable the quantity controls
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);

        //set enabled background for add to order button
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);

        // The enabled label goes on the title view, while disabling labels the quantity layout.
        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to)+ StringTable.enabledLabelSeparator() +quantityTitleTextView1.getText().toString(),"",false);

        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the modifier summary for one row. With several groups they are scanned in order,
     * and the first group whose description contains the key ends the scan and its summary is
     * returned. Earlier groups only supply the last checked option, which is passed to
     * setLayoutVisibilty. With a single group, each option's nested modifiers are searched
     * instead. Returns "" when nothing matches.
     */
    public String getSelectedString(ArrayList<OptionGroup> optionGroup,int chilPosition, HashMap<Integer, boolean[]> groupStatus,int position){
        StringBuilder finalmodifier = new StringBuilder();
        OptionGroup currentMods = new OptionGroup();
        Option currentModifier =new Option();
        ArrayList<OptionGroup> modifiersData = new ArrayList<>();


        if(optionGroup != null && !optionGroup.isEmpty()) {
            String key = AppStringKeys.modifierDescriptionKey();
            if (optionGroup.size() > 1) {
                for (int i = 0; i < optionGroup.size(); i++) {
                    if (optionGroup.get(i).getDescription().contains(key)) {
                        modifiersData.add(optionGroup.get(i));
                        String modiValue = getSelectionOptionItems(modifiersData, finalmodifier);
                        if(!TextUtils.isEmpty(modiValue)) {
                            setLayoutVisibilty(currentModifier, modiValue, chilPosition, groupStatus, position);
                        }
                        return modiValue;
                    } else {
                        List<Option> options = optionGroup.get(i).getOptions();
                        for (Option opt : options) {
                            // A later checked option overwrites an earlier one, so the last
                            // checked option across all preceding groups wins. If none was
                            // checked, the empty Option created above is used.
                            if (opt.getChecked().equals(BasketKeys.checkedValue())) {
                                currentModifier = opt;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < optionGroup.size(); i++) {

                    List<Option> options = optionGroup.get(i).getOptions();
                    for (Option option : options) {
                        if (option.getModifiers() != null) {
                            for (int j = 0; j < option.getModifiers().size(); j++) {
                                if (option.getModifiers().get(j).getDescription().contains(key)) {
                                    modifiersData.add(option.getModifiers().get(j));
                                    String modiValue = getSelectionOptionItems(modifiersData, finalmodifier);
                                    if(!TextUtils.isEmpty(modiValue)) {
                                        setLayoutVisibilty(option, modiValue, chilPosition, groupStatus, position);
                                    }
                                    return modiValue;
                                }
                            }
                        } else {
                            //handle case when modifiers is null
                            setLayoutVisibilty(option, "", chilPosition, groupStatus, position);
                            // The first option with no modifier list ends the whole search with an
                            // empty summary. Options after it are never inspected.
                            return "";
                        }
                    }

                }
            }
        }
        return "";
    }

    /**
     * Walks the groups depth-first and appends each selected option's name followed by the
     * separator, parent before children. For example, selected A with nested selected B gives "A"
     * + sep + "B" + sep. The trailing separator is kept, and the result is the whole builder,
     * including text appended before this call.
     */
    private String getSelectionOptionItems(List<OptionGroup> modifiersGroups, StringBuilder str) {
        if (modifiersGroups != null) {

            for (OptionGroup optGroup : modifiersGroups) {
                if (optGroup != null) {
                    List<Option> options = optGroup.getOptions();

                    for (Option opt : options) {
                        if (opt != null && !TextUtils.isEmpty(opt.getChecked()) && opt.getChecked().equalsIgnoreCase(OptionKeys.selectedValue())) {
                            // Names are compared after the cleanup pattern is stripped, and case
                            // is ignored. An excluded name is left out of the summary, but its
                            // nested modifiers are still walked.
                            if (!opt.getName().replaceAll(OptionKeys.nameCleanupPattern(), "").equalsIgnoreCase(StringTable.excludedOptionName())   &&
                                    !opt.getName().replaceAll(OptionKeys.nameCleanupPattern(), "").equalsIgnoreCase(BasketKeys.otherExcludedOptionName())) {
                                str.append(opt.getName()).append(AppStringKeys.itemSeparator());
                            }
                            // A null nested list returns at the null check above, so leaves end
                            // the recursion.
                            getSelectionOptionItems(opt.getModifiers(), str);
                        }
                    }
                }
            }
        }
        return String.valueOf(str);
    }

    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the start of a finger drag clears focus, so a focused field loses focus when
            // the list is dragged. Fling and idle states leave focus alone.
            if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {}
    }
}
