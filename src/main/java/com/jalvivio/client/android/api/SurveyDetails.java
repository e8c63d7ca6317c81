/*
 * Holds one survey: its code, title and description, its start, expiry and opt-in times, and the
 * Questions it asks, in list order. Each value stays null until its setter runs, and the list
 * getter returns the stored list itself, so edits made through it change this object.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A survey and its questions.
 */
public class SurveyDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String title;
    private String description;
    /**
     * Date-times are kept as raw strings; nothing here parses them or checks that the start comes
     * before the expiry, so any comparison needs parsing first.
     */
    private String startDateTime;
    private String expirationDateTime;
    private String optedInDateTime;
    private List<Questions> questions;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String value) {
        this.startDateTime = value;
    }

    public String getExpirationDateTime() {
        return expirationDateTime;
    }

    public void setExpirationDateTime(String value) {
        this.expirationDateTime = value;
    }

    public String getOptedInDateTime() {
        return optedInDateTime;
    }

    public void setOptedInDateTime(String value) {
        this.optedInDateTime = value;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Questions> value) {
        this.questions = value;
    }
}
