/*
 * Reads the upsell answer into Group objects, each holding the Item entries listed under it.
 * itemFromJSON reads a single item. A group without an "items" array gets an empty list, not null.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Group;
import com.jalvivio.client.android.app.orderahead.api.model.Item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GroupJSON {

    /**
     * Reads the upsell answer {"groups": [{"title", "items": [{"id", "name", "cost",
     * "minquantity", "maxquantity"}]}]}. A missing "groups" gives an empty list.
     */
    public static List<Group> fromJSON(JSONObject json) {
        List<Group> groups = new ArrayList<Group>();
        JSONArray groupArray = json.optJSONArray("groups");
        if (groupArray == null) {
            return groups;
        }
        for (int i = 0; i < groupArray.length(); i++) {
            JSONObject groupObject = groupArray.optJSONObject(i);
            // Entries that are not objects are dropped, so the result can be shorter than the
            // "groups" array.
            if (groupObject == null) {
                continue;
            }
            Group group = new Group();
            group.setTitle(groupObject.optString("title"));
            List<Item> items = new ArrayList<Item>();
            JSONArray itemArray = groupObject.optJSONArray("items");
            if (itemArray != null) {
                for (int j = 0; j < itemArray.length(); j++) {
                    JSONObject itemObject = itemArray.optJSONObject(j);
                    if (itemObject != null) {
                        items.add(itemFromJSON(itemObject));
                    }
                }
            }
            group.setGroupItems(items);
            groups.add(group);
        }
        return groups;
    }

    /**
     * optLong parses numeric strings and gives 0 for absent or non-numeric values. Example:
     * {"id":"7","cost":"2.50"} yields id 7, cost "2.50" kept as text, and min and max quantity 0.
     */
    public static Item itemFromJSON(JSONObject json) {
        Item item = new Item();
        item.setId(json.optLong("id"));
        item.setName(json.optString("name"));
        item.setCost(json.optString("cost"));
        item.setMinQuantity(json.optLong("minquantity"));
        item.setMaxQuantity(json.optLong("maxquantity"));
        return item;
    }
}
