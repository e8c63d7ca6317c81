/*
 * Shows a store's curbside pickup hours either as a list of days or as a single all-days text.
 * onCreateView loads the saved curbside list from PreferencesManager, falling back to seven
 * placeholder days with blank times. initList copies that list into the one the OpenHoursAdapter
 * was built over and chooses which view is visible. It also rebuilds the selected Restaurant from
 * the JSON string kept by Utils, logs a date six days ahead and today's date, and sets an
 * accessibility label on the hours heading.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.TextTable;

public class CurbsideListFragment extends Fragment {
    public static String argStoreID = "StoreID";
    public static String GET_LIST = "getArrayList";
    private String storeID = "";

    private Restaurant restaurant;
    TextView allDaysText;
    TextView deliveryText;
    /**
     * Day names used, upper-cased, for the seven placeholder entries built in
     * getStoreOpenHoursEmpty.
     */
    String[] getWeekDays = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Backing list given to OpenHoursAdapter; initList refills this same object so the adapter
     * shows the new rows.
     */
    ArrayList<OloDateTimeInfo> driveTimelist = new ArrayList<>();
    ArrayList<OloDateTimeInfo> arrayList = new ArrayList<>();
    /**
     * One flag per day, true when that day runs from 12:00 am to 12:00 am; rebuilt on every
     * initList call.
     */
    ArrayList<Boolean> checkBoolean;
    PreferencesManager preferencesManager;

    private OpenHoursAdapter openHoursAdapter;
    RecyclerView openHoursRecyclerView;
    TextView orderTypeHoursText;


    public CurbsideListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.store_drivethrlist_fragment, container, false);

        preferencesManager = new PreferencesManager(getActivity());
        arrayList = preferencesManager.getcurbsideList();

        openHoursRecyclerView = fragmentView.findViewById(R.id.openHoursRecyclerView);
        allDaysText = fragmentView.findViewById(R.id.allDaysText);
        orderTypeHoursText = fragmentView.findViewById(R.id.ordertype_hours_text);
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, allDaysText);
        // requireNonNull throws if the fragment has no context when the view is built.
        orderTypeHoursText.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.curbside_hours));

        openHoursRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created over the still-empty driveTimelist before initList fills it, so
        // the rows appear only if initList keeps that same list object.
        openHoursAdapter = new OpenHoursAdapter(getContext(), driveTimelist, OpenHoursAdapter.HolderType.CURBSIDE_TIME);
        openHoursRecyclerView.setAdapter(openHoursAdapter);

        // A null or empty saved list falls back to seven blank days; initList shows those as a
        // list, because blank times do not match the 12:00 am pair.
        if (arrayList != null && arrayList.size() > 0) {
            initList(arrayList);
        } else {
            initList(getStoreOpenHoursEmpty());
        }
        restaurant = getRestaurantObjectN();
        Log.e("featureDays", "" + calculateFeatureDays());
        Log.e("currentDate", "" + getCurrentDate());
        // Sets the heading's accessibility label to the curbside hours text with " below"
        // appended; the other two arguments are an empty string and false.
        AppUtil.setADALabelWithRoleAndHeading(
                orderTypeHoursText,
                getResources().getString(R.string.curbside_hours) + " below",
                "",
                false
        );
        return fragmentView;
    }



    /*---------------calculate featuredays---------------------------*/

    private String calculateFeatureDays() {
        // Adds six days to the current date and formats the result with the configured pattern;
        // onCreateView only logs it.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 6);
        Date result = c.getTime();
        String formattedDate = new SimpleDateFormat(AppStringKeys.featureDaysDatePattern()).format(result);
        return formattedDate;
    }

    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        Date result = c.getTime();
        // Today's date as four year digits, two month digits and two day digits with no
        // separators; onCreateView only logs it.
        String formattedDate = new SimpleDateFormat("yyyyMMdd").format(result);
        return formattedDate;
    }

    private void initList(ArrayList<OloDateTimeInfo> arrayList) {
        // driveTimelist is cleared and refilled in place, keeping the reference the adapter holds.
        // A new list is created only when driveTimelist is null or the input is empty.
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

        // Only one to seven days are checked; an empty list or one with more than seven entries
        // goes straight to the all-days text.
        if (arrayList != null && arrayList.size() > 0 && arrayList.size() <= 7) {
            for (int i = 0; i < arrayList.size(); i++) {

                String startTime = arrayList.get(i).getStartTime();
                String endTime = arrayList.get(i).getEndTime();


                // A day counts as open all day only when both its start and end are "12:00 am"
                // after trimming, ignoring case.
                if (startTime.trim().equalsIgnoreCase("12:00 am")
                        && endTime.trim().equalsIgnoreCase("12:00 am")) {
                    checkBoolean.add(true);
                } else {
                    checkBoolean.add(false);
                }

            }

            if (checkBoolean != null && checkBoolean.size() > 0 && checkBoolean.size() <= 7) {
                // The first day that is not all-day switches to the day list and returns; the
                // adapter is notified only in this branch. Example: seven blank placeholder days
                // all give false, so the list shows at index 0.
                for (int i = 0; i < checkBoolean.size(); i++) {
                    if (!checkBoolean.get(i)) {
                        openHoursRecyclerView.setVisibility(View.VISIBLE);
                        openHoursAdapter.notifyDataSetChanged();
                        allDaysText.setVisibility(View.GONE);
                        return;
                    }
                }

                // Reached only when every day had the 12:00 am pair: the list is hidden and the
                // all-days text is shown.
                openHoursRecyclerView.setVisibility(View.GONE);
                allDaysText.setVisibility(View.VISIBLE);
            }
        } else {
            openHoursRecyclerView.setVisibility(View.GONE);
            allDaysText.setVisibility(View.VISIBLE);
        }

    }

    private String getFromArray(String[] array) {
        // Only a two-part split counts as a time entry, and its second part is reformatted. Any
        // other count, including the single empty part from splitting "", gives "".
        if (array.length == 2) {
            return convertTime(array[1].trim());
        }
        return "";
    }

    private String convertTime(String fromTime) {
        if (fromTime != null) {
            // Parses with the 12-hour "hh:mm" pattern and formats back with the same pattern,
            // which zero-pads the hour: "7:30" becomes "07:30".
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
        // String.split treats the TextTable separator as a regular expression; an empty input
        // always yields one empty element.
        return timeString.split(TextTable.timeSeparator());
    }

////////////////////Get Restaurant


    public Restaurant getRestaurantObjectN() {
        // Returns null when Utils reports no stored restaurant or when the stored string is not
        // valid JSON.
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String selectedstrestaurantObject = Utils.getRestaurantObject();
        Restaurant selectedrestaurant;
        JSONObject objectSelected;
        JSONArray arraySelected;
        try {
            objectSelected = new JSONObject(selectedstrestaurantObject);
            // The stored JSON may be a wrapper holding a restaurant array or the restaurant object
            // itself. A non-empty array gives its first element; otherwise the whole object is
            // parsed.
            arraySelected = objectSelected.optJSONArray(StringTable.restaurantArrayKey());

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

        // Builds exactly seven entries, one per weekday. splitTime("") yields a single empty part,
        // so getFromArray returns "" for both start and end.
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
