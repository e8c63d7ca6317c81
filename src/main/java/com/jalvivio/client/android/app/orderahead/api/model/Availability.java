/*
 * A time window described by start and end date strings, "always" and "now" flags, and a
 * description. It only holds values and does not parse the dates.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Availability implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startDate;
    private boolean always;
    private String endDate;
    private boolean now;
    private String description;

    public Availability() {
    }

    /**
     * Boxed Booleans let a parser pass null. Both null and false give false, whereas assigning a
     * null Boolean straight to the field would throw a NullPointerException.
     */
    public Availability(String startDate, Boolean always, String endDate, Boolean now, String description) {
        this.startDate = startDate;
        this.always = always != null && always;
        this.endDate = endDate;
        this.now = now != null && now;
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public boolean isAlways() {
        return always;
    }

    public void setAlways(boolean always) {
        this.always = always;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
