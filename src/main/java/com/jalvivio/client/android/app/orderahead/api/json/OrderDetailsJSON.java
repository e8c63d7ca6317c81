/*
 * Turns an order-details JSON object into an OrderDetails, copying flat fields by key and building
 * the discount, product and tax lists by walking their arrays. Products and taxes are built by
 * BasketProductJSON and TaxJSON, and discounts by the private helper below. Every list setter
 * receives a list, empty when its array is absent, so later code never gets null lists from here.
 * Missing string keys come through as empty strings, as org.json's optString gives.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.api.Discount;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.api.model.Tax;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailsJSON {

	/**
	 * Each field is read with an opt method, so a missing key turns into a default (empty string,
	 * false or NaN) rather than a JSONException.
	 */
	public static OrderDetails fromJSON(JSONObject jResponse)
	{
		OrderDetails orderDetails=new OrderDetails();
		
		orderDetails.setArrivalStatus(jResponse.optString("arrivalstatus"));
		orderDetails.setBillingAccountId(jResponse.optString("billingaccountid"));
		orderDetails.setBillingAccountIds(jResponse.optString("billingaccountids"));
		orderDetails.setCustomerHandOffCharge(jResponse.optString("customerhandoffcharge"));
		
		
		JSONArray jCustomFieldArray=jResponse.optJSONArray("customfields");
		ArrayList<String> customFieldList=new ArrayList<String>();
		if(jCustomFieldArray!=null && jCustomFieldArray.length()>0)
		{
			for(int i=0; i<jCustomFieldArray.length(); i++)
			{	
			}
		}
		orderDetails.setCustomFields(customFieldList);
		
		JSONObject jDeliveryAddress=jResponse.optJSONObject("deliveryaddress");
		// isNull is true both when the key is missing and when it holds JSON null, so the delivery
		// fields are set only for orders that carry an address; otherwise they keep whatever a new
		// OrderDetails starts with.
		if(!jResponse.isNull("deliveryaddress"))
		{
        
		orderDetails.setDeliveryBuilding(jDeliveryAddress.optString("building"));
		orderDetails.setDeliveryCity(jDeliveryAddress.optString("city"));
		orderDetails.setDeliveryId(jDeliveryAddress.optString("id"));
		orderDetails.setDeliveryPhonenumber(jDeliveryAddress.optString("phonenumber"));
		orderDetails.setDeliverySpecialinstructions(jDeliveryAddress.optString("specialinstructions"));
		orderDetails.setDeliveryStreetaddress(jDeliveryAddress.optString("streetaddress"));
		orderDetails.setDeliveryZipcode(jDeliveryAddress.optString("zipcode"));
		}
		orderDetails.setDeliveryMode(jResponse.optString("deliverymode"));
		
		// The flat discount string and the itemised discounts array come from two separate keys
		// and are stored separately.
		orderDetails.setDiscount(jResponse.optString("discount"));
		
		JSONArray jDiscountArray=jResponse.optJSONArray("discounts");
		List<Discount> discountList = new ArrayList<Discount>();
		// Discounts keep their array order, each one built by DiscountFromJSON.
		if(jDiscountArray!=null && jDiscountArray.length()>0)
		{
			for(int i=0; i<jDiscountArray.length(); i++)
			{
				Discount discount=DiscountFromJSON(jDiscountArray.optJSONObject(i));
				discountList.add(discount);
			}
		}
		orderDetails.setDiscounts(discountList);
	
		// optBoolean gives false for a missing key, so an absent hasolopass or iseditable reads as
		// no pass and not editable.
		orderDetails.setHasOloPass(jResponse.optBoolean("hasolopass"));
		orderDetails.setId(jResponse.optString("id"));
		orderDetails.setEditable(jResponse.optBoolean("iseditable"));
		orderDetails.setMode(jResponse.optString("mode"));
		orderDetails.setOloId(jResponse.optString("oloid"));
		orderDetails.setOrderRef(jResponse.optString("orderref"));
		orderDetails.setPosReferenceResponse(jResponse.optString("posreferenceresponse"));
				
		
		//products
		JSONArray jProductsArray=jResponse.optJSONArray("products");
		List<BasketProduct> products = new ArrayList<BasketProduct>();
		// Only null is checked here, but an empty array still gives an empty list because the loop
		// runs zero times.
		if(jProductsArray!=null)
		{
			for(int i=0; i<jProductsArray.length(); i++)
			{
				BasketProduct product=BasketProductJSON.fromJSON(jProductsArray.optJSONObject(i));
				products.add(product);
			}
		}
		orderDetails.setProducts(products);
		
		
		// Times and money values such as readytime, subtotal and total are stored as the raw
		// response strings, not parsed into dates or numbers.
		orderDetails.setReadyTime(jResponse.optString("readytime"));
		orderDetails.setSalesTax(jResponse.optString("salestax"));
		orderDetails.setStatus(jResponse.optString("status"));
		orderDetails.setSubTotal(jResponse.optString("subtotal"));
		
		//taxes
		JSONArray jTaxes=jResponse.optJSONArray("taxes");
		List<Tax> taxes = new ArrayList<Tax>();
		if(jTaxes!=null)
		{
			for(int i=0; i<jTaxes.length(); i++)
			{
				Tax tax=TaxJSON.fromJSON(jTaxes.optJSONObject(i));
				taxes.add(tax);
			}
		}
		orderDetails.setTaxes(taxes);
		
		orderDetails.setTimeMode(jResponse.optString("timemode"));
		orderDetails.setTimePlaced(jResponse.optString("timeplaced"));
		orderDetails.setTotal(jResponse.optString("total"));
		orderDetails.setVendorExtRef(jResponse.optString("vendorextref"));
		orderDetails.setVendorId(jResponse.optString("vendorid"));
		orderDetails.setVendorName(jResponse.optString("vendorname"));
		
		
		return orderDetails;
	}

	/**
	 * optDouble gives NaN for a missing or non-numeric amount or price, so a discount without an
	 * amount carries NaN, not 0.
	 */
	private static Discount DiscountFromJSON(JSONObject jResponse) {
		
		Discount discount=new Discount();
		discount.setCode(jResponse.optString("code"));
		discount.setDescription(jResponse.optString("description"));
		discount.setAmount(jResponse.optDouble("amount"));
		discount.setPrice(jResponse.optDouble("price"));
		
		
		return discount;
	}
}
