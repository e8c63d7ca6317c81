/*
 * Shows a bottom sheet where the user picks an ASAP or a scheduled pickup time for a basket,
 * checks that choice against the store's hours, and sends it to the server. onCreateView builds
 * the option rows from the restaurant's supported time modes and pre-checks them from an existing
 * basket. The continue button asks for the current week's hours. The reply is narrowed to the
 * saved order type and padded into a seven-day list that is cached in preferences. Its close time
 * is checked against the basket lead time before an ASAP or a time-wanted request is sent, and the
 * returned basket either refreshes the basket screen or leads to a delivery-coverage check and the
 * menu. The chosen mode and later time sit in the AsapOrLaterManager singleton, and the static
 * bottomSheetDialogFragment field holds whichever sheet was shown last, this one or the later-time
 * picker.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.OloDateTimeInfo;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.BasketActivity;
import com.jalvivio.client.android.app.orderahead.activity.LocationInfoActivity;
import com.jalvivio.client.android.app.orderahead.activity.MenuActivity;
import com.jalvivio.client.android.app.orderahead.activity.NewOrderActivity;
import com.jalvivio.client.android.app.orderahead.adapter.OrderTimeTypeBottomSheetAdapter;
import com.jalvivio.client.android.app.orderahead.api.CalendarItem;
import com.jalvivio.client.android.app.orderahead.api.DriveThruResponse;
import com.jalvivio.client.android.app.orderahead.api.OrderTimeSelectionPojo;
import com.jalvivio.client.android.app.orderahead.api.RangesItem;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.TimeandDateInterface;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.OrderTimeSheetInterface;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import constants.ConstantStrings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import labels.LabelStrings;

import org.json.JSONException;
import org.json.JSONObject;

import messages.MessageStrings;

import basket.BasketKeys;

public class AsapOrLaterBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, TimeandDateInterface, NetworkListener, OrderTimeSheetInterface {
    private static final String FRAGMENT_TAG = "AsapOrLaterBottomSheetDialogFragment";
    ImageButton closeButton;
    /**
     * Static and shared by every instance: each showAsapOrLaterDialog overload and
     * showLaterBottomSheet overwrite it, and onDismiss(JSONObject, boolean) dismisses whatever it
     * holds at that moment.
     */
    static com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheetDialogFragment;
    PreferencesManager myPref;
    private ImageView close_asap_dialog;
    /**
     * Preferences key for the basket id that both the time-wanted and the ASAP requests are sent
     * with.
     */
    private static final String BASKET_ID = "BasketID";
    private TextView asap_later_continue;
    private View divider;
    OrderTimeTypeBottomSheetAdapter orderTimeTypeBottomSheetAdapter;
    RecyclerView recyclerView;
    private String vendorID = "";
    TextView header;
    TextView orderTitleTextView;
    /**
     * Later time picked in the WhenSelectionBottomSheetDialog. It is set to null after an ASAP
     * choice or a picker closed without a date, so initView may fall back to the manager's stored
     * later time.
     */
    private JSONObject timeJsonObject;
    CreateBasket createBasket;
    private Restaurant restaurant = null;
    private Date requiredDate;
    static Boolean foreground = true;
    ApiService apiService;
    Dialog gifDialog;
    OrderTimeSelectionPojo orderTimeSelectionPojo;
    boolean isPickUpEnable;
    boolean isDriverThruEnable;
    boolean isCurbSideEnable;
    boolean isDeliveryEnable;
    private boolean isRestaurantSupportsASAPTime;
    private boolean isRestaurantSupportsLaterTime;
    /**
     * Order type saved under "order_type" in the "OrderType" preferences. It picks which calendar
     * entry of the hours response is used: "Drive Thru", "Curbside", "Delivery" or "Pick Up".
     */
    private String parseOrderTypeFilterString = "";
    boolean isDateFromBasket = false, isDateFromBasketSET = false;
    /**
     * Basket time wanted, in the "yyyyMMdd HH:mm" form that setLaterTimeFormat parses; it is
     * passed to the later-time picker as its starting value.
     */
    String previousSelectedTime = "";
    /**
     * Rows of the adapter, in the order setUiVisibilites adds them: ASAP first, then the later
     * row. onDismiss(JSONObject, boolean) inspects index 0, so this order matters.
     */
    List<OrderTimeSelectionPojo> orderTimeSelectionPojos = new ArrayList<>();
    private Store store;
    /**
     * Empty unless a basket or a caller supplies it; it is handed to the later-time picker
     * unchanged.
     */
    private String earliestRdyTime = "";
    boolean isDateSelectedinDialog;
    SharedPreferences sharedPreferences;
    UiListener uiListener;
    private boolean isCurrentTimeFails = false;
    /**
     * Delivery address as JSON. When it is non-null and non-empty, a successful time update goes
     * through the coverage check and the add-address request before the menu opens.
     */
    JSONObject deliveryObject = new JSONObject();
    String[] getWeekDays;
    /**
     * Copy of the last seven-day list built by initList.
     */
    ArrayList<OloDateTimeInfo> fragList = new ArrayList<>();
    /**
     * Copy of the list last passed to initView.
     */
    ArrayList<OloDateTimeInfo> businessTimeList = new ArrayList<>();
    ArrayList<Boolean> checkBoolean;
    /**
     * Set by restaurantValidaTime from today's weekday: dayPos is the non-positive offset back to
     * Sunday, and dayPosFeature is the count of days since Sunday.
     */
    int dayPos, dayPosFeature;
    boolean isStoreChanged;
    boolean isNewBasketCreated;

    /**
     * The framework recreates fragments through this no-argument constructor. onCreateView then
     * reads the values the other constructors keep in the arguments, and the listener from the
     * attached activity.
     */
    public AsapOrLaterBottomSheetDialogFragment() {
        // These names line up the hours list: Sunday to Saturday as the ranges name them ("Sun"),
        // in each constructor. oloDateTimeInfoLogic compares the entries, ignoring case, with each
        // range weekday, and uses them upper-cased as the day types of days that have no range.
        getWeekDays = new String[]{LabelStrings.firstWeekDay(), MessageStrings.secondWeekDay(), AppStringKeys.thirdWeekDay(), MessageStrings.fourthWeekDay(), ConstantStrings.fifthWeekDay(), ConstantStrings.sixthWeekDay(), MessageStrings.seventhWeekDay()};
    }

    /**
     * Takes the earliest ready time from the basket when one is present, and otherwise leaves it
     * empty.
     */
    public AsapOrLaterBottomSheetDialogFragment(Store store, String vendorID, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated) {
        getWeekDays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        this.store = store;
        this.vendorID = vendorID;
        this.uiListener = uiListener;
        this.createBasket = createBasket;
        this.isStoreChanged = isStoreChanged;
        this.isNewBasketCreated = isNewBasketCreated;
        // The null checks keep earliestRdyTime at "" rather than null, so the picker and
        // keepArguments get an empty string when the basket has no value.
        if (createBasket != null && createBasket.getEarliestReadyTime() != null)
            earliestRdyTime = this.createBasket.getEarliestReadyTime();
        keepArguments();
    }

    /**
     * Uses the caller's earliest ready time in place of the basket's, as given, even when null.
     */
    public AsapOrLaterBottomSheetDialogFragment(Store store, String vendorID, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated, String earliestRdyTime) {
        getWeekDays = new String[]{LabelStrings.firstWeekDayName(), MessageStrings.secondWeekDayName(), AppStringKeys.thirdWeekDayName(), MessageStrings.fourthWeekDayName(), ConstantStrings.fifthWeekDayName(), ConstantStrings.sixthWeekDayName(), MessageStrings.seventhWeekDayName()};
        this.store = store;
        this.vendorID = vendorID;
        this.uiListener = uiListener;
        this.createBasket = createBasket;
        this.isStoreChanged = isStoreChanged;
        this.isNewBasketCreated = isNewBasketCreated;
        this.earliestRdyTime = earliestRdyTime;
        keepArguments();
    }

    /**
     * Also keeps the delivery address. A null argument replaces the empty default object, which
     * turns off the coverage step after a time update.
     */
    public AsapOrLaterBottomSheetDialogFragment(Store store, String vendorID, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated, JSONObject deliveryObject) {
        getWeekDays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        this.store = store;
        this.vendorID = vendorID;
        this.uiListener = uiListener;
        this.createBasket = createBasket;
        this.isStoreChanged = isStoreChanged;
        this.isNewBasketCreated = isNewBasketCreated;
        if (createBasket != null && createBasket.getEarliestReadyTime() != null)
            earliestRdyTime = this.createBasket.getEarliestReadyTime();
        this.deliveryObject = deliveryObject;
        keepArguments();
    }

    /**
     * Keeps the values in the fragment's argument bundle, so a sheet the framework re-creates
     * (after a rotation or a restore) has them again. The address goes in as its JSON text.
     */
    private void keepArguments() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("store", store);
        arguments.putString("vendorID", vendorID);
        arguments.putSerializable("createBasket", createBasket);
        arguments.putBoolean("isStoreChanged", isStoreChanged);
        arguments.putBoolean("isNewBasketCreated", isNewBasketCreated);
        arguments.putString("earliestRdyTime", earliestRdyTime);
        // A null address is stored as a null string, so onCreateView restores it as null instead
        // of an empty object.
        arguments.putString("deliveryObject", deliveryObject != null ? deliveryObject.toString() : null);
        setArguments(arguments);
    }

    /**
     * Factory for the basket-only constructor.
     */
    public static AsapOrLaterBottomSheetDialogFragment getInstance(Store store, String vendorID, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated) {
        return new AsapOrLaterBottomSheetDialogFragment(store, vendorID, uiListener, createBasket, isStoreChanged, isNewBasketCreated);
    }

    /**
     * Factory that passes an explicit earliest ready time.
     */
    public static AsapOrLaterBottomSheetDialogFragment getInstance(Store store, String vendorID, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated, String earliestRdyTime) {
        return new AsapOrLaterBottomSheetDialogFragment(store, vendorID, uiListener, createBasket, isStoreChanged, isNewBasketCreated, earliestRdyTime);
    }

    /**
     * Factory that passes a delivery address.
     */
    public static AsapOrLaterBottomSheetDialogFragment getInstance(Store store, String vendorID, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated, JSONObject deliveryObject) {
        return new AsapOrLaterBottomSheetDialogFragment(store, vendorID, uiListener, createBasket, isStoreChanged, isNewBasketCreated, deliveryObject);
    }

    /**
     * The setup order matters. castViews must run before functionality, because
     * changeButtonBackground touches the continue button. createObj must set restaurant before
     * getSupportedTimes reads it. setUiVisibilites must fill the rows before setAdapter.
     * setAdapter must run before checkForBasketValues, which calls notifyDataSetChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.asap_later_bottomsheetdialog, container, false);
        // A sheet the framework re-created reads back what its constructor kept, and takes the
        // attached activity as the listener when it is one (BasketActivity hands itself).
        if (savedInstanceState != null) {
            store = (Store) getArguments().getSerializable("store");
            vendorID = getArguments().getString("vendorID");
            createBasket = (CreateBasket) getArguments().getSerializable("createBasket");
            isStoreChanged = getArguments().getBoolean("isStoreChanged");
            isNewBasketCreated = getArguments().getBoolean("isNewBasketCreated");
            earliestRdyTime = getArguments().getString("earliestRdyTime");
            // A malformed stored string leaves deliveryObject at the empty object from the field
            // initializer, so no coverage check runs.
            try {
                deliveryObject = getArguments().getString("deliveryObject") != null ? new JSONObject(getArguments().getString("deliveryObject")) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (getActivity() instanceof UiListener)
                uiListener = (UiListener) getActivity();
        }
        // Built once here and reused by every createProgressBar and dismissProgressBar call.
        gifDialog = AppUtil.showValidSelectionDialog(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("OrderType", Context.MODE_PRIVATE);
        parseOrderTypeFilterString = sharedPreferences.getString("order_type", "");
        this.castViews(v);
        this.setFont();
        this.createObj();
        this.functionality();
        this.setUiVisibilites();
        setAdapter();
        checkForBasketValues();
        return v;

    }

    /**
     * With no supported time modes no adapter is made, and orderTimeTypeBottomSheetAdapter stays
     * null.
     */
    private void setAdapter() {
        if (orderTimeSelectionPojos != null && orderTimeSelectionPojos.size() > 0) {
            // The adapter gets this fragment as its callback, so row taps come back through
            // onItemSelected.
            orderTimeTypeBottomSheetAdapter = new OrderTimeTypeBottomSheetAdapter(getActivity(), orderTimeSelectionPojos, createBasket, this, isNewBasketCreated);
            recyclerView.setAdapter(orderTimeTypeBottomSheetAdapter);
        }
    }

    /**
     * Pre-selects a row only for an existing basket at an unchanged store. An ASAP basket checks
     * the ASAP row. A later or scheduled basket marks the date as coming from the basket and shows
     * its saved time, unless that time is missing, empty or equal to the placeholder value.
     */
    private void checkForBasketValues() {
        if (createBasket != null && !isStoreChanged && !isNewBasketCreated) {
            String timeMode = createBasket.getTimeMode();
            if (timeMode != null) {
                if (timeMode.equalsIgnoreCase(MessageStrings.asapTimeMode())) {
                    for (int i = 0; i < orderTimeSelectionPojos.size(); i++) {
                        if (orderTimeSelectionPojos.get(i).getOrderTimeName().equals(MessageStrings.asapOrderTimeName())) {
                            orderTimeSelectionPojos.get(i).setAsapTimeOrScheduleMinutesifAvailable(null);
                            orderTimeSelectionPojos.get(i).setChecked(true);
                            break;
                        }
                    }
                    // Runs only after the loop, so the adapter must exist here; an ASAP basket
                    // therefore depends on the options list being non-empty.
                    orderTimeTypeBottomSheetAdapter.notifyDataSetChanged();
                    changeButtonBackground(true);
                } else if (timeMode.equalsIgnoreCase(BasketKeys.laterTimeMode()) || timeMode.equalsIgnoreCase(LabelStrings.scheduledTimeMode())) {
                    isDateFromBasket = true;
                    isDateFromBasketSET = true;
                    changeButtonBackground(true);
                    String timeWanted = createBasket.getTimeWanted();
                    if (timeWanted != null && !timeWanted.equalsIgnoreCase(ConstantStrings.placeholderTimeWanted()) && timeWanted.length() > 0) {
                        previousSelectedTime = timeWanted;
                        // The continue button was already enabled above, so setLaterTimeFormat
                        // only fills the row text here; isDateSelectedinDialog is still false at
                        // this point.
                        setLaterTimeFormat(timeWanted);
                    }
                }
            }
        }
    }

    /**
     * Binds the views, routes both buttons to onClick, and sets the accessibility labels for the
     * header and the close button.
     */
    private void castViews(View v) {

        asap_later_continue = v.findViewById(R.id.asap_later_continue);
        header = v.findViewById(R.id.header);
        recyclerView = v.findViewById(R.id.orderTimeRecycerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        closeButton = v.findViewById(R.id.closeButton);
        asap_later_continue.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        AppUtil.setADALabelWithRoleAndHeading(header, LabelStrings.headerAccessibilityLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(closeButton, BasketKeys.closeButtonAccessibilityLabel(), "", false);
    }

    /**
     * Takes the restaurant from whichever of the three activities hosts the sheet. Under any other
     * host it stays null, getSupportedTimes adds nothing, and the sheet shows no rows.
     */
    private void createObj() {
        if (getActivity() != null) {
            if (getActivity() instanceof NewOrderActivity) {
                restaurant = ((NewOrderActivity) getActivity()).getRestaurantObject();
            } else if (getActivity() instanceof BasketActivity) {
                restaurant = ((BasketActivity) getActivity()).getRestaurantObject();
            } else if (getActivity() instanceof LocationInfoActivity) {
                restaurant = ((LocationInfoActivity) getActivity()).getRestaurantObject();
            }
        }

        // Responses for requests made through this service come back to onResponse and onError,
        // keyed by request tag.
        apiService = new ApiService(getActivity(), this, this.getClass().getSimpleName());
        myPref = new PreferencesManager(getActivity());

    }

    /**
     * Sets the two support flags from the restaurant's time modes. The second loop runs last, so
     * any entry equal to "asap", ignoring case, enables ASAP, and "advance" enables later. For
     * example, ["asap","advance"] enables both, ["advance"] enables only later, and a null or
     * empty list enables neither.
     */
    private void getSupportedTimes() {
        if (restaurant != null) {
            Log.e("restaurantID", "" + restaurant.getId());
            List<String> supportedTimeModes = restaurant.getSupportedTimeModes();
            for (int i = 0; supportedTimeModes != null && i < supportedTimeModes.size(); i++) {
                if (!supportedTimeModes.get(i).contains("asap") ||
                        !supportedTimeModes.get(i).equalsIgnoreCase("asap"))
                    isRestaurantSupportsASAPTime = false;
            }
            if (supportedTimeModes != null && !supportedTimeModes.isEmpty()){
                for (String timeMode : supportedTimeModes) {
                    if (timeMode != null && !TextUtils.isEmpty(timeMode)){
                        Log.e("getSupportedTimes", "" + timeMode);
                        if (timeMode.equalsIgnoreCase("asap")) {
                            isRestaurantSupportsASAPTime = true;
                        } else if (timeMode.equalsIgnoreCase("advance")) {
                            isRestaurantSupportsLaterTime = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts with continue disabled until a row is chosen or a basket value is applied, then reads
     * which modes the restaurant supports.
     */
    private void functionality() {
        boolean isEnabled = false;
        changeButtonBackground(isEnabled);
        getSupportedTimes();
        String arrivalTime = String.valueOf(AppUtil.getIntegerToPrefs(getActivity(), "pickuptime"));
    }

    /**
     * Adds the rows unchecked and without text: ASAP first when supported, then later. If neither
     * mode is supported, the list stays empty.
     */
    private void setUiVisibilites() {
        if (isRestaurantSupportsASAPTime) {
            orderTimeSelectionPojo = new OrderTimeSelectionPojo(AppStringKeys.asapOptionName(), false, null);
            orderTimeSelectionPojos.add(orderTimeSelectionPojo);
        }
        if (isRestaurantSupportsLaterTime) {
            orderTimeSelectionPojo = new OrderTimeSelectionPojo(MessageStrings.laterOptionName(), false, null);
            orderTimeSelectionPojos.add(orderTimeSelectionPojo);
        }

    }


    /**
     * The continue button does not submit directly; it first fetches the week's hours, and the
     * rest runs from the response.
     */
    private void continueButtonFuctionality() {
        restaurantValidaTime();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each case sets dayPos to
     * -(day-1) and dayPosFeature to day-1. For example, on a Wednesday (4), dayPos is -3, which is
     * the past Sunday, and featureDays is 6-3=3 days ahead, which is Saturday, so the request
     * covers this Sunday through Saturday.
     */
    private void restaurantValidaTime() {
        Calendar cal = Calendar.getInstance();
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                dayPos = 0;
                dayPosFeature = 0;
                break;
            case 2:
                dayPos = -1;
                dayPosFeature = 1;
                break;
            case 3:
                dayPos = -2;
                dayPosFeature = 2;
                break;
            case 4:
                dayPos = -3;
                dayPosFeature = 3;
                break;
            case 5:
                dayPos = -4;
                dayPosFeature = 4;
                break;
            case 6:
                dayPos = -5;
                dayPosFeature = 5;
                break;
            case 7:
                dayPos = -6;
                dayPosFeature = 6;
                break;
        }
        String featureDays = calculateFeatureDays(dayPosFeature);
        Log.e("featureDays", "" + featureDays);
        String currentDate = getCurrentDate(dayPos);
        // The request and the progress dialog are skipped when the restaurant id is empty; a null
        // restaurant is not checked here.
        if (!TextUtils.isEmpty(restaurant.getId())) {
            createProgressBar();
            apiService.makeStoreHoursRequest(restaurant.getId(), currentDate, featureDays);
        }

    }

    /**
     * Returns the date (6 - position) days from today in the featureDaysDatePattern; with
     * positions 0 to 6 this always lands on the coming Saturday or today.
     */
    private String calculateFeatureDays(int position) {
        Calendar cal = Calendar.getInstance();
        int i = 6 - position;
        cal.add(Calendar.DAY_OF_MONTH, i);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(ConstantStrings.featureDaysDatePattern(), Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Shifts today by the given offset, which is zero or negative here, and formats it with
     * currentDatePattern.
     */
    private String getCurrentDate(int position) {
        SimpleDateFormat sdf = new SimpleDateFormat(BasketKeys.currentDatePattern(), Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, position);
        Date date = cal.getTime();
        return sdf.format(date);

    }


    /**
     * Reads the id under MessageStrings.basketIdKey(); the time requests in this class read theirs
     * under BASKET_ID instead.
     */
    public String getBasketId() {
        return myPref.getStringValue(MessageStrings.basketIdKey());
    }

    /**
     * The sheet is not cancelable, so only the close button or a completed flow removes it. It is
     * shown only while the process is foreground or visible; otherwise it is built and stored in
     * the static field but not shown. Each overload shows it under a different tag.
     */
    public static void showAsapOrLaterDialog(Context context, Store store, String storeId, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated) {
        bottomSheetDialogFragment = AsapOrLaterBottomSheetDialogFragment.getInstance(store, storeId, uiListener, createBasket, isStoreChanged, isNewBasketCreated);
        bottomSheetDialogFragment.setCancelable(false);
        foreground = foregrounded();
        if (foreground) {
            bottomSheetDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), MessageStrings.dialogTag());
        }
    }

    public static void showAsapOrLaterDialog(Context context, Store store, String storeId, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated, String earliestRdyTime) {
        bottomSheetDialogFragment = AsapOrLaterBottomSheetDialogFragment.getInstance(store, storeId, uiListener, createBasket, isStoreChanged, isNewBasketCreated, earliestRdyTime);
        bottomSheetDialogFragment.setCancelable(false);
        foreground = foregrounded();
        if (foreground) {
            bottomSheetDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), FRAGMENT_TAG);
        }
    }

    public static void showAsapOrLaterDialog(Context context, Store store, String storeId, UiListener uiListener, CreateBasket createBasket, boolean isStoreChanged, boolean isNewBasketCreated, JSONObject jsonObject) {
        bottomSheetDialogFragment = AsapOrLaterBottomSheetDialogFragment.getInstance(store, storeId, uiListener, createBasket, isStoreChanged, isNewBasketCreated, jsonObject);
        bottomSheetDialogFragment.setCancelable(false);
        foreground = foregrounded();
        if (foreground) {
            bottomSheetDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), BasketKeys.dialogTag());
        }
    }

    /**
     * getMyMemoryState fills in the importance of this app's own process; both the foreground and
     * visible levels count as in front.
     */
    public static boolean foregrounded() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }

    /**
     * After the framework's own handling, the dialog interface is dismissed once more.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialog.dismiss();
    }


    /**
     * Each tap passes through AppUtil.preventClicks before acting. Continue starts the hours
     * check, and close dismisses the sheet with no request sent.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.asap_later_continue) {
            AppUtil.preventClicks(view);
            continueButtonFuctionality();
        } else if (view.getId() == R.id.closeButton) {
            AppUtil.preventClicks(view);
            dismiss();
        }
    }


    /**
     * Records LATER and the picked time in the shared manager, which is what checkLaterTimeFormat
     * later sends, then shows the time on the schedule row.
     */
    private void doLaterSelectionFunctionality(JSONObject jsonObject) {

        if (jsonObject != null) {
            AsapOrLaterManager.getInstance().setOrderTime(AsapOrLaterManager.OrderTime.LATER);
            AsapOrLaterManager.getInstance().setLaterTimeString(jsonObject);
            getSelectedTimeText(jsonObject);
        }
    }

    /**
     * Clearing timeJsonObject means a later LATER check reads the manager's stored time instead of
     * a stale pick.
     */
    private void doAsapSelectionFunctionality() {
        AsapOrLaterManager.getInstance().setOrderTime(AsapOrLaterManager.OrderTime.ASAP);
        timeJsonObject = null;
    }

    /**
     * Opens the later-time picker with this fragment as its target and callback, the current pick,
     * the earliest ready time and the previous basket time. It replaces the static field, so
     * onDismiss(JSONObject, boolean) can close the picker.
     */
    private void showLaterBottomSheet() {
        if (getActivity() != null) {
            bottomSheetDialogFragment = WhenSelectionBottomSheetDialog.getInstance(timeJsonObject, this, earliestRdyTime, previousSelectedTime);
            bottomSheetDialogFragment.setTargetFragment(this, 0);
            bottomSheetDialogFragment.setCancelable(false);
            foreground = foregrounded();
            if (foreground) {
                bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), WhenSelectionBottomSheetDialog.whenSelectionBottomSheetDialogFragmentTag);
            }
        }
    }

    /**
     * The drawable is picked only while attached to an activity, so a detached call changes only
     * the enabled state. The continue accessibility label is set only when enabling.
     */
    private void changeButtonBackground(boolean isEnabled) {
        asap_later_continue.setEnabled(isEnabled);
        Drawable background = null;
        if (getActivity() != null) {
            if (!isEnabled) {
                background = getActivity().getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
            } else {
                background = getActivity().getResources().getDrawable(R.drawable.button_primary_color_bg);
            }
        }
        if (background != null) {
            //noinspection deprecation
            asap_later_continue.setBackgroundDrawable(background);
        }
        if (isEnabled) {
            AppUtil.setADALabelWithRoleAndHeading(asap_later_continue, LabelStrings.continueButtonAccessibilityLabel(), "", false);
        }
    }

    /**
     * Callback from the later-time picker. Without a picked date, the first row, when it is the
     * schedule row, decides the button from whether it already shows a time; the JSON is then
     * dropped, and the loop below unchecks that row and disables continue again. With a date, the
     * basket flags are reset and the time goes to doLaterSelectionFunctionality.
     */
    @Override
    public void onDismiss(JSONObject jsonObject, boolean isDateSelectedinDialog) {
        if (bottomSheetDialogFragment.isVisible())
            bottomSheetDialogFragment.dismiss();
        this.isDateSelectedinDialog = isDateSelectedinDialog;
        String orderTimeName = BasketKeys.scheduleOptionName();
        if (!isDateSelectedinDialog) {
            if (orderTimeSelectionPojos.size() > 0 && orderTimeSelectionPojos.get(0).getOrderTimeName().equals(orderTimeName)) {
                if (orderTimeSelectionPojos.get(0).getAsapTimeOrScheduleMinutesifAvailable() != null)
                    changeButtonBackground(true);
                else
                    changeButtonBackground(false);
            }
            jsonObject = null;
        } else {
            isDateFromBasketSET = false;
            isDateFromBasket = true;
        }
        // The button label is reset on every return from the picker, picked or not.
        asap_later_continue.setText(AppStringKeys.continueButtonText());
        timeJsonObject = jsonObject;
        if (jsonObject == null) {
            for (int i = 0; i < orderTimeSelectionPojos.size(); i++) {
                if (orderTimeSelectionPojos.get(i).getOrderTimeName().equals(orderTimeName)) {
                    orderTimeSelectionPojos.get(i).setChecked(false);
                    orderTimeSelectionPojos.get(i).setAsapTimeOrScheduleMinutesifAvailable(null);
                    changeButtonBackground(false);
                    break;
                }
            }
            orderTimeTypeBottomSheetAdapter.notifyDataSetChanged();
        } else
            doLaterSelectionFunctionality(jsonObject);

    }

    /**
     * Builds a "yyyyMMdd HH:mm" string from the picker JSON: year, month and day are joined as
     * stored strings, hour and minute go in unpadded. Unpadded is fine here, because
     * SimpleDateFormat reads "9:5" after the space as 09:05.
     */
    private void getSelectedTimeText(JSONObject jsonObject) {
        String selectedTimeString = "";
        if (jsonObject != null) {
            String min = String.valueOf(jsonObject.optInt("minute"));
            // These parseInt calls throw NumberFormatException when month, day or hour is missing
            // or not numeric, even though only hour is used.
            int month = Integer.parseInt(jsonObject.optString("month"));
            int day = Integer.parseInt(jsonObject.optString("day"));
            int hour = Integer.parseInt((jsonObject.optString("hour")));
            String year = jsonObject.optString("year");
            selectedTimeString = year + jsonObject.optString("month") + jsonObject.optString("day") + " " + hour + ":" + min;
            setLaterTimeFormat(selectedTimeString);
        }

    }

    /**
     * Turns a "yyyyMMdd HH:mm" time into row text: "Today @ 06:30 PM" for a time on the current
     * calendar day, or "MMM dd @ hh:mm a" for other days, both in the device locale. It writes the
     * text onto the row named "SCHEDULE" and checks it. A string that does not parse leaves the
     * rows untouched.
     */
    public void setLaterTimeFormat(String dateToFormat) {
        //time format for create basket keys
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        SimpleDateFormat dFormat = new SimpleDateFormat("MMM dd");
        SimpleDateFormat tFormat = new SimpleDateFormat("hh:mm a");
        Calendar cal = Calendar.getInstance();
        String mLongDateFormatSys = new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime());
        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = sdf.parse(dateToFormat);
            String formatedtime = dFormat.format(date);
            String time = tFormat.format(date);

            String thisDate = dateOnlyFormat.format(date);
                // Both sides are formatted as dd-MM-yyyy, so this compares calendar days only and
                // ignores the time of day.
                if (thisDate.equalsIgnoreCase(mLongDateFormatSys)) {
                    time = "Today @ " + time;
                } else {
                    time = formatedtime + " @ " + time;
                }
                for (int i = 0; i < orderTimeSelectionPojos.size(); i++) {
                    if (orderTimeSelectionPojos.get(i).getOrderTimeName().equals("SCHEDULE")) {
                        orderTimeSelectionPojos.get(i).setAsapTimeOrScheduleMinutesifAvailable(time);
                        orderTimeSelectionPojos.get(i).setChecked(true);
                        break;
                    }
                }
                // Continue is enabled only for a time picked in the dialog; a basket-supplied time
                // enables it in checkForBasketValues instead.
                if (isDateSelectedinDialog)
                    changeButtonBackground(true);
                orderTimeTypeBottomSheetAdapter.notifyDataSetChanged();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches each successful response by its request tag. The hours reply starts the
     * validation chain, the two time replies update the basket, and the coverage and add-address
     * replies finish the delivery path before the menu opens.
     */
    @Override
    public <T> void onResponse(T response, String tag) {
        switch (tag) {
            case "put_add_dispatch_address_tag": {
                dismissProgressBar();
                // The sheet and the progress dialog close before the reply is read, so a parse
                // failure below only logs.
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject deliveryaddressObject = jsonObject.getJSONObject("deliveryaddress");
                    String addressId = deliveryaddressObject.getString("id");
                    try {
                        // Replaces the local address id with the one the server returned, but only
                        // for a non-empty id and a non-empty address; any failure here is ignored
                        // and the menu still opens.
                        if (!TextUtils.isEmpty(addressId)) {
                            if (deliveryObject != null && deliveryObject.length() > 0) {
                                deliveryObject.remove("id");
                                deliveryObject.put("id", addressId);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The menu is opened with the store id and store, after clearing "selected_id"
                    // in preferences.
                    Intent intent = new Intent(getActivity(), MenuActivity.class);
                    myPref.setStringValue("selected_id", "");
                    intent.putExtra("storeId", vendorID);
                    intent.putExtra("store", store);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "get_store_business_hours_tag":
                getOpenHoursResponse(response.toString(), false);
                break;

            case "put_order_delivery_time_wanted_tag":
                getDeliveryTimeSetResponse(response.toString(), false);
                break;

            // Android's org.json optString yields the text "null" for a JSON null, so coverage
            // passes only when "message" is explicitly null. Any other value, including "" for a
            // missing key, closes the sheet and shows that text.
            case "post_check_delivery_coverage_tag": {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String message = jsonObject.optString("message");
                    if (message.equals("null")) {
                        // Adds the address to the basket; the menu opens from the
                        // put_add_dispatch_address_tag reply.
                        apiService.makeAddDispatchAddressRequest(createBasket.getId(), deliveryObject);
                    } else {
                        dismissProgressBar();
                        dismiss();
                        Utils.showerroralertdialogwithoutTitle(getActivity(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case "delete_order_delivery_time_asap_tag":
                getDeliveryTimeAsapResponse(response.toString(), false);
                break;
        }
    }

    /**
     * An hours failure shows the service error and leaves the sheet open. A failed time request is
     * handed to its handler with isError set. A failed address or coverage request closes the
     * sheet and shows the server's message, or a short toast when the error text is empty.
     */
    @Override
    public void onError(Object error, String tag) {
        switch (tag) {
            case "get_store_business_hours_tag":
                dismissProgressBar();
                Utils.showServiceErrorMessage(getActivity(), error);
                break;

            case "put_order_delivery_time_wanted_tag":
                dismissProgressBar();
                getDeliveryTimeSetResponse(error.toString(), true);
                break;

            case "delete_order_delivery_time_asap_tag":
                dismissProgressBar();
                getDeliveryTimeAsapResponse(error.toString(), true);
                break;

            case "put_add_dispatch_address_tag":
            case "post_check_delivery_coverage_tag":
                dismissProgressBar();
                dismiss();
                if (error.toString() != null && error.toString().length() > 0) {
                    try {
                        JSONObject json = new JSONObject(error.toString());
                        String message = json.optString("message");
                        Utils.showerroralertdialogwithoutTitle(getActivity(), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * The four cached hour lists are cleared first, so hours from an earlier response cannot
     * outlive this one. Only the calendar entry whose type matches the saved order type is used:
     * "Drive Thru" with drivethru, "Curbside" with curbsidepickup, "Delivery" with dispatch, and
     * "Pick Up" with business. If nothing matches, or the calendar is empty, the closing alert is
     * shown and nothing is sent. A null calendar shows nothing, and parse errors show the error alert.
     */
    private void getOpenHoursResponse(String result, boolean isError) {
        // The progress dialog from restaurantValidaTime is closed before anything else, so every
        // exit path below leaves it closed.
        dismissProgressBar();

        try {
            DriveThruResponse driveThruResponse = new Gson().fromJson(result.toString(), DriveThruResponse.class);
            myPref.setStoreTimeList(null);
            myPref.setcurbsideList(null);
            myPref.setDriveThruList(null);
            myPref.setDelivery_time_list(null);
            if (driveThruResponse != null) {
                if (driveThruResponse.getCalendar() != null) {
                    boolean isopenorClosed = false;

                    if (driveThruResponse.getCalendar().size() > 0) {
                        String lables = "";
                        for (CalendarItem label : driveThruResponse.getCalendar()) {
                            if (label != null) {
                                if (label.getType() != null) {
                                    Log.e("lables__", "" + label.getType());
                                    lables = label.getType();
                                    // This pass only decides open or closed and stops at the first
                                    // match, using an exact comparison of the saved type. The pass
                                    // below compares ignoring case and handles every matching
                                    // entry.
                                    if ((parseOrderTypeFilterString.equals("Drive Thru") && lables.equalsIgnoreCase("drivethru")) || (parseOrderTypeFilterString.equals("Curbside") && lables.equalsIgnoreCase("curbsidepickup")) || (parseOrderTypeFilterString.equals("Delivery") && lables.equalsIgnoreCase("dispatch")) || (parseOrderTypeFilterString.equals("Pick Up") && lables.equalsIgnoreCase("business"))) {
                                        isopenorClosed = true;
                                        break;
                                    }
                                }

                            }
                        }
                        if (driveThruResponse.getCalendar().size() > 0 && !isopenorClosed) {
                            Utils.showerroralertdialog(getActivity(), getResources().getString(R.string.store_closing_lead_time_extension_alert_message, store.getName()));
                        }

                    } else if (driveThruResponse.getCalendar().size() <= 0) {
                        isopenorClosed = false;
                        Utils.showerroralertdialog(getActivity(), getResources().getString(R.string.store_closing_lead_time_extension_alert_message, store.getName()));
                    }
                    if (isopenorClosed) {

                        // Each matching calendar entry runs the whole chain through
                        // oloDateTimeInfoLogic, initList, initView and getSelectedTime, so two
                        // entries of the same type would each send a time request.
                        for (CalendarItem label : driveThruResponse.getCalendar()) {
                            if (label != null) {
                                if (label.getType() != null) {
                                    Log.e("lables__", "" + label.getType());
                                    String lables = label.getType();

                                    if (!TextUtils.isEmpty(lables)) {
                                        if (parseOrderTypeFilterString.equalsIgnoreCase("Drive Thru") && lables.equalsIgnoreCase("drivethru")) {
                                            oloDateTimeInfoLogic(lables, label);

                                        } else if (parseOrderTypeFilterString.equalsIgnoreCase("Curbside") && lables.equalsIgnoreCase("curbsidepickup")) {
                                            oloDateTimeInfoLogic(lables, label);
                                        } else if (parseOrderTypeFilterString.equalsIgnoreCase("Delivery") && lables.equalsIgnoreCase("dispatch")) {
                                            oloDateTimeInfoLogic(lables, label);
                                        } else if (parseOrderTypeFilterString.equalsIgnoreCase("Pick Up") && lables.equalsIgnoreCase("business")) {
                                            oloDateTimeInfoLogic(lables, label);
                                        }

                                    }
                                }

                            }
                        }
                    }

                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("Exception__", "" + exception.toString());
            Utils.showerroralertdialogwithoutTitle(getActivity(), getResources().getString(R.string.error));
        }
    }

    /**
     * Builds a list of seven days in getWeekDays order from the entry's ranges. count walks the
     * ranges and i walks the weekdays, so the loop runs size + dif = 7 times. The raw range times
     * go in start and end, and the "hh:mm a" forms go in startTime and endTime.
     */
    private void oloDateTimeInfoLogic(String lables, CalendarItem label) {
        OloDateTimeInfo oloDateTimeInfo;
        if (label.getRanges() != null && label != null) {
            List<RangesItem> rangesItemList = label.getRanges();
            int startCont = 0;
            if (rangesItemList != null) {
                ArrayList<OloDateTimeInfo> listTemp = new ArrayList<>();
                ArrayList<OloDateTimeInfo> addTemp = new ArrayList();
                listTemp.clear();
                addTemp.clear();
                int count = 0;
                // For example, ranges for Mon and Tue give dif 5: i=0 finds Sun unmatched and adds
                // an empty SUN entry, i=1 and i=2 take MON and TUE, and i=3..6 find the ranges
                // used up and add empty WED to SAT entries.
                int dif = getWeekDays.length - rangesItemList.size();
                for (int i = 0; i < rangesItemList.size() + dif; i++) {
                    oloDateTimeInfo = new OloDateTimeInfo();
                    OloDateTimeInfo oloDateTimeWeek = new OloDateTimeInfo();
                    if (count < rangesItemList.size()) {
                        RangesItem rangesItem = rangesItemList.get(count);
                        if (rangesItem != null) {
                            // Fewer than seven ranges means some days are closed, so each range is
                            // placed only at the weekday it names, and the ranges are taken to run
                            // in Sunday-first order.
                            if (rangesItemList.size() < 7) {
                                if (!rangesItem.getWeekday().equalsIgnoreCase(getWeekDays[i])) {
                                    String dayType = getWeekDays[i].toUpperCase();
                                    String startTime = "";
                                    // splitTime("") returns a single empty part, so getFromArray
                                    // returns "" and a closed day gets empty formatted times and
                                    // null raw times.
                                    String[] time = splitTime(startTime);
                                    startTime = getFromArray(time);

                                    String endTime = "";
                                    String[] endTimeArray = splitTime(endTime);
                                    endTime = getFromArray(endTimeArray);
                                    oloDateTimeInfo.setStartTime(startTime);
                                    oloDateTimeInfo.setEndTime(endTime);
                                    oloDateTimeInfo.setDayType(dayType);
                                    addTemp.add(oloDateTimeInfo);

                                    // startCont counts the mismatched placeholders moved into the
                                    // list. One is moved only while startCont is at most dif, and
                                    // otherwise it waits in addTemp for the next flush.
                                    if (startCont <= dif) {
                                        listTemp.addAll(addTemp);
                                        addTemp.clear();
                                        startCont++;
                                    }
                                } else {
                                    String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";

                                    String startTime = "";
                                    if (rangesItem.getStart() != null) {
                                        startTime = rangesItem.getStart();
                                        oloDateTimeWeek.setStart(startTime);
                                        String[] time = splitTime(startTime);
                                        startTime = getFromArray(time);
                                    }

                                    String endTime = "";
                                    if (rangesItem.getStart() != null) {
                                        endTime = rangesItem.getEnd();
                                        oloDateTimeWeek.setEnd(endTime);
                                        String[] endTimeArray = splitTime(endTime);
                                        endTime = getFromArray(endTimeArray);
                                    }
                                    oloDateTimeWeek.setStartTime(startTime);
                                    oloDateTimeWeek.setEndTime(endTime);
                                    oloDateTimeWeek.setDayType(dayType);
                                    listTemp.add(oloDateTimeWeek);
                                    count++;
                                }
                            } else {
                                String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";

                                String startTime = "";
                                if (rangesItem.getStart() != null) {
                                    startTime = rangesItem.getStart();
                                    oloDateTimeWeek.setStart(startTime);
                                    String[] time = splitTime(startTime);
                                    startTime = getFromArray(time);
                                }

                                String endTime = "";
                                if (rangesItem.getStart() != null) {
                                    endTime = rangesItem.getEnd();
                                    oloDateTimeWeek.setEnd(endTime);
                                    String[] endTimeArray = splitTime(endTime);
                                    endTime = getFromArray(endTimeArray);
                                }
                                oloDateTimeWeek.setStartTime(startTime);
                                oloDateTimeWeek.setEndTime(endTime);
                                oloDateTimeWeek.setDayType(dayType);
                                listTemp.add(oloDateTimeWeek);
                                count++;
                            }
                        }
                    } else if (rangesItemList.size() < 7) {
                        String dayType = getWeekDays[i].toUpperCase();
                        String startTime = "";
                        String[] time = splitTime(startTime);
                        startTime = getFromArray(time);

                        String endTime = "";
                        String[] endTimeArray = splitTime(endTime);
                        endTime = getFromArray(endTimeArray);
                        oloDateTimeInfo.setStartTime(startTime);
                        oloDateTimeInfo.setEndTime(endTime);
                        oloDateTimeInfo.setDayType(dayType);
                        addTemp.add(oloDateTimeInfo);

                        listTemp.addAll(addTemp);
                        addTemp.clear();
                    }
                }
                initList(listTemp, lables);
            }

        }
    }

    /**
     * Sets the handoff flags from the entry label and the restaurant's capabilities, caches the
     * list in preferences under the key for that label, copies it into fragList, and moves on to
     * initView.
     */
    private void initList(ArrayList<OloDateTimeInfo> arrayList, String labels) {

        //for pickup
        if (restaurant.getCanPickup()) {
            if (arrayList != null && labels.equalsIgnoreCase("business")) {
                isPickUpEnable = true;
            }
        }

        if (restaurant.getSupportsDriveThru()) {
            if (arrayList != null && labels.equalsIgnoreCase("drivethru")) {
                isDriverThruEnable = true;
            }
        }
        if (restaurant.getSupportsCurbside()) {
            //for curbside
            if (arrayList != null && labels.equalsIgnoreCase("curbsidepickup")) {
                isCurbSideEnable = true;
            }
        }

        // As written, && binds before ||, so a "dispatch" label sets isDeliveryEnable whatever
        // getCanDeliver returns.
        if (restaurant.getCanDeliver() && (arrayList != null && labels.equalsIgnoreCase("delivery")) || labels.equalsIgnoreCase("dispatch")) {
            isDeliveryEnable = true;
        }
        if (labels.equalsIgnoreCase("business")) {
            myPref.setStoreTimeList(arrayList);
        } else if (labels.equalsIgnoreCase("drivethru")) {
            myPref.setDriveThruList(arrayList);
        } else if (labels.equalsIgnoreCase("curbsidepickup")) {
            myPref.setcurbsideList(arrayList);
        } else if ((labels.equalsIgnoreCase("delivery")) || labels.equalsIgnoreCase("dispatch")) {
            myPref.setDelivery_time_list(arrayList);
        }
        if (fragList != null) {
            fragList.clear();
            fragList.addAll(arrayList);
            initView(arrayList);
        } else {
            fragList = new ArrayList<>();
            fragList.addAll(arrayList);
            initView(arrayList);
        }

    }

    /**
     * Picks the raw start and end of one day from the seven-day list. In LATER mode that is the
     * day whose type matches the picked time's day type, and otherwise it is today's name from
     * getSelectedDayOfWeek. The result then goes to getSelectedTime.
     */
    private void initView(ArrayList<OloDateTimeInfo> arrayList) {

        boolean isHasOpenTime = false;
        if (businessTimeList != null)
            businessTimeList.clear();
        if (businessTimeList != null && arrayList.size() > 0) {
            businessTimeList.addAll(arrayList);
        } else {
            businessTimeList = new ArrayList<>();
            if (arrayList.size() > 0) {
                businessTimeList.addAll(arrayList);
            }

        }
        checkBoolean = new ArrayList<>();
        String startTime = "";
        String endTime = "";
        if (arrayList != null && arrayList.size() > 0) {
            if (arrayList.size() <= 7) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (AsapOrLaterManager.getInstance().getOrderTime().equals(AsapOrLaterManager.OrderTime.LATER)) {
                        if (timeJsonObject == null)
                            timeJsonObject = AsapOrLaterManager.getInstance().getLaterTimeString();
                        if (arrayList.get(i).getDayType().equalsIgnoreCase(timeJsonObject.optString(AppStringKeys.dayTypeKey()))) {
                            startTime = arrayList.get(i).getStart();
                            endTime = arrayList.get(i).getEnd();
                        }
                    } else {
                        Date date = Calendar.getInstance().getTime();
                        SimpleDateFormat dayWF = new SimpleDateFormat(MessageStrings.todayDatePattern(), Locale.getDefault());
                        String todayAsString = dayWF.format(date);
                        todayAsString = getSelectedDayOfWeek(todayAsString);
                        // The todayDatePattern that formats here and the dayOfWeekDatePattern that
                        // parses in getSelectedDayOfWeek must agree, or no day matches.
                        if (arrayList.get(i).getDayType().equalsIgnoreCase(todayAsString)) {
                            startTime = arrayList.get(i).getStart();
                            endTime = arrayList.get(i).getEnd();
                        }
                    }
                    if (startTime.trim().equalsIgnoreCase(ConstantStrings.startTimeMarker()) && "".trim().equalsIgnoreCase(ConstantStrings.startTimeMarker())) {
                        checkBoolean.add(true);
                    } else {
                        checkBoolean.add(false);
                    }
                }
                if (checkBoolean != null && checkBoolean.size() > 0 && checkBoolean.size() <= 7) {
                    int boolcount = 0;
                    for (int i = 0; i < checkBoolean.size(); i++) {
                        if (checkBoolean.get(i)) {
                            isHasOpenTime = true;
                            boolcount++;
                        } else {
                            break;
                        }
                    }

                }
            }
            // This runs after the loop, and the loop only overwrites startTime and endTime on a
            // match, so the last matching day is used. With no match both stay "", so the parses
            // further on fail.
            getSelectedTime(timeJsonObject, endTime, createBasket, startTime);
        }

    }

    /**
     * Reads the current time as "yyyyMMdd HH:mm". In LATER mode with a pick, it also builds the
     * picked time, padding the minute to two digits (5 becomes "05") but not the hour. An ASAP
     * check passes an empty picked time.
     */
    private void getSelectedTime(JSONObject jsonObject, String endTime, CreateBasket createBasket2, String startTime) {
        //get current time

        Calendar calendar = Calendar.getInstance();
        Date mDate = calendar.getTime();
        String currentTimeFormatted = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault()).format(mDate);
        String selectedTime = "";
        if (AsapOrLaterManager.getInstance().getOrderTime().equals(AsapOrLaterManager.OrderTime.LATER) && jsonObject != null) {
            String min = String.valueOf(jsonObject.optInt("minute"));

            if (min.length() == 1) {
                min = 0 + min;
            }
            int hour = Integer.parseInt((jsonObject.optString("hour")));
            selectedTime = jsonObject.optString("year") + jsonObject.optString("month") + jsonObject.optString("day") + " " + hour + ":" + min;

        }
        checkLaterTimeFormat(currentTimeFormatted, endTime, createBasket2, startTime, selectedTime);
    }


    /**
     * Counts whole minutes from now to the close time and passes when that is at least the lead
     * time. For example, close 21:00 and now 20:30 give 30: a lead of 20 passes and a lead of 45
     * fails. A close time that is not in "yyyyMMdd HH:mm" form fails the check.
     */
    private boolean checkASAPTimings(String endTimeIso8601, String currentTime, int createBasketValue) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault());
        int differenceInMin = 0;
        try {
            Date endDate = sdf.parse(endTimeIso8601);
            Date currentDate = sdf.parse(currentTime);
            if (endDate != null && currentDate != null) {
                differenceInMin = (int) (endDate.getTime() / 60000 - currentDate.getTime() / 60000);
            }

            if (differenceInMin < createBasketValue) {
                System.out.println("the CHECK is INVALID ");
                return false;
            } else {
                System.out.println("the CHECK is VALID ");
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * The lead time comes from the basket's estimate, which must be numeric, or is 0 with no
     * basket. Without a picked later time, the close time is checked against now; with one,
     * checkTimings decides. On a pass, a LATER mode sends the manager's later time and any other
     * mode sends ASAP, both for the basket id under BASKET_ID; on a fail, the store-closing alert
     * is shown.
     */
    private void checkLaterTimeFormat(String currentTimeFormatted, String endTimeIso8601, CreateBasket
            createBasketValue, String startTimeIso8601, String selectedLaterTimeFormaThing) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault());

        int createBasketLeadTimeEstimateMin = 0;
        if (createBasketValue != null) {
            createBasketLeadTimeEstimateMin = Integer.parseInt(createBasketValue.getLeadTimeEstimateMinutes());
        }
        Date currentDate = null;
        Date startDate = null;
        Date selectedLaterDate = null;
        try {

            currentDate = sdf.parse(currentTimeFormatted);
            startDate = sdf.parse(startTimeIso8601);
            if (!TextUtils.isEmpty(selectedLaterTimeFormaThing)) {
                selectedLaterDate = sdf.parse(selectedLaterTimeFormaThing);
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            // The formatting round trip leaves the current time unchanged, so the lead time is
            // applied only as the threshold in the checks and never added to now.
            String currentTimeFormattedPlusLeadTime = sdf.format(cal.getTime());
            if (selectedLaterDate == null) {
                if (checkASAPTimings(endTimeIso8601, currentTimeFormattedPlusLeadTime, createBasketLeadTimeEstimateMin)) {
                    {
                        if (AsapOrLaterManager.getInstance().getOrderTime().equals(AsapOrLaterManager.OrderTime.LATER)) {
                            // In LATER mode with no pick of its own, the manager's stored later
                            // time is sent after the ASAP-style close check.
                            apiService.makeDeliveryTimeSetRequest(myPref.getStringValue(BASKET_ID), AsapOrLaterManager.getInstance().getLaterTimeString());
                        } else {
                            apiService.makeDeliveryTimeAsapRequest(myPref.getStringValue(BASKET_ID));
                        }
                    }
                } else {
                    Utils.showerroralertdialog(getActivity(), getResources().getString(R.string.store_closing_lead_time_extension_alert_message, store.getName()));
                }

            } else {
                if (currentDate != null && startDate != null) {
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTime(startDate);
                    int subtractCreatebasketLeadTime = -createBasketLeadTimeEstimateMin;

                    // Subtract the lead time from the start time
                    startCalendar.add(Calendar.MINUTE, subtractCreatebasketLeadTime);
                    // Using the DateFormat to format the previously saved parsed String
                    Date leadAdjustedStart = startCalendar.getTime();
                    currentDate = sdf.parse(sdf.format(leadAdjustedStart));
                }
                if (checkTimings(endTimeIso8601, currentTimeFormattedPlusLeadTime, createBasketLeadTimeEstimateMin, selectedLaterTimeFormaThing)) {
                    if (AsapOrLaterManager.getInstance().getOrderTime().equals(AsapOrLaterManager.OrderTime.LATER)) {
                        apiService.makeDeliveryTimeSetRequest(myPref.getStringValue(BASKET_ID), AsapOrLaterManager.getInstance().getLaterTimeString());
                    } else {
                        apiService.makeDeliveryTimeAsapRequest(myPref.getStringValue(BASKET_ID));
                    }
                } else {
                    Utils.showerroralertdialog(getActivity(), getResources().getString(R.string.store_closing_lead_time_extension_alert_message, store.getName()));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the close time back by 15 minutes and counts the minutes from now to that cutoff. The
     * check fails below the lead time, and otherwise passes unless the picked time equals the
     * close time exactly. For example, close 22:00 gives a cutoff of 21:45; with now 21:00 and a
     * lead of 30 the gap is 45, so a pick of 21:30 passes and a pick of 22:00 fails.
     */
    private boolean checkTimings(String endTimeIso8601, String currentTimeFormattedPlusLeadTime, int createBasketValue, String selectedTimeString) {
        Date endDate = null;
        Date currentDate = null;
        Date selectedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(BasketKeys.timingsDatePattern(), Locale.getDefault());
        int differenceInMin = 0;
        try {
            endDate = sdf.parse(endTimeIso8601);
            currentDate = sdf.parse(currentTimeFormattedPlusLeadTime);
            selectedDate = sdf.parse(selectedTimeString);


            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            cal.add(Calendar.MINUTE, -15);
            Date date = cal.getTime();
            String currentTimeFormattedPlusLeadTimePlus15Minutes = sdf.format(date);
            Date currentTime15MinPlus = sdf.parse(currentTimeFormattedPlusLeadTimePlus15Minutes);

            if (currentTime15MinPlus != null && currentDate != null && selectedDate != null) {
                differenceInMin = (int) (currentTime15MinPlus.getTime() / 60000 - currentDate.getTime() / 60000);
            }

            String message = BasketKeys.invalidTimingMessage();
            if (differenceInMin < createBasketValue) {
                System.out.println(message);
                return false;
            } else if (selectedDate != null && !selectedDate.equals(endDate)) {
                System.out.println(MessageStrings.validTimingMessage());
                return true;
            } else {

                System.out.println(message);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses the formatted today string back into a date and maps its weekday to the matching name
     * constant. A parse failure returns "", which matches no day type.
     */
    private String getSelectedDayOfWeek(String todayAsString) {

        String selectedDay = "";
        Date date;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(BasketKeys.dayOfWeekDatePattern(), Locale.getDefault());
        try {
            date = dateFormat.parse(todayAsString);
            cal.setTime(date);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    selectedDay = LabelStrings.sundayName();
                    break;
                case Calendar.MONDAY:
                    selectedDay = AppStringKeys.mondayName();
                    break;
                case Calendar.TUESDAY:
                    selectedDay = ConstantStrings.tuesdayName();
                    break;
                case Calendar.WEDNESDAY:
                    selectedDay = LabelStrings.wednesdayName();
                    break;
                case Calendar.THURSDAY:
                    selectedDay = BasketKeys.thursdayName();
                    break;
                case Calendar.FRIDAY:
                    selectedDay = ConstantStrings.fridayName();
                    break;
                case Calendar.SATURDAY:
                    selectedDay = LabelStrings.saturdayName();
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return selectedDay;
    }

    /**
     * String.split treats the separator as a regular expression. An empty input yields one empty
     * part.
     */
    private String[] splitTime(String timeString) {
        String[] time = timeString.split(ConstantStrings.timeSeparator());
        return time;
    }

    /**
     * Accepts only a value that splits into exactly two parts and formats the second, trimmed, as
     * a time; one part, as for an empty value, or three or more parts give "".
     */
    private String getFromArray(String[] time) {
        String endTimeFinal = "";
        if (time.length == 2) {
            String endTime = time[1];
            endTime = endTime.trim();
            endTimeFinal = endTime;
            if (endTimeFinal != null)
                endTimeFinal = convertTime(endTime);
        }
        return endTimeFinal;
    }

    /**
     * Parses a 12-hour "hh:mm" clock time and formats it with the AM/PM marker in the device
     * locale, for example "09:30" becomes "09:30 AM".
     */
    private String convertTime(String timeString) {
        String time = "";
        if (timeString != null) {
            SimpleDateFormat tFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
            SimpleDateFormat amPmFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            Date date;
            try {
                date = tFormat.parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
                date = null;
            }
            time = amPmFormat.format(date);
        }
        return time;
    }

    /**
     * On success, the returned basket replaces createBasket and is saved. From BasketActivity, the
     * listener refreshes and the sheet closes. Elsewhere, delivery coverage is checked first when
     * deliveryObject holds an address. The menu opens directly when deliveryObject is null or
     * empty.
     */
    private void getDeliveryTimeAsapResponse(String result, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("Result for time ", result);
                    createBasket = CreateBasketJSON.fromJSON(jsonObject);
                    Utils.saveCreateBasketResponseOLO(getActivity(), createBasket);
                    Log.d("Result", result);
                    // Only BasketActivity refreshes in place, through the listener, and closes the
                    // sheet; every other host continues to delivery coverage or the menu.
                    if (getActivity() instanceof BasketActivity) {
                        uiListener.UpdateUI();
                        dismiss();
                    } else {
                        if (deliveryObject != null && deliveryObject.length() > 0) {
                            createProgressBar();
                            // The coverage request describes a dispatch handoff at the saved
                            // street, city and zip code in ASAP mode; JSONObject.get throws when
                            // any of those keys is missing, which lands in the catch below.
                            JSONObject addressObject = new JSONObject();
                            addressObject.put("handoffmode", "dispatch");
                            addressObject.put("street", deliveryObject.get("streetaddress"));
                            addressObject.put("city", deliveryObject.get("city"));
                            addressObject.put("zipcode", deliveryObject.get("zipcode"));
                            addressObject.put("timewantedmode", "asap");
                            apiService.postCheckDeliveryCoverageRequest(vendorID, addressObject);
                        } else {
                            dismiss();
                            Intent intent = new Intent(getActivity(), MenuActivity.class);
                            myPref.setStringValue("selected_id", "");
                            intent.putExtra("storeId", vendorID);
                            intent.putExtra("store", store);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any failure after the basket is parsed, including a missing address field,
                    // closes the progress dialog and shows a short error toast.
                    e.printStackTrace();
                    dismissProgressBar();
                    Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (result != null && result.length() > 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    String message = json.optString("message");
                    Utils.showerroralertdialogwithoutTitle(getActivity(), message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Works like the ASAP handler, but the coverage check is sent in "advance" mode with the
     * basket's time wanted shifted to UTC. Its failures show an alert dialog instead of a toast.
     */
    private void getDeliveryTimeSetResponse(String result, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("Result for time ", result);
                    createBasket = CreateBasketJSON.fromJSON(jsonObject);
                    Utils.saveCreateBasketResponseOLO(getActivity(), createBasket);
                    if (getActivity() instanceof BasketActivity) {
                        uiListener.UpdateUI();
                        dismiss();
                    } else {
                        if (deliveryObject != null && deliveryObject.length() > 0) {
                            createProgressBar();
                            // The restaurant offset is truncated to whole hours and negated, so
                            // adding it turns store-local time into UTC. For example, an 18:30
                            // time wanted with offset -5 is sent as 23:30. If the conversion
                            // returns null, the unshifted basket time is sent.
                            int utcoffset1 = (int) restaurant.getUtcoffset();
                            utcoffset1 = -utcoffset1;
                            String requestUTCTime = createBasket.getTimeWanted();
                            String timeWantedTemp = getUTCConvertedOffsetTime(requestUTCTime, utcoffset1, "yyyyMMdd HH:mm", "yyyyMMdd HH:mm");
                            String timeWanted = requestUTCTime;
                            if (timeWantedTemp != null) {
                                timeWanted = timeWantedTemp;
                            }
                            JSONObject addressObject = new JSONObject();
                            addressObject.put("handoffmode", "dispatch");
                            addressObject.put("street", deliveryObject.get("streetaddress"));
                            addressObject.put("city", deliveryObject.get("city"));
                            addressObject.put("zipcode", deliveryObject.get("zipcode"));
                            addressObject.put("timewantedmode", "advance");
                            addressObject.put("timewantedutc", timeWanted);
                            apiService.postCheckDeliveryCoverageRequest(vendorID, addressObject);
                        } else {
                            dismiss();
                            Intent intent = new Intent(getActivity(), MenuActivity.class);
                            myPref.setStringValue("selected_id", "");
                            intent.putExtra("storeId", vendorID);
                            intent.putExtra("store", store);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressBar();
                    Utils.showerroralertdialogwithoutTitle(getActivity(), getResources().getString(R.string.error));
                }
            }
        } else {
            if (result != null && result.length() > 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    String message = json.optString("message");
                    Utils.showerroralertdialogwithoutTitle(getActivity(), message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                Utils.showerroralertdialogwithoutTitle(getActivity(), getResources().getString(R.string.error));
        }
    }

    /**
     * Applies the primary font to the continue button and the header.
     */
    private void setFont() {
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, asap_later_continue, header);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Row taps from the adapter. ASAP records the mode at once, enables continue and clears any
     * later-row text. The later row opens the picker and leaves the button state to
     * onDismiss(JSONObject, boolean).
     */
    @Override
    public void onItemSelected(int position, String item) {
        if (item.equals(AppStringKeys.asapItemName())) {
            AsapOrLaterManager.getInstance().setOrderTime(AsapOrLaterManager.OrderTime.ASAP);
            changeButtonBackground(true);
            for (int i = 0; i < orderTimeSelectionPojos.size(); i++) {
                if (orderTimeSelectionPojos.get(i).getOrderTimeName().equals(MessageStrings.laterItemName())) {
                    orderTimeSelectionPojos.get(i).setAsapTimeOrScheduleMinutesifAvailable(null);
                    break;
                }
            }
            orderTimeTypeBottomSheetAdapter.notifyDataSetChanged();
        } else if (item.equals(MessageStrings.laterItemName())) {
            showLaterBottomSheet();
            orderTimeTypeBottomSheetAdapter.notifyDataSetChanged();
        }
    }

    //Get Timezone Converted Time
    private String getUTCConvertedOffsetTime(String dateToFormat, int utcoffset, String reqTimeFormat, String resTimeFormat) {
        // Returns null for an empty input or a time that does not parse. Locale.ENGLISH keeps
        // parsing and formatting independent of the device locale, and Calendar.HOUR adds the
        // offset in hours, carrying into the date when needed.
        String timeWanted = null;
        if (dateToFormat != null && !dateToFormat.trim().isEmpty()) {
            SimpleDateFormat reqDateFormat = new SimpleDateFormat(reqTimeFormat, Locale.ENGLISH);
            Date date = null;
            try {
                date = reqDateFormat.parse(dateToFormat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                Calendar myCal = Calendar.getInstance();
                myCal.setTime(date);
                myCal.add(Calendar.HOUR, utcoffset);
                dateToFormat = new SimpleDateFormat(resTimeFormat, Locale.ENGLISH).format(myCal.getTime());
                timeWanted = dateToFormat;
            }
        }
        return timeWanted;
    }

    /**
     * Safe to call whether or not the dialog is already showing; it does nothing before
     * onCreateView has built the dialog.
     */
    private void createProgressBar() {
        if (gifDialog != null) {
            gifDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so the several handlers that call this one after another do
     * not act twice.
     */
    private void dismissProgressBar() {
        if (gifDialog != null && gifDialog.isShowing()) {
            gifDialog.dismiss();
        }
    }


}
