/*
 * Describes one time range on a store's calendar with a day type, a start and end, and a start
 * time and end time, all as unparsed strings.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A time range of a store's calendar.
 */
public class OloDateTimeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dayType;
    /**
     * The two start/end pairs are kept separately, and nothing here checks that a start comes
     * before its end or that the pairs agree.
     */
    private String start;
    private String end;
    private String startTime;
    private String endTime;

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String value) {
        this.dayType = value;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String value) {
        this.start = value;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String value) {
        this.end = value;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String value) {
        this.startTime = value;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String value) {
        this.endTime = value;
    }
}
