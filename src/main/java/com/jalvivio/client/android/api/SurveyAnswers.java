/*
 * Holds one answer to a survey question, tied to the question by a Long code of the same type as
 * the code in Questions; the answer is free text, and both values stay null until set.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The answer to one survey question.
 */
public class SurveyAnswers implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long questionCode;
    private String answer;

    public Long getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(Long value) {
        this.questionCode = value;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String value) {
        this.answer = value;
    }
}
