/*
 * Turns one catering menu entry into a GroupItems tree. fromJSON copies the plain fields first and
 * then builds four lists: child items, sub-items, selection groups and suggested items. Each list
 * is set even when it is empty. Child items and sub-items go back through fromJSON with type
 * "item", so a child never collects its own "items" but can still carry sub-items, selection
 * groups and suggestions. selectionGroupFromJSON turns each selection group's entries into
 * SubItems with counts kept as strings, and SuggestedItemsJSON reads the suggestions. Array
 * entries that are not objects are skipped in every list.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.api.model.SuggestedItems;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Catering (MM) menu items. type is "item" for an orderable item and "parent" for a group whose
 * "items" are orderable items; a parent's children are parsed as items. Missing texts give "",
 * numbers 0.
 */
public class GroupItemsJSON {

    /**
     * type only decides whether "items" is read; any value other than "parent", including null,
     * leaves the child list empty.
     */
    public static GroupItems fromJSON(JSONObject json, String type) {
        GroupItems groupItems = new GroupItems();
        groupItems.setId(json.optString("id"));
        groupItems.setName(json.optString("name"));
        groupItems.setDescription(json.optString("description"));
        groupItems.setFrontEndDescription(json.optString("frontEndDescription"));
        groupItems.setImage(json.optString("image"));
        groupItems.setAvailableOnline(json.optBoolean("availableOnline"));
        groupItems.setSequence(json.optInt("sequence"));
        groupItems.setCalorieDefault(json.optString("calorieDefault"));
        groupItems.setCalorieMinimum(json.optString("calorieMinimum"));
        groupItems.setCalorieMaximum(json.optString("calorieMaximum"));
        // optDouble also falls back to 0 when the value is present but not numeric, so a price of
        // "n/a" reads as 0.
        groupItems.setMinimumPrice(json.optDouble("minimumPrice", 0));
        groupItems.setMaximumPrice(json.optDouble("maximumPrice", 0));

        // An orderable item has no child items: its list stays empty (the item screens read its size).
        List<GroupItems> items = new ArrayList<GroupItems>();
        if ("parent".equals(type)) {
            JSONArray itemArray = json.optJSONArray("items");
            if (itemArray != null) {
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObject = itemArray.optJSONObject(i);
                    // A child is kept only when "availableOnline" is true; a missing flag reads as
                    // false. Example: a parent with three children where only one has
                    // "availableOnline": true ends up with one item.
                    if (itemObject != null && itemObject.optBoolean("availableOnline")) {
                        // Passing "item" rather than the child's own type limits "items" to one
                        // level.
                        items.add(fromJSON(itemObject, "item"));
                    }
                }
            }
        }
        groupItems.setItems(items);

        List<GroupItems> subItems = new ArrayList<GroupItems>();
        JSONArray subItemArray = json.optJSONArray("subItems");
        if (subItemArray != null) {
            for (int i = 0; i < subItemArray.length(); i++) {
                JSONObject subItemObject = subItemArray.optJSONObject(i);
                if (subItemObject != null) {
                    // Sub-items are read for every type and, unlike child items, without the
                    // availableOnline filter.
                    subItems.add(fromJSON(subItemObject, "item"));
                }
            }
        }
        groupItems.setSubItems(subItems);

        List<SelectionGroup> selectionGroups = new ArrayList<SelectionGroup>();
        JSONArray groupArray = json.optJSONArray("selectionGroups");
        if (groupArray != null) {
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject groupObject = groupArray.optJSONObject(i);
                if (groupObject != null) {
                    selectionGroups.add(selectionGroupFromJSON(groupObject));
                }
            }
        }
        groupItems.setSelectionGroups(selectionGroups);

        List<SuggestedItems> suggestedItems = new ArrayList<SuggestedItems>();
        JSONArray suggestedArray = json.optJSONArray("suggestedItems");
        if (suggestedArray != null) {
            for (int i = 0; i < suggestedArray.length(); i++) {
                JSONObject suggestedObject = suggestedArray.optJSONObject(i);
                if (suggestedObject != null) {
                    suggestedItems.add(SuggestedItemsJSON.fromJSON(suggestedObject));
                }
            }
        }
        groupItems.setSuggestedItems(suggestedItems);
        return groupItems;
    }

    private static SelectionGroup selectionGroupFromJSON(JSONObject json) {
        SelectionGroup group = new SelectionGroup();
        group.setName(json.optString("name"));
        group.setInputType(json.optString("inputType"));
        // Selection limits and quantities stay strings as sent ("" when absent), so callers must
        // parse them before comparing.
        group.setMinSelections(json.optString("minSelections"));
        group.setMaxSelections(json.optString("maxSelections"));
        group.setMinQuanity(json.optString("minQuantity"));
        group.setMaxQuanity(json.optString("maxQuantity"));
        List<SubItems> subItems = new ArrayList<SubItems>();
        JSONArray array = json.optJSONArray("subItems");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    SubItems subItem = new SubItems();
                    subItem.setId(object.optString("id"));
                    subItem.setName(object.optString("name"));
                    // Quantity falls back to "0" rather than "", so an absent quantity still
                    // parses as a number.
                    subItem.setQuantity(object.optString("quantity", "0"));
                    subItems.add(subItem);
                }
            }
        }
        group.setSubItems(subItems);
        return group;
    }
}
