/*
 * Holds a guest's profile fields on top of the address fields it inherits from Address: login name
 * and password, password hint, name and company, email with a verified flag, opt-in flags, fax and
 * mobile numbers, birth and anniversary dates, and six custom answers. Most members are plain
 * accessors; setCustomQuestion is the only one with logic, and it routes an answer to custom1
 * through custom6 by number. Because the class extends Address, a UserFields object can be passed
 * wherever an Address is expected.
 */
package com.jalvivio.client.android.api;

import java.util.Date;

/**
 * The guest's profile fields (the address ones are Address's).
 */
public class UserFields extends Address {

    private static final long serialVersionUID = 1L;

    private String username;
    /**
     * Kept as a plain string in the object, and included in Java serialization because the field
     * is not transient.
     */
    private String password;
    private String passwordHintQuestion;
    private String passwordHintAnswer;
    private String salutation;
    private String firstName;
    private String lastName;
    private String companyName;
    private String email;
    /**
     * Boxed Booleans returned as is, with no null-to-false default as in Questions or Store, so
     * unboxing an unset flag throws NullPointerException.
     */
    private Boolean emailVerified;
    private Boolean optIn;
    private Boolean mOptIn;
    private String fax;
    private String mobilePhone;
    /**
     * Written out in full as java.sql.Date, a date-only subclass of java.util.Date.
     */
    private java.sql.Date dateOfBirth;
    private java.sql.Date anniversaryDate;
    /**
     * Answers to six custom questions numbered 1 to 6; setCustomQuestion writes them by number,
     * and each has its own getter and setter for direct access.
     */
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    private String custom6;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getPasswordHintQuestion() {
        return passwordHintQuestion;
    }

    public void setPasswordHintQuestion(String value) {
        this.passwordHintQuestion = value;
    }

    public String getPasswordHintAnswer() {
        return passwordHintAnswer;
    }

    public void setPasswordHintAnswer(String value) {
        this.passwordHintAnswer = value;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String value) {
        this.salutation = value;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String value) {
        this.companyName = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Boolean value) {
        this.emailVerified = value;
    }

    public Boolean getOptIn() {
        return optIn;
    }

    public void setOptIn(Boolean value) {
        this.optIn = value;
    }

    public Boolean getmOptIn() {
        return mOptIn;
    }

    public void setmOptIn(Boolean value) {
        this.mOptIn = value;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String value) {
        this.fax = value;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String value) {
        this.mobilePhone = value;
    }

    public java.sql.Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(java.sql.Date value) {
        this.dateOfBirth = value;
    }

    public java.sql.Date getAnniversaryDate() {
        return anniversaryDate;
    }

    public void setAnniversaryDate(java.sql.Date value) {
        this.anniversaryDate = value;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String value) {
        this.custom1 = value;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String value) {
        this.custom2 = value;
    }

    public String getCustom3() {
        return custom3;
    }

    public void setCustom3(String value) {
        this.custom3 = value;
    }

    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String value) {
        this.custom4 = value;
    }

    public String getCustom5() {
        return custom5;
    }

    public void setCustom5(String value) {
        this.custom5 = value;
    }

    public String getCustom6() {
        return custom6;
    }

    public void setCustom6(String value) {
        this.custom6 = value;
    }

    /**
     * Sets the answer to custom question number (1 to 6).
     */
    public void setCustomQuestion(String answer, int number) {
        // Maps the number to a field, so setCustomQuestion("Blue", 3) does the same as
        // setCustom3("Blue"); a number outside 1 to 6, such as 0 or 7, falls to default and
        // changes nothing, with no error.
        switch (number) {
            case 1:
                // A null answer is stored as given, which clears that custom field.
                custom1 = answer;
                // Each break stops fall-through; without one, an answer would also overwrite the
                // next custom field.
                break;
            case 2:
                custom2 = answer;
                break;
            case 3:
                custom3 = answer;
                break;
            case 4:
                custom4 = answer;
                break;
            case 5:
                custom5 = answer;
                break;
            case 6:
                custom6 = answer;
                break;
            default:
                break;
        }
    }
}
