/*
 * Builds a MenuItemLabel from one label object in the menu feed: code and name are read as trimmed
 * strings that become null when blank, and each entry of the images array is turned into an Image
 * by ImageJSON, kept in array order.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.MenuItemLabel;

import labels.LabelStrings;

import java.util.ArrayList;
import java.util.List;

import jsonkeys.JsonKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import basket.BasketKeys;
import com.jalvivio.client.android.app.orderahead.json.ImageJSON;

public class MenuItemLabelJSON {
    public static MenuItemLabel fromJSON(JSONObject json) {
        
        MenuItemLabel menuItemLabel = new MenuItemLabel();
        menuItemLabel.setCode(JSONUtil.optString(json, LabelStrings.getCodeKey()));
        menuItemLabel.setName(JSONUtil.optString(json, BasketKeys.getNameKey()));
        
        JSONArray imagesJSON = json.optJSONArray(JsonKeys.getImagesKey());
        
        List<Image> imageList = new ArrayList<Image>();
        // Elements that are not objects reach ImageJSON as null from optJSONObject, so what lands
        // in the list for them depends on ImageJSON.
        for (int i = 0; i < imagesJSON.length(); i++) {
            Image image = ImageJSON.fromJSON(imagesJSON.optJSONObject(i));
            imageList.add(image);
        }
        menuItemLabel.setImages(imageList);
        
        return menuItemLabel;
    }
    
}
