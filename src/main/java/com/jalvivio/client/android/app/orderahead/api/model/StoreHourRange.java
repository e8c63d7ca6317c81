/*
 * One opening-hours entry: a weekday with start and end times, all kept as text exactly as set.
 * Nothing here checks that start comes before end or that the weekday is valid.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class StoreHourRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private String end;
    private String start;
    private String weekday;

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

}
