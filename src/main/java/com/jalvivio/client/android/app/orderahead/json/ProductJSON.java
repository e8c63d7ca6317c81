/*
 * Builds a Product from JSON with literal keys, parsing its images through ImageJSON and its menu
 * item labels through MenuItemLabelJSON. The groupName argument only decides which image file name
 * becomes the product's image URL suffix. Numbers use the org.json opt getters, so a missing id,
 * hour or quantity becomes 0 and a missing cost becomes NaN.
 */
package com.jalvivio.client.android.app.orderahead.json;

import android.text.TextUtils;

import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.MenuItemLabel;
import com.jalvivio.client.android.app.orderahead.api.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jalvivio.client.android.app.orderahead.api.json.MenuItemLabelJSON;

public class ProductJSON {
    public static Product fromJSON(JSONObject json, String groupName) {
        Product product = new Product();
        // optLong accepts a number or numeric text.
        product.setId(json.optLong("id"));
        product.setName(json.optString("name"));
        product.setDescription(json.optString("description"));
        product.setBaseCalories(json.optString("basecalories") != null ? json.optString("basecalories") : "");
        product.setCaloriesSeparator(json.optString("caloriesseparator") != null ? json.optString("caloriesseparator") : "");
        product.setChainProductId(json.optLong("chainproductid"));
        product.setCost(json.optDouble("cost"));
        product.setDisplayId(json.optString("displayid") != null ? json.optString("displayid") : "");
        product.setEndHour(json.optLong("endhour"));
        product.setImageFileName(json.optString("imagefilename"));
        product.setMaxCalories(json.optString("maxcalories") != null ? json.optString("maxcalories") : "");
        product.setMaximumQuantity(json.optLong("maximumquantity"));
        product.setMinimumQuantity(json.optLong("minimumquantity"));
        product.setStartHour(json.optLong("starthour"));
        
        // Parse Product Image
        List<Image> imageList = new ArrayList<Image>();
        JSONArray productImages = json.optJSONArray("images");
        // Each element goes through ImageJSON, so a blank URL or description is stored as "".
        if (productImages != null) {
            for (int index = 0; index < productImages.length(); index++) {
                Image image = ImageJSON.fromJSON(productImages.optJSONObject(index));
                imageList.add(image);
            }
        }
        product.setImageList(imageList);
        
        // Use the first image of the given group, else the product's own image file name
        if (productImages != null) {
            // The array is parsed a second time to find the first image whose group name equals
            // groupName, ignoring case; an empty groupName never matches. For example, with
            // groupName "large" and images grouped "small" then "Large", the second image's file
            // name is used; when nothing matches, the product's own imagefilename is used.
            Image defaultImage = null;
            for (int index = 0; index < productImages.length(); index++) {
                Image image = ImageJSON.fromJSON(productImages.optJSONObject(index));
                if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(image.getGroupName()) && groupName.equalsIgnoreCase(image.getGroupName()) ) {
                    defaultImage = image;
                    break;
                }
            }
            // Without an images array this line is never reached, and the suffix keeps the model's
            // default.
            product.setImageUrlSuffix(defaultImage != null ? defaultImage.getFileName() : product.getImageFileName());
        }
        
        // Parse Menu Item Labels
        List<MenuItemLabel> menuItemLabelList = new ArrayList<MenuItemLabel>();
        JSONArray menuItemLabels = json.optJSONArray("menuitemlabels");
        // A missing or empty label array leaves an empty list.
        if (menuItemLabels != null && menuItemLabels.length() > 0) {
            for (int index = 0; index < menuItemLabels.length(); index++) {
                MenuItemLabel label = MenuItemLabelJSON.fromJSON(menuItemLabels.optJSONObject(index));
                menuItemLabelList.add(label);
            }
        }
        product.setMenuItemLabels(menuItemLabelList);
        return product;
    }
}
