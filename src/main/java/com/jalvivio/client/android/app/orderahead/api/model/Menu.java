/*
 * Plain serializable holder for a menu: a name, an id, an image path, an active flag and the list
 * of categories beneath it, each reached only through its getter and setter.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Category> categories;
    private String imagePath;
    private int id;
    /**
     * This is a Boolean wrapper, not a primitive, so it is null until set. Unboxing a null result
     * of getIsActive into a boolean throws NullPointerException.
     */
    private Boolean isActive;
    private String name;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
