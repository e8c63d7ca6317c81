/*
 * Describes one disclaimer as a serializable bean with code, name and text strings and a list of
 * DisclaimersImage entries, which the setter stores by reference.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class DisclaimersArray implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String disclaimer;
    /**
     * Null until set, because no empty list is created here, so callers that iterate it must
     * handle null.
     */
    private List<DisclaimersImage> images;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public List<DisclaimersImage> getImages() {
        return images;
    }

    public void setImages(List<DisclaimersImage> images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
