package com.jalvivio.client.android.app.orderahead.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketRewardAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONObject;

import app.logging.StringTable;

import vm.BasketKeys;

/**
 * Basket screen. It loads the basket, shows coupon and reward state, and launches the modifier
 * screens used to edit a basket item.
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

    /**
     * JSON of the item being edited, parsed as Modifiers in getSelectedModifierDatas. An empty
     * string parses to null, and the null ends in onError.
     */
    private String selectedItemResponse = "";
    private GroupItems option;
    RecyclerView rewardRecyclerView;
    TextView applyRewardTextView;
    RelativeLayout rewardLayout;
    TextView  rewardTextView;
    ImageView rewardEditImageView;
    TextView rewardDividerTextView;
    BasketRewardAdapter basketRewardAdapter;
    private boolean isSignedIn;
    /**
     * Static, so the value is shared by every instance and outlives any one of them.
     */
    public static boolean isODEnabled;
    private boolean isNewMenuDefaultingEnable;

    String basketId = "";

    CreateBasket basket;

    int height;
    int width;
    int timePickerMinutesValue;

    /**
     * Ids of the options chosen for the edited item, stored as strings to match
     * String.valueOf(option.getId()).
     */
    List<String> choicesList = null;
    Modifiers modifiers = null;

    private boolean isFromMixMatchFlow = false;
    private boolean isMenuTypeToast = false;

    ApiService apiService;
    private boolean isCouponApplied;
    /**
     * Must be set before getSelectedModifierDatas runs; its id, name, quantity and product id fill
     * the intent.
     */
    BasketProduct basketProductforEDIT;
    private String costOverrideValue = "";
    private boolean cycSalad = false;

    /**
     * Parses selectedItemResponse as Modifiers, marks the basket item's chosen options and opens a
     * modifier screen to edit basketProductforEDIT. The checks run in order: mix-and-match, then
     * Toast menu (both only with new-menu defaulting), then the general defaulting screen, and
     * finally AddItemQuantityActivity. Parsing and extras are built on the io scheduler; the
     * screen is started on the main thread.
     */
    private void getSelectedModifierDatas() {
        createProgressBar();
        if (isFromMixMatchFlow && isNewMenuDefaultingEnable) {
            Intent quantityActivityIntent = new Intent(BasketActivity.this, MixAndMatchModifierActivity.class);
            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        // Only an int handle goes into the intent. The option group list stays in
                        // LargeDataHandler, so the target screen must fetch it by this id.
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));
                        quantityActivityIntent.putExtra("CostOverrideLabel", costOverrideValue);
                        myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                        EditFlowManager.getInstance().setWantToShowClearAlert(true);
                        EditFlowManager.getInstance().setDirectFlow(false);
                        // Completes only after every extra and preference is set. Any exception
                        // above goes to onError instead, which just hides the progress bar and
                        // opens nothing.
                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    // A new progress bar is left showing after the next screen starts. Nothing in
                    // this method dismisses it.
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }else if (isMenuTypeToast && isNewMenuDefaultingEnable) {
            Intent quantityActivityIntent = new Intent(BasketActivity.this, ToastHomeModifierActivity.class);

            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // The "cyosalad" extra is added only for that case and is never set to
                        // false.
                        if (cycSalad) {
                            quantityActivityIntent.putExtra("cyosalad", true);
                        }
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));
                        quantityActivityIntent.putExtra("CostOverrideLabel", costOverrideValue);

                            // Cleared before the Toast modifier screen opens, so the edit starts
                            // as unchanged.
                            ToastHomeModifierActivity.isItemChanged = false;
                            myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                            EditFlowManager.getInstance().setWantToShowClearAlert(true);
                            EditFlowManager.getInstance().setDirectFlow(false);


                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }else if(isNewMenuDefaultingEnable) {
            Intent quantityActivityIntent = new Intent(BasketActivity.this, HomeModifierActivity.class);
            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));
                        quantityActivityIntent.putExtra("CostOverrideLabel", costOverrideValue);


                        myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                        EditFlowManager.getInstance().setWantToShowClearAlert(true);
                        EditFlowManager.getInstance().setDirectFlow(false);


                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }else {
            // This branch sends no CostOverrideLabel extra, unlike the three defaulting screens.
            Intent quantityActivityIntent = new Intent(BasketActivity.this, AddItemQuantityActivity.class);

            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));

                        myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                        EditFlowManager.getInstance().setWantToShowClearAlert(true);
                        EditFlowManager.getInstance().setDirectFlow(false);


                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }



    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

        // Reads the picker's current value and ignores the old/new arguments.
        timePickerMinutesValue = getMinutesSelected(numberPicker.getValue());
    }

    @Override
    public void UpdateUI() {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            apiService.makeBasketListRequest(basketId);
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.no_internet_text));
        }
    }

    @Override
    public void getSelectedOrderType(String selectedOrderType) {

        // Passes the chosen order type straight to makeAddDeliveryMode.
        makeAddDeliveryMode(selectedOrderType);
    }

    /**
     * Marks in place which options of these groups are selected, and returns the same list (null
     * stays null). Defaults are saved before anything is changed, so the manager sees the states
     * as they arrived. Each group then gets two passes. The first unchecks every option. The
     * second checks only options whose id, as a string, is in choicesList; for example, id 42
     * matches "42". It recurses into the nested modifiers of checked options only, so nested
     * groups under unchecked options keep whatever state they had.
     */
    private List<OptionGroup> getSelectionOptionItems(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            // First run for storing the defaults
            DefaultItemManager.saveDefaultItemsInManager(optionGroups);
            for ( OptionGroup optionGroup :   optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getOptions() != null) {
                        for (Option option : optionGroup.getOptions()) {
                            option.setChecked(BasketKeys.uncheckedState());
                        }
                    }
                    if (optionGroup.getOptions() != null) {
                        for (Option option : optionGroup.getOptions()) {

                            if (option != null) {
                                // choicesList must be set before this runs. A null list throws
                                // here, and the exception reaches onError in
                                // getSelectedModifierDatas, so no screen opens.
                                if (choicesList.contains(String.valueOf(option.getId()))) {
                                    option.setChecked(StringTable.checkedState());
                                    getSelectionOptionItems(option.getModifiers());
                                }
                            }
                        }
                    }
                }
            }
        }


        return optionGroups;
    }

    /**
     * Stored under the "SelectedItem" preference key, replacing any earlier value.
     */
    public void saveSelectedItem(String selectedItem) {
        myPref.setStringValue("SelectedItem", selectedItem);
    }



    /**
     * Handles the basket fetch result. The progress bar is hidden 500 ms later on every path. A
     * success with an empty body updates nothing. An error with a body shows its "message" field,
     * which is empty if the field is missing. An error with no body shows the generic error text.
     */
    private void getBasketListResponse(String response, boolean isError) {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
            }
        }, 500);
        if (isError == false) {
            if (!TextUtils.isEmpty(response)) {

                try {
                    JSONObject mResultObject = new JSONObject(response);
                    Log.d("Result", "" + response);
                    basket = CreateBasketJSON.fromJSON(mResultObject);
                    Utils.saveCreateBasketResponseOLO(BasketActivity.this, basket);
                    if (basket != null) {
                        resetCouponManagerDatas(basket);
                    }
                    if (basket != null) {
                        if(!isODEnabled) {
                            // A missing discount counts as 0.0. For example, "1.50" marks a coupon
                            // as applied and "0" does not. A non-numeric string throws, and the
                            // outer catch then skips the rest of this update.
                            isCouponApplied = (!TextUtils.isEmpty(basket.getCouponDiscount()) ? Double.valueOf(basket.getCouponDiscount()) : 0.0) != 0.0;
                        }else {
                            List<Coupon> couponsList = basket.getCoupons();
                            // Only the first coupon is checked. An empty list leaves
                            // isCouponApplied at its previous value.
                            if(couponsList.size() > 0)
                            isCouponApplied = (!TextUtils.isEmpty(String.valueOf(couponsList.get(0).getDiscount())) ? couponsList.get(0).getDiscount() : 0.0) != 0.0;
                        }
                    }
                    // The reward section is refreshed only when isODEnabled is false.
                    if (!isODEnabled) {
                        // With applied rewards, the list and edit icon are shown whether or not
                        // the user is signed in. Only the layout and the "apply" text depend on
                        // sign-in.
                        if (basket.getAppliedRewards() != null && !basket.getAppliedRewards().isEmpty()) {

                            if (isSignedIn) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                applyRewardTextView.setVisibility(View.VISIBLE);
                            } else {
                                rewardLayout.setVisibility(View.GONE);
                                rewardDividerTextView.setVisibility(View.GONE);
                                applyRewardTextView.setVisibility(View.GONE);
                            }
                            rewardRecyclerView.setVisibility(View.VISIBLE);

                            basketRewardAdapter = new BasketRewardAdapter(this, basket.getAppliedRewards(), width, height);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            rewardRecyclerView.setLayoutManager(linearLayoutManager);
                            rewardRecyclerView.setAdapter(basketRewardAdapter);

                            // The spoken label uses only the first applied reward.
                            AppUtil.setADALabelWithRoleAndHeading(rewardLayout, " " + basket.getAppliedRewards().get(0).getLabel() + " Double Tap to Update", "", false);

                            rewardRecyclerView.setNestedScrollingEnabled(false);
                            rewardEditImageView.setVisibility(View.VISIBLE);
                        } else {
                            if (isSignedIn == true) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                applyRewardTextView.setVisibility(View.VISIBLE);
                                AppUtil.setAccessbility(rewardLayout);
                                AppUtil.setNoAccessbility(rewardTextView);
                                if (applyRewardTextView.getVisibility() == View.VISIBLE)
                                    AppUtil.setADALabelWithRoleAndHeading(rewardLayout, getResources().getString(R.string.basket_rewards_text) + " " + applyRewardTextView.getText().toString() + " Double Tap to Update", "", false);
                            } else {
                                rewardLayout.setVisibility(View.GONE);
                                rewardDividerTextView.setVisibility(View.GONE);
                                applyRewardTextView.setVisibility(View.GONE);
                            }
                            rewardRecyclerView.setVisibility(View.GONE);
                            rewardEditImageView.setVisibility(View.GONE);
                        }
                    }

                    // These run after the reward section and in this order. An exception in any of
                    // them stops the later steps.
                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                    checkMenuMetaData(basket.getProducts());
                    // Any positive tip, such as "2.00", sends a removal request. A null or empty
                    // tip throws and is caught below.
                    if (Double.parseDouble(basket.getTip()) > 0) {
                        removeTipRequest();
                    }

                } catch (Exception enFe) {
                    enFe.printStackTrace();
                }
            }
        } else if (response != null && response.length() > 0) {
            try {
                JSONObject mErrorResponse = new JSONObject(response);
                String errorMessage = mErrorResponse.optString("message");

                Utils.showerroralertdialogwithoutTitle(BasketActivity.this, errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.error));
        }
    }

}
