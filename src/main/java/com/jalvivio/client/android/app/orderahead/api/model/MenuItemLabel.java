/*
 * Plain serializable holder for a menu-item label with a code, a name and a list of Image objects.
 * Java serialization of it succeeds only if every Image in the list is serializable too.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class MenuItemLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private List<Image> images;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
