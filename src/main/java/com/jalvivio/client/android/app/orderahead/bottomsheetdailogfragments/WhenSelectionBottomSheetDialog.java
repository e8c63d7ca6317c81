/*
 * Shows a bottom sheet where the user picks a date and a quarter-hour time for an order, then
 * reports the choice through TimeandDateInterface.onDismiss. On creation it sets the date picker's
 * minimum from the earliest ready time, or from a later previous selection, and seeds the hour and
 * minute wheels from the basket object or that parsed time. It narrows the minute wheel to four
 * quarter steps and restyles the wheels through reflection. Done builds a new JSON object from
 * both pickers and dismisses. The flags checkonBackPressed and isCloseClicked decide whether the
 * onDismiss override reports, and which flag it passes.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.custominterface.TimeandDateInterface;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appstrings.AppStringKeys;

import constants.StringTable;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import logstrings.LogKeys;

import org.json.JSONException;
import org.json.JSONObject;

import pickerstrings.PickerKeys;

import basketstrings.BasketKeys;

/**
 * The type When selection bottom sheet dialog.
 */
public class WhenSelectionBottomSheetDialog extends BottomSheetDialogFragment implements NumberPicker.OnValueChangeListener {
    /**
     * Step of the minute wheel in minutes: 60 / 15 gives four positions, indexes 0 to 3, shown as
     * the labels for 0, 15, 30 and 45.
     */
    private static final int TIME_PICKER_INTERVAL = 15;
    /**
     * Static, so one value is shared by every instance; while true, the Done button does nothing
     * at all in selectionTimeFunction.
     */
    public static boolean isODEnabled;
    /**
     * Starts true, and while true the onDismiss override ignores the dismissal; only the close
     * button and a successful Done clear it.
     */
    private boolean checkonBackPressed = true;
    /**
     * Chooses the flag handed to the callback by onDismiss: false after the close button, true
     * otherwise.
     */
    private boolean isCloseClicked = false;

    TextView btnDone;
    ImageView imgClose;

    /**
     * Expected in the "yyyyMMdd HH:mm" form that getCurrentTimeIndex parses; it also feeds the
     * picker-pattern parse in setCommonPickerTask.
     */
    String earliestRdyTime = "";
    /**
     * When non-empty and later than earliestRdyTime, this becomes the date picker's minimum
     * instead.
     */
    String previousSelectedTime = "";

    /**
     * The Time selection alert date title text view.
     */
    TextView timeSelectionAlertDateTitleTextView;
    /**
     * The Time selection alert time title text view.
     */
    TextView timeSelectionAlertTimeTitleTextView;
    TextView timeSelectionAlertTitleTextView;
    /**
     * The Time selection alert time picker.
     */
    TimePicker timeSelectionAlertTimePicker;
    /**
     * The Time selection alert date picker.
     */
    DatePicker timeSelectionAlertDatePicker;
    /**
     * Both read from preferences in initViews; only height drives the picker size.
     */
    int width;
    int height;
    /**
     * The My pref.
     */
    PreferencesManager myPref;
    /**
     * Holds the basket object on entry, whose hour and minute seed the time picker; Done replaces
     * it with the new selection. Whichever it holds is what the callback receives.
     */
    JSONObject obj;

    /**
     * Overwritten as a side effect by every successful getCurrentTimeIndex and
     * getSelectedDayOfWeek parse.
     */
    Date requiredDate;
    /**
     * Set only by getTimeFromCalendar, so it holds the last time that getCurrentTimeIndex parsed
     * successfully.
     */
    Calendar requiredCalendar;
    /**
     * The Minute picker.
     */
    NumberPicker hourPicker, minutePicker;

    /**
     * Labels for the narrowed minute wheel, one per quarter, built in setTimePickerInterval.
     */
    private ArrayList<String> displayedValues;

    /**
     * The Str secondary.
     */
    String strSecondary;
    /**
     * The Secondarytypeface.
     */
    Typeface secondarytypeface;
    /**
     * The Asset manager.
     */
    AssetManager assetManager;
    /**
     * The Minutes.
     */
    int minutes, /**
     * The Seconds.
     */
    seconds, /**
     * The Hours.
     */
    hours;
    public static String whenSelectionBottomSheetDialogFragmentTag = "whenSelectionBottomSheetDialogFragmentTag";
    /**
     * Minutes (0, 15, 30 or 45) for the wheel index last reported to onValueChange.
     */
    int timePickerMinutesValue;
    private TimeandDateInterface timeandDateInterface;


    /**
     * The framework re-creates fragments through this no-argument constructor; the fields then
     * start null and onCreateView refills them from the arguments.
     */
    public WhenSelectionBottomSheetDialog() {
        this(null, null);
    }

    /**
     * Instantiates a new When selection bottom sheet dialog.
     *
     * @param obj                  the obj
     * @param timeandDateInterface the time and date callback
     */
    public WhenSelectionBottomSheetDialog(JSONObject obj, TimeandDateInterface timeandDateInterface) {
        // Unlike the four-argument form this stores no arguments, so earliestRdyTime and
        // previousSelectedTime keep their empty-string defaults.
        this.obj = new JSONObject();
        this.obj = obj;
        this.timeandDateInterface = timeandDateInterface;
    }

    /**
     * earliestReadyTime and previousSelectedTime must be in the "yyyyMMdd HH:mm" form; otherwise
     * getCurrentTimeIndex yields 0 and the date minimum falls back to the epoch.
     */
    public WhenSelectionBottomSheetDialog(JSONObject obj, TimeandDateInterface timeandDateInterface, String earliestReadyTime, String previousSelectedTime) {
        this.obj = new JSONObject();
        this.obj = obj;
        this.timeandDateInterface = timeandDateInterface;
        this.earliestRdyTime = earliestReadyTime;
        this.previousSelectedTime = previousSelectedTime;
        // Kept in the arguments too, so a sheet the framework re-creates (after a rotation or a
        // restore) has them again; its listener is then its target, the sheet that opened it.
        Bundle arguments = new Bundle();
        arguments.putString("obj", obj != null ? obj.toString() : null);
        arguments.putString("earliestRdyTime", earliestReadyTime);
        arguments.putString("previousSelectedTime", previousSelectedTime);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_selection_bottomsheet_dialog_fragment, container, false);
        this.setCancelable(true);
        // Only a restored fragment reads the arguments; a fresh one keeps what its constructor
        // set. A JSON parse failure leaves obj unchanged, and a missing target fragment leaves the
        // callback null, which the null checks below then skip.
        if (savedInstanceState != null && getArguments() != null) {
            try {
                obj = getArguments().getString("obj") != null ? new JSONObject(getArguments().getString("obj")) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            earliestRdyTime = getArguments().getString("earliestRdyTime");
            previousSelectedTime = getArguments().getString("previousSelectedTime");
            timeandDateInterface = (TimeandDateInterface) getTargetFragment();
        }

        // A boolean resource can replace the earliest ready time with a fixed string resource,
        // overriding what the caller passed.
        if(getResources().getBoolean(R.bool.is_timewanted_testing_enabled)){
            earliestRdyTime = getResources().getString(R.string.time_wanted_str);
        }

        // initViews must run first: it looks up the pickers that the following calls use, and it
        // already seeds the hour and minute through setCommonPickerTask. The seeded wheel index
        // stays within 0 to 3, so it stays valid after setTimePickerInterval narrows the range.
        initViews(view);
        setFont();
        setTimePickerInterval(timeSelectionAlertTimePicker);
        overrideFonts(timeSelectionAlertDatePicker);
        overrideFonts(timeSelectionAlertTimePicker);
        // The sheet's view only exists once the dialog shows, so the behavior is configured here
        // rather than directly in onCreateView.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                d.setCancelable(false);
                FrameLayout bottomSheet = d.findViewById(com.jalvivio.client.android.app.R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Peek height set to the measured sheet height makes the collapsed state show the
                // whole content.
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());

                coordinatorLayout.getParent().requestLayout();

                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                    }

                    // Any drag of the sheet closes it. Because checkonBackPressed is still true,
                    // the onDismiss override ignores that dismissal, so this explicit call is the
                    // only report, with the flag true.
                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                        dismiss();
                        if(timeandDateInterface != null)
                            timeandDateInterface.onDismiss(obj, true);
                    }
                });
            }
        });

        // The listener only logs; the selected time is read from the picker when Done is pressed.
        timeSelectionAlertTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                System.out.println("the time is hourssss " + hour);
            }
        });
        return view;
    }

    /**
     * Applies the primary font to the three titles and the Done button.
     */
    private void setFont() {
        Utils.convertTextViewFont(getActivity(),Utils.PRIMARY_FONT_TYPE,timeSelectionAlertTimeTitleTextView,timeSelectionAlertTitleTextView,
                                                        timeSelectionAlertDateTitleTextView,btnDone);
    }

    /**
     * Init views.
     *
     * @param view the view
     */
    private void initViews(final View view) {
        timeSelectionAlertDatePicker = view.findViewById(R.id.timeSelectionAlertDatePicker);
        timeSelectionAlertTimeTitleTextView = view.findViewById(R.id.timeSelectionAlertTimeTitleTextView);
        timeSelectionAlertTitleTextView = view.findViewById(R.id.timeSelectionAlertTitleTextView);

        timeSelectionAlertDateTitleTextView = view.findViewById(R.id.timeSelectionAlertDateTitleTextView);
        timeSelectionAlertTimePicker = view.findViewById(R.id.timeSelectionAlertTimePicker);
        btnDone = view.findViewById(R.id.btn_done);
        imgClose = view.findViewById(R.id.img_close);
        myPref = new PreferencesManager(getActivity());

        // Blocking descendant focus keeps the wheels' text fields from taking focus, so values
        // change only by scrolling.
        timeSelectionAlertDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timeSelectionAlertTimePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        // Both pickers get about a quarter of the stored screen height, for example 2000 * 0.2566
        // = 513.2, truncated to 513 px.
        int pickerHeight = (int) (height * 0.2566);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertDatePicker.getLayoutParams();
        layoutParams.height = pickerHeight;
        timeSelectionAlertDatePicker.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertTimePicker.getLayoutParams();
        layoutParams.height = pickerHeight;
        timeSelectionAlertTimePicker.setLayoutParams(layoutParams);

        AppUtil.setADALabelWithRoleAndHeading(timeSelectionAlertDateTitleTextView, "Select date below", "", false);

        AppUtil.setADALabelWithRoleAndHeading(timeSelectionAlertTimeTitleTextView, "Select time below", "", false);

        AppUtil.setADALabelWithRoleAndHeading(imgClose, "Double tap to Close " + getResources().getString(R.string.order_time_info_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(btnDone, "Double tap to Apply", "", false);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionTimeFunction();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Reports a cancel straight to the callback without dismissing the sheet. The
               // cleared flags mean that any later dismissal goes through the onDismiss override,
               // which reports false.
               checkonBackPressed = false;
               isCloseClicked = true;
               if(timeandDateInterface != null)
                  timeandDateInterface.onDismiss(obj, false);
            }
        });
        // Runs while the minute wheel still has its default range, before setTimePickerInterval.
        setCommonPickerTask(timeSelectionAlertTimePicker, obj);
    }

    private void setCommonPickerTask(final TimePicker timePickerObject, final JSONObject currentBasketObject) {

        // Used only as a log prefix.
        String timeStr = AppStringKeys.timeLogPrefix();
        // This pattern serves only to compare the two times; the minimum date itself is parsed by
        // getCurrentTimeIndex with its own pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(AppStringKeys.pickerTimePattern());
        try {
            // Picks the later of the two times as the date minimum. An equal or earlier previous
            // selection falls back to earliestRdyTime. A parse failure of either string jumps to
            // the outer catch, which skips all the remaining setup.
            if (previousSelectedTime != null && !previousSelectedTime.equals("")) {
                Date previousSelectedDateTime = sdf.parse(previousSelectedTime);
                Date earliestDateTime = sdf.parse(earliestRdyTime);

                if (earliestDateTime != null && earliestDateTime.before(previousSelectedDateTime)) {
                    timeSelectionAlertDatePicker.setMinDate(getCurrentTimeIndex(previousSelectedTime));
                } else {
                    timeSelectionAlertDatePicker.setMinDate(getCurrentTimeIndex(earliestRdyTime));
                }
            } else {
                timeSelectionAlertDatePicker.setMinDate(getCurrentTimeIndex(earliestRdyTime));
            }

            // requiredCalendar is set only as a side effect of getCurrentTimeIndex above, so the
            // setMinDate calls must stay before this line. If parsing failed there,
            // requiredCalendar can be null, and without a basket object the resulting exception
            // skips the rest of the setup.
            hours = currentBasketObject != null ? Integer.valueOf(currentBasketObject.optString(StringTable.hourKey())) : requiredCalendar.get(Calendar.HOUR_OF_DAY); // gets hour in 24h format

            minutes = currentBasketObject != null ? Integer.valueOf(currentBasketObject.optString(PickerKeys.minuteKey())) : requiredCalendar.get(Calendar.MINUTE);

            // Seconds come from requiredCalendar when it is set, even when hours and minutes come
            // from the basket object.
            seconds = requiredCalendar != null ? requiredCalendar.get(Calendar.SECOND) : seconds;

            System.out.println(timeStr + hours);

            try {
                // Minutes past the last quarter roll over to the next hour
                if (hours == 0 && minutes > 45) {
                    // Hour 0 and hour 23 are handled apart so that 23 wraps to 0. For example,
                    // 10:50 becomes hour 11, and showTime(50) gives index 0, so the wheel shows
                    // 11:00; 23:50 becomes 0:00.
                    hours = 1;
                } else if (minutes > 45) {
                    if (hours == 23) {
                        hours = 0;
                    } else {
                        hours++;
                    }
                }
                // setHour takes the 24-hour value counted above, 0 to 23.
                timePickerObject.setHour(hours);

                // The minute wheel is found by looking up a system resource id inside the time
                // picker. If that lookup or setValue fails, the error is printed and the minute is
                // left as it was.
                if (minutePicker == null) {
                    try {
                        Class.forName(PickerKeys.internalIdClassName());
                        minutePicker = (NumberPicker) timePickerObject.findViewById(Resources.getSystem().getIdentifier(PickerKeys.minuteKey(), PickerKeys.idResourceType(), StringTable.systemPackageName()));
                        minutePicker.setValue(showTime(minutes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    minutePicker.setValue(showTime(minutes));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses "yyyyMMdd HH:mm" in the default time zone and returns epoch millis one second early.
     * As a side effect it sets requiredDate and requiredCalendar. On null or unparsable input it
     * logs the error and returns 0, leaving both fields unchanged.
     */
    private long getCurrentTimeIndex(String index) {
        long result = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
            Date date = sdf.parse(index);
            requiredDate = date;
            result = getTimeFromCalendar(requiredDate);

        } catch (Exception e) {
            Log.e("getCurrentTimeIndex", "FAILED__" + e.toString());
        }
        return result;
    }

    /**
     * For example, a time parsed as 09:30:00.000 returns the millis for 09:29:59.000; the calendar
     * also stays in requiredCalendar for later reads.
     */
    long getTimeFromCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        requiredCalendar = calendar;
        return calendar.getTimeInMillis() - 1000;
    }

    /**
     * Gets instance.
     *
     * @param obj                  the obj
     * @param timeandDateInterface the time and date callback
     * @return the instance
     */
    public static WhenSelectionBottomSheetDialog getInstance(JSONObject obj, TimeandDateInterface timeandDateInterface) {
        return new WhenSelectionBottomSheetDialog(obj, timeandDateInterface);
    }

    /**
     * Only this factory writes arguments, so only sheets built here get their times back after
     * re-creation.
     */
    public static WhenSelectionBottomSheetDialog getInstance(JSONObject obj, TimeandDateInterface timeandDateInterface, String earliestReadyTime, String previousSelectedTime) {
        return new WhenSelectionBottomSheetDialog(obj, timeandDateInterface, earliestReadyTime, previousSelectedTime);
    }

    /**
     * Selection time function.
     */
    private void selectionTimeFunction() {
        // Nothing happens while isODEnabled is set; the sheet then stays open.
        if (!isODEnabled) {
            int day = timeSelectionAlertDatePicker.getDayOfMonth();
            // DatePicker months count from 0, so January becomes 1.
            int month = timeSelectionAlertDatePicker.getMonth() + 1;
            int year = timeSelectionAlertDatePicker.getYear();
            String monthDate = String.valueOf(month);

            // A single-digit month is prefixed into monthDate and parsed back into month;
            // monthDate is what the month key later receives when it is longer than one character.
            if (String.valueOf(month).length() == 1) {
                monthDate = PickerKeys.monthPadPrefix() + monthDate;
                month = Integer.parseInt(monthDate);
            }
            int hour = 0, minute = 0;
            hour = timeSelectionAlertTimePicker.getCurrentHour();
            // Either getter returns the minute wheel's position, which is an index from 0 to 3
            // after setTimePickerInterval, and getMinutesSelected turns it into minutes, for
            // example index 3 into 45.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                minute = getMinutesSelected(timeSelectionAlertTimePicker.getMinute());
            } else {
                minute = getMinutesSelected(timeSelectionAlertTimePicker.getCurrentMinute());
            }

            System.out.println(AppStringKeys.hourLogPrefix() + hour);
            System.out.println(StringTable.minuteLogPrefix() + minute);

            String time = String.format(BasketKeys.minuteFormat(), minute);
            // Assembled from year, padded month, day, padded hour and minute, so that
            // getCurrentTimeIndex and getSelectedDayOfWeek can parse it as "yyyyMMdd HH:mm".
            String checkDateTime = year + checkDigit(month) + day + BasketKeys.dateTimeSeparator() + checkDigit(hour) + LogKeys.hourMinuteSeparator() + time;
            // Both values feed only the log output; each call also overwrites requiredDate and
            // requiredCalendar.
            long earTime = getCurrentTimeIndex(earliestRdyTime);
            long seltime = getCurrentTimeIndex(checkDateTime);
            System.out.println(LogKeys.earliestLogPrefix() + earliestRdyTime + BasketKeys.dateTimeSeparator() + checkDateTime + BasketKeys.dateTimeSeparator() + earTime + BasketKeys.dateTimeSeparator() + seltime);
            System.out.println(LogKeys.selectedLogPrefix() + earliestRdyTime + BasketKeys.dateTimeSeparator() + checkDateTime + BasketKeys.dateTimeSeparator() + earTime + BasketKeys.dateTimeSeparator() + seltime);
            // The basket object is replaced here, so the callback receives only the fields written
            // below: the manual-fire marker, year, month, day, hour, quarter minute and the
            // three-letter day of week.
            obj = new JSONObject();
            try {
                obj.put(PickerKeys.manualFireKey(), BasketKeys.manualFireValue());
                obj.put(PickerKeys.yearKey(), year);
                if (monthDate.length() > 1) {
                    obj.put(StringTable.monthKey(), monthDate);
                } else {
                    obj.put(StringTable.monthKey(), month);
                }
                obj.put(PickerKeys.dayKey(), day);
                obj.put(BasketKeys.hourKey(), hour);
                obj.put(BasketKeys.minuteKey(), minute);
                obj.put(StringTable.dayTypeKey(), getSelectedDayOfWeek(checkDateTime));

                // Must be cleared before dismiss(). Otherwise the onDismiss override would swallow
                // the dismissal. The override reports the selection to the callback.
                checkonBackPressed = false;
                isCloseClicked = false;

                // Runs the onDismiss override, which reports obj with the flag true. If a put
                // throws first, the flags stay set and the sheet remains open.
                dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Log-only string; seltime is appended directly after the minute.
            String dateTime = String.valueOf(day) + BasketKeys.dateSeparator() + month + BasketKeys.dateSeparator() + year + BasketKeys.dateTimeSeparator() + hour + LogKeys.hourMinuteSeparator() + minute + seltime;

            Log.e(LogKeys.dateTimeLogTag(), dateTime);
            System.out.println(PickerKeys.currentMinuteLogPrefix() + timeSelectionAlertTimePicker.getCurrentMinute());
        }
    }

    /**
     * Returns SUN through SAT for the parsed date, or an empty string if parsing fails; it also
     * overwrites requiredDate.
     */
    private String getSelectedDayOfWeek(String selectedDateFormat) {

        String checkDay = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault());
        try {
            Date date = sdf.parse(selectedDateFormat);
            requiredDate = date;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(requiredDate);
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    checkDay = "SUN";
                    break;
                case Calendar.MONDAY:
                    checkDay = "MON";
                    break;
                case Calendar.TUESDAY:
                    checkDay = "TUE";
                    break;
                case Calendar.WEDNESDAY:
                    checkDay = "WED";
                    break;
                case Calendar.THURSDAY:
                    checkDay = "THU";
                    break;
                case Calendar.FRIDAY:
                    checkDay = "FRI";
                    break;
                case Calendar.SATURDAY:
                    checkDay = "SAT";
                    break;

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return checkDay;
    }

    /**
     * Check digit string.
     *
     * @param number the number
     * @return the string
     */
    public String checkDigit(int number) {
        // Pads numbers up to 9 with the leading prefix, for example 7 becomes prefix plus "7",
        // while 12 stays "12"; negative values are prefixed too.
        return (number <= 9) ? (AppStringKeys.leadingZeroPrefix() + number) : String.valueOf(number);
    }

    /**
     * Checktimings boolean.
     *
     * @param currenttime the currenttime
     * @param seltime     the seltime
     * @return the boolean
     */
    private boolean checktimings(String currenttime, String seltime) {
        // Returns true when seltime is at or after currenttime, both parsed as "yyyyMMdd HH:mm"; a
        // parse failure returns false.
        boolean checkDate = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        Date currentDateTime = null;
        Date selectedDateTime = null;
        try {
            currentDateTime = sdf.parse(currenttime);
            selectedDateTime = sdf.parse(seltime);
            if (selectedDateTime.after(currentDateTime) || currentDateTime.equals(selectedDateTime)) {
                checkDate = true;
                System.out.println("the CHECK is VALID ");
            } else {
                System.out.println("the CHECK is INVALID ");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return checkDate;
    }

    /**
     * On value change.
     *
     * @param picker the picker
     * @param oldVal the old val
     * @param newVal the new val
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Called for the minute wheel registered in setTimePickerInterval; the new index is stored
        // as minutes, for example index 2 gives 30.
        timePickerMinutesValue = getMinutesSelected(newVal);
        System.out.println(BasketKeys.oldValueLogPrefix() + picker.getValue() + AppStringKeys.valueChangeLogSeparator() + newVal);
    }

    /**
     * Maps wheel index 0 to 3 onto 0, 15, 30 and 45, which is index times TIME_PICKER_INTERVAL;
     * any other value gives 0.
     */
    private int getMinutesSelected(int getMin) {
        Log.d(LogKeys.quarterIndexLogTag(), getMin + "");
        int time = 0;
        if (getMin == 0)
            time = 0;
        else if (getMin == 1)
            time = 15;
        else if (getMin == 2)
            time = 30;
        else if (getMin == 3)
            time = 45;
        return time;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * While checkonBackPressed is true, the call returns without super.onDismiss and without the
     * callback. Otherwise the callback gets obj with false after the close button, or with true
     * after Done.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (checkonBackPressed) {

        } else {
            super.onDismiss(dialogInterface);
            if(timeandDateInterface != null) {
                if(isCloseClicked)
                    timeandDateInterface.onDismiss(obj, false);
                else
                    timeandDateInterface.onDismiss(obj, true);
            }
        }
    }

    /**
     * A callback shape that takes only the time object; this class itself reports through
     * TimeandDateInterface instead.
     */
    public interface onTimeDialogDismiss {
        void onDismiss(JSONObject timeValueObject);
    }

    /**
     * Finds the minute NumberPicker inside the time picker by its system id, then swaps its 0 to
     * 59 range for four quarter positions. Any failure, such as the lookup returning no view, is
     * printed and leaves the default wheel.
     */
    private void setTimePickerInterval(TimePicker timePicker) {
        try {
            Class.forName(AppStringKeys.internalIdClassName());
            minutePicker = (NumberPicker) timePicker.findViewById(Resources.getSystem().getIdentifier(BasketKeys.minuteIdName(), StringTable.minuteIdResourceType(), BasketKeys.systemPackageName()));

            //Attach a value change listener to the spinner
            minutePicker.setOnValueChangedListener(this);
            minutePicker.setMinValue(0);
            // (60 / 15) - 1 = 3, so the wheel holds values 0 to 3.
            minutePicker.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);

            displayedValues = new ArrayList<String>();
            // Runs for i = 0, 15, 30 and 45, giving four labels; NumberPicker needs at least as
            // many displayed values as positions in its range.
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format(PickerKeys.twoDigitFormat(), i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
            minutePicker.setWrapSelectorWheel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles the picker wheels with the secondary font asset. Casting a TimePicker to DatePicker
     * throws, and the catch uses that to switch to the time-picker path.
     */
    private void overrideFonts(final View v) {
        boolean istimepiker=false;
        DatePicker dateObject=null;
            TimePicker timeObject =null;
        try {
            dateObject = (DatePicker) v;
        } catch(Exception e){
           timeObject=(TimePicker)v;
            istimepiker=true;
        }


        String requiredPicker="";
        ViewGroup wl =null;

        if(!istimepiker){
            // Both branches use the same field name, which is the declared field looked up
            // reflectively on each NumberPicker.
            wl = (LinearLayout) dateObject.getChildAt(0);
            requiredPicker = BasketKeys.numberPickerClassName();
        }
        else{
            wl = (LinearLayout) timeObject.getChildAt(0);
            requiredPicker = BasketKeys.numberPickerClassName();

        }

        // For a time picker, the second child of the inner layout, when it is a NumberPicker,
        // replaces the shared minutePicker field and is restyled.
        if(istimepiker){
            if(wl.getChildAt(1) instanceof NumberPicker){
                minutePicker = (NumberPicker) wl.getChildAt(1);

                int count = minutePicker.getChildCount();
                for(int j = 0;  j < count;  j++){
                    View npchild = minutePicker.getChildAt(j);
                    try{
                        Field selectorWheelPaintField = minutePicker.getClass()
                                .getDeclaredField(requiredPicker);
                        selectorWheelPaintField.setAccessible(true);
                        strSecondary = getContext().getResources().getString(R.string.secondary_font);
                        assetManager = getResources().getAssets();
                        // Opening and closing the asset checks that it exists; a missing font
                        // throws here, and the empty catch skips that child.
                        assetManager.open(strSecondary).close();
                        secondarytypeface = Typeface.createFromAsset(getContext().getAssets(), strSecondary);
                        ((Paint) selectorWheelPaintField.get(minutePicker)).setTypeface(secondarytypeface);
                        ((EditText)npchild).setTypeface(secondarytypeface);
                        timeSelectionAlertDatePicker.invalidate();
                    }
                    catch(Exception e){
                    }
                }
            }
        }

        // This cast and the ones above sit outside any try, so they assume that the picker's
        // internal view tree has LinearLayouts at these positions.
        LinearLayout pickerRow = (LinearLayout) wl.getChildAt(0);

            // Visits at most the first three children of the row and restyles only those that are
            // NumberPickers; each failure is swallowed, so one wheel failing does not stop the
            // others.
            for (int i=0; i<3; i++) {
                try {

                    if(pickerRow.getChildAt(i) instanceof NumberPicker){
                        NumberPicker newPicker = (NumberPicker)pickerRow.getChildAt(i);
                        int count = newPicker.getChildCount();
                        for(int j = 0;  j < count;  j++){
                            View npchild = newPicker.getChildAt(j);
                            try{
                                Field selectorWheelPaintField = newPicker.getClass()
                                        .getDeclaredField(requiredPicker);
                                selectorWheelPaintField.setAccessible(true);
                                strSecondary = getContext().getResources().getString(R.string.secondary_font);
                                assetManager = getResources().getAssets();
                                assetManager.open(strSecondary).close();
                                secondarytypeface = Typeface.createFromAsset(getContext().getAssets(), strSecondary);
                                ((Paint) selectorWheelPaintField.get(newPicker)).setTypeface(secondarytypeface);
                                ((EditText)npchild).setTypeface(secondarytypeface);
                                newPicker.invalidate();
                            }
                            catch(Exception e){
                            }
                        }
                    }

                } catch (Exception e) {
                }

        }
    }

    /*The Showtime method is used to convert the timepickers actual minute values to the displayedValues*/

    private static int showTime(int time) {

        // Rounds minutes up to a wheel index: 1 to 15 give 1, 16 to 30 give 2, 31 to 45 give 3,
        // and 0 or anything above 45 gives 0, which matches the hour rollover done before it is
        // called.
        if (time > 0 && time <= 15) {
            return 1;
        } else if (time > 15 && time <= 30) {
            return 2;
        } else if (time > 30 && time <= 45) {
            return 3;
        }
        return 0;
    }

}
