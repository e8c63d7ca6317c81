/*
 * Serializable record linking a card number and a location code to a short card number that
 * expires at a given time. Fields are public and also exposed through getters and setters, so
 * either path changes the same state.
 */
package com.jalvivio.client.android.database;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.Serializable;
import java.util.Date;

import app.keys.MiscKeys;

public class ShortCardNum implements Serializable {

	/**
	 * Fixed so serialized instances keep matching this class; changing it makes previously
	 * serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = -5273008303255369373L;

	public int id;
    public String cardNum;
    public String locationCode;
    public String shortCardNum;
    public Date expirationTime;

    public ShortCardNum(int id, String cardNum, String locationCode , String shortCardNum , Date expirationTime) {
        this.id = id;
        this.cardNum = cardNum;
        this.locationCode = locationCode;
        this.shortCardNum = shortCardNum;
        this.expirationTime = expirationTime;
    }

    @Override
    public String toString() {
        // Appends each field after a label from the key classes, in the order id, card number,
        // location code, short number, expiry; null fields print as "null" and the Date uses its
        // own toString.
        StringBuilder builder = new StringBuilder();
        builder.append(MiscKeys.shortCardNumIdLabel()).append(id);
        builder.append(GeneralStringKeys.cardNumFieldLabel()).append(cardNum);
        builder.append(AppConstantKeys.locationCodeSeparator()).append(locationCode);
        builder.append(MiscKeys.shortCardNumLabel()).append(shortCardNum);
        builder.append(MiscKeys.shortCardExpirationTimeLabel()).append(expirationTime);
        return builder.toString();
    }

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getShortCardNum() {
		return shortCardNum;
	}

	public void setShortCardNum(String shortCardNum) {
		this.shortCardNum = shortCardNum;
	}

	public Date getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(Date expirationTime) {
		this.expirationTime = expirationTime;
	}

	/**
	 * Static accessor for the constant above; it is not part of any instance's state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
    
}
