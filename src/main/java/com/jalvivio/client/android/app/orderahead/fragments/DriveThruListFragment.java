/*
 * Shows a store's drive-thru hours for the week, either as one row per day in a RecyclerView or as
 * a single all-days text. onCreateView reads the saved drive-thru list from PreferencesManager and
 * falls back to seven placeholder rows when that list is null or empty. It passes the result to
 * initList, which copies it into the list the adapter already holds and picks which view is
 * visible. It also parses the stored restaurant JSON, logs today's date and the date six days
 * ahead, and sets the accessibility heading.
 */
package com.jalvivio.client.android.app.orderahead.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class DriveThruListFragment extends Fragment {

    public static String GET_LIST = "getArrayList";
    public static String argStoreID = "StoreID";
    PreferencesManager preferencesManager;
    RecyclerView openHoursRecyclerView;
    /**
     * The one list instance handed to OpenHoursAdapter; initList empties and refills it in place,
     * so the adapter shows the new rows after notifyDataSetChanged.
     */
    ArrayList<OloDateTimeInfo> driveTimelist = new ArrayList<>();
    /**
     * Hours read from preferences in onCreateView; a null or empty value sends the fragment to the
     * placeholder rows instead.
     */
    ArrayList<OloDateTimeInfo> arrayList = new ArrayList<>();
    TextView allDaysText;
    /**
     * One flag per day, true when that day runs from 12:00 am to 12:00 am; rebuilt on every
     * initList call.
     */
    ArrayList<Boolean> checkBoolean;
    TextView deliveryText;
    TextView orderTypeHoursText;
    private String storeID = "";
    private Restaurant restaurant;
    private OpenHoursAdapter openHoursAdapter;
    /**
     * Seven day labels; getStoreOpenHoursEmpty uppercases entry i for placeholder row i, so this
     * order is the row order.
     */
    String[] getWeekDays = new String[]{AppConstantKeys.driveThruSundayName(), MiscKeys.mondayShortName(), ActivityKeys.tuesdayAbbreviation(), AppConstantKeys.wednesdayShortName(), ActivityKeys.thursdayAbbreviation(), MiscKeys.fridayShortName(), ActivityKeys.saturdayAbbreviation()};

    public DriveThruListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.store_drivethrlist_fragment, container, false);
        preferencesManager = new PreferencesManager(getActivity());
        arrayList = preferencesManager.getDriveThruList();
        openHoursRecyclerView = view.findViewById(R.id.openHoursRecyclerView);
        allDaysText = view.findViewById(R.id.allDaysText);
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, allDaysText);
        orderTypeHoursText = view.findViewById(R.id.ordertype_hours_text);
        orderTypeHoursText.setText(requireContext().getResources().getString(R.string.drive_thru_hours));
        openHoursRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is bound to driveTimelist before initList fills it, which is why initList
        // changes that same list rather than assigning a new one.
        openHoursAdapter = new OpenHoursAdapter(getContext(), driveTimelist, OpenHoursAdapter.HolderType.DRIVE_THRU_TIME);
        openHoursRecyclerView.setAdapter(openHoursAdapter);

        // Placeholder rows carry blank times, which never equal 12:00 am, so initList shows them
        // as seven rows rather than the all-days text.
        if (arrayList != null && arrayList.size() > 0) {
            initList(arrayList);
        } else {
            initList(getStoreOpenHoursEmpty());
        }

        restaurant = getRestaurantObjectN();
        // Today plus six days is the last day of a seven-day window; the value is only logged.
        String days = "" + calculateFeatureDays();
        Log.e(AppConstantKeys.daysLogTag(), days);

        String daysCurrentDate = "" + getCurrentDate();
        Log.e(MiscKeys.currentDateLogTag(), daysCurrentDate);
        AppUtil.setADALabelWithRoleAndHeading(orderTypeHoursText, getResources().getString(R.string.drive_thru_hours) + MiscStringKeys.driveThruHeadingSuffix(), "", false);
        return view;
    }

    private String calculateFeatureDays() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 6);
        Date currentWeekDate = cal.getTime();
        DateFormat df = new SimpleDateFormat(AppConstantKeys.driveThruFeatureDateFormat());
        return df.format(currentWeekDate);
    }

    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        Date currentWeekDate = cal.getTime();
        DateFormat df = new SimpleDateFormat(GeneralStringKeys.currentDatePattern());
        return df.format(currentWeekDate);
    }

    /**
     * The argument must be non-null, since its size is read before any null check; onCreateView
     * never passes null.
     */
    private void initList(ArrayList<OloDateTimeInfo> arrayList) {
        if (driveTimelist != null)
            driveTimelist.clear();
        if (driveTimelist != null && arrayList.size() > 0)
            driveTimelist.addAll(arrayList);
        else {
            driveTimelist = new ArrayList<>();
            if (arrayList.size() > 0)
                driveTimelist.addAll(arrayList);
        }
        checkBoolean = new ArrayList<>();
        // The all-day check runs only for one to seven entries; an empty list or one with more
        // than seven entries falls through to the all-days text.
        if (arrayList != null && arrayList.size() > 0) {
            if (arrayList.size() <= 7) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String fromTime = arrayList.get(i).getStartTime();
                    String toTime = arrayList.get(i).getEndTime();
                    // Both times equal to 12:00 am, ignoring case and outer spaces, counts as open
                    // all day: 12:00 AM to 12:00 am gives true, 6:00 am to 10:00 pm gives false.
                    if (fromTime.trim().equalsIgnoreCase("12:00 am") && toTime.trim().equalsIgnoreCase("12:00 am")) {
                        checkBoolean.add(true);
                    } else {
                        checkBoolean.add(false);
                    }
                }
                if (checkBoolean != null && checkBoolean.size() > 0) {
                    if (checkBoolean.size() <= 7) {
                        for (int i = 0; i < checkBoolean.size(); i++) {
                            // The first day that is not all-day shows the rows and hides the
                            // all-days text, so one regular day is enough; only seven all-day
                            // flags reach the lines below.
                            if (!checkBoolean.get(i)) {
                                openHoursRecyclerView.setVisibility(View.VISIBLE);
                                openHoursAdapter.notifyDataSetChanged();
                                allDaysText.setVisibility(View.GONE);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when every day is all-day, when the list is empty, or when it has more than
        // seven entries.
        openHoursRecyclerView.setVisibility(View.GONE);
        allDaysText.setVisibility(View.VISIBLE);

    }


    /**
     * Only a split with exactly two parts is converted, using its second part; any other count
     * gives an empty string.
     */
    private String getFromArray(String[] str) {
        if (str.length == 2)
            return convertTime(str[1].trim());
        else
            return "";
    }

    /**
     * Parses the text with the drive-thru hour pattern and formats it back with the same pattern,
     * so accepted input comes out in that pattern's form.
     */
    private String convertTime(String time) {
        if (time != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat(AppConstantKeys.driveThruHourFormat());
            Date dt = null;
            try {
                dt = sdf.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return sdf.format(dt);
        } else {
            return "";
        }
    }

    private String[] splitTime(String time) {
        String timeArr[] = time.split(AppConstantKeys.timeSplitSeparator());
        return timeArr;
    }


    /**
     * Returns null when no restaurant is stored or the stored text is not valid JSON.
     */
    @Nullable
    public Restaurant getRestaurantObjectN() {
        if (!Utils.isRestaurantObjectAvailable()) return null;
        Restaurant obj = null;
        String data = Utils.getRestaurantObject();
        try {
            final JSONObject jSONObject = new JSONObject(data);

            JSONArray restaurants1 = jSONObject.optJSONArray(AppConstantKeys.restaurantsKey());
            // With a non-empty restaurants array the first restaurant is used; otherwise the
            // top-level object is read as the restaurant. The current API provider's string form
            // is passed along to RestaurantJSON.
            obj = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurants1 != null && restaurants1.length() > 0 ? restaurants1.optJSONObject(0) : jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds seven rows, one per getWeekDays label in upper case. Splitting an empty string yields
     * one empty part, so getFromArray returns an empty string and each row gets blank start and
     * end times.
     */
    private ArrayList<OloDateTimeInfo> getStoreOpenHoursEmpty() {
        ArrayList<OloDateTimeInfo> arrayList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            OloDateTimeInfo oloDateTimeInfo = new OloDateTimeInfo();
            final String day = getWeekDays[i].toUpperCase();
            String startTime = getFromArray(splitTime(""));
            String toTime = getFromArray(splitTime(""));
            oloDateTimeInfo.setStartTime(startTime);
            oloDateTimeInfo.setEndTime(toTime);
            oloDateTimeInfo.setDayType(day);
            arrayList.add(oloDateTimeInfo);
        }
        return arrayList;
    }


}
