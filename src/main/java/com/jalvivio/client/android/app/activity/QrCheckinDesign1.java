/*
 * Shows the user's card or mobile number as a QR code or CODE_128 barcode, and runs a check-in
 * whose short code is shown with a countdown that ticks each second. onCreate lays out the screen,
 * initializeUi reads the intent extras and starts a location lookup that picks a nearby store, and
 * generateQRImage draws the code. A chain of checks then picks one of three states: an error
 * message, a running countdown, or the expired tap-to-check-in state. Tapping the tap-to-check-in
 * text runs checkinFunctionality, whose CheckInProcess task calls the API and, on success, hands
 * the short code and expiry to applytimer. Each TimerCountDownTimer posts TimerValueInfo messages
 * to the activity's handler, which redraws only for the timer the screen currently follows. The
 * static timer map, static short_number and static running flags are shared across instances, so a
 * reopened screen rebinds to a countdown that is still going instead of starting a second one.
 */
package com.jalvivio.client.android.app.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxAlreadyCheckedInException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import constants.StringTable;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import labels.ResourceStrings;

import tables.KeyTable;

import values.BasketKeys;

public class QrCheckinDesign1 extends DrawerActivity {
    public static final int UPDATE_TIMER = 1;
    public static final String GROUP_CODE = "GroupCode";
    public static final String ERROR_MESSAGE = "ErrorMessage";
    public static final String IS_STORE_INFO_CHECKIN = "IsStoreInfoCheckin";
    private static final String TAG = "Jalvivio";
    /**
     * Static, so every instance of this screen sees it. Each tick sets it to the opposite of
     * isStoreInfoCheckin, and onFinish clears it. initializeUi reads it to decide whether the
     * check-in code and home error are taken from the intent.
     */
    public static boolean isCheckInTimerRunning;
    /**
     * Set in CheckInProcess.doInBackground: true unless the GPS provider is on and a store is
     * selected. onFinish clears it.
     */
    public static boolean isCropCheckInTimerRunning;

    /**
     * Maps a timer key to its running countdown. The key is the store group code, or the short
     * number when the group code is empty. The map is static and created once in onCreate, so it
     * outlives any one activity instance and lets a new instance adopt a countdown instead of
     * starting another. onFinish removes the entry of the timer that ended.
     */
    public static HashMap<String, TimerUIInfo> stringTimerHashMap;
    private TextView tvcardnmobinumber, codevalidtext, checkincodetext, checkintesttwo, checkintextone;
    ImageView imgqrcode;
    RelativeLayout rlqrlayout;
    LinearLayout laycheckin;
    protected int displayWidth = 0;
    protected int displayHeight = 0;
    /**
     * Derived in onCreate from the screen width, for example width 1080 gives (int) 16.524 = 16.
     * The horizontal margins use five times this value, so 80 pixels per side.
     */
    int leftRightSpace;
    /**
     * Derived in onCreate from the screen height, for example height 1920 gives (int) 17.088 = 17.
     * It sets the top margin of the validity text and doubles as 34 pixels above and below the
     * card number.
     */
    int topBottomSpace;
    private Handler mHandler;
    Activity activity;
    protected int orientation;
    View sourceView;
    private String mLocationStoreGroupCode;
    /**
     * Countdown length in milliseconds. It starts from the intent extra (0 when absent), is
     * replaced by the expiry the server returns in CheckInProcess, and can be shortened by
     * applytimer before a new timer starts.
     */
    private long auto_interval;
    /**
     * Static, so a value written by one instance is seen by the next. initializeUi overwrites it
     * with checkincode, which may be null, and the check-in results overwrite it with the server's
     * short code.
     */
    static String short_number;
    String shortCardNumber = null, checkincode, errorhome;
    private String storeGroupCode;
    private String errorMessage;
    /**
     * When true, generateQRImage skips the toast about a missing mobile number.
     */
    boolean toastErrorMessage;
    /**
     * dt1_checkin holds the time captured in initializeUi or getCheckInTime. dt_checkin holds a
     * later point, either ten minutes ahead or the saved interval date, and checkinFunctionality
     * compares the two.
     */
    Date dt_checkin, dt1_checkin;
    Calendar cal_checkin, cal1_checkin;
    private boolean isStoreInfoCheckin;
    boolean is_checkin_clicked = false;
    /**
     * Decides whether CheckInProcess.onPostExecute ends by calling applytimer, which happens only
     * when this is false. A successful reply with a short code clears it. initializeUi, each
     * handler update and failed check-ins set it back to true.
     */
    Boolean is_blocked = false;
    private Store mStore = null;
    private boolean isGPSEnabled = false;
    private boolean is_barcode_enabled = false;
    private List<Store> mStores = null;
    Integer storeposition;
    /**
     * Search radius passed to nearbyLocations, parsed from the check_in_distance string resource
     * in initializeUi.
     */
    double mMaxDistance = 0.000;
    /**
     * Receives the UPDATE_TIMER messages from whichever TimerCountDownTimer this screen is bound
     * to. Each message carries a TimerValueInfo snapshot. TimerUIInfo captures this instance as
     * the handler for new map entries.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == UPDATE_TIMER) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The views are looked up on each message instead of using the fields, and
                        // the update stops when the validity text cannot be found in the current
                        // layout.
                        TextView codevalidtext_local = findViewById(R.id.codevalidtext);
                        TextView checkincodetext_local = findViewById(R.id.checkincodetext);
                        TextView checkintesttwo_local = findViewById(R.id.checkintesttwo);
                        TextView checkintextone_local = findViewById(R.id.checkintextone);

                        if (codevalidtext_local == null) {
                            return;
                        }
                        TimerValueInfo timerValueInfo = (TimerValueInfo) msg.obj;
                        // Messages from a timer other than currentTimerCountDownTimer are dropped.
                        // This covers a timer for another key, or one this instance stopped
                        // following, and keeps them from overwriting the screen.
                        if (timerValueInfo != null && currentTimerCountDownTimer != null && currentTimerCountDownTimer == timerValueInfo.timerCountDownTimer) {
                            String suffix = timerValueInfo.minSuffix;

                            // onFinish sends the code-expired string as the suffix, and that value
                            // alone switches the screen to the expired, tap-to-check-in state. Any
                            // other suffix is a live countdown.
                            if (suffix.equalsIgnoreCase(getResources().getString(R.string.codeexpired))) {

                                checkintesttwo_local.setVisibility(View.INVISIBLE);
                                checkintextone_local.setVisibility(View.INVISIBLE);
                                laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);

                                checkincodetext_local.setText(getResources().getString(R.string.codeexpired));
                                setspanString();
                                checkincodetext_local.setEnabled(true);

                            } else {
                                checkintesttwo_local.setVisibility(View.VISIBLE);
                                checkintextone_local.setVisibility(View.VISIBLE);
                                laycheckin.setBackgroundResource(R.drawable.activity_bottom_curve);

                                // Example: shortNumber "A12" shows as the check-in label, a space
                                // and "A12". On the line below, remainTime 5 is written directly
                                // before the suffix with no space between them, so any spacing has
                                // to come from the suffix resource.
                                checkincodetext_local.setText(getResources().getString(R.string.checkincodetext) + " " + timerValueInfo.shortNumber);
                                codevalidtext_local.setText(getResources().getString(R.string.codevalidtext) + " " + timerValueInfo.remainTime + timerValueInfo.minSuffix);
                                checkincodetext_local.setEnabled(false);
                                // Each live tick blocks the final applytimer call of a
                                // CheckInProcess that finishes while the countdown is already
                                // showing.
                                is_blocked = true;

                            }
                        }

                    }
                });
            }
            super.handleMessage(msg);
        }
    };

    // QR Image Size
    int imgWidth, imgHeight;
    QRCodeEncoder qrCodeEncoder;

    Typeface primaryTypeface;
    Typeface secondaryTypeface;
    String printedCardNumber;
    private LocationManager locationManager;
    private LocationListener gpsLocationListener;
    Location mLocation;
    private List<Store> locs;

    private Location lastLocation;
    boolean isgifavailable;
    boolean newDesignEnabled;
    Dialog gifDialog;

    /**
     * Pairs a countdown with the activity that created it and that activity's handler. h is
     * captured at construction, and applytimer falls back to it when the timer has no handler yet.
     */
    public class TimerUIInfo {
        private TimerCountDownTimer countDownTimer;
        private Activity activity;
        Handler h;

        private TimerUIInfo(TimerCountDownTimer countDownTimer, Activity callerActiviy) {
            this.countDownTimer = countDownTimer;
            activity = callerActiviy;
            h = handler;
        }

        public TimerCountDownTimer getCountDownTimer() {
            return countDownTimer;
        }

        public Activity getActivity() {
            return activity;
        }

        public Handler getH() {
            return h;
        }
    }

    /**
     * Immutable per-tick snapshot. timerCountDownTimer lets the handler tell which timer sent the
     * message.
     */
    class TimerValueInfo {
        String shortNumber;
        String minSuffix;
        long remainTime;
        TimerCountDownTimer timerCountDownTimer;

        private TimerValueInfo(String shortNumber, String minSuffix, long remainTime, TimerCountDownTimer timerCountDownTimer) {
            this.shortNumber = shortNumber;
            this.minSuffix = minSuffix;
            this.remainTime = remainTime;
            this.timerCountDownTimer = timerCountDownTimer;
        }
    }

    /**
     * timer holds only a countdown this instance started itself, and GetNearbyLocations cancels
     * and clears it before re-checking in. currentTimerCountDownTimer is the countdown the screen
     * displays, whether it was started here or adopted from the map.
     */
    private TimerCountDownTimer timer;
    private TimerCountDownTimer currentTimerCountDownTimer;

    /**
     * Counts down auto_interval in steps of the interval applytimer passes, 1000 ms. Its handler
     * and activity are replaceable through updateHandlerObject and updateActivityObject, so a
     * timer started by one instance can report to a later one.
     */
    public class TimerCountDownTimer extends CountDownTimer {
        private String short_number;
        private Handler mHandler;
        private Activity activity;
        private String min_Suffix;
        private boolean isCheckInRunning;

        private TimerCountDownTimer(long millisInFuture, int countDownInterval, String short_number, Activity a) {
            super(millisInFuture, countDownInterval);
            this.short_number = short_number;
            activity = a;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick saves the remaining milliseconds to preferences. onFinish resets the value
            // to 0.
            AppUtil.saveAutoInterValTime(QrCheckinDesign1.this, millisUntilFinished);
            isCheckInTimerRunning = !isStoreInfoCheckin;
            isCheckInRunning = true;

            Boolean hideShortCode = true;

            if (getApplicationContext().getString(R.string.shortcode_in_header).equalsIgnoreCase("0")) {
                hideShortCode = false;
            }

            long remain_time = 0, second_remain_time = 0;
            // Above one minute the whole minutes are shown with the resource suffix: 125000 ms
            // gives 2, and 61000 ms gives 1 with the suffix "minute". Below one minute the value
            // switches to seconds: 45000 ms gives 45 with the seconds resource suffix, and 1500 ms
            // gives 1 with "second".
            remain_time = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
            String minutes = String.valueOf(remain_time);
            minutes.toString().trim().length();

            if (minutes.equals(1)) {
                min_Suffix = "minute";
            }

            // The resource suffix replaces anything set above it, so the checks that follow decide
            // the final label.
            min_Suffix = getApplicationContext().getString(R.string.checkin_expiration_label_suffix);

            if (remain_time == 1) {
                min_Suffix = "minute";
            }

            if (remain_time < 1) {
                second_remain_time = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                if (String.valueOf(second_remain_time).trim().length() > 1) {
                    min_Suffix = "minutes";
                }

                if (second_remain_time == 1) {
                    min_Suffix = "second";
                } else {

                    min_Suffix = getApplicationContext().getString(R.string.checkin_expiration_label_suffix_seconds);
                }

                remain_time = second_remain_time;
            }

            Log.d(TAG, "Qrchecking timer running : " + remain_time);
            // Copied into a final local so the runnable below can read it. min_Suffix, by
            // contrast, is a field read when the runnable runs.
            final long finalRemain_time = remain_time;
            // With no activity bound, the tick sends nothing. mHandler is read when the runnable
            // runs, so a handler swapped in by applytimer in the meantime receives the message.
            if (activity != null)
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mHandler != null) {
                            Message m = mHandler.obtainMessage();
                            m.what = UPDATE_TIMER;
                            // Passing the timer itself lets the handler match the message against
                            // its current timer.
                            m.obj = new TimerValueInfo(short_number, min_Suffix, finalRemain_time, TimerCountDownTimer.this);
                            m.arg1 = 0;
                            mHandler.sendMessage(m);

                        }

                    }

                });

        }

        @Override
        public void onFinish() {
            // Clears the instance flag and both static running flags, so initializeUi on a new
            // instance reads the check-in code from its intent again.
            isCheckInRunning = false;
            isCheckInTimerRunning = false;
            isCropCheckInTimerRunning = false;

            Log.d(TAG, "Qrchecking timer completed : ");

            AppUtil.saveAutoInterValTime(QrCheckinDesign1.this, 0);

            // Frees this timer's map entry, so the next applytimer for its key starts a fresh timer.
            for (Iterator<TimerUIInfo> it = stringTimerHashMap.values().iterator(); it.hasNext(); ) {
                if (it.next().countDownTimer == this) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the map's values.
                    it.remove();
                }
            }

            // The final message carries the code-expired string as its suffix and 0 as the
            // remaining time, which the handler turns into the expired state. Unlike onTick, it is
            // sent to the handler directly and does not depend on the bound activity.
            if (mHandler != null) {
                Message m = mHandler.obtainMessage();
                m.what = UPDATE_TIMER;
                m.obj = new TimerValueInfo(short_number, getResources().getString(R.string.codeexpired), 0, TimerCountDownTimer.this);
                m.arg1 = 0;
                mHandler.sendMessage(m);
            }
        }

        /**
         * Used by applytimer and the tap listener to route ticks to the handler of the instance
         * now showing the timer.
         */
        private void updateHandlerObject(Handler handler) {
            mHandler = handler;
        }

        private void updateActivityObject(Activity activity) {
            this.activity = activity;
        }

        public boolean isCheckInRunning() {
            return isCheckInRunning;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without a parent and inserted at index 0 of frameLayout, so it
        // sits beneath any later children.
        View contentView = inflater.inflate(R.layout.activity_qr_checkin_screen, null, false);

        frameLayout.addView(contentView, 0);

        // Restores the API object written by onSaveInstanceState. This runs before initializeUi,
        // which creates a new API object only when none is set.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }

        // Created only on the first onCreate in the process. Later instances reuse the same map
        // and the timers in it.
        if (stringTimerHashMap == null) {
            stringTimerHashMap = new HashMap<String, TimerUIInfo>();
        }
        Intent i = getIntent();
        storeGroupCode = i.getStringExtra(GROUP_CODE);
        // Index into the nearby store list. GetNearbyLocations picks the first store when this is
        // null or 0.
        storeposition = AppUtil.getIntegerToPrefs(this, "storeindex");

        Log.e("storecode", "" + storeGroupCode);

        QrCheckinDesign1.this.initializeActivityDefaults();

        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);
        rlqrlayout = findViewById(R.id.rllay1110);
        laycheckin = findViewById(R.id.laycheckin);
        imgqrcode = findViewById(R.id.imgqrcode);

        if (codevalidtext == null) {
            codevalidtext = (TextView) findViewById(R.id.codevalidtext);
        }
        if (checkincodetext == null) {
            checkincodetext = (TextView) findViewById(R.id.checkincodetext);
        }
        if (checkintesttwo == null) {
            checkintesttwo = (TextView) findViewById(R.id.checkintesttwo);
        }
        if (checkintextone == null) {
            checkintextone = (TextView) findViewById(R.id.checkintextone);
        }

        if (tvcardnmobinumber == null) {
            tvcardnmobinumber = findViewById(R.id.tvcardnmobinumber);
        }

        // The cast requires the QR container's parent to be a LinearLayout, and the card-number
        // cast below requires a RelativeLayout parent. Either layout mismatch throws
        // ClassCastException.
        LinearLayout.LayoutParams lptvbillid = (LinearLayout.LayoutParams) rlqrlayout.getLayoutParams();
        lptvbillid.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, 0);
        rlqrlayout.setLayoutParams(lptvbillid);

        LinearLayout.LayoutParams checkinll = (LinearLayout.LayoutParams) laycheckin.getLayoutParams();
        checkinll.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, 0);
        laycheckin.setLayoutParams(checkinll);

        LinearLayout.LayoutParams checkValid = (LinearLayout.LayoutParams) codevalidtext.getLayoutParams();
        checkValid.setMargins(0, topBottomSpace, 0, 0);
        codevalidtext.setLayoutParams(checkValid);

        RelativeLayout.LayoutParams cardID = (RelativeLayout.LayoutParams) tvcardnmobinumber.getLayoutParams();
        cardID.setMargins(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        tvcardnmobinumber.setLayoutParams(cardID);

        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // Sets this window to full brightness while the screen is open.
        localLayoutParams.screenBrightness = 1f;
        getWindow().setAttributes(localLayoutParams);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The GIF dialog is built up front. CheckInProcess shows it instead of a ProgressDialog
        // when design 1 is enabled and a GIF is available.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        // Runs after the text views are found above, because it sets typefaces on them.
        checkFontStyle();

        // initializeUi comes first because it creates the API object when it is missing and reads
        // errorMessage, checkincode and errorhome. generateQRImage and the state choice below
        // depend on these values.
        initializeUi();
        generateQRImage();

        // The state is chosen in a fixed order: the intent error message, then the home error,
        // then a check-in code with its countdown, and otherwise the expired state with the tap
        // link.
        if (!TextUtils.isEmpty(errorMessage)) {
            // Long messages get a smaller text size: a 25-character message is drawn at 12sp, and
            // one of 20 characters or fewer at 18sp.
            if (errorMessage.length() > 20) {
                checkincodetext.setTextSize(12);
            } else {
                checkincodetext.setTextSize(18);
            }
            checkincodetext.setText(errorMessage);
            checkintextone.setVisibility(View.INVISIBLE);
            checkintesttwo.setVisibility(View.INVISIBLE);

            codevalidtext.setText(getResources().getString(R.string.taptocheckin));
            laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
            setspanString();
        } else {
            checkincodetext.setTextSize(18);

            // initializeUi leaves checkincode null while a non-store-info timer is running. In
            // that case the first map key of at most five characters becomes both the code and the
            // timer key. HashMap order is unspecified, so with several such keys the choice among
            // them is not fixed.
            if (TextUtils.isEmpty(checkincode) && stringTimerHashMap != null) {
                for (Map.Entry<String, TimerUIInfo> en : stringTimerHashMap.entrySet()) {
                    String _checkInCode = en.getKey();
                    if (!TextUtils.isEmpty(_checkInCode) && _checkInCode.length() <= 5) {
                        checkincode = _checkInCode;
                        storeGroupCode = _checkInCode;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(errorhome)) {
                checkincodetext.setText(errorhome);
                checkintextone.setVisibility(View.INVISIBLE);
                checkintesttwo.setVisibility(View.INVISIBLE);

                codevalidtext.setText(getResources().getString(R.string.taptocheckin));
                laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                setspanString();

            } else if (!TextUtils.isEmpty(checkincode)) {
                // Adopts the map's countdown for this key or starts a new one.
                applytimer();
            } else {
                checkintesttwo.setVisibility(View.INVISIBLE);
                checkintextone.setVisibility(View.INVISIBLE);
                laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                checkincodetext.setText(getResources().getString(R.string.codeexpired));
                setspanString();
                checkincodetext.setEnabled(true);
            }

        }
    }

    private void initializeUi() {
        setupActionbar();

        // Creates the shared API object on first use. generateQRImage and the check-in tasks read
        // it.
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(getApplicationContext());
        }
        if (AppUtil.sPxAPI.getTokenInfo() != null && AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber() != null) {
            printedCardNumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber();
        }

        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(v.getContext());

        // Both calendars are captured at the same moment. checkinFunctionality later compares
        // dt1_checkin with the saved interval date.
        this.cal_checkin = Calendar.getInstance();
        this.cal1_checkin = Calendar.getInstance();
        this.dt1_checkin = this.cal1_checkin.getTime();

        final Intent intent = getIntent();
        errorMessage = intent.getStringExtra(KeyTable.errorMessageExtra());
        // A missing extra gives 0. A countdown started with 0 finishes at once, because
        // CountDownTimer calls onFinish immediately when there is no time left.
        auto_interval = intent.getLongExtra(KeyTable.autoIntervalExtra(), 0);
        toastErrorMessage = intent.getBooleanExtra(AppStringKeys.toastErrorMessageExtra(), false);
        isStoreInfoCheckin = intent.getBooleanExtra(KeyTable.storeInfoCheckinExtra(), false);

        // While a regular check-in countdown is running, the intent's code and home error are
        // ignored, and onCreate picks the code from the timer map instead.
        if (isStoreInfoCheckin || !isCheckInTimerRunning) {
            checkincode = intent.getStringExtra(StringTable.checkinCodeExtra());
            errorhome = intent.getStringExtra(ResourceStrings.errorHomeExtra());
        }

        short_number = checkincode;

        if (AppUtil.getStringToPrefs(v.getContext(), StringTable.checkinStateKey()) == null) {
            is_checkin_clicked = false;
        }

        is_blocked = true;
        // The check_in_distance resource must hold a number, or parseDouble throws
        // NumberFormatException and onCreate fails.
        mMaxDistance = Double.parseDouble(getResources().getString(R.string.check_in_distance));
        codevalidtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the text reads exactly the tap-to-check-in string. A
                // SpannableString set by setspanString still matches through toString. Before
                // checking in, the listener rebinds the countdown stored under storeGroupCode to
                // this instance.
                if (codevalidtext.getText().toString().equals(getResources().getString(R.string.taptocheckin))) {
                    TimerUIInfo timerUIInfo = stringTimerHashMap.get(storeGroupCode);
                    if (timerUIInfo != null) {
                        timerUIInfo.countDownTimer.updateActivityObject(QrCheckinDesign1.this);
                        timerUIInfo.countDownTimer.updateHandlerObject(handler);
                    }
                    QrCheckinDesign1.this.checkinFunctionality();

                }
            }
        });
        // Starts the GPS and nearby-store lookup that may set mStores and mStore asynchronously.
        storeStatus();
    }

    /**
     * The title comes from the intent extra when present, otherwise the default QR check-in title.
     * The drawer icon is hidden in favour of a home button.
     */
    private void setupActionbar() {

        // 1: drawer locked closed
        mDrawerLayout.setDrawerLockMode(1);

        final Intent intent = getIntent();
        if (this.getActionBar() != null) {
            ActionBar actionBar = this.getActionBar();
            ColorDrawable colorDrawable = new ColorDrawable(this.getResources().getColor(R.color.transparent_color));
            actionBar.setBackgroundDrawable(colorDrawable);
        }
        String key = ResourceStrings.titleExtra();

        if (intent.getStringExtra(key) != null) {
            titleTextView.setText(intent.getStringExtra(key));
        } else {
            titleTextView.setText(getResources().getString(R.string.qrcheckin_title));
        }

        titleTextView.setTextColor(getResources().getColor(R.color.primary_color));
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Resets currentPosition to -1 before leaving for the home screen, the same reset
                // onBackPressed performs.
                currentPosition = -1;
                AppUtil.navigateHomeScreen(QrCheckinDesign1.this);
            }
        });
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);

    }

    private void storeStatus() {
        // Runs only from initializeUi. At this point isGPSEnabled still holds its initial false,
        // because it is assigned below, so the second test depends only on the default location's
        // short card number.
        if (mStore != null && AppUtil.sPxAPI.getShortCardNumberForLocation(v.getContext(), mStore.getCode()) == null) {
            is_checkin_clicked = false;

        }
        if (!isGPSEnabled && AppUtil.sPxAPI.getShortCardNumberForLocation(v.getContext(), KeyTable.defaultLocationCode()) == null) {
            AppUtil.saveStringToPrefs(v.getContext(), StringTable.clearedCheckinKey(), null);
        }

        lastLocation = null;
        String locationService = ResourceStrings.locationService();
        locationManager = (LocationManager) v.getContext().getSystemService(locationService);

        // The store lookup below runs only when this provider is enabled. Otherwise mStores and
        // mStore stay null and check-ins go out without a store.
        isGPSEnabled = locationManager.isProviderEnabled(StringTable.locationProvider());

        if (isGPSEnabled) {

            // Resets the saved location date to 0 before a new fix is sought.
            AppUtil.saveDateToPrefs(v.getContext(), KeyTable.locationDateKey(), 0);

            try {
                this.lastLocation = AppUtil.getMyLastLocation(v.getContext());

                // With no saved location, the best provider location is taken, and a listener is
                // registered with zero time and distance limits. The listener removes itself after
                // its first fix.
                if (this.lastLocation == null) {
                    locationManager = (LocationManager) v.getContext().getSystemService(locationService);
                    this.lastLocation = AppUtil.getBestLocation(v.getContext(), locationManager);

                    gpsLocationListener = createListener(v);
                    locationManager.requestLocationUpdates(BasketKeys.updatesProvider(), 0, 0, gpsLocationListener);

                }
                // lastLocation may still be null here. The task then fails inside doInBackground
                // and returns without stores, and only the listener's later fix can fill mStores.
                new GetNearbyLocations(lastLocation, v).execute();

            } catch (Exception e) {
                String message = "" + e;
                Log.e(StringTable.logTag(), message);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared API object so onCreate can restore it after recreation.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets currentPosition to -1, the same reset the home button performs.
        currentPosition = -1;
    }

    /**
     * Replaces the validity text with an underlined, clickable tap-to-check-in label. The span's
     * own onClick does nothing, because the click is handled by the listener set in initializeUi.
     */
    public void setspanString() {
        SpannableString spanString = new SpannableString(getResources().getString(R.string.taptocheckin));
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // handled onclick in onclicklistner
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(QrCheckinDesign1.this.getResources().getColor(R.color.high_contrast_color));
            }
        };

        // The span covers characters 1 through 13. The tap-to-check-in string must have at least
        // 14 characters, or setSpan throws IndexOutOfBoundsException.
        spanString.setSpan(clickableSpan, 1, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codevalidtext.setText(spanString);
        // LinkMovementMethod makes the span respond to touches. The transparent highlight hides
        // the press colour.
        codevalidtext.setMovementMethod(LinkMovementMethod.getInstance());
        codevalidtext.setHighlightColor(Color.TRANSPARENT);
        codevalidtext.setEnabled(true);
    }

    public void checkinFunctionality() {
        // Without GPS or a selected store, a check-in time ten minutes ahead is recorded first.
        if (!isGPSEnabled || mStore == null) {
            getCheckInTime();
        }

        is_checkin_clicked = true;

        AppUtil.saveStringToPrefs(v.getContext(), KeyTable.checkinCardNumberKey(), printedCardNumber);
        // The main check-in runs with a dialog and updates the screen with the result. A second
        // run without a dialog may follow below. Both runs can call applytimer, and the timer map
        // keeps a single countdown per key.
        new CheckInProcess(v, true).execute();

        if (!is_barcode_enabled) {
            if (AppUtil.getDateToPrefs(v.getContext(), BasketKeys.checkinIntervalKey()) != 0) {
                this.dt_checkin = new Date(AppUtil.getDateToPrefs(v.getContext(), BasketKeys.checkinIntervalKey()));
                // When the saved interval date lies before the time captured in dt1_checkin, the
                // expired check-in preference is cleared.
                if (this.dt1_checkin.getTime() > this.dt_checkin.getTime()) {
                    AppUtil.saveStringToPrefs(v.getContext(), KeyTable.expiredCheckinKey(), null);
                }
            }

            // With no GPS or no store list and a pending check-in saved, a quiet run without a
            // dialog is started as well.
            if ((!isGPSEnabled || mStores == null) && AppUtil.getStringToPrefs(v.getContext(), StringTable.pendingCheckinKey()) != null) {
                new CheckInProcess(v, false).execute();
            }
        }
    }

    /**
     * Example: called at 10:00, it stores 10:10 as milliseconds under the check-in time key.
     * dt1_checkin holds 10:00.
     */
    private void getCheckInTime() {
        this.cal_checkin = Calendar.getInstance();
        this.cal1_checkin = Calendar.getInstance();
        this.cal_checkin.add(Calendar.MINUTE, 10);
        this.dt_checkin = this.cal_checkin.getTime();
        this.dt1_checkin = this.cal1_checkin.getTime();
        AppUtil.saveDateToPrefs(v.getContext(), BasketKeys.checkinTimeKey(), this.dt_checkin.getTime());
    }

    @SuppressWarnings("unchecked")
    private class CheckInProcess extends AsyncTask<Void, Void, Object> {
        View sourceView;
        private ProgressDialog mProgressDialog;
        private boolean process_dialog = false;
        private boolean valid_exception = false;

        private CheckInProcess(View sourceView, boolean process_dialog) {
            this.sourceView = sourceView;
            this.process_dialog = process_dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (process_dialog) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(sourceView.getContext(), R.string.checkin_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            // Offline, the task is cancelled before it runs. AsyncTask then calls onCancelled
            // instead of onPostExecute, and that is where the dialog is dismissed.
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showToast(QrCheckinDesign1.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (process_dialog) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (null != mProgressDialog) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // False when no location manager was created.
                boolean isGpsProviderEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (mStore != null) {
                    Log.e("mstore", "" + mStore.getName());
                    Log.e("mstorecode", "" + mStore.getCode());
                }
                // Example: GPS on but no store chosen gives true. GPS on with a store gives false.
                isCropCheckInTimerRunning = isGpsProviderEnabled && mStore != null ? false : true;

                // With the GPS provider on, the check-in is made at mStore, which can still be
                // null. Otherwise it is made with no store.
                CheckinReply checkInReply = isGpsProviderEnabled ? AppUtil.sPxAPI.checkIn(sourceView.getContext(), mStore) : AppUtil.sPxAPI.checkIn(sourceView.getContext(), null);

                return checkInReply;
            } catch (PxAlreadyCheckedInException e) {
                Log.d("Dashboard", e.getMessage(), e);
                // Exceptions are returned, not thrown, so onPostExecute on the UI thread can read
                // the short code or message they carry.
                return e;
            } catch (Exception e) {
                Log.e("Dashboard", e.getMessage(), e);
                return e;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (process_dialog) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (null != mProgressDialog) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }

            // Stays empty when no short code was obtained. The block near the end stores it under
            // the "checkin" preference, or clears that preference when it is empty.
            StringBuilder expirationString = new StringBuilder();
            Boolean hideShortCode = true;

            // hideShortCode is false only when the shortcode_in_header resource is "0", and only
            // then is the short code prefixed to the expiration text.
            if (getApplicationContext().getString(R.string.shortcode_in_header).equalsIgnoreCase("0")) {
                hideShortCode = false;
            }

            if (result instanceof CheckinReply) {
                /*
                 * Checkin has been successful.
                 */

                CheckinReply reply = (CheckinReply) result;

                String shortCardNumberString = " ";
                if (reply.getShortCardNumber() != null && reply.getShortCardNumber().length() > 0) {
                    is_blocked = false;
                    if (!isGPSEnabled) {
                        shortCardNumber = reply.getShortCardNumber();
                        short_number = shortCardNumber;
                        checkincode = shortCardNumber;
                    }
                    if (reply.getExpirationTime() != null && !reply.getExpirationTime().equals("")) {
                        try {
                            // Example: an expiry 30 minutes ahead gives 1,800,000 ms, the text
                            // "30" and auto_interval 1,800,000. A parse failure is logged and
                            // leaves " " and the previous auto_interval in place.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                            Date expDate = formatter.parse(reply.getExpirationTime());
                            Date now = new Date();
                            long expInMilliseconds = expDate.getTime() - now.getTime();
                            shortCardNumberString = "" + (expInMilliseconds / 1000) / 60;
                            auto_interval = expInMilliseconds;
                        } catch (Exception e) {
                            Log.e("Dashboard.beginCheckIn", "Unable to get checkin duration: " + e.getMessage());
                        }
                    }

                }

                // The short code and check-in code take the reply's short code even when it is
                // null or empty.
                short_number = reply.getShortCardNumber();
                checkincode = short_number;
                expirationString.append(hideShortCode ? "" : reply.getShortCardNumber()).append(getApplicationContext().getString(R.string.checkin_expiration_label_prefix)).append(shortCardNumberString).append(getApplicationContext().getString(R.string.checkin_expiration_label_suffix));

                if (reply.getShortCardNumber() != null) {
                    short_number = reply.getShortCardNumber();
                    checkincode = short_number;
                    // The reply's store code becomes storeGroupCode, the key applytimer files the
                    // countdown under.
                    storeGroupCode = reply.getStoreCode();

                    // Clearing the loc_ keys stops GetNearbyLocations from re-running a check-in
                    // for an earlier local short code.
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "loc_short_card_number", null);
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "short_card_number", reply.getShortCardNumber());
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "printed_card_number", reply.getPrintedCardNumber());
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "loc_printed_card_number", null);

                    if (!isGPSEnabled) {
                        AppUtil.saveStringToPrefs(sourceView.getContext(), "corporate_checkin", "true");
                    }
                    // applytimer runs again at the end of this method when is_blocked is false.
                    // The entry put here, under the group code or else the short number, makes that
                    // second call only rebind the existing timer.
                    applytimer();
                }
            } else if (result != null && result instanceof PxAlreadyCheckedInException) {
                /*
                 * The user has already checked in.
                 */

                PxAlreadyCheckedInException e = (PxAlreadyCheckedInException) result;

                if (e.getShortCardNumber() != null && e.getShortCardNumber().length() > 0) {
                    // Unblocked only when this instance has not started a timer of its own.
                    if (timer == null) {
                        is_blocked = false;
                    }

                    // A Date expiry is turned into whole minutes and sets auto_interval, the same
                    // way as the success branch. Any other type is shown through toString.
                    String expiration = e.getExpiration() != null ? e.getExpiration().toString() : "";
                    if (e.getExpiration() != null && e.getExpiration() instanceof Date) {
                        Date date = (Date) e.getExpiration();
                        long expInMilliseconds = date.getTime() - new Date().getTime();
                        expiration = "" + (expInMilliseconds / 1000) / 60;
                        auto_interval = expInMilliseconds;
                    }

                    if (isGPSEnabled) {
                        AppUtil.saveStringToPrefs(sourceView.getContext(), "printed_card_number", printedCardNumber);
                    }

                    if (!isGPSEnabled) {
                        AppUtil.saveStringToPrefs(sourceView.getContext(), "corporate_checkin", "true");
                    }
                    expirationString.append(!hideShortCode ? e.getShortCardNumber() : "").append(getApplicationContext().getString(R.string.checkin_expiration_label_prefix) + expiration + getApplicationContext().getString(R.string.checkin_expiration_label_suffix));
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "loc_short_card_number", null);
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "short_card_number", e.getShortCardNumber());
                    // Unlike the success branch, checkincode and storeGroupCode are left as they
                    // were here.
                    short_number = e.getShortCardNumber();
                } else {
                    // With no short code, the exception's message decides the text. "Already
                    // checked in" shows the max-limit title, and any other non-empty message is
                    // shown as it is. The text is written only for the run with a dialog.
                    is_blocked = true;
                    if (process_dialog) {
                        if (e.getMessage().contains("Already checked in")) {
                            is_checkin_clicked = false;
                            if (!TextUtils.isEmpty(getResources().getString(R.string.max_limit_exceed_title))) {
                                String msgMaxLimitExceed = getResources().getString(R.string.max_limit_exceed_title);
                                checkincodetext.setText(msgMaxLimitExceed);
                                checkintextone.setVisibility(View.INVISIBLE);
                                checkintesttwo.setVisibility(View.INVISIBLE);
                                setspanString();
                                laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                            }
                        } else {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                String msgMaxLimitExceed1 = e.getMessage();
                                checkincodetext.setText(msgMaxLimitExceed1);
                                checkintextone.setVisibility(View.INVISIBLE);
                                checkintesttwo.setVisibility(View.INVISIBLE);
                                codevalidtext.setText(getResources().getString(R.string.taptocheckin));
                                laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                            }
                        }
                    }

                    if (!isGPSEnabled) {
                        AppUtil.saveStringToPrefs(sourceView.getContext(), "corporate_checkin", null);
                    }

                }

            } else if (result != null && result instanceof Exception) {
                is_blocked = true;
                Exception e = (Exception) result;
                // Sends the closing block below into its branch that inspects the displayed text.
                valid_exception = true;

                if (process_dialog) {
                    // A NullPointerException from the check-in is shown with the
                    // already-checked-in title.
                    if (result instanceof NullPointerException) {
                        if (process_dialog) {
                            is_checkin_clicked = false;

                            if (!TextUtils.isEmpty(getResources().getString(R.string.already_checked_in_title))) {
                                String msgAlreadyCheckedIn = getResources().getString(R.string.already_checked_in_title);

                                checkincodetext.setText(msgAlreadyCheckedIn);
                                checkintextone.setVisibility(View.INVISIBLE);
                                checkintesttwo.setVisibility(View.INVISIBLE);
                                codevalidtext.setText(getResources().getString(R.string.taptocheckin));
                                laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);

                            }

                        }
                    } else {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            String msgMaxLimitExceed2 = e.getMessage();
                            checkincodetext.setText(msgMaxLimitExceed2);
                            checkintextone.setVisibility(View.INVISIBLE);
                            checkintesttwo.setVisibility(View.INVISIBLE);
                            codevalidtext.setText(getResources().getString(R.string.taptocheckin));
                            laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                        }

                    }
                }

                if (!isGPSEnabled) {
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "corporate_checkin", null);
                }
            }

            // The closing update depends on valid_exception. Without an exception, an empty
            // expiration string gives the tap link and clears the "checkin" preference, and a
            // non-empty one is saved there. After an exception, the text is checked for the
            // literal word "minutes".
            if (!is_barcode_enabled) {
                if (!valid_exception) {
                    if (expirationString.toString().equals("")) {
                        if (mStores != null) {

                            checkintesttwo.setVisibility(View.INVISIBLE);
                            checkintextone.setVisibility(View.INVISIBLE);
                            setspanString();
                            laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                        } else {

                            checkintesttwo.setVisibility(View.INVISIBLE);
                            checkintextone.setVisibility(View.INVISIBLE);
                            setspanString();
                            laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                        }

                        AppUtil.saveStringToPrefs(sourceView.getContext(), "checkin", null);
                        checkincodetext.setEnabled(true);

                    } else {
                        AppUtil.saveStringToPrefs(sourceView.getContext(), "checkin", expirationString.toString());
                    }

                } else {
                    if (mStores != null) {

                        // The test is on the English word "minutes". A screen that does not show
                        // it falls back to the tap state and clears the saved check-in.
                        if (!checkincodetext.getText().toString().contains("minutes")) {

                            checkintesttwo.setVisibility(View.INVISIBLE);
                            checkintextone.setVisibility(View.INVISIBLE);
                            codevalidtext.setText(getResources().getString(R.string.taptocheckin));
                            laycheckin.setBackgroundResource(R.drawable.activity_bottom_dull_curve);
                            AppUtil.saveStringToPrefs(sourceView.getContext(), "checkin", null);
                            checkincodetext.setEnabled(true);

                        } else if (AppUtil.getStringToPrefs(v.getContext(), "checkin") != null) {
                            checkincodetext.setText(AppUtil.getStringToPrefs(v.getContext(), "checkin"));
                            checkincodetext.setEnabled(false);
                        }

                    } else {
                        if (!checkincodetext.getText().toString().contains("minutes")) {

                            codevalidtext.setText(getResources().getString(R.string.taptocheckin));
                            AppUtil.saveStringToPrefs(sourceView.getContext(), "checkin", null);
                            codevalidtext.setEnabled(true);

                        } else {
                            codevalidtext.setEnabled(true);
                        }
                    }

                }
            }
            // Starts or adopts the countdown once a short code unblocked this run.
            if (!is_blocked) {
                applytimer();

            }
        }
    }

    /**
     * Fetches stores within mMaxDistance of mLocation and selects mStore from them. When the store
     * has a short card number and a local check-in for the same printed card is saved, it re-runs
     * the check-in without a dialog.
     */
    private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {
        List<Store> mLocations = null;

        /**
         * The constructor writes the activity's mLocation and sourceView, and the background call reads
         * them from there.
         */
        public GetNearbyLocations(Location location, View sourceView) {
            mLocation = location;
            QrCheckinDesign1.this.sourceView = sourceView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Location... params) {

            try {
                // A null mLocation throws here, and the exception is returned, so onPostExecute
                // ends early and leaves the stores unchanged.
                mLocations = AppUtil.sPxAPI.nearbyLocations(sourceView.getContext(), mLocation.getLatitude(), mLocation.getLongitude(), mMaxDistance, null, mLocationStoreGroupCode);

            } catch (Exception e) {
                return e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object results) {
            super.onPostExecute(results);
            if (results instanceof Exception) {
                return;
            }

            if (mLocations != null && mLocations.size() != 0) {
                mStores = mLocations;

                if (isGPSEnabled && !is_barcode_enabled) {
                    checkincodetext.getText().toString().contains("minutes");
                }
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this at once
                // and mStore is set before the check below. An index past the list end is caught
                // and leaves mStore as it was.
                if (storeposition != null && storeposition != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mStore = mStores.get(storeposition);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    mStore = mStores.get(0);
                }

                if (mStore != null) {

                    // The chosen store's code is saved under "store".
                    AppUtil.saveStringToPrefs(sourceView.getContext(), "store", mStore.getCode());

                    if (AppUtil.sPxAPI != null)
                        shortCardNumber = AppUtil.sPxAPI.getShortCardNumberForLocation(sourceView.getContext(), mStore.getCode());
                }

                if (!is_barcode_enabled) {
                    if (shortCardNumber != null) {
                        if (AppUtil.getStringToPrefs(v.getContext(), "loc_short_card_number") != null) {
                            // Unblocked only when this instance has no timer of its own.
                            if (timer == null) {
                                is_blocked = false;
                            }

                            is_checkin_clicked = true;
                            // Check for Local Short Card number stored on performing checkin without GPS or by Enter Button
                            if (printedCardNumber.equals(AppUtil.getStringToPrefs(v.getContext(), "loc_printed_card_number"))) {

                                if (timer != null) {
                                    // Cancelling does not call onFinish, so the map entry for this
                                    // timer is not removed here.
                                    timer.cancel();
                                    timer = null;
                                }
                                new CheckInProcess(sourceView, false).execute();
                            }
                        }
                    } else {
                        // The chosen store has no short card number, so the saved check-in text is
                        // cleared.
                        AppUtil.saveStringToPrefs(v.getContext(), "checkin", null);
                        is_checkin_clicked = false;
                    }
                }

            }
        }
    }

    /**
     * Builds the code payload as prefix + number + suffix. The number is the saved mobile number
     * when that feature is enabled and a number is saved, otherwise the printed card number. The
     * homescreen feature string then selects a square QR code or a CODE_128 barcode and its size.
     */
    private void generateQRImage() {

        String prefix = getResources().getString(R.string.qrcode_prefix);
        String sufix = getResources().getString(R.string.qrcode_suffix);
        String printedNumber = "";
        if (AppUtil.sPxAPI != null) {
            if (AppUtil.sPxAPI.getTokenInfo() != null) {
                printedNumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber();
            }
            // The printed number is shown first. The branches below may replace it with the full
            // payload or the mobile number.
            tvcardnmobinumber.setText(printedNumber);
        }

        String qrTempString;

        WindowManager manager = (WindowManager) getSystemService(ResourceStrings.windowService());
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;

        if (getResources().getBoolean(R.bool.is_mobile_number_enabled)) {

            String mobileNumberKey = KeyTable.mobileNumberKey();
            if (AppUtil.getStringToPrefs(QrCheckinDesign1.this, mobileNumberKey) != null) {

                qrTempString = prefix + AppUtil.getStringToPrefs(QrCheckinDesign1.this, mobileNumberKey) + sufix;
                tvcardnmobinumber.setText(qrTempString);

            } else {
                qrTempString = prefix + printedNumber + sufix;
                tvcardnmobinumber.setText(printedNumber);
                if (!toastErrorMessage) {
                    Toast.makeText(QrCheckinDesign1.this, BasketKeys.missingMobileNumberMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            qrTempString = prefix + printedNumber + sufix;
            tvcardnmobinumber.setText(qrTempString);
        }

        String qrcodetype = getResources().getString(R.string.homescreen_button_feature);

        if (qrcodetype.equalsIgnoreCase(ResourceStrings.qrCodeFeature()) || qrcodetype.equalsIgnoreCase(BasketKeys.alternateQrCodeFeature())) {

            // A zero dimension resource means the size comes from the screen. Example: on a 1080
            // by 1920 display the QR code is 1080 * 3 / 4 = 810 pixels square.
            if (getResources().getDimension(R.dimen.qrcheckin_image_width) != 0) {
                imgWidth = getResources().getDimensionPixelSize(R.dimen.qrcheckin_image_width);
                imgHeight = getResources().getDimensionPixelSize(R.dimen.qrcheckin_image_width);
            } else {
                imgWidth = smallerDimension * 3 / 4;
                imgHeight = smallerDimension * 3 / 4;
            }
            qrCodeEncoder = new QRCodeEncoder(qrTempString, null, BarcodeFormat.QR_CODE.toString(), imgWidth, imgHeight);
        } else if (qrcodetype.equalsIgnoreCase(AppStringKeys.barcodeFeature()) || qrcodetype.equalsIgnoreCase(ResourceStrings.alternateBarcodeFeature())) {
            if (getResources().getDimension(R.dimen.qr_or_barcode_image_width) != 0) {
                imgWidth = getResources().getDimensionPixelSize(R.dimen.qr_or_barcode_image_width);
                // Barcode height is a third of the configured width, for example 600 gives 200.
                // Without the dimension, the height is 80dp through AppUtil.dpToPixel and the
                // width is the smaller screen side minus that height.
                imgHeight = imgWidth / 3;
            } else {
                imgHeight = AppUtil.dpToPixel(this, 80);
                imgWidth = smallerDimension - imgHeight;
            }
            qrCodeEncoder = new QRCodeEncoder(qrTempString, null, BarcodeFormat.CODE_128.toString(), imgWidth, imgHeight);
        }

        // An encoding failure is logged, and the image view keeps whatever it showed before.
        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            imgqrcode.setImageBitmap(bitmap);
            imgqrcode.setVisibility(1);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening each asset first checks that the font file exists. A missing or unreadable font
     * throws, is caught, and the views keep their current typefaces. The primary font goes to the
     * title, code text and card number, and the secondary font goes to the two labels and the
     * validity text.
     */
    private void checkFontStyle() {
        String secondaryFontPath = getResources().getString(R.string.secondary_font);
        String primaryFontPath = getResources().getString(R.string.primary_font);

        AssetManager am = QrCheckinDesign1.this.getResources().getAssets();

        if (!TextUtils.isEmpty(primaryFontPath)) {
            try {
                InputStream primaryFontStream = am.open(primaryFontPath);
                if (primaryFontStream != null) {
                    primaryFontStream.close();

                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFontPath);
                    titleTextView.setTypeface(primaryTypeface);
                    checkincodetext.setTypeface(primaryTypeface);
                    tvcardnmobinumber.setTypeface(primaryTypeface);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFontPath)) {
            try {
                am.open(secondaryFontPath).close();

                secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFontPath);
                checkintextone.setTypeface(secondaryTypeface);
                checkintesttwo.setTypeface(secondaryTypeface);
                codevalidtext.setTypeface(secondaryTypeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores the display size in displayWidth and displayHeight. The margins in onCreate read width and height
     * instead.
     */
    private void initializeActivityDefaults() {
        // Also records the orientation in the orientation field.
        orientation = Utilz.getOrientation(QrCheckinDesign1.this);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(BasketKeys.windowServiceName());
        windowManager.getDefaultDisplay().getMetrics(metrics);

        this.displayWidth = metrics.widthPixels;
        this.displayHeight = metrics.heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the displayed printed card number on every resume, in case the token changed
        // while the screen was hidden.
        if (AppUtil.sPxAPI != null && AppUtil.sPxAPI.getTokenInfo() != null && AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber() != null) {
            printedCardNumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber();
            tvcardnmobinumber.setText(printedCardNumber);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the one-shot GPS listener. Countdown timers are not stopped here; they stay in
        // the static map, and a later instance rebinds them in applytimer.
        unregisterLocationListeners();
        super.onDestroy();
    }

    /**
     * Only onLocationChanged acts. It stops further updates after the first fix, saves that fix
     * and looks up nearby stores on a new thread. Unlike GetNearbyLocations, it replaces mStore
     * only when none is selected.
     */
    private LocationListener createListener(final View v) {
        return new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onLocationChanged(Location location) {

                unregisterLocationListeners();
                lastLocation = location;

                // The fix is saved through AppUtil before the store lookup starts.
                AppUtil.updateMyLocation(v.getContext(), lastLocation.getLatitude(), lastLocation.getLongitude());
                final Location fix = lastLocation;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            locs = AppUtil.sPxAPI.nearbyLocations(v.getContext(), fix.getLatitude(), fix.getLongitude(), mMaxDistance, null, mLocationStoreGroupCode);
                        } catch (Exception e) {
                            // A failed lookup is logged, and mStores and mStore keep their values.
                            Log.e("Exception", "" + e.getMessage());
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty result replaces mStores, and its first store is
                                // chosen when none is selected yet.
                                if (locs != null && locs.size() > 0) {
                                    mStores = locs;
                                    if (mStore == null) {
                                        mStore = mStores.get(0);
                                    }
                                }
                            }
                        });
                    }
                }).start();

            }
        };
    }

    /**
     * Does nothing without a location manager or a registered listener. Clearing the field makes a
     * second call a no-op.
     */
    private void unregisterLocationListeners() {
        if (locationManager == null) {
            return;
        }
        if (gpsLocationListener != null) {
            locationManager.removeUpdates(gpsLocationListener);
            gpsLocationListener = null;
        }

    }

    /**
     * Prefers the instance's check-in code and falls back to the static short_number.
     */
    public String getCheckincode() {
        if (!TextUtils.isEmpty(checkincode)) {
            return checkincode;
        } else {
            return short_number;
        }
    }

    public long getAutoInterval() {
        return auto_interval;
    }

    public void applytimer() {

        // The first call records a start time. Later calls shorten auto_interval to the time
        // elapsed since then when that is smaller. Example: a start 100,000 ms ago with
        // auto_interval 600,000 gives 100,000.
        if (AppUtil.getStringToPrefs(QrCheckinDesign1.this, "startTime") == null) {

            AppUtil.saveStringToPrefs(QrCheckinDesign1.this, "startTime", "" + System.currentTimeMillis());
        } else {
            String statusTime = AppUtil.getStringToPrefs(QrCheckinDesign1.this, "startTime");
            long currenttime = Long.parseLong(statusTime);
            long timeboolean = System.currentTimeMillis() - currenttime;
            if (timeboolean < auto_interval) {
                auto_interval = timeboolean;
            }
        }

        // An existing timer for this group, or for this short number when the group code is
        // empty, is adopted. It becomes current and its ticks are routed to this screen's
        // handler, so no second countdown starts.
        String timerKey = !TextUtils.isEmpty(storeGroupCode) ? storeGroupCode : short_number;
        // A null or empty key is not adopted by this test, so each call with such a key starts
        // another timer under it.
        if (!TextUtils.isEmpty(timerKey) && stringTimerHashMap.containsKey(timerKey) && stringTimerHashMap.get(timerKey) != null) {
            TimerUIInfo info = stringTimerHashMap.get(timerKey);
            currentTimerCountDownTimer = info.countDownTimer;

            currentTimerCountDownTimer.updateHandlerObject(handler);
            currentTimerCountDownTimer.updateActivityObject(QrCheckinDesign1.this);
        } else {
            // The new timer ticks every 1000 ms and becomes both this instance's own timer and the
            // one the handler follows.
            currentTimerCountDownTimer = timer = new TimerCountDownTimer(auto_interval, 1000, short_number, QrCheckinDesign1.this);
            stringTimerHashMap.put(timerKey, new TimerUIInfo(timer, QrCheckinDesign1.this));
            // With no handler yet, the new timer takes the handler captured in its map entry,
            // which is this activity's handler. The lookup uses the key the timer was just
            // registered under.
            if (mHandler == null) {
                mHandler = stringTimerHashMap.get(timerKey).h;
            }
            timer.updateHandlerObject(mHandler);
            // A zero or negative auto_interval makes the countdown finish at once, which shows the
            // expired state and removes the new map entry.
            timer.start();
        }

    }

}
