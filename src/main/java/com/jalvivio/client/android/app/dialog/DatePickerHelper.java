/*
 * Shows a date picker and writes the chosen date into an EditText found by id. It keeps year,
 * month and day for later reads and clamps picks past the date captured when the class loaded.
 * makeDatePickerDialog builds the dialog, and the shared listener stores and formats the result.
 */
package com.jalvivio.client.android.app.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.jalvivio.client.android.app.R;

import java.sql.Date;
import java.util.Calendar;

public class DatePickerHelper {
    private final Activity activity;
    private final int id;
    private int year;
    private int month;
    private int day;
    /**
     * Captured once in the static block when the class loads, so later instances still compare
     * against that load-time date.
     */
    static int maxYear;
    static int maxMonthOfYear;
    static int maxDayOfMonth;
    private DatePickerDialog dialog;

    static {
        Calendar calendar = Calendar.getInstance();
        maxYear = calendar.get(Calendar.YEAR);
        maxMonthOfYear = calendar.get(Calendar.MONTH);
        maxDayOfMonth = calendar.get(Calendar.DATE);
    }

    public DatePickerHelper(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The fields start at zero, so with no date picked it returns null. Otherwise the year is
     * offset by 1900 for the java.sql.Date constructor, and month stays zero-based.
     */
    public Date asDate() {
        if(year < 1900 && month == 0 && day == 0) {
            return null;
        } else {
            return new Date(year - 1900, month, day);
        }
    }

    private final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Any pick beyond the stored maximum has each field capped on its own. With maxMonth 5
            // and maxDay 10, a pick of month 5, day 20 in maxYear becomes day 10.
            if(year > maxYear || (month > maxMonthOfYear && year == maxYear) || (day > maxDayOfMonth && year == maxYear && month == maxMonthOfYear)){
                year = year > maxYear ? maxYear : year;
                day = day > maxDayOfMonth ? maxDayOfMonth : day;
                month = month > maxMonthOfYear ? maxMonthOfYear : month;
            }
            DatePickerHelper.this.year = year;
            DatePickerHelper.this.month = month;
            DatePickerHelper.this.day = day;
            ((EditText) activity.findViewById(id)).setText(String.format("%04d-%02d-%02d", year, DatePickerHelper.this.month + 1, DatePickerHelper.this.day));
        }
    };

    /**
     * The latest pickable date is today. When isRegistration is false it moves back to the same
     * day 13 years earlier. A null isRegistration would throw when unboxed.
     */
    public DatePickerDialog makeDatePickerDialog(Activity activity, Boolean isRegistration)
    {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        dialog = new DatePickerDialog(activity, R.style.DatepickerTheme, listener, year, month, day);
        dialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
        if(!isRegistration) {
            year = year - 13;
            c.set(year, month, day);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        return dialog;
    }

    /**
     * Exposes the same listener the dialog uses, so callers can feed it a date directly.
     */
    public DatePickerDialog.OnDateSetListener getListener() {
        return listener;
    }
}
