/*
 * Carries one chosen option as a serializable bean: text for id, option id, name, cost, quantity,
 * indent, metric and note, int discount values and an up-charge, and a list of BasketCustomField
 * entries. Cost and quantity are Strings while the discount and up-charge amounts are ints, so any
 * arithmetic that mixes them has to parse the text fields first.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class Choice implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BasketCustomField> basketCustomFields;
    /**
     * Text, not a number; adding it to upCharge means parsing it first, for example with
     * Double.parseDouble, which throws NumberFormatException on non-numeric text.
     */
    private String cost;
    private String id;
    private String indent;
    private String metric;
    private String name;
    private String optionId;
    /**
     * Also text, so a quantity of "2" stays the string "2" until a caller converts it.
     */
    private String quantity;
    private int couponDiscount;
    /**
     * Passed through as given; nothing in this class maps the code to a meaning or limits its
     * range.
     */
    private int discountType;
    private int itemDiscount;
    private String note;
    private int orderDiscount;
    /**
     * An int, so it cannot hold a fractional amount, unlike the String cost.
     */
    private int upCharge;

    public List<BasketCustomField> getBasketCustomFields() {
        return basketCustomFields;
    }

    public void setBasketCustomFields(List<BasketCustomField> basketCustomFields) {
        this.basketCustomFields = basketCustomFields;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndent() {
        return indent;
    }

    public void setIndent(String indent) {
        this.indent = indent;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(int couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(int itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(int orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public int getUpCharge() {
        return upCharge;
    }

    public void setUpCharge(int upCharge) {
        this.upCharge = upCharge;
    }

}
