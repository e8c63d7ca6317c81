package com.jalvivio.client.android.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.JalvivioAPIFactory;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;

import org.json.JSONObject;

import java.security.KeyStore;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * App-wide helpers: the loyalty API object, preferences, dialogs and toasts, the account form
 * fields (looked up by their field names as view ids), formatting and accessibility.
 */
public final class AppUtil {

    /** The app-wide loyalty API. Built by makeJalvivioAPI, kept across screens. */
    public static JalvivioAPI sPxAPI;

    /** Account sub-screen the QR screen opens next (0 = none). */
    public static int PREF = 0;

    public static final String BEBAS_FONT_TYPE = "fonts/BebasNeue-Regular.ttf";
    public static final String SECONDARY_FONT_BOLD_TYPE = "fonts/secondary_bold.ttf";

    /** The order-ahead basket and store the user is ordering from ("" when none). */
    public static String basketId = "";
    public static String storeId = "";
    public static boolean contactless = false;
    public static String deliveryInstructionString = "";
    public static String desclaimerStr = "";
    public static String desclaimerStr1 = "";

    /** The fingerprint sign-in sheet shown by showBottomSheetDialogFingerPrint. */
    public static BottomSheetDialog bottomSheetDialog;

    /** Preference keys this class owns. */
    private static final String SERVER_KEY = "server_key";
    private static final String FCM_TOKEN_KEY = "fcm_notification_token";
    private static final String OLO_PROVIDER_TOKEN_KEY = "olo_provider_token";
    private static final String AUTO_INTERVAL_TIME_KEY = "auto_interval_time";
    private static final String MY_LATITUDE_KEY = "my_latitude";
    private static final String MY_LONGITUDE_KEY = "my_longitude";
    private static final String MY_LOCATION_TIME_KEY = "my_location_time";
    private static final String NO_STORE_GROUP_CODE = "999";
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String FINGERPRINT_KEY_NAME = "default_key";
    private static final String FINGERPRINT_KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    private static final long LOCATION_MAX_AGE_MS = 2 * 60 * 1000;
    private static final long CLICK_BLOCK_MS = 1000;

    /** The interface a screen implements to refresh its check boxes from the system settings. */
    public interface updateUI {
        void updateCheckBoxUI();
    }

    private AppUtil() {
    }

    // ------------------------------------------------------------------ the loyalty API

    /**
     * Builds the loyalty API from the resources: merchant, the selected server (preference
     * "server_key", else R.string.server_selection_default), version, client and scope.
     */
    public static JalvivioAPI makeJalvivioAPI(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String url = prefs.getString(SERVER_KEY, context.getString(R.string.server_selection_default));
        return JalvivioAPIFactory.getInstance(context.getString(R.string.mid), url,
                context.getString(R.string.rest_version), context.getString(R.string.client_id),
                context.getString(R.string.client_secret), context.getString(R.string.scope));
    }

    // ------------------------------------------------------------------ preferences

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveStringToPrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored string, or null when none is stored. */
    public static String getStringToPrefs(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveBoolToPrefs(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolToPrefs(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveIntegerToPrefs(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntegerToPrefs(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** Stores a time in milliseconds. */
    public static void saveDateToPrefs(Context context, String key, long time) {
        prefs(context).edit().putLong(key, time).apply();
    }

    /** The stored time in milliseconds, 0 when none. */
    public static long getDateToPrefs(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void saveFCMNotificationToken(String token) {
        Context context = com.jalvivio.client.android.app.BaseAndroidApp.getAppContext();
        if (context != null) {
            saveStringToPrefs(context, FCM_TOKEN_KEY, token);
        }
    }

    public static String getFCMNotificationToken() {
        Context context = com.jalvivio.client.android.app.BaseAndroidApp.getAppContext();
        return context == null ? null : getStringToPrefs(context, FCM_TOKEN_KEY);
    }

    /** Remaining time of the check-in code timer, 0 when it has run out. */
    public static void saveAutoInterValTime(Activity activity, long millisUntilFinished) {
        saveDateToPrefs(activity, AUTO_INTERVAL_TIME_KEY, millisUntilFinished);
    }

    /**
     * The token the order-ahead provider gets for this guest (from the Olo guest token call). The
     * order-ahead user saved before may be another card's: it is dropped, and the one this token
     * names is fetched (users/getorcreate), as the recent orders, favourites and rewards read it.
     * A reply that comes after a later token was saved belongs to an earlier sign-in: it is dropped.
     */
    public static void updateOloAccessToken(Context context, String accessToken) {
        saveStringToPrefs(context, OLO_PROVIDER_TOKEN_KEY, accessToken);
        com.jalvivio.client.android.app.orderahead.helper.Utils.saveAuthToken(context, "");
        try {
            new com.jalvivio.client.android.app.orderahead.ApiService(context, new com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener() {
                public <T> void onResponse(T response, String tag) {
                    if (TextUtils.equals(accessToken, getStringToPrefs(context, OLO_PROVIDER_TOKEN_KEY))) {
                        com.jalvivio.client.android.app.orderahead.helper.Utils.saveAuthToken(context, ((JSONObject) response).optString("authtoken"));
                    }
                }

                public void onError(Object error, String tag) {
                }
            }, "").makeGetOrCreateTokenRequest(new JSONObject().put("provider", context.getString(R.string.provider_name)).put("providertoken", accessToken));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getProviderToken(Activity activity) {
        return getStringToPrefs(activity, OLO_PROVIDER_TOKEN_KEY);
    }

    /** The number of products in the order-ahead basket, as the order-ahead screens keep it. */
    public static int getBasketProductListCount(Activity activity) {
        return com.jalvivio.client.android.app.orderahead.helper.Utils.getBasketProductListCount(activity);
    }

    public static void clearBasketProductListCount(Activity activity) {
        com.jalvivio.client.android.app.orderahead.helper.Utils.clearBasketProductListCount(activity);
    }

    /** Forgets the order-ahead basket: its id, its store and its product count. */
    public static void clearOloBasket(Activity activity) {
        basketId = "";
        storeId = "";
        contactless = false;
        deliveryInstructionString = "";
        clearBasketProductListCount(activity);
    }

    /**
     * The third-party SSO services the app is configured with: the typed arrays
     * third_party_sso_0, third_party_sso_1, … (client id, client secret, signed-in URL,
     * signed-out URL), as DrawerActivity reads them; an empty list when there are none.
     */
    public static ArrayList<MultiThirdPartySSOModel> getTriedPartyServicesList(Context context) {
        ArrayList<MultiThirdPartySSOModel> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        for (TypedArray array : getMultiTypedArray(context, "third_party_sso")) {
            list.add(new MultiThirdPartySSOModel(array.getString(0), array.getString(1),
                    array.getString(2), array.getString(3)));
            array.recycle();
        }
        return list;
    }

    /** The store group of the selected server (R.array.favorite_store_group_code), or null. */
    public static String getLocationStoreGroupCode(Context context) {
        Resources res = context.getResources();
        String[] groups = res.getStringArray(R.array.favorite_store_group_code);
        if (groups.length == 0) {
            return null;
        }
        String url = prefs(context).getString(SERVER_KEY, context.getString(R.string.server_selection_default));
        String[] servers = res.getStringArray(R.array.server_url);
        int index = 0;
        for (int i = 0; i < servers.length; i++) {
            if (servers[i].equals(url)) {
                index = i;
                break;
            }
        }
        String code = index < groups.length ? groups[index] : groups[0];
        return TextUtils.isEmpty(code) || NO_STORE_GROUP_CODE.equals(code) ? null : code;
    }

    // ------------------------------------------------------------------ network and device

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void notConnectedToast(Context context) {
        Toast.makeText(context, context.getString(R.string.not_connected), Toast.LENGTH_LONG).show();
    }

    public static boolean areNotificationsEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /** Asks the user to allow notifications and opens the app's notification settings. */
    public static void callPostSettingsAlert(final Activity activity, final ActivityResultLauncher<Intent> launcher) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.notification_settings_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        if (launcher != null) {
                            launcher.launch(intent);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Background work at start. Geofences are registered by Geofencing when the guest turns
     * location alerts on (through Play services, which this device lacks), so there is nothing
     * more to register here.
     */
    public static void registerBackground(Context context) {
    }

    /** Whether an app update is required. The loopback server offers none. */
    public static boolean doVersionCheck(Activity activity) {
        return false;
    }

    // ------------------------------------------------------------------ location

    /** Remembers the last position the user was seen at. */
    public static void updateMyLocation(Context context, double latitude, double longitude) {
        prefs(context).edit()
                .putString(MY_LATITUDE_KEY, String.valueOf(latitude))
                .putString(MY_LONGITUDE_KEY, String.valueOf(longitude))
                .putLong(MY_LOCATION_TIME_KEY, System.currentTimeMillis())
                .apply();
    }

    /** The best last known position: the location manager's, else the one remembered, else null. */
    public static Location getMyLastLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = lm == null ? null : getBestLocation(context, lm);
        if (best != null) {
            return best;
        }
        String lat = getStringToPrefs(context, MY_LATITUDE_KEY);
        String lng = getStringToPrefs(context, MY_LONGITUDE_KEY);
        if (lat == null || lng == null) {
            return null;
        }
        try {
            Location location = new Location(LocationManager.PASSIVE_PROVIDER);
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
            location.setTime(prefs(context).getLong(MY_LOCATION_TIME_KEY, 0L));
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The newest last known location of the enabled providers, or null. */
    public static Location getBestLocation(Context context, LocationManager locationManager) {
        Location best = null;
        if (locationManager == null) {
            return null;
        }
        for (String provider : locationManager.getProviders(true)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public static boolean locationTooOld(Location location) {
        return location == null || System.currentTimeMillis() - location.getTime() > LOCATION_MAX_AGE_MS;
    }

    // ------------------------------------------------------------------ dialogs and toasts

    public static void showToast(Activity activity, String message, boolean longDuration) {
        if (activity == null || message == null) {
            return;
        }
        Toast.makeText(activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** An alert with the message and an OK button. */
    public static void showerroralertdialog(Activity activity, String message) {
        showMessageDialog(activity, message, false);
    }

    /**
     * A progress dialog with the given title and message, not shown: its callers show it where
     * their branch takes it. Cancelling it cancels the task passed as the last argument, when it
     * is an AsyncTask.
     */
    public static ProgressDialog showProgressDialog(Context context, int titleId, int messageId, final Object task) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(context.getString(titleId));
        dialog.setMessage(context.getString(messageId));
        dialog.setIndeterminate(true);
        if (task instanceof AsyncTask) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((AsyncTask<?, ?, ?>) task).cancel(true);
                }
            });
        }
        return dialog;
    }

    /** Whether the animated loader is shipped (drawable "loader"). */
    public static boolean isGifAvaialble(Activity activity) {
        return activity.getResources().getIdentifier("loader", "drawable", activity.getPackageName()) != 0;
    }

    /** The loader dialog of the new design: a spinner on a transparent, modal dialog (not shown). */
    public static Dialog showValidSelectionDialog(Context context) {
        Dialog dialog = new Dialog(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static void payByMobileAlertDialog(Activity activity, boolean finishOnOk) {
        showMessageDialog(activity, activity.getString(R.string.pay_by_mobile_alert_message), finishOnOk);
    }

    public static void noDefaultCardAlertDialog(Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.no_default_card_alert_message), false);
    }

    public static void checkinCodeNotReadyAlert(Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.checkin_code_not_ready_message), false);
    }

    /** After a low rating: offers to write to the restaurant instead of rating in the store. */
    public static void rateAlertDialog(final Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.appreview_feedback_alert_message), false);
    }

    private static void showMessageDialog(final Activity activity, String message, final boolean finishOnOk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishOnOk) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /**
     * The sheet that offers fingerprint sign-in. "Yes" hands the step (mode, e.g.
     * "beforeEnable") to the screen when it is a FingerprintAuth, else records the choice
     * (preference "isFingerPrintEnable"); "No" closes it.
     */
    public static void showBottomSheetDialogFingerPrint(final Activity activity, int width, int height, final String mode) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        bottomSheetDialog = new BottomSheetDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPixel(activity, 16);
        layout.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(R.string.finger_print_enable_text);
        layout.addView(message);
        TextView yes = new TextView(activity);
        yes.setText(R.string.ok);
        yes.setPadding(0, pad, 0, 0);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (activity instanceof com.jalvivio.client.android.app.common.FingerprintAuth) {
                    ((com.jalvivio.client.android.app.common.FingerprintAuth) activity).showFingerPrintAutheticate(mode);
                } else {
                    saveBoolToPrefs(activity, "isFingerPrintEnable", true);
                }
            }
        });
        layout.addView(yes);
        TextView no = new TextView(activity);
        no.setText(R.string.cancel);
        no.setPadding(0, pad, 0, 0);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        layout.addView(no);
        if (width > 0) {
            layout.setMinimumWidth(width);
        }
        bottomSheetDialog.setContentView(layout);
        bottomSheetDialog.show();
    }

    // ------------------------------------------------------------------ fingerprint keys

    /**
     * Creates the AES keys the fingerprint ciphers use, in the Android key store: "default_key",
     * invalidated when a fingerprint is enrolled, and "key_not_invalidated", which is not.
     */
    public static void generateKey() {
        createKey(FINGERPRINT_KEY_NAME, true);
        createKey(FINGERPRINT_KEY_NAME_NOT_INVALIDATED, false);
    }

    private static void createKey(String keyName, boolean invalidatedByEnrollment) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(invalidatedByEnrollment);
            }
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // no key store on this device: fingerprint sign-in stays unavailable
        }
    }

    /** A cipher of the fingerprint keys' kind (AES, CBC, PKCS7) for initCipher; null where none is offered. */
    public static Cipher createCipher() {
        try {
            return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            return null;
        }
    }

    /** Initialises the cipher with the stored key; false when the key is missing or invalidated. */
    public static boolean initCipher(Cipher cipher, String keyName) {
        if (cipher == null) {
            return false;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            if (key == null) {
                return false;
            }
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ navigation

    /**
     * Back to the home screen, closing what was above it: the app's "<package>.HomeActivity"
     * action, as Splash_Screen and TransactionHistoryDesign1 start it.
     */
    public static void navigateHomeScreen(Activity activity) {
        Intent intent = new Intent(activity.getPackageName() + ".HomeActivity");
        intent.setPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Marks the bottom bar tab of this screen as the selected one. */
    public static void tab_UI(Activity activity, String tabNumber, int selectedViewId) {
        View selected = activity.findViewById(selectedViewId);
        if (selected != null) {
            selected.setSelected(true);
        }
        saveStringToPrefs(activity, "selected_tab", tabNumber);
    }

    /** Shows the account tab of the bottom bar only to a signed-in guest. */
    public static void tab_Preferences(Activity activity, boolean signedOut) {
        View account = findViewByName(activity, "accountbtn");
        if (account != null) {
            account.setVisibility(signedOut ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Whether the third-party SSO pages can be opened: SSO on, both URLs (signed in and signed
     * out, OloSSO picks one) and the client id set. A misconfigured SSO is reported in an alert
     * when showError (callers off the main thread pass false).
     */
    public static boolean validateOloUrl(Activity activity, boolean showError, boolean isSsoEnabled,
                                         String loggedUrl, String nonLoggedUrl, String redirectUrl, String clientId) {
        if (!isSsoEnabled) {
            return false;
        }
        boolean valid = isUsable(loggedUrl) && isUsable(nonLoggedUrl) && isUsable(clientId);
        if (!valid && showError) {
            showerroralertdialog(activity, activity.getString(R.string.sso_not_configured_message));
        }
        return valid;
    }

    private static boolean isUsable(String value) {
        return !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim());
    }

    /** Logs the account data the screen received; a missing account or card is reported. */
    public static void checkAccountInfoData(AccountInformation accountInformation, Activity activity, String source) {
        if (accountInformation == null || accountInformation.getPrimaryCard() == null) {
            android.util.Log.w("AppUtil", source + ": account information without a primary card");
        }
    }

    /**
     * Sign-in analytics. The analytics SDK offers only logoutUser here (DrawerActivity calls
     * it), so there is nothing to send at sign-in.
     */
    public static void moEngageLoggedInAndLoggedOutTracking(Activity activity, Object userFields, String printedCardNumber) {
    }

    // ------------------------------------------------------------------ resources

    /**
     * The typed arrays named key_0, key_1, … (R.array), in order, until one is missing.
     */
    public static List<TypedArray> getMultiTypedArray(Activity activity, String key) {
        return getMultiTypedArray((Context) activity, key);
    }

    private static List<TypedArray> getMultiTypedArray(Context context, String key) {
        List<TypedArray> arrays = new ArrayList<>();
        Resources res = context.getResources();
        for (int i = 0; ; i++) {
            int id = res.getIdentifier(key + "_" + i, "array", context.getPackageName());
            if (id == 0) {
                break;
            }
            arrays.add(res.obtainTypedArray(id));
        }
        return arrays;
    }

    public static int getDrawableResourceID(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    public static int dpToPixel(Activity activity, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }

    /** Sets the font asset on the views; a missing asset leaves them as they are. */
    public static void convertTextViewFont(Context context, String fontAsset, TextView textView) {
        Typeface typeface = loadFont(context, fontAsset);
        if (typeface != null && textView != null) {
            textView.setTypeface(typeface);
        }
    }

    public static void convertTextViewFont(Activity activity, String fontAsset, TextView first, TextView second) {
        convertTextViewFont(activity, fontAsset, first);
        convertTextViewFont(activity, fontAsset, second);
    }

    private static Typeface loadFont(Context context, String fontAsset) {
        if (context == null || TextUtils.isEmpty(fontAsset)) {
            return null;
        }
        try {
            context.getAssets().open(fontAsset).close();
            return Typeface.createFromAsset(context.getAssets(), fontAsset);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ views

    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Disables the view for a second so that a double tap does not act twice. */
    public static void preventClicks(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_BLOCK_MS);
    }

    public static void preventMultiClick(final View view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, CLICK_BLOCK_MS);
    }

    /** Cuts the text to maxLength characters with an ellipsis. */
    public static void ellipsizeText(TextView textView, int maxLength) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (text.length() > maxLength) {
            textView.setText(text.subSequence(0, Math.max(0, maxLength)) + "...");
        }
    }

    /**
     * Keeps the text of the view (the plain one or the ellipsis one, whichever is given) at most
     * maxLength characters while it changes.
     */
    public static void ellipsizeTextWatcher(TextView textView, EllipsisTextView ellipsisTextView, Object unused, final int maxLength) {
        final TextView target = textView != null ? textView : ellipsisTextView;
        if (target == null) {
            return;
        }
        ellipsizeText(target, maxLength);
        target.addTextChangedListener(new TextWatcher() {
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!editing && s.length() > maxLength) {
                    editing = true;
                    ellipsizeText(target, maxLength);
                    editing = false;
                }
            }
        });
    }

    /**
     * Sets what a screen reader says for the view: the label, then the role, and whether it is
     * a heading.
     */
    public static void setADALabelWithRoleAndHeading(View view, String label, String role, boolean isHeading) {
        if (view == null) {
            return;
        }
        StringBuilder description = new StringBuilder(label == null ? "" : label);
        if (role != null && role.trim().length() > 0) {
            description.append(", ").append(role.trim());
        }
        view.setContentDescription(description.toString());
        ViewCompat.setAccessibilityHeading(view, isHeading);
    }

    /** Makes the views reachable by a screen reader. */
    public static void setAccessbility(View... views) {
        setImportantForAccessibility(views, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /** Hides the views from a screen reader (their container speaks for them). */
    public static void setNoAccessbility(View... views) {
        setImportantForAccessibility(views, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    private static void setImportantForAccessibility(View[] views, int mode) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setImportantForAccessibility(mode);
            }
        }
    }

    // ------------------------------------------------------------------ payment card entry

    public static EditText[] findPaymentEditFields(int[] ids, View parent) {
        EditText[] fields = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            fields[i] = parent.findViewById(ids[i]);
        }
        return fields;
    }

    public static TextView[] findPaymentEditFieldsText(int[] ids, View parent) {
        TextView[] fields = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            fields[i] = parent.findViewById(ids[i]);
        }
        return fields;
    }

    /**
     * Enables the add button once every payment field holds text, and tells the screen (a
     * PaymentTextWatcherListner) the type of the card number typed (VISA, MASTERCARD, AMEX, ...,
     * null while unknown); the screen saves the card from its own button.
     */
    public static void addPaymentTextWatcher(final Activity activity, final EditText[] fields, final View parent, final ImageView addButton) {
        EditText cardNumberField = null;
        for (EditText field : fields) {
            if (field != null && field.getId() == R.id.edtCardNumber) {
                cardNumberField = field;
            }
        }
        final EditText cardNumber = cardNumberField;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean complete = true;
                for (EditText field : fields) {
                    if (field != null && TextUtils.isEmpty(field.getText().toString().trim())) {
                        complete = false;
                    }
                }
                if (addButton != null) {
                    addButton.setEnabled(complete);
                }
                if (cardNumber != null && activity instanceof com.jalvivio.client.android.app.common.PaymentTextWatcherListner) {
                    io.card.payment.CardType type = io.card.payment.CardType.fromCardNumber(cardNumber.getText().toString().replaceAll("\\D", ""));
                    ((com.jalvivio.client.android.app.common.PaymentTextWatcherListner) activity).onSelectedCardType(
                            type == io.card.payment.CardType.UNKNOWN || type == io.card.payment.CardType.INSUFFICIENT_DIGITS ? null
                                    : type == io.card.payment.CardType.DINERSCLUB ? values.AppStringKeys.dinerImageCardType() : type.name());
                }
            }
        };
        for (EditText field : fields) {
            if (field != null) {
                field.addTextChangedListener(watcher);
            }
        }
    }

    // ------------------------------------------------------------------ account form fields

    /** The view whose id has the field's name, or null. */
    private static View findViewByName(Activity activity, String name) {
        if (activity == null || TextUtils.isEmpty(name)) {
            return null;
        }
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /** The comma-separated field names of a string resource, trimmed; empty when blank. */
    private static List<String> fieldList(Activity activity, int stringId) {
        return fieldList(activity.getString(stringId));
    }

    private static List<String> fieldList(String csv) {
        List<String> list = new ArrayList<>();
        if (csv == null) {
            return list;
        }
        for (String field : csv.split(",")) {
            if (field.trim().length() > 0) {
                list.add(field.trim());
            }
        }
        return list;
    }

    /** The user-facing label of a field: string resource "<field>_label", else the name. */
    private static String fieldLabel(Activity activity, String field) {
        int id = activity.getResources().getIdentifier(field + "_label", "string", activity.getPackageName());
        return id == 0 ? field : activity.getString(id);
    }

    /** Shows or hides a field with its row ("<field>_lay") and its label ("<field>_label"). */
    private static void setFieldVisibility(Activity activity, String field, int visibility) {
        for (String name : new String[]{field, field + "_lay", field + "_label"}) {
            View view = findViewByName(activity, name);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void displayFields(Activity activity, int fieldsId, boolean required) {
        displayFields(activity, fieldList(activity, fieldsId));
    }

    public static void displayFields(Activity activity, List<String> fields) {
        if (fields == null) {
            return;
        }
        for (String field : fields) {
            setFieldVisibility(activity, field, View.VISIBLE);
        }
    }

    public static void signUpDisplayFields(Activity activity, int fieldsId, boolean required) {
        displayFields(activity, fieldsId, required);
    }

    public static void signUpdisplayFields(Activity activity, List<String> fields) {
        displayFields(activity, fields);
    }

    /** The fields of the list are shown but cannot be changed. */
    public static void displayImmutableFields(Activity activity, List<String> fields) {
        if (fields == null) {
            return;
        }
        for (String field : fields) {
            View view = findViewByName(activity, field);
            if (view != null) {
                view.setEnabled(false);
                view.setFocusable(false);
            }
        }
    }

    /** Hides the fields of the list (the other page of the sign-up form). */
    public static void hideFieldsInSignUp(Activity activity, int fieldsId, boolean hide) {
        for (String field : fieldList(activity, fieldsId)) {
            setFieldVisibility(activity, field, hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Orders the rows of the layout as the order resource lists the fields: each field's row
     * (the child of the layout holding the field's view) moves to the next position. Rows of
     * fields not listed keep their order after the listed ones.
     */
    public static void orderFields(Activity activity, int orderId, int layoutId, List<String> wrapperFields) {
        View layoutView = activity.findViewById(layoutId);
        if (!(layoutView instanceof ViewGroup)) {
            return;
        }
        ViewGroup layout = (ViewGroup) layoutView;
        int position = 0;
        for (String field : fieldList(activity, orderId)) {
            View row = rowOf(layout, findViewByName(activity, field));
            if (row == null) {
                continue;
            }
            layout.removeView(row);
            layout.addView(row, Math.min(position, layout.getChildCount()));
            position++;
        }
    }

    public static void neworder(Activity activity, int orderId, int layoutId, List<String> wrapperFields) {
        orderFields(activity, orderId, layoutId, wrapperFields);
    }

    public static void signUpOrderFields(Activity activity, int orderId, int layoutId, List<String> wrapperFields) {
        orderFields(activity, orderId, layoutId, wrapperFields);
    }

    private static View rowOf(ViewGroup layout, View view) {
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            if (parent == layout) {
                return current;
            }
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static boolean getRequired(Activity activity, String field) {
        List<String> required = fieldList(activity, R.string.signup_required_fields_firstpage);
        required.addAll(fieldList(activity, R.string.signup_required_fields_secondpage));
        return required.contains(field);
    }

    public static boolean getRequired1(Activity activity, String field) {
        return fieldList(activity, R.string.edit_required_fields).contains(field);
    }

    /** Whether a shown field has no value; hidden fields are never missing. */
    private static boolean isMissing(Activity activity, String field, Map<String, DatePickerHelper> dateFields,
                                     Map<String, CheckBoxHelper> checkBoxFields, List<String> spinnerFields,
                                     List<String> phoneFields, List<String> listViewFields, List<String> textFields) {
        View view = findViewByName(activity, field);
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (dateFields != null && dateFields.containsKey(field)) {
            DatePickerHelper helper = dateFields.get(field);
            return (helper == null || helper.asDate() == null) && !hasText(view);
        }
        if (checkBoxFields != null && checkBoxFields.containsKey(field)) {
            CheckBoxHelper helper = checkBoxFields.get(field);
            Boolean value = helper == null ? null : helper.getValue();
            return value == null || !value;
        }
        if (listViewFields != null && listViewFields.contains(field)) {
            return false;
        }
        if (view instanceof Spinner) {
            return ((Spinner) view).getSelectedItemPosition() <= 0;
        }
        if (phoneFields != null && phoneFields.contains(field)) {
            return TextUtils.isEmpty(digitsOf(view));
        }
        return !hasText(view);
    }

    private static boolean hasText(View view) {
        return view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().toString().trim().length() > 0;
    }

    /**
     * The required fields that are shown and empty: by label, or by name where the caller matches
     * them against its field lists (the sign-up pages, the Design1 edit screen's errors).
     */
    private static List<String> missingLabels(Activity activity, List<String> required, Map<String, DatePickerHelper> dateFields,
                                              Map<String, CheckBoxHelper> checkBoxFields, List<String> spinnerFields,
                                              List<String> phoneFields, List<String> listViewFields, List<String> textFields,
                                              boolean labelled) {
        List<String> missing = new ArrayList<>();
        for (String field : required) {
            if (isMissing(activity, field, dateFields, checkBoxFields, spinnerFields, phoneFields, listViewFields, textFields)) {
                missing.add(labelled ? fieldLabel(activity, field) : field);
            }
        }
        return missing;
    }

    /** The labels of the required fields (listed in the resource) that are shown and empty. */
    public static List<String> requiredFields(Activity activity, int requiredId, Map<String, DatePickerHelper> dateFields,
                                              Map<String, CheckBoxHelper> checkBoxFields, List<String> spinnerFields,
                                              List<String> phoneFields, List<String> listViewFields) {
        return missingLabels(activity, fieldList(activity, requiredId), dateFields, checkBoxFields, spinnerFields,
                phoneFields, listViewFields, null, true);
    }

    public static List<String> requiredFieldsolo(Activity activity, int requiredId, Map<String, DatePickerHelper> dateFields,
                                                 Map<String, CheckBoxHelper> checkBoxFields, List<String> spinnerFields,
                                                 List<String> phoneFields) {
        return missingLabels(activity, fieldList(activity, requiredId), dateFields, checkBoxFields, spinnerFields,
                phoneFields, null, null, false);
    }

    public static List<String> signUpRequiredFields(Activity activity, String required, Map<String, DatePickerHelper> dateFields,
                                                    Map<String, CheckBoxHelper> checkBoxFields, List<String> spinnerFields,
                                                    List<String> phoneFields, List<String> listViewFields) {
        return missingLabels(activity, fieldList(required), dateFields, checkBoxFields, spinnerFields, phoneFields,
                listViewFields, null, false);
    }

    public static List<String> oloSignUpRequiredFields(Activity activity, String required, Map<String, CheckBoxHelper> checkBoxFields,
                                                       List<String> phoneFields, List<String> listViewFields, List<String> textFields) {
        return missingLabels(activity, fieldList(required), null, checkBoxFields, null, phoneFields, listViewFields,
                textFields, false);
    }

    /**
     * The fields of the unique-fields resource the server must check for uniqueness: those
     * shown with a value (all of them when checkValues is false).
     */
    public static List<String> uniqueFields(Activity activity, int uniqueId, Map<String, DatePickerHelper> dateFields,
                                            Map<String, CheckBoxHelper> checkBoxFields, List<String> spinnerFields,
                                            List<String> phoneFields, boolean checkValues) {
        List<String> unique = new ArrayList<>();
        for (String field : fieldList(activity, uniqueId)) {
            View view = findViewByName(activity, field);
            if (!checkValues || (view != null && view.getVisibility() == View.VISIBLE
                    && !isMissing(activity, field, dateFields, checkBoxFields, spinnerFields, phoneFields, null, null))) {
                unique.add(field);
            }
        }
        return unique;
    }

    public static List<String> oloUniqueFields(Activity activity, int uniqueId, Map<String, CheckBoxHelper> checkBoxFields,
                                               List<String> phoneFields, List<String> textFields, boolean checkValues) {
        return uniqueFields(activity, uniqueId, null, checkBoxFields, null, phoneFields, checkValues);
    }

    /** The text of the EditText, or null when the view is not there or holds only blanks. */
    public static String getEditTextValue(Activity activity, int id) {
        return getTextValue(activity, id);
    }

    /** The text of the TextView, or null when the view is not there or holds only blanks. */
    public static String getTextValue(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!(view instanceof TextView)) {
            return null;
        }
        String text = ((TextView) view).getText().toString();
        return text.trim().isEmpty() ? null : text;
    }

    /** The digits of the phone field, or null when it has none. */
    public static String getPhoneValue(Activity activity, int id) {
        String digits = digitsOf(activity.findViewById(id));
        return TextUtils.isEmpty(digits) ? null : digits;
    }

    private static String digitsOf(View view) {
        if (!(view instanceof TextView)) {
            return null;
        }
        return ((TextView) view).getText().toString().replaceAll("[^0-9]", "");
    }

    /** Fills the spinner with the label as a first, "nothing chosen" entry, then the array. */
    public static void addDummyFirstEntryToSpinner(Activity activity, int spinnerId, int labelId, int arrayId) {
        View view = activity.findViewById(spinnerId);
        if (view instanceof Spinner) {
            fillSpinner(activity, (Spinner) view, labelId, arrayId, null);
        }
    }

    public static void signUpAddDummyFirstEntryToSpinner(Activity activity, int spinnerId, int labelId, int arrayId, String field) {
        addDummyFirstEntryToSpinner(activity, spinnerId, labelId, arrayId);
    }

    public static void addDummyFirstEntryToState(Activity activity, Spinner spinner, int labelId, int arrayId, String selected, String unused) {
        fillSpinner(activity, spinner, labelId, arrayId, selected);
    }

    public static void addDummyFirstEntryToCountry(Activity activity, Spinner spinner, int labelId, int arrayId, String selected, String unused) {
        fillSpinner(activity, spinner, labelId, arrayId, selected);
    }

    private static void fillSpinner(Activity activity, Spinner spinner, int labelId, int arrayId, String selected) {
        if (spinner == null) {
            return;
        }
        List<String> entries = new ArrayList<>();
        entries.add(activity.getString(labelId));
        int selection = 0;
        for (String entry : activity.getResources().getStringArray(arrayId)) {
            entries.add(entry);
            if (!TextUtils.isEmpty(selected) && selected.equalsIgnoreCase(entry)) {
                selection = entries.size() - 1;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    /** The chosen entry of the spinner, or null when the first ("nothing chosen") entry is on. */
    public static String getSpinnerEntryWithDummyFirstEntry(Activity activity, int spinnerId) {
        View view = activity.findViewById(spinnerId);
        if (!(view instanceof Spinner)) {
            return null;
        }
        Spinner spinner = (Spinner) view;
        if (spinner.getSelectedItemPosition() <= 0 || spinner.getSelectedItem() == null) {
            return null;
        }
        return spinner.getSelectedItem().toString();
    }

    /** A text field standing in for a spinner: its text, or null when empty. */
    public static String getTextEntryWithDummyFirstEntry(Activity activity, int id) {
        String text = getTextValue(activity, id);
        return TextUtils.isEmpty(text) ? null : text;
    }

    // ------------------------------------------------------------------ errors

    /** The text for an error code: string resource named after it, else the code itself. */
    public static String mapError(Activity activity, String error) {
        if (TextUtils.isEmpty(error)) {
            return activity.getString(R.string.uniqueness_other);
        }
        String name = error.trim().replaceAll("[^A-Za-z0-9_]", "_");
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        return id == 0 ? error : activity.getString(id);
    }

    /** The message for a field already in use: "uniqueness_<field>", else uniqueness_other. */
    public static String formatUniquenessError(Activity activity, String field) {
        int id = TextUtils.isEmpty(field) ? 0
                : activity.getResources().getIdentifier("uniqueness_" + field, "string", activity.getPackageName());
        return activity.getString(id == 0 ? R.string.uniqueness_other : id);
    }

    public static String editformatUniquenessError(Activity activity, String field) {
        return formatUniquenessError(activity, field);
    }

    public static String registerFormatUniquenessError(Activity activity, String field) {
        return formatUniquenessError(activity, field);
    }

    /** One line per field: its label and the server's messages for it, a message naming a string as that string. */
    public static String formatInvalidInputsError(Activity activity, Map<String, List<String>> errorsByField) {
        StringBuilder sb = new StringBuilder();
        if (errorsByField == null) {
            return sb.toString();
        }
        for (Map.Entry<String, List<String>> entry : errorsByField.entrySet()) {
            String field = entry.getKey();
            int slash = field.lastIndexOf('/');
            if (slash >= 0) {
                field = field.substring(slash + 1);
            }
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(fieldLabel(activity, field)).append(": ");
            if (entry.getValue() != null) {
                List<String> texts = new ArrayList<>();
                for (String value : entry.getValue()) {
                    texts.add(mapError(activity, value));
                }
                sb.append(TextUtils.join(", ", texts));
            }
        }
        return sb.toString();
    }

    public static String editformatInvalidInputsError(Activity activity, Map<String, List<String>> errorsByField) {
        return formatInvalidInputsError(activity, errorsByField);
    }

    /**
     * The server's message carried by a failure: the error body of an HTTP error or the JSON of
     * the exception's message ("errorMessage", "error_description" or "message"), else the
     * exception's message; null when there is none.
     */
    public static String parseExceptionMessageValue(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        String body = null;
        if (throwable instanceof retrofit2.HttpException) {
            try {
                retrofit2.Response<?> response = ((retrofit2.HttpException) throwable).response();
                if (response != null && response.errorBody() != null) {
                    body = response.errorBody().string();
                }
            } catch (Exception e) {
                body = null;
            }
        }
        if (body == null) {
            body = throwable.getMessage();
        }
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            for (String key : new String[]{"errorMessage", "error_description", "message"}) {
                String value = json.optString(key, "");
                if (value.length() > 0) {
                    return value;
                }
            }
            return null;
        } catch (Exception e) {
            return body;
        }
    }

    // ------------------------------------------------------------------ formatting

    /** Parses an int; 0 when the text is no number. */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A distance in miles with one decimal, e.g. "2.4 mi"; "" when unknown. */
    public static String formatDistance(Double distance) {
        if (distance == null) {
            return "";
        }
        return new DecimalFormat("0.0").format(distance) + " mi";
    }

    /** A 10-digit phone number as (555) 123-4567; other numbers as they are. */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() == 11 && digits.startsWith("1")) {
            digits = digits.substring(1);
        }
        if (digits.length() != 10) {
            return phone;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /**
     * The store's address block: street lines, "City, ST 12345", then the formatted phone when
     * withPhone, then the extra text (hours, distance) when given.
     */
    public static String formatLocationInformation(Activity activity, Store store, String extra, boolean withPhone) {
        StringBuilder sb = new StringBuilder();
        Address address = store == null ? null : store.getAddress();
        if (address != null) {
            appendLine(sb, address.getAddress1());
            appendLine(sb, address.getAddress2());
            StringBuilder cityLine = new StringBuilder();
            if (!TextUtils.isEmpty(address.getCity())) {
                cityLine.append(address.getCity());
            }
            if (!TextUtils.isEmpty(address.getStateProvince())) {
                cityLine.append(cityLine.length() > 0 ? ", " : "").append(address.getStateProvince());
            }
            if (!TextUtils.isEmpty(address.getPostalCode())) {
                cityLine.append(cityLine.length() > 0 ? " " : "").append(address.getPostalCode());
            }
            appendLine(sb, cityLine.toString());
            if (withPhone && !TextUtils.isEmpty(address.getPhone())) {
                appendLine(sb, formatPhone(address.getPhone()));
            }
        }
        appendLine(sb, extra);
        return sb.toString();
    }

    private static void appendLine(StringBuilder sb, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append("\n");
        }
        sb.append(line);
    }

    /** Capitalises the first letter of each word, the rest lower case. */
    public static String makeCamelCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                start = true;
                sb.append(c);
            } else if (start) {
                sb.append(Character.toUpperCase(c));
                start = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /** Re-reads text that was decoded as ISO-8859-1 although it was UTF-8. */
    public static String convertUTF8ToString(String text) {
        if (text == null) {
            return null;
        }
        try {
            String converted = new String(text.getBytes("ISO-8859-1"), "UTF-8");
            return converted.contains("\uFFFD") ? text : converted;
        } catch (Exception e) {
            return text;
        }
    }

    /** Keeps letters, digits and spaces. */
    public static String removeSpecialChar(String text) {
        return text == null ? null : text.replaceAll("[^A-Za-z0-9 ]", "");
    }

    public static boolean isEmailValid(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The value parsed with the pattern ("MMM", "yyyy", …), or null when it does not parse. */
    public static Calendar getCalender(String value, String pattern) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(value));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }
}
