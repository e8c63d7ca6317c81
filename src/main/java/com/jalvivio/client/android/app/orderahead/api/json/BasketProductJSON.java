/*
 * Maps one basket line from JSON into a BasketProduct, choosing field names by the API provider
 * currently selected: MM, OPENDINING, or any other. Each branch fills a different set of setters
 * and parses its option array through ChoiceJSON into the product's choices. The choices are an
 * empty list when that array is absent or empty. Missing scalar fields fall back to the org.json
 * opt defaults.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasketProductJSON {

	public static BasketProduct fromJSON(JSONObject in) {
		BasketProduct b = new BasketProduct();

		// The getInstance result is discarded; the provider is read through the static getter.
		ApiProvider.getInstance();
		if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {

			b.setNote(in.optString("note"));
			b.setCouponDiscount(in.optInt("couponDiscount"));
			b.setId(in.optLong("itemId"));
			b.setName(in.optString("itemName"));
			b.setQuantity(in.optLong("quantity"));
			b.setOrderDiscount(in.optInt("orderDiscount"));
			b.setItemDiscount(in.optInt("itemDiscount"));
			b.setItemDiscountType(in.optInt("itemDiscountType"));
			b.setIsTaxable(in.optBoolean("isTaxable"));

			JSONArray choiceArray = in.optJSONArray("items");
			List<Choice> choices = new ArrayList<Choice>();
			if (choiceArray != null && choiceArray.length() > 0) {
				for (int i = 0; i < choiceArray.length(); i++) {
					choices.add(ChoiceJSON.fromJSON(choiceArray.optJSONObject(i)));
				}
			}

			b.setChoices(choices);
			// MM reports the line price as a string under itemPrice and stores it unchanged as the
			// total cost.
			b.setTotalCost(in.optString("itemPrice"));
		} else {
			ApiProvider.getInstance();
			if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {

				b.setItemId(in.optString("id"));
				b.setMenuitem(in.optString("menuitem"));
				b.setCategory(in.optString("category"));
				b.setOrder_type(in.optString("order_type"));
				b.setPrice(in.optInt("price"));
				// total_price is read as a double and turned to text, so 12.5 becomes "12.5" and a
				// missing field becomes "NaN", the optDouble default.
				b.setTotalCost(String.valueOf(in.optDouble("total_price")));
				b.setOpts_price(in.optInt("opts_price"));
				b.setIncl_options_price(in.optInt("incl_options_price"));
				b.setSize(in.optString("size"));
				b.setBaseCost(in.optString("baseCost"));

				JSONArray choiceArray = in.optJSONArray("options");
				List<Choice> choices = new ArrayList<Choice>();
				if (choiceArray != null && choiceArray.length() > 0) {
					for (int i = 0; i < choiceArray.length(); i++) {
						choices.add(ChoiceJSON.fromJSON(choiceArray.optJSONObject(i)));
					}
				} 
				b.setChoices(choices);			
				b.setCustomData(in.optString("customdata"));
				// Both itemId and id come from the same id key, once as a string and here as a
				// long; a non-numeric id gives 0 for this one.
				b.setId(in.optLong("id"));
				b.setName(in.optString("name"));
				b.setProductId(in.optLong("productId"));
				b.setQuantity(in.optLong("quantity"));
				b.setRecipient(in.optString("recipient"));
				b.setSpecialInstructions(in.optString("notes"));
			} else {
				// Branch for every other provider, using lowercase keys such as basecost,
				// specialinstructions and totalcost.
				final String baseCost = "basecost";
				b.setBaseCost(in.optString(baseCost));
				final String choices = "choices";
				JSONArray choiceArray = in.optJSONArray(choices);
				List<Choice> modifierChoices = new ArrayList<Choice>();
				if (choiceArray != null && choiceArray.length() > 0) {
					for (int i = 0; i < choiceArray.length(); i++) {
						modifierChoices.add(ChoiceJSON.fromJSON(choiceArray
								.optJSONObject(i)));
					}
				}
				b.setChoices(modifierChoices);
				b.setCustomData(in.optString("customdata"));
				b.setId(in.optLong("id"));
				b.setName(in.optString("name"));
				b.setProductId(in.optLong("productId"));
				b.setQuantity(in.optLong("quantity"));
				b.setRecipient(in.optString("recipient"));
				b.setSpecialInstructions(in.optString("specialinstructions"));
				b.setTotalCost(in.optString("totalcost"));
			}
		}
		return b;
	}

}
