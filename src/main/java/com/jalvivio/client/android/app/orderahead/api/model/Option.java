/*
 * Models one selectable choice within a menu option group, filled by Gson from the JSON keys in
 * the @SerializedName annotations and passed between Android components as a Parcelable. An option
 * can hold its own modifiers, a list of OptionGroup, and each OptionGroup holds a list of Option,
 * so parceling recurses through that tree via the two CREATOR fields. Besides server fields it
 * carries client-side state such as checked, currentQuantity, selected and detailVisible. Only
 * part of that state survives a parcel round trip, and the Parcel constructor must read exactly
 * the fields writeToParcel writes, in the same order.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Option implements Parcelable, Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("displayid")
    private String displayId;
    @SerializedName("name")
    private String name;
    @SerializedName("isdefault")
    private boolean isDefault;
    @SerializedName("cost")
    private double cost;
    @SerializedName ("costoverridelabel")
    private String costoverridelabel;
    @SerializedName("children")
    private boolean children;
    @SerializedName("fields")
    private List<Field> fields;
    @SerializedName("menuitemlabels")
    private List<MenuItemLabel> menuItemLabels;
    @SerializedName("basecalories")
    private String baseCalories;
    @SerializedName("maxcalories")
    private String maxCalories;
    /**
     * Filled from the JSON "options" key, not from a calories key; changing this annotation
     * changes which server value lands here.
     */
    @SerializedName("options")
    private String caloriesSeparator;
    @SerializedName("adjustsparentprice")
    private boolean adjustsParentPrice;
    @SerializedName("modifiers")
    private List<OptionGroup> modifiers;
    @SerializedName("adjustsparentcalories")
    private boolean adjustParentCalories;
    @SerializedName("availability")
    private Availability availability;
    @SerializedName("is_disabled")
    private boolean isDisabled;
    private double price;
    /**
     * A string flag rather than a boolean; it starts empty so getChecked can tell an unset value
     * from one a caller stored, and it is carried through the Parcel.
     */
    private String checked = "";
    private String pizzaCustomizationSide = "";
    private String doublingOption;
    private int currentQuantity = 0;
    /**
     * Field initializers run in declaration order before any constructor body or Gson assignment,
     * so this copies isDisabled's default of false; afterwards it changes only through
     * setTempIsDefault.
     */
    private boolean tempIsDefault = isDisabled;
    private List<MetaData> metadata = null;
    private boolean selected;
    private boolean detailVisible = false;

    /**
     * Gson uses this no-arg constructor, so the initial values above (empty checked and
     * pizzaCustomizationSide, zero currentQuantity) remain for any key the JSON omits.
     */
    public Option() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public boolean isTempIsDefault() {
        return tempIsDefault;
    }

    public void setTempIsDefault(boolean tempIsDefault) {
        this.tempIsDefault = tempIsDefault;
    }

    public List<MetaData> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<MetaData> metadata) {
        this.metadata = metadata;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Lazily promotes a default option to checked: when isDefault is true and checked is null or
     * empty, it stores "true" and returns it. The write persists, so after setChecked("") a
     * default option reads "true" again on the next call, while a non-default option returns
     * whatever was last set, including null.
     */
    public String getChecked() {
        if (isDefault && TextUtils.isEmpty(checked)) {
            checked = "true";
        }
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public Availability getAvailability() {
        return availability;
    }

    public void setAvailability(Availability availability) {
        this.availability = availability;
    }

    public List<OptionGroup> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<OptionGroup> modifiers) {
        this.modifiers = modifiers;
    }

    /**
     * Rebuilds an option from a Parcel in exactly the order writeToParcel wrote it; adding,
     * removing or reordering a field in one method without the other shifts every later read and
     * corrupts the rest of the object. Booleans travel as single bytes, and any nonzero byte reads
     * as true.
     */
    protected Option(Parcel in) {
        id = in.readLong();
        displayId = in.readString();
        name = in.readString();
        isDefault = in.readByte() != 0x00;
        cost = in.readDouble();
        costoverridelabel = in.readString();
        children = in.readByte() != 0x00;
        // Fresh ArrayLists are created for readList to fill, using each element class's loader, so
        // fields and menuItemLabels come back as new list instances.
        fields = new ArrayList<Field>();
        in.readList(fields, Field.class.getClassLoader());
        menuItemLabels = new ArrayList<MenuItemLabel>();
        in.readList(menuItemLabels, MenuItemLabel.class.getClassLoader());
        baseCalories = in.readString();
        maxCalories = in.readString();
        caloriesSeparator = in.readString();
        adjustsParentPrice = in.readByte() != 0x00;
        // Each group is rebuilt through OptionGroup.CREATOR, which rebuilds that group's options
        // with Option.CREATOR, so a nested modifier tree is restored depth-first inside this one
        // read.
        modifiers = in.createTypedArrayList(OptionGroup.CREATOR);
        adjustParentCalories = in.readByte() != 0x00;
        // readSerializable uses Java serialization rather than Parcelable, and the cast requires
        // the stored object to be an Availability.
        availability = (Availability) in.readSerializable();
        checked = in.readString();
        pizzaCustomizationSide = in.readString();
        doublingOption = in.readString();
        currentQuantity = in.readInt();
        isDisabled = in.readByte() != 0x00;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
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

    public boolean isChildren() {
        return children;
    }

    public void setChildren(boolean children) {
        this.children = children;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public List<MenuItemLabel> getMenuItemLabels() {
        return menuItemLabels;
    }

    public void setMenuItemLabels(List<MenuItemLabel> menuItemLabels) {
        this.menuItemLabels = menuItemLabels;
    }

    public String getBaseCalories() {
        return baseCalories;
    }

    public void setBaseCalories(String baseCalories) {
        this.baseCalories = baseCalories;
    }

    public String getMaxCalories() {
        return maxCalories;
    }

    public void setMaxCalories(String maxCalories) {
        this.maxCalories = maxCalories;
    }

    public String getCaloriesSeparator() {
        return caloriesSeparator;
    }

    public void setCaloriesSeparator(String caloriesSeparator) {
        this.caloriesSeparator = caloriesSeparator;
    }

    public boolean isAdjustsParentPrice() {
        return adjustsParentPrice;
    }

    public void setAdjustsParentPrice(boolean adjustsParentPrice) {
        this.adjustsParentPrice = adjustsParentPrice;
    }

    public boolean isAdjustParentCalories() {
        return adjustParentCalories;
    }

    public void setAdjustParentCalories(boolean adjustParentCalories) {
        this.adjustParentCalories = adjustParentCalories;
    }

    public String getPizzaCustomizationSide() {
        return pizzaCustomizationSide;
    }

    public void setPizzaCustomizationSide(String pizzaCustomizationSide) {
        this.pizzaCustomizationSide = pizzaCustomizationSide;
    }

    public String getDoublingOption() {
        return doublingOption;
    }

    public void setDoublingOption(String doublingOption) {
        this.doublingOption = doublingOption;
    }

    public int getCurrentQuantity() {
        return currentQuantity;
    }

    public void setCurrentQuantity(int currentQuantity) {
        this.currentQuantity = currentQuantity;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format read back by Option(Parcel); keep the two in step. The
     * raw checked field is written rather than getChecked(), so an unset checked on a default
     * option is promoted only when read later.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(displayId);
        dest.writeString(name);
        dest.writeByte((byte) (isDefault ? 0x01 : 0x00));
        dest.writeDouble(cost);
        dest.writeString(costoverridelabel);
        dest.writeByte((byte) (children ? 0x01 : 0x00));
        dest.writeList(fields);
        dest.writeList(menuItemLabels);
        dest.writeString(baseCalories);
        dest.writeString(maxCalories);
        dest.writeString(caloriesSeparator);
        dest.writeByte((byte) (adjustsParentPrice ? 0x01 : 0x00));
        // writeTypedList invokes each OptionGroup's writeToParcel, which writes that group's
        // options in turn, so the whole modifier tree goes into this single parcel.
        dest.writeTypedList(modifiers);
        dest.writeByte((byte) (adjustParentCalories ? 0x01 : 0x00));
        dest.writeSerializable(availability);
        dest.writeString(checked);
        dest.writeString(pizzaCustomizationSide);
        dest.writeString(doublingOption);
        dest.writeInt(currentQuantity);
        dest.writeByte((byte) (isDisabled ? 0x01 : 0x00));
    }

    /**
     * Factory that Parcel and OptionGroup's createTypedArrayList call to rebuild options; newArray
     * only allocates an empty typed array.
     */
    @SuppressWarnings("unused")
    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    public boolean isDetailVisible() {
        return detailVisible;
    }

    public void setDetailVisible(boolean detailVisible) {
        this.detailVisible = detailVisible;
    }
}
