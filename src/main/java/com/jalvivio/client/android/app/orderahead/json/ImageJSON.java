/*
 * Builds one Image from a JSON object through JSONUtil, so text is trimmed and blank or absent
 * text counts as no value. The URL and description fall back to an empty string in that case,
 * while the file name, group name and default flag may stay null.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.Image;

import appkeys.AppStringKeys;

import stringtable.StringTable;

import basketkeys.BasketKeys;

import org.json.JSONObject;

public class ImageJSON {
	public static Image fromJSON(JSONObject json) {
		Image image = new Image();
		image.setUrl(JSONUtil.optString(json, BasketKeys.imageUrlKey()) != null ? JSONUtil.optString(json, BasketKeys.imageUrlKey()) : "");
		image.setDescription(JSONUtil.optString(json, AppStringKeys.imageDescriptionKey()) != null ? JSONUtil.optString(json, AppStringKeys.imageDescriptionKey()) : "");
		image.setIsDefault(JSONUtil.optBoolean(json, StringTable.imageDefaultKey()));
		image.setFileName(JSONUtil.optString(json, StringTable.imageFileNameKey()));
		image.setGroupName(JSONUtil.optString(json, AppStringKeys.imageGroupNameKey()));
		return image;
	}
}
