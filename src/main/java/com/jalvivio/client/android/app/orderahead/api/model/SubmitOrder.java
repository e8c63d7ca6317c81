/*
 * Carries one order as a Serializable bean: amounts, identifiers, timing, customer and vendor
 * details, tax and fee lists, basket products and delivery address parts. Every member is a field
 * with a getter and setter that only read or assign it, so no value is derived or checked here and
 * nothing keeps related fields in step. Because the class implements Serializable, every non-null
 * object it holds, including the elements of the taxes, serviceFeeList and products lists, must
 * itself be serializable for a whole instance to pass through Java serialization.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class SubmitOrder implements Serializable {


    /**
     * id and the fields through customerHandOffCharge are private; the taxes list, the delivery
     * fields and products below are package-private, so same-package classes can read or assign
     * them without the accessors.
     */
    private String id;
    private String status;
    /**
     * subTotal, salesTax and total are strings, so any sum or comparison needs parsing first,
     * while delivery_fee and donation are ints and customerHandOffCharge is a double, three
     * different number forms in one order.
     */
    private String subTotal;
    private String salesTax;
    private String total;
    private String orderRef;
    private String timePlaced;
    private String readyTime;
    private String orderType;
    private String vendorNmae;
    private String vendorEtxRef;
    private String deliveryMode;
    private String oloId;
    private String eta;
    /**
     * From short_id on the names use underscores, and their accessors keep them, for example
     * getShort_id and setDelivery_fee, so code that maps fields by name must use these exact
     * spellings.
     */
    private int short_id;
    private String submit_time;
    private String u;
    private int delivery_fee;
    private String order_date;
    /**
     * Stays null until setTaxes is called; the getter hands back the same list reference, so a
     * caller that changes it changes this order's taxes.
     */
    List<Tax> taxes;
    private String customer_name;
    private String customer_phone;
    private String time;
    /**
     * due_timestamp, creation_timestamp and submit_timestamp are 32-bit ints, so the largest value
     * any of them holds is 2147483647; a longer count overflows on assignment from a long cast.
     */
    private int due_timestamp;
    private String tip;
    /**
     * vendorId is a long that defaults to 0, while id, oloId and vendorEtxRef are strings that
     * default to null, so an unset vendor and an unset order look different to callers.
     */
    private long vendorId;
    private int donation;
    private String discount;
    /**
     * Defaults to false until setSubmit_now is called; its getter is isSubmit_now, following the
     * boolean naming pattern.
     */
    private boolean submit_now;
    private int app_id;
    private int asap_lead_time;
    private int creation_timestamp;
    private String currency;
    private int submit_timestamp;
    /**
     * A double, so it defaults to 0.0 rather than null; a caller cannot tell an unset charge from
     * a zero charge.
     */
    private double customerHandOffCharge;

    /**
     * All delivery fields start as null. The address is held both whole in deliveryAddress and in
     * street, city and zip parts; setting one does not update the others.
     */
    String deliveryAddress;
    String deliveryStreetaddress;
    String deliveryCity;
    String deliveryZipcode;
    String deliveryId;
    String deliveryPhonenumber;
    String deliveryBuilding;
    String deliverySpecialinstructions;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<Tax> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public int getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(int delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public int getShort_id() {
        return short_id;
    }

    public void setShort_id(int short_id) {
        this.short_id = short_id;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public int getDue_timestamp() {
        return due_timestamp;
    }

    public void setDue_timestamp(int due_timestamp) {
        this.due_timestamp = due_timestamp;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * totalFees is declared after its accessors. The getter is getTotalFees but the setter is
     * setTotalFee, so code that pairs them by name has to use those two spellings.
     */
    public String getTotalFees() {
        return totalFees;
    }

    public void setTotalFee(String totalFees) {
        this.totalFees = totalFees;
    }

    private String totalFees;

    /**
     * Returns the stored list itself, null until setServiceFeeList is called; adding to the result
     * changes this order's fee list.
     */
    public List<FeesItem> getServiceFeeList() {
        return serviceFeeList;
    }

    public void setServiceFeeList(List<FeesItem> serviceFeeList) {
        this.serviceFeeList = serviceFeeList;
    }

    private List<FeesItem> serviceFeeList;


    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public boolean isSubmit_now() {
        return submit_now;
    }

    public void setSubmit_now(boolean submit_now) {
        this.submit_now = submit_now;
    }

    public int getAsap_lead_time() {
        return asap_lead_time;
    }

    public void setAsap_lead_time(int asap_lead_time) {
        this.asap_lead_time = asap_lead_time;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getCreation_timestamp() {
        return creation_timestamp;
    }

    public void setCreation_timestamp(int creation_timestamp) {
        this.creation_timestamp = creation_timestamp;
    }

    public int getSubmit_timestamp() {
        return submit_timestamp;
    }

    public void setSubmit_timestamp(int submit_timestamp) {
        this.submit_timestamp = submit_timestamp;
    }

    public int getDonation() {
        return donation;
    }

    public void setDonation(int donation) {
        this.donation = donation;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public String getTimePlaced() {
        return timePlaced;
    }

    public void setTimePlaced(String timePlaced) {
        this.timePlaced = timePlaced;
    }

    public String getReadyTime() {
        return readyTime;
    }

    public void setReadyTime(String readyTime) {
        this.readyTime = readyTime;
    }

    public String getVendorNmae() {
        return vendorNmae;
    }

    public void setVendorNmae(String vendorNmae) {
        this.vendorNmae = vendorNmae;
    }

    public String getVendorEtxRef() {
        return vendorEtxRef;
    }

    public void setVendorEtxRef(String vendorEtxRef) {
        this.vendorEtxRef = vendorEtxRef;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public double getCustomerHandOffCharge() {
        return customerHandOffCharge;
    }

    public void setCustomerHandOffCharge(double customerHandOffCharge) {
        this.customerHandOffCharge = customerHandOffCharge;
    }

    /**
     * Package-private like taxes; the basket product list is null until setProducts is called and
     * is shared by reference with whoever set it.
     */
    List<BasketProduct> products;

    public List<BasketProduct> getProducts() {
        return products;
    }

    public void setProducts(List<BasketProduct> products) {
        this.products = products;
    }


    public String getOloId() {
        return oloId;
    }

    public void setOloId(String oloId) {
        this.oloId = oloId;
    }

    public long getVendorId() {
        return vendorId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Defaults to false; the field is named isEditable while its accessors are isEditable and
     * setEditable.
     */
    private boolean isEditable;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * discount is a string like tip and the totals, so it has to be parsed before it can be added
     * to or subtracted from any amount.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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
}
