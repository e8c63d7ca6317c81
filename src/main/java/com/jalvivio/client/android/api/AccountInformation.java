/*
 * Serializable holder of one card account: owner names, a registration flag, card template and
 * tier codes with labels, the account's own fields, primary and additional cards, and
 * stored-value, charge, reward and point balances. Each field has a plain getter and setter with
 * no validation or copying, so lists and nested objects are shared with the caller. Reference
 * fields start as null, and registered starts as false.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A card's account: who owns it, its tier, its cards and its balances.
 */
public class AccountInformation implements Serializable {

    /**
     * Pinned serialization id; keep it when adding fields so older serialized forms still load.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String usernameGuestPBM;
    private boolean registered;
    /**
     * Boxed Long so an absent code stays null; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long cardTemplateCode;
    private String cardTemplateLabel;
    /**
     * Also boxed, so check for null before arithmetic, and compare with equals, since == on Long
     * compares references outside the small cached range.
     */
    private Long tierCode;
    private String tierLabel;
    private AccountFields fields;
    private CardInformation primaryCard;
    private List<CardInformation> additionalCards;
    /**
     * Single balances for stored value and charge, next to lists of reward and point balances
     * below.
     */
    private Balance storedValueBalance;
    private Balance chargeBalance;
    private List<Balance> rewardBalances;
    private List<Balance> pointBalances;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getUsernameGuestPBM() {
        return usernameGuestPBM;
    }

    public void setUsernameGuestPBM(String value) {
        this.usernameGuestPBM = value;
    }

    /**
     * Primitive boolean, so an unset value reads as false rather than null.
     */
    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean value) {
        this.registered = value;
    }

    public Long getCardTemplateCode() {
        return cardTemplateCode;
    }

    public void setCardTemplateCode(Long value) {
        this.cardTemplateCode = value;
    }

    public String getCardTemplateLabel() {
        return cardTemplateLabel;
    }

    public void setCardTemplateLabel(String value) {
        this.cardTemplateLabel = value;
    }

    public Long getTierCode() {
        return tierCode;
    }

    public void setTierCode(Long value) {
        this.tierCode = value;
    }

    public String getTierLabel() {
        return tierLabel;
    }

    public void setTierLabel(String value) {
        this.tierLabel = value;
    }

    public AccountFields getFields() {
        return fields;
    }

    public void setFields(AccountFields value) {
        this.fields = value;
    }

    public CardInformation getPrimaryCard() {
        return primaryCard;
    }

    public void setPrimaryCard(CardInformation value) {
        this.primaryCard = value;
    }

    public List<CardInformation> getAdditionalCards() {
        return additionalCards;
    }

    public void setAdditionalCards(List<CardInformation> value) {
        this.additionalCards = value;
    }

    public Balance getStoredValueBalance() {
        return storedValueBalance;
    }

    public void setStoredValueBalance(Balance value) {
        this.storedValueBalance = value;
    }

    public Balance getChargeBalance() {
        return chargeBalance;
    }

    public void setChargeBalance(Balance value) {
        this.chargeBalance = value;
    }

    public List<Balance> getRewardBalances() {
        return rewardBalances;
    }

    public void setRewardBalances(List<Balance> value) {
        this.rewardBalances = value;
    }

    public List<Balance> getPointBalances() {
        return pointBalances;
    }

    public void setPointBalances(List<Balance> value) {
        this.pointBalances = value;
    }
}
