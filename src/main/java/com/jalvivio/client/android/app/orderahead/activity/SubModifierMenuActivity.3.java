package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.StringTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import separators.SeparatorTable;

/**
 * Title         : SubModifierMenuActivity
 * <p>
 * Description   : Activity for the modifier menu flow of a product.
 */
public class SubModifierMenuActivity  extends FragmentActivity implements View.OnClickListener, NetworkListener,
        EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {


    String Keyvalue;

    ApiService apiService;

    private List<OptionGroup> optionList=new ArrayList<OptionGroup>();


    LinearLayout crust_layout1;
    LinearLayout crust_layout2;

    TextView show_items;
    TextView more_item_textView;
    TextView crustheader2;

    LinearLayout item_detail_layout;

    int groupposition=0;
    int childposition=0;
    int width, height;
    LinearLayout desclaimerLayout;


    TextView subCategoryNameTextView;
    LinearLayout reset_all_custom;
    private TextView slideMenuTitleTextView;


    String[] selected_items;

    /**
     * Shows a dialog listing the selected items of an option.
     */
    public void showselecteditems_popup(Option categoryData, String[] selected_items) {
        PreferencesManager preferencesManager = new PreferencesManager(SubModifierMenuActivity.this);
        ArrayList<String> arrayList = new ArrayList<>();
        final Dialog dialogBuilder = new Dialog(this, R.style.AlertDialog);

        View dialogView = getLayoutInflater().inflate(R.layout.new_selected_item_list, null);

        // Throws NullPointerException if the dialog has no window, before anything is shown.
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);

        // Back and outside taps do nothing, so only the close image and the edit text can dismiss
        // the dialog.
        dialogBuilder.setCancelable(false);


        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(dialogView);

        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        // The dialog is shown before it is sized; the size takes effect when the attributes are
        // set below.
        dialogBuilder.show();


        // The close icon is a square 7% of the stored width, for example 1080 px gives 75 px.
        int  closePopUpImageHeightWidth = (int) ((double) width * 0.07);

        LinearLayout header_layout = (LinearLayout) dialogView.findViewById(R.id.header_layout);
        TextView tvmenutitle = (TextView) dialogView.findViewById(R.id.tvmenutitle);
        TextView edit_selected_items = (TextView) dialogView.findViewById(R.id.edit_selected_items);
        ImageView close_popup = (ImageView) dialogView.findViewById(R.id.close_image);
        RecyclerView recyclerView=(RecyclerView)dialogView.findViewById(R.id.recycler_view);

        if (categoryData != null) {
            tvmenutitle.setText(Validatestring(categoryData.getName()));
        } else {
            tvmenutitle.setText(StringTable.defaultTitle());
        }

        // selected_items must not be null. Items are copied in order, empty strings included.
        for (int i = 0; i < selected_items.length; i++) {

            arrayList.add(selected_items[i]);

        }

        SelectedItemListAdapter selectedItemListAdapter = new SelectedItemListAdapter(this, arrayList,width,height);

        LinearLayout.LayoutParams closeImageView = (LinearLayout.LayoutParams) close_popup.getLayoutParams();
        closeImageView.height = (int) (closePopUpImageHeightWidth);
        closeImageView.width = (int) (closePopUpImageHeightWidth);
        close_popup.setLayoutParams(closeImageView);

        AppUtil.setADALabelWithRoleAndHeading(close_popup, getResources().getString(R.string.closepopup), "", false);


        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogBuilder.dismiss();

            }
        });


        // The edit text stays hidden, although its margins and padding are still set in both
        // branches below.
        edit_selected_items.setVisibility(View.GONE);

        DisplayMetrics displaymetrics = new DisplayMetrics();

        displaymetrics = getResources().getDisplayMetrics();


        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from a copy keeps the window's existing attributes, so only width and height
        // change.
        lp.copyFrom(dialogBuilder.getWindow().getAttributes());


        // With more than three items the height is fixed at 50.5% of the screen so the list
        // scrolls inside the dialog, for example 1920 px gives 969 px. With three or fewer the
        // dialog wraps its content.
        if (arrayList.size() > 3) {
            // Both branches use 80% of the screen width, for example 1080 px gives 864 px.
            lp.width = (int) (((float) screenWidth) * 0.80f);
            lp.height = (int) (((float) screenHeight) * 0.505f);


            // Example: a height of 1920 gives 20 px of padding and a top margin of 43 px.
            int paddingTopBottom = (int) ((double) height * 0.0109);
            int textWidth = (int) ((double) width * 0.2481);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit_selected_items.getLayoutParams();
            params.setMargins(0, (int) ((double) height * 0.0224), 0, 0);
            params.width = textWidth;
            edit_selected_items.setLayoutParams(params);
            edit_selected_items.setPadding(0, paddingTopBottom, 0, paddingTopBottom);


        } else {
            lp.width = (int) (((float) screenWidth) * 0.80f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            int paddingTopBottom = (int) ((double) height * 0.0109);
            int textWidth = (int) ((double) width * 0.2481);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit_selected_items.getLayoutParams();
            params.setMargins(0, (int) ((double) height * 0.0224), 0, 0);
            params.width = textWidth;
            edit_selected_items.setLayoutParams(params);
            edit_selected_items.setPadding(0, paddingTopBottom, 0, paddingTopBottom);

        }

        // The size is applied only here, after both branches have filled in lp.
        dialogBuilder.getWindow().setAttributes(lp);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(selectedItemListAdapter);

        Utils.convertTextViewFont(SubModifierMenuActivity.this, Utils.PRIMARY_FONT_TYPE, tvmenutitle, edit_selected_items);

        edit_selected_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
    }

    /**
     * After modifier group selection set the group and child position
     */
    public void group_child(int groupposition,int childposition){
        this.groupposition=groupposition;
        this.childposition=childposition;

        // This throws IndexOutOfBoundsException if either position is outside optionList or its
        // options list.
        Option categoryData = optionList.get(groupposition).getOptions().get(this.childposition);
    }


    /**
     * Description   : This method used to set the visibility of different controls on main and mods screen.
     *
     * @param categoryData - the option whose selected modifiers are shown
     * @param numberonly   - the title compared against "Customize"
     */
    void setLayoutVisibilty(final Option categoryData, String numberonly) {
        String selected_items;
        StringBuilder seloptionItemsStr = new StringBuilder();

        // Modifiers are read only when the option's checked flag is "true", ignoring case; any
        // other value, empty or null, counts as nothing selected. categoryData must not be null.
        if (!TextUtils.isEmpty(categoryData.getChecked()) && categoryData.getChecked().equalsIgnoreCase("true")) {
            selected_items = getSelectionOptionItems(categoryData.getModifiers(), seloptionItemsStr);
        } else {
            selected_items = "";
        }

        // String.split on an empty string gives a one-element array holding "", so this array is
        // never empty and never null.
        String[] arroptionitems = splitUsingNextLine(selected_items);
        // With more than three items this gives the first three lines plus a ",,"-separated "+N
        // more.." tail; otherwise it gives selected_items unchanged.
        String counter = getStringWithCount(arroptionitems, selected_items);
        // Index 0 is the visible summary and index 1, when present, is the "+N more.." text. This
        // relies on item names never containing ",,".
        String[] countedItems = splitUsingDoubleComma(counter);
        this.selected_items = arroptionitems;
        if (!TextUtils.isEmpty(selected_items)) {
            if (countedItems.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(countedItems[0]));

                // Whitespace is removed and case is ignored, so "Custom ize" and "CUSTOMIZE" both
                // match.
                if (numberonly.replaceAll("\\s", "").equalsIgnoreCase("Customize")){
                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setText(""+categoryData.getName());
                    subCategoryNameTextView.setText(""+categoryData.getName());
                    if(Keyvalue==null) {
                        item_detail_layout.setVisibility(View.VISIBLE);
                        if (item_detail_layout.getVisibility() == View.VISIBLE) {

                            reset_all_custom.setVisibility(View.VISIBLE);

                        }
                        crust_layout2.setVisibility(View.GONE);
                        crust_layout1.setVisibility(View.VISIBLE);
                        reset_all_custom.setVisibility(View.VISIBLE);
                        desclaimerLayout.setVisibility(View.VISIBLE);

                        if(this.selected_items == null){
                            if (item_detail_layout.getVisibility() == View.VISIBLE) {

                                reset_all_custom.setVisibility(View.VISIBLE);

                            } else {
                                reset_all_custom.setVisibility(View.GONE);
                            }
                        }else {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                            item_detail_layout.setVisibility(View.GONE);


                        }else{
                            item_detail_layout.setVisibility(View.GONE);
                            crust_layout1.setVisibility(View.GONE);
                            crust_layout2.setVisibility(View.VISIBLE);
                            crustheader2.setVisibility(View.VISIBLE);
                            crustheader2.setText("Customize Pizza"
                            );
                            crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
                        }
                        crust_layout2.setVisibility(View.GONE);

                    }
                }
                else{
                    if(onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                        item_detail_layout.setVisibility(View.GONE);
                    }else{
                    subCategoryNameTextView.setText(""+categoryData.getName());
                    item_detail_layout.setVisibility(View.GONE);
                    crust_layout1.setVisibility(View.GONE);}
                }

                Utils.convertTextViewFont(getApplicationContext(), Utils.SECONDARY_FONT_TYPE, show_items);

            }

            if (countedItems.length >= 2) {

                String optionaldetail = countedItems[1];
                if (optionaldetail != null && !TextUtils.isEmpty(optionaldetail)) {
                    more_item_textView.setVisibility(View.GONE);
                    more_item_textView.setText(countedItems[1]);
                    Utils.convertTextViewFont(getApplicationContext(), Utils.SECONDARY_FONT_TYPE, more_item_textView);

                } else {
                    more_item_textView.setVisibility(View.GONE);
                }

            } else {
                more_item_textView.setVisibility(View.GONE);
            }

        } else {
            if(onlyContainsNumbers(slideMenuTitleTextView.getText().toString())){
                item_detail_layout.setVisibility(View.GONE);
                reset_all_custom.setVisibility(View.GONE);
            }else {
                item_detail_layout.setVisibility(View.VISIBLE);
                if (item_detail_layout.getVisibility() == View.VISIBLE) {


                    reset_all_custom.setVisibility(View.VISIBLE);


                }
                desclaimerLayout.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a short summary of the selected items when there are more than three of them.
     *
     * @param arroptionitems - String[] arroptionitems
     * @param optionaldetail - String optionaldetail
     * @return the summary, or optionaldetail when there are three items or fewer
     */

    private String getStringWithCount(String[] arroptionitems, String optionaldetail) {

        //if the length of selected item parent group is more than 3 then show the more text
        StringBuilder selected_items = new StringBuilder();
        // Example: five items [a, b, c, d, e] give "a\nb\nc\n,,+2 more..". Three or fewer return
        // optionaldetail untouched.
        if (arroptionitems.length > 3) {
            for (int i = 0; i < arroptionitems.length; i++) {

                // The loop always returns on the fourth item, so only the first three are ever
                // appended.
                if (i > 2) {

                    int a = arroptionitems.length - 3;

                    String more_item = "+" + a + " more..";
                    selected_items.append(",,").append(more_item);
                    return String.valueOf(selected_items);
                } else {
                    selected_items.append(arroptionitems[i]).append("\n");
                }
            }
        }
        return optionaldetail;
    }

    /**
     * Functions used to split a string into its selected items
     *
     * @param optionaldetail - of String datatype
     * @return String[] - of String datatype
     */
    private String[] splitUsingNextLine(String optionaldetail) {
        // String.split drops trailing empty strings, so a separator after the last item adds no
        // extra element.
        return optionaldetail.split(SeparatorTable.itemSplitRegex());
    }

    /**
     * Functions used to split a string ,,
     *
     * @param seloptionItemsStr - of String datatype
     * @return String[] - of String datatype
     */

    private String[] splitUsingDoubleComma(String seloptionItemsStr) {
        return seloptionItemsStr.split(",,");
    }

    /**
     * Collects the names of the checked options, including nested modifiers, into seloptionItemsStr.
     *
     * @param getChildToolingModifier - of List<OptionGroup>
     * @param seloptionItemsStr - of StringBuilder data type
     */
    private String getSelectionOptionItems(List<OptionGroup> getChildToolingModifier, StringBuilder seloptionItemsStr) {
        // A null group list ends the recursion and returns whatever the builder already holds.
        if (getChildToolingModifier != null) {
            for (OptionGroup toolingModifiers : getChildToolingModifier) {
                if (toolingModifiers != null) {
                    List<Option> tooloption = toolingModifiers.getOptions();

                    for (Option optionmodifiers : tooloption) {
                        if (optionmodifiers != null) {

                            // Only checked options are collected, and only their nested modifiers
                            // are walked; children of unchecked options are skipped even if they
                            // are marked checked.
                            if (!TextUtils.isEmpty(optionmodifiers.getChecked()) && optionmodifiers.getChecked().equalsIgnoreCase(StringTable.checkedValue())) {

                                // Depth-first order: a parent's name comes before its nested
                                // modifiers, each followed by the item separator.
                                seloptionItemsStr.append(optionmodifiers.getName());
                                seloptionItemsStr.append(SeparatorTable.itemSeparator());

                                List<OptionGroup> getNMChildToolingModifier = optionmodifiers.getModifiers();

                                //loop nested child tooling modifier
                                getSelectionOptionItems(getNMChildToolingModifier, seloptionItemsStr);

                            }

                        }
                    }
                }
            }
        }
        // The result is the whole shared builder, including text appended before this call and by
        // the recursive calls.
        return String.valueOf(seloptionItemsStr);
    }

    private ApiService getApiServiceObj() {
        if (apiService == null) {
            // Created once and reused for later requests from this activity.
            apiService = new ApiService(this, this, this.getClass().getSimpleName());
        }
        return apiService;
    }

    public void  fetchModifierRequest(long modifierID){
        // The progress dialog is opened only when the request is actually sent. Without a network,
        // only the alert is shown.
        if (Utils.isNetworkAvailable(this)) { createProgressDialog();
            // The id is sent as its decimal string form.
            getApiServiceObj().getModifiersForProduct(ApiBase.APP_API_KEY,""+ modifierID);
        } else {
            Utils.showInternetConnectionAlertMsg(this );
        }
    }



}
