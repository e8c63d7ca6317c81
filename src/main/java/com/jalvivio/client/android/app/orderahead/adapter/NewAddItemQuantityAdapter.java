/*
 * Backs an expandable list of modifier option groups. Each group renders as a header that states
 * how many options may be picked, and each option renders as a row with a checkbox or radio-style
 * box, a price, calories and a summary of nested selections. Selection lives in childCheckStates,
 * one boolean array per group index. getChildView reads it when binding, and the click handlers
 * change it through updateCheckBoxUI and updateChildCheckBoxView. Every change reruns
 * buttonVisibilityFunction, reports the result to the VisibilityChangeListener and calls
 * notifyDataSetChanged. Nested modifiers reach SubModifierMenuActivity or ShowSelectedItemsDialog
 * through the ModifierMessenger singleton and LargeDataHandler handles.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.activity.SubModifierMenuActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.dialogfragment.ShowSelectedItemsDialog;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.StringTable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import labels.LabelTable;

import keys.PreferenceKeys;

import values.BasketKeys;

/**
 * The hosting Context must be a HomeModifierActivity on the click, clear-alert and edit paths,
 * because they cast it without checking. The bottom-sheet edit path also casts it to
 * FragmentActivity to reach its support FragmentManager.
 */
public class NewAddItemQuantityAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "jalvivio";
    int upOrDownIconWidth;
    int upOrDownIconHeight;
    /**
     * Prepended to each non-zero option cost in the price column of a row.
     */
    private static final String PREFIX_COST = "$";
    /**
     * Group positions index this list and are also the keys of childCheckStates.
     * getUpdatedOptionGroupList changes the Option objects in this list in place and returns this
     * same list instance.
     */
    private ArrayList<OptionGroup> optionList;
    private Context context;
    /**
     * Edit-type keys passed to editSelectedItems. It compares the key to directEdit ignoring case,
     * and any other value, bottomEdit included, takes the bottom-sheet dialog path.
     */
    public String directEdit = "DirectEdit";
    public String bottomEdit = "BottomSheetEdit";
    /**
     * Screen-size inputs from the constructor; every spacing field below is a fixed fraction of
     * one of them, computed once.
     */
    private int width;
    private int height;
    /**
     * With width 1080 and height 1920: slideMenuWidth and slideMenuHeight are (int)(1080*0.0864) =
     * 93, incrementButtonTopSpace is (int)(1920*0.0120) = 23, and decrementButtonRightSpace is
     * (int)(1080*0.05) = 54.
     */
    private int slideMenuWidth,slideMenuHeight,incrementButtonTopSpace,decrementButtonRightSpace;
    /**
     * Margins used throughout the header and row layouts. With width 1080 and height 1920, the
     * side margin is (int)39.96 = 39 and the top margin is (int)28.608 = 28. Header subtitles use
     * half the top margin.
     */
    private int contentLayoutLeftRightSpace,contentLayoutTopSpace;
    /**
     * Square size applied to each row's selection box; a width of 1080 gives (int)60.912 = 60
     * pixels on each side.
     */
    private int checkBoxWidth,checkBoxHeight;
    /**
     * Holds the last result of buttonVisibilityFunction and starts as true. Each click sets it
     * back to true before state changes. buttonVisibilityFunction returns it unchanged when there
     * are no groups to check.
     */
    private boolean stopVisibilityCheck = true;
    /**
     * True in the edit flow. There, selection is seeded from each Option's checked string instead
     * of its default flag, and clicks may first pass through the clear-alert confirmation dialog.
     */
    private boolean isEditItemOLO = false;
    /**
     * Key is the group position; value holds one entry per option of that group, in the same order
     * as getOptions(). Groups with no entry get one lazily the first time any of their rows binds.
     */
    private HashMap<Integer, boolean[]> childCheckStates;
    /**
     * May be null. When set, it receives the boolean from buttonVisibilityFunction after every
     * selection change made through updateChildCheckBoxView.
     */
    private VisibilityChangeListener visibilityChangeListener;
    /**
     * Flag held for callers through the getter and setter below; nothing in this class reads it.
     */
    private boolean isNeedToShowClearAlertDialog = false;

    public boolean isNeedToShowClearAlertDialog() {
        return isNeedToShowClearAlertDialog;
    }

    public void setNeedToShowClearAlertDialog(boolean needToShowClearAlertDialog) {
        isNeedToShowClearAlertDialog = needToShowClearAlertDialog;
    }

    /**
     * Returns the adapter's own map, not a copy, so a caller's edits change what rows show at the
     * next bind.
     */
    public HashMap<Integer, boolean[]> getChildCheckStates() {
        return childCheckStates;
    }
    /**
     * Replaces the whole state map without calling notifyDataSetChanged. Groups missing from the
     * new map get fresh all-false arrays the next time one of their rows binds.
     */
    public void setChildCheckStates(HashMap<Integer, boolean[]> childCheckStates1) {
        childCheckStates=childCheckStates1;
    }
    /**
     * isCaloriesEnabled decides whether rows may show a calorie line.
     */
    private boolean isCaloriesEnabled,isItemNameEnabled,isSpecialInsEnabled;
    private PreferencesManager preferencesManager;

    /**
     * Receives loading on/off signals around the background work in editSelectedItems, and the
     * intent to launch for direct edits. Every use checks it for null.
     */
    CustomIntentLoader customIntentLoader;

    /**
     * Walks the groups in order and returns false at the first group that fails
     * checkModifierSelectedOptions; otherwise it returns true. For example, with groups
     * [mandatory, min 1, nothing selected] and [optional, nothing selected], the first group fails
     * and the method returns false without checking the second.
     */
    public boolean buttonVisibilityFunction() {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                OptionGroup parentData = optionList.get(i);
                if (parentData != null) {
                    boolean[] selectArray = childCheckStates.get(i);
                    // An empty or non-numeric min stays 0, so only the
                    // mandatory-with-nothing-selected rule can fail such a group.
                    int minselect_allowed = 0;
                    if (parentData.getMinSelects() != null && !TextUtils.isEmpty(parentData.getMinSelects())) {
                        String minselect = parentData.getMinSelects();
                        if (!TextUtils.isEmpty(minselect)) {
                            try {
                                minselect_allowed = Integer.parseInt(minselect);
                            } catch (Exception e) {
                                // not a number: treated as 0
                            }
                        }
                    }
                    int maxselect_allowed = 0;
                    if (parentData.getMaxSelects() != null && !TextUtils.isEmpty(parentData.getMaxSelects())) {
                        String maxSelect = parentData.getMaxSelects();
                        if (!TextUtils.isEmpty(maxSelect)) {
                            try {
                                maxselect_allowed = Integer.parseInt(maxSelect);
                            } catch (Exception e) {
                                // not a number: treated as 0
                            }
                        }
                    }
                    // A group whose array is missing or empty counts as having no selection, which
                    // fails the group only if it is mandatory.
                    int count_selected = 0;
                    if (selectArray != null && selectArray.length != 0) {
                        count_selected = selectedCount(selectArray);
                    }
                    boolean scrollTOGroup = checkModifierSelectedOptions(minselect_allowed, maxselect_allowed, parentData.isMandatory(), count_selected);
                    // Stored so the field mirrors the latest outcome: it ends true after a full
                    // passing scan and false after an early return.
                    stopVisibilityCheck=scrollTOGroup;
                    if (!scrollTOGroup) {
                        return scrollTOGroup;
                    }
                }
            }
        }
        // Reached when every group passed, or when optionList is null or empty; in the latter case
        // the previous value of stopVisibilityCheck comes back unchanged.
        return stopVisibilityCheck;
    }
    /**
     * Counts true entries; a null array counts as 0.
     */
    private int selectedCount(boolean[] arr) {
        int count = 0;
        if (arr != null) {
            for (boolean check : arr) {
                if (check) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Derives every spacing size from width and height, then builds the initial selection arrays.
     * optionList must be non-null for getGroupCount, although setDefaultSelection itself tolerates
     * null.
     */
    public NewAddItemQuantityAdapter(Context context, ArrayList<OptionGroup> optionList,
                                     CustomIntentLoader customIntentLoader, boolean isCaloriesEnabled,
                                     boolean isItemNameEnabled,
                                     boolean isSpecialInsEnabled, int width, int height, VisibilityChangeListener visibilityChangeListener,
                                     boolean isEditFlow) {
        // computed before this.width is assigned
        upOrDownIconHeight = upOrDownIconWidth = (int) (this.width * 0.0864);
        this.context = context;
        this.optionList = optionList;
        this.width = width;
        this.height = height;
        slideMenuWidth = (int) (this.width * 0.0864);
        slideMenuHeight = slideMenuWidth;
        incrementButtonTopSpace=(int)(this.height*0.0120);
        decrementButtonRightSpace=(int)(this.width*0.05);
        contentLayoutLeftRightSpace=(int)(this.width*0.0370);
        contentLayoutTopSpace=(int)(this.height*0.0149);
        checkBoxWidth=(int)(this.width*0.0564);
        checkBoxHeight=checkBoxWidth;
        childCheckStates = new HashMap<>();
        this.isCaloriesEnabled=isCaloriesEnabled;
        this.isItemNameEnabled=isItemNameEnabled;
        this.isSpecialInsEnabled=isSpecialInsEnabled;
        preferencesManager = new PreferencesManager(context);
        this.visibilityChangeListener = visibilityChangeListener;
        this.isEditItemOLO = isEditFlow;
        this.customIntentLoader=customIntentLoader;
        // Only the edit flow starts with isInitialLoad true. While it stays true, getChildView
        // turns on any option whose checked string is "true"; the first toggle through
        // updateCheckBoxUI or updateChildCheckBoxView ends this.
        if(isEditFlow) {
            isInitialLoad=true;
        }
        // Must run last, because it reads context and isEditItemOLO, both assigned above.
        setDefaultSelection(optionList);
    }

    /**
     * Creates one array per group that has none yet, sized to that group's option count, and
     * leaves existing arrays untouched. An entry starts true only when the
     * is_default_modifier_enable resource is true and the option is default in the normal flow, or
     * has checked equal to "true" ignoring case in the edit flow. Every other entry starts false.
     */
    private void setDefaultSelection(ArrayList<OptionGroup> optionList) {
        if(optionList!=null) {
            for(int i=0;i<optionList.size();i++) {
                Log.e("setDefaultSelection",i+"");
                boolean[] defaultArray;
                if (!childCheckStates.containsKey(i)) {
                    defaultArray = new boolean[optionList.get(i).getOptions().size()];
                    childCheckStates.put(i, defaultArray);
                    List<Option> optionObj = optionList.get(i).getOptions();
                    if (optionObj != null) {
                        for (int optionObjIndex = 0; optionObjIndex < optionObj.size(); optionObjIndex++) {
                            Option optionObjChild = optionObj.get(optionObjIndex);
                            if (optionObjChild != null) {
                                if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) &&
                                        (!isEditItemOLO ? optionObjChild.isDefault() :
                                                optionObjChild.getChecked().equalsIgnoreCase("true"))) {
                                    defaultArray[optionObjIndex] = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set only in the edit flow and cleared by the first selection change; see the constructor and
     * the edit branch of getChildView.
     */
    private boolean isInitialLoad;
    @Override
    public int getGroupCount() {
        return optionList.size();
    }

    /**
     * Assumes each group's option list is non-null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return optionList.get(groupPosition).getOptions().size();
    }

    @Override
    public OptionGroup getGroup(int groupPosition) {
        return optionList.get(groupPosition);
    }

    @Override
    public Option getChild(int groupPosition, int childPosition) {
        return optionList.get(groupPosition).getOptions().get(childPosition);
    }

    /**
     * Group and child ids are plain positions, and hasStableIds reports them as stable.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds a group header: description in bold, optional explanation text, and a subtitle
     * describing how many options may be chosen. Every text and visibility is set on each call, so
     * a recycled header never keeps the previous group's values.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        final OptionGroup headerTitle = getGroup(groupPosition);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.add_item_header_list, parent, false);
        }
        TextView addItemBelowHeaderTextView = view.findViewById(R.id.addItemBelowHeaderTextView);
        TextView addItemHeaderTextView = view.findViewById(R.id.addItemHeaderTextView);
        TextView addToppingsTextView = view.findViewById(R.id.addToppingsTextView);
        ImageView imageView = view.findViewById(R.id.odModifierUpArrow);
        RelativeLayout contentLayout=view.findViewById(R.id.contentLayout);
        RelativeLayout.LayoutParams contentLayoutParams=(RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
        // Side and top margins come from the width- and height-derived spacing computed in the
        // constructor.
        contentLayoutParams.setMargins(contentLayoutLeftRightSpace,contentLayoutTopSpace,contentLayoutLeftRightSpace,contentLayoutTopSpace);
        contentLayout.setLayoutParams(contentLayoutParams);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, addItemBelowHeaderTextView, addToppingsTextView);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_BOLD_TYPE2, addItemHeaderTextView);
        addItemHeaderTextView.setText(Utils.convertUTF8ToString(headerTitle.getDescription()));
        RelativeLayout.LayoutParams bottomRes = (RelativeLayout.LayoutParams) addItemHeaderTextView.getLayoutParams();
        bottomRes.setMargins(0, 0, 0, 0);
        addItemHeaderTextView.setLayoutParams(bottomRes);

        RelativeLayout.LayoutParams addItemBelowHeaderTextParams = (RelativeLayout.LayoutParams)addItemBelowHeaderTextView.getLayoutParams();
        addItemBelowHeaderTextParams.setMargins(0,contentLayoutTopSpace/2,0,contentLayoutTopSpace/2);
        addItemBelowHeaderTextView.setLayoutParams(addItemBelowHeaderTextParams);

        // An empty min or max, or one equal to the unset label (ignoring case), counts as 0. Any
        // other value must parse as an integer, otherwise Integer.valueOf throws
        // NumberFormatException while binding.
        int minData = 0;
        int maxaData = 0;
        if (!TextUtils.isEmpty(headerTitle.getMinSelects()) && !headerTitle.getMinSelects().equalsIgnoreCase(LabelTable.getUnsetSelectsValue())) {
            minData = Integer.valueOf(headerTitle.getMinSelects()).intValue();
        }
        if (!TextUtils.isEmpty(headerTitle.getMaxSelects()) && !headerTitle.getMaxSelects().equalsIgnoreCase(LabelTable.getUnsetSelectsValue())) {
            maxaData = Integer.valueOf(headerTitle.getMaxSelects()).intValue();
        }

        // Explanation text is wrapped in the label prefix and string suffix. When it is null or
        // empty, the line is hidden entirely.
        if (headerTitle.getExplanationtext() != null && !TextUtils.isEmpty(headerTitle.getExplanationtext())) {
            addToppingsTextView.setVisibility(View.VISIBLE);
            addToppingsTextView.setText(LabelTable.getExplanationPrefix() + headerTitle.getExplanationtext() + StringTable.getExplanationSuffix());
        } else {
            addToppingsTextView.setVisibility(View.GONE);
        }
        String rageString = StringTable.getRangePrefix();
        String minCountPrefix = StringTable.getMinCountPrefix();
        String maxCountPrefix = BasketKeys.getMaxCountPrefix();
        // Subtitle choice: min 2 with max 2 shows the min prefix plus 2. Min 1 with max 3 shows
        // the max prefix plus 3 for a mandatory group, or the range prefix, max prefix and 3 for
        // an optional one. Only a min shows the min prefix; only a max follows the same mandatory
        // rule. With neither, the text is the mandatory or the optional label.
        if (minData > 0 && maxaData > 0) {
            if (minData == maxaData) {
                addItemBelowHeaderTextView.setText(new StringBuilder(minCountPrefix).append(minData).toString());
            } else {
                if (headerTitle.isMandatory()) {
                    addItemBelowHeaderTextView.setText(new StringBuilder(maxCountPrefix).append(maxaData).toString());
                } else {
                    String rageData = new StringBuilder(maxCountPrefix).append(maxaData).toString();
                    addItemBelowHeaderTextView.setText(new StringBuilder(rageString).append(rageData).toString());
                }
            }
        } else if (minData > 0) {
            addItemBelowHeaderTextView.setText(new StringBuilder(minCountPrefix).append(minData).toString());
        } else if (maxaData > 0) {
            if (headerTitle.isMandatory()) {
                addItemBelowHeaderTextView.setText(new StringBuilder(maxCountPrefix).append(maxaData).toString());
            } else {
                String rageData = new StringBuilder(maxCountPrefix).append(maxaData).toString();
                addItemBelowHeaderTextView.setText(new StringBuilder(rageString).append(rageData).toString());
            }
        } else if (headerTitle.isMandatory()) {
            addItemBelowHeaderTextView.setText(LabelTable.getMandatoryLabel());
        } else {
            addItemBelowHeaderTextView.setText(BasketKeys.getOptionalLabel());
        }

        // The arrow icon gets a fixed 60x60 pixel size and an 8 pixel top margin, not scaled with
        // width like the other sizes.
        RelativeLayout.LayoutParams bottomlp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        bottomlp.setMargins(0, 8, 0, 0);
        bottomlp.width=60;
        bottomlp.height=60;
        imageView.setLayoutParams(bottomlp);
        return view;
    }

    /**
     * Field-level list that getJoinedChiledItem appends names to; its contents persist between
     * calls.
     */
    List<String> oditemsList = new ArrayList<>();
    /**
     * Returns "" for an empty list. For a group of the customization category type, it collects
     * names of options in opt_grp_list with a non-empty pizza customization side. Otherwise it
     * collects names of options in this adapter's optionList whose checked string equals the
     * checked value. Names are joined with the basket item separator.
     */
    private String getJoinedChiledItem(List<OptionGroup> opt_grp_list,int position) {
        if(opt_grp_list.size()>0) {
            if (opt_grp_list.get(position).getCategoryType().equalsIgnoreCase(StringTable.getCustomizationCategoryType())) {
                for (int m = 0; m < opt_grp_list.get(position).getOptions().size(); m++) {
                    if (!opt_grp_list.get(position).getOptions().get(m).getPizzaCustomizationSide().equalsIgnoreCase("")) {
                        oditemsList.add(opt_grp_list.get(position).getOptions().get(m).getName());
                    }
                }
                return TextUtils.join(BasketKeys.getItemSeparator(), oditemsList);
            } else {
                for (int m = 0; m < optionList.get(position).getOptions().size(); m++) {
                    if (optionList.get(position).getOptions().get(m).getChecked().equalsIgnoreCase(StringTable.getCheckedValue())) {
                        oditemsList.add(optionList.get(position).getOptions().get(m).getName());
                    }
                }
                return TextUtils.join(BasketKeys.getItemSeparator(), oditemsList);
            }
        }
        return "";
    }
    /**
     * Binds one option row: name, price, customize label, calories, selection box and
     * nested-selection summary. It then attaches click handlers that route into updateCheckBoxUI,
     * and shows the disclaimer only on the last row of the last group. State decisions read
     * childCheckStates, so the visible box always follows the array after a rebind.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OptionGroup parentData = getGroup(groupPosition);
        final Option childData = getChild(groupPosition, childPosition);
        String maxSelect = getGroup(groupPosition).getMaxSelects();
        boolean isMaxSelectionEnable = false;
        // Multi-select applies only to optional groups whose max is empty, "null" or anything
        // other than 1. So an optional group with max "3" is multi-select, while a mandatory
        // group, or an optional one with max "1", is single-select.
        if (!getGroup(groupPosition).isMandatory() && (TextUtils.isEmpty(maxSelect) || maxSelect.equalsIgnoreCase("null") || Utils.parseInt(maxSelect) != 1)) {
            isMaxSelectionEnable = true;
        } else {
            isMaxSelectionEnable = false;
        }
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.new_add_item_child_list, parent, false);
        }
        final View finalConvertView = view;
        LinearLayout itemDetailLayout=view.findViewById(R.id.item_detail_layout);
        final LinearLayout midLayout=itemDetailLayout;
        final boolean isMaxSelectionEnable1 = isMaxSelectionEnable;
        ImageView upArrowEditButton=view.findViewById(R.id.edit_item_button_new);

        // The pencil button opens the nested modifier screen directly for this option, in the edit
        // flow type, without changing its selection.
        upArrowEditButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                stopVisibilityCheck = true;
                editSelectedItems(groupPosition, childPosition, isMaxSelectionEnable1, false,directEdit);
            }
        });
        final LinearLayout disclaimerLayout=view.findViewById(R.id.desclaimerLayout);
        TextView disclaimerHeaderText=view.findViewById(R.id.disclaimerHeaderText);
        TextView disclaimerDescText=view.findViewById(R.id.disclaimerDescText);
        TextView disclaimerDescText1=view.findViewById(R.id.disclaimerDescText1);
        final TextView showItems=view.findViewById(R.id.show_items);
        final TextView moreItems=view.findViewById(R.id.more_item_textView);
        // Adds underline to the existing paint flags rather than replacing them.
        moreItems.setPaintFlags(moreItems.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        final OptionGroup optionGroup=parentData;
        // The "more items" link takes the bottom-sheet path, which lists this option's nested
        // selections in ShowSelectedItemsDialog.
        moreItems.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                stopVisibilityCheck = true;
                editSelectedItems(groupPosition, childPosition, isMaxSelectionEnable1, false,bottomEdit);
            }
        });
        final RelativeLayout contentLayout=view.findViewById(R.id.contentLayout);
        final TextView itemDivider=view.findViewById(R.id.itemDividerView);
        final LinearLayout quantityLayout=view.findViewById(R.id.quantityLayout);
        // Recycled rows are reset: the content area is always shown and the quantity controls are
        // always hidden.
        contentLayout.setVisibility(View.VISIBLE);
        quantityLayout.setVisibility(View.GONE);
        final TextView subCategoryNameTextView = view.findViewById(R.id.subCategoryNameTextView);
        TextView subCategoryPriceTextView = view.findViewById(R.id.subCategoryPriceTextView);
        TextView calTextView = view.findViewById(R.id.calTextView);
        TextView outOfStockTextView = view.findViewById(R.id.outOfStockTextView);
        final CheckBox checkBox = view.findViewById(R.id.checkBox);
        // Cleared on every bind because rows are recycled. It is set to true below only when data
        // or a default forces the row on, and the clear-alert cancel handlers read it to restore
        // the box.
        checkBox.setTag(null);

        // Multi-select groups use the checkbox selector and single-select groups use the radio
        // selector, with the same CheckBox widget underneath.
        if (isMaxSelectionEnable) {
            checkBox.setBackground(context.getResources().
                    getDrawable(R.drawable.item_checkbox_selector));
        } else {
            checkBox.setBackground(context.getResources().
                    getDrawable(R.drawable.radion_btn_selector));
        }
        LinearLayout.LayoutParams checkboxParams=(LinearLayout.LayoutParams)checkBox.getLayoutParams();
        checkboxParams.width=checkBoxWidth;
        checkboxParams.height=checkBoxHeight;
        checkBox.setLayoutParams(checkboxParams);

        RelativeLayout.LayoutParams disclaimerLayoutParams=(RelativeLayout.LayoutParams) disclaimerLayout.getLayoutParams();
        disclaimerLayoutParams.setMargins(contentLayoutLeftRightSpace,contentLayoutTopSpace,contentLayoutLeftRightSpace,contentLayoutTopSpace);
        disclaimerLayout.setLayoutParams(disclaimerLayoutParams);

        RelativeLayout.LayoutParams midLayoutParams=(RelativeLayout.LayoutParams)itemDetailLayout.getLayoutParams();
        midLayoutParams.setMargins(contentLayoutLeftRightSpace,contentLayoutTopSpace,contentLayoutLeftRightSpace,contentLayoutTopSpace);
        itemDetailLayout.setLayoutParams(midLayoutParams);

        RelativeLayout.LayoutParams contentLayoutParams=
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.setMargins(contentLayoutLeftRightSpace,contentLayoutTopSpace,contentLayoutLeftRightSpace,contentLayoutTopSpace);
        contentLayout.setLayoutParams(contentLayoutParams);

        RelativeLayout.LayoutParams itemDividerLayout=(RelativeLayout.LayoutParams)
                itemDivider.getLayoutParams();
        itemDividerLayout.setMargins(contentLayoutLeftRightSpace,0, contentLayoutLeftRightSpace,0);
        itemDivider.setLayoutParams(itemDividerLayout);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, disclaimerHeaderText,
                subCategoryNameTextView, subCategoryPriceTextView, outOfStockTextView, calTextView,
                disclaimerDescText,disclaimerDescText1);

        subCategoryNameTextView.setText(childData.getName() != null ? childData.getName() : "");
        // A zero cost hides the price. Any other cost is shown as "$", then the result of
        // Utils.convertToTwoDecimal, then two spaces.
        if (childData.getCost() != 0) {
            subCategoryPriceTextView.setVisibility(View.VISIBLE);
            subCategoryPriceTextView.setText(PREFIX_COST + Utils.convertToTwoDecimal(childData.getCost()) + "  ");
        } else {
            subCategoryPriceTextView.setVisibility(View.GONE);
        }
        // Options flagged as having children, or with a non-empty modifier list, show "Customize".
        // When a cost override label exists and is not the text "null", it is prefixed with a
        // black bar separator, rendered as HTML. All other options hide this line.
        if(childData.isChildren()){
            if (childData.getCostoverridelabel()!= null &&! childData.getCostoverridelabel().equalsIgnoreCase("null")) {
                outOfStockTextView.setVisibility(View.VISIBLE);
                outOfStockTextView.setText(Html.fromHtml(childData.getCostoverridelabel()+" <font color='#000000'>|</font>"+" Customize"));
            }
            else{
                outOfStockTextView.setVisibility(View.VISIBLE);
                outOfStockTextView.setText("Customize");
            }
        }else{
            if (childData.getModifiers()!= null && childData.getModifiers().size()>0) {
                if (childData.getCostoverridelabel()!= null &&! childData.getCostoverridelabel().equalsIgnoreCase("null")) {
                    outOfStockTextView.setVisibility(View.VISIBLE);
                    outOfStockTextView.setText(Html.fromHtml(childData.getCostoverridelabel()+" <font color='#000000'>|</font>"+" Customize"));
                }
                else{
                    outOfStockTextView.setVisibility(View.VISIBLE);
                    outOfStockTextView.setText("Customize");
                }
            }else {
                outOfStockTextView.setVisibility(View.GONE);
            }
        }
        // The calorie line appears only when calories are enabled and the option has a base or max
        // value. Base 200, max 400 and separator "-" give "Adds 200 - 400 Calories"; a single
        // usable value gives "Adds 200 Calories". Values equal to the text "null" fall through to
        // the next case or hide the line.
        boolean isCalEnable = isCaloriesEnabled;
        if (isCalEnable) {
            if(!TextUtils.isEmpty(childData.getBaseCalories()) || !TextUtils.isEmpty(childData.getMaxCalories())){
                calTextView.setVisibility(View.VISIBLE);
                String baseCaloriesCost = childData.getBaseCalories();
                String maxCaloriesCost = childData.getMaxCalories();
                if (baseCaloriesCost != null && baseCaloriesCost.length() > 0 && maxCaloriesCost != null && !maxCaloriesCost.equals("null") && maxCaloriesCost.length() > 0) {
                    calTextView.setText(
                            "Adds " + baseCaloriesCost + " " + childData.getCaloriesSeparator() + " "+ maxCaloriesCost + " Calories");
                } else if (baseCaloriesCost != null && !baseCaloriesCost.equals("null") && baseCaloriesCost.length() > 0) {
                    calTextView.setText("Adds " + baseCaloriesCost + " Calories");
                } else if (maxCaloriesCost != null && !maxCaloriesCost.equals("null") && maxCaloriesCost.length() > 0) {
                    calTextView.setText("Adds " + maxCaloriesCost + " Calories");
                } else {
                    calTextView.setVisibility(View.GONE);
                }
                // Without the customize line above it, the calorie line gets a top margin so it
                // does not sit directly under the name.
                if(outOfStockTextView.getVisibility()==View.GONE && calTextView.getVisibility()==View.VISIBLE){
                    LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)calTextView.getLayoutParams();
                    layoutParams.setMargins(0,contentLayoutTopSpace,0,0);
                    calTextView.setLayoutParams(layoutParams);
                }
            }else{
                calTextView.setVisibility(View.GONE);
            }

        } else {
            calTextView.setVisibility(View.GONE);
        }

        // Edit flow: selection comes from each Option's checked string on the first binds, then
        // from childCheckStates only. Clicks may need confirmation through the clear alert.
        if(isEditItemOLO) {
            if(childCheckStates.containsKey(groupPosition)) {
                boolean[] getChecked_list = childCheckStates.get(groupPosition);
                // On initial load, an option whose checked string is "true" forces its array entry
                // and box on and sets the tag to true; other options mirror the array.
                if(isInitialLoad) {
                    if (!TextUtils.isEmpty(childData.getChecked()) &&
                            childData.getChecked().equalsIgnoreCase("true")) {
                        getChecked_list[childPosition] = true;
                        checkBox.setChecked(true);
                        checkBox.setTag(true);
                        setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        checkBox.setChecked(getChecked_list[childPosition]);
                        if (getChecked_list[childPosition]) {
                            setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        } else {
                            midLayout.setVisibility(View.GONE);
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                        }
                    }
                }else {
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        midLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            } else {
                // First bind of a group that has no array: create an all-false array sized to the
                // group, store it, then apply the same checked-string rule for this row.
                boolean[] getChecked_list = new boolean[getChildrenCount(groupPosition)];
                childCheckStates.put(groupPosition, getChecked_list);
                if (!TextUtils.isEmpty(childData.getChecked()) &&
                        childData.getChecked().equalsIgnoreCase("true")) {
                    getChecked_list[childPosition] = true;
                    checkBox.setChecked(true);
                    checkBox.setTag(true);
                    setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                } else {
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        midLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            }

            final CheckBox finalCheckBox = checkBox;
            final boolean finalIsMaxSelectionEnable = isMaxSelectionEnable;
            // getChecked_list is a field of this listener, refreshed from childCheckStates on each
            // click, so the cancel handler sees the array as it was at click time.
            checkBox.setOnClickListener(new View.OnClickListener() {
                boolean[] getChecked_list=null;
                @Override
                public void onClick(View v) {
                    if(childCheckStates.containsKey(groupPosition)) {
                        getChecked_list=childCheckStates.get(groupPosition);
                    }
                    // When the edit-flow manager asks for it, the change waits for confirmation.
                    // Confirm proceeds exactly like the direct path, while cancel only restores
                    // the box.
                    if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                        String strSizeSelected = context.getResources().getString(R.string.clearalert);
                        String strConfirmation = context.getResources().getString(R.string.confirmation);
                        String positiveBtnText = context.getResources().getString(R.string.clear_positive);
                        String negativeBtnText = context.getResources().getString(R.string.clear_nagative);
                        ((HomeModifierActivity) context).showItemClearAlertDialog(null, "", strConfirmation, strSizeSelected, positiveBtnText,
                                negativeBtnText, new SingleButtoDialogListener() {
                                    @Override
                                    public void onConfirmCliced(Object selectedItem, String value) {
                                        stopVisibilityCheck=true;
                                        optionGroup.setChildClicked(true);
                                        updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition, childPosition, finalIsMaxSelectionEnable, true);
                                    }
                                    @Override
                                    public void onCancellCliced(Object selectedItem, String value) {
                                        // Restores the box after a cancelled change. A tag of true
                                        // means data forced the row on; otherwise it uses the
                                        // array entry, and it falls back to unchecked when no
                                        // array exists.
                                        if (finalCheckBox.getTag() != null) {
                                            finalCheckBox.setChecked((boolean) finalCheckBox.getTag());
                                        } else {
                                            if (getChecked_list != null) {
                                                finalCheckBox.setChecked(getChecked_list[childPosition]);
                                            } else {
                                                finalCheckBox.setChecked(false);
                                            }
                                        }
                                    }
                                });

                    } else {
                        stopVisibilityCheck=true;
                        optionGroup.setChildClicked(true);
                        updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition, childPosition, finalIsMaxSelectionEnable, false);

                    }
                }
            });

            final CheckBox finalCheckBox1 = checkBox;
            final boolean finalIsMaxSelectionEnable1 = isMaxSelectionEnable;
            // Tapping the row body behaves like tapping the box, with the same optional
            // confirmation. Unlike the box, the row does not toggle the CheckBox first, so
            // updateCheckBoxUI sees the bound state.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                boolean[] getChecked_list=null;
                @Override
                public void onClick(View v) {
                    if(childCheckStates.containsKey(groupPosition)) {
                        getChecked_list=childCheckStates.get(groupPosition);
                    }
                    if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                        String strSizeSelected = context.getResources().getString(R.string.clearalert);
                        String strConfirmation = context.getResources().getString(R.string.confirmation);
                        String positiveBtnText = context.getResources().getString(R.string.clear_positive);
                        String negativeBtnText = context.getResources().getString(R.string.clear_nagative);
                        ((HomeModifierActivity) context).showItemClearAlertDialog(null, "", strConfirmation, strSizeSelected, positiveBtnText,
                                negativeBtnText, new SingleButtoDialogListener() {
                                    @Override
                                    public void onConfirmCliced(Object selectedItem, String value) {
                                        stopVisibilityCheck=true;
                                        optionGroup.setChildClicked(true);
                                        updateCheckBoxUI(finalConvertView, finalCheckBox1, groupPosition, childPosition, finalIsMaxSelectionEnable1, true);
                                    }
                                    @Override
                                    public void onCancellCliced(Object selectedItem, String value) {
                                        if (finalCheckBox1.getTag() != null) {
                                            finalCheckBox1.setChecked((boolean) finalCheckBox1.getTag());
                                        } else {
                                            if (getChecked_list != null) {
                                                finalCheckBox1.setChecked(getChecked_list[childPosition]);
                                            } else {
                                                finalCheckBox1.setChecked(false);
                                            }
                                        }
                                    }
                                });

                    } else {
                        stopVisibilityCheck=true;
                        optionGroup.setChildClicked(true);
                        updateCheckBoxUI(finalConvertView, finalCheckBox1, groupPosition, childPosition, finalIsMaxSelectionEnable1, false);

                    }
                }
            });
        }else{
            // Normal flow: a default option is forced on while the group is still untouched,
            // meaning isChildClicked is false. After any click in the group, only the array
            // decides.
            if(childCheckStates.containsKey(groupPosition)) {
                boolean[] getChecked_list=childCheckStates.get(groupPosition);
                checkBox.getTag();
                // All three conditions are required: the resource flag, the option's default flag,
                // and no click yet in this group. The forced state is also written into the array,
                // so the visibility check counts defaults.
                if(context.getResources().getBoolean(R.bool.is_default_modifier_enable) && getChild(groupPosition,childPosition).isDefault() && !optionGroup.isChildClicked()){
                    getChecked_list[childPosition] = true;
                    checkBox.setChecked(true);
                    checkBox.setTag(true);
                    setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                }else {
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        midLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            } else {
                // First bind of a group with no array: create and store an all-false array, then
                // apply the same default rule for this row.
                boolean[] getChecked_list = new boolean[getChildrenCount(groupPosition)];
                childCheckStates.put(groupPosition, getChecked_list);
                if(context.getResources().getBoolean(R.bool.is_default_modifier_enable) && getChild(groupPosition,childPosition).isDefault() && !optionGroup.isChildClicked()){
                    getChecked_list[childPosition] = true;
                    checkBox.setChecked(true);
                    checkBox.setTag(true);
                    setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                }else {
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(childData, showItems, midLayout, moreItems, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        midLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }

            }

            // The normal flow never shows the clear alert: each click marks the group as clicked,
            // which stops default forcing, and goes straight to updateCheckBoxUI.
            final CheckBox finalCheckBox = checkBox;
            final boolean finalIsMaxSelectionEnable = isMaxSelectionEnable;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVisibilityCheck=true;
                    optionGroup.setChildClicked(true);
                    updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition, childPosition, finalIsMaxSelectionEnable, false);
                }
            });

            final CheckBox finalCheckBox2 = checkBox;
            final boolean finalIsMaxSelectionEnable2 = isMaxSelectionEnable;
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVisibilityCheck=true;
                    optionGroup.setChildClicked(true);
                    updateCheckBoxUI(finalConvertView, finalCheckBox2, groupPosition, childPosition, finalIsMaxSelectionEnable2, false);
                }
            });
        }

        // Stores the bound checked state as the row view's tag.
        view.setTag(checkBox.isChecked());
        int lastChildPostion=getChildrenCount(groupPosition)-1;
        // Only the last row of the last group shows the disclaimer. It needs AppUtil.desclaimerStr
        // to be non-null and the additional service fees string to be non-empty. Otherwise the
        // whole disclaimer block is hidden.
        if(groupPosition == optionList.size() -1 && childPosition == lastChildPostion) {
            String disClaimerStr = AppUtil.desclaimerStr;
            if (disClaimerStr != null) {
                disclaimerLayout.setVisibility(View.VISIBLE);
                disclaimerDescText.setText(Utils.convertUTF8ToString(disClaimerStr));
                String  disClaimerStr1 =context.getResources().getString(R.string.additional_service_fees_disclaimer);
                if(disClaimerStr1!=null && !disClaimerStr1.isEmpty()) {
                    disclaimerDescText1.setVisibility(View.VISIBLE);
                    disclaimerDescText1.setText(Utils.convertUTF8ToString(disClaimerStr1));
                    // Both disclaimer texts are combined into one accessibility label set on the
                    // second text view.
                    AppUtil.setADALabelWithRoleAndHeading(disclaimerDescText1,
                            disclaimerDescText.getText().toString() + " " + disclaimerDescText1.getText().toString(), "", false);
                }else{
                    disclaimerLayout.setVisibility(View.GONE);
                }
            }else{
                disclaimerLayout.setVisibility(View.GONE);
            }

        }else{
            disclaimerLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Loads the option's nested modifiers into a freshly cleared ModifierMessenger on a new
     * thread, then acts on the main thread. directEdit hands a SubModifierMenuActivity intent to
     * customIntentLoader. Any other edit type shows ShowSelectedItemsDialog after storing the
     * option's selected nested names in preferences. A null child does nothing.
     */
    public void editSelectedItems(int groupPosition, int childPosition, boolean isMaxSelectionEnable, boolean isFromAlert, String edit_Type) {
        final Option option = getChild(groupPosition, childPosition);
        if (option != null) {
            if(edit_Type.equalsIgnoreCase(directEdit)) {
                final Intent intent = new Intent(context, SubModifierMenuActivity.class);
                // The work in subscribeActual runs on a new thread; observeOn sends the completion
                // callbacks back to the Android main thread.
                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
                            // Large lists are not placed in the intent. LargeDataHandler stores
                            // them and returns an int handle, and the messenger carries that
                            // handle.
                            modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);
                            // This call marks the tapped option checked "true" in optionList,
                            // writes every other option's checked string from its array, and
                            // stores the whole list.
                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            modifierMessenger.setMultiSelectionEnable(isMaxSelectionEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());
                            modifierMessenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            modifierMessenger.setStore(((HomeModifierActivity) context).getStore());
                            modifierMessenger.setMenuName(option.getName());
                            observer.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            observer.onError(e);
                        }
                    }
                }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The loading indicator turns on at subscription, before the
                                // background work starts.
                                if (customIntentLoader != null) {
                                    customIntentLoader.onCustomLoad(true);
                                }
                            }

                            // The indicator is turned off first, and only then is the intent
                            // handed over for launch.
                            @Override
                            public void onComplete() {
                                if (customIntentLoader != null) {
                                    customIntentLoader.onCustomLoad(false);
                                }
                                if (customIntentLoader != null) {
                                    customIntentLoader.onCustomIntentSharing(intent);
                                }
                            }

                            // On failure the indicator is turned off and nothing is launched; the
                            // exception is only logged in subscribeActual.
                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null) {
                                    customIntentLoader.onCustomLoad(false);
                                }

                            }
                        });

            }else{
                final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                final ShowSelectedItemsDialog showAlertDialog=new ShowSelectedItemsDialog();
                final Bundle intent=new Bundle();
                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger messenger = ModifierMessenger.getInstance();
                            messenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            messenger.setGroupPosition(groupPosition);
                            messenger.setChildPosition(childPosition);
                            messenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            messenger.setMultiSelectionEnable(isMaxSelectionEnable);
                            messenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            messenger.setSelectedChildID(option.getId());
                            messenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            messenger.setStore(((HomeModifierActivity) context).getStore());
                            messenger.setMenuName(option.getName());

                            StringBuilder sb = new StringBuilder();
                            String text = "";
                            // Nested names are gathered only when the option's own checked string
                            // is "true"; otherwise the text stays empty.
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                text = getSelectionOptionItems(option.getModifiers(), sb);
                            }
                            // Empty text still splits into a single empty entry, so the stored
                            // list is never empty.
                            String[] selectedItemArray = splitUsingNextLine(text);
                            List<String> selectedItemList = Arrays.asList(selectedItemArray);
                            preferencesManager.setSelectedItemsList(selectedItemList);
                            observer.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            observer.onError(e);
                        }
                    }
                }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (customIntentLoader != null) {
                                    customIntentLoader.onCustomLoad(true);
                                }
                            }
                            @Override
                            public void onComplete() {
                                if (customIntentLoader != null) {
                                    customIntentLoader.onCustomLoad(false);
                                }
                                // The dialog gets an empty Bundle; its data comes from
                                // ModifierMessenger and the preferences list written above.
                                showAlertDialog.setArguments(intent);
                                showAlertDialog.show(fm, "fragment_alert");
                            }
                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null) {
                                    customIntentLoader.onCustomLoad(false);
                                }

                            }
                        });
            }
        }
    }

    /**
     * Depth-first walk: for each selected option (checked equals the selected value) it appends
     * the name and the entry separator, then recurses into that option's modifiers before moving
     * on. So a selected A with nested selected B, followed by a selected C, yields A, B, C. All
     * levels share one StringBuilder, and the method returns its full contents.
     */
    private String getSelectionOptionItems(List<OptionGroup> optionGroups, StringBuilder sb) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    for (Option optionObjChild : optionGroup.getOptions()) {
                        if (optionObjChild != null && !TextUtils.isEmpty(optionObjChild.getChecked()) && optionObjChild.getChecked().equalsIgnoreCase(BasketKeys.getSelectedValue())) {
                            sb.append(optionObjChild.getName());
                            sb.append(BasketKeys.getEntrySeparator());
                            getSelectionOptionItems(optionObjChild.getModifiers(), sb);

                        }
                    }
                }
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Decides what a click does from the box's checked state at call time. For an option with
     * nested modifiers, an unchecked box opens the sub-menu and a checked box clears the option.
     * An option with no nested modifiers toggles through updateChildCheckBoxView with the box
     * state as isAlreadyChecked.
     */
    private void updateCheckBoxUI(View view, CheckBox checkBox, int groupPosition, int childPosition,boolean isMaxSlection,boolean isFromAlert) {
        // The messenger is cleared on every click, even when the option has no nested modifiers
        // and nothing new is put in it.
        ModifierMessenger.clearInstance();
        final ModifierMessenger messenger=ModifierMessenger.getInstance();
        boolean isNestedOptionAvailable = getChild(groupPosition, childPosition).getModifiers() != null && !getChild(groupPosition, childPosition).getModifiers().isEmpty();
        if (isNestedOptionAvailable) {
            if(isEditItemOLO) {
                // Any change through this path ends the edit flow's initial load, so later binds
                // follow childCheckStates only.
                isInitialLoad = false;
            }
            if (!Boolean.valueOf(checkBox.isChecked())) {
                if (context instanceof HomeModifierActivity) {
                    HomeModifierActivity homeModifierActivity = (HomeModifierActivity) context;
                    // Quantity, recipient and special instruction are read from the activity and
                    // saved back through it before the sub-menu activity starts.
                    int quantity = ((HomeModifierActivity) context).getQuantityValue();
                    String recipient = ((HomeModifierActivity) context).getRecipientNameEditText();
                    String specialInstruction = ((HomeModifierActivity) context).getSpecialInstructionEditText();
                    // save quantity value
                    homeModifierActivity.saveQuantity(quantity + "");
                    // save recipient name
                    homeModifierActivity.saveRecipient(recipient);
                    // save special instruction
                    homeModifierActivity.saveSpecialInstruction(specialInstruction);
                }
                Intent intent = new Intent(context, SubModifierMenuActivity.class);
                int modifierSaved = LargeDataHandler.get().setLargeData(getChild(groupPosition, childPosition).getModifiers());
                messenger.setOptionCount(modifierSaved);
                messenger.setGroupPosition(groupPosition);
                messenger.setChildPosition(childPosition);
                messenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                messenger.setMenuName(getChild(groupPosition, childPosition).getName());
                messenger.setMultiSelectionEnable(isMaxSlection);
                messenger.setSelectedGroupID(getGroup(groupPosition).getId());
                messenger.setSelectedChildID(getChild(groupPosition, childPosition).getId());
                // NORMAL_FLOW marks a new selection; editSelectedItems uses EDIT_FLOW for the same
                // messenger fields.
                messenger.setFlowType(HomeModifierActivity.NORMAL_FLOW);
                if (context instanceof HomeModifierActivity) {
                    HomeModifierActivity homeModifierActivity = (HomeModifierActivity) context;
                    String selectedOption = optionList.get(groupPosition).getOptions().get(childPosition).getName();
                    // The tapped option's name is stored in preferences under the selected-option
                    // key.
                    preferencesManager.setStringValue(PreferenceKeys.getSelectedOptionKey(), selectedOption);
                    messenger.setStore(homeModifierActivity.getStore());
                    // Started for result with request code 1, and only when context is a
                    // HomeModifierActivity; the messenger is filled either way.
                    homeModifierActivity.startActivityForResult(intent, 1);
                }
                // The box is left unchecked and childCheckStates is not changed here.
                checkBox.setChecked(false);
            } else {
                // Clears this option's selection state and asks the activity to drop its existing
                // entry for this group and child.
                updateChildCheckBoxView(groupPosition, childPosition, true,isMaxSlection);
                ((HomeModifierActivity) context).clearExistingItem(groupPosition, childPosition);
            }
        } else {
            updateChildCheckBoxView(groupPosition, childPosition, checkBox.isChecked(),isMaxSlection);
        }
    }

    /**
     * Single-select: every entry goes false, and the tapped one becomes the opposite of
     * isAlreadyChecked. So [true,false,false] with child 2 not checked becomes [false,false,true],
     * and child 0 already checked gives all false. Multi-select toggles only the tapped entry and
     * ignores isAlreadyChecked, so [true,false] with child 1 becomes [true,true].
     */
    public void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isAlreadyChecked,boolean isMaxSelection) {
        if(isEditItemOLO) {
            isInitialLoad=false;
        }
        if (!isMaxSelection) {
            boolean[] tempChecked = childCheckStates.get(groupPosition);
            if (tempChecked != null) {
                for (int i = 0; i < tempChecked.length; i++) {
                    if (i == childPosition) {
                        if (isAlreadyChecked) {
                            tempChecked[i] = false;
                        } else {
                            tempChecked[i] = true;
                        }
                    } else {
                        tempChecked[i] = false;
                    }
                }
                childCheckStates.put(groupPosition, tempChecked);
            }
        } else {
            boolean[] tempChecked = childCheckStates.get(groupPosition);
            if (tempChecked != null) {
                tempChecked[childPosition] = !tempChecked[childPosition];
            }
            childCheckStates.put(groupPosition, tempChecked);
        }
        // The listener gets the new button visibility before notifyDataSetChanged rebinds the rows
        // from the updated arrays.
        if (visibilityChangeListener != null) {
            boolean visibility = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(visibility);
        }
        notifyDataSetChanged();
    }

    /**
     * Variant that works out single or multi-select itself, using the same rule as getChildView.
     * It sets the entry instead of toggling it: already checked clears the entry, and not checked
     * sets it true, after first clearing the whole group when the group is single-select.
     */
    public void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isAlreadyChecked) {
        String maxSelect = getGroup(groupPosition).getMaxSelects();
        boolean isMaxSelectionEnable = false;
        if (!getGroup(groupPosition).isMandatory() && (TextUtils.isEmpty(maxSelect) || maxSelect.equalsIgnoreCase("null") || Utils.parseInt(maxSelect) != 1)) {
            isMaxSelectionEnable = true;
        } else {
            isMaxSelectionEnable = false;
        }
        if (isAlreadyChecked) {
            boolean[] tempChecked = childCheckStates.get(groupPosition);
            if (tempChecked != null) {
                tempChecked[childPosition] = false;
            }
            childCheckStates.put(groupPosition, tempChecked);
        } else {
            // Single-select: clearing the group first leaves the tapped option as the only true
            // entry.
            if (!isMaxSelectionEnable) {
                clearChildCheckBoxView(groupPosition);
            }
            boolean[] tempChecked = childCheckStates.get(groupPosition);
            if (tempChecked != null) {
                tempChecked[childPosition] = true;
            }
            childCheckStates.put(groupPosition, tempChecked);
        }
        if (visibilityChangeListener != null) {
            boolean visibility = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(visibility);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every entry of the group false in place. It neither notifies the listener nor calls
     * notifyDataSetChanged, so callers must refresh themselves.
     */
    public void clearChildCheckBoxView(int groupPosition) {

        boolean[] tempChecked = childCheckStates.get(groupPosition);
        if (tempChecked != null) {
            for (int i = 0; i < tempChecked.length; i++) {
                tempChecked[i] = false;

            }
        }
    }


    /**
     * Counts true entries for the group; a group with no array returns 0.
     */
    public int getSelectedItemCount(int groupPosition) {
        int count = 0;
        boolean[] tempChecked = childCheckStates.get(groupPosition);
        if (tempChecked != null) {
            for (int i = 0; i < tempChecked.length; i++) {
                if (tempChecked[i]) {
                    count++;
                }

            }
        }
        return count;
    }

    /**
     * True as soon as one entry is set; false for a group with no array.
     */
    public boolean isAnyItemSelected(int groupPosition) {
        boolean[] tempChecked = childCheckStates.get(groupPosition);
        if (tempChecked != null) {
            for (int i = 0; i < tempChecked.length; i++) {
                if (tempChecked[i]) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Copies each array into its options' checked strings ("true"/"false") and forces the given
     * option to "true" even if its entry is false. Groups with no array keep their current
     * strings.
     */
    private ArrayList<OptionGroup> getUpdatedOptionGroupList(int groupPosition, int childPosition) {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup parentData = optionList.get(i);
            boolean[] tempChecked = childCheckStates.get(i);
            for (int j = 0; j < parentData.getOptions().size(); j++) {
                Option optionObj = parentData.getOptions().get(j);
                if (tempChecked != null) {
                    if (groupPosition == i && j == childPosition) {
                        optionObj.setChecked("true");
                    } else {
                        optionObj.setChecked(tempChecked[j] + "");
                    }
                }
            }
        }
        return optionList;
    }

    /**
     * Copies each array into its options' checked strings. For a group with no array, every option
     * is set to "false" when the default-modifier resource is off, and left as it is when the
     * resource is on.
     */
    public List<OptionGroup> getUpdatedOptionGroupList() {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup parentData = optionList.get(i);
            boolean[] tempChecked = childCheckStates.get(i);
            if (tempChecked != null) {
                for (int j = 0; j < parentData.getOptions().size(); j++) {
                    Option optionObj = parentData.getOptions().get(j);
                    optionObj.setChecked(tempChecked[j] + "");
                }
            } else {
                if (!context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
                    List<Option> options = parentData.getOptions();
                    if (options != null) {
                        for (Option optionObj : options) {
                            if (optionObj != null) {
                                optionObj.setChecked("false");
                            }
                        }
                    }
                }
            }
        }
        return optionList;
    }
    /**
     * Fills the nested-selection summary for a selected option. It reads the Option's checked
     * string, not childCheckStates. Up to three names go in showItems; a fourth or later name adds
     * a "+N more.." link in moreItems. With no nested selection, the whole detail layout is
     * hidden.
     */
    void setLayoutVisibilty(final Option childData,TextView showItems,LinearLayout midLayout,TextView moreItems,
                            TextView outOfStockTextView){
        StringBuilder sb = new StringBuilder();
        String text = "";
        if (!TextUtils.isEmpty(childData.getChecked()) && childData.getChecked().equalsIgnoreCase("true")) {
            text = getSelectionOptionItems(childData.getModifiers(), sb);
        }
        // Trace for nested names a, b, c, d, e: the line split gives 5 entries, and
        // getStringWithCount returns "a\nb\nc\n,,+2 more..". The double-comma split then puts
        // "a\nb\nc\n" in showItems and "+2 more.." in moreItems.
        String[] selectedItemArray = splitUsingNextLine(text);
        String s = getStringWithCount(selectedItemArray, text);
        String[] selectedItemsList = splitUsingDoubleComma(s);
        if (!TextUtils.isEmpty(text)) {
            if (selectedItemsList.length>=1) {
                showItems.setText(selectedItemsList[0]);
                midLayout.setVisibility(View.VISIBLE);
                Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, showItems);
            }
            if (selectedItemsList.length>=2 ) {
                String selectedValues=selectedItemsList[1];
                if(selectedValues!=null && !TextUtils.isEmpty(selectedValues)) {
                    moreItems.setVisibility(View.VISIBLE);
                    moreItems.setText(selectedItemsList[1]);
                    Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, moreItems);
                }else{
                    moreItems.setVisibility(View.GONE);
                }

            }else{
                moreItems.setVisibility(View.GONE);
            }
        }else {
            midLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Splits on \n or \r\n.
     */
    private String[] splitUsingNextLine(String text) {
        return text.split("\\r?\\n");
    }
    private String[] splitUsingDoubleComma(String text) {
        return text.split(",,");
    }
    /**
     * Three or fewer entries return the original text unchanged, so the later double-comma split
     * usually yields one part and moreItems is hidden. With more entries, it keeps the first three
     * followed by line breaks, then appends ",," and "+N more..", where N is the count minus 3.
     */
    private String getStringWithCount(String[] selectedItemArray, String text) {
        StringBuilder sb=new StringBuilder();
        if (selectedItemArray.length > 3) {
            for (int i = 0; i < selectedItemArray.length; i++) {
                if (i > 2) {
                    int count = selectedItemArray.length - 3;
                    String more = "+" + count + " more..";
                    sb.append(",,").append(more);
                    return String.valueOf(sb);
                } else {
                    sb.append(selectedItemArray[i]).append("\n");
                }
            }
        }
        return text;
    }

    /**
     * True if any option in any group has its default flag set, regardless of the
     * is_default_modifier_enable resource; null groups or option lists are skipped.
     */
    public boolean containDefalutSelection() {
        if(optionList!=null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i) != null && optionList.get(i).getOptions() != null) {
                    for (int optionObjIndex = 0; optionObjIndex < optionList.get(i).getOptions().size(); optionObjIndex++) {
                        if(optionList.get(i).getOptions().get(optionObjIndex).isDefault())
                            return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Every child row reports itself selectable to the list.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * An optional group with nothing selected passes, and a mandatory group with nothing selected
     * fails. Otherwise the count must reach minselect_allowed, so an optional group with min 2 and
     * one pick fails, while a mandatory group with min 0 and one pick passes.
     */
    public boolean checkModifierSelectedOptions(int minselect_allowed, int maxselect_allowed,boolean mandatory,int count_selected){
        if(!mandatory){
            if(count_selected<=0){
                return true;
            }
        }else{
            if(count_selected==0){
                return false;
            }
        }
        return count_selected>=minselect_allowed;
    }
}
