/*
 * Converts an order-submission response into a SubmitOrder, choosing the key layout from the
 * provider ApiProvider reports as current at call time. The OPENDINING layout reads snake_case
 * keys, several numeric ones through optInt, plus products and active taxes. Every other provider
 * uses a flat lowercase layout with products and a fees list. Both layouts parse products through
 * BasketProductJSON and fill the same delivery-address setters from a nested deliveryaddress
 * object.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.api.model.SubmitOrder;
import com.jalvivio.client.android.app.orderahead.api.model.Tax;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitOrderJSON {

	/**
	 * These constants are the JSON key names for both layouts. ID and ADDRESS_ID share the same
	 * text, but ADDRESS_ID is only looked up inside the nested delivery address object, so the
	 * order id and the address id are read from different objects.
	 */
	private static final String DELIVERY_MODE = "deliverymode";
	private static final String ID = "id";
	private static final String STATUS = "status";
	private static final String SUB_TOTAL = "subtotal";
	private static final String SALES_TAX = "salestax";
	private static final String TOTAL = "total";
	private static final String ORDER_REF = "orderref";
	private static final String TIME_PLACED = "timeplaced";
	private static final String READY_TIME = "readytime";
	private static final String VENDOR_NAME = "vendorname";
	private static final String VENDOR_ETX_REF = "vendorextref";
	private static final String CUSTOMER_HAND_OFF_CHARGE = "customerhandoffcharge";
	private static final String OLO_ID = "oloid";
	private static final String VENDOR_ID = "vendorid";
	private static final String IS_EDITABLE = "iseditable";
	private static final String DISCOUNT = "discount";
	private static final String TOTAL_FEE = "totalfees";
	private static final String PRODUCTS_LIST = "products";
	private static final String TIP = "tip";
	private static final String FEES = "fees";
	private static final String TIME = "time";
	private static final String DELIVERY_FEE = "delivery_fee";
	private static final String ORDER_DATE = "order_date";
	private static final String U = "u";
	private static final String ETA = "eta";
	private static final String SHORT_ID = "short_id";
	private static final String CUSTOMER_NAME = "customer_name";
	private static final String CUSTOMER_PHONE = "customer_phone";
	private static final String DUE_TIMESTAMP = "due_timestamp";
	private static final String APP_ID = "app_id";
	private static final String SUBMIT_NOW = "submit_now";
	private static final String ASAP_LEAD_TIME = "asap_lead_time";
	private static final String CURRENCY = "currency";
	private static final String CREATION_TIMESTAMP = "creation_timestamp";
	private static final String SUBMI_TIMESTAMP = "submit_timestamp";
	private static final String DONATION = "donation";
	private static final String TOTAL_AMOUNT = "total_amount";
	private static final String SUBMIT_TIME = "submit_time";
	private static final String ORDER_TYPE = "type";
	private static final String TAX = "tax";
	private static final String STREET_ADDRESS = "streetaddress";
	private static final String DELIVERY_ADDRESS = "deliveryaddress";
	/**
	 * The ADDRESS_* keys and STREET_ADDRESS are looked up inside the deliveryaddress object, never
	 * on the order object itself.
	 */
	private static final String ADDRESS_ID = "id";
	private static final String ADDRESS_CITY = "city";
    private static final String ADDRESS_ZIP_CODE = "zipcode";
    private static final String ADDRESS_PHONE_NUMBER = "phonenumber";
    private static final String ADDRESS_BUILDING = "building";
    private static final String ADDRESS_SPECIAL_INSTRUCTIONS = "specialinstructions";
    
    /**
     * Returns a new SubmitOrder for either layout; a null json throws NullPointerException. Fields
     * a branch does not read remain as the SubmitOrder constructor left them: for example, tip and
     * fees in the OPENDINING branch, or taxes and the timestamps in the other.
     */
    public static SubmitOrder fromJSON(JSONObject json) {

		SubmitOrder submitOrder = new SubmitOrder();
		
		// The provider is compared by enum identity through getInstance(), whereas RestaurantJSON
		// matches provider strings ignoring case.
		if (ApiProvider.getInstance().getApiCurrentProvider() == ApiProvider.Provider.OPENDINING ){
			
			// time is read as an int and then turned into text, so a missing key yields "0" and a
			// value such as 12.7 is truncated to "12".
			submitOrder.setTime(String.valueOf(json.optInt(TIME)));
			submitOrder.setDelivery_fee(json.optInt(DELIVERY_FEE));
			submitOrder.setOrder_date(json.optString(ORDER_DATE));
			submitOrder.setEta(json.optString(ETA));
			submitOrder.setShort_id(json.optInt(SHORT_ID));
			submitOrder.setU(json.optString(U));
			submitOrder.setCustomer_name(json.optString(CUSTOMER_NAME));
			submitOrder.setCustomer_phone(json.optString(CUSTOMER_PHONE));
			// Timestamps, lead time and ids are read as 32-bit ints through optInt; a missing one
			// reads as 0.
			submitOrder.setDue_timestamp(json.optInt(DUE_TIMESTAMP));
			submitOrder.setApp_id(json.optInt(APP_ID));
			submitOrder.setSubmit_now(json.optBoolean(SUBMIT_NOW));
			submitOrder.setAsap_lead_time(json.optInt(ASAP_LEAD_TIME));
			submitOrder.setCurrency(json.optString(CURRENCY));
			submitOrder.setCreation_timestamp(json.optInt(CREATION_TIMESTAMP));
			submitOrder.setSubmit_timestamp(json.optInt(SUBMI_TIMESTAMP));
			submitOrder.setDonation(json.optInt(DONATION));
			
			submitOrder.setId(json.optString(ID));
			submitOrder.setStatus(json.optString(STATUS));
			submitOrder.setSubTotal(json.optString(SUB_TOTAL));
			// This layout maps tax, total_amount and submit_time onto the sales-tax, total and
			// time-placed setters, which the other branch fills from salestax, total and
			// timeplaced.
			submitOrder.setSalesTax(json.optString(TAX));
			submitOrder.setTotal(json.optString(TOTAL_AMOUNT));
			submitOrder.setOrderRef(json.optString(ORDER_REF));
			submitOrder.setTimePlaced(json.optString(SUBMIT_TIME));
			submitOrder.setReadyTime(json.optString(READY_TIME));
			submitOrder.setVendorNmae(json.optString(VENDOR_NAME));
			submitOrder.setVendorEtxRef(json.optString(VENDOR_ETX_REF));
			submitOrder.setOrderType(json.optString(ORDER_TYPE));
			// optDouble returns NaN for a missing key, so an absent hand-off charge stays NaN
			// rather than becoming 0.
			submitOrder.setCustomerHandOffCharge(json.optDouble(CUSTOMER_HAND_OFF_CHARGE));
			submitOrder.setOloId(json.optString(OLO_ID));
			submitOrder.setVendorId(json.optLong(VENDOR_ID));
			submitOrder.setEditable(json.optBoolean(IS_EDITABLE));
			// Discount is read as an int and then stringified: 250 becomes "250" and a missing key
			// becomes "0". The other branch keeps optString's rendering instead.
			submitOrder.setDiscount(String.valueOf(json.optInt(DISCOUNT)));
			
			// A missing products array stores an empty list; otherwise each element goes through
			// BasketProductJSON in array order.
			JSONArray jsonproductarray = json.optJSONArray(PRODUCTS_LIST);
			List<BasketProduct> productsLst = new ArrayList<BasketProduct>();
			if (jsonproductarray != null)
			{
				for(int i = 0; i < jsonproductarray.length(); i++){
					productsLst.add(BasketProductJSON.fromJSON(jsonproductarray.optJSONObject(i)));			
				}
			}
			submitOrder.setProducts(productsLst);
			
			// Taxes come from the active_taxes key, written here as a literal rather than a
			// constant, and each element is converted by TaxJSON.
			JSONArray jsontaxarray = json.optJSONArray("active_taxes");
			List<Tax> taxLst = new ArrayList<Tax>();
			
			if (jsontaxarray != null)
			{
				for(int i = 0; i < jsontaxarray.length(); i++){
					taxLst.add(TaxJSON.fromJSON(jsontaxarray.optJSONObject(i)));			
				}	
			}
			
			submitOrder.setTaxes(taxLst);
			
			// optJSONObject is called first, but the address is dereferenced only after isNull
			// confirms the key is present and not JSON null; otherwise every delivery setter is
			// skipped.
			JSONObject deliveryAddress = json.optJSONObject("deliveryaddress");
			if(!json.isNull("deliveryaddress")){
				
				submitOrder.setDeliveryBuilding(deliveryAddress.optString(ADDRESS_BUILDING));
				submitOrder.setDeliveryCity(deliveryAddress.optString(ADDRESS_CITY));
				submitOrder.setDeliveryId(deliveryAddress.optString(ADDRESS_ID));
				submitOrder.setDeliveryPhonenumber(deliveryAddress.optString(ADDRESS_PHONE_NUMBER));
				submitOrder.setDeliverySpecialinstructions(deliveryAddress.optString(ADDRESS_SPECIAL_INSTRUCTIONS));
				submitOrder.setDeliveryStreetaddress(deliveryAddress.optString(STREET_ADDRESS));
				submitOrder.setDeliveryZipcode(deliveryAddress.optString(ADDRESS_ZIP_CODE));
			}
			
		}else{
			
			
			// This flat layout serves every provider other than OPENDINING. Subtotal, total and
			// discount are kept as the strings optString renders, with no numeric conversion.
			submitOrder.setId(json.optString(ID));
			submitOrder.setStatus(json.optString(STATUS));
			submitOrder.setSubTotal(json.optString(SUB_TOTAL));
			submitOrder.setSalesTax(json.optString(SALES_TAX));
			submitOrder.setTotal(json.optString(TOTAL));
			submitOrder.setOrderRef(json.optString(ORDER_REF));
			submitOrder.setTimePlaced(json.optString(TIME_PLACED));
			submitOrder.setReadyTime(json.optString(READY_TIME));
			submitOrder.setVendorNmae(json.optString(VENDOR_NAME));
			submitOrder.setVendorEtxRef(json.optString(VENDOR_ETX_REF));
			// deliverymode, tip and totalfees are read only in this branch.
			submitOrder.setDeliveryMode(json.optString(DELIVERY_MODE));
			submitOrder.setCustomerHandOffCharge(json.optDouble(CUSTOMER_HAND_OFF_CHARGE));
			submitOrder.setOloId(json.optString(OLO_ID));
			submitOrder.setVendorId(json.optLong(VENDOR_ID));
			submitOrder.setEditable(json.optBoolean(IS_EDITABLE));
			submitOrder.setDiscount(json.optString(DISCOUNT));
			submitOrder.setTip(json.optString(TIP));
			submitOrder.setTotalFee(json.optString(TOTAL_FEE));
			submitOrder.setDiscount(json.optString(DISCOUNT));
			
			JSONArray jsonproductarray = json.optJSONArray(PRODUCTS_LIST);
			List<BasketProduct> productsLst = new ArrayList<BasketProduct>();
			if (jsonproductarray != null)
			{
				for(int i = 0; i < jsonproductarray.length(); i++){
					productsLst.add(BasketProductJSON.fromJSON(jsonproductarray.optJSONObject(i)));			
				}
			}
			submitOrder.setProducts(productsLst);
			
		
			JSONArray jsonfeesArray = json.optJSONArray(FEES);
			List<FeesItem> servicefeeList = new ArrayList<FeesItem>();
			// Fees are parsed only from a non-empty array. The stored fee list is created in every
			// case, so it is empty, not null, when fees is missing or empty.
			if (jsonfeesArray != null && jsonfeesArray.length() > 0){
				for(int i = 0; i < jsonfeesArray.length(); i++){
					servicefeeList.add(FeesItemFromJSON(jsonfeesArray.optJSONObject(i)));
					
				}
				
			}
			
			submitOrder.setServiceFeeList(servicefeeList);

			
			JSONObject deliveryAddress = json.optJSONObject("deliveryaddress");
			if(!json.isNull("deliveryaddress")){
				
				submitOrder.setDeliveryBuilding(deliveryAddress.optString(ADDRESS_BUILDING));
				submitOrder.setDeliveryCity(deliveryAddress.optString(ADDRESS_CITY));
				submitOrder.setDeliveryId(deliveryAddress.optString(ADDRESS_ID));
				submitOrder.setDeliveryPhonenumber(deliveryAddress.optString(ADDRESS_PHONE_NUMBER));
				submitOrder.setDeliverySpecialinstructions(deliveryAddress.optString(ADDRESS_SPECIAL_INSTRUCTIONS));
				submitOrder.setDeliveryStreetaddress(deliveryAddress.optString(STREET_ADDRESS));
				submitOrder.setDeliveryZipcode(deliveryAddress.optString(ADDRESS_ZIP_CODE));
			}
		}
		return submitOrder;
	}
		/**
		 * Builds one fee entry. amount comes from optDouble and is NaN when absent, while
		 * description and note fall back to optString's default.
		 */
		public static FeesItem FeesItemFromJSON(JSONObject json)
		{
			FeesItem feesItem = new FeesItem();
			feesItem.setDescription(json.optString("description"));
			feesItem.setAmount(json.optDouble("amount"));
			feesItem.setNote(json.optString("note"));
			return feesItem;
		}
}
