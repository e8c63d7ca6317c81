/*
 * Turns a menu response into a single Menu, choosing one of three layouts by asking the
 * ApiProvider singleton which backend is active, in a fixed order: the MM provider first, then
 * Open Dining, then a default layout. Every branch fills the category list by handing each
 * category object and the currency symbol to CategoryJSON. The branches differ in where the
 * categories live, whether disabled categories are filtered out and where the image path comes
 * from.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;

import appstrings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

import jsonkeys.JsonKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import constants.StringTable;

public class MenuJSON {
    /**
     * Creates a Menu model from json format, depending on the active API provider.
     */
    public static Menu fromJSON(JSONObject menuJSON, String currencySymbol) {
        Menu menu = null;
        menu = new Menu();
        // In this layout the categories sit inside a menus array, and every element writes into
        // the same Menu, so with several menus the fields and categories returned are those of the
        // last element that parsed.
        if (ApiProvider.getInstance().isMMProvider()) {
            JSONArray menuArray = menuJSON.optJSONArray(StringTable.getMenusKey());
            
            if (menuArray != null && menuArray.length() > 0) {
                for (int j = 0; j < menuArray.length(); j++) {
                    try {
                        JSONObject menuJSONObject = menuArray.getJSONObject(j);
                        menu.setIsActive(JSONUtil.optBoolean(menuJSONObject, JsonKeys.getIsActiveKey()));
                        menu.setId(JSONUtil.optInt(menuJSONObject, JsonKeys.getIdKey()));
                        menu.setName(JSONUtil.optString(menuJSONObject, AppStringKeys.getNameKey()));
                        // The image path here is a fixed base from ApiBase, not a value in the
                        // response.
                        String imagePath = ApiBase.MM_IMAGE_PATH;
                        menu.setImagePath(imagePath);
                        JSONArray catArray = menuJSONObject
                                .optJSONArray(JsonKeys.getCategoriesKey());
                        List<Category> categories = new ArrayList<Category>();
                        if (catArray != null) {
                            for (int z = 0; z < catArray.length(); z++) {
                                // only enabled categories are kept
                                if (catArray.optJSONObject(z).optBoolean(
                                        JsonKeys.getIsEnabledKey())) {
                                    // A category without the enabled flag counts as disabled,
                                    // because JSONObject.optBoolean yields false for a missing
                                    // key.
                                    Category c = CategoryJSON.fromJSON(
                                            catArray.optJSONObject(z), currencySymbol);
                                    categories.add(c);
                                }
                            }
                        }
                        menu.setCategories(categories);
                    } catch (JSONException e) {
                        // A menus element that is not an object is skipped after the stack trace,
                        // and the loop moves on to the next one.
                        e.printStackTrace();
                    }
                }
            }
            
        } else if (ApiProvider.getInstance().isOpenDiningProvider()) {
            // Parse Open dinning menu data to the model
            JSONArray catArray = menuJSON.optJSONArray(StringTable.getOpenDiningCategoriesKey());
            List<Category> categories = new ArrayList<Category>();
            // Open Dining menus set only categories; id, name, active flag and image path stay as
            // the new Menu left them, and no enabled filter is applied.
            if (catArray != null && catArray.length() > 0) {
                for (int z = 0; z < catArray.length(); z++) {
                    Category c = CategoryJSON.fromJSON(catArray.optJSONObject(z), currencySymbol);
                    categories.add(c);
                }
            }
            menu.setCategories(categories);
        } else {
            // The default layout reads the image path from the response itself, null when blank.
            menu.setImagePath(JSONUtil.optString(menuJSON, StringTable.getImagePathKey()));
            JSONArray catArray = menuJSON.optJSONArray(JsonKeys.getCategoriesKey());
            List<Category> categories = new ArrayList<Category>();
            
            if (catArray != null) {
                for (int z = 0; z < catArray.length(); z++) {
                    Category c = CategoryJSON.fromJSON(catArray.optJSONObject(z), currencySymbol);
                    categories.add(c);
                }
            }
            menu.setCategories(categories);
        }
        return menu;
    }
}
