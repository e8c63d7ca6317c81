package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Issue 15, job 4: catering details are taken for a catering (Monkey-Media) restaurant picked from
 * the store list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CateringDetailsScreenActivityTest.MonkeyMediaOn.class)
public class CateringDetailsScreenActivityTest {
    private S15Order order;

    @After
    public void tearDown() {
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        NewOrderActivity.storeLocalResponseList.clear();
        order.stop();
    }

    @Test
    public void cateringDetailsAreTaken() throws Exception {
        order = S15Order.signedIn();
        NewOrderActivity stores = order.choosePickup();
        order.tapNearestStore(stores);
        // The list looks the store up with the catering provider, keeps the reply and opens catering.
        Intent start = S15Screens.nextStarted(stores);
        assertEquals(CateringDetailsScreenActivity.class.getName(), start.getComponent().getClassName());
        CateringDetailsScreenActivity screen = Robolectric.buildActivity(CateringDetailsScreenActivity.class, start).setup().get();
        S15Screens.idle();
        S15Screens.layout(screen);
        RecyclerView types = screen.findViewById(R.id.recycler_view);
        assertEquals(2, types.getAdapter().getItemCount());
        assertTrue(S15Screens.shows(screen.getWindow().getDecorView(), "Pick Up"));

        ((EditText) screen.findViewById(R.id.numberofGuest)).setText("12");
        ((EditText) screen.findViewById(R.id.deliverydate)).setText("12/24/2026");
        ((EditText) screen.findViewById(R.id.pickupTime)).setText("11:30 AM");
        screen.findViewById(R.id.catering_details_continue_button).performClick();

        Intent next = S15Screens.nextStarted(screen);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ApiProvider.isMMProvider());
        SaveMmBasket taken = Utils.retriveMmAddress();
        assertNotNull(taken);
        assertEquals("12", taken.getNoOfGuest());
        assertEquals("12/24/2026", taken.getPickupDate());
        assertEquals("11:30 AM", taken.getPickupTime());
        assertEquals("31", taken.getServiceChannelid());
        assertEquals("5101", taken.getStoreId());
    }

    /**
     * The app built for the Monkey-Media provider with its catering on, instead of Olo (the shipped
     * flags are off).
     */
    @Implements(Resources.class)
    public static class MonkeyMediaOn extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            if (id == R.bool.is_monkey_media_enabled || id == R.bool.is_monkey_media_catering_enabled) {
                return true;
            }
            if (id == R.bool.is_native_olo_enabled) {
                return false;
            }
            return reflector(ResourcesReflector.class, real).getBoolean(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
