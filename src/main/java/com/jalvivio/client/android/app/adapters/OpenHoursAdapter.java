/*
 * Lists opening hours from OloDateTimeInfo entries, one row per entry with a day code and a time
 * text. The constructor loads the secondary font once through checkFontStyle, before any holder is
 * created, and each holder applies it. holderType picks the formatting rules in onBindViewHolder:
 * STORE_TIME treats midnight-to-midnight and midnight-to-11:59 pm as open all day, while the other
 * types check only midnight-to-midnight. After the texts are set, the row container gets a spoken
 * label built from the full day name and the time text.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.OloDateTimeInfo;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class OpenHoursAdapter extends RecyclerView.Adapter<OpenHoursAdapter.MyViewHolder> {

    private Typeface secondaryTypeface;
    private ArrayList<OloDateTimeInfo> oloDateTimeInfos;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so every row follows the same rules.
     */
    HolderType holderType;

    public OpenHoursAdapter(Context context, ArrayList<OloDateTimeInfo> oloHoursModels, HolderType holderType) {
        this.oloDateTimeInfos = oloHoursModels;
        this.context = context;
        this.holderType = holderType;
        checkFontStyle();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.open_hours_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Returns 0 for STORE_TIME and 1 otherwise, but onCreateViewHolder inflates the same layout
     * for both.
     */
    @Override
    public int getItemViewType(int position) {
        if (holderType == HolderType.STORE_TIME) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        if (holderType == HolderType.STORE_TIME) {
            // AM/PM are lower-cased first so comparisons and displayed text use am/pm. Example:
            // 09:00 AM and 10:00 PM become 09:00 am to 10:00 pm.
            String startTime = oloDateTimeInfos.get(position).getStartTime();
            String endTime =oloDateTimeInfos.get(position).getEndTime();
            String day_of_week = oloDateTimeInfos.get(position).getDayType().toUpperCase();
            startTime=startTime.replace("AM","am").replace("PM","pm");
            endTime=endTime.replace("PM","pm").replace("AM","am");

            // Check if the time is "00:00 am"
            if (startTime.trim().equalsIgnoreCase("00:00 am")) {
                // Replace "00:00 am" with "12:00 am"
                startTime = startTime.replace("00:00 am", "12:00 am");
            }

            // Only the start time gets the 00:00 am rewrite, so a 00:00 am end time is not treated
            // as midnight.
            if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)&&!TextUtils.isEmpty(endTime)) {
                // If all the times are not null or empty
                if (startTime.trim().equalsIgnoreCase("12:00 am") && endTime.trim().equalsIgnoreCase("12:00 am")) {
                    // If both start time and end time are 12:00 am, it indicates the store is open 24 hours
                    holder.day.setText(day_of_week);
                    holder.time.setText("Open 24 hrs");
                } else if (startTime.trim().equalsIgnoreCase("12:00 am") && endTime.trim().equalsIgnoreCase("11:59 pm")) {
                    // If start time is 12:00 am and end time is 11:59 pm, it indicates the store is open 24 hours
                    holder.day.setText(day_of_week);
                    holder.time.setText("Open 24 hrs");
                } else if (!startTime.trim().equalsIgnoreCase(endTime.trim())) {
                    // If start time is different from end time
                    holder.day.setText(day_of_week);
                    // The regex strips one double quote at the start and one at the end of each
                    // time.
                    holder.time.setText(startTime.trim().replaceAll("^\"|\"$", "") + " to " + endTime.trim().replaceAll("^\"|\"$", ""));
                } else {
                    // If start time and end time are the same, display "Closed"
                    holder.day.setText(day_of_week);
                    // For STORE_TIME, equal times other than the all-day cases count as closed.
                    holder.time.setText("Closed");
                }
            } else {
                // If any of the times are null or empty, display "Closed"
                holder.day.setText(day_of_week);
                holder.time.setText("Closed");
            }
        } else {
            // Non-store types need a non-empty start time; otherwise the row shows Closed.
            if (oloDateTimeInfos.get(position).getStartTime() != null && !TextUtils.isEmpty(oloDateTimeInfos.get(position).getStartTime())) {
                String startTime = oloDateTimeInfos.get(position).getStartTime();
                String endTime =oloDateTimeInfos.get(position).getEndTime();
                String day_of_week = oloDateTimeInfos.get(position).getDayType().toUpperCase();
                startTime=startTime.replace("AM","am").replace("PM","pm");
                endTime=endTime.replace("PM","pm").replace("AM","am");
                // Here only 12:00 am at both ends means open all day; 12:00 am to 11:59 pm is
                // shown as a range, and 00:00 am is not rewritten.
                if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)) {
                    // If start and end times are not null or empty
                    if (startTime.trim().equalsIgnoreCase("12:00 am")&&endTime.trim().equalsIgnoreCase("12:00 am")){
                        // If both start and end times are 12:00 am, indicating that the store is open 24 hours
                        holder.day.setText(day_of_week);
                        holder.time.setText("Open 24 hrs");
                    }else if(!startTime.trim().equalsIgnoreCase(endTime.trim())) {
                        // If start and end times are different, display the time range
                        holder.day.setText(day_of_week);
                        holder.time.setText(startTime.trim().replaceAll("^\"|\"$", "") + " to " + endTime.trim().replaceAll("^\"|\"$", ""));
                    }else {
                        // If start and end times are same, display both times joined
                        holder.day.setText(day_of_week);
                        // Equal times are joined with no separator, for example 08:00 am08:00 am.
                        holder.time.setText(startTime.trim()+endTime.trim());
                    }
                }else {
                    // If any of the start or end times are null or empty, it indicates that the store is closed
                    holder.day.setText(day_of_week);
                    holder.time.setText("Closed");
                }
            } else {
                // If startTime is null or empty, it indicates that the store is closed
                String day_of_week = oloDateTimeInfos.get(position).getDayType().toUpperCase();
                holder.day.setText(day_of_week);
                holder.time.setText("Closed");
            }
        }
        // The day and time views are hidden from accessibility so the container speaks one
        // combined label.
        AppUtil.setNoAccessbility(holder.day, holder.time);
        AppUtil.setAccessbility(holder.ll_open_hours);
        String currentDay = "";
        // Only three-letter upper-case codes match; any other day text leaves currentDay empty and
        // the label starts with a space.
        switch (holder.day.getText().toString()){
            case "MON":
                currentDay = "Monday";
                break;
            case "TUE":
                currentDay = "Tuesday";
                break;
            case "WED":
                currentDay = "Wednesday";
                break;
            case "THU":
                currentDay = "Thursday";
                break;
            case "FRI":
                currentDay = "Friday";
                break;
            case "SAT":
                currentDay = "Saturday";
                break;
            case "SUN":
                currentDay = "Sunday";
                break;
        }

        // Example: SUN with Closed gives Sunday store Closed; MON with Open 24 hrs gives Monday
        // Open 24 hrs.
        if (holder.time.getText().toString().equals("Closed")){
            AppUtil.setADALabelWithRoleAndHeading(holder.ll_open_hours, currentDay + " store " +holder.time.getText().toString(),"",false);
        }else{
            AppUtil.setADALabelWithRoleAndHeading(holder.ll_open_hours, currentDay + " " +holder.time.getText().toString(),"",false);
        }
    }

    @Override
    public int getItemCount() {
        return oloDateTimeInfos.size();
    }

    /**
     * Inner class so it can read secondaryTypeface, which the constructor has already set.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time, day;
        LinearLayout ll_open_hours;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.day);
            time = itemView.findViewById(R.id.time);
            // If the font could not be loaded, secondaryTypeface is still null here.
            day.setTypeface(secondaryTypeface);
            time.setTypeface(secondaryTypeface);
            ll_open_hours = itemView.findViewById(R.id.ll_open_hours);
        }


    }

    /**
     * Opening the asset checks that the named file exists; a missing file throws, the trace is
     * printed and secondaryTypeface stays null. The stream is closed right away because only its
     * existence is needed.
     */
    private void checkFontStyle() {
        String primaryFont = context.getResources().getString(R.string.primary_font);
        String headerFont = context.getResources().getString(R.string.header_font);
        String secodaryFont = context.getResources().getString(R.string.secondary_font);

        AssetManager assetManager = context.getResources().getAssets();

        if (!TextUtils.isEmpty(secodaryFont)) {
            {

                try {
                    InputStream is = null;
                    is = assetManager.open(secodaryFont);
                    if (is != null) {
                        is.close();
                        secondaryTypeface = Typeface.createFromAsset(context.getAssets(), secodaryFont);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * STORE_TIME has its own rules; the other three share the non-store branch.
     */
    public enum HolderType {

        STORE_TIME,
        DRIVE_THRU_TIME,
        CURBSIDE_TIME,
        DELIVERY_TIME
    }
}
