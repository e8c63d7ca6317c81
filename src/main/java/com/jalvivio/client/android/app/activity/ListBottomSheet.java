/*
 * Builds a Material bottom-sheet dialog that holds a wheel picker over a list of values and
 * reports the chosen entry through ListChangeListener. The three public create methods all pass
 * through to one builder. That builder reads the screen size, inflates the picker, picks a
 * starting wheel position, applies the primary font, sets the title from the Type string and sizes
 * the close icon. The wheel's change listener stores the latest indices in fields that the Done
 * handler reads later, so every dialog built by one instance shares these fields. Call isMMEnabled
 * before creating a dialog; the listener only has to be set before Done is tapped.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.NumericWheelAdapter;
import com.jalvivio.client.android.app.bottomsheet.OnWheelChangedListener;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.PreferencesManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import junit.framework.Assert;

public class ListBottomSheet {

    private WheelView mwheelView;
    private ArrayList<String> lists;
    Activity activity;
    private String strTitle;
    private ListChangeListener listChangeListener;
    View view;
    private int width;
    private int height;
    PreferencesManager preferencesManager;
    private static final String TAG = "DateBottomSheet";
    TextView tvbottomsheetTitle, tvDone;
    private ImageView imgBottomSheetCloseIcon;
    String sclosebottom = "";
    /**
     * Index reported on Done. It is -1 until a dialog is built, then seeded with the wheel's
     * starting item and updated on each scroll.
     */
    private int mNewValue = -1;
    /**
     * mOldValue and mwheelView are written only by the wheel's change listener. If Done is tapped
     * without scrolling, they keep whatever the last change event left, which is 0 and null on a
     * fresh instance.
     */
    private int mOldValue;
    private boolean isMMEnabled = false;
    StateAdapter stateAdapter;
    /**
     * Preference key read when a dialog is built to choose accessibility labels, and cleared to an
     * empty string whenever the sheet is closed or Done is tapped.
     */
    public static final String CLOSE_BOTTOM = "close_bottom";


    /**
     * Each public entry point only fixes the element type; all of them delegate to
     * createListBottomSheetObject, which shows and reports every element through its toString.
     */
    public BottomSheetDialog createListBottomSheet(Activity activity, ArrayList<String> models, String Type) {

        return createListBottomSheetObject(activity, models, Type);
    }
    public BottomSheetDialog createListBottomSheetFavor(Activity activity, ArrayList<Store> models, String Type) {

        return createListBottomSheetObject(activity, models, Type);
    }
    public BottomSheetDialog createListBottomSheetFavoritestore(Activity activity, ArrayList<String> models, String Type) {

        return createListBottomSheetObject(activity, models, Type);
    }
    /**
     * Type must be non-null because the title selection calls Type.equals on it, and an unknown
     * Type leaves the title as the layout defines it. models must be non-null because its size and
     * elements are read directly.
     */
    private BottomSheetDialog createListBottomSheetObject(Activity activity, ArrayList<?> models, String Type) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = View.inflate(activity, R.layout.state_picker_layout,null);
        // A non-cancelable dialog does not close on an outside touch or back press, so only the
        // close icon and Done dismiss it.
        dialog.setCancelable(false);
        // This must run before the close icon is sized below, because that sizing uses the width
        // and height this call fills in.
        initializeActivityDefaults(activity);
        preferencesManager = new PreferencesManager(activity);
        sclosebottom = preferencesManager.getStringValue(CLOSE_BOTTOM);



        WheelView statepicker = view.findViewById(R.id.statepicker);
        statepicker.setTag("wheelState");


        stateAdapter = new StateAdapter(activity, models);
        statepicker.setShadowsColors(activity.getResources().getColor(R.color.primary_color));
        statepicker.setViewAdapter(stateAdapter);

        // mNewValue mirrors the starting item, so Done without scrolling still reports a value.
        // With 4 items the wheel starts on index 2, the third item. With fewer than 3 items it
        // starts on the last item.
        if (models.size() < 6) {
            // An empty list gives max(-1, 0) = 0, so the starting index never goes negative.
            mNewValue = Math.min(2, Math.max(models.size() - 1, 0));
            statepicker.setCurrentItem(mNewValue);
            statepicker.setVisibleItems(3);
        } else {
            // Lists of six or more items start on index 3, the fourth item, with seven rows
            // visible.
            mNewValue = 3;
            statepicker.setCurrentItem(3);
            statepicker.setVisibleItems(7);
        }
        statepicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only indices are stored here; the text is looked up from models when Done is
                // tapped.
                mOldValue = oldValue;
                mNewValue = newValue;
                mwheelView = wheel;

            }


        });



        tvbottomsheetTitle = view.findViewById(R.id.bottomsheetTitle);
        tvDone = view.findViewById(R.id.tvDone);
        String primaryFont = activity.getResources().getString(R.string.primary_font);
        AssetManager am = activity.getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                // The asset is opened only to check that it exists and is closed at once. A
                // missing or unreadable font throws and is caught, which leaves the default
                // typeface and the adapter's text style unchanged.
                InputStream fontStream = am.open(primaryFont);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(), primaryFont);
                    tvbottomsheetTitle.setTypeface(typeface);
                    tvDone.setTypeface(typeface);
                    stateAdapter.setTextStyle(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (Type.equals("salutation")) {
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.bottom_sheet_header_salutation));

        } else if (Type.equals("state")) {

            // When isMMEnabled was set before this call, the state, pickup-time and delivery-time
            // titles also get the primary color and the header font, using the same existence
            // check as the primary font.
            if (isMMEnabled) {
                tvbottomsheetTitle.setTextColor(view.getResources().getColor(R.color.primary_color));
                String headerFont = activity.getResources().getString(R.string.header_font);
                AssetManager headerAssets = activity.getResources().getAssets();
                if (!TextUtils.isEmpty(headerFont)) {
                    try {
                        InputStream fontStream = headerAssets.open(headerFont);
                        if (fontStream != null) {
                            fontStream.close();
                            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), headerFont);
                            tvbottomsheetTitle.setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            tvbottomsheetTitle.setText("Select " + activity.getResources().getString(R.string.stateProvince_label));

        } else if (Type.equals("country")) {
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.bottom_sheet_header_country));

        } else if (Type.equals("favouritestore")) {
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.bottom_sheet_header_favorite_store));

        } else if (Type.equals("custom")) {
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.bottom_sheet_header_custom_question));

        } else if (Type.equals("hintQuestion")) {
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.bottom_sheet_header_hint_question));

        } else if (Type.equals("month")) {
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.birthmonthplaceholdertext));

        } else if (Type.equals("changePickupTimeTime")) {

            if (isMMEnabled) {
                tvbottomsheetTitle.setTextColor(view.getResources().getColor(R.color.primary_color));
                String headerFont = activity.getResources().getString(R.string.header_font);
                AssetManager headerAssets = activity.getResources().getAssets();
                if (!TextUtils.isEmpty(headerFont)) {
                    try {
                        InputStream fontStream = headerAssets.open(headerFont);
                        if (fontStream != null) {
                            fontStream.close();
                            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), headerFont);
                            tvbottomsheetTitle.setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.bottom_sheet_header_pickup_time));

        } else if (Type.equals("changeDeliveryTimeTime")) {

            if (isMMEnabled) {
                tvbottomsheetTitle.setTextColor(view.getResources().getColor(R.color.primary_color));
                String headerFont = activity.getResources().getString(R.string.header_font);
                AssetManager headerAssets = activity.getResources().getAssets();
                if (!TextUtils.isEmpty(headerFont)) {
                    try {
                        InputStream fontStream = headerAssets.open(headerFont);
                        if (fontStream != null) {
                            fontStream.close();
                            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), headerFont);
                            tvbottomsheetTitle.setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            tvbottomsheetTitle.setText(activity.getResources().getString(R.string.bottom_sheet_header_delivery_time));
        }

        imgBottomSheetCloseIcon = view.findViewById(R.id.bottom_sheet_close_icon);
        // The close icon is sized at 8% of the screen's width and height; on a 1080 by 2400 pixel
        // display that is (int) 86.4 = 86 by 192 pixels. The cast below requires the icon's parent
        // to be a RelativeLayout.
        int newImgWidth = (int) (width * .08);
        int newImgHeight = (int) (height * .08);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBottomSheetCloseIcon.getLayoutParams();
        params.width = newImgWidth;
        params.height = newImgHeight;
        imgBottomSheetCloseIcon.setLayoutParams(params);

        imgBottomSheetCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing CLOSE_BOTTOM means a sheet built later does not get the favorite-store
                // accessibility labels unless that value is stored again.
                preferencesManager.setStringValue(CLOSE_BOTTOM,"");
                dialog.dismiss();
            }
        });
        RelativeLayout donelayout = view.findViewById(R.id.doneLayout);
        donelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferencesManager.setStringValue(CLOSE_BOTTOM,"");
                // The dialog is dismissed before the callback runs. The callback is skipped when
                // no listener is set or the list is empty, and an out-of-range index is caught and
                // logged. For example, with four items and no scrolling, mNewValue is 2 and the
                // listener receives the third item's text.
                dialog.dismiss();
                if (listChangeListener != null && !models.isEmpty()) {
                    try {
                        listChangeListener.onListChangeListener(mwheelView, mOldValue, mNewValue, models.get(mNewValue).toString());
                    } catch (IndexOutOfBoundsException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
        // The stored value is matched without regard to case and was read when the sheet was
        // built; only on a match do the Done and close controls get spoken accessibility labels.
        if(sclosebottom.equalsIgnoreCase("Favorite Store")){
            AppUtil.setADALabelWithRoleAndHeading(tvDone,"Double tap to Apply", "", false);
            AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon,"Double tap to Close Select Favorite Store", "", false);
        }
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Stores the display's full pixel size in width and height, which only the close-icon sizing
     * reads.
     */
    protected void initializeActivityDefaults(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    private void setFontStyle(TextView view) {
        String headerFont = activity.getResources().getString(R.string.header_font);
        AssetManager am = activity.getResources().getAssets();
        if (!TextUtils.isEmpty(headerFont)) {
            try {
                InputStream fontStream = am.open(headerFont);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(), headerFont);
                    view.setTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The listener is read when Done is tapped, not when the dialog is built, so it can be set or
     * replaced after creation.
     */
    public void setListChangeListener(ListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;

    }

    /**
     * This flag is read only inside createListBottomSheetObject, so it affects only dialogs built
     * after this call.
     */
    public void isMMEnabled(boolean isMMEnabled) {
        this.isMMEnabled = isMMEnabled;
    }


    /**
     * newValue is the wheel index of the chosen entry and inputString is that entry's toString.
     * wheel and oldValue come from the last scroll event.
     */
    public interface ListChangeListener {
        void onListChangeListener(WheelView wheel, int oldValue, int newValue, String inputString);
    }


    /**
     * Feeds the wheel the toString of each list element and passes 1 and the list size to
     * NumericWheelAdapter, or 10 when the list is null.
     */
    public static class StateAdapter extends NumericWheelAdapter {

        ArrayList<?> states;
        private Locale locale;

        /**
         * Only Russian (Russia) and English (US) pass. Locale.equals also compares script, variant
         * and extensions, so a locale with any of these set is rejected.
         */
        public static boolean isLocaleSupported(Locale locale) {
            return (new Locale("ru", "RU").equals(locale) ||
                    new Locale("en", "US").equals(locale));
        }

        /**
         * Any other locale throws UnsupportedOperationException and leaves the stored locale
         * unchanged.
         */
        public void setLocale(Locale locale) {
            if (!isLocaleSupported(locale)) {
                throw new UnsupportedOperationException("Specified locale is not supported yet.");
            }

            this.locale = locale;
        }

        /**
         * Constructor
         *
         * @param context the current Context
         */
        public StateAdapter(Context context, ArrayList<?> states) {
            super(context, 1, states != null ? states.size() : 10);
            this.states = states;
        }


        @Override
        public CharSequence getItemText(int index) {
            // Valid indices run from 0 to getItemsCount() minus 1. The index is shifted to 1-based
            // for the assertion and back again for the lookup, so index 0 returns the first
            // element's text.
            if (index >= 0 && index < getItemsCount()) {
                index++;

                Assert.assertTrue(index >= 1 &&
                        index <= states.size());


                return states.get(index - 1).toString();
            } else {
                // junit's assertTrue(false) throws AssertionFailedError, so an out-of-range index
                // ends in that error.
                Assert.assertTrue(false);
                return null;
            }
        }
    }

}
