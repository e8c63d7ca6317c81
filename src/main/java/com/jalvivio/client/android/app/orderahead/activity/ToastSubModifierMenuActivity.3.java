package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

import constants.StringTable;
import keys.BasketKeys;
import titles.TitleStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Screen for showing and laying out an item's selected sub-modifiers; it also asks the server for
 * a product's modifiers through a lazily made ApiService.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    String Keyvalue;
    ApiService apiService;
    public Button btn_continuetocustomize;
    LinearLayout crust_layout1;
    LinearLayout crust_layout2;
    TextView crustheader2;
    LinearLayout desclaimerLayout;
    LinearLayout item_detail_layout;
    TextView more_item_textView;
    LinearLayout reset_all_custom;
    String[] selected_items;
    TextView show_items;
    private TextView slideMenuTitleTextView;
    TextView subCategoryNameTextView;

    ////VARIABLES////
    int groupposition = 0, childposition = 0;
    int width, height;
    private List<OptionGroup> optionList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setOptionListValues(List<OptionGroup> options) {
        optionList = options;
    }


    /**
     * selected_items must not be null, since its length is read. The dialog can be closed only
     * through the close icon or the edit label, because it is not cancelable.
     */
    public void showselecteditems_popup(final Option options, String[] selected_items) {
        PreferencesManager preferencesManager;

        preferencesManager = new PreferencesManager(ToastSubModifierMenuActivity.this);
        ArrayList<String> productMenuArrayList = new ArrayList<String>();
        final Dialog dialogBuilder = new Dialog(this, R.style.AlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.new_selected_item_list, null);
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);

        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogBuilder.setContentView(dialogView);
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        dialogBuilder.show();

        // The close icon is a square whose side is 7% of the width field, e.g. width 1080 gives 75
        // px.
        int top_close_iconMarginTOP = (int) (width * 0.07);
        LinearLayout headerLayout = dialogView.findViewById(R.id.header_layout);
        final TextView tvmenutitle = dialogView.findViewById(R.id.tvmenutitle);
        TextView editcancel = dialogView.findViewById(R.id.edit_selected_items);
        ImageView close_image = dialogView.findViewById(R.id.close_image);
        RecyclerView recycler_view = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        if (options != null) {
            tvmenutitle.setText(Validatestring(options.getName()));
        } else {
            tvmenutitle.setText(TitleStrings.getDefaultTitle());
        }

        for (int i = 0; i < selected_items.length; i++) {
            productMenuArrayList.add(selected_items[i]);
        }
        SelectedItemListAdapter mSelectedItemListAdapter = new SelectedItemListAdapter(ToastSubModifierMenuActivity.this,
                productMenuArrayList, width, height);

        LinearLayout.LayoutParams closeParam = (LinearLayout.LayoutParams) close_image.getLayoutParams();
        closeParam.height = top_close_iconMarginTOP;
        closeParam.width = top_close_iconMarginTOP;
        close_image.setLayoutParams(closeParam);
        AppUtil.setADALabelWithRoleAndHeading(close_image,
                getResources().getString(R.string.closepopup), "", false);
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        editcancel.setVisibility(View.GONE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        displaymetrics = getResources().getDisplayMetrics();
        int SCREEN_WIDTH = displaymetrics.widthPixels;
        int SCREEN_HEIGHT = displaymetrics.heightPixels;
        int margin_5px;

        // These attributes are applied after show(), because the dialog window has to exist before
        // its size can be overridden.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialogBuilder.getWindow().getAttributes());
        // With more than three rows the dialog height is fixed at 50.5% of the screen so the list
        // scrolls inside it, e.g. 1920 px gives 969 px. With fewer rows it wraps its content.
        // Width is 80% of the screen in both cases.
        if (productMenuArrayList.size() > 3) {
            param.width = (int) (SCREEN_WIDTH * 0.80f);

            param.height = (int) (SCREEN_HEIGHT * 0.505f);
            // The edit label's top margin is 2.24% and its vertical padding 1.09% of the height
            // field, e.g. height 1920 gives 43 and 20 px. Its width is 24.81% of width, e.g. 1080
            // gives 267 px.
            margin_5px = (int) (height * 0.0224);

            int margin = (int) (height * 0.0109);

            int margin_40px = (int) (width * 0.2481);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editcancel.getLayoutParams();
            params.setMargins(0, margin_5px, 0, 0);
            params.width = margin_40px;
            editcancel.setLayoutParams(params);
            editcancel.setPadding(0, margin, 0, margin);
        } else {
            param.width = (int) (SCREEN_WIDTH * 0.80f);
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            margin_5px = (int) (height * 0.0224);
            int margin = (int) (height * 0.0109);
            int margin_50px = (int) (width * 0.2481);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editcancel.getLayoutParams();
            params.setMargins(0, margin_5px, 0, 0);
            params.width = margin_50px;
            editcancel.setLayoutParams(params);
            editcancel.setPadding(0, margin, 0, margin);
        }
        dialogBuilder.getWindow().setAttributes(param);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mSelectedItemListAdapter);

        Utils.convertTextViewFont(ToastSubModifierMenuActivity.this,
                Utils.PRIMARY_FONT_TYPE,
                tvmenutitle,
                editcancel
        );

        editcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
    }

    public void group_child(int groupposition, int childposition) {
        this.groupposition = groupposition;
        this.childposition = childposition;
        // The looked-up option is not kept, but the lookup throws IndexOutOfBoundsException when
        // either position is outside optionList, after both fields have already been updated.
        optionList.get(groupposition).getOptions().get(this.childposition);
    }

    void setLayoutVisibilty(Option options, String flowflagvalue) {

        StringBuilder stringBuilder = new StringBuilder();
        String selected_modifiers = "";
        // Nothing is collected unless this option itself is checked, and the check ignores case;
        // options must not be null here.
        if (!TextUtils.isEmpty(options.getChecked()) && options.getChecked().equalsIgnoreCase("true")) {
            selected_modifiers = getSelectionOptionItems(options.getModifiers(), stringBuilder);
        }

        // String.split reads the separator as a regular expression and drops trailing empty
        // strings; an empty selected_modifiers still gives a one-element array holding "", never
        // null.
        String[] splitting_from_homekey = splitUsingNextLine(selected_modifiers);

        // Append +(X) more when more than 3 items are selected
        selected_modifiers = getStringWithCount(splitting_from_homekey, selected_modifiers);
        String[] splitting_from_homekey_Count = splitUsingDoubleComma(selected_modifiers);

        // selected_items holds the full split list, not the trimmed three-item text, so the popup
        // shows every selected item.
        selected_items = splitting_from_homekey;

        if (!TextUtils.isEmpty(selected_modifiers)) {

            if (splitting_from_homekey_Count.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(splitting_from_homekey_Count[0]));
                // All whitespace is stripped before the case-insensitive compare, so "Customize",
                // " customize " and "Custom ize" all take this branch; flowflagvalue must not be
                // null.
                if (flowflagvalue.replaceAll("\\s", "").equalsIgnoreCase("Customize")) {
                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setText("" + options.getName());
                    subCategoryNameTextView.setText("" + options.getName());
                    // A null Keyvalue shows the item detail, first crust and disclaimer layouts
                    // with the reset option. Otherwise the detail layout is hidden and
                    // crust_layout2 ends up hidden whichever branch runs.
                    if (Keyvalue == null) {
                        item_detail_layout.setVisibility(View.VISIBLE);
                        if (item_detail_layout.getVisibility() == View.VISIBLE) {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }

                        crust_layout2.setVisibility(View.GONE);
                        crust_layout1.setVisibility(View.VISIBLE);
                        reset_all_custom.setVisibility(View.VISIBLE);
                        desclaimerLayout.setVisibility(View.VISIBLE);
                        if (selected_items == null) {
                            if (item_detail_layout.getVisibility() == View.VISIBLE) {
                                reset_all_custom.setVisibility(View.VISIBLE);
                            } else {
                                reset_all_custom.setVisibility(View.GONE);
                            }
                        } else {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                            item_detail_layout.setVisibility(View.GONE);

                        } else {
                            item_detail_layout.setVisibility(View.GONE);
                            crust_layout1.setVisibility(View.GONE);
                            crust_layout2.setVisibility(View.VISIBLE);
                            crustheader2.setVisibility(View.VISIBLE);
                            crustheader2.setText("Customize Pizza");
                            btn_continuetocustomize.setVisibility(View.GONE);
                            crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
                        }

                        crust_layout2.setVisibility(View.GONE);
                    }
                } else {

                    if (onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                        item_detail_layout.setVisibility(View.GONE);
                    } else {
                        subCategoryNameTextView.setText("" + options.getName());
                        item_detail_layout.setVisibility(View.GONE);
                        crust_layout1.setVisibility(View.GONE);
                    }

                }

                Utils.convertTextViewFont(getApplicationContext(),
                        Utils.SECONDARY_FONT_TYPE, show_items);
            }

            if (splitting_from_homekey_Count.length >= 2) {

                if (splitting_from_homekey_Count[1] == null || TextUtils.isEmpty(splitting_from_homekey_Count[1])) {

                    more_item_textView.setVisibility(View.GONE);
                } else {

                    more_item_textView.setVisibility(View.GONE);
                    more_item_textView.setText(splitting_from_homekey_Count[1]);

                    Utils.convertTextViewFont(getApplicationContext(),
                            Utils.SECONDARY_FONT_TYPE, more_item_textView);
                }

            } else {
                more_item_textView.setVisibility(View.GONE);
            }
        } else {

            // With no selected modifiers, a purely numeric slide menu title hides both detail and
            // reset; any other title shows detail, disclaimer and reset.
            if (onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                item_detail_layout.setVisibility(View.GONE);
                reset_all_custom.setVisibility(View.GONE);
            } else {
                item_detail_layout.setVisibility(View.VISIBLE);
                if (item_detail_layout.getVisibility() == View.VISIBLE) {
                    reset_all_custom.setVisibility(View.VISIBLE);
                }
                desclaimerLayout.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }

        }
    }

    /*
     * Method for adding
     * (X) more at the end of selected items
     * if the selected items list is greater than 3,
     * otherwise going to return the original selected items string.
     * */
    private String getStringWithCount(String[] selected_items_list, String selected_modifiers) {
        // With more than three items only the first three are kept, each followed by a newline,
        // then ",," and a count: five items give "a\nb\nc\n,,+2 more..", which
        // splitUsingDoubleComma turns into the shown list and the "+2 more.." label.
        StringBuilder selected_items_with_counting_string = new StringBuilder("");
        String item = "";

        if (selected_items_list.length > 3) {

            for (int i = 0; i < selected_items_list.length; i++) {
                if (i > 2) {
                    /*
                     * Getting Item Count
                     * Formula : X - 3 (i.e. selected_items_list.length - 3)
                     * */
                    item = "+" + (selected_items_list.length - 3) + " more..";
                    selected_items_with_counting_string.append(",,").append(item);
                    break;
                } else {
                    selected_items_with_counting_string.append(selected_items_list[i]).append("\n");
                }
            }
        } else {
            // Three or fewer items return the input string unchanged, so it holds no ",," and the
            // split later yields a single element.
            selected_items_with_counting_string = new StringBuilder(selected_modifiers);
        }

        return String.valueOf(selected_items_with_counting_string);
    }

    private String[] splitUsingNextLine(String selected_modifiers) {
        return selected_modifiers.split(BasketKeys.getLineSeparator());
    }

    /*
     * Method for split string using double comma
     * */
    private String[] splitUsingDoubleComma(String selected_modifiers) {
        return selected_modifiers.split(",,");
    }

    /**
     * Walks the groups depth first: each checked option's name and separator are written, then its
     * checked child modifiers, so children follow their parent. Null lists, groups and options are
     * skipped, but each group's getOptions() must not be null.
     */
    private String getSelectionOptionItems(List<OptionGroup> options, StringBuilder stringBuilder) {
        if (options != null) {
            for (OptionGroup group : options) {
                if (group != null) {

                    for (Option option : group.getOptions()) {
                        if (option != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(StringTable.getTrueValue())) {
                            stringBuilder.append(option.getName());
                            stringBuilder.append(StringTable.getSeparator());
                            // Child Items
                            getSelectionOptionItems(option.getModifiers(), stringBuilder);
                        }
                    }
                }
            }
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Made on first use and then reused, so every request shares one ApiService bound to this
     * activity as its listener.
     */
    private ApiService getApiServiceObj() {
        if (apiService == null) {
            apiService = new ApiService(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this, getClass().getSimpleName());
        }
        return apiService;
    }

    /**
     * The progress dialog is opened only when a request is actually sent. The id goes out as its
     * decimal string, and with no network the user sees an alert instead.
     */
    public void fetchModifierRequest(long item_id) {
        if (Utils.isNetworkAvailable(ToastSubModifierMenuActivity.this)) {
            createProgressDialog();
            getApiServiceObj().getModifiersForProduct(ApiBase.APP_API_KEY, item_id + "");
        } else {
            Utils.showInternetConnectionAlertMsg(ToastSubModifierMenuActivity.this);
        }
    }

}
