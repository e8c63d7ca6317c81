/*
 * Shows the reward balances of the current account and lets the user switch between saved cards.
 * onCreate builds the views, sizes them from the screen width and height, and then functionality
 * starts a background account fetch that fills the balance list behind the expandable list, while
 * the saved-card dropdown is filled on the main thread. Picking a card runs
 * SignInWithExistingCardTask, which may chain RequestAuthGrant and then OloSSOLoginTask, or
 * SSOLoginTask, and ends by refreshing the balances in place, opening enrollment, starting the
 * Balance screen, or loading a page in a WebView whose first finished load, after a delay, does
 * one of the first two. The tasks share the activity's mTask, webView, state bundle and progress
 * indicators, and set mTask back to null as they finish. In the older design the list stays hidden
 * until the dancing image is tapped and a burst GIF has played once.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.activity.Enroll;
import com.jalvivio.client.android.app.orderahead.ApiService;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CardNumberRecyclerAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.RewardListAdapter;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.PxDatabase;

import strings.AppStringKeys;

import labels.LabelStrings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keys.StringTable;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import texts.ListStrings;

import tags.BasketKeys;

/**
 * Acts as the click listener for its own header, reward and card views; the NetworkListener
 * callbacks are implemented empty.
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener, NetworkListener {

    int screenHeight = 700;
    /**
     * Lets loadWeb react only to the first finished page load of its WebView; reset to false each
     * time loadWeb builds a new one.
     */
    boolean redirect = false;
    int check = 0;
    private static final String TAG = "Jalvivio";
    /**
     * Holds the task most recently started from the card chain; the tasks set it back to null when
     * they finish or are cancelled.
     */
    private AsyncTask<?, ?, ?> mTask;
    private AccountInformation mAccInfo;
    WebView webView;
    PreferencesManager preferencesManager;
    private ApiService apiService;
    ProgressDialog mProgressDialogOlo;

    /**
     * Filled by webView.saveState once the web page has loaded, then passed to the Balance screen
     * under the "loadWebview" extra; a fresh Bundle is made on every successful card sign-in.
     */
    Bundle state;
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView, slideMenuHomeImageView;
    TextView slideMenuTitleTextView, rewardTitleTextView, noRewardsFoundTextView;

    LinearLayout rewardListLayout;

    private ImageView rewardDancingImageView;
    ImageView gifImageView;
    private FrameLayout rewardBurstLayout;
    private GifImageView rewardBurstGifImageView;
    /**
     * Computed in setDynamicValues as 2.5% of the height and used as all four margins of the
     * reward list.
     */
    int contentLayoutTopSpace;
    boolean newDesignEnabled;
    RelativeLayout rewardLayout;
    LinearLayout cardNumberLayout;
    TextView contentTextView;
    private ProgressDialog mProgressDialog;
    /**
     * Guards the reward-burst tap so a second tap while the GIF plays does not restart it or queue
     * a second delayed reset.
     */
    private boolean isRewardBlastAnimationAlreadyRunning = false;


    //Card Numbers
    TextView cardNumberTitleTextView, cardNumberValueTextView;
    RelativeLayout spinnerLayout;
    LinearLayout expandLayout;
    private LinearLayout cardContainerLinearLayout;
    ExpandableListView rewardListView;
    ImageView downArrowImage;

    ArrayAdapter cardNumberAdapter;
    RewardListAdapter rewardListAdapter;

    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    int width, height;
    /**
     * Saved card numbers minus the one currently shown in cardNumberValueTextView; the same list
     * backs CardNumberRecyclerAdapter, so a tapped row position indexes straight into it.
     */
    private List<String> printedCardNumber;
    private RecyclerView cardNumbersRecyclerView;
    private CardNumberRecyclerAdapter cardNumberRecyclerAdapter;
    int accountInfoIndex;
    /**
     * The same list object is handed to RewardListAdapter, which is why new balances are written
     * into it with clear and addAll instead of replacing the reference.
     */
    private List<Balance> balanceArrayList;
    /**
     * Built once when the views are initialised; OloSSOLoginTask dismisses it and sets it to null,
     * so later runs skip it.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    /**
     * Read from a boolean resource; when false, functionality shows the reward list at once
     * instead of waiting for the burst animation.
     */
    private boolean isOldRewardOldDesign;

    /**
     * This method is used to initialize Activity when it is invoked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        preferencesManager = new PreferencesManager(this);
        // Width and height are read before the views are set up because the RewardListAdapter
        // built there and all sizes in setDynamicValues are derived from them.
        width = getWidth();
        height = getHeight();
        isOldRewardOldDesign = getResources().getBoolean(R.bool.is_olo_old_reward_design_enable);
        // Order matters: views must be looked up before setDynamicValues, setOnClickListeners and
        // changeFontType dereference them, and functionality runs last because it uses the adapter
        // and card views.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();
    }

    /**
     * This method is used to map view component
     */
    private void setInitializeViews() {
        printedCardNumber = new ArrayList<String>();
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);
        rewardLayout = findViewById(R.id.rewardLayout);
        gifImageView = findViewById(R.id.gifImageView);
        rewardBurstLayout = findViewById(R.id.rewardBurstLayout);
        rewardBurstGifImageView = findViewById(R.id.rewardBurstGifImageView);
        contentTextView = findViewById(R.id.contentTextView);
        rewardTitleTextView = (TextView) findViewById(R.id.rewardTitleTextView);
        rewardLayout.setVisibility(View.VISIBLE);
        cardNumberLayout = findViewById(R.id.cardNumberLayout);
        rewardListLayout = findViewById(R.id.rewardListLayout);
        cardNumberTitleTextView = findViewById(R.id.cardNumberTitleTextView);
        spinnerLayout = findViewById(R.id.spinnerLayout);
        cardNumberValueTextView = (TextView) findViewById(R.id.cardNumberValueTextView);
        expandLayout = findViewById(R.id.expandLayout);
        rewardListView = findViewById(R.id.rewardListView);
        cardNumbersRecyclerView = findViewById(R.id.cardNumbersRecyclerView);
        cardContainerLinearLayout = findViewById(R.id.cardContainerLinearLayout);
        downArrowImage = findViewById(R.id.downArrowImage);
        rewardDancingImageView = findViewById(R.id.rewardDancingImageView);
        noRewardsFoundTextView = (TextView) findViewById(R.id.noRewardsFoundTextView);

        // Loads the burst GIF once; if decoding throws IOException the stack trace is printed and
        // the drawable field stays unset.
        try {
            gifRewardBlastResource = new GifDrawable(this.getResources(), R.drawable.reward_burst);
            gifRewardBlastMediaController = new MediaController(this);
            gifRewardBlastMediaController.setAnchorView(rewardBurstGifImageView);
            // A loop count of 1 makes each start() play the burst a single time, matching the
            // getDuration() delay used in onClick to hide it afterwards.
            gifRewardBlastResource.setLoopCount(1);
            Log.d(BasketKeys.gifLogTag(), AppStringKeys.gifDurationMessage() + gifRewardBlastResource.getDuration());
            rewardBurstGifImageView.setBackground(gifRewardBlastResource);
        } catch (IOException e) {
            e.printStackTrace();
        }

        balanceArrayList = new ArrayList<>();

        prepareListData();
        // The adapter starts with the empty balance list; rows appear only after
        // RetrieveAccountInformation or updateSpinnerUI copy balances into it.
        rewardListAdapter = new RewardListAdapter(this, balanceArrayList, width, height);
        slideMenuTitleTextView.setText(getString(R.string.reward_title_text));

        // Fades the content text from transparent to opaque over 500 ms and back again, repeating
        // forever, starting 20 ms in; onClick clears it when the burst starts.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        contentTextView.startAnimation(anim);

        // generate Gif Dialog
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The choice between this GIF dialog and mProgressDialogOlo is made later by
        // newDesignEnabled together with isgifavailable.
        gifDialog = AppUtil.showValidSelectionDialog(this);
    }

    /**
     * This method is used to set dynamic value for the activity
     */
    private void setDynamicValues() {
        // All sizes are fractions of the screen; with a width of 1080 and a height of 1920 this
        // gives 39 side padding, a 93 square home icon, 307 reward bottom margin, 31 title
        // padding, 48 list margin, 28 card padding, 26 card value padding, 115 spinner height and
        // 96 card value height, each truncated by the int cast.
        int leftRightPadding_4 = (int) (width * 0.037);
        int profileImageWidthHeight = (int) (width * 0.0864);
        int rewardPadding = (int) (height * 0.16);
        int titlePadding = (int) (width * 0.029);
        contentLayoutTopSpace = (int) (height * 0.025);
        int cardNumberPadding = (int) (height * 0.0149);
        int cardValuePadding = (int) (height * 0.0139);
        int spinnerHeight = (int) (height * 0.06);
        int cardValueHeight = (int) (height * 0.05);

        LinearLayout.LayoutParams cardNumberLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        // About 9% of the height; 1920 gives a header height of 172.
        cardNumberLayoutParams.height = (int) (height * 0.0899);
        slideMenuLayout.setLayoutParams(cardNumberLayoutParams);

        LinearLayout.LayoutParams cardNumberImageLayout = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        cardNumberImageLayout.setMargins(leftRightPadding_4, 0, leftRightPadding_4, 0);
        cardNumberImageLayout.width = profileImageWidthHeight;
        cardNumberImageLayout.height = profileImageWidthHeight;
        slideMenuHomeImageView.setLayoutParams(cardNumberImageLayout);

        LinearLayout.LayoutParams rewardLayoutParams = (LinearLayout.LayoutParams) rewardLayout.getLayoutParams();
        rewardLayoutParams.setMargins(0, 0, 0, rewardPadding);
        rewardLayout.setLayoutParams(rewardLayoutParams);

        //For rewards list margin
        LinearLayout.LayoutParams rewardsListLayoutParams = (LinearLayout.LayoutParams) rewardListView.getLayoutParams();
        rewardsListLayoutParams.setMargins(contentLayoutTopSpace, contentLayoutTopSpace, contentLayoutTopSpace, contentLayoutTopSpace);
        rewardListView.setLayoutParams(rewardsListLayoutParams);


        LinearLayout.LayoutParams cardNumberLayoutParams1 = (LinearLayout.LayoutParams) cardNumberLayout.getLayoutParams();
        // Top margin is five card paddings and bottom two, so with a card padding of 28 the card
        // block sits 140 below and 56 above its neighbours.
        cardNumberLayoutParams1.setMargins(leftRightPadding_4, cardNumberPadding * 5, 0, cardNumberPadding * 2);
        cardNumberLayout.setLayoutParams(cardNumberLayoutParams1);


        LinearLayout.LayoutParams rewardsListSpinnerLayoutParams = (LinearLayout.LayoutParams) spinnerLayout.getLayoutParams();
        rewardsListSpinnerLayoutParams.setMargins(leftRightPadding_4, 0, leftRightPadding_4, 0);
        rewardsListSpinnerLayoutParams.height = spinnerHeight;
        spinnerLayout.setLayoutParams(rewardsListSpinnerLayoutParams);

        RelativeLayout.LayoutParams cardNumbervalueLayoutParams = (RelativeLayout.LayoutParams) cardNumberValueTextView.getLayoutParams();
        // The negative bottom margin equal to the top margin pulls the next view up by the same
        // amount the card value was pushed down.
        cardNumbervalueLayoutParams.setMargins(leftRightPadding_4, cardValuePadding, 0, (cardValuePadding) * -1);
        cardNumbervalueLayoutParams.height = cardValueHeight;
        cardNumberValueTextView.setLayoutParams(cardNumbervalueLayoutParams);

        cardNumberValueTextView.setPadding(leftRightPadding_4, (cardValuePadding) / 2, 0, 0); // dynamic padding

        LinearLayout.LayoutParams cardContainerLinearLayoutParams = (LinearLayout.LayoutParams) cardContainerLinearLayout.getLayoutParams();
        // Left margin is twice the side padding; the top margin is a fixed -10, not scaled with
        // the screen, which tucks the dropdown under the card value.
        cardContainerLinearLayoutParams.setMargins(leftRightPadding_4 * 2, -10, leftRightPadding_4, 0);
        cardContainerLinearLayout.setLayoutParams(cardContainerLinearLayoutParams);

        cardNumberTitleTextView.setPadding(titlePadding, titlePadding, 0, 0);
        // getDimension returns pixels; dividing by density gives a density-independent number,
        // which setTextSize(float) then applies in scaled pixels.
        rewardTitleTextView.setTextSize(getResources().getDimension(R.dimen.reward_title_text_size) / getResources().getDisplayMetrics().density);

        // 18.66% of the height, 358 for a height of 1920, kept free below the burst GIF.
        int topBottomMarginForBurstGif = (int) (height * 0.1866);

        RelativeLayout.LayoutParams getLayoutParams = (RelativeLayout.LayoutParams) rewardBurstLayout.getLayoutParams();
        getLayoutParams.setMargins(0, 0, 0, topBottomMarginForBurstGif);
        rewardBurstLayout.setLayoutParams(getLayoutParams);

    }

    /**
     * This method is used to set click listeners
     */
    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        gifImageView.setOnClickListener(this);
        rewardDancingImageView.setOnClickListener(this);
        rewardBurstGifImageView.setOnClickListener(this);
        cardNumberValueTextView.setOnClickListener(this);
        // Row taps on the saved-card list show the chosen card, fold the list away and sign in
        // with that card; long presses are ignored.
        cardNumbersRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, cardNumbersRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Log.d(TAG, " Is clicked ");

                // Show the selected card and sign in with it
                cardNumberValueTextView.setText(printedCardNumber.get(position));
                Utils.collapse(cardNumbersRecyclerView);
                // The position indexes printedCardNumber, which is the exact list given to the
                // current adapter, so the tapped row and the card number match.
                mTask = new SignInWithExistingCardTask(printedCardNumber.get(position)).execute();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * This method is used for change font type
     */
    private void changeFontType() {
        Utils.convertTextViewFont(this, Utils.HEADLINES_FONT_TYPE, slideMenuTitleTextView, rewardTitleTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, noRewardsFoundTextView);
        Utils.convertTextViewFont(this, Utils.SAVOYE_FONT_TYPE, contentTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, cardNumberTitleTextView, cardNumberValueTextView);
    }

    /**
     * This method is used to update menu bar ui according the configuration
     */
    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * This method is update card number list
     */
    private void updateCardNumberSpinnerUI() {
        Log.d(BasketKeys.cardLogTag(), AppStringKeys.savedCardsMessage());
        // Cleared first so that, when the API cannot be created or getSavedCards throws, the
        // dropdown is rebuilt empty rather than showing stale cards.
        printedCardNumber.clear();
        try {
            // The API object is shared through AppUtil and created lazily here on the main thread
            // when nothing has built it yet.
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
            }
            if (AppUtil.sPxAPI != null) {
                printedCardNumber = AppUtil.sPxAPI.getSavedCards(this);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        for (String cardNo : printedCardNumber) {
            Map<String, String> datum = new HashMap<String, String>();
            datum.put(StringTable.cardNumberKey(), cardNo);
            items.add(datum);
        }

        // Index of the default card within the saved-card list just fetched; that card is shown in
        // the text view and taken out of the dropdown list.
        int cardNumberGroupPosition = AppUtil.sPxAPI.getDefaultCardIndex(this);
        // For saved cards A, B, C with default index 1, the text shows B and the dropdown list
        // becomes A, C; with one card the arrow is hidden and the list ends up empty, so there is
        // nothing to drop down.
        if (printedCardNumber != null && !printedCardNumber.isEmpty()) {
            if (printedCardNumber.size() == 1) {
                downArrowImage.setVisibility(View.GONE);
                cardNumberValueTextView.setText(printedCardNumber.get(cardNumberGroupPosition));
                printedCardNumber.remove(cardNumberGroupPosition);
            } else {
                downArrowImage.setVisibility(View.VISIBLE);
                cardNumberValueTextView.setText(printedCardNumber.get(cardNumberGroupPosition));
                printedCardNumber.remove(cardNumberGroupPosition);
            }

        }
        // Hides the dropdown container so isCardNumberListExpand reports false until the user taps
        // the card value again.
        cardContainerLinearLayout.setVisibility(View.GONE);
        cardNumberRecyclerAdapter = new CardNumberRecyclerAdapter(getApplicationContext(), printedCardNumber);
        cardNumbersRecyclerView.setAdapter(cardNumberRecyclerAdapter);
        Utils.collapse(cardNumbersRecyclerView);

    }

    /**
     * This method is used for made functionality
     */
    private void functionality() {
        // THREAD_POOL_EXECUTOR lets the account fetch run in parallel with tasks started through
        // execute(), which share a single serial queue.
        new RetrieveAccountInformation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Runs synchronously on the main thread, so the saved cards are shown before the account
        // information returns.
        updateCardNumberSpinnerUI();
        prepareListData();
        rewardListView.setAdapter(rewardListAdapter);
        // The empty-view text is visible while the balance list is empty, including while the
        // account fetch is still running.
        rewardListView.setEmptyView(noRewardsFoundTextView);

        // In the newer layout the burst is skipped entirely and the list is shown straight away;
        // otherwise the reward layout waits for a tap on the dancing image.
        if (!isOldRewardOldDesign) {
            rewardLayout.setVisibility(View.GONE);
            rewardBurstGifImageView.setVisibility(View.GONE);
            rewardListLayout.setVisibility(View.VISIBLE);
        }

        // The shake animation keeps running until the dancing image is tapped, when onClick clears
        // it.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        rewardDancingImageView.startAnimation(shake);
    }

    /**
     * This method is used for know the card number tab expand or not
     */
    private boolean isCardNumberListExpand() {
        // isShown is true only when the view and all of its ancestors are visible, so a hidden
        // card container makes this false even if the list itself is visible.
        if (cardNumbersRecyclerView.isShown()) {
            return true;
        }
        return false;
    }

    /**
     * This method is used to notify card number list for data valueChanged
     */
    private void updateSpinnerUI(List<Balance> rewardBalances) {
        //Balances list
        AppUtil.sPxAPI.getDefaultCardIndex(RewardActivity.this);
        // Replaces the shown balances with those from the sign-in result, writing into the shared
        // list so the existing adapter only needs a notify.
        balanceArrayList.clear();
        balanceArrayList.addAll(rewardBalances);
        rewardListAdapter.notifyDataSetChanged();
    }

    /**
     * This method is used to handle click handle event
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; taps on gifImageView and rewardBurstGifImageView are registered
        // but match no branch.
        int id = v.getId();
        if (id == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (id == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(RewardActivity.this);
        } else if (id == R.id.rewardDancingImageView) {
            {
                // Ignores taps while a burst is playing, so the delayed reset below is scheduled
                // once per burst.
                if (isRewardBlastAnimationAlreadyRunning)
                    return;

                // Removes the bottom margin set in setDynamicValues so the burst fills the reward
                // area while it plays.
                LinearLayout.LayoutParams rewardLayoutParams = (LinearLayout.LayoutParams) rewardLayout.getLayoutParams();

                rewardLayoutParams.setMargins(0, 0, 0, 0);
                rewardLayout.setLayoutParams(rewardLayoutParams);

                rewardDancingImageView.clearAnimation();
                contentTextView.clearAnimation();
                rewardDancingImageView.setVisibility(View.GONE);
                rewardBurstGifImageView.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);
                contentTextView.setVisibility(View.GONE);
                rewardTitleTextView.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.VISIBLE);

                // Starts the one-shot GIF; the flag is set right after and cleared by the delayed
                // runnable below.
                gifRewardBlastResource.start();
                isRewardBlastAnimationAlreadyRunning = true;

                Handler processDelayHandler = new Handler();
                // Runs after the GIF's own duration, so the list replaces the burst just as it
                // finishes playing.
                processDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRewardBlastAnimationAlreadyRunning = false;
                        rewardLayout.setVisibility(View.GONE);
                        rewardBurstGifImageView.setVisibility(View.GONE);
                        rewardListLayout.setVisibility(View.VISIBLE);
                    }
                }, gifRewardBlastResource.getDuration());
            }
        } else if (id == R.id.cardNumberValueTextView) {
            // Toggles the saved-card dropdown; the container is made visible before expanding
            // because updateCardNumberSpinnerUI leaves it hidden.
            if (isCardNumberListExpand()) {
                Utils.collapse(cardNumbersRecyclerView);
            } else {
                cardContainerLinearLayout.setVisibility(View.VISIBLE);
                Utils.expand(cardNumbersRecyclerView);
            }
        }
    }

    /**
     * This method is used to prepare list data
     */
    private void prepareListData() {
        // Rebuilds three group headers with two, three and five child entries, each child list
        // stored in the map under its header text; headers with equal text would share one map
        // key.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(AppStringKeys.firstListHeader());
        listDataHeader.add(ListStrings.secondListHeader());
        listDataHeader.add(StringTable.thirdListHeader());

        // Adding child data
        List<String> firstChildList = new ArrayList<String>();
        firstChildList.add(BasketKeys.firstGroupFirstItem());
        firstChildList.add(ListStrings.firstGroupSecondItem());

        List<String> secondChildList = new ArrayList<String>();
        secondChildList.add(LabelStrings.secondGroupFirstItem());
        secondChildList.add(BasketKeys.secondGroupSecondItem());
        secondChildList.add(ListStrings.secondGroupThirdItem());

        List<String> thirdChildList = new ArrayList<String>();
        thirdChildList.add(LabelStrings.thirdGroupFirstItem());
        thirdChildList.add(StringTable.thirdGroupSecondItem());
        thirdChildList.add(LabelStrings.thirdGroupThirdItem());
        thirdChildList.add(BasketKeys.thirdGroupFourthItem());
        thirdChildList.add(ListStrings.thirdGroupFifthItem());


        listDataChild.put(listDataHeader.get(0), firstChildList); // Header, Child data
        listDataChild.put(listDataHeader.get(1), secondChildList); // Header, Child data
        listDataChild.put(listDataHeader.get(2), thirdChildList); // Header, Child data
    }

    /**
     * This class is retrieve account information
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {
        /**
         * Its own dialog, separate from the activity's mProgressDialog, so dismissing it does not
         * touch the dialog used by the SSO tasks.
         */
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancellable and shown only while the activity is not finishing, so the user
            // cannot leave it half-done by tapping outside.
            mProgressDialog = AppUtil.showProgressDialog(RewardActivity.this,
                    com.jalvivio.client.android.app.R.string.loading_title_label,
                    com.jalvivio.client.android.app.R.string.loading_title_label, this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing())
                mProgressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Dismissed only if still showing, then dropped so onPostExecute will not touch it
            // again.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mTask = null;

        }

        @Override
        protected Object doInBackground(Void... params) {
            // Returns the AccountInformation on success, the caught exception on failure, or null
            // when cancelled or when the API cannot be created.
            try {
                if (!isCancelled()) {
                    if (AppUtil.sPxAPI == null) {
                        AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(RewardActivity.this);
                    }
                    if (AppUtil.sPxAPI != null)
                        return AppUtil.sPxAPI.getAccountInformation(RewardActivity.this);
                }
            } catch (IOException e) {
                return e;
            } catch (PxException e) {
                return e;
            } catch (PxInvalidTokenException e) {
                return e;
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Once the activity is finishing, nothing is dismissed or updated, so views of a
            // closing screen are not touched.
            if (isFinishing()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // Only a PxException is shown to the user as a long toast with its message; I/O and
            // other exceptions end the task silently.
            if (result instanceof IOException) {
                return;
            } else if (result instanceof PxException) {
                /*toast if Exception*/
                Toast.makeText(RewardActivity.this, ((PxException) result).getMessage(), Toast.LENGTH_LONG).show();

                return;
            } else if (result instanceof Exception) {
                return;
            } else if (result instanceof PxInvalidTokenException) {
                return;
            } else {
                // A successful result's reward balances replace the shared list and the adapter is
                // told to redraw.
                mAccInfo = (AccountInformation) result;
                //Balances list
                balanceArrayList.clear();
                balanceArrayList.addAll(mAccInfo.getRewardBalances());
                rewardListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Prepares a JavaScript- and DOM-storage-enabled WebView whose first finished page load, after
     * 2.5 s, dismisses the activity's progress dialog, saves the web state into the state bundle,
     * then either refreshes the balances here or opens the Balance screen in a new task.
     */
    private void loadWeb(final AccountInformation result) {
        // Replaces the WebView made in the sign-in result handler; RequestAuthGrant and
        // OloSSOLoginTask finish later on the main thread, so they load their URLs into whichever
        // view this field holds then.
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Any later loads, such as redirects, are ignored, so the delayed step runs once
                // per loadWeb call.
                if (!redirect) {
                    redirect = true;
                    {
                        // The delay gives the page time to settle before its state is saved; this
                        // progress dialog is the one RequestAuthGrant shows and leaves open on
                        // success.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                                // Writes the WebView state into the Bundle created during sign-in;
                                // the same Bundle travels to the Balance screen.
                                webView.saveState(state);

                                if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                                    updateSpinnerUI(result.getRewardBalances());
                                } else {
                                    // CLEAR_TASK with NEW_TASK starts the Balance screen as the
                                    // only activity in a fresh task, so this screen is not
                                    // returned to with back.
                                    Intent intent = new Intent(RewardActivity.this, com.jalvivio.client.android.app.activity.Balance.class)
                                            .putExtra("loadWebview", state)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    startActivity(intent);
                                }
                            }
                        }, 2500);
                    }

                }
            }

        });
    }

    /**
     * Slides the view up from one full screen height below into place over three seconds;
     * setFillAfter keeps it at the end position.
     */
    public void slideToTop(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        TranslateAnimation animate = new TranslateAnimation(0, 0, height, 0);
        animate.setDuration(3000);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        // Made visible as the animation starts, so the view appears only as it slides in.
        view.setVisibility(view.VISIBLE);
    }

    /**
     * NetworkListener responses and errors are accepted and ignored by this screen.
     */
    @Override
    public <T> void onResponse(T o, String tag) {

    }

    @Override
    public void onError(Object o, String tag) {

    }

    /**
     * Signs in with one saved card in the background and then, depending on resource flags, starts
     * one of the SSO tasks, opens enrollment, loads the web login, refreshes the balances or opens
     * the Balance screen.
     */
    private class SignInWithExistingCardTask extends AsyncTask<String, Void, Object> {
        private final String mCardNum;
        private String mCardTemplateCode;
        private ProgressDialog mProgressDialog;

        /**
         * Creates the shared API on the calling thread when needed so doInBackground can use it
         * directly.
         */
        public SignInWithExistingCardTask(String cardNumber) {
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(RewardActivity.this);
            }
            mCardNum = cardNumber;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a connection it toasts and cancels; AsyncTask then runs doInBackground with
            // isCancelled true and calls onCancelled instead of onPostExecute.
            if (!AppUtil.isConnected(RewardActivity.this)) {
                AppUtil.notConnectedToast(RewardActivity.this);
                cancel(true);
                return;
            }
            // Maps the stored server choice to a card template code by position: the first three
            // server URLs pair with the first three template codes, and an unmatched choice leaves
            // the code null.
            String _serverValue = PreferenceManager.getDefaultSharedPreferences(RewardActivity.this).getString("server_key", RewardActivity.this.getString(R.string.server_selection_default));
            String[] _cardTemplateCodeValues = getResources().getStringArray(R.array.card_template_code);
            String[] _serverUrlValues = getResources().getStringArray(R.array.server_url);
            if (_serverValue.equals(_serverUrlValues[0])) {
                mCardTemplateCode = _cardTemplateCodeValues[0];
            } else if (_serverValue.equals(_serverUrlValues[1])) {
                mCardTemplateCode = _cardTemplateCodeValues[1];
            } else if (_serverValue.equals(_serverUrlValues[2])) {
                mCardTemplateCode = _cardTemplateCodeValues[2];
            }

            mProgressDialog = AppUtil.showProgressDialog(RewardActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                // Skipped when cancelled, returning null; any exception is returned so
                // onPostExecute can tell failure from success by type.
                if (!isCancelled()) {
                    return AppUtil.sPxAPI.signInWithExistingCard(RewardActivity.this, mCardNum);
                }
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // A failure while dismissing ends the method here, so no sign-in follow-up runs.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (Exception e) {
                return;
            }
            // Errors are shown as short toasts after mapping the message through AppUtil.mapError;
            // mTask is cleared since the chain stops here.
            if (result instanceof Exception) {
                Toast.makeText(RewardActivity.this, AppUtil.mapError(RewardActivity.this, ((Exception) result).getMessage()), Toast.LENGTH_SHORT).show();
                mTask = null;
                return;
            }
            // Empties the basket before anything else so orders do not carry over between cards.
            AppUtil.clearOloBasket(RewardActivity.this);
            AccountInformation accInfo = (AccountInformation) result;

            GuestAuthenticationFields mFields = new GuestAuthenticationFields();
            mFields.setUsername(accInfo.getUsername());

            mFields.setPrintedCardNumber(mCardNum);

            // Rebuilds the dropdown so the newly signed-in card is shown and the remaining saved
            // cards are listed.
            updateCardNumberSpinnerUI();

            Resources resources = getResources();

            Context mContext = getApplicationContext();

            // A fresh WebView and Bundle are created here so the delayed SSO tasks and loadWeb
            // always have objects to use, even on paths where loadWeb is not called.
            webView = new WebView(mContext);

            state = new Bundle();

            // With third-party SSO on and the validateOloUrl check passing for the not-logged-in
            // case, an auth grant is requested with the third-party client id and secret.
            if (resources.getBoolean(R.bool.is_third_party_sso_enabled)
                    && AppUtil.validateOloUrl(RewardActivity.this, false,
                        getResources().getBoolean(R.bool.is_third_party_sso_enabled),
                        getResources().getString(R.string.third_party_sso_loggedin_url),
                        getResources().getString(R.string.third_party_sso_non_loggedin_url),
                        "null",
                        getResources().getString(R.string.third_party_sso_client_id))) {
                Log.i(toString(), "Failed to find SSO token in DB. Looking for one now.");

                if (!isCancelled()) {
                    String clientID = getResources().getString(R.string.third_party_sso_client_id);
                    String clientSecret = getResources().getString(R.string.third_party_sso_client_secret);
                    mTask = new RequestAuthGrant(clientID, clientSecret).execute();
                } else {
                    mTask = null;
                }
            } else if (resources.getBoolean(R.bool.is_sso_configured)) {
                //SSO flow
                PxDatabase db = new PxDatabase(RewardActivity.this);
                // The SSO login task runs only when no third-party refresh token is stored for
                // this card.
                String token = db.getThirdPartyRefreshToken(mCardNum);

                if (token == null) {
                    Log.i(toString(), "Failed to find SSO token in DB. Looking for one now.");
                    if (!isCancelled()) {
                        mTask = new SSOLoginTask(mFields).execute();
                    } else {
                        mTask = null;
                    }
                }
            }

            // An unregistered account is sent to enrollment; otherwise the stored location card,
            // printed card and check-in values are reset to null before choosing where to go.
            if (accInfo != null && !accInfo.isRegistered()) {
                startActivity(new Intent(RewardActivity.this, Enroll.class));
            } else {
                // Clear the saved card and check-in values
                AppUtil.saveStringToPrefs(RewardActivity.this, "loc_printed_card_number", null);
                AppUtil.saveStringToPrefs(RewardActivity.this, "printed_card_number", null);
                AppUtil.saveStringToPrefs(RewardActivity.this, "corporate_checkin", null);

                // With third-party SSO, validateOloUrl is called for the logged-in case to decide
                // between loading the web login and the native balance display.
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    if (resources.getBoolean(R.bool.is_third_party_sso_enabled)
                            && AppUtil.validateOloUrl(RewardActivity.this, true,
                                getResources().getBoolean(R.bool.is_third_party_sso_enabled),
                                getResources().getString(R.string.third_party_sso_loggedin_url),
                                getResources().getString(R.string.third_party_sso_non_loggedin_url),
                                "null",
                                getResources().getString(R.string.third_party_sso_client_id))) {
                        loadWeb(accInfo);
                    } else {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled))
                            updateSpinnerUI(accInfo.getRewardBalances());
                        else
                            startActivity(new Intent(RewardActivity.this, com.jalvivio.client.android.app.activity.Balance.class));
                    }
                } else {
                    // Without third-party SSO, the olo configuration flag alone decides whether
                    // the web login loads.
                    if (resources.getBoolean(R.bool.is_olo_configuration_enabled)) {
                        loadWeb(accInfo);
                    } else {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled))
                            updateSpinnerUI(accInfo.getRewardBalances());
                        else
                            startActivity(new Intent(RewardActivity.this, com.jalvivio.client.android.app.activity.Balance.class));
                    }
                }

            }

            // Cleared even though an SSO task may have been assigned to mTask above; that task
            // keeps running and clears it again when done.
            mTask = null;
        }
    }

    /**
     * Requests an SSO sign-in for the card in the background with the resource client id and
     * secret and the scopes "account_read user_read"; it shows no progress and only logs errors.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private String mCardTemplateCode;
        public GuestAuthenticationFields mFields;

        public SSOLoginTask(GuestAuthenticationFields fields) {
            mFields = fields;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancels before any work when offline; the template code lookup below follows the
            // same server-position mapping as the sign-in task.
            if (!AppUtil.isConnected(RewardActivity.this)) {
                AppUtil.notConnectedToast(RewardActivity.this);
                cancel(true);
                return;
            }
            String _serverValue = PreferenceManager.getDefaultSharedPreferences(RewardActivity.this).getString("server_key", RewardActivity.this.getString(R.string.server_selection_default));
            String[] _cardTemplateCodeValues = getResources().getStringArray(R.array.card_template_code);
            String[] _serverUrlValues = getResources().getStringArray(R.array.server_url);
            if (_serverValue.equals(_serverUrlValues[0])) {
                mCardTemplateCode = _cardTemplateCodeValues[0];
            } else if (_serverValue.equals(_serverUrlValues[1])) {
                mCardTemplateCode = _cardTemplateCodeValues[1];
            } else if (_serverValue.equals(_serverUrlValues[2])) {
                mCardTemplateCode = _cardTemplateCodeValues[2];
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                AppUtil.sPxAPI.signInSSO(RewardActivity.this, mCardTemplateCode, mFields,
                        getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (Exception e) {
                // Failures are logged only; nothing in this task tells the user or retries.
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clears the shared task reference whether or not sign-in succeeded.
            mTask = null;
        }
    }

    /**
     * Requests an auth grant with the given client id and secret, then either loads the
     * third-party logged-in URL with the stored refresh token or starts OloSSOLoginTask.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        String getClientID;
        String getClientSecret;

        //constructor to get Clientid & clientSecret
        RequestAuthGrant(String getClientID, String getClientSecret) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(RewardActivity.this)) {
                AppUtil.notConnectedToast(RewardActivity.this);
                cancel(true);
                return;
            }
            // Uses the activity's shared mProgressDialog and creates it only if none exists, so a
            // dialog already on screen is reused; loadWeb later dismisses it.
            if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(RewardActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // The grant is kept in the response field as well as returned, and onPostExecute
                // tests that field.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Missing resources and unexpected errors are printed and fall through, returning the
            // response, which is still null when the request failed; only PxException is returned
            // as itself.
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Cleared first because the success path may assign a new OloSSOLoginTask to mTask.
            mTask = null;

            if (result instanceof PxException) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                Toast.makeText(getApplicationContext(), ((PxException) result).getMessage(), Toast.LENGTH_SHORT).show();
            }
            // On a PxException the response field is still null, so the else branch also runs; the
            // dialog was already set to null, so it is skipped there.
            if (response != null) {
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase db = new PxDatabase(getApplicationContext());
                    String token = db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());

                    // Every case-insensitive match of "XXX" in the URL template is replaced with
                    // the refresh token stored for the API's current card number before loading.
                    String urlString = getResources().getString(R.string.third_party_sso_loggedin_url).replaceAll("(?i)XXX", token);
                    webView.loadUrl(urlString);

                } else {
                    // Without third-party SSO the grant is followed by the Olo token exchange,
                    // which loads its own page into webView.
                    mTask = new OloSSOLoginTask().execute();
                }
            } else {
                // No grant: the progress dialog is removed and the chain ends without loading a
                // page.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Exchanges the signed-in session for an Olo access token, stores it, and loads the Olo
     * logged-in URL with the token sent as the X-Olo-ExternalToken header.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String mCardTemplateCode;
        private String response;
        private String clientID;
        private String clientSecret;
        private String redirectUri;

        /**
         * Client id and secret are read from resources when the task is built, on the calling
         * thread.
         */
        public OloSSOLoginTask() {
            clientID = getString(R.string.olo_sso_client_id);
            clientSecret = getString(R.string.olo_sso_client_secret);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // The progress indicator depends on the design: the GIF dialog when the new design is
            // on and a GIF is available, otherwise mProgressDialogOlo; each is nulled after
            // dismissal.
            if (newDesignEnabled && isgifavailable) {
                {
                    if (gifDialog != null && gifDialog.isShowing()) {
                        gifDialog.dismiss();
                        gifDialog = null;
                    }
                }
            } else {
                {
                    if (mProgressDialogOlo != null) {
                        mProgressDialogOlo.dismiss();
                        mProgressDialogOlo = null;
                    }
                }
            }

            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancels when offline; otherwise it picks the template code from the server choice
            // the same way as the other tasks.
            if (!AppUtil.isConnected(RewardActivity.this)) {
                AppUtil.notConnectedToast(RewardActivity.this);
                cancel(true);
                return;
            }

            String _serverValue = PreferenceManager.getDefaultSharedPreferences(RewardActivity.this).getString("server_key", RewardActivity.this.getString(R.string.server_selection_default));
            String[] _cardTemplateCodeValues = getResources().getStringArray(R.array.card_template_code);
            String[] _serverUrlValues = getResources().getStringArray(R.array.server_url);
            if (_serverValue.equals(_serverUrlValues[0])) {
                mCardTemplateCode = _cardTemplateCodeValues[0];
            } else if (_serverValue.equals(_serverUrlValues[1])) {
                mCardTemplateCode = _cardTemplateCodeValues[1];
            } else if (_serverValue.equals(_serverUrlValues[2])) {
                mCardTemplateCode = _cardTemplateCodeValues[2];
            }

        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Returns the token string, a PxException, or null when any other error occurred
                // and was logged.
                response = AppUtil.sPxAPI.oloSSOAccessToken(RewardActivity.this, clientID, clientSecret, redirectUri, mCardTemplateCode);
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Clears mTask first; none of the branches below start another task.
            mTask = null;
            if (result instanceof PxException) {

                if (newDesignEnabled && isgifavailable) {
                    {
                        if (gifDialog != null && gifDialog.isShowing()) {
                            gifDialog.dismiss();
                            gifDialog = null;
                        }
                    }
                } else {
                    {
                        if (mProgressDialogOlo != null) {
                            mProgressDialogOlo.dismiss();
                            mProgressDialogOlo = null;
                        }
                    }
                }

                Toast.makeText(getApplicationContext(), ((PxException) result).getMessage(), Toast.LENGTH_SHORT).show();
            } else if (response != null) {
                // The token is stored before the page load, and the header carries the same token
                // to the logged-in page.
                AppUtil.updateOloAccessToken(RewardActivity.this, response);

                //Handle Olo login web view
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("X-Olo-ExternalToken", response);

                webView.loadUrl(getResources().
                        getString(R.string.olo_loggedin_url), extraHeaders);

            } else {
                // No token and no PxException: the indicator is removed without a message.
                if (newDesignEnabled && isgifavailable) {
                    {
                        if (gifDialog != null && gifDialog.isShowing()) {
                            gifDialog.dismiss();
                            gifDialog = null;
                        }
                    }
                } else {
                    {
                        if (mProgressDialogOlo != null) {
                            mProgressDialogOlo.dismiss();
                            mProgressDialogOlo = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Decoded once while the views are set up; its duration sets how long the burst stays on
     * screen after a tap.
     */
    private GifDrawable gifRewardBlastResource;
    /**
     * Anchored to the burst view when the GIF loads.
     */
    private MediaController gifRewardBlastMediaController;
}
