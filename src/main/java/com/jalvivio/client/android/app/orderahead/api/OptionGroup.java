/*
 * Models a group of options offered under a menu item or a parent option, with selection and
 * quantity limits, filled by Gson and passed as a Parcelable. Each group holds Option entries,
 * which may hold further groups, so parceling walks the whole tree. The limit values are kept as
 * strings exactly as received; nothing here parses them or checks them against each other or
 * against the options.
 */
package com.jalvivio.client.android.app.orderahead.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptionGroup implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("description")
    private String description;

    @SerializedName("mandatory")
    private boolean mandatory;

    /**
     * After unparcelling this is always a list; from Gson it stays null if the key is missing.
     */
    @SerializedName("options")
    private List<Option> options;

    /**
     * Text id of the parent choice, kept separately from the numeric id; nothing here resolves it
     * to an object.
     */
    @SerializedName("parentchoiceid")
    private String parentChoiceId;

    /**
     * Selection counts held as strings, for example "1"; callers must parse them and cope with
     * null or non-numeric text.
     */
    @SerializedName("minselects")
    private String minSelects;

    @SerializedName("maxselects")
    private String maxSelects;

    /**
     * Aggregate quantity bounds, also strings; nothing here enforces how they relate to minselects
     * and maxselects.
     */
    @SerializedName("minaggregatequantity")
    private String minAggregateQuantity;

    @SerializedName("maxaggregatequantity")
    private String maxAggregateQuantity;

    /**
     * Per-choice quantity bounds as strings, carried alongside the supportschoicequantities flag
     * with no check that the flag is set.
     */
    @SerializedName("minchoicequantity")
    private String minChoiceQuantity;

    @SerializedName("maxchoicequantity")
    private String maxChoiceQuantity;

    @SerializedName("supportschoicequantities")
    private boolean supportsChoiceQuantities;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; the Parcel constructor must read the same twelve values
        // in the same sequence.
        dest.writeLong(this.id);
        dest.writeString(this.description);
        dest.writeByte(this.mandatory ? (byte) 1 : (byte) 0);
        // writeList stores each Option with its class name, which lets the constructor's readList
        // find Option's CREATOR; changing the list method on only one side breaks reading.
        dest.writeList(this.options);
        dest.writeString(this.parentChoiceId);
        dest.writeString(this.minSelects);
        dest.writeString(this.maxSelects);
        dest.writeString(this.minAggregateQuantity);
        dest.writeString(this.maxAggregateQuantity);
        dest.writeString(this.minChoiceQuantity);
        dest.writeString(this.maxChoiceQuantity);
        dest.writeByte(this.supportsChoiceQuantities ? (byte) 1 : (byte) 0);
    }

    public OptionGroup() {
    }

    protected OptionGroup(Parcel in) {
        this.id = in.readLong();
        this.description = in.readString();
        this.mandatory = in.readByte() != 0;
        // A new list is filled by readList using Option's class loader, so options is never null
        // after unparcelling.
        this.options = new ArrayList<Option>();
        in.readList(this.options, Option.class.getClassLoader());
        this.parentChoiceId = in.readString();
        this.minSelects = in.readString();
        this.maxSelects = in.readString();
        this.minAggregateQuantity = in.readString();
        this.maxAggregateQuantity = in.readString();
        this.minChoiceQuantity = in.readString();
        this.maxChoiceQuantity = in.readString();
        // The byte written as 1 or 0 becomes true or false; any non-zero byte reads as true.
        this.supportsChoiceQuantities = in.readByte() != 0;
    }

    /**
     * Used by Option's createTypedArrayList for its modifiers and, through the class loader, by
     * Modifiers' readList to rebuild groups.
     */
    public static final Parcelable.Creator<OptionGroup> CREATOR = new Parcelable.Creator<OptionGroup>() {
        @Override
        public OptionGroup createFromParcel(Parcel source) {
            return new OptionGroup(source);
        }

        @Override
        public OptionGroup[] newArray(int size) {
            return new OptionGroup[size];
        }
    };
}
