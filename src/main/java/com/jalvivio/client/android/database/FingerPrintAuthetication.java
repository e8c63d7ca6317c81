/*
 * Serializable holder for the data kept for a fingerprint sign-in; each field has a getter and
 * setter that only read or assign it.
 */
package com.jalvivio.client.android.database;

import java.io.Serializable;

/**
 * The stored fingerprint sign-in: the card, the device and the refresh tokens kept for it.
 */
public class FingerPrintAuthetication implements Serializable {

    /**
     * Fixed, so a serialized record stays readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String cardNum;
    private String deviceId;
    /**
     * The three tokens are plain strings stored as given, with no checks; null is allowed.
     */
    private String refershToken;
    private String thirdPartySSOToken;
    private String singleSSOToken;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRefershToken() {
        return refershToken;
    }

    public void setRefershToken(String refershToken) {
        this.refershToken = refershToken;
    }

    public String getThirdPartySSOToken() {
        return thirdPartySSOToken;
    }

    public void setThirdPartySSOToken(String thirdPartySSOToken) {
        this.thirdPartySSOToken = thirdPartySSOToken;
    }

    public String getSingleSSOToken() {
        return singleSSOToken;
    }

    public void setSingleSSOToken(String singleSSOToken) {
        this.singleSSOToken = singleSSOToken;
    }
}
