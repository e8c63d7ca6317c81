package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.SurveyAnswers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the "answers" of a survey.
 */
public class SurveyAnswersJSON {

    public static JSONArray toJSON(List<SurveyAnswers> answers) throws JSONException {
        JSONArray array = new JSONArray();
        if (answers != null) {
            for (SurveyAnswers answer : answers) {
                JSONObject json = new JSONObject();
                json.putOpt("questionCode", answer.getQuestionCode());
                json.putOpt("answer", answer.getAnswer());
                array.put(json);
            }
        }
        return array;
    }
}
