/*
 * Parses one option of an option group, with the layout chosen by the active ApiProvider. Open
 * Dining options carry only a name, a default flag turned into a checked string and an always-on
 * availability. Other options also carry id, price and calorie data, a cost rounded to two
 * decimals, labels, metadata, availability and nested modifier groups, which are parsed through
 * OptionGroupJSON.fromJSON and so can recurse.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.Availability;
import com.jalvivio.client.android.app.orderahead.api.model.Field;
import com.jalvivio.client.android.app.orderahead.api.model.MenuItemLabel;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jalvivio.client.android.app.orderahead.json.AvailabilityJSON;

public class OptionsJSON {
    private static final String TAG = "MenuParser";
    private static final String AVAILABILITY = "availability";

    /**
     * Creates a Option model from json format, depending on the active API provider.
     */
    public static Option fromJSON(JSONObject json) {
        Option option = new Option();
        
        // OpenDining Additions
        if (ApiProvider.getInstance().isOpenDiningProvider()) {
            option.setName(JSONUtil.optString(json, "name"));
            // The default flag is written only when present, so the checked string below reflects
            // either the parsed value or the Option default.
            if (JSONUtil.optBoolean(json, "is_default") != null) {
                option.setDefault(JSONUtil.optBoolean(json, "is_default"));
            }
            
            // Checked is kept as the string "true" or "false" and is set in both cases here.
            if (option.isDefault()) {
                option.setChecked("true");
            } else {
                option.setChecked("false");
            }
            
            Availability avail = new Availability();
            avail.setAlways(true);
            
            option.setAvailability(avail);
            
        } else {
            // optLong gives -1 for a blank id; adjustsParentPrice and children may be null when
            // their keys are absent.
            option.setId(JSONUtil.optLong(json, "id"));
            option.setAdjustsParentPrice(JSONUtil.optBoolean(json, "adjustsparentprice"));
            if (JSONUtil.optString(json, "basecalories") != null) {
                option.setBaseCalories(JSONUtil.optString(json, "basecalories"));
            }
            option.setCaloriesSeparator("-");
            
            JSONArray modifiersArray = json.optJSONArray("modifiers");
            
            List<OptionGroup> modifiersList = new ArrayList<OptionGroup>();
            if (modifiersArray != null) {
                for (int k = 0; k < modifiersArray.length(); k++) {
                    // Each nested modifier is a full OptionGroup parse, which parses its own
                    // options through this method again.
                    OptionGroup modifiers = OptionGroupJSON.fromJSON(modifiersArray.optJSONObject(k));
                    modifiersList.add(modifiers);
                }
            }
            
            option.setModifiers(modifiersList);
            
            option.setChildren(JSONUtil.optBoolean(json, "children"));
            
            NumberFormat df = NumberFormat.getInstance();
            df.setMaximumFractionDigits(2);
            // The pattern rounds to at most two fraction digits without grouping, and US symbols
            // keep the decimal point a dot in every device locale so Double.parseDouble can read
            // the result back; a cost of 3.456 formats as "3.46" and becomes 3.46.
            DecimalFormat decim = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
            
            option.setCost(Double.parseDouble(decim.format(json.optDouble("cost"))));
            
            option.setDefault(JSONUtil.optBoolean(json, "isdefault"));
            
            // Unlike the Open Dining branch, checked is only set when the option is default;
            // otherwise it keeps the Option default.
            if (option.isDefault()) {
                option.setChecked("true");
            }
            
            if (JSONUtil.optString(json, "displayid") != null) {
                option.setDisplayId(JSONUtil.optString(json, "displayid"));
            }
            
            if (JSONUtil.optString(json, "maxcalories") != null) {
                option.setMaxCalories(JSONUtil.optString(json, "maxcalories"));
            }
            
            JSONArray labelJson = json.optJSONArray("menuitemlabels");
            
            List<MenuItemLabel> labelList = new ArrayList<MenuItemLabel>();
            
            // Labels are parsed by MenuItemLabelJSON, which also reads each label's images.
            if (labelJson != null) {
                for (int i = 0; i < labelJson.length(); i++) {
                    MenuItemLabel label = MenuItemLabelJSON.fromJSON(labelJson.optJSONObject(i));
                    labelList.add(label);
                }
            }
            
            option.setMenuItemLabels(labelList);
            option.setName(JSONUtil.optString(json, "name"));
            option.setCostoverridelabel(JSONUtil.optString(json, "costoverridelabel"));
            // Setting necessary details
            
            JSONArray options = json.optJSONArray("fields");
            
            ArrayList<Field> fieldsArray = new ArrayList<Field>();
            if (options != null) {
                for (int k = 0; k < options.length(); k++) {
                }
            }
            
            // Option metadata feeds the topping grouping in OptionGroupJSON, which looks for
            // display-group-option-name and display-group-name keys here.
            JSONArray metadataArray = json.optJSONArray("metadata");
            
            List<MetaData> metaDataList = new ArrayList<MetaData>();
            if (metadataArray != null) {
                for (int k = 0; k < metadataArray.length(); k++) {
                    MetaData metaData = MetaDataJson.fromJSON(metadataArray.optJSONObject(k));
                    
                    metaDataList.add(metaData);
                }
            }
            
            option.setMetadata(metaDataList);
            
            option.setFields(fieldsArray);
            
            option.setAdjustParentCalories(JSONUtil.optBoolean(json, "adjustsparentcalories"));
            
            // A missing availability object reaches AvailabilityJSON as null, since optJSONObject
            // returns null.
            JSONObject availObject = json.optJSONObject(AVAILABILITY);
            
            Availability availability = AvailabilityJSON.fromJSON(availObject);
            
            option.setAvailability(availability);
        }
        return option;
    }
}
