/*
 * Converts order choices between JSON and the Choice model, along with the BasketCustomField
 * entries attached to them. fromJSON asks the ApiProvider singleton which backend is active and
 * reads one of two key sets. The MM set carries prices and discounts as ints and recurses into
 * nested choices. The other set carries text fields plus a list of custom fields built by
 * basketCustomFieldsFromJSON. toJSON writes only the second shape, turning each custom field into
 * an object with basketCustomFieldsToJSON. The provider must be set before parsing, because the
 * same input gives different results under each backend.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.BasketCustomField;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class ChoiceJSON {

    public ChoiceJSON() {
        super();
    }

    /**
     * Reads each field with org.json opt getters, so a missing key gives 0 or "" instead of
     * throwing. Fields the chosen branch does not read keep whatever the new Choice starts with.
     */
    public static Choice fromJSON(JSONObject json) {
        Choice object = new Choice();
        if (ApiProvider.getInstance().getApiCurrentProvider() == ApiProvider.Provider.MM) {
            // optInt truncates fractional numbers and numeric text, so an upcharge of 2.75 is
            // stored as 2, and a missing key gives 0.
            object.setUpCharge(json.optInt(MiscKeys.upChargeKey()));
            object.setId(json.optString(MiscStringKeys.choiceIdKey()));
            object.setNote(json.optString(MiscStringKeys.noteKey()));
            object.setCouponDiscount(json.optInt(AppConstantKeys.couponDiscountKey()));
            object.setName(json.optString(MiscKeys.choiceNameKey()));
            object.setQuantity(json.optString(GeneralStringKeys.choiceQuantityKey()));
            object.setOrderDiscount(json.optInt(GeneralStringKeys.orderDiscountKey()));
            object.setItemDiscount(json.optInt(MiscKeys.itemDiscountKey()));
            object.setDiscountType(json.optInt(GeneralStringKeys.discountTypeKey()));

            // Child choices are parsed but not stored on the choice
            JSONArray childChoicesArray = json.optJSONArray(GeneralStringKeys.childChoicesKey());
            List<Choice> childChoices = new ArrayList<Choice>();
            if (childChoicesArray != null && childChoicesArray.length() > 0) {
                for (int i = 0; i < childChoicesArray.length(); i++) {
                    JSONObject jsonObject = childChoicesArray.optJSONObject(i);
                    // Each nested object goes through this same method, so the recursion runs as
                    // deep as the nesting in the input.
                    childChoices.add(fromJSON(jsonObject));
                }
            }
        } else {
            object.setId(json.optString(GeneralStringKeys.choiceIdKey()));
            object.setName(json.optString(AppConstantKeys.choiceNameKey()));
            List<BasketCustomField> basketCustomFields = new ArrayList<BasketCustomField>();
            JSONArray basketCustomFieldsArray = json.optJSONArray(MiscStringKeys.basketCustomFieldsKey());
            // An absent or empty array leaves the list empty, and the list is still set, so this
            // branch never gives the choice a null list.
            if (basketCustomFieldsArray != null && basketCustomFieldsArray.length() > 0) {
                for (int i = 0; i < basketCustomFieldsArray.length(); i++) {
                    JSONObject jsonObject = basketCustomFieldsArray.optJSONObject(i);
                    basketCustomFields.add(basketCustomFieldsFromJSON(jsonObject));
                }
            }
            object.setBasketCustomFields(basketCustomFields);
            object.setCost(json.optString(MiscStringKeys.costKey()));
            object.setIndent(json.optString(MiscStringKeys.indentKey()));
            object.setMetric(json.optString(MiscStringKeys.metricKey()));
            object.setOptionId(json.optString(AppConstantKeys.choiceOptionIdKey()));

            object.setQuantity(json.optString(GeneralStringKeys.choiceQuantityKey()));
        }
        return object;
    }

    /**
     * putOpt skips any pair whose value is null, so a Choice with no metric or cost simply omits
     * that key. The custom-field list itself must be non-null, since it is walked without a check.
     */
    public static JSONObject toJSON(Choice value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt(MiscStringKeys.idKey(), value.getId());
        jsonObject.putOpt(AppConstantKeys.optionIdKey(), value.getOptionId());

        jsonObject.putOpt(ActivityKeys.choiceNameKey(), value.getName());

        jsonObject.putOpt(MiscKeys.metricKey(), value.getMetric());
        jsonObject.putOpt(MiscKeys.indentKey(), value.getIndent());
        jsonObject.putOpt(AppConstantKeys.choiceCostKey(), value.getCost());

        JSONArray childChoicesArray = new JSONArray();
        for (int i = 0; i < value.getBasketCustomFields().size(); i++) {
            BasketCustomField choice = value.getBasketCustomFields().get(i);
            childChoicesArray.put(ChoiceJSON.basketCustomFieldsToJSON(choice));
        }
        jsonObject.putOpt(MiscStringKeys.childCustomFieldsKey(), childChoicesArray);
        return jsonObject;
    }

    /**
     * Builds one custom field from its id and value keys; a missing key gives an empty string.
     */
    public static BasketCustomField basketCustomFieldsFromJSON(JSONObject json) {
        BasketCustomField object = new BasketCustomField();
        object.setFieldId(json.optString(ActivityKeys.fieldIdKey()));
        object.setValue(json.optString(MiscStringKeys.valueKey()));
        return object;
    }

    /**
     * Writes the matching pair back out; putOpt leaves out a null id or value.
     */
    public static JSONObject basketCustomFieldsToJSON(BasketCustomField value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt(GeneralStringKeys.customFieldIdKey(), value.getFieldId());
        jsonObject.putOpt(ActivityKeys.choiceValueKey(), value.getValue());

        return jsonObject;
    }

}
