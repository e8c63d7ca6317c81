package com.jalvivio.client.android.app.orderahead.activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.util.AppUtil;
import java.util.ArrayList;

/**
 * Item detail screen for an order-ahead menu item. It shows the description, price, quantity and
 * option groups, and decides whether the customize and Add buttons are shown and enabled.
 */
public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {
    private ArrayList<OptionGroup> optionList1;
    private ArrayList<OptionGroup> optionList;
    private boolean isModifiersAvailable;

    RelativeLayout slideMenuLayout;
    ImageView menuImageView, slideMenuspoonImageView, slideMenuImageView;
    TextView more_item_textView, priceAndCaloriesTextView;
    ImageView info_item_button_new, edit_item_button;
    public static TextView descriptionTextView, itemPriceTextView, itemHintTextView;
    EditText specialInstructionEditText, recipientNameEditText;
    TextView specialInstructionTitleTextView, quantityTitleTextView1, headerTitleTextView;
    LinearLayout quantityLayout1;
    LinearLayout item_detail_layout;
    ImageView minusButtonImageView1, plusButtonImageView1;
    LinearLayout addButtonLayout, addButton;
    Button addItemButtonTextView;
    TextView disclaimerHeaderText1, disclaimerDescText1, disclaimerDescText2;
    TextView sizeheader, crustheader, sizeheadertype, crustheadertype;
    /**
     * Pixel dimensions read by setDynamicValues. While they are 0, every computed size and margin
     * is 0.
     */
    int height, width;
    /**
     * While false, the more-than-two-group path in buttonVisibilitySetting requires the exact
     * selection count before enabling Add.
     */
    private boolean isEditItemForOLOReset = false;

    /**
     * Sizes views as fractions of the screen. height and width must be set and the views bound
     * before this runs, and every view's layout params must be LinearLayout.LayoutParams or the
     * casts throw. With height 2000 and width 1080: item margin (int) 36.0 = 36, slide menu height
     * (int) 179.8 = 179, spoon image 93, side margins 39, and add button width 267.
     */
    private void setDynamicValues(){
        int itemDetailLayoutMargin = (int) (height * 0.018);
        int sideMenuLayoutHeight = (int) (height * 0.0899);
        int sideMenuSpoonImageSize = (int) (width * 0.0864);
        int menuImageViewHeight = (int) (height * 0.29);
        int headerTextViewMargin = (int) (width * 0.037);
        int disclaimerDescTextMargin2 = (int) (height * 0.012);
        int disclaimerDescMargin1E = (int) (height * 0.0149);
        int addButtonWidth = (int) (width * 0.2480);
        int crustLayoutMargin = (int) (width * 0.037);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_detail_layout.getLayoutParams();
        layoutParams.setMargins(0, itemDetailLayoutMargin, 0, itemDetailLayoutMargin);
        item_detail_layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams slideMenuLayoutDynamicParam = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutDynamicParam.height = sideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutDynamicParam);

        LinearLayout.LayoutParams slideMenuSpoonImageViewDynamicParam = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        // The same horizontal margin is used on both sides, so the spoon image stays centred in
        // its row.
        slideMenuSpoonImageViewDynamicParam.setMargins(crustLayoutMargin, 0, crustLayoutMargin, 0);
        slideMenuSpoonImageViewDynamicParam.width = sideMenuSpoonImageSize;
        slideMenuSpoonImageViewDynamicParam.height = sideMenuSpoonImageSize;
        slideMenuspoonImageView.setLayoutParams(slideMenuSpoonImageViewDynamicParam);

        LinearLayout.LayoutParams menuImageViewDynamicParam = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageViewDynamicParam.height = menuImageViewHeight;
        menuImageView.setLayoutParams(menuImageViewDynamicParam);


        LinearLayout.LayoutParams descriptionTextViewLayoutParam = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        descriptionTextViewLayoutParam.setMargins(crustLayoutMargin, crustLayoutMargin, disclaimerDescMargin1E, 0);
        descriptionTextView.setLayoutParams(descriptionTextViewLayoutParam);

        LinearLayout.LayoutParams priceAndCaloriesTextViewLayoutParam = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        priceAndCaloriesTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, disclaimerDescTextMargin2);
        priceAndCaloriesTextView.setLayoutParams(priceAndCaloriesTextViewLayoutParam);

        LinearLayout.LayoutParams itemPriceTextViewLayoutParam = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        // Integer halving of the vertical margin: 2000 * 0.012 = 24 gives 12 above and 12 below.
        itemPriceTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2/2, crustLayoutMargin, disclaimerDescTextMargin2/2);
        itemPriceTextView.setLayoutParams(itemPriceTextViewLayoutParam);

        LinearLayout.LayoutParams itemHintTextViewLayoutParam = (LinearLayout.LayoutParams) itemHintTextView.getLayoutParams();
        itemHintTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, disclaimerDescTextMargin2);
        itemHintTextView.setLayoutParams(itemHintTextViewLayoutParam);

        LinearLayout.LayoutParams quantityTitleTextView1LayoutParam = (LinearLayout.LayoutParams) quantityTitleTextView1.getLayoutParams();
        // Margins are zeroed explicitly, so any margin from the layout file is dropped for the
        // quantity controls.
        quantityTitleTextView1LayoutParam.setMargins(0, 0, 0, 0);
        quantityTitleTextView1.setLayoutParams(quantityTitleTextView1LayoutParam);

        LinearLayout.LayoutParams minusButtonImageView1LayoutParam = (LinearLayout.LayoutParams) minusButtonImageView1.getLayoutParams();
        minusButtonImageView1LayoutParam.setMargins(0, 0, 0, 0);
        minusButtonImageView1.setLayoutParams(minusButtonImageView1LayoutParam);

        LinearLayout.LayoutParams plusButtonImageView1LayoutParam = (LinearLayout.LayoutParams) plusButtonImageView1.getLayoutParams();
        plusButtonImageView1LayoutParam.setMargins(0, 0, 0, 0);
        plusButtonImageView1.setLayoutParams(plusButtonImageView1LayoutParam);

        LinearLayout.LayoutParams recipientTextViewLayoutParam = (LinearLayout.LayoutParams) headerTitleTextView.getLayoutParams();
        recipientTextViewLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, 0, 0);
        headerTitleTextView.setLayoutParams(recipientTextViewLayoutParam);

        LinearLayout.LayoutParams recipientEditTextViewLayoutParam = (LinearLayout.LayoutParams) recipientNameEditText.getLayoutParams();
        recipientEditTextViewLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, headerTextViewMargin, 0);
        recipientNameEditText.setLayoutParams(recipientEditTextViewLayoutParam);

        LinearLayout.LayoutParams specialInstructionsLayoutParam = (LinearLayout.LayoutParams) specialInstructionTitleTextView.getLayoutParams();
        specialInstructionsLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, 0, 0);
        specialInstructionTitleTextView.setLayoutParams(specialInstructionsLayoutParam);

        LinearLayout.LayoutParams specialInstructionsEditTextViewLayoutParam = (LinearLayout.LayoutParams) specialInstructionEditText.getLayoutParams();
        specialInstructionsEditTextViewLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, headerTextViewMargin, itemDetailLayoutMargin);
        specialInstructionEditText.setLayoutParams(specialInstructionsEditTextViewLayoutParam);

        LinearLayout.LayoutParams disclaimerDescTextViewLayoutParam = (LinearLayout.LayoutParams) disclaimerHeaderText1.getLayoutParams();
        disclaimerDescTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, disclaimerDescTextMargin2);
        disclaimerHeaderText1.setLayoutParams(disclaimerDescTextViewLayoutParam);

        LinearLayout.LayoutParams disclaimerDescTextViewLayoutParam2 = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        disclaimerDescTextViewLayoutParam2.setMargins(crustLayoutMargin, 0, crustLayoutMargin, disclaimerDescTextMargin2);
        disclaimerDescText1.setLayoutParams(disclaimerDescTextViewLayoutParam2);

        LinearLayout.LayoutParams disclaimerDescTextViewLayoutParam3 = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        disclaimerDescTextViewLayoutParam3.setMargins(crustLayoutMargin, crustLayoutMargin, crustLayoutMargin, disclaimerDescTextMargin2);
        disclaimerDescText2.setLayoutParams(disclaimerDescTextViewLayoutParam3);

        LinearLayout.LayoutParams addButtonLayoutPraram = (LinearLayout.LayoutParams) addItemButtonTextView.getLayoutParams();
        // The button gets twice the base width, which is 534 px for width 1080.
        addButtonLayoutPraram.width = addButtonWidth * 2;
        addItemButtonTextView.setLayoutParams(addButtonLayoutPraram);

        LinearLayout.LayoutParams crustLayoutTitleParam = (LinearLayout.LayoutParams) crustheader.getLayoutParams();
        crustLayoutTitleParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, 0);
        crustheader.setLayoutParams(crustLayoutTitleParam);

        LinearLayout.LayoutParams crustLayoutTitleParamType = (LinearLayout.LayoutParams) crustheadertype.getLayoutParams();
        crustLayoutTitleParamType.setMargins(crustLayoutMargin, 0, crustLayoutMargin, disclaimerDescTextMargin2);
        crustheadertype.setLayoutParams(crustLayoutTitleParamType);

        LinearLayout.LayoutParams sizeLayoutTitleParam = (LinearLayout.LayoutParams) sizeheader.getLayoutParams();
        sizeLayoutTitleParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, 0);
        sizeheader.setLayoutParams(sizeLayoutTitleParam);

        LinearLayout.LayoutParams sizeLayoutTitleParamType = (LinearLayout.LayoutParams) sizeheadertype.getLayoutParams();
        sizeLayoutTitleParamType.setMargins(crustLayoutMargin, 0, crustLayoutMargin, disclaimerDescTextMargin2);
        sizeheadertype.setLayoutParams(sizeLayoutTitleParamType);

        // The quantity row is always shown once sizing is applied.
        quantityLayout1.setVisibility(View.VISIBLE);
    }

    /**
     * Every tappable view routes to this activity's onClick. This must run after the views are
     * bound, or setOnClickListener is called on null.
     */
    private void setOnClickListeners(){
        edit_item_button.setOnClickListener(this);
        more_item_textView.setOnClickListener(this);
        info_item_button_new.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        minusButtonImageView1.setOnClickListener(this);
        plusButtonImageView1.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addItemButtonTextView.setOnClickListener(this);
    }

    /**
     * Sets the Add button's look, visibility, enabled state and label from show and the option
     * data. The addButtonLayout visibility set here may be overridden later in the same call, so
     * the order of these steps matters.
     */
    private void buttonVisibilitySetting(boolean show) {
        // Both drawables are loaded on every call, and the one chosen depends only on show.
        Drawable drawable_button = getResources().getDrawable(R.drawable.silver_red);
        Drawable drawable_button_low = getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
        if (!show) {
            addItemButtonTextView.setBackground(drawable_button_low);
        } else {
            addItemButtonTextView.setBackground(drawable_button);
        }
        // Visibility and enabled state both follow show, so a hidden button cannot be clicked.
        addItemButtonTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        addButtonLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        addItemButtonTextView.setEnabled(show);
        // The layout is exposed to accessibility services and the inner button is excluded, so a
        // screen reader announces one element with the customize label.
        AppUtil.setAccessbility(addButtonLayout);
        AppUtil.setNoAccessbility(addItemButtonTextView);
        AppUtil.setADALabelWithRoleAndHeading(addButtonLayout, getResources().getString(R.string.double_tap_to_customize), "", false);
        // Both the direct flow and the other flow apply the same rule: the layout stays only when
        // modifiers exist and optionList has at most two groups. A null optionList hides it.
        if (EditFlowManager.getInstance().isDirectFlow()) {
            if (isModifiersAvailable) {
                if (optionList != null && optionList.size() <= 2) {
                    // The label is replaced only in this case. With three or more groups, the
                    // layout is hidden below and the text is left as it was.
                    addItemButtonTextView.setText("Continue to Customize");
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }
            } else {
                addButtonLayout.setVisibility(View.GONE);
            }
        } else {
            // the customize button stays only for items with at most two option groups
            if (isModifiersAvailable) {
                if (optionList != null && optionList.size() <= 2) {
                    addItemButtonTextView.setText("Continue to Customize");
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }
            } else {
                addButtonLayout.setVisibility(View.GONE);
            }
        }
        // With more than two option groups, the Add button is enabled only when the count of
        // checked, modifier-free options equals the group count. For example, three groups with
        // one checked option each gives 3 == 3 and enables it, but if one group has two checked
        // options the count is 4 and it stays disabled. getChecked() is dereferenced on every
        // option, so it must not return null.
        if (optionList != null && optionList.size() > 2) {
            int selection = 0;
            // count checked options without modifiers
            for (int i = 0; i < optionList.size(); i++) {
                for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                    if (optionList.get(i).getOptions().get(j).getModifiers() == null && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                        selection = selection + 1;
                    }
                }
            }
            // When set, the count check is skipped and the button is enabled whatever is selected.
            if (isEditItemForOLOReset) {
                enableAddtoOrderButton();
            } else {
                if (optionList.size() == selection) {
                    enableAddtoOrderButton();
                } else {
                    disableAddtoOrderButton();
                }
            }
        } else {
            // When show is true and neither threshold is met, nothing in this branch disables the
            // button, so it keeps the enabled state set by setEnabled(show) above.
            if (show) {
                // optionList1 takes precedence whenever it is non-empty, and optionList is used
                // only as the fallback.
                if (optionList1 != null && !optionList1.isEmpty()) {
                    int modifierValue = 0;
                    int eachItemModifierChecked = 0;
                    for (int n = 0; n < optionList1.size(); n++) {
                        // Only groups whose description contains "Customize" are scanned, and the
                        // match is case-sensitive. getDescription() must not return null here.
                        if (optionList1.get(n).getDescription().contains("Customize")) {
                            if (optionList1.get(n).getOptions() != null && optionList1.get(n).getOptions().size() != 0) {
                                for (int m = 0; m < optionList1.get(n).getOptions().size(); m++) {
                                    // checked option with nested modifier groups
                                    if (optionList1.get(n).getOptions().get(m).getChecked().equalsIgnoreCase("true") && optionList1.get(n).getOptions().get(m).getModifiers() != null &&
                                            !optionList1.get(n).getOptions().get(m).getModifiers().isEmpty()) {
                                        // Neither eachItemModifierChecked nor modifierValue is
                                        // reset between groups or options, so both counters grow
                                        // across the whole scan. After eachItemModifierChecked
                                        // passes 1, the "== 1" test below can never match again,
                                        // while "modifierValue >= 2" stays true once reached.
                                        for (int i = 0; i < optionList1.get(n).getOptions().get(m).getModifiers().size(); i++) {
                                            if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions() != null) {
                                                for (int j = 0; j < optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().size(); j++) {
                                                    if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                                                        eachItemModifierChecked = eachItemModifierChecked + 1;
                                                    }
                                                    if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true") &&
                                                            optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers() != null &&
                                                            optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().size() != 0) {
                                                        for (int k = 0; k < optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().size(); k++) {
                                                            if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions() != null) {
                                                                for (int l = 0; l < optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().size(); l++) {
                                                                    if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(l).getChecked().equalsIgnoreCase("true")) {
                                                                        modifierValue = modifierValue + 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Two or more checked options at the third nesting
                                            // level count as a complete customization, but only
                                            // while the item detail layout is visible.
                                            if (modifierValue >= 2 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                // This break leaves only the modifier-group loop.
                                                // The option and group loops keep running, so
                                                // enableAddtoOrderButton() can be called more than
                                                // once in one pass.
                                                break;
                                            }
                                            // Exactly one checked second-level option so far also
                                            // counts as complete, under the same visibility
                                            // condition.
                                            if (eachItemModifierChecked == 1 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Unlike the optionList1 scan, this fallback walks every group of optionList
                    // with no description filter.
                    if (optionList != null && !optionList.isEmpty()) {
                        int modifierValue = 0;
                        int eachItemModifierChecked = 0;
                        for (int n = 0; n < optionList.size(); n++) {
                            if (optionList.get(n).getOptions() != null && !optionList.get(n).getOptions().isEmpty()) {
                                for (int m = 0; m < optionList.get(n).getOptions().size(); m++) {
                                    // checked option with nested modifier groups
                                    if (optionList.get(n).getOptions().get(m).getChecked().equalsIgnoreCase("true") && optionList.get(n).getOptions().get(m).getModifiers() != null &&
                                            !optionList.get(n).getOptions().get(m).getModifiers().isEmpty()) {
                                        for (int i = 0; i < optionList.get(n).getOptions().get(m).getModifiers().size(); i++) {
                                            if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions() != null) {
                                                for (int j = 0; j < optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().size(); j++) {
                                                    if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                                                        eachItemModifierChecked = eachItemModifierChecked + 1;
                                                    }
                                                    if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")
                                                            && optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers() != null && !optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().isEmpty()) {
                                                        for (int k = 0; k < optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().size(); k++) {
                                                            if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions() != null) {
                                                                for (int l = 0; l < optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().size(); l++) {
                                                                    if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(l).getChecked().equalsIgnoreCase("true")) {
                                                                        modifierValue = modifierValue + 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (modifierValue >= 2 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                break;
                                            }
                                            if (eachItemModifierChecked == 1 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // When hidden, the Add button is always disabled on the path with two or fewer
                // groups.
                disableAddtoOrderButton();
            }
        }
    }

}
