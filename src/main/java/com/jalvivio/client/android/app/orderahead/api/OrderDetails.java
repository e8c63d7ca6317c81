/*
 * Holds the details of one placed order: vendor, status and times, delivery address and contact
 * fields, money amounts, discounts, taxes, fees and the ordered products. It is a
 * Java-serializable bean with paired accessors and no logic, so nothing here computes or
 * cross-checks any value. Amounts are carried as strings, and the lists hold model types from
 * other packages.
 */
package com.jalvivio.client.android.app.orderahead.api;

import com.jalvivio.client.android.api.Discount;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;

import java.io.Serializable;
import java.util.List;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Tax;

/**
 * Java serialization writes every field, so the runtime list objects and their Discount, FeesItem,
 * Tax and BasketProduct elements must be Serializable, or writing fails with
 * NotSerializableException. Since no serialVersionUID is declared, the runtime derives one from
 * the class shape; adding, removing or retyping a field changes it, and copies serialized before
 * the change no longer read back.
 */
public class OrderDetails implements Serializable {
    /**
     * Fields have package access, so classes in this package can read and set them without going
     * through the accessors.
     */
    String deliveryCity;
    String deliveryBuilding;
    String status;
    String deliveryZipcode;
    String vendorName;
    List<FeesItem> serviceFeeList;
    String timeMode;
    String vendorId;
    String orderRef;
    String mode;
    String arrivalStatus;
    /**
     * The only field with an initializer: a new instance holds an empty string here rather than
     * null until setVendorExtRef is called.
     */
    String vendorExtRef = "";
    /**
     * A single discount string kept apart from the discounts list; nothing here keeps the two in
     * step.
     */
    String discount;
    String id;
    String billingAccountId;
    String readyTime;
    String timePlaced;
    /**
     * Stored independently of serviceFeeList; it is not summed from that list.
     */
    String totalFees;
    boolean isEditable;
    String deliveryPhonenumber;
    String deliverySpecialinstructions;
    /**
     * One string, separate from billingAccountId; no splitting or joining happens here.
     */
    String billingAccountIds;
    String deliveryStreetaddress;
    List<Discount> discounts;
    /**
     * subTotal, total, tip, salesTax and customerHandOffCharge are text; callers must parse them,
     * and nothing checks that total matches its parts.
     */
    String subTotal;
    String oloId;
    String total;
    String tip;
    String deliveryMode;
    /**
     * Distinct from deliveryStreetaddress, deliveryCity and deliveryZipcode; no field is derived
     * from the others.
     */
    String deliveryAddress;
    List<Tax> taxes;
    boolean hasOloPass;
    List<String> customFields;
    String deliveryId;
    String salesTax;
    String customerHandOffCharge;
    String posReferenceResponse;
    List<BasketProduct> products;

    public String getArrivalStatus() {
        return arrivalStatus;
    }

    public void setArrivalStatus(String arrivalStatus) {
        this.arrivalStatus = arrivalStatus;
    }

    public String getBillingAccountId() {
        return billingAccountId;
    }

    public void setBillingAccountId(String billingAccountId) {
        this.billingAccountId = billingAccountId;
    }

    public String getBillingAccountIds() {
        return billingAccountIds;
    }

    public void setBillingAccountIds(String billingAccountIds) {
        this.billingAccountIds = billingAccountIds;
    }

    public String getCustomerHandOffCharge() {
        return customerHandOffCharge;
    }

    public void setCustomerHandOffCharge(String customerHandOffCharge) {
        this.customerHandOffCharge = customerHandOffCharge;
    }

    public List<String> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<String> customFields) {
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

    public List<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public boolean isHasOloPass() {
        return hasOloPass;
    }

    public void setHasOloPass(boolean hasOloPass) {
        this.hasOloPass = hasOloPass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the isEditable field; the setter below writes the same field through a parameter named
     * editable.
     */
    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOloId() {
        return oloId;
    }

    public void setOloId(String oloId) {
        this.oloId = oloId;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public String getPosReferenceResponse() {
        return posReferenceResponse;
    }

    public void setPosReferenceResponse(String posReferenceResponse) {
        this.posReferenceResponse = posReferenceResponse;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object; the other list getters behave the same way.
     */
    public List<BasketProduct> getProducts() {
        return products;
    }

    public void setProducts(List<BasketProduct> products) {
        this.products = products;
    }

    public String getReadyTime() {
        return readyTime;
    }

    public void setReadyTime(String readyTime) {
        this.readyTime = readyTime;
    }

    public String getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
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

    public String getTimePlaced() {
        return timePlaced;
    }

    public void setTimePlaced(String timePlaced) {
        this.timePlaced = timePlaced;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns an empty string on a fresh instance, unlike the other string getters, which return
     * null until set.
     */
    public String getVendorExtRef() {
        return vendorExtRef;
    }

    public void setVendorExtRef(String vendorExtRef) {
        this.vendorExtRef = vendorExtRef;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }


    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {

        return tip;
    }

    public String getTotalFees() {
        return totalFees;
    }

    public void setTotalFees(String totalFees) {
        this.totalFees = totalFees;
    }

    public List<FeesItem> getServiceFeeList() {
        return serviceFeeList;
    }

    public void setServiceFeeList(List<FeesItem> serviceFeeList) {
        this.serviceFeeList = serviceFeeList;
    }
}
