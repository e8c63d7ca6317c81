/*
 * Lets the user set a tip, either typed or taken from one of three preset percentages of the order
 * subtotal, pick the payment entry that carries it, and send it through ApiService. onCreate sets
 * the screen up in a fixed order: views and the payment adapter, proportional sizing, listeners
 * and fonts. Then functionality() reads the intent extras and seeds the amount, and
 * setTipAdapter() fills filteredArray and preselects a tip entry. Continue's enabled state is
 * recomputed by the text watchers, preset taps and selectedItem(), mostly from whether the amount
 * is non-empty and whether an entry is marked for the tip. Continue checks the gift card balance,
 * makeAddTipRequest() sends the tip, and onResponse routes the reply by tag, updates the stored
 * payment selections and finishes with a result. Static fields such as isClicked and the
 * SplitPaymentActivity flags carry state beyond this screen.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.TipPaymentAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.common.DividerItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.CardListener;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Implements NetworkListener for request results through onResponse and onError, and
 * View.OnClickListener for the presets, Continue and header buttons. It also implements
 * CardListener, whose selectedItem() marks the chosen tip entry; this activity is handed to the
 * payment adapter as a listener.
 */
public class AddTipActivity extends BaseActivity implements NetworkListener, View.OnClickListener, CardListener {
    /**
     * Preference key under which the current basket id is stored. It is read both by getBasketId()
     * and by the non-MM branch of makeAddTipRequest().
     */
    private static final String BASKET_ID = "BasketID";
    public static String TAG = "AddTipActivity";
    /**
     * Records which preset percentage was last tapped. onClick sets it, and touching the amount
     * field clears it to an empty string. Being static, it keeps its value across instances of
     * this screen. setTipPercentageFromTipValue only highlights a matching preset while it is
     * non-empty, so a restored amount is shown as custom after the field was touched.
     */
    public static String isClicked = "first";
    TextView slideMenuTitleTextView, slideMenuResetTextView, tipTextView, tipDollarTextView, firstTipValueTextView, tipDescription, secondTipValueTextView, thirdTipValueTextView, paymentMethodTextView, continueTextView;
    EditText tipValueEditText;
    RecyclerView paymentRecyclerView;
    ImageView slideMenuImageView, slideMenuCartImageView, slideMenuFilterImageView, slideMenuHomeImageView;
    RelativeLayout slideMenuLayout, tipContentLayout, rl_tipValueEditText;
    /**
     * Suggested tip extras from the intent. Both must be positive for the suggested amount to seed
     * the field when no explicit tip was passed.
     */
    float Suggestedtipamount;
    int Suggestedtippercentage;
    DecimalFormat form;
    PreferencesManager myPref;
    TipPaymentAdapter tipPaymentAdapter;
    ApiService apiService;
    ArrayList<String> tipPaymentCardList = new ArrayList<>();
    /**
     * subTotal is kept as the intent's string and parsed with Float.valueOf wherever a percentage
     * is computed, so it must hold a number before setTipPercentage or
     * setTipPercentageFromTipValue runs.
     */
    String subTotal = "", paymentType = "", tipValue = "", deliveryMode = "";
    /**
     * The three preset percentages come from integer resources. getTipValue holds the share of
     * subTotal that the current amount represents, as a whole percentage.
     */
    int width, height, firstTipValue = 0, secondTipValue = 0, thirdTipValue = 0, getTipValue = 0;
    ArrayList<String> savedCardList = new ArrayList<>();
    /**
     * Limits the amount field to at most three digits before an optional point and two after it.
     * The edit is applied to a copy of the current text and the whole result is matched against
     * the pattern. Typing 3 after 12.5 gives 12.53, which is kept because returning null accepts
     * the edit. Typing 4 after 12.53 gives 12.534, which is rejected by returning an empty string.
     */
    InputFilter filter = new InputFilter() {
        final int maxDigitsBeforeDecimalPoint = 3;
        final int maxDigitsAfterDecimalPoint = 2;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder(dest);
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
            // The pattern also accepts an empty string and a lone point, so both can appear in the
            // field. Code that parses the amount must cope with them.
            if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {
                // A deletion that would leave invalid text is undone by returning the removed
                // characters. Deleting the point from 123.45 would give 12345, which has more than
                // three leading digits, so the point is put back.
                if (source.length() == 0)
                    return dest.subSequence(dstart, dend);
                return "";
            }
            return null;
        }
    };
    /**
     * True when ApiProvider reports the MM provider. makeAddTipRequest then sends the tip as a
     * gratuity field on the stored catering request instead of a plain amount.
     */
    boolean isMMEnabled = false;
    boolean newDesignEnabled;
    /**
     * Together with newDesignEnabled, gifDialog and isgifavailable choose between the GIF dialog
     * and a ProgressDialog. createProgressBar and dismissProgressBar test the same flags, so the
     * dialog that is shown is the one that is dismissed.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    private ProgressDialog mProgressDialog;
    private boolean doesPaymentTypeIsGiftCard;
    /**
     * Whether some payment entry is chosen to carry the tip. setTipAdapter and selectedItem set
     * it, and setTipPercentage and selectedItem read it to decide whether Continue is enabled.
     */
    private boolean isAnyItemSelected = false;
    private boolean isTipSelected = false;
    /**
     * splitPaymentConfigsList holds every saved split payment entry read from preferences.
     * filteredArray holds only the entries shown for the tip: the checked cards and gift cards, or
     * for single payment the entries built from SinglePaymentManager.
     */
    private List<SplitPaymentConfigs> splitPaymentConfigsList = new ArrayList<>();
    private List<SplitPaymentConfigs> filteredArray = new ArrayList<>();
    String double_tap_to;
    /**
     * Remaining gift card balance from the last isCardValueExceedMaxValue run that reached a gift
     * card. onClick shows the split explanation alert when it is zero and the gift card limit
     * alert for any other value.
     */
    double giftCardBalanceOverall = 0;
    /**
     * The payment entry that carries the tip. Once the tip request succeeds, it is published to
     * PlaceOrderActivity.selectedPayment and saved as JSON.
     */
    public SplitPaymentConfigs selectedTipItem;
    boolean isCardSelected;

    /**
     * Resets both static SplitPaymentActivity flags to false before leaving. These are the same
     * flags that Continue sets, with isTipUpdated set to true there.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, MiscStringKeys.backPressedLogMessage());
        SplitPaymentActivity.isFromPayment = false;
        SplitPaymentActivity.isTipUpdated = false;
        super.onBackPressed();
    }

    /**
     * The call order matters. setInitializeViews creates the adapter and every view the later
     * steps touch, and functionality() needs those views to fill the amount field. setTipAdapter
     * runs after it because its default tip entry depends on whether that field is empty.
     * setADAForTip comes last so the field's label reflects the seeded amount.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tip);
        myPref = new PreferencesManager(this);
        // Screen size saved in preferences drives the proportional layout in setDynamicValues.
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        apiService = new ApiService(this, this, getClass().getSimpleName());
        isMMEnabled = ApiProvider.getInstance().isMMProvider();
        // Loaded once and placed before most of the ADA labels this screen sets.
        double_tap_to = AddTipActivity.this.getResources().getString(R.string.double_tab_to);
        //Initialize views
        setInitializeViews();

        //Set dynamic values
        setDynamicValues();

        //Set on click listeners
        setOnClickListeners();

        //Set font
        setFont();

        //Header title, tip values and input listeners
        functionality();

        setTipAdapter();

        setADAForTip();
    }

    /**
     * Fills filteredArray with the entries that may carry the tip and decides which one is
     * preselected. With split payments it takes the checked card and gift card entries saved in
     * preferences. Without split payments it builds entries from SinglePaymentManager. The list is
     * filled in place after the adapter was created over it, so each branch ends by notifying the
     * adapter.
     */
    private void setTipAdapter() {
        boolean supportsSplitPayments = getRestaurantObject().getSupportsSplitPayments();
        String logTag = GeneralStringKeys.addTipLogTag();
        if (supportsSplitPayments) {
            if (myPref != null) {
                // setTipAdapter is only called from onCreate, so this addAll runs on the empty
                // starting list and the entries are not added twice.
                splitPaymentConfigsList.addAll(myPref.getUserSplitCardsList());
            }
            if (splitPaymentConfigsList != null) {
                for (SplitPaymentConfigs item : splitPaymentConfigsList) {
                    // Only checked entries of CARD or GIFTCARD layout type qualify. Null entries
                    // and other layout types are skipped.
                    if (item != null && (item.getLayoutType() == SplitPaymentConfigs.CARD || item.getLayoutType() == SplitPaymentConfigs.GIFTCARD)) {
                        if (item.isChecked()) {
                            filteredArray.add(item);
                        }
                    }
                }
                if (filteredArray != null && filteredArray.size() > 0) {
                    int totalCount = 0;
                    for (int i = 0; i < filteredArray.size(); i++) {
                        if (filteredArray.get(i).isIstipenabled()) {
                            totalCount = totalCount + 1;
                        }
                    }
                    // No entry carries the tip yet. With two checked cards and an empty amount
                    // field, the first becomes selectedTipItem but stays disabled and
                    // isAnyItemSelected is false, so Continue waits for the user's choice. With a
                    // single card, or with an amount already in the field, that first card is
                    // enabled instead.
                    if (totalCount == 0) {
                        if (!tipValueEditText.getText().toString().isEmpty()) {
                            isAnyItemSelected = true;
                            selectedTipItem = filteredArray.get(0);
                            filteredArray.get(0).setIstipenabled(true);
                        } else {
                            if (filteredArray.size() > 1) {
                                isAnyItemSelected = false;
                                selectedTipItem = filteredArray.get(0);
                                filteredArray.get(0).setIstipenabled(false);
                            } else {
                                isAnyItemSelected = true;
                                selectedTipItem = filteredArray.get(0);
                                filteredArray.get(0).setIstipenabled(true);
                            }

                        }
                        Log.d(logTag, selectedTipItem + "");
                    } else {
                        // When some entry already carries the tip, isAnyItemSelected is set and
                        // selectedTipItem is the first entry of the list.
                        isAnyItemSelected = true;
                        selectedTipItem = filteredArray.get(0);
                    }
                }
            }
            tipPaymentAdapter.notifyDataSetChanged();

        } else {
            Log.d(logTag, AppConstantKeys.singlePaymentLogMessage());
            // Single payment: when SinglePaymentManager has no basket, nothing is added,
            // filteredArray stays empty and the adapter is not notified.
            if (SinglePaymentManager.getInstance().getBasket() != null) {
                if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CARD) {
                    if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getSingleSelectedCardData() != null) {
                        SplitPaymentConfigs splitPaymentConfigs = SinglePaymentManager.getInstance().getSingleSelectedCardData();
                        // The selected card is marked tip-enabled, added to the list and made the
                        // selected tip entry.
                        splitPaymentConfigs.setIstipenabled(true);
                        filteredArray.add(splitPaymentConfigs);
                        isAnyItemSelected = true;
                        selectedTipItem = splitPaymentConfigs;
                    }
                }

                // A gift card gets a new GIFTCARD entry built from the manager's account details,
                // also tip-enabled. When both a card and a gift card exist, both entries are
                // tip-enabled, and this gift card entry, assigned last, becomes selectedTipItem.
                if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                    SplitPaymentConfigs splitPaymentConfigs = new SplitPaymentConfigs();
                    splitPaymentConfigs.setLayoutType(SplitPaymentConfigs.GIFTCARD);
                    Accounts giftCardSelectedDetailsList = new Accounts();

                    giftCardSelectedDetailsList = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();
                    splitPaymentConfigs.setAccountId(String.valueOf(giftCardSelectedDetailsList.getAccountId()));
                    splitPaymentConfigs.setAccounts(giftCardSelectedDetailsList);
                    splitPaymentConfigs.setIstipenabled(true);
                    isAnyItemSelected = true;
                    filteredArray.add(splitPaymentConfigs);
                    selectedTipItem = splitPaymentConfigs;
                }

                tipPaymentAdapter.notifyDataSetChanged();
            }
        }
    }

    //Initialize views
    private void setInitializeViews() {
        //SlideMenu
        slideMenuLayout = (RelativeLayout) findViewById(R.id.slideMenuLayout);
        // Looks up every view used later and shows the home button instead of the slide menu
        // button. It reads the GIF availability and design flags, prepares the GIF dialog, and
        // builds the TipPaymentAdapter over filteredArray while that list is still empty. The
        // adapter also receives getWidth(), getHeight(), this activity twice and the split-payment
        // flag.
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = (ImageView) findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = (TextView) findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = (ImageView) findViewById(R.id.slideMenuFilterImageView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);

        //Tip
        tipTextView = (TextView) findViewById(R.id.tipTextView);
        tipContentLayout = (RelativeLayout) findViewById(R.id.tipContentLayout);
        tipDollarTextView = (TextView) findViewById(R.id.tipDollarTextView);
        tipValueEditText = findViewById(R.id.tipValueEditText);
        firstTipValueTextView = (TextView) findViewById(R.id.firstTipValueTextView);
        tipDescription = (TextView) findViewById(R.id.tipDescription);
        secondTipValueTextView = (TextView) findViewById(R.id.secondTipValueTextView);
        thirdTipValueTextView = (TextView) findViewById(R.id.thirdTipValueTextView);
        paymentMethodTextView = (TextView) findViewById(R.id.paymentMethodTextView);
        paymentRecyclerView = findViewById(R.id.paymentRecyclerView);
        continueTextView = (TextView) findViewById(R.id.continueTextView);

        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        rl_tipValueEditText = (RelativeLayout) findViewById(R.id.rl_tipValueEditText);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);

        tipPaymentAdapter = new TipPaymentAdapter(this, filteredArray, getWidth(), getHeight(), this, this, getRestaurantObject().getSupportsSplitPayments());
        paymentRecyclerView.setAdapter(tipPaymentAdapter);
        paymentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    //Set dynamic values
    private void setDynamicValues() {
        // Sizes and margins are fractions of the stored screen size, truncated by the int cast.
        // For a 1080 by 1920 screen, slideMenuHeight is 0.0899 times 1920 = 172 and headerMargin
        // is 0.0112 times 1920 = 21. sideMargin is 0.049 times 1080 = 52, and tipEditTextWidth is
        // 0.2716 times 1080 = 293.
        int slideMenuHeight = (int) (0.0899 * height);
        int slideMenuHomeMargin = (int) (0.037 * width);
        int slideMenuHomeSize = (int) (0.0864 * width);
        int padding = (int) (0.024 * width);
        int headerMargin = (int) (0.0112 * height);
        int sideMargin = (int) (0.049 * width);
        int tipEditTextWidth = (int) (0.2716 * width);

        // Each cast assumes the view's parent has that layout type; a different parent would make
        // getLayoutParams return another class and throw ClassCastException.
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(slideMenuHomeMargin, 0, slideMenuHomeMargin, 0);
        slideMenuHomeImageViewParams.width = slideMenuHomeSize;
        slideMenuHomeImageViewParams.height = slideMenuHomeSize;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);

        RelativeLayout.LayoutParams tipTextViewParams = (RelativeLayout.LayoutParams) tipTextView.getLayoutParams();
        tipTextViewParams.setMargins(sideMargin, headerMargin, sideMargin, 0);
        tipTextView.setLayoutParams(tipTextViewParams);

        RelativeLayout.LayoutParams tipDescriptionParams = (RelativeLayout.LayoutParams) tipDescription.getLayoutParams();
        tipDescriptionParams.setMargins(sideMargin, headerMargin, sideMargin, 0);
        tipDescription.setLayoutParams(tipDescriptionParams);

        RelativeLayout.LayoutParams tipContentLayoutParams = (RelativeLayout.LayoutParams) tipContentLayout.getLayoutParams();
        tipContentLayoutParams.setMargins(sideMargin, headerMargin, sideMargin, 0);
        tipContentLayout.setLayoutParams(tipContentLayoutParams);

        RelativeLayout.LayoutParams tipValueEditTextParams = (RelativeLayout.LayoutParams) tipValueEditText.getLayoutParams();
        tipValueEditTextParams.setMargins(slideMenuHomeMargin, 0, slideMenuHomeMargin, 0);
        tipValueEditTextParams.width = tipEditTextWidth;
        tipValueEditText.setLayoutParams(tipValueEditTextParams);
        // Vertical padding is half of headerMargin, which is 10 pixels in the 1920-high example
        // because integer division drops the fraction.
        tipValueEditText.setPadding(padding, headerMargin / 2, padding, headerMargin / 2);

        RelativeLayout.LayoutParams secondTipValueTextViewParams = (RelativeLayout.LayoutParams) secondTipValueTextView.getLayoutParams();
        secondTipValueTextViewParams.setMargins(padding, 0, padding, 0);
        secondTipValueTextView.setLayoutParams(secondTipValueTextViewParams);

        RelativeLayout.LayoutParams paymentMethodTextViewParams = (RelativeLayout.LayoutParams) paymentMethodTextView.getLayoutParams();
        paymentMethodTextViewParams.setMargins(sideMargin, slideMenuHeight / 2, sideMargin, 0);
        paymentMethodTextView.setLayoutParams(paymentMethodTextViewParams);

        RelativeLayout.LayoutParams paymentRecyclerViewParams = (RelativeLayout.LayoutParams) paymentRecyclerView.getLayoutParams();
        paymentRecyclerViewParams.setMargins(sideMargin, 0, sideMargin, 0);
        paymentRecyclerView.setLayoutParams(paymentRecyclerViewParams);
        paymentRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.order_take_out_list_dotted_line_divider));

        RelativeLayout.LayoutParams continueTextViewParams = (RelativeLayout.LayoutParams) continueTextView.getLayoutParams();
        // Continue is sized from the same units. In the 1080 by 1920 example it is 52 times 16 =
        // 832 wide and 21 times 7 = 147 high, with side margins of 52 times 5 = 260.
        continueTextViewParams.setMargins(sideMargin * 5, headerMargin, sideMargin * 5, headerMargin);
        continueTextViewParams.height = headerMargin * 7;
        continueTextViewParams.width = sideMargin * 16;
        continueTextView.setLayoutParams(continueTextViewParams);

    }

    //Set on click listeners
    private void setOnClickListeners() {
        // Every click goes to onClick, which tells the views apart by identity.
        slideMenuHomeImageView.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        firstTipValueTextView.setOnClickListener(this);
        secondTipValueTextView.setOnClickListener(this);
        thirdTipValueTextView.setOnClickListener(this);
        continueTextView.setOnClickListener(this);
        tipValueEditText.setOnClickListener(this);
    }

    //Method to set Fonts
    private void setFont() {

        // When letter spacing is enabled, only the title is stretched horizontally by a factor of
        // 1.2.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied))
            slideMenuTitleTextView.setTextScaleX(1.2f);
        //SlideMenu
        Utils.convertTextViewFont(AddTipActivity.this, Utils.PRIMARY_FONT_TYPE,
                slideMenuTitleTextView, tipTextView, tipDescription);
        Utils.convertTextViewFont(AddTipActivity.this, Utils.SECONDARY_FONT_TYPE,
                tipDollarTextView, tipValueEditText, firstTipValueTextView, secondTipValueTextView, thirdTipValueTextView);
        Utils.convertTextViewFont(AddTipActivity.this, Utils.SECONDARY_FONT_TYPE,
                paymentMethodTextView);

        Utils.convertTextViewFont(AddTipActivity.this, Utils.PRIMARY_FONT_TYPE,
                continueTextView);
    }

    /**
     * Returns 0 when the text is not a number, including a lone point, an empty string or null,
     * which all throw inside and are caught. Callers therefore treat unparsable input like a zero
     * tip.
     */
    private double parseDouble(String str) {
        double result = 0;
        try {
            result = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //Functionality
    private void functionality() {
        // Reads the order data from the intent, sets the title by delivery mode, seeds the amount
        // field and labels the three presets. Then it attaches the editor-action, text-change and
        // touch listeners and sets Continue's initial state. The field is filled before the
        // watchers and the InputFilter are attached, so that first setText triggers neither.
        Intent tipValueIntent = getIntent();
        if (getIntent() != null) {
            subTotal = tipValueIntent.getStringExtra(MiscKeys.subTotalExtraKey());
            savedCardList = tipValueIntent.getStringArrayListExtra(AppConstantKeys.savedCardListKey());
            paymentType = tipValueIntent.getStringExtra(ActivityKeys.paymentTypeExtraKey());
            Suggestedtippercentage = tipValueIntent.getIntExtra(ActivityKeys.suggestedTipPercentExtraKey(), 0);
            Suggestedtipamount = tipValueIntent.getFloatExtra(MiscKeys.suggestedTipAmountExtraKey(), 0);
            tipValue = tipValueIntent.getStringExtra(GeneralStringKeys.tipValueExtra());
            deliveryMode = tipValueIntent.getStringExtra(AppConstantKeys.deliveryModeKey());
            // form formats both the seeded amount below and the amounts that setTipPercentage
            // computes from a preset.
            form = new DecimalFormat(AppConstantKeys.tipDecimalPattern());
        }
        //Set the header title for the delivery mode
        if (deliveryMode.equalsIgnoreCase(MiscStringKeys.dispatchDeliveryMode())
                || deliveryMode.equalsIgnoreCase(AppConstantKeys.deliveryModeValue())) {
            // deliveryMode is compared without a null check, so the intent must carry it. Either
            // delivery value uses the delivery title and keeps the tip description; any other mode
            // uses the plain title and hides the description.
            slideMenuTitleTextView.setText(getString(R.string.add_tip_title_text_delivery));
            AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.add_tip_title_text_delivery ), "", false);
        } else {
            slideMenuTitleTextView.setText(getString(R.string.add_tip_title_text));
            tipDescription.setVisibility(View.GONE);
            AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.add_tip_title_text ), "", false);
        }
        if (!TextUtils.isEmpty(tipValue)) {
            // An explicit tip from the intent takes priority over the suggestion. With tipValue
            // 6.5 and subTotal 40, the field shows 6.5 formatted by form, and the preset equal to
            // round(6.5 / 40 times 100) = 16 is highlighted if one exists. A zero or negative tip
            // leaves the field and the presets as laid out.
            if (Float.parseFloat(tipValue) > 0) {
                tipValueEditText.setText(form.format((Double.parseDouble(tipValue))));
                setTipPercentageFromTipValue(Float.parseFloat(tipValue));
            }
        } else {
            // Without an explicit tip, the suggested amount is used only when both suggestion
            // extras are positive. Otherwise the field is cleared and the presets are refreshed
            // for a zero tip.
            if (Suggestedtippercentage > 0 && Suggestedtipamount > 0) {
                tipValueEditText.setText(form.format(Suggestedtipamount));
                setTipPercentageFromTipValue(Suggestedtipamount);
            } else {
                tipValueEditText.setText("");
                setTipPercentageFromTipValue(0);
            }
        }

        // Preset percentages are read again from resources. A preset of zero or less keeps the
        // text the layout gave it, and all three presets stay visible.
        firstTipValue = getResources().getInteger(R.integer.tip_first_value_text);
        secondTipValue = getResources().getInteger(R.integer.tip_second_value_text);
        thirdTipValue = getResources().getInteger(R.integer.tip_third_value_text);
        String tipSuffix = AppConstantKeys.tipPercentSuffix();
        //Set the tip textView
        if (firstTipValue > 0) {
            firstTipValueTextView.setText(firstTipValue + tipSuffix);
            firstTipValueTextView.setVisibility(View.VISIBLE);
        } else {
            firstTipValueTextView.setVisibility(View.VISIBLE);
        }
        if (secondTipValue > 0) {
            secondTipValueTextView.setText(secondTipValue + tipSuffix);
            secondTipValueTextView.setVisibility(View.VISIBLE);
        } else {
            secondTipValueTextView.setVisibility(View.VISIBLE);
        }
        if (thirdTipValue > 0) {
            thirdTipValueTextView.setText(thirdTipValue + tipSuffix);
            thirdTipValueTextView.setVisibility(View.VISIBLE);
        } else {
            thirdTipValueTextView.setVisibility(View.VISIBLE);
        }

        // On the keyboard's Done action, a non-empty amount is rewritten with
        // Utils.convertToTwoDecimal of its parsed value and the cursor moves to the end. Text that
        // does not parse is passed on as 0. Returning false in every case lets the default Done
        // handling still run.
        tipValueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String tipAmountEt = tipValueEditText.getText().toString().trim();
                    if (!tipAmountEt.equals("")) {

                        tipValueEditText.setText(Utils.convertToTwoDecimal(parseDouble(tipAmountEt)));
                        String tipAmountEt2 = tipValueEditText.getText().toString().trim();
                        tipValueEditText.setSelection(tipAmountEt2.length());
                        return false;
                    }
                }
                return false;
            }
        });

        //Enable continue only when a tip amount is entered and a payment is chosen for the tip
        tipValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Looks for the first tip-enabled entry in filteredArray. Continue is enabled only if
            // the new text is non-empty and such an entry exists; otherwise it is disabled with
            // the low-contrast background. getTipAmount already returns the new text here, since
            // onTextChanged runs after the change is applied.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isChecked = false;
                for (int k = 0; k < filteredArray.size(); k++) {
                    if (filteredArray.get(k).isIstipenabled()) {
                        isChecked = filteredArray.get(k).isIstipenabled();
                        break;
                    } else {
                        Log.d(TAG, "onTextChanged: pos " + k);
                        Log.d(TAG, "onTextChanged: is_checked false");
                    }
                }
                if (!TextUtils.isEmpty(getTipAmount()) && isChecked) {
                    Log.d(TAG, "onTextChanged: 528 "+filteredArray.size());
                    continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                    continueTextView.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(continueTextView, double_tap_to+" "+getResources().getString(R.string.tip_continue_text), "", false);
                } else {
                    continueTextView.setEnabled(false);
                    AppUtil.setADALabelWithRoleAndHeading(continueTextView,  getResources().getString(R.string.tip_continue_text) +" is ", "", false);
                    continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The digit filter is installed only now, so the seeded text set above was not checked by
        // it.
        tipValueEditText.setFilters(new InputFilter[]{filter});


        tipValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (isCardSelected) {
                    continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg_design1));
                    continueTextView.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(continueTextView,double_tap_to+" "+getResources().getString(R.string.tip_continue_text), "", false);
                }

            }

            // afterTextChanged runs after every watcher's onTextChanged, so an emptied field
            // always ends with Continue disabled, whatever the first watcher decided. A non-empty
            // field is only changed here when isCardSelected is set. Each change also refreshes
            // the container's label with the new amount.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    continueTextView.setEnabled(false);
                    AppUtil.setADALabelWithRoleAndHeading(continueTextView,  getResources().getString(R.string.tip_continue_text) +" is ", "", false);
                } else if (editable.length() > 0) {
                    if (isCardSelected) {
                        continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg_design1));
                        continueTextView.setEnabled(true);
                        AppUtil.setADALabelWithRoleAndHeading(continueTextView,double_tap_to+" "+getResources().getString(R.string.tip_continue_text), "", false);
                    }
                }
                AddTipActivity.this.setHintBeforeLabelForFields();
            }
        });


        // Initial Continue state, needed because the seeded text was set before the watchers
        // existed. It checks only that the amount is non-empty, not whether a tip entry is chosen,
        // and setTipAdapter, which runs later, does not touch Continue.
        if (!TextUtils.isEmpty(getTipAmount())) {
            continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
            continueTextView.setEnabled(true);
            AppUtil.setADALabelWithRoleAndHeading(continueTextView, double_tap_to+MiscKeys.continueAdaSpace()+getResources().getString(R.string.tip_continue_text), "", false);
        } else {
            continueTextView.setEnabled(false);
            AppUtil.setADALabelWithRoleAndHeading(continueTextView,getResources().getString(R.string.tip_continue_text)+ActivityKeys.continueLabelSuffix(), "", false);
            continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
        }

        //Touching the amount field clears the percentage selection
        tipValueEditText.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the amount field clears isClicked and unhighlights all three presets,
            // so the amount is then treated as custom. Returning false leaves focus and cursor
            // placement to the field's normal touch handling.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isClicked = "";
                firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, double_tap_to+" select " +secondTipValue+"%  tip", "", false);
                AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to+" select "+firstTipValue+"%  tip", "", false);
                AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, double_tap_to+" select "+thirdTipValue+"%  tip", "", false);
                return false;
            }
        });

    }

    /**
     * A preset tap records its key in isClicked before setTipPercentage fills the amount. Continue
     * sets SplitPaymentActivity.isTipUpdated to true before validation, so the flag stays true
     * even when an alert stops the request.
     */
    @Override
    public void onClick(View view) {
        if (view == slideMenuHomeImageView) {
            Utils.showHomeScreen(AddTipActivity.this);
        } else if (view == slideMenuImageView) {
            onBackPressed();
        } else if (view == firstTipValueTextView) {
            isClicked = "first";
            setTipPercentage(firstTipValue, isClicked);
        } else if (view == secondTipValueTextView) {
            isClicked = "second";
            setTipPercentage(secondTipValue, isClicked);
        } else if (view == thirdTipValueTextView) {
            isClicked = "third";
            setTipPercentage(thirdTipValue, isClicked);
        } else if (view == continueTextView) {
            SplitPaymentActivity.isFromPayment = false;
            SplitPaymentActivity.isTipUpdated = true;
            // The request is sent only when the tip fits on the gift card carrying it. Otherwise
            // the alert depends on giftCardBalanceOverall: zero remaining shows the split
            // explanation, and any other value shows the gift card limit alert.
            if (!isCardValueExceedMaxValue()) {

                makeAddTipRequest();

            } else {
                if (giftCardBalanceOverall == 0) {
                    newSingleAlert(AddTipActivity.this, getResources().getString(R.string.split_explanation));
                } else {
                    newSingleAlert(AddTipActivity.this, getResources().getString(R.string.gift_card_exceed_alert_tip_screen));
                }
            }

        }
    }

    /**
     * Decides whether the tip exceeds what is left on the gift card that carries it, where what is
     * left is the balance minus the amount already applied to that card. With balance 25, 20
     * applied and a tip of 6, 5 remain and 6 > 5 returns true. With 25 applied, 0 remains and
     * giftCardBalanceOverall becomes 0. Card entries are not checked, so a tip on a card returns
     * false.
     */
    private boolean isCardValueExceedMaxValue() {
        String itemLogPrefix = ActivityKeys.itemLogPrefix();
        String startMessage = MiscKeys.tipCalculationLogMessage();
        String logTag = MiscStringKeys.addTipValidationLogTag();
        Log.d(logTag, startMessage);

        boolean isExceeding = false;
        if (getRestaurantObject().getSupportsSplitPayments()) {
            if (splitPaymentConfigsList != null) {
                double balanceValue = 0;
                double tipAmount = 0;
                for (SplitPaymentConfigs paymentConfigs : splitPaymentConfigsList) {
                    if (paymentConfigs != null) {

                        // Split payments: only the gift card whose itemId matches selectedTipItem
                        // is tested. A null selectedTipItem throws inside the outer try and is
                        // caught, so it counts as not exceeding.
                        if (paymentConfigs.getLayoutType() == SplitPaymentConfigs.GIFTCARD) {
                            try {
                                Log.d(logTag, AppConstantKeys.itemIdLogMessage()+paymentConfigs.getItemId());
                                Log.d(logTag, itemLogPrefix + selectedTipItem);
                                Log.d(logTag, itemLogPrefix + selectedTipItem.getItemId());
                                if (paymentConfigs.getItemId() != null && selectedTipItem.getItemId() != null) {
                                    if (paymentConfigs.getItemId().equalsIgnoreCase(selectedTipItem.getItemId())) {
                                        try {
                                            // If the applied amount does not parse, the catch
                                            // leaves tipAmount and balanceValue at their earlier
                                            // values, 0 for the first matching card. The
                                            // comparison below is then 0 > 0 and does not flag the
                                            // card.
                                            double value = Double.parseDouble(paymentConfigs.getAmount());
                                            tipAmount = getDbTipAmount();
                                            if (paymentConfigs.getBalance() != null) {
                                                balanceValue = paymentConfigs.getBalance().getBalance();
                                            } else {
                                                balanceValue = 0;
                                            }
                                            balanceValue -= value;
                                            giftCardBalanceOverall = balanceValue;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (tipAmount > balanceValue) {
                                            isExceeding = true;
                                            break;
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(logTag, e + "");
                            }
                        }
                    }
                }
            }
        } else {
            // Single payment: for each tip-enabled gift card entry, the remaining balance is the
            // account balance minus getGiftAmountAdded. The loop stops at the first card the tip
            // exceeds.
            if (SinglePaymentManager.getInstance().getBasket() != null) {
                if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                    Accounts giftCardSelectedDetailsList = new Accounts();

                    giftCardSelectedDetailsList = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();
                    for (int index = 0; index < filteredArray.size(); index++) {
                        if (filteredArray.get(index).getLayoutType() == SplitPaymentConfigs.GIFTCARD && filteredArray.get(index).isIstipenabled()) {
                            double balance = giftCardSelectedDetailsList.getBalance().getBalance() - Double.parseDouble((giftCardSelectedDetailsList.getGiftAmountAdded()));
                            double tipAmount = getDbTipAmount();
                            giftCardBalanceOverall = balance;
                            if (tipAmount > (balance)) {
                                isExceeding = true;
                                break;
                            }
                        }
                    }

                }
            }
        }
        return isExceeding;
    }

    /**
     * Numeric value of the amount field, or 0 when it does not parse; a field holding only a point
     * gives 0.
     */
    private double getDbTipAmount() {
        double tipanount = 0.0;
        try {
            tipanount = Double.parseDouble(getTipAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tipanount;
    }

    //Set Tip Percentage
    private void setTipPercentage(int tipPercentage, String isClicked) {
        // Highlights the tapped preset and writes subTotal divided by 100 times the percentage
        // into the field. With subTotal 40 and 15 percent the value is 6.0, shown through form. A
        // result of 0 or less leaves the field as it was; writing a value fires both text
        // watchers. Any key matching neither the first nor the second option key selects the third
        // preset.
        boolean isFirst = isClicked.equals(MiscKeys.firstTipOption());
        String selectedLabelSuffix = MiscKeys.selectedAdaSuffix();
        String otherLabelSuffix = GeneralStringKeys.tipNotSelectedSuffix();
        String otherLabelInfix = AppConstantKeys.otherTipLabelInfix();
        if (isFirst) {
            firstTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
            secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, firstTipValueTextView.getText().toString()+selectedLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, double_tap_to +otherLabelInfix+secondTipValueTextView.getText().toString()+otherLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, double_tap_to +otherLabelInfix+thirdTipValueTextView.getText().toString()+otherLabelSuffix, "", false);
        } else if (isClicked.equals(MiscKeys.secondTipOption())) {
            firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            secondTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
            thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, secondTipValueTextView.getText().toString()+selectedLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to +otherLabelInfix+firstTipValueTextView.getText().toString()+otherLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, double_tap_to +otherLabelInfix+thirdTipValueTextView.getText().toString()+otherLabelSuffix, "", false);
        } else {
            firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            thirdTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
            AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, thirdTipValueTextView.getText().toString()+selectedLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, double_tap_to +otherLabelInfix+secondTipValueTextView.getText().toString()+otherLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to +otherLabelInfix+firstTipValueTextView.getText().toString()+otherLabelSuffix, "", false);
        }
        float value = ((Float.valueOf(subTotal) / 100) * tipPercentage);
        if (value > 0) {
            tipValueEditText.setText(form.format(value));
            // Move cursor to end.
            tipValueEditText.setSelection(tipValueEditText.getText().length());
        }

        // Continue is recomputed from the amount and isAnyItemSelected, so a tapped preset does
        // not enable it while no payment entry carries the tip.
        if (!TextUtils.isEmpty(getTipAmount()) && isAnyItemSelected){
            continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
            continueTextView.setEnabled(true);
            AppUtil.setADALabelWithRoleAndHeading(continueTextView, double_tap_to +GeneralStringKeys.tipContinueLabelSpace()+getResources().getString(R.string.tip_continue_text), "", false);
        }
        else {
            continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            continueTextView.setEnabled(false);
        }
    }

    /**
     * Works back from an amount to the preset it equals, with getTipValue = round(amount /
     * subTotal times 100). An amount of 6 on 40 gives 15, and 6.10 on 40 also gives round(15.25) =
     * 15. A preset is highlighted only when it equals that value and isClicked is non-empty.
     */
    private void setTipPercentageFromTipValue(float tipAmount) {
        getTipValue = Math.round((tipAmount / Float.valueOf(subTotal)) * 100);
        firstTipValue = getResources().getInteger(R.integer.tip_first_value_text);
        secondTipValue = getResources().getInteger(R.integer.tip_second_value_text);
        thirdTipValue = getResources().getInteger(R.integer.tip_third_value_text);
        String selectedLabelSuffix = AppConstantKeys.tipSelectedSuffix();
        String optionLabelPrefix = MiscKeys.tipOptionLabelPrefix();
        String optionLabelSuffix = MiscStringKeys.percentLabelSuffix();
        if (firstTipValue == getTipValue && !isClicked.isEmpty()) {
            firstTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
            secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, firstTipValue + selectedLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView,double_tap_to+optionLabelPrefix + secondTipValue + optionLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, double_tap_to+optionLabelPrefix + thirdTipValue + optionLabelSuffix, "", false);
        } else if (secondTipValue == getTipValue && !isClicked.isEmpty()) {
            firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            secondTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
            thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, secondTipValue + selectedLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to+optionLabelPrefix + firstTipValue + optionLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, double_tap_to+optionLabelPrefix + thirdTipValue + optionLabelSuffix, "", false);
        } else if (thirdTipValue == getTipValue && !isClicked.isEmpty()) {
            firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
            thirdTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
            AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, thirdTipValue + selectedLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, double_tap_to+optionLabelPrefix + secondTipValue + optionLabelSuffix, "", false);
            AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to+optionLabelPrefix + firstTipValue + optionLabelSuffix, "", false);
        } else {
            // No preset matched. A positive percentage leaves all three unselected. A zero
            // percentage relabels the presets: the alert background set first stays only if no
            // preset is positive. If the first preset is positive, none is highlighted; otherwise
            // the second or, failing that, the third is highlighted.
            Log.d(MiscStringKeys.addTipLogTag(), getTipValue + "");
            if (getTipValue > 0) {
                firstTipValueTextView.setVisibility(View.VISIBLE);
                firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView,double_tap_to+ MiscKeys.secondTipSelectText() + secondTipValue + optionLabelSuffix, "", false);
                AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to+ optionLabelPrefix + firstTipValue + optionLabelSuffix, "", false);
                AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView,double_tap_to+ optionLabelPrefix + thirdTipValue + optionLabelSuffix, "", false);
            } else {
                firstTipValueTextView.setBackgroundResource(R.drawable.alert_orange_corner_rectangle);
                secondTipValueTextView.setBackgroundResource(R.drawable.alert_orange_corner_rectangle);
                thirdTipValueTextView.setBackgroundResource(R.drawable.alert_orange_corner_rectangle);
                firstTipValue = getResources().getInteger(R.integer.tip_first_value_text);
                secondTipValue = getResources().getInteger(R.integer.tip_second_value_text);
                thirdTipValue = getResources().getInteger(R.integer.tip_third_value_text);
                String tipTextSuffix = GeneralStringKeys.tipPercentSuffix();
                if (firstTipValue > 0) {
                    firstTipValueTextView.setText(firstTipValue + tipTextSuffix);
                    firstTipValueTextView.setVisibility(View.VISIBLE);
                    firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                    secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                    thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                    AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, double_tap_to+optionLabelPrefix + secondTipValue + optionLabelSuffix, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to+optionLabelPrefix + firstTipValue + optionLabelSuffix, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, double_tap_to+optionLabelPrefix + thirdTipValue + optionLabelSuffix, "", false);
                } else if (secondTipValue > 0) {
                    secondTipValueTextView.setText(secondTipValue + tipTextSuffix);
                    secondTipValueTextView.setVisibility(View.VISIBLE);
                    firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                    secondTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
                    thirdTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                    AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, secondTipValue + selectedLabelSuffix, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to+optionLabelPrefix + firstTipValue + optionLabelSuffix, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, double_tap_to+optionLabelPrefix + thirdTipValue + optionLabelSuffix, "", false);
                } else if (thirdTipValue > 0) {
                    thirdTipValueTextView.setText(thirdTipValue + tipTextSuffix);
                    thirdTipValueTextView.setVisibility(View.VISIBLE);
                    firstTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                    secondTipValueTextView.setBackgroundResource(R.drawable.tip_unselcted_bg);
                    thirdTipValueTextView.setBackgroundResource(R.drawable.tip_selcted_bg);
                    AppUtil.setADALabelWithRoleAndHeading(thirdTipValueTextView, thirdTipValue + selectedLabelSuffix, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(secondTipValueTextView, double_tap_to+optionLabelPrefix + secondTipValue + optionLabelSuffix, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(firstTipValueTextView, double_tap_to+optionLabelPrefix + firstTipValue + optionLabelSuffix, "", false);
                }

            }
        }


    }

    /**
     * Rejects an empty amount and any amount that parses to 0, such as a lone point, with the same
     * error, and refocuses the field. Otherwise, when online, it shows the progress dialog and
     * sends the trimmed text as typed, without reformatting. onResponse routes both possible
     * replies by tag.
     */
    private void makeAddTipRequest() {
        String tipValueEditTextValue = tipValueEditText.getText().toString().trim();
        if (tipValueEditTextValue.length() == 0) {
            Utils.showerroralertdialogwithoutTitle(AddTipActivity.this, getString(R.string.tip_empty_text));
            tipValueEditText.requestFocus();
        } else if (parseDouble(tipValueEditTextValue) == 0) {
            Utils.showerroralertdialogwithoutTitle(AddTipActivity.this, getString(R.string.tip_empty_text));
            tipValueEditText.requestFocus();
        } else {
            if (Utils.isNetworkAvailable(this)) {
                createProgressBar();
                if (isMMEnabled) {
                    // With the MM provider, the tip is added as a gratuity field on the catering
                    // request JSON saved in preferences and sent through
                    // makeDeleteItemFromBasketRequest with the basket id.
                    String cateringItem = myPref.getStringValue("catering_item_request");
                    JSONObject object = null;
                    if (cateringItem != null && !cateringItem.isEmpty()) {
                        try {
                            object = new JSONObject(cateringItem.toString());
                            object.put("gratuity", tipValueEditTextValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        apiService.makeDeleteItemFromBasketRequest(getBasketId(), object);
                    } else {
                        // No saved catering request means nothing is sent, so the progress dialog
                        // is dismissed at once.
                        dismissProgressBar();
                    }
                } else {
                    // Other providers get a JSON object holding only the amount, sent through
                    // makeAddTipRequest with the basket id saved under BASKET_ID.
                    String basketId = myPref.getStringValue(BASKET_ID);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("amount", tipValueEditTextValue);
                        apiService.makeAddTipRequest(basketId, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When offline, only a short toast is shown and no dialog is opened.
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Basket id saved in preferences under BASKET_ID; the MM branch of makeAddTipRequest reads it
     * through this method.
     */
    @Override
    public String getBasketId() {
        return myPref.getStringValue(BASKET_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String message = ActivityKeys.isClickedLogPrefix() + isClicked;
        Log.d(AppConstantKeys.addTipLogTag(), message);
    }

    /**
     * Routes a reply by its tag: the add-tip tag goes to getAddTipResponse and the basket-item tag
     * used by the MM path goes to addProductResponse. Any other tag is only logged, leaving the
     * progress dialog open.
     */
    @Override
    public <T> void onResponse(T result, String tag) {
        Log.e(MiscStringKeys.addTipResponseLogTagPrefix()+tag,result.toString());
        if (tag.equals(ActivityKeys.addTipTag())) {
            getAddTipResponse(result.toString(), false);
        } else if (tag.equals(MiscKeys.tipDeleteBasketItemTag())) {
            addProductResponse(result.toString(), false);
        }
    }

    //get Add Product Response
    private void addProductResponse(final String responsedata, boolean networkError) {
        // Dismisses the progress dialog and parses the reply into a CreateBasket. Only when the
        // current provider is MM does it save the basket with Utils.saveMmCreateBasketResponse and
        // finish with RESULT_OK. Invalid JSON is only logged, and the screen stays open.
        dismissProgressBar();
        if (!networkError) {
            if (!TextUtils.isEmpty(responsedata)) {
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    CreateBasket createBasket = null;

                    createBasket = CreateBasketJSON.fromJSON(jsonObject);
                    if (ApiProvider.getInstance().getApiCurrentProvider()== ApiProvider.Provider.MM) {
                        Utils.saveMmCreateBasketResponse(this, createBasket);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any failed request closes the progress dialog and shows a service error through Utils; the
     * screen stays open.
     */
    @Override
    public void onError(Object error, String tag) {
        dismissProgressBar();
        Utils.showServiceErrorMessage(AddTipActivity.this, error);
    }

    /**
     * After a successful add-tip reply, records which payment entry carries the tip and how much,
     * then finishes with result code 321. Invalid JSON or any other exception inside the block
     * shows the generic error toast and keeps the screen open.
     */
    private void getAddTipResponse(final String responsedata, boolean networkError) {
        dismissProgressBar();
        if (!networkError) {
            if (!TextUtils.isEmpty(responsedata)) {
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    CreateBasket createBasket = null;

                    createBasket = CreateBasketJSON.fromJSON(jsonObject);
                    Log.d("Result", responsedata);
                    if (continueTextView.getText().toString().length() > 0) {
                        if (getRestaurantObject().getSupportsSplitPayments()) {
                            List<SplitPaymentConfigs> arrayList = myPref.getUserSplitCardsList();
                            if (arrayList != null) {
                                // Split payments: selectedTipItem becomes the first tip-enabled
                                // entry of filteredArray, or keeps its earlier value if there is
                                // none.
                                for (int index = 0; index < filteredArray.size(); index++) {
                                    if (filteredArray.get(index).isIstipenabled()) {
                                        filteredArray.get(index).setIstipenabled(true);
                                        selectedTipItem = filteredArray.get(index);
                                        break;
                                    }
                                }
                                // The saved list is updated by itemId. With more than one entry on
                                // screen, the match gets the tip flag and the amount, and every
                                // other entry is cleared. With a single entry, only the match is
                                // updated and the loop stops there.
                                for (SplitPaymentConfigs item : arrayList) {
                                    if (filteredArray != null && filteredArray.size() > 1) {
                                        if (item != null && item.getItemId().equalsIgnoreCase(selectedTipItem.getItemId())) {
                                            item.setIstipenabled(true);
                                            item.setTipamount(getDbTipAmount());
                                        } else {
                                            item.setIstipenabled(false);
                                            item.setTipamount(0.0);
                                        }
                                    } else {
                                        if (item != null && item.getItemId().equalsIgnoreCase(selectedTipItem.getItemId())) {
                                            item.setIstipenabled(true);
                                            item.setTipamount(getDbTipAmount());
                                            break;
                                        }
                                    }


                                }

                                // The updated saved list replaces filteredArray and is written
                                // back to preferences, first as null and then as the list.
                                filteredArray = arrayList;
                                Log.d("Filter", filteredArray + "");
                                myPref.setUserSplitCardsList(null);
                                myPref.setUserSplitCardsList(arrayList);
                            }
                            Log.d("SelectedTip:",""+selectedTipItem);
                            // The chosen entry is handed to PlaceOrderActivity through its static
                            // selectedPayment field and also saved as Gson JSON under
                            // selected_card, before the screen finishes with result code 321.
                            PlaceOrderActivity.selectedPayment = selectedTipItem;
                            Gson gson = new Gson();
                            String json = gson.toJson(selectedTipItem);
                            myPref.setStringValue("selected_card", json);


                            setResult(321);
                            finish();

                        } else {
                            // Single payment: for each tip-enabled entry, the tip amount is copied
                            // into SinglePaymentManager's selected card or gift card when its
                            // account id matches. The same publish-and-finish steps as for split
                            // payments follow.
                            for (int index = 0; index < filteredArray.size(); index++) {
                                if (filteredArray.get(index) != null && filteredArray.get(index).isIstipenabled()
                                        && SinglePaymentManager.getInstance().getBasket() != null) {

                                    if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CARD) {
                                        if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getSingleSelectedCardData() != null) {
                                            SplitPaymentConfigs splitPaymentConfigs = SinglePaymentManager.getInstance().getSingleSelectedCardData();
                                            if (splitPaymentConfigs.getAccountId().equalsIgnoreCase(filteredArray.get(index).getAccountId())) {
                                                splitPaymentConfigs.setIstipenabled(true);
                                                splitPaymentConfigs.setTipamount(getDbTipAmount());
                                                SinglePaymentManager.getInstance().setSingleSelectedCardData(splitPaymentConfigs);
                                            }

                                        }
                                    }

                                    if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                                        Accounts giftCardSelectedDetailsList = new Accounts();

                                        giftCardSelectedDetailsList = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();
                                        // The gift card account id is turned into a String with
                                        // String.valueOf so it can be compared with the entry's
                                        // string account id.
                                        if (String.valueOf(giftCardSelectedDetailsList.getAccountId()).equalsIgnoreCase(filteredArray.get(index).getAccountId())) {
                                            giftCardSelectedDetailsList.setTipEnabled(true);
                                            giftCardSelectedDetailsList.setTipValue(getDbTipAmount());
                                            SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(giftCardSelectedDetailsList);
                                        }
                                    }


                                    Log.d("SelectedTip:",""+selectedTipItem);
                                    PlaceOrderActivity.selectedPayment = selectedTipItem;
                                    Gson gson = new Gson();
                                    String json = gson.toJson(selectedTipItem);
                                    myPref.setStringValue("selected_card", json);

                                    setResult(321);
                                    float twentyPercentValue = (Float.valueOf(tipValueEditText.getText().toString()) / Float.valueOf(subTotal)) * 100;


                                    finish();
                                }
                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.error_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the GIF dialog when the new design is on and a GIF is available. Otherwise it shows a
     * ProgressDialog that neither back nor outside touches can cancel. A RuntimeException while
     * creating or showing it is only logged.
     */
    private void createProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null)
                gifDialog.show();
        } else {
            try {
                mProgressDialog = Utils.showProgressDialog(AddTipActivity.this,
                        R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For Dismisses the Progress bar
     */
    private void dismissProgressBar() {
        // Closes whichever dialog createProgressBar chose, decided by the same two flags. The
        // ProgressDialog reference is dropped after dismissal, so a second call does nothing.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing())
                gifDialog.dismiss();
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Raw field text, neither trimmed nor parsed. Callers test it for emptiness, and
     * getDbTipAmount parses it.
     */
    String getTipAmount() {
        return tipValueEditText.getText().toString();
    }


    /**
     * Receives the entry chosen to carry the tip. It first clears the tip flag and amount on every
     * entry in filteredArray and in the list read from preferences. Then it marks the matching
     * entries, by itemId with split payments and by accountId otherwise, so only those stay
     * enabled. Continue is enabled if the field has text, and the adapter is refreshed.
     */
    @Override
    public void selectedItem(SplitPaymentConfigs item) {
        Log.e("", "");
        if (filteredArray != null) {
            for (int index = 0; index < filteredArray.size(); index++) {
                if (filteredArray.get(index) != null) {
                    filteredArray.get(index).setIstipenabled(false);
                    filteredArray.get(index).setTipamount(0.0);
                }
            }
        }

        List<SplitPaymentConfigs> arrayList = myPref.getUserSplitCardsList();
        if (arrayList != null && arrayList.size() > 0){
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setTipamount(0.0);
                arrayList.get(i).setIstipenabled(false);
            }
        }

        selectedTipItem = item;
        if (getRestaurantObject().getSupportsSplitPayments()) {
            if (filteredArray != null) {
                for (int index = 0; index < filteredArray.size(); index++) {
                    if (filteredArray.get(index) != null) {
                        // getItemId is called directly on each entry, so every entry in
                        // filteredArray needs a non-null itemId here.
                        boolean isCheckboxChecked = (filteredArray.get(index).getItemId().equalsIgnoreCase(item.getItemId()));
                        filteredArray.get(index).setIstipenabled(isCheckboxChecked);
                    }

                }
            }
        } else {
            if (filteredArray != null) {
                for (int index = 0; index < filteredArray.size(); index++) {
                    if (filteredArray.get(index) != null) {
                        // Single payment compares account ids, since entries built from
                        // SinglePaymentManager carry an account id.
                        boolean isCheckboxChecked = (filteredArray.get(index).getAccountId().equalsIgnoreCase(item.getAccountId()));
                        filteredArray.get(index).setIstipenabled(isCheckboxChecked);
                    }

                }
            }
        }

        isAnyItemSelected = true;
        if (!TextUtils.isEmpty(getTipAmount()) && isAnyItemSelected){
            continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
            continueTextView.setEnabled(true);
            AppUtil.setADALabelWithRoleAndHeading(continueTextView,double_tap_to+AppConstantKeys.tipContinueAdaSpace()+getResources().getString(R.string.tip_continue_text), "", false);
        }
        else {
            continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            continueTextView.setEnabled(false);
            AppUtil.setADALabelWithRoleAndHeading(continueTextView,getResources().getString(R.string.tip_continue_text)+GeneralStringKeys.tipContinueIsSuffix(), "", false);
        }
        tipPaymentAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the ADA labels of the header and section texts. It calls AppUtil.setNoAccessbility on
     * the amount field and AppUtil.setAccessbility on its container, rl_tipValueEditText, which is
     * the view that setHintBeforeLabelForFields labels.
     */
    private void setADAForTip(){
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, double_tap_to+ MiscKeys.goHomeAdaText()+getResources().getString(R.string.home_screen_navigation), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, double_tap_to+MiscStringKeys.goBackLabelSuffix(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(tipTextView, AppConstantKeys.tipAdaLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(tipDescription, getResources().getString(R.string.tip_description), "", false);
        AppUtil.setADALabelWithRoleAndHeading(paymentMethodTextView, ActivityKeys.paymentMethodLabel(), "", false);
        AppUtil.setNoAccessbility(tipValueEditText);
        AppUtil.setAccessbility(rl_tipValueEditText);
        setHintBeforeLabelForFields();
    }

    /**
     * Labels the field's container with the trimmed amount between a prefix and a dollars suffix,
     * or with a hint label when the field is empty. It runs once from setADAForTip and again after
     * every text change.
     */
    private void setHintBeforeLabelForFields() {
        if (!TextUtils.isEmpty(tipValueEditText.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(rl_tipValueEditText, AppConstantKeys.tipAmountAdaPrefix()+tipValueEditText.getText().toString().trim()+ MiscStringKeys.dollarsSuffix(), "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(rl_tipValueEditText, GeneralStringKeys.tipAmountHintLabel(), "", false);
        }

    }
}
