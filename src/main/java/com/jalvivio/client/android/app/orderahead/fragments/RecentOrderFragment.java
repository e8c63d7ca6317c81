package com.jalvivio.client.android.app.orderahead.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.RecentAndFovListScreen;
import com.jalvivio.client.android.app.orderahead.adapter.RecentListAdapterWithDataBinding;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.base.BaseFragment;
import com.jalvivio.client.android.app.orderahead.databinding.RecentOrderFragBinding;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack;
import com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

import app.keys.MiscKeys;

/**
 * Lists recent orders through the view model shared by the RecentAndFovListScreen host.
 */
public class RecentOrderFragment extends BaseFragment {


    private RecentOrderFragBinding recentOrderFragBinding;
    private RecentOrderViewModel model;
    private List<OrderDetails> datas;
    private RecentListAdapterWithDataBinding recentListAdapterWithDataBinding;
    private PreferencesManager preferencesManager;
    private String double_tap_to;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        double_tap_to = getResources().getString(R.string.double_tab_to);
        // Under any other host the model stays null and is bound to the layout as null.
        if (getActivity() != null && getActivity() instanceof RecentAndFovListScreen) {
            model = ((RecentAndFovListScreen) getActivity()).model;
        }
        /**
         * Databinding and get the view in onCreateview for the passing model to xml file.
         */
        recentOrderFragBinding = DataBindingUtil.inflate(inflater, R.layout.recent_order_frag, container, false);

        recentOrderFragBinding.recentListRecyclView.setLayoutManager(new LinearLayoutManager(getContext()));
        /**
         * Data binding
         * Setting up viewmodel for xml file.
         */
        recentOrderFragBinding.setRecentOrder(model);
        /**
         * In order to streamline the creation of a binding adapters with LiveData, DataBinding Library allows any object to be used as lifecycle owner for LiveData observation, if  configured with setLifecycleOwner().
         */
        recentOrderFragBinding.setLifecycleOwner(getActivity());
        // The empty-state image and text start hidden so they do not show before the response
        // arrives.
        recentOrderFragBinding.imageView3.setVisibility(View.GONE);
        recentOrderFragBinding.emptyrecentordertext.setVisibility(View.GONE);
        /**
         * Calling the getRecent order API.
         */
        callRecentOrderApi();
        /*Intialize Preferences manager.*/
        preferencesManager = new PreferencesManager(getActivity());
        AppUtil.setADALabelWithRoleAndHeading(recentOrderFragBinding.imageView3, double_tap_to + " " + getResources().getString(R.string.no_recent_found_image), "", false);


        return recentOrderFragBinding.getRoot();
    }


    private void callRecentOrderApi() {
        //Calling the recent order api call through model.
        if (getActivity() instanceof RecentAndFovListScreen) {
            // The guard checks the host type rather than model. The host must also implement
            // ViewModelUiCallBack, or the cast throws.
            if (AppUtil.isConnected(getActivity())) {
                // The request tag comes from MiscKeys.getRecentOrderListTag(), and the result comes back to the host
                // through the callback.
                model.callApi((ViewModelUiCallBack) getActivity(), MiscKeys.getRecentOrderListTag(), null);//(ViewModelUiCallBack) getActivity() -> it's for interface to listen data , Tag -> request tag , data - it's our post data.
            } else {
                // When offline only an error dialog is shown, and no request is sent.
                AppUtil.showerroralertdialog(getActivity(), getActivity().getResources().getString(R.string.not_connected));
            }
        }
    }
}
