/*
 * Describes one item of the rewards catalogue as plain serializable data: its type, code, texts,
 * image address, pricing and on-card reward settings. Prices and amounts are kept as strings, so
 * any arithmetic needs parsing first. Java serialization skips the two transient bitmaps, so they
 * come back null after deserialization while imageUrl survives. The images must then be set again
 * through their setters before use.
 */
package com.jalvivio.client.android.api;

import android.graphics.Bitmap;
import java.io.Serializable;
import java.util.List;

/**
 * An item of the rewards catalogue; the images are fetched, not serialized.
 */
public class RewardItemConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemType;
    private String code;
    private String expirationDays;
    private String label;
    private String description;
    private String imageUrl;
    /**
     * Transient because android.graphics.Bitmap is not Serializable; without the keyword,
     * serializing an item that holds an image would throw NotSerializableException.
     */
    private transient Bitmap imgImage;
    private transient Bitmap imgThumbnailBitMap;
    private String price;
    /**
     * A boxed Boolean returned as is, unlike the null-safe flags in Questions and Store, so
     * callers must check for null before unboxing or a NullPointerException follows.
     */
    private Boolean customerPriceEnabled;
    /**
     * The low and high ends of a price range, as strings; nothing here checks that low is not
     * above high, or that either one parses as a number.
     */
    private String priceRangeLow;
    private String priceRangeHigh;
    private String initialPrice;
    /**
     * Fixed prices to choose from, null until set; the getter returns the stored list itself, so
     * changes made through it show in this object.
     */
    private List<String> priceList;
    private List<Style> styles;
    private String onCardRewardWalletCode;
    private String onCardRewardAmount;
    /**
     * Also a boxed Boolean with no null-to-false default.
     */
    private Boolean onCardRewardGiftable;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String value) {
        this.itemType = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getExpirationDays() {
        return expirationDays;
    }

    public void setExpirationDays(String value) {
        this.expirationDays = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public Bitmap getImgImage() {
        return imgImage;
    }

    public void setImgImage(Bitmap value) {
        this.imgImage = value;
    }

    public Bitmap getImgThumbnailBitMap() {
        return imgThumbnailBitMap;
    }

    public void setImgThumbnailBitMap(Bitmap value) {
        this.imgThumbnailBitMap = value;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String value) {
        this.price = value;
    }

    public Boolean getCustomerPriceEnabled() {
        return customerPriceEnabled;
    }

    public void setCustomerPriceEnabled(Boolean value) {
        this.customerPriceEnabled = value;
    }

    public String getPriceRangeLow() {
        return priceRangeLow;
    }

    public void setPriceRangeLow(String value) {
        this.priceRangeLow = value;
    }

    public String getPriceRangeHigh() {
        return priceRangeHigh;
    }

    public void setPriceRangeHigh(String value) {
        this.priceRangeHigh = value;
    }

    public String getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(String value) {
        this.initialPrice = value;
    }

    public List<String> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<String> value) {
        this.priceList = value;
    }

    public List<Style> getStyles() {
        return styles;
    }

    public void setStyles(List<Style> value) {
        this.styles = value;
    }

    public String getOnCardRewardWalletCode() {
        return onCardRewardWalletCode;
    }

    public void setOnCardRewardWalletCode(String value) {
        this.onCardRewardWalletCode = value;
    }

    public String getOnCardRewardAmount() {
        return onCardRewardAmount;
    }

    public void setOnCardRewardAmount(String value) {
        this.onCardRewardAmount = value;
    }

    public Boolean getOnCardRewardGiftable() {
        return onCardRewardGiftable;
    }

    public void setOnCardRewardGiftable(Boolean value) {
        this.onCardRewardGiftable = value;
    }
}
