/*
 * Exercises the order-ahead ApiService against a loopback HTTP server and checks how provider JSON
 * becomes order-service types. Each test first starts the server on its fixed default port. Both
 * listener callbacks are collected into two lists, and await pumps Robolectric's main looper until
 * enough callbacks have arrived. The second test needs no network: it builds two provider entries
 * by hand and passes them straight to OrderServiceSelectionJSON.fromType.
 */
package com.jalvivio.client.android.app.orderahead.api.apiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import basket.BasketKeys;
import com.jalvivio.client.android.app.orderahead.api.json.OrderServiceSelectionJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.LoopbackServer;
import tables.KeyTable;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Null until a bind succeeds, which is what ends the retry loop in startServer; stopped after
     * every test.
     */
    private LoopbackServer server;
    /**
     * Each success is kept as "tag response", so tests can search the response text.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Only the tag of a failure is kept, so assertions on errors compare tags alone.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * Passed to ApiService; both callbacks append to the lists above, and await counts their
     * combined size.
     */
    private final NetworkListener listener = new NetworkListener() {
        @Override
        public <T> void onResponse(T response, String tag) {
            answers.add(tag + " " + response);
        }

        @Override
        public void onError(Object error, String tag) {
            errors.add(tag);
        }
    };

    @Before
    public void startServer() throws Exception {
        // The order-ahead base URL names 127.0.0.1:18080; wait while another run holds it.
        long end = System.currentTimeMillis() + 120000;
        while (server == null) {
            try {
                server = LoopbackServer.start(LoopbackServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                // Only a BindException is retried, and after two minutes it is rethrown so the
                // test fails instead of waiting forever; any other exception ends setup at once.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                // Sleeps 300 ms between attempts, so the deadline allows about 400 tries.
                Thread.sleep(300);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void answerReachesItsListenerByTagAndErrorsReachOnError() {
        ApiService service = new ApiService(RuntimeEnvironment.getApplication(), listener, "test");
        // Two requests are sent before waiting: a known store number that should succeed and an
        // unknown id that should fail, which is why await waits for two callbacks.
        service.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, "101");
        service.getRestaurantsById("999");
        await();

        assertEquals(answers.toString(), 1, answers.size());
        // The success is recognised by the store number appearing as extref in the response text.
        assertTrue(answers.get(0), answers.get(0).contains("\"extref\":\"101\""));
        assertEquals(errors.toString(), 1, errors.size());
        // The failure is identified only by the tag of the request that made it.
        assertEquals("get_restaurants_by_id_tag", errors.get(0));
    }

    @Test
    public void providerAndOrderTypeFollowTheRestaurant() throws Exception {
        // Olo provider entry with one restaurant and no service channels.
        JSONObject olo = new JSONObject().put(BasketKeys.providerKey(), ApiProvider.Provider.OlO.toString())
                .put(KeyTable.restaurantsKey(), new JSONArray().put(new JSONObject().put("id", 5101).put("name", "Downtown")));
        // MM provider entry whose restaurant has a takeout service channel with an empty
        // distribution-type list.
        JSONObject mm = new JSONObject().put(BasketKeys.providerKey(), ApiProvider.Provider.MM.toString())
                .put(KeyTable.restaurantsKey(), new JSONArray().put(new JSONObject().put("id", 7)
                        .put("serviceChannels", new JSONArray().put(new JSONObject()
                        .put("serviceChannelName", KeyTable.takeoutServiceType()).put("distributionTypes", new JSONArray())))));

        List<OrderServiceType> types = OrderServiceSelectionJSON.fromType(new JSONArray().put(olo).put(mm));

        // Native Olo is on and Monkey-Media off: only the Olo restaurant offers an order type.
        assertEquals(1, types.size());
        assertEquals("OlO", types.get(0).getApiProvider());
        // The Olo restaurant still yields the takeout type even though its JSON names no channel.
        assertEquals(KeyTable.takeoutServiceType(), types.get(0).getOrderServiceType());
    }

    /**
     * Waits for two callbacks of either kind or 15 seconds. On timeout it returns silently, so a
     * missing callback shows up as a failed size assertion. An interrupt is turned into an
     * AssertionError.
     */
    private void await() {
        long end = System.currentTimeMillis() + 15000;
        while (answers.size() + errors.size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
