/*
 * Plain serializable holder for a modifier: description, name, an odId, image data and its option
 * groups. Gson annotations tie two of the fields to lowercase JSON keys.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Modifiers implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    /**
     * Gson reads and writes this field under the JSON key imagepath, so renaming the Java field
     * does not change the wire name.
     */
    @SerializedName("imagepath")
    private String imagePath;
    private List<String> images;
    private String name;
    private String odId;
    /**
     * Gson maps the plural JSON key optiongroups onto this singular-named list, and the getter and
     * setter keep the singular name.
     */
    @SerializedName("optiongroups")
    private List<OptionGroup> optionGroup;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public List<OptionGroup> getOptionGroup() {
        return optionGroup;
    }

    public void setOptionGroup(List<OptionGroup> optionGroup) {
        this.optionGroup = optionGroup;
    }

}
