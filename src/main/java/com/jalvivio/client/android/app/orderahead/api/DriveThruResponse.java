/*
 * Top-level Gson target for a response whose calendar key holds a list of CalendarItem entries,
 * each carrying its own time ranges.
 */
package com.jalvivio.client.android.app.orderahead.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriveThruResponse {

	/**
	 * Stays null when the JSON has no calendar key, so callers should check before iterating.
	 */
	@SerializedName("calendar")
	private List<CalendarItem> calendar;

	public void setCalendar(List<CalendarItem> calendar) {
		this.calendar = calendar;
	}

	public List<CalendarItem> getCalendar() {
		return calendar;
	}

	@Override
	public String toString() {
		return 
			"DriveThruResponse{" + 
			"calendar = '" + calendar + '\'' + 
			"}";
		}
}
