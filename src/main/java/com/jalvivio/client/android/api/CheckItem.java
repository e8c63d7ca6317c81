package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * The common part of a check line (menu, combo, discount or service charge item).
 */
public class CheckItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String itemId;
    private String name;
    private Long seat;
    private String referenceLine;
    private String quantity;
    private Boolean isTaxable;
    private Boolean isVoided;
    private String price;
    private String fullPrice;
    private List<Categories> categories;
    private List<Modifiers> modifiers;
    private List<DiscountAndServiceChargeItem> discount;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String value) {
        this.itemId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Long getSeat() {
        return seat;
    }

    public void setSeat(Long value) {
        this.seat = value;
    }

    public String getReferenceLine() {
        return referenceLine;
    }

    public void setReferenceLine(String value) {
        this.referenceLine = value;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String value) {
        this.quantity = value;
    }

    public Boolean getIsTaxable() {
        return isTaxable;
    }

    public void setIsTaxable(Boolean value) {
        this.isTaxable = value;
    }

    public Boolean getIsVoided() {
        return isVoided;
    }

    public void setIsVoided(Boolean value) {
        this.isVoided = value;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String value) {
        this.price = value;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(String value) {
        this.fullPrice = value;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    public void setCategories(List<Categories> value) {
        this.categories = value;
    }

    public List<Modifiers> getItemModifiers() {
        return modifiers;
    }

    public void setModifiers(List<Modifiers> value) {
        this.modifiers = value;
    }

    public List<DiscountAndServiceChargeItem> getDiscount() {
        return discount;
    }

    public void setDiscount(List<DiscountAndServiceChargeItem> value) {
        this.discount = value;
    }
}
