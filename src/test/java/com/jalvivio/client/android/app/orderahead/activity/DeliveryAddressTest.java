/*
 * Robolectric tests that put a delivery address on the basket in three ways: typing one on the
 * address screen, choosing Delivery on the basket's order-type sheet and typing it on the next
 * screen, and, with the Open Dining flag on, picking an address saved earlier. Each test gets a
 * fresh order session in setUp. Each test drives the screens, waits for the session's basket to
 * show the expected delivery mode, then checks the address fields on the basket. Flags are set
 * through the FlagsOn shadow before a screen is built, so the screen reads them when it is
 * created.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A delivery address typed on the address screen goes on the basket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class DeliveryAddressTest {
    /**
     * Replaced in every setUp, so no test sees another test's basket or user.
     */
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(true);
    }

    @After
    public void tearDown() {
        // FlagsOn keeps its flags in static maps that outlive the test; without this, a flag
        // turned on here would stay on for the next test in the same process.
        FlagsOn.off();
        // The provider is set through a static call, so it is put back to OlO here for the tests
        // that follow.
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        session.stop();
    }

    /** The address screen, opened as the basket opens it for a delivery order. */
    private ChooseDeliveryAddressActivity addressScreen() {
        // The basket id extra ties the screen to this session's basket, which is the one the
        // assertions later read back from the server.
        Intent intent = new Intent(session.context, ChooseDeliveryAddressActivity.class)
                .putExtra(extras.StringTable.basketIdExtraKey(), session.basketId);
        return Robolectric.buildActivity(ChooseDeliveryAddressActivity.class, intent).setup().get();
    }

    /** Types 1 Beacon St, the building, Boston, 02108 and adds the address. */
    private static void addAddress(ChooseDeliveryAddressActivity screen, String building) {
        ((EditText) screen.findViewById(R.id.streetEditText)).setText("1 Beacon St");
        ((EditText) screen.findViewById(R.id.buildingNameEditText)).setText(building);
        ((EditText) screen.findViewById(R.id.cityEditText)).setText("Boston");
        ((EditText) screen.findViewById(R.id.zipEditText)).setText("02108");
        // The click only starts the basket update, so callers wait on the basket before they
        // assert.
        screen.findViewById(R.id.addTextView).performClick();
    }

    @Test
    public void aTypedAddressMakesTheBasketADelivery() throws Exception {
        ChooseDeliveryAddressActivity screen = addressScreen();
        // An empty building, so only street, city and zip go on the basket.
        addAddress(screen, "");
        // This path expects the mode "delivery"; the sheet path below expects "dispatch".
        SignedInSession.await("the address on the basket", () -> "delivery".equals(session.basketNow().optString("deliverymode")));
        JSONObject address = session.basket().getJSONObject("deliveryaddress");
        assertEquals("1 Beacon St", address.getString("streetaddress"));
        assertEquals("02108", address.getString("zipcode"));
    }

    /** Delivery chosen on the basket's order-type sheet: the address screen, free to type in, sets the typed address on the basket. */
    @Test
    public void deliveryFromTheBasketsSheetTakesTheTypedAddress() throws Exception {
        BasketActivity basket = session.openBasket();
        // The sheet's three choices must be listed in this order before Delivery is chosen.
        assertEquals(java.util.Arrays.asList("In-store pickup", "Curbside", "Delivery"), CurbsideVehicleTest.chooseOrderType(basket, "Delivery"));
        // Choosing Delivery on the sheet starts PickupOrCurbside, and the address is typed there.
        PickupOrCurbside address = CheckoutTest.next(basket, PickupOrCurbside.class);
        // The fields are filled only once no progress dialog is showing, after the loads named
        // here have finished.
        SignedInSession.await("the addresses and stores loaded", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d instanceof android.app.ProgressDialog));
        ((EditText) address.findViewById(R.id.address)).setText("10 Tremont St");
        ((EditText) address.findViewById(R.id.city)).setText("Boston");
        ((EditText) address.findViewById(R.id.zipcode)).setText("02108");
        // Submits the typed address; its effect shows only in the server's basket, which is waited
        // on next.
        address.findViewById(R.id.deliveryContinueTextView).performClick();
        // On this path the basket's mode becomes "dispatch", not "delivery".
        SignedInSession.await("the address on the basket", () -> "dispatch".equals(session.basketNow().optString("deliverymode")));
        assertEquals("10 Tremont St", session.basket().getJSONObject("deliveryaddress").getString("streetaddress"));
        // The screen closes only after the update, so this wait comes after the basket checks.
        SignedInSession.await("back to the basket", address::isFinishing);
    }

    @Test
    public void openDiningSavedAddressPickedMakesTheBasketADelivery() throws Exception {
        // The flag is on before the screen is built, so the screen reads it when it is created.
        FlagsOn.on(R.bool.is_open_dining_enabled);
        // Seeds a saved delivery address for the signed-in user on the server, which the screen
        // lists.
        session.olo("POST", "/users/" + session.authToken + "/userdeliveryaddresses",
                new JSONObject().put("streetaddress", "1 Main St").put("building", "Apt 2").put("zipcode", "02108"));
        ChooseDeliveryAddressActivity screen = addressScreen();
        TextView saved = screen.findViewById(R.id.streetBuildingTextView);
        // Waits until the saved address, street first, is shown in the row.
        SignedInSession.await("the saved address", () -> saved.getText().toString().startsWith("1 Main St"));
        screen.findViewById(R.id.deliveryAddressLayout).performClick();
        // The order type update's reply closes the screen.
        SignedInSession.await("the screen closed", screen::isFinishing);
        // The screen's closing follows the reply, so the basket can be read once with no further
        // wait.
        assertEquals("delivery", session.basket().optString("deliverymode"));
    }

    /** Open Dining: a new address's building and city share its second line, apart, and stay so when it is picked again. */
    @Test
    public void openDiningNewAddressKeepsTheBuildingApartFromTheCity() throws Exception {
        FlagsOn.on(R.bool.is_open_dining_enabled);
        // The session's token is saved under "saveODAccessToken" in the app's preferences.
        new PreferencesManager(session.context).setStringValue("saveODAccessToken", session.authToken);
        ChooseDeliveryAddressActivity screen = addressScreen();
        addAddress(screen, "Suite 4");
        SignedInSession.await("the screen closed", screen::isFinishing);
        // Building and city are joined with a comma and a space: "Suite 4" and "Boston" give
        // "Suite 4, Boston".
        assertEquals("Suite 4, Boston", new PreferencesManager(screen).getListValueOD("DeliveryAddress").get(0).getAddress_line_2());

        // A second screen on the same basket lists the address just saved, shown by its street.
        ChooseDeliveryAddressActivity again = addressScreen();
        TextView saved = again.findViewById(R.id.streetBuildingTextView);
        SignedInSession.await("the saved address", () -> saved.getText().toString().startsWith("1 Beacon St"));
        again.findViewById(R.id.deliveryAddressLayout).performClick();
        SignedInSession.await("the screen closed", again::isFinishing);
        // Picking the saved address again leaves its second line unchanged, still the first entry
        // in the saved list.
        assertEquals("Suite 4, Boston", new PreferencesManager(again).getListValueOD("DeliveryAddress").get(0).getAddress_line_2());
    }
}
