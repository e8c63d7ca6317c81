/*
 * Shows a modal bottom sheet where the user picks a date, then passes the choice back through
 * ApplyListener. onCreateDialog inflates the layout and measures the screen to size the close
 * icon. It then shows either the wheel picker or the mmDatePicker container, depending on
 * isMMEnabled. Callers must set that flag, the title and the listener before the dialog is
 * created, because they are read only there. The wheel's change callback stores the old and new
 * dates in fields that the apply click forwards; in the other mode the apply click reads
 * AppDatePicker directly.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppDatePicker;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.PreferencesManager;

import keys.AppStringKeys;

import constants.StringTable;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import labels.DateSheetStrings;

import texts.SheetStrings;

import basket.BasketKeys;

public class DateBottomSheet extends BottomSheetDialogFragment {
    private static final String TAG = "DateBottomSheet";

    /**
     * Preference key that both the close icon and apply clear to an empty string before
     * dismissing.
     */
    public static final String CLOSE_BOTTOM ="close_bottom";

    WheelDatePicker datepicker;
    TextView tvDate, tv_bottom_sheet_apply;
    View view;
    int leftRightSpace, topBottomSpace;
    private BottomSheetBehavior behavior;
    private int height;

    private String title;
    private int width;
    ImageView imgBottomSheetCloseIcon;
    ApplyListener applyListener;
    PreferencesManager preferencesManager;
    boolean isScrollable = false;
    private boolean isMMEnabled = false;
    /**
     * Written only by the wheel change listener, so all six stay 0 if the user never scrolls or
     * the wheel is hidden.
     */
    private int oldDay,oldMonth,oldYear,day,month,year;
    /**
     * Null until the first wheel change; it is passed to the listener as-is in both modes.
     */
    private WheelDatePicker wheelDatePicker;
    FrameLayout mmDatePicker;
    String sclosebottom ="";

    public interface ApplyListener {
        void OnApplyListener(WheelDatePicker datepicker, int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear, boolean isdateScrollable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        view = View.inflate(getContext(), R.layout.date_picker_layout, null);

        preferencesManager = new PreferencesManager(getContext());

        // Back presses and outside taps do not dismiss, so the close icon and apply are the only
        // ways out.
        setCancelable(false);

        // Must run before the spacing math, since width and height are 0 until set; e.g. width
        // 1080 gives leftRightSpace (int) 16.524 = 16.
        initializeActivityDefaults();
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);
        tvDate = view.findViewById(R.id.tv_bottom_sheet_dob);
        tv_bottom_sheet_apply = view.findViewById(R.id.tv_bottom_sheet_apply);
        imgBottomSheetCloseIcon = view.findViewById(R.id.bottom_sheet_close_icon);
        final AppDatePicker appDatePicker = view.findViewById(R.id.ageDatePicker);
        mmDatePicker = view.findViewById(R.id.mmDatePicker);

        datepicker = view.findViewById(R.id.datepicker);
        if (!isMMEnabled) {
            datepicker.setVisibility(View.VISIBLE);
            mmDatePicker.setVisibility(View.GONE);
        } else {
            datepicker.setVisibility(View.GONE);
            mmDatePicker.setVisibility(View.VISIBLE);
        }

        // The icon takes 8% of each screen dimension; e.g. 1080x1920 gives 86 by 153 pixels.
        int closeIconWidth = (int) (width * 0.08);
        int closeIconHeight = (int) (height * 0.08);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBottomSheetCloseIcon.getLayoutParams();
        params.width = closeIconWidth;
        params.height = closeIconHeight;
        imgBottomSheetCloseIcon.setLayoutParams(params);

        Calendar c = Calendar.getInstance();
        // Set calendar to current date
        long time = c.getTimeInMillis();
        // Set Min Date
        appDatePicker.setMinDate(time);
        // Move calendar ahead by one year
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) + 1);
        // Calendar.MONTH is zero-based, so the logged month is one less than the calendar month.
        Log.d(StringTable.logTag(), AppStringKeys.logMessagePrefix()+c.get(Calendar.MONTH)+DateSheetStrings.monthDaySeparator()+c.get(Calendar.DAY_OF_MONTH)+SheetStrings.dayYearSeparator()+c.get(Calendar.YEAR));
        // Set Max Date
        long maxDate = c.getTimeInMillis();
        appDatePicker.setMaxDate(maxDate);

        sclosebottom = preferencesManager.getStringValue(StringTable.closeStateKey());
        // Apply and title labels are set only when the stored close state matches; otherwise just
        // the close icon gets the default label.
        if (sclosebottom.equalsIgnoreCase(BasketKeys.closeStateValue())){
            AppUtil.setADALabelWithRoleAndHeading(tv_bottom_sheet_apply, StringTable.applyLabel(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, SheetStrings.closeIconLabel(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvDate, DateSheetStrings.titleLabel(), "", false);
        }else {
            AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, SheetStrings.defaultCloseIconLabel(), "", false);
        }

        imgBottomSheetCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferencesManager.setStringValue(CLOSE_BOTTOM, "");
                dismiss();
            }
        });


        RelativeLayout applyLayout = view.findViewById(R.id.applyLayout);
        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing, and the sheet is not dismissed
                // either.
                if (applyListener != null) {
                    if (isMMEnabled) {
                        // The picker's month is zero-based, hence +1; the old values remain 0
                        // because the wheel listener is never registered in this mode, and
                        // isdateScrollable is always true.
                        applyListener.OnApplyListener(wheelDatePicker,oldDay,oldMonth,oldYear,appDatePicker.getDayOfMonth(), appDatePicker.getMonth() + 1, appDatePicker.getYear(), true);
                    } else {
                        // If the wheel was never scrolled, day, month and year are 0 and
                        // isScrollable is false, so the receiver can tell an untouched selection.
                        applyListener.OnApplyListener(wheelDatePicker,oldDay,oldMonth,oldYear,day, month, year, isScrollable);
                    }
                    preferencesManager.setStringValue(CLOSE_BOTTOM, "");
                    dismiss();
                }
            }
        });

        // The fragment instance keeps its fields, so the flag is reset so it reflects only scrolls
        // made in this dialog.
        isScrollable = false;

        if (!isMMEnabled) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            datepicker.setDay(currentDay);
            // Calendar months run 0 to 11; the wheel receives currentMonth+1, e.g. March 2 becomes
            // 3.
            datepicker.setMonth(currentMonth+1);
            datepicker.setYear(currentYear);

            calendar.get(Calendar.YEAR);
            datepicker.setLocale(Locale.US);
            datepicker.setVisibleItems(3);
            datepicker.setMinMaxYears(1970, 2070);

            // The callback's parameters shadow the fields, so the old values are stored through
            // DateBottomSheet.this.
            datepicker.addDateChangedListener(new WheelDatePicker.IDateChangedListener() {

                @Override
                public void onChanged(WheelDatePicker picker, int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear) {
                    isScrollable = true;
                    wheelDatePicker = picker;
                    DateBottomSheet.this.oldDay = oldDay;
                    DateBottomSheet.this.oldMonth = oldMonth;
                    DateBottomSheet.this.oldYear = oldYear;
                    day = newDay;
                    month = newMonth;
                    year = newYear;
                }
            });
        }

        tvDate.setText(title);

        final String fontPath_primary = getResources().getString(R.string.primary_font);
        AssetManager assetManager_primary = getResources().getAssets();

        // The asset is opened and closed only to check that it exists; a missing file throws, is
        // logged, and leaves the default typeface.
        if (!TextUtils.isEmpty(fontPath_primary)) {
            try {
                InputStream fontStream_primary = assetManager_primary.open(fontPath_primary);
                if (fontStream_primary != null) {
                    fontStream_primary.close();
                    Typeface tf_primary = Typeface.createFromAsset(getActivity().getAssets(), fontPath_primary);
                    tvDate.setTypeface(tf_primary);
                    tv_bottom_sheet_apply.setTypeface(tf_primary);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // In this mode the title gets the secondary color, and its font is replaced by the header
        // font after the primary one was applied; the header font wins because it runs second.
        if (isMMEnabled) {
            tvDate.setTextColor(getResources().getColor(R.color.secondary_color));
            final String fontPath_header = getResources().getString(R.string.header_font);
            AssetManager assetManager_header = getResources().getAssets();

            if (!TextUtils.isEmpty(fontPath_header)) {
                try {
                    InputStream fontStream_header = assetManager_header.open(fontPath_header);
                    if (fontStream_header != null) {
                        fontStream_header.close();
                        Typeface tf_header = Typeface.createFromAsset(getActivity().getAssets(), fontPath_header);
                        tvDate.setTypeface(tf_header);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Needs an attached activity; stores the full display size in pixels, which onCreateDialog
     * uses for the proportional sizes.
     */
    protected void initializeActivityDefaults() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getActivity().getSystemService(StringTable.systemServiceName());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    public void setOnApplyListener(ApplyListener listener) {
        this.applyListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Uses TAG as the fragment tag.
     */
    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Read only in onCreateDialog, so calling this after the dialog exists does not change the
     * shown title.
     */
    public void updateTitle(String title) {
        this.title = title;
    }

    /**
     * Must be called before show, because onCreateDialog decides which picker is visible and the
     * apply click checks this flag.
     */
    public void isMMEnabled(boolean isMMEnabled) {
        this.isMMEnabled = isMMEnabled;
    }
}
