/*
 * Converts a password reset reply between JSON and ResetPasswordReply. fromJSON reads trimmed
 * strings and a list of field names; toJSON writes them back, with the field list written under
 * the same key that fromJSON reads, so it survives a round trip.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ResetPasswordReply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of a ResetPasswordReply.
 */
public class ResetPasswordReplyJSON {

	/**
	 * It creates the ResetPasswordReply class from the JSON string.
	 * 
	 * @param json
	 * @return ResetPasswordReply on Success
	 * @throws JSONException
	 *             if unable to create the ResetPasswordReply object
	 */
	public static ResetPasswordReply fromJSON(JSONObject json) throws JSONException {
		// A null document gives a null reply instead of an exception.
		if (json == null) { return null; }
		final ResetPasswordReply reset = new ResetPasswordReply();
		reset.setResult(JSONUtil.optString(json, logging.StringTable.resetResultKey()));
		reset.setEmail(JSONUtil.optString(json, keys.AppStringKeys.resetEmailKey()));
		reset.setErrorCode(JSONUtil.optString(json, logging.StringTable.resetErrorCodeKey()));
		reset.setErrorMessage(JSONUtil.optString(json, strings.StringTable.resetErrorMessageKey()));
		// A missing fields array is replaced by an empty one, so setFields always receives a list,
		// possibly empty.
		final JSONArray fields = json.optJSONArray(constants.StringTable.resetFieldsKey()) == null ? new JSONArray() : json.optJSONArray(constants.StringTable.resetFieldsKey());
		final ArrayList<String> field = new ArrayList<String>();
		for (int i = 0; i < fields.length(); i++) {
			// Entries are read with getString, which throws JSONException for an index it cannot
			// read as a string.
			field.add(fields.getString(i));
		}
		reset.setFields(field);
		reset.setPasswordHintQuestion((JSONUtil.optString(json, logging.StringTable.passwordHintQuestionKey())));
		return reset;
	}

	/**
	 * With JSONObject.put, a null value removes the key instead of storing it, so null getters
	 * simply leave their keys out.
	 */
	public static JSONObject toJSON(ResetPasswordReply resetPasswordReply) throws JSONException {

		final JSONObject resetObject = new JSONObject();
		resetObject.put(basket.BasketKeys.resetResultWriteKey(), resetPasswordReply.getResult());
		resetObject.put(logging.StringTable.resetEmailWriteKey(), resetPasswordReply.getEmail());
		resetObject.put(basket.BasketKeys.resetErrorCodeWriteKey(), resetPasswordReply.getErrorCode());
		resetObject.put(basket.BasketKeys.resetErrorMessageWriteKey(), resetPasswordReply.getErrorMessage());
		final JSONArray jsonFields = new JSONArray();
		final List<String> templist = resetPasswordReply.getFields();
		// A null field list writes no fields key at all, while an empty list writes an empty
		// array.
		if (templist != null) {
			for (int i = 0; i < templist.size(); i++) {
				final String field = templist.get(i);
				jsonFields.put(field);
			}
			resetObject.put(constants.StringTable.resetFieldsKey(), jsonFields);
		}
		// putOpt skips a null hint question.
		resetObject.putOpt(keys.AppStringKeys.passwordHintQuestionWriteKey(), resetPasswordReply.getPasswordHintQuestion());
		return resetObject;
	}
}
