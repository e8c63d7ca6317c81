/*
 * Parses option groups, the choices under a menu item, for either backend, and builds a synthetic
 * group from a price list. fromJSON reads Open Dining groups with only a name, selection bounds
 * and options, while the other layout also reads id, mandatory flag, metadata and quantity bounds
 * and builds topping groups from the options' metadata. Options are parsed by
 * OptionsJSON.fromJSON, which parses nested modifiers back through fromJSON, so groups and options
 * recurse to the depth of the JSON. fromPriceJSON serves ModifiersJSON for items with several
 * prices.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.Availability;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;

import appstrings.AppStringKeys;

import labels.LabelStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsonkeys.JsonKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import constants.StringTable;

public class OptionGroupJSON {
    /**
     * Creates a OptionGroup model from json format, depending on the active API provider.
     */
    
    public static OptionGroup fromJSON(JSONObject json) {
        OptionGroup optionGroup = new OptionGroup();
        // OpenDining Additions
        if (ApiProvider.getInstance().isOpenDiningProvider()) {
            optionGroup.setDescription(JSONUtil.optString(json, "name"));
            
            // JSONUtil.optInt gives 0 for a missing, blank or non-integer value, so only a
            // positive bound is stored, as a string; "min": "2" becomes "2" while "min": 0 leaves
            // the bound unset.
            if (JSONUtil.optInt(json, "min") > 0) {
                optionGroup.setMinSelects(String.valueOf(JSONUtil.optInt(json, "min")));
            }
            
            if (JSONUtil.optInt(json, "max") > 0) {
                optionGroup.setMaxSelects(String.valueOf(JSONUtil.optInt(json, "max")));
            }
            // Setting options related to option group
            JSONArray options = json.optJSONArray("options");
            
            List<Option> optionsArray = new ArrayList<Option>();
            if (options != null) {
                for (int k = 0; k < options.length(); k++) {
                    Option option = OptionsJSON.fromJSON(options.optJSONObject(k));
                    optionsArray.add(option);
                }
            }
            
            // An absent options array still yields an empty list rather than an unset one.
            optionGroup.setOptions(optionsArray);
            
        } else {
            // JSONUtil.optLong returns -1 for a blank id, and a decimal id such as 12.0 is
            // truncated to 12 through optDouble.
            optionGroup.setId(JSONUtil.optLong(json, "id"));
            optionGroup.setDescription(JSONUtil.optString(json, "description"));
            optionGroup.setExplanationtext(JSONUtil.optString(json, "explanationtext"));
            
            // Mandatory is only written when the key is present, so a missing flag keeps the
            // OptionGroup default.
            if (JSONUtil.optBoolean(json, "mandatory") != null) {
                optionGroup.setMandatory(JSONUtil.optBoolean(json, "mandatory"));
            }
            
            JSONArray options = json.optJSONArray("options");
            JSONArray metadataArray = json.optJSONArray("metadata");
            
            List<MetaData> metaDataList = new ArrayList<MetaData>();
            if (metadataArray != null) {
                for (int k = 0; k < metadataArray.length(); k++) {
                    MetaData metaData = MetaDataJson.fromJSON(metadataArray.optJSONObject(k));
                    metaDataList.add(metaData);
                }
            }
            
            // Group metadata is stored in array order and is not used for the topping grouping
            // below, which reads each option's own metadata.
            optionGroup.setMetadata(metaDataList);
            
            java.util.List<Option> optionsArray = new ArrayList<Option>();
            if (options != null) {
                for (int k = 0; k < options.length(); k++) {
                    Option option = OptionsJSON.fromJSON(options.optJSONObject(k));
                    optionsArray.add(option);
                }
            }
            
            optionGroup.setOptions(optionsArray);
            
            // Creating Toppings
            List<OptionGroupToppings> optionsList = new ArrayList<OptionGroupToppings>();
            // Toppings group the options by the value of their display-group-option-name metadata
            // entry; duplicate_group_name records the names already seen so later options join an
            // existing group instead of starting a new one.
            Map<Integer, Object> toppings_heading = new HashMap<Integer, Object>();
            List<String> duplicate_group_name = new ArrayList<String>();
            
            // Looping all further options to find metadata toppings
            for (int i = 0; i < optionsArray.size(); i++) {
                // Options without metadata never join a topping group. For example, options A and
                // B tagged Cheese and C tagged Sauce give two toppings, Cheese with A and B and
                // Sauce with C, in the order the names first appear.
                if (optionsArray.get(i).getMetadata().size() > 0) {
                    OptionGroupToppings optiongroup_toppings = new OptionGroupToppings();
                    List<Option> innerOption = new ArrayList<Option>();
                    for (MetaData kvp : optionsArray.get(i).getMetadata()) {
                        {
                            if (kvp.getKey().equals("display-group-option-name")) {
                                // A repeated name appends the option to every topping already
                                // built with that name.
                                if (duplicate_group_name.contains(kvp.getValue())) {
                                    for (int j = 0; j < optionsList.size(); j++) {
                                        if (optionsList.get(j).getOptionGroupName()
                                                .equals(kvp.getValue())) {
                                            optionsList.get(j).getOptionList()
                                                    .add(optionsArray.get(i));
                                        }
                                    }
                                } else {
                                    duplicate_group_name.add(kvp.getValue());
                                    innerOption.add(optionsArray.get(i));
                                    // set display-group-option-name as the group name
                                    if (kvp.getKey().equals("display-group-option-name")) {
                                        optiongroup_toppings.setOptionGroupName(kvp.getValue());
                                    }
                                    // set display-group-name as the option group
                                    for (MetaData groupKvp : optionsArray.get(i).getMetadata()) {
                                        // The heading comes from the same option's
                                        // display-group-name entry; if it has several, the last
                                        // one wins, and if it has none the heading stays unset.
                                        if (groupKvp.getKey().equals("display-group-name")) {
                                            optiongroup_toppings.setOptionGroup(groupKvp.getValue());
                                        }
                                    }
                                    // The new topping starts with only the option that introduced
                                    // its name, and this same list object is what later matching
                                    // options are appended to.
                                    optiongroup_toppings.setOptionList(innerOption);
                                    optionsList.add(optiongroup_toppings);
                                }
                            }
                        }
                    }
                }
            }
            optionGroup.setToppings(optionsList);
            // The availability flag mirrors whether at least one topping group was built.
            if (optionGroup.getToppings() != null && optionGroup.getToppings().size() > 0) {
                optionGroup.setToppingsAvailable(true);
            } else {
                optionGroup.setToppingsAvailable(false);
            }

            // Setting additional attributes
            optionGroup.setParentChoiceId(JSONUtil.optString(json, "parentchoiceid"));
            // Each bound below is copied as a trimmed string only when non-blank, so a blank value
            // leaves the field as it was rather than storing null.
            if (JSONUtil.optString(json, "minselects") != null) {
                optionGroup.setMinSelects(JSONUtil.optString(json, "minselects"));
            }
            if (JSONUtil.optString(json, "maxselects") != null) {
                optionGroup.setMaxSelects(JSONUtil.optString(json, "maxselects"));
            }
            if (JSONUtil.optString(json, "minaggregatequantity") != null) {
                optionGroup.setMinAggregateQuantity(JSONUtil
                        .optString(json, "minaggregatequantity"));
            }
            if (JSONUtil.optString(json, "maxaggregatequantity") != null) {
                optionGroup.setMaxAggregateQuantity(JSONUtil
                        .optString(json, "maxaggregatequantity"));
            }
            if (JSONUtil.optString(json, "minchoicequantity") != null) {
                optionGroup.setMinChoiceQuantity(JSONUtil.optString(json, "minchoicequantity"));
            }
            if (JSONUtil.optString(json, "maxchoicequantity") != null) {
                optionGroup.setMaxChoiceQuantity(JSONUtil.optString(json, "maxchoicequantity"));
            }
            // Presence is tested through the string form, then the value is read by
            // JSONObject.optBoolean, which treats anything other than a boolean true or the string
            // "true" in any case as false.
            if (JSONUtil.optString(json, "supportschoicequantities") != null) {
                optionGroup.setSupportsChoiceQuantities(JSONUtil.optBoolean(json,
                        "supportschoicequantities"));
            }
        }
        return optionGroup;
    }
    
    // Builds a mandatory single-select option group from a price group
    public static OptionGroup fromPriceJSON(JSONArray json) {
        OptionGroup optionGroup = new OptionGroup();
        
        // Parsing data
        optionGroup.setDescription(JsonKeys.getPriceDescription());
        
        // Minimum and maximum selects share one value from AppStringKeys, and the group is flagged
        // mandatory.
        String singleSelect = AppStringKeys.getSingleSelectValue();
        
        optionGroup.setMinSelects(singleSelect);
        optionGroup.setMaxSelects(singleSelect);
        
        optionGroup.setMandatory(true);
        
        // A null or empty array leaves the options unset rather than empty.
        if (json != null && json.length() > 0) {
            List<Option> optionsArray = new ArrayList<Option>();
            
            for (int i = 0; i < json.length(); i++) {
                JSONObject priceJson = json.optJSONObject(i);
                Option option = new Option();
                
                // Setting name and price
                option.setName(priceJson.optString(LabelStrings.getNameKey()));
                // JSONObject.optDouble yields NaN when the price is missing or not numeric, and
                // optBoolean yields false for a missing default flag.
                option.setPrice(priceJson.optDouble(JsonKeys.getPriceKey()));
                
                option.setDefault(priceJson.optBoolean(StringTable.getIsDefaultKey()));
                
                // Each option gets an Availability subclass whose isAlways answer is fixed at true
                // whatever setter is later called on it.
                Availability availability = new Availability() {
                    
                    @Override
                    public boolean isAlways() {
                        return true;
                    }
                };
                
                option.setAvailability(availability);
                optionsArray.add(option);
            }
            
            optionGroup.setOptions(optionsArray);
        }
        return optionGroup;
    }
    
}
