/*
 * Stores one custom input field as a serializable bean: a numeric id, a label, qualification
 * criteria and scope strings, a required flag, a validation pattern and the current value. The
 * pattern and the value are kept apart, and nothing here tests one against the other.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class CustomField implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String label;
    private String qualificationCriteria;
    private boolean required;
    private String scope;
    /**
     * Held as plain text and not compiled when set; a malformed pattern only fails with
     * PatternSyntaxException where some caller compiles it with java.util.regex.Pattern.
     */
    private String validationRegex;
    private String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getQualificationCriteria() {
        return qualificationCriteria;
    }

    public void setQualificationCriteria(String qualificationCriteria) {
        this.qualificationCriteria = qualificationCriteria;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
