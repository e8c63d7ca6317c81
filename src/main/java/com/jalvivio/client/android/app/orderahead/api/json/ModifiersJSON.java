/*
 * Builds the Modifiers for a menu item from its JSON, with the layout chosen by the active
 * ApiProvider. Open Dining data yields option groups, image URLs and, when an item has several
 * prices, an extra price group; any other provider yields an image path and the modifier groups.
 * Each group object is parsed by OptionGroupJSON.fromJSON and the price group by
 * OptionGroupJSON.fromPriceJSON.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import appstrings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

import jsonkeys.JsonKeys;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifiersJSON {
    /**
     * Creates a Modifiers model from json format, depending on the active API provider.
     */
    
    public static Modifiers fromJSON(JSONObject json) {
        Modifiers modifiers = new Modifiers();
        
        if (ApiProvider.getInstance().isOpenDiningProvider()) {//ODAdditions
            
            // These read through JSONObject.optString directly, so a missing key gives an empty
            // string rather than the null that JSONUtil would return.
            modifiers.setOdId(json.optString(JsonKeys.getOdIdKey()));
            modifiers.setName(json.optString(AppStringKeys.getOdNameKey()));
            modifiers.setDescription(json.optString(AppStringKeys.getDescriptionKey()));
            
            // OptionGroupJSON
            
            JSONArray optionGroupsJsonArray = json.optJSONArray(JsonKeys.getOptionGroupsKey());
            
            // The option group list is only set when the array exists, so without it the list
            // stays as Modifiers created it until the price step below.
            if (optionGroupsJsonArray != null) {
                List<OptionGroup> optionGroupsList = new ArrayList<OptionGroup>();
                
                for (int i = 0; i < optionGroupsJsonArray.length(); i++) {
                    OptionGroup optionGroup = OptionGroupJSON.fromJSON(optionGroupsJsonArray
                            .optJSONObject(i));
                    optionGroupsList.add(optionGroup);
                }
                
                modifiers.setOptionGroup(optionGroupsList);
            }
            
            // Images
            String key = JsonKeys.getModifierImagesKey();
            // Entries are read with optString, so non-string elements are stored in their string
            // form; an empty or absent array leaves images unset.
            if (json.isNull(key) == false) {
                JSONArray imageJsonArray = json.optJSONArray(key);
                if (imageJsonArray != null && imageJsonArray.length() > 0) {
                    List<String> imageList = new ArrayList<String>();
                    for (int i = 0; i < imageJsonArray.length(); i++) {
                        String item = imageJsonArray.optString(i);
                        imageList.add(item);
                    }
                    modifiers.setImages(imageList);
                }
            }
            
            // Pricing: more than one price becomes a leading option group
            JSONArray priceGroup = json.optJSONArray(AppStringKeys.getPriceGroupKey());
            
            if (priceGroup != null && priceGroup.length() > 0) {
                // A single price adds no group; two or more become one choice group placed at
                // index 0, ahead of the parsed option groups. For example, prices small and large
                // give a first group with those two options.
                if (priceGroup.length() > 1) {
                    List<OptionGroup> optionGroups = null;
                    // When a list already exists the price group is inserted into it; otherwise a
                    // new list is created and stored before the insert.
                    if (modifiers.getOptionGroup() != null) {
                        optionGroups = modifiers.getOptionGroup();
                    } else {
                        optionGroups = new ArrayList<OptionGroup>();
                        modifiers.setOptionGroup(optionGroups);
                    }
                    
                    optionGroups.add(0, OptionGroupJSON.fromPriceJSON(priceGroup));
                }
            }
            
        }
        
        else {
            // Here the image path is a trimmed string, null when blank, and the groups come from
            // the modifier groups array.
            modifiers.setImagePath(JSONUtil.optString(json, AppStringKeys.getImagePathKey()));
            JSONArray optionGroupsJsonArray = json.optJSONArray(JsonKeys
                    .getModifierGroupsKey());
            List<OptionGroup> optionGroupsList = new ArrayList<OptionGroup>();
            
            for (int i = 0; i < optionGroupsJsonArray.length(); i++) {
                OptionGroup optionGroup = OptionGroupJSON.fromJSON(optionGroupsJsonArray
                        .optJSONObject(i));
                optionGroupsList.add(optionGroup);
            }
            
            modifiers.setOptionGroup(optionGroupsList);
        }
        return modifiers;
    }
}
