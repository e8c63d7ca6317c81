/*
 * Builds a three-level Disclaimers tree from JSON. fromJSON reads the image path and the
 * disclaimers array, and each element of that array becomes a DisclaimersArray through
 * customDisclaimersArray. Each element's images array then becomes DisclaimersImage objects
 * through customDisclaimersImage. Scalars are read with JSONUtil helpers. A missing array at
 * either level yields an empty list, so the lists set on the built objects are never null.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Disclaimers;
import com.jalvivio.client.android.app.orderahead.api.model.DisclaimersArray;
import com.jalvivio.client.android.app.orderahead.api.model.DisclaimersImage;

import dv.GeneralStringKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class DisclaimersJSON {

    public static Disclaimers fromJSON(JSONObject json) {
        Disclaimers object = new Disclaimers();
        object.setImagepath(JSONUtil.optString(json, GeneralStringKeys.disclaimerImagePathKey()));

        List<DisclaimersArray> disclaimersArraysList = new ArrayList<DisclaimersArray>();
        JSONArray disclaimersArray = json.optJSONArray(MiscKeys.disclaimersKey());
        // Skipping an absent disclaimers array leaves the list empty instead of failing on a null
        // array.
        if (disclaimersArray != null) {
            for (int i = 0; i < disclaimersArray.length(); i++) {
                JSONObject jsonObject = disclaimersArray.optJSONObject(i);
                disclaimersArraysList.add(customDisclaimersArray(jsonObject));
            }
        }
        object.setDisclaimers(disclaimersArraysList);
        return object;
    }

    /**
     * Only fromJSON calls this, once per disclaimer entry, and the entry's images are parsed in
     * the same pass.
     */
    private static DisclaimersArray customDisclaimersArray(JSONObject json) {
        DisclaimersArray object = new DisclaimersArray();
        object.setCode(JSONUtil.optString(json, ActivityKeys.disclaimerCodeKey()));
        object.setName(JSONUtil.optString(json, MiscStringKeys.disclaimerNameKey()));
        object.setDisclaimer(JSONUtil.optString(json, MiscKeys.disclaimerKey()));
        List<DisclaimersImage> disclaimersImagesList = new ArrayList<DisclaimersImage>();
        JSONArray disclaimersImagesArray = json.optJSONArray(MiscStringKeys.imagesKey());
        if (disclaimersImagesArray != null) {
            for (int i = 0; i < disclaimersImagesArray.length(); i++) {
                JSONObject jsonObject = disclaimersImagesArray.optJSONObject(i);
                disclaimersImagesList.add(customDisclaimersImage(jsonObject));
            }
        }
        object.setImages(disclaimersImagesList);
        return object;
    }

    private static DisclaimersImage customDisclaimersImage(JSONObject json) {
        DisclaimersImage object = new DisclaimersImage();
        // At this innermost level the keys are plain string literals rather than values from the
        // key classes.
        object.setGroupname(JSONUtil.optString(json, "groupname"));
        object.setDescription(JSONUtil.optString(json, "description"));
        object.setIsdefault(JSONUtil.optBoolean(json, "isdefault"));
        object.setFilename((JSONUtil.optString(json, "filename")));
        object.setUrl((JSONUtil.optString(json, "url")));

        return object;
    }
}
