/*
 * Serves as the abstract base activity the app's screens extend, holding shared plumbing: a
 * one-hour idle timer, a cached screen size, persisted store, restaurant and order-service-type
 * data, split-payment and coupon state, progress indicators, custom alert dialogs, a month/year
 * picker and text-size helpers. onCreate has to run before the other helpers, because it sets up
 * myPref, the preference wrapper that nearly every method reads or writes, and loads the flags
 * that choose between the GIF dialog and the ProgressDialog. Coupon state is kept in two places,
 * the CouponManager singleton config and the split-card list in preferences. setCouponDatas,
 * resetPrefArray and resetCouponManagerDatas write both so they stay in step. Alert dialogs are
 * held in fields so their button listeners can dismiss them.
 */
package com.jalvivio.client.android.app.orderahead.base;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.CouponManager;
import com.jalvivio.client.android.app.orderahead.helper.ExpiryDateMonthCallBack;
import com.jalvivio.client.android.app.orderahead.helper.PreferenceHelper;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.EllipsisTextView;

import basket.BasketStrings;

import common.CommonStrings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.List;

import keys.KeyStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alerts.AlertStrings;

/**
 * Extends the FragmentActivity to keep the functionality of
 * FragmentActivity compatibility library.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected static final String SELECTED_STORE_OBJECT = "SelectedStoreObject";
    private static final String BASKET_ID = "BasketID";
    public static final float LETTER_SPACING = 1.2f;

    protected PreferenceHelper prefHelper;

    //variable for screen resolution
    int width = 0;
    /**
     * Only calculateScreenSize assigns these fields. getWidth and getHeight read the stored
     * preference values instead, so the fields stay 0 whenever the size was already cached by an
     * earlier launch.
     */
    int height = 0;

    /**
     * Shared by showSingleButtonAlertDialog and newSingleAlert. Each call overwrites it with the
     * dialog it builds, and the confirm listeners read the field when clicked.
     */
    AlertDialog alertDialog = null;
    /**
     * Holds the dialog built by showDoubleButtonAlertDialog so its two button listeners can
     * dismiss it.
     */
    AlertDialog deleteConfirmationDialog = null;

    protected PreferencesManager myPref;
    private boolean doesSideDrawerMenuLocationActionFeatureEnabled;
    /**
     * Progress display uses gifDialog only when both isgifavailable and newDesignEnabled are true.
     * Otherwise it uses the ProgressDialog.
     */
    boolean isgifavailable;
    boolean newDesignEnabled;
    /**
     * Built in onCreate, set back to null by hideProgressBar after dismissal, and rebuilt by
     * showProgressBar the next time it is needed.
     */
    protected Dialog gifDialog;

    /**
     * Handler to register the Disconnect Callback
     */
    private Handler disconnectHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks any message as handled. The handler is used here only to post
            // disconnectCallback with a delay.
            return true;
        }
    });
    /**
     * 1000 ms × 60 × 60 = 3,600,000 ms, so idleSate runs after one hour with no user interaction.
     */
    private final long TIMEOUT = 1000 * 60 * 60;
    /**
     * Runnable for registering Activity Disconnections
     */

    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            // Runs on the thread whose looper the handler bound to. For an activity field
            // initializer, that is the main thread.
            idleSate();
        }
    };

    /**
     * Empty hook that subclasses override to react once TIMEOUT passes with no interaction while
     * the activity is visible.
     */
    protected void idleSate(){}

    public void resetDisconnectTimer() {
        // Removing the pending callback before posting keeps at most one callback queued. Each
        // reset moves the deadline a full hour forward instead of stacking callbacks.
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, TIMEOUT);
    }

    public void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    @Override
    public void onUserInteraction() {
        // The framework calls this for every key, touch or trackball event sent to the activity,
        // so any user activity restarts the idle countdown.
        resetDisconnectTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps idleSate from firing while the activity is not visible. onResume
        // starts the timer again.
        stopDisconnectTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the preference singleton on first use, with this activity as its context. Later
        // activities reuse the existing instance.
        if (CustomOloPreferenceManager.getInstance()==null){
            CustomOloPreferenceManager.createInstance(BaseActivity.this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // A window feature must be requested before any content view is set. Placing the request
        // here, ahead of subclass layout code, satisfies that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        doesSideDrawerMenuLocationActionFeatureEnabled = getResources().getBoolean(R.bool.olo_side_drawer_menu_location_action_feature_enabled);

        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);

        // Built up front so the first showProgressBar call in GIF mode has a dialog ready to show.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        // Calculate the device screen size once and keep it in the preferences
        if ((myPref.getIntValue("ScreenWidth") == 0) || (myPref.getIntValue("ScreenHeight") == 0)) {
            // Either stored value being 0 means the size was never saved, so both are measured and
            // stored once. Later launches skip the measurement.
            calculateScreenSize();
        }
    }



    private EllipsisTextView ellipsisTextView;
    private LinearLayout slideMenuActionIconContainerLinearLayout;

    @Override
    protected void onResume() {
        super.onResume();
        resetDisconnectTimer();
        // The views are looked up from whatever layout the subclass has set. The listener is
        // attached again on every resume.
        ellipsisTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuActionIconContainerLinearLayout = findViewById(R.id.slideMenuActionIconContainerLinearLayout);
        ellipsisTextView.addEllipsesListener(new EllipsisTextView.EllipsisListener() {
            @Override
            public void ellipsisStateChanged(boolean ellipsized) {
                // Example: a 12-character title that fits without ellipsis drops the LEFT_OF rule
                // and may use the full width. A 25-character title, or any ellipsized one, stays
                // anchored left of the action icons so it cannot overlap them.
                if (!ellipsized && (ellipsisTextView.getText().length() <= 20)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ellipsisTextView.getLayoutParams();
                    // An anchor id of 0 clears the LEFT_OF rule, letting the title extend past the
                    // icon container's left edge.
                    layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                    ellipsisTextView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ellipsisTextView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.slideMenuActionIconContainerLinearLayout);
                    ellipsisTextView.setLayoutParams(layoutParams);
                }
            }
        });

    }

    /**
     * Methode to calulate the screen size
     */
    private void calculateScreenSize() {
        // Measures the default display in pixels and writes both values under the same keys that
        // onCreate checks.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = getDisplaySize(display);
        width = size.x;
        height = size.y;

        //save width and height to preference to make it available later
        myPref.setIntValue("ScreenWidth", width);
        myPref.setIntValue("ScreenHeight", height);
    }

    private Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            // Display.getSize is missing on very old API levels and throws NoSuchMethodError
            // there. The fallback uses the older getWidth and getHeight calls.
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is captured before dispatch because handling the touch may move focus to another
        // view.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        // The keyboard logic runs only when an EditText had focus before this touch.
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            if (w != null) {
                w.getLocationOnScreen(scrcoords);
            }
            float x = 0;
            if (w != null) {
                // Converts the raw screen position into the coordinate space of w's parent, so it
                // can be compared with getLeft and getRight. Example: with w at left 100 in its
                // parent and 150 on screen, a touch at raw x 400 gives 400 + 100 − 150 = 350. If
                // w.getRight() is 300, that touch lies outside.
                x = event.getRawX() + w.getLeft() - scrcoords[0];
            }
            float y = 0;
            if (w != null) {
                y = event.getRawY() + w.getTop() - scrcoords[1];
            }

            // The keyboard is hidden only when the finger lifts outside the focused view's bounds.
            // Touches inside the field, and non-UP events, leave it open.
            if (w != null && event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    public int getWidth() {
        // Returns the width stored in preferences, not the width field.
        return myPref.getIntValue(KeyStrings.screenWidthKey());
    }

    public int getHeight() {
        return myPref.getIntValue("ScreenHeight");
    }

    /**
     * Turns the store into a string preference in two steps: Java serialization writes it to
     * bytes, then Base64 encoding converts those bytes to text. getStoreObject reverses both
     * steps.
     */
    public void saveStoreObject(Store store){
        // Serialize to a byte array
        ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(store);
            byte[] storeByteArray = baos.toByteArray();
            out.close();
            baos.close();

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Base64.DEFAULT adds padding and line breaks. Decoding with the same flag in
            // getStoreObject accepts them.
            Base64OutputStream base64FilterStream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);
            base64FilterStream.write(storeByteArray);
            base64FilterStream.close();
            byteArrayOutputStream.close();
            String base64String = new String(byteArrayOutputStream.toByteArray());

            // On IOException the trace is printed and the preference is left unchanged.
            myPref.setStringValue(KeyStrings.storeObjectKey(), base64String);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the preference is empty, or when decoding or deserialization throws
     * IOException or ClassNotFoundException. A stored object of another class fails at the cast,
     * and that error is not caught.
     */
    public Store getStoreObject() {
        String storeObjectKey = CommonStrings.storeObjectKey();
        if(TextUtils.isEmpty(myPref.getStringValue(storeObjectKey))){
            return null;
        }else{
            byte[] b64 = myPref.getStringValue(storeObjectKey).getBytes();
            if(b64.length == 0){
                return null;
            }

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b64);
            // The Base64 stream decodes on the fly while ObjectInputStream reads from it, so the
            // bytes are never fully decoded up front.
            Base64InputStream base64InputStream = new Base64InputStream(byteArrayInputStream, Base64.DEFAULT);

            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(base64InputStream);
                Store store = (Store) objectInputStream.readObject();
                return store;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns null when Utils reports no stored restaurant, or when the stored string is not valid
     * JSON.
     */
    public Restaurant getRestaurantObject(){
        if (Utils.isRestaurantObjectAvailable()) {
            String restaurantJsonString = Utils.getRestaurantObject();
            try {
                JSONObject response = new JSONObject(restaurantJsonString);
                JSONArray restaurantsJSONArray = response
                        .optJSONArray("restaurants");
                JSONObject resJson;
                // Example: {"restaurants":[{A},{B}]} yields A. A response with no or an empty
                // "restaurants" array is treated as the restaurant itself.
                if (restaurantsJSONArray != null
                        && restaurantsJSONArray.length() > 0) {
                    resJson = restaurantsJSONArray.optJSONObject(0);
                } else {
                    resJson = response;
                }
                // The current API provider's name is passed along, so the parser can read the
                // object for that provider.
                return RestaurantJSON
                        .fromJSON(ApiProvider.getApiCurrentProvider().toString(), resJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setRestaurantObject(JSONObject restaurantResponse) {
        // A null response is passed on as null rather than turned into the text "null".
        Utils.saveRestaurantObject(restaurantResponse != null ? restaurantResponse .toString(): null);
    }

    public void setOrderServiceTypeObject(JSONObject clickedServiceType) {
        // As with the restaurant, a null object is passed on as null instead of being stringified.
        saveOrderServiceTypeObject(clickedServiceType != null ? clickedServiceType .toString(): null);
    }

    public void saveOrderServiceTypeObject(String orderServiceTypeJsonString){
        Utils.saveOrderServiceTypeObject(BaseActivity.this, orderServiceTypeJsonString);
    }

    public OrderServiceTypeObj getOrderServiceTypeObject(){
        return Utils.getOrderServiceTypeObject(BaseActivity.this);
    }

    public boolean doesSideDrawerMenuLocationActionFeatureEnabled(){
        return doesSideDrawerMenuLocationActionFeatureEnabled;
    }

    /**
     * Replaces whatever occupies frag_swapper without adding to the back stack, so Back does not
     * return to the previous fragment. The commit runs asynchronously, and committing after the
     * activity has saved its state throws IllegalStateException.
     */
    public void changeFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frag_swapper, fragment);
        transaction.commit();
    }

    protected List<SplitPaymentConfigs> getUserCards() {
        return myPref.getUserSplitCardsList();
    }

    protected void setUserCards(List<SplitPaymentConfigs> splitedCards) {
        myPref.setUserSplitCardsList(splitedCards);
    }



    protected void showProgressBar() {
        // Picks the indicator by the two flags loaded in onCreate. hideProgressBar uses the same
        // test, so a show and a hide always target the same kind of dialog.
        if(newDesignEnabled && isgifavailable){
            if (gifDialog != null){
                gifDialog.show();
            }
            else {
                // gifDialog is null after a previous hideProgressBar, so it is rebuilt here before
                // showing.
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        }else {
            try {
                // One ProgressDialog is created lazily, then reused. It cannot be cancelled by
                // Back or by touching outside, so only hideProgressBar closes it.
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label,
                            R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    protected void hideProgressBar() {
        if(newDesignEnabled && isgifavailable){
            // A dialog that is not showing is left as is. A showing one is dismissed and dropped,
            // and the next show builds a fresh one.
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
                gifDialog = null;
            }
        }
        else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created lazily by showProgressBar and cleared by hideProgressBar after dismissal.
     */
    private ProgressDialog mProgressDialog;

    public String getBasketId() {
        // Reads the basket id from preferences under the key supplied by BasketStrings.
        return myPref.getStringValue(BasketStrings.basketIdKey());
    }

    /**
     * Sets the CouponManager config and the stored split-card list from the basket's coupon
     * discount when coupon is true. When coupon is false, it clears the saved coupon code and
     * every coupon field in both places.
     */
    protected SplitPaymentConfigs setCouponDatas(CreateBasket basket,boolean coupon,boolean isValidCouponCode) {


        String amount="";
        if(coupon){
            if(basket != null) {
                amount = basket.getCouponDiscount();
            }
            double costs = 0.0d;

            // Example: a discount of "4.50" gives costs 4.5 and isChecked true. A null basket or
            // an empty discount gives 0.0 and false. A non-numeric discount throws
            // NumberFormatException out of this method.
            if (!TextUtils.isEmpty(amount))
                costs = Double.parseDouble(amount);
            boolean isChecked = costs > 0.0d;
            CouponManager.getInstance().getSplitPaymentConfigs().setAmount(String.valueOf(costs));
            CouponManager.getInstance().getSplitPaymentConfigs().setChecked(isChecked);
            CouponManager.getInstance().getSplitPaymentConfigs().setValidCoupon(isValidCouponCode);
            // couponApplied is set to true even when the discount is 0. isChecked alone reflects
            // whether any discount exists.
            CouponManager.getInstance().getSplitPaymentConfigs().setCouponApplied(true);
            resetPrefArray(costs,isChecked,coupon,isValidCouponCode);
        }
        else{
            myPref.setCouponCode("");
            resetPrefArray(0.0,false,coupon,isValidCouponCode);
            CouponManager.getInstance().getSplitPaymentConfigs().setAmount("");
            CouponManager.getInstance().getSplitPaymentConfigs().setChecked(false);
            CouponManager.getInstance().getSplitPaymentConfigs().setValidCoupon(false);
            CouponManager.getInstance().getSplitPaymentConfigs().setErrorMsg("");
            CouponManager.getInstance().getSplitPaymentConfigs().setCouponApplied(false);
        }
        // Returns the singleton's own config object, so callers that change it change the shared
        // coupon state.
        return CouponManager.getInstance().getSplitPaymentConfigs();
    }

    /**
     * Rewrites the stored split-card list. When a coupon is applied, every row is updated. When it
     * is not, only the first coupon row is reset.
     */
    private void resetPrefArray(double costs,boolean isFullCoupon,boolean isCoupenApplied,boolean isValidCouponCode) {
        List<SplitPaymentConfigs> splitedCards = myPref.getUserSplitCardsList();
        if(isCoupenApplied){
            if (splitedCards != null) {
                for (int i = 0; i < splitedCards.size(); i++) {
                    if(splitedCards.get(i).getLayoutType() == SplitPaymentConfigs.COUPON) {
                        splitedCards.get(i).setAmount(String.valueOf(costs));
                        splitedCards.get(i).setChecked(isFullCoupon);
                        splitedCards.get(i).setValidCoupon(isValidCouponCode);
                        splitedCards.get(i).setCouponApplied(true);
                    }
                    else{
                        // Applying a coupon clears every non-coupon row, dropping amounts and
                        // selections the user had entered on other cards.
                        splitedCards.get(i).setAmount("");
                        splitedCards.get(i).setChecked(false);
                        splitedCards.get(i).setValidCoupon(false);
                        splitedCards.get(i).setCouponApplied(false);
                    }
                }
                // The stored list is removed and then written back in full with the updated rows.
                myPref.remove(PreferencesManager.userCards);
                myPref.setUserSplitCardsList(splitedCards);
            }
        }
        else{
            if (splitedCards != null) {
                for (int i = 0; i < splitedCards.size(); i++) {
                    if (splitedCards.get(i).getLayoutType() == SplitPaymentConfigs.COUPON) {
                        splitedCards.get(i).setAmount("");
                        splitedCards.get(i).setChecked(false);
                        splitedCards.get(i).setCouponApplied(false);
                        splitedCards.get(i).setValidCoupon(false);
                        // Only the first COUPON row is reset. Any later coupon rows keep their
                        // values.
                        break;
                    }
                }
                myPref.remove(PreferencesManager.userCards);
                myPref.setUserSplitCardsList(splitedCards);

            }
        }
    }

    /**
     * Sums card amounts and skips null rows and rows flagged couponApplied. Example: rows "10.50",
     * "" and a coupon row "5.0" give 10.5. A null list gives 0.0.
     */
    protected double getAddedAmount(List<SplitPaymentConfigs> splitedCards) {
        double amount = 0.0;
        if(splitedCards !=null) {
            for (int i = 0; i < splitedCards.size(); i++) {
                if (splitedCards.get(i) == null) {
                    continue;
                } else if (splitedCards.get(i).isCouponApplied()) {
                    // coupon amounts are not added
                } else {
                    String dolAmount = splitedCards.get(i).getAmount();
                    // An empty amount counts as 0. A non-numeric amount throws
                    // NumberFormatException to the caller.
                    double convertedAmt = !TextUtils.isEmpty(dolAmount) ? Double.parseDouble(dolAmount) : 0.0;
                    amount = amount + convertedAmt;
                }
            }
        }
        return amount;

    }

    /**
     * Unlike getAddedAmount, this catches any parse failure. "abc", "" and null all return 0.0,
     * and "12.25" returns 12.25.
     */
    protected double getConvertedAmount(String dolAmount) {
        double convertedAmt = 0.0;
        try {
            if (!TextUtils.isEmpty(dolAmount))
                convertedAmt = Double.parseDouble(dolAmount);
        }catch(Exception pe){
            pe.printStackTrace();
        }
        return convertedAmt;
    }


    /**
     * Reset the Coupon manager Datas
     */
    protected void resetCouponManagerDatas(CreateBasket basket) {
        // A null basket leaves both the CouponManager config and the stored list untouched.
        if(basket != null) {

            if (basket.getAppliedRewards() != null) {
                // The reward flag is updated only when the basket has a rewards list. If the list
                // is null, the flag keeps its previous value.
                CouponManager.getInstance().getSplitPaymentConfigs().setRewardApplied(basket.getAppliedRewards().size() > 0);
            }

            double amount = 0.0d;
            if (!TextUtils.isEmpty(basket.getCouponDiscount())) {
                // Double.valueOf throws NumberFormatException for non-numeric text. Nothing in
                // this method catches it.
                amount = Double.valueOf(basket.getCouponDiscount());
            } else {
                amount = 0.0d;
            }

            //update the coupon state from the basket's coupon discount
            CouponManager.getInstance().getSplitPaymentConfigs().setCouponApplied(amount > 0);
            // A positive discount marks the coupon as applied, checked and valid. A zero discount
            // clears all three, so the basket is the source of truth.
            CouponManager.getInstance().getSplitPaymentConfigs().setChecked(amount > 0);
            CouponManager.getInstance().getSplitPaymentConfigs().setValidCoupon(amount > 0);
            CouponManager.getInstance().getSplitPaymentConfigs().setErrorMsg("");
            CouponManager.getInstance().getSplitPaymentConfigs().setAmount(String.valueOf(amount));
            List<SplitPaymentConfigs> splitPaymentConfigs = myPref.getUserSplitCardsList();
            if (splitPaymentConfigs != null) {
                for (int i = 0; i < splitPaymentConfigs.size(); i++) {
                    if (splitPaymentConfigs.get(i).getLayoutType() == SplitPaymentConfigs.COUPON) {
                        // The first COUPON row is replaced by the config from
                        // CouponManager.getCouponManager(). Rows after it are not examined.
                        splitPaymentConfigs.set(i, CouponManager.getCouponManager().getSplitPaymentConfigs());
                        break;
                    }
                }
                //Here we need to remove the previous stored list and save the updated one
                myPref.remove(PreferencesManager.userCards);
                myPref.setUserSplitCardsList(splitPaymentConfigs);
            }
        }
    }

    /**
     * Alert Dialog
     * @param title
     * @param explanation
     * @param buttonText
     */
    public void showSingleButtonAlertDialog(
            final Object data,
            final String tag,
            String title,
            String explanation,
            String buttonText,
            final SingleButtoDialogListener singleButtoDialogListener) {

        // Builds a one-button dialog from custom_single_alertpop. The dialog is stored in
        // alertDialog so the button listener can close it.
        LayoutInflater layoutInflater = LayoutInflater.from(BaseActivity.this);
        View promptView = layoutInflater.inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this,R.style.dialogFragmentStyle);
        TextView oops= promptView.findViewById(R.id.oops_text);
        oops.setText(title);
        // A title equal to AlertStrings.hiddenTitle() hides the title view. title must be non-null
        // because equals is called on it.
        if(title.equals(AlertStrings.hiddenTitle()))
            oops.setVisibility(View.GONE);
        Utils.convertTextViewFont(BaseActivity.this, Utils.PRIMARY_FONT_TYPE,oops);
        TextView explainationtext= promptView.findViewById(R.id.explanation_text);
        explainationtext.setText(explanation);
        Utils.convertTextViewFont(BaseActivity.this, Utils.SECONDARY_FONT_TYPE, explainationtext);
        TextView confrimBtn = promptView.findViewById(R.id.confirm_btn);
        confrimBtn.setText(buttonText);
        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the optional listener gets data and tag back, so
                // the listener can safely open another dialog.
                alertDialog.dismiss();
                if (singleButtoDialogListener != null)
                    singleButtoDialogListener.onConfirmCliced(data, tag);
            }
        });


        builder.setView(promptView);

        alertDialog = builder.create();
        // Not cancelable, so Back and outside touches cannot close it. The button is the only way
        // out.
        alertDialog.setCancelable(false);
        //make the dialog slightly translucent
        if(alertDialog.getWindow()!=null) {
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // The alpha is written into the window's attributes before show, making the dialog 90%
            // opaque.
            lp.alpha = 0.9f;
        }
          alertDialog.show();



    }

    /**
     * Alert dialog two button
     * @param title
     * @param explanation
     * @param confrim
     * @param cancel
     */
    public void showDoubleButtonAlertDialog(
            final Object data,
            final String tag,
            String title,
            String explanation,
            String confrim,
            String cancel,
            final SingleButtoDialogListener singleButtoDialogListener) {

        LayoutInflater layoutInflater = LayoutInflater.from(BaseActivity.this);
        View promptView = layoutInflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this,R.style.dialogFragmentStyle);
        builder.setView(promptView);
        TextView confrimBtn = promptView.findViewById(R.id.confirm_btn);
        confrimBtn.setText(confrim);
        TextView oops= promptView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(BaseActivity.this, Utils.PRIMARY_FONT_TYPE,oops);
        oops.setText(title);
        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteConfirmationDialog.dismiss();
                // The listener is called without a null check, so callers must pass a non-null
                // listener.
                singleButtoDialogListener.onConfirmCliced(data,tag);
            }



        });

        TextView explainationtext= promptView.findViewById(R.id.explanation_text);
        explainationtext.setText(explanation);
        Utils.convertTextViewFont(BaseActivity.this, Utils.SECONDARY_FONT_TYPE, explainationtext);
        TextView cancelBtn = promptView.findViewById(R.id.cancel_btn);
        cancelBtn.setText(cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(data,tag);
            }



        });
        deleteConfirmationDialog = builder.create();
        // The dialog is shown only when it has a window. Otherwise nothing appears and neither
        // button callback can run.
        if(deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            lp.alpha = 0.9f; //make the dialog slightly translucent
            deleteConfirmationDialog.show();
        }



    }

    AlertDialog deleteConfirmationDialog_new  ;

    public void showItemClearAlertDialog(final Object data,final String tag,
                                         String title, String explanation, String confrim, String cancel,
                                         final SingleButtoDialogListener singleButtoDialogListener) {

        LayoutInflater layoutInflater = LayoutInflater.from(BaseActivity.this);
        View promptView = layoutInflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this,R.style.dialogFragmentStyle);
        builder.setView(promptView);
        TextView confrimBtn = promptView.findViewById(R.id.confirm_btn);
        confrimBtn.setText(confrim);
        TextView oops = promptView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(BaseActivity.this, Utils.PRIMARY_FONT_TYPE,oops);
        oops.setText(title);
        confrimBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss. Only the confirm button resets the
                // EditFlowManager clear-alert flag, so cancelling leaves it as it was.
                singleButtoDialogListener.onConfirmCliced(data,tag);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);
            }
        });
        TextView explainationtext= promptView.findViewById(R.id.explanation_text);
        explainationtext.setText(explanation);
        Utils.convertTextViewFont(BaseActivity.this, Utils.SECONDARY_FONT_TYPE,explainationtext);

        TextView cancelBtn = promptView.findViewById(R.id.cancel_btn);
        cancelBtn.setText(cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onCancellCliced(data,tag);
                deleteConfirmationDialog_new.dismiss();
            }
        });


        deleteConfirmationDialog_new = builder.create();
        // Non-cancelable, like the other alerts, and shown without a null check on the window.
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        lp.alpha = 0.9f; //make the dialog slightly translucent
        deleteConfirmationDialog_new.show();


    }

    /**
     * My Data Time Picker Class
     */
    public static class MonthYearPickerDialog extends DialogFragment {

        /**
         * Upper bound of the year picker. The lower bound is the current year.
         */
        private static final int MAX_YEAR = 2099;
        private DatePickerDialog.OnDateSetListener listener;

        @Override
        public void onAttach(Context con) {
            super.onAttach(con);
        }

        /**
         * Must be set before the user taps OK. With a null listener, OK only closes the dialog.
         */
        public void setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            Calendar cal = Calendar.getInstance();

            View dialog = inflater.inflate(R.layout.date_picker_dialog_screen, null);
            final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.pickerMonth);
            final NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.pickerYear);

            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Calendar.MONTH counts from 0, so adding 1 preselects the current month on the 1 to
            // 12 picker.
            monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

            int year = cal.get(Calendar.YEAR);
            // Years before the current one cannot be chosen.
            yearPicker.setMinValue(year);
            yearPicker.setMaxValue(MAX_YEAR);
            yearPicker.setValue(year);

            builder.setView(dialog)
                    // Add action buttons
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (listener != null) {
                                // The DatePicker argument is null and the day is 0. Receivers get
                                // the year and a month numbered 1 to 12, not 0 to 11.
                                listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            MonthYearPickerDialog.this.getDialog().cancel();
                        }
                    });
            return builder.create();
        }
    }
    /**
     * Opens MonthYearPickerDialog and turns the chosen month and year into "MM/YYYY" text for the
     * callback.
     */
    public void showMyDateTime(final ExpiryDateMonthCallBack expiryDateMonthCallBack) {
        DialogFragment newFragment = new MonthYearPickerDialog();

        ((MonthYearPickerDialog) newFragment).setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                String dayOfMonthString = "";
                // The month is zero-padded to two digits. Month 7 becomes "07", followed by a
                // slash and the four-digit year.
                dayOfMonthString = String.format("%02d", (monthOfYear)) + "/" + year;
                Log.e("daymonth", "" + dayOfMonthString);
                if (expiryDateMonthCallBack != null) {
                    expiryDateMonthCallBack.onDateMonthSelected(dayOfMonthString);
                }
            }

        });

        // Shown through the support fragment manager under the tag from KeyStrings.
        newFragment.show(getSupportFragmentManager(), KeyStrings.pickerDialogTag());
    }

    /**
     * Scales the given value by the display density and applies it in pixels. Example: 14 on a
     * density-2.0 screen gives 28 px. Without resources or metrics, the text size is left
     * unchanged.
     */
    public void setTextSize(TextView textView,int pixel){
        float densityLevel = 0.0f;
        if(getResources() != null && getResources().getDisplayMetrics() != null){
            float densityValue = getResources().getDisplayMetrics().density;
            Log.e("DensityLevel","TextSize__"+(pixel * densityValue));
            densityLevel = (pixel * densityValue);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, densityLevel);
        }

    }

    /**
     * Applies one density-scaled size to every view that is a TextView, including subclasses such
     * as Button and EditText. Other views are skipped.
     */
    public void setTextSizeInArray(int pixel,View... views){

        float densityLevel = 0.0f;
        if(getResources() != null && getResources().getDisplayMetrics() != null){
            float densityValue = getResources().getDisplayMetrics().density;
            Log.e("DensityLevel","TextSize__"+(pixel * densityValue));
            densityLevel= (pixel * densityValue);
            try {

                for (View v : views) {
                    if (v instanceof TextView) {
                        TextView tv = (TextView) v;
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, densityLevel);

                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }

    }

    /**
     * Alert Dialog
     * @param context
     * @param explanation
     */
    public void newSingleAlert(Context context,
                               String explanation) {

        // Inflates from the supplied context rather than this activity. The title is always
        // hidden, and the button label and its accessibility role are set through AppUtil.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.coupon_confirmation_layout, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogFragmentStyle);
        TextView oops= promptView.findViewById(R.id.oops_text);
        oops.setVisibility(View.GONE);
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE,oops);
        TextView explainationtext= promptView.findViewById(R.id.explanation_text);
        explainationtext.setText(explanation);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, explainationtext);
        TextView confrimBtn = promptView.findViewById(R.id.confirm_btn);
        AppUtil.setADALabelWithRoleAndHeading(confrimBtn,CommonStrings.confirmButtonLabel(),"",false);
        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog held in the shared alertDialog field, the same field
                // showSingleButtonAlertDialog uses.
                alertDialog.dismiss();
            }
        });

        builder.setView(promptView);

        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        //make the dialog slightly translucent
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.alpha = 0.9f;

        alertDialog.show();
    }

    /**
     * Returns the last four characters when longer than four, the whole string when four or fewer,
     * and "" for null. Example: "4111111111111111" gives "1111", and "123" stays "123".
     */
    public String getLastFourDigit(String card){
        if(card == null)
            return  "";
        if(card.length() > 4){
            return card.substring(card.length()-4);

        }
        return card;
    }

    @Override
    public void startActivity(Intent intent) {
        // Unless the intent carries fromActionIntent=true, it is restricted to this application's
        // package, so only this app's components can receive it.
        if(!intent.getBooleanExtra("fromActionIntent",false))
            intent.setPackage(getApplication().getPackageName());
        super.startActivity(intent);
    }
}
