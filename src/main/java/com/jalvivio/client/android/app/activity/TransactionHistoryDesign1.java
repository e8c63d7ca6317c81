/*
 * Shows the signed-in user's transaction history in a list and pages further back in time whenever
 * the user scrolls to its end. Each fetch runs on a GetTransactionHistory task that asks the
 * shared AppUtil.sPxAPI client for history starting at a date that calculateDate derives from
 * intervalCount and the transaction_history_config array. The mTask field is the single-flight
 * guard: scroll paging, swipe-to-refresh and onResume only start a task while it is null, and the
 * task (or dismissPDialog) clears it when it ends. A successful non-empty response advances
 * intervalCount, so the next page reaches further back, and paging stops once intervalCount
 * exceeds the configured iteration count.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.TransactionHistory;
import com.jalvivio.client.android.api.Transactions;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.ListDateComparator;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import labels.StringTable;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import services.ServiceNames;

import tags.BasketKeys;

/**
 * Shows the transaction history, loading older periods
 * as the list is scrolled to its end.
 */
public class TransactionHistoryDesign1 extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView lvTransactionHistory;
    /**
     * Non-null while a history fetch is in flight; onCancelled, onPostExecute and dismissPDialog
     * reset it to null.
     */
    private AsyncTask<?, ?, ?> mTask = null;
    public ProgressDialog mProgressDialog;
    SwipeRefreshLayout swipeLayout, swipeLayoutEmptyList;
    TransactionHistory response;
    TextView tvNoTransactions, tvnotrans;
    TransactionHistoryAdapter mAdapter;
    RelativeLayout rlnotransaction;
    Dialog gifDialog;
    /**
     * Upper bound for intervalCount, read from the third config entry; paging stops once
     * intervalCount exceeds it.
     */
    int totalIterations;
    /**
     * intervalCount is the period multiplier for the next fetch and is reset to 1 by refresh and
     * resume; lastCallCount is the last adapter index at the moment paging began.
     */
    int intervalCount = 1, lastCallCount;
    boolean isLoading, newDesignEnabled, isgifavailable;
    String getCurrentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API client lives in a static field, so it is restored from the saved state here and
        // written back in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(ServiceNames.getInflaterServiceName());
        View contentView = inflater.inflate(R.layout.activity_transaction_history, null, false);
        Intent intent = getIntent();
        String titleKey = AppStringKeys.getTitleExtraKey();
        if (intent.getStringExtra(titleKey) != null)
            titleTextView.setText(intent.getStringExtra(titleKey));
        else
            titleTextView.setText(getResources().getString(R.string.transaction_history_title));
        frameLayout.addView(contentView, 0);
        btn_drawerIcon.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);
        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        lvTransactionHistory = findViewById(R.id.lvHistory);
        swipeLayout = findViewById(R.id.swipe_container_account_history);
        ImageView iCrossMark = findViewById(R.id.imageView1);
        rlnotransaction = findViewById(R.id.rlnotransaction);
        isgifavailable = AppUtil.isGifAvaialble(TransactionHistoryDesign1.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(TransactionHistoryDesign1.this);
        // Makes the empty-state image square at half the screen width, for example 540 by 540
        // pixels when screenWidth is 1080.
        int size = (int) (screenWidth * 0.50);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) iCrossMark.getLayoutParams();
        parms.width = size;
        parms.height = size;
        iCrossMark.setLayoutParams(parms);
        swipeLayoutEmptyList = (SwipeRefreshLayout) findViewById(R.id.container_account_history_empty);
        tvNoTransactions = findViewById(R.id.tvNoTransactions);
        tvnotrans = (TextView) findViewById(R.id.tvnotrans);
        swipeLayout.setOnRefreshListener(this);
        swipeLayoutEmptyList.setOnRefreshListener(this);
        swipeLayout.setEnabled(true);

        lvTransactionHistory.addItemDecoration(new SimpleDottedDivider(TransactionHistoryDesign1.this));

        String[] configArray = getResources().getStringArray(R.array.transaction_history_config);
        totalIterations = Integer.parseInt(configArray[2]);
        // Computed once for period 1; onRefresh and onResume reuse this string rather than
        // recomputing it.
        getCurrentDate = calculateDate(intervalCount);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the drawer's selected position before leaving for the home screen, which
                // is started by an action name built from the package name.
                DrawerActivity.currentPosition = -1;
                Intent intent = new Intent(getPackageName() + ".HomeActivity");
                intent.putExtra("IsNeedToClearAdapterObject", true);
                startActivity(intent);
            }
        });
        // Initial load; because mTask is already set, the onResume that follows onCreate does not
        // start a second fetch.
        mTask = new GetTransactionHistory(getCurrentDate).execute();

        lvTransactionHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An empty list never triggers paging.
                if (lvTransactionHistory.getAdapter().getItemCount() == 0) return;

                LinearLayoutManager layoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                int itemCount = lvTransactionHistory.getAdapter().getItemCount();
                int i = layoutManager.findLastVisibleItemPosition();
                int lastItemPos = itemCount - 1;
                // With a configured count of 4, scroll paging runs while intervalCount is 2, 3 or
                // 4, giving four fetches in total including the initial one.
                if (!(intervalCount > totalIterations)) {
                    // Fetches only once scrolling has stopped with the last row visible and no
                    // other fetch running.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && i >= lastItemPos && mTask == null) {
                        // Remembered so the rebuilt list can scroll back to this row once the next
                        // period arrives.
                        lastCallCount = lastItemPos;
                        isLoading = true;
                        loadData();
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //font
       String fontPath = getResources().getString(R.string.primary_font);
        AssetManager assetManager = getResources().getAssets();
        // Opening the stream first checks that the asset exists; on any failure the stack trace is
        // printed and the default typeface stays in place.
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                InputStream fontStream = assetManager.open(fontPath);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
                    titleTextView.setTypeface(tf);
                    tvnotrans.setTypeface(tf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void loadData() {
        // Uses the current intervalCount, which the previous successful response has already
        // advanced.
        String tempDate = calculateDate(intervalCount);
        mTask = new GetTransactionHistory(tempDate).execute();
    }


    @Override
    public void onRefresh() {
        // Set before the task starts so that onPreExecute sees the refresh spinner and skips the
        // loading dialogs.
        swipeLayout.setRefreshing(true);
        if (mTask == null) {
            Log.e(BasketKeys.getLogTag(), getCurrentDate);
            // Refresh starts again from the first period.
            intervalCount = 1;
            mTask = new GetTransactionHistory(getCurrentDate).execute();
        }
    }


    private class GetTransactionHistory extends AsyncTask<Void, Void, Object> {
        /**
         * Returned unchanged by doInBackground when no API client is set.
         */
        TransactionHistory transactionsCall = new TransactionHistory();
        String startDate;

        GetTransactionHistory(String date) {
            this.startDate = date;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Offline: cancelling here makes AsyncTask call onCancelled instead of onPostExecute,
            // which clears the spinners, the dialogs and mTask.
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(TransactionHistoryDesign1.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
                return;
            }
            // A blocking dialog is shown only when the user did not start a pull-to-refresh; an
            // existing progress dialog is reused rather than recreated.
            if (newDesignEnabled && isgifavailable && !swipeLayout.isRefreshing()) {
                gifDialog.show();
            } else if ((mProgressDialog == null) && (!swipeLayout.isRefreshing())) {
                mProgressDialog = AppUtil
                        .showProgressDialog(TransactionHistoryDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            swipeLayoutEmptyList.setRefreshing(false);

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else if (mProgressDialog != null) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                mProgressDialog = null;

            }

            // Clearing mTask lets the next scroll, refresh or resume start a fetch.
            isLoading = false;
            mTask = null;

        }

        @Override
        protected Object doInBackground(Void... params) {

            // Exceptions are returned as the result rather than thrown, so that onPostExecute can
            // branch on their type on the UI thread.
            try {
                if (AppUtil.sPxAPI != null) {
                    transactionsCall = AppUtil.sPxAPI.getTransactionHistory(getApplicationContext(), startDate);
                }
            } catch (PxException e) {
                return e;
            } catch (Exception exp) {
                return exp;
            }

            return transactionsCall;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else if (mProgressDialog != null) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                mProgressDialog = null;

            }
            swipeLayout.setRefreshing(false);
            swipeLayoutEmptyList.setRefreshing(false);
            // IOException and PxInvalidTokenException end handling early; dismissPDialog also
            // clears mTask, so a later fetch can still start.
            if (result instanceof IOException) {
                dismissPDialog();
                return;
            }
            if (result instanceof PxException) {
                dismissPDialog();
            } else if (result instanceof Exception) {
                dismissPDialog();
            }

            if (result instanceof PxInvalidTokenException) {
                dismissPDialog();
                return;
            }

            // The task is finished from this point on, so a new fetch may begin.
            mTask = null;

            try {
                if (result != null) {

                    response = (TransactionHistory) result;
                    if (response.getTransactions().size() > 0 && response != null) {
                        swipeLayoutEmptyList.setVisibility(View.GONE);
                        swipeLayout.setVisibility(View.VISIBLE);
                        tvNoTransactions.setVisibility(View.GONE);
                        rlnotransaction.setVisibility(View.GONE);
                        lvTransactionHistory.setVisibility(View.VISIBLE);

                        swipeLayoutEmptyList.setEnabled(false);
                        swipeLayout.setEnabled(true);

                        List<Transactions> fetchedTransactions;
                        fetchedTransactions = response.getTransactions();


                        // Groups are ordered by ListDateComparator, and then any group whose inner
                        // transaction list is empty is dropped.
                        Collections.sort(fetchedTransactions, new ListDateComparator());

                        int transColls = fetchedTransactions.size();

                        List<Transactions> transactionses = new ArrayList<>();

                        for (int i = 0; i < transColls; i++) {
                            if (fetchedTransactions.get(i).getTransactionsList().size() > 0 &&
                                    fetchedTransactions.get(i).getTransactionsList() != null) {
                                transactionses.add(fetchedTransactions.get(i));
                            }
                        }
                        response.setTransactionHistoryDetails(transactionses);

                        // Maps wallet code to wallet name for the adapter; if a code appears
                        // twice, the later name wins.
                        Map<Long, String> walletMapList = new HashMap<>();
                        for (int i = 0; i < response.getWalletInfo().size(); i++) {
                            walletMapList.put(response.getWalletInfo().get(i).getWalletCode(),
                                    response.getWalletInfo().get(i).getWalletName());
                        }

                        // The adapter is rebuilt from this response alone rather than appended to,
                        // so each page replaces the list contents.
                        if (intervalCount == 1) {
                            if (transactionses.size() > 0) {
                                LinearLayoutManager mLayoutManager =
                                        new LinearLayoutManager(getApplicationContext());
                                lvTransactionHistory.setLayoutManager(mLayoutManager);
                                mAdapter = new TransactionHistoryAdapter(getApplicationContext(), response, walletMapList);

                                lvTransactionHistory.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                swipeLayout.setVisibility(View.GONE);
                                swipeLayout.setEnabled(false);

                                swipeLayoutEmptyList.setEnabled(true);
                                rlnotransaction.setVisibility(View.VISIBLE);
                            }


                        } else {

                            if (transactionses.size() > 0) {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                lvTransactionHistory.setLayoutManager(mLayoutManager);
                                mAdapter = new TransactionHistoryAdapter(getApplicationContext(), response, walletMapList);
                                // For later periods, the list is returned to the row where paging
                                // was triggered.
                                lvTransactionHistory.scrollToPosition(lastCallCount);
                                lvTransactionHistory.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                swipeLayout.setVisibility(View.GONE);
                                swipeLayout.setEnabled(false);
                                swipeLayoutEmptyList.setEnabled(true);

                                rlnotransaction.setVisibility(View.VISIBLE);
                            }


                        }
                        // intervalCount advances after any response that has at least one group,
                        // even if filtering left none; an empty response leaves it unchanged, so
                        // the same date is requested again.
                        isLoading = false;
                        intervalCount++;

                    } else {

                        // No transactions at all: the list container is hidden and the empty-state
                        // view, which supports its own pull-to-refresh, is shown.
                        swipeLayout.setVisibility(View.GONE);
                        swipeLayout.setEnabled(false);

                        swipeLayoutEmptyList.setEnabled(true);

                        rlnotransaction.setVisibility(View.VISIBLE);

                    }


                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Reads the period type from config entry 0 and its size from entry 1, moves today's date back
     * by that amount and formats it with the app's date pattern.
     */
    private String calculateDate(int incrementCount) {
        Calendar calendar = Calendar.getInstance();
        String[] configArray = getResources().getStringArray(R.array.transaction_history_config);

        // Only the month branch scales by incrementCount: with a size of 3 and incrementCount 2,
        // the date moves back 6 months.
        if (configArray[0].contains(AppStringKeys.getMonthPeriodKey())) {
            int monthFactor = Integer.parseInt(configArray[1]);
            int subKey = (incrementCount * monthFactor);
            calendar.add(Calendar.MONTH, -subKey);
        } else if (configArray[0].contains(StringTable.getYearPeriodKey())) {
            int yearFactor = Integer.parseInt(configArray[1]);
            // The year and day branches subtract the configured amount once, whatever
            // incrementCount is.
            calendar.add(Calendar.YEAR, -yearFactor);
        } else {
            int weekFactor = Integer.parseInt(configArray[1]);
            calendar.add(Calendar.DATE, -weekFactor);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(AppStringKeys.getDateFormatPattern());

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Hides whichever loading indicator this design uses and clears mTask so that another fetch
     * may start.
     */
    public void dismissPDialog() {
        if (newDesignEnabled && isgifavailable)
            gifDialog.dismiss();
        else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;

        }
        mTask = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Returning to the screen reloads from the first period unless a fetch is already running.
       if (mTask == null) {
           Log.e("getCurrentDate", getCurrentDate);
           intervalCount = 1;
           mTask = new GetTransactionHistory(getCurrentDate).execute();
       }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the drawer's selected position after the default back handling.
        DrawerActivity.currentPosition = -1;
    }

}
