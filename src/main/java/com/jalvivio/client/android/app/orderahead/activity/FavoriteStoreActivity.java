/*
 * Shows the user's favorite stores in a list and turns a chosen favorite into a basket. onCreate
 * wires the views and requests the favorites list, and every server reply comes back through
 * onResponse or onError, where its tag routes it to one handler. Deleting a favorite re-requests
 * the list, and that reply refills the shared favorites list so the observer can swap in the
 * empty-state text. Starting a basket chains three steps: the basket is created and its ids saved
 * to preferences, the store is fetched by id to get its code, and a background task loads the
 * Store before runQueue opens BasketActivity.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.ApiService;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.FavoriteStoreAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.api.json.FavoritesJSON;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;

import appkeys.AppStringKeys;

import stringtable.StringTable;

import java.util.ArrayList;
import java.util.List;

import tagstrings.TagStrings;

import org.json.JSONArray;
import org.json.JSONObject;

import logstrings.LogStrings;

import basketkeys.BasketKeys;

/**
 * Acts as the NetworkListener for its own ApiService, so all request replies arrive here; the
 * progress indicator, storeId and mstore are shared between the steps of the basket flow.
 */
public class FavoriteStoreActivity extends BaseActivity implements NetworkListener, View.OnClickListener {

    /**
     * Preference keys under which getBasketCreateFromFavoriteResponse stores the new basket's id
     * and total.
     */
    public static final String BASKET_COST = "basketCost";
    public static final String BASKET_ID = "BasketID";
    ApiService apiService;
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView, slideMenuHomeImageView, slideMenuFilterImageView, slideMenuCartImageView;
    TextView slideMenuTitleTextView, slideMenuResetTextView, noFavoritesFoundTextView;
    RecyclerView favoritesRecyclerView;
    Dialog gifDialog;
    FavoriteStoreAdapter favoriteStoreAdapter;
    ArrayList<Favorites> favorites;
    int width, height;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    public static final String STORE = "store";
    public static final String STORE_ID = "storeId";
    Favorites favorite ;
    private ProgressDialog mProgressDialog;
    /**
     * Together with newDesignEnabled, this selects whether the gif dialog or a ProgressDialog is
     * the progress indicator; both flags are set in setInitializeViews, so that must run before
     * any progress call.
     */
    boolean isgifavailable;
    boolean newDesignEnabled;

    /**
     * Vendor id from the basket-create reply; it is used for the restaurant lookup and passed to
     * BasketActivity by runQueue.
     */
    private String storeId;

    /**
     * Store loaded by GetStoreDetails; it is left as it was if that task returns an exception or
     * is cancelled.
     */
    Store mstore;


    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    /**
     * Running GetStoreDetails task; runQueue only opens the basket screen once this is null again.
     */
    private AsyncTask<?, ?, ?> mTask;
    private List<Store> storeLocations = null;
    private String extref;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQ = new WorkQueue<>();
        setContentView(R.layout.activity_favorite_store);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        favorites=new ArrayList<>();

        // This activity is passed as the listener, which is why replies land in onResponse and
        // onError.
        apiService = new ApiService(this, this,this.getClass().getSimpleName());

        // The order matters: views must be found before they are sized, given listeners or fonts,
        // and functionality needs the flags and dialog set in setInitializeViews before it can
        // show a progress indicator.
        setInitializeViews();

        setDynamicValues();

        setOnClickListeners();

        changeFontType();

        updatedMenuVisibility();

        functionality();

    }
    /***
     * This method is used for initialization of views
     */
    private void setInitializeViews() {

        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);
        favoritesRecyclerView = findViewById(R.id.favoritesRecyclerView);
        noFavoritesFoundTextView=(TextView) findViewById(R.id.noFavoritesFoundTextView);

        slideMenuTitleTextView.setText(getString(R.string.favorites_title_text));
        isgifavailable =  AppUtil.isGifAvaialble(this);
        newDesignEnabled = FavoriteStoreActivity.this.getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(FavoriteStoreActivity.this);
    }

    /***
     * This method is used for set dynamic height and width to views
     */
    private void setDynamicValues() {

        // Sizes are fractions of the screen, truncated by the int cast; for example a 1080x2000
        // screen gives a 179 px bar, 39 px margins and 93 px buttons.
        int slideMenuHeight = (int) (height * 0.0899);
        int slideMenuMargin = (int) (width * 0.0370);
        int slideMenuButtonsSize = (int) (width * 0.0864);

        // The casts assume both views sit inside a LinearLayout; another parent layout would throw
        // ClassCastException here.
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout
                .getLayoutParams();
        slideMenuLayoutParams.height = slideMenuHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuImageParams = (LinearLayout.LayoutParams) slideMenuHomeImageView
                .getLayoutParams();
        slideMenuImageParams.setMargins(slideMenuMargin, 0, slideMenuMargin, 0);
        slideMenuImageParams.width = slideMenuButtonsSize;
        slideMenuImageParams.height = slideMenuButtonsSize;
        slideMenuHomeImageView.setLayoutParams(slideMenuImageParams);

    }

    /***
     * This method is used for set onclick listeners to views
     */
    private void setOnClickListeners() {

        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);

    }

    /**
     * This method is used for change font type to views
     */
    private void changeFontType() {

        Utils.convertTextViewFont(this, Utils.HEADLINES_FONT_TYPE, slideMenuTitleTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, noFavoritesFoundTextView);
    }

    /***
     * Updates the menu bar based on diff screens
     */
    private void updatedMenuVisibility() {
        // The back image is hidden, so on this screen only the home image can be tapped.
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);

    }

    /**
     * This method is used for to do functionality for views
     */
    private void functionality() {

        // When offline, only a toast is shown and no request is made, but the adapter is still
        // attached below with the empty list.
        if (Utils.isNetworkAvailable(this)) {
            createProgressBar();
            apiService.makeListFavoriteStoreRequest(Utils.getAuthToken(this));
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
        Log.e("favorites",""+favorites);
        // The list handed to the adapter is the same field that getFavoriteListStoreResponse
        // clears and refills in place before calling notifyDataSetChanged.
        favoriteStoreAdapter = new FavoriteStoreAdapter(this, favorites, width, height);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        favoritesRecyclerView.setLayoutManager(layoutManager);
        favoritesRecyclerView.setAdapter(favoriteStoreAdapter);

        // onChanged fires on notifyDataSetChanged, so the empty-state view is updated only after a
        // list reply has been handled, not when the adapter is attached.
        favoriteStoreAdapter.registerAdapterDataObserver(emptyAdapterDataObserver);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (id == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(this);
        }
    }

    @Override
    public <T> void onResponse(T response, String tag) {
        // Each reply is matched by its tag to one handler; a tag that matches none is ignored.
        if (tag.equals(StringTable.restaurantsByIdTag())) {
            getRestaurantsByRestaurantId(response.toString(), false);
        } else if (tag.equals(TagStrings.basketCreateFromFavoriteTag())) {
            // The adapter's static isClicked flag is cleared as soon as the basket-create reply
            // arrives, before the reply is parsed.
            FavoriteStoreAdapter.isClicked = false;
            getBasketCreateFromFavoriteResponse(response.toString(), false);
        } else if (tag.equals(BasketKeys.favoriteStoreListTag())) {
            getFavoriteListStoreResponse(response.toString(), false);
        } else if (tag.equals(BasketKeys.deleteFavoriteStoreTag())) {
            String resCreateBasket = LogStrings.deleteResponseLogPrefix() + response.toString();
            Log.d(StringTable.deleteResponseLogTag(), resCreateBasket);
            getDeleteFavoriteStoreResponse(response, false);
        }
    }

    @Override
    public void onError(Object response, String tag) {
        // Error tags are matched as literal strings, and each handler gets isError true so that it
        // shows the server's message instead of parsing data.
        switch (tag) {
            case "get_restaurants_by_id_tag":
                getRestaurantsByRestaurantId(response.toString(), true);
                break;
            case "basket_create_from_favorite_tag":
                FavoriteStoreAdapter.isClicked = false;
                getBasketCreateFromFavoriteResponse(response.toString(), true);
                break;
            case "delete_favorite_store_tag":
                Log.d("Jalvivio" , " Posting success rsponse: " +response.toString());
                getDeleteFavoriteStoreResponse(response.toString(), true);
                break;
            case "get_favorite_store_list_tag":
                getFavoriteListStoreResponse(response.toString(), true);
                break;

        }
    }

    /**
     * Restaurant-by-id step of the basket flow: on success it keeps the restaurant JSON, reads the
     * store code and starts GetStoreDetails with it; on error it toasts the reply's error message,
     * or a generic error when the reply is empty.
     */
    private void getRestaurantsByRestaurantId(String response, boolean isError) {
        // Closes the indicator left up by the previous step before a new one is shown for the
        // store task.
        if (newDesignEnabled&&isgifavailable) {
            gifDialog.dismiss();
        } else {
            dismissProgressBar();
        }
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d(StringTable.restaurantResponseLogTag(), response);
                    setRestaurantObject(jsonObject);
                    String code = jsonObject.getString(AppStringKeys.storeCodeKey());
                    // A fresh indicator covers the background store lookup; runQueue dismisses it
                    // when the task ends.
                    createProgressBar();
                    // mTask is set here and only cleared when the task finishes or is cancelled,
                    // which is what lets runQueue proceed.
                    mTask = new GetStoreDetails(code).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errMsg = jsonObject.optString(BasketKeys.errorMessageKey());
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Whatever the delete outcome, the list is requested again; the indicator opened by
     * fetchFavoriteListId stays up until getFavoriteListStoreResponse dismisses it.
     */
    private <T> void getDeleteFavoriteStoreResponse(T response, boolean isError) {
        apiService.makeListFavoriteStoreRequest(Utils.getAuthToken(this));
    }

    /**
     * Rebuilds the favorites list from the reply's faves array and refreshes the adapter; on error
     * it toasts the reply's message, or a generic error when the reply is empty.
     */
    private void getFavoriteListStoreResponse(String response, boolean isError) {
        dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                // The list is cleared before parsing, so a reply that fails to parse leaves it
                // empty rather than showing old entries.
                favorites.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("Result", response);
                    // If the key is absent, optJSONArray yields null and the exception from
                    // length() is caught, so the list ends up empty.
                    JSONArray faves = jsonObject.optJSONArray("faves");
                    if (faves.length() > 0) {
                        for (int i = 0; i < faves.length(); i++) {
                            Favorites favorites1 = FavoritesJSON.fromJSON(faves.optJSONObject(i));
                            favorites.add(favorites1);
                            Log.e("favorite", favorites1.getName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block even when parsing failed, so the adapter and the
                // empty-state observer see the list as it now stands.
                favoriteStoreAdapter.notifyDataSetChanged();
            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string when the key is missing, so the toast can
                    // be blank.
                    String errMsg = jsonObject.optString("message");
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * First step of the basket flow: it saves the new basket's id and total and the vendor id to
     * preferences, then asks for that restaurant; on error it toasts the server message, or a
     * generic error when the reply is empty.
     */
    private void getBasketCreateFromFavoriteResponse(String response, boolean isError) {
        dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    // The flag is saved before the reply is parsed, so it is set even when the
                    // fields below turn out to be missing.
                    Utils.saveIsFirstTimeBasketScreen(true);
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("Result", response);
                    // getString throws when a key is missing; the catch then stops the chain
                    // before anything is saved or requested.
                    String id = jsonObject.getString("id");
                    String venderId =  jsonObject.getString("vendorid");
                    String total = jsonObject.getString("total");
                    storeId = venderId;
                    myPref.setStringValue(BASKET_ID, id);
                    myPref.setStringValue(BASKET_COST, total);
                    myPref.setStringValue("StoreId", storeId);
                    // Next step of the chain; its reply arrives under the restaurants-by-id tag.
                    apiService.getRestaurantsById(storeId);

                    Log.d("basket_id", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errMsg = jsonObject.optString("message");
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shows the gif dialog when the new design and gif are both enabled, otherwise a
     * ProgressDialog; dismissProgressBar must follow the same branch.
     */
    private void createProgressBar() {
        if (newDesignEnabled&&isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
            try {
                // Each call builds a new dialog into mProgressDialog and makes it non-cancelable,
                // so the user cannot dismiss it while a request is running.
                mProgressDialog = Utils.showProgressDialog(this,
                        R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    private void dismissProgressBar() {
        if (newDesignEnabled&&isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // Cleared so that a later dismiss does nothing until createProgressBar makes a
                    // new dialog.
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /***
     * Deletes the given favorite store if the network is available
     */
    public void fetchFavoriteListId(Favorites favorites) {
        // The chosen favorite is kept in the favorite field; when offline or given null, only the
        // internet alert is shown.
        favorite = favorites;

        if (Utils.isNetworkAvailable(this) && favorites != null) {
            createProgressBar();
            String freetextCode = String.valueOf(favorites.getId());
            Log.d("FavId:", freetextCode);
            // The id is sent as a string; the reply comes back under the delete tag and triggers a
            // fresh list request.
            apiService.makeDeleteFavoriteStoreRequest(Utils.getAuthToken(this), "" + favorites.getId());
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }


    /**
     * Starts the basket flow for the given favorite by posting a basket-create request with its
     * id; when offline or given null, only the internet alert is shown.
     */
    public void fetchFavoriteListIdForBasket(Favorites favorites1) {
        favorite = favorites1;
        // Check internet is connected or not
        if (Utils.isNetworkAvailable(this) && favorites1 != null) {
            createProgressBar();
            String freetextCode = String.valueOf(favorites1.getId());
            Log.d(BasketKeys.favoriteIdLogTag(), freetextCode);

            // The body is a single-field JSON object holding the favorite id; if put fails, the
            // exception is only printed and the object is still posted.
            JSONObject js = new JSONObject();
            try {
                js.put(BasketKeys.favoriteIdKey(), favorites1.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The string form is built only for the log line below.
            String jsonObject=""+js;

            Log.d(StringTable.basketRequestLogTag(), jsonObject);
            apiService.postBasketCreateFromFavorite(Utils.getAuthToken(this), js);
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * Field initializers run before onCreate, so this observer exists by the time functionality
     * registers it.
     */
    private RecyclerView.AdapterDataObserver emptyAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter<?> adapter = favoritesRecyclerView.getAdapter();
            // The else pairs with the inner if, so with no adapter neither view changes; zero
            // items show the empty text and hide the list, and any items do the reverse.
            if (adapter != null) if (adapter.getItemCount() == 0) {
                noFavoritesFoundTextView.setVisibility(View.VISIBLE);
                favoritesRecyclerView.setVisibility(View.GONE);
            } else {
                noFavoritesFoundTextView.setVisibility(View.GONE);
                favoritesRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Loads the full Store for a store code off the main thread, then hands control to runQueue.
     */
    private class GetStoreDetails extends AsyncTask<Void, Void, Object> {

        private String code;

        GetStoreDetails(String code) {
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, the task is cancelled before doInBackground runs, which sends control
            // to onCancelled.
            if (!AppUtil.isConnected(FavoriteStoreActivity.this)) {
                AppUtil.notConnectedToast(FavoriteStoreActivity.this);
                cancel(true);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancellation also clears mTask and calls runQueue, just as completion does.
            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                // Exceptions are returned as the result instead of thrown, so onPostExecute on the
                // main thread can detect failure by the result's type.
                return AppUtil.sPxAPI.getStoresByCodeNumber(FavoriteStoreActivity.this, code);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object res) {
            super.onPostExecute(res);
            // The adapter's click flag is cleared whether the lookup succeeded or failed.
            FavoriteStoreAdapter.isClicked = false;

            // An exception result is shown in a long toast and mstore is left unchanged; runQueue
            // still runs afterwards.
            if (res instanceof Exception) {
                Toast.makeText(FavoriteStoreActivity.this, res.toString(), Toast.LENGTH_LONG).show();
                mTask = null;
                runQueue();
                return;
            }
            // Any non-exception result is taken to be the Store from getStoresByCodeNumber.
            mstore = (Store) res;
            mTask = null;
            runQueue();

        }
    }

    /**
     * Opens BasketActivity once no store task is pending: it dismisses the indicator and passes
     * mstore, storeId and a flag marking the basket as started from a favorite.
     */
    private void runQueue() {
        if (mTask == null) {
            dismissProgressBar();
            Intent intent = new Intent(this, BasketActivity.class);
            intent.putExtra(AppStringKeys.storeExtraKey(), mstore);
            intent.putExtra(BasketKeys.storeIdExtraKey(), storeId);
            intent.putExtra(StringTable.favoriteBasketExtraKey(), true);
            startActivity(intent);
        }
    }
}
