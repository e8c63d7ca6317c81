/*
 * Shows the modifier choices for one menu item: it reads a JSON string from preferences, turns it
 * into Modifiers with Gson on a background thread, and lists the option groups in a RecyclerView.
 * onCreate finds the views, sizes them from the screen dimensions and then starts
 * ProgressAsyncTask; that order matters because setDynamicValues needs the views and the width and
 * height set in initViews. A loading dialog is shown when the task is built on the main thread and
 * dismissed in onPostExecute. Tapping a modifier saves its title to preferences and opens
 * SubModifierActivity.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import imagekeys.ImageExtraKey;

import java.util.ArrayList;
import java.util.List;

import titlekeys.TitleExtraKey;

import prefkeys.PreferenceKey;

public class ModifierActivity extends BaseActivity {
    public static final String MENU_NAME_ARG = "MenuName";
    public static final String MENU_DESCRIPTION_ARG = "MenuDescription";
    public static final String BACKGROUND_IMAGE_URL_ARG = "BackgroundImageUrl";
    public static final String STORE_ARG = "Store";
    public static final String ITEM_PRICE = "itemprice";
    public static final String ITEM_CALORIES = "itemcalories";
    /**
     * Preference key under which the click listener stores the title of the tapped modifier.
     */
    private static final String SELECTED_ITEM = "SelectedItem";
    RecyclerView recyclerView;
    LinearLayout detailLayout;
    LinearLayout quantityLayout;
    ImageView menuImageView;
    LinearLayout menuImageBackgroundLinearLayout;
    TextView descriptionTextView;
    TextView priceAndCaloriesTextView;
    TextView quantityTitleTextView;
    ImageView minusButtonImageView;
    TextView quantityValueTextView;
    ImageView plusButtonImageView;
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView;
    ImageView slideMenuCartImageView;
    ImageView slideMenuHomeImageView;
    TextView slideMenuTitleTextView;
    ImageView slideMenuFilterImageView;
    TextView slideMenuResetTextView;
    /**
     * Together with isgifavailable, this picks the loading indicator: only when both are true is
     * the GIF dialog used, otherwise a ProgressDialog.
     */
    boolean newDesignEnabled;
    Dialog gifDialog;
    boolean isgifavailable;
    ModifierAdapter.OnModifierClickListnear onModifierClickListnear;
    ModifierAdapter adapter;
    /**
     * Screen dimensions taken in initViews; every size in setDynamicValues is a fraction of these.
     */
    int width, height;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * This is the list handed to the adapter; onPostExecute refills it in place and then notifies
     * the adapter.
     */
    private ArrayList<OptionGroup> optionList;
    /**
     * Filled with the same option groups as optionList, but not handed to the adapter.
     */
    private List<OptionGroup> updatedOptionList;
    private ProgressDialog mProgressDialog;
    /**
     * Set false in initViews; the dialogs are shown only while it is false.
     */
    private boolean isScreenMinimized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifier);
        initViews();
        setDynamicValues();
        // The task's constructor shows the loading dialog, so it must be built here on the main
        // thread, after initViews has set up the dialogs.
        new ProgressAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Works out margins and sizes as fractions of the screen. For example, with height 2000 the
     * image is (int)(2000*.306) = 612 px tall and the slide menu bar (int)(2000*.0899) = 179 px.
     * With width 1080, the plus, minus and home icons are (int)(1080*.0864) = 93 px square and the
     * side margins are (int)(1080*.037) = 39 px. The casts truncate and do not round.
     */
    private void setDynamicValues() {
        int screenHeightSlideMenuLogo = (int) (height * .0899);
        int screenWidthSlideMenuHomeLogo = (int) (width * .0864);
        int screenWidthLeftRightMargin = (int) (width * .037);
        int screenWidthLeftRightButtonMargin = (int) (width * .05);
        int screenHeightQuantityLayout = (int) (height * .074);
        int screenHeightImageViewHeight = (int) (height * .306);
        int screenHeightMarginTopBottom = (int) (height * .012);
        int screenHeightTopquantityTitle = (int) (height * .018);
        int screenHeightTopquantityValue = (int) (height * .016);

        // Each cast expects the view's parent to be a LinearLayout; a different parent in the
        // layout would throw ClassCastException here.
        LinearLayout.LayoutParams menuImageViewparams = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageViewparams.height = screenHeightImageViewHeight;
        menuImageView.setLayoutParams(menuImageViewparams);

        LinearLayout.LayoutParams descriptionTextViewParams = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        descriptionTextViewParams.setMargins(screenWidthLeftRightMargin, 0, screenWidthLeftRightMargin, 0);
        descriptionTextView.setLayoutParams(descriptionTextViewParams);

        LinearLayout.LayoutParams priceAndCaloriesTextViewParams = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        priceAndCaloriesTextViewParams.setMargins(screenWidthLeftRightMargin, screenHeightMarginTopBottom, screenWidthLeftRightMargin, screenHeightMarginTopBottom);
        priceAndCaloriesTextView.setLayoutParams(priceAndCaloriesTextViewParams);

        LinearLayout.LayoutParams quantityLayoutParams = (LinearLayout.LayoutParams) quantityLayout.getLayoutParams();
        quantityLayoutParams.height = screenHeightQuantityLayout;
        quantityLayout.setLayoutParams(quantityLayoutParams);

        LinearLayout.LayoutParams quantityTitleTextViewParams = (LinearLayout.LayoutParams) quantityTitleTextView.getLayoutParams();
        quantityTitleTextViewParams.setMargins(screenWidthLeftRightMargin, screenHeightTopquantityTitle, 0, 0);
        quantityTitleTextView.setLayoutParams(quantityTitleTextViewParams);

        LinearLayout.LayoutParams minusButtonImageViewParams = (LinearLayout.LayoutParams) minusButtonImageView.getLayoutParams();
        minusButtonImageViewParams.setMargins(screenWidthLeftRightButtonMargin, screenHeightMarginTopBottom, screenWidthLeftRightButtonMargin, screenHeightMarginTopBottom);
        // The quantity buttons reuse the home-icon width fraction for both sides, so they stay
        // square and match the slide menu icon.
        minusButtonImageViewParams.width = screenWidthSlideMenuHomeLogo;
        minusButtonImageViewParams.height = screenWidthSlideMenuHomeLogo;
        minusButtonImageView.setLayoutParams(minusButtonImageViewParams);

        LinearLayout.LayoutParams quantityValueTextViewParams = (LinearLayout.LayoutParams) quantityValueTextView.getLayoutParams();
        quantityValueTextViewParams.setMargins(0, screenHeightTopquantityValue, screenWidthLeftRightButtonMargin, screenHeightTopquantityValue);
        quantityValueTextView.setLayoutParams(quantityValueTextViewParams);

        LinearLayout.LayoutParams plusButtonImageViewParams = (LinearLayout.LayoutParams) plusButtonImageView.getLayoutParams();
        plusButtonImageViewParams.setMargins(0, screenHeightMarginTopBottom, 0, screenHeightMarginTopBottom);
        plusButtonImageViewParams.width = screenWidthSlideMenuHomeLogo;
        plusButtonImageViewParams.height = screenWidthSlideMenuHomeLogo;
        plusButtonImageView.setLayoutParams(plusButtonImageViewParams);

        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = screenHeightSlideMenuLogo;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(screenWidthLeftRightMargin, 0, screenWidthLeftRightMargin, 0);
        slideMenuHomeImageViewParams.width = screenWidthSlideMenuHomeLogo;
        slideMenuHomeImageViewParams.height = screenWidthSlideMenuHomeLogo;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);
    }

    private void initViews() {
        isScreenMinimized = false;
        recyclerView = findViewById(R.id.rcycler_modifier);
        detailLayout = findViewById(R.id.detailLayout);
        menuImageView = findViewById(R.id.menuImageView);
        menuImageBackgroundLinearLayout = findViewById(R.id.menuImageBackgroundLinearLayout);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        priceAndCaloriesTextView = findViewById(R.id.priceAndCaloriesTextView);
        quantityLayout = findViewById(R.id.quantityLayout);
        quantityTitleTextView = findViewById(R.id.quantityTitleTextView);
        minusButtonImageView = findViewById(R.id.minusButtonImageView);
        quantityValueTextView = findViewById(R.id.quantityValueTextView);
        plusButtonImageView = findViewById(R.id.plusButtonImageView);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);

        optionList = new ArrayList<>();
        updatedOptionList = new ArrayList<>();

        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        // width and height must be set before setDynamicValues runs, or every computed size would
        // be zero.
        width = getWidth();
        height = getHeight();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        isgifavailable = AppUtil.isGifAvaialble(ModifierActivity.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The GIF dialog is built here even when the ProgressDialog path will be used instead.
        gifDialog = AppUtil.showValidSelectionDialog(ModifierActivity.this);

        // The listener saves the tapped title under SELECTED_ITEM before starting
        // SubModifierActivity, and passes the subtitle as the "Title" extra.
        adapter = new ModifierAdapter(this, optionList, new ModifierAdapter.OnModifierClickListnear() {
            @Override
            public void onItemClick(RadioGroup position, View v, String title, String subTitle) {
                Intent intent = new Intent(ModifierActivity.this, SubModifierActivity.class);
                intent.putExtra("Title", subTitle);
                myPref.setStringValue(SELECTED_ITEM, title);
                startActivity(intent);

            }
        });
        recyclerView.setAdapter(adapter);

        // The background image URL and the slide menu title come from intent extras whose keys are
        // supplied by ImageExtraKey and TitleExtraKey.
        if (getIntent() != null) {
            updateBackgroundImage(getIntent().getStringExtra(ImageExtraKey.value()));
            slideMenuTitleTextView.setText(getIntent().getStringExtra(TitleExtraKey.value()));
        }
    }

    /**
     * Returns the JSON string stored under the key given by PreferenceKey.value(); doInBackground
     * parses this string into Modifiers.
     */
    public String getSelectedItem() {
        return myPref.getStringValue(PreferenceKey.value());
    }

    /**
     * Uses the same choice between the GIF dialog and the ProgressDialog as createProgressDialog,
     * so it closes whichever one was opened. Nothing is done once the activity is finishing. The
     * ProgressDialog reference is cleared after it is dismissed, and any RuntimeException is
     * printed and swallowed.
     */
    private void dismissProgressDialog() {
        if (!isFinishing()) {
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null && gifDialog.isShowing()) {
                    gifDialog.dismiss();
                }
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

    }

    /**
     * On the ProgressDialog path a new dialog is built on every call, but it is shown only if the
     * activity is not finishing and not minimized. Cancelling is turned off, so only
     * dismissProgressDialog can close it.
     */
    private void createProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                if (!ModifierActivity.this.isFinishing() && (!isScreenMinimized)) {
                    gifDialog.show();
                }
            }
        } else {
            try {
                mProgressDialog = Utils.showProgressDialog(ModifierActivity.this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (!ModifierActivity.this.isFinishing() && (!isScreenMinimized)) {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The old background is cleared first, so a null or empty URL leaves no background from an
     * earlier call. A non-empty URL sets a white backdrop and loads the image into menuImageView,
     * passing add_item_image as the drawable argument.
     */
    public void updateBackgroundImage(String url) {
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(url)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(this, url, menuImageView, R.drawable.add_item_image);
        }
    }

    /**
     * Returns the Modifiers it parsed; onPostExecute then copies their option groups into the
     * shared lists on the main thread.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Modifiers> {
        /**
         * Runs on the thread that creates the task; here that is the main thread in onCreate, so
         * the dialog can be shown safely.
         */
        public ProgressAsyncTask() {
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Modifiers doInBackground(Void... voids) {
            Modifiers modifier;
            String jsonString = getSelectedItem();
            Gson gson = new Gson();
            // Gson returns null for a null or empty string, which onPostExecute handles by leaving
            // the lists unchanged.
            modifier = gson.fromJson(jsonString, Modifiers.class);
            return modifier;
        }

        @Override
        protected void onPostExecute(Modifiers categoryItem) {
            super.onPostExecute(categoryItem);
            // The dialog is dismissed before the result is checked, so it closes even when parsing
            // gave null.
            dismissProgressDialog();

            // A null result skips both lists, so they keep their earlier contents. A non-null
            // result with no option groups clears both lists, leaving them empty.
            if (categoryItem != null) {
                optionList.clear();
                if (categoryItem.getOptionGroup() != null) {
                    optionList.addAll(categoryItem.getOptionGroup());
                }
                updatedOptionList.clear();
                if (categoryItem.getOptionGroup() != null) {
                    updatedOptionList.addAll(categoryItem.getOptionGroup());
                }
            }
            // Called in every case, including a null result, so the RecyclerView always redraws
            // from optionList.
            adapter.notifyDataSetChanged();

        }
    }
}
