/*
 * Shows the user's favourite stores through the RecentOrderViewModel held by the host
 * RecentAndFovListScreen activity. onCreateView binds that shared model to the layout and then
 * starts the favourites request through it, passing the host activity as the ViewModelUiCallBack
 * that receives the result.
 */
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
import com.jalvivio.client.android.app.orderahead.base.BaseFragment;
import com.jalvivio.client.android.app.orderahead.databinding.FovlistfragmentBinding;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack;
import com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel;
import com.jalvivio.client.android.app.util.AppUtil;

import app.constants.AppConstantKeys;

public class FavouriteListFragment extends BaseFragment {


    private FovlistfragmentBinding fovlistfragmentBinding;
    private RecentOrderViewModel model;
    private PreferencesManager preferencesManager;
    /**
     * Resource text placed before the empty-state image's accessibility label.
     */
    private String double_tap_to;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because every later step reads views from this binding.
        fovlistfragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fovlistfragment, container, false);

        double_tap_to = getResources().getString(R.string.double_tab_to);

        // Only this host supplies the shared model; under any other activity model stays null, no
        // layout manager is set and no request is sent.
        if (getActivity() != null && getActivity() instanceof RecentAndFovListScreen) {
            model = ((RecentAndFovListScreen) getActivity()).model;
        }
        if (model != null) {
            fovlistfragmentBinding.fovListRecyclView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        /*Set data binding*/
        fovlistfragmentBinding.setLifecycleOwner(getActivity());
        fovlistfragmentBinding.setFovListDatas(model);
        callFovListApi();

        /*Intialize Preferences manager.*/
        preferencesManager = new PreferencesManager(getActivity());

        // Checked once at creation, so the label is set only if the empty-state image is visible
        // at that moment.
        if(fovlistfragmentBinding.imageView4.getVisibility() == View.VISIBLE){
            AppUtil.setADALabelWithRoleAndHeading(fovlistfragmentBinding.imageView4, double_tap_to + AppConstantKeys.noFavoritesAdaSpace() +  getResources().getString(R.string.no_favorites_found_image),"",false);
        }

        return fovlistfragmentBinding.getRoot();
    }

    /**
     * Call FovList Api for For listing fov list.
     */
    private void callFovListApi(){
        //Calling the fovListApi call through model.
        if (model != null) {
            // Without a connection an error dialog is shown and no request is sent.
            if (AppUtil.isConnected(getActivity())) {
                // The host activity is cast to ViewModelUiCallBack, so it must implement that
                // interface or this throws ClassCastException; the tag names the favourites
                // request and no post data is sent.
                model.callApi((ViewModelUiCallBack) getActivity(), "get_favorite_store_list_tag",null);//(ViewModelUiCallBack) getActivity() -> it's for interface to listen data , Tag -> request tag , data - it's our post data.
            } else {
                AppUtil.showerroralertdialog(getActivity(), getActivity().getResources().getString(R.string.not_connected));
            }
        }
    }
}
