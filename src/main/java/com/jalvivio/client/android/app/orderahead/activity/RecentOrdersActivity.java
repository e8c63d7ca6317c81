/*
 * Shows the signed-in user's recent orders and, when one is chosen, loads its restaurant and store
 * before opening the order details screen. onCreate finds the views, sizes them from the screen
 * size and then asks ApiService for the order list. ApiService reports back through onResponse and
 * onError, which route by request tag to a parser for each request. Opening an order is a chain:
 * fetchRestaurantsById, then getRestaurantsByRestaurantId, then fetchExtStoreReference, then the
 * GetStoreDetails task, then runQueue, which starts OrderDetailsActivity. The chain shares
 * orderDetails, mstore and mTask, and one loading dialog stays up from the first request until the
 * chain ends or fails.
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
import com.jalvivio.client.android.app.orderahead.adapter.RecentOrdersAdapter;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.common.DividerItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.api.json.RecentOrderJSON;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;

import strings.AppStringKeys;

import constants.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tags.RequestTags;

import keys.BasketKeys;

public class RecentOrdersActivity extends BaseActivity implements View.OnClickListener,
        NetworkListener {
    /**
     * Log tag used for the vendor id debug line in runQueue.
     */
    private static final String TAG = "OrderApp";
    /**
     * Built on first use in createProgressBar and set back to null on dismiss, so a dismissed
     * dialog is never shown again.
     */
    private ProgressDialog mProgressDialog;

    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView, slideMenuCartImageView;
    TextView slideMenuTitleTextView, slideMenuResetTextView;
    ImageView slideMenuFilterImageView, slideMenuHomeImageView;
    RecyclerView recentOrderRecyclerView;
    TextView noRecentOrderFoundTextView;
    /**
     * Today's date in AppStringKeys.datePattern(), set in functionality; stays null if formatting
     * throws.
     */
    String recentDate;
    /**
     * The adapter holds this same list, so responses change its contents in place instead of
     * replacing the list.
     */
    ArrayList<OrderDetails> recentOrderList = new ArrayList<>();
    RecentOrdersAdapter recentOrdersAdapter;
    /**
     * Read once in onCreate; setDynamicValues sizes views from them and the adapter gets them too.
     */
    int width, height;
    private List<Store> storeLocations = null;
    ApiService apiService;
    Dialog gifDialog;
    /**
     * The order being opened; set at the start of the chain and read by runQueue for the vendor id
     * and order id.
     */
    OrderDetails orderDetails;
    PreferencesManager myPref;
    private String storeId;
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    /**
     * The running GetStoreDetails task; while it is non-null, runQueue does nothing.
     */
    private AsyncTask<?, ?, ?> mTask;
    public static final String BASKET_ID = "BasketID";
    /**
     * Store returned by the lookup; runQueue passes it to OrderDetailsActivity under the STORE
     * key.
     */
    Store mstore;
    public static final String STORE = "store";
    /**
     * The GIF dialog is used only when both are true; otherwise a ProgressDialog is used.
     */
    boolean isgifavailable, newDesignEnabled;
    public static final String STORE_ID = "storeId";
    public static final String IS_HOME_SCREEN_ARG_TAG = "IsHomeScreenTag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQ = new WorkQueue<AsyncTask<?, ?, ?>>();
        setContentView(R.layout.activity_recent_orders);
        myPref = new PreferencesManager(RecentOrdersActivity.this);
        width = getWidth();
        height = getHeight();
        // This activity is both the context and the NetworkListener, so every ApiService result
        // comes back to onResponse or onError.
        apiService = new ApiService(RecentOrdersActivity.this, this,
                this.getClass().getSimpleName());
        // The order matters: the views must be found before the later steps use them, and
        // functionality runs last because it shows the loader and attaches the adapter.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();
    }

    private void setInitializeViews() {
        Utils.setIsShowBackScreen(true);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        recentOrderRecyclerView = findViewById(R.id.recentOrderRecyclerView);
        noRecentOrderFoundTextView = findViewById(R.id.noRecentOrderFoundTextView);
        slideMenuTitleTextView.setText(getString(R.string.recent_orders_title_text));
        isgifavailable = AppUtil.isGifAvaialble(RecentOrdersActivity.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Made here and nulled on each dismiss; createProgressBar makes a new one when needed.
        gifDialog = AppUtil.showValidSelectionDialog(RecentOrdersActivity.this);
    }

    @SuppressWarnings("deprecation")
    private void setDynamicValues() {
        LinearLayout.LayoutParams mLayoutParams;

        // Sizes are fractions of the screen, cast down to whole pixels. For 1080x1920: header 172,
        // icon 93, margin 39, padding 67.
        int headerHeight = (int) (height * (0.0899));
        int menuIconHeight = (int) (width * (0.0864));
        int menuIconMargin = (int) (width * (0.037));
        int padding = (int) (height * (0.0349));

        // The cast needs the view's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        mLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        mLayoutParams.height = headerHeight;
        slideMenuLayout.setLayoutParams(mLayoutParams);

        mLayoutParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        mLayoutParams.setMargins(menuIconMargin, 0, menuIconMargin, 0);
        mLayoutParams.width = menuIconHeight;
        mLayoutParams.height = menuIconHeight;
        slideMenuHomeImageView.setLayoutParams(mLayoutParams);

        // Only horizontal padding is set, and it comes from the height, not the width.
        recentOrderRecyclerView.setPadding(padding, 0, padding, 0);
    }

    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
    }

    private void changeFontType() {
        Utils.convertTextViewFont(RecentOrdersActivity.this, Utils.HEADLINES_FONT_TYPE,
                slideMenuTitleTextView);
        Utils.convertTextViewFont(RecentOrdersActivity.this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE,
                noRecentOrderFoundTextView);
    }

    /**
     * The back arrow is hidden and home is shown, so only the home branch of onClick can be tapped
     * here.
     */
    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
    }

    private void functionality() {
        // Without a network the request is skipped, but the adapter below is still attached, so
        // the list stays empty.
        if (Utils.isNetworkAvailable(RecentOrdersActivity.this)) {
            createProgressBar();
            apiService.makeListRecentOrderRequest(Utils.getAuthToken(RecentOrdersActivity.this));
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text),
                    Toast.LENGTH_SHORT).show();
        }

        // Date
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppStringKeys.datePattern());
        Calendar calendar = Calendar.getInstance();
        try {
            recentDate = dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adapter
        recentOrderList.clear();
        recentOrdersAdapter = new RecentOrdersAdapter(RecentOrdersActivity.this, recentOrderList,
                width, height);
        LinearLayoutManager mLinearLayoutManagers = new LinearLayoutManager(getApplicationContext());
        recentOrderRecyclerView.setLayoutManager(mLinearLayoutManagers);
        recentOrderRecyclerView.setAdapter(recentOrdersAdapter);
        recentOrderRecyclerView.addItemDecoration(new DividerItemDecoration(RecentOrdersActivity.this,
                R.drawable.order_take_out_list_dotted_line_divider));
        // The observer reacts only to change notifications, so the empty-state view first updates
        // when a response calls notifyDataSetChanged.
        recentOrdersAdapter.registerAdapterDataObserver(emptyAdapterDataObserver);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(RecentOrdersActivity.this);
        }
    }

    @Override
    public <T> void onResponse(T mData, String mTag) {
        // The response is routed by tag as text, and responses with other tags are ignored.
        if (mTag.equals(RequestTags.restaurantsByIdTag())) {
            getRestaurantsByRestaurantId(mData.toString(), false);
        } else if (mTag.equals(AppStringKeys.recentOrderListTag())) {
            getFavoriteListStoreResponse(mData.toString(), false);
        }
    }

    @Override
    public void onError(Object mError, String mTag) {
        // Tags are matched as string literals. A restaurant error only closes the loader and shows
        // the service message. A list error goes through the list parser with isError set.
        switch (mTag) {
            case "get_restaurants_by_id_tag":
                dismissProgressBar();
                Utils.showServiceErrorMessage(RecentOrdersActivity.this, mError);
                break;
            case "get_recent_order_list_tag":
                getFavoriteListStoreResponse(mError.toString(), true);
                break;
            default:
                break;
        }
    }

    private void getFavoriteListStoreResponse(String jsonResponse, boolean isError) {
        // The loader is closed first, so it goes away on success, on a parse error and on an error
        // reply.
        dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(jsonResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    List<OrderDetails> mRecentOrderList = RecentOrderJSON.fromJSON(jsonObject);
                    // A null or empty result keeps the old rows, but the notify below still runs.
                    // On a first load with no orders the count is 0 and the no-orders text shows.
                    if (mRecentOrderList != null && !mRecentOrderList.isEmpty()) {
                        recentOrderList.clear();
                        recentOrderList.addAll(mRecentOrderList);
                    }
                    recentOrdersAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The error body is read as JSON with a "message" field. If the field is missing,
            // optString gives "" and the toast is empty. If the body is not JSON, the error is
            // only printed.
            if (jsonResponse != null && jsonResponse.length() > 0) {
                try {
                    JSONObject errorObject = new JSONObject(jsonResponse);
                    String message = errorObject.optString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Switches between the list and the no-orders text by item count. Only onChanged is
     * overridden, so notifications for item ranges do not switch them.
     */
    private RecyclerView.AdapterDataObserver emptyAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter<?> adapter = recentOrderRecyclerView.getAdapter();
            if (adapter != null) {
                if (adapter.getItemCount() == 0) {
                    noRecentOrderFoundTextView.setVisibility(View.VISIBLE);
                    recentOrderRecyclerView.setVisibility(View.GONE);
                } else {
                    noRecentOrderFoundTextView.setVisibility(View.GONE);
                    recentOrderRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void createProgressBar() {
        // dismissProgressBar uses the same condition, and both flags are set once in
        // setInitializeViews, so show and dismiss always act on the same kind of dialog.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog == null) {
                gifDialog = AppUtil.showValidSelectionDialog(RecentOrdersActivity.this);
            }
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
            try {
                // A dialog that was not dismissed is shown again instead of being rebuilt, so two
                // calls in a row share one instance.
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(RecentOrdersActivity.this,
                            R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();

                }
            } catch (RuntimeException runtimeException) {
                runtimeException.printStackTrace();
            }
        }
    }

    private void dismissProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
                // Nulling the dialog makes the next createProgressBar build a new one. A dialog
                // that is not showing is left alone.
                gifDialog = null;
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException runtimeException) {
                runtimeException.printStackTrace();
            }
        }
    }

    // Resturarent By ID

    public void fetchRestaurantsById(OrderDetails orderDetails) {
        // Starts the open-order chain. It keeps the order for later steps, shows the loader and
        // asks for the restaurant by vendor id. The reply comes through onResponse to
        // getRestaurantsByRestaurantId.
        this.orderDetails = orderDetails;
        createProgressBar();
        apiService.getRestaurantsById(orderDetails.getVendorId());
    }

    /**
     * Called from onResponse with isError false. On success the loader stays up because the store
     * lookup follows.
     */
    private void getRestaurantsByRestaurantId(String jsonResponse, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(jsonResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    Log.d(AppConstants.restaurantLogTag(), jsonResponse);
                    // The restaurant is stored, then the store lookup starts for the same order.
                    // If either step throws, the catch closes the loader.
                    setRestaurantObject(jsonObject);
                    fetchExtStoreReference(orderDetails);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    dismissProgressBar();
                }
            }
        } else {
            dismissProgressBar();
            if (jsonResponse != null && jsonResponse.length() > 0) {
                try {
                    JSONObject errorObject = new JSONObject(jsonResponse);
                    // Reads the message through BasketKeys.messageKey(), not the literal key the
                    // list parser uses.
                    String message = errorObject.optString(BasketKeys.messageKey());
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void fetchExtStoreReference(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
        // Needs both a network and an order. Otherwise it closes the loader and shows the
        // connection alert, which ends the chain.
        if (Utils.isNetworkAvailable(RecentOrdersActivity.this) && orderDetails != null) {
            // Used only for the debug log. String.valueOf turns a null reference into the text
            // "null".
            String storeReference = String.valueOf(orderDetails.getVendorExtRef());
            Log.d(AppStringKeys.storeReferenceTag(), storeReference);
            JSONObject object = new JSONObject();
            try {
                // execute runs onPreExecute at once. The result arrives later on the main thread
                // in onPostExecute or onCancelled. Keeping the task in mTask makes runQueue wait
                // for it.
                mTask = new GetStoreDetails(orderDetails.getVendorExtRef()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dismissProgressBar();
            Utils.showInternetConnectionAlertMsg(RecentOrdersActivity.this);
        }
    }

    /**
     * Opens the order details screen once no store lookup is pending.
     */
    private void runQueue() {
        // The cancel and success paths of GetStoreDetails clear mTask before calling this, so the
        // details screen opens after a cancelled lookup as well as after a successful one. A
        // non-null mTask means a lookup is still running and nothing happens.
        if (mTask == null) {
            dismissProgressBar();
            Log.d(TAG, " The vendor id is: " + orderDetails.getVendorId());
            // The vendor id is saved under the "StoreId" preference before the details screen
            // opens.
            myPref.setStringValue("StoreId", orderDetails.getVendorId());
            Intent orderDetails1 = new Intent(RecentOrdersActivity.this, OrderDetailsActivity.class);
            orderDetails1.putExtra(STORE, mstore);
            // The details screen gets the store, the order id, a flag saying it was opened from an
            // order, and this screen's title as the previous screen.
            orderDetails1.putExtra("orderId", orderDetails.getId());
            orderDetails1.putExtra("isClickedOrderDetails", true);
            orderDetails1.putExtra(OrderDetailsActivity.previous_screen,
                    getString(R.string.recent_orders_title_text));
            startActivity(orderDetails1);
        }
    }
    /**
     * Gets the details for a store identified by a code number.
     */
    @SuppressWarnings("java:S110")
    private class GetStoreDetails extends AsyncTask<Void, Void, Object> {
        /**
         * The vendor external reference of the chosen order, passed to getStoresByCodeNumber.
         */
        private String code;

        GetStoreDetails(String code) {
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Checked on the main thread before any background work. cancel(true) makes AsyncTask
            // call onCancelled instead of onPostExecute.
            if (!AppUtil.isConnected(RecentOrdersActivity.this)) {
                AppUtil.notConnectedToast(RecentOrdersActivity.this);
                cancel(true);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Runs off the main thread. Exceptions are returned, not thrown, so onPostExecute
                // tells failure from success with instanceof.
                return AppUtil.sPxAPI.getStoresByCodeNumber(RecentOrdersActivity.this, code);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Resets the adapter's static isClicked flag once the lookup has finished, on both
            // failure and success.
            RecentOrdersAdapter.isClicked = false;
            if (result instanceof Exception) {
                Toast.makeText(RecentOrdersActivity.this, result.toString(), Toast.LENGTH_LONG).show();
                // Failure only closes the progress dialog. The details screen is not opened.
                mTask = null;
                dismissProgressBar();

            } else {
                // Any result that is not an Exception is cast to Store. A null result fails the
                // instanceof test and becomes a null mstore.
                mstore = (Store) result;
                saveStoreObject(mstore);
                // mTask is cleared before runQueue because runQueue does nothing while it is
                // non-null.
                mTask = null;
                runQueue();
            }
        }
    }

}
