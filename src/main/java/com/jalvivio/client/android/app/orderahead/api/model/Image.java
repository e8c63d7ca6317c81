/*
 * Describes one image as a serializable bean with description, file name, group name and URL text
 * plus a default flag; it has the same shape as DisclaimersImage but uses camel-case names.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Image implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private String fileName;
    private String groupName;
    /**
     * A boxed Boolean that is null until set, so checking it with
     * Boolean.TRUE.equals(getIsDefault()) avoids the NullPointerException that unboxing null would
     * raise.
     */
    private Boolean isDefault;
    private String url;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
