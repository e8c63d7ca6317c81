/*
 * Carries an image path and a list of option groups, filled by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the two
 * fields in the same order, the string first and then the list.
 */
package com.jalvivio.client.android.app.orderahead.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Modifiers implements Parcelable {

    @SerializedName("imagepath")
    private String imagePath;

    @SerializedName("optiongroups")
    private List<OptionGroup> optionGroup;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<OptionGroup> getOptionGroup() {
        return optionGroup;
    }

    public void setOptionGroup(List<OptionGroup> optionGroup) {
        this.optionGroup = optionGroup;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imagePath);
        // writeList stores each OptionGroup with its class name and contents, so reading it back
        // needs a class loader that can resolve OptionGroup.
        dest.writeList(this.optionGroup);
    }

    public Modifiers() {
    }

    protected Modifiers(Parcel in) {
        this.imagePath = in.readString();
        // A fresh list is created before readList fills it, so after unparcelling this field is
        // always a list, never null.
        this.optionGroup = new ArrayList<OptionGroup>();
        in.readList(this.optionGroup, OptionGroup.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Modifiers> CREATOR = new Parcelable.Creator<Modifiers>() {
        @Override
        public Modifiers createFromParcel(Parcel source) {
            return new Modifiers(source);
        }

        @Override
        public Modifiers[] newArray(int size) {
            return new Modifiers[size];
        }
    };
}
