/*
 * Shows the happy feedback fragment on first creation and lets the fragments swap screens through
 * showScreen. It turns their rating, category and message into one submit request for the current
 * order. The request goes through an ApiService that reports back to this activity, which handles
 * only replies tagged as feedback: success shows a toast and closes the screen, failure shows the
 * service error. The progress bar shown before the call is hidden in both cases.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.OrderDetailActionAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;
import stringtable.StringTable;

/**
 * Hosts FeedbackHappyFragment and FeedbackSadFragment for one order and sends the feedback they
 * collect. OrderPlacedActivity passes the order id under MiscStringKeys.orderIdExtraKey(), OrderDetailActionAdapter
 * under ORDER_ID_ARG.
 */
public class FeedbackActivity extends BaseActivity implements NetworkListener {

    private ApiService apiService;
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.slideMenuTitleTextView)).setText(R.string.feedback_text);
        findViewById(R.id.slideMenuImageView).setOnClickListener(v -> onBackPressed());

        // The first key wins; the second is read only when the first is missing or empty.
        orderId = getIntent().getStringExtra(MiscStringKeys.orderIdExtraKey());
        if (TextUtils.isEmpty(orderId)) {
            orderId = getIntent().getStringExtra(OrderDetailActionAdapter.ORDER_ID_ARG);
        }
        // This activity is passed as the listener, so every ApiService reply arrives at onResponse
        // or onError.
        apiService = new ApiService(this, this, getClass().getSimpleName());

        // On recreation the fragment manager restores the fragment already shown, so adding one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            showScreen(FeedbackHappyFragment.newInstance(), FeedbackHappyFragment.FRAGMENT_TAG);
        }
    }

    public void showScreen(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.feedbackContainerFrameLayout, fragment, tag)
                .commit();
    }

    /**
     * Gives a ListView inside a scroll view the height of all its rows.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so rows are measured with no width limit; after layout,
        // AT_MOST keeps each row within the list's width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh, with no recycled view, once for each item just to
            // measure it.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 40 px with a 2 px divider give
        // 120 + 4 = 124, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * rating is 1 from the happy screen and 0 from the sad one.
     */
    public void postFeedbackRequest(int rating, String category, String message) {
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an absent order id leaves
            // orderid out of the body.
            data.put("orderid", orderId);
            data.put("rating", rating);
            data.put("category", category);
            data.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressBar();
        apiService.makeSubmitFeedbackRequest(ApiBase.APP_API_KEY, data);
    }

    @Override
    public <T> void onResponse(T response, String tag) {
        // Replies with other tags are ignored and leave the progress bar as it is.
        if (StringTable.getFeedbackTag().equals(tag)) {
            hideProgressBar();
            Toast.makeText(this, getString(R.string.s18_feedback_sent), Toast.LENGTH_SHORT).show();
            // Closing here returns to the screen that started the feedback.
            finish();
        }
    }

    @Override
    public void onError(Object error, String tag) {
        if (StringTable.getFeedbackTag().equals(tag)) {
            hideProgressBar();
            Utils.showServiceErrorMessage(this, error);
        }
    }
}
