/*
 * Shows a store's business hours for the week, either as one row per day in a RecyclerView or as a
 * single all-days text. onCreateView reads and logs the saved store time list from
 * PreferencesManager and falls back to seven placeholder rows when that list is null or empty. It
 * passes the result to initView, which copies it into the adapter's list and picks which view is
 * visible. It also parses the stored restaurant JSON and logs today's date and the date six days
 * ahead in yyyyMMdd form.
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
import java.util.Objects;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class StoreListFragment extends Fragment {

    public static String GET_LIST = "getArrayList";
    ArrayList<OloDateTimeInfo> arrayList = new ArrayList<>();
    /**
     * The list instance owned by OpenHoursAdapter; initView empties and refills it in place so
     * notifyDataSetChanged shows the new rows.
     */
    ArrayList<OloDateTimeInfo> businessTimeList = new ArrayList<>();
    TextView allDaysText;
    /**
     * One flag per day, true when that day runs from 12:00 am to 12:00 am.
     */
    ArrayList<Boolean> checkBoolean;
    TextView orderTypeHoursText;
    private RecyclerView openHoursRecyclerView;
    private PreferencesManager preferencesManager;
    private Restaurant restaurant;
    private OpenHoursAdapter openHoursAdapter;
    /**
     * Seven day labels; placeholder row i takes entry i in upper case, so this order is the row
     * order.
     */
    String[] getWeekDays = new String[]{AppConstantKeys.storeListSundayName(), ActivityKeys.mondayAbbreviation(), AppConstantKeys.tuesdayShortName(), MiscStringKeys.wednesdayAbbreviation(), AppConstantKeys.thursdayShortName(), MiscStringKeys.fridayAbbreviation(), MiscKeys.saturdayShortName()};

    /**
     * The fragment framework recreates fragments through a public no-argument constructor.
     */
    public StoreListFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.store_list_fragment, container, false);
        preferencesManager = new PreferencesManager(getActivity());
        arrayList = preferencesManager.getStoreTimeList();
        Log.d(GeneralStringKeys.storeTimeListLogTag(), "" + arrayList);
        openHoursRecyclerView = view.findViewById(R.id.openHoursRecyclerView);
        allDaysText = view.findViewById(R.id.allDaysText);
        orderTypeHoursText = view.findViewById(R.id.ordertype_hours_text);
        // Objects.requireNonNull throws if the fragment has no context at this point.
        orderTypeHoursText.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.business_hours));

        openHoursRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bound to businessTimeList before initView fills it, so initView must change that same
        // list rather than assign a new one.
        openHoursAdapter = new OpenHoursAdapter(getContext(), businessTimeList, OpenHoursAdapter.HolderType.STORE_TIME);
        openHoursRecyclerView.setAdapter(openHoursAdapter);
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, allDaysText);

        // Placeholder rows carry blank times, which never match 12:00 am, so initView shows them
        // as seven rows.
        if (arrayList != null && arrayList.size() > 0)
            initView(arrayList);
        else
            initView(getStoreOpenHoursEmpty());

        restaurant = getRestaurantObjectN();
        String days = "" + calculateFeatureDays();
        Log.e(GeneralStringKeys.featureDaysLogTag(), days);
        String daysCurrentDate = "" + getCurrentDate();
        Log.e(GeneralStringKeys.currentDateLogTag(), daysCurrentDate);

        AppUtil.setADALabelWithRoleAndHeading(orderTypeHoursText, getResources().getString(R.string.business_hours) + MiscKeys.businessHoursHeadingSuffix(), "", false);
        return view;
    }

    /**
     * Moves the current time forward six days and formats it as yyyyMMdd, eight digits of year,
     * month and day; counted with today that spans seven days.
     */
    private String calculateFeatureDays() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 6);
        Date currentWeekDate = cal.getTime();
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(currentWeekDate);
    }

    /**
     * Same yyyyMMdd format as calculateFeatureDays, for today.
     */
    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        Date currentWeekDate = cal.getTime();
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(currentWeekDate);
    }

    /**
     * The argument must be non-null, since its size is read before any null check; onCreateView
     * never passes null.
     */
    private void initView(ArrayList<OloDateTimeInfo> arrayList) {
        if (businessTimeList != null)
            businessTimeList.clear();
        if (businessTimeList != null && arrayList.size() > 0)
            businessTimeList.addAll(arrayList);
        else {
            businessTimeList = new ArrayList<>();
            if (arrayList.size() > 0)
                businessTimeList.addAll(arrayList);
        }
        checkBoolean = new ArrayList<>();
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
                            // One day that is not all-day is enough to show the rows and hide the
                            // all-days text.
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
            // Reached when all one to seven entries are all-day or when there are more than seven
            // entries. An empty list skips this block, so both views keep the visibility the
            // layout gave them.
            openHoursRecyclerView.setVisibility(View.GONE);
            allDaysText.setVisibility(View.VISIBLE);
        }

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
     * Parses with the store hour pattern and formats back with the same pattern, so accepted input
     * comes out in that pattern's form.
     */
    private String convertTime(String time) {
        if (time != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat(AppConstantKeys.storeListHourFormat());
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

    /**
     * String.split reads the separator from MiscKeys as a regular expression.
     */
    private String[] splitTime(String time) {
        String timeArr[] = time.split(MiscKeys.timePartSeparator());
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

            JSONArray restaurants1 = jSONObject.optJSONArray("restaurants");
            // With a non-empty restaurants array the first restaurant is used; otherwise the
            // top-level object is read as the restaurant itself.
            obj = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurants1 != null && restaurants1.length() > 0 ? restaurants1.optJSONObject(0) : jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Splitting an empty string yields one empty part, so getFromArray returns an empty string and
     * each of the seven rows gets blank start and end times.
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
