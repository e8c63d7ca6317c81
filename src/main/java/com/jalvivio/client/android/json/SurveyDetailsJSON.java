package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Questions;
import com.jalvivio.client.android.api.SurveyDetails;

import strings.AppStringKeys;

import keys.StringTable;

import java.util.ArrayList;
import java.util.List;

import text.TextKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fields.FieldKeys;

/**
 * The implementation for JSON parsing for the SurveyDetails object
 *
 */
public class SurveyDetailsJSON
{
    /**
     * Get the SurveyDetails from JSONObjects
     *
     * @param contact The JSONObject that has the data for the survey details
     *
     * @return the SurveyDetails populated
     *
     * @throws JSONException If there is a parsing problem
     */
    public static SurveyDetails fromJSON(JSONObject contact) throws JSONException
    {
        // contact must be non-null, because it is read directly with no guard that returns null.
        SurveyDetails data = new SurveyDetails();
        data.setCode(JSONUtil.optString(contact, StringTable.codeKey()));
        data.setTitle(JSONUtil.optString(contact, TextKeys.titleKey()));
        data.setDescription(JSONUtil.optString(contact, TextKeys.descriptionKey()));
        data.setStartDateTime(JSONUtil.optString(contact, FieldKeys.startDateTimeKey()));
        data.setExpirationDateTime(JSONUtil.optString(contact, AppStringKeys.expirationDateTimeKey()));
        
        JSONArray questions =  contact.optJSONArray(TextKeys.questionsKey());       
        
        List<Questions> list = new ArrayList<Questions>();
        
        // Questions are set only when the array exists and has at least one entry. A missing or
        // empty array leaves the field as a new SurveyDetails has it, so the two cases cannot be
        // told apart afterwards.
        if (questions != null && questions.length() > 0)
        {        
            for (int i = 0; i < questions.length(); i++)
            {
                // optJSONObject yields null for an element that is not an object, and that null is
                // passed to QuestionsJSON as it is.
                list.add(QuestionsJSON.fromJSON(questions.optJSONObject(i)));
            }
            data.setQuestions(list);
        }
        
        return data;    
    }

}
