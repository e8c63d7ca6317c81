/*
 * Reads the deliveries array of a JSON object into Deliveries records with id, status, driver
 * name, driver phone number and delivery service. A null object yields null, while an object
 * without the array, or with an empty one, yields an empty list, so callers must handle both
 * results.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.Deliveries;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveriesJSON {

    public static List<Deliveries> fromJSON(final JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return null;
        }
        List<Deliveries> deliveriesList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("deliveries");

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject deliveriesObject = jsonArray.optJSONObject(i);

                Deliveries deliveries = new Deliveries();
                // optLong gives 0 and optString gives "" for any field the entry lacks.
                deliveries.setId(deliveriesObject.optLong("id"));
                deliveries.setStatus(deliveriesObject.optString("status"));
                deliveries.setDriverName(deliveriesObject.optString("drivername"));
                deliveries.setDriverPhoneNumber(deliveriesObject.optString("driverphonenumber"));
                deliveries.setDeliveryService(deliveriesObject.optString("deliveryservice"));
                deliveriesList.add(deliveries);
            }
        }

        return deliveriesList;
    }
}
