package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.OrderTypeSelectionBottomSheetDialog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The basket's order type changed to curbside: the vehicle is asked for and goes on the basket, and
 * curbside becomes the order type the app keeps.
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
        Intent intent = new Intent(session.context, BasketActivity.class)
                .putExtra("storeId", OrderSession.RESTAURANT).putExtra("isClickedBasket", true);
        BasketActivity basket = Robolectric.buildActivity(BasketActivity.class, intent).setup().get();
        TextView shown = basket.findViewById(R.id.estimatedTotalValueTextView);
        SignedInSession.await("the basket's total", () -> shown.getText().length() > 0);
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
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            if (((TextView) row.findViewById(R.id.orderTypeNameTextview)).getText().toString().toLowerCase().contains("curbside")) {
                row.findViewById(R.id.parentLayout).performClick();
            }
        }
        sheet[0].getDialog().findViewById(R.id.applyButton).performClick();
        VehicleInfoActivity vehicle = CheckoutTest.next(basket, VehicleInfoActivity.class);
        ((EditText) vehicle.findViewById(R.id.vehicleMakeEditText)).setText("Volvo");
        ((EditText) vehicle.findViewById(R.id.vehicleModelEditText)).setText("XC40");
        ((EditText) vehicle.findViewById(R.id.vehicleColorEditText)).setText("Blue");
        vehicle.findViewById(R.id.continueTextView).performClick();
        SignedInSession.await("curbside on the basket", () -> "curbside".equals(session.basketNow().optString("deliverymode")));
        JSONArray fields = session.basket().getJSONArray("customfields");
        String all = fields.toString();
        assertEquals(all, true, all.contains("Volvo") && all.contains("XC40") && all.contains("Blue"));
        // The order type the store list filters by follows the basket.
        SignedInSession.await("curbside kept as the order type", () -> "Curbside".equals(
                session.context.getSharedPreferences("OrderType", 0).getString("order_type", "")));
    }
}
