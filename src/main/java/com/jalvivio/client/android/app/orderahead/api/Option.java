/*
 * Models one selectable choice inside an option group: its id, name, cost, calorie text, flags and
 * its own nested option groups, filled by Gson and passed as a Parcelable. Option and OptionGroup
 * contain each other, so parceling an option recurses through its modifiers and their options.
 * getChecked derives a default checked value for default options when none is set. writeToParcel
 * and the Parcel constructor must list the fields in the same order, with matching write and read
 * calls.
 */
package com.jalvivio.client.android.app.orderahead.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import strings.StringTable;
import com.jalvivio.client.android.app.orderahead.api.model.Availability;
import com.jalvivio.client.android.app.orderahead.api.model.Field;
import com.jalvivio.client.android.app.orderahead.api.model.MenuItemLabel;

public class Option implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("displayid")
    private String displayId;

    @SerializedName("name")
    private String name;

    /**
     * When true, getChecked supplies a default checked value if none has been stored yet.
     */
    @SerializedName("isdefault")
    private boolean isDefault;

    /**
     * Read straight from the JSON number; no rounding or currency handling is done in this class.
     */
    @SerializedName("cost")
    private double cost;

    @SerializedName("children")
    private boolean children;

    @SerializedName("fields")
    private List<Field> fields;

    @SerializedName("menuitemlabels")
    private List<MenuItemLabel> menuItemLabels;

    /**
     * Calorie values and their separator are kept as text exactly as received; nothing here parses
     * or combines them.
     */
    @SerializedName("basecalories")
    private String baseCalories;

    @SerializedName("maxcalories")
    private String maxCalories;

    @SerializedName("caloriesseparator")
    private String caloriesSeparator;

    @SerializedName("adjustsparentprice")
    private boolean adjustsParentPrice;

    /**
     * Nested option groups under this option; together with OptionGroup.options this forms a tree
     * of any depth.
     */
    @SerializedName("modifiers")
    private List<OptionGroup> modifiers;

    @SerializedName("adjustsparentcalories")
    private boolean adjustParentCalories;

    @SerializedName("availability")
	private Availability availability;

	/**
	 * Has no SerializedName, so Gson maps it under its field name checked; it is also the last
	 * value in the Parcel.
	 */
	private String checked;

    /**
     * When isDefault is true and checked is null or empty, the value from StringTable is stored
     * into the field and returned, so this getter can change state. A non-empty value from
     * setChecked or from JSON is returned as is, and a non-default option with no value returns
     * whatever is stored, null or empty.
     */
    public String getChecked() {
		if (isDefault && TextUtils.isEmpty(checked)) {
			checked = StringTable.defaultCheckedValue();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.displayId);
        dest.writeString(this.name);
        // Booleans travel as one byte, 1 or 0, and the constructor turns any non-zero byte back
        // into true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.cost);
        dest.writeByte(this.children ? (byte) 1 : (byte) 0);
        // writeList tags each element with its type, so the constructor reads these lists back
        // with the element classes' loaders.
        dest.writeList(this.fields);
        dest.writeList(this.menuItemLabels);
        dest.writeString(this.baseCalories);
        dest.writeString(this.maxCalories);
        dest.writeString(this.caloriesSeparator);
        dest.writeByte(this.adjustsParentPrice ? (byte) 1 : (byte) 0);
        // writeTypedList writes only the contents, without class names, so it must pair with
        // createTypedArrayList and OptionGroup.CREATOR on the read side.
        dest.writeTypedList(this.modifiers);
        dest.writeByte(this.adjustParentCalories ? (byte) 1 : (byte) 0);
        // Written with Java serialization, so Availability must remain Serializable, along with
        // every non-transient field it holds.
        dest.writeSerializable(this.availability);
		dest.writeString(this.checked);
    }

    public Option() {
    }

    protected Option(Parcel in) {
        this.id = in.readLong();
        this.displayId = in.readString();
        this.name = in.readString();
        this.isDefault = in.readByte() != 0;
        this.cost = in.readDouble();
        this.children = in.readByte() != 0;
        // Each list is created first and then filled by readList, so fields and menuItemLabels are
        // never null after unparcelling.
        this.fields = new ArrayList<Field>();
        in.readList(this.fields, Field.class.getClassLoader());
        this.menuItemLabels = new ArrayList<MenuItemLabel>();
        in.readList(this.menuItemLabels, MenuItemLabel.class.getClassLoader());
        this.baseCalories = in.readString();
        this.maxCalories = in.readString();
        this.caloriesSeparator = in.readString();
        this.adjustsParentPrice = in.readByte() != 0;
        // Unlike the lists above, createTypedArrayList returns null when a null list was written,
        // so modifiers can come back null.
        this.modifiers = in.createTypedArrayList(OptionGroup.CREATOR);
        this.adjustParentCalories = in.readByte() != 0;
        // A null written value reads back as null; otherwise the cast relies on the same
        // Availability class having written it.
        this.availability = (Availability) in.readSerializable();
        this.checked = in.readString();
    }

    /**
     * Found through the class loader by OptionGroup's readList of options to rebuild each Option.
     */
    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
