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
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.StringTable;
import java.util.ArrayList;

import basket.BasketKeys;

/**
 * Screen for choosing an item's modifier options. It scales its views to the screen size and
 * decides when the add-item and add-to-order buttons are shown and enabled.
 */
public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    LinearLayout item_detail_layout;
    TextView priceAndCaloriesTextView, quantityTitleTextView, quantityValueTextView,
                tv_mediumPizzaDescriptionText, disclaimerHeaderText, disclaimerDescText, disclaimerHeaderText1, disclaimerDescText1,disclaimerDescText2;
    public static TextView descriptionTextView, itemPriceTextView, itemHintTextView;
    EditText recipientNameEditText, specialInstructionEditText;
    ImageView menuImageView, slideMenuspoonImageView;
    RelativeLayout slideMenuLayout;
    LinearLayout quantityLayout, quantityLayout1,linearLayoutdisclaimer,linearLayoutdisclaimer1,addButtonLayout;
    Button buyNowButtonTextView, addItemButtonTextView, updateButtonTextView;
    TextView specialInstructionTitleTextView, headerTitleTextView;
    ExpandableGridView itemQuantityRecyclerView;
    private Button orderNowButton, addToOrderButton;
    /**
     * Both must be assigned before setDynamicValues runs, because every size there is a fraction
     * of one of them.
     */
    int width, height;
    private boolean isEditItemForOLOReset = false;
    String disclaimerDes;
    /**
     * Read by buttonVisibilitySetting. When it holds more than one group, the add-to-order state
     * comes from counting checked options.
     */
    private ArrayList<OptionGroup> optionList;
    private boolean isModifiersAvailable = false;
    ImageView minusButtonImageView, plusButtonImageView,minusButtonImageView1, plusButtonImageView1;
    TextView quantityTitleTextView1,crustheader,sizeheader,crustheadertype,sizeheadertype;
    /**
     * Scanned for nested checked modifiers only when optionList is null or has at most one group.
     */
    private ArrayList<OptionGroup> optionList1;

    /**
     * Ties the add-item button to the last-modifier flag. It then sets the add-to-order button
     * either from a count over optionList or from a nested scan of optionList1.
     */
    private void buttonVisibilitySetting(boolean isLastModifierChecked) {
        Drawable buttonPrimaryBg = getResources().getDrawable(R.drawable.button_primary_color_bg);
        Drawable buttonSecondaryBg = getResources().getDrawable(R.drawable.silver_red);
        Drawable buttonLowContrastBg = getResources().getDrawable(R.drawable.button_low_contrast_color_bg);

        // Background, visibility and enabled state all follow the same flag, so a hidden add-item
        // button is also disabled.
        addItemButtonTextView.setBackground(isLastModifierChecked ? buttonSecondaryBg : buttonLowContrastBg);

        addItemButtonTextView.setVisibility(isLastModifierChecked ? View.VISIBLE : View.GONE);
        addButtonLayout.setVisibility(isLastModifierChecked ? View.VISIBLE : View.GONE);

        addItemButtonTextView.setEnabled(isLastModifierChecked);

        AppUtil.setAccessbility(addButtonLayout);
        AppUtil.setNoAccessbility(addItemButtonTextView);

        AppUtil.setADALabelWithRoleAndHeading(addButtonLayout, getResources().getString(R.string.double_tap_to_customize), "", false);

        // Both flows apply the same rule. The add layout stays only when modifiers exist and
        // optionList has at most one group, and a null optionList hides it. This can hide the
        // layout made visible just above.
        if (EditFlowManager.getInstance().isDirectFlow()) {

            if (isModifiersAvailable) {
                if (optionList != null && optionList.size() <= 1) {
                    addItemButtonTextView.setText(StringTable.addItemLabel());
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }

            } else {
               addButtonLayout.setVisibility(View.GONE);
            }

        } else {
            if (isModifiersAvailable) {

                if (optionList != null && optionList.size() <= 1) {
                    addItemButtonTextView.setText(StringTable.addItemLabel());
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }

            } else {
               addButtonLayout.setVisibility(View.GONE);
            }
        }

        int totalOptionCount = 0;
        String checked = StringTable.checkedValue();
        if (optionList != null && optionList.size() > 1) {
            for (int c = 0; c < optionList.size(); c++) {
                // Only options without nested modifiers are counted. Unlike the optionList1 scan
                // below, getOptions() is not checked for null here, and getChecked() must be
                // non-null for every option.
                for (int scount = 0; scount < optionList.get(c).getOptions().size(); scount++) {
                    if (optionList.get(c).getOptions().get(scount).getModifiers() == null) {
                        if (optionList.get(c).getOptions().get(scount).getChecked().equalsIgnoreCase(checked)) {
                            totalOptionCount++;
                        }
                    }
                }
            }

            // While editing an item for reset, the button is enabled however many options are
            // checked.
            if (isEditItemForOLOReset) {
                enableAddtoOrderButton();

            } else {
                // The count is one sum over all groups, not one per group. For example, three
                // groups with 2, 1 and 0 checked plain options also reach 3 and enable the button.
                if (optionList.size() == totalOptionCount) {
                    enableAddtoOrderButton();
                } else {
                    disableAddtoOrderButton();
                }
            }

        } else {
            // Reached when optionList is null or has at most one group. If optionList1 is null,
            // nothing below changes the add-to-order button.
            if (isLastModifierChecked) {
                int c = 0;
                int firstnumber = 0;

                // Enables the add-to-order button once enough nested options are checked or a matching default option is found
                if (optionList1 != null) {
                    int total = 0;
                    for (c = 0; c < optionList1.size(); c++) {
                        if (optionList1.get(c).getOptions() == null || optionList1.get(c).getOptions().size() == 0)
                            continue;

                        for (int scount = 0; scount < optionList1.get(c).getOptions().size(); scount++) {
                            if (optionList1.get(c).getOptions().get(scount).getChecked().equalsIgnoreCase(checked)) {
                                if (optionList1.get(c).getOptions().get(scount).getModifiers() == null || optionList1.get(c).getOptions().get(scount).getModifiers().size() == 0)
                                    continue;

                                for (int smodifierCount = 0; smodifierCount < optionList1.get(c).getOptions().get(scount).getModifiers().size(); smodifierCount++) {
                                    if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions() != null) {
                                        for (int smodifierOptionCount = 0; smodifierOptionCount < optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().size(); smodifierOptionCount++) {

                                            if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).isDefault()) {
                                                String modifiedName = optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getName();
                                                // The name is compared after removing every match of
                                                // the cleanup pattern, ignoring case, and either
                                                // default name counts. getName() must not return
                                                // null here.
                                                if (modifiedName.replaceAll(constants.StringTable.nameCleanupRegex(), "").equalsIgnoreCase(BasketKeys.defaultOptionName()) ||
                                                        optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getName().replaceAll(constants.StringTable.nameCleanupRegex(), "").equalsIgnoreCase(constants.StringTable.otherDefaultOptionName())) {
                                                    firstnumber += 1;
                                                }


                                            }

                                            // Third-level options are counted only under a checked
                                            // option that has modifiers of its own. So total
                                            // reflects choices two levels below a checked
                                            // top-level option.
                                            if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getChecked().equalsIgnoreCase(checked)
                                                    && optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers() != null
                                                    && optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().size() != 0) {

                                                for (int submodifierscount = 0; submodifierscount < optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().size(); submodifierscount++) {
                                                    if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().get(submodifierscount).getOptions() == null)
                                                        continue;
                                                    for (int submodifieroptionscount = 0; submodifieroptionscount < optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().get(submodifierscount).getOptions().size(); submodifieroptionscount++) {
                                                        if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().get(submodifierscount).getOptions().get(submodifieroptionscount).getChecked().equalsIgnoreCase(checked)) {
                                                            total += 1;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // total and firstnumber are declared outside all the loops, so
                                    // they keep growing across every group and option instead of
                                    // resetting per modifier. The test runs after each modifier of
                                    // a checked option, and break leaves only the modifier loop.
                                    // The outer loops then go on and may enable the button again.
                                    if (total >= 2 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                        enableAddtoOrderButton();
                                        break;
                                    } else if (firstnumber == 1) {
                                        enableAddtoOrderButton();
                                        break;

                                    }
                                }
                            }
                        }

                    }
                }

            } else
            {

                // Nothing is checked at the last level, so adding to the order stays blocked.
                disableAddtoOrderButton();
            }

        }

    }

    // Scales sizes and margins of the views to the screen's width and height
    private void setDynamicValues()
    {
        // If width or height is still zero, every size and margin computed from it is zero.
        int mainViewWidth = width;
        int mainViewHeight = height;

        // Each value is a fraction of a screen dimension, truncated by the int cast. On a 1080 x
        // 1920 screen, slideMenuPadding is (int)(1080 * 0.037) = 39 and buttonHeight is (int)(1920
        // * 0.0821) = 157.
        int spoonImageViewParaDestHeight = (int)(mainViewHeight * 0.0899);
        int slideMenuPadding = (int) (mainViewWidth * 0.037);
        int slideMenuImageWidth = (int) (mainViewWidth * 0.0864);
        int quantity_layout_button_width_height = (int) (mainViewWidth * 0.0664);
        int menuImageViewParaDestHeight = (int) (mainViewHeight * 0.29);
        int quantityLayoutHeight = (int) (mainViewHeight * 0.074);
        int innerPadding = (int) (mainViewHeight * 0.018);
        int buttonHeight = (int) (mainViewHeight * 0.0821);
        int quantityTitleLeftDestMargin = (int) (mainViewWidth * 0.037);

        int minusImageLeftDestMargin = (int) (mainViewWidth * 0.05);
        // This margin and descriptionRightDestMargin scale with height, not width.
        int quantityValueLeftDestMargin = (int) (mainViewHeight * 0.016);
        int descriptionLeftDestMargin = (int) (mainViewWidth * 0.037);
        int itemQuantityLeftDestMargin = (int) (mainViewWidth *  0.045);
        int insidePadding = (int) (mainViewHeight * 0.012);
        int descriptionRightDestMargin = (int) (mainViewHeight * 0.0149);

        int sodeMenuLeftDestMargin = (int) (mainViewWidth * 0.037);

        int addToOrderDestWidth = (int) (mainViewWidth * 0.248);

        // Each cast assumes the view's parent is a LinearLayout. A view under another parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_detail_layout.getLayoutParams();
        layoutParams.setMargins(0, innerPadding, 0, innerPadding);
        item_detail_layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = spoonImageViewParaDestHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuspoonImageViewParams = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        slideMenuspoonImageViewParams.setMargins(slideMenuPadding, 0, slideMenuPadding, 0);
        // Width and height both come from the screen width, so the image stays square.
        slideMenuspoonImageViewParams.width = slideMenuImageWidth;
        slideMenuspoonImageViewParams.height = slideMenuImageWidth;
        slideMenuspoonImageView.setLayoutParams(slideMenuspoonImageViewParams);

        LinearLayout.LayoutParams menuImageviewLayoutParams = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageviewLayoutParams.height = menuImageViewParaDestHeight;
        menuImageView.setLayoutParams(menuImageviewLayoutParams);

        LinearLayout.LayoutParams descriptionTextViewLayoutParams = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        descriptionTextViewLayoutParams.setMargins(descriptionLeftDestMargin, descriptionLeftDestMargin, descriptionRightDestMargin, 0);
        descriptionTextView.setLayoutParams(descriptionTextViewLayoutParams);

        LinearLayout.LayoutParams priceAndCalorieTextViewlayoutParams = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        priceAndCalorieTextViewlayoutParams.setMargins(slideMenuPadding, insidePadding, 0, insidePadding);
        priceAndCaloriesTextView.setLayoutParams(priceAndCalorieTextViewlayoutParams);

        LinearLayout.LayoutParams itemPriceTextViewlayoutParams = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        // The bottom margin uses integer division, so an insidePadding of 23 gives 11.
        itemPriceTextViewlayoutParams.setMargins(slideMenuPadding, insidePadding, 0, insidePadding/2);
        itemPriceTextView.setLayoutParams(itemPriceTextViewlayoutParams);

        LinearLayout.LayoutParams itemHintTextViewlayoutParams = (LinearLayout.LayoutParams) itemHintTextView.getLayoutParams();
        itemHintTextViewlayoutParams.setMargins(0, insidePadding, slideMenuPadding, insidePadding);
        itemHintTextView.setLayoutParams(itemHintTextViewlayoutParams);

        LinearLayout.LayoutParams mediumPizzaDescriptionTextViewlayoutParams = (LinearLayout.LayoutParams) tv_mediumPizzaDescriptionText.getLayoutParams();
        mediumPizzaDescriptionTextViewlayoutParams.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);
        tv_mediumPizzaDescriptionText.setLayoutParams(mediumPizzaDescriptionTextViewlayoutParams);

        LinearLayout.LayoutParams quantityLayoutParams = (LinearLayout.LayoutParams) quantityLayout.getLayoutParams();
        quantityLayoutParams.height = quantityLayoutHeight;
        quantityLayout.setLayoutParams(quantityLayoutParams);

        LinearLayout.LayoutParams quantityTitleTextViewlayoutParams = (LinearLayout.LayoutParams) quantityTitleTextView.getLayoutParams();
        quantityTitleTextViewlayoutParams.setMargins(quantityTitleLeftDestMargin, 0, 0, 0);
        quantityTitleTextView.setLayoutParams(quantityTitleTextViewlayoutParams);

        LinearLayout.LayoutParams minusImageViewlayoutParams = (LinearLayout.LayoutParams) minusButtonImageView.getLayoutParams();
        minusImageViewlayoutParams.setMargins(minusImageLeftDestMargin, insidePadding, minusImageLeftDestMargin, insidePadding);
        minusImageViewlayoutParams.width = quantity_layout_button_width_height;
        minusImageViewlayoutParams.height = quantity_layout_button_width_height;
        minusButtonImageView.setLayoutParams(minusImageViewlayoutParams);

        LinearLayout.LayoutParams quantityValueTextViewlayoutParams = (LinearLayout.LayoutParams) quantityValueTextView.getLayoutParams();
        quantityValueTextViewlayoutParams.setMargins(0, quantityValueLeftDestMargin, minusImageLeftDestMargin, quantityValueLeftDestMargin);
        quantityValueTextView.setLayoutParams(quantityValueTextViewlayoutParams);

        LinearLayout.LayoutParams plusImageViewlayoutParams = (LinearLayout.LayoutParams) plusButtonImageView.getLayoutParams();
        plusImageViewlayoutParams.setMargins(0, insidePadding, 0, insidePadding);
        plusImageViewlayoutParams.width =  quantity_layout_button_width_height;
        plusImageViewlayoutParams.height = quantity_layout_button_width_height;
        plusButtonImageView.setLayoutParams(plusImageViewlayoutParams);

        // The params are set back unchanged, but setLayoutParams still requests a new layout pass.
        LinearLayout.LayoutParams quantityLayoutParams1 = (LinearLayout.LayoutParams) quantityLayout1.getLayoutParams();
        quantityLayout1.setLayoutParams(quantityLayoutParams1);

        LinearLayout.LayoutParams quantityTitleTextViewlayoutParams1 = (LinearLayout.LayoutParams) quantityTitleTextView1.getLayoutParams();
        // Zero margins replace whatever the layout file set for the second quantity row's views.
        quantityTitleTextViewlayoutParams1.setMargins(0, 0,0, 0);
        quantityTitleTextView1.setLayoutParams(quantityTitleTextViewlayoutParams1);

        LinearLayout.LayoutParams minusImageViewlayoutParams1 = (LinearLayout.LayoutParams) minusButtonImageView1.getLayoutParams();
        minusImageViewlayoutParams1.setMargins(0, 0, 0,0);
        minusButtonImageView1.setLayoutParams(minusImageViewlayoutParams1);

        LinearLayout.LayoutParams plusImageViewlayoutParams1 = (LinearLayout.LayoutParams) plusButtonImageView1.getLayoutParams();
        plusImageViewlayoutParams1.setMargins(0, 0,0 , 0);
        plusButtonImageView1.setLayoutParams(plusImageViewlayoutParams1);

        LinearLayout.LayoutParams headerTitleTextViewlayoutParams = (LinearLayout.LayoutParams) headerTitleTextView.getLayoutParams();
        headerTitleTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, 0, 0);
        headerTitleTextView.setLayoutParams(headerTitleTextViewlayoutParams);

        LinearLayout.LayoutParams recipientNameEditTextViewlayoutParams = (LinearLayout.LayoutParams) recipientNameEditText.getLayoutParams();
        recipientNameEditTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, sodeMenuLeftDestMargin, 0);
        recipientNameEditText.setLayoutParams(recipientNameEditTextViewlayoutParams);

        LinearLayout.LayoutParams specialInstructionTitleTextViewlayoutParams = (LinearLayout.LayoutParams) specialInstructionTitleTextView.getLayoutParams();
        specialInstructionTitleTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, 0, 0);
        specialInstructionTitleTextView.setLayoutParams(specialInstructionTitleTextViewlayoutParams);

        LinearLayout.LayoutParams specialInstructionEditTextViewlayoutParams = (LinearLayout.LayoutParams) specialInstructionEditText.getLayoutParams();
        specialInstructionEditTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, sodeMenuLeftDestMargin, innerPadding);
        specialInstructionEditText.setLayoutParams(specialInstructionEditTextViewlayoutParams);

        LinearLayout.LayoutParams buyNowButtonTextViewLayoutParams = (LinearLayout.LayoutParams) buyNowButtonTextView.getLayoutParams();
        buyNowButtonTextViewLayoutParams.height = buttonHeight;
        buyNowButtonTextView.setLayoutParams(buyNowButtonTextViewLayoutParams);

        LinearLayout.LayoutParams updateButtonTextViewLayoutParams = (LinearLayout.LayoutParams) updateButtonTextView.getLayoutParams();
        updateButtonTextViewLayoutParams.height = buttonHeight;
        updateButtonTextView.setLayoutParams(updateButtonTextViewLayoutParams);

        LinearLayout.LayoutParams addToOrderButtonLayoutParams = (LinearLayout.LayoutParams) addToOrderButton.getLayoutParams();
        addToOrderButtonLayoutParams.height = buttonHeight;
        addToOrderButton.setLayoutParams(addToOrderButtonLayoutParams);

        LinearLayout.LayoutParams orderOrderButtonLayoutParams = (LinearLayout.LayoutParams) orderNowButton.getLayoutParams();
        orderOrderButtonLayoutParams.height = buttonHeight;
        orderNowButton.setLayoutParams(orderOrderButtonLayoutParams);

        LinearLayout.LayoutParams disclaimerHeaderTextParams = (LinearLayout.LayoutParams) disclaimerHeaderText.getLayoutParams();
        disclaimerHeaderTextParams.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);
        disclaimerHeaderText.setLayoutParams(disclaimerHeaderTextParams);


        LinearLayout.LayoutParams itemQuantityRecyclerViewLayoutParams = (LinearLayout.LayoutParams) itemQuantityRecyclerView.getLayoutParams();
        itemQuantityRecyclerViewLayoutParams.setMargins(itemQuantityLeftDestMargin , insidePadding, itemQuantityLeftDestMargin, insidePadding);
        itemQuantityRecyclerView.setLayoutParams(itemQuantityRecyclerViewLayoutParams);


        LinearLayout.LayoutParams disclaimerDescTextParams = (LinearLayout.LayoutParams) disclaimerDescText.getLayoutParams();
        disclaimerDescTextParams.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);
        disclaimerDescText.setLayoutParams(disclaimerDescTextParams);

        LinearLayout.LayoutParams linearLayoutdisclaimerParams = (LinearLayout.LayoutParams) linearLayoutdisclaimer.getLayoutParams();
        linearLayoutdisclaimerParams.setMargins(0, insidePadding, 0, 0);
        linearLayoutdisclaimer.setLayoutParams(linearLayoutdisclaimerParams);

        LinearLayout.LayoutParams disclaimerHeaderText1Params = (LinearLayout.LayoutParams) disclaimerHeaderText1.getLayoutParams();

        disclaimerHeaderText1Params.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);

        disclaimerHeaderText1.setLayoutParams(disclaimerHeaderText1Params);

        LinearLayout.LayoutParams disclaimerDescText1Params = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        disclaimerDescText1Params.setMargins(slideMenuPadding, 0, slideMenuPadding, insidePadding);
        disclaimerDescText1.setLayoutParams(disclaimerDescText1Params);

        LinearLayout.LayoutParams disclaimerDescText2Params = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        disclaimerDescText2Params.setMargins(slideMenuPadding, slideMenuPadding, slideMenuPadding, insidePadding);
        disclaimerDescText2.setLayoutParams(disclaimerDescText2Params);

        LinearLayout.LayoutParams linearLayoutdisclaimer1Params = (LinearLayout.LayoutParams) linearLayoutdisclaimer1.getLayoutParams();
                linearLayoutdisclaimer1Params.setMargins(0, insidePadding, 0, 0);
                linearLayoutdisclaimer1.setLayoutParams(linearLayoutdisclaimer1Params);



        LinearLayout.LayoutParams addItemButtonTextViewLayoutParams = (LinearLayout.LayoutParams) addItemButtonTextView.getLayoutParams();
        // Truncation happens before doubling. At width 1080, addToOrderDestWidth is 267, so the
        // button is 534 wide rather than (int)(1080 * 0.496) = 535.
        addItemButtonTextViewLayoutParams.width = addToOrderDestWidth * 2;
        addItemButtonTextView.setLayoutParams(addItemButtonTextViewLayoutParams);


        LinearLayout.LayoutParams crustheader1 = (LinearLayout.LayoutParams) crustheader.getLayoutParams();
        crustheader1.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, 0);
        crustheader.setLayoutParams(crustheader1);

        LinearLayout.LayoutParams crustheadertype1 = (LinearLayout.LayoutParams) crustheadertype.getLayoutParams();
        crustheadertype1.setMargins(slideMenuPadding, 0, slideMenuPadding, insidePadding);
        crustheadertype.setLayoutParams(crustheadertype1);

        LinearLayout.LayoutParams sizeheader1 = (LinearLayout.LayoutParams) sizeheader.getLayoutParams();
        sizeheader1.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, 0);
        sizeheader.setLayoutParams(sizeheader1);

        LinearLayout.LayoutParams sizeheadertype1 = (LinearLayout.LayoutParams) sizeheadertype.getLayoutParams();
        sizeheadertype1.setMargins(slideMenuPadding, 0, slideMenuPadding, insidePadding);
        sizeheadertype.setLayoutParams(sizeheadertype1);

        // The second quantity row is made visible on every call, whatever its earlier state.
        quantityLayout1.setVisibility(View.VISIBLE);
        // Concatenating with "" turns a null disclaimerDes into the text "null".
        disclaimerDescText.setText(disclaimerDes+"");
    }
}
