/*
 * Maps an order-details JSON object onto OrderDetails using literal lowercase keys and org.json
 * opt getters. A missing string becomes "", a missing boolean false and a missing number NaN. The
 * delivery address object is copied into flat delivery fields; discounts and fees go through this
 * class's helpers, products through BasketProductJSON and taxes through TaxJSON. Every list is set
 * even when its array is absent, in which case it is empty, and money amounts such as subtotal,
 * sales tax, tip and total stay strings.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.api.Discount;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.api.model.Tax;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;

import appkeys.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

import nametable.NameTable;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;
import com.jalvivio.client.android.app.orderahead.api.json.BasketProductJSON;
import com.jalvivio.client.android.app.orderahead.api.json.TaxJSON;

public class OrderDetailsJSON {
	public static OrderDetails fromJSON(JSONObject jO) {
		OrderDetails orderDetails = new OrderDetails();
		// The keys are fixed literals, unlike the key-table lookups in the other parsers, so they
		// must match the response's lowercase names exactly.
		orderDetails.setArrivalStatus(jO.optString("arrivalstatus"));
		orderDetails.setBillingAccountId(jO.optString("billingaccountid"));
		// Both billing account values are read as plain strings; an array under
		// "billingaccountids" arrives as its JSON text.
		orderDetails.setBillingAccountIds(jO.optString("billingaccountids"));
		orderDetails.setCustomerHandOffCharge(jO.optString("customerhandoffcharge"));
		JSONArray jsonArrayCustomFields = jO.optJSONArray("customfields");
		ArrayList<String> customFields = new ArrayList<String>();
		if (jsonArrayCustomFields != null && jsonArrayCustomFields.length() > 0 ) {
			for (int index = 0; index < jsonArrayCustomFields.length(); index++) {
				// Entries are not parsed; the list stays empty
			}
		}
		orderDetails.setCustomFields(customFields);
		// optJSONObject gives null when the key is missing or does not hold an object.
		JSONObject jsonObjDelivery = jO.optJSONObject("deliveryaddress");
		// Delivery fields are set only when the key exists and is not JSON null; otherwise they
		// keep the model's defaults.
		if (!jO.isNull("deliveryaddress")) {
			orderDetails.setDeliveryBuilding(jsonObjDelivery.optString("building"));
			orderDetails.setDeliveryCity(jsonObjDelivery.optString("city"));
			orderDetails.setDeliveryId(jsonObjDelivery.optString("id"));
			orderDetails.setDeliveryPhonenumber(jsonObjDelivery.optString("phonenumber"));
			orderDetails.setDeliverySpecialinstructions(jsonObjDelivery.optString("specialinstructions"));
			orderDetails.setDeliveryStreetaddress(jsonObjDelivery.optString("streetaddress"));
			orderDetails.setDeliveryZipcode(jsonObjDelivery.optString("zipcode"));
		}
		orderDetails.setDeliveryMode(jO.optString("deliverymode"));
		orderDetails.setDiscount(jO.optString("discount"));
		JSONArray jsonArrayDiscounts = jO.optJSONArray("discounts");
		
		List<Discount> discountsList = new ArrayList<Discount>();
		// Each discount entry is mapped by DiscountFromJSON, in array order.
		if (jsonArrayDiscounts != null && jsonArrayDiscounts.length() > 0) {
			for (int index = 0; index < jsonArrayDiscounts.length(); index++) {
				discountsList.add(DiscountFromJSON(jsonArrayDiscounts.optJSONObject(index)));
			}
		}
		orderDetails.setDiscounts(discountsList);
		orderDetails.setHasOloPass(jO.optBoolean("hasolopass"));
		orderDetails.setId(jO.optString("id"));
		orderDetails.setEditable(jO.optBoolean("iseditable"));
		orderDetails.setMode(jO.optString("mode"));
		orderDetails.setOloId(jO.optString("oloid"));
		orderDetails.setOrderRef(jO.optString("orderref"));
		orderDetails.setPosReferenceResponse(jO.optString("posreferenceresponse"));
		JSONArray jsonArrayProducts = jO.optJSONArray("products");
		List<BasketProduct> basketProdList = new ArrayList<BasketProduct>();
		// A missing products array leaves an empty list; each element is parsed by
		// BasketProductJSON.
		if (jsonArrayProducts != null) {
			for (int i = 0; i < jsonArrayProducts.length(); i++) {
				BasketProduct basketProd = BasketProductJSON.fromJSON(jsonArrayProducts.optJSONObject(i));
				basketProdList.add(basketProd);
			}
		}
		orderDetails.setProducts(basketProdList);
		orderDetails.setReadyTime(jO.optString("readytime"));
		orderDetails.setSalesTax(jO.optString("salestax"));
		orderDetails.setStatus(jO.optString("status"));
		orderDetails.setSubTotal(jO.optString("subtotal"));
		JSONArray jsonArrayTaxes = jO.optJSONArray("taxes");
		List<Tax> taxesList = new ArrayList<Tax>();
		// A missing taxes array leaves an empty list; each element is parsed by TaxJSON.
		if (jsonArrayTaxes != null) {
			for (int index = 0; index < jsonArrayTaxes.length(); index++) {
				taxesList.add(TaxJSON.fromJSON(jsonArrayTaxes.optJSONObject(index)));
			}
		}
		orderDetails.setTaxes(taxesList);
		orderDetails.setTimeMode(jO.optString("timemode"));
		orderDetails.setTimePlaced(jO.optString("timeplaced"));
		orderDetails.setTotal(jO.optString("total"));
		orderDetails.setVendorExtRef(jO.optString("vendorextref"));
		orderDetails.setVendorId(jO.optString("vendorid"));
		orderDetails.setVendorName(jO.optString("vendorname"));
		orderDetails.setTip(jO.optString("tip"));
		orderDetails.setTotalFees(jO.optString("totalfees"));
		JSONArray jsonFees = jO.optJSONArray("fees");
		List<FeesItem> feesItems = new ArrayList<FeesItem>();
		
		// Fee entries become FeesItem objects stored as the service fee list, separate from the
		// total fees string read just above.
		if(jsonFees != null && jsonFees.length() > 0) {
			
			for(int index = 0; index< jsonFees.length(); index ++) {
				feesItems.add(FeesItemFromJSON(jsonFees.optJSONObject(index)));
			}
		}
		orderDetails.setServiceFeeList(feesItems);
		
		return orderDetails;
	}

	/**
	 * Copies code, description, amount and price from one discount entry; a missing amount or
	 * price becomes NaN through optDouble.
	 */
	private static Discount DiscountFromJSON(JSONObject jO) {
		Discount discount = new Discount();
		discount.setCode(jO.optString("code"));
		discount.setDescription(jO.optString("description"));
		discount.setAmount(jO.optDouble("amount"));
		discount.setPrice(jO.optDouble("price"));
		return discount;
	}

	/**
	 * This static method parse the JSONObject and set the values to FeesItems instance
	 * @param jo : JSONObject of FeesItemsJSON
	 * @return the parsed FeesItem
	 */
	public static FeesItem FeesItemFromJSON(JSONObject jo) {
		// Unlike the order-level keys, the fee keys come from the shared key tables.
		FeesItem feesObject = new FeesItem();
		feesObject.setDescription(jo.optString(AppStringKeys.feeDescriptionKey()));
		feesObject.setAmount(jo.optDouble(StringTable.feeAmountKey()));
		feesObject.setNote(jo.optString(NameTable.feeNoteKey()));
		return feesObject;
	}
}
