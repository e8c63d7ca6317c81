/*
 * Converts UserFields to and from JSON through two independent static methods that share no state.
 * fromJSON reads each field through the JSONUtil readers, taking key names from the key-provider
 * classes. toJSON writes literal key names, turns the boolean and date fields into strings, and
 * leaves out fields that are null.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.UserFields;

import strings.AppStringKeys;

import keys.StringTable;

import text.TextKeys;

import org.json.JSONException;
import org.json.JSONObject;

import fields.FieldKeys;

import basket.BasketKeys;

/**
 * The JSON reader and writer for UserFields
 *
 */
public class UserFieldsJSON
{

    /**
     * Used to parse JSON
     *
     * @param contact The object to convert from
     *
     * @return The instance with the data from the JSON
     *
     * @throws JSONException If there is a parsing problem
     */
    public static UserFields fromJSON(JSONObject contact) throws JSONException
    {

        // A null input returns null rather than an empty UserFields, so callers must check the
        // result.
        if (contact == null)
        {
            return null;
        }

        UserFields data = new UserFields();
        // Two opt-in flags are read: the general one, and a text campaign one stored through
        // setmOptIn.
        data.setOptIn(JSONUtil.optBoolean(contact, StringTable.optInKey()));
        data.setmOptIn(JSONUtil.optBoolean(contact, FieldKeys.textCampaignOptInKey()));
        data.setSalutation(JSONUtil.optString(contact, FieldKeys.salutationKey()));
        data.setFirstName(JSONUtil.optString(contact, TextKeys.firstNameKey()));
        data.setLastName(JSONUtil.optString(contact, BasketKeys.lastNameKey()));
        data.setCompanyName(JSONUtil.optString(contact, TextKeys.companyNameKey()));
        data.setEmail(JSONUtil.optString(contact, TextKeys.emailKey()));
        data.setAddress1(JSONUtil.optString(contact, StringTable.address1Key()));
        data.setAddress2(JSONUtil.optString(contact, StringTable.address2Key()));
        data.setCity(JSONUtil.optString(contact, StringTable.cityKey()));
        data.setStateProvince(JSONUtil.optString(contact, StringTable.stateProvinceKey()));
        data.setPostalCode(JSONUtil.optString(contact, StringTable.postalCodeKey()));
        data.setPhone(JSONUtil.optString(contact, TextKeys.phoneKey()));
        data.setFax(JSONUtil.optString(contact, BasketKeys.faxKey()));
        data.setMobilePhone(JSONUtil.optString(contact, TextKeys.mobilePhoneKey()));
        // The birth and anniversary dates are the only fields read with optDate; apart from the
        // three booleans, every other field is read as a plain string.
        data.setDateOfBirth(JSONUtil.optDate(contact, BasketKeys.dateOfBirthKey()));
        data.setAnniversaryDate(JSONUtil.optDate(contact, FieldKeys.anniversaryDateKey()));
        data.setCountry(JSONUtil.optString(contact, AppStringKeys.countryKey()));
        data.setPasswordHintQuestion(JSONUtil.optString(contact, StringTable.passwordHintQuestionKey()));
        data.setPasswordHintAnswer(JSONUtil.optString(contact, TextKeys.passwordHintAnswerKey()));
        data.setCustom1(JSONUtil.optString(contact, StringTable.custom1Key()));
        data.setCustom2(JSONUtil.optString(contact, FieldKeys.custom2Key()));
        data.setCustom3(JSONUtil.optString(contact, BasketKeys.custom3Key()));
        data.setCustom4(JSONUtil.optString(contact, BasketKeys.custom4Key()));
        data.setCustom5(JSONUtil.optString(contact, AppStringKeys.custom5Key()));
        data.setCustom6(JSONUtil.optString(contact, FieldKeys.custom6Key()));
        data.setUsername(JSONUtil.optString(contact, TextKeys.usernameKey()));
        data.setPassword(JSONUtil.optString(contact, FieldKeys.passwordKey()));
        data.setEmailVerified(JSONUtil.optBoolean(contact, FieldKeys.emailVerifiedKey()));

        return data;

    }

    /**
     * Converts UserFields to JSON
     *
     * @param userFields The instance to convert
     *
     * @return The JSON object with the data from the instance
     *
     * @throws JSONException If there is a problem building the JSON
     */
    public static JSONObject toJSON(UserFields userFields) throws JSONException
    {
        // userFields must not be null, because its getters are called directly with no guard.
        JSONObject contactObj = new JSONObject();
        // Every output object starts with a fixed "style" entry set to "strings"; it is written
        // with put, so it is present even when every field is empty.
        contactObj.put("style", "strings");
        // putOpt leaves out any entry whose value is null, so unset fields are omitted rather than
        // written as JSON null. The null check also keeps toString off a missing flag, so a false
        // flag becomes the string "false" while an unset flag is skipped.
        contactObj.putOpt("optIn", userFields.getOptIn() == null ? null : userFields.getOptIn().toString());
        contactObj.putOpt("textCampaignOptIn",
                userFields.getmOptIn() == null ? null : userFields.getmOptIn().toString());
        contactObj.putOpt("salutation", userFields.getSalutation());
        contactObj.putOpt("firstName", userFields.getFirstName());
        contactObj.putOpt("lastName", userFields.getLastName());
        contactObj.putOpt("companyName", userFields.getCompanyName());
        contactObj.putOpt("email", userFields.getEmail());
        contactObj.putOpt("address1", userFields.getAddress1());
        contactObj.putOpt("address2", userFields.getAddress2());
        contactObj.putOpt("city", userFields.getCity());
        contactObj.putOpt("stateProvince", userFields.getStateProvince());
        contactObj.putOpt("postalCode", userFields.getPostalCode());
        contactObj.putOpt("phone", userFields.getPhone());
        contactObj.putOpt("fax", userFields.getFax());
        contactObj.putOpt("mobilePhone", userFields.getMobilePhone());
        // Both dates are written as the text of their toString, so the output format follows that
        // type's toString.
        contactObj.putOpt("dateOfBirth",
                userFields.getDateOfBirth() == null ? null : userFields.getDateOfBirth().toString());
        contactObj.putOpt("anniversaryDate", userFields.getAnniversaryDate() == null ? null : userFields
                .getAnniversaryDate().toString());
        contactObj.putOpt("country", userFields.getCountry());
        contactObj.putOpt("passwordHintQuestion", userFields.getPasswordHintQuestion());
        contactObj.putOpt("passwordHintAnswer", userFields.getPasswordHintAnswer());
        contactObj.putOpt("custom1", userFields.getCustom1());
        contactObj.putOpt("custom2", userFields.getCustom2());
        contactObj.putOpt("custom3", userFields.getCustom3());
        contactObj.putOpt("custom4", userFields.getCustom4());
        contactObj.putOpt("custom5", userFields.getCustom5());
        contactObj.putOpt("custom6", userFields.getCustom6());
        // Username and password go out under their own keys like the other strings, and are
        // skipped only when null.
        contactObj.putOpt("username", userFields.getUsername());
        contactObj.putOpt("password", userFields.getPassword());
        // A new JSONObject is built on each call; the instance is only read through its getters.
        return contactObj;
    }

}
