/*
 * Shows the user's completed mobile payments as a list and opens a detail screen for a chosen one.
 * onCreate inflates the layout into the inherited frame, sizes the list and wires the home button,
 * then starts GetCompletedOrders. That task fetches the history off the UI thread and either fills
 * the RecyclerView or shows the empty-state text and image. getTransactionCode takes a payment and
 * starts getClosedCheck, which loads that payment's check and passes the check, date and code to
 * PBMTransactionDetailActivity. Both tasks share the inherited progress dialog: it is shown in
 * onPreExecute and dismissed in onCancelled and onPostExecute.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Check;
import com.jalvivio.client.android.api.CompletedMobilePayment;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.PBMTransactionListRecyclerAdapter;
import com.jalvivio.client.android.app.common.DividerItemDecoration;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.json.PBMMobilePaymentJSON;

import java.util.ArrayList;
import java.util.List;

import keys.TransactionListKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PBMTransactionListActivity extends DrawerActivity implements View.OnClickListener {


    private ImageView noRecentOrderFoundImageView;
    private TextView noRecentOrderFoundTextView;
    /**
     * Backing list for the adapter; each successful load clears and refills this same instance
     * rather than replacing it.
     */
    ArrayList<CompletedMobilePayment> completedPaymentsTransList = new ArrayList<CompletedMobilePayment>();
    private RecyclerView recentOrderRecyclerView;

    /**
     * Copied from the inherited screen size in onCreate and passed to the adapter, which receives
     * them on every load.
     */
    int width, height;
    /**
     * Holds the last check loaded by getClosedCheck; it is assigned in its onPostExecute, not in
     * the background thread.
     */
    Check check;

    /**
     * Order matters: findViews looks up the views that setDynamicValues and setOnClickListeners
     * use, and functionality runs last so the task's results land on views that already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = screenWidth;
        height = screenHeight;
        findViews();
        setDynamicValues();
        setOnClickListeners();
        functionality();

    }

    private void findViews() {
        // The content is inserted at index 0 of the inherited frame, so it sits beneath any other
        // children of that frame.
        LayoutInflater inflater = (LayoutInflater) getSystemService(TransactionListKeys.inflaterService());
        View contentView = inflater.inflate(R.layout.activity_pbm_transaction_list, null, false);
        frameLayout.addView(contentView, 0);

        // With the drawer icon hidden and the drawer locked closed, the home button is the only
        // navigation this screen offers.
        btn_drawerIcon.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // A title passed in the intent takes precedence; without it the default transaction-list
        // title is used.
        if (intent.getStringExtra(TransactionListKeys.titleExtra()) != null) {
            titleTextView.setText(intent.getStringExtra(TransactionListKeys.titleExtra()));
        } else
            titleTextView.setText(getResources().getString(R.string.pbm_transaction_list_title));

        if(getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        // These views belong to the inflated layout, so they can only be found after it has been
        // added to the frame.
        recentOrderRecyclerView = findViewById(R.id.recentOrderRecyclerView);
        noRecentOrderFoundTextView = findViewById(R.id.noRecentOrderFoundTextView);
        noRecentOrderFoundImageView = findViewById(R.id.noRecentOrderFoundImageView);
        titleTextView.setTypeface(primaryTypeface);
        noRecentOrderFoundTextView.setTypeface(primaryTypeface);
    }


    private void setDynamicValues() {

        // Side padding scales with screen height; for example, a height of 1920 gives (int)(1920 *
        // 0.0349) = 67 px on the left and right.
        int widthPad = (int) (height * 0.0349);
        recentOrderRecyclerView.setPadding(widthPad, 0, widthPad, 0);
        recentOrderRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divided_dotted_line));
    }

    private void functionality() {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        new GetCompletedOrders().execute();
    }

    private void setOnClickListeners() {
        homeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the home button is registered with this listener; any other view is ignored.
        if (view == homeButton) {
            AppUtil.navigateHomeScreen(this);
            // Finishing after navigating keeps this screen off the back stack.
            finish();
        }
    }

    private class GetCompletedOrders extends AsyncTask<Void, Void, Object> {
        /**
         * rechargeHistory holds the raw response and arr its "completed" array; both stay null
         * when a step fails.
         */
        JSONObject rechargeHistory = null;
        JSONArray arr = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline the user gets a toast and the task is cancelled, which routes
            // completion to onCancelled instead of onPostExecute.
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(PBMTransactionListActivity.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            } else {
                // The dialog is not shown on an activity that is finishing, so no window is
                // attached to a screen that is going away.
                if ((isgifavailable)&&!(isFinishing()))
                    gifDialog.show();

            }
        }


		@Override
		protected void onCancelled() {
			super.onCancelled();
			if ((newDesignEnabled)&&(isgifavailable))
				gifDialog.dismiss();
		}

		@Override
        protected Object doInBackground(Void... params) {
            // The isCancelled check skips the request if the task was cancelled. Every exception
            // is printed and swallowed, leaving the result null.
            try {
                if (!isCancelled())
                    rechargeHistory = AppUtil.sPxAPI.getCompletedOrders(PBMTransactionListActivity.this);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null after a failure or a cancellation; onPostExecute treats that the same as an
            // empty history.
            return rechargeHistory;
        }


        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

			// The dialog is dismissed before branching, so it closes on every outcome below.
			if ((newDesignEnabled)&&(isgifavailable))
				gifDialog.dismiss();

            // Three cases show the empty state: a null response, a missing or non-array
            // "completed" key (arr stays null), and an empty array.
            if(object != null) {
                rechargeHistory = (JSONObject) object;
                try {
                    // getJSONArray throws JSONException when the key is absent or not an array;
                    // the catch then leaves arr null.
                    arr = rechargeHistory.getJSONArray("completed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(arr != null) {
                    if(arr.length() == 0) {
                        setVisibility();
                    } else {
                        recentOrderRecyclerView.setVisibility(View.VISIBLE);
                        noRecentOrderFoundTextView.setVisibility(View.GONE);
                        noRecentOrderFoundImageView.setVisibility(View.GONE);
                        // The whole response object is parsed here, not arr; arr's length only
                        // decides between the list and the empty state.
                        List<CompletedMobilePayment> list = PBMMobilePaymentJSON.fromJSON(rechargeHistory);
                        completedPaymentsTransList.clear();
                        completedPaymentsTransList.addAll(list);
                        // Each load builds a new adapter and layout manager over the refilled
                        // list, passing the screen size taken in onCreate.
                        PBMTransactionListRecyclerAdapter recentOrderRecyclerAdapter = new PBMTransactionListRecyclerAdapter(PBMTransactionListActivity.this, completedPaymentsTransList, width, height);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recentOrderRecyclerView.setLayoutManager(linearLayoutManager);
                        recentOrderRecyclerView.setAdapter(recentOrderRecyclerAdapter);
                    }
                } else {
                    setVisibility();
                }
            } else {
                setVisibility();
            }
        }
    }

    /**
     * Hides the list and shows the empty-state pair; the non-empty branch of onPostExecute does
     * the reverse.
     */
    private void setVisibility() {
        recentOrderRecyclerView.setVisibility(View.GONE);
        noRecentOrderFoundTextView.setVisibility(View.VISIBLE);
        noRecentOrderFoundImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the payment code is sent to the API; the date is just carried along to the detail
     * screen.
     */
    public void getTransactionCode(CompletedMobilePayment payment) {
        String orderDate = payment.getDate();
        String paymentCode = payment.getCode();
        new getClosedCheck(paymentCode, orderDate).execute();
    }


    /**
     * Loads the closed check for one payment code. Its inputs are captured in the constructor
     * because doInBackground takes no parameters.
     */
    private class getClosedCheck extends AsyncTask<Void, Void, Object> {
        String paymentCode;
        String orderDate;

        private getClosedCheck(String paymentCode, String orderDate) {
            this.paymentCode = paymentCode;
            this.orderDate = orderDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(PBMTransactionListActivity.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            } else {
				if ((isgifavailable)&&!(isFinishing()))
					gifDialog.show();
            }
        }

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if ((newDesignEnabled)&&(isgifavailable))
				gifDialog.dismiss();
		}

		@Override
        protected Object doInBackground(Void... params) {

            // This local shadows the outer check field; the field is set only later, in
            // onPostExecute.
            Check check=null;
            try {
                if (!isCancelled())
                    check = AppUtil.sPxAPI.getClosedCheckDetails(PBMTransactionListActivity.this, paymentCode);
            } catch (Exception e) {
                Log.e("Exception", "Exception" + e);
            }

            return check;
        }


        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
			if ((newDesignEnabled)&&(isgifavailable))
				gifDialog.dismiss();

			// Assigns the outer field, so it keeps the most recently loaded check, or null after a
			// failure.
			check = (Check) object;
            if (check != null) {
                PBMTransactionListActivity activity = PBMTransactionListActivity.this;
                Intent intent = new Intent(PBMTransactionListActivity.this, PBMTransactionDetailActivity.class);
                // The check goes into the intent as an extra, so its type must be one that
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("check", check);
                intent.putExtra("date",orderDate);
                intent.putExtra("mobilePaymentCode", paymentCode);
                startActivity(intent);

            } else {
                // A null result, from a failure or an empty response, shows the detail error text
                // instead of navigating.
                AppUtil.showToast(PBMTransactionListActivity.this, getResources().getString(R.string.pbm_transaction_detail_api_error_text), true);
            }
        }
    }
}
