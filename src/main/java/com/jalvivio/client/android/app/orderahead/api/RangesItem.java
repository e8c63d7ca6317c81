package com.jalvivio.client.android.app.orderahead.api;

import com.google.gson.annotations.SerializedName;

import keys.BasketKeys;

import strings.StringTable;

import text.TextTable;

/**
 * Holds one time range of a calendar entry, with start, weekday and end as strings mapped by Gson,
 * and a toString that builds a readable line from them.
 */
public class RangesItem {

	@SerializedName("start")
	private String start;

	@SerializedName("weekday")
	private String weekday;

	@SerializedName("end")
	private String end;

	public void setStart(String start) {
		this.start = start;
	}

	public String getStart() {
		return start;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getEnd() {
		return end;
	}

	@Override
	public String toString() {
		// Concatenates the fields in the fixed order start, weekday, end between text pieces from
		// BasketKeys, StringTable and TextTable; a null field prints as the word null.
		return
				BasketKeys.rangesPrefix() +
						start +
						StringTable.rangesAfterStart() +
						weekday +
						TextTable.rangesAfterWeekday() +
						end +
						TextTable.rangesSuffix();
	}
}
