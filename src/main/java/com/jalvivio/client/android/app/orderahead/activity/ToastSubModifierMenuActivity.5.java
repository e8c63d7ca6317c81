package com.jalvivio.client.android.app.orderahead.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import labels.StringTable;
import logging.LogTags;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This Activity is display screen of SubModifier menu item options.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
    EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
  /**
   * Ids of option groups whose metadata carries the auto-continue key; a Set, so repeats collapse.
   */
  private Set<Long> autoContinueDatas2 = new HashSet<>();
  public Button btn_continuetocustomize;
  int height;
  int width;
  boolean isgifavailable;

  /**
   * Stretches glyphs 20% wider when letter spacing is enabled.
   */
  private static final float RESET_TEXT_SCALEX = 1.2F;

  /**
   * Records the group's id once any metadata key matches the auto-continue key, ignoring case.
   * Several matching entries on one group still leave a single id, because the target is a Set.
   * The list must be non-null and each key is dereferenced.
   */
  public void checkMetaDataArray2(List<MetaData> list, OptionGroup child) {
    for (MetaData metaData : list) {
      if (metaData.getKey().equalsIgnoreCase(AppStringKeys.getAutoContinueKey())) {
        autoContinueDatas2.add(child.getId());
      }
    }
  }

  /**
   * Only the direct groups in the list are scanned, not nested modifiers. A null list, null groups
   * and groups without metadata are passed over.
   */
  private void checkAutoContinueDatas2(List<OptionGroup> childGroupList) {
    if (childGroupList != null) {
      for (OptionGroup child : childGroupList) {
        if (child != null && child.getMetadata() != null) {
          checkMetaDataArray2(child.getMetadata(), child);
        }
      }
    }
  }

  /**
   * Walks the whole option tree depth first, clearing every option's checked state to "" and then
   * descending into that option's modifiers. Null lists and null entries are skipped. The tree
   * must not loop back on itself, or the recursion never ends.
   */
  private void resetPreviousSelection(List<OptionGroup> childDataBeanArrayList) {
    if (childDataBeanArrayList != null) {
      for (int i = 0; i < childDataBeanArrayList.size(); i++) {
        OptionGroup optionGroupItem = childDataBeanArrayList.get(i);
        if (optionGroupItem != null) {
          List<Option> optionsList = optionGroupItem.getOptions();
          if (optionsList != null) {
            for (int position = 0; position < optionsList.size(); position++) {
              Option data = optionsList.get(position);
              if (data != null) {
                data.setChecked("");
                resetPreviousSelection(data.getModifiers());
              }
            }
          }
        }
      }
    }
  }

  /**
   * The horizontal stretch applies only when the letter-spacing flag is on; the fonts are applied
   * either way. btn_continuetocustomize must already be assigned, because it is not set in
   * initializeViews.
   */
  private void changeFontType() {
    if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
      slideMenuTitleTextView.setTextScaleX(RESET_TEXT_SCALEX);
      addItemButton.setTextScaleX(RESET_TEXT_SCALEX);
      resetButton.setTextScaleX(RESET_TEXT_SCALEX);
      buyNowButton.setTextScaleX(RESET_TEXT_SCALEX);
    }
    Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, addItemButton,
        buyNowButton, resetButton, btn_continuetocustomize);

    Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, crustheadertype, disclaimerDescText,
        disclaimerHeaderText, disclaimerDescText1);

  }

  private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;

  com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
  private Button resetButton;
  private Button buyNowButton;
  private Button addItemButton;

  TextView crustheader, crustheadertype, crustheader1, crustheader2;
  String menuName;

  private RelativeLayout slideMenuLayout;
  private ImageView slideMenuImageView, slideMenuspoonImageView;
  private TextView slideMenuTitleTextView;

  private ExpandableListView expandableListView;
  LinearLayout desclaimerLayout;
  private LinearLayout actionButtonsLinearLayout;
  LinearLayout incrementdecrementbtn;
  ImageView info_item_button;
  ImageView edit_item_button;
  TextView more_item_textView;
  ImageView minusButtonImageView1;
  TextView quantityValueTextView1;
  TextView resetTextView1;
  ImageView plusButtonImageView1;
  TextView back_left_TextView1;
  TextView show_items;
  TextView done_custom_TextView1;
  TextView go_right_TextView1;
  LinearLayout reset_all_custom;
  LinearLayout left_right_layout;
  LinearLayout back_left_custom;
  LinearLayout done_custom;
  LinearLayout go_to_right;
  LinearLayout done_customize;
  LinearLayout crust_layout, crust_layout1, crust_layout2;
  LinearLayout item_detail_layout;
  LinearLayout addButton;
  LinearLayout addButtonDisable;
  TextView disclaimerHeaderText;
  TextView disclaimerDescText;
  TextView disclaimerDescText1;
  String disclaimerDes;
  String disclaimerDes1;
  LinearLayout quantityLayout1;

  private void initializeViews() {

    crust_layout = findViewById(R.id.crust_layout);
    crustheader = findViewById(R.id.crustheader);
    crustheadertype = findViewById(R.id.crustheadertype);
    crust_layout1 = findViewById(R.id.crust_layout1);
    crust_layout2 = findViewById(R.id.crust_layout2);
    crustheader1 = findViewById(R.id.crustheader1);
    crustheader2 = findViewById(R.id.crustheader2);
    slideMenuLayout = findViewById(R.id.slideMenuLayout);
    slideMenuImageView = findViewById(R.id.slideMenuImageView);
    slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);


    slideMenuspoonImageView = findViewById(R.id.slideMenuspoonImageView);
    item_detail_layout = findViewById(R.id.item_detail_layout);
    info_item_button = findViewById(R.id.info_item_button);
    edit_item_button = findViewById(R.id.edit_item_button);
    more_item_textView = findViewById(R.id.more_item_textView);
    // OR-ing keeps any paint flags already set and adds the underline.
    more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    show_items = findViewById(R.id.show_items);
    minusButtonImageView1 = findViewById(R.id.minusButtonImageView1);
    quantityValueTextView1 = findViewById(R.id.quantityValueTextView1);
    plusButtonImageView1 = findViewById(R.id.plusButtonImageView1);
    addItemButton = findViewById(R.id.addItemButton);
    resetButton = findViewById(R.id.resetButton);
    buyNowButton = findViewById(R.id.byNowButton);
    actionButtonsLinearLayout = findViewById(R.id.actionButtonsLinearLayout);
    desclaimerLayout = findViewById(R.id.desclaimerLayout);
    disclaimerHeaderText = findViewById(R.id.disclaimerHeaderText);
    disclaimerDescText = findViewById(R.id.disclaimerDescText);
    disclaimerDescText1 = findViewById(R.id.disclaimerDescText1);
    disclaimerDes = AppUtil.desclaimerStr;
    disclaimerDes1 = AppUtil.desclaimerStr1;
    Log.e("disclaimerDescText", "" + disclaimerDes);
    disclaimerDescText.setText(disclaimerDes + "");
    disclaimerDescText1.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    isgifavailable = AppUtil.isGifAvaialble(this);

    addButton = findViewById(R.id.addButton);
    addButtonDisable = findViewById(R.id.addButton_disable);
    quantityLayout1 = findViewById(R.id.quantityLayout1);
    incrementdecrementbtn = findViewById(R.id.incrementdecrementbtn);
    reset_all_custom = findViewById(R.id.reset_all_custom);
    left_right_layout = findViewById(R.id.left_right_layout);
    back_left_custom = findViewById(R.id.back_left_custom);
    done_custom = findViewById(R.id.done_custom);
    go_to_right = findViewById(R.id.go_to_right);
    done_customize = findViewById(R.id.done_customize);
    back_left_TextView1 = findViewById(R.id.back_left_TextView1);
    done_custom_TextView1 = findViewById(R.id.done_custom_TextView1);
    go_right_TextView1 = findViewById(R.id.go_right_TextView1);
    resetTextView1 = findViewById(R.id.resetTextView1);
    // Labels are built from each text view's text at this moment, so later text changes are not
    // reflected in them. done_customize reuses done_custom_TextView1's text.
    AppUtil.setADALabelWithRoleAndHeading(reset_all_custom, getResources().getString(R.string.Double_tap_to) + " " + resetTextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(done_custom, getResources().getString(R.string.Double_tap_to) + " " + done_custom_TextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(done_customize, getResources().getString(R.string.Double_tap_to) + " " + done_custom_TextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(back_left_custom, getResources().getString(R.string.Double_tap_to) + " " + back_left_TextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(go_to_right, getResources().getString(R.string.Double_tap_to) + " " + go_right_TextView1.getText().toString(), "", false);

  }

  /**
   * Only sets the background and label of the buttons; from is just logged. Without addClicked
   * both flows show the default text. With it, the direct flow shows its own text and the other
   * flow shows the add text.
   */
  private void buttonVisibilitySetting(boolean addClicked, String from) {
    Drawable colorButtonBackgroundColor, lowContrastButtonBackgroundColor;
    colorButtonBackgroundColor = this.getResources().getDrawable(R.drawable.button_primary_color_bg);
    lowContrastButtonBackgroundColor = this.getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
    Drawable redBackgroundColor = this.getResources().getDrawable(R.drawable.silver_red);
    btn_continuetocustomize.setBackground(redBackgroundColor);
    Log.d(LogTags.getLogTag(), from);
    boolean isDirectFlow = EditFlowManager.getInstance().isDirectFlow();
    String buttonName = StringTable.getDefaultButtonText();
      if (isDirectFlow) {
        if (addClicked) {
          addItemButton.setText(StringTable.getDirectFlowButtonText());

        } else {
          addItemButton.setText(buttonName);
        }
      } else {
        if (addClicked) {
          addItemButton.setText(AppStringKeys.getAddButtonText());

        } else {
          addItemButton.setText(buttonName);
        }
      }
  }

  /**
   * Sizes every bar, button and margin as a fraction of the screen, so height and width must be
   * set before this runs; with both at zero every size becomes zero. The int casts truncate. For
   * example, at 1080 x 1920 the bar height is 157, the padding 39, the logo 64, the spoon 86, the
   * button height 119, the button width 259 (518 once doubled), layoutMargin 19 and the detail
   * margin 30.
   */
  private void setDynamicValues() {

    // Heights scale with screen height and widths with screen width.
    int slideMenuBarHeight = (int) (0.0821 * height);
    int slideMenuBarPadding = (int) (0.037 * width);
    int slideMenuBarLogoWidthHeight = (int) (0.06 * width);
    int slideMenuBarSpoonWidthHeight = (int) (0.08 * width);
    int normalButtonHeight = (int) (0.0621 * height);
    int normalButtonWidth = (int) (0.24 * width);
    int layoutMargin = (int) (0.010 * height);
    int selectedItemDetailsPadding = (int) (0.037 * width);
    int selectedItemDetailsMargin = (int) (0.016 * height);

    // Each cast must match the parent's layout type in the layout file; a mismatch throws
    // ClassCastException here.
    RelativeLayout.LayoutParams cusmodDetailsMarginParam =
        (RelativeLayout.LayoutParams) item_detail_layout.getLayoutParams();
    cusmodDetailsMarginParam.setMargins(selectedItemDetailsPadding, selectedItemDetailsMargin,
        selectedItemDetailsPadding, selectedItemDetailsMargin);
    item_detail_layout.setLayoutParams(cusmodDetailsMarginParam);

    LinearLayout.LayoutParams crustheaderMarginParam =
        (LinearLayout.LayoutParams) crustheader.getLayoutParams();
    crustheaderMarginParam.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding,
        0);
    crustheader.setLayoutParams(crustheaderMarginParam);
    LinearLayout.LayoutParams crustheaderMarginParam2 =
        (LinearLayout.LayoutParams) crustheadertype.getLayoutParams();
    crustheaderMarginParam2.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding,
        layoutMargin);
    crustheadertype.setLayoutParams(crustheaderMarginParam2);

    LinearLayout.LayoutParams crustheaderMarginParam1 =
        (LinearLayout.LayoutParams) crustheader1.getLayoutParams();
    crustheaderMarginParam1.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding,
        0);
    crustheader1.setLayoutParams(crustheaderMarginParam1);
    LinearLayout.LayoutParams crustheaderMarginParam3 =
        (LinearLayout.LayoutParams) crustheader2.getLayoutParams();
    crustheaderMarginParam3.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding,
        0);
    crustheader2.setLayoutParams(crustheaderMarginParam3);

    LinearLayout.LayoutParams btn_continue =
        (LinearLayout.LayoutParams) buyNowButton.getLayoutParams();
    // Each action button is twice the base width.
    btn_continue.width = normalButtonWidth * 2;
    btn_continue.height = normalButtonHeight;
    buyNowButton.setLayoutParams(btn_continue);

    LinearLayout.LayoutParams btn_reset =
        (LinearLayout.LayoutParams) resetButton.getLayoutParams();
    btn_reset.width = normalButtonWidth * 2;
    btn_reset.height = normalButtonHeight;
    resetButton.setLayoutParams(btn_reset);

    LinearLayout.LayoutParams qun_layout =
        (LinearLayout.LayoutParams) quantityLayout1.getLayoutParams();
    qun_layout.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    quantityLayout1.setLayoutParams(qun_layout);
    // reset_all_custom
    LinearLayout.LayoutParams reset_all_custom_param =
        (LinearLayout.LayoutParams) reset_all_custom.getLayoutParams();
    reset_all_custom_param.height = normalButtonHeight;
    reset_all_custom_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    reset_all_custom.setLayoutParams(reset_all_custom_param);

    LinearLayout.LayoutParams done_customize_param =
        (LinearLayout.LayoutParams) done_customize.getLayoutParams();
    done_customize_param.height = normalButtonHeight;
    done_customize_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    done_customize.setLayoutParams(done_customize_param);

    LinearLayout.LayoutParams back_left_custom_param =
        (LinearLayout.LayoutParams) back_left_custom.getLayoutParams();
    back_left_custom_param.height = normalButtonHeight;
    back_left_custom_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    back_left_custom.setLayoutParams(back_left_custom_param);

    LinearLayout.LayoutParams done_custom_param =
        (LinearLayout.LayoutParams) done_custom.getLayoutParams();
    done_custom_param.height = normalButtonHeight;
    done_custom_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    done_custom.setLayoutParams(done_custom_param);

    LinearLayout.LayoutParams go_to_right_param =
        (LinearLayout.LayoutParams) go_to_right.getLayoutParams();
    go_to_right_param.height = normalButtonHeight;
    go_to_right_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    go_to_right.setLayoutParams(go_to_right_param);

    LinearLayout.LayoutParams addItem =
        (LinearLayout.LayoutParams) addItemButton.getLayoutParams();
    addItem.width = normalButtonWidth * 2;
    addItem.height = normalButtonHeight;
    addItemButton.setLayoutParams(addItem);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
    params.height = slideMenuBarHeight;
    slideMenuLayout.setLayoutParams(params);

    RelativeLayout.LayoutParams slideMenuLogoParams =
        (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
    slideMenuLogoParams.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding, 0);
    slideMenuLogoParams.width = slideMenuBarLogoWidthHeight;
    slideMenuLogoParams.height = slideMenuBarLogoWidthHeight;
    slideMenuImageView.setLayoutParams(slideMenuLogoParams);

    LinearLayout.LayoutParams slideMenuSpoonParams =
        (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
    slideMenuSpoonParams.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding, 0);
    slideMenuSpoonParams.width = slideMenuBarSpoonWidthHeight;
    slideMenuSpoonParams.height = slideMenuBarSpoonWidthHeight;
    slideMenuspoonImageView.setLayoutParams(slideMenuSpoonParams);


    RelativeLayout.LayoutParams descatimerLP =
        (RelativeLayout.LayoutParams) desclaimerLayout.getLayoutParams();
    descatimerLP.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
    desclaimerLayout.setLayoutParams(descatimerLP);

    RelativeLayout.LayoutParams actionLP =
        (RelativeLayout.LayoutParams) actionButtonsLinearLayout.getLayoutParams();
    actionButtonsLinearLayout.setLayoutParams(actionLP);

  }

  /**
   * Swaps the logo for the spoon icon in the slide menu bar.
   */
  private void updatedMenuVisibility() {
    slideMenuImageView.setVisibility(View.GONE);
    slideMenuspoonImageView.setVisibility(View.VISIBLE);
  }

  private void functionality() {
    // A null or empty name skips all title, preference and accessibility setup below.
    if (!TextUtils.isEmpty(menuName)) {
      // Tabs are stripped before the length test, so the 25-character limit counts the name
      // without tabs.
      if (menuName.contains("\t")) {
        menuName = menuName.replace("\t", "");
      }
      // Longer names wrap onto at most two lines at 20sp instead of ellipsizing on one.
      if (menuName.length() > 25) {
        slideMenuTitleTextView.setEllipsize(null);
        slideMenuTitleTextView.setSingleLine(false);
        slideMenuTitleTextView.setMaxLines(2);
        slideMenuTitleTextView.setTextSize(20);
      }
      // The spoken label uses the name as is, while the visible text goes through flattenToAscii,
      // so the two can differ.
      AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
      slideMenuTitleTextView.setText(flattenToAscii(menuName));
      AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);

      // Stored after tab removal, so the saved value has no tabs.
      myPref.setStringValue("mainMenu", "" + menuName);
      edit_item_button.setFocusable(true);
      edit_item_button.setFocusableInTouchMode(true);
      edit_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      edit_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + " " + "edit your " + menuName, "", false);
      info_item_button.setFocusable(true);
      info_item_button.setFocusableInTouchMode(true);
      info_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      info_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      AppUtil.setADALabelWithRoleAndHeading(info_item_button, getResources().getString(R.string.double_tab_to) + " " + "view your " + menuName, "", false);


    }
  }

  /**
   * The loop runs 1..count and expands i - 1, which covers groups 0..count-1. With zero groups
   * nothing expands. The adapter must be assigned first.
   */
  private void expandAllChildView() {
    int count = subModifierMenuExpandableListAdapter.getGroupCount();
    for (int i = 1; i <= count; i++) {
      expandableListView.expandGroup(i - 1);
    }
  }

  /**
   * Every listed view routes to this activity's onClick, so that handler must tell the views apart
   * by id.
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

}
