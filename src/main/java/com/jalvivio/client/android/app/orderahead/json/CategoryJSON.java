/*
 * Builds a Category from id, name and description, all products parsed by ProductJSON with the
 * same group id, and one image URL taken from the images array. The group id also steers the image
 * choice: the first image whose group name equals it, ignoring case, wins; otherwise the last
 * image is used. A missing products array gives an empty product list, and a missing images array
 * leaves the URL empty.
 */
package com.jalvivio.client.android.app.orderahead.json;

import android.text.TextUtils;

import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Product;

import appkeys.AppStringKeys;

import constantkeys.ConstantKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import basketkeys.BasketKeys;

/**
 * Parses a category with its products and image from JSON.
 */
public class CategoryJSON {

    public static Category fromJSON(final JSONObject jsonObject, String groupId) {
        final Category category = new Category();
        category.setId(JSONUtil.optLong(jsonObject, ConstantKeys.categoryIdKey()));
        category.setName(JSONUtil.optString(jsonObject, AppStringKeys.categoryNameKey()));
        category.setDescription(JSONUtil.optString(jsonObject, BasketKeys.categoryDescriptionKey()));

        final JSONArray productsJSON = jsonObject.optJSONArray(BasketKeys.productsKey());
        final JSONArray imagesJSON = jsonObject.optJSONArray(ConstantKeys.imagesKey());
        final List<Product> products = new ArrayList<Product>();

        if (productsJSON != null) {
            for (int i = 0; i < productsJSON.length(); i++) {
                products.add(ProductJSON.fromJSON(productsJSON.optJSONObject(i),groupId));
            }
        }
        category.setProducts(products);

        String url = "";
        Image image;
        final List<Image> imagesList = new ArrayList<Image>();
        if (imagesJSON != null) {
            int j = 0;
            image = null;
            // Example: images grouped X, Y, Z with groupId "y" stop at Y; with groupId "w" or an
            // empty one, nothing matches and Z is used.
            for (j = 0; j < imagesJSON.length(); j++) {
                image = ImageJSON.fromJSON(imagesJSON.optJSONObject(j));
//                    complete condition check -> 1.Parent value not equal empty
//                    2.json value parent not equal empty 3.equal parent
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(image.getGroupName()) && image.getGroupName().equalsIgnoreCase(groupId)) {
                    break;
                }
                // Resetting on each miss leaves image null after the loop unless a break happened,
                // which is how the fallback below detects no match.
                image = null;
            }

            if (image == null) {//if over loop not match the condition pick the last position value
                // Parses the last element again, giving a fresh object rather than reusing the one
                // from the final iteration.
                image = ImageJSON.fromJSON(imagesJSON.optJSONObject(imagesJSON.length() - 1));
            }


            imagesList.add(image);
            // Only the chosen image's file name is kept, as the category's URL.
            url = imagesList.get(0).getFileName();
        }
        category.setImageUrl(url);
        return category;
    }

}
