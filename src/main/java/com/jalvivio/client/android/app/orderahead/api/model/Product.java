/*
 * Plain serializable holder for a catalogue product: names and ids, cost, calorie text, quantity
 * limits, hour bounds, images, metadata and nested item groups. Every instance field sits behind a
 * getter and setter that store or return the value as given. Nothing here enforces that
 * minimumQuantity is at most maximumQuantity, that startHour precedes endHour, or that the lists
 * are non-null. Java serialization walks every nested list, so Image, GroupItems, MenuItemLabel
 * and MetaData elements must all be serializable as well.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    private String abbreviation;
    /**
     * This is a primitive boolean, so it reads false until set; its getter is named getActive
     * rather than isActive.
     */
    private boolean active;
    private String alias;
    /**
     * Calorie figures and their separator are strings, so any arithmetic needs parsing first.
     * Nothing here checks that baseCalories is below maxCalories.
     */
    private String baseCalories;
    private String caloriesSeparator;
    private long chainProductId;
    /**
     * Cost is a double, so sums of many costs can carry binary rounding error; for example, 0.1 +
     * 0.2 evaluates to 0.30000000000000004.
     */
    private double cost;
    private String costoverridelabel;
    private String description;
    private String displayId;
    /**
     * The hour bounds are longs that default to 0, and no code here relates them to each other or
     * to a clock.
     */
    private long endHour;
    /**
     * Several identifiers coexist: the numeric id, the string odId, chainProductId and displayId.
     * None of them is derived from another.
     */
    private long id;
    private String imageFileName;
    /**
     * Images come in three forms, each set independently: a list of Image objects, a list of
     * strings, and a single file name plus URL suffix.
     */
    private List<Image> imageList;
    private String imageUrlSuffix;
    private List<String> images;
    private List<GroupItems> itemList;
    private String maxCalories;
    /**
     * Both quantity bounds default to 0 until set, so a product never given them reports its
     * minimum and maximum as 0.
     */
    private long maximumQuantity;
    private List<MenuItemLabel> menuItemLabels;
    /**
     * The list is returned by reference, so callers that add entries change this product's
     * metadata directly.
     */
    private List<MetaData> metadata;
    private long minimumQuantity;
    private String name;
    private String odId;
    /**
     * sequence is an int that defaults to 0; no ordering is applied here.
     */
    private int sequence;
    private long startHour;

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBaseCalories() {
        return baseCalories;
    }

    public void setBaseCalories(String baseCalories) {
        this.baseCalories = baseCalories;
    }

    public String getCaloriesSeparator() {
        return caloriesSeparator;
    }

    public void setCaloriesSeparator(String caloriesSeparator) {
        this.caloriesSeparator = caloriesSeparator;
    }

    public long getChainProductId() {
        return chainProductId;
    }

    public void setChainProductId(long chainProductId) {
        this.chainProductId = chainProductId;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getCostoverridelabel() {
        return costoverridelabel;
    }

    public void setCostoverridelabel(String costoverridelabel) {
        this.costoverridelabel = costoverridelabel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public long getEndHour() {
        return endHour;
    }

    public void setEndHour(long endHour) {
        this.endHour = endHour;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public String getImageUrlSuffix() {
        return imageUrlSuffix;
    }

    public void setImageUrlSuffix(String imageUrlSuffix) {
        this.imageUrlSuffix = imageUrlSuffix;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<GroupItems> getItemList() {
        return itemList;
    }

    public void setItemList(List<GroupItems> itemList) {
        this.itemList = itemList;
    }

    public String getMaxCalories() {
        return maxCalories;
    }

    public void setMaxCalories(String maxCalories) {
        this.maxCalories = maxCalories;
    }

    public long getMaximumQuantity() {
        return maximumQuantity;
    }

    public void setMaximumQuantity(long maximumQuantity) {
        this.maximumQuantity = maximumQuantity;
    }

    public List<MenuItemLabel> getMenuItemLabels() {
        return menuItemLabels;
    }

    public void setMenuItemLabels(List<MenuItemLabel> menuItemLabels) {
        this.menuItemLabels = menuItemLabels;
    }

    public List<MetaData> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<MetaData> metadata) {
        this.metadata = metadata;
    }

    public long getMinimumQuantity() {
        return minimumQuantity;
    }

    public void setMinimumQuantity(long minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOdId() {
        return odId;
    }

    public void setOdId(String odId) {
        this.odId = odId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getStartHour() {
        return startHour;
    }

    public void setStartHour(long startHour) {
        this.startHour = startHour;
    }

}
