/*
 * Shows the rewards an account can redeem in a two-column grid, with its point balance, a label
 * search and a redeem flow. Each onResume or pull-to-refresh clears the search and runs a chain of
 * background tasks, one at a time, through mTask. Account information sets the balance, the sale
 * configuration fills program with reward items sorted by price, and user information fills
 * userInfo. Redeeming opens a confirm sheet. ON_CARD_REWARD items are sold at once; other items
 * first need a shipping sheet, prefilled from userInfo and checked before the sale. A sale whose
 * JSON result is success opens KonfetityActivity.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.Contact;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Program;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.RewardListAdapter;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;

import strings.AppStringKeys;

import constants.StringTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import labels.BasketKeys;

/**
 * The RewardYourselfDesign1 is an activity class that handles the rewards redemption. This
 * includes displaying a list of rewards and allowing the user to redeem these rewards.
 * <p>
 * It provides:
 * <ul>
 * <li>Displays the available list of rewards for redemption, with a search filter</li>
 * <li>Displays the earned wallet balance, with the wallet name after the earned text</li>
 * <li>The earned wallet balance is retrieved from the getAccountInformation response</li>
 * <li>A confirm dialog with the reward details is displayed before a reward is redeemed</li>
 * <li>When the user confirms the reward, this executes the executeSaleForAccount call</li>
 * <li>Includes a swipe-to-refresh interaction that allows the user to reload the page</li>
 * </ul>
 * </p>
 *
 * @see DrawerActivity
 */

public class RewardYourselfDesign1 extends DrawerActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh container around the reward grid. It is hidden when the sale configuration
     * has no items and shown again when it has some.
     */
    SwipeRefreshLayout rewardsSwipeLayout;
    RecyclerView recyclerView;

    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private Typeface headerTypeFace;

    /**
     * Created anew by loaadAdaptor each time the sale configuration loads with items. It stays
     * null until then, so both search handlers check it before filtering.
     */
    RewardListAdapter rewardListAdapter;

    private TextView tvEarnedText;
    private TextView tvPointsValueText;
    private TextView tvPointsDescriptionText;
    private EditText edSearchText;
    RelativeLayout llSearchItems;
    private ImageView imgNoItemView;
    private RelativeLayout rl_imgNoItemView;

    private ImageView imgNoSearchItemView;
    private RelativeLayout rlnoItemSearch;
    private TextView tvNoSearchFound;

    private ImageView imgSearchClearIcon;
    GridView grid;

    AlertDialog dialog;
    BottomSheetDialog bottomSheetDialog;
    ProgressDialog mProgressDialog;
    Dialog gifDialog;
    /**
     * Together with newDesignEnabled, true makes every task show and dismiss gifDialog instead of
     * a progress dialog.
     */
    boolean isgifavailable;

    /**
     * Name of the balance whose wallet code matches the reward_yourself_points_walletcode
     * resource. While it is null, the confirm sheet's price heading stays empty.
     */
    String strWalletName;
    /**
     * strWalletName with one trailing s or S removed. It is used wherever a count of at most 1 is
     * labelled.
     */
    String strSingularLabel;
    /**
     * Whole-number balance of the matched wallet, truncated from the API value. It is handed to
     * each new RewardListAdapter.
     */
    int points;
    /**
     * Spacing units set in findViews: leftRightSpace is 1.53% of width and topBottomSpace is 0.89%
     * of height, so 1080 by 1920 gives 16 and 17 pixels. Most margins, paddings and sizes on this
     * screen and its sheets are multiples of these two.
     */
    int leftRightSpace;
    int topBottomSpace;

    private TextView fullNameTextView, address1TextView, cityTextView, postalCodeTextView,
            emailTextView, phoneTextView;
    TextView shippinBottomTextView, shippingAddressCancelTextView, shippingAddressOrderTextView;
    /**
     * Positions last picked in the state and country popups. They persist across shipping sheets
     * and go back to 0 only after a successful sale.
     */
    int mSelectedItemSate, mSelectedItemCountry;
    /**
     * True while no state or country has been picked in the current shipping sheet. While either
     * is set, that popup draws every row unhighlighted.
     */
    boolean stateSelFirstTime, countrySelFirstTime;

    LinearLayout cancelOrderLinearLayout;
    RelativeLayout stateRelativeLayout, countryRelativeLayout;
    ImageView stateArrowImageView, countryArrowImageView;
    TextView stateTextView, countryTextView;

    private EditText fullNameEditText, address1EditText, address2EditText, cityEditText, postalCodeEditText,
            emailEditText, phoneEditText;
    private TextView stateErrorTextView;
    private TextView countryErrorTextView;
    /**
     * Codes of the picked state and country, or the raw values prefilled from userInfo. The
     * confirm button resets both to empty before the shipping sheet opens, and
     * requiredFieldValidation reads them without a null check.
     */
    String stateValue, countryValue;
    /**
     * Current shipping sheet. Its close and cancel buttons set it to null, and
     * ExecuteSaleForAccount dismisses it when the sale returns a reply.
     */
    BottomSheetDialog shippingBottomSheet;

    /**
     * Reward catalogue. GetSaleConfigForAccount replaces it, and setAdapterValues reads it as the
     * unfiltered list for searches.
     */
    Program program;
    /**
     * Filled by RetrieveUserData. It prefills the shipping sheet and supplies the email passed
     * with every sale.
     */
    private UserInformation userInfo = null;
    /**
     * Tasks waiting to run. runQueue takes the head only when mTask is null.
     */
    private WorkQueue<AsyncTask<Void, Void, Object>> mQ;
    /**
     * The background task treated as running. Each task clears it when it ends or is cancelled, or
     * replaces it with the next step of the load chain. runQueue and the shipping order button
     * start nothing while it is set.
     */
    private AsyncTask<Void, Void, Object> mTask;

    public static final int MULTIPLE_PERMISSIONS = 10;

    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    InputStream isStreamPrimary, isStreamSecondary, inputStreamSecondary, headerStreamSecondary;
    String activeButtonColor;

    boolean newDesignEnabled;
    Handler handler = new Handler();


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the API client saved by onSaveInstanceState, so a recreated activity keeps the
        // object in AppUtil.sPxAPI.
        if (savedInstanceState != null
                && savedInstanceState
                .containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState
                    .getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        // The order matters. initialUISetup finds the views that functionality, checkFontStyle and
        // setDynamicValue use, and functionality creates mQ before onResume adds the first task.
        initialUISetup();
        functionality();
        checkFontStyle();
        setDynamicValue();
    }

    /**
     * Inflate the reward page layout UI to the drawer view container layout.
     */
    public void initialUISetup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(logging.StringTable.systemServiceName());
        View rewardContentView = inflater.inflate(R.layout.activity_reward_yourself_design1, null, false);
        // Index 0 puts the reward layout first inside the inherited frameLayout, so any children
        // added earlier are drawn above it.
        frameLayout.addView(rewardContentView, 0);
        // Locks the navigation drawer
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // A title passed in the launching Intent overrides the default reward_yourself_title
        // string.
        if (getIntent().getStringExtra(logging.StringTable.titleExtraKey()) != null) {
            titleTextView.setText(getIntent().getStringExtra(logging.StringTable.titleExtraKey()));
        } else {
            titleTextView.setText(getResources().getString(R.string.reward_yourself_title));
        }
        // The drawer icon is hidden and the home button shown, since the drawer is locked above.
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        // findViews runs last, after the layout has been added, so it can find and size the views
        // inside it.
        findViews();
    }

    /**
     * The findViews() method is used to find the interactive UI elements in the activity layout.
     */
    private void findViews() {
        rewardsSwipeLayout = findViewById(R.id.rewardsSwipeContainer);
        recyclerView = findViewById(R.id.recyclerview);
        // This activity's onRefresh handles the pull gesture.
        rewardsSwipeLayout.setOnRefreshListener(this);
        rewardsSwipeLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.white, android.R.color.darker_gray,
                android.R.color.black);

        grid = findViewById(R.id.gridReward);
        tvEarnedText = findViewById(R.id.tvEarnedText);
        tvPointsValueText = findViewById(R.id.tvPointsValueText);
        tvPointsDescriptionText = findViewById(R.id.tvPointsDescriptionText);
        edSearchText = findViewById(R.id.edSearchText);
        RelativeLayout llSearchParentLay = findViewById(R.id.searchParentLay);
        ImageView imgSearchIcon = findViewById(R.id.imgSearchIcon);
        llSearchItems = findViewById(R.id.llSearchItems);
        imgNoItemView = findViewById(R.id.imgNoItemView);
        rl_imgNoItemView = findViewById(R.id.rl_imgNoItemView);
        imgNoSearchItemView = findViewById(R.id.imgNoSearchItemView);
        rlnoItemSearch = findViewById(R.id.rlnoItemSearch);
        tvNoSearchFound = findViewById(R.id.tvNoSearchFound);
        imgSearchClearIcon = findViewById(R.id.imgSearchClearIcon);

        // width and height are inherited from DrawerActivity. With a width of 1080, 1080 × 0.0153
        // = 16.5, which truncates to 16.
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);
        /*new design check if gif is available or not*/
        isgifavailable = AppUtil.isGifAvaialble(this);

        /*new design check if boolean value is true or not*/
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Built once here and reused by every task. It is shown in onPreExecute and dismissed on
        // each exit whenever newDesignEnabled and isgifavailable are both true.
        gifDialog = AppUtil.showValidSelectionDialog(this);


        // The earned label is inset five units on the left, with extra bottom margin and padding
        // to separate it from the balance line.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvEarnedText.getLayoutParams();
        params.setMargins(leftRightSpace * 5, topBottomSpace, leftRightSpace, topBottomSpace * 2);
        tvEarnedText.setPadding(0, 0, 0, topBottomSpace);
        tvEarnedText.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) tvPointsValueText.getLayoutParams();
        params.setMargins(0, topBottomSpace, leftRightSpace * 5, 0);
        tvPointsValueText.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) tvPointsDescriptionText.getLayoutParams();
        params.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace);
        tvPointsDescriptionText.setLayoutParams(params);

        RelativeLayout.LayoutParams searchTextParams = (RelativeLayout.LayoutParams) edSearchText.getLayoutParams();

        edSearchText.setPadding(leftRightSpace * 3, 0, 0, 0);
        edSearchText.setLayoutParams(searchTextParams);

        // The search bar is five vertical units tall, for example 85 pixels when topBottomSpace is
        // 17.
        RelativeLayout.LayoutParams searchParentparams = (RelativeLayout.LayoutParams) llSearchParentLay.getLayoutParams();
        searchParentparams.setMargins(leftRightSpace * 4, topBottomSpace, leftRightSpace * 2, topBottomSpace);
        searchParentparams.height = topBottomSpace * 5;
        llSearchParentLay.setLayoutParams(searchParentparams);

        RelativeLayout.LayoutParams recyclerparams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerparams.setMargins(0, 0, 0, topBottomSpace);
        recyclerView.setLayoutParams(recyclerparams);

        llSearchItems.setPadding(0, topBottomSpace / 2, 0, topBottomSpace / 2);

        // These screen sizes come from saved preferences, not from the inherited width and height
        // fields.
        int mScreenWidth = AppUtil.getIntegerToPrefs(RewardYourselfDesign1.this, AppStringKeys.widthPrefKey());
        int mScreenHeight = AppUtil.getIntegerToPrefs(RewardYourselfDesign1.this, keys.StringTable.heightPrefKey());
        RelativeLayout.LayoutParams searchIconParam = (RelativeLayout.LayoutParams) imgSearchIcon.getLayoutParams();
        searchIconParam.setMargins(leftRightSpace * 3, 0, leftRightSpace * 2, 0);
        // The search icon is twice 4% of the stored width by twice 2% of the stored height. For
        // 1080 by 1920 that is 43 × 2 = 86 by 38 × 2 = 76 pixels.
        int iconWidth = (int) (mScreenWidth * 0.04);
        int iconHieght = (int) (mScreenHeight * 0.02);

        searchIconParam.width = iconWidth * 2;
        searchIconParam.height = iconHieght * 2;
        imgSearchIcon.setLayoutParams(searchIconParam);

        RelativeLayout.LayoutParams clearIconParam = (RelativeLayout.LayoutParams) imgSearchClearIcon.getLayoutParams();
        clearIconParam.setMargins(0, 0, leftRightSpace, 0);
        // The clear icon is a square three horizontal units wide.
        clearIconParam.width = leftRightSpace * 3;
        clearIconParam.height = leftRightSpace * 3;
        imgSearchClearIcon.setLayoutParams(clearIconParam);

        // Filters by the trimmed text and hides the keyboard. Nothing happens until the catalogue
        // has loaded and the adapter exists.
        imgSearchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rewardListAdapter != null) {
                    String strFilter = edSearchText.getText().toString().trim();
                    setAdapterValues(strFilter);
                    AppUtil.hideKeyboard(v, getApplicationContext());

                }
            }
        });

        imgSearchClearIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing fires mTextWatcher, which hides this icon again. The grid is not
                // refiltered until the next search.
                edSearchText.getText().clear();
            }
        });


        edSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action filters; other actions pass through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideKeyboard(v, getApplicationContext());
                    if (rewardListAdapter != null) {
                        String strFilter = edSearchText.getText().toString().trim();
                        setAdapterValues(strFilter);
                    }
                }
                // Returning false lets the editor also run its default handling for the action.
                return false;
            }
        });
    }

    /**
     * Sizes the two empty-state images as squares from the inherited screenWidth: 66.5% for the
     * no-items image and 44.5% for the no-results image. A width of 1080 gives 718 and 480 pixels.
     */
    private void setDynamicValue() {
        int noSearchItemWidth = (int) (screenWidth * 0.445);
        int noItemWidth = (int) (screenWidth * 0.665);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgNoItemView.getLayoutParams();
        params.width = noItemWidth;
        params.height = noItemWidth;
        imgNoItemView.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) imgNoSearchItemView.getLayoutParams();
        params.width = noSearchItemWidth;
        params.height = noSearchItemWidth;
        params.setMargins(0, topBottomSpace * 3, 0, 0);
        imgNoSearchItemView.setLayoutParams(params);
    }

    /**
     * The functionality() includes the user actions on the interactive UI elements.
     */
    private void functionality() {
        // program starts as an empty Program and is replaced when GetSaleConfigForAccount
        // succeeds.
        program = new Program();
        mQ = new WorkQueue<AsyncTask<Void, Void, Object>>();
        // Sets the clear icon for the text the field holds now; mTextWatcher keeps it in step
        // afterwards.
        if (edSearchText.getText().toString().length() > 0) {
            imgSearchClearIcon.setVisibility(View.VISIBLE);
        } else {
            imgSearchClearIcon.setVisibility(View.GONE);
        }

        edSearchText.addTextChangedListener(mTextWatcher);


        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the inherited currentPosition to -1, as onResume also does, before going
                // to the home screen.
                currentPosition = -1;
                AppUtil.navigateHomeScreen(RewardYourselfDesign1.this);
            }
        });

    }

    /**
     * Loads up to three fonts from asset paths held in string resources. An empty path skips its
     * font. A failed open is printed and leaves that typeface null, so its views keep their layout
     * font. The asset is opened first only to show it exists, then closed once Typeface has read
     * it.
     */
    private void checkFontStyle() {
        String headerLocalPath = getResources().getString(R.string.header_font);
        String primaryLocalPath = getResources().getString(R.string.primary_font);
        String secondaryLocalPath = getResources().getString(R.string.secondary_font);

        AssetManager assetManager = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryLocalPath)) {
            try {
                isStreamPrimary = assetManager.open(primaryLocalPath);
                if (isStreamPrimary != null) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryLocalPath);
                    isStreamPrimary.close();
                    // With isOloEnabled, the title's final font comes from the header block below,
                    // which runs after setPrimaryFont.
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryLocalPath)) {
            try {
                isStreamSecondary = assetManager.open(secondaryLocalPath);
                if (isStreamSecondary != null) {
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryLocalPath);
                    isStreamSecondary.close();
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header font is read only with isOloEnabled and is applied to the title alone.
        if (isOloEnabled) {
            if (!TextUtils.isEmpty(headerLocalPath)) {
                try {
                    headerStreamSecondary = assetManager.open(headerLocalPath);
                    if (headerStreamSecondary != null) {
                        headerTypeFace = Typeface.createFromAsset(getAssets(), headerLocalPath);
                        headerStreamSecondary.close();
                        titleTextView.setTypeface(headerTypeFace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //Set primary font into layout
    private void setPrimaryFont() {
        // headerTypeFace is set only by the header block at the end of checkFontStyle.
        if (isOloEnabled) {
            titleTextView.setTypeface(headerTypeFace);
        } else {
            titleTextView.setTypeface(primaryTypeface);
        }
        tvEarnedText.setTypeface(primaryTypeface);
        tvPointsValueText.setTypeface(primaryTypeface);
        tvNoSearchFound.setTypeface(primaryTypeface);
    }

    //Set secondary font into layout
    private void setSecondaryFont() {
        tvPointsDescriptionText.setTypeface(secondaryTypeface);
        edSearchText.setTypeface(secondaryTypeface);
    }

    @Override
    public void onRefresh() {
        // Clearing the search first makes the reloaded grid start unfiltered. The spinner stays on
        // until a task in the chain finishes, fails or is cancelled.
        edSearchText.getText().clear();
        rewardsSwipeLayout.setRefreshing(true);
        // The reload chain starts with account information. runQueue starts it only when mTask is
        // empty.
        mQ.add(new RetrieveAccountInformation());
        runQueue();
    }

    /**
     * Rebuilds the grid's list from program's full item list. A non-empty filter keeps items whose
     * label contains it, ignoring case, and an empty filter restores every item. For the filter
     * cup, labels Coffee Cup and Mug leave only Coffee Cup. Callers trim the text and check that
     * rewardListAdapter exists.
     */
    private void setAdapterValues(String strFilter) {
        List<RewardItemConfig> rewardItemList = new ArrayList<RewardItemConfig>();
        List<RewardItemConfig> temp_rewordConfigList = program.getItemConfig();

        if (!TextUtils.isEmpty(strFilter)) {
            for (int i = 0; i < temp_rewordConfigList.size(); i++) {
                if (temp_rewordConfigList.get(i).getLabel().toLowerCase().contains(strFilter.toLowerCase())) {
                    rewardItemList.add(temp_rewordConfigList.get(i));
                }

                // Visibility is set on every pass, so the value left after the loop shows whether
                // any item matched.
                if (rewardItemList.size() == 0) {
                    rlnoItemSearch.setVisibility(View.VISIBLE);
                } else {
                    rlnoItemSearch.setVisibility(View.GONE);
                }
            }
        } else {
            rlnoItemSearch.setVisibility(View.GONE);
            rewardItemList.addAll(temp_rewordConfigList);
        }
        rewardListAdapter.filterList(rewardItemList);
    }

    /**
     * Builds a new adapter from the current fonts, screen size, points and wallet name, so these
     * must be set before the catalogue loads. The grid uses two columns.
     */
    private void loaadAdaptor(List<RewardItemConfig> rewordConfigList) {
        rewardListAdapter = new RewardListAdapter(RewardYourselfDesign1.this, rewordConfigList, primaryTypeface,
                secondaryTypeface, width, height, points, strWalletName);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(rewardListAdapter);
    }

    //Fill User Info Into Bottom Sheet Dialog Ui
    private void filluserinfoBottomSheet() {
        // Both checks guard the prefill. Without user data the sheet keeps its blank fields, and
        // stateValue and countryValue stay as the confirm button reset them.
        if (userInfo!=null)
        if (userInfo.getFields()!=null) {
            // First and last names are joined with one space and a missing part is dropped. Only a
            // last name gives just that name; only a first name leaves a trailing space.
            fullNameEditText.setText((userInfo.getFields().getFirstName() != null ? userInfo.getFields().getFirstName() + " " : "")
                    + (userInfo.getFields().getLastName() != null ? userInfo.getFields().getLastName() : ""));
            address1EditText.setText(userInfo.getFields().getAddress1() != null ? userInfo.getFields().getAddress1() : "");
            address2EditText.setText(userInfo.getFields().getAddress2() != null ? userInfo.getFields().getAddress2() : "");
            cityEditText.setText(userInfo.getFields().getCity() != null ? userInfo.getFields().getCity() : "");
            postalCodeEditText.setText(userInfo.getFields().getPostalCode() != null ? userInfo.getFields().getPostalCode() : "");
            emailEditText.setText(userInfo.getFields().getEmail() != null ? userInfo.getFields().getEmail() : "");
            // A mobile phone number wins over the plain phone number. With neither, the field is
            // left empty.
            phoneEditText.setText(userInfo.getFields().getMobilePhone() != null ? userInfo.getFields().getMobilePhone() : (userInfo.getFields().getPhone() != null ? userInfo.getFields().getPhone() : ""));
            // A known state is shown in the normal text colour and its raw value becomes
            // stateValue. Otherwise the hint shows in the low-contrast colour and stateValue is
            // empty, which validation reports.
            if (userInfo.getFields().getStateProvince() != null) {
                stateTextView.setText(userInfo.getFields().getStateProvince());
                stateTextView.setTextColor(getResources().getColor(R.color.secondary_color));
                stateValue = userInfo.getFields().getStateProvince();
            } else {
                stateTextView.setText(getResources().getString(R.string.shipping_address_state_text_hint));
                stateTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                stateValue = "";
            }

            // Country follows the same rule as state, feeding countryValue.
            if (userInfo.getFields().getCountry() != null) {
                countryTextView.setText(userInfo.getFields().getCountry());
                countryTextView.setTextColor(getResources().getColor(R.color.secondary_color));
                countryValue = userInfo.getFields().getCountry();
            } else {
                countryTextView.setText(getResources().getString(R.string.shipping_address_country_text_hint));
                countryTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                countryValue = "";
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the start of onCreate.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
    }

    /**
     * Starts the head of the queue only when mTask is null. runQueue is called only from onResume
     * and onRefresh, and the chain advances through mTask directly. A task added while another
     * runs therefore stays queued until one of those calls comes again.
     */
    public void runQueue() {
        if (mTask == null) {
            if (!mQ.isEmpty()) {
                mTask = mQ.poll();
                mTask.execute();
            }
        }
    }

    /**
     * Returns a message naming every problem, or an empty string when there are none. Each id is
     * looked up in view; a found EditText with empty trimmed text adds the name at the same index,
     * and ids not found or not EditText are skipped. A missing state, a missing country and a
     * non-empty invalid email then add their own text.
     */
    public String requiredFieldValidation(int[] requiredFieldsIds, String[] requiredFieldsName, View view) {
        StringBuilder messageString = new StringBuilder();
        for (int i = 0; i < requiredFieldsIds.length; i++) {
            View validateView = view.findViewById(requiredFieldsIds[i]);
            if (validateView instanceof EditText) {
                if (((EditText) validateView).getText().toString().trim().equals("")) {
                    // The first entry has no separator. For example, empty FullName and City
                    // fields give FullName, then the field separator, then City.
                    if (messageString.toString().equals("")) {
                        messageString.append(requiredFieldsName[i]);
                    } else {
                        messageString.append(StringTable.fieldSeparator()).append(requiredFieldsName[i]);
                    }
                }
            }
        }

        // An empty stateValue adds the state text, choosing the first or next form by whether the
        // message already has content.
        if (stateValue.equals("") || TextUtils.isEmpty(stateValue)) {
            if (messageString.toString().equals("")) {
                messageString.append(AppStringKeys.stateFieldFirst());
            } else {
                messageString.append(StringTable.stateFieldNext());
            }
        }
        if (countryValue.equals("") || TextUtils.isEmpty(countryValue)) {
            if (messageString.toString().equals("")) {
                messageString.append(StringTable.countryFieldFirst());
            } else {
                messageString.append(BasketKeys.countryFieldNext());
            }
        }

        // An empty email is reported only through the required list above. This step checks the
        // format of a non-empty email.
        if (!this.emailEditText.getText().toString().equals("")) {
            if (!(isValidEmail(this.emailEditText.getText().toString()))) {
                if (messageString.toString().equals("")) {
                    messageString.append(StringTable.emailFieldFirst());
                } else {
                    messageString.append(keys.StringTable.emailFieldNext());
                }
            }

        }
        return messageString.toString();
    }

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    // Set Address Info
    public Address setAddressInfo() {
        Address address = new Address();
        address.setAddress1(address1EditText.getText().toString());
        address.setAddress2(address2EditText.getText().toString());
        address.setCity(cityEditText.getText().toString());
        address.setCountry(countryValue);
        address.setStateProvince(this.stateValue);
        address.setPostalCode(this.postalCodeEditText.getText().toString());
        address.setPhone(this.phoneEditText.getText().toString());
        return address;
    }

    // Set Contact Info
    private Contact setContactInfo() {
        Contact contact = new Contact();
        String[] fullName = this.fullNameSeperation(this.fullNameEditText.getText().toString());
        contact.setFirstName(fullName[0]);
        contact.setLastName(fullName[1]);
        contact.setEmail(this.emailEditText.getText().toString());
        contact.setPhone(this.phoneEditText.getText().toString());
        return contact;
    }

    /**
     * Splits on single spaces. The first token is the first name, and the rest are joined with
     * single spaces. "Ann Mary Lee" gives ["Ann", "Mary Lee"]; "Ann" gives ["Ann", ""]; "" gives ["", ""];
     * " Ann" gives ["", "Ann"].
     */
    private String[] fullNameSeperation(String fullNameString) {
        // String.split drops trailing empty tokens, so Ann followed by a space yields one token
        // and the result [Ann, ""]. Empty tokens from a doubled space right after the first name
        // add nothing: Ann, two spaces, Lee gives [Ann, Lee].
        String FullName[] = fullNameString.split(" ");
        String nameWithOutLast[] = new String[2];

        if (FullName.length > 1) {
            StringBuilder flatName = new StringBuilder();
            for (int k = 0; k < FullName.length; k++) {
                if (k == 0) {
                    nameWithOutLast[0] = FullName[k];
                } else {
                    if (flatName.length() > 0) {
                        flatName.append(" ");
                    }
                    flatName.append(FullName[k]);
                }
            }
            nameWithOutLast[1] = flatName.toString();
        } else {
            nameWithOutLast[0] = FullName[0];
            nameWithOutLast[1] = "";
        }
        return nameWithOutLast;
    }

    @Override
    public void onResume() {
        super.onResume();
        currentPosition = -1;
        edSearchText.getText().clear();
        mQ.add(new RetrieveAccountInformation());
        runQueue();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change forces portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Shows a non-cancellable confirm sheet for selectedItem with its image, its label and a price
     * heading. obj must be a RewardListAdapter.MyViewHolder: leaving by close, confirm or decline
     * each makes its tvRedeem clickable again. i is passed on to the sale or to the shipping
     * sheet.
     */
    @SuppressLint("NewApi")
    public void redeemConfirmationBottomSheetDialog(final RewardItemConfig selectedItem, final int i, final Object obj) {

        LayoutInflater inflater;
        inflater = (LayoutInflater) getApplicationContext().getSystemService(logging.StringTable.systemServiceName());
        View bottomSheet = inflater.inflate(R.layout.activity_confirm_redeem_reward_design1, null, false);

        bottomSheetDialog = new BottomSheetDialog(RewardYourselfDesign1.this);
        bottomSheetDialog.setContentView(bottomSheet);
        // Because the sheet can't be cancelled, only the close icon and the two buttons dismiss
        // it.
        bottomSheetDialog.setCancelable(false);

        View parentView = (View) bottomSheet.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        int peekHeight = this.screenHeight * 180 * 180;
        behavior.setPeekHeight(peekHeight);

        ImageView img_pop = bottomSheet.findViewById(R.id.img_popup);
        Button but_nagative = bottomSheet.findViewById(R.id.but_nagative);
        Button btn_positive = bottomSheet.findViewById(R.id.btn_positive);
        TextView tvConfirmHeadingText = bottomSheet.findViewById(R.id.tvConfirmRedemtionTitle);
        TextView tvDescription = bottomSheet.findViewById(R.id.tvItemDescription);

        ImageView bottomSheetCloseIcon = bottomSheet.findViewById(R.id.bottom_sheet_close_icon);

        tvConfirmHeadingText.setTypeface(primaryTypeface);
        tvDescription.setTypeface(secondaryTypeface);
        but_nagative.setTypeface(primaryTypeface);
        btn_positive.setTypeface(primaryTypeface);
        // These local width and height come from saved preferences and hide the inherited fields.
        // The image is 35% of each, so 1080 by 1920 gives 378 by 672 pixels.
        int width = AppUtil.getIntegerToPrefs(this, logging.StringTable.widthPrefKey());
        int height = AppUtil.getIntegerToPrefs(this, logging.StringTable.heightPrefKey());

        int imgwidth = (int) (width * 0.35);
        int imgHeight = (int) (height * 0.35);

        int lefrtRightSpace = leftRightSpace;
        int topBottomSpace = this.topBottomSpace;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvConfirmHeadingText.getLayoutParams();
        params.setMargins(lefrtRightSpace * 5, this.topBottomSpace * 3, lefrtRightSpace * 5, 0);
        tvConfirmHeadingText.setPadding(lefrtRightSpace * 5, 0, lefrtRightSpace * 5, 0);
        tvConfirmHeadingText.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) bottomSheetCloseIcon.getLayoutParams();
        params.setMargins(lefrtRightSpace * 10, topBottomSpace * 3, lefrtRightSpace * 2, topBottomSpace * 3);
        bottomSheetCloseIcon.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) img_pop.getLayoutParams();
        params.setMargins(lefrtRightSpace * 5, 0, lefrtRightSpace * 5, 0);
        params.width = imgwidth;
        params.height = imgHeight;
        img_pop.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) tvDescription.getLayoutParams();
        params.setMargins(lefrtRightSpace * 5, 0, lefrtRightSpace * 5, this.topBottomSpace);
        tvDescription.setLayoutParams(params);

        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) but_nagative.getLayoutParams();
        buttonParams.setMargins(lefrtRightSpace * 10, topBottomSpace * 3, lefrtRightSpace * 2, topBottomSpace * 3);
        buttonParams.width = this.leftRightSpace;
        but_nagative.setLayoutParams(buttonParams);
        buttonParams = (LinearLayout.LayoutParams) btn_positive.getLayoutParams();
        buttonParams.setMargins(lefrtRightSpace * 2, topBottomSpace * 3, lefrtRightSpace * 10, topBottomSpace * 3);
        buttonParams.width = this.leftRightSpace;
        btn_positive.setLayoutParams(buttonParams);

        bottomSheetCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                ((RewardListAdapter.MyViewHolder) obj).tvRedeem.setClickable(true);

            }
        });

        // An item without a thumbnail bitmap shows the no-products drawable. An item with one gets
        // that bitmap below instead.
        if (selectedItem.getImgThumbnailBitMap() == null) {

            img_pop.setImageResource(R.drawable.rewards_no_products_design1);
        }

        // The description is the alert string, a separator and the item's label.
        tvDescription.setText(getResources().getString(R.string.rewards_description_alert) + keys.StringTable.descriptionSeparator() + selectedItem.getLabel());
        if (selectedItem.getImgThumbnailBitMap() != null) {
            img_pop.setImageDrawable(new BitmapDrawable(getResources(), selectedItem.getImgThumbnailBitMap()));
        }

        // The price string is parsed as a double and truncated for display, so 1.9 shows 1 and
        // takes the at-most-1 branch. A null wallet name leaves the heading empty.
        Double d = Double.parseDouble(selectedItem.getPrice());
        String priceLabel = "";
        if (strWalletName != null) {
            // At most 1 uses strSingularLabel only when the wallet name ends with one of the two
            // configured endings. Any other name, or a price above 1, uses the full wallet name.
            if (d.intValue() <= 1) {
                if (strWalletName.endsWith(StringTable.walletNameEnding()) || strWalletName.endsWith(AppStringKeys.walletNameEnding())) {
                    priceLabel = BasketKeys.priceLabelPrefix() + d.intValue() + keys.StringTable.priceSeparator() + strSingularLabel;
                } else {
                    priceLabel = BasketKeys.priceLabelPrefix() + d.intValue() + keys.StringTable.priceSeparator() + strWalletName;
                }
            } else {
                priceLabel = BasketKeys.priceLabelPrefix() + d.intValue() + keys.StringTable.priceSeparator() + strWalletName;
            }
        }

        // activeButtonColor picks the confirm button background: the low-contrast drawable on a
        // match, and the primary design drawable otherwise, including when it is empty or null.
        if (!TextUtils.isEmpty(activeButtonColor) && activeButtonColor.equals(logging.StringTable.lowContrastButtonColor())) {
            btn_positive.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
        } else {
            btn_positive.setBackgroundResource(R.drawable.button_primary_color_bg_design1);
        }

        // The heading is parsed with Html.fromHtml, so markup carried by its pieces is rendered.
        tvConfirmHeadingText.setText(Html.fromHtml(priceLabel));

        //Positive button interaction: on-card rewards execute the executeSaleForAccount call directly,
        // other rewards display the shipping address sheet first.
        btn_positive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ((RewardListAdapter.MyViewHolder) obj).tvRedeem.setClickable(true);
                if (selectedItem.getItemType().equals("ON_CARD_REWARD")) {
                    // On-card items need no address. The sale starts at once and sends no contact
                    // or address.
                    mTask = new ExecuteSaleForAccount(selectedItem, i).execute();
                } else {
                    // Resetting the pick flags and both values before the sheet opens makes
                    // validation start with nothing picked and keeps the popups unhighlighted
                    // until a new pick.
                    stateSelFirstTime = true;
                    countrySelFirstTime = true;
                    stateValue = "";
                    countryValue = "";

                    showShippingAddressBottomSheetDialog(selectedItem, i);
                }
            }
        });
        //Negative button interaction that dismisses the bottomsheet
        but_nagative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((RewardListAdapter.MyViewHolder) obj).tvRedeem.setClickable(true);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Builds a fresh shipping sheet each time and rebinds the activity's field views to it, so
     * setContactInfo, setAddressInfo and requiredFieldValidation read the latest sheet. The state
     * and country rows open list popups, and the order button validates before starting the sale.
     * Touching a field hides its error label. User data is prefilled last.
     */
    private void showShippingAddressBottomSheetDialog(final RewardItemConfig selectedItem, final int i) {

        View bottomSheetView = getLayoutInflater().inflate(R.layout.shipping_address_bottom_sheet_design1, null);
        shippingBottomSheet = new BottomSheetDialog(RewardYourselfDesign1.this);
        shippingBottomSheet.setContentView(bottomSheetView);
        RelativeLayout shippingSheetMainRelativeLayout = bottomSheetView.findViewById(R.id.shippingSheetMainRelativeLayout);
        TextView headerTextView = bottomSheetView.findViewById(R.id.headerTextView);
        ImageView sheetCloseImageView = bottomSheetView.findViewById(R.id.sheetCloseImageView);
        ScrollView shippingContentScrollView = bottomSheetView.findViewById(R.id.shippingContentScrollView);
        LinearLayout shippingContentLinearLayout = bottomSheetView.findViewById(R.id.shippingContentLinearLayout);
        fullNameEditText = bottomSheetView.findViewById(R.id.fullNameEditText);
        fullNameTextView = bottomSheetView.findViewById(R.id.fullNameTextView);
        address1EditText = (EditText) bottomSheetView.findViewById(R.id.address1EditText);
        address1TextView = (TextView) bottomSheetView.findViewById(R.id.address1TextView);
        address2EditText = (EditText) bottomSheetView.findViewById(R.id.address2EditText);
        cityEditText = (EditText) bottomSheetView.findViewById(R.id.cityEditText);
        cityTextView = (TextView) bottomSheetView.findViewById(R.id.cityTextView);

        AppCompatSpinner stateSpinner = bottomSheetView.findViewById(R.id.stateSpinner);
        stateErrorTextView = bottomSheetView.findViewById(R.id.stateErrorTextView);
        AppCompatSpinner countrySpinner = bottomSheetView.findViewById(R.id.countrySpinner);
        countryErrorTextView = bottomSheetView.findViewById(R.id.countryErrorTextView);

        postalCodeEditText = (EditText) bottomSheetView.findViewById(R.id.postalCodeEditText);
        postalCodeTextView = (TextView) bottomSheetView.findViewById(R.id.postalCodeTextView);
        emailEditText = (EditText) bottomSheetView.findViewById(R.id.emailEditText);
        emailTextView = (TextView) bottomSheetView.findViewById(R.id.emailTextView);
        phoneEditText = (EditText) bottomSheetView.findViewById(R.id.phoneEditText);
        phoneTextView = (TextView) bottomSheetView.findViewById(R.id.phoneTextView);
        shippinBottomTextView = bottomSheetView.findViewById(R.id.shippinBottomTextView);
        cancelOrderLinearLayout = bottomSheetView.findViewById(R.id.cancelOrderLinearLayout);
        shippingAddressCancelTextView = (TextView) bottomSheetView.findViewById(R.id.shippingAddressCancelTextView);
        shippingAddressOrderTextView = (TextView) bottomSheetView.findViewById(R.id.shippingAddressOrderTextView);
        countryTextView = (TextView) bottomSheetView.findViewById(R.id.countryTextView);
        stateTextView = bottomSheetView.findViewById(R.id.stateTextView);
        stateRelativeLayout = bottomSheetView.findViewById(R.id.stateRelativeLayout);
        countryRelativeLayout = (RelativeLayout) bottomSheetView.findViewById(R.id.countryRelativeLayout);
        countryArrowImageView = (ImageView) bottomSheetView.findViewById(R.id.countryArrowImageView);
        stateArrowImageView = bottomSheetView.findViewById(R.id.stateArrowImageView);

        headerTextView.setTypeface(primaryTypeface);
        shippingAddressCancelTextView.setTypeface(primaryTypeface);
        shippingAddressOrderTextView.setTypeface(primaryTypeface);
        fullNameEditText.setTypeface(secondaryTypeface);
        fullNameTextView.setTypeface(secondaryTypeface);
        address1EditText.setTypeface(secondaryTypeface);
        address1TextView.setTypeface(secondaryTypeface);
        address2EditText.setTypeface(secondaryTypeface);
        cityEditText.setTypeface(secondaryTypeface);
        cityTextView.setTypeface(secondaryTypeface);
        postalCodeEditText.setTypeface(secondaryTypeface);
        postalCodeTextView.setTypeface(secondaryTypeface);
        emailEditText.setTypeface(secondaryTypeface);
        emailTextView.setTypeface(secondaryTypeface);
        phoneEditText.setTypeface(secondaryTypeface);
        phoneTextView.setTypeface(secondaryTypeface);
        stateTextView.setTypeface(secondaryTypeface);
        stateErrorTextView.setTypeface(secondaryTypeface);
        countryTextView.setTypeface(secondaryTypeface);
        countryErrorTextView.setTypeface(secondaryTypeface);
        shippinBottomTextView.setTypeface(secondaryTypeface);

        // These locals recompute the spacing units from the inherited width and height, using the
        // same formula as findViews.
        int leftRightSpace = (int) (width * 0.0153);
        int topBottomSpace = (int) (height * 0.0089);


        RelativeLayout.LayoutParams closeimgLeftParam = (RelativeLayout.LayoutParams) sheetCloseImageView.getLayoutParams();
        closeimgLeftParam.setMargins(0, topBottomSpace * 2, leftRightSpace * 3, 0);
        // The close icon is a square four horizontal units wide.
        closeimgLeftParam.width = leftRightSpace * 4;
        closeimgLeftParam.height = leftRightSpace * 4;
        sheetCloseImageView.setLayoutParams(closeimgLeftParam);

        RelativeLayout.LayoutParams heaederleftparams = (RelativeLayout.LayoutParams) headerTextView.getLayoutParams();
        heaederleftparams.setMargins(leftRightSpace * 9, topBottomSpace * 2, leftRightSpace * 9, topBottomSpace * 3);
        headerTextView.setLayoutParams(heaederleftparams);


        FrameLayout.LayoutParams layoutParam5 = (FrameLayout.LayoutParams) shippingContentLinearLayout.getLayoutParams();
        layoutParam5.setMargins(leftRightSpace * 9, 0, leftRightSpace * 9, 0);
        shippingContentLinearLayout.setLayoutParams(layoutParam5);
        RelativeLayout.LayoutParams layoutParam3 = (RelativeLayout.LayoutParams) shippingContentScrollView.getLayoutParams();
        layoutParam3.setMargins(0, 0, 0, topBottomSpace * 2);
        shippingContentScrollView.setLayoutParams(layoutParam3);

        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) shippinBottomTextView.getLayoutParams();
        layoutParam.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace * 2);
        shippinBottomTextView.setLayoutParams(layoutParam);

        LinearLayout.LayoutParams layoutParam4 = (LinearLayout.LayoutParams) shippingAddressCancelTextView.getLayoutParams();
        layoutParam4.setMargins(leftRightSpace * 9, 0, leftRightSpace * 3, topBottomSpace * 2);
        // The cancel and order buttons are seven vertical units tall, 119 pixels when
        // topBottomSpace is 17.
        layoutParam4.height = topBottomSpace * 7;
        shippingAddressCancelTextView.setLayoutParams(layoutParam4);
        layoutParam4 = (LinearLayout.LayoutParams) shippingAddressOrderTextView.getLayoutParams();
        layoutParam4.setMargins(leftRightSpace * 3, 0, leftRightSpace * 9, topBottomSpace * 2);
        layoutParam4.height = topBottomSpace * 7;
        shippingAddressOrderTextView.setLayoutParams(layoutParam4);

        if (stateSpinner != null) {
            // Both dropdowns are 52 horizontal units wide. The state spinner is shifted up by a
            // fixed 210 pixels, and the country spinner down by four vertical units.
            stateSpinner.setDropDownWidth(leftRightSpace * 52);
            stateSpinner.setDropDownVerticalOffset(-210);
        }

        if (countrySpinner != null) {
            countrySpinner.setDropDownWidth(leftRightSpace * 52);
            countrySpinner.setDropDownVerticalOffset(topBottomSpace * 4);
        }

        RelativeLayout.LayoutParams layoutParam1 = (RelativeLayout.LayoutParams) stateArrowImageView.getLayoutParams();
        layoutParam1.setMargins(0, 0, leftRightSpace * 2, 0);
        layoutParam1.width = leftRightSpace * 2;
        layoutParam1.height = leftRightSpace * 2;
        stateArrowImageView.setLayoutParams((layoutParam1));

        layoutParam1 = (RelativeLayout.LayoutParams) countryArrowImageView.getLayoutParams();
        layoutParam1.setMargins(0, 0, leftRightSpace * 2, 0);
        layoutParam1.width = leftRightSpace * 2;
        layoutParam1.height = leftRightSpace * 2;
        countryArrowImageView.setLayoutParams(layoutParam1);


        LinearLayout.LayoutParams layoutParams1;
        layoutParams1 = (LinearLayout.LayoutParams) shippingSheetMainRelativeLayout.getLayoutParams();
        // The sheet is 80 vertical units tall, 1360 pixels when topBottomSpace is 17. The peek
        // height matches it, so the whole sheet shows when it opens.
        layoutParams1.height = topBottomSpace * 80;
        shippingSheetMainRelativeLayout.setLayoutParams(layoutParams1);

        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        behavior.setPeekHeight(layoutParams1.height);

        // Logs the peek height and the layout's height and width under the app's log tag.
        String Tag = keys.StringTable.peekHeightLabel() + behavior.getPeekHeight() + BasketKeys.heightLabel() + shippingSheetMainRelativeLayout.getLayoutParams().height
                + logging.StringTable.widthLabel() + shippingSheetMainRelativeLayout.getLayoutParams().width;
        Log.e(AppStringKeys.logTag(), Tag);
        // Only the close icon, the cancel button and a completed sale dismiss this sheet.
        shippingBottomSheet.setCancelable(false);

        shippingBottomSheet.show();
        sheetCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shippingBottomSheet.dismiss();
                // Nulling the field stops ExecuteSaleForAccount from dismissing a sheet that is
                // already closed.
                shippingBottomSheet = null;
            }
        });

        // The footer text places the item label between the two confirm strings.
        String text = getResources().getString(R.string.shipping_address_bottom_confirm_first_text)
                + StringTable.labelSeparator() + selectedItem.getLabel() + StringTable.labelSeparator() +
                getResources().getString(R.string.shipping_address_bottom_confirm_second_text);
        shippinBottomTextView.setText(text);

        //Fetch states to display in dialog
        final TypedArray stateArray = getResources().obtainTypedArray(R.array.states);
        // Each entry of R.array.states names a string array. Item 0 is the code, kept in
        // stateIDList, and item 1 is the shown name, kept in statesList at the same index.
        final List<String> statesList = new ArrayList<String>();
        final List<String> stateIDList = new ArrayList<String>();
        int states = stateArray.length();
        for (int index = 0; index < states; index++) {
            int resId = stateArray.getResourceId(index, 0);
            stateIDList.add(getResources().getStringArray(resId)[0]);
            statesList.add(getResources().getStringArray(resId)[1]);
        }
        // The TypedArray is recycled once read, as the platform requires; the listeners keep only
        // the two lists.
        stateArray.recycle();

        stateRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the popup also hides a visible state error.
                showListPopupScreen(stateRelativeLayout, stateTextView, "State", statesList, stateIDList);
                if (stateErrorTextView.getVisibility() == View.VISIBLE) {
                    stateErrorTextView.setVisibility(View.GONE);
                }
            }
        });

        //Fetch Countries to display in dialog
        final TypedArray countryArray = getResources().obtainTypedArray(R.array.countries);
        // Countries are read the same way as states: the code at item 0 and the shown name at item
        // 1.
        final List<String> countryList = new ArrayList<String>();
        final List<String> countryIDList = new ArrayList<String>();
        int countries = countryArray.length();
        for (int index = 0; index < countries; index++) {
            int resId = countryArray.getResourceId(index, 0);
            countryIDList.add(getResources().getStringArray(resId)[0]);
            countryList.add(getResources().getStringArray(resId)[1]);
        }
        countryArray.recycle();

        countryRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopupScreen(countryRelativeLayout, countryTextView, "Country", countryList, countryIDList);
                if (countryErrorTextView.getVisibility() == View.VISIBLE) {
                    countryErrorTextView.setVisibility(View.GONE);
                }
            }
        });

        shippingAddressCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the sheet without starting a sale.
                shippingBottomSheet.dismiss();
                shippingBottomSheet = null;
            }
        });

        shippingAddressOrderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Required fields in order. The name at the same index in requiredFeildsName is
                // what the message and the contains checks below look for.
                int[] requiredFeildsId = {fullNameEditText.getId(), address1EditText.getId(), cityEditText.getId(),
                        postalCodeEditText.getId(), emailEditText.getId(), phoneEditText.getId()};
                String[] requiredFeildsName = {"FullName", "Address1", "City", "PostalCode", "Email", "Phone"};
                String fullValidationResult = requiredFieldValidation(requiredFeildsId, requiredFeildsName, bottomSheetView);
                // An empty result means every check passed.
                if (fullValidationResult.equals("")) {
                    // A second tap while the sale runs starts no second sale.
                    if (mTask == null) {
                        mTask = new ExecuteSaleForAccount(selectedItem, i).execute();
                    }
                } else {
                    // Errors are matched by substring in the message. The state and country labels
                    // appear only if the text added for them contains State or Country, and an
                    // invalid email shows the email label only if its text contains Email.
                    if (fullValidationResult.contains("FullName")) {
                        fullNameTextView.setVisibility(View.VISIBLE);
                    }
                    if (fullValidationResult.contains("Address1")) {
                        address1TextView.setVisibility(View.VISIBLE);
                    }
                    if (fullValidationResult.contains("City")) {
                        cityTextView.setVisibility(View.VISIBLE);
                    }
                    if (fullValidationResult.contains("PostalCode")) {
                        postalCodeTextView.setVisibility(View.VISIBLE);
                    }
                    if (fullValidationResult.contains("State")) {
                        stateErrorTextView.setVisibility(View.VISIBLE);
                    }
                    if (fullValidationResult.contains("Country")) {
                        countryErrorTextView.setVisibility(View.VISIBLE);
                    }
                    if (fullValidationResult.contains("Email")) {
                        emailTextView.setVisibility(View.VISIBLE);
                    }
                    if (fullValidationResult.contains("Phone")) {
                        phoneTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Touching a field hides its error label. Returning false lets the touch reach the field,
        // so it still takes focus.
        fullNameEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fullNameTextView.setVisibility(View.GONE);
                return false;
            }
        });

        address1EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                address1TextView.setVisibility(View.GONE);
                return false;
            }
        });
        cityEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cityTextView.setVisibility(View.GONE);
                return false;
            }
        });
        postalCodeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                postalCodeTextView.setVisibility(View.GONE);
                return false;
            }
        });
        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emailTextView.setVisibility(View.GONE);
                return false;
            }
        });
        phoneEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                phoneTextView.setVisibility(View.GONE);
                return false;
            }
        });


        // Runs last so the prefill finds every field bound above and can overwrite the empty state
        // and country values.
        filluserinfoBottomSheet();

    }


    /**
     * Shows a list of names in a popup below dropdownArrowAnchorView. Picking a row writes the
     * name into updateNameTextView; for State or Country it also stores the row's code and
     * position in the matching fields. State popups are 49 by 40 spacing units, 784 by 680 pixels
     * on 1080 by 1920, and country popups are as tall as their content.
     */
    private void showListPopupScreen(View dropdownArrowAnchorView, final TextView updateNameTextView, final String selectionItem,
                                     final List<String> list, final List<String> codeList) {
        LayoutInflater inflater = LayoutInflater.from(RewardYourselfDesign1.this);
        View popupView = inflater.inflate(R.layout.spinner_popup_screen, null);
        int width = (int) (this.width * 0.0153);
        int height = (int) (this.height * 0.0089);
        final PopupWindow popupWindow;
        if (selectionItem.equalsIgnoreCase("State")) {
            popupWindow = new PopupWindow(popupView, width * 49, height * 40);
        } else {
            popupWindow = new PopupWindow(popupView, width * 49, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ListView popupListView = popupView.findViewById(R.id.listItemListView);
        ArrayAdapter<String> ArrayAdapter = new ArrayAdapter<String>(this, R.layout.shipping_dropdown_textview, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // convertView is not reused, so every row is inflated again and fully restyled.
                View v = super.getView(position, null, parent);
                TextView textView = (TextView) v;

                // The saved position is highlighted in the primary colour. If nothing has been
                // picked in this sheet yet, every row is drawn white.
                if (selectionItem.equalsIgnoreCase("State")) {
                    if (position == mSelectedItemSate) {
                        v.setBackgroundColor(getResources().getColor(R.color.primary_color));
                        textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        v.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }

                    if (stateSelFirstTime) {
                        v.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }
                }

                if (selectionItem.equalsIgnoreCase("Country")) {
                    if (position == mSelectedItemCountry) {
                        v.setBackgroundColor(getResources().getColor(R.color.primary_color));
                        textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        v.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));

                    }

                    if (countrySelFirstTime) {
                        v.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));

                    }
                }

                // The secondary font is read from assets again for each row. A failure is printed
                // and the row keeps its default font.
                AssetManager assetManager = getContext().getResources().getAssets();
                String secondaryLocalPath = getContext().getResources().getString(R.string.secondary_font);
                if (!TextUtils.isEmpty(secondaryLocalPath)) {
                    try {
                        inputStreamSecondary = assetManager.open(secondaryLocalPath);
                        if (inputStreamSecondary != null) {
                            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), secondaryLocalPath));
                            inputStreamSecondary.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return v;
            }
        };
        popupListView.setAdapter(ArrayAdapter);

        // Scrolls the list so the last picked row is in view.
        if (selectionItem.equalsIgnoreCase("State")) {
            popupListView.setSelection(mSelectedItemSate);
        }

        if (selectionItem.equalsIgnoreCase("Country")) {
            popupListView.setSelection(mSelectedItemCountry);
        }
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View button,
                                    int position, long id) {
                popupWindow.dismiss();
                String keyString = list.get(position);
                // The code comes from the first row with the same name, so with duplicate names
                // the earlier row's code is stored.
                int selectedIndex = list.indexOf(keyString);
                String selectedContact = codeList.get(selectedIndex);

                Log.e("spinn", "Selected state code: " + selectedContact + "Selected state: " + keyString);
                updateNameTextView.setText(keyString);
                updateNameTextView.setTextColor(getResources().getColor(R.color.secondary_color));
                if (selectionItem.equalsIgnoreCase("State")) {
                    stateValue = selectedContact;
                    mSelectedItemSate = position;
                    // Picking ends the first-time state, so later popups in this sheet highlight
                    // the picked row.
                    stateSelFirstTime = false;
                }

                if (selectionItem.equalsIgnoreCase("Country")) {
                    countryValue = selectedContact;
                    mSelectedItemCountry = position;
                    countrySelFirstTime = false;
                }
            }
        });


        // If you need the PopupWindow to dismiss when when touched outside
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(dropdownArrowAnchorView);

    }

    @Override
    public void onBackPressed() {
        // Cancels the task in mTask, interrupting its thread, before the usual back handling. That
        // task's onCancelled dismisses the loading dialog and clears mTask.
        if (mTask != null) {
            mTask.cancel(true);
        }
        super.onBackPressed();
    }

    /**
     * First step of the load chain. It fetches account information off the main thread and shows
     * the balance of the wallet whose code matches the reward_yourself_points_walletcode resource.
     * On success it starts GetSaleConfigForAccount itself and stores it in mTask. On an exception
     * it shows the message, ends the refresh and clears mTask.
     */
    private class RetrieveAccountInformation extends
            AsyncTask<Void, Void, Object> {
        /**
         * Hides the activity's mProgressDialog, so the dialog shown by this task is tracked here
         * and not seen by the later tasks, which make their own.
         */
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            super.onPreExecute();

            // With no connection the task shows a message and cancels itself; onCancelled then
            // dismisses any dialog and clears mTask.
            if (!AppUtil.isConnected(getApplicationContext())) {
                String message = getResources()
                        .getString(R.string.not_connected);
                AppUtil.showToast(RewardYourselfDesign1.this, message, true);
                cancel(true);
            } else {
                // The new design shows gifDialog when a gif exists. Otherwise a progress dialog is
                // created only if this task has none yet.
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(RewardYourselfDesign1.this,
                                R.string.loading_title_label, R.string.loading_title_label, this);
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // The swipe spinner is stopped here as well, since onPostExecute does not run after a
            // cancel.
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            // Clearing mTask lets runQueue start the next queued task the next time it is called.
            mTask = null;

        }

        @Override
        protected Object doInBackground(Void... params) {
            Object mResult = null;
            try {
                // A task cancelled before the call returns null.
                if (!isCancelled()) {
                    mResult = AppUtil.sPxAPI.getAccountInformation(RewardYourselfDesign1.this);
                }
            } catch (IOException e) {
                // Exceptions are returned instead of thrown so that onPostExecute can show them on
                // the main thread. Only these three types are caught.
                mResult = e;
            } catch (PxException e) {
                mResult = e;
            } catch (PxInvalidTokenException e) {
                mResult = e;
            }
            return mResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result instanceof Exception) {
                String message = ((Exception) result).getMessage();
                AppUtil.showToast(RewardYourselfDesign1.this, message, false);
                // isDestroyed guards each dismissal in case the activity has gone during the call.
                if (newDesignEnabled && isgifavailable && !isDestroyed()) {
                    gifDialog.dismiss();
                } else {
                    if (!isDestroyed() && null != mProgressDialog) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                if (rewardsSwipeLayout.isRefreshing()) {
                    rewardsSwipeLayout.setRefreshing(false);
                }
                mTask = null;

            } else {
                if (newDesignEnabled && isgifavailable && !isDestroyed()) {
                    gifDialog.dismiss();
                } else {
                    if (!isDestroyed() && null != mProgressDialog) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AccountInformation accountInfo = (AccountInformation) result;
                if (result != null) {
                    tvEarnedText.setText(getResources().getString(R.string.earned_text_design1));
                    // Only the first balance with the matching wallet code is used. If none
                    // matches, points and the wallet names keep their earlier values.
                    for (Balance pointBalances : accountInfo.getPointBalances()) {
                        if (String.valueOf(pointBalances.getWalletCode()).equals(getResources().getString(R.string.reward_yourself_points_walletcode))) {
                            points = pointBalances.getBalance().intValue();
                            strWalletName = pointBalances.getName();
                            tvEarnedText.setText(getResources().getString(R.string.earned_text_design1));
                            // The singular label drops one trailing s or S: "Points" becomes
                            // "Point". Otherwise the wallet name is used as it is.
                            if (strWalletName.endsWith("s") || strWalletName.endsWith("S")) {
                                strSingularLabel = strWalletName.substring(0, strWalletName.length() - 1);
                            } else {
                                strSingularLabel = strWalletName;
                            }
                            break;
                        }
                    }
                    // A balance of 1 with wallet name Points shows the earned text followed by
                    // Point; a balance of 250 shows Points.
                    if (points <= 1) {
                        tvEarnedText.append(" " + strSingularLabel);
                    } else {
                        tvEarnedText.append(" " + strWalletName);
                    }
                    tvPointsValueText.setText(String.valueOf(points));
                    mTask = null;
                    // The next step starts directly instead of through mQ, so mTask stays set and
                    // runQueue waits for the whole chain.
                    mTask = new GetSaleConfigForAccount();
                    mTask.execute();
                }
            }
        }

    }

    /**
     * Second step of the load chain. It fetches the sale configuration, passing the
     * reward_image_url resource, into program. A non-empty item list is sorted by ascending price
     * and loaded into a new adapter; otherwise the no-items view replaces the grid. On success it
     * starts RetrieveUserData as the next mTask.
     */
    private class GetSaleConfigForAccount extends
            AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(getApplicationContext())) {
                String message = getResources().getString(R.string.not_connected);
                AppUtil.showToast(RewardYourselfDesign1.this, message, true);
                cancel(true);
            }
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (null == mProgressDialog) {
                    mProgressDialog = AppUtil.showProgressDialog(RewardYourselfDesign1.this,
                            R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object mResult = null;
            try {
                // program is assigned here on the worker thread. If the call throws, program keeps
                // its earlier value.
                program = AppUtil.sPxAPI.getSaleConfigForAccount(getApplicationContext(), getResources().getString(R.string.reward_image_url));
                mResult = program;
            } catch (PxException e) {
                mResult = e;
            } catch (Exception e) {
                mResult = e;
            }
            return mResult;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable && !isDestroyed()) {
                gifDialog.dismiss();
            } else {
                if (!isDestroyed() && null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // This check reads program, not result, so after a failure an earlier catalogue with
            // items is loaded again.
            if (null != program && null != program.getItemConfig() && program.getItemConfig().size() > 0) {
                List<RewardItemConfig> rewordConfigList = program.getItemConfig();
                // The list program holds is sorted in place and stored back, so later searches
                // filter the sorted order.
                Collections.sort(rewordConfigList, new ListComparator());
                program.setItemConfig(rewordConfigList);
                loaadAdaptor(rewordConfigList);
                rl_imgNoItemView.setVisibility(View.GONE);
                rewardsSwipeLayout.setVisibility(View.VISIBLE);
                rlnoItemSearch.setVisibility(View.GONE);
            } else {
                rl_imgNoItemView.setVisibility(View.VISIBLE);
                rewardsSwipeLayout.setVisibility(View.GONE);
                rlnoItemSearch.setVisibility(View.GONE);
            }

            // PxException and other exceptions are handled the same way. Each shows its message,
            // dismisses the dialog, ends the refresh and clears mTask, which stops the chain.
            if (result instanceof PxException) {
                AppUtil.showToast(RewardYourselfDesign1.this, ((PxException) result).getMessage(), false);
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (null != mProgressDialog) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                if (rewardsSwipeLayout.isRefreshing()) {
                    rewardsSwipeLayout.setRefreshing(false);
                }
                mTask = null;
            } else if (result instanceof Exception) {
                AppUtil.showToast(RewardYourselfDesign1.this, ((Exception) result).getMessage(), false);
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (null != mProgressDialog) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                if (rewardsSwipeLayout.isRefreshing()) {
                    rewardsSwipeLayout.setRefreshing(false);
                }
                mTask = null;
            } else {
                // Only a result that is not an exception continues the chain to user data.
                mTask = new RetrieveUserData().execute();
            }

        }
    }

    /**
     * Last step of the load chain. It fetches the user information for the token's username. When
     * it finishes it ends the refresh and clears mTask, then either shows the error or stores
     * userInfo for the shipping prefill and the sale email.
     */
    public class RetrieveUserData extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(RewardYourselfDesign1.this)) {
                String message = getResources().getString(R.string.not_connected);
                AppUtil.showToast(RewardYourselfDesign1.this, message, true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    if (null == mProgressDialog) {
                        mProgressDialog = AppUtil.showProgressDialog(RewardYourselfDesign1.this,
                                R.string.loading_title_label, R.string.loading_title_label, this);
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object mResult = null;
            try {
                if (!isCancelled()) {
                    mResult = AppUtil.sPxAPI.getUserInformation(RewardYourselfDesign1.this,
                            AppUtil.sPxAPI.getTokenInfo().getUsername());
                }
            } catch (PxException e) {
                mResult = e;
            } catch (Exception e) {
                mResult = e;
            }
            return mResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable && !isDestroyed()) {
                gifDialog.dismiss();
            } else {
                if (!isDestroyed() && null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (rewardsSwipeLayout.isRefreshing()) {
                rewardsSwipeLayout.setRefreshing(false);
            }
            mTask = null;
            if (result instanceof PxException) {
                AppUtil.showToast(RewardYourselfDesign1.this, ((PxException) result).getMessage(), true);
            } else if (result instanceof Exception) {
                AppUtil.showToast(RewardYourselfDesign1.this, ((Exception) result).getMessage(), true);
            } else {
                userInfo = (UserInformation) result;
            }

        }

    }

    /**
     * Runs the sale for selectedItem with the email from userInfo and the item's price.
     * ON_CARD_REWARD items send no contact or address; other items send both, built from the
     * shipping sheet. A reply that is not an exception closes the shipping sheet. If its JSON
     * field result is success, the state and country picks reset to 0 and KonfetityActivity
     * starts.
     */
    private class ExecuteSaleForAccount extends
            AsyncTask<Void, Void, Object> {

        RewardItemConfig selectedItem;
        int itemPosition, groupNumber, quantity;

        /**
         * Holds the API's JSON reply in doInBackground. onPostExecute reads its Object parameter
         * instead, which is the same reply.
         */
        JSONObject result = null;
        String strresult;

        ExecuteSaleForAccount(RewardItemConfig selectedItem,
                              int itemPosition) {
            this.selectedItem = selectedItem;

            // All three counts sent with the sale are set to 1.
            this.itemPosition = this.groupNumber = this.quantity = 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(getApplicationContext())) {
                String message = getResources().getString(R.string.not_connected);
                AppUtil.showToast(RewardYourselfDesign1.this, message, true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    if (null == mProgressDialog) {
                        mProgressDialog = AppUtil.showProgressDialog(RewardYourselfDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // Clearing mTask allows the order button to start a new sale.
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object mResult = null;
            try {
                if (selectedItem.getItemType().equals("ON_CARD_REWARD")) {
                    // userInfo comes from RetrieveUserData. If it has not loaded, the
                    // NullPointerException is caught below and shown as a message.
                    result = AppUtil.sPxAPI.executeSaleForAccount(getApplicationContext(), userInfo.getFields().getEmail(), selectedItem, itemPosition, groupNumber, quantity, selectedItem.getPrice(), null, null);
                } else {
                    // The contact and address are built from the sheet's fields at the moment the
                    // sale starts.
                    result = AppUtil.sPxAPI.executeSaleForAccount(getApplicationContext(), userInfo.getFields().getEmail(), selectedItem, itemPosition, groupNumber, quantity, selectedItem.getPrice(), setContactInfo(), setAddressInfo());
                }
                mResult = result;
            } catch (PxException e) {
                mResult = e;
            } catch (Exception e) {
                mResult = e;
            }
            return mResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable && !isDestroyed()) {
                gifDialog.dismiss();
            } else {
                if (!isDestroyed() && null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // mTask is cleared before the reply is handled, so a failed sale can be retried from
            // the order button.
            mTask = null;
            if (result instanceof PxException) {
                AppUtil.showToast(RewardYourselfDesign1.this, ((PxException) result).getMessage(), false);
            } else if (result instanceof Exception) {
                AppUtil.showToast(RewardYourselfDesign1.this, ((Exception) result).getMessage(), false);
            } else {
                if (null != result) {
                    // Any reply that is not an exception closes the shipping sheet, even when its
                    // result is not success.
                    if (shippingBottomSheet != null && shippingBottomSheet.isShowing()) {
                        shippingBottomSheet.dismiss();
                    }

                    try {
                        // The reply is parsed again from its string form. A parse failure is
                        // printed and leaves strresult null, so the success screen does not open.
                        JSONObject jresult = new JSONObject(result.toString());
                        strresult = jresult.getString("result");
                    } catch (JSONException | IndexOutOfBoundsException| NullPointerException e) {
                        e.printStackTrace();
                    }
                    //Check if the result has sucess or not performs operation based on the response
                    if ("success".equals(strresult)) {
                        // Resetting the saved positions makes the next shipping sheet's popups
                        // scroll to the first row.
                        mSelectedItemSate = 0;
                        mSelectedItemCountry = 0;
                        Intent intent = new Intent(RewardYourselfDesign1.this, KonfetityActivity.class);
                        startActivity(intent);

                    }

                }
            }
        }
    }

    //Sorts the reward items by ascending price
    public class ListComparator implements Comparator<RewardItemConfig> {
        /**
         * Prices are compared as numbers, not text, so 10 sorts after 2.5. If either price is null
         * the pair counts as equal and keeps its order, since Collections.sort is stable. The
         * result is normalised to -1, 0 or 1.
         */
        @Override
        public int compare(RewardItemConfig r1, RewardItemConfig r2) {
            if (r1.getPrice() != null && r2.getPrice() != null) {
                Double d1 = Double.valueOf(r1.getPrice());
                Double d2 = Double.valueOf(r2.getPrice());
                Integer i1 = d1.compareTo(d2);
                return Integer.compare(i1, 0);
            } else {
                return 0;
            }
        }
    }


    /**
     * Keeps the clear icon in step with the search field's text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Any edit shows the icon first; onTextChanged then makes the final choice.
            imgSearchClearIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (edSearchText.getText().toString().trim().length() > 0) {

                imgSearchClearIcon.setVisibility(View.VISIBLE);
            } else if (edSearchText.getText().toString().trim().length() == 0 && start == 0) {
                imgSearchClearIcon.setVisibility(View.GONE);
            } else {
                imgSearchClearIcon.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
