/*
 * Parses a raw response string into the list of order guides. It finds the order-guides array
 * under the basket root object and keeps only entries whose type matches the order-guide type
 * value, ignoring case. Each item of those entries becomes an OrderGuideType with a name,
 * distribution type id and order-guide id. Text that is not valid JSON is logged and yields an
 * empty list, since the constructor is the only call here that throws.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.OrderGuideType;

import appkeys.AppStringKeys;

import basket.BasketKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import keys.SharedKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGuideTypeJSON {

	public static List<OrderGuideType> fromJSON(String response) {
		OrderGuideType orderGuideType;
		List<OrderGuideType> orderGuideTypeList=new ArrayList<OrderGuideType>();
		
		try {
			
			JSONObject jObject = new JSONObject(response);
			// To get order guides
			
			JSONObject orderGuidesObject = jObject.optJSONObject(BasketKeys
					.rootKey());
			// Checking the root object for null lets a response without it fall through to the
			// empty list instead of throwing.
			JSONArray orderGuideTypeArray = orderGuidesObject == null ? null : orderGuidesObject.optJSONArray(StringTable.orderGuidesKey());
			if (orderGuideTypeArray != null && orderGuideTypeArray.length() > 0) 
			{
				for(int i=0; i<orderGuideTypeArray.length(); i++)
				{
					JSONObject jOrderGuideTypeObject=orderGuideTypeArray.optJSONObject(i);
					
					String type=jOrderGuideTypeObject.optString(BasketKeys.typeKey());
					
					if(type.equalsIgnoreCase(AppStringKeys.orderGuideTypeValue()))
					{
						JSONArray jItems=jOrderGuideTypeObject.optJSONArray(SharedKeys.itemsKey());
						
						if(jItems!=null && jItems.length()>0)
						{
							for(int j=0; j<jItems.length(); j++)
							{
								orderGuideType=new OrderGuideType();
								
								JSONObject jItemObject=jItems.optJSONObject(j);
								//orderGuideName
								orderGuideType.setOrderGuideName(jItemObject.optString(BasketKeys.nameKey()));
								//distribution type id
								orderGuideType.setDistributionTypeId(jItemObject.optString(StringTable.distributionTypeIdKey()));
								//orderguide id
								JSONArray jIdsArray=jItemObject.optJSONArray(SharedKeys.idsKey());
								
								// Only the first entry of the ids array is used, and an item with
								// no ids is dropped entirely, so items lacking ids never reach the
								// list.
								if(jIdsArray!=null && jIdsArray.length()>0)
								{
									JSONObject jIdObject=jIdsArray.optJSONObject(0);
									orderGuideType.setOrderGuideId(jIdObject.optString(AppStringKeys.idKey()));
									orderGuideTypeList.add(orderGuideType);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderGuideTypeList;
	}

}
