/*
 * Describes one disclaimer image as a serializable bean of description, file name, group name and
 * URL text plus a default flag.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class DisclaimersImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private String filename;
    private String groupname;
    /**
     * A boxed Boolean with three states (true, false, and null when never set); using it directly
     * as an if condition throws NullPointerException when it is null.
     */
    private Boolean isdefault;
    private String url;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public Boolean getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(Boolean isdefault) {
        this.isdefault = isdefault;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
