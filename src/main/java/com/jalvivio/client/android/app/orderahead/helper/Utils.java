package com.jalvivio.client.android.app.orderahead.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.RequestManager;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.MenuResponseDatabase;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers of the order-ahead screens: amounts and dates as text, the values the order flow
 * keeps between screens (in the "orderahead_utils" SharedPreferences of the application), fonts,
 * dialogs and modifier selection checks. isNetworkAvailable and deAccent come from
 * api.helper.Utils.
 */
public final class Utils extends com.jalvivio.client.android.app.orderahead.api.helper.Utils {

    /**
     * Font asset paths passed to convertTextViewFont.
     */
    public static String PRIMARY_FONT_TYPE = "fonts/primary.ttf";
    public static String SECONDARY_FONT_TYPE = "fonts/secondary.ttf";
    public static String SECONDARY_FONT_BOLD_TYPE = "fonts/secondary_bold.ttf";
    public static String SECONDARY_FONT_BOLD_TYPE2 = "fonts/secondary_bold2.ttf";
    public static String HEADLINES_FONT_TYPE = "fonts/headlines.ttf";
    public static String SUB_HEADLINES_BOLD_FONT_TYPE = "fonts/sub_headlines_bold.ttf";
    public static String SUB_HEADLINES_REGULAR_FONT_TYPE = "fonts/sub_headlines_regular.ttf";
    public static String SAVOYE_FONT_TYPE = "fonts/savoye.ttf";

    /**
     * The menus last fetched, per order service type; saveMenuResponse fills it (null until then,
     * as the menu screen checks).
     */
    public static MenuResponseDatabase menuLocalResponse;

    /**
     * Lets an amount field take at most two digits after the decimal point.
     */
    public static InputFilter[] splitPaymentDecimalFilter = new InputFilter[]{new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : dest.subSequence(dstart, dend);
        }
    }};

    private static final String PREFS_NAME = "orderahead_utils";
    /** The user's ordering token, kept in the default preferences where the Open Dining screens read it. */
    private static final String AUTH_TOKEN = "saveODAccessToken";
    private static final String BALANCE_PAYABLE = "balance_payable";
    private static final String BASKET_COUPON = "basket_coupon";
    private static final String BASKET_PRODUCT_COUNT = "basket_product_count";
    private static final String CONTINUE_CLICKED = "continue_clicked";
    private static final String CREATE_BASKET_OLO = "create_basket_olo";
    private static final String CREATE_BASKET_MM = "create_basket_mm";
    private static final String SHOW_STORE_INFO = "show_store_info_screen";
    private static final String GIFT_BALANCE = "gift_balance";
    private static final String GIFT_CARD_DETAILS = "gift_card_details";
    private static final String FIRST_TIME_BASKET = "first_time_basket_screen";
    private static final String HOME_SCREEN_AVAILABLE = "home_screen_available";
    private static final String REFRESH_PAYMENT_OPTIONS = "refresh_payment_option_screen";
    private static final String MM_ADDRESS = "mm_basket_address";
    private static final String ORDER_SERVICE_TYPE = "order_service_type";
    private static final String PAYABLE_VALUE = "payable_value";
    private static final String RECENT_ORDERS = "recent_orders";
    private static final String RESTAURANT_OBJECT = "restaurant_object";
    private static final String SELECTED_GIFT_AMOUNT = "selected_gift_card_amount";
    private static final String SUB_TOTAL = "sub_total";
    private static final String VEHICLE_MAKE = "vehicle_make";
    private static final String VEHICLE_MODEL = "vehicle_model";
    private static final String SHOW_BACK_SCREEN = "show_back_screen";
    private static final String GUEST_FIRST_NAME = "guest_first_name";
    private static final String GUEST_LAST_NAME = "guest_last_name";
    private static final String GUEST_EMAIL = "guest_email";
    private static final String GUEST_PHONE = "guest_phone";
    private static final String PBM_CHECKIN_ENABLE = "PBMCheckinEnable";
    private static final String PBM_STORE_CODE = "PBMStoreCode";
    private static final String PBM_BUTTON_ENABLED = "PBMButtonEnabled";

    private static CountDownTimer pbmTimer;

    private Utils() {
    }

    public interface OnAppDialogClickListener {
        void onDialogClick(View v);
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context.getApplicationContext() : BaseAndroidApp.getAppContext();
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(null);
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // ---------------------------------------------------------------- amounts, numbers, dates

    public static String convertToTwoDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String convertToTwoDecimalNew(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String convertToTwoDecimalWithDollarSymbol(double value) {
        return "$" + convertToTwoDecimal(value);
    }

    /**
     * A discount shown as a negative amount: 2.5 gives "-$2.50".
     */
    public static String convertToTwoDecimalWithDollarSymbolWithDiscount(Double value) {
        return "-$" + convertToTwoDecimal(value == null ? 0 : Math.abs(value));
    }

    /**
     * The amount without the "$", for the spoken "x Dollars and y cents" labels.
     */
    public static String convertToTwoDecimalWithDollarwithoutSymbol(double value) {
        return convertToTwoDecimal(value);
    }

    /**
     * "12.5" gives "$12.50"; text that is not a number is returned after "$" as it is.
     */
    public static String addDollar(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        try {
            return convertToTwoDecimalWithDollarSymbol(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            return "$" + amount;
        }
    }

    public static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Like parseInt, but an empty or non-numeric value gives -1 (no limit).
     */
    public static int defaultNegativeValueParseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? -1 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getLastFourNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String digits = cardNumber.trim();
        return digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
    }

    /**
     * Rewrites date from the pattern fromFormat to toFormat; a date that does not parse is
     * returned unchanged.
     */
    public static String changeDateFormat(String date, String fromFormat, String toFormat) {
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.US).parse(date);
            return new SimpleDateFormat(toFormat, Locale.US).format(parsed);
        } catch (ParseException | IllegalArgumentException | NullPointerException e) {
            return date;
        }
    }

    /**
     * An order time as the Olo API sends it ("yyyyMMdd HH:mm") as "MM/dd/yyyy".
     */
    public static String parseDate(String date) {
        return changeDateFormat(date, "yyyyMMdd HH:mm", "MM/dd/yyyy");
    }

    /**
     * A catering order's time wanted (its fulfillmentDateTime, "yyyy-MM-dd'T'HH:mm" as the item
     * screens send it) as "MM/dd/yyyy hh:mm a".
     */
    public static String getCateringTimeDetails(Activity activity, String time) {
        return changeDateFormat(time, "yyyy-MM-dd'T'HH:mm", "MM/dd/yyyy hh:mm a");
    }

    public static String convertUTF8ToString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(text.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static void updateEditTextLenght(EditText editText, int maxLength) {
        if (editText != null && maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    // ---------------------------------------------------------------- values kept between screens

    public static String getAuthToken(Context context) {
        return new PreferencesManager(context).getStringValue(AUTH_TOKEN);
    }

    public static void saveAuthToken(Context context, String authToken) {
        new PreferencesManager(context).setStringValue(AUTH_TOKEN, authToken);
    }

    public static boolean isAuthTokenAvailable(Activity activity) {
        return !TextUtils.isEmpty(getAuthToken(activity));
    }

    public static String getBalancePayable() {
        return getString(BALANCE_PAYABLE);
    }

    public static void saveBalancePayable(String value) {
        putString(BALANCE_PAYABLE, value);
    }

    public static void clearBalancePayable() {
        putString(BALANCE_PAYABLE, "");
    }

    public static void saveBasketCoupon(String coupon) {
        putString(BASKET_COUPON, coupon);
    }

    public static int getBasketProductListCount(Context context) {
        return prefs(context).getInt(BASKET_PRODUCT_COUNT, 0);
    }

    public static void saveBasketProductListCount(Context context, int count) {
        prefs(context).edit().putInt(BASKET_PRODUCT_COUNT, count).apply();
    }

    public static void clearBasketProductListCount(Activity activity) {
        saveBasketProductListCount(activity, 0);
    }

    public static void saveContinueClicked(boolean clicked) {
        putBoolean(CONTINUE_CLICKED, clicked);
    }

    public static void saveCreateBasketResponseOLO(Activity activity, CreateBasket basket) {
        prefs(activity).edit().putString(CREATE_BASKET_OLO, basket == null ? "" : new Gson().toJson(basket)).apply();
    }

    public static CreateBasket getOLOCreateBasketResponse() {
        String json = getString(CREATE_BASKET_OLO);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, CreateBasket.class);
    }

    public static void saveMmCreateBasketResponse(Activity activity, CreateBasket basket) {
        prefs(activity).edit().putString(CREATE_BASKET_MM, basket == null ? "" : new Gson().toJson(basket)).apply();
    }

    public static CreateBasket retriveMnCreateBasket() {
        String json = getString(CREATE_BASKET_MM);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, CreateBasket.class);
    }

    public static void saveMmBasketAddress(Context context, SaveMmBasket address) {
        prefs(context).edit().putString(MM_ADDRESS, address == null ? "" : new Gson().toJson(address)).apply();
    }

    public static SaveMmBasket retriveMmAddress() {
        String json = getString(MM_ADDRESS);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SaveMmBasket.class);
    }

    public static boolean doesShowStoreInfoScreen() {
        return prefs().getBoolean(SHOW_STORE_INFO, true);
    }

    public static void saveDoesShowStoreInfoScreen(boolean show) {
        putBoolean(SHOW_STORE_INFO, show);
    }

    public static String getGiftBalance() {
        return getString(GIFT_BALANCE);
    }

    public static void saveGiftBalance(String balance) {
        putString(GIFT_BALANCE, balance);
    }

    public static String getGiftCardDetails() {
        return getString(GIFT_CARD_DETAILS);
    }

    public static void saveGiftCardDetails(String details) {
        putString(GIFT_CARD_DETAILS, details);
    }

    public static void clearGiftCardDetails() {
        putString(GIFT_CARD_DETAILS, "");
        putString(GIFT_BALANCE, "");
    }

    public static String getSelectedGiftCardAmount() {
        return getString(SELECTED_GIFT_AMOUNT);
    }

    public static void saveSelectedGiftCardAmount(String amount) {
        putString(SELECTED_GIFT_AMOUNT, amount);
    }

    public static boolean isSelectedGiftCardAmountAvailable() {
        return !TextUtils.isEmpty(getSelectedGiftCardAmount());
    }

    public static void clearSelectedGiftCardAmount() {
        putString(SELECTED_GIFT_AMOUNT, "");
    }

    public static void saveIsFirstTimeBasketScreen(boolean firstTime) {
        putBoolean(FIRST_TIME_BASKET, firstTime);
    }

    public static boolean isHomeScreenAvailable() {
        return prefs().getBoolean(HOME_SCREEN_AVAILABLE, false);
    }

    public static void saveIsHomeScreenAvailable(boolean available) {
        putBoolean(HOME_SCREEN_AVAILABLE, available);
    }

    public static boolean isNeedToRefreshPaymentOptionScreen() {
        return prefs().getBoolean(REFRESH_PAYMENT_OPTIONS, false);
    }

    public static void saveIsNeedToRefreshPaymentOptionScreen(boolean refresh) {
        putBoolean(REFRESH_PAYMENT_OPTIONS, refresh);
    }

    public static void saveOrderServiceTypeObject(Activity activity, String orderServiceTypeJson) {
        prefs(activity).edit().putString(ORDER_SERVICE_TYPE, orderServiceTypeJson).apply();
    }

    /**
     * The order service type saved as Gson JSON, or null when none is saved.
     */
    public static OrderServiceTypeObj getOrderServiceTypeObject(Activity activity) {
        String json = prefs(activity).getString(ORDER_SERVICE_TYPE, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, OrderServiceTypeObj.class);
    }

    public static String getPayableValue() {
        return getString(PAYABLE_VALUE);
    }

    public static void savePayableValue(String value) {
        putString(PAYABLE_VALUE, value);
    }

    public static String getRecentOrdersList() {
        return getString(RECENT_ORDERS);
    }

    public static void saveRecentOrdersList(String orders) {
        putString(RECENT_ORDERS, orders);
    }

    public static String getRestaurantObject() {
        return getString(RESTAURANT_OBJECT);
    }

    public static void saveRestaurantObject(String restaurantJson) {
        putString(RESTAURANT_OBJECT, restaurantJson);
    }

    public static boolean isRestaurantObjectAvailable() {
        return !TextUtils.isEmpty(getRestaurantObject());
    }

    public static String getSubTotalValue() {
        return getString(SUB_TOTAL);
    }

    public static void saveSubTotalValue(String value) {
        putString(SUB_TOTAL, value);
    }

    public static void clearGetSubTotal() {
        putString(SUB_TOTAL, "");
    }

    public static void saveVehicleMake(String make) {
        putString(VEHICLE_MAKE, make);
    }

    public static void saveVehicleModel(String model) {
        putString(VEHICLE_MODEL, model);
    }

    public static void setIsShowBackScreen(boolean show) {
        putBoolean(SHOW_BACK_SCREEN, show);
    }

    /**
     * Forgets the guest's contact details entered for an order.
     */
    public static void clearGuestinfo() {
        prefs().edit().remove(GUEST_FIRST_NAME).remove(GUEST_LAST_NAME).remove(GUEST_EMAIL)
                .remove(GUEST_PHONE).apply();
    }

    /**
     * Keeps the menu of the store storeCode for the order service type ("Catering" or "Takeout")
     * in menuLocalResponse. A menu of another store replaces both.
     */
    public static void saveMenuResponse(String storeCode, String orderServiceType, String menu) {
        if (menuLocalResponse == null || storeCode == null || !storeCode.equals(menuLocalResponse.getStoreid())) {
            menuLocalResponse = new MenuResponseDatabase();
            menuLocalResponse.setStoreid(storeCode);
        }
        menuLocalResponse.setOrderServiceType(orderServiceType);
        if ("Catering".equalsIgnoreCase(orderServiceType)) {
            menuLocalResponse.setCateringMenuItems(menu);
        } else {
            menuLocalResponse.setTakeoutMenuItems(menu);
        }
    }

    public static void ConvertObjectToString(Activity activity, Object object) {
        if (object != null) {
            showerroralertdialogwithoutTitle(activity, errorMessage(object));
        }
    }

    // ---------------------------------------------------------------- modifier selection

    private static boolean isSelected(Option option) {
        return option.isSelected() || "true".equalsIgnoreCase(option.getChecked());
    }

    /**
     * How many options of the list are selected.
     */
    public static int getSelectedItemCount(Context context, List<Option> options) {
        int count = 0;
        if (options != null) {
            for (Option option : options) {
                if (isSelected(option)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Resets what was chosen under the options of the groups that are not chosen now (their
     * nested groups, at every level, back to their default options): the choices that the option
     * a tap replaced brought with it. The chosen options and the choices under them stay, so a tap
     * in one group keeps the other groups' choices; the caller then sets the tapped option itself.
     */
    public static void clearSelectedItem(List<OptionGroup> optionGroups) {
        resetChoices(optionGroups, false);
    }

    /** As clearSelectedItem; with all, every option of the groups is set back to its default too. */
    private static void resetChoices(List<OptionGroup> optionGroups, boolean all) {
        if (optionGroups == null) {
            return;
        }
        for (OptionGroup group : optionGroups) {
            if (group.getOptions() == null) {
                continue;
            }
            for (Option option : group.getOptions()) {
                boolean chosen = isSelected(option);
                if (all) {
                    option.setSelected(false);
                    option.setChecked(String.valueOf(option.isDefault()));
                    option.setCurrentQuantity(0);
                }
                resetChoices(option.getModifiers(), all || !chosen);
            }
        }
    }

    /**
     * The line shown under a modifier group's title: its explanation text.
     */
    public static String getDescriptionText(OptionGroup optionGroup) {
        String text = optionGroup.getExplanationtext();
        return TextUtils.isEmpty(text) || "null".equals(text) ? "" : text;
    }

    /**
     * False when fewer options are selected than the group's minimum. The last argument is the id
     * of the group a nested screen was opened from (-1 from a top-level screen), not a count: the
     * group's own selected options are counted.
     */
    public static boolean isValidMiniSelectionOptions(Context context, OptionGroup optionGroup, long selectedGroupId) {
        long count = getSelectedItemCount(context, optionGroup.getOptions());
        int min = parseInt(optionGroup.getMinSelects());
        if (min <= 0 && optionGroup.isMandatory()) {
            min = 1;
        }
        return count >= min;
    }

    /**
     * False when more options are selected than the group's maximum (no maximum: always true). The
     * last argument is the id of the group a nested screen was opened from (-1 from a top-level
     * screen), not a count: the group's own selected options are counted.
     */
    public static boolean isValidMaxSelectionOptions(Context context, OptionGroup optionGroup, long selectedGroupId) {
        long count = getSelectedItemCount(context, optionGroup.getOptions());
        int max = defaultNegativeValueParseInt(optionGroup.getMaxSelects());
        return max <= 0 || count <= max;
    }

    // ---------------------------------------------------------------- views, resources, images

    /**
     * Sets the font asset fontType on every view that is a TextView. When the asset is missing the
     * views keep their typeface.
     */
    public static void convertTextViewFont(Context context, String fontType, View... views) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontType);
        } catch (RuntimeException e) {
            return;
        }
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

    public static int getDrawableResourceID(Activity activity, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * The typed arrays named key_0, key_1, … (array resources whose items are arrays), in order,
     * up to the first name that does not exist.
     */
    public static List<TypedArray> getMultiTypedArray(Activity activity, String key) {
        List<TypedArray> arrays = new ArrayList<TypedArray>();
        for (int i = 0; ; i++) {
            int id = activity.getResources().getIdentifier(key + "_" + i, "array", activity.getPackageName());
            if (id == 0) {
                break;
            }
            arrays.add(activity.getResources().obtainTypedArray(id));
        }
        return arrays;
    }

    /**
     * Sizes a title-bar icon to a tenth of the screen width.
     */
    public static void setDynamicValues(ImageView imageView, Activity activity, int width) {
        if (imageView == null || width <= 0) {
            return;
        }
        int size = width / 10;
        imageView.getLayoutParams().width = size;
        imageView.getLayoutParams().height = size;
        imageView.requestLayout();
    }

    public static void expand(RecyclerView recyclerView) {
        recyclerView.setVisibility(View.VISIBLE);
    }

    public static void collapse(RecyclerView recyclerView) {
        recyclerView.setVisibility(View.GONE);
    }

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        loadImage(activity, url, imageView, 0);
    }

    /**
     * Loads url into imageView through the shared Volley image loader; placeholder (0: none) is
     * shown while loading and on failure.
     */
    public static void loadImage(Activity activity, String url, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        ImageLoader imageLoader = RequestManager.getInstance(activity.getApplicationContext()).getImageLoader();
        imageLoader.get(url, ImageLoader.getImageListener(imageView, placeholder, placeholder));
    }

    public static boolean isLocationPermissionsEnabled(Activity activity) {
        return activity.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || activity.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // ---------------------------------------------------------------- navigation and pay by mobile

    /**
     * Back to the app's home screen (HomeActivity, as AppUtil.navigateHomeScreen starts it),
     * closing the order-ahead screens above it.
     */
    public static void showHomeScreen(Activity activity) {
        com.jalvivio.client.android.app.util.AppUtil.navigateHomeScreen(activity);
        activity.finish();
    }

    /**
     * Keeps pay by mobile enabled until the check-in expires in interval milliseconds.
     */
    public static void applyTimer(long interval, final Activity activity, final Store store) {
        if (pbmTimer != null) {
            pbmTimer.cancel();
        }
        pbmTimer = new CountDownTimer(interval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                prefs(activity).edit().putBoolean(PBM_CHECKIN_ENABLE, true).apply();
                enableDisablePBMButton(activity, store);
            }

            @Override
            public void onFinish() {
                prefs(activity).edit().putBoolean(PBM_CHECKIN_ENABLE, false).apply();
                enableDisablePBMButton(activity, store);
            }
        };
        pbmTimer.start();
    }

    /**
     * Works out whether the pay-by-mobile button should be enabled for store: while a check-in
     * runs (applyTimer) and for the store enableUpdateUIForPBM last named. The answer is kept
     * under "PBMButtonEnabled".
     */
    public static void enableDisablePBMButton(Activity activity, Store store) {
        SharedPreferences preferences = prefs(activity);
        boolean checkedIn = preferences.getBoolean(PBM_CHECKIN_ENABLE, false);
        String code = store != null ? store.getCode() : null;
        boolean enabled = checkedIn && code != null && code.equals(preferences.getString(PBM_STORE_CODE, null));
        preferences.edit().putBoolean(PBM_BUTTON_ENABLED, enabled).apply();
    }

    /**
     * Makes store the one pay by mobile applies to.
     */
    public static void enableUpdateUIForPBM(Activity activity, Store store) {
        if (store != null) {
            prefs(activity).edit().putString(PBM_STORE_CODE, store.getCode()).apply();
        }
        enableDisablePBMButton(activity, store);
    }

    // ---------------------------------------------------------------- dialogs and messages

    /** The plain loading dialog, not shown: its callers show it where their branch takes it. */
    public static ProgressDialog showProgressDialog(Context context, int title, int message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(title));
        dialog.setMessage(context.getString(message));
        dialog.setCancelable(false);
        return dialog;
    }

    private static void showMessage(Context context, String title, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static void showerroralertdialog(Activity activity, String message) {
        showMessage(activity, activity.getString(R.string.error_dialog_title), message);
    }

    public static void showerroralertdialogwithoutTitle(Activity activity, String message) {
        showMessage(activity, null, message);
    }

    public static void showValidSelectionDialog(Activity activity, String message) {
        showMessage(activity, null, message);
    }

    public static void showToastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showInternetConnectionAlertMsg(Context context) {
        showMessage(context, null, context.getString(R.string.no_internet_text));
    }

    public static void showLocationDisabledAlertMsg(Activity activity) {
        showMessage(activity, null, activity.getString(R.string.locations_disabled_error_text));
    }

    public static void showDevelopmentInProgressMsg(Context context) {
        showMessage(context, null, context.getString(R.string.od_inprogress));
    }

    /**
     * The "message" of an error body, the text of a VolleyError, or the object as text.
     */
    private static String errorMessage(Object error) {
        if (error instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) error;
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                return errorMessage(new String(volleyError.networkResponse.data));
            }
            return volleyError.getMessage() != null ? volleyError.getMessage() : volleyError.toString();
        }
        String text = String.valueOf(error);
        try {
            String message = new JSONObject(text).optString("message");
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        } catch (Exception e) {
            // not JSON: shown as it is
        }
        return text;
    }

    public static void showServiceErrorMessage(Activity activity, Object error) {
        showerroralertdialogwithoutTitle(activity, errorMessage(error));
    }

    public static void showAppDialog(Activity activity, String title, String message, int height, int width,
                                     boolean cancelable, final OnAppDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(R.string.ok, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                final View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDialogClick(v);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Asks yes/no; the answer goes to listener.onActionClicked(isYes, tag, object).
     */
    public static void showDeleteConfirmation(final String tag, Activity activity, final AlertDialogInterface listener,
                                              final Object object, String yes, String no, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setCancelable(false);
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onActionClicked(true, tag, object);
                }
            }
        });
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onActionClicked(false, tag, object);
                }
            }
        });
        builder.show();
    }
}
