/*
 * Serializable data holder for a basket or order: products, coupons, rewards, taxes, fees, custom
 * fields, delivery address, timing, discount and payment state, each a field with plain accessors
 * and no logic or validation. Money-like values come in mixed forms. subTotal, total, tip,
 * salesTax, fee and totalfees are strings, while deliveryFee, totalDiscount, donation and
 * discountRate are ints, so callers parse the strings before any arithmetic. Unset fields keep
 * Java defaults, except couponDiscount, which starts as an empty string.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding, removing or
 * retyping a member changes it and stops instances serialized earlier from being read. Serializing
 * also needs every non-null object held in the lists to be Serializable.
 */
public class CreateBasket implements Serializable{
	/**
	 * Field declarations are scattered among the accessors. All of them except fields are
	 * package-private, so same-package classes can write them without going through the setters.
	 */
	List<Coupon> coupons;
	private List<Fields> fields;
	/**
	 * Starts as an empty string, unlike appliedCouponCode, which starts null, so a caller testing
	 * for "no value" needs isEmpty here and a null check there.
	 */
	String couponDiscount="";

	public String getSuggestedtipamount() {
		return suggestedtipamount;
	}

	public void setSuggestedtipamount(String suggestedtipamount) {
		this.suggestedtipamount = suggestedtipamount;
	}

	/**
	 * The suggested tip is kept in two independent forms, the amount as a string here and the
	 * percentage as an int below, and setting one does not update the other.
	 */
	String suggestedtipamount;

	public int getSuggestedtippercentage() {
		return suggestedtippercentage;
	}

	public void setSuggestedtippercentage(int suggestedtippercentage) {
		this.suggestedtippercentage = suggestedtippercentage;
	}
	int suggestedtippercentage;

	int autofireTime;


	/**
	 * deliveryFee is an int while fee and totalfees are strings, so the three fee values come in
	 * different forms.
	 */
	int deliveryFee;
	String eventDateTimeEnd;
	/**
	 * Both coordinates default to 0.0, so an unset location reads the same as a real point at 0,0.
	 */
	double longitude;

	double latitude;

	String createdDateTime;
	String app_id;
	/**
	 * totalDiscount is an int, while discount and couponDiscount are strings and discounts is a
	 * list of strings; the class does not relate them.
	 */
	int totalDiscount;
	String emailAddress;
	/**
	 * orderPaid, orderLocked and orderDeleted are separate flags defaulting to false, and no
	 * method here changes one when another is set.
	 */
	boolean orderPaid; 
	boolean orderLocked;
	/**
	 * orderStatus (int) and status (String, declared further down) are distinct fields with their
	 * own accessors.
	 */
	int orderStatus;
	String posOrderId;
	int adminId;
	boolean orderDeleted;
	String poNumber;
	boolean allowsTip;    
	/**
	 * Every List field starts null, not empty, and each setter stores the caller's list reference
	 * itself, so later changes to that list show through the getter.
	 */
	List<RewardItem> appliedRewards;
	int paymentType;    
	int  serviceChannelId;    
	String contactNumber;    
	List<CustomField> customFields;
	int customerId;    
	/**
	 * Delivery details are split across separate string fields for address, building, city,
	 * company, phone, instructions, street address and zipcode, and the class never combines them.
	 */
	String deliveryAddress;    
	String deliveryBuilding;    
	String deliveryCity;    
	String deliveryCompany;    
	String deliveryId;    
	String deliveryPhonenumber;    
	String deliverySpecialinstructions;    
	String deliveryStreetaddress;    
	String deliveryZipcode;    
	String deliveryMode;    
	String discount;    
	List<String> discounts;    
	String earliestReadyTime;    
	String id;    
	/**
	 * isUpSellEnabled, vendorOnLine, wasUpSold and isGuestOrder use get-prefixed boolean getters
	 * such as getIsUpSellEnabled, unlike isOrderPaid and the other is-prefixed ones, so code
	 * finding accessors by name must use the get forms.
	 */
	boolean isUpSellEnabled;    
	String leadTimeEstimateMinutes;    
	String mode;    
	String name;    
	List<BasketProduct> products;    
	String salesTax;    
	String subTotal;    
	/**
	 * tax has no accessor in this class, so it is reached only by direct field access from this
	 * package; taxes and salesTax are separate fields with their own accessors.
	 */
	int tax;
	List<Tax> taxes;    
	String timeMode;    
	String timeWanted;    
	String tip;    
	String total;    
	List<String> validationMessages;    
	String vendorId;    
	boolean vendorOnLine;
	String fee;
	boolean wasUpSold;
	boolean isGuestOrder;
	/**
	 * SreviceFeeList is the only capitalised field name; its accessors keep the spelling as
	 * getSreviceFeeList and setSreviceFeeList.
	 */
	List<FeesItem> SreviceFeeList;
	public String getTotalfees() {
		return totalfees;
	}

	public void setTotalfees(String totalfees) {
		this.totalfees = totalfees;
	}

	/**
	 * null means no coupon code has been recorded, and setAppliedCouponCode(null) returns to that
	 * state.
	 */
	String appliedCouponCode = null;

	public String getAppliedCouponCode(){
		return appliedCouponCode;
	}

	public void setAppliedCouponCode(String value){
		appliedCouponCode = value;
	}

	/**
	 * totalfees is a single string, separate from the SreviceFeeList list, and setting one does
	 * not update the other.
	 */
	String  totalfees;

	public String getOrderingFor() {
		return orderingFor;
	}

	public void setOrderingFor(String orderingFor) {
		this.orderingFor = orderingFor;
	}

	String orderingFor;
	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}

	public List<Fields> getFields() {
		return fields;
	}

	public void setFields(List<Fields> fields) {
		this.fields = fields;
	}
	/**
	 * eta is a free-form string that stays null until set.
	 */
	String eta;
	public String getEta() {
		return eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}
	/**
	 * orderDate and submitTime are strings, while submitTimeStamp, time and creation_timestamp are
	 * ints. An int holds at most 2,147,483,647, which fits a count of seconds since the epoch but
	 * not of milliseconds.
	 */
	String orderDate;

	String submitTime;
	int submitTimeStamp;
	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public int getSubmitTimeStamp() {
		return submitTimeStamp;
	}

	public void setSubmitTimeStamp(int submitTimeStamp) {
		this.submitTimeStamp = submitTimeStamp;
	}

	int time;
	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	String u;
	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	boolean refunded;
	public boolean isRefunded() {
		return refunded;
	}

	public void setRefunded(boolean refunded) {
		this.refunded = refunded;
	}

	/**
	 * submitNow, asapSubmitDatetimeIso and asap_lead_time are stored independently, and nothing
	 * here checks that they agree.
	 */
	boolean submitNow;
	public boolean isSubmitNow() {
		return submitNow;
	}

	public void setSubmitNow(boolean submitNow) {
		this.submitNow = submitNow;
	}

	String asapSubmitDatetimeIso;
	public String getAsapSubmitDatetimeIso() {
		return asapSubmitDatetimeIso;
	}

	public void setAsapSubmitDatetimeIso(String asapSubmitDatetimeIso) {
		this.asapSubmitDatetimeIso = asapSubmitDatetimeIso;
	}

	/**
	 * donation is an int, while tip is a string.
	 */
	int donation;

	public int getDonation() {
		return donation;
	}

	public void setDonation(int donation) {
		this.donation = donation;
	}

	/**
	 * These snake_case fields, like app_id and submit_url, keep the underscore in their accessor
	 * names (getCreation_timestamp, getAsap_lead_time, getShort_id), unlike the camelCase
	 * accessors elsewhere.
	 */
	int creation_timestamp;
	String currency;
	int asap_lead_time;
	int short_id;

	public int getCreation_timestamp() {
		return creation_timestamp;
	}

	public void setCreation_timestamp(int creation_timestamp) {
		this.creation_timestamp = creation_timestamp;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getAsap_lead_time() {
		return asap_lead_time;
	}

	public void setAsap_lead_time(int asap_lead_time) {
		this.asap_lead_time = asap_lead_time;
	}

	public int getShort_id() {
		return short_id;
	}

	public void setShort_id(int short_id) {
		this.short_id = short_id;
	}



	public int getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(int deliveryFee) {
		this.deliveryFee = deliveryFee;
	}



	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	String submit_url;

	String status;

	/**
	 * resturantId keeps this spelling in the field and in getResturantId/setResturantId, and it is
	 * separate from vendorId.
	 */
	String resturantId;

	/**
	 * paid is an int, distinct from the boolean orderPaid.
	 */
	int paid;

	int s;

	String orderType;
	/**
	 * numberOfGuests is held as a string, so callers parse it before using it as a number.
	 */
	String numberOfGuests;

	public String getSubmit_url() {
		return submit_url;
	}

	public void setSubmit_url(String submit_url) {
		this.submit_url = submit_url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResturantId() {
		return resturantId;
	}

	public void setResturantId(String resturantId) {
		this.resturantId = resturantId;
	}

	public int getPaid() {
		return paid;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getNumberOfGuests() {
		return numberOfGuests;
	}

	public void setNumberOfGuests(String numberOfGuests) {
		this.numberOfGuests = numberOfGuests;
	}

	/**
	 * billingId, discountType and discountRate are ints defaulting to 0, so an unset value reads
	 * the same as an explicit 0.
	 */
	int billingId;
	int discountType;
	int discountRate;
	String discountCode;


	/**
	 * These address and contact fields are separate from the delivery fields above, and setting
	 * one group does not fill the other.
	 */
	String addressLine2;
	String addressState;
	String contactName;
	String note;
	public int getBillingId() {
		return billingId;
	}

	public void setBillingId(int billingId) {
		this.billingId = billingId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public int getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(int discountRate) {
		this.discountRate = discountRate;
	}

	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public String getDeliveryCompany() {
		return deliveryCompany;
	}

	public void setDeliveryCompany(String deliveryCompany) {
		this.deliveryCompany = deliveryCompany;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getAddressState() {
		return addressState;
	}

	public void setAddressState(String addressState) {
		this.addressState = addressState;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}


	public int getAutofireTime() {
		return autofireTime;
	}

	public void setAutofireTime(int autofireTime) {
		this.autofireTime = autofireTime;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getServiceChannelId() {
		return serviceChannelId;
	}

	public void setServiceChannelId(int serviceChannelId) {
		this.serviceChannelId = serviceChannelId;
	}

	public String getEventDateTimeEnd() {
		return eventDateTimeEnd;
	}

	public void setEventDateTimeEnd(String eventDateTimeEnd) {
		this.eventDateTimeEnd = eventDateTimeEnd;
	}

	public String getCreatedDateTime() {
		return createdDateTime;
	}

	public void setCreatedDateTime(String createdDateTime) {
		this.createdDateTime = createdDateTime;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public int getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(int totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public boolean isOrderPaid() {
		return orderPaid;
	}

	public void setOrderPaid(boolean orderPaid) {
		this.orderPaid = orderPaid;
	}

	public boolean isOrderLocked() {
		return orderLocked;
	}

	public void setOrderLocked(boolean orderLocked) {
		this.orderLocked = orderLocked;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPosOrderId() {
		return posOrderId;
	}

	public void setPosOrderId(String posOrderId) {
		this.posOrderId = posOrderId;
	}

	public int getAdminId() {
		return adminId;
	}

	public void setAdminId(int adminId) {
		this.adminId = adminId;
	}

	public boolean isOrderDeleted() {
		return orderDeleted;
	}

	public void setOrderDeleted(boolean orderDeleted) {
		this.orderDeleted = orderDeleted;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public boolean isAllowsTip() {
		return allowsTip;
	}

	public void setAllowsTip(boolean allowsTip) {
		this.allowsTip = allowsTip;
	}

	public List<RewardItem> getAppliedRewards() {
		return appliedRewards;
	}

	public void setAppliedRewards(List<RewardItem> appliedRewards) {
		this.appliedRewards = appliedRewards;
	}


	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getCouponDiscount() {
		return couponDiscount;
	}

	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	public String getCustomerHandOffCharge() {
		return customerHandOffCharge;
	}

	public void setCustomerHandOffCharge(String customerHandOffCharge) {
		this.customerHandOffCharge = customerHandOffCharge;
	}

	/**
	 * Declared after its accessors, which Java allows because a field is visible throughout its
	 * class.
	 */
	String customerHandOffCharge;
	public List<CustomField> getCustomFields() {
		return customFields;
	}

	public void setCustomFields(List<CustomField> customFields) {
		this.customFields = customFields;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public String getDeliveryBuilding() {
		return deliveryBuilding;
	}

	public void setDeliveryBuilding(String deliveryBuilding) {
		this.deliveryBuilding = deliveryBuilding;
	}

	public String getDeliveryCity() {
		return deliveryCity;
	}

	public void setDeliveryCity(String deliveryCity) {
		this.deliveryCity = deliveryCity;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public String getDeliveryPhonenumber() {
		return deliveryPhonenumber;
	}

	public void setDeliveryPhonenumber(String deliveryPhonenumber) {
		this.deliveryPhonenumber = deliveryPhonenumber;
	}

	public String getDeliverySpecialinstructions() {
		return deliverySpecialinstructions;
	}

	public void setDeliverySpecialinstructions(String deliverySpecialinstructions) {
		this.deliverySpecialinstructions = deliverySpecialinstructions;
	}

	public String getDeliveryStreetaddress() {
		return deliveryStreetaddress;
	}

	public void setDeliveryStreetaddress(String deliveryStreetaddress) {
		this.deliveryStreetaddress = deliveryStreetaddress;
	}

	public String getDeliveryZipcode() {
		return deliveryZipcode;
	}

	public void setDeliveryZipcode(String deliveryZipcode) {
		this.deliveryZipcode = deliveryZipcode;
	}

	public String getDeliveryMode() {
		return deliveryMode;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public List<String> getDiscounts() {
		return discounts;
	}

	public void setDiscounts(List<String> discounts) {
		this.discounts = discounts;
	}

	public String getEarliestReadyTime() {
		return earliestReadyTime;
	}

	public void setEarliestReadyTime(String earliestReadyTime) {
		this.earliestReadyTime = earliestReadyTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * A new basket reads false here until setIsUpSellEnabled(true) is called.
	 */
	public boolean getIsUpSellEnabled() {
		return isUpSellEnabled;
	}

	public void setIsUpSellEnabled(boolean isUpSellEnabled) {
		this.isUpSellEnabled = isUpSellEnabled;
	}

	public String getLeadTimeEstimateMinutes() {
		return leadTimeEstimateMinutes;
	}

	public void setLeadTimeEstimateMinutes(String leadTimeEstimateMinutes) {
		this.leadTimeEstimateMinutes = leadTimeEstimateMinutes;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public List<BasketProduct> getProducts() {
		return products;
	}

	public void setProducts(List<BasketProduct> products) {
		this.products = products;
	}

	public String getSalesTax() {
		return salesTax;
	}

	public void setSalesTax(String salesTax) {
		this.salesTax = salesTax;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public List<Tax> getTaxes() {
		return taxes;
	}

	public void setTaxes(List<Tax> taxes) {
		this.taxes = taxes;
	}

	public String getTimeMode() {
		return timeMode;
	}

	public void setTimeMode(String timeMode) {
		this.timeMode = timeMode;
	}

	public String getTimeWanted() {
		return timeWanted;
	}

	public void setTimeWanted(String timeWanted) {
		this.timeWanted = timeWanted;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * total, subTotal and tip come back exactly as stored, with no parsing or rounding.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<String> getValidationMessages() {
		return validationMessages;
	}

	public void setValidationMessages(List<String> validationMessages) {
		this.validationMessages = validationMessages;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public boolean getVendorOnLine() {
		return vendorOnLine;
	}

	public void setVendorOnLine(boolean vendorOnLine) {
		this.vendorOnLine = vendorOnLine;
	}

	public boolean getWasUpSold() {
		return wasUpSold;
	}

	public void setWasUpSold(boolean wasUpSold) {
		this.wasUpSold = wasUpSold;
	}

    public void setIsGuestOrder(boolean isGuestOrder) {
        this.isGuestOrder = isGuestOrder;
    }

	public boolean getIsGuestOrder() {
		return this.isGuestOrder;
	}

	public List<FeesItem> getSreviceFeeList() {
		return SreviceFeeList;
	}

	/**
	 * Stores the passed list itself; passing null clears the fee list.
	 */
	public void setSreviceFeeList(List<FeesItem> sreviceFeeList) {
		SreviceFeeList = sreviceFeeList;
	}
}
