/*
 * Serializable record for an account or card, with balance, card suffix, type, expiry and
 * removable flag, plus gift-card, tip and selection state. The eight-argument constructor fills it
 * from account data. Two shorter constructors build it either as a newly added gift card or as a
 * labelled amount entry that reuses description as its label. Apart from field access there is no
 * logic, and any field a constructor does not set keeps its Java default (null, 0 or false).
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Accounts implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -6739525183267481295L;

	private long accountId;

	private String accountType;

	private Balance balance;

	private String cardSuffix;

	private String cardType;

	private String description;

	private String expiration;

	private boolean removable;
	/**
	 * tipValue, AddedcardPin, addedCardBalance, giftAmountAdded and the two flags below are
	 * package-private, so classes in this package can read and write them without the accessors.
	 */
	double tipValue;

	String AddedcardPin;
	String addedCardBalance;

	/**
	 * Starts null, not empty, until the amount constructor or setGiftAmountAdded assigns it.
	 */
	String giftAmountAdded = null;


	boolean isTipEnabled;

	boolean isGiftCardAddedNew = false;

    /**
     * No constructor sets this, so it starts false and changes only through setChecked.
     */
    private boolean isChecked;

	public Accounts(){

	}

	/**
	 * Marks the record as a newly added gift card and stores its label, pin and balance text;
	 * accountId, the Balance object and the card fields stay unset.
	 */
	public Accounts(boolean isGiftAdded,String desc,String pin,String balance ){

		isGiftCardAddedNew = isGiftAdded;
		description = desc;
		AddedcardPin = pin;
		addedCardBalance = balance;
	}

	/**
	 * Stores type as the description, the amount string and the tip value; every other field keeps
	 * its default.
	 */
	public Accounts(String type, String amt,double value){

		description = type;
		giftAmountAdded = amt;
		tipValue = value;
	}

	public String getAddedCardBalance() {
		return addedCardBalance;
	}

	public void setAddedCardBalance(String addedCardBalance) {
		this.addedCardBalance = addedCardBalance;
	}

	public String getGiftAmountAdded(){

		return giftAmountAdded;
	}
	public String getAddedcardPin() {
		return AddedcardPin;
	}

	public void setAddedcardPin(String addedcardPin) {
		AddedcardPin = addedcardPin;
	}


	public void setGiftAmountAdded(String amtValue){
		giftAmountAdded = amtValue;
	}

	public boolean isTipEnabled() {
		return isTipEnabled;
	}

	public void setTipEnabled(boolean tipEnabled) {
		isTipEnabled = tipEnabled;
	}

	public boolean isGiftCardAddedNew() {
		return isGiftCardAddedNew;
	}

	public void setGiftCardAddedNew(boolean giftCardAddedNew) {
		isGiftCardAddedNew = giftCardAddedNew;
	}

	public double getTipValue() {
		return tipValue;
	}

	public void setTipValue(double tipValue) {
		this.tipValue = tipValue;
	}



	/**
	 * accountId arrives as an int and widens to the long field, so ids above 2,147,483,647 can
	 * only be set through setAccountId. The gift-card and tip fields stay at their defaults.
	 */
	public Accounts(final int accountId, final String accountType, final Balance balance, final String cardSuffix, final String cardType, final String description, final String expiration, final boolean removable) {
		this.accountId = accountId;
		this.accountType = accountType;
		this.balance = balance;
		this.cardSuffix = cardSuffix;
		this.cardType = cardType;
		this.description = description;
		this.expiration = expiration;
		this.removable = removable;
	}

	public long getAccountId() {
		return this.accountId;
	}

	public void setAccountId(final long accountId) {
		this.accountId = accountId;
	}

	public String getAccountType() {
		return this.accountType;
	}

	public void setAccountType(final String accountType) {
		this.accountType = accountType;
	}

	public Balance getBalance() {
		return this.balance;
	}

	public void setBalance(final Balance balance) {
		this.balance = balance;
	}

	public String getCardSuffix() {
		return this.cardSuffix;
	}

	public void setCardSuffix(final String cardSuffix) {
		this.cardSuffix = cardSuffix;
	}

	public String getCardType() {
		return this.cardType;
	}

	public void setCardType(final String cardType) {
		this.cardType = cardType;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getExpiration() {
		return this.expiration;
	}

	public void setExpiration(final String expiration) {
		this.expiration = expiration;
	}

	public boolean isRemovable() {
		return this.removable;
	}

	public void setRemovable(final boolean removable) {
		this.removable = removable;
	}

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
