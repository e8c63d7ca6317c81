/*
 * One product line of a basket: its name, quantity, costs, discounts, chosen options and placement
 * time. There are only fields with getters and setters, so nothing is computed or kept consistent
 * here. A totalCost that does not match price and quantity is stored as is. Costs are strings
 * (totalCost, baseCost), while price, option prices and discounts are ints. The two groups cannot
 * be compared or summed without parsing, and the class does not say which unit the ints are in.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class BasketProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The choices list is stored as given, not copied. It must hold Serializable elements for the
     * product to serialize.
     */
    private List<Choice> choices;
    private String name;
    /**
     * quantity accepts any long, including zero or negative values.
     */
    private long quantity;
    private String recipient;
    /**
     * totalCost and baseCost stay as the text they were set with. No arithmetic is done on them
     * here.
     */
    private String totalCost;
    private String baseCost;
    private String category;
    /**
     * couponDiscount, itemDiscount and orderDiscount are kept separately, and no combined discount
     * is derived from them.
     */
    private int couponDiscount;
    private String customData;
    /**
     * id, productId, itemId and menuitem are separate identifiers. The class does not tie them to
     * each other.
     */
    private long id;
    private int incl_options_price;
    /**
     * Reads false until set.
     */
    private boolean isTaxable;
    private int itemDiscount;
    /**
     * An int code whose values this class does not define. It is stored independently of the
     * itemDiscount amount it accompanies.
     */
    private int itemDiscountType;
    private String itemId;
    private String menuitem;
    private String note;
    /**
     * opts_price and incl_options_price are held as given. Neither is derived from price or from
     * the choices list.
     */
    private int opts_price;
    private int orderDiscount;
    private String order_type;
    private int price;
    private long productId;
    private String size;
    private String specialInstructions;
    /**
     * timePlaced is 0 until set, and this class fixes no unit or epoch for it.
     */
    private long timePlaced;

    public List<Choice> getChoices() {
        return choices;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getBaseCost() {
        return baseCost;
    }

    public void setBaseCost(String baseCost) {
        this.baseCost = baseCost;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(int couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIncl_options_price() {
        return incl_options_price;
    }

    public void setIncl_options_price(int incl_options_price) {
        this.incl_options_price = incl_options_price;
    }

    public boolean getIsTaxable() {
        return isTaxable;
    }

    public void setIsTaxable(boolean isTaxable) {
        this.isTaxable = isTaxable;
    }

    public int getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(int itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public int getItemDiscountType() {
        return itemDiscountType;
    }

    public void setItemDiscountType(int itemDiscountType) {
        this.itemDiscountType = itemDiscountType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getMenuitem() {
        return menuitem;
    }

    public void setMenuitem(String menuitem) {
        this.menuitem = menuitem;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOpts_price() {
        return opts_price;
    }

    public void setOpts_price(int opts_price) {
        this.opts_price = opts_price;
    }

    public int getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(int orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public long getTimePlaced() {
        return timePlaced;
    }

    public void setTimePlaced(long timePlaced) {
        this.timePlaced = timePlaced;
    }

}
