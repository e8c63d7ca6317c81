/*
 * Loads the user's recent orders only. callApi asks ApiService for the list while no list is held
 * yet, and onResponse parses the reply into mutableLiveData. The UI callback is used only to
 * switch the progress indicator. When offline, a toast is shown instead.
 */
package com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalvivio.client.android.app.orderahead.ApiService;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.OrderDetailManager;
import com.jalvivio.client.android.app.orderahead.api.json.RecentOrderJSON;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack;

import constants.StringTable;

import java.util.List;

import org.json.JSONObject;

import vm.BasketKeys;

public class RecentOrderViewModelLearn extends AndroidViewModel implements NetworkListener {

    private ViewModelUiCallBack callBack;

    public MutableLiveData<List<OrderDetails>> getMutableLiveData() {
        return mutableLiveData;
    }

    public void setMutableLiveData(MutableLiveData<List<OrderDetails>> mutableLiveData) {
        this.mutableLiveData = mutableLiveData;
    }

    /**
     * Once this holds a list, callApi sends no further recent-order requests.
     */
    private MutableLiveData<List<OrderDetails>> mutableLiveData=new MutableLiveData<>();

    private ApiService apiService;

    public RecentOrderViewModelLearn(@NonNull Application application) {
        super(application);
        // This object is registered as the listener, so the replies arrive in onResponse and
        // onError.
        apiService = new ApiService(application, this, StringTable.apiServiceTag());
    }

    /**
     * The order is stored in the singleton before dispatching. The callback passed on is the one
     * kept from an earlier callApi call.
     */
    public void callApiFromActivity(String vMethod, Object vParam) {
        if (vParam instanceof OrderDetails) {
            OrderDetailManager.getInstance().setOrderDetails((OrderDetails) vParam);
        }
        callApi(callBack, vMethod, vParam);
    }

    public void callApi(ViewModelUiCallBack callBack, String vMethod, Object vParam) {
        this.callBack = callBack;
        if (Utils.isNetworkAvailable(getCurrentContext())) {
            // Requests only while no list is held. A failed or unparseable load leaves the value
            // null, so the next call tries again.
            if (vMethod.equalsIgnoreCase("get_recent_order_list_tag") && mutableLiveData.getValue()==null) {
                callBack.onProgressChanged(true);
                apiService.makeListRecentOrderRequest(Utils.getAuthToken(getApplication()));
            }
        } else {
            Toast.makeText(getCurrentContext(), getCurrentContext().getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public <T> void onResponse(T response, String method) {
        callBack.onProgressChanged(false);
        // Only the recent-order tag is handled. Other tags just hide the indicator.
        if (BasketKeys.recentOrderResponseTag().equals(method)) {
            getFavoriteListStoreResponse(response.toString(), false, null);

        }
    }

    @Override
    public void onError(Object errorValue, String method) {
        callBack.onProgressChanged(false);
        if ("get_recent_order_list_tag".equals(method)) {
            getFavoriteListStoreResponse(errorValue.toString(), true, errorValue);

        }
    }
     private Context getCurrentContext() {
        return getApplication().getApplicationContext();
    }

    /**
     * A successful parse sets the list. A parse failure is only logged and leaves the list
     * unchanged.
     */
    private void getFavoriteListStoreResponse(String response, boolean isError, Object object) {
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jObj = new JSONObject(response);

                    List<OrderDetails> orderDetails = RecentOrderJSON.fromJSON(jObj);
                    mutableLiveData.setValue(orderDetails);
                    parseValue(orderDetails, isError, null);

                } catch (Exception e) {
                    Log.e("RecentOrderViewModel", "" + e.toString());
                }
            }
        } else {
            stopLoading();
            parseValue(null, isError, object);
        }
    }

    /**
     * Only hides the progress indicator. The list and the flags are not passed on.
     */
    private void parseValue(List<OrderDetails> orderDetails, boolean isError, Object object) {

        if (callBack != null) {
            callBack.onProgressChanged(false);
        }

    }
    private void stopLoading() {
        if (callBack != null) {
            callBack.onProgressChanged(false);
        }
    }
}
