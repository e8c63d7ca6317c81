/*
 * Shows the user's card numbers as RecyclerView rows from which the signed-in card can be switched
 * or a card removed, and runs the chain of background work that follows a switch. The constructor
 * at once starts RetrieveAccountInformation, whose result builds the tier text set on every bound
 * row. Binding highlights the row whose number equals sPxAPI's current card, or its last
 * registered card when enrolling. Tapping a row, or deleting a card while others remain, starts
 * SignInWithExistingCardTask. Its onPostExecute updates preferences, token and fingerprint state,
 * then may start auth-grant, SSO, user-name and OloSSOLoginTask work, open Enroll, and start
 * geofencing. These tasks share the adapter's mTask slot, the dialog fields and the webView field,
 * and all call the static sPxAPI from AppUtil.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.Balance;
import com.jalvivio.client.android.app.activity.DrawerActivity;
import com.jalvivio.client.android.app.activity.Enroll;
import com.jalvivio.client.android.app.activity.Geofencing;
import com.jalvivio.client.android.app.activity.HomeScreen;
import com.jalvivio.client.android.app.activity.SignInSignUpActivityDesign1;
import com.jalvivio.client.android.app.activity.SocialLogin;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.PxDatabase;

import strings.AppStringKeys;

import constants.StringTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.jalvivio.client.android.app.util.AppUtil.isConnected;
import static com.jalvivio.client.android.app.util.AppUtil.isGifAvaialble;
import static com.jalvivio.client.android.app.util.AppUtil.makeJalvivioAPI;
import static com.jalvivio.client.android.app.util.AppUtil.sPxAPI;
import static com.jalvivio.client.android.app.util.AppUtil.showProgressDialog;
import static com.jalvivio.client.android.app.util.AppUtil.showToast;

/**
 * The View.OnClickListener it implements has an empty onClick; row and delete clicks are wired per
 * holder in onBindViewHolder, where the bound position is captured in final locals.
 */
public class CustomSwitch extends RecyclerView.Adapter<CustomSwitch.MyViewHolder> implements View.OnClickListener {

    /**
     * Preference key that a successful switch resets to an empty string.
     */
    private static final String BASKET_ID = "BasketID";
    private static final String CARD_NUMBER = "cardNumber";
    /**
     * Public static preference key for the stored card list, which a successful switch also resets
     * to an empty string.
     */
    public static String userCards = "userCardsList";
    /**
     * Raw list whose elements are read through toString(), so any element type works as long as
     * its string form is the card number. The reference is kept, not copied, so the removals made
     * by the delete dialog change the caller's list too.
     */
    ArrayList cardArrayList;
    /**
     * Text shown under every card number, rebuilt from tier_label and the account's tier label
     * when RetrieveAccountInformation succeeds.
     */
    String tier;
    /**
     * Chooses which card counts as current during binding: the last registered card when true, the
     * signed-in card when false.
     */
    boolean isEnroll;
    Context context;
    Activity activity;
    /**
     * Screen size in pixels, filled by calculateScreenSize in the constructor before RecyclerView
     * can create any holder, so MyViewHolder can size its delete icon from it.
     */
    private int width;
    private int height;
    GuestAuthenticationFields gaFields;
    /**
     * 10 * 60 * 1000 = 600000 ms, the window in which a repeat account fetch is skipped.
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000L;
    /**
     * Static, so it is shared by every adapter instance; when non-null, an account fetch started
     * within TEN_MINUTES of this time is cancelled in onPreExecute.
     */
    private static Calendar sCheckAccountInformation;
    /**
     * Holds the task most recently started here; each start overwrites it and several completion
     * or cancel callbacks set it back to null, so it tracks only the latest task, not all running
     * ones.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Spinner of RetrieveAccountInformation. The tasks nested in SignInWithExistingCardTask do not
     * use this field; they resolve mProgressDialog to that task's own field.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Dismissed and cleared by OloSSOLoginTask when it is cancelled, fails with a PxException, or
     * gets no token.
     */
    ProgressDialog mProgressDialogOlo;
    /**
     * Account returned by RetrieveAccountInformation; used only to build the tier text.
     */
    private AccountInformation mAccInfo;
    /**
     * Starts true and, with activity.isDestroyed(), decides whether RetrieveAccountInformation
     * shows its loading dialog.
     */
    private boolean isActivityVisible = true;
    /**
     * Bundle that loadWeb's WebView saves its state into; it is handed to Balance as the
     * "loadWebview" extra.
     */
    Bundle state;
    /**
     * Account returned by the latest successful switch; its isRegistered() decides between opening
     * Enroll and the normal post-sign-in steps.
     */
    AccountInformation accInfo;
    /**
     * ANDROID_ID, stored with the new refresh token when the fingerprint entry is updated.
     */
    String deviceId;
    /**
     * Recreated in each onPreExecute that sets it, so a later task replaces the dialog reference
     * an earlier task will dismiss.
     */
    Dialog gifDialog;
    /**
     * Set together with newDesignEnabled in onPreExecute; when both are true the gif dialog is
     * used, otherwise a ProgressDialog.
     */
    boolean isgifavailable;
    boolean newDesignEnabled;
    List<String> cards;
    String mCardNum;
    TextView tvtitleBarText;
    /**
     * Replaced by SignInWithExistingCardTask.onPostExecute, RequestAuthGrantProgress and loadWeb;
     * OloSSOLoginTask and RequestAuthGrant load into whichever instance the field holds when they
     * finish.
     */
    WebView webView;
    boolean loadingFinished = true;
    /**
     * Reset by loadWeb and set on that WebView's first finished page, so the Balance hand-off is
     * scheduled once per loadWeb call.
     */
    boolean redirect = false;


    /**
     * Must run on the UI thread, because execute() calls onPreExecute synchronously, which shows a
     * toast or dialog on the activity. The screen size is computed after the task starts but
     * before RecyclerView creates any holder.
     */
    public CustomSwitch(Context mContext, ArrayList cardArrayList, Activity activity, boolean isEnroll) {
        this.context = mContext;
        this.cardArrayList = cardArrayList;
        this.activity = activity;
        this.tier = tier;
        this.isEnroll = isEnroll;
        // The fetch may cancel itself right away when offline or when the last check was under ten
        // minutes ago; tier then stays as it is.
        mTask = new RetrieveAccountInformation().execute();
        calculateScreenSize();
    }

    /**
     * Stores the default display's pixel size in width and height; only width is read, to size the
     * delete icon.
     */
    private void calculateScreenSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = getDisplaySize(display);
        width = size.x;
        height = size.y;

    }

    /**
     * Uses Display.getSize and falls back to the deprecated getWidth/getHeight on platforms that
     * lack getSize, which shows up as NoSuchMethodError.
     */
    private Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is passed only so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Non-static inner class so it can read the adapter's width when sizing the delete icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, tierenabled;
        ImageView delete;
        RelativeLayout rl_card_number;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            tierenabled = (TextView) view.findViewById(R.id.tierenabled);
            this.delete = view.findViewById(R.id.delete);
            // INVISIBLE, not GONE, keeps the icon's layout space, so the card text keeps the same
            // position.
            this.delete.setVisibility(View.INVISIBLE);

            this.rl_card_number = view.findViewById(R.id.rl_card_number);
            // The icon is a square 6.5% of the screen width; for a 1080 px wide screen, 1080 *
            // 0.065 = 70.2, truncated to 70 px each side.
            int deleteImageWidth = (int) (width * .065);
            // The cast needs the delete icon's parent in rowlayout to be a RelativeLayout; any
            // other parent type throws ClassCastException here.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) delete.getLayoutParams();
            imageParams.width = deleteImageWidth;
            imageParams.height = deleteImageWidth;
            delete.setLayoutParams(imageParams);
        }


    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // secondary_font holds an asset path; when it is empty the default typeface stays.
        final String fontName = context.getResources().getString(R.string.secondary_font);

        // Shadows the activity field with a cast of context, so this adapter needs a Context that
        // is an Activity; the listeners below use this local.
        final Activity activity = (Activity) context;
        AssetManager assetManager = context.getResources().getAssets();
        if (!TextUtils.isEmpty(fontName)) {
            try {
                // The asset is opened only to check that it exists and is closed at once. A
                // missing file throws here and is caught below, leaving the default typeface
                // instead of failing in createFromAsset. The check and load repeat on every bind.
                InputStream fontStream = assetManager.open(fontName);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface buttontypeface = Typeface.createFromAsset(context.getAssets(),
                            fontName);
                    holder.name.setTypeface(buttontypeface);
                    holder.tierenabled.setTypeface(buttontypeface);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Current card number: when enrolling, the last registered card; otherwise the signed-in
        // card.
        String lastnum = null;
        if (isEnroll) {
            if (sPxAPI != null)
                lastnum = sPxAPI.getLastRegCardnumber();
        } else
            lastnum = sPxAPI.getCardNumber();


        // With no current number, no colors are set, so a recycled holder keeps the colors from
        // its previous binding.
        if (lastnum != null) {
            // Exact string match; for example "12345" and "12345 " do not match, and that row gets
            // the low-contrast style.
            if (lastnum.equals(cardArrayList.get(position).toString())) {

                holder.rl_card_number.setBackgroundResource(R.drawable.card_number_hightlight);
                holder.tierenabled.setTextColor(context.getResources().getColor(R.color.primary_color));
                holder.name.setTextColor(context.getResources().getColor(R.color.primary_color));

            } else {
                holder.rl_card_number.setBackgroundResource(R.drawable.switch_border_low_contrast);
                holder.tierenabled.setTextColor(context.getResources().getColor(R.color.background_color));
                holder.name.setTextColor(context.getResources().getColor(R.color.background_color));
            }
        }

        holder.name.setText(cardArrayList.get(position).toString());
        // tier is null until the account fetch completes, and TextView shows null as empty text;
        // the fetch's notifyDataSetChanged then rebinds every row with the label.
        holder.tierenabled.setText(tier);
        holder.rl_card_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // With one card there is nothing to switch to, so the tap is ignored.
                if (cardArrayList.size() > 1) {
                    if (AppUtil.isConnected(context)) {
                        // Takes the card at the position captured when the row was bound.
                        String mCardNum = cardArrayList.get(position).toString();
                        mTask = new SignInWithExistingCardTask(mCardNum).execute();
                        // Rebinds at once. The highlight moves only once sPxAPI reports the new
                        // card number, and the task's onPostExecute rebinds again.
                        notifyDataSetChanged();

                    } else {
                        // Offline: only a toast is shown and no task starts.
                        showToast(activity,
                                context
                                        .getResources()
                                        .getString(
                                                R.string.not_connected), true);
                    }
                }


            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; the three cases in the callback are deleting the
                // only card, deleting the signed-in card, and deleting another card.
                CustomDialogModal.newInstance(activity, "", context.getResources().getString(R.string.delete_card_txt), "Yes", "No", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                    @Override
                    public void onClick(int type, Dialog dialog, String dropdownString) {
                        if (type == R.id.confirm_yes_btn) {

                            // Logs the signed-in card and the chosen card before deciding which
                            // case applies.
                            Log.e("getCardNumber login", "" + sPxAPI.getCardNumber());
                            Log.e("clicked ", "" + cardArrayList.get(position).toString());
                            // Removing the only remaining card ends the session, so logoutMethod
                            // wipes local state instead of deleting one identity.
                            if (cardArrayList.size() < 2) {
                                logoutMethod();
                            } else if (cardArrayList.get(position).toString().equals(sPxAPI.getCardNumber())) {
                                Log.e("equal ", "delete");
                                if (AppUtil.isConnected(context)) {
                                    // The identity is deleted by its number before
                                    // remove(position), since removal shifts later elements and
                                    // position would then name another card.
                                    sPxAPI.deleteShortCode(context, cardArrayList.get(position).toString());
                                    sPxAPI.deleteIdentity(context, cardArrayList.get(position).toString());
                                    cardArrayList.remove(position);
                                    notifyDataSetChanged();
                                    // Then the no-argument deleteIdentity and
                                    // updateDefaultIdentity run, before the first remaining card
                                    // is signed in.
                                    sPxAPI.deleteIdentity(context);
                                    sPxAPI.updateDefaultIdentity(context);
                                    // Index 0 is there: this branch needs at least two cards
                                    // before the removal, so at least one remains. For example,
                                    // removing "B" from ["A","B"] signs in "A".
                                    String mCardNum = cardArrayList.get(0).toString();
                                    mTask = new SignInWithExistingCardTask(mCardNum).execute();

                                } else {
                                    showToast(activity,
                                            context
                                                    .getResources()
                                                    .getString(
                                                            R.string.not_connected), true);
                                }
                            } else {

                                // A card other than the signed-in one is removed without a
                                // connection check; the sign-in task for the current card is
                                // started first and runs asynchronously.
                                mTask = new SignInWithExistingCardTask(sPxAPI.getCardNumber()).execute();
                                sPxAPI.deleteShortCode(context, cardArrayList.get(position).toString());
                                sPxAPI.deleteIdentity(context, cardArrayList.get(position).toString());
                                cardArrayList.remove(position);
                                notifyDataSetChanged();
                            }
                            // Dismissed after every Yes branch, including after logoutMethod has
                            // started the next screen.
                            dialog.dismiss();
                        } else if (type == R.id.confirm_no_btn) {
                            dialog.dismiss();
                        }
                    }
                });

            }

            // Full local logout: clears the default preferences, sets the Popdeem_LoggedOut flag
            // when R.bool.popdeem_enable is set, deletes every stored identity, then opens a start
            // screen in a cleared task.
            private void logoutMethod() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor prefEditor = prefs.edit();
                // commit() writes the clear synchronously before the flag below is written, so the
                // flag is kept rather than wiped with everything else.
                prefEditor.clear();
                prefEditor.commit();

                if (context.getResources().getBoolean(R.bool.popdeem_enable))
                    prefs.edit().putBoolean("Popdeem_LoggedOut", true).apply();

                sPxAPI.deleteAllIdenties(context);

                boolean signin_refresh = context.getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
                boolean is_design1_enabled = context.getResources().getBoolean(R.bool.is_design1_enabled);
                boolean newnavigation = context.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);

                Intent mIntent;
                // `!a && b || c` groups as `(!a && b) || c`. Examples: refresh and design1 on
                // gives HomeScreen; refresh off and design1 on gives SignInSignUpActivityDesign1;
                // design1 off with the navigation drawer on gives HomeScreen; design1 and drawer
                // both off gives SocialLogin.
                if (signin_refresh && is_design1_enabled)
                    mIntent = new Intent(context, HomeScreen.class);
                else if (!signin_refresh && is_design1_enabled || newnavigation)
                    mIntent = new Intent(context, (is_design1_enabled ? SignInSignUpActivityDesign1.class : HomeScreen.class));
                else
                    mIntent = new Intent(context, SocialLogin.class);

                // CLEAR_TASK takes effect only together with NEW_TASK, so the new screen starts a
                // fresh task with nothing beneath it.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                // Finishes this activity and those below it in the task that share its affinity,
                // so Back cannot return to the signed-out screens.
                ActivityCompat.finishAffinity(activity);
            }
        });

        // Accessibility label: card number read out character by character, followed by the tier
        AppUtil.setADALabelWithRoleAndHeading(holder.rl_card_number, AppStringKeys.getLabelPrefix() + holder.name.getText().toString().replace("", keys.StringTable.getSeparator()).replace(logging.StringTable.getPlaceholder(), StringTable.getReplacement()).trim() + keys.StringTable.getSeparator() + holder.tierenabled.getText().toString(), "", false);

    }

    @Override
    public int getItemCount() {
        // One row per card; the count drops right after a delete removes an element.
        return cardArrayList.size();
    }

    /**
     * Starts geofencing and decides whether its cache is reset from a stored preference.
     */
    private void startGeofence() {
        // Reset is the default. An absent preference keeps true; a stored value keeps true only
        // when it equals StringTable.getExpectedValue(), and any other stored value gives false.
        boolean isResetCache = true;

        final String prefKey = StringTable.geofencePrefKey();
        if (AppUtil.getStringToPrefs(context, prefKey) != null) {
            isResetCache = AppUtil.getStringToPrefs(context, prefKey).equals(StringTable.getExpectedValue());
        }

        // The Geofencing object is not kept; it is built, told to start, and dropped.
        final Geofencing geofencing = new Geofencing(context, isResetCache);

        geofencing.startGeofence();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches the account in the background to build the tier text; the constructor starts it, and
     * it shows a gif or progress dialog while running.
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline: toast and cancel. The return skips the dialog setup, so no new dialog is
            // made for onCancelled to dismiss.
            if (!isConnected(activity)) {
                showToast(activity,
                        context
                                .getResources()
                                .getString(
                                        R.string.not_connected), true);
                cancel(true);
                return;
            }

            /*
             * Check if we recently checked account information within the last
			 * 10 minutes. If so, then cancel the task.
			 */
            if (sCheckAccountInformation != null) {
                // Example: a check 4 minutes ago gives 240000 ms, under 600000, so the task is
                // cancelled.
                Calendar now = Calendar.getInstance();
                long timeSinceLastCheck = now.getTimeInMillis() - sCheckAccountInformation.getTimeInMillis();
                if (timeSinceLastCheck < TEN_MINUTES) {
                    // cancel(true) does not return, so the dialogs below are still built and
                    // shown; onCancelled runs in place of onPostExecute and dismisses them again.
                    cancel(true);
                }
            }
            isgifavailable = isGifAvaialble(activity);
            newDesignEnabled = context.getResources().getBoolean(R.bool.is_design1_enabled);
            // The gif dialog is built on every run, even when the ProgressDialog is the one shown.
            gifDialog = AppUtil.showValidSelectionDialog(activity);

            mProgressDialog = showProgressDialog(activity, R.string.loading_title_label,
                    R.string.loading_title_label, this);

            // Shows a dialog only while the activity is alive and marked visible; a non-cancelable
            // ProgressDialog is used when the gif design is off or no gif exists.
            if (!activity.isDestroyed() && isActivityVisible) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();

                }

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                if (isConnected(activity)) {
                    if (!isCancelled()) {
                        return sPxAPI.getAccountInformation(activity);

                    }
                }
                return null;
            } catch (IOException e) {
                return e;

            } catch (PxException e) {
                return e;
            } catch (PxInvalidTokenException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Dismisses the same kind of dialog that was shown; the finally clears the reference
            // even if dismiss throws because the window is already gone.
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                try {
                    if (mProgressDialog != null && !activity.isDestroyed()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;

                    }
                } catch (Exception e) {

                } finally {
                    mProgressDialog = null;
                }
            }


            // The account-status JSON held by the API. A parse failure is only printed and leaves
            // userstatus empty, so no status message is shown.
            String pxtoken = sPxAPI.returnAccountStatus();
            String userstatus = "";
            JSONObject pxresult = null;
            try {
                pxresult = new JSONObject(pxtoken);
                // optString returns an empty string when "accountStatus" is missing.
                userstatus = pxresult.optString("accountStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // IOException: its message is shown as a toast and tier is left unchanged.
            if (result instanceof IOException) {
                showToast(activity, ((IOException) result).getMessage(), true);


            } else if (result instanceof PxException) {
                if (userstatus != "") {
                    // Compared after toUpperCase, so "suspended" and "Suspended" both match
                    // "SUSPENDED"; any other status shows the exception's message.
                    if (userstatus.toUpperCase().equals("TERMINATED")) {
                        showToast(activity, "Your account has been terminated", false);
                    } else if (userstatus.toUpperCase().equals("SUSPENDED")) {
                        showToast(activity, "Your account has been suspended", false);
                    } else {
                        showToast(activity, ((PxException) result).getMessage(), true);
                    }
                }


            } else if (result instanceof PxInvalidTokenException) {
            } else {

                // On success a terminated or suspended status is still announced, but the tier
                // text is updated anyway.
                if (userstatus != "") {
                    if (userstatus.toUpperCase().equals("TERMINATED")) {
                        showToast(activity, "Your account has been terminated", false);
                    } else if (userstatus.toUpperCase().equals("SUSPENDED")) {
                        showToast(activity, "Your account has been suspended", false);
                    }
                }


                // result here is an AccountInformation or null; null (offline in the background)
                // returns with tier unchanged.
                mAccInfo = (AccountInformation) result;
                if (mAccInfo == null)
                    return;
                // If getTierLabel() returns "Gold", tier becomes the tier_label string, a space,
                // then "Gold".
                tier = (context
                        .getResources()
                        .getString(
                                R.string.tier_label)
                        + " "
                        + mAccInfo.getTierLabel());
                // Rebinds every row so the new tier text shows under each card.
                notifyDataSetChanged();
            }

        }
    }

    /*AsyncTask : Verify selected card with server for login  */
    public class SignInWithExistingCardTask extends AsyncTask<String, Void, Object> {

        /**
         * Card to sign into, fixed when the task is built and reused by the post-sign-in steps.
         */
        private final String mCardNum;
        /**
         * This task's own spinner, shadowing the adapter field; the tasks nested in this class
         * dismiss this one.
         */
        private ProgressDialog mProgressDialog;
        /**
         * Card signed in before this task ran, recorded in onPreExecute.
         */
        private String prevCardNum;
        /**
         * Chosen from the selected server; stays null when the server matches none of the first
         * three entries.
         */
        private String mCardTemplateCode;

        /**
         * Builds the API before onPreExecute reads the current card number from it.
         */
        public SignInWithExistingCardTask(String cardNum) {
            if (sPxAPI == null) {
                sPxAPI = makeJalvivioAPI(context);
            }
            mCardNum = cardNum;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prevCardNum = sPxAPI.getCardNumber();

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // server_key holds the selected server, defaulting to server_selection_default.
            String serverType = pref.getString("server_key", context.getString(R.string.server_selection_default));
            String[] code = context.getResources().getStringArray(R.array.card_template_code);
            String[] servr = context.getResources().getStringArray(R.array.server_url);
            isgifavailable = isGifAvaialble(activity);
            newDesignEnabled = context.getResources().getBoolean(R.bool.is_design1_enabled);
            gifDialog = AppUtil.showValidSelectionDialog(activity);
            // server_url and card_template_code are parallel arrays: matching server_url[1]
            // selects card_template_code[1]. Reaching the third test needs at least three entries
            // in each array, or indexing throws.
            if (serverType.equals(servr[0])) {
                mCardTemplateCode = code[0];
            } else if (serverType.equals(servr[1])) {
                mCardTemplateCode = code[1];
            } else if (serverType.equals(servr[2])) {
                mCardTemplateCode = code[2];
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();

            } else {
                // Non-cancelable, so a tap outside or the Back key cannot hide it while the switch
                // is running.
                mProgressDialog = showProgressDialog(context, R.string.loading_title_label,
                        R.string.loading_title_label, this);

                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();

            }
        }

        @Override
        protected Object doInBackground(String... params) {

            try {
                if (!isCancelled()) {
                    if (isConnected(context)) {
                        return sPxAPI.signInWithExistingCard(context, mCardNum);

                    } else {
                        showToast(activity,
                                context
                                        .getResources()
                                        .getString(
                                                R.string.not_connected), true);
                    }
                }
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                try {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;

                    }
                } catch (Exception e) {
                    // If dismissing throws, the method returns here and none of the post-sign-in
                    // steps run.
                    return;
                }
            }
            // A failed or empty sign-in clears mTask and stops before any preference, token or
            // screen changes.
            if (result instanceof Exception || result == null) {
                mTask = null;
                return;

            } else {
                if (isConnected(context)) {
                    accInfo = (AccountInformation) result;

                    // Username and printed card number are packed for SSOLoginTask, which may
                    // start further down.
                    gaFields = new GuestAuthenticationFields();
                    gaFields.setUsername(accInfo.getUsername());
                    gaFields.setPrintedCardNumber(mCardNum);


                    if (sPxAPI.getTokenInfo() != null)
                        sPxAPI.getTokenInfo().setPrintedCardNumber(mCardNum);

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


                    // Marks the account as switched and empties the basket id and stored card
                    // list, so neither is carried over from the previous card.
                    prefs.edit().putBoolean("IsAccountSwitched", true).apply();
                    prefs.edit().putString(BASKET_ID, "").apply();
                    prefs.edit().putString(userCards, "").apply();
                    Log.e("acc getuser", "" + accInfo.getUsername());
                    Log.e("acc mCardNum", "" + mCardNum);

                    // The new identity is made default and the token kept in TokenInfoManager
                    // before the message count is reset and rows rebound.
                    sPxAPI.updateDefaultIdentity(context);
                    TokenInfoManager.getInstance().keepTokenInfo(sPxAPI.getTokenInfo());
                    DrawerActivity.meassageCount = 0;

                    notifyDataSetChanged();

                } else {

                    // Offline after a successful sign-in gives only a toast and a rebind; the code
                    // after this if/else still runs in both branches.
                    showToast(activity,
                            context.getResources()
                                    .getString(
                                            R.string.not_connected), true);
                    notifyDataSetChanged();
                }
            }

            Resources res = context.getResources();

            // A fresh WebView on the application context and an empty state Bundle are set up for
            // the third-party and Balance hand-off steps.
            webView = new WebView(context.getApplicationContext());
            state = new Bundle();
            deviceId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // When the fingerprint entry belongs to the now-current card, fingerprint sign-in
            // stays enabled and gets the new refresh token. For another card it stays enabled only
            // if it already was. Example: entry for "A", switched to "B", flag false stays false.
            FingerPrintAuthetication entries = sPxAPI.getFingerprintAutheticate(activity);
            if(entries!=null) {
                if (entries.getCardNum().equals(sPxAPI.getCardNumber())) {
                    AppUtil.saveBoolToPrefs(activity, "switchaccountenable", true);
                    sPxAPI.updateFingerPrintAutheticate(activity, sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
                } else {
                    boolean isServerLoggedIn = AppUtil.getBoolToPrefs(activity, "switchaccountenable");
                    if (isServerLoggedIn) {
                        AppUtil.saveBoolToPrefs(activity, "switchaccountenable", true);
                        sPxAPI.updateFingerPrintAutheticate(activity, sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
                    } else {
                        AppUtil.saveBoolToPrefs(activity, "switchaccountenable", false);
                    }
                }
            }

            // Third-party SSO preloading runs only when both resource flags are set.
            if (res.getBoolean(R.bool.is_third_party_sso_enabled) && activity.getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
                boolean isThirdPartyEnabled = res.getBoolean(R.bool.is_third_party_sso_enabled);

                if (isThirdPartyEnabled && !MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
                    final List<MultiThirdPartySSOModel> multiThirdPartySSOModels = MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull();

                    // The first loop marks every model's API as PROGRESS before any request
                    // starts, so no request can finish while another model still lacks a status.
                    // Each model uses its logged URL when non-empty, else its non-logged URL.
                    for (MultiThirdPartySSOModel multiThirdPartySSOModel : multiThirdPartySSOModels) {
                        String url = !TextUtils.isEmpty(multiThirdPartySSOModel.getLoggedUrl()) ? multiThirdPartySSOModel.getLoggedUrl() : multiThirdPartySSOModel.getNonLoggedUrl();
                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartySSOModel.getClientId(), multiThirdPartySSOModel.getClientSecret(),
                                url, MultiThirdPartApiStatus.PROGRESS);
                    }
                    // Starts one RequestAuthGrantProgress per model, with the same URL choice as
                    // the loop above.
                    for (MultiThirdPartySSOModel multiThirdPartySSOModel : multiThirdPartySSOModels) {
                        String url = !TextUtils.isEmpty(multiThirdPartySSOModel.getLoggedUrl()) ? multiThirdPartySSOModel.getLoggedUrl() : multiThirdPartySSOModel.getNonLoggedUrl();
                        new RequestAuthGrantProgress(multiThirdPartySSOModel.getClientId(), multiThirdPartySSOModel.getClientSecret(), url).execute();

                    }
                }

            }

            // SSO login is attempted only when no third-party refresh token is stored for the new
            // card.
            if (res.getBoolean(R.bool.is_sso_configured)) {
                boolean ssoLoggedin = new PxDatabase(
                        context).getThirdPartyRefreshToken(mCardNum) != null ? true
                        : false;
                if (!ssoLoggedin) {
                    Log.e(toString(),
                            "Failled to find SSO token in DB. Looking for one now.");

                    if (!isCancelled()) {
                        // Runs on THREAD_POOL_EXECUTOR so it proceeds in parallel instead of
                        // waiting in the serial queue that execute() uses.
                        mTask = new SSOLoginTask(gaFields)
                                .executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        mTask = null;
                    }
                }
            }

            // A card that is not registered goes to Enroll with "from_signin"; when accInfo is
            // null the else branch runs.
            if (accInfo != null && !accInfo.isRegistered()) {
                Intent regIntent = new Intent(context, Enroll.class);
                regIntent.putExtra("from_signin", true);
                context.startActivity(regIntent);
            } else {

                // Clears the stored printed card numbers and corporate check-in value left from
                // the previous card.
                AppUtil.saveStringToPrefs(context, "loc_printed_card_number", null);
                AppUtil.saveStringToPrefs(context, "printed_card_number", null);
                AppUtil.saveStringToPrefs(context, "corporate_checkin", null);
                boolean isThirdPartyEnabled = res.getBoolean(R.bool.is_third_party_sso_enabled);

                startGeofence();

                // The tasks started below are not stored in mTask.
                mTask = null;
                // The user name is fetched only for the drawer navigation or design1 layouts.
                if (context.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable) || context.getResources().getBoolean(R.bool.is_design1_enabled)) {
                    new RetrieveUserInformationName().execute();
                }
                if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
                    new OloSSOLoginTask(context.getString(R.string.olo_sso_client_id), context.getString(R.string.olo_sso_client_secret)).execute();
                }
            }


        }

        /**
         * Puts a new WebView with JavaScript and DOM storage into the webView field. On that
         * WebView's first finished page it waits 2.5 seconds, dismisses the spinner, saves the
         * WebView state, and opens Balance unless the home screen is enabled.
         */
        private void loadWeb() {
            webView = new WebView(context.getApplicationContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Reset for the new WebView, so its first finished page schedules the hand-off and
            // later pages, such as redirects, do not.
            redirect = false;
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!redirect) {
                        redirect = true;


                        // onPageFinished is called on the UI thread, so this Handler posts to the
                        // main looper, where dialogs and startActivity are allowed.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                if (newDesignEnabled && isgifavailable) {
                                    gifDialog.dismiss();
                                } else {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog = null;

                                    }
                                }


                                // saveState copies the WebView's history into state, which Balance
                                // receives as the "loadWebview" extra.
                                webView.saveState(state);
                                // CLEAR_TASK with NEW_TASK makes Balance the only screen in a
                                // fresh task; this is needed because the context may not be an
                                // activity.
                                if (!context.getResources().getBoolean(R.bool.is_home_screen_enabled))
                                    context.startActivity(new Intent(context, Balance.class).putExtra("loadWebview", state).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        };
                        // 2500 ms after the first finished page.
                        handler.postDelayed(r, 2500);
                    }


                }

            });
        }

        /**
         * Per third-party model: requests an authorization grant, puts it into the URL's XXX
         * placeholder, loads the result in a WebView registered with MultiThirdPartApiDataHandler,
         * then calls loadWeb.
         */
        private class RequestAuthGrantProgress extends
                AsyncTask<Void, Void, Object> {

            JSONObject response = null;
            String getClientID;
            String getClientSecret;
            String url;


            RequestAuthGrantProgress(String clientID, String clientSecret, String loggedUrl) {

                getClientID = clientID;
                getClientSecret = clientSecret;
                url = loggedUrl;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Offline: toast and cancel; onCancelled then clears mTask.
                if (!isConnected(activity)) {
                    showToast(activity,
                            activity
                                    .getResources()
                                    .getString(
                                            R.string.not_connected), true);
                    cancel(true);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                mTask = null;
            }


            @Override
            protected Object doInBackground(Void... params) {

                // A PxException or NotFoundException is returned at once; any other exception is
                // returned only when no response arrived, otherwise the response is returned.
                try {
                    response = sPxAPI.requestAuthGrant(activity
                            .getApplicationContext(), getClientID, getClientSecret);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    return e;

                } catch (PxException e) {
                    return e;

                } catch (Exception e) {
                    e.printStackTrace();
                    if (response == null) {
                        return e;
                    }

                }
                return response;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                mTask = null;

                // A failure dismisses the sign-in task's dialog and shows the exception message.
                if (result instanceof Exception) {

                    if (newDesignEnabled && isgifavailable) {
                        gifDialog.dismiss();
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }


                    showToast(
                            activity,
                            ((Exception) result).getMessage(), false);
                }


                if (result instanceof JSONObject) {

                    Resources res = activity.getResources();
                    boolean isThirdPartyEnabled = res.getBoolean(R.bool.is_third_party_sso_enabled);
                    if (isThirdPartyEnabled) {

                        String thirdPartyRefreshToken, newURL = null;
                        PxDatabase dao = new PxDatabase(
                                activity.getApplicationContext());
                        thirdPartyRefreshToken = dao.getThirdPartyRefreshToken(sPxAPI.getCardNumber());
                        // The key is found by the original URL, so this lookup must happen before
                        // url is rewritten below.
                        final MultiThirdPartyKey mtpk = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);

                        if (url != null && response != null) {
                            String loggedUrl = url;
                            try {
                                // Case-insensitive regex, so "XXX" and "xxx" are both replaced.
                                // Example: a URL ending "grant=xxx" with grant "abc" ends
                                // "grant=abc". A missing "authorizationGrant" is only printed and
                                // leaves url unchanged.
                                url = loggedUrl.replaceAll("(?i)XXX", response.getString("authorizationGrant"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // newURL keeps the template URL with its placeholder, not the
                            // rewritten one.
                            newURL = loggedUrl;
                        }
                        // The stored key is updated with the rewritten URL when a key matched.
                        if (mtpk != null)
                            MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(mtpk, url);

                        webView = new WebView(activity.getApplicationContext());
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        // WebViewController keeps every navigation inside this WebView.
                        webView.setWebViewClient(new WebViewController());
                        webView.loadUrl(url);
                        // The handler keeps this WebView under the client id, so it stays
                        // reachable after loadWeb replaces the webView field on the next line.
                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, newURL, webView);
                        loadWeb();
                    }
                }

            }

        }


        /**
         * Fetches the signed-in user's details by the token's username and stores the first and
         * last names in preferences.
         */
        public class RetrieveUserInformationName extends AsyncTask<Void, Void, Object> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Builds the API if needed, then cancels when offline; cancelling skips
                // onPostExecute, so the names are left unchanged.
                if (sPxAPI == null) {
                    sPxAPI = makeJalvivioAPI(context);
                }
                if (!isConnected(context)) {
                    cancel(true);
                }
            }

            @Override
            protected Object doInBackground(Void... params) {

                try {
                    UserInformation userName = null;
                    if (!isCancelled()) {
                        // Uses the username from the token info that the switch just updated.
                        userName = sPxAPI.getUserInformation(context, sPxAPI.getTokenInfo().getUsername());
                        Log.e("results", "" + userName);
                    }
                    // null when cancelled, which onPostExecute ignores.
                    return userName;
                } catch (IOException e) {
                    return e;

                } catch (PxException e) {
                    return e;


                } catch (PxInvalidTokenException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                // Also dismisses the sign-in task's loading dialog.
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }


                // The chosen card's member names the drawer header, as DrawerActivity saves it.
                if (result instanceof UserInformation) {
                    AppUtil.saveStringToPrefs(context, "userFirstName", ((UserInformation) result).getFields().getFirstName());
                    AppUtil.saveStringToPrefs(context, "userLastName", ((UserInformation) result).getFields().getLastName());
                }
            }
        }


        /**
         * Signs in by SSO with the switched card's fields and the configured client id and secret;
         * failures are only logged, then the dialog is dismissed and mTask cleared.
         */
        private class SSOLoginTask extends AsyncTask<Void, Void, Void> {

            /**
             * Shadows the outer task's template code; chosen again here from the selected server.
             */
            private String mCardTemplateCode;

            private GuestAuthenticationFields mFields;

            public SSOLoginTask(GuestAuthenticationFields fields) {
                mFields = fields;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;

                    }
                }
                mTask = null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Offline: toast and cancel; the return skips choosing a template code, and
                // onCancelled dismisses the dialog and clears mTask.
                if (!isConnected(activity)) {
                    showToast(activity,
                            activity
                                    .getResources()
                                    .getString(
                                            R.string.not_connected), true);
                    cancel(true);
                    return;
                }
                // Same server-to-template choice as in SignInWithExistingCardTask, using the
                // activity instead of the context.
                SharedPreferences pref = PreferenceManager
                        .getDefaultSharedPreferences(activity);
                String serverType = pref.getString("server_key",
                        activity.getString(R.string.server_selection_default));
                String[] code = activity.getResources().getStringArray(
                        R.array.card_template_code);
                String[] servr = activity.getResources().getStringArray(
                        R.array.server_url);
                if (serverType.equals(servr[0])) {
                    mCardTemplateCode = code[0];
                } else if (serverType.equals(servr[1])) {
                    mCardTemplateCode = code[1];
                } else if (serverType.equals(servr[2])) {
                    mCardTemplateCode = code[2];
                }

            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Scopes are passed as one space-separated string: "account_read user_read".
                    sPxAPI.signInSSO(activity, mCardTemplateCode, mFields, activity.getString(R.string.sso_client_id),
                            activity.getString(R.string.sso_client_secret), "account_read user_read");
                } catch (Exception e) {
                    // Errors are not rethrown, so onPostExecute runs whether or not the token was
                    // obtained.
                    Log.e(toString(),
                            "Exception thrown while trying to get SSO refresh token",
                            e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                mTask = null;


            }

        }

        /**
         * shouldOverrideUrlLoading loads each requested URL in the same WebView and returns true,
         * so links and redirects stay in that WebView and do not open another app.
         */
        public class WebViewController extends WebViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView callingWebView, String url) {
                callingWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }
        }

        /**
         * Requests an external access token with the given client id, client secret and card
         * template code. On success it stores the token and loads olo_loggedin_url in webView with
         * the token as a request header.
         */
        private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {

            /**
             * mCardTemplateCode shadows the outer one and is chosen in onPreExecute; response
             * holds the token string the background call returns.
             */
            private String mCardTemplateCode, response, redirectUri, clientID, clientSecret;

            public OloSSOLoginTask(String getClientID, String getClientSecret) {
                clientID = getClientID;
                clientSecret = getClientSecret;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialogOlo != null) {
                        mProgressDialogOlo.dismiss();
                        mProgressDialogOlo = null;

                    }
                }
                mTask = null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Offline cancels silently, with no toast; onCancelled dismisses the dialog and
                // clears mTask.
                if (!isConnected(context)) {
                    cancel(true);
                    return;
                }
                SharedPreferences pref = PreferenceManager
                        .getDefaultSharedPreferences(context);
                String serverType = pref.getString("server_key",
                        context.getString(R.string.server_selection_default));
                String[] code = context.getResources().getStringArray(
                        R.array.card_template_code);
                String[] servr = context.getResources().getStringArray(
                        R.array.server_url);
                if (serverType.equals(servr[0])) {
                    mCardTemplateCode = code[0];
                } else if (serverType.equals(servr[1])) {
                    mCardTemplateCode = code[1];
                } else if (serverType.equals(servr[2])) {
                    mCardTemplateCode = code[2];
                }

            }

            @Override
            protected Object doInBackground(Void... params) {
                try {
                    response = sPxAPI.oloSSOAccessToken(context, clientID, clientSecret, redirectUri, mCardTemplateCode);
                    Log.e("loSSOAccessToken", "" + response);
                } catch (PxException e) {
                    return e;
                } catch (Exception e) {
                    Log.e(toString(),
                            "Exception thrown while trying to get SSO refresh token",
                            e);
                }
                return response;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                // Cleared before the outcome is examined.
                mTask = null;
                if (result instanceof PxException) {

                    if (newDesignEnabled && isgifavailable) {
                        gifDialog.dismiss();
                    } else {
                        if (mProgressDialogOlo != null) {
                            mProgressDialogOlo.dismiss();
                            mProgressDialogOlo = null;
                        }
                    }

                } else {


                    // Checks the response field rather than result, so a non-PxException failure
                    // that left response null goes to the dismiss branch.
                    if (response != null) {
                        AppUtil.updateOloAccessToken(context, response);
                        Map<String, String> m = new HashMap<String, String>();
                        m.put("X-Olo-ExternalToken", response);


                        // Loads into whichever WebView the webView field holds at this point, with
                        // the token in the X-Olo-ExternalToken header.
                        webView.loadUrl(context.getResources().getString(R.string.olo_loggedin_url), m);


                    } else {

                        if (newDesignEnabled && isgifavailable) {
                            gifDialog.dismiss();
                        } else {
                            if (mProgressDialogOlo != null) {
                                mProgressDialogOlo.dismiss();
                                mProgressDialogOlo = null;
                            }
                        }


                    }
                }


            }

        }

        /**
         * Requests an authorization grant, then loads third_party_sso_loggedin_url into webView
         * with its XXX placeholder replaced by the card's stored third-party refresh token.
         */
        private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {

            JSONObject response = null;
            String getClientID;
            String getClientSecret;


            RequestAuthGrant(String clientID, String clientSecret) {

                getClientID = clientID;
                getClientSecret = clientSecret;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!isConnected(context)) {
                    // Offline cancels before any dialog is created.
                    cancel(true);
                    return;
                }

                isgifavailable = isGifAvaialble(activity);
                newDesignEnabled = context.getResources().getBoolean(R.bool.is_design1_enabled);
                gifDialog = AppUtil.showValidSelectionDialog(activity);
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    // A dialog is created only when none is open, so an existing spinner from the
                    // sign-in task is reused rather than stacked.
                    if (mProgressDialog == null) {
                        mProgressDialog = showProgressDialog(context,
                                R.string.loading_title_label,
                                R.string.loading_title_label, this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;

                    }
                }

                mTask = null;
            }


            @Override
            protected Object doInBackground(Void... params) {

                try {
                    // NotFoundException and other non-Px exceptions are only printed; response
                    // then stays null, and onPostExecute takes its dismiss branch.
                    response = sPxAPI.requestAuthGrant(context, getClientID, getClientSecret);
                    Log.e("requestAuthGrant respo", "" + response);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();

                } catch (PxException e) {
                    return e;

                } catch (Exception e) {
                    e.printStackTrace();

                }
                return response;
            }


            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                mTask = null;

                // A PxException dismisses the dialog; the response check below then runs too, with
                // response still null.
                if (result instanceof PxException) {

                    if (newDesignEnabled && isgifavailable) {
                        gifDialog.dismiss();
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;

                        }
                    }

                }


                // The response field, not result, decides whether the third-party page loads.
                if (response != null) {

                    if (context.getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                        String thirdpartyurl = context.getResources().getString(R.string.third_party_sso_loggedin_url), thirdPartyRefreshToken, newURL = null;
                        PxDatabase dao = new PxDatabase(context);
                        thirdPartyRefreshToken = dao.getThirdPartyRefreshToken(sPxAPI.getCardNumber());

                        // Case-insensitive, like RequestAuthGrantProgress, but the placeholder
                        // gets the stored refresh token instead of the grant just received.
                        newURL = thirdpartyurl.replaceAll("(?i)XXX", thirdPartyRefreshToken);


                        // Loaded into the current webView field, not a new WebView.
                        webView.loadUrl(newURL);
                    }

                } else {
                    // No grant: dismiss the gif or progress dialog, whichever this task showed or
                    // reused.
                    if (newDesignEnabled && isgifavailable) {
                        gifDialog.dismiss();
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;

                        }
                    }

                }
            }

        }

    }
}
