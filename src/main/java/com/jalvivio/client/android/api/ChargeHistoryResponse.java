package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * One recharge transaction.
 */
public class ChargeHistoryResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private double amount;
    private String authCode;
    private String cardType;
    private String expDate;
    private String lastFour;
    private String processorReferenceNumber;
    private long processorResponseCode;
    private String processorResponseMessage;
    private String transactionDatetime;
    private String transactionState;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double value) {
        this.amount = value;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String value) {
        this.authCode = value;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String value) {
        this.expDate = value;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String value) {
        this.lastFour = value;
    }

    public String getProcessorReferenceNumber() {
        return processorReferenceNumber;
    }

    public void setProcessorReferenceNumber(String value) {
        this.processorReferenceNumber = value;
    }

    public long getProcessorResponseCode() {
        return processorResponseCode;
    }

    public void setProcessorResponseCode(long value) {
        this.processorResponseCode = value;
    }

    public String getProcessorResponseMessage() {
        return processorResponseMessage;
    }

    public void setProcessorResponseMessage(String value) {
        this.processorResponseMessage = value;
    }

    public String getTransactionDatetime() {
        return transactionDatetime;
    }

    public void setTransactionDatetime(String value) {
        this.transactionDatetime = value;
    }

    public String getTransactionState() {
        return transactionState;
    }

    public void setTransactionState(String value) {
        this.transactionState = value;
    }
}
