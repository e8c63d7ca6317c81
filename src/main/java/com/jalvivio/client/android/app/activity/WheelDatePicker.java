/*
 * Lets the user pick a date with three scrolling wheels, laid out in the order month, day, year.
 * The current day, month (1-12) and year live in fields. refresh pushes them into the wheels and
 * rebuilds the day wheel to the month's length. A shared wheel listener reads the wheels back into
 * the fields and then tells each registered listener the old and new date. The updating flag links
 * the two, so wheel moves made by refresh are not read back as user changes.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvivio.client.android.app.adapters.NumericWheelAdapter;
import com.jalvivio.client.android.app.bottomsheet.OnWheelChangedListener;
import com.jalvivio.client.android.app.bottomsheet.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Three wheels (day, month 1-12, year) side by side; listeners get the old and new date.
 */
public class WheelDatePicker extends LinearLayout {

    public interface IDateChangedListener {
        void onChanged(WheelDatePicker picker, int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear);
    }

    private final WheelView dayWheel;
    private final WheelView monthWheel;
    private final WheelView yearWheel;
    private int day = 1;
    private int month = 1;
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int minYear = 1900;
    private int maxYear = 2100;
    private Locale locale = Locale.getDefault();
    private final List<IDateChangedListener> listeners = new ArrayList<>();
    private boolean updating;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        yearWheel = new WheelView(context);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(monthWheel, lp);
        addView(dayWheel, new LayoutParams(lp));
        addView(yearWheel, new LayoutParams(lp));
        monthWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        refresh();
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Set during refresh, so positions set from code are not taken as user input.
                if (updating) {
                    return;
                }
                int oldDay = day, oldMonth = month, oldYear = year;
                // Wheel indexes start at 0: day index 4 is day 5, and year index 124 with minYear
                // 1900 is 2024.
                day = dayWheel.getCurrentItem() + 1;
                month = monthWheel.getCurrentItem() + 1;
                year = minYear + yearWheel.getCurrentItem();
                refresh();
                // Iterates a copy, so a listener may add another listener during the callback.
                for (IDateChangedListener l : new ArrayList<>(listeners)) {
                    l.onChanged(WheelDatePicker.this, oldDay, oldMonth, oldYear, day, month, year);
                }
            }
        };
        dayWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener);
        yearWheel.addChangingListener(listener);
    }

    private void refresh() {
        updating = true;
        Calendar c = Calendar.getInstance(locale);
        c.clear();
        c.set(year, month - 1, 1);
        // Length of the chosen month; for example, year 2024 and month 2 give 29 with a Gregorian
        // calendar, so a day of 31 is cut to 29 below.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.min(day, days);
        // The day adapter is rebuilt each time because the number of days changes with month and
        // year.
        dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, days));
        dayWheel.setCurrentItem(day - 1);
        monthWheel.setCurrentItem(month - 1);
        yearWheel.setViewAdapter(new NumericWheelAdapter(getContext(), minYear, maxYear));
        yearWheel.setCurrentItem(year - minYear);
        updating = false;
    }

    public void addDateChangedListener(IDateChangedListener listener) {
        listeners.add(listener);
    }

    public void setDay(int day) {
        this.day = day;
        refresh();
    }

    public void setMonth(int month) {
        this.month = month;
        refresh();
    }

    public void setYear(int year) {
        this.year = year;
        refresh();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setVisibleItems(int count) {
        dayWheel.setVisibleItems(count);
        monthWheel.setVisibleItems(count);
        yearWheel.setVisibleItems(count);
    }

    public void setMinMaxYears(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
        // Pulls the current year into the new range before the year wheel is rebuilt; for example,
        // 2030 with a range of 1950-2020 becomes 2020.
        year = Math.max(minYear, Math.min(year, maxYear));
        refresh();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
