/*
 * Models a group of options, such as a modifier group under a menu item, populated by Gson and
 * passed between components as a Parcelable. It holds a list of Option, and each Option can hold
 * nested OptionGroup modifiers, so writeToParcel and the Parcel constructor recurse through the
 * tree using each class's CREATOR. Selection limits arrive as strings and are stored unparsed.
 * UI-state fields such as isExpanded, toppings and selectedOptionDescription are set by callers
 * and, unlike isChildClicked, are not carried through a Parcel.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionGroup implements Parcelable, Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("description")
    private String description;
    @SerializedName("explanationtext")
    private String explanationtext;
    @SerializedName("mandatory")
    private boolean mandatory;
    @SerializedName("options")
    private List<Option> options;
    @SerializedName("parentchoiceid")
    private String parentChoiceId;
    /**
     * Min and max select and quantity limits are kept as the raw JSON strings; callers must parse
     * them and handle null or non-numeric values themselves.
     */
    @SerializedName("minselects")
    private String minSelects;
    @SerializedName("maxselects")
    private String maxSelects;
    @SerializedName("minaggregatequantity")
    private String minAggregateQuantity;
    @SerializedName("maxaggregatequantity")
    private String maxAggregateQuantity;
    @SerializedName("minchoicequantity")
    private String minChoiceQuantity;
    @SerializedName("maxchoicequantity")
    private String maxChoiceQuantity;
    @SerializedName("supportschoicequantities")
    private boolean supportsChoiceQuantities;
    /**
     * Starts as an empty string so that, because Gson builds groups through the no-arg
     * constructor, a group whose JSON omits categoryType reads as "" rather than null.
     */
    @SerializedName("categoryType")
    private String categoryType = "";

    /**
     * selectedOptionDescription, isExpanded, toppings, isToppingsAvailable, originalDescription
     * and metadata are not written to the Parcel, so after unparceling they are null or false.
     */
    private String selectedOptionDescription;

    private boolean isExpanded;

    /**
     * Holds this group's options split into OptionGroupToppings entries; it is filled by callers
     * through setToppings and is not parceled.
     */
    private List<OptionGroupToppings> toppings;
    private boolean isToppingsAvailable;

    /**
     * Unlike the other client-side flags, isChildClicked is written to and read from the Parcel,
     * so it survives being passed between components.
     */
    private boolean isChildClicked;

    @SerializedName("pizzaAllowDoubling")
    private boolean pizzaAllowDoubling;

    @SerializedName("quantities")
    private boolean quantities;

    /**
     * A separate copy of the description that setDescription never touches, so description can be
     * overwritten while the earlier text is kept here.
     */
    private String originalDescription;
    private List<MetaData> metadata = null;

    public List<MetaData> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<MetaData> metadata) {
        this.metadata = metadata;
    }


    public boolean isToppingsAvailable() {
        return isToppingsAvailable;
    }

    public void setToppingsAvailable(boolean toppingsAvailable) {
        isToppingsAvailable = toppingsAvailable;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public List<OptionGroupToppings> getToppings() {
        return toppings;
    }

    public void setToppings(List<OptionGroupToppings> toppings) {
        this.toppings = toppings;
    }

    public boolean isChildClicked() {
        return isChildClicked;
    }

    public void setChildClicked(boolean childClicked) {
        isChildClicked = childClicked;
    }

    public OptionGroup() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, and any mismatch shifts every
     * later read. The options are rebuilt via Option.CREATOR, which rebuilds each option's own
     * modifiers, so nesting is restored recursively.
     */
    protected OptionGroup(Parcel in) {
        id = in.readLong();
        description = in.readString();
        explanationtext = in.readString();
        mandatory = in.readByte() != 0x00;
        options = in.createTypedArrayList(Option.CREATOR);
        parentChoiceId = in.readString();
        minSelects = in.readString();
        maxSelects = in.readString();
        minAggregateQuantity = in.readString();
        maxAggregateQuantity = in.readString();
        minChoiceQuantity = in.readString();
        maxChoiceQuantity = in.readString();
        supportsChoiceQuantities = in.readByte() != 0x00;
        isChildClicked = in.readByte() != 0x00;
        categoryType = in.readString();
        pizzaAllowDoubling = in.readByte() != 0x00;
        quantities = in.readByte() != 0x00;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExplanationtext() {
        return explanationtext;
    }

    public void setExplanationtext(String explanationtext) {
        this.explanationtext = explanationtext;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalDescription() {
        return originalDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOriginalDescription(String description) {
        this.originalDescription = description;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getParentChoiceId() {
        return parentChoiceId;
    }

    public void setParentChoiceId(String parentChoiceId) {
        this.parentChoiceId = parentChoiceId;
    }

    public String getMinSelects() {
        return minSelects;
    }

    public void setMinSelects(String minSelects) {
        this.minSelects = minSelects;
    }

    public String getMaxSelects() {
        return maxSelects;
    }

    public void setMaxSelects(String maxSelects) {
        this.maxSelects = maxSelects;
    }

    public String getMinAggregateQuantity() {
        return minAggregateQuantity;
    }

    public void setMinAggregateQuantity(String minAggregateQuantity) {
        this.minAggregateQuantity = minAggregateQuantity;
    }

    public String getMaxAggregateQuantity() {
        return maxAggregateQuantity;
    }

    public void setMaxAggregateQuantity(String maxAggregateQuantity) {
        this.maxAggregateQuantity = maxAggregateQuantity;
    }

    public String getMinChoiceQuantity() {
        return minChoiceQuantity;
    }

    public void setMinChoiceQuantity(String minChoiceQuantity) {
        this.minChoiceQuantity = minChoiceQuantity;
    }

    public String getMaxChoiceQuantity() {
        return maxChoiceQuantity;
    }

    public void setMaxChoiceQuantity(String maxChoiceQuantity) {
        this.maxChoiceQuantity = maxChoiceQuantity;
    }

    public boolean isSupportsChoiceQuantities() {
        return supportsChoiceQuantities;
    }

    public void setSupportsChoiceQuantities(boolean supportsChoiceQuantities) {
        this.supportsChoiceQuantities = supportsChoiceQuantities;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout consumed by OptionGroup(Parcel): the long id, then strings, with
     * one byte per boolean (0x01 for true, 0x00 for false). isChildClicked is written between
     * supportsChoiceQuantities and categoryType, and the constructor reads it at that same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(description);
        dest.writeString(explanationtext);
        dest.writeByte((byte) (mandatory ? 0x01 : 0x00));
        // Each option's writeToParcel runs here and writes its own modifier groups, so the whole
        // option tree ends up in one parcel and deeper nesting makes the parcel larger.
        dest.writeTypedList(options);
        dest.writeString(parentChoiceId);
        dest.writeString(minSelects);
        dest.writeString(maxSelects);
        dest.writeString(minAggregateQuantity);
        dest.writeString(maxAggregateQuantity);
        dest.writeString(minChoiceQuantity);
        dest.writeString(maxChoiceQuantity);
        dest.writeByte((byte) (supportsChoiceQuantities ? 0x01 : 0x00));
        dest.writeByte((byte) (isChildClicked ? 0x01 : 0x00));
        dest.writeString(categoryType);
        dest.writeByte((byte) (pizzaAllowDoubling ? 0x01 : 0x00));
        dest.writeByte((byte) (quantities ? 0x01 : 0x00));
    }

    /**
     * Used directly by Parcel and by Option's Parcel constructor through createTypedArrayList;
     * newArray only allocates an empty array.
     */
    @SuppressWarnings("unused")
    public static final Creator<OptionGroup> CREATOR = new Creator<OptionGroup>() {
        @Override
        public OptionGroup createFromParcel(Parcel in) {
            return new OptionGroup(in);
        }

        @Override
        public OptionGroup[] newArray(int size) {
            return new OptionGroup[size];
        }
    };

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public boolean isPizzaAllowDoubling() {
        return pizzaAllowDoubling;
    }

    public void setPizzaAllowDoubling(boolean pizzaAllowDoubling) {
        this.pizzaAllowDoubling = pizzaAllowDoubling;
    }

    public boolean isQuantities() {
        return quantities;
    }

    public void setQuantities(boolean quantities) {
        this.quantities = quantities;
    }


    public String getSelectedOptionDescription() {
        return selectedOptionDescription;
    }

    public void setSelectedOptionDescription(String selectedOptionDescription) {
        this.selectedOptionDescription = selectedOptionDescription;
    }
}
