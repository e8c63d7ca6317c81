package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Check;
import com.jalvivio.client.android.api.Items;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON representation of an open Check.
 */
public class OpenCheckJSON {

	/**
	 * Parse a JSON check.
	 * 
	 * @param jc
	 *            the open check JSON to parse.
	 * @return the check in memory.
	 * @throws JSONException
	 *             parsing error.
	 */
	public static Check fromJSON(JSONObject jc) throws JSONException {

		if (jc == null) { return null; }
		final Check check = new Check();
		final JSONObject jsonHdr = jc.optJSONObject(logging.StringTable.checkHeaderKey());
		// A missing header is passed on as null, and the header parser decides what that means.
		check.setHeaderInfo(CheckHeaderJSON.fromJSON(jsonHdr));

		final JSONArray array = jc.optJSONArray(basket.BasketKeys.checkItemsKey());
		// A missing items array leaves the items unset rather than empty.
		if (array != null) {
			final List<Items> items = new ArrayList<Items>();
			for (int i = 0; i < array.length(); i++) {
				// A non-object element is passed on as null, so the item list keeps the array's
				// length and order.
				final JSONObject jitem = array.optJSONObject(i);
				items.add(ItemsJSON.fromJSON(jitem));
			}
			check.setItems(items);
		}
		final JSONObject jsonTotal = jc.optJSONObject(strings.StringTable.checkTotalsKey());
		check.setTotals(TotalAmountJSON.fromJSON(jsonTotal));
		return check;
	}
}
