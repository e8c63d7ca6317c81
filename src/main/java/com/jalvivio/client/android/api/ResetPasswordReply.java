/*
 * Carries the reply to a password reset: a result string, the email involved, an error code and
 * message, the password hint question, and a list of field names. Every value is a string or a
 * list of strings and is null until its setter runs; the class itself checks nothing.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of a password reset request.
 */
public class ResetPasswordReply implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result;
    private String email;
    private String errorCode;
    private String errorMessage;
    private String passwordHintQuestion;
    /**
     * An empty list and a missing one stay distinct, since nothing here replaces null with an
     * empty list.
     */
    private List<String> fields;

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public String getPasswordHintQuestion() {
        return passwordHintQuestion;
    }

    public void setPasswordHintQuestion(String value) {
        this.passwordHintQuestion = value;
    }

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> value) {
        this.fields = value;
    }
}
