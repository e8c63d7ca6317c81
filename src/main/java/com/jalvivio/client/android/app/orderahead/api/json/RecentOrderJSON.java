/*
 * Turns the recent-orders response into a list of OrderDetails in array order. Each order object
 * is passed to OrderDetailsJSON.fromJSON.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.OrderDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RecentOrderJSON {

    /**
     * Reads {"orders": [order, ...]}, each order through OrderDetailsJSON. A missing "orders"
     * gives an empty list.
     */
    public static List<OrderDetails> fromJSON(JSONObject json) {
        List<OrderDetails> orders = new ArrayList<OrderDetails>();
        JSONArray orderArray = json.optJSONArray("orders");
        if (orderArray == null) {
            return orders;
        }
        for (int i = 0; i < orderArray.length(); i++) {
            JSONObject orderObject = orderArray.optJSONObject(i);
            // Entries that are not objects are skipped rather than failing the whole list.
            if (orderObject != null) {
                orders.add(OrderDetailsJSON.fromJSON(orderObject));
            }
        }
        return orders;
    }
}
