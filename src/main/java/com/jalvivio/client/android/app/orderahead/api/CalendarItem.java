/*
 * Holds one calendar entry that Gson maps from the JSON keys ranges, label and type, with plain
 * accessors and a toString that prints all three fields.
 */
package com.jalvivio.client.android.app.orderahead.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarItem {

	@SerializedName("ranges")
	private List<RangesItem> ranges;

	/**
	 * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a string, a
	 * number or a map, and callers must check its type before casting.
	 */
	@SerializedName("label")
	private Object label;

	@SerializedName("type")
	private String type;

	public void setRanges(List<RangesItem> ranges) {
		this.ranges = ranges;
	}

	public List<RangesItem> getRanges() {
		return ranges;
	}

	public void setLabel(Object label) {
		this.label = label;
	}

	public Object getLabel() {
		return label;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return
				"CalendarItem{" +
						"ranges = '" + ranges + '\'' +
						",label = '" + label + '\'' +
						",type = '" + type + '\'' +
						"}";
	}
}
