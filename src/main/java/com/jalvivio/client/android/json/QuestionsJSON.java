/*
 * Parses one question: scalar fields are copied through JSONUtil, then each element of the choices
 * array is parsed by ChoiceItemJSON. When not-applicable answers are allowed, an extra choice
 * holding the not-applicable value is added before or after the parsed choices, depending on the
 * question type.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.api.Questions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of a Questions sent by the merchant to the web server JSON document or the other way.
 */
public class QuestionsJSON {

	/**
	 * Parses a question from its JSON form.
	 * 
	 * @param json
	 *            the JSON question
	 * @return the Questions object
	 * @throws JSONException
	 */
	public static Questions fromJSON(JSONObject json) throws JSONException {

		final Questions questions = new Questions();

		// optLong trims the text and yields null for missing, blank or non-numeric values.
		questions.setCode(JSONUtil.optLong(json, keys.AppStringKeys.questionCodeKey()));
		questions.setTitle(JSONUtil.optString(json, keys.AppStringKeys.questionTitleKey()));
		questions.setDescription(JSONUtil.optString(json, strings.StringTable.questionDescriptionKey()));
		questions.setRequired(JSONUtil.optBoolean(json, constants.StringTable.questionRequiredKey()));
		questions.setQuestionType(JSONUtil.optString(json, constants.StringTable.questionTypeKey()));
		questions.setNotApplicableAllowed(JSONUtil.optBoolean(json, constants.StringTable.notApplicableAllowedKey()));

		// The maximum length is copied only when it parses as a long, so otherwise the object's
		// own default stays.
		if (JSONUtil.optLong(json, logging.StringTable.maxResponseLengthKey()) != null) {
			questions.setMaxResponseLength(JSONUtil.optLong(json, logging.StringTable.maxResponseLengthKey()));
		}

		final List<ChoiceItems> responseQuestions = new ArrayList<ChoiceItems>();
		final JSONArray jsonArray = json.optJSONArray(keys.AppStringKeys.questionChoicesKey());

		// The items list is set only for a non-empty array; a missing or empty array leaves the
		// items unset rather than empty.
		if (jsonArray != null && jsonArray.length() > 0) {

			// Depending on the question type, the "not applicable" choice goes first or last
			if (Boolean.TRUE.equals(JSONUtil.optBoolean(json, constants.StringTable.notApplicableAllowedKey()))) {
				// For the leading type with choices A and B, the result is the not-applicable
				// choice, then A, then B.
				if (JSONUtil.optString(json, constants.StringTable.questionTypeKey()).equals(keys.AppStringKeys.leadingNotApplicableType())) {
					final ChoiceItems choices = new ChoiceItems();
					choices.setValue(keys.AppStringKeys.notApplicableChoiceValue());
					responseQuestions.add(choices);
				}
			}

			// optJSONObject yields null for a non-object element, and that null is passed on to
			// ChoiceItemJSON.
			for (int i = 0; i < jsonArray.length(); i++) {

				final JSONObject object = jsonArray.optJSONObject(i);
				final ChoiceItems choiceItems = ChoiceItemJSON.fromJSON(object);
				responseQuestions.add(choiceItems);
			}

			if (Boolean.TRUE.equals(JSONUtil.optBoolean(json, constants.StringTable.notApplicableAllowedKey()))) {
				// For the trailing type with choices A and B, the result is A, then B, then the
				// not-applicable choice.
				if (JSONUtil.optString(json, constants.StringTable.questionTypeKey()).equals(basket.BasketKeys.trailingNotApplicableType())) {
					final ChoiceItems choices = new ChoiceItems();
					choices.setValue(keys.AppStringKeys.notApplicableChoiceValue());
					responseQuestions.add(choices);
				}
			}

			questions.setItems(responseQuestions);
		}

		return questions;
	}
}
