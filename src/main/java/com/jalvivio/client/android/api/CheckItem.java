package com.jalvivio.client.android.api;

import java.util.List;

/**
 * The common part of a check line (menu, combo, discount or service charge item): a discount's
 * fields and the line's full price, categories, modifiers and discounts.
 */
public class CheckItem extends DiscountAndServiceChargeItem {

    private static final long serialVersionUID = 1L;

    private String fullPrice;
    private List<Categories> categories;
    private List<Modifiers> modifiers;
    private List<DiscountAndServiceChargeItem> discount;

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
