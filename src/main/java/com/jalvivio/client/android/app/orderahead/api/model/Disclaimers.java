/*
 * Wraps a list of DisclaimersArray entries and one image path string in a serializable bean; the
 * list is stored and returned by reference.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class Disclaimers implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DisclaimersArray> disclaimers;
    /**
     * Stored as given, with no check that the path points anywhere.
     */
    private String imagepath;

    public List<DisclaimersArray> getDisclaimers() {
        return disclaimers;
    }

    public void setDisclaimers(List<DisclaimersArray> disclaimers) {
        this.disclaimers = disclaimers;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

}
