package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.OrderTypeSelectionBottomSheetDialog;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The basket's order type changed to curbside: the vehicle is asked for and goes on the basket, and
 * curbside becomes the order type the app keeps; moved to another store, the basket takes the vehicle along.
 */
@RunWith(RobolectricTestRunner.class)
public class CurbsideVehicleTest {
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(true);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void curbsideFromTheBasketTakesTheVehicle() throws Exception {
        BasketActivity basket = curbsideWithVehicle();
        // Back on the basket as the vehicle screen closes, its "Please wait" closes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(basket);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(basket);
        SignedInSession.await("the loading closed", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d instanceof android.app.ProgressDialog));
        JSONArray fields = session.basket().getJSONArray("customfields");
        String all = fields.toString();
        assertEquals(all, true, all.contains("Volvo") && all.contains("XC40") && all.contains("Blue"));
    }

    /** The curbside basket moved to another store from the basket's store name: the vehicle goes with it. */
    @Test
    public void aCurbsideBasketMovedToAnotherStoreKeepsTheVehicle() throws Exception {
        OrderScreens.placeDevice(42.3519, -71.0446);
        OrderScreens.appInForeground();
        // The order began on the order-type screen (it keeps the restaurants the store list filters)
        // at the basket's store, saved as the store list saves the picked one.
        OrderFlow.startOrder();
        CustomOloPreferenceManager.getInstance().getSharedPreferences().setStringValue(app.strings.AppStringKeys.storeIdKey(), OrderSession.RESTAURANT);
        curbsideWithVehicle();
        // The basket opened again from the basket button, on its new order type.
        BasketActivity basket = session.openBasket();
        basket.findViewById(R.id.storeNameTextView).performClick();
        NewOrderActivity stores = CheckoutTest.next(basket, NewOrderActivity.class);
        RecyclerView list = OrderFlow.search(stores, "02210");
        OrderScreens.pause();
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        CheckoutTest.started(stores, BasketActivity.class);
        JSONObject moved = session.olo("GET", "/baskets/" + stores.getBasketId(), null);
        assertEquals(5102, moved.getLong("vendorid"));
        String all = moved.getJSONArray("customfields").toString();
        assertEquals(all, true, all.contains("Volvo") && all.contains("XC40") && all.contains("Blue"));
    }

    /** The basket turned while its order-type sheet is open: the sheet is made again. */
    @Test
    public void theOrderTypeSheetOutlivesATurn() throws Exception {
        android.content.Intent intent = new android.content.Intent(session.context, BasketActivity.class)
                .putExtra("storeId", OrderSession.RESTAURANT).putExtra("isClickedBasket", true);
        org.robolectric.android.controller.ActivityController<BasketActivity> turned = org.robolectric.Robolectric.buildActivity(BasketActivity.class, intent).setup();
        TextView total = turned.get().findViewById(R.id.estimatedTotalValueTextView);
        SignedInSession.await("the basket's total", () -> total.getText().length() > 0);
        turned.get().findViewById(R.id.orderTypeTextView).performClick();
        SignedInSession.await("the order type sheet", () -> turned.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderTypeSelectionBottomSheetDialog));
        turned.recreate();
        assertEquals(true, turned.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderTypeSelectionBottomSheetDialog));
    }

    /** Opens the basket's order-type sheet, taps the row with this label and Apply; returns the rows' labels. */
    static List<String> chooseOrderType(BasketActivity basket, String label) throws Exception {
        basket.findViewById(R.id.orderTypeTextView).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        SignedInSession.await("the order type sheet", () -> {
            for (Fragment f : basket.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderTypeSelectionBottomSheetDialog) sheet[0] = (DialogFragment) f;
            }
            return sheet[0] != null;
        });
        RecyclerView types = sheet[0].getDialog().findViewById(R.id.orderTypeRecycerView);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 2000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            labels.add(((TextView) row.findViewById(R.id.orderTypeNameTextview)).getText().toString());
            if (labels.get(i).equals(label)) row.findViewById(R.id.parentLayout).performClick();
        }
        sheet[0].getDialog().findViewById(R.id.applyButton).performClick();
        return labels;
    }

    /** The basket's order type changed to curbside on the basket screen, the vehicle entered. */
    private BasketActivity curbsideWithVehicle() throws Exception {
        BasketActivity basket = session.openBasket();
        chooseOrderType(basket, "Curbside");
        VehicleInfoActivity vehicle = CheckoutTest.next(basket, VehicleInfoActivity.class);
        ((EditText) vehicle.findViewById(R.id.vehicleMakeEditText)).setText("Volvo");
        ((EditText) vehicle.findViewById(R.id.vehicleModelEditText)).setText("XC40");
        // The colour is the "Blue" swatch (the sixth), tapped on the screen.
        OrderScreens.layout(vehicle);
        RecyclerView colours = vehicle.findViewById(R.id.vehicleColorRecyclerView);
        View blue = colours.findViewHolderForAdapterPosition(5).itemView;
        float x = blue.getLeft() + blue.getWidth() / 2f, y = blue.getTop() + blue.getHeight() / 2f;
        colours.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        colours.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        vehicle.findViewById(R.id.continueTextView).performClick();
        SignedInSession.await("curbside on the basket", () -> "curbside".equals(session.basketNow().optString("deliverymode")));
        // The order type the store list filters by follows the basket.
        SignedInSession.await("curbside kept as the order type", () -> "Curbside".equals(
                session.context.getSharedPreferences("OrderType", 0).getString("order_type", "")));
        return basket;
    }
}
