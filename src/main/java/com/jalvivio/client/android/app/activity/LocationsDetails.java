/*
 * Shows one store's details: a map with a marker at the store, a text description with a tappable
 * phone number, up to six configurable action buttons and a bottom bar of navigation buttons.
 * onCreate takes the Store and fallback coordinates from the intent extras or saved state, then
 * initialUISetup fills the description and wires the buttons. onResume asks for the map again, and
 * onMapReady centres it on the store. Each action button reads its label, action and optional URL
 * from a numbered array resource; a non-empty URL sends the tap to an external browser instead of
 * the built-in behaviour. Check-in runs CheckInProcess off the main thread through the static
 * AppUtil.sPxAPI and reports the outcome in a dialog.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxAlreadyCheckedInException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import appstrings.AppStringKeys;

import java.text.SimpleDateFormat;
import java.util.Date;

import keys.StringTable;

import textvalues.TextValues;

import basket.BasketKeys;

/**
 * frameLayout, titleTextView, currentPosition and loadMenu are not declared here, so they are
 * inherited through DrawerActivity.
 */
public class LocationsDetails extends DrawerActivity implements OnMapReadyCallback {

    private static final String TAG = AppStringKeys.logTag();
    /**
     * The URL fields stay null until ButtonsFunctionality assigns them from item 2 of the matching
     * button array. For call, directions and check-in, an empty URL selects the in-app behaviour.
     */
    String ButtonName, enumName, direction_func_url, call_func_url, check_func_url, reservation_func_url, menu_func_url, order_func_url;
    private Double mDeliveredLocationLat, mDeliveredLocationLong;
    private Store mStore;
    private GoogleMap map;
    /**
     * Six slots, one per entry of idArray. Slot i-1 holds the button that array resource number i
     * configures, in the same order as btn_names.
     */
    private Button[] Loc_details_btns = new Button[idArray.length];
    /**
     * These ints are never assigned, so both arrays built from them start as six zeros; only their
     * count is used.
     */
    static int intCall, intDirections, intCheckin, intReservations, intMenu, intOrderOnline;
    private static final int[] idArray = new int[]{intCall, intDirections, intCheckin, intReservations, intMenu, intOrderOnline};
    Buttonenums btnenums;
    TypedArray typedArray;
    int details;
    Boolean isSignedIn;
    /**
     * ButtonsFunctionality overwrites each zero with the view id found for the name at the same
     * index of btn_names.
     */
    int[] int_btns = new int[]{intCall, intDirections, intCheckin, intReservations, intMenu, intOrderOnline};
    String[] btn_names = new String[]{AppStringKeys.firstButtonIdName(), AppStringKeys.secondButtonIdName(), AppStringKeys.thirdButtonIdName(), StringTable.fourthButtonIdName(), TextValues.fifthButtonIdName(), AppStringKeys.sixthButtonIdName()};
    String alert_Message;


    /**
     * Keeps the running check-in task so onBackPressed can cancel it.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Builds a browsable VIEW intent and starts it only if resolveActivity finds a handler;
     * otherwise it shows a toast instead of letting startActivity throw.
     */
    private void openExternalBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            AppUtil.showToast(this, "Browser not found", false);
        }
    }

    /**
     * Handler for the button whose array names the call action; call_func_url decides between the
     * in-app path and the browser.
     */
    View.OnClickListener callfunction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (call_func_url.isEmpty()) {

                // When this boolean resource is true, the tap opens LocationsMap with the store
                // code as the storeCode extra. Otherwise it passes the store phone to the dialer,
                // and does nothing if the store has no phone.
                boolean isFloorChooserEnabled = getResources().getBoolean(R.bool.boudin);
                if (isFloorChooserEnabled) {
                    Intent intent = new Intent(LocationsDetails.this, LocationsMap.class);
                    Log.e("in store code", mStore.getCode() == null? "null" : mStore.getCode());
                    intent.putExtra("storeCode", mStore.getCode());
                    startActivity(intent);
                } else {

                    if (mStore.getAddress().getPhone() != null) {
                        makeCall(mStore.getAddress().getPhone());
                    }
                }
            } else {
                openExternalBrowser(call_func_url);
            }
        }
    };


    View.OnClickListener directionfunction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An empty URL builds a Google Maps directions link from the device location to the
            // store.
            if (direction_func_url.isEmpty()) {
                getMapDirections();
            } else {
                openExternalBrowser(direction_func_url);
            }
        }
    };

    View.OnClickListener menufunction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Menu, reservations and order-online have no in-app fallback and always pass their
            // configured URL to the browser.
            openExternalBrowser(menu_func_url);
        }
    };

    View.OnClickListener reservationfunction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            openExternalBrowser(reservation_func_url);
        }
    };
    View.OnClickListener orderonlinefunction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            openExternalBrowser(order_func_url);
        }
    };

    View.OnClickListener checkinfunction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no check-in URL configured, the in-app check-in runs. It needs a signed-in
            // user.
            if (check_func_url.isEmpty()) {

                // Sign-in state is read again at tap time, so a sign-in made after setup is
                // honoured.
                isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
                if (!isSignedIn){
                    // The resource flag picks between the app's custom modal and a plain
                    // AlertDialog. Both carry the same message, and both just close.
                    if(getResources().getBoolean(R.bool.is_Signin_refresh_enabled)){
                        CustomDialogModal.newInstance(LocationsDetails.this, "Oops!", "You need to sign in or register to check in to a location", "Ok", CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                            @Override
                            public void onClick(int id, Dialog dialog, String selectedItem) {
                                if (id == R.id.okButton) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                    else {
                        AlertDialog alert = new AlertDialog.Builder(LocationsDetails.this).create();
                        alert.setTitle("Oops!");
                        alert.setMessage("You need to sign in or register to check in to a location");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        alert.show();
                    }

                } else {
                    // execute returns the task itself, which is kept so back navigation can cancel
                    // it.
                    mTask = new CheckInProcess().execute();

                }
            } else {
                openExternalBrowser(check_func_url);
            }

        }
    };

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The detail layout goes into the inherited frameLayout as its first child. Every
        // findViewById below depends on this inflation having already happened.
        final LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(StringTable.inflaterServiceName());
        View view = inflater.inflate(R.layout.location_detail, null, false);
        frameLayout.addView(view, 0);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // mStore must arrive here or from saved state: initialUISetup and
            // setLocationDescription dereference it without a null check.
            if (extras.containsKey(TextValues.storeExtraKey())) {
                mStore = (Store) extras.getSerializable(TextValues.storeExtraKey());
            }
            // The delivered coordinates are used only by getMapDirections, as a fallback when the
            // device has no last known location.
            if (extras.containsKey(StringTable.longitudeExtraKey())){
                mDeliveredLocationLong = (Double) extras.getSerializable(StringTable.longitudeExtraKey());
            }
            if (extras.containsKey(BasketKeys.latitudeExtraKey())){
                mDeliveredLocationLat = (Double) extras.getSerializable(BasketKeys.latitudeExtraKey());
            }

        }

        // Saved state is read after the extras, so a restored store replaces the one from the
        // intent. The static API object is also restored here.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState
                        .getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
            if (savedInstanceState.containsKey(TextValues.storeExtraKey())) {
                mStore = (Store) savedInstanceState.getSerializable(TextValues.storeExtraKey());
            }
        }
        AppUtil.saveStringToPrefs(LocationsDetails.this, TextValues.createdPrefKey(),
                BasketKeys.createdPrefValue());
        titleTextView.setText(getResources().getString(R.string.location_details_title));
        // Runs last because it reads mStore and the views inflated above.
        initialUISetup();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map arrives only after getMapAsync in setupMap. changeLocation needs this field set,
        // so it is called only from here.
        map = googleMap;
        changeLocation();
        // The my-location layer is turned on only when both fine and coarse location permissions
        // are granted. No permission is requested here.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is requested again on every resume, so onMapReady and changeLocation run again
        // each time.
        setupMap();
        AppUtil.saveStringToPrefs(this, "locations_tab", "3");
        // Sign-in and the bottom bar are refreshed on resume to pick up sign-in changes made in
        // other screens.
        signedUsers();
        fourthTabConfiguration();

        loadMenu();

        // Resets the inherited drawer selection so no menu entry is marked current.
        currentPosition = -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause turns the my-location layer off again. A NullPointerException from the map call
        // is logged rather than allowed to end the pause.
        if (map != null) {
            try {
                if (map.isMyLocationEnabled()) {
                    map.setMyLocationEnabled(false);
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Function to initiate all the UI components and there set layout xml files
     */
    public void initialUISetup() {

        // The first sign-in check uses TokenInfoManager; signedUsers then checks again through
        // AppUtil.sPxAPI.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        Button locationbtn = findViewById(R.id.locationbtn);
        final TextView locationDescriptionTextView = findViewById(R.id.location_description_textview);

        locationbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationsDetails.this, LocationsList.class);
                // REORDER_TO_FRONT brings back an existing LocationsList instance instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(intent);
            }
        });

        if (isSignedIn) {
            signedUsers();
        } else {
            // Signed-out users get the tab preferences set to false and a description without a
            // short card number.
            AppUtil.tab_Preferences(this, false);
            setLocationDescription(locationDescriptionTextView, null);
        }
        fourthTabConfiguration();
        if(getResources().getBoolean(R.bool.is_bottombar_button_enabled)) {
            LinearLayout bottomButton = findViewById(R.id.bottombar) ;
            bottomButton.setVisibility(View.VISIBLE);
        }
      // Button wiring comes last so the configured buttons are set up whatever the sign-in state.
      ButtonsFunctionality();
    }

    private void signedUsers() {
        // Only a signed-in user gets a short card number in the description and the account and
        // home buttons; otherwise this does nothing.
        isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
        if (isSignedIn) {

            TextView locationDescriptionTextView = findViewById(R.id.location_description_textview);

            // A null store code becomes an empty string, so the trim and compare below cannot fail
            // on it.
            final String localStoreCode = mStore.getCode() == null ?
                    "" : mStore.getCode();

            String loc_short_card_number = AppUtil.sPxAPI.getShortCardNumberForLocation(this, localStoreCode);

            String card_number = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();

            // Chooses the short card number to show. If a printed card number is stored but
            // differs from the current card, none is shown. If it matches, and a stored short
            // number, a stored store code and a live number all exist, the stored number is shown
            // only when the stored code equals this store's code. Otherwise the live number is
            // shown. Example: stored code "A1 " and store code "A1" compare equal after trim, so
            // the stored value is shown.
            if (AppUtil.getStringToPrefs(this, StringTable.printedCardPrefKey()) != null) {

                if (card_number.equals(AppUtil.getStringToPrefs(this, StringTable.printedCardPrefKey()))) {

                    if (AppUtil.getStringToPrefs(this, BasketKeys.storedShortCardPrefKey()) != null) {
                        // reading stored location code data
                        if (AppUtil.getStringToPrefs(this, TextValues.storedStoreCodePrefKey()) != null) {
                            if (loc_short_card_number != null) {
                                String code = AppUtil
                                        .getStringToPrefs(this, TextValues.storedStoreCodePrefKey());
                                String value = AppUtil.getStringToPrefs(this,
                                        BasketKeys.storedShortCardPrefKey());
                                if (code.trim().equals(localStoreCode.trim())) {
                                    setLocationDescription(locationDescriptionTextView, value);
                                } else {
                                    setLocationDescription(locationDescriptionTextView, loc_short_card_number);
                                }
                            } else {
                                setLocationDescription(locationDescriptionTextView, loc_short_card_number);
                            }
                        } else {
                            setLocationDescription(locationDescriptionTextView, loc_short_card_number);

                        }

                    } else {
                        setLocationDescription(locationDescriptionTextView, loc_short_card_number);
                    }

                } else {
                    setLocationDescription(locationDescriptionTextView, null);
                }
            } else {
                if (loc_short_card_number != null) {
                    setLocationDescription(locationDescriptionTextView, loc_short_card_number);
                } else {
                    setLocationDescription(locationDescriptionTextView, null);
                }
            }

            // The account and home buttons are wired only for signed-in users, so signed-out users
            // keep the layout's default for them.
            Button accountbtn = findViewById(R.id.accountbtn);
            accountbtn.setVisibility(View.VISIBLE);
            accountbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocationsDetails.this, Balance.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(intent);
                }
            });

            Button homebtn = findViewById(R.id.homebtn);
            homebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocationsDetails.this, Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(intent);
                }
            });
        }
    }

    /**
     *   Fourth tab Configuration
     */

    public void fourthTabConfiguration(){
        // Picks at most one extra bottom-bar button, in priority order: rewards, when enabled and
        // signed in; then third-party SSO; then the embedded browser, when OLO is off; then the
        // OLO SSO button, when OLO is on. Buttons are only ever made visible here, never hidden.
        Boolean is_third_party_sso_configured =   new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));
        Button rewardyourselfbtn = findViewById(R.id.tgRewardYourself);
        if(getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled) && AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn() ) {
            rewardyourselfbtn.setVisibility(View.VISIBLE);
            rewardyourselfbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocationsDetails.this, RewardYourself.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(intent);
                }
            });
        } else {
           if(is_third_party_sso_configured){
               Button btnThirdPartySso = findViewById(R.id.btnThirdPartySso);
               btnThirdPartySso.setVisibility(View.VISIBLE);
               btnThirdPartySso.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {


                       // The SSO configuration slot comes from a string resource parsed as an int.
                       // The same index goes to OloSSO as an extra, so the two screens use the
                       // same configuration.
                       int multiThiredParySsoIndex = AppUtil.parseInt(LocationsDetails.this.getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
                       MultiThirdPartySSOModel multiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(multiThiredParySsoIndex);
                       final Boolean enableTestLink = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
                       // OloSSO opens only when validateOloUrl accepts the logged-in and
                       // logged-out URLs and the client id of that configuration.
                       if(AppUtil.validateOloUrl(LocationsDetails.this, true, enableTestLink, multiThirdPartySSOModel.getLoggedUrl(), multiThirdPartySSOModel.getNonLoggedUrl(), "null", multiThirdPartySSOModel.getClientId())){
                           Intent intent = new Intent(LocationsDetails.this, OloSSO.class);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                           intent.putExtra("MultiThiredParySsoApiPositionArg",multiThiredParySsoIndex);
                           startActivity(intent);
                       }


                   }
               });
           } else {
               final Button embeddedbrowserbtn = findViewById(R.id.embeddedbrowserbtn);
               final Boolean is_Embedded_Browser_Enabled = getResources().getBoolean(R.bool.embedded_browser_enabled);
               final Boolean isOloConfigured = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
               Button olossobtn = findViewById(R.id.olossobtn);
               if (!isOloConfigured) {
                   if (is_Embedded_Browser_Enabled) {
                       embeddedbrowserbtn.setVisibility(View.VISIBLE);
                       embeddedbrowserbtn.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // The dash_index preference is cleared before either browser screen
                               // opens.
                               AppUtil.saveStringToPrefs(getApplicationContext(), "dash_index", null);
                               URLValidation validation = new URLValidation(LocationsDetails.this);
                               Boolean is_multisso_configured= getResources().getBoolean(R.bool.is_multisso_configured);
                               // Multi-SSO takes precedence; the plain embedded browser opens only
                               // when URLValidation passes.
                               if(is_multisso_configured) {
                                   Intent intent = new Intent(LocationsDetails.this, MultiSSO.class);
                                   intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                   startActivity(intent);
                               } else if (validation.validateUrl()) {
                                   Intent intent = new Intent(LocationsDetails.this, EmbeddedBrowser.class);
                                   intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                   startActivity(intent);
                               }


                           }
                       });
                   }
               } else {

                   // With OLO configured, the OLO SSO button is only made visible; no click
                   // handler is attached here.
                   olossobtn.setVisibility(View.VISIBLE);
               }
           }
        }
    }

    // sets up the location buttons from numbered array resources; stops at the first one that fails

    private void ButtonsFunctionality (){

        String general_feature = getResources().getString(R.string.homescreen_button_feature);
        // The check-in button is hidden when the home-screen feature string matches either
        // check-in-hiding value, ignoring case.
        Boolean hide_check_in = new Boolean(general_feature.equalsIgnoreCase(TextValues.checkinHidingFeature()) || general_feature.equalsIgnoreCase(AppStringKeys.otherCheckinHidingFeature()));

        Resources resources = this.getResources();

        for (int i = 0; i < int_btns.length; i++) {

            // Looks up each button's view id by name in the app package. An unknown name gives 0,
            // and findViewById then returns null for that slot.
            int_btns[i] = resources.getIdentifier(btn_names[i], TextValues.buttonResourceType(), this.getPackageName());

            Loc_details_btns[i] = (Button) findViewById(int_btns[i]);

        }

        // Array resources are numbered 1 to 6. Item 0 is the label, item 1 the action name and
        // item 2 the optional URL.
        for (int i = 1; i <= 6; i++) {

            try {

                // A missing array gives identifier 0, which obtainTypedArray rejects with an
                // exception. The catch below then stops the loop, so later buttons keep their
                // layout defaults.
                details = resources.getIdentifier(BasketKeys.buttonArrayPrefix() + i,
                        BasketKeys.arrayResourceType(), this.getPackageName());

                typedArray = resources.obtainTypedArray(details);
                for (int j = 0; j < typedArray.length(); j++) {

                    // Every entry is read into both fields, but only positions 0 and 1 act.
                    // Position 1 reads the URL directly from index 2.
                    ButtonName = typedArray.getString(j);
                    enumName = typedArray.getString(j);

                    if (j == 0) {

                        Loc_details_btns[i - 1].setText(ButtonName);
                    } else if (j == 1) {

                        // Trimmed and lowercased to match the lowercase enum constants. valueOf
                        // throws on anything else, so "Order Online" becomes "order online", fails
                        // to match orderonline and ends the loop in the catch.
                        String enname = enumName.trim().toUpperCase().toLowerCase();
                        btnenums = Buttonenums.valueOf(enname);
                        switch (btnenums) {

                            case call:
                                Loc_details_btns[i - 1].setOnClickListener(callfunction);
                                call_func_url = typedArray.getString(2);
                                break;

                            case checkin:
                                // When check-in is hidden, the button is removed from layout and
                                // check_func_url stays null.
                                if (!hide_check_in){
                                    Loc_details_btns[i - 1].setOnClickListener(checkinfunction);
                                    check_func_url = typedArray.getString(2);
                                }
                                else{
                                    Loc_details_btns[i - 1].setVisibility(View.GONE);
                                }


                                break;

                            case directions:
                                Loc_details_btns[i - 1].setOnClickListener(directionfunction);
                                direction_func_url = typedArray.getString(2);
                                break;

                            case menu:
                                Loc_details_btns[i - 1].setOnClickListener(menufunction);
                                menu_func_url = typedArray.getString(2);
                                break;

                            case orderonline:
                                Loc_details_btns[i - 1].setOnClickListener(orderonlinefunction);
                                order_func_url = typedArray.getString(2);
                                break;

                            case reservations:
                                Loc_details_btns[i - 1]
                                        .setOnClickListener(reservationfunction);
                                reservation_func_url = typedArray.getString(2);
                                break;
                        }

                    }

                }
                // Recycled after each array, since each TypedArray must be recycled once it is no
                // longer used. Nulling the field keeps the catch from recycling it a second time.
                typedArray.recycle();
                typedArray = null;

            } catch (Exception e) {

                e.printStackTrace();
                // On failure, the array open at that moment is recycled before the loop breaks.
                if (typedArray != null) {
                    typedArray.recycle();
                    typedArray = null;
                }
                break;

            }
        }

    }

    /**
     * Constant names must be lowercase, matching the normalised text from item 1 of each button
     * array.
     */
    private enum Buttonenums {
        call, directions, checkin, reservations, menu, orderonline
    }

    /**
     * The result type is Object, so either the check-in reply or the caught exception is passed to
     * onPostExecute, which branches on its type.
     */
    private class CheckInProcess extends AsyncTask<Void, Void, Object> {
        Dialog d = null;
        Button dismissButton = null;
        TextView dialogTextView = null, dialogTitle = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(LocationsDetails.this)) {
                AppUtil.showToast(LocationsDetails.this,
                        getResources().getString(R.string.not_connected), true);
                // Cancelling here makes AsyncTask deliver onCancelled instead of onPostExecute, so
                // no result dialog appears when offline.
                cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object ret = null;
            try {
                // Already-checked-in and other failures are returned as values rather than thrown,
                // so the main thread can show them.
                ret = AppUtil.sPxAPI.checkIn(LocationsDetails.this, mStore);

            } catch (PxAlreadyCheckedInException e) {

                Log.d("LocationDetails", e.getMessage(), e);
                ret = e;
            } catch (Exception e) {
                Log.e("LocationDetails", e.getMessage(), e);
                ret = e;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String dialog_title = "";
            String dialog_message = null;

            String dialog_button_text = getString(R.string.dismiss_button);
            // Any value other than "0" puts the short card number in the dialog title; with "0" it
            // goes into the message body instead.
            Boolean show_short_code = !getString(R.string.shortcode_in_header).equalsIgnoreCase("0");
            if (result != null && result instanceof CheckinReply) {
                CheckinReply checkinreply = (CheckinReply) result;
                // succes dialog
                dialog_title = getString(R.string.success_dialog_title) + (show_short_code ? checkinreply.getShortCardNumber() : "");
                dialog_button_text = getString(R.string.ok_button);
                // The default is a single space, so the message still reads when no expiration can
                // be worked out.
                String expire_time = " ";
                if (checkinreply.getShortCardNumber() != null
                        && checkinreply.getShortCardNumber().length() > 0) {
                    if (checkinreply.getExpirationTime() != null
                            && !checkinreply.getExpirationTime().equals("")) {
                        try {
                            // The expiration text must carry a zone offset after the time. The
                            // difference from now is truncated to whole minutes: 1,799,000 ms
                            // gives 29. A past time gives zero or a negative count.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                            Date dateTimeObject = dateFormat.parse(checkinreply
                                    .getExpirationTime());
                            long expirationIntervalInMillis = dateTimeObject.getTime() - new Date().getTime();
                            expire_time = (expirationIntervalInMillis / 1000 / 60) + "";
                            // The raw remaining milliseconds are stored as autoInterval for other
                            // screens to read.
                            AppUtil.saveStringToPrefs(LocationsDetails.this, "autoInterval", String.valueOf(expirationIntervalInMillis));
                        } catch (Exception e) {
                            // A parse failure leaves expire_time at its default and autoInterval
                            // unchanged.
                            Log.e("LocationsDetails.beginCheckIn", "Unable to get checkin duration: " + e.getMessage());
                        }
                    }
                }
                dialog_message = getString(R.string.check_in_header)
                        + (show_short_code ? "" : checkinreply.getShortCardNumber())
                        + getString(R.string.checkin_expires_prefix).trim() + expire_time
                        + getString(R.string.checkin_expires_suffix);

                // The description on screen is updated at once to show the new short card number.
                if (checkinreply != null && checkinreply.getShortCardNumber() != null) {
                    TextView locationDescriptionTextView = findViewById(R.id.location_description_textview);
                    setLocationDescription(locationDescriptionTextView, checkinreply.getShortCardNumber());
                }
                // Card-number preferences are rewritten only when the stored store code equals
                // this store's code, after trimming both: the short and printed entries are
                // cleared and the location-specific ones set.
                if (AppUtil.getStringToPrefs(LocationsDetails.this, "store") != null
                        && mStore.getCode() != null
                        && AppUtil.getStringToPrefs(LocationsDetails.this, "store")
                        .trim().equals(mStore.getCode().trim())) {
                    AppUtil.saveStringToPrefs(LocationsDetails.this, "short_card_number",
                            null);
                    AppUtil.saveStringToPrefs(LocationsDetails.this,
                            "loc_short_card_number", checkinreply.getShortCardNumber());
                    AppUtil.saveStringToPrefs(LocationsDetails.this,
                            "printed_card_number", null);
                    AppUtil.saveStringToPrefs(LocationsDetails.this,
                            "loc_printed_card_number", checkinreply
                                    .getPrintedCardNumber());

                }
            } else if (result != null && result instanceof PxAlreadyCheckedInException) {
                PxAlreadyCheckedInException ex = (PxAlreadyCheckedInException) result;
                // Without a short card number, this exception is reported with the max-limit title
                // instead of the already-checked-in title.
                if (ex.getShortCardNumber() != null && ex.getShortCardNumber().length() > 0) {
                    alert_Message = getString(R.string.already_checked_in_title);
                    String expire_time = "";
                    Log.v("LocationsDetails.beginCheckin()", "e.getExpiration: " + ex.getExpiration());
                    TextView locationDescriptionTextView = findViewById(R.id.location_description_textview);
                    setLocationDescription(locationDescriptionTextView, ex.getShortCardNumber());
                    // The expiration counts only when it is a Date; the minutes and autoInterval
                    // are derived as in the success branch.
                    if (ex.getExpiration() != null && ex.getExpiration() instanceof Date) {
                        long expirationIntervalInMillis = ((Date) ex.getExpiration()).getTime() - new Date().getTime();
                        expire_time = (expirationIntervalInMillis / 1000 / 60) + "";
                        AppUtil.saveStringToPrefs(LocationsDetails.this, "autoInterval", String.valueOf(expirationIntervalInMillis));
                    }
                    dialog_message = getString(R.string.dialog_checkin_short_card_num_text)
                            + (show_short_code ? "" : ex.getShortCardNumber())
                            + getString(R.string.checkin_expires_prefix).trim()
                            + expire_time + getString(R.string.checkin_expires_suffix);

                    if (AppUtil.getStringToPrefs(LocationsDetails.this, "store") != null
                            && mStore.getCode() != null
                            && AppUtil.getStringToPrefs(LocationsDetails.this, "store").trim().equals(mStore.getCode().trim())) {
                        AppUtil.saveStringToPrefs(LocationsDetails.this, "short_card_number", null);
                        AppUtil.saveStringToPrefs(LocationsDetails.this, "loc_short_card_number",
                                ex.getShortCardNumber());
                        // Unlike the success branch, the printed number stored here comes from the
                        // signed-in token, not from the exception.
                        String storedPrintedCard = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
                        AppUtil.saveStringToPrefs(LocationsDetails.this, "loc_printed_card_number",
                                storedPrintedCard);
                    }

                } else {
                    alert_Message = getString(R.string.max_limit_exceed_title);
                }

                dialog_title = alert_Message + (show_short_code ? ex.getShortCardNumber() : "");
                dialog_button_text = getString(R.string.dismiss_button);

            } else if (result != null && result instanceof Exception) {
                Exception ex = (Exception) result;
                //error dialog
                if (result instanceof NullPointerException) {
                    // dialog already check in
                    dialog_title = getString(R.string.already_checked_in_title);
                    dialog_button_text = getString(R.string.dismiss_button);
                } else {
                    dialog_title = getString(R.string.error_dialog_title);
                    dialog_button_text = getString(R.string.dismiss_button);
                }
                dialog_message = ex.getMessage();
            }

            // This resource flag selects the same dialog style as the sign-in prompt: a plain
            // result_dialog layout or the custom modal.
            if (!getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
                d = new Dialog(LocationsDetails.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.result_dialog);
                d.setCancelable(true);
                dialogTitle = (TextView) d.findViewById(R.id.result_title);
                dialogTextView = d.findViewById(R.id.result_detail);
                dialogTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                dismissButton = d.findViewById(R.id.dismiss_button);
                // The dismiss label set here is replaced below by dialog_button_text, which is the
                // OK label after a successful check-in.
                dismissButton.setText(getString(R.string.dismiss_button));
                dismissButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });

                dialogTitle.setText(dialog_title);
                dismissButton.setText(dialog_button_text);
                dialogTextView.setText(dialog_message);
                d.show();
            } else {
                // The custom modal closes only when its OK button is pressed.
                CustomDialogModal.newInstance(LocationsDetails.this, dialog_title, dialog_message, dialog_button_text  ,
                        CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                            @Override
                            public void onClick(int id, Dialog dialog, String selectedItem) {
                                if (id == R.id.okButton) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        }
    }

    private void setLocationDescription(TextView locationDescriptionTextView, String value) {

        // The description is built from the store and the given short card number, which may be
        // null. When the formatted phone number appears in it, that part becomes a link that opens
        // the dialer.
        String locationDescription = AppUtil.formatLocationInformation(this, mStore, value, true);
        String phoneNumber = mStore.getAddress().getPhone();
        if (phoneNumber != null && !phoneNumber.equals("")) {
            final String phone = AppUtil.formatPhone(phoneNumber);
            // The phone number is formatted first so it matches the form used in the formatted
            // description. If the forms differ, the text is shown without a link.
            if (locationDescription.contains(phone)) {
                // The span covers the first occurrence only: a phone found at index 10 with 14
                // characters is linked from 10 up to 24.
                int startPos = locationDescription.indexOf(phone);
                int endPos = startPos + phone.length();
                // LinkMovementMethod is required for taps on a ClickableSpan to reach its onClick.
                locationDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                locationDescriptionTextView.setText(locationDescription,
                        TextView.BufferType.SPANNABLE);
                // The cast works because the text was set with BufferType.SPANNABLE.
                Spannable mySpannable = (Spannable) locationDescriptionTextView
                        .getText();
                ClickableSpan myClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        makeCall(mStore.getAddress().getPhone());
                    }
                };
                mySpannable.setSpan(myClickableSpan, startPos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                locationDescriptionTextView.setText(locationDescription);
            }
        } else {
            locationDescriptionTextView.setText(locationDescription);
        }
    }

    private void setupMap() {

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    private void changeLocation() {
        // The map stays at its default view when the store or either coordinate is missing.
        if (mStore != null && mStore.getLatitude() != null && mStore.getLongitude() != null) {

            final LatLng location = new LatLng(mStore.getLatitude(), mStore.getLongitude());
            // The camera jumps to zoom 15 and then animates to zoom 14 on the same point, so the
            // view settles slightly zoomed out.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                    new LatLng(mStore.getLatitude(), mStore.getLongitude())).zoom(14).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // A marker titled with the store name is added on each call, and onMapReady can run on
            // every resume.
            map.addMarker(new MarkerOptions()
                    .position(
                            new LatLng(mStore.getLatitude(), mStore
                                    .getLongitude())).title(mStore.getName()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The static API object is saved with the store so onCreate can restore both after the
        // process is recreated.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        outState.putSerializable("store", mStore);
        super.onSaveInstanceState(outState);
    }

    public void getMapDirections() {
        // The start point is the device's last known location, or, failing that, the coordinates
        // from the intent extras.
        Location lastLoc = AppUtil.getMyLastLocation(this);
        Double currentLatitude = null;
        Double currentLongitude = null;
        StringBuilder sBuilder = new StringBuilder(
                "http://maps.google.com/maps?saddr=");

        if (lastLoc != null) {
            currentLatitude = lastLoc.getLatitude();
            currentLongitude = lastLoc.getLongitude();
        } else {
            currentLatitude = mDeliveredLocationLat;
            currentLongitude = mDeliveredLocationLong;
        }
        // With neither source, a toast is shown instead of a link. Otherwise the link reads like
        // saddr=40.1,-73.2&daddr= followed by the store's latitude and longitude.
        if (currentLatitude != null && currentLongitude != null) {
            sBuilder.append(currentLatitude).append(",").append(currentLongitude);
            sBuilder.append("&daddr=").append(mStore.getLatitude()).append(",")
                    .append(mStore.getLongitude());

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sBuilder
                    .toString()));
            startActivity(i);
        } else {
            AppUtil.showToast(this,
                    getResources().getString(R.string.no_location), true);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     * Devices with no phone radio get nothing and no message.
     */
    private void makeCall(String phone) {
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null && telMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            final String uri = "tel:" + phone;
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // The drawer selection is reset and a running check-in cancelled before leaving.
        currentPosition = -1;
        if (mTask != null) {
            mTask.cancel(true);
        }
        AppUtil.saveStringToPrefs(this, TextValues.backClearedPrefKey(), "");
        // super.onBackPressed finishes this screen. LocationsList is then brought forward, and
        // CLEAR_TOP removes any activities above it.
        super.onBackPressed();
        Intent intent = new Intent(this, LocationsList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
