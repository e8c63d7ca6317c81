package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Products;

import appkeys.AppStringKeys;

import basket.BasketKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tables.KeyTable;

/**
 * Parses the products array of a JSON response into Products objects.
 */
public class ProductsJSON {
	
	private static final String NAME = "name";
	private static final String QUANTITY = "quantity";
	private static final String TOTAL_COST = "totalcost";
	private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
	

	/**
	 * Maps each entry of the products array to a Products object, keeping the order.
	 */
	public static List<Products> fromJSON(JSONObject jResponse) {
		List<Products> productsObjectsArray = new ArrayList<Products>();

		JSONArray productsArray = jResponse
				.optJSONArray(KeyTable.productsKey());
		if (productsArray == null) {
			return productsObjectsArray;
		}

		for (int i = 0; i < productsArray.length(); i++) {
			JSONObject productsObject = productsArray.optJSONObject(i);

			Products productsObjectsObject = new Products();

			// Setting products names to the Products Objects
			productsObjectsObject.setName(productsObject
					.optString(KeyTable.nameKey()));
			// Quantity is read as a long and total cost as a double, so a total of 12.99 stays
			// 12.99. A missing one becomes 0.
			productsObjectsObject
					.setQuantity(productsObject
							.optLong(AppStringKeys.quantityKey()));
			productsObjectsObject.setTotalCost(productsObject
					.optDouble(BasketKeys.totalCostKey(), 0));
			productsObjectsObject
					.setSpecialInstructions(productsObject
							.optString(AppStringKeys.specialInstructionsKey()));
			productsObjectsArray.add(productsObjectsObject);
		}
		return productsObjectsArray;
	}

}
