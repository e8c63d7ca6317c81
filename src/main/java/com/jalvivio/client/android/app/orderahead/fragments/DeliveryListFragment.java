/*
 * Shows a store's delivery hours either as a list of days or as a single all-days text, with a
 * visible delivery note. onCreateView loads the saved delivery list from PreferencesManager and
 * logs it, falling back to seven placeholder days with blank times. initList copies that list into
 * the one the OpenHoursAdapter was built over and picks the visible view. The fragment also
 * rebuilds the selected Restaurant from the JSON string kept by Utils, logs two formatted dates,
 * and sets accessibility labels on the delivery note and the hours heading.
 */
package com.jalvivio.client.android.app.orderahead.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.OloDateTimeInfo;
import com.jalvivio.client.android.app.adapters.OpenHoursAdapter;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import constants.StringTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import labels.LabelTable;

import basket.BasketKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.TextTable;

public class DeliveryListFragment extends Fragment {
    public static String argStoreID = "StoreID";
    public static String GET_LIST = "getArrayList";
    private String storeID = "";

    private Restaurant restaurant;
    TextView allDaysText;
    TextView deliveryText;
    /**
     * Seven day labels from the label tables, read by index 0 to 6 in getStoreOpenHoursEmpty and
     * upper-cased there.
     */
    String[] getWeekDays = {LabelTable.firstWeekDayLabel(), StringTable.secondWeekDayLabel(), BasketKeys.thirdWeekDayLabel(), BasketKeys.fourthWeekDayLabel(), TextTable.fifthWeekDayLabel(), StringTable.sixthWeekDayLabel(), TextTable.seventhWeekDayLabel()};
    /**
     * List object handed to OpenHoursAdapter; initList clears and refills it rather than replacing
     * it, so the adapter keeps seeing it.
     */
    ArrayList<OloDateTimeInfo> driveTimelist = new ArrayList<>();
    ArrayList<OloDateTimeInfo> arrayList = new ArrayList<>();
    /**
     * Per-day all-day flags, rebuilt each time initList runs.
     */
    ArrayList<Boolean> checkBoolean;
    PreferencesManager preferencesManager;

    private OpenHoursAdapter openHoursAdapter;
    RecyclerView openHoursRecyclerView;
    TextView orderTypeHoursText;


    public DeliveryListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.delivery_list_fragment, container, false);

        preferencesManager = new PreferencesManager(getActivity());
        arrayList = preferencesManager.getDelivery_time_list();
        // The logged value may be null when no delivery hours were saved; the fallback below
        // handles that case.
        Log.d(AppStringKeys.deliveryListLogTag(), "" + arrayList);

        openHoursRecyclerView = fragmentView.findViewById(R.id.openHoursRecyclerView);
        allDaysText = fragmentView.findViewById(R.id.allDaysText);
        deliveryText = fragmentView.findViewById(R.id.delivery_text);
        orderTypeHoursText = fragmentView.findViewById(R.id.ordertype_hours_text);
        // The delivery note is always shown here and is later given the third-party driver text as
        // its accessibility label.
        deliveryText.setVisibility(View.VISIBLE);
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, allDaysText);
        // requireNonNull fails fast if the fragment is detached when its view is created.
        orderTypeHoursText.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.delivery_hours));

        openHoursRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built before initList runs, over the empty driveTimelist; rows appear because initList
        // fills that same object.
        openHoursAdapter = new OpenHoursAdapter(getContext(), driveTimelist, OpenHoursAdapter.HolderType.DELIVERY_TIME);
        openHoursRecyclerView.setAdapter(openHoursAdapter);

        // With no saved hours, the seven blank placeholder days are passed instead; blank times
        // are never the 12:00 am pair, so the list view is shown.
        if (arrayList != null && arrayList.size() > 0) {
            initList(arrayList);
        } else {
            initList(getStoreOpenHoursEmpty());
        }
        restaurant = getRestaurantObjectN();
        Log.e(BasketKeys.featureDaysLogTag(), "" + calculateFeatureDays());
        Log.e(StringTable.currentDateLogTag(), "" + getCurrentDate());
        AppUtil.setADALabelWithRoleAndHeading(deliveryText, getResources().getString(R.string.third_party_driver_text), "", false);
        // The heading label is the delivery hours text plus the suffix from AppStringKeys; the
        // remaining arguments are an empty string and false, as for the delivery note.
        AppUtil.setADALabelWithRoleAndHeading(orderTypeHoursText, getResources().getString(R.string.delivery_hours) + AppStringKeys.hoursLabelSuffix(), "", false);
        return fragmentView;
    }



    /*---------------calculate featuredays---------------------------*/

    private String calculateFeatureDays() {
        Calendar c = Calendar.getInstance();
        // Six days after the current date, formatted with the BasketKeys pattern; used only in the
        // log call in onCreateView.
        c.add(Calendar.DATE, 6);
        Date result = c.getTime();
        String formattedDate = new SimpleDateFormat(BasketKeys.featureDaysPattern()).format(result);
        return formattedDate;
    }

    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        Date result = c.getTime();
        // Today's date in the BasketKeys pattern; used only in the log call in onCreateView.
        String formattedDate = new SimpleDateFormat(BasketKeys.currentDatePattern()).format(result);
        return formattedDate;
    }

    private void initList(ArrayList<OloDateTimeInfo> arrayList) {
        // driveTimelist is cleared and refilled in place; a new list is created only if
        // driveTimelist is null or the input is empty.
        if (driveTimelist != null) {
            driveTimelist.clear();
        }
        if (driveTimelist != null && arrayList.size() > 0) {
            driveTimelist.addAll(arrayList);
        } else {
            driveTimelist = new ArrayList<OloDateTimeInfo>();
            if (arrayList.size() > 0) {
                driveTimelist.addAll(arrayList);
            }
        }

        checkBoolean = new ArrayList<>();

        // Lists with more than seven entries, or empty lists, skip the per-day check and show the
        // all-days text.
        if (arrayList != null && arrayList.size() > 0 && arrayList.size() <= 7) {
            for (int i = 0; i < arrayList.size(); i++) {

                String startTime = arrayList.get(i).getStartTime();
                String endTime = arrayList.get(i).getEndTime();


                // A day is all-day only when both its trimmed start and end equal "12:00 am",
                // ignoring case; "12:00 AM" also matches.
                if (startTime.trim().equalsIgnoreCase("12:00 am")
                        && endTime.trim().equalsIgnoreCase("12:00 am")) {
                    checkBoolean.add(true);
                } else {
                    checkBoolean.add(false);
                }

            }

            if (checkBoolean != null && checkBoolean.size() > 0 && checkBoolean.size() <= 7) {
                // Any day that is not all-day makes the whole week show as a list and ends the
                // method; only then is the adapter notified of the new data.
                for (int i = 0; i < checkBoolean.size(); i++) {
                    if (!checkBoolean.get(i)) {
                        openHoursRecyclerView.setVisibility(View.VISIBLE);
                        openHoursAdapter.notifyDataSetChanged();
                        allDaysText.setVisibility(View.GONE);
                        return;
                    }
                }

                // Every day matched the 12:00 am pair, so the single all-days text replaces the
                // list.
                openHoursRecyclerView.setVisibility(View.GONE);
                allDaysText.setVisibility(View.VISIBLE);
            }
        } else {
            openHoursRecyclerView.setVisibility(View.GONE);
            allDaysText.setVisibility(View.VISIBLE);
        }

    }

    private String getFromArray(String[] array) {
        // A string split into exactly two parts takes its second part as the time: "Mon 9:00"
        // splits into "Mon" and "9:00" and returns "09:00". The single empty part from splitting
        // "" returns "".
        if (array.length == 2) {
            return convertTime(array[1].trim());
        }
        return "";
    }

    private String convertTime(String fromTime) {
        if (fromTime != null) {
            // "hh" is the 12-hour hour field; parsing and formatting with the same pattern
            // normalises the hour to two digits, so "9:00" becomes "09:00".
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
            Date dt = null;
            try {
                dt = sdf.parse(fromTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return sdf.format(dt);
        } else {
            return "";
        }
    }

    private String[] splitTime(String daysResult) {
        String timeString = daysResult;
        // Splits on a single space, so a string with extra spaces gives more than two parts, which
        // getFromArray turns into "".
        return timeString.split(" ");
    }

////////////////////Get Restaurant


    public Restaurant getRestaurantObjectN() {
        // Gives null when no restaurant is stored or the stored text fails to parse as JSON.
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String selectedstrestaurantObject = Utils.getRestaurantObject();
        Restaurant selectedrestaurant;
        JSONObject objectSelected;
        JSONArray arraySelected;
        try {
            objectSelected = new JSONObject(selectedstrestaurantObject);
            // The first element of a non-empty array under the BasketKeys key is used; otherwise
            // the top-level object itself is treated as the restaurant.
            arraySelected = objectSelected.optJSONArray(BasketKeys.restaurantListKey());

            // The current API provider's string form is passed along with the chosen JSON object.
            selectedrestaurant = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(),
                    arraySelected != null && arraySelected.length() > 0 ? arraySelected.optJSONObject(0) : objectSelected);
            return selectedrestaurant;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private ArrayList<OloDateTimeInfo> getStoreOpenHoursEmpty() {

        ArrayList<OloDateTimeInfo> openHrs = new ArrayList<>();

        // Always seven entries, labelled from getWeekDays. Both times come out as "" because
        // splitting "" gives one empty part.
        for (int i = 0; i < 7; i++) {
            OloDateTimeInfo operatingHours = new OloDateTimeInfo();
            String day = getWeekDays[i].toUpperCase();
            String[] startTimeArray = splitTime("");
            String startTime = getFromArray(startTimeArray);
            String[] endTimeArray = splitTime("");
            String endTime = getFromArray(endTimeArray);
            operatingHours.setStartTime(startTime);
            operatingHours.setEndTime(endTime);
            operatingHours.setDayType(day);

            openHrs.add(operatingHours);

        }
        return openHrs;
    }

}
