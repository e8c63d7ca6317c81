/*
 * Converts a basket Choice to and from JSON, including its list of custom fields, each a field id
 * and value pair. fromJSON reads fixed literal keys and always sets a custom field list, empty
 * when the array is missing or empty, so toJSON can iterate over it on a parsed Choice. toJSON
 * takes its keys from the key-table classes and uses putOpt, which leaves out any key whose value
 * is null. The two custom-field helpers do the per-entry work in each direction.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.BasketCustomField;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;

import appkeys.AppStringKeys;

import fieldkeys.FieldKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringtable.StringTable;

import basketkeys.BasketKeys;

public class ChoiceJSON {
    /**
     * Missing scalar fields become "" through optString; cost and quantity are kept as strings.
     */
    public static Choice fromJSON(final JSONObject jsonObject) {
        final Choice choiceObj = new Choice();
        choiceObj.setId(jsonObject.optString("id"));
        choiceObj.setName(jsonObject.optString("name"));
        List<BasketCustomField> customFieldList = new ArrayList<BasketCustomField>();
        JSONArray customFieldsJSONArray = jsonObject.optJSONArray("customfields");
        // The length check only skips an empty loop; in either case an empty list is set.
        if (customFieldsJSONArray != null && customFieldsJSONArray.length() > 0) {
            for (int i = 0; i < customFieldsJSONArray.length(); i++) {
                JSONObject customFieldsJSONObject = customFieldsJSONArray.optJSONObject(i);
                customFieldList.add(basketCustomFieldsFromJSON(customFieldsJSONObject));
            }
        }
        choiceObj.setBasketCustomFields(customFieldList);
        choiceObj.setCost(jsonObject.optString("cost"));
        choiceObj.setIndent(jsonObject.optString("indent"));
        choiceObj.setMetric(jsonObject.optString("metric"));
        choiceObj.setOptionId(jsonObject.optString("optionid"));
        choiceObj.setQuantity(jsonObject.optString("quantity"));
        return choiceObj;
    }

    /**
     * Requires getBasketCustomFields() to be non-null, which fromJSON guarantees for a Choice it
     * built.
     */
    public static JSONObject toJSON(final Choice choiceObject) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt(StringTable.choiceIdKey(), choiceObject.getId());
        jsonObject.putOpt(AppStringKeys.choiceOptionIdKey(), choiceObject.getOptionId());
        jsonObject.putOpt(BasketKeys.choiceNameKey(), choiceObject.getName());
        jsonObject.putOpt(AppStringKeys.choiceMetricKey(), choiceObject.getMetric());
        jsonObject.putOpt(StringTable.choiceIndentKey(), choiceObject.getIndent());
        jsonObject.putOpt(FieldKeys.choiceCostKey(), choiceObject.getCost());
        // An empty custom field list is still written, as an empty array.
        final JSONArray customFieldArray = new JSONArray();
        for (int i = 0; i < choiceObject.getBasketCustomFields().size(); i++) {
            customFieldArray.put(basketCustomFieldsToJSON(choiceObject.getBasketCustomFields().get(i)));
        }

        jsonObject.putOpt(BasketKeys.choiceCustomFieldsKey(), customFieldArray);

        return jsonObject;
    }


    /**
     * @param jsonBasket
     * @return basketCustomFields
     * @brief This method is used to convert json to Object
     */
    public static BasketCustomField basketCustomFieldsFromJSON(
            final JSONObject jsonBasket) {
        // Both values default to "" when absent.
        final BasketCustomField basketCustomFields = new BasketCustomField();
        basketCustomFields.setFieldId(jsonBasket.optString("fieldid"));
        basketCustomFields.setValue(jsonBasket.optString("value"));
        return basketCustomFields;
    }

    /**
     * @param basketCustomFields
     * @return {@link JSONObject}
     * @throws JSONException
     * @brief this method is used to convert object to json
     */
    public static JSONObject basketCustomFieldsToJSON(
            final BasketCustomField basketCustomFields) throws JSONException {
        // Writes the literal keys that basketCustomFieldsFromJSON reads, so a round trip keeps the
        // id and the value.
        final JSONObject jsonBasket = new JSONObject();
        jsonBasket.putOpt("fieldid", basketCustomFields.getFieldId());
        jsonBasket.putOpt("value", basketCustomFields.getValue());
        return jsonBasket;
    }
}
