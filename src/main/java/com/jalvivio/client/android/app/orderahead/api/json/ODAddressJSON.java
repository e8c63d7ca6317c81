/*
 * Builds an ODAccounts holding the user's delivery addresses. It accepts either of two response
 * shapes and maps their differing key names onto the same ODAddress fields.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.ODAccounts;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ODAddressJSON {

    /**
     * Reads the user's delivery addresses, {"deliveryaddresses": [{"id", "streetaddress",
     * "building", "zipcode", "specialinstructions"}]} (or "addresses" with "address",
     * "address_line_2", "company", "zip", "special_instructions").
     */
    public static ODAccounts fromJSON(JSONObject json) {
        ODAccounts accounts = new ODAccounts();
        List<ODAddress> addressList = new ArrayList<ODAddress>();
        JSONArray array = json.optJSONArray("deliveryaddresses");
        // "addresses" is read only when "deliveryaddresses" is absent or not an array; a response
        // with both uses only "deliveryaddresses".
        if (array == null) {
            array = json.optJSONArray("addresses");
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                ODAddress address = new ODAddress();
                address.setId(object.optString("id"));
                // Each field prefers the first key, then the alternative, then "". Example:
                // {"address":"1 Main St"} without "streetaddress" gives "1 Main St".
                address.setAddress(object.optString("streetaddress", object.optString("address")));
                address.setAddress_line_2(object.optString("building", object.optString("address_line_2")));
                // company has a single key in both shapes, so it is "" when absent.
                address.setCompany(object.optString("company"));
                address.setZip(object.optString("zipcode", object.optString("zip")));
                address.setSpecial_instructions(object.optString("specialinstructions", object.optString("special_instructions")));
                addressList.add(address);
            }
        }
        // The list is always set, and is empty when neither array is present.
        accounts.setAddressList(addressList);
        return accounts;
    }
}
