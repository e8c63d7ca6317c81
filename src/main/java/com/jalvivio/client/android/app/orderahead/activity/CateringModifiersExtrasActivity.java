/*
 * Shows one catering item's modifier and extra selection groups in an expandable list, tracks the
 * quantity chosen for each sub-item, and returns the edited group to the calling activity.
 * onCreate finds and sizes the views from the screen dimensions, then functionality reads the
 * group, store, child position and edit flag from the intent. It may scale sub-item quantities by
 * the stored item quantity before building the adapter with every group expanded. The public
 * AddItemCountToAdapter changes one sub-item's quantity and its group's running count. The add
 * button checks each quantity-type group against its bounds, and only a passing selection is
 * returned through setResult before the activity finishes.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class CateringModifiersExtrasActivity extends BaseActivity implements View.OnClickListener , NetworkListener {

    public static final int REQUEST_CODE = 16;
    public static final String TAG = "MM";
    public static final String STORE_ARG = "store_arg";
    public static final String CHILD_POSITION_ARG = "ChildPositionArg";
    /**
     * Extra keys for the result intent built in onClick; the incoming group is read under a
     * different key in functionality.
     */
    public static final String SELECTION_GROUP_ITEMS = "selection_group_items";

    /**
     * Screen size from BaseActivity, read once in onCreate and used by setDynamicValues and the
     * adapter to size views proportionally.
     */
    int height;
    int width;
    ImageView slideMenuImageView, slideMenuCartImageView, slideMenuFilterImageView, slideMenuHomeImageView;
    RelativeLayout slideMenuLayout;
    TextView slideMenuTitleTextView, slideMenuResetTextView;
    Button addItemButtonTextView;
    ExpandableListView cateringExtrasRecyclerView;
    String title = "";

    ApiService apiService;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;

    /**
     * Deserialized from the intent and changed in place by setDefaultValueForQuantity and
     * AddItemCountToAdapter, then sent back as the result.
     */
    GroupItems selectionGroup;
    Store store;
    private int childPosition;
    private boolean isEditItem;
    PreferencesManager myPref;
    /**
     * Stays 0 when the "quantity" preference is absent or empty; at 0 quantity scaling is skipped
     * and validation bounds become 0.
     */
    private int itemQuantity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be found first, because the font, sizing, listener and functionality steps
        // all dereference them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmextra);
        myPref = new PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        apiService = new ApiService(this, this, this.getClass().getSimpleName());
        setInitializeViews();
        changeFontType();
        setDynamicValues();
        setOnClickListeners();
        functionality();
    }

    private void functionality() {
        if (getIntent() != null) {
            // The group and store arrive as Serializable extras, so the activity works on its own
            // deserialized copy.
            selectionGroup = (GroupItems) getIntent().getSerializableExtra(AppConstantKeys.selectionGroupItemsKey());
            store = (Store) getIntent().getSerializableExtra(GeneralStringKeys.cateringStoreExtra());
            childPosition = getIntent().getIntExtra(MiscKeys.childPositionExtraKey(),0);
            isEditItem = getIntent().getBooleanExtra(MiscStringKeys.isEditItemExtraKey(),false);
        }
        if(selectionGroup != null) {
            title = selectionGroup.getName();
            slideMenuTitleTextView.setText(title);
            // When editing, quantities are scaled only if AddItemQuantityActivity's static flag is
            // set; otherwise the saved quantities are shown as they are. A new item is always
            // scaled.
            if (isEditItem) {
                getItemQuantity();
                if (AddItemQuantityActivity.iseditItemQuantityUpdated) {
                    setDefaultValueForQuantity();
                }
                addItemButtonTextView.setText(getString(R.string.update_item_button_text));
            } else {
                getItemQuantity();
                setDefaultValueForQuantity();
            }
            // Built after scaling, so the list shows the multiplied quantities and group counts.
            cateringModifiersExtrasAdapter = new CateringModifiersExtrasAdapter(this, selectionGroup.getSelectionGroups(), width, height, store);
            cateringExtrasRecyclerView.setAdapter(cateringModifiersExtrasAdapter);
            expandAllModifierExtrasChildView();
            // Returning true consumes every header click, so the groups opened by
            // expandAllModifierExtrasChildView cannot collapse.
            cateringExtrasRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        }
    }

    /**
     * Multiplies each sub-item whose rounded quantity is positive by itemQuantity and adds the
     * result to its group's current count, on top of any count already there. For example, "1.5"
     * with itemQuantity 4 rounds to 2 (so it passes) and becomes round(6.0) = 6. "0.4" rounds to 0
     * and is left alone. A non-numeric quantity makes Float.parseFloat throw.
     */
    private void setDefaultValueForQuantity() {
        if(itemQuantity > 0){
            for (int i = 0; i < selectionGroup.getSelectionGroups().size(); i++) {
                for (int j = 0; j < selectionGroup.getSelectionGroups().get(i).getSubItems().size(); j++) {
                    if (Math.round(Float.parseFloat(selectionGroup.getSelectionGroups().get(i).getSubItems().get(j).getQuantity())) > 0) {
                        int value =  Math.round(Float.parseFloat(selectionGroup.getSelectionGroups().get(i).getSubItems().get(j).getQuantity()) * itemQuantity);
                        selectionGroup.getSelectionGroups().get(i).getSubItems().get(j).setQuantity(String.valueOf(value));
                        selectionGroup.getSelectionGroups().get(i).setCurrentQuantity(selectionGroup.getSelectionGroups().get(i).getCurrentQuantity() + value);
                    }
                }
            }
        }
    }

    private void setInitializeViews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = findViewById(R.id.slideMenuFilterImageView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        cateringExtrasRecyclerView = findViewById(R.id.cateringExtrasRecyclerView);
        addItemButtonTextView = findViewById(R.id.addItemButtonTextView);
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
    }

    private void changeFontType() {
        // A resource flag stretches the title horizontally by 1.2 when letter spacing is enabled.
        Boolean islettrSpaceApplied = getResources().getBoolean(R.bool.is_letter_spacing_applied);
        if(islettrSpaceApplied) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.HEADLINES_FONT_TYPE, slideMenuTitleTextView,
                addItemButtonTextView);
    }

    private void setDynamicValues() {
        // Sizes are fractions of the screen, truncated by the int cast. With height 2000, the
        // header is 179 and the button 164. With width 1080, the margin is 39, the back icon 66
        // and the home icon 93.
        int reducedHeightHeader = (int) (height *0.0899);
        int imageViewIconMargin = (int)(width * 0.037);
        int slideMenuImageHeight = (int)(width * 0.0617);
        int slideMenuHomeImageHeight = (int) (width * 0.0864);
        int addItemButtonHeight = (int) (height * 0.0821);

        // Each cast assumes the view's parent layout type in activity_mmextra; a different parent
        // throws ClassCastException.
        LinearLayout.LayoutParams slideMenuLayoutParam = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParam.height = reducedHeightHeader;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParam);

        RelativeLayout.LayoutParams slideMenuImageViewLayoutParm = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageViewLayoutParm.setMargins(imageViewIconMargin, 0, imageViewIconMargin, 0);
        slideMenuImageViewLayoutParm.width = slideMenuImageHeight;
        slideMenuImageViewLayoutParm.height = slideMenuImageHeight;
        slideMenuImageView.setLayoutParams(slideMenuImageViewLayoutParm);

        LinearLayout.LayoutParams slideMenuHomeImageViewLayoutParm = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewLayoutParm.setMargins(imageViewIconMargin,0,imageViewIconMargin, 0);
        slideMenuHomeImageViewLayoutParm.width =slideMenuHomeImageHeight;
        slideMenuHomeImageViewLayoutParm.height =slideMenuHomeImageHeight;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewLayoutParm);
        LinearLayout.LayoutParams addItemButtonTextViewLayoutParam = (LinearLayout.LayoutParams) addItemButtonTextView.getLayoutParams();
        addItemButtonTextViewLayoutParam.height = addItemButtonHeight;
        addItemButtonTextView.setLayoutParams(addItemButtonTextViewLayoutParam);
    }

    private void setOnClickListeners() {
        slideMenuHomeImageView.setOnClickListener(this);
        addItemButtonTextView.setOnClickListener(this);
    }

    /**
     * Reads the quantity saved as a string preference. Integer.parseInt throws on a non-integer
     * value, and a missing or empty value leaves the earlier itemQuantity unchanged.
     */
    private void getItemQuantity() {
        myPref = new PreferencesManager(getApplicationContext());
        if(myPref.getStringValue("quantity") != null && !myPref.getStringValue("quantity").equals("")) {
            this.itemQuantity = Integer.parseInt(myPref.getStringValue("quantity"));
        }
    }

    // Checks each matching group's selected total against its min/max scaled by the item quantity.
    private boolean isSelectionGroupValueUpdated(){
        // Returns true only when no quantity-type group breaks its bounds and at least one
        // sub-item has a positive rounded quantity. The first failing group shows a dialog and
        // stops the check. Groups with another input type are skipped. For example, min "1", max
        // "3" and itemQuantity 2 give bounds 2..6, so 7 selected shows the maximum message.
        JSONObject jsonObject = new JSONObject();
        boolean validValue = false;
        getItemQuantity();
        try {
            if (selectionGroup.getSelectionGroups() != null && !selectionGroup.getSelectionGroups().isEmpty()){
                int totalselected = 0;
                int maxQuantity = 0;
                int minQuantity = 0;
                List<SelectionGroup> selectionGroupArrayList = selectionGroup.getSelectionGroups();
                // The JSON built here is only logged and is not returned or sent.
                JSONArray subItemJSONArray = new JSONArray();
                for(SelectionGroup selectionGroupItem : selectionGroupArrayList){
                    totalselected = 0;
                    maxQuantity = Utils.defaultNegativeValueParseInt(selectionGroupItem.getMaxQuanity())*itemQuantity;
                    minQuantity = Utils.defaultNegativeValueParseInt(selectionGroupItem.getMinQuanity())*itemQuantity;
                    if(selectionGroupItem.getInputType().equalsIgnoreCase(MiscKeys.groupQuantityInputType())){
                        for(SubItems subItems : selectionGroupItem.getSubItems()){
                            if(Math.round(Float.parseFloat(subItems.getQuantity())) > 0) {
                                JSONObject subItemJSONObject = new JSONObject();
                                subItemJSONObject.put(MiscKeys.subItemIdKey(), subItems.getId());
                                subItemJSONObject.put(AppConstantKeys.subItemQuantityKey(), Math.round(Float.parseFloat(subItems.getQuantity())));
                                subItemJSONArray.put(subItemJSONObject);
                                validValue = true;
                                totalselected = totalselected + Math.round(Float.parseFloat(subItems.getQuantity()));
                            }
                        }
                        if(totalselected < minQuantity){
                            Utils.showValidSelectionDialog(this, MiscStringKeys.selectAtLeastMessagePrefix()+minQuantity+MiscStringKeys.selectionForText()+selectionGroupItem.getName());
                            return false;
                        }else if(maxQuantity < totalselected ){
                            Utils.showValidSelectionDialog(this,GeneralStringKeys.maxSelectionPrefix()+maxQuantity+MiscStringKeys.selectionForText()+selectionGroupItem.getName());
                            return false;
                        }
                    }
                }
                // The subItems array is attached only when something was selected, so an empty
                // selection logs an empty object.
                if(subItemJSONArray.length() > 0) {
                    jsonObject.put(MiscStringKeys.subItemsKey(), subItemJSONArray);
                }
            }
            Log.d(ActivityKeys.cateringJsonLogTag(), MiscStringKeys.selectionJsonLogPrefix() + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return validValue;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.slideMenuHomeImageView){
            Utils.showHomeScreen(this);
        } else if(id == R.id.addItemButtonTextView){
            // The intent is filled before validation, but it is used only if validation passes;
            // otherwise the dialog is shown and the activity stays open.
            Intent intent = new Intent();
            if(selectionGroup != null){
                intent.putExtra(SELECTION_GROUP_ITEMS, selectionGroup);
            }
            intent.putExtra(CHILD_POSITION_ARG,childPosition);
            if(isSelectionGroupValueUpdated()) {
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private void expandAllModifierExtrasChildView(){
        if(cateringModifiersExtrasAdapter != null){
            // Counts from 1 and expands i-1, so every group index from 0 to getGroupCount()-1 is
            // opened.
            for (int i = 1 ; i <= cateringModifiersExtrasAdapter.getGroupCount(); i++)
            {
                cateringExtrasRecyclerView.expandGroup(i-1);
            }
        }
    }

    /**
     * j is the group index, i the sub-item index, qty the sub-item's new quantity, plusminus the
     * change, and limit the multiplier on the group's maximum. For an add, the group's rounded
     * sub-item quantities are summed and plusminus is added. If that exceeds max*limit, the count
     * is reset to the old sum and qty is dropped. Example: sub-items 2 and 1, plusminus 1, max
     * "3": with limit 2, 4 is at most 6, so the count becomes 4 and qty is stored; with limit 1,
     * the count is reset to 3.
     */
    public void AddItemCountToAdapter(int j,int i, int qty,String type, int limit,int plusminus){
        int PreviousCount=0;
        ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
        int Qalueforcheck=0;
        if (type.equalsIgnoreCase(ActivityKeys.addType())) {
            for (int k = 0; k < selectionGroup.getSelectionGroups().get(j).getSubItems().size(); k++) {
                PreviousCount = PreviousCount + Math.round(Float.parseFloat(selectionGroup.getSelectionGroups().get(j).getSubItems().get(k).getQuantity()));
            }
            Qalueforcheck = PreviousCount+plusminus;
        }
        // For a decrease the stored running count is used rather than a fresh sum.
        int previouscurrentquantity = selectionGroup.getSelectionGroups().get(j).getCurrentQuantity();
        System.out.println(MiscKeys.quantityLogPrefix() + previouscurrentquantity + AppConstantKeys.quantityLogSeparator() + qty + AppConstantKeys.quantityLogSeparator() + plusminus);
        String qtystring = String.valueOf(qty);
        if(type.equals(ActivityKeys.addType())){
            if(Qalueforcheck > (Math.round(Float.parseFloat(selectionGroup.getSelectionGroups().get(j).getMaxQuanity()))) * limit){
                selectionGroup.getSelectionGroups().get(j).setCurrentQuantity(PreviousCount);
            }else {
                selectionGroup.getSelectionGroups().get(j).setCurrentQuantity(Qalueforcheck);
                selectionGroup.getSelectionGroups().get(j).getSubItems().get(i).setQuantity(qtystring);
            }
        }else{
            // A decrease stores qty without a limit check and subtracts plusminus from the
            // group's running count.
            selectionGroup.getSelectionGroups().get(j).getSubItems().get(i).setQuantity(qtystring);
            selectionGroup.getSelectionGroups().get(j).setCurrentQuantity(previouscurrentquantity-plusminus);
        }
        System.out.println(MiscKeys.currentQuantityLogPrefix() + selectionGroup.getSelectionGroups().get(j).getCurrentQuantity());
        // Redraws the list so the changed quantity and group count appear at once.
        cateringModifiersExtrasAdapter.notifyDataSetChanged();
    }

    /**
     * The ApiService made in onCreate reports here; no request is sent from this class, and
     * responses and errors are ignored.
     */
    @Override
    public <T> void onResponse(T response, String cls) {

    }

    @Override
    public void onError(Object t, String error) {

    }
}
