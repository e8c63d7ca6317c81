package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.api.model.StoreResponseDatabase;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.LoopbackServer;

/** Issue 15, job 4: catering details are taken for a catering (Monkey-Media) restaurant. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class CateringDetailsScreenActivityTest {
    private LoopbackServer server;

    @After
    public void tearDown() {
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        NewOrderActivity.storeLocalResponseList.clear();
        FlagsOn.ON.clear();
        server.stop();
    }

    @Test
    public void cateringDetailsAreTaken() throws Exception {
        server = S15Screens.startServer();
        FlagsOn.ON.add(R.bool.is_monkey_media_enabled);
        FlagsOn.ON.add(R.bool.is_monkey_media_catering_enabled);
        Context app = RuntimeEnvironment.getApplication();
        Store store = new Store();
        store.setCode("101");
        store.setExternalStoreNumber("EXT-101");

        // As the store list asks with MM on: provider MM, the store looked up by its external number.
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
        String[] reply = new String[1];
        new ApiService(app, new NetworkListener() {
            @Override
            public <T> void onResponse(T response, String tag) {
                reply[0] = String.valueOf(response);
            }

            @Override
            public void onError(Object error, String tag) {
                reply[0] = "";
            }
        }, "CateringDetailsScreenActivityTest").getRestaurantsWithStoreNumber("YOUR_API_KEY", store.getExternalStoreNumber());
        S15Screens.await("the MM restaurant", () -> reply[0] != null);
        JSONObject restaurant = new JSONObject(reply[0]);
        assertTrue(restaurant.getBoolean("isMMEnabled"));

        // Kept as the store list keeps an MM reply: wrapped, tagged MM, in the MM slot, catering on.
        JSONArray response = new JSONArray().put(NewOrderActivity.MM_RESTAURANT_OBJECT,
                new JSONObject().put("restaurants", new JSONArray().put(restaurant)).put("apiType", "MM"));
        NewOrderActivity.storeLocalResponseList.add(new StoreResponseDatabase(store.getCode(), true, response));

        Intent start = new Intent(app, CateringDetailsScreenActivity.class);
        start.putExtra("store", store);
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
}
