package com.jalvivio.client.android.json;

import android.content.Context;

import com.jalvivio.client.android.api.Program;
import com.jalvivio.client.android.api.RewardItemConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a rewards program: its "itemConfigs". imageBaseUrl is where the item images are fetched
 * from.
 */
public class ProgramJSON {

    public static Program fromJSON(JSONObject json, Context context, String imageBaseUrl) throws JSONException {
        if (json == null) {
            return null;
        }
        Program program = new Program();
        JSONArray items = json.optJSONArray("itemConfigs");
        List<RewardItemConfig> list = new ArrayList<RewardItemConfig>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                list.add(RewardItemConfigJSON.fromJSON(items.getJSONObject(i), context, imageBaseUrl));
            }
        }
        program.setItemConfig(list);
        return program;
    }
}
