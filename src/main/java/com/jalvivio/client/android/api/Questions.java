/*
 * Holds one survey question as plain serializable data: its numeric code, its texts, the kind of
 * question, whether an answer is needed or may be marked not applicable, a length limit, and the
 * choices offered as a list of ChoiceItems.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A survey question.
 */
public class Questions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so the code is null until set; SurveyAnswers refers back to a question by a Long
     * code as well.
     */
    private Long code;
    private String title;
    private String description;
    private Boolean required;
    private String questionType;
    private Boolean notApplicableAllowed;
    private Long maxResponseLength;
    private List<ChoiceItems> items;

    public Long getCode() {
        return code;
    }

    public void setCode(Long value) {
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

    /**
     * A null flag reads as false, so a question whose required value was never set counts as
     * optional; isNotApplicableAllowed treats null the same way.
     */
    public boolean isRequired() {
        return required != null && required;
    }

    public void setRequired(Boolean value) {
        this.required = value;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String value) {
        this.questionType = value;
    }

    public boolean isNotApplicableAllowed() {
        return notApplicableAllowed != null && notApplicableAllowed;
    }

    public void setNotApplicableAllowed(Boolean value) {
        this.notApplicableAllowed = value;
    }

    public Long getMaxResponseLength() {
        return maxResponseLength;
    }

    public void setMaxResponseLength(Long value) {
        this.maxResponseLength = value;
    }

    public List<ChoiceItems> getItems() {
        return items;
    }

    public void setItems(List<ChoiceItems> value) {
        this.items = value;
    }
}
