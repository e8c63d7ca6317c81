/*
 * Plain holder for a labelled key/value entry with a required flag and two pieces of rule text.
 * Every instance field sits behind a getter and setter that store or return it as given. Nothing
 * here checks value against validationregex, applies qualificationcriteria or enforces required.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Label implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized class identity the same after fields are
     * added, so older streams still load, with new fields at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String key;
    private String label;
    private String qualificationcriteria;
    private boolean required;
    private String validationregex;
    private String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getQualificationcriteria() {
        return qualificationcriteria;
    }

    public void setQualificationcriteria(String qualificationcriteria) {
        this.qualificationcriteria = qualificationcriteria;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getValidationregex() {
        return validationregex;
    }

    public void setValidationregex(String validationregex) {
        this.validationregex = validationregex;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
