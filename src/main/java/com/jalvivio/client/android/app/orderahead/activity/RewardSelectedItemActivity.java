/*
 * Shows the loyalty rewards for the current basket and applies the user's choice. On every resume
 * it fetches the reward list and rebuilds it with a leading "None" entry. Pressing apply first
 * sends one delete request per reward the adapter marks for removal. It then applies the selected
 * references and finally validates the basket. ApiService answers arrive in onResponse and
 * onError, where the tag string decides the next step. The rewardItems list is handed to the
 * adapter, two counters hold back the apply step until all deletes have answered, and every
 * request uses the basket id stored in preferences.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.RewardSelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.json.RewardItemJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RewardsJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Item;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;
import com.jalvivio.client.android.app.orderahead.api.model.Rewards;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import keys.ErrorStringTable;

import logging.LabelStringTable;

import basket.BasketKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows the rewards available for the basket and applies the selected ones.
 */
public class RewardSelectedItemActivity extends BaseActivity implements View.OnClickListener, NetworkListener {

    private static final String TAG = "Jalvivio";
    public static final String PAYABLE_TOTAL = "payableTotal";
    private Store store;
    public static final String STORE_ARG = "Store";
    public static final String ITEM_LIST_ARG = "ListItemArg";
    /**
     * Preference key that getBasketId reads on each call; every request in this activity sends the
     * basket id stored under it.
     */
    private static final String BASKET_ID = "BasketID";

    ApiService apiService;
    private List<Item> items = new ArrayList<>();

    private static final String BASKET = "Basket";
    private static final float LETTER_SPACING = 1.2F;
    private static final String REWARD_ID = "RewardID";
    ImageView slideMenuImageView, slideMenuHomeImageView, rewardBannerImageView, newOrderListIconImageView;
    TextView slideMenuTitleTextView, applyButtonTextView, rewardBannerTitleTextView, noRewardsFoundTextView, tv_click_here_to_reward_screen_text,tv_click_here_to_reward_screen_text_norewards;
    RelativeLayout slideMenuLayout;
    /**
     * Filled in onCreate from getWidth and getHeight; setDynamicValues scales the layout from them
     * and the adapter receives them too.
     */
    int height, width;
    /**
     * List handed to the adapter in functionality and rebuilt in place by getLoyaltyRewardsList,
     * so notifyDataSetChanged after parsing is what makes new entries appear.
     */
    ArrayList<RewardItem> rewardItems;
    ArrayList<Rewards> rewards;
    RewardSelectedItemListAdapter rewardItemAdapter;
    RewardItem rewardItem;
    Rewards reward;
    ExpandableListView itemsExpandableListView;
    LinearLayout actionButtonsLinearLayout;
    private LinearLayout bannerLayout;
    /**
     * Collects the reference of each available reward as the loyalty response is parsed.
     */
    ArrayList<String> references = new ArrayList<>();
    Menu menu;
    /**
     * Taken from the last available reward item parsed, and sent as the membership id in the apply
     * request body.
     */
    long membershipId;
    private CreateBasket createBasket;
    /**
     * Passed as-is to the loyalty list request made in onResume.
     */
    Boolean checkBalance = false, checkRewards = true;
    /**
     * deleteRewardCount is the number of delete requests sent by the apply click, and
     * currentRewardCount counts answers reaching the counting branches of onResponse and onError.
     * makeApplyRewards only applies once the two are equal. Example: two deletions give
     * deleteRewardCount 2; the first answer makes the count 1, so nothing happens, and the second
     * makes it 2, so the apply request goes out if a selection exists.
     */
    private int currentRewardCount, deleteRewardCount;
    /**
     * The gif dialog is used as the loading indicator only when newDesignEnabled and
     * isgifavailable are both true; otherwise mProgressDialog is used.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    boolean newDesignEnabled;
    /**
     * The progress dialog
     */
    private ProgressDialog mProgressDialog;
    /**
     * Hidden together with the action buttons by updateEmptyUI when there are no reward items.
     */
    private RelativeLayout rewardItemContainerRelativeLayout;

    /**
     * Launches the activity with the store and basket as extras; CreateBasket has to be
     * serializable, since setInitializeViews reads a basket extra back with getSerializableExtra.
     */
    public static void start(Context context, String store, CreateBasket createBasket) {
        Intent starter = new Intent(context, RewardSelectedItemActivity.class);
        starter.putExtra(AppStringKeys.getStoreArgKey(), store);
        starter.putExtra(BasketKeys.getBasketKey(), createBasket);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.reward_selected_item);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);

        width = getWidth();
        height = getHeight();
        rewards = new ArrayList<>();
        rewardItems = new ArrayList<>();
        apiService = new ApiService(RewardSelectedItemActivity.this, this, getClass().getSimpleName());
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        updateFontUI();
        functionality();
    }



    /**
     * Binds the views and reads the basket extra and design flags; every later setup step uses the
     * fields set here, so it must run first.
     */
    private void setInitializeViews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        rewardBannerImageView = findViewById(R.id.rewardBannerImageView);
        rewardBannerTitleTextView = findViewById(R.id.rewardBannerTitleTextView);
        tv_click_here_to_reward_screen_text = findViewById(R.id.tv_click_here_to_reward_screen_text);
        tv_click_here_to_reward_screen_text_norewards = findViewById(R.id.tv_click_here_to_reward_screen_text_norewards);
        itemsExpandableListView = findViewById(R.id.itemsExpandableListView);
        newOrderListIconImageView = findViewById(R.id.newOrderListIconImageView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        actionButtonsLinearLayout = findViewById(R.id.actionButtonsLinearLayout);
        bannerLayout = findViewById(R.id.bannerLayout);
        applyButtonTextView = findViewById(R.id.applyButtonTextView);
        noRewardsFoundTextView = findViewById(R.id.noRewardsFoundTextView);
        rewardItemContainerRelativeLayout = findViewById(R.id.rewardItemContainerRelativeLayout);
        slideMenuTitleTextView.setText(getString(R.string.reward_text));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        createBasket = (CreateBasket) getIntent().getSerializableExtra(StringTable.getBasketExtraKey());
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Built once here and only shown or dismissed afterwards by createProgressBar,
        // dismissProgressBar and onDestroy.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        AppUtil.setADALabelWithRoleAndHeading(applyButtonTextView, BasketKeys.getApplyButtonLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, LabelStringTable.getHomeButtonLabel(), "", false);

    }

    /**
     * Sizes views as fractions of the screen. Example with a 2000 x 1080 screen: slide menu height
     * 179 (179.8 truncated), horizontal padding 44, top padding 56, banner 333 square, icon margin
     * 39 and icon size 80.
     */
    private void setDynamicValues() {
        int slideMenuHeight = (int) (height * 0.0899);
        int slideMenuIconMarginRightLeft = (int) (width * 0.037);
        int slideMenuImageViewWidth = (int) (width * 0.0741);
        int expandableListViewHorizontalPadding = (int) (height * 0.0224);
        int expandableListViewTopPadding = (int) (height * 0.0284);
        int bannerHeight = height / 6;

        // These casts require the views' parents in the layout to be the LinearLayout or
        // RelativeLayout types named here; changing a parent type in the XML makes them throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        layoutParams.height = slideMenuHeight;
        slideMenuLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) itemsExpandableListView.getLayoutParams();
        layoutParams2.setMargins(expandableListViewHorizontalPadding, expandableListViewTopPadding, expandableListViewHorizontalPadding, expandableListViewHorizontalPadding);
        itemsExpandableListView.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        layoutParams1.setMargins(slideMenuIconMarginRightLeft, 0, slideMenuIconMarginRightLeft, 0);
        layoutParams1.width = slideMenuImageViewWidth;
        layoutParams1.height = slideMenuImageViewWidth;
        slideMenuHomeImageView.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rewardBannerImageView.getLayoutParams();

        layoutParams3.height = bannerHeight;
        layoutParams3.width = bannerHeight;
        // The top margin is twice the list padding, 88 in the 2000-pixel example.
        layoutParams3.setMargins(0, expandableListViewHorizontalPadding * 2, 0, 0);


        rewardBannerImageView.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) rewardBannerTitleTextView.getLayoutParams();

        layoutParams4.setMargins(0, expandableListViewHorizontalPadding / 2, 0, expandableListViewHorizontalPadding * 2);


        rewardBannerTitleTextView.setLayoutParams(layoutParams4);
        AppUtil.setAccessbility(rewardBannerImageView);
        AppUtil.setADALabelWithRoleAndHeading(rewardBannerImageView, LabelStringTable.getRewardBannerLabel(), "", false);

        // The span covers the whole string, so the custom underline runs under all of the link
        // text.
        SpannableString spannable = new SpannableString(getResources().getString(R.string.click_here_to_view_reward_screen));

        // Custom underline color, thickness and offset
        spannable.setSpan(new CustomUnderlineSpan(ContextCompat.getColor(this, R.color.primary_color), 3f, 6f), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_click_here_to_reward_screen_text.setText(spannable);

        // Opens the rewards screen with the show-rewards flag, writing the preference before
        // starting the activity so the new screen can read it.
        tv_click_here_to_reward_screen_text.setOnClickListener(v -> {
            Intent intent = new Intent(RewardSelectedItemActivity.this, RewapMySliceRewardActivity.class);
            intent.putExtra(AppStringKeys.getShowRewardsKey(), true);
            AppUtil.saveStringToPrefs(this, LabelStringTable.getPrefKey(), LabelStringTable.getPrefValue());
            startActivity(intent);
        });

        SpannableString spannableNoRewards = new SpannableString(getResources().getString(R.string.click_here_to_view_reward_screen_norewards));

        // Custom underline color, thickness and offset
        spannableNoRewards.setSpan(new CustomUnderlineSpan(ContextCompat.getColor(this, R.color.primary_color), 3f, 6f), 0, spannableNoRewards.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_click_here_to_reward_screen_text_norewards.setText(spannableNoRewards);

        // This link is shown only when the list is empty. It opens the same screen with the
        // "showCartIcon" extra and stores "rateUsPopNavigation" first.
        tv_click_here_to_reward_screen_text_norewards.setOnClickListener(v -> {
            Intent intent = new Intent(RewardSelectedItemActivity.this, RewapMySliceRewardActivity.class);
            intent.putExtra("showCartIcon", true);
            AppUtil.saveStringToPrefs(this, "rateUsPopNavigation", "true");
            startActivity(intent);
        });
    }

    private void setOnClickListeners() {
        slideMenuHomeImageView.setOnClickListener(this);
        applyButtonTextView.setOnClickListener(this);
    }


    /**
     * setEmptyView shows the empty text as soon as it is attached to an adapter with an empty
     * list. Hiding both no-reward views straight after keeps them off while the first fetch is
     * still running.
     */
    private void functionality() {
        rewardItemAdapter = new RewardSelectedItemListAdapter(RewardSelectedItemActivity.this, rewardItems, width, height);
        itemsExpandableListView.setAdapter(rewardItemAdapter);
        itemsExpandableListView.setEmptyView(noRewardsFoundTextView);
        noRewardsFoundTextView.setVisibility(View.GONE);
        tv_click_here_to_reward_screen_text_norewards.setVisibility(View.GONE);
        updateRewardImageVisibility();
    }


    /**
     * Shows a ProgressDialog whatever the design flag, and sends the body to the current basket
     * only when a network is available.
     */
    public void postAddToBasketRequest(JSONObject body) {
        if (Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            apiService.postMayWeSuggestItemRequest(ApiBase.APP_API_KEY, body, getBasketId());
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * The ProgressDialog is only created when none is held, so repeated calls do not stack
     * dialogs; a RuntimeException while showing it is printed and swallowed.
     */
    private void createProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null)
                gifDialog.show();
        } else {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(RewardSelectedItemActivity.this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the field after dismissal lets the next createProgressBar call build a new dialog.
     */
    private void dismissProgressBar() {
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

    @Override
    protected void onDestroy() {
        if (gifDialog != null)
            gifDialog.dismiss();
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void updateFontUI() {
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, noRewardsFoundTextView);
        Utils.convertTextViewFont(this,
                Utils.PRIMARY_FONT_TYPE, applyButtonTextView
                , slideMenuTitleTextView);
        Utils.convertTextViewFont(this,
                Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, rewardBannerTitleTextView, tv_click_here_to_reward_screen_text, tv_click_here_to_reward_screen_text_norewards);


    }

    /**
     * Builds a body with the membership id and a JSON array of the selected references. For
     * example, membership 7 with selections "12" and "15" gives the membership id key set to 7 and
     * the selected-rewards key set to ["12","15"]. JSON errors are printed, and the request is
     * still sent with whatever was put.
     */
    private void fetchApplyRewardRequest() {
        JSONObject rewardIdJSONobj = new JSONObject();

        try {
            rewardIdJSONobj.put(BasketKeys.getMembershipIdKey(), membershipId);
            JSONArray schemeRefArray = new JSONArray();
            for (String reference : rewardItemAdapter.getSelectedItem()) {
                schemeRefArray.put(reference);
            }
            rewardIdJSONobj.put(LabelStringTable.getSelectedRewardsKey(), schemeRefArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = rewardIdJSONobj + "";
        Log.e(StringTable.getApplyTag(), url);
        apiService.makeApplyRewardsRequest(ApiBase.APP_API_KEY, getBasketId(), rewardIdJSONobj);

    }

    /**
     * Sends the apply request only after every delete request has answered and at least one
     * reference is selected; otherwise it does nothing.
     */
    private void makeApplyRewards() {
        if (currentRewardCount == deleteRewardCount && rewardItemAdapter.getSelectedItem() != null && !rewardItemAdapter.getSelectedItem().isEmpty()) {
            Log.d(StringTable.getMakeApplyTag(), BasketKeys.getApplyMessage());
            fetchApplyRewardRequest();
        }
    }

    /**
     * Called after every list refresh, so the banner follows whether the adapter currently has
     * entries.
     */
    private void updateRewardImageVisibility() {
        if (rewardItemAdapter.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(RewardSelectedItemActivity.this);
        } else if (viewId == R.id.applyButtonTextView) {
            if (Utils.isNetworkAvailable(this)) {
                deleteRewardCount = 0;
                currentRewardCount = 0;
                if (rewardItemAdapter.getDeletedRewardList() != null && !rewardItemAdapter.getDeletedRewardList().isEmpty()) {
                    createProgressBar();
                    deleteRewardCount = rewardItemAdapter.getDeletedRewardList().size();
                    for (RewardItem remove : rewardItemAdapter.getDeletedRewardList()) {
                        // The reward id is turned into a string by concatenation for the request
                        // path.
                        apiService.makeDeleteSelectedRewardsRequest(ApiBase.APP_API_KEY, getBasketId(), remove.getRewardId() + "");
                    }
                } else if (rewardItemAdapter.getSelectedItem() != null && !rewardItemAdapter.getSelectedItem().isEmpty()) {
                    currentRewardCount = 0;
                    createProgressBar();
                    fetchApplyRewardRequest();

                } else {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                }
            } else {
                Utils.showerroralertdialogwithoutTitle(RewardSelectedItemActivity.this, getString(R.string.no_internet_text));
            }
        }
    }

    @Override
    public <T> void onResponse(T result, String tag) {
        Log.e(AppStringKeys.getResponseLogPrefix() + tag, result.toString());
        if (tag.equals(BasketKeys.getApplyRewardResponseName())) {
            Log.d(AppStringKeys.getResponseLogTag(), AppStringKeys.getApplyRewardLogPrefix() + result.toString());
            dismissProgressBar();
            getApplyRewardResponse(result, false);
        } else if (tag.equals(LabelStringTable.getLoyaltyResponseName())) {
            Log.d(AppStringKeys.getResponseLogTag(), BasketKeys.getLoyaltyLogPrefix() + result.toString());
            dismissProgressBar();
            getLoyaltyRewardsList(result, false);

        } else if (tag.equals(StringTable.getDismissResponseName())) {
            dismissProgressDialog();
            Log.d(AppStringKeys.getResponseLogTag(), StringTable.getDismissLogPrefix() + result.toString());
        } else if (tag.equals(AppStringKeys.getApplyResponseName())) {
            Log.d(AppStringKeys.getResponseLogTag(), StringTable.getApplyLogPrefix() + result.toString());
            // Each answer in this branch counts toward deleteRewardCount. When nothing is
            // selected, each such answer starts a validation through deleteApplyRewards.
            currentRewardCount++;
            if (rewardItemAdapter.getSelectedItem() == null || rewardItemAdapter.getSelectedItem().isEmpty()) {
                dismissProgressBar();
                deleteApplyRewards(result, false);
            }
            makeApplyRewards();
        } else if (tag.equals(BasketKeys.getFinishResponseName())) {
            dismissProgressBar();
            // The caller receives RESULT_OK with the result extra set to true.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(AppStringKeys.getResultExtraKey(), true);
            setResult(RESULT_OK, intent);
            finish();

        }
        // Runs for every tag and only releases the ProgressDialog; the gif dialog is handled by
        // dismissProgressBar in the branches above.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onError(Object error, String tag) {
        if (tag.equals(AppStringKeys.getLoyaltyFailName())) {
            dismissProgressDialog();
        } else if (tag.equals(StringTable.getDismissRequestName())) {
            dismissProgressDialog();
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equals(StringTable.getProgressErrorName())) {
            dismissProgressBar();
            Utils.showServiceErrorMessage(this, error);
            rewardItemAdapter.notifyDataSetChanged();
            updateRewardImageVisibility();
        } else if (tag.equals(StringTable.getApplyErrorName())) {
            String errorText = ErrorStringTable.getErrorLogPrefix() + error.toString();
            Log.d(BasketKeys.getErrorLogTag(), errorText);
            currentRewardCount++;
            if (rewardItemAdapter.getSelectedItem() == null || rewardItemAdapter.getSelectedItem().isEmpty()) {
                dismissProgressBar();
            }
            makeApplyRewards();
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equals(StringTable.getDismissErrorName())) {
            dismissProgressDialog();
        } else if (tag.equals(ErrorStringTable.getFinishErrorName())) {
            Utils.ConvertObjectToString(this, error);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(AppStringKeys.getErrorResultKey(), true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Rebuilds rewards and rewardItems from the loyalty JSON; callers here always pass doInBack
     * false. rewardItems is cleared inside the scheme loop whenever a scheme has a non-empty
     * rewards array, so the list ends up holding the entries of the last such scheme. A missing
     * schemes, membership or rewards field makes the opt call return null and the next length call
     * throw. The catch prints that, and the adapter is still refreshed with whatever was parsed.
     */
    private void getLoyaltyRewardsList(Object result, boolean doInBack) {
        if (!doInBack && !TextUtils.isEmpty(result.toString())) {
            rewards.clear();
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                Log.e("reward jsonObject", result.toString());
                JSONArray schemesJsonArray = jsonObject.optJSONArray("schemes");
                if (schemesJsonArray.length() > 0) {
                    for (int i1 = 0; i1 < schemesJsonArray.length(); i1++) {
                        JSONObject jobj = schemesJsonArray.optJSONObject(i1);
                        Rewards reward = RewardsJSON.fromJSON(jobj);
                        rewards.add(reward);
                        JSONObject membercardObj = jobj.optJSONObject("membership");
                        JSONArray rewardsJsonArray = membercardObj.optJSONArray("rewards");
                        List<RewardItem> rewardItemListforCurrentMember = new ArrayList<>();
                        if (rewardsJsonArray.length() > 0) {
                            rewardItems.clear();
                            for (int i = 0; i < rewardsJsonArray.length(); i++) {
                                RewardItem rewardItem = RewardItemJSON.fromJSON(rewardsJsonArray.optJSONObject(i));
                                // Rewards with no quantity left are dropped; membershipId and
                                // references come only from the rewards that are kept.
                                if (rewardItem.getQuantityAvailable() > 0) {
                                    rewardItemListforCurrentMember.add(rewardItem);
                                    membershipId = rewardItem.getMembershipId();
                                    references.add(String.valueOf(rewardItem.getReference()));
                                    Log.d("rewardItems", rewardItem.getLabel());
                                }
                            }
                            if(!rewardItemListforCurrentMember.isEmpty()) {
                                // "None" entry first, selected when no reward is applied yet
                                RewardItem obSchemeItem = new RewardItem();
                                obSchemeItem.setLabel("None");
                                obSchemeItem.setReference(-1L);
                                obSchemeItem.setApplied(!doesAnyItemIsApplied(rewardItemListforCurrentMember));
                                rewardItems.add(obSchemeItem);
                                rewardItems.addAll(rewardItemListforCurrentMember);
                            }
                        }

                        Log.d("rewardItem", reward.getLabel());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rewardItemAdapter.notifyDataSetChanged();
            updateRewardImageVisibility();
        }


    }

    /**
     * Returns true at the first applied item and false for an empty list.
     */
    private boolean doesAnyItemIsApplied(List<RewardItem> rewardItemList) {
        for (RewardItem rewardItem: rewardItemList
             ) {
            if(rewardItem.isApplied())
                return true;
        }
        return false;
    }

    /**
     * Any non-empty apply answer moves on to basket validation; exceptions are printed and nothing
     * else happens.
     */
    private void getApplyRewardResponse(Object result, boolean doInBack) {
        if (!doInBack && !TextUtils.isEmpty(result.toString())) {
            try {
                Log.d(LabelStringTable.getValidateLogTag(), result.toString());
                validateRequest();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the loading indicator and sends a body with the validate key set to true for the
     * current basket; its answer comes back through onResponse or onError by tag.
     */
    public void validateRequest() {
        if (Utils.isNetworkAvailable(this)) {
            createProgressBar();
            JSONObject body = new JSONObject();
            try {
                body.put(LabelStringTable.getValidateKey(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            apiService.makeBasketValidateRequest(getBasketId(), body);
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }


    }

    /**
     * Starts basket validation for any non-empty answer, just like getApplyRewardResponse.
     */
    private void deleteApplyRewards(Object response, boolean doInBack) {
        if (!doInBack && !TextUtils.isEmpty(response.toString())) {
            try {
                Log.d("respons", response.toString());

                validateRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike createProgressBar, this always builds a new ProgressDialog whatever the design flag,
     * and assigns it to the field.
     */
    private void createProgressDialog() {
        mProgressDialog = Utils.showProgressDialog(RewardSelectedItemActivity.this, R.string.loading_title_label, R.string.loading_text_label);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }


    /**
     * Touches only the ProgressDialog, never the gif dialog.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * A null or empty rewardItems counts as empty; the list container and action buttons are then
     * swapped for the no-rewards text and its link.
     */
    public void updateEmptyUI() {
        boolean empty = rewardItems == null || rewardItems.isEmpty();
        rewardItemContainerRelativeLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        actionButtonsLinearLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        noRewardsFoundTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            tv_click_here_to_reward_screen_text_norewards.setVisibility(View.VISIBLE);
        } else {
            tv_click_here_to_reward_screen_text_norewards.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the reward items shown in the list
     *
     * @return The list of items
     */
    public List<RewardItem> getRewardItems() {
        // Returns the field itself, so callers see and change the same list the adapter was built
        // with.
        return rewardItems;
    }

    /**
     * Gets the basket ID
     */
    @Override
    public String getBasketId() {
        return myPref.getStringValue(BASKET_ID);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (Utils.isNetworkAvailable(RewardSelectedItemActivity.this)) {
            createProgressBar();
            apiService.makeLoyaltyRewardListRequest(Utils.getAuthToken(RewardSelectedItemActivity.this), checkBalance, checkRewards, getBasketId());
        } else {
            Utils.showerroralertdialogwithoutTitle(RewardSelectedItemActivity.this,
                    getString(R.string.no_internet_text));
        }
    }


    /**
     * Replacement span that draws its text and then a line of its own below the baseline, with a
     * chosen color and thickness.
     */
    public class CustomUnderlineSpan extends ReplacementSpan {
        private final int underlineColor;
        private final float underlineThickness;
        private final float underlineOffset;

        public CustomUnderlineSpan(int underlineColor, float underlineThickness, float underlineOffset) {
            this.underlineColor = underlineColor;
            this.underlineThickness = underlineThickness;
            this.underlineOffset = underlineOffset;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the measured text rounded to whole pixels; fm is left untouched, so the
            // line height is unchanged.
            return Math.round(paint.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Draw text
            canvas.drawText(text, start, end, x, y, paint);

            // Draw custom underline
            Paint underlinePaint = new Paint(paint);
            underlinePaint.setColor(underlineColor);
            underlinePaint.setStrokeWidth(underlineThickness);

            float textWidth = paint.measureText(text, start, end);
            canvas.drawLine(x, y + underlineOffset, x + textWidth, y + underlineOffset, underlinePaint);
        }
    }
}
