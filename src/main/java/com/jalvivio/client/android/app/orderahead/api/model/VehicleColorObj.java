/*
 * One vehicle colour choice: a colour code and a name, whether its background is transparent, and
 * whether it is currently selected.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class VehicleColorObj implements Serializable {

    private static final long serialVersionUID = 1L;

    private String colorCode;
    private String colorName;
    /**
     * The getter and setter for this flag keep the field's full name, as
     * getIsBackgroundTransparent and setIsBackgroundTransparent.
     */
    private boolean isBackgroundTransparent;
    /**
     * selected is kept per object, and nothing here clears it on the other colours when one is
     * chosen.
     */
    private boolean selected;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public boolean getIsBackgroundTransparent() {
        return isBackgroundTransparent;
    }

    public void setIsBackgroundTransparent(boolean isBackgroundTransparent) {
        this.isBackgroundTransparent = isBackgroundTransparent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
