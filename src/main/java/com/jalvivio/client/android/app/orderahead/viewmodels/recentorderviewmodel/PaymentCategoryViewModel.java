/*
 * Loads the payment options for the saved basket and publishes them as LiveData. A caller passes a
 * ViewModelUiCallBack and a tag to callApi, which reads the basket id from preferences and asks
 * ApiService for the billing schemes. ApiService answers through onResponse or onError. Both hide
 * progress and route matching tags to getPaymentOptionResponse, which parses the JSON, shares the
 * list with SinglePaymentManager and sets fovMutableList, or sets null and shows a toast. callApi
 * must run before any response arrives, because callBack is assigned only there.
 */
package com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalvivio.client.android.app.orderahead.ApiService;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.json.BillingSchemesJSON;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack;

import java.util.List;

import config.ApiConfig;

import org.json.JSONObject;

import tags.RequestTags;

public class PaymentCategoryViewModel extends AndroidViewModel implements NetworkListener {
    public static final String COUPON = "coupon";
    /**
     * Holds the latest payment option list; null means an error response or a body that could not
     * be parsed into a list.
     */
    private MutableLiveData<List<BillingSchemes>> fovMutableList = new MutableLiveData<>();
    private static final String PAY_IN_STORE = "payinstore";
    private static final String CREDIT_CARD = "creditcard";
    private PreferencesManager preferencesManager;
    private ApiService apiService;
    private static final String BASKET_ID = "BasketID";
    private ViewModelUiCallBack callBack;

    public PaymentCategoryViewModel(Application application) {
        super(application);
        preferencesManager = new PreferencesManager(getCurrentContext());
        // ApiService gets this instance as its listener, so results come back through onResponse
        // and onError.
        apiService = new ApiService(getCurrentContext(), this, ApiConfig.getServiceParameter());
    }

    /**
     * Only the tag "get_payment_option_list_tag" starts a request; other tags start nothing. When
     * offline, a toast is shown and progress is left unchanged.
     */
    public void callApi(ViewModelUiCallBack callBack, String tag, Object data) {
        this.callBack = callBack;
        if(Utils.isNetworkAvailable(getCurrentContext())){
            if(tag.equalsIgnoreCase("get_payment_option_list_tag")){
                callBack.onProgressChanged(true);
                String basketID = preferencesManager.getStringValue(BASKET_ID);
                // Without a stored basket id there is nothing to request, so the progress
                // indicator shown just above is hidden again.
                if (!TextUtils.isEmpty(basketID)) {
                    apiService.makeBillingSchemesOptionRequest(basketID);
                } else {
                    Log.e("callApi", "basket id empty");
                    callBack.onProgressChanged(false);
                }
            }
        }else{
            Toast.makeText(getCurrentContext(),getCurrentContext().getString(R.string.no_internet_text),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public <T> void onResponse(T response, String requestTag) {
        callBack.onProgressChanged(false);
        // The success tag comes from RequestTags, while callApi and onError compare against a
        // literal; a response with a non-matching tag only hides progress.
        if (requestTag.equalsIgnoreCase(RequestTags.getResponseTag())) {
            getPaymentOptionResponse(response.toString(), false);
        }
    }

    @Override
    public void onError(Object error, String requestTag) {
        callBack.onProgressChanged(false);
        if (requestTag.equalsIgnoreCase("get_payment_option_list_tag")) {
            getPaymentOptionResponse(error.toString(), true);
        }
    }

    /**
     * Uses the application context, so the ViewModel, which can outlive an Activity, holds no
     * Activity reference.
     */
    private Context getCurrentContext() {
        return getApplication().getApplicationContext();
    }

    public MutableLiveData<List<BillingSchemes>> getFovMutableList() {
        return fovMutableList;
    }

    public void setFovMutableList(MutableLiveData<List<BillingSchemes>> fovMutableList) {
        this.fovMutableList = fovMutableList;
    }

    /**
     * Uses setValue, so it must run on the main thread. On success, an empty body leaves the
     * LiveData unchanged, and a body that parses to null or throws sets null.
     */
    private void getPaymentOptionResponse(String jsonString, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    Log.e("getPaymentOption", jsonString + "");
                    List<BillingSchemes> list = BillingSchemesJSON.fromJSON(new JSONObject(jsonString));
                    if (list != null) {
                        // The shared list is emptied before the new one is set, so code still
                        // holding the old list sees it empty.
                        SinglePaymentManager.getInstance().getBillingSchemesArrayList().clear();
                        SinglePaymentManager.getInstance().setBillingSchemesArrayList(list);
                        fovMutableList.setValue(list);
                    } else {
                        fovMutableList.setValue(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fovMutableList.setValue(null);
                }
            }

        } else {
            fovMutableList.setValue(null);
            // The error body is read as a JSON object and its message field is shown; a body that
            // is not valid JSON falls back to the generic error text.
            if (jsonString != null && jsonString.length() > 0) {
                try {
                    JSONObject errorJSON = new JSONObject(jsonString);
                    String message = errorJSON.optString("message");
                    Toast.makeText(getCurrentContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getCurrentContext(), getCurrentContext().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getCurrentContext(), getCurrentContext().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
